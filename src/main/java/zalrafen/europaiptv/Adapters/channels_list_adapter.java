/*
 * Shows a channel list in a RecyclerView from one of three sources: the channels list, the Stalker
 * ChannelDatum list or the M3U playlist entries. Utils.isXC and Utils.isStalker choose the source
 * on every call, and getItemCount and onBindViewHolder run the same checks in the same order, so
 * the list that is read always matches the count. A tap either sends a local "link" broadcast
 * carrying the stream address (XC and M3U) or hands the Stalker cmd to
 * network_operations.getChannelLink. A long press opens EpgPage or a popup menu. addList appends
 * further Stalker pages, and getFilter hands filtered_list to filter_channels.
 */
package zalrafen.europaiptv.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.squareup.picasso.Picasso;

import zalrafen.europaiptv.EpgPage;
import zalrafen.europaiptv.Filters.filter_channels;
import zalrafen.europaiptv.JavaActivity;
import zalrafen.europaiptv.M3U.M3U_parser;
import zalrafen.europaiptv.Model.StalkerPortal.channel.ChannelDatum;
import zalrafen.europaiptv.Model.channels;
import zalrafen.europaiptv.Network_Operations.network_operations;
import zalrafen.europaiptv.R;
import zalrafen.europaiptv.Utils.Utils;
import zalrafen.europaiptv.channels_page;

import java.util.ArrayList;

public class channels_list_adapter extends RecyclerView.Adapter<channels_list_adapter.channel_list_viewholder>
        implements Filterable {

    Context context;
    /**
     * Only the list that matches the current mode is read, and getItemCount calls size() on it, so
     * that list must be non-null; the other two may be left unset.
     */
    public ArrayList<channels> channels; //For XC
    /**
     * Filtering source for getFilter. The constructor sets it to the same list object as channels,
     * not to a copy.
     */
    ArrayList<channels> filtered_list;
    ArrayList<ChannelDatum> channelsData;//For stalker
    /**
     * The MATERIAL palette supplies the background colour for letter avatars drawn when a channel
     * has no logo.
     */
    private ColorGenerator generator = ColorGenerator.MATERIAL;
    String link;
    /**
     * Holds the filter that getFilter made most recently.
     */
    filter_channels filter;
    ArrayList<M3U_parser.Entry> playlist;//For M3U



    //constructor
    public channels_list_adapter(ArrayList<ChannelDatum> channelsData, ArrayList<channels> channels, Context context,ArrayList<M3U_parser.Entry> playlist) {
        this.context = context;
        this.channels = channels;
        this.filtered_list = channels;
        this.channelsData = channelsData;
        this.playlist = playlist;

    }

    @NonNull
    @Override
    public channel_list_viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new channel_list_viewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.device_list_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull channel_list_viewholder holder, int position) {


        // A new random colour is picked on each bind, so an avatar can change colour when its row
        // is rebound.
        int color = generator.getRandomColor();


        if (Utils.isXC(context)){


            /*On Click */
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Receivers registered with LocalBroadcastManager for the "link" action get
                    // the address built from the stream id, plus the name and icon, inside this
                    // process only.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(
                            new Intent("link").putExtra("link", Utils.getChannelLink(channels.get(position).getStream_id(), context))
                                    .putExtra("channel_name", channels.get(position).getName()).putExtra("channel_icon", channels.get(position).getStream_icon()));


                }
            });
            holder.card.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The popup is anchored to the card that was long-pressed.
                    PopupMenu popup = new PopupMenu(context, v);
                    popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // "watch" opens EpgPage for the stream id. "record" calls
                            // releasePlayer on the hosting channels_page and then starts
                            // JavaActivity with record_while_playing set, so in XC mode the
                            // context must be a channels_page or the cast throws.
                            if (item.getItemId() == R.id.watch) {
                                context.startActivity(new Intent(context, EpgPage.class).putExtra("stream_id", channels.get(position).getStream_id()));
                            } else if (item.getItemId() == R.id.record) {

                                ((channels_page) context).releasePlayer();
                                Intent intent = new Intent(context, JavaActivity.class);
                                intent.putExtra("channel_url", Utils.getChannelLink(channels.get(position).getStream_id(), context));
                                intent.putExtra("record_while_playing", true);
                                intent.putExtra("channel_icon", channels.get(position).getStream_icon());
                                intent.putExtra("channel_name", channels.get(position).getName());
                                context.startActivity(intent);

                            }
                            // Returning true marks the menu item as handled.
                            return true;
                        }
                    });

                    popup.show();
                    // Returning true consumes the long press, so the card's click listener does
                    // not also fire.
                    return true;
                }
            });
            /*Set Data into RV */
            holder.channel_name.setText(channels.get(position).getName());
            // A null or empty icon falls back to a round avatar with the first letter of the name,
            // or none for an empty name.
            if (channels.get(position).getStream_icon() != null && !channels.get(position).getStream_icon().isEmpty()) {
                Picasso.get().load(channels.get(position).getStream_icon()).into(holder.channel_logo);
            } else {
                TextDrawable drawable = TextDrawable.builder()
                        .buildRound(Utils.letterAt(channels.get(position).getName(), 0), color);
                holder.channel_logo.setImageDrawable(drawable);
            }
        }

        else if (Utils.isStalker(context)){
            /*On Click */
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The playable link is resolved over the network from the channel's cmd and
                    // the saved url, mac and token. Missing preferences fall back to empty
                    // strings. The name and logo go along so the result can carry them.
                    network_operations.getChannelLink(channelsData.get(position).cmd, Utils.getSharedPreferences(context).getString("url", ""), Utils.getSharedPreferences(context).getString("mac", ""),
                            Utils.getSharedPreferences(context).getString("token", ""), context, 2,channelsData.get(position).getName(),channelsData.get(position).getLogo());


                }
            });

            holder.card.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Unlike the XC menu, a Stalker long press goes straight to EpgPage, keyed by
                    // channel_id rather than stream_id.
                    context.startActivity(new Intent(context, EpgPage.class).putExtra("channel_id", channelsData.get(position).id));
                    return true;
                }
            });

            /*Set Data into RV */
            holder.channel_name.setText(channelsData.get(position).getName());

            if (channelsData.get(position).getLogo() != null && !channelsData.get(position).getLogo().isEmpty()) {

                Picasso.get().load(channelsData.get(position).getLogo()).into(holder.channel_logo);
            } else {
                // The avatar letter sits two characters after the first "|". For "UK | BBC One",
                // '|' is at 3, so index 5 gives 'B'. With no '|', indexOf gives -1 and the second
                // character is used. A name too short for that index gets no letter.
                TextDrawable drawable = TextDrawable.builder()
                        .buildRound(Utils.letterAt(channelsData.get(position).getName(), channelsData.get(position).getName().indexOf("|") + 2), color);
                holder.channel_logo.setImageDrawable(drawable);

            }
        }

        else{

            // M3U rows get a tap listener but no long-press action.
            holder.channel_name.setText(playlist.get(position).getChannelName());


            if (playlist.get(position).getTvgLogo() != null && !playlist.get(position).getTvgLogo().isEmpty()) {

                Picasso.get().load(playlist.get(position).getTvgLogo()).into(holder.channel_logo);
            } else {
                TextDrawable drawable = TextDrawable.builder()
                        .buildRound(Utils.letterAt(playlist.get(position).getChannelName(), 0), color);
                holder.channel_logo.setImageDrawable(drawable);

            }

            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the entry's URI goes into the broadcast. No name or icon extras are
                    // added, unlike the XC branch.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(
                            new Intent("link").putExtra("link", playlist.get(position).getChannelUri())); }
            });

        }


        /* For Setting Focus */
        holder.card.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Focus is shown by swapping the card background, because focus-based
                    // navigation gives no other visual cue here.
                    v.setBackground(context.getResources().getDrawable(R.drawable.highlight));
                } else {
                    v.setBackground(context.getResources().getDrawable(R.drawable.transparent_list_item));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The mode checks match onBindViewHolder, so each position indexes the same list that was
        // counted.
        if (Utils.isXC(context))
            return channels.size();
        else if (Utils.isStalker(context))
            return channelsData.size();
        else
            return playlist.size();
    }

    /**
     * Appends a further page of Stalker channels to channelsData in place and redraws every row.
     * The XC and M3U lists are left unchanged.
     */
    public void addList(ArrayList<ChannelDatum> list) {
        channelsData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // A new filter_channels is built on each call over filtered_list and is given this adapter
        // as well.
        filter = new filter_channels(filtered_list, this);
        return filter;
    }

    /**
     * Looks up the name, logo and card views once per row, so they can be reused on every bind.
     */
    class channel_list_viewholder extends RecyclerView.ViewHolder {

        TextView channel_name;
        ImageView channel_logo;
        CardView card;

        public channel_list_viewholder(@NonNull View itemView) {
            super(itemView);
            channel_name = itemView.findViewById(R.id.name);
            channel_logo = itemView.findViewById(R.id.img);
            card = itemView.findViewById(R.id.card);

        }
    }


}
