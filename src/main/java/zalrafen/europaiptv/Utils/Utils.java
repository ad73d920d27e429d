/*
 * Shared helpers for an IPTV client. Two lazily built Retrofit clients (one with Gson, one with
 * the scalars converter) and a cached default SharedPreferences hold shared static state. The
 * stored "url", "username", "password" and "type" preferences drive the account-type checks and
 * the live, movie and series stream links. The helpers also detect tablet and TV devices, and
 * break_link pulls server, username and password from an m3u link and passes them to the XC login.
 */
package zalrafen.europaiptv.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.widget.Toast;

import zalrafen.europaiptv.Network_Operations.network_operations_xc;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class Utils {

    /**
     * Built on the first getGsonClient call; later calls return this instance and ignore their url
     * argument.
     */
    public static Retrofit retrofit = null;
    private static SharedPreferences prefs;
    /**
     * Same caching as retrofit, but for the scalars-converter client built by getClient.
     */
    public static Retrofit retrofitScalar = null;


    /**
     * Each call builds a fresh OkHttpClient with five-minute connect, write and read timeouts, but
     * only the first call's client and url go into the cached Retrofit.
     */
    public static Retrofit getGsonClient(String url) {
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES).build();

        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create()).client(client)
                    .build();
        }

        return retrofit;
    }

    public static Retrofit getClient(String url) {
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES).build();

        if (retrofitScalar == null) {
            retrofitScalar = new Retrofit.Builder().baseUrl(url)
                    .addConverterFactory(ScalarsConverterFactory.create()).client(client)
                    .build();
        }

        return retrofitScalar;
    }

    /**
     * Caches the default preferences from the first context passed, so every stream-link and type
     * helper reads the same store.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return prefs;
    }

    /**
     * The character at index of name, for a round letter icon; "" when name is too short to have
     * one there.
     */
    public static String letterAt(String name, int index) {
        return index < name.length() ? String.valueOf(name.charAt(index)) : "";
    }

    public static boolean isStalker(Context context) {
        // A missing "type" reads as "", so both isStalker and isXC return false until a type is
        // saved.
        return getSharedPreferences(context).getString("type", "").equals("Stalker");
    }

    public static boolean isXC(Context context) {
        return getSharedPreferences(context).getString("type", "").equals("XC");
    }

    public static String getChannelLink(int stream_id, Context context) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getSharedPreferences(context).getString("url", "") + "live/");
        buffer.append(getSharedPreferences(context).getString("username", ""));
        buffer.append("/");
        buffer.append(getSharedPreferences(context).getString("password", ""));
        buffer.append("/");
        buffer.append(stream_id);
        buffer.append(".");
        buffer.append("ts");
        return buffer.toString();
    }

    /**
     * Same layout as getChannelLink under "movie/", with the caller's extension in place of "ts".
     */
    public static String getVodLink(int stream_id, String extension, Context context) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getSharedPreferences(context).getString("url", "") + "movie/");
        buffer.append(getSharedPreferences(context).getString("username", ""));
        buffer.append("/");
        buffer.append(getSharedPreferences(context).getString("password", ""));
        buffer.append("/");
        buffer.append(stream_id);
        buffer.append(".");
        buffer.append(extension);
        return buffer.toString();
    }

    public static boolean isTablet(Context context) {
        // Masks out the screen-size class and accepts large or anything larger, such as xlarge.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean checkIsTelevision(Context context) {
        boolean leanback = (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
        if (!leanback) {
            // Devices that are not in TV UI mode still count as television when they report no
            // touchscreen feature.
            leanback = !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);
        }
        return leanback;
    }

    public static void break_link(String link, Context context) {

        /*
        In order to login as XC you need following data
        1. server
        2. username
        3. password
         */
        if (link.contains("type=m3u") || link.contains("type=m3u_plus")) {
            String server, username, password;
            int index = link.indexOf("//") + 2;
            server = link.substring(index);
            server = server.substring(0, server.indexOf("/") + 1);
            server = link.substring(0, index + server.length());
            // The offset of 9 skips the length of "username="; the same holds for "password="
            // below.
            index = link.indexOf("username=") + 9;
            username = link.substring(index);
            // a value without a following "&" runs to the end of the link
            if (username.indexOf("&") >= 0) {
                username = link.substring(index, index + username.indexOf("&"));
            }
            index = link.indexOf("password=") + 9;
            password = link.substring(index);
            if (password.indexOf("&") >= 0) {
                password = link.substring(index, index + password.indexOf("&"));
            }
            network_operations_xc.login(server, username, password, context);
        } else {
            Toast.makeText(context, "Invalid URL", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Same layout as getVodLink under "series/", but the episode id arrives as a String.
     */
    public static String getSeriesEpisodeLink(Context context, String stream_id, String extension) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getSharedPreferences(context).getString("url", "") + "series/");
        buffer.append(getSharedPreferences(context).getString("username", ""));
        buffer.append("/");
        buffer.append(getSharedPreferences(context).getString("password", ""));
        buffer.append("/");
        buffer.append(stream_id);
        buffer.append(".");
        buffer.append(extension);
        return buffer.toString();
    }
}
