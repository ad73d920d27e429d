/*
 * Wraps the profile object found under the JSON key "js" as an AccontProfileJs, with a
 * constructor, a getter and a setter around one public field.
 */
package zalrafen.europaiptv.Model.StalkerPortal.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccontProfile {

    @SerializedName("js")
    @Expose
    public AccontProfileJs js;

    /**
     * With no no-argument constructor to call, Gson normally allocates the object without running
     * this and then sets js by reflection.
     */
    public AccontProfile(AccontProfileJs js) {
        this.js = js;
    }

    /**
     * 
     * @return
     *     The js
     */
    public AccontProfileJs getJs() {
        return js;
    }

    /**
     * 
     * @param js
     *     The js
     */
    public void setJs(AccontProfileJs js) {
        this.js = js;
    }
}
