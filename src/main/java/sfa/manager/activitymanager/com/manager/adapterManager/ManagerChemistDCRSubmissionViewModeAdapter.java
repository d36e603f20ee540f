/*
 * Lists submitted chemist or stockist DCR entries in a RecyclerView. Each row shows the DCR date,
 * the chemist or stockist name, a pending or done icon chosen by status, and the destination area
 * when one is set. A tap on the row's ll_extra_activity layout is passed to the hosting context
 * through IViewHolderClicks.
 */
package sfa.manager.activitymanager.com.manager.adapterManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sfa.manager.activitymanager.com.manager.model.ManagerSubmitChemistModel;
import sfa.marg.com.margnewsfa.R;

public class ManagerChemistDCRSubmissionViewModeAdapter  extends RecyclerView.Adapter<ManagerChemistDCRSubmissionViewModeAdapter.MyViewHolder>{
    private Context context;
    private int layoutResourceId;
    private List<ManagerSubmitChemistModel> listItems;
    IViewHolderClicks iViewHolderClicks;

    public ManagerChemistDCRSubmissionViewModeAdapter(Context context, int layoutResourceId, List<ManagerSubmitChemistModel> listItems) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;
    }
    @Override
    public ManagerChemistDCRSubmissionViewModeAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(layoutResourceId, viewGroup, false);
        return new ManagerChemistDCRSubmissionViewModeAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The date, name and status must be non-null, since toString is called on each of them
        // without a guard.
        holder.tvTPDate.setText(listItems.get(position).get_DCRDate().toString());
        holder.tvDate.setText(listItems.get(position).getChemistStockistName().toString());


        // Status "0" shows only the pending icon and "1" shows only the done icon, with case
        // ignored. For any other status neither branch runs, and both icons keep the visibility
        // from the row's last bind.
        if (listItems.get(position).get_status().toString().equalsIgnoreCase("0")) {
            holder.pending.setVisibility(View.VISIBLE);
            holder.done.setVisibility(View.GONE);
        }

        if (listItems.get(position).get_status().toString().equalsIgnoreCase("1")) {
            holder.done.setVisibility(View.VISIBLE);
            holder.pending.setVisibility(View.GONE);
        }
        // The area block shows only for a non-null, non-empty area; for example, an empty string
        // hides it.
        if(listItems.get(position).getToArea() !=null && !listItems.get(position).getToArea().equals("")){
            holder.lnrArea.setVisibility(View.VISIBLE);
        }else{
            holder.lnrArea.setVisibility(View.GONE);
        }
        // Set even when the block is hidden, so a recycled row never carries the earlier area
        // text. A null value leaves the TextView empty.
        holder.txtArea.setText(listItems.get(position).getToArea());
    }
    @Override
    public int getItemCount() { return listItems.size(); }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTPDate, tvDate;
        LinearLayout ll_extra_activity,lnrArea;
        ImageView pending, done;
        TextView txtArea;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvTPDate = itemView.findViewById(R.id.tvTPDate);
            tvDate = itemView.findViewById(R.id.tvDate);
            pending = itemView.findViewById(R.id.imagePending);
            done = itemView.findViewById(R.id.imageDone);
            ll_extra_activity = itemView.findViewById(R.id.ll_extra_activity);
            lnrArea=(LinearLayout) itemView.findViewById(R.id.lnrArea);
            txtArea=(TextView) itemView.findViewById(R.id.txtArea);
            // Only this inner layout listens for taps, not the whole row.
            ll_extra_activity.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The context is cast on every click, so it must implement IViewHolderClicks or this
            // line throws ClassCastException.
            iViewHolderClicks = (IViewHolderClicks) context;
            iViewHolderClicks.onItemCLick(getAdapterPosition());
        }
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface IViewHolderClicks{
        void onItemCLick(int position);
    }
}
