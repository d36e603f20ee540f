/*
 * Shows manager doctor DCR entries, each with a date, the text of the doctor name array, a pending
 * or done icon and an optional area line, and reports taps to the hosting Context.
 * onBindViewHolder sets both icons on every bind: status "0" means pending and every other status
 * means done. A tap on ll_extra_activity casts context to IViewHolderClicks and passes the adapter
 * position, so the Context must implement that interface.
 */
package sfa.marg.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sfa.manager.activitymanager.com.manager.model.ManagerDoctorDCRSubmitModel;
import sfa.marg.com.margnewsfa.R;

public class SubmitManagerDoctorDCR extends RecyclerView.Adapter<SubmitManagerDoctorDCR.MyViewHolder> {

    IViewHolderClicks iViewHolderClicks;
    private Context context;
    private int layoutResourceId;
    private List<ManagerDoctorDCRSubmitModel> listItems;

    public SubmitManagerDoctorDCR(Context context,
                                  int layoutResourceId,
                                  List<ManagerDoctorDCRSubmitModel> listItems) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tvTPDate.setText(listItems.get(position).get_DCRDate().toString());
        // tvDate receives the toString() of getDoctorNameArray(), not a date.
        holder.tvDate.setText(listItems.get(position).getDoctorNameArray().toString());
        // The status text is compared without case. For example, "0" shows pending, while "1", "2"
        // or "" all show done.
        if (listItems.get(position).get_Status().toString().equalsIgnoreCase("0")) {
            holder.pending.setVisibility(View.VISIBLE);
            holder.done.setVisibility(View.GONE);
        } else {
            holder.pending.setVisibility(View.GONE);
            holder.done.setVisibility(View.VISIBLE);
        }

        // A null or empty area hides lnrArea, but txtArea is still set from getToArea().
        if (listItems.get(position).getToArea() == null || listItems.get(position).getToArea().equals("")) {
            holder.lnrArea.setVisibility(View.GONE);
        } else {
            holder.lnrArea.setVisibility(View.VISIBLE);
        }

        holder.txtArea.setText(listItems.get(position).getToArea());

    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public interface IViewHolderClicks {
        void onItemCLick(int pos);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTPDate, tvDate, txtArea;
        ImageView done, pending;
        LinearLayout ll_extra_activity, lnrArea;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvTPDate = (TextView) itemView.findViewById(R.id.tvTPDate);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            pending = (ImageView) itemView.findViewById(R.id.imagePending);
            done = (ImageView) itemView.findViewById(R.id.imageDone);
            ll_extra_activity = (LinearLayout) itemView.findViewById(R.id.ll_extra_activity);
            lnrArea = (LinearLayout) itemView.findViewById(R.id.lnrArea);
            txtArea =  itemView.findViewById(R.id.txtArea);
            ll_extra_activity.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The cast runs on each tap and throws ClassCastException if the Context does not
            // implement IViewHolderClicks.
            iViewHolderClicks = (IViewHolderClicks) context;
            iViewHolderClicks.onItemCLick(getAdapterPosition());
        }
    }
}
