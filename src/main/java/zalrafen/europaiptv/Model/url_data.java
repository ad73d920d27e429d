/*
 * Holds one saved login's values, set once through the constructor and never changed, since the
 * class has no setters.
 */
package zalrafen.europaiptv.Model;

/**
 * One saved login from db_helper's url_data table. db_helper passes the type column as the fourth
 * argument, so getDate gives the type ("XC" or "Stalker").
 */
public class url_data {
    private String mac, username, password, date, url, type;
    private int id;

    /**
     * Parameters come as mac, username, password, date, url, type, id, and each goes into the
     * field of the same name, so getDate returns whatever the caller passes fourth.
     */
    public url_data(String mac, String username, String password, String date, String url, String type, int id) {
        this.mac = mac;
        this.username = username;
        this.password = password;
        this.date = date;
        this.url = url;
        this.type = type;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getMac() {
        return mac;
    }

    public String getDate() {
        return date;
    }
}
