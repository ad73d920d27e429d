/*
 * Two Strings read from "id" and "cmd"; a numeric id arrives as its text.
 */
package zalrafen.europaiptv.Model.StalkerPortal.getlink;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetLinkJs {

    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("cmd")
    @Expose
    public String cmd;

}
