/*
 * Runs the main content screen: three fragment pages in a ViewPager linked to a TabLayout, under a
 * toolbar whose title follows the selected tab. The title language comes from the stored
 * selectedLanguageIndex, with 1 giving German, 2 giving Turkish and any other value English.
 * onCreate must attach the adapter before setupWithViewPager, so that tabs exist when
 * getTabAt(0..2) receives the custom icon-and-label views. The options menu logs out by clearing
 * saved login keys and returning to MainPage. Its other items open info dialogs, a browser page, a
 * chat link or cast settings, and the profile item opens a profile dialog for XC logins or
 * RadioActivity for Stalker ones.
 */
package zalrafen.europaiptv;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import zalrafen.europaiptv.Fragments.app_info_dialog;
import zalrafen.europaiptv.Fragments.developer_info_dialog;
import zalrafen.europaiptv.Fragments.live_stream_fragment;
import zalrafen.europaiptv.Fragments.movies_fragment;
import zalrafen.europaiptv.Fragments.profile_dialog;
import zalrafen.europaiptv.Fragments.recent_fragment;
import zalrafen.europaiptv.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Default shared preferences; logout removes the saved login keys from here, and the profile
     * item reads profile_json from it.
     */
    SharedPreferences prefs ;
    TabLayout tabLayout ;
    ViewPager viewPager ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Sets the title for the first page before any tab event arrives. If no index is stored,
        // the default 0 falls to the English branch.
        if (Utils.getSharedPreferences(this).getInt("selectedLanguageIndex",0) == 1){
            getSupportActionBar().setTitle("Live-Kanäle");
        }else if (Utils.getSharedPreferences(this).getInt("selectedLanguageIndex",0) == 2){
            getSupportActionBar().setTitle("Canlı Kanallar");
        }else {
            getSupportActionBar().setTitle("Live TV");
        }

        viewPager = findViewById(R.id.viewpager);
        // The adapter has to be in place before setupWithViewPager, because TabLayout builds one
        // tab per adapter page. With no pages, getTabAt below would return null and setCustomView
        // would throw.
        setupViewPager(viewPager);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);



        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Each tab gets its own freshly inflated custom_tab view with an icon background and a
        // fixed label. These labels stay in English whatever the language index is.
        View live_desc = getLayoutInflater().inflate(R.layout.custom_tab,null);
        live_desc.findViewById(R.id.icon).setBackgroundResource(R.drawable.livetv2);
        ((TextView) live_desc.findViewById(R.id.title)).setText("Live TV");
        tabLayout.getTabAt(0).setCustomView(live_desc);


        View movies_desc = getLayoutInflater().inflate(R.layout.custom_tab,null);
        movies_desc.findViewById(R.id.icon).setBackgroundResource(R.drawable.movies2);
        ((TextView) movies_desc.findViewById(R.id.title)).setText("Movies");
        tabLayout.getTabAt(1).setCustomView(movies_desc);

        View series_desc = getLayoutInflater().inflate(R.layout.custom_tab,null);
        series_desc.findViewById(R.id.icon).setBackgroundResource(R.drawable.series2);
        ((TextView) series_desc.findViewById(R.id.title)).setText("Series");
        tabLayout.getTabAt(2).setCustomView(series_desc);



        // Reads the language index again on every event, so a value saved on another screen shows
        // up on the next tab switch. Positions outside 0 to 2 leave the title as it was.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (Utils.getSharedPreferences(MainActivity.this).getInt("selectedLanguageIndex",0) == 1){
                    if (tab.getPosition() == 0){
                        getSupportActionBar().setTitle("Live-Kanäle");
                    }else if (tab.getPosition() == 1){
                        getSupportActionBar().setTitle("Filme");
                    }else if (tab.getPosition() == 2){
                        getSupportActionBar().setTitle("Serie");
                    }
                }else if (Utils.getSharedPreferences(MainActivity.this).getInt("selectedLanguageIndex",0) == 2){
                    if (tab.getPosition() == 0){
                        getSupportActionBar().setTitle("Canlı Kanallar");
                    }else if (tab.getPosition() == 1){
                        getSupportActionBar().setTitle("Filmler");
                    }else if (tab.getPosition() == 2){
                        getSupportActionBar().setTitle("Dizi");
                    }
                }else {
                    if (tab.getPosition() == 0){
                        getSupportActionBar().setTitle("Live TV");
                    }else if (tab.getPosition() == 1){
                        getSupportActionBar().setTitle("Movies");
                    }else if (tab.getPosition() == 2){
                        getSupportActionBar().setTitle("Series");
                    }
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Applies the same position-to-title mapping as onTabSelected, so tapping the current
            // tab re-applies its title in the stored language.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {


                if (Utils.getSharedPreferences(MainActivity.this).getInt("selectedLanguageIndex",0) == 1){
                    if (tab.getPosition() == 0){
                        getSupportActionBar().setTitle("Live-Kanäle");
                    }else if (tab.getPosition() == 1){
                        getSupportActionBar().setTitle("Filme");
                    }else if (tab.getPosition() == 2){
                        getSupportActionBar().setTitle("Serie");
                    }
                }else if (Utils.getSharedPreferences(MainActivity.this).getInt("selectedLanguageIndex",0) == 2){
                    if (tab.getPosition() == 0){
                        getSupportActionBar().setTitle("Canlı Kanallar");
                    }else if (tab.getPosition() == 1){
                        getSupportActionBar().setTitle("Filmler");
                    }else if (tab.getPosition() == 2){
                        getSupportActionBar().setTitle("Dizi");
                    }
                }else {
                    if (tab.getPosition() == 0){
                        getSupportActionBar().setTitle("Live TV");
                    }else if (tab.getPosition() == 1){
                        getSupportActionBar().setTitle("Movies");
                    }else if (tab.getPosition() == 2){
                        getSupportActionBar().setTitle("Series");
                    }
                }

            }
        });




    }

    /**
     * Insertion order fixes the page positions as live_stream_fragment at 0, movies_fragment at 1
     * and recent_fragment at 2, which the tab views and title mapping rely on. An offscreen limit
     * of 3 with three pages keeps every page alive instead of recreating it when swiped away.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());


        adapter.addFragment(new live_stream_fragment());
        adapter.addFragment(new movies_fragment());
        adapter.addFragment(new recent_fragment());



        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // For Stalker logins the profile item is repurposed: it is forced into the action bar,
        // retitled Radio with a radio icon and made visible. For other login types it keeps
        // whatever menu_main declares.
        if (Utils.isStalker(MainActivity.this)){
            MenuItem profile = menu.findItem(R.id.profile);
            profile.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            profile.setTitle("Radio");
            profile.setIcon(R.drawable.ic_radio_black_24dp);
            profile.setVisible(true);
        }


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Logout removes seven login and profile keys, each through its own editor and apply(). It
        // then starts MainPage and finishes this activity so Back does not return here.
        if (item.getItemId() == R.id.action_settings){

            prefs.edit().remove("username").apply();
            prefs.edit().remove("password").apply();
            prefs.edit().remove("url").apply();
            prefs.edit().remove("type").apply();
            prefs.edit().remove("mac").apply();
            prefs.edit().remove("token").apply();
            prefs.edit().remove("profile_json").apply();

            startActivity(new Intent(MainActivity.this,MainPage.class));
            finish();
        }else if (item.getItemId() == R.id.about_us){
            Intent intent = new Intent(MainActivity.this, browser.class);
            intent.putExtra("link","https://www.streamshop.example/uber-uns/");
            startActivity(intent);
        }else if (item.getItemId() == R.id.contact_us){
            // The chat link is opened through ACTION_VIEW only when the messaging app's package is
            // found; otherwise a long toast is shown and no intent is started.
            if (appInstalledOrNot("com.whatsapp")){
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=+10000000000"));
                startActivity(intent);
            }else {
                Toast.makeText(this, "Whatsapp need to be installed on your Device to perform this operation", Toast.LENGTH_LONG).show();
            }
        }else if (item.getItemId() == R.id.app_info){
            app_info_dialog app_info_dialog = new app_info_dialog();
            app_info_dialog.show(getSupportFragmentManager(),"app_info_dialog");
        }else if (item.getItemId() == R.id.developer_info){
            developer_info_dialog developer_info_dialog = new developer_info_dialog();
            developer_info_dialog.show(getSupportFragmentManager(),"developer_info_dialog");
        }else if (item.getItemId() == R.id.profile){
            // XC logins pass the stored profile_json to profile_dialog under the key json, falling
            // back to the text No Json Found when nothing is stored. Stalker logins open
            // RadioActivity instead, and any other type does nothing.
            if (Utils.isXC(this)){
                profile_dialog profileDialog = new profile_dialog();
                Bundle args = new Bundle();
                args.putString("json",prefs.getString("profile_json", "No Json Found"));
                profileDialog.setArguments(args);
                profileDialog.show(getSupportFragmentManager(),"Profile Dialog");
            } else if (Utils.isStalker(MainActivity.this)){
                startActivity(new Intent(this,RadioActivity.class));
            }
        }else if (item.getItemId() == R.id.cast){
           enablingWiFiDisplay();
        }



        // Every branch falls through to here, so handled items still return the superclass result
        // rather than true.
        return super.onOptionsItemSelected(item);
    }

    /**
     * A NameNotFoundException is the only signal that the package is absent; any other outcome
     * counts as installed.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            // GET_ACTIVITIES only fills in activity info on the returned object, which is
            // discarded; all that matters is whether the call throws.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed ;
    }

    /**
     * Keeps fragments in insertion order, which defines page positions. getPageTitle returns null
     * because each tab shows a custom view with its icon and word instead.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // The position indexes straight into the list, so a position at or beyond getCount
            // throws IndexOutOfBoundsException.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Pages should be added before the adapter is set on the ViewPager, since the pager takes
         * its page count from this list via getCount.
         */
        public void addFragment(Fragment fragment) {
            mFragmentList.add(fragment);

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }

    /**
     * Tries the Wi-Fi display settings screen first. If no activity handles that action, the
     * ActivityNotFoundException leads to the cast settings screen.
     */
    public void enablingWiFiDisplay() {
        Intent intent;
        try {
            intent = new Intent("android.settings.WIFI_DISPLAY_SETTINGS");
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            // fall back to the cast settings screen
            try {
                intent = new Intent("android.settings.CAST_SETTINGS");
                startActivity(intent);
            } catch (Exception ex) {

                // This inner catch takes any exception, not only ActivityNotFoundException, and
                // answers it with a long toast.
                Toast.makeText(this, "Device not supported", Toast.LENGTH_LONG).show();
            }
        }
    }



}
