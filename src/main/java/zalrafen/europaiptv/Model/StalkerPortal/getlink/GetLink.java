/*
 * Maps a response with a nested GetLinkJs under "js" plus the load, error, link_id and streamer_id
 * keys; the Integer fields stay null when their keys are absent.
 */
package zalrafen.europaiptv.Model.StalkerPortal.getlink;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetLink {

    @SerializedName("js")
    @Expose
    public GetLinkJs js;
    @SerializedName("load")
    @Expose
    public Integer load;
    @SerializedName("error")
    @Expose
    public String error;
    @SerializedName("link_id")
    @Expose
    public Integer linkId;
    @SerializedName("streamer_id")
    @Expose
    public Integer streamerId;

}
