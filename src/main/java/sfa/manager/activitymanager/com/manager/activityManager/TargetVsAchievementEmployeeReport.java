/*
 * Shows a per-employee list of targets against achievements for a chosen year and period type, and
 * opens a detail screen for the employee whose row is tapped. The company and user ids are read
 * once from the local database in onCreate. After that, choosing a year in the spinner or a period
 * in the radio group stores the choice in mYear or mReportType and starts
 * loadTargetAchievementEmployeeReportDetails. That task reads those fields on a worker thread,
 * parses rows into its own list, and then on the main thread copies them into achievementDetails1
 * and binds a new adapter. Row taps index achievementDetails1 by position, so it must always be
 * the list the shown adapter wraps.
 */
package sfa.manager.activitymanager.com.manager.activityManager;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

import sfa.manager.activitymanager.com.manager.adapterManager.TargetVsAchievementEmployeeDetailsAdapter;
import sfa.marg.Calendar.Utils;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.com.margnewsfa.TargetVsAchievementManager;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.TargetAchievementDetail;
import sfa.marg.webservice.WebServices;

public class TargetVsAchievementEmployeeReport extends AppCompatActivity implements AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener {
    Spinner sp_year;
    String[] year_array;
    ListView lv_employee_details;
    /**
     * Backing list for the list view adapter. Its contents are replaced after every load with a
     * non-null response, and it is indexed by row position when a row is tapped.
     */
    ArrayList<TargetAchievementDetail> achievementDetails1 = new ArrayList<>();
    TargetVsAchievementEmployeeDetailsAdapter achievementDetails;
    RadioGroup rg_target_type;
    RadioButton rb_yearly, rb_monthly, rb_quarterly;

    /**
     * Set from the last row of tbl_userdetail_manager. It stays empty if the table has no rows or
     * the query throws.
     */
    String mCompanyId = "";
    String mUserId = "";
    /**
     * Period code sent to the web service and passed on to the detail screen: "y" for yearly, "m"
     * for monthly and "q" for quarterly, set in onCheckedChanged.
     */
    String mReportType = "y";
    /**
     * Overwritten in onItemSelected with the spinner's selected text before that selection's load
     * starts.
     */
    String mYear = "2019";
    LinearLayout ll_back;

    /**
     * Static, so it counts loads with a non-null response across every instance of this activity
     * in the process, not just this one. onCheckedChanged uses it to gate yearly reloads.
     */
    static int mCount = 0;
    /**
     * Holds the progress dialog of the most recently started load. Each new task replaces it, and
     * onPostExecute dismisses whichever dialog is current at that time.
     */
    SweetAlertDialog mSweetAlertDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_vs_achievement_employee_report);

        Date date = Calendar.getInstance().getTime();
        // Four-digit year pattern. For a current year Y, the three strings below become Y, Y-1 and
        // Y+1.
        SimpleDateFormat df = new SimpleDateFormat("yyyy");

        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -1);
        Date lastyeardate = c.getTime();
        Calendar c2 = Calendar.getInstance();
        c2.add(Calendar.YEAR, 1);
        Date nextyeardate = c2.getTime();

        // The current year goes first in year_array, so it is the spinner's initial selection and
        // the year of the first report loaded. The previous and next years follow in that order.
        String formattedDate = df.format(date);
        String lastyearformattedDate = df.format(lastyeardate);
        String nextyearformattedDate = df.format(nextyeardate);
        //setting up the spinner
        year_array = new String[]{formattedDate, lastyearformattedDate, nextyearformattedDate};

        try {
            // The loop visits every row but overwrites both ids each time, so with several rows
            // the last one wins. An exception is only printed, the ids stay empty, and
            // initialization still runs.
            Cursor companyIdUserId = MargApp.getInstance().getDataBase().getAll("SELECT CompanyID,UserID FROM tbl_userdetail_manager");
            if (companyIdUserId.moveToFirst()) {
                do {
                    mCompanyId = companyIdUserId.getString(0);
                    mUserId = companyIdUserId.getString(1);

                } while (companyIdUserId.moveToNext());
            }
            companyIdUserId.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must run after year_array is built, because the spinner adapter is created from it.
        initializeAll();
    }

    public void initializeAll() {
        lv_employee_details = findViewById(R.id.lv_employee_details);
        sp_year = findViewById(R.id.sp_year);
        // The spinner reports its initial selection to onItemSelected, which starts the first
        // load. Nothing else in onCreate requests data.
        sp_year.setOnItemSelectedListener(this);
        ArrayAdapter adapter = new ArrayAdapter(TargetVsAchievementEmployeeReport.this, android.R.layout.simple_spinner_item, year_array);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_year.setAdapter(adapter);
        rg_target_type = findViewById(R.id.rg_target_type);
        // onCheckedChanged ignores the id it receives and tests the three buttons looked up below
        // directly.
        rg_target_type.setOnCheckedChangeListener(this);
        rb_yearly = findViewById(R.id.rb_yearly);
        rb_monthly = findViewById(R.id.rb_monthly);
        rb_quarterly = findViewById(R.id.rb_quarterly);

        lv_employee_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes achievementDetails1, the list the current adapter wraps. The
                // company id, year and report type come from the activity fields as they stand at
                // tap time.
                Intent intent = new Intent(TargetVsAchievementEmployeeReport.this, TargetVsAchievementManager.class);
                intent.putExtra("userId", achievementDetails1.get(i).getUserId());
                intent.putExtra("companyId", mCompanyId);
                intent.putExtra("year", mYear);
                intent.putExtra("reportType", mReportType);
                startActivity(intent);
            }
        });

        TextView companyName, userName;
        companyName = (TextView) findViewById(R.id.cmpName);
        userName = (TextView) findViewById(R.id.userFullName);
        // Preference lookup failures are swallowed, and the header texts keep their layout values.
        try {
            userName.setText(MargApp.getInstance().getPreferences("UserName", null));
            companyName.setText(MargApp.getInstance().getPreferences("CompanyName", null));
        } catch (Exception e) {
        }
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The selected item is one of the year_array strings. mYear is updated before the
        // connectivity check, so it changes even when no load follows.
        mYear = (String) adapterView.getSelectedItem();
        if (Utils.haveInternet(TargetVsAchievementEmployeeReport.this)) {
            // Each selection starts a new task and earlier tasks are not cancelled. Whichever task
            // finishes last decides the rows shown.
            new loadTargetAchievementEmployeeReportDetails().execute();
        } else {
            // Without a connection, confirming this warning closes the whole screen instead of
            // just dismissing the dialog.
            new SweetAlertDialog(TargetVsAchievementEmployeeReport.this, SweetAlertDialog.WARNING_TYPE)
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

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Fetches the report for mUserId, mYear and mReportType off the main thread, then fills
     * achievementDetails1 on the main thread.
     */
    class loadTargetAchievementEmployeeReportDetails extends AsyncTask<String, Integer, CombineDataSet> {
        /**
         * Stays "No" when the web service returns null. onPostExecute branches on this flag rather
         * than on the returned object.
         */
        String mServerResponse = "No";
        /**
         * A separate list for each task, filled on the worker thread. It is copied into
         * achievementDetails1 only in onPostExecute, so the adapter's list changes only on the
         * main thread.
         */
        ArrayList<TargetAchievementDetail> mDetails = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mSweetAlertDialog = new SweetAlertDialog(TargetVsAchievementEmployeeReport.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait..");
            // The back button can dismiss this dialog, but the task keeps running and still
            // updates the list when it finishes.
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(String... strings) {
            // Reads the activity fields when the worker thread runs, so a year or type changed
            // between execute and this call is the one sent.
            CombineDataSet combineDataSet = WebServices.loadTargetAchievementEmployeeReportDetails(mUserId, mYear, mReportType);
            if (combineDataSet == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";
                JSONObject jsonObject = combineDataSet.getJosnObj();
                try {
                    // Each element must have UserID, name, Target and Achieve. A missing key, or a
                    // missing array, throws JSONException, which ends parsing and keeps the rows
                    // added so far. The response still counts as "Yes".
                    JSONArray achievementJsonArray = jsonObject.getJSONArray("UserTargetAchievementCount");
                    TargetAchievementDetail achievementDetail;
                    for (int i = 0; i < achievementJsonArray.length(); i++) {
                        JSONObject innerObject;
                        achievementDetail = new TargetAchievementDetail();
                        innerObject = achievementJsonArray.getJSONObject(i);
                        String userId = innerObject.getString("UserID");
                        String name = innerObject.getString("name");
                        String target = innerObject.getString("Target");
                        String achieve = innerObject.getString("Achieve");
                        achievementDetail.setName(name);
                        achievementDetail.setTarget(target);
                        achievementDetail.setAchievement(achieve);
                        achievementDetail.setUserId(userId);
                        mDetails.add(achievementDetail);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Returned unchanged so onPostExecute can read its status and message.
            return combineDataSet;
        }

        @Override
        protected void onPostExecute(CombineDataSet combineDataSet) {
            super.onPostExecute(combineDataSet);
            if (mSweetAlertDialog != null) {
                if (mSweetAlertDialog.isShowing())
                    mSweetAlertDialog.dismiss();
            }
            // Only a null result reaches this branch. The previous rows stay displayed.
            if (mServerResponse.equalsIgnoreCase("No")) {
                new SweetAlertDialog(TargetVsAchievementEmployeeReport.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText("Server is not reponding / Internet connectivity Issue")
                        .show();
            } else {
                // The same list object is cleared and refilled rather than replaced, so the
                // row-click listener keeps working against it.
                achievementDetails1.clear();
                achievementDetails1.addAll(mDetails);
                // Incremented for every non-null response, whatever its status.
                mCount = mCount + 1;
                // Both branches bind a fresh adapter over achievementDetails1. A status other than
                // "Success" also toasts the server's message and shows whatever rows were parsed,
                // possibly none.
                if (combineDataSet.getStatus().equalsIgnoreCase("Success")) {
                    achievementDetails = new TargetVsAchievementEmployeeDetailsAdapter(TargetVsAchievementEmployeeReport.this, R.layout.employee_report_details, achievementDetails1);
                    lv_employee_details.setAdapter(achievementDetails);
                } else {
                    Toast.makeText(TargetVsAchievementEmployeeReport.this, combineDataSet.getMessage(), Toast.LENGTH_LONG).show();

                    achievementDetails = new TargetVsAchievementEmployeeDetailsAdapter(TargetVsAchievementEmployeeReport.this, R.layout.employee_report_details, achievementDetails1);
                    lv_employee_details.setAdapter(achievementDetails);
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Branches on button state, not on the id argument. Yearly fetches only when mCount > 1.
        // For example, in a fresh process the first completed load sets mCount to 1, so switching
        // back to yearly then only sets mReportType. Once a second load has completed, switching
        // to yearly fetches again.
        if (rb_yearly.isChecked()) {
            mReportType = "y";
            if (mCount > 1) {
                if (Utils.haveInternet(TargetVsAchievementEmployeeReport.this)) {
                    new loadTargetAchievementEmployeeReportDetails().execute();
                } else {
                    // As in onItemSelected, confirming the offline warning finishes the activity.
                    new SweetAlertDialog(TargetVsAchievementEmployeeReport.this, SweetAlertDialog.WARNING_TYPE)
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
        } else if (rb_monthly.isChecked()) {
            // Monthly always fetches when a connection is available, with no mCount check.
            mReportType = "m";
            if (Utils.haveInternet(TargetVsAchievementEmployeeReport.this)) {
                new loadTargetAchievementEmployeeReportDetails().execute();
            } else {
                new SweetAlertDialog(TargetVsAchievementEmployeeReport.this, SweetAlertDialog.WARNING_TYPE)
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
        } else if (rb_quarterly.isChecked()) {
            // Quarterly follows the same path as monthly: it sets the code, then fetches or shows
            // the closing offline warning.
            mReportType = "q";
            if (Utils.haveInternet(TargetVsAchievementEmployeeReport.this)) {
                new loadTargetAchievementEmployeeReportDetails().execute();
            } else {
                new SweetAlertDialog(TargetVsAchievementEmployeeReport.this, SweetAlertDialog.WARNING_TYPE)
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

}
