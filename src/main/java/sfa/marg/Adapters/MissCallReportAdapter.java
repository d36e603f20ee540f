/*
 * Binds MissCallReportModel rows into a RecyclerView, each showing a name and a date over a
 * background colour chosen by position.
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
import sfa.marg.getset.MissCallReportModel;

/**
 * The MR's miss-call rows: the planned doctor and the TP date, with striped backgrounds. The
 * manager's report rows carry more fields and have their own adapter in adapterManager.
 */
public class MissCallReportAdapter extends RecyclerView.Adapter<MissCallReportAdapter.MyViewHolder> {
    private Context context;
    private int layoutResourceId;
    private List<MissCallReportModel> listItems;
    /**
     * The second colour is a light grey with alpha 0xF5, so it is not fully opaque.
     */
    private int[] colors = new int[]{Color.WHITE, 0xF5F5F5F5};

    public MissCallReportAdapter(Context context, int layoutResourceId, List<MissCallReportModel> listItems) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;
    }

    /**
     * Replaces the list reference, not its contents, and redraws every row. Later changes to the
     * passed list show only after another notify.
     */
    public void setList(List<MissCallReportModel> listItems) {
        this.listItems = listItems;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached, because RecyclerView
        // attaches the view itself.
        View v = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        return new MyViewHolder(v);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvDoctorName, tvDate;
        LinearLayout llstrip;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvDoctorName = itemView.findViewById(R.id.tvDoctorName);
            tvDate = itemView.findViewById(R.id.tvDate);
            llstrip = itemView.findViewById(R.id.llstrip);
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tvDoctorName.setText(listItems.get(position).getName());
        holder.tvDate.setText(listItems.get(position).getDate());
        // position % 2 alternates the two colours: row 0 is white, row 1 grey, row 2 white again.
        int colorPos = position % colors.length;
        holder.llstrip.setBackgroundColor(colors[colorPos]);
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }
}
