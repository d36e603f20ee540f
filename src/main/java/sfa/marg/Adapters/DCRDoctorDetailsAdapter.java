/*
 * Shows doctor visit details, with the doctor and area labels built from app preferences and a
 * status flag that decides how much of each row is shown. Rows come either from RecyclerView or
 * from setData, which inflates and binds every item into a LinearLayout at once. When status is 0,
 * last visit, details and product are shown and filled. Any other value hides them, leaving name,
 * area and the three status lines.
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

import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.ListModel;
import sfa.marg.utility.Utils;

public class DCRDoctorDetailsAdapter extends RecyclerView.Adapter<DCRDoctorDetailsAdapter.MyViewHolder> {

    /**
     * Built once when the adapter is created, from the "Doctor" and "Area" preferences, so a
     * preference change appears only in adapters created afterwards. The lengths of these labels
     * are passed to Utils.getSpannable, so the count follows the configured text. The
     * string-resource labels use fixed counts instead.
     */
    String mDoctor = Utils.convertCamelCase(MargApp.getInstance().getPreferences("Doctor", "")) + " Name: ";
    String mTpArea = "TP " + Utils.convertCamelCase(MargApp.getInstance().getPreferences("Area", "")) + ": ";
    /**
     * A value of 0 selects the full row; any other value hides tv_last_visit, tv_detail and
     * tv_product.
     */
    int status;
    private Context context;
    private int layoutResourceId;
    private List<ListModel> listItems;

    public DCRDoctorDetailsAdapter(Context context, int layoutResourceId, List<ListModel> listItems, int status) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;
        this.status = status;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    /**
     * Builds all rows in list order straight into ll_product without recycling or clearing it
     * first, so calling it twice adds the items again. The index passed as viewType is ignored.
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
        try {


            holder.tv_doctor.setText(Utils.getSpannable(mDoctor + listItems.get(position).getDoctor(), mDoctor.length()));
            // Visibility is set on every bind, so a recycled row is switched to match the current
            // status whatever it showed before.
            holder.tv_last_visit.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
            holder.tv_detail.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
            holder.tv_product.setVisibility(status == 0 ? View.VISIBLE : View.GONE);


            if (status == 0) {
                // These texts are filled only when the rows are visible; in the other mode the
                // hidden views keep old text that never appears.
                holder.tv_last_visit.setText(Utils.getSpannable(context.getString(R.string.last_visit, listItems.get(position).getLast_visit()), 11));
                holder.tv_b_status.setText(Utils.getSpannable(context.getString(R.string.b_status, listItems.get(position).getB_status()), 9));
                holder.tv_detail.setText(Utils.getSpannable(context.getString(R.string.details_placeholder, listItems.get(position).getDetail()), 8));
                holder.tv_product.setText(Utils.getSpannable(context.getString(R.string.product_placeholder, listItems.get(position).getProduct()), 8));
            }
            // The area label uses the preference-based mTpArea prefix, and its length is the count
            // passed alongside.
            holder.tv_area.setText(Utils.getSpannable(mTpArea + listItems.get(position).getArea(), mTpArea.length()));
            holder.tv_v_status.setText(Utils.getSpannable(context.getString(R.string.v_status, listItems.get(position).getV_status()), 9));
            holder.tv_d_status.setText(Utils.getSpannable(context.getString(R.string.d_status, listItems.get(position).getD_status()), 9));
            // tv_b_status is filled here on both paths and is never hidden, so it appears in both
            // modes.
            holder.tv_b_status.setText(Utils.getSpannable(context.getString(R.string.b_status, listItems.get(position).getB_status()), 9));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_doctor, tv_last_visit, tv_area, tv_d_status, tv_v_status, tv_b_status, tv_detail, tv_product;

        public MyViewHolder(View view) {
            super(view);
            tv_doctor = (TextView) view.findViewById(R.id.tv_doctor);
            tv_last_visit = (TextView) view.findViewById(R.id.tv_last_visit);
            tv_area = (TextView) view.findViewById(R.id.tv_area);
            tv_d_status = (TextView) view.findViewById(R.id.tv_d_status);
            tv_v_status = (TextView) view.findViewById(R.id.tv_v_status);
            tv_b_status = (TextView) view.findViewById(R.id.tv_b_status);
            tv_detail = (TextView) view.findViewById(R.id.tv_detail);
            tv_d_status = (TextView) view.findViewById(R.id.tv_d_status);
            tv_product = (TextView) view.findViewById(R.id.tv_product);
        }
    }
}
