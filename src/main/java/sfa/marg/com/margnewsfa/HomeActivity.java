package sfa.marg.com.margnewsfa;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;
import java.util.ArrayList;
import sfa.manager.activitymanager.com.manager.helper.RateDialogHelper;
import sfa.manager.activitymanager.com.manager.token.TokenSubmitActivity;
import sfa.marg.getset.ProductImageDetailsModel;
import sfa.marg.getset.SubmitChemistDCRModer;
import sfa.marg.getset.SubmitDoctorDCR;
import sfa.marg.services.LocationService;
import sfa.marg.utility.Utils;

/*
 * Main menu screen: start-up setup of the menu, location updates, navigation, sync and logout.
 */
public class HomeActivity extends AppCompatActivity {

    private static final int REQUEST_CODE = 100;
    static AlarmManager alarmManager;
    public static boolean isActivityVisible;
    static PendingIntent pendingIntent;
    TextView tvLastSync, tv_heading, tv_message;
    TextView chemistDCR, stockistDCR, doctorDCR, tvAppVersion, tvAppreview;
    String lastDate = "";
    ImageView imgLogout, img_star;
    RelativeLayout rl_logout, rl_sync;

    Activity ctx;

    private Dialog dialog;
    private Dialog syncDialog;
    private boolean cancelSync;
    private boolean isAutoSync;
    private boolean mClearAll;
    Double myLatitude;
    Double myLongitude;
    int mVersionCode;
    int ratingValue;
    boolean isLogout;
    RateDialogHelper rateDialogHelper;
    LinearLayout lv_stockist;
    LinearLayout lv_chemistdcr, lv_extra, lv_doctordcr, lv_expense, lv_report, lv_gift, lv_approval;
    LinearLayout ll_edetailing, ll_reports;
    LocationManager locationManager;
    String mCId = "", mUId = "", mDcrValidDays = "";
    String mAdminMessage = "", mMessageHeading = "";
    String mGpsLiveTrackingStatus = "";
    ArrayList<ProductImageDetailsModel> productImageDetailsInfo = new ArrayList<>();
    ArrayList<SubmitChemistDCRModer> submitArrayChemist = new ArrayList<>();
    ArrayList<SubmitChemistDCRModer> submitArrayStockist = new ArrayList<>();
    ArrayList<SubmitDoctorDCR> submitArray = new ArrayList<>();
    String mLatitude = "", mLongitude = "", mAddress = "";
    String remark = "";
    String index = "0";
    SweetAlertDialog mSweetAlertDialog;


    private static final int REQUEST_CHECK_SETTINGS = 1;
    boolean mGpsOnFlag = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_activity);
        isLogout = false;
        ctx = HomeActivity.this;


        try {
            // Every row is read, so with several rows the last one's ids win. With no rows or a
            // failed query, mCId and mUId stay "".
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

        mDcrValidDays = "";
        try {
            Cursor getTabledata = MargApp.getInstance().getDataBase().getAll("SELECT CompanyID,UserID,DCRValiddays FROM tbl_UserDtl");
            if (getTabledata.moveToFirst()) {
                do {
                    // Same last-row rule as above. mDcrValidDays stays "" when the table is empty
                    // or the query fails.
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


        ImageView imgToken=findViewById(R.id.ivToken);
        // The token icon is hidden, so its click handler below cannot fire while it stays GONE.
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

        // The rate helper is created on the first tap and reused afterwards.
        img_star.setOnClickListener(view -> {
            if (rateDialogHelper == null) {
                rateDialogHelper = new RateDialogHelper(HomeActivity.this, "");
            }
            rateDialogHelper.openDialogRateUs();
        });

        try {
            String versionName = "";
            PackageInfo pInfo = null;
            try {
                pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // If getPackageInfo threw, pInfo is null here and the outer catch takes it. The
            // version label is then left unset and mVersionCode stays 0.
            versionName = pInfo.versionName;
            mVersionCode = pInfo.versionCode;

            tvAppVersion.setText("Version " + versionName);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The version check only starts when a connection is available at launch.
        if (Utils.haveInternet(HomeActivity.this)) {
            new checkVersionStatusNew().execute();
        }


        try {
            // This must run before the DCR captions are set below, since those read the
            // preferences keyed by Label. A later row with the same Label overwrites an earlier
            // one.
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
            // The last row's message and heading win. Both stay "" when there are no rows.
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
        // This flag is one-shot. It is cleared whether or not the dialog was shown, so an empty
        // message or heading still consumes it.
        if (MargApp.getInstance().getPreferences("admin_message", "").equals("showMessage")) {
            if (!mAdminMessage.isEmpty() && !mMessageHeading.isEmpty()) {
                showAdminMessageDialog();
            }
            MargApp.getInstance().savePreferences("admin_message", "");
        }


        try {
            // These keys are among the labels copied from tbl_dynamicLevel above. When a label is
            // missing, the default is "".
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
            // The last row's DateTime becomes lastDate. It stays "" when the table is empty, and
            // that value is also what the logout status post sends.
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
        // The difference between the stored last-sync time and now is shown as the "Last Sync"
        // text.
        String DateDiff = Utils.diffreceTwoDateTime(lastDate, currentDateTime);
        tvLastSync.setText("Last Sync: " + DateDiff);

        rl_logout = findViewById(R.id.rl_logout);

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

                                // locationManager is assigned near the end of onCreate, but this
                                // handler only runs on a tap, after onCreate has returned, so it
                                // is set by then, even when the permission check below returns
                                // early.
                                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                    // The GPS prompt is shown at most once per screen instance,
                                    // and only when live tracking is "1". A second logout tap with
                                    // GPS still off falls through to the DCR submission below.
                                    // With tracking not "1", GPS being off never blocks logout.
                                    if (!mGpsOnFlag && mGpsLiveTrackingStatus.equals("1")) {
                                        switchOnGps();
                                        mGpsOnFlag = true;
                                        sDialog.dismiss();

                                        Toast.makeText(HomeActivity.this, "Please turn location", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                } else {
                                    if (mGpsLiveTrackingStatus.equals("1")) {
                                        if (Utils.haveInternet(HomeActivity.this)) {
                                            String currentDateTime = Utils.getCurrentDate24HourFormat();
                                            isLogout = true;
                                            // The logout status post runs alongside the DCR
                                            // submission below rather than instead of it. Both
                                            // start from the same tap, and isLogout is raised
                                            // first.
                                            new UpdateLoginLogoutStatus().execute(lastDate, currentDateTime, "1");

                                        } else {
                                            new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("Internet is not available").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    sDialog.dismissWithAnimation();
                                                }
                                            }).show();
                                        }

                                    }
                                }
                                // Only the first non-empty kind is submitted from here, in the
                                // order chemist, stockist, doctor. Stockist and doctor rows are
                                // loaded only when every earlier kind came back empty. With
                                // nothing pending at all, it goes straight to the device-id logout
                                // task.
                                getLocalChemistDCR();

                                if (Utils.haveInternet(HomeActivity.this)) {
                                    // The confirm dialog is closed only on the online path.
                                    // Offline, it stays open under the warning.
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

        rl_sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.haveInternet(HomeActivity.this)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);

                    // Not cancelable, so the user must answer Yes or No.
                    builder.setMessage("Are you sure you want to sync, It will take some time.").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {


                            syncDialog = showSyncingDialog();
                            // The syncing dialog is shown and the cancel flag reset before the
                            // task starts, so an earlier cancelled sync does not stop this one.
                            cancelSync = false;


                            // THREAD_POOL_EXECUTOR lets the sync run in parallel with other
                            // AsyncTasks such as the version check, instead of queueing behind
                            // them on the default serial executor.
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


        lv_stockist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intObj = new Intent(HomeActivity.this, StockistDCRActivity.class);
                    // The "isAllCheck" preference is reset to "f" before the stockist and chemist
                    // screens open. The doctor screen is opened without resetting it.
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
        LocationListener locationListener = new MyLocationListener();

        // This returns only when neither fine nor coarse location is granted. In that case no
        // location updates are registered, and mLatitude, mLongitude and mAddress stay "".
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Prefer the network provider when online, otherwise fall back to GPS
        if (Utils.haveInternet(this)) {
            // A minimum time and distance of 0 deliver every fix the provider reports.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
        } else {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        }
    }

    /**
     * Updates come on the looper of the thread that registered them, which is the main thread from
     * onCreate. Each fix refreshes the coordinates and address used by this screen.
     */
    class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {


            myLatitude = location.getLatitude();
            myLongitude = location.getLongitude();
            // The string copies are what is kept for submission. They are parsed back to double
            // just below for the address lookup.
            mLatitude = String.valueOf(myLatitude);
            mLongitude = String.valueOf(myLongitude);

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
     * Alarms and stored session preferences are cleared first, then the local database file
     * "MargSfa" is deleted. Anything still unsent in it is lost after that point.
     */
    public void logout() {

        cancelAlarm();
        MargApp.getInstance().savePreferencesLogout("logout", "1");
        MargApp.getInstance().savePreferences("LastSyncOfReport", "");
        MargApp.getInstance().savePreferences("mime_type", "");
        MargApp.getInstance().savePreferences("path", "");
        // Lat and Lng are reset to "0", not "", unlike the other keys.
        MargApp.getInstance().savePreferences("Lat", "0");
        MargApp.getInstance().savePreferences("Lng", "0");
        MargApp.getInstance().savePreferences("last_date_time_multi_sync", "");
        MargApp.getInstance().savePreferences("last_datetime", "");
        clearAll();
        LocationService.mInitialTrack = false;

        getApplicationContext().deleteDatabase("MargSfa");
        // The app-level database reference is dropped right after the file is deleted.
        MargApp.getInstance().setDataBaseNullOnLogout();

        NotificationManager notificationManager =(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        String notificationId1 = MargApp.getInstance().getPreferences("notification_id_1", "");
        try {
            // A missing id is stored as "", and parseInt throws on it. The catch then just skips
            // that cancel, and the same holds for the second id.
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

        Intent intobj = new Intent(HomeActivity.this, LoginActivity.class);
        startActivity(intobj);
        // finish() removes this screen, so Back from the login screen does not return to the menu.
        finish();
    }


}
