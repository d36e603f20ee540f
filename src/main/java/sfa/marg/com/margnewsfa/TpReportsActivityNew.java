/*
 * Shows the tbl_TPDetails entries that TpReportsActivity builds, split into an approved list and a
 * not-approved list that two toggle panels switch between. onCreate binds views, selects the
 * approved panel with performClick, shows a modal ProgressDialog and starts showList. Its
 * doInBackground fills tpReportList from two queries, counts statuses and splits the entries into
 * tpApprovedList and tpUnApprovedList. onPostExecute writes the totals, sorts both lists newest
 * first and attaches an adapter on the approved list. showPopup, given a date and status, opens a
 * custom dialog of that day's areas and labels.
 */
package sfa.marg.com.margnewsfa;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import sfa.manager.activitymanager.com.manager.CalendarManager.UtilsManager;
import sfa.marg.Adapters.TPReportAdapter;
import sfa.marg.Adapters.TPReportDialogAdapter;
import sfa.marg.getset.TPReportModel;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.Utils;

public class TpReportsActivityNew extends Activity implements View.OnClickListener {

    RecyclerView recyclerView;
    List<TPReportModel> tpReportListData = new ArrayList<>();
    TextView tp_area;
    TPReportAdapter adapter;
    ProgressBar pBar;
    ProgressDialog pd;
    TextView txtApprove, txtNotApprove;
    LinearLayout lnrApprove, lnrUnApprove;
    ImageView imgApprove, imgUnApprove;

    int aCount = 0, naCount = 0;
    /**
     * Holds every entry from both queries until doInBackground splits them into the two lists
     * below.
     */
    List<TPReportModel> tpReportList = new ArrayList<>();
    /**
     * Only entries whose status equals approved; everything else goes to tpUnApprovedList, so that
     * list can be longer than naCount.
     */
    List<TPReportModel> tpApprovedList = new ArrayList<>();
    List<TPReportModel> tpUnApprovedList = new ArrayList<>();

    /**
     * Shared by the status assignment and the split, so an entry lands in tpApprovedList only when
     * it was given exactly this text.
     */
    private static final String approved = "Approved";
    private static final String not_approved = "Not Approved";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tp_reports_new);
        initViews();
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        lnrApprove.setOnClickListener(this);
        lnrUnApprove.setOnClickListener(this);
        // Runs onClick before any data exists: adapter is still null, so this only colours the
        // panels, marking approved as selected to match the list onPostExecute attaches.
        lnrApprove.performClick();

        findViewById(R.id.imgBack).setOnClickListener(view -> onBackPressed());
        findViewById(R.id.txtCount).setVisibility(View.GONE);
        pBar.setVisibility(View.GONE);
        // The stored Area text followed by " Name", so an Area of City gives "City Name" and an
        // unset Area gives " Name".
        tp_area.setText(String.format("%s Name", MargApp.getInstance().getPreferences("Area", "")));
        tpReportListData.clear();
        pd = ProgressDialog.show(TpReportsActivityNew.this, "", "Please wait..", true, false);
        pd.setCancelable(true);
        pd.setCanceledOnTouchOutside(false);
        showList showList = new showList();
        showList.execute();
    }

    @Override
    protected void onDestroy() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        super.onDestroy();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.listofapproval);
        txtApprove = findViewById(R.id.txtApprove);
        txtNotApprove = findViewById(R.id.txtNotApprove);
        lnrApprove = findViewById(R.id.lnrApprove);
        lnrUnApprove = findViewById(R.id.lnrUnApprove);
        imgApprove = findViewById(R.id.imgApprove);
        imgUnApprove = findViewById(R.id.imgUnApprove);
        TextView headerName = findViewById(R.id.headerName);
        headerName.setText(R.string.tp_report);
        tp_area = findViewById(R.id.tp_area);
        pBar = findViewById(R.id.pBar);
    }

    @Override
    public void onClick(View view) {
        // The tapped panel gets the selected colour and the other the unselected one; any view
        // other than lnrApprove is treated as the not-approved panel.
        lnrApprove.setBackgroundResource(view.getId() == R.id.lnrApprove ? R.color.selected_approve : R.color.unselected_approve);
        lnrUnApprove.setBackgroundResource(view.getId() == R.id.lnrApprove ? R.color.unselected_approve : R.color.selected_approve);
        imgApprove.setColorFilter(ContextCompat.getColor(this, view.getId() == R.id.lnrApprove ? R.color.white : R.color.white));
        imgUnApprove.setColorFilter(ContextCompat.getColor(this, view.getId() == R.id.lnrApprove ? R.color.white : R.color.white));
        // True selects the approved list; until loading ends adapter is null and the call changes
        // nothing, so only the colours switch.
        showApprovedOrUnApproved(view.getId() == R.id.lnrApprove);
    }

    private void showApprovedOrUnApproved(boolean isApproved) {
        if (adapter != null) {
            adapter.setList(isApproved ? tpApprovedList : tpUnApprovedList);
        }
    }

    /**
     * Like TpReportsActivity.showPopup, it gathers area names for AuthID "5" or "0", then one
     * getTPType1 label per AuthID "1" to "4" on that date. It shows them only when at least one
     * row of that date joins tbl_Arealist. Here the items fill a RecyclerView inside the
     * tp_report_dialog layout, with the given status above them.
     */
    public void showPopup(String currentdate1, String status) {
        try {
            // escape quotes, the date is placed inside a SQL string literal
            String safeDate = currentdate1 == null ? null : currentdate1.replace("'", "''");
            // try-with-resources closes each cursor even when a later step throws into the catch
            // below.
            try (Cursor cursj = MargApp.getInstance().getDataBase().getAll("SELECT al.AreaName,tpd.AuthID FROM tbl_TPDetails tpd " +
                    "INNER JOIN tbl_Arealist al ON tpd.AreaID = al.AreaID " + "WHERE tpd.Date='"
                    + safeDate + "' GROUP BY al.AreaName ORDER BY al.AreaName COLLATE NOCASE ASC ")) {
            ArrayList<String> popupItems = new ArrayList<>();
            if (cursj.moveToFirst()) {
                do {
                    if (cursj.getString(1).equalsIgnoreCase("5") || cursj.getString(1).equalsIgnoreCase("0")) {
                        popupItems.add(cursj.getString(0));
                    }
                } while (cursj.moveToNext());
                try (Cursor cursj1 = MargApp.getInstance().getDataBase().getAll("SELECT AuthID FROM tbl_TPDetails WHERE Date='" + safeDate + "' GROUP BY AuthID")) {
                if (cursj1.moveToFirst()) {
                    do {
                        if (cursj1.getString(0).equalsIgnoreCase("1") || cursj1.getString(0).equalsIgnoreCase("2") ||
                                cursj1.getString(0).equalsIgnoreCase("3") || cursj1.getString(0).equalsIgnoreCase("4")) {
                            popupItems.add(UtilsManager.getTPType1(cursj1.getString(0)));
                        }
                    } while (cursj1.moveToNext());
                }
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // Inflated without a parent because the dialog supplies its own container once
                // setView attaches it.
                View view = LayoutInflater.from(this).inflate(R.layout.tp_report_dialog, null);
                builder.setView(view);
                RecyclerView recycleView = view.findViewById(R.id.recycleView);
                TextView txtStatus = view.findViewById(R.id.txtStatus);
                String statusText = "Status: " + status;
                txtStatus.setText(Utils.getSpannable(statusText, 7));
                recycleView.setLayoutManager(new MyLinearLayoutManager(this));
                recycleView.setAdapter(new TPReportDialogAdapter(this, popupItems));
                AlertDialog alertDialog = builder.create();
                // The close icon needs the built dialog, so its listener is set only after create.
                view.findViewById(R.id.imgCross).setOnClickListener(v -> alertDialog.dismiss());
                // A transparent window background leaves only the inflated layout's own background
                // drawn.
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();
            }
            }
        } catch (Exception e) {
            // Any query or dialog failure is only logged and no dialog appears.
            e.printStackTrace();
        }
    }

    private class showList extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Starts from an empty list; the two split lists are filled from it at the end.
            tpReportList.clear();
            try {
                // One row per date, kept when its AuthID is "5" or "0" and labelled with its area
                // name.
                try (Cursor cursj = MargApp.getInstance().getDataBase().getAll("SELECT tpd.Date,tpd.Status,al.AreaName,tpd.AuthID FROM tbl_TPDetails tpd " +
                        "INNER JOIN tbl_Arealist al ON tpd.AreaID = al.AreaID " +
                        "GROUP BY tpd.Date ORDER BY tpd.Date COLLATE NOCASE ASC")) {
                if (cursj.moveToFirst()) {
                    do {
                        TPReportModel tpReportModel = new TPReportModel();
                        if (cursj.getString(3).equalsIgnoreCase("5") || cursj.getString(3).equalsIgnoreCase("0")) {
                            tpReportModel.setTpArea(cursj.getString(2));
                            tpReportModel.setDate(cursj.getString(0));
                            String status = "";
                            if (cursj.getString(1).equalsIgnoreCase("0")) {
                                status = not_approved;
                                naCount++;
                            } else if (cursj.getString(1).equalsIgnoreCase("1")) {
                                status = approved;
                                aCount++;
                            }
                            tpReportModel.setStatus(status);
                            tpReportList.add(tpReportModel);
                        }
                    } while (cursj.moveToNext());
                }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // One row per date and AuthID pair, kept for AuthID "1" to "4" and labelled by
                // getTPType1, so one date can yield several entries.
                try (Cursor cursj = MargApp.getInstance().getDataBase().getAll("SELECT Date,Status,AuthID FROM tbl_TPDetails GROUP BY Date,AuthID " +
                        "ORDER BY Date COLLATE NOCASE ASC")) {
                if (cursj.moveToFirst()) {
                    do {
                        if (cursj.getString(2).equalsIgnoreCase("1") || cursj.getString(2).equalsIgnoreCase("2") ||
                                cursj.getString(2).equalsIgnoreCase("3") || cursj.getString(2).equalsIgnoreCase("4")) {
                            TPReportModel tpReportModel = new TPReportModel();
                            tpReportModel.setTpArea(UtilsManager.getTPType1(cursj.getString(2)));
                            tpReportModel.setDate(cursj.getString(0));
                            String status = "";
                            if (cursj.getString(1).equalsIgnoreCase("0")) {
                                status = not_approved;
                                naCount++;
                            } else if (cursj.getString(1).equalsIgnoreCase("1")) {
                                status = approved;
                                aCount++;
                            }
                            tpReportModel.setStatus(status);
                            tpReportList.add(tpReportModel);
                        }
                    } while (cursj.moveToNext());
                }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs on the background thread after both queries; a status of not_approved and an
            // empty status both go to the unapproved list.
            for (TPReportModel tpReportModel : tpReportList) {
                if (tpReportModel.getStatus().equals(approved)) {
                    tpApprovedList.add(tpReportModel);

                } else {
                    tpUnApprovedList.add(tpReportModel);
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            // Dismissed only if the back key has not already closed it.
            if (pd.isShowing()) {
                pd.dismiss();
                pd.cancel();
            }
            try {
                // The approved and not_approved string resources take the count as a format
                // argument.
                txtApprove.setText(getString(R.string.approved, aCount));
                txtNotApprove.setText(getString(R.string.not_approved, naCount));
            } catch (Exception e) {
                e.printStackTrace();
            }
            recyclerView.setVisibility(View.VISIBLE);
            // Each list is sorted on its own, newest date first since o2 is compared to o1; a date
            // that fails to parse, or parses to null, makes the pair compare equal.
            Collections.sort(tpApprovedList, new Comparator<TPReportModel>() {
                final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                @Override
                public int compare(TPReportModel o1, TPReportModel o2) {
                    try {
                        return Objects.requireNonNull(dateFormat.parse(o2.getDate())).compareTo(dateFormat.parse(o1.getDate()));
                    } catch (NullPointerException | ParseException e) {
                        e.printStackTrace();
                    }
                    return 0;
                }
            });
            // Same ordering for the not-approved list, so switching panels keeps newest-first
            // order in both.
            Collections.sort(tpUnApprovedList, new Comparator<TPReportModel>() {
                final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                @Override
                public int compare(TPReportModel o1, TPReportModel o2) {
                    try {
                        return Objects.requireNonNull(dateFormat.parse(o2.getDate())).compareTo(dateFormat.parse(o1.getDate()));
                    } catch (NullPointerException | ParseException e) {
                        e.printStackTrace();
                    }
                    return 0;
                }
            });
            // Starts on the approved list, matching the panel selected in onCreate; later taps
            // swap lists through showApprovedOrUnApproved.
            adapter = new TPReportAdapter(TpReportsActivityNew.this, R.layout.tp_report_inflate, tpApprovedList);
            recyclerView.setAdapter(adapter);
        }
    }
}
