/*
 * Shows series categories in a vertical list, using the series_fragment layout. When the view is
 * created, the RecyclerView gets a linear layout manager, and a network call is started that fills
 * it and drives the progress bar. In Stalker mode that call is network_operations.getAllCategories
 * with the stored token, mac and url and the value 3. Otherwise it is
 * network_operations_xc.get_series_categories.
 */
package zalrafen.europaiptv.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zalrafen.europaiptv.Network_Operations.network_operations;
import zalrafen.europaiptv.Network_Operations.network_operations_xc;
import zalrafen.europaiptv.R;
import zalrafen.europaiptv.Utils.Utils;

public class recent_fragment extends Fragment {
    ProgressBar pbar;
    RecyclerView category_list;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.series_fragment, container, false);

        pbar = layout.findViewById(R.id.pbar);
        category_list = layout.findViewById(R.id.channel_list);
        // The layout manager is set before the network call hands the list an adapter; without it
        // the RecyclerView shows no rows.
        category_list.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Absent token, mac or url keys become empty strings. The 3 is the only argument that
        // differs from the live and movie fragments, which pass 1 and 2.
        if (Utils.isStalker(getActivity()))
            network_operations.getAllCategories(Utils.getSharedPreferences(getActivity()).getString("token", ""), Utils.getSharedPreferences(getActivity()).getString("mac", ""), Utils.getSharedPreferences(getActivity()).getString("url", ""), getActivity(), category_list, 3, pbar);
        else
            network_operations_xc.get_series_categories(Utils.getSharedPreferences(getActivity()), getActivity(), category_list, pbar);

        return layout;
    }


}
