/*
 * Binds each TPApprovalModel in the list to a row inflated from the layout id given to the
 * constructor, showing its name, approver, area and date. The holder finds the four TextViews
 * once, and every bind writes all four through textOf. Rows have no click handling, so the adapter
 * only displays data.
 */
package sfa.manager.activitymanager.com.manager.adapterManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sfa.manager.activitymanager.com.manager.model.TPApprovalModel;
import sfa.marg.com.margnewsfa.R;

public class ApprovedTPAdapter extends RecyclerView.Adapter<ApprovedTPAdapter.MyViewHolder> {
    private int[] colors = new int[]{0xffffffff, 0xf5f5f5f5};
    public boolean[] thumbnailsselection;
    private Context context;
    private int layoutResourceId;
    private List<TPApprovalModel> listItems;
    private RecyclerView listView;

    /**
     * The layout must contain tvName, tvApprovedBy, tvArea and tvDate, and the list is read on
     * each bind.
     */
    public ApprovedTPAdapter(Context context, int layoutResourceId, List<TPApprovalModel> listItems, RecyclerView listView) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;
        this.listView = listView;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Fields are set in order. A null field is shown as empty text so no earlier row's
        // text is left behind.
        try
        {
            // Other failures, such as an out-of-range position, are caught silently and leave the
            // fields set before the failure in place.
            holder.tvName.setText(textOf(listItems.get(position).getName()));
            holder.tvApprovedBy.setText(textOf(listItems.get(position).getApprovedBy()));
            holder.tvArea.setText(textOf(listItems.get(position).getArea()));
            holder.tvDate.setText(textOf(listItems.get(position).getDate()));

        }
        catch (Exception i)
        {
        }

    }

    /**
     * Converts any value with toString and maps null to "", so for example an Integer 12 shows as
     * "12".
     */
    private static String textOf(Object value) {
        return value == null ? "" : value.toString();
    }

    @Override
    public int getItemCount() {
        // The count follows the list size, so an empty list gives no rows.
        return listItems.size();
    }

    /**
     * Caches the four TextViews so recycled rows skip the lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvApprovedBy, tvArea, tvDate;

        public MyViewHolder(View v) {
            super(v);
            tvName = v.findViewById(R.id.tvName);
            tvApprovedBy = v.findViewById(R.id.tvApprovedBy);
            tvArea = v.findViewById(R.id.tvArea);
            tvDate = v.findViewById(R.id.tvDate);

        }
    }


}
