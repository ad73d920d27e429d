/*
 * Shows one series' details and its episodes by season, for whichever portal kind Utils reports,
 * XC or Stalker. For XC, the series comes as JSON in the "series_data" extra, and getSeriesInfoXC
 * fetches its seasons and episodes with the stored url, username and password. The callback then
 * fills the text fields, a backdrop flipper, the season tabs and the episode list. For Stalker,
 * the series and its seasons both come from intent extras, with no network call. Both kinds share
 * one tab layout and one episode RecyclerView, and each tab selection swaps in a new adapter.
 * Focus listeners then give the trailer, show more and show less controls a highlight background
 * while focused.
 */
package zalrafen.europaiptv;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import zalrafen.europaiptv.Adapters.episodes_list_adapter;
import zalrafen.europaiptv.Model.Episodes;
import zalrafen.europaiptv.Model.StalkerPortal.series.Series;
import zalrafen.europaiptv.Model.StalkerPortal.series.SeriesDatum;
import zalrafen.europaiptv.Model.series;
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

public class series_info extends AppCompatActivity {

    TextView name, cast, plot, genre, director, rating, releasedate, more_textview, show_less;
    RatingBar ratingBar;
    Toolbar toolbar;
    ViewFlipper flipper;
    ImageView backdrop;
    LinearLayout infolayout;
    /**
     * Spinner shown while the XC detail request runs. It is dismissed by either callback and by
     * onDestroy.
     */
    AlertDialog dialog;
    Button trailer;
    /**
     * Set only on the XC path, from the intent. The response callback reads its name, plot, rating
     * and backdrops, and the trailer click reads its trailer id.
     */
    series xc_series;
    RecyclerView episodes_list;
    TabLayout season_tabs;
    /**
     * XC episodes of the season now listed. It is cleared and refilled on each tab selection
     * rather than replaced.
     */
    List<Episodes> episodes;
    /**
     * Stalker episode labels of the season now listed, reused across tab selections.
     */
    ArrayList<String> EpisodesStalker = new  ArrayList<String>();
    ViewPager viewpager;
    RelativeLayout show_more_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_info);
        toolbar = findViewById(R.id.toolbar);
        episodes = new ArrayList<>();
        rating = findViewById(R.id.rating);
        viewpager = findViewById(R.id.viewpager);
        trailer = findViewById(R.id.trailer);

        setSupportActionBar(toolbar);

        name = findViewById(R.id.name);
        cast = findViewById(R.id.cast);
        director = findViewById(R.id.director);
        releasedate = findViewById(R.id.releasedate);
        genre = findViewById(R.id.genre);
        plot = findViewById(R.id.plot);
        more_textview = findViewById(R.id.moreTextView);
        flipper = findViewById(R.id.coverFlipper);
        backdrop = findViewById(R.id.backdrop);
        season_tabs = findViewById(R.id.tab_layout);
        episodes_list = findViewById(R.id.episode_recycler_view);
        ratingBar = findViewById(R.id.ratingBar);
        show_more_btn = findViewById(R.id.moreLayout);
        infolayout = findViewById(R.id.infoLayout);
        show_less = findViewById(R.id.lessTextView);

        // The tabs are added by hand further down, one per season, for either portal kind.
        season_tabs.setupWithViewPager(viewpager);


        episodes_list.setLayoutManager(new LinearLayoutManager(this));
        // The show less listener is attached only inside this handler, so show less does nothing
        // until show more has been clicked once. Each later click sets it again, replacing the
        // previous listener.
        show_more_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infolayout.setVisibility(View.VISIBLE);
                show_more_btn.setVisibility(View.GONE);
                show_less.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        infolayout.setVisibility(View.GONE);
                        show_more_btn.setVisibility(View.VISIBLE);

                    }
                });
            }
        });
        if (Utils.isXC(this)) {
            // The series arrives as JSON and is parsed with Gson into the series model. Its id is
            // the one sent with the detail request.
            xc_series = new Gson().fromJson(getIntent().getStringExtra("series_data"), series.class);
            getSeriesInfoXC(xc_series.getSeriesId());
        }

        if (Utils.isStalker(this)) {
            // A failure anywhere in the Stalker setup, such as a malformed extra, is logged, and
            // the remaining steps are skipped. Fields filled before the failure keep their values.
            try {
                // The Stalker path has no trailer id, so the button is hidden.
                trailer.setVisibility(View.GONE);

                SeriesDatum seriesDatum = new Gson().fromJson(getIntent().getStringExtra("series_data"), SeriesDatum.class);
                // Declared final because the tab listener below reads it after onCreate returns.
                final Series season_episode_data = new Gson().fromJson(getIntent().getStringExtra("season_episode_data"), Series.class);
                ArrayList<SeriesDatum> seasons_stalker = season_episode_data.js.data;
                // Reverses in place. seasons_stalker and season_episode_data.js.data are the same
                // list, so tab positions and the season_episode_data.js.data lookups below both see
                // the reversed order.
                Collections.reverse(seasons_stalker);
                // One tab per season in this reply, as tab i reads seasons_stalker.get(i);
                // totalItems may count seasons of later pages too.
                for (int i = 0; i< seasons_stalker.size(); i++)
                {
                    season_tabs.addTab(season_tabs.newTab().setText("Season "+(i+1)), i);
                }

                // The first season, if there is one, fills the initial list.
                if (seasons_stalker.size() > 0) {
                    // Labels are counted from the entries in the season's getSeries() list. For
                    // example, 8 entries give "Episode 1" through "Episode 8".
                    for (int episode = 0; episode < seasons_stalker.get(0).getSeries().size(); episode++)
                    {
                        EpisodesStalker.add("Episode "+(episode+1));
                    }

                    // The label "Season 1" matches the first tab's text. The adapter gets the same
                    // first-season data after the reversal.
                    episodes_list_adapter adapter = new episodes_list_adapter("Season 1", null, EpisodesStalker, null, this, season_episode_data.js.data.get(0));
                    episodes_list.setAdapter(adapter);
                }

                season_tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {

                        // Without clearing, the new season's labels would be appended after the
                        // previous season's.
                        EpisodesStalker.clear();

                        for (int episode = 0; episode < seasons_stalker.get(tab.getPosition()).getSeries().size(); episode++)
                        {
                            EpisodesStalker.add("Episode "+(episode+1));
                        }


                        // The tab's text becomes the season label. The data is fetched by tab
                        // position, which lines up because tabs were added in the reversed list
                        // order.
                        episodes_list_adapter adapter = new episodes_list_adapter(tab.getText().toString(), null, EpisodesStalker, null, series_info.this, season_episode_data.js.data.get(tab.getPosition()));
                        episodes_list.setAdapter(adapter);


                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });

                // getSupportActionBar is non-null here because setSupportActionBar ran earlier in
                // onCreate.
                getSupportActionBar().setTitle(seriesDatum.getName());
                name.setText(seriesDatum.getName());

                // The raw IMDb string is shown as given, even when it is not numeric.
                rating.setText(seriesDatum.getRatingImdb());
                if (seriesDatum.getRatingImdb() != null && seriesDatum.getRatingImdb().matches("\\d+(\\.\\d+)?"))
                {
                    // IMDb's 0–10 score is halved for the five-star bar, e.g. "7.4" gives 3.7. A
                    // value that is not a number, such as "N/A", leaves the bar empty.
                    ratingBar.setRating(Float.parseFloat(seriesDatum.getRatingImdb()) / 2);
                }
                genre.setText(seriesDatum.getGenresStr() != null ? seriesDatum.getGenresStr()  : "N/A");
                plot.setText(seriesDatum.getDescription() != null ? seriesDatum.getDescription() : "N/A");
                director.setText(seriesDatum.getDirector() != null ? seriesDatum.getDirector() : "N/A");
                cast.setText(seriesDatum.getActors() != null ? seriesDatum.getActors() : "N/A");
                releasedate.setText(seriesDatum.getYear() != null ? seriesDatum.getYear() : "N/A");

                // The backdrop is shown even when there is no screenshot to load into it.
                backdrop.setVisibility(View.VISIBLE);
                if (seriesDatum.getScreenshotUri() != null && !seriesDatum.getScreenshotUri().isEmpty()) {
                    Picasso.get().load(seriesDatum.getScreenshotUri()).into(backdrop);
                }
            } catch (Exception e) {
                Log.e("stalker_series_info", e.getMessage());
            }
        }

        /*FOCUS HANDLING*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // setFocusedByDefault exists only from API 26 (O), hence the version check.
            show_more_btn.setFocusedByDefault(true);
        }

        // Down from show more goes to the trailer, and down from the trailer goes to show less.
        show_more_btn.setNextFocusDownId(R.id.trailer);
        trailer.setNextFocusDownId(R.id.lessTextView);

        // The trailer returns to its red_button drawable when unfocused. Show more and show less
        // instead drop their background entirely.
        trailer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus){
                    view.setBackground(getResources().getDrawable(R.drawable.highlight));
                }
                else
                {
                    view.setBackground(getResources().getDrawable(R.drawable.red_button));
                }
            }
        });

        show_more_btn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus){
                    view.setBackground(getResources().getDrawable(R.drawable.highlight));
                }
                else
                {
                    view.setBackground(null);
                }
            }
        });

        show_less.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus){
                    view.setBackground(getResources().getDrawable(R.drawable.highlight));
                }
                else
                {
                    view.setBackground(null);
                }
            }
        });

        /*FOCUS HANDLING ENDS*/


    }


    /**
     * Requests the series detail as a raw string, because the body is parsed twice. Gson reads it
     * into the model for the season list, and org.json reads the "episodes" object, whose arrays
     * are keyed by season number. The request uses the stored url, username and password with
     * seriesId. Everything else on the XC screen is filled in onResponse on the main thread.
     */
    void getSeriesInfoXC(int seriesId)
    {


       dialog =  new SpotsDialog.Builder().setContext(series_info.this).setMessage("Getting Seriess Info").build();
       dialog.show();
       Utils.retrofitScalar = null;
        XCService service = Utils.getClient(Utils.getSharedPreferences(this).getString("url", "")).create(XCService.class);

        Call<String> call = service.getSeriesDetail(Utils.getSharedPreferences(this).getString("username", ""), Utils.getSharedPreferences(this).getString("password", ""), seriesId);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, final Response<String> response) {

                try {
                    // Dismissed first, so the spinner closes even if filling the screen throws.
                    dialog.dismiss();

                    // The text fields come from the intent's xc_series, not from the response. The
                    // response supplies only seasons and episodes.
                    name.setText(xc_series.getName() != null ? xc_series.getName() : "N/A");
                    releasedate.setText(xc_series.getReleaseDate() != null ? xc_series.getReleaseDate() : "N/A");
                    plot.setText(xc_series.getPlot() != null ? xc_series.getPlot() : "N/A");
                    director.setText(xc_series.getDirector() != null ? xc_series.getDirector() : "N/A");
                    genre.setText(xc_series.getGenre() != null ? xc_series.getGenre() : "N/A");
                    cast.setText(xc_series.getCast() != null ? xc_series.getCast() : "N/A");
                    // The rating is already out of five, so it feeds both the text and the bar
                    // directly, unlike the halved IMDb score on the Stalker path.
                    rating.setText(String.valueOf(xc_series.getRating_5based()));
                    ratingBar.setRating(xc_series.getRating_5based());

                    // Each backdrop path becomes its own ImageView in the flipper, which rotates
                    // every 3000 ms. With no paths, the single backdrop view is shown instead.
                    if (xc_series.getBackdrop_path() != null && xc_series.getBackdrop_path().size() > 0) {

                        for (int k = 0; k < xc_series.getBackdrop_path().size() ; k++)
                        {
                            ImageView image = new ImageView(series_info.this);
                            Picasso.get().load(xc_series.getBackdrop_path().get(k)).into(image);
                            flipper.addView(image);
                        }

                        flipper.setFlipInterval(3000);
                        flipper.setAutoStart(true);
                        flipper.startFlipping();

                    } else {
                        backdrop.setVisibility(View.VISIBLE);
                    }

                    // Declared final because the tab and trailer listeners below read it.
                    final zalrafen.europaiptv.Model.series_info info = new Gson().fromJson(response.body(), zalrafen.europaiptv.Model.series_info.class);
                    // With a null season list, no tabs, episode list or trailer click handler are
                    // set up.
                    if (info.seasons != null) {
                        for (int index = 0; index < info.seasons.size(); index++) {
                            // A tab's position is its season's index in info.seasons. The tab
                            // listener relies on this to find the season.
                            season_tabs.addTab(season_tabs.newTab().setText(info.seasons.get(index).getName()), index);
                        }


                        try {
                            // Looks up the first season's array by its season number as a string.
                            // For example, season number 1 reads episodes["1"]. An empty season
                            // list makes get(0) throw, and the catch below then shows an empty
                            // list and a toast.
                            JSONArray season_episodes = new JSONObject(response.body()).getJSONObject("episodes").getJSONArray(String.valueOf(info.seasons.get(0).getSeasonNumber()));
                            for (int i = 0; i < season_episodes.length(); i++)
                            {
                                JSONObject episode_json = season_episodes.getJSONObject(i);

                                // A missing key throws JSONException. The catch below then lists
                                // the episodes added before it and shows the error.
                                Episodes episode = new Episodes(episode_json.getString("id"), episode_json.getString("title"), episode_json.getString("container_extension"), episode_json.getInt("season"), "", episode_json.getInt("episode_num"), "");
                                episodes.add(episode);
                            }
                            // On the XC path, the adapter is given the parsed info and the episode
                            // list. The Stalker-only arguments are null.
                            episodes_list_adapter  adapter = new episodes_list_adapter(null, info, null, episodes, series_info.this, null);
                            episodes_list.setLayoutManager(new LinearLayoutManager(series_info.this));
                            episodes_list.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            Log.e("episodes_size", String.valueOf(episodes.size()));
                            Log.e("error", e.getMessage());
                            // Even after an error, an adapter is set, so any episodes parsed
                            // before the failure still appear.
                            episodes_list.setAdapter(new episodes_list_adapter(null, info, null, episodes, series_info.this, null));
                            Toast.makeText(series_info.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        // The handler is set only once a response with seasons has arrived. Until
                        // then, clicking the trailer does nothing.
                        trailer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens the trailer id through the vnd.youtube scheme. A series
                                // without one, or a device with no app for that scheme, gets a
                                // toast instead.
                                try {
                                    if (xc_series.getYoutube_trailer() == null || xc_series.getYoutube_trailer().isEmpty())
                                        Toast.makeText(series_info.this, "No Trailer Found", Toast.LENGTH_LONG).show();
                                    else
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://" + xc_series.getYoutube_trailer())));
                                } catch (Exception e) {
                                    Toast.makeText(series_info.this, e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        });

                        // Each selection reparses the stored response body for the chosen season
                        // rather than caching earlier results.
                        season_tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                // Reuses the same list. Clearing it first keeps only the selected
                                // season's episodes; if one fails to parse, the list shows those
                                // read before it and the error.
                                episodes.clear();
                                try {
                                    // Position to season number: tab 2 reads info.seasons.get(2),
                                    // and its number picks the array, for example episodes["3"].
                                    JSONArray season_episodes = new JSONObject(response.body()).getJSONObject("episodes").getJSONArray(String.valueOf(info.seasons.get(tab.getPosition()).getSeasonNumber()));
                                    for (int i = 0; i < season_episodes.length(); i++)
                                    {
                                        JSONObject episode_json = season_episodes.getJSONObject(i);
                                        Episodes episode = new Episodes(episode_json.getString("id"), episode_json.getString("title"), episode_json.getString("container_extension"), episode_json.getInt("season"), "abc", episode_json.getInt("episode_num"), "");
                                        episodes.add(episode);

                                    }
                                    episodes_list_adapter adapter = new episodes_list_adapter(null, info, null, episodes, series_info.this, null);
                                    episodes_list.setLayoutManager(new LinearLayoutManager(series_info.this));
                                    episodes_list.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();

                                } catch (Exception e) {
                                    Log.e("error", e.getMessage());
                                    // As in the first load, a failed parse still shows the
                                    // episodes read before the error.
                                    episodes_list.setAdapter(new episodes_list_adapter(null, info, null, episodes, series_info.this, null));
                                    Toast.makeText(series_info.this, e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {

                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {

                            }
                        });

                    }
                }
                catch (Exception e)
                {
                    Log.e("exp" , e.getMessage());
                    Toast.makeText(series_info.this, "No Seasons Found", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A transport failure closes the spinner and shows its message. The screen keeps
                // its empty layout.
                dialog.dismiss();
                Toast.makeText(series_info.this, t.getMessage(), Toast.LENGTH_LONG).show();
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
