/*
 * Shows one MR's call report for a chosen month as one list row per day, built from local SQLite
 * tables that the nested AsyncTask refreshes from a web service. onCreate reads the MR id, month
 * and year from the intent. When online, it runs loadDCRDetails: the background step replaces this
 * MR's rows in each detail table, expands leave ranges into leave_dates and applies the deleted
 * log, and the post step records the sync time before calling initializeAll and then loadData.
 * Offline, the screen is built from the tables only if tbl_DCRSyncTime already has a row for the
 * MR. loadData sets its adapter on the list view that initializeAll binds, so initializeAll must
 * always run first.
 */
package sfa.manager.activitymanager.com.manager.activityManager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sfa.manager.activitymanager.com.manager.CalendarManager.UtilsManager;
import sfa.manager.activitymanager.com.manager.adapterManager.DCRDetailsAdapter1;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.ListModel;
import sfa.marg.utility.UtilClassForValidations;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

/**
 * The activity is its own click listener. The static mUserId and leave_dates are also read by the
 * nested download task, which runs on a background thread.
 */
public class SelectedMRDCRDetails extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set from the "id" extra in onCreate, and every local query and the web service call filter
     * on it. Because it is static, it holds the id from the most recently created instance of this
     * screen.
     */
    public static String mUserId = "";
    SweetAlertDialog mSweetAlertDialog;
    String[] months_array;
    /**
     * Always two slots: loadData puts the previous year at index 0 and the current year at index
     * 1.
     */
    Integer[] year_array = new Integer[2];
    ImageView iv_back;
    Spinner sp_month, sp_year;
    /**
     * Holds one entry per day of the month, appended in day order by loadData, and backs the list
     * adapter.
     */
    ArrayList<ListModel> listModels = new ArrayList<>();
    /**
     * areaIds and authIds are parallel lists, so index i of each comes from the same
     * tbl_ManagerMRTPList row. loadData clears both at the start of each day.
     */
    ArrayList<String> areaIds = new ArrayList<>();
    ArrayList<String> area_names = new ArrayList<>();
    ArrayList<String> dates = new ArrayList<>();
    ArrayList<String> visit_area_names = new ArrayList<>();
    /**
     * The day loadData is working on, as yyyy-MM-dd text. The download task stores dates in the
     * same form, so the detail tables are compared with it as plain strings.
     */
    String mMonthDate = "";
    /**
     * Receives the comma-split AreaId values read from tbl_hirarchy in loadData.
     */
    ArrayList<String> mr_areaIds = new ArrayList<>();
    ArrayList<String> area_ids = new ArrayList<>();
    ListView lv_dcr_details;
    DCRDetailsAdapter1 dcrDetailsAdapter;
    static int count;
    static int count1;

    /**
     * mMonth and mYear are the intent extras that loadData parses. mMonth goes to Calendar.set
     * unchanged, so it is read as a zero-based month where 0 is January.
     */
    String mType = "", mYear = "", mMonth = "";
    /**
     * True when tbl_DCRSyncTime already has a row for this MR, which the download task writes
     * after a successful download. It decides whether the screen may open offline.
     */
    boolean mDownloadStatus = false;
    ArrayList<String> authIds = new ArrayList<>();
    /**
     * Shared by every instance and by the download task. Filled with yyyy-MM-dd strings for each
     * leave day of the MR this screen was last opened with.
     */
    public static ArrayList<String> leave_dates = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mr_dcr_details1);
        // The extras are read before any query because every query and the download use mUserId.
        mUserId = getIntent().getStringExtra("id");
        // Both paths below append to leave_dates, so it starts empty here.
        leave_dates.clear();
        mMonth = getIntent().getStringExtra("month");
        mYear = getIntent().getStringExtra("year");
        try {
            // Any row for this MR counts; only the existence of the row matters, not its sync
            // time.
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT _id FROM tbl_DCRSyncTime WHERE mrId=" + sqlValue(mUserId));
            if (cursor.moveToFirst()) {
                mDownloadStatus = true;
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // When online, the data is always downloaded again, even if local rows exist. The screen
        // is built in the task's onPostExecute, not here.
        if (Utils.haveInternet(SelectedMRDCRDetails.this)) {
            new loadDCRDetails().execute();
        } else {
            if (mDownloadStatus) {
                try {
                    // Offline path. The download task normally expands the leave ranges, but it
                    // does not run here, so the same expansion is done inline from the stored
                    // table.
                    Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("SELECT fromDate,toDate FROM tbl_Leave_Detail" + " WHERE mrId=" + sqlValue(mUserId));
                    if (cursor1.moveToFirst()) {
                        do {
                            String mdate = cursor1.getString(0);
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            Date beginDate = sdf.parse(mdate);
                            Calendar beginCal = Calendar.getInstance();
                            beginCal.setTime(beginDate);
                            Date endDate = sdf.parse(cursor1.getString(1));
                            Calendar endCal = Calendar.getInstance();
                            endCal.setTime(endDate);

                            // every day of the leave period, both ends included
                            while (beginCal.before(endCal) || beginCal.equals(endCal)) {
                                // Example: a range from the 30th of a 31-day month to the 2nd of
                                // the next month adds four strings. Adding a day rolls the month
                                // over as needed.
                                String date = sdf.format(beginCal.getTime());
                                leave_dates.add(date);
                                beginCal.add(Calendar.DAY_OF_MONTH, 1);
                            }

                        } while (cursor1.moveToNext());
                    }
                    cursor1.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // initializeAll runs first because loadData sets its adapter on the list view that
                // initializeAll binds.
                initializeAll();
                loadData();
            } else {
                // Offline with nothing downloaded yet: there is no local data to show, so
                // confirming the warning closes the screen.
                new SweetAlertDialog(SelectedMRDCRDetails.this, SweetAlertDialog.WARNING_TYPE)
                        .setContentText("Internet Not available!")
                        .setConfirmText("Ok")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                finish();
                            }
                        })
                        .show();
            }
        }
    }


    /**
     * Quotes a value as an SQL string literal and doubles any single quotes, so a'b becomes
     * 'a''b'. String.valueOf turns null into the text null, so a null id becomes the literal
     * 'null', not SQL NULL.
     */
    private static String sqlValue(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Returns the current year minus one, read from a fresh Calendar on every call.
     */
    private static int getPreviousYear() {
        final Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -1);
        return c.get(Calendar.YEAR);
    }

    /**
     * Binds the back icon and the list view and fills the two header texts from stored
     * preferences. A failure while reading the preferences is only logged, and the headers keep
     * their layout text.
     */
    public void initializeAll() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        lv_dcr_details = (ListView) findViewById(R.id.lv_dcr_details);
        TextView cmpName = (TextView) findViewById(R.id.cmpName);
        TextView userFullName = (TextView) findViewById(R.id.userFullName);
        try {
            userFullName.setText(MargApp.getInstance().getPreferences("UserName", null));
            cmpName.setText(MargApp.getInstance().getPreferences("CompanyName",null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled; it closes the screen.
        if (v == iv_back) {
            finish();
        }
    }

    /**
     * Builds one ListModel per day of the selected month and sets a new DCRDetailsAdapter1 on
     * lv_dcr_details. Each day runs its own set of local queries, and most have their own try
     * block, so a failing query leaves only its field at the default. The plan area, visited
     * areas, activities, counts, dsd values, visit-with names and the leave mark are each gathered
     * separately and then set on the model.
     */
    public void loadData() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // clear() resets every field, including the time of day, before the date is set. As a
        // result, format() yields the plain date and each later day step stays at midnight.
        calendar.clear();
        // Calendar months count from zero, so an mMonth of "0" selects January and "11" selects
        // December. A non-numeric year or month extra throws NumberFormatException here.
        calendar.set(Integer.parseInt(mYear),Integer.parseInt(mMonth), 1);
        // Example: a 30-day month gives 30 passes, and the calendar moves forward one day at the
        // end of each pass.
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= daysInMonth; i++) {
            ListModel listModel = new ListModel();
            mMonthDate = sdf.format(calendar.getTime());
            listModel.setDate(mMonthDate);

            try {
                // Reads this MR's AreaId rows from the hierarchy table and splits each one on
                // commas into mr_areaIds. This runs once for each day of the month.
                Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT  AreaId FROM tbl_hirarchy where UserID=" + sqlValue(mUserId));
                if (c.moveToFirst()) {
                    do {
                        String mAreaId = c.getString(0);
                        String[] arraysplit = mAreaId.split(",");
                        for (int j = 0; j < arraysplit.length; j++) {
                            mr_areaIds.add(arraysplit[j]);
                        }
                    } while (c.moveToNext());
                }
                c.close();
            } catch (Exception e) {
                e.printStackTrace();

            }
            // The plan table is queried with the day converted by Utils.newFormat1, not with the
            // yyyy-MM-dd text that the other tables are matched on.
            String mDate = Utils.newFormat1(mMonthDate);
            String tp_type = "";

            try {
                // DISTINCT on the pair keeps one row per combination of area and auth id. The two
                // columns fill the parallel areaIds and authIds lists.
                Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT DISTINCT AreaID,authID FROM tbl_ManagerMRTPList WHERE Date =" + sqlValue(mDate) + " AND MRID=" + sqlValue(mUserId));
                areaIds.clear();
                authIds.clear();
                if (cursor.moveToFirst()) {
                    do {
                        String mAreaId = cursor.getString(0);
                        areaIds.add(mAreaId);
                        String mAuthId = cursor.getString(1);
                        authIds.add(mAuthId);
                    } while (cursor.moveToNext());
                }
                cursor.close();
                // hasData stays true only if every plan row for the day has a non-empty AreaID. It
                // is also true when the day has no plan rows.
                boolean hasData = true;


                // Each row with an empty AreaID adds the plan type text that
                // UtilsManager.getTPType1 returns for its auth id.
                for (int index = 0; index < areaIds.size(); index++) {
                    if (areaIds.get(index).isEmpty()) {
                        hasData = false;
                        tp_type += UtilsManager.getTPType1(authIds.get(index)) + ",";
                    }
                }

                // Each row with an AreaID adds every name that tbl_areaalist holds for that id. An
                // id with no match adds nothing.
                for (int jj = 0; jj < areaIds.size(); jj++) {
                    if (areaIds.get(jj).isEmpty()) {
                        continue;
                    }
                    try {
                        Cursor c2 = MargApp.getInstance().getDataBase().getAll("SELECT  AreaName FROM tbl_areaalist where AreaID=" + sqlValue(areaIds.get(jj)));
                        if (c2.moveToFirst()) {
                            do {
                                tp_type += c2.getString(0) + ",";

                            } while (c2.moveToNext());
                        }
                        c2.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // plan types from the auth ids are added only when every entry has an area
                if (hasData) {
                    // authIds is refilled with the distinct auth ids alone. The values "5" and "0"
                    // are skipped, and the rest add their getTPType1 text after the area names.
                    Cursor cursor3 = MargApp.getInstance().getDataBase().getAll("SELECT DISTINCT authID FROM tbl_ManagerMRTPList WHERE Date =" + sqlValue(mDate) + " AND MRID=" + sqlValue(mUserId));
                    authIds.clear();
                    if (cursor3.moveToFirst()) {
                        do {
                            String mAuthId1 = cursor3.getString(0);
                            authIds.add(mAuthId1);
                        } while (cursor3.moveToNext());
                    }
                    cursor3.close();
                    for (int m = 0; m < authIds.size(); m++) {
                        if (authIds.get(m).equals("5")) {
                            continue;
                        } else if (authIds.get(m).equals("0")) {
                            continue;
                        } else {
                            tp_type += UtilsManager.getTPType1(authIds.get(m)) + ",";
                        }
                    }
                }

                // Every part is added with a trailing comma, so the last character is dropped. For
                // example, area names Alpha and Beta give "Alpha,Beta". An empty string means the
                // day produced no plan text.
                if (tp_type.length() > 0) {
                    listModel.setTp_area(tp_type.substring(0, tp_type.length() - 1));
                } else {
                    listModel.setTp_area("");
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Location gathers the visited area names from the doctor table and from both authId
            // values of the chemist and stockist table, repeats included. The repeats are removed
            // below.
            String Location = "";
            try {
                Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT DISTINCT areaName FROM tbl_Doctor_Detail WHERE date ='" + mMonthDate + "' AND mrId=" + sqlValue(mUserId));
                if (cursor.moveToFirst()) {
                    do {
                        String mAreaId = cursor.getString(0);
                        Location += mAreaId + ",";
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT DISTINCT areaName FROM tbl_Chemist_Stockist_Detail WHERE date ='" + mMonthDate + "' AND authId='0' AND mrId=" + sqlValue(mUserId));
                if (cursor.moveToFirst()) {
                    do {
                        String mAreaId = cursor.getString(0);
                        Location += mAreaId + ",";
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT DISTINCT areaName FROM tbl_Chemist_Stockist_Detail WHERE date ='" + mMonthDate + "' AND authId='1' AND mrId=" + sqlValue(mUserId));
                if (cursor.moveToFirst()) {
                    do {
                        String mAreaId = cursor.getString(0);
                        Location += mAreaId + ",";
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            // Example: Location "A,B,A," splits into A, B, A because split drops the trailing
            // empty string. The later A is set to null, which gives "A,B," here and "A,B" once the
            // trailing comma is cut before setArea.
            String[] areaNames;
            areaNames = Location.split(",");
            String areaNameData = "";
            for (int index = 0; index < areaNames.length; index++) {
                if (areaNames[index] != null) {
                    for (int m = index + 1; m < areaNames.length; m++) {
                        if (areaNames[index].equals(areaNames[m])) {
                            areaNames[m] = null;
                        }
                    }
                }

            }
            // Entries set to null are repeats, and empty entries come from blank area names; both
            // are left out.
            for (int index = 0; index < areaNames.length; index++) {
                if (areaNames[index] != null && !areaNames[index].isEmpty()) {
                    areaNameData += areaNames[index] + ",";
                }
            }


            // vistData collects the first character of each extra activity; for example, Meeting
            // and Training give "M,T".
            String vistData = "";
            try {
                Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT activity FROM tbl_Extra_Activity_Details WHERE date ='" + mMonthDate + "' AND mrId=" + sqlValue(mUserId));
                if (cursor.moveToFirst()) {
                    do {
                        try {
                            String activity = cursor.getString(0);
                            vistData += activity.substring(0, 1) + ",";
                            // When no visited area was found, the full text of the day's first
                            // activity stands in for the area. After it is added, areaNameData is
                            // no longer empty, so later activities add only their first letter.
                            if (areaNameData.equals("")) {
                                areaNameData += cursor.getString(0) + ",";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Counts distinct doctors whose dcrStatus is '0' for the day.
            int doctorCount = 0;
            try {
                Cursor cursor12 = MargApp.getInstance().getDataBase().getAll("SELECT COUNT(DISTINCT doctorId) FROM tbl_Doctor_Detail  WHERE date ='" + mMonthDate + "' AND dcrStatus='0' AND mrId=" + sqlValue(mUserId));
                if (cursor12.moveToFirst()) {
                    do {
                        // COUNT always returns exactly one row, so this loop runs once.
                        doctorCount = cursor12.getInt(0);
                    } while (cursor12.moveToNext());
                }
                cursor12.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Counts every doctor row with dcrStatus '1' for the day, so repeated doctors are
            // counted again.
            int reminderCount = 0;
            try {
                Cursor cursor12 = MargApp.getInstance().getDataBase().getAll("SELECT COUNT(dcrStatus) FROM tbl_Doctor_Detail  WHERE date ='" + mMonthDate + "' AND dcrStatus='1' AND mrId=" + sqlValue(mUserId));
                if (cursor12.moveToFirst()) {
                    do {
                        reminderCount = cursor12.getInt(0);
                    } while (cursor12.moveToNext());
                }
                cursor12.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Rows with authId '1' are counted as chemistCount and rows with authId '0' as
            // stokistCount, each by distinct chemistId.
            int chemistCount = 0;
            try {
                Cursor cursor12 = MargApp.getInstance().getDataBase().getAll("SELECT COUNT(DISTINCT chemistId) FROM tbl_Chemist_Stockist_Detail  WHERE date ='" + mMonthDate + "' AND authId='1' AND mrId=" + sqlValue(mUserId));
                if (cursor12.moveToFirst()) {
                    do {
                        chemistCount = cursor12.getInt(0);
                    } while (cursor12.moveToNext());
                }
                cursor12.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            int stokistCount = 0;
            try {
                Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("SELECT COUNT(DISTINCT chemistId) FROM tbl_Chemist_Stockist_Detail  WHERE date ='" + mMonthDate + "' AND authId='0' AND mrId=" + sqlValue(mUserId));
                if (cursor1.moveToFirst()) {
                    do {
                        stokistCount = cursor1.getInt(0);
                    } while (cursor1.moveToNext());
                }
                cursor1.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            String dsdDetails = "";
            try {
                // UNION merges the dsd values of the four tables for the day and drops repeats
                // across them, so each value appears once. SQLite decides the order of the values.
                Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("Select distinct dsd from tbl_Doctor_Detail where date='" + mMonthDate + "' AND mrId=" + sqlValue(mUserId) + " " +
                        "union Select distinct dsd from tbl_Chemist_Stockist_Detail where date='" + mMonthDate + "' AND mrId=" + sqlValue(mUserId) + " " +
                        "union Select distinct dsd from tbl_Extra_Activity_Details where date='" + mMonthDate + "' AND mrId=" + sqlValue(mUserId) + " " +
                        "union Select distinct dsd from tbl_Expense_Detail where date='" + mMonthDate + "' AND mrId=" + sqlValue(mUserId) + " ");
                if (cursor1.moveToFirst()) {
                    do {
                        dsdDetails += cursor1.getString(0) + ",";
                    } while (cursor1.moveToNext());
                }
                cursor1.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            String visitWith = "";
            try {
                // Collects the distinct names of the people the MR visited with on this day.
                Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT distinct name FROM tbl_Visit_With_Details WHERE date ='" + mMonthDate + "' AND mrId=" + sqlValue(mUserId));
                if (cursor.moveToFirst()) {
                    do {
                        String mdate = cursor.getString(0);
                        visitWith += mdate + ",";
                    } while (cursor.moveToNext());
                }

                cursor.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Cuts the trailing comma left by the join above.
            if (areaNameData.length() > 0) {
                areaNameData = areaNameData.substring(0, areaNameData.length() - 1);
            }
            listModel.setArea(areaNameData);

            // Without visit-with names, a day with any visited area row shows "Individual", and a
            // day with none shows an empty value.
            if (visitWith.length() > 0) {
                listModel.setVs(visitWith.substring(0, visitWith.length() - 1));
            } else {
                if (Location.length() > 0) {
                    listModel.setVs("Individual");
                } else {
                    listModel.setVs("");
                }
            }
            // The four counts are stored as text; a query that failed leaves its count at 0.
            listModel.setDv(String.valueOf(doctorCount));
            listModel.setCv(String.valueOf(chemistCount));
            listModel.setSv(String.valueOf(stokistCount));
            listModel.setReminder(String.valueOf(reminderCount));

            // Each activity adds at least two characters, its first letter and a comma, so any
            // non-empty vistData loses its trailing comma here.
            if (vistData.length() > 1) {
                listModel.setEa(vistData.substring(0, vistData.length() - 1));
            } else {
                listModel.setEa(vistData);
            }

            // leave_dates is static and is cleared in onCreate, so it holds only the entries
            // added for the MR this screen was opened with.
            if (leave_dates.contains(mMonthDate)) {
                // The day is marked "L" when its yyyy-MM-dd text appears among the expanded leave
                // days.
                listModel.setLeave("L");
            } else {
                listModel.setLeave("");
            }
            // Cuts the trailing comma in the same way as for the activities above.
            if (dsdDetails.length() > 1) {
                listModel.setDsd(dsdDetails.substring(0, dsdDetails.length() - 1));
            } else {
                listModel.setDsd(dsdDetails);
            }

            listModels.add(listModel);
            // DAY_OF_YEAR rolls into the next month or year as needed. The last pass moves the
            // calendar past the month, and that day is never used.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }


        // months_array comes from the app's resources, and year_array gets the previous and
        // current year.
        months_array = getResources().getStringArray(R.array.months);

        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int previousYear = getPreviousYear();
        year_array[0] = previousYear;
        year_array[1] = currentYear;
        // A new adapter is created on each call over the whole listModels list.
        dcrDetailsAdapter = new DCRDetailsAdapter1(SelectedMRDCRDetails.this, R.layout.dcr_detail_item, listModels);
        lv_dcr_details.setAdapter(dcrDetailsAdapter);
    }

    /**
     * Downloads this MR's call report data in the background, mirrors it into the local tables,
     * and then builds the screen on the UI thread. The result may be null, so mServerResponse
     * records whether the service returned anything, and onPostExecute reads it first.
     */
    class loadDCRDetails extends AsyncTask<String, Integer, CombineDataSet>
    {
        /**
         * Starts as "No" and becomes "Yes" only when the service returns a non-null result.
         */
        String mServerResponse="No";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog can be cancelled with the back key but not by touching outside it.
            // Cancelling only closes the dialog; the download keeps running.
            mSweetAlertDialog = new SweetAlertDialog(SelectedMRDCRDetails.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait..");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();

        }

        @Override
        protected CombineDataSet doInBackground(String... params) {
            // The web service call runs on the background thread. A null result means no response,
            // and no table is touched.
            CombineDataSet loginSubmit1=WebServices.loadDCRDetails(mUserId,"","1");

            if (null == loginSubmit1) {
                mServerResponse="No";
            } else {
                mServerResponse="Yes";
                // Tables are touched only when the status text is "Sucess", compared ignoring
                // case. Any other status leaves the local data unchanged and is reported by
                // onPostExecute.
                if (loginSubmit1.getStatus().equalsIgnoreCase("Sucess")) {
                    JSONObject jsonObject = loginSubmit1.getJosnObj();

                    try {
                        // Each section reads its array before deleting anything, so a missing key
                        // throws JSONException first and the table keeps its old rows. Once the
                        // array is found, this MR's rows are deleted and each element is inserted.
                        JSONArray jArray = jsonObject.getJSONArray("deletedlog");
                        MargApp.getInstance().getDataBase().deleteTable("userId", mUserId, "tbl_Deleted_Log");
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject obj = jArray.getJSONObject(i);
                            // A failing element is logged and skipped, and the rest of the array
                            // is still inserted.
                            try {
                                ContentValues values1=new ContentValues();
                                values1.put("rowId", obj.getString("RowID"));
                                values1.put("userId", obj.getString("UserID"));
                                values1.put("type", obj.getString("Type"));
                                MargApp.getInstance().getDataBase().insert("tbl_Deleted_Log", values1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        JSONArray jArray = jsonObject.getJSONArray("DoctorDetail");
                        MargApp.getInstance().getDataBase().deleteTable("mrId", mUserId, "tbl_Doctor_Detail");
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject obj = jArray.getJSONObject(i);
                            try {
                                ContentValues values = new ContentValues();
                                values.put("rowId", obj.getString("RowID"));
                                values.put("mrId", obj.getString("Mrid"));
                                values.put("month", obj.getString("month"));
                                values.put("year", obj.getString("year"));

                                // UtilClassForValidations.convertToDate turns the month field into
                                // a month number, which is zero-padded to two digits like the day.
                                // With month 3 and date 7, the stored date ends in -03-07. This
                                // yyyy-MM-dd text is what loadData compares against.
                                int monInt = UtilClassForValidations.convertToDate(obj.getString("month"));
                                String mmonStr = Integer.toString(monInt);
                                if (monInt < 10) {
                                    mmonStr = "0" + Integer.toString(monInt);
                                } else {
                                    mmonStr = Integer.toString(monInt);
                                }
                                // A date field that is not a whole number throws here, so the
                                // element is skipped.
                                int date = Integer.parseInt(obj.getString("date"));
                                String mdateStr = Integer.toString(date);
                                if (date < 10) {
                                    mdateStr = "0" + Integer.toString(date);
                                } else {
                                    mdateStr = Integer.toString(date);
                                }
                                values.put("date", obj.getString("year") + "-" + mmonStr + "-" + mdateStr);

                                values.put("doctorId", obj.getString("DoctorID"));
                                values.put("divertStatus", obj.getString("DivertStatus"));
                                values.put("vstatus", obj.getString("VStatus"));
                                values.put("bstatus", obj.getString("Bstatus"));
                                values.put("detail", obj.getString("Detail"));
                                values.put("lastVisit", obj.getString("LastVisit"));
                                values.put("dsd", obj.getString("DSD"));
                                values.put("dcrStatus", obj.getString("Dcr_Status"));
                                values.put("dName", obj.getString("DName"));
                                values.put("areaName", obj.getString("AreaName"));
                                MargApp.getInstance().getDataBase().insert("tbl_Doctor_Detail", values);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        JSONArray jArray = jsonObject.getJSONArray("VisitWith");
                        MargApp.getInstance().getDataBase().deleteTable("mrId", mUserId, "tbl_Visit_With_Details");
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject obj = jArray.getJSONObject(i);
                            try {
                                ContentValues values = new ContentValues();
                                values.put("rowId", obj.getString("RowID"));
                                values.put("visitWith", obj.getString("VisitWith"));
                                // The mrId is taken from mUserId rather than from the element, as
                                // it is in the leave section.
                                values.put("mrId", mUserId);
                                values.put("name", obj.getString("Name"));
                                values.put("month", obj.getString("Month"));
                                values.put("year", obj.getString("Year"));

                                int monInt = UtilClassForValidations.convertToDate(obj.getString("Month"));
                                String mmonStr = "";
                                if (monInt < 10) {
                                    mmonStr = "0" + Integer.toString(monInt);
                                } else {
                                    mmonStr = Integer.toString(monInt);
                                }

                                int date = Integer.parseInt(obj.getString("Date"));
                                String mdateStr = "";
                                if (date < 10) {
                                    mdateStr = "0" + Integer.toString(date);
                                } else {
                                    mdateStr = Integer.toString(date);
                                }
                                values.put("date", obj.getString("Year") + "-" + mmonStr + "-" + mdateStr);
                                MargApp.getInstance().getDataBase().insert("tbl_Visit_With_Details", values);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        JSONArray jArray = jsonObject.getJSONArray("ProductDetail");
                        MargApp.getInstance().getDataBase().deleteTable("mrId", mUserId, "tbl_Product_Detail");
                        for (int i = 0; i < jArray.length(); i++) {
                            String mmonStr = "",  mdateStr = "";
                            JSONObject obj = jArray.getJSONObject(i);
                            try {
                                ContentValues values = new ContentValues();
                                values.put("rowId", obj.getString("RowID"));
                                // Product rows read their MR id from the element's Mr_id field,
                                // while the delete above uses mUserId.
                                values.put("mrId", obj.getString("Mr_id"));
                                values.put("month", obj.getString("month"));
                                values.put("year", obj.getString("year"));

                                int monInt = UtilClassForValidations.convertToDate(obj.getString("month"));
                                if(monInt<10) {
                                    mmonStr = "0"+Integer.toString(monInt);
                                }
                                else {
                                    mmonStr = Integer.toString(monInt);
                                }

                                int date = Integer.parseInt(obj.getString("date"));
                                if(date<10) {
                                    mdateStr = "0"+Integer.toString(date);
                                }
                                else {
                                    mdateStr = Integer.toString(date);
                                }
                                values.put("date", obj.getString("year")+"-"+mmonStr+"-"+mdateStr);

                                values.put("docId", obj.getString("Doc_id"));
                                values.put("prodId", obj.getString("Prod_id"));
                                values.put("product", obj.getString("Product"));
                                MargApp.getInstance().getDataBase().insert("tbl_Product_Detail", values);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        JSONArray jArray = jsonObject.getJSONArray("ChemistStockistDetail");
                        MargApp.getInstance().getDataBase().deleteTable("mrId", mUserId, "tbl_Chemist_Stockist_Detail");
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject obj = jArray.getJSONObject(i);
                            try {
                                ContentValues values = new ContentValues();
                                values.put("rowId", obj.getString("RowID"));
                                values.put("mrId", obj.getString("MRID"));
                                values.put("month", obj.getString("Month"));
                                values.put("year", obj.getString("year"));

                                int monInt = UtilClassForValidations.convertToDate(obj.getString("Month"));
                                String mmonStr = "", mdateStr = "";
                                if (monInt < 10) {
                                    mmonStr = "0" + Integer.toString(monInt);
                                } else {
                                    mmonStr = Integer.toString(monInt);
                                }

                                int date = Integer.parseInt(obj.getString("Date"));

                                if (date < 10) {
                                    mdateStr = "0" + Integer.toString(date);
                                } else {
                                    mdateStr = Integer.toString(date);
                                }
                                values.put("date", obj.getString("year") + "-" + mmonStr + "-" + mdateStr);

                                values.put("chemistId", obj.getString("chemistid"));
                                values.put("authId", obj.getString("Auth_id"));
                                values.put("orderNo", obj.getString("Orderno"));
                                values.put("orderValue", obj.getString("OrderValue"));
                                values.put("detail", obj.getString("Detail"));
                                values.put("dsd", obj.getString("DSD"));
                                values.put("chemistName", obj.getString("ChemistName"));
                                values.put("areaName", obj.getString("AreaName"));
                                values.put("VStatus", obj.getString("VStatus"));
                                MargApp.getInstance().getDataBase().insert("tbl_Chemist_Stockist_Detail", values);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        JSONArray jArray = jsonObject.getJSONArray("SampleGiftDetail");
                        // The delete for sample and gift rows is keyed on userId, and each
                        // element's UserID is copied into both userId and mrId.
                        MargApp.getInstance().getDataBase().deleteTable("userId", mUserId, "tbl_SampleGiftDetail");
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject obj = jArray.getJSONObject(i);
                            try {
                                ContentValues values = new ContentValues();
                                values.put("rowId", obj.getString("RowID"));
                                values.put("userId", obj.getString("UserID"));
                                values.put("mrId", obj.getString("UserID"));
                                values.put("month", obj.getString("Month"));
                                values.put("year", obj.getString("Year"));

                                int monInt = UtilClassForValidations.convertToDate(obj.getString("Month"));
                                String mmonStr = "", mdateStr = "";
                                if(monInt<10) {
                                    mmonStr = "0"+Integer.toString(monInt);
                                }
                                else {
                                    mmonStr = Integer.toString(monInt);
                                }

                                int date = Integer.parseInt(obj.getString("Date"));

                                if(date<10) {
                                    mdateStr = "0"+Integer.toString(date);
                                }
                                else {
                                    mdateStr = Integer.toString(date);
                                }
                                values.put("date", obj.getString("Year")+"-"+mmonStr+"-"+mdateStr);

                                values.put("doctorId", obj.getString("DoctorID"));
                                values.put("productId", obj.getString("ProductID"));
                                values.put("debit", obj.getString("Debit"));
                                values.put("categoryId", obj.getString("CategoryID"));
                                values.put("authId", obj.getString("Auth_id"));
                                MargApp.getInstance().getDataBase().insert("tbl_SampleGiftDetail", values);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        JSONArray jArray = jsonObject.getJSONArray("ExpenseDetail");
                        MargApp.getInstance().getDataBase().deleteTable("mrId", mUserId, "tbl_Expense_Detail");
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject obj = jArray.getJSONObject(i);
                            try {
                                ContentValues values = new ContentValues();
                                values.put("rowId", obj.getString("RowID"));
                                values.put("mrId", obj.getString("mr_id"));
                                values.put("month", obj.getString("month"));
                                values.put("year", obj.getString("year"));

                                int monInt = UtilClassForValidations.convertToDate(obj.getString("month"));
                                String mmonStr = "", mdateStr = "";
                                if(monInt<10) {
                                    mmonStr = "0"+ Integer.toString(monInt);
                                }
                                else {
                                    mmonStr = Integer.toString(monInt);
                                }

                                int date = Integer.parseInt(obj.getString("date"));
                                if(date<10) {
                                    mdateStr = "0"+Integer.toString(date);
                                }
                                else {
                                    mdateStr = Integer.toString(date);
                                }
                                values.put("date", obj.getString("year")+"-"+mmonStr+"-"+mdateStr);

                                values.put("docId", obj.getString("Doc_id"));
                                values.put("amount", obj.getString("Amount"));
                                values.put("details", obj.getString("Details"));
                                values.put("dsd", obj.getString("DSD"));
                                MargApp.getInstance().getDataBase().insert("tbl_Expense_Detail", values);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        JSONArray jArray = jsonObject.getJSONArray("ExtraactivityDetail");
                        MargApp.getInstance().getDataBase().deleteTable("mrId", mUserId, "tbl_Extra_Activity_Details");
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject obj = jArray.getJSONObject(i);
                            try {
                                ContentValues values = new ContentValues();
                                values.put("rowId", obj.getString("RowID"));
                                values.put("mrId", obj.getString("mr_id"));
                                values.put("month", obj.getString("month"));
                                values.put("year", obj.getString("year"));

                                int monInt = UtilClassForValidations.convertToDate(obj.getString("month"));
                                String mmonStr = "", mdateStr = "";
                                if(monInt<10) {
                                    mmonStr = "0"+Integer.toString(monInt);
                                }
                                else {
                                    mmonStr = Integer.toString(monInt);
                                }

                                int date = Integer.parseInt(obj.getString("date"));
                                if(date<10) {
                                    mdateStr = "0"+Integer.toString(date);
                                }
                                else {
                                    mdateStr = Integer.toString(date);
                                }
                                values.put("date", obj.getString("year")+"-"+mmonStr+"-"+mdateStr);

                                values.put("activity", obj.getString("Activity"));
                                values.put("daCat", obj.getString("da_cat"));
                                values.put("detailArea", obj.getString("DetailArea"));
                                values.put("dsd", obj.getString("DSD"));
                                MargApp.getInstance().getDataBase().insert("tbl_Extra_Activity_Details", values);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        JSONArray jArray = jsonObject.getJSONArray("Leavedetail");
                        // Leave ranges are stored exactly as sent. The expansion below parses them
                        // as yyyy-MM-dd.
                        MargApp.getInstance().getDataBase().deleteTable("mrId", mUserId, "tbl_Leave_Detail");
                        for (int i=0; i < jArray.length(); i++) {
                            JSONObject obj = jArray.getJSONObject(i);
                            try {
                                ContentValues values = new ContentValues();
                                values.put("fromDate", obj.getString("From Date"));
                                values.put("toDate", obj.getString("To Date"));
                                values.put("lId", obj.getString("L_id"));
                                values.put("details", obj.getString("Details"));
                                values.put("mrId", mUserId);
                                MargApp.getInstance().getDataBase().insert("tbl_Leave_Detail", values);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {

                        // Runs after the leave table is refilled, so leave_dates gets the
                        // downloaded ranges. This happens on the background thread before
                        // onPostExecute calls loadData, which reads the list.
                        Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("SELECT fromDate,toDate FROM tbl_Leave_Detail WHERE mrId=" + sqlValue(mUserId));

                        if (cursor1.moveToFirst()) {

                            do {
                                String mdate = cursor1.getString(0);
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                Date beginDate = sdf.parse(mdate);
                                Calendar begitCal = Calendar.getInstance();
                                begitCal.setTime(beginDate);
                                Date endDate = sdf.parse(cursor1.getString(1));
                                Calendar endCal = Calendar.getInstance();
                                endCal.setTime(endDate);

                                // every day of the leave period, both ends included
                                while (begitCal.before(endCal) || begitCal.equals(endCal)) {
                                    // Each day of the range, both ends included, is added as
                                    // yyyy-MM-dd text, the same form that loadData compares with.
                                    String date = sdf.format(begitCal.getTime());
                                    leave_dates.add(date);
                                    begitCal.add(Calendar.DAY_OF_MONTH, 1);
                                }

                            } while (cursor1.moveToNext());
                        }
                        cursor1.close();
                    } catch (Exception ex) {
                        // A date that does not parse stops the expansion at that row, and ranges
                        // already added are kept.
                        ex.printStackTrace();
                    }
                    try {
                        JSONArray jArray = jsonObject.getJSONArray("Divertreason");
                        // Divert rows carry no row id and are keyed by the mr_id field of the
                        // element.
                        MargApp.getInstance().getDataBase().deleteTable("mrId", mUserId, "tbl_Divert_Details");
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject obj = jArray.getJSONObject(i);
                            try {
                                ContentValues values = new ContentValues();
                                values.put("mrId", obj.getString("mr_id"));
                                values.put("month", obj.getString("month"));
                                values.put("year", obj.getString("year"));

                                int monInt = UtilClassForValidations.convertToDate(obj.getString("month"));
                                String mmonStr = "", mdateStr = "";
                                if(monInt<10) {
                                    mmonStr = "0"+Integer.toString(monInt);
                                }
                                else {
                                    mmonStr = Integer.toString(monInt);
                                }

                                int date = Integer.parseInt(obj.getString("date"));
                                if(date<10)  {
                                    mdateStr = "0"+Integer.toString(date);
                                }
                                else {
                                    mdateStr = Integer.toString(date);
                                }
                                values.put("date", obj.getString("year")+"-"+mmonStr+"-"+mdateStr);

                                values.put("details", obj.getString("details"));
                                MargApp.getInstance().getDataBase().insert("tbl_Divert_Details", values);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        // The deleted log is applied last, after every table has been refilled, so
                        // the rows it names are removed from the fresh data. Each type code maps
                        // to one table, and a type with no branch is ignored.
                        Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT rowId,type FROM tbl_Deleted_Log WHERE userId=" + sqlValue(mUserId));
                        if (cursor.moveToFirst()) {
                            do {
                                String mDeletedRowId = cursor.getString(0);
                                String mDeletedType = cursor.getString(1);
                                if(mDeletedType.equalsIgnoreCase("Doc")) {
                                    MargApp.getInstance().getDataBase().deleteDCRDetailsRecord(mDeletedRowId,"tbl_Doctor_Detail", mUserId);
                                }
                                else if(mDeletedType.equalsIgnoreCase("SG")) {
                                    MargApp.getInstance().getDataBase().deleteDCRDetailsRecord(mDeletedRowId,"tbl_SampleGiftDetail", mUserId);
                                }
                                else if(mDeletedType.equalsIgnoreCase("Exp")) {
                                    MargApp.getInstance().getDataBase().deleteDCRDetailsRecord(mDeletedRowId,"tbl_Expense_Detail", mUserId);
                                }
                                else if(mDeletedType.equalsIgnoreCase("Pro")) {
                                    MargApp.getInstance().getDataBase().deleteDCRDetailsRecord(mDeletedRowId,"tbl_Product_Detail", mUserId);
                                }
                                else if(mDeletedType.equalsIgnoreCase("ViW")) {
                                    MargApp.getInstance().getDataBase().deleteDCRDetailsRecord(mDeletedRowId,"tbl_Visit_With_Details", mUserId);
                                }
                                else if(mDeletedType.equalsIgnoreCase("Est")) {
                                    MargApp.getInstance().getDataBase().deleteDCRDetailsRecord(mDeletedRowId,"tbl_Extra_Activity_Details", mUserId);
                                }
                                else if(mDeletedType.equalsIgnoreCase("Che")) {
                                    MargApp.getInstance().getDataBase().deleteDCRDetailsRecord(mDeletedRowId,"tbl_Chemist_Stockist_Detail", mUserId);
                                }
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // The result is returned even when it is null. onPostExecute uses mServerResponse to
            // tell the two cases apart before reading it.
            return loginSubmit1;
        }

        @Override
        protected void onPostExecute(CombineDataSet loginSubmit) {
            super.onPostExecute(loginSubmit);

            // If the activity was destroyed during the download, nothing is shown and the screen
            // is not built.
            if(isDestroyed())
            {
                return;
            }

            if(mSweetAlertDialog!=null)
            {
                if(mSweetAlertDialog.isShowing())
                {
                    mSweetAlertDialog.dismiss();
                }
            }
            // No response: only an error dialog is shown. initializeAll and loadData are not
            // called, so the list stays empty and the screen stays open.
            if (mServerResponse.equalsIgnoreCase("No"))
            {
                new SweetAlertDialog(SelectedMRDCRDetails.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText("Server is not reponding / Internet connectivity Issue")
                        .show();

            }

            else if(loginSubmit.getStatus().equalsIgnoreCase("Sucess"))
            {
                // Reaching this branch means mServerResponse is "Yes", so loginSubmit is not null.
                // The sync row written below lets a later offline opening for this MR use the
                // local tables.
                initializeAll();
                try {
                    // If a row for this MR exists, its lastSyncDate is replaced; otherwise a new
                    // row is inserted.
                    Cursor cursor= MargApp.getInstance().getDataBase().getAll("SELECT _id FROM tbl_DCRSyncTime WHERE mrId="+sqlValue(mUserId));

                    if (cursor.moveToFirst()) {
                        do {
                            try {
                                String id = cursor.getString(0);
                                // The time is formatted in the device's default locale date-time
                                // style.
                                String currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());
                                ContentValues contentValues= new ContentValues();
                                contentValues.put("lastSyncDate",currentDateTimeString);
                                MargApp.getInstance().getDataBase().update("tbl_DCRSyncTime",contentValues,"_id",sqlValue(id),"sd",true);
                            }
                            catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        } while (cursor.moveToNext());

                    }
                    else
                    {
                        try {
                            String currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());
                            ContentValues contentValues= new ContentValues();
                            contentValues.put("lastSyncDate",currentDateTimeString);
                            contentValues.put("mrId",mUserId);
                            MargApp.getInstance().getDataBase().insert("tbl_DCRSyncTime",contentValues);
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    cursor.close();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                // loadData runs only after the sync row has been written. A failure while writing
                // that row is only logged and does not stop the list from loading.
                loadData();
            } else {
                // The service replied with a status other than "Sucess": its message is shown as a
                // toast, and the list is not built.
                Toast.makeText(SelectedMRDCRDetails.this, loginSubmit.getMessage(), Toast.LENGTH_LONG).show();
            }

        }
    }
}
