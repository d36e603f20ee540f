/*
 * Builds the utility menu screen. Each row in the layout opens another screen, and several row
 * captions are filled in with renamed labels read from the local table tbl_dynamicLevel. onCreate
 * inflates the layout, then finds and wires every view in initializeAll, then loads the labels.
 * That order is required because the label step writes into TextViews the first step looks up. Row
 * clicks go through the single onClick switch, while the back row, the help row and the back key
 * have their own handlers that return to HomeActivity or open a link.
 */
package sfa.marg.com.margnewsfa;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import sfa.manager.activitymanager.com.manager.activity.StockListProductGroup;
import sfa.manager.activitymanager.com.manager.activity.TMSListMrActivity;

public class UtilityActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These fields are public static, so the last loaded labels are shared across instances and
     * readable from other classes. Each starts empty and keeps its previous value when its query
     * returns no row.
     */
    public static String mAreaLabel = "", mDoctorLabel = "", mChemistLabel = "", mStockistLabel = "", mCityLabel = "";

    /**
     * These are the menu rows; most are routed to onClick through setOnClickListener(this), which
     * switches on the view id.
     */
    LinearLayout ll_add_area, ll_add_doctor, ll_add_chemist, ll_add_stockist, ll_update_doctor_location,
            ll_update_chemist_location, ll_update_stockist_location,
            ll_report, ll_leave_application, ll_mr_dcr_details, ll_target_achievement, ll_tms_list, ll_stocksalesInvlist, ll_view_files;
    LinearLayout ll_change_password, ll_track_location, ll_product_scheme_details;

    TextView tv_add_area, tv_add_doctor, tv_add_chemist, tv_add_stockist, tv_update_doctor_location,
            tv_update_chemist_location, tv_update_stockist_location, userFullName, cmpName;
    LinearLayout ll_back,ll_online_help;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_utility);
        initializeAll();
        callToLoadDynamicData();
    }

    /**
     * Looks up every view and attaches listeners, so it must run after setContentView, because
     * findViewById finds nothing before a layout is set. Four rows (product scheme details, MR DCR
     * details, target achievement and TMS list) are set to GONE here but keep their listener.
     * Making one visible again is therefore enough for its onClick case to fire.
     */
    public void initializeAll() {
        ll_stocksalesInvlist = findViewById(R.id.ll_stocksalesInvlist);
        ll_report = findViewById(R.id.ll_report);
        ll_add_doctor = findViewById(R.id.ll_add_doctor);
        ll_add_chemist = findViewById(R.id.ll_add_chemist);
        ll_add_stockist = findViewById(R.id.ll_add_stockist);
        ll_view_files = findViewById(R.id.ll_view_files);
        ll_view_files.setOnClickListener(this);
        ll_add_area = findViewById(R.id.ll_add_area);
        ll_add_area.setOnClickListener(this);
        ll_leave_application = findViewById(R.id.ll_leave_application);
        ll_leave_application.setOnClickListener(this);
        ll_update_doctor_location = findViewById(R.id.ll_update_doctor_location);
        ll_report.setOnClickListener(this);
        ll_add_doctor.setOnClickListener(this);
        ll_add_chemist.setOnClickListener(this);
        ll_add_stockist.setOnClickListener(this);
        ll_update_doctor_location.setOnClickListener(this);
        ll_update_chemist_location = findViewById(R.id.ll_update_chemist_location);
        ll_update_chemist_location.setOnClickListener(this);
        ll_update_stockist_location = findViewById(R.id.ll_update_stockist_location);
        ll_update_stockist_location.setOnClickListener(this);
        ll_product_scheme_details = findViewById(R.id.ll_product_scheme_details);
        ll_product_scheme_details.setOnClickListener(this);
        ll_product_scheme_details.setVisibility(View.GONE);

        userFullName = findViewById(R.id.userFullName);
        cmpName = findViewById(R.id.cmpName);
        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(UtilityActivity.this, HomeActivity.class);
                // NEW_TASK with CLEAR_TASK empties the current task before HomeActivity starts, so
                // this screen leaves the back stack even though finish is not called in this
                // handler.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });
        // Header texts come from stored preferences; a missing key passes the null default
        // straight to setText.
        userFullName.setText(MargApp.getInstance().getPreferences("UserName", null));
        cmpName.setText(MargApp.getInstance().getPreferences("CompanyName", null));

        ll_change_password = findViewById(R.id.ll_change_password);
        ll_change_password.setOnClickListener(this);
        ll_track_location = findViewById(R.id.ll_track_location);
        ll_track_location.setOnClickListener(this);
        ll_mr_dcr_details=findViewById(R.id.ll_mr_dcr_details);
        ll_mr_dcr_details.setOnClickListener(this);
        ll_mr_dcr_details.setVisibility(View.GONE);

        tv_add_doctor = findViewById(R.id.tv_add_doctor);
        tv_add_chemist = findViewById(R.id.tv_add_chemist);
        tv_add_stockist = findViewById(R.id.tv_add_stockist);

        tv_update_doctor_location = findViewById(R.id.tv_update_doctor_location);
        tv_update_chemist_location = findViewById(R.id.tv_update_chemist_location);
        tv_update_stockist_location = findViewById(R.id.tv_update_stockist_location);

        tv_add_area = findViewById(R.id.tv_add_area);

        ll_target_achievement = findViewById(R.id.ll_target_achievement);
        ll_tms_list = findViewById(R.id.ll_tms_list);

        ll_target_achievement.setOnClickListener(this);
        ll_target_achievement.setVisibility(View.GONE);

        ll_tms_list.setOnClickListener(this);
        ll_tms_list.setVisibility(View.GONE);

        ll_stocksalesInvlist.setOnClickListener(this);
        ll_online_help=findViewById(R.id.ll_online_help);
        ll_online_help.setOnClickListener(v -> {

            // The help address comes from a string resource and is handed to whatever app handles
            // ACTION_VIEW for that URI.
            Intent i=new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.help_link)));
            startActivity(i);
        });

    }

    /**
     * Runs one query per label kind, and the do-while loop leaves each field holding the
     * ChangedLabelName of the last row returned. With no matching row, moveToFirst is false and
     * the field keeps its earlier value. For example, if no Chemist row exists on a first run,
     * mChemistLabel stays empty and the caption reads just Add followed by a space.
     */
    private void callToLoadDynamicData() {
        Cursor cursor = MargApp.getInstance().getDataBase().getAll("select ChangedLabelName from tbl_dynamicLevel where Label='Area'");
        if (cursor.moveToFirst()) {
            do {
                mAreaLabel = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        // Each cursor is closed right after its loop, before the next query opens another one.
        cursor.close();
        Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("select ChangedLabelName from tbl_dynamicLevel where Label='Doctor'");
        if (cursor1.moveToFirst()) {
            do {
                mDoctorLabel = cursor1.getString(0);
            } while (cursor1.moveToNext());
        }
        cursor1.close();
        Cursor cursor2 = MargApp.getInstance().getDataBase().getAll("select ChangedLabelName from tbl_dynamicLevel where Label='Chemist'");
        if (cursor2.moveToFirst()) {
            do {
                mChemistLabel = cursor2.getString(0);
            } while (cursor2.moveToNext());
        }
        cursor2.close();
        // Only rows whose Label equals this exact string feed mStockistLabel.
        Cursor cursor3 = MargApp.getInstance().getDataBase().getAll("select ChangedLabelName from tbl_dynamicLevel where Label='Stokist'");
        if (cursor3.moveToFirst()) {
            do {
                mStockistLabel = cursor3.getString(0);
            } while (cursor3.moveToNext());

        }
        cursor3.close();
        Cursor cursor4 = MargApp.getInstance().getDataBase().getAll("select ChangedLabelName from tbl_dynamicLevel where Label='City'");
        if (cursor4.moveToFirst()) {
            do {
                mCityLabel = cursor4.getString(0);
            } while (cursor4.moveToNext());
        }
        cursor4.close();
        // TextView
        tv_add_area.setText("Add " + mAreaLabel);
        tv_add_doctor.setText("Add " + mDoctorLabel);
        tv_add_chemist.setText("Add " + mChemistLabel);
        tv_add_stockist.setText("Add " + mStockistLabel);
        // The location captions reuse the same three labels; a Doctor label of Vet, for example,
        // gives Update Vet Location.
        tv_update_doctor_location.setText("Update " + mDoctorLabel + " Location");
        tv_update_chemist_location.setText("Update " + mChemistLabel + " Location");
        tv_update_stockist_location.setText("Update " + mStockistLabel + " Location");
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id, and an id with no case falls out of the switch
        // without doing anything.
        switch (view.getId()) {
            case R.id.ll_add_area:
                Intent addArea = new Intent(this, AddAreaActivity.class);
                // Screens opened with a type extra always receive the value mr. The doctor,
                // chemist, stockist, location-update, target, TMS, stock and file screens are
                // started without extras.
                addArea.putExtra("type", "mr");
                startActivity(addArea);
                break;
            case R.id.ll_add_doctor:
                Intent addDoctor = new Intent(this, AddDoctorActivity.class);
                startActivity(addDoctor);
                break;
            case R.id.ll_add_chemist:
                Intent addChemist = new Intent(this, AddChemistActivity.class);
                startActivity(addChemist);
                break;
            case R.id.ll_add_stockist:
                Intent addStockist = new Intent(this, AddStockistActivity.class);
                startActivity(addStockist);
                break;
            case R.id.ll_change_password:
                Intent change_password = new Intent(this, ChangePassword.class);
                change_password.putExtra("type", "mr");
                startActivity(change_password);
                break;
            case R.id.ll_leave_application:
                Intent landApplication = new Intent(this, LeaveApplicationActivity.class);
                landApplication.putExtra("type", "mr");
                startActivity(landApplication);
                break;
            case R.id.ll_mr_dcr_details:
                Intent mRDcrDetails = new Intent(this, MrDcrDetails.class);
                startActivity(mRDcrDetails);
                break;
            case R.id.ll_product_scheme_details:
                Intent schemedetail = new Intent(this, ProductSchemeDetails.class);
                schemedetail.putExtra("type", "mr");
                startActivity(schemedetail);
                break;
            case R.id.ll_track_location:
                Intent track_location = new Intent(this, TrackLocationActivity.class);
                track_location.putExtra("type", "mr");
                startActivity(track_location);
                break;

            case R.id.ll_update_chemist_location:
                Intent updateChemistLocation = new Intent(this, UpdateChemistLocationActivity.class);
                startActivity(updateChemistLocation);
                break;
            case R.id.ll_update_doctor_location:
                Intent updateDoctorLocation = new Intent(this, UpdateDoctorLocationActivity.class);
                startActivity(updateDoctorLocation);
                break;
            case R.id.ll_update_stockist_location:
                Intent updateStockistLocation = new Intent(this, UpdateStockistLocationActivity.class);
                startActivity(updateStockistLocation);
                break;
            case R.id.ll_target_achievement:
                Intent target_vs_achieve = new Intent(this, TargetVsAchievement.class);
                startActivity(target_vs_achieve);
                break;
            case R.id.ll_tms_list:
                // The TMS list and stock list screens come from the manager activity package
                // imported above.
                Intent tms_list = new Intent(this, TMSListMrActivity.class);
                startActivity(tms_list);
                break;
            case R.id.ll_stocksalesInvlist:
                Intent stocksalesinv_list = new Intent(this, StockListProductGroup.class);
                startActivity(stocksalesinv_list);
                break;
            case R.id.ll_view_files:
                startActivity(new Intent(this, FileViewActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key always asks first and never calls super, so the default back step does not
        // run. Choosing No only closes the dialog and leaves this screen in place.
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
                        // Dismisses the dialog before leaving, then restarts HomeActivity in a
                        // cleared task and finishes this activity.
                        sDialog.dismiss();

                        Intent i = new Intent(UtilityActivity.this, HomeActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();
                    }
                })
                .show();

    }
}
