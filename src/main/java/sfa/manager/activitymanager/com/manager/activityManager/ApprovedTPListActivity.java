/*
 * Shows approved tour-plan (TP) entries gathered from two tables, tbl_ManagerTPList and
 * tbl_ManagerMRTPList, each filtered to Status '1', joined to area names and grouped by date.
 * onResume starts a QueryApprovedLeave task: onPreExecute shows a progress dialog on the UI
 * thread, doInBackground runs both queries and sorts the merged rows newest first, and
 * onPostExecute dismisses the dialog and binds a new ApprovedTPAdapter to the result.
 */
package sfa.manager.activitymanager.com.manager.activityManager;

import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import sfa.manager.activitymanager.com.manager.adapterManager.ApprovedTPAdapter;
import sfa.manager.activitymanager.com.manager.model.TPApprovalModel;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.layoutmanager.MyLinearLayoutManager;

public class ApprovedTPListActivity extends AppCompatActivity {
    RecyclerView approvedListView;
    Button btnFinish;
    TextView cmpName, userFullName;
    /**
     * Replaced with a new list rather than cleared, so an adapter still bound to the old list
     * keeps its rows until onPostExecute binds the new one.
     */
    ArrayList<TPApprovalModel> approvedTPArray = new ArrayList<>();
    ApprovedTPAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approved_tp_list);
        approvedListView = (RecyclerView) findViewById(R.id.approvedListView);
        LinearLayoutManager llm = new MyLinearLayoutManager(this);
        approvedListView.setLayoutManager(llm);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(approvedListView.getContext(),
                llm.getOrientation());
        approvedListView.addItemDecoration(dividerItemDecoration);
        btnFinish = (Button) findViewById(R.id.btnFinish);

        cmpName = (TextView) findViewById(R.id.cmpName);
        userFullName = (TextView) findViewById(R.id.userFullName);

        cmpName.setText(MargApp.getInstance().getPreferences("CompanyName", ""));
        userFullName.setText(MargApp.getInstance().getPreferences("UserName", ""));
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * A fresh list replaces the field on the main thread. The bound adapter keeps its own list
     * until the background query's result is bound.
     */
    @Override
    protected void onResume() {
        super.onResume();
        approvedTPArray = new ArrayList<>();
        new QueryApprovedLeave().execute();
    }

    /**
     * Runs on the AsyncTask worker thread and fills a new list, then sets approvedTPArray to it.
     * The adapter is set later in onPostExecute.
     */
    private void calltoQueryApprovedLeave() {
        // Rows from both queries go into this one list; each query has its own try block, so a
        // failure in the first still lets the second run.
        ArrayList<TPApprovalModel> rows = new ArrayList<>();
        try {
            // Columns are date, approver, creator name looked up through Cr_by, and area name. The
            // INNER JOIN leaves out rows whose AreaID has no match in tbl_areaalist, and GROUP BY
            // gives one row per date, so a date present in both tables shows up twice.
            Cursor tpCur = MargApp.getInstance().getDataBase().getAll("SELECT mp.Date,mp.aprovedByUser,(select h.Name from tbl_hirarchy h where h.UserID=mp.Cr_by) as Name,tbl_areaalist.AreaName FROM " +
                    "tbl_ManagerTPList mp INNER JOIN tbl_areaalist ON tbl_areaalist.AreaID = mp.AreaID  " +
                    " where mp.Status='1' GROUP BY mp.Date");
            tpCur.getCount();
            if (tpCur.moveToFirst()) {
                do {
                    TPApprovalModel modelObj = new TPApprovalModel();
                    modelObj.setDate(tpCur.getString(0));
                    modelObj.setApprovedBy(tpCur.getString(1));
                    modelObj.setName(tpCur.getString(2));
                    modelObj.setArea(tpCur.getString(3));
                    rows.add(modelObj);
                } while (tpCur.moveToNext());
            }
            tpCur.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Same shape as the first query, but the approver comes from ApprovedBy and the name
            // is looked up through MRID.
            Cursor tpCur = MargApp.getInstance().getDataBase().getAll("SELECT mp.Date,mp.ApprovedBy,(select h.Name from tbl_hirarchy h where h.UserID=mp.MRID) as Name,tbl_areaalist.AreaName FROM " +
                    "tbl_ManagerMRTPList mp INNER JOIN tbl_areaalist ON tbl_areaalist.AreaID = mp.AreaID " +
                    "where mp.Status='1' GROUP BY mp.Date");
            tpCur.getCount();
            if (tpCur.moveToFirst()) {
                do {
                    TPApprovalModel modelObj = new TPApprovalModel();
                    modelObj.setDate(tpCur.getString(0));
                    modelObj.setApprovedBy(tpCur.getString(1));
                    modelObj.setName(tpCur.getString(2));
                    modelObj.setArea(tpCur.getString(3));
                    rows.add(modelObj);
                } while (tpCur.moveToNext());
            }
            tpCur.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // newest date first
        Collections.sort(rows, new Comparator<TPApprovalModel>() {
            // Dates must be in dd/MM/yyyy. The comparator parses o2 before o1, which reverses the
            // order: if o1 is an earlier day than o2, the result is positive and o1 sorts after
            // o2. A date that fails to parse compares as equal.
            DateFormat f = new SimpleDateFormat("dd/MM/yyyy");
            @Override
            public int compare(TPApprovalModel o1, TPApprovalModel o2) {
                try {
                    return f.parse(o2.getDate()).compareTo(f.parse(o1.getDate()));
                } catch (ParseException e) {
                    return 0;
                }
            }
        });
        // Assigned on the worker thread before doInBackground returns; AsyncTask runs
        // onPostExecute only after that, and it reads this field there.
        approvedTPArray = rows;
    }


    /**
     * A fresh instance is executed on every onResume, since an AsyncTask can be executed only
     * once.
     */
    private class QueryApprovedLeave extends AsyncTask<Void, Void, Void> {
        SweetAlertDialog mSweetAlertDialog;

        @Override
        protected void onPreExecute() {
            mSweetAlertDialog = new SweetAlertDialog(ApprovedTPListActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait");
            // The back key can close the dialog, but that does not cancel the task; the query
            // still finishes and the adapter is still bound.
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            calltoQueryApprovedLeave();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Checks isShowing because the dialog may already have been dismissed with the back
            // key.
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            // A new adapter is bound to the freshly built list each time, which replaces whatever
            // the previous run showed.
            adapter = new ApprovedTPAdapter(ApprovedTPListActivity.this, R.layout.manager_already_approve_tp_inflate, approvedTPArray, approvedListView);
            adapter.notifyDataSetChanged();
            approvedListView.setAdapter(adapter);
        }
    }
}
