/*
 * Lists leave requests marked approved in tbl_managerleaves and opens a detail dialog when a row
 * is tapped. Every onResume empties approvedLeaveArray, refills it from the database, looking up
 * each applicant's name in tbl_hirarchy, and binds a new ApprovedLeaveAdapter to it. The activity
 * implements the adapter's click interface and hands itself to the adapter, so taps arrive in
 * onItemCLick with a position into the same list.
 */
package sfa.manager.activitymanager.com.manager.activityManager;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sfa.manager.activitymanager.com.manager.adapterManager.ApprovedLeaveAdapter;
import sfa.manager.activitymanager.com.manager.model.PendingLeaveForApprovalModel;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.database.DataBase;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.UtilClassForValidations;

public class ApprovedLeavesListActivity extends AppCompatActivity implements ApprovedLeaveAdapter.IViewHolderClicks{
    RecyclerView approvedListView;
    Button btnFinish;
    ApprovedLeaveAdapter adapter;
    TextView cmpName,userFullName;
    /**
     * The one list shared by the query, the adapter and onItemCLick; it is cleared and refilled
     * rather than replaced, so all three always see the same object.
     */
    ArrayList<PendingLeaveForApprovalModel> approvedLeaveArray = new ArrayList<>();
    DataBase db;
    private LinearLayout lledit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approved_leaves_list);
        approvedListView =(RecyclerView)findViewById(R.id.approvedListView);
        LinearLayoutManager llm = new MyLinearLayoutManager(this);
        approvedListView.setLayoutManager(llm);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(approvedListView.getContext(),
                llm.getOrientation());
        approvedListView.addItemDecoration(dividerItemDecoration);
        btnFinish =(Button)findViewById(R.id.btnFinish);
        cmpName = (TextView) findViewById(R.id.cmpName);
        userFullName = (TextView) findViewById(R.id.userFullName);

        lledit = (LinearLayout) findViewById(R.id.lledit);
        // The edit panel from the shared layout is hidden because this screen only displays
        // approved leaves.
        lledit.setVisibility(View.GONE);
        cmpName.setText(MargApp.getInstance().getPreferences("CompanyName",""));
        userFullName.setText(MargApp.getInstance().getPreferences("UserName",""));

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing before the query keeps rows from piling up as duplicates each time the user
        // comes back to this screen.
        approvedLeaveArray.clear();
        calltoQueryApprovedLeave();
    }

    /**this method is used to query approved leaves
     *
     */
    private void calltoQueryApprovedLeave()
    {

        Cursor leaveCur = null;
        try {
            // Columns are read by index below: 0 U_ID, 1 frm_date, 2 to_date, 3 Details, 4 L_ID, 5
            // _id.
            leaveCur=MargApp.getInstance().getDataBase().getAll("SELECT  U_ID,frm_date,to_date,Details,L_ID,_id FROM tbl_managerleaves " +
                    "where Is_Approved='1'");
            leaveCur.getCount();
            if (leaveCur.moveToFirst()) {
                do {
                    PendingLeaveForApprovalModel modelObj = new PendingLeaveForApprovalModel();
                    // One extra lookup per leave row resolves the applicant's name from the user
                    // ID in column 0.
                    String str = "SELECT Name FROM tbl_hirarchy where UserID ='" +
                            leaveCur.getString(0) + "'";
                    modelObj.setName(UtilClassForValidations.getId(db, str).toString());
                    modelObj.setFromDate(leaveCur.getString(1).toString());
                    // Joins the two dates into a single display string, for example from A and to
                    // B become "A to B".
                    modelObj.setDates(leaveCur.getString(1) + " to " + leaveCur.getString(2).toString());
                    modelObj.setDetails(leaveCur.getString(3));
                    modelObj.setL_ID(leaveCur.getString(4));
                    modelObj.setRowId(leaveCur.getString(5));
                    approvedLeaveArray.add(modelObj);
                } while (leaveCur.moveToNext());
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        finally {
            if (leaveCur != null) {
                leaveCur.close();
            }
        }
        // A new adapter is built after every query, so the list always reflects the latest
        // onResume.
        adapter = new ApprovedLeaveAdapter(this,R.layout.manager_already_approve_leave_inflate,approvedLeaveArray,approvedListView);
        adapter.notifyDataSetChanged();
        approvedListView.setAdapter(adapter);
    }

    @Override
    public void onItemCLick(int position) {
        // position indexes approvedLeaveArray directly, so it relies on the adapter showing rows
        // in the same order as the list.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom);
        TextView tvName = (TextView) dialog.findViewById(R.id.tvName);
        TextView tvDates = (TextView) dialog.findViewById(R.id.tvDates);
        TextView tvRemarks = (TextView) dialog.findViewById(R.id.tvRemarks);
        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
        tvName.setText(approvedLeaveArray.get(position).getName());
        tvDates.setText(approvedLeaveArray.get(position).getDates());
        tvRemarks.setText(approvedLeaveArray.get(position).getDetails());
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
