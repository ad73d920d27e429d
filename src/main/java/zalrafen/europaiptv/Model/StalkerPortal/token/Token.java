/*
 * Gson wrapper for the handshake response, whose token object is read from the "js" key.
 */
package zalrafen.europaiptv.Model.StalkerPortal.token;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Token {

    @SerializedName("js")
    @Expose
    public TokenJs js;

}
