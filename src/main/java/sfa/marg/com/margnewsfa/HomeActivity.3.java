package sfa.marg.com.margnewsfa;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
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
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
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
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONException;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.ProductImageDetailsModel;
import sfa.marg.receivers.AlarmReceiver;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

public class HomeActivity extends AppCompatActivity {
    static AlarmManager alarmManager;
    static PendingIntent pendingIntent;
    public static boolean isActivityVisible;
    String lastDate = "";
    private Dialog dialog;
    private Dialog syncDialog;
    private boolean cancelSync;
    private boolean isAutoSync;
    int mVersionCode;
    String mAdminMessage = "";
    String mMessageHeading = "";
    TextView tv_message, tv_heading;
    SweetAlertDialog mSweetAlertDialog;
    ArrayList<ProductImageDetailsModel> productImageDetailsInfo = new ArrayList<>();
    String mGpsLiveTrackingStatus = "";
    boolean mGpsOnFlag = false;

    Double myLatitude;
    Double myLongitude;
    String mLatitude = "";
    String mLongitude = "";
    String mAddress = "";

    private boolean mClearAll;

    /**
     * The intent uses the same request code 0 and the same action on every call, and
     * FLAG_UPDATE_CURRENT is set. Each call therefore reuses one PendingIntent, and the static
     * fields let cancelAlarm cancel that same alarm.
     */
    public void startLocationTrack() {
	    Intent intent = new Intent(HomeActivity.this, AlarmReceiver.class);
        intent.setAction("LocationTrackAction");
	    intent.putExtra("user_type", "mr");

        // Repeats the location track broadcast every 5 minutes
        pendingIntent = PendingIntent.getBroadcast(HomeActivity.this, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The trigger time is now, so the first broadcast fires immediately. RTC_WAKEUP wakes the
        // device for each repeat.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 300000L, pendingIntent);
    }

    /**
     * The answer to the GPS settings prompt arrives in onActivityResult under request code 1. The
     * permission request uses code 11, so it never reaches that switch.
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
                    // getResult throws when the current settings do not satisfy a high-accuracy
                    // request. Returning normally means GPS is already usable.
                    task.getResult(ApiException.class);
                } catch (ApiException exception) {
                    // Only a resolvable failure shows the prompt. Every other status code is
                    // ignored silently.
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

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the flag lets the next onResume prompt for GPS or start tracking again.
        mGpsOnFlag = false;
        isActivityVisible = false;
        // The upload progress dialog cannot be cancelled, so it is dismissed here to avoid being
        // left open when the screen is no longer visible.
        if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
            mSweetAlertDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        final LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        mGpsLiveTrackingStatus = MargApp.getInstance().getPreferences("GPSMRLiveTracking", "");
        // A stored value of "1" means live tracking is on, which requires GPS. mGpsOnFlag stops
        // the settings prompt from reopening on the resume that follows the prompt itself. onStop
        // clears the flag, so the next visit prompts again.
        if (mGpsLiveTrackingStatus.equals("1")) {
            if (!(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))) {
                if (!mGpsOnFlag) {
                    switchOnGps();
                    mGpsOnFlag = true;
                }
            } else {
                // This branch leaves mGpsOnFlag unset, so tracking is rescheduled on every resume.
                // Reusing the same PendingIntent replaces the earlier alarm instead of adding
                // another one.
                if (!mGpsOnFlag && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    startLocationTrack();
                    MargApp.getInstance().savePreferences("gps_status", "1");
                }
            }
        } else {
            // With live tracking off, tracking still starts, but only once per visible period.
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
                        // Any stored sync date other than today's triggers the daily reset. The
                        // data is cleared before the internet check, so it is cleared even when
                        // the sync cannot run.
                        if (!cursor.getString(0).equals(Utils.getCurrentDatechange1())) {
                            clearAll();
                            if (Utils.haveInternet(HomeActivity.this)) {
                                mClearAll = true;
                                isAutoSync = true;
                                syncDialog = showSyncingDialog();
                                cursor.close();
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
        upLoadDataAllProduct();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            LocationSettingsStates states = LocationSettingsStates.fromIntent(data);
            switch (requestCode) {
                case 1:
                    switch (resultCode) {
                        case Activity.RESULT_OK:
                            // Tracking starts 60 * 1000 = 60000 ms after the user accepts, on the
                            // Timer's own thread rather than the UI thread.
                            Timer timer = new Timer();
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
                        // Declining the prompt closes the screen, but only if GPS is actually
                        // still off.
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

    @Override
    public void onBackPressed() {
        // Asks for confirmation before closing this screen. "No" only cancels the prompt.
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
     * Renders mAdminMessage and mMessageHeading as HTML. The local dialog hides the dialog field,
     * and the close icon dismisses only this local instance.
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

    class MyLocationListener implements LocationListener {



        @Override
        public void onLocationChanged(Location location) {

            myLatitude = location.getLatitude();
            myLongitude = location.getLongitude();

            // Coordinates are kept both as Double and as String. The address is looked up from the
            // same values.
            mLatitude = String.valueOf(myLatitude);
            mLongitude = String.valueOf(myLongitude);
            mAddress = Utils.getAddress1(Double.parseDouble(mLatitude),
                    Double.parseDouble(mLongitude), getApplicationContext());
        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

    }


    /**
     * Single quotes are doubled so that values containing an apostrophe stay inside the SQL string
     * literal. Any exception, including a null areaID reaching trim(), falls through to return
     * true, so a failed lookup counts as "already present" and the caller keeps the row.
     */
    private boolean checkIfDataAlreadyInDbOrNot(String Date, String areaID, String AuthId) {
        try {
            Cursor mCursor = MargApp.getInstance().getDataBase().
                    getAll("Select * from tbl_TPDetails where Date='" + String.valueOf(Date).replace("'", "''") + "' and AreaID='" + areaID.trim().replace("'", "''") + "' and AuthID='" + String.valueOf(AuthId).replace("'", "''") + "'");
            if (mCursor.getCount() > 0) {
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

    private boolean checkIfDataAlreadyInDbOrNotNextMonth(String Date, String areaID, String AuthId) {
        try {
            Cursor mCursor = MargApp.getInstance().getDataBase().
                    getAll("Select * from tbl_NextMonthTPDetails where Date='" + String.valueOf(Date).replace("'", "''") + "' and AreaID='" + areaID.trim().replace("'", "''") + "' and AuthID='" + String.valueOf(AuthId).replace("'", "''") + "'");
            if (mCursor.getCount() > 0) {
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

    private void dismissSyncDialog() {
        if (syncDialog != null) {
            if (syncDialog.isShowing()) {
                syncDialog.dismiss();
            }
        }
    }
    @Override
    protected void onDestroy() {
        // The sync dialog is dismissed before destruction so its window is not left attached to a
        // finished activity.
        dismissSyncDialog();
        super.onDestroy();
    }

    public class checkVersionStatusNew extends AsyncTask<String, String,CombineDataSet > {
	    String mServerResponse = "No";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CombineDataSet doInBackground(String... param) {
            // A null result means no usable server reply. mServerResponse carries that state from
            // the background thread to onPostExecute.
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
                    // An IsUpdate of "1" or "2" both force the update dialog. A missing key throws
                    // JSONException and no dialog is shown.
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
     * Also reached from an async callback, so a destroyed activity is skipped. The dialog cannot
     * be cancelled and has only OK, which opens the store listing and closes this screen.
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
     * The dialog cannot be dismissed with back or an outside touch. The close icon is the only way
     * out, and it also marks the sync as cancelled.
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
     * The local TP cleanup always runs. DCR validation runs only during the daily auto sync.
     */
    private class SyncTPListDataAndLoadValidateDeleteLocalTPDCR extends AsyncTask<Void, Void, Void> {

        protected Void doInBackground(Void... param) {

            syncTpListData();

            if(isAutoSync)
            validateDeleteLocalTPDCR();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // This runs after background work, when the activity may already be gone. Showing a
            // dialog on a destroyed activity would fail.
            if (isDestroyed()){
                return;
            }

            if (isAutoSync) {
                if (mGpsLiveTrackingStatus.equals("1")) {
                    if (Utils.haveInternet(HomeActivity.this)) {
                        String time = Utils.getCurrentDate24HourFormat();
                        // Pressing the sync dialog's close icon sets cancelSync, which skips the
                        // status update.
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
                // Resetting the flag makes a later manual sync take the MRTPArrayList path.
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
     * Removes a submitted TP row once any of its areas has no matching row in the local TP table.
     * Entries dated in the current or previous month are checked against tbl_TPDetails. All others
     * are checked against tbl_NextMonthTPDetails.
     */
    public void syncTpListData(){
        try {
            Cursor mCursor = MargApp.getInstance().getDataBase().getAll("Select _id,_TpDate,_AreaArray,_ActivityType FROM tbl_submitTP");
            if(mCursor.moveToFirst()){
                do {
                    String mId = mCursor.getString(0);
                    String mTpDate = mCursor.getString(1);
                    // The area list is stored as array text, so the brackets are stripped before
                    // splitting. For example, "[12, 15]" becomes "12, 15" and splits into "12" and
                    // " 15". The lookup trims each part, so the space does not matter.
                    String mAreacode = mCursor.getString(2).replace("[", "").replace("]", "");
                    boolean checkTpDateMonthIsCurrentOrImport = Utils.isCurrentPreviousMonthDate(mTpDate);
                    String mActivityType = mCursor.getString(3);
                    if(checkTpDateMonthIsCurrentOrImport){
                        // An empty area list is replaced with the placeholder "null", so the split
                        // still yields one element and the row is still checked.
                        if (mAreacode.isEmpty()) {
                            mAreacode="null";
                        }
                        String areaArr[] = mAreacode.split(",");
                        for (int i =0; i<areaArr.length;i++){
                            if (checkIfDataAlreadyInDbOrNot(Utils.newFormat(mTpDate),areaArr[i],mActivityType)==false){
                                MargApp.getInstance().getDataBase().deleteTable("_id",mId,"tbl_submitTP");
                            }
                        }
                    }else{
                        // The next-month table is matched with the placeholder "0" instead of
                        // "null" when the area list is empty.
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
     * If startLocationTrack has not run in this process, alarmManager is null. The exception is
     * caught and nothing is cancelled.
     */
    public void cancelAlarm() {
        try {
            alarmManager.cancel(pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the UserID of the last row read, or null when the table is empty or the query fails.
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

    public void calltoLoadData(String authId){
        // Cleared first so that repeated calls do not append duplicates.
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
     * Only the uId from the first row of tbl_ProductImageDetails is sent. Nothing happens when the
     * device is offline or the table is empty.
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
                    new UploadDataAllProduct().execute(uId);
                }
            }catch (IllegalStateException e){

            }
        }
    }

    /**
     * Full English month names are matched case-insensitively. The sixth month is matched only by
     * "jun". Any text that does not match returns "01".
     */
    public String GetMonth(String month){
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
        }else if (month.equalsIgnoreCase("jun")){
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
}
