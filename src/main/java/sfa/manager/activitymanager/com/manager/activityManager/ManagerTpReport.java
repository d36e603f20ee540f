/*
 * Shows a report of tour-plan entries with their approval status. It reads three local database
 * queries on a background thread, counts the Approved and Not Approved rows, sorts all rows by
 * date with the newest first and lists them in a RecyclerView. The header's user name, company and
 * area come from saved preferences. A progress dialog opens before the task starts and closes in
 * onPostExecute, or in onDestroy if the screen goes first.
 */
package sfa.manager.activitymanager.com.manager.activityManager;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import sfa.manager.activitymanager.com.manager.CalendarManager.UtilsManager;
import sfa.marg.Adapters.ManagerTPReportAdapter;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.TPReportModel;
import sfa.marg.layoutmanager.MyLinearLayoutManager;

public class ManagerTpReport extends AppCompatActivity {

    TextView tp_area;
    ProgressBar pBar;
    ProgressDialog pd;

    TextView aTextView;
    TextView naTextView;

    ManagerTPReportAdapter adapter;

    RecyclerView listofapproval;
    /**
     * These counters add up across all three queries and are never reset. Each instance runs the
     * task only once, from onCreate.
     */
    int aCount = 0;
    int naCount = 0;

    List<TPReportModel> tpReportListData = new ArrayList<>();
    /**
     * The background task fills this list, and onPostExecute reads it only after doInBackground
     * has returned.
     */
    List<TPReportModel> tpReportList = new ArrayList<TPReportModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_tp_report);

        listofapproval = findViewById(R.id.listofapproval);

        LinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this);
        listofapproval.setLayoutManager(linearLayoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(listofapproval.getContext(),
                linearLayoutManager.getOrientation());
        listofapproval.addItemDecoration(dividerItemDecoration);
        aTextView = findViewById(R.id.aTextView);
        naTextView = findViewById(R.id.naTextView);
        TextView heading = findViewById(R.id.cmpName);
        TextView name = findViewById(R.id.userFullName);
        tp_area = findViewById(R.id.tp_area);

        pBar = findViewById(R.id.pBar);
        pBar.setVisibility(View.GONE);

        // If reading the user name throws, the error is ignored and the name field stays as the
        // layout set it.
        try {
            name.setText(MargApp.getInstance().getPreferences("UserName", null));
        }catch (Exception e) {

        }
        heading.setText(MargApp.getInstance().getPreferences("CompanyName", null));
        tp_area.setText(MargApp.getInstance().getPreferences("Area",""));

        tpReportListData.clear();
        String message = "Please wait..";
        // The dialog is shown non-cancelable, then made cancelable, so the back key can close it
        // but a touch outside cannot.
        pd = ProgressDialog.show(this, "", message, true, false);
        pd.setCancelable(true);
        pd.setCanceledOnTouchOutside(false);

        new showList().execute();

    }

    @Override
    protected void onDestroy() {
        // Closes the dialog if the activity is destroyed while it is still showing, so the
        // dialog's window is not left behind.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        super.onDestroy();
    }
    private class showList extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            // Cleared first because all three query blocks append to this list.
            tpReportList.clear();

            try {
                // Reads the manager's own plan rows, each joined to its area name, with the user
                // name looked up by ASMID. Grouping by Date keeps one row per date. Columns are 0
                // Date, 1 Status, 2 AreaName, 3 Remarks, 4 UserName.
                String qry = "SELECT tpd.Date,tpd.Status,al.AreaName,tpd.Remarks,(select h.Name from tbl_hirarchy  h where h.UserID=tpd.ASMID) as UserName " +
                        "FROM tbl_ManagerTPList tpd INNER JOIN tbl_areaalist al ON tpd.AreaID = al.AreaID " +
                        "GROUP BY tpd.Date ORDER BY tpd.Date COLLATE NOCASE ASC";

                Cursor c = MargApp.getInstance().getDataBase().getAll(qry);

                if (c.moveToFirst()) {
                    do {
                        TPReportModel model = new TPReportModel();
                        model.setTpArea(c.getString(2));
                        model.setDate(c.getString(0));
                        String status = "";

                        // Status "0" counts as Not Approved and "1" as Approved. Any other value
                        // gets an empty status and is not counted.
                        if (c.getString(1).equalsIgnoreCase("0")) {
                            status = "Not Approved";
                            naCount++;

                        } else if (c.getString(1).equalsIgnoreCase(("1"))) {
                            status = "Approved";
                            aCount++;

                        }
                        model.setStatus(status);
                        model.setUserName(c.getString(4));
                        model.setRemarks(c.getString(3));
                        tpReportList.add(model);
                    } while (c.moveToNext());

                }
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Reads MR plan rows joined to their area, with the user name looked up by MRID.
                // Column 3 here is AuthID rather than Remarks.
                String qry = "SELECT tpd.Date,tpd.Status,al.AreaName,tpd.AuthID,(select h.Name from tbl_hirarchy  h where h.UserID=tpd.MRID) as UserName " +
                        "FROM tbl_ManagerMRTPList tpd INNER JOIN tbl_areaalist al ON tpd.AreaID = al.AreaID " +
                        "GROUP BY tpd.Date ORDER BY tpd.Date COLLATE NOCASE ASC";

                Cursor c = MargApp.getInstance().getDataBase().getAll(qry);

                try {
                    c.getCount();
                }catch (Exception e){
                    e.printStackTrace();
                }

                if (c.moveToFirst()) {
                    do {
                        TPReportModel model = new TPReportModel();

                        // This block keeps only AuthID "5" or "0", showing the area name and blank
                        // remarks. AuthID "1" to "4" are handled by the third query.
                        if(c.getString(3).equalsIgnoreCase("5")||c.getString(3).equalsIgnoreCase("0")) {
                            model.setTpArea(c.getString(2));
                            model.setDate(c.getString(0));
                            String status = "";

                            if (c.getString(1).equalsIgnoreCase("0")) {
                                status = "Not Approved";
                                naCount++;
                            } else if (c.getString(1).equalsIgnoreCase(("1"))) {
                                status = "Approved";
                                aCount++;
                            }
                            model.setStatus(status);
                            model.setUserName(c.getString(4));
                            model.setRemarks("");
                            tpReportList.add(model);
                        }
                    } while (c.moveToNext());
                }
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Reads the same MR table with no area join, grouped by Date and AuthID, so one
                // date can give several rows. Columns are 0 Date, 1 Status, 2 AuthID, 3 UserName.
                String qry = "SELECT Date,Status,AuthID," +
                        "(select h.Name from tbl_hirarchy h where h.UserID=tpd.MRID) as UserName " +
                        "FROM tbl_ManagerMRTPList tpd GROUP BY Date,AuthID ORDER BY Date COLLATE NOCASE ASC";

                Cursor c = MargApp.getInstance().getDataBase().getAll(qry);

                try {
                    c.getCount();
                }catch (Exception e){
                    e.printStackTrace();
                }

                if (c.moveToFirst()) {
                    do {
                        // The empty branch skips every AuthID other than "1" to "4". For those
                        // four values, the area column shows the label from
                        // UtilsManager.getTPType1. For example, a date with AuthID "3" appears
                        // here with that label.
                        if(!c.getString(2).equalsIgnoreCase("1")&&!c.getString(2).equalsIgnoreCase("2")
                                &&!c.getString(2).equalsIgnoreCase("3")&&!c.getString(2).equalsIgnoreCase("4")) {

                        }else {
                            TPReportModel model = new TPReportModel();

                            model.setTpArea(UtilsManager.getTPType1(c.getString(2)));
                            model.setDate(c.getString(0));
                            String status = "";

                            if (c.getString(1).equalsIgnoreCase("0")) {
                                status = "Not Approved";
                                naCount++;
                            } else if (c.getString(1).equalsIgnoreCase(("1"))) {
                                status = "Approved";
                                aCount++;
                            }
                            model.setStatus(status);
                            model.setUserName(c.getString(3));
                            model.setRemarks("");
                            tpReportList.add(model);
                        }
                    } while (c.moveToNext());
                }
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return "";
        }

        @Override
        protected void onPostExecute(String ascreason2) {
            // The check skips dismissal if the user already closed the dialog with the back key.
            if (pd.isShowing()) {
                pd.dismiss();
                pd.cancel();
            }

            try {
                // Shows the totals from all three queries, formatted in the device locale.
                aTextView.setText(String.format(Locale.getDefault(), "Approved : %d", aCount));
                naTextView.setText(String.format(Locale.getDefault(), "Not Approved : %d", naCount));
            } catch (Exception e) {
            }

            listofapproval.setVisibility(View.VISIBLE);
            // newest date first
            Collections.sort(tpReportList, new Comparator<TPReportModel>() {
                // Dates are parsed as dd/MM/yyyy. Comparing rhs to lhs gives descending order, so
                // a row dated 05/03/2024 sorts above 01/03/2024. If parsing fails, the two rows
                // count as equal.
                DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

                @Override
                public int compare(TPReportModel lhs, TPReportModel rhs) {
                    try {
                        return dateFormat.parse(rhs.getDate()).compareTo(dateFormat.parse(lhs.getDate()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    return 0;
                }
            });
            // The adapter is built after sorting, so it receives the list already ordered.
            adapter = new ManagerTPReportAdapter(ManagerTpReport.this, R.layout.manager_tp_report_inflate, tpReportList);
            listofapproval.setAdapter(adapter);
        }
    }
}
