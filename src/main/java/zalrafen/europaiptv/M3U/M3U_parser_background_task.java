/*
 * Loads an M3U playlist off the UI thread, from an HTTP URL or else a local file path, and fills a
 * RecyclerView with the parsed entries. AsyncTask runs onPreExecute first to show a spinner
 * dialog, then doInBackground on a worker thread to parse, then onPostExecute back on the UI
 * thread to dismiss the dialog, bind a channels_list_adapter and broadcast the first entry's URI.
 * When both sources are given the URL wins; with neither, the result is null and a "No Streams
 * Found" toast appears.
 */
package zalrafen.europaiptv.M3U;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import dmax.dialog.SpotsDialog;

import zalrafen.europaiptv.Adapters.channels_list_adapter;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class M3U_parser_background_task extends AsyncTask<Void, Integer, ArrayList<M3U_parser.Entry>> {
    AlertDialog dialog;
    String file_path, m3u_url;
    int total = 0, len;
    Context context;
    RecyclerView streams_list;

    public M3U_parser_background_task(String file_path, Context context, RecyclerView streams_list, String url) {
        this.file_path = file_path;
        this.m3u_url = url;
        this.context = context;
        // The dialog is built in the constructor, so the task must be created where UI objects can
        // be built; onPreExecute and onPostExecute only show and dismiss it.
        dialog = new SpotsDialog.Builder().setContext(context).setMessage("Importing M3u Playlist...").build();

        this.streams_list = streams_list;
    }

    @Override
    protected ArrayList<M3U_parser.Entry> doInBackground(Void... params) {


        try {
            ArrayList<M3U_parser.Entry> arrayList = null;
            // m3u_url is checked first, so a non-null URL takes precedence over file_path.
            if (m3u_url != null) {
                URL url = new URL(m3u_url);
                HttpURLConnection urlConnection = (HttpURLConnection) url
                        .openConnection();
                urlConnection.setRequestMethod("GET");
                InputStream inputStream = urlConnection.getInputStream();
                arrayList = new M3U_parser().parse(inputStream);
            } else if (file_path != null) {
                arrayList = new M3U_parser().parse(new FileInputStream(file_path));
            }


            return arrayList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("exp", e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    protected void onPostExecute(ArrayList<M3U_parser.Entry> arrayList) {
        super.onPostExecute(arrayList);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // An empty list is handled the same way as a failed load.
        if (arrayList != null && arrayList.size() > 0) {
            streams_list.setAdapter(new channels_list_adapter(null, null, context, arrayList));
            // Receivers registered for the "first_live_stream" action get the first entry's URI
            // under the same extra key.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("first_live_stream").putExtra("first_live_stream", arrayList.get(0).getChannelUri()));
        } else {
            Toast.makeText(context, "No Streams Found", Toast.LENGTH_LONG).show();

        }


    }
}
