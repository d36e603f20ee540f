/*
 * Shows a list of submitted chemist visit records. Each row has its date, the chemist name, a
 * pending or done icon and an optional area line. RecyclerView calls onCreateViewHolder to inflate
 * the row layout given at construction, then onBindViewHolder to fill that row from listItems. A
 * tap on a row's container is passed to the hosting Context, which must implement
 * IViewHolderClicks.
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
import sfa.marg.getset.SubmitChemistDCRModer;

public class ChemistDCRSubmissionViewModeAdapter extends RecyclerView.Adapter<ChemistDCRSubmissionViewModeAdapter.MyViewHolder> {
    /**
     * Assigned from the context on each click rather than in the constructor, so it only holds a
     * value once a row has been tapped.
     */
    IViewHolderClicks iViewHolderClicks;
    private Context context;
    private int layoutResourceId;
    private List<SubmitChemistDCRModer> listItems;

    public ChemistDCRSubmissionViewModeAdapter(Context context, int layoutResourceId, List<SubmitChemistDCRModer> listItems) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // The date, name and status all go through toString(), so every item must carry non-null
        // values for them.
        holder.textViewTPDate.setText(listItems.get(position).get_DCRDate().toString());
        holder.textViewMR.setText(listItems.get(position).getChemistName().toString());

        // Only the status strings "0" and "1", matched ignoring case, set the icons: "0" shows the
        // pending image and "1" the done image, each hiding the other.
        if (listItems.get(position).get_status().toString().equalsIgnoreCase("0")) {
            holder.pending.setVisibility(View.VISIBLE);
            holder.done.setVisibility(View.GONE);
        }
        if (listItems.get(position).get_status().toString().equalsIgnoreCase("1")) {
            holder.pending.setVisibility(View.GONE);
            holder.done.setVisibility(View.VISIBLE);

        }

		// The area row is visible only when getToArea is non-null and non-empty. Its text is still
		// set on the next line either way, so a hidden row still carries the value.
		if(listItems.get(position).getToArea() != null && !listItems.get(position).getToArea().equals(""))
			holder.lnrArea.setVisibility(View.VISIBLE);
		else
			holder.lnrArea.setVisibility(View.GONE);

		holder.txtArea.setText(listItems.get(position).getToArea());
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }


    /**
     * Implemented by the hosting Context, which receives the adapter position of the tapped row.
     */
    public interface IViewHolderClicks {
        public void onItemCLick(int pos);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textViewMR, textViewTPDate,txtArea;
        ImageView pending, done;
        LinearLayout ll_doctor_dcr,lnrArea;

        public MyViewHolder(View view) {
            super(view);
            textViewTPDate = (TextView) view.findViewById(R.id.textViewTPDate);
            textViewMR = (TextView) view.findViewById(R.id.textViewMR);
            pending = (ImageView) view.findViewById(R.id.imagePending);
            done = (ImageView) view.findViewById(R.id.imageDone);
            ll_doctor_dcr = (LinearLayout) view.findViewById(R.id.ll_doctor_dcr);
			lnrArea = (LinearLayout) view.findViewById(R.id.lnrArea);
			txtArea = (TextView) view.findViewById(R.id.txtArea);
            // Only the ll_doctor_dcr container reacts to taps, not the whole item view.
            ll_doctor_dcr.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The cast happens at click time, so a Context that does not implement
            // IViewHolderClicks fails with ClassCastException on the first tap rather than when
            // the adapter is built.
            iViewHolderClicks = (IViewHolderClicks) context;
            iViewHolderClicks.onItemCLick(getAdapterPosition());
        }
    }
}
