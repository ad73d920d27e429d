/*
 * Shows a channel list with the current programme for each channel, and exposes the adapter as
 * Filterable. The constructor takes three data sources, and getItemCount picks one by mode: XC
 * channels, Stalker channelsData, or the M3U playlist. onBindViewHolder fills row content only in
 * XC mode. Each XC bind asks network_operations_xc for that channel's EPG, passing the row
 * position and this adapter. setChannelEpg stores an Epg_XC on a row and calls notifyItemChanged,
 * which binds that row again. Tapping a row sends a local "link" broadcast for playback, and a
 * long press offers an EPG page or a save-as document prompt.
 */
package zalrafen.europaiptv.Adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.squareup.picasso.Picasso;

import zalrafen.europaiptv.EpgPage;
import zalrafen.europaiptv.Filters.filter_channels;
import zalrafen.europaiptv.M3U.M3U_parser;
import zalrafen.europaiptv.Model.Epg_XC;
import zalrafen.europaiptv.Model.StalkerPortal.channel.ChannelDatum;
import zalrafen.europaiptv.Model.channels;
import zalrafen.europaiptv.Network_Operations.network_operations_xc;
import zalrafen.europaiptv.R;
import zalrafen.europaiptv.Utils.Utils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class channel_adapter_with_epg extends RecyclerView.Adapter<channel_adapter_with_epg.channel_with_epg_viewholder> implements Filterable {

    Context context;
    /**
     * Starts as the same list object as channels.
     */
    ArrayList<channels> filtered_list;
    /**
     * Stalker channels, counted in Stalker mode and extended by addList.
     */
    ArrayList<ChannelDatum> channelsData;
    ArrayList<M3U_parser.Entry> playlist;
    /**
     * XC channels, indexed by the rows and by setChannelEpg. The field is public, so other code
     * can reach this list.
     */
    public ArrayList<channels> channels;
    private ColorGenerator generator = ColorGenerator.MATERIAL;
    filter_channels filter;

    public channel_adapter_with_epg(ArrayList<ChannelDatum> channelsData, ArrayList<channels> channels, Context context, ArrayList<M3U_parser.Entry> playlist) {
        this.context = context;
        this.channels = channels;
        this.filtered_list = channels;
        this.channelsData = channelsData;
        this.playlist = playlist;
    }

    @NonNull
    @Override
    public channel_adapter_with_epg.channel_with_epg_viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every mode uses the single channel_linearlayout row.
        return new channel_with_epg_viewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_linearlayout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull channel_with_epg_viewholder holder, int position) {

        int color = generator.getRandomColor();
        if (Utils.isXC(context)) {


            // The request is made on every bind. The stream id and shared preferences go along
            // with the position and this adapter.
            network_operations_xc.getEpgForChannelsList(channels.get(position).getStream_id(), Utils.getSharedPreferences(context), context, position, this);
            // The EPG block is hidden only when data exists but its first listing has a null EPG
            // id. When no data has arrived yet, the block stays visible with placeholder text.
            if (channels.get(position).getEpg_data() != null && channels.get(position).getEpg_data().getEpgListings().get(0).getEpgId() == null) {
                holder.epg_layout.setVisibility(View.GONE);

            } else {
                holder.epg_layout.setVisibility(View.VISIBLE);
                // The title arrives Base64-encoded and is decoded as UTF-8.
                holder.program_name.setText(channels.get(position).getEpg_data() != null ? new String(Base64.decode(channels.get(position).getEpg_data().getEpgListings().get(0).getTitle(), Base64.DEFAULT), StandardCharsets.UTF_8) : "No Epg Available");
                // Start and end times keep only the second space-separated token, so "day
                // 20:00:00" shows "20:00:00". Without data, both show 00:00.
                holder.startTime.setText(channels.get(position).getEpg_data() != null ? channels.get(position).getEpg_data().getEpgListings().get(0).getStart().split(" ")[1] : "00:00");
                holder.endTime.setText(channels.get(position).getEpg_data() != null ? channels.get(position).getEpg_data().getEpgListings().get(0).getEnd().split(" ")[1] : "00:00");

            }
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Playback is not started here. A local broadcast with action "link" carries
                    // the stream URL from Utils.getChannelLink plus the name and icon, for
                    // whichever receiver listens for that action.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(
                            new Intent("link").putExtra("link", Utils.getChannelLink(channels.get(position).getStream_id(), context))
                                    .putExtra("channel_name", channels.get(position).getName())
                                    .putExtra("channel_icon", channels.get(position).getStream_icon())
                    );


                }
            });

            holder.card.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // The popup is anchored to the long-pressed card and built from popup_menu,
                    // which must define the watch and record items.
                    PopupMenu popup = new PopupMenu(context, v);

                    MenuInflater inflater = popup.getMenuInflater();

                    inflater.inflate(R.menu.popup_menu, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            if (item.getItemId() == R.id.watch) {
                                // Watch opens EpgPage with only the channel's stream id.
                                context.startActivity(new Intent(context, EpgPage.class)
                                        .putExtra("stream_id", channels.get(position).getStream_id()));
                            } else if (item.getItemId() == R.id.record) {
                                // Record opens the system document picker to create a file named
                                // from the current time in milliseconds plus ".mp4". The chosen
                                // location comes back to the activity's onActivityResult under
                                // request code 1002. Because of the cast, context must be an
                                // AppCompatActivity.
                                Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                                intent.addCategory(Intent.CATEGORY_OPENABLE);
                                intent.setType("*/*");
                                intent.putExtra(Intent.EXTRA_TITLE, System.currentTimeMillis() + ".mp4");

                                ((AppCompatActivity) context).startActivityForResult(intent, 1002);

                            }
                            // Every item click is reported as handled, including clicks on items
                            // that match neither id.
                            return true;
                        }
                    });

                    popup.show(); //showing popup menu
                    // Returning true consumes the long press, so no normal click fires after it.
                    return true;
                }
            });


            holder.channel_name.setText(channels.get(position).getName());
            // A non-empty icon URL is loaded by Picasso. Otherwise the row shows a round first
            // letter of the name in this bind's random colour.
            if (channels.get(position).getStream_icon() != null && !channels.get(position).getStream_icon().isEmpty()) {
                Picasso.get().load(channels.get(position).getStream_icon()).into(holder.channel_logo);
            } else {
                TextDrawable drawable = TextDrawable.builder()
                        .buildRound(Utils.letterAt(channels.get(position).getName(), 0), color);

                holder.channel_logo.setImageDrawable(drawable);
            }


        }
        // This listener is set in every mode: a focused card gets the highlight background and an
        // unfocused one the transparent background.
        holder.card.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.setBackground(context.getResources().getDrawable(R.drawable.highlight));
                } else {
                    v.setBackground(context.getResources().getDrawable(R.drawable.transparent_list_item));
                }
            }

        });


    }


    @Override
    public int getItemCount() {
        // The count is chosen in order: XC channels, then Stalker channelsData, otherwise the M3U
        // playlist, which must then be non-null.
        return Utils.isXC(context) ? channels.size() : Utils.isStalker(context) ? channelsData.size() : playlist.size();
    }

    /**
     * Appends another batch of Stalker channels to the held list. All rows are redrawn, because
     * the change is not reported as a range.
     */
    public void addList(ArrayList<ChannelDatum> channelsData) {
        this.channelsData.addAll(channelsData);
        notifyDataSetChanged();
    }

    /**
     * Stores the EPG on the channel at the given position and rebinds that row.
     */
    public void setChannelEpg(Epg_XC epg, int position) {

        try {
            channels.get(position).setEpg_data(epg);
            notifyItemChanged(position);
        } catch (IndexOutOfBoundsException e) {
            Log.e("SetChannelEPG: ", e.getMessage());
        }
    }

    @Override
    public Filter getFilter() {
        // Returns the filter field as it is held.
        return filter;
    }

    class channel_with_epg_viewholder extends RecyclerView.ViewHolder {

        TextView channel_name;
        ProgressBar program_progress;
        TextView startTime;
        TextView endTime;
        ImageView channel_logo;
        TextView program_name;
        CardView card;
        RelativeLayout epg_layout;

        public channel_with_epg_viewholder(@NonNull View itemView) {
            super(itemView);

            // Row view ids come from channel_linearlayout. The programme title lives in the view
            // with id episode_duration.
            channel_name = itemView.findViewById(R.id.channel_name);
            program_progress = itemView.findViewById(R.id.progressEPG);
            startTime = itemView.findViewById(R.id.epg_start);
            endTime = itemView.findViewById(R.id.epg_end);
            channel_logo = itemView.findViewById(R.id.channel_logo);
            program_name = itemView.findViewById(R.id.episode_duration);
            card = itemView.findViewById(R.id.card);
            epg_layout = itemView.findViewById(R.id.epg_layout);
        }
    }


}
