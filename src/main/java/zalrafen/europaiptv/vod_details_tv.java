/*
 * Shows one movie's details on a page laid out for TV and lets the user play it. The movie arrives
 * as JSON in the "movie_data" extra, and Gson parses it into Movie in XC mode or VodDatum in
 * Stalker mode, as chosen by Utils. XC mode also reads the name, image, stream id and container
 * extension from other extras, builds the stream URL with Utils.getVodLink, and offers play,
 * download and trailer. Stalker mode hides trailer and download and passes the item's cmd, plus
 * the saved portal url, mac and token, to network_operations.getVodLink to resolve playback.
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

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import zalrafen.europaiptv.Model.Movie;
import zalrafen.europaiptv.Model.StalkerPortal.vod.VodDatum;
import zalrafen.europaiptv.Network_Operations.network_operations;
import zalrafen.europaiptv.Utils.Utils;

public class vod_details_tv extends AppCompatActivity {

    /**
     * Detail views, all looked up once in onCreate. A view that a mode does not fill keeps its
     * layout default, such as age and rating_mpaa in XC mode.
     */
    TextView vod_name, genre, cast, director, rating_mpaa, rating, description, date, year, duration
            , age;
    ImageView poster;
    RatingBar no_of_stars;
    Button play, trailer, download;
    /**
     * Parsed XC details, set only in XC mode.
     */
    Movie movie;
    /**
     * Parsed Stalker item, set only in Stalker mode and read again by the play listener.
     */
    VodDatum vodDatum;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below, since each view is used without a null
        // check.
        setContentView(R.layout.vod_detail_page);

        vod_name = findViewById(R.id.movie_name_is);
        genre = findViewById(R.id.genre);
        cast = findViewById(R.id.actors);
        director = findViewById(R.id.director);
        rating_mpaa = findViewById(R.id.mpaa);
        rating = findViewById(R.id.img_rating);
        description = findViewById(R.id.description);
        date = findViewById(R.id.img_pub_date);
        poster = findViewById(R.id.poster);
        year = findViewById(R.id.year);
        duration = findViewById(R.id.duration);
        age = findViewById(R.id.age);
        play = findViewById(R.id.play_movie_button);
        download = findViewById(R.id.download_movie_button);
        trailer = findViewById(R.id.trailer_movie_button);
        no_of_stars = findViewById(R.id.rating_bar);


        // At most one branch runs. If neither mode applies, the page shows only the bare layout.
        if (Utils.isXC(this)) {


            // The intent must carry "movie_data" as Movie JSON. Every field below reads
            // movie.getInfo() without a null check, so that info object must be present.
            movie = new Gson().fromJson(getIntent().getStringExtra("movie_data"), Movie.class);

            vod_name.setText(getIntent().getStringExtra("movie_name"));
            // setFocusedByDefault exists from API 26 on, and there it gives the Play button
            // initial focus for remote navigation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                play.setFocusedByDefault(true);
            }
            cast.setText(movie.getInfo().getCast() != null ? movie.getInfo().getCast() : "");
            date.setText(movie.getInfo().getReleasedate() != null ? movie.getInfo().getReleasedate() : "");
            // The year and date fields both show the full release date string.
            year.setText(movie.getInfo().getReleasedate() != null ? movie.getInfo().getReleasedate() : "");
            director.setText(movie.getInfo().getDirector() != null ? movie.getInfo().getDirector() : "");
            genre.setText(movie.getInfo().getGenre() != null ? movie.getInfo().getGenre() : "");
            description.setText(movie.getInfo().getPlot() != null ? movie.getInfo().getPlot() : "");
            // The rating is halved to fit the five-star bar set on the next line, so "7.4" becomes
            // 3.7. A missing or empty rating leaves the text blank and the stars at zero.
            rating.setText(movie.getInfo().getRating() != null && !movie.getInfo().getRating().isEmpty() ? String.valueOf((Float.parseFloat(movie.getInfo().getRating()) / 2)) : "");
            no_of_stars.setRating(movie.getInfo().getRating() != null && !movie.getInfo().getRating().isEmpty() ? Float.parseFloat(movie.getInfo().getRating()) / 2 : 0);
            try {

                // Exceptions thrown while starting the poster load are only printed, so the
                // remaining fields still get filled.
                Picasso.get().load(getIntent().getStringExtra("movie_image")).into(poster);

            } catch (Exception e) {

                e.printStackTrace();
            }
            duration.setText(movie.getInfo().getDuration() != null ? movie.getInfo().getDuration() : "");

            // This local is captured by the trailer listener below. The log line prints "null"
            // when no id is set.
            String video_id = movie.getInfo().getYoutube_trailer();
            Log.e("video_id", String.valueOf(video_id));

            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(vod_details_tv.this, JavaActivity.class);
                    // The stream id extra defaults to 0 when absent, and the same URL is built
                    // again for the intent below.
                    Log.e("vod_link", Utils.getVodLink(getIntent().getIntExtra("streamId", 0), getIntent().getStringExtra("containerExtension"), vod_details_tv.this));
                    i.putExtra("channel_url", Utils.getVodLink(getIntent().getIntExtra("streamId", 0), getIntent().getStringExtra("containerExtension"), vod_details_tv.this));
                    // JavaActivity receives the name and image under the keys channel_name and
                    // channel_icon, the same keys the channel list uses.
                    i.putExtra("channel_name", getIntent().getStringExtra("movie_name"));
                    i.putExtra("channel_icon", getIntent().getStringExtra("movie_image"));
                    startActivity(i);
                }
            });
            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The download button hands the same URL that Play uses to the system
                    // DownloadManager, which fetches it in the background.
                    DownloadManager downloadmanager = (DownloadManager) getSystemService(

                            Context.DOWNLOAD_SERVICE);

                    Uri uri = Uri.parse(Utils.getVodLink(getIntent().getIntExtra("streamId", 0), getIntent().getStringExtra("containerExtension"), vod_details_tv.this));

                    DownloadManager.Request request = new DownloadManager.Request(uri);

                    // Setting a notification title
                    request.setTitle(getIntent().getStringExtra("movie_name"));
                    request.setDescription("Downloading...");

                    // The notification stays visible while downloading and after it completes.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                    downloadmanager.enqueue(request);

                }
            });
            // A movie without a trailer id, and failures such as no app handling the vnd.youtube
            // scheme, are shown as a toast instead.
            trailer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (video_id == null || video_id.isEmpty())
                            Toast.makeText(vod_details_tv.this, "No Trailer Found", Toast.LENGTH_LONG).show();
                        else
                            startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://" + video_id)));
                    } catch (Exception e) {
                        Toast.makeText(vod_details_tv.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });

        } else if (Utils.isStalker(this)) {

            // A Stalker item carries its own name, so the movie_name extra is not read here.
            vodDatum = new Gson().fromJson(getIntent().getStringExtra("movie_data"), VodDatum.class);


            vod_name.setText(vodDatum.getName());

            // Any exception in the rating or poster block is logged and skipped, so the fields
            // after it are still set. Only a numeric rating is shown, halved as in the XC branch.
            try {
            // The rating must be a plain decimal such as 7 or 7.4, and the IMDb count must not be
            // "N/A". Otherwise the text and stars keep their defaults.
            if (vodDatum.getRatingImdb() != null && vodDatum.getRatingImdb().matches("\\d+(\\.\\d+)?") && !"N/A".equals(vodDatum.getRatingCountImdb())) {

                rating.setText(String.valueOf(Float.parseFloat(vodDatum.getRatingImdb()) / 2));
                no_of_stars.setRating(Float.parseFloat(vodDatum.getRatingImdb()) / 2);
            }

                // The poster is loaded only from a non-empty screenshot URI; otherwise the
                // layout's image stays.
                if (vodDatum.getScreenshotUri() != null && !vodDatum.getScreenshotUri().isEmpty()) {
                    Picasso.get().load(vodDatum.getScreenshotUri()).into(poster);
                }
            }catch (Exception e ){
                e.printStackTrace();
            }

            age.setText(vodDatum.getAge() != null ? vodDatum.getAge() : "");
            year.setText(vodDatum.getYear() != null ? vodDatum.getYear() : "");
            cast.setText(vodDatum.getActors() != null ? vodDatum.getActors() : "");
            director.setText(vodDatum.getDirector() != null ? vodDatum.getDirector() : "");
            genre.setText(vodDatum.getGenresStr() != null ? vodDatum.getGenresStr() : "");
            // The date field repeats the year here, just as both fields share one value in the XC
            // branch.
            date.setText(vodDatum.getYear());
            description.setText(vodDatum.getDescription());
            rating_mpaa.setText("");
            // Only playback is offered for Stalker items.
            trailer.setVisibility(View.GONE);
            download.setVisibility(View.GONE);

            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The link is resolved at tap time from the item's cmd and the portal url, mac
                    // and token saved in shared preferences, each an empty string when missing.
                    // The name and screenshot URI are passed along for the player.
                    String cmd = vodDatum.getCmd();
                    String url = Utils.getSharedPreferences(vod_details_tv.this).getString("url", "");
                    String mac = Utils.getSharedPreferences(vod_details_tv.this).getString("mac", "");

                    String token = Utils.getSharedPreferences(vod_details_tv.this).getString("token", "");
                    network_operations.getVodLink(cmd, url, mac, token, vod_details_tv.this,vodDatum.name,vodDatum.screenshotUri);

                }
            });

            // The time value is shown with " Minutes" appended, so 95 becomes "95 Minutes".
            duration.setText(vodDatum.getTime() +" Minutes");

        }


    }
}
