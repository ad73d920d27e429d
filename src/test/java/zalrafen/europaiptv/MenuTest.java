/*
 * Tests of the menus and dialogs around the home screens: language switching on MainPage, the
 * in-app browser, the speed test, the profile and info dialogs on phone and TV, logout, and the
 * contact and cast items. Screens are reached through AppStartTest.launch() or LiveTest.home().
 * Items are fired with Robolectric shadow clicks, and each result is read from the next started
 * intent, a toast, a dialog fragment's view or shared preferences. Dialogs shown through the
 * fragment manager are not attached the moment the click returns, so shownDialog waits for them by
 * tag.
 */
package zalrafen.europaiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import zalrafen.europaiptv.SpeedTest.speed_test;
import zalrafen.europaiptv.Utils.Utils;

public class MenuTest extends AppTest {

    static View shownDialog(FragmentActivity activity, String tag) {
        return await(() -> {
            // The fragment is null until its transaction commits, and its view stays null until
            // created, so both count as not shown yet.
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
            return dialog != null ? dialog.getView() : null;
        });
    }

    @Test
    public void j01_languageRelabelsButtonsAndHomeTitle() throws Exception {
        phone();
        MainPage main = AppStartTest.launch();
        main.findViewById(R.id.change_language).performClick();
        // Choosing entry 1 relabels MainPage's buttons in place, with no restart, and stores index
        // 1 under selectedLanguageIndex.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("Verwenden Sie XC", ((TextView) main.findViewById(R.id.xc_btn)).getText().toString());
        assertEquals("Laden Sie M3u", ((TextView) main.findViewById(R.id.m3u_btn)).getText().toString());
        assertEquals(1, Utils.getSharedPreferences(main).getInt("selectedLanguageIndex", 0));

        main.findViewById(R.id.change_language).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("Dili değiştir", ((TextView) main.findViewById(R.id.change_language)).getText().toString());
        // The language chosen on MainPage carries over to the home title, while the tab labels
        // stay as they are.
        MainActivity home = LiveTest.home("XC");
        assertEquals("Canlı Kanallar", home.getSupportActionBar().getTitle().toString());
        assertEquals(List.of("Live TV", "Movies", "Series"), texts(home.findViewById(R.id.tabs)));
    }

    @Test
    public void j09_registerAndAboutOpenTheBrowser() throws Exception {
        phone();
        MainPage main = AppStartTest.launch();
        main.findViewById(R.id.register_btn).performClick();
        browser register = open(next(main));
        WebView page = register.findViewById(R.id.browser);
        assertEquals("https://www.streamshop.example/angebote/", shadowOf(page).getLastLoadedUrl());

        MainActivity home = LiveTest.home("XC");
        // The about item on the home menu opens the same browser screen with another page.
        shadowOf(home).clickMenuItem(R.id.about_us);
        browser about = open(next(home));
        assertEquals("https://www.streamshop.example/uber-uns/", shadowOf((WebView) about.findViewById(R.id.browser)).getLastLoadedUrl());
    }

    @Test
    public void j10_speedTestMeasuresTheDownload() throws Exception {
        phone();
        MainPage main = AppStartTest.launch();
        main.findViewById(R.id.speed_test).performClick();
        speed_test test = open(next(main));
        EditText address = test.findViewById(R.id.speed_test_url);
        // The field starts out filled with a default address.
        assertEquals("http://localhost:8080/speedtest?size=10000000", address.getText().toString());
        TextView result = test.findViewById(R.id.speed_result);

        // An address without a scheme is rejected on the field before any download.
        address.setText("speedtest.example");
        test.findViewById(R.id.start_test).performClick();
        assertEquals("Enter a valid Url", address.getError().toString());

        address.setText(base() + "speedtest?size=none");
        test.findViewById(R.id.start_test).performClick();
        // The server answers a non-numeric size with 400, and the result view shows that as a
        // failure.
        await(() -> result.getText().toString().equals("Speed test failed: HTTP 400"));

        address.setText(base() + "speedtest?size=2000000");
        test.findViewById(R.id.start_test).performClick();
        // The regex checks only the format, a number with two decimals followed by Mbit/s, since
        // the measured speed varies.
        await(() -> result.getText().toString().matches("\\d+\\.\\d\\d Mbit/s"));
    }

    @Test
    public void j19_profileAndInfoDialogs() throws Exception {
        phone();
        MainActivity home = LiveTest.home("XC");
        shadowOf(home).clickMenuItem(R.id.profile);
        // The profile dialog fills the app_name, version and model_number views with values from
        // the logged-in account, not with app details.
        View profile = shownDialog(home, "Profile Dialog");
        assertEquals("Active", textOf(profile, R.id.app_name));
        assertEquals("2", textOf(profile, R.id.version));
        assertEquals("31 Dec-2030", textOf(profile, R.id.model_number));

        shadowOf(home).clickMenuItem(R.id.app_info);
        // texts() collects every text in the dialog in order, so the labels and values alternate.
        assertEquals(List.of("App Info", "App Name", "Europa IPTV", "Version", "1.0", "Model Number", "3451278765421"),
                texts(shownDialog(home, "app_info_dialog")));
        shadowOf(home).clickMenuItem(R.id.developer_info);
        assertEquals("Developer Info", textOf(shownDialog(home, "developer_info_dialog"), R.id.matchtitle));
    }

    @Test
    public void j19_tvHomeShowsExpiryAndInfoTiles() throws Exception {
        tv();
        MainPageTv home = LiveTest.home("XC");
        // The TV home shows the same expiry value as the phone profile dialog, with a label in
        // front.
        assertEquals("Expiry Date: 31 Dec-2030", textOf(home.getWindow().getDecorView(), R.id.expiry_date));
        assertEquals(List.of("Live TV", "Movies", "Series"), texts(home.findViewById(R.id.tiles)));
        assertEquals(List.of("Info", "Contact", "Log out"), texts(home.findViewById(R.id.more_tiles)));
        home.findViewById(R.id.info).performClick();
        // The TV tiles open the same dialog fragments, under the same tags, as the phone menu.
        assertEquals("Europa IPTV", textOf(shownDialog(home, "app_info_dialog"), R.id.app_name));
        home.findViewById(R.id.contact_us).performClick();
        assertEquals("Developer Info", textOf(shownDialog(home, "developer_info_dialog"), R.id.matchtitle));
    }

    @Test
    public void j20_logoutFromPhoneMenuClearsTheLogin() throws Exception {
        phone();
        MainActivity home = LiveTest.home("XC");
        // action_settings is the phone logout item, and it starts MainPage.
        shadowOf(home).clickMenuItem(R.id.action_settings);
        assertEquals(MainPage.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The cleared preferences are checked only after close(home), so the login must be gone
        // once the home has closed.
        close(home);
        assertNull(Utils.getSharedPreferences(home).getString("type", null));
        assertNull(Utils.getSharedPreferences(home).getString("profile_json", null));
        MainPage again = AppStartTest.launch();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With no stored type, MainPage stays where it is instead of forwarding to a home.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void j20_logoutFromTvTile() throws Exception {
        tv();
        MainPageTv tvHome = LiveTest.home("Stalker");
        tvHome.findViewById(R.id.log_out).performClick();
        assertEquals(MainPage.class.getName(), next(tvHome).getComponent().getClassName());
        // The TV logout also removes the Stalker token.
        assertNull(Utils.getSharedPreferences(tvHome).getString("token", null));
        assertTrue(tvHome.isFinishing());
    }

    @Test
    public void j21_contactAndCast() throws Exception {
        phone();
        MainActivity home = LiveTest.home("XC");
        // checkActivities(true) makes startActivity throw for intents that nothing resolves, so
        // the app's toasts for a missing handler show up.
        shadowOf(app()).checkActivities(true);
        shadowOf(home).clickMenuItem(R.id.contact_us);
        assertEquals("Whatsapp need to be installed on your Device to perform this operation", toast());
        shadowOf(home).clickMenuItem(R.id.cast);
        assertEquals("Device not supported", toast());

        // Installing the messaging package with an https VIEW activity gives the contact intent a
        // handler.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(app().getPackageManager()).installPackage(whatsapp);
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(new ComponentName("com.whatsapp", "com.whatsapp.Main"));
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(new ComponentName("com.whatsapp", "com.whatsapp.Main"), filter(Intent.ACTION_VIEW, "https"));
        shadowOf(home).clickMenuItem(R.id.contact_us);
        assertEquals("https://api.whatsapp.com/send?phone=+10000000000", next(home).getDataString());

        // Registering an activity for CAST_SETTINGS gives the cast item a handler.
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(new ComponentName("com.android.settings", "com.android.settings.Cast"));
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(new ComponentName("com.android.settings", "com.android.settings.Cast"), filter("android.settings.CAST_SETTINGS", null));
        shadowOf(home).clickMenuItem(R.id.cast);
        assertEquals("android.settings.CAST_SETTINGS", next(home).getAction());
    }

    /**
     * Implicit startActivity intents carry CATEGORY_DEFAULT, so the filter must list it to match.
     * The scheme is optional and is left out for action-only intents.
     */
    static IntentFilter filter(String action, String scheme) {
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        return filter;
    }
}
