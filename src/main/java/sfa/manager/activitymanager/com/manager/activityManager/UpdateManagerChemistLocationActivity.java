/*
 * Lets a manager pick an area, list that area's chemists, narrow them by typed words, and tap one
 * to open a location-update screen with an address and coordinates. Picking an area starts an
 * async server request whose response fills mlistItems. Typing two or more characters instead runs
 * a LIKE query on the local tbl_MgrChemistList into mFilteredListItems. A location listener keeps
 * myLatitude, myLongitude and mCurrentAddress current for the tap handler, which sends either a
 * stored address or these live values. A chemist_name extra pre-fills the search, locks the inputs
 * and forwards many extras through dcrData.
 */
package sfa.manager.activitymanager.com.manager.activityManager;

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
import android.os.AsyncTask;
import android.os.Bundle;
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
 * Acts as its own listener for the area spinner, the cross and back views, adapter row taps, the
 * async chemist-list response and search text changes. initializeAll and onCreate wire these up.
 */
public class UpdateManagerChemistLocationActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener, DoctorListAdapter1.IViewHolderClicks, GetDoctorChemistStockistAsync.ResponseListener, TextWatcher {
    /**
     * The static area lists are parallel: the name at index i belongs to the id at index i.
     * onCreate clears and reloads them, and the two exit paths also clear them, so both must
     * change together.
     */
    public static ArrayList<String> mAreaNameList = new ArrayList<>();
    public static ArrayList<String> mAreaIdList = new ArrayList<>();
    /**
     * Cleared by the back-arrow click; onTextChanged writes the typed text to
     * UpdateDoctorLocationActivity.query instead.
     */
    public static String query = "";
    /**
     * First word of the latest search, set in onTextChanged and used in its ORDER BY to rank names
     * that start with that word first.
     */
    public static String val5 = "";
    /**
     * mChemistId and mMrId are set from the tapped row in onItemCLick; the chemist id keys the
     * stored-address lookup and the MR id is sent on as "mrid".
     */
    public static String mChemistId = "";
    /**
     * mUserId and mCompanyId are filled in onCreate; when tbl_userdetail_manager has several rows,
     * the loop leaves the last row's values.
     */
    public static String mUserId = "";
    public static String mCompanyId = "";
    public static String mMrId="";
    Spinner spinner_area;
    RecyclerView lv_doctorslist;
    DoctorListAdapter1 doctorListAdapter;
    EditText et_search;
    ImageView iv_cross;
    LinearLayout ll_back;
    TextView tvFrom, cmpName;
    /**
     * Id at the spinner's current position; position 0 gives the placeholder string "NULL", which
     * is still passed to the server request.
     */
    String mAreaId;
    /**
     * Set only by getLocationFromAddress, from the first geocoder match.
     */
    String mLatitude, mLongitude;
    /**
     * Full chemist list for the selected area, rebuilt by onDocChemStockResponse or updateList;
     * mFilteredListItems holds search results and is reused on every keystroke.
     */
    private List<ListModel> mlistItems = new ArrayList<>();
    private List<ListModel> mFilteredListItems = new ArrayList<>();

    private static final String LOG_TAG = "log";
    private static final String PLACES_API_BASE = "https://maps.googleapis.com/maps/api/place";
    private static final String TYPE_AUTOCOMPLETE = "/autocomplete";
    private static final String OUT_JSON = "/json";
    private static final String API_KEY = "YOUR_API_KEY";
    Dialog dialog;
    String val;
    LocationManager locManager;
    private LocationListener locationListener;
    /**
     * Boxed and null until the first fix, so String.valueOf turns them into the text "null" if a
     * row is tapped before any location arrives.
     */
    private Double myLatitude, myLongitude;
    boolean mGpsChecked = false;

    boolean mLatLong = false;
    String p1 = "", p2 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The GPS prompt is shown before the layout is set, and onCreate carries on whatever the
        // user answers.
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();
        }

        setContentView(R.layout.activity_update_chemist_location);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initializeAll();

        // The lists are static and outlive earlier instances of this screen, so they are emptied
        // before reloading to avoid duplicate areas.
        mAreaIdList.clear();
        mAreaNameList.clear();
        try {
            // Each row appends its id and its name in the same step, which keeps the two lists
            // index-aligned.
            Cursor myCursor = MargApp.getInstance().getDataBase().getAll("SELECT AreaID,AreaName FROM tbl_areaalist");
            if (myCursor.moveToFirst()) {
                do {
                    mAreaIdList.add(myCursor.getString(0));
                    mAreaNameList.add(myCursor.getString(1));
                } while (myCursor.moveToNext());
            }
            myCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Cursor myCursor = MargApp.getInstance().getDataBase().getAll("SELECT UserID,CompanyID FROM tbl_userdetail_manager");
            if (myCursor.moveToFirst()) {
                do {
                    mUserId = myCursor.getString(0);
                    mCompanyId = myCursor.getString(1);
                } while (myCursor.moveToNext());
            }
            myCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The placeholder is inserted at index 0 of both lists after loading, shifting every area
        // up by one in both, so positions still pair up.
        mAreaNameList.add(0, "SELECT");
        mAreaIdList.add(0, "NULL");
        // The adapter is backed by mAreaNameList itself, so spinner positions map straight onto
        // mAreaIdList indexes.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(UpdateManagerChemistLocationActivity.this, android.R.layout.simple_spinner_item, mAreaNameList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_area.setAdapter(adapter);
        // The keyboard is hidden on open and shown only when the search box is touched; returning
        // false lets the EditText still handle the touch.
        et_search.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                return false;
            }
        });
        et_search.addTextChangedListener(this);
        // Acquire a reference to the system Location Manager
        locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

// Define a listener that responds to location updates
        locationListener = new MyLocationListener();


        // Without either location permission onCreate stops here, so no location updates are
        // registered and setSelectedArea is never reached.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }


        // The network provider is used when internet is available, GPS otherwise; min time 0 and
        // min distance 0 ask for every update.
        if (Utils.haveInternet(UpdateManagerChemistLocationActivity.this)) {

            // Register the listener with the Location Manager to receive location updates
            locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
        } else {
            locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);

        }
        setSelectedArea();

    }

    /**
     * Moves the spinner to the area named in the area_name extra; the spinner then reports the
     * change through onItemSelected, which loads that area's chemists.
     */
    private void setSelectedArea() {
        if (getIntent().getStringExtra("area_name") != null) {
            spinner_area.setSelection(mAreaNameList.indexOf(getIntent().getStringExtra("area_name")));
        }
    }

    String mCurrentAddress = "";

    // Doubles single quotes so typed text stays inside its SQL string literal
    private static String sqlEscape(String value) {
        // For example D'SOUZA% becomes D''SOUZA%.
        return value.replace("'", "''");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        UpdateDoctorLocationActivity.query = s.toString();

        if (s.toString().length() >= 2) {
            if (s.toString().length() > 1) {
                // Text that is empty or holds two spaces in a row changes nothing, so the list
                // shown before stays.
                if (!et_search.getText().toString().contains("  ") && et_search.getText().length() > 0) {
                    try {

                        // Cleared first so each keystroke replaces the earlier results instead of
                        // appending to them.
                        mFilteredListItems.clear();

                        String t = s.toString();
                        String val3 = "";
                        String val4 = "";

                        // Text after the first slash is dropped from the name filter. For "RAM
                        // MED/ PUNE", val4 is "PUNE"; removing the listed punctuation gives "RAM
                        // MED PUNE", then the trailing "PUNE" is cut, leaving "RAM MED ".
                        if (t.contains("/")) {
                            String[] strSplitArr6 = t.split("/");
                            try {
                                val3 = strSplitArr6[1].trim().toString().toUpperCase() + "%";
                                val4 = strSplitArr6[1].trim().toString();
                            } catch (Exception ex) {
                                val3 = "";
                                val4 = "";
                            }

                            try {
                                t = t.replaceAll("[\\-\\/\\.\\^:,]", "");
                                if (!val3.equalsIgnoreCase("")) {
                                    // Pattern.quote makes the slash part match literally, so
                                    // characters such as + or ( in it are not read as regex
                                    // syntax.
                                    t = t.replaceAll("(?:" + Pattern.quote(val4) + ")\\s*$", "");
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }

                        // Split on single spaces; only the first three words take part in the
                        // filter, and any later words are ignored.
                        String[] strSplitArr2 = t.split(" ");

                        String val0 = "";
                        String val1 = "";
                        String val2 = "";
                        String secondWord;
                        String thirdWord;

                        // val0 matches names that start with the first word, and val1 matches it
                        // at the start of any later word. For "RAM MED", val0 is RAM%, val1 is %
                        // RAM% and secondWord is % MED%, so "SHRI RAM MEDICALS" matches.
                        val0 = strSplitArr2[0].trim().toString().toUpperCase() + "%";
                        val5 = strSplitArr2[0].trim().toString();
                        val1 = "% " + strSplitArr2[0].trim().toString().toUpperCase() + "%";

                        try {
                            // A missing second or third word throws here and leaves the pattern
                            // empty, so no condition is added for it.
                            secondWord = "% " + strSplitArr2[1].trim().toString().toUpperCase() + "%";
                        } catch (Exception ex) {
                            secondWord = "";
                        }

                        try {
                            thirdWord = "% " + strSplitArr2[2].trim().toString().toUpperCase() + "%";
                        } catch (Exception ex) {
                            thirdWord = "";
                        }
                        // With a chemist_id extra the search is limited to that one chemist within
                        // the selected area.
                        if (getIntent().getStringExtra("chemist_id") != null) {
                            val2 = "SELECT ChemistName,Mobile,Address,ChemistID,MRID FROM tbl_MgrChemistList WHERE AreaID='" + mAreaId + "' AND ChemistID='" + getIntent().getStringExtra("chemist_id") + "'";

                        } else {
                            val2 = "SELECT ChemistName,Mobile,Address,ChemistID,MRID FROM tbl_MgrChemistList WHERE AreaID='" + mAreaId + "'";

                        }
                        // val0 always ends in %, so this first-word condition is always added.
                        if (!val0.equalsIgnoreCase("")) {
                            val2 = val2 + " AND (ChemistName LIKE '" + sqlEscape(val0) + "'" + " OR ChemistName LIKE '" + sqlEscape(val1) + "'" + ")";
                        }
                        if (!secondWord.equalsIgnoreCase("")) {
                            val2 = val2 + " AND ChemistName LIKE '" + sqlEscape(secondWord) + "'";
                        }
                        if (!thirdWord.equalsIgnoreCase("")) {
                            val2 = val2 + " AND ChemistName LIKE '" + sqlEscape(thirdWord) + "'";
                        }
                        // Names whose opening letters equal the first word, ignoring case, get
                        // rank 1 and sort ahead of the rest, then by name. For "ram", "RAMA
                        // STORES" comes before "SHRI RAM".
                        Cursor myCursor1 = MargApp.getInstance().getDataBase().getAll(val2 + " ORDER BY case lower(substr(ChemistName,1,length('" + sqlEscape(val5) + "'))) when lower('" + sqlEscape(val5) + "') then 1 else 2 end,ChemistName");
                        if (myCursor1.moveToFirst()) {
                            do {
                                ListModel listModel = new ListModel();
                                listModel.setName(myCursor1.getString(0));
                                listModel.setMob(myCursor1.getString(1));
                                listModel.setAddress(myCursor1.getString(2));
                                listModel.setDoctor_id(myCursor1.getString(3));
                                listModel.setMrId(myCursor1.getString(4));
                                mFilteredListItems.add(listModel);
                            } while (myCursor1.moveToNext());
                        }
                        myCursor1.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    doctorListAdapter = new DoctorListAdapter1(UpdateManagerChemistLocationActivity.this, R.layout.doctor_row_item, mFilteredListItems, "Chemist");
                    lv_doctorslist.setAdapter(doctorListAdapter);

                }

            }

        } else {
            // Under two characters the full area list from mlistItems is shown again.
            doctorListAdapter = new DoctorListAdapter1(UpdateManagerChemistLocationActivity.this, R.layout.doctor_row_item, mlistItems, "Chemist");
            lv_doctorslist.setAdapter(doctorListAdapter);

        }
    }
    /**
     * Must run after setContentView and before onCreate fills the spinner, because it looks up
     * every view and registers this activity as their listener.
     */
    public void initializeAll() {
        spinner_area = findViewById(R.id.spinner_area);
        spinner_area.setOnItemSelectedListener(this);
        lv_doctorslist = findViewById(R.id.lv_doctorslist);
        LinearLayoutManager mLayoutManager = new MyLinearLayoutManager(UpdateManagerChemistLocationActivity.this);
        lv_doctorslist.setLayoutManager(mLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(lv_doctorslist.getContext(),
                mLayoutManager.getOrientation());
        lv_doctorslist.addItemDecoration(dividerItemDecoration);
        et_search = findViewById(R.id.et_search);
        // The hint uses UtilityActivity.mChemistLabel, while the title uses the "Chemist"
        // preference.
        et_search.setHint("Search " + UtilityActivity.mChemistLabel);
        iv_cross = findViewById(R.id.iv_cross);
        iv_cross.setOnClickListener(this);
        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        tvFrom = findViewById(R.id.tvFrom);
        cmpName = findViewById(R.id.cmpName);
        tvFrom.setText(MargApp.getInstance().getPreferences("Area", ""));
        cmpName.setText("Update " + MargApp.getInstance().getPreferences("Chemist", "") + " Location");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once any list has been shown, coming back to this screen shows the full area list again,
        // even if search text is still in the box.
        if (doctorListAdapter != null) {

            doctorListAdapter = new DoctorListAdapter1(UpdateManagerChemistLocationActivity.this, R.layout.doctor_row_item, mlistItems, "Chemist");
            lv_doctorslist.setAdapter(doctorListAdapter);

        }
    }

    @Override
    protected void onDestroy() {
        // Stops updates so the location manager no longer calls into a finished activity.
        if (locManager != null && locationListener != null) {
            locManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    private void updateListFromServer() {

        // Runs on the thread-pool executor so it is not queued behind other AsyncTasks; the result
        // returns in onDocChemStockResponse.
        GetDoctorChemistStockistAsync getDoctorChemistStockistAsync = new GetDoctorChemistStockistAsync(mAreaId, "2", UpdateManagerChemistLocationActivity.this);
        getDoctorChemistStockistAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onDocChemStockResponse(CombineDataSet combineDataSet) {
        // Cleared up front, so a null result, a non-Success status or a parse failure leaves an
        // empty list, or only the items parsed before the failure.
        mlistItems.clear();
        if (combineDataSet != null) {
            try {
                if (combineDataSet.getStatus().equalsIgnoreCase("Success")) {
                    for (int i = 0; i < combineDataSet.getJsonArray().length(); i++) {
                        JSONObject listItem1 = combineDataSet.getJsonArray().getJSONObject(i);
                        ListModel listModel = new ListModel();
                        listModel.setName(listItem1.optString("ChemistName"));
                        listModel.setMob(listItem1.optString("Mobile"));
                        listModel.setAddress(listItem1.optString("Address"));
                        listModel.setDoctor_id(listItem1.optString("ChemistID"));
                        listModel.setMrId(listItem1.optString("MRID"));

                        mlistItems.add(listModel);
                    }
                }
            } catch (Exception e) {
            }
        }
        doctorListAdapter = new DoctorListAdapter1(UpdateManagerChemistLocationActivity.this, R.layout.doctor_row_item, mlistItems, "Chemist");
        lv_doctorslist.setAdapter(doctorListAdapter);

        // With a chemist_name extra the search runs at once on that name, and both the search box
        // and the spinner are disabled so the preset choice stays.
        if (getIntent().getStringExtra("chemist_name") != null) {
            onTextChanged(getIntent().getStringExtra("chemist_name"), 0, 0, 0);
            et_search.setEnabled(false);
            spinner_area.setEnabled(false);

        }
    }

    /**
     * Loads the selected area's chemists from the local table without any text filter and shows
     * them as the full list.
     */
    public void updateList() {
        try {
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT ChemistName,Mobile,Address,ChemistID,MRID FROM tbl_MgrChemistList WHERE AreaID='" + mAreaId + "'");
            mlistItems.clear();
            if (cursor.moveToFirst()) {
                do {
                    ListModel listModel = new ListModel();
                    listModel.setName(cursor.getString(0));
                    listModel.setMob(cursor.getString(1));
                    listModel.setAddress(cursor.getString(2));
                    listModel.setDoctor_id(cursor.getString(3));
                    listModel.setMrId(cursor.getString(4));
                    mlistItems.add(listModel);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        doctorListAdapter = new DoctorListAdapter1(UpdateManagerChemistLocationActivity.this, R.layout.doctor_row_item, mlistItems, "Chemist");
        lv_doctorslist.setAdapter(doctorListAdapter);
    }

    private void buildAlertMessageNoGps() {
        // Not cancelable, so the user must press a button; the positive one opens the system
        // location settings and the negative one only closes the prompt.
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
        builder.create().show();

    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes both parallel lists; every selection, including the SELECT
        // placeholder, sends a new server request.
        mAreaId = mAreaIdList.get(position);
        updateListFromServer();
        if (getIntent().getStringExtra("chemist_name") != null) {
            // Setting the text fires onTextChanged now, and onDocChemStockResponse runs the same
            // search again once the server list arrives.
            et_search.setText(getIntent().getStringExtra("chemist_name"));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_cross:
                // Shows the full area list, then clears the box; the empty text fires
                // onTextChanged, which also falls back to mlistItems.
                DoctorListAdapter1 arr = new DoctorListAdapter1(UpdateManagerChemistLocationActivity.this, R.layout.doctor_row_item, mlistItems, "Chemist");
                lv_doctorslist.setAdapter(arr);
                et_search.setText("");
                break;
            case R.id.ll_back:
                // The back arrow leaves at once without the confirmation that onBackPressed asks
                // for, clearing the static area lists on the way.
                query = "";
                mAreaNameList.clear();
                mAreaIdList.clear();
                finish();
                break;

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * super is not called, so the screen closes only through the Yes button, which clears the same
     * static state as the back arrow.
     */
    @Override
    public void onBackPressed() {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(UpdateManagerChemistLocationActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                    // Clears UpdateDoctorLocationActivity.query, the field onTextChanged writes
                    // to.
                    UpdateDoctorLocationActivity.query = "";
                    mAreaNameList.clear();
                    mAreaIdList.clear();
                    finish();
                    }
                });
        sweetAlertDialog.show();
    }

    /**
     * Keeps the first of up to five geocoder matches; an empty result throws at get(0) and, like
     * an IO failure, is caught, leaving mLatitude and mLongitude unchanged.
     */
    public void getLocationFromAddress(Context context, String strAddress) {

        Geocoder coder = new Geocoder(context);
        List<Address> address;

        try {
            // May throw an IOException
            address = coder.getFromLocationName(strAddress, 5);

            Address location = address.get(0);
            mLatitude = new String(String.valueOf(location.getLatitude()));
            mLongitude = new String(String.valueOf(location.getLongitude()));


        } catch (Exception ex) {

            ex.printStackTrace();
        }

    }

    @Override
    public void onItemCLick(ListModel listItems) {
        // Stored before the GPS and internet checks, so these ids hold the last tapped row even
        // when no screen opens.
        mChemistId = listItems.getDoctor_id();
        mMrId=listItems.getMrId();
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // With GPS off, only the settings prompt is shown and no location screen opens.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();
        } else {
            if (Utils.haveInternet(UpdateManagerChemistLocationActivity.this)) {
                // With a "from" extra, the live fix and geocoded address are sent without a
                // stored-address lookup and without "mrid".
                if (getIntent().getStringExtra("from") != null) {

                    try {
                        Intent intent = new Intent(UpdateManagerChemistLocationActivity.this, UpdateManagerLocationDialogActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putString("address", mCurrentAddress);
                        mBundle.putString("lat", String.valueOf(myLatitude));
                        mBundle.putString("lng", String.valueOf(myLongitude));
                        mBundle.putString("type", "Chemist");
                        dcrData(mBundle);
                        intent.putExtras(mBundle);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {

                    // A saved address for this chemist, if present and not empty, is preferred
                    // over the live location.
                    String query = "Select Address,Lat,Lng FROM tbl_UpdatedChemistAddress WHERE chemistID='" + mChemistId + "';";
                    Cursor myCursor = MargApp.getInstance().getDataBase().getSingle(query);
                    if (myCursor.getCount() > 0 && !myCursor.getString(0).equalsIgnoreCase("")) {
                        Intent intent = new Intent(UpdateManagerChemistLocationActivity.this, UpdateManagerLocationDialogActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putString("address", myCursor.getString(0));
                        mBundle.putString("lat", myCursor.getString(1));
                        mBundle.putString("lng", myCursor.getString(2));
                        // Closed only after all three columns are read, since the values are taken
                        // straight from the cursor.
                        myCursor.close();
                        mBundle.putString("type", "Chemist");
                        mBundle.putString("mrid", mMrId);
                        dcrData(mBundle);
                        intent.putExtras(mBundle);
                        startActivity(intent);

                    } else {
                        // No saved address: the live coordinates and mCurrentAddress are sent,
                        // which stay "null" and empty until the listener has a fix and a geocoded
                        // line.
                        myCursor.close();
                        Intent intent = new Intent(UpdateManagerChemistLocationActivity.this, UpdateManagerLocationDialogActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putString("address", mCurrentAddress);
                        mBundle.putString("lat", String.valueOf(myLatitude));
                        mBundle.putString("lng", String.valueOf(myLongitude));
                        mBundle.putString("type", "Chemist");
                        mBundle.putString("mrid", mMrId);
                        // dcrData may call finish, which closes this screen once the location
                        // screen starts.
                        dcrData(mBundle);
                        intent.putExtras(mBundle);
                        startActivity(intent);
                    }
                }
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(UpdateManagerChemistLocationActivity.this, SweetAlertDialog.WARNING_TYPE)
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
     * Acts only when the chemist_name extra is present: it copies the incoming extras into the
     * outgoing bundle and ends this screen, so going back from the next screen skips it.
     */
    private void dcrData(Bundle mBundle) {
        if (getIntent().getStringExtra("chemist_name") != null) {
            mBundle.putString("geofencing_remark", getIntent().getStringExtra("geofencing_remark"));
            mBundle.putString("fromAreaPosition", getIntent().getStringExtra("fromAreaPosition"));
            mBundle.putString("toAreaPosition", getIntent().getStringExtra("toAreaPosition"));
            mBundle.putString("area_name", getIntent().getStringExtra("area_name"));
            mBundle.putString("chemist_id", getIntent().getStringExtra("chemist_id"));
            mBundle.putString("chemist_name", getIntent().getStringExtra("chemist_name"));
            mBundle.putString("CompanyID", getIntent().getStringExtra("CompanyID"));
            mBundle.putString("DCRDate", getIntent().getStringExtra("DCRDate"));
            mBundle.putString("IsPOBEntryDetails", getIntent().getStringExtra("IsPOBEntryDetails"));
            mBundle.putString("rbtnPOB", getIntent().getStringExtra("rbtnPOB"));
            mBundle.putString("rbtnProduct", getIntent().getStringExtra("rbtnProduct"));
            mBundle.putString("rptDirectProductArray", getIntent().getStringExtra("rptDirectProductArray"));
            mBundle.putString("rptDirectQtyArray", getIntent().getStringExtra("rptDirectQtyArray"));
            mBundle.putString("rptDirectAmountArray", getIntent().getStringExtra("rptDirectAmountArray"));
            mBundle.putString("LumsumProductIDArray", getIntent().getStringExtra("LumsumProductIDArray"));
            mBundle.putString("LumsumAmount", getIntent().getStringExtra("LumsumAmount"));
            mBundle.putString("fromAreaID", getIntent().getStringExtra("fromAreaID"));
            mBundle.putString("toAreaID", getIntent().getStringExtra("toAreaID"));
            mBundle.putString("MRId", getIntent().getStringExtra("MRId"));
            mBundle.putString("order", getIntent().getStringExtra("order"));
            mBundle.putString("value", getIntent().getStringExtra("value"));
            mBundle.putString("radQtnRate", getIntent().getStringExtra("radQtnRate"));
            mBundle.putString("status", getIntent().getStringExtra("status"));
            mBundle.putString("managerID", getIntent().getStringExtra("managerID"));
            // The only non-string extra copied; it defaults to false when absent.
            mBundle.putBoolean("selectall_MR", getIntent().getBooleanExtra("selectall_MR", false));
            mBundle.putString("GiftIssueSample", getIntent().getStringExtra("GiftIssueSample"));
            mBundle.putString("distributeProdIdArray", getIntent().getStringExtra("distributeProdIdArray"));
            mBundle.putString("distributeProdQtyArray", getIntent().getStringExtra("distributeProdQtyArray"));
            mBundle.putString("giftProdIdArray", getIntent().getStringExtra("giftProdIdArray"));
            mBundle.putString("giftProdQtyArray", getIntent().getStringExtra("giftProdQtyArray"));
            mBundle.putString("Remark", getIntent().getStringExtra("Remark"));
            mBundle.putString("POBCod", getIntent().getStringExtra("POBCod"));
            mBundle.putString("POBCredit", getIntent().getStringExtra("POBCredit"));
            finish();
        }
    }

    /**
     * Each fix overwrites myLatitude and myLongitude; mCurrentAddress changes only when the
     * geocoder returns a line, so after a failure it can describe an older position than the
     * coordinates.
     */
    class MyLocationListener implements android.location.LocationListener {


        public void onLocationChanged(Location loc) {

            myLatitude = loc.getLatitude();
            myLongitude = loc.getLongitude();

            double latitude = loc.getLatitude();
            double longitude = loc.getLongitude();

            Geocoder geocoder;
            List<Address> addresses;
            geocoder = new Geocoder(UpdateManagerChemistLocationActivity.this, Locale.getDefault());

            try {
                addresses = geocoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1); // at most one result

                if (addresses != null && !addresses.isEmpty()) {
                    mCurrentAddress = addresses.get(0).getAddressLine(0);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Status and provider changes are ignored; a provider that is turned off just stops
         * sending fixes, and the last values remain in place.
         */
        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    }
}
