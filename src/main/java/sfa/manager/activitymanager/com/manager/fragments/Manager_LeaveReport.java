/*
 * Shows the manager's count of approved leaves and count of pending leaves from other users, read
 * from tbl_managerleaves and padded to two digits. calltoLoadAllCount runs once while the view is
 * built and again in a background task each time the fragment starts. That task's onPostExecute
 * writes the pending and approved fields into the two labels. The two buttons open the pending and
 * approved leave lists.
 */
package sfa.manager.activitymanager.com.manager.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

import sfa.manager.activitymanager.com.manager.activityManager.ApprovedLeavesListActivity;
import sfa.manager.activitymanager.com.manager.activityManager.LeaveForApprovalActivity;
import sfa.manager.activitymanager.com.manager.adapterManager.PendingLeaveForApprovalAdapter;
import sfa.manager.activitymanager.com.manager.model.PendingLeaveForApprovalModel;
import sfa.marg.Calendar.Utility;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;

public class Manager_LeaveReport extends Fragment implements View.OnClickListener {

    TextView pendingLeaveCount, approvedLeaveCount;
    Button approvedLeaveView, explorePending;

    public boolean[] thumbnailsselection;
    final ArrayList<String> posSel = new ArrayList<>();

    PendingLeaveForApprovalAdapter adapter;
    ArrayList<PendingLeaveForApprovalModel> requestedLeaveArray = new ArrayList<>();

    ListView listView;
    Button btnDel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f2, container, false);

        pendingLeaveCount = (TextView) view.findViewById(R.id.pendingLeaveCount);
        approvedLeaveCount = (TextView) view.findViewById(R.id.approvedLeaveCount);

        // This first run fills the fields on the main thread, but only the task started in onStart
        // sets the labels.
        calltoLoadAllCount();

        explorePending = (Button) view.findViewById(R.id.explorePending);
        explorePending.setOnClickListener(this);

        approvedLeaveView = (Button) view.findViewById(R.id.approvedLeaveView);
        approvedLeaveView.setOnClickListener(this);

        return view;
    }


    /**
     * Two-digit display strings, so 3 becomes 03, while the int fields hold the raw counts. A
     * failed query leaves the previous value in place.
     */
    String pending, approved;
    int pendingleave, approvedleave;

    /**
     * Quotes a value as an SQL string literal with inner single quotes doubled; null becomes
     * 'null'.
     */
    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Counts rows, not distinct users. The approved count includes any user's rows with
     * Is_Approved '1'. The pending count takes rows with Is_Approved '0' and a U_ID other than the
     * current user's, so the manager's own requests are left out.
     */
    public void calltoLoadAllCount() {
        try {
            Cursor cursor_approved = MargApp.getInstance().getDataBase().getAll("SELECT  U_ID FROM tbl_managerleaves where Is_Approved='1'");
            int approvedLeave = cursor_approved.getCount();
            approvedleave = approvedLeave;
            if (approvedLeave < 10) {
                approved = ("0").concat(String.valueOf(approvedLeave));
            } else {
                approved = String.valueOf(approvedLeave);
            }
            cursor_approved.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The current user id is quoted as a string literal before it is compared with U_ID.
            Cursor pendingCursor = MargApp.getInstance().getDataBase().getAll("SELECT  U_ID FROM tbl_managerleaves where Is_Approved='0' AND U_ID !=" + sqlLiteral(Utility.calltoGetUserId(getActivity())));
            int pending_leave = pendingCursor.getCount();
            pendingleave = pending_leave;
            if (pending_leave < 10) {
                pending = ("0").concat(String.valueOf(pending_leave));
            } else {
                pending = String.valueOf(pending_leave);
            }
            pendingCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        // Each button id opens one activity; other ids do nothing.
        switch (view.getId()) {
            case R.id.explorePending:
                startActivity(new Intent(getActivity(), LeaveForApprovalActivity.class));
                break;

            case R.id.approvedLeaveView:
                startActivity(new Intent(getActivity(), ApprovedLeavesListActivity.class));
                break;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning from the leave screens refreshes both counts.
        new LoadAllCount().execute();
    }

    private class LoadAllCount extends AsyncTask<Void, Void, Void> {

        SweetAlertDialog mSweetAlertDialog;

        @Override
        protected void onPreExecute() {
            mSweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);

            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait");
            // Back closes only the dialog; the task still finishes and sets the labels.
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            calltoLoadAllCount();



            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {


            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing())
                mSweetAlertDialog.dismiss();


            // Runs on the main thread after the count queries, which is why the labels are only
            // set here.
            pendingLeaveCount.setText(pending);
            approvedLeaveCount.setText(approved);

        }
    }

}
