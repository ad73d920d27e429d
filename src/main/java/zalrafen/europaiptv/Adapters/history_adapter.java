/*
 * Lists saved accounts from url_data rows and lets the user sign in again or delete them. The
 * value from getDate() is shown as the row's date text, and on tap it is compared with "XC" and
 * "Stalker" to choose between network_operations_xc.login and network_operations.Authenticate. A
 * long press opens a confirmation dialog; on "Yes" the row is deleted in db_helper by its id and
 * then removed from urlData, with the adapter notified. The list itself is owned by the caller and
 * changed in place.
 */
package zalrafen.europaiptv.Adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import zalrafen.europaiptv.Model.db_helper;
import zalrafen.europaiptv.Model.url_data;
import zalrafen.europaiptv.Network_Operations.network_operations;
import zalrafen.europaiptv.Network_Operations.network_operations_xc;
import zalrafen.europaiptv.R;

import java.util.ArrayList;

public class history_adapter extends RecyclerView.Adapter<history_adapter.history_viewholder> {
    ArrayList<url_data> urlData;
    Context context;
    SharedPreferences prefs;

    public history_adapter(ArrayList<url_data> urlData, Context context) {
        this.urlData = urlData;
        this.context = context;
        // The default shared preferences are loaded once, when the adapter is built.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);

    }

    @NonNull
    @Override
    public history_viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItem= LayoutInflater.from(parent.getContext()).inflate(R.layout.past_layout, parent, false);

        return new history_viewholder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull history_viewholder holder, int position) {
        // getDate() must be non-null, because its value is also compared with equals() just below
        // and in the tap handler.
        holder.past_date.setText(urlData.get(position).getDate());
        if(urlData.get(position).getDate().equals("XC"))
        {
            holder.past_title.setText(urlData.get(position).getUrl());

        }
        else
        {
            holder.past_title.setText(urlData.get(position).getUrl());

        }

        /*For Deleting items from History*/
        holder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {


                // Initialize a new dialog builder
                AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Dialog_Alert);

                // Set the alert dialog title
                builder.setTitle("Delete from History");

                // Display a message on alert dialog
                builder.setMessage("are you sure to delete this from History?");

                // Set a positive button and its click listener on alert dialog
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Delete the entry from the database and the list
                       int result= new db_helper(context).delete(String.valueOf(urlData.get(position).getId()));
                       // A positive result from db_helper.delete counts as success. Zero or less
                       // leaves urlData untouched and only shows an error toast.
                       if(result>0)
                       {
                           notifyItemRemoved(position);
                           urlData.remove(position);
                           notifyItemChanged(position);
                           notifyDataSetChanged();
                           Toast.makeText(context, "Deleted Sucessfully", Toast.LENGTH_LONG).show();
                       }
                       else
                       {
                           Toast.makeText(context, "Unable to Delete due to some problem", Toast.LENGTH_LONG).show();
                       }



                    }
                });

                // Display a negative button on alert dialog
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      dialog.dismiss();
                    }
                });



                // Finally, display the alert dialog
                builder.show();

                // Returning true consumes the long press, so the tap listener does not also start
                // a login.
                return true;
            }
        });


        /*Log in again with the saved account*/
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Logs the stored type at error level under the tag "type", whichever branch
                // follows.
                Log.e("type",urlData.get(position).getDate());


                    // A value other than "XC" or "Stalker" makes the tap do nothing.
                    if (urlData.get(position).getDate().equals("XC"))
                    {
                        // XC accounts sign in again with the saved url, username and password.
                        network_operations_xc.login(urlData.get(position).getUrl(),urlData.get(position).getUsername(), urlData.get(position).getPassword(), context);

                    }
                    else if (urlData.get(position).getDate().equals("Stalker"))
                    {
                        // Stalker accounts authenticate with the saved portal url and MAC value
                        // only.
                        network_operations.Authenticate(urlData.get(position).getUrl(), urlData.get(position).getMac(),context);
                    }

            }
        });


        /* For Setting Focus */
        holder.cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.setBackground(context.getResources().getDrawable(R.drawable.highlight));
                } else {
                    // Losing focus removes the background entirely instead of setting a
                    // transparent drawable.
                    v.setBackground(null);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row for each saved entry. The count shrinks when a delete succeeds, because the
        // entry is removed from urlData.
        return urlData.size();
    }

    class history_viewholder extends RecyclerView.ViewHolder {

        TextView past_title, past_date;
        CardView cardView;

        /**
         * Looks up the title, date and card views once per row.
         */
        public history_viewholder(@NonNull View itemView) {
            super(itemView);
            past_title = itemView.findViewById(R.id.pastTitle);
            past_date = itemView.findViewById(R.id.pastDate);
            cardView = itemView.findViewById(R.id.card);

        }
    }
}
