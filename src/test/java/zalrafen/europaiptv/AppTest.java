/*
 * Base class for the Robolectric tests, with helpers that drive screens the way the system and a
 * user would. newProcess runs before each test and clears the app's static caches. closeScreens
 * runs after each test, waits for Retrofit calls to finish, then destroys every screen recorded in
 * screens by start. await is the core wait, turning the main looper until a condition holds; next,
 * toast and rows build on it, and the other helpers lay out, scroll, read and press views.
 */
package zalrafen.europaiptv;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import standin.StandInServer;
import zalrafen.europaiptv.Utils.Utils;

/**
 * What the tests share: the stand-in servers (one per test JVM, on a free loopback port), a start
 * like a new process, and waits that let the network answer while the main looper runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Created on the first test and kept for the rest of the JVM. base() gives its root with the
     * trailing slash that Retrofit base URLs need.
     */
    static StandInServer server;

    static String base() {
        return "http://127.0.0.1:" + server.port() + "/";
    }

    @Before
    public void newProcess() throws Exception {
        if (server == null) {
            server = new StandInServer(0);
        }
        // The host's part: a new process starts with the app's caches empty.
        for (String name : new String[]{"prefs", "retrofit", "retrofitScalar"}) {
            // These names must match Utils's static fields; a rename there makes getDeclaredField
            // throw, which fails every test here.
            Field field = Utils.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // Picasso's singleton and LocalBroadcastManager's instance are cleared too, so each is
        // built again for this test's application.
        for (Field field : new Field[]{Picasso.class.getDeclaredField("singleton"), LocalBroadcastManager.class.getDeclaredField("mInstance")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
        AppStartTest.startHost();
        screens.clear();
    }

    /**
     * Lets the calls still under way answer, then closes every screen, so nothing of this test
     * reaches the next one.
     */
    @After
    public void closeScreens() {
        // Waits first, so no callback lands on a screen that is already destroyed.
        await(() -> idle(Utils.retrofit) && idle(Utils.retrofitScalar));
        for (ActivityController<?> controller : screens.values()) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyClosed) {
                // a screen the test closed itself
            }
        }
    }

    static boolean idle(Retrofit retrofit) {
        // A Retrofit that was never built counts as idle. The cast holds only while Utils builds
        // its Retrofit on an OkHttpClient.
        return retrofit == null || ((OkHttpClient) retrofit.callFactory()).dispatcher().runningCallsCount() == 0;
    }

    /** The screens of an ordinary phone and TV, for the lists that a user pages by scrolling. */
    static final String PHONE_SCREEN = "w411dp-h891dp-xxhdpi", TV_SCREEN = "w960dp-h540dp-land-xhdpi";

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A phone has a touchscreen; without one the app takes the device for a TV. */
    static void phone() {
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, true);
    }

    /** A TV has no touchscreen. */
    static void tv() {
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, false);
    }

    /**
     * Every screen started through start, keyed by its activity, so that closeScreens can destroy
     * it and close can find it.
     */
    static final Map<Activity, ActivityController<?>> screens = new HashMap<>();

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        screens.put(controller.get(), controller);
        return controller.setup().get();
    }

    /** What the system does with a screen that called finish(): it closes it. */
    static void close(Activity finished) {
        assertTrue(finished.isFinishing());
        // remove hands back the controller and drops it, so closing the same screen twice ends in
        // a NullPointerException.
        screens.remove(finished).pause().stop().destroy();
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app(), type));
    }

    /** Runs the main looper and waits (ten seconds at most) until the value is there. */
    static <T> T await(Supplier<T> value) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Retrofit posts its callbacks to the main looper, so they only run while the looper
            // is idled here.
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            // A Supplier of Boolean waits for true; any other type waits for a non-null value,
            // such as a toast's text.
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting");
        return null;
    }

    /** The next screen the activity opened, once it has. */
    static Intent next(Activity activity) {
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    /** Opens the screen the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        assertNotNull(intent);
        return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    static String toast() {
        // Returns at once if any toast has been shown so far, an older one included.
        return await(ShadowToast::getTextOfLatestToast);
    }

    /** The list's rows once the list has at least the given number, laid out. */
    static RecyclerView rows(RecyclerView list, int count) {
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count);
        // Laid out at exactly 1080 by 4000 px, so only rows within those 4000 px get view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Scrolls a list, at the height its screen gives it, down to its end, as a user does to see more. */
    static void scrollDown(RecyclerView list) {
        DisplayMetrics screen = list.getResources().getDisplayMetrics();
        // requestLayout makes the list measure again at the screen's size instead of at the size
        // rows last gave it.
        list.requestLayout();
        list.getRootView().measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        list.getRootView().layout(0, 0, screen.widthPixels, screen.heightPixels);
        list.scrollBy(0, 10_000);
    }

    /**
     * Scrolls a paged list to its end and on a little more before the next page has arrived, as a
     * user who keeps scrolling does, then lets the calls answer: the pages (p) the portal was asked
     * for.
     */
    static List<String> keepScrollingDown(RecyclerView list) {
        List<String> pages = new CopyOnWriteArrayList<>();
        // Rebuilds Utils.retrofit with an interceptor that records each p query value.
        // Utils.retrofit must already exist, and only calls made through it from now on are seen.
        // The list is copy-on-write because OkHttp's threads add to it while the test reads it.
        Utils.retrofit = Utils.retrofit.newBuilder().client(((OkHttpClient) Utils.retrofit.callFactory()).newBuilder().addInterceptor(chain -> {
            if (chain.request().url().queryParameter("p") != null) {
                pages.add(chain.request().url().queryParameter("p"));
            }
            return chain.proceed(chain.request());
        }).build()).build();
        scrollDown(list);
        // Going up and down again scrolls to the end a second time while the first page request
        // may still be under way; ["2"] then means only one request went out.
        list.scrollBy(0, -50);
        list.scrollBy(0, 50);
        await(() -> idle(Utils.retrofit));
        return pages;
    }

    static View row(RecyclerView list, int position) {
        // A row outside the laid-out 4000 px has no view holder, which ends in a
        // NullPointerException here.
        return rows(list, position + 1).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Every text a view tree shows, in order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // GONE and INVISIBLE views are left out together with their children.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Presses a button (AlertDialog.BUTTON_…) of the dialog on top. */
    static void press(int which) {
        // Handles both the AppCompat and the framework AlertDialog; any other dialog fails the
        // cast. The looper is idled after the click, so whatever the click posts runs before press
        // returns.
        Dialog d = dialog();
        (d instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) d).getButton(which)
                : ((android.app.AlertDialog) d).getButton(which)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Binds a list row to the item at position, as a list does with a row it recycles. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static View bind(RecyclerView.Adapter adapter, RecyclerView.ViewHolder row, int position) {
        // bindViewHolder is called directly on the adapter, with no list around the row; raw types
        // let any adapter take any row.
        adapter.bindViewHolder(row, position);
        return row.itemView;
    }

    /** A new row of the adapter's own layout. */
    static RecyclerView.ViewHolder newRow(RecyclerView.Adapter<?> adapter) {
        // The throwaway list only serves as the parent for inflation, so the row gets layout
        // params; view type 0 is always the one requested.
        RecyclerView list = new RecyclerView(app());
        list.setLayoutManager(new LinearLayoutManager(app()));
        return adapter.createViewHolder(list, 0);
    }

    /** A list of the given type, read from the JSON a server sends. */
    static <T> ArrayList<T> list(String json, Class<T> type) {
        // The parameterized type makes Gson build elements of T; a plain ArrayList.class would
        // give maps instead.
        return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, type).getType());
    }

    static String textOf(View root, int id) {
        // Throws a ClassCastException if the view isn't a TextView, and a NullPointerException if
        // root has no view with that id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
