/*
 * One element of EpgWeekJs.js: an Integer today plus the f_mysql and f_human strings, kept exactly
 * as received.
 */
package zalrafen.europaiptv.Model.StalkerPortal.epg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EpgWeekJsData {

    @SerializedName("today")
    @Expose
    public Integer today;
    @SerializedName("f_mysql")
    @Expose
    public String fMysql;
    @SerializedName("f_human")
    @Expose
    public String fHuman;

}
