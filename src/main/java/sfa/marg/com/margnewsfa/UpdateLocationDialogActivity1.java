package sfa.marg.com.margnewsfa;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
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

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import sfa.marg.LocationFinderCA;

/**
 * Location picker for the add screens. Started with a Bundle of "address", "lat" and "lng" (the
 * text "null" before the first fix); the user may tap the map or search a place. Update returns
 * "Latitude" and "Longitude" in the result, and the chosen address in the static mAddress.
 * UpdateLocationDialogActivity builds on it to send the location to the server.
 */
public class UpdateLocationDialogActivity1 extends AppCompatActivity implements
        OnMapReadyCallback,
        AdapterView.OnItemClickListener,
        View.OnClickListener,
        GoogleMap.OnMapClickListener {

    /**
     * The address last picked here (or the one passed in); the add screens read it on return.
     */
    public static String mAddress = "";
    AutoCompleteTextView actv_select_place;
    RelativeLayout rl_iv_back;
    Button btn_update;
    TextView tv_current_location;
    Spinner spinnerAddress;
    Marker marker;
    GoogleMap mMap;
    String mLat = "";
    String mLng = "";
    /**
     * Empty until a map tap or search finds an address; the passed address is used then.
     */
    String mSelectedPlaceAddress = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_location);
        Bundle bundle = getIntent().getExtras();
        mAddress = bundle.getString("address");
        mLat = bundle.getString("lat");
        mLng = bundle.getString("lng");

        tv_current_location = findViewById(R.id.tv_current_location);
        tv_current_location.setText(mAddress);
        actv_select_place = findViewById(R.id.actv_select_place);
        actv_select_place.setAdapter(new GooglePlacesAutocompleteAdapter(this, R.layout.list_item));
        actv_select_place.setOnItemClickListener(this);
        actv_select_place.setOnClickListener(this);
        btn_update = findViewById(R.id.btn_update);
        btn_update.setOnClickListener(this);
        rl_iv_back = findViewById(R.id.rl_iv_back);
        rl_iv_back.setOnClickListener(this);
        // The tracking-address choice belongs to UpdateLocationDialogActivity only.
        spinnerAddress = findViewById(R.id.spinnerAddress);
        spinnerAddress.setVisibility(View.GONE);

        // Before the first fix the caller sends "null"; the last known position is used then.
        if ("null".equals(mLat)) {
            LocationFinderCA gps = new LocationFinderCA(this);
            if (gps.canGetLocation()) {
                mLat = String.valueOf(gps.getLatitude());
                mLng = String.valueOf(gps.getLongitude());
            } else {
                gps.showSettingsAlert(this);
            }
        }
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setOnMapClickListener(this);
        // "null" or "" coordinates leave the map without a marker.
        try {
            locateMapLocation(mLat, mLng, mAddress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void locateMapLocation(String lat, String lng, String title) {
        if (marker != null) {
            marker.remove();
        }
        LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        marker = mMap.addMarker(new MarkerOptions().position(latLng).title(title));
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setCompassEnabled(true);
        mMap.getUiSettings().setMapToolbarEnabled(true);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14.0f));
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (marker != null) {
            marker.remove();
        }
        mSelectedPlaceAddress = getAddressFromLocation(latLng.latitude, latLng.longitude);
        mLat = String.valueOf(latLng.latitude);
        mLng = String.valueOf(latLng.longitude);
        marker = mMap.addMarker(new MarkerOptions().position(latLng).title(mSelectedPlaceAddress));
    }

    /**
     * The first address line at the point, or "" (and the label hidden) when none is found.
     */
    public String getAddressFromLocation(double latitude, double longitude) {
        String address = "";
        try {
            List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(latitude, longitude, 5);
            address = addresses.get(0).getAddressLine(0);
            tv_current_location.setVisibility(View.VISIBLE);
            tv_current_location.setText(address);
        } catch (Exception ex) {
            address = "";
            tv_current_location.setVisibility(View.GONE);
            ex.printStackTrace();
        }
        actv_select_place.setText("");
        return address;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String address = (String) adapterView.getItemAtPosition(position);
        actv_select_place.setText(address);
        tv_current_location.setText(address);
        tv_current_location.setVisibility(View.VISIBLE);
        // A suggestion that cannot be geocoded clears the coordinates, so Update reports that no
        // location is detected.
        try {
            Address location = new Geocoder(this).getFromLocationName(address, 5).get(0);
            mSelectedPlaceAddress = address;
            mLat = String.valueOf(location.getLatitude());
            mLng = String.valueOf(location.getLongitude());
            locateMapLocation(mLat, mLng, address);
        } catch (Exception ex) {
            ex.printStackTrace();
            mLat = "";
            mLng = "";
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(actv_select_place.getWindowToken(), 0);
    }

    /**
     * True when there are coordinates to use; otherwise says so.
     */
    boolean locationDetected() {
        if (mLat == null || mLng == null || mLat.equals("null") || mLat.isEmpty() || mLng.isEmpty()) {
            Toast.makeText(this, "Location is not detected", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * The picked address, or the one passed in when nothing was picked.
     */
    String placeAddress() {
        return mSelectedPlaceAddress.equals("") ? mAddress : mSelectedPlaceAddress;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_update:
                if (locationDetected()) {
                    mAddress = placeAddress();
                    Intent data = new Intent();
                    data.putExtra("Latitude", mLat);
                    data.putExtra("Longitude", mLng);
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            case R.id.rl_iv_back:
                finish();
                break;
            case R.id.actv_select_place:
                if (!actv_select_place.getText().toString().isEmpty()) actv_select_place.setText("");
                break;
        }
    }

    /**
     * Place suggestions for the search box, from AddDoctorActivity.autocomplete on the filter's
     * worker thread.
     */
    class GooglePlacesAutocompleteAdapter extends ArrayAdapter<String> implements Filterable {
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
            return resultList.get(index);
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    if (constraint != null) {
                        ArrayList<String> suggestions = AddDoctorActivity.autocomplete(constraint.toString());
                        filterResults.values = suggestions;
                        filterResults.count = suggestions != null ? suggestions.size() : 0;
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    if (constraint != null) {
                        resultList = (ArrayList<String>) results.values;
                    }
                    if (results != null && results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
        }
    }
}
