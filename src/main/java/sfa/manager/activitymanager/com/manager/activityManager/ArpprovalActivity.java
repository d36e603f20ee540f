/*
 * Dashboard that shows four counts read from local tables: pending and approved TP rows in
 * tbl_ManagerMRTPList (Status '0' and '1'), approved leaves, and pending leaves from users other
 * than the current one. onStart recounts all four and writes them into the TextViews, so the
 * numbers refresh on return from LeaveForApprovalActivity. In this class only the leave-approval
 * tile gets a click listener.
 */
package sfa.manager.activitymanager.com.manager.activityManager;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import sfa.marg.Calendar.Utility;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;

public class ArpprovalActivity extends Activity {
    LinearLayout tpArroval,leaveApproval,approvedLeaveList,approvedTpList;
    TextView tpApprovalCount,leaveApprovalCount,approvedTPCount,approvedLeaveCount;
    /**
     * Each counter is overwritten only when its query succeeds, so a failed query leaves the last
     * value, which is 0 on the first start.
     */
    int pendingtp=0,approvedtp=0,approvedleave=0,pendingleave=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arpproval);
        init();
        leaveApproval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent(ArpprovalActivity.this,LeaveForApprovalActivity.class);
                  startActivity(returnIntent);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        calltoLoadAllCount();
    }

    /**
     * Four independent queries, each in its own try block, so one failing does not stop the rest;
     * the TextViews are updated afterwards either way.
     */
    private void calltoLoadAllCount() {
        try {
            Cursor cTP=MargApp.getInstance().getDataBase().getAll("SELECT  Date,DoctorID,AreaID FROM tbl_ManagerMRTPList where Status='0'");
            pendingtp=cTP.getCount();
            cTP.close();
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        try {
            Cursor cATP=MargApp.getInstance().getDataBase().getAll("SELECT  Date,DoctorID,AreaID FROM tbl_ManagerMRTPList where Status='1'");
            approvedtp=cATP.getCount();
            cATP.close();
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        try {
            Cursor cALeave=MargApp.getInstance().getDataBase().getAll("SELECT  U_ID FROM tbl_managerleaves where Is_Approved='1'");
            approvedleave=cALeave.getCount();
            cALeave.close();
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        try {
            // Leaves with Is_Approved '0' are counted except those whose U_ID equals the ID from
            // Utility.calltoGetUserId, so the current user's own requests are left out.
            Cursor CPL=MargApp.getInstance().getDataBase().getAll("SELECT  U_ID FROM tbl_managerleaves where Is_Approved='0' " +
                    "AND U_ID !='"+ Utility.calltoGetUserId(ArpprovalActivity.this)+"'");
            pendingleave=CPL.getCount();
            CPL.close();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        calltoSetValueintoTextView();
    }

    /**
     * Writes each counter as text, so a count of 3 shows as "3".
     */
    private void calltoSetValueintoTextView() {
        tpApprovalCount.setText(String.valueOf(pendingtp));
        approvedTPCount.setText(String.valueOf(approvedtp));
        leaveApprovalCount.setText(String.valueOf(pendingleave));
        approvedLeaveCount.setText(String.valueOf(approvedleave));

    }

    /**
     * Must run after setContentView and before any listener is attached, because findViewById
     * returns null until the layout is set.
     */
    private void init() {
        tpArroval=(LinearLayout)findViewById(R.id.tpArroval);
        leaveApproval=(LinearLayout)findViewById(R.id.leaveApproval);
        approvedLeaveList=(LinearLayout)findViewById(R.id.approvedLeaveList);
        approvedTpList=(LinearLayout)findViewById(R.id.approvedTpList);
        tpApprovalCount=(TextView)findViewById(R.id.tpApprovalCount);
        leaveApprovalCount=(TextView)findViewById(R.id.leaveApprovalCount);
        approvedTPCount=(TextView)findViewById(R.id.approvedTPCount);
        approvedLeaveCount=(TextView)findViewById(R.id.approvedLeaveCount);
    }
}
