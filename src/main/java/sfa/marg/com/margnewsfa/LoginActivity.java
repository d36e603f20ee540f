/*
 * Runs a sign-in screen and, when a login passes, replaces the device's local tables with the
 * lists in the server's reply, then chains more server calls before opening the next screen.
 * Pressing sign-in starts sendLogin. Its background step checks the reply, the device binding and
 * GPS, then writes the MR tables inline or the manager tables through ManagerLoginSaver, moving
 * the circular progress view as it goes. Its onPostExecute picks the next task by group: MR logins
 * go through gift and sample balances, product schemes and the admin message, managers through
 * balance updates and the admin message. Both may then register the device id and post a sign-in
 * record with the last location from fetchedAddress, and finally signInMethod opens the matching
 * activity. The tasks share the activity's fields mrID, cmpID, mMobileTrackId, mGpsMRLiveTracking
 * and the location strings, so each must run after the one that fills them.
 */
package sfa.marg.com.margnewsfa;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.app.ActivityCompat;

import at.grabner.circleprogress.CircleProgressView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.location.LocationSettingsStates;

import java.util.logging.Handler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sfa.manager.activitymanager.com.manager.CalendarManager.UtilsManager;
import sfa.manager.activitymanager.com.manager.activityManager.Manager_Menu;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.utility.Constants;
import sfa.marg.utility.OnFetchedAddressListener;
import sfa.marg.utility.UtilClassForValidations;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

/**
 * Implements OnFetchedAddressListener so the location service built in onCreate can deliver a
 * location through fetchedAddress. The login flow itself lives in the inner AsyncTask classes,
 * which read and write this activity's fields; each task starts the next from its onPostExecute,
 * so they always run one after another and never side by side.
 */
public class LoginActivity extends Activity implements OnFetchedAddressListener {

    EditText user_name, et_password;
    Button btn_signin;
    /**
     * The last location as numbers; fetchedAddress and MyLocationListener copy them into the
     * string fields below, and only the strings are sent to the server.
     */
    Double myLatitude, myLongitude;
    View view, view1;
    AppLocationService appLocationService;
    TextView tv_user, tv_password;
    Animation translate;
    /**
     * Progress percentage shared by sendLogin's background step. Each table section sets it before
     * calling publishProgress and the circle view, so the values rise from 0 to 100 in the order
     * the tables are written, not in proportion to row counts.
     */
    int val = 0;
    /**
     * Company and user id, read from the saved user table in sendLogin.onPostExecute and then used
     * by the balance, admin message, device id and sign-in tasks, so they stay empty until a login
     * passes. mMobileTrackId holds the device binding from the reply's first UserDtl entry.
     */
    String mrID = "", cmpID = "", mMobileTrackId = "";
    /**
     * Location as text, set by fetchedAddress; until a location arrives these stay empty and
     * UpdateLoginLogoutStatus sends them empty.
     */
    String mLatitude = "";
    String mLongitude = "";
    String mAddress = "";
    /**
     * Taken from the login reply's first UserDtl entry. The value "1" makes sendLogin refuse the
     * login while the GPS provider is off, and makes AdminMessage and UpdateMobileId post a
     * sign-in record before any screen opens.
     */
    String mGpsMRLiveTracking = "";
    /**
     * Shows the sync progress on the 0 to 100 scale set in onCreate; hidden until sign-in is
     * pressed, and hidden again on each rejected login.
     */
    CircleProgressView mCircleView;
    Handler handler;
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    /**
     * The "fetching location" wait dialog; fetchedAddress dismisses it when a location arrives,
     * and the balance tasks dismiss it before showing a no-connection warning.
     */
    SweetAlertDialog mSweetAlertDialog;
    LocationManager locationManager;
    /**
     * Request code that onActivityResult matches to handle the location-settings result.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1;
    /**
     * Checkbox that switches the password field between masked and plain text.
     */
    AppCompatCheckBox cv_password;


    /**
     * Builds the screen, wires the password toggle and the sign-in button, plays the intro
     * animation and, when location permission and GPS allow, starts a network location request.
     * The sign-in listener is set before the permission check, so login still works when onCreate
     * returns early for lack of permission.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        cv_password = findViewById(R.id.cv_password);
        // Checked shows the password as plain text, unchecked masks it again. et_password is
        // assigned further down in onCreate, but this listener only runs on a user tap, after
        // onCreate has finished.
        cv_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (!isChecked) {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }

            }
        });
        tv_user = findViewById(R.id.tv_user);
        tv_password = findViewById(R.id.tv_password);
        view = findViewById(R.id.view);
        view1 = findViewById(R.id.view1);
        translate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_effect);
        TextView version = findViewById(R.id.txtVersion);
        version.setText(getString(R.string.version, "2022.05.27"));

        // After a one-second delay the logo slides in, and only when that animation ends do the
        // input fields appear and fade in. The runnable runs after onCreate has returned, so
        // user_name, et_password and btn_signin, which are assigned later in onCreate, are set by
        // then.
        new android.os.Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                Animation b = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.translate_effect);
                b.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // Each view is made visible before its fade starts so the fade is drawn;
                        // all eight views share this one Animation instance, so they fade in
                        // together.
                        Animation a = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.fade_in);
                        user_name.setVisibility(View.VISIBLE);
                        et_password.setVisibility(View.VISIBLE);
                        btn_signin.setVisibility(View.VISIBLE);
                        tv_user.setVisibility(View.VISIBLE);
                        tv_password.setVisibility(View.VISIBLE);
                        view.setVisibility(View.VISIBLE);
                        view1.setVisibility(View.VISIBLE);
                        cv_password.setVisibility(View.VISIBLE);

                        cv_password.startAnimation(a);
                        user_name.startAnimation(a);
                        tv_user.startAnimation(a);
                        tv_password.startAnimation(a);
                        view.startAnimation(a);
                        view1.startAnimation(a);
                        et_password.startAnimation(a);
                        btn_signin.startAnimation(a);
                    }
                });
                ImageView logo = findViewById(R.id.logo);
                logo.startAnimation(b);
            }


        }, 1000);


        // The 0 to 100 range matches the percentages that sendLogin and ManagerLoginSaver report;
        // the view stays gone until sign-in starts.
        mCircleView = findViewById(R.id.circleView);
        mCircleView.setMaxValue(100);
        mCircleView.setValue(0);
        mCircleView.setValueAnimated(0);
        mCircleView.setUnit("%");
        mCircleView.setVisibility(View.GONE);
        mCircleView.setBarColor(getResources().getColor(R.color.btncolor));
        mCircleView.setTextColor(getResources().getColor(R.color.btncolor));
        mCircleView.setUnitColor(getResources().getColor(R.color.btncolor));
        mCircleView.setSpinBarColor(getResources().getColor(R.color.btncolor));
        mCircleView.setTextSize(20);
        mCircleView.setUnitSize(15);
        mCircleView.setAutoTextSize(true);

        user_name = findViewById(R.id.user_name);
        et_password = findViewById(R.id.et_password);
        btn_signin = findViewById(R.id.btn_signin);
        btn_signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The listener is registered only on btn_signin, so this test always holds. Checks
                // run in order: connection first, then an empty user name, then an empty password,
                // and only the first failing one is reported.
                if (view == btn_signin) {
                    if (Utils.haveInternet(LoginActivity.this)) {
                        // Comparing with "" ignoring case is just an emptiness test, so a name of
                        // only spaces passes and is sent to the server as typed.
                        if (user_name.getText().toString().equalsIgnoreCase("")) {
                            user_name.setError("User Name !");
                        } else if (et_password.getText().toString().equalsIgnoreCase("")) {
                            et_password.setError("Password !");
                        } else {
                            // Inputs are locked while the login runs, so the values sendLogin
                            // reads in the background cannot change mid-call;
                            // sendLogin.onPostExecute unlocks them on every outcome before it
                            // branches.
                            mCircleView.spin();
                            btn_signin.setClickable(false);
                            user_name.setEnabled(false);
                            et_password.setEnabled(false);
                            cv_password.setEnabled(false);
                            mCircleView.setVisibility(View.VISIBLE);
                            // Runs on AsyncTask's thread pool executor rather than the default
                            // serial one; the follow-up tasks later in the chain use plain
                            // execute.
                            new sendLogin().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    } else {
                        // Without a connection nothing is sent and the inputs stay unlocked; the
                        // dialog's button only dismisses it.
                        new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.WARNING_TYPE)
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
        });

        //  track the user location
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        // The location request below needs at least one of the two location permissions. When
        // neither fine nor coarse is granted onCreate stops here, so appLocationService is not
        // created and no wait dialog is shown.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        } else {
            appLocationService = new AppLocationService(LoginActivity.this);
        }
        // isGpsOn is given this activity, the LocationManager and true; only when it reports GPS
        // on does the wait dialog appear and a network-provider request start. The dialog stays up
        // until fetchedAddress dismisses it or the user cancels it.
        boolean sts = UtilClassForValidations.isGpsOn(this, locationManager, true);
        if (sts) {
            mSweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait fetching location");
            // Back can cancel the wait, but a touch outside the dialog cannot.
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
            appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Handles the result coded REQUEST_CHECK_SETTINGS. On OK it repeats onCreate's wait dialog and
     * network-provider request; on cancel the activity closes; any other request code or result is
     * ignored. Every exception in here is printed and otherwise dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            LocationSettingsStates.fromIntent(data);
            switch (requestCode) {
                case REQUEST_CHECK_SETTINGS:
                    switch (resultCode) {
                        case Activity.RESULT_OK:
                            mSweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                            mSweetAlertDialog.setTitleText("Please wait fetching location");
                            mSweetAlertDialog.setCancelable(true);
                            mSweetAlertDialog.setCanceledOnTouchOutside(false);
                            mSweetAlertDialog.show();
                            appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);
                            break;

                        case Activity.RESULT_CANCELED:
                            // The user was asked to change settings, but chose not to
                            finish();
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
     * Performs the login call and, when it passes, the full table sync, all inside doInBackground.
     * mServerResponse carries the outcome to onPostExecute: "No" for no reply or an unexpected
     * error, "Yes" once a reply arrived, "Invalid User" for another device's binding, "Gps Off"
     * when live tracking needs GPS, or the server's own message when the first status check fails.
     */
    class sendLogin extends AsyncTask<String, Integer, CombineDataSet> {
        String mServerResponse = "No";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog(DIALOG_DOWNLOAD_PROGRESS);
        }

        @Override
        protected CombineDataSet doInBackground(String... aurl) {
            try {
                // Sends the typed name and password, with an empty string and null as the other
                // two arguments; a null result is treated as no reply from the server.
                CombineDataSet response_obj = WebServices.uploadData(user_name.getText().toString(), et_password.getText().toString(), "", null);
                if (response_obj == null) {
                    mServerResponse = "No";
                } else {
                    mServerResponse = "Yes";
                }
                // The reply's status must equal "Sucess" ignoring case, spelled as in this
                // literal. The balance and message tasks test for "Success" instead, so the two
                // literals are not interchangeable.
                if (response_obj != null)
                    if (response_obj.getStatus().equalsIgnoreCase("Sucess")) {

                        // checking the user
                        try {
                            // A second check on the JSON body's own "Status" field. If it fails,
                            // doInBackground returns null while mServerResponse is still "Yes",
                            // which onPostExecute reports with the invalid-details toast.
                            boolean status = response_obj.getJosnObj().getString("Status").equalsIgnoreCase("Sucess");
                            if (status) {
                                try {
                                    // Server date and time are saved before the device and GPS
                                    // checks, so they, and the TP format below, are kept in
                                    // preferences even when the login is then rejected.
                                    String datetime = response_obj.getJosnObj().getString("DateTime");
                                    MargApp.getInstance().savePreferences("currentServerDate", Utils.getCurrentServerDate(datetime));
                                    MargApp.getInstance().savePreferences("currentServerTime", datetime);

                                    JSONObject jobj = response_obj.getJosnObj();
                                    JSONArray jsonArray = jobj.getJSONArray("UserDtl");
                                    try {
                                        // TPFormate is optional: only its first entry's Formate is
                                        // read, optString gives an empty string when that key is
                                        // absent, and a missing array is caught here without
                                        // failing the login.
                                        JSONArray arrayformate = jobj.getJSONArray("TPFormate");
                                        JSONObject jObjForm = arrayformate.getJSONObject(0);
                                        String formate = jObjForm.optString("Formate");
                                        MargApp.getInstance().savePreferences(Constants.Formate, formate);
                                        Log.d("LoginActivity", formate);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Only the first UserDtl entry supplies the track id, user id
                                    // and live-tracking flag. An empty array, or any of those keys
                                    // missing, throws to the catch below and returns null, which
                                    // ends as the invalid-details toast.
                                    JSONObject mJsonObject = jsonArray.getJSONObject(0);
                                    mMobileTrackId = mJsonObject.getString("MobileTrackID");
                                    String userId = mJsonObject.getString("UserID");
                                    mGpsMRLiveTracking = mJsonObject.getString("GpsMRLiveTracking");
                                    // The binding this device would own is its device id followed
                                    // directly by the user id; for example device id "abc" and
                                    // user id "42" give "abc42".
                                    final String mobileTrackIdNew = Utils.getDeviceId(LoginActivity.this).concat(userId);
                                    // the stored track id must be empty, 0 or this device's id
                                    if (mMobileTrackId.trim().equals("0") || mMobileTrackId.trim().equals("") || mMobileTrackId.trim().equals(mobileTrackIdNew)) {
                                        // continue with the login
                                    } else {
                                        // A binding to any other value, for example "xyz42" when
                                        // this device yields "abc42", stops here before any table
                                        // is touched. onPostExecute finds "Invalid" in the outcome
                                        // and shows the contact-admin dialog.
                                        mServerResponse = "Invalid User";
                                        return response_obj;
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return null;
                                }

                                try {
                                    //Gps MR LIve Tracking enable
                                    if (mGpsMRLiveTracking.equals("1")) {
                                        // With live tracking on, the login is refused while the
                                        // GPS provider is off. The reply returned is non-null, but
                                        // onPostExecute tests "Gps Off" before its success branch,
                                        // so no screen opens and the user is asked to turn GPS on.
                                        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                                        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                            mServerResponse = "Gps Off";
                                            return response_obj;
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any error in the GPS check returns null with mServerResponse
                                    // still "Yes", which ends as the invalid-details toast.
                                    return null;
                                }

                                // The group decides which tables are written: GroupID "1",
                                // ignoring case, runs the inline MR sync below, and any other
                                // value goes to ManagerLoginSaver. A missing GroupID throws to the
                                // outer catch and returns null.
                                boolean isGroupOne = response_obj.getJosnObj().getString("GroupID").equalsIgnoreCase("1");
                                /*CONDITION FOR MR*/
                                if (isGroupOne) {
                                    // Each table section below has its own try, so one malformed
                                    // list is printed and skipped while the rest still sync.
                                    // Sections read their array before clearing the table, so a
                                    // missing key leaves the old rows, while a bad item partway
                                    // through leaves only the rows inserted before it.
                                    try {
                                        JSONObject jObj = response_obj.getJosnObj();

                                        try {
                                            // Progress steps are fixed per section rather than
                                            // derived from row counts; in order they are 5, 8, 11,
                                            // 19, 26, 28, 32, 38, 49, 53, 63, 71, 89, 92, 93, 94,
                                            // 95, 98, 99 and finally 100.
                                            val = 5;
                                            publishProgress(val);
                                            mCircleView.setValueAnimated(val);

                                            try {
                                                //Storing the user details in database
                                                MargApp.getInstance().getDataBase().deleteAll("tbl_userdetails");
                                                // tbl_userdetails is cleared first so it holds a
                                                // single row for this login, built from the typed
                                                // fields and the reply's date-time.
                                                ContentValues cv = new ContentValues();
                                                cv.put("username", user_name.getText().toString());
                                                cv.put("password", et_password.getText().toString());
                                                cv.put("DateTime", response_obj.getDatatime().toString());
                                                // LateTPStatus is optional: its first entry's day
                                                // count is stored as LateTPDays, and
                                                // UtilsManager.addingLateTPDaysToDate combines it
                                                // with Cr_Date to give LateTPCrDate. When it is
                                                // missing or malformed the row is still inserted,
                                                // only without those two columns.
                                                try {
                                                    JSONArray array = jObj.getJSONArray("LateTPStatus");
                                                    JSONObject object = array.getJSONObject(0);
                                                    cv.put("LateTPDays", object.getInt("date"));
                                                    String lateTpDate = UtilsManager.addingLateTPDaysToDate(object.getString("Cr_Date"), object.getInt("date"));
                                                    cv.put("LateTPCrDate", lateTpDate);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                MargApp.getInstance().getDataBase().insert("tbl_userdetails", cv);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            try {
                                                //Getting the arealist details and storing into database

                                                JSONArray jsonArray3 = jObj.getJSONArray("AreaList");
                                                MargApp.getInstance().getDataBase().deleteAll("tbl_Arealist");
                                                for (int i = 0; i < jsonArray3.length(); i++) {
                                                    JSONObject mJsonObject3 = jsonArray3.getJSONObject(i);
                                                    ContentValues cv = new ContentValues();
                                                    // AreaID is read as an int and stored as its decimal
                                                    // text, so a non-numeric id throws and the area list
                                                    // keeps only the entries before it.
                                                    cv.put("AreaID", Integer.toString(mJsonObject3.getInt("AreaID")));
                                                    cv.put("AreaName", mJsonObject3.getString("AreaName").trim());
                                                    MargApp.getInstance().getDataBase().insert("tbl_Arealist", cv);
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            val = 8;
                                            publishProgress(val);
                                            mCircleView.setValueAnimated(val);
                                            JSONArray jsonArray_city = jObj.getJSONArray("CityList");
                                            MargApp.getInstance().getDataBase().deleteAll("tbl_CityList");
                                            for (int i = 0; i < jsonArray_city.length(); i++) {
                                                JSONObject mJsonObject = jsonArray_city.getJSONObject(i);
                                                ContentValues cv = new ContentValues();
                                                // City ids are stored exactly as sent; only the
                                                // names are trimmed.
                                                cv.put("CityID", mJsonObject.getString("CityID"));
                                                cv.put("CityName", mJsonObject.getString("CityName").trim());
                                                MargApp.getInstance().getDataBase().insert("tbl_CityList", cv);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            val = 11;
                                            mCircleView.setValueAnimated(val);
                                            publishProgress(val);
                                            // Every doctor column is read with getString, so a
                                            // doctor entry lacking any one of these keys throws
                                            // and the table keeps only the doctors written before
                                            // it.
                                            JSONArray jsonArray6 = jObj.getJSONArray("DoctorList");
                                            MargApp.getInstance().getDataBase().deleteAll("tbl_DoctorList");
                                            for (int i = 0; i < jsonArray6.length(); i++) {
                                                JSONObject mJsonObject3 = jsonArray6.getJSONObject(i);
                                                ContentValues cv = new ContentValues();
                                                cv.put("StateID", mJsonObject3.getString("StateID").trim());
                                                cv.put("HeadQuaterID", mJsonObject3.getString("HeadQuaterID").trim());
                                                cv.put("CityID", mJsonObject3.getString("CityID").trim());
                                                cv.put("AreaID", mJsonObject3.getString("AreaID").trim());
                                                cv.put("DoctorID", mJsonObject3.getString("DoctorID").trim());
                                                cv.put("DName", mJsonObject3.getString("DName").trim());
                                                cv.put("DEmail", mJsonObject3.getString("DEmail").trim());
                                                cv.put("DAddress", mJsonObject3.getString("DAddress").trim());
                                                cv.put("DDOB", mJsonObject3.getString("DDOB").trim());
                                                cv.put("DMarital", mJsonObject3.getString("DMarital").trim());
                                                cv.put("DSex", mJsonObject3.getString("DSex").trim());
                                                cv.put("DMob", mJsonObject3.getString("DMob").trim());
                                                cv.put("DContact", mJsonObject3.getString("DContact").trim());
                                                cv.put("AreaName", mJsonObject3.getString("AreaName").trim());
                                                cv.put("DDOA", mJsonObject3.getString("DDOA").trim());
                                                cv.put("Lat", mJsonObject3.getString("Lat").trim());
                                                cv.put("Lng", mJsonObject3.getString("Lng").trim());
                                                MargApp.getInstance().getDataBase().insert("tbl_DoctorList", cv);

                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                        try {
                                            val = 19;
                                            mCircleView.setValueAnimated(val);
                                            publishProgress(val);

                                            // Chemist rows carry the same state, headquarter,
                                            // city, area and coordinate columns as doctors, and
                                            // the same stop-at-the-first-bad-entry rule applies.
                                            JSONArray jsonArray7 = jObj.getJSONArray("ChemistList");
                                            MargApp.getInstance().getDataBase().deleteAll("tbl_ChemistList");
                                            for (int i = 0; i < jsonArray7.length(); i++) {
                                                JSONObject mJsonObject3 = jsonArray7.getJSONObject(i);
                                                ContentValues cv = new ContentValues();
                                                cv.put("StateID", mJsonObject3.getString("StateID").trim());
                                                cv.put("HeadQuaterID", mJsonObject3.getString("HeadQuaterID").trim());
                                                cv.put("CityID", mJsonObject3.getString("CityID").trim());
                                                cv.put("AreaID", mJsonObject3.getString("AreaID").trim());
                                                cv.put("ChemistID", mJsonObject3.getString("ChemistID").trim());
                                                cv.put("ChemistName", mJsonObject3.getString("ChemistName").trim());
                                                cv.put("Address", mJsonObject3.getString("Address").trim());
                                                cv.put("Mobile", mJsonObject3.getString("Mobile").trim());
                                                cv.put("Contact", mJsonObject3.getString("Contact").trim());
                                                cv.put("AreaName", mJsonObject3.getString("AreaName").trim());
                                                cv.put("Lat", mJsonObject3.getString("Lat").trim());
                                                cv.put("Lng", mJsonObject3.getString("Lng").trim());
                                                MargApp.getInstance().getDataBase().insert("tbl_ChemistList", cv);

                                            }


                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                        try {
                                            val = 26;
                                            publishProgress(val);
                                            mCircleView.setValueAnimated(val);


                                            JSONArray jsonArray8 = jObj.getJSONArray("StockistList");
                                            MargApp.getInstance().getDataBase().deleteAll("tbl_StockistList");

                                            // The two progress steps bracket the clear: 28 is
                                            // published after the old stockist rows are gone and
                                            // before the new ones are written.
                                            val = 28;
                                            publishProgress(val);
                                            mCircleView.setValueAnimated(val);
                                            for (int i = 0; i < jsonArray8.length(); i++) {
                                                JSONObject mJsonObject3 = jsonArray8.getJSONObject(i);
                                                ContentValues cv = new ContentValues();
                                                cv.put("StateID", mJsonObject3.getString("StateID").trim());
                                                cv.put("HeadQuaterID", mJsonObject3.getString("HeadQuaterID").trim());
                                                cv.put("CityID", mJsonObject3.getString("CityID").trim());
                                                cv.put("AreaID", mJsonObject3.getString("AreaID").trim());
                                                cv.put("StockistID", mJsonObject3.getString("StockistID").trim());
                                                cv.put("StockistName", mJsonObject3.getString("StockistName").trim());
                                                cv.put("Address", mJsonObject3.getString("Address").trim());
                                                cv.put("Mobile", mJsonObject3.getString("Mobile").trim());
                                                cv.put("Contact", mJsonObject3.getString("Contact").trim());
                                                cv.put("AreaName", mJsonObject3.getString("AreaName").trim());
                                                cv.put("Lat", mJsonObject3.getString("Lat").trim());
                                                cv.put("Lng", mJsonObject3.getString("Lng").trim());
                                                MargApp.getInstance().getDataBase().insert("tbl_StockistList", cv);
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                        try {
                                            val = 32;
                                            publishProgress(val);
                                            mCircleView.setValueAnimated(val);
                                            // Reply keys are renamed to lower-camel columns here,
                                            // for example FromAreaID into fromAreaId.
                                            // ManagerLoginSaver writes this same table the same
                                            // way, so both groups share one tour-program table.
                                            JSONArray jsonArray9 = jObj.getJSONArray("STPDetail");
                                            MargApp.getInstance().getDataBase().deleteAll("tbl_Standard_Tour_Program");
                                            for (int i = 0; i < jsonArray9.length(); i++) {
                                                JSONObject mJsonObject3 = jsonArray9.getJSONObject(i);
                                                ContentValues cv = new ContentValues();
                                                cv.put("userId", mJsonObject3.getString("UserID").trim());
                                                cv.put("fromAreaId", mJsonObject3.getString("FromAreaID").trim());
                                                cv.put("toAreaId", mJsonObject3.getString("ToAreaID").trim());
                                                cv.put("distance", mJsonObject3.getString("Distance").trim());
                                                cv.put("daAmount", mJsonObject3.getString("DAAmount").trim());
                                                cv.put("fareCode", mJsonObject3.getString("FareCode").trim());
                                                cv.put("daType", mJsonObject3.getString("DAType").trim());
                                                MargApp.getInstance().getDataBase().insert("tbl_Standard_Tour_Program", cv);

                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                        try {
                                            val = 38;
                                            publishProgress(val);
                                            mCircleView.setValueAnimated(val);
                                            JSONArray jsonArray10 = jObj.getJSONArray("ProductType");
                                            MargApp.getInstance().getDataBase().deleteAll("tbl_ProductType");
                                            for (int i = 0; i < jsonArray10.length(); i++) {
                                                JSONObject mJsonObject3 = jsonArray10.getJSONObject(i);
                                                ContentValues cv = new ContentValues();
                                                cv.put("StockistID", mJsonObject3.getString("StockistID").trim());
                                                // Spaces are removed from type names rather than
                                                // only trimmed, so "Tablet Strip" is stored as
                                                // "TabletStrip"; the manager path keeps inner
                                                // spaces.
                                                cv.put("ProductTypeName", mJsonObject3.getString("ProductTypeName").replaceAll(" ", "").trim());
                                                MargApp.getInstance().getDataBase().insert("tbl_ProductType", cv);
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                        try {
                                            val = 49;
                                            publishProgress(val);
                                            mCircleView.setValueAnimated(val);
                                            JSONArray jsonArray12 = jObj.getJSONArray("Product");
                                            // Products are cleared only when the reply lists at
                                            // least one, so an empty Product array keeps the
                                            // previously saved products and their count.
                                            if (jsonArray12.length() > 0) {
                                                MargApp.getInstance().getDataBase().deleteAll("tbl_Product");
                                            }
                                            val = 53;
                                            publishProgress(val);
                                            mCircleView.setValueAnimated(val);
                                            for (int i = 0; i < jsonArray12.length(); i++) {
                                                JSONObject mJsonObject3 = jsonArray12.getJSONObject(i);
                                                ContentValues cv = new ContentValues();
                                                cv.put("Productrangeid", mJsonObject3.getString("Productrangeid").trim());
                                                cv.put("stateid", mJsonObject3.getString("stateid").trim());
                                                cv.put("producttypeid", mJsonObject3.getString("producttypeid").trim());
                                                cv.put("productrangename", mJsonObject3.getString("productrangename").trim());
                                                cv.put("PackingType", mJsonObject3.getString("PackingType").trim());
                                                cv.put("MaxPrice", mJsonObject3.getString("MaxPrice").trim());
                                                cv.put("StockistPrice", mJsonObject3.getString("StockistPrice").trim());
                                                cv.put("RetailerPrice", mJsonObject3.getString("RetailerPrice").trim());
                                                // SampleName loses all its spaces; every other
                                                // product field is only trimmed.
                                                cv.put("SampleName", mJsonObject3.getString("SampleName").replaceAll(" ", "").trim());
                                                cv.put("SamplePacking", mJsonObject3.getString("SamplePacking").trim());
                                                cv.put("StockistSubPrice", mJsonObject3.getString("StockistSubPrice").trim());
                                                MargApp.getInstance().getDataBase().insert("tbl_Product", cv);

                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                        try {
                                            /*
                                             * USER DETAILS
                                             * */
                                            val = 63;
                                            mCircleView.setValueAnimated(val);
                                            publishProgress(val);
                                            mCircleView.setValueAnimated(val);
                                            JSONArray jsonArray_Userdtl = jObj.getJSONArray("UserDtl");
                                            // As with products, an empty UserDtl array keeps the
                                            // old user rows instead of clearing them.
                                            if (jsonArray_Userdtl.length() > 0) {
                                                MargApp.getInstance().getDataBase().deleteAll("tbl_UserDtl");
                                            }
                                            // tbl_UserDtl gets one row per entry, but the
                                            // preferences are overwritten on each pass, so with
                                            // several entries the last one's values remain.
                                            for (int i = 0; i < jsonArray_Userdtl.length(); i++) {
                                                JSONObject mJsonObject3 = jsonArray_Userdtl.getJSONObject(i);
                                                ContentValues cv = new ContentValues();
                                                cv.put("DCRValiddays", mJsonObject3.getString("DCRValiddays").trim());
                                                cv.put("TPValiddays", mJsonObject3.getString("TPValiddays").trim());
                                                cv.put("StateID", mJsonObject3.getString("StateID").trim());
                                                cv.put("UserID", mJsonObject3.getString("UserID").trim());
                                                cv.put("HeadQuaterName", mJsonObject3.getString("HeadQuaterName").trim());
                                                cv.put("HeadQuaterID", mJsonObject3.getString("HeadQuaterID").trim());
                                                cv.put("CompanyID", mJsonObject3.getString("CompanyID").trim());
                                                cv.put("UserFullName", mJsonObject3.getString("UserFullName").trim());
                                                // GpsTracking falls back to "0" when it is absent or
                                                // not an integer, instead of ending the section.
                                                try {
                                                    cv.put("GpsTracking", mJsonObject3.getInt("GpsTracking"));
                                                } catch (Exception e) {
                                                    cv.put("GpsTracking", "0");
                                                }
                                                cv.put("CompanyName", mJsonObject3.getString("CompanyName").trim());
                                                MargApp.getInstance().getDataBase().insert("tbl_UserDtl", cv);
                                                // GPSMRLiveTracking is saved from each entry's own
                                                // value, which can differ from the
                                                // mGpsMRLiveTracking field that the checks above
                                                // took from entry 0.
                                                MargApp.getInstance().savePreferences("GPSMRLiveTracking", mJsonObject3.getString("GpsMRLiveTracking"));
                                                MargApp.getInstance().savePreferences("ImageURL", mJsonObject3.getString("ImageURL"));
                                                MargApp.getInstance().savePreferences("UserID", mJsonObject3.getString("UserID"));
                                                MargApp.getInstance().savePreferences("Mobile", mJsonObject3.optString("Mobile"));
                                                MargApp.getInstance().savePreferences("Email", mJsonObject3.optString("Email"));
                                                MargApp.getInstance().savePreferences("CompanyID", mJsonObject3.getString("CompanyID"));
                                                // Geofencing and GeofencingDistance use getString,
                                                // so an entry lacking either throws after its row is
                                                // inserted, and the preferences after that point are
                                                // not written for it.
                                                MargApp.getInstance().savePreferences("Geofencing", mJsonObject3.getString("Geofencing"));
                                                MargApp.getInstance().savePreferences("GeofencingDistance", mJsonObject3.getString("GeofencingDistance"));
                                                MargApp.getInstance().savePreferences("UserName", mJsonObject3.getString("UserFullName").trim());
                                                MargApp.getInstance().savePreferences("CompanyName", mJsonObject3.getString("CompanyName").trim());
                                                // FillDate is turned by Utils into the month and
                                                // year saved as DCRValidateMonth and
                                                // DCRValidateYear, and also kept whole as FillDate.
                                                MargApp.getInstance().savePreferences("DCRValidateMonth", Utils.convertDateToMonth(mJsonObject3.getString("FillDate").trim()));
                                                MargApp.getInstance().savePreferences("DCRValidateYear", Utils.convertDateToYear(mJsonObject3.getString("FillDate").trim()));
                                                MargApp.getInstance().savePreferences("FillDate", mJsonObject3.getString("FillDate").trim());
                                                MargApp.getInstance().savePreferences("DCRValidateDate", mJsonObject3.getString("DCRValidateDate").trim());
                                                MargApp.getInstance().savePreferences("DStatus", mJsonObject3.getString("DStatus").trim());

                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            val = 71;
                                            publishProgress(val);
                                            mCircleView.setValueAnimated(val);
                                            // Each TP entry is re-dated into a Year-MM-DD string:
                                            // the month comes from
                                            // UtilClassForValidations.convertToDate applied to the
                                            // Month field, the day from the numeric Date field.
                                            JSONArray jsonArray = jObj.getJSONArray("TPDetails");
                                            MargApp.getInstance().getDataBase().deleteAll("tbl_TPDetails");
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject json = jsonArray.getJSONObject(i);
                                                ContentValues cv = new ContentValues();
                                                int month = UtilClassForValidations.convertToDate(json.getString("Month"));
                                                int month1;
                                                String str_day, str_month, tp_date;
                                                // Both parts are padded to two digits: a month of 3
                                                // and a Date of "7" in Year Y give "Y-03-07", and
                                                // the Month column stores the padded "03".
                                                if (month < 10) {
                                                    str_month = "0" + Integer.toString(month);
                                                } else {
                                                    str_month = Integer.toString(month);
                                                }
                                                // Date must parse as an integer; a non-numeric day
                                                // throws and the TP table keeps only the entries
                                                // before it.
                                                month1 = Integer.parseInt(json.getString("Date"));
                                                if (month1 < 10) {
                                                    str_day = "0" + Integer.toString(month1);
                                                } else {
                                                    str_day = Integer.toString(month1);
                                                }
                                                tp_date = json.getString("Year") + "-" + str_month + "-" + str_day;

                                                // An empty AreaID is stored as "01", any other value
                                                // is trimmed. The test is on the untrimmed text, so
                                                // an AreaID of only spaces takes the else branch and
                                                // is stored empty.
                                                if (json.getString("AreaID").equals(null) || json.getString("AreaID").equals("")) {
                                                    cv.put("MRDoctorVisitFeadingChartID", json.getString("MRDoctorVisitFeadingChartID"));
                                                    cv.put("DoctorID", json.getString("DoctorID").trim());
                                                    cv.put("Status", json.getString("Status").trim());
                                                    cv.put("AreaID", "01");
                                                    cv.put("Date", tp_date);
                                                    cv.put("Month", str_month);
                                                    cv.put("Year", json.getString("Year"));
                                                    cv.put("AuthID", json.getString("AuthID"));
                                                } else {
                                                    cv.put("MRDoctorVisitFeadingChartID", json.getString("MRDoctorVisitFeadingChartID"));
                                                    cv.put("DoctorID", json.getString("DoctorID").trim());
                                                    cv.put("Status", json.getString("Status").trim());
                                                    cv.put("AreaID", json.getString("AreaID").trim());
                                                    cv.put("AuthID", json.getString("AuthID"));
                                                    cv.put("Date", tp_date);
                                                    cv.put("Month", str_month);
                                                    cv.put("Year", json.getString("Year"));
                                                }


                                                MargApp.getInstance().getDataBase().insert("tbl_TPDetails", cv);
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                        try {
                                            // The MR sync moves from 71 to 89 here; the focus
                                            // product loop adds the only row-count-based steps of
                                            // the whole sync.
                                            val = 89;
                                            mCircleView.setValueAnimated(val);
                                            publishProgress(val);
                                            JSONArray jArrayFocusProduct = jObj.getJSONArray("FocusProduct");
                                            MargApp.getInstance().getDataBase().deleteAll("tbl_focusproduct");
                                            for (int i = 0; i < jArrayFocusProduct.length(); i++) {
                                                JSONObject json = jArrayFocusProduct.getJSONObject(i);
                                                ContentValues cv = new ContentValues();
                                                cv.put("ProductRangeID", json.getString("ProductRangeID").trim());
                                                // Product range names lose their inner spaces, while
                                                // the id and D_id are only trimmed.
                                                cv.put("ProductRangeName", json.getString("ProductRangeName").replaceAll(" ", "").trim());
                                                cv.put("D_id", json.getString("D_id").trim());
                                                MargApp.getInstance().getDataBase().insert("tbl_focusproduct", cv);
                                                // Steps 90 and 91 fire at the 101st and 151st rows,
                                                // so with 120 focus products the bar reaches 90 but
                                                // not 91.
                                                if (i == 100) {
                                                    val = 90;
                                                    publishProgress(val);
                                                    mCircleView.setValueAnimated(val);
                                                }
                                                if (i == 150) {
                                                    val = 91;
                                                    publishProgress(val);
                                                    mCircleView.setValueAnimated(val);
                                                }
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            val = 92;
                                            mCircleView.setValueAnimated(val);
                                            publishProgress(val);
                                            JSONArray jArrayVisitWith = jObj.getJSONArray("VisitWith");
                                            MargApp.getInstance().getDataBase().deleteAll("tbl_visitwith");
                                            for (int i = 0; i < jArrayVisitWith.length(); i++) {
                                                JSONObject json = jArrayVisitWith.getJSONObject(i);
                                                ContentValues cv = new ContentValues();
                                                cv.put("userid", json.getString("userid").trim());
                                                cv.put("name", json.getString("name").trim());
                                                cv.put("groupid", json.getString("groupid").trim());
                                                cv.put("Designationid", json.getString("Designationid").trim());
                                                MargApp.getInstance().getDataBase().insert("tbl_visitwith", cv);
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                        try {
                                            val = 93;
                                            publishProgress(val);
                                            mCircleView.setValueAnimated(val);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            // Specialization, Grade and Degree publish no progress
                                            // of their own and store names untrimmed;
                                            // ManagerLoginSaver clears and rewrites these same
                                            // three tables.
                                            JSONArray jArrayTVSpecialization = jObj.getJSONArray("Specialization");
                                            MargApp.getInstance().getDataBase().deleteAll("tbl_specialization");
                                            for (int i = 0; i < jArrayTVSpecialization.length(); i++) {
                                                JSONObject json = jArrayTVSpecialization.getJSONObject(i);
                                                ContentValues cv = new ContentValues();
                                                cv.put("SpecializationID", json.getString("SpecializationID"));
                                                cv.put("SpecializationName", json.getString("SpecializationName"));
                                                MargApp.getInstance().getDataBase().insert("tbl_specialization", cv);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            JSONArray jArrayTVGrade = jObj.getJSONArray("Grade");
                                            MargApp.getInstance().getDataBase().deleteAll("tbl_grade");
                                            for (int i = 0; i < jArrayTVGrade.length(); i++) {
                                                JSONObject json = jArrayTVGrade.getJSONObject(i);
                                                ContentValues cv = new ContentValues();
                                                cv.put("GradeID", json.getString("GradeID"));
                                                cv.put("GradeName", json.getString("GradeName"));
                                                MargApp.getInstance().getDataBase().insert("tbl_grade", cv);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            JSONArray jArrayTVDegree = jObj.getJSONArray("Degree");
                                            MargApp.getInstance().getDataBase().deleteAll("tbl_degree");
                                            for (int i = 0; i < jArrayTVDegree.length(); i++) {
                                                JSONObject json = jArrayTVDegree.getJSONObject(i);
                                                ContentValues cv = new ContentValues();
                                                cv.put("DegreeID", json.getString("DegreeID"));
                                                cv.put("DegreeName", json.getString("DegreeName"));
                                                MargApp.getInstance().getDataBase().insert("tbl_degree", cv);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            val = 94;
                                            publishProgress(val);
                                            mCircleView.setValueAnimated(val);
                                            // Gift and sample stock rows keep Receiving, Balance
                                            // and Distribute as the text the reply sent, trimmed.
                                            JSONArray jArrayGiftSampleStock = jObj.getJSONArray("GiftSampleWithStock");
                                            MargApp.getInstance().getDataBase().deleteAll("tbl_giftsamplewithstock");
                                            for (int i = 0; i < jArrayGiftSampleStock.length(); i++) {
                                                JSONObject json = jArrayGiftSampleStock.getJSONObject(i);
                                                ContentValues cv = new ContentValues();
                                                cv.put("ProductID", json.getString("ProductID").trim());
                                                cv.put("ProductName", json.getString("ProductName").trim());
                                                cv.put("Receiving", json.getString("Receiving").trim());
                                                cv.put("Balance", json.getString("Balance").trim());
                                                cv.put("Distribute", json.getString("Distribute").trim());
                                                MargApp.getInstance().getDataBase().insert("tbl_giftsamplewithstock", cv);
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                        try {
                                            val = 95;
                                            publishProgress(val);
                                            mCircleView.setValueAnimated(val);
                                            JSONArray jArrayLeaves = jObj.getJSONArray("Leaves");
                                            MargApp.getInstance().getDataBase().deleteAll("tbl_leaves");
                                            for (int i = 0; i < jArrayLeaves.length(); i++) {
                                                JSONObject json = jArrayLeaves.getJSONObject(i);
                                                ContentValues cv = new ContentValues();
                                                cv.put("frm_date", json.getString("frm_date").trim());
                                                cv.put("to_date", json.getString("to_date").trim());
                                                cv.put("Details", json.getString("Details").trim());
                                                MargApp.getInstance().getDataBase().insert("tbl_leaves", cv);
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            val = 98;
                                            publishProgress(val);
                                            mCircleView.setValueAnimated(val);
                                            JSONArray jarrDCRList = jObj.getJSONArray("DCRDetails");

                                            // DCR rows are cleared only when the reply has some,
                                            // so an empty DCRDetails array keeps the previous
                                            // list.
                                            if (jarrDCRList.length() > 0) {
                                                MargApp.getInstance().getDataBase().deleteAll("tbl_DCRList");
                                                for (int i = 0; i < jarrDCRList.length(); i++) {
                                                    JSONObject json = jarrDCRList.getJSONObject(i);
                                                    int month = UtilClassForValidations.convertToDate(json.getString("Month"));
                                                    int day;
                                                    String str_day, str_month, month_date;
                                                    if (month < 10) {
                                                        str_month = "0" + Integer.toString(month);
                                                    } else {
                                                        str_month = Integer.toString(month);
                                                    }
                                                    day = Integer.parseInt(json.getString("Date"));
                                                    if (day < 10) {
                                                        str_day = "0" + Integer.toString(day);
                                                    } else {
                                                        str_day = Integer.toString(day);
                                                    }
                                                    // The DCR date is built as DD-MM-Year, the reverse
                                                    // of the TP order: month 3 and Date "7" give
                                                    // "07-03-Y". MonthCount keeps the unpadded month,
                                                    // here 3.
                                                    month_date = str_day + "-" + str_month + "-" + json.getString("Year");
                                                    ContentValues cv = new ContentValues();
                                                    cv.put("RowID", json.getString("RowID").trim());
                                                    cv.put("ID", json.getString("ID").trim());
                                                    cv.put("AreaID", json.getString("AreaID").trim());
                                                    cv.put("Date", month_date);
                                                    cv.put("Status", json.getString("Status").trim());
                                                    cv.put("Type", json.getString("Type").trim());
                                                    cv.put("MonthCount", month);
                                                    MargApp.getInstance().getDataBase().insert("tbl_DCRList", cv);

                                                }
                                            }
                                            Log.d("a", "a");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                        try {
                                            val = 99;
                                            publishProgress(val);
                                            mCircleView.setValueAnimated(val);
                                            JSONArray jArrlbl = jObj.getJSONArray("DynamicLabel");
                                            MargApp.getInstance().getDataBase().deleteAll("tbl_dynamicLevel");
                                            for (int i = 0; i < jArrlbl.length(); i++) {
                                                JSONObject mJsonObject3 = jArrlbl.getJSONObject(i);
                                                ContentValues cv = new ContentValues();
                                                cv.put("Label", mJsonObject3.getString("Label").trim());
                                                // Changed label names lose their inner spaces before
                                                // storage; the manager label table keeps them.
                                                cv.put("ChangedLabelName", mJsonObject3.getString("ChangedLabelName").replaceAll(" ", "").trim());
                                                MargApp.getInstance().getDataBase().insert("tbl_dynamicLevel", cv);
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            JSONArray jArrayHoliday = jObj.getJSONArray("Holiday");
                                            MargApp.getInstance().getDataBase().deleteAll("tbl_holiday");
                                            for (int i = 0; i < jArrayHoliday.length(); i++) {
                                                JSONObject json = jArrayHoliday.getJSONObject(i);
                                                ContentValues cv = new ContentValues();
                                                cv.put("Date", json.getString("Date").trim());
                                                // Holiday names lose their inner spaces, while the
                                                // dates are only trimmed.
                                                cv.put("HolidayName", json.getString("HolidayName").replaceAll(" ", "").trim());
                                                MargApp.getInstance().getDataBase().insert("tbl_holiday", cv);
                                            }

                                            // The bar reaches 100 and stops spinning only after
                                            // the holiday list is written; a failure in this
                                            // section leaves the last published step at 99.
                                            val = 100;
                                            publishProgress(val);
                                            mCircleView.setValueAnimated(val);
                                            mCircleView.stopSpinning();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // end of the holiday


                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // manager data
                                    new ManagerLoginSaver() {
                                        @Override
                                        protected void publishProgress(int val) {
                                            sendLogin.this.publishProgress(val);
                                            mCircleView.setValueAnimated(val);
                                        }
                                    }.save(response_obj, user_name.getText().toString(), et_password.getText().toString());
                                }
                                // Reaching here means the login was accepted. The sync sections
                                // swallow their own errors, so a partly written sync still returns
                                // the reply and onPostExecute continues the chain.
                                return response_obj;

                            } else {
                                return null;
                            }
                        } catch (Exception e) {
                            return null;
                        }

                    } else {
                        // A non-success status stores the server's message as the outcome and
                        // returns null. Unless that message contains "Invalid", or equals "Gps
                        // Off" or "No" ignoring case, onPostExecute ends in the invalid-details
                        // toast.
                        mServerResponse = response_obj.getMessage();
                        return null;
                    }

            } catch (Exception e) {
                e.printStackTrace();
                // An unexpected error, such as a reply whose getStatus returns null, resets the
                // outcome to "No", which ends in the server-not-responding dialog.
                mServerResponse = "No";
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        /**
         * Unlocks the inputs first, then tests mServerResponse before result, so a rejected
         * binding or a GPS refusal wins over a non-null reply. Tests run in order: "Invalid" as a
         * substring, "Gps Off", no reply, an accepted status, and anything else gives the
         * invalid-details toast.
         */
        @Override
        protected void onPostExecute(CombineDataSet result) {
            super.onPostExecute(result);

            btn_signin.setClickable(true);
            user_name.setEnabled(true);
            et_password.setEnabled(true);
            cv_password.setEnabled(true);
            if (mServerResponse.contains("Invalid")) {

                // The dialog needs a live activity window, so a result arriving after the activity
                // is destroyed is dropped.
                if (LoginActivity.this.isDestroyed()) return;
                Utils.customDialog(LoginActivity.this, "User not matched. Please contact to Admin.");
                mCircleView.setVisibility(View.GONE);
                return;
            } else if (mServerResponse.equalsIgnoreCase("Gps Off")) {
                // switchOnGps is called with this activity and the circle is hidden; nothing else
                // runs, so the user must press sign-in again once GPS is on.
                UtilClassForValidations.switchOnGps(LoginActivity.this);
                mCircleView.setVisibility(View.GONE);
                Toast.makeText(LoginActivity.this, "Please turn on GPS", Toast.LENGTH_LONG).show();
                return;
            } else if (result == null && mServerResponse.equalsIgnoreCase("No")) {

                if (LoginActivity.this.isDestroyed()) return;
                new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding))
                        .show();
                mCircleView.setVisibility(View.GONE);
                return;
            } else if (result != null && result.getStatus().equalsIgnoreCase("Sucess")) {
                // The group here comes from the reply's getgID, not from the JSON GroupID field
                // that doInBackground branched on.
                if (result != null && result.getgID().equalsIgnoreCase("1")) {

                    if (Utils.haveInternet(LoginActivity.this)) {
                        try {
                            // The loop keeps the last row's CompanyID and UserID. doInBackground
                            // has just rewritten tbl_UserDtl from this reply, unless its UserDtl
                            // list was empty, in which case the previous login's rows are read.
                            Cursor cr = MargApp.getInstance().getDataBase().getAll("SELECT CompanyID,UserID FROM tbl_UserDtl");
                            if (cr.moveToFirst()) {
                                do {
                                    cmpID = cr.getString(0);
                                    mrID = cr.getString(1);
                                } while (cr.moveToNext());
                            }
                            cr.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Starts the MR chain with mrID and cmpID already filled: balances, then
                        // schemes, then the admin message.
                        new GetMRGiftAndSampleDetails().execute();
                    } else {
                        new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("Internet is not available")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                }).show();
                    }


                } else {// manager group

                    try {
                        // Manager ids come from tbl_userdetail_manager, which ManagerLoginSaver
                        // filled; unlike the MR path they are read before the connection check.
                        Cursor cr = MargApp.getInstance().getDataBase().getAll("SELECT CompanyID,UserID FROM tbl_userdetail_manager");
                        if (cr.moveToFirst()) {
                            do {
                                cmpID = cr.getString(0);
                                mrID = cr.getString(1);
                            } while (cr.moveToNext());
                        }
                        cr.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (Utils.haveInternet(LoginActivity.this)) {
                        // The manager chain skips the scheme task and goes from the balance
                        // updates straight to the admin message.
                        new GetManagerGiftAndSampleDetails().execute();
                    } else {
                        new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("Internet is not available")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                }).show();
                    }
                }

            } else {
                // Reached for a failed status or a null result with any other outcome text; the
                // inputs are already unlocked, so the user can retry at once.
                mCircleView.setVisibility(View.GONE);
                Toast.makeText(LoginActivity.this, "Invalid details, please try again !", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Saves a manager's login reply into the manager tables. sendLogin runs it at login and
     * UpdateLoginData when the manager menu syncs; each shows the progress its own way.
     */
    public abstract static class ManagerLoginSaver {

        /**
         * Called with each progress step just before that section's table is written; the caller
         * decides where it is shown.
         */
        protected abstract void publishProgress(int val);

        /**
         * Writes the manager reply into its tables in a fixed order, each section in its own try
         * so a bad list is printed and the rest continue. It holds no state of its own: it reads
         * the reply's JSON plus the given name and password and writes to the app's shared
         * database and preferences. Steps published are 10, 20, 30, 34, 60, 65, 70, 85, 90, 95,
         * 97, 99 and 100.
         */
        public void save(CombineDataSet response_obj, String userName, String password) {
            int val;
                                    try {
                                        // A null response_obj fails here and the outer catch skips
                                        // the whole save, so nothing is written.
                                        JSONObject jObj = response_obj.getJosnObj();

                                        try {
                                            //Storing the user details in database
                                            MargApp.getInstance().getDataBase().deleteAll("tbl_userdetails");
                                            // tbl_userdetails is shared with the MR path; it is
                                            // cleared so one row describes the latest login,
                                            // without the LateTP columns the MR path adds.
                                            ContentValues cv = new ContentValues();
                                            cv.put("username", userName);
                                            cv.put("password", password);
                                            cv.put("DateTime", response_obj.getDatatime().toString());
                                            MargApp.getInstance().getDataBase().insert("tbl_userdetails", cv);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {

                                            val = 10;
                                            publishProgress(val);
                                            JSONArray jsonArray = jObj.getJSONArray("UserDtl");

                                            // LateTPStatus is required here: a reply without it
                                            // throws before tbl_userdetail_manager is cleared, so
                                            // both the manager user rows and the doctor list below
                                            // keep their old contents.
                                            JSONArray jsonArray1 = jObj.getJSONArray("LateTPStatus");
                                            JSONObject object = null;
                                            //changing the table for the manager
                                            MargApp.getInstance().getDataBase().deleteAll("tbl_userdetail_manager");
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject mJsonObject = jsonArray.getJSONObject(i);
                                                // Status entries are paired with users by index.
                                                // When LateTPStatus is shorter, getJSONObject throws
                                                // and object keeps the previous entry, so three
                                                // users with one status all get status 0; with an
                                                // empty list object stays null and the LateTP
                                                // columns are left out.
                                                try {
                                                    object = jsonArray1.getJSONObject(i);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                ContentValues cv = new ContentValues();
                                                cv.put("DCRValiddays", mJsonObject.getString("DCRValiddays").trim());
                                                cv.put("TPValiddays", mJsonObject.getString("TPValiddays").trim());
                                                cv.put("StateID", mJsonObject.getString("StateID").trim());
                                                cv.put("HeadQuaterID", mJsonObject.getString("HeadQuaterID").trim());
                                                cv.put("UserID", mJsonObject.getString("UserID").trim());
                                                cv.put("HeadQuaterName", mJsonObject.getString("HeadQuaterName").trim());
                                                cv.put("CompanyID", mJsonObject.getString("CompanyID").trim());
                                                cv.put("UserFullName", mJsonObject.getString("UserFullName").trim());
                                                cv.put("CompanyName", mJsonObject.getString("CompanyName").trim());
                                                // Unlike the MR user table, each manager row also
                                                // stores its own Formate and GroupID.
                                                cv.put("Formate", mJsonObject.getString("Formate").trim());
                                                cv.put("GroupID", mJsonObject.getString("GroupID").trim());
                                                // A JSON null GpsTracking is stored as "0"; a
                                                // present but non-integer value throws and ends this
                                                // whole section, doctor list included.
                                                if (mJsonObject.isNull("GpsTracking")) {
                                                    cv.put("GpsTracking", "0");
                                                } else {
                                                    cv.put("GpsTracking", mJsonObject.getInt("GpsTracking"));
                                                }
                                                try {
                                                    cv.put("LateTPDays", object.getInt("date"));
                                                    cv.put("LateTPCrDate", UtilsManager.addingLateTPDaysToDate(object.getString("Cr_Date"), object.getInt("date")));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }


                                                // These preferences are written before the row is
                                                // inserted, so an entry lacking Geofencing,
                                                // GeofencingDistance or GpsMRLiveTracking throws
                                                // before its row is saved. As in the MR path, the
                                                // last entry's preference values remain.
                                                MargApp.getInstance().savePreferences("Geofencing", mJsonObject.getString("Geofencing"));
                                                MargApp.getInstance().savePreferences("GeofencingDistance", mJsonObject.getString("GeofencingDistance"));
                                                MargApp.getInstance().savePreferences("GPSMRLiveTracking", mJsonObject.getString("GpsMRLiveTracking"));

                                                MargApp.getInstance().getDataBase().insert("tbl_userdetail_manager", cv);
                                                MargApp.getInstance().savePreferences("UserName", mJsonObject.getString("UserFullName").trim());
                                                MargApp.getInstance().savePreferences("CompanyName", mJsonObject.getString("CompanyName").trim());
                                                MargApp.getInstance().savePreferences("ImageURL", mJsonObject.getString("ImageURL"));
                                                MargApp.getInstance().savePreferences("UserID", mJsonObject.getString("UserID"));
                                                MargApp.getInstance().savePreferences("Mobile", mJsonObject.optString("Mobile"));
                                                MargApp.getInstance().savePreferences("Email", mJsonObject.optString("Email"));
                                                MargApp.getInstance().savePreferences("DCRValidateMonth", Utils.convertDateToMonth(mJsonObject.getString("FillDate").trim()));
                                                MargApp.getInstance().savePreferences("DCRValidateYear", Utils.convertDateToYear(mJsonObject.getString("FillDate").trim()));
                                                MargApp.getInstance().savePreferences("FillDate", mJsonObject.getString("FillDate").trim());
                                                MargApp.getInstance().savePreferences("DCRValidateDate", mJsonObject.getString("DCRValidateDate").trim());
                                                MargApp.getInstance().savePreferences("DStatus", mJsonObject.getString("DStatus").trim());
                                            }

                                            // The doctor list shares this try with the user rows,
                                            // so it is written only when every user entry parsed;
                                            // it replaces the same tbl_DoctorList the MR path
                                            // uses.
                                            JSONArray jsonArray2 = jObj.getJSONArray("DoctorList");
                                            MargApp.getInstance().getDataBase().deleteAll("tbl_DoctorList");
                                            for (int i = 0; i < jsonArray2.length(); i++) {
                                                JSONObject mJsonObject2 = jsonArray2.getJSONObject(i);
                                                ContentValues cv = new ContentValues();
                                                cv.put("StateID", mJsonObject2.getString("StateID").trim());
                                                cv.put("HeadQuaterID", mJsonObject2.getString("HeadQuaterID").trim());
                                                cv.put("CityID", mJsonObject2.getString("CityID").trim());
                                                cv.put("AreaID", mJsonObject2.getString("AreaID").trim());
                                                cv.put("DoctorID", mJsonObject2.getString("DoctorID").trim());
                                                cv.put("DName", mJsonObject2.getString("DName").trim());
                                                cv.put("DEmail", mJsonObject2.getString("DEmail").trim());
                                                cv.put("DAddress", mJsonObject2.getString("DAddress").trim());
                                                cv.put("DDOB", mJsonObject2.getString("DDOB").trim());
                                                cv.put("DMarital", mJsonObject2.getString("DMarital").trim());
                                                cv.put("DSex", mJsonObject2.getString("DSex").trim());
                                                cv.put("DMob", mJsonObject2.getString("DMob").trim());
                                                cv.put("DContact", mJsonObject2.getString("DContact").trim());
                                                cv.put("AreaName", mJsonObject2.getString("AreaName").trim());
                                                cv.put("DDOA", mJsonObject2.getString("DDOA").trim());
                                                cv.put("Lat", mJsonObject2.getString("Lat").trim());
                                                cv.put("Lng", mJsonObject2.getString("Lng").trim());
                                                MargApp.getInstance().getDataBase().insert("tbl_DoctorList", cv);
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            val = 20;
                                            publishProgress(val);
                                            // Hierarchy rows read UserId, with this casing, as an
                                            // int and store it as text; a non-numeric id stops the
                                            // list at that entry.
                                            JSONArray jsonArray3 = jObj.getJSONArray("Hirarchy");

                                            MargApp.getInstance().getDataBase().deleteAll("tbl_hirarchy");
                                            for (int i = 0; i < jsonArray3.length(); i++) {
                                                JSONObject mJsonObject3 = jsonArray3.getJSONObject(i);
                                                ContentValues cv = new ContentValues();
                                                cv.put("UserID", Integer.toString(mJsonObject3.getInt("UserId")));
                                                cv.put("Name", mJsonObject3.getString("Name").trim());
                                                cv.put("Status", mJsonObject3.getString("Status").trim());
                                                cv.put("GroupID", mJsonObject3.getString("GroupID").trim());
                                                cv.put("AreaId", mJsonObject3.getString("AreaId").trim());
                                                MargApp.getInstance().getDataBase().insert("tbl_hirarchy", cv);

                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            val = 30;
                                            publishProgress(val);
                                            JSONArray jsonArray3 = jObj.getJSONArray("CityList");
                                            // Managers use their own city and area tables, named
                                            // tbl_cityylist and tbl_areaalist as written, separate
                                            // from the MR tbl_CityList and tbl_Arealist.
                                            MargApp.getInstance().getDataBase().deleteAll("tbl_cityylist");
                                            for (int i = 0; i < jsonArray3.length(); i++) {
                                                JSONObject mJsonObject = jsonArray3.getJSONObject(i);
                                                ContentValues cv = new ContentValues();
                                                cv.put("CityID", mJsonObject.getString("CityID").trim());
                                                cv.put("CityName", mJsonObject.getString("CityName").trim());
                                                MargApp.getInstance().getDataBase().insert("tbl_cityylist", cv);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            val = 34;
                                            publishProgress(val);
                                            JSONArray jsonArray4 = jObj.getJSONArray("STPDetail");
                                            MargApp.getInstance().getDataBase().deleteAll("tbl_Standard_Tour_Program");
                                            for (int i = 0; i < jsonArray4.length(); i++) {
                                                JSONObject mJsonObject4 = jsonArray4.getJSONObject(i);
                                                ContentValues cv = new ContentValues();
                                                cv.put("userId", mJsonObject4.getString("UserID").trim());
                                                cv.put("fromAreaId", mJsonObject4.getString("FromAreaID").trim());
                                                cv.put("toAreaId", mJsonObject4.getString("ToAreaID").trim());
                                                cv.put("distance", mJsonObject4.getString("Distance").trim());
                                                cv.put("daAmount", mJsonObject4.getString("DAAmount").trim());
                                                cv.put("fareCode", mJsonObject4.getString("FareCode").trim());
                                                cv.put("daType", mJsonObject4.getString("DAType").trim());
                                                MargApp.getInstance().getDataBase().insert("tbl_Standard_Tour_Program", cv);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            val = 60;
                                            publishProgress(val);
                                            JSONArray jsonArray3 = jObj.getJSONArray("AreaList");
                                            MargApp.getInstance().getDataBase().deleteAll("tbl_areaalist");
                                            for (int i = 0; i < jsonArray3.length(); i++) {
                                                JSONObject mJsonObject3 = jsonArray3.getJSONObject(i);
                                                ContentValues cv = new ContentValues();
                                                // Unlike the MR area list, area ids here are stored
                                                // as the trimmed text, so a non-numeric id does not
                                                // stop the list.
                                                cv.put("AreaID", mJsonObject3.getString("AreaID").trim());
                                                cv.put("AreaName", mJsonObject3.getString("AreaName").trim());
                                                MargApp.getInstance().getDataBase().insert("tbl_areaalist", cv);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                        try {
                                            val = 65;
                                            publishProgress(val);
                                            JSONArray manager_area_list = jObj.getJSONArray("ManagerArea");
                                            MargApp.getInstance().getDataBase().deleteAll("tbl_managerArealist");
                                            for (int i = 0; i < manager_area_list.length(); i++) {
                                                JSONObject mJsonObject3 = manager_area_list.getJSONObject(i);
                                                ContentValues cv = new ContentValues();
                                                cv.put("AreaID", mJsonObject3.getString("AreaID").trim());
                                                // ManagerArea's AreaName is stored in the lower-case
                                                // column areaname.
                                                cv.put("areaname", mJsonObject3.getString("AreaName").trim());
                                                MargApp.getInstance().getDataBase().insert("tbl_managerArealist", cv);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            val = 70;
                                            publishProgress(val);
                                            JSONArray product_type_list_manager = jObj.getJSONArray("ProductType");
                                            MargApp.getInstance().getDataBase().deleteAll("tbl_producttypemanager");
                                            for (int i = 0; i < product_type_list_manager.length(); i++) {
                                                JSONObject mJsonObject4 = product_type_list_manager.getJSONObject(i);
                                                ContentValues cv = new ContentValues();
                                                // Manager product types keep their ProductTypeID and
                                                // inner spaces, unlike the MR table that stores
                                                // StockistID with spaces removed from the name.
                                                cv.put("ProductTypeID", mJsonObject4.getString("ProductTypeID").trim());
                                                cv.put("ProductTypeName", mJsonObject4.getString("ProductTypeName").trim());
                                                MargApp.getInstance().getDataBase().insert("tbl_producttypemanager", cv);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            val = 85;
                                            publishProgress(val);
                                            JSONArray jsonArray5 = jObj.getJSONArray("Product");
                                            // tbl_managerproduct is cleared even when the reply's
                                            // list is empty, unlike the MR product table, and
                                            // SampleName keeps its inner spaces.
                                            MargApp.getInstance().getDataBase().deleteAll("tbl_managerproduct");
                                            for (int i = 0; i < jsonArray5.length(); i++) {
                                                JSONObject mJSONObject5 = jsonArray5.getJSONObject(i);
                                                ContentValues cv = new ContentValues();
                                                cv.put("Productrangeid", mJSONObject5.getString("Productrangeid").trim());
                                                cv.put("stateid", mJSONObject5.getString("stateid").trim());
                                                cv.put("producttypeid", mJSONObject5.getString("producttypeid").trim());
                                                cv.put("productrangename", mJSONObject5.getString("productrangename").trim());
                                                cv.put("PackingType", mJSONObject5.getString("PackingType").trim());
                                                cv.put("MaxPrice", mJSONObject5.getString("MaxPrice").trim());
                                                cv.put("StockistPrice", mJSONObject5.getString("StockistPrice").trim());
                                                cv.put("RetailerPrice", mJSONObject5.getString("RetailerPrice").trim());
                                                cv.put("SampleName", mJSONObject5.getString("SampleName").trim());
                                                cv.put("SamplePacking", mJSONObject5.getString("SamplePacking").trim());
                                                cv.put("StockistSubPrice", mJSONObject5.getString("StockistSubPrice").trim());
                                                MargApp.getInstance().getDataBase().insert("tbl_managerproduct", cv);
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            // Grade, Specialization and Degree rewrite the same
                                            // tables the MR path uses; errors in the last two are
                                            // dropped without printing.
                                            JSONArray jArrayTVGrade = jObj.getJSONArray("Grade");
                                            MargApp.getInstance().getDataBase().deleteAll("tbl_grade");
                                            for (int i = 0; i < jArrayTVGrade.length(); i++) {
                                                JSONObject json = jArrayTVGrade.getJSONObject(i);
                                                ContentValues cv = new ContentValues();
                                                cv.put("GradeID", json.getString("GradeID"));
                                                cv.put("GradeName", json.getString("GradeName"));
                                                MargApp.getInstance().getDataBase().insert("tbl_grade", cv);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            JSONArray jArrayTVSpecialization = jObj.getJSONArray("Specialization");
                                            MargApp.getInstance().getDataBase().deleteAll("tbl_specialization");
                                            for (int i = 0; i < jArrayTVSpecialization.length(); i++) {
                                                JSONObject json = jArrayTVSpecialization.getJSONObject(i);
                                                ContentValues cv = new ContentValues();
                                                cv.put("SpecializationID", json.getString("SpecializationID"));
                                                cv.put("SpecializationName", json.getString("SpecializationName"));
                                                MargApp.getInstance().getDataBase().insert("tbl_specialization", cv);
                                            }
                                        } catch (Exception e) {
                                        }

                                        try {
                                            JSONArray jArrayTVDegree = jObj.getJSONArray("Degree");
                                            MargApp.getInstance().getDataBase().deleteAll("tbl_degree");
                                            for (int i = 0; i < jArrayTVDegree.length(); i++) {
                                                JSONObject json = jArrayTVDegree.getJSONObject(i);
                                                ContentValues cv = new ContentValues();
                                                cv.put("DegreeID", json.getString("DegreeID"));
                                                cv.put("DegreeName", json.getString("DegreeName"));
                                                MargApp.getInstance().getDataBase().insert("tbl_degree", cv);
                                            }
                                        } catch (Exception e) {
                                        }


                                        try {
                                            val = 90;
                                            publishProgress(val);
                                            JSONArray jsonArray11 = jObj.getJSONArray("Leaves");
                                            // Manager leaves also keep the leave id, user id and
                                            // approval flag that the MR leave table does not
                                            // store.
                                            MargApp.getInstance().getDataBase().deleteAll("tbl_managerleaves");
                                            for (int i = 0; i < jsonArray11.length(); i++) {
                                                JSONObject mJsonObject3 = jsonArray11.getJSONObject(i);
                                                ContentValues cv = new ContentValues();
                                                cv.put("L_ID", mJsonObject3.getString("L_ID").trim());
                                                cv.put("U_ID", mJsonObject3.getString("U_ID").trim());
                                                cv.put("frm_date", mJsonObject3.getString("frm_date").trim());
                                                cv.put("to_date", mJsonObject3.getString("to_date").trim());
                                                cv.put("Is_Approved", mJsonObject3.getString("Is_Approved").trim());
                                                cv.put("Details", mJsonObject3.getString("Details").trim());
                                                MargApp.getInstance().getDataBase().insert("tbl_managerleaves", cv);
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            val = 95;
                                            publishProgress(val);
                                            JSONArray jArrayHoliday = jObj.getJSONArray("Holiday");
                                            MargApp.getInstance().getDataBase().deleteAll("tbl_managerholiday");
                                            for (int i = 0; i < jArrayHoliday.length(); i++) {
                                                JSONObject jobjHoliday = jArrayHoliday.getJSONObject(i);
                                                ContentValues contentValues = new ContentValues();
                                                contentValues.put("Date", jobjHoliday.getString("Date").trim());
                                                contentValues.put("HolidayName", jobjHoliday.getString("HolidayName").trim());
                                                MargApp.getInstance().getDataBase().insert("tbl_managerholiday", contentValues);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            val = 97;
                                            publishProgress(val);
                                            // These issue tables are what
                                            // GetManagerGiftAndSampleDetails later updates in
                                            // place with fresh balances, matched on ProductID and
                                            // ProductRangeID.
                                            JSONArray jsonArray_gift = jObj.getJSONArray("ManagerGiftIssue");
                                            MargApp.getInstance().getDataBase().deleteAll("tbl_managergiftissue");
                                            for (int i = 0; i < jsonArray_gift.length(); i++) {
                                                JSONObject mJsonObject4 = jsonArray_gift.getJSONObject(i);
                                                ContentValues cv = new ContentValues();
                                                cv.put("ProductID", mJsonObject4.getString("ProductID").trim());
                                                cv.put("ProductName", mJsonObject4.getString("ProductName").trim());
                                                cv.put("Receiving", mJsonObject4.getString("Receiving").trim());
                                                cv.put("Distribute", mJsonObject4.getString("Distribute").trim());
                                                cv.put("Balance", mJsonObject4.getString("Balance").trim());
                                                MargApp.getInstance().getDataBase().insert("tbl_managergiftissue", cv);
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            val = 99;
                                            publishProgress(val);
                                            JSONArray jsonArray_sample = jObj.getJSONArray("ManagerSampleIssue");
                                            MargApp.getInstance().getDataBase().deleteAll("tbl_managersampleissue");
                                            for (int i = 0; i < jsonArray_sample.length(); i++) {
                                                JSONObject mJsonObject4 = jsonArray_sample.getJSONObject(i);
                                                ContentValues cv = new ContentValues();
                                                cv.put("ProductRangeID", mJsonObject4.getString("ProductRangeID").trim());
                                                cv.put("ProductRangeName", mJsonObject4.getString("ProductRangeName").trim());
                                                cv.put("Receiving", mJsonObject4.getString("Receiving").trim());
                                                cv.put("Distribute", mJsonObject4.getString("Distribute").trim());
                                                cv.put("Balance", mJsonObject4.getString("Balance").trim());
                                                MargApp.getInstance().getDataBase().insert("tbl_managersampleissue", cv);
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            // 100 is published before the label list is read, so
                                            // the bar can show complete while this last section is
                                            // still running or after it fails.
                                            val = 100;
                                            publishProgress(val);
                                            JSONArray jArrlbl = jObj.getJSONArray("DynamicLabel");
                                            MargApp.getInstance().getDataBase().deleteAll("tbl_managerdynamiclevel");
                                            for (int i = 0; i < jArrlbl.length(); i++) {
                                                JSONObject mJsonObject3 = jArrlbl.getJSONObject(i);
                                                ContentValues cv = new ContentValues();
                                                cv.put("Label", mJsonObject3.getString("Label").trim());
                                                cv.put("ChangedLabelName", mJsonObject3.getString("ChangedLabelName").trim());
                                                MargApp.getInstance().getDataBase().insert("tbl_managerdynamiclevel", cv);
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                        // end of the manager table inserts
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
        }
    }


    /**
     * Refreshes the MR gift and sample balance tables with two calls that use mrID and cmpID, then
     * starts ShowSchemeDetails. Each table is cleared only when its own call returned a "Success"
     * status, so a failed or null call keeps the previous balances.
     */
    private class GetMRGiftAndSampleDetails extends AsyncTask<Void, Void, CombineDataSet> {
        CombineDataSet response;
        String mServerResponse = "No";

        @Override
        protected CombineDataSet doInBackground(Void... voids) {
            // Gift issue
            response = WebServices.giftIssueBalance(mrID, cmpID);
            if (response != null) {
                try {
                    if (response.getStatus().equalsIgnoreCase("Success")) {
                        mServerResponse = "Yes";
                        MargApp.getInstance().getDataBase().deleteAll("tbl_GiftIssue");
                        JSONArray jArray = response.getJosnObj().getJSONArray("GiftIssueBalance");
                        if (jArray.length() > 0) {
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject jObj = jArray.getJSONObject(i);
                                ContentValues cv = new ContentValues();
                                cv.put("ProductID", jObj.getString("ProductID").trim());
                                // Gift product names lose their inner spaces; the sample names
                                // below are stored as sent.
                                cv.put("ProductName", jObj.getString("ProductName").replaceAll(" ", "").trim());
                                cv.put("Balance", jObj.getString("Balance"));
                                MargApp.getInstance().getDataBase().insert("tbl_GiftIssue", cv);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mServerResponse = "No";
                }
            }
            // sample issue

            response = WebServices.sampleIssueBalance(mrID, cmpID);
            if (response != null) {
                try {
                    if (response.getStatus().equalsIgnoreCase("Success")) {
                        mServerResponse = "Yes";
                        MargApp.getInstance().getDataBase().deleteAll("tbl_sampleissue");
                        JSONArray jArray = response.getJosnObj().getJSONArray("SampleIssueBalance");
                        if (jArray.length() > 0) {
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject jObj = jArray.getJSONObject(i);
                                ContentValues cv = new ContentValues();
                                cv.put("ProductRangeID", jObj.getString("ProductRangeID"));
                                // The sample reply's ProductName is stored in the ProductRangeName
                                // column.
                                cv.put("ProductRangeName", jObj.getString("ProductName"));
                                cv.put("Balance", jObj.getString("Balance"));
                                MargApp.getInstance().getDataBase().insert("tbl_sampleissue", cv);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mServerResponse = "No";
                }
            }

            // Returns the sample call's reply; onPostExecute does not read it.
            return response;
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {
            try {
                // mServerResponse in this task only ever holds "Yes" or "No", so this test always
                // passes and the chain continues whatever the balance calls returned; only the
                // connection check can stop it.
                if (mServerResponse.equalsIgnoreCase("Yes") || mServerResponse.equalsIgnoreCase("No")) {
                    try {
                        if (Utils.haveInternet(LoginActivity.this)) {
                            new ShowSchemeDetails().execute();
                        } else {
                            // Without a connection the location wait dialog is closed if it was
                            // created and a warning is shown; the chain stops and the user stays
                            // on the login screen.
                            if (mSweetAlertDialog != null) {
                                mSweetAlertDialog.dismiss();
                            }
                            new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setContentText("Internet Not available!")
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
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches fresh gift and sample balances for the manager and writes them over the Balance
     * column of the issue tables ManagerLoginSaver filled, then starts AdminMessage with user type
     * "2".
     */
    private class GetManagerGiftAndSampleDetails extends AsyncTask<Void, Void, CombineDataSet> {
        CombineDataSet response;
        String mServerResponse = "No";

        @Override
        protected CombineDataSet doInBackground(Void... voids) {
            // Gift issue
            response = WebServices.giftIssueBalance(mrID, cmpID);
            // The same two calls as the MR task, but the gift list is matched on ProductID and the
            // sample list on ProductRangeID.
            saveBalances(response, "GiftIssueBalance", "tbl_managergiftissue", "ProductID");
            response = WebServices.sampleIssueBalance(mrID, cmpID);
            saveBalances(response, "SampleIssueBalance", "tbl_managersampleissue", "ProductRangeID");
            return response;
        }

        // The fetched balance replaces the one the login reply stored for the same product.
        private void saveBalances(CombineDataSet response, String list, String table, String idKey) {
            // A null reply throws inside this try and is printed, leaving that table's balances as
            // the login reply set them. No table is cleared first, so products left out of the
            // balance reply keep their earlier balance.
            try {
                if (response.getStatus().equalsIgnoreCase("Success")) {
                    JSONArray jArray = response.getJosnObj().getJSONArray(list);
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jObj = jArray.getJSONObject(i);
                        ContentValues cv = new ContentValues();
                        cv.put("Balance", jObj.getString("Balance"));
                        // Hands the database helper the table, the new Balance, the id column name
                        // and the trimmed id value; for an item {"ProductID":" 7 ","Balance":"12"}
                        // it receives ProductID and "7".
                        MargApp.getInstance().getDataBase().update(table, cv, idKey, null, jObj.getString(idKey).trim(), false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {
            try {
                // mServerResponse is never changed from "No" in this task, so this test always
                // passes; only the connection check decides whether AdminMessage runs.
                if (mServerResponse.equalsIgnoreCase("Yes") || mServerResponse.equalsIgnoreCase("No")) {
                    try {
                        if (Utils.haveInternet(LoginActivity.this)) {
                            new AdminMessage().execute("2");
                        } else {
                            if (mSweetAlertDialog != null) {
                                mSweetAlertDialog.dismiss();
                            }
                            new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setContentText("Internet Not available!")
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
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the home screen for group "1" or the manager menu for group "2" and finishes this
     * activity; any other value does nothing and the user stays on the login screen. Both branches
     * set the admin_message preference to "showMessage" and a logout flag, "0" for MR and "2" for
     * managers.
     */
    public void signInMethod(String groupName) {
        if (groupName.equals("1")) {
            //MR Group
            //Intent for the homepage
            MargApp.getInstance().savePreferencesLogout("logout", "0");
            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
            MargApp.getInstance().savePreferences("admin_message", "showMessage");
            try {
                // Only MR logins record a sync time. A new tbl_AppSyncTime row is appended on each
                // login, and a failure here is printed without stopping the finish below.
                String currentDatetime = Utils.getCurrentDatechange1();
                ContentValues contentValues = new ContentValues();
                contentValues.put("lastSyncDate", currentDatetime);
                MargApp.getInstance().getDataBase().insert("tbl_AppSyncTime", contentValues);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // finish removes the login screen, so pressing back on the home screen does not return
            // here.
            finish();
        } else if (groupName.equals("2")) {
            //Manager Group

            //Intent for the manager
            MargApp.getInstance().savePreferencesLogout("logout", "2");
            startActivity(new Intent(getApplicationContext(), Manager_Menu.class));
            MargApp.getInstance().savePreferences("admin_message", "showMessage");
            finish();
        }
    }

    /**
     * Listener callback with a location: it closes the wait dialog if still showing and keeps the
     * coordinates and the address Utils.getAddress1 derives from them, for UpdateLoginLogoutStatus
     * to send. The isDestroyed guard drops locations that arrive after the activity is gone.
     */
    @Override
    public void fetchedAddress(Location location) {

        if (LoginActivity.this.isDestroyed()) return;
        if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
            mSweetAlertDialog.dismiss();
        }
        myLatitude = location.getLatitude();
        myLongitude = location.getLongitude();
        // Coordinates are stored as their String.valueOf text and parsed back to doubles for the
        // address lookup.
        mLatitude = String.valueOf(myLatitude);
        mLongitude = String.valueOf(myLongitude);
        mAddress = Utils.getAddress1(Double.valueOf(mLatitude), Double.valueOf(mLongitude), getApplicationContext());

    }

    /**
     * A LocationListener that writes the same coordinate and address fields as fetchedAddress on
     * each location, without touching the wait dialog; its other callbacks do nothing.
     */
    class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location loc) {

            myLatitude = loc.getLatitude();
            myLongitude = loc.getLongitude();
            mLatitude = String.valueOf(myLatitude);
            mLongitude = String.valueOf(myLongitude);
            mAddress = Utils.getAddress1(Double.valueOf(mLatitude), Double.valueOf(mLongitude), getApplicationContext());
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

    public void onComplete() {
    }


    /**
     * Replaces tbl_ProductScheme with the scheme list for the saved MR and company ids, then
     * starts AdminMessage with user type "1". It declares its own cmpID and mrID, which hide the
     * activity's fields, so reading them from tbl_UserDtl here leaves the activity's values
     * unchanged.
     */
    public class ShowSchemeDetails extends AsyncTask<String, String, CombineDataSet> {
        String mServerResponse = "No";
        String cmpID = "", mrID = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CombineDataSet doInBackground(String... aurl) {
            try {
                // The last row's ids win, as in sendLogin.onPostExecute.
                Cursor cr1 = MargApp.getInstance().getDataBase().getAll("SELECT CompanyID,UserID FROM tbl_UserDtl");
                if (cr1.moveToFirst()) {
                    do {
                        cmpID = cr1.getString(0);
                        mrID = cr1.getString(1);
                    } while (cr1.moveToNext());
                }
                cr1.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            CombineDataSet combineDataSet = WebServices.showSchemeDetails(mrID, cmpID);

            // No reply sets "No" and the chain stops at the server-not-responding dialog; the
            // scheme table is left untouched.
            if (combineDataSet == null) {

                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";

                JSONArray array = combineDataSet.getJsonArray();

                try {
                    // The table is cleared as soon as any reply arrives, with no status check and
                    // before its array is read, so a reply whose array is null leaves the scheme
                    // table empty.
                    MargApp.getInstance().getDataBase().deleteAll("tbl_ProductScheme");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            JSONObject jsonObject = array.getJSONObject(i);

                            // Reply keys map to columns as follows: StateName into stateName,
                            // product into product, Qty into quantity, Scheme, Cr_Date and
                            // Expiry_Date into scheme, crDate and expiryDate. An item lacking any
                            // key is skipped and the loop goes on.
                            String productID = jsonObject.getString("ProductID");
                            String stateID = jsonObject.getString("StateName");
                            String productID_n = jsonObject.getString("product");
                            String productRangeID = jsonObject.getString("Qty");
                            String schemeDetails = jsonObject.getString("Scheme");
                            String schemeCr = jsonObject.getString("Cr_Date");
                            String schemeExDate = jsonObject.getString("Expiry_Date");

                            new SchemeModel(stateID, productID_n, productRangeID,
                                    schemeDetails, schemeCr, schemeExDate);

                            ContentValues cv = new ContentValues();

                            try {
                                cv.put("productId", productID);
                                cv.put("stateName", stateID);
                                cv.put("product", productID_n);
                                cv.put("quantity", productRangeID);
                                cv.put("scheme", schemeDetails);
                                cv.put("crDate", schemeCr);
                                cv.put("expiryDate", schemeExDate);

                                MargApp.getInstance().getDataBase().insert("tbl_ProductScheme", cv);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return combineDataSet;
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {
            // A missing reply stops the chain here; the user stays on the login screen with the
            // circle still shown.
            if (mServerResponse.equalsIgnoreCase("No")) {

                new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding))
                        .show();
                return;
            } else {
                // With a connection the chain moves to the admin message as the MR user type "1".
                if (Utils.haveInternet(LoginActivity.this)) {
                    new AdminMessage().execute("1");
                } else {
                    new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.WARNING_TYPE)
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
    }

    /**
     * Fetches the admin message for mrID and cmpID and keeps it as the single row of
     * tbl_Admin_Message, then decides the next step: register the device when no binding exists,
     * post a sign-in record when live tracking is on, or sign straight in. The user type passed
     * in, "1" or "2", is carried on to signInMethod.
     */
    public class AdminMessage extends AsyncTask<String, String, CombineDataSet> {
        String mServerResponse = "No";
        String mUserType = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CombineDataSet doInBackground(String... aurl) {
            CombineDataSet combineDataSet = null;
            mUserType = aurl[0];
            String heading = "", message = "";
            combineDataSet = WebServices.adminMessageDetails(mrID, cmpID);
            if (combineDataSet == null) {

                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";
                // Only a "Success" status rewrites the table; any other status keeps the old
                // message but still lets onPostExecute continue the chain.
                if (combineDataSet.getStatus().equalsIgnoreCase("Success")) {
                    JSONArray array = combineDataSet.getJsonArray();
                    try {
                        // Only the first item counts. An empty array or a missing key leaves
                        // heading and message as empty strings, and those empty values still
                        // replace the stored message.
                        JSONObject jsonObject = array.getJSONObject(0);
                        heading = jsonObject.getString("heading");
                        message = jsonObject.getString("Message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        ContentValues cv = new ContentValues();
                        cv.put("heading", heading);
                        cv.put("message", message);

                        MargApp.getInstance().getDataBase().deleteAll("tbl_Admin_Message");
                        MargApp.getInstance().getDataBase().insert("tbl_Admin_Message", cv);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            return combineDataSet;
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {
            // Only a missing reply stops the chain; a non-success status still moves on.
            if (mServerResponse.equalsIgnoreCase("No")) {

                new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding))
                        .show();
                return;
            } else if (mMobileTrackId.equals("0") || mMobileTrackId.equalsIgnoreCase("")) {

                // No binding yet means the device is registered first. This test uses the
                // untrimmed value while sendLogin trimmed it, so a stored " 0" passes the login
                // check but skips registration here.
                if (Utils.haveInternet(LoginActivity.this)) {
                    new UpdateMobileId().execute(mUserType);
                } else {
                    new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Internet is not available")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            }).show();
                }

            } else {
                // With a binding already in place, live tracking "1" posts a sign-in record first;
                // otherwise the matching screen opens now.
                if (mGpsMRLiveTracking.equals("1")) {
                    if (Utils.haveInternet(LoginActivity.this)) {
                        new UpdateLoginLogoutStatus().execute(mUserType);
                    } else {
                        new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("Internet is not available")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                }).show();
                    }

                } else {
                    signInMethod(mUserType);
                }
            }
        }
    }

    /**
     * Binds this device to the user by sending the device id joined with mrID, the same form
     * sendLogin accepts as this device's binding, then moves on to the sign-in record or the next
     * screen.
     */
    public class UpdateMobileId extends AsyncTask<String, String, CombineDataSet> {
        String mServerResponse = "No";
        String mUserType = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CombineDataSet doInBackground(String... aurl) {
            mUserType = aurl[0];
            CombineDataSet combineDataSet = null;
            // For device id "abc" and mrID "42" this sends "abc42". mrID comes from the saved user
            // table rather than the reply's first UserDtl entry that sendLogin checked, so the two
            // agree only when both name the same user.
            String mobileTrackId = Utils.getDeviceId(LoginActivity.this).concat(mrID);
            combineDataSet = WebServices.sendUniqueDeviceId(mrID, mobileTrackId);
            if (combineDataSet == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";
            }
            return combineDataSet;
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {
            if (mServerResponse.equalsIgnoreCase("No")) {

                new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding))
                        .show();
                return;
            } else {
                // result is non-null here, since mServerResponse is "Yes" only when a reply
                // arrived. A status other than "Success" shows the server's message and stops,
                // leaving the user on the login screen.
                if (result.getStatus().equalsIgnoreCase("Success")) {
                    if (mGpsMRLiveTracking.equals("1")) {
                        if (Utils.haveInternet(LoginActivity.this)) {
                            new UpdateLoginLogoutStatus().execute(mUserType);
                        } else {
                            new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("Internet is not available")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                        }
                                    }).show();
                        }

                    } else {
                        signInMethod(mUserType);
                    }
                } else {

                    Toast.makeText(LoginActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();

                }
            }
        }
    }


    /**
     * Posts a sign-in record with cmpID, mrID, the last location text, the address and the current
     * 24-hour date-time, passing "" and "0" as the last two arguments, then opens the next screen
     * when the reply's status is "Sucess".
     */
    public class UpdateLoginLogoutStatus extends AsyncTask<String, String, CombineDataSet> {
        String mServerResponse = "Yes";
        String mUserType = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CombineDataSet doInBackground(String... aurl) {
            CombineDataSet combineDataSet = null;
            mUserType = aurl[0];
            String dateTime = Utils.getCurrentDate24HourFormat();
            // The location fields are sent as they stand, so if no location has arrived they go
            // out as empty strings.
            combineDataSet = WebServices.userSignInSignOut(cmpID, mrID, mLatitude, mLongitude, mAddress, dateTime, "", "0");
            if (combineDataSet == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";
            }

            return combineDataSet;
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {
            if (LoginActivity.this.isDestroyed()) return;
            // A missing reply stops the chain with the server-not-responding dialog.
            if (mServerResponse.equalsIgnoreCase("No")) {
                new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding))
                        .show();
                return;
            } else if (result != null && result.getStatus() != null && result.getStatus().equalsIgnoreCase("Sucess")) {
                signInMethod(mUserType);
            } else {
                Toast.makeText(MargApp.getInstance(), "API Error", Toast.LENGTH_LONG).show();
            }
        }
    }


}
