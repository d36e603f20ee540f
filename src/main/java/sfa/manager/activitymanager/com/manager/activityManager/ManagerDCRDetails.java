/*
 * Shows a manager's team DCR summary for the current or the previous month, chosen through a year
 * spinner and a month spinner. onCreate works out which months and years can be chosen and whether
 * a local copy of the summary already exists, and then initializeAll wires up the views. Each
 * month selection either downloads fresh data through the loadDetails task, which rewrites
 * tbl_Manager_Hierachy_Details, or, when offline, falls back to the cached rows. In both cases
 * loadHierarchyData fills the list from that table for the chosen month name. Tapping a row opens
 * one of two detail screens, picked by the user's hierarchy group, and passes it the selected year
 * and month.
 */
package sfa.manager.activitymanager.com.manager.activityManager;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sfa.manager.activitymanager.com.manager.adapterManager.ManagerDCRDetailsAdapter;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.ListModel;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

public class ManagerDCRDetails extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    ImageView iv_back;
    Spinner sp_year, sp_month;
    String[] months_array, year_array;
    ListView lv_dcr_details;
    ArrayList<ListModel> listModels = new ArrayList<ListModel>();
    ManagerDCRDetailsAdapter dcrDetailsAdapter;
    /**
     * month_names and months_ids are parallel lists: index 0 is the current month and index 1 the
     * month before, and the ids are zero-based Calendar.MONTH values stored as text.
     */
    ArrayList<String> month_names = new ArrayList<>();
    ArrayList<String> months_ids = new ArrayList<>();
    /**
     * mYear and mMonth hold the current spinner choices and are passed to the detail screens;
     * mMonth is the zero-based month id, so March is "2".
     */
    String mYear = "";
    String mMonth = "";
    SweetAlertDialog mSweetAlertDialog;
    /**
     * Set only when the sync button starts a download, so onPostExecute can tell a manual sync
     * from the automatic load and show the success toast only for the former.
     */
    boolean sync_flag = false;
    LinearLayout ll_sync;
    /**
     * True when the local table already has rows, which lets an offline month selection fall back
     * to cached data instead of closing the screen.
     */
    boolean mDownloadStatus = false;
    /**
     * Full month name of the chosen month, used as the filter value against the month column of
     * the cached rows.
     */
    String mMonthLoadDetails = "";
    /**
     * These lists back the month spinner's adapter, so a spinner position can be used directly as
     * an index into selected_months_ids.
     */
    ArrayList<String> selected_month_names = new ArrayList<>();
    ArrayList<String> selected_months_ids = new ArrayList<>();
    /**
     * Counts month-spinner selections; the year handler rebuilds the month spinner only when this
     * is above zero, so a year callback that arrives before any month selection leaves the adapter
     * built by initializeAll untouched.
     */
    int mLoad = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_dcrdetails);

        // The previous month is found by rolling the same Calendar back one month, so in January
        // the pair becomes January (id 0) and December (id 11).
        Calendar cal_month = Calendar.getInstance();

        Date date = cal_month.getTime();
        SimpleDateFormat monthName = new SimpleDateFormat("MMMM");
        String cuurent_month = monthName.format(date);
        month_names.add(cuurent_month);
        int month = cal_month.get(Calendar.MONTH);
        months_ids.add(String.valueOf(month));
        cal_month.add(Calendar.MONTH, -1);
        int last_month = cal_month.get(Calendar.MONTH);
        months_ids.add(String.valueOf(last_month));
        String month_name = monthName.format(cal_month.getTime());
        month_names.add(month_name);

        // Only in January does the previous month fall in the previous year, so only then are two
        // years offered, with index 0 the current year and index 1 the one before; in any other
        // month only the current year is offered.
        Date now = Calendar.getInstance().getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        Calendar cal1 = Calendar.getInstance();
        cal1.add(Calendar.YEAR, -1);
        String past = format.format(now);
        String pastDate = format.format(cal1.getTime());
        if (month == Calendar.JANUARY) {
            year_array = new String[2];
            year_array[0] = past;
            year_array[1] = pastDate;
        } else {
            year_array = new String[1];
            year_array[0] = past;
        }

        // Any row in the cached table means a download has happened before; if the query throws,
        // mDownloadStatus keeps its false value.
        try {
            Cursor c = MargApp.getInstance().getDataBase().getSingle("SELECT userID FROM tbl_Manager_Hierachy_Details");
            if (c.moveToFirst()) {
                mDownloadStatus = true;
            } else {
                mDownloadStatus = false;
            }
            c.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        initializeAll();
    }

    /**
     * Must run after onCreate has filled year_array, month_names and months_ids, because the
     * spinner adapters are built from them.
     */
    public void initializeAll() {
        iv_back = (ImageView)findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        sp_year = (Spinner)findViewById(R.id.sp_year);
        sp_year.setOnItemSelectedListener(this);
        sp_month = (Spinner)findViewById(R.id.sp_month);
        ArrayAdapter<String> year_adapter = new ArrayAdapter<String>(ManagerDCRDetails.this, android.R.layout.simple_spinner_item, year_array);
        year_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_year.setAdapter(year_adapter);
        sp_year.setOnItemSelectedListener(this);

        // With two years the current year is preselected, so the month spinner starts with only
        // the current month; the year handler later swaps in the month that matches the chosen
        // year.
        if (year_array.length == 2) {
            selected_month_names.add(month_names.get(0));
            selected_months_ids.add(months_ids.get(0));
            ArrayAdapter<String> month_adapter = new ArrayAdapter<String>(ManagerDCRDetails.this, android.R.layout.simple_spinner_item, selected_month_names);
            month_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_month.setAdapter(month_adapter);
            sp_month.setOnItemSelectedListener(this);
        } else if (year_array.length == 1) {
            selected_month_names.addAll(month_names);
            selected_months_ids.addAll(months_ids);
            ArrayAdapter<String> month_adapter = new ArrayAdapter<String>(ManagerDCRDetails.this, android.R.layout.simple_spinner_item, selected_month_names);
            month_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_month.setAdapter(month_adapter);
            sp_month.setOnItemSelectedListener(this);
        }

        lv_dcr_details = (ListView)findViewById(R.id.lv_dcr_details);
        lv_dcr_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // listModels holds the adapter's rows in the same order, so the clicked position
                // maps straight to a user id.
                String user_id = listModels.get(position).getUser_id();
                // Both screens receive the same extras; only the target class depends on whether
                // the user is in group 1.
                if(isUserMR(user_id)) {
                    Intent at = new Intent(ManagerDCRDetails.this, SelectedMRDCRDetails.class);
                    at.putExtra("id", listModels.get(position).getUser_id());
                    at.putExtra("year", mYear);
                    at.putExtra("month", mMonth);
                    startActivity(at);
                } else {
                    Intent at = new Intent(ManagerDCRDetails.this, SelectedOthersDCRDetails.class);
                    at.putExtra("id", listModels.get(position).getUser_id());
                    at.putExtra("year", mYear);
                    at.putExtra("month", mMonth);
                    startActivity(at);
                }
            }
        });
        TextView cmpName = (TextView)findViewById(R.id.cmpName);
        TextView userName = (TextView)findViewById(R.id.userFullName);
        // Both header texts come from stored preferences; if reading them throws, the error is
        // logged and the texts are left as they were.
        try {
            userName.setText(MargApp.getInstance().getPreferences("UserName", null));
            cmpName.setText(MargApp.getInstance().getPreferences("CompanyName", null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ll_sync = (LinearLayout)findViewById(R.id.ll_sync);
        ll_sync.setOnClickListener(this);
    }

    /**
     * Returns true only when the user's GroupID in tbl_hirarchy is 1; a group above 1, a value of
     * zero or below, no matching row, or a query error all give false.
     */
    public boolean isUserMR(String UserID) {

        try {
            // Escape quotes so the id cannot break out of the SQL literal
            String safeUserID = UserID == null ? null : UserID.replace("'", "''");
            // With the escaping above, an id such as a'b is sent as 'a''b' and matched as the
            // literal a'b.
            Cursor grp_cursor = MargApp.getInstance().getDataBase().getSingle("SELECT GroupID FROM tbl_hirarchy where UserID='"+safeUserID+"'");
            if(grp_cursor.moveToFirst()) {
                int grp_id = grp_cursor.getInt(0);
                // The cursor is closed here because the returns below leave the method without
                // reaching the later close.
                grp_cursor.close();
                if(grp_id == 1) {
                    return true; //Yes for MR
                } else if(grp_id > 1) {
                    return false; //No for MR
                }
            }
            grp_cursor.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if(v == iv_back) {
            finish();
        }
        else if(v == ll_sync) {
            // A sync needs a connection; it starts the same download as a month selection but sets
            // sync_flag so that a success toast follows.
            if(Utils.haveInternet(ManagerDCRDetails.this)) {
                sync_flag = true;
                new loadDetails().execute(new String[]{(String)sp_month.getSelectedItem()});
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(ManagerDCRDetails.this, SweetAlertDialog.WARNING_TYPE);
                dialog.setContentText("Internet Not available!");
                dialog.setConfirmText("Ok");
                dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Both spinners share this listener, and the two are told apart by view id.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if(parent.getId() == sp_year.getId()) {
            mYear = (String)sp_year.getSelectedItem();
            // The month spinner is rebuilt only when two years are offered and a month has already
            // been chosen; year position 0 (current year) maps to the current month and position 1
            // (previous year) to the previous month, because month_names and year_array share
            // index order.
            if(year_array.length == 2) {
                if(mLoad > 0) {
                    selected_month_names.clear();
                    selected_months_ids.clear();
                    selected_month_names.add(month_names.get(position));
                    selected_months_ids.add(months_ids.get(position));
                    ArrayAdapter<String> month_adapter = new ArrayAdapter<String>(ManagerDCRDetails.this, android.R.layout.simple_spinner_item, selected_month_names);
                    month_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_month.setAdapter(month_adapter);
                    sp_month.setOnItemSelectedListener(this);
                }
            }
        } else if(parent.getId() == sp_month.getId()) {
            // Incremented first so that later year changes are allowed to rebuild the month
            // spinner.
            mLoad = mLoad + 1;
            // The position indexes selected_months_ids, which mirrors the adapter's items.
            mMonth = selected_months_ids.get(position);
            mMonthLoadDetails = (String)sp_month.getSelectedItem();
            // Online, every month choice downloads afresh with sync_flag cleared so no toast
            // appears; offline, it uses the cache if one exists, and otherwise warns and closes
            // the screen.
            if(Utils.haveInternet(ManagerDCRDetails.this)) {
                sync_flag = false;
                new loadDetails().execute(new String[]{});
            } else {
                if(mDownloadStatus) {
                    loadHierarchyData();
                } else {
                    SweetAlertDialog dialog = new SweetAlertDialog(ManagerDCRDetails.this, SweetAlertDialog.WARNING_TYPE);
                    dialog.setContentText("Internet Not available!");
                    dialog.setConfirmText("Ok");
                    dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                        }
                    });
                    dialog.show();
                    // finish is called right after show, so the screen closes as soon as the
                    // warning is raised.
                    finish();
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Downloads the team summary, replaces the cached table in the background, and refreshes the
     * list on the UI thread when the server reports Success.
     */
    class loadDetails extends AsyncTask<String, Integer, CombineDataSet> {
        /**
         * Stays "No" until a response object arrives; onPostExecute reads it to choose between the
         * error dialog and the status check.
         */
        String mServerResponse = "No";
        String mManagerId = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is kept in the activity field so onPostExecute can dismiss it; starting
            // another task replaces that reference.
            mSweetAlertDialog = new SweetAlertDialog(ManagerDCRDetails.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait..");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(String... strings) {
            try {
                // The loop keeps overwriting mManagerId, so with several rows the last row's
                // UserID is sent, and with no rows the id stays empty.
                Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT UserID FROM tbl_userdetail_manager");
                if(cursor.moveToFirst()) {
                    do {
                        mManagerId = cursor.getString(0);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null result means there was no usable server answer, which is recorded as "No".
            CombineDataSet combineDataSet = WebServices.loadDetails(mManagerId);
            if(combineDataSet == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";
                JSONObject obj = combineDataSet.getJosnObj();
                try {
                    // The table is emptied only after the Currentmonth array has been read, so if
                    // that key is missing the old rows are kept.
                    JSONArray mArray = obj.getJSONArray("Currentmonth");
                    MargApp.getInstance().getDataBase().deleteAll("tbl_Manager_Hierachy_Details");
                    for(int i=0; i<mArray.length(); i++) {
                        JSONObject jsonObject = mArray.getJSONObject(i);
                        // Each row is inserted inside its own try, so a row with a missing key is
                        // skipped while the rest are still stored.
                        try {
                            ContentValues cv = new ContentValues();
                            cv.put("userID", jsonObject.getString("UserID"));
                            cv.put("name", jsonObject.getString("name"));
                            cv.put("mobile", jsonObject.getString("Mobile"));
                            cv.put("headquarterName", jsonObject.getString("HeadQuaterName"));
                            cv.put("docCount", jsonObject.getString("DocCount"));
                            cv.put("remineCount", jsonObject.getString("RemineCount"));
                            cv.put("chemCount", jsonObject.getString("ChemCount"));
                            cv.put("stockCount", jsonObject.getString("StockCount"));
                            cv.put("daysCount", jsonObject.getString("DaysCount"));
                            cv.put("tpCount", jsonObject.getString("tpCount"));
                            cv.put("joiningMonth", jsonObject.getString("joining_month"));
                            cv.put("month", jsonObject.getString("month"));
                            // The month column is the value that loadHierarchyData later compares
                            // with the spinner's month name.
                            cv.put("year", jsonObject.getString("year"));
                            MargApp.getInstance().getDataBase().insert("tbl_Manager_Hierachy_Details", cv);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // Previousmonth rows go into the same table without another delete, and their
                    // month column keeps them apart from the current month's rows.
                    JSONArray mPreviousArray = obj.getJSONArray("Previousmonth");
                    for(int i=0; i<mPreviousArray.length(); i++) {
                        JSONObject jsonObject = mPreviousArray.getJSONObject(i);
                        try {
                            ContentValues cv = new ContentValues();
                            cv.put("userID", jsonObject.getString("UserID"));
                            cv.put("name", jsonObject.getString("name"));
                            cv.put("mobile", jsonObject.getString("Mobile"));
                            cv.put("headquarterName", jsonObject.getString("HeadQuaterName"));
                            cv.put("docCount", jsonObject.getString("DocCount"));
                            cv.put("remineCount", jsonObject.getString("RemineCount"));
                            cv.put("chemCount", jsonObject.getString("ChemCount"));
                            cv.put("stockCount", jsonObject.getString("StockCount"));
                            cv.put("daysCount", jsonObject.getString("DaysCount"));
                            cv.put("tpCount", jsonObject.getString("tpCount"));
                            cv.put("joiningMonth", jsonObject.getString("joining_month"));
                            cv.put("month", jsonObject.getString("month"));
                            cv.put("year", jsonObject.getString("year"));
                            MargApp.getInstance().getDataBase().insert("tbl_Manager_Hierachy_Details", cv);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return combineDataSet;
        }

        @Override
        protected void onPostExecute(CombineDataSet combineDataSet) {
            super.onPostExecute(combineDataSet);
            // The activity may already be destroyed when the download ends; in that case no dialog
            // or list is touched.
            if(isDestroyed())
            {
                return;
            }
            if(mSweetAlertDialog != null) {
                if (mSweetAlertDialog.isShowing()) {
                    mSweetAlertDialog.dismiss();
                }
            }
            // "No" means WebServices returned null; any status other than Success is dropped
            // silently, with the progress dialog already closed.
            if(mServerResponse.equalsIgnoreCase("No")) {
                new SweetAlertDialog(ManagerDCRDetails.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText("Server is not reponding / Internet connectivity Issue")
                        .show();
            } else {
                // combineDataSet is non-null here, because mServerResponse becomes "Yes" only when
                // it was.
                String mServerResult = combineDataSet.getStatus();
                if(mServerResult.equalsIgnoreCase("Success")) {
                    loadHierarchyData();
                    if(sync_flag) {
                        Toast.makeText(ManagerDCRDetails.this, "Sync Successful", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Rebuilds listModels from the cached rows whose month equals mMonthLoadDetails and attaches a
     * fresh adapter; when no row matches, the list comes up empty.
     */
    public void loadHierarchyData() {
        try {
            listModels.clear();
            // The column order here fixes the getString indexes below, from name at 0 to userID at
            // 10.
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT name,mobile,headquarterName,docCount,remineCount,chemCount,stockCount,daysCount,tpCount,joiningMonth,userID FROM tbl_Manager_Hierachy_Details WHERE month ='"+mMonthLoadDetails+"'");
            if(cursor.moveToFirst()) {
                do {
                    String user_name = cursor.getString(0);
                    String user_mobile = cursor.getString(1);
                    String user_hq = cursor.getString(2);
                    String user_dv = cursor.getString(3);
                    String user_reminder = cursor.getString(4);
                    String user_cv = cursor.getString(5);
                    String user_sv = cursor.getString(6);
                    // Days worked shows daysCount over tpCount, so 18 and 22 become "18/22".
                    String user_worked = cursor.getString(7)+"/"+cursor.getString(8);
                    String user_joining = cursor.getString(9);
                    String user_id = cursor.getString(10);
                    ListModel listModel = new ListModel();
                    listModel.setUser_name(user_name);
                    listModel.setUser_id(user_id);
                    listModel.setMobile(user_mobile);
                    listModel.setHeadquarter(user_hq);
                    listModel.setDv(user_dv);
                    listModel.setCv(user_cv);
                    listModel.setSv(user_sv);
                    listModel.setDays_worked(user_worked);
                    listModel.setJoining_month(user_joining);
                    listModel.setReminder(user_reminder);
                    listModels.add(listModel);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new adapter is created on every call instead of notifying the old one, so it always
        // wraps the freshly filled listModels.
        dcrDetailsAdapter = new ManagerDCRDetailsAdapter(ManagerDCRDetails.this, R.layout.manager_dcr_detail_item, listModels);
        lv_dcr_details.setAdapter(dcrDetailsAdapter);
    }
}
