/*
 * Turns an extended M3U playlist into a list of channel entries, in file order. parse reads the
 * stream line by line. An #EXTINF line opens a pending Entry with its name and tvg-logo, and the
 * next line that isn't a comment completes it with the URI and adds it. nameComma finds where the
 * attributes end and the name begins, and ATTRIBUTE pulls key="value" pairs from the part before
 * that comma.
 */
package zalrafen.europaiptv.M3U;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an extended M3U playlist: a "#EXTM3U" header, then for each channel an "#EXTINF" line
 * (attributes such as tvg-logo, then the name after a comma) followed by the channel's URI.
 */
public class M3U_parser {

    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)=\"([^\"]*)\"");

    public ArrayList<Entry> parse(InputStream stream) throws IOException {
        ArrayList<Entry> entries = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
        // The entry whose URI line is still to come. A second #EXTINF before that line replaces
        // it, and one still pending at the end of the file is dropped.
        Entry pending = null;
        int lineNumber = 0;
        String line;
        while ((line = reader.readLine()) != null) {
            lineNumber++;
            line = line.trim();
            // trim only removes characters up to a space, so the byte order mark survives it and
            // is cut here, before the header test.
            if (lineNumber == 1 && line.startsWith("\uFEFF")) {
                line = line.substring(1);
            }
            if (line.isEmpty()) {
                continue;
            }
            // The header is tested only on the first physical line, so a file whose first line is
            // blank skips the test.
            if (lineNumber == 1 && !line.startsWith("#EXTM3U")) {
                throw new ParsingException(lineNumber, "Missing #EXTM3U header");
            }
            // Other lines starting with #, the header included, match neither branch and are
            // ignored.
            if (line.startsWith("#EXTINF")) {
                int comma = nameComma(line);
                if (comma < 0) {
                    throw new ParsingException(lineNumber, "Missing channel name");
                }
                pending = new Entry();
                pending.channelName = line.substring(comma + 1).trim();
                // Attributes are read only from before the name comma, so a name containing x="y"
                // adds none. A repeated tvg-logo keeps the last value.
                Matcher matcher = ATTRIBUTE.matcher(line.substring(0, comma));
                while (matcher.find()) {
                    if (matcher.group(1).equals("tvg-logo")) {
                        pending.tvgLogo = matcher.group(2);
                    }
                }
            } else if (!line.startsWith("#")) {
                if (pending == null) {
                    throw new ParsingException(lineNumber, "URI without #EXTINF");
                }
                pending.channelUri = line;
                entries.add(pending);
                pending = null;
            }
        }
        return entries;
    }

    /** The comma before the channel name: the first one outside the attributes' quotes. */
    private static int nameComma(String line) {
        // Tracks whether i is inside a quoted value. In #EXTINF:-1 group-title="News, World",BBC
        // News the quoted comma is skipped and the one before BBC News is returned; -1 means the
        // line has no such comma.
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            if (line.charAt(i) == '"') {
                quoted = !quoted;
            } else if (line.charAt(i) == ',' && !quoted) {
                return i;
            }
        }
        return -1;
    }

    public static class Entry {
        /**
         * Set only by parse; tvgLogo stays null when the #EXTINF line has no tvg-logo.
         */
        private String channelName, channelUri, tvgLogo;

        public String getChannelName() {
            return channelName;
        }

        public String getChannelUri() {
            return channelUri;
        }

        public String getTvgLogo() {
            return tvgLogo;
        }
    }
}
