/*
 * Shows chemist or stockist visit details, one row per item with labelled area, details, name,
 * order number, order value and visit status. It works either as a normal RecyclerView adapter or
 * through setData, which inflates and binds every item straight into a LinearLayout. Each label
 * comes from a string resource with the item's value filled in. The result then goes through
 * Utils.getSpannable with a fixed count per label.
 */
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

public class DCRChemistStockistDetailAdapter extends RecyclerView.Adapter<DCRChemistStockistDetailAdapter.MyViewHolder> {

    private Context context;
    private int layoutResourceId;
    private List<ListModel> listItems;

    public DCRChemistStockistDetailAdapter(Context context, int layoutResourceId, List<ListModel> listItems) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    /**
     * Creates and binds one row per item in list order and adds each to ll_product, so all rows
     * exist at once with no recycling. The layout is not cleared first, so a second call appends
     * another full set. The loop index is passed as viewType, which onCreateViewHolder ignores.
     */
    public void setData(LinearLayout ll_product) {

        for (int i = 0; i < listItems.size(); i++) {
            MyViewHolder viewHolder = onCreateViewHolder(ll_product, i);
            onBindViewHolder(viewHolder, i);
            ll_product.addView(viewHolder.itemView);
        }

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // If any lookup or format step throws, the exception is printed and the fields after the
        // failing one keep their previous text.
        try {
            // Each string resource takes the item's value as its format argument. The number
            // passed alongside is written by hand for each label rather than computed from the
            // formatted text.
            holder.tv_area.setText(Utils.getSpannable(context.getString(R.string.area_placeholder, listItems.get(position).getArea()), 5));
            holder.tv_detail.setText(Utils.getSpannable(context.getString(R.string.details_placeholder, listItems.get(position).getDetail()), 8));
            holder.tv_doctor.setText(Utils.getSpannable(context.getString(R.string.name_placeholder, listItems.get(position).getDoctor()), 5));
            holder.tv_order_no.setText(Utils.getSpannable(context.getString(R.string.order_no_placeholder, listItems.get(position).getOrder_no()), 10));
            holder.tv_order_value.setText(Utils.getSpannable(context.getString(R.string.order_value_placeholder, listItems.get(position).getOrder_value()), 12));
            holder.tv_v_status.setText(Utils.getSpannable(context.getString(R.string.v_status, listItems.get(position).getvStatus()), 9));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    /**
     * Holds the six text fields that onBindViewHolder fills; it has no click handling, so rows
     * here do not react to taps.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_doctor, tv_detail, tv_area, tv_order_value, tv_order_no, tv_v_status;

        public MyViewHolder(View view) {
            super(view);
            tv_doctor = (TextView) view.findViewById(R.id.tv_doctor);
            tv_detail = (TextView) view.findViewById(R.id.tv_details);
            tv_area = (TextView) view.findViewById(R.id.tv_area);
            tv_order_value = (TextView) view.findViewById(R.id.tv_order_value);
            tv_order_no = (TextView) view.findViewById(R.id.tv_order_no);
            tv_v_status = (TextView) view.findViewById(R.id.tv_v_status);
        }
    }
}
