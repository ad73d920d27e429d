/*
 * Fills a RecyclerView of categories for two server modes chosen by Utils. In XC mode the rows
 * come from the category list, and in Stalker mode from the genre list; getItemCount follows the
 * same choice. Each row shows a round letter icon in a random colour and the name. Tapping a row
 * opens channels_page with that row's name and id as extras. The constructor assigns both lists as
 * given, so the caller must notify the adapter after changing either list.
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
import zalrafen.europaiptv.channels_page;

import java.util.ArrayList;

public class category_adapter extends RecyclerView.Adapter<category_adapter.category_viewholder> {

    /**
     * Stalker genres, read when Utils.isStalker is true. getItemCount also sizes this list
     * whenever XC mode is off, so it must be non-null in that case.
     */
    ArrayList<GenresJ> genres;
    Context context;
    /**
     * XC categories, read only in XC mode.
     */
    ArrayList<category> categoryList;
    /**
     * Material palette that onBindViewHolder draws a fresh random colour from on each bind.
     */
    private ColorGenerator generator = ColorGenerator.MATERIAL;

    public category_adapter(ArrayList<GenresJ> genres, ArrayList<category> categoryList, Context context) {
        this.genres = genres;
        this.categoryList = categoryList;
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        // The row id is just its position, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    @NonNull
    public category_adapter.category_viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Televisions and tablets get the category_list_tv layout and other devices get
        // device_list_layout. The view holder looks up the same ids in both, so each layout needs
        // views with the ids name, img and card.
        return Utils.checkIsTelevision(context) || Utils.isTablet(context) ? new category_adapter.category_viewholder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.category_list_tv, parent, false)) : new category_adapter.category_viewholder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.device_list_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull category_adapter.category_viewholder holder, int position) {


        // A new random colour is taken on every bind, so a row's icon colour can change when it
        // scrolls back into view.
        int color = generator.getRandomColor();

        // The mode check decides which list feeds the row. If neither mode applies, only the focus
        // listener below is set.
        if (Utils.isXC(context)) {
            // The first character of the name becomes the round letter icon; an empty name gets
            // none.
            TextDrawable drawable = TextDrawable.builder()
                    .buildRound(Utils.letterAt(categoryList.get(position).getCategory_name(), 0), color);
            holder.category_name.setText(categoryList.get(position).getCategory_name());
            holder.icon.setImageDrawable(drawable);
            // The listener captures this bind's position, so it reads whatever entry sits at that
            // index in the list when the tap happens.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Stalker branch below sends the same two keys, category_name and
                    // category_id, so channels_page reads them the same way in both modes.
                    Intent goToChannel = new Intent(context, channels_page.class);
                    goToChannel.putExtra("category_name", categoryList.get(position).getCategory_name());
                    goToChannel.putExtra("category_id", categoryList.get(position).getCategory_id());
                    context.startActivity(goToChannel);
                }
            });
        } else if (Utils.isStalker(context)) {

            TextDrawable drawable = TextDrawable.builder()
                    .buildRound(Utils.letterAt(genres.get(position).getTitle(), 0), color);
            holder.category_name.setText(genres.get(position).getTitle());
            holder.icon.setImageDrawable(drawable);

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent goToChannel = new Intent(context, channels_page.class);
                    goToChannel.putExtra("category_name", genres.get(position).getTitle());
                    goToChannel.putExtra("category_id", genres.get(position).getId());
                    context.startActivity(goToChannel);

                }
            });


        }


        // The card switches between the highlight and transparent drawables as it gains and loses
        // focus, which marks the selected row during remote or keyboard navigation.
        holder.cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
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
        // The count must match the list that onBindViewHolder reads: categoryList in XC mode,
        // genres otherwise.
        return Utils.isXC(context) ? categoryList.size() : genres.size();
    }

    /**
     * Caches the three views of a row so that binding does not look them up again.
     */
    class category_viewholder extends RecyclerView.ViewHolder {
        TextView category_name;
        ImageView icon;
        CardView cardView;

        public category_viewholder(@NonNull View itemView) {
            super(itemView);

            category_name = itemView.findViewById(R.id.name);
            icon = itemView.findViewById(R.id.img);
            cardView = itemView.findViewById(R.id.card);


        }
    }

}
