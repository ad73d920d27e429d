/*
 * Lists the episodes of one season, either as XC Episodes objects or, in Stalker mode, as plain
 * episode label strings, chosen by Utils.isXC and Utils.isStalker on every bind and count. In XC
 * mode a tap builds the stream link locally and starts JavaActivity. In Stalker mode a tap passes
 * the series cmd and the saved url, mac and token to network_operations.getSeriesLink. seasonNo,
 * seriesInfo and seriesDatum are not shown in the rows; they provide the title, icon and cmd a tap
 * needs.
 */
package zalrafen.europaiptv.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.squareup.picasso.Picasso;

import zalrafen.europaiptv.JavaActivity;
import zalrafen.europaiptv.Model.Episodes;
import zalrafen.europaiptv.Model.StalkerPortal.series.SeriesDatum;
import zalrafen.europaiptv.Model.series_info;
import zalrafen.europaiptv.Network_Operations.network_operations;
import zalrafen.europaiptv.R;
import zalrafen.europaiptv.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class episodes_list_adapter extends RecyclerView.Adapter<episodes_list_adapter.episodes_list_viewholder> {

    private ColorGenerator generator = ColorGenerator.MATERIAL;
    List<Episodes> episodes = new ArrayList<>();
    Context context;
    /**
     * Stalker episode labels; each label is both shown in its row and used to build the request
     * made on tap.
     */
    ArrayList<String>episodeStalker;
    SeriesDatum seriesDatum;
    String seasonNo;
    series_info seriesInfo;


    /**
     * Only the arguments for the current mode need to be set: episodes and seriesInfo for XC, and
     * episodeStalker, seriesDatum and seasonNo for Stalker.
     */
    public episodes_list_adapter(String seasonNo,series_info seriesInfo,ArrayList<String>episodeStalker, List<Episodes> episodes,Context context,SeriesDatum seriesDatum)  {
        this.episodes = episodes;
        this.context = context;
        this.episodeStalker= episodeStalker;
        this.seriesDatum = seriesDatum;
        this.seriesInfo = seriesInfo;
        this.seasonNo = seasonNo;
    }

    @NonNull
    @Override
    public episodes_list_viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new episodes_list_viewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.episode_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull episodes_list_viewholder holder, int position) {

        if (Utils.isXC(context)) {
            holder.releasedate.setText(episodes.get(position).getAir_date());
            // With no image the cover view is cleared, so a recycled row drops an earlier cover.
            if (episodes.get(position).getMovie_image() != null && !episodes.get(position).getMovie_image().isEmpty()) {
                Picasso.get().load(episodes.get(position).getMovie_image()).into(holder.cover_image);
            } else {
                holder.cover_image.setImageDrawable(null);
            }
            holder.name.setText(episodes.get(position).getTitle());
            holder.releasedate.setText(episodes.get(position).getAir_date()!=null?episodes.get(position).getAir_date():"");
            holder.releasedate.setText(episodes.get(position).getAdded()!=null?episodes.get(position).getAdded():"");


            holder.episode_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, JavaActivity.class);
                    // The XC stream link is built from the episode id and its container extension.
                    // The icon is the series cover, so seriesInfo and its info must be set in XC
                    // mode.
                    intent.putExtra("channel_url", Utils.getSeriesEpisodeLink(context,episodes.get(position).getId(),episodes.get(position).getContainer_extension()));
                    intent.putExtra("channel_name", episodes.get(position).getTitle());
                    intent.putExtra("channel_icon", seriesInfo.info.cover);
                    context.startActivity(intent);
                }
            });
        }
        else if (Utils.isStalker(context))
        {
            // trim() strips any spaces around the label before it is shown.
            holder.name.setText(episodeStalker.get(position).trim());
            // Stalker labels carry no date or duration, so both views are emptied so that a
            // recycled row does not show stale values.
            holder.releasedate.setText("");
            holder.duration.setText("");
            holder.episode_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The episode number passed is the label with "Episode" removed, so "Episode
                    // 3" becomes " 3" with its leading space kept. The title joins seasonNo and
                    // the label, so seasonNo "Season 1" gives "Season 1 Episode 3". The series
                    // screenshot serves as the icon.
                    network_operations.getSeriesLink(seriesDatum.cmd, Utils.getSharedPreferences(context).getString("url", ""),
                            Utils.getSharedPreferences(context).getString("mac", ""), Utils.getSharedPreferences(context).getString("token", ""), context, episodeStalker.get(position).replaceAll("Episode",""),seasonNo+" "+episodeStalker.get(position),seriesDatum.getScreenshotUri());
                }
            });

        }


        /* For Setting Focus */
        holder.episode_card.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Focus is shown by swapping the card background between a highlight and a
                    // transparent drawable.
                    v.setBackground(context.getResources().getDrawable(R.drawable.highlight));
                } else {
                    v.setBackground(context.getResources().getDrawable(R.drawable.transparent_list_item));
                }
            }
        });





    }

    @Override
    public int getItemCount() {
        // Any mode other than XC counts episodeStalker, so that list must be non-null outside XC
        // mode.
        if (Utils.isXC(context))
            return episodes.size();
        else
            return episodeStalker.size();
    }

    /**
     * Caches the title, date, duration, cover and card views for each recycled row.
     */
    class episodes_list_viewholder extends RecyclerView.ViewHolder {

        TextView name, releasedate, duration;
        ImageView cover_image;
        RelativeLayout episode_card;


        public episodes_list_viewholder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.episode_title);
            releasedate = itemView.findViewById(R.id.episode_releasedate);
            cover_image = itemView.findViewById(R.id.episode_image);
            duration = itemView.findViewById(R.id.episode_duration);
            episode_card = itemView.findViewById(R.id.episode_card);
        }
    }
}
