/*
 * Builds the manager's home screen. It has two tabs (reports and utilities), a summary of doctor,
 * chemist and stockist counts, and many tiles that each start another activity, some with "type",
 * "from" or ID extras. onCreate first binds every view in setupView, which also relabels the add
 * and update tiles from tbl_managerdynamiclevel. It then activates the first tab and posts run to
 * a one-off HandlerThread. run reads the manager's details from tbl_userdetail_manager off the
 * main thread and hands updateUI to the UI thread to display them.
 */
package sfa.manager.activitymanager.com.manager.activityManager;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import sfa.manager.activitymanager.com.manager.CalendarManager.UtilsManager;
import sfa.manager.activitymanager.com.manager.activity.WebViewActivity;
import sfa.marg.com.margnewsfa.AddAreaActivity;
import sfa.marg.com.margnewsfa.ChangePassword;
import sfa.marg.com.margnewsfa.EDetailingActivity;
import sfa.marg.com.margnewsfa.FileViewActivity;
import sfa.marg.com.margnewsfa.LeaveApplicationActivity;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.ProductSchemeDetails;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.com.margnewsfa.ReportDetailActivity;
import sfa.marg.com.margnewsfa.TrackLocationActivity;

/**
 * Implements Runnable so the activity itself is the task posted to the background handler; run
 * therefore executes off the UI thread and reaches the views only through updateUI.
 */
public class ManagerReportActivity extends Activity implements Runnable {

    LinearLayout chemistLayout, stockistLayout, doctorLayout, eDetailingLayout; //EDetailing
    /**
     * Written by run on the background thread and read by updateUI on the UI thread; when the
     * table holds several rows, the last row's values remain.
     */
    String ComapnyName, HeadQuaterName, userName, manager_id, companyId;
    /**
     * Static, so the labels outlive this activity and are shared by every instance and by other
     * classes; each keeps the last loaded value, starting empty, and a missing table row leaves
     * the previous value in place.
     */
    public static String mStockistLabel = "", mChemistLabel = "", mDoctorLabel = "", mAreaLabel = "";
    TextView tv_add_area, tv_add_doctor, tv_add_chemist, tv_add_stockist, tv_update_doctor_location, tv_update_chemist_location, tv_update_stockist_location;
    LinearLayout ll_back, ll_reports, ll_utility;
    LinearLayout ll_add_doctor, ll_add_area, ll_update_doctor_location, ll_update_chemist_location, ll_update_stockist_location, ll_change_password, ll_track_location, ll_dcr_details, ll_add_chemist, ll_add_stockist, ll_giftReport, ll_map_report, jointWorkLayout, missCallLayout;
    LinearLayout ll_tms_link, ll_web_link, ll_online_help, ll_scheme_details;
    TextView userNameValue, cpNameValue, hqNamee, cmpName, userFullName, tp_report, tv_header;
    Button btn_adddcr, btn_viewdcr;
    LinearLayout ll_view_files, ll_apply_leave, ll_target_achievement_report;
    /**
     * Runs run exactly once; run quits it at the end, so a second post to its handler would never
     * execute.
     */
    HandlerThread handlerThread;
    /**
     * Posted from run to the UI thread; it hides the progress panel and shows the counts and user
     * details, which run must have assigned before posting.
     */
    Runnable updateUI = new Runnable() {
        @Override
        public void run() {
            lnrProgressBar.setVisibility(View.GONE);
            doctorVal.setText(doctorC);
            chemistVal.setText(chemistC);
            stockistVal.setText(stockistC);
            userNameValue.setText(userName);
            cpNameValue.setText(ComapnyName);
            hqNamee.setText(Html.fromHtml("<b>" + MargApp.getInstance().getPreferences("Headquater", "") + "</b> : " + HeadQuaterName));
        }
    };
    TextView doctorVal, chemistVal, stockistVal, doctors, chemists, stockists;
    /**
     * Zero-padded counts of at least two characters, also forwarded as the "count" extra; they
     * stay "00" until calltoLoadStats assigns them.
     */
    String doctorC = "00", stockistC = "00", chemistC = "00";
    ImageView image;
    LinearLayout pobReportLayout, lnrProgressBar;

    /**
     * The first three arguments are visibility constants for the reports panel, utility panel and
     * header, pic is the drawable placed behind the image view, and code is the id of the tapped
     * tab button.
     */
    private void setTabActive(int nReport, int vutility, int ntv, int pic, final int code) {
        ll_reports.setVisibility(nReport);
        ll_utility.setVisibility(vutility);
        tv_header.setVisibility(ntv);

        Drawable drawableTop = ResourcesCompat.getDrawable(getResources(), R.drawable.activetabbottom, null);
        Drawable iv = ResourcesCompat.getDrawable(getResources(), R.drawable.deactivebottom, null);
        // Each button gets the active underline only if its id equals code; for example, tapping
        // btn_viewdcr passes its id, so btn_adddcr gets the inactive drawable and btn_viewdcr the
        // active one.
        btn_adddcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, code == R.id.btn_adddcr ? drawableTop : iv);
        btn_viewdcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, code == R.id.btn_viewdcr ? drawableTop : iv);
        // Clears the current background before applying the one for the selected tab.
        image.setBackgroundResource(0);
        image.setBackgroundResource(pic);
    }

    /**
     * Hides the three summary tiles; their click listeners are still attached in onCreate but
     * cannot be tapped while the views are gone.
     */
    private void hideDoctorChemistStockist() {
        doctorLayout.setVisibility(LinearLayout.GONE);
        chemistLayout.setVisibility(LinearLayout.GONE);
        stockistLayout.setVisibility(LinearLayout.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maneger_report);
        // Must come before setTabActive and the listener setup, because both dereference views
        // that setupView looks up.
        setupView();
        // Starts on the reports tab: reports visible, utility hidden, header shown, first divider
        // image, add button underlined.
        setTabActive(LinearLayout.VISIBLE, LinearLayout.GONE, TextView.VISIBLE
                , R.drawable.divider, R.id.btn_adddcr);
        hideDoctorChemistStockist();
        btn_adddcr.setOnClickListener(v -> setTabActive(LinearLayout.VISIBLE, LinearLayout.GONE, TextView.VISIBLE
                , R.drawable.divider, v.getId()));
        btn_viewdcr.setOnClickListener(v -> setTabActive(LinearLayout.GONE, LinearLayout.VISIBLE, TextView.GONE,
                R.drawable.dividerline_two, v.getId()));

        // Database reads for the user details run on this thread so onCreate can return without
        // waiting for them.
        handlerThread = new HandlerThread("myThread");
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        // Posts this activity's run method to the thread's looper; onCreate continues, and the
        // details appear later through updateUI.
        handler.post(this);


        jointWorkLayout.setOnClickListener((View.OnClickListener) view -> {
            startActivity(new Intent(this, JointWorkReportActivity.class));
        });
        missCallLayout.setOnClickListener((View.OnClickListener) view -> {
            startActivity(new Intent(this, MissCallReportActivity.class));
        });

        ll_update_doctor_location.setOnClickListener(v -> startActivity(new Intent(ManagerReportActivity.this, UpdateManagerDoctorLocationActivity.class)));

        ll_update_chemist_location.setOnClickListener(v -> startActivity(new Intent(ManagerReportActivity.this, UpdateManagerChemistLocationActivity.class)));

        ll_update_stockist_location.setOnClickListener(v -> startActivity(new Intent(ManagerReportActivity.this, UpdateManagerStockistLocationActivity.class)));

        // Closes the screen immediately, unlike the system back action, which asks for
        // confirmation in onBackPressed.
        ll_back.setOnClickListener(v -> finish());

        ll_add_doctor.setOnClickListener(view -> startActivity(new Intent(ManagerReportActivity.this, AddManagerDoctorActivity.class)));

        ll_add_chemist.setOnClickListener(v -> startActivity(new Intent(ManagerReportActivity.this, AddManagerChemistActivity.class)));

        ll_add_stockist.setOnClickListener(v -> startActivity(new Intent(ManagerReportActivity.this, AddManagerStokistActivity.class)));
        // The "type" extra set to "manager" tells the shared screen that a manager opened it;
        // leave application, add area and change password pass the same extra.
        ll_scheme_details.setOnClickListener(v -> {
            Intent intent = new Intent(ManagerReportActivity.this, ProductSchemeDetails.class);
            intent.putExtra("type", "manager");
            startActivity(intent);
        });

        ll_add_area.setOnClickListener(v -> {
            Intent intent = new Intent(ManagerReportActivity.this, AddAreaActivity.class);
            intent.putExtra("type", "manager");
            startActivity(intent);
        });

        ll_view_files.setOnClickListener(v -> startActivity(new Intent(ManagerReportActivity.this,
                FileViewActivity.class)));

        ll_apply_leave.setOnClickListener(v -> {
            Intent intent = new Intent(ManagerReportActivity.this, LeaveApplicationActivity.class);
            intent.putExtra("type", "manager");
            startActivity(intent);
        });


        ll_change_password.setOnClickListener(v -> {
            Intent intent = new Intent(ManagerReportActivity.this, ChangePassword.class);
            intent.putExtra("type", "manager");
            startActivity(intent);
        });


        ll_track_location.setOnClickListener(v -> startActivity(new Intent(ManagerReportActivity.this, TrackLocationActivity.class)));


        ll_dcr_details.setOnClickListener(v -> startActivity(new Intent(ManagerReportActivity.this, ManagerDCRDetails.class)));
        ll_map_report.setOnClickListener(v -> startActivity(new Intent(ManagerReportActivity.this, MapReportActivity.class)));

        ll_web_link.setOnClickListener((View.OnClickListener) v -> startActivity(new Intent(ManagerReportActivity.this, WebViewActivity.class)));


        // Opens the help link from the string resource in whichever app handles ACTION_VIEW for
        // that URI.
        ll_online_help.setOnClickListener((View.OnClickListener) v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.help_link)))));


        // setupView hides this tile, so this listener can fire only if its visibility is changed
        // elsewhere; it passes the fixed user_type "2" plus company and user ids from
        // UtilsManager.
        ll_tms_link.setOnClickListener((View.OnClickListener) view -> {
            String UserId = UtilsManager.calltoGetUserId(this);
            String CompanyId = UtilsManager.calltogetCompanyId(this);
            Intent intent = new Intent(ManagerReportActivity.this, TMSListManagerActivity.class);
            intent.putExtra("user_type", "2");
            intent.putExtra("comp_id", CompanyId);
            intent.putExtra("user_id", UserId);
            startActivity(intent);
        });

        pobReportLayout.setOnClickListener((View.OnClickListener) view -> {
            startActivity(new Intent(ManagerReportActivity.this, POBReportActivity.class));

        });

        // fwdValue is the stored "Doctor" label with an "s" appended, for example "Doctor" becomes
        // "Doctors", and it is just "s" if the preference is unset; count is doctorC as it is at
        // tap time.
        doctorLayout.setOnClickListener((View.OnClickListener) view -> {
            Intent i = new Intent(ManagerReportActivity.this, ReportDetailActivity.class);
            String doctors = MargApp.getInstance().getPreferences("Doctor", "") + "s";
            i.putExtra("fwdValue", doctors);
            i.putExtra("count", doctorC);
            i.putExtra("from", "manager");
            startActivity(i);
        });

        chemistLayout.setOnClickListener((View.OnClickListener) view -> {
            Intent i = new Intent(ManagerReportActivity.this, ReportDetailActivity.class);
            i.putExtra("count", chemistC);
            String chemists = MargApp.getInstance().getPreferences("Chemist", "") + "s";
            i.putExtra("fwdValue", chemists);
            i.putExtra("from", "manager");
            startActivity(i);
        });
        stockistLayout.setOnClickListener((View.OnClickListener) view -> {
            Intent i = new Intent(ManagerReportActivity.this, ReportDetailActivity.class);
            i.putExtra("count", stockistC);
            // The preference key is spelled "Stokist" and must match the key used where the
            // preferences are written; the same spelling appears in setupView and the label query.
            String stockists = MargApp.getInstance().getPreferences("Stokist", "") + "s";
            i.putExtra("fwdValue", stockists);
            i.putExtra("from", "manager");
            startActivity(i);
        });
        //EDetailing
        eDetailingLayout.setOnClickListener((View.OnClickListener) view -> {
            Intent i = new Intent(ManagerReportActivity.this, EDetailingActivity.class);
            i.putExtra("from", "manager");
            i.putExtra("fromActivity", "");
            startActivity(i);
        });

    }

    /**
     * Counts rows in the three manager list tables by fetching one id column and reading the
     * cursor's row count. Each count is padded to at least two characters. The text views are set
     * directly, so this must run on the UI thread.
     */
    private void calltoLoadStats() {
        Cursor cursor = MargApp.getInstance().getDataBase().getAll("select DoctorID from  tbl_MgrDoctorList");
        String str = String.valueOf(cursor.getCount());
        // Pads only single-digit counts: 0 becomes "00" and 7 becomes "07", while 12 and 125 stay
        // unchanged.
        if (str.length() <= 1) {
            str = "0" + str;
        }
        doctorC = str;
        cursor.close();

        Cursor cursor2 = MargApp.getInstance().getDataBase().getAll("select ChemistID from tbl_MgrChemistList");
        String str2 = String.valueOf(cursor2.getCount());
        if (str2.length() <= 1) {
            str2 = "0" + str2;
        }
        chemistC = str2;
        cursor2.close();

        Cursor cursor3 = MargApp.getInstance().getDataBase().getAll("select StockistID from tbl_MgrStockList");
        String str3 = String.valueOf(cursor3.getCount());
        if (str3.length() <= 1) {
            str3 = "0" + str3;
        }
        stockistC = str3;
        cursor3.close();

        doctorVal.setText(str);
        chemistVal.setText(str2);
        stockistVal.setText(str3);
    }

    /**
     * Looks up every view and attaches a few listeners. callToLoadDynamicData is called partway
     * through, after the tv_add_* and tv_update_* views it writes to are found, so moving that
     * call earlier would set text on null views.
     */
    private void setupView() {
        lnrProgressBar = findViewById(R.id.lnrProgressBar);
        ll_giftReport = findViewById(R.id.ll_giftReport);
        jointWorkLayout = findViewById(R.id.jointWorkLayout);
        missCallLayout = findViewById(R.id.missCallLayout);
        userNameValue = findViewById(R.id.userNameValue);
        cpNameValue = findViewById(R.id.cpNameValue);
        hqNamee = findViewById(R.id.hqName);
        cmpName = findViewById(R.id.cmpName);
        btn_adddcr = findViewById(R.id.btn_adddcr);
        ll_reports = findViewById(R.id.ll_reports);
        ll_view_files = findViewById(R.id.ll_view_files);
        ll_apply_leave = findViewById(R.id.ll_apply_leave);
        ll_utility = findViewById(R.id.ll_utility);
        // Uses an id from the SweetAlert library's R class; findViewById still searches this
        // activity's layout for a view with that id.
        image = findViewById(cn.pedant.SweetAlert.R.id.image);
        ll_back = findViewById(R.id.ll_back);
        ll_add_doctor = findViewById(R.id.ll_add_doctor);
        ll_add_chemist = findViewById(R.id.ll_add_chemist);
        ll_add_stockist = findViewById(R.id.ll_add_stockist);
        ll_scheme_details = findViewById(R.id.ll_scheme_details);
        ll_add_area = findViewById(R.id.ll_add_area);
        btn_viewdcr = findViewById(R.id.btn_viewdcr);
        // Company and user names shown here come from preferences, separately from the database
        // values that updateUI writes into other views.
        cmpName.setText(MargApp.getInstance().getPreferences("CompanyName", ""));
        userFullName = findViewById(R.id.userFullName);
        userFullName.setText(MargApp.getInstance().getPreferences("UserName", ""));
        tp_report = findViewById(R.id.tp_report);
        ll_giftReport.setOnClickListener(v -> {
        });
        tp_report.setOnClickListener(v -> {
            startActivity(new Intent(ManagerReportActivity.this, ManagerTpReport.class));
        });
        tv_header = findViewById(R.id.tv_header);
        ll_update_doctor_location = findViewById(R.id.ll_update_doctor_location);
        ll_update_chemist_location = findViewById(R.id.ll_update_chemist_location);
        ll_update_stockist_location = findViewById(R.id.ll_update_stockist_location);
        ll_change_password = findViewById(R.id.ll_change_password);//Manager_change_password
        ll_track_location = findViewById(R.id.ll_track_location);
        ll_dcr_details = findViewById(R.id.ll_dcr_details);
        ll_map_report = findViewById(R.id.ll_map_report);
        tv_add_doctor = findViewById(R.id.tv_add_doctor);
        tv_add_chemist = findViewById(R.id.tv_add_chemist);
        tv_add_stockist = findViewById(R.id.tv_add_stockist);
        tv_update_doctor_location = findViewById(R.id.tv_update_doctor_location);
        tv_update_chemist_location = findViewById(R.id.tv_update_chemist_location);
        tv_update_stockist_location = findViewById(R.id.tv_update_stockist_location);
        tv_add_area = findViewById(R.id.tv_add_area);
        ll_target_achievement_report = findViewById(R.id.ll_target_achievement_report);
        ll_target_achievement_report.setOnClickListener((View.OnClickListener) view -> {
            Intent intent = new Intent(ManagerReportActivity.this, TargetVsAchievementEmployeeReport.class);
            startActivity(intent);
        });
        // Needs the seven tile text views assigned above; views looked up after this call are not
        // touched by it.
        callToLoadDynamicData();
        ll_web_link = findViewById(R.id.ll_web_link);
        ll_online_help = findViewById(R.id.ll_online_help);
        ll_tms_link = findViewById(R.id.ll_tms_link);
        pobReportLayout = findViewById(R.id.pobReportLayout);
        doctorLayout = findViewById(R.id.doctorLayout);
        chemistLayout = findViewById(R.id.chemistLayout);
        stockistLayout = findViewById(R.id.stockistLayout);
        eDetailingLayout = findViewById(R.id.eDetailingLayout); //EDetailing
        doctorVal = findViewById(R.id.doctorVal);
        chemistVal = findViewById(R.id.chemistVal);
        stockistVal = findViewById(R.id.stockistVal);
        doctors = findViewById(R.id.doctors);
        chemists = findViewById(R.id.chemists);
        stockists = findViewById(R.id.stockists);
        // The section captions come from the same preference keys that the click listeners use to
        // build the fwdValue extra.
        doctors.setText(MargApp.getInstance().getPreferences("Doctor", ""));
        chemists.setText(MargApp.getInstance().getPreferences("Chemist", ""));
        stockists.setText(MargApp.getInstance().getPreferences("Stokist", ""));
        // Hidden on every start, which makes the TMS listener set up in onCreate unreachable
        // through normal taps.
        ll_tms_link.setVisibility(View.GONE);
    }

    /**
     * Reads a replacement caption for Area, Doctor, Chemist and Stokist from
     * tbl_managerdynamiclevel into the static labels, then builds the "Add" and "Update Location"
     * tile texts from them.
     */
    private void callToLoadDynamicData() {
        Cursor cursor = MargApp.getInstance().getDataBase().getAll("select ChangedLabelName from tbl_managerdynamiclevel where Label='Area'");
        if (cursor.moveToFirst()) {
            // Walks every matching row, so with duplicates the last row's ChangedLabelName wins;
            // with no rows the static label keeps its prior value.
            do {
                mAreaLabel = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("select ChangedLabelName from tbl_managerdynamiclevel where Label='Doctor'");
        if (cursor1.moveToFirst()) {
            do {
                mDoctorLabel = cursor1.getString(0);
            } while (cursor1.moveToNext());
        }
        cursor1.close();
        Cursor cursor2 = MargApp.getInstance().getDataBase().getAll("select ChangedLabelName from tbl_managerdynamiclevel where Label='Chemist'");
        if (cursor2.moveToFirst()) {
            do {
                mChemistLabel = cursor2.getString(0);
            } while (cursor2.moveToNext());
        }
        cursor2.close();
        Cursor cursor3 = MargApp.getInstance().getDataBase().getAll("select ChangedLabelName from tbl_managerdynamiclevel where Label='Stokist'");
        if (cursor3.moveToFirst()) {
            do {
                mStockistLabel = cursor3.getString(0);
            } while (cursor3.moveToNext());
        }
        cursor3.close();

        // For example, if the Chemist row holds "Pharmacy", the tiles read "Add Pharmacy" and
        // "Update Pharmacy Location"; an empty label yields "Add " with nothing after it.
        tv_add_area.setText(String.format("Add %s", mAreaLabel));
        tv_add_doctor.setText(String.format("Add %s", mDoctorLabel));
        tv_add_chemist.setText(String.format("Add %s", mChemistLabel));
        tv_add_stockist.setText(String.format("Add %s", mStockistLabel));
        tv_update_doctor_location.setText(String.format("Update %s Location", mDoctorLabel));
        tv_update_chemist_location.setText(String.format("Update %s Location", mChemistLabel));
        tv_update_stockist_location.setText(String.format("Update %s Location", mStockistLabel));
    }

    /**
     * Does synchronously on the calling thread what run and updateUI do together for name, company
     * and headquarters; it touches views, so it needs the UI thread. With no rows the locals stay
     * null, so the headquarters text ends in "null" through string concatenation.
     */
    private void calltoLoadUserDetail() {
        String userFullname = null, company = null, headquater = null;
        Cursor cursor = MargApp.getInstance().getDataBase().getAll("select UserFullName,CompanyName,HeadQuaterName from tbl_userdetail_manager");
        if (cursor.moveToFirst()) {
            do {
                userFullname = cursor.getString(0);
                company = cursor.getString(1);
                headquater = cursor.getString(2);


            } while (cursor.moveToNext());
        }
        cursor.close();
        userNameValue.setText(userFullname);
        cpNameValue.setText(company);
        // Bolds the headquarters caption from preferences and appends the name after a colon;
        // Html.fromHtml interprets the whole string as markup.
        hqNamee.setText(Html.fromHtml("<b>" + MargApp.getInstance().getPreferences("Headquater", "") + "</b> : " + headquater));
    }

    @Override
    public void onBackPressed() {

        // Asks before leaving: No only cancels the dialog, while Yes dismisses it and finishes the
        // activity.
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("You want to leave this screen ?")
                .setCancelText("No")
                .setConfirmText("Yes")
                .showCancelButton(true)
                .setCancelClickListener(sDialog -> sDialog.cancel())
                .setConfirmClickListener(sDialog -> {
                    // Dismisses the dialog before finishing so it is not left attached to a
                    // closing activity.
                    sDialog.dismiss();
                    finish();
                })
                .show();

    }

    @Override
    public void run() {

        // Column order matters because the loop below reads by index: 0 is CompanyID, 1 UserID, 2
        // UserFullName, 3 CompanyName, 4 HeadQuaterName.
        String que = "SELECT CompanyID,UserID,UserFullName,CompanyName,HeadQuaterName FROM tbl_userdetail_manager";
        Cursor cursor = MargApp.getInstance().getDataBase().getAll(que);
        if (cursor.moveToFirst()) {
            // Overwrites the fields for each row, so the last row's values are what updateUI
            // displays; with no rows they keep their previous values, null on a fresh instance.
            do {
                manager_id = cursor.getString(1);
                companyId = cursor.getString(0);
                userName = cursor.getString(2);
                ComapnyName = cursor.getString(3);
                HeadQuaterName = cursor.getString(4);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        // Views may only be changed on the UI thread, so the display work goes through
        // runOnUiThread after all fields are assigned.
        ManagerReportActivity.this.runOnUiThread(updateUI);
        ManagerReportActivity.this.runOnUiThread(updateUI);
        // Stops this thread's looper, which ends the thread after this single task.
        this.handlerThread.quit();
    }
}
