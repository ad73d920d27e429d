/*
 * Gson holder for a live stream, filled by field name; stream_id is 0 when absent.
 */
package zalrafen.europaiptv.Model;

/**
 * One live stream from the XC panel's get_live_streams action. epg_data is not part of the reply:
 * it is filled later from get_short_epg.
 */
public class channels {
    private String name, stream_icon;
    private int stream_id;
    /**
     * transient makes Gson skip this field both ways, so it is null until setEpg_data fills it.
     */
    private transient Epg_XC epg_data;

    public String getName() {
        return name;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public int getStream_id() {
        return stream_id;
    }

    public Epg_XC getEpg_data() {
        return epg_data;
    }

    public void setEpg_data(Epg_XC epg_data) {
        this.epg_data = epg_data;
    }
}
