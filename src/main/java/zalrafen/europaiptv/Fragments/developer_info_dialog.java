/*
 * Reuses the info layout and relabels it with fixed literal text: the title, three headings and
 * three values are all set here. Nothing is loaded or looked up, so the dialog differs from the
 * app info dialog only in those strings.
 */
package zalrafen.europaiptv.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import zalrafen.europaiptv.R;

public class developer_info_dialog extends DialogFragment {

    TextView title, app_name, model_number, app_version_title, version, app_model_number_title;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.info, container, false);
        app_name = view.findViewById(R.id.app_name);
        model_number = view.findViewById(R.id.model_number);
        app_version_title = view.findViewById(R.id.app_version_title);
        version = view.findViewById(R.id.version);
        app_model_number_title = view.findViewById(R.id.app_model_number_title);

        // matchtitle and app_name_heading are looked up here because only this dialog and the
        // profile dialog overwrite the layout's headings.
        title = view.findViewById(R.id.matchtitle);
        title.setText("Developer Info");
        TextView app_name_title = view.findViewById(R.id.app_name_heading);
        app_name_title.setText("Developer Name");

        // Values pair with headings by their slot in the layout: app_name sits under the name
        // heading, model_number under the model heading slot, and version under the version
        // heading slot.
        app_name.setText("SAM\uD83C\uDDE7\uD83C\uDDF7");
        model_number.setText("GRUPO EXEMPLO ™");
        app_model_number_title.setText("Developer Grupo");

        version.setText("GRUPO EXEMPLO");
        app_version_title.setText("Telegran");

        return view;
    }
}
