/*
 * Radio screen locked to portrait: it sets a toolbar titled Radio and hands its list and progress
 * bar to network_operations.getAllCategories, together with the stored token, MAC and portal URL
 * and the value 5.
 */
package zalrafen.europaiptv;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import zalrafen.europaiptv.Network_Operations.network_operations;
import zalrafen.europaiptv.Utils.Utils;

public class RadioActivity extends AppCompatActivity {
    RecyclerView radio_channel_list;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Radio");
        radio_channel_list = findViewById(R.id.radio_channels_list);
        progressBar = findViewById(R.id.progressBar);
        // Each stored value falls back to an empty string when its key is absent; the list and
        // progress bar are passed in for the call to fill and control.
        network_operations.getAllCategories(Utils.getSharedPreferences(this).getString("token", ""), Utils.getSharedPreferences(this).getString("mac", ""), Utils.getSharedPreferences(this).getString("url", ""), RadioActivity.this, radio_channel_list, 5, progressBar);
    }
}
