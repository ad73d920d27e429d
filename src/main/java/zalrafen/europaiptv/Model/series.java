/*
 * Gson holder for one series. series_id comes by its SerializedName and every other field by its
 * own name, so renaming one of those stops it being filled.
 */
package zalrafen.europaiptv.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One series from the XC panel's get_series action.
 */
public class series {
    @SerializedName("series_id")
    private int seriesId;
    private String name, cover, cast, director, genre, plot, rating, releaseDate, youtube_trailer;
    /**
     * A float from rating_5based, 0 when absent; releaseDate is matched only by that exact
     * camel-case key.
     */
    private float rating_5based;
    /**
     * Image URLs, null when the reply lacks the key.
     */
    private List<String> backdrop_path;

    public int getSeriesId() {
        return seriesId;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getCast() {
        return cast;
    }

    public String getDirector() {
        return director;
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

    public float getRating_5based() {
        return rating_5based;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getYoutube_trailer() {
        return youtube_trailer;
    }

    public List<String> getBackdrop_path() {
        return backdrop_path;
    }
}
