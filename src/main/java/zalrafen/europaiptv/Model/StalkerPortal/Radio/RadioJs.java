/*
 * Mirrors one page of a paged list: total and per-page counts, the selected item, the current page
 * and that page's RadioDatum entries, each bound to its snake_case JSON key. Gson fills it by
 * reflection, and the setters let code build or adjust a page by hand.
 */
package zalrafen.europaiptv.Model.StalkerPortal.Radio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RadioJs {
    /**
     * Boxed Integer rather than int, so a key absent from the JSON stays null and callers must
     * check before unboxing.
     */
    @SerializedName("total_items")
    @Expose
    private Integer totalItems;
    @SerializedName("max_page_items")
    @Expose
    private Integer maxPageItems;
    @SerializedName("selected_item")
    @Expose
    private Integer selectedItem;
    @SerializedName("cur_page")
    @Expose
    private Integer curPage;
    @SerializedName("data")
    @Expose
    private ArrayList<RadioDatum> data = null;

    public Integer getTotalItems() {
        return totalItems;
    }

    public void setTotalItems(Integer totalItems) {
        this.totalItems = totalItems;
    }

    public Integer getMaxPageItems() {
        return maxPageItems;
    }

    public void setMaxPageItems(Integer maxPageItems) {
        this.maxPageItems = maxPageItems;
    }

    public Integer getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(Integer selectedItem) {
        this.selectedItem = selectedItem;
    }

    public Integer getCurPage() {
        return curPage;
    }

    public void setCurPage(Integer curPage) {
        this.curPage = curPage;
    }

    public ArrayList<RadioDatum> getData() {
        return data;
    }

    public void setData(ArrayList<RadioDatum> data) {
        this.data = data;
    }

}
