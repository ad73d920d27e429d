/*
 * Shows a web page full screen in a WebView, loading the URL from the launching intent's "link"
 * extra. The nested client keeps every navigation inside the same WebView. It also shows a spinner
 * dialog while a page loads and cancels it when the page finishes. The back key steps back through
 * the WebView history and closes the activity once there is nothing left to go back to.
 */
package zalrafen.europaiptv;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import dmax.dialog.SpotsDialog;

public class browser extends AppCompatActivity {

    WebView browser;
    AlertDialog dialog;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_browser);

        browser = findViewById(R.id.browser);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        dialog = new SpotsDialog.Builder().setContext(this).build();

        String url = getIntent().getStringExtra("link");

        browser.getSettings().setJavaScriptEnabled(true);
        browser.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        browser.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        browser.setScrollbarFadingEnabled(false);

        // Installed before loadUrl so that the very first page load already raises and clears the
        // loading dialog.
        browser.setWebViewClient(new MyWebViewClient());

        browser.loadUrl(url);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {

            // The key is consumed either way: it returns to the previous page, or finishes the
            // activity when the history is empty.
            if (browser.canGoBack()) {
                browser.goBack();
            } else {
                finish();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    class MyWebViewClient extends WebViewClient
    {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {

            // Every link, redirects included, is loaded in this same WebView, and returning true
            // tells WebView that the app has handled the URL itself.
            view.loadUrl(url);
            return true;

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // Guarded so that a new page starting while the dialog is already up does not show it
            // a second time.
            if(!dialog.isShowing())
                dialog.show();

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if (dialog.isShowing())
                dialog.cancel();

        }

    }

}
