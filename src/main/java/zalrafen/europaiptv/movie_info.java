/*
 * Shows the detail screen for one movie whose JSON arrives in the intent's movie_data extra, and
 * branches on which backend Utils reports. For XC it parses a Movie and fills the text views and
 * star bar from its info object. It then cycles backdrop images in the flipper, or shows the
 * single backdrop view when there are none. It also wires play, download and trailer, where play
 * and download build the stream link from the streamId and containerExtension extras. For Stalker
 * it parses a VodDatum, hides trailer and download, and leaves resolving the play link to
 * network_operations.getVodLink with the stored url, mac and token.
 */
package zalrafen.europaiptv;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import zalrafen.europaiptv.Model.Movie;
import zalrafen.europaiptv.Model.StalkerPortal.vod.VodDatum;
import zalrafen.europaiptv.Network_Operations.network_operations;
import zalrafen.europaiptv.Utils.Utils;

public class movie_info extends AppCompatActivity {
    Toolbar toolbar;
    TextView cast,duration,plot,director,release_date,genre,rating,name;
    Button play,trailer,download;
    /**
     * Set only in the XC branch and stays null under Stalker.
     */
    Movie movie;
    ImageView backdrop;
    /**
     * Set only in the Stalker branch; play's click listener reads it after onCreate has returned.
     */
    VodDatum vodDatum;
    ViewFlipper flipper;
    ImageView coverImage;
    RatingBar no_of_stars;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_info);
        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        cast=findViewById(R.id.cast);
        duration=findViewById(R.id.duration);
        plot=findViewById(R.id.plot);
        director=findViewById(R.id.director);
        release_date=findViewById(R.id.releasedate);
        genre=findViewById(R.id.genre);
        rating=findViewById(R.id.rating);
        name=findViewById(R.id.name);
        play=findViewById(R.id.play);
        trailer=findViewById(R.id.trailer);
        download=findViewById(R.id.download);
        no_of_stars=findViewById(R.id.ratingBar);
        flipper=findViewById(R.id.coverFlipper);
        coverImage=findViewById(R.id.coverMovie);
        backdrop=findViewById(R.id.backdrop);
        // Play's focus colours are set before the backend branch, so they apply whatever the
        // backend. Trailer and download get theirs only in the XC branch, because Stalker hides
        // them.
        play.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                {
                    v.setBackground(getResources().getDrawable(R.drawable.highlight));
                }
                else
                {
                    v.setBackground(getResources().getDrawable(R.drawable.green_button));
                }
            }
        });
        if (Utils.isXC(this))
        {
            // The JSON must carry an info object, because movie.getInfo() is dereferenced below
            // without a null check.
            movie=new Gson().fromJson(getIntent().getStringExtra("movie_data"), Movie.class);
            // Title and name text come from the movie_name extra, not from the parsed JSON.
            getSupportActionBar().setTitle(getIntent().getStringExtra("movie_name"));
            name.setText(getIntent().getStringExtra("movie_name"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // setFocusedByDefault exists only from API 26, so older devices skip it and play
                // is not made the default-focused view.
                play.setFocusedByDefault(true);
            }
            // A missing text field shows as an empty string here, whereas the Stalker branch shows
            // N/A.
            cast.setText(movie.getInfo().getCast()!=null?movie.getInfo().getCast():"");
            release_date.setText(movie.getInfo().getReleasedate()!=null?movie.getInfo().getReleasedate():"");
            director.setText(movie.getInfo().getDirector()!=null?movie.getInfo().getDirector():"");
            genre.setText(movie.getInfo().getGenre()!=null?movie.getInfo().getGenre():"");
            plot.setText(movie.getInfo().getPlot()!=null?movie.getInfo().getPlot():"");
            // An absent or empty rating shows N/A as text and gives zero stars on the next line.
            rating.setText(movie.getInfo().getRating()!=null && !movie.getInfo().getRating().isEmpty()?movie.getInfo().getRating():"N/A");
            // Stars are half the rating, so a rating of "7.4" shows 3.7 stars while the text still
            // reads 7.4.
            no_of_stars.setRating(movie.getInfo().getRating()!=null && !movie.getInfo().getRating().isEmpty()?Float.parseFloat(movie.getInfo().getRating())/2:0);
            // An exception from starting the cover load is printed and swallowed, so the remaining
            // fields below are still filled in.
            try {
                Picasso.get().load(getIntent().getStringExtra("movie_image")).into(coverImage);
            }
            catch (Exception exception){
                exception.printStackTrace();
            }

            duration.setText(movie.getInfo().getDuration()!=null?movie.getInfo().getDuration():"");
            // Held in a final local so the trailer click listener can read it after onCreate
            // returns.
            final String video_id=movie.getInfo().getYoutube_trailer();
            // With at least one backdrop URL, each URL gets its own ImageView in the flipper.
            // Otherwise the flipper stays empty and the plain backdrop view shows the stream icon.
            if (movie.getInfo().getBackdrop_path()!=null && movie.getInfo().getBackdrop_path().size()>0)
            {
                for (int x=0;x<movie.getInfo().getBackdrop_path().size();x++)
                {
                    ImageView imageView=new ImageView(this);
                    Picasso.get().load(movie.getInfo().getBackdrop_path().get(x)).into(imageView);
                    flipper.addView(imageView);
                }
                // Each image stays 3000 ms, so with three backdrops one full cycle takes 9
                // seconds.
                flipper.setFlipInterval(3000);
                flipper.setAutoStart(true);
                flipper.startFlipping();
            }
            else
            {
                backdrop.setVisibility(View.VISIBLE);
                Picasso.get().load(movie.getStream_icon()).into(backdrop);
            }
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The player activity receives the stream URL, name and icon under channel_*
                    // keys; streamId falls back to 0 when the extra is absent.
                    Intent intent=new Intent(movie_info.this, JavaActivity.class);
                    // The link is built twice with the same arguments, once for the error-level
                    // log and once for the extra.
                    Log.e("vod_link",Utils.getVodLink(getIntent().getIntExtra("streamId",0),getIntent().getStringExtra("containerExtension"),movie_info.this));
                    intent.putExtra("channel_url",Utils.getVodLink(getIntent().getIntExtra("streamId",0),getIntent().getStringExtra("containerExtension"),movie_info.this));
                    intent.putExtra("channel_name",getIntent().getStringExtra("movie_name"));
                    intent.putExtra("channel_icon",getIntent().getStringExtra("movie_image"));
                    startActivity(intent);
                }
            });
            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Queues the same link that play uses with the system DownloadManager, titled
                    // with the movie name. The notification stays visible while downloading and
                    // after completion.
                    DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                    Uri uri=Uri.parse(Utils.getVodLink(getIntent().getIntExtra("streamId",0),getIntent().getStringExtra("containerExtension"),movie_info.this));
                    DownloadManager.Request request= new DownloadManager.Request(uri);
                    request.setTitle(getIntent().getStringExtra("movie_name"));
                    request.setDescription("Downloading...");
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    downloadManager.enqueue(request);
                }
            });
            trailer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try
                    {
                        // Hands the trailer id to whatever app handles vnd.youtube. A movie
                        // without one says so; when no app handles it, startActivity throws and
                        // the exception message is shown as a toast.
                        if (video_id == null || video_id.isEmpty())
                            Toast.makeText(movie_info.this, "No Trailer Found", Toast.LENGTH_LONG).show();
                        else
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://"+video_id)));
                    }
                    catch (Exception e)
                    {
                        Toast.makeText(movie_info.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
            // Trailer turns red when unfocused and download turns yellow, matching play's green.
            trailer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus)
                    {
                        v.setBackground(getResources().getDrawable(R.drawable.highlight));
                    }
                    else
                    {
                        v.setBackground(getResources().getDrawable(R.drawable.red_button));
                    }
                }
            });
            download.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus)
                    {
                        v.setBackground(getResources().getDrawable(R.drawable.highlight));
                    }
                    else
                    {
                        v.setBackground(getResources().getDrawable(R.drawable.yellow_button));
                    }
                }
            });
        }
        else if (Utils.isStalker(this))
        {
            // Stalker data is parsed as a VodDatum, and the title and name come from it rather
            // than from an extra.
            vodDatum=new Gson().fromJson(getIntent().getStringExtra("movie_data"), VodDatum.class);
            getSupportActionBar().setTitle(vodDatum.getName());
            name.setText(vodDatum.getName());
            // Rating and screenshot share one try, so an exception in the rating step also skips
            // loading the screenshot.
            try {
                // Rating is shown only when the IMDb rating is non-empty and its count is not N/A.
                // A rating of "8.0" becomes the text "4.0" and four stars.
                if (!vodDatum.getRatingImdb().isEmpty() && !vodDatum.getRatingCountImdb().equals("N/A")) {
                    rating.setText(String.valueOf(Float.parseFloat(vodDatum.getRatingImdb()) / 2));
                    no_of_stars.setRating(Float.parseFloat(vodDatum.getRatingImdb())/2);
                }
                if (vodDatum.getScreenshotUri()!=null && !vodDatum.getScreenshotUri().isEmpty()) {
                    // The same screenshot URL fills both the cover and the backdrop.
                    Picasso.get().load(vodDatum.getScreenshotUri()).into(coverImage);
                    Picasso.get().load(vodDatum.getScreenshotUri()).into(backdrop);
                }

            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
            // Missing fields show N/A here, unlike the empty strings used for XC.
            cast.setText(vodDatum.getActors()!=null?vodDatum.getActors():"N/A");
            director.setText(vodDatum.getDirector()!=null?vodDatum.getDirector():"N/A");
            genre.setText(vodDatum.getGenresStr()!=null?vodDatum.getGenresStr():"N/A");
            release_date.setText(vodDatum.getYear()!=null?vodDatum.getYear():"N/A");
            plot.setText(vodDatum.getDescription()!=null?vodDatum.getDescription():"N/A");
            // The backdrop is always made visible, since this branch never fills the flipper.
            backdrop.setVisibility(View.VISIBLE);
            trailer.setVisibility(View.GONE);
            download.setVisibility(View.GONE);
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Credentials are read from shared preferences at click time, and any missing
                    // one is passed as an empty string.
                    String cmd=vodDatum.getCmd();
                    String url = Utils.getSharedPreferences(movie_info.this).getString("url", "");
                    String mac = Utils.getSharedPreferences(movie_info.this).getString("mac", "");
                    String token = Utils.getSharedPreferences(movie_info.this).getString("token", "");
                    // Hands the command, portal credentials, this activity, name and screenshot to
                    // network_operations to obtain the stream link.
                    network_operations.getVodLink(cmd,url,mac,token,movie_info.this,vodDatum.getName(),vodDatum.getScreenshotUri());
                }
            });
            // The time is followed by " Minutes", so "95" reads "95 Minutes".
            duration.setText(vodDatum.getTime()+" Minutes");
        }
    }
}
