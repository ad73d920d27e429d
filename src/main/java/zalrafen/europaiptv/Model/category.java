/*
 * Gson holder whose field names are the JSON keys category_id and category_name; both are kept as
 * strings.
 */
package zalrafen.europaiptv.Model;

/**
 * One live, VOD or series category from the XC panel's get_*_categories actions.
 */
public class category {
    private String category_id, category_name;

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }
}
