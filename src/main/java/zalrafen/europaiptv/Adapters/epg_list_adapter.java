/*
 * Lists programme-guide entries in a RecyclerView, either from Stalker EpgTableDatum items or from
 * XC Epg_XC.EpgListing items, chosen by Utils.isStalker and Utils.isXC on every bind and count. XC
 * titles and descriptions arrive Base64-encoded and are decoded as UTF-8. In both modes the start
 * and end times are cut down to the text after the first space and stacked on two lines.
 */
package zalrafen.europaiptv.Adapters;

import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import zalrafen.europaiptv.Model.Epg_XC;
import zalrafen.europaiptv.Model.StalkerPortal.epg.EpgTableDatum;
import zalrafen.europaiptv.R;
import zalrafen.europaiptv.Utils.Utils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class epg_list_adapter extends RecyclerView.Adapter<epg_list_adapter.epg_list_viewholder> {


    /**
     * Starts as an empty list, but the constructor replaces it with the caller's list.
     */
    ArrayList<EpgTableDatum> epgList = new ArrayList<>();
    Context context ;
    ArrayList<Epg_XC.EpgListing> epgListings = new ArrayList<>();

    public epg_list_adapter(ArrayList<EpgTableDatum> epgList, Context context,ArrayList<Epg_XC.EpgListing> epgListings) {
        this.epgList = epgList;
        this.context = context;
        this.epgListings =epgListings;
    }

    @NonNull
    @Override
    public epg_list_viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new epg_list_viewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.epg_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull epg_list_viewholder holder, int position) {

        if (Utils.isStalker(context))
        {
            holder.name.setText(epgList.get(position).name);
            holder.description.setText(epgList.get(position).descr);
            // split(" ")[1] keeps the second space-separated token, so for a start of the form
            // "<day> 20:30" and an end of "<day> 21:00" the row shows "20:30" over "21:00".
            holder.date.setText(epgList.get(position).time.split(" ")[1] + "\n" + epgList.get(position).timeTo.split(" ")[1]);
        }
        else if(Utils.isXC(context))
        {
            // Base64.DEFAULT decoding is followed by UTF-8 decoding, so accented titles keep their
            // characters.
            holder.name.setText(new String(Base64.decode(epgListings.get(position).getTitle(), Base64.DEFAULT), StandardCharsets.UTF_8));
            holder.description.setText(new String(Base64.decode(epgListings.get(position).getDescription(), Base64.DEFAULT),StandardCharsets.UTF_8));
            // If start or end cannot be split, the error is logged and the date view is cleared,
            // so a recycled row shows no earlier programme's times.
            try {
                holder.date.setText(epgListings.get(position).getStart().split(" ")[1]+ "\n"+epgListings.get(position).getEnd().split(" ")[1]);
            }catch (Exception e)
            {
                holder.date.setText("");
                e.printStackTrace();
            }

        }



    }

    @Override
    public int getItemCount() {
        // Any mode other than Stalker counts epgListings, while onBindViewHolder fills rows only
        // when the mode is Stalker or XC.
        if (Utils.isStalker(context))
            return epgList.size();
        else
            return epgListings.size();
    }

    /**
     * Caches the date, name and description views for each recycled row.
     */
    class epg_list_viewholder extends RecyclerView.ViewHolder {

        TextView date, name, description;

        public epg_list_viewholder(@NonNull View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.epg_rec_date_tv);
            name = itemView.findViewById(R.id.epg_rec_name_tv);
            description = itemView.findViewById(R.id.epg_rec_line_desc);
        }
    }

}
