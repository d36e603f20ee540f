/*
 * Lets the user pick an area from the local area table, fetches that area's doctors from the
 * server and narrows them with a name search against the local doctor table. When a location
 * permission is held, location updates run until onDestroy and keep the latest coordinates and
 * geocoded address in fields. A tap checks GPS and internet. It then sets the static ids the
 * dialog reads and opens UpdateManagerLocationDialogActivity with either a stored address or the
 * live one. The search text is also kept in UpdateDoctorLocationActivity.query, which the back
 * controls clear.
 */
package sfa.manager.activitymanager.com.manager.activityManager;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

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
 * Lists the doctors of the selected area from the server and filters them as the user types.
 * Tapping a doctor opens UpdateManagerLocationDialogActivity with the stored address or the live
 * one. Started from a doctor DCR held by geofencing ("doctor_name" and the DCR extras), it shows
 * only that doctor and passes the DCR on, so the dialog submits it after the location update.
 */
public class UpdateManagerDoctorLocationActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener, DoctorListAdapter1.IViewHolderClicks, GetDoctorChemistStockistAsync.ResponseListener, TextWatcher {
    /**
     * Read by UpdateManagerLocationDialogActivity for type "Doctor".
     */
    public static String mDoctorId = "";
    /**
     * Static, set from the last row of tbl_userdetail_manager when this screen is created.
     */
    public static String mUserId = "";
    public static String mCompanyId = "";
    String mMrId = "";
    /**
     * Parallel lists: name i belongs to id i, and both carry the SELECT/NULL placeholder at index
     * 0, so an index is also a spinner position.
     */
    ArrayList<String> mAreaNameList = new ArrayList<>();
    ArrayList<String> mAreaIdList = new ArrayList<>();
    Spinner spinner_area;
    RecyclerView lv_doctorslist;
    DoctorListAdapter1 doctorListAdapter;
    EditText et_search;
    ImageView iv_cross;
    LinearLayout ll_back;
    TextView tvFrom, cmpName;
    /**
     * Id of the chosen area; the text NULL while the placeholder is selected.
     */
    String mAreaId;
    /**
     * mlistItems holds the server's list for the area; mFilteredListItems holds the search hits
     * from the local table.
     */
    private List<ListModel> mlistItems = new ArrayList<>();
    private List<ListModel> mFilteredListItems = new ArrayList<>();
    /**
     * Null until the first fix, so a tap before then sends the text null as coordinates.
     */
    private Double myLatitude, myLongitude;
    String mCurrentAddress = "";
    LocationManager locManager;
    MyLocationListener locListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only prompts; the screen still loads with GPS off.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();
        }
        setContentView(R.layout.activity_update_chemist_location);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initializeAll();
        try {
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
                    // Each row overwrites the last, so the final row's ids are the ones kept.
                    mUserId = myCursor.getString(0);
                    mCompanyId = myCursor.getString(1);
                } while (myCursor.moveToNext());
            }
            myCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placeholder added after the load, so the spinner's first entry has no area and
        // onItemSelected sends NULL as its id.
        mAreaNameList.add(0, "SELECT");
        mAreaIdList.add(0, "NULL");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mAreaNameList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_area.setAdapter(adapter);
        et_search.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // The keyboard starts hidden and is shown once the search box is touched;
                // returning false lets the touch still reach the field.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                return false;
            }
        });
        et_search.addTextChangedListener(this);
        // Without either permission the method stops here: no location updates are requested and
        // area_name is not preselected.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locListener = new MyLocationListener();
        // Network provider when online, else GPS; zero time and distance ask for every update.
        if (Utils.haveInternet(this)) {
            locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locListener);
        } else {
            locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locListener);
        }
        if (getIntent().getStringExtra("area_name") != null) {
            // A name's index in mAreaNameList is also its spinner position; selecting it fetches
            // that area's doctors.
            spinner_area.setSelection(mAreaNameList.indexOf(getIntent().getStringExtra("area_name")));
        }
    }

    @Override
    protected void onDestroy() {
        if (locManager != null && locListener != null) {
            // Stops the updates so the listener no longer writes into this closed screen.
            locManager.removeUpdates(locListener);
        }
        super.onDestroy();
    }

    public void initializeAll() {
        spinner_area = findViewById(R.id.spinner_area);
        spinner_area.setOnItemSelectedListener(this);
        lv_doctorslist = findViewById(R.id.lv_doctorslist);
        LinearLayoutManager mLayoutManager = new MyLinearLayoutManager(this);
        lv_doctorslist.setLayoutManager(mLayoutManager);
        lv_doctorslist.addItemDecoration(new DividerItemDecoration(lv_doctorslist.getContext(), mLayoutManager.getOrientation()));
        et_search = findViewById(R.id.et_search);
        et_search.setHint("Search " + UtilityActivity.mDoctorLabel);
        iv_cross = findViewById(R.id.iv_cross);
        iv_cross.setOnClickListener(this);
        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        tvFrom = findViewById(R.id.tvFrom);
        cmpName = findViewById(R.id.cmpName);
        tvFrom.setText(MargApp.getInstance().getPreferences("Area", ""));
        cmpName.setText("Update " + MargApp.getInstance().getPreferences("Doctor", "") + " Location");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Stored before any check, so the shared text holds even one-character input.
        UpdateDoctorLocationActivity.query = s.toString();
        // Fewer than two characters restores the full server list; e.g. typing a shows all, while
        // ab runs the query.
        if (s.length() < 2) {
            doctorListAdapter = new DoctorListAdapter1(this, R.layout.doctor_row_item, mlistItems, "Doctor");
            lv_doctorslist.setAdapter(doctorListAdapter);
            return;
        }
        String filter = UpdateDoctorLocationActivity.nameFilter("DName", s.toString());
        // With a null filter the list on screen stays as it was.
        if (filter == null) return;
        // A doctor_id extra limits the results to that one doctor within the area.
        String sql = "SELECT DName,DMob,DAddress,DoctorID,MRID FROM tbl_MgrDoctorList WHERE AreaID=" + DatabaseUtils.sqlEscapeString(String.valueOf(mAreaId));
        if (getIntent().getStringExtra("doctor_id") != null) {
            sql += " AND DoctorID=" + DatabaseUtils.sqlEscapeString(getIntent().getStringExtra("doctor_id"));
        }
        mFilteredListItems.clear();
        try {
            // The filter is appended as is, so it has to continue the WHERE clause built above.
            Cursor myCursor1 = MargApp.getInstance().getDataBase().getAll(sql + filter);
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
        // Hits come from tbl_MgrDoctorList rather than from mlistItems.
        doctorListAdapter = new DoctorListAdapter1(this, R.layout.doctor_row_item, mFilteredListItems, "Doctor");
        lv_doctorslist.setAdapter(doctorListAdapter);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped on the first resume, before any list exists; later resumes show the full server
        // list again.
        if (doctorListAdapter != null) {
            doctorListAdapter = new DoctorListAdapter1(this, R.layout.doctor_row_item, mlistItems, "Doctor");
            lv_doctorslist.setAdapter(doctorListAdapter);
        }
    }

    @Override
    public void onDocChemStockResponse(CombineDataSet combineDataSet) {
        // Cleared first, so a null or failed reply leaves an empty list and a parse error keeps
        // the rows read before it.
        mlistItems.clear();
        if (combineDataSet != null) {
            try {
                // This reply's status is compared with Success.
                if (combineDataSet.getStatus().equalsIgnoreCase("Success")) {
                    for (int i = 0; i < combineDataSet.getJsonArray().length(); i++) {
                        JSONObject listItem1 = combineDataSet.getJsonArray().getJSONObject(i);
                        ListModel listModel = new ListModel();
                        listModel.setName(listItem1.optString("DName"));
                        listModel.setMob(listItem1.optString("DMob"));
                        listModel.setAddress(listItem1.optString("DAddress"));
                        listModel.setDoctor_id(listItem1.optString("DoctorID"));
                        listModel.setMrId(listItem1.optString("MRID"));
                        mlistItems.add(listModel);
                    }
                }
            } catch (Exception e) {
            }
        }
        doctorListAdapter = new DoctorListAdapter1(this, R.layout.doctor_row_item, mlistItems, "Doctor");
        lv_doctorslist.setAdapter(doctorListAdapter);
        // Opened for a given doctor: the filter runs on that name and the choice is locked.
        if (getIntent().getStringExtra("doctor_name") != null) {
            // Calls the filter directly, so the matching local row is shown while et_search itself
            // stays empty.
            onTextChanged(getIntent().getStringExtra("doctor_name"), 0, 0, 0);
            et_search.setEnabled(false);
            spinner_area.setEnabled(false);
        }
    }

    private void buildAlertMessageNoGps() {
        // Back can't dismiss it; yes opens the system location settings, and no just closes the
        // prompt.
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
        // Every selection, the placeholder included, starts a fetch; the reply comes to
        // onDocChemStockResponse, which replaces mlistItems.
        mAreaId = mAreaIdList.get(position);
        new GetDoctorChemistStockistAsync(mAreaId, "1", this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cross:
                // Shows the full list, then clears the text, which runs onTextChanged with empty
                // input.
                doctorListAdapter = new DoctorListAdapter1(this, R.layout.doctor_row_item, mlistItems, "Doctor");
                lv_doctorslist.setAdapter(doctorListAdapter);
                et_search.setText("");
                break;
            case R.id.ll_back:
                // Clears the shared search text so it does not carry into the next visit.
                UpdateDoctorLocationActivity.query = "";
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Asks before leaving; only Yes clears the shared query and closes.
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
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
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void onItemCLick(ListModel listItems) {
        // Set before any check, because the dialog reads mDoctorId when it opens.
        mDoctorId = listItems.getDoctor_id();
        mMrId = listItems.getMrId();
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // With GPS off the tap only prompts and nothing opens.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();
        } else if (Utils.haveInternet(this)) {
            Bundle mBundle = new Bundle();
            Cursor myCursor = null;
            // With a "from" extra the live location is always sent and mrid is not added.
            // Otherwise a stored non-empty address for this doctor takes precedence.
            if (getIntent().getStringExtra("from") == null) {
                myCursor = MargApp.getInstance().getDataBase().getSingle("Select Address,Lat,Lng FROM tbl_UpdatedDoctorAddress WHERE doctorID=" + DatabaseUtils.sqlEscapeString(String.valueOf(mDoctorId)));
                mBundle.putString("mrid", mMrId);
            }
            // The stored address is used only when a row exists with a non-empty address; with the
            // from extra the cursor stays null, so the live values are used.
            if (myCursor != null && myCursor.getCount() > 0 && myCursor.getString(0) != null && !myCursor.getString(0).equalsIgnoreCase("")) {
                mBundle.putString("address", myCursor.getString(0));
                mBundle.putString("lat", myCursor.getString(1));
                mBundle.putString("lng", myCursor.getString(2));
            } else {
                // Live values from MyLocationListener: before a fix the address is empty and the
                // coordinates are the text null.
                mBundle.putString("address", mCurrentAddress);
                mBundle.putString("lat", String.valueOf(myLatitude));
                mBundle.putString("lng", String.valueOf(myLongitude));
            }
            if (myCursor != null) myCursor.close();
            mBundle.putString("type", "Doctor");
            // The held DCR's extras go on to the dialog, which submits it; this screen is done.
            if (getIntent().getStringExtra("doctor_name") != null) {
                // The intent's extras go in last, so any key also set above takes the held DCR's
                // value.
                mBundle.putAll(getIntent().getExtras());
                // finish only queues the close; the dialog below is still started.
                finish();
            }
            Intent intent = new Intent(this, UpdateManagerLocationDialogActivity.class);
            intent.putExtras(mBundle);
            startActivity(intent);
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

    class MyLocationListener implements android.location.LocationListener {
        /**
         * Every fix overwrites the fields a tap reads.
         */
        public void onLocationChanged(Location loc) {
            myLatitude = loc.getLatitude();
            myLongitude = loc.getLongitude();
            try {
                List<Address> addresses = new Geocoder(UpdateManagerDoctorLocationActivity.this, Locale.getDefault()).getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
                // If geocoding throws or finds no address, the exception is caught and the
                // previous address is kept.
                mCurrentAddress = addresses.get(0).getAddressLine(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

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
