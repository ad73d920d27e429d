/*
 * Filters a channel list by search text for channels_list_adapter. performFiltering tests each
 * entry of the list given at construction and collects the matches. publishResults stores that
 * list in the adapter's channels field and redraws it. A null or empty constraint yields the
 * source list itself.
 */
package zalrafen.europaiptv.Filters;

import android.widget.Filter;

import zalrafen.europaiptv.Adapters.channels_list_adapter;
import zalrafen.europaiptv.Model.channels;

import java.util.ArrayList;
import java.util.List;

public class filter_channels extends Filter {
    channels_list_adapter adapter;
    ArrayList<channels> tobe_filtered_list;

    public filter_channels(ArrayList<channels> tobe_filtered_list, channels_list_adapter adapter) {

        this.tobe_filtered_list = tobe_filtered_list;
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        FilterResults results = new FilterResults();
        if (constraint != null && constraint.length() > 0)
        {
            //CHANGE TO UPPER
            List<channels> matches = new ArrayList<>();
            // The constraint and the name are both uppercased and stripped of spaces before the
            // contains check, so any part of a name matches in any case.
            constraint = constraint.toString().toUpperCase();

            for (int i = 0; i < tobe_filtered_list.size(); i++)
            {
                // Example: "BBC One HD" becomes "BBCONEHD", and the search "one h" becomes "ONEH",
                // which it contains. The second test takes the text after the first "|" and trims
                // it; with no "|", indexOf gives -1 and substring(0) is the whole name. So "UK|
                // Sky News" matches the search "sky news".
                String name = tobe_filtered_list.get(i).getName().replaceAll("\\s+","").toUpperCase();
                if (name.contains(constraint.toString().replaceAll("\\s+","")) || tobe_filtered_list.get(i).getName().substring(tobe_filtered_list.get(i).getName().indexOf("|") + 1).trim().equalsIgnoreCase(constraint.toString())) {
                    matches.add(tobe_filtered_list.get(i));
                }


            }
            results.values =  matches;
            results.count = matches.size();
        }
        else{
            // The source list object is returned, not a copy, so after clearing the search the
            // adapter and this filter share one list.
            results.values =  tobe_filtered_list;
            results.count = tobe_filtered_list.size();
        }
        return results;
    }

  @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

        // The cast holds because both branches store an ArrayList. Filter runs this on the main
        // thread, so changing the adapter here is in step with drawing.
        adapter.channels = (ArrayList<channels>) results.values;
        adapter.notifyDataSetChanged();
    }
}
