/*
 * RecyclerView adapter that shows one card per ListModel for a manager's chemist or stockist visit
 * details. Each value is prefixed with a grey HTML label and rendered through Html.fromHtml. The
 * area label's wording comes from the "Area" preference, read once when the adapter is built.
 */
package sfa.manager.activitymanager.com.manager.activityManager;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.ListModel;

public class ManagerDCRChemistStockistDetailAdapter extends RecyclerView.Adapter<ManagerDCRChemistStockistDetailAdapter.MyViewHolder> {

    private Context context;
    private int layoutResourceId;
    private List<ListModel> listItems;
    MyViewHolder holder = null;
    /**
     * Read once at construction, so a later change to the "Area" preference shows only after a new
     * adapter is created.
     */
    String mArea = "<font color=\"#666666\">" + MargApp.getInstance().getPreferences("Area", "") + " : </font>";
    String mOrderNo = "<font color=\"#666666\">ORDER NO : </font>";
    String mOrderValue = "<font color=\"#666666\">ORDER VALUE : </font>";
    String mRemark = "<font color=\"#666666\">REMARK : </font>";
    String mAlloted = "<font color=\"#666666\">ALLOTED : </font>";
    String mCategory = "<font color=\"#666666\">CATEGORY : </font>";
    String mName = "<font color=\"#666666\">NAME : </font>";
    String mVStatus = "<font color=\"#666666\">V Status : </font>";

    public ManagerDCRChemistStockistDetailAdapter(Context context, int layoutResourceId, List<ListModel> listItems) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, because RecyclerView
        // attaches the row itself.
        View v = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // An exception is logged rather than rethrown; fields set before it keep their new text,
        // and the rest keep whatever a recycled holder showed earlier.
        try {
            // Values are concatenated into markup, so a null value prints as "null" and any HTML
            // characters in a value are interpreted as markup.
            holder.tv_category.setText(Html.fromHtml(mCategory + listItems.get(position).getCategory()));
            holder.tv_area.setText(Html.fromHtml(mArea + listItems.get(position).getArea()));
            holder.tv_alloted.setText(Html.fromHtml(mAlloted + listItems.get(position).getAlloted()));
            holder.tv_order_no.setText(Html.fromHtml(mOrderNo + listItems.get(position).getOrder_no()));
            holder.tv_doctor.setText(listItems.get(position).getDoctor());
            // Replaces the plain name set on the previous line with the labelled version.
            holder.tv_doctor.setText(Html.fromHtml(mName + listItems.get(position).getDoctor()));
            holder.tv_order_value.setText(Html.fromHtml(mOrderValue + listItems.get(position).getOrder_value()));
            holder.tv_remark.setText(Html.fromHtml(mRemark + listItems.get(position).getRemark()));
            holder.tv_v_status.setText(Html.fromHtml(mVStatus + listItems.get(position).getvStatus()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor directly, so a caller that changes it must
        // notify the adapter.
        return listItems.size();
    }

    /**
     * Looks up each field's view once when the holder is created, so binding only sets text.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_doctor, tv_area, tv_category, tv_order_no, tv_order_value, tv_alloted, tv_remark,tv_v_status;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_doctor = itemView.findViewById(R.id.tv_doctor);
            tv_category = itemView.findViewById(R.id.tv_category);
            tv_area = itemView.findViewById(R.id.tv_area);
            tv_alloted = itemView.findViewById(R.id.tv_alloted);
            tv_order_no = itemView.findViewById(R.id.tv_order_no);
            tv_order_value = itemView.findViewById(R.id.tv_order_value);
            tv_remark = itemView.findViewById(R.id.tv_remark);
            tv_v_status=itemView.findViewById(R.id.tv_v_status);
        }
    }
}
