/*
 * Static helpers that talk to a Stalker-style portal through a Retrofit StalkerService and feed
 * the replies into the Android UI. Authenticate logs in with a MAC address. It then saves the
 * portal folder, MAC, token and type in shared preferences and opens the main screen. Most later
 * calls take the token, MAC and address as arguments, while the radio, account-info and
 * first-channel paths read them back from preferences. Every request sends the same MAC, language
 * and timezone string, and every call after login adds a Bearer header built from the token. Each
 * reply arrives in an enqueue callback that dismisses a dialog or hides a progress bar before it
 * fills a RecyclerView, starts the player activity or sends a local broadcast. The channel, VOD,
 * series and radio loaders share one paging scheme: the first page installs an adapter and a
 * scroll listener, and the listener later asks a Pagination method to append the next page.
 */
package zalrafen.europaiptv.Network_Operations;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import dmax.dialog.SpotsDialog;

import zalrafen.europaiptv.Adapters.category_adapter;
import zalrafen.europaiptv.Adapters.channels_list_adapter;
import zalrafen.europaiptv.Adapters.epg_list_adapter;
import zalrafen.europaiptv.Adapters.radio_list_adapter;
import zalrafen.europaiptv.Adapters.series_category_adapter;
import zalrafen.europaiptv.Adapters.series_list_adapter;
import zalrafen.europaiptv.Adapters.vod_category_adapter;
import zalrafen.europaiptv.Adapters.vod_list_adapter;
import zalrafen.europaiptv.JavaActivity;
import zalrafen.europaiptv.MainActivity;
import zalrafen.europaiptv.MainPageTv;
import zalrafen.europaiptv.Model.StalkerPortal.Radio.Radio;
import zalrafen.europaiptv.Model.StalkerPortal.channel.Channel;
import zalrafen.europaiptv.Model.StalkerPortal.epg.EpgTable;
import zalrafen.europaiptv.Model.StalkerPortal.epg.EpgWeekJs;
import zalrafen.europaiptv.Model.StalkerPortal.genres.Genres;
import zalrafen.europaiptv.Model.StalkerPortal.getlink.GetLink;
import zalrafen.europaiptv.Model.StalkerPortal.profile.AccontProfile;
import zalrafen.europaiptv.Model.StalkerPortal.series.Series;
import zalrafen.europaiptv.Model.StalkerPortal.series.SeriesDatum;
import zalrafen.europaiptv.Model.StalkerPortal.token.Token;
import zalrafen.europaiptv.Model.StalkerPortal.vod.Vod;
import zalrafen.europaiptv.Model.db_helper;
import zalrafen.europaiptv.R;
import zalrafen.europaiptv.Series_Details_tv;
import zalrafen.europaiptv.Utils.ItemOffsetDecoration;
import zalrafen.europaiptv.Utils.Utils;
import zalrafen.europaiptv.series_info;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no fields of its own. The methods share state only through Utils.retrofit and the
 * shared-preference keys url, mac, token and type, so the order matters: Authenticate must succeed
 * before the calls that read those keys.
 */
public class network_operations {

    /**
     * Shows a spinner dialog and sends the login request. On a successful reply with a body, it
     * saves the session values, records the portal in the local database, and opens MainActivity
     * on phones or MainPageTv on TVs and tablets. The context is cast to AppCompatActivity so it
     * can be finished after the next screen starts, so it must be an activity of that kind.
     */
    public static void Authenticate(String portal_url, String mac, final Context context) {
        // The dialog is dismissed first in both callbacks, so it never stays on screen after a
        // reply or a failure.
        final AlertDialog pd = new SpotsDialog.Builder().setContext(context).setMessage("Authenticating...").build();
        pd.show();
        final db_helper db = new db_helper(context);
        // Only Authenticate and getGenres clear Utils.retrofit before calling getGsonClient. The
        // other methods call it without clearing.
        Utils.retrofit = null;
        // The address given here is the one typed by the user; later calls use the folder saved
        // from this reply instead.
        StalkerService service = Utils.getGsonClient(portal_url).create(StalkerService.class);
        // The login request carries only the MAC, language and timezone string, with no Bearer
        // header, because the token comes from this reply.
        service.login("mac=" + mac + ";stb_lang=en;timezone=Europe/Amsterdam;").enqueue(new Callback<Token>() {
            @Override
            public void onResponse(Call<Token> call, final Response<Token> response) {
                pd.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        // For example, a request whose path ends in /c/portal.php resolves against
                        // "." to the same scheme, host and port with a path ending in /c/, and
                        // that folder is what later calls read back as "url".
                        Utils.getSharedPreferences(context).edit().putString("url", response.raw().request().url().resolve(".").toString()).apply();
                        // Each key gets its own edit and apply. apply updates the in-memory
                        // preferences at once and writes to disk in the background, so the next
                        // activity can read url, mac, token and type as soon as it starts.
                        Utils.getSharedPreferences(context).edit().putString("mac", mac).apply();
                        // The token read from js.token becomes the Bearer value that every later
                        // request in this class sends.
                        Utils.getSharedPreferences(context).edit().putString("token", response.body().js.token).apply();
                        // The type key is always "Stalker" here, and the saved database row uses
                        // the same label.
                        Utils.getSharedPreferences(context).edit().putString("type", "Stalker").apply();
                        // The stored address is the folder of the portal.php that answered, with
                        // its scheme, port and path. The duplicate check and the insert use
                        // portal_url as given, not that address. They run only after a successful
                        // login.
                        if (!db.check_duplicate_url_stalker(mac, portal_url)) {
                            // The save time is written as day.month.year followed by
                            // hours:minutes:seconds, using the device's default locale.
                            String time = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
                            // insert_url reports success as a boolean, and that result picks which
                            // of the two toasts is shown.
                            if (db.insert_url(mac, null, null, portal_url, time, "Stalker")) {
                                Toast.makeText(context, "Url Saved", Toast.LENGTH_LONG).show();
                            } else Toast.makeText(context, "Url not Saved", Toast.LENGTH_LONG).show();
                        }
                        // Phones, meaning neither a TV nor a tablet, go to MainActivity, while TVs
                        // and tablets go to MainPageTv. Both routes finish the login activity
                        // right after starting the new screen.
                        if (!Utils.checkIsTelevision(context) && !Utils.isTablet(context)) {
                            context.startActivity(new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            ((AppCompatActivity) context).finish();
                        } else {
                            context.startActivity(new Intent(context, MainPageTv.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            ((AppCompatActivity) context).finish();
                        }
                    } catch (Exception e) {
                        // The try covers the preference writes, the database work, the activity
                        // start and the activity cast. Any exception in them is only printed, and
                        // because the dialog is already gone the user stays on the login screen
                        // with no message.
                        e.printStackTrace();
                    }
                } else {
                    // This covers a non-2xx reply and a 2xx reply with no body. Stored preferences
                    // are left as they were in both cases.
                    Toast.makeText(context, "invalid url or mac address", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Token> call, Throwable t) {
                // Only a transport or parsing failure reaches this point. It clears all four
                // session keys, so a session saved earlier is also removed, whereas a rejected
                // login leaves them in place.
                pd.dismiss();
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_LONG).show();
                Utils.getSharedPreferences(context).edit().remove("url").apply();
                Utils.getSharedPreferences(context).edit().remove("mac").apply();
                Utils.getSharedPreferences(context).edit().remove("token").apply();
                Utils.getSharedPreferences(context).edit().remove("type").apply();
            }
        });
    }

    /**
     * Loads the live-TV categories into livestreamcategories through a category_adapter. A missing
     * or empty list leaves any earlier adapter in place and shows no message. A non-2xx reply only
     * logs its status code.
     */
    public static void getGenres(String token, String mac, String url, final Context mContext, final RecyclerView livestreamcategories, final ProgressBar progressBar) {
        // The progress bar is shown for the duration of the request and hidden first in both
        // callbacks.
        progressBar.setVisibility(View.VISIBLE);
        // String.valueOf turns a null MAC or address into the text "null", so the log call itself
        // does not fail on null.
        Log.e("mac", String.valueOf(mac));
        Log.e("url", String.valueOf(url));
        Utils.retrofit = null;
        StalkerService service = Utils.getGsonClient(url).create(StalkerService.class);
        // The token is sent as "Bearer " followed by its value, so an empty token still produces
        // the header with nothing after the prefix.
        service.getGenres("mac=" + mac + ";stb_lang=en;timezone=Europe/Amsterdam;", "Bearer " + token).enqueue(new Callback<Genres>() {
            @Override
            public void onResponse(Call<Genres> call, Response<Genres> response) {
                Log.e("res_code", String.valueOf(response.code()));
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    if (response.body().js != null && response.body().js.size() > 0) {
                        // The null argument goes to the adapter's second parameter, and every
                        // category adapter in this class gets null in that position.
                        category_adapter adapter = new category_adapter(response.body().js, null, mContext);
                        livestreamcategories.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<Genres> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // The toast shows the throwable's message, which can be null for some failures.
                Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Loads the VOD categories into vodcategories. It also broadcasts the first category so a
     * listener can load that category's content straight away.
     */
    public static void getVodCategories(String token, String mac, final String url, final Context mContext, final RecyclerView vodcategories, final ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);
        // Unlike getGenres, this does not reset Utils.retrofit, so it relies on whatever client
        // getGsonClient already holds or builds for this address.
        StalkerService service = Utils.getGsonClient(url).create(StalkerService.class);
        service.getVodCategories("mac=" + mac + ";stb_lang=en;timezone=Europe/Amsterdam;", "Bearer " + token).enqueue(new Callback<Genres>() {
            @Override
            public void onResponse(Call<Genres> call, Response<Genres> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    if (response.body().js != null && response.body().js.size() > 0) {
                        // The broadcast reuses the action and extra name "first_live_stream" that
                        // getChannelLink uses with action 3, but here the extra holds the first
                        // category's id and its title goes under "name". Receivers of this action
                        // can get either shape of data.
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("first_live_stream").putExtra("first_live_stream", response.body().js.get(0).getId()).putExtra("name", response.body().js.get(0).getTitle()));
                        vod_category_adapter adapter = new vod_category_adapter(response.body().js, null, mContext);
                        vodcategories.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<Genres> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Loads the series categories into seriescategories with a series_category_adapter. Its
     * pattern matches getVodCategories, but it sends no broadcast.
     */
    public static void getSeriesCategories(String token, String mac, String url, final Context mContext, final RecyclerView seriescategories, final ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);
        StalkerService service = Utils.getGsonClient(url).create(StalkerService.class);
        service.getSeriesCategories("mac=" + mac + ";stb_lang=en;timezone=Europe/Amsterdam;", "Bearer " + token).enqueue(new Callback<Genres>() {
            @Override
            public void onResponse(Call<Genres> call, Response<Genres> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    if (response.body().js != null && response.body().js.size() > 0) {
                        series_category_adapter adapter = new series_category_adapter(response.body().js, null, mContext);
                        seriescategories.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<Genres> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Requests the account profile first and ignores its body, then chooses what to load from
     * type: 1 live categories, 2 VOD categories, 3 series categories, 4 account info, 5 radio
     * stations. Any other type loads nothing. Types 4 and 5 do not use url or list in the same
     * way, because those paths read the address from preferences.
     */
    public static void getAllCategories(String token, String mac, final String url, final Context mContext, final RecyclerView list, final int type, final ProgressBar progressBar) {
        StalkerService service = Utils.getGsonClient(url).create(StalkerService.class);
        service.getProfile("mac=" + mac + ";stb_lang=en;timezone=Europe/Amsterdam;", "Bearer " + token).enqueue(new Callback<AccontProfile>() {
            @Override
            public void onResponse(Call<AccontProfile> call, Response<AccontProfile> response) {
                // A non-2xx profile reply loads nothing for any type and shows no message.
                if (response.isSuccessful()) {
                    if (type == 1) {
                        getGenres(token, mac, url, mContext, list, progressBar);
                    } else if (type == 2) {
                        getVodCategories(token, mac, url, mContext, list, progressBar);
                    } else if (type == 3) {
                        getSeriesCategories(token, mac, url, mContext, list, progressBar);
                    } else if (type == 4) {
                        // getAccountInfo only logs the result, so type 4 changes nothing on
                        // screen.
                        getAccountInfo(token, mac, mContext);
                    } else if (type == 5) {
                        // Radio starts at page 1. Phones get a single-column list, and TVs and
                        // tablets get a two-column grid.
                        if (!Utils.checkIsTelevision(mContext) && !Utils.isTablet(mContext))
                            getRadioChannels(token, mac, mContext, list, 1, progressBar);
                        else
                            getRadioChannelsTv(token, mac, mContext, list, 1, progressBar);
                    }
                }
            }

            @Override
            public void onFailure(Call<AccontProfile> call, Throwable t) {
                // When the profile request fails outright, types 1 to 3 still load their
                // categories, while types 4 and 5 load nothing. All types then show the failure
                // toast.
                if (type == 1) {
                    getGenres(token, mac, url, mContext, list, progressBar);
                } else if (type == 2) {
                    getVodCategories(token, mac, url, mContext, list, progressBar);
                } else if (type == 3) {
                    getSeriesCategories(token, mac, url, mContext, list, progressBar);
                }
                Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Loads every channel, with no category or page, into liveStreams, which must already have a
     * layout manager because none is set here. A dialog stays up until the reply arrives.
     */
    public static void getAllChannels(String token, String mac, final String url, final Context mContext, final RecyclerView liveStreams) {
        final AlertDialog pd = new SpotsDialog.Builder().setContext(mContext).setMessage("Getting Channels").build();
        pd.show();
        StalkerService service = Utils.getGsonClient(url).create(StalkerService.class);
        service.getAllChannels("mac=" + mac + ";stb_lang=en;timezone=Europe/Amsterdam;", "Bearer " + token).enqueue(new Callback<Channel>() {
            @Override
            public void onResponse(Call<Channel> call, final Response<Channel> response) {
                pd.dismiss();
                if (response.isSuccessful()) {
                    // The list is taken from js.data of the reply. The two null arguments fill
                    // adapter parameters that the callers in this class always leave null.
                    channels_list_adapter adapter = new channels_list_adapter(response.body().js.data, null, mContext, null);
                    liveStreams.setAdapter(adapter);
                    // Prepares the first channel, if there is one, with action 3. It uses url, mac
                    // and token from preferences rather than this method's arguments.
                    if (response.body().js.data.size() > 0)
                        getChannelLink(response.body().js.data.get(0).getCmd(), Utils.getSharedPreferences(mContext).getString("url", ""), Utils.getSharedPreferences(mContext).getString("mac", ""), Utils.getSharedPreferences(mContext).getString("token", ""), mContext, 3,response.body().js.data.get(0).getName(),response.body().js.data.get(0).getLogo());
                }
            }

            @Override
            public void onFailure(Call<Channel> call, Throwable t) {
                pd.dismiss();
                Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Asks the portal to create a playable link for cmd, then sends the result where action
     * chooses: 1 starts JavaActivity, 2 broadcasts "link", and 3 broadcasts "first_live_stream".
     * Any other action value does nothing. In every branch, "ffmpeg" is removed from the address
     * and surrounding spaces are trimmed, so "ffmpeg X" becomes "X".
     */
    public static void getChannelLink(String cmd, String url, String mac, String token, final Context mContext, final int action, final String channel_name, final String channel_icon) {
        StalkerService service = Utils.getGsonClient(url).create(StalkerService.class);
        // The request is sent even when cmd will be used as it is, so a failed request blocks
        // playback in every branch.
        service.getLinkCreateChannel(cmd, "mac=" + mac + ";stb_lang=en;timezone=Europe/Amsterdam;", "Bearer " + token).enqueue(new Callback<GetLink>() {
            @Override
            public void onResponse(Call<GetLink> call, final Response<GetLink> response) {
                if (response.isSuccessful()) {
                    if (action == 1) {
                        // If cmd already contains the stored portal folder, cmd itself is played
                        // and the link returned by the portal is ignored. Otherwise the reply's
                        // js.cmd is used.
                        if (cmd.contains(Utils.getSharedPreferences(mContext).getString("url", ""))) {
                            mContext.startActivity(new Intent(mContext, JavaActivity.class).putExtra("channel_url", cmd.replaceAll("ffmpeg", "").trim())
                            .putExtra("channel_name",channel_name)
                            .putExtra("channel_icon",channel_icon));
                            // The logged address is not trimmed, so it can differ from the extra
                            // by leading or trailing spaces.
                            Log.e("channel_url", cmd.replaceAll("ffmpeg", ""));
                        } else {
                            mContext.startActivity(new Intent(mContext, JavaActivity.class).putExtra("channel_url", response.body().js.cmd.replaceAll("ffmpeg", "").trim())
                            .putExtra("channel_name",channel_name)
                            .putExtra("channel_icon",channel_icon));
                            Log.e("channel_url", response.body().js.cmd.replaceAll("ffmpeg", ""));
                        }
                    } else if (action == 2) {
                        if (cmd.contains(Utils.getSharedPreferences(mContext).getString("url", ""))) {
                            // Besides the cleaned address, the raw cmd goes out as link_cmd, so a
                            // receiver can request a fresh link for the same channel later.
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("link").putExtra("link", cmd.replaceAll("ffmpeg", "").trim()).putExtra("link_cmd", cmd)
                            .putExtra("channel_name",channel_name)
                            .putExtra("channel_icon",channel_icon));
                        } else {
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("link").putExtra("link", response.body().js.cmd.replaceAll("ffmpeg", "").trim()).putExtra("link_cmd", cmd)
                            .putExtra("channel_name",channel_name)
                            .putExtra("channel_icon",channel_icon));
                        }
                    } else if (action == 3) {
                        if (cmd.contains(Utils.getSharedPreferences(mContext).getString("url", ""))) {
                            // The raw cmd goes out as first_live_stream_cmd, alongside the cleaned
                            // address in first_live_stream.
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("first_live_stream").putExtra("first_live_stream", cmd.replaceAll("ffmpeg", "").trim()).putExtra("first_live_stream_cmd", cmd)
                                    .putExtra("channel_name",channel_name)
                                    .putExtra("channel_icon",channel_icon));
                        } else {
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("first_live_stream").putExtra("first_live_stream", response.body().js.cmd.replaceAll("ffmpeg", "").trim()).putExtra("first_live_stream_cmd", cmd)
                                    .putExtra("channel_name",channel_name)
                                    .putExtra("channel_icon",channel_icon));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetLink> call, Throwable t) {
                // A non-2xx reply shows nothing, and only a transport or parsing failure produces
                // this toast.
                Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Loads the first page of channels for one category into liveStreams. It prepares the first
     * channel for playback and attaches a scroll listener that fetches later pages. The dialog
     * covers only this first request, and later pages use progressBar instead.
     */
    public static void getChannelsByGenres(final String token, final String mac, final String url, final Context mContext, RecyclerView liveStreams, String category, int page, final ProgressBar progressBar) {
        final AlertDialog pd = new SpotsDialog.Builder().setContext(mContext).setMessage("Getting Channels").build();
        pd.show();
        StalkerService service = Utils.getGsonClient(url).create(StalkerService.class);
        // One-element arrays hold the page number and the last-page flag, because the anonymous
        // callback and listener can only capture effectively final variables but still need to
        // change these values.
        final int[] channelPage = {page};
        final boolean[] isLastPage = {false};
        service.getChannelsByGenres(category, page, "mac=" + mac + ";stb_lang=en;timezone=Europe/Amsterdam;", "Bearer " + token).enqueue(new Callback<Channel>() {
            @Override
            public void onResponse(Call<Channel> call, final Response<Channel> response) {
                pd.dismiss();
                if (response.isSuccessful()) {
                    // A new LinearLayoutManager is installed on every successful load, and the
                    // scroll listener measures positions through this same instance.
                    final LinearLayoutManager manager = new LinearLayoutManager(mContext);
                    liveStreams.setLayoutManager(manager);
                    // The adapter is built before the size check but attached only when the page
                    // has items. An empty first page leaves the old adapter on screen and marks
                    // the list as finished.
                    final channels_list_adapter adapter = new channels_list_adapter(response.body().js.data, null, mContext, null);
                    if (response.body().js.data.size()>0) {
                        Log.e("page_size_total","Page "+channelPage[0]+" Size "+response.body().js.maxPageItems+" Total "+response.body().js.totalItems);
                        liveStreams.setAdapter(adapter);
                        // Preparing the first channel with action 3 broadcasts it as
                        // first_live_stream. It reads url, mac and token from preferences, as
                        // getAllChannels does.
                        getChannelLink(response.body().js.data.get(0).getCmd(), Utils.getSharedPreferences(mContext).getString("url", ""), Utils.getSharedPreferences(mContext).getString("mac", ""), Utils.getSharedPreferences(mContext).getString("token", ""), mContext, 3,response.body().js.data.get(0).getName(),response.body().js.data.get(0).getLogo());
                        // A page shorter than maxPageItems is the last one. For example, with
                        // maxPageItems 14, a first page of 10 items stops paging, while a page of
                        // exactly 14 allows more.
                        if (response.body().js.data.size()<response.body().js.maxPageItems) isLastPage[0] = true;
                        else isLastPage[0] = false;
                    } else {
                        isLastPage[0] = true;
                    }
                    // The listener is added on each successful first-page load and stays attached
                    // to liveStreams.
                    liveStreams.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                        }

                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);

                            // Child count is the number of rows laid out now, item count is
                            // everything the adapter holds, and the first visible position places
                            // the window inside that range.
                            int visibleItemCount = manager.getChildCount();
                            int totalItemCount = manager.getItemCount();
                            int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                            // isLastPage is set from the first page only. Later pages stop loading
                            // once the adapter count reaches totalItems.
                            if (!isLastPage[0]) {
                                if (dy > 0) //check for scroll down
                                {
                                    // More items load only when four things hold: the last item
                                    // is on screen, the first visible position is valid
                                    // (findFirstVisibleItemPosition returns -1 when nothing is
                                    // laid out), at least one full page is held, and no page is
                                    // still loading (the progress bar shows while one is). For
                                    // example, 8 visible rows starting at position 12 with 20
                                    // items gives 8 + 12 >= 20.
                                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= response.body().js.maxPageItems && progressBar.getVisibility() != View.VISIBLE) {
                                        // For example, with 14 items per page and totalItems 40,
                                        // the adapter holds 14 and then asks for page 2, holds 28
                                        // and asks for page 3, and at 40 stops asking.
                                        if (adapter.getItemCount() < response.body().js.totalItems) {
                                            // The page is advanced before the request is sent; the
                                            // next one is asked for once this one has arrived.
                                            channelPage[0]++;
                                            // getChannelsByGenresPagination shows progressBar at
                                            // once. That visible bar is the in-flight guard in the
                                            // condition above, so fast scrolling cannot send the
                                            // same page twice.
                                            getChannelsByGenresPagination(token, mac, url, mContext, adapter, category, channelPage[0], progressBar);
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<Channel> call, Throwable t) {
                // The failure only closes the dialog. Unlike the other loaders, it shows no toast,
                // and no listener is attached.
                pd.dismiss();
            }
        });
    }

    /**
     * Appends one more page of channels for the category to an adapter that already exists.
     * progressBar is visible from the request until its reply, which the scroll listeners read as
     * "a page is loading". Empty pages and non-2xx replies add nothing.
     */
    public static void getChannelsByGenresPagination(String token, String mac, String url, final Context mContext, final channels_list_adapter adapter, String category, int page, final ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);
        StalkerService service = Utils.getGsonClient(url).create(StalkerService.class);
        service.getChannelsByGenres(category, page, "mac=" + mac + ";stb_lang=en;timezone=Europe/Amsterdam;", "Bearer " + token).enqueue(new Callback<Channel>() {
            @Override
            public void onResponse(Call<Channel> call, Response<Channel> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    if (response.body().js.data.size() > 0) {
                        // addList is given the new page's items, and the adapter keeps its earlier
                        // items.
                        adapter.addList(response.body().js.data);
                    }
                }
            }

            @Override
            public void onFailure(Call<Channel> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Loads the first page of VOD items for a category into a grid, then pages further on scroll,
     * in the same way as getChannelsByGenres. The pb bar doubles as the loading indicator and the
     * in-flight guard.
     */
    public static void getAVodByCategory(String token, final String mac, String url, final Context mContext, final RecyclerView rec, String category, int page, final ProgressBar pb) {
        final boolean[] isLastPage = {false};
        final int[] vodPage = {page};
        pb.setVisibility(View.VISIBLE);
        StalkerService service = Utils.getGsonClient(url).create(StalkerService.class);
        service.getOrderVodList(category, page, "mac=" + mac + ";stb_lang=en;timezone=Europe/Amsterdam;", "Bearer " + token).enqueue(new Callback<Vod>() {
            @Override
            public void onResponse(Call<Vod> call, Response<Vod> response) {
                pb.setVisibility(View.GONE);
                GridLayoutManager manager;
                // Landscape uses 4 columns with spacing decoration, added once per grid; portrait
                // uses 3 columns without it. The layout manager is installed before success is
                // checked, so it changes even on a non-2xx reply.
                if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // The decoration spaces cells by the fab_margin dimension. Because it is added
                    // only while the grid has no decorations, reloading in landscape does not
                    // stack spacing.
                    ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(mContext, R.dimen.fab_margin);
                    manager = new GridLayoutManager(mContext, 4);
                    if (rec.getItemDecorationCount() == 0)
                        rec.addItemDecoration(itemOffsetDecoration);
                } else {
                    manager = new GridLayoutManager(mContext, 3);
                }
                rec.setLayoutManager(manager);
                if (response.isSuccessful()) {
                    // The adapter is attached only when the first page has items, and an empty
                    // page marks the grid as finished.
                    final vod_list_adapter adapter = new vod_list_adapter(response.body().js.data, null, mContext);
                    if (response.body().js.data.size()>0) {
                        Log.e("page_size_total","Page "+vodPage[0]+" Size "+response.body().js.maxPageItems+" Total "+response.body().js.totalItems);
                        rec.setAdapter(adapter);
                        // Uses the same last-page rule as the channel list: a page shorter than
                        // maxPageItems ends paging.
                        if (response.body().js.data.size()<response.body().js.maxPageItems) isLastPage[0] = true;
                        else isLastPage[0] = false;
                    } else {
                        isLastPage[0] = true;
                    }
                    // manager is assigned in two branches, so it is not effectively final. The
                    // copy lets the anonymous listener capture it.
                    final GridLayoutManager finalManager = manager;
                    rec.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                        }

                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);

                            int visibleItemCount = finalManager.getChildCount();
                            int totalItemCount = finalManager.getItemCount();
                            int firstVisibleItemPosition = finalManager.findFirstVisibleItemPosition();
                            if (!isLastPage[0]) {
                                if (dy > 0) //check for scroll down
                                {
                                    // The trigger is the same as for channels. With 4 columns, the
                                    // child and item counts are cells, so the last row being
                                    // visible can satisfy it.
                                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= response.body().js.maxPageItems && pb.getVisibility() != View.VISIBLE) {
                                        if (adapter.getItemCount() < response.body().js.totalItems) {
                                            vodPage[0]++;
                                            // getAllVodPagination turns pb on before the reply
                                            // comes back, which blocks a second request until the
                                            // page arrives.
                                            getAllVodPagination(token, mac, url, mContext, adapter, category, vodPage[0], pb);
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<Vod> call, Throwable t) {
                pb.setVisibility(View.GONE);
                Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Creates a playable link for a VOD cmd and starts JavaActivity with it. Unlike
     * getChannelLink, it always uses the address returned by the portal and never cmd itself. The
     * name and image go out as the channel name and icon extras that the player reads for
     * channels.
     */
    public static void getVodLink(String cmd, String url, String mac, String token, final Context mContext, final String name, final String image) {
        StalkerService service = Utils.getGsonClient(url).create(StalkerService.class);
        service.getLinkCreateVod(cmd, "mac=" + mac + ";stb_lang=en;timezone=Europe/Amsterdam;", "Bearer " + token).enqueue(new Callback<GetLink>() {
            @Override
            public void onResponse(Call<GetLink> call, final Response<GetLink> response) {
                if (response.isSuccessful()) {
                    // The reply's cmd has "ffmpeg" removed and surrounding spaces trimmed before
                    // it is passed on as channel_url.
                    mContext.startActivity(new Intent(mContext, JavaActivity.class).putExtra("channel_url", response.body().js.cmd.replaceAll("ffmpeg", "").trim())
                    .putExtra("channel_name",name)
                    .putExtra("channel_icon",image));
                    Log.e("channel_url", response.body().js.cmd.replaceAll("ffmpeg", ""));
                }
            }

            @Override
            public void onFailure(Call<GetLink> call, Throwable t) {
                // A non-2xx reply neither starts playback nor shows a message.
                Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Appends one more page of VOD items for a category to an existing vod_list_adapter. The call
     * is built first and pb is shown before enqueue, so the guard is in place before any reply can
     * arrive.
     */
    public static void getAllVodPagination(String token, String mac, String url, final Context mContext, final vod_list_adapter adapter, String category, int page, final ProgressBar pb) {
        StalkerService service = Utils.getGsonClient(url).create(StalkerService.class);
        Call<Vod> call = service.getOrderVodList(category, page, "mac=" + mac + ";stb_lang=en;timezone=Europe/Amsterdam;", "Bearer " + token);
        pb.setVisibility(View.VISIBLE);
        call.enqueue(new Callback<Vod>() {
            @Override
            public void onResponse(Call<Vod> call, Response<Vod> response) {
                pb.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    if (response.body().js.data.size() > 0) {
                        // Only non-empty pages are appended, so an empty page simply hides pb.
                        adapter.addList(response.body().js.data);
                    }
                }
            }

            @Override
            public void onFailure(Call<Vod> call, Throwable t) {
                pb.setVisibility(View.GONE);
                Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Loads the first page of series for a category into a grid and pages further on scroll.
     * Unlike the VOD grid, the layout manager is installed only after a successful reply, so a
     * failed load leaves the previous layout alone.
     */
    public static void getSeriesByCategory(String token, String mac, String url, final Context mContext, final RecyclerView series_rec, String category, int page, final ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);
        StalkerService service = Utils.getGsonClient(url).create(StalkerService.class);
        final int[] seriesPage = {page};
        final boolean[] isLastPage = {false};
        service.getOrderSeriesList(category, page, "mac=" + mac + ";stb_lang=en;timezone=Europe/Amsterdam;", "Bearer " + token).enqueue(new Callback<Series>() {
            @Override
            public void onResponse(Call<Series> call, Response<Series> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    GridLayoutManager manager;
                    // The decoration is created in both orientations but only added in landscape,
                    // once per grid.
                    ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(mContext, R.dimen.fab_margin);
                    if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        manager = new GridLayoutManager(mContext, 4);
                        if (series_rec.getItemDecorationCount() == 0)
                            series_rec.addItemDecoration(itemOffsetDecoration);
                    } else {
                        manager = new GridLayoutManager(mContext, 3);
                    }
                    series_rec.setLayoutManager(manager);
                    // The adapter is attached only when the page has items, and an empty first
                    // page marks the list as finished.
                    final series_list_adapter adapter = new series_list_adapter(response.body().js.data, null, mContext);
                    if (response.body().js.data.size()>0) {
                        Log.e("page_size_total","Page "+seriesPage[0]+" Size "+response.body().js.maxPageItems+" Total "+response.body().js.totalItems);
                        series_rec.setAdapter(adapter);
                    // A short page, with fewer items than maxPageItems, means no further pages
                    // will be requested.
                    if (response.body().js.data.size()<response.body().js.maxPageItems) isLastPage[0] = true;
                    else isLastPage[0] = false;
                    } else {
                        isLastPage[0] = true;
                    }
                    final GridLayoutManager finalManager = manager;
                    series_rec.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                        }

                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);

                            int visibleItemCount = finalManager.getChildCount();
                            int totalItemCount = finalManager.getItemCount();
                            int firstVisibleItemPosition = finalManager.findFirstVisibleItemPosition();
                            if (!isLastPage[0]) {
                                if (dy > 0) //check for scroll down
                                {
                                    // Uses the same trigger as the other grids, guarded by
                                    // progressBar, which getSeriesByCategoryPagination shows while
                                    // a page loads.
                                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= response.body().js.maxPageItems && progressBar.getVisibility() != View.VISIBLE) {
                                        if (adapter.getItemCount() < response.body().js.totalItems) {
                                            seriesPage[0]++;
                                            // The page counter is raised before the request, so
                                            // each scroll that passes the guard asks for the next
                                            // number once.
                                            getSeriesByCategoryPagination(token, mac, url, mContext, adapter, category, seriesPage[0], progressBar);
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<Series> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Fetches the seasons and episodes of one series, then opens series_info on phones or
     * Series_Details_tv on TVs and tablets. Both the chosen series and the reply go into the
     * intent as Gson JSON strings, so the receiving screen must parse them back into the same
     * model types. A non-2xx reply closes the dialog and does nothing more.
     */
    public static void getSeriesDetail(String token, String mac, String url, final Context mContext, String seriesId, final SeriesDatum seriesDatum) {
        final AlertDialog pd = new SpotsDialog.Builder().setContext(mContext).setMessage("Getting Series Detail...").build();
        pd.show();
        StalkerService service = Utils.getGsonClient(url).create(StalkerService.class);
        service.getSeriesDetail(seriesId, "mac=" + mac + ";stb_lang=en;timezone=Europe/Amsterdam;", "Bearer " + token).enqueue(new Callback<Series>() {
            @Override
            public void onResponse(Call<Series> call, Response<Series> response) {
                pd.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    if (!Utils.checkIsTelevision(mContext) && !Utils.isTablet(mContext)) {
                        // Gson writes seriesDatum as it is, so the extra carries the same item the
                        // user picked from the list rather than data from this reply.
                        mContext.startActivity(new Intent(mContext, series_info.class).putExtra("series_data", new Gson().toJson(seriesDatum)).putExtra("season_episode_data", new Gson().toJson(response.body())));
                    } else {
                        mContext.startActivity(new Intent(mContext, Series_Details_tv.class).putExtra("series_data", new Gson().toJson(seriesDatum)).putExtra("season_episode_data", new Gson().toJson(response.body())));
                    }
                }
            }

            @Override
            public void onFailure(Call<Series> call, Throwable t) {
                pd.dismiss();
                Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Creates a playable link for one episode, identified by cmd and seriesId, and starts
     * JavaActivity with the cleaned address returned by the portal, together with the given name
     * and image.
     */
    public static void getSeriesLink(String cmd, String url, String mac, String token, final Context mContext, String seriesId, final String name, final String image) {
        StalkerService service = Utils.getGsonClient(url).create(StalkerService.class);
        service.getLinkCreateSeries(cmd, seriesId, "mac=" + mac + ";stb_lang=en;timezone=Europe/Amsterdam;", "Bearer " + token).enqueue(new Callback<GetLink>() {
            @Override
            public void onResponse(Call<GetLink> call, final Response<GetLink> response) {
                if (response.isSuccessful()) {
                    // Uses the same cleaning as the other players: every "ffmpeg" is removed and
                    // surrounding spaces are trimmed.
                    mContext.startActivity(new Intent(mContext, JavaActivity.class).putExtra("channel_url", response.body().js.cmd.replaceAll("ffmpeg", "").trim())
                    .putExtra("channel_name",name)
                    .putExtra("channel_icon",image));
                    Log.e("channel_url", response.body().js.cmd.replaceAll("ffmpeg", ""));
                }
            }

            @Override
            public void onFailure(Call<GetLink> call, Throwable t) {
                Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Appends one more page of series to an existing series_list_adapter. Unlike the other
     * pagination methods, it passes the reply's list to addList without checking its size, so an
     * empty page appends nothing.
     */
    public static void getSeriesByCategoryPagination(String token, String mac, String url, final Context mContext, final series_list_adapter adapter, String category, int page, final ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);
        StalkerService service = Utils.getGsonClient(url).create(StalkerService.class);
        service.getOrderSeriesList(category, page, "mac=" + mac + ";stb_lang=en;timezone=Europe/Amsterdam;", "Bearer " + token).enqueue(new Callback<Series>() {
            @Override
            public void onResponse(Call<Series> call, Response<Series> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    adapter.addList(response.body().js.data);
                }
            }

            @Override
            public void onFailure(Call<Series> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Shows today's EPG for one stream, using the page pageNo, in epg_rec. Today's date is taken
     * from the device clock and time zone, so near midnight it can differ from the portal's date.
     * An empty schedule gives a toast instead of an adapter.
     */
    public static void getChannelEpg(String token, String mac, String url, final Context mContext, RecyclerView epg_rec, String stream_id, int pageNo) {
        final AlertDialog pd = new SpotsDialog.Builder().setContext(mContext).setMessage("Getting Epg...").build();
        pd.show();
        // The pattern yields a four-digit year, two-digit month and two-digit day joined by
        // hyphens. The suppression covers the default-locale warning.
        @SuppressLint("SimpleDateFormat") final String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        StalkerService service = Utils.getGsonClient(url).create(StalkerService.class);
        service.getDateTable(stream_id, date, pageNo, "mac=" + mac + ";stb_lang=en;timezone=Europe/Amsterdam;", "Bearer " + token).enqueue(new Callback<EpgTable>() {
            @Override
            public void onResponse(Call<EpgTable> call, Response<EpgTable> response) {
                pd.dismiss();
                if (response.isSuccessful()) {
                    Log.e("date", date);
                    if (response.body().js.data.size() > 0)
                        Log.e("epg", String.valueOf(response.body().js.data.get(0)));
                    // The adapter is built before the size check but attached only when the list
                    // has items, and any earlier adapter stays when the list is empty.
                    epg_list_adapter adapter = new epg_list_adapter(response.body().js.data, mContext, null);
                    if (response.body().js.data.size() > 0) {
                        epg_rec.setAdapter(adapter);
                    } else
                        Toast.makeText(mContext, "No Epg Found for this Channel", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<EpgTable> call, Throwable t) {
                pd.dismiss();
                Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Fetches the EPG week and only logs each day's fMysql value. A reply without a body logs
     * nothing.
     */
    public static void getWeek(String token, String mac, String url, final Context mContext) {
        StalkerService service = Utils.getGsonClient(url).create(StalkerService.class);
        // Retrofit gives a null body for a non-2xx reply, so those replies fall under the no-body
        // case and log nothing.
        service.getWeek("mac=" + mac + ";stb_lang=en;timezone=Europe/Amsterdam;", "Bearer " + token).enqueue(new Callback<EpgWeekJs>() {
            @Override
            public void onResponse(Call<EpgWeekJs> call, Response<EpgWeekJs> response) {
                if (response.body() != null)
                    for (int i = 0; i < response.body().js.size(); ++i) {
                        Log.e("week", response.body().js.get(i).fMysql);
                    }
            }

            @Override
            public void onFailure(Call<EpgWeekJs> call, Throwable t) {
                Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Uses getClient rather than getGsonClient and reads the body as a plain String. The address
     * comes from preferences. The result is only logged.
     */
    public static void getAccountInfo(final String token, final String mac, final Context mContext) {
        final String url = Utils.getSharedPreferences(mContext).getString("url", "");
        StalkerService service = Utils.getClient(url).create(StalkerService.class);
        // The request is typed as a String, so the reply stays raw text and is not parsed into a
        // model.
        service.getAccountInfo("mac=" + mac + ";stb_lang=en;timezone=Europe/Amsterdam;", "Bearer " + token).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The status code is logged before the success check, so failed replies still
                // leave a trace in the log.
                Log.e("response_code_for_info",String.valueOf(response.code()));
                if (response.isSuccessful() && response.body() != null) {
                    Log.e("account_info", response.body());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Loads the first page of radio stations into a single-column list for phones. Clicking a
     * station starts JavaActivity in radio mode, and focus changes swap the row background for
     * D-pad use. The address comes from preferences instead of an argument, so Authenticate must
     * have stored it.
     */
    public static void getRadioChannels(final String token, final String mac, final Context mContext, final RecyclerView radio_list, int page, final ProgressBar progressBar) {
        final AlertDialog pd = new SpotsDialog.Builder().setContext(mContext).setMessage("Getting Channels").build();
        pd.show();
        // One-element arrays carry the page number and the last-page flag into the anonymous
        // listener, which needs to change them.
        final int[] radioChannelPage = {page};
        final boolean[] isLastPage = {false};
        final String url = Utils.getSharedPreferences(mContext).getString("url", "");
        StalkerService service = Utils.getGsonClient(url).create(StalkerService.class);
        service.getRadioChannels(page, "mac=" + mac + ";stb_lang=en;timezone=Europe/Amsterdam;", "Bearer " + token).enqueue(new Callback<Radio>() {
            @Override
            public void onResponse(Call<Radio> call, Response<Radio> response) {
                pd.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    // The scroll listener below measures positions through this
                    // LinearLayoutManager.
                    final LinearLayoutManager manager = new LinearLayoutManager(mContext);
                    radio_list.setLayoutManager(manager);
                    final radio_list_adapter adapter = new radio_list_adapter(response.body().getJs().getData(), mContext);
                    // The adapter must store each row's ViewHolder as the view's tag, because the
                    // click handler casts the tag to recover the adapter position.
                    adapter.setOnItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
                            int position = holder.getAdapterPosition();
                            Intent intent = new Intent(mContext, JavaActivity.class);
                            // The station is looked up by adapter position in the list from this
                            // first reply, and its cmd is cleaned the same way as channel links
                            // before it is passed as channel_url.
                            intent.putExtra("channel_url", response.body().getJs().getData().get(position).getCmd().replaceAll("ffmpeg", "").trim());
                            intent.putExtra("channel_name", response.body().getJs().getData().get(position).getName());
                            // is_radio tells JavaActivity that the stream is a radio station, and
                            // no channel_icon is sent on this path.
                            intent.putExtra("is_radio", true);
                            mContext.startActivity(intent);
                        }
                    });
                    // Focus swaps the row between the highlight and transparent drawables, so a
                    // remote-control user can see which row is selected.
                    adapter.setOnItemSelectedListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                v.setBackground(mContext.getResources().getDrawable(R.drawable.highlight));
                            } else {
                                v.setBackground(mContext.getResources().getDrawable(R.drawable.transparent_list_item));
                            }
                        }
                    });
                    if (response.body().getJs().getData().size()>0) {
                        Log.e("page_size_total","Page "+radioChannelPage[0]+" Size "+response.body().getJs().getMaxPageItems()+" Total "+response.body().getJs().getTotalItems());
                        radio_list.setAdapter(adapter);
                        // Paging stops when the first page is shorter than maxPageItems. After
                        // that, the adapter count reaching getTotalItems ends further requests.
                        if (response.body().getJs().getData().size()<response.body().getJs().getMaxPageItems()) isLastPage[0] = true;
                        else isLastPage[0] = false;
                    } else {
                        isLastPage[0] = true;
                    }
                    radio_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                        }

                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);

                            int visibleItemCount = manager.getChildCount();
                            int totalItemCount = manager.getItemCount();
                            int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                            if (!isLastPage[0]) {
                                if (dy > 0) //check for scroll down
                                {
                                    // The trigger is the same as for channels: the last row is on
                                    // screen, at least one full page is held, and progressBar is
                                    // hidden.
                                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= response.body().getJs().getMaxPageItems() && progressBar.getVisibility() != View.VISIBLE) {
                                        if (adapter.getItemCount() < response.body().getJs().getTotalItems()) {
                                            radioChannelPage[0]++;
                                            // The address is read from preferences again here, and
                                            // the page counter was already raised before the call.
                                            getRadioChannelsPagination(token, mac, Utils.getSharedPreferences(mContext).getString("url", ""), mContext, adapter, radioChannelPage[0], progressBar);
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<Radio> call, Throwable t) {
                pd.dismiss();
                Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Appends one more page of radio stations to an existing radio_list_adapter. It reads the
     * address from preferences itself. progressBar is shown until the reply, which serves as the
     * scroll listeners' in-flight guard.
     */
    public static void getRadioChannelsPagination(String token, String mac, String url, final Context mContext, final radio_list_adapter adapter, int page, final ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);
        final String server_url = Utils.getSharedPreferences(mContext).getString("url", "");
        StalkerService service = Utils.getGsonClient(server_url).create(StalkerService.class);
        service.getRadioChannels(page, "mac=" + mac + ";stb_lang=en;timezone=Europe/Amsterdam;", "Bearer " + token).enqueue(new Callback<Radio>() {
            @Override
            public void onResponse(Call<Radio> call, Response<Radio> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    // A body is required before the list is read, and empty pages are ignored.
                    if (response.body() != null) {
                        if (response.body().getJs().getData().size() > 0) {
                            adapter.addList(response.body().getJs().getData());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Radio> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * TV and tablet version of getRadioChannels. It uses a two-column grid and a different dialog
     * message, but the same click, focus and paging behaviour. GridLayoutManager is a
     * LinearLayoutManager, so the scroll logic reads positions the same way, counting cells rather
     * than rows.
     */
    public static void getRadioChannelsTv(final String token, final String mac, final Context mContext, final RecyclerView radio_list, int page, final ProgressBar progressBar) {
        final AlertDialog pd = new SpotsDialog.Builder().setContext(mContext).setMessage("Getting Radio Stations").build();
        pd.show();
        final int[] radioChannelPage = {page};
        final boolean[] isLastPage = {false};
        final String url = Utils.getSharedPreferences(mContext).getString("url", "");
        StalkerService service = Utils.getGsonClient(url).create(StalkerService.class);
        service.getRadioChannels(page, "mac=" + mac + ";stb_lang=en;timezone=Europe/Amsterdam;", "Bearer " + token).enqueue(new Callback<Radio>() {
            @Override
            public void onResponse(Call<Radio> call, Response<Radio> response) {
                pd.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    // With two columns, the child and item counts below count cells, so one
                    // visible row adds two to the count.
                    final GridLayoutManager manager = new GridLayoutManager(mContext, 2);
                    radio_list.setLayoutManager(manager);
                    final radio_list_adapter adapter = new radio_list_adapter(response.body().getJs().getData(), mContext);
                    adapter.setOnItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
                            int position = holder.getAdapterPosition();
                            Intent intent = new Intent(mContext, JavaActivity.class);
                            // The clicked cell's cmd is cleaned of "ffmpeg" and trimmed, and
                            // is_radio marks the stream for the player.
                            intent.putExtra("channel_url", response.body().getJs().getData().get(position).getCmd().replaceAll("ffmpeg", "").trim());
                            intent.putExtra("channel_name", response.body().getJs().getData().get(position).getName());
                            intent.putExtra("is_radio", true);
                            mContext.startActivity(intent);
                        }
                    });
                    adapter.setOnItemSelectedListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                // The highlight drawable marks the focused cell, and losing focus
                                // restores the transparent background.
                                v.setBackground(mContext.getResources().getDrawable(R.drawable.highlight));
                            } else {
                                v.setBackground(mContext.getResources().getDrawable(R.drawable.transparent_list_item));

                            }
                        }
                    });
                    if (response.body().getJs().getData().size()>0) {
                        Log.e("page_size_total","Page "+radioChannelPage[0]+" Size "+response.body().getJs().getMaxPageItems()+" Total "+response.body().getJs().getTotalItems());
                        radio_list.setAdapter(adapter);
                        // A first page shorter than maxPageItems stops paging. Otherwise, later
                        // pages load until the adapter holds getTotalItems stations.
                        if (response.body().getJs().getData().size()<response.body().getJs().getMaxPageItems()) isLastPage[0] = true;
                        else isLastPage[0] = false;
                    } else {
                        isLastPage[0] = true;
                    }
                    radio_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                        }

                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);

                            int visibleItemCount = manager.getChildCount();
                            int totalItemCount = manager.getItemCount();
                            int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                            if (!isLastPage[0]) {
                                if (dy > 0) //check for scroll down
                                {
                                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= response.body().getJs().getMaxPageItems() && progressBar.getVisibility() != View.VISIBLE) {
                                        if (adapter.getItemCount() < response.body().getJs().getTotalItems()) {
                                            radioChannelPage[0]++;
                                            // getRadioChannelsPagination shows progressBar at
                                            // once, so further scrolling cannot request the same
                                            // page twice while it loads.
                                            getRadioChannelsPagination(token, mac, Utils.getSharedPreferences(mContext).getString("url", ""), mContext, adapter, radioChannelPage[0], progressBar);
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<Radio> call, Throwable t) {
                pd.dismiss();
                Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

}
