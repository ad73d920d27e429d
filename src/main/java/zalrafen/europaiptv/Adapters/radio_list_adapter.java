/*
 * Shows radio stations as rows built from device_list_layout, each with the same radio icon and
 * the station name taken from a RadioDatum list. The adapter handles no clicks or focus itself. It
 * attaches the two listeners the caller supplies to each row when that row's holder is built. The
 * row's tag holds its holder, so a listener can work out which station was used.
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

import zalrafen.europaiptv.Model.StalkerPortal.Radio.RadioDatum;
import zalrafen.europaiptv.R;

import java.util.ArrayList;

public class radio_list_adapter extends RecyclerView.Adapter<radio_list_adapter.radio_list_viewholder> {

    /**
     * Both listeners are read only inside the holder constructor, so they must be set before the
     * list creates its first rows. Rows built earlier keep the value that was set at that time,
     * which may be null.
     */
    private View.OnClickListener mOnItemClickListener;
    private View.OnFocusChangeListener mOnFocusChangeListener;

    /**
     * Held by reference, so addList changes the same list object the caller passed in.
     */
    ArrayList<RadioDatum> radioData;
    Context context;

    public radio_list_adapter(ArrayList<RadioDatum> radioData, Context context) {
        this.radioData = radioData;
        this.context = context;
    }

    @NonNull
    @Override
    public radio_list_viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return (new radio_list_viewholder(LayoutInflater.from(context).inflate(R.layout.device_list_layout,parent,false)));
    }


    /**
     * Appends to the shared list and redraws every row, since no changed range is reported. An
     * empty list still triggers the full redraw.
     */
    public void addList(ArrayList<RadioDatum> list){
        this.radioData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull radio_list_viewholder holder, int position) {
        // The icon does not depend on the station; only the name comes from the position.
        holder.icon.setImageResource(R.drawable.radio_icon);
        holder.radio_channel_name.setText(radioData.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return radioData.size() ;
    }


    /* Setter for listener. */
    public void setOnItemClickListener(View.OnClickListener listener){
        mOnItemClickListener = listener;
    }
    public void setOnItemSelectedListener(View.OnFocusChangeListener listener){
        mOnFocusChangeListener = listener;
    }

    class radio_list_viewholder extends  RecyclerView.ViewHolder{

        TextView radio_channel_name;
        ImageView icon;
        CardView cardView;

        public radio_list_viewholder(@NonNull final View itemView) {
            super(itemView);
            radio_channel_name = itemView.findViewById(R.id.name);
            icon = itemView.findViewById(R.id.img);
            cardView = itemView.findViewById(R.id.card);

            // The holder is stored as the tag so listeners can find the clicked item.
            itemView.setTag(this);
            itemView.setOnClickListener(mOnItemClickListener);
            itemView.setOnFocusChangeListener(mOnFocusChangeListener);
        }
    }

}
