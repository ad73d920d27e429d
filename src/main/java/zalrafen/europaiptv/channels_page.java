/*
 * Lists the channels of one category and previews the chosen channel with LibVLC on a SurfaceView.
 * onCreate picks the phone or TV/tablet layout, and each one sizes the video surface, sets up the
 * list and registers two local broadcast receivers. The list itself is requested in
 * onCreateOptionsMenu from the XC, Stalker or M3U loader, according to the login type. The
 * receivers store the stream URL, Stalker command, name and icon in shared fields and start the
 * preview. Clicking the preview releases the player and hands those fields on. onResume replays
 * from them.
 */
package zalrafen.europaiptv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zalrafen.europaiptv.M3U.M3U_parser_background_task;
import zalrafen.europaiptv.Network_Operations.network_operations;
import zalrafen.europaiptv.Network_Operations.network_operations_xc;
import zalrafen.europaiptv.Utils.Utils;

import java.util.ArrayList;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IVLCVout;

public class channels_page extends AppCompatActivity implements IVLCVout.Callback {

    RecyclerView channels_list;
    DisplayMetrics displayMetrics;
    SurfaceHolder holder;
    SurfaceView videoView;
    /**
     * Non-null only while a player exists, and releasePlayer uses it to decide whether there is
     * anything to tear down. Every play call releases first, so at most one LibVLC instance exists
     * at a time.
     */
    LibVLC libvlc;
    MediaPlayer mediaPlayer;
    /**
     * progressBar is what the list loaders receive. pb is shown while LibVLC buffers and hidden
     * once it plays, changes position or reports an error.
     */
    ProgressBar progressBar;
    ProgressBar pb;

    /**
     * The last stream announced by either receiver, read by the preview click handlers and by
     * onResume. cmd is the Stalker command passed to getChannelLink, and it is null when the
     * broadcast carries none.
     */
    String url,cmd,channel_name,channel_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Phones, meaning devices that are neither a television nor a tablet, get the portrait
        // layout; every TV or tablet gets the larger-device layout.
        if(!Utils.checkIsTelevision(this) && !Utils.isTablet(this))
            forMobile();
        else//for tv
            forTv();

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The channel list is fetched here rather than in onCreate, so it is requested each time
        // the options menu is created. Only the XC path inflates the search item, and its
        // SearchView is handed to the loader.
        if(Utils.isXC(this)) {

            MenuInflater menuInflater = getMenuInflater();

            menuInflater.inflate(R.menu.search_menuitem, menu);

            SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));

            network_operations_xc.get_live_streams_by_category(Utils.getSharedPreferences(this), this, channels_list,
                    getIntent().getStringExtra("category_id"), searchView);
        }
        else if(Utils.isStalker(this)) {

            // A category id of "*" asks for every channel instead of the channels of one genre.
            if(getIntent().getStringExtra("category_id").equals("*")){

                network_operations.getAllChannels(Utils.getSharedPreferences(this).getString("token", ""), Utils.getSharedPreferences(this).getString("mac",""),
                        Utils.getSharedPreferences(this).getString("url",""),this,channels_list);

            }
            else {

                // Looked up here because forMobile never assigns progressBar, while forTv does.
                progressBar = findViewById(R.id.progressBar);

                network_operations.getChannelsByGenres(Utils.getSharedPreferences(this).getString("token", ""), Utils.getSharedPreferences(this).getString("mac", ""),
                        Utils.getSharedPreferences(this).getString("url", ""), this, channels_list, getIntent().getStringExtra("category_id"), 1, progressBar);
            }
        }
        else{


            // M3U lists come from a remote URL when one is given, otherwise from a local file
            // path, and the parser task receives the unused source as null. With neither extra
            // present, nothing is loaded.
            if(getIntent().getStringExtra("m3u_url")!=null){

                M3U_parser_background_task m3U_parser_background_task = new M3U_parser_background_task(null,this,channels_list,getIntent().getStringExtra("m3u_url"));

                m3U_parser_background_task.execute();

            }
            else if(getIntent().getStringExtra("file_path")!=null) {

                M3U_parser_background_task m3U_parser_background_task = new M3U_parser_background_task(getIntent().getStringExtra("file_path"), this, channels_list,null);

                m3U_parser_background_task.execute();
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    private void forTv(){

        setContentView(R.layout.activity_channel_list_for_larger_devices);
        setSupportActionBar(findViewById(R.id.toolbar));
        // Landscape is forced only on a TV or tablet, which are the only devices onCreate sends
        // here.
        if (Utils.checkIsTelevision(this) || Utils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        getSupportActionBar().setTitle(getIntent().getStringExtra("category_name"));
        videoView = findViewById(R.id.video_view);

        holder = videoView.getHolder();

        pb = findViewById(R.id.pb);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int height  = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        // The surface takes half the width and half the height, for example 960 by 540 on a 1920
        // by 1080 display. play_video sizes the LibVLC window the same way.
        videoView.getLayoutParams().height = height/2;
        videoView.getLayoutParams().width = width/2;


        progressBar = findViewById(R.id.progressBar);
        channels_list = findViewById(R.id.channels_list);
        channels_list.setLayoutManager(new LinearLayoutManager(this));

        // Draws the highlight drawable behind the surface while it has focus and removes it when
        // focus leaves.
        videoView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    v.setBackground(getResources().getDrawable(R.drawable.highlight));
                }else{
                    v.setBackground(null);
                }
            }
        });

        // Both receivers are registered here and again in forMobile, and they are unregistered
        // only in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(first_stream_reciever,
                new IntentFilter("first_live_stream"));

        LocalBroadcastManager.getInstance(this).registerReceiver(selected_stream_reciever,
                new IntentFilter("link"));



        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Nothing happens until a receiver has set url. XC streams open in JavaActivity
                // with the stored URL, name and icon. Stalker streams additionally need cmd and go
                // to getChannelLink with mode 1. Both paths release the preview first. For other
                // login types a click does nothing.
                if(url!=null){

                    if (Utils.isXC(channels_page.this)){
                        releasePlayer();
                        startActivity(new Intent(channels_page.this, JavaActivity.class).
                                putExtra("channel_url", url).putExtra("channel_name",channel_name).
                                putExtra("channel_icon",channel_icon)
                        );

                    }
                    else if(Utils.isStalker(channels_page.this)){

                        if(cmd!=null) {
                            releasePlayer();
                            network_operations.getChannelLink(cmd, Utils.getSharedPreferences(channels_page.this).getString("url", ""),
                                    Utils.getSharedPreferences(channels_page.this).getString("mac", ""),
                                    Utils.getSharedPreferences(channels_page.this).getString("token", ""), channels_page.this, 1,
                                    channel_name, channel_icon);

                        }
                    }
                }
            }
        });
    }

    private void forMobile(){

        setContentView(R.layout.activity_channels_page);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(getIntent().getStringExtra("category_name"));
        videoView = findViewById(R.id.video_view);
        pb = findViewById(R.id.pb);
        holder = videoView.getHolder();

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int height  = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        // On phones the surface gets the full width and a third of the height, for example 1080 by
        // 780 on a 1080 by 2340 screen, matching the window in play_video_mobile_mode.
        videoView.getLayoutParams().height = height/3;
        videoView.getLayoutParams().width = width;
        channels_list = findViewById(R.id.channels_list);
        channels_list.setLayoutManager(new LinearLayoutManager(this));

        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(url!=null){

                    if (Utils.isXC(channels_page.this)){
                        releasePlayer();
                        startActivity(new Intent(channels_page.this, JavaActivity.class).
                                putExtra("channel_url", url).putExtra("channel_name",channel_name).putExtra("channel_icon",channel_icon)
                        );

                    }
                    else if(Utils.isStalker(channels_page.this)){

                        if(cmd!=null) {
                            releasePlayer();
                            network_operations.getChannelLink(cmd, Utils.getSharedPreferences(channels_page.this).getString("url", ""),
                                    Utils.getSharedPreferences(channels_page.this).getString("mac", ""),
                                    Utils.getSharedPreferences(channels_page.this).getString("token", ""), channels_page.this, 1,
                                    channel_name,channel_icon);

                        }
                    }
                }
            }
        });

        LocalBroadcastManager.getInstance(this).registerReceiver(first_stream_reciever,
                new IntentFilter("first_live_stream"));

        LocalBroadcastManager.getInstance(this).registerReceiver(selected_stream_reciever,
                new IntentFilter("link"));


    }

    /**
     * Handles the "first_live_stream" action and overwrites all four shared fields, so any extra
     * the broadcast lacks becomes null.
     */
    public BroadcastReceiver first_stream_reciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            url = intent.getStringExtra("first_live_stream");
            cmd = intent.getStringExtra("first_live_stream_cmd");
            channel_name = intent.getStringExtra("channel_name");
            channel_icon = intent.getStringExtra("channel_icon");

            if (url != null) {


                // TV and tablet use the half-size player window; every other device uses the phone
                // window.
                if(Utils.checkIsTelevision(channels_page.this) || Utils.isTablet(channels_page.this)) {

                    play_video(url);

                }
                else {

                    play_video_mobile_mode(url);

                }
            }

        }
    };

    /**
     * Handles the "link" action, reading the same four fields from different extra keys. A
     * broadcast without a "link" extra still clears cmd, name and icon, but it starts no playback.
     */
    public BroadcastReceiver selected_stream_reciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            url = intent.getStringExtra("link");
            cmd = intent.getStringExtra("link_cmd");

            channel_name = intent.getStringExtra("channel_name");

            channel_icon = intent.getStringExtra("channel_icon");

            if (url != null) {

                if(Utils.checkIsTelevision(channels_page.this) || Utils.isTablet(channels_page.this)) {

                    play_video(url);

                }
                else {

                    play_video_mobile_mode(url);

                }
            }

        }
    };

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    private void play_video(String url){

        // Tearing down the previous player first means that switching channels never leaves two
        // LibVLC instances running.
        releasePlayer();

        ArrayList<String> options = new ArrayList<String>();
        options.add("--aout=opensles");
        options.add("--audio-time-stretch"); // time stretching
        options.add("-vvv"); // verbosity
        libvlc = new LibVLC(this,options);

        mediaPlayer = new MediaPlayer(libvlc);

        mediaPlayer.setEventListener(new MediaPlayer.EventListener() {
            @Override
            public void onEvent(MediaPlayer.Event event) {
                // Buffering shows the spinner. Playing, a position change or an error hides it, so
                // a failed stream does not leave it visible.
                switch (event.type) {
                    case MediaPlayer.Event.Buffering:

                        pb.setVisibility(View.VISIBLE);
                        break;

                    case MediaPlayer.Event.EncounteredError:
                    case MediaPlayer.Event.PositionChanged:
                    case MediaPlayer.Event.Playing:

                        pb.setVisibility(View.GONE);

                        break;

                    default:
                        break;
                }

            }
        });

        // The output is bound to the SurfaceView and sized to half the screen in each direction,
        // matching forTv. The callback added here is removed again in releasePlayer.
        final IVLCVout vlcVout = mediaPlayer.getVLCVout();
        vlcVout.setVideoView(videoView);
        vlcVout.setWindowSize(displayMetrics.widthPixels/2,displayMetrics.heightPixels/2);
        vlcVout.addCallback(this);
        vlcVout.attachViews();

        Media media = new Media(libvlc,Uri.parse(url));
        // Hardware decoding is enabled without being forced. Network caching is set to 100 ms, and
        // the clock jitter and clock synchro options are set to 0.
        media.setHWDecoderEnabled(true,false);
        media.addOption(":network-caching=100");
        media.addOption(":clock-jitter=0");
        media.addOption(":clock-synchro=0");
        media.addOption(":fullscreen");

        mediaPlayer.setMedia(media);
        // The player holds the media from here on.
        media.release();
        // The aspect ratio is fixed at 16:9, whatever the stream's own shape.
        mediaPlayer.setAspectRatio("16:9");
        mediaPlayer.play();



    }

    /**
     * Identical to play_video except that the output window is full width by a third of the
     * height, matching forMobile.
     */
    private void play_video_mobile_mode(String url){

        releasePlayer();

        ArrayList<String> options = new ArrayList<String>();
        options.add("--aout=opensles");
        options.add("--audio-time-stretch"); // time stretching
        options.add("-vvv"); // verbosity
        libvlc = new LibVLC(this,options);

        mediaPlayer = new MediaPlayer(libvlc);

        mediaPlayer.setEventListener(new MediaPlayer.EventListener() {
            @Override
            public void onEvent(MediaPlayer.Event event) {
                switch (event.type) {
                    case MediaPlayer.Event.Buffering:

                        pb.setVisibility(View.VISIBLE);
                        break;

                    case MediaPlayer.Event.EncounteredError:
                    case MediaPlayer.Event.PositionChanged:
                    case MediaPlayer.Event.Playing:

                        pb.setVisibility(View.GONE);

                        break;

                    default:
                        break;
                }

            }
        });

        final IVLCVout vlcVout = mediaPlayer.getVLCVout();
        vlcVout.setVideoView(videoView);
        vlcVout.setWindowSize(displayMetrics.widthPixels,displayMetrics.heightPixels/3);
        vlcVout.addCallback(this);
        vlcVout.attachViews();

        Media media = new Media(libvlc,Uri.parse(url));
        media.setHWDecoderEnabled(true,false);
        media.addOption(":network-caching=100");
        media.addOption(":clock-jitter=0");
        media.addOption(":clock-synchro=0");
        media.addOption(":fullscreen");

        mediaPlayer.setMedia(media);
        // The player holds the media from here on.
        media.release();
        mediaPlayer.setAspectRatio("16:9");
        mediaPlayer.play();



    }

    /**
     * Returns at once when no player exists, so it can run again after a release, as happens when
     * a click handler releases and onDestroy follows.
     */
    public void releasePlayer() {
        if (libvlc == null)
            return;
        // Stop playback and detach the output from the surface before the player and LibVLC are
        // released.
        mediaPlayer.stop();
        final IVLCVout vlcVout = mediaPlayer.getVLCVout();
        vlcVout.removeCallback(this);
        vlcVout.detachViews();
        holder = null;
        mediaPlayer.release();
        libvlc.release();
        // Clearing libvlc marks the player as gone. mediaPlayer keeps its released reference until
        // the next play call replaces it.
        libvlc = null;

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The receivers are removed before the player is released, so no further broadcast reaches
        // this activity during teardown.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(first_stream_reciever);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(selected_stream_reciever);
        releasePlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restarts the preview on return, for example from JavaActivity after a click released the
        // player. XC and M3U replay the stored url directly, while Stalker calls getChannelLink
        // again with mode 2 and the stored cmd. On the first resume url is still null, so nothing
        // plays until a receiver fires.
        if(url!=null){

            if(Utils.isXC(this)){

                if(Utils.checkIsTelevision(this) || Utils.isTablet(this)) {

                    play_video(url);

                }
                else {

                    play_video_mobile_mode(url);

                }
            }
            else if(Utils.isStalker(this)){

                if(cmd!=null){

                    network_operations.getChannelLink(cmd, Utils.getSharedPreferences(this).getString("url", ""), Utils.getSharedPreferences(this).getString("mac", ""),
                            Utils.getSharedPreferences(this).getString("token", ""),this, 2,channel_name,channel_icon);
                }
            }
            else{

                if(Utils.checkIsTelevision(this) || Utils.isTablet(this)) {

                    play_video(url);

                }
                else {

                    play_video_mobile_mode(url);

                }
            }
        }
    }

    /**
     * Required by IVLCVout.Callback, which the play methods register. Surface creation and
     * destruction need no handling here.
     */
    @Override
    public void onSurfacesCreated(IVLCVout vlcVout) {

    }

    @Override
    public void onSurfacesDestroyed(IVLCVout vlcVout) {

    }
}
