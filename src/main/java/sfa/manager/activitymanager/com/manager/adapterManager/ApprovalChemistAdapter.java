/*
 * Shows a list of LocationApprovedModel entries in a RecyclerView, with one row per entry inflated
 * from the chemist approval row layout. Each row shows the name, the doctor field and three pairs
 * of master and tracked addresses. Rows whose status is "1" or "2" hide their two action icons. A
 * tap on either icon is passed to the LocationApprovedInterface with an action string and the row
 * position, and the caller does the approve or delete work. The list is held by reference, so
 * later changes to it only appear once the caller notifies the adapter.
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

public class ApprovalChemistAdapter extends RecyclerView.Adapter<ApprovalChemistAdapter.MyViewHolder>  {

    /**
     * Used only to get the LayoutInflater when a new row is created.
     */
    private Context mContext;
    /**
     * Receives "arroved" or "Delete" together with the bound position when an icon is tapped.
     */
    private LocationApprovedInterface locationApprovedInterface;
    /**
     * Backs both getItemCount and every bind, so each position passed to onBindViewHolder must be
     * a valid index into it.
     */
    private ArrayList<LocationApprovedModel> approvedList;
    /**
     * Looks up the row's views once per inflated row, so binding a recycled row does not search
     * the view tree again.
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

    public ApprovalChemistAdapter(Context mContext, ArrayList<LocationApprovedModel> approvedList, LocationApprovedInterface locationApprovedInterface) {
        this.mContext = mContext;
        this.approvedList = approvedList;
        this.locationApprovedInterface = locationApprovedInterface;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout parameters of the XML root apply.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.row_view_approval_chemist, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tvUserName.setText(approvedList.get(position).getName());
        holder.tvDocName.setText(approvedList.get(position).getDoctor());

        // Each master address is shown above its tracked counterpart: model pairs 1, 2 and 3 go to
        // the views suffixed "", "1" and "2".
        holder.tvDoctorName.setText(approvedList.get(position).getMaster_Address());
        holder.tv_trackNumber.setText(approvedList.get(position).getTrack_Address());
        holder.tvDoctorName1.setText(approvedList.get(position).getMaster_Address2());
        holder.tv_trackNumber1.setText(approvedList.get(position).getTrack_Address2());
        holder.tvDoctorName2.setText(approvedList.get(position).getMaster_Address3());
        holder.tv_trackNumber2.setText(approvedList.get(position).getTrack_Address3());

        // Only a non-null status equal to "1" or "2", ignoring case, hides both action icons. A
        // null or any other status shows them.
        holder.iv_location_approved.setVisibility(View.VISIBLE);
        // Both icons are reset to visible before the check because holders are reused; without
        // this, a row bound after a status "1" row would keep hidden icons.
        holder.iv_location_delete.setVisibility(View.VISIBLE);
        if(approvedList.get(position).getStatus()!=null) {
            if(approvedList.get(position).getStatus().equalsIgnoreCase("1") ||approvedList.get(position).getStatus().equalsIgnoreCase("2"))
            {

                holder.iv_location_approved.setVisibility(View.GONE);
                holder.iv_location_delete.setVisibility(View.GONE);
            }
        }



        // Listeners are replaced on every bind, so a reused holder reports the row it now shows;
        // the callback can tell the two icons apart only by the action string as spelled here.
        holder.iv_location_approved.setOnClickListener(v -> {
                        locationApprovedInterface.onClick("arroved", position);
        });

        holder.iv_location_delete.setOnClickListener(v -> {
            locationApprovedInterface.onClick("Delete", position);

        });


    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return approvedList.size();
    }
}
