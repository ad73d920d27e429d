/*
 * Carries the string read from the "token" key of the handshake response returned by login.
 */
package zalrafen.europaiptv.Model.StalkerPortal.token;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TokenJs {

    @SerializedName("token")
    @Expose
    public String token;

}
