/*
 * Same row binding as the chemist approval list, but inflated from the stockist approval layout:
 * each LocationApprovedModel gives a name, a doctor field and three master/tracked address pairs.
 * Rows whose status is "1" or "2" hide the approve and delete icons. On other rows, a tap on an
 * icon calls the shared LocationApprovedInterface with "arroved" or "Delete" and the position, and
 * the decision is left to that callback. The adapter keeps the caller's list, not a copy, so the
 * caller must notify it after editing the list.
 */
package sfa.manager.activitymanager.com.manager.adapterManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sfa.manager.activitymanager.com.manager.model.LocationApprovedInterface;
import sfa.manager.activitymanager.com.manager.model.LocationApprovedModel;
import sfa.marg.com.margnewsfa.R;

public class ApprovalStockistAdapter extends RecyclerView.Adapter<ApprovalStockistAdapter.MyViewHolder> {

    /**
     * Only needed to obtain a LayoutInflater in onCreateViewHolder.
     */
    private Context mContext;
    /**
     * Read on every bind and for the item count; positions come from RecyclerView and must stay
     * within its size.
     */
    private ArrayList<LocationApprovedModel> approvedList;
    /**
     * The single callback shared by all rows, told which row and which action was tapped.
     */
    private LocationApprovedInterface locationApprovedInterface;

    /**
     * Holds the row's views, found once when the row is inflated and reused on each later bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvUserName, tvDocName, tvmobile, tvDoctorName, tv_trackNumber,tvDoctorName2, tv_trackNumber2,tvDoctorName1, tv_trackNumber1;
        ImageView iv_location_approved,iv_location_delete;

        public MyViewHolder(View view) {
            super(view);
            tvUserName = view.findViewById(R.id.tvUserName);
            tvDocName = view.findViewById(R.id.tvDocName);
            tvmobile = view.findViewById(R.id.tvmobile);
            tvDoctorName = view.findViewById(R.id.tvDoctorName);
            tv_trackNumber = view.findViewById(R.id.tv_trackNumber);
            tvDoctorName1 = view.findViewById(R.id.tvDoctorName1);
            tv_trackNumber1 = view.findViewById(R.id.tv_trackNumber1);
            tvDoctorName2 = view.findViewById(R.id.tvDoctorName2);
            tv_trackNumber2 = view.findViewById(R.id.tv_trackNumber2);
            iv_location_approved = view.findViewById(R.id.iv_location_approved);
            iv_location_delete = view.findViewById(R.id.iv_location_delete);

        }
    }


    public ApprovalStockistAdapter(Context mContext, ArrayList<LocationApprovedModel> approvedList, LocationApprovedInterface locationApprovedInterface) {
        this.mContext = mContext;
        this.approvedList = approvedList;
        this.locationApprovedInterface = locationApprovedInterface;
    }

    @Override
    public ApprovalStockistAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the XML root's layout parameters apply while
        // RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.row_view_approval_stockist, parent, false);

        return new ApprovalStockistAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ApprovalStockistAdapter.MyViewHolder holder, final int position) {
        holder.tvUserName.setText(approvedList.get(position).getName());
        holder.tvDocName.setText(approvedList.get(position).getDoctor());

        // Address pairs map model suffixes none, 2 and 3 to views suffixed none, 1 and 2.
        holder.tvDoctorName.setText(approvedList.get(position).getMaster_Address());
        holder.tv_trackNumber.setText(approvedList.get(position).getTrack_Address());
        holder.tvDoctorName1.setText(approvedList.get(position).getMaster_Address2());
        holder.tv_trackNumber1.setText(approvedList.get(position).getTrack_Address2());
        holder.tvDoctorName2.setText(approvedList.get(position).getMaster_Address3());
        holder.tv_trackNumber2.setText(approvedList.get(position).getTrack_Address3());

        // Both icons are hidden only when status is non-null and equals "1" or "2", ignoring case.
        // Any other value shows both icons.
        holder.iv_location_approved.setVisibility(View.VISIBLE);
        // Forcing both icons visible first matters for recycled holders: a row that last showed
        // status "2" would otherwise leave them hidden for a row with another status.
        holder.iv_location_delete.setVisibility(View.VISIBLE);
        if(approvedList.get(position).getStatus()!=null) {
            if(approvedList.get(position).getStatus().equalsIgnoreCase("1") ||approvedList.get(position).getStatus().equalsIgnoreCase("2"))
            {

                holder.iv_location_approved.setVisibility(View.GONE);
                holder.iv_location_delete.setVisibility(View.GONE);
            }
        }


        // Set again on each bind so the captured position matches the row now shown; the two
        // actions differ only in the string passed.
        holder.iv_location_approved.setOnClickListener(v -> {
                        locationApprovedInterface.onClick("arroved", position);
        });

        holder.iv_location_delete.setOnClickListener(v -> {
            locationApprovedInterface.onClick("Delete", position);

        });
    }

    @Override
    public int getItemCount() {
        // Row count follows the list size, so zero entries give an empty list.
        return approvedList.size();
    }
}
