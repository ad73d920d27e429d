/*
 * Robolectric tests that drive live TV end to end against the local server at base(). A stored XC
 * or Stalker login is written to shared preferences, and the launcher logs in again and opens the
 * phone or TV home. Each test then clicks through category lists into channels_page, and on into
 * its preview player, the full-screen JavaActivity, the EPG or a recording. LoginTest and MenuTest
 * reuse the static helpers here, above all home(). phone() or tv() must run before home() launches
 * anything, because the home screen and its layout are chosen at launch.
 */
package zalrafen.europaiptv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zalrafen.europaiptv.Adapters.channels_list_adapter;
import zalrafen.europaiptv.Adapters.vod_category_adapter;
import zalrafen.europaiptv.Fragments.live_stream_fragment;
import zalrafen.europaiptv.Fragments.movies_fragment;
import zalrafen.europaiptv.Fragments.recent_fragment;
import zalrafen.europaiptv.Model.StalkerPortal.channel.ChannelDatum;
import zalrafen.europaiptv.Model.category;
import zalrafen.europaiptv.Network_Operations.network_operations;
import zalrafen.europaiptv.Utils.Utils;

public class LiveTest extends AppTest {

    /** A stored login of the given type, re-authenticated by MainPage, which opens the home screen. */
    static <T extends Activity> T home(String type) throws Exception {
        // Any type other than "XC" is treated as Stalker. That route stores only the portal root
        // under stalker_portal/ and the MAC, and the launch fetches a fresh token.
        if (type.equals("XC")) {
            // apply() updates the in-memory preferences at once, so the launch below already sees
            // the login even though the disk write may still be pending.
            Utils.getSharedPreferences(app()).edit().putString("type", "XC").putString("url", base())
                    .putString("username", "demo").putString("password", "demo123").apply();
        } else {
            Utils.getSharedPreferences(app()).edit().putString("type", "Stalker").putString("url", base() + "stalker_portal/")
                    .putString("mac", LoginTest.MAC).apply();
        }
        // launch() starts MainPage and next() takes the intent it fires after logging in again.
        // The screen that open() starts is MainActivity on a phone and MainPageTv on TV, hence the
        // generic return type the caller picks.
        T home = open(next(AppStartTest.launch()));
        // Only the phone home has tabs, so the TV home is returned without waiting.
        if (home instanceof MainActivity) {
            // the user waits until the three tabs have their lists
            for (Class<? extends Fragment> tab : List.of(live_stream_fragment.class, movies_fragment.class, recent_fragment.class)) {
                // A tab's adapter stays null until its data has arrived, so this waits per tab.
                // Without it, a test reading a tab right after home() could find no rows.
                await(() -> tab((MainActivity) home, tab).getAdapter());
            }
        }
        return home;
    }

    /** The list of one of MainActivity's tabs. */
    static RecyclerView tab(FragmentActivity home, Class<? extends Fragment> type) {
        // The first attached fragment of the requested class wins. Its view must already exist, or
        // getView() returns null.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView().findViewById(R.id.channel_list);
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /**
     * rows() first waits until count rows are laid out. The loop then runs to the adapter's real
     * item count, so an extra row shows up in the result and fails a list equality check.
     */
    static List<String> names(RecyclerView list, int id, int count) {
        List<String> out = new ArrayList<>();
        rows(list, count);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(textOf(row(list, i), id));
        }
        return out;
    }

    /** Picks an entry of the popup menu shown last. */
    static void popup(int position) {
        // Robolectric keeps the last popup window the app showed. Its content is searched
        // depth-first for the ListView that holds the entries.
        ListView list = find(org.robolectric.Shadows.shadowOf(app()).getLatestPopupWindow().getContentView());
        // performItemClick needs the row view, so the adapter builds one for that position, and
        // the position doubles as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static ListView find(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when the tree holds no ListView, after trying every child in order.
        return null;
    }

    /** MainActivity (phone) → Live tab → "News" → channels_page. */
    static channels_page xcNewsChannels() throws Exception {
        phone();
        MainActivity home = home("XC");
        RecyclerView categories = tab(home, live_stream_fragment.class);
        // The XC portal here has two live categories, and the first, "News", must carry
        // category_id "1" on the intent.
        assertEquals(List.of("News", "Sports"), names(categories, R.id.name, 2));
        row(categories, 0).findViewById(R.id.card).performClick();
        Intent intent = next(home);
        assertEquals("1", intent.getStringExtra("category_id"));
        return open(intent);
    }

    static String playing(channels_page page) {
        // Yields null until the page has a player and that player has media, so await keeps
        // waiting. After that it returns the URI being previewed.
        return await(() -> page.mediaPlayer != null && page.mediaPlayer.getMedia() != null ? page.mediaPlayer.getMedia().getUri().toString() : null);
    }

    @Test
    public void j11_xcLiveCategoriesListChannelsOfOne() throws Exception {
        channels_page page = xcNewsChannels();
        RecyclerView channels = page.findViewById(R.id.channels_list);
        assertEquals(List.of("Euro News 24", "World Report", "City Today", "Business Line", "Weather Now", "Parliament Live", "Night Desk"),
                names(channels, R.id.name, 7));
    }

    /** Sports holds 16 channels: the portal's first page of 14, then the rest once the user scrolls to the end. */
    static void pagesSports(channels_page sports) {
        RecyclerView list = sports.findViewById(R.id.channels_list);
        // rows(list, 14) waits for the first page. keepScrollingDown reaches the end, and what it
        // loads must be only page "2". After that the list holds 16 rows, so index 15 exists.
        assertEquals(14, rows(list, 14).getAdapter().getItemCount());
        assertEquals(List.of("2"), keepScrollingDown(list));
        assertEquals("Horse Derby", textOf(row(list, 15), R.id.name));
    }

    @Test
    @Config(qualifiers = TV_SCREEN)
    public void j11_stalkerLiveOnTvPagesByGenreAndAll() throws Exception {
        tv();
        MainPageTv home = home("Stalker");
        home.findViewById(R.id.live_tv).performClick();
        categories_page_tv categories = open(next(home));
        RecyclerView genres = categories.findViewById(R.id.channels_list);
        // The TV genre list puts "All" before the portal's genres, which puts Sports at row 2 and
        // All at row 0.
        assertEquals(List.of("All", "News", "Sports"), names(genres, R.id.name, 3));

        row(genres, 2).findViewById(R.id.card).performClick();
        pagesSports(open(next(categories)));

        row(genres, 0).findViewById(R.id.card).performClick();
        channels_page all = open(next(categories));
        // All spans both genres: 7 News plus 16 Sports gives 23, so every page must be loaded
        // before the count settles.
        assertEquals(23, rows(all.findViewById(R.id.channels_list), 23).getAdapter().getItemCount());
    }

    /** MainActivity (phone) → Live tab → Stalker genre "Sports" → channels_page. */
    static channels_page stalkerSportsOnPhone() throws Exception {
        phone();
        MainActivity home = home("Stalker");
        // On the phone the Stalker genres sit at the same rows, with News at 1 and Sports at 2.
        row(tab(home, live_stream_fragment.class), 2).findViewById(R.id.card).performClick();
        return open(next(home));
    }

    @Test
    @Config(qualifiers = PHONE_SCREEN)
    public void j11_stalkerLiveOnPhonePagesByGenre() throws Exception {
        pagesSports(stalkerSportsOnPhone());
    }

    /** Rows whose names are too short for their round letter still show: a one-letter or "UK|" channel, a nameless category. */
    @Test
    public void j11_rowsWithNamesTooShortForTheirLetterStillShow() {
        // Each adapter is built only after the login type it is tested under has been stored.
        Utils.getSharedPreferences(app()).edit().putString("type", "Stalker").apply();
        channels_list_adapter channels = new channels_list_adapter(list("[{\"name\":\"A\"},{\"name\":\"UK|\"}]", ChannelDatum.class), null, app(), null);
        // One holder is rebound for both positions, so the second bind must replace the first
        // row's text.
        RecyclerView.ViewHolder row = newRow(channels);
        assertEquals("A", textOf(bind(channels, row, 0), R.id.name));
        assertEquals("UK|", textOf(bind(channels, row, 1), R.id.name));

        Utils.getSharedPreferences(app()).edit().putString("type", "XC").apply();
        vod_category_adapter categories = new vod_category_adapter(null, list("[{\"category_id\":\"9\",\"category_name\":\"\"}]", category.class), app());
        // An empty category name binds to empty text rather than failing.
        assertEquals("", textOf(bind(categories, newRow(categories), 0), R.id.name));
    }

    @Test
    public void j12_previewThenFullScreenPlayback() throws Exception {
        channels_page page = xcNewsChannels();
        // The preview starts on the first channel, stream 101. XC live links take the form base +
        // live/username/password/id.ts.
        assertEquals(base() + "live/demo/demo123/101.ts", playing(page));
        // The first player is kept so the test can check it was released rather than reused.
        org.videolan.libvlc.MediaPlayer first = page.mediaPlayer;
        // Row 2 is "City Today", stream 103.
        row(page.findViewById(R.id.channels_list), 2).findViewById(R.id.card).performClick();
        assertEquals(base() + "live/demo/demo123/103.ts", playing(page));
        assertTrue(first.isReleased());
        // Tapping the preview opens full screen with the channel that is now selected, not the
        // first one.
        page.findViewById(R.id.video_view).performClick();
        Intent full = next(page);
        assertEquals("City Today", full.getStringExtra("channel_name"));
        JavaActivity player = open(full);
        assertEquals(base() + "live/demo/demo123/103.ts", player.mediaPlayer.getMedia().getUri().toString());
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals("City Today", textOf(player.getWindow().getDecorView(), R.id.channel_name));

        // a channel picked after the page has closed plays nowhere
        screens.remove(page).pause().stop().destroy();
        LocalBroadcastManager.getInstance(app()).sendBroadcast(new Intent("link").putExtra("link", base() + "live/demo/demo123/102.ts"));
        // Draining the main looper delivers the broadcast before the assertion.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(base() + "live/demo/demo123/103.ts", page.mediaPlayer.getMedia().getUri().toString());
    }

    @Test
    public void j12_stalkerChannelLinkResolvedThroughCreateLink() throws Exception {
        channels_page sports = stalkerSportsOnPhone();
        // The token was stored when home() logged in again.
        String token = Utils.getSharedPreferences(app()).getString("token", "");
        // The Stalker link embeds the session token, play/<token>/live/201.ts, so it changes with
        // every login.
        assertEquals(base() + "play/" + token + "/live/201.ts", playing(sports));
        sports.findViewById(R.id.video_view).performClick();
        JavaActivity player = open(next(sports));
        assertEquals(base() + "play/" + token + "/live/201.ts", player.mediaPlayer.getMedia().getUri().toString());
    }

    /** Types into the screen's search box and waits until the list shows that many rows. */
    static RecyclerView search(Activity screen, RecyclerView list, String text, int rows) {
        // Robolectric's shadow exposes the options menu the screen inflated. setQuery with submit
        // false filters as the text is typed.
        Menu menu = org.robolectric.Shadows.shadowOf(screen).getOptionsMenu();
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery(text, false);
        // Waits until the filter has narrowed the list to exactly rows items.
        await(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    @Test
    public void j13_searchFiltersXcChannelsMoviesAndSeries() throws Exception {
        channels_page page = xcNewsChannels();
        // Waiting for all 7 rows first keeps the filter from racing the initial load.
        RecyclerView channels = rows(page.findViewById(R.id.channels_list), 7);
        assertEquals("World Report", textOf(row(search(page, channels, "World Rep", 1), 0), R.id.name));

        // Starting movies_page directly with the category extras skips the tabs and the category
        // list.
        movies_page movies = start(movies_page.class, new Intent(app(), movies_page.class).putExtra("category_name", "Action").putExtra("category_id", "10"));
        RecyclerView grid = rows(movies.findViewById(R.id.movies_list), 2);
        assertEquals("Mountain Pass", textOf(row(search(movies, grid, "Pass", 1), 0), R.id.movie_grid_name));

        series_page series = start(series_page.class, new Intent(app(), series_page.class).putExtra("category_name", "Crime").putExtra("category_id", "20"));
        RecyclerView shows = rows(series.findViewById(R.id.series_list), 2);
        assertEquals("Harbour Watch", textOf(row(search(series, shows, "Watch", 1), 0), R.id.movie_grid_name));
    }

    @Test
    public void j14_epgFromLongPress() throws Exception {
        channels_page page = xcNewsChannels();
        RecyclerView channels = page.findViewById(R.id.channels_list);
        row(channels, 0).findViewById(R.id.card).performLongClick();
        // Popup entry 0 opens the EPG, and entry 1 starts a recording.
        popup(0);
        EpgPage epg = open(next(page));
        RecyclerView list = epg.findViewById(R.id.epgList);
        assertEquals(List.of("Morning Headlines", "Markets Open", "Noon Report"), names(list, R.id.epg_rec_name_tv, 3));
        assertEquals("The news of the day", textOf(row(list, 0), R.id.epg_rec_line_desc));

        row(channels, 1).findViewById(R.id.card).performLongClick();
        popup(0);
        open(next(page));
        // The second channel has no programmes. EpgPage still opens, and a toast reports the empty
        // guide.
        assertEquals("No Epg Found for this Channel", toast());
    }

    @Test
    public void j14_stalkerEpgFromDateTable() throws Exception {
        phone();
        MainActivity home = home("Stalker");
        // Row 1 is the Stalker "News" genre.
        row(tab(home, live_stream_fragment.class), 1).findViewById(R.id.card).performClick();
        channels_page news = open(next(home));
        // For Stalker channels a long press opens EpgPage directly, with no popup in between.
        row(news.findViewById(R.id.channels_list), 0).findViewById(R.id.card).performLongClick();
        EpgPage epg = open(next(news));
        assertEquals(List.of("Morning Headlines", "Markets Open", "Noon Report"), names(epg.findViewById(R.id.epgList), R.id.epg_rec_name_tv, 3));

        // the week of an expired token: a reply without a body
        network_operations.getWeek("expired", LoginTest.MAC, base() + "stalker_portal/", epg);
        await(() -> idle(Utils.retrofit));
    }

    @Test
    public void j15_recordSavesTheStream() throws Exception {
        channels_page page = xcNewsChannels();
        row(page.findViewById(R.id.channels_list), 0).findViewById(R.id.card).performLongClick();
        // Entry 1 starts the player with record_while_playing set.
        popup(1);
        Intent intent = next(page);
        assertTrue(intent.getBooleanExtra("record_while_playing", false));
        JavaActivity player = open(intent);
        assertEquals(base() + "live/demo/demo123/101.ts", player.mediaPlayer.getMedia().getUri().toString());
        // The length check keeps the wait going while the file is still partial, until it holds
        // exactly 65536 bytes.
        File saved = await(() -> player.recording != null && player.recording.length() == 65536 ? player.recording : null);
        // The recording is named after the stream's last path segment.
        assertEquals("101.ts", saved.getName());
    }
}
