/*
 * Detail screen for one series, reusing the movie detail layout with download hidden, play
 * relabelled as Seasons and the duration field holding a season count. For XC accounts it parses
 * the series from the series_data extra and fetches seasons and episodes from the server with
 * getSeriesInfoXC. For Stalker accounts both the series and its season data arrive as JSON extras
 * and no request is made. On either path the Seasons button opens a dialog of season labels, and
 * choosing one opens a second dialog of that season's episodes through episodes_list_adapter. The
 * seasons field ties the two dialogs together, because a label's position is the index used into
 * the season data.
 */
package zalrafen.europaiptv;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import zalrafen.europaiptv.Adapters.episodes_list_adapter;
import zalrafen.europaiptv.Adapters.series_seasons_adapter;
import zalrafen.europaiptv.Model.Episodes;
import zalrafen.europaiptv.Model.StalkerPortal.series.Series;
import zalrafen.europaiptv.Model.StalkerPortal.series.SeriesDatum;
import zalrafen.europaiptv.Model.series;
import zalrafen.europaiptv.Model.series_info;
import zalrafen.europaiptv.Network_Operations.XCService;
import zalrafen.europaiptv.Utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Series_Details_tv extends AppCompatActivity {

    TextView vod_name, genre, cast, director, rating_mpaa, rating, description, date, year, duration, age, duration_heading;
    ImageView poster;
    RatingBar no_of_stars;
    /**
     * Set only on the XC path; the response callback and the trailer button read from it.
     */
    series xc_series;
    Button play, download, trailer;
    /**
     * XC episodes of the season last chosen, cleared and refilled on each season click.
     */
    List<Episodes> episodes;
    /**
     * Progress spinner for the XC request, dismissed on response, on failure and in onDestroy.
     */
    AlertDialog dialog;
    /**
     * Season labels shown in the seasons dialog, kept in the same order as the season data they
     * index into.
     */
    ArrayList<String> seasons = new ArrayList<>();
    /**
     * Stalker episode labels for the season last chosen, rebuilt on each season click.
     */
    ArrayList<String> EpisodesStalker = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vod_detail_page);
        vod_name = findViewById(R.id.movie_name_is);
        genre = findViewById(R.id.genre);
        cast = findViewById(R.id.actors);
        episodes = new ArrayList<>();
        director = findViewById(R.id.director);
        rating_mpaa = findViewById(R.id.mpaa);
        rating = findViewById(R.id.img_rating);
        description = findViewById(R.id.description);
        date = findViewById(R.id.img_pub_date);
        poster = findViewById(R.id.poster);
        year = findViewById(R.id.year);
        duration = findViewById(R.id.duration);
        age = findViewById(R.id.age);
        play = findViewById(R.id.play_movie_button);
        download = findViewById(R.id.download_movie_button);
        trailer = findViewById(R.id.trailer_movie_button);
        no_of_stars = findViewById(R.id.rating_bar);
        duration_heading = findViewById(R.id.duration_heading);

        // The detail layout is shared with movies, so download is hidden and the play button and
        // duration heading are relabelled for seasons.
        download.setVisibility(View.GONE);
        play.setText("Seasons");
        duration_heading.setText("Seasons | ");

        // XC and Stalker are checked separately; an account that is neither keeps the layout's own
        // text, and play gets no click handler.
        if (Utils.isXC(this)) {
            // xc_series is kept because the XC response callback fills the text fields from this
            // intent data, not from the server response.
            xc_series = new Gson().fromJson(getIntent().getStringExtra("series_data"), series.class);
            // The series id from the intent is the only value sent to the server besides the
            // stored credentials.
            getSeriesInfoXC(xc_series.getSeriesId());

        }
         /*
        Getting Series Info in case of Stalker Players
         */

        if (Utils.isStalker(this)) {
            // Any error in this block, including a missing extra that leaves a parsed object null,
            // is logged and leaves the fields and the Seasons button unset.
            try {
                trailer.setVisibility(View.GONE);
                SeriesDatum seriesDatum = new Gson().fromJson(getIntent().getStringExtra("series_data"), SeriesDatum.class);
                // Season and episode data comes only from the season_episode_data extra; each
                // entry of js.data is treated as a season, and its getSeries list supplies that
                // season's episodes.
                Series season_episode_data = new Gson().fromJson(getIntent().getStringExtra("season_episode_data"), Series.class);
                ArrayList<SeriesDatum> seasons_stalker = season_episode_data.js.data;
                // seasons_stalker is the same list object as season_episode_data.js.data, so
                // reversing it here also reverses what season_episode_data.js.data.get(position)
                // returns when a season is clicked.
                Collections.reverse(seasons_stalker);
                // One label per season in this reply, as a season click indexes seasons_stalker by
                // the same position; totalItems may count seasons of later pages too.
                for (int i = 0; i < seasons_stalker.size(); i++)
                    seasons.add("Season " + (i + 1));
                vod_name.setText(seriesDatum.getName());
                // The raw IMDb string goes to the text view even when it is not numeric; only the
                // star bar below is guarded.
                rating.setText(seriesDatum.getRatingImdb());
                // Skips null and any value that is not a number, such as "N/A", then halves the
                // 10-point IMDb value for the 5-star bar, for example 7.4 becomes 3.7.
                if (seriesDatum.getRatingImdb() != null && seriesDatum.getRatingImdb().matches("\\d+(\\.\\d+)?"))
                    no_of_stars.setRating(Float.parseFloat(seriesDatum.getRatingImdb()) / 2);
                genre.setText(seriesDatum.getGenresStr());
                description.setText(seriesDatum.getDescription());
                director.setText(seriesDatum.getDirector());
                cast.setText(seriesDatum.getActors());
                date.setText(seriesDatum.getYear());
                age.setText(seriesDatum.getAge());
                duration.setText(String.valueOf(season_episode_data.js.totalItems));
                // A null or empty screenshot is skipped, so Picasso is never given an empty path.
                if (seriesDatum.getScreenshotUri() != null && !seriesDatum.getScreenshotUri().isEmpty())
                    Picasso.get().load(seriesDatum.getScreenshotUri()).into(poster);


                play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each click inflates a fresh view and builds a new dialog rather than
                        // reusing an earlier one.
                        View seasons_view = LayoutInflater.from(Series_Details_tv.this).inflate(R.layout.floating_player_layout, null);
                        RecyclerView list = seasons_view.findViewById(R.id.list);
                        View.OnClickListener onItemClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The seasons adapter must tag each item view with its ViewHolder,
                                // since this cast fails otherwise. The adapter position is the
                                // index into both seasons and seasons_stalker.
                                int position = ((RecyclerView.ViewHolder) view.getTag()).getAdapterPosition();
                                EpisodesStalker.clear();
                                // One label per entry of the season's getSeries list, so a season
                                // with three entries gets Episode 1 to Episode 3.
                                for (int j = 0; j < seasons_stalker.get(position).getSeries().size(); j++)
                                    EpisodesStalker.add("Episode " + (j + 1));
                                View episodes_view = LayoutInflater.from(Series_Details_tv.this).inflate(R.layout.floating_player_layout, null);
                                RecyclerView episodes_list = episodes_view.findViewById(R.id.list);
                                episodes_list.setLayoutManager(new LinearLayoutManager(Series_Details_tv.this));
                                // The Stalker path passes the season label, the episode labels and
                                // the season's own data, leaving the XC arguments null. The index
                                // into js.data follows the reversed order built above.
                                episodes_list.setAdapter(new episodes_list_adapter(seasons.get(position), null, EpisodesStalker, null, Series_Details_tv.this, season_episode_data.js.data.get(position)));
                                AlertDialog.Builder episodes_builder = new AlertDialog.Builder(Series_Details_tv.this);
                                episodes_builder.setView(episodes_view);
                                // The episodes dialog opens on top of the seasons dialog, which
                                // nothing here dismisses, so it stays open behind it.
                                episodes_builder.show();
                            }
                        };
                        list.setLayoutManager(new LinearLayoutManager(Series_Details_tv.this));
                        series_seasons_adapter adapter = new series_seasons_adapter(seasons, Series_Details_tv.this);
                        list.setAdapter(adapter);
                        adapter.setOnItemClickListener(onItemClickListener);
                        AlertDialog.Builder builder = new AlertDialog.Builder(Series_Details_tv.this);
                        builder.setView(seasons_view);
                        builder.show();

                    }
                });
            } catch (Exception ex) {
                Log.e("stalker_series_info", ex.getMessage());
            }
        }
    }


    /**
     * Shows a progress dialog and requests series details with the stored URL, username and
     * password. Seasons and episodes come from the response; the other fields come from xc_series.
     */
    void getSeriesInfoXC(int seriesId) {
        // Shown before the request is queued and dismissed first in both callbacks.
        dialog = new SpotsDialog.Builder().setContext(this).setMessage("Getting Seriess Info").build();
        dialog.show();
        // The client is built from the stored portal URL, and the request sends the stored
        // username and password with the id. The body is read as a raw String so the episodes map
        // can be parsed by hand on each season click.
        Call<String> call = Utils.getClient(Utils.getSharedPreferences(this).getString("url", "")).create(XCService.class).getSeriesDetail(Utils.getSharedPreferences(Series_Details_tv.this).getString("username", ""), Utils.getSharedPreferences(Series_Details_tv.this).getString("password", ""), seriesId);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so views are updated directly.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    dialog.dismiss();
                    // Text fields come from the intent data, each falling back to N/A when null;
                    // the response is used only for seasons and episodes.
                    vod_name.setText(xc_series.getName() != null ? xc_series.getName() : "N/A");
                    date.setText(xc_series.getReleaseDate() != null ? xc_series.getReleaseDate() : "N/A");
                    description.setText(xc_series.getPlot() != null ? xc_series.getPlot() : "N/A");
                    director.setText(xc_series.getDirector() != null ? xc_series.getDirector() : "N/A");
                    genre.setText(xc_series.getGenre() != null ? xc_series.getGenre() : "N/A");
                    cast.setText(xc_series.getCast() != null ? xc_series.getCast() : "N/A");
                    // The 5-based rating feeds both the text and the star bar without conversion.
                    rating.setText(String.valueOf(xc_series.getRating_5based()));
                    no_of_stars.setRating(xc_series.getRating_5based());
                    // An empty cover is not loaded, as Picasso refuses an empty path.
                    if (xc_series.getCover() != null && !xc_series.getCover().isEmpty())
                        Picasso.get().load(xc_series.getCover()).into(poster);
                    // getting seasons info in case of getting series data from xc panel
                    series_info info = new Gson().fromJson(response.body(), series_info.class);
                    // Without a seasons list, neither play nor trailer gets a listener, so both
                    // buttons do nothing.
                    if (info.seasons != null) {
                        for (int i = 0; i < info.seasons.size(); i++) {
                            // Labels are the server's season names in the server's order, so a
                            // label's position indexes info.seasons directly.
                            seasons.add(info.seasons.get(i).getName());
                        }
                        // The count shown is the number of labels just added; four seasons show 4.
                        duration.setText(String.valueOf(seasons.size()));
                        play.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                View seasons_view = LayoutInflater.from(Series_Details_tv.this).inflate(R.layout.floating_player_layout, null);
                                RecyclerView list = seasons_view.findViewById(R.id.list);
                                View.OnClickListener onItemClickListener = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        int position = ((RecyclerView.ViewHolder) view.getTag()).getAdapterPosition();
                                        episodes.clear();
                                        try {
                                            // The raw body is parsed again on every click, and
                                            // episodes is keyed by season number as text, so a
                                            // season numbered 2 reads the array under "2". A
                                            // missing key, or an episode lacking any field read
                                            // below, throws and is only logged, so no episodes
                                            // dialog opens.
                                            JSONArray season_episodes = new JSONObject(response.body()).getJSONObject("episodes").getJSONArray(String.valueOf(info.seasons.get(position).getSeasonNumber()));
                                            for (int i = 0; i < season_episodes.length(); i++) {
                                                JSONObject episode_json = season_episodes.getJSONObject(i);
                                                // Each episode takes its id, title, container
                                                // extension, season and episode number from the
                                                // JSON; the fifth and last arguments are fixed
                                                // literals.
                                                Episodes episode = new Episodes(episode_json.getString("id"), episode_json.getString("title"), episode_json.getString("container_extension"), episode_json.getInt("season"), "abc", episode_json.getInt("episode_num"),"");
                                                episodes.add(episode);
                                            }
                                            View episodes_view = LayoutInflater.from(Series_Details_tv.this).inflate(R.layout.floating_player_layout, null);
                                            RecyclerView episodes_list = episodes_view.findViewById(R.id.list);
                                            // The XC path passes the parsed series info and the
                                            // episode objects, leaving the Stalker arguments null.
                                            episodes_list_adapter episodes_adapter = new episodes_list_adapter(null, info, null, episodes, Series_Details_tv.this, null);
                                            episodes_list.setLayoutManager(new LinearLayoutManager(Series_Details_tv.this));
                                            episodes_list.setAdapter(episodes_adapter);
                                            episodes_adapter.notifyDataSetChanged();
                                            AlertDialog.Builder episodes_builder = new AlertDialog.Builder(Series_Details_tv.this);
                                            episodes_builder.setView(episodes_view);
                                            episodes_builder.show();

                                        } catch (Exception ex) {
                                            Log.e("error", ex.getMessage());
                                        }
                                    }
                                };
                                list.setLayoutManager(new LinearLayoutManager(Series_Details_tv.this));
                                series_seasons_adapter adapter = new series_seasons_adapter(seasons, Series_Details_tv.this);
                                list.setAdapter(adapter);
                                adapter.setOnItemClickListener(onItemClickListener);
                                AlertDialog.Builder builder = new AlertDialog.Builder(Series_Details_tv.this);
                                builder.setView(seasons_view);
                                builder.show();
                            }
                        });
                        trailer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Builds a vnd.youtube: URI from the trailer value. A series
                                // without one, or a device with no app for that scheme, gets a
                                // toast instead.
                                try {
                                    if (xc_series.getYoutube_trailer() == null || xc_series.getYoutube_trailer().isEmpty())
                                        Toast.makeText(Series_Details_tv.this, "No Trailer Found", Toast.LENGTH_LONG).show();
                                    else
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://" + xc_series.getYoutube_trailer())));
                                } catch (Exception e) {
                                    Toast.makeText(Series_Details_tv.this, e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Any exception in the response handling ends here, so this toast also covers
                    // parse errors that have nothing to do with seasons.
                    Toast.makeText(Series_Details_tv.this, "No Seasons Found", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On a network failure the spinner closes and the exception's message is shown;
                // the fields keep their layout text and play has no listener.
                dialog.dismiss();
                Toast.makeText(Series_Details_tv.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen left while its series is still loading closes the spinner with it.
        if (dialog != null)
            dialog.dismiss();
    }
}
