/*
 * Gson holder for one portal channel. Each field is mapped by its SerializedName and marked
 * @Expose, so it is read whether or not Gson skips unmarked fields. id has no getter and is read
 * as a public field.
 */
package zalrafen.europaiptv.Model.StalkerPortal.channel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One channel of the portal's itv lists; cmd is resolved to a playable link through create_link.
 */
public class ChannelDatum {

    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("logo")
    @Expose
    public String logo;
    @SerializedName("cmd")
    @Expose
    public String cmd;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getCmd() {
        return cmd;
    }
}
