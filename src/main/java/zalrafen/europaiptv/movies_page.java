/*
 * Lists the movies of one category in a grid titled from the category_name extra. The list is
 * loaded from onCreateOptionsMenu rather than onCreate. For XC it inflates the search menu, picks
 * a column count from orientation, and hands the list, category_id and search view to
 * network_operations_xc. For Stalker it passes the stored token, mac and url to network_operations
 * to load page 1 with the progress bar. When neither backend matches, nothing is loaded.
 */
package zalrafen.europaiptv;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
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

public class movies_page extends AppCompatActivity {
    RecyclerView movies_list;
    ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movies_page);
        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("category_name"));
        movies_list=findViewById(R.id.movies_list);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Runs each time the options menu is built, and the loader below is called again each
        // time.
        if (Utils.isXC(this)) {
            getMenuInflater().inflate(R.menu.search_menuitem, menu);
            MenuItem mSearchMenuItem = menu.findItem(R.id.action_search);
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(mSearchMenuItem);
            // Landscape uses 4 columns with fab_margin offsets, added once however often the menu
            // is built; portrait uses 3 columns without them.
            if (getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE)
            {
                ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(this, R.dimen.fab_margin);
                movies_list.setLayoutManager(new GridLayoutManager(this, 4));
                if (movies_list.getItemDecorationCount() == 0)
                    movies_list.addItemDecoration(itemDecoration);
            }
            else
            {
                // Portrait switches to 3 columns but keeps any offset decoration added earlier in
                // landscape.
                movies_list.setLayoutManager(new GridLayoutManager(this, 3));
            }
            // The layout manager is set before the load starts, and the action bar's search view
            // goes along with the list.
            network_operations_xc.get_vod_by_category(Utils.getSharedPreferences(movies_page.this), this, movies_list,
                    getIntent().getStringExtra("category_id"), searchView);
        }
        else if (Utils.isStalker(this))
        {
            // The progress bar is looked up only here, because only the Stalker loader takes one;
            // loading begins at page 1.
            progressBar=findViewById(R.id.progressBar);
            network_operations.getAVodByCategory(Utils.getSharedPreferences(movies_page.this).getString("token",""),
                    Utils.getSharedPreferences(movies_page.this).getString("mac","")
                    ,Utils.getSharedPreferences(movies_page.this).getString("url",""),this,movies_list,getIntent().getStringExtra("category_id"),1,progressBar);
        }
        return super.onCreateOptionsMenu(menu);
    }
}
