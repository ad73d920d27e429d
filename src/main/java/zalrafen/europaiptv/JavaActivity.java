/*
 * Plays one stream full screen through LibVLC and, when the intent asks, copies the same stream to
 * a file at the same time. onCreate reads the extras, fills in the name and icon, then calls play,
 * which builds the LibVLC instance and player and starts playback. It then calls record, which
 * fetches the URL a second time over Retrofit and hands the body to save on a worker thread.
 * onDestroy raises recordingStopped for that thread, then releases the player before the LibVLC
 * instance it was built from.
 */
package zalrafen.europaiptv;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IVLCVout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import zalrafen.europaiptv.Network_Operations.XCService;
import zalrafen.europaiptv.Utils.Utils;

/**
 * Full-screen player for "channel_url", showing "channel_name" and "channel_icon". With
 * "is_radio" only the name and an icon show, and with "record_while_playing" the stream is also
 * saved to a file while it plays.
 */
public class JavaActivity extends AppCompatActivity implements IVLCVout.Callback {

    SurfaceView videoView;
    ProgressBar pb;
    /**
     * Created in play and released in onDestroy, after the player built from it.
     */
    LibVLC libvlc;
    MediaPlayer mediaPlayer;
    /**
     * Set by record before the download starts; save writes into it.
     */
    File recording;
    /**
     * Written on the main thread by onDestroy and read by the save thread between reads, so it is
     * volatile for that write to be seen there.
     */
    volatile boolean recordingStopped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_java);
        videoView = findViewById(R.id.video_view);
        pb = findViewById(R.id.pb);
        ((TextView) findViewById(R.id.channel_name)).setText(getIntent().getStringExtra("channel_name"));
        ImageView icon = findViewById(R.id.channel_logo);
        String channel_icon = getIntent().getStringExtra("channel_icon");
        // A non-empty icon URL wins. Otherwise a radio gets the built-in radio icon, and a TV
        // channel keeps whatever the layout shows.
        if (channel_icon != null && !channel_icon.isEmpty()) {
            Picasso.get().load(channel_icon).into(icon);
        } else if (getIntent().getBooleanExtra("is_radio", false)) {
            icon.setImageResource(R.drawable.radio_icon);
        }
        // Radio has no picture, so the video surface gives way to the name and the icon.
        if (getIntent().getBooleanExtra("is_radio", false)) {
            videoView.setVisibility(View.GONE);
        }
        play(getIntent().getStringExtra("channel_url"));
        // Recording opens its own connection to the same URL; it does not share the player's
        // stream.
        if (getIntent().getBooleanExtra("record_while_playing", false)) {
            record(getIntent().getStringExtra("channel_url"));
        }
    }

    private void play(String url) {
        ArrayList<String> options = new ArrayList<String>();
        // LibVLC command-line options: audio goes out through OpenSL ES, with audio time
        // stretching on.
        options.add("--aout=opensles");
        options.add("--audio-time-stretch");
        libvlc = new LibVLC(this, options);
        mediaPlayer = new MediaPlayer(libvlc);
        mediaPlayer.setEventListener(new MediaPlayer.EventListener() {
            @Override
            public void onEvent(MediaPlayer.Event event) {
                // The spinner shows while LibVLC buffers and hides as soon as playback runs or
                // fails, so an error doesn't leave it spinning.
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
        IVLCVout vlcVout = mediaPlayer.getVLCVout();
        // The video view is attached before play starts; the callback's two methods below do
        // nothing.
        vlcVout.setVideoView(videoView);
        vlcVout.addCallback(this);
        vlcVout.attachViews();
        Media media = new Media(libvlc, Uri.parse(url));
        // Hardware decoding is enabled but not forced.
        media.setHWDecoderEnabled(true, false);
        // LibVLC buffers 1000 ms of network data before playing.
        media.addOption(":network-caching=1000");
        mediaPlayer.setMedia(media);
        // The player holds the media from setMedia on, so this reference is released here.
        media.release();
        mediaPlayer.play();
    }

    /**
     * Saves the stream under the app's movies folder through XCService.DownloadFile, on a thread
     * of its own, until the stream ends or this screen closes.
     */
    private void record(String url) {
        File folder = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        recording = new File(folder, Uri.parse(url).getLastPathSegment());
        Utils.getGsonClient(HttpUrl.get(url).resolve("/").toString()).create(XCService.class).DownloadFile(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx reply ends the recording before any file is created.
                if (!response.isSuccessful()) {
                    Toast.makeText(JavaActivity.this, "Recording failed", Toast.LENGTH_LONG).show();
                    return;
                }
                Toast.makeText(JavaActivity.this, "Recording to " + recording.getPath(), Toast.LENGTH_LONG).show();
                // onResponse runs on the main thread, and reading the body there would block it
                // for the whole stream, so save runs on a thread of its own.
                new Thread(() -> save(response.body())).start();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(JavaActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void save(ResponseBody body) {
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(recording)) {
            int read;
            // The flag is checked before each read, so after onDestroy at most the read under way
            // completes; the loop also ends at the end of the stream.
            while (!recordingStopped && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Raised first, so the save thread stops at its next check while the player is torn down.
        recordingStopped = true;
        mediaPlayer.stop();
        mediaPlayer.getVLCVout().removeCallback(this);
        mediaPlayer.getVLCVout().detachViews();
        // The player is released before the LibVLC instance it was created from.
        mediaPlayer.release();
        libvlc.release();
    }

    /**
     * IVLCVout.Callback requires both methods; nothing needs doing when the surfaces come or go.
     */
    @Override
    public void onSurfacesCreated(IVLCVout vlcVout) {

    }

    @Override
    public void onSurfacesDestroyed(IVLCVout vlcVout) {

    }
}
