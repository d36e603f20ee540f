/*
 * Lists the stockists of one area and, when one is tapped, opens
 * UpdateManagerLocationDialogActivity with an address and coordinates for it. The area spinner is
 * filled from the local tbl_areaalist table. Picking an area starts GetDoctorChemistStockistAsync,
 * whose response fills mlistItems, while typing two or more characters builds a LIKE query on the
 * local tbl_MgrStockList and shows mFilteredListItems instead. MyLocationListener keeps the latest
 * fix and a reverse-geocoded address, which are passed on when no stored address exists for the
 * stockist. Several fields are static, so area lists, the picked stockist and MR ids and search
 * words outlive the activity and are visible to other classes.
 */
package sfa.manager.activitymanager.com.manager.activityManager;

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
import android.os.AsyncTask;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONObject;

import sfa.manager.activitymanager.com.manager.asynctask.GetDoctorChemistStockistAsync;
import sfa.marg.Adapters.DoctorListAdapter1;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.com.margnewsfa.UpdateDoctorLocationActivity;
import sfa.marg.com.margnewsfa.UtilityActivity;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.ListModel;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.Utils;

/**
 * Acts as its own listener for the spinner, the cross and back views, list row taps (onItemCLick)
 * and the async server reply (onDocChemStockResponse).
 */
public class UpdateManagerStockistLocationActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener, DoctorListAdapter1.IViewHolderClicks, GetDoctorChemistStockistAsync.ResponseListener {

    private static final String LOG_TAG = "log";

    private static final String PLACES_API_BASE = "https://maps.googleapis.com/maps/api/place";
    private static final String TYPE_AUTOCOMPLETE = "/autocomplete";
    private static final String OUT_JSON = "/json";

    private static final String API_KEY = "YOUR_API_KEY";


    /**
     * Positions in this spinner index mAreaIdList directly, so the name and id lists must stay the
     * same length and order.
     */
    Spinner spinner_area;

    RecyclerView lv_doctorslist;
    Dialog dialog;

    /**
     * These lists are static, so they outlive this activity. onCreate appends to them and every
     * exit clears them; without the clear, the next visit would show every area twice and two
     * placeholders.
     */
    public static ArrayList<String> mAreaNameList = new ArrayList<String>();
    public static ArrayList<String> mAreaIdList = new ArrayList<String>();
    public static String query = "";
    /**
     * Holds the first word of the last search, used in the ORDER BY clause to rank names that
     * start with it.
     */
    public static String val5 = "";


    ImageView iv_cross;
    EditText et_search;
    String val;
    /* For location*/
    LocationManager locManager;
    MyLocationListener locListener;
    /**
     * Boxed Doubles stay null until the first fix, so String.valueOf sends the text "null" in the
     * bundle if a row is tapped before any location arrives.
     */
    private Double myLatitude;
    private Double myLongitude;

    /**
     * mlistItems is the full list for the selected area; mFilteredListItems holds only the current
     * search hits. Adapters are rebuilt over one or the other, never both.
     */
    private List<ListModel> mlistItems = new ArrayList<>();
    private List<ListModel> mFilteredListItems = new ArrayList<>();

    /**
     * The id taken from mAreaIdList for the spinner position; the placeholder row at position 0
     * gives "NULL".
     */
    String mAreaId;

    DoctorListAdapter1 doctorListAdapter;
    LinearLayout ll_back;

    boolean mGpsChecked = false;
    boolean mLatLong = false;

    String p1 = "", p2 = "";
    /**
     * Written only by getLocationFromAddress; they keep their old values when geocoding fails.
     */
    String mLatitude, mLongitude;
    /**
     * mStockistId and mMrId are set on each row tap; mUserId and mCompanyId come from
     * tbl_userdetail_manager and end up holding the last row's values.
     */
    public static String mStockistId = "", mUserId = "", mCompanyId = "", mMrId = "";

    TextView tvFrom, cmpName;
    String mCurrentAddress = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checks GPS before the layout is set, so the enable-GPS dialog is shown even before the
        // list exists.
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();
        }
        setContentView(R.layout.activity_update_stockist_location);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Must run before the listeners below are attached, since it looks up et_search,
        // spinner_area and lv_doctorslist.
        initializeAll();
        Cursor cursor;
        try {
            // Rows are appended in query order; any database error is printed and leaves the lists
            // with whatever was already added.
            cursor = MargApp.getInstance().getDataBase().getAll("SELECT AreaID,AreaName FROM tbl_areaalist");
            if (cursor.moveToFirst()) {
                do {
                    mAreaIdList.add(cursor.getString(0));
                    mAreaNameList.add(cursor.getString(1));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            cursor = MargApp.getInstance().getDataBase().getAll("SELECT UserID,CompanyID FROM tbl_userdetail_manager");
            if (cursor.moveToFirst()) {
                do {
                    mUserId = cursor.getString(0);
                    mCompanyId = cursor.getString(1);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The placeholder goes in at index 0 after loading so every real area moves up by one in
        // both lists together, keeping names and ids aligned.
        mAreaNameList.add(0, "SELECT");
        mAreaIdList.add(0, "NULL");

        // The adapter reads the static list itself, so later clears of mAreaNameList also empty
        // the spinner's data.
        ArrayAdapter<String> a = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mAreaNameList);

        a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner_area.setAdapter(a);


        // Returning false lets the EditText still handle the touch normally after the keyboard
        // mode is switched to visible.
        et_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                return false;
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Writes into UpdateDoctorLocationActivity's static query field, not this class's,
                // so both screens share the last search text.
                UpdateDoctorLocationActivity.query = s.toString();
                // Below two characters the else branch puts back the full mlistItems list; text
                // containing two consecutive spaces leaves the current list as it is.
                if (s.toString().length() >= 2) {
                    if (s.toString().length() > 1 && !et_search.getText().toString().contains("  ") && et_search.getText().length() > 0) {
                        try {

                            mFilteredListItems.clear();
                            // Quotes are doubled so the search text stays inside the SQL string literals
                            String val = s.toString().replace("'", "''");
                            String val1 = "", val3 = "";
                            // Text after the first slash is dropped. For "ABC/DELHI": val1 =
                            // "DELHI", punctuation stripping gives "ABCDELHI", and the trailing
                            // "DELHI" is removed, leaving "ABC". For "ABC/" the split yields one
                            // element, val4[1] throws, val3 stays "" and only the slash is
                            // stripped.
                            if (val.contains("/")) {
                                String val4[] = val.split("/");

                                try {
                                    val3 = val4[1].trim().toString().toUpperCase() + "%";
                                    val1 = val4[1].trim().toString();
                                } catch (Exception e) {
                                    val3 = "";
                                    val1 = "";
                                }

                                try {
                                    // Removes hyphens, slashes, dots, carets, colons and commas,
                                    // but only when the text contained a slash.
                                    val = val.replaceAll("[\\-\\/\\.\\^:,]", "");

                                    try {
                                        if (!val3.equalsIgnoreCase(""))
                                            val = val.replaceAll("(?:" + Pattern.quote(val1) + ")\\s*$", "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    val = "";
                                }
                            }

                            // Only the first three space-separated words are used. For "RAM
                            // KUMAR": val3_1 = "RAM%", val4_1 = "% RAM%", val5_1 = "% KUMAR%", so
                            // a name must start with RAM or contain a word starting RAM, and also
                            // contain a word starting KUMAR. SQLite LIKE ignores ASCII case, so
                            // the uppercasing does not narrow matches.
                            String val2[] = val.split(" ");
                            String val3_1, val4_1;
                            val3_1 = val2[0].trim().toString().toUpperCase() + "%";
                            val5 = val2[0].trim().toString();
                            val4_1 = "% " + val2[0].trim().toString().toUpperCase() + "%";
                            String val5_1, val6_1;
                            try {
                                val5_1 = "% " + val2[1].trim().toString().toUpperCase() + "%";
                            } catch (Exception e) {
                                val5_1 = "";
                            }

                            try {
                                val6_1 = "% " + val2[2].trim().toString().toUpperCase() + "%";
                            } catch (Exception e) {
                                val6_1 = "";
                            }
                            String selectQuery = null;
                            // When the caller passed a stockist_id, results are limited to that
                            // one stockist within the area.
                            if (getIntent().getStringExtra("stockist_id") != null) {
                                selectQuery = "SELECT StockistName,Mobile,Address,StockistID,MRID FROM tbl_MgrStockList WHERE AreaID='" + mAreaId + "' AND StockistID='" + getIntent().getStringExtra("stockist_id").replace("'", "''") + "'";
                            } else {
                                selectQuery = "SELECT StockistName,Mobile,Address,StockistID,MRID FROM tbl_MgrStockList WHERE AreaID='" + mAreaId + "'";
                            }
                            // val3_1 always ends in "%", so this condition is always true and the
                            // first-word filter is always added.
                            if (!val3_1.equalsIgnoreCase(""))
                                selectQuery = selectQuery + " AND (StockistName LIKE '" + val3_1 + "' OR StockistName LIKE '" + val4_1 + "')";


                            if (!val5_1.equalsIgnoreCase(""))
                                selectQuery = selectQuery + " AND StockistName LIKE '" + val5_1 + "'";


                            if (!val6_1.equalsIgnoreCase(""))
                                selectQuery = selectQuery + " AND StockistName LIKE '" + val6_1 + "'";

                            // Ranks names whose start equals the first word (case-insensitive)
                            // ahead of the rest, then sorts by name. With val5 "ram", "Ramesh"
                            // gets rank 1 and "Shri Ram" rank 2.
                            selectQuery = selectQuery + " ORDER BY case lower(substr(StockistName,1,length('" + val5 + "'))) when lower('" + val5 + "') then 1 else 2 end,StockistName";

                            // StockistID is stored through setDoctor_id; onItemCLick reads it back
                            // with getDoctor_id as the stockist id.
                            Cursor cursor = MargApp.getInstance().getDataBase().getAll(selectQuery);
                            if (cursor.moveToFirst()) {
                                do {
                                    ListModel item = new ListModel();
                                    item.setName(cursor.getString(0));
                                    item.setMob(cursor.getString(1));
                                    item.setAddress(cursor.getString(2));
                                    item.setDoctor_id(cursor.getString(3));
                                    item.setMrId(cursor.getString(4));
                                    mFilteredListItems.add(item);

                                } while (cursor.moveToNext());
                            }
                            cursor.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        try {
                            // A new adapter is built on every qualifying keystroke; any failure
                            // here is swallowed and the old adapter stays.
                            doctorListAdapter = new DoctorListAdapter1(UpdateManagerStockistLocationActivity.this, R.layout.doctor_row_item, mFilteredListItems, "Stockist");
                            lv_doctorslist.setAdapter(doctorListAdapter);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    doctorListAdapter = new DoctorListAdapter1(UpdateManagerStockistLocationActivity.this, R.layout.doctor_row_item, mlistItems, "Stockist");
                    lv_doctorslist.setAdapter(doctorListAdapter);


                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locListener = new MyLocationListener();

        // With neither location permission granted the method returns here, so no updates are
        // requested and the area_name preselection below is also skipped.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // If internet available use network provider or else gps provider
        if (Utils.haveInternet(UpdateManagerStockistLocationActivity.this)) {
            // Zero minimum time and distance deliver every update the chosen provider produces.
            locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locListener);
        } else {
            locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locListener);
        }

        if (getIntent().getStringExtra("area_name") != null) {
            // Selecting the passed area fires onItemSelected, which loads that area's stockists
            // from the server.
            spinner_area.setSelection(mAreaNameList.indexOf(getIntent().getStringExtra("area_name")));
        }
    }


    /* Get the current location */
    class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location loc) {

            // this method will automatically called when location will be changed (get latitude & longitude)

            myLatitude = loc.getLatitude();
            myLongitude = loc.getLongitude();
            double currlatitude = loc.getLatitude();
            double currlongitude = loc.getLongitude();

            // Only the first address line of the first match is kept; when geocoding throws or
            // finds nothing, mCurrentAddress keeps its previous value, which starts as "".
            Geocoder gcd = new Geocoder(UpdateManagerStockistLocationActivity.this, Locale.getDefault());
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
     * Looks up the views, attaches click and selection listeners and sets header texts; onCreate
     * relies on all these fields being set afterwards.
     */
    public void initializeAll() {
        spinner_area = (Spinner) findViewById(R.id.spinner_area);
        spinner_area.setOnItemSelectedListener(this);
        lv_doctorslist = (RecyclerView) findViewById(R.id.lv_doctorslist);


        LinearLayoutManager horizontalLayoutManager = new MyLinearLayoutManager(UpdateManagerStockistLocationActivity.this);
        // The divider takes its orientation from this layout manager so lines run between rows.
        lv_doctorslist.setLayoutManager(horizontalLayoutManager);

        // Attach DividerItemDecoration for recyclerView
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                lv_doctorslist.getContext(), horizontalLayoutManager.getOrientation()
        );
        lv_doctorslist.addItemDecoration(dividerItemDecoration);

        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setHint("Search " + UtilityActivity.mStockistLabel);
        iv_cross = (ImageView) findViewById(R.id.iv_cross);
        iv_cross.setOnClickListener(this);

        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);

        tvFrom = (TextView) findViewById(R.id.tvFrom);
        cmpName = (TextView) findViewById(R.id.cmpName);
        // Header texts come from stored preferences under the keys "Area" and "Stokist"; missing
        // keys give empty text.
        tvFrom.setText(MargApp.getInstance().getPreferences("Area", ""));
        cmpName.setText("Update " + MargApp.getInstance().getPreferences("Stokist", "") + " Location");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped until some adapter exists; afterwards each resume shows the full list again,
        // even if search text is still in the box.
        if (doctorListAdapter != null) {
            doctorListAdapter = new DoctorListAdapter1(UpdateManagerStockistLocationActivity.this, R.layout.doctor_row_item, mlistItems, "Stockist");
            lv_doctorslist.setAdapter(doctorListAdapter);
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the listener stops location callbacks into this finished activity, which the
        // listener would otherwise keep reachable.
        if (locManager != null && locListener != null) {
            locManager.removeUpdates(locListener);
        }
        super.onDestroy();
    }

    private void updateListFromServer() {
        // Runs on the shared thread pool so it can overlap other tasks; the result arrives in
        // onDocChemStockResponse.
        new GetDoctorChemistStockistAsync(mAreaId, "3", this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onDocChemStockResponse(CombineDataSet combineDataSet) {
        // Cleared first, so a null or non-"Success" response shows an empty list, and an exception
        // mid-array keeps only the items parsed before it.
        mlistItems.clear();
        try {
            if (combineDataSet != null)
                if (combineDataSet.getStatus().equalsIgnoreCase("Success"))
                    for (int i = 0; i < combineDataSet.getJsonArray().length(); i++) {
                        JSONObject json = combineDataSet.getJsonArray().getJSONObject(i);

                        ListModel item = new ListModel();
                        item.setName(json.optString("StockistName"));
                        item.setMob(json.optString("Mobile"));
                        item.setAddress(json.optString("Address"));
                        item.setDoctor_id(json.optString("StockistID"));
                        item.setMrId(json.optString("MRID"));
                        mlistItems.add(item);
                    }
        } catch (Exception e) {
        }
        // The adapter is replaced in every case, so a pending search result is overwritten by the
        // full list.
        doctorListAdapter = new DoctorListAdapter1(UpdateManagerStockistLocationActivity.this, R.layout.doctor_row_item, mlistItems, "Stockist");
        lv_doctorslist.setAdapter(doctorListAdapter);
    }

    /**
     * Loads the full list for mAreaId from the local tbl_MgrStockList instead of the server, then
     * shows it the same way onDocChemStockResponse does.
     */
    public void updateList() {
        Cursor cursor;
        String selectQuery = "SELECT StockistName,Mobile,Address,StockistID,MRID FROM tbl_MgrStockList WHERE AreaID='" + mAreaId + "'";
        try {
            cursor = MargApp.getInstance().getDataBase().getAll(selectQuery);
            mlistItems.clear();
            if (cursor.moveToFirst()) {
                do {
                    ListModel item = new ListModel();
                    item.setName(cursor.getString(0));
                    item.setMob(cursor.getString(1));
                    item.setAddress(cursor.getString(2));
                    item.setDoctor_id(cursor.getString(3));
                    item.setMrId(cursor.getString(4));
                    mlistItems.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {

            e.printStackTrace();
        }
        doctorListAdapter = new DoctorListAdapter1(UpdateManagerStockistLocationActivity.this, R.layout.doctor_row_item, mlistItems, "Stockist");
        lv_doctorslist.setAdapter(doctorListAdapter);

    }

    /* Ask the user to enable gps */
    private void buildAlertMessageNoGps() {
        // Not cancelable, so the user must pick a button; the positive one opens the system
        // location settings and leaves this screen underneath.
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
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Every selection, the placeholder included, starts a server fetch with the matching id.
        mAreaId = mAreaIdList.get(position);
        updateListFromServer();

        // mAreaId is set before this, so the TextWatcher fired by setText searches the newly
        // chosen area locally.
        if (getIntent().getStringExtra("stockist_name") != null) {
            et_search.setText(getIntent().getStringExtra("stockist_name"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cross:

                // Shows the full list first; clearing the text then fires onTextChanged with
                // length 0, which installs the full list again.
                DoctorListAdapter1 doctorListAdapter = new DoctorListAdapter1(UpdateManagerStockistLocationActivity.this, R.layout.doctor_row_item, mlistItems, "Stockist");
                lv_doctorslist.setAdapter(doctorListAdapter);
                et_search.setText("");
                break;

            // Leaves without the confirmation dialog that the system back button shows, but clears
            // the same shared state.
            case R.id.ll_back:
                UpdateDoctorLocationActivity.query = "";
                mAreaNameList.clear();
                mAreaIdList.clear();
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the screen closes only through the Yes button.
        new SweetAlertDialog(UpdateManagerStockistLocationActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                        // Clearing the static lists here stops the next onCreate from appending a
                        // second copy of the areas.
                        UpdateDoctorLocationActivity.query = "";
                        mAreaNameList.clear();
                        mAreaIdList.clear();
                        finish();
                    }
                })
                .show();
    }

    /**
     * Asks for up to five matches and uses the first; an empty result makes get(0) throw, which is
     * caught and leaves mLatitude and mLongitude unchanged.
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
    public void onItemCLick(ListModel item) {
        // Stored in static fields so the dialog activity or other classes can read the picked
        // stockist and its MR.
        mStockistId = item.getDoctor_id();
        mMrId = item.getMrId();
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // With GPS off only the enable dialog is shown and nothing is opened; with no internet a
        // warning is shown instead.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();
        } else {
            if (Utils.haveInternet(UpdateManagerStockistLocationActivity.this)) {
                // When the caller passed "from", the current fix and geocoded address are sent
                // without a stored-address lookup, and the bundle gets no "mrid".
                if (getIntent().getStringExtra("from") != null) {
                    Bundle bundle;
                    try {
                        Intent intent = new Intent(UpdateManagerStockistLocationActivity.this, UpdateManagerLocationDialogActivity.class);
                        bundle = new Bundle();
                        bundle.putString("address", mCurrentAddress);
                        bundle.putString("lat", String.valueOf(myLatitude));
                        bundle.putString("lng", String.valueOf(myLongitude));
                        bundle.putString("type", "Stockist");
                        dcrData(bundle);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {

                    // Looks up a previously saved address for this stockist; a null id becomes the
                    // text null in the query.
                    String selectQuery = "Select Address,Lat,Lng FROM tbl_UpdatedStockistAddress WHERE stockistID='" + (mStockistId == null ? null : mStockistId.replace("'", "''")) + "';";
                    Cursor cursor;
                    cursor = MargApp.getInstance().getDataBase().getSingle(selectQuery);
                    // A saved row with an empty address is treated like no row: the current fix
                    // and geocoded address are sent. Otherwise the saved address, Lat and Lng are
                    // passed on as strings.
                    if (cursor.getCount() > 0) {

                        if (cursor.getString(0).equalsIgnoreCase("")) {
                            Intent intent = new Intent(UpdateManagerStockistLocationActivity.this, UpdateManagerLocationDialogActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("address", mCurrentAddress);
                            bundle.putString("lat", String.valueOf(myLatitude));
                            bundle.putString("lng", String.valueOf(myLongitude));
                            bundle.putString("type", "Stockist");
                            bundle.putString("mrid", mMrId);
                            dcrData(bundle);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(UpdateManagerStockistLocationActivity.this, UpdateManagerLocationDialogActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("address", cursor.getString(0));
                            bundle.putString("lat", cursor.getString(1));
                            bundle.putString("lng", cursor.getString(2));
                            bundle.putString("type", "Stockist");
                            bundle.putString("mrid", mMrId);
                            dcrData(bundle);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(UpdateManagerStockistLocationActivity.this, UpdateManagerLocationDialogActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("address", mCurrentAddress);
                        bundle.putString("lat", String.valueOf(myLatitude));
                        bundle.putString("lng", String.valueOf(myLongitude));
                        bundle.putString("type", "Stockist");
                        bundle.putString("mrid", mMrId);
                        dcrData(bundle);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    // Closed only after the dialog activity has been started, on every path where
                    // the query returned.
                    cursor.close();

                }
            } else {
                new SweetAlertDialog(UpdateManagerStockistLocationActivity.this, SweetAlertDialog.WARNING_TYPE)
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

    /**
     * Only when a stockist_name extra came in, copies the caller's DCR extras into the outgoing
     * bundle, clears the area lists and finishes this screen. finish only marks the activity to
     * close, so the caller's following startActivity still runs.
     */
    private void dcrData(Bundle bundle) {

        if (getIntent().getStringExtra("stockist_name") != null) {
            bundle.putString("geofencing_remark",getIntent().getStringExtra("geofencing_remark"));
            bundle.putString("fromAreaPosition", getIntent().getStringExtra("fromAreaPosition"));
            bundle.putString("toAreaPosition", getIntent().getStringExtra("toAreaPosition"));
            bundle.putString("area_name", getIntent().getStringExtra("area_name"));
            bundle.putString("stockist_id", getIntent().getStringExtra("stockist_id"));
            bundle.putString("stockist_name", getIntent().getStringExtra("stockist_name"));
            bundle.putString("CompanyID", getIntent().getStringExtra("CompanyID"));
            bundle.putString("DCRDate", getIntent().getStringExtra("DCRDate"));
            bundle.putString("IsPOBEntryDetails",getIntent().getStringExtra("IsPOBEntryDetails"));
            bundle.putString("rbtnPOB", getIntent().getStringExtra("rbtnPOB"));
            bundle.putString("rbtnProduct", getIntent().getStringExtra("rbtnProduct"));
            bundle.putString("rptDirectProductArray", getIntent().getStringExtra("rptDirectProductArray"));
            bundle.putString("rptDirectQtyArray", getIntent().getStringExtra("rptDirectQtyArray"));
            bundle.putString("rptDirectAmountArray", getIntent().getStringExtra("rptDirectAmountArray"));
            bundle.putString("LumsumProductIDArray", getIntent().getStringExtra("LumsumProductIDArray"));
            bundle.putString("LumsumAmount", getIntent().getStringExtra("LumsumAmount"));
            bundle.putString("fromAreaID", getIntent().getStringExtra("fromAreaID"));
            bundle.putString("toAreaID", getIntent().getStringExtra("toAreaID"));
            bundle.putString("MRId", getIntent().getStringExtra("MRId"));
            bundle.putString("order", getIntent().getStringExtra("order"));
            bundle.putString("value", getIntent().getStringExtra("value"));
            bundle.putString("radQtnRate", getIntent().getStringExtra("radQtnRate"));
            bundle.putString("status", getIntent().getStringExtra("status"));
            bundle.putString("managerID", getIntent().getStringExtra("managerID"));
            // selectall_MR is the one boolean extra; it defaults to false when absent.
            bundle.putBoolean("selectall_MR", getIntent().getBooleanExtra("selectall_MR", false));
            bundle.putString("GiftIssueSample", getIntent().getStringExtra("GiftIssueSample"));
            bundle.putString("distributeProdIdArray", getIntent().getStringExtra("distributeProdIdArray"));
            bundle.putString("distributeProdQtyArray", getIntent().getStringExtra("distributeProdQtyArray"));
            bundle.putString("giftProdIdArray", getIntent().getStringExtra("giftProdIdArray"));
            bundle.putString("giftProdQtyArray", getIntent().getStringExtra("giftProdQtyArray"));
            bundle.putString("Remark", getIntent().getStringExtra("Remark"));
            bundle.putString("POBCod", getIntent().getStringExtra("POBCod"));
            bundle.putString("POBCredit", getIntent().getStringExtra("POBCredit"));
            mAreaNameList.clear();
            mAreaIdList.clear();
            finish();
        }
    }

    /**
     * Nothing to do when the selection is cleared; the last mAreaId stays in use.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
