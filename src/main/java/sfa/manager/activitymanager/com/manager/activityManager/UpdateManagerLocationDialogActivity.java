/*
 * Lets a manager choose a new map location for a doctor, chemist or stockist record, send it to
 * the server in one of three tracking slots, and then upload a visit report when the screen was
 * opened from a report flow. onCreate reads the intent and shows the starting point on the map.
 * The user moves that point by tapping the map or by choosing a place-search suggestion; either
 * one rewrites mLat, mLng and mSelectedPlaceAddress and sets mIsLocationSelected. The update
 * button starts UpdateDoctorLocation. Its success path stores the address locally and runs
 * getServerDateTime, which saves the server time and then starts saveDoctroDCR, saveChemistDCR or
 * saveStockistDCR according to type. Each step reads what the step before it wrote, and all of
 * them share the activity's dialog field, so the chain has to run in this order.
 */
package sfa.manager.activitymanager.com.manager.activityManager;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sfa.manager.activitymanager.com.manager.webserviceManager.WebServicesManager;
import sfa.marg.LocationFinderCA;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

/**
 * The activity implements the map-ready, list-click, spinner, view-click and map-click callbacks
 * itself. Every listener set in initialzeAll and onMapReady therefore points back to this
 * instance, and they all read and write the same location fields.
 */
public class UpdateManagerLocationDialogActivity extends AppCompatActivity implements
        OnMapReadyCallback,
        AdapterView.OnItemClickListener ,
        AdapterView.OnItemSelectedListener,
        View.OnClickListener,
        GoogleMap.OnMapClickListener
{

    //Variable
    AutoCompleteTextView actv_select_place;
    RelativeLayout rl_iv_back;
    Button btn_update;
    TextView tv_current_location;
    /**
     * The single marker on the map. onMapReady, locateMapLocation and onMapClick each remove it
     * before adding a new one, so at most one point is shown at a time.
     */
    Marker marker;
    // MARK : Declared for SearchPlace
    private static final String LOG_TAG = "log";
    /**
     * Parts of the place-search request URL. autocomplete joins them as base, "/autocomplete",
     * "/json" and then the query string, so requests go to the JSON form of the autocomplete
     * endpoint.
     */
    private static final String PLACES_API_BASE = "https://maps.googleapis.com/maps/api/place";
    private static final String TYPE_AUTOCOMPLETE = "/autocomplete";
    private static final String OUT_JSON = "/json";
    /**
     * Sent as the key query parameter of every autocomplete request.
     */
    private static final String API_KEY = "YOUR_API_KEY";
    /**
     * Static, and set only by a successful search in getLocationFromAddress, which copies them
     * to mLat and mLng.
     */
    public static String mLatitude = "";
    public static String mLongitude = "";
    /**
     * Address passed in by the caller. It is shown in the label, used as the title of the first
     * marker, and sent or stored whenever no newer picked address exists.
     */
    String mAddress = "";
    /**
     * Current coordinates as text. They start from the intent and may hold the literal string
     * "null" when the caller had none. GPS, a map tap or a search can replace them, and an empty
     * string means the last search failed to geocode.
     */
    String mLat = "";
    String mLng = "";
    /**
     * Each of these is non-null only when the caller passed the matching name extra.
     * getServerDateTime and onBackPressed use them to decide whether a visit report follows the
     * location update and which screen back leads to.
     */
    String chemist_name_dcr;
    String doctor_name_dcr;
    String stockist_name_dcr;
    /**
     * Address of the last picked point: the reverse-geocoded text after a map tap (empty if that
     * lookup failed) or the suggestion text after a search. When it is empty, the update button
     * falls back to mAddress.
     */
    String mSelectedPlaceAddress = "";
    /**
     * Set by a map tap or a successful search, and cleared only after the server accepts an
     * update. updateDbAddress reads it to choose between the picked address and mAddress.
     */
    boolean mIsLocationSelected = false;
    /**
     * The branches act only for "Doctor", "Chemist" or "Stockist". Any other value makes the
     * update button, updateDbAddress and the report chain do nothing.
     */
    String type = "";
    String mMrId = "";
    /**
     * Copied in onCreate from the static id of the list screen that matches type; only the field
     * for the current type is set. updateDbAddress uses it as the key for its update and insert.
     */
    String mDoctorId;
    String mChemistId;
    String mStocklistId;
    /**
     * Filled from the "DId" extra inside saveDoctroDCR. It is used both as the id of the pending
     * detail row and as the visit id sent in the upload.
     */
    String d_id = "";
    /**
     * Shared progress dialog. Each task's onPreExecute replaces it and its onPostExecute dismisses
     * whatever it holds at that moment. This works because the tasks in the chain start one after
     * another and never overlap.
     */
    SweetAlertDialog mSweetAlertDialog;
    /**
     * Address of the slot just sent. UpdateDoctorLocation.doInBackground sets it, and the report
     * tasks later join it with mLat and mLng into the status or track address they upload.
     */
    String dcr_address;
    private Spinner spinnerAddress;
    /**
     * Text of the current spinner choice. The update button compares it case-insensitively with
     * the three entries of address to choose the slot that gets the coordinates. Any other value,
     * including the initial empty string, starts no request.
     */
    private String selectedAddress = "";
    private GoogleMap mMap;
    /**
     * Spinner entries. onClick compares against this exact text, so renaming an entry here needs
     * the same change in every comparison in onClick.
     */
    String[] address = { "Tracking Address1", "Tracking Address2", "Tracking Address3" };

    private UiSettings uiSettings;
    /**
     * Defaults to "0" when the intent has no DCRType extra. It is only passed on to the doctor
     * report upload.
     */
    String DCRType="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_location);
        try {
            // getStringExtra gives null when the extra is absent, and the "0" default is kept then.
            String dcrType = getIntent().getStringExtra("DCRType");
            if (dcrType != null) DCRType = dcrType;
        }catch (Exception e){

        }

        // getExtras is read without a null check, so the intent must carry extras. The type extra
        // must also be present, because the equals calls below need it to be non-null.
        Bundle bundle = getIntent().getExtras();
        mAddress = bundle.getString("address");
        mLat = bundle.getString("lat");
        mLng = bundle.getString("lng");
        type = bundle.getString("type");
        mMrId = bundle.getString("mrid");
        doctor_name_dcr = bundle.getString("doctor_name");
        chemist_name_dcr = bundle.getString("chemist_name");
        stockist_name_dcr = bundle.getString("stockist_name");

        // The record id is not in the intent. It comes from the static field of the list screen
        // for this type, so that screen must set the field before it opens this one.
        if (type.equals("Doctor")){
            mDoctorId = UpdateManagerDoctorLocationActivity.mDoctorId;
        } else if (type.equals("Chemist")){
            mChemistId = UpdateManagerChemistLocationActivity.mChemistId;
        } else if (type.equals("Stockist")){
            mStocklistId = UpdateManagerStockistLocationActivity.mStockistId;
        }
        // Views are set up before the GPS step, so the label already shows the passed address
        // while the device location is looked up.
        initialzeAll();

        // Get latitude and longitude if null
        if (mLat.equals("null")) {
            LocationFinderCA gps = new LocationFinderCA(UpdateManagerLocationDialogActivity.this);
            // check if GPS enabled
            if (gps.canGetLocation()) {

                // The coordinates are converted to text because every later step (map parsing,
                // validation, upload, storage) works on mLat and mLng as strings.
                double latitude = gps.getLatitude();
                double longitude = gps.getLongitude();
                mLat = String.valueOf(latitude);
                mLng = String.valueOf(longitude);
            } else {
                // can't get location
                // GPS or Network is not enabled
                // Ask user to enable GPS/network in settings
                gps.showSettingsAlert(UpdateManagerLocationDialogActivity.this);
            }
        }

        // getMapAsync calls onMapReady later on the main thread. Until then mMap is null, so
        // locateMapLocation depends on onMapReady having run first.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    /**
     * Finds the views, registers this activity as their listener and fills the spinner. The label
     * starts with the passed address over a background drawn at alpha 100 out of 255, so the map
     * shows through it.
     */
    public void initialzeAll(){

        tv_current_location = findViewById(R.id.tv_current_location);

        tv_current_location.setText(mAddress);
        tv_current_location.getBackground().setAlpha(100);

        actv_select_place = findViewById(R.id.actv_select_place);
        // The adapter's filter calls the place-search service as the text changes, and onItemClick
        // handles the suggestion the user chooses.
        actv_select_place.setAdapter(new GooglePlacesAutocompleteAdapter(UpdateManagerLocationDialogActivity.this, R.layout.list_item));
        actv_select_place.setOnItemClickListener(this);
        // A click on the text box goes to onClick, which clears old text so a new search starts
        // from empty.
        actv_select_place.setOnClickListener(this);

        btn_update = findViewById(R.id.btn_update);
        btn_update.setOnClickListener(this);

        rl_iv_back = findViewById(R.id.rl_iv_back);
        rl_iv_back.setOnClickListener(this);

        spinnerAddress = findViewById(R.id.spinnerAddress);
        // The spinner reports selections to onItemSelected, which keeps the chosen slot text for
        // the update button.
        spinnerAddress.setOnItemSelectedListener(this);

        setAddressAdapter();
    }

    /**
     * Builds an adapter over the three slot names in address, using the standard platform layouts
     * for the closed spinner and its drop-down list.
     */
    private void setAddressAdapter(){
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, address);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        // attaching data adapter to spinner
        spinnerAddress.setAdapter(dataAdapter);

    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * Places a marker at the current location and moves the camera there.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is kept so that later taps and searches can move the marker. The parse below
        // throws for a non-numeric mLat such as "null" or "". The catch then skips the marker, UI
        // settings and camera move, and the map stays at its default view.
        mMap = googleMap;
        mMap.setOnMapClickListener(UpdateManagerLocationDialogActivity.this);
        try {

            if (marker != null ) {
                marker.remove();
            }

            // Add a marker and move the camera
            LatLng sydney = new LatLng(Double.parseDouble(mLat), Double.parseDouble(mLng));
            // The first marker is titled with the intent's address, since nothing has been picked
            // yet.
            marker = mMap.addMarker(new MarkerOptions().position(sydney).title(mAddress));

            uiSettings = mMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(true);
            uiSettings.setCompassEnabled(true);
            uiSettings.setMapToolbarEnabled(true);
            // Zoom level 14 is used here and in locateMapLocation, so a search result appears at
            // the same scale as the starting point.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, 14.0f));
        } catch( Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the single marker to the given coordinates and centres the camera there at zoom 14.
     * The marker title comes from mSelectedPlaceAddress rather than searchedAddress;
     * getLocationFromAddress sets that field to the same text just before calling. Needs mMap from
     * onMapReady and lat and lng that parse as doubles; otherwise it throws into the caller's
     * catch.
     */
    public void locateMapLocation(String lat, String lng, String searchedAddress){
        if (marker != null ) {
            marker.remove();
        }
        // Add a marker and move the camera
        LatLng sydney = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        marker = mMap.addMarker(new MarkerOptions().position(sydney).title(mSelectedPlaceAddress));
        uiSettings = mMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setCompassEnabled(true);
        uiSettings.setMapToolbarEnabled(true);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, 14.0f));
    }

    /* MARK: Autocomplete start */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Geocodes the chosen suggestion text. On success this sets mLat, mLng and the marker; on
        // failure it empties mLat and mLng. The text is then shown in the label and the keyboard
        // is hidden.
        String address = (String) adapterView.getItemAtPosition(position);
        actv_select_place.setText(address);
        getLocationFromAddress(UpdateManagerLocationDialogActivity.this, address);

        // The label shows the chosen text and is made visible even when geocoding failed, because
        // this step does not check the result.
        tv_current_location.setText(address);
        tv_current_location.setVisibility(View.VISIBLE);
        actv_select_place.setText(address);

        // After click close the softkeyboad
        InputMethodManager imputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the search box's window token so the map is no longer
        // covered after a choice.
        imputManager.hideSoftInputFromWindow(actv_select_place.getWindowToken(), 0);
    }

    @Override
    public void onClick(View view) {
        // Handles the update button, the back area and taps on the search box, told apart by view
        // id.
        switch (view.getId()) {
            case R.id.btn_update:
                // Update user location
                // As per selected address update accordingly
                if (Utils.haveInternet(UpdateManagerLocationDialogActivity.this)) {
                    // Both branches below build the same requests. The picked case tests only mLng
                    // for emptiness; the other case tests both mLat and mLng.
                    if (mIsLocationSelected) {
                        // The null test comes first because the equals and isEmpty calls below
                        // would throw on a null value.
                        if (mLat == null || mLng == null) {
                            Toast.makeText(UpdateManagerLocationDialogActivity.this, "Location is not detected", Toast.LENGTH_LONG).show();
                        } else {
                            // The literal "null" from the caller means no coordinates were ever
                            // found, so nothing is sent.
                            if (mLat.equals("null") || mLat.equals("null")) {
                                Toast.makeText(UpdateManagerLocationDialogActivity.this, "Location is not detected", Toast.LENGTH_LONG).show();
                            } else {
                                // An empty string here is what a failed search leaves in mLng and
                                // mLat.
                                if (!mLng.isEmpty() && !mLng.isEmpty()) {
                                    if (Utils.haveInternet(UpdateManagerLocationDialogActivity.this)) {
                                        // Each request passes the company, user and record id from
                                        // the list screen for the type, followed by three
                                        // latitude, longitude, address triples. Only the triple
                                        // for the chosen slot carries values; the others are "",
                                        // "", "NA". The address is the picked one when set,
                                        // otherwise the intent's. Example: Tracking Address2 after
                                        // a map tap sends "", "", "NA", mLat, mLng,
                                        // mSelectedPlaceAddress, "", "", "NA".
                                        if (type.equals("Doctor")) {
                                            if (selectedAddress.equalsIgnoreCase("Tracking Address1")) {
                                                // A non-empty picked address wins. It may be left
                                                // over from an earlier pick, because only the flag
                                                // is reset after a successful send.
                                                if (!mSelectedPlaceAddress.equals(""))
                                                    new UpdateDoctorLocation().execute(UpdateManagerDoctorLocationActivity.mCompanyId, UpdateManagerDoctorLocationActivity.mUserId, UpdateManagerDoctorLocationActivity.mDoctorId, mLat, mLng, mSelectedPlaceAddress, "", "", "NA", "", "", "NA");
                                                else
                                                    new UpdateDoctorLocation().execute(UpdateManagerDoctorLocationActivity.mCompanyId, UpdateManagerDoctorLocationActivity.mUserId, UpdateManagerDoctorLocationActivity.mDoctorId, mLat, mLng, mAddress, "", "", "NA", "", "", "NA");
                                            } else if (selectedAddress.equalsIgnoreCase("Tracking Address2")) {
                                                if (!mSelectedPlaceAddress.equals(""))
                                                    new UpdateDoctorLocation().execute(UpdateManagerDoctorLocationActivity.mCompanyId, UpdateManagerDoctorLocationActivity.mUserId, UpdateManagerDoctorLocationActivity.mDoctorId, "", "", "NA", mLat, mLng, mSelectedPlaceAddress, "", "", "NA");
                                                else
                                                    new UpdateDoctorLocation().execute(UpdateManagerDoctorLocationActivity.mCompanyId, UpdateManagerDoctorLocationActivity.mUserId, UpdateManagerDoctorLocationActivity.mDoctorId, "", "", "NA", mLat, mLng, mAddress, "", "", "NA");
                                            } else if (selectedAddress.equalsIgnoreCase("Tracking Address3")) {
                                                if (!mSelectedPlaceAddress.equals(""))
                                                    new UpdateDoctorLocation().execute(UpdateManagerDoctorLocationActivity.mCompanyId, UpdateManagerDoctorLocationActivity.mUserId, UpdateManagerDoctorLocationActivity.mDoctorId, "", "", "NA", "", "", "NA", mLat, mLng, mSelectedPlaceAddress);
                                                else
                                                    new UpdateDoctorLocation().execute(UpdateManagerDoctorLocationActivity.mCompanyId, UpdateManagerDoctorLocationActivity.mUserId, UpdateManagerDoctorLocationActivity.mDoctorId, "", "", "NA", "", "", "NA", mLat, mLng, mAddress);

                                            }
                                        } else if (type.equals("Chemist")) {
                                            // Chemists use the same task and argument layout with
                                            // ids from the chemist list screen; the task itself
                                            // adds the chemist suffix to the user id.
                                            if (selectedAddress.equalsIgnoreCase("Tracking Address1")) {
                                                if (!mSelectedPlaceAddress.equals(""))
                                                    new UpdateDoctorLocation().execute(UpdateManagerChemistLocationActivity.mCompanyId, UpdateManagerChemistLocationActivity.mUserId, UpdateManagerChemistLocationActivity.mChemistId, mLat, mLng, mSelectedPlaceAddress, "", "", "NA", "", "", "NA");
                                                else
                                                    new UpdateDoctorLocation().execute(UpdateManagerChemistLocationActivity.mCompanyId, UpdateManagerChemistLocationActivity.mUserId, UpdateManagerChemistLocationActivity.mChemistId, mLat, mLng, mAddress, "", "", "NA", "", "", "NA");
                                            } else if (selectedAddress.equalsIgnoreCase("Tracking Address2")) {
                                                if (!mSelectedPlaceAddress.equals(""))
                                                    new UpdateDoctorLocation().execute(UpdateManagerChemistLocationActivity.mCompanyId, UpdateManagerChemistLocationActivity.mUserId, UpdateManagerChemistLocationActivity.mChemistId, "", "", "NA", mLat, mLng, mSelectedPlaceAddress, "", "", "NA");
                                                else
                                                    new UpdateDoctorLocation().execute(UpdateManagerChemistLocationActivity.mCompanyId, UpdateManagerChemistLocationActivity.mUserId, UpdateManagerChemistLocationActivity.mChemistId, "", "", "NA", mLat, mLng, mAddress, "", "", "NA");
                                            } else if (selectedAddress.equalsIgnoreCase("Tracking Address3")) {
                                                if (!mSelectedPlaceAddress.equals(""))
                                                    new UpdateDoctorLocation().execute(UpdateManagerChemistLocationActivity.mCompanyId, UpdateManagerChemistLocationActivity.mUserId, UpdateManagerChemistLocationActivity.mChemistId, "", "", "NA", "", "", "NA", mLat, mLng, mSelectedPlaceAddress);
                                                else
                                                    new UpdateDoctorLocation().execute(UpdateManagerChemistLocationActivity.mCompanyId, UpdateManagerChemistLocationActivity.mUserId, UpdateManagerChemistLocationActivity.mChemistId, "", "", "NA", "", "", "NA", mLat, mLng, mAddress);

                                            }
                                        } else if (type.equals("Stockist")) {
                                            // Stockists use the same layout again, with ids from
                                            // the stockist list screen.
                                            if (selectedAddress.equalsIgnoreCase("Tracking Address1")) {
                                                if (!mSelectedPlaceAddress.equals(""))
                                                    new UpdateDoctorLocation().execute(UpdateManagerStockistLocationActivity.mCompanyId, UpdateManagerStockistLocationActivity.mUserId, UpdateManagerStockistLocationActivity.mStockistId, mLat, mLng, mSelectedPlaceAddress, "", "", "NA", "", "", "NA");
                                                else
                                                    new UpdateDoctorLocation().execute(UpdateManagerStockistLocationActivity.mCompanyId, UpdateManagerStockistLocationActivity.mUserId, UpdateManagerStockistLocationActivity.mStockistId, mLat, mLng, mAddress, "", "", "NA", "", "", "NA");
                                            } else if (selectedAddress.equalsIgnoreCase("Tracking Address2")) {
                                                if (!mSelectedPlaceAddress.equals(""))
                                                    new UpdateDoctorLocation().execute(UpdateManagerStockistLocationActivity.mCompanyId, UpdateManagerStockistLocationActivity.mUserId, UpdateManagerStockistLocationActivity.mStockistId, "", "", "NA", mLat, mLng, mSelectedPlaceAddress, "", "", "NA");
                                                else
                                                    new UpdateDoctorLocation().execute(UpdateManagerStockistLocationActivity.mCompanyId, UpdateManagerStockistLocationActivity.mUserId, UpdateManagerStockistLocationActivity.mStockistId, "", "", "NA", mLat, mLng, mAddress, "", "", "NA");
                                            } else if (selectedAddress.equalsIgnoreCase("Tracking Address3")) {
                                                if (!mSelectedPlaceAddress.equals(""))
                                                    new UpdateDoctorLocation().execute(UpdateManagerStockistLocationActivity.mCompanyId, UpdateManagerStockistLocationActivity.mUserId, UpdateManagerStockistLocationActivity.mStockistId, "", "", "NA", "", "", "NA", mLat, mLng, mSelectedPlaceAddress);
                                                else
                                                    new UpdateDoctorLocation().execute(UpdateManagerStockistLocationActivity.mCompanyId, UpdateManagerStockistLocationActivity.mUserId, UpdateManagerStockistLocationActivity.mStockistId, "", "", "NA", "", "", "NA", mLat, mLng, mAddress);

                                            }
                                        }
                                    } else {
                                        // Shown only when the second internet check fails after
                                        // the first one passed; OK just closes the warning.
                                        SweetAlertDialog pDialog = new SweetAlertDialog(UpdateManagerLocationDialogActivity.this, SweetAlertDialog.WARNING_TYPE);
                                        pDialog.setContentText("Internet Not available!")
                                                .setConfirmText("Ok")
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        sweetAlertDialog.dismissWithAnimation();
                                                    }
                                                }).show();
                                    }
                                } else {
                                    Toast.makeText(UpdateManagerLocationDialogActivity.this, "Location is not detected", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    } else {
                        // No new point was picked, so mLat and mLng hold the intent or GPS values,
                        // or the values of an earlier pick that was already sent.
                        if (mLat == null || mLng == null) {
                            Toast.makeText(UpdateManagerLocationDialogActivity.this, "Location is not detected", Toast.LENGTH_LONG).show();
                        } else {
                            if (mLat.equals("null") || mLat.equals("null")) {
                                Toast.makeText(UpdateManagerLocationDialogActivity.this, "Location is not detected", Toast.LENGTH_LONG).show();
                            } else {
                                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                                // Here both coordinates must be non-empty before anything is sent.
                                if (!mLat.isEmpty() && !mLng.isEmpty()) {
                                    if (Utils.haveInternet(UpdateManagerLocationDialogActivity.this)) {
                                        // Same slot and address rules as the picked branch above:
                                        // the chosen slot carries the coordinates, and a leftover
                                        // picked address is used before the intent address.
                                        if (type.equals("Doctor")) {
                                            if (selectedAddress.equalsIgnoreCase("Tracking Address1")) {
                                                if (!mSelectedPlaceAddress.equals(""))
                                                    new UpdateDoctorLocation().execute(UpdateManagerDoctorLocationActivity.mCompanyId, UpdateManagerDoctorLocationActivity.mUserId, UpdateManagerDoctorLocationActivity.mDoctorId, mLat, mLng, mSelectedPlaceAddress, "", "", "NA", "", "", "NA");
                                                else
                                                    new UpdateDoctorLocation().execute(UpdateManagerDoctorLocationActivity.mCompanyId, UpdateManagerDoctorLocationActivity.mUserId, UpdateManagerDoctorLocationActivity.mDoctorId, mLat, mLng, mAddress, "", "", "NA", "", "", "NA");
                                            } else if (selectedAddress.equalsIgnoreCase("Tracking Address2")) {
                                                if (!mSelectedPlaceAddress.equals(""))
                                                    new UpdateDoctorLocation().execute(UpdateManagerDoctorLocationActivity.mCompanyId, UpdateManagerDoctorLocationActivity.mUserId, UpdateManagerDoctorLocationActivity.mDoctorId, "", "", "NA", mLat, mLng, mSelectedPlaceAddress, "", "", "NA");
                                                else
                                                    new UpdateDoctorLocation().execute(UpdateManagerDoctorLocationActivity.mCompanyId, UpdateManagerDoctorLocationActivity.mUserId, UpdateManagerDoctorLocationActivity.mDoctorId, "", "", "NA", mLat, mLng, mAddress, "", "", "NA");
                                            } else if (selectedAddress.equalsIgnoreCase("Tracking Address3")) {
                                                if (!mSelectedPlaceAddress.equals(""))
                                                    new UpdateDoctorLocation().execute(UpdateManagerDoctorLocationActivity.mCompanyId, UpdateManagerDoctorLocationActivity.mUserId, UpdateManagerDoctorLocationActivity.mDoctorId, "", "", "NA", "", "", "NA", mLat, mLng, mSelectedPlaceAddress);
                                                else
                                                    new UpdateDoctorLocation().execute(UpdateManagerDoctorLocationActivity.mCompanyId, UpdateManagerDoctorLocationActivity.mUserId, UpdateManagerDoctorLocationActivity.mDoctorId, "", "", "NA", "", "", "NA", mLat, mLng, mAddress);

                                            }
                                        } else if (type.equals("Chemist")) {
                                            if (selectedAddress.equalsIgnoreCase("Tracking Address1")) {
                                                if (!mSelectedPlaceAddress.equals(""))
                                                    new UpdateDoctorLocation().execute(UpdateManagerChemistLocationActivity.mCompanyId, UpdateManagerChemistLocationActivity.mUserId, UpdateManagerChemistLocationActivity.mChemistId, mLat, mLng, mSelectedPlaceAddress, "", "", "NA", "", "", "NA");
                                                else
                                                    new UpdateDoctorLocation().execute(UpdateManagerChemistLocationActivity.mCompanyId, UpdateManagerChemistLocationActivity.mUserId, UpdateManagerChemistLocationActivity.mChemistId, mLat, mLng, mAddress, "", "", "NA", "", "", "NA");
                                            } else if (selectedAddress.equalsIgnoreCase("Tracking Address2")) {
                                                if (!mSelectedPlaceAddress.equals(""))
                                                    new UpdateDoctorLocation().execute(UpdateManagerChemistLocationActivity.mCompanyId, UpdateManagerChemistLocationActivity.mUserId, UpdateManagerChemistLocationActivity.mChemistId, "", "", "NA", mLat, mLng, mSelectedPlaceAddress, "", "", "NA");
                                                else
                                                    new UpdateDoctorLocation().execute(UpdateManagerChemistLocationActivity.mCompanyId, UpdateManagerChemistLocationActivity.mUserId, UpdateManagerChemistLocationActivity.mChemistId, "", "", "NA", mLat, mLng, mAddress, "", "", "NA");
                                            } else if (selectedAddress.equalsIgnoreCase("Tracking Address3")) {
                                                if (!mSelectedPlaceAddress.equals(""))
                                                    new UpdateDoctorLocation().execute(UpdateManagerChemistLocationActivity.mCompanyId, UpdateManagerChemistLocationActivity.mUserId, UpdateManagerChemistLocationActivity.mChemistId, "", "", "NA", "", "", "NA", mLat, mLng, mSelectedPlaceAddress);
                                                else
                                                    new UpdateDoctorLocation().execute(UpdateManagerChemistLocationActivity.mCompanyId, UpdateManagerChemistLocationActivity.mUserId, UpdateManagerChemistLocationActivity.mChemistId, "", "", "NA", "", "", "NA", mLat, mLng, mAddress);

                                            }
                                        } else if (type.equals("Stockist")) {
                                            if (selectedAddress.equalsIgnoreCase("Tracking Address1")) {
                                                if (!mSelectedPlaceAddress.equals(""))
                                                    new UpdateDoctorLocation().execute(UpdateManagerStockistLocationActivity.mCompanyId, UpdateManagerStockistLocationActivity.mUserId, UpdateManagerStockistLocationActivity.mStockistId, mLat, mLng, mSelectedPlaceAddress, "", "", "NA", "", "", "NA");
                                                else
                                                    new UpdateDoctorLocation().execute(UpdateManagerStockistLocationActivity.mCompanyId, UpdateManagerStockistLocationActivity.mUserId, UpdateManagerStockistLocationActivity.mStockistId, mLat, mLng, mAddress, "", "", "NA", "", "", "NA");
                                            } else if (selectedAddress.equalsIgnoreCase("Tracking Address2")) {
                                                if (!mSelectedPlaceAddress.equals(""))
                                                    new UpdateDoctorLocation().execute(UpdateManagerStockistLocationActivity.mCompanyId, UpdateManagerStockistLocationActivity.mUserId, UpdateManagerStockistLocationActivity.mStockistId, "", "", "NA", mLat, mLng, mSelectedPlaceAddress, "", "", "NA");
                                                else
                                                    new UpdateDoctorLocation().execute(UpdateManagerStockistLocationActivity.mCompanyId, UpdateManagerStockistLocationActivity.mUserId, UpdateManagerStockistLocationActivity.mStockistId, "", "", "NA", mLat, mLng, mAddress, "", "", "NA");
                                            } else if (selectedAddress.equalsIgnoreCase("Tracking Address3")) {
                                                if (!mSelectedPlaceAddress.equals(""))
                                                    new UpdateDoctorLocation().execute(UpdateManagerStockistLocationActivity.mCompanyId, UpdateManagerStockistLocationActivity.mUserId, UpdateManagerStockistLocationActivity.mStockistId, "", "", "NA", "", "", "NA", mLat, mLng, mSelectedPlaceAddress);
                                                else
                                                    new UpdateDoctorLocation().execute(UpdateManagerStockistLocationActivity.mCompanyId, UpdateManagerStockistLocationActivity.mUserId, UpdateManagerStockistLocationActivity.mStockistId, "", "", "NA", "", "", "NA", mLat, mLng, mAddress);
                                            }
                                        }
                                    } else {
                                        // Same warning as in the picked branch; OK dismisses it
                                        // and nothing is sent.
                                        SweetAlertDialog pDialog = new SweetAlertDialog(UpdateManagerLocationDialogActivity.this, SweetAlertDialog.WARNING_TYPE);
                                        pDialog.setContentText("Internet Not available!")
                                                .setConfirmText("Ok")
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        sweetAlertDialog.dismissWithAnimation();
                                                    }
                                                }).show();
                                    }
                                } else {
                                    // Reached when a coordinate string is empty, for example after
                                    // a failed search.
                                    Toast.makeText(UpdateManagerLocationDialogActivity.this, "Location is not detected", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.rl_iv_back:
                // The back area calls finish directly. It does not go through onBackPressed, so no
                // report screen is opened.
                finish();
                break;
            case R.id.actv_select_place:
                // Tapping the search box clears its old text so the next query starts fresh; empty
                // text is left as it is.
                if(!actv_select_place.getText().toString().isEmpty()) actv_select_place.setText("");
                break;
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (marker != null ) {
            marker.remove();
        }
        mSelectedPlaceAddress = getAddressFromLocation(latLng.latitude, latLng.longitude);
        mIsLocationSelected = true;
        mLat = String.valueOf(latLng.latitude);
        mLng = String.valueOf(latLng.longitude);
        marker = mMap.addMarker(new MarkerOptions()
                .position(latLng)
                .title(mSelectedPlaceAddress));
    }

    /**
     * Reverse-geocodes with the device locale, asking for up to 5 results and using the first
     * address line of the first one. Besides returning the text, it shows it in the label and
     * clears the search box. An empty result list makes get(0) throw, as does a service error.
     * Either way the catch returns "" and hides the label.
     */
    public String getAddressFromLocation(double latitude, double longitude) {
        String address = "";
        //Set Address
        try {
            Geocoder geocoder = new Geocoder(UpdateManagerLocationDialogActivity.this, Locale.getDefault());

            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 5);
            address = addresses.get(0).getAddressLine(0);

            tv_current_location.setVisibility(View.VISIBLE);
            tv_current_location.setText(address);
            actv_select_place.setText("");
        } catch (Exception ex) {
            address = "";
            tv_current_location.setVisibility(View.GONE);
            actv_select_place.setText("");
            ex.printStackTrace();
        }

        return address;
    }

    /**
     * Queries the autocomplete endpoint for the typed text and returns each prediction's
     * description in server order. Returns null when the URL or connection fails, and null when
     * the body has no predictions array. If a JSON error happens partway through the loop, the
     * descriptions gathered so far are returned.
     */
    public static ArrayList<String> autocomplete(String input) {
        ArrayList<String> resultList = null;

        HttpURLConnection conn = null;
        StringBuilder jsonResults = new StringBuilder();

        try {
            // The input is URL-encoded so that spaces and symbols cannot break the query string.
            // Example: "MG Road" becomes "&input=MG+Road".
            input = "&input=" + URLEncoder.encode(input, "utf8");

            // The components parameter limits predictions to the country code "in". The key comes
            // from API_KEY, and the encoded input is appended last.
            String url = PLACES_API_BASE + TYPE_AUTOCOMPLETE + OUT_JSON + "?key=" + API_KEY + "&components=country:in" + input;
            URL urlPath = new URL(sfa.marg.utility.FCHttpUtil.pointAtBackend(url));
            // Only the endpoint path is printed, not the key or the user's input.
            System.out.println("URL: " + PLACES_API_BASE + TYPE_AUTOCOMPLETE + OUT_JSON);
            conn = (HttpURLConnection) urlPath.openConnection();

            // The body is read in 1024-character chunks until read returns -1 at the end of the
            // stream. Each chunk is appended using the count actually read, so a short last chunk
            // adds no stale characters.
            InputStreamReader in = new InputStreamReader(conn.getInputStream());
            int read;
            char[] buff = new char[1024];
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
            }
        } catch (MalformedURLException e) {
            Log.e(LOG_TAG, "Error processing Places API URL", e);
            return resultList;
        } catch (IOException e) {
            Log.e(LOG_TAG, "Error connecting to Places API", e);
            return resultList;
        } finally {
            // Runs after success and after both early returns, so the connection is released once
            // it has been opened.
            if (conn != null) {
                conn.disconnect();
            }
        }

        // Parsing happens after the connection is closed and works only on the text already
        // collected.
        try {
            // Create a JSON object hierarchy from the results
            JSONObject jsonObj = new JSONObject(jsonResults.toString());
            // A body without a predictions array throws here before resultList is created, so the
            // method returns null.
            JSONArray predsJsonArray = jsonObj.getJSONArray("predictions");

            // Extract the Place descriptions from the results
            resultList = new ArrayList(predsJsonArray.length());
            for (int i = 0; i < predsJsonArray.length(); i++) {
                System.out.println(predsJsonArray.getJSONObject(i).getString("description"));
                System.out.println("============================================================");
                // Only the description text of each prediction is kept, and that text is what
                // onItemClick later geocodes.
                resultList.add(predsJsonArray.getJSONObject(i).getString("description"));
            }
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Cannot process JSON results", e);
        }

        return resultList;
    }

    /**
     * Suggestions come from autocomplete() rather than from the adapter's own item list.
     * resultList is replaced by publishResults on the main thread.
     */
    class GooglePlacesAutocompleteAdapter extends ArrayAdapter<String> implements Filterable {
        /**
         * Null until the first filter result is published; getCount treats null as zero rows.
         */
        private ArrayList<String> resultList;

        public GooglePlacesAutocompleteAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
        }

        @Override
        public int getCount() {
            return resultList != null ? resultList.size() : 0;
        }

        @Override
        public String getItem(int index) {
            // Reads from resultList, not from the base adapter's own storage, so positions match
            // what getCount reports.
            return resultList.get(index);
        }

        @Override
        public Filter getFilter() {
            // A new Filter is built on each call. Filter runs performFiltering on a worker thread,
            // which is why the network call inside autocomplete can happen there.
            Filter filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    // A null constraint yields an empty result with count 0 and makes no request.
                    if (constraint != null) {
                        // Retrieve the autocomplete results.
                        ArrayList<String> suggestions = autocomplete(constraint.toString());

                        // Assign the data to the FilterResults
                        filterResults.values = suggestions;
                        // autocomplete can return null after a network error; the count is then 0
                        // and values stays null.
                        filterResults.count = suggestions != null ? suggestions.size() : 0;
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // The list is replaced only for a real query. For a null constraint the old
                    // list stays, and the zero count below marks the data as invalid.
                    if (constraint != null) {
                        resultList = (ArrayList<String>) results.values;
                    }
                    // A positive count refreshes the drop-down with the new rows. A zero count,
                    // including a failed request, calls notifyDataSetInvalidated instead.
                    if (results != null && results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
            return filter;
        }
    }
    /* MARK : Autocomplete end */

    public void getLocationFromAddress(Context context, String strAddress) {
        // Forward-geocodes the chosen suggestion, asking for up to 5 matches and using the first.
        // On success it records the text as the picked address, stores the coordinates in the
        // static mLatitude and mLongitude and in mLat and mLng, marks a location as picked and
        // moves the marker. On an empty list or a service error it clears mLat and mLng, which
        // makes the update button show "Location is not detected"; mIsLocationSelected is left
        // unchanged.
        Geocoder coder = new Geocoder(context);
        List<Address> address;

        try {
            address = coder.getFromLocationName(strAddress, 5);

            Address location = address.get(0);
            // The picked address is set before locateMapLocation is called, because that method
            // titles the marker from this field.
            mSelectedPlaceAddress = strAddress;
            mLatitude = new String(String.valueOf(location.getLatitude()));
            mLongitude = new String(String.valueOf(location.getLongitude()));
            mLat = mLatitude;
            mLng = mLongitude;
            mIsLocationSelected = true;
            // If the map is not ready yet, this call throws and the catch clears mLat and mLng
            // even though the geocoding itself succeeded.
            locateMapLocation(mLat, mLng, strAddress);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            mLat = "";
            mLng = "";
        }
    }


    /**
     * Stores the location just sent to the server in the local table for the current type. It
     * updates the row for the record id if one exists, otherwise inserts one. A picked location
     * stores mSelectedPlaceAddress with mLat and mLng; otherwise the intent address is
     * stored with mLat and mLng. Any other type value does nothing.
     */
    public void updateDbAddress() {
        if(type.equals("Doctor")){
            // sqlLiteral quotes the id so it can be placed in the WHERE clause. The result only
            // tells whether a row for this doctor already exists.
            String querymgrLeaveData = "Select _id,Address FROM tbl_UpdatedDoctorAddress WHERE doctorID=" + sqlLiteral(UpdateManagerDoctorLocationActivity.mDoctorId) + ";";
            final Cursor updateData = MargApp.getInstance().getDataBase().getSingle(querymgrLeaveData);
            // A row found means update it; no row means insert a new one keyed by the doctor id.
            if (updateData.moveToFirst()) {
                if (mIsLocationSelected) {
                    try {
                        ContentValues values = new ContentValues();
                        values.put("Address", mSelectedPlaceAddress);
                        // mLat and mLng hold the coordinates just sent, from a map tap or a search.
                        values.put("Lat", mLat);
                        values.put("Lng", mLng);
                        String str = updateData.getString(0);
                        // The row is matched on doctorID. The key is the id copied to mDoctorId in
                        // onCreate from the same static field the query used.
                        MargApp.getInstance().getDataBase().update("tbl_UpdatedDoctorAddress", values, "doctorID", sqlLiteral(mDoctorId), "sd", true);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    try {
                        ContentValues values = new ContentValues();
                        // No new pick: the intent's address is stored with the current
                        // coordinates, which may come from GPS.
                        values.put("Address", mAddress);
                        values.put("Lat", mLat);
                        values.put("Lng", mLng);
                        String str = updateData.getString(0);
                        MargApp.getInstance().getDataBase().update("tbl_UpdatedDoctorAddress", values, "doctorID", sqlLiteral(mDoctorId), "sd", true);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                if (mIsLocationSelected) {
                    try {
                        ContentValues values = new ContentValues();
                        // The insert includes the id column, so the next query by id finds this
                        // row and updates it instead of adding another.
                        values.put("doctorID", mDoctorId);
                        values.put("Address", mSelectedPlaceAddress);
                        values.put("Lat", mLat);
                        values.put("Lng", mLng);
                        MargApp.getInstance().getDataBase().insert("tbl_UpdatedDoctorAddress", values);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    try {
                        ContentValues values = new ContentValues();
                        values.put("doctorID", mDoctorId);
                        values.put("Address", mAddress);
                        values.put("Lat", mLat);
                        values.put("Lng", mLng);
                        MargApp.getInstance().getDataBase().insert("tbl_UpdatedDoctorAddress", values);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            // The cursor is closed on every path once the single update or insert is done.
            updateData.close();
        }
        else if(type.equals("Chemist")){
            // Same update-or-insert rule for chemists, keyed by chemistID in the chemist table.
            String querymgrLeaveData = "Select _id,Address FROM tbl_UpdatedChemistAddress WHERE chemistID=" + sqlLiteral(UpdateManagerChemistLocationActivity.mChemistId) + ";";
            final Cursor updateData = MargApp.getInstance().getDataBase().getSingle(querymgrLeaveData);
            if (updateData.moveToFirst()) {
                if (mIsLocationSelected) {
                    try {
                        ContentValues values = new ContentValues();
                        values.put("Address", mSelectedPlaceAddress);
                        values.put("Lat", mLat);
                        values.put("Lng", mLng);
                        String str = updateData.getString(0);
                        // Matched on chemistID using mChemistId, copied in onCreate from the
                        // static id used in the query.
                        MargApp.getInstance().getDataBase().update("tbl_UpdatedChemistAddress", values, "chemistID", sqlLiteral(mChemistId), "sd", true);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    try {
                        ContentValues values = new ContentValues();
                        values.put("Address", mAddress);
                        values.put("Lat", mLat);
                        values.put("Lng", mLng);
                        String str = updateData.getString(0);
                        MargApp.getInstance().getDataBase().update("tbl_UpdatedChemistAddress", values, "chemistID", sqlLiteral(mChemistId), "sd", true);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                if (mIsLocationSelected) {
                    try {
                        ContentValues values = new ContentValues();
                        // A new chemist row carries its id so later calls update it.
                        values.put("chemistID", mChemistId);
                        values.put("Address", mSelectedPlaceAddress);
                        values.put("Lat", mLat);
                        values.put("Lng", mLng);
                        MargApp.getInstance().getDataBase().insert("tbl_UpdatedChemistAddress", values);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    try {
                        ContentValues values = new ContentValues();
                        values.put("chemistID", mChemistId);
                        values.put("Address", mAddress);
                        values.put("Lat", mLat);
                        values.put("Lng", mLng);
                        MargApp.getInstance().getDataBase().insert("tbl_UpdatedChemistAddress", values);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            updateData.close();
        }
        else if(type.equals("Stockist")){
            // Same update-or-insert rule for stockists, keyed by stockistID in the stockist table.
            String querymgrLeaveData = "Select _id,Address FROM tbl_UpdatedStockistAddress WHERE stockistID=" + sqlLiteral(UpdateManagerStockistLocationActivity.mStockistId) + ";";
            final Cursor updateData = MargApp.getInstance().getDataBase().getSingle(querymgrLeaveData);
            if (updateData.moveToFirst()) {
                if (mIsLocationSelected) {
                    try {
                        ContentValues values = new ContentValues();
                        values.put("Address", mSelectedPlaceAddress);
                        values.put("Lat", mLat);
                        values.put("Lng", mLng);
                        String str = updateData.getString(0);
                        // Matched on stockistID using mStocklistId, copied in onCreate from the
                        // static id used in the query.
                        MargApp.getInstance().getDataBase().update("tbl_UpdatedStockistAddress", values, "stockistID", sqlLiteral(mStocklistId), "sd", true);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    try {
                        ContentValues values = new ContentValues();
                        values.put("Address", mAddress);
                        values.put("Lat", mLat);
                        values.put("Lng", mLng);
                        String str = updateData.getString(0);
                        MargApp.getInstance().getDataBase().update("tbl_UpdatedStockistAddress", values, "stockistID", sqlLiteral(mStocklistId), "sd", true);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                if (mIsLocationSelected) {
                    try {
                        ContentValues values = new ContentValues();
                        // A new stockist row carries its id so later calls update it.
                        values.put("stockistID", mStocklistId);
                        values.put("Address", mSelectedPlaceAddress);
                        values.put("Lat", mLat);
                        values.put("Lng", mLng);
                        MargApp.getInstance().getDataBase().insert("tbl_UpdatedStockistAddress", values);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    try {
                        ContentValues values = new ContentValues();
                        values.put("stockistID", mStocklistId);
                        values.put("Address", mAddress);
                        values.put("Lat", mLat);
                        values.put("Lng", mLng);
                        MargApp.getInstance().getDataBase().insert("tbl_UpdatedStockistAddress", values);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            updateData.close();
        }



    }

    /**
     * Turns a value into a quoted SQL string literal. String.valueOf turns null into the text null
     * before quoting, and embedded single quotes are doubled. Example: a'b becomes 'a''b', and 42
     * becomes '42'.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Asks the user to turn on location. The positive button opens the system location-source
     * settings, and the negative button closes the dialog. setCancelable(false) means back cannot
     * dismiss it, so one of the two buttons must be used.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(UpdateManagerLocationDialogActivity.this);
        builder.setMessage(" Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("\u0651yes",
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int id) {
                                startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            }
                        })
                .setNegativeButton("no", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Sends one location update for any of the three record types and, on success, starts the rest
     * of the chain. The twelve string parameters follow the order built in onClick: company, user
     * and record id, then latitude, longitude and address for slots 1, 2 and 3.
     */
    class UpdateDoctorLocation extends AsyncTask<String, Integer, CombineDataSet> {
        /**
         * Becomes "Yes" once the service returns a result. onPostExecute uses "No" to show the
         * failure dialog without reading the null result.
         */
        String mServerResponse = "No";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replacing the shared dialog field lets onPostExecute dismiss this dialog. It can be
            // cancelled with back but not by touching outside it.
            mSweetAlertDialog = new SweetAlertDialog(UpdateManagerLocationDialogActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait..");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(String... strings) {
            String CompanyId = strings[0];
            String UserId = strings[1];
            String DoctorId = strings[2];
            String lat1 = strings[3];
            String lng1 = strings[4];
            String address1 = strings[5];
            String lat2 = strings[6];
            String lng2 = strings[7];
            String address2 = strings[8];
            String lat3 = strings[9];
            String lng3 = strings[10];
            String address3 = strings[11];
            // The address of the filled triple is kept for the DCR tasks; the unused slots carry
            // an empty lat.
            dcr_address = !lat1.isEmpty() ? address1 : (!lat2.isEmpty() ? address2 : address3);

            // The record type travels as a suffix on the user id: Doctor adds "|0", Chemist "|1"
            // and Stockist "|2". Example: user "U5" for a chemist becomes "U5|1". Any other type
            // sends the id unchanged.
            if(type.equals("Doctor")){
                DoctorId = strings[2];
                UserId = UserId + "|0";
            }else if(type.equals("Chemist")){
                UserId = UserId + "|1";
            }else if(type.equals("Stockist")){
                UserId = UserId + "|2";
            }

            // The same service call handles all three types; the suffix above tells them apart,
            // and DoctorId carries the record id for each type.
            CombineDataSet combineDataSet = WebServices.updateDoctorLocation(CompanyId, UserId, DoctorId, lat1, lng1, address1, lat2, lng2, address2, lat3, lng3, address3);

            if (combineDataSet == null) {
                mServerResponse = "No";
            } else {
                if (combineDataSet != null) {
                    mServerResponse = "Yes";
                }
            }
            return combineDataSet;
        }

        @Override
        protected void onPostExecute(CombineDataSet combineDataSet) {
            super.onPostExecute(combineDataSet);
            // The progress dialog is dismissed first so that any result dialog or toast appears on
            // its own.
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing())
                mSweetAlertDialog.dismiss();
            // A null result means no answer came back, shown as a connectivity failure; the chain
            // stops here.
            if (mServerResponse.equalsIgnoreCase("No")) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(UpdateManagerLocationDialogActivity.this, SweetAlertDialog.ERROR_TYPE);
                sweetAlertDialog.setTitleText("Failed")
                        .setContentText("Server is not reponding / Internet connectivity Issue")
                        .show();
            } else {
                // Only this exact, case-sensitive status literal counts as success. The search box
                // is cleared, and the local table is written while mIsLocationSelected still says
                // which address was sent. Then the flag is reset and the server time is fetched
                // before any report upload.
                if (combineDataSet.getStatus().equals("Sucess")) {
                    Toast.makeText(UpdateManagerLocationDialogActivity.this, combineDataSet.getMessage(), Toast.LENGTH_LONG).show();
                    actv_select_place.setText("");
                    updateDbAddress();
                    mIsLocationSelected = false;

                    getServerDateTime getServerDateTime = new getServerDateTime();
                    getServerDateTime.execute();
                } else {
                    // Any other status shows the server's message and the chain stops, so no
                    // report is uploaded.
                    Toast.makeText(UpdateManagerLocationDialogActivity.this, combineDataSet.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    /**
     * Fetches the server's current time, saves it in two preferences, and then starts the report
     * upload for the current type if the caller passed that type's name extra. A null response
     * ends the chain without any message.
     */
    public class getServerDateTime extends AsyncTask<String, String, CombineDataSet> {
        String position;
        String mServerResponse = "No";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected CombineDataSet doInBackground(String... strings) {
            // The call runs on the worker thread. Its result only decides mServerResponse, which
            // onPostExecute checks before reading the JSON.
            CombineDataSet combine_set = WebServices.getCurrentDateTime();
            if (combine_set == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";
            }
            return combine_set;
        }

        @Override
        protected void onPostExecute(CombineDataSet componentsDataSet) {
            if (mServerResponse.equalsIgnoreCase("No")) {
                return;
            }
            // "Dt_time" is saved raw as currentServerTime, which the report tasks read back to
            // build their session string. It is also saved as currentServerDate in the form
            // returned by Utils.getCurrentServerDate1.
            JSONObject mJsonobject = componentsDataSet.getJosnObj();
            try {
                String serverDate = Utils.getCurrentServerDate1(mJsonobject.getString("Dt_time"));
                MargApp.getInstance().savePreferences("currentServerDate", serverDate);
                MargApp.getInstance().savePreferences("currentServerTime", mJsonobject.getString("Dt_time"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Both the name extra and type must match, so a doctor name with type "Chemist" starts
            // nothing. The time is saved first so the report task can read it.
            if (doctor_name_dcr != null && type.equals("Doctor")) {
                new saveDoctroDCR().execute();
            } else if (chemist_name_dcr != null && type.equals("Chemist")) {
                new saveChemistDCR().execute();
            } else if (stockist_name_dcr != null && type.equals("Stockist")) {
                new saveStockistDCR().execute();
            }
        }
    }

    /**
     * Uploads the doctor visit report that the caller packed into the intent extras, with the
     * location just sent added to the visit status. It first writes a pending detail row. After a
     * successful upload it stores the report and one row per visited doctor locally. onPostExecute
     * then records the area pair and returns to the report screen.
     */
    private class saveDoctroDCR extends AsyncTask<String, String, CombineDataSet> {
        String CompanyID, DCRDate, Remark, MRID, IndJoint, ToAreaID, FromAreaID, vStatusValue, vDivertReason, isDivertChecked, DoctorIDArray, JointID,
                VisitwithArray, DoctorNameArray, isGiftIssueSampleChecked, DistributeProductIDArray, DistributeProductQuantityArray, GiftProductIDArray, GiftQuantityArray;
        String IsPOBEntryDetails, rbtnPOB, rbtnProduct, rptDirectProductArray, rptDirectQtyArray, rptDirectAmountArray, LumsumProductIDArray, LumsumAmount, radQtnRate,managerID;
        String reminder, reminderRemark;
        String vStatus;
        boolean rbdiv, rgadditional;
        String POBCod, POBCredit;
        String address;
        String mServerResponse = "No";
        String geofencing_remark = "";

        @Override
        protected void onPreExecute() {
            // Replaces the shared dialog with a submit progress dialog; onPostExecute dismisses
            // it.
            mSweetAlertDialog = new SweetAlertDialog(UpdateManagerLocationDialogActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Submitting wait..");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(String... Params) {
            CombineDataSet combineDataSet_result=null;
            try {
                ContentValues values = new ContentValues();

                // Every report field comes from this activity's intent extras, read on the worker
                // thread. The two area positions are saved to preferences immediately, before any
                // upload or check.
                Bundle bundle = getIntent().getExtras();
                MargApp.getInstance().savePreferences("fromAreaPosition", bundle.getString("fromAreaPosition"));
                MargApp.getInstance().savePreferences("toAreaPosition", bundle.getString("toAreaPosition"));

                geofencing_remark = bundle.getString("geofencing_remark");

                CompanyID = bundle.getString("CompanyID");
                DCRDate = bundle.getString("DCRDate");
                Remark = bundle.getString("Remark");
                MRID = bundle.getString("MRID");
                IndJoint = bundle.getString("IndJoint");
                ToAreaID = bundle.getString("ToAreaID");
                FromAreaID = bundle.getString("FromAreaID");
                reminder = bundle.getString("reminder");
                reminderRemark = bundle.getString("reminderRemark");
                vStatus = bundle.getString("vStatus");
                vDivertReason = bundle.getString("vDivertReason");
                isDivertChecked = bundle.getString("isDivertChecked");
                DoctorIDArray = bundle.getString("DoctorIDArray");
                d_id = bundle.getString("DId");
                JointID = bundle.getString("JointID");
                VisitwithArray = bundle.getString("VisitwithArray");
                DoctorNameArray = bundle.getString("DoctorNameArray");
                isGiftIssueSampleChecked = bundle.getString("isGiftIssueSampleChecked");
                DistributeProductIDArray = bundle.getString("DistributeProductIDArray");
                DistributeProductQuantityArray = bundle.getString("DistributeProductQuantityArray");
                GiftProductIDArray = bundle.getString("GiftProductIDArray");
                GiftQuantityArray = bundle.getString("GiftQuantityArray");
                IsPOBEntryDetails = bundle.getString("IsPOBEntryDetails");
                rbtnPOB = bundle.getString("rbtnPOB");
                rbtnProduct = bundle.getString("rbtnProduct");
                rptDirectProductArray = bundle.getString("rptDirectProductArray");
                rptDirectQtyArray = bundle.getString("rptDirectQtyArray");
                rptDirectAmountArray = bundle.getString("rptDirectAmountArray");
                LumsumProductIDArray = bundle.getString("LumsumProductIDArray");
                LumsumAmount = bundle.getString("LumsumAmount");
                radQtnRate = bundle.getString("radQtnRate");
                managerID= bundle.getString("managerID");
                rbdiv=bundle.getBoolean("rbdiv");
                rgadditional=bundle.getBoolean("rgadditional");
                POBCod=bundle.getString("POBCod");
                POBCredit=bundle.getString("POBCredit");

                values.put("_CompanyID", CompanyID);
                values.put("_DCRDate", DCRDate);
                values.put("_Remark", Remark);
                values.put("_MRID", MRID);
                values.put("_IndJoint", IndJoint);
                values.put("_ToAreaID", ToAreaID);
                values.put("_FromAreaID", FromAreaID);
                values.put("_reminder", reminder);
                values.put("_reminderRemark", reminderRemark);

                // The visit status carries the sent location: vStatus, dcr_address, mLat and mLng
                // joined with "|". Example: "1", "Main St", "12.9", "77.6" gives "1|Main
                // St|12.9|77.6". The same string is stored and uploaded.
                vStatusValue = vStatus + "|" + dcr_address + "|" + mLat + "|" + mLng;

                values.put("_vStatus", vStatusValue);
                values.put("_vDivertReason", vDivertReason);
                values.put("_isDivertChecked", isDivertChecked);
                // _DoctorIDArray stores the single DId extra. The DoctorIDArray extra is used
                // later, for the per-doctor submit rows.
                values.put("_DoctorIDArray", d_id);
                values.put("_JointID", JointID);
                values.put("_VisitwithArray", VisitwithArray);
                values.put("_DoctorNameArray", DoctorNameArray);
                values.put("_isGiftIssueSampleChecked", isGiftIssueSampleChecked);
                values.put("_DistributeProductIDArray", DistributeProductIDArray);
                values.put("_DistributeProductQuantityArray", DistributeProductQuantityArray);
                values.put("_GiftProductIDArray", GiftProductIDArray);
                values.put("_GiftQuantityArray", GiftQuantityArray);
                values.put("_IsPOBEntryDetails", IsPOBEntryDetails);
                values.put("_rbtnPOB", rbtnPOB);
                values.put("_rbtnProduct", rbtnProduct);
                values.put("_POBCod", POBCod);
                values.put("_POBCredit", POBCredit);

                String directProductArray = "", directQtyArray = "", directAmountArray = "";
                // rbtnPOB "0" stores the direct product, quantity and amount lists, with null
                // lists stored as "". "1" stores the lump-sum product list and amount, and other
                // values store neither. The direct lists are also uploaded, so they stay "" unless
                // rbtnPOB is "0".
                if (rbtnPOB.equalsIgnoreCase("0")) {
                    directProductArray = rptDirectProductArray != null ? rptDirectProductArray : "";
                    directQtyArray = rptDirectQtyArray != null ? rptDirectQtyArray : "";
                    directAmountArray = rptDirectAmountArray != null ? rptDirectAmountArray : "";

                    values.put("_rptDirectProductArray", directProductArray);
                    values.put("_rptDirectQtyArray", directQtyArray);
                    values.put("_rptDirectAmountArray", directAmountArray);
                } else {

                    if (rbtnPOB.equalsIgnoreCase("1")) {
                        values.put("_LumsumProductIDArray",  Utils.ConvertNull(LumsumProductIDArray));
                        values.put("_LumsumAmount", LumsumAmount);
                    }
                }
                values.put("_radQtnRate", radQtnRate);

                try {
                    String CurrentDate = DCRDate;
                    String str[] = CurrentDate.split("/");
                    // A date without a month part skips the insert
                    String mnth = str[1];

                    // The pending detail row is written with status "0" and type "1" before the
                    // upload and whatever the outcome, including for company "400".
                    ContentValues values1 = new ContentValues();
                    values1.put("_DCSID", d_id);
                    values1.put("_Date", DCRDate);
                    values1.put("_Status", "0");
                    values1.put("_Type", "1");


                    MargApp.getInstance().getDataBase().insert("tbl_MgrDCRDCRDetails", values1);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


                try {
                    // Company id "400" returns before any upload, so mServerResponse stays "No";
                    // onPostExecute shows the not-allowed dialog for it.
                    if (CompanyID.equalsIgnoreCase("400"))
                        return null;

                    // Reads the server time saved by getServerDateTime. The session value is
                    // managerID, "|1|" and that converted time; it is both uploaded and stored
                    // with the report.
                    String currentServerTime = Utils.convertDateServer(MargApp.getInstance().getPreferences("currentServerTime",""));
                    String managerId_session = managerID + "|1|" + currentServerTime;
                    combineDataSet_result=  WebServicesManager.uploadDoctorDCR(CompanyID, DCRDate, Remark, managerId_session, MRID, IndJoint, ToAreaID, FromAreaID, vStatusValue, vDivertReason, d_id, JointID, VisitwithArray, isGiftIssueSampleChecked, DistributeProductIDArray
                            , DistributeProductQuantityArray, GiftProductIDArray, GiftQuantityArray, IsPOBEntryDetails, rbtnPOB, rbtnProduct, radQtnRate, directProductArray, directQtyArray, directAmountArray, LumsumProductIDArray, LumsumAmount, reminder, reminderRemark, POBCod, POBCredit, geofencing_remark,mLat,mLng,DCRType);
                    // A null result means no answer came back; the task returns at once and stores
                    // nothing.
                    if (combineDataSet_result == null) {
                        mServerResponse = "No";
                        return combineDataSet_result;
                    } else {
                        mServerResponse = "Yes";
                    }
                    // The status is compared case-insensitively here. On success the prepared
                    // report row is stored with status "1" and the session value.
                    if (combineDataSet_result.getStatus().equalsIgnoreCase("Sucess")) {

                        values.put("_Status", "1");
                        values.put("_ManagerID", managerId_session);
                        MargApp.getInstance().getDataBase().insert("tbl_SubmitManagerDoctorDCR", values);

                        // The first and last characters of DoctorIDArray are dropped and the rest
                        // is split on commas. Example: "[12,15]" gives "12" and "15", so one
                        // submit row is stored for each with the report date.
                        String docId = DoctorIDArray.substring(1, DoctorIDArray.length() - 1);
                        String[] DoctorId = docId.split(",");
                        for (int i = 0; i < DoctorId.length; i++) {

                            ContentValues values1 = new ContentValues();
                            values1.put("_date", DCRDate);
                            values1.put("_doctorID", DoctorId[i]);
                            MargApp.getInstance().getDataBase().insert("tbl_MgrDoctorDCRSubmit",values1);
                        }

                        // Save selected date to pref
                        MargApp.getInstance().savePreferences("SelectedCalDateDoctor", DCRDate);
                        // The date and area saved here are the ones the doctor report screen
                        // reads. The area comes from the areaID preference, not from the report
                        // extras.
                        MargApp.getInstance().savePreferences("SelectedAreaIdDoctor", MargApp.getInstance().getPreferences("areaID", ""));

                        // rbdiv is checked before rgadditional; when neither is set, an empty
                        // string is stored so that an older choice does not carry over.
                        if(rbdiv){
                            MargApp.getInstance().savePreferences("SelectedDivertOrAdditionalDoctor", "Divert");
                        }else if(rgadditional){
                            MargApp.getInstance().savePreferences("SelectedDivertOrAdditionalDoctor", "Additional");
                        }else{
                            MargApp.getInstance().savePreferences("SelectedDivertOrAdditionalDoctor", "");
                        }
                    }
                } catch (Exception e) {

                    // A failure after the upload started is only printed. The result, possibly
                    // null, still reaches onPostExecute.
                    e.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return combineDataSet_result;
        }

        @Override
        protected void onPostExecute(CombineDataSet mCombine_set) {
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }

            // The "400" check comes first, so that company sees only the not-allowed dialog. For
            // other companies a null result just closes the progress dialog and shows nothing.
            if(CompanyID.equalsIgnoreCase("400")) {
                SweetAlertDialog pDialog = new SweetAlertDialog(UpdateManagerLocationDialogActivity.this, SweetAlertDialog.WARNING_TYPE);
                pDialog.setContentText("You are not allowed to upload DCR")
                        .setConfirmText("Ok")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {

                                sDialog.dismissWithAnimation();

                            }
                        })
                        .show();
                return;
            }
            if (mCombine_set != null) {
                String msg = mCombine_set.getMessage();
                // On success the server message is shown, and its OK button leads through
                // onBackPressed to the doctor report screen. The area pair below is saved while
                // the dialog is open.
                if (mCombine_set.getStatus().equalsIgnoreCase("Sucess")) {

                    new AlertDialog.Builder(UpdateManagerLocationDialogActivity.this)
                            .setMessage(msg)

                            .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    onBackPressed();
                                }
                            })

                            .create()
                            .show();

                    String fromAreaID = FromAreaID;
                    String toAreaID = ToAreaID;

                    try {
                        // Every tbl_DcrInformation row for this manager and the doctor form gets
                        // the new from and to areas. If no row exists, one is inserted, so the
                        // next doctor report can start from the same areas.
                        String query = "SELECT _id,fromAreaID,toAreaID FROM tbl_DcrInformation WHERE userID=" +  sqlLiteral(managerID) + " AND type='Manager' AND formType='ManagerDoctorDCR'";
                        final Cursor SelSbm = MargApp.getInstance().getDataBase().getAll(query);
                        if (SelSbm.moveToFirst()) {
                            do {
                                try {
                                    String str = SelSbm.getString(0);
                                    ContentValues values = new ContentValues();
                                    values.put("fromAreaID", fromAreaID);
                                    values.put("toAreaID", toAreaID);
                                    MargApp.getInstance().getDataBase().update("tbl_DcrInformation", values, "_id", sqlLiteral(str), "sd", true);

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            } while (SelSbm.moveToNext());
                        } else {
                            try {
                                ContentValues values = new ContentValues();
                                values.put("userID", managerID);
                                values.put("type", "Manager");
                                values.put("fromAreaID", fromAreaID);
                                values.put("toAreaID", toAreaID);
                                values.put("formType", "ManagerDoctorDCR");
                                MargApp.getInstance().getDataBase().insert("tbl_DcrInformation", values);

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        SelSbm.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    // A non-success status also shows the server message, and OK again returns to
                    // the report screen.
                    new AlertDialog.Builder(UpdateManagerLocationDialogActivity.this)
                            .setMessage(msg)

                            .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    onBackPressed();
                                }
                            })

                            .create()
                            .show();
                }
            }
        }
    }

    /**
     * Uploads the chemist visit report from the intent extras. Compared with the doctor task, it
     * builds a track address from dcr_address and the coordinates, writes the detail row with the
     * chemist id, and uploads through uploadChemistNew with "1" as the seventh argument. On a
     * "Success" status, matched case-insensitively, it stores the report in the chemist sync
     * table.
     */
    private class saveChemistDCR extends AsyncTask<String, String, CombineDataSet> {
        String CompanyID, DCRDate, Remark, MRId, ToAreaID, FromAreaID, address, order, value, radQtnRate, rbtnPOB;
        String IsPOBEntryDetails, rbtnProduct, rptDirectProductArray, rptDirectQtyArray, rptDirectAmountArray, LumsumProductIDArray, LumsumAmount;
        String GiftIssueSample, distributeProdIdArray, distributeProdQtyArray, giftProdIdArray, giftProdQtyArray, POBCod, POBCredit;
        String chemist_id,managerID,chemist_name;
        String status;
        String fromAreaPosition, toAreaPosition;
        boolean selectall_MR;
        String mServerResponse = "No";
        String geofencing_remark = "";

        @Override
        protected void onPreExecute() {
            // Replaces the shared dialog with a submit progress dialog, which onPostExecute
            // dismisses.
            mSweetAlertDialog = new SweetAlertDialog(UpdateManagerLocationDialogActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Submitting wait..");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(String... Params) {
            CombineDataSet combineDataSet= null;
            String rptDirectProduct_Array = "", rptDirectQty_Array = "", rptDirectAmount_Array = "";
            ContentValues values;


            try {
                values = new ContentValues();

                // If reading the extras or building the row fails, the catch returns null before
                // any database write or upload, and mServerResponse stays "No".
                Bundle bundle = getIntent().getExtras();

                geofencing_remark = bundle.getString("geofencing_remark");

                CompanyID = bundle.getString("CompanyID");
                DCRDate = bundle.getString("DCRDate");
                IsPOBEntryDetails = bundle.getString("IsPOBEntryDetails");
                rbtnPOB = bundle.getString("rbtnPOB");
                rbtnProduct = bundle.getString("rbtnProduct");
                rptDirectProductArray = bundle.getString("rptDirectProductArray");
                rptDirectQtyArray = bundle.getString("rptDirectQtyArray");
                rptDirectAmountArray = bundle.getString("rptDirectAmountArray");
                LumsumProductIDArray = bundle.getString("LumsumProductIDArray");
                LumsumAmount = bundle.getString("LumsumAmount");
                FromAreaID = bundle.getString("fromAreaID");
                ToAreaID = bundle.getString("toAreaID");
                chemist_id = bundle.getString("chemist_id");
                MRId = bundle.getString("MRId");
                order = bundle.getString("order");
                value = bundle.getString("value");
                chemist_name = bundle.getString("chemist_name");
                radQtnRate = bundle.getString("radQtnRate");
                status = bundle.getString("status");
                fromAreaPosition = bundle.getString("fromAreaPosition");
                toAreaPosition = bundle.getString("toAreaPosition");
                managerID= bundle.getString("managerID");
                GiftIssueSample = bundle.getString("GiftIssueSample");
                distributeProdIdArray = bundle.getString("distributeProdIdArray");
                distributeProdQtyArray = bundle.getString("distributeProdQtyArray");
                giftProdIdArray = bundle.getString("giftProdIdArray");
                giftProdQtyArray = bundle.getString("giftProdQtyArray");
                Remark=bundle.getString("Remark");
                POBCod=bundle.getString("POBCod");
                POBCredit=bundle.getString("POBCredit");

                values.put("_CompanyID", CompanyID);
                values.put("_DCRDate", DCRDate);
                values.put("_IsPOBEntryDetails", IsPOBEntryDetails);
                values.put("_rbtnPOB", rbtnPOB);
                values.put("_rbtnProduct", rbtnProduct);
                values.put("_POBCod", POBCod);
                values.put("_POBCredit", POBCredit);


                // Same rule as the doctor task: the direct lists are stored and uploaded only for
                // rbtnPOB "0", and the lump-sum fields are stored only for "1".
                if (rbtnPOB.equalsIgnoreCase("0")) {
                    rptDirectProduct_Array = rptDirectProductArray != null ? rptDirectProductArray : "";
                    rptDirectQty_Array = rptDirectQtyArray != null ? rptDirectQtyArray : "";
                    rptDirectAmount_Array = rptDirectAmountArray != null ? rptDirectAmountArray : "";

                    values.put("_rptDirectProductArray", rptDirectProduct_Array);
                    values.put("_rptDirectQtyArray", rptDirectQty_Array);
                    values.put("_rptDirectAmountArray", rptDirectAmount_Array);
                } else {
                    if (rbtnPOB.equalsIgnoreCase("1")) {
                        values.put("_LumsumProductIDArray", Utils.ConvertNull(LumsumProductIDArray));
                        values.put("_LumsumAmount", LumsumAmount);
                    }
                }

                // The track address is dcr_address, mLat and mLng joined with "|", for example
                // "Main St|12.9|77.6". It is both stored and uploaded.
                address = dcr_address;
                address = address + "|" + mLat + "|" + mLng;

                values.put("_TrackAddress", address);
                values.put("_fromAreaID", FromAreaID);
                values.put("_toAreaID", ToAreaID);
                values.put("_chemistId", chemist_id);
                values.put("_MRId", MRId);
                values.put("_order", order);
                values.put("_value", value);
                values.put("_chemistName", chemist_name);
                values.put("_radQtnRate", radQtnRate);
                // The stored row starts with status "0"; the success path changes it to "1" before
                // inserting.
                values.put("_status", "0");

                // The area positions are saved only after every extra was read without error.
                MargApp.getInstance().savePreferences("fromAreaPosition", fromAreaPosition);
                MargApp.getInstance().savePreferences("toAreaPosition", toAreaPosition);

            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }


            try {
                String CurrentDate = DCRDate;
                String str[] = CurrentDate.split("/");
                // A date without a month part skips the insert
                String mnth = str[1];

                ContentValues values1 = new ContentValues();
                // The pending detail row uses the chemist id and is written before the upload,
                // whatever its outcome.
                values1.put("_DCSID", chemist_id);
                values1.put("_Date", DCRDate);
                values1.put("_Status", "0");
                values1.put("_Type", "1");
                MargApp.getInstance().getDataBase().insert("tbl_MgrDCRDCRDetails", values1);
            } catch (Exception ex) {

                ex.printStackTrace();
            }

            try {
                // Company "400" stops before the upload; onPostExecute turns this into the
                // not-allowed dialog.
                if (CompanyID.equalsIgnoreCase("400"))
                    return null;

                String currentServerTime = Utils.convertDateServer(MargApp.getInstance().getPreferences("currentServerTime",""));
                String managerId_session = managerID + "|1|" + currentServerTime;
                // This task passes "1" as the seventh argument; the stockist task passes "0" to
                // the same call. The session value is built from the server time saved earlier in
                // the chain.
                combineDataSet=WebServicesManager.uploadChemistNew(CompanyID, managerId_session, DCRDate, address,FromAreaID, ToAreaID, "1", chemist_id, order, value, Remark, GiftIssueSample, distributeProdIdArray, distributeProdQtyArray, giftProdIdArray, giftProdQtyArray,
                        IsPOBEntryDetails, rbtnPOB,rbtnProduct, radQtnRate, rptDirectProduct_Array, rptDirectQty_Array, rptDirectAmount_Array, LumsumProductIDArray, LumsumAmount,POBCod, POBCredit, geofencing_remark,mLat,mLng);

                if (combineDataSet == null) {
                    mServerResponse = "No";
                    return combineDataSet;
                }
                mServerResponse = "Yes";
                // On success the row is stored with status "1" and the session value, and the
                // chemist calendar date and area preferences are updated.
                if (combineDataSet.getStatus().equalsIgnoreCase("Success")) {
                    values.put("_status", "1");
                    values.put("_MgrID", managerId_session);
                    MargApp.getInstance().getDataBase().insert("tbl_MgrchemistDcrLocalSync", values);
                    // Save selected date to pref
                    MargApp.getInstance().savePreferences("SelectedCalDateChemist", DCRDate);
                    MargApp.getInstance().savePreferences("SelectedAreaIdChemist", MargApp.getInstance().getPreferences("areaID", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return combineDataSet;
        }

        @Override
        protected void onPostExecute(CombineDataSet mCombine_set) {

            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }

            // For company id "400", doInBackground returns before setting mServerResponse, so that
            // id is let through to the not-allowed dialog below.
            if (mServerResponse.equalsIgnoreCase("No") && !"400".equalsIgnoreCase(CompanyID)) {
                SweetAlertDialog pDialog = new SweetAlertDialog(UpdateManagerLocationDialogActivity.this, SweetAlertDialog.ERROR_TYPE);

                pDialog.setTitleText("Failed")
                        .setContentText("Server is not reponding / Internet connectivity Issue")
                        .show();
                return;
            }

            if(CompanyID.equalsIgnoreCase("400")) {
                SweetAlertDialog pDialog = new SweetAlertDialog(UpdateManagerLocationDialogActivity.this, SweetAlertDialog.WARNING_TYPE);
                pDialog.setContentText("You are not allowed to upload the DCR")
                        .setConfirmText("Ok")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {

                                sDialog.dismissWithAnimation();

                            }
                        })
                        .show();
                return;
            }
            // A non-null result always has a message to show. Success first records the area pair,
            // then shows the message.
            if (mCombine_set != null) {
                try {
                    String msg = mCombine_set.getMessage().toString();
                    if (mCombine_set.getStatus().equalsIgnoreCase("Success")) {


                        String fromAreaID = FromAreaID;
                        String toAreaID = ToAreaID;

                        try {
                            // Every tbl_DcrInformation row for this manager and the chemist form
                            // gets the new areas; if no row exists, one is inserted.
                            String query = "SELECT _id,fromAreaID,toAreaID FROM tbl_DcrInformation WHERE userID=" + sqlLiteral(managerID) + " AND type='Manager' AND formType='ManagerChemistDCR'";
                            final Cursor SelSbm = MargApp.getInstance().getDataBase().getAll(query);
                            if (SelSbm.moveToFirst()) {
                                do {
                                    try {
                                        String str = SelSbm.getString(0);
                                        ContentValues values = new ContentValues();
                                        values.put("fromAreaID", fromAreaID);
                                        values.put("toAreaID", toAreaID);
                                        MargApp.getInstance().getDataBase().update("tbl_DcrInformation", values, "_id", sqlLiteral(str), "sd", true);

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                } while (SelSbm.moveToNext());
                            } else {
                                try {
                                    ContentValues values = new ContentValues();
                                    values.put("userID", managerID);
                                    values.put("type", "Manager");
                                    values.put("fromAreaID", fromAreaID);
                                    values.put("toAreaID", toAreaID);
                                    values.put("formType", "ManagerChemistDCR");
                                    MargApp.getInstance().getDataBase().insert("tbl_DcrInformation", values);

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            SelSbm.close();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        if(selectall_MR) MargApp.getInstance().savePreferences("isAllCheck", "t");

                        // OK leads through onBackPressed, which opens the chemist report screen
                        // because chemist_name_dcr was non-null when this task started.
                        new AlertDialog.Builder(UpdateManagerLocationDialogActivity.this)
                                .setMessage(msg)

                                .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        onBackPressed();

                                    }
                                })

                                .create()
                                .show();
                    } else {

                        // A server failure message also leads back through onBackPressed once OK
                        // is pressed.
                        if(selectall_MR) MargApp.getInstance().savePreferences("isAllCheck", "t");

                        new AlertDialog.Builder(UpdateManagerLocationDialogActivity.this)
                                .setMessage(msg)

                                .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        onBackPressed();
                                    }
                                })

                                .create()
                                .show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * When the screen belongs to a report flow, back opens that flow's report screen as the only
     * activity of a fresh task (NEW_TASK with CLEAR_TASK), passes fromWhere "Menu", and closes
     * this one. The checks go doctor, chemist, stockist, so the first non-null name extra decides.
     * Without any name extra, normal back applies. The report tasks' OK buttons call this as well.
     */
    @Override
    public void onBackPressed() {
        if (doctor_name_dcr != null) {
            Intent intent = new Intent(UpdateManagerLocationDialogActivity.this, ManagerDoctorDCRActivity.class);
            intent.putExtra("fromWhere", "Menu");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else if (chemist_name_dcr != null) {
            Intent intent = new Intent(UpdateManagerLocationDialogActivity.this, ManagerChemistDCRActivity.class);
            intent.putExtra("fromWhere", "Menu");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else if (stockist_name_dcr != null) {
            Intent intent = new Intent(UpdateManagerLocationDialogActivity.this, ManagerStockistDCR.class);
            intent.putExtra("fromWhere", "Menu");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Works like saveChemistDCR for stockists. It reads the same extras under stockist keys,
     * builds the same track address and detail row, uploads through uploadChemistNew with "0" as
     * the seventh argument, and stores successes in tbl_MgrstockistDcrLocalSync1. The stockist id
     * and name go into the _chemistId and _chemistName columns of that row.
     */
    private class saveStockistDCR extends AsyncTask<String, String, CombineDataSet> {
        String CompanyID, DCRDate, Remark, MRId, ToAreaID, FromAreaID, address, order, value, radQtnRate, rbtnPOB;
        String IsPOBEntryDetails, rbtnProduct, rptDirectProductArray, rptDirectQtyArray, rptDirectAmountArray, LumsumProductIDArray, LumsumAmount;
        String GiftIssueSample, distributeProdIdArray, distributeProdQtyArray, giftProdIdArray, giftProdQtyArray, POBCod, POBCredit;
        String stockist_id,managerID,stockist_name;
        String status;
        String fromAreaPosition, toAreaPosition;
        boolean selectall_MR;
        String mServerResponse = "No";
        String geofencing_remark = "";

        @Override
        protected void onPreExecute() {
            // Replaces the shared dialog with a submit progress dialog, which onPostExecute
            // dismisses.
            mSweetAlertDialog = new SweetAlertDialog(UpdateManagerLocationDialogActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Submitting wait..");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(String... Params) {
            CombineDataSet combineDataSet= null;
            String rptDirectProduct_Array = "", rptDirectQty_Array = "", rptDirectAmount_Array = "";
            ContentValues values;


            try {
                values = new ContentValues();

                // If reading the extras fails, the catch returns null before any write and
                // mServerResponse stays "No".
                Bundle bundle = getIntent().getExtras();

                geofencing_remark = bundle.getString("geofencing_remark");

                CompanyID = bundle.getString("CompanyID");
                DCRDate = bundle.getString("DCRDate");
                IsPOBEntryDetails = bundle.getString("IsPOBEntryDetails");
                rbtnPOB = bundle.getString("rbtnPOB");
                rbtnProduct = bundle.getString("rbtnProduct");
                rptDirectProductArray = bundle.getString("rptDirectProductArray");
                rptDirectQtyArray = bundle.getString("rptDirectQtyArray");
                rptDirectAmountArray = bundle.getString("rptDirectAmountArray");
                LumsumProductIDArray = bundle.getString("LumsumProductIDArray");
                LumsumAmount = bundle.getString("LumsumAmount");
                FromAreaID = bundle.getString("fromAreaID");
                ToAreaID = bundle.getString("toAreaID");
                stockist_id = bundle.getString("stockist_id");
                MRId = bundle.getString("MRId");
                order = bundle.getString("order");
                value = bundle.getString("value");
                stockist_name = bundle.getString("stockist_name");
                radQtnRate = bundle.getString("radQtnRate");
                status = bundle.getString("status");
                fromAreaPosition = bundle.getString("fromAreaPosition");
                toAreaPosition = bundle.getString("toAreaPosition");
                managerID= bundle.getString("managerID");
                GiftIssueSample = bundle.getString("GiftIssueSample");
                distributeProdIdArray = bundle.getString("distributeProdIdArray");
                distributeProdQtyArray = bundle.getString("distributeProdQtyArray");
                giftProdIdArray = bundle.getString("giftProdIdArray");
                giftProdQtyArray = bundle.getString("giftProdQtyArray");
                Remark=bundle.getString("Remark");
                POBCod=bundle.getString("POBCod");
                POBCredit=bundle.getString("POBCredit");

                values.put("_CompanyID", CompanyID);
                values.put("_DCRDate", DCRDate);
                values.put("_IsPOBEntryDetails", IsPOBEntryDetails);
                values.put("_rbtnPOB", rbtnPOB);
                values.put("_rbtnProduct", rbtnProduct);
                values.put("_POBCod", POBCod);
                values.put("_POBCredit", POBCredit);

                // The direct lists are stored and uploaded only for rbtnPOB "0", and the lump-sum
                // fields are stored only for "1".
                if (rbtnPOB.equalsIgnoreCase("0")) {
                    rptDirectProduct_Array = rptDirectProductArray != null ? rptDirectProductArray : "";
                    rptDirectQty_Array = rptDirectQtyArray != null ? rptDirectQtyArray : "";
                    rptDirectAmount_Array = rptDirectAmountArray != null ? rptDirectAmountArray : "";

                    values.put("_rptDirectProductArray", rptDirectProduct_Array);
                    values.put("_rptDirectQtyArray", rptDirectQty_Array);
                    values.put("_rptDirectAmountArray", rptDirectAmount_Array);
                } else {
                    if (rbtnPOB.equalsIgnoreCase("1")) {
                        values.put("_LumsumProductIDArray", Utils.ConvertNull(LumsumProductIDArray));
                        values.put("_LumsumAmount", LumsumAmount);
                    }
                }

                // Same track address as the chemist task, for example "Main St|12.9|77.6".
                address = dcr_address;
                address = address + "|" + mLat + "|" + mLng;

                values.put("_TrackAddress", address);
                values.put("_fromAreaID", FromAreaID);
                values.put("_toAreaID", ToAreaID);
                // The stockist id and name are stored under the chemist column names of the
                // stockist sync row.
                values.put("_chemistId", stockist_id);
                values.put("_MRId", MRId);
                values.put("_order", order);
                values.put("_value", value);
                values.put("_chemistName", stockist_name);
                values.put("_radQtnRate", radQtnRate);
                values.put("_status", "0");

                MargApp.getInstance().savePreferences("fromAreaPosition", fromAreaPosition);
                MargApp.getInstance().savePreferences("toAreaPosition", toAreaPosition);

            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }


            try {
                String CurrentDate = DCRDate;
                String str[] = CurrentDate.split("/");
                // A date without a month part skips the insert
                String mnth = str[1];

                ContentValues values1 = new ContentValues();
                // The pending detail row uses the stockist id and is written before the upload.
                values1.put("_DCSID", stockist_id);
                values1.put("_Date", DCRDate);
                values1.put("_Status", "0");
                values1.put("_Type", "1");
                MargApp.getInstance().getDataBase().insert("tbl_MgrDCRDCRDetails", values1);
            } catch (Exception ex) {

                ex.printStackTrace();
            }

            try {
                if (CompanyID.equalsIgnoreCase("400"))
                    return null;

                String currentServerTime = Utils.convertDateServer(MargApp.getInstance().getPreferences("currentServerTime",""));
                String managerId_session = managerID + "|1|" + currentServerTime;
                // The "0" seventh argument is what tells this upload apart from the chemist one,
                // which passes "1" to the same call.
                combineDataSet=WebServicesManager.uploadChemistNew(CompanyID, managerId_session, DCRDate, address,FromAreaID, ToAreaID, "0", stockist_id, order, value, Remark, GiftIssueSample, distributeProdIdArray, distributeProdQtyArray, giftProdIdArray, giftProdQtyArray,
                        IsPOBEntryDetails, rbtnPOB,rbtnProduct, radQtnRate, rptDirectProduct_Array, rptDirectQty_Array, rptDirectAmount_Array, LumsumProductIDArray, LumsumAmount,POBCod, POBCredit, geofencing_remark,mLat,mLng);

                if (combineDataSet == null) {
                    mServerResponse = "No";
                    return combineDataSet;
                }
                mServerResponse = "Yes";
                // On a "Success" status, matched case-insensitively, the row is stored with status
                // "1" and the session value, and the stockist calendar preferences are updated.
                if (combineDataSet.getStatus().equalsIgnoreCase("Success")) {
                    values.put("_status", "1");
                    values.put("_MgrID", managerId_session);
                    MargApp.getInstance().getDataBase().insert("tbl_MgrstockistDcrLocalSync1", values);
                    // Save selected date to pref
                    MargApp.getInstance().savePreferences("SelectedCalDateStockist", DCRDate);
                    MargApp.getInstance().savePreferences("SelectedAreaIdStockist", MargApp.getInstance().getPreferences("areaID", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return combineDataSet;
        }

        @Override
        protected void onPostExecute(CombineDataSet mCombine_set) {

            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }

            // Same as the chemist task: a "400" company skips this failure dialog and gets the
            // not-allowed dialog below.
            if (mServerResponse.equalsIgnoreCase("No") && !"400".equalsIgnoreCase(CompanyID)) {
                SweetAlertDialog pDialog = new SweetAlertDialog(UpdateManagerLocationDialogActivity.this, SweetAlertDialog.ERROR_TYPE);

                pDialog.setTitleText("Failed")
                        .setContentText("Server is not reponding / Internet connectivity Issue")
                        .show();
                return;
            }

            // Company "400" reaches here with mServerResponse still "No" and sees only the
            // not-allowed dialog.
            if(CompanyID.equalsIgnoreCase("400")) {
                SweetAlertDialog pDialog = new SweetAlertDialog(UpdateManagerLocationDialogActivity.this, SweetAlertDialog.WARNING_TYPE);
                pDialog.setContentText("You are not allowed to upload the DCR")
                        .setConfirmText("Ok")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {

                                sDialog.dismissWithAnimation();

                            }
                        })
                        .show();
                return;
            }
            if (mCombine_set != null) {
                try {
                    String msg = mCombine_set.getMessage().toString();
                    if (mCombine_set.getStatus().equalsIgnoreCase("Success")) {


                        String fromAreaID = FromAreaID;
                        String toAreaID = ToAreaID;

                        try {
                            // Every tbl_DcrInformation row for this manager and the stockist form
                            // gets the new areas; if no row exists, one is inserted.
                            String query = "SELECT _id,fromAreaID,toAreaID FROM tbl_DcrInformation WHERE userID=" + sqlLiteral(managerID) + " AND type='Manager' AND formType='ManagerStockistDCR'";
                            final Cursor SelSbm = MargApp.getInstance().getDataBase().getAll(query);
                            if (SelSbm.moveToFirst()) {
                                do {
                                    try {
                                        String str = SelSbm.getString(0);
                                        ContentValues values = new ContentValues();
                                        values.put("fromAreaID", fromAreaID);
                                        values.put("toAreaID", toAreaID);
                                        MargApp.getInstance().getDataBase().update("tbl_DcrInformation", values, "_id", sqlLiteral(str), "sd", true);

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                } while (SelSbm.moveToNext());
                            } else {
                                try {
                                    ContentValues values = new ContentValues();
                                    values.put("userID", managerID);
                                    values.put("type", "Manager");
                                    values.put("fromAreaID", fromAreaID);
                                    values.put("toAreaID", toAreaID);
                                    values.put("formType", "ManagerStockistDCR");
                                    MargApp.getInstance().getDataBase().insert("tbl_DcrInformation", values);

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            SelSbm.close();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        if(selectall_MR) MargApp.getInstance().savePreferences("isAllCheck", "t");

                        // OK leads through onBackPressed, which opens the stockist report screen
                        // because stockist_name_dcr was non-null when this task started.
                        new AlertDialog.Builder(UpdateManagerLocationDialogActivity.this)
                                .setMessage(msg)

                                .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        onBackPressed();
                                    }
                                })

                                .create()
                                .show();
                    } else {

                        if(selectall_MR) MargApp.getInstance().savePreferences("isAllCheck", "t");

                        // A server failure message also returns through onBackPressed once OK is
                        // pressed.
                        new AlertDialog.Builder(UpdateManagerLocationDialogActivity.this)
                                .setMessage(msg)

                                .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        onBackPressed();
                                    }
                                })

                                .create()
                                .show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Stores the chosen entry's text. onClick reads it only when the button is pressed, so the
     * slot can be changed before or after picking a point.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        selectedAddress = parent.getItemAtPosition(position).toString();
    }

    /**
     * Nothing to reset: selectedAddress keeps its last value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
