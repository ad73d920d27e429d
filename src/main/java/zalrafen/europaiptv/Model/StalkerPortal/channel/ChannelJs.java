/*
 * Mirrors one page of a channel list, with paging counts and the page's ChannelDatum entries, plus
 * channelId and karar, which code sets through the constructor or setters rather than through
 * annotated JSON keys.
 */
package zalrafen.europaiptv.Model.StalkerPortal.channel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChannelJs {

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
    @SerializedName("data")
    @Expose
    public ArrayList<ChannelDatum> data = null;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    String channelId;

    public int getKarar() {
        return karar;
    }

    public void setKarar(int karar) {
        this.karar = karar;
    }

    int karar;

    /**
     * maxPageItems, selectedItem and curPage are left null by this constructor.
     */
    public ChannelJs(Integer totalItems, ArrayList<ChannelDatum> data, int karar, String channelId) {
        this.totalItems = totalItems;
        this.data = data;
        this.karar = karar;
        this.channelId = channelId;

    }

    public Integer getTotalItems() {
        return totalItems;
    }

    public void setTotalItems(Integer totalItems) {
        this.totalItems = totalItems;
    }

    /**
     * Returns the same ArrayList typed as List, so changes made through it affect this object.
     */
    public List<ChannelDatum> getData() {
        return data;
    }

    public void setData(ArrayList<ChannelDatum> data) {
        this.data = data;
    }

}
