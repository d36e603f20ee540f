/*
 * Lists pending leave requests from the local tbl_managerleaves table and lets a manager approve
 * or reject the ones selected. calltoLoadRequestedLeave fills requestedLeaveArray and creates
 * thumbnailsselection, a flag array of the same length that is passed to the adapter. The Approve
 * and Reject handlers read those flags by index to build paired lists of leave IDs and requester
 * IDs. They then show a progress dialog and start saveLeaveForApproval with "1" or "-1". The task
 * uploads the IDs, writes the new status into the matching local rows when the server reports
 * success, and restarts the screen so the list reloads.
 */
package sfa.manager.activitymanager.com.manager.activityManager;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

import sfa.manager.activitymanager.com.manager.adapterManager.PendingLeaveForApprovalAdapter;
import sfa.manager.activitymanager.com.manager.model.PendingLeaveForApprovalModel;
import sfa.manager.activitymanager.com.manager.webserviceManager.WebServicesManager;
import sfa.marg.Calendar.Utility;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.database.DataBase;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.UtilClassForValidations;

public class LeaveForApprovalActivity extends Activity {
    Button btnApprove, goReject, goBack;
    DataBase db;
    ArrayList<PendingLeaveForApprovalModel> requestedLeaveArray = new ArrayList<PendingLeaveForApprovalModel>();
    RecyclerView listView;
    PendingLeaveForApprovalAdapter adapter;
    TextView cmpName, userFullName;
    /**
     * One flag per row of requestedLeaveArray at the same index; the click handlers read it by
     * that index, and the same array object is handed to the adapter.
     */
    public boolean[] thumbnailsselection;
    /**
     * L_ID of each selected leave; mrId holds that leave's U_ID at the same position, and both are
     * rebuilt on every Approve or Reject click.
     */
    final ArrayList<String> posSel = new ArrayList<>();
    final ArrayList<String> mrId = new ArrayList<>();
    /**
     * Shared between the click handlers, which create and show it, and the task's onPostExecute,
     * which dismisses it.
     */
    SweetAlertDialog mSweetAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_for_approval);
        init();
        // Must run after init because it sets the adapter on listView, which init looks up.
        calltoLoadRequestedLeave();
        btnApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared first so that a second click does not resend the leaves picked for an
                // earlier one.
                posSel.clear();
                mrId.clear();
                boolean val = false;
                // For example, flags [false, true, true] give posSel holding the L_IDs of rows 1
                // and 2, and mrId holding those rows' U_IDs in the same order.
                for (int i = 0; i < thumbnailsselection.length; i++) {
                    if (thumbnailsselection[i]) {
                        String l_id = requestedLeaveArray.get(i).getL_ID();
                        posSel.add(l_id);
                        String mrid = requestedLeaveArray.get(i).getMrId();
                        mrId.add(mrid);
                        val = true;
                    }
                }
                // A zero-length array means nothing was loaded at all, which gets a different
                // message than rows that are present but unselected.
                if (!(thumbnailsselection.length == 0)) {
                    if (val) {
                        mSweetAlertDialog = new SweetAlertDialog(LeaveForApprovalActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                        mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        mSweetAlertDialog.setTitleText("Approving wait..");
                        mSweetAlertDialog.setCancelable(true);
                        mSweetAlertDialog.show();
                        // The task copies posSel and mrId when it is constructed, so a later click
                        // clearing these fields does not change an upload already running.
                        saveLeaveForApproval mTask = new saveLeaveForApproval();
                        // "1" is sent to the server and also written into Is_Approved for each
                        // selected row.
                        mTask.execute("1");
                    } else {
                        Toast.makeText(LeaveForApprovalActivity.this, "Please select leave to approve !", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LeaveForApprovalActivity.this, "No data available", Toast.LENGTH_SHORT).show();
                }
            }
        });
        goReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                posSel.clear();
                mrId.clear();
                boolean val = false;
                for (int i = 0; i < thumbnailsselection.length; i++) {
                    if (thumbnailsselection[i]) {
                        String l_id = requestedLeaveArray.get(i).getL_ID();
                        posSel.add(l_id);
                        String mrid = requestedLeaveArray.get(i).getMrId();
                        mrId.add(mrid);
                        val = true;
                    }
                }

                if (!(thumbnailsselection.length == 0)) {
                    if (val) {
                        mSweetAlertDialog = new SweetAlertDialog(LeaveForApprovalActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                        mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        mSweetAlertDialog.setTitleText("Rejecting wait..");
                        mSweetAlertDialog.setCancelable(true);
                        mSweetAlertDialog.show();
                        saveLeaveForApproval mTask = new saveLeaveForApproval();
                        // "-1" marks rejection, both in the upload and in the local Is_Approved
                        // column.
                        mTask.execute("-1");
                    } else {
                        Toast.makeText(LeaveForApprovalActivity.this, "Please select leave to reject !", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LeaveForApprovalActivity.this, "No data available", Toast.LENGTH_SHORT).show();
                }
            }
        });
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = getIntent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                finish();
            }
        });
        cmpName = findViewById(R.id.cmpName);
        // The header shows company and user name from preferences, or empty text when they are not
        // set.
        cmpName.setText(MargApp.getInstance().getPreferences("CompanyName", ""));
        userFullName = findViewById(R.id.userFullName);
        userFullName.setText(MargApp.getInstance().getPreferences("UserName", ""));
    }


    private void init() {

        listView = findViewById(R.id.listViewww);
        LinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this);
        listView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(listView.getContext(), linearLayoutManager.getOrientation());
        listView.addItemDecoration(dividerItemDecoration);
        btnApprove = findViewById(R.id.btnApprove);
        goReject = findViewById(R.id.goReject);
        goBack = findViewById(R.id.goBack);
    }

    private void calltoLoadRequestedLeave() {
        // Cleared so that a reload replaces the rows instead of appending to them.
        requestedLeaveArray.clear();
        try {
            // Only pending rows (Is_Approved '0') are loaded, and the current user's own requests
            // are excluded. The rows are read by column index, so the select order U_ID, frm_date,
            // to_date, Details, L_ID must stay as written.
            Cursor cur = MargApp.getInstance().getDataBase().getAll("SELECT  U_ID,frm_date,to_date,Details,L_ID " +
                    "FROM tbl_managerleaves where Is_Approved='0' AND U_ID !='" + Utility.calltoGetUserId(this) + "'");
            try {
            if (cur.moveToFirst()) {
                do {
                    PendingLeaveForApprovalModel model = new PendingLeaveForApprovalModel();
                    // A second lookup per row resolves the display name from tbl_hirarchy by the
                    // requester's U_ID.
                    String sql = "SELECT Name FROM tbl_hirarchy where UserID ='"
                            + cur.getString(0) + "'";
                    String nm = UtilClassForValidations.getId(db, sql);
                    model.setName(nm.toString());
                    model.setDates(cur.getString(1) + " to " + cur.getString(2).toString());
                    model.setDetails(cur.getString(3));
                    model.setL_ID(cur.getString(4));
                    model.setMrId(cur.getString(0));
                    requestedLeaveArray.add(model);
                } while (cur.moveToNext());

            }
            } finally {
                // The finally block closes the cursor even when a row throws; the outer catch then
                // logs the error and keeps the rows read so far.
                cur.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sized after loading so that its indices match requestedLeaveArray; with no pending rows
        // it has length 0, which the handlers report as "No data available".
        thumbnailsselection = new boolean[requestedLeaveArray.size()];
        adapter = new PendingLeaveForApprovalAdapter(LeaveForApprovalActivity.this, R.layout.manager_leaverequestlist_inflate, requestedLeaveArray, thumbnailsselection);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
    }


    /**
     * Runs the upload off the UI thread; its single parameter is "1" for approve or "-1" for
     * reject.
     */
    private class saveLeaveForApproval extends AsyncTask<String, String, CombineDataSet> {
        /**
         * Stays "No" unless the service returns a non-null reply, which lets onPostExecute tell
         * "no response" apart from a response with a failing status.
         */
        String mServerResponse = "No";
        // Copies taken on the UI thread when the task is created, kept paired by index.
        final ArrayList<String> posSel = new ArrayList<>(LeaveForApprovalActivity.this.posSel);
        final ArrayList<String> mrId = new ArrayList<>(LeaveForApprovalActivity.this.mrId);

        @Override
        protected CombineDataSet doInBackground(String... params) {
            String app = params[0];
            ContentValues values = new ContentValues();
            CombineDataSet combineDataSet = null;
            try {
                // The IDs are sent as ArrayList.toString output, a bracketed, comma-separated
                // form, e.g. "[12, 15]".
                combineDataSet = WebServicesManager.uploadLeaveApproval
                        (posSel.toString(), Utility.calltoGetUserId
                                (LeaveForApprovalActivity.this)
                                .toString(), app);
                if (combineDataSet == null) {
                    mServerResponse = "No";

                } else {
                    mServerResponse = "Yes";
                }
                if (combineDataSet != null) {
                    if (combineDataSet != null) {
                        // Local rows change only when the reply's status matches this literal,
                        // ignoring case; any other status leaves the table untouched.
                        if (combineDataSet.getStatus().equalsIgnoreCase("Sucess")) {
                            try {
                                // One ContentValues is reused, and each pass overwrites the same
                                // three keys, so every update carries only the current row's
                                // values; mrId.get(i) relies on both lists having the same length.
                                for (int i = 0; i < posSel.size(); i++) {
                                    values.put("U_ID", mrId.get(i));
                                    values.put("L_ID", posSel.get(i).toString());
                                    if (app.equalsIgnoreCase("1")) {
                                        values.put("Is_Approved", "1");
                                    } else {
                                        values.put("Is_Approved", "-1");
                                    }
                                    boolean updRcpa = true;
                                    // Each row is matched on L_ID, with the value wrapped in
                                    // single quotes.
                                    MargApp.getInstance().getDataBase().update("tbl_managerleaves", values, "L_ID", "'" + posSel.get(i).toString() + "'", "sd", updRcpa);
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                }
            } catch (Exception e) {

            }
            return combineDataSet;
        }

        @Override
        protected void onPostExecute(CombineDataSet combineDataSet) {
            // The dialog may already have been cancelled by the user because it is cancelable,
            // hence the isShowing check.
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            // "No" means no reply arrived, either because the service returned null or because an
            // exception was thrown before the reply was assigned.
            if (mServerResponse.equalsIgnoreCase("No")) {
                new SweetAlertDialog(LeaveForApprovalActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("Failed").setContentText("Server is not reponding / Internet connectivity Issue").show();
            } else {
                if (combineDataSet != null) {
                    if (combineDataSet.getStatus().equalsIgnoreCase("Sucess")) {
                        Toast.makeText(getApplicationContext(), combineDataSet.getMessage(), Toast.LENGTH_SHORT).show();
                        // Restarting the same intent recreates the screen, so the list reloads
                        // without the rows just handled, since they no longer have Is_Approved
                        // '0'.
                        final Intent intent = getIntent();
                        finish();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                    } else {
                        Toast.makeText(LeaveForApprovalActivity.this, "Pease try again !", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LeaveForApprovalActivity.this, "Pease try again !", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
