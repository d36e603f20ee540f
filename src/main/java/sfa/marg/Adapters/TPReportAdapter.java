/*
 * Lists report rows showing a date, an area and a "View" link, with row backgrounds in alternating
 * colors. Tapping the link asks the hosting activity to show a popup for that row. Which popup
 * call is made depends on whether the host is TpReportsActivity or TpReportsActivityNew. setList
 * swaps in a new list and redraws every row.
 */
package sfa.marg.Adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sfa.marg.com.margnewsfa.R;
import sfa.marg.com.margnewsfa.TpReportsActivity;
import sfa.marg.com.margnewsfa.TpReportsActivityNew;
import sfa.marg.getset.TPReportModel;

public class TPReportAdapter extends RecyclerView.Adapter<TPReportAdapter.MyViewHolder> {
    private List<TPReportModel> listItems;
    private int layoutResourceId;
    /**
     * Row backgrounds alternate between these two colors by position.
     */
    private int[] colors = new int[]{Color.WHITE,0x80F5F5F5};
    private Activity activity;


    public TPReportAdapter(Activity activity, int layoutResourceId, List<TPReportModel> listItems) {
        this.activity = activity;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;
    }

    public void setList(List<TPReportModel> listItems) {
        this.listItems = listItems;
        // notifyDataSetChanged rebinds every visible row, because no per-item difference is worked
        // out.
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(layoutResourceId, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.date.setText(listItems.get(position).getDate());
        holder.area.setText(listItems.get(position).getTpArea());
        holder.status.setText(listItems.get(position).getStatus());
        holder.status.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        // This replaces the status text set just above, so every row shows "View". The model's
        // status only reaches the popup on the TpReportsActivityNew path.
        holder.status.setText("View");
        // Example: position 3 gives 3 % 2 = 1, so odd rows take the second color and even rows
        // take white.
        int colorPos = position % colors.length;
        holder.ll_tp_report.setBackgroundColor(colors[colorPos]);

        holder.status.setOnClickListener(view -> {
            // Any host that is not a TpReportsActivity is cast to TpReportsActivityNew, so hosting
            // this adapter in any other activity throws ClassCastException when the link is
            // tapped.
            if (activity instanceof TpReportsActivity)
                ((TpReportsActivity) activity).showPopup(listItems.get(position).getDate());
            else
                ((TpReportsActivityNew) activity).showPopup(listItems.get(position).getDate(), listItems.get(position).getStatus());
        });
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView date, area, status;
        LinearLayout ll_tp_report;

        public MyViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.tp_reportDate);
            area = itemView.findViewById(R.id.tp_reportArea);
            status = itemView.findViewById(R.id.tp_reportStatus);
            ll_tp_report = itemView.findViewById(R.id.ll_tp_report);
        }
    }
}
