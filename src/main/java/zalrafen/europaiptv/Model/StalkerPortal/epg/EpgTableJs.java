/*
 * Carries four Integer counters and the data list of EpgTableDatum rows that Gson reads from the
 * JSON.
 */
package zalrafen.europaiptv.Model.StalkerPortal.epg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EpgTableJs {

    @SerializedName("total_items")
    @Expose
    public Integer totalItems;
    @SerializedName("max_page_items")
    @Expose
    public Integer maxPageItems;
    @SerializedName("selected_item")
    @Expose
    public Integer selectedItem;
    @SerializedName("cur_page")
    @Expose
    public Integer curPage;
    /**
     * Gson fills an ArrayList from the JSON array, but a missing or null key leaves this null
     * rather than empty.
     */
    @SerializedName("data")
    @Expose
    public ArrayList<EpgTableDatum> data = null;

}
