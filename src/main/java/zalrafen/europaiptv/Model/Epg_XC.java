/*
 * Gson holder for the listings of one channel's short EPG, filled by field name or by the
 * SerializedName values.
 */
package zalrafen.europaiptv.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The XC panel's get_short_epg reply. Title and description arrive Base64-encoded; the adapters
 * decode them.
 */
public class Epg_XC {
    @SerializedName("epg_listings")
    private ArrayList<EpgListing> epgListings;

    public ArrayList<EpgListing> getEpgListings() {
        return epgListings;
    }

    public static class EpgListing {
        @SerializedName("epg_id")
        private String epgId;
        /**
         * Read under these exact key names. The times stay strings, and title and description stay
         * encoded here.
         */
        private String title, description, start, end;

        public String getEpgId() {
            return epgId;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        /**
         * "yyyy-MM-dd HH:mm:ss", like getEnd.
         */
        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }
    }
}
