/*
 * Static helpers that call the IPTV server's API through Retrofit and put the results into the
 * Android UI. login checks credentials against a given url. On success it saves username,
 * password, url, type "XC" and the profile JSON to shared preferences, then opens the main screen.
 * Every other method reads url, username and password back from those preferences, so a successful
 * login has to come first. Each request is enqueued; its callback hides the progress bar or dialog
 * shown before the call, then sets a new RecyclerView adapter, binds a SearchView to that
 * adapter's filter, sends a local broadcast or starts a details activity.
 */
package zalrafen.europaiptv.Network_Operations;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import dmax.dialog.SpotsDialog;

import zalrafen.europaiptv.Adapters.category_adapter;
import zalrafen.europaiptv.Adapters.channel_adapter_with_epg;
import zalrafen.europaiptv.Adapters.channels_list_adapter;
import zalrafen.europaiptv.Adapters.epg_list_adapter;
import zalrafen.europaiptv.Adapters.series_category_adapter;
import zalrafen.europaiptv.Adapters.series_list_adapter;
import zalrafen.europaiptv.Adapters.vod_category_adapter;
import zalrafen.europaiptv.Adapters.vod_list_adapter;
import zalrafen.europaiptv.MainActivity;
import zalrafen.europaiptv.MainPageTv;
import zalrafen.europaiptv.Model.Epg_XC;
import zalrafen.europaiptv.Model.Loginxtremecodes.LoginResponse;
import zalrafen.europaiptv.Model.Movie;
import zalrafen.europaiptv.Model.category;
import zalrafen.europaiptv.Model.channels;
import zalrafen.europaiptv.Model.db_helper;
import zalrafen.europaiptv.Model.series;
import zalrafen.europaiptv.Utils.Utils;
import zalrafen.europaiptv.movie_info;
import zalrafen.europaiptv.vod_details_tv;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no state of its own. Every method is static and takes the Context that its callbacks later
 * use for dialogs, toasts, broadcasts and activity starts, after the method itself has already
 * returned.
 */
public class network_operations_xc {
    /**
     * The auth field of the returned user info decides the outcome. A value of 0 shows an
     * invalid-credentials toast and stays on screen, and 1 saves the session and moves on. Any
     * other value, or a non-2xx response, only closes the dialog. context must be an
     * AppCompatActivity, because it is cast to one so it can be finished once the next screen
     * starts.
     */
    public static void login(String url, String username, String password, Context context) {
        // The dialog is shown before the request and dismissed first in both callbacks, so it
        // closes however the call ends.
        AlertDialog pd = new SpotsDialog.Builder().setContext(context).setMessage("Authenticating...").build();
        pd.show();
        db_helper db = new db_helper(context);
        Log.e("host_url", url);
        // Utils.retrofit is cleared only here. Every other method passes the saved url to
        // getGsonClient without clearing it first.
        Utils.retrofit = null;
        // enqueue runs the request in the background, and Retrofit on Android delivers both
        // callbacks on the main thread, which is why they can show toasts and start activities
        // directly.
        Utils.getGsonClient(url).create(XCService.class).login_xtreme_codes(username, password).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // Dismissing before any check means even a failed or rejected login clears the
                // dialog.
                pd.dismiss();
                if (response.isSuccessful()) {
                    if (response.body().getUserInfo().getAuth() == 0) {
                        Toast.makeText(context, "Invalid Username or Password", Toast.LENGTH_LONG).show();
                    } else if (response.body().getUserInfo().getAuth() == 1) {
                        Toast.makeText(context, "Login Sucess", Toast.LENGTH_LONG).show();
                        // The url, username and password keys are read back by every later request
                        // in this class, so they must be written before any of those methods runs.
                        Utils.getSharedPreferences(context).edit().putString("username", username).apply();
                        Utils.getSharedPreferences(context).edit().putString("password", password).apply();
                        Utils.getSharedPreferences(context).edit().putString("url", url).apply();
                        Utils.getSharedPreferences(context).edit().putString("type", "XC").apply();
                        // The whole LoginResponse is kept as Gson JSON under profile_json rather
                        // than as separate fields.
                        Utils.getSharedPreferences(context).edit().putString("profile_json", new Gson().toJson(response.body())).apply();
                        // Only a new username, password and url combination is stored in the
                        // database. Logging in again with the same three values skips the insert
                        // and its toast.
                        if (!db.check_duplicate_url_xc(username, password, url)) {
                            // HH is the 24-hour field, so 14:05:09 is written as 14:05:09.
                            String date = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
                            // The boolean from insert_url only picks which toast appears; a failed
                            // insert does not stop the move to the next screen.
                            if (db.insert_url(null, username, password, url, date, "XC")) {
                                Toast.makeText(context, "Url Saved", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(context, "Url not Saved", Toast.LENGTH_LONG).show();
                            }
                        }

                        // Televisions and tablets get MainPageTv and phones get MainActivity. In
                        // both branches the login activity is finished, so Back does not return to
                        // it.
                        if (Utils.checkIsTelevision(context) || Utils.isTablet(context)) {
                            context.startActivity(new Intent(context, MainPageTv.class));
                            ((AppCompatActivity) context).finish();
                        } else {
                            context.startActivity(new Intent(context, MainActivity.class));
                            ((AppCompatActivity) context).finish();
                        }


                    }
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // A network or parsing failure shows the throwable's message and leaves the user
                // on the login screen with nothing saved.
                pd.dismiss();
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Requests the categories with the action get_live_categories and shows them through
     * category_adapter. pb is made visible before the call and hidden in both callbacks. A missing
     * or empty list, or a non-2xx response, leaves the RecyclerView as it was, with no message.
     */
    public static void get_live_streams_categories(SharedPreferences preferences, Context context, RecyclerView live_stream_categories, ProgressBar pb) {
        pb.setVisibility(View.VISIBLE);
        Utils.getGsonClient(preferences.getString("url", "")).create(XCService.class).get_live_Categories_xc(preferences.getString("username", ""), preferences.getString("password", ""), "get_live_categories").enqueue(new Callback<ArrayList<category>>() {
            @Override
            public void onResponse(Call<ArrayList<category>> call, Response<ArrayList<category>> response) {
                pb.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().size() > 0) {
                        category_adapter adapter = new category_adapter(null, response.body(), context);
                        live_stream_categories.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<category>> call, Throwable t) {
                pb.setVisibility(View.GONE);
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Same flow as the live categories, but with vod_category_adapter, plus a broadcast about the
     * first category.
     */
    public static void get_vod_categories(SharedPreferences preferences, Context context, RecyclerView vod_categories, ProgressBar pb) {
        pb.setVisibility(View.VISIBLE);
        Utils.getGsonClient(preferences.getString("url", "")).create(XCService.class).get_vod_categories(preferences.getString("username", ""), preferences.getString("password", "")).enqueue(new Callback<ArrayList<category>>() {
            @Override
            public void onResponse(Call<ArrayList<category>> call, Response<ArrayList<category>> response) {
                pb.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().size() > 0) {
                        // get(0) is reached only after the size check above. The broadcast uses
                        // the action first_live_stream and carries the first category's id under
                        // the extra first_live_stream and its name under name. It is sent before
                        // the adapter is set.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("first_live_stream").putExtra("first_live_stream", response.body().get(0).getCategory_id()).putExtra("name", response.body().get(0).getCategory_name()));
                        vod_category_adapter adapter = new vod_category_adapter(null, response.body(), context);
                        vod_categories.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<category>> call, Throwable t) {
                pb.setVisibility(View.GONE);
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Loads series categories into series_category_adapter. Empty or failed results leave the list
     * untouched, as for live categories.
     */
    public static void get_series_categories(SharedPreferences preferences, Context context, RecyclerView series_categories, ProgressBar pb) {
        pb.setVisibility(View.VISIBLE);
        Utils.getGsonClient(preferences.getString("url", "")).create(XCService.class).getSeriesCategories(preferences.getString("username", ""), preferences.getString("password", "")).enqueue(new Callback<ArrayList<category>>() {
            @Override
            public void onResponse(Call<ArrayList<category>> call, Response<ArrayList<category>> response) {
                pb.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().size() > 0) {
                        series_category_adapter adapter = new series_category_adapter(null, response.body(), context);
                        series_categories.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<category>> call, Throwable t) {
                pb.setVisibility(View.GONE);
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Requests the streams of category_id with the action get_live_streams. A non-empty result
     * replaces the adapter, binds search and broadcasts the first channel. An empty list shows "No
     * Channels Found", and a non-2xx response shows nothing. searchChannels is used without a null
     * check, so callers must pass one.
     */
    public static void get_live_streams_by_category(SharedPreferences preferences, Context context, RecyclerView channelsList, String category_id, SearchView searchChannels) {
        AlertDialog pd = new SpotsDialog.Builder().setContext(context).setMessage("Getting Channels...").build();
        pd.show();
        Utils.getGsonClient(preferences.getString("url", "")).create(XCService.class).get_live_streams_against_categories_xc(preferences.getString("username", ""), preferences.getString("password", ""), "get_live_streams", category_id).enqueue(new Callback<ArrayList<channels>>() {
            @Override
            public void onResponse(Call<ArrayList<channels>> call, Response<ArrayList<channels>> response) {
                pd.dismiss();
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().size() > 0) {
                        channels_list_adapter adapter = new channels_list_adapter(null, response.body(), context, null);
                        // Passing false tells RecyclerView that its size may change with its
                        // content, as it does when filtering removes or restores rows.
                        channelsList.setHasFixedSize(false);
                        channelsList.setAdapter(adapter);
                        // The new listener replaces any earlier one and captures this adapter, so
                        // typing always filters the list loaded most recently.
                        searchChannels.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                            @Override
                            public boolean onQueryTextSubmit(String query) {
                                // Returning false on submit leaves the submit to SearchView's
                                // default handling. Filtering already happens on each text change
                                // below.
                                return false;
                            }

                            @Override
                            public boolean onQueryTextChange(String newText) {
                                // Each keystroke runs the adapter's Filter, which works
                                // asynchronously through Android's Filter class, and true marks
                                // the change as handled.
                                adapter.getFilter().filter(newText);
                                return true;
                            }
                        });
                        // The extra first_live_stream here holds the playback link that
                        // Utils.getChannelLink builds from the first channel's stream id, with
                        // channel_name and channel_icon beside it. The action string is the same
                        // one get_vod_categories sends, where the same extra key holds a category
                        // id instead.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("first_live_stream").putExtra("first_live_stream", Utils.getChannelLink(response.body().get(0).getStream_id(), context)).putExtra("channel_name", response.body().get(0).getName()).putExtra("channel_icon", response.body().get(0).getStream_icon()));
                    } else {
                        Toast.makeText(context, "No Channels Found", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<channels>> call, Throwable t) {
                pd.dismiss();
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Loads the movies of category_id into vod_list_adapter. An empty or missing list shows no
     * message. searchMovies may be null, in which case the list is shown without search.
     */
    public static void get_vod_by_category(SharedPreferences preferences, Context context, RecyclerView moviesList, String category_id, SearchView searchMovies) {
        AlertDialog pd = new SpotsDialog.Builder().setContext(context).setMessage("Getting VOD...").build();
        pd.show();
        Utils.getGsonClient(preferences.getString("url", "")).create(XCService.class).getVodByCategory(preferences.getString("username", ""), preferences.getString("password", ""), category_id).enqueue(new Callback<ArrayList<Movie>>() {
            @Override
            public void onResponse(Call<ArrayList<Movie>> call, Response<ArrayList<Movie>> response) {
                pd.dismiss();
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().size() > 0) {
                        vod_list_adapter adapter = new vod_list_adapter(null, response.body(), context);
                        moviesList.setAdapter(adapter);
                        // This null check is what lets callers without a search box use this
                        // method; the live-stream and series versions have no such check.
                        if (searchMovies != null) {
                            searchMovies.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                                @Override
                                public boolean onQueryTextSubmit(String query) {
                                    return false;
                                }

                                @Override
                                public boolean onQueryTextChange(String newText) {
                                    adapter.getFilter().filter(newText);
                                    return true;
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Movie>> call, Throwable t) {
                pd.dismiss();
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Fetches details for vod_id, then opens a details screen with the response plus values the
     * caller already has: icon, movie_name, stream_id, containerExtension and rating. Credentials
     * come from Utils.getSharedPreferences(context), not from a preferences argument. vod_id
     * selects what to fetch, and stream_id is only passed on to the next screen.
     */
    public static void getVodInfo(String movie_name, int vod_id, Context context, String icon, int stream_id, String containerExtension, float rating) {
        AlertDialog pd = new SpotsDialog.Builder().setContext(context).setMessage("Getting Vod Info...").build();
        pd.show();
        Utils.getGsonClient(Utils.getSharedPreferences(context).getString("url", "")).create(XCService.class).getVodInfo(Utils.getSharedPreferences(context).getString("username", ""), Utils.getSharedPreferences(context).getString("password", ""), vod_id).enqueue(new Callback<Movie>() {
            @Override
            public void onResponse(Call<Movie> call, Response<Movie> response) {
                pd.dismiss();
                // A non-2xx response has no movie to show, so no details screen opens.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(context, "No Vod Info Found", Toast.LENGTH_LONG).show();
                    return;
                }
                // Televisions and tablets open vod_details_tv and phones open movie_info. Both
                // intents carry the same seven extras under the same keys.
                if (Utils.checkIsTelevision(context) || Utils.isTablet(context)) {
                    Intent intent = new Intent(context, vod_details_tv.class);
                    // The Movie is serialized to JSON with Gson, so it travels as a plain string
                    // extra.
                    intent.putExtra("movie_data", new Gson().toJson(response.body()));
                    intent.putExtra("movie_image", icon);
                    intent.putExtra("movie_name", movie_name);
                    intent.putExtra("streamId", stream_id);
                    intent.putExtra("containerExtension", containerExtension);
                    // rating stays a float extra, so the receiver has to read it as a float.
                    intent.putExtra("rating", rating);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, movie_info.class);
                    intent.putExtra("movie_data", new Gson().toJson(response.body()));
                    intent.putExtra("movie_image", icon);
                    intent.putExtra("streamId", stream_id);
                    intent.putExtra("movie_name", movie_name);
                    intent.putExtra("containerExtension", containerExtension);
                    intent.putExtra("rating", rating);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onFailure(Call<Movie> call, Throwable t) {
                pd.dismiss();
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Fills channelsList with every live stream, with no category filter. It shows no progress
     * indicator, binds no search box and sends no broadcast. An empty result shows "No Channels
     * Found", and a non-2xx response shows nothing.
     */
    public static void get_all_live_streams(SharedPreferences preferences, Context context, RecyclerView channelsList) {
        Utils.getGsonClient(preferences.getString("url", "")).create(XCService.class).get_all_live_streams_xc(preferences.getString("username", ""), preferences.getString("password", ""), "get_live_streams").enqueue(new Callback<ArrayList<channels>>() {
            @Override
            public void onResponse(Call<ArrayList<channels>> call, Response<ArrayList<channels>> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().size() > 0) {
                        channels_list_adapter adapter = new channels_list_adapter(null, response.body(), context, null);
                        channelsList.setAdapter(adapter);
                    } else {
                        Toast.makeText(context, "No Channels Found", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<channels>> call, Throwable t) {
                // There is no dialog to dismiss here, so failure handling is only the toast.
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Shows the EPG listing for a single stream in epg_list. An empty listing leaves the list
     * unchanged and says so in a toast.
     */
    public static void getEpg(int stream_id, SharedPreferences preferences, Context context, RecyclerView epg_list) {
        // The dialog covers the request and is closed first in both callbacks.
        AlertDialog pd = new SpotsDialog.Builder().setContext(context).setMessage("Getting Epg...").build();
        pd.show();
        // Requests the EPG for stream_id and parses it as one Epg_XC object, not as a list.
        Utils.getGsonClient(preferences.getString("url", "")).create(XCService.class).getEpg(preferences.getString("username", ""), preferences.getString("password", ""), stream_id).enqueue(new Callback<Epg_XC>() {
            @Override
            public void onResponse(Call<Epg_XC> call, Response<Epg_XC> response) {
                pd.dismiss();
                if (response.isSuccessful()) {
                    // A null or empty listing both fall through to the toast, so the list keeps
                    // whatever adapter it had before.
                    if (response.body().getEpgListings() != null && response.body().getEpgListings().size() > 0) {
                        // The adapter takes the listings from the response, not the whole Epg_XC.
                        epg_list_adapter adapter = new epg_list_adapter(null, context, response.body().getEpgListings());
                        epg_list.setAdapter(adapter);
                    } else {
                        Toast.makeText(context, "No Epg Found for this Channel", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<Epg_XC> call, Throwable t) {
                pd.dismiss();
                // A failed EPG request is only logged under tag exp. Apart from the dialog
                // closing, the user gets no feedback.
                Log.e("exp", t.getMessage());
            }
        });
    }

    /**
     * Loads one category's series and ties the search box to the new adapter. searchSeries must
     * not be null here.
     */
    public static void get_series_by_category(SharedPreferences preferences, Context context, RecyclerView seriesList, String category_id, SearchView searchSeries) {
        AlertDialog pd = new SpotsDialog.Builder().setContext(context).setMessage("Getting Series...").build();
        pd.show();
        Utils.getGsonClient(preferences.getString("url", "")).create(XCService.class).getSeriesByCategory(preferences.getString("username", ""), preferences.getString("password", ""), category_id).enqueue(new Callback<ArrayList<series>>() {
            @Override
            public void onResponse(Call<ArrayList<series>> call, Response<ArrayList<series>> response) {
                pd.dismiss();
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().size() > 0) {
                        series_list_adapter adapter = new series_list_adapter(null, response.body(), context);
                        seriesList.setAdapter(adapter);
                        // The listener captures the series adapter just created, so search filters
                        // the series currently shown.
                        searchSeries.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                            @Override
                            public boolean onQueryTextSubmit(String query) {
                                return false;
                            }

                            @Override
                            public boolean onQueryTextChange(String newText) {
                                adapter.getFilter().filter(newText);
                                return true;
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<series>> call, Throwable t) {
                pd.dismiss();
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Fetches the EPG for one row of a channel list and hands the whole Epg_XC to
     * adapter.setChannelEpg together with position. position is captured when the call is made, so
     * replies that arrive out of order still reach the row they were requested for. No dialog or
     * toast is shown, and a failed, non-2xx or empty result leaves that row unchanged.
     */
    public static void getEpgForChannelsList(int stream_id, SharedPreferences preferences, Context context, int position, channel_adapter_with_epg adapter) {
        Utils.getGsonClient(preferences.getString("url", "")).create(XCService.class).getEpgForChannelsList(preferences.getString("username", ""), preferences.getString("password", ""), stream_id).enqueue(new Callback<Epg_XC>() {
            @Override
            public void onResponse(Call<Epg_XC> call, Response<Epg_XC> response) {
                if (response.isSuccessful()) {
                    if (response.body().getEpgListings() != null && response.body().getEpgListings().size() > 0) {
                        // The full response is passed, not just the listings, together with the
                        // row index the caller supplied.
                        adapter.setChannelEpg(response.body(), position);
                    }
                }
            }

            @Override
            public void onFailure(Call<Epg_XC> call, Throwable t) {
                // Failure is only logged under tag exp, the same as in getEpg.
                Log.e("exp", t.getMessage());
            }
        });
    }
}
