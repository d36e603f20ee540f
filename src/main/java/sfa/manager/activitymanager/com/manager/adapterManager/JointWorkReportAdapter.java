/*
 * Shows joint work report rows in a RecyclerView. Each row gives a date, visited days, call count,
 * area worked, MR name and priority from one JointWorkReportModel. Every field passes through
 * textOf, so a null shows as empty text. The llstrip layout alternates between two background
 * colors by position.
 */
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

public class JointWorkReportAdapter extends RecyclerView.Adapter<JointWorkReportAdapter.MyViewHolder>{

    private Context context;
    private int layoutResourceId;
    private List<JointWorkReportModel> listItems;
    /**
     * Two row background colors, picked by position modulo the array length.
     */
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
        // Each getter's value is converted through textOf(), so a null field is shown as empty
        // text and no text view keeps a previous row's text.
        try {

            // Values can be of any type, because textOf calls toString on them, so numbers show in
            // their default text form.
            holder.textDate.setText(textOf(listItems.get(position).get_date()));
            holder.textDays.setText(textOf(listItems.get(position).get_VisitedDay()));
            holder.textNoofCalls.setText(textOf(listItems.get(position).get_CountDoctor()));
            holder.textAreaWorked.setText(textOf(listItems.get(position).get_MRVisitAreaName()));


            holder.textMrName.setText(textOf(listItems.get(position).get_MRName()));
            holder.textPriorityDoctor.setText(textOf(listItems.get(position).get_Priority()));
        } catch (Exception e) {
            // Because textOf already handles null fields, only a bad position or a null model
            // reaches this catch. Fields set before the failure keep their new text.
            e.printStackTrace();
        }

        // Example: position 4 gives 4 % 2 = 0, the first color, and position 5 gives index 1, the
        // second, so neighbouring rows always differ.
        int colorPos = position % colors.length;
        holder.llstrip.setBackgroundColor(colors[colorPos]);
    }

    @Override
    public int getItemCount() { return listItems.size(); }

    /**
     * Null-safe conversion used by every bind call; it never returns null.
     */
    private static String textOf(Object value) {
        return value == null ? "" : value.toString();
    }

    /**
     * Looks up each view once when the row is created, so binding does no findViewById.
     */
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
