/*
 * Collects a new record (area, name, address, phone, mobile and optional coordinates). It can save
 * the record to the local tbl_AddStockist table with status "0", or send it to
 * WebServices.submitChemistStockist and store it with status "1" once the server accepts it.
 * onCreate reads the user and company ids, the area list and two display labels from the local
 * database, then builds the views and starts location updates. The latest fix and its
 * reverse-geocoded address feed the map picker that selectType opens. Two tabs switch between the
 * entry form and a list of stored rows, and tapping a row still at "0" resubmits it in the
 * background and writes the outcome back to that row. Shared activity fields (mAreaPosition,
 * latitude, longitude, mPosition and the row fields filled by initializeData) carry values between
 * the UI callbacks and the background tasks, so they must be set before a task starts.
 */
package sfa.manager.activitymanager.com.manager.activityManager;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sfa.marg.Adapters.ViewDoctorAdapter;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.com.margnewsfa.UpdateLocationDialogActivity1;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.ShowTP;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

/**
 * Implements the spinner listener, the click listener for the back row and the adapter's row-click
 * callback. The spinner methods of this class stay empty because initializeAll replaces this
 * activity with an anonymous listener on the spinner.
 */
public class AddManagerStokistActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener, ViewDoctorAdapter.IViewHolderClicks {
    Spinner spinner_area;
    EditText et_input_name, et_mobile_number, et_phone, et_address;
    Button submit_button;
    public static ArrayList<String> mAreaNameList = new ArrayList<>();
    /**
     * mAreaNameList and mAreaPositionList are parallel: index i of one names the area whose id is
     * at index i of the other, so a spinner position can be used directly on the id list. Both are
     * static, so they outlive this activity; onCreate clears and refills them, and they are also
     * cleared on the back row or a confirmed back press.
     */
    public static ArrayList<String> mAreaPositionList = new ArrayList<String>();
    /**
     * Id of the selected area, taken from mAreaPositionList at the spinner position. This id, not
     * the area name, is saved and sent. It stays "" if nothing is ever selected, for example when
     * tbl_areaalist is empty.
     */
    String mAreaPosition = "";
    /**
     * Display labels read from tbl_managerdynamiclevel in onCreate. mDynamicChemist is upper-cased
     * into the tab and title captions, and mDynamicArea labels the area field. Both stay "" when
     * no matching row exists.
     */
    String mDynamicChemist = "";
    String mDynamicArea = "";
    TextView userFullName, cmpName;
    LinearLayout ll_back;
    /**
     * Set in onCreate from the first row of tbl_userdetail_manager and sent with every submission;
     * they stay "" if the table is empty or the query fails.
     */
    String mUserId = "";
    String mCompanyId = "";
    /**
     * Request code that onActivityResult matches to recognise the result of the map picker started
     * by selectType.
     */
    static final int PICK_LAT_LNG_REQUEST = 2;
    /**
     * Rows shown in the view tab, rebuilt by showChemistRecord. onItemCLick turns list position i
     * here into table _id i + 1.
     */
    ArrayList<ShowTP> submitArray = new ArrayList<ShowTP>();
    Button btn_adddcr, btn_viewdcr;
    ViewDoctorAdapter adapter = null;
    TextView add_doctor_strip;
    TextView dcrName, tvFrom;
    ScrollView sv_doctor;
    RecyclerView lvDoctorStatus;
    /**
     * Last fix from MyLocationListener. It is null until the first update, and then selectType
     * sends the text "null" to the picker.
     */
    private Double myLatitude;
    private Double myLongitude;
    /**
     * Fields of one stored row, loaded by initializeData for AgainSubmitChemist. onActivityResult
     * also sets latitude and longitude for a new entry, so both paths write into the same two
     * fields.
     */
    String area = "", name = "", address = "", status = "", currentDate = "", phone = "", mobile = "", latitude = "", longitude = "";
    /**
     * _id of the row being resubmitted. It is set before AgainSubmitChemist starts and read again
     * in its onPostExecute to update that same row.
     */
    int mPosition;
    /**
     * Latest reverse-geocoded address line, passed to the picker as its starting address; a failed
     * geocode leaves it unchanged.
     */
    String mCurrentAddress = "";
    boolean mLatLong = false;
    TextView tv_longitude, tv_latitude;
    /**
     * Progress dialog of AgainSubmitChemist, kept as a field so onPostExecute can dismiss the one
     * onPreExecute showed.
     */
    SweetAlertDialog mSweetAlertDialog;
    LocationManager locManager;
    /**
     * The same listener instance is used for every requestLocationUpdates call and for
     * removeUpdates in onDestroy; removal matches by instance, so a different object would leave
     * these updates running.
     */
    MyLocationListener mLocationListener = new MyLocationListener();
    /**
     * Area names copied into an array for the spinner adapter; index i lines up with index i of
     * mAreaPositionList.
     */
    String[] mArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_manager_stokist);
        Cursor c = null;
        try {
            String query = "SELECT UserID,CompanyID FROM tbl_userdetail_manager";
            c = MargApp.getInstance().getDataBase().getAll(query);
            // Only the first row is read. An empty table or any failure leaves both ids as "".
            if (c.moveToFirst()) {
                mUserId = c.getString(0);
                mCompanyId = c.getString(1);
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String query = "SELECT AreaID,AreaName FROM tbl_areaalist ORDER BY AreaName COLLATE NOCASE ASC";
            // The static lists survive from any earlier instance, so they are emptied before
            // refilling; otherwise each visit would append the areas again.
            mAreaNameList.clear();
            mAreaPositionList.clear();
            Cursor cursor = MargApp.getInstance().getDataBase().getAll(query);
            // Names and ids are added in the same loop so they stay aligned. The case-insensitive
            // sort decides the spinner order, so "agra" comes before "Bhopal".
            if (cursor.moveToFirst()) {
                do {
                    mAreaNameList.add(cursor.getString(1));
                    mAreaPositionList.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {

        }

        // The loop keeps the last matching row's value. With no matching row the label stays "",
        // and the captions read "ADD " and "VIEW ".
        Cursor cursorData = MargApp.getInstance().getDataBase().getAll("SELECT ChangedLabelName FROM tbl_managerdynamiclevel WHERE Label='Stokist'");
        if (cursorData.moveToFirst()) {
            do {
                mDynamicChemist = cursorData.getString(0);
            } while (cursorData.moveToNext());
        }
        cursorData.close();
        Cursor cursorData1 = MargApp.getInstance().getDataBase().getAll("SELECT ChangedLabelName FROM tbl_managerdynamiclevel WHERE Label='Area'");
        if (cursorData1.moveToFirst()) {
            do {
                mDynamicArea = cursorData1.getString(0);
            } while (cursorData1.moveToNext());
        }
        cursorData1.close();
        // mArea is filled before initializeAll, which hands it to the spinner adapter. The adapter
        // holds this array, so later changes to mAreaNameList do not reach the spinner.
        mArea = new String[mAreaNameList.size()];
        for (int i = 0; i < mArea.length; i++) {
            mArea[i] = mAreaNameList.get(i);
        }
        // Runs only after the labels and area array are loaded, because it reads mDynamicChemist,
        // mDynamicArea and mArea.
        initializeAll();


        locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        MyLocationListener loc = mLocationListener;
        // Without either location permission onCreate stops here. The views are already set up, so
        // the form still works, but no fix or address ever arrives.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Uses the network provider while online and GPS otherwise. A minimum time and distance of
        // zero deliver every fix the provider reports.
        if (Utils.haveInternet(this)) {
            locManager.requestLocationUpdates("network", 0L, 0.0f, loc);
        } else {
            locManager.requestLocationUpdates("gps", 0L, 0.0f, loc);
        }
    }


    public void initializeAll() {
        spinner_area = (Spinner) findViewById(R.id.spinner_area);
        // The spinner keeps only one listener, and the setOnItemSelectedListener call below
        // replaces this one. As a result, the activity's own onItemSelected never receives
        // selections.
        spinner_area.setOnItemSelectedListener(this);
        userFullName = (TextView) findViewById(R.id.userFullName);
        cmpName = (TextView) findViewById(R.id.cmpName);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        userFullName.setText(MargApp.getInstance().getPreferences("UserName", null));
        cmpName.setText(MargApp.getInstance().getPreferences("CompanyName", null));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddManagerStokistActivity.this, android.R.layout.simple_spinner_item, mArea);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_area.setAdapter(adapter);
        spinner_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position i maps straight to mAreaPositionList index i because mArea and both
                // lists were filled in the same order.
                mAreaPosition = mAreaPositionList.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        submit_button = (Button) findViewById(R.id.submit_button);
        et_input_name = (EditText) findViewById(R.id.et_input_name);
        // Each text field tints its background theme_color while focused and fb_gray otherwise;
        // the four listeners differ only in the field they tint.
        et_input_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasfocus) {
                if (hasfocus) {
                    //has focus - let's paint it color
                    et_input_name.getBackground().setColorFilter(getResources().getColor(R.color.theme_color), PorterDuff.Mode.SRC_ATOP);
                } else {
                    //lost focus
                    et_input_name.getBackground().setColorFilter(getResources().getColor(R.color.fb_gray), PorterDuff.Mode.SRC_ATOP);
                }
            }
        });


        et_address = (EditText) findViewById(R.id.et_address);
        et_address.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasfocus) {
                if (hasfocus) {
                    //has focus - let's paint it color
                    et_address.getBackground().setColorFilter(getResources().getColor(R.color.theme_color), PorterDuff.Mode.SRC_ATOP);
                } else {
                    //lost focus
                    et_address.getBackground().setColorFilter(getResources().getColor(R.color.fb_gray), PorterDuff.Mode.SRC_ATOP);
                }
            }
        });


        et_phone = (EditText) findViewById(R.id.et_phone);
        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasfocus) {
                if (hasfocus) {
                    //has focus - let's paint it color
                    et_phone.getBackground().setColorFilter(getResources().getColor(R.color.theme_color), PorterDuff.Mode.SRC_ATOP);
                } else {
                    //lost focus
                    et_phone.getBackground().setColorFilter(getResources().getColor(R.color.fb_gray), PorterDuff.Mode.SRC_ATOP);
                }
            }
        });

        et_mobile_number = (EditText) findViewById(R.id.et_mobile_number);
        et_mobile_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasfocus) {
                if (hasfocus) {
                    //has focus - let's paint it color
                    et_mobile_number.getBackground().setColorFilter(getResources().getColor(R.color.theme_color), PorterDuff.Mode.SRC_ATOP);
                } else {
                    //lost focus
                    et_mobile_number.getBackground().setColorFilter(getResources().getColor(R.color.fb_gray), PorterDuff.Mode.SRC_ATOP);
                }
            }
        });

        btn_adddcr = (Button) findViewById(R.id.btn_adddcr);
        // Captions are built from the display label; a label "Stockist" gives "ADD STOCKIST" here
        // and "VIEW STOCKIST" on the other tab.
        btn_adddcr.setText("ADD" + " " + (mDynamicChemist.toUpperCase()));
        btn_viewdcr = (Button) findViewById(R.id.btn_viewdcr);
        btn_viewdcr.setText("VIEW" + " " + (mDynamicChemist.toUpperCase()));
        dcrName = (TextView) findViewById(R.id.dcrName);
        dcrName.setText("ADD" + " " + (mDynamicChemist.toUpperCase()));
        add_doctor_strip = (TextView) findViewById(R.id.add_doctor_strip);
        add_doctor_strip.setText("ADD" + " " + (mDynamicChemist.toUpperCase()));
        tv_latitude = (TextView) findViewById(R.id.tv_longitude);
        tv_longitude = (TextView) findViewById(R.id.tv_latitude);
        tvFrom = (TextView) findViewById(R.id.tvFrom);
        sv_doctor = (ScrollView) findViewById(R.id.sv_doctor);
        tvFrom.setText(mDynamicArea);
        // The divider image under the tabs is found by an id from the SweetAlert library's
        // resources, and both tab handlers swap its background.
        final ImageView image = (ImageView) findViewById(cn.pedant.SweetAlert.R.id.image);
        lvDoctorStatus = (RecyclerView) findViewById(R.id.lvDoctorStatus);
        final RecyclerView.LayoutManager mLayoutManager;
        mLayoutManager = new MyLinearLayoutManager(this);
        lvDoctorStatus.setLayoutManager(mLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(lvDoctorStatus.getContext(), ((LinearLayoutManager) mLayoutManager).getOrientation());
        lvDoctorStatus.addItemDecoration(dividerItemDecoration);

        // Add tab: highlights its own button, dims the other, shows the form and submit button,
        // and hides the list.
        btn_adddcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Drawable img = getApplicationContext().getResources().getDrawable(R.drawable.activetabbottom);
                Drawable img1 = getApplicationContext().getResources().getDrawable(R.drawable.deactivebottom);
                btn_adddcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, img);
                btn_viewdcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, img1);
                // Clearing the background first and then setting the divider replaces whatever the
                // other tab set.
                image.setBackgroundResource(0);
                image.setBackgroundResource(R.drawable.divider);
                sv_doctor.setVisibility(View.VISIBLE);
                lvDoctorStatus.setVisibility(View.GONE);
                submit_button.setVisibility(View.VISIBLE);
            }
        });
        // Looks up the same view again, so the caption set above is kept.
        btn_viewdcr = (Button) findViewById(R.id.btn_viewdcr);
        // View tab: hides the form with INVISIBLE, which still reserves its layout space, and
        // hides the submit button. It then reloads the list from the database on every tap.
        btn_viewdcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Drawable img = getApplicationContext().getResources().getDrawable(R.drawable.activetabbottom);
                Drawable img1 = getApplicationContext().getResources().getDrawable(R.drawable.deactivebottom);
                btn_viewdcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, img);
                btn_adddcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, img1);
                image.setBackgroundResource(0);
                image.setBackgroundResource(R.drawable.dividerline_two);
                sv_doctor.setVisibility(View.INVISIBLE);
                lvDoctorStatus.setVisibility(View.VISIBLE);
                submit_button.setVisibility(View.GONE);
                showChemistRecord();
            }
        });
    }


    /**
     * Opens UpdateLocationDialogActivity1 with the last address and coordinates as strings. It
     * requires the GPS provider to be enabled even when fixes come from the network provider, and
     * it also requires internet.
     */
    public void selectType(View view) {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();

        } else {

            if (Utils.haveInternet(this)) {
                // String.valueOf on a null Double gives "null", so before any fix the picker
                // receives that text for lat and lng.
                String mLatitude = String.valueOf(myLatitude);
                String mLongitude = String.valueOf(myLongitude);

                Intent mIntent = new Intent(AddManagerStokistActivity.this, UpdateLocationDialogActivity1.class);
                Bundle bun = new Bundle();
                bun.putString("address", mCurrentAddress);
                bun.putString("lat", mLatitude);
                bun.putString("lng", mLongitude);
                mIntent.putExtras(bun);
                // The chosen coordinates come back to onActivityResult under PICK_LAT_LNG_REQUEST.
                startActivityForResult(mIntent, PICK_LAT_LNG_REQUEST);
            } else {
                new SweetAlertDialog(AddManagerStokistActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Internet is not available")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {
                                dialog.dismissWithAnimation();
                            }
                        })
                        .show();
            }

        }


    }

    /**
     * On each CONNECTIVITY_ACTION broadcast, re-checks internet and moves location updates to the
     * network or GPS provider. It is registered only between onResume and onPause.
     */
    private BroadcastReceiver networkStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (Utils.haveInternet(AddManagerStokistActivity.this)) {
                doSomethingOnNetworkChange(true);
            } else {
                doSomethingOnNetworkChange(false);
            }
        }
    };

    /**
     * Both branches repeat the permission check because requestLocationUpdates needs a location
     * permission; without one the request is skipped with no message.
     */
    private void doSomethingOnNetworkChange(boolean isInternetPresent) {
        MyLocationListener loc = mLocationListener;
        if (isInternetPresent) {
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0.0f, loc);
        } else {
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0f, loc);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must stay paired with the unregister in onPause; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        this.registerReceiver(this.networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.unregisterReceiver(this.networkStateReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the shared listener stops further fixes and geocoding after the activity is
        // gone.
        if (locManager != null) {
            locManager.removeUpdates(mLocationListener);
        }
    }

    @Override
    public void onItemCLick(final int position) {
        try {

            // Only rows with status "0" (stored locally, not yet accepted) can be resubmitted; any
            // other status shows a toast. Any exception while reading the row is caught and
            // logged.
            if (submitArray.get(position).get_Status().toString().equalsIgnoreCase("0")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Please select your option.");
                // setCancelable(false) means only one of the two buttons closes this dialog. The
                // positive button is labelled Cancel and the negative one Submit.
                builder.setCancelable(false).setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                builder.setNegativeButton("Submit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        if (Utils.haveInternet(AddManagerStokistActivity.this)) {
                            // The row index plus one is used as the table's _id. Tapping position
                            // 2 loads, resubmits and later updates the row with _id 3.
                            mPosition = position + 1;
                            initializeData(mPosition);
                            // The task reads the fields initializeData just filled and the
                            // mPosition set above, so these steps must stay in this order.
                            AgainSubmitChemist mAgainSubmitChemist = new AgainSubmitChemist();
                            mAgainSubmitChemist.execute();
                        } else {
                            Utils.customDialog(AddManagerStokistActivity.this, "Internet is not available. Please connect to the internet !");
                        }
                    }
                });
                AlertDialog alert11 = builder.create();
                alert11.show();

            } else {
                Toast.makeText(this, "Already submitted !!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Resubmits one stored row from the shared row fields, with a final argument of "1" instead of
     * the "0" a new entry sends. It then writes the outcome back to that row's status.
     */
    class AgainSubmitChemist extends AsyncTask<String, Integer, CombineDataSet> {
        /**
         * Starts as "No" and becomes "Yes" only when the web call returns a result; onPostExecute
         * branches on this flag.
         */
        String mServerResponse = "No";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mSweetAlertDialog = new SweetAlertDialog(AddManagerStokistActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Submitting wait..");
            // The user can cancel this dialog, but that does not stop the task; onPostExecute
            // still runs and dismisses the dialog only if it is still showing.
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(String... params) {
            // Arguments go in the order area, name, address, mobile, phone, latitude, longitude,
            // the same order submitChemist uses.
            final CombineDataSet result = WebServices.submitChemistStockist(mCompanyId, mUserId, area, name, address, mobile, phone, latitude, longitude, "1");
            if (result == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";
            }
            return result;
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {
            super.onPostExecute(result);
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            // A null result ends here with an error dialog, and the row's status is left
            // unchanged.
            if (mServerResponse.equalsIgnoreCase("No")) {
                new SweetAlertDialog(AddManagerStokistActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("Failed")
                        .setContentText("Server is not reponding / Internet connectivity Issue").show();
            } else {
                // Only a status equal, ignoring case, to "Sucess" counts as accepted. Any other
                // status shows the server's message and sets the row back to "0".
                if (result.getStatus().equalsIgnoreCase("Sucess")) {
                    Toast.makeText(AddManagerStokistActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                    try {
                        ContentValues cv = new ContentValues();
                        cv.put("status", "1");
                        // Only an accepted row gets status "1", so later taps on it only show
                        // "Already submitted !!"; a rejected one stays "0". The id is passed
                        // quoted, as initializeData also quotes it.
                        MargApp.getInstance().getDataBase().update("tbl_AddStockist", cv, "_id", "'" + mPosition + "'", "sd", true);
                        // Reloads the list so the row's new status shows at once.
                        showChemistRecord();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    Toast.makeText(AddManagerStokistActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                    try {
                        ContentValues cv = new ContentValues();
                        cv.put("status", "0");
                        MargApp.getInstance().getDataBase().update("tbl_AddStockist", cv, "_id", "'" + mPosition + "'", "sd", true);
                        showChemistRecord();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Offers to open the system location settings with startActivity. Nothing is re-checked on
     * return; selectType checks GPS again on the next tap.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(" Your GPS seems to be disabled, do you want to enable it?").setCancelable(false)
                .setPositiveButton("\u0651yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                }).setNegativeButton("no", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Stores each fix in myLatitude and myLongitude and reverse-geocodes it into mCurrentAddress,
     * which selectType hands to the picker.
     */
    class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location loc) {

            // Coordinates are stored before geocoding, so they update even when geocoding fails.
            myLatitude = loc.getLatitude();
            myLongitude = loc.getLongitude();
            loc.getLatitude();
            loc.getLongitude();

            Geocoder geocoder;

            geocoder = new Geocoder(AddManagerStokistActivity.this, Locale.getDefault());


            List<Address> address = null;
            try {
                // Asks for at most one address. An empty or null list, or an IOException, leaves
                // mCurrentAddress at its previous value.
                address = geocoder.getFromLocation(loc.getLatitude(), loc
                        .getLongitude(), 1);
                if (address != null && !address.isEmpty()) {
                    mCurrentAddress = address.get(0).getAddressLine(0);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        /**
         * The provider callbacks are required by LocationListener and do nothing here.
         */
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles a PICK_LAT_LNG_REQUEST result whatever its result code. If no Intent comes back,
        // getStringExtra throws and the catch leaves latitude, longitude and the address field as
        // they were.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PICK_LAT_LNG_REQUEST:
                try {
                    latitude = data.getStringExtra("Latitude");
                    longitude = data.getStringExtra("Longitude");
                    // The address text comes from the picker's static mAddress field, not from the
                    // returned Intent.
                    et_address.setText(UpdateLocationDialogActivity1.mAddress);
                    mLatLong = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * Loads one tbl_AddStockist row by _id into the shared row fields for AgainSubmitChemist. If
     * no row matches, the fields keep whatever an earlier call or onActivityResult left in them.
     */
    private void initializeData(int recordId) {
        try {
            String query = "select area,name,address,status,currentDate,phone,mobile,latitude,longitude from tbl_AddStockist where _id = '" + recordId + "' ";
            Cursor cursor = MargApp.getInstance().getDataBase().getAll(query);
            if (cursor.moveToFirst()) {
                do {
                    area = cursor.getString(0);
                    name = cursor.getString(1);
                    address = cursor.getString(2);
                    status = cursor.getString(3);
                    currentDate = cursor.getString(4);
                    phone = cursor.getString(5);
                    mobile = cursor.getString(6);
                    latitude = cursor.getString(7);
                    longitude = cursor.getString(8);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds submitArray from every row of tbl_AddStockist in query order and installs a new
     * ViewDoctorAdapter over it. The view tab calls this, and so does each resubmission result.
     */
    private void showChemistRecord() {
        try {
            submitArray.clear();
            String query = "Select name,currentDate,status from tbl_AddStockist";
            Cursor c = MargApp.getInstance().getDataBase().getAll(query);
            if (c.moveToFirst()) {
                do {
                    ShowTP mAddTP = new ShowTP();
                    mAddTP.set_DoctorName(c.getString(0));
                    mAddTP.set_DoctorDate(c.getString(1));
                    mAddTP.set_Status(c.getString(2));
                    submitArray.add(mAddTP);
                } while (c.moveToNext());
            }
            c.close();
            adapter = new ViewDoctorAdapter(this, R.layout.inflate_add_tp, submitArray);
            lvDoctorStatus.setAdapter(adapter);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Left empty because the anonymous listener set in initializeAll receives the spinner's
     * selections.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Checks the fields in order, stops at the first problem and focuses that field. When all
     * checks pass, it asks whether to cancel, save locally or submit.
     */
    public void addChemistSubmit(View view) {
        if (et_input_name.getText().toString().equalsIgnoreCase("")) {
            et_input_name.setError("Fill name !");
            et_input_name.requestFocus(View.FOCUS_BACKWARD);

        } else if (et_address.getText().toString().equalsIgnoreCase("")) {
            et_input_name.setError(null);
            et_address.setError("Fill address !");
            et_address.requestFocus(View.FOCUS_BACKWARD);

        } else if (et_phone.getText().toString().equalsIgnoreCase("")) {
            et_address.setError(null);
            et_phone.setError("Fill phone !");
            et_phone.requestFocus(View.FOCUS_BACKWARD);

        } else if (et_mobile_number.getText().toString().equalsIgnoreCase("")) {
            et_address.setError(null);
            et_mobile_number.setError("Fill mobile !");
            et_mobile_number.requestFocus(View.FOCUS_BACKWARD);


        } else if (!(et_mobile_number.getText().toString()).matches(".*\\d+.*") || (et_mobile_number.getText().toString()).length() < 10) {
            et_address.setError(null);
            et_mobile_number.requestFocus(View.FOCUS_BACKWARD);
            et_mobile_number.setError("Invalid phone!");
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Please select your option.");
            builder.setCancelable(false).setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            // Save to local stores the entry and closes the form; the stored row can later be sent
            // from the view tab.
            builder.setNegativeButton("Save to local", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        String currentDate = Utils.getCurrentDatechange();
                        ContentValues cv = new ContentValues();
                        cv.put("area", mAreaPosition);
                        cv.put("name", et_input_name.getText().toString());
                        cv.put("address", et_address.getText().toString());
                        cv.put("latitude", latitude);
                        cv.put("longitude", longitude);
                        cv.put("phone", et_phone.getText().toString());
                        cv.put("currentDate", currentDate);
                        cv.put("mobile", et_mobile_number.getText().toString());
                        // Status "0" marks the row as not yet accepted, which onItemCLick checks
                        // before offering a resubmission.
                        cv.put("status", "0");
                        MargApp.getInstance().getDataBase().insert("tbl_AddStockist", cv);
                        Toast.makeText(AddManagerStokistActivity.this, "Data Sucessfully saved in  local", Toast.LENGTH_LONG).show();
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });
            // Submit sends the entry first, and submitChemist stores it only after the server
            // accepts it; without internet nothing is sent or saved.
            builder.setNeutralButton("Submit", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if (Utils.haveInternet(AddManagerStokistActivity.this)) {
                        new submitChemist().execute();
                    } else {
                        new SweetAlertDialog(AddManagerStokistActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("Internet is not available")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog dialog) {
                                        dialog.dismissWithAnimation();
                                    }
                                })
                                .show();
                    }

                }
            });
            AlertDialog alert11 = builder.create();
            alert11.show();
        }
    }

    /**
     * Sends the form directly with a final argument of "0", using the EditText values and the
     * shared mAreaPosition, latitude and longitude fields.
     */
    class submitChemist extends AsyncTask<String, Integer, CombineDataSet> {
        String mServerResponse = "No";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CombineDataSet doInBackground(String... params) {
            final CombineDataSet result = WebServices.submitChemistStockist(mCompanyId, mUserId, mAreaPosition, et_input_name.getText().toString(), et_address.getText().toString(), et_mobile_number.getText().toString(), et_phone.getText().toString(), latitude, longitude, "0");
            if (result == null) {
                mServerResponse = "No";

            } else {

                mServerResponse = "Yes";

            }
            return result;
        }


        @Override
        protected void onPostExecute(CombineDataSet result) {
            super.onPostExecute(result);
            if (mServerResponse.equalsIgnoreCase("No")) {
                new SweetAlertDialog(AddManagerStokistActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("Failed")
                        .setContentText("Server is not reponding / Internet connectivity Issue").show();
            } else {
                // On acceptance the entry is stored with status "1", so the view tab shows it as
                // already submitted, and the form closes. On rejection nothing is stored and the
                // form stays open with its input.
                if (result.getStatus().equalsIgnoreCase("Sucess")) {
                    try {
                        String currentDate = Utils.getCurrentDatechange();
                        ContentValues cv = new ContentValues();
                        cv.put("area", mAreaPosition);
                        cv.put("name", et_input_name.getText().toString());
                        cv.put("address", et_address.getText().toString());
                        cv.put("latitude", latitude);
                        cv.put("longitude", longitude);
                        cv.put("phone", et_phone.getText().toString());
                        cv.put("currentDate", currentDate);
                        cv.put("mobile", et_mobile_number.getText().toString());
                        cv.put("status", "1");
                        MargApp.getInstance().getDataBase().insert("tbl_AddStockist", cv);
                        Toast.makeText(AddManagerStokistActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                        finish();
                    } catch (Exception ex) {
                        Toast.makeText(AddManagerStokistActivity.this, "hhhh", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(AddManagerStokistActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    public boolean validateEmail(String email) {
        Pattern pattern = Patterns.EMAIL_ADDRESS;
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    @Override
    public void onClick(View view) {
        // The back row clears the static area lists and closes at once, without the confirmation
        // that onBackPressed asks for.
        switch (view.getId()) {
            case R.id.ll_back:
                mAreaNameList.clear();
                mAreaPositionList.clear();
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The lists are cleared only when the user confirms leaving.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // super.onBackPressed is not called, so the activity closes only through finish() when the
        // user picks Yes.
        new SweetAlertDialog(AddManagerStokistActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("You want to leave this form ?")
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
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        mAreaNameList.clear();
                        mAreaPositionList.clear();
                        finish();
                    }
                })
                .show();
    }
}
