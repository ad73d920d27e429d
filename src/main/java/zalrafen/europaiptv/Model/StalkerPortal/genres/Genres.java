/*
 * Holds the list Gson reads from the JSON key "js", each element a GenresJ, behind a constructor,
 * a getter and a setter over one public field.
 */
package zalrafen.europaiptv.Model.StalkerPortal.genres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Genres {

    @SerializedName("js")
    @Expose
    public ArrayList<GenresJ> js = null;

    public Genres(ArrayList<GenresJ> js) {
        super();
        this.js = js;
    }

    public ArrayList<GenresJ> getJs() {
        // Returns the list itself rather than a copy, so a caller's changes alter this object.
        return js;
    }

    public void setJs(ArrayList<GenresJ> js) {
        this.js = js;
    }

}
