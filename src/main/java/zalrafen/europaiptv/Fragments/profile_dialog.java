/*
 * Shows account details in the info layout, relabeled as Status, Max Connections and Expiry Date.
 * The values come from JSON stored under "profile_json" in the default shared preferences, taken
 * from its user_info object. Any failure while reading them is logged. Fields not set before the
 * failure keep their layout text.
 */
package zalrafen.europaiptv.Fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import zalrafen.europaiptv.R;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

public class profile_dialog extends DialogFragment{

    SharedPreferences prefs;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.info, container, false);
        prefs= PreferenceManager.getDefaultSharedPreferences(getActivity());


        TextView app_name = view.findViewById(R.id.app_name);
        TextView version = view.findViewById(R.id.version);
        TextView model_number = view.findViewById(R.id.model_number);
        TextView title = view.findViewById(R.id.matchtitle);
        title.setText("Profile");

        TextView app_name_title = view.findViewById(R.id.app_name_heading);
        TextView app_version_title = view.findViewById(R.id.app_version_title);
        TextView app_model_number_title = view.findViewById(R.id.app_model_number_title);

        app_name_title.setText("Status");
        app_version_title.setText("Max Connections");
        app_model_number_title.setText("Expiry Date");

        try {

            // With no stored profile the default "" is not valid JSON, so this throws at once, and
            // the dialog shows only the new headings.
            JSONObject json=new JSONObject(prefs.getString("profile_json","")).getJSONObject("user_info");

            // The fields are set in order, so if a later key is missing or bad, the values set
            // before it stay while the rest keep their layout text.
            version.setText(json.getString("max_connections"));
            // exp_date is stored as a string of seconds; a null or non-numeric value makes
            // parseLong throw, which the catch below handles.
            model_number.setText(getDate(Long.parseLong(json.getString("exp_date"))));
            app_name.setText(json.getString("status"));

        }catch (Exception e){
            e.printStackTrace();
            Log.e("parsing Exception",e.getLocalizedMessage());
        }
        return view;
    }

    /**
     * Turns seconds since the epoch into milliseconds and formats them as "dd MMM-yyyy". Example:
     * 86400 becomes 86,400,000 ms, which prints "02 Jan-1970" in a UTC zone. The calendar uses the
     * device's default time zone, so the printed day can shift with it.
     */
    private String getDate( long time) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(time * 1000L);
        return DateFormat.format("dd MMM-yyyy", cal).toString();
    }
}
