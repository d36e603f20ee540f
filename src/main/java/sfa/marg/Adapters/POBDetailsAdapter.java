/*
 * Holders made in onCreateViewHolder cache the four column TextViews; onBindViewHolder copies the
 * model at each position into them. There is a single view type, so the header row is bound
 * exactly like the data rows. getItemCount reads the list passed to the constructor, which the
 * adapter keeps by reference.
 */
package sfa.marg.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.POBDetailsModel;

/**
 * POB order lines as a four-column table: product, quantity, amount and price type. The callers
 * put a row of column labels first in the list, so it shows as the table's header.
 */
public class POBDetailsAdapter extends RecyclerView.Adapter<POBDetailsAdapter.MyViewHolder> {
    private Context context;
    private int layoutResourceId;
    private List<POBDetailsModel> listItems;

    public POBDetailsAdapter(Context context, int layoutResourceId, List<POBDetailsModel> listItems) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row, header included, uses this one layout, so any difference in how the header
        // looks has to come from the values in its model.
        View view = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The four getters are shown as returned; no formatting, rounding or totals are computed
        // here.
        holder.tv_product.setText(listItems.get(position).getProduct());
        holder.tv_qty.setText(listItems.get(position).getQty());
        holder.tv_amount.setText(listItems.get(position).getAmt());
        holder.tv_price_type.setText(listItems.get(position).getPrice_type());
    }

    @Override
    public int getItemCount() {
        // The list must be non-null before the RecyclerView asks for its count.
        return listItems.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_product, tv_qty, tv_amount, tv_price_type;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_product = itemView.findViewById(R.id.tv_product);
            tv_qty = itemView.findViewById(R.id.tv_qty);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            tv_price_type = itemView.findViewById(R.id.tv_price_type);
        }
    }
}
