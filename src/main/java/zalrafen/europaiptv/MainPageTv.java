/*
 * Home screen of the TV layout: it shows the current time and date, shows either an account expiry
 * label or a radio tile depending on Utils.isXC, and wires each tile to its target. Live TV, VOD,
 * series and radio all open categories_page_tv and differ only in the title extra they pass. Info
 * and contact open dialog fragments. Log out clears the stored session keys from the default
 * shared preferences and returns to MainPage. Every tile gets the same focus listener so D-pad
 * navigation shows a highlight, and live TV takes first focus on API 26 and later.
 */
package zalrafen.europaiptv;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import zalrafen.europaiptv.Fragments.app_info_dialog;
import zalrafen.europaiptv.Fragments.developer_info_dialog;
import zalrafen.europaiptv.Utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class MainPageTv extends AppCompatActivity {
    /**
     * Tiles reached with the D-pad; each gets a click target and the shared focus highlight in
     * onCreate.
     */
    ImageView liveTv, vod, series, info;
    ImageView radio;
    ImageView contact_us, log_out;
    TextView date, expiry_date_xc;
    TextView time;
    /**
     * Default shared preferences, read for the stored profile and emptied of the session keys on
     * log out.
     */
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_page_tv);
        liveTv = findViewById(R.id.live_tv);
        vod = findViewById(R.id.vod);
        series = findViewById(R.id.series);
        date = findViewById(R.id.date);
        info = findViewById(R.id.info);
        time = findViewById(R.id.time);
        radio = findViewById(R.id.radio);
        expiry_date_xc = findViewById(R.id.expiry_date);
        contact_us = findViewById(R.id.contact_us);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        log_out = findViewById(R.id.log_out);

        // Time and date are written once here and are not refreshed while the screen stays open.
        // The patterns give a 24-hour clock such as 09:05, and a full month name, two-digit day,
        // comma and four-digit year with no space after the comma, in the device's default locale.
        time.setText(new SimpleDateFormat("HH:mm").format(new Date()));
        date.setText(new SimpleDateFormat("MMMM dd,yyyy").format(new Date()));

        // for checking if it is xc server
        if (Utils.isXC(this)) {
            // for xc server we will set Expiry date
            expiry_date_xc.setVisibility(View.VISIBLE);
            // XC accounts show the expiry date and hide the radio tile with its word; other
            // account types keep radio and hide the expiry label.
            ((View) radio.getParent()).setVisibility(View.GONE);
            try {
                // profile_json must hold an object with a user_info member. If the key is missing,
                // the empty default is not valid JSON and the catch below runs, leaving the label
                // visible with its layout text.
                JSONObject userInfoJsonObject = new JSONObject(prefs.getString("profile_json", "")).getJSONObject("user_info");
                // exp_date is read as a string and parsed as whole seconds, so a null or
                // non-numeric value also ends in the catch; getDate turns the seconds into the
                // shown date.
                expiry_date_xc.setText("Expiry Date: " + getDate(Long.parseLong(userInfoJsonObject.getString("exp_date"))));
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("parsing Exception", e.getLocalizedMessage());
            }

        } else
            expiry_date_xc.setVisibility(View.GONE);


        // click listener on radio
        radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainPageTv.this, categories_page_tv.class).putExtra("title", "Radio"));
            }
        });

        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new app_info_dialog().show(getSupportFragmentManager(), "app_info_dialog");
            }
        });

        contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new developer_info_dialog().show(getSupportFragmentManager(), "developer_info_dialog");
            }
        });

        log_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each key is removed with its own edit and apply; together they drop the
                // username, password, portal URL, account type, MAC, token and cached profile, so
                // none of the stored session values survive.
                prefs.edit().remove("username").apply();
                prefs.edit().remove("password").apply();
                prefs.edit().remove("url").apply();
                prefs.edit().remove("type").apply();
                prefs.edit().remove("mac").apply();
                prefs.edit().remove("token").apply();
                prefs.edit().remove("profile_json").apply();
                startActivity(new Intent(MainPageTv.this, MainPage.class));
                // finish takes this screen off the back stack, so pressing back from MainPage does
                // not return to the logged-out home page.
                finish();
            }
        });


        series.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainPageTv.this, categories_page_tv.class).putExtra("title", "Series Categories"));
            }
        });

        vod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainPageTv.this, categories_page_tv.class).putExtra("title", "Vod Categories"));
            }
        });
        liveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainPageTv.this, categories_page_tv.class).putExtra("title", "Live Categories"));
            }
        });


        // on Focus Listeners

        liveTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // A focused tile gets the highlight drawable; losing focus sets the background to
                // null, which also drops any background the layout gave the tile.
                if (hasFocus)
                    view.setBackground(getResources().getDrawable(R.drawable.highlight));
                else
                    view.setBackground(null);
            }
        });
        radio.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus)
                    view.setBackground(getResources().getDrawable(R.drawable.highlight));
                else
                    view.setBackground(null);
            }
        });
        log_out.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus)
                    view.setBackground(getResources().getDrawable(R.drawable.highlight));
                else
                    view.setBackground(null);
            }
        });
        info.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus)
                    view.setBackground(getResources().getDrawable(R.drawable.highlight));
                else
                    view.setBackground(null);
            }
        });
        contact_us.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus)
                    view.setBackground(getResources().getDrawable(R.drawable.highlight));
                else
                    view.setBackground(null);
            }
        });
        vod.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus)
                    view.setBackground(getResources().getDrawable(R.drawable.highlight));
                else
                    view.setBackground(null);
            }
        });
        series.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus)
                    view.setBackground(getResources().getDrawable(R.drawable.highlight));
                else
                    view.setBackground(null);
            }
        });


        // setFocusedByDefault exists only from API 26, so older devices start with the framework's
        // default focus instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            liveTv.setFocusedByDefault(true);


    }

    /**
     * Takes a Unix timestamp in seconds and multiplies it by 1000 for the millisecond Calendar, so
     * 1800 seconds becomes 1800000 ms. It formats the result as a two-digit day, short month name,
     * a hyphen and the year, in the device time zone.
     */
    private String getDate(long timeStamp) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(timeStamp * 1000);
        return DateFormat.format("dd MMM-yyyy", cal).toString();
    }
}
