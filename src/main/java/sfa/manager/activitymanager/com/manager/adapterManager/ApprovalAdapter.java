/*
 * Fills a RecyclerView with location approval rows, each showing a user, a doctor and three pairs
 * of master and track addresses from one LocationApprovedModel. Rows whose status is "1" or "2"
 * hide their approve and delete icons; other rows show them. Tapping an icon calls back to the
 * LocationApprovedInterface with an action string and the row position, leaving the action itself
 * to the caller.
 */
package sfa.manager.activitymanager.com.manager.adapterManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sfa.manager.activitymanager.com.manager.model.LocationApprovedInterface;
import sfa.manager.activitymanager.com.manager.model.LocationApprovedModel;
import sfa.marg.com.margnewsfa.R;

public class ApprovalAdapter extends RecyclerView.Adapter<ApprovalAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Holds the list passed to the constructor, not a copy, so changes the caller makes to it
     * appear once the adapter is notified.
     */
    private ArrayList<LocationApprovedModel> approvedList = new ArrayList<>();
    private LocationApprovedInterface locationApprovedInterface;

    public ApprovalAdapter(Context mContext, ArrayList<LocationApprovedModel> approvedList,
                           LocationApprovedInterface locationApprovedInterface) {
        this.mContext = mContext;
        this.approvedList = approvedList;
        this.locationApprovedInterface = locationApprovedInterface;
    }

    @NonNull
    @Override
    public ApprovalAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against the parent without attaching it, as RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.row_view_approval, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ApprovalAdapter.MyViewHolder holder, final int position) {
        holder.tvUserName.setText(approvedList.get(position).getName());
        holder.tvDocName.setText(approvedList.get(position).getDoctor());
        // Address pairs 1 to 3 go into the matching master and track text views, in that order.
        holder.tvDoctorName.setText(approvedList.get(position).getMaster_Address());
        holder.tv_trackNumber.setText(approvedList.get(position).getTrack_Address());

        holder.tvDoctorName1.setText(approvedList.get(position).getMaster_Address2());
        holder.tv_trackNumber1.setText(approvedList.get(position).getTrack_Address2());

        holder.tvDoctorName2.setText(approvedList.get(position).getMaster_Address3());
        holder.tv_trackNumber2.setText(approvedList.get(position).getTrack_Address3());

        // The null check comes first so a missing status goes to the else branch instead of
        // calling equalsIgnoreCase on null. A status of "1" or "2" hides both icons; anything
        // else, including null, shows them.
        if (approvedList.get(position).getStatus()!= null&&(approvedList.get(position).getStatus().equalsIgnoreCase("1")
        || approvedList.get(position).getStatus().equalsIgnoreCase("2"))) {
            holder.iv_location_approved.setVisibility(View.GONE);
            holder.iv_location_delete.setVisibility(View.GONE);
        } else {
            // recycled rows may have had the buttons hidden
            holder.iv_location_approved.setVisibility(View.VISIBLE);
            holder.iv_location_delete.setVisibility(View.VISIBLE);
        }
        // The callback gets "arroved" or "Delete" with the position captured at bind time; the
        // receiver tells the two actions apart by that string.
        holder.iv_location_approved.setOnClickListener(view -> locationApprovedInterface.onClick("arroved", position));

        holder.iv_location_delete.setOnClickListener(view -> locationApprovedInterface.onClick("Delete", position));
    }

    @Override
    public int getItemCount() {
        // Row count follows the shared list's current size.
        return approvedList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvUserName, tvDocName, tvmobile, tvDoctorName, tv_trackNumber, tvDoctorName1, tv_trackNumber1, tvDoctorName2,
                tv_trackNumber2;

        ImageView iv_location_approved, iv_location_delete;

        /**
         * Looks up every child view once per holder so binding only sets text, visibility and
         * listeners.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
            tvDocName = (TextView) itemView.findViewById(R.id.tvDocName);
            tvmobile = (TextView) itemView.findViewById(R.id.tvmobile);
            tvDoctorName = (TextView) itemView.findViewById(R.id.tvDoctorName);
            tv_trackNumber = (TextView) itemView.findViewById(R.id.tv_trackNumber);

            tvDoctorName1 = (TextView) itemView.findViewById(R.id.tvDoctorName1);
            tv_trackNumber1 = (TextView) itemView.findViewById(R.id.tv_trackNumber1);

            tvDoctorName2 = (TextView) itemView.findViewById(R.id.tvDoctorName2);
            tv_trackNumber2 = (TextView) itemView.findViewById(R.id.tv_trackNumber2);

            iv_location_approved = (ImageView) itemView.findViewById(R.id.iv_location_approved);
            iv_location_delete = (ImageView) itemView.findViewById(R.id.iv_location_delete);
        }
    }
}
