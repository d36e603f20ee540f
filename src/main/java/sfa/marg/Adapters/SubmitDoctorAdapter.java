/*
 * Shows submitted doctor DCR entries, each with a date, a name, a pending or done icon and an
 * optional area line, and reports taps to the hosting Context. onBindViewHolder uses the doctor
 * name when present and otherwise the MR name, picks the icon from the status string, and hides
 * the area block when there is no area. A tap on ll_doctor_dcr casts context to IViewHolderClicks
 * and passes the adapter position, so the Context must implement that interface.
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

import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.SubmitDoctorDCR;

public class SubmitDoctorAdapter extends RecyclerView.Adapter<SubmitDoctorAdapter.MyViewHolder> {

    IViewHolderClicks iViewHolderClicks;
    Context context;
    private int layoutResourceId;
    private List<SubmitDoctorDCR> listItems;

    public SubmitDoctorAdapter(Context context,
                               int layoutResourceId,
                               List<SubmitDoctorDCR> listItems) {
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
        holder.textViewTPDate.setText(listItems.get(position).get_DCRDate().toString());
        // Only a null doctor name falls back to the MR name; an empty doctor name is shown as is.
        if (listItems.get(position).get_doctorName() != null) {
            holder.textViewMR.setText(listItems.get(position).get_doctorName().toString());
        } else {
            holder.textViewMR.setText(listItems.get(position).get_mrName().toString());
        }

        // Status "0" shows the pending icon and "1" shows the done icon, compared without case.
        // Any other status changes neither icon, so both keep their state from the view's last
        // bind.
        if (listItems.get(position).get_status().toString().equalsIgnoreCase("0")) {
            holder.imagePending.setVisibility(View.VISIBLE);
            holder.imageDone.setVisibility(View.GONE);
        }

        if (listItems.get(position).get_status().toString().equalsIgnoreCase("1")) {
            holder.imagePending.setVisibility(View.GONE);
            holder.imageDone.setVisibility(View.VISIBLE);
        }

        // A null or empty area hides the whole area block. txtArea is set in both cases.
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

        TextView textViewTPDate, textViewMR, txtArea;
        ImageView imagePending, imageDone;
        LinearLayout ll_doctor_dcr, lnrArea;

        public MyViewHolder(View itemView) {
            super(itemView);

            textViewTPDate = (TextView) itemView.findViewById(R.id.textViewTPDate);
            textViewMR = (TextView) itemView.findViewById(R.id.textViewMR);
            imageDone = (ImageView) itemView.findViewById(R.id.imageDone);
            imagePending = (ImageView) itemView.findViewById(R.id.imagePending);
            ll_doctor_dcr = (LinearLayout) itemView.findViewById(R.id.ll_doctor_dcr);
            lnrArea = (LinearLayout) itemView.findViewById(R.id.lnrArea);
            txtArea = (TextView) itemView.findViewById(R.id.txtArea);
            ll_doctor_dcr.setOnClickListener(this);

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
