/*
 * Shows live-stream categories in a vertical list. On creation it inflates the layout, gives the
 * RecyclerView a linear layout manager, and passes the list and progress bar to a network call
 * that fills them. In Stalker mode that call is network_operations.getAllCategories with token,
 * mac and url from the Utils preferences. Otherwise it is
 * network_operations_xc.get_live_streams_categories with the preferences object.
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

public class live_stream_fragment extends Fragment {
    RecyclerView category_list;
    ProgressBar pbar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.live_streams_fragment, container, false);

        pbar = layout.findViewById(R.id.pbar);
        category_list = layout.findViewById(R.id.channel_list);
        // The layout manager is set before the network call, since a RecyclerView without one
        // displays no rows once the adapter arrives.
        category_list.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Every mode other than Stalker takes the XC call. Missing token, mac or url keys become
        // empty strings. The same call in movies_fragment passes 2 and in recent_fragment passes 3
        // where this passes 1.
        if (Utils.isStalker(getActivity()))

            network_operations.getAllCategories(Utils.getSharedPreferences(getActivity()).getString("token", ""), Utils.getSharedPreferences(getActivity()).getString("mac", ""), Utils.getSharedPreferences(getActivity()).getString("url", ""), getActivity(), category_list, 1, pbar);
        else
            network_operations_xc.get_live_streams_categories(Utils.getSharedPreferences(getActivity()), getActivity(), category_list, pbar);

        return layout;
    }


}
