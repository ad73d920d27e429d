/*
 * Shows series categories as rows with a round letter icon and a name, and opens series_page for
 * the one clicked. Each bind picks its data by mode. The isXC branch reads categoryList, the
 * isStalker branch reads genres, and getItemCount makes the same split. A click sends the chosen
 * category's name and id as the extras category_name and category_id. Focus swaps the card
 * background between highlight and transparent_list_item. TV and tablet devices get the
 * category_list_tv row layout, and other devices get device_list_layout.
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
import zalrafen.europaiptv.series_page;

import java.util.ArrayList;

public class series_category_adapter extends RecyclerView.Adapter<series_category_adapter.series_category_viewholder> {

    /**
     * Gives the icon color. A new random color is drawn on every bind, so a row's icon can change
     * color when it scrolls back into view.
     */
    private ColorGenerator generator = ColorGenerator.MATERIAL;
    ArrayList<category> categoryList;
    Context context;
    ArrayList<GenresJ> genres;


    /**
     * Only one list is read in a given mode, but getItemCount calls size() on whichever list that
     * mode uses, so that list must be non-null.
     */
    public series_category_adapter(ArrayList<GenresJ> genres,ArrayList<category> categoryList, Context context) {
        this.categoryList = categoryList;
        this.context = context;
        this.genres = genres;
    }

    @NonNull
    @Override
    public series_category_viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is chosen per holder, from the device type only; viewType is not used.
        if(Utils.checkIsTelevision(context) || Utils.isTablet(context)){
            return (new series_category_viewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_list_tv,parent,false)));
        }
        else{
            return (new series_category_viewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.device_list_layout,parent,false)));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull series_category_viewholder holder, int position) {
        // Drawn before the mode check, so a color is used up even when neither branch runs.
        int color = generator.getRandomColor();
         if(Utils.isXC(context)){

             // The icon shows the first letter of the name; an empty name shows none.
             TextDrawable drawable = TextDrawable.builder().buildRound(Utils.letterAt(categoryList.get(position).getCategory_name(), 0), color);
             holder.category_name.setText(categoryList.get(position).getCategory_name());
             holder.icon.setImageDrawable(drawable);


             // Listeners are set again on every bind and replace those left from the row's earlier
             // position. The click reads the list at the bound position when the click happens.
             holder.cardView.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     Intent intent = new Intent(context, series_page.class);
                     intent.putExtra("category_name",categoryList.get(position).getCategory_name());
                     intent.putExtra("category_id",categoryList.get(position).getCategory_id());
                     context.startActivity(intent);
                 }
             });

             holder.cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                 @Override
                 public void onFocusChange(View v, boolean hasFocus) {
                     // Gaining focus gives the card the highlight background, and losing it
                     // restores the transparent one.
                     if(hasFocus){
                         v.setBackground(context.getResources().getDrawable(R.drawable.highlight));
                     }else{
                         v.setBackground(context.getResources().getDrawable(R.drawable.transparent_list_item));
                     }
                 }
             });
         }else if(Utils.isStalker(context)){

             // Mirrors the isXC branch, using a genre's title as the name and its id as
             // category_id.
             TextDrawable drawable = TextDrawable.builder().buildRound(Utils.letterAt(genres.get(position).getTitle(), 0), color);
             holder.category_name.setText(genres.get(position).getTitle());
             holder.icon.setImageDrawable(drawable);

             holder.cardView.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     Intent intent = new Intent(context, series_page.class);
                     intent.putExtra("category_name",genres.get(position).getTitle());
                     intent.putExtra("category_id",genres.get(position).getId());
                     context.startActivity(intent);
                 }
             });

             holder.cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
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
         // Otherwise size() is called on a null list.
         if(Utils.isXC(context)){
            return categoryList.size();
         }else{
             return genres.size();
         }

    }

    /**
     * The id is the row index, so a row's id changes when rows are inserted or removed before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    class series_category_viewholder extends  RecyclerView.ViewHolder{

        TextView category_name;
        ImageView icon;
        CardView cardView;

        public series_category_viewholder(@NonNull View itemView) {
            super(itemView);
            category_name = itemView.findViewById(R.id.name);
            icon = itemView.findViewById(R.id.img);
            cardView = itemView.findViewById(R.id.card);
        }
    }
}
