/*
 * Lists the pending location-approval rows whose DCS_Type is '2' from the local
 * tbl_locationApproved table in a RecyclerView, and sends an approve or reject decision for a row
 * to the server. getData fills approvedList, and the adapter holds that same list. The adapter
 * calls onClick, which stores the request in the ID, Action and Track_Address fields, asks for
 * confirmation and then starts the LocationApproved task. That task reads those fields when it
 * runs. When the server reports success, the task deletes the local row, reloads the list and
 * notifies the adapter, so the row drops out of the view.
 */
package sfa.manager.activitymanager.com.manager.fragments;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

import sfa.manager.activitymanager.com.manager.adapterManager.ApprovalStockistAdapter;
import sfa.manager.activitymanager.com.manager.model.LocationApprovedInterface;
import sfa.manager.activitymanager.com.manager.model.LocationApprovedModel;
import sfa.manager.activitymanager.com.manager.webserviceManager.WebServicesManager;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.layoutmanager.MyLinearLayoutManager;

/**
 * Implements LocationApprovedInterface so that ApprovalStockistAdapter can report a button press
 * as a status string and a row position.
 */
public class StockistApprovalFragment extends Fragment implements LocationApprovedInterface {
    private RecyclerView rc_apporaval;
    private ApprovalStockistAdapter approvalAdapter;
    /**
     * The adapter is given this same list object, so getData clears and refills it in place
     * instead of replacing it; a new list would leave the adapter showing old rows.
     */
    private ArrayList<LocationApprovedModel> approvedList;
    SweetAlertDialog mSweetAlertDialog;
    /**
     * ID, Action and Track_Address describe the most recent confirmed click and are read later by
     * LocationApproved on its worker thread.
     */
    private String ID;
    private String Action;
    private String Track_Address="";
    public StockistApprovalFragment(){ }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.f3, container, false);
        rc_apporaval=rootView.findViewById(R.id.rc_apporaval);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getActivity());
        rc_apporaval.setLayoutManager(linearLayoutManager);
         // The list must exist before getData fills it and before the adapter is constructed with
         // it.
         approvedList = new ArrayList<>();
        getData();
        approvalAdapter = new ApprovalStockistAdapter(getActivity(),approvedList,this::onClick);
        rc_apporaval.setAdapter(approvalAdapter);
        return rootView;
    }
    /**
     * Column values are read by index in the order of the SELECT list (0 = DoctorID through 11 =
     * status), so reordering the query shifts every field. A row whose mapping throws is skipped
     * and the loop goes on. An empty result leaves the list empty.
     */
    private void getData() {
        approvedList.clear();
        Cursor cursor;
        cursor= MargApp.getInstance().getDataBase().getAll("SELECT DoctorID,Doctor,DCS_Type,Name,Master_Address,Track_Address,Master_Address2,Track_Address2,Master_Address3,Track_Address3,id,status FROM tbl_locationApproved where DCS_Type='2'");
        if(cursor.moveToFirst())
        {
            do {
                try {
                    LocationApprovedModel locationApprovedModel = new LocationApprovedModel();
                    locationApprovedModel.setDoctorID(cursor.getString(0));
                    locationApprovedModel.setDoctor(cursor.getString(1));
                    locationApprovedModel.setDCS_Type(cursor.getInt(2));
                    locationApprovedModel.setName(cursor.getString(3));
                    locationApprovedModel.setMaster_Address(cursor.getString(4));
                    locationApprovedModel.setTrack_Address(cursor.getString(5));
                    locationApprovedModel.setMaster_Address2(cursor.getString(6));
                    locationApprovedModel.setTrack_Address2(cursor.getString(7));
                    locationApprovedModel.setMaster_Address3(cursor.getString(8));
                    locationApprovedModel.setTrack_Address3(cursor.getString(9));
                    locationApprovedModel.setId(cursor.getString(10));
                    locationApprovedModel.setStatus(cursor.getString(11));
                    approvedList.add(locationApprovedModel);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while(cursor.moveToNext());
        }
        cursor.close();
    }
    /**
     * Ignores a position that is past the end of the list, for example a click on a row that a
     * reload has already removed.
     */
    @Override
    public void onClick(String status, final int position) {
        if (position >= approvedList.size()) {
            return;
        }
        ID=approvedList.get(position).getId();
        String msg="";
        // "arroved" maps to Action "1" and "Delete" maps to "2". Any other status keeps the
        // previous Action and uses an empty dialog title.
        if(status.equalsIgnoreCase("arroved"))
        {
            Action="1";
            msg = "Are you sure you want to approve ?";
        }else if(status.equalsIgnoreCase("Delete"))
        {
            Action="2";
            msg = "Are you sure you want to reject ?";
        }
        // Each later check overwrites the earlier one, so the highest-numbered track address that
        // is non-empty and not "NA" wins. For example, "x", "NA", "y" gives "3", and three empty
        // values leave "".
        Track_Address="";
        if(approvedList.get(position).getTrack_Address().length()>0 && approvedList.get(position).getTrack_Address().equalsIgnoreCase("NA")==false)
        {
            Track_Address="1";
        }if(approvedList.get(position).getTrack_Address2().length()>0 && approvedList.get(position).getTrack_Address2().equalsIgnoreCase("NA")==false)
        {
            Track_Address="2";
        }if(approvedList.get(position).getTrack_Address3().length()>0 && approvedList.get(position).getTrack_Address3().equalsIgnoreCase("NA")==false)
        {
            Track_Address="3";
        }
        // The request is sent only from the Yes button. No just dismisses the dialog and leaves
        // the fields as they were set.
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText(msg)
                .setConfirmText("Yes")
                .setCancelText("No")
                .showCancelButton(true)
                .setCancelClickListener(SweetAlertDialog::dismiss)
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismiss();
                    new LocationApproved().execute();

                });
        sweetAlertDialog.show();

    }
    /**
     * Sends the stored ID, Track_Address and Action to the server and updates the local table and
     * the list according to the reply.
     */
    private class LocationApproved extends AsyncTask<String, String, CombineDataSet> {
        /**
         * Set to "Yes" or "No" on the worker thread from whether the web call returned a result,
         * then read in onPostExecute.
         */
        String mServerResponse = "No";

        @Override
        protected void onPreExecute() { super.onPreExecute();
            // Kept in the fragment field so that onPostExecute can dismiss it.
            mSweetAlertDialog = new SweetAlertDialog(getActivity(),
                    SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Deleting ..");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.show();
        }
        @Override
        protected CombineDataSet doInBackground(String... params) {
            CombineDataSet combinedDataSet = WebServicesManager.LocationApproved(ID,Track_Address,Action);
            if (combinedDataSet == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";
            }
            return combinedDataSet;
        }
        @Override
        protected void onPostExecute(final CombineDataSet combinedDataSet) {
            // The progress dialog is cancelable, so the user may already have closed it. It is
            // dismissed only if it is still showing.
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            if (mServerResponse.equalsIgnoreCase("No")) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText("Server is not reponding / Internet connectivity Issue")
                        .show();
            } else {
                // Only the status text "Sucess", in any letter case, counts as success. Any other
                // status only shows the server's message in a toast.
                if (combinedDataSet.getStatus().equalsIgnoreCase("Sucess")) {
                    Toast.makeText(getActivity(),combinedDataSet.getMessage(), Toast.LENGTH_LONG).show();
                    try {
                        ContentValues cv = new ContentValues();
                        cv.put("status", Action);
                        // Removing the row locally before getData and notifyDataSetChanged is what
                        // makes the handled entry disappear from the list.
                        MargApp.getInstance().getDataBase().deleteRecordId(ID,"tbl_locationApproved");
                        getData();
                        approvalAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getActivity(),combinedDataSet.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
