/*
 * Binds miss-call report rows into a RecyclerView, each showing area, doctor, grade,
 * specialization and degree from one MissCallReportModel. Every row's strip gets one of two
 * alternating background colors chosen by position parity, which makes neighbouring rows easy to
 * tell apart.
 */
package sfa.manager.activitymanager.com.manager.adapterManager;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sfa.marg.getset.MissCallReportModel;
import sfa.marg.com.margnewsfa.R;

public class MissCallReportAdapter extends RecyclerView.Adapter<MissCallReportAdapter.MyViewHolder> {
    private Context context;
    private int layoutResourceId;
    private List<MissCallReportModel> listItems;
    /**
     * Indexed with position % 2, so even rows are white and odd rows get the second value.
     */
    private int[] colors = new int[]{Color.WHITE, 0xF5F5F5F5};

    public MissCallReportAdapter(Context context, int layoutResourceId, List<MissCallReportModel> listItems) {
        super();
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false; RecyclerView adds the inflated row to the parent itself.
        View v = LayoutInflater.from(context).inflate(layoutResourceId,parent,false);
        final MissCallReportAdapter.MyViewHolder holder = new MissCallReportAdapter.MyViewHolder(v);
        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        // Define Views Here
        TextView tvAreaName,tvDoctorName,tvGradeName,tvSpecialization,tvDegree;
        LinearLayout llstrip;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvAreaName =itemView.findViewById(R.id.tvAreaName);
            tvDoctorName =itemView.findViewById(R.id.tvDoctorName);
            tvGradeName =itemView.findViewById(R.id.tvGradeName);
            tvSpecialization =itemView.findViewById(R.id.tvSpecialization);
            tvDegree =itemView.findViewById(R.id.tvDegree);
            llstrip =itemView.findViewById(R.id.llstrip);

        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Bind Values to Views Here
        holder.tvAreaName.setText(listItems.get(position).getAreaName().toString());
        // Each getter's result is converted with toString, so any null field in the model throws
        // here.
        holder.tvDoctorName.setText(listItems.get(position).getDoctorName().toString());
        holder.tvGradeName.setText(listItems.get(position).getGradeName().toString());
        holder.tvSpecialization.setText(listItems.get(position).getSpecilization().toString());
        holder.tvDegree.setText(listItems.get(position).getDegree().toString());
        int colorPos = position % colors.length;
        // Example: position 4 gives 4 % 2 = 0 and a white strip; position 7 gives 1 and the second
        // color.
        holder.llstrip.setBackgroundColor(colors[colorPos]);

    }

    @Override
    public int getItemCount() {
        // The count comes straight from the caller's list, so the caller must notify the adapter
        // after changing it.
        return listItems.size();
    }
}
