/*
 * Holds one page of a series listing as decoded by Gson. The paging counters and the item list are
 * read from the annotated response keys. karar and categoryId have no annotations and are set only
 * through the constructor or their setters.
 */
package zalrafen.europaiptv.Model.StalkerPortal.series;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SeriesJs {

    @SerializedName("total_items")
    @Expose
    public int totalItems;
    @SerializedName("max_page_items")
    @Expose
    public int maxPageItems;
    /**
     * Boxed so that a missing key stays null instead of becoming 0.
     */
    @SerializedName("selected_item")
    @Expose
    public Integer selectedItem;
    @SerializedName("cur_page")
    @Expose
    public Integer curPage;
    /**
     * Stays null when the response has no "data" key, so callers must check it before iterating.
     */
    @SerializedName("data")
    @Expose
    public ArrayList<SeriesDatum> data = null;
    int karar;
    String categoryId;

    /**
     * Sets only four fields: maxPageItems stays 0, and selectedItem and curPage stay null.
     */
    public SeriesJs(int totalItems, ArrayList<SeriesDatum> data, int karar, String categoryId) {
        this.totalItems = totalItems;
        this.data = data;
        this.karar = karar;
        this.categoryId = categoryId;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

    public int getMaxPageItems() {
        return maxPageItems;
    }

    public void setMaxPageItems(int maxPageItems) {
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

    /**
     * Returns the held list itself, not a copy, so changes made through it show up here.
     */
    public List<SeriesDatum> getData() {
        return data;
    }

    public void setData(ArrayList<SeriesDatum> data) {
        this.data = data;
    }

    public int getKarar() {
        return karar;
    }

    public void setKarar(int karar) {
        this.karar = karar;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
