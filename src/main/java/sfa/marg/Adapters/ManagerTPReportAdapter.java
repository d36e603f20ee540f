/*
 * RecyclerView inflates layoutResourceId for each new holder, whose constructor looks up the five
 * TextViews and the row layout once; onBindViewHolder then fills them from the TPReportModel at
 * that position and paints the row. The adapter reads the list it was given on every call and has
 * no method to replace it, so changes made to that list show only after the owner notifies the
 * adapter.
 */
package sfa.marg.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.TPReportModel;

/**
 * Manager's TP report rows: date, area, status, whose plan it is and its remarks, striped with
 * alternating backgrounds. Unlike TPReportAdapter, the rows open no popup.
 */
public class ManagerTPReportAdapter extends RecyclerView.Adapter<ManagerTPReportAdapter.MyViewHolder> {
    private Context context;
    private int layoutResourceId;
    private List<TPReportModel> listItems;
    private int[] colors = new int[]{Color.WHITE, 0x80F5F5F5};

    public ManagerTPReportAdapter(Context context, int layoutResourceId, List<TPReportModel> listItems) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself, while parent
        // still supplies the layout params.
        View view = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.date.setText(listItems.get(position).getDate());
        holder.area.setText(listItems.get(position).getTpArea());
        holder.status.setText(listItems.get(position).getStatus());
        holder.userName.setText(listItems.get(position).getUserName());
        holder.remarks.setText(listItems.get(position).getRemarks());
        // position % 2 picks the stripe, e.g. position 5 gives 5 % 2 = 1, the second color, and
        // position 4 gives 0, white.
        int colorPos = position % colors.length;
        // The color is set on every bind, not once per holder, because a holder is reused at
        // positions of the other parity.
        holder.ll_tp_report.setBackgroundColor(colors[colorPos]);
    }

    @Override
    public int getItemCount() {
        // The list must not be null by the time the RecyclerView asks for its item count.
        return listItems.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView date, area, status, userName, remarks;
        LinearLayout ll_tp_report;

        public MyViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.tp_reportDate);
            area = itemView.findViewById(R.id.tp_reportArea);
            status = itemView.findViewById(R.id.tp_reportStatus);
            userName = itemView.findViewById(R.id.tp_reportUserName);
            remarks = itemView.findViewById(R.id.tp_reportRemarks);
            ll_tp_report = itemView.findViewById(R.id.ll_tp_report);
        }
    }
}
