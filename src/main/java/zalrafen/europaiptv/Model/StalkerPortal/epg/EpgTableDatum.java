/*
 * Maps one element of EpgTableJs.data, with Gson filling each public field from the JSON key named
 * in its @SerializedName. Times arrive in two forms: as text in t_time, t_time_to, time and
 * time_to, and as the Integer start_timestamp and stop_timestamp, with duration also Integer.
 * Flag-like keys such as mark_memo, mark_archive, mark_rec and open are boxed Integers, so they
 * stay null when their key is absent.
 */
package zalrafen.europaiptv.Model.StalkerPortal.epg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EpgTableDatum {

    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("ch_id")
    @Expose
    public String chId;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("t_time")
    @Expose
    public String tTime;
    @SerializedName("t_time_to")
    @Expose
    public String tTimeTo;
    @SerializedName("time")
    @Expose
    public String time;
    @SerializedName("time_to")
    @Expose
    public String timeTo;
    @SerializedName("duration")
    @Expose
    public Integer duration;
    @SerializedName("descr")
    @Expose
    public String descr;
    @SerializedName("mark_memo")
    @Expose
    public Integer markMemo;
    @SerializedName("mark_archive")
    @Expose
    public Integer markArchive;
    @SerializedName("real_id")
    @Expose
    public String realId;
    /**
     * Integer tops out at 2147483647, so a larger JSON number makes Gson throw instead of storing
     * it.
     */
    @SerializedName("start_timestamp")
    @Expose
    public Integer startTimestamp;
    @SerializedName("stop_timestamp")
    @Expose
    public Integer stopTimestamp;
    @SerializedName("category")
    @Expose
    public String category;
    @SerializedName("actor")
    @Expose
    public String actor;
    @SerializedName("director")
    @Expose
    public String director;
    @SerializedName("mark_rec")
    @Expose
    public Integer markRec;
    @SerializedName("open")
    @Expose
    public Integer open;

}
