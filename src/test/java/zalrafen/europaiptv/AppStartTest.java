/*
 * Launches the app's launcher activity under Robolectric and checks the labels on the start
 * screen. launch prepares the runtime with startHost, resolves the launcher class through the
 * package manager and starts it through AppTest.start.
 */
package zalrafen.europaiptv;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its launcher does: the activity comes from the manifest's MAIN/LAUNCHER entry.
 * The README's start command runs this test and it prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The host's part: the runtime names itself as Android's does, so Retrofit calls back on the
     * main thread, and Robolectric creates no manifest provider, while Picasso needs its own.
     */
    static void startHost() {
        System.setProperty("java.vm.name", "Dalvik");
        Robolectric.setupContentProvider(PicassoProvider.class, "zalrafen.europaiptv.com.squareup.picasso");
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T launch() throws Exception {
        // Called here because this class doesn't extend AppTest, whose @Before would otherwise
        // call it.
        startHost();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is loaded by the name the launch intent carries, so the test follows whichever
        // activity the manifest makes the launcher.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return AppTest.start(type, intent);
    }

    @Test
    public void launcherShowsMainPageWithEnglishLabels() throws Exception {
        Activity start = launch();
        System.out.println("Started " + start.getClass().getSimpleName());
        // ids and labels pair by index, so both arrays must keep the same order and length. Each
        // view is read as a TextView, which a Button also is.
        int[] ids = {R.id.xc_btn, R.id.stalker_btn, R.id.m3u_btn, R.id.history_btn, R.id.register_btn, R.id.speed_test, R.id.change_language};
        String[] labels = {"Login Using Xtreme Codes", "Login Using Stalker", "Load M3u Playlist", "History", "Register", "Speed Test", "Change Language"};
        for (int i = 0; i < ids.length; i++) {
            TextView view = start.findViewById(ids[i]);
            System.out.println((view instanceof Button ? "[button] " : "[text] ") + view.getText());
            assertEquals(labels[i], view.getText().toString());
        }
        // Checked after the loop, so a different launcher screen fails first on a missing view or
        // a label.
        assertEquals(MainPage.class, start.getClass());
    }
}
