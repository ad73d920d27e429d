/*
 * Checks these rules through the app's real classes: the M3U parser on in-memory text,
 * Utils.break_link and the Stalker login screen on a phone, and db_helper on the app's database.
 * Parse failures are checked by the line number that ParsingException reports.
 */
package zalrafen.europaiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import zalrafen.europaiptv.M3U.M3U_parser;
import zalrafen.europaiptv.M3U.ParsingException;
import zalrafen.europaiptv.Model.db_helper;
import zalrafen.europaiptv.Utils.Utils;

/** The rules the jobs rest on: playlist parsing, M3U links, portal and MAC checks, history rows. */
public class RulesTest extends AppTest {

    /**
     * Encodes the text as UTF-8, so a playlist can be written as a string literal.
     */
    static ArrayList<M3U_parser.Entry> parse(String text) throws Exception {
        return new M3U_parser().parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void m3uParsesEntriesAndRejectsBrokenFiles() throws Exception {
        // The text mixes cases the parser must handle: a blank line, a quoted group-title that
        // holds a comma, a channel name with its own comma, and an #EXTVLCOPT line between #EXTINF
        // and the address. Only the two #EXTINF/address pairs become entries.
        ArrayList<M3U_parser.Entry> entries = parse("#EXTM3U\n\n#EXTINF:-1 tvg-id=\"7\" tvg-logo=\"http://logo/7.png\" group-title=\"A, B\",Seven, HD\n"
                + "#EXTVLCOPT:http-user-agent=x\nhttp://host/7.ts\n#EXTINF:0,Plain\nhttp://host/8.ts\n");
        assertEquals(2, entries.size());
        assertEquals("Seven, HD", entries.get(0).getChannelName());
        assertEquals("http://logo/7.png", entries.get(0).getTvgLogo());
        assertEquals("http://host/7.ts", entries.get(0).getChannelUri());
        // An #EXTINF with no tvg-logo gives null, not an empty string.
        assertNull(entries.get(1).getTvgLogo());

        try {
            parse("<html>not a playlist</html>\n");
            fail();
        } catch (ParsingException e) {
            assertEquals(1, e.getLine());
        }
        try {
            parse("#EXTM3U\nhttp://host/orphan.ts\n");
            fail();
        } catch (ParsingException e) {
            // An address with no #EXTINF before it fails at its own line, 2.
            assertEquals(2, e.getLine());
        }
    }

    @Test
    public void m3uLinkWithUsernameLastStillLogsIn() throws Exception {
        phone();
        MainPage main = AppStartTest.launch();
        // The query puts username last, yet the login still goes on to MainActivity and stores the
        // username.
        Utils.break_link(base() + "get.php?type=m3u&password=demo123&username=demo", main);
        assertEquals(MainActivity.class.getName(), next(main).getComponent().getClassName());
        assertEquals("demo", Utils.getSharedPreferences(main).getString("username", null));
    }

    @Test
    public void stalkerLoginChecksPortalAndMac() throws Exception {
        phone();
        // Each of these is refused by an error on its field: first an address without a scheme,
        // then a MAC of only five groups.
        StalkerLogin login = LoginTest.stalkerLogin("127.0.0.1/stalker_portal/c", LoginTest.MAC);
        assertEquals("Invalid Portal Address", LoginTest.error(login, R.id.url_txt));
        login = LoginTest.stalkerLogin(base() + "stalker_portal", "00:1A:79:12:34");
        assertEquals("Invalid Mac Address", LoginTest.error(login, R.id.mac_txt));
        // A dotted MAC passes the field checks, but the login then ends in this toast.
        LoginTest.stalkerLogin(base() + "stalker_portal", "001A.7912.3456");
        assertEquals("invalid url or mac address", toast());

        // A lower-case MAC is accepted, and the saved history row holds the portal address with a
        // trailing slash added.
        login = LoginTest.stalkerLogin(base() + "stalker_portal", "00:1a:79:12:34:56");
        next(login);
        assertEquals(base() + "stalker_portal/", new db_helper(login).get_urls(login).get(0).getUrl());
    }

    @Test
    public void historyRowsAreFoundOnlyByAllTheirValuesAndDeletedById() {
        db_helper db = new db_helper(app());
        assertTrue(db.insert_url(null, "demo", "demo123", base(), "01.01.2026 10:00:00", "XC"));
        assertTrue(db.insert_url(LoginTest.MAC, null, null, base() + "c/", "01.01.2026 11:00:00", "Stalker"));
        // A row counts as a duplicate only when every value matches, so a different password or
        // portal address gives false.
        assertTrue(db.check_duplicate_url_xc("demo", "demo123", base()));
        assertFalse(db.check_duplicate_url_xc("demo", "other", base()));
        assertTrue(db.check_duplicate_url_stalker(LoginTest.MAC, base() + "c/"));
        assertFalse(db.check_duplicate_url_stalker(LoginTest.MAC, base()));

        // get(1) is the Stalker row. An id ten past it deletes nothing and returns 0.
        int id = db.get_urls(app()).get(1).getId();
        assertEquals(0, (int) db.delete(String.valueOf(id + 10)));
        assertEquals(1, (int) db.delete(String.valueOf(id)));
        // The row now first is the XC one, whose getDate() returns the "XC" passed as insert_url's
        // last argument.
        assertEquals("XC", db.get_urls(app()).get(0).getDate());
        assertFalse(db.check_duplicate_url_stalker(LoginTest.MAC, base() + "c/"));
    }
}
