/*
 * Lets a manager record a new chemist under a chosen area, either saving it locally with status
 * "0" or sending it to the server and storing it with status "1", and lists stored entries so that
 * unsent ones can be sent again. onCreate reads the user and company ids, the area list and the
 * renamed chemist and area labels from the local database, then initializeAll builds the views
 * from them. After that, location updates keep the current coordinates and the geocoded address up
 * to date. The location picker returns chosen coordinates through onActivityResult, and both save
 * paths store those coordinates. A connectivity receiver, registered between onResume and onPause,
 * switches the location provider between network and GPS. Two AsyncTask subclasses call the submit
 * web service off the main thread and write the outcome to tbl_AddChemist in onPostExecute.
 */
package sfa.manager.activitymanager.com.manager.activityManager;

import android.Manifest;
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
 * Taps on listed records arrive through onItemCLick from the adapter, and tab and back clicks
 * arrive through onClick. The activity's own onItemSelected never runs, because initializeAll
 * replaces the spinner listener with an anonymous one.
 */
public class AddManagerChemistActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener, ViewDoctorAdapter.IViewHolderClicks {

    LinearLayout ll_back;
    Spinner spinner_area;
    /**
     * Holds the AreaID, not the name, of the selected spinner entry. It stays "" until the spinner
     * reports a selection, and both save paths store or send it as the area.
     */
    String mAreaPosition = "";
    /**
     * Static, so these lists outlive the activity. onCreate clears them before filling them, so
     * the next open does not list each area twice.
     */
    public static ArrayList<String> mAreaNameList = new ArrayList<>();
    /**
     * Parallel to mAreaNameList: index i holds the AreaID for the name at index i, because one
     * loop appends to both lists for each row.
     */
    public static ArrayList<String> mAreaPositionList = new ArrayList<>();
    /**
     * Custom labels for "Chemist" and "Area". If tbl_managerdynamiclevel has no matching row they
     * stay "", and the buttons then read just "ADD " and "VIEW ".
     */
    String mDynamicChemist = "", mDynamicArea = "";
    TextView userFullName, cmpName;
    Button submit_button, btn_adddcr, btn_viewdcr;
    EditText et_input_name, et_address, et_phone, et_mobile_number;
    TextView dcrName, tvFrom;
    TextView add_doctor_strip;
    /**
     * Read once in onCreate and sent with every submit. They stay "" if the user table is empty.
     */
    String mUserId = "", mCompanyId = "";
    RecyclerView lvDoctorStatus;
    /**
     * One entry per tbl_AddChemist row shown in the view tab, so a RecyclerView position indexes
     * straight into this list.
     */
    ArrayList<ShowTP> submitArray = new ArrayList<>();
    ViewDoctorAdapter adapter = null;
    /**
     * Filled by initializeData for the record being sent again. AgainSubmitChemist sends these
     * fields, not the form's EditTexts.
     */
    String area = "", name = "", address = "", status = "", currentDate = "";
    String phone = "", mobile = "";
    /**
     * Set either by the location picker result or by initializeData. If neither has run, both save
     * paths store or send empty strings.
     */
    String latitude = "", longitude = "";
    ScrollView sv_doctor;
    LocationManager locManager;
    LocationListener mLocListener;
    /**
     * Boxed and null until the first fix arrives. selectType then passes the text "null" to the
     * picker, because String.valueOf of a null object returns "null".
     */
    private Double myLatitude, myLongitude;
    TextView tv_latitude, tv_longitude;
    String[] mArea;
    /**
     * First address line of the latest fix. It keeps its earlier value when geocoding fails or
     * finds nothing.
     */
    String mCurrentAddress = "";
    SweetAlertDialog mSweetAlertDialog;
    /**
     * Request code that onActivityResult matches to tell the picker's result apart from any other.
     */
    static final int PICK_LAT_LNG_REQUEST = 2;
    boolean mLatLong = false;
    /**
     * The _id of the row being sent again. It is set before AgainSubmitChemist starts, and its
     * onPostExecute updates that row.
     */
    int mPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_manager_chemist);
        try {
            // Only the first row is read. On an empty table the ids stay "" and the cursor is
            // still closed.
            Cursor cur = MargApp.getInstance().getDataBase().getAll("SELECT UserID,CompanyID FROM tbl_userdetail_manager");
            if (cur.moveToFirst()) {
                mUserId = cur.getString(0);
                mCompanyId = cur.getString(1);
            }
            cur.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        mAreaNameList.clear();
        mAreaPositionList.clear();
        try {
            // The case-insensitive sort puts the spinner in alphabetical order regardless of case.
            // Each row feeds both lists at once, which keeps their indices aligned.
            Cursor cur = MargApp.getInstance().getDataBase().getAll("SELECT AreaID,AreaName FROM tbl_areaalist ORDER BY AreaName COLLATE NOCASE ASC");
            if (cur.moveToFirst()) {
                do {
                    mAreaNameList.add(cur.getString(1));
                    mAreaPositionList.add(cur.getString(0));
                } while (cur.moveToNext());
            }
            cur.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The loop overwrites on each row, so if several rows match, the last one returned wins.
        Cursor cur = MargApp.getInstance().getDataBase().getAll("SELECT ChangedLabelName FROM tbl_managerdynamiclevel WHERE Label='Chemist'");
        if (cur.moveToFirst()) {
            do {
                mDynamicChemist = (cur.getString(0));
            } while (cur.moveToNext());
        }
        cur.close();
        Cursor cur2 = MargApp.getInstance().getDataBase().getAll("SELECT ChangedLabelName FROM tbl_managerdynamiclevel WHERE Label='Area'");
        if (cur2.moveToFirst()) {
            do {
                mDynamicArea = (cur2.getString(0));
            } while (cur2.moveToNext());
        }
        cur2.close();
        // The spinner adapter takes an array, so the list is copied into one. This must happen
        // before initializeAll, which builds the adapter from mArea.
        mArea = new String[mAreaNameList.size()];
        for (int i = 0; i < mArea.length; i++) {
            mArea[i] = mAreaNameList.get(i);
        }


        // Must follow the database reads, because initializeAll builds the button texts from
        // mDynamicChemist and the spinner from mArea.
        initializeAll();
        locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        LocationListener locListener = new MyLocationListener();
        mLocListener = locListener;
        // With neither location permission granted, onCreate returns without requesting updates,
        // so myLatitude and myLongitude stay null. No permission request is made here.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Uses the network provider when online and GPS otherwise. A minimum time of 0 and a
        // minimum distance of 0 ask for every update the provider delivers.
        if (Utils.haveInternet(this)) {
            locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locListener);

        } else {
            locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locListener);
        }
    }

    public void initializeAll() {
        spinner_area = (Spinner) findViewById(R.id.spinner_area);
        spinner_area.setOnItemSelectedListener(this);
        userFullName = (TextView) findViewById(R.id.userFullName);
        cmpName = (TextView) findViewById(R.id.cmpName);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        userFullName.setText(MargApp.getInstance().getPreferences("UserName", null));
        cmpName.setText(MargApp.getInstance().getPreferences("CompanyName", null));
        ArrayAdapter<CharSequence> adapter1 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, mArea);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_area.setAdapter(adapter1);
        // Replaces the listener set above, since a spinner holds only one. It maps the chosen row
        // to the AreaID at the same index; for example, with names ["Alpha","Beta"] and ids
        // ["7","3"], picking position 1 sets mAreaPosition to "3".
        spinner_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mAreaPosition = mAreaPositionList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        submit_button = (Button) findViewById(R.id.submit_button);
        et_input_name = (EditText) findViewById(R.id.et_input_name);
        // Tints the field's underline with the theme colour while it has focus and gray otherwise.
        // The next three fields repeat this pattern.
        et_input_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_input_name.getBackground().setColorFilter(getResources().getColor(R.color.theme_color), PorterDuff.Mode.SRC_ATOP);
                } else {
                    et_input_name.getBackground().setColorFilter(getResources().getColor(R.color.fb_gray), PorterDuff.Mode.SRC_ATOP);
                }
            }
        });

        et_address = (EditText) findViewById(R.id.et_address);
        et_address.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_address.getBackground().setColorFilter(getResources().getColor(R.color.theme_color), PorterDuff.Mode.SRC_ATOP);
                } else {
                    et_address.getBackground().setColorFilter(getResources().getColor(R.color.fb_gray), PorterDuff.Mode.SRC_ATOP);
                }
            }
        });

        et_phone = (EditText) findViewById(R.id.et_phone);
        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_phone.getBackground().setColorFilter(getResources().getColor(R.color.theme_color), PorterDuff.Mode.SRC_ATOP);
                } else {
                    et_phone.getBackground().setColorFilter(getResources().getColor(R.color.fb_gray), PorterDuff.Mode.SRC_ATOP);
                }
            }
        });

        et_mobile_number = (EditText) findViewById(R.id.et_mobile_number);
        et_mobile_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_mobile_number.getBackground().setColorFilter(getResources().getColor(R.color.theme_color), PorterDuff.Mode.SRC_ATOP);
                } else {
                    et_mobile_number.getBackground().setColorFilter(getResources().getColor(R.color.fb_gray), PorterDuff.Mode.SRC_ATOP);
                }
            }
        });

        btn_adddcr = (Button) findViewById(R.id.btn_adddcr);
        btn_adddcr.setText("ADD " + mDynamicChemist.toUpperCase());
        btn_viewdcr = (Button) findViewById(R.id.btn_viewdcr);
        btn_viewdcr.setText("VIEW " + mDynamicChemist.toUpperCase());
        tv_latitude = (TextView) findViewById(R.id.tv_longitude);
        tv_longitude = (TextView) findViewById(R.id.tv_latitude);
        tvFrom = findViewById(R.id.tvFrom);
        sv_doctor = findViewById(R.id.sv_doctor);
        tvFrom.setText(mDynamicArea);
        // The view is looked up with an id from the dialog library's resources. The two tab
        // handlers swap its background to mark which tab is active.
        final ImageView image = (ImageView) findViewById(cn.pedant.SweetAlert.R.id.image);
        lvDoctorStatus = (RecyclerView) findViewById(R.id.lvDoctorStatus);
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
        lvDoctorStatus.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(lvDoctorStatus.getContext(),
                layoutManager.getOrientation());
        lvDoctorStatus.addItemDecoration(dividerItemDecoration);
        // Add tab: shows the form and the submit button and hides the record list.
        btn_adddcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable black = getApplicationContext().getResources().getDrawable(R.drawable.activetabbottom);
                Drawable gray = getApplicationContext().getResources().getDrawable(R.drawable.deactivebottom);
                btn_adddcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, black);
                btn_viewdcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, gray);
                image.setBackgroundResource(0);  // kill all backgrounds
                image.setBackgroundResource(R.drawable.divider);
                sv_doctor.setVisibility(View.VISIBLE);
                lvDoctorStatus.setVisibility(View.GONE);
                submit_button.setVisibility(View.VISIBLE);
            }
        });
        btn_viewdcr = findViewById(R.id.btn_viewdcr);
        // View tab: INVISIBLE hides the form but keeps its space, and the list is reloaded from
        // the database on every tap so status changes made since the last view show up.
        btn_viewdcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable black = getApplicationContext().getResources().getDrawable(R.drawable.activetabbottom);
                Drawable gray = getApplicationContext().getResources().getDrawable(R.drawable.deactivebottom);
                btn_viewdcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, black);
                btn_adddcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, gray);
                image.setBackgroundResource(0);
                image.setBackgroundResource(R.drawable.dividerline_two);
                sv_doctor.setVisibility(View.INVISIBLE);
                lvDoctorStatus.setVisibility(View.VISIBLE);
                submit_button.setVisibility(View.GONE);
                showChemistRecord();
            }
        });
        dcrName = findViewById(R.id.dcrName);
        dcrName.setText("ADD " + mDynamicChemist.toUpperCase());
        add_doctor_strip = findViewById(R.id.add_doctor_strip);
        add_doctor_strip.setText("ADD " + mDynamicChemist.toUpperCase());

    }

    /**
     * Checks the GPS provider first and only then internet, so a device with GPS off gets the
     * settings prompt even when online. The picker starts with the last geocoded address and fix.
     */
    public void selectType(View v) {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gps_enabled) {
            buildAlertMessageNoGps();
        } else {
            if (Utils.haveInternet(this)) {
                String mLatitude = String.valueOf(myLatitude);
                String mLongitude = String.valueOf(myLongitude);
                Intent intent = new Intent(this, UpdateLocationDialogActivity1.class);
                Bundle extras = new Bundle();
                extras.putString("address", mCurrentAddress);
                extras.putString("lat", mLatitude);
                extras.putString("lng", mLongitude);
                intent.putExtras(extras);
                startActivityForResult(intent, PICK_LAT_LNG_REQUEST);
            } else {
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Internet is not available")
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

    /**
     * On each connectivity broadcast it asks the network check again and rebuilds the location
     * listener for the matching provider.
     */
    private BroadcastReceiver networkStateReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (Utils.haveInternet(AddManagerChemistActivity.this)) {
                doSomethingOnNetworkChange(true);
            } else {
                doSomethingOnNetworkChange(false);
            }
        }
    };

    /**
     * Each call replaces the previous listener with a new one on the provider that matches the
     * current connectivity.
     */
    private void doSomethingOnNetworkChange(boolean haveInternet) {
        // The old listener is removed first; otherwise it would keep receiving fixes alongside the
        // new one.
        if (mLocListener != null) {
            locManager.removeUpdates(mLocListener);
        }
        LocationListener locListener = new MyLocationListener();
        mLocListener = locListener;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (haveInternet) {
            locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locListener);
        } else {
            locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so broadcasts arrive only while the
        // activity is in the foreground. The pairing also ensures onPause never unregisters a
        // receiver that was not registered.
        registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkStateReceiver);
    }

    @Override
    protected void onDestroy() {
        // Stops updates so the listener, an inner class that writes this activity's fields, gets
        // no fixes after destroy. Clearing the field stops a second removal.
        if (mLocListener != null) {
            locManager.removeUpdates(mLocListener);
            mLocListener = null;
        }
        super.onDestroy();
    }

    /**
     * Inner class that writes the fix and its address straight into the activity fields that
     * selectType later reads.
     */
    class MyLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location loc) {
            myLatitude = loc.getLatitude();
            myLongitude = loc.getLongitude();
            // Asks for at most one address. Only its first line is kept, and an IOException or an
            // empty result leaves the previous mCurrentAddress in place.
            Geocoder gcd = new Geocoder(AddManagerChemistActivity.this, Locale.getDefault());
            List<Address> addresses = null;
            try {
                addresses = gcd.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    mCurrentAddress = addresses.get(0).getAddressLine(0);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onProviderDisabled(String arg0) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }


    @Override
    public void onItemCLick(int position) {
        try {
            // Only status "0" rows, meaning saved locally but not yet accepted, offer the submit
            // dialog. A null status throws here, the catch below swallows it, and nothing is
            // shown.
            if (submitArray.get(position).get_Status().toString().equalsIgnoreCase("0")) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Please select your option.")
                        .setCancelable(false)
                        .setPositiveButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                })
                        .setNegativeButton("Submit",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, final int id) {
                                        if (Utils.haveInternet(AddManagerChemistActivity.this)) {
                                            // Turns the list position into a row id by adding one;
                                            // for example, the first row shown, position 0, is
                                            // loaded and later updated as _id 1.
                                            mPosition = position + 1;
                                            // initializeData must finish before the task starts,
                                            // because doInBackground sends the name, address,
                                            // phone, mobile and coordinates it loads into the
                                            // fields. The area sent is the one stored with the
                                            // record.
                                            initializeData(mPosition);
                                            new AgainSubmitChemist().execute();
                                        } else {
                                            Utils.customDialog(AddManagerChemistActivity.this,
                                                    "Internet is not available. Please connect to the internet !");
                                        }
                                    }
                                });
                final AlertDialog alert = builder.create();
                alert.show();
            } else {
                Toast.makeText(this, "Already submitted !!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "Yes" only opens the system location settings and waits for no result, so the user must tap
     * again after enabling GPS.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder =
                new AlertDialog.Builder(this);
        builder.setMessage(" Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("\u0651yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(@SuppressWarnings("unused") final DialogInterface dialog,
                                                @SuppressWarnings("unused") final int id) {
                                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            }
                        });
        builder.setNegativeButton("no", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        final AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. If data is null, the first getStringExtra throws before any
        // field changes, and the catch leaves latitude, longitude and the address as they were.
        if (requestCode == PICK_LAT_LNG_REQUEST) {
            try {
                latitude = data.getStringExtra("Latitude");
                longitude = data.getStringExtra("Longitude");
                // The address comes from a static field on the picker class, not from the returned
                // intent.
                et_address.setText(UpdateLocationDialogActivity1.mAddress);
                mLatLong = true;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the row whose _id equals position into the shared fields. If no row matches, the
     * fields keep their old values, including coordinates set earlier by the picker.
     */
    private void initializeData(int position) {
        try {
            Cursor cur = MargApp.getInstance().getDataBase().getAll("select area,name,address,status,currentDate,phone,mobile,latitude,longitude from tbl_AddChemist where _id = " +
                    "'" + position + "' ");
            if (cur.moveToFirst()) {
                do {
                    area = cur.getString(0);
                    name = cur.getString(1);
                    address = cur.getString(2);
                    status = cur.getString(3);
                    currentDate = (cur.getString(4));
                    phone = cur.getString(5);
                    mobile = cur.getString(6);
                    latitude = cur.getString(7);
                    longitude = cur.getString(8);
                } while (cur.moveToNext());
            }
            cur.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Clears and refills submitArray and sets a new adapter on every call, so the list always
     * shows the current table contents in the order the query returns them.
     */
    private void showChemistRecord() {
        ShowTP tp = null;
        try {
            submitArray.clear();
            Cursor cur = MargApp.getInstance().getDataBase().getAll("Select name,currentDate,status from tbl_AddChemist");
            if (cur.moveToFirst()) {
                do {
                    tp = new ShowTP();
                    tp.set_DoctorName(cur.getString(0));
                    tp.set_DoctorDate(cur.getString(1));
                    tp.set_Status(cur.getString(2));
                    submitArray.add(tp);
                } while (cur.moveToNext());
            }
            cur.close();
            adapter = new ViewDoctorAdapter(this, R.layout.inflate_add_tp, submitArray);
            lvDoctorStatus.setAdapter(adapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the fields in a fixed order: name, address, phone, then mobile. The first empty one
     * gets an error and the focus, and the checks stop there. Only a mobile number that passes
     * both later checks reaches the options dialog.
     */
    public void addChemistSubmit(View v) {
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
        } else if (et_mobile_number.getText().toString().matches(".*\\d+.*")) {

            // Counts every character, not only digits; for example, "98765abcde" has length 10 and
            // passes, while "12345" shows "Invalid phone!".
            if (et_mobile_number.getText().toString().length() >= 10) {
                // Offers three choices: Cancel closes the dialog, "Save to local" stores the row
                // without the network, and "Submit" sends it first and stores it only if the
                // server accepts it.
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Please select your option.")
                        .setCancelable(false)
                        .setPositiveButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                })
                        .setNegativeButton("Save to local",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, final int id) {
                                        try {
                                            // The row is saved with status "0", so it later
                                            // appears in the view list as open to sending. finish
                                            // closes the form only after the insert succeeds.
                                            String mCurrentDate = Utils.getCurrentDatechange();
                                            ContentValues values = new ContentValues();
                                            values.put("area", mAreaPosition);
                                            values.put("name", et_input_name.getText().toString());
                                            values.put("address", et_address.getText().toString());
                                            values.put("latitude", latitude);
                                            values.put("longitude", longitude);
                                            values.put("phone", et_phone.getText().toString());
                                            values.put("currentDate", mCurrentDate);
                                            values.put("mobile", et_mobile_number.getText().toString());
                                            values.put("status", "0");
                                            MargApp.getInstance().getDataBase().insert("tbl_AddChemist", values);
                                            Toast.makeText(AddManagerChemistActivity.this, "Data Sucessfully saved in  local", Toast.LENGTH_LONG).show();
                                            finish();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }
                        ).setNeutralButton("Submit",
                                new DialogInterface.OnClickListener() {
                                    // Internet is checked before the task starts. Without it, a
                                    // warning appears and nothing is stored.
                                    public void onClick(DialogInterface dialog, final int id) {
                                        if (Utils.haveInternet(AddManagerChemistActivity.this)) {
                                            new submitChemist().execute();
                                        } else {
                                            new SweetAlertDialog(AddManagerChemistActivity.this, SweetAlertDialog.WARNING_TYPE)
                                                    .setTitleText("Internet is not available")
                                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                        @Override
                                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                            sweetAlertDialog.dismissWithAnimation();
                                                        }
                                                    })
                                                    .show();
                                        }
                                    }

                                });
                final AlertDialog alert = builder.create();
                alert.show();
            } else {
                et_address.setError(null);
                et_mobile_number.requestFocus(View.FOCUS_BACKWARD);
                et_mobile_number.setError("Invalid phone!");
            }
        } else {
            et_address.setError(null);
            et_mobile_number.requestFocus(View.FOCUS_BACKWARD);
            et_mobile_number.setError("Invalid phone!");
        }
    }

    /**
     * Returns true only if the whole string matches the platform's email pattern, not just a part
     * of it.
     */
    public boolean validateEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Empty because initializeAll sets its own spinner listener in place of this one.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * The back strip clears the shared area lists and closes the form at once, without the
     * confirmation that the system back key shows.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                mAreaNameList.clear();
                mAreaPositionList.clear();
                finish();
                break;
        }
    }

    /**
     * Shows a confirmation instead of calling super, so only "Yes" closes the form and "No" just
     * dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this);
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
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
                    public void onClick(SweetAlertDialog sDialog) {
                        // the area lists are only dropped once the form is really left
                        mAreaNameList.clear();
                        mAreaPositionList.clear();
                        sDialog.dismiss();
                        finish();
                    }
                })
                .show();

    }

    /**
     * Sends again a row that was saved locally, using the fields initializeData filled.
     * mServerResponse records whether the web service returned any result at all.
     */
    class AgainSubmitChemist extends AsyncTask<String, Integer, CombineDataSet> {
        String mServerResponse = "No";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is kept in an activity field so onPostExecute can dismiss it. Cancelling
            // it closes only the dialog; the task keeps running.
            mSweetAlertDialog = new SweetAlertDialog(AddManagerChemistActivity.this,
                    SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Submitting wait..");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(String... strings) {
            // Sends the stored area id and fields with the same trailing "1" that submitChemist
            // sends.
            CombineDataSet combineDataSet = WebServices.submitChemistStockist(mCompanyId, mUserId, area, name, address, mobile, phone, latitude, longitude, "1");
            if (combineDataSet == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";
            }
            return combineDataSet;
        }

        @Override
        protected void onPostExecute(CombineDataSet combineDataSet) {
            super.onPostExecute(combineDataSet);
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            // A null result shows the failure dialog and leaves the row and its status unchanged.
            if (mServerResponse.equalsIgnoreCase("No")) {
                new SweetAlertDialog(AddManagerChemistActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText("Server is not reponding / Internet connectivity Issue")
                        .show();
            } else {
                // Only an accepted response sets status to "1". A rejected or null response
                // leaves it at "0" and open to another try from the list. The status must match "Sucess" as written
                // here, ignoring case.
                if (combineDataSet.getStatus().equalsIgnoreCase("Sucess")) {
                    Toast.makeText(AddManagerChemistActivity.this, combineDataSet.getMessage(), Toast.LENGTH_LONG).show();
                    try {
                        ContentValues values = new ContentValues();
                        values.put("status", "1");
                        // Updates the row whose _id is mPosition and then reloads the list, so the
                        // new status shows at once.
                        MargApp.getInstance().getDataBase().update("tbl_AddChemist", values, "_id",
                                "'" + mPosition + "'", "sd", true);
                        showChemistRecord();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(AddManagerChemistActivity.this, combineDataSet.getMessage(), Toast.LENGTH_LONG).show();
                    try {
                        ContentValues values = new ContentValues();
                        values.put("status", "0");
                        MargApp.getInstance().getDataBase().update("tbl_AddChemist", values, "_id",
                                "'" + mPosition + "'", "sd", true);
                        showChemistRecord();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Sends the live form values with no progress dialog. Unlike "Save to local", nothing is
     * stored unless the server accepts the record.
     */
    class submitChemist extends AsyncTask<String, Integer, CombineDataSet> {
        String mServerResponse = "No";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CombineDataSet doInBackground(String... strings) {
            CombineDataSet combineDataSet = WebServices.submitChemistStockist(mCompanyId, mUserId, mAreaPosition, et_input_name.getText().toString(), et_address.getText().toString(), et_mobile_number.getText().toString(), et_phone.getText().toString(), latitude, longitude, "1");
            if (combineDataSet == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";
            }
            return combineDataSet;
        }

        @Override
        protected void onPostExecute(CombineDataSet combineDataSet) {
            super.onPostExecute(combineDataSet);
            if (mServerResponse.equalsIgnoreCase("No")) {
                new SweetAlertDialog(AddManagerChemistActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText("Server is not reponding / Internet connectivity Issue")
                        .show();
            } else {
                // Only an accepted response inserts the row, already marked "1", so it never
                // appears as open to sending. A rejected response shows its message and keeps the
                // form open with nothing stored.
                if (combineDataSet.getStatus().equalsIgnoreCase("Sucess")) {
                    try {
                        String mCurrentDate = Utils.getCurrentDatechange();
                        ContentValues values = new ContentValues();
                        values.put("area", mAreaPosition);
                        values.put("name", et_input_name.getText().toString());
                        values.put("address", et_address.getText().toString());
                        values.put("latitude", latitude);
                        values.put("longitude", longitude);
                        values.put("phone", et_phone.getText().toString());
                        values.put("currentDate", mCurrentDate);
                        values.put("mobile", et_mobile_number.getText().toString());
                        values.put("status", "1");
                        MargApp.getInstance().getDataBase().insert("tbl_AddChemist", values);
                        Toast.makeText(AddManagerChemistActivity.this, combineDataSet.getMessage(), Toast.LENGTH_LONG).show();
                        // Closes the form only after the insert; if the insert throws, a toast
                        // appears and the form stays open.
                        finish();
                    } catch (Exception e) {
                        Toast.makeText(AddManagerChemistActivity.this, "hhhh", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(AddManagerChemistActivity.this, combineDataSet.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
