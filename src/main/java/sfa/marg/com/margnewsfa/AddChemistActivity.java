/*
 * Builds a form for adding a chemist: the user picks an area from a spinner filled from the local
 * tbl_Arealist table, types a name, address, phone and mobile number, and can attach a location
 * chosen in UpdateLocationDialogActivity1. The form can be saved to tbl_AddChemist with status
 * "0", or sent through WebServices.submitChemistStockist and stored with status "1" when the
 * server reports success. A second tab lists the stored rows; tapping a row still at status "0"
 * reloads it by _id and sends it again, then rewrites its status. A location listener keeps the
 * latest fix and its geocoded address for the location picker. The listener is re-registered on
 * the network or GPS provider whenever the connectivity broadcast fires between onResume and
 * onPause.
 */
package sfa.marg.com.margnewsfa;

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
import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.ShowTP;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

/**
 * The activity's own onItemSelected and onNothingSelected are never reached from spinner_area,
 * because initializeAll replaces that listener with an anonymous one. onClick serves the back
 * strip, and onItemCLick is called by ViewDoctorAdapter when a listed row is tapped.
 */
public class AddChemistActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener, ViewDoctorAdapter.IViewHolderClicks {
    /**
     * Request code passed by selectType to startActivityForResult; onActivityResult matches on it
     * to read the picked coordinates.
     */
    static final int PICK_LAT_LNG_REQUEST = 2;
    Button btn_adddcr,btn_viewdcr,submit_button;
    /**
     * The _id of the stored row being resubmitted. onItemCLick sets it to the list position plus
     * one, and AgainSubmitChemist later uses it to choose which row's status to update.
     */
    int mPosition;
    /**
     * Static, so these lists outlive this activity. onCreate clears them before filling them, so
     * the next open (or a recreation) does not list every area twice.
     */
    public static ArrayList<String> mAreaNameList = new ArrayList<>();
    public static ArrayList<String> mAreaPositionList = new ArrayList<>();
    /**
     * mAreaPosition holds the AreaID of the chosen area and stays empty until the spinner reports
     * a selection. The two dynamic labels come from tbl_dynamicLevel; if no row exists they stay
     * empty, and the buttons then read just "ADD " and "VIEW ".
     */
    String mAreaPosition="",mDynamicChemist="",mDynamicArea="",mUserId="",mCompanyId="";
    Spinner spinner_area;
    /**
     * Array copy of mAreaNameList, built in onCreate before initializeAll, because the spinner's
     * ArrayAdapter is created from this array.
     */
    String mArea[];
    EditText et_input_name,et_address,et_phone,et_mobile_number;
    TextView userFullName,cmpName,dcrName,add_doctor_strip;
    LinearLayout ll_back;
    ScrollView sv_doctor;
    /**
     * Rows shown on the view tab. Index i here is the i-th row of the tbl_AddChemist cursor, and
     * onItemCLick relies on that when it reads a row's status.
     */
    ArrayList<ShowTP> submitArray = new ArrayList<>();
    RecyclerView lvDoctorStatus;
    ViewDoctorAdapter adapter=null;
    /**
     * initializeData fills these from one stored row so AgainSubmitChemist can resend it. latitude
     * and longitude are also set by onActivityResult from the picker and written on save or
     * submit, and they stay empty strings if no location was picked.
     */
    String area="",name="",address="",status="",currentDate="",phone="",mobile="",latitude="",longitude="";
    SweetAlertDialog mSweetAlertDialog;
    LocationManager locManager;
    LocationListener mlocListener;
    TextView tv_latitude,tv_longitude,tvFrom;
    /**
     * Set true once a location result has come back from the picker.
     */
    boolean mLatLong = false;
    /**
     * Both are null until the listener gets its first fix. String.valueOf on a null Double gives
     * the text "null", which is what selectType then passes as "lat" and "lng".
     */
    private Double myLatitude, myLongitude;
    /**
     * First address line of the latest reverse-geocoded fix. It stays empty until a geocode
     * succeeds and keeps its old value when a later lookup fails.
     */
    String mCurrentAddress = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_chemist);
        try {
            // Only the first row is read. If the table is empty or the query throws, mUserId and
            // mCompanyId stay empty and are sent to the server that way.
            Cursor cur = MargApp.getInstance().getDataBase().getAll("SELECT UserID,CompanyID FROM tbl_UserDtl");
            if(cur.moveToFirst()){
                mUserId = cur.getString(0);
                mCompanyId = cur.getString(1);
            }
            cur.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        mAreaNameList.clear();
        mAreaPositionList.clear();
        try {
            // Ordering by AreaName puts the spinner in alphabetical order. Names and IDs are
            // appended in the same loop, so index i of one list always pairs with index i of the
            // other.
            Cursor mCursor = MargApp.getInstance().getDataBase().getAll("SELECT AreaID,AreaName FROM tbl_Arealist ORDER BY AreaName");
            if(mCursor.moveToFirst()){
                do {
                    mAreaNameList.add(mCursor.getString(1));
                    mAreaPositionList.add(mCursor.getString(0));

                }while (mCursor.moveToNext());
            }
            mCursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        // If several rows match, the loop leaves the last row's label in mDynamicChemist; the Area
        // query below behaves the same way.
        Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT ChangedLabelName FROM tbl_dynamicLevel WHERE Label='Chemist'");
        if (cursor.moveToFirst()) {
            do {
                mDynamicChemist = cursor.getString(0);

            } while (cursor.moveToNext());
        }
        cursor.close();
        Cursor mCursor = MargApp.getInstance().getDataBase().getAll("SELECT ChangedLabelName FROM tbl_dynamicLevel WHERE Label='Area'");
        if (mCursor.moveToFirst()) {
            do {
                mDynamicArea = mCursor.getString(0);

            } while (mCursor.moveToNext());
        }
        mCursor.close();
        // Must run before initializeAll, which builds the spinner adapter from mArea; with no
        // areas the array is empty and so is the spinner.
        mArea = new String[mAreaNameList.size()];
        for(int i=0;i<mArea.length;i++){
            mArea[i] = mAreaNameList.get(i);
        }
        initializeAll();

        // Location updates start only if fine or coarse permission is already granted. The early
        // return below skips registration entirely, and this code does not ask for the permission.
        locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        mlocListener = new MyLocationListener();

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The network provider is used when there is internet, and GPS otherwise. Zero interval
        // and zero distance ask for every update the provider delivers.
        if(Utils.haveInternet(AddChemistActivity.this)) {
            locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, mlocListener);
        }else{
            locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mlocListener);
        }
    }
    /**
     * Binds the views, fills the area spinner, and wires the focus tints and the two tab buttons.
     * It needs mArea and mDynamicChemist to be set first, so onCreate calls it after its queries.
     */
    public void initializeAll(){
        spinner_area = (Spinner) findViewById(R.id.spinner_area);
        // Overwritten a few lines below, since a spinner keeps a single item-selected listener.
        spinner_area.setOnItemSelectedListener(this);
        userFullName = (TextView) findViewById(R.id.userFullName);
        cmpName = (TextView) findViewById(R.id.cmpName);
        ll_back=(LinearLayout)findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        userFullName.setText(MargApp.getInstance().getPreferences("UserName", null));
        cmpName.setText(MargApp.getInstance().getPreferences("CompanyName", null));
        // This local adapter is separate from the ViewDoctorAdapter field of the same name, which
        // holds the list adapter.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddChemistActivity.this,
                android.R.layout.simple_spinner_item, mArea);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_area.setAdapter(adapter);
        spinner_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // mAreaPositionList holds the AreaID at the same index as its name in
                    // mAreaNameList, so the spinner position maps straight to an ID. The catch
                    // covers a position with no ID; mAreaPosition then keeps its last value.
                    mAreaPosition = mAreaPositionList.get(position);
                } catch(IndexOutOfBoundsException ex) {

                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        submit_button = (Button)findViewById(R.id.submit_button);
        et_input_name = (EditText)findViewById(R.id.et_input_name);
        // Tints the field's background with the theme colour while it has focus and with grey once
        // it loses it; the address, phone and mobile fields repeat the same pattern.
        et_input_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_input_name
                            .getBackground()
                            .setColorFilter(
                                    getResources().getColor(R.color.theme_color),
                                    PorterDuff.Mode.SRC_ATOP);
                } else {
                    et_input_name.getBackground()
                            .setColorFilter(
                                    getResources().getColor(R.color.fb_gray),
                                    PorterDuff.Mode.SRC_ATOP);
                }
            }
        });
        et_address = (EditText)findViewById(R.id.et_address);
        et_address.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_address
                            .getBackground()
                            .setColorFilter(
                                    getResources().getColor(R.color.theme_color),
                                    PorterDuff.Mode.SRC_ATOP);
                } else {
                    et_address.getBackground()
                            .setColorFilter(
                                    getResources().getColor(R.color.fb_gray),
                                    PorterDuff.Mode.SRC_ATOP);
                }
            }
        });
        et_phone = (EditText)findViewById(R.id.et_phone);
        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_phone
                            .getBackground()
                            .setColorFilter(
                                    getResources().getColor(R.color.theme_color),
                                    PorterDuff.Mode.SRC_ATOP);
                } else {
                    et_phone.getBackground()
                            .setColorFilter(
                                    getResources().getColor(R.color.fb_gray),
                                    PorterDuff.Mode.SRC_ATOP);
                }
            }
        });
        et_mobile_number = (EditText)findViewById(R.id.et_mobile_number);
        et_mobile_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_mobile_number
                            .getBackground()
                            .setColorFilter(
                                    getResources().getColor(R.color.theme_color),
                                    PorterDuff.Mode.SRC_ATOP);
                } else {
                    et_mobile_number.getBackground()
                            .setColorFilter(
                                    getResources().getColor(R.color.fb_gray),
                                    PorterDuff.Mode.SRC_ATOP);
                }
            }
        });

        btn_adddcr = (Button)findViewById(R.id.btn_adddcr);
        // The label is upper-cased, so a stored label of "Chemist" shows as "ADD CHEMIST" on this
        // button, the title and the strip.
        btn_adddcr.setText("ADD"+" "+ mDynamicChemist.toUpperCase());
        btn_viewdcr = (Button)findViewById(R.id.btn_viewdcr);
        btn_viewdcr.setText("VIEW"+" "+ mDynamicChemist.toUpperCase());
        dcrName = (TextView)findViewById(R.id.dcrName);
        dcrName.setText("ADD"+" "+ mDynamicChemist.toUpperCase());
        add_doctor_strip = (TextView)findViewById(R.id.add_doctor_strip);
        add_doctor_strip.setText("ADD"+" "+ mDynamicChemist.toUpperCase());
        tv_latitude = (TextView) findViewById(R.id.tv_longitude);
        tv_longitude = (TextView) findViewById(R.id.tv_latitude);
        tvFrom = (TextView) findViewById(R.id.tvFrom);
        sv_doctor = (ScrollView)findViewById(R.id.sv_doctor);
        tvFrom.setText(mDynamicArea);

        // Its background is swapped between two divider drawables to mark which tab is active.
        final ImageView image = (ImageView)findViewById(R.id.image);
        lvDoctorStatus = (RecyclerView)findViewById(R.id.lvDoctorStatus);

        final LinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this);
        lvDoctorStatus.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(lvDoctorStatus.getContext(),
                linearLayoutManager.getOrientation());
        lvDoctorStatus.addItemDecoration(dividerItemDecoration);
        // The add tab shows the form and the submit button and hides the list. The tab icons are
        // swapped so only the pressed button carries the active bottom drawable.
        btn_adddcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Drawable img = getApplicationContext().getResources().getDrawable(
                        R.drawable.activetabbottom);
                Drawable imgdeactive = getApplicationContext().getResources().getDrawable(
                        R.drawable.deactivebottom);
                btn_adddcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, img);
                btn_viewdcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, imgdeactive);
                image.setBackgroundResource(0);
                image.setBackgroundResource(R.drawable.divider);
                sv_doctor.setVisibility(View.VISIBLE);
                lvDoctorStatus.setVisibility(View.GONE);
                submit_button.setVisibility(View.VISIBLE);
            }
        });
        // Looks up the same button again; the listener below attaches to that view.
        btn_viewdcr = (Button)findViewById(R.id.btn_viewdcr);
        // The view tab makes the form INVISIBLE, so it still takes up layout space, hides the
        // submit button, and reloads the list from the database on every click.
        btn_viewdcr.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Drawable img = getApplicationContext().getResources().getDrawable(
                        R.drawable.activetabbottom);
                Drawable imgdeactive = getApplicationContext().getResources().getDrawable(
                        R.drawable.deactivebottom);
                btn_viewdcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, img);
                btn_adddcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, imgdeactive);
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
     * Opens the location picker, with the current address and last fix as extras, when GPS is
     * enabled and internet is available. If GPS is off it offers the settings screen instead, and
     * if there is no internet it only shows a warning; in both cases the user must tap again
     * afterwards.
     */
    public void selectType(View view) {
        LocationManager manager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );

        if ( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
            buildAlertMessageNoGps();

        }
        else {
            if(Utils.haveInternet(AddChemistActivity.this)) {
                String latitude = String.valueOf(myLatitude);
                String longitude = String.valueOf(myLongitude);
                Intent intent2 = new Intent(AddChemistActivity.this, UpdateLocationDialogActivity1.class);
                Bundle b = new Bundle();
                b.putString("address", mCurrentAddress);
                b.putString("lat", latitude);
                b.putString("lng", longitude);
                intent2.putExtras(b);
                startActivityForResult(intent2, PICK_LAT_LNG_REQUEST);
            }else{
                final SweetAlertDialog pDialog = new SweetAlertDialog(AddChemistActivity.this, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText("Internet is not available")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                pDialog.dismissWithAnimation();

                            }
                        }).show();
            }
        }
    }

    /**
     * Registered in onResume and unregistered in onPause, so provider switching happens only while
     * the activity is in the foreground.
     */
    private BroadcastReceiver networkStateReceiver=new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {

            if (Utils.haveInternet(AddChemistActivity.this)) {
                doSomethingOnNetworkChange(true);
            } else {
                doSomethingOnNetworkChange(false);
            }
        }
    };
    /**
     * Requests updates again from the provider that suits the new connectivity; the previous
     * listener is removed first.
     */
    private void doSomethingOnNetworkChange(boolean hasNetwork) {
        // Without either location permission it returns before touching the old listener, which
        // then keeps its registration.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (mlocListener != null) {
            locManager.removeUpdates(mlocListener);
        }
        // A fresh listener is stored in the field, so onDestroy removes the one that is currently
        // registered.
        mlocListener = new MyLocationListener();
        if (hasNetwork) {
            locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, mlocListener);

        } else {
            locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mlocListener);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkStateReceiver);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the manager from calling a listener whose activity is gone.
        if (locManager != null && mlocListener != null) {
            locManager.removeUpdates(mlocListener);
        }
    }
    /**
     * Left empty; spinner selections are handled by the anonymous listener set in initializeAll.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /*________________GPS Generator______________*/
    class MyLocationListener implements LocationListener {

        /**
         * Keeps the raw fix in myLatitude and myLongitude for selectType, then reverse-geocodes it
         * to at most one address. The updates were requested from onCreate without a looper, so
         * this runs on the main thread, and so does the geocoder call.
         */
        @Override
        public void onLocationChanged(Location location) {
            myLatitude = location.getLatitude();
            myLongitude = location.getLongitude();
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            Geocoder geocoder = new Geocoder(AddChemistActivity.this, Locale.getDefault());
            try {
                List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                // An empty or null result leaves mCurrentAddress unchanged, as does the
                // IOException path below.
                if (addresses != null && !addresses.isEmpty()) {
                    mCurrentAddress = addresses.get(0).getAddressLine(0);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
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
     * Loads one tbl_AddChemist row, matched by _id equal to pos, into the shared fields. If no row
     * matches, the fields keep whatever values they held before.
     */
    private void initializeData(int pos) {
        try {
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("select area,name,address,status,currentDate,phone,mobile,latitude,longitude from tbl_AddChemist where _id = '" + pos + "' ");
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
     * Rebuilds submitArray from every stored row and sets a new adapter each time. The query has
     * no ORDER BY, so rows come in the table's default cursor order, which onItemCLick assumes
     * matches the _id sequence.
     */
    private void showChemistRecord() {
        try {
            submitArray.clear();
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("Select name,currentDate,status from tbl_AddChemist");
            if (cursor.moveToFirst()) {
                do {
                    ShowTP setTPGest = new ShowTP();
                    setTPGest.set_DoctorName(cursor.getString(0));
                    setTPGest.set_DoctorDate(cursor.getString(1));
                    setTPGest.set_Status(cursor.getString(2));
                    submitArray.add(setTPGest);

                } while (cursor.moveToNext());
            }
            cursor.close();
            adapter = new ViewDoctorAdapter(this, R.layout.inflate_add_tp, submitArray);
            lvDoctorStatus.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Status "0" marks a row saved locally but not yet accepted by the server; only such rows
     * offer resubmission. Any other status shows "Already submitted !!".
     */
    @Override
    public void onItemCLick(final int pos) {
        try {
            if (submitArray.get(pos).get_Status().toString().equalsIgnoreCase("0")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AddChemistActivity.this);
                builder.setMessage("Please select your option.")
                        .setCancelable(false)

                        .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton("Submit", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (Utils.haveInternet(AddChemistActivity.this)) {
                                    // The list position is turned into an _id by adding one; for
                                    // example, tapping the third row (pos 2) loads and later
                                    // updates the row with _id 3.
                                    mPosition = pos + 1;
                                    initializeData(mPosition);
                                    // initializeData has already filled the fields by this point,
                                    // and AgainSubmitChemist reads them in the background.
                                    new AgainSubmitChemist().execute();
                                } else {
                                    Utils.customDialog(AddChemistActivity.this, "Internet is not available. Please connect to the internet !");
                                }
                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();
            } else {
                Toast.makeText(this, "Already submitted !!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The isDestroyed check keeps a dialog from being shown on a destroyed activity. "Yes" opens
     * the system location settings, and nothing here waits for the user to come back.
     */
    private void buildAlertMessageNoGps() {

        if (isDestroyed()) {

            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(AddChemistActivity.this);
        builder.setMessage(" Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("\u0651yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));

                    }
                })
                .setNegativeButton("no", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }
    /**
     * resultCode is not checked. If the picker closes with no data, data is null, the resulting
     * exception is caught, and the coordinates and address stay as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case (PICK_LAT_LNG_REQUEST):
            {
                try {
                    latitude = data.getStringExtra("Latitude");
                    longitude = data.getStringExtra("Longitude");
                    // The address is read from the picker's static mAddress field, not from the
                    // result intent.
                    et_address.setText(UpdateLocationDialogActivity1.mAddress);

                    mLatLong = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }



                break;
            }
        }
    }

    /**
     * Checks the fields in order and stops at the first empty one, marking it with an error and
     * focusing it. Only when all pass does it offer Cancel, Save to local, or Submit.
     */
    public void addChemistSubmit(View view) {
        if(et_input_name.getText().toString().equalsIgnoreCase("")){
            et_input_name.setError("Fill name !");
            et_input_name.requestFocus(View.FOCUS_BACKWARD);
        }else if(et_address.getText().toString().equalsIgnoreCase("")){
            et_input_name.setError(null);
            et_address.setError("Fill address !");
            et_address.requestFocus(View.FOCUS_BACKWARD);
        }else if(et_phone.getText().toString().equalsIgnoreCase("")){
            et_address.setError(null);
            et_phone.setError("Fill phone !");
            et_phone.requestFocus(View.FOCUS_BACKWARD);
        }else if(et_mobile_number.getText().toString().equalsIgnoreCase("")){
            et_address.setError(null);
            et_mobile_number.setError("Fill mobile !");
            et_mobile_number.requestFocus(View.FOCUS_BACKWARD);
        }else if(!et_mobile_number.getText().toString().matches(".*\\d+.*")||et_mobile_number.getText().toString().length()<10){
            et_address.setError(null);
            et_mobile_number.requestFocus(View.FOCUS_BACKWARD);
            et_mobile_number.setError("Invalid phone!");
        }else {
            AlertDialog.Builder builder = new AlertDialog.Builder(AddChemistActivity.this);
            builder.setMessage("Please select your option.")
                    .setCancelable(false)

                    .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    })
                    .setNegativeButton("Save to local", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                String currentDate = Utils.getCurrentDatechange();
                                ContentValues values = new ContentValues();
                                values.put("area", mAreaPosition);
                                values.put("name", et_input_name.getText().toString());
                                values.put("address", et_address.getText().toString());
                                values.put("latitude", latitude);
                                values.put("longitude", longitude);
                                values.put("phone", et_phone.getText().toString());
                                values.put("currentDate", currentDate);
                                values.put("mobile", et_mobile_number.getText().toString());
                                values.put("status", "0");
                                MargApp.getInstance().getDataBase().insert("tbl_AddChemist", values);
                                Toast.makeText(AddChemistActivity.this, "Data Sucessfully saved in  local", Toast.LENGTH_LONG).show();
                                finish();
                                Intent intent = new Intent(AddChemistActivity.this, UtilityActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    })
                    .setNeutralButton("Submit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (Utils.haveInternet(AddChemistActivity.this)) {
                                new submitChemist().execute();
                            }else{
                                final SweetAlertDialog pDialog = new SweetAlertDialog(AddChemistActivity.this, SweetAlertDialog.WARNING_TYPE);
                                pDialog.setContentText("Internet Not available!")
                                        .setConfirmText("Ok")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                pDialog.dismissWithAnimation();
                                            }
                                        }).show();
                            }
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }

    }
    /**
     * Sends the current form values in the background. A local row is written only after the
     * server reports success, so a failed submit leaves nothing in tbl_AddChemist.
     */
    class submitChemist extends AsyncTask<String,Integer,CombineDataSet> {
        /**
         * "No" means the web service returned null, treated as no response; "Yes" means a result
         * object arrived and its status decides the outcome.
         */
        String serverResponce = "No";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected CombineDataSet doInBackground(String... voids) {
            CombineDataSet combineDataSet = WebServices.submitChemistStockist(mCompanyId, mUserId, mAreaPosition, et_input_name.getText().toString(), et_address.getText().toString(), et_mobile_number.getText().toString(), et_phone.getText().toString(),latitude,longitude, "1");
            if (combineDataSet == null) {
                serverResponce = "No";
                return combineDataSet;
            }else {
                serverResponce = "Yes";
                return combineDataSet;
            }
        }
        @Override
        protected void onPostExecute(CombineDataSet s) {
            super.onPostExecute(s);
            // Skips all UI work if the activity was destroyed while the request ran.
            if (isDestroyed()) {
                return;
            }
            if(serverResponce.equalsIgnoreCase("No")){
                new SweetAlertDialog(AddChemistActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding))
                        .show();
            }else {

                // The status is compared case-insensitively with "Sucess". On a match the row is
                // stored with status "1", so the list shows it as already submitted; otherwise
                // only the server's message is shown.
                if (s.getStatus().equalsIgnoreCase("Sucess")) {
                    try {
                        String currentDate = Utils.getCurrentDatechange();
                        ContentValues values = new ContentValues();
                        values.put("area", mAreaPosition);
                        values.put("name", et_input_name.getText().toString());
                        values.put("address", et_address.getText().toString());
                        values.put("latitude", latitude);
                        values.put("longitude", longitude);
                        values.put("phone", et_phone.getText().toString());
                        values.put("currentDate", currentDate);
                        values.put("mobile", et_mobile_number.getText().toString());
                        values.put("status", "1");
                        MargApp.getInstance().getDataBase().insert("tbl_AddChemist", values);
                        Toast.makeText(AddChemistActivity.this, s.getMessage(), Toast.LENGTH_LONG).show();
                        finish();

                    } catch (Exception e) {
                        Toast.makeText(AddChemistActivity.this, "hhhh", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(AddChemistActivity.this, s.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

        }
    }
    /**
     * Compiles Android's EMAIL_ADDRESS pattern and uses matches, so the whole string must be an
     * address; a valid address with a trailing space returns false.
     */
    public boolean validateEmail(final String hex) {
        Pattern pattern;
        Matcher matcher;
        // Email Pattern
        final String EMAIL_PATTERN = Patterns.EMAIL_ADDRESS.toString();
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(hex);
        return matcher.matches();
    }

    /**
     * The back strip leaves at once, with no confirmation: it clears the static area lists and
     * restarts UtilityActivity as a new task.
     */
    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.ll_back){
            mAreaNameList.clear();
            mAreaPositionList.clear();
            Intent intent=new Intent(AddChemistActivity.this,UtilityActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * super.onBackPressed is not called, so the back key leaves the form only through the "Yes"
     * button below.
     */
    @Override
    public void onBackPressed() {
        // The lists are cleared only once the user confirms leaving, so choosing "No" keeps the
        // spinner's IDs.
        new AlertDialog.Builder(AddChemistActivity.this);
        final SweetAlertDialog s=new SweetAlertDialog(AddChemistActivity.this, SweetAlertDialog.WARNING_TYPE);
        s.setTitleText("You want to leave this form ?")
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
                        mAreaNameList.clear();
                        mAreaPositionList.clear();
                        Intent intent=new Intent(AddChemistActivity.this,UtilityActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                })
                .show();
    }

    /**
     * Resends a stored row using the fields initializeData filled, not the form, under a progress
     * dialog. It then rewrites that row's status and reloads the list.
     */
    class AgainSubmitChemist extends AsyncTask<String,Integer,CombineDataSet> {
        String serverResponce = "No";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mSweetAlertDialog = new SweetAlertDialog(AddChemistActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Submitting wait..");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.show();
        }
        @Override
        protected CombineDataSet doInBackground(String... voids) {

            CombineDataSet combineDataSet = WebServices.submitChemistStockist(mCompanyId, mUserId,area,name, address, mobile, phone,latitude,longitude, "1");
            if (combineDataSet == null) {
                serverResponce = "No";
                return combineDataSet;
            }else {
                serverResponce = "Yes";
                return combineDataSet;
            }
        }
        @Override
        protected void onPostExecute(CombineDataSet s) {
            super.onPostExecute(s);
            if (isDestroyed()) {
                return;
            }
            // The progress dialog is closed before any result is shown, so the result dialog or
            // toast is not hidden behind it.
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            if(serverResponce.equalsIgnoreCase("No")){
                new SweetAlertDialog(AddChemistActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding))
                        .show();
            }else {

                if (s.getStatus().equalsIgnoreCase("Sucess")) {
                    Toast.makeText(AddChemistActivity.this, s.getMessage(), Toast.LENGTH_LONG).show();
                    try {

                        ContentValues values = new ContentValues();
                        values.put("status", "1");
                        // Marks the row whose _id equals mPosition as submitted, then rebuilds the
                        // list, so the row now answers taps with "Already submitted !!".
                        MargApp.getInstance().getDataBase().update("tbl_AddChemist", values, "_id", "'" + mPosition + "'", "sd", true);
                        showChemistRecord();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(AddChemistActivity.this, s.getMessage(), Toast.LENGTH_LONG).show();
                    try {

                        ContentValues values = new ContentValues();
                        values.put("status", "0");
                        // On a server refusal the status is written as "0" again, so the row stays
                        // tappable for another attempt.
                        MargApp.getInstance().getDataBase().update("tbl_AddChemist", values, "_id", "'" + mPosition + "'", "sd", true);
                        showChemistRecord();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
