/*
 * Activity that shows the program guide for one channel as a vertical list with dividers. It picks
 * a backend from the configured portal type. Stalker portals get the stored token, MAC and URL
 * plus the intent's "channel_id". Xtream Codes gets the intent's "stream_id" and the preferences
 * object. If neither type matches, no request is made and the list stays empty.
 */
package zalrafen.europaiptv;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zalrafen.europaiptv.Network_Operations.network_operations;
import zalrafen.europaiptv.Network_Operations.network_operations_xc;
import zalrafen.europaiptv.Utils.Utils;

public class EpgPage extends AppCompatActivity {
    RecyclerView epgList;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epg_page);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // The divider uses the layout manager's orientation, which is vertical by default, so rows
        // are separated by horizontal lines.
        epgList=findViewById(R.id.epgList);
        LinearLayoutManager layoutManager =new LinearLayoutManager(this);
        epgList.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration=new DividerItemDecoration(this,layoutManager.getOrientation());
        epgList.addItemDecoration(dividerItemDecoration);

        // for stalker portal
        if (Utils.isStalker(this)){
            // Missing preference keys fall back to empty strings. The list view itself is handed
            // to the call rather than a result being returned here.
            network_operations.getChannelEpg(prefs.getString("token",""),
                    prefs.getString("mac",""),
                    prefs.getString("url",""),
                    this,
                    epgList,
                    getIntent().getStringExtra("channel_id"),
                    1
            );
        }
        // for xtream codes api
        else if (Utils.isXC(this)){
            // If the launching intent carries no "stream_id", 0 is sent.
            network_operations_xc.getEpg(
                    getIntent().getIntExtra("stream_id",0),
                    prefs,
                    this,
                    epgList
            );
        }
    }
}
