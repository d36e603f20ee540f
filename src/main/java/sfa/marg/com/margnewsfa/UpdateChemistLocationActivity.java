/*
 * Lets the user pick an area, lists the chemists stored for that area in the local database,
 * narrows the list as text is typed, and on a row tap opens UpdateLocationDialogActivity with an
 * address and coordinates for the chosen chemist. onCreate loads the areas and the user row into
 * static lists and fields. The spinner's selection then drives updateList, which fills mlistItems,
 * while the text watcher builds a LIKE query into mFilteredListItems; the adapter is rebuilt on
 * whichever list applies. A nested LocationListener, registered in onResume and removed in
 * onPause, keeps the latest fix and its address line in fields that onItemCLick reads. When the
 * intent carries "chemist_name", dcrData forwards the incoming extras and closes this screen.
 */
package sfa.marg.com.margnewsfa;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import sfa.marg.Adapters.DoctorListAdapter1;
import sfa.marg.getset.ListModel;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.Utils;

/**
 * Acts as its own spinner listener, click listener and row-click callback for DoctorListAdapter1;
 * each adapter it builds is given this activity as its first argument.
 */
public class UpdateChemistLocationActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener, DoctorListAdapter1.IViewHolderClicks {
    private static final String API_KEY = "YOUR_API_KEY";
    private static final String LOG_TAG = "log";
    private static final String OUT_JSON = "/json";
    private static final String PLACES_API_BASE = "https://maps.googleapis.com/maps/api/place";
    private static final String TYPE_AUTOCOMPLETE = "/autocomplete";
    public static String query = "";
    /**
     * First word of the current search text, used by the ORDER BY clause to rank names that start
     * with it.
     */
    public static String val5 = "";
    /**
     * Parallel lists: the name at index i belongs to the ID at index i. After onCreate, index 0
     * holds the placeholder pair "SELECT"/"NULL". They are static, so they outlive the activity
     * and must be cleared when it starts and when it is left.
     */
    public static ArrayList<String> mAreaNameList = new ArrayList<>();
    public static ArrayList<String> mAreaIdList = new ArrayList<>();
    /**
     * ChemistID of the last tapped row, used to look up a previously saved address.
     */
    public static String mChemistId = "";
    /**
     * Taken from tbl_UserDtl in onCreate; if several rows exist, the last one read wins.
     */
    public static String mUserId = "";
    public static String mCompanyId = "";
    Dialog dialog;
    ImageView iv_cross;
    TextView tvFrom, cmpName;
    LinearLayout ll_back;
    Spinner spinner_area;
    RecyclerView lv_doctorslist;
    /**
     * ID of the selected area. The placeholder entry gives the literal string "NULL", so the
     * queries then look for AreaID='NULL'.
     */
    String mAreaId;
    EditText et_search;
    DoctorListAdapter1 doctorListAdapter;
    /**
     * Every chemist of the selected area; the adapter goes back to this list whenever the search
     * is cleared or shorter than two characters.
     */
    private List<ListModel> mlistItems = new ArrayList<>();
    boolean mGpsChecked = false;
    boolean mLatLong = false;
    /**
     * Null until the first location fix arrives. String.valueOf on a null Double yields the text
     * "null", which is then what goes into the bundle.
     */
    private Double myLatitude, myLongitude;
    String p1="",p2="";
    /**
     * Stays empty until reverse geocoding of a fix succeeds.
     */
    String mCurrentAddress="";
    LocationManager locManager;
    LocationListener locListener;
    /**
     * Written only by getLocationFromAddress.
     */
    String val,mLatitude,mLongitude;
    /**
     * Rebuilt on every qualifying keystroke, then handed to a new adapter.
     */
    private List<ListModel> mFilteredListItems = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The GPS prompt is shown without stopping setup, so the screen still loads behind the
        // dialog.
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();
        }
        setContentView(R.layout.activity_update_chemist_location);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locListener = new MyLocationListener();
        // Without fine or coarse location permission, the permission is requested. Location
        // updates are started in onResume once it is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) { ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1); }
        // Must run before the adapter and listener setup below, because those use the views it
        // binds.
        initializeAll();
        // The lists are static, so without this clear a second visit would append every area a
        // second time.
        mAreaIdList.clear();
        mAreaNameList.clear();
        Cursor cursor = null;
        try
        {
            // Each row adds its ID and its name in the same step, which keeps the two lists
            // aligned by index.
            cursor = MargApp.getInstance().getDataBase().getAll("SELECT AreaID,AreaName FROM tbl_Arealist");
            if (cursor.moveToFirst()) {
                do {
                    mAreaIdList.add(cursor.getString(0));
                    mAreaNameList.add(cursor.getString(1));
                }
                while(cursor.moveToNext());
            }
        }catch(Exception e){e.printStackTrace();}
        finally{if(cursor!=null)cursor.close();}
        // Reuses the cursor variable; the finally block closes whichever cursor this block opened.
        try
        {
            // The loop overwrites both fields on each row, so only the last row's values remain.
            cursor = MargApp.getInstance().getDataBase().getAll("SELECT UserID,CompanyID FROM tbl_UserDtl");
            if (cursor.moveToFirst()) {
                do {
                    mUserId = cursor.getString(0);
                    mCompanyId = cursor.getString(1);
                }
                while(cursor.moveToNext());
            }
        }catch(Exception e){e.printStackTrace();}
        finally{if(cursor!=null)cursor.close();}
        // Inserted after loading, so every real area moves up by one index in both lists and the
        // spinner opens on the placeholder.
        mAreaNameList.add(0, "SELECT");
        mAreaIdList.add(0, "NULL");
        final ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(UpdateChemistLocationActivity.this, android.R.layout.simple_spinner_item, mAreaNameList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Setting the adapter makes the spinner report its initial selection, which runs
        // onItemSelected and updateList for position 0.
        spinner_area.setAdapter(dataAdapter);
        // Asks for the keyboard on touch; returning false lets the EditText handle the touch as
        // usual.
        et_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                UpdateChemistLocationActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Saves the raw text into the static query field of UpdateDoctorLocationActivity.
                UpdateDoctorLocationActivity.query = s.toString();
                // Filtering starts at two characters. Shorter text, including a cleared field,
                // puts the full mlistItems back on the list. Text that contains a double space is
                // skipped, and the list is left as it was.
                if (s.toString().length() >= 2) {
                    if (s.toString().length() > 1 && !et_search.getText().toString().contains("  ") && et_search.getText().length() > 0) {
                        try {mFilteredListItems.clear();
                            String val = s.toString();
                            // Text after the first slash is removed from the search. Example:
                            // "abc/xy" splits into "abc" and "xy", punctuation removal gives
                            // "abcxy", and the trailing "xy" is then cut, leaving "abc". For
                            // "abc/" there is no second part, the exception leaves slashVal empty,
                            // and only the punctuation is stripped.
                            if (val.contains("/")) {
                                String[] part = val.split("/");
                                String slashValUpper;
                                String slashVal;
                                try {
                                    slashValUpper = part[1].trim().toString().toUpperCase() + "%";
                                    slashVal = part[1].trim().toString();
                                } catch (Exception e) {
                                    slashVal = "";
                                    slashValUpper = "";
                                }
                                try {
                                    // Strips hyphens, slashes, dots, carets, colons and commas
                                    // anywhere in the text.
                                    val = val.replaceAll("[\\-\\/\\.\\^:,]", "");
                                    if (!slashValUpper.equalsIgnoreCase("")) {
                                        // Pattern.quote makes the slash text match literally; the
                                        // match is anchored at the end and allows trailing spaces.
                                        val = val.replaceAll("(?:" + Pattern.quote(slashVal) + ")\\s*$", "");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Splits on single spaces. Example: "apollo med" gives val2 "APOLLO%",
                            // val3 "% APOLLO%", val4 "% MED%"; there is no third word, so part1[2]
                            // throws and val6 stays empty.
                            String[] part1 = val.split(" ");
                            String val2 = part1[0].trim().toString().toUpperCase() + "%";
                            val5 = part1[0].trim().toString();
                            String val3 = "% " + part1[0].trim().toString().toUpperCase() + "%";
                            String val4 = "";
                            try {
                                val4 = "% " + part1[1].trim().toString().toUpperCase() + "%";
                            } catch (Exception e) {
                            }
                            String val6 = "";
                            try {
                                val6 = "% " + part1[2].trim().toString().toUpperCase() + "%";
                            } catch (Exception e) {
                            }
                            String cust_qury;
                            // An "ID" extra restricts the search to that one ChemistID inside the
                            // selected area.
                            if (getIntent().getStringExtra("ID") != null) {
                                cust_qury = "SELECT ChemistName,Mobile,Address,ChemistID FROM tbl_ChemistList WHERE AreaID='" + mAreaId + "'" + " AND ChemistID='" + sqlEscape(getIntent().getStringExtra("ID")) + "'";
                            } else {
                                cust_qury = "SELECT ChemistName,Mobile,Address,ChemistID FROM tbl_ChemistList WHERE AreaID='" + mAreaId + "'";
                            }
                            // val2 always ends in "%", so this clause is always added. The first
                            // word must begin the name (val2) or begin a later word after a space
                            // (val3).
                            if (!val2.equalsIgnoreCase("")) {
                                cust_qury = cust_qury + " AND (ChemistName LIKE '" + sqlEscape(val2) + "' OR ChemistName LIKE '" + sqlEscape(val3) + "')";
                            }
                            // Second and third words are each ANDed in, and each must start some
                            // word after a space in the name.
                            if (!val4.equalsIgnoreCase("")) {
                                cust_qury = cust_qury + " AND ChemistName LIKE '" + sqlEscape(val4) + "'";
                            }
                            if (!val6.equalsIgnoreCase("")) {
                                cust_qury = cust_qury + " AND ChemistName LIKE '" + sqlEscape(val6) + "'";
                            }
                            // Names whose first characters equal the first typed word, ignoring
                            // case, rank 1 and come first; all others rank 2; each group is sorted
                            // by name. Example with "apo": "Apollo" ranks before "City Apollo".
                            cust_qury = cust_qury + " ORDER BY case lower(substr(ChemistName,1,length('" + sqlEscape(val5) + "'))) when lower('" + sqlEscape(val5) + "') then 1 else 2 end,ChemistName";
                            Cursor cur5 = null;
                            try {
                                // Each row becomes a ListModel; the ChemistID is stored through
                                // setDoctor_id, which onItemCLick later reads.
                                cur5 = MargApp.getInstance().getDataBase().getAll(cust_qury);
                                if (cur5.moveToFirst()) {
                                    do {
                                        ListModel items = new ListModel();
                                        items.setName(cur5.getString(0));
                                        items.setMob(cur5.getString(1));
                                        items.setAddress(cur5.getString(2));
                                        items.setDoctor_id(cur5.getString(3));
                                        mFilteredListItems.add(items);
                                    } while (cur5.moveToNext());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally { if (cur5 != null) cur5.close(); }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A new adapter is built on every filtered keystroke; an exception here
                        // leaves the previous adapter in place.
                        try {doctorListAdapter = new DoctorListAdapter1(UpdateChemistLocationActivity.this, R.layout.doctor_row_item, mFilteredListItems, "Chemist");
                            lv_doctorslist.setAdapter(doctorListAdapter);
                        } catch (Exception e) { }
                    }
                } else { doctorListAdapter = new DoctorListAdapter1(UpdateChemistLocationActivity.this, R.layout.doctor_row_item, mlistItems, "Chemist");
                    lv_doctorslist.setAdapter(doctorListAdapter);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Selects the area named in the intent. Selecting it runs onItemSelected, which loads the
        // area and applies any chemist_name search.
        if(getIntent().getStringExtra("area_name") != null){
            spinner_area.setSelection(mAreaNameList.indexOf(getIntent().getStringExtra("area_name")));
        }
    }

    // Doubles single quotes so typed text can be placed inside a quoted SQL literal
    private static String sqlEscape(String value) {
        return value.replace("'", "''");
    }

    /**
     * Binds the views and their listeners and sets the header and hint texts. The labels come from
     * UtilityActivity, or from tbl_dynamicLevel when the intent carries an area or chemist name.
     */
    public void initializeAll() {
        spinner_area = (Spinner) findViewById(R.id.spinner_area);
        spinner_area.setOnItemSelectedListener(this);
        lv_doctorslist = (RecyclerView) findViewById(R.id.lv_doctorslist);
        LinearLayoutManager mLayoutManager1 = new MyLinearLayoutManager(this);
        lv_doctorslist.setLayoutManager(mLayoutManager1);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(lv_doctorslist.getContext(), mLayoutManager1.getOrientation());
        lv_doctorslist.addItemDecoration(dividerItemDecoration);
        et_search = (EditText) findViewById(R.id.et_search);
        iv_cross = (ImageView) findViewById(R.id.iv_cross);
        iv_cross.setOnClickListener(this);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        tvFrom = (TextView) findViewById(R.id.tvFrom);
        cmpName = (TextView) findViewById(R.id.cmpName);
        tvFrom.setText(UtilityActivity.mAreaLabel);
        // With either extra present, callToLoadDynamicData sets both the hint and the area label
        // from the database; otherwise the UtilityActivity labels are used.
        if (getIntent().getStringExtra("area_name") != null || getIntent().getStringExtra("chemist_name") != null) {
            callToLoadDynamicData();
        } else {
            et_search.setHint("Search " + UtilityActivity.mChemistLabel);
            tvFrom.setText(UtilityActivity.mAreaLabel);
        }
        cmpName.setText("Update " + UtilityActivity.mChemistLabel + " Location");
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Stops updates while the screen is hidden; onResume registers the listener again.
        locManager.removeUpdates(locListener);
    }
    @Override
    protected void onResume(){
        super.onResume();
        // Either permission is enough. The network provider is used when Utils reports internet,
        // and GPS otherwise; zero time and distance ask for updates as often as the provider gives
        // them.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (Utils.haveInternet(UpdateChemistLocationActivity.this)) { locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locListener); } else {
                locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locListener);
            }
        }
        // Once any adapter exists, returning to the screen shows the full area list again, even if
        // search text is still in the field.
        if (doctorListAdapter != null) {
            doctorListAdapter = new DoctorListAdapter1(UpdateChemistLocationActivity.this, R.layout.doctor_row_item, mlistItems, "Chemist");
            lv_doctorslist.setAdapter(doctorListAdapter);
        }
    }

    /**
     * Loads every chemist of mAreaId and rebuilds the adapter. The list is cleared only after the
     * query returns, so a failed query leaves the previous entries on screen.
     */
    public void updateList() {
        Cursor cur = null;
        try
        {
            cur = MargApp.getInstance().getDataBase().getAll("SELECT ChemistName,Mobile,Address,ChemistID FROM tbl_ChemistList WHERE AreaID='" + mAreaId + "'");
            mlistItems.clear();
            if (cur.moveToFirst()) {
                do {
                    ListModel items = new ListModel();
                    items.setName(cur.getString(0));
                    items.setMob(cur.getString(1));
                    items.setAddress(cur.getString(2));
                    items.setDoctor_id(cur.getString(3));
                    mlistItems.add(items);
                }
                while(cur.moveToNext());
            }
            cur.close();
        }catch(Exception e){e.printStackTrace();}
        doctorListAdapter = new DoctorListAdapter1(UpdateChemistLocationActivity.this, R.layout.doctor_row_item, mlistItems, "Chemist");
        lv_doctorslist.setAdapter(doctorListAdapter);
    }
    /**
     * Non-cancelable prompt: the positive button opens the system location settings and the
     * negative one only closes the dialog.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(" Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("\u0651yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("no", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The spinner position indexes the parallel static ID list, so position 0 gives "NULL".
        mAreaId = mAreaIdList.get(i);
        updateList();
        // Setting the text on every selection runs the text watcher, which filters the new area's
        // list to the passed chemist name.
        if(getIntent().getStringExtra("chemist_name") != null){
            et_search.setText(getIntent().getStringExtra("chemist_name"));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {}

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // Clears this class's static query, while onBackPressed clears the one on
                // UpdateDoctorLocationActivity.
                query = "";
                // The area lists are static, so they are cleared before leaving.
                mAreaNameList.clear();
                mAreaIdList.clear();
                finish();
                break;
            case R.id.iv_cross:
                // Restores the full list before clearing the text; the empty text then takes the
                // watcher's short-text branch, which sets the full list again.
                doctorListAdapter = new DoctorListAdapter1(UpdateChemistLocationActivity.this, R.layout.doctor_row_item, mlistItems, "Chemist");
                lv_doctorslist.setAdapter(doctorListAdapter);
                et_search.setText("");
                break;

        }
    }
    @Override
    public void onBackPressed() {
        // Leaving needs confirmation. "Yes" clears the static lists and the query, then finishes;
        // "No" only closes the alert.
        new SweetAlertDialog(UpdateChemistLocationActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("You want to leave this screen ?")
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
                        UpdateDoctorLocationActivity.query = "";
                        mAreaNameList.clear();
                        mAreaIdList.clear();
                        finish();
                    }
                })
                .show();
    }
    /**
     * Asks Geocoder for up to five matches and keeps the first one's coordinates. With no match,
     * get(0) throws, the exception is caught, and mLatitude and mLongitude keep their previous
     * values.
     */
    public void getLocationFromAddress(Context context, String strAddress) {
        Geocoder coder = new Geocoder(context);
        List<Address> address;
        try
        {
            address = coder.getFromLocationName(strAddress, 5);
            Address location = address.get(0);
            mLatitude = new String(String.valueOf(location.getLatitude()));
            mLongitude = new String(String.valueOf(location.getLongitude()));
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public void onItemCLick(ListModel model) {
        // Row tap: nothing opens while GPS is off or the internet is down; the GPS prompt or an
        // alert is shown instead.
        mChemistId = model.getDoctor_id();
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();
        } else {
            if (Utils.haveInternet(UpdateChemistLocationActivity.this)) {
                // With a "from" extra, the live fix and its geocoded address are always sent, and
                // any stored address is ignored.
                if(getIntent().getStringExtra("from") != null){
                    try
                    {
                        Intent intent = new Intent(UpdateChemistLocationActivity.this, UpdateLocationDialogActivity.class);
                        Bundle b=new Bundle();
                        b.putString("address",mCurrentAddress);
                        b.putString("lat",String.valueOf(myLatitude));
                        b.putString("lng",String.valueOf(myLongitude));
                        b.putString("type", "Chemist");
                        dcrData(b);
                        intent.putExtras(b);
                        startActivity(intent);
                    }catch (Exception e){e.printStackTrace();}
                } else {
                    // Otherwise a previously saved address for this chemist is sought; a row with
                    // a non-empty address takes precedence over the live fix.
                    String scanner_query = "Select Address,Lat,Lng FROM tbl_UpdatedChemistAddress WHERE chemistID='" + mChemistId + "';";
                    Cursor asd_cnt = MargApp.getInstance().getDataBase().getSingle(scanner_query);
                    if (asd_cnt.getCount() > 0 && (!asd_cnt.getString(0).equalsIgnoreCase(""))) {
                        Intent intent1 = new Intent(UpdateChemistLocationActivity.this, UpdateLocationDialogActivity.class);
                        Bundle b1 = new Bundle();
                        b1.putString("address", asd_cnt.getString(0));
                        b1.putString("lat", asd_cnt.getString(1));
                        b1.putString("lng", asd_cnt.getString(2));
                        b1.putString("type", "Chemist");
                        dcrData(b1);
                        intent1.putExtras(b1);
                        startActivity(intent1);
                    } else {
                        // Falls back to the live fix. Before any fix the address is empty and the
                        // coordinates are the text "null".
                        Intent intent = new Intent(UpdateChemistLocationActivity.this, UpdateLocationDialogActivity.class);
                        Bundle b = new Bundle();
                        b.putString("address", mCurrentAddress);
                        b.putString("lat", String.valueOf(myLatitude));
                        b.putString("lng", String.valueOf(myLongitude));
                        b.putString("type", "Chemist");
                        dcrData(b);
                        intent.putExtras(b);
                        startActivity(intent);
                    }
                    asd_cnt.close();
                }

            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(UpdateChemistLocationActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Internet is not available")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        });
                sweetAlertDialog.show();
            }
        }
    }
    /**
     * Each fix overwrites the stored coordinates, then asks Geocoder for up to three addresses and
     * keeps the first line of the first. If geocoding fails, mCurrentAddress keeps its old value
     * while the coordinates are already new.
     */
    class MyLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location loc) {
            myLatitude=loc.getLatitude();
            myLongitude=loc.getLongitude();
            Geocoder geocoder = new Geocoder(UpdateChemistLocationActivity.this, Locale.getDefault());
            try
            {
                List<Address> addresses = geocoder.getFromLocation(loc.getLatitude(), loc.getLongitude(),3);
                mCurrentAddress = addresses.get(0).getAddressLine(0);
            } catch (Exception e) {e.printStackTrace();}
        }
        @Override
        public void onProviderDisabled(String provider) {}
        @Override
        public void onProviderEnabled(String provider) {}
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}
    }
    /**
     * Runs only when this screen was opened with "chemist_name". It copies the listed extras under
     * the same keys, with booleans defaulting to false, and then calls finish. The callers start
     * the dialog activity right after, within the same callback, so it still opens and this screen
     * is closed behind it.
     */
    private void dcrData(Bundle b){
        if(getIntent().getStringExtra("chemist_name") != null) {
            b.putString("chemist_name", getIntent().getStringExtra("chemist_name"));
            b.putString("fromAreaPosition", getIntent().getStringExtra("fromAreaPosition"));
            b.putString("toAreaPosition", getIntent().getStringExtra("toAreaPosition"));
            b.putString("dcrType", getIntent().getStringExtra("dcrType"));
            b.putString("IsCheStok", getIntent().getStringExtra("IsCheStok"));
            b.putString("CompanyID", getIntent().getStringExtra("CompanyID"));
            b.putString("MrID", getIntent().getStringExtra("MrID"));
            b.putString("DCRDate", getIntent().getStringExtra("DCRDate"));
            b.putString("IsPOBEntryDetails", getIntent().getStringExtra("IsPOBEntryDetails"));
            b.putString("rbtnPOB", getIntent().getStringExtra("rbtnPOB"));
            b.putString("rptDirectProductArray", getIntent().getStringExtra("rptDirectProductArray"));
            b.putString("rptDirectQtyArray", getIntent().getStringExtra("rptDirectQtyArray"));
            b.putString("rptDirectAmountArray", getIntent().getStringExtra("rptDirectAmountArray"));
            b.putString("rbtnProduct", getIntent().getStringExtra("rbtnProduct"));
            b.putString("LumsumProductIDArray", getIntent().getStringExtra("LumsumProductIDArray"));
            b.putString("LumsumAmount", getIntent().getStringExtra("LumsumAmount"));
            b.putString("CheStoID", getIntent().getStringExtra("CheStoID"));
            b.putString("OrderNo", getIntent().getStringExtra("OrderNo"));
            b.putString("FromAreaID", getIntent().getStringExtra("FromAreaID"));
            b.putString("ToAreaID", getIntent().getStringExtra("ToAreaID"));
            b.putString("Value", getIntent().getStringExtra("Value"));
            b.putString("Latitude", getIntent().getStringExtra("Latitude"));
            b.putString("Longitude", getIntent().getStringExtra("Longitude"));
            b.putBoolean("ch_mrp", getIntent().getBooleanExtra("ch_mrp", false));
            b.putBoolean("ch_pts", getIntent().getBooleanExtra("ch_pts", false));
            b.putBoolean("ch_ptr", getIntent().getBooleanExtra("ch_ptr", false));
            b.putBoolean("ch_ptss", getIntent().getBooleanExtra("ch_ptss", false));
            b.putBoolean("chek_all", getIntent().getBooleanExtra("chek_all", false));
            b.putString("detail", getIntent().getStringExtra("detail"));
            b.putString("mQtyRate", getIntent().getStringExtra("mQtyRate"));
            b.putString("ID", getIntent().getStringExtra("ID"));
            b.putString("AreaID", getIntent().getStringExtra("AreaID"));
            b.putString("Date", getIntent().getStringExtra("Date"));
            b.putString("Status", getIntent().getStringExtra("Status"));
            b.putString("Type", getIntent().getStringExtra("Type"));
            b.putString("MonthCount", getIntent().getStringExtra("MonthCount"));
            b.putString("POBCod", getIntent().getStringExtra("POBCod"));
            b.putString("POBCredit", getIntent().getStringExtra("POBCredit"));
            finish();
        }
    }
    /**
     * Reads the renamed "Area" and "Chemist" labels; if several rows match, the last one wins.
     * With no row, the label stays null, and the concatenation makes the hint "Search null".
     */
    private void callToLoadDynamicData() {
        Cursor cur = null,cur1 = null;
        String label_value = null,label_value1 = null;
        cur = MargApp.getInstance().getDataBase().getAll("select ChangedLabelName from tbl_dynamicLevel where Label='Area'");
        if (cur.moveToFirst()) {
            do {
                label_value = cur.getString(0);
            } while (cur.moveToNext());
        }
        cur.close();
        cur1 = MargApp.getInstance().getDataBase().getAll("select ChangedLabelName from tbl_dynamicLevel where Label='Chemist'");
        if (cur1.moveToFirst()) {
            do {
                label_value1 = cur1.getString(0);
            } while (cur1.moveToNext());
        }
        cur1.close();
        et_search.setHint("Search " + label_value1);
        tvFrom.setText(label_value);
    }

}
