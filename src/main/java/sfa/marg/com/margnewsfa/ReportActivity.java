/*
 * Shows a report dashboard for the signed-in user. Labels and names come from app preferences,
 * while user details and record counts come from the local database. Tiles open the related report
 * screens and pass those counts along. The sync icon shows a progress dialog and runs the getData
 * task, which fetches data for the stored user id off the main thread and rewrites the DCR, TP and
 * target tables. On success the server's date-time is stored under LastSyncOfReport, the same
 * preference onCreate reads to show the last-sync line. The back tile, or the system back after a
 * confirmation, restarts HomeActivity as a fresh task.
 */
package sfa.marg.com.margnewsfa;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import sfa.manager.activitymanager.com.manager.activity.WebViewActivity;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.utility.UtilClassForValidations;
import sfa.marg.webservice.WebServices;

public class ReportActivity extends Activity {
    TextView areas, cities, hqName;
    LinearLayout tpTarget, missCallLayout, userTraget;
    TextView doctors, chemists, stockists;
    /**
     * Progress dialog, replaced on each sync tap; onPostExecute dismisses whichever one was
     * created last, if it is still showing.
     */
    SweetAlertDialog mSweetAlertDialog;
    ImageView sync_report;
    /**
     * Last-sync text read from preferences, or the sentinel "noValue" when no sync has been stored
     * yet.
     */
    String syncDateTime;
    TextView syncDetail;
    LinearLayout ll_back, doctorL, areaL, stockistL, cityL, chemistL;
    /**
     * Zero-padded count strings filled by calltoLoadStats and sent as the "count" extra to
     * ReportDetailActivityNew; they stay null until onStart has run once.
     */
    String doctorC, areaC, stockistC, cityC, chemistC;
    TextView userNameValue, cpNameValue, hqNameValue, doctorValue, areaValue, stockistValue, cityValue, chemistValue;
    LinearLayout ll_web_link, ll_online_help, ll_sample_reports;

    /**
     * Binds views, fills labels from preferences and attaches every click handler; counts and user
     * details are left to onStart, which the framework calls after this method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        userNameValue = (TextView) findViewById(R.id.userNameValue);
        cpNameValue = (TextView) findViewById(R.id.cpNameValue);
        hqNameValue = (TextView) findViewById(R.id.hqNameValue);
        doctorValue = (TextView) findViewById(R.id.doctorValue);
        areaValue = (TextView) findViewById(R.id.areaValue);
        stockistValue = (TextView) findViewById(R.id.stockistValue);
        cityValue = (TextView) findViewById(R.id.cityValue);
        chemistValue = (TextView) findViewById(R.id.chemistValue);
        userTraget = (LinearLayout) findViewById(R.id.userTraget);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ReportActivity.this, HomeActivity.class);
                // CLEAR_TASK together with NEW_TASK removes the activities of the current task and
                // starts HomeActivity as the root of a new one, so pressing back from Home will
                // not come back here.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                ReportActivity.this.startActivity(intent);
                ReportActivity.this.finish();
            }

        });

        doctorL = (LinearLayout) findViewById(R.id.doctorL);
        areaL = (LinearLayout) findViewById(R.id.areaL);
        stockistL = (LinearLayout) findViewById(R.id.stockistL);
        cityL = (LinearLayout) findViewById(R.id.cityL);
        chemistL = (LinearLayout) findViewById(R.id.chemistL);

        sync_report = (ImageView) findViewById(R.id.imgviewSync);
        tpTarget = (LinearLayout) findViewById(R.id.tpTarget);
        missCallLayout = (LinearLayout) findViewById(R.id.missCallLayout);
        syncDetail = (TextView) findViewById(R.id.syncDetail);

        TextView compName = (TextView) findViewById(R.id.cmpName);
        TextView userName = (TextView) findViewById(R.id.userFullName);

        userName.setText(MargApp.getInstance().getPreferences("UserName", null));
        compName.setText(MargApp.getInstance().getPreferences("CompanyName", null));

        syncDateTime = MargApp.getInstance().getPreferences("LastSyncOfReport", "noValue");
        doctors = (TextView) findViewById(R.id.doctors);
        chemists = (TextView) findViewById(R.id.chemists);
        stockists = (TextView) findViewById(R.id.stockists);
        areas = (TextView) findViewById(R.id.areas);
        cities = (TextView) findViewById(R.id.cities);
        hqName = (TextView) findViewById(R.id.hqName);

        ll_web_link = (LinearLayout) findViewById(R.id.ll_web_link);
        ll_online_help = (LinearLayout) findViewById(R.id.ll_online_help);
        // Hidden on load, though its click handler is still attached at the end of this method.
        ll_online_help.setVisibility(View.GONE);

        //Getting terms for set in application
        doctors.setText(MargApp.getInstance().getPreferences("Doctor", ""));
        chemists.setText(MargApp.getInstance().getPreferences("Chemist", ""));
        stockists.setText(MargApp.getInstance().getPreferences("Stokist", ""));
        areas.setText(MargApp.getInstance().getPreferences("Area", ""));
        cities.setText(MargApp.getInstance().getPreferences("City", ""));
        hqName.setText(MargApp.getInstance().getPreferences("Headquater", ""));

        // The sentinel default marks an install that has never synced: it gets red "Not synced
        // yet" text, while a stored value is shown in white.
        if (!syncDateTime.equalsIgnoreCase("noValue")) {
            syncDetail.setText("Last Sync: " + syncDateTime.toString());
            syncDetail.setTextColor(getResources().getColor(R.color.white));
        } else {
            syncDetail.setText("Not synced yet");
            syncDetail.setTextColor(getResources().getColor(R.color.red_error));
        }

        missCallLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ReportActivity.this,
                        MissCallReportActivity.class);
                ReportActivity.this.startActivity(intent);
            }
        });

        tpTarget.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReportActivity.this, TpReportsActivityNew.class);
                ReportActivity.this.startActivity(intent);

            }
        });

        userTraget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the target screen only when tbl_Target has at least one row, and otherwise
                // shows a toast; that table is filled by the Target section of the sync task.
                Boolean dataExist = calltoLoadCheckData();
                if (dataExist == true) {
                    Intent intent = new Intent(ReportActivity.this,
                            UserTargetActivity.class);
                    ReportActivity.this.startActivity(intent);
                } else if (dataExist == false) {
                    Toast.makeText(ReportActivity.this, "No Record Available", Toast.LENGTH_LONG).show();
                }
            }
        });

        sync_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is created for each tap. It can be cancelled, but cancelling only
                // hides it and does not stop the task started below.
                mSweetAlertDialog = new SweetAlertDialog(ReportActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                mSweetAlertDialog.setTitleText("Syncing...");
                mSweetAlertDialog.setCancelable(true);
                mSweetAlertDialog.show();

                // The work runs on a background thread, and the result comes back to onPostExecute
                // on the UI thread.
                new getData().execute();
            }
        });

        //Onclick Activity
        doctorL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReportActivity.this, ReportDetailActivityNew.class);
                // The preference term gets an "s" appended to form the plural title, e.g. a term
                // "Doctor" is sent as "Doctors"; when the preference is unset, the title is just
                // "s".
                String term = MargApp.getInstance().getPreferences("Doctor", "").concat("s");
                intent.putExtra("fwdValue", term);
                // doctorC is the padded string from the latest calltoLoadStats run, so the detail
                // screen receives the same count that the tile shows.
                intent.putExtra("count", doctorC);
                startActivity(intent);
            }
        });

        areaL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReportActivity.this, ReportDetailActivityNew.class);
                intent.putExtra("count", areaC);
                String term = MargApp.getInstance().getPreferences("Area", "").concat("s");
                intent.putExtra("fwdValue", term);
                startActivity(intent);

            }
        });

        stockistL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReportActivity.this, ReportDetailActivityNew.class);
                intent.putExtra("count", stockistC);
                String term = MargApp.getInstance().getPreferences("Stokist", "").concat("s");
                intent.putExtra("fwdValue", term);
                startActivity(intent);

            }
        });

        cityL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReportActivity.this, ReportDetailActivityNew.class);
                intent.putExtra("count", cityC);
                String term = MargApp.getInstance().getPreferences("City", "").concat("s");
                intent.putExtra("fwdValue", term);
                startActivity(intent);

            }
        });

        chemistL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReportActivity.this, ReportDetailActivityNew.class);
                intent.putExtra("count", chemistC);
                String term = MargApp.getInstance().getPreferences("Chemist", "").concat("s");
                intent.putExtra("fwdValue", term);
                startActivity(intent);

            }
        });

        // Opens the in-app web view screen without extras.
        ll_web_link.setOnClickListener(v -> startActivity(new Intent(ReportActivity.this, WebViewActivity.class)));

        ll_online_help.setOnClickListener(v -> {
            // Starts whichever app handles ACTION_VIEW for the URI held in the help_link string
            // resource.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.help_link)));
            startActivity(i);
        });
    }

    /**
     * Returns true when tbl_Target has one or more rows and false when it has none; the cursor is
     * closed before returning.
     */
    private boolean calltoLoadCheckData() {

        String query = "select TargetID from tbl_Target";
        boolean value = false;
        Cursor cursor = MargApp.getInstance().getDataBase().getAll(query);
        int count = cursor.getCount();

        if (count >= 1) {
            value = true;
        } else if (count < 1) {
            value = false;
        }
        cursor.close();
        return value;
    }

    /**
     * Reads UserID from tbl_UserDtl and keeps the last row when there are several. Returns null
     * when the table is empty or any exception is thrown, and that null is passed straight on to
     * the sync call.
     */
    private String calltoGetUserId() {
        String staff_id = null;

        try {
            String selectQuery = "SELECT UserID from tbl_UserDtl";

            Cursor cursor = MargApp.getInstance().getDataBase()
                    .getAll(selectQuery);
            if (cursor.moveToFirst()) {
                do {
                    staff_id = (cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
        }

        return staff_id;
    }

    /**
     * Background sync task. It fetches a CombineDataSet and replaces local DCR, TP and target rows
     * from its JSON. It returns the data set only when both status checks pass and neither the DCR
     * nor the TP section failed; otherwise it returns null.
     */
    class getData extends AsyncTask<String, Integer, CombineDataSet> {
        /**
         * Written in doInBackground and read in onPostExecute, where AsyncTask makes writes from
         * the background step visible. It becomes "Yes" once the web call returns a non-null
         * result.
         */
        String mServerResponse = "No";

        @Override
        protected CombineDataSet doInBackground(String... params) {
            String staff_id = calltoGetUserId();
            CombineDataSet combineDataSet = null;
            boolean syncFailed = false;
            try {
                combineDataSet = WebServices.DCRDataSync(staff_id, "");
                if (combineDataSet == null) {
                    mServerResponse = "No";
                } else {
                    mServerResponse = "Yes";
                }
            } catch (Exception e) {
                e.printStackTrace();
                // When the web call throws, mServerResponse is never assigned and keeps "No", so
                // onPostExecute shows the failure dialog.
                return null;
            }

            try {
                if (combineDataSet == null) {
                    return null;
                } else {
                    // Two checks must both pass: the data set's own status and the Status field
                    // inside its JSON, each compared case-insensitively with "Sucess".
                    if (!combineDataSet.getStatus()
                            .equalsIgnoreCase("Sucess")) {
                        return null;
                    } else {
                        try {
                            combineDataSet.getDatatime();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        if (!combineDataSet.getJosnObj().getString("Status")
                                .equalsIgnoreCase("Sucess")) {
                            return null;
                        } else {
                            try {

                                // The three sections below all read from this one JSON object, and
                                // each has its own handler, so an error in one section does not
                                // stop the others.
                                JSONObject jsonObj = combineDataSet
                                        .getJosnObj();
                                try {

                                    // get DCR data
                                    JSONArray jsonArrayDCR = jsonObj
                                            .getJSONArray("DCRList");
                                    // An empty DCRList skips the whole section, so the existing
                                    // tbl_DCRList rows are kept.
                                    if (jsonArrayDCR.length() > 0) {
                                        // Each table section has its own try block. Rows are
                                        // parsed before the table is cleared, so a bad row leaves
                                        // the old rows in place. The other sections still run, and
                                        // the task then returns null so the screen reports failure.
                                        ArrayList<ContentValues> dcrRows = new ArrayList<>();
                                        for (int i = 0; i < jsonArrayDCR.length(); i++) {
                                            JSONObject jsonObject = jsonArrayDCR.getJSONObject(i);
                                            ContentValues values = new ContentValues();

                                            // Month comes back as an int from convertToDate and is
                                            // padded to two digits; the raw int is also stored as
                                            // MonthCount.
                                            int month = UtilClassForValidations.convertToDate(jsonObject.getString("Month"));
                                            String month1 = "";
                                            if (month < 10) {
                                                month1 = "0" + Integer.toString(month);
                                            } else {
                                                month1 = Integer.toString(month);
                                            }

                                            // Date must parse as an integer. A non-numeric value
                                            // throws NumberFormatException, which ends this
                                            // section and marks the sync as failed.
                                            int date = Integer.parseInt(jsonObject.getString("Date"));
                                            String date1 = "";
                                            if (date < 10) {
                                                date1 = "0" + Integer.toString(date);
                                            } else {
                                                date1 = Integer.toString(date);
                                            }

                                            // Stored in day-month-year order, e.g. month 3 and
                                            // date 5 give "05-03-" followed by the Year text
                                            // unchanged.
                                            String newDate = date1 + "-" + month1 + "-" + jsonObject.getString("Year");

                                            values.put("RowID", jsonObject.getString("RowID").trim());
                                            values.put("ID", jsonObject.getString("ID").trim());
                                            values.put("AreaID", jsonObject.getString("AreaID").trim());
                                            values.put("Date", newDate);
                                            values.put("Status", jsonObject.getString("Status").trim());
                                            values.put("Type", jsonObject.getString("Type").trim());
                                            values.put("MonthCount", month);
                                            dcrRows.add(values);
                                        }
                                        MargApp.getInstance().getDataBase().deleteAll("tbl_DCRList");
                                        for (ContentValues row : dcrRows) {
                                            MargApp.getInstance().getDataBase().insert("tbl_DCRList", row);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // The failure is recorded rather than returned, so the TP and
                                    // Target sections still run.
                                    syncFailed = true;
                                }

                                try {

                                    // get tp data
                                    JSONArray jsonArrayTp = jsonObj.getJSONArray("TP");
                                    // Unlike the DCR section, there is no length check here. A
                                    // missing TP key throws and marks the sync failed, while an
                                    // empty array still clears tbl_TPDetails and inserts nothing.
                                    ArrayList<ContentValues> tpRows = new ArrayList<>();
                                    for (int i = 0; i < jsonArrayTp.length(); i++) {
                                        JSONObject jsonObject = jsonArrayTp.getJSONObject(i);
                                        ContentValues values = new ContentValues();

                                        int month = UtilClassForValidations.convertToDate(jsonObject.getString("Month"));
                                        String month1 = "";
                                        if (month < 10) {
                                            month1 = "0" + Integer.toString(month);
                                        } else {
                                            month1 = Integer.toString(month);
                                        }

                                        int date = Integer.parseInt(jsonObject.getString("Date"));
                                        String date1 = "";
                                        if (date < 10) {
                                            date1 = "0" + Integer.toString(date);
                                        } else {
                                            date1 = Integer.toString(date);
                                        }

                                        // TP dates use year-month-day order, the reverse of
                                        // tbl_DCRList, e.g. month 3 and date 5 give the Year text
                                        // followed by "-03-05".
                                        String newDate = jsonObject.getString("Year") + "-" + month1 + "-" + date1;
                                        values.put("MRDoctorVisitFeadingChartID", jsonObject.getString("MRDoctorVisitFeadingChartID"));
                                        values.put("DoctorID", jsonObject.getString("DoctorID").trim());
                                        values.put("Status", jsonObject.getString("Status").trim());
                                        values.put("AreaID", jsonObject.getString("AreaID").trim());
                                        values.put("AuthID", jsonObject.getString("AuthID").trim());
                                        values.put("Date", newDate);
                                        tpRows.add(values);
                                    }
                                    MargApp.getInstance().getDataBase().deleteAll("tbl_TPDetails");
                                    for (ContentValues row : tpRows) {
                                        MargApp.getInstance().getDataBase().insert("tbl_TPDetails", row);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    syncFailed = true;
                                }

                                // get User Target
                                try {

                                    JSONObject jsonObjTarget = combineDataSet.getJosnObj();
                                    try {

                                        JSONArray jsonArrayDCR = jsonObjTarget.getJSONArray("Target");
                                        // A missing or empty Target array keeps the current
                                        // tbl_Target rows. A non-empty one clears the table first
                                        // and then inserts row by row.
                                        if (jsonArrayDCR.length() > 0) {
                                            MargApp.getInstance().getDataBase().deleteAll("tbl_Target");
                                            for (int i = 0; i < jsonArrayDCR.length(); i++) {
                                                JSONObject jsonObject = jsonArrayDCR.getJSONObject(i);
                                                ContentValues values = new ContentValues();

                                                values.put("TargetID", jsonObject.getString("TargetID").trim());
                                                values.put("ProductID", jsonObject.getString("ProductID").trim());
                                                values.put("Qty", jsonObject.getString("Qty").trim());
                                                values.put("Amount", jsonObject.getString("Amount").trim());
                                                values.put("TargetType", jsonObject.getString("TargetType").trim());
                                                values.put("Month", jsonObject.getString("Month").trim());
                                                values.put("Year", jsonObject.getString("Year").trim());
                                                values.put("ToMonth", jsonObject.getString("ToMonth").trim());
                                                values.put("Collection", jsonObject.getString("Collection").trim());
                                                values.put("StateID", jsonObject.getString("StateID").trim());

                                                MargApp.getInstance().getDataBase().insert("tbl_Target", values);
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Errors in the Target section are only logged. They do
                                        // not set syncFailed, so the task can still return the
                                        // data set.
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }

            } catch (Exception e) {
                // Catches anything thrown by the status checks, such as a missing Status key in
                // the JSON, and reports failure.
                return null;
            }

            // A failure in the DCR or TP section turns an otherwise good response into null, so
            // onPostExecute shows the error dialog.
            return syncFailed ? null : combineDataSet;
        }

        /**
         * Dismisses the progress dialog, then either shows the error dialog or saves and displays
         * the sync time.
         */
        @Override
        protected void onPostExecute(CombineDataSet combineDataSet1) {
            super.onPostExecute(combineDataSet1);
            if (mSweetAlertDialog != null) {
                if (mSweetAlertDialog.isShowing()) {
                    mSweetAlertDialog.dismiss();
                }
            }
            // mServerResponse can be "Yes" while the result is null, for instance after a failed
            // status check or a failed table section, so both tests are needed.
            if (mServerResponse.equalsIgnoreCase("No") || combineDataSet1 == null) {
                new SweetAlertDialog(ReportActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText("Server is not responding / Internet connectivity Issue").show();
            } else {

                Toast.makeText(ReportActivity.this, "Sync Successful", Toast.LENGTH_LONG).show();
                // Saved before it is displayed, so onCreate shows the same value the next time the
                // screen opens.
                MargApp.getInstance().savePreferences("LastSyncOfReport", combineDataSet1.getDatatime());
                syncDetail.setText("Last Sync : " + MargApp.getInstance().getPreferences("LastSyncOfReport", "noValue"));
                syncDetail.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }


    /**
     * onStart runs each time the screen becomes visible, including returns from the report
     * screens, so counts and user details are read again from the database.
     */
    @Override
    protected void onStart() {
        super.onStart();
        calltoLoadUserDetail();
        calltoLoadStats();
    }

    /**
     * Counts the rows of five local tables, pads single-digit counts with a leading zero and keeps
     * the strings for the tile extras before showing them.
     */
    private void calltoLoadStats() {
        Cursor cursor = MargApp.getInstance().getDataBase().getAll("select DoctorID from tbl_DoctorList");
        String docCount = String.valueOf(cursor.getCount());
        // Any count below 10 has a single digit: 0 becomes "00" and 7 becomes "07", while 12 or
        // 150 stay as they are.
        docCount = docCount.length() > 1 ? docCount : "0".concat(docCount);
        doctorC = docCount;
        cursor.close();
        Cursor cursor2 = MargApp.getInstance().getDataBase().getAll("select AreaID from tbl_Arealist");
        String areaCount = String.valueOf(cursor2.getCount());
        areaCount = areaCount.length() > 1 ? areaCount : "0".concat(areaCount);
        areaC = areaCount;
        cursor2.close();
        Cursor cursor3 = MargApp.getInstance().getDataBase().getAll("select StockistID from tbl_StockistList");
        String stockistCount = String.valueOf(cursor3.getCount());
        stockistCount = stockistCount.length() > 1 ? stockistCount : "0".concat(stockistCount);
        stockistC = stockistCount;
        cursor3.close();
        Cursor cursor4 = MargApp.getInstance().getDataBase().getAll("select CityID from tbl_CityList");
        String cityCount = String.valueOf(cursor4.getCount());
        cityCount = cityCount.length() > 1 ? cityCount : "0".concat(cityCount);
        cityC = cityCount;
        cursor4.close();
        Cursor cursor5 = MargApp.getInstance().getDataBase().getAll("select CityID from tbl_ChemistList");
        String chemistCount = String.valueOf(cursor5.getCount());
        chemistCount = chemistCount.length() > 1 ? chemistCount : "0".concat(chemistCount);
        chemistC = chemistCount;
        cursor5.close();
        doctorValue.setText(docCount);
        areaValue.setText(areaCount);
        stockistValue.setText(stockistCount);
        cityValue.setText(cityCount);
        chemistValue.setText(chemistCount);

    }

    /**
     * Reads name, company and headquarters from tbl_UserDtl, keeping the last row when there are
     * several. With no rows the values stay null, and joining them with "" turns each into the
     * text "null".
     */
    private void calltoLoadUserDetail() {
        String q1 = "select UserFullName,CompanyName,HeadQuaterName from tbl_UserDtl";
        Cursor cursor = MargApp.getInstance().getDataBase().getAll(q1);
        String uName = null;
        String cName = null;
        String hqName = null;
        if (cursor.moveToFirst()) {
            do {
                uName = cursor.getString(0);
                cName = cursor.getString(1);
                hqName = cursor.getString(2);
            } while (cursor.moveToNext());
        }
        cursor.close();
        userNameValue.setText("" + uName);
        cpNameValue.setText("" + cName);
        hqNameValue.setText("" + hqName);
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation before leaving. No only closes the dialog, while Yes performs the
        // same home navigation as the back tile.
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("You want to leave this screen ?")
                .setCancelText("No")
                .setConfirmText("Yes")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();


                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        Intent intent = new Intent(ReportActivity.this, HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                | Intent.FLAG_ACTIVITY_NEW_TASK);

                        ReportActivity.this.startActivity(intent);
                        ReportActivity.this.finish();

                    }
                })
                .show();
    }

}
