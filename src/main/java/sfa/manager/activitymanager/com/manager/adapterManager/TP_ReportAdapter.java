/*
 * Lists TPPendingForApprovalMode entries in a RecyclerView. Each row shows a name and an
 * underlined count, with the row background alternating between the two values in colors. A tap on
 * a row whose count is zero only shows a toast. Any other tap opens RequestedTPListAndApproval
 * with the manager and company ids taken from the hosting Approval_Fragmeent_Activity, plus the
 * entry's name, MR id and user type.
 */
package sfa.manager.activitymanager.com.manager.adapterManager;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sfa.manager.activitymanager.com.manager.activityManager.Approval_Fragmeent_Activity;
import sfa.manager.activitymanager.com.manager.activityManager.RequestedTPListAndApproval;
import sfa.manager.activitymanager.com.manager.model.TPPendingForApprovalMode;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;

public class TP_ReportAdapter extends RecyclerView.Adapter<TP_ReportAdapter.MyViewHolder> {

    private Context context;
    private int layoutResourceId;
    private List<TPPendingForApprovalMode> listItems;
    private int[] colors = new int[]{0xFFFFFFFF, 0xF5F5F5F5};

    /**
     * The click handler casts context to Approval_Fragmeent_Activity, so the adapter must be built
     * from that activity.
     */
    public TP_ReportAdapter(Context context, int layoutResourceId, List<TPPendingForApprovalMode> listItems) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        return new TP_ReportAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        holder.tp_mrName.setText(listItems.get(position).getMrName().toString());
        // The count is wrapped in u tags and parsed with Html.fromHtml, which underlines it. Any
        // markup inside the count would be parsed as well.
        holder.counting.setText(Html.fromHtml("<u>"+listItems.get(position).getCount().toString()+"</u>"));

        holder.ll_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count must parse as an int, or the click throws NumberFormatException. For
                // example, "0" and "00" both parse to 0 and lead to the toast.
                if(Integer.parseInt(listItems.get(position).getCount())==0) {
                    // The toast is shown with the application instance from MargApp rather than
                    // the adapter's context.
                    Toast.makeText(MargApp.getInstance(), "There is no TP to approve", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intentNew = new Intent(context, RequestedTPListAndApproval.class);
                // Manager and company ids are read from public fields of the hosting activity at
                // tap time, not when the adapter is built.
                intentNew.putExtra("managerId", ((Approval_Fragmeent_Activity)context).managerId);
                intentNew.putExtra("companyId", ((Approval_Fragmeent_Activity)context).companyId);
                intentNew.putExtra("name", listItems.get(position).getMrName());
                intentNew.putExtra("mrID", listItems.get(position).getMrID());
                intentNew.putExtra("userDesignationType", listItems.get(position).getUserType());
                context.startActivity(intentNew);

            }
        });
        // The row index modulo 2 picks the background. Even rows get colors[0] and odd rows
        // colors[1], so position 5 gives 5 % 2 = 1.
        int colorPos = position % colors.length;
        holder.ll_first.setBackgroundColor(colors[colorPos]);


    }

    @Override
    public int getItemCount() {
        // The item count is the size of the constructor's list.
        return listItems.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tp_mrName;
        TextView counting;
        LinearLayout ll_first;

        public MyViewHolder(View itemView) {
            super(itemView);
            tp_mrName = itemView.findViewById(R.id.nameofuser);
            counting = itemView.findViewById(R.id.counting);
            ll_first = itemView.findViewById(R.id.ll_first);


        }
    }
}
