/*
 * Stalker portal login form, fullscreen in both layouts: TV and tablet devices get a
 * landscape-locked layout, and other devices a mobile one. The button normalizes the portal
 * address, checks the raw text for an http or https scheme and the MAC text for a known format,
 * and only then calls network_operations.Authenticate. Otherwise it marks the failing field with
 * an error.
 */
package zalrafen.europaiptv;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import zalrafen.europaiptv.Network_Operations.network_operations;
import zalrafen.europaiptv.Utils.Utils;

public class StalkerLogin extends AppCompatActivity {
    Button btn;
    EditText url, mac;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Utils.checkIsTelevision(this) || Utils.isTablet(this)) {
            setContentView(R.layout.stalker_login_for_tv);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else
            setContentView(R.layout.mobile_stalker_login);


        url = findViewById(R.id.url_txt);
        mac = findViewById(R.id.mac_txt);
        btn = findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String portal_url = url.getText().toString();
                // strip only the trailing "/c" of the portal address
                if (portal_url.endsWith("/c"))
                    portal_url = portal_url.substring(0, portal_url.length() - 2) + "/";
                if (!portal_url.endsWith("/"))
                    portal_url += "/";
                // The scheme and emptiness checks run on the raw field text, not on the normalized
                // portal_url.
                if (!url.getText().toString().isEmpty() && (url.getText().toString().startsWith("https://") || url.getText().toString().startsWith("http://"))) {
                    // Accepts six hex pairs joined by colons or hyphens, chosen per separator so
                    // the two may mix, or three dot-separated groups of four hex digits. The MAC
                    // is passed on exactly as typed.
                    if (!mac.getText().toString().isEmpty() && mac.getText().toString().matches("^([0-9A-Fa-f]{2}[:-]){5}([0-9A-Fa-f]{2})|([0-9a-fA-F]{4}\\.[0-9a-fA-F]{4}\\.[0-9a-fA-F]{4})$"))
                        network_operations.Authenticate(portal_url, mac.getText().toString(), StalkerLogin.this);
                    else
                        mac.setError("Invalid Mac Address");
                } else
                    url.setError("Invalid Portal Address");
            }
        });

    }
}
