/*
 * Filters a series list by search text for series_list_adapter. performFiltering collects entries
 * whose trimmed, uppercased name contains the uppercased constraint, and publishResults puts that
 * list into the adapter's series field and redraws. A null or empty constraint yields the full
 * list given at construction.
 */
package zalrafen.europaiptv.Filters;

import android.widget.Filter;

import zalrafen.europaiptv.Adapters.series_list_adapter;
import zalrafen.europaiptv.Model.series;

import java.util.ArrayList;

public class filter_series extends Filter {
    series_list_adapter adapter;
    ArrayList<series> tobe_filtered_list;

    public filter_series(ArrayList<series> tobe_filtered_list, series_list_adapter adapter) {

        this.tobe_filtered_list = tobe_filtered_list;
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        FilterResults results = new FilterResults();
        if (constraint != null && constraint.length() > 0)
        {
            //CHANGE TO UPPER
            ArrayList<series> matches = new ArrayList<>();
            // The constraint and the trimmed name are both uppercased, so the contains check
            // matches any part of a name in any case.
            constraint = constraint.toString().toUpperCase();

            for (int i = 0; i < tobe_filtered_list.size(); i++)
            {
                // Spaces in the search are kept, unlike in the channel filter. "  Breaking Bad "
                // becomes "BREAKING BAD" and matches "bad", but it does not match "breakingbad".
                if (tobe_filtered_list.get(i).getName().trim().toUpperCase().contains(constraint.toString()) || tobe_filtered_list.get(i).getName().trim().equalsIgnoreCase(constraint.toString())) {
                    matches.add(tobe_filtered_list.get(i));
                }


            }
            results.values =  matches;
            results.count = matches.size();
        }
        else{
            // The source list itself is handed back, so the adapter ends up holding the same
            // object the filter scans.
            results.values =  tobe_filtered_list;
            results.count = tobe_filtered_list.size();
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

        // Both branches produce an ArrayList, so the cast succeeds; this runs on the main thread,
        // where the adapter is redrawn.
        adapter.series = (ArrayList<series>) results.values;
        adapter.notifyDataSetChanged();
    }
}
