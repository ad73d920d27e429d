/*
 * Filters the movie list by search text for vod_list_adapter. performFiltering checks each Movie
 * of the list given at construction and collects the matches. publishResults puts that list into
 * the adapter's movies field, which the XC binding and XC row count read, and then redraws. A null
 * or empty constraint gives the full list back.
 */
package zalrafen.europaiptv.Filters;

import android.widget.Filter;

import zalrafen.europaiptv.Adapters.vod_list_adapter;
import zalrafen.europaiptv.Model.Movie;

import java.util.ArrayList;

public class filter_vod extends Filter {
    vod_list_adapter adapter;
    ArrayList<Movie> tobe_filtered_list;
    /**
     * vod_list_adapter passes its full list, held by reference, so matches are always picked from
     * the unfiltered movies.
     */
    public filter_vod(ArrayList<Movie> tobe_filtered_list, vod_list_adapter adapter) {

        this.tobe_filtered_list = tobe_filtered_list;
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        FilterResults results = new FilterResults();
        if (constraint != null && constraint.length() > 0)
        {
            //CHANGE TO UPPER
            ArrayList<Movie> matches = new ArrayList<Movie>();
            // The constraint is uppercased once here, so every later toString() call compares
            // uppercase text. Example: "EN| The Matrix" with the search "the matrix" passes the
            // "|" test, since "The Matrix" equals "THE MATRIX" when case is ignored.
            constraint = constraint.toString().toUpperCase();

            for (int i = 0; i < tobe_filtered_list.size(); i++)
            {
                // Three tests: the trimmed, uppercased name contains the uppercased constraint; the
                // part after the first "|" equals it, ignoring case; or the name starts with it.
                // The third is already covered by the contains test.
                if (tobe_filtered_list.get(i).getName().trim().toUpperCase().contains(constraint.toString()) || tobe_filtered_list.get(i).getName().substring(tobe_filtered_list.get(i).getName().indexOf("|") + 1).trim().equalsIgnoreCase(constraint.toString()) || tobe_filtered_list.get(i).getName().trim().startsWith(constraint.toString())) {
                    matches.add(tobe_filtered_list.get(i));
                }


            }
            results.values =  matches;
            results.count = matches.size();
        }
        else{
            // Clearing the search hands back the source list object itself, restoring the adapter
            // to the full list.
            results.values =  tobe_filtered_list;
            results.count = tobe_filtered_list.size();
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

        // The cast is safe because both branches store an ArrayList<Movie>; getItemCount in XC
        // mode then uses this list's size.
        adapter.movies = (ArrayList<Movie>) results.values;
        adapter.notifyDataSetChanged();

    }
}
