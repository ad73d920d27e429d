/*
 * Shows movie categories as rows with a round letter icon and a name, and opens movies_page for
 * the one clicked. In the isXC branch a row reads categoryList, and in the isStalker branch it
 * reads genres; getItemCount uses the same split to decide the row count. A click passes the
 * category's name and id as category_name and category_id. Focus swaps the card between the
 * highlight and transparent_list_item backgrounds. TV and tablet devices use the category_list_tv
 * row layout, and other devices use device_list_layout.
 */
package zalrafen.europaiptv.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import zalrafen.europaiptv.Model.StalkerPortal.genres.GenresJ;
import zalrafen.europaiptv.Model.category;
import zalrafen.europaiptv.R;
import zalrafen.europaiptv.Utils.Utils;
import zalrafen.europaiptv.movies_page;

import java.util.ArrayList;

public class vod_category_adapter extends RecyclerView.Adapter<vod_category_adapter.vod_category_viewholder> {

    /**
     * Supplies one random color per bind, so a row's icon color is not kept when the row is
     * rebound.
     */
    private ColorGenerator generator = ColorGenerator.MATERIAL;
    ArrayList<category> categoryList;
    Context context;
    ArrayList<GenresJ> genres;


    /**
     * Either list may go unused, but the list the current mode counts in getItemCount must be
     * non-null.
     */
    public vod_category_adapter(ArrayList<GenresJ> genres,ArrayList<category> categoryList, Context context) {
        this.categoryList = categoryList;
        this.context = context;
        this.genres = genres;
    }

    @NonNull
    @Override
    public vod_category_viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout depends only on the device type and is chosen each time a holder is created.
        if(Utils.checkIsTelevision(context) || Utils.isTablet(context)){
            return (new vod_category_viewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_list_tv,parent,false)));
        }else{
            return (new vod_category_viewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.device_list_layout,parent,false)));
        }

    }

    @Override
    public void onBindViewHolder(@NonNull vod_category_viewholder holder, int position) {
        // Drawn before the mode check, so it is taken even when no branch binds the row.
        int color = generator.getRandomColor();
        if(Utils.isXC(context)){
            // The first letter of the name is the icon text; an empty name shows none.
            TextDrawable drawable = TextDrawable.builder().buildRound(Utils.letterAt(categoryList.get(position).getCategory_name(), 0), color);
            holder.category_name.setText(categoryList.get(position).getCategory_name());
            holder.icon.setImageDrawable(drawable);

            // Set on every bind and replacing the previous row's listener. The click reads
            // categoryList at the bound position when it fires.
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, movies_page.class);
                    intent.putExtra("category_name",categoryList.get(position).getCategory_name());
                    intent.putExtra("category_id",categoryList.get(position).getCategory_id());
                    context.startActivity(intent);
                }
            });
            holder.card.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The focused card gets the highlight background, and an unfocused one gets
                    // the transparent one.
                    if(hasFocus){
                        v.setBackground(context.getResources().getDrawable(R.drawable.highlight));
                    }else{
                        v.setBackground(context.getResources().getDrawable(R.drawable.transparent_list_item));
                    }
                }
            });
        }else if(Utils.isStalker(context)){
            // Same steps as the isXC branch, with a genre's title as the name and its id as
            // category_id.
            TextDrawable drawable = TextDrawable.builder().buildRound(Utils.letterAt(genres.get(position).getTitle(), 0), color);
            holder.category_name.setText(genres.get(position).getTitle());
            holder.icon.setImageDrawable(drawable);

            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, movies_page.class);
                    intent.putExtra("category_name",genres.get(position).getTitle());
                    intent.putExtra("category_id",genres.get(position).getId());
                    context.startActivity(intent);
                }
            });
            holder.card.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(hasFocus){
                        v.setBackground(context.getResources().getDrawable(R.drawable.highlight));
                    }else{
                        v.setBackground(context.getResources().getDrawable(R.drawable.transparent_list_item));
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Every mode other than isXC counts genres, so genres must be set whenever isXC is false.
        if(Utils.isXC(context)){
            return categoryList.size();
        }else{
            return genres.size();
        }

    }

    @Override
    public long getItemId(int position) {
        // The id equals the row index and shifts when rows are inserted or removed ahead of it.
        return position;
    }

    class vod_category_viewholder extends  RecyclerView.ViewHolder{

        TextView category_name;
        ImageView icon;
        CardView card;


        public vod_category_viewholder(@NonNull View itemView) {
            super(itemView);
            category_name = itemView.findViewById(R.id.name);
            icon = itemView.findViewById(R.id.img);
            card = itemView.findViewById(R.id.card);
        }
    }
}
