/*
 * Manager view of gift and sample stock: received, distributed and balance per item, read from the
 * manager gift and sample tables. A radio group switches between the two, and each switch clears
 * the shared list, refills it and sets a new ManagerGiftAdapter. The header shows the full month
 * name and year, plus the user and company names from preferences. The back arrow and a confirmed
 * back press both open Manager_Menu as the only screen of a fresh task.
 */
package sfa.marg.com.margnewsfa;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import sfa.manager.activitymanager.com.manager.activityManager.Manager_Menu;
import sfa.marg.Adapters.ManagerGiftAdapter;
import sfa.marg.getset.Giftsamplegetset;

public class ManagerGiftSampleActivity extends AppCompatActivity {
    ListView lv_giftsample;

    /**
     * Shared by both modes: each load clears it and refills it from the selected table.
     */
    ArrayList<Giftsamplegetset> Gift_Sameple = new ArrayList<>();

    LinearLayout ll_back;
    Button btn_submit;
    Spinner sp_month,sp_year;
    TextView tv_month,tvpName;
    private String strMonth="",strYear="";
    private RadioGroup rgGiftSample;
    private RadioButton rbGift, rbSample;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_gift_sample);
        lv_giftsample = findViewById(R.id.lv_giftsample);

        tv_month = findViewById(R.id.tv_month);
        Calendar cal = Calendar.getInstance();
        // "MMMM" gives the full month name, which is shown as "<month>  -  <year>".
        SimpleDateFormat month_date = new SimpleDateFormat("MMMM");
        String month_name = month_date.format(cal.getTime());
        tv_month.setText(month_name + "  -  " + cal.get(Calendar.YEAR));
        TextView cmpName = findViewById(R.id.cmpName);
         tvpName = findViewById(R.id.tvpName);
        rgGiftSample = findViewById(R.id.rgGiftSample);
        rbGift = findViewById(R.id.rbGift);
        ll_back = findViewById(R.id.ll_back);
        // Unlike onBackPressed, the back arrow leaves at once, without asking.
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ManagerGiftSampleActivity.this,Manager_Menu.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        });
        // Gift is checked before the listener is attached, so no callback fires here; the first
        // load is made by the explicit showGift call. The listener reads rbSample, which is only
        // assigned a few lines later.
        rbGift.setChecked(true);
        rbSample = findViewById(R.id.rbSample);
        TextView userFullName = findViewById(R.id.userFullName);
        userFullName.setText(MargApp.getInstance().getPreferences("UserName",null));
        cmpName.setText(MargApp.getInstance().getPreferences("CompanyName",null));
        tvpName.setText("Gift");
        showGift();
        rgGiftSample.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Branches on which button is checked instead of on checkedId; with neither
                // checked, nothing reloads.
                if (rbGift.isChecked()) {
                    tvpName.setText("Gift");
                    showGift();
                }else if(rbSample.isChecked()){
                    tvpName.setText("Sample");
                    showSanple();
                }

            }
        });

    }
    @Override
    protected void onStart() {
        super.onStart();

    }

    private void showGift() {
        try {
            Gift_Sameple.clear();
            Cursor mCur = MargApp.getInstance().getDataBase().getAll("select ProductID,ProductName,Receiving,Distribute,Balance from tbl_managergiftissue");
            // A null cursor is treated like an empty result, which leaves the list empty.
            if(mCur!=null && mCur.moveToFirst()){
                    do{
                        Giftsamplegetset data = new Giftsamplegetset();
                        data.setProduct_id(mCur.getString(0));
                        data.setProduct_name(mCur.getString(1));
                        data.setReciving(mCur.getString(2));
                        data.setDistribute(mCur.getString(3));
                        data.setBalnce(mCur.getString(4));
                        Gift_Sameple.add(data);
                    }while (mCur.moveToNext());
            }
            if(mCur!=null) mCur.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Built outside the try, so even after a failed query an adapter is set over whatever rows
        // were read before the failure; the list was cleared first.
        ManagerGiftAdapter adapter = new ManagerGiftAdapter(this, R.layout.giftissueadapter, Gift_Sameple);
        lv_giftsample.setAdapter(adapter);
    }

    private void showSanple() {
        try {
            Gift_Sameple.clear();
            // Sample rows have no id column: ProductRangeName fills the name and the id is left
            // unset.
            Cursor mCur = MargApp.getInstance().getDataBase().getAll("select ProductRangeName,Receiving,Distribute,Balance from tbl_managersampleissue");
            if(mCur.moveToFirst()){
                do{
                    Giftsamplegetset data = new Giftsamplegetset();
                    data.setProduct_name(mCur.getString(0));
                    data.setReciving(mCur.getString(1));
                    data.setDistribute(mCur.getString(2));
                    data.setBalnce(mCur.getString(3));
                    Gift_Sameple.add(data);

                }while (mCur.moveToNext());
            }
            mCur.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new adapter is set on every switch, so the ListView shows only the rows just loaded.
        ManagerGiftAdapter adapter = new ManagerGiftAdapter(this, R.layout.giftissueadapter, Gift_Sameple);
        lv_giftsample.setAdapter(adapter);
    }


    @Override
    public void onBackPressed() {
        // "No" only closes the dialog; "Yes" leaves for the manager menu.
        new SweetAlertDialog(ManagerGiftSampleActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                        Intent i = new Intent(ManagerGiftSampleActivity.this,Manager_Menu.class);
                        // CLEAR_TASK with NEW_TASK removes every activity in the task, so pressing
                        // back from Manager_Menu cannot return here.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();
                    }
                })
                .show();
    }
}
