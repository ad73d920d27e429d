/*
 * Gson holder for the season list and the series cover; both stay null when absent from the reply.
 */
package zalrafen.europaiptv.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The seasons and info parts of the XC panel's get_series_info reply; the episodes are read from
 * the raw JSON by season number.
 */
public class series_info {
    public List<Season> seasons;
    public Info info;

    public static class Season {
        private String name;
        /**
         * An int, 0 when the key is missing; name is read by its own field name.
         */
        @SerializedName("season_number")
        private int seasonNumber;

        public String getName() {
            return name;
        }

        public int getSeasonNumber() {
            return seasonNumber;
        }
    }

    public static class Info {
        public String cover;
    }
}
