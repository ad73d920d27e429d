/*
 * Drives the phone main page's playlist dialog end to end: one test confirms it with no address
 * and then with an XC get.php link, the other picks a playlist file through the dialog's neutral
 * button. Both open the screen the main page starts and check the channel names it lists. The
 * storage test writes its files before launching, so the picker finds them, and deletes them in a
 * finally block.
 */
package zalrafen.europaiptv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import zalrafen.europaiptv.Utils.Utils;

public class PlaylistTest extends AppTest {

    /**
     * Leaves the playlist dialog showing on a freshly launched phone main page; callers then press
     * its buttons and read the Intent that main starts.
     */
    static MainPage playlistDialog() throws Exception {
        phone();
        MainPage main = AppStartTest.launch();
        main.findViewById(R.id.m3u_btn).performClick();
        return main;
    }

    @Test
    public void j06_playlistFromUrlListsAndPreviews() throws Exception {
        MainPage main = playlistDialog();
        press(AlertDialog.BUTTON_POSITIVE);
        open(next(main));
        // Confirming before any address is set ends in this toast instead of a channel list.
        assertEquals("No Streams Found", toast());

        main.findViewById(R.id.m3u_btn).performClick();
        ((EditText) dialog().findViewById(R.id.url)).setText(base() + "get.php?username=demo&password=demo123&type=m3u_plus");
        press(AlertDialog.BUTTON_POSITIVE);
        channels_page page = open(next(main));
        List<String> names = LiveTest.names(page.findViewById(R.id.channels_list), R.id.name, 9);
        assertEquals("Euro News 24", names.get(0));
        assertEquals("Tennis Court", names.get(8));
        // The first entry's stream is the one playing in the preview.
        assertEquals(base() + "live/demo/demo123/101.ts", LiveTest.playing(page));
    }

    @Test
    public void j07_playlistFromStorage() throws Exception {
        File file = new File("mnt/sdcard/Download/favourites.m3u");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("#EXTM3U\n#EXTINF:-1 tvg-logo=\"\",Local One\n" + base() + "live/demo/demo123/105.ts\n"
                + "#EXTINF:-1,Local Two\n" + base() + "live/demo/demo123/106.ts\n").getBytes(StandardCharsets.UTF_8));
        File other = new File("mnt/sdcard/Download/notes.txt");
        // A file that is not a playlist, placed next to the playlist; the picker's count of 1
        // shows that it is filtered out.
        other.createNewFile();
        try {
            MainPage main = playlistDialog();
            press(AlertDialog.BUTTON_NEUTRAL);
            AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(1, picker.getListView().getAdapter().getCount());
            shadowOf(picker).clickOnItem(0);
            Intent intent = next(main);
            assertEquals(file.getAbsolutePath(), intent.getStringExtra("file_path"));
            channels_page page = open(intent);
            assertEquals(List.of("Local One", "Local Two"), LiveTest.names(page.findViewById(R.id.channels_list), R.id.name, 2));
            // A playlist opened from storage leaves no "type" preference stored.
            assertEquals(null, Utils.getSharedPreferences(page).getString("type", null));
        } finally {
            file.delete();
            other.delete();
        }
    }
}
