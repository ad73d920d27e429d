/*
 * Gson wrapper for a VOD list response, with its payload under "js".
 */
package zalrafen.europaiptv.Model.StalkerPortal.vod;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Vod {

    @SerializedName("js")
    @Expose
    public VodJs js;

}
