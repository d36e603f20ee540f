/*
 * Shows a user's product-wise targets against achievements for a chosen year and period. onCreate
 * builds the three year choices, wires the spinner and radio group through initializeAll, and
 * reads the user and company ids from the first row of tbl_UserDtl. A year pick or a period change
 * stores mYear or mReportType and, when online, starts loadTargetAchievementDetails. That task
 * calls the web service with those four values and hands the rows and totals to a
 * TargetAchievementAdapter. When offline, a warning dialog closes the screen once it is confirmed.
 */
package sfa.marg.com.margnewsfa;

import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sfa.marg.Adapters.TargetAchievementAdapter;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.TargetAchievementDetail;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.SpinnerGlobalLayoutUtils;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

public class TargetVsAchievement extends AppCompatActivity implements AdapterView.OnItemSelectedListener,RadioGroup.OnCheckedChangeListener {
    /**
     * mReportType starts as "y", the yearly period. The period codes sent to the service are "y",
     * "m" and "q".
     */
    String mUserId="",mCompanyId="",mReportType="y";
    ArrayList<TargetAchievementDetail> achievementDetails=new ArrayList<>();
    RecyclerView lv_achievement_target_details;
    TargetAchievementAdapter targetAchievementAdapter;
    SweetAlertDialog mSweetAlertDialog;
    /**
     * Running sums over every parsed row. They are written by the background task and handed to
     * the adapter's footer when the load succeeds.
     */
    double mTotalTarget,mTotalAchievement,mTotalTargetAmount,mTotalAchievementAmount;
    Spinner sp_year;
    String[] year_array;
    /**
     * Counts finished loads that reached the server. Because it is static, every instance of this
     * screen shares it and it outlives each of them for the life of the process. onCheckedChanged
     * reads it to decide whether picking yearly reloads.
     */
    static int mCount=0;
    String mYear="";
    RadioGroup rg_target_type;
    RadioButton rb_monthly,rb_yearly,rb_quarterly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_vs_achievement_new);
        // Year strings use the device locale. For a current year N the spinner lists N, N-1 and
        // N+1 in that order, so position 0 is the current year.
        Date currentYear = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy", Locale.getDefault());

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, -1);
        Date previousYear = cal.getTime();

        Calendar cal1 = Calendar.getInstance();
        cal1.add(Calendar.YEAR, +1);
        Date NextYear = cal1.getTime();

        String currentyear = df.format(currentYear);
        String previousyear = df.format(previousYear);
        String NextYeart = df.format(NextYear);
        // year_array must be set before initializeAll, which hands it to the spinner's adapter.
        year_array = new String[]{currentyear, previousyear,NextYeart};
        initializeAll();
        try {
            Cursor cur;
            // Only the first row is read. With no rows, or if the query throws, both ids stay
            // empty strings and are still sent to the service.
            cur = MargApp.getInstance().getDataBase().getAll("SELECT UserID,CompanyID FROM tbl_UserDtl");
            if (cur.moveToFirst()) {

                mUserId=cur.getString(0);
                mCompanyId=cur.getString(1);
            }
            cur.close();
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initializeAll(){
        lv_achievement_target_details=(RecyclerView)findViewById(R.id.rv_achievement_target_details);
        final MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this);
        lv_achievement_target_details.setLayoutManager(linearLayoutManager);
        sp_year = findViewById(R.id.sp_year);
        SpinnerGlobalLayoutUtils g=new SpinnerGlobalLayoutUtils();
        g.setOnGlobalLayoutListener(sp_year);
        sp_year.setOnItemSelectedListener(this);
        ArrayAdapter<String> brandDataAdapter = new ArrayAdapter<String>(this,R.layout.my_simple_spinner_item, year_array);
        brandDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_year.setAdapter(brandDataAdapter);
        rg_target_type=(RadioGroup)findViewById(R.id.rg_target_type);
        rg_target_type.setOnCheckedChangeListener(this);
        rb_yearly=(RadioButton)findViewById(R.id.rb_yearly);
        rb_monthly=(RadioButton)findViewById(R.id.rb_monthly);
        rb_quarterly=(RadioButton)findViewById(R.id.rb_quarterly);
        TextView titleTV=(TextView)findViewById(R.id.headerName);
        titleTV.setText(R.string.user_target_and_achievement);
        findViewById(R.id.imgBack).setOnClickListener(view -> finish());
        // The header's count view is not used on this screen.
        findViewById(R.id.txtCount).setVisibility(View.GONE);
    }

    /**
     * Runs on each year selection, including the spinner's initial selection of position 0, so it
     * also drives the first load. The year is stored before the task starts because doInBackground
     * reads mYear.
     */
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        mYear=(String) parent.getSelectedItem();
        if (Utils.haveInternet(this)) {
            new loadTargetAchievementDetails().execute();
        } else {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setContentText("Internet Not available!").
                    setConfirmText("Ok").setConfirmClickListener(sweetAlertDialog -> {
                    sweetAlertDialog.dismissWithAnimation();
                    // Confirming closes the screen, since no report can be loaded without a
                    // connection.
                    finish();
                }).show();
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Branches on which button is checked rather than on checkedId, testing yearly, then monthly,
     * then quarterly. Monthly and quarterly reload whenever online. Yearly reloads only when
     * mCount is above 1. For example, after the spinner's first load mCount is 1, so switching
     * back to yearly keeps the list already shown but still sets mReportType for the next year
     * pick.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(rb_yearly.isChecked()){
            mReportType="y";
            if(mCount>1){
                if (Utils.haveInternet(this)) {
                    new loadTargetAchievementDetails().execute();
                } else {
                    new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setContentText("Internet Not available!").
                            setConfirmText("Ok").setConfirmClickListener(sweetAlertDialog -> {
                            sweetAlertDialog.dismissWithAnimation();
                            finish();
                        }).show();
                }
            }
        }else if(rb_monthly.isChecked()){
            mReportType="m";
                if (Utils.haveInternet(this)) {
                    new loadTargetAchievementDetails().execute();
                } else {
                    new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setContentText("Internet Not available!").
                            setConfirmText("Ok").setConfirmClickListener(sweetAlertDialog -> {
                            sweetAlertDialog.dismissWithAnimation();
                            finish();
                        }).show();
                }
        }else if(rb_quarterly.isChecked()){
            mReportType="q";
                if (Utils.haveInternet(this)) {
                    new loadTargetAchievementDetails().execute();
                } else {
                    new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setContentText("Internet Not available!").
                            setConfirmText("Ok").setConfirmClickListener(sweetAlertDialog -> {
                            sweetAlertDialog.dismissWithAnimation();
                            finish();
                        }).show();
                }
        }
    }

    /**
     * Fetches the report for mCompanyId, mUserId, mYear and mReportType. It fills the four totals
     * in the background, then fills achievementDetails and rebuilds the list adapter on the UI
     * thread. mServerResponse stays "No" only when the service returns null.
     */
    class loadTargetAchievementDetails extends AsyncTask<String,Integer,CombineDataSet> {

        /**
         * Read by onPostExecute to choose between the error dialog and showing the data.
         */
        String mServerResponse="No";
        /**
         * Rows are gathered in this per-task list off the UI thread, so the list held by the
         * adapter is not changed from the background thread.
         */
        ArrayList<TargetAchievementDetail> mDetails=new ArrayList<>();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is kept in the activity field so onPostExecute can dismiss it. Back can
            // close it but an outside touch cannot, and closing it does not stop the task.
            mSweetAlertDialog=new SweetAlertDialog(TargetVsAchievement.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait..");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(String... strings) {
            // Reads the four activity fields as they are when the task runs, not when it was
            // created.
            CombineDataSet combineDataSet=WebServices.loadTargetAchievementDetails(mCompanyId,mUserId,mYear,mReportType);
            if(combineDataSet==null) {
                mServerResponse="No";
                return combineDataSet;
            }else{
                mServerResponse="Yes";
                JSONObject jsonObject=combineDataSet.getJosnObj();
                // The totals are reset on every load and the list is replaced in onPostExecute, so
                // a year or period change does not add onto the previous report's rows and sums.
                mTotalTarget=0.0d;mTotalTargetAmount=0.0d;mTotalAchievement=0.0d;mTotalAchievementAmount=0.0d;
                try {
                    // A JSONException, such as a missing array or field, or a NumberFormatException
                    // stops the loop. Rows and totals gathered before it are kept, and the response
                    // still counts as answered.
                    JSONArray jsonArray = jsonObject.getJSONArray("UserTargetAchievementDetail");
                    for(int k=0; k<jsonArray.length(); k++){
                        TargetAchievementDetail targetAchievementDetail=new TargetAchievementDetail();
                        JSONObject object = jsonArray.getJSONObject(k);
                        String product_name=object.getString("Product");
                        String tarrget=object.getString("Target");
                        // Every numeric field must parse as a double; one that does not stops the
                        // loop below.
                        mTotalTarget=mTotalTarget+Double.parseDouble(tarrget);
                        String Amount=object.getString("Amount");
                        mTotalTargetAmount=mTotalTargetAmount+Double.parseDouble(Amount);
                        String Achievement=object.getString("Achieve");
                        mTotalAchievement=mTotalAchievement+Double.parseDouble(Achievement);
                        String Achievement_Amount=object.getString("AchieveAmount");
                        mTotalAchievementAmount=mTotalAchievementAmount+Double.parseDouble(Achievement_Amount);

                        targetAchievementDetail.setProduct(product_name);
                        targetAchievementDetail.setTarget(tarrget);
                        targetAchievementDetail.setAmount(Amount);
                        targetAchievementDetail.setAchievement(Achievement);
                        targetAchievementDetail.setAchievement_amount(Achievement_Amount);
                        // Percent is achievement over target times 100. For example, Achieve "45"
                        // and Target "60" give 0.75 * 100, stored as "75.0". A zero target does
                        // not throw: double division yields Infinity, or NaN when achievement is
                        // also zero.
                        targetAchievementDetail.setAchievement_percent(String.valueOf((Double.parseDouble(Achievement)/Double.parseDouble(tarrget))*100));
                        mDetails.add(targetAchievementDetail);
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
                // Returned even when parsing stopped early, so onPostExecute still treats it as an
                // answer.
                return combineDataSet;
            }
        }

        @Override
        protected void onPostExecute(CombineDataSet combineDataSet) {
            super.onPostExecute(combineDataSet);
            // Dismissed first so the progress dialog does not stay over the screen on any outcome.
            if(mSweetAlertDialog!=null){
                if(mSweetAlertDialog.isShowing()){
                    mSweetAlertDialog.dismiss();
                }
            }
            // Nothing to show once the user has left the screen: its window is gone.
            if(isFinishing()){
                return;
            }
            if(mServerResponse.equalsIgnoreCase("No")){
                new SweetAlertDialog(TargetVsAchievement.this,SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding))
                        .show();
            }
            else{
                // Replacing the contents rather than adding to them keeps only the newest report's
                // rows.
                achievementDetails.clear();
                achievementDetails.addAll(mDetails);
                // On success the four totals go to the adapter's footer. Otherwise the rows are
                // listed without footer values and the server's message appears as a toast.
                if(combineDataSet.getStatus().equalsIgnoreCase("Success")){
                    targetAchievementAdapter=new TargetAchievementAdapter(TargetVsAchievement.this,R.layout.target_achievement_detail_new,achievementDetails);
                    targetAchievementAdapter.setFooterValues(mTotalTarget,mTotalTargetAmount,mTotalAchievement,mTotalAchievementAmount);
                    lv_achievement_target_details.setAdapter(targetAchievementAdapter);
                    // Both branches count the load, which is what later allows a yearly reload.
                    mCount++;
                }else{
                    targetAchievementAdapter=new TargetAchievementAdapter(TargetVsAchievement.this,R.layout.target_achievement_detail_new,achievementDetails);
                    lv_achievement_target_details.setAdapter(targetAchievementAdapter);
                    Toast.makeText(TargetVsAchievement.this,combineDataSet.getMessage(),Toast.LENGTH_LONG).show();
                    mCount++;
                }
            }
        }
    }

}
