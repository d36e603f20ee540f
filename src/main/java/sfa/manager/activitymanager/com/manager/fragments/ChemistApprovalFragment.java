/*
 * Lists pending location-approval rows with DCS_Type '1' from the local tbl_locationApproved table
 * and lets the user approve or reject one. onCreateView fills approvedList through getData before
 * handing that same list object to ApprovalChemistAdapter, which calls back onClick(action,
 * position). onClick stores the row id, an action code and a track-address slot in fields. The
 * LocationApproved task then reads those fields and sends them through
 * WebServicesManager.LocationApproved. On a success status the row is deleted locally, the list is
 * refilled in place and the adapter is notified, so onClick must always run before the task
 * starts.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

import sfa.manager.activitymanager.com.manager.adapterManager.ApprovalChemistAdapter;
import sfa.manager.activitymanager.com.manager.model.LocationApprovedInterface;
import sfa.manager.activitymanager.com.manager.model.LocationApprovedModel;
import sfa.manager.activitymanager.com.manager.webserviceManager.WebServicesManager;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.layoutmanager.MyLinearLayoutManager;

public class ChemistApprovalFragment extends Fragment implements LocationApprovedInterface {

    private RecyclerView rc_apporaval;
    private ApprovalChemistAdapter approvalAdapter;
    private ArrayList<LocationApprovedModel> approvedList;
    SweetAlertDialog mSweetAlertDialog;
    /**
     * Written by onClick and later read by LocationApproved.doInBackground on a background thread,
     * so they hold the values of the most recent click.
     */
    private String ID, Action, Track_Address;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f3, container, false);

        rc_apporaval = view.findViewById(R.id.rc_apporaval);
        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(getActivity());
        rc_apporaval.setLayoutManager(myLinearLayoutManager);

        // The list is created before the adapter and is never replaced, only cleared and refilled
        // by getData, so the adapter keeps the same instance and notifyDataSetChanged picks up new
        // contents.
        approvedList = new ArrayList<>();
        getData();
        approvalAdapter = new ApprovalChemistAdapter(getActivity(), approvedList, this);
        rc_apporaval.setAdapter(approvalAdapter);
        return view;
    }


    /**
     * Rebuilds approvedList from the table. The getString/getInt indexes 0 to 11 follow the column
     * order of the SELECT. A row whose read throws is logged and skipped while the rest are still
     * added, and an empty result leaves the list empty.
     */
    private void getData() {
        approvedList.clear();
        String query_Doctor = "SELECT DoctorID,Doctor,DCS_Type,Name,Master_Address,Track_Address,Master_Address2,Track_Address2,Master_Address3,Track_Address3,id,status FROM tbl_locationApproved where DCS_Type='1'";
        Cursor cursor_doctor = MargApp.getInstance().getDataBase().getAll(query_Doctor);
        if (cursor_doctor.moveToFirst()) {
            do {
                try {
                    LocationApprovedModel approvedModel = new LocationApprovedModel();
                    approvedModel.setDoctorID(cursor_doctor.getString(0));
                    approvedModel.setDoctor(cursor_doctor.getString(1));
                    approvedModel.setDCS_Type(cursor_doctor.getInt(2));
                    approvedModel.setName(cursor_doctor.getString(3));
                    approvedModel.setMaster_Address(cursor_doctor.getString(4));
                    approvedModel.setTrack_Address(cursor_doctor.getString(5));
                    approvedModel.setMaster_Address2(cursor_doctor.getString(6));
                    approvedModel.setTrack_Address2(cursor_doctor.getString(7));
                    approvedModel.setMaster_Address3(cursor_doctor.getString(8));
                    approvedModel.setTrack_Address3(cursor_doctor.getString(9));
                    approvedModel.setId(cursor_doctor.getString(10));
                    approvedModel.setStatus(cursor_doctor.getString(11));
                    approvedList.add(approvedModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor_doctor.moveToNext());
        }
        cursor_doctor.close();
    }


    @Override
    public void onClick(String action, int position) {
        // Ignores a position that no longer exists, for example when the list shrank after a
        // refresh.
        if (position >= approvedList.size())
            return;

        ID = approvedList.get(position).getId();
        String message = "";

        // "arroved" maps to action code "1" and "Delete" to "2". Any other string leaves message
        // empty and Action as set by the previous click.
        if (action.equalsIgnoreCase("arroved")) {
            Action = "1";
            message = ("Are you sure you want to approve ?");

        } else if (action.equalsIgnoreCase("Delete")) {
            Action = "2";
            message = ("Are you sure you want to reject ?");
        }

        // These checks run in order, so the highest slot that is neither empty nor "NA" wins.
        // Example: Track_Address2 "X" and Track_Address3 "NA" send "2". If no slot qualifies,
        // Track_Address stays null.
        Track_Address = null;
        if (approvedList.get(position).getTrack_Address().length() > 0 && !approvedList.get(position).getTrack_Address().equalsIgnoreCase("NA")) {
            Track_Address = "1";
        }
        if (approvedList.get(position).getTrack_Address2().length() > 0 && !approvedList.get(position).getTrack_Address2().equalsIgnoreCase("NA")) {
            Track_Address = "2";
        }
        if (approvedList.get(position).getTrack_Address3().length() > 0 && !approvedList.get(position).getTrack_Address3().equalsIgnoreCase("NA")) {
            Track_Address = "3";
        }

        // Nothing is sent unless the user presses Yes; No only closes the dialog.
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText(message)
                .setConfirmText("Yes")
                .setCancelText("No")
                .showCancelButton(true)
                .setCancelClickListener(sweetAlertDialog -> {
                    sweetAlertDialog.dismiss();

                })
                .setConfirmClickListener(sweetAlertDialog -> {
                    sweetAlertDialog.dismiss();
                    new LocationApproved().execute();
                })
                .show();
    }

    /**
     * Shows a progress dialog on the main thread, makes the approve/reject call off it, then
     * handles the reply back on the main thread.
     */
    private class LocationApproved extends AsyncTask<String, String, CombineDataSet> {
        /**
         * Becomes "Yes" only when the web call returned a non-null result, which onPostExecute
         * checks before touching that result.
         */
        String mServerResponse = "No";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Kept in the outer field so onPostExecute can dismiss it.
            mSweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Deleting ..");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(String... voids) {
            CombineDataSet combineDataSet = WebServicesManager.LocationApproved(ID, Track_Address, Action);
            if (combineDataSet == null)
                mServerResponse = "No";
            else mServerResponse = "Yes";
            return combineDataSet;
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {

            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing())
                mSweetAlertDialog.dismiss();


            // A null reply shows the error dialog and returns early, so result.getStatus() below
            // only runs on a non-null result.
            if (mServerResponse.equalsIgnoreCase("No")) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE).setTitleText("Failed")
                        .setContentText("Server is not reponding / Internet connectivity Issue")
                        .show();
                return;
            }


            // The status is compared case-insensitively with the literal "Sucess". Any other
            // status only shows the server message, and the row stays in the list.
            if (result.getStatus().equalsIgnoreCase("Sucess")) {

                Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_LONG).show();

                try {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("status", Action);
                    // Deletes the local row by its id, then reloads the list and refreshes the
                    // adapter, so the handled entry disappears from the screen.
                    MargApp.getInstance().getDataBase().deleteRecordId(ID, "tbl_locationApproved");
                    getData();
                    approvalAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
