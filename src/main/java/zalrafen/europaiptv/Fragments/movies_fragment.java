/*
 * Shows movie categories in a vertical list. When the view is created, the layout is inflated, the
 * RecyclerView gets a linear layout manager, and a network call is started that fills the list and
 * drives the progress bar. In Stalker mode the call is network_operations.getAllCategories with
 * the stored token, mac and url and the value 2. Otherwise it is
 * network_operations_xc.get_vod_categories with the Utils preferences.
 */
package zalrafen.europaiptv.Fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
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

public class movies_fragment extends Fragment {


    RecyclerView category_list;
    ProgressBar pbar;
    SharedPreferences prefs;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.movies_fragment, container, false);

        pbar = layout.findViewById(R.id.pbar);


        category_list = layout.findViewById(R.id.channel_list);
        // The layout manager must be in place before the network call hands the list its adapter,
        // or no rows are drawn.
        category_list.setLayoutManager(new LinearLayoutManager(getActivity()));


        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        if (Utils.isStalker(getActivity())) {
            // Each credential comes from a separate Utils.getSharedPreferences call, and an absent
            // key becomes "". The 2 here is the only argument that differs from the live and
            // series fragments, which pass 1 and 3.
            network_operations.getAllCategories(Utils.getSharedPreferences(getActivity()).getString("token", ""), Utils.getSharedPreferences(getActivity()).getString("mac", ""), Utils.getSharedPreferences(getActivity()).getString("url", ""), getActivity(), category_list, 2, pbar);
        } else {

            // Any mode that is not Stalker is treated as XC and passes the whole preferences
            // object, leaving the call to read its own keys.
            network_operations_xc.get_vod_categories(Utils.getSharedPreferences(getActivity()), getActivity(), category_list, pbar);
        }


        return layout;
    }


}
