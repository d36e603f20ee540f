/*
 * Builds the manager's tour-plan report: counts of approved and pending plans, plus a per-user
 * list of pending plans. onStart reads managerId and companyId from the arguments and runs
 * LoadAllCountAndInsertDataForTPWorkflow. Its background step computes the counts from the local
 * database, rebuilds tbl_MgrMRTPWorkflow from pending MR and manager plans, fills
 * pendingForApproval from the hierarchy, and then replaces that list with the web service result.
 * The fields pendingForApproval, totalP, approved and pending are written on the background thread
 * and read in onPostExecute only after all three steps finish.
 */
package sfa.manager.activitymanager.com.manager.fragments;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import sfa.manager.activitymanager.com.manager.CalendarManager.UtilsManager;
import sfa.manager.activitymanager.com.manager.activityManager.ApprovedTPListActivity;
import sfa.manager.activitymanager.com.manager.adapterManager.TP_ReportAdapter;
import sfa.manager.activitymanager.com.manager.model.TPPendingForApprovalMode;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.webservice.WebServices;

public class ManagerTPReport extends Fragment implements View.OnClickListener {

    TextView tvpendingTPCount, tvapprovedTPCount;
    TextView exploreApproved;
    RecyclerView listofPending;
    TP_ReportAdapter adapter;
    int p = 0;
    private boolean loadedAllCountAndInsertDataForTPWorkflow;
    /**
     * Per-user pending rows. They are first built from local workflow data so that each user's
     * userType is known, then rebuilt from the server response in loadPendingTp.
     */
    ArrayList<TPPendingForApprovalMode> pendingForApproval = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * Sum of the pending counts in pendingForApproval. Each rebuild of that list resets it to 0,
     * and it is shown in place of the padded pending string.
     */
    int totalP = 0;


    /**
     * Read from the fragment arguments in onStart before the task runs, then passed to the web
     * service call in loadPendingTp.
     */
    private String managerId, companyId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f1, container, false);
        tvpendingTPCount = view.findViewById(R.id.pendingTPCount);
        tvapprovedTPCount = view.findViewById(R.id.approvedTPCount);

        exploreApproved = (Button) view.findViewById(R.id.exploreApproved);
        exploreApproved.setOnClickListener(this);

        listofPending = (RecyclerView) view.findViewById(R.id.listofPending);
        // The divider reads its orientation by casting this manager to LinearLayoutManager, so
        // MyLinearLayoutManager must be one.
        RecyclerView.LayoutManager MyLayoutManager = new MyLinearLayoutManager(getActivity());
        listofPending.setLayoutManager(MyLayoutManager);
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(listofPending.getContext(),
                        ((LinearLayoutManager) MyLayoutManager).getOrientation());
        listofPending.addItemDecoration(dividerItemDecoration);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Read on every start, so each return to the fragment reloads with the current arguments.
        managerId = getArguments().getString("managerId");
        companyId = getArguments().getString("companyId");
        // A new task runs on each start, so the counts and the list are recomputed from scratch
        // every time.
        new LoadAllCountAndInsertDataForTPWorkflow().execute();

    }


    /**
     * Runs the three loads in order off the main thread behind a progress dialog, then fills the
     * views on the main thread.
     */
    private class LoadAllCountAndInsertDataForTPWorkflow extends AsyncTask<Void, Void, Void> {

        SweetAlertDialog mSweetAlertDialog;

        @Override
        protected void onPreExecute() {
            mSweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);

            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait");
            // Back can close the dialog while the task keeps running; onPostExecute checks
            // isShowing before dismissing.
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Order matters here. loadPendingTp takes each user's userType from the list that
            // CalltoInsertDataForTPWorkflow builds, so the workflow rebuild must come first.
            calltoLoadAllCount();
            CalltoInsertDataForTPWorkflow();
            loadPendingTp();




            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing())
                mSweetAlertDialog.dismiss();

            // The pending string is set first and then overwritten below by totalP. The pending
            // label therefore ends up as the server sum without padding, for example 5 rather than
            // 05.
            tvpendingTPCount.setText(pending);
            tvapprovedTPCount.setText(approved);

            tvpendingTPCount.setText(totalP + "");
            // pendingForApproval is filled on the background thread; the adapter gets its own copy
            // here, after that work has finished, so a later run cannot change the shown list.
            adapter = new TP_ReportAdapter(getActivity(), R.layout.manager_tp_report_list_inflate, new ArrayList<>(pendingForApproval));
            // A fresh adapter each run replaces whatever the list showed before.
            adapter.notifyDataSetChanged();
            listofPending.setAdapter(adapter);

            // Set once the results are on screen.
            loadedAllCountAndInsertDataForTPWorkflow = true;
        }
    }


    /**
     * Two-digit strings written by calltoLoadAllCount on the background thread and read in
     * onPostExecute. A value stays null if its query threw before it was assigned.
     */
    String approved = null, pending = null;

    /**
     * Counts pending rows in the MR and manager plan tables into local variables, and opens and
     * closes the hierarchy cursor. Nothing is stored in fields or returned.
     */
    private void CalltoInsertDataForTPWorkflowOld() {
        try {
            int count = 0, countMR = 0, countManager = 0;
            Cursor cursorMRTPList = MargApp.getInstance().getDataBase().getAll("SELECT * from tbl_ManagerMRTPList where Status = '0'");
            countMR = cursorMRTPList.getCount();
            count += countMR;
            cursorMRTPList.close();


            Cursor cursorManagerTPList = MargApp.getInstance().getDataBase().getAll("SELECT * from tbl_ManagerTPList where Status = '0'");
            countManager = cursorManagerTPList.getCount();
            count += countManager;
            cursorManagerTPList.close();

            Cursor h_cursor = MargApp.getInstance().getDataBase().getAll("SELECT * from tbl_hirarchy where Status = '0'");

            h_cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds tbl_MgrMRTPWorkflow from scratch, then derives one pendingForApproval entry per
     * active hierarchy user. An exception outside the inner try blocks stops the work part way and
     * is only logged.
     */
    private void CalltoInsertDataForTPWorkflow() {
        try {
            // Clearing first stops rows from earlier runs from being counted again.
            MargApp.getInstance().getDataBase().deleteAll("tbl_MgrMRTPWorkflow");

            // The outer select reads Date, AreaID, MRID and AreaName from a UNION ALL of three
            // identical selects. Each pending MR plan row with a matching area therefore gives
            // three result rows, and three inserted workflow rows. Column 2 is MRID.
            Cursor cursorMRTPList = MargApp.getInstance().getDataBase().getAll(" SELECT tab.Date, tab.AreaID, tab.MRID, tab.AreaName from (Select mtl.Date, mtl.AreaID, mtl._id, mtl.MRID, al.AreaName from tbl_ManagerMRTPList mtl INNER JOIN tbl_areaalist al ON al.AreaID = mtl.AreaID where mtl.Status = '0'  UNION all Select mtl.Date, mtl.AreaID, mtl._id, mtl.MRID, al.AreaName from tbl_ManagerMRTPList mtl INNER JOIN tbl_areaalist al ON al.AreaID = mtl.AreaID where mtl.Status = '0'  UNION all Select mtl.Date, mtl.AreaID, mtl._id, mtl.MRID, al.AreaName from tbl_ManagerMRTPList mtl INNER JOIN tbl_areaalist al ON al.AreaID = mtl.AreaID where mtl.Status = '0' ) tab ");

            int cursorMRTPListCount = cursorMRTPList.getCount();

            if (cursorMRTPList.moveToFirst()) {
                do {
                    ContentValues mrValues = new ContentValues();
                    try {
                        // Looks up the MR's name by UserID. With several matches the last one
                        // wins, and with none _mrName is left out. A failure here is ignored and
                        // the row is still inserted.
                        Cursor mrCursor = MargApp.getInstance().getDataBase().getSingle("SELECT Name from tbl_hirarchy where UserID = " + sqlLiteral(cursorMRTPList.getString(2)));
                        int mrCursorCount = mrCursor.getCount();


                        if (mrCursor.moveToFirst()) {
                            do {
                                mrValues.put("_mrName", mrCursor.getString(0));
                            }
                            while (mrCursor.moveToNext());
                        }
                        mrCursor.close();

                    } catch (Exception e) {
                    }


                    mrValues.put("_date", cursorMRTPList.getString(0));
                    mrValues.put("_areaId", cursorMRTPList.getString(1));
                    mrValues.put("_mrId", cursorMRTPList.getString(2));
                    mrValues.put("_areaName", cursorMRTPList.getString(3));
                    // _mrId holds the MRID here and the ASMID for manager rows below, so the later
                    // _mrID lookups find both kinds.
                    mrValues.put("_userType", "MR");
                    mrValues.put("_Status", "0");
                    MargApp.getInstance().getDataBase().insert("tbl_MgrMRTPWorkflow", mrValues);

                }
                while (cursorMRTPList.moveToNext());
            }

            cursorMRTPList.close();

            try {
                ContentValues managerValues;
                // Grouping by date, area and ASMID keeps one row per plan day and area. The inner
                // join on tbl_hirarchy, which supplies the name, drops plans whose ASM is not
                // listed there.
                Cursor managerTPList = MargApp.getInstance().getDataBase().getAll("SELECT mtp.Date,mtp.AreaID,mtp.ASMID,al.AreaName,h.Name from tbl_ManagerTPList mtp INNER JOIN tbl_areaalist al ON al.AreaID = mtp.AreaID  INNER JOIN tbl_hirarchy h ON h.UserID = mtp.ASMID where mtp.Status = '0' GROUP BY mtp.Date,mtp.AreaID,mtp.ASMID");

                int managerTPListCount = managerTPList.getCount();

                int cursorManagerTPListCount = managerTPList.getCount();

                if (managerTPList.moveToFirst()) {
                    do {

                        managerValues = new ContentValues();

                        managerValues.put("_date", managerTPList.getString(0));
                        managerValues.put("_areaId", managerTPList.getString(1));
                        managerValues.put("_mrId", managerTPList.getString(2));
                        managerValues.put("_areaName", managerTPList.getString(3));
                        managerValues.put("_mrName", managerTPList.getString(4));
                        managerValues.put("_userType", "Manager");
                        managerValues.put("_Status", "0");
                        // Manager rows are inserted only when UtilsManager.dateExistOrNot accepts
                        // the date; MR rows get no such check.
                        boolean dateExistOrNot = UtilsManager.dateExistOrNot(managerTPList.getString(0));

                        if (dateExistOrNot) {
                            MargApp.getInstance().getDataBase().insert("tbl_MgrMRTPWorkflow", managerValues);
                        }
                    }
                    while (managerTPList.moveToNext());
                }
                managerTPList.close();

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reset before the per-user loop so that entries and the total are not added on top of
            // a previous run.
            pendingForApproval.clear();
            totalP = 0;
            // Every hierarchy user matching this filter gets an entry, even one with no workflow
            // rows, whose count is then 0.
            Cursor hirarchy = MargApp.getInstance().getDataBase().getAll("Select UserID,Name from tbl_hirarchy where GroupID >= '1' AND Status='0'");
            int hirarchyCount = hirarchy.getCount();

            if (hirarchy.moveToFirst()) {
                do {
                    calltoLoadListWithMRRequestedTP(hirarchy.getString(0), hirarchy.getString(1));
                }
                while (hirarchy.moveToNext());
            }
            hirarchy.close();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds one pendingForApproval entry for a user. userType comes from the first matching
     * workflow row, or stays empty if there is none or the query fails. The count is the number of
     * distinct plan dates.
     */
    private void calltoLoadListWithMRRequestedTP(String mr_id, String mr_name) {


        String userType = "";

        try {


            Cursor cursorDataForCheckUsrTyp = MargApp.getInstance().getDataBase().getSingle("Select _userType from tbl_MgrMRTPWorkflow WHERE _mrID=" + sqlLiteral(mr_id));
            int cursorDataForCheckUsrTypCount = cursorDataForCheckUsrTyp.getCount();
            int coun = cursorDataForCheckUsrTyp.getCount();
            if (cursorDataForCheckUsrTyp.moveToFirst()) {
                userType = cursorDataForCheckUsrTyp.getString(0);
            }
            try {
                cursorDataForCheckUsrTyp.close();
            } catch (Exception e) {
            }


        } catch (Exception e) {
        }


        try {
            // GROUP BY _date returns one row per distinct date, so the cursor's row count becomes
            // the entry's count, not the count(*) value. For example, rows on dates d1, d1 and d2
            // give 2.
            Cursor mrData = MargApp.getInstance().getDataBase().getAll("Select count(*) from tbl_MgrMRTPWorkflow WHERE _mrID=" + sqlLiteral(mr_id) + " GROUP BY _date  ");
            int cursorCntCount = mrData.getCount();
            int count = mrData.getCount();

            Log.e("Cursor Size >> ", mrData.getCount() + " ");

            Log.e("mr_id mr_name ", " " + mr_name + " > " + mr_id + " ");

            TPPendingForApprovalMode tpPendingForApprovalMode = new TPPendingForApprovalMode();
            tpPendingForApprovalMode.setMrName(mr_name);
            tpPendingForApprovalMode.setMrID(mr_id);
            tpPendingForApprovalMode.setCount(String.valueOf(mrData.getCount()));
            tpPendingForApprovalMode.setUserType(userType);
            pendingForApproval.add(tpPendingForApprovalMode);
            // Adds to the running total, which loadPendingTp later resets.
            totalP = totalP + mrData.getCount();
            mrData.close();
        } catch (Exception e) {

        }
    }


    /**
     * Turns a value into a quoted SQL string literal with inner single quotes doubled, so O'Neil
     * becomes 'O''Neil'. Null becomes 'null' through String.valueOf.
     */
    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Sets approved and pending as strings of at least two digits. approved adds the counts of
     * approved plan dates from the manager table and from the MR table, each grouped by date.
     * pending counts distinct area and date pairs among pending MR plans.
     */
    private void calltoLoadAllCount() {
        int history = 0;
        try {
            Cursor cr = MargApp.getInstance().getDataBase().getAll("SELECT mp.Date,mp.aprovedByUser,(select h.Name from tbl_hirarchy h where h.UserID=mp.Cr_by) as Name,tbl_areaalist.AreaName FROM tbl_ManagerTPList mp INNER JOIN tbl_areaalist ON tbl_areaalist.AreaID = mp.AreaID   where mp.Status='1' GROUP BY mp.Date");
            history = cr.getCount();

            try {
                Cursor mr_history = MargApp.getInstance().getDataBase().getAll("SELECT mp.Date,mp.ApprovedBy,(select h.Name from tbl_hirarchy h where h.UserID=mp.MRID) as Name,tbl_areaalist.AreaName FROM tbl_ManagerMRTPList mp INNER JOIN tbl_areaalist ON tbl_areaalist.AreaID = mp.AreaID where mp.Status='1' GROUP BY mp.Date");
                int mr_his_count = mr_history.getCount();
                history = history + mr_his_count;
                mr_history.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            cr.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Values under 10 get a leading zero: 7 becomes 07, and 12 stays 12. If the queries
        // failed, history stays 0 and shows as 00.
        if (history < 10) {
            approved = ("0").concat(String.valueOf(history));
        } else {
            approved = String.valueOf(history);
        }

        try {
            // One row per AreaID and Date pair, so two plans for the same area on the same day
            // count once.
            Cursor cr1 = MargApp.getInstance().getDataBase().getAll("SELECT  DoctorID FROM tbl_ManagerMRTPList where Status='0' GROUP BY AreaID,Date ");
            int pendingTP = cr1.getCount();
            if (pendingTP < 10) {
                pending = ("0").concat(String.valueOf(pendingTP));
            } else {
                pending = String.valueOf(pendingTP);
            }
            cr1.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.exploreApproved) {
            startActivity(new Intent(getActivity(), ApprovedTPListActivity.class));
        }

    }

    /**
     * Replaces pendingForApproval with the server's per-user pending counts for the current month
     * and sets totalP to their sum. If the call returns null or a status other than Success, the
     * list stays empty and totalP is 0.
     */
    private void loadPendingTp() {
        // Copy of the locally built entries, kept only to carry each user's userType over to the
        // server entries.
        ArrayList<TPPendingForApprovalMode> localTypes = new ArrayList<>(pendingForApproval);
        pendingForApproval.clear();
        // Calendar.MONTH is zero-based, so January is sent as 1.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        totalP = 0;

        CombineDataSet combineDataSet = WebServices.getDoctorChemistStockistBasedUserId(managerId, String.valueOf(month), companyId, "4");
        if (combineDataSet != null && combineDataSet.getStatus().equalsIgnoreCase("Success")) {
            for (int i = 0; i < combineDataSet.getJsonArray().length(); i++) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = combineDataSet.getJsonArray().getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                TPPendingForApprovalMode tpPendingForApprovalMode = new TPPendingForApprovalMode();
                // optInt gives 0 when the key is missing or not numeric. A non-numeric "mrid" is
                // likewise stored as "0". userType is copied from the local entry of the same user.
                int tpPending = jsonObject.optInt("TPpedingcount");
                tpPendingForApprovalMode.setCount(String.valueOf(tpPending));
                tpPendingForApprovalMode.setMrID(String.valueOf(jsonObject.optInt("mrid")));
                tpPendingForApprovalMode.setMrName(jsonObject.optString("MRNAME"));
                // Matches by string equality of mrID. With several local matches the last one
                // wins, and with none userType stays unset.
                for (TPPendingForApprovalMode local : localTypes) {
                    if (tpPendingForApprovalMode.getMrID().equals(local.getMrID())) tpPendingForApprovalMode.setUserType(local.getUserType());
                }
                pendingForApproval.add(tpPendingForApprovalMode);
                totalP += tpPending;
            }
        }
    }
}
