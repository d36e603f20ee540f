/*
 * Lists ExtraActivitydataset entries. Each row shows its DCR date, a combined activity and DA-type
 * line, and a pending or done icon taken from the status field. Tapping a row casts the Context to
 * IViewHolderClicks and reports the row's adapter position. Binding has no exception handling, so
 * a null field throws out of onBindViewHolder.
 */
package sfa.marg.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.ExtraActivitydataset;

public class Extraactivity_Adapter extends RecyclerView.Adapter<Extraactivity_Adapter.MyViewHolder> {

    private int[] colors = {Color.WHITE, 0xf6f6f6f6};
    private int layoutResourceId;
    private Context context;
    IViewHolderClicks iViewHolderClicks;
    private List<ExtraActivitydataset> listItems;


    public interface IViewHolderClicks {
        public void onItemCLick(int position);
    }

    public Extraactivity_Adapter(Context context, int layoutResourceId, List<ExtraActivitydataset> list_getset) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        listItems = list_getset;
    }

    @Override
    public Extraactivity_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        return new Extraactivity_Adapter.MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final Extraactivity_Adapter.MyViewHolder holder, int position) {

        holder.tvTPDate.setText(listItems.get(position).get_DCRDate().toString());
        // For activity "Meeting" and DA type "HQ" this produces "Activity ::Meeting And DAType::
        // HQ". Any of the three getters returning null throws on toString.
        holder.tvDate.setText("Activity ::" + listItems.get(position).getActivityName().toString().concat(" And DAType:: ") + listItems.get(position).get_DAType().toString());
        // Status "0" shows pending and "1" shows done. Other values touch neither icon, so a
        // recycled row keeps the icons from the item it last showed.
        if (listItems.get(position).get_status().toString().equalsIgnoreCase("0")) {


            holder.pending.setVisibility(View.VISIBLE);
            holder.done.setVisibility(View.GONE);

        }
        if (listItems.get(position).get_status().toString().equalsIgnoreCase("1")) {


            holder.done.setVisibility(View.VISIBLE);
            holder.pending.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvTPDate, tvDate, tvListStatus;
        ImageView pending, done;

        LinearLayout ll_extra_activity;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvTPDate = itemView.findViewById(R.id.tvTPDate);
            tvDate = itemView.findViewById(R.id.tvDate);
            pending = itemView.findViewById(R.id.imagePending);
            done = itemView.findViewById(R.id.imageDone);
            ll_extra_activity = itemView.findViewById(R.id.ll_extra_activity);
            ll_extra_activity.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The cast runs on every tap, so the Context must implement
            // Extraactivity_Adapter.IViewHolderClicks or the click fails with ClassCastException.
            iViewHolderClicks = (Extraactivity_Adapter.IViewHolderClicks) context;
            iViewHolderClicks.onItemCLick(getAdapterPosition());
        }
    }
}
