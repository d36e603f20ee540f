/*
 * Lists the pending TP dates of one MR or subordinate manager and approves the ticked ones in one
 * server call. calltoLoadRequestedTP reads the local workflow table and keeps one row per date for
 * the mrID extra. It then rebuilds the adapter with a fresh boolean array whose index i matches
 * row i of requestedTPArray. The approve button copies the ticked rows into selectedTP and starts
 * saveTPForApproval, which calls the server and, on success, updates the local tables before
 * onPostExecute reloads the list. The two static strings are shared with the adapter and are reset
 * in onCreate because statics outlive any one instance.
 */
package sfa.manager.activitymanager.com.manager.activityManager;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

import sfa.manager.activitymanager.com.manager.adapterManager.PendingTPForApprovalAndEditAdapter;
import sfa.manager.activitymanager.com.manager.model.ActionApproveTPModel;
import sfa.manager.activitymanager.com.manager.model.PendingTPForEditAndApprovalModel;
import sfa.manager.activitymanager.com.manager.webserviceManager.WebServicesManager;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.CombineDataSet;

/**
 * Pending TP dates of one MR (or subordinate manager), from tbl_MgrMRTPWorkflow. In approve mode
 * the manager ticks dates and approves them in one server call; in edit mode a row opens AllArea.
 */
public class RequestedTPListAndApproval extends Activity {

    /** "approve" or "edit"; read by PendingTPForApprovalAndEditAdapter on every bind. */
    public static String editOrApprove = "approve";
    /** Set to "Yes" by the adapter when AllArea is opened, so the list reloads on return. */
    public static String edtStatus = "No";

    Button btnApprove, btnEdit, goBack;
    TextView cmpName, userFullName, tvMrName;
    ListView listView;
    ArrayList<PendingTPForEditAndApprovalModel> requestedTPArray = new ArrayList<PendingTPForEditAndApprovalModel>();
    /**
     * One flag per row of requestedTPArray, at the same index; it is replaced with an all-false
     * array on every load, so ticks don't survive a reload.
     */
    public boolean[] thumbnailsselection;
    /**
     * Rebuilt from the ticks on each approve tap; the task takes its own copy when it is created.
     */
    final ArrayList<ActionApproveTPModel> selectedTP = new ArrayList<>();
    PendingTPForApprovalAndEditAdapter adapter;
    SweetAlertDialog mSweetAlertDialog;
    /**
     * Intent extras: mrID picks the rows shown, managerId is sent as the approver, and
     * userDesignationType decides which TP table is marked approved.
     */
    String managerId = "", mrID = "", userDesignationType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requested_tplist_and_approval);
        managerId = getIntent().getStringExtra("managerId");
        mrID = getIntent().getStringExtra("mrID");
        userDesignationType = getIntent().getStringExtra("userDesignationType");
        // The statics keep their values from an earlier visit, so each new screen is forced back
        // to approve mode with no pending edit.
        editOrApprove = "approve";
        edtStatus = "No";

        listView = findViewById(R.id.listViewTP);
        btnApprove = findViewById(R.id.btnApprove);
        btnEdit = findViewById(R.id.btnEdit);
        goBack = findViewById(R.id.goBack);
        tvMrName = findViewById(R.id.tvMrName);
        tvMrName.setText(getIntent().getStringExtra("name"));
        cmpName = findViewById(R.id.cmpName);
        cmpName.setText(MargApp.getInstance().getPreferences("CompanyName", ""));
        userFullName = findViewById(R.id.userFullName);
        userFullName.setText(MargApp.getInstance().getPreferences("UserName", ""));
        // Builds adapter and thumbnailsselection, which both click handlers use; both are assigned
        // even when the query fails, because that happens after the try block.
        calltoLoadRequestedTP();

        btnApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From edit mode the first tap only brings the checkboxes back.
                if (editOrApprove.equalsIgnoreCase("edit")) {
                    editOrApprove = "approve";
                    adapter.notifyDataSetChanged();
                    return;
                }
                // Walk the flags by index, where row i of requestedTPArray holds the date, owner
                // and workflow id sent. Example: flags [false, true, true] give two models, from
                // rows 1 and 2.
                selectedTP.clear();
                for (int i = 0; i < thumbnailsselection.length; i++) {
                    if (thumbnailsselection[i]) {
                        ActionApproveTPModel model = new ActionApproveTPModel();
                        model.setUniqueId(requestedTPArray.get(i).getUniqueID());
                        model.setForeignkey(requestedTPArray.get(i).getForeignKey());
                        model.setMrid(requestedTPArray.get(i).getMrId());
                        model.setDate(requestedTPArray.get(i).getDate());
                        selectedTP.add(model);
                    }
                }
                // An empty list and an empty selection get different messages; only a non-empty
                // selection shows the progress dialog and starts the task.
                if (thumbnailsselection.length == 0) {
                    Toast.makeText(RequestedTPListAndApproval.this, "No data available", Toast.LENGTH_SHORT).show();
                } else if (selectedTP.isEmpty()) {
                    Toast.makeText(RequestedTPListAndApproval.this, "Please select TP to approve !", Toast.LENGTH_SHORT).show();
                } else {
                    mSweetAlertDialog = new SweetAlertDialog(RequestedTPListAndApproval.this, SweetAlertDialog.PROGRESS_TYPE);
                    mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    mSweetAlertDialog.setTitleText("Approving wait..");
                    mSweetAlertDialog.setCancelable(true);
                    mSweetAlertDialog.show();
                    new saveTPForApproval().execute();
                }
            }
        });
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the mode string changes, so the ticks in thumbnailsselection are kept; the
                // rows change their look on the rebind.
                editOrApprove = "edit";
                adapter.notifyDataSetChanged();
            }
        });
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from AllArea: the area of a row may have changed.
        if (edtStatus.equalsIgnoreCase("Yes")) {
            edtStatus = "No";
            calltoLoadRequestedTP();
        }
    }

    /**
     * One entry per date (the model's equals is mrId and date), taken from the pending workflow
     * rows of this user. The row's area id goes in foreignKey: AllArea sends it as the old area.
     */
    private void calltoLoadRequestedTP() {
        // Cleared in place before the query, so a failed query leaves the screen with no rows.
        requestedTPArray.clear();
        try {
            Cursor cur = MargApp.getInstance().getDataBase().getAll("SELECT _id,_mrId,_mrName,_date,_areaName,_areaId,_userType " +
                    "FROM tbl_MgrMRTPWorkflow where _Status='0' ORDER BY _id");
            if (cur.moveToFirst()) {
                do {
                    // Rows are filtered by owner here rather than in SQL; with the ORDER BY _id,
                    // the first pending row of each date is the one kept below.
                    if (!String.valueOf(mrID).equals(cur.getString(1))) {
                        continue;
                    }
                    PendingTPForEditAndApprovalModel model = new PendingTPForEditAndApprovalModel();
                    model.setUniqueID(cur.getString(0));
                    model.setMrId(cur.getString(1));
                    model.setMrName(cur.getString(2));
                    model.setDate(cur.getString(3));
                    model.setAreaName(cur.getString(4));
                    model.setForeignKey(cur.getString(5));
                    model.setUserType(cur.getString(6));
                    // A second row for the same date is dropped, so the earliest row's id and area
                    // stand for that date.
                    if (!requestedTPArray.contains(model)) {
                        requestedTPArray.add(model);
                    }
                } while (cur.moveToNext());
            }
            cur.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sized after the load so flag i matches row i; a failed query gives a zero-length array,
        // which the approve handler reports as no data.
        thumbnailsselection = new boolean[requestedTPArray.size()];
        adapter = new PendingTPForApprovalAndEditAdapter(RequestedTPListAndApproval.this, R.layout.manager_tprequestlist_inflate,
                requestedTPArray, thumbnailsselection, userDesignationType, userDesignationType);
        listView.setAdapter(adapter);
    }

    /**
     * Sends the ticked dates with their owners. On "Sucess" the dates leave the pending workflow
     * and the owner's TP rows are marked approved, which ApprovedTPListActivity lists.
     */
    private class saveTPForApproval extends AsyncTask<String, String, CombineDataSet> {
        /**
         * Yes means the server sent any reply, even one with a failure status; it stays No when
         * the call returned null or threw.
         */
        String mServerResponse = "No";
        // Copy taken on the UI thread when the task is created.
        final ArrayList<ActionApproveTPModel> selectedTP = new ArrayList<>(RequestedTPListAndApproval.this.selectedTP);

        @Override
        protected CombineDataSet doInBackground(String... params) {
            CombineDataSet combineDataSet = null;
            // Both lists are sent as ArrayList.toString text, e.g. dates d1 and d2 go as "[d1,
            // d2]", with the owner ids in the same order.
            ArrayList<String> dates = new ArrayList<>();
            ArrayList<String> mrIds = new ArrayList<>();
            for (int i = 0; i < selectedTP.size(); i++) {
                dates.add(selectedTP.get(i).getDate());
                mrIds.add(selectedTP.get(i).getMrid());
            }
            try {
                combineDataSet = WebServicesManager.uploadTPToApprove(managerId, dates.toString(), mrIds.toString());
                if (combineDataSet == null) {
                    mServerResponse = "No";
                } else {
                    mServerResponse = "Yes";
                }
                // Local rows change only after a reply whose status equals Sucess, compared
                // case-insensitively.
                if (combineDataSet != null && combineDataSet.getStatus().equalsIgnoreCase("Sucess")) {
                    for (int i = 0; i < selectedTP.size(); i++) {
                        ContentValues values = new ContentValues();
                        // Status 1 takes the date out of calltoLoadRequestedTP, which reads only
                        // rows with _Status 0.
                        values.put("_Status", "1");
                        MargApp.getInstance().getDataBase().updateWithMultipleConditions("tbl_MgrMRTPWorkflow", values, "_mrId", "_date",
                                selectedTP.get(i).getMrid(), selectedTP.get(i).getDate());
                        ContentValues tpValues = new ContentValues();
                        tpValues.put("Status", "1");
                        // A Manager owner's plan is in tbl_ManagerTPList, keyed by ASMID, and also
                        // gets the approver's user name; any other owner's plan is in
                        // tbl_ManagerMRTPList, keyed by MRID.
                        if ("Manager".equals(userDesignationType)) {
                            tpValues.put("AprovedBy", managerId);
                            tpValues.put("AprovedByUser", MargApp.getInstance().getPreferences("UserName", ""));
                            MargApp.getInstance().getDataBase().updateWithMultipleConditions("tbl_ManagerTPList", tpValues, "ASMID", "Date",
                                    selectedTP.get(i).getMrid(), selectedTP.get(i).getDate());
                        } else {
                            tpValues.put("ApprovedBy", managerId);
                            MargApp.getInstance().getDataBase().updateWithMultipleConditions("tbl_ManagerMRTPList", tpValues, "MRID", "Date",
                                    selectedTP.get(i).getMrid(), selectedTP.get(i).getDate());
                        }
                    }
                }
            } catch (Exception e) {
                // An error during the local updates still returns the reply, so onPostExecute
                // reports by the server's status.
                e.printStackTrace();
            }
            return combineDataSet;
        }

        @Override
        protected void onPostExecute(CombineDataSet combineDataSet) {
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            // No covers a null reply or a failed call; on success the list is reloaded so the
            // approved dates disappear.
            if (mServerResponse.equalsIgnoreCase("No")) {
                new SweetAlertDialog(RequestedTPListAndApproval.this, SweetAlertDialog.ERROR_TYPE).setTitleText("Failed").setContentText("Server is not reponding / Internet connectivity Issue").show();
            } else if (combineDataSet.getStatus().equalsIgnoreCase("Sucess")) {
                Toast.makeText(getApplicationContext(), combineDataSet.getMessage(), Toast.LENGTH_SHORT).show();
                calltoLoadRequestedTP();
            } else {
                Toast.makeText(RequestedTPListAndApproval.this, "Pease try again !", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
