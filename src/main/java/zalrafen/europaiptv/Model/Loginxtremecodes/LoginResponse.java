/*
 * Gson holder for the login reply; only user_info is read, and only its auth value has a getter.
 */
package zalrafen.europaiptv.Model.Loginxtremecodes;

import com.google.gson.annotations.SerializedName;

/**
 * The XC panel's login reply (player_api.php without action). It is stored again as JSON under
 * "profile_json", where the profile dialog and MainPageTv read user_info by these names.
 */
public class LoginResponse {
    @SerializedName("user_info")
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public static class UserInfo {
        private int auth;
        private String status, exp_date, max_connections;

        /**
         * An int from the reply's auth value, 0 when the key is absent.
         */
        public int getAuth() {
            return auth;
        }
    }
}
