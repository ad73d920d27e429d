/*
 * Four String values Gson reads from the object under AccontProfileJs.updated; a JSON number here
 * becomes its text, so 3 becomes "3".
 */
package zalrafen.europaiptv.Model.StalkerPortal.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccontProfileUpdated {

    @SerializedName("vclub")
    @Expose
    public String vclub;
    @SerializedName("uid")
    @Expose
    public String uid;
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("anec")
    @Expose
    public String anec;

}
