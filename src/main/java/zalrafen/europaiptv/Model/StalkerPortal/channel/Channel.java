/*
 * Wrapper that Gson fills from the response's "js" object.
 */
package zalrafen.europaiptv.Model.StalkerPortal.channel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Channel {
    @SerializedName("js")
    @Expose
    public ChannelJs js;

}
