package sfa.manager.activitymanager.com.manager.adapterManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sfa.manager.activitymanager.com.manager.model.JointWorkReportModel;
import sfa.marg.com.margnewsfa.R;

/**
 * RecyclerView adapter for the joint work report, one row per JointWorkReportModel, with striped
 * row backgrounds.
 */
public class JointWorkReportAdapter extends RecyclerView.Adapter<JointWorkReportAdapter.MyViewHolder>{

    private Context context;
    private int layoutResourceId;
    private List<JointWorkReportModel> listItems;
    private int[] colors = new int[] {0xffffffff, 0xf5f5f5f5};

    public JointWorkReportAdapter(Context context, int layoutResourceId, List<JointWorkReportModel> listItems) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;

    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(layoutResourceId, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each getter is dereferenced with toString(), so a null field throws
        // NullPointerException. The catch logs it and skips the rest of the block, leaving later
        // text views with their previous text.
        try {

            holder.textDate.setText(listItems.get(position).get_date().toString());
            holder.textDays.setText(listItems.get(position).get_VisitedDay().toString());
            holder.textNoofCalls.setText(listItems.get(position).get_CountDoctor().toString());
            holder.textAreaWorked.setText(listItems.get(position).get_MRVisitAreaName().toString());


            holder.textMrName.setText(listItems.get(position).get_MRName().toString());
            holder.textPriorityDoctor.setText(listItems.get(position).get_Priority().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Alternates the two strip colors by position parity, e.g. position 3 gives 3 % 2 = 1 and
        // uses colors[1]. Adding a colour to the array lengthens the cycle with no other change.
        int colorPos = position % colors.length;
        holder.llstrip.setBackgroundColor(colors[colorPos]);
    }

    @Override
    public int getItemCount() { return listItems.size(); }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textDate, textDays,textNoofCalls,textAreaWorked,textPriorityDoctor,textMrName;
        LinearLayout llstrip;

        public MyViewHolder(View itemView) {
            super(itemView);

            textDate = itemView.findViewById(R.id.textDate);
            textDays = itemView.findViewById(R.id.textDays);
            textNoofCalls = itemView.findViewById(R.id.textNoOfCalls);
            textAreaWorked = itemView.findViewById(R.id.textAreaWorked);

            textMrName = itemView.findViewById(R.id.textMrName);
            textPriorityDoctor = itemView.findViewById(R.id.textPriority);
            llstrip = itemView.findViewById(R.id.llstrip);

        }

    }
}
