/*
 * Holds one movie's data, built either through the constructor or by Gson, which maps the info
 * field to the JSON "info" object.
 */
package zalrafen.europaiptv.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Movie {
    private String name, stream_icon, container_extension, rating, direct_source, stream_type, added, category_id, custom_sid;
    private int stream_id, series_no, num;
    private float rating_5based;

    public MovieInfo getInfo() {
        return info;
    }

    public void setInfo(MovieInfo info) {
        this.info = info;
    }

    @Expose
    @SerializedName("info")
    private MovieInfo info;

    public float getRating_5based() {
        return rating_5based;
    }

    public void setRating_5based(float rating_5based) {
        this.rating_5based = rating_5based;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public String getContainer_extension() {
        return container_extension;
    }

    public int getStream_id() {
        return stream_id;
    }


    public String getName() {
        return name;
    }

    /**
     * Fields not passed here keep their defaults: null strings, 0 for the ints and 0.0 for
     * rating_5based.
     */
    public Movie(MovieInfo info, String name, int stream_id, String stream_icon, String container_extension) {
        this.name = name;
        this.stream_id = stream_id;
        this.stream_icon = stream_icon;
        this.container_extension = container_extension;
        this.info=info;
    }
}
