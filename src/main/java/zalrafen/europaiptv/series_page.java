/*
 * Lists the series of one category in a grid, titled from the "category_name" extra. Loading is
 * delegated by portal kind, to network_operations_xc for XC or network_operations for Stalker,
 * both keyed by the "category_id" extra.
 */
package zalrafen.europaiptv;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zalrafen.europaiptv.Network_Operations.network_operations;
import zalrafen.europaiptv.Network_Operations.network_operations_xc;
import zalrafen.europaiptv.Utils.ItemOffsetDecoration;
import zalrafen.europaiptv.Utils.Utils;

public class series_page extends AppCompatActivity {

    /**
     * Grid that both loaders fill; its layout manager is set in onCreateOptionsMenu for XC.
     */
    RecyclerView series_list;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_page);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null because the toolbar was just set as the action bar.
        getSupportActionBar().setTitle(getIntent().getStringExtra("category_name"));
        series_list = findViewById(R.id.series_list);

    }

    /**
     * Loading happens here rather than in onCreate because the XC loader needs the SearchView from
     * the menu. Each menu rebuild runs it again; the decoration is added only once.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Created on every menu build, even when it is not added.
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(
                series_page.this,
                R.dimen.fab_margin
        );
        if (Utils.isXC(this)) {
            getMenuInflater().inflate(R.menu.search_menuitem, menu);
            // The search view is handed to the XC loader along with the list.
            SearchView search = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));

            // Landscape uses four columns with spacing, and portrait uses three columns without
            // it.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                series_list.setLayoutManager(new GridLayoutManager(series_page.this, 4));
                if (series_list.getItemDecorationCount() == 0)
                    series_list.addItemDecoration(itemDecoration);
            } else {
                series_list.setLayoutManager(new GridLayoutManager(series_page.this, 3));
            }
            network_operations_xc.get_series_by_category(Utils.getSharedPreferences(this), series_page.this, series_list, getIntent().getStringExtra("category_id"),  search);
        }
        else if (Utils.isStalker(this))
        {
            // Stalker gets no search menu. It loads page 1 of the category and passes the progress
            // bar along.
            progressBar =findViewById(R.id.progressBar);
            network_operations.getSeriesByCategory(Utils.getSharedPreferences(this).getString("token", ""), Utils.getSharedPreferences(this).getString("mac", ""), Utils.getSharedPreferences(this).getString("url", ""), this, series_list, getIntent().getStringExtra("category_id"), 1, progressBar );
        }
        // On the Stalker path the menu stays empty, so only the search item ever appears.
        return super.onCreateOptionsMenu(menu);

    }
}
