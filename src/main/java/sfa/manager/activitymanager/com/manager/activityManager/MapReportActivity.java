/*
 * Shows a manager where their field employees are on a Google map. On start it reads the manager
 * and company ids from the local database. It then fills a spinner with the active employees under
 * that manager, behind an "All Employees" entry at position 0. Choosing position 0 fetches every
 * employee's latest position from the web service; any other position fetches that employee's
 * track and their doctor, chemist and stockist visits for the date shown in tv_selected_date. Each
 * background task copies its results into the activity's shared lists on the UI thread and then
 * requests the map, so onMapReady redraws everything from those lists.
 */
package sfa.manager.activitymanager.com.manager.activityManager;

import android.database.Cursor;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.ChemistLatLngInformation;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.DoctorLatLngInformation;
import sfa.marg.getset.LatLngInformation;
import sfa.marg.getset.StockistLatLngInformation;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

/**
 * Acts as its own listener for the map, the spinner, the calendar row and the date picker, so all
 * user-driven reloads go through the overridden callbacks below.
 */
public class MapReportActivity extends AppCompatActivity implements OnMapReadyCallback, AdapterView.OnItemClickListener, View.OnClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnPolylineClickListener, AdapterView.OnItemSelectedListener, DatePickerDialog.OnDateSetListener {
    LinearLayout ll_back;
    TextView tv_user_name, tv_company_name;
    RelativeLayout rl_cal, rl_iv_back;
    TextView tv_date, tv_selected_date, tv_total_distance, tv_distance;
    Spinner sp_employee_wise_locations;
    SweetAlertDialog mSweetAlertDialog;
    Calendar calendar;
    /**
     * Null until the first onMapReady call, which is why the tasks check it before clearing the
     * map.
     */
    private GoogleMap mMap;
    private UiSettings uiSettings;
    /**
     * Rebuilt on every onMapReady call together with mAddressArray; index i in both lists refers
     * to the same point.
     */
    ArrayList<LatLng> mLatLongArray = new ArrayList<LatLng>();
    ArrayList<String> mAddressArray = new ArrayList<String>();
    /**
     * Track points of the selected employee in server order; the polyline follows this order, and
     * the first and last entries become the Start and End markers.
     */
    ArrayList<LatLngInformation> latLngInformations = new ArrayList<LatLngInformation>();
    /**
     * Latest points used when "All Employees" is selected; filled only by
     * GetCurrentEmployeeLatLng.
     */
    ArrayList<LatLngInformation> currentLatLngInformations = new ArrayList<LatLngInformation>();
    int i = 1;
    /**
     * Empty until getUserId_2 runs; mEmployeeId is set only when a specific employee is chosen,
     * and onDateSet reuses it.
     */
    String mManagerId = "", mCompanyId = "", mEmployeeId = "";
    /**
     * Parallel to employeeeId: index 0 holds the "All Employees" / "0" sentinel, so a spinner
     * position is also a direct index into the id list.
     */
    ArrayList<String> employeeeName = new ArrayList<String>();
    ArrayList<String> employeeeId = new ArrayList<String>();
    Marker marker;
    /**
     * Visit lists are filled only by GetEmployeeLatLng and drawn only in the single-employee
     * branch of onMapReady.
     */
    ArrayList<DoctorLatLngInformation> latLngDoctorInformations = new ArrayList<DoctorLatLngInformation>();
    ArrayList<StockistLatLngInformation> latLngStockistInformations = new ArrayList<StockistLatLngInformation>();
    ArrayList<ChemistLatLngInformation> latLngChemistInformations = new ArrayList<ChemistLatLngInformation>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_report);
        // Captured once here; OpenCalender takes its day of month to cap the picker.
        calendar = Calendar.getInstance();
        initialzeAll();
        // Must run before GetEmployeeList starts, because getEmployeeList leaves out the row whose
        // id equals mManagerId.
        getUserId_2();
        // The spinner adapter is set in this task's onPostExecute; Android then reports the
        // initial selection, position 0, which loads all employees' current positions.
        new GetEmployeeList().execute();

    }

    /**
     * Binds views and fills the header from preferences. The date and distance widgets start
     * hidden because the default spinner entry has no date.
     */
    public void initialzeAll() {
        sp_employee_wise_locations = findViewById(R.id.sp_employee_wise_locations);
        sp_employee_wise_locations.setOnItemSelectedListener(this);
        tv_company_name = findViewById(R.id.tv_company_name);
        tv_company_name.setText(MargApp.getInstance().getPreferences("CompanyName", ""));
        tv_user_name = findViewById(R.id.tv_user_name);
        tv_user_name.setText(MargApp.getInstance().getPreferences("UserName", ""));
        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_cal = findViewById(R.id.rlCal);
        rl_cal.setOnClickListener(this);
        rl_cal.setVisibility(View.GONE);
        tv_date = findViewById(R.id.tv_leave);
        tv_selected_date = findViewById(R.id.tv_selected_date);
        tv_date.setVisibility(View.GONE);
        tv_selected_date.setVisibility(View.GONE);
        tv_selected_date = findViewById(R.id.tv_selected_date);
        // This text is sent to the server as the date parameter; onDateSet later replaces it with
        // year/month/day.
        tv_selected_date.setText(Utils.getCurrentDate4());
        tv_distance = findViewById(R.id.tv_distance);
        tv_total_distance = findViewById(R.id.tv_total_distance);
    }

    //Open date picker dialog
    public void OpenCalender() {
        // The picker opens on today.
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                MapReportActivity.this, now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH));
        // Copies today but takes its day of month from the creation-time calendar, so the latest
        // day the picker allows is the day the activity was created.
        Calendar max_date_c = Calendar.getInstance();
        max_date_c.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
        dpd.setMaxDate(max_date_c);
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }

    //get employees from table tbl_hirarchy
    public void getEmployeeList() {
        try {
            // Both lists are cleared first so a rerun does not append duplicates behind the
            // sentinel.
            employeeeId.clear();
            employeeeName.clear();
            employeeeId.add(0, "0");
            employeeeName.add(0, "All Employees");
            // Only rows passing the Status and GROUPID filters are listed.
            Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT UserID,Name FROM tbl_hirarchy WHERE Status='0' AND GROUPID>='1'");
            if (c.moveToFirst()) {
                do {
                    // Leaves the manager's own row out of the list; this relies on getUserId_2
                    // having set mManagerId.
                    if (!c.getString(0).equals(mManagerId)) {
                        employeeeId.add(c.getString(0));
                        employeeeName.add(c.getString(1));
                    }
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            // On failure the lists keep whatever was added, which is at least the sentinel entry.
            e.printStackTrace();
        }
    }

    //get selected employee's name using employee id from tbl_hirarchy
    public String getEmployeeName(String id) {
        String Tempname = "";
        try {
            // Single quotes in the id are doubled so they stay inside the SQL literal; for
            // example, a'b is sent as a''b.
            Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT Name FROM tbl_hirarchy WHERE UserID='" + id.replace("'", "''") + "'");
            if (c.moveToFirst()) {
                // If several rows match, the last name wins; if none match, the empty string is
                // returned and the marker title is blank.
                do {
                    Tempname = c.getString(0);
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Tempname;
    }

    //get manager id from table tbl_userdetail_manager
    public void getUserId_2() {
        try {
            // When several rows exist, the values from the last row are kept; when there are none,
            // both ids stay empty.
            Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT CompanyID,UserID FROM tbl_userdetail_manager");
            if (c.moveToFirst()) {
                do {
                    mCompanyId = c.getString(0);
                    mManagerId = c.getString(1);
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only rl_cal registers the activity as its click listener, so any click here opens the
        // date picker.
        OpenCalender();
    }

    //Convert lat lon to the first address line
    public String getAddressFromLocation(double latitude, double longitude) {
        // Geocoding blocks, so the only callers in this class are the tasks' doInBackground
        // methods.
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        String result = "";
        try {
            // Asks for up to five matches but uses only the first line of the first one; no result
            // or an exception yields the empty string.
            List<Address> addressList = geocoder.getFromLocation(
                    latitude, longitude, 5);

            if (addressList != null && addressList.size() > 0) {
                Address address = addressList.get(0);
                result = address.getAddressLine(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Runs each time a task calls getMapAsync, and each run redraws the map from the shared
        // lists.
        mMap = googleMap;
        mMap.setOnMapClickListener(this);
        // Clears earlier markers and polylines and both derived lists so nothing from the previous
        // selection or date remains.
        mMap.clear();
        mLatLongArray.clear();
        mAddressArray.clear();
        // In single-employee mode the Start and End markers need index 0, so drawing stops when
        // there is no track.
        if (sp_employee_wise_locations.getSelectedItemPosition() > 0 && latLngInformations.isEmpty())
            return;
        // The branch follows the spinner position, not which list holds data.
        if (sp_employee_wise_locations.getSelectedItemPosition() > 0) {
            for (int i = 0; i < latLngInformations.size(); i++) {
                String lat = latLngInformations.get(i).getLatitude();
                String lon = latLngInformations.get(i).getLongitude();
                LatLng latLng = new LatLng(Double.valueOf(lat), Double.valueOf(lon));
                mLatLongArray.add(latLng);
                mAddressArray.add(latLngInformations.get(i).getAddress());
            }
            // Joins the points in list order, so the line follows the server's ordering of the
            // track.
            mMap.addPolyline(new PolylineOptions()
                    .clickable(true)
                    .addAll(mLatLongArray));
            // The Start marker is yellow and uses the first point's address and date.
            mMap.addMarker(new MarkerOptions()
                    .position(mLatLongArray.get(0))
                    .snippet(mAddressArray.get(0))
                    .title("Start " + latLngInformations.get(0).getDate())
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW)));
            // The first character of the preference text becomes the tag in each title; for
            // example, a preference of "Doctor" gives "Name(D), date".
            String doctor = MargApp.getInstance().getPreferences("Doctor", "");
            for (int i = 0; i < latLngDoctorInformations.size(); i++) {
                mMap.addMarker(new MarkerOptions()
                        .position(new LatLng(Double.valueOf(latLngDoctorInformations.get(i).getLatitude()), Double.valueOf(latLngDoctorInformations.get(i).getLongitude())))
                        .snippet(latLngDoctorInformations.get(i).getAddress())
                        .title(latLngDoctorInformations.get(i).getDoctor_name() + "(" + doctor.toCharArray()[0] + "), " + latLngDoctorInformations.get(i).getDate())
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_CYAN)));
            }
            // The preference key "Stokist" is read exactly as spelled.
            String stockist = MargApp.getInstance().getPreferences("Stokist", "");
            for (int i = 0; i < latLngStockistInformations.size(); i++) {
                mMap.addMarker(new MarkerOptions()
                        .position(new LatLng(Double.valueOf(latLngStockistInformations.get(i).getLatitude()), Double.valueOf(latLngStockistInformations.get(i).getLongitude())))
                        .snippet(latLngStockistInformations.get(i).getAddress())
                        .title(latLngStockistInformations.get(i).getStockist_name() + "(" + stockist.toCharArray()[0] + "), " + latLngStockistInformations.get(i).getDate())
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA)));
            }
            String chemist = MargApp.getInstance().getPreferences("Chemist", "");
            for (int i = 0; i < latLngChemistInformations.size(); i++) {
                mMap.addMarker(new MarkerOptions()
                        .position(new LatLng(Double.valueOf(latLngChemistInformations.get(i).getLatitude()), Double.valueOf(latLngChemistInformations.get(i).getLongitude())))
                        .snippet(latLngChemistInformations.get(i).getAddress())
                        .title(latLngChemistInformations.get(i).getChemist_name() + "(" + chemist.toCharArray()[0] + "), " + latLngChemistInformations.get(i).getDate())
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)));
            }
            // The End marker uses the last index; with a single point it sits on top of the Start
            // marker.
            mMap.addMarker(new MarkerOptions()
                    .position(mLatLongArray.get(mLatLongArray.size() - 1))
                    .snippet(mAddressArray.get(mLatLongArray.size() - 1))
                    .title("End " + latLngInformations.get(mLatLongArray.size() - 1).getDate())
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
            // Fits the camera to the track only; visit markers outside the track may fall off
            // screen.
            zoomRoute(mMap, mLatLongArray);
        } else {
            // When the list is empty, the camera step below throws and is caught here, leaving the
            // map cleared.
            try {
                for (int i = 0; i < currentLatLngInformations.size(); i++) {
                    String lat = currentLatLngInformations.get(i).getLatitude();
                    String lon = currentLatLngInformations.get(i).getLongitude();
                    LatLng latLng = new LatLng(Double.valueOf(lat), Double.valueOf(lon));
                    mLatLongArray.add(latLng);
                    mAddressArray.add(currentLatLngInformations.get(i).getAddress());
                }
                for (int i = 0; i < currentLatLngInformations.size(); i++) {
                    // Resolves each marker's title with one local database query per marker, run
                    // on the UI thread.
                    String name = getEmployeeName(currentLatLngInformations.get(i).getMr_id());
                    mMap.addMarker(new MarkerOptions()
                            .position(mLatLongArray.get(i))
                            .snippet(mAddressArray.get(i))
                            .title(name)).showInfoWindow();
                }
                // Centres the camera on the last point at zoom level 12 instead of fitting all
                // markers.
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLongArray.get(mLatLongArray.size() - 1), 12));
                mMap.setOnPolylineClickListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
    }

    @Override
    public void onPolylineClick(Polyline polyline) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A position above 0 means a single employee: show the date and distance widgets, then
        // fetch that employee's day.
        if (parent.getSelectedItemPosition() > 0) {
            rl_cal.setVisibility(View.VISIBLE);
            tv_selected_date.setVisibility(View.VISIBLE);
            tv_selected_date.setVisibility(View.VISIBLE);
            tv_date.setVisibility(View.VISIBLE);
            tv_distance.setVisibility(View.VISIBLE);
            tv_total_distance.setVisibility(View.VISIBLE);
            if (Utils.haveInternet(MapReportActivity.this)) {
                // Spinner positions and employeeeId indices line up because both lists were built
                // in the same order.
                mEmployeeId = employeeeId.get(parent.getSelectedItemPosition());
                // Parameters are the employee id, then the date text currently shown.
                new GetEmployeeLatLng().execute(mEmployeeId, tv_selected_date.getText().toString());
            } else
                new SweetAlertDialog(MapReportActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("Internet is not available").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                }).show();
        } else {
            // Position 0 hides the date and distance widgets and fetches every employee's latest
            // position.
            rl_cal.setVisibility(View.GONE);
            tv_date.setVisibility(View.GONE);
            tv_selected_date.setVisibility(View.GONE);
            tv_distance.setVisibility(View.GONE);
            tv_total_distance.setVisibility(View.GONE);
            if (Utils.haveInternet(MapReportActivity.this))
                new GetCurrentEmployeeLatLng().execute();
            else
                new SweetAlertDialog(MapReportActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("Internet is not available").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                }).show();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override

    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        String date_sent;
        // The picker's month is zero-based, hence the +1; no zero-padding is added, so monthOfYear
        // 2 and day 5 give "year/3/5".
        date_sent = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
        tv_selected_date.setText(date_sent);
        rl_cal.setVisibility(View.VISIBLE);
        tv_selected_date.setVisibility(View.VISIBLE);
        tv_date.setVisibility(View.VISIBLE);
        // Reuses mEmployeeId from the last spinner choice; the calendar row is visible only after
        // such a choice.
        if (Utils.haveInternet(MapReportActivity.this))
            new GetEmployeeLatLng().execute(mEmployeeId, tv_selected_date.getText().toString());
        else
            new SweetAlertDialog(MapReportActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("Internet is not available").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.dismissWithAnimation();
                }
            }).show();
    }

    @Override
    public void onBackPressed() {
        // Dismissing after super.onBackPressed keeps a task's progress dialog from staying
        // attached to the finishing activity.
        super.onBackPressed();
        if (mSweetAlertDialog != null)
            mSweetAlertDialog.dismiss();
    }

    //Get all employees of a particular manager
    private class GetEmployeeList extends AsyncTask<Void, Void, Void> {
        /**
         * This field hides the activity's mSweetAlertDialog, so onBackPressed does not dismiss
         * this particular dialog.
         */
        SweetAlertDialog mSweetAlertDialog;

        @Override
        protected void onPreExecute() {
            mSweetAlertDialog = new SweetAlertDialog(MapReportActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait");
            // The back key can cancel the dialog, but a touch outside it cannot.
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Fills the employee lists on the background thread; the adapter is built only
            // afterwards, in onPostExecute.
            getEmployeeList();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (mSweetAlertDialog != null) {
                if (mSweetAlertDialog.isShowing())
                    mSweetAlertDialog.dismiss();
            }
            // The adapter wraps employeeeName directly, in the same order as employeeeId.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(MapReportActivity.this, android.R.layout.simple_spinner_item, employeeeName);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_employee_wise_locations.setAdapter(adapter);
        }
    }

    //Get current selected employee's all locations
    public class GetEmployeeLatLng extends AsyncTask<String, String, CombineDataSet> {
        /**
         * Set to "No" only when the web service returned nothing, which onPostExecute shows as a
         * server error.
         */
        String mServerResponse = "Yes";
        /**
         * Results are gathered into these task-local lists and copied to the activity lists only
         * in onPostExecute, so onMapReady never reads a half-filled list.
         */
        ArrayList<LatLngInformation> track = new ArrayList<LatLngInformation>();
        ArrayList<DoctorLatLngInformation> doctors = new ArrayList<DoctorLatLngInformation>();
        ArrayList<ChemistLatLngInformation> chemists = new ArrayList<ChemistLatLngInformation>();
        ArrayList<StockistLatLngInformation> stockists = new ArrayList<StockistLatLngInformation>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses the activity-level dialog field so onBackPressed can dismiss it.
            mSweetAlertDialog = new SweetAlertDialog(MapReportActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait..");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(String... strings) {
            // Arguments are the employee id, the company id, the date text and the literal "1".
            CombineDataSet set = WebServices.getParticularEmployeeLatLng(strings[0], mCompanyId, strings[1], "1");
            if (set == null)
                mServerResponse = "No";
            else
                mServerResponse = "Yes";
            // Any status other than "Success" leaves all four lists empty, which ends in the "No
            // Locations Available." toast.
            if (set != null && set.getStatus() != null && set.getStatus().equals("Success")) {
                try {
                    JSONObject jsonObject = set.getJosnObj();
                    // All four arrays are read before any loop runs, so if one key is missing the
                    // JSONException skips every loop and all lists stay empty.
                    JSONArray array = jsonObject.getJSONArray("MRGpsTrackHistoryList");
                    JSONArray doctorArray = jsonObject.getJSONArray("DoctorDetail");
                    JSONArray chemistArray = jsonObject.getJSONArray("ChemistDetail");
                    JSONArray stockistArray = jsonObject.getJSONArray("StockistDetail");
                    // Malformed entries are skipped silently
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            JSONObject object = array.getJSONObject(i);
                            String mrid11 = object.getString("MRID");
                            String lat11 = object.getString("LAT");
                            String lng11 = object.getString("LONG");
                            String datetime11 = object.getString("Cr_Date");
                            // Geocodes each point one after another, so the task's run time grows
                            // with the number of points.
                            String address11 = getAddressFromLocation(Double.parseDouble(lat11), Double.parseDouble(lng11));
                            LatLngInformation emp11 = new LatLngInformation(mrid11, lat11, lng11, datetime11, address11);
                            track.add(emp11);
                        } catch (Exception e) {
                        }
                    }

                    // Doctor entries use "Lat"/"Lng" keys, while track entries use "LAT"/"LONG".
                    for (int i = 0; i < doctorArray.length(); i++) {
                        try {
                            JSONObject object = doctorArray.getJSONObject(i);
                            String doctor_id = object.getString("DoctorID");
                            String doctor_name = object.getString("DoctorName");
                            String lat11 = object.getString("Lat");
                            String lng11 = object.getString("Lng");
                            String datetime11 = object.getString("Cr_Date");
                            String address11 = getAddressFromLocation(Double.parseDouble(lat11), Double.parseDouble(lng11));
                            DoctorLatLngInformation emp11 = new DoctorLatLngInformation(doctor_id, doctor_name, lat11, lng11, datetime11, address11);
                            doctors.add(emp11);
                        } catch (Exception e) {
                        }
                    }
                    for (int i = 0; i < chemistArray.length(); i++) {
                        try {
                            JSONObject object = chemistArray.getJSONObject(i);
                            String chemist_id = object.getString("ChemistID");
                            String chemist_name = object.getString("ChemistName");
                            String lat11 = object.getString("Lat");
                            String lng11 = object.getString("Lng");
                            String datetime11 = object.getString("Cr_Date");
                            String address11 = getAddressFromLocation(Double.parseDouble(lat11), Double.parseDouble(lng11));
                            ChemistLatLngInformation emp11 = new ChemistLatLngInformation(chemist_id, chemist_name, lat11, lng11, datetime11, address11);
                            chemists.add(emp11);
                        } catch (Exception e) {
                        }
                    }
                    for (int i = 0; i < stockistArray.length(); i++) {
                        try {
                            JSONObject object = stockistArray.getJSONObject(i);
                            String stockist_id = object.getString("StockistID");
                            String stockist_name = object.getString("StockistName");
                            String lat11 = object.getString("Lat");
                            String lng11 = object.getString("Lng");
                            String datetime11 = object.getString("Cr_Date");
                            String address11 = getAddressFromLocation(Double.parseDouble(lat11), Double.parseDouble(lng11));
                            StockistLatLngInformation emp11 = new StockistLatLngInformation(stockist_id, stockist_name, lat11, lng11, datetime11, address11);
                            stockists.add(emp11);
                        } catch (Exception e) {
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return set;
        }

        @Override
        protected void onPostExecute(CombineDataSet aVoid) {
            // Stops if the activity was destroyed while the request ran, before any views or
            // dialogs are touched.
            if (isDestroyed())
                return;
            // Every list is replaced, and the all-employees list is emptied so its data cannot
            // reappear.
            latLngInformations.clear();
            latLngDoctorInformations.clear();
            latLngChemistInformations.clear();
            latLngStockistInformations.clear();
            currentLatLngInformations.clear();
            latLngInformations.addAll(track);
            latLngDoctorInformations.addAll(doctors);
            latLngChemistInformations.addAll(chemists);
            latLngStockistInformations.addAll(stockists);
            if (mSweetAlertDialog != null) {
                if (mSweetAlertDialog.isShowing()) {
                    mSweetAlertDialog.dismiss();
                }
            }
            // On a null response the method returns here, so the distance widgets keep their
            // previous state.
            if (mServerResponse.equalsIgnoreCase("No")) {
                new SweetAlertDialog(MapReportActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding))
                        .show();
                return;
            } else {
                // The map is requested only when there is at least one track point.
                if (latLngInformations.size() != 0) {
                    SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
                    supportMapFragment.getMapAsync(MapReportActivity.this);
                } else {
                    Toast.makeText(MapReportActivity.this, "No Locations Available.", Toast.LENGTH_LONG).show();
                    if (mMap != null)
                        mMap.clear();
                }
            }
            // Sums the straight-line Location.distanceTo lengths, in metres, between consecutive
            // track points; for example, legs of 1200 m and 800 m give 2000, which is shown as
            // 2000 / 1000 formatted plus " Km".
            double totalDistance = 0;
            // Stops one short of the end, so zero or one point gives a total of 0 and hides the
            // distance widgets.
            for (int i = 0; i < latLngInformations.size() - 1; i++) {
                LatLng latLng1 = new LatLng(Double.parseDouble(latLngInformations.get(i).getLatitude()), Double.parseDouble(latLngInformations.get(i).getLongitude()));
                LatLng latLng2 = new LatLng(Double.parseDouble(latLngInformations.get(i + 1).getLatitude()), Double.parseDouble(latLngInformations.get(i + 1).getLongitude()));
                Location loc1 = new Location("Point A");
                loc1.setLatitude(latLng1.latitude);
                loc1.setLongitude(latLng1.longitude);
                Location loc2 = new Location("Point B");
                loc2.setLatitude(latLng2.latitude);
                loc2.setLongitude(latLng2.longitude);
                double distance = loc1.distanceTo(loc2);
                totalDistance += distance;
            }
            if (totalDistance > 0.0) {
                tv_distance.setVisibility(View.VISIBLE);
                tv_total_distance.setVisibility(View.VISIBLE);
                String sValue = Utils.getFormatedNumber(totalDistance / 1000);
                tv_total_distance.setText(sValue + " Km");//converting meters to kilometers
            } else {
                tv_distance.setVisibility(View.GONE);
                tv_total_distance.setVisibility(View.GONE);
            }

        }
    }

    //Fetch all employee's current location from backend
    public class GetCurrentEmployeeLatLng extends AsyncTask<String, String, CombineDataSet> {
        String mServerResponse = "Yes";
        ArrayList<LatLngInformation> current = new ArrayList<LatLngInformation>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mSweetAlertDialog = new SweetAlertDialog(MapReportActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait..");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(String... strings) {
            // Sends the manager and company ids instead of an employee id, so the server chooses
            // which employees appear.
            CombineDataSet set = WebServices.getCurrentEmployeeLatLng(mManagerId, mCompanyId);
            if (set == null) {
                mServerResponse = "No";
                // Returning null here is safe because onPostExecute handles the "No" case before
                // it reads the result.
                return null;
            }
            mServerResponse = "Yes";
            // One bad entry ends this loop and keeps only the entries parsed before it, unlike
            // GetEmployeeLatLng, which skips single bad entries.
            if (set.getStatus().equals("Success")) {
                try {
                    JSONObject jsonObject = set.getJosnObj();
                    JSONArray array = jsonObject.getJSONArray("ManagerUserGpsTrackHistoryList");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        String mrid = object.getString("MRID");
                        String lat = object.getString("LAT");
                        String lng = object.getString("LONG");
                        String datetime = object.getString("Cr_Date");
                        String address = getAddressFromLocation(Double.parseDouble(lat), Double.parseDouble(lng));
                        LatLngInformation emp = new LatLngInformation(mrid, lat, lng, datetime, address);
                        current.add(emp);
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            return set;
        }

        @Override
        protected void onPostExecute(CombineDataSet aVoid) {
            // Stops if the activity was destroyed while the request ran, before any views or
            // dialogs are touched.
            if (isDestroyed())
                return;
            if (mSweetAlertDialog != null) {
                if (mSweetAlertDialog.isShowing()) {
                    mSweetAlertDialog.dismiss();
                }
            }
            // A null response shows the server error and leaves the shared lists and the map as
            // they were.
            if (mServerResponse.equalsIgnoreCase("No"))
                new SweetAlertDialog(MapReportActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding))
                        .show();
            else {
                // Only the two track lists are replaced here. The visit lists are left as they are
                // because the all-employees branch of onMapReady does not draw them.
                latLngInformations.clear();
                // Only the all-employees list is refilled here, from the task-local results.
                currentLatLngInformations.clear();
                currentLatLngInformations.addAll(current);
                // Cannot be null here, since a null result always sets the "No" flag handled
                // above.
                if (aVoid.getStatus().equals("Success")) {
                    SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
                    supportMapFragment.getMapAsync(MapReportActivity.this);
                } else {
                    try {
                        if (mMap != null)
                            mMap.clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(MapReportActivity.this, "No Locations Available.", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    public void zoomRoute(GoogleMap googleMap, List<LatLng> lstLatLngRoute) {
        // LatLngBounds.Builder.build throws when no point was included, so an empty route must
        // return early.
        if (googleMap == null || lstLatLngRoute == null || lstLatLngRoute.isEmpty()) return;
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (LatLng latLngPoint : lstLatLngRoute)
            boundsBuilder.include(latLngPoint);
        // Leaves 100 pixels between the route's bounds and the map edges.
        int routePadding = 100;
        LatLngBounds latLngBounds = boundsBuilder.build();
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, routePadding));
    }
}
