/*
 * Wraps the EpgTableJs object that Gson reads from the JSON key "js".
 */
package zalrafen.europaiptv.Model.StalkerPortal.epg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EpgTable {

    @SerializedName("js")
    @Expose
    public EpgTableJs js;

}
