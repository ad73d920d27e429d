/*
 * Tests of the login routes and the login history: the XC form in its phone and TV layouts, the
 * M3U link dialog, the Stalker form, stored logins replayed at launch, and the db_helper-backed
 * history list. Each test launches MainPage through AppStartTest and picks a route. It fills
 * fields with type(), reads field errors with error(), and then checks the next started activity,
 * the stored preferences and the history rows. Validation reports one field per click, so each
 * test fixes the fields in the order the form checks them.
 */
package zalrafen.europaiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;

import java.util.ArrayList;

import zalrafen.europaiptv.Model.db_helper;
import zalrafen.europaiptv.Model.url_data;
import zalrafen.europaiptv.Utils.Utils;

public class LoginTest extends AppTest {

    /**
     * The MAC the server accepts. LiveTest reuses it for stored Stalker logins.
     */
    static final String MAC = "00:1A:79:12:34:56";

    static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String error(android.app.Activity screen, int id) {
        CharSequence error = ((EditText) screen.findViewById(id)).getError();
        // Returns null when the field shows no error.
        return error == null ? null : error.toString();
    }

    /** MainPage → options_page on a phone, with the fields filled in. */
    static options_page xcForm(String user, String password, String host) throws Exception {
        // A helper that only fills the form and clicks nothing; the screen size must already be
        // set.
        MainPage main = AppStartTest.launch();
        main.findViewById(R.id.xc_btn).performClick();
        options_page form = open(next(main));
        type(form, R.id.usernameEditText, user);
        type(form, R.id.passwordEditText, password);
        type(form, R.id.hostEditText, host);
        return form;
    }

    @Test
    public void j02_xcLoginOnPhoneChecksFieldsThenOpensHome() throws Exception {
        phone();
        // With everything empty the username is reported first, then the password, then the host.
        options_page form = xcForm("", "", "");
        form.findViewById(R.id.login_btn).performClick();
        assertEquals("Enter Your Username", error(form, R.id.usernameEditText));
        type(form, R.id.usernameEditText, "demo");
        form.findViewById(R.id.login_btn).performClick();
        assertEquals("Enter Your Password", error(form, R.id.passwordEditText));
        type(form, R.id.passwordEditText, "wrong");
        // A host without a scheme fails the URL check before any request is made.
        type(form, R.id.hostEditText, "127.0.0.1");
        form.findViewById(R.id.login_btn).performClick();
        assertEquals("Invalid Portal Url", error(form, R.id.hostEditText));

        // The host is typed without its trailing slash. The stored url below equals base(), slash
        // included, so the form restores it.
        type(form, R.id.hostEditText, base().replaceAll("/$", ""));
        form.findViewById(R.id.login_btn).performClick();
        assertEquals("Invalid Username or Password", toast());
        // Wrong credentials give only a toast, and no screen is started.
        assertNull(shadowOf(form).getNextStartedActivity());

        type(form, R.id.passwordEditText, "demo123");
        form.findViewById(R.id.login_btn).performClick();
        Intent home = next(form);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("XC", Utils.getSharedPreferences(form).getString("type", null));
        assertEquals(base(), Utils.getSharedPreferences(form).getString("url", null));
        // The profile returned at login is stored as raw JSON, so the test checks a field that
        // appears verbatim in it.
        assertTrue(Utils.getSharedPreferences(form).getString("profile_json", "").contains("\"exp_date\":\"1924948800\""));
        ArrayList<url_data> history = new db_helper(form).get_urls(form);
        assertEquals(1, history.size());
        // The history row's getDate() yields the login type it was stored with.
        assertEquals("XC", history.get(0).getDate());
        // The form finishes after a successful login, so Back does not return to it.
        assertTrue(form.isFinishing());
    }

    @Test
    public void j02_xcLoginOnTvOpensTvHome() throws Exception {
        tv();
        MainPage main = AppStartTest.launch();
        main.findViewById(R.id.xc_btn).performClick();
        options_page form = open(next(main));
        // The TV layout uses its own field ids. The server URL is checked only after the username
        // and password pass.
        type(form, R.id.et_username, "family");
        type(form, R.id.et_password, "family456");
        form.findViewById(R.id.bt_submit).performClick();
        assertEquals("Enter your Server Url", error(form, R.id.et_sever_url));
        // On TV, the URL with its trailing slash is accepted as typed.
        type(form, R.id.et_sever_url, base());
        form.findViewById(R.id.bt_submit).performClick();
        assertEquals(MainPageTv.class.getName(), next(form).getComponent().getClassName());
        assertEquals("family", Utils.getSharedPreferences(form).getString("username", null));
    }

    @Test
    public void j03_xcLoginFromM3uLink() throws Exception {
        phone();
        options_page form = xcForm("", "", "");
        form.findViewById(R.id.m3u_btn).performClick();
        EditText link = dialog().findViewById(R.id.email_txt);
        // An empty link is caught on the dialog's field before anything is sent.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Enter Your M3U Link", link.getError().toString());
        link.setText(base() + "get.php?username=demo&password=demo123");
        press(AlertDialog.BUTTON_POSITIVE);
        // A get.php link without the type and output parameters is rejected with a toast.
        assertEquals("Invalid URL", toast());
        link.setText(base() + "get.php?username=demo&password=demo123&type=m3u_plus&output=ts");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(MainActivity.class.getName(), next(form).getComponent().getClassName());
        assertEquals("demo123", Utils.getSharedPreferences(form).getString("password", null));
        // The stored url is the link's base, the part before get.php, and the password comes from
        // its query.
        assertEquals(base(), Utils.getSharedPreferences(form).getString("url", null));
    }

    /** MainPage → StalkerLogin with the fields filled in and sent. */
    static StalkerLogin stalkerLogin(String url, String mac) throws Exception {
        MainPage main = AppStartTest.launch();
        main.findViewById(R.id.stalker_btn).performClick();
        StalkerLogin login = open(next(main));
        type(login, R.id.url_txt, url);
        type(login, R.id.mac_txt, mac);
        login.findViewById(R.id.btn).performClick();
        return login;
    }

    @Test
    public void j04_stalkerLoginStoresTokenAndOpensHome() throws Exception {
        phone();
        // The server knows this portal but not this MAC, so only a toast appears.
        StalkerLogin unknown = stalkerLogin(base() + "stalker_portal/c", "00:1A:79:00:00:01");
        assertEquals("invalid url or mac address", toast());
        assertNull(shadowOf(unknown).getNextStartedActivity());

        // The "/c" suffix is dropped: the URL is stored as the portal root ending in
        // stalker_portal/, both in preferences and in history.
        StalkerLogin login = stalkerLogin(base() + "stalker_portal/c", MAC);
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals("Stalker", Utils.getSharedPreferences(login).getString("type", null));
        // The login stores a 32-character session token.
        assertEquals(32, Utils.getSharedPreferences(login).getString("token", "").length());
        assertEquals(base() + "stalker_portal/", Utils.getSharedPreferences(login).getString("url", null));
        url_data row = new db_helper(login).get_urls(login).get(0);
        assertEquals(MAC, row.getMac());
        assertEquals(base() + "stalker_portal/", row.getUrl());
    }

    @Test
    public void j05_storedLoginsLogInAgainAtStart() throws Exception {
        tv();
        Utils.getSharedPreferences(app()).edit().putString("type", "XC").putString("url", base())
                .putString("username", "demo").putString("password", "demo123").apply();
        // A stored XC login skips the login screens, and on TV it leads to MainPageTv.
        MainPage xc = AppStartTest.launch();
        assertEquals(MainPageTv.class.getName(), next(xc).getComponent().getClassName());

        Utils.getSharedPreferences(app()).edit().putString("type", "Stalker").putString("url", base() + "stalker_portal/")
                .putString("mac", MAC).apply();
        MainPage stalker = AppStartTest.launch();
        assertEquals(MainPageTv.class.getName(), next(stalker).getComponent().getClassName());
        // Replaying a Stalker login fetches a new token before opening the home.
        assertEquals(32, Utils.getSharedPreferences(stalker).getString("token", "").length());
    }

    @Test
    public void j08_historyListsLogsInAndDeletes() throws Exception {
        phone();
        MainPage main = AppStartTest.launch();
        main.findViewById(R.id.history_btn).performClick();
        History empty = open(next(main));
        // With an empty history the screen still opens and a toast reports it.
        assertEquals("No History Found", toast());

        db_helper db = new db_helper(app());
        // XC rows have no MAC and Stalker rows no username or password. The last argument is the
        // type that pastDate shows.
        db.insert_url(null, "demo", "demo123", base(), "01.01.2026 10:00:00", "XC");
        db.insert_url(MAC, null, null, base() + "stalker_portal/", "02.01.2026 10:00:00", "Stalker");
        // A freshly started History reads the rows inserted above.
        History history = start(History.class);
        androidx.recyclerview.widget.RecyclerView list = history.findViewById(R.id.url_history_list);
        assertEquals(base(), textOf(row(list, 0), R.id.pastTitle));
        assertEquals("Stalker", textOf(row(list, 1), R.id.pastDate));

        row(list, 1).findViewById(R.id.card).performLongClick();
        // A long press asks for confirmation, and the positive button deletes the row, leaving 1
        // of 2.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Deleted Sucessfully", toast());
        assertEquals(1, db.get_urls(app()).size());

        row(list, 0).findViewById(R.id.card).performClick();
        // Tapping the remaining XC row logs in with its stored credentials and opens the phone
        // home.
        assertEquals(MainActivity.class.getName(), next(history).getComponent().getClassName());
        assertEquals("demo", Utils.getSharedPreferences(history).getString("username", null));
    }
}
