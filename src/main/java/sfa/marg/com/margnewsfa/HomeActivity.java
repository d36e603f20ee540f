/*
 * Runs the home menu of a field-sales app. onCreate loads company and user ids, DCR validity days,
 * dynamic labels and an admin message from local SQLite tables, wires the menu tiles to other
 * screens and starts location updates. A manual sync, or the first resume on a new day, starts
 * getData, and each task starts the next from onPostExecute: ShowSchemeDetails, SendDeviceId,
 * UpdateMobileId, getData1, GetGiftAndSampleDetails, GetNextMonthTPData and the TP pruning task.
 * The close icon of the sync dialog sets cancelSync, which each hop checks before it starts the
 * next one. Logout uploads pending chemist, stockist and doctor DCR rows in that order, one row
 * per task, then clears preferences and deletes the database.
 */
package sfa.marg.com.margnewsfa;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import sfa.manager.activitymanager.com.manager.CalendarManager.UtilsManager;
import sfa.manager.activitymanager.com.manager.helper.RateDialogHelper;
import sfa.manager.activitymanager.com.manager.token.TokenSubmitActivity;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.ProductImageDetailsModel;
import sfa.marg.getset.SubmitChemistDCRModer;
import sfa.marg.getset.SubmitDoctorDCR;
import sfa.marg.model.MrTPArray;
import sfa.marg.receivers.AlarmReceiver;
import sfa.marg.services.LocationService;
import sfa.marg.utility.UtilClassForValidations;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

/*
 * Main menu screen: start-up setup of the menu, location updates, navigation, sync and logout.
 *
 * Home screen that reads locally stored doctor, chemist and stockist DCR rows still waiting on
 * sync, and removes the ones older than the user's DCR validity window.
 *
 * Hosts the sync tasks, each of which starts the next one from onPostExecute. Gift and sample
 * balances lead to the next-month TP fetch, then to SyncTPListDataAndLoadValidateDeleteLocalTPDCR.
 * UpdateMobileId leads to getData1, and UpdateLoginLogoutStatus leads to MRTPArrayList.
 */
public class HomeActivity extends AppCompatActivity {

    private static final int REQUEST_CODE = 100;
    /**
     * Static, so the alarm manager and intent set by startLocationTrack can be reached by
     * cancelAlarm from any instance in the process. Before the first startLocationTrack call both
     * are null, and cancelAlarm's catch absorbs the resulting failure.
     */
    static AlarmManager alarmManager;
    /**
     * Set true in onStart and false in onStop. It is public and static, so it can be read without
     * holding a reference to this activity.
     */
    public static boolean isActivityVisible;
    static PendingIntent pendingIntent;
    TextView tvLastSync, tv_heading, tv_message;
    TextView chemistDCR, stockistDCR, doctorDCR, tvAppVersion, tvAppreview;
    /**
     * DateTime of the last tbl_userdetails row. It feeds the "Last Sync" label and is sent as the
     * sign-in time by UpdateLoginLogoutStatus. getData replaces it with the server's date-time,
     * and getData1's onPostExecute then shows the new value.
     */
    String lastDate = "";
    ImageView imgLogout, img_star;
    RelativeLayout rl_logout, rl_sync;

    Activity ctx;

    private Dialog dialog;
    private Dialog syncDialog;
    /**
     * Set by the close icon of the sync dialog and cleared when a manual sync starts. Each sync
     * task checks it before starting the next one, so a cancel takes effect only after the running
     * task's background work has finished and its result step runs.
     */
    private boolean cancelSync;
    /**
     * True only for the sync started from onResume on a new day. It makes
     * SyncTPListDataAndLoadValidateDeleteLocalTPDCR also expire old local DCR rows and send the
     * sign-in status. That step or MRTPArrayList sets it back to false when the run ends.
     */
    private boolean isAutoSync;
    private boolean mClearAll;
    Double myLatitude;
    Double myLongitude;
    /**
     * Version code of the installed package, read in onCreate and sent as text by both version
     * check tasks. It stays 0 if the package info cannot be read.
     */
    int mVersionCode;
    int ratingValue;
    /**
     * Set when logout sends the sign-out status. UpdateLoginLogoutStatus then starts nothing
     * further, and MRTPArrayList skips its dialog dismissal and success toast, so only the logout
     * upload chain decides what happens next.
     */
    boolean isLogout;
    /**
     * Created on the first tap of the star icon and reused on later taps.
     */
    RateDialogHelper rateDialogHelper;
    LinearLayout lv_stockist;
    LinearLayout lv_chemistdcr, lv_extra, lv_doctordcr, lv_expense, lv_report, lv_gift, lv_approval;
    LinearLayout ll_edetailing, ll_reports;
    /**
     * Kept so onDestroy can remove the listener registered at the end of onCreate. onResume
     * fetches its own local LocationManager instead of using this field.
     */
    LocationManager locationManager;
    private LocationListener locationListener;
    /**
     * mCId and mUId identify the company and user in several requests. mLatitude, mLongitude and
     * mAddress go with the sign-in/sign-out status.
     *
     * Holds the DCRValiddays value read from tbl_UserDtl. It stays "" until
     * validateDeleteLocalTPDCR reads it. An empty value makes Integer.parseInt throw below, so no
     * row is marked or deleted.
     *
     * Holds the allowed number of days as a decimal string; it is parsed during each submit.
     *
     * Holds the allowed number of days as text and is parsed with Integer.parseInt. An empty value
     * makes that parse throw.
     *
     * The allowed age of a past DCR in days, held as text and parsed for every record.
     */
    String mCId = "", mUId = "", mDcrValidDays = "";
    /**
     * Message and heading from the last row of tbl_Admin_Message. showAdminMessageDialog is called
     * only when both are non-empty.
     */
    String mAdminMessage = "", mMessageHeading = "";
    /**
     * Copy of the "GPSMRLiveTracking" preference. A value of "1" turns on the GPS prompts and the
     * sign-in/sign-out calls. onCreate reads it, getData saves a fresh value from the server, and
     * onResume reads it again on every resume.
     */
    String mGpsLiveTrackingStatus = "";
    /**
     * Rows of tbl_ProductImageDetails for one uId. calltoLoadData refills it on the background
     * thread of UploadDataAllProduct before each upload.
     */
    ArrayList<ProductImageDetailsModel> productImageDetailsInfo = new ArrayList<>();
    /**
     * Stockist rows reuse the chemist model, so both lists hold SubmitChemistDCRModer.
     *
     * The upload tasks read these lists by index across several chained runs, so they must not
     * change size while a chain is running.
     */
    ArrayList<SubmitChemistDCRModer> submitArrayChemist = new ArrayList<>();
    ArrayList<SubmitChemistDCRModer> submitArrayStockist = new ArrayList<>();
    ArrayList<SubmitDoctorDCR> submitArray = new ArrayList<>();
    /**
     * Written by MyLocationListener on each fix. Until the first fix they stay empty, and
     * UpdateLoginLogoutStatus sends them exactly as they are.
     */
    String mLatitude = "", mLongitude = "", mAddress = "";
    String remark = "";
    /**
     * Page index passed to WebServices.MRTPArrayList. UpdateLoginLogoutStatus resets it to "0"
     * before it starts the TP list fetch.
     */
    String index = "0";
    /**
     * Shared progress dialog. Each submit task, the device-id logout step and the product upload
     * assign their own dialog here, so only the latest one can be dismissed through this field.
     * onStop dismisses whatever it holds.
     */
    SweetAlertDialog mSweetAlertDialog;


    /**
     * Same value as the request code that switchOnGps passes to startResolutionForResult and that
     * onActivityResult matches as case 1.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1;
    /**
     * Stops switchOnGps from prompting again on every resume. onStop clears it, and a confirmed
     * GPS dialog clears it after a one-minute delay, so a later resume can prompt again or start
     * tracking.
     */
    boolean mGpsOnFlag = false;


    /**
     * Setup order matters here. The dynamic labels are copied into preferences before the DCR tile
     * titles are read back from those preferences, and mVersionCode is read before
     * checkVersionStatusNew sends it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_activity);
        isLogout = false;
        ctx = HomeActivity.this;


        try {
            // If tbl_UserDtl has several rows, the last one wins. With no rows, mCId and mUId stay
            // empty and are sent that way by the token screen and the status calls.
            Cursor getTabledata = MargApp.getInstance().getDataBase().getAll("SELECT CompanyID,UserID FROM tbl_UserDtl");
            if (getTabledata.moveToFirst()) {
                do {
                    mCId = getTabledata.getString(0);
                    mUId = getTabledata.getString(1);
                } while (getTabledata.moveToNext());
            }
            getTabledata.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cleared first so a failed read leaves it empty rather than stale. The query selects
        // three columns, but only the third is used.
        mDcrValidDays = "";
        try {
            Cursor getTabledata = MargApp.getInstance().getDataBase().getAll("SELECT CompanyID,UserID,DCRValiddays FROM tbl_UserDtl");
            if (getTabledata.moveToFirst()) {
                do {
                    mDcrValidDays = getTabledata.getString(2);
                } while (getTabledata.moveToNext());
            }
            getTabledata.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mGpsLiveTrackingStatus = MargApp.getInstance().getPreferences("GPSMRLiveTracking", "");


        lv_stockist = findViewById(R.id.lv_stockistdcr);
        rl_sync = findViewById(R.id.rl_sync);
        tvLastSync = findViewById(R.id.tvLastSync);
        chemistDCR = findViewById(R.id.chemistDCR);
        stockistDCR = findViewById(R.id.stockistDCR);
        tvAppVersion = findViewById(R.id.tvAppVersion);
        doctorDCR = findViewById(R.id.doctorDCR);
        tvAppreview = findViewById(R.id.tvAppreview);
        img_star = findViewById(R.id.img_star);


        // The icon is hidden here, so its click handler runs only if the view is shown again. It
        // opens TokenSubmitActivity with user type "1", the company and user ids, and empty
        // problem fields.
        ImageView imgToken=findViewById(R.id.ivToken);
        imgToken.setVisibility(View.GONE);
        imgToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(HomeActivity.this, TokenSubmitActivity.class);
                intent.putExtra("user_type","1");
                intent.putExtra("comp_id",mCId);
                intent.putExtra("user_id",mUId);
                intent.putExtra("id","");
                intent.putExtra("problem_type","");
                intent.putExtra("problem_on","");
                intent.putExtra("prob_desc","");
                startActivity(intent);

            }
        });

        // Builds RateDialogHelper on the first tap only; later taps reopen the rating dialog
        // through the same helper.
        img_star.setOnClickListener(view -> {
            if (rateDialogHelper == null) {
                rateDialogHelper = new RateDialogHelper(HomeActivity.this, "");
            }
            rateDialogHelper.openDialogRateUs();
        });

        // If getPackageInfo fails, pInfo stays null and reading versionName throws. The outer
        // catch then leaves the version label as laid out and mVersionCode at 0.
        try {
            String versionName = "";
            PackageInfo pInfo = null;
            try {
                pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            versionName = pInfo.versionName;
            mVersionCode = pInfo.versionCode;

            tvAppVersion.setText("Version " + versionName);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs only when online. A reply whose IsUpdate is "1" or "2" shows the non-cancelable
        // update dialog.
        if (Utils.haveInternet(HomeActivity.this)) {
            new checkVersionStatusNew().execute();
        }


        try {
            // Each row's Label becomes a preference key holding its ChangedLabelName. Keys such as
            // "Doctor", "Chemist" and "Stokist" are read back below to title the DCR tiles, so
            // this copy must run first.
            Cursor getTabledata = MargApp.getInstance().getDataBase().getAll("SELECT Label,ChangedLabelName from tbl_dynamicLevel");
            if (getTabledata.moveToFirst()) {
                do {
                    String Label = getTabledata.getString(0);
                    String ChangedLabelName = getTabledata.getString(1);
                    MargApp.getInstance().savePreferences(Label.toString(), ChangedLabelName.toString());

                } while (getTabledata.moveToNext());
            }
            getTabledata.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            Cursor getadminmsg = MargApp.getInstance().getDataBase().getAll("SELECT message,heading from tbl_Admin_Message");
            if (getadminmsg.moveToFirst()) {
                do {
                    mAdminMessage = getadminmsg.getString(0);
                    mMessageHeading = getadminmsg.getString(1);
                } while (getadminmsg.moveToNext());
            }
            getadminmsg.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The "admin_message" preference works as a one-shot flag. When it equals "showMessage",
        // the dialog is shown if there is text, and the flag is cleared either way, so the message
        // appears at most once per flag.
        if (MargApp.getInstance().getPreferences("admin_message", "").equals("showMessage")) {
            if (!mAdminMessage.isEmpty() && !mMessageHeading.isEmpty()) {
                showAdminMessageDialog();
            }
            MargApp.getInstance().savePreferences("admin_message", "");
        }


        try {
            // Each tile title is the label preference passed through Utils.replaceNull and
            // followed by " DCR". The keys must match the Label values stored from
            // tbl_dynamicLevel.
            String doctor = MargApp.getInstance().getPreferences("Doctor", "");
            String chemist = MargApp.getInstance().getPreferences("Chemist", "");
            String stockist = MargApp.getInstance().getPreferences("Stokist", "");
            doctorDCR.setText(Utils.replaceNull(doctor).concat(" DCR"));
            chemistDCR.setText(Utils.replaceNull(chemist).concat(" DCR"));
            stockistDCR.setText(Utils.replaceNull(stockist).concat(" DCR"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Last row wins. With no rows, lastDate stays "" and that is what the label
            // computation and the sign-in call receive.
            Cursor getdatetime = MargApp.getInstance().getDataBase().getAll("SELECT DateTime from tbl_userdetails");
            if (getdatetime.moveToFirst()) {
                do {
                    lastDate = getdatetime.getString(0);
                } while (getdatetime.moveToNext());
            }
            getdatetime.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Utils.convertDate(lastDate);
        String currentDateTime = Utils.getCurrentDate24HourFormat();
        // Elapsed time between the stored sync date-time and now, in the form
        // Utils.diffreceTwoDateTime returns, shown under "Last Sync".
        String DateDiff = Utils.diffreceTwoDateTime(lastDate, currentDateTime);
        tvLastSync.setText("Last Sync: " + DateDiff);

        rl_logout = findViewById(R.id.rl_logout);

        // Logout confirmation. On "Yes" it may first insist on GPS, then sends the sign-out status
        // when tracking is on, and starts the DCR upload chain.
        rl_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SweetAlertDialog mSweetAlertDialog = new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.WARNING_TYPE);
                mSweetAlertDialog.setTitleText("Do you want to logout and submit local data")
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

                                // GPS off with live tracking "1": the first tap asks to enable GPS
                                // and stops here. Because mGpsOnFlag is then set, a second tap
                                // goes on without GPS. With tracking not "1", the GPS state is
                                // ignored.
                                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                    if (!mGpsOnFlag && mGpsLiveTrackingStatus.equals("1")) {
                                        switchOnGps();
                                        mGpsOnFlag = true;
                                        sDialog.dismiss();

                                        Toast.makeText(HomeActivity.this, "Please turn location", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                } else {
                                    // GPS on with tracking: sends the sign-out with status "1",
                                    // lastDate as sign-in time and now as sign-out time. isLogout
                                    // keeps that task from starting the TP list fetch. Plain
                                    // execute puts it on the same serial executor as the submit
                                    // tasks started below, so its background call runs first.
                                    if (mGpsLiveTrackingStatus.equals("1")) {
                                        if (Utils.haveInternet(HomeActivity.this)) {
                                            String currentDateTime = Utils.getCurrentDate24HourFormat();
                                            isLogout = true;
                                            new UpdateLoginLogoutStatus().execute(lastDate, currentDateTime, "1");

                                        } else {
                                            // Only a notice. The upload chain below still runs and
                                            // checks the connection itself.
                                            new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("Internet is not available").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    sDialog.dismissWithAnimation();
                                                }
                                            }).show();
                                        }

                                    }
                                }
                                // Only the chemist list is loaded up front. The stockist and
                                // doctor lists are loaded when the chain reaches them, so they
                                // reflect the table at that moment.
                                getLocalChemistDCR();

                                // Stages run chemist, stockist, doctor. An empty list is skipped
                                // at once, and with nothing pending at all the device-id step runs
                                // and logout follows directly. Each stage starts at index "0".
                                if (Utils.haveInternet(HomeActivity.this)) {
                                    sDialog.cancel();

                                    if (submitArrayChemist.size() > 0) {

                                        new submitAgainChemistDCR().execute("0");
                                    } else {
                                        getLocalStockistDCR();
                                        if (submitArrayStockist.size() > 0) {
                                            new submitAgainStockistDCR().execute("0");
                                        } else {
                                            getLocalDoctorDCR();
                                            if (submitArray.size() > 0) {
                                                new submitAgainDoctroDCR().execute("0");
                                            } else {
                                                new SendDeviceIdDummyAndLogout().execute();
                                            }

                                        }
                                    }

                                } else {

                                    // Offline: nothing is uploaded and the user stays logged in.
                                    SweetAlertDialog mSweetAlertDialog = new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.WARNING_TYPE);
                                    mSweetAlertDialog.setContentText(getString(R.string.internet_not_available)).setConfirmText("Ok").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    }).show();
                                }


                            }
                        })
                        .show();


            }
        });

        rl_sync = findViewById(R.id.rl_sync);

        // Manual sync. After confirmation it shows the sync dialog and starts getData, which
        // begins the task chain.
        rl_sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.haveInternet(HomeActivity.this)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);

                    builder.setMessage("Are you sure you want to sync, It will take some time.").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {


                            // cancelSync is cleared so a cancel from an earlier run does not stop
                            // this one at its first hop.
                            syncDialog = showSyncingDialog();
                            cancelSync = false;


                            // The thread-pool executor lets getData run alongside other queued
                            // tasks; the auto sync in onResume uses plain execute, which queues on
                            // the serial executor.
                            new getData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");

                        }
                    });

                    // set negative button: No
                    builder.setNegativeButton(" No ", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });


                    AlertDialog alert = builder.create();
                    alert.show();


                } else {
                    SweetAlertDialog mSweetAlertDialog = new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.WARNING_TYPE);
                    mSweetAlertDialog.setContentText(getString(R.string.internet_not_available)).setConfirmText("Ok").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                        }
                    }).show();
                }


            }
        });


        // Resets the "isAllCheck" preference to "f" before opening the stockist screen with
        // fromWhere "Menu"; the chemist tile does the same.
        lv_stockist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intObj = new Intent(HomeActivity.this, StockistDCRActivity.class);
                    MargApp.getInstance().savePreferences("isAllCheck", "f");
                    intObj.putExtra("fromWhere", "Menu");
                    startActivity(intObj);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        lv_chemistdcr = findViewById(R.id.lv_chemistdcr);
        lv_chemistdcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent inobj = new Intent(HomeActivity.this, ChemistDCRActivity.class);
                MargApp.getInstance().savePreferences("isAllCheck", "f");
                inobj.putExtra("fromWhere", "Menu");
                startActivity(inobj);
            }
        });

        // The extra, doctor DCR, expense and tour-program tiles pass the extra fromWhere "Menu";
        // the report, gift and reports tiles pass nothing.
        lv_extra = findViewById(R.id.lv_extra);
        lv_extra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent inobj = new Intent(HomeActivity.this, ExtraActivity.class);
                inobj.putExtra("fromWhere", "Menu");
                startActivity(inobj);
            }
        });
        lv_doctordcr = findViewById(R.id.lv_doctordcr);
        lv_doctordcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intObj = new Intent(HomeActivity.this, DoctorDCRActivity.class);
                intObj.putExtra("fromWhere", "Menu");
                startActivity(intObj);
            }
        });
        lv_expense = findViewById(R.id.lv_expense);
        lv_expense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intObj = new Intent(HomeActivity.this, ExpenseActivity.class);
                intObj.putExtra("fromWhere", "Menu");
                startActivity(intObj);
            }
        });
        // This tile opens UtilityActivity, while ll_reports below opens ReportActivityNew.
        lv_report = findViewById(R.id.lv_report);
        lv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intObj = new Intent(HomeActivity.this, UtilityActivity.class);
                startActivity(intObj);
            }
        });

        lv_gift = findViewById(R.id.lv_gift);
        lv_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intObj = new Intent(HomeActivity.this, Gift_Sample_Issue_Report.class);
                startActivity(intObj);
            }
        });
        // lv_approval is bound to the tour-program tile and opens TourProgramActivity.
        lv_approval = findViewById(R.id.lv_tourprogram);
        lv_approval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intObj = new Intent(HomeActivity.this, TourProgramActivity.class);
                intObj.putExtra("fromWhere", "Menu");
                startActivity(intObj);


            }
        });


        ll_edetailing = findViewById(R.id.ll_edetailing);
        ll_edetailing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // fromActivity is sent as an empty string.
                Intent intobj = new Intent(HomeActivity.this, EDetailingActivity.class);
                intobj.putExtra("fromActivity", "");
                startActivity(intobj);
            }
        });
        ll_reports = findViewById(R.id.ll_reports);
        ll_reports.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intobj = new Intent(HomeActivity.this, ReportActivityNew.class);
                startActivity(intobj);
            }
        });


        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationListener = new MyLocationListener();

        // Returns only when neither fine nor coarse permission is granted, so no updates are
        // requested. Either one of the two is enough to continue.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Prefer the network provider when online, otherwise fall back to GPS
        if (Utils.haveInternet(this)) {
            // Zero minimum time and distance ask for every update the provider emits.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
        } else {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        }
    }

    /**
     * Keeps the last fix in both numeric and text form and resolves an address for it on the main
     * thread. The status and provider callbacks do nothing.
     */
    class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {


            myLatitude = location.getLatitude();
            myLongitude = location.getLongitude();
            mLatitude = String.valueOf(myLatitude);
            mLongitude = String.valueOf(myLongitude);

            // The address is looked up from the strings just formatted, so it matches mLatitude
            // and mLongitude of the same fix.
            mAddress = Utils.getAddress1(Double.valueOf(mLatitude), Double.valueOf(mLongitude), getApplicationContext());

        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    }

    /**
     * Ends the session: stops the repeating track alarm, marks logout, clears sync and screen
     * preferences, resets the location service's initial-track flag, then closes the database
     * before deleting the "MargSfa" file and clears the app's database handle.
     */
    public void logout() {

        cancelAlarm();
        MargApp.getInstance().savePreferencesLogout("logout", "1");
        MargApp.getInstance().savePreferences("LastSyncOfReport", "");
        MargApp.getInstance().savePreferences("mime_type", "");
        MargApp.getInstance().savePreferences("path", "");
        MargApp.getInstance().savePreferences("Lat", "0");
        MargApp.getInstance().savePreferences("Lng", "0");
        MargApp.getInstance().savePreferences("last_date_time_multi_sync", "");
        MargApp.getInstance().savePreferences("last_datetime", "");
        clearAll();
        LocationService.mInitialTrack = false;

        MargApp.getInstance().getDataBase().close();
        getApplicationContext().deleteDatabase("MargSfa");
        MargApp.getInstance().setDataBaseNullOnLogout();

        NotificationManager notificationManager =(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        // Notification ids are kept as text. An empty or non-numeric value makes parseInt throw;
        // the catch skips that cancel and the second id is still tried.
        String notificationId1 = MargApp.getInstance().getPreferences("notification_id_1", "");
        try {
            notificationManager.cancel(Integer.parseInt(notificationId1));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String notificationId2 = MargApp.getInstance().getPreferences("notification_id_2", "");
        try {
            notificationManager.cancel(Integer.parseInt(notificationId2));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The login screen opens and this one finishes, so back does not return to the ended
        // session.
        Intent intobj = new Intent(HomeActivity.this, LoginActivity.class);
        startActivity(intobj);
        finish();
    }

    /**
     * Rebuilds submitArrayChemist from rows with _status '0' or '2'; rows accepted by the server
     * carry '1' and are left out. The list is cleared first, so repeat calls do not duplicate
     * entries. If the query throws, the list stays empty or partly filled.
     */
    private void getLocalChemistDCR() {
        try {
            submitArrayChemist.clear();

            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT " +
                    "_dcrType," +
                    "_IsCheStok," +
                    "_CompanyID," +
                    "_MrID," +
                    "_DCRDate," +
                    "_IsPOBEntryDetails," +
                    "_rbtnPOB," +
                    "_rbtnProduct," +
                    "_rptDirectProductArray," +
                    "_rptDirectQtyArray," +
                    "_rptDirectAmountArray," +
                    "_LumsumProductIDArray," +
                    "_LumsumAmount," +
                    "_CheStoID," +
                    "_OrderNo," +
                    "_FromAreaID," +
                    "_ToAreaID," +
                    "_Value," +
                    "_Address," +
                    "_status," +
                    "_id," +
                    "_chemistName," +
                    "_SystemDate," +
                    "_Latitute," +
                    "_Longitute," +
                    "_geofencingRemark," +
                    "_POBCredit," +
                    "_POBCod " +
                    "FROM tbl_chemistDcrLocalSync where _status='0' OR _status='2'");

            // Setter positions must match the column order of the SELECT above. Every value passes
            // through Utils.ConvertNull before it is stored.
            if (cursor.moveToFirst()) {
                do {
                    SubmitChemistDCRModer submitChemist = new SubmitChemistDCRModer();
                    submitChemist.set_dcrType(Utils.ConvertNull(cursor.getString(0)));
                    submitChemist.set_IsCheStok(Utils.ConvertNull(cursor.getString(1)));
                    submitChemist.set_CompanyID(Utils.ConvertNull(cursor.getString(2)));
                    submitChemist.set_MrID(Utils.ConvertNull(cursor.getString(3)));
                    submitChemist.set_DCRDate(Utils.ConvertNull(cursor.getString(4)));
                    submitChemist.set_IsPOBEntryDetails(Utils.ConvertNull(cursor.getString(5)));
                    submitChemist.set_rbtnPOB(Utils.ConvertNull(cursor.getString(6)));
                    submitChemist.set_rbtnProduct(Utils.ConvertNull(cursor.getString(7)));

                    submitChemist.set_rptDirectProductArray(Utils.ConvertNull(cursor.getString(8)));
                    submitChemist.set_rptDirectQtyArray(Utils.ConvertNull(cursor.getString(9)));
                    submitChemist.set_rptDirectAmountArray(Utils.ConvertNull(cursor.getString(10)));
                    submitChemist.set_LumsumProductIDArray(Utils.ConvertNull(cursor.getString(11)));
                    submitChemist.set_LumsumAmount(Utils.ConvertNull(cursor.getString(12)));
                    submitChemist.set_CheStoID(Utils.ConvertNull(cursor.getString(13)));
                    submitChemist.set_OrderNo(Utils.ConvertNull(cursor.getString(14)));
                    submitChemist.set_FromAreaID(Utils.ConvertNull(cursor.getString(15)));
                    submitChemist.set_ToAreaID(Utils.ConvertNull(cursor.getString(16)));
                    submitChemist.set_Value(Utils.ConvertNull(cursor.getString(17)));
                    submitChemist.setAddress(Utils.ConvertNull(cursor.getString(18)));
                    submitChemist.set_status(Utils.ConvertNull(cursor.getString(19)));
                    submitChemist.set_id(Utils.ConvertNull(cursor.getString(20)));
                    submitChemist.setChemistName(Utils.ConvertNull(cursor.getString(21)));
                    submitChemist.set_SystemDate(Utils.ConvertNull(cursor.getString(22)));
                    submitChemist.set_Latitute(Utils.ConvertNull(cursor.getString(23)));
                    submitChemist.set_Longitute(Utils.ConvertNull(cursor.getString(24)));
                    submitChemist.setGeofencingRemark(Utils.ConvertNull(cursor.getString(25)));
                    submitChemist.set_POBCredit(Utils.ConvertNull(cursor.getString(26)));
                    submitChemist.set_POBCod(Utils.ConvertNull(cursor.getString(27)));
                    submitArrayChemist.add(submitChemist);

                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as getLocalChemistDCR for tbl_stockistDcrLocalSync, with a different column order:
     * _IsCheStok is read at position 17, and _stockistName goes into the chemist-name field of the
     * shared model.
     */
    private void getLocalStockistDCR() {
        try {


            submitArrayStockist.clear();
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT " +
                    "_dcrType," +
                    "_CompanyID," +
                    "_MrID," +
                    "_DCRDate," +
                    "_IsPOBEntryDetails," +
                    "_rbtnPOB," +
                    "_rbtnProduct," +
                    "_rptDirectProductArray," +
                    "_rptDirectQtyArray," +
                    "_rptDirectAmountArray," +
                    "_LumsumProductIDArray," +
                    "_LumsumAmount," +
                    "_CheStoID," +
                    "_OrderNo," +
                    "_FromAreaID," +
                    "_ToAreaID," +
                    "_Value," +
                    "_IsCheStok," +
                    "_id," +
                    "_Address," +
                    "_status," +
                    "_stockistName," +
                    "_SystemDate," +
                    "_Latitute," +
                    "_Longitute," +
                    "_geofencingRemark," +
                    "_POBCredit," +
                    "_POBCod " +
                    "FROM tbl_stockistDcrLocalSync where _status='0' OR _status='2'");

            if (cursor.moveToFirst()) {
                do {
                    SubmitChemistDCRModer submitChemist = new SubmitChemistDCRModer();
                    submitChemist.set_dcrType(Utils.ConvertNull(cursor.getString(0)));
                    submitChemist.set_CompanyID(Utils.ConvertNull(cursor.getString(1)));
                    submitChemist.set_MrID(Utils.ConvertNull(cursor.getString(2)));
                    submitChemist.set_DCRDate(Utils.ConvertNull(cursor.getString(3)));
                    submitChemist.set_IsPOBEntryDetails(Utils.ConvertNull(cursor.getString(4)));
                    submitChemist.set_rbtnPOB(Utils.ConvertNull(cursor.getString(5)));
                    submitChemist.set_rbtnProduct(Utils.ConvertNull(cursor.getString(6)));

                    submitChemist.set_rptDirectProductArray(Utils.ConvertNull(cursor.getString(7)));
                    submitChemist.set_rptDirectQtyArray(Utils.ConvertNull(cursor.getString(8)));
                    submitChemist.set_rptDirectAmountArray(Utils.ConvertNull(cursor.getString(9)));
                    submitChemist.set_LumsumProductIDArray(Utils.ConvertNull(cursor.getString(10)));
                    submitChemist.set_LumsumAmount(Utils.ConvertNull(cursor.getString(11)));
                    submitChemist.set_CheStoID(Utils.ConvertNull(cursor.getString(12)));
                    submitChemist.set_OrderNo(Utils.ConvertNull(cursor.getString(13)));
                    submitChemist.set_FromAreaID(Utils.ConvertNull(cursor.getString(14)));
                    submitChemist.set_ToAreaID(Utils.ConvertNull(cursor.getString(15)));
                    submitChemist.set_Value(Utils.ConvertNull(cursor.getString(16)));
                    submitChemist.set_IsCheStok(Utils.ConvertNull(cursor.getString(17)));


                    submitChemist.set_id(Utils.ConvertNull(cursor.getString(18)));
                    submitChemist.setAddress(Utils.ConvertNull(cursor.getString(19)));
                    submitChemist.set_status(Utils.ConvertNull(cursor.getString(20)));
                    submitChemist.setChemistName(Utils.ConvertNull(cursor.getString(21)));
                    submitChemist.set_SystemDate(Utils.ConvertNull(cursor.getString(22)));
                    submitChemist.set_Latitute(Utils.ConvertNull(cursor.getString(23)));
                    submitChemist.set_Longitute(Utils.ConvertNull(cursor.getString(24)));
                    submitChemist.setGeofencingRemark(Utils.ConvertNull(cursor.getString(25)));
                    submitChemist.set_POBCredit(Utils.ConvertNull(cursor.getString(26)));
                    submitChemist.set_POBCod(Utils.ConvertNull(cursor.getString(27)));
                    submitArrayStockist.add(submitChemist);

                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds submitArray from tbl_submitDoctorDCR rows with _status '0' or '2', clearing it
     * first so repeat calls replace rather than append.
     */
    private void getLocalDoctorDCR() {
        try {
            submitArray.clear();
            // There are 42 columns, read by position 0 to 41. _latitude and _longitude appear
            // twice, at 34/35 and again at 38/39.
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT " +
                    "_CompanyID," +
                    "_MrID," +
                    "_DCRDate," +
                    "_DoctorID," +
                    "_IsDivrt," +
                    "_DivertReason," +
                    "_IsChkPob," +
                    "_POBOption," +
                    "_rbtnProduct," +
                    "_DirectPOBProductArrary," +
                    "_DirectPOBQuantityArrary," +
                    "_DirectPOBAmountArrary," +
                    "_FocusProductRangeIDArray," +
                    "_OtherProductIDArray," +
                    "_VisitwithIDArray," +
                    "_LumpsumAmount," +
                    "_vFromAreaID," +
                    "_vToAreaID," +
                    "_VisitTypeDetail," +
                    "_VisitType1ndOption," +
                    "_VisitType2ndOption," +
                    "_vIsGiftIssueChecked," +
                    "_DistributeProductIDArray," +
                    "_DistributeProductQuantityArray," +
                    "_GiftProductIDArray," +
                    "_GiftQuantityArray," +
                    "_systemDT," +
                    "_status," +
                    "_LumsumProductRangeIDArray," +
                    "_Address," +
                    "VisitType2ndOption," +
                    "VisitTypeDetail," +
                    "_mrName," +
                    "_id," +
                    "_latitude," +
                    "_longitude," +
                    "_geofencingRemark," +
                    "_POBCod," +
                    "_latitude," +
                    "_longitude," +
                    "dcrtype," +
                    "_POBCredit " +
                    "FROM tbl_submitDoctorDCR where _status='0' OR _status='2'");

            if (cursor.moveToFirst()) {
                do {
                    SubmitDoctorDCR submit = new SubmitDoctorDCR();
                    submit.set_CompanyID(Utils.ConvertNull(cursor.getString(0)));
                    submit.set_MrID(Utils.ConvertNull(cursor.getString(1)));
                    submit.set_DCRDate(Utils.ConvertNull(cursor.getString(2)));
                    submit.set_DoctorID(Utils.ConvertNull(cursor.getString(3)));
                    submit.set_IsDivrt(Utils.ConvertNull(cursor.getString(4)));
                    submit.set_DivertReason(Utils.ConvertNull(cursor.getString(5)));
                    submit.set_IsChkPob(Utils.ConvertNull(cursor.getString(6)));
                    submit.set_POBOption(Utils.ConvertNull(cursor.getString(7)));
                    submit.set_rbtnProduct(Utils.ConvertNull(cursor.getString(8)));
                    submit.set_DirectPOBProductArrary(Utils.ConvertNull(cursor.getString(9)));
                    submit.set_DirectPOBQuantityArrary(Utils.ConvertNull(cursor.getString(10)));
                    submit.set_DirectPOBAmountArrary(Utils.ConvertNull(cursor.getString(11)));
                    submit.set_FocusProductRangeIDArray(Utils.ConvertNull(cursor.getString(12)));
                    submit.set_OtherProductIDArray(Utils.ConvertNull(cursor.getString(13)));
                    submit.set_VisitwithIDArray(Utils.ConvertNull(cursor.getString(14)));
                    submit.set_LumpsumAmount(Utils.ConvertNull(cursor.getString(15)));
                    submit.set_vFromAreaID(Utils.ConvertNull(cursor.getString(16)));
                    submit.set_vToAreaID(Utils.ConvertNull(cursor.getString(17)));
                    submit.set_VisitTypeDetail(Utils.ConvertNull(cursor.getString(18)));
                    submit.set_VisitType1ndOption(Utils.ConvertNull(cursor.getString(19)));
                    submit.set_VisitType2ndOption(Utils.ConvertNull(cursor.getString(20)));

                    submit.set_vIsGiftIssueChecked(Utils.ConvertNull(cursor.getString(21)));
                    submit.set_DistributeProductIDArray(Utils.ConvertNull(cursor.getString(22)));
                    submit.set_DistributeProductQuantityArray(Utils.ConvertNull(cursor.getString(23)));
                    submit.set_GiftProductIDArray(Utils.ConvertNull(cursor.getString(24)));
                    submit.set_GiftQuantityArray(Utils.ConvertNull(cursor.getString(25)));
                    submit.set_systemDT(Utils.ConvertNull(cursor.getString(26)));
                    submit.set_status(Utils.ConvertNull(cursor.getString(27)));
                    submit.set_LumsumProductRangeIDArray(Utils.ConvertNull(cursor.getString(28)));
                    submit.set_address(Utils.ConvertNull(cursor.getString(29)));

                    // Positions 30 and 31 are the un-prefixed VisitType2ndOption and
                    // VisitTypeDetail columns, kept apart from _VisitType2ndOption and
                    // _VisitTypeDetail read at 20 and 18.
                    submit.set_visitype(Utils.ConvertNull(cursor.getString(30)));
                    submit.setEt_detailvisittype(Utils.ConvertNull(cursor.getString(31)));
                    submit.set_mrName(Utils.ConvertNull(cursor.getString(32)));
                    submit.set_id(Utils.ConvertNull(cursor.getString(33)));
                    submit.set_latitude(Utils.ConvertNull(cursor.getString(34)));
                    submit.set_longitude(Utils.ConvertNull(cursor.getString(35)));
                    submit.set_GeofencingRemark(Utils.ConvertNull(cursor.getString(36)));
                    submit.set_POBCod(Utils.ConvertNull(cursor.getString(37)));
                    // The second coordinate pair overwrites the first, so the model keeps the
                    // values of positions 38 and 39.
                    submit.set_latitude(Utils.ConvertNull(cursor.getString(38)));
                    submit.set_longitude(Utils.ConvertNull(cursor.getString(39)));
                    submit.setDcrtype(Utils.ConvertNull(cursor.getString(40)));
                    submit.set_POBCredit(Utils.ConvertNull(cursor.getString(41)));
                    submitArray.add(submit);
                } while (cursor.moveToNext());
            }
            cursor.close();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each start fetches the server date again. getServerDateTime saves it as "currentServerDate",
     * which the submit tasks use to decide whether a DCR is too old to send.
     */
    @Override
    protected void onStart() {
        super.onStart();
        isActivityVisible = true;
        if (Utils.haveInternet(HomeActivity.this)) {
            getServerDateTime getDate = new getServerDateTime();
            getDate.execute();
        } else {
            new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setContentText(getString(R.string.internet_not_available))
                    .setConfirmText("Ok")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    })
                    .show();
        }
    }





    /**
     * Clears the remembered date, area and check-all choices of the doctor, chemist and stockist
     * screens. Logout and the first resume on a new day call it.
     */
    public void clearAll() {
        MargApp.getInstance().savePreferences("SelectedCalDateDoctor", "");
        MargApp.getInstance().savePreferences("SelectedAreaIdDoctor", "");
        MargApp.getInstance().savePreferences("SelectedDivertOrAdditionalDoctor", "");
        MargApp.getInstance().savePreferences("SelectedCalDateChemist", "");
        MargApp.getInstance().savePreferences("SelectedAreaIdChemist", "");
        MargApp.getInstance().savePreferences("isAllCheckChemist", "");
        MargApp.getInstance().savePreferences("SelectedCalDateStockist", "");
        MargApp.getInstance().savePreferences("SelectedAreaIdStockist", "");
        MargApp.getInstance().savePreferences("isAllCheckStockist", "");
    }

    /**
     * Reads DCRValiddays fresh, because getData may have just replaced tbl_UserDtl, then runs the
     * doctor, chemist and stockist expiry passes in turn. It runs on the background thread of
     * SyncTPListDataAndLoadValidateDeleteLocalTPDCR, and only during an auto sync.
     */
    public void validateDeleteLocalTPDCR() {

        try {
            mDcrValidDays = "";
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT DCRValiddays FROM tbl_UserDtl");
            if (cursor.moveToFirst()) {
                do {
                    mDcrValidDays = cursor.getString(0);

                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        validateDeleteDoctorDCR();
        validateDeleteChemistDCR();
        validateDeleteStockistDCR();
    }




    /**
     * Expires doctor DCR rows in two steps: an over-age row with _status '0' is marked '2', and an
     * over-age row already at '2' is deleted, so a row survives one pass. With DCRValiddays "3"
     * and a days value of 5 from getDifferenceDays1, validD is -2 and the row is acted on; with
     * days 2, validD is 1 and it is kept.
     */
    public void validateDeleteDoctorDCR() {

        Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT _id,_systemDT,_status FROM tbl_submitDoctorDCR WHERE _status='0' OR _status='2'");

        if (cursor.moveToFirst()) {
            do {

                String id = cursor.getString(0);
                String status = cursor.getString(2);

                // newFormat4 gives the form compared with Utils.getCurrentDatechange; newFormat5
                // gives the dd/MM/yyyy form the parser below accepts.
                String formatCurrentTPDate = Utils.newFormat4(cursor.getString(1));
                String formatCurrentTPDateChange = Utils.newFormat5(formatCurrentTPDate);

                boolean isDateTrue = false;
                int days = 0, validD = 0;

                String TPForFirstTime = Utils.getCurrentDatechange();

                DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                // Today's date comes from sfa.marg.Calendar.Utils.CurrentDate here, while the
                // submit tasks compare against the saved server date.
                String currentdate = sfa.marg.Calendar.Utils.CurrentDate();

                // A row dated today is never expired, whatever validD would come to.
                if (formatCurrentTPDate.equals(TPForFirstTime)) {
                    isDateTrue = true;

                } else {
                    try {
                        Date date1 = sdf.parse(currentdate);
                        Log.d("Calendar date1  = ", "" + date1);
                        Date date2 = sdf.parse(formatCurrentTPDateChange);
                        Log.d("Calendar date2 = ", "" + date2);
                        // days runs from the row date to today; validD is what remains of the
                        // allowance and turns negative once the row is past it.
                        days = sfa.marg.Calendar.Utils.getDifferenceDays1(date2, date1);
                        Log.d("Calendar days = ", "" + days);
                        Log.d("Calendar dcrDays = ", "" + mDcrValidDays);
                        validD = Integer.parseInt(mDcrValidDays) - days;
                        Log.d("Calendar validD = ", "" + validD);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (validD < 0) {
                    if (!isDateTrue) {
                        // The first pass only marks the row. The upload lists still read status
                        // '2', so the row can still be sent before a later pass deletes it.
                        if (status.equals("0")) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("_status", "2");
                            MargApp.getInstance().getDataBase().update("tbl_submitDoctorDCR",
                                    contentValues,
                                    "_id",
                                    "'" + id + "'",
                                    "sd",
                                    true);
                        } else if (status.equals("2")) {
                            // Deletes only when both _id and _status '2' match.
                            MargApp.getInstance().getDataBase().
                                    deleteLocalRecord("tbl_submitDoctorDCR",
                                            "_id",
                                            "_status",
                                            id,
                                            "2");
                        }
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Same two-step expiry as validateDeleteDoctorDCR, applied to tbl_chemistDcrLocalSync and
     * dated by its _SystemDate column.
     */
    public void validateDeleteChemistDCR() {
        Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT _id,_SystemDate,_status FROM tbl_chemistDcrLocalSync WHERE _status='0' OR _status='2'");

        if (cursor.moveToFirst()) {
            do {

                String id = cursor.getString(0);
                String status = cursor.getString(2);

                String formatCurrentTPDate = Utils.newFormat4(cursor.getString(1));
                String formatCurrentTPDateChange = Utils.newFormat5(formatCurrentTPDate);

                boolean isDateTrue = false;
                int days = 0, validD = 0;

                String TPForFirstTime = Utils.getCurrentDatechange();

                DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                String currentdate = sfa.marg.Calendar.Utils.CurrentDate();

                if (formatCurrentTPDate.equals(TPForFirstTime)) {
                    isDateTrue = true;

                } else {
                    try {

                        Date date1 = sdf.parse(currentdate);
                        Log.d("Calendar date1  = ", "" + date1);
                        Date date2 = sdf.parse(formatCurrentTPDateChange);
                        Log.d("Calendar date2 = ", "" + date2);
                        days = sfa.marg.Calendar.Utils.getDifferenceDays1(date2, date1);
                        Log.d("Calendar days = ", "" + days);
                        Log.d("Calendar dcrDays = ", "" + mDcrValidDays);
                        validD = Integer.parseInt(mDcrValidDays) - days;
                        Log.d("Calendar validD = ", "" + validD);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (validD < 0) {
                    if (!isDateTrue) {
                        if (status.equals("0")) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("_status", "2");
                            MargApp.getInstance().getDataBase().update("tbl_chemistDcrLocalSync",
                                    contentValues,
                                    "_id",
                                    "'" + id + "'",
                                    "sd",
                                    true);
                        } else if (status.equals("2")) {
                            MargApp.getInstance().getDataBase().
                                    deleteLocalRecord("tbl_chemistDcrLocalSync",
                                            "_id",
                                            "_status",
                                            id,
                                            "2");
                        }
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Same two-step expiry for tbl_stockistDcrLocalSync, dated by _SystemDate.
     */
    public void validateDeleteStockistDCR() {
        Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT _id,_SystemDate,_status FROM tbl_stockistDcrLocalSync WHERE _status='0' OR _status='2'");

        if (cursor.moveToFirst()) {
            do {

                String id = cursor.getString(0);
                String status = cursor.getString(2);

                String formatCurrentTPDate = Utils.newFormat4(cursor.getString(1));
                String formatCurrentTPDateChange = Utils.newFormat5(formatCurrentTPDate);

                boolean isDateTrue = false;
                int days = 0, validD = 0;

                String TPForFirstTime = Utils.getCurrentDatechange();

                DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                String currentdate = sfa.marg.Calendar.Utils.CurrentDate();

                if (formatCurrentTPDate.equals(TPForFirstTime)) {
                    isDateTrue = true;

                } else {
                    try {

                        Date date1 = sdf.parse(currentdate);
                        Log.d("Calendar date1  = ", "" + date1);
                        Date date2 = sdf.parse(formatCurrentTPDateChange);
                        Log.d("Calendar date2 = ", "" + date2);
                        days = sfa.marg.Calendar.Utils.getDifferenceDays1(date2, date1);
                        Log.d("Calendar days = ", "" + days);
                        Log.d("Calendar dcrDays = ", "" + mDcrValidDays);
                        validD = Integer.parseInt(mDcrValidDays) - days;
                        Log.d("Calendar validD = ", "" + validD);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (validD < 0) {
                    if (!isDateTrue) {
                        if (status.equals("0")) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("_status", "2");
                            MargApp.getInstance().getDataBase().update("tbl_stockistDcrLocalSync",
                                    contentValues,
                                    "_id",
                                    "'" + id + "'",
                                    "sd",
                                    true);
                        } else if (status.equals("2")) {
                            MargApp.getInstance().getDataBase().
                                    deleteLocalRecord("tbl_stockistDcrLocalSync",
                                            "_id",
                                            "_status",
                                            id,
                                            "2");
                        }
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Schedules the AlarmReceiver broadcast with action "LocationTrackAction" and user type "mr",
     * first firing at once. Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent
     * on each call, and setting an alarm for an existing PendingIntent replaces it, so repeated
     * calls from onResume do not stack alarms.
     */
    public void startLocationTrack() {
	    Intent intent = new Intent(HomeActivity.this, AlarmReceiver.class);
        intent.setAction("LocationTrackAction");
	    intent.putExtra("user_type", "mr");

        // Repeats the location track broadcast every 5 minutes
        pendingIntent = PendingIntent.getBroadcast(HomeActivity.this, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 300000L, pendingIntent);
    }

    /**
     * Asks the location settings client whether the device meets a high-accuracy request. If the
     * settings need a change, it shows the system dialog with request code 1, whose answer arrives
     * in onActivityResult; other failures are ignored. It also requests fine-location permission
     * with code 11 on every call, independent of the settings check.
     */
    public void switchOnGps() {
	    /* Create Location Request */
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

	    /* Create Location Setting Request */
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

	    /* Check Current Device Setting */
        LocationServices.getSettingsClient(HomeActivity.this).checkLocationSettings(builder.build())
                .addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(Task<LocationSettingsResponse> task) {
                try {
                    task.getResult(ApiException.class);
                } catch (ApiException exception) {
                    if (exception.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
				    	/* GPS Is Off, ask the user to switch it on */
                        ResolvableApiException resolvable = (ResolvableApiException) exception;
                        try {
					        /* Open Dialog */
                            resolvable.startResolutionForResult(HomeActivity.this, 1);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 11);
    }

    /**
     * Clearing mGpsOnFlag lets the next onResume prompt for GPS or start tracking again. The
     * shared progress dialog is dismissed so it is not left on a stopped screen.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mGpsOnFlag = false;
        isActivityVisible = false;
        if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
            mSweetAlertDialog.dismiss();
        }
    }

    /**
     * With live tracking "1", GPS off prompts once per visible period, and GPS on re-arms the
     * tracking alarm on every resume while the flag is clear. With tracking off the alarm is armed
     * and the flag set, once per visible period. It then starts the daily auto sync if due and
     * pushes any saved product image records.
     */
    @Override
    protected void onResume() {
        super.onResume();
        final LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        mGpsLiveTrackingStatus = MargApp.getInstance().getPreferences("GPSMRLiveTracking", "");
        if (mGpsLiveTrackingStatus.equals("1")) {
            if (!(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))) {
                if (!mGpsOnFlag) {
                    switchOnGps();
                    mGpsOnFlag = true;
                }
            } else {
                if (!mGpsOnFlag && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    startLocationTrack();
                    MargApp.getInstance().savePreferences("gps_status", "1");
                }
            }
        } else {
            if (!mGpsOnFlag) {
                startLocationTrack();
                mGpsOnFlag = true;
            }
        }
        try {
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT lastSyncDate FROM tbl_AppSyncTime");
            if (cursor.moveToFirst()) {
                do {
                    try {
                        // getData1 writes Utils.getCurrentDatechange1 into lastSyncDate after a
                        // sync, so once a sync has completed today this test fails until the date
                        // changes. Offline, nothing is started and a later resume tries again.
                        if (!cursor.getString(0).equals(Utils.getCurrentDatechange1())) {
                            clearAll();
                            if (Utils.haveInternet(HomeActivity.this)) {
                                mClearAll = true;
                                isAutoSync = true;
                                syncDialog = showSyncingDialog();
                                cursor.close();
                                // Auto sync: isAutoSync makes the TP step also expire old DCR rows
                                // and send the sign-in status; plain execute queues getData on the
                                // serial executor.
                                new getData().execute();
                            } else {
                                cursor.close();
                            }
                        } else {
                            cursor.close();
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                } while (cursor.moveToNext());

            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Runs on every resume; it does nothing when offline or when tbl_ProductImageDetails is
        // empty.
        upLoadDataAllProduct();
    }

    /**
     * Handles the GPS settings dialog from switchOnGps. On OK, tracking starts after a one-minute
     * delay and the flag is cleared then. On cancel with GPS still off, gps_status becomes "0" and
     * the screen closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            LocationSettingsStates states = LocationSettingsStates.fromIntent(data);
            switch (requestCode) {
                case 1:
                    switch (resultCode) {
                        case Activity.RESULT_OK:
                            // The TimerTask runs on the Timer's own thread, so startLocationTrack,
                            // the flag reset and the preference write all happen off the main
                            // thread.
                            Timer timer = new Timer();
                            TimerTask task = new TimerTask() {
                                @Override
                                public void run() {
                                    startLocationTrack();
                                    mGpsOnFlag = false;
                                    MargApp.getInstance().savePreferences("gps_status", "1");
                                }
                            };
                            // 60 * 1000 milliseconds is one minute.
                            timer.schedule(task, 60 * 1000);
                            break;
                        case Activity.RESULT_CANCELED:
                            LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
                            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                MargApp.getInstance().savePreferences("gps_status", "0");
                                finish();
                            }
                            break;
                        default:
                            break;
                    }
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Back asks for confirmation and finishes only on "Yes".
     */
    @Override
    public void onBackPressed() {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText("Do you want to exit ?")
                .setCancelText("No")
                .setConfirmText("Yes")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        finish();
                    }
                }).show();
    }

    /**
     * Builds a new untitled dialog on each call and renders the stored heading and message as
     * HTML. The close icon dismisses it, and since it is cancelable, back or an outside tap also
     * does.
     */
    public void showAdminMessageDialog() {
        Dialog dialog = new Dialog(HomeActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.admin_message_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tv_message = (TextView) dialog.findViewById(R.id.tv_message);
        tv_heading = (TextView) dialog.findViewById(R.id.tv_heading);

        try {
            tv_message.setText(Html.fromHtml(mAdminMessage));
            tv_heading.setText(Html.fromHtml(mMessageHeading));
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageView iv_crose_dialog = (ImageView) dialog.findViewById(R.id.iv_crose_dialog);
        iv_crose_dialog.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }


    /**
     * True when tbl_TPDetails has a row with this date, area and AuthID. Single quotes are doubled
     * so they stay inside the SQL literals: an area "A'1" is matched as 'A''1'. A null Date or
     * AuthId becomes the text "null". Any exception returns true, so syncTpListData keeps the row
     * rather than deleting it.
     */
    private boolean checkIfDataAlreadyInDbOrNot(String Date, String areaID, String AuthId) {
        try {
            Cursor mCursor = MargApp.getInstance().getDataBase().
                    getAll("Select * from tbl_TPDetails where Date='" + String.valueOf(Date).replace("'", "''") + "' and AreaID='" + areaID.trim().replace("'", "''") + "' and AuthID='" + String.valueOf(AuthId).replace("'", "''") + "'");
            if (mCursor.getCount() > 0) {
                mCursor.close();
                return true;
            } else {
                mCursor.close();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;

    }

    /**
     * Same check against tbl_NextMonthTPDetails, used for TP rows outside the current and previous
     * month; an exception again counts as present.
     */
    private boolean checkIfDataAlreadyInDbOrNotNextMonth(String Date, String areaID, String AuthId) {
        try {
            Cursor mCursor = MargApp.getInstance().getDataBase().
                    getAll("Select * from tbl_NextMonthTPDetails where Date='" + String.valueOf(Date).replace("'", "''") + "' and AreaID='" + areaID.trim().replace("'", "''") + "' and AuthID='" + String.valueOf(AuthId).replace("'", "''") + "'");
            if (mCursor.getCount() > 0) {
                mCursor.close();
                return true;
            } else {
                mCursor.close();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;

    }

    /**
     * Does nothing when no sync dialog exists or it is already closed, so any failure path may
     * call it.
     */
    private void dismissSyncDialog() {
        if (syncDialog != null) {
            if (syncDialog.isShowing()) {
                syncDialog.dismiss();
            }
        }
    }

    /**
     * Closes the sync dialog before the window goes away and stops the updates registered in
     * onCreate; the removal is skipped if onCreate never created the listener.
     */
    @Override
    protected void onDestroy() {
        dismissSyncDialog();
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    /**
     * Sends mVersionCode. A null reply leaves mServerResponse "No" and nothing is shown. IsUpdate
     * "1" and "2" both lead to the forced dialog; any other value shows nothing.
     */
    public class checkVersionStatusNew extends AsyncTask<String, String,CombineDataSet > {
	    String mServerResponse = "No";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CombineDataSet doInBackground(String... param) {
            CombineDataSet result = WebServices.checkVersionStatusNew(String.valueOf(mVersionCode));
            if (result == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";
            }
            return result;
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {
            if (mServerResponse.equalsIgnoreCase("No")) {
            } else if (mServerResponse.equalsIgnoreCase("Yes")) {
                try {
                    Log.e("App Update ", " result >>>>>  " + new Gson().toJson(result) + " ");
                    if (result.getJosnObj().getString("IsUpdate").equalsIgnoreCase("1")) {
                        showVersionUpdateDialogForce();
                    }else if (result.getJosnObj().getString("IsUpdate").equalsIgnoreCase("2")) {
                        showVersionUpdateDialogForce();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Optional update prompt: "Yes" opens the market details page for this package, "No" only
     * closes it. checkVersionStatus shows it when the server reports "Failure".
     */
    public void showVersionUpdateDialog(){
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE: {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=sfa.marg.com.margnewsfa")));
                    }
                    break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        break;

                }
            }
        };
        new AlertDialog.Builder(this).setMessage("Do you want to update app").setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();
    }

    /**
     * Forced variant: not cancelable, and its only button opens the market details page and
     * finishes the activity. It returns at once when the activity is already destroyed, because a
     * dialog cannot be shown on a destroyed window.
     */
    public void showVersionUpdateDialogForce(){
        if (isDestroyed()){
            return;
        }
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE: {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=sfa.marg.com.margnewsfa")));
                        finish();
                    }
                    break;
                }
            }
        };
        new AlertDialog.Builder(this).setMessage("Please update the app from playstore").setPositiveButton("OK", dialogClickListener)
               .setCancelable(false)
                .show();

    }

    /**
     * Non-cancelable progress dialog. Only its close icon dismisses it, and that also sets
     * cancelSync so the chain stops at the next hop. Callers store the result in syncDialog so
     * dismissSyncDialog can close it.
     */
    private Dialog showSyncingDialog() {
        Dialog dialog = new Dialog(HomeActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.progress_dialog_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView iv_crose_dialog = (ImageView) dialog.findViewById(R.id.iv_crose_dialog);
        iv_crose_dialog.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                dialog.dismiss();
                cancelSync=true;
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Runs after GetNextMonthTPData. The background part prunes tbl_submitTP and, for an auto
     * sync, expires old local DCR rows; the result part either ends the auto sync or starts
     * MRTPArrayList.
     */
    private class SyncTPListDataAndLoadValidateDeleteLocalTPDCR extends AsyncTask<Void, Void, Void> {

        protected Void doInBackground(Void... param) {

            // syncTpListData finishes before validateDeleteLocalTPDCR starts; both walk whole
            // tables, so they run off the main thread.
            syncTpListData();

            if(isAutoSync)
            validateDeleteLocalTPDCR();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            if (isDestroyed()){
                return;
            }

            // Auto sync with tracking sends the sign-in status with status "0", and that task then
            // starts MRTPArrayList, which closes the sync dialog. Without tracking the auto sync
            // ends here with a toast. A manual sync goes straight to MRTPArrayList.
            if (isAutoSync) {
                if (mGpsLiveTrackingStatus.equals("1")) {
                    if (Utils.haveInternet(HomeActivity.this)) {
                        String time = Utils.getCurrentDate24HourFormat();
                        if(!cancelSync){
                            new UpdateLoginLogoutStatus().execute(lastDate,time,"0");
                        }
                    } else {
                        if(isDestroyed()){
                            return;
                        }
                        dismissSyncDialog();
                        new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("Internet is not available")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                })
                                .show();
                    }
                } else{
                    if(isDestroyed()){
                        return;
                    }
                    dismissSyncDialog();
                    Toast.makeText(HomeActivity.this, "Sync Successful", Toast.LENGTH_LONG).show();
                }
                // Reset here so later manual syncs take the MRTPArrayList branch.
                isAutoSync = false;
            }else{
                if(isDestroyed()){
                    return;
                }
                new MRTPArrayList().execute();
            }
        }
    }

    /**
     * Deletes each tbl_submitTP row whose areas are not all found in the downloaded TP tables.
     * _AreaArray is stored bracketed, so "[12,15]" becomes "12,15" and is checked area by area;
     * one missing area deletes the whole row by _id.
     */
    public void syncTpListData(){
        try {
            Cursor mCursor = MargApp.getInstance().getDataBase().getAll("Select _id,_TpDate,_AreaArray,_ActivityType FROM tbl_submitTP");
            if(mCursor.moveToFirst()){
                do {
                    String mId = mCursor.getString(0);
                    String mTpDate = mCursor.getString(1);
                    String mAreacode = mCursor.getString(2).replace("[", "").replace("]", "");
                    // Current- and previous-month dates are checked against tbl_TPDetails, any
                    // other month against tbl_NextMonthTPDetails.
                    boolean checkTpDateMonthIsCurrentOrImport = Utils.isCurrentPreviousMonthDate(mTpDate);
                    String mActivityType = mCursor.getString(3);
                    if(checkTpDateMonthIsCurrentOrImport){
                        // An empty area list is checked as the single area "null" in this branch
                        // and as "0" in the next-month branch.
                        if (mAreacode.isEmpty()) {
                            mAreacode="null";
                        }
                        String areaArr[] = mAreacode.split(",");
                        for (int i =0; i<areaArr.length;i++){
                            // The stored date passes through Utils.newFormat before the lookup;
                            // the delete may run more than once for a row with several missing
                            // areas.
                            if (checkIfDataAlreadyInDbOrNot(Utils.newFormat(mTpDate),areaArr[i],mActivityType)==false){
                                MargApp.getInstance().getDataBase().deleteTable("_id",mId,"tbl_submitTP");
                            }
                        }
                    }else{
                        if (mAreacode.isEmpty()) {
                            mAreacode="0";
                        }
                        String areaArr[] = mAreacode.split(",");
                        for (int i =0; i<areaArr.length;i++){
                            if (checkIfDataAlreadyInDbOrNotNextMonth(Utils.newFormat(mTpDate),areaArr[i],mActivityType)==false){
                                MargApp.getInstance().getDataBase().deleteTable("_id",mId,"tbl_submitTP");
                            }
                        }
                    }
                }while (mCursor.moveToNext());
            }
            mCursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * alarmManager is static and null until startLocationTrack runs; the catch absorbs that case.
     */
    public void cancelAlarm() {
        try {
            alarmManager.cancel(pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the UserID of the last tbl_UserDtl row, or null when the table is empty or the query
     * fails; getData1 sends it to DCRDataSync.
     */
    private String calltoGetUserId() {
        String mAuthId = null;
        try {
            String query = "SELECT UserID from tbl_UserDtl";
            Cursor mCursor = MargApp.getInstance().getDataBase().getAll(query);
            if (mCursor.moveToFirst()) {
                do {
                    mAuthId = mCursor.getString(0);
                } while (mCursor.moveToNext());
            }
            mCursor.close();
        } catch (Exception mException) {
        }
        return mAuthId;
    }

    /**
     * Reloads productImageDetailsInfo with every tbl_ProductImageDetails row for the given uId,
     * escaping quotes as the TP checks do. It is called from UploadDataAllProduct's background
     * thread, so the list is filled off the main thread.
     */
    public void calltoLoadData(String authId){
        productImageDetailsInfo.clear();
        try{
            String query = "SELECT uId,mrId,doctorId,imageId,beginDateTime,endDateTime,lat,lng,address,type " +
                    "FROM tbl_ProductImageDetails WHERE uId='" + String.valueOf(authId).replace("'", "''") + "'";
            Cursor mCursor = MargApp.getInstance().getDataBase().getAll(query);
            if (mCursor.moveToFirst()){
                do{
                    ProductImageDetailsModel mInfo = new ProductImageDetailsModel();
                    mInfo.setId(mCursor.getString(0));
                    mInfo.setMrId(mCursor.getString(1));
                    mInfo.setDoctorId(mCursor.getString(2));
                    mInfo.setImageId(mCursor.getString(3));
                    mInfo.setBeginDateTime(mCursor.getString(4));
                    mInfo.setEndDateTime(mCursor.getString(5));
                    mInfo.setLat(mCursor.getString(6));
                    mInfo.setLng(mCursor.getString(7));
                    mInfo.setAddress(mCursor.getString(8));
                    mInfo.setType(mCursor.getString(9));
                    productImageDetailsInfo.add(mInfo);
                }while (mCursor.moveToNext());
            }
            mCursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Starts the product image upload chain with the uId of the first stored row and shows a
     * non-cancelable progress dialog that UploadDataAllProduct or onStop closes. Offline or with
     * no rows, nothing is shown.
     */
    private void upLoadDataAllProduct() {

        if (Utils.haveInternet(HomeActivity.this)) {
            try{
                String query = "SELECT uId FROM tbl_ProductImageDetails";
                Cursor mCursor = MargApp.getInstance().getDataBase().getAll(query);
                if (mCursor.moveToFirst()){
                    mSweetAlertDialog =  new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                    mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    mSweetAlertDialog.setTitleText("Sending products...");
                    mSweetAlertDialog.setCancelable(false);
                    mSweetAlertDialog.show();
                    String uId = mCursor.getString(0);
                    mCursor.close();
                    // Only one uId is passed; UploadDataAllProduct picks up the remaining uIds
                    // after each success.
                    new UploadDataAllProduct().execute(uId);
                } else {
                    mCursor.close();
                }
            }catch (IllegalStateException e){

            }
        }
    }

    /**
     * Full English month names are matched case-insensitively. The sixth month is matched by
     * "jun" or "june". Any text that does not match returns "01".
     */
    public String GetMonth(String month){
        // MRTPArrayList passes the server's month text here; for example "JUNE" returns "06".
        if (month.equalsIgnoreCase("january")){
            return "01";
        }else if (month.equalsIgnoreCase("february")){
            return "02";
        }else if (month.equalsIgnoreCase("march")){
            return "03";
        }else if (month.equalsIgnoreCase("april")){
            return "04";
        }else if (month.equalsIgnoreCase("may")){
            return "05";
        }else if (month.equalsIgnoreCase("jun") || month.equalsIgnoreCase("june")){
            return "06";
        }else if (month.equalsIgnoreCase("july")){
            return "07";
        }else if (month.equalsIgnoreCase("august")){
            return "08";
        }else if (month.equalsIgnoreCase("september")){
            return "09";
        }else if (month.equalsIgnoreCase("october")){
            return "10";
        }else if (month.equalsIgnoreCase("november")){
            return "11";
        }else if (month.equalsIgnoreCase("december")){
            return "12";
        }
        return "01";
    }

    /**
     * Replaces the gift and sample balance tables from two server calls, then hands the sync chain
     * to GetNextMonthTPData. The chain goes on whether or not these calls succeed, so a balance
     * failure only leaves the old balances in place.
     */
    private class GetGiftAndSampleDetails extends AsyncTask<Void, Void, CombineDataSet> {
        CombineDataSet response;
        String mServerResponse = "No", cmpID = "", mrID = "";

        @Override
        protected CombineDataSet doInBackground(Void... params) {
            try {
                Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT CompanyID,UserID FROM tbl_UserDtl");
                if (cursor.moveToFirst()) {
                    do {
                        cmpID = cursor.getString(0);
                        mrID = cursor.getString(1);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only a status of exactly "Success" (case ignored) rewrites tbl_GiftIssue; the table
            // is emptied and refilled between beginTransaction and endTransaction.
            response = WebServices.giftIssueBalance(mrID, cmpID);
            if (response != null) {
                try {
                    if (response.getStatus().equalsIgnoreCase("Success")) {
                        mServerResponse = "Yes";
                        String mProductName, mBalance;
                        JSONArray jsonArray;
                        String mProductID;
                        MargApp.getInstance().getDataBase().beginTransaction();

                        MargApp.getInstance().getDataBase().deleteAll("tbl_GiftIssue");
                        SQLiteStatement sqLiteStatement = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_GiftIssue VALUES(?,?,?,?)");

                        jsonArray = response.getJosnObj().getJSONArray("GiftIssueBalance");

                        JSONObject jsonObject;
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);

                                mProductID = jsonObject.getString("ProductID");

                                mProductName = jsonObject.getString("ProductName");

                                mBalance = jsonObject.getString("Balance");

                                sqLiteStatement.clearBindings();
                                // Column 1 is left unbound and so is inserted as NULL; product
                                // names lose all spaces before storage.
                                sqLiteStatement.bindString(2, mProductID.trim());
                                sqLiteStatement.bindString(3, mProductName.replaceAll(" ", "").trim());
                                sqLiteStatement.bindString(4, mBalance);

                                MargApp.getInstance().getDataBase().batchInsertion(sqLiteStatement);


                            }
                        }

                        MargApp.getInstance().getDataBase().endTransaction();


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mServerResponse = "No";
                }
            }
            // Sample balances follow the same pattern, and mServerResponse ends up reflecting this
            // second call when it returns a reply.
            response = WebServices.sampleIssueBalance(mrID, cmpID);
            if (response != null) {
                try {
                    if (response.getStatus().equalsIgnoreCase("Success")) {
                        mServerResponse = "Yes";

                        String mProdIssueDetailsID, mProductName, mBalance;
                        JSONArray jsonArray;

                        MargApp.getInstance().getDataBase().beginTransaction();

                        MargApp.getInstance().getDataBase().deleteAll("tbl_sampleissue");
                        SQLiteStatement sqLiteStatement = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_sampleissue VALUES(?,?,?,?,?,?)");

                        jsonArray = response.getJosnObj().getJSONArray("SampleIssueBalance");
                        JSONObject jsonObject;

                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);

                                mProdIssueDetailsID = jsonObject.getString("ProductRangeID");
                                mProductName = jsonObject.getString("ProductName");
                                mBalance = jsonObject.getString("Balance");
                                sqLiteStatement.clearBindings();
                                // Only columns 2, 3 and 6 are bound, so columns 1, 4 and 5 are
                                // inserted as NULL.
                                sqLiteStatement.bindString(2, mProdIssueDetailsID);
                                sqLiteStatement.bindString(3, mProductName);
                                sqLiteStatement.bindString(6, mBalance);
                                MargApp.getInstance().getDataBase().batchInsertion(sqLiteStatement);
                            }

                        }


                        MargApp.getInstance().getDataBase().endTransaction();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    mServerResponse = "No";

                }
            }
            return response;
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {


            try {
                // The test accepts both values, so this step never stops the chain by itself; only
                // the connection check and cancelSync can.
                if (mServerResponse.equalsIgnoreCase("Yes") || mServerResponse.equalsIgnoreCase("No")) {


                    try {
                        if (Utils.haveInternet(HomeActivity.this)) {
                            if (!cancelSync) {
                                new GetNextMonthTPData().execute();
                            }
                        } else {


                            if (isDestroyed()) {
                                return;
                            }


                            dismissSyncDialog();
                            new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setContentText(getString(R.string.internet_not_available))
                                    .setConfirmText("Ok")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                        }
                                    })
                                    .show();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }

    /**
     * Downloads the next month's TP rows into tbl_NextMonthTPDetails, then starts the TP pruning
     * step. A null reply stops the chain with a failure dialog.
     */
    private class GetNextMonthTPData extends AsyncTask<String, Void, CombineDataSet> {
        CombineDataSet response;
        String mServerResponse = "No";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CombineDataSet doInBackground(String... params) {
            try {
                // Sends the user id, company id and the flag "1".
                response = WebServices.getNextMonthTP(mUId, mCId, "1");

                if (response != null) {
                    mServerResponse = "Yes";

                    JSONArray jsonArray = response.getJosnObj().getJSONArray("TPDetails");

                    JSONObject jsonObject;

                    String mMonth, mDate, mYear;
                    String DoctorID;
                    String Status;
                    String AreaID;
                    String mFetchDate;
                    String mMrDoctorVisitID, mAuthId;

                    MargApp.getInstance().getDataBase().beginTransaction();

                    // The old rows are deleted before the new ones are inserted, within the same
                    // transaction.
                    MargApp.getInstance().getDataBase().deleteAll("tbl_NextMonthTPDetails");
                    SQLiteStatement insertStatement = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_NextMonthTPDetails VALUES(?,?,?,?,?,?,?,?,?)");


                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);

                        mMonth = jsonObject.getString("Month");

                        // The month text is turned into a number and zero-padded: if convertToDate
                        // gives 3 the month is "03", and a Date of "7" becomes "07", so the stored
                        // date reads year-03-07.
                        int mCurrentMonth = UtilClassForValidations.convertToDate(mMonth);

                        if (mCurrentMonth < 10) {
                            mMonth = "0" + Integer.toString(mCurrentMonth);
                        } else {
                            mMonth = Integer.toString(mCurrentMonth);
                        }

                        int mCurrentDate = Integer.parseInt(jsonObject.getString("Date"));

                        if (mCurrentDate < 10) {
                            mDate = "0" + Integer.toString(mCurrentDate);
                        } else {
                            mDate = Integer.toString(mCurrentDate);
                        }

                        mYear = jsonObject.getString("Year");
                        mFetchDate = mYear + "-" + mMonth + "-" + mDate;
                        mMrDoctorVisitID = jsonObject.getString("MRDoctorVisitFeadingChartID");

                        DoctorID = jsonObject.getString("DoctorID");
                        Status = jsonObject.getString("Status");
                        AreaID = jsonObject.getString("AreaID");
                        mAuthId = jsonObject.getString("AuthID");


                        insertStatement.clearBindings();
                        // Columns 1 to 3 stay unbound (NULL); the padded year-month-day date goes
                        // into column 9.
                        insertStatement.bindString(4, mMrDoctorVisitID);
                        insertStatement.bindString(5, DoctorID.trim());
                        insertStatement.bindString(6, Status.trim());
                        insertStatement.bindString(7, AreaID.trim());
                        insertStatement.bindString(8, mAuthId.trim());
                        insertStatement.bindString(9, mFetchDate);
                        MargApp.getInstance().getDataBase().batchInsertion(insertStatement);

                    }

                    MargApp.getInstance().getDataBase().endTransaction();

                    mServerResponse = "Yes";

                } else {
                    mServerResponse = "No";
                }

            } catch (Exception e) {
                // An exception after the reply arrived leaves mServerResponse at "Yes", so the
                // chain still moves on to the TP pruning step.
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute(CombineDataSet mCombineDataSet) {
            if (isDestroyed()) {
                return;
            }

            if (mServerResponse.equalsIgnoreCase("No")) {
                dismissSyncDialog();
                new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.ERROR_TYPE).
                        setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding))
                        .show();
                return;
            }
            try {
                new SyncTPListDataAndLoadValidateDeleteLocalTPDCR().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers a device id built from Utils.getDeviceId followed by the user id. On a "Success"
     * status and a live connection it starts getData1; any other status shows the server's message
     * and starts nothing more.
     */
    public class UpdateMobileId extends AsyncTask<String, String, CombineDataSet> {

        String mServerResponse = "No";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected CombineDataSet doInBackground(String... params) {

            // The two parts are joined directly: a device id "X" and user "U" are sent as "XU".
            String mDeviceID = Utils.getDeviceId(HomeActivity.this).concat(mUId);

            CombineDataSet result = WebServices.sendUniqueDeviceId(mUId, mDeviceID);
            if (result == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";
            }

            return result;
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {
            if (isDestroyed()) {
                return;
            }
            if (mServerResponse.equalsIgnoreCase("No")) {
                dismissSyncDialog();
                new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.ERROR_TYPE).
                        setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding))
                        .show();


            } else {

                if (result.getStatus() != null && result.getStatus().equalsIgnoreCase("Success")) {

                    if (Utils.haveInternet(HomeActivity.this)) {


                        if (!cancelSync) {
                            new getData1().execute();
                        }

                    } else {


                        if (isDestroyed()) {
                            return;
                        }


                        dismissSyncDialog();
                        new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setContentText(getString(R.string.internet_not_available))
                                .setConfirmText("Ok")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                })
                                .show();
                    }


                } else {
                    Toast.makeText(HomeActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                }

            }

        }

    }

    /**
     * Rebuilds tbl_submitTP from the server's TP list. The background part deletes every row
     * before the call, so a failed fetch leaves the table empty. The result part inserts one row
     * per entry on the main thread and, outside logout, closes the sync dialog and ends the sync.
     */
    public class MRTPArrayList extends AsyncTask<Void, Void, MrTPArray> {
        String cmpID, mrID;
        String mServerResponse = "No";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected MrTPArray doInBackground(Void... params) {
            try {
                MargApp.getInstance().getDataBase().deleteAll("tbl_submitTP");

                Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT CompanyID,UserID FROM tbl_UserDtl");
                if (cursor.moveToFirst()) {
                    do {
                        cmpID = cursor.getString(0);
                        mrID = cursor.getString(1);
                    } while (cursor.moveToNext());
                }
                cursor.close();
                MrTPArray result = WebServices.MRTPArrayList(mCId, mrID, index, "");
                if (result == null) {
                    mServerResponse = "No";
                } else {
                    mServerResponse = "Yes";
                }

                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(MrTPArray result) {
            super.onPostExecute(result);
            if (mServerResponse.equalsIgnoreCase("Yes")) {

                // Parsing runs on the main thread; a JSON error stops inserting at the failing
                // entry, and the success toast still follows outside logout.
                JSONObject jsonObject = result.getJsonobject();
                try {
                    JSONObject RootObject = jsonObject;
                    JSONArray MRTPArrayList = RootObject.getJSONArray("MRTPArrayList");
                    JSONObject TpListOBJECT;
                    String mday, mMonth, myear, mDoctor, mAreas, mDate;
                    for (int i = 0; i < MRTPArrayList.length(); i++) {
                        TpListOBJECT = MRTPArrayList.getJSONObject(i);
                        mday = TpListOBJECT.getString("Date");
                        mMonth = TpListOBJECT.getString("Month");
                        myear = TpListOBJECT.getString("YEAR");
                        // Areas and doctors are wrapped in brackets, the form syncTpListData
                        // strips before splitting.
                        mAreas = "[" + TpListOBJECT.getString("AreaArray") + "]";
                        mDoctor = "[" + TpListOBJECT.getString("DoctorArray") + "]";
                        String month = GetMonth(mMonth);
                        // A one-digit day gets a leading zero, so Date "5" with Month "june" gives
                        // "05/06/" followed by the year.
                        if (mday.length() == 1) {
                            mday = "0" + mday;
                        }
                        mDate = mday + "/" + month + "/" + myear;
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("_AreaArray", mAreas);
                        contentValues.put("_DoctorArray", mDoctor);
                        contentValues.put("_TpDate", mDate);
                        MargApp.getInstance().getDataBase().insert("tbl_submitTP", contentValues);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(HomeActivity.this, "Server error to get TP list", Toast.LENGTH_LONG).show();
            }
            // During logout no toast is shown and isAutoSync is left unchanged.
            if (!isLogout) {
                dismissSyncDialog();
                Toast.makeText(HomeActivity.this, "Sync Successful", Toast.LENGTH_LONG).show();
                isAutoSync = false;
            }

        }


    }


    /**
     * Sends sign-in or sign-out time, status, ids and the last known position and address. The
     * params are sign-in time, sign-out time and status: auto sync passes "0", logout passes "1".
     * Outside logout, a status of "Sucess" resets the TP page index and starts MRTPArrayList; any
     * other status shows the server's message.
     */
    public class UpdateLoginLogoutStatus extends AsyncTask<String, String, CombineDataSet> {
        String mServerResponse = "No";

        String mSignInTime = "";
        String mSignOutTime = "";
        String mStatus = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected CombineDataSet doInBackground(String... params) {

            mSignInTime = params[0];
            mSignOutTime = params[1];
            mStatus = params[2];

            // mLatitude, mLongitude and mAddress are read here on the background thread as
            // MyLocationListener last set them.
            CombineDataSet result = WebServices.userSignInSignOut(mCId,
                    mUId, mLatitude, mLongitude, mAddress,
                    mSignInTime, mSignOutTime, mStatus);

            if (result == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";
            }

            return result;
        }


        @Override
        protected void onPostExecute(CombineDataSet result) {
            if (isDestroyed()) {
                return;
            }
            if (mServerResponse.equalsIgnoreCase("No")) {
                new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding))
                        .show();

            } else {
                if (!isLogout) {
                    if ((result != null) && (result.getStatus() != null) && result.getStatus().equalsIgnoreCase("Sucess")) {
                        index = "0";
                        new MRTPArrayList().execute();


                    } else {
                        Toast.makeText(HomeActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

            }
        }

    }

    /**
     * Older version check: a reply whose status is "Failure" shows the optional update dialog; a
     * null reply shows nothing.
     */
    public class checkVersionStatus extends AsyncTask<String, String, CombineDataSet> {

        String mServerResponse = "No";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected CombineDataSet doInBackground(String... params) {


            CombineDataSet result = WebServices.checkVersionStatus(String.valueOf(mVersionCode));

            if (result == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";
            }

            return result;
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {

            if (mServerResponse.equalsIgnoreCase("No")) {
                return;
            } else {

                if (result.getStatus().equalsIgnoreCase("Failure")) {

                    showVersionUpdateDialog();
                }
            }
        }

    }

    /**
     * Stores the server's Dt_time twice: converted by Utils.getCurrentServerDate1 as
     * "currentServerDate", and unchanged as "currentServerTime". The submit tasks compare DCR
     * dates against "currentServerDate". Nothing happens on the main thread afterwards.
     */
    public class getServerDateTime extends AsyncTask<String, String, CombineDataSet> {

        String mServerResponse = "No";


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected CombineDataSet doInBackground(String... params) {


            CombineDataSet result = WebServices.getCurrentDateTime();


            if (result == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";
            }

            if (mServerResponse.equalsIgnoreCase("No")) {
                return null;
            } else {
                JSONObject JsonObj = result.getJosnObj();

                try {

                    String mTpDate, mTpTime;

                    mTpDate = JsonObj.getString("Dt_time");

                    mTpDate = Utils.getCurrentServerDate1(mTpDate);

                    MargApp.getInstance().savePreferences("currentServerDate", mTpDate);

                    mTpTime = JsonObj.getString("Dt_time");

                    MargApp.getInstance().savePreferences("currentServerTime", mTpTime);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            return result;
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {


        }

    }


    /**
     * Uploads the product image records of one uId and, on success, deletes them and starts a new
     * task for the next uId still in the table, until none is left or an upload fails.
     */
    private class UploadDataAllProduct extends AsyncTask<String, Void, CombineDataSet> {

        CombineDataSet response;
        String id = "", mrId = "", doctorId = "", imageId = "", beginDateTime = "",
                endDateTime = "", lat = "", lng = "", address = "", mServerResponse = "";
        String mType = "";

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected CombineDataSet doInBackground(String... params) {
            String loadId = params[0];
            try {
                calltoLoadData(loadId);
                for (int i = 0; i < productImageDetailsInfo.size(); i++) {

                    try {
                        productImageDetailsInfo.get(i).getId();
                        mrId = productImageDetailsInfo.get(i).getMrId();
                        doctorId = productImageDetailsInfo.get(i).getDoctorId();
                        imageId = productImageDetailsInfo.get(i).getImageId();
                        beginDateTime = productImageDetailsInfo.get(i).getBeginDateTime();
                        endDateTime = productImageDetailsInfo.get(i).getEndDateTime();
                        lat = productImageDetailsInfo.get(i).getLat();
                        lng = productImageDetailsInfo.get(i).getLng();
                        address = productImageDetailsInfo.get(i).getAddress();
                        mType = productImageDetailsInfo.get(i).getType();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {

                    // type is "all|<extra>" or "focus"
                    String[] Array_mType = mType.split("\\|");

                    // "all|X" sends X as the last argument of uploadProductData, and "focus" uses
                    // uploadFocusProductData. Any other type leaves response null, which reads as
                    // failure and ends the chain; an "all" value with no "|" throws on the second
                    // element and ends it too.
                    if (Array_mType[0].equals("all")) {
                        response = WebServices.uploadProductData(mrId, doctorId, imageId, beginDateTime, endDateTime, lat, lng, address, Array_mType[1]);
                    } else if (Array_mType[0].equals("focus")) {
                        response = WebServices.uploadFocusProductData(mrId, doctorId, imageId, beginDateTime, endDateTime, lat, lng, address);
                    }

                    if (response == null) {
                        mServerResponse = "No";
                    } else {
                        // Only a "Success" status deletes; the rows removed are those whose uId
                        // equals the id of the first loaded record, which calltoLoadData filled
                        // from the uId column.
                        if (response.getStatus().equalsIgnoreCase("Success")) {
                            mServerResponse = "Yes";
                            MargApp.getInstance().getDataBase().deleteTable("uId", productImageDetailsInfo.get(0).getId(), "tbl_ProductImageDetails");
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    mServerResponse = "No";
                    return null;
                }

            } catch (
                    Exception e)

            {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {
            try {
                // On success the next stored uId, if any, is uploaded by a new task; otherwise,
                // and on failure, the shared progress dialog is closed.
                if (mServerResponse.equalsIgnoreCase("Yes")) {

                    String mImageId = "";
                    Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT uId FROM tbl_ProductImageDetails");
                    if (cursor.moveToFirst()) {
                        mImageId = cursor.getString(0);
                        cursor.close();
                        new UploadDataAllProduct().execute(mImageId);
                    } else {
                        cursor.close();
                        if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                            mSweetAlertDialog.dismiss();
                        }
                    }
                } else {
                    if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                        mSweetAlertDialog.dismiss();
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Second download step of the sync: DCR list, TP details and targets for the user id from
     * tbl_UserDtl. A null reply stops the chain; otherwise the result part records today as the
     * last sync date and starts GetGiftAndSampleDetails.
     */
    class getData1 extends AsyncTask<String, Integer, CombineDataSet> {

        String mServerResponse="No";

        @Override
        protected CombineDataSet doInBackground(String... strings) {

            CombineDataSet combineDataSet = null;
            String userId = calltoGetUserId();
            try {
                combineDataSet = WebServices.DCRDataSync(userId, "");
                if (combineDataSet != null) {
                    mServerResponse = "Yes";
                }
                else {
                    mServerResponse = "No";
                    return combineDataSet;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(combineDataSet != null) {
                try {
                    // A status other than "Sucess" returns null, but mServerResponse is already
                    // "Yes", so the chain still continues.
                    if (combineDataSet.getStatus().equalsIgnoreCase("Sucess")) {
                        try {
                            combineDataSet.getDatatime();
                        }
                        catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                    else{
                        return null;
                    }
                }catch(Exception e){return null;}
                try {

                    if (combineDataSet.getJosnObj().getString("Status").equalsIgnoreCase("Sucess")) {
                        try {
                            JSONObject jsonObject = combineDataSet.getJosnObj();
                            try{
                                // DCR rows are replaced only when the array is non-empty. The date
                                // is stored as day-month-year with zero padding, and column 8
                                // holds the unpadded month number.
                                MargApp.getInstance().getDataBase().beginTransaction();
                                JSONArray array = jsonObject.getJSONArray("DCRList");
                                String sql = "INSERT INTO tbl_DCRList VALUES(?,?,?,?,?,?,?,?)";
                                SQLiteStatement stmt = MargApp.getInstance().getDataBase().compileStatement(sql);
                                if (array.length() > 0) {
                                    MargApp.getInstance().getDataBase().deleteAll("tbl_DCRList");

                                    for (int j = 0; j < array.length(); j++) {

                                        JSONObject jdata = array.getJSONObject(j);


                                        int n = UtilClassForValidations.convertToDate(jdata.getString("Month"));
                                        String strMonth = "";
                                        String strDate = "";
                                        strMonth = n < 10 ? "0" + Integer.toString(n) : Integer.toString(n);

                                        int day = Integer.parseInt(jdata.getString("Date"));
                                        strDate = day < 10 ? "0" + Integer.toString(day) : Integer.toString(day);

                                        String currentDate = strDate + "-" + strMonth + "-" + jdata.getString("Year");
                                        stmt.clearBindings();
                                        stmt.bindString(2, jdata.getString("RowID").trim());
                                        stmt.bindString(3, jdata.getString("ID").trim());
                                        stmt.bindString(4, jdata.getString("AreaID").trim());
                                        stmt.bindString(5, currentDate);
                                        stmt.bindString(6, jdata.getString("Status").trim());
                                        stmt.bindString(7, jdata.getString("Type").trim());
                                        stmt.bindString(8, String.valueOf(n));
                                        MargApp.getInstance().getDataBase().batchInsertion(stmt);

                                    }

                                }

                                MargApp.getInstance().getDataBase().endTransaction();
                            }catch(Exception e){
                                e.printStackTrace();
                                // endTransaction also runs in the catch, so a bad entry does not
                                // leave this transaction open for the TP and target sections.
                                MargApp.getInstance().getDataBase().endTransaction();
                            }

                            try{
                                // Unlike the DCR list, tbl_TPDetails is emptied even when the TP
                                // array is empty, and the delete happens before the transaction
                                // begins.
                                JSONArray array = jsonObject.getJSONArray("TP");
                                MargApp.getInstance().getDataBase().deleteAll("tbl_TPDetails");

                                MargApp.getInstance().getDataBase().beginTransaction();
                                String sql = "INSERT INTO tbl_TPDetails VALUES(?,?,?,?,?,?,?,?,?)";
                                SQLiteStatement stmt = MargApp.getInstance().getDataBase().compileStatement(sql);


                                for (int l = 0; l < array.length(); l++) {

                                    JSONObject jdata = array.getJSONObject(l);

                                    int n = UtilClassForValidations.convertToDate(jdata.getString("Month"));
                                    String strMonth = "";
                                    String strDate = "";
                                    strMonth = n < 10 ? "0" + Integer.toString(n) : Integer.toString(n);

                                    n = Integer.parseInt(jdata.getString("Date"));
                                    strDate = n < 10 ? "0" + Integer.toString(n) : Integer.toString(n);

                                    // TP dates are stored as year-month-day, and column 2 receives
                                    // the padded month; n is reused for the day number.
                                    String currentDate = jdata.getString("Year") + "-" + strMonth + "-" + strDate;

                                    stmt.clearBindings();
                                    stmt.bindString(2, strMonth);
                                    stmt.bindString(4, jdata.getString("MRDoctorVisitFeadingChartID"));
                                    stmt.bindString(5, jdata.getString("DoctorID").trim());
                                    stmt.bindString(6, jdata.getString("Status").trim());
                                    stmt.bindString(7, jdata.getString("AreaID").trim());
                                    stmt.bindString(8, jdata.getString("AuthID").trim());
                                    stmt.bindString(9, currentDate);
                                    MargApp.getInstance().getDataBase().batchInsertion(stmt);

                                }

                                MargApp.getInstance().getDataBase().endTransaction();


                            }catch(Exception e){}

                            try {
                                jsonObject = combineDataSet.getJosnObj();
                                try {
                                    // Targets are replaced only when the array is non-empty; the
                                    // ten trimmed values fill columns 2 to 11.
                                    JSONArray array = jsonObject.getJSONArray("Target");
                                    MargApp.getInstance().getDataBase().beginTransaction();
                                    String sql = "INSERT INTO tbl_Target VALUES(?,?,?,?,?,?,?,?,?,?,?)";
                                    SQLiteStatement stmt = MargApp.getInstance().getDataBase().compileStatement(sql);
                                    if (array.length() > 0) {
                                        MargApp.getInstance().getDataBase().deleteAll("tbl_Target");

                                        for (int m = 0; m < array.length(); m++) {

                                            JSONObject jdata = array.getJSONObject(m);

                                            stmt.clearBindings();
                                            stmt.bindString(2, jdata.getString("TargetID").trim());
                                            stmt.bindString(3, jdata.getString("ProductID").trim());
                                            stmt.bindString(4, jdata.getString("Qty").trim());
                                            stmt.bindString(5, jdata.getString("Amount").trim());
                                            stmt.bindString(6, jdata.getString("TargetType").trim());
                                            stmt.bindString(7, jdata.getString("Month").trim());
                                            stmt.bindString(8, jdata.getString("Year").trim());
                                            stmt.bindString(9, jdata.getString("ToMonth").trim());
                                            stmt.bindString(10, jdata.getString("Collection").trim());
                                            stmt.bindString(11, jdata.getString("StateID").trim());
                                            MargApp.getInstance().getDataBase().batchInsertion(stmt);

                                        }

                                    }

                                    MargApp.getInstance().getDataBase().endTransaction();
                                } catch (Exception e) {

                                    e.printStackTrace();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }catch(Exception e){e.printStackTrace();}
                    }
                    else{
                        return null;
                    }
                }catch(Exception e){return null;}

            }else{
                return null;
            }

            return combineDataSet;
        }

        @Override
        protected void onPostExecute(CombineDataSet combineDataSet) {
            super.onPostExecute(combineDataSet);
            // Only a null reply counts as failure here.
            if(mServerResponse.equalsIgnoreCase("No")) {
                if(isDestroyed()){
                    return;
                }
                dismissSyncDialog();
                new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding))
                        .show();
            }
            else
            {
                Utils.convertDate(lastDate);
                 String currentTime = Utils.getCurrentDate24HourFormat();
                // Refreshes the "Last Sync" label from lastDate, which getData just set from the
                // server.
                String getTimeDefference = Utils.diffreceTwoDateTime(lastDate, currentTime);
                tvLastSync.setText("Last Sync: " + getTimeDefference);
                try {
                    // Every tbl_AppSyncTime row gets today's date; onResume compares this value to
                    // decide whether the day's auto sync is still due.
                    Cursor cur2 = MargApp.getInstance().getDataBase().getAll("SELECT _id FROM tbl_AppSyncTime");
                    if (cur2.moveToFirst()) {
                        do {
                            try {
                                String master_id = cur2.getString(0);
                                String contentValues1 = Utils.getCurrentDatechange1();

                                // Creating content values
                               ContentValues contentValues = new ContentValues();
                                contentValues.put("lastSyncDate", contentValues1);

                                MargApp.getInstance().getDataBase().update("tbl_AppSyncTime", contentValues, "_id", "'" + master_id + "'", "sd", true);


                            } catch (Exception w) {
                                w.printStackTrace();
                            }


                        } while (cur2.moveToNext());
                    }
                    cur2.close();
                }catch(Exception e){e.printStackTrace();}
                try {
                    if (Utils.haveInternet(HomeActivity.this)) {
                        // On cancel the sync dialog has already been closed by its close icon, so
                        // this returns without further work.
                        if (cancelSync) {
                            return;
                        }
                        new GetGiftAndSampleDetails().execute();
                    }
                    else {
                        if(isDestroyed()){
                            return;
                        }
                        dismissSyncDialog();
                        new SweetAlertDialog(HomeActivity.this,SweetAlertDialog.WARNING_TYPE)
                                .setContentText(getString(R.string.internet_not_available))
                                .setConfirmText("Ok")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener(){

                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                })
                                .show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Replaces tbl_ProductScheme with the scheme list for the user and company in tbl_UserDtl,
     * then starts SendDeviceId. A malformed entry is skipped; a null reply stops the chain with a
     * failure dialog.
     */
    public class ShowSchemeDetails extends AsyncTask<String,String,CombineDataSet>{
        String mServerResponse="No";
        String cmpID="";
        String mrID="";
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected CombineDataSet doInBackground(String... params) {
            try {
                Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT CompanyID,UserID FROM tbl_UserDtl");
                if(c.moveToFirst()){
                    do{
                        cmpID = c.getString(0);
                        mrID = c.getString(1);
                    }while(c.moveToNext());
                }
                c.close();
            }catch(Exception e){e.printStackTrace();}
            CombineDataSet combineDataSet = WebServices.showSchemeDetails(mrID, cmpID);
            if(combineDataSet!=null)
                mServerResponse = "Yes";
            else
                mServerResponse = "No";
            if(mServerResponse.equalsIgnoreCase("Yes")) {
                JSONArray jsonArray = combineDataSet.getJsonArray();

                // Deletion and inserts share one transaction; columns 2 to 8 hold product id,
                // state, product name, quantity, scheme, creation date and expiry date.
                MargApp.getInstance().getDataBase().beginTransaction();
                MargApp.getInstance().getDataBase().deleteAll("tbl_ProductScheme");
                String sql = "INSERT INTO tbl_ProductScheme VALUES(?,?,?,?,?,?,?,?)";
                SQLiteStatement stmt = MargApp.getInstance().getDataBase().compileStatement(sql);

                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject json_data = null;
                        json_data = jsonArray.getJSONObject(i);
                        String productId = json_data.getString("ProductID");
                        String stateName = json_data.getString("StateName");
                        String ProductName = json_data.getString("product");
                        String Qty = String.valueOf(json_data.getString("Qty"));
                        String scheme = String.valueOf(json_data.getString("Scheme"));
                        String Cr_Date = String.valueOf(json_data.getString("Cr_Date"));
                        String expiry_date = String.valueOf(json_data.getString("Expiry_Date"));
                        new SchemeModel(stateName, ProductName, Qty, scheme, Cr_Date, expiry_date);
                        try {
                            stmt.clearBindings();
                            stmt.bindString(2, productId);
                            stmt.bindString(3, stateName);
                            stmt.bindString(4, ProductName);
                            stmt.bindString(5, Qty);
                            stmt.bindString(6, scheme);
                            stmt.bindString(7, Cr_Date);
                            stmt.bindString(8, expiry_date);
                            MargApp.getInstance().getDataBase().batchInsertion(stmt);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }



                }

                MargApp.getInstance().getDataBase().endTransaction();

            }
            return combineDataSet;
        }

        @Override
        protected void onPostExecute(CombineDataSet combineDataSet) {
            if(mServerResponse.equalsIgnoreCase("No")) {
                if(isDestroyed()){
                    return;
                }
                dismissSyncDialog();
                new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding))
                        .show();
            }
            else
            {
                if(combineDataSet!=null) {
                    if (Utils.haveInternet(HomeActivity.this)) {
                        if(cancelSync){
                            return;
                        }
                        new SendDeviceId().execute();
                    }
                    else {
                        if(isDestroyed()){
                            return;
                        }
                        dismissSyncDialog();
                        new SweetAlertDialog(HomeActivity.this,SweetAlertDialog.WARNING_TYPE)
                                .setContentText(getString(R.string.internet_not_available))
                                .setConfirmText("Ok")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener(){

                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                })
                                .show();
                    }
                }
            }
        }
    }



    /**
     * Sends the messaging token for the user, Base64-encoded, then starts UpdateMobileId. If the
     * token is null, getBytes throws and the empty device_id is sent.
     */
    public class SendDeviceId extends AsyncTask<String,String,CombineDataSet>{
        String mServerResponse="No";
        String mr_id = "";
        String device_id = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected CombineDataSet doInBackground(String... params) {
            try {
                Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT UserID FROM tbl_UserDtl");
                if (c.moveToFirst()) {

                    do {
                        mr_id = c.getString(0);
                    } while (c.moveToNext());
                }
                c.close();
            }catch(Exception e){e.printStackTrace();}
            try {

                device_id = FirebaseInstanceId.getInstance().getToken();
                byte[] data = device_id.getBytes("UTF-8");
                // Base64.DEFAULT wraps long output and ends it with a line break, so the sent text
                // carries a trailing newline.
                device_id = Base64.encodeToString(data, Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
            }

                CombineDataSet combineDataSet = WebServices.sendDeviceId(mr_id, device_id);
                if(combineDataSet==null)
                    mServerResponse = "No";
                else
                    mServerResponse = "Yes";

            return combineDataSet;
        }

        @Override
        protected void onPostExecute(CombineDataSet combineDataSet) {
            if(mServerResponse.equalsIgnoreCase("No")) {
                if(isDestroyed()){
                    return;
                }
                dismissSyncDialog();
                new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding))
                        .show();
            }
            else
            {
                if(Utils.haveInternet(HomeActivity.this)) {
                    if(cancelSync){
                        return;
                    }
                    new UpdateMobileId().execute();
                }
                else {
                    if(isDestroyed()){
                        return;
                    }
                    dismissSyncDialog();
                    new SweetAlertDialog(HomeActivity.this,SweetAlertDialog.WARNING_TYPE)
                            .setContentText(getString(R.string.internet_not_available))
                            .setConfirmText("Ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener(){

                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                }

            }
        }
    }


    /**
     * Last step of logout: shows a progress dialog, sends the fixed device_id for the user, and on
     * any non-null reply calls logout(). A null reply shows a failure and the session stays,
     * although the DCR rows before it have already been sent.
     */
    public class SendDeviceIdDummyAndLogout extends AsyncTask<String, String, CombineDataSet> {
        String mServerResponse = "No";
        String mr_id = "";
        String device_id = "1234567890";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Back can cancel this dialog, but a touch outside cannot.
            mSweetAlertDialog = new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait...");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(String... params) {
            try {
                Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT UserID FROM tbl_UserDtl");
                if (c.moveToFirst()) {

                    do {
                        mr_id = c.getString(0);
                    } while (c.moveToNext());
                }
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            CombineDataSet combineDataSet = WebServices.sendDeviceId(mr_id, device_id);
            if (combineDataSet == null)
                mServerResponse = "No";
            else
                mServerResponse = "Yes";

            return combineDataSet;
        }

        @Override
        protected void onPostExecute(CombineDataSet combineDataSet) {

            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            if (mServerResponse.equalsIgnoreCase("No")) {

                new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding))
                        .show();
            } else {
                logout();
            }

        }
    }

/**
 *
 * sync data with server
 *
 */

    class getData extends AsyncTask<String, Integer, CombineDataSet> {
        /**
         * Becomes "Yes" for any non-null reply from uploadData, even when later checks fail and
         * doInBackground returns null; onPostExecute then still starts ShowSchemeDetails.
         */
        String mServerResponse = "No";


        /**
         * First download step: calls uploadData with the stored username and password, an empty
         * third and a null fourth argument, and replaces the master tables from the reply. The
         * call status, a DateTime key and the JSON Status must all pass; any failure returns null
         * before a table is touched.
         */
        @Override
        protected CombineDataSet doInBackground(String... params) {

            String username = "", password = "", datetime = "";
            try {
                Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT username,password,DateTime from tbl_userdetails");
                if (cursor.moveToFirst()) {
                    do {
                        username = cursor.getString(0);
                        password = cursor.getString(1);
                        datetime = cursor.getString(2);
                    } while (cursor.moveToNext());
                } else {
                    username = "";
                    password = "";
                    datetime = "";
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            CombineDataSet combineDataSet = null;

            try {

                Utils.getDateForSync(datetime);
                combineDataSet = WebServices.uploadData(username, password, "", null);
                if (combineDataSet == null) {
                    mServerResponse = "No";
                } else {
                    mServerResponse = "Yes";
                }

            } catch (Exception e) {
                e.printStackTrace();
                return combineDataSet;
            }


            if (combineDataSet != null) {
                if (combineDataSet != null) {

                    try {
                        if (combineDataSet.getStatus().equalsIgnoreCase("Sucess")) {


                        } else {
                            return null;
                        }
                    } catch (Exception e) {
                        return null;
                    }
                    try{
                    JSONObject joint = combineDataSet.getJosnObj();
                    String DateWeb = joint.getString("DateTime");


                    }catch (Exception e){
                        return null;
                    }
                    try {
                        boolean check = combineDataSet.getJosnObj().getString("Status").equalsIgnoreCase("Sucess");
                        if (check) {


                        } else {
                            return null;
                        }

                    } catch (Exception e) {
                        return null;
                    }


                    try {

                        // Only the first LateTPStatus entry is used. Its "date" field is a day
                        // count, stored as LateTPDays and added to its Cr_Date by
                        // UtilsManager.addingLateTPDaysToDate to give LateTPCrDate.
                        JSONArray resArray = combineDataSet.getJosnObj().getJSONArray("LateTPStatus");

                        JSONObject jointArray = resArray.getJSONObject(0);

                        // lastDate and the saved server date and time come from the reply, so the
                        // Last Sync label and the submit tasks' age checks both use server time.
                        lastDate=combineDataSet.getDatatime().toString();
                        JSONObject joint = combineDataSet.getJosnObj();
                        String DateWeb = joint.getString("DateTime");

                        MargApp.getInstance().savePreferences("currentServerDate",
                                Utils.getCurrentServerDate(DateWeb));
                        MargApp.getInstance().savePreferences("currentServerTime",
                                DateWeb);


                        ContentValues cv = new ContentValues();
                        cv.put("username", username);
                        cv.put("password", password);
                        cv.put("DateTime", combineDataSet.getDatatime().toString());
                        cv.put("LateTPDays", jointArray.getInt("date"));
                          String date_=jointArray.getString("Cr_Date");
                        String latedays=UtilsManager.addingLateTPDaysToDate(date_,jointArray.getInt("date"));

                        cv.put("LateTPCrDate",latedays);
                        // The credentials row is matched by username and updated with the new
                        // date-time and the late-TP values.
                        MargApp.getInstance().getDataBase().update("tbl_userdetails", cv, "username", "'" + username + "'", "sd", true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // This transaction is begun here and ended at the end of the second
                        // DCRDetails block, so every section from AreaList through that block runs
                        // inside it.
                        MargApp.getInstance().getDataBase().beginTransaction();
                        JSONObject joint = combineDataSet.getJosnObj();
                        // From here each section sits in its own try, so a missing or malformed
                        // array skips only that table. Most sections replace a table only when
                        // their array is non-empty, keeping old rows otherwise, and column 1 of
                        // every insert is left unbound (NULL).
                        JSONArray joArr = joint.getJSONArray("AreaList");

                        SQLiteStatement statementAreaList = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_Arealist VALUES(?,?,?)");

                        if (joArr.length() > 0) {
                            MargApp.getInstance().getDataBase().deleteAll("tbl_Arealist");
                            for (int i = 0; i < joArr.length(); i++) {
                                JSONObject jsonObetc = joArr.getJSONObject(i);
                                statementAreaList.clearBindings();
                                // AreaID is read as a number and stored as text.
                                statementAreaList.bindString(2, Integer.toString(jsonObetc.getInt("AreaID")));
                                statementAreaList.bindString(3, jsonObetc.getString("AreaName").trim());
                                MargApp.getInstance().getDataBase().batchInsertion(statementAreaList);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        JSONArray joArr = combineDataSet.getJosnObj().getJSONArray("CityList");

                        SQLiteStatement statementGetCity = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_CityList VALUES(?,?,?)");

                        if (joArr.length() > 0) {
                            MargApp.getInstance().getDataBase().deleteAll("tbl_CityList");
                            for (int i = 0; i < joArr.length(); i++) {
                                JSONObject jsonObetc = joArr.getJSONObject(i);
                                statementGetCity.clearBindings();
                                statementGetCity.bindString(2, jsonObetc.getString("CityID"));
                                statementGetCity.bindString(3, jsonObetc.getString("CityName").trim());

                                MargApp.getInstance().getDataBase().batchInsertion(statementGetCity);
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {

                        // The DCR list is written here and again, from the same array, in the last
                        // section, which replaces these rows.
                        JSONArray resArray = combineDataSet.getJosnObj().getJSONArray("DCRDetails");

                        SQLiteStatement statementDcrDetails = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_DCRList VALUES(?,?,?,?,?,?,?,?)");

                        if (resArray.length() > 0) {
                            MargApp.getInstance().getDataBase().deleteAll("tbl_DCRList");
                            for (int i = 0; i < resArray.length(); i++) {
                                JSONObject jointArray = resArray.getJSONObject(i);
                                int monnumber = UtilClassForValidations.convertToDate(jointArray.getString("Month"));
                                String monthIn3Char =null;
                                if (monnumber < 10) {
                                    monthIn3Char = "0"+ Integer.toString(monnumber);
                                } else {
                                    monthIn3Char = Integer.toString(monnumber);
                                }
                                int det = Integer.parseInt(jointArray.getString("Date"));
                                String day = null;
                                if (det < 10){
                                    day = "0"+Integer.toString(det);
                                    }
                                 else{
                                    day = Integer.toString(det);
                                }

                                // Stored as day-month-year: month number 3 and Date "7" give
                                // "07-03-" followed by the year; column 8 keeps the unpadded month
                                // number.
                                String s1 = day + "-" + monthIn3Char + "-" + jointArray.getString("Year");
                                statementDcrDetails.clearBindings();
                                statementDcrDetails.bindString(2, jointArray.getString("RowID").trim());
                                statementDcrDetails.bindString(3, jointArray.getString("ID").trim());
                                statementDcrDetails.bindString(4, jointArray.getString("AreaID").trim());
                                statementDcrDetails.bindString(5, s1);
                                statementDcrDetails.bindString(6, jointArray.getString("Status").trim());
                                statementDcrDetails.bindString(7, jointArray.getString("Type").trim());
                                statementDcrDetails.bindString(8, String.valueOf(monnumber));


                                MargApp.getInstance().getDataBase().batchInsertion(statementDcrDetails);
                            }

                        }
                        Log.d("a", "a");
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                    try {
                        JSONArray joArr = combineDataSet.getJosnObj().getJSONArray("DoctorList");
                        SQLiteStatement statementGetDoctor = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_DoctorList VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

                        if (joArr.length() > 0) {
                            MargApp.getInstance().getDataBase().deleteAll("tbl_DoctorList");
                            for (int i = 0; i < joArr.length(); i++) {
                                JSONObject jsonObetc = joArr.getJSONObject(i);
                                statementGetDoctor.clearBindings();

                                // Seventeen trimmed doctor fields fill columns 2 to 18 in the
                                // order listed.
                                statementGetDoctor.bindString(2, jsonObetc.getString("StateID").trim());
                                statementGetDoctor.bindString(3, jsonObetc.getString("HeadQuaterID").trim());
                                statementGetDoctor.bindString(4, jsonObetc.getString("CityID").trim());
                                statementGetDoctor.bindString(5, jsonObetc.getString("AreaID").trim());
                                statementGetDoctor.bindString(6, jsonObetc.getString("DoctorID").trim());
                                statementGetDoctor.bindString(7, jsonObetc.getString("DName").trim());
                                statementGetDoctor.bindString(8, jsonObetc.getString("DEmail").trim());
                                statementGetDoctor.bindString(9, jsonObetc.getString("DAddress").trim());
                                statementGetDoctor.bindString(10, jsonObetc.getString("DDOB").trim());
                                statementGetDoctor.bindString(11, jsonObetc.getString("DMarital").trim());
                                statementGetDoctor.bindString(12, jsonObetc.getString("DSex").trim());
                                statementGetDoctor.bindString(13, jsonObetc.getString("DMob").trim());
                                statementGetDoctor.bindString(14, jsonObetc.getString("DContact").trim());
                                statementGetDoctor.bindString(15, jsonObetc.getString("AreaName").trim());
                                statementGetDoctor.bindString(16, jsonObetc.getString("Lat").trim());
                                statementGetDoctor.bindString(17, jsonObetc.getString("Lng").trim());
                                statementGetDoctor.bindString(18, jsonObetc.getString("DDOA").trim());

                                MargApp.getInstance().getDataBase().batchInsertion(statementGetDoctor);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    try {

                        JSONArray joArr = combineDataSet.getJosnObj().getJSONArray("ChemistList");
                        SQLiteStatement statementGetChemist = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_ChemistList VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)");

                        if (joArr.length() > 0) {
                            MargApp.getInstance().getDataBase().deleteAll("tbl_ChemistList");
                            for (int i = 0; i < joArr.length(); i++) {
                                JSONObject jsonObetc = joArr.getJSONObject(i);
                                statementGetChemist.clearBindings();
                                // Twelve trimmed chemist fields fill columns 2 to 13 in the order
                                // listed.
                                statementGetChemist.bindString(2, jsonObetc.getString("StateID").trim());
                                statementGetChemist.bindString(3, jsonObetc.getString("HeadQuaterID").trim());
                                statementGetChemist.bindString(4, jsonObetc.getString("CityID").trim());
                                statementGetChemist.bindString(5, jsonObetc.getString("AreaID").trim());
                                statementGetChemist.bindString(6, jsonObetc.getString("ChemistID").trim());
                                statementGetChemist.bindString(7, jsonObetc.getString("ChemistName").trim());
                                statementGetChemist.bindString(8, jsonObetc.getString("Address").trim());
                                statementGetChemist.bindString(9, jsonObetc.getString("Mobile").trim());
                                statementGetChemist.bindString(10, jsonObetc.getString("Contact").trim());
                                statementGetChemist.bindString(11, jsonObetc.getString("Lat").trim());
                                statementGetChemist.bindString(12, jsonObetc.getString("Lng").trim());
                                statementGetChemist.bindString(13, jsonObetc.getString("AreaName").trim());


                                MargApp.getInstance().getDataBase().batchInsertion(statementGetChemist);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        JSONArray resArray = combineDataSet.getJosnObj().getJSONArray("STPDetail");

                        SQLiteStatement statementSTPDetail = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_Standard_Tour_Program VALUES(?,?,?,?,?,?,?,?,?)");

                        if (resArray.length() > 0) {
                            MargApp.getInstance().getDataBase().deleteAll("tbl_Standard_Tour_Program");
                            for (int i = 0; i < resArray.length(); i++) {
                                JSONObject jointArray = resArray.getJSONObject(i);
                                statementSTPDetail.clearBindings();
                                // Columns 2 to 6, 8 and 9 are bound; column 7 gets no value and is
                                // stored as NULL.
                                statementSTPDetail.bindString(2, jointArray.getString("UserID").trim());
                                statementSTPDetail.bindString(3, jointArray.getString("FromAreaID").trim());
                                statementSTPDetail.bindString(4, jointArray.getString("ToAreaID").trim());
                                statementSTPDetail.bindString(5, jointArray.getString("Distance").trim());
                                statementSTPDetail.bindString(6, jointArray.getString("DAAmount").trim());

                                statementSTPDetail.bindString(8, jointArray.getString("FareCode").trim());
                                statementSTPDetail.bindString(9, jointArray.getString("DAType").trim());


                                MargApp.getInstance().getDataBase().batchInsertion(statementSTPDetail);
                            }

                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                    try {

                        JSONArray joArr = combineDataSet.getJosnObj().getJSONArray("StockistList");
                        SQLiteStatement statementGetStockist = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_StockistList VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)");

                        if (joArr.length() > 0) {
                            MargApp.getInstance().getDataBase().deleteAll("tbl_StockistList");
                            for (int i = 0; i < joArr.length(); i++) {
                                JSONObject jsonObetc = joArr.getJSONObject(i);
                                statementGetStockist.clearBindings();
                                // Stockist rows use the same twelve-field layout as the chemist
                                // table.
                                statementGetStockist.bindString(2, jsonObetc.getString("StateID").trim());
                                statementGetStockist.bindString(3, jsonObetc.getString("HeadQuaterID").trim());
                                statementGetStockist.bindString(4, jsonObetc.getString("CityID").trim());
                                statementGetStockist.bindString(5, jsonObetc.getString("AreaID").trim());
                                statementGetStockist.bindString(6, jsonObetc.getString("StockistID").trim());
                                statementGetStockist.bindString(7, jsonObetc.getString("StockistName").trim());
                                statementGetStockist.bindString(8, jsonObetc.getString("Address").trim());
                                statementGetStockist.bindString(9, jsonObetc.getString("Mobile").trim());
                                statementGetStockist.bindString(10, jsonObetc.getString("Contact").trim());
                                statementGetStockist.bindString(11, jsonObetc.getString("Lat").trim());
                                statementGetStockist.bindString(12, jsonObetc.getString("Lng").trim());
                                statementGetStockist.bindString(13, jsonObetc.getString("AreaName").trim());


                                MargApp.getInstance().getDataBase().batchInsertion(statementGetStockist);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    try {

                        JSONArray joArr = combineDataSet.getJosnObj().getJSONArray("ProductType");
                        SQLiteStatement statementGetProductType = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_ProductType VALUES(?,?,?)");

                        if (joArr.length() > 0) {
                            MargApp.getInstance().getDataBase().deleteAll("tbl_ProductType");
                            for (int i = 0; i < joArr.length(); i++) {
                                JSONObject jsonObetc = joArr.getJSONObject(i);
                                statementGetProductType.clearBindings();

                                // Column 2 takes the StockistID field, and the type name loses all
                                // spaces.
                                statementGetProductType.bindString(2, jsonObetc.getString("StockistID").trim());
                                statementGetProductType.bindString(3, jsonObetc.getString("ProductTypeName").replaceAll(" ", "").trim());


                                MargApp.getInstance().getDataBase().batchInsertion(statementGetProductType);
                            }

                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }


                    try {

                        // Range and sample names lose all spaces; the other nine fields are only
                        // trimmed.
                        SQLiteStatement statementGetProduct = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_Product VALUES(?,?,?,?,?,?,?,?,?,?,?,?)");

                        JSONArray joArr = combineDataSet.getJosnObj().getJSONArray("Product");


                        if (joArr.length() > 0) {
                            MargApp.getInstance().getDataBase().deleteAll("tbl_Product");
                            for (int i = 0; i < joArr.length(); i++) {
                                JSONObject jsonObetc = joArr.getJSONObject(i);
                                statementGetProduct.clearBindings();
                                statementGetProduct.bindString(2, jsonObetc.getString("Productrangeid").trim());
                                statementGetProduct.bindString(3, jsonObetc.getString("stateid").trim());
                                statementGetProduct.bindString(4, jsonObetc.getString("producttypeid").trim());
                                statementGetProduct.bindString(5, jsonObetc.getString("productrangename").replaceAll(" ", "").trim());
                                statementGetProduct.bindString(6, jsonObetc.getString("PackingType").trim());
                                statementGetProduct.bindString(7, jsonObetc.getString("MaxPrice").trim());
                                statementGetProduct.bindString(8, jsonObetc.getString("StockistPrice").trim());
                                statementGetProduct.bindString(9, jsonObetc.getString("RetailerPrice").trim());
                                statementGetProduct.bindString(10, jsonObetc.getString("SampleName").replaceAll(" ", "").trim());
                                statementGetProduct.bindString(11, jsonObetc.getString("StockistSubPrice").trim());
                                statementGetProduct.bindString(12, jsonObetc.getString("SamplePacking").trim());
                                MargApp.getInstance().getDataBase().batchInsertion(statementGetProduct);

                            }

                        }

                    } catch (Exception e) {

                        e.printStackTrace();
                    }


                    try {
                        // The table is emptied only for a non-empty array, while the insert loop
                        // runs regardless and inserts nothing for an empty one.
                        SQLiteStatement statementGetGiftSampleWithStock = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_giftsamplewithstock VALUES(?,?,?,?,?,?)");
                        JSONArray joArr = combineDataSet.getJosnObj().getJSONArray("GiftSampleWithStock");
                        if (joArr.length() > 0) {
                            MargApp.getInstance().getDataBase().deleteAll("tbl_giftsamplewithstock");
                        }
                        for (int i = 0; i < joArr.length(); i++) {
                            JSONObject jsonObetc = joArr.getJSONObject(i);
                            statementGetGiftSampleWithStock.clearBindings();
                            statementGetGiftSampleWithStock.bindString(2, jsonObetc.getString("ProductID").trim());
                            statementGetGiftSampleWithStock.bindString(3, jsonObetc.getString("ProductName").trim());
                            statementGetGiftSampleWithStock.bindString(4, jsonObetc.getString("Receiving").trim());
                            statementGetGiftSampleWithStock.bindString(5, jsonObetc.getString("Distribute").trim());
                            statementGetGiftSampleWithStock.bindString(6, jsonObetc.getString("Balance").trim());
                            MargApp.getInstance().getDataBase().batchInsertion(statementGetGiftSampleWithStock);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    try {

                        // UserDtl rows replace tbl_UserDtl and also refresh preferences: live
                        // tracking, geofencing and its distance, image URL, fill date with its
                        // month and year, DCR validate date and status. With several rows the last
                        // row's preferences win. DCRValiddays goes into column 2, which
                        // validateDeleteLocalTPDCR reads.
                        SQLiteStatement statementUserDtl = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_UserDtl VALUES(?,?,?,?,?,?,?,?,?,?,?)");

                        JSONArray joArr = combineDataSet.getJosnObj().getJSONArray("UserDtl");


                        if (joArr.length() > 0) {
                            MargApp.getInstance().getDataBase().deleteAll("tbl_UserDtl");
                        }
                        for (int i = 0; i < joArr.length(); i++) {
                            JSONObject jsonObetc = joArr.getJSONObject(i);
                            statementUserDtl.clearBindings();
                            statementUserDtl.bindString(2, jsonObetc.getString("DCRValiddays").trim());
                            statementUserDtl.bindString(3, jsonObetc.getString("TPValiddays").trim());
                            statementUserDtl.bindString(4, jsonObetc.getString("StateID").trim());
                            statementUserDtl.bindString(5, jsonObetc.getString("HeadQuaterName").trim());
                            statementUserDtl.bindString(6, jsonObetc.getString("HeadQuaterID").trim());
                            statementUserDtl.bindString(7, jsonObetc.getString("UserID").trim());
                            statementUserDtl.bindString(8, jsonObetc.getString("CompanyID").trim());
                            statementUserDtl.bindString(9, jsonObetc.getString("UserFullName").trim());
                            // GpsTracking is stored untrimmed, unlike the other fields.
                            statementUserDtl.bindString(10, jsonObetc.getString("GpsTracking"));
                            statementUserDtl.bindString(11, jsonObetc.getString("CompanyName").trim());
                            MargApp.getInstance().getDataBase().batchInsertion(statementUserDtl);
                            // This is the value onResume reads to decide on GPS prompts, tracking
                            // and the sign-in call.
                            MargApp.getInstance().savePreferences("GPSMRLiveTracking",jsonObetc.getString("GpsMRLiveTracking"));
                            MargApp.getInstance().savePreferences("Geofencing",jsonObetc.getString("Geofencing"));
                            MargApp.getInstance().savePreferences("GeofencingDistance",jsonObetc.getString("GeofencingDistance"));
                            MargApp.getInstance().savePreferences("ImageURL",jsonObetc.getString("ImageURL"));
                            MargApp.getInstance().savePreferences("DCRValidateMonth", Utils.convertDateToMonth(jsonObetc.getString("FillDate").trim()));
                            MargApp.getInstance().savePreferences("DCRValidateYear", Utils.convertDateToYear(jsonObetc.getString("FillDate").trim()));
                            MargApp.getInstance().savePreferences("FillDate", jsonObetc.getString("FillDate").trim());

                            MargApp.getInstance().savePreferences("DCRValidateDate", jsonObetc.getString("DCRValidateDate").trim());
                            MargApp.getInstance().savePreferences("DStatus", jsonObetc.getString("DStatus").trim());


                        }

                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                    try {
                        JSONArray resArray = combineDataSet.getJosnObj().getJSONArray("TPDetails");

                        SQLiteStatement statementTP = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_TPDetails VALUES(?,?,?,?,?,?,?,?,?)");

                        // TP rows are dated year-month-day. An empty AreaID is stored as "01";
                        // columns 2, 3 and 8 stay unbound in both branches.
                        if (resArray.length() > 0) {
                            MargApp.getInstance().getDataBase().deleteAll("tbl_TPDetails");
                            for (int i = 0; i < resArray.length(); i++) {
                                JSONObject jointArray = resArray.getJSONObject(i);
                                int monnumber = UtilClassForValidations.convertToDate(jointArray.getString("Month"));
                                String monthIn3Char =null;
                                if (monnumber < 10) {
                                    monthIn3Char = "0"+ Integer.toString(monnumber);
                                } else {
                                    monthIn3Char = Integer.toString(monnumber);
                                }
                                int det = Integer.parseInt(jointArray.getString("Date"));
                                String day = null;
                                if (det < 10){
                                    day = "0"+Integer.toString(det);
                                }
                                else{
                                    day = Integer.toString(det);
                                }

                                String s1 = jointArray.getString("Year") + "-" + monthIn3Char + "-" + day;

                                statementTP.clearBindings();
                                if (jointArray.getString("AreaID").equals(null) || jointArray.getString("AreaID").equals("")) {


                                    statementTP.bindString(4, jointArray.getString("MRDoctorVisitFeadingChartID"));
                                    statementTP.bindString(5, jointArray.getString("DoctorID").trim());
                                    statementTP.bindString(6, jointArray.getString("Status").trim());
                                    statementTP.bindString(7, "01");

                                    statementTP.bindString(9, s1);


                                }else {

                                    statementTP.bindString(4, jointArray.getString("MRDoctorVisitFeadingChartID"));
                                    statementTP.bindString(5, jointArray.getString("DoctorID").trim());
                                    statementTP.bindString(6, jointArray.getString("Status").trim());
                                    statementTP.bindString(7, jointArray.getString("AreaID").trim());
                                    statementTP.bindString(9, s1);


                                }


                                // a failed insert skips only this row
                                try {
                                    MargApp.getInstance().getDataBase().batchInsertion(statementTP);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }

                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }


                    try {

                        JSONArray resArray = combineDataSet.getJosnObj().getJSONArray("FocusProduct");

                        // Focus product names lose all spaces; the D_id field goes into column 4.
                        SQLiteStatement statementfocusproduct = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_focusproduct VALUES(?,?,?,?)");

                        if (resArray.length() > 0) {
                            MargApp.getInstance().getDataBase().deleteAll("tbl_focusproduct");
                            for (int i = 0; i < resArray.length(); i++) {
                                JSONObject jointArray = resArray.getJSONObject(i);
                                statementfocusproduct.clearBindings();
                                statementfocusproduct.bindString(2, jointArray.getString("ProductRangeID").trim());
                                statementfocusproduct.bindString(3, jointArray.getString("ProductRangeName").replaceAll(" ", "").trim());
                                statementfocusproduct.bindString(4, jointArray.getString("D_id").trim());

                                MargApp.getInstance().getDataBase().batchInsertion(statementfocusproduct);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {

                        // Visit-with users fill columns 2 to 5 with id, name, group and
                        // designation.
                        SQLiteStatement statementGetVisitwith = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_visitwith VALUES(?,?,?,?,?)");

                        JSONArray joArr = combineDataSet.getJosnObj().getJSONArray("VisitWith");


                        if (joArr.length() > 0) {
                            MargApp.getInstance().getDataBase().deleteAll("tbl_visitwith");
                            for (int i = 0; i < joArr.length(); i++) {
                                JSONObject jsonObetc = joArr.getJSONObject(i);
                                statementGetVisitwith.clearBindings();
                                statementGetVisitwith.bindString(2, jsonObetc.getString("userid").trim());
                                statementGetVisitwith.bindString(3, jsonObetc.getString("name").trim());
                                statementGetVisitwith.bindString(4, jsonObetc.getString("groupid").trim());
                                statementGetVisitwith.bindString(5, jsonObetc.getString("Designationid").trim());
                                MargApp.getInstance().getDataBase().batchInsertion(statementGetVisitwith);
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }




                    try {

                        // Unlike the other sections, tbl_leaves is emptied even when the array is
                        // empty, so leaves removed on the server disappear locally.
                        JSONArray resArray = combineDataSet.getJosnObj().getJSONArray("Leaves");

                        SQLiteStatement statementLeaves = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_leaves VALUES(?,?,?,?)");
                        MargApp.getInstance().getDataBase().deleteAll("tbl_leaves");
                        if (resArray.length() > 0) {
                            for (int i = 0; i < resArray.length(); i++) {
                                JSONObject jointArray = resArray.getJSONObject(i);
                                statementLeaves.clearBindings();
                                statementLeaves.bindString(2, jointArray.getString("frm_date").trim());
                                statementLeaves.bindString(3, jointArray.getString("to_date").trim());
                                statementLeaves.bindString(4, jointArray.getString("Details").trim());
                                MargApp.getInstance().getDataBase().batchInsertion(statementLeaves);
                            }
                        }

                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                    try {
                        JSONArray resArray = combineDataSet.getJosnObj().getJSONArray("Holiday");


                        // Holiday names lose all spaces before storage.
                        SQLiteStatement statementHoliday = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_holiday VALUES(?,?,?)");

                        if (resArray.length() > 0) {
                            MargApp.getInstance().getDataBase().deleteAll("tbl_holiday");

                            for (int i = 0; i < resArray.length(); i++) {
                                JSONObject jointArray = resArray.getJSONObject(i);
                                statementHoliday.clearBindings();
                                statementHoliday.bindString(2, jointArray.getString("Date").trim());
                                statementHoliday.bindString(3, jointArray.getString("HolidayName").replaceAll(" ", "").trim());

                                MargApp.getInstance().getDataBase().batchInsertion(statementHoliday);


                            }

                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                    try {

                        // These rows are what onCreate copies into preferences to title the DCR
                        // tiles; changed label names lose all spaces.
                        JSONArray resArray = combineDataSet.getJosnObj().getJSONArray("DynamicLabel");
                        SQLiteStatement statementDynamicLabel = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_dynamicLevel VALUES(?,?,?)");

                        if (resArray.length() > 0) {
                            MargApp.getInstance().getDataBase().deleteAll("tbl_dynamicLevel");

                            for (int i = 0; i < resArray.length(); i++) {
                                JSONObject jointArray = resArray.getJSONObject(i);
                                statementDynamicLabel.clearBindings();
                                statementDynamicLabel.bindString(2, jointArray.getString("Label").trim());
                                statementDynamicLabel.bindString(3, jointArray.getString("ChangedLabelName").replaceAll(" ", "").trim());


                                MargApp.getInstance().getDataBase().batchInsertion(statementDynamicLabel);


                            }

                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }


                    try {
                        // Same DCR list as the earlier section, written again under the same
                        // rules.
                        JSONArray resArray = combineDataSet.getJosnObj().getJSONArray("DCRDetails");

                        SQLiteStatement statementDcrDetails = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_DCRList VALUES(?,?,?,?,?,?,?,?)");

                        if (resArray.length() > 0) {
                            MargApp.getInstance().getDataBase().deleteAll("tbl_DCRList");
                            for (int i = 0; i < resArray.length(); i++) {
                                JSONObject jointArray = resArray.getJSONObject(i);
                                int monnumber = UtilClassForValidations.convertToDate(jointArray.getString("Month"));
                                String monthIn3Char =null;
                                if (monnumber < 10) {
                                    monthIn3Char = "0"+ Integer.toString(monnumber);
                                } else {
                                    monthIn3Char = Integer.toString(monnumber);
                                }
                                int det = Integer.parseInt(jointArray.getString("Date"));
                                String day = null;
                                if (det < 10){
                                    day = "0"+Integer.toString(det);
                                }
                                else{
                                    day = Integer.toString(det);
                                }

                                String s1 = day + "-" + monthIn3Char + "-" + jointArray.getString("Year");
                                statementDcrDetails.clearBindings();
                                statementDcrDetails.bindString(2, jointArray.getString("RowID").trim());
                                statementDcrDetails.bindString(3, jointArray.getString("ID").trim());
                                statementDcrDetails.bindString(4, jointArray.getString("AreaID").trim());
                                statementDcrDetails.bindString(5, s1);
                                statementDcrDetails.bindString(6, jointArray.getString("Status").trim());
                                statementDcrDetails.bindString(7, jointArray.getString("Type").trim());
                                statementDcrDetails.bindString(8, String.valueOf(monnumber));

                                MargApp.getInstance().getDataBase().batchInsertion(statementDcrDetails);
                            }
                        }
                        // This closes the transaction begun in the AreaList section. If this block
                        // throws first, the catch below closes it instead.
                        MargApp.getInstance().getDataBase().endTransaction();

                    } catch (Exception e) {
                        e.printStackTrace();
                        MargApp.getInstance().getDataBase().endTransaction();
                    }

                }


                return combineDataSet;
            }
            return combineDataSet;
        }

        /**
         * Only a null reply from uploadData counts as failure; otherwise, when online and not
         * cancelled, the chain goes on to ShowSchemeDetails.
         */
        @Override
        protected void onPostExecute(CombineDataSet combineDataSet) {
            super.onPostExecute(combineDataSet);

            if (isDestroyed()) {
                return;
            }

            if (mServerResponse.equalsIgnoreCase("No")) {
                dismissSyncDialog();
                new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding))
                        .show();
            } else {
                if (Utils.haveInternet(HomeActivity.this)) {
                    if (!cancelSync) {
                        new ShowSchemeDetails().execute();
                    }
                } else {
                    if (isDestroyed()) {
                        return;
                    }
                    dismissSyncDialog();
                    new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setContentText(getString(R.string.internet_not_available))
                            .setConfirmText("Ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                }
            }
        }
    }

    /**
     * Uploads one doctor DCR row from submitArray at the index passed in, then starts a new task
     * for the next index. After the last index it runs SendDeviceIdDummyAndLogout. A null upload
     * result stops the chain with a failure dialog and no logout.
     */
    private class submitAgainDoctroDCR extends AsyncTask<String, String, CombineDataSet> {
        /**
         * This starts as "No" and becomes "Yes" on a non-null upload result or a company "400"
         * entry, or the blocked message when the day allowance has run out.
         */
        String mServerResponse = "No";
        /**
         * mIndex starts equal to posi and is advanced in onPostExecute, while posi keeps pointing
         * at the row just handled for the status update.
         */
        int mIndex;

        int posi;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mSweetAlertDialog = new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Submitting wait..");
            // Cancelable, so the user can close it while the upload goes on.
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(String... params) {
            CombineDataSet ch = null;
            mIndex = posi = Integer.parseInt(params[0]);

            try {

                // Company "400" entries return before any upload with mServerResponse set to
                // "Yes", so onPostExecute skips them.
                if (submitArray.get(posi).get_CompanyID().toString().equalsIgnoreCase("400")) {
                    mServerResponse = "Yes";
                    return null;
                }

                // The row's system date is compared with the saved server date; a row from the
                // server's current day skips the age check.
                String mDcrDAte = Utils.newFormat4(submitArray.get(posi).get_systemDT());
                String mDcrDAte1 = Utils.newFormat5(mDcrDAte);
                String mCurrentDate = MargApp.getInstance().getPreferences("currentServerDate", "");

                String mSystemDate = Utils.getinsertformat(mCurrentDate);

                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                Boolean checkdate = false;
                int validD = 0;

                int days = 0;

                String d1 = MargApp.getInstance().getPreferences("currentServerDate", "");

                try {

                    if (mDcrDAte.equals(mSystemDate)) {
                        checkdate = true;
                    } else {
                        try {
                            Date date1 = sdf.parse(d1);//first date

                            Log.d("Calendar date1  = ", "" + date1);

                            Date date2 = sdf.parse(mDcrDAte1);//second date

                            Log.d("Calendar date2 = ", "" + date2);

                            days = sfa.marg.Calendar.Utils.getDifferenceDays1(date2, date1);

                            Log.d("Calendar days = ", "" + days);


                            Log.d("Calendar dcrDays = ", "" + mDcrValidDays);

                            // With DCRValiddays "2" and a days value of 4, validD is -2 and the
                            // row is blocked; if parsing fails, validD stays 0 and the row is
                            // sent.
                            validD = Integer.parseInt(mDcrValidDays) - days;

                            Log.d("Calendar validD = ", "" + validD);

                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }


                    // A blocked row is not uploaded, and onPostExecute moves to the next index
                    // without changing its status.
                    if (validD < 0 && !checkdate) {
                        mServerResponse = "Your DCR is blocked.";
                        return null;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


                String mCompanyID = submitArray.get(posi).get_CompanyID().toString();
                // The SF code joins MrID, the fixed "2" and the row's system date with "|".
                String mSFCode = submitArray.get(posi).get_MrID() + "|2|" +
                        submitArray.get(posi).get_systemDT();
                String mDCRDate = submitArray.get(posi).get_DCRDate().toString();
                String mDCRDocId = submitArray.get(posi).get_DoctorID().toString();
                String mDcrFlag = submitArray.get(posi).get_IsDivrt().toString();
                String mSFCodeDevertedTo = submitArray.get(posi).get_DivertReason().toString();
                String mPobStatus = submitArray.get(posi).get_IsChkPob().toString();
                String mDirectDrProductID = submitArray.get(posi).get_DirectPOBProductArrary().toString();
                String mDirectDrProductQTY = submitArray.get(posi).get_DirectPOBQuantityArrary().toString();
                String mDrProductAmt = submitArray.get(posi).get_DirectPOBAmountArrary().toString();
                String mDrLumsumID = submitArray.get(posi).get_LumsumProductRangeIDArray().toString();
                String mFocusProductIDAmt = submitArray.get(posi).get_FocusProductRangeIDArray().toString();
                String mOthProductID = submitArray.get(posi).get_OtherProductIDArray().toString();
                String mWithFieldID = submitArray.get(posi).get_VisitwithIDArray().toString();
                String mLumsumAmount = submitArray.get(posi).get_LumpsumAmount().toString();
                String mVFromAreaID = submitArray.get(posi).get_vFromAreaID().toString();
                String mVToAreaID = submitArray.get(posi).get_vToAreaID().toString();

                String mDistributeProductIDArray = submitArray.get(posi).get_DistributeProductIDArray().toString();
                String mDistributeProductQuantityArray = submitArray.get(posi).get_DistributeProductQuantityArray().toString();
                String mGiftProductIDArray = submitArray.get(posi).get_GiftProductIDArray().toString();
                String mGiftQuantityArray = submitArray.get(posi).get_GiftQuantityArray().toString();

                String mPOBOption = submitArray.get(posi).get_POBOption().toString();
                String mrbtnProduct = submitArray.get(posi).get_rbtnProduct().toString();
                String mVisitType1ndOption = submitArray.get(posi).get_VisitType1ndOption().toString();
                String mIsGiftIssueChecked = submitArray.get(posi).get_vIsGiftIssueChecked().toString();

                String mVisitType = submitArray.get(posi).get_visitype().toString();
                String mDetailVisitType = submitArray.get(posi).getEt_detailvisittype().toString();

                String mPobCode = submitArray.get(posi).get_POBCod();
                String mPObcredit = submitArray.get(posi).get_POBCredit();

                String mGeofencingRemark = "";

                mGeofencingRemark = submitArray.get(posi).get_GeofencingRemark();
                String mAddress = submitArray.get(posi).get_address();
                // The stored address has the form "text|lat|lng"; the -1 limit keeps empty
                // trailing parts, so "NA||" still yields three parts.
                String[] aMainSelection = mAddress.split("\\|", -1);

                String mAddressWebservice = aMainSelection[0];

                try {

                    // Addresses stored as "NA" are resolved from the saved coordinates
                    String mFromAddress;
                    if (aMainSelection[0].contains("NA")) {
                        mAddressWebservice = Utils.getAddress(Double.valueOf(submitArray.get(posi).get_latitude()),
                                Double.valueOf(submitArray.get(posi).get_longitude()), HomeActivity.this);
                        mFromAddress = mAddressWebservice + "|" + submitArray.get(posi).get_latitude() +
                                "|" + submitArray.get(posi).get_longitude();
                    } else {
                        mFromAddress = aMainSelection[0] + "|" + aMainSelection[1] + "|" + aMainSelection[2];
                    }

                    String dcrType = submitArray.get(posi).getDcrtype();
                    ch = WebServices.uploadDCR(mCompanyID, mSFCode, mDCRDate, mDCRDocId, mDcrFlag, mSFCodeDevertedTo, mPobStatus,
                            mDirectDrProductID, mDirectDrProductQTY, mDrProductAmt, mDrLumsumID, mFocusProductIDAmt, mOthProductID, mWithFieldID, mLumsumAmount,
                            mVFromAreaID, mVToAreaID, mDistributeProductIDArray, mDistributeProductQuantityArray, mGiftProductIDArray, mGiftQuantityArray, mPOBOption,
                            mrbtnProduct, mVisitType1ndOption, mIsGiftIssueChecked, mFromAddress, mVisitType, mDetailVisitType, mPobCode, mPObcredit,
                            mGeofencingRemark, submitArray.get(posi).get_latitude(), submitArray.get(posi).get_longitude(), dcrType);

                    if (ch == null) {
                        mServerResponse = "No";
                        return ch;
                    }

                    if (ch != null) {
                        mServerResponse = "Yes";
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {

                e.printStackTrace();
            }

            return ch;
        }

        @Override
        protected void onPostExecute(CombineDataSet combineDataSet) {

            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }

            // Blocked: the chain moves on as after an upload, so one old row does not stop the
            // rest.
            if (mServerResponse.equalsIgnoreCase("Your DCR is blocked.")) {

                if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                    mSweetAlertDialog.dismiss();
                }

                if (Utils.haveInternet(HomeActivity.this)) {

                    // With three rows, index 2 is not below 2, so mIndex becomes 3, equals the
                    // size and logout follows; indexes 0 and 1 start the next task instead.
                    if (mIndex < submitArray.size() - 1) {
                        ++mIndex;
                        new submitAgainDoctroDCR().execute(String.valueOf(mIndex));
                    } else {
                        ++mIndex;
                    }

                    if (mIndex == submitArray.size()) {
                        new SendDeviceIdDummyAndLogout().execute();
                    }

                } else {

                    if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                        mSweetAlertDialog.dismiss();
                    }

                    new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setContentText(getString(R.string.internet_not_available))
                            .setConfirmText("Ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                }

                return;
            }

            // A null upload result ends the chain here: no later row is sent and logout does not
            // run.
            if (mServerResponse.equalsIgnoreCase("No")) {

                if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                    mSweetAlertDialog.dismiss();
                }
                new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding))
                        .show();

            } else {

                // Company "400" rows were not uploaded; they are passed over with their status
                // unchanged.
                if (submitArray.get(posi).get_CompanyID().toString().equalsIgnoreCase("400")) {

                    if (Utils.haveInternet(HomeActivity.this)) {

                        if (mIndex < submitArray.size() - 1) {
                            ++mIndex;
                            new submitAgainDoctroDCR().execute(String.valueOf(mIndex));
                        } else {
                            ++mIndex;
                        }

                        if (mIndex == submitArray.size()) {
                            new SendDeviceIdDummyAndLogout().execute();
                        }

                    } else {

                        if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                            mSweetAlertDialog.dismiss();
                        }

                        new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setContentText(getString(R.string.internet_not_available))
                                .setConfirmText("Ok")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                })
                                .show();
                    }

                    return;
                }

                if (combineDataSet != null) {

                    combineDataSet.getMessage().toString();

                    // The status is compared against the spelling "Sucess". Only that marks the
                    // row with _status "1"; a refused row stays "0". Both branches advance.
                    if (combineDataSet != null && combineDataSet.getStatus().equalsIgnoreCase("Sucess")) {
                        try {

                            // Marking "1" removes the row from later uploads, which read only
                            // statuses '0' and '2'.
                            ContentValues values = new ContentValues();
                            values.put("_status", "1");
                            MargApp.getInstance().getDataBase().update("tbl_submitDoctorDCR", values, "_id",
                                    "'" + submitArray.get(posi).get_id() + "'", "sd", true);

                            if (Utils.haveInternet(HomeActivity.this)) {

                                if (mIndex < submitArray.size() - 1) {
                                    ++mIndex;
                                    new submitAgainDoctroDCR().execute(String.valueOf(mIndex));
                                } else {
                                    ++mIndex;
                                }

                            } else {

                                if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                                    mSweetAlertDialog.dismiss();
                                }

                                new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.WARNING_TYPE)
                                        .setContentText(getString(R.string.internet_not_available))
                                        .setConfirmText("Ok")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismissWithAnimation();
                                            }
                                        })
                                        .show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }else {

                        try {

                            // Setting "0" also clears a '2' mark set by expiry, so the row is
                            // tried again at the next logout.
                            ContentValues values = new ContentValues();
                            values.put("_status", "0");
                            MargApp.getInstance().getDataBase().update("tbl_submitDoctorDCR", values, "_id",
                                    "'" + submitArray.get(posi).get_id() + "'", "sd", true);

                            if (Utils.haveInternet(HomeActivity.this)) {

                                if (mIndex < submitArray.size() - 1) {
                                    ++mIndex;
                                    new submitAgainDoctroDCR().execute(String.valueOf(mIndex));
                                } else {
                                    ++mIndex;
                                }

                            } else {

                                if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                                    mSweetAlertDialog.dismiss();
                                }

                                new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.WARNING_TYPE)
                                        .setContentText(getString(R.string.internet_not_available))
                                        .setConfirmText("Ok")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismissWithAnimation();
                                            }
                                        })
                                        .show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

                // Reached after an uploaded row; the blocked and company 400 branches make this
                // same check before they return.
                if (mIndex == submitArray.size()) {
                    new SendDeviceIdDummyAndLogout().execute();
                }
            }
        }
    }


    /**
     * Stockist counterpart of submitAgainDoctroDCR, walking submitArrayStockist with the chemist
     * upload call. After the last row it loads and starts the doctor uploads, or goes straight to
     * SendDeviceIdDummyAndLogout when there are none.
     */
    private class submitAgainStockistDCR extends AsyncTask<String, String, CombineDataSet> {
        int posi, mIndex;
        String mServerResponse = "No";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mSweetAlertDialog = new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Submitting wait..");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(String... params) {
            mIndex = posi = Integer.parseInt(params[0]);

            CombineDataSet mCombineDataSet = null;
            try {
                if (submitArrayStockist.get(posi).get_CompanyID().toString().equalsIgnoreCase("400")) {
                    // Entries of company 400 are not uploaded
                    mServerResponse = "Yes";
                    return null;
                } else {
                    String dcrDate = Utils.newFormat4(submitArrayStockist.get(posi).get_SystemDate());
                    String S = Utils.newFormat5(dcrDate);
                    String serverCurrentDate = Utils.getinsertformat(MargApp.getInstance().getPreferences("currentServerDate", ""));
                    int days=0;
                    int validD = 0;
                    boolean flag = false;
                    SimpleDateFormat dates = new SimpleDateFormat("dd/MM/yyyy");
                    String serverCD = MargApp.getInstance().getPreferences("currentServerDate", "");

                    // Same-day rows skip the age check; otherwise days is measured against the
                    // saved server date.
                    if (dcrDate.equals(serverCurrentDate)) {
                        flag = true;
                        days=0;
                    }
                    else {
                        flag = false;
                        try {
                            Date date1 = dates.parse(serverCD);
                            Log.d("Calendar date1  = ", "" + date1);

                            Date date2 = dates.parse(S);
                            Log.d("Calendar date2 = ", "" + date2);

                            days = sfa.marg.Calendar.Utils.getDifferenceDays1(date2, date1);
                            Log.d("Calendar days = ", "" + days);

                            Log.d("Calendar dcrDays = ", "" + mDcrValidDays);

                            validD = Integer.parseInt(mDcrValidDays) - days;
                            Log.d("Calendar validD = ", "" + validD);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failed parse counts as zero remaining days, so the row is still
                            // sent.
                            validD = 0;
                        }
                    }
                    // validD of zero or more, or a same-day row, lets it through: DCRValiddays "5"
                    // with a days value of 5 gives validD 0, still allowed.
                    if (validD >= 0 || flag) {
                        String dcr = submitArrayStockist.get(posi).get_MrID() + "|2|" + submitArrayStockist.get(posi).get_SystemDate();
                        String add = submitArrayStockist.get(posi).getAddress();
                        String[] array = add.split("\\|", -1);
                        String lat, lng, address = "NA";

                        // For an "NA" address the stored latitude and longitude are used and the
                        // address is looked up from them; otherwise the second and third parts of
                        // the stored address supply the coordinates.
                        if (array[0].contains("NA")) {
                            lat = submitArrayStockist.get(posi).get_Latitute();
                        } else {
                            lat = array[1];
                        }
                        if (array[0].contains("NA")) {
                            lng = submitArrayStockist.get(posi).get_Longitute();
                        } else {
                            lng = array[2];
                        }

                        if (array[0].contains("NA")) {
                            address = Utils.getAddress(Double.valueOf(lat), Double.valueOf(lng), HomeActivity.this);
                        } else {
                            address = array[0];
                        }
                        String submitVal = address + "|" + lat + "|" + lng;

                        // A null lump-sum amount or POB code is sent as an empty string.
                        mCombineDataSet = WebServices.uploadChemist(submitArrayStockist.get(posi).get_CompanyID().toString(),
                                dcr, submitArrayStockist.get(posi).get_DCRDate().toString(),
                                submitArrayStockist.get(posi).get_IsPOBEntryDetails().toString(),
                                submitArrayStockist.get(posi).get_rbtnPOB().toString(),
                                submitArrayStockist.get(posi).get_rbtnProduct().toString(),
                                submitArrayStockist.get(posi).get_rptDirectProductArray().toString(),
                                submitArrayStockist.get(posi).get_rptDirectQtyArray().toString(),
                                submitArrayStockist.get(posi).get_rptDirectAmountArray().toString(),
                                submitArrayStockist.get(posi).get_LumsumProductIDArray().toString(),
                                submitArrayStockist.get(posi).get_LumsumAmount() != null ? submitArrayStockist.get(posi).get_LumsumAmount().toString() : "",
                                submitArrayStockist.get(posi).get_CheStoID().toString(),
                                submitArrayStockist.get(posi).get_OrderNo().toString(),
                                submitArrayStockist.get(posi).get_FromAreaID().toString(),
                                submitArrayStockist.get(posi).get_ToAreaID().toString(),
                                submitArrayStockist.get(posi).get_Value().toString(),
                                submitArrayStockist.get(posi).get_IsCheStok().toString(),
                                submitVal, submitArrayStockist.get(posi).get_POBCod() != null ? submitArrayStockist.get(posi).get_POBCod() : "", submitArrayStockist.get(posi).get_POBCredit(), submitArrayStockist.get(posi).getGeofencingRemark(), submitArrayStockist.get(posi).get_Latitute(), submitArrayStockist.get(posi).get_Longitute());
                    } else {
                        mServerResponse = "Your DCR is blocked.";
                        return null;
                    }
                }
                if (mCombineDataSet == null) {
                    mServerResponse = "No";
                } else {
                    mServerResponse = "Yes";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return mCombineDataSet;
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {
            // The progress dialog shown in onPreExecute is closed first on every path.
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            if (mServerResponse.equalsIgnoreCase("Your DCR is blocked.")) {
                if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                    mSweetAlertDialog.dismiss();
                }
                if (Utils.haveInternet(HomeActivity.this)) {
                    if (mIndex < submitArrayStockist.size() - 1) {
                        mIndex++;
                        new submitAgainStockistDCR().execute(String.valueOf(mIndex));
                    } else {
                        mIndex++;
                    }
                    if (mIndex == submitArrayStockist.size()) {
                        getLocalDoctorDCR();
                        if(Utils.haveInternet(HomeActivity.this)) {
                            if (submitArray.size() > 0) {
                                new submitAgainDoctroDCR().execute("0");
                            } else {
                                new SendDeviceIdDummyAndLogout().execute();
                            }
                        }
                        else{
                            new SweetAlertDialog(
                                    HomeActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setContentText(getString(R.string.internet_not_available))
                                    .setConfirmText("Ok")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    })
                                    .show();
                        }
                    }
                } else {
                    if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                        mSweetAlertDialog.dismiss();
                    }
                    new SweetAlertDialog(
                            HomeActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setContentText(getString(R.string.internet_not_available))
                            .setConfirmText("Ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .show();

                }
                return;

            } else if (mServerResponse.equalsIgnoreCase("No")) {
                new SweetAlertDialog(
                        HomeActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding))
                        .show();
                return;
            } else {
                // Company 400 rows advance without a status change, as in the doctor task.
                if (submitArrayStockist.get(posi).get_CompanyID().toString().equalsIgnoreCase("400")) {
                    if (Utils.haveInternet(HomeActivity.this)) {
                        if (mIndex < submitArrayStockist.size() - 1) {
                            mIndex++;
                            new submitAgainStockistDCR().execute(String.valueOf(mIndex));
                        } else {
                            mIndex++;
                        }
                        if (mIndex == submitArrayStockist.size()) {
                            getLocalDoctorDCR();
                            if(Utils.haveInternet(HomeActivity.this)) {
                                if (submitArray.size() > 0) {
                                    new submitAgainDoctroDCR().execute("0");
                                } else {
                                    new SendDeviceIdDummyAndLogout().execute();
                                }
                            }
                            else{
                                new SweetAlertDialog(
                                        HomeActivity.this, SweetAlertDialog.WARNING_TYPE)
                                        .setContentText(getString(R.string.internet_not_available))
                                        .setConfirmText("Ok")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                            }
                                        })
                                        .show();
                            }
                        }
                    } else {
                        if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                            mSweetAlertDialog.dismiss();
                        }
                        new SweetAlertDialog(
                                HomeActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setContentText(getString(R.string.internet_not_available))
                                .setConfirmText("Ok")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                    }
                                })
                                .show();

                    }
                    return;


                } else {

                    if (result != null) {
                        result.getMessage().toString();
                        // The status text "Sucess" is compared as spelled. Only this branch sets
                        // _status to 1; a refused entry stays 0 to be sent again.
                        if (result.getStatus().equalsIgnoreCase("Sucess")) {

                            try {
                                ContentValues cv = new ContentValues();
                                cv.put("_status", "1");
                                MargApp.getInstance().getDataBase().update("tbl_stockistDcrLocalSync", cv, "_id", "'" + submitArrayStockist.get(posi).get_id() + "'", "jdoe", true);
                                if (Utils.haveInternet(HomeActivity.this)) {
                                    if (mIndex < submitArrayStockist.size() - 1) {
                                        mIndex++;
                                        new submitAgainStockistDCR().execute(String.valueOf(mIndex));
                                    } else {
                                        mIndex++;
                                    }
                                } else {
                                    if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                                        mSweetAlertDialog.dismiss();
                                    }
                                    new SweetAlertDialog(
                                            HomeActivity.this, SweetAlertDialog.WARNING_TYPE)
                                            .setContentText(getString(R.string.internet_not_available))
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
                        } else {
                            try {
                                ContentValues cv = new ContentValues();
                                cv.put("_status", "0");
                                MargApp.getInstance().getDataBase().update("tbl_stockistDcrLocalSync", cv, "_id", "'" + submitArrayStockist.get(posi).get_id() + "'", "jdoe", true);
                                if (Utils.haveInternet(HomeActivity.this)) {
                                    if (mIndex < submitArrayStockist.size() - 1) {
                                        mIndex++;
                                        new submitAgainStockistDCR().execute(String.valueOf(mIndex));
                                    } else {
                                        mIndex++;
                                    }

                                } else {
                                    if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                                        mSweetAlertDialog.dismiss();
                                    }
                                    new SweetAlertDialog(
                                            HomeActivity.this, SweetAlertDialog.WARNING_TYPE)
                                            .setContentText(getString(R.string.internet_not_available))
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

                    } else {
                        if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                            mSweetAlertDialog.dismiss();
                        }


                    }

                }

            }
            // Reached after an uploaded row. The doctor list is read only now, so doctor rows
            // saved while the earlier stages ran are included.
            if (mIndex == submitArrayStockist.size()) {
                getLocalDoctorDCR();
                if(Utils.haveInternet(HomeActivity.this)) {
                    if (submitArray.size() > 0) {
                        new submitAgainDoctroDCR().execute("0");
                    } else {
                        new SendDeviceIdDummyAndLogout().execute();
                    }
                }
                else{
                    new SweetAlertDialog(
                            HomeActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setContentText(getString(R.string.internet_not_available))
                            .setConfirmText("Ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                }
            }

        }
    }

    /**
     * First stage of the logout chain, started with index "0". After the last row it loads the
     * stockist list and starts that stage, or falls through to the doctor stage, or straight to
     * logout when both later lists are empty.
     */
    private class submitAgainChemistDCR extends AsyncTask<String, String, CombineDataSet> {

        /**
         * Stays "No" unless an upload returns a non-null result, the record is blocked or it
         * belongs to company 400.
         */
        String mServerResponse = "No";
        int mIndex;
        int posi;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Unlike the doctor and stockist tasks, this dialog cannot be cancelled by the user.
            mSweetAlertDialog = new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Syncing...");
            mSweetAlertDialog.setCancelable(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(String... strings) {
            // mIndex and posi both start at the passed index; only mIndex advances.
            mIndex = Integer.parseInt(strings[0]);
            posi = Integer.parseInt(strings[0]);
            CombineDataSet combineDataSet = null;
            int validD = 0;
            boolean isCurDCR = false;
            try {
                // Company 400 skips both the date check and the upload, so combineDataSet stays
                // null, and mServerResponse is set to "Yes" so onPostExecute skips the entry.
                if (submitArrayChemist.get(posi).get_CompanyID().toString().equalsIgnoreCase("400")) {
                    isCurDCR = false;
                    mServerResponse = "Yes";
                } else {
                    String sysDate = submitArrayChemist.get(posi).get_SystemDate();
                    sysDate = Utils.newFormat4(sysDate);
                    String sdate = Utils.newFormat5(sysDate);
                    String csdate = Utils.getinsertformat(MargApp.getInstance().getPreferences("currentServerDate", ""));

                    if (sysDate.equals(csdate)) {
                        isCurDCR = true;
                    } else {
                        SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
                        String inputString1 = MargApp.getInstance().getPreferences("currentServerDate", "");
                        try {
                            Date date1 = myFormat.parse(inputString1);
                            Log.d("Calendar date1  = ", "" + date1);
                            Date date2 = myFormat.parse(sdate);
                            Log.d("Calendar date2 = ", "" + date2);

                            int days = sfa.marg.Calendar.Utils.getDifferenceDays1(date2, date1);
                            Log.d("Calendar days = ", "" + days);
                            Log.d("Calendar dcrDays = ", "" + mDcrValidDays);

                            // With DCRValiddays "7" and 7 days, validD is 0 and the row is sent; 8
                            // days gives -1 and blocks it. An unparsable date or count leaves
                            // validD at 0.
                            validD = Integer.parseInt(mDcrValidDays) - days;
                            Log.d("Calendar validD = ", "" + validD);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // A past DCR older than the allowed number of days is not uploaded
                    if (validD < 0 && !isCurDCR) {
                        mServerResponse = "Your DCR is blocked.";
                    } else {
                        // The id sent joins MrID, "2" and the system date with "|", as for the
                        // other DCR types.
                        String AddID = submitArrayChemist.get(posi).get_MrID() + "|" + "2" + "|" + submitArrayChemist.get(posi).get_SystemDate();
                        String lat = "";
                        String lng = "";
                        String[] address = submitArrayChemist.get(posi).getAddress().split("\\|", -1);

                        if (address[0].contains("NA")) {
                            lat = submitArrayChemist.get(posi).get_Latitute();
                        } else {
                            lat = address[1];
                        }

                        if (address[0].contains("NA")) {
                            lng = submitArrayChemist.get(posi).get_Longitute();
                        } else {
                            lng = address[2];
                        }

                        String add = "";
                        if (address[0].contains("NA")) {
                            add = Utils.getAddress(Double.valueOf(lat), Double.valueOf(lng), HomeActivity.this);
                        } else {
                            add = address[0];
                        }
                        // The address sent is rebuilt as "text|lat|lng".
                        add = add + "|" + lat + "|" + lng;


                        combineDataSet = WebServices.uploadChemist(submitArrayChemist.get(posi).get_CompanyID().toString(),
                                AddID,
                                submitArrayChemist.get(posi).get_DCRDate().toString(),
                                submitArrayChemist.get(posi).get_IsPOBEntryDetails().toString(),
                                submitArrayChemist.get(posi).get_rbtnPOB().toString(),
                                submitArrayChemist.get(posi).get_rbtnProduct().toString(),
                                submitArrayChemist.get(posi).get_rptDirectProductArray().toString(),
                                submitArrayChemist.get(posi).get_rptDirectQtyArray().toString(),
                                submitArrayChemist.get(posi).get_rptDirectAmountArray().toString(),
                                submitArrayChemist.get(posi).get_LumsumProductIDArray().toString(),
                                submitArrayChemist.get(posi).get_LumsumAmount() != null ? submitArrayChemist.get(posi).get_LumsumAmount().toString() : "",
                                submitArrayChemist.get(posi).get_CheStoID().toString(),
                                submitArrayChemist.get(posi).get_OrderNo().toString(),
                                submitArrayChemist.get(posi).get_FromAreaID().toString(),
                                submitArrayChemist.get(posi).get_ToAreaID().toString(),
                                submitArrayChemist.get(posi).get_Value().toString(),
                                submitArrayChemist.get(posi).get_IsCheStok().toString(),
                                add, submitArrayChemist.get(posi).get_POBCod() != null ? submitArrayChemist.get(posi).get_POBCod() : "",
                                submitArrayChemist.get(posi).get_POBCredit(),
                                submitArrayChemist.get(posi).getGeofencingRemark(),submitArrayChemist.get(posi).get_Latitute(),submitArrayChemist.get(posi).get_Longitute());

                        if (combineDataSet == null) {
                            mServerResponse = "No";
                        } else if (combineDataSet != null) {
                            mServerResponse = "Yes";
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return combineDataSet;
        }

        @Override
        protected void onPostExecute(CombineDataSet combineDataSet) {
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }

            if (mServerResponse.equalsIgnoreCase("Your DCR is blocked.")) {
                if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                    mSweetAlertDialog.dismiss();
                }

                if (Utils.haveInternet(HomeActivity.this)) {
                    if (mIndex < submitArrayChemist.size() - 1) {
                        mIndex++;
                        new submitAgainChemistDCR().execute(String.valueOf(mIndex));
                    } else {
                        mIndex++;
                    }
                    if (mIndex == submitArrayChemist.size()) {
                        getLocalStockistDCR();
                        if (Utils.haveInternet(HomeActivity.this)) {
                            if (submitArrayStockist.size() > 0) {
                                new submitAgainStockistDCR().execute("0");
                            } else {
                                getLocalDoctorDCR();
                                if (submitArray.size() > 0) {
                                    new submitAgainDoctroDCR().execute("0");
                                } else {
                                    new SendDeviceIdDummyAndLogout().execute();
                                }
                            }
                        } else {
                            new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setContentText(getString(R.string.internet_not_available))
                                    .setConfirmText("Ok")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    })
                                    .show();
                        }
                    }
                } else {

                    if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                        mSweetAlertDialog.dismiss();
                    }

                    new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setContentText(getString(R.string.internet_not_available))
                            .setConfirmText("Ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .show();

                }
                return;
            }

            // A null upload result ends the logout chain; pending rows stay and the session is
            // kept.
            if (mServerResponse.equalsIgnoreCase("No")) {
                if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                    mSweetAlertDialog.dismiss();
                }
                new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding))
                        .show();
                return;
            }

            if (submitArrayChemist.get(posi).get_CompanyID().toString().equalsIgnoreCase("400")) {

                if (Utils.haveInternet(HomeActivity.this)) {
                    if (mIndex < submitArrayChemist.size() - 1) {
                        mIndex++;
                        new submitAgainChemistDCR().execute(String.valueOf(mIndex));
                    } else {
                        mIndex++;
                    }

                    if (mIndex == submitArrayChemist.size()) {
                        getLocalStockistDCR();
                        if (Utils.haveInternet(HomeActivity.this)) {
                            if (submitArrayStockist.size() > 0) {
                                new submitAgainStockistDCR().execute("0");
                            } else {
                                getLocalDoctorDCR();
                                if (submitArray.size() > 0) {
                                    new submitAgainDoctroDCR().execute("0");
                                } else {
                                    new SendDeviceIdDummyAndLogout().execute();
                                }
                            }
                        } else {
                            new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setContentText(getString(R.string.internet_not_available))
                                    .setConfirmText("Ok")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    })
                                    .show();
                        }
                    }
                } else {

                    if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                        mSweetAlertDialog.dismiss();
                    }

                    new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setContentText(getString(R.string.internet_not_available))
                            .setConfirmText("Ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .show();

                }

                return;
            }

            if (combineDataSet != null) {
                combineDataSet.getMessage().toString();

                // The status must read "Sucess" (case ignored). Only this branch sets _status
                // to 1; a refused record stays 0 to be sent again.
                if (combineDataSet != null && combineDataSet.getStatus().equalsIgnoreCase("Sucess")) {
                    try {
                        ContentValues cv = new ContentValues();
                        cv.put("_status", "1");
                        MargApp.getInstance().getDataBase().update("tbl_chemistDcrLocalSync", cv, "_id", "'" + submitArrayChemist.get(posi).get_id() + "'", "zubin", true);

                        if (Utils.haveInternet(HomeActivity.this)) {
                            if (mIndex < submitArrayChemist.size() - 1) {
                                mIndex++;
                                new submitAgainChemistDCR().execute(String.valueOf(mIndex));
                            } else {
                                mIndex++;
                            }

                        } else {

                            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                                mSweetAlertDialog.dismiss();
                            }

                            new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setContentText(getString(R.string.internet_not_available))
                                    .setConfirmText("Ok")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    })
                                    .show();

                        }

                    } catch (Exception err) {
                        err.printStackTrace();
                    }
                } else {
                    try {
                        ContentValues cv = new ContentValues();
                        cv.put("_status", "0");
                        // Resetting to '0' also clears a '2' mark set by expiry.
                        MargApp.getInstance().getDataBase().update("tbl_chemistDcrLocalSync", cv, "_id", "'" + submitArrayChemist.get(posi).get_id() + "'", "zubin", true);

                        if (Utils.haveInternet(HomeActivity.this)) {
                            if (mIndex < submitArrayChemist.size() - 1) {
                                mIndex++;
                                new submitAgainChemistDCR().execute(String.valueOf(mIndex));
                            } else {
                                mIndex++;
                            }

                        } else {

                            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                                mSweetAlertDialog.dismiss();
                            }

                            new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setContentText(getString(R.string.internet_not_available))
                                    .setConfirmText("Ok")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    })
                                    .show();

                        }
                    } catch (Exception err) {
                        err.printStackTrace();
                    }
                }

            } else {
                if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                    mSweetAlertDialog.dismiss();
                }
            }


            // Reached after an uploaded row; the stockist list is read only now.
            if (mIndex == submitArrayChemist.size()) {
                getLocalStockistDCR();
                if (Utils.haveInternet(HomeActivity.this)) {
                    if (submitArrayStockist.size() > 0) {
                        new submitAgainStockistDCR().execute("0");
                    } else {
                        getLocalDoctorDCR();
                        if (submitArray.size() > 0) {
                            new submitAgainDoctroDCR().execute("0");
                        } else {
                            new SendDeviceIdDummyAndLogout().execute();
                        }
                    }
                } else {
                    new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setContentText(getString(R.string.internet_not_available))
                            .setConfirmText("Ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                }
            }

        }
    }

}
