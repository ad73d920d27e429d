/*
 * Lists season names, each with a round icon that numbers the season from 1 by its row position.
 * Focus swaps the card background between highlight and transparent_list_item. The click listener
 * from setOnItemClickListener is attached to each row when its holder is built. The holder is
 * stored as the row's tag so the listener can find the season.
 */
package zalrafen.europaiptv.Adapters;

import android.content.Context;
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

import zalrafen.europaiptv.R;

import java.util.ArrayList;

public class series_seasons_adapter extends RecyclerView.Adapter<series_seasons_adapter.series_season_viewholder>{

    private View.OnClickListener mOnItemClickListener;
    private ColorGenerator generator = ColorGenerator.MATERIAL;
    ArrayList<String> seasons;
    Context context;

    public series_seasons_adapter(ArrayList<String> seasons, Context context) {
        this.seasons = seasons;
        this.context = context;
    }

    @NonNull
    @Override
    public series_season_viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return (new series_season_viewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.device_list_layout,parent,false)));
    }

    @Override
    public void onBindViewHolder(@NonNull series_season_viewholder holder, int position) {
        holder.season_name.setText(seasons.get(position));
        // A fresh random color is drawn on every bind, so a season's icon color can change across
        // rebinds.
        int color = generator.getRandomColor();
        // The icon shows position+1, so row 0 shows 1 and the third row shows 3. The number
        // follows row order, not the season name.
        TextDrawable drawable = TextDrawable.builder().buildRound(String.valueOf(position+1), color);
        holder.icon.setImageDrawable(drawable);
        // Focus styling sits on the card, while the click listener sits on the row view itself.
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

    @Override
    public int getItemCount() {
        return seasons.size();
    }

    /* Setter for listener. */
    public void setOnItemClickListener(View.OnClickListener listener){
        // This value is read only in the holder constructor, so set it before rows are created;
        // rows built earlier keep the old value.
        mOnItemClickListener = listener;
    }

    class series_season_viewholder extends  RecyclerView.ViewHolder{
        TextView season_name;
        ImageView icon;
        CardView cardView;

        public series_season_viewholder(@NonNull final View itemView) {
            super(itemView);
            season_name = itemView.findViewById(R.id.name);
            icon = itemView.findViewById(R.id.img);
            cardView = itemView.findViewById(R.id.card);

            // The holder is stored as the tag so the click listener can find the clicked item.
            itemView.setTag(this);
            itemView.setOnClickListener(mOnItemClickListener);
        }
    }

}
