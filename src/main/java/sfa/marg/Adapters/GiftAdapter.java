/*
 * Shows gift and sample rows with the product name and the received, distributed and balance
 * values, each as text, on alternating row backgrounds. The adapter has no click handling, and all
 * its fields are fixed at construction.
 */
package sfa.marg.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.Giftsamplegetset;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.MyViewHolder> {

    private final int[] colors = {Color.WHITE, 0x80f5f5f5};
    private final int layoutResourceId;
    private final Context context;
    private final List<Giftsamplegetset> listItems;

    public GiftAdapter(Context context, int layoutResourceId, List<Giftsamplegetset> list_getset) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        listItems = list_getset;

    }

    @Override
    public GiftAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        return new GiftAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GiftAdapter.MyViewHolder holder, int position) {

        try {
            // Each field is set only when it is non-null. On a recycled row, a null field
            // therefore keeps the text of the item the row showed before.
            if (listItems.get(position).getProduct_name() != null) {
                holder.tvGift.setText(listItems.get(position).getProduct_name());
            }
            if (listItems.get(position).getReciving() != null) {
                holder.tvReceiving.setText(listItems.get(position).getReciving());
            }
            if (listItems.get(position).getDistribute() != null) {
                holder.tvDistributed.setText(listItems.get(position).getDistribute());
            }
            if (listItems.get(position).getBalnce() != null) {
                holder.tvBalance.setText(listItems.get(position).getBalnce());
            }


            // Even positions get colors[0], which is white, and odd positions get colors[1]; for
            // example, position 3 gives index 1. This sits inside the try, so an exception above
            // it skips the background update.
            int index = position % colors.length;
            holder.itemView.setBackgroundColor(colors[index]);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvGift, tvReceiving, tvDistributed, tvBalance;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvGift = (TextView) itemView.findViewById(R.id.tvGift);
            tvReceiving = (TextView) itemView.findViewById(R.id.tvReceiving);
            tvDistributed = (TextView) itemView.findViewById(R.id.tvDistributed);
            tvBalance = (TextView) itemView.findViewById(R.id.tvBalance);
        }
    }
}
