/*
 * Lets the user pick an area, find a stockist in it, and open UpdateLocationDialogActivity with an
 * address and coordinates for that stockist. Areas come from tbl_Arealist into a spinner, and
 * stockists come from tbl_StockistList. Text typed in the search box is turned into LIKE clauses
 * that filter the list. The spinner selection sets mAreaId, which updateList and onTextChanged
 * both read. MyLocationListener keeps myLatitude, myLongitude and mCurrentAddress current, and
 * onItemCLick passes them on unless a saved address exists in tbl_UpdatedStockistAddress. When
 * launched with a "stockist_name" extra, the screen locks onto that stockist and forwards the
 * caller's extras through dcrData.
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
import android.text.Editable;
import android.text.TextWatcher;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import sfa.marg.Adapters.DoctorListAdapter1;
import sfa.marg.getset.ListModel;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.Utils;

/**
 * Acts as its own spinner, click, list-row and text-change listener, so the handlers below share
 * the fields directly.
 */
public class UpdateStockistLocationActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener, DoctorListAdapter1.IViewHolderClicks, TextWatcher {
    private static final String LOG_TAG = "log";
    private static final String PLACES_API_BASE = "https://maps.googleapis.com/maps/api/place";
    private static final String TYPE_AUTOCOMPLETE = "/autocomplete";
    private static final String OUT_JSON = "/json";
    private static final String API_KEY = "YOUR_PLACES_API_KEY";
    LocationManager locManager;
    LocationListener locListener;
    Dialog dialog;
    String val;
    EditText et_search;
    Spinner spinner_area;
    ImageView iv_cross;
    LinearLayout ll_back;
    TextView tvFrom;
    TextView cmpName;
    /**
     * AreaID of the current spinner selection, set in onItemSelected and spliced into every
     * stockist query; position 0 sets it to the string "NULL".
     */
    String mAreaId;
    /**
     * Written only by getLocationFromAddress.
     */
    String mLatitude, mLongitude;
    /**
     * Static, so the lists outlive the activity. onCreate clears them before loading, and both
     * exit paths clear them too, so the next instance does not show duplicate areas.
     */
    public static ArrayList<String> mAreaIdList = new ArrayList<>();
    public static ArrayList<String> mAreaNameList = new ArrayList<>();
    RecyclerView lv_doctorslist;
    /**
     * mlistItems holds every stockist of the selected area; mFilteredListItems holds the current
     * search result and is cleared on each qualifying keystroke.
     */
    private List<ListModel> mlistItems = new ArrayList<>();
    private List<ListModel> mFilteredListItems = new ArrayList<>();
    DoctorListAdapter1 doctorListAdapter;
    public static String query = "";
    /**
     * First word of the search text, used by the ORDER BY clause to rank names that start with it.
     */
    public static String val5 = "";
    /**
     * Id of the stockist last tapped in the list.
     */
    public static String mStockistId = "";
    /**
     * Filled from tbl_UserDtl; with several rows, the last row's values remain.
     */
    public static String mUserId = "";
    public static String mCompanyId = "";
    /**
     * Boxed and null until the first location fix, so String.valueOf gives the text "null" if a
     * row is tapped before any fix arrives.
     */
    private Double myLatitude;
    private Double myLongitude;
    /**
     * Stays empty until the reverse geocoder returns at least one address.
     */
    String mCurrentAddress = "";
    boolean mGpsChecked = false;
    boolean mLatLong = false;
    String p1 = "";
    String p2 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A disabled GPS only raises the prompt; setup continues either way.
        LocationManager service = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!enabled) {
            buildAlertMessageNoGps();
        }
        setContentView(R.layout.activity_update_stockist_location);
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Must run before the spinner adapter is set, because it looks up spinner_area, et_search
        // and the list, and attaches the spinner listener.
        initializeAll();
        // Clears the static lists before reloading them from the database.
        mAreaIdList.clear();
        mAreaNameList.clear();
        try {
            Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT AreaID,AreaName FROM tbl_Arealist");
            if (c.moveToFirst()) {
                do {
                    mAreaIdList.add(c.getString(0));
                    mAreaNameList.add(c.getString(1));
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The loop overwrites on each row, so only the last user row is kept.
            Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT UserID,CompanyID FROM tbl_UserDtl");
            if (c.moveToFirst()) {
                do {
                    mUserId = (c.getString(0));
                    mCompanyId = (c.getString(1));
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Inserting the placeholders at index 0 of both lists keeps name and id positions aligned,
        // so spinner position n maps to mAreaIdList.get(n).
        mAreaNameList.add(0, "SELECT");
        mAreaIdList.add(0, "NULL");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>
                (this, android.R.layout.simple_spinner_item, mAreaNameList);
        dataAdapter.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);
        spinner_area.setAdapter(dataAdapter);
        // Shows the keyboard on touch; returning false lets the EditText still handle the touch
        // itself.
        et_search.setOnTouchListener((v, event) -> {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            return false;
        });
        et_search.addTextChangedListener(this);
        locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locListener = new UpdateStockistLocationActivity.MyLocationListener();
        // Without either location permission the method returns here, so no updates are requested
        // and setSelectedArea is not run.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Uses the network provider when online and GPS otherwise; a minimum time and distance of
        // 0 asks for every update.
        if (Utils.haveInternet(UpdateStockistLocationActivity.this)) {
            locManager.requestLocationUpdates("network", 0, 0, locListener);
        }else {
            locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locListener);
        }
        setSelectedArea();
    }

    private void setSelectedArea() {
        // Looks the name up in mAreaNameList, which already has the placeholder at index 0, so the
        // index matches the spinner position.
        if (getIntent().getStringExtra("area_name") != null){
            spinner_area.setSelection(mAreaNameList.indexOf(getIntent().getStringExtra("area_name")));
        }
    }

    // Doubles single quotes so a value can sit inside an SQL string literal
    private static String escapeSql(String value) {
        return value.replace("'", "''");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Stores the text in UpdateDoctorLocationActivity's static query, not in this class's
        // field of the same name.
        UpdateDoctorLocationActivity.query = s.toString();
        // Filtering starts at two characters; shorter text falls to the else branch and shows the
        // full area list again.
        if (s.toString().length() >= 2) {
            // This check reads et_search rather than s, so a direct call from updateList only
            // filters when the field already holds text; any double space skips the query.
            if (s.toString().length() > 1&&!et_search.getText().toString().contains("  ")&&et_search.getText().length()>0) {
                try {
                    mFilteredListItems.clear();
                    String val = s.toString();
                    // These locals shadow the fields of the same name; only the local values are
                    // used here.
                    String p1 = "";
                    String p2 = "";
                    try {
                        // Text after a slash is stripped from the search words. Example: "ram
                        // med/delhi" gives p2 "delhi"; punctuation removal yields "ram meddelhi",
                        // and the trailing "delhi" is then removed, leaving "ram med".
                        if (val.contains("/")) {
                            String[] parts = val.split("/");
                            try {
                                // "abc/" splits to a single part, so this throws, p1 stays empty,
                                // and only the punctuation is removed below.
                                p1 = parts[1].trim().toString().toUpperCase()+"%";
                                p2 = parts[1].trim().toString();
                            } catch (Exception e) {
                            }
                            try {
                                val = val.replaceAll("[\\-\\/\\.\\^:,]", "");
                                if(!p1.equalsIgnoreCase("")){
                                    // Pattern.quote makes p2 match literally, and the $ anchor
                                    // removes it only at the end of the text.
                                    val = val.replaceAll("(?:" + Pattern.quote(p2) + ")\\s*$", "");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Splits on single spaces. Example: "ra sh" gives p3 "RA%", p4 "% RA%" and p5
                    // "% SH%". p3 matches names starting with "ra", p4 matches a later word
                    // starting with "ra", and p5 needs some later word starting with "sh".
                    String[] parts = val.split(" ");
                    String p3 = parts[0].trim().toString().toUpperCase() + "%";
                    val5 = parts[0].trim().toString();
                    String p4 = "% " + parts[0].trim().toString().toUpperCase() + "%";
                    String p5 = "";
                    String p6 = "";
                    // When there are fewer words, the index throws and the pattern stays empty, so
                    // its clause is left out.
                    try {
                        p5 = "% " + parts[1].trim().toString().toUpperCase() + "%";
                    } catch (Exception e) {
                    }
                    try {
                        p6 = "% " + parts[2].trim().toString().toUpperCase() + "%";
                    } catch (Exception e) {
                    }
                    String query = "";
                    // An "ID" extra restricts the search to that one stockist within the area.
                    if (getIntent().getStringExtra("ID") != null) {
                        query = "SELECT StockistName,Mobile,Address,StockistID FROM tbl_StockistList WHERE AreaID='" + mAreaId + "' AND StockistID='"+escapeSql(getIntent().getStringExtra("ID"))+"'";

                    }else {
                        query = "SELECT StockistName,Mobile,Address,StockistID FROM tbl_StockistList WHERE AreaID='" + mAreaId + "'";

                    }
                    // p3 always ends in "%", so this clause is always added.
                    if(!p3.equalsIgnoreCase("")){
                        query +=" AND (StockistName LIKE '"+escapeSql(p3)+"' OR StockistName LIKE '"+escapeSql(p4)+"')";
                    }
                    if(!p5.equalsIgnoreCase("")){
                        query +=" AND StockistName LIKE '"+escapeSql(p5)+"'";
                    }
                    if(!p6.equalsIgnoreCase("")){
                        query +=" AND StockistName LIKE '"+escapeSql(p6)+"'";
                    }
                    // Names whose first length(val5) characters equal val5, ignoring case, sort
                    // first, then alphabetically. Example for "ra": "Rajan" ranks 1 and "Agra Ram"
                    // ranks 2.
                    query+=" ORDER BY case lower(substr(StockistName,1,length('"+escapeSql(val5)+"'))) when lower('"+escapeSql(val5)+"') then 1 else 2 end,StockistName";
                    Cursor c = MargApp.getInstance().getDataBase().getAll(query);
                    if (c.moveToFirst()) {
                        do {
                            ListModel dc = new ListModel();
                            dc.setName(c.getString(0));
                            dc.setMob(c.getString(1));
                            dc.setAddress(c.getString(2));
                            dc.setDoctor_id(c.getString(3));
                            mFilteredListItems.add(dc);
                        } while (c.moveToNext());

                    }
                    c.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // A new adapter is built on each qualifying keystroke so the list shows only
                    // the filtered rows.
                    doctorListAdapter = new DoctorListAdapter1(this, R.layout.doctor_row_item, mFilteredListItems,"Stockist");
                    lv_doctorslist.setAdapter(doctorListAdapter);

                } catch (Exception e) {

                }
            }
        } else {
            // Resets to the full area list, for example after the text is cleared.
            doctorListAdapter = new DoctorListAdapter1(this, R.layout.doctor_row_item, mlistItems,"Stockist");
            lv_doctorslist.setAdapter(doctorListAdapter);

        }
    }

    /**
     * Binds the views and listeners. The search hint and area label come from UtilityActivity on a
     * plain launch, or from tbl_dynamicLevel when an area or stockist name is passed in.
     */
    public void initializeAll() {
        spinner_area = findViewById(R.id.spinner_area);
        spinner_area.setOnItemSelectedListener(this);
        lv_doctorslist = (RecyclerView) findViewById(R.id.lv_doctorslist);
        LinearLayoutManager verticalLayoutManager =
                new MyLinearLayoutManager(this);
        lv_doctorslist.setLayoutManager(verticalLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(lv_doctorslist.getContext(),
                verticalLayoutManager.getOrientation());
        lv_doctorslist.addItemDecoration(dividerItemDecoration);
        et_search = findViewById(R.id.et_search);
        iv_cross = findViewById(R.id.iv_cross);
        iv_cross.setOnClickListener(this);
        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        tvFrom = findViewById(R.id.tvFrom);
        cmpName = findViewById(R.id.cmpName);
        if (getIntent().getStringExtra("area_name")==null&&getIntent().getStringExtra("stockist_name")==null) {
            et_search.setHint("Search "+UtilityActivity.mStockistLabel);
            tvFrom.setText(UtilityActivity.mAreaLabel);
        }else {
            callToLoadDynamicData();
        }
        cmpName.setText("Update "+UtilityActivity.mStockistLabel+" Location");
    }
    @Override
    protected void onResume() {
        super.onResume();
        // On return to the screen, drops any search result and shows the full area list again, but
        // only once an adapter exists.
        if (doctorListAdapter != null) {
            doctorListAdapter = new DoctorListAdapter1(this, R.layout.doctor_row_item, mlistItems,"Stockist");
            lv_doctorslist.setAdapter(doctorListAdapter);

        }

    }

    /**
     * Reloads mlistItems for mAreaId and shows it. With a "stockist_name" extra it also filters by
     * that name and disables both the search box and the spinner, so the selection cannot change.
     */
    public void updateList() {
        try {
            Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT StockistName,Mobile,Address,StockistID FROM tbl_StockistList WHERE AreaID='" + mAreaId + "'");
            mlistItems.clear();
            if (c.moveToFirst()) {
                do {
                    ListModel dc = new ListModel();
                    dc.setName(c.getString(0));
                    dc.setMob(c.getString(1));
                    dc.setAddress(c.getString(2));
                    dc.setDoctor_id(c.getString(3));
                    mlistItems.add(dc);
                } while (c.moveToNext());

            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        doctorListAdapter = new DoctorListAdapter1(this, R.layout.doctor_row_item, mlistItems,"Stockist");
        lv_doctorslist.setAdapter(doctorListAdapter);
        if (getIntent().getStringExtra("stockist_name")!=null){
            onTextChanged(getIntent().getStringExtra("stockist_name"),0,0,0);
            et_search.setEnabled(false);
            spinner_area.setEnabled(false);
        }
    }
    private void buildAlertMessageNoGps() {
        // The dialog cannot be cancelled; only "no" closes it, and the positive button opens the
        // system location settings.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
        final AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes both lists in step because of the placeholders added in onCreate.
        mAreaId = mAreaIdList.get(position);
        updateList();
        if (getIntent().getStringExtra("stockist_name")!=null){
            // setText fires the TextWatcher, so this runs onTextChanged with the passed name after
            // the list has been reloaded.
            et_search.setText(getIntent().getStringExtra("stockist_name"));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cross:
                // Shows the full list first; clearing the text then triggers onTextChanged with
                // empty text, which also falls back to the full list.
                DoctorListAdapter1 doctorListAdapter = new DoctorListAdapter1(this, R.layout.doctor_row_item, mlistItems,"Stockist");
                lv_doctorslist.setAdapter(doctorListAdapter);
                et_search.setText("");
                break;
            case R.id.ll_back:
                // Both exit paths reset the shared static state before finishing, so the next
                // launch starts empty.
                UpdateDoctorLocationActivity.query = "";
                mAreaNameList.clear();
                mAreaIdList.clear();
                finish();
                break;

        }

    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation; only "Yes" clears the static state and finishes.
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(UpdateStockistLocationActivity.this, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setTitleText("You want to leave this screen ?")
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
     * Takes the first of up to five geocoder matches. An empty or null result throws inside the
     * try, and the previous mLatitude and mLongitude are kept.
     */
    public void getLocationFromAddress(Context context, String strAddress) {
        Geocoder coder = new Geocoder(context);
        List<Address> address;
        try {
            address = coder.getFromLocationName(strAddress, 5);
            Address location = address.get(0);
            mLatitude = new String(String.valueOf(location.getLatitude()));
            mLongitude = new String(String.valueOf(location.getLongitude()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemCLick(ListModel dcObj) {
        // Records the tapped id before the checks, so it is set even when GPS or internet is
        // missing.
        mStockistId =dcObj.getDoctor_id();
        LocationManager service = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // GPS must be on and the device online before the location dialog opens; otherwise the
        // matching prompt is shown.
        if (!enabled) {
            buildAlertMessageNoGps();
        } else {
            if (Utils.haveInternet(UpdateStockistLocationActivity.this)) {
                // With a "from" extra, the current device location is always sent, without looking
                // for a saved address.
                if(getIntent().getStringExtra("from") != null) {
                    try {
                        Intent i = new Intent(UpdateStockistLocationActivity.this,
                                UpdateLocationDialogActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("address", mCurrentAddress);
                        bundle.putString("lat", String.valueOf(myLatitude));
                        bundle.putString("lng", String.valueOf(myLongitude));
                        bundle.putString("type", "Stockist");
                        dcrData(bundle);
                        i.putExtras(bundle);
                        startActivity(i);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }else {
                    String sql = "Select Address,Lat,Lng FROM tbl_UpdatedStockistAddress WHERE stockistID='"+mStockistId+"';";
                    Cursor c = MargApp.getInstance().getDataBase().getSingle(sql);
                    // Short-circuit evaluation reads the address only when a row exists; a saved
                    // row with an empty address falls back to the current location.
                    if (c.getCount()>0&&!c.getString(0).equalsIgnoreCase("")){
                        Intent i = new Intent(UpdateStockistLocationActivity.this,
                                UpdateLocationDialogActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("address", c.getString(0));
                        bundle.putString("lat", c.getString(1));
                        bundle.putString("lng", c.getString(2));
                        bundle.putString("type", "Stockist");
                        // dcrData runs before putExtras so the forwarded extras go into the same
                        // bundle; when it applies, it also finishes this screen while the dialog
                        // starts.
                        dcrData(bundle);
                        i.putExtras(bundle);
                        startActivity(i);
                    }else {
                        Intent i = new Intent(UpdateStockistLocationActivity.this,
                                UpdateLocationDialogActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("address", mCurrentAddress);
                        bundle.putString("lat", String.valueOf(myLatitude));
                        bundle.putString("lng", String.valueOf(myLongitude));
                        bundle.putString("type", "Stockist");
                        dcrData(bundle);
                        i.putExtras(bundle);
                        startActivity(i);
                    }
                    c.close();
                }

            } else {
                new SweetAlertDialog(UpdateStockistLocationActivity.this, SweetAlertDialog.WARNING_TYPE)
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

    @Override
    protected void onDestroy() {
        // Stops location callbacks so the listener no longer writes to this activity's fields
        // after it is destroyed.
        if (locManager != null && locListener != null) {
            locManager.removeUpdates(locListener);
        }
        super.onDestroy();
    }

    /**
     * Stores each fix and reverse-geocodes it to one address line. On an IOException or an empty
     * result, mCurrentAddress keeps its previous value.
     */
    class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            myLatitude = location.getLatitude();
            myLongitude = location.getLongitude();

            Geocoder gcd = new Geocoder(UpdateStockistLocationActivity.this, Locale.getDefault());
            List<Address> addresses;
            try {
                addresses = gcd.getFromLocation(location.getLatitude(),
                        location.getLongitude(), 1);
                if (addresses != null && addresses.size() > 0)
                    mCurrentAddress = addresses.get(0).getAddressLine(0);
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
     * Acts only when a "stockist_name" extra is present: it copies the caller's flow extras into
     * the outgoing bundle, with false as the default for missing booleans, and then finishes this
     * screen. Otherwise the bundle is left as it is and the screen stays open.
     */
    private void dcrData(Bundle bundle) {


        if (getIntent().getStringExtra("stockist_name")!=null){

            bundle.putString("stockist_name", getIntent().getStringExtra("stockist_name"));
            bundle.putString("fromAreaPosition",getIntent().getStringExtra("fromAreaPosition"));
            bundle.putString("toAreaPosition", getIntent().getStringExtra("toAreaPosition"));
            bundle.putString("dcrType", getIntent().getStringExtra("dcrType"));
            bundle.putString("CompanyID", getIntent().getStringExtra("CompanyID"));
            bundle.putString("MrID", getIntent().getStringExtra("MrID"));
            bundle.putString("DCRDate", getIntent().getStringExtra("DCRDate"));
            bundle.putString("IsPOBEntryDetails",getIntent().getStringExtra("IsPOBEntryDetails"));
            bundle.putString("rbtnPOB", getIntent().getStringExtra("rbtnPOB"));
            bundle.putString("rptDirectProductArray", getIntent().getStringExtra("rptDirectProductArray"));
            bundle.putString("rptDirectQtyArray",getIntent().getStringExtra("rptDirectQtyArray"));
            bundle.putString("rptDirectAmountArray", getIntent().getStringExtra("rptDirectAmountArray"));
            bundle.putString("rbtnProduct", getIntent().getStringExtra("rbtnProduct"));
            bundle.putString("LumsumProductIDArray", getIntent().getStringExtra("LumsumProductIDArray"));
            bundle.putString("LumsumAmount",getIntent().getStringExtra("LumsumAmount"));
            bundle.putString("CheStoID", getIntent().getStringExtra("CheStoID"));
            bundle.putString("OrderNo", getIntent().getStringExtra("OrderNo"));
            bundle.putString("FromAreaID",getIntent().getStringExtra("FromAreaID"));
            bundle.putString("ToAreaID",getIntent().getStringExtra("ToAreaID"));
            bundle.putString("Value", getIntent().getStringExtra("Value"));
            bundle.putString("IsCheStok",getIntent().getStringExtra("IsCheStok"));
            bundle.putString("Latitude",getIntent().getStringExtra("Latitude"));
            bundle.putString("Longitude",getIntent().getStringExtra("Longitude"));
            bundle.putBoolean("ch_mrp",getIntent().getBooleanExtra("ch_mrp",false));
            bundle.putBoolean("ch_pts",getIntent().getBooleanExtra("ch_pts",false));
            bundle.putBoolean("ch_ptr", getIntent().getBooleanExtra("ch_ptr",false));
            bundle.putBoolean("ch_ptss", getIntent().getBooleanExtra("ch_ptss",false));
            bundle.putBoolean("chek_all", getIntent().getBooleanExtra("chek_all",false));
            bundle.putString("mQtyRate", getIntent().getStringExtra("mQtyRate"));
            bundle.putString("ID", getIntent().getStringExtra("ID"));
            bundle.putString("AreaID", getIntent().getStringExtra("AreaID"));
            bundle.putString("Date", getIntent().getStringExtra("Date"));
            bundle.putString("Status", getIntent().getStringExtra("Status"));
            bundle.putString("Type", getIntent().getStringExtra("Type"));
            bundle.putString("MonthCount", getIntent().getStringExtra("MonthCount"));
            bundle.putString("POBCod", getIntent().getStringExtra("POBCod"));
            bundle.putString("POBCredit",getIntent().getStringExtra("POBCredit"));
            finish();
        }
    }
    /**
     * Each label query keeps the last matching row. If no row matches, the label stays null and
     * string concatenation shows the hint as "Search null".
     */
    private void callToLoadDynamicData() {
        //Area
        String areaLavel = null;
        String sql = "select ChangedLabelName from tbl_dynamicLevel where Label='Area'";
        Cursor c = MargApp.getInstance().getDataBase().getAll(sql);
        if (c.moveToFirst()) {
            do {
                areaLavel = c.getString(0);
            } while (c.moveToNext());
        }
        c.close();
        //Stockist
        String mStockist = null;
        sql = "select ChangedLabelName from tbl_dynamicLevel where Label='Stokist'";
        c = MargApp.getInstance().getDataBase().getAll(sql);
        if (c.moveToFirst()) {
            do {
                mStockist = c.getString(0);
            } while (c.moveToNext());

        }
        c.close();
        et_search.setHint("Search "+mStockist);
        tvFrom.setText(areaLavel);
    }
}
