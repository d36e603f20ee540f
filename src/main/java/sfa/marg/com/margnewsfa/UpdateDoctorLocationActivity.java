/*
 * Loads the areas and the user's company and user ids from the local database. It fills the area
 * spinner behind a placeholder entry, and each area choice reloads that area's doctors into the
 * list. Typing two or more characters re-queries the chosen area through nameFilter, and shorter
 * text brings the whole area list back. A location listener keeps the latest fix and its geocoded
 * address line in fields. Tapping a doctor publishes its id in a static field and opens
 * UpdateLocationDialogActivity with the stored address or that fix. The static query and ids are
 * shared with other screens, so both ways out reset query.
 */
package sfa.marg.com.margnewsfa;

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
 * Lets the user pick an area, search its doctors and open the location update screen for the
 * chosen doctor, with the doctor's saved address or else the device's current one.
 */
public class UpdateDoctorLocationActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener, DoctorListAdapter1.IViewHolderClicks, TextWatcher {
    /**
     * The search text; DoctorListAdapter1 highlights it in every list, the chemist and stockist
     * screens included.
     */
    public static String query = "";
    /**
     * Read by UpdateLocationDialogActivity for type "Doctor".
     */
    public static String mDoctorId = "";
    /**
     * Filled from tbl_UserDtl in onCreate, and with several rows the last one wins.
     * UpdateLocationDialogActivity reads both for type "Doctor".
     */
    public static String mUserId = "";
    public static String mCompanyId = "";
    /**
     * Parallel to mAreaIdList: both are filled in the same loop and get their placeholder at index
     * 0 together, so one index means one area in both.
     */
    ArrayList<String> mAreaNameList = new ArrayList<>();
    ArrayList<String> mAreaIdList = new ArrayList<>();
    Spinner spinner_area;
    RecyclerView lv_doctorslist;
    EditText et_search;
    ImageView iv_cross;
    LinearLayout ll_back;
    TextView tvFrom, cmpName;
    /**
     * Null until the spinner reports a selection, and String.valueOf then puts the text "null"
     * into the query. The placeholder's id is the text "NULL", quoted like any other id.
     */
    String mAreaId;
    DoctorListAdapter1 doctorListAdapter;
    /**
     * Every doctor of the chosen area; it is cleared and reloaded on each area choice, and an
     * empty search or the cross shows it again.
     */
    private List<ListModel> mlistItems = new ArrayList<>();
    /**
     * The rows of the latest search, cleared before each search query.
     */
    private List<ListModel> mFilteredListItems = new ArrayList<>();
    /**
     * Null until the first fix, so the extras then carry "null" as lat and lng.
     */
    private Double myLatitude, myLongitude;
    /**
     * Stays "" until a fix has been geocoded successfully.
     */
    String mCurrentAddress = "";
    LocationManager locManager;
    LocationListener locListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // This only asks the user to turn GPS on; the screen loads either way.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();
        }
        setContentView(R.layout.activity_update_chemist_location);
        // The keyboard starts hidden and is only shown once the search box is touched.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initializeAll();
        Cursor cursor = null;
        try {
            // On a query error the trace is printed and the spinner gets whatever areas were read
            // before it.
            cursor = MargApp.getInstance().getDataBase().getAll("SELECT AreaID,AreaName FROM tbl_Arealist");
            if (cursor.moveToFirst()) {
                do {
                    mAreaIdList.add(cursor.getString(0));
                    mAreaNameList.add(cursor.getString(1));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        try {
            // Every row overwrites the two ids, so only the last row's values remain.
            cursor = MargApp.getInstance().getDataBase().getAll("SELECT UserID,CompanyID FROM tbl_UserDtl");
            if (cursor.moveToFirst()) {
                do {
                    mUserId = cursor.getString(0);
                    mCompanyId = cursor.getString(1);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        // Position 0 of both lists is the placeholder, so spinner position i maps to
        // mAreaIdList.get(i).
        mAreaNameList.add(0, "SELECT");
        mAreaIdList.add(0, "NULL");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mAreaNameList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_area.setAdapter(dataAdapter);
        et_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                // Returning false lets the EditText still handle the touch itself, for focus and
                // the cursor.
                return false;
            }
        });
        et_search.addTextChangedListener(this);
        // With neither fine nor coarse permission, onCreate stops here: no listener is registered,
        // locManager stays null and the fix fields stay null.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locListener = new MyLocationListener();
        // The network provider is used when there is internet, and GPS otherwise. A minimum time
        // and distance of 0 deliver every update the provider sends.
        if (Utils.haveInternet(this)) {
            locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locListener);
        } else {
            locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locListener);
        }
    }

    @Override
    protected void onDestroy() {
        // Both can be null when onCreate returned early for missing permission.
        if (locManager != null && locListener != null) {
            locManager.removeUpdates(locListener);
        }
        super.onDestroy();
    }

    public void initializeAll() {
        spinner_area = (Spinner) findViewById(R.id.spinner_area);
        spinner_area.setOnItemSelectedListener(this);
        lv_doctorslist = (RecyclerView) findViewById(R.id.lv_doctorslist);
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
        lv_doctorslist.setLayoutManager(layoutManager);
        lv_doctorslist.addItemDecoration(new DividerItemDecoration(lv_doctorslist.getContext(), layoutManager.getOrientation()));
        et_search = (EditText) findViewById(R.id.et_search);
        iv_cross = (ImageView) findViewById(R.id.iv_cross);
        iv_cross.setOnClickListener(this);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        tvFrom = (TextView) findViewById(R.id.tvFrom);
        cmpName = (TextView) findViewById(R.id.cmpName);
        // The labels come from UtilityActivity's static fields, so the wording follows whatever
        // label it holds for doctors and areas.
        et_search.setHint("Search " + UtilityActivity.mDoctorLabel);
        tvFrom.setText(UtilityActivity.mAreaLabel);
        cmpName.setText("Update " + UtilityActivity.mDoctorLabel + " Location");
    }

    /**
     * The name filter and order the search box adds to a list query, or null when the text must
     * not run a search (two consecutive spaces). The first word must start the name or one of its
     * words, a second and third word must each start a word of it, and names starting with the
     * first word come first. With a slash, - / . ^ : , are dropped and so is the text after the
     * slash: "ram/12" searches "ram".
     */
    public static String nameFilter(String column, String text) {
        if (text.contains("  ")) return null;
        String val = text;
        if (val.contains("/")) {
            String[] part = val.split("/");
            val = val.replaceAll("[\\-\\/\\.\\^:,]", "");
            // Only the part after the slash, and only at the very end of the text (trailing spaces
            // allowed), is dropped; Pattern.quote makes any regex characters in it match
            // literally.
            if (part.length > 1 && !part[1].trim().equals("")) val = val.replaceAll("(?:" + Pattern.quote(part[1].trim()) + ")\\s*$", "");
        }
        // Text starting with a space gives an empty first word, so " ab" becomes LIKE '%' (every
        // name) plus a word starting "AB".
        String[] words = val.split(" ");
        String first = words.length > 0 ? words[0].trim() : "";
        // sqlEscapeString wraps the text in quotes and doubles any single quote inside it, so the
        // search text stays a literal. For "ram" this gives DName LIKE 'RAM%' OR DName LIKE '%
        // RAM%'.
        String filter = " AND (" + column + " LIKE " + DatabaseUtils.sqlEscapeString(first.toUpperCase() + "%")
                + " OR " + column + " LIKE " + DatabaseUtils.sqlEscapeString("% " + first.toUpperCase() + "%") + ")";
        for (int i = 1; i < 3 && i < words.length; i++) {
            filter += " AND " + column + " LIKE " + DatabaseUtils.sqlEscapeString("% " + words[i].trim().toUpperCase() + "%");
        }
        // The result ends with ORDER BY, so callers must append it last. For "ram", "RAMESH" ranks
        // 1 and "SRI RAM" ranks 2, and names within each rank are sorted by the column.
        return filter + " ORDER BY case lower(substr(" + column + ",1,length(" + DatabaseUtils.sqlEscapeString(first) + "))) when lower("
                + DatabaseUtils.sqlEscapeString(first) + ") then 1 else 2 end," + column;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Stored before the length check, so the adapter's highlight follows the text even when no
        // search runs.
        query = s.toString();
        if (s.length() < 2) {
            // Below two characters the whole area list is shown again.
            doctorListAdapter = new DoctorListAdapter1(this, R.layout.doctor_row_item, mlistItems, "Doctor");
            lv_doctorslist.setAdapter(doctorListAdapter);
            return;
        }
        String filter = nameFilter("DName", s.toString());
        // Text with a double space leaves the list showing the previous result.
        if (filter == null) return;
        mFilteredListItems.clear();
        // Searches only within the area chosen in the spinner.
        loadDoctors("SELECT DName,DMob,DAddress,DoctorID FROM tbl_DoctorList WHERE AreaID=" + DatabaseUtils.sqlEscapeString(String.valueOf(mAreaId)) + filter, mFilteredListItems);
        doctorListAdapter = new DoctorListAdapter1(this, R.layout.doctor_row_item, mFilteredListItems, "Doctor");
        lv_doctorslist.setAdapter(doctorListAdapter);
    }

    /**
     * Appends to list without clearing it, so callers clear first. On a query error the trace is
     * printed and any rows added so far stay.
     */
    private void loadDoctors(String sql, List<ListModel> list) {
        Cursor cur = null;
        try {
            cur = MargApp.getInstance().getDataBase().getAll(sql);
            if (cur.moveToFirst()) {
                do {
                    // The getString indexes follow the SELECT order: DName, DMob, DAddress,
                    // DoctorID.
                    ListModel items = new ListModel();
                    items.setName(cur.getString(0));
                    items.setMob(cur.getString(1));
                    items.setAddress(cur.getString(2));
                    items.setDoctor_id(cur.getString(3));
                    list.add(items);
                } while (cur.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) cur.close();
        }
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
        // Rebinding after the update screen shows the doctor just updated as marked.
        if (doctorListAdapter != null) {
            // This rebinds the whole area list even if a search was active, while the search text
            // stays in the box.
            doctorListAdapter = new DoctorListAdapter1(this, R.layout.doctor_row_item, mlistItems, "Doctor");
            lv_doctorslist.setAdapter(doctorListAdapter);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The placeholder at index 0 keeps spinner position i aligned with mAreaIdList.
        mAreaId = mAreaIdList.get(i);
        mlistItems.clear();
        loadDoctors("SELECT DName,DMob,DAddress,DoctorID FROM tbl_DoctorList WHERE AreaID=" + DatabaseUtils.sqlEscapeString(String.valueOf(mAreaId)), mlistItems);
        doctorListAdapter = new DoctorListAdapter1(this, R.layout.doctor_row_item, mlistItems, "Doctor");
        lv_doctorslist.setAdapter(doctorListAdapter);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // Resetting the shared query stops other lists from highlighting stale text.
                query = "";
                finish();
                break;
            case R.id.iv_cross:
                doctorListAdapter = new DoctorListAdapter1(this, R.layout.doctor_row_item, mlistItems, "Doctor");
                lv_doctorslist.setAdapter(doctorListAdapter);
                // setText("") also fires onTextChanged with length 0, which binds the area list
                // once more.
                et_search.setText("");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back only asks for confirmation; the screen closes, and query is reset, only on "Yes".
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
                        query = "";
                        finish();
                    }
                })
                .show();
    }

    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be dismissed by back or an outside tap, and "yes" only opens the
        // system location settings.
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
        builder.create().show();
    }

    @Override
    public void onItemCLick(ListModel model) {
        // Set before the GPS and internet checks, so it changes even when the update screen does
        // not open.
        mDoctorId = model.getDoctor_id();
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();
        } else if (Utils.haveInternet(this)) {
            // The saved address for this doctor is offered when its text is not empty; otherwise
            // the current fix, which is the text "null" before the first location update.
            Cursor saved = MargApp.getInstance().getDataBase().getSingle("Select Address,Lat,Lng FROM tbl_UpdatedDoctorAddress WHERE doctorID=" + DatabaseUtils.sqlEscapeString(String.valueOf(mDoctorId)));
            Bundle b = new Bundle();
            if (saved.getCount() > 0 && saved.getString(0) != null && !saved.getString(0).equalsIgnoreCase("")) {
                b.putString("address", saved.getString(0));
                b.putString("lat", saved.getString(1));
                b.putString("lng", saved.getString(2));
            } else {
                b.putString("address", mCurrentAddress);
                b.putString("lat", String.valueOf(myLatitude));
                b.putString("lng", String.valueOf(myLongitude));
            }
            saved.close();
            // "Doctor" makes the dialog screen take its ids from this class and write
            // tbl_UpdatedDoctorAddress.
            b.putString("type", "Doctor");
            Intent intent = new Intent(this, UpdateLocationDialogActivity.class);
            intent.putExtras(b);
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

    class MyLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location loc) {
            // Overwritten on each update, so the extras carry the newest fix at tap time.
            myLatitude = loc.getLatitude();
            myLongitude = loc.getLongitude();
            try {
                // Geocoding runs inside the callback. A failure, or an empty result that makes
                // get(0) throw, is caught and leaves the previous address in place.
                List<Address> addresses = new Geocoder(UpdateDoctorLocationActivity.this, Locale.getDefault()).getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
                mCurrentAddress = addresses.get(0).getAddressLine(0);
            } catch (Exception e) {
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
}
