/*
 * Shows a two-column grid of content categories and picks which categories to fetch from the
 * launching intent's "title" extra. Each recognised title routes either to the Stalker loader or
 * to an XC loader. The Stalker loader takes the saved token, MAC and server URL plus a numeric
 * type, and the XC loaders take the SharedPreferences object itself. All of them receive the
 * RecyclerView to fill and the progress bar to update. An unrecognised or missing title still gets
 * the grid and a heading but requests nothing.
 */
package zalrafen.europaiptv;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zalrafen.europaiptv.Network_Operations.network_operations;
import zalrafen.europaiptv.Network_Operations.network_operations_xc;
import zalrafen.europaiptv.Utils.ItemOffsetDecoration;
import zalrafen.europaiptv.Utils.Utils;

public class categories_page_tv extends AppCompatActivity {

    RecyclerView category_list;
    TextView title;
    ProgressBar pbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_layout_tv );
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        category_list = findViewById(R.id.channels_list);
        title = findViewById(R.id.title);
        pbar = findViewById(R.id.pbar);

        // Falls back to "Categories" when the extra is absent. The same extra is matched below, so
        // the heading and the kind of request always come from one value.
        title.setText(getIntent().getStringExtra("title") != null ? getIntent().getStringExtra("title") : "Categories");
        category_list.setLayoutManager(new GridLayoutManager(this,2));

        // Spacing between grid cells comes from the fab_margin dimension resource.
        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(this,R.dimen.fab_margin);
        category_list.addItemDecoration(itemOffsetDecoration);

        if("Live Categories".equals(getIntent().getStringExtra("title"))){


            // Stalker logins share one loader and tell the kinds of category apart only by this
            // type argument: 1 here, 2 for VOD, 3 for series and 5 for radio.
            if(Utils.isStalker(this)){

                network_operations.getAllCategories(Utils.getSharedPreferences(this).getString("token",""), Utils.getSharedPreferences(this).getString("mac","")
                        ,Utils.getSharedPreferences(this).getString("url",""),this,category_list, 1,pbar);

            }
            else{

                // XC logins call a separate loader per kind of category, each reading its own
                // connection details from the preferences passed in.
                network_operations_xc.get_live_streams_categories(Utils.getSharedPreferences(this),this,category_list,pbar);
            }


        }
        else if("Vod Categories".equals(getIntent().getStringExtra("title"))){


            if(Utils.isStalker(this)){

                network_operations.getAllCategories(Utils.getSharedPreferences(this).getString("token",""), Utils.getSharedPreferences(this).getString("mac","")
                        ,Utils.getSharedPreferences(this).getString("url",""),this,category_list, 2,pbar);

            }
            else{

                network_operations_xc.get_vod_categories(Utils.getSharedPreferences(this),this,category_list,pbar);
            }


        }
        else if("Series Categories".equals(getIntent().getStringExtra("title"))){


            if(Utils.isStalker(this)){

                network_operations.getAllCategories(Utils.getSharedPreferences(this).getString("token",""), Utils.getSharedPreferences(this).getString("mac","")
                        ,Utils.getSharedPreferences(this).getString("url",""),this,category_list, 3,pbar);

            }
            else{

                network_operations_xc.get_series_categories(Utils.getSharedPreferences(this),this,category_list,pbar);
            }

        }
        else if("Radio".equals(getIntent().getStringExtra("title"))){


            // Radio categories are requested only for Stalker logins. Any other login type shows
            // an empty grid for this title.
            if(Utils.isStalker(this)){

                // Before loading, the progress bar gets FrameLayout parameters that wrap its
                // content and place it at the bottom centre.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                pbar.setLayoutParams(layoutParams);

                network_operations.getAllCategories(Utils.getSharedPreferences(this).getString("token",""), Utils.getSharedPreferences(this).getString("mac","")
                        ,Utils.getSharedPreferences(this).getString("url",""),this,category_list, 5,pbar);

            }


        }
    }
}
