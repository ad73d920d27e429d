/*
 * Gson holder for a station's name and cmd. @Expose keeps both fields when Gson is built to skip
 * fields without it.
 */
package zalrafen.europaiptv.Model.StalkerPortal.Radio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One radio station of the portal; cmd is the stream's link.
 */
public class RadioDatum {

    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("cmd")
    @Expose
    public String cmd;

    public String getName() {
        return name;
    }

    public String getCmd() {
        return cmd;
    }
}
