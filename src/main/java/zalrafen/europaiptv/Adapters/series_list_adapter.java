/*
 * Shows series as a grid of cards with a cover, a name and a rating, and starts the details flow
 * for the card clicked. In the isXC branch it reads the series list and shows the stored rating
 * and cover. A click then opens a details screen with the item serialized to JSON by Gson. In the
 * isStalker branch it reads seriesData, halves the portal rating and uses the screenshot URI as
 * the cover. A click then passes the item to network_operations.getSeriesDetail together with the
 * token, mac and url saved in shared preferences. getItemCount makes the same mode split, and
 * focus zooms the card in or out in both modes. Filtering goes through filter_series, which
 * receives filtered_list and this adapter.
 */
package zalrafen.europaiptv.Adapters;

import android.content.Context;
import android.content.Intent;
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

import zalrafen.europaiptv.Filters.filter_series;
import zalrafen.europaiptv.Model.StalkerPortal.series.SeriesDatum;
import zalrafen.europaiptv.Model.series;
import zalrafen.europaiptv.Network_Operations.network_operations;
import zalrafen.europaiptv.R;
import zalrafen.europaiptv.Series_Details_tv;
import zalrafen.europaiptv.Utils.Utils;
import zalrafen.europaiptv.series_info;

import java.util.ArrayList;

public class series_list_adapter extends RecyclerView.Adapter<series_list_adapter.series_list_viewholder> implements Filterable {
    /**
     * seriesData feeds the non-isXC modes and grows through addList, while series feeds the isXC
     * mode.
     */
    ArrayList<SeriesDatum> seriesData;
    public ArrayList<series> series;
    Context context;
    /**
     * Starts as the same list object as series, not a copy, so changes through one field show in
     * the other until either field is reassigned.
     */
    ArrayList<series> filtered_list;
    filter_series filter;

    public series_list_adapter(ArrayList<SeriesDatum> seriesData,ArrayList<series> series, Context context) {
        this.series = series;
        this.context = context;
        this.filtered_list = series;
        this.seriesData = seriesData;
    }

    @NonNull
    @Override
    public series_list_viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Large screens get the large-screen grid card. The choice is made per holder and ignores
        // viewType.
        if(Utils.checkIsTelevision(context) || Utils.isTablet(context)){
            return (new series_list_viewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_gridlayout_for_large_screens,parent,false)));
        }else{
            return (new series_list_viewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_gridlayout,parent,false)));
        }

    }

    @Override
    public void onBindViewHolder(@NonNull series_list_viewholder holder, int position) {
        if(Utils.isXC(context)){
            holder.movie_name.setText(series.get(position).getName());
            holder.movie_rating.setText(String.valueOf(series.get(position).getRating()));
            // A null or empty cover shows the placeholder image, and any other is loaded by Picasso.
            if(series.get(position).getCover() != null && !series.get(position).getCover().isEmpty()){
                Picasso.get().load(series.get(position).getCover()).into(holder.movie_cover);
            }else{
                holder.movie_cover.setImageResource(R.drawable.no_image_found);
            }

            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // TV and tablet devices open Series_Details_tv and phones open series_info.
                    // Both receive the whole series item as JSON under the extra series_data.
                    if(Utils.checkIsTelevision(context) || Utils.isTablet(context)){
                        Intent intent = new Intent(context, Series_Details_tv.class);
                        intent.putExtra("series_data",new Gson().toJson(series.get(position)));
                        context.startActivity(intent);
                    }else{
                        Intent intent = new Intent(context, series_info.class);
                        intent.putExtra("series_data",new Gson().toJson(series.get(position)));
                        context.startActivity(intent);
                    }

                }
            });
        }else if(Utils.isStalker(context)){
            holder.movie_name.setText(seriesData.get(position).getName());
            try {
                // The portal rating is halved, e.g. "7.4" shows as 3.7. A missing or non-numeric
                // value is logged and leaves the label empty.
                holder.movie_rating.setText(String.valueOf(Float.parseFloat(seriesData.get(position).getRatingImdb())/2));
            }catch (Exception e){
                holder.movie_rating.setText("");
                e.printStackTrace();
            }
            // Follows the same placeholder rule as the isXC branch, applied here to the screenshot
            // URI.
            if(seriesData.get(position).getScreenshotUri() != null && !seriesData.get(position).getScreenshotUri().isEmpty()){
                Picasso.get().load(seriesData.get(position).getScreenshotUri()).into(holder.movie_cover);
            }else{
                holder.movie_cover.setImageResource(R.drawable.no_image_found);
            }
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each saved value falls back to an empty string when it is missing. The call
                    // receives both the item's id and the item itself.
                    network_operations.getSeriesDetail(Utils.getSharedPreferences(context).getString("token",""),
                            Utils.getSharedPreferences(context).getString("mac",""),
                            Utils.getSharedPreferences(context).getString("url",""),
                            context,
                            seriesData.get(position).getId(),
                            seriesData.get(position));


                }
            });
        }
        // Set after the mode branches, so every bound card zooms on focus whatever the mode.
        holder.card.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    v.startAnimation(AnimationUtils.loadAnimation(context,R.anim.zoom_in));
                }else{
                    v.startAnimation(AnimationUtils.loadAnimation(context,R.anim.zoom_out));
                }
            }
        });

    }


    @Override
    public int getItemCount() {
         // Any mode other than isXC counts seriesData, which must then be non-null.
         if(Utils.isXC(context)){
             return series.size();
         }else{
             return seriesData.size();
         }

    }

    @Override
    public Filter getFilter() {
        // A new filter_series is built on every call from filtered_list and this adapter. The
        // field keeps only the latest one.
        filter = new filter_series(filtered_list,this);
        return filter;
    }

    /**
     * Appends only to seriesData, so the row count changes only in the non-isXC modes. All rows
     * are redrawn.
     */
    public void addList(ArrayList<SeriesDatum> list){
        this.seriesData.addAll(list);
        notifyDataSetChanged();
    }

    class series_list_viewholder extends  RecyclerView.ViewHolder{

        TextView movie_name,movie_rating;
        ImageView movie_cover;
        CardView card;
        public series_list_viewholder(@NonNull View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.card);
            movie_name = itemView.findViewById(R.id.movie_grid_name);
            movie_rating = itemView.findViewById(R.id.movie_grid_rating);
            movie_cover = itemView.findViewById(R.id.movie_grid_logo);
        }
    }

}
