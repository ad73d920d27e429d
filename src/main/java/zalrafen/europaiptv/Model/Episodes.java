/*
 * Holds one episode's values exactly as the constructor receives them; nothing in this class
 * parses JSON.
 */
package zalrafen.europaiptv.Model;

/**
 * One episode of an XC series, built from the get_series_info reply.
 */
public class Episodes {
    private String id, title, container_extension, added, air_date, movie_image;
    private int season, episode_num;

    /**
     * The arguments run in this order, with season before added and episode_num after it, unlike
     * the field order; air_date is not among them.
     */
    public Episodes(String id, String title, String container_extension, int season, String added, int episode_num, String movie_image) {
        this.id = id;
        this.title = title;
        this.container_extension = container_extension;
        this.season = season;
        this.added = added;
        this.episode_num = episode_num;
        this.movie_image = movie_image;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContainer_extension() {
        return container_extension;
    }

    public String getAdded() {
        return added;
    }

    public String getAir_date() {
        return air_date;
    }

    public String getMovie_image() {
        return movie_image;
    }
}
