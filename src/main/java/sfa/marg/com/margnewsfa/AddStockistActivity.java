/*
 * Provides a form for entering a stockist (area, name, address, phone, mobile and map position)
 * and a second tab that lists the entries kept in the local tbl_AddStockist table. On creation it
 * loads the user and company ids, the area list and two display labels from the local database. It
 * then builds the views and starts location updates, whose latest fix and geocoded address feed
 * the map picker. A valid form can be saved locally with status "0", or sent through
 * WebServices.submitChemistStockist and stored with status "1" once the server reports success.
 * From the list, a row still at "0" is reloaded by its _id and sent again by AgainSubmitStockist,
 * which rewrites its status and refreshes the list. The fields latitude, longitude and
 * mAreaPosition are shared by these paths, and the static area lists are cleared when the user
 * leaves through the back strip or the back confirmation.
 */
package sfa.marg.com.margnewsfa;

import android.app.AlertDialog;
import android.app.Dialog;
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
import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.ShowTP;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

/**
 * Acts as its own click and list-row listener. Only the ll_back clicks and list row taps reach
 * these callbacks, because initializeAll gives the spinner a separate listener.
 */
public class AddStockistActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener, ViewDoctorAdapter.IViewHolderClicks {

    Spinner spinner_area;
    TextView userFullName, cmpName, dcrName, add_doctor_strip, tvFrom;
    Button submit_button, btn_adddcr, btn_viewdcr;
    EditText et_input_name, et_address, et_phone, et_mobile_number;
    /**
     * AreaID of the area picked in the spinner, taken from mAreaPositionList. It stays "" until
     * the spinner listener first runs, and both the local save and the online submit send it as
     * the area.
     */
    String mAreaPosition = "";
    /**
     * Static, so their contents outlive this activity instance. onCreate clears them before
     * refilling, and the two leave paths clear them as well.
     */
    public static ArrayList<String> mAreaNameList = new ArrayList<String>();
    public static ArrayList<String> mAreaPositionList = new ArrayList<String>();
    LinearLayout ll_back;
    String[] mArea;
    /**
     * The labels come from tbl_dynamicLevel and the ids from tbl_UserDtl. Each stays "" when its
     * query finds no row.
     */
    String mDynamicStockist = "", mDynamicArea = "", mUserId = "", mCompanyId = "";
    /**
     * Rows shown in the view tab, rebuilt by showStockistRecord. A row's index here is the pos
     * that onItemCLick receives.
     */
    ArrayList<ShowTP> submitArray = new ArrayList<>();
    TextView tv_latitude, tv_longitude;
    RecyclerView lvDoctorStatus;
    ScrollView sv_doctor;
    ViewDoctorAdapter adapter = null;
    /**
     * Working copy of one stockist record. initializeData fills all of these fields from a stored
     * row for a resend. latitude and longitude are also set by the map picker, and both form paths
     * read them.
     */
    String area = "", name = "", address = "", status = "", currentDate = "", phone = "", mobile = "", latitude = "", longitude = "", mCurrentAddress = "";
    boolean mLatLong = false;
    SweetAlertDialog mSweetAlertDialog;
    /**
     * The _id of the row being resent. It is set before AgainSubmitStockist starts and read again
     * in that task's onPostExecute.
     */
    int mPosition;
    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    static final int PICK_LAT_LNG_REQUEST = 2;
    /**
     * Latest fix from MyLocationListener. Both are null until the first callback.
     */
    private Double myLatitude, myLongitude;
    LocationManager locManager;
    MyLocationListener mylistener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_stockist);
        try {
            // Only the first row of tbl_UserDtl is read, so an empty table leaves both ids as "".
            // Any failure is printed and onCreate carries on.
            Cursor cr = MargApp.getInstance().getDataBase().getAll("SELECT UserID,CompanyID FROM tbl_UserDtl");
            if (cr.moveToFirst()) {
                this.mUserId = cr.getString(0);
                this.mCompanyId = cr.getString(1);
            }
            cr.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Clearing first stops a second onCreate from appending duplicate areas to the static
            // lists.
            mAreaNameList.clear();
            mAreaPositionList.clear();
            Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT AreaID,AreaName FROM tbl_Arealist ORDER BY AreaName");
            if (c.moveToFirst()) {
                do {
                    // The two static lists are emptied above and then appended to, and index i of
                    // one always pairs with index i of the other. The spinner position is used as
                    // that index.
                    mAreaNameList.add(c.getString(1));
                    mAreaPositionList.add(c.getString(0));
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If several rows match, the loop keeps the last value. With no match the label stays "",
        // and the buttons then read just "ADD " and "VIEW ".
        Cursor dCur = MargApp.getInstance().getDataBase().getAll("SELECT ChangedLabelName FROM tbl_dynamicLevel WHERE Label='Stokist'");
        if (dCur.moveToFirst()) {
            do {
                mDynamicStockist = dCur.getString(0);
            } while (dCur.moveToNext());
        }
        dCur.close();
        Cursor dAreaCur = MargApp.getInstance().getDataBase().getAll("SELECT ChangedLabelName FROM tbl_dynamicLevel WHERE Label='Area'");
        if (dAreaCur.moveToFirst()) {
            do {
                mDynamicArea = dAreaCur.getString(0);
            } while (dAreaCur.moveToNext());
        }
        dAreaCur.close();
        // Copies the names into a plain array for the spinner adapter. With no areas the spinner
        // is empty and mAreaPosition stays "".
        mArea = new String[mAreaNameList.size()];
        for (int i = 0; i < mArea.length; i++) {

            mArea[i] = mAreaNameList.get(i);
        }
        // Must run after the labels and mArea are built, because initializeAll reads both.
        initializeAll();
        locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        mylistener = new MyLocationListener();
        // Without either location permission the method returns here. No updates are requested and
        // myLatitude and myLongitude stay null, although the network receiver checks permission
        // again and may request them later.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Uses the network provider when there is internet and GPS otherwise, the same choice
        // doSomethingOnNetworkChange makes. A minimum time and distance of 0 ask for every update.
        if (Utils.haveInternet(this)) {
            locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, mylistener);
        } else {
            locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mylistener);
        }
    }

    /**
     * Binds the views and wires their listeners. It reads mArea and mDynamicStockist, so it
     * depends on onCreate having filled them.
     */
    public void initializeAll() {
        spinner_area = (Spinner) findViewById(R.id.spinner_area);
        spinner_area.setOnItemSelectedListener(this);
        userFullName = (TextView) findViewById(R.id.userFullName);
        cmpName = (TextView) findViewById(R.id.cmpName);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        userFullName.setText(MargApp.getInstance().getPreferences("UserName", null));
        cmpName.setText(MargApp.getInstance().getPreferences("CompanyName", null));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mArea);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_area.setAdapter(adapter);

        // Replaces the listener set above, so the activity's own onItemSelected never receives
        // spinner events. This listener maps the spinner index to the AreaID at the same index;
        // for example, index 2 gives mAreaPositionList.get(2).
        spinner_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                mAreaPosition = mAreaPositionList.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        submit_button = (Button) findViewById(R.id.submit_button);
        et_input_name = (EditText) findViewById(R.id.et_input_name);
        // Each of the four fields tints its underline with theme_color while focused and with
        // fb_gray otherwise.
        et_input_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_input_name.getBackground().setColorFilter(getResources().getColor(R.color.theme_color), PorterDuff.Mode.SRC_ATOP);
                } else
                    et_input_name.getBackground().setColorFilter(getResources().getColor(R.color.fb_gray), PorterDuff.Mode.SRC_ATOP);
            }
        });
        et_address = (EditText) findViewById(R.id.et_address);
        et_address.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_address.getBackground().setColorFilter(getResources().getColor(R.color.theme_color), PorterDuff.Mode.SRC_ATOP);
                } else
                    et_address.getBackground().setColorFilter(getResources().getColor(R.color.fb_gray), PorterDuff.Mode.SRC_ATOP);
            }
        });
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_phone.getBackground().setColorFilter(getResources().getColor(R.color.theme_color), PorterDuff.Mode.SRC_ATOP);
                } else
                    et_phone.getBackground().setColorFilter(getResources().getColor(R.color.fb_gray), PorterDuff.Mode.SRC_ATOP);
            }
        });
        et_mobile_number = (EditText) findViewById(R.id.et_mobile_number);
        et_mobile_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_mobile_number.getBackground().setColorFilter(getResources().getColor(R.color.theme_color), PorterDuff.Mode.SRC_ATOP);
                } else
                    et_mobile_number.getBackground().setColorFilter(getResources().getColor(R.color.fb_gray), PorterDuff.Mode.SRC_ATOP);
            }
        });
        // Button and header texts use the stockist label in upper case; a label of "Stockist"
        // gives "ADD STOCKIST".
        btn_adddcr = (Button) findViewById(R.id.btn_adddcr);
        btn_adddcr.setText("ADD " + mDynamicStockist.toUpperCase());
        btn_viewdcr = (Button) findViewById(R.id.btn_viewdcr);
        btn_viewdcr.setText("VIEW " + mDynamicStockist.toUpperCase());
        dcrName = (TextView) findViewById(R.id.dcrName);
        dcrName.setText("ADD " + mDynamicStockist.toUpperCase());
        add_doctor_strip = (TextView) findViewById(R.id.add_doctor_strip);
        add_doctor_strip.setText("ADD " + mDynamicStockist.toUpperCase());
        tv_latitude = (TextView) findViewById(R.id.tv_longitude);
        tv_longitude = (TextView) findViewById(R.id.tv_latitude);
        tvFrom = (TextView) findViewById(R.id.tvFrom);
        sv_doctor = (ScrollView) findViewById(R.id.sv_doctor);
        tvFrom.setText(mDynamicArea);

        final ImageView image = (ImageView) findViewById(R.id.image);
        lvDoctorStatus = (RecyclerView) findViewById(R.id.lvDoctorStatus);
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
        lvDoctorStatus.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(lvDoctorStatus.getContext(),
                layoutManager.getOrientation());
        lvDoctorStatus.addItemDecoration(dividerItemDecoration);
        // The two tab buttons toggle the same three views. The add tab shows the form and the
        // submit button and hides the list.
        btn_adddcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Drawable img = getApplicationContext().getResources().getDrawable(R.drawable.activetabbottom);

                Drawable img1 = getApplicationContext().getResources().getDrawable(R.drawable.deactivebottom);
                btn_adddcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, img);
                btn_viewdcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, img1);
                image.setBackgroundResource(0);
                image.setBackgroundResource(R.drawable.divider);
                sv_doctor.setVisibility(View.VISIBLE);
                lvDoctorStatus.setVisibility(View.GONE);
                submit_button.setVisibility(View.VISIBLE);
            }
        });
        btn_viewdcr = (Button) findViewById(R.id.btn_viewdcr);
        // The view tab does the reverse, but makes the form INVISIBLE rather than GONE, so it
        // keeps its layout space. It re-queries the table on each tap so that saved or resent rows
        // appear.
        btn_viewdcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable img = getApplicationContext().getResources().getDrawable(R.drawable.activetabbottom);

                Drawable img1 = getApplicationContext().getResources().getDrawable(R.drawable.deactivebottom);
                btn_viewdcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, img);
                btn_adddcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, img1);
                image.setBackgroundResource(0);
                image.setBackgroundResource(R.drawable.dividerline_two);
                sv_doctor.setVisibility(View.INVISIBLE);
                lvDoctorStatus.setVisibility(View.VISIBLE);
                submit_button.setVisibility(View.GONE);

                showStockistRecord();
            }
        });
    }

    /**
     * Opens the map picker only when GPS is enabled and internet is available. Otherwise it shows
     * the GPS settings prompt or an internet warning. The picker's result comes back to
     * onActivityResult under PICK_LAT_LNG_REQUEST.
     */
    public void selectType(View v) {

        LocationManager locationManager1 = (LocationManager) getSystemService(LOCATION_SERVICE);
        boolean gpsEnable = locationManager1.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gpsEnable) {
            buildAlertMessageNoGps();
        } else {
            if (Utils.haveInternet(this)) {
                // With no fix yet the Double fields are null, and String.valueOf passes the text
                // "null" as lat and lng.
                String latitudetxt = String.valueOf(myLatitude);
                String longitudetxt = String.valueOf(myLongitude);
                Intent i = new Intent(this, UpdateLocationDialogActivity1.class);
                Bundle b = new Bundle();
                b.putString("address", mCurrentAddress);
                b.putString("lat", latitudetxt);
                b.putString("lng", longitudetxt);
                i.putExtras(b);
                startActivityForResult(i, PICK_LAT_LNG_REQUEST);
            } else {
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Internet is not available")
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


    /**
     * Registered in onResume and unregistered in onPause, so provider switching only happens while
     * the activity is in the foreground.
     */
    private BroadcastReceiver networkStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Utils.haveInternet(AddStockistActivity.this)) {
                doSomethingOnNetworkChange(true);
            } else {
                doSomethingOnNetworkChange(false);
            }
        }
    };

    private void doSomethingOnNetworkChange(boolean connected) {
        // Switches the provider to follow connectivity: network when connected, GPS when not. The
        // same listener is moved to the new provider on every broadcast.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locManager.removeUpdates(mylistener);
        if (connected) {
            locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, mylistener);
        } else {
            locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mylistener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each register must be matched by the unregister in onPause, because unregistering a
        // receiver that is not registered throws IllegalArgumentException.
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
        // Stops the updates started in onCreate or by the network receiver.
        locManager.removeUpdates(mylistener);
    }

    /**
     * Stores the latest fix in myLatitude and myLongitude and reverse-geocodes it into
     * mCurrentAddress, which selectType passes to the picker.
     */
    class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location loc) {

            myLatitude = loc.getLatitude();
            myLongitude = loc.getLongitude();

            loc.getLatitude();
            loc.getLongitude();

            Geocoder gcd = new Geocoder(AddStockistActivity.this, Locale.getDefault());
            try {
                // Asks for at most two addresses but uses only the first line of the first. An
                // empty result throws IndexOutOfBoundsException, which is caught, so
                // mCurrentAddress keeps its previous value. The coordinates are stored before
                // this, so they update even when geocoding fails.
                List<Address> addresses = gcd.getFromLocation(loc.getLatitude(),
                        loc.getLongitude(), 2);
                mCurrentAddress = addresses.get(0).getAddressLine(0);
            } catch (IOException | IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        /**
         * The provider callbacks do nothing, so turning a provider off leaves the last fix in
         * place.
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

    /**
     * Status "0" marks a row that was saved locally but not yet accepted by the server. Only those
     * rows offer a resend; others show a toast. A failed lookup is printed and ignored.
     */
    @Override
    public void onItemCLick(final int pos) {
        try {
            if (submitArray.get(pos).get_Status().toString().equalsIgnoreCase("0")) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The positive button is labelled Cancel and the negative one Submit, and it is
                // the Submit handler that sends.
                builder.setMessage("Please select your option.")
                        .setCancelable(false)
                        .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton("Submit", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (Utils.haveInternet(AddStockistActivity.this)) {
                                    // Takes the row's _id as the list position plus one, so pos 2
                                    // gives _id 3. This relies on ids starting at 1 with no gaps,
                                    // in the order that showStockistRecord's unordered query
                                    // returns the rows.
                                    mPosition = pos + 1;
                                    // initializeData runs before the task starts, so the task
                                    // reads the freshly loaded fields.
                                    initializeData(mPosition);
                                    AgainSubmitStockist mAgainSubmitStockist = new AgainSubmitStockist();
                                    mAgainSubmitStockist.execute();
                                } else {
                                    Utils.customDialog(AddStockistActivity.this, "Internet is not available. Please connect to the internet !");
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
     * Yes opens the system location source settings, and no only closes the dialog.
     */
    private void buildAlertMessageNoGps() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(" Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("\u0651yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("no", (dialog, id) -> dialog.cancel());
        final Dialog alert = builder.create();
        alert.show();
    }

    /**
     * resultCode is not checked. If the picker returns no Intent, data is null and the
     * NullPointerException is caught before any assignment, leaving latitude, longitude and the
     * address unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case PICK_LAT_LNG_REQUEST:
                try {
                    latitude = data.getStringExtra("Latitude");
                    longitude = data.getStringExtra("Longitude");
                    // The address text comes from a static field of the picker activity, not from
                    // the result Intent.
                    et_address.setText(UpdateLocationDialogActivity1.mAddress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Loads the stored row whose _id equals pos into the shared record fields. If no row matches,
     * the fields keep their previous values, including latitude and longitude from an earlier
     * pick. Because the fields are shared, a later form save or submit will store the latitude and
     * longitude written here.
     */
    private void initializeData(int pos) {

        try {

            Cursor c = MargApp.getInstance().getDataBase().getAll("select area,name,address,status,currentDate,phone,mobile,latitude,longitude from tbl_AddStockist where _id = '" + pos + "' ");
            if (c.moveToFirst()) {
                do {
                    area = c.getString(0);
                    name = c.getString(1);
                    address = c.getString(2);
                    status = c.getString(3);
                    currentDate = c.getString(4);
                    phone = c.getString(5);
                    mobile = c.getString(6);
                    latitude = c.getString(7);
                    longitude = c.getString(8);
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds submitArray from every tbl_AddStockist row, carrying name, date and status, and
     * installs a fresh adapter. This keeps the list in step with the table after each insert or
     * status update. The query has no ORDER BY.
     */
    private void showStockistRecord() {
        try {
            submitArray.clear();
            Cursor c = MargApp.getInstance().getDataBase().getAll("Select name,currentDate,status from tbl_AddStockist");
            if (c.moveToFirst()) {
                do {
                    ShowTP mShowTP = new ShowTP();
                    mShowTP.set_DoctorName(c.getString(0));
                    mShowTP.set_DoctorDate(c.getString(1));
                    mShowTP.set_Status(c.getString(2));
                    submitArray.add(mShowTP);
                } while (c.moveToNext());
            }
            c.close();
            adapter = new ViewDoctorAdapter(AddStockistActivity.this, R.layout.inflate_add_tp, submitArray);
            lvDoctorStatus.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks name, address, phone and mobile in that order, and stops at the first empty one by
     * setting its error and moving focus to it.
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
        } else if (et_mobile_number.getText().toString().matches(".*\\d+.*") && (et_mobile_number.getText().toString().length() >= 10)) {
            // Offers three choices: Cancel closes the dialog, Save to local stores the row with
            // status "0" for a later resend, and Submit sends it now.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Please select your option.")
                    .setCancelable(false)
                    .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    })
                    .setNegativeButton("Save to local", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                String mInputName = et_input_name.getText().toString();
                                String mInputAddress = et_address.getText().toString();
                                String mInputPhone = et_phone.getText().toString();
                                String mInputMobile = et_mobile_number.getText().toString();
                                // The date string stored here is the one the view tab lists beside
                                // the name.
                                String currentDate = Utils.getCurrentDatechange();
                                ContentValues cv = new ContentValues();
                                cv.put("area", mAreaPosition);
                                cv.put("name", mInputName);
                                cv.put("address", mInputAddress);
                                // latitude and longitude are the activity fields, which the
                                // location picker result and initializeData assign. Until one of
                                // them has run, they are "".
                                cv.put("latitude", latitude);
                                cv.put("longitude", longitude);
                                cv.put("phone", mInputPhone);
                                cv.put("currentDate", currentDate);
                                cv.put("mobile", mInputMobile);
                                cv.put("status", "0");
                                MargApp.getInstance().getDataBase().insert("tbl_AddStockist", cv);
                                Toast.makeText(AddStockistActivity.this, "Data Sucessfully saved in  local", Toast.LENGTH_LONG).show();
                                // After saving, this activity finishes and UtilityActivity starts
                                // in a fresh task with the back stack cleared.
                                AddStockistActivity.this.finish();
                                Intent i = new Intent(AddStockistActivity.this, UtilityActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNeutralButton("Submit", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The network submit only starts when Utils.haveInternet is true, and
                            // the task reads the form fields itself.
                            if (Utils.haveInternet(AddStockistActivity.this)) {
                                submitStockist mSubmitStockist = new submitStockist();
                                mSubmitStockist.execute();
                            } else {
                                new SweetAlertDialog(AddStockistActivity.this, SweetAlertDialog.WARNING_TYPE)
                                        .setContentText("Internet Not available!")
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
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            et_address.setError(null);
            et_mobile_number.requestFocus(View.FOCUS_BACKWARD);
            et_mobile_number.setError("Invalid phone!");
        }
    }

    /**
     * Matches the whole string against Android's Patterns.EMAIL_ADDRESS and returns true only for
     * a full match.
     */
    public boolean validateEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @Override
    public void onClick(View v) {
        // Only the back strip is handled. It clears the static area lists and returns to
        // UtilityActivity in a cleared task.
        switch (v.getId()) {
            case R.id.ll_back:
                mAreaNameList.clear();
                mAreaPositionList.clear();
                Intent i = new Intent(AddStockistActivity.this, UtilityActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
                break;
        }
    }

    /**
     * Replaces the default back action with a confirmation. No keeps the form open; Yes leaves the
     * same way the back strip does.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("You want to leave this form ?")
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
                        // the area lists stay filled while the form is still in use
                        mAreaNameList.clear();
                        mAreaPositionList.clear();
                        sweetAlertDialog.dismiss();
                        Intent intent = new Intent(AddStockistActivity.this, UtilityActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                })
                .show();
    }

    /**
     * Left empty because the spinner uses the listener set in initializeAll.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Sends the current form without a progress dialog. A null result means no reply and is
     * reported as a server or connectivity failure. A status equal to "Sucess", ignoring case,
     * stores the form locally with status "1" and finishes the activity; any other status shows
     * the server's message and leaves the form open.
     */
    class submitStockist extends AsyncTask<String, Integer, CombineDataSet> {
        String mServerResponse = "No";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CombineDataSet doInBackground(String... params) {
            CombineDataSet mCombineDataSet;
            // The last argument is "0" in both submit tasks. latitude and longitude are the shared
            // fields, which stay "" unless a pick or a resend has set them.
            mCombineDataSet = WebServices.submitChemistStockist(mCompanyId, mUserId, mAreaPosition, et_input_name.getText().toString(), et_address.getText().toString(), et_mobile_number.getText().toString(), et_phone.getText().toString(), latitude, longitude, "0");
            if (mCombineDataSet == null) {
                mServerResponse = "No";
                return mCombineDataSet;
            } else {
                mServerResponse = "Yes";
                return mCombineDataSet;
            }
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {
            super.onPostExecute(result);
            // mServerResponse, set in doInBackground, is "No" exactly when the result is null. The
            // else branch relies on that to dereference result.
            if (mServerResponse.equalsIgnoreCase("No")) {
                new SweetAlertDialog(AddStockistActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("Failed").setContentText("Server is not reponding / Internet connectivity Issue").show();
            } else {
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
                        // Stored with status "1", so the list shows it as submitted and
                        // onItemCLick refuses to resend it.
                        MargApp.getInstance().getDataBase().insert("tbl_AddStockist", cv);
                        Toast.makeText(AddStockistActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                        AddStockistActivity.this.finish();
                    } catch (Exception e) {

                        Toast.makeText(AddStockistActivity.this, "hhhh", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(AddStockistActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Resends a stored row while a cancellable progress dialog, kept in mSweetAlertDialog, is
     * shown for the duration of the call.
     */
    class AgainSubmitStockist extends AsyncTask<String, Integer, CombineDataSet> {
        String mServerResponse = "No";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mSweetAlertDialog = new SweetAlertDialog(AddStockistActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Submitting wait..");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(String... params) {
            CombineDataSet mCombineDataSet;
            // Sends the row loaded by initializeData, not the form, with the row's stored area.
            mCombineDataSet = WebServices.submitChemistStockist(mCompanyId, mUserId, area, name, address, mobile, phone, latitude, longitude, "0");
            if (mCombineDataSet == null) {
                mServerResponse = "No";
                return mCombineDataSet;
            } else {
                mServerResponse = "Yes";
                return mCombineDataSet;
            }
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {
            super.onPostExecute(result);
            // The user may already have cancelled the dialog, hence the isShowing check before
            // dismissing.
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing())
                mSweetAlertDialog.dismiss();
            if (mServerResponse.equalsIgnoreCase("No")) {
                new SweetAlertDialog(AddStockistActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("Failed").setContentText("Server is not reponding / Internet connectivity Issue").show();
            } else {
                if (result.getStatus().equalsIgnoreCase("Sucess")) {
                    Toast.makeText(AddStockistActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                    try {
                        ContentValues cv = new ContentValues();
                        cv.put("status", "1");
                        // Only an accepted row is marked submitted ("1"). A rejected or null
                        // result leaves it at "0" so it can be sent again. mPosition must not
                        // change while this task runs, since it is read here after the network call.
                        MargApp.getInstance().getDataBase().update("tbl_AddStockist", cv, "_id", "'" + mPosition + "'", "sd", true);
                        showStockistRecord();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Shows the server's message. The status write below then reloads the list, as
                    // in the success branch.
                    Toast.makeText(AddStockistActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                    try {
                        ContentValues cv = new ContentValues();
                        cv.put("status", "0");
                        MargApp.getInstance().getDataBase().update("tbl_AddStockist", cv, "_id", "'" + mPosition + "'", "sd", true);
                        showStockistRecord();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
