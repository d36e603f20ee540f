/*
 * Shows pending leave requests in a RecyclerView, each with the requester's name, the dates,
 * HTML-formatted details and an approve checkbox. Whether each row is checked is kept in a boolean
 * array indexed by row position. The adapter holds that array by reference, so the caller that
 * supplied it reads the selections from it. Rows alternate between two background colors.
 */
package sfa.manager.activitymanager.com.manager.adapterManager;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sfa.manager.activitymanager.com.manager.model.PendingLeaveForApprovalModel;
import sfa.marg.com.margnewsfa.R;

public class PendingLeaveForApprovalAdapter extends  RecyclerView.Adapter<PendingLeaveForApprovalAdapter.MyViewHolder>{

    private Context context;
    private int layoutResourceId;
    private List<PendingLeaveForApprovalModel> listItems;
    private int[] colors = new int[]{Color.WHITE, 0xF5F5F5F5};
    /**
     * Same array object the caller passed; it must have at least as many slots as the list, or
     * binding a higher position throws inside the try block.
     */
    public boolean[] thumbnailsselection;

    public PendingLeaveForApprovalAdapter(Context context, int layoutResourceId, List<PendingLeaveForApprovalModel> listItems, boolean[] thumbnailsselection) {
        super();
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;
        this.thumbnailsselection=thumbnailsselection;
    }

    @Override
    public PendingLeaveForApprovalAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(layoutResourceId,parent,false);
        final PendingLeaveForApprovalAdapter.MyViewHolder holder = new PendingLeaveForApprovalAdapter.MyViewHolder(v);
        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        // Define Views Here
        TextView name,dates,details,u_id;
        CheckBox leave_approveChekbox;
        LinearLayout ll_pending_leave_row;
        public MyViewHolder(View itemView) {
            super(itemView);
            name =itemView.findViewById(R.id.leave_requester_name);
            dates =itemView.findViewById(R.id.leave_dates);
            details =itemView.findViewById(R.id.leave_details);
            leave_approveChekbox =itemView.findViewById(R.id.leave_approveChekbox);
            u_id=itemView.findViewById(R.id.u_id);
            ll_pending_leave_row=itemView.findViewById(R.id.ll_pending_leave_row);
        }
    }

    @Override
    public void onBindViewHolder(PendingLeaveForApprovalAdapter.MyViewHolder holder, int position) {
        try{
            // The view id holds the row position, used as index into the selection array
            holder.leave_approveChekbox.setId(position);
            holder.leave_approveChekbox.setChecked(thumbnailsselection[position]);
            // The u_id view also gets the position as its id, the same value as the checkbox,
            // rather than a value from the model.
            holder.u_id.setId(position);
            // Bind Values to Views Here
            holder.name.setText(listItems.get(position).getName().toString());
            holder.dates.setText(listItems.get(position).getDates().toString());
            // Details are parsed as HTML, so tags in the stored text style the row.
            holder.details.setText(Html.fromHtml(listItems.get(position).getDetails().toString()));

            // The array is the source of truth: the handler flips the stored flag and forces the
            // checkbox to match it, rather than reading the checkbox's own toggled state.
            holder.leave_approveChekbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    int id = cb.getId();
                    // Example: tapping row 2 when thumbnailsselection[2] is false sets it to true
                    // and checks the box.
                    if (thumbnailsselection[id]) {
                        cb.setChecked(false);
                        thumbnailsselection[id] = false;
                    } else {
                        cb.setChecked(true);
                        thumbnailsselection[id] = true;

                    }
                }
            });
        }catch (Exception e){
            // A failure here leaves the row partly bound, but the background color below is still
            // applied.
            e.printStackTrace();
        }
        // Even positions are white and odd ones get the second color, for example 3 % 2 = 1.
        int colorPos = position % colors.length;
        holder.ll_pending_leave_row.setBackgroundColor(colors[colorPos]);
    }


    @Override
    public int getItemCount() {
        return listItems.size();
    }
}
