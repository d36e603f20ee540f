/*
 * Lists tbl_TPDetails rows as entries per date, or per date and AuthID, each with an approval
 * status, and shows totals of approved and not-approved entries. onCreate binds the views, fills
 * the header from stored preferences, puts up a modal ProgressDialog and starts showList. Its
 * doInBackground fills tpReportList and the two counters from two queries. Its onPostExecute runs
 * on the main thread only after that: it dismisses the dialog, writes the totals, sorts the list
 * newest date first and attaches the adapter. showPopup is separate and, given a date, lists that
 * day's areas and labels in a dialog.
 */
package sfa.marg.com.margnewsfa;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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

import sfa.manager.activitymanager.com.manager.CalendarManager.UtilsManager;
import sfa.marg.Adapters.TPReportAdapter;
import sfa.marg.getset.TPReportModel;
import sfa.marg.layoutmanager.MyLinearLayoutManager;

public class TpReportsActivity extends Activity {

    RecyclerView listofapproval;
    List<TPReportModel> tpReportListData = new ArrayList<>();
    TextView tp_area;
    TPReportAdapter adapter;
    ProgressBar pBar;
    ProgressDialog pd;
    TextView aTextView, naTextView;

    /**
     * Incremented on the background thread and only read in onPostExecute; a row whose Status is
     * neither "0" nor "1" is counted in neither total.
     */
    int aCount = 0, naCount = 0;
    /**
     * Filled in doInBackground and only then sorted and handed to the adapter, so the adapter
     * never sees a list still being built.
     */
    List<TPReportModel> tpReportList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tp_reports);
        listofapproval = findViewById(R.id.listofapproval);
        // The divider below takes its orientation from this same layout manager, so the lines
        // follow the list direction.
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
        listofapproval.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecor = new DividerItemDecoration(listofapproval.getContext(), layoutManager.getOrientation());
        listofapproval.addItemDecoration(itemDecor);
        aTextView = findViewById(R.id.aTextView);
        naTextView = findViewById(R.id.naTextView);
        TextView cmpName = findViewById(R.id.cmpName);
        TextView userFullName = findViewById(R.id.userFullName);
        tp_area = findViewById(R.id.tp_area);
        pBar = findViewById(R.id.pBar);
        pBar.setVisibility(View.GONE);
        try {
            userFullName.setText(MargApp.getInstance().getPreferences("UserName", null));
        } catch (Exception e) {
        }
        cmpName.setText(MargApp.getInstance().getPreferences("CompanyName", null));
        // Area defaults to an empty string, so the label is blank rather than null when nothing is
        // stored.
        tp_area.setText(MargApp.getInstance().getPreferences("Area", ""));
        tpReportListData.clear();
        pd = ProgressDialog.show(TpReportsActivity.this, "", "Please wait..", true, false);
        // show() created the dialog non-cancelable; this lets the back key close it while taps
        // outside still do not.
        pd.setCancelable(true);
        pd.setCanceledOnTouchOutside(false);
        showList showList = new showList();
        showList.execute();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a dialog that is still up when the activity goes away from staying
        // attached to a dead window.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Lists area names of rows whose AuthID is "5" or "0", then one UtilsManager.getTPType1 label
     * per AuthID "1" to "4" on that date. The second query and the dialog sit inside the first
     * cursor's moveToFirst branch, so a date with no row joining tbl_Arealist shows nothing, while
     * a date whose joined rows all have AuthID "2" still gets a dialog holding just that label.
     */
    public void showPopup(String currentdate1) {
        try {
            // escape quotes, the date is placed inside a SQL string literal
            String safeDate = currentdate1 == null ? null : currentdate1.replace("'", "''");
            // Grouping by area name gives one row per area with AuthID taken from one row of that
            // group, so the filter below judges each area by that single value.
            Cursor cursj = MargApp.getInstance().getDataBase().getAll("SELECT al.AreaName,tpd.AuthID FROM tbl_TPDetails tpd " +
                    "INNER JOIN tbl_Arealist al ON tpd.AreaID = al.AreaID " + "WHERE tpd.Date='"
                    + safeDate + "' GROUP BY al.AreaName ORDER BY al.AreaName COLLATE NOCASE ASC ");
            ArrayList<String> popupitems = new ArrayList<>();
            if (cursj.moveToFirst()) {
                do {
                    // A null AuthID throws here and falls to the catch below, so no dialog
                    // appears.
                    if (cursj.getString(1).equalsIgnoreCase("5") || cursj.getString(1).equalsIgnoreCase("0")) {
                        popupitems.add(cursj.getString(0));
                    }
                } while (cursj.moveToNext());
                Cursor cursj1 = MargApp.getInstance().getDataBase().getAll("SELECT AuthID FROM tbl_TPDetails WHERE Date='" + safeDate + "' GROUP BY AuthID");
                if (cursj1.moveToFirst()) {
                    do {
                        if (cursj1.getString(0).equalsIgnoreCase("1") || cursj1.getString(0).equalsIgnoreCase("2") ||
                                cursj1.getString(0).equalsIgnoreCase("3") || cursj1.getString(0).equalsIgnoreCase("4")) {
                            popupitems.add(UtilsManager.getTPType1(cursj1.getString(0)));
                        }
                    } while (cursj1.moveToNext());
                }
                cursj1.close();
                String[] popupitems1 = popupitems.toArray(new String[popupitems.size()]);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Areas");
                // The handler is empty, so choosing an item only closes the list, as setItems
                // dialogs do on a pick.
                builder.setItems(popupitems1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
            cursj.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class showList extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            tpReportList.clear();
            try {
                // Grouping by date gives one row per date, with Status, AreaName and AuthID taken
                // from one row of that date; only dates whose AuthID is "5" or "0" become entries,
                // labelled with the area name.
                Cursor cursj = MargApp.getInstance().getDataBase().getAll("SELECT tpd.Date,tpd.Status,al.AreaName,tpd.AuthID FROM tbl_TPDetails tpd " +
                        "INNER JOIN tbl_Arealist al ON tpd.AreaID = al.AreaID " +
                        "GROUP BY tpd.Date ORDER BY tpd.Date COLLATE NOCASE ASC");
                try {
                    cursj.getCount();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (cursj.moveToFirst()) {
                    do {
                        TPReportModel tpReportModel = new TPReportModel();
                        if (cursj.getString(3).equalsIgnoreCase("5") || cursj.getString(3).equalsIgnoreCase("0")) {
                            tpReportModel.setTpArea(cursj.getString(2));
                            tpReportModel.setDate(cursj.getString(0));
                            // Any Status other than "0" or "1" leaves the text empty; the entry is
                            // still listed but not counted.
                            String status = "";
                            if (cursj.getString(1).equalsIgnoreCase("0")) {
                                status = "Not Approved";
                                naCount += 1;
                            } else if (cursj.getString(1).equalsIgnoreCase("1")) {
                                status = "Approved";
                                aCount += 1;
                            }
                            tpReportModel.setStatus(status);
                            tpReportList.add(tpReportModel);
                        }
                    } while (cursj.moveToNext());
                }
                cursj.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // This second pass skips the area join and groups by date and AuthID, so a date
                // with rows for AuthID "2" and "3" yields two entries, each labelled by
                // UtilsManager.getTPType1 instead of an area name.
                Cursor cursj = MargApp.getInstance().getDataBase().getAll("SELECT Date,Status,AuthID FROM tbl_TPDetails GROUP BY Date,AuthID " +
                        "ORDER BY Date COLLATE NOCASE ASC");
                try {
                    cursj.getCount();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (cursj.moveToFirst()) {
                    do {
                        if (cursj.getString(2).equalsIgnoreCase("1") || cursj.getString(2).equalsIgnoreCase("2") ||
                                cursj.getString(2).equalsIgnoreCase("3") || cursj.getString(2).equalsIgnoreCase("4")) {
                            TPReportModel tpReportModel = new TPReportModel();
                            tpReportModel.setTpArea(UtilsManager.getTPType1(cursj.getString(2)));
                            tpReportModel.setDate(cursj.getString(0));
                            String status = "";
                            if (cursj.getString(1).equalsIgnoreCase("0")) {
                                status = "Not Approved";
                                naCount += 1;
                            } else if (cursj.getString(1).equalsIgnoreCase("1")) {
                                status = "Approved";
                                aCount += 1;
                            }
                            tpReportModel.setStatus(status);
                            tpReportList.add(tpReportModel);
                        }
                    } while (cursj.moveToNext());
                }
                cursj.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            // The back key may already have closed the dialog, so it is only dismissed while still
            // showing.
            if (pd.isShowing()) {
                pd.dismiss();
                pd.cancel();
            }
            try {
                aTextView.setText("Approved : " + aCount);
                naTextView.setText("Not Approved : " + naCount);
            } catch (Exception e) {
            }
            listofapproval.setVisibility(View.VISIBLE);
            // Comparing o2 to o1 sorts descending, so a later yyyy-MM-dd date comes before an
            // earlier one; when either date fails to parse, the pair counts as equal.
            Collections.sort(tpReportList, new Comparator<TPReportModel>() {
                DateFormat f = new SimpleDateFormat("yyyy-MM-dd");

                @Override
                public int compare(TPReportModel o1, TPReportModel o2) {
                    try {
                        return f.parse(o2.getDate()).compareTo(f.parse(o1.getDate()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    return 0;
                }
            });
            adapter = new TPReportAdapter(TpReportsActivity.this, R.layout.tp_report_inflate, tpReportList);
            listofapproval.setAdapter(adapter);
        }
    }
}
