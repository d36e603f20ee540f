/*
 * Shows local location-approval rows with DCS_Type '0' in a RecyclerView and handles
 * approve/reject the same way: onClick stores id, action code and track slot in fields, and
 * LocationApproved sends them and removes the row on success. It also has a path to refill the
 * table from the server: getDataOnline starts a HandlerThread and posts this fragment as a
 * Runnable. run calls doInBackground, which fetches the list for the managerId and companyId
 * arguments, replaces the rows of tbl_locationApproved in a transaction, then reloads the list on
 * the UI thread and stops the thread.
 */
package sfa.manager.activitymanager.com.manager.fragments;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import sfa.manager.activitymanager.com.manager.adapterManager.ApprovalAdapter;
import sfa.manager.activitymanager.com.manager.model.CombineDataSetManager;
import sfa.manager.activitymanager.com.manager.model.LocationApprovedInterface;
import sfa.manager.activitymanager.com.manager.model.LocationApprovedModel;
import sfa.manager.activitymanager.com.manager.webserviceManager.WebServicesManager;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.Utils;

/**
 * Implements Runnable so the fragment itself can be posted to its own background Handler.
 */
public class DoctorApprovalFragment extends Fragment implements LocationApprovedInterface, Runnable {

    private RecyclerView rc_apporaval;
    private ApprovalAdapter approvalAdapter;
    private ArrayList<LocationApprovedModel> approvedList;
    SweetAlertDialog mSweetAlertDialog;
    private String ID, Action, Track_Address;
    private Handler handler;
    /**
     * Created by getDataOnline for one fetch and stopped at the end of doInBackground.
     */
    private HandlerThread backgroundThread;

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

        approvedList = new ArrayList<>();
        getData();
        // The method reference supplies this fragment's onClick as the adapter's
        // LocationApprovedInterface callback.
        approvalAdapter = new ApprovalAdapter(getActivity(), approvedList, this::onClick);
        rc_apporaval.setAdapter(approvalAdapter);
        return view;
    }

    /**
     * Each call starts a fresh thread named "background", whose looper runs run() once.
     */
    private void getDataOnline() {
        backgroundThread = new HandlerThread("background");
        backgroundThread.start();
        handler = new Handler(backgroundThread.getLooper());
        handler.post(this);
    }

    @Override
    public void run() {
        doInBackground();
    }

    private void getData() {
        approvedList.clear();
        // Only rows with DCS_Type '0' are shown here.
        String query_Doctor = "SELECT DoctorID,Doctor,DCS_Type,Name,Master_Address,Track_Address,Master_Address2,Track_Address2,Master_Address3,Track_Address3,id,status FROM tbl_locationApproved where DCS_Type='0'";
        Cursor cursor_doctor = MargApp.getInstance().getDataBase().getAll(query_Doctor);
        if (cursor_doctor.moveToFirst()) {
            do {
                try {
                    // The log line reads DCS_Type by column name. If that read throws, the catch
                    // skips the whole row, not just the log.
                    Log.d("DCS_Type=====", cursor_doctor.getString(cursor_doctor.getColumnIndex("DCS_Type")));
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
        // Ignores a position past the end of the current list.
        if (position >= approvedList.size())
            return;

        ID = approvedList.get(position).getId();
        String message = "";

        // "arroved" gives action code "1" and "Delete" gives "2". Other strings leave message
        // empty and keep the previous Action.
        if (action.equalsIgnoreCase("arroved")) {
            Action = "1";
            message = ("Are you sure you want to approve ?");

        } else if (action.equalsIgnoreCase("Delete")) {
            Action = "2";
            message = ("Are you sure you want to reject ?");
        }

        // Later checks override earlier ones, so slot 3 beats 2 and 2 beats 1. For example
        // Track_Address "A", Track_Address2 "NA" and Track_Address3 "" give "1". If no slot has a
        // non-empty value other than "NA", the field stays null.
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

        // Only Yes starts the request; No just dismisses the dialog.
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

    private void doInBackground() {
        // Requires the fragment arguments to carry "managerId" and "companyId". The companyId
        // value is passed as the division id.
        String managerId = getArguments().getString("managerId");
        String division_id = getArguments().getString("companyId");
        try {

            CombineDataSetManager combineDataSetmanager = WebServicesManager.LocationAddressApprove(managerId, division_id);
            // Continues only when a reply came back and its status equals "Success", ignoring
            // case. Otherwise it skips straight to the UI refresh below.
            if (combineDataSetmanager != null && combineDataSetmanager.getStatus().equalsIgnoreCase("Success")) {

                JSONObject jsonObj = combineDataSetmanager.getJosnObj();

                try {
                    JSONArray doctorStokiestData = jsonObj.getJSONArray("DoctorChemistStockistList");
                    // The table is wiped only when the server returns at least one row, so an
                    // empty array keeps the existing local rows.
                    if (doctorStokiestData.length() > 0) {
                        // All rows are deleted before the transaction begins and the inserts
                        // start.
                        MargApp.getInstance().getDataBase().deleteAll("tbl_locationApproved");
                        MargApp.getInstance().getDataBase().beginTransaction();
                        // The statement has 22 placeholders but binding starts at index 2. After
                        // clearBindings, the first column is inserted as NULL.
                        SQLiteStatement insdoc = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_locationApproved VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                        try {

                        for (int i = 0; i < doctorStokiestData.length(); i++) {
                            JSONObject jsonObject = doctorStokiestData.getJSONObject(i);
                            // Clears the previous row's values so none carry over into this
                            // insert.
                            insdoc.clearBindings();

                            // id is only trimmed, while every later field also goes through
                            // Utils.replaceNull.
                            insdoc.bindString(2, jsonObject.getString("id").trim());
                            insdoc.bindString(3, Utils.replaceNull(jsonObject.getString("DoctorID").trim()));
                            insdoc.bindString(4, Utils.replaceNull(jsonObject.getString("Doctor").trim()));
                            insdoc.bindString(5, Utils.replaceNull(jsonObject.getString("DCS_Type").trim()));
                            insdoc.bindString(6, Utils.replaceNull(jsonObject.getString("MRID").trim()));
                            insdoc.bindString(7, Utils.replaceNull(jsonObject.getString("Name").trim()));
                            insdoc.bindString(8, Utils.replaceNull(jsonObject.getString("Master_Address").trim()));
                            insdoc.bindString(9, Utils.replaceNull(jsonObject.getString("Track_Address").trim()));
                            insdoc.bindString(10, Utils.replaceNull(jsonObject.getString("Lat").trim()));
                            insdoc.bindString(11, Utils.replaceNull(jsonObject.getString("Lng").trim()));
                            insdoc.bindString(12, Utils.replaceNull(jsonObject.getString("Master_Address2").trim()));
                            insdoc.bindString(13, Utils.replaceNull(jsonObject.getString("Track_Address2").trim()));
                            insdoc.bindString(14, Utils.replaceNull(jsonObject.getString("Lat2").trim()));
                            insdoc.bindString(15, Utils.replaceNull(jsonObject.getString("Lng2").trim()));
                            insdoc.bindString(16, Utils.replaceNull(jsonObject.getString("Master_Address3").trim()));
                            insdoc.bindString(17, Utils.replaceNull(jsonObject.getString("Track_Address3").trim()));
                            insdoc.bindString(18, Utils.replaceNull(jsonObject.getString("Lat3").trim()));
                            insdoc.bindString(19, Utils.replaceNull(jsonObject.getString("Lng3").trim()));
                            insdoc.bindString(20, Utils.replaceNull(jsonObject.getString("Mobile").trim()));
                            insdoc.bindString(21, Utils.replaceNull(jsonObject.getString("Created_On").trim()));
                            // status is read as a JSON int and stored as its decimal string, for
                            // example 0 becomes "0".
                            insdoc.bindString(22, Utils.replaceNull(String.valueOf(jsonObject.getInt("status"))));

                            MargApp.getInstance().getDataBase().batchInsertion(insdoc);
                        }
                        } finally {
                            if (insdoc != null) {
                                insdoc.close();
                            }
                            MargApp.getInstance().getDataBase().endTransaction();
                        }

                    }

                } catch (Exception e) {
                    // Parse and insert errors are only logged; the UI refresh below still runs.
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // update UI class with UI thread
        getActivity().runOnUiThread(() -> {
            getData();
            approvalAdapter.notifyDataSetChanged();

            if (Build.VERSION.SDK_INT >= 18)
                backgroundThread.quitSafely();
            else
                backgroundThread.quit();
        });
    }


    /**
     * Shows a progress dialog, sends the stored ID, Track_Address and Action off the main thread,
     * then handles the reply on the main thread.
     */
    private class LocationApproved extends AsyncTask<String, String, CombineDataSet> {
        /**
         * Set to "Yes" only for a non-null reply, which onPostExecute tests before using the
         * result.
         */
        String mServerResponse = "No";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Stored in the outer field so onPostExecute can dismiss it.
            mSweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Deleting ..");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(String... voids) {
            // Reads the fields exactly as the last onClick left them.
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


            // A null reply shows the server-not-responding error and returns, so result is never
            // dereferenced when null.
            if (mServerResponse.equalsIgnoreCase("No")) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE).setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding))
                        .show();
                return;
            }


            // Only the literal "Sucess", compared ignoring case, counts as success. Any other
            // status just shows the server message and keeps the row.
            if (result.getStatus().equalsIgnoreCase("Sucess")) {

                Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_LONG).show();

                try {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("status", Action);
                    // Removes the handled row by id, then reloads the list and refreshes the
                    // adapter so the row leaves the screen.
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
