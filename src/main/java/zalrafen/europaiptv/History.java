/*
 * Activity that lists previously used URLs, read from the local database through db_helper, in a
 * vertical RecyclerView. Its toolbar shows an up arrow. When the database returns no entries, no
 * adapter is attached and a long toast reports that no history exists.
 */
package zalrafen.europaiptv;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zalrafen.europaiptv.Adapters.history_adapter;
import zalrafen.europaiptv.Model.db_helper;
import zalrafen.europaiptv.Model.url_data;

import java.util.ArrayList;

public class History extends AppCompatActivity {

    RecyclerView url_history_list;
    db_helper db;
    ArrayList<url_data> urlData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        // toolbar code

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // The toolbar installed just above becomes the support action bar, so this lookup returns
        // that toolbar's action bar wrapper.
        ActionBar actionBar=getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        url_history_list=findViewById(R.id.url_history_list);

        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        url_history_list.setLayoutManager(layoutManager);

        db=new db_helper(this);
        // The full URL list is loaded synchronously during onCreate before anything is displayed.
        urlData=db.get_urls(this);

        // An adapter is attached only when there is at least one entry, so an empty history leaves
        // the list without an adapter.
        if (urlData.size()>0){
            history_adapter adapter=new history_adapter(urlData,this);
            url_history_list.setAdapter(adapter);
        }
        else {
            Toast.makeText(this, "No History Found", Toast.LENGTH_LONG).show();
        }

    }
}
