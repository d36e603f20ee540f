/*
 * Shows a manager's joint work summary for up to two months, read from the local
 * tbl_MgrJointWorkSummary table. On start it looks in tbl_CategorySync for a "jointWorkReport"
 * entry; if found it shows the last sync time and labels the two radio buttons with the first two
 * distinct month and year pairs, otherwise it asks the user to sync. Tapping the sync icon runs
 * getReport in the background, which fetches the report for the stored user ID and replaces the
 * table rows; back on the UI thread the sync time is stamped and the labels are rebuilt. Choosing
 * a radio button loads that month's rows into the RecyclerView.
 */
package sfa.manager.activitymanager.com.manager.activityManager;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import sfa.manager.activitymanager.com.manager.adapterManager.JointWorkReportAdapter;
import sfa.manager.activitymanager.com.manager.model.CombineDataSetManager;
import sfa.manager.activitymanager.com.manager.model.JointWorkReportModel;
import sfa.manager.activitymanager.com.manager.model.JointWorkReportSecondModel;
import sfa.manager.activitymanager.com.manager.webserviceManager.WebServicesManager;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.UtilClassForValidations;

public class JointWorkReportActivity extends Activity
{
    RecyclerView currentList;
    ImageView sync;
    TextView tvPriority,tvArea,userFullName,cmpName,tvSyncDetails;
    LinearLayout llstrip;
    RadioGroup rbGroup;
    RadioButton radioButtonFirstMonth,radioButtonSecondMonth;

    /**
     * Distinct month and year pairs in query order; entries 0 and 1 label the two radio buttons
     * and are the indexes calltogetDataForList uses.
     */
    ArrayList<JointWorkReportModel> jointMonthAndYear=new ArrayList<>();
    /**
     * Rows for the chosen month, cleared and refilled on each radio selection and handed to the
     * adapter.
     */
    ArrayList<JointWorkReportModel> jointReportArray=new ArrayList<>();
    ArrayList<JointWorkReportSecondModel> jointReportArraySecond=new ArrayList<>();

    /**
     * Progress dialog created on each sync tap and dismissed in onPostExecute.
     */
    SweetAlertDialog mSweetAlertDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joint_work_report);

        // setupView must run first, because calltoCheckLastSynced writes into the views it looks
        // up.
        setupView();
        calltoCheckLastSynced();

        // Each tap shows a cancelable progress dialog and starts a fresh getReport task.
        sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mSweetAlertDialog=new SweetAlertDialog(JointWorkReportActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                mSweetAlertDialog.setTitleText("Syncing...");
                mSweetAlertDialog.setCancelable(true);
                mSweetAlertDialog.show();

               new getReport().execute();

            }
        });
        rbGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // The checked button id selects index 0 or 1 into jointMonthAndYear; any other id
                // leaves the list unchanged.
                if(i==R.id.radioButtonFirstMonth){
                    calltogetDataForList(0);
                }
                else if(i==R.id.radioButtonSecondMonth){
                    calltogetDataForList(1);
                }

            }
        });

    }
    private void calltoCheckLastSynced(){
        // Becomes true only when tbl_CategorySync holds a row for this category; a failed query
        // leaves it false.
        boolean status = false;

        try {
            Cursor cursor = MargApp.getInstance().getDataBase().
                    getAll("Select lastSyncDate from tbl_CategorySync where categoryName='jointWorkReport'");
            if (cursor.moveToFirst()) {
                // Each matching row overwrites the label, so with duplicate rows the last one
                // shown wins; the summary is rebuilt for each row and once more below.
                while (!cursor.isAfterLast()) {
                    status = true;

                    tvSyncDetails.setText("Last Synced On: " + cursor.getString(0));
                    calltoDisplayWorkSummary();
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception e) {

        }
        if (status) {

            calltoDisplayWorkSummary();

        } else if (!status) {
            // Shown when no sync record exists; the radio buttons then keep their layout text.
            Toast.makeText(getApplicationContext(),"Sync it First !!",Toast.LENGTH_LONG).show();

        }
    }

    private void calltoDisplayWorkSummary() {

        // Cleared first so a repeat call after a sync does not append duplicate month pairs.
        jointMonthAndYear.clear();
        try {
            Cursor cursor = MargApp.getInstance().getDataBase()
                    .getAll("Select DISTINCT _Month,_Year from tbl_MgrJointWorkSummary");
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    JointWorkReportModel jointWorkReportModel = new JointWorkReportModel();
                    jointWorkReportModel.setMonth(cursor.getString(0));
                    jointWorkReportModel.setYear(cursor.getString(1));
                    jointMonthAndYear.add(jointWorkReportModel);
                    cursor.moveToNext();
                }

            }
            cursor.close();
            // The labels always come from indexes 0 and 1, whatever i is. With a single distinct
            // month the second lookup throws inside the inner catch, so the first button is
            // labelled and the second keeps its old text; with no months the loop body never runs.
            for(int i=0;i<jointMonthAndYear.size();i++)
            {

                try {
                    radioButtonFirstMonth.setText(jointMonthAndYear.get(0).getMonth().concat(",").concat(jointMonthAndYear.get(0).getYear()));
                    radioButtonSecondMonth.setText(jointMonthAndYear.get(1).getMonth().concat(",").concat(jointMonthAndYear.get(1).getYear()));
                }catch (Exception e)
                {

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    private void calltogetDataForList(int I){

        jointReportArray.clear();
        String month="",year="";

        try {
                // An index past the available months throws here and is caught below, leaving the
                // list as it was.
                month=jointMonthAndYear.get(I).getMonth();
                year=jointMonthAndYear.get(I).getYear();

            // sqlEscapeString wraps each value in single quotes and doubles any inner quotes, so
            // month and year are matched as SQL string literals.
            Cursor cursor = MargApp.getInstance().getDataBase()
                    .getAll("Select _date,_VisitedDay,_MRName,_CountDoctor,_MRVisitAreaName,_Priority from tbl_MgrJointWorkSummary where _Month="+DatabaseUtils.sqlEscapeString(month)+" AND _Year="+DatabaseUtils.sqlEscapeString(year));
            if (cursor.moveToFirst())
            {
                while (!cursor.isAfterLast())
                {
                    JointWorkReportModel jointWorkReportModel = new JointWorkReportModel();
                    jointWorkReportModel.set_date(cursor.getString(0));
                    jointWorkReportModel.set_VisitedDay(cursor.getString(1));
                    jointWorkReportModel.set_MRName(cursor.getString(2));
                    jointWorkReportModel.set_CountDoctor(cursor.getString(3));
                    jointWorkReportModel.set_MRVisitAreaName(cursor.getString(4));
                    jointWorkReportModel.set_Priority(cursor.getString(5));
                    jointReportArray.add(jointWorkReportModel);
                    cursor.moveToNext();
                }

                // The adapter and visibility change only when the month has rows; an empty result
                // leaves whatever the list showed before.
                JointWorkReportAdapter adapter=new JointWorkReportAdapter(this,R.layout.manager_jointwork_report_inflate,jointReportArray);
                currentList.setVisibility(View.VISIBLE);
                llstrip.setVisibility(View.VISIBLE);
                currentList.setAdapter(adapter);
            }
            cursor.close();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void setupView(){
        currentList=(RecyclerView)findViewById(R.id.currentList);

        MyLinearLayoutManager layoutManager=new MyLinearLayoutManager(this);
        currentList.setLayoutManager(layoutManager);
        sync=(ImageView)findViewById(R.id.sync);
        userFullName=(TextView)findViewById(R.id.userFullName);
        userFullName.setText(MargApp.getInstance().getPreferences("UserName",""));

        cmpName=(TextView)findViewById(R.id.cmpName);
        cmpName.setText(MargApp.getInstance().getPreferences("CompanyName",""));

        rbGroup=(RadioGroup)findViewById(R.id.radioGroup);
        radioButtonSecondMonth=(RadioButton)findViewById(R.id.radioButtonSecondMonth);
        radioButtonFirstMonth=(RadioButton)findViewById(R.id.radioButtonFirstMonth);

        tvSyncDetails=(TextView)findViewById(R.id.tvSyncDetails);
        tvArea=(TextView)findViewById(R.id.tvArea);
        tvPriority=(TextView)findViewById(R.id.tvPriority);

        // The labels join preference values with fixed text: an "Area" value of "Zone" gives "Zone
        // Worked", and the "Doctor" value follows "Priority ".
        tvArea.setText(MargApp.getInstance().getPreferences("Area","").concat(" Worked"));
        tvPriority.setText("Priority ".concat(MargApp.getInstance().getPreferences("Doctor","")));

        llstrip=(LinearLayout)findViewById(R.id.llstrip);

    }
    private void calltoStoreintoDatabase(String categoryName) {
        try {
            // Either branch inserts one new row stamped with the current time; when a row for the
            // category already exists it is deleted first.
            if (calltoCheckIfSyncExist(categoryName)) {

                MargApp.getInstance().getDataBase().deleteMultiple("tbl_CategorySync","categoryName", "'"+ categoryName+"'", true);
                // getDateTimeInstance formats in the device's default locale and style, and this
                // text appears unchanged after "Last Synced On: ".
                String currentDate = DateFormat.getDateTimeInstance().format(new Date());

                ContentValues contentValues = new ContentValues();
                contentValues.put("categoryName", categoryName.toString());
                contentValues.put("lastSyncDate", currentDate);
                MargApp.getInstance().getDataBase().insert("tbl_CategorySync", contentValues);

            } else if (!calltoCheckIfSyncExist(categoryName)) {

                String currentDate = DateFormat.getDateTimeInstance().format(new Date());
                ContentValues contentValues = new ContentValues();
                contentValues.put("categoryName", categoryName.toString());
                contentValues.put("lastSyncDate", currentDate);
                MargApp.getInstance().getDataBase().insert("tbl_CategorySync", contentValues);
            }

        } catch (Exception e) {

        }

    }
    /**
     * Returns true when at least one tbl_CategorySync row has this category name; any query error
     * yields false.
     */
    private boolean calltoCheckIfSyncExist(String categoryName) {

        boolean status = false;

        try {
            Cursor cursor = MargApp.getInstance().getDataBase().
                    getAll("Select categoryName from tbl_CategorySync where categoryName='" + categoryName + "'");
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    status = true;
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception e) {

        }
        return status;
    }
    /**
     * Returns the UserID from the last row of tbl_userdetail_manager, or null when the table is
     * empty or the query fails; the value goes straight to WebServicesManager.ManagerReport.
     */
    private String calltoGetUserId() {

        String userID=null;
        try {
            Cursor cursorUserID = MargApp.getInstance().getDataBase().getAll("SELECT UserID from tbl_userdetail_manager");
            if (cursorUserID.moveToFirst())
            {
                while (!cursorUserID.isAfterLast())
                {
                     userID=cursorUserID.getString(0);
                    cursorUserID.moveToNext();
                }
            }
            cursorUserID.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userID;
    }
    class getReport extends AsyncTask<String, Integer, CombineDataSetManager> {
        /**
         * Read by onPostExecute to choose between the failure dialog and the refresh. It stays
         * "No" when the request throws or returns null, and becomes "Yes" for any non-null
         * response, even one that fails the status checks below.
         */
        String mServerResponse="No";

        @Override
        protected CombineDataSetManager doInBackground(String... arg1) {

            CombineDataSetManager combine = null;
            String UserID = calltoGetUserId();
            ArrayList<CombineDataSetManager> combineArrayList = new ArrayList<CombineDataSetManager>();
            try {
                combine=WebServicesManager.ManagerReport(UserID);
                if (combine == null)
                {mServerResponse="No";
                    return combine;
                }else {mServerResponse="Yes";}


            // Both the wrapper status and the JSON "Status" field must equal "Sucess", ignoring
            // case, before anything is written.
            if (combine != null && combine != null && combine.getStatus().equalsIgnoreCase("Sucess"))
            {
                if (combine.getJosnObj().getString("Status").equalsIgnoreCase("Sucess"))
                {
                    JSONObject JointWork = combine.getJosnObj();

                    try {
                        JSONArray jointWorkSummaryArray = JointWork.getJSONArray("JointWorkSummary");
                        // Old rows are deleted only when the server sends at least one summary
                        // entry, so an empty array keeps the previous data. If parsing fails
                        // partway through, the rows already inserted stay and the inner catch
                        // still lets combine be returned.
                        if (jointWorkSummaryArray.length() > 0) {

                            MargApp.getInstance().getDataBase().deleteAll("tbl_MgrJointWorkSummary");

                            for (int i = 0; i < jointWorkSummaryArray.length(); i++)
                            {
                                JSONObject jsonObject=jointWorkSummaryArray.getJSONObject(i);

                                ContentValues contentValues=new ContentValues();
                                // Month and day are zero-padded to two digits: a converted month
                                // of 3 with Date "7" gives "07/03/" followed by the raw Year text.
                                int getMonthFormat= UtilClassForValidations.convertToDate(jsonObject.getString("Month"));
                                String month;
                                if(getMonthFormat<10){
                                    month="0"+Integer.toString(getMonthFormat);
                                }else {
                                    month=Integer.toString(getMonthFormat);
                                }

                                int getDateformat=Integer.parseInt(jsonObject.getString("Date"));
                                String date;
                                if(getDateformat<10){
                                    date="0"+Integer.toString(getDateformat);
                                }else {
                                    date=Integer.toString(getDateformat);
                                }

                                String set_date=date+"/"+month+"/"+jsonObject.getString("Year");

                                contentValues.put("_date",set_date);
                                contentValues.put("_VisitedDay",jsonObject.getString("VisitedDay").trim());

                                contentValues.put("_MR_ID",jsonObject.getString("MR_ID").trim());
                                contentValues.put("_MRName",jsonObject.getString("MRName").trim());
                                contentValues.put("_CountDoctor",jsonObject.getString("CountDoctor").trim());
                                contentValues.put("_MRVisitAreaName",jsonObject.getString("MRVisitAreaName").trim());

                                // _Month keeps the server's raw Month text, not the converted
                                // number; the month labels and the per-month query both use this
                                // raw value.
                                contentValues.put("_Month",jsonObject.getString("Month").toString().trim());
                                contentValues.put("_Year",jsonObject.getString("Year").toString().trim());
                                contentValues.put("_Priority",jsonObject.getString("Priority").trim());

                                MargApp.getInstance().getDataBase().insert("tbl_MgrJointWorkSummary",contentValues);

                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    System.out.println(""+combineArrayList);
                    return combine;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    protected void onPostExecute(CombineDataSetManager combine) {
        super.onPostExecute(combine);
        // mServerResponse is set in doInBackground before it returns, so its value is settled by
        // the time onPostExecute runs on the UI thread.
        if (mServerResponse.equalsIgnoreCase("No"))
        {
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            final SweetAlertDialog pDialog2 = new SweetAlertDialog(JointWorkReportActivity.this, SweetAlertDialog.ERROR_TYPE);
            pDialog2.setTitleText("Failed")
                    .setContentText("Server is not reponding / Internet connectivity Issue")
                    .show();
        }
        else {
            // If the user has cancelled the progress dialog, the sync stamp and the reload are
            // skipped.
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
                calltoStoreintoDatabase("jointWorkReport");
                // calltoCheckLastSynced already rebuilds the month labels from the new rows when
                // the stamp exists; the next call builds them once more.
                calltoCheckLastSynced();
                calltoDisplayWorkSummary();
            }
        }
    }

    }
  }
