/*
 * Gson wrapper for a series-list response, whose payload is read from the "js" key.
 */
package zalrafen.europaiptv.Model.StalkerPortal.series;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Series {

    @SerializedName("js")
    @Expose
    public SeriesJs js;

}
