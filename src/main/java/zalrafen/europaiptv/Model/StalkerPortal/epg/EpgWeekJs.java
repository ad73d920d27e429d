/*
 * Holds the list of EpgWeekJsData objects that Gson reads from the JSON array under "js".
 */
package zalrafen.europaiptv.Model.StalkerPortal.epg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EpgWeekJs {

    @SerializedName("js")
    @Expose
    public List<EpgWeekJsData> js = null;

}
