/*
 * Shows a grid of movie cards from one of two lists, chosen on every call by the Utils mode
 * checks. When Utils.isXC holds, rows come from movies (Movie). When Utils.isStalker holds, rows
 * come from vodData (VodDatum). getItemCount makes the same XC check, so the row count and the
 * bound list agree in either mode. A click either hands the movie's fields to
 * network_operations_xc.getVodInfo or opens a details screen with the VodDatum serialized by Gson.
 * Search goes through filter_vod, which swaps the movies field and redraws, and addList grows
 * vodData for later pages.
 */
package zalrafen.europaiptv.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import zalrafen.europaiptv.Filters.filter_vod;
import zalrafen.europaiptv.Model.Movie;
import zalrafen.europaiptv.Model.StalkerPortal.vod.VodDatum;
import zalrafen.europaiptv.Network_Operations.network_operations_xc;
import zalrafen.europaiptv.R;
import zalrafen.europaiptv.Utils.Utils;
import zalrafen.europaiptv.movie_info;
import zalrafen.europaiptv.vod_details_tv;

import java.util.ArrayList;

public class vod_list_adapter extends RecyclerView.Adapter<vod_list_adapter.vod_list_viewholder> implements Filterable {

    /**
     * Public so filter_vod can replace it with a result list; the XC binding and the XC row count
     * both read whatever list it holds now.
     */
    public  ArrayList<Movie> movies;
    Context context;
    filter_vod filter;
    /**
     * Keeps the list reference passed to the constructor even after a filter replaces movies, so
     * every search starts again from the full list.
     */
    ArrayList<Movie> filtered_list;
    SharedPreferences prefs;
    /**
     * Stored by reference, so addList also grows the list object the caller passed in.
     */
    ArrayList<VodDatum> vodData;

    public vod_list_adapter(ArrayList<VodDatum> vodData, ArrayList<Movie> movies, Context context) {

        this.movies = movies;
        this.context = context;
        this.filtered_list = movies;
        this.vodData = vodData;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);


    }

    @NonNull
    @Override
    public vod_list_viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Checked each time a holder is created: TVs and tablets get the large-screen grid item,
        // and every other device gets the phone item.
        if (Utils.checkIsTelevision(context) || Utils.isTablet(context))
            return new vod_list_viewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_gridlayout_for_large_screens, parent, false));

        return new vod_list_viewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_gridlayout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull vod_list_viewholder holder, final int position) {


        // XC is tested before Stalker; if neither mode holds, no text, image or click listener is
        // set here, and only the focus listener below is attached.
        if (Utils.isXC(context)) {

            holder.movie_name.setText(movies.get(position).getName());
            holder.movie_rating.setText(movies.get(position).getRating());

            // A null or empty icon shows the placeholder, so a recycled row drops the cover it
            // showed before.
            if (movies.get(position).getStream_icon() != null && !movies.get(position).getStream_icon().isEmpty())
                Picasso.get().load(movies.get(position).getStream_icon()).into(holder.movie_cover);
            else
                holder.movie_cover.setImageResource(R.drawable.no_image_found);

            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // position is the value captured when the row was bound; the stream id is
                    // passed in two argument places, next to name, icon, container extension and
                    // the 5-based rating.
                    network_operations_xc.getVodInfo(movies.get(position).getName(), movies.get(position).getStream_id(), context, movies.get(position).getStream_icon(), movies.get(position).getStream_id(), movies.get(position).getContainer_extension(), movies.get(position).getRating_5based());
                }
            });
        } else if (Utils.isStalker(context)) {

            holder.movie_name.setText(vodData.get(position).getName());
            holder.movie_rating.setText(vodData.get(position).getRatingImdb());

            // Same placeholder rule as the XC branch, applied to the screenshot URI, so a reused
            // card never keeps an old cover.
            if (vodData.get(position).getScreenshotUri() != null && !vodData.get(position).getScreenshotUri().isEmpty())
                Picasso.get().load(vodData.get(position).getScreenshotUri()).into(holder.movie_cover);
            else
                holder.movie_cover.setImageResource(R.drawable.no_image_found);


            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Both targets get the whole VodDatum as JSON under the "movie_data" extra, so
                    // either screen must read it back with the same shape.
                    if (Utils.checkIsTelevision(context) || Utils.isTablet(context)) {

                        Intent movie_info_intent = new Intent(context, vod_details_tv.class);
                        movie_info_intent.putExtra("movie_data", new Gson().toJson(vodData.get(position)));
                        context.startActivity(movie_info_intent);

                    } else {
                        Intent movie_info_intent = new Intent(context, movie_info.class);
                        movie_info_intent.putExtra("movie_data", new Gson().toJson(vodData.get(position)));
                        context.startActivity(movie_info_intent);
                    }
                }
            });


        }

        // Set for both modes: a card that gains focus plays zoom_in and one that loses it plays
        // zoom_out.
        holder.card.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {

                    v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom_in));

                } else {

                    v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom_out));
                }

            }
        });

    }

    @Override
    public int getItemCount() {

        if (Utils.isXC(context))
            return movies.size();
        else return vodData.size();
    }

    @Override
    public Filter getFilter() {

        // A new filter is built on every call and given filtered_list, so searching "AB" and then
        // "A" scans the full list both times, not the "AB" results.
        filter = new filter_vod(filtered_list, this);
        return filter;
    }

    class vod_list_viewholder extends RecyclerView.ViewHolder {

        TextView movie_name, movie_rating;
        ImageView movie_cover;
        CardView card;

        public vod_list_viewholder(@NonNull View itemView) {
            super(itemView);

            card = itemView.findViewById(R.id.card);
            movie_name = itemView.findViewById(R.id.movie_grid_name);
            movie_rating = itemView.findViewById(R.id.movie_grid_rating);
            movie_cover = itemView.findViewById(R.id.movie_grid_logo);
        }
    }

    /**
     * Only vodData grows; movies is untouched, and notifyDataSetChanged redraws every row instead
     * of just the appended range.
     */
    public void addList(ArrayList<VodDatum> vod_list) {

        vodData.addAll(vod_list);
        notifyDataSetChanged();
    }
}
