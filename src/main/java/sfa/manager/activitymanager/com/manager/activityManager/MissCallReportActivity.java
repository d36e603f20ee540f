/*
 * Shows a manager the miss call report of one chosen MR from a local database and refreshes it
 * from a web service. onCreate fills the MR spinner from tbl_hirarchy. Picking an MR sets the
 * shared mrID, reads that MR's last sync time from tbl_CategorySync and, if there is one, puts up
 * to two Month,Year pairs on the radio buttons. Checking a button lists that month's rows in the
 * RecyclerView. The sync icon runs getDCRData, which replaces the MR's rows, and then
 * onPostExecute records the sync time and reloads the screen.
 */
package sfa.manager.activitymanager.com.manager.activityManager;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import sfa.manager.activitymanager.com.manager.adapterManager.MissCallReportAdapter;
import sfa.manager.activitymanager.com.manager.model.CombineDataSetManager;
import sfa.marg.getset.MissCallReportModel;
import sfa.manager.activitymanager.com.manager.model.MrIDandName;
import sfa.manager.activitymanager.com.manager.webserviceManager.WebServicesManager;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;

public class MissCallReportActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    Spinner sp_mrName;
    TextView syncDetails;
    ImageView syncIcon;
    SweetAlertDialog mSweetAlertDialog;
    TextView cmpName;
    RadioButton radioButtonFirst, radioButtonSecond;
    RadioGroup radioGroup;
    RecyclerView listData;
    TextView noData, userFullName, tvareaName, tvDoctorName;
    /**
     * MRs in the same order as the spinner entries, shifted by one because spinner position 0 is
     * the "Select" placeholder.
     */
    ArrayList<MrIDandName> idAndName = new ArrayList<>();
    /**
     * mrID stays empty until an MR is picked; the radio listener and getDCRData both read it.
     * companyID is written by getDCRData on its background thread.
     */
    String mrID = "", companyID = "";
    /**
     * One list reused for every month load: it is cleared and refilled, and then handed to a new
     * adapter.
     */
    ArrayList<MissCallReportModel> missCallReportArray = new ArrayList<MissCallReportModel>();
    LinearLayout strip;
    TextView tvFromExtra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_miss_call_report2);
        setupView();
        calltoLoadMrName();
        // Sync does nothing while the spinner still shows the "Select" placeholder, since there is
        // no MR to download for.
        syncIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sp_mrName.getSelectedItem().toString().equalsIgnoreCase("Select"))
                    return;
                else {
                    if (!sp_mrName.getSelectedItem().toString().equalsIgnoreCase("Select")) {
                        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                        syncIcon.startAnimation(anim);
                        // The dialog can be cancelled, and onPostExecute checks isShowing, so
                        // cancelling it makes the finished task leave the screen alone.
                        mSweetAlertDialog = new SweetAlertDialog(MissCallReportActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                        mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        mSweetAlertDialog.setTitleText("Syncing...");
                        mSweetAlertDialog.setCancelable(true);
                        mSweetAlertDialog.show();
                        // The task copies mrID when it is built here, so the download is for the
                        // MR selected at the moment of the tap.
                        new getDCRData().execute();
                    }
                }
            }
        });

        // RadioGroup.clearCheck also calls this listener with -1, which matches neither button, so
        // clearing the check loads nothing.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.radioButtonFirst) {
                    // The button label, such as "7,2024", is passed whole so the month and year
                    // are taken from the text the user sees.
                    calltoLoadListForThisMonth(radioButtonFirst.getText().toString(), mrID);
                } else if (i == R.id.radioButtonSecond) {
                    calltoLoadListForThisMonth(radioButtonSecond.getText().toString(), mrID);
                }
            }
        });

    }

    /**
     * Splits the label at the comma: "7,2024" gives mm "7" and yy "2024". The split runs before
     * the try, so a label with no comma throws ArrayIndexOutOfBoundsException to the caller.
     */
    private void calltoLoadListForThisMonth(String txt, String mrID) {
        missCallReportArray.clear();
        String mm = txt.split(",")[0];
        String yy = txt.split(",")[1];
        try {
            // The column order here fixes the getString indexes below: 0 is the doctor's FullName
            // and 4 is DegreeName.
            Cursor c1 = MargApp.getInstance().getDataBase().getAll("Select FullName,AreaName,GradeName,SpecializationName,DegreeName from tbl_MgrMissCallReport where Month='" + mm + "' AND Year='" + yy + "' AND mrID='" + mrID + "'");
            if (c1.moveToFirst()) {
                do {
                    MissCallReportModel object = new MissCallReportModel();
                    object.setDoctorName(c1.getString(0));
                    object.setAreaName(c1.getString(1));
                    object.setGradeName(c1.getString(2));
                    object.setSpecilization(c1.getString(3));
                    object.setDegree(c1.getString(4));
                    missCallReportArray.add(object);
                } while (c1.moveToNext());
            }
            c1.close();
            // With rows, the list and its header strip are shown. With none, both are hidden,
            // noData is shown and a warning dialog pops up.
            if (missCallReportArray.size() > 0) {
                listData.setVisibility(View.VISIBLE);
                noData.setVisibility(View.GONE);
                strip.setVisibility(View.VISIBLE);

                MissCallReportAdapter adapter = new MissCallReportAdapter(MissCallReportActivity.this, R.layout.manager_misscall_report_inflate, missCallReportArray);
                listData.setAdapter(adapter);
            } else if (missCallReportArray.size() <= 0) {
                listData.setVisibility(View.GONE);
                strip.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
                new SweetAlertDialog(MissCallReportActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setContentText("No Miss call Report data !!")
                        .setConfirmText("Ok")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();

                            }
                        })
                        .show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before any other method touches a view, which is why onCreate calls it first. The
     * header labels add " Name" to preference words, so an "Area" preference of "Route" shows
     * "Route Name".
     */
    private void setupView() {
        sp_mrName = findViewById(R.id.sp_mrName);
        // The listener is set before calltoLoadMrName gives the spinner its adapter.
        sp_mrName.setOnItemSelectedListener(this);
        syncDetails = findViewById(R.id.syncDetails);
        syncIcon = findViewById(R.id.syncIcon);
        cmpName = findViewById(R.id.cmpName);
        radioButtonFirst = findViewById(R.id.radioButtonFirst);
        radioButtonSecond = findViewById(R.id.radioButtonSecond);
        radioGroup = findViewById(R.id.radioGroup);
        listData = findViewById(R.id.listData);
        noData = findViewById(R.id.noData);
        userFullName = findViewById(R.id.userFullName);
        tvareaName = findViewById(R.id.tvAreaName);
        tvDoctorName = findViewById(R.id.tvDoctorName);
        tvareaName.setText(MargApp.getInstance().getPreferences("Area", "") + " Name");
        tvDoctorName.setText(MargApp.getInstance().getPreferences("Doctor", "") + " Name");
        cmpName.setText(MargApp.getInstance().getPreferences("CompanyName", ""));
        userFullName.setText(MargApp.getInstance().getPreferences("UserName", ""));
        strip = findViewById(R.id.strip);
        tvFromExtra = findViewById(R.id.tvFromExtra);
        String name = "Select " + MargApp.getInstance().getPreferences("MR", "");
        tvFromExtra.setText(name);

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Spinner position i maps to idAndName index i - 1: position 3 picks the MR at list index 2.
     * Position 0 is the placeholder and only shows a toast.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        Spinner spinner = (Spinner) adapterView;
        if (spinner.getId() == R.id.sp_mrName) {
            if (i > 0) {
                mrID = idAndName.get(i - 1).getMrID();
                // Clears the old month choice first so no list from the previous MR's selection
                // stays checked.
                radioGroup.clearCheck();
                // The MR ID is also the categoryName key under which calltoStoreintoDatabase keeps
                // this MR's sync time.
                calltoLoadTimeforThisMR(mrID);

            } else if (i == 0) {
                Toast.makeText(getApplicationContext(), "Select the MR first !!", Toast.LENGTH_LONG).show();
            }

        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Needs at least one Month,Year pair for this MR; the second button shows only when there is a
     * second pair. With none, array.get throws, and the catch hides the radio group and shows
     * noData instead. Each label is Month and Year joined by a comma, so Month 7 and Year 2024
     * give "7,2024".
     */
    private void QuerytoLoadMonthsForRadioButton() {
        ArrayList<String> array = new ArrayList<String>();
        array.clear();
        try {
            // There is no ORDER BY, so which pair lands on the first button depends on the order
            // the database returns.
            Cursor c1 = MargApp.getInstance().getDataBase().getAll("Select DISTINCT Month,Year from tbl_MgrMissCallReport where mrID='" + mrID + "'");
            if (c1.moveToFirst()) {
                do {
                    String val1 = c1.getString(0).concat(",") + c1.getString(1);
                    array.add(val1);

                } while (c1.moveToNext());
            }
            c1.close();
            radioButtonFirst.setText(array.get(0));
            radioButtonSecond.setText(array.size() > 1 ? array.get(1) : "");
            radioButtonSecond.setVisibility(array.size() > 1 ? View.VISIBLE : View.GONE);
            radioGroup.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            radioGroup.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the sync time kept under the given name; if the cursor has several rows, the loop
     * keeps the last one. An empty or missing value makes syncDetails blink and hides the radio
     * group; otherwise the time is shown and the months are loaded.
     */
    private void calltoLoadTimeforThisMR(String name) {
        try {
            String val = "";
            Cursor c1 = MargApp.getInstance().getDataBase().getAll("Select lastSyncDate from tbl_CategorySync where categoryName='" + name + "'");
            if (c1.moveToFirst()) {
                do {
                    val = c1.getString(
                            0);

                } while (c1.moveToNext());


            } else {
                val = "";
            }
            // If lastSyncDate is null, equalsIgnoreCase throws, and the empty catch leaves the
            // views as they were.
            if (val.equalsIgnoreCase("")) {
                Toast.makeText(getApplicationContext(), "Sync it First !!", Toast.LENGTH_LONG).show();
                // Fades from 0 to 1 over 100 ms and repeats 5 times in reverse, so the text pulses
                // six times.
                final Animation anim = new AlphaAnimation(0.0f, 1.0f);
                anim.setDuration(100); //You can manage the blinking time with this parameter
                anim.setStartOffset(20);
                anim.setRepeatMode(Animation.REVERSE);
                anim.setRepeatCount(5);
                syncDetails.startAnimation(anim);
                syncDetails.setTextColor(Color.parseColor("#d35400"));
                syncDetails.setText("Sync it First !!");
                radioGroup.setVisibility(View.GONE);
            } else {
                syncDetails.setText("Last Synced On : " + val);
                QuerytoLoadMonthsForRadioButton();
            }
            c1.close();
        } catch (Exception e) {

        }

    }

    /**
     * True when at least one report row exists for this mrID. The result comes only from
     * moveToFirst: the while loop moves the cursor but never changes b. Any error gives false.
     */
    private boolean CalltoCheckifExist(String name) {
        boolean b = false;
        Cursor c = null;
        String data = "Select Distinct mrID from tbl_MgrMissCallReport where mrID='" + name + "'";
        try {
            c = MargApp.getInstance().getDataBase().getAll(data);
            int total = c.getCount();
            if (c.moveToFirst()) {
                while (c.moveToNext()) {
                    total--;
                    if (total == 0) {
                        break;
                    }
                }
                b = true;
            }
            c.close();
        } catch (Exception e) {
        }
        return b;

    }

    /**
     * Keeps one sync row per name: an existing row is deleted and a new one is inserted with the
     * current time. The time is formatted with the default locale, and calltoLoadTimeforThisMR
     * shows that same text.
     */
    private void calltoStoreintoDatabase(String name) {
        try {
            if (calltoCheckIfSyncExist(name)) {
                // The value is wrapped in single quotes here, which suggests deleteMultiple puts
                // it straight into its condition.
                MargApp.getInstance().getDataBase().deleteMultiple("tbl_CategorySync", "categoryName", "'" + name + "'", true);
                String date = DateFormat.getDateTimeInstance().format(new Date());
                ContentValues contentVal = new ContentValues();
                contentVal.put("categoryName", name.toString());
                contentVal.put("lastSyncDate", date);
                MargApp.getInstance().getDataBase().insert("tbl_CategorySync", contentVal);
            } else if (!calltoCheckIfSyncExist(name)) {
                String date = DateFormat.getDateTimeInstance().format(new Date());
                ContentValues contentVal = new ContentValues();
                contentVal.put("categoryName", name.toString());
                contentVal.put("lastSyncDate", date);
                MargApp.getInstance().getDataBase().insert("tbl_CategorySync", contentVal);
            }
        } catch (Exception e) {

        }
    }

    /**
     * The same pattern as CalltoCheckifExist, applied to tbl_CategorySync: true when any row has
     * this categoryName and false on any error.
     */
    private boolean calltoCheckIfSyncExist(String name) {
        boolean b = false;
        Cursor c = null;
        String data = "Select categoryName from tbl_CategorySync where categoryName='" + name + "'";
        try {
            c = MargApp.getInstance().getDataBase().getAll(data);
            int total = c.getCount();
            if (c.moveToFirst()) {
                while (c.moveToNext()) {
                    total--;
                    if (total == 0) {
                        break;
                    }
                }
                b = true;
            }
            c.close();
        } catch (Exception e) {
        }
        return b;

    }

    private void calltoLoadMrName() {
        idAndName.clear();
        try {
            // Only hierarchy rows with GroupID above zero are offered as MRs.
            Cursor c1 = MargApp.getInstance().getDataBase().getAll("Select UserID,Name from tbl_hirarchy where GroupID>0");
            if (c1.moveToFirst()) {
                do {
                    MrIDandName object = new MrIDandName();
                    object.setMrID(c1.getString(0));
                    object.setMrName(c1.getString(1));
                    idAndName.add(object);

                } while (c1.moveToNext());
            }
            ArrayList<String> array = new ArrayList<String>();
            array.clear();
            // Putting the placeholder first keeps spinner position i matching idAndName index i -
            // 1, as onItemSelected expects.
            array.add("Select");
            for (int i = 0; i < idAndName.size(); i++) {
                array.add(idAndName.get(i).getMrName());
            }

            ArrayAdapter<String> mr_Adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, array);
            sp_mrName.setAdapter(mr_Adapter);


        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Downloads the miss call report for the current mrID and replaces that MR's rows in
     * tbl_MgrMissCallReport. Returns the manager on success and null otherwise. The task keeps the
     * mrID selected when it was started, so another MR picked meanwhile is not touched.
     */
    class getDCRData extends AsyncTask<String, Integer, CombineDataSetManager> {
        String mrID = MissCallReportActivity.this.mrID;

        /**
         * Reads companyID from the last row of tbl_userdetail_manager, then calls the web service.
         * Both the transport status and the JSON "Status" must equal "Sucess", ignoring case, or
         * the result is null. After both match, the manager is returned even if parsing or
         * inserting fails, because those errors are caught inside.
         */
        @Override
        protected CombineDataSetManager doInBackground(String... strings) {
            try {
                Cursor c1 = MargApp.getInstance().getDataBase().getAll("Select CompanyID from tbl_userdetail_manager");
                if (c1.moveToFirst()) {
                    do {
                        // This assigns the outer activity's field from the background thread, and
                        // the service call below uses it.
                        companyID = c1.getString(0);

                    } while (c1.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            CombineDataSetManager manager = null;
            try {
                // A thrown call returns null at once, so onPostExecute records no sync time.
                manager = WebServicesManager.getMissCallReportData(mrID, companyID);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            if (manager != null) {
                if (manager != null) {
                    try {
                        if (manager.getStatus().equalsIgnoreCase("Sucess")) {
                            try {
                                if (manager.getJosnObj().getString("Status").equalsIgnoreCase("Sucess")) {
                                    try {
                                        JSONObject object = manager.getJosnObj();
                                        try {
                                            JSONArray array = object.getJSONArray("MissedCallDoctorReport");
                                            // An empty report array leaves the stored rows in
                                            // place, and the manager is still returned, so
                                            // onPostExecute records a sync time.
                                            if (array.length() > 0) {
                                                // Both branches write the same columns. When rows
                                                // already exist they are deleted first, so the table
                                                // holds only the latest download for this MR. The
                                                // service's ID field is stored in the IDD column.
                                                if (!CalltoCheckifExist(mrID)) {
                                                    for (int i = 0; i < array.length(); i++) {
                                                        JSONObject object1 = array.getJSONObject(i);
                                                        ContentValues values = new ContentValues();
                                                        values.put("Month", object1.getString("Month").trim());
                                                        values.put("Year", object1.getString("Year").trim());
                                                        values.put("IDD", object1.getString("ID").trim());
                                                        values.put("AreaName", object1.getString("AreaName").trim());
                                                        values.put("FullName", object1.getString("FullName").trim());
                                                        values.put("GradeName", object1.getString("GradeName").trim());
                                                        values.put("SpecializationName", object1.getString("SpecializationName").trim());
                                                        values.put("DegreeName", object1.getString("DegreeName").trim());
                                                        values.put("mrID", mrID);
                                                        // Each row is inserted separately, so if one fails
                                                        // partway, the earlier rows stay and the catch still
                                                        // lets the manager be returned.
                                                        MargApp.getInstance().getDataBase().insert("tbl_MgrMissCallReport", values);
                                                    }
                                                } else if (CalltoCheckifExist(mrID)) {
                                                    //deleting previous data

                                                    MargApp.getInstance().getDataBase().deleteMultiple("tbl_MgrMissCallReport", "mrID", "'" + mrID + "'", true);


                                                    for (int i = 0; i < array.length(); i++) {
                                                        JSONObject object1 = array.getJSONObject(i);
                                                        ContentValues values = new ContentValues();
                                                        values.put("Month", object1.getString("Month").trim());
                                                        values.put("Year", object1.getString("Year").trim());
                                                        values.put("IDD", object1.getString("ID").trim());
                                                        values.put("AreaName", object1.getString("AreaName").trim());
                                                        values.put("FullName", object1.getString("FullName").trim());
                                                        values.put("GradeName", object1.getString("GradeName").trim());
                                                        values.put("SpecializationName", object1.getString("SpecializationName").trim());
                                                        values.put("DegreeName", object1.getString("DegreeName").trim());
                                                        values.put("mrID", mrID);
                                                        MargApp.getInstance().getDataBase().insert("tbl_MgrMissCallReport", values);
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return manager;

                                } else {

                                    return null;
                                }
                            } catch (Exception e) {

                                return null;

                            }

                        } else {
                            return null;
                        }
                    } catch (Exception e) {

                        return null;

                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }


        }

        @Override
        protected void onPostExecute(CombineDataSetManager combineDataSetManager) {
            super.onPostExecute(combineDataSetManager);
            // Runs only while the progress dialog is still showing. If the user cancelled the
            // dialog, the stored sync time and the screen are left unchanged. A failed sync (null
            // result) records no sync time.
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                // The tag is the task's own mrID, so the sync time goes to the MR that was
                // downloaded even if the spinner has changed since.
                String tag = mrID;
                if (combineDataSetManager != null)
                    calltoStoreintoDatabase(tag);
                // The screen reloads even when the sync failed, so the label shows whatever time
                // is stored and the month buttons match the table.
                calltoLoadTimeforThisMR(mrID);

                // Dismissed only after the reload, so the progress dialog covers the whole
                // refresh.
                mSweetAlertDialog.dismiss();
            }
        }
    }
}
