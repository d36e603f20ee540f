/*
 * Runs a form screen for adding, updating and listing doctor records, backed by the local database
 * and a set of web calls. onCreate reads the user, area, grade, specialization, product, degree
 * and relabel rows into parallel name and id lists, builds the spinners and multi-select pop-ups
 * from them, and starts location updates. Three tab buttons switch between a blank add form, an
 * update form (area spinner, then doctor spinner, then a server fetch that fills the fields), and
 * a list of rows kept in tbl_AddDoctor. Saves go through addDoctorSubmit (a local insert, or
 * submitDoctor then a local row) or through update_button and updateDoctor. The selected-id lists,
 * the joined id strings and mPosition are shared by these paths. mPosition decides whether a save
 * inserts a new row or rewrites an existing one.
 */
package sfa.marg.com.margnewsfa;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sfa.marg.Adapters.AddDoctorActivitySelectedAdapter;
import sfa.marg.Adapters.AddDoctorActivitySelectedAdapter1;
import sfa.marg.Adapters.AddDoctorActivitySelectedAdapter2;
import sfa.marg.Adapters.AddDoctorActivitySelectedAdapter3;
import sfa.marg.Adapters.ViewDoctorAdapter;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.ShowTP;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

/**
 * The activity is its own listener for the back strip, update_button, the radio groups, the date
 * and time pickers and the view-list rows. The spinners get their own anonymous listeners instead,
 * which replace the activity as listener.
 */
public class AddDoctorActivity extends AppCompatActivity implements
        AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener, DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener, AdapterView.OnItemClickListener, View.OnClickListener, ViewDoctorAdapter.IViewHolderClicks {

    /**
     * Area names in spinner order, copied from mAreaNameList so index i here matches the id at
     * index i in mAreaPositionList.
     */
    String[] mArea;
    Spinner spinner_area, spinner_doctor, spinner_grade;
    TextView tv_from, tv_to, tv_date, tv_text_doa, userFullName, cmpName, tv_degree, tv_specialization, tv_focus_product, tv_day, dcrName, add_doctor_strip;
    RadioGroup rg_category, rg_gender, rg_martial_status, rg_Status;
    RelativeLayout rl_doctor, rl_doa, rl_area, layoutLocation, rvEditStatus, rl_name;
    EditText et_input_name, et_mobile_number, et_email, et_address, et_remarks, et_other;
    RadioButton rb_male, rb_female, rb_married, rb_unmarried, rb_state, rb_specialization_wise, rb_active, rb_Inactive;
    DateFormat dateFormat;
    SimpleDateFormat timeFormat;
    Calendar calendar;
    TextView tv_leave, tv_date_dob, tv_latitude, tv_longitude, tv_focus, tvFrom, tv_d_latitude, tv_d_longitude;
    private Calendar mCalendar;
    /**
     * Set by the picker-opening methods before a dialog is shown, so the shared callbacks
     * onDateSet and onTimeSet know which field the result belongs to.
     */
    boolean mFrom, mTo, mDob, mDoa;
    private SimpleDateFormat mSimpleDateFormat;
    private Button update_button;
    /**
     * Built at save time as "name," per selected day, so it carries a trailing comma that each
     * save path trims before storing or sending, e.g. "Monday,Friday," becomes "Monday,Friday".
     */
    String mDays = "";
    String val;
    ImageView image;
    ScrollView sv_doctor;
    RecyclerView lvDoctorStatus;
    LinearLayout ll1_focus_product, ll_back;
    Button btn_adddcr, btn_updatedcr, btn_viewdcr, submit_button;


    /**
     * Static, so it outlives this activity. onCreate clears it and adds the eight day names each
     * time, so repeated visits do not keep appending; clearData also empties it on the exit paths.
     */
    public static ArrayList<String> day_list = new ArrayList<>();
    /**
     * Index 0 is "All Days" and indexes 1 to 7 run Sunday to Saturday. This order is what day_list
     * holds and what addDcr maps stored day names back onto.
     */
    String mDay[] = {"All Days", "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    private GoogleApiClient googleApiClient;
    private boolean expanded;
    private PopupWindow pw;
    private LocationRequest locationRequest;
    private FusedLocationProviderApi locationProvider = LocationServices.FusedLocationApi;
    /**
     * Null until MyLocationListener receives its first fix. selectType turns them into text with
     * String.valueOf, which yields "null" while no fix has arrived.
     */
    private Double myLatitude;
    private Double myLongitude;
    /**
     * Last reverse-geocoded address line from MyLocationListener, handed to the location picker as
     * its starting address.
     */
    String mCurrentAddress = "";

    private static final String TAG = "TAG";


    List<String> list = new ArrayList<String>();
    List<String> specialization_list = new ArrayList<String>();
    List<String> focus_product_list = new ArrayList<String>();
    /**
     * Request codes matched in onActivityResult: 1 for place autocomplete, 199 for the
     * location-settings resolution started in enableLoc, and 2 for the location picker.
     */
    int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;
    static final int REQUEST_LOCATION = 199;
    static final int PICK_LAT_LNG_REQUEST = 2;
    boolean mGpsChecked = false;
    /**
     * Set by a successful PICK_LAT_LNG_REQUEST result or by loading a kept doctor in addDcr. While
     * it is false, the save paths fall back to "0" coordinates.
     */
    boolean mLatLong = false;
    /**
     * Kept as fields, so when a geocoding lookup in getLocationFromAddress throws, the method
     * returns the coordinates from the previous successful lookup.
     */
    String latText = "";
    String lngText = "";
    private static final String LOG_TAG = "LOG_TAG";
    /**
     * Joined in autocomplete with the key, a country filter and the encoded input to form the
     * Places autocomplete request URL.
     */
    private static final String PLACES_API_BASE = "https://maps.googleapis.com/maps/api/place";
    private static final String TYPE_AUTOCOMPLETE = "/autocomplete";
    private static final String OUT_JSON = "/json";
    private static final String API_KEY = "YOUR_PLACES_API_KEY";

    /**
     * Parallel lists: the name at index i and the id at index i come from the same database row.
     * Spinners and pop-ups show names, while saves and web calls carry ids.
     */
    public ArrayList<String> mAreaNameList = new ArrayList<>();
    public ArrayList<String> mAreaPositionList = new ArrayList<>();
    public ArrayList<String> mGradeNameList = new ArrayList<>();
    public ArrayList<String> mGradePositionList = new ArrayList<>();
    public ArrayList<String> mSpecializationNameList = new ArrayList<>();
    public ArrayList<String> mSpecializationPositionList = new ArrayList<>();
    public ArrayList<String> mDegreeNameList = new ArrayList<>();
    public ArrayList<String> mDegreePositionList = new ArrayList<>();
    public ArrayList<String> mProductNameList = new ArrayList<>();
    public ArrayList<String> mProductPositionList = new ArrayList<>();
    /**
     * Read from the first row of tbl_UserDtl in onCreate and sent with every submitDoctor call.
     * They stay empty strings if that table has no row.
     */
    String mUserId = "", mCompanyId = "";
    /**
     * Codes written by onCheckedChanged: martial_status "1" married or "0" unmarried,
     * gender_status "1" male or "0" female, edit_status "0" active or "1" inactive. The defaults
     * match the married, male and active choices.
     */
    String mAreaPosition = "", mGradePosition = "", AM_PM = "", mDegreePositions = "",
            mSpecializationPositions = "", mProductPositions = "", mAnniversaryDay = "", martial_status = "1",
            gender_status = "1", edit_status = "0";
    /**
     * 1 when the rb_state choice is on, which shows the focus-product picker and makes it
     * required. 0 for the specialization-wise choice, where focus products are neither checked nor
     * stored.
     */
    int state_status = 1;
    /**
     * Counters used only inside addDcr to build the "name & n more" labels. Each is reset to 0
     * right after its label is set, so the next load starts again from zero.
     */
    private int selectedCount1, selectedCount2, selectedCount3, selectedCount4;
    /**
     * 0 means the next save inserts a new tbl_AddDoctor row. Any other value is the _id of the row
     * that the save rewrites, and each path that uses a nonzero value sets it back to 0.
     */
    public int mPosition;
    /**
     * Ids (names for the day list) chosen in the multi-select pop-ups. They are joined into the
     * comma strings at save time, refilled by addDcr, and emptied by clearData.
     */
    public ArrayList<String> mDegreeSelectedPositions = new ArrayList<>();
    public ArrayList<String> mSpecializationSelectedPositions = new ArrayList<>();
    public ArrayList<String> mFocusProductsSelectedPositions = new ArrayList<>();
    public ArrayList<String> mDaysSelectedNames = new ArrayList<>();
    /**
     * One flag per option in each pop-up. The loader methods recreate checkSelected1 to
     * checkSelected4 at the option count, and addDcr rebuilds them to mark the options stored in a
     * kept row.
     */
    public boolean checkSelected[],checkSelected1[],checkSelected2[],checkSelected3[],checkSelected4[];
    SweetAlertDialog mSweetAlertDialog;
    /**
     * Display labels from tbl_dynamicLevel that replace the words for area and doctor in the
     * button and header texts. When several rows match, the last row read wins.
     */
    String mDynamicArea = "", mDynamicDoctor = "";
    /**
     * Rows of tbl_AddDoctor in the order the table is read. Adapter position i is this list's
     * index i, which onItemCLick uses to look up status.
     */
    ArrayList<ShowTP> submitArray = new ArrayList<>();
    ArrayList<DoctorName> doctorNameList = new ArrayList<>();
    ViewDoctorAdapter adapter = null;
    /**
     * The doctor picked in the update-mode spinner. getUpdatedoctor fetches by doctorId, and
     * updateDoctor sends both values.
     */
    private String doctor_name = "";
    private String doctorId = "";
    /**
     * mLocListener always holds the listener currently registered with locManager, so
     * doSomethingOnNetworkChange and onDestroy can remove the right one.
     */
    LocationManager locManager;
    private LocationListener mLocListener;
    /**
     * One tbl_AddDoctor row copied out by initializeData as raw stored strings. AgainSubmitDoctor
     * sends them as they are, and addDcr pushes them back into the form.
     */
    String name, gender, mobile, email, maritalStatus, doa, dob, address, grade, degree, specialization, focusProducts,
            remarks, others, latitude, longitude, fromDate, toDate, days, status, currentDate, area;


    /**
     * Order matters here: the lookup lists and the mArea and mGrade arrays, plus both relabel
     * strings, must be filled before initializeAll, because that method builds adapters and button
     * texts from them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The GPS check runs before the layout is set. Declining the dialog leaves the form
        // usable, and location updates are still requested below.
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();

        }

        setContentView(R.layout.activity_add_doctor);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        calendar = Calendar.getInstance();
        dateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
        timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

        try {
            // Each table is read in its own try block, so a failing query leaves that list empty
            // or partly filled while the other lists still load.
            Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT UserID,CompanyID FROM tbl_UserDtl");
            if (c.moveToFirst()) {
                mUserId = c.getString(0);
                mCompanyId = c.getString(1);
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Sorted case-insensitively, so the spinner shows areas alphabetically. Names and ids
            // are added together, which keeps the two lists aligned.
            Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT AreaID,AreaName FROM tbl_Arealist ORDER BY AreaName COLLATE NOCASE ASC");
            if (c.moveToFirst()) {
                do {
                    mAreaNameList.add(c.getString(1));
                    mAreaPositionList.add(c.getString(0));
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT GradeID,GradeName FROM tbl_grade");
            if (c.moveToFirst()) {
                do {
                    mGradeNameList.add(c.getString(1));
                    mGradePositionList.add(c.getString(0));
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // This catch and the next two are empty, so a failure here leaves only the rows read
            // before the exception, with no log.
            Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT SpecializationID,SpecializationName FROM tbl_specialization");
            if (c.moveToFirst()) {
                do {
                    mSpecializationNameList.add(c.getString(1));
                    mSpecializationPositionList.add(c.getString(0));
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {

        }

        try {
            Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT Productrangeid,productrangename FROM tbl_Product");
            if (c.moveToFirst()) {
                do {
                    mProductNameList.add(c.getString(1));
                    mProductPositionList.add(c.getString(0));
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {

        }

        try {
            Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT DegreeID,DegreeName FROM tbl_degree");
            if (c.moveToFirst()) {
                do {
                    mDegreeNameList.add(c.getString(1));
                    mDegreePositionList.add(c.getString(0));
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {

        }

        // Copies of the names taken before any pop-up runs. Later clearData calls empty the source
        // lists but not these copies.
        list.addAll(mDegreeNameList);
        specialization_list.addAll(mSpecializationNameList);
        focus_product_list.addAll(mProductNameList);

        // ArrayAdapter needs an array or list at construction time, so the names are copied into a
        // fixed array sized to the row count. With no areas it is an empty array and the spinner
        // shows nothing.
        mArea = new String[mAreaNameList.size()];
        for (int i = 0; i < mArea.length; i++) {
            mArea[i] = mAreaNameList.get(i);
        }
        // Each call recreates the matching checkSelected array at the list's size and wires the
        // title and the layout to open that pop-up. The lists must be complete by this point.
        setDegreeList(mDegreeNameList);
        setSpecializationList(mSpecializationNameList);
        setFocusProductsList(mProductNameList);


        // Built before initializeAll, which hands this array to the grade spinner adapter.
        mGrade = new String[mGradeNameList.size()];
        for (int i = 0; i < mGrade.length; i++) {
            mGrade[i] = mGradeNameList.get(i);
        }

        // Refills the static day_list, which outlives this activity, so visits do not keep appending.
        day_list.clear();
        // The days list comes from the fixed mDay array rather than the database, so it always
        // holds exactly eight entries after this loop.
        for (int i = 0; i < mDay.length; i++) {
            day_list.add(mDay[i]);
        }
        setDaysList(day_list);

        // Only the last matching row is kept. If no row matches, the label stays empty and the
        // buttons read just "ADD ", "UPDATE " and "VIEW ".
        Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT ChangedLabelName FROM tbl_dynamicLevel WHERE Label='Area'");

        if (cursor.moveToFirst()) {
            do {
                mDynamicArea = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        cursor.close();

        Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("SELECT ChangedLabelName FROM tbl_dynamicLevel WHERE Label='Doctor'");

        if (cursor1.moveToFirst()) {
            do {
                mDynamicDoctor = cursor1.getString(0);
            } while (cursor1.moveToNext());
        }
        cursor1.close();

        // Binds the views and wires the listeners. It must come after the relabel strings are set,
        // because it writes them into the button and header texts.
        initializeAll();

        locManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        LocationListener locListener = new MyLocationListener();
        mLocListener = locListener;
        // Only when neither fine nor coarse location is granted does this return without starting
        // updates. No permission request is made here, so updates start only if permission was
        // granted earlier.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        // The network provider is used while internet is reachable and GPS otherwise. A zero
        // minimum time and a zero minimum distance mean every fix is delivered.
        // doSomethingOnNetworkChange applies the same rule later.
        if (Utils.haveInternet(AddDoctorActivity.this))
            locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locListener);
        else
            locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locListener);

    }

    /**
     * Non-cancelable prompt shown when the GPS provider is off. The positive button opens the
     * system location settings, and the negative button only closes the prompt.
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

    /**
     * Handles only the back strip and update_button. The tab buttons and the pickers have their
     * own listeners.
     */
    @Override
    public void onClick(View view) {

        int id = view.getId();

        // Empties the shared lists before leaving. The NEW_TASK and CLEAR_TASK flags start
        // UtilityActivity on a fresh task, so this screen is not left in the back stack.
        if (id == R.id.ll_back) {

            clearData();

            Intent i = new Intent(AddDoctorActivity.this, UtilityActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
        }

        // Checks run in a fixed order and stop at the first failure: name, address, degree,
        // specialization, then focus products (only when state_status is 1), then mobile, then
        // email. Degree and the other pickers count as empty while their label still reads
        // "Select".
        if (id == R.id.update_button) {

            if (et_input_name.getText().toString().equalsIgnoreCase("")) {
                et_input_name.setError("Fill name !");
                et_input_name.requestFocus(View.FOCUS_BACKWARD);
            } else if (et_address.getText().toString().equalsIgnoreCase("")) {
                et_address.setError("Fill Address !");
                et_address.requestFocus(View.FOCUS_BACKWARD);

            } else if (tv_degree.getText().toString().equalsIgnoreCase("Select")) {
                Toast.makeText(AddDoctorActivity.this, "Please Select the Degree", Toast.LENGTH_LONG).show();
            } else if (tv_specialization.getText().toString().equalsIgnoreCase("Select")) {
                Toast.makeText(AddDoctorActivity.this, "Please Select the Specialization", Toast.LENGTH_LONG).show();

            } else if (state_status == 1 && tv_focus_product.getText().toString().equalsIgnoreCase("Select")) {
                Toast.makeText(getApplicationContext(), "Please select the focus products", Toast.LENGTH_LONG).show();

            } else if (!et_mobile_number.getText().toString().equalsIgnoreCase("")
                    && (!et_mobile_number.getText().toString().matches(".*\\d+.*") || (et_mobile_number.getText().toString().length() < 10))) {

                et_mobile_number.requestFocus(View.FOCUS_BACKWARD);
                et_mobile_number.setError("Invalid phone!");
                et_address.setError(null);

            } else if (!et_email.getText().toString().equalsIgnoreCase("")
                    && !validateEmail(et_email.getText().toString())) {

                et_email.requestFocus(View.FOCUS_BACKWARD);
                et_email.setError("Invalid email!");
                et_mobile_number.setError(null);

            } else {

                // The anniversary is taken from the date field and then blanked for unmarried
                // doctors, so a date left over from an earlier choice is not sent.
                mAnniversaryDay = tv_date.getText().toString();

                if (martial_status.equalsIgnoreCase("0")) {
                    mAnniversaryDay = "";

                }

                if (state_status == 0) {

                    mProductPositions = "";

                }

                // Each selected id is followed by a comma, for example ids "3" and "7" give
                // "3,7,". updateDoctor removes the last character in doInBackground, which leaves
                // "3,7".
                mDegreePositions = "";
                for (int g = 0; g < mDegreeSelectedPositions.size(); g++) {
                    mDegreePositions = mDegreePositions + mDegreeSelectedPositions.get(g) + ",";
                }


                mSpecializationPositions = "";
                for (int f = 0; f < mSpecializationSelectedPositions.size(); f++) {
                    mSpecializationPositions = mSpecializationPositions + mSpecializationSelectedPositions.get(f) + ",";
                }

                mProductPositions = "";
                for (int h = 0; h < mFocusProductsSelectedPositions.size(); h++) {
                    mProductPositions = mProductPositions + mFocusProductsSelectedPositions.get(h) + ",";
                }


                mDays = "";

                for (int j = 0; j < mDaysSelectedNames.size(); j++) {
                    mDays = mDays + mDaysSelectedNames.get(j) + ",";
                }

                // Validation has passed and all four joined strings end with a comma here, which
                // is the form updateDoctor expects.
                new updateDoctor().execute();
            }
        }

    }

    /**
     * Called by ViewDoctorAdapter with the tapped row's position. Only rows whose stored status is
     * "0" (kept locally, not yet sent) offer a resubmit. Other rows just show a toast.
     */
    @Override
    public void onItemCLick(final int position) {
        try {
            if (submitArray.get(position).get_Status().toString().equalsIgnoreCase("0")) {

                AlertDialog.Builder builder1 = new AlertDialog.Builder(AddDoctorActivity.this);
                builder1.setMessage("Please select your option.");
                builder1.setCancelable(false);

                // Button roles are swapped relative to their labels: the positive slot cancels and
                // the negative slot submits.
                builder1.setPositiveButton(
                        "Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                builder1.setNegativeButton(
                        "Submit",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                if (Utils.haveInternet(AddDoctorActivity.this)) {
                                    // Turns the list row into a tbl_AddDoctor _id by adding one,
                                    // so row 0 becomes _id 1. This lines up only while the _id
                                    // values run 1, 2, 3 and so on in the order showDoctorDCR
                                    // reads the table. AgainSubmitDoctor resets mPosition when it
                                    // ends, so a later save inserts a new row.
                                    mPosition = position + 1;
                                    // initializeData must finish before AgainSubmitDoctor starts,
                                    // because that task's doInBackground reads the row fields this
                                    // call fills.
                                    initializeData(mPosition);
                                    new AgainSubmitDoctor().execute();
                                } else {
                                    Utils.customDialog(AddDoctorActivity.this, "Internet is not available. Please connect to the internet !");

                                }


                            }
                        });

                AlertDialog alert11 = builder1.create();
                alert11.show();

            } else {

                Toast.makeText(AddDoctorActivity.this, "Already submitted !!", Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grade names in spinner order, built in onCreate and aligned by index with
     * mGradePositionList.
     */
    String[] mGrade;

    /**
     * Looks up every view, attaches adapters and listeners, and sets texts that depend on the
     * relabel strings. It assumes mArea, mGrade and the relabel strings are already set.
     */
    public void initializeAll() {

        rl_name = (RelativeLayout) findViewById(R.id.rl_name);
        rl_area = (RelativeLayout) findViewById(R.id.rl_area);

        layoutLocation = (RelativeLayout) findViewById(R.id.layoutLocation);
        update_button = (Button) findViewById(R.id.update_button);
        rl_doctor = (RelativeLayout) findViewById(R.id.rl_doctor);
        rvEditStatus = (RelativeLayout) findViewById(R.id.rvEditStatus);


        tv_leave = (TextView) findViewById(R.id.tv_leave);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);

        ll_back.setOnClickListener(this);
        spinner_doctor = (Spinner) findViewById(R.id.spinner_doctor);
        spinner_area = (Spinner) findViewById(R.id.spinner_area);

        // These registrations are overwritten just below for the area spinner, and in
        // showDoctorList for the doctor spinner. The activity's own onItemSelected therefore
        // receives nothing from them.
        spinner_doctor.setOnItemSelectedListener(this);
        spinner_area.setOnItemSelectedListener(this);

        ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, mArea);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_area.setAdapter(aa);

        spinner_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Turns the spinner index into the area id and reloads the doctor spinner for that
                // area. Spinner reports its initial selection after layout, so the first area's
                // doctors load without any tap.
                mAreaPosition = mAreaPositionList.get(i);
                showDoctorList();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {


            }
        });


        spinner_grade = (Spinner) findViewById(R.id.spinner_grade);
        spinner_grade.setOnItemSelectedListener(this);
        ArrayAdapter aa_grade = new ArrayAdapter(this, android.R.layout.simple_spinner_item, mGrade);
        aa_grade.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_grade.setAdapter(aa_grade);
        spinner_grade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Turns the grade spinner index into the stored grade id, which is what saves
                    // and web calls send.
                    mGradePosition = mGradePositionList.get(i);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        update_button.setOnClickListener(this);
        rg_gender = (RadioGroup) findViewById(R.id.rg_gender);
        rg_gender.setOnCheckedChangeListener(this);


        // All three groups, and rg_category, share onCheckedChanged, which tells them apart by the
        // id of the checked button.
        rg_Status = (RadioGroup) findViewById(R.id.rg_Status);


        rg_martial_status = (RadioGroup) findViewById(R.id.rg_martial_status);
        rg_martial_status.setOnCheckedChangeListener(this);
        rg_Status.setOnCheckedChangeListener(this);


        rl_doa = (RelativeLayout) findViewById(R.id.rl_doa);
        rg_category = (RadioGroup) findViewById(R.id.rg_category);

        rg_category.setOnCheckedChangeListener(this);
        // Bound to the same view as tv_focus_product below, so both fields refer to one TextView.
        tv_focus = (TextView) findViewById(R.id.tv_focus_product);

        tv_from = (TextView) findViewById(R.id.tv_from);
        tv_to = (TextView) findViewById(R.id.tv_to);
        // Bound to R.id.tv_leave, the same view as tv_leave, so the anniversary date shown there
        // is written through either field.
        tv_date = (TextView) findViewById(R.id.tv_leave);
        tv_date_dob = (TextView) findViewById(R.id.tv_date_dob);
        tv_latitude = (TextView) findViewById(R.id.tv_longitude);
        tv_longitude = (TextView) findViewById(R.id.tv_latitude);


        tv_degree = (TextView) findViewById(R.id.tv_degree);
        tv_day = (TextView) findViewById(R.id.tv_day);

        tv_specialization = (TextView) findViewById(R.id.tv_specialization);
        tv_focus_product = (TextView) findViewById(R.id.tv_focus_product);

        et_input_name = (EditText) findViewById(R.id.et_input_name);

        // The focus listeners tint the field's underline with the theme color while it has focus
        // and gray once focus leaves. The same pattern repeats for remarks, email, mobile and
        // other.
        et_input_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_input_name.getBackground().setColorFilter(getResources().getColor(R.color.theme_color), PorterDuff.Mode.SRC_ATOP);
                } else {
                    et_input_name.getBackground().setColorFilter(getResources().getColor(R.color.fb_gray), PorterDuff.Mode.SRC_ATOP);
                }

            }
        });

        // The window starts with the keyboard hidden (set in onCreate). Touching the name field
        // switches it to visible. Returning false lets the EditText still handle the touch and
        // take focus.
        et_input_name.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

                return false;
            }
        });


        et_remarks = (EditText) findViewById(R.id.et_remarks);

        et_remarks.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    et_remarks.getBackground().setColorFilter(getResources().getColor(R.color.theme_color), PorterDuff.Mode.SRC_ATOP);
                } else {
                    et_remarks.getBackground().setColorFilter(getResources().getColor(R.color.fb_gray), PorterDuff.Mode.SRC_ATOP);

                }

            }
        });


        et_email = (EditText) findViewById(R.id.et_email);

        et_email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    et_email.getBackground().setColorFilter(getResources().getColor(R.color.theme_color), PorterDuff.Mode.SRC_ATOP);
                } else {
                    et_email.getBackground().setColorFilter(getResources().getColor(R.color.fb_gray), PorterDuff.Mode.SRC_ATOP);
                }
            }
        });

        et_address = (EditText) findViewById(R.id.et_address);

        et_mobile_number = (EditText) findViewById(R.id.et_mobile_number);

        et_mobile_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_mobile_number.getBackground().setColorFilter(getResources().getColor(R.color.theme_color), PorterDuff.Mode.SRC_ATOP);
                } else {
                    et_mobile_number.getBackground().setColorFilter(getResources().getColor(R.color.fb_gray), PorterDuff.Mode.SRC_ATOP);
                }
            }
        });

        et_other = (EditText) findViewById(R.id.et_other);
        et_other.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_other.getBackground().setColorFilter(getResources().getColor(R.color.theme_color), PorterDuff.Mode.SRC_ATOP);
                } else {
                    et_other.getBackground().setColorFilter(getResources().getColor(R.color.fb_gray), PorterDuff.Mode.SRC_ATOP);
                }
            }
        });


        btn_adddcr = (Button) findViewById(R.id.btn_adddcr);
        btn_updatedcr = (Button) findViewById(R.id.btn_updatedcr);

        // Button texts use the relabeled doctor word in upper case, for example "ADD " followed by
        // the label read from tbl_dynamicLevel.
        btn_adddcr.setText("ADD " + mDynamicDoctor.toUpperCase());
        btn_updatedcr.setText("UPDATE " + mDynamicDoctor.toUpperCase());


        btn_viewdcr = (Button) findViewById(R.id.btn_viewdcr);
        btn_viewdcr.setText("VIEW " + mDynamicDoctor.toUpperCase());

        sv_doctor = (ScrollView) findViewById(R.id.sv_doctor);
        image = (ImageView) findViewById(R.id.image);

        lvDoctorStatus = (RecyclerView) findViewById(R.id.lvDoctorStatus);

        // The divider is drawn along the layout manager's own orientation, so it follows whichever
        // direction MyLinearLayoutManager lays out rows.
        final MyLinearLayoutManager mylin = new MyLinearLayoutManager(this);
        lvDoctorStatus.setLayoutManager(mylin);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(lvDoctorStatus.getContext(),
                mylin.getOrientation());
        lvDoctorStatus.addItemDecoration(dividerItemDecoration);

        submit_button = (Button) findViewById(R.id.submit_button);


        // The active/inactive row belongs only to update mode. It starts hidden and is shown by
        // the update tab.
        rvEditStatus.setVisibility(View.GONE);


        // Add tab: blanks the typed fields and dates, hides the doctor picker, and shows the name
        // row, the location row and submit_button in place of update_button. Picker selections and
        // the address are left as they were.
        btn_adddcr.setOnClickListener(new View.OnClickListener() {

                                          @Override
                                          public void onClick(View v) {

                                              et_input_name.setText("");
                                              et_mobile_number.setText("");
                                              et_email.setText("");
                                              tv_leave.setText("");
                                              tv_date_dob.setText("");
                                              et_remarks.setText("");
                                              et_other.setText("");
                                              tv_latitude.setText("");
                                              tv_longitude.setText("");
                                              tv_from.setText("");
                                              tv_to.setText("");
                                              rl_doctor.setVisibility(View.GONE);
                                              initAddDcr();
                                              update_button.setVisibility(View.GONE);
                                              submit_button.setVisibility(View.VISIBLE);
                                              layoutLocation.setVisibility(View.VISIBLE);
                                              rl_name.setVisibility(View.VISIBLE);
                                              rvEditStatus.setVisibility(View.GONE);

                                          }
                                      }

        );

        // Update tab: shows the area and doctor pickers and update_button, and hides the name and
        // location rows. In this mode the name sent to the server is doctor_name from the spinner,
        // not the name field.
        btn_updatedcr.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                rl_doctor.setVisibility(View.VISIBLE);
                sv_doctor.setVisibility(View.VISIBLE);
                update_button.setVisibility(View.VISIBLE);
                submit_button.setVisibility(View.GONE);
                layoutLocation.setVisibility(View.GONE);
                rl_name.setVisibility(View.GONE);
                rvEditStatus.setVisibility(View.VISIBLE);

                initUpdateDcr();
            }

        });

        btn_viewdcr = (Button) findViewById(R.id.btn_viewdcr);

        // View tab: hides the form, shows the list of stored rows, and reloads it from
        // tbl_AddDoctor on every tap, so newly saved rows appear.
        btn_viewdcr.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                update_button.setVisibility(View.GONE);

                rl_doctor.setVisibility(View.GONE);


                Drawable active = getApplicationContext().getResources().getDrawable(R.drawable.activetabbottom);
                Drawable deactivate = getApplicationContext().getResources().getDrawable(R.drawable.deactivebottom);
                btn_viewdcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, active);
                btn_adddcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, deactivate);
                btn_updatedcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, deactivate);

                image.setBackgroundResource(0);
                image.setBackgroundResource(R.drawable.dividerline_two);

                sv_doctor.setVisibility(View.INVISIBLE);
                lvDoctorStatus.setVisibility(View.VISIBLE);
                submit_button.setVisibility(View.GONE);

                showDoctorDCR();
            }

        });

        userFullName = (TextView) findViewById(R.id.userFullName);
        cmpName = (TextView) findViewById(R.id.cmpName);
        // Header texts come from the app preferences, with null passed as the default value.
        userFullName.setText(MargApp.getInstance().getPreferences("UserName", null));
        cmpName.setText(MargApp.getInstance().getPreferences("CompanyName", null));

        add_doctor_strip = (TextView) findViewById(R.id.add_doctor_strip);
        add_doctor_strip.setText("Add " + mDynamicDoctor);

        tvFrom = (TextView) findViewById(R.id.tvFrom);
        tvFrom.setText(mDynamicArea);

        dcrName = (TextView) findViewById(R.id.dcrName);
        dcrName.setText("Add " + mDynamicDoctor);

        tv_text_doa = (TextView) findViewById(R.id.tv_text_doa);

        ll1_focus_product = (LinearLayout) findViewById(R.id.ll1_focus_product);


        rb_active = (RadioButton) findViewById(R.id.rb_active);

        rb_Inactive = (RadioButton) findViewById(R.id.rb_Inactive);

        rb_male = (RadioButton) findViewById(R.id.rb_male);
        rb_female = (RadioButton) findViewById(R.id.rb_female);
        rb_married = (RadioButton) findViewById(R.id.rb_married);
        rb_unmarried = (RadioButton) findViewById(R.id.rb_unmarried);
        rb_state = (RadioButton) findViewById(R.id.rb_state);
        rb_specialization_wise = (RadioButton) findViewById(R.id.rb_specialization_wise);


    }

    /**
     * Moves the bottom tab marker to the update button and shows the form instead of the list.
     * Visibility of the update-specific views is set by the tab listener before this runs.
     */
    public void initUpdateDcr() {

        Drawable active = getApplicationContext().getResources().getDrawable(R.drawable.activetabbottom);
        Drawable deactivate = getApplicationContext().getResources().getDrawable(R.drawable.deactivebottom);

        btn_adddcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, deactivate);
        btn_updatedcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, active);
        btn_viewdcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, deactivate);

        image.setBackgroundResource(0);
        image.setBackgroundResource(R.drawable.divider);

        sv_doctor.setVisibility(View.VISIBLE);
        lvDoctorStatus.setVisibility(View.GONE);
        submit_button.setVisibility(View.VISIBLE);
    }

    /**
     * Copies one tbl_AddDoctor row, chosen by _id, into the row fields. The id is quoted into the
     * SQL text. If no row matches, the fields keep whatever the previous load left in them.
     */
    public void initializeData(int id) {

        try {
            // Column order in this SELECT is what the getString indexes below depend on: 0 is
            // area, through to 21, which is address.
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("select area,name,gender,mobile,email,maritalStatus,doa,dob,grade,degree,specialization,focusProducts,remarks,others,latitude,longitude,fromDate,toDate,days,status,currentDate,address from tbl_AddDoctor where _id = '" + id + "' ");

            if (cursor.moveToFirst()) {

                do {

                    area = cursor.getString(0);
                    name = cursor.getString(1);
                    gender = cursor.getString(2);
                    mobile = cursor.getString(3);

                    email = cursor.getString(4);
                    maritalStatus = cursor.getString(5);
                    doa = cursor.getString(6);
                    dob = cursor.getString(7);

                    grade = cursor.getString(8);
                    degree = cursor.getString(9);
                    specialization = cursor.getString(10);
                    focusProducts = cursor.getString(11);

                    remarks = cursor.getString(12);
                    others = cursor.getString(13);
                    latitude = cursor.getString(14);
                    longitude = cursor.getString(15);

                    fromDate = cursor.getString(16);
                    toDate = cursor.getString(17);
                    days = cursor.getString(18);
                    status = cursor.getString(19);

                    currentDate = cursor.getString(20);
                    address = cursor.getString(21);


                } while (cursor.moveToNext());
            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty because each spinner is given its own listener in initializeAll and
     * showDoctorList.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Three request codes are handled. A cancelled location-settings resolution finishes the whole
     * activity. A place result is only logged. A picker result fills address and coordinates.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_CANCELED answer to the dialog started in enableLoc closes this screen.
        if (requestCode == REQUEST_LOCATION) {
            if (resultCode == RESULT_CANCELED) {
                finish();
            }
        }
        // Only logs the picked place. The coordinates are read but not kept.
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(this, data);


                place.getLatLng();
                Log.i(TAG, "Place: " + place.getName());

            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                com.google.android.gms.common.api.Status status = PlaceAutocomplete.getStatus(this, data);

                Log.i(TAG, status.getStatusMessage());

            }
        } else if (requestCode == PICK_LAT_LNG_REQUEST) {
            // The address is read from the static field UpdateLocationDialogActivity1.mAddress,
            // not from the result intent. If the picker returns no intent, getStringExtra throws,
            // the catch runs, and mLatLong stays as it was.
            try {
                String lat = data.getStringExtra("Latitude");
                String lng = data.getStringExtra("Longitude");
                et_address.setText(UpdateLocationDialogActivity1.mAddress);
                tv_latitude.setText(lat);
                tv_longitude.setText(lng);
                mLatLong = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Undoes the registration made in onResume. Each onPause must follow a matching onResume,
     * because unregistering a receiver that is not registered throws.
     */
    @Override
    protected void onPause() {
        unregisterReceiver(networkStateReceiver);

        super.onPause();
    }


    /**
     * One handler for every radio group, keyed by the checked button id. Each case writes a code
     * string or flag that the save paths read later.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {

            case R.id.rb_male:
                gender_status = "1";
                break;

            case R.id.rb_female:
                gender_status = "0";
                break;

            // Married shows the anniversary row again. The date already in tv_date stays and is
            // sent if the form is saved.
            case R.id.rb_married:
                rl_doa.setVisibility(View.VISIBLE);
                tv_text_doa.setVisibility(View.VISIBLE);
                martial_status = "1";
                break;
            // Unmarried hides the anniversary row and clears its text, so a date picked earlier
            // cannot reach a save. The save paths also blank mAnniversaryDay when the code is "0".
            case R.id.rb_unmarried:
                rl_doa.setVisibility(View.GONE);
                tv_text_doa.setVisibility(View.GONE);
                tv_date.setText("");
                martial_status = "0";
                break;

            // Specialization-wise hides the focus-product picker. With state_status 0, validation
            // skips focus products and every save stores an empty focusProducts value.
            case R.id.rb_specialization_wise:
                ll1_focus_product.setVisibility(View.GONE);
                state_status = 0;
                break;

            case R.id.rb_state:
                ll1_focus_product.setVisibility(View.VISIBLE);
                state_status = 1;
                break;

            case R.id.rb_active:
                edit_status = "0";
                break;

            case R.id.rb_Inactive:
                edit_status = "1";
                break;

        }

    }


    /**
     * Opens the anniversary picker and sets mDoa so onDateSet takes the anniversary branch.
     */
    public void OpenCalender(View view) {
        mDob = false;
        mDoa = true;
        final Calendar calendar = Calendar.getInstance();

        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );

        // The latest allowed date is today's month and year with the day of the month taken from
        // the calendar made in onCreate. For example, if the screen opened on day 15 and this runs
        // on day 16, day 15 is the limit.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, this.calendar.get(Calendar.DAY_OF_MONTH));
        dpd.setMaxDate(c);
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }


    /**
     * Rebuilds the view list from all tbl_AddDoctor rows in table order. onItemCLick depends on
     * this order to turn a position into an _id.
     */
    private void showDoctorDCR() {

        try {
            submitArray.clear();
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("Select name,currentDate,status from tbl_AddDoctor");

            if (cursor.moveToFirst()) {
                do {
                    ShowTP showTP = new ShowTP();
                    showTP.set_DoctorName(cursor.getString(0));
                    showTP.set_DoctorDate(cursor.getString(1));
                    showTP.set_Status(cursor.getString(2));

                    submitArray.add(showTP);
                } while (cursor.moveToNext());
            }
            cursor.close();

            adapter = new ViewDoctorAdapter(AddDoctorActivity.this, R.layout.inflate_add_tp, submitArray);
            lvDoctorStatus.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the doctor spinner with the doctors of the chosen area, sorted case-insensitively.
     * The spinner shows each DoctorName through its toString, which is what ArrayAdapter uses for
     * labels.
     */
    private void showDoctorList() {
        try {
            doctorNameList.clear();
            // mAreaPosition is quoted straight into the SQL text. An area with no doctors gives an
            // empty spinner, and no fetch starts.
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("Select DName,DoctorID from tbl_DoctorList where AreaID ='" + mAreaPosition + "' ORDER BY DName COLLATE NOCASE ASC ");
            if (cursor.moveToFirst()) {

                do {
                    DoctorName doctorName = new DoctorName(cursor.getString(0), cursor.getString(1));
                    doctorName.setDoctor_name(cursor.getString(0));
                    doctorName.setDoctor_id(cursor.getString(1));

                    doctorNameList.add(doctorName);

                } while (cursor.moveToNext());

            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, doctorNameList);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_doctor.setAdapter(aa);
        // Each selection, including the one the spinner reports after the new adapter is set,
        // fetches that doctor's details from the server when internet is available.
        spinner_doctor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                try {
                    doctor_name = doctorNameList.get(i).getDoctor_name();
                    doctorId = doctorNameList.get(i).getDoctor_id();

                    if (Utils.haveInternet(AddDoctorActivity.this)) {
                        new getUpdatedoctor().execute();
                    } else {
                        Toast.makeText(AddDoctorActivity.this, "internet not available! please try again", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Month arrives zero-based, so 1 is added before formatting. Dates are written year/month/day
     * without zero padding, for example 1990/3/7.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        int month_value = monthOfYear + 1;
        // Anniversary branch. With no birth date it accepts any date. Otherwise it first clears
        // the field, so a refused date leaves it empty, and keeps the new date only when
        // Utils.compareDates1 returns 1 for the new date against the birth date.
        if (mDoa) {

            if (tv_date_dob.getText().toString().isEmpty()) {

                tv_date.setText(year + "/" + month_value + "/" + dayOfMonth);

            } else {
                tv_date.setText("");
                String date = tv_date_dob.getText().toString();

                String newDate = year + "/" + month_value + "/" + dayOfMonth;
                boolean compareDate = Utils.compareDates1(newDate, date) == 1 ? true : false;

                if (compareDate) {
                    tv_date.setText(newDate);
                } else {
                    Toast.makeText(AddDoctorActivity.this, "Date of Anniversary must be greater than date of birth", Toast.LENGTH_LONG).show();
                }

            }
        } else {

            // Birth-date branch. Both sub-branches below run the same age check. The age is the
            // difference in years, and only an exact difference of 21 looks at month and then day.
            if (tv_date.getText().toString().isEmpty()) {


                Calendar todayCal = Calendar.getInstance();
                int todayYear = todayCal.get(Calendar.YEAR);
                int todayMonth = todayCal.get(Calendar.MONTH) + 1; // Note: zero based!
                int todayDay = todayCal.get(Calendar.DAY_OF_MONTH);

                int age = todayYear - year;

                // Example with today at month 5, day 10 and a year exactly 21 back: month 6 is
                // refused, month 4 is accepted, month 5 day 11 is refused, and month 5 day 10 is
                // accepted. A 20-year difference is always refused, and 22 or more is always
                // accepted.
                if (age >= 21) {
                    if (age == 21) {

                        if (month_value > todayMonth) {
                            Toast.makeText(AddDoctorActivity.this, "Date of birth can't be less than 21", Toast.LENGTH_LONG).show();

                        } else if (month_value < todayMonth) {
                            tv_date_dob.setText(year + "/" + month_value + "/" + dayOfMonth);

                        } else if (dayOfMonth > todayDay) {
                            Toast.makeText(AddDoctorActivity.this, "Date of birth can't be less than 21", Toast.LENGTH_LONG).show();
                        } else {
                            tv_date_dob.setText(year + "/" + month_value + "/" + dayOfMonth);
                        }
                    } else {
                        tv_date_dob.setText(year + "/" + month_value + "/" + dayOfMonth);
                    }
                } else {
                    Toast.makeText(AddDoctorActivity.this, "Date of birth can't be less than 21", Toast.LENGTH_LONG).show();
                }

            } else {

                Calendar todayCal = Calendar.getInstance();
                int todayYear = todayCal.get(Calendar.YEAR);
                int todayMonth = todayCal.get(Calendar.MONTH) + 1; // Note: zero based!
                int todayDay = todayCal.get(Calendar.DAY_OF_MONTH);

                int age = todayYear - year;

                if (age >= 21) {
                    if (age == 21) {

                        if (month_value > todayMonth) {
                            Toast.makeText(AddDoctorActivity.this, "Date of birth can't be less than 21", Toast.LENGTH_LONG).show();

                        } else if (month_value < todayMonth) {
                            tv_date_dob.setText(year + "/" + month_value + "/" + dayOfMonth);

                        } else if (dayOfMonth > todayDay) {
                            Toast.makeText(AddDoctorActivity.this, "Date of birth can't be less than 21", Toast.LENGTH_LONG).show();
                        } else {
                            tv_date_dob.setText(year + "/" + month_value + "/" + dayOfMonth);
                        }
                    } else {
                        tv_date_dob.setText(year + "/" + month_value + "/" + dayOfMonth);
                    }
                } else {
                    Toast.makeText(AddDoctorActivity.this, "Date of birth can't be less than 21", Toast.LENGTH_LONG).show();
                }

            }

        }


    }

    /**
     * Opens a 12-hour time picker for the "from" field and sets mFrom so onTimeSet writes to
     * tv_from. The interval call allows every hour, minutes in steps of 5, and seconds in steps of
     * 10.
     */
    public void OpenFromTime(View view) {

        mFrom = true;
        mTo = false;

        final Calendar calendar = Calendar.getInstance();

        TimePickerDialog tpd = TimePickerDialog.newInstance(
                this,
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                false);


        tpd.setAccentColor(getResources().getColor(R.color.btncolor));
        tpd.setTimeInterval(1, 5, 10);

        tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                Log.d("TimePicker", "Dialog was cancelled");
            }
        });
        tpd.show(getFragmentManager(), "Timepickerdialog");

    }

    /**
     * Same picker settings as OpenFromTime, but with mTo set, so the result goes to tv_to.
     */
    public void OpenToTime(View view) {
        mFrom = false;
        mTo = true;

        final Calendar calendar = Calendar.getInstance();

        TimePickerDialog tpd = TimePickerDialog.newInstance(
                this,
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                false);


        tpd.setAccentColor(getResources().getColor(R.color.btncolor));
        tpd.setTimeInterval(1, 5, 10);

        tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                Log.d("TimePicker", "Dialog was cancelled");
            }
        });
        tpd.show(getFragmentManager(), "Timepickerdialog");

    }

    /**
     * Turns the 24-hour value into 12-hour text. 0 becomes 12 AM, 12 stays 12 PM, 15 becomes 3 PM,
     * and 9 stays 9 AM. Minutes are not padded, so 9:05 shows as "9: 5 AM". Both branches produce
     * the same layout of text.
     */
    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {

        if (mFrom) {
            String am_pm = " PM";

            if (hourOfDay == 0) {
                hourOfDay += 12;
                am_pm = " AM";
            } else if (hourOfDay == 12) {
                am_pm = " PM";
            } else if (hourOfDay > 12) {
                hourOfDay -= 12;
                am_pm = " PM";
            } else {
                am_pm = " AM";
            }
            tv_from.setText(hourOfDay + ": " + minute + am_pm);
        } else {
            String am_pm = "PM";

            if (hourOfDay == 0) {
                hourOfDay += 12;
                am_pm = "AM";
            } else if (hourOfDay == 12) {
                am_pm = "PM";
            } else if (hourOfDay > 12) {
                hourOfDay -= 12;
                am_pm = "PM";
            } else {
                am_pm = "AM";
            }
            tv_to.setText(hourOfDay + ": " + minute + " " + am_pm);
        }

    }


    /**
     * Asks the Settings API whether a high-accuracy request (30 s interval, 5 s fastest) is
     * satisfiable. setAlwaysShow(true) makes the dialog offer no "never" option. When a resolution
     * is needed, the system dialog result comes back as REQUEST_LOCATION.
     */
    private void enableLoc() {

        LocationRequest request = LocationRequest.create();
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        request.setInterval(30 * 1000);
        request.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(request);

        builder.setAlwaysShow(true);

        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build())
                .setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(final LocationSettingsResult result) {
                        final com.google.android.gms.common.api.Status status = result.getStatus();
                        if (status.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
                            try {
                                status.startResolutionForResult(AddDoctorActivity.this, REQUEST_LOCATION);
                            } catch (final IntentSender.SendIntentException e) {
                            }
                        }
                    }
                });
    }


    /**
     * Opens the location picker only when GPS is on and internet is present. The last known
     * coordinates and address are passed as starting values, and the picked result returns through
     * PICK_LAT_LNG_REQUEST.
     */
    public void selectType(View view) {

        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();

        } else if (Utils.haveInternet(AddDoctorActivity.this)) {
            String lattitude = String.valueOf(myLatitude);
            String longitude = String.valueOf(myLongitude);
            Intent intent2 = new Intent(AddDoctorActivity.this, UpdateLocationDialogActivity1.class);
            Bundle extras = new Bundle();
            extras.putString("address", mCurrentAddress);
            extras.putString("lat", lattitude);
            extras.putString("lng", longitude);
            intent2.putExtras(extras);
            startActivityForResult(intent2, PICK_LAT_LNG_REQUEST);
        } else {
            new SweetAlertDialog(AddDoctorActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Internet is not available")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    })
                    .show();
        }
    }


    /**
     * Performs a blocking HTTP request, so it may run only off the main thread; the adapter's
     * Filter calls it from performFiltering. Results are limited to one country by the components
     * parameter. It returns null on a URL or connection error.
     */
    public static ArrayList<String> autocomplete(String input) {
        ArrayList<String> resultList = null;

        HttpURLConnection conn = null;
        StringBuilder jsonResults = new StringBuilder();
        try {
            String input_data = "&input=" + URLEncoder.encode(input, "utf8");
            // The full Places URL is passed through FCHttpUtil.pointAtBackend, and the connection
            // opens whatever URL that returns. The input is URL-encoded as UTF-8 before it is
            // appended.
            URL url = new URL(sfa.marg.utility.FCHttpUtil.pointAtBackend(PLACES_API_BASE + TYPE_AUTOCOMPLETE + OUT_JSON + "?key=" + API_KEY + "&components=country:in" + input_data));
            conn = (HttpURLConnection) url.openConnection();
            InputStreamReader in = new InputStreamReader(conn.getInputStream());

            int read;
            char[] buff = new char[1024];
            // Reads the whole response in 1024-character chunks until the stream reports end of
            // input.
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
            if (conn != null) {
                conn.disconnect();
            }
        }

        try {

            // The "description" of each prediction becomes one result string, in the server's
            // order. If parsing fails partway, the list holds the entries read so far, or stays
            // null if the predictions array could not be read.
            JSONObject jsonObj = new JSONObject(jsonResults.toString());
            JSONArray pred = jsonObj.getJSONArray("predictions");
            resultList = new ArrayList<String>(pred.length());
            for (int i = 0; i < pred.length(); i++) {
                System.out.println(pred.getJSONObject(i).getString("description"));
                System.out.println("============================================================");
                resultList.add(pred.getJSONObject(i).getString("description"));
            }
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Cannot process JSON results", e);
        }

        return resultList;
    }

    /**
     * Geocodes the tapped suggestion text and splits the "lat,lng" result from
     * getLocationFromAddress: index 0 goes to the latitude view and index 1 to the longitude view.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
        String str = (String) adapterView.getItemAtPosition(position);

        val = getLocationFromAddress(getApplicationContext(), str);
        System.out.print(val);
        String[] separated = val.split(",");
        tv_d_latitude.setText(separated[0]);
        tv_d_longitude.setText(separated[1]);

    }


    /**
     * Adapter whose contents come only from its own resultList, which is replaced on each filter
     * pass. getCount and getItem read that list directly rather than the ArrayAdapter's storage.
     */
    class GooglePlacesAutocompleteAdapter extends ArrayAdapter<String> implements Filterable {
        private ArrayList<String> resultList;

        public GooglePlacesAutocompleteAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
        }

        @Override
        public int getCount() {
            return resultList.size();
        }

        @Override
        public String getItem(int index) {
            return resultList.get(index);
        }

        @Override
        public Filter getFilter() {
            Filter filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    // Filtering runs on a worker thread, which is why the blocking autocomplete
                    // call is made here. A null constraint returns empty results and leaves the
                    // previous list in place.
                    if (constraint != null) {
                        // Retrieve the autocomplete results.
                        resultList = AddDoctorActivity.autocomplete(constraint.toString());

                        // Assign the data to the FilterResults
                        filterResults.values = resultList;
                        filterResults.count = resultList.size();
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // A non-empty result redraws the list. An empty one invalidates the data set
                    // so the drop-down is treated as stale.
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


    /**
     * Runs the same checks, in the same order, as the update_button path, builds the comma-ended
     * id strings, and then offers cancel, a local save, or a server submit.
     */
    public void addDoctorSubmit(View view) {

        if (et_input_name.getText().toString().equalsIgnoreCase("")) {
            et_input_name.setError("Fill name !");
            et_input_name.requestFocus(View.FOCUS_BACKWARD);
        } else if (et_address.getText().toString().equalsIgnoreCase("")) {

            et_address.setError("Fill Address !");
            et_address.requestFocus(View.FOCUS_BACKWARD);

        } else if (tv_degree.getText().toString().equalsIgnoreCase("Select")) {
            Toast.makeText(AddDoctorActivity.this, "Please Select the Degree", Toast.LENGTH_LONG).show();

        } else if (tv_specialization.getText().toString().equalsIgnoreCase("Select")) {
            Toast.makeText(AddDoctorActivity.this, "Please Select the Specialization", Toast.LENGTH_LONG).show();

        } else if (state_status == 1 && tv_focus_product.getText().toString().equalsIgnoreCase("Select")) {
            Toast.makeText(getApplicationContext(), "Please select the focus products", Toast.LENGTH_LONG).show();

        } else if (!et_mobile_number.getText().toString().equalsIgnoreCase("")
                && (!et_mobile_number.getText().toString().matches(".*\\d+.*") || (et_mobile_number.getText().toString().length() < 10))) {

            et_mobile_number.requestFocus(View.FOCUS_BACKWARD);
            et_mobile_number.setError("Invalid phone!");
            et_address.setError(null);

        } else if (!et_email.getText().toString().equalsIgnoreCase("")
                && !validateEmail(et_email.getText().toString())) {

            et_email.requestFocus(View.FOCUS_BACKWARD);
            et_email.setError("Invalid email!");
            et_mobile_number.setError(null);

        } else {

            mAnniversaryDay = tv_date.getText().toString();

            if (martial_status.equalsIgnoreCase("0")) {
                mAnniversaryDay = "";
            }

            if (state_status == 0) {

                mProductPositions = "";

            }


            mDegreePositions = "";
            for (int g = 0; g < mDegreeSelectedPositions.size(); g++) {
                mDegreePositions = mDegreePositions + mDegreeSelectedPositions.get(g) + ",";
            }
            mSpecializationPositions = "";
            for (int f = 0; f < mSpecializationSelectedPositions.size(); f++) {
                mSpecializationPositions = mSpecializationPositions + mSpecializationSelectedPositions.get(f) + ",";
            }

            mProductPositions = "";
            for (int h = 0; h < mFocusProductsSelectedPositions.size(); h++) {
                mProductPositions = mProductPositions + mFocusProductsSelectedPositions.get(h) + ",";
            }


            mDays = "";

            for (int j = 0; j < mDaysSelectedNames.size(); j++) {
                mDays = mDays + mDaysSelectedNames.get(j) + ",";
            }


            // Button roles again differ from their labels: positive is Cancel, negative is "Save
            // to local", and neutral is "Submit".
            AlertDialog.Builder builder1 = new AlertDialog.Builder(AddDoctorActivity.this);
            builder1.setMessage("Please select your option.");
            builder1.setCancelable(false);

            builder1.setPositiveButton(
                    "Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            builder1.setNegativeButton(
                    "Save to local",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // The local save trims only mDays here. The three id strings are
                            // trimmed inline below with substring, which assumes each ends with a
                            // comma.
                            if (mDays.length() == 0) {
                                mDays = "";
                            } else {
                                mDays = mDays.substring(0, mDays.length() - 1);
                            }

                            try {

                                Utils.getCurrentDatechange();
                                ContentValues cv = new ContentValues();
                                cv.put("area", mAreaPosition);
                                cv.put("name", et_input_name.getText().toString());
                                cv.put("gender", gender_status);
                                cv.put("mobile", et_mobile_number.getText().toString());
                                cv.put("email", et_email.getText().toString());
                                cv.put("address", et_address.getText().toString());
                                cv.put("maritalStatus", martial_status);
                                // substring(0, length - 1) drops the trailing comma, for example
                                // "4,9," gives "4,9". An empty string makes substring throw, and
                                // the catch below then skips the whole save.
                                cv.put("degree", mDegreePositions.substring(0, mDegreePositions.length() - 1));
                                cv.put("doa", mAnniversaryDay);
                                cv.put("dob", tv_date_dob.getText().toString());
                                cv.put("grade", mGradePosition);
                                cv.put("specialization", mSpecializationPositions.substring(0, mSpecializationPositions.length() - 1));
                                if (state_status == 1) {
                                    cv.put("focusProducts", mProductPositions.substring(0, mProductPositions.length() - 1));
                                } else {
                                    cv.put("focusProducts", "");
                                }
                                cv.put("remarks", et_remarks.getText().toString());
                                cv.put("others", et_other.getText().toString());

                                // mLatLong turns true once a location is picked through
                                // UpdateLocationDialogActivity1 or a kept doctor is loaded. Until
                                // then both coordinates are stored as "0".
                                if (mLatLong) {
                                    cv.put("longitude", tv_longitude.getText().toString());
                                    cv.put("latitude", tv_latitude.getText().toString());
                                } else {
                                    cv.put("longitude", "0");
                                    cv.put("latitude", "0");

                                }

                                cv.put("fromDate", tv_from.getText().toString());
                                cv.put("toDate", tv_to.getText().toString());
                                cv.put("currentDate", getCurrentDate());
                                cv.put("days", mDays);
                                // Status "0" marks a row kept only on the device. The view list
                                // offers these rows for resubmission through onItemCLick.
                                cv.put("status", "0");

                                // With mPosition 0 a new row is inserted. Otherwise the row with
                                // that _id is rewritten, and mPosition and the button text go back
                                // to the new-record state.
                                if (mPosition == 0) {
                                    MargApp.getInstance().getDataBase().insert("tbl_AddDoctor", cv);
                                } else {
                                    MargApp.getInstance().getDataBase().update("tbl_AddDoctor", cv, "_id", "'" + mPosition + "'", "sd", true);
                                    mPosition = 0;
                                    submit_button.setText("Submit");
                                }

                                Toast.makeText(AddDoctorActivity.this, "Data Sucessfully saved in  local", Toast.LENGTH_LONG).show();
                                // Clears the shared lists, then finish and the fresh
                                // UtilityActivity task take the user back out of the form.
                                clearData();
                                finish();

                                Intent i = new Intent(AddDoctorActivity.this, UtilityActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });


            builder1.setNeutralButton(
                    "Submit",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // Submit needs internet. Without it, only a warning is shown, and the
                            // form keeps its values and joined strings.
                            if (Utils.haveInternet(AddDoctorActivity.this)) {
                                new submitDoctor().execute();
                            } else {
                                new SweetAlertDialog(AddDoctorActivity.this, SweetAlertDialog.WARNING_TYPE)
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

            AlertDialog alert11 = builder1.create();
            alert11.show();
        }
    }

    /**
     * True only when the whole string matches Android's built-in email pattern. A partial match,
     * such as an address followed by extra text, returns false.
     */
    public boolean validateEmail(String email) {
        Pattern pattern;
        Matcher matcher;
        pattern = Patterns.EMAIL_ADDRESS;
        matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Birth-date picker with the same latest-date rule as OpenCalender. It sets mDob and clears
     * mDoa so onDateSet takes the birth-date branch.
     */
    public void OpenCalenderDob(View view) {
        mDob = true;
        mDoa = false;
        final Calendar calendar = Calendar.getInstance();

        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );

        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, this.calendar.get(Calendar.DAY_OF_MONTH));
        dpd.setMaxDate(c);
        dpd.show(getFragmentManager(), "Datepickerdialog");

    }


    /**
     * Connects the degree title and its layout to the degree pop-up. Any exception, such as a
     * missing view, is logged and leaves the picker unwired.
     */
    private void setDegreeList(ArrayList<String> list) {
        try {
            calltoLoadValuesInSpinner1(list, (TextView) findViewById(R.id.tv_degree), (LinearLayout) findViewById(R.id.ll_degree));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setSpecializationList(ArrayList<String> list) {
        try {
            calltoLoadValuesInSpinner2(list, (TextView) findViewById(R.id.tv_specialization), (LinearLayout) findViewById(R.id.ll_specialization));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setFocusProductsList(ArrayList<String> list) {
        try {
            calltoLoadValuesInSpinner3(list, (TextView) findViewById(R.id.tv_focus_product), (LinearLayout) findViewById(R.id.ll_focus_product));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setDaysList(ArrayList<String> list) {
        try {
            calltoLoadValuesInSpinner4(list, (TextView) findViewById(R.id.tv_day), (LinearLayout) findViewById(R.id.rl_day));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Resets checkSelected1 to one false flag per degree and makes both the layout and the title
     * open the pop-up.
     */
    private void calltoLoadValuesInSpinner1(final List<String> items, final TextView tvTitle, final LinearLayout ll) {


       checkSelected1 = new boolean[items.size()];

        ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initiatePopUp1(items, tvTitle, ll);
            }
        });

        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initiatePopUp1(items, tvTitle, ll);
            }
        });
    }

    /**
     * Builds a focusable, full-width pop-up anchored below ll. Touches outside it dismiss it
     * through the interceptor. Each call creates a new window and stores it in pw, replacing the
     * reference to any earlier one.
     */
    private void initiatePopUp1(List<String> items, TextView editText, LinearLayout ll) {
        LinearLayout layout;
        LayoutInflater inflater = (LayoutInflater)

                getSystemService(LAYOUT_INFLATER_SERVICE);
        layout = (LinearLayout) inflater.inflate(R.layout.pop_up_window, (ViewGroup) findViewById(R.id.PopUpView));
        int width = LinearLayout.LayoutParams.MATCH_PARENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;

        pw = new PopupWindow(layout, width, height, true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setTouchable(true);
        pw.setOutsideTouchable(true);
        pw.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        pw.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        pw.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {

                    pw.dismiss();
                    return true;
                }
                return false;
            }
        });
        pw.setContentView(layout);
        pw.showAsDropDown(ll);


        ListView dropDownList = (ListView) layout.findViewById(R.id.dropDownList);

        // The adapter gets the option names and the title view, so the title label can change
        // while the user picks.
        AddDoctorActivitySelectedAdapter adapter = new AddDoctorActivitySelectedAdapter(this, items, editText);
        dropDownList.setAdapter(adapter);
        adapter.getSelected1();
        adapter.getSelected1();


    }

    /**
     * Same wiring as the degree loader, for specializations. The first click listener on tvTitle
     * is replaced by the one set below, because a view keeps only its last click listener.
     */
    private void calltoLoadValuesInSpinner2(final List<String> items, final TextView tvTitle, final LinearLayout ll) {

        checkSelected2 = new boolean[items.size()];
        for(int i=0;i < checkSelected2.length;i++) {
            checkSelected2[i] = false;
        }

        tvTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initiatePopUp2(items, tvTitle, ll);
            }
        });

        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initiatePopUp2(items, tvTitle, ll);
            }
        });

    }

    /**
     * Same pop-up construction as initiatePopUp1, with AddDoctorActivitySelectedAdapter1 filling
     * the list with specializations.
     */
    private void initiatePopUp2(List<String> items, TextView editText, LinearLayout ll) {
        LinearLayout layout;
        LayoutInflater inflater = (LayoutInflater)

                getSystemService(LAYOUT_INFLATER_SERVICE);
        layout = (LinearLayout) inflater.inflate(R.layout.pop_up_window, (ViewGroup) findViewById(R.id.PopUpView));
        int width = LinearLayout.LayoutParams.MATCH_PARENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;

        pw = new PopupWindow(layout, width, height, true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setTouchable(true);
        pw.setOutsideTouchable(true);
        pw.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        pw.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        pw.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {

                    pw.dismiss();
                    return true;
                }
                return false;
            }
        });
        pw.setContentView(layout);
        pw.showAsDropDown(ll);


        ListView dropDownList = (ListView) layout.findViewById(R.id.dropDownList);

        AddDoctorActivitySelectedAdapter1 adapter = new AddDoctorActivitySelectedAdapter1(this, items, editText);
        dropDownList.setAdapter(adapter);
        adapter.getSelected1();
        adapter.getSelected1();


    }

    /**
     * Focus-product version of the loader. checkSelected3 starts all false and is rebuilt by
     * addDcr when a kept row is loaded.
     */
    private void calltoLoadValuesInSpinner3(final List<String> items, final TextView tvTitle, final LinearLayout ll) {

        checkSelected3 = new boolean[items.size()];
        for(int i=0;i < checkSelected3.length;i++) {
            checkSelected3[i]=false;
        }

        tvTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initiatePopUp3(items, tvTitle, ll);
            }
        });

        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initiatePopUp3(items, tvTitle, ll);
            }
        });

    }

    /**
     * Same pop-up construction, with AddDoctorActivitySelectedAdapter2 filling the list with focus
     * products.
     */
    private void initiatePopUp3(List<String> items, TextView editText, LinearLayout ll) {
        LinearLayout layout;
        LayoutInflater inflater = (LayoutInflater)

                getSystemService(LAYOUT_INFLATER_SERVICE);
        layout = (LinearLayout) inflater.inflate(R.layout.pop_up_window, (ViewGroup) findViewById(R.id.PopUpView));
        int width = LinearLayout.LayoutParams.MATCH_PARENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;

        pw = new PopupWindow(layout, width, height, true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setTouchable(true);
        pw.setOutsideTouchable(true);
        pw.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        pw.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        pw.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {

                    pw.dismiss();
                    return true;
                }
                return false;
            }
        });
        pw.setContentView(layout);
        pw.showAsDropDown(ll);


        ListView dropDownList = (ListView) layout.findViewById(R.id.dropDownList);

        AddDoctorActivitySelectedAdapter2 adapter = new AddDoctorActivitySelectedAdapter2(this, items, editText);
        dropDownList.setAdapter(adapter);
        adapter.getSelected1();
        adapter.getSelected1();


    }

    /**
     * Day version of the loader. It receives the static day_list, so its pop-up always offers the
     * eight entries from mDay.
     */
    private void calltoLoadValuesInSpinner4(final List<String> items, final TextView tvTitle, final LinearLayout ll) {

        checkSelected4 = new boolean[items.size()];
        for(int i=0;i < checkSelected4.length;i++) {
            checkSelected4[i]=false;
        }

        tvTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initiatePopUp4(items, tvTitle, ll);
            }
        });

        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initiatePopUp4(items, tvTitle, ll);
            }
        });

    }

    /**
     * Same pop-up construction, with AddDoctorActivitySelectedAdapter3 filling the list with day
     * names.
     */
    private void initiatePopUp4(List<String> items, TextView editText, LinearLayout ll) {
        LinearLayout layout;
        LayoutInflater inflater = (LayoutInflater)

                getSystemService(LAYOUT_INFLATER_SERVICE);
        layout = (LinearLayout) inflater.inflate(R.layout.pop_up_window, (ViewGroup) findViewById(R.id.PopUpView));
        int width = LinearLayout.LayoutParams.MATCH_PARENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;

        pw = new PopupWindow(layout, width, height, true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setTouchable(true);
        pw.setOutsideTouchable(true);
        pw.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        pw.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        pw.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {

                    pw.dismiss();
                    return true;
                }
                return false;
            }
        });
        pw.setContentView(layout);
        pw.showAsDropDown(ll);


        ListView dropDownList = (ListView) layout.findViewById(R.id.dropDownList);

        AddDoctorActivitySelectedAdapter3 adapter = new AddDoctorActivitySelectedAdapter3(this, items, editText);
        dropDownList.setAdapter(adapter);
        adapter.getSelected1();
        adapter.getSelected1();


    }

    /**
     * A label plus a checked flag. toString returns the label, so a plain ArrayAdapter would show
     * just the name.
     */
    private static class Item {
        private String name = "";
        private boolean checked = false;

        public Item() {
        }

        public Item(String s, int c) {
            name = s;

        }

        public Item(final String name, final boolean checked) {
            this.name = name;
            this.checked = checked;
        }

        /**
         * Get the name.
         *
         * @return The name
         */
        public String getName() {
            return name;
        }

        /**
         * Set the name.
         *
         * @param name The name
         */
        public void setName(final String name) {
            this.name = name;
        }

        /**
         * Get the item state.
         *
         * @return The checked state.
         */
        public boolean getChecked() {
            return checked;
        }

        /**
         * Set the item state.
         *
         * @param checked The checked state to set
         */
        public void setChecked(final boolean checked) {
            this.checked = checked;
        }

        /**
         * Returns the name that is used to represent this item in the list.
         *
         * @return The name
         */
        @Override
        public String toString() {
            return name;
        }

        /**
         * Toggles the checked field.
         */
        public void toggleChecked() {
            checked = !checked;
        }
    }



    /**
     * Asks the Geocoder for up to five matches and uses the first one. It returns null when the
     * Geocoder returns no list. When the lookup throws, including on an empty list, it returns the
     * coordinates kept from the previous call.
     */
    public String getLocationFromAddress(Context context, String inputtedAddress) {

        Geocoder coder = new Geocoder(context);
        List<Address> address;


        try {
            // May throw an IOException
            address = coder.getFromLocationName(inputtedAddress, 5);
            if (address == null) {
                return null;
            }

            Address location1 = address.get(0);
            location1.getLatitude();
            location1.getLongitude();

            latText = new String(String.valueOf(location1.getLatitude()));
            lngText = new String(String.valueOf(location1.getLongitude()));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return latText.concat("," + lngText);


    }

  /**
   * Formats today as day-month-year, with the day and month padded to two digits and separated by
   * hyphens. This value is stored as the row's currentDate and shown in the view list.
   */
  public String getCurrentDate() {
        String formattedDate = "";
        try {
            mCalendar = Calendar.getInstance();
            mSimpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
            formattedDate = mSimpleDateFormat.format(mCalendar.getTime()).toString();
        } catch (Exception e) {

        }
        return formattedDate;
    }




    /**
     * Back asks for confirmation. Yes clears the shared lists and restarts UtilityActivity on a
     * fresh task, and No only closes the dialog.
     */
    @Override
    public void onBackPressed() {

        AlertDialog.Builder builder = new AlertDialog.Builder(AddDoctorActivity.this);
        new SweetAlertDialog(AddDoctorActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("You want to leave this form ?")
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
                        sDialog.dismiss();
                        clearData();
                        Intent i = new Intent(AddDoctorActivity.this, UtilityActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();
                    }
                })
                .show();

    }

    /**
     * Keeps the latest fix for selectType and reverse-geocodes it to one address line. A Geocoder
     * IOException leaves the previous address in place.
     */
    class MyLocationListener implements LocationListener {
        public void onLocationChanged(Location loc) {
            myLatitude = loc.getLatitude();
            myLongitude = loc.getLongitude();

            Geocoder geocoder = new Geocoder(AddDoctorActivity.this, Locale.getDefault());

            List<Address> addresses;
            try {
                addresses = geocoder.getFromLocation(loc.getLatitude(),
                        loc.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    mCurrentAddress = addresses.get(0).getAddressLine(0);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Swaps location listeners when connectivity changes: the old one is removed before the new
     * one is registered, so only one receives updates. The network provider is used when online
     * and GPS otherwise.
     */
    private void doSomethingOnNetworkChange(boolean isInternetPresent) {
        MyLocationListener locListener = new MyLocationListener();
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (mLocListener != null) {
            locManager.removeUpdates(mLocListener);
        }
        mLocListener = locListener;
        if (isInternetPresent) {
            locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locListener);

        } else {

            locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locListener);
        }


    }

    /**
     * Re-chooses the location provider each time a connectivity broadcast arrives while the
     * activity is resumed.
     */
    private BroadcastReceiver networkStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Utils.haveInternet(AddDoctorActivity.this)) {
                doSomethingOnNetworkChange(true);
            } else {
                doSomethingOnNetworkChange(false);
            }
        }
    };



    /**
     * Registered here and unregistered in onPause, so connectivity changes are handled only while
     * the screen is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();

        registerReceiver(networkStateReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    /**
     * Removes whichever listener is current, so no location updates are delivered to this activity
     * after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (mLocListener != null && locManager != null) {
            locManager.removeUpdates(mLocListener);
        }
        super.onDestroy();
    }

    /**
     * Moves the bottom tab marker to the add button and shows the form in place of the list.
     */
    public void initAddDcr() {
        Drawable active = getApplicationContext().getResources().getDrawable(R.drawable.activetabbottom);
        Drawable deactivate = getApplicationContext().getResources().getDrawable(R.drawable.deactivebottom);

        btn_adddcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, active);
        btn_viewdcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, deactivate);
        btn_updatedcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, deactivate);


        image.setBackgroundResource(0);
        image.setBackgroundResource(R.drawable.divider);

        sv_doctor.setVisibility(View.VISIBLE);
        lvDoctorStatus.setVisibility(View.GONE);
        submit_button.setVisibility(View.VISIBLE);
    }


    /**
     * Pushes the row fields from initializeData back into the form and rebuilds every picker from
     * the stored comma strings. Ids are mapped back to list indexes to set the flags and labels,
     * for example stored degrees "4,9" mark two options and the label reads the second name
     * followed by " & 1 more".
     */
    public void addDcr() {

        try {

            et_input_name.setText(name);
            et_mobile_number.setText(mobile);
            et_email.setText(email);
            et_address.setText(address);
            et_remarks.setText(remarks);
            et_other.setText(others);
            tv_latitude.setText(latitude);
            tv_longitude.setText(longitude);
            // A loaded row counts as having coordinates, so the next local save stores the shown
            // latitude and longitude instead of "0".
            mLatLong = true;

            // The spinner position is found by looking up the stored area value in the name list,
            // and the spinner is then locked so the area cannot change during the edit.
            spinner_area.setSelection(mAreaNameList.indexOf(area));
            spinner_area.setEnabled(false);

            spinner_grade.setSelection(mGradeNameList.indexOf(grade));


            if (gender.equalsIgnoreCase("1")) {
                rb_male.setChecked(true);
            } else {
                rb_female.setChecked(true);
            }

            if (maritalStatus.equalsIgnoreCase("1")) {
                rb_married.setChecked(true);
                tv_date.setVisibility(View.VISIBLE);
                tv_date_dob.setVisibility(View.VISIBLE);
                tv_date.setText(doa);
                tv_date_dob.setText(dob);

            } else {
                rb_unmarried.setChecked(true);
                tv_date.setVisibility(View.GONE);
                tv_date_dob.setVisibility(View.VISIBLE);
                tv_date_dob.setText(dob);
            }

            tv_from.setText(fromDate);
            tv_to.setText(toDate);

            String[] seperatedFocusProducts = null;
            // A non-empty focus-product string means the row was saved in state mode, so the focus
            // picker and rb_state are restored. An empty string switches to specialization-wise.
            if (!focusProducts.equalsIgnoreCase("")) {

                ll1_focus_product.setVisibility(View.VISIBLE);
                rb_state.setChecked(true);
                mFocusProductsSelectedPositions.clear();

                checkSelected3 = new boolean[mProductPositionList.size()];

                seperatedFocusProducts = focusProducts.split(",");

                String productNameSplit = null;

                TextView cmpName = (TextView) findViewById(R.id.tv_focus_product);

                cmpName.setText("Select");
                int m;


                for (m = 0; m < seperatedFocusProducts.length; m++) {

                   // An id missing from mProductPositionList gives index -1, and get(-1) throws.
                   // The catch at the end then skips every later step except the button text.
                   int index = mProductPositionList.indexOf(seperatedFocusProducts[m]);

                   mFocusProductsSelectedPositions.add(mProductPositionList.get(index));
                   checkSelected3[index] = true;

                   if( checkSelected3[index] ) {
                       selectedCount3++;
                       productNameSplit = mProductNameList.get(index);
                   }

                }


                // One pick shows its name alone. Several show the last matched name plus a count
                // of the others, for example three picks give "name & 2 more".
                if (selectedCount3 == 1 ) {

                    cmpName.setText(productNameSplit);
                } else if (selectedCount3 > 1) {
                    cmpName.setText(productNameSplit + " & " + (selectedCount3 - 1) + " more");
                }
                selectedCount3 = 0;


            } else {
                ll1_focus_product.setVisibility(View.GONE);
                rb_specialization_wise.setChecked(true);
            }


            mDegreeSelectedPositions.clear();

            checkSelected1 = new boolean[mDegreePositionList.size()];

            String[] seperatedDegree = degree.split(",");

            String degreeSplit = null;
            TextView cmpDegree = (TextView) findViewById(R.id.tv_degree);
            LinearLayout cmpDegree1 = (LinearLayout) findViewById(R.id.ll_degree);

            cmpDegree.setText("Select");

            int z;

            for (z = 0; z < seperatedDegree.length; z++) {

                int index = mDegreePositionList.indexOf(seperatedDegree[z]);
                mDegreeSelectedPositions.add(mDegreePositionList.get(index));
                checkSelected1[index] = true;

                if( checkSelected1[index] ) {
                    selectedCount1++;
                    degreeSplit = mDegreeNameList.get(index);
                }
            }

            if (selectedCount1 == 1) {

                cmpDegree.setText(degreeSplit);
            } else if (selectedCount1 > 1 ) {
                cmpDegree.setText(degreeSplit + " & " + (selectedCount1 - 1) + " more");
            }
            selectedCount1 = 0;


            mSpecializationSelectedPositions.clear();

            checkSelected2 = new boolean[mSpecializationPositionList.size()];


            String[] seperatedSpecialization = specialization.split(",");

            String specializationSplit = null;

            TextView cmp = (TextView) findViewById(R.id.tv_specialization);
            cmp.setText("Select");
            int k;
            for (k = 0; k < seperatedSpecialization.length; k++) {

                int index = mSpecializationPositionList.indexOf(seperatedSpecialization[k]);

                mSpecializationSelectedPositions.add(mSpecializationPositionList.get(index));
                checkSelected2[index] = true;


                if( checkSelected2[index] ) {
                    selectedCount2++;
                    specializationSplit = mSpecializationNameList.get(index);
                }

            }

            if (selectedCount2 == 1) {

                cmp.setText(specializationSplit);
            } else if (selectedCount2 > 1 ){
                cmp.setText(specializationSplit + " & " + (selectedCount2 - 1) + " more");
            }
            selectedCount2 = 0;

            mDaysSelectedNames.clear();

            checkSelected4 = new boolean[day_list.size()];


            // Days are stored as names, not ids, so they are matched against day_list itself.
            String[] seperatedDay = days.split(",");

            String daySplit = null;

            TextView cmpDay = (TextView) findViewById(R.id.tv_day);
            cmpDay.setText("Select");


            for (int l = 0; l < seperatedDay.length; l++) {
                int index = day_list.indexOf(seperatedDay[l]);
                mDaysSelectedNames.add(day_list.get(index));
                checkSelected4[index]=true;

                if( checkSelected4[index] ) {
                    selectedCount4++;
                    daySplit = day_list.get(index);
                }


            }

            if (selectedCount4 == 1) {

                cmpDay.setText(daySplit);
            } else if (selectedCount4 > 1 ) {
                cmpDay.setText(daySplit + " & " + (selectedCount4 - 1) + " more");
            }
            selectedCount4 = 0;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Outside the try, so the button reads "Update" even if restoring the pickers failed
        // partway.
        submit_button.setText("Update");
    }

    /**
     * Empties every lookup and selection list, including the static day_list. It leaves the form
     * fields and the joined strings untouched.
     */
    private void clearData() {
        mAreaNameList.clear();
        mAreaPositionList.clear();
        mGradeNameList.clear();
        mGradePositionList.clear();
        mSpecializationNameList.clear();
        mSpecializationPositionList.clear();
        mDegreeNameList.clear();
        mDegreePositionList.clear();
        mProductNameList.clear();
        mProductPositionList.clear();
        mDegreeSelectedPositions.clear();
        mSpecializationSelectedPositions.clear();
        mFocusProductsSelectedPositions.clear();
        mDaysSelectedNames.clear();
        day_list.clear();
    }


    /**
     * Fetches one doctor's details by doctorId. A null response ends quietly with no message. On a
     * "Success" status each DoctorDetail entry overwrites the form fields, so the last entry wins.
     */
    public class getUpdatedoctor extends AsyncTask<String, String, CombineDataSet> {
        String mServerResponse = "No";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CombineDataSet doInBackground(String... strings) {

            CombineDataSet obj = WebServices.getUpdateDoctor(doctorId);

            if (obj == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";
            }

            return obj;
        }

        @Override
        protected void onPostExecute(CombineDataSet obj) {

            if (mServerResponse.equalsIgnoreCase("No")) {
                return;
            } else {

                if (obj.getStatus().equalsIgnoreCase("Success")) {
                    try {

                        JSONObject parentarry = new JSONObject(obj.getJosnObj().toString());

                        JSONArray jsonarray = parentarry.getJSONArray("DoctorDetail");
                        for (int i = 0; i < jsonarray.length(); i++) {


                            JSONObject jsonobject = jsonarray.getJSONObject(i);

                            // getString throws JSONException when a key is missing. The catch then
                            // stops filling, leaving the fields set before that point.
                            String DName = jsonobject.getString("DName");
                            String DEmail = jsonobject.getString("DEmail");
                            String ddob = jsonobject.getString("ddob");
                            String ddoa = jsonobject.getString("ddoa");
                            String dmob = jsonobject.getString("dmob");
                            String dcontact = jsonobject.getString("dcontact");
                            String dsex = jsonobject.getString("dsex");
                            String dmarital = jsonobject.getString("dmarital");
                            String daddress = jsonobject.getString("daddress");
                            String Remarks = jsonobject.getString("Remarks");
                            String StateId = jsonobject.getString("StateId");
                            String HeadQuaterID = jsonobject.getString("HeadQuaterID");
                            String CityId = jsonobject.getString("CityId");
                            String AreaId = jsonobject.getString("AreaId");
                            String PriorityCallDay = jsonobject.getString("PriorityCallDay");
                            String PriorityCallTimeFrom = jsonobject.getString("PriorityCallTimeFrom");
                            String PriorityCallTimeTo
                                    = jsonobject.getString("PriorityCallTimeTo");
                            String ResidenceAddress = jsonobject.getString("ResidenceAddress");
                            String OtherDetails = jsonobject.getString("OtherDetails");
                            String Lat = jsonobject.getString("Lat");
                            String Lng = jsonobject.getString("Lng");


                            et_input_name.setText("" + DName);
                            et_mobile_number.setText("" + dmob);
                            et_email.setText("" + DEmail);
                            // The anniversary date goes to tv_leave, the same view that tv_date
                            // refers to.
                            tv_leave.setText("" + ddoa);
                            tv_date_dob.setText("" + ddob);
                            et_remarks.setText("" + Remarks);
                            et_other.setText("" + OtherDetails);
                            tv_latitude.setText("" + Lat);
                            tv_longitude.setText("" + Lng);
                            tv_from.setText("" + PriorityCallTimeFrom);
                            tv_to.setText("" + PriorityCallTimeTo);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }


        }
    }

    /**
     * Sends the edited doctor to the server and, on success, writes a local row with status "1".
     * The four joined strings arrive with trailing commas from the update_button handler and are
     * trimmed once in doInBackground.
     */
    class updateDoctor extends AsyncTask<String, Integer, CombineDataSet> {

        String mServerResponse = "No";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CombineDataSet doInBackground(String... params) {

            String latitude = tv_latitude.getText().toString();
            String longitude = tv_longitude.getText().toString();

            // Each joined string loses its last character, which is the trailing comma added per
            // item. Empty strings are left as they are.
            if (mProductPositions.isEmpty()) {
                mProductPositions = "";
            } else {
                mProductPositions = mProductPositions.substring(0, mProductPositions.length() - 1);
            }

            if (mDays.length() == 0) {
                mDays = "";
            } else {
                mDays = mDays.substring(0, mDays.length() - 1);
            }

            if (mDegreePositions.length() == 0) {
                mDegreePositions = "";
            } else {
                mDegreePositions = mDegreePositions.substring(0, mDegreePositions.length() - 1);
            }

            if (mSpecializationPositions.length() == 0) {
                mSpecializationPositions = "";
            } else {
                mSpecializationPositions = mSpecializationPositions.substring(0, mSpecializationPositions.length() - 1);
            }

            // Sends doctorId and doctor_name from the doctor spinner, not the name field. The
            // first two arguments are passed as empty strings.
            CombineDataSet obj = WebServices.updateDoctor("", "", edit_status, doctorId, doctor_name, et_email.getText().toString(),
                    et_address.getText().toString(), mAnniversaryDay, tv_date_dob.getText().toString(), et_mobile_number.getText().toString(),
                    martial_status, gender_status, et_remarks.getText().toString(), et_other.getText().toString()
                    , tv_from.getText().toString(), tv_to.getText().toString(), mGradePosition, mDegreePositions, mSpecializationPositions,
                    mProductPositions, mDays);

            if (obj == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";
            }
            return obj;
        }

        @Override
        protected void onPostExecute(CombineDataSet obj) {
            super.onPostExecute(obj);
            // A null response shows the error dialog, and the form keeps its values.
            if (mServerResponse.equalsIgnoreCase("No")) {
                new SweetAlertDialog(AddDoctorActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding))
                        .show();
            } else {

                // Only this exact status text, compared case-insensitively, leads to the local
                // write. Any other status only shows the server's message.
                if (obj.getStatus().equalsIgnoreCase("Sucess")) {
                    try {

                        // the trailing separators were already removed in doInBackground
                        ContentValues cv = new ContentValues();
                        cv.put("area", mAreaPosition);
                        cv.put("name", et_input_name.getText().toString());
                        cv.put("gender", gender_status);
                        cv.put("mobile", et_mobile_number.getText().toString());
                        cv.put("email", et_email.getText().toString());
                        cv.put("maritalStatus", martial_status);
                        cv.put("doa", mAnniversaryDay);
                        cv.put("dob", tv_date_dob.getText().toString());
                        cv.put("grade", mGradePosition);
                        cv.put("specialization", mSpecializationPositions);
                        if (state_status == 1) {
                            cv.put("focusProducts", mProductPositions);
                        } else {
                            cv.put("focusProducts", "");
                        }
                        cv.put("remarks", et_remarks.getText().toString());
                        cv.put("others", et_other.getText().toString());

                        if (mLatLong) {
                            cv.put("longitude", tv_longitude.getText().toString());
                            cv.put("latitude", tv_latitude.getText().toString());
                        } else {
                            cv.put("longitude", "0");
                            cv.put("latitude", "0");

                        }

                        cv.put("fromDate", tv_from.getText().toString());
                        cv.put("toDate", tv_to.getText().toString());
                        cv.put("currentDate", getCurrentDate());
                        cv.put("days", mDays);
                        cv.put("address", et_address.getText().toString());
                        cv.put("status", "1");

                        // Insert or rewrite by mPosition, as in the local-save path. After a
                        // rewrite, mPosition and the button text return to the new-record state.
                        if (mPosition == 0) {
                            MargApp.getInstance().getDataBase().insert("tbl_AddDoctor", cv);
                        } else {
                            MargApp.getInstance().getDataBase().update("tbl_AddDoctor", cv, "_id", "'" + mPosition + "'", "sd", true);
                            mPosition = 0;
                            submit_button.setText("Submit");
                        }

                        Toast.makeText(AddDoctorActivity.this, obj.getMessage(), Toast.LENGTH_LONG).show();

                        clearData();
                        finish();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(AddDoctorActivity.this, obj.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    /**
     * Resends a locally kept row to the server using the fields initializeData loaded. It shows a
     * progress dialog while running and marks the row as sent on success.
     */
    class AgainSubmitDoctor extends AsyncTask<String, Integer, CombineDataSet> {

        String mServerResponse = "No";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mSweetAlertDialog = new SweetAlertDialog(AddDoctorActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Submitting wait..");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.show();

        }

        @Override
        protected CombineDataSet doInBackground(String... params) {

            // Sends the stored row values as they are, including the stored coordinates, with the
            // company and user ids read in onCreate.
            CombineDataSet obj = WebServices.submitDoctor(mCompanyId, mUserId, area, name, email,
                    address, doa, dob, mobile, maritalStatus, gender, remarks, others,
                    latitude, longitude, fromDate, toDate, grade, degree,
                    specialization, focusProducts, days);


            if (obj == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";
            }
            return obj;
        }

        @Override
        protected void onPostExecute(CombineDataSet obj) {
            super.onPostExecute(obj);
            // When the activity was destroyed while the request ran, no dialog or database work
            // happens.
            if (isDestroyed()) {
                return;
            }
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            if (mServerResponse.equalsIgnoreCase("No")) {
                new SweetAlertDialog(AddDoctorActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding))
                        .show();
            } else {
                // On success only the status column changes to "1", for the row at mPosition, and
                // the list is reloaded so the row stops offering resubmission.
                if (obj.getStatus().equalsIgnoreCase("Sucess")) {
                    Toast.makeText(AddDoctorActivity.this, obj.getMessage(), Toast.LENGTH_LONG).show();
                    try {
                        ContentValues cv = new ContentValues();
                        cv.put("status", "1");
                        MargApp.getInstance().getDataBase().update("tbl_AddDoctor", cv, "_id", "'" + mPosition + "'", "sd", true);
                        showDoctorDCR();
                        submit_button.setText("Submit");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
            // Reset after every finished request, success or not, so a later form save inserts a
            // new row instead of rewriting this one.
            mPosition = 0;
        }
    }


    /**
     * Submits a new doctor to the server, then keeps a local copy with status "1". It has the same
     * trimming and insert-or-rewrite rules as updateDoctor.
     */
    class submitDoctor extends AsyncTask<String, Integer, CombineDataSet> {

        String mServerResponse = "No";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected CombineDataSet doInBackground(String... params) {
            // The server always receives the coordinates shown in the views, while the local copy
            // below stores "0" unless mLatLong is set.
            String latitude, longitude;
            latitude = tv_latitude.getText().toString();
            longitude = tv_longitude.getText().toString();

            if (mProductPositions.isEmpty()) {
                mProductPositions = "";
            } else {
                mProductPositions = mProductPositions.substring(0, mProductPositions.length() - 1);
            }

            if (mDays.length() == 0) {
                mDays = "";
            } else {
                mDays = mDays.substring(0, mDays.length() - 1);
            }

            if (mDegreePositions.length() == 0) {
                mDegreePositions = "";
            } else {
                mDegreePositions = mDegreePositions.substring(0, mDegreePositions.length() - 1);
            }

            if (mSpecializationPositions.length() == 0) {
                mSpecializationPositions = "";
            } else {
                mSpecializationPositions = mSpecializationPositions.substring(0, mSpecializationPositions.length() - 1);
            }

            CombineDataSet obj = WebServices.submitDoctor(mCompanyId, mUserId, mAreaPosition, et_input_name.getText().toString(), et_email.getText().toString(),
                    et_address.getText().toString(), mAnniversaryDay, tv_date_dob.getText().toString(), et_mobile_number.getText().toString(),
                    martial_status, gender_status, et_remarks.getText().toString(), et_other.getText().toString(),
                    latitude, longitude, tv_from.getText().toString(), tv_to.getText().toString(), mGradePosition, mDegreePositions, mSpecializationPositions,
                    mProductPositions, mDays);


            if (obj == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";
            }
            return obj;
        }

        @Override
        protected void onPostExecute(CombineDataSet obj) {
            super.onPostExecute(obj);
            // When the activity was destroyed while the request ran, the result is dropped without
            // any dialog or database write.
            if (isDestroyed()) {
                return;
            }
            if (mServerResponse.equalsIgnoreCase("No")) {
                new SweetAlertDialog(AddDoctorActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding))
                        .show();
            } else {

                if (obj.getStatus().equalsIgnoreCase("Sucess")) {
                    try {

                        // the trailing separators were already removed in doInBackground
                        ContentValues cv = new ContentValues();
                        cv.put("area", mAreaPosition);
                        cv.put("name", et_input_name.getText().toString());
                        cv.put("gender", gender_status);
                        cv.put("mobile", et_mobile_number.getText().toString());
                        cv.put("email", et_email.getText().toString());
                        cv.put("maritalStatus", martial_status);
                        cv.put("doa", mAnniversaryDay);
                        cv.put("dob", tv_date_dob.getText().toString());
                        cv.put("grade", mGradePosition);
                        cv.put("specialization", mSpecializationPositions);
                        if (state_status == 1) {
                            cv.put("focusProducts", mProductPositions);
                        } else {
                            cv.put("focusProducts", "");
                        }
                        cv.put("remarks", et_remarks.getText().toString());
                        cv.put("others", et_other.getText().toString());

                        if (mLatLong) {
                            cv.put("longitude", tv_longitude.getText().toString());
                            cv.put("latitude", tv_latitude.getText().toString());
                        } else {
                            cv.put("longitude", "0");
                            cv.put("latitude", "0");

                        }

                        cv.put("fromDate", tv_from.getText().toString());
                        cv.put("toDate", tv_to.getText().toString());
                        cv.put("currentDate", getCurrentDate());
                        cv.put("days", mDays);
                        cv.put("address", et_address.getText().toString());
                        cv.put("status", "1");

                        if (mPosition == 0) {
                            MargApp.getInstance().getDataBase().insert("tbl_AddDoctor", cv);
                        } else {
                            MargApp.getInstance().getDataBase().update("tbl_AddDoctor", cv, "_id", "'" + mPosition + "'", "sd", true);
                            mPosition = 0;
                            submit_button.setText("Submit");
                        }

                        // The toast uses the application context, so it still shows after finish
                        // closes this screen.
                        Toast.makeText(MargApp.getInstance(), obj.getMessage(), Toast.LENGTH_LONG).show();

                        clearData();
                        finish();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(MargApp.getInstance(), obj.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

}
