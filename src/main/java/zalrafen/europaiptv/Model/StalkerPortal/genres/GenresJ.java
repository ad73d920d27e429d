/*
 * Gson holder for a genre's id and title, both strings. They are filled by SerializedName and
 * marked @Expose for a Gson built to require it.
 */
package zalrafen.europaiptv.Model.StalkerPortal.genres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One genre or category of the portal; the id "*" stands for all of them.
 */
public class GenresJ {

    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("title")
    @Expose
    public String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
