/*
 * Top-level wrapper that Gson fills from a response whose "js" key holds a RadioJs page of radio
 * entries.
 */
package zalrafen.europaiptv.Model.StalkerPortal.Radio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Radio {
    @SerializedName("js")
    @Expose
    private RadioJs js;

    public RadioJs getJs() {
        return js;
    }

    public void setJs(RadioJs js) {
        this.js = js;
    }


}
