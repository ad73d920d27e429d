/*
 * Walks the movie, series and radio screens from a logged-in home, on phone and TV layouts and for
 * both XC and Stalker portals, and ends each path at the address handed to the player. Each screen
 * is reached by taking the Intent the current activity started with next() and opening it with
 * open(); tvCategory and player() wrap that pattern. Played addresses are read back from the stub
 * MediaPlayer, which keeps the Media it was given. Stalker addresses carry the token that the
 * login stored in preferences.
 */
package zalrafen.europaiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import zalrafen.europaiptv.Adapters.vod_list_adapter;
import zalrafen.europaiptv.Fragments.movies_fragment;
import zalrafen.europaiptv.Fragments.recent_fragment;
import zalrafen.europaiptv.Model.Movie;
import zalrafen.europaiptv.Model.StalkerPortal.vod.VodDatum;
import zalrafen.europaiptv.Utils.Utils;

public class VodTest extends AppTest {

    /**
     * Stalker play addresses embed this token. It is read after login, so the expected address
     * matches the one the app built.
     */
    static String token() {
        return Utils.getSharedPreferences(app()).getString("token", "");
    }

    /**
     * Opens the activity that from started last, which each caller expects to be the player.
     */
    static JavaActivity player(android.app.Activity from) throws Exception {
        return open(next(from));
    }

    /**
     * The stub MediaPlayer renders nothing, so the played address is read back from the Media it
     * holds.
     */
    static String media(JavaActivity player) {
        return player.mediaPlayer.getMedia().getUri().toString();
    }

    /** MainPageTv (XC or Stalker) → a tile → categories_page_tv → one category's screen. */
    static <T extends android.app.Activity> T tvCategory(String type, int tile, int category) throws Exception {
        tv();
        MainPageTv home = LiveTest.home(type);
        home.findViewById(tile).performClick();
        categories_page_tv categories = open(next(home));
        row(categories.findViewById(R.id.channels_list), category).findViewById(R.id.card).performClick();
        return open(next(categories));
    }

    @Test
    public void j16_xcMoviesOnPhone() throws Exception {
        phone();
        MainActivity home = LiveTest.home("XC");
        // Movie categories sit under the movies_fragment tab.
        RecyclerView categories = LiveTest.tab(home, movies_fragment.class);
        assertEquals(List.of("Action", "Drama"), LiveTest.names(categories, R.id.name, 2));
        row(categories, 0).findViewById(R.id.card).performClick();
        movies_page movies = open(next(home));
        RecyclerView grid = movies.findViewById(R.id.movies_list);
        assertEquals(List.of("Harbour Run", "Mountain Pass"), LiveTest.names(grid, R.id.movie_grid_name, 2));
        row(grid, 0).findViewById(R.id.card).performClick();
        movie_info info = open(next(movies));
        assertEquals("Ann Berg, Tom Keller", textOf(info.getWindow().getDecorView(), R.id.cast));
        assertEquals("Lena Vogt", textOf(info.getWindow().getDecorView(), R.id.director));
        assertEquals("01:45:00", textOf(info.getWindow().getDecorView(), R.id.duration));
        // Each button is paired with the drawable it rests on. A focused button shows highlight
        // instead, and no tint list may recolour either drawable.
        int[][] backgrounds = {{R.id.play, R.drawable.green_button}, {R.id.trailer, R.drawable.red_button}, {R.id.download, R.drawable.yellow_button}};
        for (int[] button : backgrounds) {
            android.view.View view = info.findViewById(button[0]);
            assertEquals(view.isFocused() ? R.drawable.highlight : button[1], shadowOf(view.getBackground()).getCreatedFromResId());
            assertNull(view.getBackgroundTintList());
        }

        info.findViewById(R.id.play).performClick();
        JavaActivity player = player(info);
        // XC movie addresses are built from the portal base, the username and password, and the
        // stream id with its extension.
        assertEquals(base() + "movie/demo/demo123/301.mp4", media(player));

        info.findViewById(R.id.download).performClick();
        // The download goes through the system DownloadManager, for the same address the play
        // button used.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) info.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        assertEquals(base() + "movie/demo/demo123/301.mp4", shadowOf(downloads.getRequest(0)).getUri().toString());

        info.findViewById(R.id.trailer).performClick();
        // The trailer opens the YouTube app scheme with the movie's trailer id.
        assertEquals("vnd.youtube://hb7Rk2Qp3sA", next(info).getData().toString());
    }

    /** A row that showed a cover and is recycled for a movie without one shows the placeholder (XC and Stalker). */
    @Test
    public void j16_recycledRowOfAMovieWithoutCoverShowsThePlaceholder() {
        // Each list holds one movie whose cover field is empty.
        ArrayList<Movie> movies = list("[{\"name\":\"No Cover\",\"stream_icon\":\"\"}]", Movie.class);
        ArrayList<VodDatum> vod = list("[{\"name\":\"No Cover\",\"screenshot_uri\":\"\"}]", VodDatum.class);
        for (String type : List.of("XC", "Stalker")) {
            // The stored type picks which of the two lists the adapter shows.
            Utils.getSharedPreferences(app()).edit().putString("type", type).apply();
            vod_list_adapter adapter = new vod_list_adapter(vod, movies, app());
            RecyclerView.ViewHolder row = newRow(adapter);
            ImageView cover = row.itemView.findViewById(R.id.movie_grid_logo);
            // A cover left over from an earlier binding, as a recycled row would have.
            cover.setImageResource(R.drawable.movies2);
            bind(adapter, row, 0);
            // The type serves as the failure message, so a failure names the portal that broke.
            assertEquals(type, R.drawable.no_image_found, shadowOf(cover.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    @Config(qualifiers = TV_SCREEN)
    public void j16_stalkerMoviesOnTvPagedToDetails() throws Exception {
        movies_page movies = tvCategory("Stalker", R.id.vod, 1);
        RecyclerView grid = movies.findViewById(R.id.movies_list);
        // After the 14 rows of the first page, scrolling to the end brings in page "2", whose
        // first movie lands at row 14.
        assertEquals(14, rows(grid, 14).getAdapter().getItemCount());
        assertEquals(List.of("2"), keepScrollingDown(grid));
        assertEquals("Distant Shore", textOf(row(grid, 14), R.id.movie_grid_name));
        // a rebuilt menu loads the grid again, with the spacing it had
        RecyclerView.Adapter<?> loaded = grid.getAdapter();
        // Rebuilding the menu swaps in a new adapter, and await waits for that swap. A single item
        // decoration shows the spacing was not added a second time.
        movies.invalidateOptionsMenu();
        await(() -> grid.getAdapter() != loaded);
        assertEquals(1, grid.getItemDecorationCount());
        assertEquals("Quiet Street", textOf(row(grid, 0), R.id.movie_grid_name));
        row(grid, 0).findViewById(R.id.card).performClick();
        vod_details_tv details = open(next(movies));
        assertEquals("Eva Lind", textOf(details.getWindow().getDecorView(), R.id.actors));
        assertEquals("121 Minutes", textOf(details.getWindow().getDecorView(), R.id.duration));
        details.findViewById(R.id.play_movie_button).performClick();
        // Stalker movie addresses go through play/ with the login token and the movie id.
        assertEquals(base() + "play/" + token() + "/movie/303.mp4", media(player(details)));
    }

    @Test
    public void j17_xcSeriesOnPhoneSeasonTabsAndEpisodes() throws Exception {
        phone();
        MainActivity home = LiveTest.home("XC");
        // Series categories are reached through the recent_fragment tab.
        RecyclerView categories = LiveTest.tab(home, recent_fragment.class);
        row(categories, 0).findViewById(R.id.card).performClick();
        series_page page = open(next(home));
        RecyclerView grid = page.findViewById(R.id.series_list);
        assertEquals(List.of("Canal Detectives", "Harbour Watch"), LiveTest.names(grid, R.id.movie_grid_name, 2));
        row(grid, 0).findViewById(R.id.card).performClick();
        series_info info = open(next(page));
        RecyclerView episodes = info.findViewById(R.id.episode_recycler_view);
        assertEquals(List.of("The Lock", "Low Tide"), LiveTest.names(episodes, R.id.episode_title, 2));
        com.google.android.material.tabs.TabLayout tabs = info.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        tabs.getTabAt(1).select();
        // The episode list refills for the chosen season, so the test waits until it holds that
        // season's single episode.
        await(() -> episodes.getAdapter().getItemCount() == 1);
        assertEquals("Return", textOf(row(episodes, 0), R.id.episode_title));
        row(episodes, 0).findViewById(R.id.episode_card).performClick();
        assertEquals(base() + "series/demo/demo123/40201.mkv", media(player(info)));

        // a device with no app for the trailer's link: a toast says so
        shadowOf(app()).checkActivities(true);
        // Clears earlier toasts, so toast() can only return one raised by this click.
        ShadowToast.reset();
        info.findViewById(R.id.trailer).performClick();
        assertNotNull(toast());
    }

    @Test
    public void j17_xcSeriesOnTvWithoutCoverOrTrailer() throws Exception {
        series_page page = tvCategory("XC", R.id.series, 1);
        row(page.findViewById(R.id.series_list), 1).findViewById(R.id.card).performClick();
        Series_Details_tv details = open(next(page));
        // The details fill in asynchronously; the duration field reading "1" marks them as loaded.
        await(() -> "1".equals(textOf(details.getWindow().getDecorView(), R.id.duration)));
        assertEquals("Flat Share", textOf(details.getWindow().getDecorView(), R.id.movie_name_is));
        details.findViewById(R.id.trailer_movie_button).performClick();
        assertEquals("No Trailer Found", toast());
        // With no trailer, only the toast appears and no activity is started.
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    /** The details screen's intent as a portal that counts a third season on a later page leaves it. */
    static Intent moreSeasonsThanHeld(Intent details) {
        String seasons = details.getStringExtra("season_episode_data");
        // Checks that the count is 2 first, so the replacement below really changes the extra.
        assertTrue(seasons.contains("\"total_items\":2"));
        return details.putExtra("season_episode_data", seasons.replace("\"total_items\":2", "\"total_items\":3"));
    }

    @Test
    public void j17_stalkerSeriesOnPhoneTabPerSeasonHeld() throws Exception {
        phone();
        MainActivity home = LiveTest.home("Stalker");
        row(LiveTest.tab(home, recent_fragment.class), 0).findViewById(R.id.card).performClick();
        series_page page = open(next(home));
        row(page.findViewById(R.id.series_list), 0).findViewById(R.id.card).performClick();
        series_info info = open(moreSeasonsThanHeld(next(page)));
        com.google.android.material.tabs.TabLayout tabs = info.findViewById(R.id.tab_layout);
        // Still two tabs: one per season the data holds, not one per total_items.
        assertEquals(2, tabs.getTabCount());
        tabs.getTabAt(1).select();
        // Season 2's tab lists its single episode.
        assertEquals(List.of("Episode 1"), LiveTest.names(info.findViewById(R.id.episode_recycler_view), R.id.episode_title, 1));
    }

    @Test
    public void j17_stalkerSeriesOnTvSeasonThenEpisodeDialogs() throws Exception {
        series_page page = tvCategory("Stalker", R.id.series, 0);
        row(page.findViewById(R.id.series_list), 0).findViewById(R.id.card).performClick();
        Series_Details_tv details = open(moreSeasonsThanHeld(next(page)));
        // On TV the play button opens a season dialog, and picking a season replaces it with an
        // episode dialog. Both show their choices in a list with id list.
        details.findViewById(R.id.play_movie_button).performClick();
        RecyclerView seasons = dialog().findViewById(R.id.list);
        // Only the two seasons held are offered, though total_items says 3.
        assertEquals(List.of("Season 1", "Season 2"), LiveTest.names(seasons, R.id.name, 2));
        row(seasons, 0).performClick();
        RecyclerView episodes = dialog().findViewById(R.id.list);
        assertEquals(List.of("Episode 1", "Episode 2"), LiveTest.names(episodes, R.id.episode_title, 2));
        row(episodes, 1).findViewById(R.id.episode_card).performClick();
        assertEquals(base() + "play/" + token() + "/series/40102.mp4", media(player(details)));
    }

    @Test
    @Config(qualifiers = PHONE_SCREEN)
    public void j18_stalkerRadioPagedThenPlays() throws Exception {
        phone();
        MainActivity home = LiveTest.home("Stalker");
        // The radio screen opens from the menu item whose id is profile.
        org.robolectric.Shadows.shadowOf(home).clickMenuItem(R.id.profile);
        RadioActivity radio = open(next(home));
        RecyclerView stations = radio.findViewById(R.id.radio_channels_list);
        // The same paging as the TV movie grid: 14 rows, then page "2" from row 14 on, with its
        // second station at row 15.
        assertEquals(14, rows(stations, 14).getAdapter().getItemCount());
        assertEquals(List.of("2"), keepScrollingDown(stations));
        assertEquals("Sport Talk", textOf(row(stations, 15), R.id.name));
        row(stations, 1).performClick();
        Intent intent = next(radio);
        // Stations start the player with is_radio set; the player it opens hides its video view
        // and shows the station name.
        assertTrue(intent.getBooleanExtra("is_radio", false));
        JavaActivity player = open(intent);
        assertEquals(base() + "play/" + token() + "/radio/502.mp3", media(player));
        assertEquals(android.view.View.GONE, player.findViewById(R.id.video_view).getVisibility());
        assertEquals("Jazz Wave", textOf(player.getWindow().getDecorView(), R.id.channel_name));
    }
}
