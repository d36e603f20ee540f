/*
 * Shows another user's daily call report for one month, one row per calendar day, built from local
 * SQLite tables that hold that user's downloaded records. The user id comes from the "id" intent
 * extra, and the month and year come from the "month" and "year" extras. When online, onCreate
 * starts the loadDCRDetails task, which downloads the records, replaces this user's rows in each
 * *_Others table, applies the server's deletion log, stamps tbl_DCRSyncTimeManager and then calls
 * loadData on the main thread. When offline, loadData runs directly only if an earlier sync row
 * exists; otherwise a warning dialog closes the screen. loadData turns each day's rows into one
 * ListModel and hands the list to OthersDCRDetailAdapter1.
 */
package sfa.manager.activitymanager.com.manager.activityManager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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

import sfa.manager.activitymanager.com.manager.adapterManager.OthersDCRDetailAdapter1;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.ListModel;
import sfa.marg.utility.UtilClassForValidations;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

public class SelectedOthersDCRDetails extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Static, so the value is shared by every instance and survives past this activity. Each
     * onCreate overwrites it from the "id" extra. The background task and every query in loadData
     * read it, so it must be set before either runs.
     */
    public static String mUserId = "";
    Spinner sp_month, sp_year;
    ListView lv_dcr_details;
    ImageView iv_back;
    SweetAlertDialog mSweetAlertDialog;
    OthersDCRDetailAdapter1 dcrDetailsAdapter;
    String months_array[];
    static int count;
    /**
     * After loadData runs, index 0 holds the previous year and index 1 the current year, both
     * taken from the device clock.
     */
    Integer[] year_array = new Integer[2];
    /**
     * Rows handed to the adapter. loadData appends one per day of the month and does not clear the
     * list first.
     */
    ArrayList<ListModel> listModels = new ArrayList<>();
    /**
     * Working list of planned area ids for the day being built. loadData clears it before each
     * day's plan query.
     */
    ArrayList<String> areaIds = new ArrayList<>();
    ArrayList<String> area_names = new ArrayList<>();
    ArrayList<String> dates = new ArrayList<>();
    ArrayList<String> visit_area_names = new ArrayList<>();
    /**
     * mMonthDate holds the day being built, as yyyy-MM-dd. mMonth and mYear stay strings until
     * loadData parses them with Integer.parseInt.
     */
    String mMonthDate = "", mYear = "", mMonth = "";
    ArrayList<String> leave_dates = new ArrayList<>();
    ArrayList<String> mr_areaIds = new ArrayList<>();
    ArrayList<String> area_ids = new ArrayList<>();
    /**
     * Set to true when tbl_DCRSyncTimeManager has a row for this user. Only this flag allows
     * loadData to run with no network.
     */
    boolean mDownloadStatus = false;
    static int count1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mr_dcr_details1);

        // Binds the back button, the list and the header texts before any data work, so loadData
        // and the dialogs have views to use.
        initializeAll();

        // Must be assigned before the sync-row query below and before the background task, because
        // both read the static field.
        mUserId = getIntent().getStringExtra("id");

        // Kept as strings. A missing or non-numeric extra only fails later, when loadData calls
        // parseInt on it.
        mMonth = getIntent().getStringExtra("month");
        mYear = getIntent().getStringExtra("year");


        try {
            // Any row at all for this user means a sync has completed before. The loop only sets
            // the flag, so the number of rows does not matter.
            Cursor mCursorUser = MargApp.getInstance().getDataBase()
                    .getAll("SELECT _id FROM tbl_DCRSyncTimeManager WHERE asmId=" + sqlLiteral(mUserId));

            if (mCursorUser.moveToFirst()) {
                do {
                    mDownloadStatus = true;
                } while (mCursorUser.moveToNext());
            }
            mCursorUser.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Online, the screen always refreshes from the server first. loadData is then reached only
        // through onPostExecute, and only for a success status.
        if (Utils.haveInternet(SelectedOthersDCRDetails.this)) {
            new loadDCRDetails().execute();
        } else {
            // Offline, cached rows are shown only if an earlier download was recorded. Otherwise
            // there is nothing local to show for this user.
            if (mDownloadStatus) {
                loadData();
            } else {
                // Without network or cached data, pressing the confirm button dismisses the dialog
                // and finishes the activity.
                new SweetAlertDialog(SelectedOthersDCRDetails.this, SweetAlertDialog.WARNING_TYPE)
                        .setContentText("Internet Not available!")
                        .setConfirmText("Ok")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                finish();
                            }
                        }).show();
            }
        }
    }

    /**
     * Moves a Calendar for the current time back one year and reads its year, so for a current
     * year N it returns N-1. Accessing YEAR through the instance reads the static Calendar.YEAR
     * constant.
     */
    private static int getPreviousYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);
        return calendar.get(calendar.YEAR);
    }

    /**
     * Builds a quoted SQL string literal for concatenation into queries. sqlEscapeString wraps the
     * text in single quotes and doubles any embedded quote, so ab'c becomes 'ab''c'.
     * String.valueOf turns a null id into the text "null", giving 'null' rather than SQL NULL.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Called from onCreate and again at the end of loadData. Each call re-finds the views,
     * re-registers the back listener and re-reads the "UserName" and "CompanyName" preferences
     * into the header.
     */
    public void initializeAll() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        lv_dcr_details = (ListView) findViewById(R.id.lv_dcr_details);
        TextView tvCompanyName = (TextView) findViewById(R.id.cmpName);
        TextView tvUserFullName = (TextView) findViewById(R.id.userFullName);
        // Any exception from the preference reads is printed and swallowed, so the header keeps
        // whatever text the layout gave it.
        try {
            tvUserFullName.setText(MargApp.getInstance().getPreferences("UserName", null));
            tvCompanyName.setText(MargApp.getInstance().getPreferences("CompanyName", null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // The back icon is the only view registered with this listener, so any other click does
        // nothing.
        if (view == iv_back) {
            finish();
        }
    }


    /**
     * Runs on the main thread and issues more than ten queries for each day of the month, plus one
     * per planned area. Each day gets the planned areas, the visited areas, an activity marker,
     * the doctor count, the two distinct stockist counts, the dsd values and the visit-with names.
     * It then builds the adapter from all the rows. It relies on mYear, mMonth and mUserId being
     * set first.
     */
    public void loadData() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        // clear() resets every Calendar field, so only the year, month and day 1 set next take
        // effect. The time stays at midnight, and format() gives plain day strings.
        cal.clear();
        // Calendar months are zero-based, so the month extra is used as an index: "0" is January
        // and "11" is December. For example, "1" gives February, which has 28 or 29 days depending
        // on the year.
        cal.set(Integer.parseInt(mYear), Integer.parseInt(mMonth), 1);

        // Number of rows to build. For month index 3 (April) this is 30, so the loop runs 30
        // times.
        int totalDaysOfMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

        for (int i = 1; i <= totalDaysOfMonth; i++) {

            ListModel listModel = new ListModel();
            // cal is advanced by one day at the end of each pass, so on pass i this formats the
            // i-th day of the month.
            mMonthDate = sdf.format(cal.getTime());
            listModel.setDate(mMonthDate);


            try {

                Cursor mCursor = MargApp.getInstance().getDataBase()
                        .getAll("SELECT  AreaId FROM tbl_hirarchy where UserID=" + sqlLiteral(mUserId));
                if (mCursor.moveToFirst()) {
                    do {
                        String mAreaIds[] = mCursor.getString(0).split(",");
                        for (int k = 0; k < mAreaIds.length; k++) {
                            mr_areaIds.add(mAreaIds[k]);
                        }
                    } while (mCursor.moveToNext());

                }
                mCursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The plan table is matched on the date converted by Utils.newFormat1, while every
            // other table here is matched on the yyyy-MM-dd string itself.
            String mParseTpDate = Utils.newFormat1(mMonthDate);

            try {

                Cursor mCursor = MargApp.getInstance().getDataBase()
                        .getAll("SELECT DISTINCT AreaID FROM tbl_ManagerTPList WHERE Date =" + sqlLiteral(mParseTpDate) + " AND ASMID=" + sqlLiteral(mUserId));

                // Cleared per day so that area ids planned for earlier days do not leak into this
                // day's planned names.
                areaIds.clear();

                if (mCursor.moveToFirst()) {
                    do {
                        areaIds.add(mCursor.getString(0));
                    } while (mCursor.moveToNext());

                }
                mCursor.close();

                String mTpAreaName = "";

                // Each planned area id is resolved to its name with its own query. The names are
                // joined with a trailing comma, and a failed lookup just leaves that area out.
                for (int k = 0; k < areaIds.size(); k++) {
                    try {
                        Cursor mAreaCursor = MargApp.getInstance().getDataBase()
                                .getAll("SELECT  AreaName FROM tbl_areaalist where AreaID=" + sqlLiteral(areaIds.get(k)));
                        if (mAreaCursor.moveToFirst()) {
                            do {

                                mTpAreaName = mTpAreaName + mAreaCursor.getString(0) + ",";

                            } while (mAreaCursor.moveToNext());
                        }
                        mAreaCursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Drops the trailing comma, so "A,B," becomes "A,B". A day with no planned areas
                // gets an empty string.
                listModel.setTp_area(mTpAreaName.length() > 0 ? mTpAreaName.substring(0, mTpAreaName.length() - 1) : "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Collects visited area names from three sources in order: doctor rows, stockist rows
            // with vStatus '0', then rows with vStatus '1'. Each name gets a trailing comma, and
            // the same name can appear from more than one source.
            String mAreaName = "";

            try {

                Cursor mCursor = MargApp.getInstance().getDataBase()
                        .getAll("SELECT DISTINCT areaName FROM tbl_Doctor_Detail_Others WHERE date ='" + mMonthDate + "' AND asmId=" + sqlLiteral(mUserId));
                if (mCursor.moveToFirst()) {
                    do {
                        mAreaName = mAreaName + mCursor.getString(0) + ",";
                    } while (mCursor.moveToNext());

                }
                mCursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {

                Cursor mCursor = MargApp.getInstance().getDataBase()
                        .getAll("SELECT DISTINCT areaName FROM tbl_Chemist_Stockist_Detail_Others WHERE date ='" + mMonthDate + "' AND vStatus='0' AND asmId=" + sqlLiteral(mUserId));
                if (mCursor.moveToFirst()) {
                    do {
                        mAreaName = mAreaName + mCursor.getString(0) + ",";
                    } while (mCursor.moveToNext());

                }
                mCursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {

                Cursor mCursor = MargApp.getInstance().getDataBase()
                        .getAll("SELECT DISTINCT areaName FROM tbl_Chemist_Stockist_Detail_Others WHERE date ='" + mMonthDate + "' AND vStatus='1' AND asmId=" + sqlLiteral(mUserId));
                if (mCursor.moveToFirst()) {
                    do {
                        mAreaName = mAreaName + mCursor.getString(0) + ",";
                    } while (mCursor.moveToNext());

                }
                mCursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // split drops trailing empty strings but keeps empty strings between adjacent commas.
            // Those are filtered out below. A name that itself contains a comma ends up as
            // separate parts.
            String[] arr = mAreaName.split(",");

            // Drop duplicate area names
            for (int k = 0; k < arr.length; k++) {
                // A null entry marks a duplicate already removed. Skipping it avoids calling
                // equals on null, and the pairwise scan keeps each name's first position. For
                // example, "X,Y,X" leaves X and Y in that order.
                if (arr[k] != null) {
                    for (int j = k + 1; j < arr.length; j++) {
                        if (arr[k].equals(arr[j])) {
                            arr[j] = null;
                        }
                    }
                }
            }
            String mUniqueAreaName = "";

            for (int k = 0; k < arr.length; k++) {

                // Rebuilds the list from the surviving entries only. Removed duplicates and empty
                // pieces from adjacent commas are left out.
                if (arr[k] != null && !arr[k].equals("")) {
                    mUniqueAreaName = mUniqueAreaName + arr[k] + ",";
                }
            }


            String mActivity = "";

            try {


                // For an activity name starting with 'M', only that first letter is added, so the
                // ea value becomes "M" repeated once per distinct such activity. When no visited
                // area was found, the first activity name read becomes the area text. After that
                // the area text is no longer empty, so later rows do not change it.
                Cursor mCursor = MargApp.getInstance().getDataBase()
                        .getAll("SELECT  distinct activity FROM tbl_Extra_Activity_Details_Others WHERE date ='" + mMonthDate + "' AND asmId=" + sqlLiteral(mUserId));

                if (mCursor.moveToFirst()) {
                    do {
                        try {
                            // An empty activity string makes charAt(0) throw, and a null makes it
                            // throw a NullPointerException. The inner catch then skips that row,
                            // including the area fallback, and the loop moves on.
                            String mActivityName = mCursor.getString(0);
                            if (mActivityName.charAt(0) == 'M') {
                                mActivity = mActivity + mActivityName.substring(0, 1) + ",";
                            }
                            if (mUniqueAreaName.equals("")) {
                                mUniqueAreaName = mUniqueAreaName + mCursor.getString(0) + ",";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } while (mCursor.moveToNext());

                }
                mCursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            int mDoctorValues = 0;
            try {
                // COUNT returns exactly one row, so the loop assigns once. It counts every doctor
                // row for the day, not distinct doctors.
                Cursor mCursor = MargApp.getInstance().getDataBase()
                        .getAll("SELECT COUNT(doctorId) FROM tbl_Doctor_Detail_Others  WHERE date ='" + mMonthDate + "' AND asmId=" + sqlLiteral(mUserId));

                if (mCursor.moveToFirst()) {
                    do {
                        mDoctorValues = mCursor.getInt(0);
                    } while (mCursor.moveToNext());

                }
                mCursor.close();

            } catch (Exception big) {

                big.printStackTrace();
            }

            // Distinct vId counts: mCvValues counts rows with vStatus '1' and mSvValues counts
            // rows with vStatus '0'. vStatus is filled from the server's "V_Status" field during
            // download.
            int mSvValues = 0;
            int mCvValues = 0;
            try {
                Cursor mCursor = MargApp.getInstance().getDataBase()
                        .getAll("SELECT COUNT(DISTINCT vId) FROM tbl_Chemist_Stockist_Detail_Others  WHERE date ='" + mMonthDate + "' AND vStatus='1' AND asmId=" + sqlLiteral(mUserId));

                if (mCursor.moveToFirst()) {
                    do {
                        mCvValues = mCursor.getInt(0);
                    } while (mCursor.moveToNext());

                }
                mCursor.close();

            } catch (Exception big) {

                big.printStackTrace();
            }

            try {
                Cursor mCursor = MargApp.getInstance().getDataBase()
                        .getAll("SELECT COUNT(DISTINCT vId) FROM tbl_Chemist_Stockist_Detail_Others  WHERE date ='" + mMonthDate + "' AND vStatus='0' AND asmId=" + sqlLiteral(mUserId));

                if (mCursor.moveToFirst()) {
                    do {
                        mSvValues = mCursor.getInt(0);
                    } while (mCursor.moveToNext());
                }
                mCursor.close();

            } catch (Exception big) {
                big.printStackTrace();
            }


            String mDSD = "";
            try {

                // UNION merges the dsd values from the doctor, stockist, extra-activity and
                // expense tables for the day. Each distinct value appears only once before being
                // joined with commas.
                Cursor mCursor = MargApp.getInstance().getDataBase()
                        .getAll("Select distinct dsd from tbl_Doctor_Detail_Others where date='" + mMonthDate + "' AND asmId=" + sqlLiteral(mUserId) + " " +
                                "union Select distinct dsd from tbl_Chemist_Stockist_Detail_Others where date='" + mMonthDate + "' AND asmId=" + sqlLiteral(mUserId) + " " +
                                "union Select distinct dsd from tbl_Extra_Activity_Details_Others where date='" + mMonthDate + "' AND asmId=" + sqlLiteral(mUserId) + " " +
                                "union Select distinct dsd from tbl_Expense_Detail_Others where date='" + mMonthDate + "' AND asmId=" + sqlLiteral(mUserId) + " ");
                if (mCursor.moveToFirst()) {
                    do {
                        mDSD = mDSD + mCursor.getString(0) + ",";
                    } while (mCursor.moveToNext());

                }
                mCursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }


            String mVisitWithName = "";
            try {
                Cursor mCursor = MargApp.getInstance().getDataBase()
                        .getAll("SELECT distinct name,status FROM tbl_Visit_With_Details_Others WHERE date ='" + mMonthDate + "' AND asmId=" + sqlLiteral(mUserId));
                if (mCursor.moveToFirst()) {
                    do {
                        // A partner whose status is "1" gets the suffix "[Deactive]". Any other
                        // status shows the name alone.
                        if (mCursor.getString(1).equals("1")) {
                            mVisitWithName = mVisitWithName + mCursor.getString(0) + "[Deactive],";
                        } else {
                            mVisitWithName = mVisitWithName + mCursor.getString(0) + ",";
                        }

                    } while (mCursor.moveToNext());

                }
                mCursor.close();

            } catch (Exception big) {
                big.printStackTrace();
            }

            // The de-duplicated visited areas, without the trailing comma.
            listModel.setArea(mUniqueAreaName.length() > 0 ? mUniqueAreaName.substring(0, mUniqueAreaName.length() - 1) : "");
            // Shows the partner names when there are any. Otherwise the value is "Individual" if
            // any doctor or stockist area was recorded that day, judged on mAreaName before
            // de-duplication, and empty if none was. For example, a day with one doctor visit and
            // no partner shows "Individual".
            if (mVisitWithName.length() > 0) {
                listModel.setVs(mVisitWithName.substring(0, mVisitWithName.length() - 1));
            } else {
                if (mAreaName.length() > 0) {
                    listModel.setVs("Individual");
                } else {
                    listModel.setVs("");
                }
            }
            listModel.setDv(String.valueOf(mDoctorValues));
            listModel.setCv(String.valueOf(mCvValues));
            listModel.setSv(String.valueOf(mSvValues));
            // Holds the run of "M" letters built above, with the trailing comma removed.
            listModel.setEa(mActivity.length() > 0 ? mActivity.substring(0, mActivity.length() - 1) : "");
            listModel.setDsd(mDSD.length() > 0 ? mDSD.substring(0, mDSD.length() - 1) : "");
            listModels.add(listModel);
            // Adding to DAY_OF_YEAR would roll into the next month. The loop bound stops after the
            // last day, so only this month's days are built.
            cal.add(Calendar.DAY_OF_YEAR, 1);
        }

        // Filled once the rows are built: the month names from resources, and year_array set to
        // the previous year followed by the current one.
        months_array = getResources().getStringArray(R.array.months);
        int year1 = Calendar.getInstance().get(Calendar.YEAR);
        int year2 = getPreviousYear();
        year_array[1] = year1;
        year_array[0] = year2;

        // Second binding of the views and header, so the list view and header are current before
        // the adapter is attached.
        initializeAll();

        // A new adapter is built over the accumulated listModels each time this method runs, and
        // it replaces any adapter already on the list.
        dcrDetailsAdapter = new OthersDCRDetailAdapter1(SelectedOthersDCRDetails.this, R.layout.other_dcr_details_item, listModels);
        lv_dcr_details.setAdapter(dcrDetailsAdapter);
    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, final View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Downloads this user's records off the main thread and rewrites the local *_Others tables,
     * then lets onPostExecute record the sync time and build the list. mServerResponse stays "No"
     * unless the web service returns a non-null result, and it tells onPostExecute which dialog to
     * show.
     */
    class loadDCRDetails extends AsyncTask<String, Integer, CombineDataSet> {
        String mServerResponse = "No";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The back key can cancel the progress dialog but a touch outside cannot. Cancelling
            // only hides the dialog; the task keeps running.
            mSweetAlertDialog = new SweetAlertDialog(SelectedOthersDCRDetails.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait..");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(String... strings) {
            // Network call on the worker thread. A null result means no response, and it is passed
            // straight to onPostExecute, which shows the failure dialog.
            CombineDataSet combineDataSet = WebServices.loadDCRDetails(mUserId, "", "2");
            if (combineDataSet == null) {
                mServerResponse = "No";
                return combineDataSet;
            } else {
                mServerResponse = "Yes";
            }
            // Only a status equal to "Sucess", ignoring case, triggers the table rewrite. Any
            // other status returns the result untouched, and onPostExecute toasts its message.
            if (combineDataSet.getStatus().equalsIgnoreCase("Sucess")) {
                JSONObject getJsonObj = combineDataSet.getJosnObj();
                try {
                    // Every section below follows one pattern. getJSONArray throws when the key is
                    // absent, which skips that section before its delete runs, so the old rows
                    // stay. Otherwise the user's rows are deleted and each item is inserted inside
                    // its own try, so one bad item is skipped without losing the rest.
                    JSONArray jsonArray = getJsonObj.getJSONArray("deletedlog");
                    MargApp.getInstance().getDataBase().deleteTable("asmId", mUserId, "tbl_Deleted_Log_Others");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        try {
                            ContentValues cv = new ContentValues();
                            cv.put("rowId", jsonObject.getString("RowID"));
                            cv.put("userId", jsonObject.getString("UserID"));
                            cv.put("type", jsonObject.getString("Type"));
                            // asmId is taken from the item's UserID, not from mUserId. Later reads
                            // with asmId=mUserId find these rows only when the two agree.
                            cv.put("asmId", jsonObject.getString("UserID"));
                            MargApp.getInstance().getDataBase().insert("tbl_Deleted_Log_Others", cv);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                try {
                    JSONArray jsonArray = getJsonObj.getJSONArray("DoctorDetail");
                    MargApp.getInstance().getDataBase().deleteTable("asmId", mUserId, "tbl_Doctor_Detail_Others");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        try {
                            ContentValues cv = new ContentValues();
                            cv.put("rowId", jsonObject.getString("RowID"));
                            // Doctor rows take asmId from the item's "Asm_id", while the delete
                            // above used mUserId.
                            cv.put("asmId", jsonObject.getString("Asm_id"));
                            cv.put("month", jsonObject.getString("Month"));
                            cv.put("year", jsonObject.getString("Year"));
                            // The number from UtilClassForValidations.convertToDate and the day
                            // are each zero-padded to two digits, so the stored date is yyyy-MM-dd
                            // as loadData queries it. For example, month 3 and day "7" give
                            // Y-03-07 for year Y.
                            int mMonthNumber = UtilClassForValidations.convertToDate(jsonObject.getString("Month"));
                            String mActualMonth;
                            if (mMonthNumber < 10) {
                                mActualMonth = "0" + Integer.toString(mMonthNumber);
                            } else {
                                mActualMonth = Integer.toString(mMonthNumber);
                            }
                            // A non-numeric "Date" makes parseInt throw NumberFormatException,
                            // which the per-item catch handles, so that doctor row is skipped.
                            int mDate = Integer.parseInt(jsonObject.getString("Date"));
                            String mActualDate;
                            if (mDate < 10) {
                                mActualDate = "0" + Integer.toString(mDate);
                            } else {
                                mActualDate = Integer.toString(mDate);
                            }
                            cv.put("date", jsonObject.getString("Year") + "-" + mActualMonth + "-" + mActualDate);
                            cv.put("doctorId", jsonObject.getString("Doc_id"));
                            cv.put("remark", jsonObject.getString("Remark"));
                            cv.put("dsd", jsonObject.getString("DSD"));
                            cv.put("dName", jsonObject.getString("DName"));
                            cv.put("areaName", jsonObject.getString("AreaName"));
                            MargApp.getInstance().getDataBase().insert("tbl_Doctor_Detail_Others", cv);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    JSONArray jsonArray = getJsonObj.getJSONArray("VisitWith");
                    MargApp.getInstance().getDataBase().deleteTable("asmId", mUserId, "tbl_Visit_With_Details_Others");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        try {
                            ContentValues cv = new ContentValues();
                            cv.put("rowId", jsonObject.getString("RowID"));
                            // Visit-with rows are stored under mUserId, matching the asmId filter
                            // that loadData uses for them.
                            cv.put("asmId", mUserId);
                            cv.put("visitWith", jsonObject.getString("VisitWith"));
                            cv.put("name", jsonObject.getString("Name"));
                            cv.put("month", jsonObject.getString("Month"));
                            cv.put("year", jsonObject.getString("Year"));
                            int mMonthNumber = UtilClassForValidations.convertToDate(jsonObject.getString("Month"));
                            String mActualMonth;
                            if (mMonthNumber < 10) {
                                mActualMonth = "0" + Integer.toString(mMonthNumber);
                            } else {
                                mActualMonth = Integer.toString(mMonthNumber);
                            }
                            int mDate = Integer.parseInt(jsonObject.getString("Date"));
                            String mActualDate;
                            if (mDate < 10) {
                                mActualDate = "0" + Integer.toString(mDate);
                            } else {
                                mActualDate = Integer.toString(mDate);
                            }
                            cv.put("date", jsonObject.getString("Year") + "-" + mActualMonth + "-" + mActualDate);
                            // This status is what loadData compares to "1" to mark a partner with
                            // "[Deactive]".
                            cv.put("status", jsonObject.getString("Status"));
                            MargApp.getInstance().getDataBase().insert("tbl_Visit_With_Details_Others", cv);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    JSONArray jsonArray = getJsonObj.getJSONArray("ChemistStockistDetail");
                    MargApp.getInstance().getDataBase().deleteTable("asmId", mUserId, "tbl_Chemist_Stockist_Detail_Others");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        try {
                            ContentValues cv = new ContentValues();
                            cv.put("rowId", jsonObject.getString("RowID"));
                            cv.put("asmId", jsonObject.getString("Asm_id"));
                            cv.put("month", jsonObject.getString("Month"));
                            cv.put("year", jsonObject.getString("Year"));
                            int mMonthNumber = UtilClassForValidations.convertToDate(jsonObject.getString("Month"));
                            String mActualMonth;
                            if (mMonthNumber < 10) {
                                mActualMonth = "0" + Integer.toString(mMonthNumber);
                            } else {
                                mActualMonth = Integer.toString(mMonthNumber);
                            }
                            int mDate = Integer.parseInt(jsonObject.getString("Date"));
                            String mActualDate;
                            if (mDate < 10) {
                                mActualDate = "0" + Integer.toString(mDate);
                            } else {
                                mActualDate = Integer.toString(mDate);
                            }
                            cv.put("date", jsonObject.getString("Year") + "-" + mActualMonth + "-" + mActualDate);
                            cv.put("vId", jsonObject.getString("V_id"));
                            cv.put("oNo", jsonObject.getString("O_No"));
                            cv.put("oValue", jsonObject.getString("O_Value"));
                            cv.put("remark", jsonObject.getString("Remark"));
                            // vStatus comes from "V_Status" and drives loadData's cv/sv split.
                            // v_Status stores the separate "VStatus" field and is not read in this
                            // class.
                            cv.put("vStatus", jsonObject.getString("V_Status"));
                            cv.put("v_Status", jsonObject.getString("VStatus"));
                            cv.put("dsd", jsonObject.getString("DSD"));
                            cv.put("chemistName", jsonObject.getString("ChemistName"));
                            cv.put("areaName", jsonObject.getString("AreaName"));
                            MargApp.getInstance().getDataBase().insert("tbl_Chemist_Stockist_Detail_Others", cv);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    JSONArray jsonArray = getJsonObj.getJSONArray("SampleGiftDetail");
                    // Sample and gift rows are not read by loadData. Here they are only replaced,
                    // and they are pruned by the "SG" entries of the deletion log below.
                    MargApp.getInstance().getDataBase().deleteTable("asmId", mUserId, "tbl_SampleGiftDetail_Others");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        try {
                            ContentValues cv = new ContentValues();
                            cv.put("rowId", jsonObject.getString("RowID"));
                            cv.put("userId", jsonObject.getString("UserID"));
                            cv.put("month", jsonObject.getString("Month"));
                            cv.put("year", jsonObject.getString("Year"));
                            cv.put("asmId", jsonObject.getString("UserID"));
                            int mMonthNumber = UtilClassForValidations.convertToDate(jsonObject.getString("Month"));
                            String mActualMonth;
                            if (mMonthNumber < 10) {
                                mActualMonth = "0" + Integer.toString(mMonthNumber);
                            } else {
                                mActualMonth = Integer.toString(mMonthNumber);
                            }
                            int mDate = Integer.parseInt(jsonObject.getString("Date"));
                            String mActualDate;
                            if (mDate < 10) {
                                mActualDate = "0" + Integer.toString(mDate);
                            } else {
                                mActualDate = Integer.toString(mDate);
                            }
                            cv.put("date", jsonObject.getString("Year") + "-" + mActualMonth + "-" + mActualDate);
                            cv.put("doctorId", jsonObject.getString("DoctorID"));
                            cv.put("productId", jsonObject.getString("ProductID"));
                            cv.put("debit", jsonObject.getString("Debit"));
                            cv.put("categoryId", jsonObject.getString("CategoryID"));
                            cv.put("vStatus", jsonObject.getString("V_Status"));
                            MargApp.getInstance().getDataBase().insert("tbl_SampleGiftDetail_Others", cv);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    JSONArray jsonArray = getJsonObj.getJSONArray("ExpenseDetail");
                    // Expense items use lowercase keys "month", "year" and "date", unlike the
                    // capitalised keys of the doctor, visit-with, stockist and sample sections. In
                    // loadData this table contributes only dsd values.
                    MargApp.getInstance().getDataBase().deleteTable("asmId", mUserId, "tbl_Expense_Detail_Others");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        try {
                            ContentValues cv = new ContentValues();
                            cv.put("rowId", jsonObject.getString("RowID"));
                            cv.put("mrId", jsonObject.getString("mr_id"));
                            cv.put("asmId", mUserId);
                            cv.put("month", jsonObject.getString("month"));
                            cv.put("year", jsonObject.getString("year"));
                            int mMonthNumber = UtilClassForValidations.convertToDate(jsonObject.getString("month"));
                            String mActualMonth;
                            if (mMonthNumber < 10) {
                                mActualMonth = "0" + Integer.toString(mMonthNumber);
                            } else {
                                mActualMonth = Integer.toString(mMonthNumber);
                            }
                            int mDate = Integer.parseInt(jsonObject.getString("date"));
                            String mActualDate;
                            if (mDate < 10) {
                                mActualDate = "0" + Integer.toString(mDate);
                            } else {
                                mActualDate = Integer.toString(mDate);
                            }
                            cv.put("date", jsonObject.getString("year") + "-" + mActualMonth + "-" + mActualDate);
                            cv.put("docId", jsonObject.getString("Doc_id"));
                            cv.put("amount", jsonObject.getString("Amount"));
                            cv.put("details", jsonObject.getString("Details"));
                            cv.put("dsd", jsonObject.getString("DSD"));
                            MargApp.getInstance().getDataBase().insert("tbl_Expense_Detail_Others", cv);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    JSONArray jsonArray = getJsonObj.getJSONArray("ExtraactivityDetail");
                    // Uses the same lowercase keys as expenses. The activity text stored here is
                    // what loadData scans for names starting with 'M'.
                    MargApp.getInstance().getDataBase().deleteTable("asmId", mUserId, "tbl_Extra_Activity_Details_Others");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        try {
                            ContentValues cv = new ContentValues();
                            cv.put("rowId", jsonObject.getString("RowID"));
                            cv.put("mrId", jsonObject.getString("mr_id"));
                            cv.put("asmId", mUserId);
                            cv.put("month", jsonObject.getString("month"));
                            cv.put("year", jsonObject.getString("year"));
                            int mMonthNumber = UtilClassForValidations.convertToDate(jsonObject.getString("month"));
                            String mActualMonth;
                            if (mMonthNumber < 10) {
                                mActualMonth = "0" + Integer.toString(mMonthNumber);
                            } else {
                                mActualMonth = Integer.toString(mMonthNumber);
                            }
                            int mDate = Integer.parseInt(jsonObject.getString("date"));
                            String mActualDate;
                            if (mDate < 10) {
                                mActualDate = "0" + Integer.toString(mDate);
                            } else {
                                mActualDate = Integer.toString(mDate);
                            }
                            cv.put("date", jsonObject.getString("year") + "-" + mActualMonth + "-" + mActualDate);
                            cv.put("activity", jsonObject.getString("Activity"));
                            cv.put("daCat", jsonObject.getString("da_cat"));
                            cv.put("detailArea", jsonObject.getString("DetailArea"));
                            cv.put("dsd", jsonObject.getString("DSD"));
                            MargApp.getInstance().getDataBase().insert("tbl_Extra_Activity_Details_Others", cv);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // The divert reasons DCRDateWiseDetails2 shows for a day, as the MR screen keeps them.
                    JSONArray jsonArray = getJsonObj.getJSONArray("Divertreason");
                    // This table is keyed by mr_id rather than asmId. The delete uses mUserId,
                    // while each inserted row takes mr_id from the item.
                    MargApp.getInstance().getDataBase().deleteTable("mr_id", mUserId, "tbl_Divert_Details_Others");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        try {
                            ContentValues cv = new ContentValues();
                            cv.put("mr_id", jsonObject.getString("mr_id"));
                            cv.put("month", jsonObject.getString("month"));
                            cv.put("year", jsonObject.getString("year"));
                            int mMonthNumber = UtilClassForValidations.convertToDate(jsonObject.getString("month"));
                            int mDate = Integer.parseInt(jsonObject.getString("date"));
                            // The same two-digit padding as the other sections, written inline
                            // with conditional expressions.
                            cv.put("date", jsonObject.getString("year") + "-" + (mMonthNumber < 10 ? "0" : "") + mMonthNumber
                                    + "-" + (mDate < 10 ? "0" : "") + mDate);
                            cv.put("details", jsonObject.getString("details"));
                            MargApp.getInstance().getDataBase().insert("tbl_Divert_Details_Others", cv);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs after every section has been re-inserted, so rows listed in the fresh
                // deletion log are removed from the new data. Run earlier, the inserts would bring
                // those rows back. Type codes not matched below, such as any for the divert table,
                // are ignored.
                try {

                    Cursor mCursor = MargApp.getInstance().getDataBase()
                            .getAll("SELECT rowId,type FROM tbl_Deleted_Log_Others WHERE asmId=" + sqlLiteral(mUserId));
                    if (mCursor.moveToFirst()) {
                        do {

                            String rowId = mCursor.getString(0);
                            String type = mCursor.getString(1);
                            // Matching ignores case, so "doc" and "DOC" both reach the doctor
                            // table. Each matched entry passes its row id, table and user id to
                            // deleteDCRDetailsRecordManager.
                            if (type.equalsIgnoreCase("Doc")) {
                                MargApp.getInstance().getDataBase().deleteDCRDetailsRecordManager(rowId, "tbl_Doctor_Detail_Others", mUserId);
                            } else if (type.equalsIgnoreCase("SG")) {
                                MargApp.getInstance().getDataBase().deleteDCRDetailsRecordManager(rowId, "tbl_SampleGiftDetail_Others", mUserId);
                            } else if (type.equalsIgnoreCase("Exp")) {
                                MargApp.getInstance().getDataBase().deleteDCRDetailsRecordManager(rowId, "tbl_Expense_Detail_Others", mUserId);
                            } else if (type.equalsIgnoreCase("ViW")) {
                                MargApp.getInstance().getDataBase().deleteDCRDetailsRecordManager(rowId, "tbl_Visit_With_Details_Others", mUserId);
                            } else if (type.equalsIgnoreCase("Est")) {
                                MargApp.getInstance().getDataBase().deleteDCRDetailsRecordManager(rowId, "tbl_Extra_Activity_Details_Others", mUserId);
                            } else if (type.equalsIgnoreCase("Che")) {
                                MargApp.getInstance().getDataBase().deleteDCRDetailsRecordManager(rowId, "tbl_Chemist_Stockist_Detail_Others", mUserId);
                            }

                        } while (mCursor.moveToNext());

                    }
                    mCursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return combineDataSet;
        }

        @Override
        protected void onPostExecute(CombineDataSet combineDataSet) {
            super.onPostExecute(combineDataSet);
            // The activity may have been closed while the download ran. Returning here avoids
            // showing dialogs or touching views on a destroyed window.
            if (isDestroyed()) {
                return;
            }
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            // "No" is set only when the web service returned null, so combineDataSet is not null
            // in the else branch.
            if (mServerResponse.equalsIgnoreCase("No")) {
                new SweetAlertDialog(SelectedOthersDCRDetails.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding)).show();
            } else {
                // On success, the sync time is recorded before the list is built, so a later
                // offline visit finds mDownloadStatus true.
                if (combineDataSet.getStatus().equalsIgnoreCase("Sucess")) {
                    try {
                        Cursor mCursor = MargApp.getInstance().getDataBase()
                                .getAll("SELECT _id FROM tbl_DCRSyncTimeManager where asmId=" + sqlLiteral(mUserId));

                        // Existing sync rows for this user are each updated with the new time,
                        // matched by their _id.
                        if (mCursor.moveToFirst()) {
                            do {
                                try {
                                    String id = mCursor.getString(0);
                                    // The time is stored as text in the device's default date-time
                                    // format and is not parsed anywhere in this class.
                                    String mSyncTime = DateFormat.getDateTimeInstance().format(new Date());
                                    ContentValues cv = new ContentValues();
                                    cv.put("lastSyncDate", mSyncTime);
                                    MargApp.getInstance().getDataBase().update("tbl_DCRSyncTimeManager", cv, "_id", "'" + id + "'", "sd", true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } while (mCursor.moveToNext());
                        } else {

                            // First sync for this user, so one new row is inserted. Without it, a
                            // later offline visit would close the screen instead of showing cached
                            // data.
                            try {
                                String mSyncTime = DateFormat.getDateTimeInstance().format(new Date());
                                ContentValues cv = new ContentValues();
                                cv.put("lastSyncDate", mSyncTime);
                                cv.put("asmId", mUserId);
                                MargApp.getInstance().getDataBase().insert("tbl_DCRSyncTimeManager", cv);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        mCursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Builds the rows on the main thread from the tables just rewritten. It also
                    // runs when the sync stamp failed, since that failure is only printed.
                    loadData();
                } else {
                    // A non-success status shows the server's message in a toast, no adapter is
                    // set and the list stays empty.
                    Toast.makeText(SelectedOthersDCRDetails.this, combineDataSet.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

}
