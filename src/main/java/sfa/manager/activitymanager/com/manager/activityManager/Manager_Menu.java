/*
 * Serves as the manager's home menu. It sends taps to the DCR, expense, report, approval and
 * tour-program screens, and it runs two long chains of AsyncTasks. The sync chain runs
 * getmultipleData page by page and then ManagerTpList; it downloads lists into local tables and
 * records the sync time that unlocks the menu tiles. The logout chain uploads pending local
 * chemist rows, then stockist rows, then doctor DCR rows, one row per task, and each task starts
 * the next from onPostExecute. It ends in SendDeviceIdDummyAndLogout, whose reply leads to logOut,
 * which resets session preferences and deletes the local database. The submit lists,
 * mSweetAlertDialog, syncDialog and cancelSync are shared by these tasks, and location comes from
 * a LocationManager listener plus a repeating alarm.
 */
package sfa.manager.activitymanager.com.manager.activityManager;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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
import com.google.android.gms.location.SettingsClient;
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
import sfa.manager.activitymanager.com.manager.model.CombineDataSetManager;
import sfa.manager.activitymanager.com.manager.model.ManagerDoctorDCRSubmitModel;
import sfa.manager.activitymanager.com.manager.model.ManagerSubmitChemistModel;
import sfa.manager.activitymanager.com.manager.model.manager_mr_tp.Manager_Mr_Tp;
import sfa.manager.activitymanager.com.manager.token.TokenSubmitActivity;
import sfa.manager.activitymanager.com.manager.webserviceManager.WebServicesManager;
import sfa.marg.com.margnewsfa.EDetailingActivity;
import sfa.marg.com.margnewsfa.LoginActivity;
import sfa.marg.com.margnewsfa.ManagerGiftSampleActivity;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.ProductImageDetailsModel;
import sfa.marg.receivers.AlarmReceiver;
import sfa.marg.services.LocationService;
import sfa.marg.utility.UpdateLoginData;
import sfa.marg.utility.UtilClassForValidations;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

/**
 * Implements View.OnClickListener so that tiles registered with setOnClickListener(this) in
 * onCreate arrive in onClick. The gift, e-detailing, star and logout views get their own listeners
 * instead. The listener set on rl_logout replaces the this-listener it was given a few steps
 * earlier.
 */
public class Manager_Menu extends AppCompatActivity implements View.OnClickListener {

    /**
     * Public and static, so it can be read without an instance. onStart sets it true and onStop
     * sets it false, so if two instances exist it reflects whichever one changed state last.
     */
    public static boolean isActivityVisible;
    /**
     * Read from the first row of tbl_userdetails by calltoGetUserId and handed to RateDialogHelper
     * when the star is first tapped. It stays null if that table is empty or the query throws
     * before reaching it.
     */
    public String username;

    LinearLayout lv_doctor_dcr, lv_chemist_dcr, lv_stockist, lv_extra_activity, lv_expense, lv_reports, lv_approval;
    TextView doctorDCR, chemistDCR, stockistDCR;
    AlarmManager alarmManager1;
    PendingIntent pendingIntent1;
    /**
     * Set only by startLocationTrack and read by cancelAlarm, which needs the same PendingIntent
     * to stop the repeating location broadcast. Both stay null until startLocationTrack has run on
     * this instance.
     */
    AlarmManager alarmManager;
    PendingIntent pendingIntent;
    LinearLayout lv_tour_program;
    RelativeLayout rl_logout, rl_sync;
    /**
     * Hidden until showSyncDate finds a recorded multi-sync time; it then shows how long ago that
     * time was.
     */
    TextView tvLastSync;
    /**
     * Stop flag for the sync chain. syncClick sets it false before the first page, and the close
     * icon on the syncing dialog and ManagerTpList set it true. getmultipleData.onPostExecute
     * reads it before asking for another page, so closing the dialog lets the page in flight
     * finish but then moves straight to ManagerTpList.
     */
    private boolean cancelSync;
    LinearLayout ll_giftReport;
    ImageView img_star;
    private LinearLayout lv_eDetailing;
    /**
     * The non-cancelable dialog shown for the whole sync chain. getmultipleData dismisses it on
     * failure or lost network, and ManagerTpList dismisses it at the end. ManagerTpList also uses
     * whether it is still showing to tell whether the user closed it early.
     */
    private Dialog syncDialog;
    LinearLayout lv_gift;
    LinearLayout lv_gift_sample;
    /**
     * Filled from the last row of tbl_Admin_Message by calltoGetUserId. onCreate shows
     * showAdminMessageDialog only when both this and the heading are non-empty, and that dialog
     * renders both as HTML.
     */
    String mAdminMessage = "";
    String mMessageHeading = "";
    /**
     * Set to "ManagerDCSList" after each successful sync page and passed, with six fixed names, to
     * calltoStoreintoDatabase.
     */
    String categoryName = "";
    String lastDate = "";
    /**
     * Created lazily by starClick on the first tap and reused afterwards, so the helper keeps the
     * username it was built with.
     */
    RateDialogHelper rateDialogHelper;
    TextView tv_message, tv_heading;
    /**
     * DCRValiddays from tbl_userdetail_manager, kept as text. The three submit tasks parse it with
     * Integer.parseInt to decide whether a pending DCR is too old to send, and the stockist screen
     * receives it as an extra.
     */
    String mDcrValidDays = "";
    /**
     * GPS live-tracking switch read from the GPSMRLiveTracking preference. Only the value "1"
     * turns on the GPS prompt in onResume and the server sign-out call during logout. onCreate
     * reads it with default "0" and onResume with default "", and both defaults behave the same as
     * any value other than "1".
     */
    String mGpsLiveTrackingStatus = "";
    /**
     * Stops onResume from re-prompting for GPS and re-arming the alarm on every resume. It is set
     * when switchOnGps or startLocationTrack is triggered from onResume or the logout dialog.
     * onStop clears it, and so does the delayed task in onActivityResult.
     */
    boolean mGpsOnFlag = false;
    /**
     * Request code passed to startResolutionForResult in switchOnGps; onActivityResult handles
     * only results that carry this code.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1;
    /**
     * Assigned in onCreate and sent as text by checkVersionStatusNew, whose reply decides whether
     * the forced update dialog appears.
     */
    int mVersionCode;
    private Toolbar toolbar;
    /**
     * Pending doctor DCR rows loaded by getLocalDoctorDCR. Each submitAgainDoctorDCR task receives
     * an index into this list, so the list is only reloaded at stage hand-overs, when no doctor
     * task is using an index.
     */
    ArrayList<ManagerDoctorDCRSubmitModel> submitArray = new ArrayList<ManagerDoctorDCRSubmitModel>();
    /**
     * Pending chemist rows from getLocalChemistDCR; the chemist stage of the logout chain walks
     * them by index.
     */
    ArrayList<ManagerSubmitChemistModel> submitArrayChemist = new ArrayList<ManagerSubmitChemistModel>();
    /**
     * Pending stockist rows, held in the chemist model type because both local tables are read
     * with the same column list; filled by getLocalStockistDCR.
     */
    ArrayList<ManagerSubmitChemistModel> submitArrayStockist = new ArrayList<ManagerSubmitChemistModel>();
    /**
     * Assigned in onCreate before the permission check, so it is already set by the time the
     * logout dialog reads it. onResume and onActivityResult fetch their own local LocationManager
     * instead of using this field.
     */
    LocationManager locationManager;
    Double myLatitude, myLongitude;
    /**
     * Text copies of the latest fix. They stay empty until MyLocationListener receives a fix, and
     * UpdateLoginLogoutStatus sends them as they stand.
     */
    String mLatitude = "";
    String mLongitude = "";
    /**
     * Address that Utils.getAddress1 resolves for the latest fix; it stays empty before the first
     * update arrives.
     */
    String mAddress = "";
    /**
     * Rows for one uId, rebuilt by calltoLoadData from inside UploadDataAllProduct.doInBackground,
     * so it is written and read on a worker thread.
     */
    ArrayList<ProductImageDetailsModel> productImageDetailsInfo = new ArrayList<>();
    /**
     * Shared progress dialog. upLoadDataAllProduct and SendDeviceIdDummyAndLogout each assign a
     * new one, the submit tasks dismiss it on their exit paths, and onStop dismisses it if it is
     * still showing. A new assignment drops the reference to any dialog already on screen.
     */
    SweetAlertDialog mSweetAlertDialog;
    /**
     * Set by calltoGetUserId from tbl_userdetail_manager and passed as extras to the stockist,
     * extra-activity, expense and approval screens. These three fields stay empty strings if that
     * table has no rows.
     */
    public String global_manager_id = "";
    public String global_companyId = "";
    public String gpsTracking = "";

    /**
     * Binds the menu views, loads ids and messages from the local database, wires the logout flow
     * and registers for location updates. The order matters, because several later steps read
     * fields that earlier steps fill.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.manager_menu);

        // Read here because the logout confirmation built below checks it. onResume reads it
        // again, so a change to the preference takes effect on the next resume.
        mGpsLiveTrackingStatus = MargApp.getInstance().getPreferences("GPSMRLiveTracking", "0");
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The version that checkVersionStatusNew sends to the server on each resume.
        mVersionCode = 107;

        // The gift and e-detailing tiles get lambda listeners further down instead of this.
        // onClick never sees them, so they are not locked behind the last-sync check.
        lv_gift = findViewById(R.id.lv_gift);
        lv_eDetailing = findViewById(R.id.lv_eDetaling);
        lv_doctor_dcr = (LinearLayout) findViewById(R.id.lv_doctordcr);
        // Each tile registered with this goes through onClick, where every tile except sync and
        // token needs a previous full sync.
        lv_doctor_dcr.setOnClickListener(this);
        lv_chemist_dcr = (LinearLayout) findViewById(R.id.lv_chemistdcr);
        lv_chemist_dcr.setOnClickListener(this);
        lv_stockist = (LinearLayout) findViewById(R.id.lv_stockist);
        lv_stockist.setOnClickListener(this);
        lv_extra_activity = (LinearLayout) findViewById(R.id.lv_extraactivity);
        lv_extra_activity.setOnClickListener(this);
        lv_expense = (LinearLayout) findViewById(R.id.lv_expense);
        lv_expense.setOnClickListener(this);
        lv_reports = (LinearLayout) findViewById(R.id.lv_reports);
        lv_reports.setOnClickListener(this);
        lv_approval = (LinearLayout) findViewById(R.id.lv_approval);
        lv_approval.setOnClickListener(this);

        rl_logout = (RelativeLayout) findViewById(R.id.rl_logout);
        // This listener is replaced below by the logout confirmation, so onClick never receives
        // taps on rl_logout.
        rl_logout.setOnClickListener(this);

        rl_sync = (RelativeLayout) findViewById(R.id.rl_sync);
        rl_sync.setOnClickListener(this);

        doctorDCR = (TextView) findViewById(R.id.dDCR);
        chemistDCR = (TextView) findViewById(R.id.cDCR);
        stockistDCR = (TextView) findViewById(R.id.sDCR);
        lv_tour_program = (LinearLayout) findViewById(R.id.lv_tourprogram);
        lv_tour_program.setOnClickListener(this);
        tvLastSync = (TextView) findViewById(R.id.tvLastSync);

        img_star = (ImageView) findViewById(R.id.img_star);

        // starClick is a field initialiser, so it already exists when onCreate runs.
        img_star.setOnClickListener(starClick);

        // Needs tvLastSync, which is bound just above. It leaves the label hidden when no sync
        // time is stored.
        showSyncDate();

        ivToken = (ImageView) findViewById(R.id.ivToken);

        // The token icon may be absent from the layout, hence the null check. When present it is
        // hidden, but its listener still leads to the token branch of onClick.
        if (ivToken != null) {
            ivToken.setVisibility(View.GONE);
            ivToken.setOnClickListener(this);
        }

        // calltoGetUserId also fills the company id, DCR valid days, GPS tracking flag, admin
        // message and username. The admin-message check below depends on it having run first.
        global_manager_id = calltoGetUserId();
        lv_gift.setOnClickListener(v -> startActivity(new Intent(Manager_Menu.this , ManagerGiftSampleActivity.class)));
        // E-detailing is told that a manager opened it through two extras that carry the same
        // value.
        lv_eDetailing.setOnClickListener(v -> {
            Intent intent = new Intent(Manager_Menu.this, EDetailingActivity.class);
            intent.putExtra("fromActivity", "manager");
            intent.putExtra("from", "manager");
            startActivity(intent);
        });

        // Logout flow: confirm, make sure GPS is on and report the sign-out time when tracking
        // requires it, then push pending rows in the order chemist, stockist, doctor. Only after
        // that does the device-id call run, and its reply performs the actual logout.
        rl_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A SweetAlert warning with Yes and No. No cancels the confirmation, and Yes runs
                // the checks below.
                new SweetAlertDialog(Manager_Menu.this, SweetAlertDialog.WARNING_TYPE).setTitleText("Do you want to logout and submit local data")
                        .setCancelText("No").setConfirmText("Yes").setCancelClickListener(SweetAlertDialog::cancel).showCancelButton(true)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {

                                // locationManager is assigned later in onCreate, before the user
                                // can tap anything, so it is already set when this runs.
                                if (!locationManager.isProviderEnabled(
                                        LocationManager.GPS_PROVIDER)) {
                                    // GPS off, tracking required and no prompt pending: the
                                    // settings prompt is shown, the confirmation closes and the
                                    // method stops, so the user has to tap logout again. If GPS is
                                    // off but tracking is not required, or a prompt was already
                                    // shown, the code falls through to the upload below.
                                    if (!mGpsOnFlag && mGpsLiveTrackingStatus.equals("1")) {
                                        switchOnGps();
                                        mGpsOnFlag = true;
                                        sweetAlertDialog.dismiss();
                                        Toast.makeText(Manager_Menu.this, "Please turn location",
                                                Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                } else {
                                    // With GPS on and tracking required, the sign-out time goes to
                                    // the server with an empty sign-in time and status "1". This
                                    // request runs alongside the uploads started below and does
                                    // not hold them back.
                                    if (mGpsLiveTrackingStatus.equals("1")) {
                                        if (Utils.haveInternet(Manager_Menu.this)) {
                                            String currentDate24HourFormat = Utils.getCurrentDate24HourFormat();
                                            // Makes UpdateLoginLogoutStatus skip its success
                                            // toast, so during logout it only reports failures.
                                            isLogout = true;
                                            // The thread-pool executor lets this request run in
                                            // parallel with the DCR uploads instead of queuing
                                            // behind them.
                                            new UpdateLoginLogoutStatus()
                                                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                                            "", currentDate24HourFormat, "1");
                                        } else {
                                            // Offline with GPS on and tracking required, only a
                                            // warning is shown here. The code then continues to
                                            // the upload step, which checks the connection again
                                            // and warns a second time.
                                            new SweetAlertDialog(Manager_Menu.this, SweetAlertDialog.WARNING_TYPE)
                                                    .setTitleText("Internet is not available")
                                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                        @Override
                                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                            sweetAlertDialog.dismissWithAnimation();
                                                        }
                                                    }).show();
                                        }
                                    }

                                }
                                // Chemist rows are loaded before the internet check so that their
                                // count decides which stage starts. Stockist and doctor rows are
                                // loaded only when the earlier stages are empty, because each
                                // stage's task reloads the next list when it finishes.
                                getLocalChemistDCR();

                                if (Utils.haveInternet(Manager_Menu.this)) {

                                    // The confirmation is closed only on the online path. Offline,
                                    // it stays open underneath the warning.
                                    sweetAlertDialog.cancel();

                                    if (submitArrayChemist.size() > 0) {

                                        // Index "0": each submit task handles one row and starts
                                        // the task for the next index from its onPostExecute.
                                        new submitAgainChemistDCR().executeOnExecutor(
                                                AsyncTask.THREAD_POOL_EXECUTOR, "0");

                                    } else {
                                        getLocalStockistDCR();
                                        if (submitArrayStockist.size() > 0) {

                                            new submitAgainStockistDCR().executeOnExecutor(
                                                    AsyncTask.THREAD_POOL_EXECUTOR, "0");

                                        } else {
                                            getLocalDoctorDCR();
                                            if (submitArray.size() > 0) {

                                                new submitAgainDoctorDCR().executeOnExecutor(
                                                        AsyncTask.THREAD_POOL_EXECUTOR, "0");

                                            } else {

                                                // Nothing is pending locally, so the chain goes
                                                // straight to the device-id call, whose reply
                                                // triggers logOut.
                                                new SendDeviceIdDummyAndLogout().executeOnExecutor(
                                                        AsyncTask.THREAD_POOL_EXECUTOR);

                                            }
                                        }
                                    }

                                } else {
                                    // Offline: nothing is uploaded, and the confirmation stays
                                    // open beneath this warning.
                                    new SweetAlertDialog(Manager_Menu.this, SweetAlertDialog.WARNING_TYPE)
                                            .setContentText(
                                                    "Internet Not available!")
                                            .setConfirmText("Ok")
                                            .setConfirmClickListener(
                                                    sweetAlertDialog1 -> sweetAlertDialog1
                                                            .dismissWithAnimation())
                                            .show();

                                }
                            }
                        }).show();

            }
        });

        // The "showMessage" flag is used up on the first menu start that sees it, whether or not a
        // message was loaded, so the dialog appears at most once per flag.
        if (MargApp.getInstance().getPreferences("admin_message", "")
                .equals("showMessage")) {
            if (!mAdminMessage.isEmpty() && !mMessageHeading.isEmpty()) {
                showAdminMessageDialog();
            }
            MargApp.getInstance().savePreferences("admin_message", "");
        }

        // Obtained before the permission check so the logout dialog always has it, even when the
        // early return below is taken.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        MyLocationListener mylistener = new MyLocationListener();
        // Without fine or coarse location permission, onCreate returns here. No listener is
        // registered and calltoCheckSyncStatus is not reached, so mLatitude, mLongitude and
        // mAddress stay empty.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {


            return;
        } else if (Utils.haveInternet(Manager_Menu.this)) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, mylistener);

        } else {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mylistener);

        }

        // Counts the rows of tbl_CategorySync; the method below explains the threshold.
        calltoCheckSyncStatus();

    }

    /**
     * Created once and reused, so later taps reopen the same helper with the username that
     * onCreate loaded.
     */
    View.OnClickListener starClick = view -> {

        if (rateDialogHelper == null) {

            rateDialogHelper = new RateDialogHelper(Manager_Menu.this, username);

        }

        rateDialogHelper.openDialogRateUs();

    };
    /**
     * Set only by the logout flow, just before UpdateLoginLogoutStatus runs, where it turns off
     * the success toast.
     */
    boolean isLogout;

    /**
     * Rebuilds submitArray from tbl_SubmitManagerDoctorDCR rows whose _Status is '0' or '2', the
     * states the upload chain still has to send. Rows marked '1' after a successful upload are
     * left out. Any exception is printed and leaves the list holding whatever rows were read
     * before it.
     */
    private void getLocalDoctorDCR() {
        try {
            // Cleared first so that repeated calls at stage hand-overs replace the list instead of
            // appending to it.
            submitArray.clear();
            // DISTINCT merges only rows that are identical in every selected column, and _id is
            // one of them. The order of this SELECT list fixes the cursor indexes 0 to 36 used
            // below.
            Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("SELECT Distinct _CompanyID,_DCRDate,_Remark,_ManagerID,_MRID,_IndJoint,_ToAreaID,_FromAreaID,_vStatus,_vDivertReason,_DoctorIDArray,_JointID,_VisitwithArray,_DoctorNameArray,_Status,_isGiftIssueSampleChecked,"
                    + "_DistributeProductIDArray,_DistributeProductQuantityArray,_GiftProductIDArray,_GiftQuantityArray,_IsPOBEntryDetails,_rbtnPOB,_rbtnProduct,_radQtnRate,"
                    + "_rptDirectProductArray, _rptDirectQtyArray, _rptDirectAmountArray,"
                    + "_LumsumProductIDArray,"
                    + "_LumsumAmount,"
                    + "_reminder,"
                    + "_reminderRemark,"
                    + "_isDivertChecked,"
                    + "_id,"
                    + "_geofencingRemark,"
                    + "_POBCredit,"
                    + "_POBCod,"
                    + "DCRType"
                    + " from tbl_SubmitManagerDoctorDCR WHERE _Status='0' OR _Status='2'");

            // An empty result leaves the list empty, and the logout chain takes that as nothing to
            // send for doctors.
            if (cursor1.moveToFirst()) {
                do {

                    ManagerDoctorDCRSubmitModel manaDoc = new ManagerDoctorDCRSubmitModel();

                    // Every value passes through Utils.ConvertNull before it reaches the model.
                    // The indexes must follow the SELECT list, so adding a column means
                    // renumbering every later getString.
                    manaDoc.set_CompanyID(Utils.ConvertNull(cursor1.getString(0)));
                    manaDoc.set_DCRDate(Utils.ConvertNull(cursor1.getString(1)));
                    manaDoc.set_Remark(Utils.ConvertNull(cursor1.getString(2)));
                    manaDoc.set_ManagerID(Utils.ConvertNull(cursor1.getString(3)));
                    manaDoc.set_MRID(Utils.ConvertNull(cursor1.getString(4)));
                    manaDoc.set_IndJoint(Utils.ConvertNull(cursor1.getString(5)));
                    manaDoc.set_ToAreaID(Utils.ConvertNull(cursor1.getString(6)));
                    manaDoc.set_FromAreaID(Utils.ConvertNull(cursor1.getString(7)));
                    manaDoc.set_vStatus(Utils.ConvertNull(cursor1.getString(8)));
                    manaDoc.set_vDivertReason(Utils.ConvertNull(cursor1.getString(9)));
                    manaDoc.set_DoctorIDArray(Utils.ConvertNull(cursor1.getString(10)));
                    manaDoc.set_JointID(Utils.ConvertNull(cursor1.getString(11)));
                    manaDoc.set_VisitwithArray(Utils.ConvertNull(cursor1.getString(12)));
                    manaDoc.setDoctorNameArray(Utils.ConvertNull(cursor1.getString(13)));
                    manaDoc.set_Status(Utils.ConvertNull(cursor1.getString(14)));
                    manaDoc.set_isGiftIssueSampleChecked(Utils.ConvertNull(cursor1.getString(15)));
                    manaDoc.set_DistributeProductIDArray(Utils.ConvertNull(cursor1.getString(16)));
                    manaDoc.set_DistributeProductQuantityArray(Utils.ConvertNull(cursor1.getString(17)));
                    manaDoc.set_GiftProductIDArray(Utils.ConvertNull(cursor1.getString(18)));
                    manaDoc.set_GiftQuantityArray(Utils.ConvertNull(cursor1.getString(19)));
                    manaDoc.set_IsPOBEntryDetails(Utils.ConvertNull(cursor1.getString(20)));
                    manaDoc.set_rbtnPOB(Utils.ConvertNull(cursor1.getString(21)));
                    manaDoc.set_rbtnProduct(Utils.ConvertNull(cursor1.getString(22)));
                    manaDoc.set_radQtnRate(Utils.ConvertNull(cursor1.getString(23)));
                    manaDoc.set_rptDirectProductArray(Utils.ConvertNull(cursor1.getString(24)));
                    manaDoc.set_rptDirectQtyArray(Utils.ConvertNull(cursor1.getString(25)));
                    manaDoc.set_rptDirectAmountArray(Utils.ConvertNull(cursor1.getString(26)));
                    manaDoc.set_LumsumProductIDArray(Utils.ConvertNull(cursor1.getString(27)));
                    manaDoc.set_LumsumAmount(Utils.ConvertNull(cursor1.getString(28)));
                    manaDoc.set_Reminder(Utils.ConvertNull(cursor1.getString(29)));
                    manaDoc.set_ReminderRemark(Utils.ConvertNull(cursor1.getString(30)));
                    manaDoc.setIsDivertChecked(Utils.ConvertNull(cursor1.getString(31)));
                    // _id is kept so that the upload task can later update this exact row's
                    // _Status.
                    manaDoc.set_id(Utils.ConvertNull(cursor1.getString(32)));
                    manaDoc.set_GeofencingRemark(Utils.ConvertNull(cursor1.getString(33)));
                    manaDoc.set_POBCredit(Utils.ConvertNull(cursor1.getString(34)));
                    manaDoc.set_POBCod(Utils.ConvertNull(cursor1.getString(35)));
                    manaDoc.setDcr_type(Utils.ConvertNull(cursor1.getString(36)));
                    // Rows are added in cursor order, and the doctor stage sends them in that
                    // order.
                    submitArray.add(manaDoc);
                } while (cursor1.moveToNext());
                cursor1.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds submitArrayChemist from tbl_MgrchemistDcrLocalSync rows with _status '0' or '2'.
     * The 31 selected columns map to cursor indexes 0 to 30 in the order written. _chemistName
     * goes through setChemistStockistName because the same model holds chemist and stockist rows.
     */
    private void getLocalChemistDCR() {
        try {
            // Cleared before the query so that the size check at the start of the stage sees only
            // current rows.
            submitArrayChemist.clear();
            Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("SELECT "
                    + "_CompanyID,"
                    + "_MgrID,"
                    + "_DCRDate,"
                    + "_TrackAddress,"
                    + "_toAreaID,"
                    + "_chemistId,"
                    + "_order,"
                    + "_value,"
                    + "_status,"
                    + "_id,"
                    + "_fromAreaID,"
                    + "_chemistName,"
                    + "_isGiftIssueSampleChecked,"
                    + "_DistributeProductIDArray,"
                    + "_DistributeProductQuantityArray,"
                    + "_GiftProductIDArray,"
                    + "_GiftQuantityArray,"
                    + "_Remark,"
                    + "_IsPOBEntryDetails,"
                    + "_rbtnPOB,"
                    + "_rbtnProduct,"
                    + "_radQtnRate,"
                    + "_rptDirectProductArray, "
                    + "_rptDirectQtyArray, "
                    + "_rptDirectAmountArray,"
                    + "_LumsumProductIDArray,"
                    + "_LumsumAmount,"
                    + "_MRId,"
                    + "_geofencingRemark,"
                    + "_POBCod,"
                    + "_POBCredit"
                    + " FROM tbl_MgrchemistDcrLocalSync where _status='0' OR _status='2'");

            if (cursor1.moveToFirst()) {
                do {
                    // One model per row. _MgrID holds comma-separated parts and _TrackAddress
                    // holds pipe-separated parts, and submitAgainChemistDCR splits both before
                    // uploading.
                    ManagerSubmitChemistModel listBeans = new ManagerSubmitChemistModel();
                    listBeans.set_CompanyID(Utils.ConvertNull(cursor1.getString(0)));
                    listBeans.set_MgrID(Utils.ConvertNull(cursor1.getString(1)));
                    listBeans.set_DCRDate(Utils.ConvertNull(cursor1.getString(2)));
                    listBeans.set_TrackAddress(Utils.ConvertNull(cursor1.getString(3)));
                    listBeans.set_toAreaID(Utils.ConvertNull(cursor1.getString(4)));
                    listBeans.set_chemistId(Utils.ConvertNull(cursor1.getString(5)));
                    listBeans.set_order(Utils.ConvertNull(cursor1.getString(6)));
                    listBeans.set_value(Utils.ConvertNull(cursor1.getString(7)));
                    listBeans.set_status(Utils.ConvertNull(cursor1.getString(8)));
                    // _id is what the chemist task uses to mark this row '1' or '0' after the
                    // server replies.
                    listBeans.set_id(Utils.ConvertNull(cursor1.getString(9)));
                    listBeans.set_fromAreaID(Utils.ConvertNull(cursor1.getString(10)));
                    listBeans.setChemistStockistName(Utils.ConvertNull(cursor1.getString(11)));
                    listBeans.set_isGiftIssueSampleChecked(Utils.ConvertNull(cursor1.getString(12)));
                    listBeans.set_DistributeProductIDArray(Utils.ConvertNull(cursor1.getString(13)));
                    listBeans.set_DistributeProductQuantityArray(Utils.ConvertNull(cursor1.getString(14)));
                    listBeans.set_GiftProductIDArray(Utils.ConvertNull(cursor1.getString(15)));
                    listBeans.set_GiftQuantityArray(Utils.ConvertNull(cursor1.getString(16)));
                    listBeans.setRemark(Utils.ConvertNull(cursor1.getString(17)));
                    listBeans.set_IsPOBEntryDetails(Utils.ConvertNull(cursor1.getString(18)));
                    listBeans.set_rbtnPOB(Utils.ConvertNull(cursor1.getString(19)));
                    listBeans.set_rbtnProduct(Utils.ConvertNull(cursor1.getString(20)));
                    listBeans.set_radQtnRate(Utils.ConvertNull(cursor1.getString(21)));
                    listBeans.set_rptDirectProductArray(Utils.ConvertNull(cursor1.getString(22)));
                    listBeans.set_rptDirectQtyArray(Utils.ConvertNull(cursor1.getString(23)));
                    listBeans.set_rptDirectAmountArray(Utils.ConvertNull(cursor1.getString(24)));
                    listBeans.set_LumsumProductIDArray(Utils.ConvertNull(cursor1.getString(25)));
                    listBeans.set_LumsumAmount(Utils.ConvertNull(cursor1.getString(26)));
                    listBeans.set_mrId(Utils.ConvertNull(cursor1.getString(27)));
                    listBeans.set_GeofencingRemark(Utils.ConvertNull(cursor1.getString(28)));
                    listBeans.set_POBCod(Utils.ConvertNull(cursor1.getString(29)));
                    listBeans.set_POBCredit(Utils.ConvertNull(cursor1.getString(30)));
                    submitArrayChemist.add(listBeans);

                } while (cursor1.moveToNext());
            }
            cursor1.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same column list and index mapping as getLocalChemistDCR, but read from
     * tbl_MgrstockistDcrLocalSync1 into submitArrayStockist. The two stages share one model type
     * and one web call, and differ only in a flag the tasks pass.
     */
    private void getLocalStockistDCR() {

        try {
            // Cleared first so that a reload at the chemist-to-stockist hand-over keeps no rows
            // from an earlier run.
            submitArrayStockist.clear();

            Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("SELECT "
                    + "_CompanyID,"
                    + "_MgrID,"
                    + "_DCRDate,"
                    + "_TrackAddress,"
                    + "_toAreaID,"
                    + "_chemistId,"
                    + "_order,"
                    + "_value,"
                    + "_status,"
                    + "_id,"
                    + "_fromAreaID,"
                    + "_chemistName,"
                    + "_isGiftIssueSampleChecked,"
                    + "_DistributeProductIDArray,"
                    + "_DistributeProductQuantityArray,"
                    + "_GiftProductIDArray,"
                    + "_GiftQuantityArray,"
                    + "_Remark,"
                    + "_IsPOBEntryDetails,"
                    + "_rbtnPOB,"
                    + "_rbtnProduct,"
                    + "_radQtnRate,"
                    + "_rptDirectProductArray, "
                    + "_rptDirectQtyArray, "
                    + "_rptDirectAmountArray,"
                    + "_LumsumProductIDArray,"
                    + "_LumsumAmount,"
                    + "_MRId,"
                    + "_geofencingRemark,"
                    + "_POBCod,"
                    + "_POBCredit"
                    + " FROM tbl_MgrstockistDcrLocalSync1 where _status='0' OR _status='2'");
            // With no rows the list stays empty, and the stage after chemists then moves straight
            // on to doctors.
            if (cursor1.moveToFirst()) {
                do {
                    ManagerSubmitChemistModel listBeans = new ManagerSubmitChemistModel();
                    listBeans.set_CompanyID(Utils.ConvertNull(cursor1.getString(0)));
                    listBeans.set_MgrID(Utils.ConvertNull(cursor1.getString(1)));
                    listBeans.set_DCRDate(Utils.ConvertNull(cursor1.getString(2)));
                    listBeans.set_TrackAddress(Utils.ConvertNull(cursor1.getString(3)));
                    listBeans.set_toAreaID(Utils.ConvertNull(cursor1.getString(4)));
                    listBeans.set_chemistId(Utils.ConvertNull(cursor1.getString(5)));
                    listBeans.set_order(Utils.ConvertNull(cursor1.getString(6)));
                    listBeans.set_value(Utils.ConvertNull(cursor1.getString(7)));
                    listBeans.set_status(Utils.ConvertNull(cursor1.getString(8)));
                    listBeans.set_id(Utils.ConvertNull(cursor1.getString(9)));
                    listBeans.set_fromAreaID(Utils.ConvertNull(cursor1.getString(10)));
                    listBeans.setChemistStockistName(Utils.ConvertNull(cursor1.getString(11)));
                    listBeans.set_isGiftIssueSampleChecked(Utils.ConvertNull(cursor1.getString(12)));
                    listBeans.set_DistributeProductIDArray(Utils.ConvertNull(cursor1.getString(13)));
                    listBeans.set_DistributeProductQuantityArray(Utils.ConvertNull(cursor1.getString(14)));
                    listBeans.set_GiftProductIDArray(Utils.ConvertNull(cursor1.getString(15)));
                    listBeans.set_GiftQuantityArray(Utils.ConvertNull(cursor1.getString(16)));
                    listBeans.setRemark(Utils.ConvertNull(cursor1.getString(17)));
                    listBeans.set_IsPOBEntryDetails(Utils.ConvertNull(cursor1.getString(18)));
                    listBeans.set_rbtnPOB(Utils.ConvertNull(cursor1.getString(19)));
                    listBeans.set_rbtnProduct(Utils.ConvertNull(cursor1.getString(20)));
                    listBeans.set_radQtnRate(Utils.ConvertNull(cursor1.getString(21)));
                    listBeans.set_rptDirectProductArray(Utils.ConvertNull(cursor1.getString(22)));
                    listBeans.set_rptDirectQtyArray(Utils.ConvertNull(cursor1.getString(23)));
                    listBeans.set_rptDirectAmountArray(Utils.ConvertNull(cursor1.getString(24)));
                    listBeans.set_LumsumProductIDArray(Utils.ConvertNull(cursor1.getString(25)));
                    listBeans.set_LumsumAmount(Utils.ConvertNull(cursor1.getString(26)));
                    listBeans.set_mrId(Utils.ConvertNull(cursor1.getString(27)));
                    listBeans.set_GeofencingRemark(Utils.ConvertNull(cursor1.getString(28)));
                    listBeans.set_POBCod(Utils.ConvertNull(cursor1.getString(29)));
                    listBeans.set_POBCredit(Utils.ConvertNull(cursor1.getString(30)));
                    submitArrayStockist.add(listBeans);
                } while (cursor1.moveToNext());

            }

            cursor1.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each time the menu comes to the front, this marks it visible, refreshes the server date used
     * by the DCR age check, and relabels the three DCR tiles from the dynamic-label table.
     */
    @Override
    protected void onStart() {
        super.onStart();

        isActivityVisible = true;

        if (Utils.connectingToInternet(this)) {

            // Stores currentServerDate in preferences for the submit tasks. It runs
            // asynchronously, so a logout started right away may still see the date stored by an
            // earlier run.
            new getServerDateTime().executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR);

        }  else {
            new SweetAlertDialog(Manager_Menu.this, SweetAlertDialog.WARNING_TYPE)
                    .setContentText(
                            "Internet Not available!")
                    .setConfirmText("Ok")
                    .setConfirmClickListener(
                            sweetAlertDialog -> sweetAlertDialog
                                    .dismissWithAnimation());

        }
        try {

            // Copies each Label/ChangedLabelName pair into preferences, with the label as the key,
            // so the tile captions below read the renamed text. A row ("Doctor", "Physician")
            // makes the first tile read "Physician DCR"; with no such row it reads " DCR".
            Cursor cursor = MargApp.getInstance().getDataBase()
                    .getAll("SELECT Label,ChangedLabelName from tbl_managerdynamiclevel");
            if (cursor.moveToFirst()) {
                do {
                    String _id = cursor.getString(0);
                    String changedLavelName = cursor.getString(1);
                    // A null ChangedLabelName throws here, and the catch below then ends the copy,
                    // leaving later rows unsaved.
                    MargApp.getInstance().savePreferences(_id, changedLavelName.toString());
                } while (cursor.moveToNext());
            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The keys "Doctor", "Chemist" and "Stokist" must match the stored Label values exactly,
        // spelling included.
        doctorDCR.setText(MargApp.getInstance().getPreferences("Doctor", "")+" DCR");
        chemistDCR.setText(MargApp.getInstance().getPreferences("Chemist", "")+" DCR");
        stockistDCR.setText(MargApp.getInstance().getPreferences("Stokist", "")+" DCR");


    }

    /**
     * Ends the session locally: stops the location alarm, resets session preferences, deletes the
     * MargSfa database and cancels two stored notifications, then opens LoginActivity and
     * finishes. Within this class it is called only after SendDeviceIdDummyAndLogout gets a reply,
     * and that task runs only after the pending DCR rows have been offered to the server.
     */
    public void logOut() {

        // Runs first, while this instance still holds the PendingIntent set by startLocationTrack.
        // If that never ran on this instance, no alarm is cancelled.
        cancelAlarm();

        MargApp.getInstance().savePreferencesLogout("logout", "1");
        // The report sync time, the stored mime type and path, and last_datetime are emptied too,
        // so the next session starts without them.
        MargApp.getInstance().savePreferences("LastSyncOfReport", "");

        MargApp.getInstance().savePreferences("mime_type", "");
        MargApp.getInstance().savePreferences("path", "");

        // The stored coordinates are reset to "0" rather than emptied.
        MargApp.getInstance().savePreferences("Lat", "0");
        MargApp.getInstance().savePreferences("Lng", "0");

        // Emptying this locks the menu tiles again: onClick refuses them until a new full sync
        // records a time.
        MargApp.getInstance().savePreferences("last_date_time_multi_sync", "");

        // Static flag on LocationService, reset so that the next session starts with it false.
        LocationService.mInitialTrack = false;

        MargApp.getInstance().savePreferences("last_datetime", "");

        clearAll();

        // Deletes the database file named "MargSfa". Every local table goes with it, including any
        // unsent DCR rows, which is why the upload chain runs before this point.
        getApplicationContext().deleteDatabase("MargSfa");

        MargApp.getInstance().setDataBaseNullOnLogout();

        // The ids are stored as text. An empty or non-numeric value makes parseInt throw, the
        // catch prints it, and that notification is left alone. The two cancels have separate try
        // blocks, so a bad first id does not stop the second.
        String notificationId = MargApp.getInstance().getPreferences("notification_id_1", "");
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            notificationManager.cancel(Integer.parseInt(notificationId));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String notificationId2 = MargApp.getInstance().getPreferences("notification_id_2", "");
        try {
            notificationManager.cancel(Integer.parseInt(notificationId2));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // LoginActivity is started before finish, so the user lands on the login screen instead of
        // leaving the app.
        startActivity(new Intent(Manager_Menu.this, LoginActivity.class));
        finish();
    }

    /**
     * Empties the calendar date and area last chosen on the doctor, chemist and stockist screens.
     * logOut calls it, and so does onResume when the stored sync day differs from today.
     */
    public void clearAll() {


        MargApp.getInstance().savePreferences("SelectedCalDateDoctor", "");
        MargApp.getInstance().savePreferences("SelectedAreaIdDoctor", "");
        MargApp.getInstance().savePreferences("SelectedDivertOrAdditionalDoctor", "");
        MargApp.getInstance().savePreferences("SelectedCalDateChemist", "");
        MargApp.getInstance().savePreferences("SelectedAreaIdChemist", "");
        MargApp.getInstance().savePreferences("SelectedCalDateStockist", "");
        MargApp.getInstance().savePreferences("SelectedAreaIdStockist", "");

    }

    /**
     * Arms a repeating RTC_WAKEUP alarm that broadcasts "LocationTrackAction" to AlarmReceiver
     * with user_type "manager". Request code 0 with FLAG_UPDATE_CURRENT reuses the same
     * PendingIntent, and AlarmManager replaces an alarm already set for that PendingIntent.
     * Repeated calls from onResume therefore re-arm one alarm instead of stacking several.
     */
    public void startLocationTrack() {

        Intent intent = new Intent(this, AlarmReceiver.class);
        intent.setAction("LocationTrackAction");
        intent.putExtra("user_type", "manager");
        pendingIntent = PendingIntent.getBroadcast(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        // The alarm first fires immediately, then every 300000 ms, which is 5 minutes.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis(), 300000, pendingIntent);
    }

    /**
     * Only has an effect after startLocationTrack has run on this instance, since that is the only
     * place alarmManager and pendingIntent are set.
     */
    public void cancelAlarm() {

        if (alarmManager != null)
            alarmManager.cancel(pendingIntent);

    }

    /**
     * Online, asks for confirmation and then starts the sync chain: the non-cancelable syncing
     * dialog, a login-data refresh, and the first getmultipleData page. Offline, it only shows a
     * warning.
     */
    private void syncClick() {

        if (Utils.haveInternet(Manager_Menu.this)) {
            // This confirmation uses a platform AlertDialog rather than SweetAlertDialog, and it
            // is cancelable, so back dismisses it without syncing.
            AlertDialog.Builder builder = new AlertDialog.Builder(Manager_Menu.this);
            builder.setMessage("Are you sure you want to sync all data, It will take some time.")
                    .setCancelable(true)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {

                            // Shown before the task starts, so the chain's onPostExecute steps
                            // find it showing and can dismiss it.
                            syncDialog = showSyncingDialog();
                            // Reset so that a sync the user closed early last time does not stop
                            // this one after its first page.
                            cancelSync = false;
                            // Started alongside the page chain; nothing in this class waits for it
                            // to finish.
                            new UpdateLoginData().fetchLoginDataAndSave(null, null, false);

                            // An empty MR id means a full sync, and page "0" makes each list wipe
                            // its table before inserting. Later pages pass 1, 2 and so on, and
                            // append.
                            new getmultipleData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "", "0");

                        }
                    })
                    .setNegativeButton(" No ", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            dialog.cancel();

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();

        } else {
            new SweetAlertDialog(Manager_Menu.this, SweetAlertDialog.WARNING_TYPE)
                    .setContentText(
                            "Internet Not available!")
                    .setConfirmText("Ok")
                    .setConfirmClickListener(sweetAlertDialog -> sweetAlertDialog
                            .dismissWithAnimation()).show();

        }
    }

    ImageView ivToken;

    /**
     * Sync and the token icon are always available; every other tile first needs a stored
     * multi-sync time. The tile checks are separate ifs rather than else-ifs, but a view matches
     * at most one of them.
     */
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {

        if (v == rl_sync) {

            syncClick();

        } else if (v == ivToken) {

            // The ids here come from UtilsManager, not from the fields that calltoGetUserId fills.
            String userId = UtilsManager.calltoGetUserId(Manager_Menu.this);
            String companyId = UtilsManager.calltogetCompanyId(Manager_Menu.this);

            Intent intentToken = new Intent(Manager_Menu.this, TokenSubmitActivity.class);

            // The token screen opens with user type "2" and with the id and problem fields empty.
            intentToken.putExtra("user_type", "2");
            intentToken.putExtra("comp_id", companyId);
            intentToken.putExtra("user_id", userId);
            intentToken.putExtra("id", "");
            intentToken.putExtra("problem_type", "");
            intentToken.putExtra("problem_on", "");
            intentToken.putExtra("prob_desc", "");

            startActivity(intentToken);

        } else {
            // Empty until a sync chain completes, and logOut clears it again. After a fresh login,
            // every gated tile therefore shows the sync_data toast until the user syncs.
            String lastMultiSyncDate = MargApp.getInstance()
                    .getPreferences("last_date_time_multi_sync", "");

            if (lastMultiSyncDate.isEmpty()) {
                Toast msg = Toast.makeText(Manager_Menu.this, R.string.sync_data,
                        Toast.LENGTH_SHORT);
                msg.setGravity(Gravity.CENTER, 0, 0);
                msg.show();

                return;
            }

            if (v == lv_doctor_dcr) {
                // The doctor DCR screen receives only the fromWhere extra.
                Intent intent = new Intent(Manager_Menu.this, ManagerDoctorDCRActivity.class);
                intent.putExtra("fromWhere", "Menu");
                startActivity(intent);
            }

            if (v == lv_chemist_dcr) {
                Intent intent = new Intent(Manager_Menu.this, ManagerChemistDCRActivity.class);
                // The isAllCheck preference is reset to "f" before the chemist and stockist
                // screens open.
                MargApp.getInstance().savePreferences("isAllCheck", "f");
                intent.putExtra("fromWhere", "Menu");
                startActivity(intent);
            }

            if (v == lv_stockist) {
                Intent intent = new Intent(Manager_Menu.this, ManagerStockistDCR.class);
                // The stockist screen gets the ids and settings loaded by calltoGetUserId; they
                // are empty strings if that query found no rows.
                intent.putExtra("company_id", global_companyId);
                intent.putExtra("manager_id", global_manager_id);
                intent.putExtra("dcr_valid_days", mDcrValidDays);
                intent.putExtra("gps_tracking", gpsTracking);
                MargApp.getInstance().savePreferences("isAllCheck", "f");
                intent.putExtra("fromWhere", "Menu");
                startActivity(intent);
            }
            if (v == lv_extra_activity) {
                Intent intent = new Intent(Manager_Menu.this, Manager_ExtraactivityDcr.class);
                intent.putExtra("manager_id", global_manager_id);
                intent.putExtra("fromWhere", "Menu");
                startActivity(intent);
            }
            if (v == lv_expense) {
                Intent intent = new Intent(Manager_Menu.this, ManagerExpenseDCRActivity.class);
                intent.putExtra("manager_id", global_manager_id);
                intent.putExtra("fromWhere", "Menu");
                startActivity(intent);
            }

            if (v == lv_reports) {
                // The report and tour-program screens open with no extras.
                startActivity(new Intent(Manager_Menu.this, ManagerReportActivity.class));

            }

            if (v == lv_approval) {

                Intent intent = new Intent(Manager_Menu.this,
                        Approval_Fragmeent_Activity.class);
                intent.putExtra("managerId", global_manager_id);
                intent.putExtra("companyId", global_companyId);
                startActivity(intent);
            }
            if(v == lv_tour_program){
                startActivity(new Intent(Manager_Menu.this,ManagerTourProgramActivity.class));
            }
        }

    }

    /**
     * Shows the admin heading and message as HTML in an untitled dialog with a transparent window
     * background. The close icon dismisses it, and so does back, because the dialog is cancelable.
     */
    public void showAdminMessageDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.admin_message_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // tv_message and tv_heading are fields reassigned on every call, so they always refer to
        // the most recent dialog.
        tv_message = (TextView) dialog.findViewById(R.id.tv_message);
        tv_heading = (TextView) dialog.findViewById(R.id.tv_heading);
        try {
            // If rendering throws, the trace is printed and the dialog still opens with whatever
            // text was set.
            tv_message.setText(Html.fromHtml(mAdminMessage));
            tv_heading.setText(Html.fromHtml(mMessageHeading));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_crose_dialog);
        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Checks with the Google Play services settings client whether a high-accuracy location
     * request can be met. When the check needs resolution, the system dialog opens and its answer
     * arrives in onActivityResult with REQUEST_CHECK_SETTINGS. Success and other failure codes are
     * not acted on here. The fine-location permission request with code 11 is issued right away,
     * without waiting for the check.
     */
    public void switchOnGps() {
        LocationRequest locRequest = new LocationRequest()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder =
                new LocationSettingsRequest.Builder()
                        .addLocationRequest(locRequest);

        SettingsClient settingsClient = LocationServices.getSettingsClient(this);

        settingsClient.checkLocationSettings(builder.build())
                .addOnCompleteListener(task -> {
                    try {
                        LocationSettingsResponse response =
                                task.getResult(ApiException.class);
                    } catch (ApiException exception) {
                        // Only RESOLUTION_REQUIRED is handled; any other status code ends here
                        // with no prompt.
                        switch (exception.getStatusCode()) {
                            case LocationSettingsStatusCodes
                                    .RESOLUTION_REQUIRED:

                                // Cast to a resolvable exception.
                                ResolvableApiException resolvable = (ResolvableApiException) exception;
                                try {
                                    // Show the dialog by calling
                                    // startResolutionForResult()
                                    resolvable.startResolutionForResult(Manager_Menu.this,
                                            REQUEST_CHECK_SETTINGS);
                                } catch (IntentSender.SendIntentException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                });
        // Issued right after the settings check is started, so the permission prompt and the
        // settings dialog can both appear.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 11);
    }

    /**
     * Applies the GPS rule, re-arms the location alarm, clears saved selections on a new day,
     * checks the app version and restarts uploads of pending product images.
     */
    @Override
    protected void onResume() {
        super.onResume();

        LocationManager locationManager = (LocationManager)
                getSystemService(Context.LOCATION_SERVICE);

        mGpsLiveTrackingStatus = MargApp.getInstance().getPreferences("GPSMRLiveTracking", "");

        // Three cases. Tracking required with GPS off prompts once. Tracking required with GPS on
        // arms the alarm while no prompt is pending. Tracking not required arms the alarm once,
        // until onStop clears the flag.
        if (mGpsLiveTrackingStatus.equals("1")) {

            // mGpsOnFlag stays true until onStop or the delayed task in onActivityResult clears
            // it, so returning from the settings dialog does not prompt again.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                if (!mGpsOnFlag) {
                    switchOnGps();
                    mGpsOnFlag = true;
                }
            } else if (!mGpsOnFlag && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                startLocationTrack();
                // gps_status "1" is also written by the delayed task after the user accepts the
                // GPS dialog.
                MargApp.getInstance().savePreferences("gps_status", "1");
            }

        } else {
            if (!mGpsOnFlag) {
                startLocationTrack();
                mGpsOnFlag = true;
            }
        }
        try {
            // tbl_AppSyncTime holds the day of the last app sync. When it differs from
            // Utils.getCurrentDatechange1, the calendar and area choices saved on an earlier day
            // are dropped.
            Cursor cursor1 = MargApp.getInstance().getDataBase()
                    .getAll("SELECT lastSyncDate FROM tbl_AppSyncTime");
            if (cursor1.moveToFirst()) {
                do {
                    try {
                        String lastSyncDate = cursor1.getString(0);
                        if (!(lastSyncDate).equalsIgnoreCase(Utils.getCurrentDatechange1())) {
                            clearAll();

                            Utils.haveInternet(Manager_Menu.this);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor1 != null) {
                            cursor1.close();
                        }
                    }
                } while (cursor1.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs on every resume with network, so the forced update dialog reappears each time the
        // menu returns to the front while the server still asks for an update.
        if (Utils.haveInternet(this)) {
            new checkVersionStatusNew().executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR);
        }

        // Checks the network itself and does nothing when tbl_ProductImageDetails is empty.
        upLoadDataAllProduct();
    }

    /**
     * Returns true when tbl_CategorySync has at least 7 rows. Each successful sync page passes
     * seven category names to calltoStoreintoDatabase, which updates a name already present
     * instead of adding a row, so one successful page is enough. A new database with 0 rows, or a
     * failing query, gives false.
     */
    private boolean calltoCheckSyncStatus() {
        boolean status = false;
        try {
            Cursor cursor = MargApp
                    .getInstance()
                    .getDataBase()
                    .getAll("SELECT categoryName,lastSyncDate from tbl_CategorySync");

            int count = cursor.getCount();
            if (count >= 7) {
                status = true;
            } else {
                status = false;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return status;
    }

    /**
     * Asks before leaving. Yes finishes the menu with the right-slide transition; No just closes
     * the confirmation.
     */
    @SuppressLint("ResourceType")
    public void onBackPressed() {

        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText("Do you want to exit ?")
                .setCancelText("No").setConfirmText("Yes")
                .setCancelClickListener(SweetAlertDialog::cancel)
                .showCancelButton(true).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        Manager_Menu.this.overridePendingTransition(R.anim.trans_right_in,
                                R.anim.trans_right_out);
                        finish();
                    }
                }).show();
    }

    // Prompt for GPS
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_CHECK_SETTINGS is handled. OK starts tracking after a delay. Cancel with
        // GPS still off records gps_status "0" and closes the menu, so the user cannot stay on it
        // without GPS.
        try {
            final LocationSettingsStates states = LocationSettingsStates.fromIntent(data);

            switch (requestCode) {
                case REQUEST_CHECK_SETTINGS:
                    switch (resultCode) {
                        case RESULT_OK:

                            // Start getting location
                            Timer timer = new Timer();
                            // The Timer runs this task once, after 60 * 1000 ms (60 seconds), on
                            // its own thread. The task arms the alarm, clears mGpsOnFlag so the
                            // next resume checks GPS again, and records gps_status "1".
                            TimerTask task = new TimerTask() {
                                @Override
                                public void run() {
                                    startLocationTrack();
                                    mGpsOnFlag = false;
                                    MargApp.getInstance().savePreferences("gps_status", "1");
                                }
                            };
                            timer.schedule(task, 60 * 1000);
                            break;
                        case RESULT_CANCELED:
                            LocationManager locationManager = (LocationManager)
                                    getSystemService(Context.LOCATION_SERVICE);
                            // Cancel does not close the menu if GPS was turned on some other way
                            // in the meantime.
                            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                MargApp.getInstance().savePreferences("gps_status", "0");
                                finish();
                            }
                            break;
                        default:
                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears the visible flag and mGpsOnFlag so the next onResume checks GPS from scratch, and
     * closes the shared progress dialog if it is still up.
     */
    @Override
    protected void onStop() {
        super.onStop();

        isActivityVisible = false;

        mGpsOnFlag = false;

        if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
            mSweetAlertDialog.dismiss();
        }
    }

    /**
     * Receives the updates registered in onCreate and keeps only the latest fix. The provider
     * callbacks are empty, so a disabled provider leaves the last values in place.
     */
    class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location loc) {

            myLatitude = loc.getLatitude();
            myLongitude = loc.getLongitude();

            mLatitude = String.valueOf(myLatitude);
            mLongitude = String.valueOf(myLongitude);

            // The address is looked up through Utils.getAddress1 inside the callback. Each update
            // overwrites these fields, so the sign-out call sends whichever fix arrived last.
            mAddress = Utils.getAddress1(Double.valueOf(mLatitude), Double.valueOf(mLongitude),
                    Manager_Menu.this.getApplicationContext());
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status,
                                    Bundle extras) {
        }

    }

    /**
     * Runs three queries in order and stores the results in fields: company id, manager id, DCR
     * valid days and GPS tracking from tbl_userdetail_manager, then the admin message and heading,
     * then the username. It returns the manager id. It is called from onCreate and also from
     * several doInBackground methods, so these fields are written from worker threads too.
     */
    public String calltoGetUserId() {

        Cursor cursor = null;

        try {
            cursor = MargApp.getInstance().getDataBase().getAll("SELECT CompanyID,UserID,DCRValiddays,GpsTracking FROM tbl_userdetail_manager");

            // With several rows the loop keeps the last row's values. An empty table leaves the
            // earlier values, which start as empty strings.
            if (cursor.moveToFirst()) {
                do {

                    // UserID is cursor index 1 and CompanyID index 0, following the SELECT order.
                    global_manager_id = cursor.getString(1);
                    global_companyId = cursor.getString(0);
                    mDcrValidDays = cursor.getString(2);
                    gpsTracking = cursor.getString(3);

                } while (cursor.moveToNext());
            }

            if (cursor != null) {
                cursor.close();
            }

            // If an earlier query throws, the later ones are skipped, and the catch leaves those
            // fields as they were.
            cursor = MargApp.getInstance().getDataBase()
                    .getAll("SELECT message,heading from tbl_Admin_Message");
            if (cursor.moveToFirst()) {
                do {
                    mAdminMessage = cursor
                            .getString(0);
                    mMessageHeading = cursor
                            .getString(1);
                } while (cursor.moveToNext());
            }
            cursor.close();

            cursor = MargApp.getInstance().getDataBase()
                    .getAll("SELECT username from tbl_userdetails");
            // Only the first username row is read.
            if (cursor.moveToFirst()) {
                username = cursor.getString(0);
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing again in finally covers the exception path; on the normal path each cursor
            // has already been closed.
            if (cursor != null) {
                cursor.close();
            }
        }

        return global_manager_id;
    }

    /**
     * Returns CompanyID from the last row of tbl_userdetail_manager, or null when the table is
     * empty or the query throws. Unlike calltoGetUserId, it changes no fields.
     */
    private String calltogetCompanyId() {
        String companyId = null;
        Cursor cursor = null;
        try {
            cursor = MargApp.getInstance().getDataBase().getAll("SELECT CompanyID from tbl_userdetail_manager");
            if (cursor.moveToFirst()) {
                do {
                    companyId = cursor.getString(0);
                } while (cursor.moveToNext());
            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return companyId;
    }

    /**
     * Function for UPDATE DIALOG FOR FORCE UPDATE FOR APP VERSION CHECK
     */
    public void showVersionUpdateDialogForce() {

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button exists and the dialog is not cancelable, so the only
                // way out is OK, which opens the app's store page and finishes the menu.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        Uri uri = Uri.parse("market://details?id=sfa.marg.com.margnewsfa");
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        finish();
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Please update the app from playstore.")
                .setPositiveButton("OK", dialogClickListener).setCancelable(false).show();
    }

    /**
     * Starts the product-image upload chain with the first uId found in tbl_ProductImageDetails,
     * behind a non-cancelable progress dialog. Each UploadDataAllProduct task sends one uId and,
     * on success, starts the next with a fresh query. The chain ends when the table is empty or an
     * upload fails.
     */
    private void upLoadDataAllProduct() {
        if (Utils.haveInternet(Manager_Menu.this)) {
            Cursor cursor = null;
            cursor = MargApp.getInstance().getDataBase()
                    .getAll("SELECT uId FROM tbl_ProductImageDetails");

            if (cursor.moveToFirst()) {

                // Assigning mSweetAlertDialog here replaces any dialog the logout chain had stored
                // in it; UploadDataAllProduct later dismisses whatever this field holds.
                mSweetAlertDialog = new SweetAlertDialog(Manager_Menu.this, SweetAlertDialog.PROGRESS_TYPE);
                mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                mSweetAlertDialog.setTitleText("Sending products...");
                mSweetAlertDialog.setCancelable(false);
                mSweetAlertDialog.show();

                // Only the first uId is read; the rest are reached through the chain.
                String id = cursor.getString(0);
                cursor.close();
                // Runs on the thread pool, so the upload does not wait behind other AsyncTasks on
                // the serial executor.
                new UploadDataAllProduct().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, id);
            }
        }
    }

    /**
     * Replaces productImageDetailsInfo with every tbl_ProductImageDetails row whose uId equals id.
     * It runs on the upload task's worker thread, and an exception leaves the list with the rows
     * read so far.
     */
    public void calltoLoadData(String id) {

        productImageDetailsInfo.clear();
        try {
            Cursor cursor = MargApp
                    .getInstance()
                    .getDataBase()
                    .getAll("SELECT uId,mrId,doctorId,imageId,beginDateTime,endDateTime,lat,lng,address,type FROM tbl_ProductImageDetails WHERE uId='" + id + "'");

            if (cursor.moveToFirst()) {
                do {
                    ProductImageDetailsModel listBeans = new ProductImageDetailsModel();
                    listBeans.setId(cursor.getString(0));
                    listBeans.setMrId(cursor.getString(1));
                    listBeans.setDoctorId(cursor.getString(2));
                    listBeans.setImageId(cursor.getString(3));
                    listBeans.setBeginDateTime(cursor.getString(4));
                    listBeans.setEndDateTime(cursor.getString(5));
                    listBeans.setLat(cursor.getString(6));
                    listBeans.setLng(cursor.getString(7));
                    listBeans.setAddress(cursor.getString(8));
                    listBeans.setType(cursor.getString(9));
                    productImageDetailsInfo.add(listBeans);

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Records the current time against each category name in tbl_CategorySync, formatted by
     * DateFormat's default date-time instance. A name that already has a row is updated; otherwise
     * one row is inserted. With the seven names passed after each sync page, the first page
     * inserts seven rows and later pages only update them.
     */
    private void calltoStoreintoDatabase(String... categoryNames) {
        try {
            for (int i = 0; i < categoryNames.length; i++) {
                String itemName = categoryNames[i];
                Cursor cursor1 = MargApp
                        .getInstance()
                        .getDataBase()
                        .getAll("SELECT _id FROM tbl_CategorySync WHERE categoryName='"
                                + itemName + "'");
                // If the name already has several rows, each of them is updated with the same
                // time.
                if (cursor1.moveToFirst()) {
                    do {
                        try {
                            String sid = cursor1.getString(0);
                            String currentDateandTime = DateFormat
                                    .getDateTimeInstance().format(new Date());
                            ContentValues values = new ContentValues();
                            values.put("categoryName", itemName);
                            values.put("lastSyncDate",
                                    currentDateandTime);
                            MargApp.getInstance().getDataBase().update("tbl_CategorySync", values,
                                    "_id", "'" + sid + "'", "sd", true);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } while (cursor1.moveToNext());
                } else {
                    try {

                        String currentDateandTime = DateFormat
                                .getDateTimeInstance().format(new Date());

                        ContentValues values = new ContentValues();
                        values.put("categoryName", itemName);
                        values.put("lastSyncDate", currentDateandTime);

                        // A name not yet present gets one new row with the same timestamp format.
                        MargApp.getInstance().getDataBase().insert("tbl_CategorySync", values);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The cursor is closed for each name. An exception inside the inner tries does not
                // stop the other names, but one thrown by the query itself ends the loop.
                cursor1.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the non-cancelable syncing dialog, which back presses cannot dismiss, so the close
     * icon is the user's only exit. The caller keeps the returned dialog in syncDialog.
     */
    private Dialog showSyncingDialog() {
        final Dialog dialog = new Dialog(Manager_Menu.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.progress_dialog_layout);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Close button cancels the sync
        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_crose_dialog);
        iv_close.setOnClickListener(view -> {
            dialog.dismiss();
            cancelSync = true;
        });

        dialog.show();

        return dialog;
    }

    /**
     * Fetches the server date-time. It stores currentServerDate, converted by
     * Utils.getCurrentServerDate1, and currentServerTime, the raw Dt_time value. When no reply
     * arrives nothing is stored, so the DCR age check keeps using the previous date.
     */
    public class getServerDateTime extends
            AsyncTask<String, String, CombineDataSet> {

        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask runs the two in that
         * order, so no extra locking is used.
         */
        String mServerResponse = "No";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CombineDataSet doInBackground(String... arg) {

            CombineDataSet responseObj = WebServices.getCurrentDateTime();

            if (responseObj == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";

            }

            return responseObj;
        }

        @Override
        protected void onPostExecute(CombineDataSet answer) {
            if (mServerResponse.equalsIgnoreCase("No")) {

                return;

            } else {

                // answer cannot be null on this path, since "Yes" is set only for a non-null
                // reply.
                JSONObject jsonobject = answer.getJosnObj();

                try {
                    // A reply without Dt_time throws JSONException here, and neither preference
                    // changes.
                    String jsonPresent = jsonobject.getString("Dt_time");

                    String currentDate = Utils.getCurrentServerDate1(jsonPresent);
                    MargApp.getInstance().savePreferences("currentServerDate", currentDate);
                    MargApp.getInstance().savePreferences("currentServerTime", jsonobject.getString("Dt_time"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
    }

    /**
     * Sends mVersionCode to the server. When the reply's IsUpdate is "1" or "2" it shows the
     * forced update dialog; both values lead to the same dialog. Any other value, including a
     * missing key, does nothing.
     */
    public class checkVersionStatusNew extends AsyncTask<String, String, CombineDataSet> {

        String mServerResponse = "No";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CombineDataSet doInBackground(String... arg) {

            CombineDataSet responseObj = WebServices.checkVersionStatusNew(String.valueOf(mVersionCode));

            if (responseObj == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";

            }

            return responseObj;
        }

        @Override
        protected void onPostExecute(CombineDataSet answer) {

            // The reply can arrive after the menu was destroyed, and showing a dialog then would
            // use a dead activity, so the result is dropped.
            if (Manager_Menu.this.isDestroyed()) {

                return;
            }

            if (mServerResponse.equalsIgnoreCase("No")) {

                return;

            } else {
                try {

                    Log.e("App Update ", " result >>>>>  " + new Gson().toJson(answer) + " ");

                    // optString returns "" for a missing key, so a reply without IsUpdate matches
                    // neither branch.
                    if (answer.getJosnObj().optString("IsUpdate").equalsIgnoreCase("1")) {

                        showVersionUpdateDialogForce();

                    } else if (answer.getJosnObj().optString("IsUpdate").equalsIgnoreCase("2")) {

                        showVersionUpdateDialogForce();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reports a sign-in or sign-out to the server. Its arguments are sign-in time, sign-out time
     * and status, and the logout flow passes "", the current 24-hour time and "1". The latest
     * location fields are sent as they stand, empty if no fix has arrived.
     */
    public class UpdateLoginLogoutStatus extends
            AsyncTask<String, String, CombineDataSet> {

        String mServerResponse = "No";
        String mSignInTime = "";
        String mSignOutTime = "";
        String mStatus = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CombineDataSet doInBackground(String... arg) {

            mSignInTime = arg[0];
            mSignOutTime = arg[1];
            mStatus = arg[2];

            // Called on the worker thread, so calltoGetUserId's field writes happen off the main
            // thread here.
            String UserId = calltoGetUserId();
            String companyId = calltogetCompanyId();

            CombineDataSet responseObj = WebServices.userSignInSignOut(companyId, UserId,
                    mLatitude, mLongitude, mAddress, mSignInTime, mSignOutTime, mStatus);

            if (responseObj == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";

            }

            return responseObj;
        }

        @Override
        protected void onPostExecute(CombineDataSet answer) {

            // A failure dialog appears in every case, logout included. The only caller in this
            // class sets isLogout first, so a successful logout report shows nothing.
            if (mServerResponse.equalsIgnoreCase("No")) {
                new SweetAlertDialog(Manager_Menu.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(
                                "Server is not reponding / Internet connectivity Issue")
                        .show();
            } else {

                if (!isLogout) {
                    if (answer.getStatus()
                            .equalsIgnoreCase("Sucess")) {

                        Toast.makeText(Manager_Menu.this, "Sync Successful",
                                Toast.LENGTH_LONG).show();

                    } else {
                        Toast.makeText(Manager_Menu.this, answer.getMessage(),
                                Toast.LENGTH_LONG).show();
                    }
                }
            }

        }
    }

    /**
     * Downloads one page of manager data and stores it list by list in local tables. The lists are
     * doctors, chemists, stockists, manager TP, next-month TP, MR TP, DCR entries, extra activity,
     * expenses, joint work and product schemes. Its arguments are the MR id, empty for a full
     * sync, and the page index. onPostExecute asks for another page while pages keep bringing
     * rows, then hands over to ManagerTpList.
     */
    public class getmultipleData extends AsyncTask<String, Integer, CombineDataSetManager> {
        String mServerResponse = "No";
        /**
         * Set true when DoctorList, ChemistList, StockistList, ManagerTPList, ManagerMRTPList or
         * ProductSchemeDetailList has rows. The other lists do not count, so a page that carries
         * only expenses ends paging.
         */
        boolean fetchMoreData = false;
        /**
         * The page index parsed from the second argument; onPostExecute adds one to it for the
         * next page.
         */
        int fetchIndex = 0;

        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected CombineDataSetManager doInBackground(String... arg) {
            // Both id helpers run here on the worker thread, and calltoGetUserId also refreshes
            // the admin message and username fields.
            String UserId = calltoGetUserId();

            String companyId = calltogetCompanyId();

            CombineDataSetManager answer = null;
            String Sync = "0";
            try {

                // Missing arguments fall back to page "0" and an empty MR id, which means the
                // first page of a full sync.
                if (arg != null && arg.length > 1) {

                    Sync = arg[1];

                }

                // A non-numeric page throws, and the outer catch leaves answer null, which
                // onPostExecute reports as a failure.
                fetchIndex = Integer.parseInt(Sync);

                String MR_Id = "";
                if (arg != null && arg.length > 0) {
                    MR_Id = arg[0];
                }

                CombineDataSetManager objLoginData = null;
                Log.e("2", "Apihit");
                // The MR id chooses between a full sync and an MR-specific sync. The page index is
                // sent as Sync and also controls the page-0 wipes below.
                objLoginData = WebServicesManager.MultiSyncOne(UserId, companyId, Sync, MR_Id);

                if (objLoginData == null) {
                    answer = null;

                    mServerResponse = "No";
                } else {
                    mServerResponse = "Yes";
                    Log.e("2",
                            "response");
                    try {
                        if (objLoginData.getStatus()
                                .equalsIgnoreCase("Sucess")) {
                            Log.e("1",
                                    "database insertion start");

                            try {


                                // The wrapper status and the JSON "Status" must both match
                                // "Sucess" for any list to be stored. Otherwise answer stays null,
                                // and onPostExecute treats the page as failed.
                                if (objLoginData.getJosnObj()
                                        .getString("Status")
                                        .equalsIgnoreCase("Sucess")) {

                                    try {
                                        JSONObject jsonObject = objLoginData
                                                .getJosnObj();

                                        // maxFetchIndex is an activity field, so the limit from
                                        // this reply also governs the check in onPostExecute. A
                                        // missing Index defaults to 10. A non-numeric Index throws
                                        // into the catch that wraps all the lists, so no list from
                                        // this page is stored, yet answer is still set further
                                        // down.
                                        maxFetchIndex = Integer.parseInt(jsonObject.optString("Index", "10"));

                                        JSONArray jsonLoginarray;

                                        // doctor list insert in table

                                        try {

                                            // getJSONArray throws if DoctorList is absent, which
                                            // lands in this block's catch; the later lists are
                                            // still tried.
                                            jsonLoginarray = jsonObject.getJSONArray("DoctorList");
                                            if (jsonLoginarray.length() > 0) {
                                                fetchMoreData = true;
                                                // The transaction is opened only when DoctorList has
                                                // rows, and the page-0 wipe happens inside it.
                                                MargApp.getInstance().getDataBase().beginTransaction();

                                                // The table is wiped only on page "0" of a full
                                                // sync, so page 0 replaces the table and later pages
                                                // append to it. With an MR id nothing is wiped;
                                                // instead each incoming row replaces its old copy by
                                                // key.
                                                if (MR_Id.isEmpty()) {
                                                    if (Sync.equalsIgnoreCase("0")) {
                                                        MargApp.getInstance().getDataBase()
                                                                .deleteAll("tbl_MgrDoctorList");
                                                    }
                                                }

                                                // Nineteen placeholders, of which 2 to 19 are bound.
                                                // Placeholder 1 is never bound, so after
                                                // clearBindings it is NULL. One compiled statement
                                                // is reused for every row.
                                                SQLiteStatement insertStmtPro = MargApp.getInstance().getDataBase().compileStatement(
                                                        "INSERT INTO tbl_MgrDoctorList VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");


                                                for (int i = 0; i < jsonLoginarray.length(); i++) {
                                                    JSONObject subobject = jsonLoginarray
                                                            .getJSONObject(i);
                                                    // clearBindings resets the values from the previous
                                                    // row, so nothing carries over.
                                                    insertStmtPro.clearBindings();

                                                    // Each value is trimmed and passed through
                                                    // Utils.replaceNull. getString throws when a key is
                                                    // missing, which ends this list in the catch and
                                                    // keeps the rows already inserted.
                                                    insertStmtPro.bindString(2,
                                                            Utils.replaceNull(subobject.getString("MRID").trim()));
                                                    insertStmtPro.bindString(3,
                                                            Utils.replaceNull(subobject.getString("StateID").trim()));
                                                    insertStmtPro.bindString(4,
                                                            Utils.replaceNull(subobject.getString("HeadQuaterID").trim()));
                                                    insertStmtPro.bindString(5,
                                                            Utils.replaceNull(subobject.getString("CityID").trim()));
                                                    insertStmtPro.bindString(6,
                                                            Utils.replaceNull(subobject.getString("AreaID").trim()));
                                                    insertStmtPro.bindString(7,
                                                            Utils.replaceNull(subobject.getString("DoctorID").trim()));
                                                    insertStmtPro.bindString(8,
                                                            Utils.replaceNull(subobject.getString("DName").trim()));
                                                    insertStmtPro.bindString(9,
                                                            Utils.replaceNull(subobject.getString("DEmail").trim()));
                                                    insertStmtPro.bindString(10,
                                                            Utils.replaceNull(subobject.getString("DAddress").trim()));
                                                    insertStmtPro.bindString(11,
                                                            Utils.replaceNull(subobject.getString("DDOB").trim()));
                                                    insertStmtPro.bindString(12,
                                                            Utils.replaceNull(subobject.getString("DMarital").trim()));
                                                    insertStmtPro.bindString(13,
                                                            Utils.replaceNull(subobject.getString("DSex").trim()));
                                                    insertStmtPro.bindString(14,
                                                            Utils.replaceNull(subobject.getString("DMob").trim()));
                                                    insertStmtPro.bindString(15,
                                                            Utils.replaceNull(subobject
                                                                    .getString("DContact")
                                                                    .trim()));
                                                    insertStmtPro.bindString(16,
                                                            Utils.replaceNull(subobject
                                                                    .getString("AreaName").trim()));
                                                    insertStmtPro.bindString(17,
                                                            Utils.replaceNull(subobject
                                                                    .getString("Lat").trim()));
                                                    insertStmtPro.bindString(18,
                                                            Utils.replaceNull(subobject
                                                                    .getString("Lng").trim()));

                                                    insertStmtPro.bindString(19,
                                                            Utils.replaceNull(subobject
                                                                    .getString("DDOA").trim()));

                                                    // With an MR id, the old row for this DoctorID is
                                                    // deleted before the insert, so syncing one MR again
                                                    // replaces rows instead of duplicating them.
                                                    if (!MR_Id.isEmpty()) {

                                                        MargApp.getInstance().getDataBase().deleteTable("DoctorID",
                                                                Utils.replaceNull(subobject.getString("DoctorID").trim()),
                                                                "tbl_MgrDoctorList");

                                                    }
                                                    MargApp.getInstance().getDataBase().batchInsertion(insertStmtPro);

                                                }
                                                // endTransaction is also called from the catch, so
                                                // the transaction opened above is ended on both
                                                // paths.
                                                MargApp.getInstance().getDataBase().endTransaction();
                                            }
                                        } catch (Exception e) {
                                            MargApp.getInstance().getDataBase().endTransaction();
                                            Log.d("Doctor list exception",
                                                    "");
                                        }

                                        try {

                                            jsonLoginarray = jsonObject
                                                    .getJSONArray("ChemistList");
                                            // Unlike the doctor list, the transaction and the
                                            // page-0 wipe happen before the emptiness check, so an
                                            // empty ChemistList on page 0 still clears
                                            // tbl_MgrChemistList.
                                            MargApp.getInstance().getDataBase().beginTransaction();

                                            if (MR_Id.isEmpty()) {

                                                if (Sync.equalsIgnoreCase("0")) {
                                                    MargApp.getInstance().getDataBase()
                                                            .deleteAll("tbl_MgrChemistList");
                                                }
                                            }

                                            // Fourteen placeholders: 2 to 14 are bound and 1 stays
                                            // NULL, as with doctors.
                                            SQLiteStatement insertStmtPro = MargApp
                                                    .getInstance()
                                                    .getDataBase()
                                                    .compileStatement(
                                                            "INSERT INTO tbl_MgrChemistList VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

                                            if (jsonLoginarray.length() > 0) {
                                                fetchMoreData = true;
                                            }
                                            for (int i = 0; i < jsonLoginarray
                                                    .length(); i++) {
                                                JSONObject subobject = jsonLoginarray
                                                        .getJSONObject(i);

                                                insertStmtPro.clearBindings();

                                                // MRID is stored without trim, unlike the other
                                                // chemist fields.
                                                insertStmtPro.bindString(2,
                                                        Utils.replaceNull(subobject
                                                                .getString("MRID")));
                                                insertStmtPro.bindString(3,
                                                        Utils.replaceNull(subobject
                                                                .getString("StateID")
                                                                .trim()));
                                                insertStmtPro.bindString(4,
                                                        Utils.replaceNull(subobject
                                                                .getString("HeadQuaterID")
                                                                .trim()));
                                                insertStmtPro.bindString(5,
                                                        Utils.replaceNull(subobject
                                                                .getString("CityID").trim()));
                                                insertStmtPro.bindString(6,
                                                        Utils.replaceNull(subobject
                                                                .getString("AreaID").trim()));
                                                insertStmtPro
                                                        .bindString(
                                                                7,
                                                                Utils.replaceNull(subobject
                                                                        .getString("ChemistID")
                                                                        .trim()));
                                                insertStmtPro
                                                        .bindString(
                                                                8,
                                                                Utils.replaceNull(subobject
                                                                        .getString("ChemistName")
                                                                        .trim()));
                                                insertStmtPro.bindString(9,
                                                        Utils.replaceNull(subobject
                                                                .getString("Address").trim()));
                                                insertStmtPro.bindString(10,
                                                        Utils.replaceNull(subobject
                                                                .getString("Mobile").trim()));
                                                insertStmtPro.bindString(11,
                                                        Utils.replaceNull(subobject
                                                                .getString("Contact").trim()));
                                                insertStmtPro.bindString(12,
                                                        Utils.replaceNull(subobject
                                                                .getString("Lat").trim()));
                                                insertStmtPro.bindString(13,
                                                        Utils.replaceNull(subobject
                                                                .getString("Lng").trim()));

                                                insertStmtPro.bindString(14,
                                                        Utils.replaceNull(subobject
                                                                .getString("AreaName").trim()));

                                                // MR-specific syncs replace chemist rows by
                                                // ChemistID.
                                                if (!MR_Id.isEmpty()) {

                                                    MargApp.getInstance().getDataBase().deleteTable("ChemistID",
                                                            Utils.replaceNull(subobject.getString("ChemistID").trim()),
                                                            "tbl_MgrChemistList");

                                                }
                                                MargApp.getInstance().getDataBase().batchInsertion(insertStmtPro);

                                            }
                                            MargApp.getInstance().getDataBase().endTransaction();
                                        } catch (Exception e) {
                                            MargApp.getInstance().getDataBase().endTransaction();
                                            Log.d("Cehmist list exception",
                                                    "");
                                        }

                                        try {

                                            jsonLoginarray = jsonObject
                                                    .getJSONArray("StockistList");
                                            // Stockists follow the doctor pattern: nothing is
                                            // wiped and no transaction is opened unless the page
                                            // brings rows.
                                            if (jsonLoginarray.length() > 0) {
                                                fetchMoreData = true;
                                                MargApp.getInstance().getDataBase().beginTransaction();
                                                if (MR_Id.isEmpty()) {

                                                    if (Sync.equalsIgnoreCase("0")) {
                                                        MargApp.getInstance().getDataBase()
                                                                .deleteAll("tbl_MgrStockList");
                                                    }
                                                }
                                                SQLiteStatement insertStmtPro = MargApp
                                                        .getInstance()
                                                        .getDataBase()
                                                        .compileStatement(
                                                                "INSERT INTO tbl_MgrStockList VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                                                for (int i = 0; i < jsonLoginarray
                                                        .length(); i++) {
                                                    JSONObject subobject = jsonLoginarray
                                                            .getJSONObject(i);

                                                    insertStmtPro.clearBindings();

                                                    insertStmtPro.bindString(2,
                                                            Utils.replaceNull(subobject
                                                                    .getString("MRID")
                                                                    .trim()));
                                                    insertStmtPro.bindString(3,
                                                            Utils.replaceNull(subobject
                                                                    .getString("StateID")
                                                                    .trim()));
                                                    insertStmtPro.bindString(4,
                                                            Utils.replaceNull(subobject
                                                                    .getString("HeadQuaterID")
                                                                    .trim()));
                                                    insertStmtPro.bindString(5,
                                                            Utils.replaceNull(subobject
                                                                    .getString("CityID").trim()));
                                                    insertStmtPro.bindString(6,
                                                            Utils.replaceNull(subobject
                                                                    .getString("AreaID").trim()));
                                                    insertStmtPro
                                                            .bindString(
                                                                    7,
                                                                    Utils.replaceNull(subobject
                                                                            .getString("StockistID")
                                                                            .trim()));
                                                    insertStmtPro.bindString(8,
                                                            Utils.replaceNull(subobject
                                                                    .getString("StockistName")
                                                                    .trim()));
                                                    insertStmtPro.bindString(9,
                                                            Utils.replaceNull(subobject
                                                                    .getString("Address").trim()));
                                                    insertStmtPro.bindString(10,
                                                            Utils.replaceNull(subobject
                                                                    .getString("Mobile").trim()));
                                                    insertStmtPro.bindString(11,
                                                            Utils.replaceNull(subobject
                                                                    .getString("Contact").trim()));
                                                    insertStmtPro.bindString(12,
                                                            Utils.replaceNull(subobject
                                                                    .getString("Lat").trim()));
                                                    insertStmtPro.bindString(13,
                                                            Utils.replaceNull(subobject
                                                                    .getString("Lng").trim()));
                                                    insertStmtPro.bindString(14,
                                                            Utils.replaceNull(subobject
                                                                    .getString("AreaName").trim()));

                                                    // MR-specific syncs replace stockist rows by
                                                    // StockistID.
                                                    if (!MR_Id.isEmpty()) {

                                                        MargApp.getInstance().getDataBase().deleteTable("StockistID",
                                                                Utils.replaceNull(subobject.getString("StockistID").trim()),
                                                                "tbl_MgrStockList");

                                                    }
                                                    MargApp.getInstance().getDataBase().batchInsertion(insertStmtPro);


                                                }
                                                MargApp.getInstance().getDataBase().endTransaction();
                                            }
                                        } catch (Exception e) {
                                            MargApp.getInstance().getDataBase().endTransaction();
                                            Log.d("Stockist list exception",
                                                    "");
                                        }

                                        try {
                                            jsonLoginarray = jsonObject
                                                    .getJSONArray("ManagerTPList");
                                            // No transaction is opened for the TP lists, so each
                                            // row is written on its own.
                                            if (jsonLoginarray.length() > 0) {
                                                fetchMoreData = true;

                                                if (MR_Id.isEmpty()) {
                                                    if (Sync.equalsIgnoreCase("0")) {
                                                        MargApp.getInstance().getDataBase()
                                                                .deleteAll("tbl_ManagerTPList");
                                                    }
                                                }
                                                SQLiteStatement insertStmt = MargApp
                                                        .getInstance()
                                                        .getDataBase()
                                                        .compileStatement(
                                                                "INSERT INTO tbl_ManagerTPList VALUES(?,?,?,?,?,?,?,?,?,?,?,?)");

                                                for (int i = 0; i < jsonLoginarray
                                                        .length(); i++) {
                                                    JSONObject subobject = jsonLoginarray
                                                            .getJSONObject(i);

                                                    insertStmt.clearBindings();
                                                    // The stored date is built as dd/MM/yyyy. A Date of
                                                    // "5" and a Month that
                                                    // UtilClassForValidations.convertToDate turns into 3
                                                    // give "05/03/" followed by YEAR. A non-numeric Date
                                                    // makes parseInt throw, which ends this list.
                                                    String monthName = subobject
                                                            .getString("Month");
                                                    int monthNumber = UtilClassForValidations
                                                            .convertToDate(monthName);
                                                    String monthString;
                                                    if (monthNumber < 10) {
                                                        monthString = "0"
                                                                + Integer
                                                                .toString(monthNumber);
                                                    } else {
                                                        monthString = Integer
                                                                .toString(monthNumber);
                                                    }

                                                    String finalDate = subobject
                                                            .getString("Date");
                                                    int mFinalDate = Integer
                                                            .parseInt(finalDate);

                                                    String mFinalDateString;
                                                    if (mFinalDate < 10) {
                                                        mFinalDateString = "0"
                                                                + Integer
                                                                .toString(mFinalDate);
                                                    } else {
                                                        mFinalDateString = Integer
                                                                .toString(mFinalDate);
                                                    }

                                                    String mergeDate = mFinalDateString
                                                            + "/" + monthString
                                                            + "/"
                                                            + subobject.getString("YEAR");

                                                    insertStmt.bindString(
                                                            2,
                                                            Utils.replaceNull(subobject
                                                                    .getString("ASM_TPID")
                                                                    .trim()));
                                                    insertStmt.bindString(
                                                            3,
                                                            Utils.replaceNull(subobject
                                                                    .getString("ASMID")
                                                                    .trim()));
                                                    insertStmt.bindString(
                                                            4,
                                                            Utils.replaceNull(mergeDate));
                                                    insertStmt.bindString(
                                                            5,
                                                            Utils.replaceNull(subobject
                                                                    .getString("AreaID")
                                                                    .trim()));
                                                    insertStmt.bindString(
                                                            6,
                                                            Utils.replaceNull(subobject
                                                                    .getString("Cr_by")
                                                                    .trim()));
                                                    insertStmt.bindString(
                                                            7,
                                                            Utils.replaceNull(subobject
                                                                    .getString("Status")
                                                                    .trim()));
                                                    insertStmt.bindString(
                                                            8,
                                                            Utils.replaceNull(subobject
                                                                    .getString("DCS_Type")
                                                                    .trim()));
                                                    insertStmt.bindString(
                                                            9,
                                                            Utils.replaceNull(subobject
                                                                    .getString("Remarks")
                                                                    .trim()));
                                                    insertStmt.bindString(
                                                            10,
                                                            Utils.replaceNull(subobject
                                                                    .getString("AprovedBy")
                                                                    .trim()));

                                                    // Placeholder 12 is bound before 11. AprovedStatus
                                                    // goes to column 12 and AprovedByUser to column 11,
                                                    // whatever the order of the calls.
                                                    insertStmt.bindString(
                                                            12,
                                                            Utils.replaceNull(subobject
                                                                    .getString("AprovedStatus")
                                                                    .trim()));
                                                    insertStmt.bindString(
                                                            11,
                                                            Utils.replaceNull(subobject
                                                                    .getString("AprovedByUser")
                                                                    .trim()));
                                                    // MR-specific syncs replace TP rows by ASM_TPID.
                                                    if (!MR_Id.isEmpty()) {

                                                        MargApp.getInstance().getDataBase().deleteTable("ASM_TPID",
                                                                Utils.replaceNull(subobject.getString("ASM_TPID").trim()),
                                                                "tbl_ManagerTPList");

                                                    }
                                                    MargApp.getInstance().getDataBase().batchInsertion(insertStmt);
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            jsonLoginarray = jsonObject
                                                    .getJSONArray("NextmonthTPList");
                                            // The next-month table is wiped on page 0 of a full
                                            // sync even when the list is empty. With an MR id, no
                                            // row is replaced by key.
                                            if (MR_Id.isEmpty()) {
                                                if (Sync.equalsIgnoreCase("0")) {
                                                    MargApp.getInstance().getDataBase()
                                                            .deleteAll("tbl_NextMonthTPDetails");
                                                }
                                            }
                                            // Nine placeholders, but only 6 to 9 are bound; 1 to 5
                                            // stay NULL after clearBindings.
                                            SQLiteStatement insertStmt = MargApp
                                                    .getInstance()
                                                    .getDataBase()
                                                    .compileStatement(
                                                            "INSERT INTO tbl_NextMonthTPDetails VALUES(?,?,?,?,?,?,?,?,?)");

                                            for (int i = 0; i < jsonLoginarray
                                                    .length(); i++) {
                                                JSONObject subobject = jsonLoginarray
                                                        .getJSONObject(i);

                                                insertStmt.clearBindings();
                                                String monthName = subobject
                                                        .getString("Month");
                                                int monthNumber = UtilClassForValidations
                                                        .convertToDate(monthName);
                                                String monthString;

                                                if (monthNumber < 10) {
                                                    monthString = "0"
                                                            + Integer
                                                            .toString(monthNumber);
                                                } else {
                                                    monthString = Integer
                                                            .toString(monthNumber);
                                                }

                                                String finalDate = subobject
                                                        .getString("Date");
                                                int mFinalDate = Integer
                                                        .parseInt(finalDate);

                                                String mFinalDateString;
                                                if (mFinalDate < 10) {
                                                    mFinalDateString = "0"
                                                            + Integer
                                                            .toString(mFinalDate);
                                                } else {
                                                    mFinalDateString = Integer
                                                            .toString(mFinalDate);
                                                }

                                                // This date is yyyy-MM-dd, unlike the dd/MM/yyyy
                                                // used for the other TP tables: YEAR "Y", month 3
                                                // and Date "5" give "Y-03-05".
                                                String mergeDate = subobject.getString("YEAR")
                                                        + "-" + monthString + "-"
                                                        + mFinalDateString;

                                                insertStmt.bindString(
                                                        6,
                                                        Utils.replaceNull(subobject
                                                                .getString("Status")
                                                                .trim()));
                                                insertStmt.bindString(
                                                        7,
                                                        Utils.replaceNull(subobject
                                                                .getString("AreaID")
                                                                .trim()));
                                                insertStmt.bindString(
                                                        8,
                                                        Utils.replaceNull(subobject
                                                                .getString("AprovedStatus")
                                                                .trim()));
                                                insertStmt.bindString(9,
                                                        Utils.replaceNull(mergeDate));
                                                MargApp.getInstance().getDataBase().batchInsertion(insertStmt);
                                            }
                                            mServerResponse = "Yes";
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {

                                            // Stores the raw Index value. A missing Index throws
                                            // here and skips the MR TP list.
                                            MargApp.getInstance()
                                                    .savePreferences("ManagerMRTPListSyncIndex",
                                                            jsonObject.getString("Index"));

                                            jsonLoginarray = jsonObject
                                                    .getJSONArray("ManagerMRTPList");
                                            if (jsonLoginarray.length() > 0) {
                                                fetchMoreData = true;
                                                // The MR TP list opens its transaction only when
                                                // rows arrived, and its catch ends it like the
                                                // doctor block.
                                                MargApp.getInstance().getDataBase().beginTransaction();

                                                if (MR_Id.isEmpty()) {
                                                    if (Sync.equalsIgnoreCase("0")) {
                                                        MargApp.getInstance().getDataBase()
                                                                .deleteAll("tbl_ManagerMRTPList");
                                                    }
                                                }

                                                SQLiteStatement insertStmtPro = MargApp
                                                        .getInstance()
                                                        .getDataBase()
                                                        .compileStatement(
                                                                "INSERT INTO tbl_ManagerMRTPList VALUES(?,?,?,?,?,?,?,?,?,?)");
                                                for (int i = 0; i < jsonLoginarray
                                                        .length(); i++) {
                                                    JSONObject subobject = jsonLoginarray
                                                            .getJSONObject(i);

                                                    String monthName = subobject
                                                            .getString("Month");
                                                    int monthNumber = UtilClassForValidations
                                                            .convertToDate(monthName);
                                                    String monthString;
                                                    if (monthNumber < 10) {
                                                        monthString = "0"
                                                                + Integer
                                                                .toString(monthNumber);
                                                    } else {
                                                        monthString = Integer
                                                                .toString(monthNumber);
                                                    }

                                                    String finalDate = subobject
                                                            .getString("Date");
                                                    int mFinalDate = Integer
                                                            .parseInt(finalDate);

                                                    String mFinalDateString;
                                                    if (mFinalDate < 10) {
                                                        mFinalDateString = "0"
                                                                + Integer
                                                                .toString(mFinalDate);
                                                    } else {
                                                        mFinalDateString = Integer
                                                                .toString(mFinalDate);
                                                    }

                                                    // This list reads the year from "Year", not from
                                                    // "YEAR" as the other TP lists do.
                                                    String mFinalDate1 = mFinalDateString + "/"
                                                            + monthString + "/" + subobject.getString("Year");

                                                    insertStmtPro.clearBindings();

                                                    // These values are trimmed but not passed through
                                                    // Utils.replaceNull.
                                                    insertStmtPro
                                                            .bindString(
                                                                    2,
                                                                    subobject
                                                                            .getString(
                                                                                    "MRDoctorVisitFeadingChartID")
                                                                            .trim());
                                                    insertStmtPro.bindString( 3,
                                                            subobject
                                                                    .getString("DoctorID")
                                                                    .trim());
                                                    insertStmtPro.bindString(
                                                            4,
                                                            subobject
                                                                    .getString("Status")
                                                                    .trim());
                                                    insertStmtPro.bindString(
                                                            5,
                                                            subobject
                                                                    .getString("AreaID")
                                                                    .trim());
                                                    insertStmtPro
                                                            .bindString(
                                                                    6,
                                                                    subobject
                                                                            .getString("DCS_Type")
                                                                            .trim());
                                                    insertStmtPro.bindString(
                                                            7,
                                                            subobject
                                                                    .getString("AuthID")
                                                                    .trim());
                                                    insertStmtPro.bindString(
                                                            8,
                                                            subobject
                                                                    .getString("MRID").trim());
                                                    insertStmtPro.bindString(
                                                            9,
                                                            subobject
                                                                    .getString("ApprovedBY")
                                                                    .trim());
                                                    insertStmtPro.bindString(10,
                                                            mFinalDate1);

                                                    // MR-specific syncs replace MR TP rows by
                                                    // MRDoctorVisitFeadingChartID.
                                                    if (!MR_Id.isEmpty()) {

                                                        MargApp.getInstance().getDataBase().deleteTable("MRDoctorVisitFeadingChartID",
                                                                Utils.replaceNull(subobject.getString("MRDoctorVisitFeadingChartID").trim()),
                                                                "tbl_ManagerMRTPList");

                                                    }
                                                    MargApp.getInstance().getDataBase().batchInsertion(insertStmtPro);

                                                    Log.d("Date Array = ",
                                                            mFinalDate1);
                                                }
                                                MargApp.getInstance().getDataBase().endTransaction();
                                            }
                                        } catch (Exception e) {
                                            MargApp.getInstance().getDataBase().endTransaction();
                                            e.printStackTrace();
                                        }
                                        try {
                                            jsonLoginarray = jsonObject
                                                    .getJSONArray("ManagerDCRList");
                                            // DCR entries, extra activity and expenses do not set
                                            // fetchMoreData and open no transaction. Their page-0
                                            // wipe happens only when the list has rows.
                                            if (jsonLoginarray.length() > 0) {
                                                if (MR_Id.isEmpty()) {
                                                    if (Sync.equalsIgnoreCase("0")) {
                                                        MargApp.getInstance().getDataBase()
                                                                .deleteAll("tbl_MgrDCRDCRDetails");
                                                    }
                                                }
                                                SQLiteStatement insertStmtPro = MargApp
                                                        .getInstance()
                                                        .getDataBase()
                                                        .compileStatement(
                                                                "INSERT INTO tbl_MgrDCRDCRDetails VALUES(?,?,?,?,?,?)");
                                                for (int i = 0; i < jsonLoginarray
                                                        .length(); i++) {
                                                    JSONObject subobject = jsonLoginarray
                                                            .getJSONObject(i);

                                                    insertStmtPro.clearBindings();

                                                    insertStmtPro.bindString(2,
                                                            subobject.getString("ID")
                                                                    .trim());
                                                    insertStmtPro.bindString(3,
                                                            subobject.getString("Date")
                                                                    .trim());
                                                    insertStmtPro.bindString(4,
                                                            subobject
                                                                    .getString("DCSID").trim());
                                                    insertStmtPro.bindString(5,
                                                            subobject
                                                                    .getString("Status").trim());
                                                    insertStmtPro
                                                            .bindString(
                                                                    6,
                                                                    subobject
                                                                            .getString("Type")
                                                                            .trim());

                                                    // The server ID is stored in _RowID, so MR-specific
                                                    // syncs delete by that column.
                                                    if (!MR_Id.isEmpty()) {

                                                        MargApp.getInstance().getDataBase().deleteTable("_RowID",
                                                                Utils.replaceNull(subobject.getString("ID").trim()),
                                                                "tbl_MgrDCRDCRDetails");

                                                    }
                                                    MargApp.getInstance().getDataBase().batchInsertion(insertStmtPro);
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            jsonLoginarray = jsonObject
                                                    .getJSONArray("ManagerExtractivityList");
                                            if (jsonLoginarray.length() > 0) {
                                                if (MR_Id.isEmpty()) {
                                                    if (Sync.equalsIgnoreCase("0")) {
                                                        MargApp.getInstance().getDataBase().deleteAll("tbl_MgrExtraActivity");
                                                    }
                                                }
                                                SQLiteStatement insertStmt = MargApp
                                                        .getInstance()
                                                        .getDataBase()
                                                        .compileStatement(
                                                                "INSERT INTO tbl_MgrExtraActivity VALUES(?,?,?,?,?,?,?)");
                                                for (int i = 0; i < jsonLoginarray
                                                        .length(); i++) {

                                                    JSONObject subobject = jsonLoginarray
                                                            .getJSONObject(i);
                                                    insertStmt.clearBindings();

                                                    insertStmt.bindString(2,
                                                            subobject.getString("ID")
                                                                    .trim());
                                                    insertStmt.bindString(3,
                                                            subobject.getString("Date")
                                                                    .trim());
                                                    insertStmt.bindString(4,
                                                            subobject
                                                                    .getString("Activaty")
                                                                    .trim());
                                                    insertStmt.bindString(5,
                                                            subobject.getString("Detail")
                                                                    .trim());
                                                    insertStmt.bindString(6,
                                                            subobject.getString("Cat")
                                                                    .trim());
                                                    insertStmt.bindString(7,
                                                            subobject
                                                                    .getString("Status").trim());
                                                    if (!MR_Id.isEmpty()) {

                                                        MargApp.getInstance().getDataBase().deleteTable("_RowID",
                                                                Utils.replaceNull(subobject.getString("ID").trim()),
                                                                "tbl_MgrExtraActivity");

                                                    }
                                                    MargApp.getInstance().getDataBase().batchInsertion(insertStmt);
                                                }

                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            jsonLoginarray = jsonObject
                                                    .getJSONArray("ManagerExpenseList");
                                            if (jsonLoginarray.length() > 0) {

                                                if (MR_Id.isEmpty()) {
                                                    if (Sync.equalsIgnoreCase("0")) {
                                                        MargApp.getInstance().getDataBase().deleteAll("tbl_MgrExpense");
                                                    }
                                                }
                                                for (int i = 0; i < jsonLoginarray
                                                        .length(); i++) {

                                                    JSONObject subobject = jsonLoginarray
                                                            .getJSONObject(i);
                                                    // Expenses are written through ContentValues by
                                                    // column name rather than through a positional
                                                    // statement.
                                                    ContentValues insertValues = new ContentValues();
                                                    insertValues.put("_RowID", subobject.getString("ID").trim());
                                                    insertValues.put("_FromAreaID", subobject.getString("FromAreaID").trim());
                                                    insertValues.put("_ToAreaID", subobject.getString("ToAreaID").trim());
                                                    insertValues.put("_Date", subobject.getString("Date").trim());
                                                    insertValues.put("_Distance", subobject.getString("Distance").trim());
                                                    insertValues.put("_DA", subobject.getString("DA").trim());
                                                    insertValues.put("_Status", subobject.getString("Status").trim());

                                                    if (!MR_Id.isEmpty()) {

                                                        MargApp.getInstance().getDataBase().deleteTable("_RowID",
                                                                Utils.replaceNull(subobject.getString("ID").trim()),
                                                                "tbl_MgrExpense");

                                                    }
                                                    MargApp.getInstance().getDataBase().insert("tbl_MgrExpense", insertValues);
                                                }

                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            jsonLoginarray = jsonObject
                                                    .getJSONArray("ManagerJointWorkList");
                                            if (jsonLoginarray.length() > 0) {
                                                // The joint-work table is wiped whenever a page
                                                // brings rows, whatever the page index or MR id, so
                                                // each such page replaces what the previous one
                                                // stored.
                                                MargApp.getInstance().getDataBase().deleteAll("tbl_ManagerJointList");
                                                for (int i = 0; i < jsonLoginarray
                                                        .length(); i++) {

                                                    JSONObject subobject = jsonLoginarray
                                                            .getJSONObject(i);
                                                    ContentValues insertValues = new ContentValues();
                                                    // Joint-work rows use the lower-case keys month,
                                                    // date and year, and the date is built as dd/MM/yyyy
                                                    // like the TP lists.
                                                    String monthName = subobject
                                                            .getString("month");
                                                    int monthNumber = UtilClassForValidations
                                                            .convertToDate(monthName);
                                                    String monthString;
                                                    if (monthNumber < 10) {
                                                        monthString = "0"
                                                                + Integer
                                                                .toString(monthNumber);
                                                    } else {
                                                        monthString = Integer
                                                                .toString(monthNumber);
                                                    }

                                                    String finalDate = subobject
                                                            .getString("date");
                                                    int mFinalDate = Integer
                                                            .parseInt(finalDate);

                                                    String mFinalDateString;
                                                    if (mFinalDate < 10) {
                                                        mFinalDateString = "0"
                                                                + Integer
                                                                .toString(mFinalDate);
                                                    } else {
                                                        mFinalDateString = Integer
                                                                .toString(mFinalDate);
                                                    }

                                                    String mergeDate = mFinalDateString
                                                            + "/" + monthString
                                                            + "/"
                                                            + subobject.getString("year");
                                                    insertValues.put("DID", subobject.getString("DID").trim());
                                                    insertValues.put("MRID", subobject.getString("MRID").trim());
                                                    insertValues.put("date", mergeDate);

                                                    // Only DID, MRID and the built date are stored for
                                                    // joint work.
                                                    MargApp.getInstance().getDataBase().insert("tbl_ManagerJointList", insertValues);
                                                }

                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            jsonLoginarray = jsonObject
                                                    .getJSONArray("ProductSchemeDetailList");
                                            // Product schemes are wiped on page 0 of a full sync
                                            // before the emptiness check, as chemists are.
                                            if (MR_Id.isEmpty() && Sync.equalsIgnoreCase("0")) {
                                                MargApp.getInstance().getDataBase()
                                                        .deleteAll("tbl_ProductScheme");
                                            }
                                            if (jsonLoginarray.length() > 0) {
                                                fetchMoreData = true;

                                            }
                                            for (int i = 0; i < jsonLoginarray.length(); i++) {

                                                // Each scheme row has its own try, so one malformed
                                                // row is skipped and the rest are still inserted.
                                                try {

                                                    JSONObject subobject = jsonLoginarray.getJSONObject(i);

                                                    String productId = subobject.getString("ProductID");
                                                    String stateName = subobject.getString("StateName");
                                                    String product = subobject.getString("product");
                                                    String quantity = subobject.getString("Qty");
                                                    String scheme = subobject.getString("Scheme");
                                                    String crDate = subobject.getString("Cr_Date");
                                                    String expiryDate = subobject.getString("Expiry_Date");

                                                    ContentValues values = new ContentValues();

                                                    values.put("productId", productId);
                                                    values.put("stateName", stateName);
                                                    values.put("product", product);
                                                    values.put("quantity", quantity);
                                                    values.put("scheme", scheme);
                                                    values.put("crDate", crDate);
                                                    values.put("expiryDate", expiryDate);

                                                    // MR-specific syncs replace schemes by productId.
                                                    if (!MR_Id.isEmpty()) {

                                                        MargApp.getInstance().getDataBase().deleteTable("productId",
                                                                productId, "tbl_ProductScheme");

                                                    }

                                                    MargApp.getInstance().getDataBase().insert("tbl_ProductScheme", values);

                                                } catch (JSONException exception) {
                                                    exception.printStackTrace();
                                                } catch (Exception exception) {
                                                    exception.printStackTrace();
                                                }
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Reached even when individual lists failed in their own
                                    // catches, so a page counts as stored once both status checks
                                    // pass.
                                    answer = objLoginData;

                                }

                            } catch (Exception e) {
                                // An exception while reading the nested status leaves answer null,
                                // which onPostExecute reports as a failure.
                                answer = null;
                            }
                        }
                    } catch (Exception e) {
                        answer = null;
                    }

                }
            } catch (Exception e) {

                // An exception here comes from code that runs before answer is assigned, so the
                // method returns null.
                e.printStackTrace();
            }
            return answer;
        }

        /**
         * Decides the next step of the sync chain on the main thread: stop with an error, ask for
         * the next page, or move on to ManagerTpList.
         */
        protected void onPostExecute(CombineDataSetManager answer) {
            super.onPostExecute(answer);

            Log.e("1",
                    "database insertion stop");

            // The chain can outlive the menu; once the activity is destroyed, nothing further is
            // started or shown.
            if (Manager_Menu.this.isDestroyed()) {

                return;
            }

            // A failed page (no reply, or a reply that was not stored) stops the chain. The syncing
            // dialog is closed, and pages already stored stay in the tables.
            if (mServerResponse.equalsIgnoreCase("No") || answer == null) {

                if (syncDialog != null && syncDialog.isShowing()) {
                    syncDialog.dismiss();
                }
                new SweetAlertDialog(Manager_Menu.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(
                                "Server is not responding / Internet connectivity Issue")
                        .show();

            } else {

                categoryName = "ManagerDCSList";

                // Seven names are recorded for each successful page, which is what lets
                // calltoCheckSyncStatus reach its threshold of 7.
                calltoStoreintoDatabase("productSchemeDetails", categoryName, "LocationTrack",
                        "ManagerTPList", "ManagerMRTPList",
                        "ManagerDCRList", "jointWorkReport");

                if (Utils.haveInternet(Manager_Menu.this)) {

                    // Another page is fetched only while three things hold: the user has not
                    // closed the dialog, this page brought rows in a counted list, and fetchIndex
                    // is below maxFetchIndex. With the default limit of 10, pages 0 to 10 can be
                    // requested, eleven in all. A page whose counted lists are all empty ends
                    // paging early.
                    if(!cancelSync && fetchMoreData && fetchIndex < maxFetchIndex){

                        fetchIndex++;

                        // Each page is a new task whose fetchMoreData starts false again. The MR
                        // id stays empty, so later pages append.
                        new getmultipleData()
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "",
                                        String.valueOf(fetchIndex));

                    } else {

                        // index is the page that ManagerTpList sends, reset so that each sync
                        // starts that request at "0".
                        index = "0";
                        // execute() runs on the serial executor, whereas the pages use the thread
                        // pool.
                        new ManagerTpList().execute();

                    }
                } else {

                    // Offline between pages: the dialog closes and the pages already stored stay.
                    // No sync time is recorded, so the tiles stay locked if this was the first
                    // sync.
                    if (syncDialog != null && syncDialog.isShowing()) {
                        syncDialog.dismiss();
                    }

                    new SweetAlertDialog(Manager_Menu.this, SweetAlertDialog.WARNING_TYPE)
                            .setContentText(
                                    "Internet Not available!")
                            .setConfirmText("Ok")
                            .setConfirmClickListener(
                                    sweetAlertDialog -> sweetAlertDialog
                                            .dismissWithAnimation())
                            .show();


                }
            }
        }
    }

    /**
     * Final step of the logout chain. It sends the last UserID from tbl_userdetail_manager with
     * the device_id field and, once any reply arrives, calls logOut. With no reply it shows an
     * error and leaves the user logged in, with unsent rows still in the database.
     */
    public class SendDeviceIdDummyAndLogout extends
            AsyncTask<String, String, CombineDataSet> {

        String device_id = "1234567890";
        String mr_id = "";
        String mServerResponse = "No";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Replaces the shared progress dialog; back can cancel it, but a touch outside cannot.
            mSweetAlertDialog = new SweetAlertDialog(Manager_Menu.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait...");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(String... arg) {

            try {
                Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("SELECT UserID FROM tbl_userdetail_manager");
                // The last row's UserID wins; an empty table leaves mr_id as an empty string.
                if (cursor1.moveToFirst()) {
                    do {
                        mr_id = cursor1.getString(0);
                    } while (cursor1.moveToNext());
                }
                cursor1.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            CombineDataSet responseObj = WebServices.sendDeviceId(mr_id, device_id);

            if (responseObj == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";
            }
            return responseObj;
        }

        @Override
        protected void onPostExecute(CombineDataSet answer) {

            // The progress dialog is closed before either outcome is handled.
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }

            // Only a missing reply blocks logout; the reply's status is not examined.
            if (mServerResponse.equalsIgnoreCase("No")) {

                new SweetAlertDialog(Manager_Menu.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(
                                getString(R.string.server_not_responding))
                        .show();

            } else {

                Manager_Menu.this.logOut();

            }
        }
    }

    /**
     * Uploads one pending chemist row, the one at the index given as the argument, and starts the
     * task for the next index from onPostExecute. After the last row it reloads stockists and
     * starts that stage, or else doctors, or else the device-id call, whichever comes first with
     * rows. Rows with company id "400" are passed over without an upload, and rows older than the
     * allowed DCR days are reported as blocked and skipped.
     */
    private class submitAgainChemistDCR extends
            AsyncTask<String, String, CombineDataSet> {

        /**
         * Outcome marker read by onPostExecute. It is "No" for no reply or an exception, "Yes" for
         * a reply, and the blocked text when the DCR is too old. A company "400" row leaves it at
         * "No".
         */
        String mServerResponse = "No";
        /**
         * mIndex is the position that onPostExecute advances. posi keeps the original position, so
         * this row can still be looked up after mIndex has moved on.
         */
        int mIndex;
        int posi;

        @Override
        protected CombineDataSet doInBackground(String... position) {
            CombineDataSet answer = null;
            mIndex = posi = Integer.parseInt(position[0]);

            try {

                // Company "400" rows skip the whole upload, so answer stays null, and
                // onPostExecute recognises them before treating that null as a failure.
                if (!submitArrayChemist.get(posi).get_CompanyID()
                        .equalsIgnoreCase("400")) {

                    String track_addres = submitArrayChemist.get(posi)
                            .get_TrackAddress();
                    // String.split takes a regular expression, so the pipe must be escaped. Only
                    // the first three pipe parts of the stored address are sent; a limit of -1
                    // keeps empty parts.
                    String[] splitted_address = track_addres.split("\\|", -1);

                    track_addres = splitted_address[0] + "|"
                            + splitted_address[1] + "|" + splitted_address[2];

                    String manager_id = submitArrayChemist.get(posi)
                            .get_MgrID();
                    // _MgrID is comma-separated with at least three parts. The first three are
                    // joined again with pipes, and the third is the DCR date: for "A,B,D" the
                    // manager id sent is "A|B|D" and dcr_date is "D". Fewer than three parts
                    // throw, and the catch leaves the outcome at "No".
                    String[] managerIdArray = manager_id.split(",");
                    manager_id = managerIdArray[0] + "|" + managerIdArray[1]
                            + "|" + managerIdArray[2];

                    String dcr_date = managerIdArray[2];

                    dcr_date = dcr_date.trim();

                    boolean selectedTfAllowed = false;

                    int minusDateNo = 0;

                    // The DCR date and the stored server date are both converted through Utils
                    // helpers before the same-day comparison below.
                    String newDcrDate = Utils.newFormat4(dcr_date);

                    String todaysDateNew = Utils.getinsertformat(MargApp.getInstance()
                            .getPreferences("currentServerDate", ""));

                    DateFormat aa = new SimpleDateFormat("dd/MM/yyyy");

                    String todaysDate = MargApp.getInstance().getPreferences(
                            "currentServerDate", "");

                    // On the same day minusDateNo stays 0, so the row is never blocked.
                    if (newDcrDate.equals(todaysDateNew)) {

                    } else {

                        try {

                            // A missing or unparsable server date throws here. minusDateNo stays 0
                            // and the row is sent.
                            Date date2 = aa.parse(todaysDate);

                            Log.d("Calendar date1  = ", date2 + "");

                            Date date1 = aa.parse(Utils.newFormat5(newDcrDate));

                            Log.d("Calendar date2 = ", date1 + "");

                            int days = sfa.marg.Calendar.Utils.getDifferenceDays1(date1, date2);
                            Log.d("Calendar days = ", days + "");

                            Log.d("Calendar dcrDays = ", mDcrValidDays + "");

                            // The remaining allowance. If getDifferenceDays1 gives 5 and
                            // mDcrValidDays is "3", minusDateNo is -2 and the row is blocked; with
                            // a difference of 3 it is 0 and the row goes up.
                            minusDateNo = Integer.parseInt(mDcrValidDays)
                                    - days;

                            Log.d("Calendar validD = ", minusDateNo + "");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // selectedTfAllowed is false on every path here, so only minusDateNo
                        // decides the block below.
                        selectedTfAllowed = false;

                    }

                    if (minusDateNo < 0 && !selectedTfAllowed) {

                        mServerResponse = "Your DCR is blocked.";

                        return answer;
                    }

                    // The second and third pipe parts of the stored address are also sent
                    // separately, as coordinates and address.
                    String[] location_status_temp = submitArrayChemist.get(posi).get_TrackAddress().split("\\|", -1);

                    String trackLatLong = location_status_temp[1];
                    String trackAddress = location_status_temp[2];

                    // The same web call serves stockists; this task passes "1" where the stockist
                    // task passes "0".
                    answer = WebServicesManager.uploadChemistNew(submitArrayChemist
                                    .get(posi).get_CompanyID(), manager_id,
                            submitArrayChemist.get(posi).get_DCRDate(),
                            track_addres,
                            submitArrayChemist.get(posi).get_fromAreaID(),
                            submitArrayChemist.get(posi).get_toAreaID(), "1",
                            submitArrayChemist.get(posi).get_chemistId(),
                            submitArrayChemist.get(posi).get_order(),
                            submitArrayChemist.get(posi).get_value(),
                            submitArrayChemist.get(posi).getRemark(),
                            submitArrayChemist.get(posi).get_isGiftIssueSampleChecked(),
                            submitArrayChemist.get(posi).get_DistributeProductIDArray(),
                            submitArrayChemist.get(posi).get_DistributeProductQuantityArray(),
                            submitArrayChemist.get(posi).get_GiftProductIDArray(),
                            submitArrayChemist.get(posi).get_GiftQuantityArray(),
                            submitArrayChemist.get(posi).get_IsPOBEntryDetails(),
                            submitArrayChemist.get(posi).get_rbtnPOB(),
                            submitArrayChemist.get(posi).get_rbtnProduct(),
                            submitArrayChemist.get(posi).get_radQtnRate(),
                            submitArrayChemist.get(posi).get_rptDirectProductArray(),
                            submitArrayChemist.get(posi).get_rptDirectQtyArray(),
                            submitArrayChemist.get(posi).get_rptDirectAmountArray(),
                            submitArrayChemist.get(posi).get_LumsumProductIDArray(),
                            submitArrayChemist.get(posi).get_LumsumAmount(),
                            submitArrayChemist.get(posi).get_POBCod(),
                            submitArrayChemist.get(posi).get_POBCredit(),
                            submitArrayChemist.get(posi).get_GeofencingRemark(),
                            trackLatLong, trackAddress);

                    // The reply from the web call decides the marker that onPostExecute compares.
                    if (answer == null) {
                        mServerResponse = "No";
                    } else {
                        mServerResponse = "Yes";
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return answer;
        }

        /**
         * Handles four outcomes in order: blocked, company "400", no reply, and a reply. Each path
         * either starts the task for the next row or, after the last row, starts the next stage.
         */
        @Override
        protected void onPostExecute(CombineDataSet answer) {

            // A blocked row is neither uploaded nor marked, so it stays pending, and the chain
            // simply moves on.
            if (mServerResponse.equalsIgnoreCase("Your DCR is blocked.")) {

                // The shared progress dialog is closed even though the chain continues; it is not
                // shown again until the device-id task creates a new one.
                if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {

                    mSweetAlertDialog.dismiss();

                }

                if (Utils.haveInternet(Manager_Menu.this)) {

                    // Advance rule shared by every branch. If rows remain, mIndex is incremented
                    // and the next task starts; otherwise it is incremented past the end so the
                    // stage check fires. With three rows and mIndex 2, the else branch makes it 3,
                    // equal to the size, and the next stage starts. With mIndex 0, the task for
                    // row 1 starts and this task does nothing more.
                    if (mIndex < submitArrayChemist.size() - 1) {

                        mIndex++;

                        new submitAgainChemistDCR().executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR,
                                String.valueOf(mIndex));

                    } else {
                        mIndex++;
                    }

                    if (mIndex == submitArrayChemist.size()) {

                        // The next list is read fresh from the database at the moment of
                        // hand-over.
                        getLocalStockistDCR();

                        if (Utils.haveInternet(Manager_Menu.this)) {

                            if (submitArrayStockist.size() > 0) {

                                new submitAgainStockistDCR().executeOnExecutor(
                                        AsyncTask.THREAD_POOL_EXECUTOR, "0");

                            } else {
                                getLocalDoctorDCR();
                                if (submitArray.size() > 0) {

                                    new submitAgainDoctorDCR()
                                            .executeOnExecutor(
                                                    AsyncTask.THREAD_POOL_EXECUTOR,
                                                    "0");

                                } else {

                                    new SendDeviceIdDummyAndLogout()
                                            .executeOnExecutor(
                                                    AsyncTask.THREAD_POOL_EXECUTOR);

                                }
                            }

                        } else {
                            new SweetAlertDialog(Manager_Menu.this, SweetAlertDialog.WARNING_TYPE)
                                    .setContentText(
                                            "Internet Not available!")
                                    .setConfirmText("Ok")
                                    .setConfirmClickListener(
                                            sweetAlertDialog -> sweetAlertDialog
                                                    .dismissWithAnimation())
                                    .show();

                        }
                    }

                } else {

                    // Offline: the chain stops here, and the remaining rows stay pending for the
                    // next logout attempt.
                    if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {

                        mSweetAlertDialog.dismiss();

                    }

                    new SweetAlertDialog(Manager_Menu.this, SweetAlertDialog.WARNING_TYPE)
                            .setContentText(
                                    "Internet Not available!")
                            .setConfirmText("Ok")
                            .setConfirmClickListener(
                                    sweetAlertDialog -> sweetAlertDialog
                                            .dismissWithAnimation())
                            .show();
                }

                return;
            }

            // posi, not mIndex, identifies this task's row.
            if (submitArrayChemist.get(posi).get_CompanyID()
                    .equalsIgnoreCase("400")) {

                if (Utils.haveInternet(Manager_Menu.this)) {

                    if (mIndex < submitArrayChemist.size() - 1) {
                        mIndex++;

                        new submitAgainChemistDCR().executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR,
                                String.valueOf(mIndex));

                    } else {
                        mIndex++;
                    }

                    if (mIndex == submitArrayChemist.size()) {

                        getLocalStockistDCR();

                        if (Utils.haveInternet(Manager_Menu.this)) {

                            if (submitArrayStockist.size() > 0) {

                                new submitAgainStockistDCR().executeOnExecutor(
                                        AsyncTask.THREAD_POOL_EXECUTOR, "0");

                            } else {
                                getLocalDoctorDCR();
                                if (submitArray.size() > 0) {

                                    new submitAgainDoctorDCR()
                                            .executeOnExecutor(
                                                    AsyncTask.THREAD_POOL_EXECUTOR,
                                                    "0");

                                } else {

                                    new SendDeviceIdDummyAndLogout()
                                            .executeOnExecutor(
                                                    AsyncTask.THREAD_POOL_EXECUTOR);

                                }
                            }

                        } else {
                            new SweetAlertDialog(Manager_Menu.this, SweetAlertDialog.WARNING_TYPE)
                                    .setContentText(
                                            "Internet Not available!")
                                    .setConfirmText("Ok")
                                    .setConfirmClickListener(
                                            sweetAlertDialog -> sweetAlertDialog
                                                    .dismissWithAnimation())
                                    .show();

                        }
                    }

                } else {

                    if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {

                        mSweetAlertDialog.dismiss();

                    }

                    new SweetAlertDialog(Manager_Menu.this, SweetAlertDialog.WARNING_TYPE)
                            .setContentText(
                                    "Internet Not available!")
                            .setConfirmText("Ok")
                            .setConfirmClickListener(
                                    sweetAlertDialog -> sweetAlertDialog
                                            .dismissWithAnimation())
                            .show();
                }

                return;
            }

            // No reply to a real upload stops the whole logout chain; this row and the ones after
            // it keep their pending status.
            if (mServerResponse.equalsIgnoreCase("No")) {

                if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {

                    mSweetAlertDialog.dismiss();

                }

                new SweetAlertDialog(Manager_Menu.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(
                                "Server is not reponding / Internet connectivity Issue")
                        .show();

                return;

            } else {

                if (answer != null) {

                    String message = answer.getMessage();

                    // Only a "Success" reply marks the row _status "1"; a refused row stays "0"
                    // for getLocalChemistDCR to select again. Only the success branch shows the
                    // server message.
                    if (answer != null
                            && answer.getStatus().equalsIgnoreCase("Success")) {

                        try {
                            ContentValues values = new ContentValues();
                            // Marking "1" takes the row out of the next getLocalChemistDCR query.
                            values.put("_status", "1");
                            MargApp.getInstance().getDataBase()
                                    .update("tbl_MgrchemistDcrLocalSync", values,
                                            "_id",

                                            "'" + submitArrayChemist.get(posi).get_id() + "'", "sd", true);

                            // The next row is started before the server message below is shown, so
                            // the message dialog can appear while the next upload runs.
                            if (Utils.haveInternet(Manager_Menu.this)) {

                                if (mIndex < submitArrayChemist.size() - 1) {
                                    mIndex++;

                                    new submitAgainChemistDCR().executeOnExecutor(
                                            AsyncTask.THREAD_POOL_EXECUTOR,
                                            String.valueOf(mIndex));

                                } else {
                                    mIndex++;
                                }

                            } else {
                                // Offline after a success, the row stays marked, but no further
                                // rows are sent and mIndex is not advanced, so the stage check
                                // below does not fire.
                                if (mSweetAlertDialog != null
                                        && mSweetAlertDialog.isShowing()) {

                                    mSweetAlertDialog.dismiss();

                                }

                                new SweetAlertDialog(Manager_Menu.this, SweetAlertDialog.WARNING_TYPE)
                                        .setContentText(
                                                "Internet Not available!")
                                        .setConfirmText("Ok")
                                        .setConfirmClickListener(
                                                sweetAlertDialog -> sweetAlertDialog.dismissWithAnimation()).show();


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Utils.customDialog(Manager_Menu.this, "" + message);

                    } else {

                        try {
                            ContentValues values = new ContentValues();
                            // A refused row is written back as "0", which still matches the
                            // pending query, so it is sent again at the next logout.
                            values.put("_status", "0");
                            MargApp.getInstance().getDataBase()
                                    .update("tbl_MgrchemistDcrLocalSync", values,
                                            "_id",

                                            "'" + submitArrayChemist.get(posi).get_id() + "'", "sd", true);

                            if (Utils.haveInternet(Manager_Menu.this)) {

                                if (mIndex < submitArrayChemist.size() - 1) {
                                    mIndex++;

                                    new submitAgainChemistDCR().executeOnExecutor(
                                            AsyncTask.THREAD_POOL_EXECUTOR,
                                            String.valueOf(mIndex));

                                } else {
                                    mIndex++;
                                }

                            } else {
                                if (mSweetAlertDialog != null
                                        && mSweetAlertDialog.isShowing()) {

                                    mSweetAlertDialog.dismiss();

                                }

                                new SweetAlertDialog(Manager_Menu.this, SweetAlertDialog.WARNING_TYPE)
                                        .setContentText(
                                                "Internet Not available!")
                                        .setConfirmText("Ok")
                                        .setConfirmClickListener(
                                                sweetAlertDialog -> sweetAlertDialog.dismissWithAnimation()).show();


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

            // Reached after the success and refusal branches. It fires only when this task handled
            // the last row and advanced mIndex to the list size.
            if (mIndex == submitArrayChemist.size()) {

                getLocalStockistDCR();

                if (Utils.haveInternet(Manager_Menu.this)) {

                    if (submitArrayStockist.size() > 0) {

                        new submitAgainStockistDCR().executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR, "0");

                    } else {
                        getLocalDoctorDCR();
                        if (submitArray.size() > 0) {

                            new submitAgainDoctorDCR().executeOnExecutor(
                                    AsyncTask.THREAD_POOL_EXECUTOR, "0");

                        } else {

                            new SendDeviceIdDummyAndLogout()
                                    .executeOnExecutor(
                                            AsyncTask.THREAD_POOL_EXECUTOR);

                        }
                    }

                } else {
                    new SweetAlertDialog(Manager_Menu.this, SweetAlertDialog.WARNING_TYPE)
                            .setContentText(
                                    "Internet Not available!")
                            .setConfirmText("Ok")
                            .setConfirmClickListener(
                                    sweetAlertDialog -> sweetAlertDialog
                                            .dismissWithAnimation()).show();

                }
            }

        }
    }

    /**
     * Same flow as the chemist task, for stockist rows: one row per task, the same age check and
     * company "400" skip, and the same web call with "0" in place of "1". After the last row it
     * reloads doctor rows and starts that stage, or the device-id call when none are pending.
     */
    private class submitAgainStockistDCR extends
            AsyncTask<String, String, CombineDataSet> {

        String mServerResponse = "No";
        int mIndex;
        int posi;

        @Override
        protected CombineDataSet doInBackground(String... position) {
            CombineDataSet answer = null;
            mIndex = posi = Integer.parseInt(position[0]);

            try {

                // Company "400" rows are passed over with no upload.
                if (!submitArrayStockist.get(posi).get_CompanyID()
                        .equalsIgnoreCase("400")) {

                    String track_addres = submitArrayStockist.get(posi)
                            .get_TrackAddress();
                    // The pipe is escaped because split treats its argument as a regex. The
                    // address is cut down to its first three pipe-separated parts, empty ones kept.
                    String[] splitted_address = track_addres.split("\\|", -1);

                    track_addres = splitted_address[0] + "|"
                            + splitted_address[1] + "|" + splitted_address[2];

                    String manager_id = submitArrayStockist.get(posi)
                            .get_MgrID();
                    // Same three-part _MgrID rule as for chemists; the third comma part is the DCR
                    // date.
                    String[] managerIdArray = manager_id.split(",");
                    manager_id = managerIdArray[0] + "|" + managerIdArray[1]
                            + "|" + managerIdArray[2];

                    String dcr_date = managerIdArray[2];

                    dcr_date = dcr_date.trim();

                    boolean selectedTfAllowed = false;

                    int minusDateNo = 0;

                    String newDcrDate = Utils.newFormat4(dcr_date);

                    String todaysDateNew = Utils.getinsertformat(MargApp.getInstance()
                            .getPreferences("currentServerDate", ""));

                    DateFormat aa = new SimpleDateFormat("dd/MM/yyyy");

                    String todaysDate = MargApp.getInstance().getPreferences(
                            "currentServerDate", "");

                    if (newDcrDate.equals(todaysDateNew)) {

                    } else {

                        try {

                            Date date2 = aa.parse(todaysDate);

                            Log.d("Calendar date1  = ", date2 + "");

                            Date date1 = aa.parse(Utils.newFormat5(newDcrDate));

                            Log.d("Calendar date2 = ", date1 + "");

                            int days = sfa.marg.Calendar.Utils.getDifferenceDays1(date1, date2);
                            Log.d("Calendar days = ", days + "");

                            Log.d("Calendar dcrDays = ", mDcrValidDays + "");

                            // Same arithmetic as for chemists: allowed days minus the day
                            // difference, blocked only when the result is negative.
                            minusDateNo = Integer.parseInt(mDcrValidDays)
                                    - days;

                            Log.d("Calendar validD = ", minusDateNo + "");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        selectedTfAllowed = false;

                    }

                    if (minusDateNo < 0 && !selectedTfAllowed) {

                        mServerResponse = "Your DCR is blocked.";

                        return answer;
                    }

                    String[] location_status_temp = submitArrayStockist.get(posi).get_TrackAddress().split("\\|", -1);

                    String trackLatLong = location_status_temp[1];
                    String trackAddress = location_status_temp[2];

                    answer = WebServicesManager.uploadChemistNew(submitArrayStockist
                                    .get(posi).get_CompanyID(), manager_id,
                            submitArrayStockist.get(posi).get_DCRDate(),
                            track_addres,
                            submitArrayStockist.get(posi).get_fromAreaID(),
                            submitArrayStockist.get(posi).get_toAreaID(), "0",
                            submitArrayStockist.get(posi).get_chemistId(),
                            submitArrayStockist.get(posi).get_order(),
                            submitArrayStockist.get(posi).get_value(),
                            submitArrayStockist.get(posi).getRemark(),
                            submitArrayStockist.get(posi).get_isGiftIssueSampleChecked(),
                            submitArrayStockist.get(posi).get_DistributeProductIDArray(),
                            submitArrayStockist.get(posi).get_DistributeProductQuantityArray(),
                            submitArrayStockist.get(posi).get_GiftProductIDArray(),
                            submitArrayStockist.get(posi).get_GiftQuantityArray(),
                            submitArrayStockist.get(posi).get_IsPOBEntryDetails(),
                            submitArrayStockist.get(posi).get_rbtnPOB(),
                            submitArrayStockist.get(posi).get_rbtnProduct(),
                            submitArrayStockist.get(posi).get_radQtnRate(),
                            submitArrayStockist.get(posi).get_rptDirectProductArray(),
                            submitArrayStockist.get(posi).get_rptDirectQtyArray(),
                            submitArrayStockist.get(posi).get_rptDirectAmountArray(),
                            submitArrayStockist.get(posi).get_LumsumProductIDArray(),
                            submitArrayStockist.get(posi).get_LumsumAmount(),
                            submitArrayStockist.get(posi).get_POBCod(),
                            submitArrayStockist.get(posi).get_POBCredit(),
                            submitArrayStockist.get(posi).get_GeofencingRemark(),
                            trackLatLong, trackAddress);

                    if (answer == null) {
                        mServerResponse = "No";
                    } else {
                        mServerResponse = "Yes";
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return answer;
        }

        @Override
        protected void onPostExecute(CombineDataSet answer) {

            // Same blocked handling as for chemists, moving on to doctors when the stockist list
            // ends.
            if (mServerResponse.equalsIgnoreCase("Your DCR is blocked.")) {

                if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {

                    mSweetAlertDialog.dismiss();

                }

                if (Utils.haveInternet(Manager_Menu.this)) {

                    if (mIndex < submitArrayStockist.size() - 1) {

                        mIndex++;

                        new submitAgainStockistDCR().executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR,
                                String.valueOf(mIndex));

                    } else {
                        mIndex++;
                    }

                    // Stockist stage complete: the doctor list is reloaded and either uploaded or
                    // skipped in favour of the device-id call.
                    if (mIndex == submitArrayStockist.size()) {

                        getLocalDoctorDCR();

                        if (Utils.haveInternet(Manager_Menu.this)) {

                            if (submitArray.size() > 0) {

                                new submitAgainDoctorDCR().executeOnExecutor(
                                        AsyncTask.THREAD_POOL_EXECUTOR, "0");

                            } else {

                                new SendDeviceIdDummyAndLogout()
                                        .executeOnExecutor(
                                                AsyncTask.THREAD_POOL_EXECUTOR);

                            }

                        } else {
                            new SweetAlertDialog(Manager_Menu.this, SweetAlertDialog.WARNING_TYPE)
                                    .setContentText(
                                            "Internet Not available!")
                                    .setConfirmText("Ok")
                                    .setConfirmClickListener(
                                            sweetAlertDialog -> sweetAlertDialog
                                                    .dismissWithAnimation())
                                    .show();

                        }
                    }

                } else {

                    if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {

                        mSweetAlertDialog.dismiss();

                    }

                    new SweetAlertDialog(Manager_Menu.this, SweetAlertDialog.WARNING_TYPE)
                            .setContentText(
                                    "Internet Not available!")
                            .setConfirmText("Ok")
                            .setConfirmClickListener(
                                    sweetAlertDialog -> sweetAlertDialog
                                            .dismissWithAnimation())
                            .show();
                }

                return;
            }

            if (submitArrayStockist.get(posi).get_CompanyID()
                    .equalsIgnoreCase("400")) {

                if (Utils.haveInternet(Manager_Menu.this)) {

                    if (mIndex < submitArrayStockist.size() - 1) {
                        mIndex++;

                        new submitAgainStockistDCR().executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR,
                                String.valueOf(mIndex));

                    } else {
                        mIndex++;
                    }

                    if (mIndex == submitArrayStockist.size()) {

                        getLocalDoctorDCR();

                        if (Utils.haveInternet(Manager_Menu.this)) {

                            if (submitArray.size() > 0) {

                                new submitAgainDoctorDCR().executeOnExecutor(
                                        AsyncTask.THREAD_POOL_EXECUTOR, "0");

                            } else {

                                new SendDeviceIdDummyAndLogout()
                                        .executeOnExecutor(
                                                AsyncTask.THREAD_POOL_EXECUTOR);

                            }

                        } else {
                            new SweetAlertDialog(Manager_Menu.this, SweetAlertDialog.WARNING_TYPE)
                                    .setContentText(
                                            "Internet Not available!")
                                    .setConfirmText("Ok")
                                    .setConfirmClickListener(
                                            sweetAlertDialog -> sweetAlertDialog
                                                    .dismissWithAnimation())
                                    .show();

                        }
                    }

                } else {

                    if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {

                        mSweetAlertDialog.dismiss();

                    }

                    new SweetAlertDialog(Manager_Menu.this, SweetAlertDialog.WARNING_TYPE)
                            .setContentText(
                                    "Internet Not available!")
                            .setConfirmText("Ok")
                            .setConfirmClickListener(
                                    sweetAlertDialog -> sweetAlertDialog
                                            .dismissWithAnimation())
                            .show();
                }

                return;
            }

            // No reply stops the chain, and the pending rows keep their status.
            if (mServerResponse.equalsIgnoreCase("No")) {

                new SweetAlertDialog(Manager_Menu.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(
                                "Server is not reponding / Internet connectivity Issue")
                        .show();

                return;

            } else {

                if (answer != null) {

                    String message = answer.getMessage();

                    // As with chemists, only a "Success" reply marks the row "1". Only the success
                    // branch shows the message.
                    if (answer != null
                            && answer.getStatus().equalsIgnoreCase("Success")) {

                        try {
                            ContentValues values = new ContentValues();
                            // Marking "1" removes the row from the next getLocalStockistDCR query.
                            values.put("_status", "1");
                            MargApp.getInstance().getDataBase()
                                    .update("tbl_MgrstockistDcrLocalSync1", values,
                                            "_id",

                                            "'" + submitArrayStockist.get(posi).get_id() + "'", "sd", true);

                            if (Utils.haveInternet(Manager_Menu.this)) {

                                if (mIndex < submitArrayStockist.size() - 1) {
                                    mIndex++;

                                    new submitAgainStockistDCR().executeOnExecutor(
                                            AsyncTask.THREAD_POOL_EXECUTOR,
                                            String.valueOf(mIndex));

                                } else {
                                    mIndex++;
                                }

                            } else {
                                if (mSweetAlertDialog != null
                                        && mSweetAlertDialog.isShowing()) {

                                    mSweetAlertDialog.dismiss();

                                }

                                new SweetAlertDialog(Manager_Menu.this, SweetAlertDialog.WARNING_TYPE)
                                        .setContentText(
                                                "Internet Not available!")
                                        .setConfirmText("Ok")
                                        .setConfirmClickListener(
                                                sweetAlertDialog -> sweetAlertDialog.dismissWithAnimation()).show();


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Utils.customDialog(Manager_Menu.this, "" + message);

                    } else {

                        try {
                            ContentValues values = new ContentValues();
                            // A refused stockist row is set back to "0" and stays pending.
                            values.put("_status", "0");
                            MargApp.getInstance().getDataBase()
                                    .update("tbl_MgrstockistDcrLocalSync1", values,
                                            "_id",

                                            "'" + submitArrayStockist.get(posi).get_id() + "'", "sd", true);

                            if (Utils.haveInternet(Manager_Menu.this)) {

                                if (mIndex < submitArrayStockist.size() - 1) {
                                    mIndex++;

                                    new submitAgainStockistDCR().executeOnExecutor(
                                            AsyncTask.THREAD_POOL_EXECUTOR,
                                            String.valueOf(mIndex));

                                } else {
                                    mIndex++;
                                }

                            } else {
                                if (mSweetAlertDialog != null
                                        && mSweetAlertDialog.isShowing()) {

                                    mSweetAlertDialog.dismiss();

                                }

                                new SweetAlertDialog(Manager_Menu.this, SweetAlertDialog.WARNING_TYPE)
                                        .setContentText(
                                                "Internet Not available!")
                                        .setConfirmText("Ok")
                                        .setConfirmClickListener(
                                                sweetAlertDialog -> sweetAlertDialog.dismissWithAnimation()).show();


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

            // Fires only when this task handled the last stockist row.
            if (mIndex == submitArrayStockist.size()) {

                getLocalDoctorDCR();

                if (Utils.haveInternet(Manager_Menu.this)) {

                    if (submitArray.size() > 0) {

                        new submitAgainDoctorDCR().executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR, "0");

                    } else {

                        new SendDeviceIdDummyAndLogout().executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR);

                    }

                } else {
                    new SweetAlertDialog(Manager_Menu.this, SweetAlertDialog.WARNING_TYPE)
                            .setContentText(
                                    "Internet Not available!")
                            .setConfirmText("Ok")
                            .setConfirmClickListener(
                                    sweetAlertDialog -> sweetAlertDialog
                                            .dismissWithAnimation()).show();

                }
            }

        }
    }

    /**
     * Uploads pending doctor rows one per task; this is the last stage before the device-id call.
     * It uses the same age check and company "400" skip as the other stages. Location comes from
     * the pipe-separated _vStatus, whose parts 2 and 3 are the coordinates and address, and the
     * upload goes through uploadDoctorDCR with reminder fields and the DCR type.
     */
    private class submitAgainDoctorDCR extends
            AsyncTask<String, String, CombineDataSet> {

        String mServerResponse = "No";
        int mIndex;
        int posi;

        @Override
        protected CombineDataSet doInBackground(String... position) {
            CombineDataSet answer = null;
            mIndex = posi = Integer.parseInt(position[0]);

            try {

                if (!submitArray.get(posi).get_CompanyID()
                        .equalsIgnoreCase("400")) {

                    String vStatus = submitArray.get(posi).get_vStatus();
                    // _vStatus must have at least four pipe parts, and only the first four are
                    // sent. Fewer parts throw, answer stays null, and the outcome below becomes
                    // "No".
                    String[] splitted = vStatus.split("\\|", -1);
                    vStatus = splitted[0] + "|" + splitted[1] + "|"
                            + splitted[2] + "|" + splitted[3];

                    String manager_id = submitArray.get(posi)
                            .get_ManagerID();
                    String[] managerIdArray = manager_id.split(",");
                    manager_id = managerIdArray[0] + "|" + managerIdArray[1]
                            + "|" + managerIdArray[2];

                    String dcr_date = managerIdArray[2];

                    dcr_date = dcr_date.trim();

                    boolean selectedTfAllowed = false;

                    int minusDateNo = 0;

                    String newDcrDate = Utils.newFormat4(dcr_date);

                    String todaysDateNew = Utils.getinsertformat(MargApp.getInstance()
                            .getPreferences("currentServerDate", ""));

                    DateFormat aa = new SimpleDateFormat("dd/MM/yyyy");

                    String todaysDate = MargApp.getInstance().getPreferences(
                            "currentServerDate", "");

                    if (newDcrDate.equals(todaysDateNew)) {

                    } else {

                        try {

                            Date date2 = aa.parse(todaysDate);

                            Log.d("Calendar date1  = ", date2 + "");

                            Date date1 = aa.parse(Utils.newFormat5(newDcrDate));

                            Log.d("Calendar date2 = ", date1 + "");

                            int days = sfa.marg.Calendar.Utils.getDifferenceDays1(date1, date2);
                            Log.d("Calendar days = ", days + "");

                            Log.d("Calendar dcrDays = ", mDcrValidDays + "");

                            minusDateNo = Integer.parseInt(mDcrValidDays)
                                    - days;

                            Log.d("Calendar validD = ", minusDateNo + "");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        selectedTfAllowed = false;

                    }

                    // The return skips the outcome assignment further down, so the blocked text
                    // reaches onPostExecute unchanged.
                    if (minusDateNo < 0 && !selectedTfAllowed) {

                        mServerResponse = "Your DCR is blocked.";

                        return answer;
                    }

                    String[] location_status_temp = submitArray.get(posi).get_vStatus().split("\\|", -1);

                    String trackLatLong = location_status_temp[2];
                    String trackAddress = location_status_temp[3];

                    // Each row goes up on its own and gets its own reply.
                    answer = WebServicesManager.uploadDoctorDCR(submitArray.get(posi)
                                    .get_CompanyID(), submitArray.get(posi)
                                    .get_DCRDate(), submitArray.get(posi).get_Remark(),
                            manager_id, submitArray.get(posi).get_MRID(),
                            submitArray.get(posi).get_IndJoint(),
                            submitArray.get(posi).get_ToAreaID(),
                            submitArray.get(posi).get_FromAreaID(),
                            vStatus,
                            submitArray.get(posi).get_vDivertReason(),
                            submitArray.get(posi).get_DoctorIDArray(),
                            submitArray.get(posi).get_JointID(),
                            submitArray.get(posi).get_VisitwithArray(),
                            submitArray.get(posi).get_isGiftIssueSampleChecked(),
                            submitArray.get(posi).get_DistributeProductIDArray(),
                            submitArray.get(posi).get_DistributeProductQuantityArray(),
                            submitArray.get(posi).get_GiftProductIDArray(),
                            submitArray.get(posi).get_GiftQuantityArray(),
                            submitArray.get(posi).get_IsPOBEntryDetails(),
                            submitArray.get(posi).get_rbtnPOB(),
                            submitArray.get(posi).get_rbtnProduct(),
                            submitArray.get(posi).get_radQtnRate(),
                            submitArray.get(posi).get_rptDirectProductArray(),
                            submitArray.get(posi).get_rptDirectQtyArray(),
                            submitArray.get(posi).get_rptDirectAmountArray(),
                            submitArray.get(posi).get_LumsumProductIDArray(),
                            submitArray.get(posi).get_LumsumAmount(),
                            submitArray.get(posi).get_Reminder(),
                            submitArray.get(posi).get_ReminderRemark(),
                            submitArray.get(posi).get_POBCod(),
                            submitArray.get(posi).get_POBCredit(),
                            submitArray.get(posi).get_GeofencingRemark(),
                            trackLatLong, trackAddress,
                            submitArray.get(posi).getDcr_type());

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Set after the try on every path that is not blocked, including company "400" rows,
            // which therefore arrive as "No".
            if (answer == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";
            }

            return answer;
        }

        @Override
        protected void onPostExecute(CombineDataSet answer) {

            if (mServerResponse.equalsIgnoreCase("Your DCR is blocked.")) {

                if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {

                    mSweetAlertDialog.dismiss();

                }

                if (Utils.haveInternet(Manager_Menu.this)) {

                    if (mIndex < submitArray.size() - 1) {

                        mIndex++;

                        new submitAgainDoctorDCR().executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR,
                                String.valueOf(mIndex));

                    } else {
                        mIndex++;
                    }

                    // No stage follows doctors; the chain goes to the device-id call, which logs
                    // out when the server answers.
                    if (mIndex == submitArray.size()) {

                        new SendDeviceIdDummyAndLogout()
                                .executeOnExecutor(
                                        AsyncTask.THREAD_POOL_EXECUTOR);

                    }

                } else {

                    if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {

                        mSweetAlertDialog.dismiss();

                    }

                    new SweetAlertDialog(Manager_Menu.this, SweetAlertDialog.WARNING_TYPE)
                            .setContentText(
                                    "Internet Not available!")
                            .setConfirmText("Ok")
                            .setConfirmClickListener(
                                    sweetAlertDialog -> sweetAlertDialog
                                            .dismissWithAnimation())
                            .show();
                }

                return;
            }

            // A company "400" row was never uploaded, so its null answer is no failure: the row is
            // skipped below.
            if (mServerResponse.equalsIgnoreCase("No") && !submitArray.get(posi).get_CompanyID().equalsIgnoreCase("400")) {

                if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {

                    mSweetAlertDialog.dismiss();

                }

                new SweetAlertDialog(Manager_Menu.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(
                                "Server is not reponding / Internet connectivity Issue")
                        .show();

                return;

            } else {

                if (submitArray.get(posi).get_CompanyID()
                        .equalsIgnoreCase("400")) {

                    if (Utils.haveInternet(Manager_Menu.this)) {

                        if (mIndex < submitArray.size() - 1) {
                            mIndex++;

                            new submitAgainDoctorDCR().executeOnExecutor(
                                    AsyncTask.THREAD_POOL_EXECUTOR,
                                    String.valueOf(mIndex));

                        } else {
                            mIndex++;
                        }

                        if (mIndex == submitArray.size()) {

                            new SendDeviceIdDummyAndLogout().executeOnExecutor(
                                    AsyncTask.THREAD_POOL_EXECUTOR);

                        }

                    } else {

                        if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {

                            mSweetAlertDialog.dismiss();

                        }

                        new SweetAlertDialog(Manager_Menu.this, SweetAlertDialog.WARNING_TYPE)
                                .setContentText(
                                        "Internet Not available!")
                                .setConfirmText("Ok")
                                .setConfirmClickListener(
                                        sweetAlertDialog -> sweetAlertDialog
                                                .dismissWithAnimation())
                                .show();
                    }

                    return;
                }

                if (answer != null) {

                    String message = answer.getMessage();

                    // Doctor replies are compared with "Sucess", while the chemist and stockist
                    // tasks compare with "Success". A refused row stays "0", and only the other
                    // branch shows the message.
                    if (answer != null
                            && answer.getStatus().equalsIgnoreCase("Sucess")) {

                        try {
                            ContentValues values = new ContentValues();
                            values.put("_status", "1");
                            // Marking "1" removes the row from the next getLocalDoctorDCR query.
                            MargApp.getInstance().getDataBase()
                                    .update("tbl_SubmitManagerDoctorDCR", values,
                                            "_id",

                                            "'" + submitArray.get(posi).get_id() + "'", "sd", true);

                            if (Utils.haveInternet(Manager_Menu.this)) {

                                if (mIndex < submitArray.size() - 1) {
                                    mIndex++;

                                    new submitAgainDoctorDCR().executeOnExecutor(
                                            AsyncTask.THREAD_POOL_EXECUTOR,
                                            String.valueOf(mIndex));

                                } else {
                                    mIndex++;
                                }

                            } else {
                                if (mSweetAlertDialog != null
                                        && mSweetAlertDialog.isShowing()) {

                                    mSweetAlertDialog.dismiss();

                                }

                                new SweetAlertDialog(Manager_Menu.this, SweetAlertDialog.WARNING_TYPE)
                                        .setContentText(
                                                "Internet Not available!")
                                        .setConfirmText("Ok")
                                        .setConfirmClickListener(
                                                sweetAlertDialog -> sweetAlertDialog.dismissWithAnimation()).show();


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {

                        try {
                            ContentValues values = new ContentValues();
                            // A refused doctor row is set back to "0" and stays pending.
                            values.put("_status", "0");
                            MargApp.getInstance().getDataBase()
                                    .update("tbl_SubmitManagerDoctorDCR", values,
                                            "_id",

                                            "'" + submitArray.get(posi).get_id() + "'", "sd", true);

                            if (Utils.haveInternet(Manager_Menu.this)) {

                                if (mIndex < submitArray.size() - 1) {
                                    mIndex++;

                                    new submitAgainDoctorDCR().executeOnExecutor(
                                            AsyncTask.THREAD_POOL_EXECUTOR,
                                            String.valueOf(mIndex));

                                } else {
                                    mIndex++;
                                }

                            } else {
                                if (mSweetAlertDialog != null
                                        && mSweetAlertDialog.isShowing()) {

                                    mSweetAlertDialog.dismiss();

                                }

                                new SweetAlertDialog(Manager_Menu.this, SweetAlertDialog.WARNING_TYPE)
                                        .setContentText(
                                                "Internet Not available!")
                                        .setConfirmText("Ok")
                                        .setConfirmClickListener(
                                                sweetAlertDialog -> sweetAlertDialog.dismissWithAnimation()).show();


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Utils.customDialog(Manager_Menu.this, "" + message);

                    }
                }
            }

            // After the last doctor row, logout continues through the device-id call.
            if (mIndex == submitArray.size()) {

                new SendDeviceIdDummyAndLogout().executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR);

            }

        }
    }

    /**
     * Uploads the product-image record for one uId. It loads all rows for that uId, sends the
     * values of the last one, and on a "Success" reply deletes every row with that uId and starts
     * a new task for the next uId left in the table. Any other result stops the chain and closes
     * the progress dialog, leaving the row for the next resume.
     */
    private class UploadDataAllProduct extends AsyncTask<String, Void, CombineDataSet> {
        String id = "";
        String mrId = "";
        String doctorId = "";
        String imageId = "";
        String beginDateTime = "";
        String endDateTime = "";
        String lat = "";
        String lng = "";
        String address = "";

        CombineDataSet response;
        String mServerResponse = "";

        /**
         * The pipe-separated type of the last loaded row; its first part chooses the upload call.
         */
        String mType = "";

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected CombineDataSet doInBackground(String... arg) {

            id = arg[0];

            try {

                calltoLoadData(id);

                // Each iteration overwrites the same fields, so with several rows for one uId only
                // the last row's values are sent.
                for (int i = 0; i < productImageDetailsInfo.size(); i++) {
                    try {

                        id = productImageDetailsInfo.get(i).getId();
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

                    String[] type;
                    String delimiter = "\\|";
                    // The type is pipe-separated. "all|x" goes to uploadProductData with "x" as
                    // its last argument, "focus" goes to uploadFocusProductData, and any other
                    // first part sends nothing, leaving response null and the outcome "No". "all"
                    // with no second part throws on type[1] and is also treated as "No".
                    type = mType.split(delimiter);

                    if (type[0].equals("all")) {
                        response = WebServices.uploadProductData(mrId, doctorId, imageId,
                                beginDateTime, endDateTime, lat, lng, address, type[1]);
                    } else if (type[0].equals("focus")) {

                        response = WebServices.uploadFocusProductData(mrId, doctorId, imageId,
                                beginDateTime, endDateTime, lat, lng, address);
                    }

                    if (response == null) {
                        mServerResponse = "No";
                    } else {

                        // A reply with any other status leaves mServerResponse empty, which
                        // onPostExecute treats as a failure.
                        if (response.getStatus().equalsIgnoreCase("Success")) {
                            mServerResponse = "Yes";

                            // Every loaded row has the requested uId, so deleting by the first
                            // row's id removes the whole record.
                            MargApp.getInstance().getDataBase().deleteTable("uId",
                                    productImageDetailsInfo.get(0).getId(),
                                    "tbl_ProductImageDetails");
                        }

                    }

                    return response;

                } catch (Exception e) {
                    e.printStackTrace();
                    mServerResponse = "No";
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {

            try {

                // After a success the next uId is looked up afresh, so rows added in the meantime
                // are picked up; an empty table closes the dialog.
                if (mServerResponse.equalsIgnoreCase("Yes")) {
                    Cursor cursor = MargApp.getInstance().getDataBase()
                            .getAll("SELECT uId FROM tbl_ProductImageDetails");

                    if (cursor.moveToFirst()) {

                        String id = cursor.getString(0);

                        cursor.close();

                        new UploadDataAllProduct().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, id);
                    } else {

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
     * The page index that ManagerTpList sends; getmultipleData resets it to "0" before starting
     * that task.
     */
    String index = "0";
    /**
     * Upper bound on the sync page index. Each stored page overwrites it with the reply's Index,
     * or 10 when Index is absent.
     */
    int maxFetchIndex = 10;

    /**
     * Last step of the sync chain. It empties tbl_managertpsubmit, fetches the MR TP list and
     * stores each entry's doctor and area arrays under its date. Every exit records
     * last_date_time_multi_sync, which unlocks the menu tiles, shows a success toast and refreshes
     * the last-sync label.
     */
    public class ManagerTpList extends AsyncTask<Void, Void, Manager_Mr_Tp> {

        String mServerResponse = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Manager_Mr_Tp doInBackground(Void... params) {
            String mrId = calltoGetUserId();
            String ComanyId = calltogetCompanyId();

            // The table is emptied on the worker thread before the request, so a failed request
            // leaves it empty.
            MargApp.getInstance().getDataBase().deleteAll("tbl_managertpsubmit");

            Manager_Mr_Tp answer = null;

            try {
                // Exceptions from the web call are ignored, and a null answer is handled in
                // onPostExecute.
                answer = WebServicesManager.ManagerMRTPArrayList(mrId, ComanyId, index);
            } catch (Exception ignored) {
            }

            if (answer == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";
            }

            return answer;
        }

        @Override
        protected void onPostExecute(Manager_Mr_Tp answer) {
            super.onPostExecute(answer);

            // A dialog still showing means the user waited, so it is just closed. If the user
            // closed it earlier, the sync time is recorded and the label refreshed straight away.
            if (syncDialog != null && syncDialog.isShowing()) {
                syncDialog.dismiss();
            } else {

                cancelSync = true;

                MargApp.getInstance().savePreferences("last_date_time_multi_sync", Utils.getCurrentDate24HourFormat());

                Toast.makeText(Manager_Menu.this, "Sync Successful", Toast.LENGTH_LONG).show();

                showSyncDate();

            }

            try {
                // A null answer, or a reply without MRTPArrayList, throws here and goes to the
                // catch, which still records the sync time.
                JSONObject jsonobject = answer.getJsonObject();

                JSONArray jsonArray = jsonobject.getJSONArray("MRTPArrayList");

                // No entries: the sync is finished and recorded, and the method returns before the
                // steps at its end.
                if (jsonArray.length() == 0) {

                    cancelSync = true;

                    MargApp.getInstance().savePreferences("last_date_time_multi_sync", Utils.getCurrentDate24HourFormat());

                    Toast.makeText(Manager_Menu.this, "Sync Successful", Toast.LENGTH_LONG).show();

                    showSyncDate();

                    return;
                }

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo_inside = (JSONObject) jsonArray.get(i);

                    // getString throws on any missing key, so every key read here is required,
                    // even though only DoctorArray, AreaArray and the date parts are stored.
                    String ID = jo_inside.getString("ASMID");
                    String Date = jo_inside.getString("Date");
                    String Month = jo_inside.getString("Month");
                    String CR_by = jo_inside.getString("Cr_by");
                    String Status = jo_inside.getString("Status");
                    String Year = jo_inside.getString("YEAR");
                    String DCS_Type = jo_inside.getString("DCS_Type");
                    String remarks = jo_inside.getString("Remarks");
                    String AprovedBy = jo_inside.getString("AprovedBy");
                    String AprovedStatus = jo_inside.getString("AprovedStatus");
                    String AprovedByUser = jo_inside.getString("AprovedByUser");
                    String tpFullAddress = jo_inside.getString("AndroidAddress");
                    String AreaId = jo_inside.getString("AreaArray");
                    String Array = jo_inside.getString("DoctorArray");
                    // Both array texts are wrapped in square brackets: "12,15" becomes "[12,15]".
                    Array = "[" + Array + "]";

                    AreaId = "[" + AreaId + "]";

                    String Final_month = GetMonth(Month);

                    // The day and month are padded to two digits: Date "5", Month "March" and YEAR
                    // "Y" give "05/03/Y".
                    if (Date.length() == 1) {
                        Date = "0" + Date;
                    }

                    String ParticularDate = Date + "/" + Final_month + "/"
                            + Year;

                    ContentValues values = new ContentValues();

                    values.put("DoctorArray", Array);
                    values.put("TPDate", ParticularDate);
                    values.put("AreaArray", AreaId);

                    MargApp.getInstance().getDataBase().insert("tbl_managertpsubmit",
                            values);

                }
            } catch (Exception e) {
                cancelSync = true;

                MargApp.getInstance().savePreferences("last_date_time_multi_sync", Utils.getCurrentDate24HourFormat());

                Toast.makeText(Manager_Menu.this, "Sync Successful", Toast.LENGTH_LONG).show();

                showSyncDate();

                e.printStackTrace();
            }

            // Reached after the loop completes and after the catch, so the sync time is recorded
            // and the toast shown on those paths as well.
            cancelSync = true;

            MargApp.getInstance().savePreferences("last_date_time_multi_sync", Utils.getCurrentDate24HourFormat());

            Toast.makeText(Manager_Menu.this, "Sync Successful", Toast.LENGTH_LONG).show();

            showSyncDate();

        }
    }

    /**
     * Shows how long ago the last full sync finished, using Utils.diffreceTwoDateTime between the
     * stored time and now. With no stored time, the label stays hidden.
     */
    private void showSyncDate() {
        String lastSyncDate = MargApp.getInstance().getPreferences("last_date_time_multi_sync", "");
        if (lastSyncDate.isEmpty())
            return;
        String difference = Utils.diffreceTwoDateTime(lastSyncDate, Utils.getCurrentDate24HourFormat());
        tvLastSync.setVisibility(View.VISIBLE);
        tvLastSync.setText("Last Sync: " + difference);
    }

    /**
     * Maps an English month name to a two-digit month, ignoring case. June is "jun" or "june",
     * and any unknown text becomes "01".
     */
    public String GetMonth(String month) {
        String month_value = "";
        if (month.equalsIgnoreCase("january")) {
            month_value = "01";
        } else if (month.equalsIgnoreCase("february")) {
            month_value = "02";
        } else if (month.equalsIgnoreCase("march")) {
            month_value = "03";
        } else if (month.equalsIgnoreCase("april")) {
            month_value = "04";
        } else if (month.equalsIgnoreCase("may")) {
            month_value = "05";
        } else if (month.equalsIgnoreCase("jun") || month.equalsIgnoreCase("june")) {
            month_value = "06";
        } else if (month.equalsIgnoreCase("july")) {
            month_value = "07";
        } else if (month.equalsIgnoreCase("august")) {
            month_value = "08";
        } else if (month.equalsIgnoreCase("september")) {
            month_value = "09";
        } else if (month.equalsIgnoreCase("october")) {
            month_value = "10";
        } else if (month.equalsIgnoreCase("november")) {
            month_value = "11";
        } else if (month.equalsIgnoreCase("december")) {
            month_value = "12";
        } else {
            // Full names are compared, so abbreviations other than "jun", such as "Mar", also end
            // up here as "01".
            month_value = "01";
        }

        return month_value;
    }

}
