/*
 * Gson holder for one entry of the portal's vod lists. Every field is mapped by SerializedName and
 * marked @Expose, so it is read whether or not Gson skips unmarked fields. A Java field can be
 * renamed, but the annotation value must stay the portal's key.
 */
package zalrafen.europaiptv.Model.StalkerPortal.vod;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One movie of the portal's vod lists; cmd is resolved to a playable link through create_link.
 */
public class VodDatum {

    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("cmd")
    @Expose
    public String cmd;
    /**
     * Actors, director, genres and description are free text, kept exactly as the portal sends
     * them.
     */
    @SerializedName("actors")
    @Expose
    public String actors;
    @SerializedName("age")
    @Expose
    public String age;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("director")
    @Expose
    public String director;
    @SerializedName("genres_str")
    @Expose
    public String genresStr;
    /**
     * The rating, its vote count and the year are strings, so an empty or non-numeric value reads
     * without a parse error.
     */
    @SerializedName("rating_imdb")
    @Expose
    public String ratingImdb;
    @SerializedName("rating_count_imdb")
    @Expose
    public String ratingCountImdb;
    @SerializedName("screenshot_uri")
    @Expose
    public String screenshotUri;
    /**
     * The running time, held as the portal sends it, as a string.
     */
    @SerializedName("time")
    @Expose
    public String time;
    @SerializedName("year")
    @Expose
    public String year;

    public String getName() {
        return name;
    }

    public String getCmd() {
        return cmd;
    }

    public String getActors() {
        return actors;
    }

    public String getAge() {
        return age;
    }

    public String getDescription() {
        return description;
    }

    public String getDirector() {
        return director;
    }

    public String getGenresStr() {
        return genresStr;
    }

    public String getRatingImdb() {
        return ratingImdb;
    }

    public String getRatingCountImdb() {
        return ratingCountImdb;
    }

    public String getScreenshotUri() {
        return screenshotUri;
    }

    public String getTime() {
        return time;
    }

    public String getYear() {
        return year;
    }
}
