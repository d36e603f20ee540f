/*
 * Shows the target and achievement report for a user, company, year and period passed in by the
 * starting intent, and loads it once when the screen is created. initializeAll finds the list and
 * total views and fills the header with the user and company names from preferences.
 * loadTargetAchievementDetails calls the web service, parses each product row into
 * achievementDetails and adds it to four running totals. On success it lists the rows and writes
 * the totals into the total bar. When offline, a warning dialog closes the screen once confirmed.
 */
package sfa.marg.com.margnewsfa;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sfa.marg.Adapters.TargetAchievementAdapter;
import sfa.marg.database.DataBase;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.TargetAchievementDetail;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

public class TargetVsAchievementManager extends AppCompatActivity {

    String[] year_array;
    DataBase db;
    /**
     * Filled in onCreate from the intent extras "userId", "companyId", "year" and "reportType". A
     * missing extra leaves null.
     */
    String mUserId="",mCompanyId="",mReportType="";
    ArrayList<TargetAchievementDetail> achievementDetails=new ArrayList<>();
    RecyclerView rv_achievement_target_details;
    TargetAchievementAdapter targetAchiementAdapter;
    SweetAlertDialog mSweetAlertDialog;
    /**
     * The task only adds to these totals. They begin at 0.0, and the task is started only from
     * onCreate.
     */
    double mTotalTarget,mTotalAchievement,mTotalTargetAmount,mTotalAchievementAmount;
    LinearLayout ll_total_amount,ll_back;
    TextView tv_total_target,tv_total_achievement,tv_total_amount,tv_total_achievement_amount;
    String mYear="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_vs_achievement1);

        mUserId=getIntent().getStringExtra("userId");
        mCompanyId=getIntent().getStringExtra("companyId");
        mYear=getIntent().getStringExtra("year");
        mReportType=getIntent().getStringExtra("reportType");
        initializeAll();
        // Nothing else in this class starts another load, so the report reflects the intent values
        // only.
        if(Utils.haveInternet(TargetVsAchievementManager.this))
            new loadTargetAchievementDetails().execute();
        else
            new SweetAlertDialog(TargetVsAchievementManager.this,SweetAlertDialog.WARNING_TYPE).setContentText("Internet Not available!").
                    setConfirmText("Ok").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                    finish();
                }
            }).show();

    }

    public void initializeAll(){
        rv_achievement_target_details=(RecyclerView)findViewById(R.id.rv_achievement_target_details);
        final LinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this);
        rv_achievement_target_details.setLayoutManager(linearLayoutManager);
        // Divider lines follow the layout manager's orientation.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rv_achievement_target_details.getContext(), linearLayoutManager.getOrientation());
        rv_achievement_target_details.addItemDecoration(dividerItemDecoration);
        TextView tvCompanyName = (TextView) findViewById(R.id.cmpName);
        TextView tvUserName = (TextView) findViewById(R.id.userFullName);
        try {
            // Both names come from stored preferences with null as the default. Any exception is
            // swallowed, leaving the header texts as they are so the screen still opens.
            tvUserName.setText(MargApp.getInstance().getPreferences("UserName",null));
            tvCompanyName.setText(MargApp.getInstance().getPreferences("CompanyName",null));
        }catch (Exception ex){}
        ll_back=(LinearLayout)findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // ll_total_amount holds the four total texts. It is made visible after a successful load
        // and hidden otherwise.
        ll_total_amount=(LinearLayout)findViewById(R.id.ll_total_amount);
        tv_total_target=(TextView)findViewById(R.id.tv_total_target);
        tv_total_amount=(TextView)findViewById(R.id.tv_total_amount);
        tv_total_achievement=(TextView)findViewById(R.id.tv_total_achievement);
        tv_total_achievement_amount=(TextView)findViewById(R.id.tv_total_achievement_amount);
    }



    /**
     * Loads the report in the background. Rows go straight into achievementDetails, the list the
     * adapter is later given.
     */
    class loadTargetAchievementDetails extends AsyncTask<String,Integer,CombineDataSet> {

        /**
         * Stays "No" only when the service returns null, in which case onPostExecute shows the
         * error dialog.
         */
        String mServerResponse="No";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in the activity field so onPostExecute can dismiss it. Back can close it but an
            // outside touch cannot, and closing it does not stop the task.
            mSweetAlertDialog=new SweetAlertDialog(TargetVsAchievementManager.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait..");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(String... strings) {
            CombineDataSet combineDataSet= WebServices.loadTargetAchievementDetails(mCompanyId,mUserId,mYear,mReportType);
            if(combineDataSet==null) {
                mServerResponse="No";
                return combineDataSet;
            }else{
                mServerResponse="Yes";
                JSONObject jsonObject=combineDataSet.getJosnObj();
                // Cleared only once the service has answered, so a null response leaves the list
                // as it was.
                achievementDetails.clear();
                try {
                    // A JSONException or NumberFormatException stops the loop, keeping the rows
                    // and totals already gathered.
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
                        // Achievement over target times 100. For example, Achieve "30" and Target
                        // "120" give 0.25 * 100, stored as "25.0". A zero target yields Infinity
                        // or NaN rather than an exception.
                        targetAchievementDetail.setAchievement_percent(String.valueOf((Double.parseDouble(Achievement)/Double.parseDouble(tarrget))*100));
                        achievementDetails.add(targetAchievementDetail);
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
                // Returned even when parsing stopped early, so the parsed rows are still shown.
                return combineDataSet;
            }
        }

        @Override
        protected void onPostExecute(CombineDataSet combineDataSet) {
            super.onPostExecute(combineDataSet);
            if(mSweetAlertDialog!=null){
                if(mSweetAlertDialog.isShowing()){
                    mSweetAlertDialog.dismiss();
                }
            }
            // mServerResponse is "No" only for a null response, so combineDataSet is non-null in
            // the else branch.
            if(mServerResponse.equalsIgnoreCase("No")){
                new SweetAlertDialog(TargetVsAchievementManager.this,SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText("Server is not reponding / Internet connectivity Issue")
                        .show();
            }
            else{
                if(combineDataSet.getStatus().equalsIgnoreCase("Success")){
                    targetAchiementAdapter=new TargetAchievementAdapter(TargetVsAchievementManager.this,R.layout.target_achievement_detail,achievementDetails);
                    rv_achievement_target_details.setAdapter(targetAchiementAdapter);
                    // Totals are formatted with String.valueOf, so a total of 1500 appears as
                    // "Target : 1500.0".
                    tv_total_target.setText("Target : "+String.valueOf(mTotalTarget));
                    tv_total_amount.setText("Target Amount : "+String.valueOf(mTotalTargetAmount));
                    tv_total_achievement.setText("Achievement : "+String.valueOf(mTotalAchievement));
                    tv_total_achievement_amount.setText("Achievement Amount : "+String.valueOf(mTotalAchievementAmount));
                    ll_total_amount.setVisibility(View.VISIBLE);
                }else{
                    // On a non-success status the total bar is hidden, any parsed rows are still
                    // listed, and the server's message is shown.
                    ll_total_amount.setVisibility(View.GONE);
                    targetAchiementAdapter=new TargetAchievementAdapter(TargetVsAchievementManager.this,R.layout.target_achievement_detail,achievementDetails);
                    rv_achievement_target_details.setAdapter(targetAchiementAdapter);
                    Toast.makeText(TargetVsAchievementManager.this,combineDataSet.getMessage(),Toast.LENGTH_LONG).show();
                }
            }
        }
    }

}
