/*
 * Shows a cancelable dialog in the info layout with the app name resource, the installed version
 * name read from the package manager, and a fixed model number string.
 */
package zalrafen.europaiptv.Fragments;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import zalrafen.europaiptv.R;

public class app_info_dialog extends DialogFragment {
    TextView app_name, version, model_number;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.info, container, false);

        app_name = view.findViewById(R.id.app_name);
        version = view.findViewById(R.id.version);
        model_number = view.findViewById(R.id.model_number);

        setCancelable(true);
        app_name.setText(getString(R.string.app_name));
        try {
            // The version is looked up by a literal package name; if no package has that name, the
            // exception is printed and the version field keeps its layout text.
            version.setText(getActivity().getPackageManager().getPackageInfo("zalrafen.europaiptv", 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A fixed literal, not a value read from the device.
        model_number.setText("3451278765421");


        return view;
    }
}
