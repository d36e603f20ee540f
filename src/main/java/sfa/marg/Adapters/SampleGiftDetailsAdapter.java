package sfa.marg.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.ListModel;
import sfa.marg.utility.Utils;

/**
 * Samples or gifts given on a DCR day: who received them, the product and the quantity. Used as a
 * RecyclerView adapter by the manager's reports and through setData by the MR's day view.
 */
public class SampleGiftDetailsAdapter extends RecyclerView.Adapter<SampleGiftDetailsAdapter.MyViewHolder> {
    /**
     * 0 for the sample list and 1 for the gift list; both rows look the same.
     */
    int type;
    private Context context;
    private int layoutResourceId;
    private List<ListModel> listItems;

    public SampleGiftDetailsAdapter(Context context, int layoutResourceId, List<ListModel> listItems, int type) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;
        this.type = type;
    }

    /**
     * Inflates and binds every item straight into linearLayout, with no recycling. Each call
     * appends rows.
     */
    public void setData(LinearLayout linearLayout) {
        for (int i = 0; i < listItems.size(); i++) {
            MyViewHolder holder = onCreateViewHolder(linearLayout, i);
            onBindViewHolder(holder, i);
            linearLayout.addView(holder.itemView);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            holder.tv_doctor.setText(Utils.getSpannable(context.getString(R.string.name_placeholder, listItems.get(position).getDoctor()), 5));
            holder.tv_product.setText(Utils.getSpannable(context.getString(R.string.product_placeholder, listItems.get(position).getProduct()), 8));
            holder.tv_quantity.setText(listItems.get(position).getQuantity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_doctor, tv_product, tv_quantity;

        public MyViewHolder(View view) {
            super(view);
            tv_doctor = view.findViewById(R.id.tv_doctor);
            tv_product = view.findViewById(R.id.tv_product);
            tv_quantity = view.findViewById(R.id.tv_quantity);
        }
    }
}
