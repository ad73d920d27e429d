/*
 * Gson holder whose field names are the JSON keys themselves, so renaming a field stops it being
 * filled. Absent keys leave null.
 */
package zalrafen.europaiptv.Model;

import java.util.List;

/**
 * The "info" part of the XC panel's get_vod_info reply.
 */
public class MovieInfo {
    private String cast, director, duration, genre, plot, rating, releasedate, youtube_trailer;
    private List<String> backdrop_path;

    /**
     * A list of image URLs, null when the reply has no backdrop_path.
     */
    public List<String> getBackdrop_path() {
        return backdrop_path;
    }

    public String getCast() {
        return cast;
    }

    public String getDirector() {
        return director;
    }

    public String getDuration() {
        return duration;
    }

    public String getGenre() {
        return genre;
    }

    public String getPlot() {
        return plot;
    }

    public String getRating() {
        return rating;
    }

    public String getReleasedate() {
        return releasedate;
    }

    public String getYoutube_trailer() {
        return youtube_trailer;
    }
}
