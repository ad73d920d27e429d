/*
 * Gson holder for one entry of the portal's series lists. Every field carries its JSON key in
 * SerializedName plus @Expose, so a Java field can be renamed freely while the annotation value
 * must stay the portal's key. Keys missing from the reply leave null.
 */
package zalrafen.europaiptv.Model.StalkerPortal.series;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One series, or one season of it, from the portal's series lists; series holds the season's
 * episode numbers.
 */
public class SeriesDatum {

    /**
     * Kept as the string the portal sends; cmd has no getter and is read as a public field.
     */
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("cmd")
    @Expose
    public String cmd;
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
     * The rating and, below, the year arrive as strings and are kept so; nothing here turns them
     * into numbers.
     */
    @SerializedName("rating_imdb")
    @Expose
    public String ratingImdb;
    @SerializedName("screenshot_uri")
    @Expose
    public String screenshotUri;
    /**
     * Null when the key is missing; an empty JSON array gives an empty list.
     */
    @SerializedName("series")
    @Expose
    public ArrayList<Integer> series;
    @SerializedName("year")
    @Expose
    public String year;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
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

    public String getScreenshotUri() {
        return screenshotUri;
    }

    public ArrayList<Integer> getSeries() {
        return series;
    }

    public String getYear() {
        return year;
    }
}
