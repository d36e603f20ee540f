/*
 * Builds, checks and stores or sends a manager's new doctor record, and lists the records kept on
 * the device. onCreate empties the static selection lists, loads the ids, lookup lists and custom
 * labels, then builds the views and four multi-select pickers whose ticks live in static arrays
 * shared with the selection adapters. Location updates keep the latest fix and address for the
 * location picker. A checked form is written by saveLocal("0") or sent by submitDoctor, which
 * stores it as "1" after success; the list tab resends an unsent row through initializeData and
 * AgainSubmitDoctor. mPosition ties the form or a resend to one row and returns to 0 once used.
 */
package sfa.manager.activitymanager.com.manager.activityManager;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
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
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import sfa.manager.activitymanager.com.manager.adapterManager.AddManagerDoctorActivitySelectedAdapter;
import sfa.manager.activitymanager.com.manager.adapterManager.AddManagerDoctorActivitySelectedAdapter1;
import sfa.manager.activitymanager.com.manager.adapterManager.AddManagerDoctorActivitySelectedAdapter2;
import sfa.manager.activitymanager.com.manager.adapterManager.AddManagerDoctorActivitySelectedAdapter3;
import sfa.marg.Adapters.ViewDoctorAdapter;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.com.margnewsfa.UpdateLocationDialogActivity1;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.ShowTP;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

/**
 * Screen where a manager adds a doctor under one of his team's areas and views or resubmits the
 * doctors kept on the device. Manager twin of AddDoctorActivity: the areas, products, labels and
 * user come from the tables the manager's login fills (tbl_areaalist, tbl_managerproduct,
 * tbl_managerdynamiclevel, tbl_userdetail_manager); grades, specializations and degrees from
 * tbl_grade, tbl_specialization and tbl_degree, which that login fills too. Records are kept in
 * tbl_AddDoctor with status "0" (only on the device) or "1" (sent).
 */
public class AddManagerDoctorActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener,
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, View.OnClickListener,
        ViewDoctorAdapter.IViewHolderClicks {

    Spinner spinner_area, spinner_grade;
    TextView userFullName, cmpName, dcrName, add_doctor_strip, tvFrom, tv_degree, tv_specialization, tv_focus_product,
            tv_day, tv_from, tv_to, tv_date, tv_date_dob, tv_text_doa, tv_latitude, tv_longitude;
    RadioGroup rg_gender, rg_martial_status, rg_category;
    RadioButton rb_male, rb_female, rb_married, rb_unmarried, rb_state, rb_specialization_wise;
    RelativeLayout rl_doa;
    EditText et_input_name, et_mobile_number, et_email, et_address, et_remarks, et_other;
    LinearLayout ll_back, ll1_focus_product;
    Button btn_adddcr, btn_viewdcr, submit_button;
    ImageView image;
    ScrollView sv_doctor;
    RecyclerView lvDoctorStatus;
    private PopupWindow pw;
    /**
     * Tell the shared date and time callbacks which label to fill. mDoa true writes the
     * anniversary and false the birth date; mFrom true writes the from time and false the to time.
     * Each is set just before its picker opens.
     */
    boolean mDoa, mFrom;

    /**
     * Static because the selection adapters in adapterManager read and write them through the
     * class. Each ID list is filled together with its name list, so index i of both is one record,
     * and checkSelectedN[i] is that record's tick. onCreate empties them before loading, so a new
     * visit starts from the tables again.
     */
    public static ArrayList<String> mDegreePositionList = new ArrayList<>();
    public static ArrayList<String> mSpecializationPositionList = new ArrayList<>();
    public static ArrayList<String> mProductPositionList = new ArrayList<>();
    public static ArrayList<String> day_list = new ArrayList<>();
    public static ArrayList<String> mDegreeSelectedPositions = new ArrayList<>();
    public static ArrayList<String> mSpecializationSelectedPositions = new ArrayList<>();
    public static ArrayList<String> mFocusProductsSelectedPositions = new ArrayList<>();
    public static ArrayList<String> mDaysSelectedNames = new ArrayList<>();
    /**
     * Allocated in onCreate once the lists are loaded, so each length equals its list's size;
     * checkSelected4 has 8, one per day_list entry. addDcr replaces them with fresh arrays before
     * ticking stored values.
     */
    public static boolean checkSelected1[], checkSelected2[], checkSelected3[], checkSelected4[];

    /**
     * "All Days" takes position 0 of day_list and checkSelected4, so Sunday sits at 1.
     */
    String mDay[] = {"All Days", "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    /**
     * Instance fields, since only the area and grade spinners use them; index i of a name list and
     * of its position list is one table row.
     */
    ArrayList<String> mAreaNameList = new ArrayList<>();
    ArrayList<String> mAreaPositionList = new ArrayList<>();
    ArrayList<String> mGradeNameList = new ArrayList<>();
    ArrayList<String> mGradePositionList = new ArrayList<>();
    ArrayList<String> mDegreeNameList = new ArrayList<>();
    ArrayList<String> mSpecializationNameList = new ArrayList<>();
    ArrayList<String> mProductNameList = new ArrayList<>();
    /**
     * Custom names for the area and doctor labels. They stay empty when tbl_managerdynamiclevel
     * has no such row, so the tab buttons then read just "ADD " and "VIEW ".
     */
    String mUserId = "", mCompanyId = "", mDynamicArea = "", mDynamicDoctor = "";
    /**
     * Codes sent to the server and kept locally: martial_status "1" married, "0" unmarried;
     * gender_status "1" male, "0" female. state_status 1 is the state-wise category, which shows
     * and requires focus products; 0 is specialization-wise, which sends none.
     */
    String mAreaPosition = "", mGradePosition = "", mAnniversaryDay = "", martial_status = "1", gender_status = "1";
    int state_status = 1;
    /**
     * Zero while the form holds a new doctor. Otherwise the tbl_AddDoctor _id that the form was
     * loaded from (ViewDoctorAdapter's edit link) or that is being resent (onItemCLick); the save
     * paths then update that row instead of inserting.
     */
    public int mPosition;
    /**
     * Set by a picked location or by loading a kept doctor. Until then the local copy keeps "0" coordinates.
     */
    boolean mLatLong = false;
    /**
     * Request code that onActivityResult checks to recognise the location picker's result.
     */
    static final int PICK_LAT_LNG_REQUEST = 2;
    LocationManager locManager;
    private LocationListener locListener;
    /**
     * Null until the first fix arrives; String.valueOf then hands the text "null" to the location
     * picker.
     */
    private Double myLatitude, myLongitude;
    /**
     * Address line of the latest fix; stays empty until the geocoder returns one.
     */
    String mCurrentAddress = "";
    SweetAlertDialog mSweetAlertDialog;
    /**
     * One entry per tbl_AddDoctor row, in the order showDoctorDCR read them; onItemCLick indexes
     * it by list position.
     */
    ArrayList<ShowTP> submitArray = new ArrayList<>();
    ViewDoctorAdapter adapter = null;
    /**
     * Values of one stored row. initializeData fills them, addDcr copies them into the form and
     * AgainSubmitDoctor sends them as they are.
     */
    String name, gender, mobile, email, maritalStatus, doa, dob, address, grade, degree, specialization, focusProducts,
            remarks, others, latitude, longitude, fromDate, toDate, days, area;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_manager_doctor);
        // Must run before the loads below, because loadList and the day loop append; without it a
        // second visit would list every degree, specialization, product and day twice.
        clearData();
        try {
            // Only the first row is used. With none, the IDs are sent empty.
            Cursor cur = MargApp.getInstance().getDataBase().getAll("SELECT UserID,CompanyID FROM tbl_userdetail_manager");
            if (cur.moveToFirst()) {
                // Both tasks send these ids with every request.
                mUserId = cur.getString(0);
                mCompanyId = cur.getString(1);
            }
            cur.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each call appends pairs in query order; only areas and products are sorted by name,
        // while grades, degrees and specializations keep table order.
        loadList("SELECT AreaID,AreaName FROM tbl_areaalist ORDER BY AreaName COLLATE NOCASE ASC", mAreaPositionList, mAreaNameList);
        loadList("SELECT GradeID,GradeName FROM tbl_grade", mGradePositionList, mGradeNameList);
        loadList("SELECT DegreeID,DegreeName FROM tbl_degree", mDegreePositionList, mDegreeNameList);
        loadList("SELECT SpecializationID,SpecializationName FROM tbl_specialization", mSpecializationPositionList, mSpecializationNameList);
        loadList("SELECT Productrangeid,productrangename FROM tbl_managerproduct ORDER BY productrangename COLLATE NOCASE ASC", mProductPositionList, mProductNameList);
        // Fills day_list with the 8 entries of mDay, "All Days" first.
        for (int i = 0; i < mDay.length; i++) {
            day_list.add(mDay[i]);
        }

        // If several rows match, the last one read wins.
        Cursor cur = MargApp.getInstance().getDataBase().getAll("SELECT ChangedLabelName FROM tbl_managerdynamiclevel WHERE Label='Area'");
        if (cur.moveToFirst()) {
            do {
                mDynamicArea = cur.getString(0);
            } while (cur.moveToNext());
        }
        cur.close();
        Cursor cur2 = MargApp.getInstance().getDataBase().getAll("SELECT ChangedLabelName FROM tbl_managerdynamiclevel WHERE Label='Doctor'");
        if (cur2.moveToFirst()) {
            do {
                mDynamicDoctor = cur2.getString(0);
            } while (cur2.moveToNext());
        }
        cur2.close();

        // Needs mDynamicDoctor and mDynamicArea already read, since it writes them into buttons
        // and labels. It must also come before setPicker, which binds to the tv_ views it looks
        // up.
        initializeAll();

        // Sized only now, after every list is loaded; an empty table gives a zero-length array.
        checkSelected1 = new boolean[mDegreeNameList.size()];
        checkSelected2 = new boolean[mSpecializationNameList.size()];
        checkSelected3 = new boolean[mProductNameList.size()];
        checkSelected4 = new boolean[day_list.size()];
        setPicker(1, mDegreeNameList, tv_degree, (LinearLayout) findViewById(R.id.ll_degree));
        setPicker(2, mSpecializationNameList, tv_specialization, (LinearLayout) findViewById(R.id.ll_specialization));
        setPicker(3, mProductNameList, tv_focus_product, (LinearLayout) findViewById(R.id.ll_focus_product));
        setPicker(4, day_list, tv_day, (LinearLayout) findViewById(R.id.rl_day));

        // Kept in a field so onDestroy can remove the listener.
        locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locListener = new MyLocationListener();
        // Without a location permission no updates come, and the picker opens without a fix.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Returning here skips only the location request; the form was fully built above.
            return;
        }
        if (Utils.haveInternet(this)) {
            // Uses the network provider when there is internet and GPS otherwise. A minimum time
            // and distance of 0 deliver every update the provider sends.
            locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locListener);
        } else {
            locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locListener);
        }
    }

    /**
     * Reads ID and name pairs, the ID from column 0 and the name from column 1, in query order.
     */
    private void loadList(String query, ArrayList<String> ids, ArrayList<String> names) {
        // A failing query is only logged; pairs added before the failure stay in the lists.
        try {
            Cursor cur = MargApp.getInstance().getDataBase().getAll(query);
            if (cur.moveToFirst()) {
                do {
                    ids.add(cur.getString(0));
                    names.add(cur.getString(1));
                } while (cur.moveToNext());
            }
            cur.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initializeAll() {
        userFullName = (TextView) findViewById(R.id.userFullName);
        cmpName = (TextView) findViewById(R.id.cmpName);
        userFullName.setText(MargApp.getInstance().getPreferences("UserName", null));
        cmpName.setText(MargApp.getInstance().getPreferences("CompanyName", null));
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);

        spinner_area = (Spinner) findViewById(R.id.spinner_area);
        ArrayAdapter<String> aa = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mAreaNameList);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_area.setAdapter(aa);
        // The spinner reports its first item once laid out, so the first area is taken without a
        // tap. With no areas mAreaPosition stays empty.
        spinner_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position counts spinner rows, which follow mAreaNameList. That list is parallel
                // to mAreaPositionList, so the area id is read at the same index.
                mAreaPosition = mAreaPositionList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinner_grade = (Spinner) findViewById(R.id.spinner_grade);
        ArrayAdapter<String> aa_grade = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mGradeNameList);
        aa_grade.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_grade.setAdapter(aa_grade);
        spinner_grade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Grades are paired the same way; with no grades the spinner reports nothing and
                // mGradePosition stays empty.
                mGradePosition = mGradePositionList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        et_input_name = (EditText) findViewById(R.id.et_input_name);
        et_mobile_number = (EditText) findViewById(R.id.et_mobile_number);
        et_email = (EditText) findViewById(R.id.et_email);
        et_address = (EditText) findViewById(R.id.et_address);
        et_remarks = (EditText) findViewById(R.id.et_remarks);
        et_other = (EditText) findViewById(R.id.et_other);

        rg_gender = (RadioGroup) findViewById(R.id.rg_gender);
        rg_martial_status = (RadioGroup) findViewById(R.id.rg_martial_status);
        rg_category = (RadioGroup) findViewById(R.id.rg_category);
        // All three groups share onCheckedChanged, which tells them apart by the checked button's
        // id.
        rg_gender.setOnCheckedChangeListener(this);
        rg_martial_status.setOnCheckedChangeListener(this);
        rg_category.setOnCheckedChangeListener(this);
        rb_male = (RadioButton) findViewById(R.id.rb_male);
        rb_female = (RadioButton) findViewById(R.id.rb_female);
        rb_married = (RadioButton) findViewById(R.id.rb_married);
        rb_unmarried = (RadioButton) findViewById(R.id.rb_unmarried);
        rb_state = (RadioButton) findViewById(R.id.rb_state);
        rb_specialization_wise = (RadioButton) findViewById(R.id.rb_specialization_wise);

        rl_doa = (RelativeLayout) findViewById(R.id.rl_doa);
        tv_text_doa = (TextView) findViewById(R.id.tv_text_doa);
        // tv_date is the anniversary label, bound to the layout's tv_leave view.
        tv_date = (TextView) findViewById(R.id.tv_leave);
        tv_date_dob = (TextView) findViewById(R.id.tv_date_dob);
        tv_from = (TextView) findViewById(R.id.tv_from);
        tv_to = (TextView) findViewById(R.id.tv_to);
        tv_latitude = (TextView) findViewById(R.id.tv_latitude);
        tv_longitude = (TextView) findViewById(R.id.tv_longitude);
        tv_degree = (TextView) findViewById(R.id.tv_degree);
        tv_specialization = (TextView) findViewById(R.id.tv_specialization);
        tv_focus_product = (TextView) findViewById(R.id.tv_focus_product);
        tv_day = (TextView) findViewById(R.id.tv_day);
        ll1_focus_product = (LinearLayout) findViewById(R.id.ll1_focus_product);

        sv_doctor = (ScrollView) findViewById(R.id.sv_doctor);
        image = (ImageView) findViewById(R.id.image);
        submit_button = (Button) findViewById(R.id.submit_button);
        lvDoctorStatus = (RecyclerView) findViewById(R.id.lvDoctorStatus);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
        lvDoctorStatus.setLayoutManager(layoutManager);
        lvDoctorStatus.addItemDecoration(new DividerItemDecoration(lvDoctorStatus.getContext(), layoutManager.getOrientation()));

        btn_adddcr = (Button) findViewById(R.id.btn_adddcr);
        btn_viewdcr = (Button) findViewById(R.id.btn_viewdcr);
        btn_adddcr.setText("ADD " + mDynamicDoctor.toUpperCase());
        btn_viewdcr.setText("VIEW " + mDynamicDoctor.toUpperCase());
        // Only switches the tab back; the form's contents and mPosition are kept.
        btn_adddcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initAddDcr();
            }
        });
        // The view tab hides the form and reloads the list from tbl_AddDoctor on every switch.
        btn_viewdcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable active = getResources().getDrawable(R.drawable.activetabbottom);
                Drawable deactivate = getResources().getDrawable(R.drawable.deactivebottom);
                btn_viewdcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, active);
                btn_adddcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, deactivate);
                image.setBackgroundResource(R.drawable.dividerline_two);
                sv_doctor.setVisibility(View.GONE);
                lvDoctorStatus.setVisibility(View.VISIBLE);
                submit_button.setVisibility(View.GONE);
                // Rebuilds submitArray and a new adapter each time the tab is opened.
                showDoctorDCR();
            }
        });

        dcrName = (TextView) findViewById(R.id.dcrName);
        dcrName.setText("Add " + mDynamicDoctor);
        add_doctor_strip = (TextView) findViewById(R.id.add_doctor_strip);
        add_doctor_strip.setText("Add " + mDynamicDoctor);
        tvFrom = (TextView) findViewById(R.id.tvFrom);
        tvFrom.setText(mDynamicArea);
    }

    /**
     * Marks the Add tab active and shows the form in place of the list.
     */
    public void initAddDcr() {
        Drawable active = getResources().getDrawable(R.drawable.activetabbottom);
        Drawable deactivate = getResources().getDrawable(R.drawable.deactivebottom);
        btn_adddcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, active);
        btn_viewdcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, deactivate);
        image.setBackgroundResource(R.drawable.divider);
        sv_doctor.setVisibility(View.VISIBLE);
        lvDoctorStatus.setVisibility(View.GONE);
        submit_button.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the tbl_AddDoctor row with this _id into the String fields. If none matches, the
     * fields keep what they held.
     */
    public void initializeData(int id) {
        // Reads every row and keeps the one whose column 20 (_id) equals id, so the whole table is
        // scanned on each load.
        try {
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("select area,name,gender,mobile,email,maritalStatus,doa,dob,grade,degree,specialization,focusProducts,remarks,others,latitude,longitude,fromDate,toDate,days,address,_id from tbl_AddDoctor");
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getInt(20) == id) {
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
                        address = cursor.getString(19);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the form from the fields loaded by initializeData, so the kept doctor can be changed
     * and saved or sent again; the area is fixed to the stored one.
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
            // Set so saveLocal keeps the stored coordinates, even a stored "0", instead of
            // replacing them.
            mLatLong = true;
            tv_from.setText(fromDate);
            tv_to.setText(toDate);
            tv_date_dob.setText(dob);
            // indexOf gives -1 for an area no longer listed. The spinner then keeps its row, but
            // the stored area id is still used below.
            if (mAreaPositionList.indexOf(area) >= 0) {
                spinner_area.setSelection(mAreaPositionList.indexOf(area));
            }
            mAreaPosition = area;
            // Disabled so an edited record stays under the area it was stored with.
            spinner_area.setEnabled(false);
            if (mGradePositionList.indexOf(grade) >= 0) {
                spinner_grade.setSelection(mGradePositionList.indexOf(grade));
            }
            // A stored "1" checks male or married, and any other value checks the other button.
            // Checking fires onCheckedChanged, which sets the status code. A null value throws
            // here; the catch skips the remaining fields, though the button still reads Update.
            if (gender.equalsIgnoreCase("1")) {
                rb_male.setChecked(true);
            } else {
                rb_female.setChecked(true);
            }
            if (maritalStatus.equalsIgnoreCase("1")) {
                rb_married.setChecked(true);
                // The anniversary is shown only for married records; unmarried ones are stored
                // with an empty doa.
                tv_date.setText(doa);
            } else {
                rb_unmarried.setChecked(true);
            }
            // An empty focusProducts is how the specialization-wise category is stored.
            if (focusProducts.equalsIgnoreCase("")) {
                // Checking fires onCheckedChanged, which shows or hides the focus product row and
                // sets state_status.
                rb_specialization_wise.setChecked(true);
            } else {
                rb_state.setChecked(true);
            }
            // Fresh arrays, so ticks from an earlier record don't remain; the selection adapters
            // see them through the static fields.
            checkSelected1 = new boolean[mDegreePositionList.size()];
            checkSelected2 = new boolean[mSpecializationPositionList.size()];
            checkSelected3 = new boolean[mProductPositionList.size()];
            checkSelected4 = new boolean[day_list.size()];
            restoreSelection(degree, mDegreePositionList, mDegreeNameList, checkSelected1, mDegreeSelectedPositions, tv_degree);
            restoreSelection(specialization, mSpecializationPositionList, mSpecializationNameList, checkSelected2, mSpecializationSelectedPositions, tv_specialization);
            restoreSelection(focusProducts, mProductPositionList, mProductNameList, checkSelected3, mFocusProductsSelectedPositions, tv_focus_product);
            // Days are stored by name, so day_list serves as both the id list and the name list.
            restoreSelection(days, day_list, day_list, checkSelected4, mDaysSelectedNames, tv_day);
        } catch (Exception e) {
            e.printStackTrace();
        }
        submit_button.setText("Update");
    }

    /**
     * Ticks the entries of a stored comma list ("4,9") and labels the picker like the selection
     * adapters do: one name, or the last name and "& N more". Entries no longer in the list are
     * skipped.
     */
    private void restoreSelection(String stored, ArrayList<String> ids, ArrayList<String> names, boolean[] flags,
                                  ArrayList<String> selected, TextView label) {
        // Cleared so the selected list holds only this record's entries; the caller passes freshly
        // allocated flags.
        selected.clear();
        int count = 0;
        String last = null;
        if (stored != null && !stored.equals("")) {
            String[] parts = stored.split(",");
            for (int i = 0; i < parts.length; i++) {
                // Stored entries are matched against the IDs. Stored "4,9" with IDs [2, 4, 7]
                // ticks only index 1, giving a count of 1, and the label shows that one name.
                int index = ids.indexOf(parts[i]);
                if (index >= 0) {
                    flags[index] = true;
                    selected.add(ids.get(index));
                    last = names.get(index);
                    count++;
                }
            }
        }
        if (count == 0) {
            // The select prompt shows when nothing stored matches or the stored value is null or
            // empty.
            label.setText(R.string.select_string);
        } else if (count == 1) {
            label.setText(last);
        } else {
            // For three matches whose last name is C, the label reads "C & 2 more".
            label.setText(last + " & " + (count - 1) + " more");
        }
    }

    /**
     * Empties the static lists, which outlive the activity.
     */
    private void clearData() {
        // The checkSelected arrays are not touched here; onCreate reallocates them after loading.
        mDegreePositionList.clear();
        mSpecializationPositionList.clear();
        mProductPositionList.clear();
        day_list.clear();
        mDegreeSelectedPositions.clear();
        mSpecializationSelectedPositions.clear();
        mFocusProductsSelectedPositions.clear();
        mDaysSelectedNames.clear();
    }

    /**
     * Opens the multi-select dropdown of picker 1 (degrees), 2 (specializations), 3 (focus
     * products) or 4 (days) from its label or its row.
     */
    private void setPicker(final int which, final List<String> items, final TextView tvTitle, final LinearLayout ll) {
        // One listener serves both the label and its row.
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initiatePopUp(which, items, tvTitle, ll);
            }
        };
        ll.setOnClickListener(open);
        tvTitle.setOnClickListener(open);
    }

    /**
     * Full-width dropdown under the row; a touch outside dismisses it.
     */
    private void initiatePopUp(int which, List<String> items, TextView tvTitle, LinearLayout ll) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.pop_up_window, (ViewGroup) findViewById(R.id.PopUpView));
        // Focusable, so the popup takes focus while it is open.
        pw = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setTouchable(true);
        pw.setOutsideTouchable(true);
        pw.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Outside touches are consumed and close the popup; other touches pass through to
                // the list.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    pw.dismiss();
                    return true;
                }
                return false;
            }
        });
        pw.setContentView(layout);
        pw.showAsDropDown(ll);

        // Each of the four pickers has its own adapter class; any value of which other than 1 to 3
        // gets the days adapter.
        BaseAdapter adapter;
        if (which == 1) {
            adapter = new AddManagerDoctorActivitySelectedAdapter(this, items, tvTitle);
        } else if (which == 2) {
            adapter = new AddManagerDoctorActivitySelectedAdapter1(this, items, tvTitle);
        } else if (which == 3) {
            adapter = new AddManagerDoctorActivitySelectedAdapter2(this, items, tvTitle);
        } else {
            adapter = new AddManagerDoctorActivitySelectedAdapter3(this, items, tvTitle);
        }
        ListView dropDownList = (ListView) layout.findViewById(R.id.dropDownList);
        // A new adapter is built on each open over the same items; the ticks survive because they
        // live in the static checkSelected arrays.
        dropDownList.setAdapter(adapter);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id not listed below changes nothing.
        switch (checkedId) {
            case R.id.rb_male:
                gender_status = "1";
                break;
            case R.id.rb_female:
                gender_status = "0";
                break;
            case R.id.rb_married:
                // The anniversary row shows only while married is checked.
                rl_doa.setVisibility(View.VISIBLE);
                tv_text_doa.setVisibility(View.VISIBLE);
                martial_status = "1";
                break;
            case R.id.rb_unmarried:
                rl_doa.setVisibility(View.GONE);
                tv_text_doa.setVisibility(View.GONE);
                // Clearing the anniversary keeps a hidden value from being sent.
                tv_date.setText("");
                martial_status = "0";
                break;
            case R.id.rb_state:
                // The focus product row shows only for the state-wise category, matching the check
                // in addDoctorSubmit.
                ll1_focus_product.setVisibility(View.VISIBLE);
                state_status = 1;
                break;
            case R.id.rb_specialization_wise:
                ll1_focus_product.setVisibility(View.GONE);
                state_status = 0;
                break;
        }
    }

    /**
     * Picks the anniversary (rl_doa's onClick), up to today.
     */
    public void OpenCalender(View view) {
        mDoa = true;
        showDatePicker();
    }

    /**
     * Picks the birth date (tv_date_dob's onClick), up to today.
     */
    public void OpenCalenderDob(View view) {
        mDoa = false;
        showDatePicker();
    }

    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Caps the picker at today, so future dates cannot be chosen.
        dpd.setMaxDate(calendar);
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }

    /**
     * Dates are written as year/month/day without zero padding. An anniversary must fall after
     * the birth date; a birth date must make the doctor at least 21 today.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        int month_value = monthOfYear + 1;
        // monthOfYear starts at 0, so month 0 and day 5 give "year/1/5"; this text is both stored
        // and sent.
        String newDate = year + "/" + month_value + "/" + dayOfMonth;
        if (mDoa) {
            // With no birth date yet, any anniversary up to today is accepted.
            if (tv_date_dob.getText().toString().isEmpty()) {
                tv_date.setText(newDate);
            } else {
                // Cleared first, so a refused pick leaves the anniversary empty instead of the
                // earlier value.
                tv_date.setText("");
                // Only a result of 1 accepts the new date.
                if (Utils.compareDates1(newDate, tv_date_dob.getText().toString()) == 1) {
                    tv_date.setText(newDate);
                } else {
                    Toast.makeText(this, "Date of Anniversary must be greater than date of birth", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            Calendar todayCal = Calendar.getInstance();
            int todayMonth = todayCal.get(Calendar.MONTH) + 1;
            // Age is counted in whole years, then refined by month and day. If today is day 10 of
            // month 6, a birth exactly 21 years back on day 10 of month 6 passes, and one on day
            // 11 fails.
            int age = todayCal.get(Calendar.YEAR) - year;
            if (age > 21 || (age == 21 && (month_value < todayMonth
                    || (month_value == todayMonth && dayOfMonth <= todayCal.get(Calendar.DAY_OF_MONTH))))) {
                tv_date_dob.setText(newDate);
            } else {
                Toast.makeText(this, "Date of birth can't be less than 21", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Picks the start of the preferred call time (tv_from's onClick).
     */
    public void OpenFromTime(View view) {
        mFrom = true;
        showTimePicker();
    }

    /**
     * Picks the end of the preferred call time (tv_to's onClick).
     */
    public void OpenToTime(View view) {
        mFrom = false;
        showTimePicker();
    }

    private void showTimePicker() {
        Calendar calendar = Calendar.getInstance();
        TimePickerDialog tpd = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), false);
        tpd.setAccentColor(getResources().getColor(R.color.btncolor));
        // Hours move in steps of 1, minutes in steps of 5 and seconds in steps of 10.
        tpd.setTimeInterval(1, 5, 10);
        tpd.show(getFragmentManager(), "Timepickerdialog");
    }

    /**
     * 12-hour text without zero padding, e.g. 14:05 gives "2: 5 PM" and 0:30 gives "12: 30 AM".
     */
    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        String am_pm = hourOfDay >= 12 ? "PM" : "AM";
        int hour = hourOfDay % 12 == 0 ? 12 : hourOfDay % 12;
        if (mFrom) {
            tv_from.setText(hour + ": " + minute + " " + am_pm);
        } else {
            tv_to.setText(hour + ": " + minute + " " + am_pm);
        }
    }

    /**
     * layoutLocation's onClick: opens the location picker with the last fix and its address. It
     * needs GPS on and internet; otherwise the GPS prompt or a warning shows.
     */
    public void selectType(View v) {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // GPS must be on here even when the updates come from the network provider.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();
        } else if (Utils.haveInternet(this)) {
            Intent intent = new Intent(this, UpdateLocationDialogActivity1.class);
            Bundle extras = new Bundle();
            extras.putString("address", mCurrentAddress);
            // Before the first fix, both values are "null".
            extras.putString("lat", String.valueOf(myLatitude));
            extras.putString("lng", String.valueOf(myLongitude));
            intent.putExtras(extras);
            // The result comes back to onActivityResult under PICK_LAT_LNG_REQUEST.
            startActivityForResult(intent, PICK_LAT_LNG_REQUEST);
        } else {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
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

    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(" Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("\u0651yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // Opens the system location settings; the picker opens only on a later
                        // tap, once GPS is on.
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

    /**
     * The coordinates come back in the result; the address is read from the picker's static
     * mAddress. A cancelled pick (no data) keeps what the form held.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_LAT_LNG_REQUEST) {
            try {
                // On a cancelled pick data is null, so this throws and the catch skips every
                // update below.
                String lat = data.getStringExtra("Latitude");
                String lng = data.getStringExtra("Longitude");
                et_address.setText(UpdateLocationDialogActivity1.mAddress);
                tv_latitude.setText(lat);
                tv_longitude.setText(lng);
                // From now on, saveLocal stores the shown coordinates instead of "0".
                mLatLong = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class MyLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location loc) {
            // Each fix overwrites the last, so the picker always receives the latest.
            myLatitude = loc.getLatitude();
            myLongitude = loc.getLongitude();
            Geocoder geocoder = new Geocoder(AddManagerDoctorActivity.this, Locale.getDefault());
            try {
                // Asks for at most one address; on IOException or an empty result, mCurrentAddress
                // keeps the previous line.
                List<Address> addresses = geocoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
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
     * Rebuilds the list from every tbl_AddDoctor row, in table order. Row i is taken as _id i + 1
     * by onItemCLick and by ViewDoctorAdapter's edit link.
     */
    private void showDoctorDCR() {
        try {
            // Cleared first, so repeated tab switches don't add the rows again.
            submitArray.clear();
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("Select name,currentDate,status from tbl_AddDoctor");
            if (cursor.moveToFirst()) {
                do {
                    ShowTP showTP = new ShowTP();
                    showTP.set_DoctorName(cursor.getString(0));
                    showTP.set_DoctorDate(cursor.getString(1));
                    // The status "0" or "1" decides what onItemCLick allows for this row.
                    showTP.set_Status(cursor.getString(2));
                    submitArray.add(showTP);
                } while (cursor.moveToNext());
            }
            cursor.close();
            // A new adapter each time, built over the refilled submitArray.
            adapter = new ViewDoctorAdapter(this, R.layout.inflate_add_tp, submitArray);
            lvDoctorStatus.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A row kept only on the device (status "0") can be sent again; sent rows just get a toast.
     */
    @Override
    public void onItemCLick(final int position) {
        try {
            // The status is read from the list as last loaded, not from the table.
            if (submitArray.get(position).get_Status().equalsIgnoreCase("0")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Please select your option.");
                builder.setCancelable(false);
                // The positive button is labelled Cancel and the negative one Submit.
                builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                builder.setNegativeButton("Submit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (Utils.haveInternet(AddManagerDoctorActivity.this)) {
                            mPosition = position + 1;
                            // Loads the row before the task starts, so doInBackground finds the
                            // fields filled.
                            initializeData(mPosition);
                            new AgainSubmitDoctor().execute();
                        } else {
                            Utils.customDialog(AddManagerDoctorActivity.this, "Internet is not available. Please connect to the internet !");
                        }
                    }
                });
                builder.create().show();
            } else {
                Toast.makeText(this, "Already submitted !!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the selected IDs or names as "a,b".
     */
    private String join(ArrayList<String> list) {
        // An empty list gives "" and ["4", "9"] gives "4,9"; restoreSelection splits this same
        // comma form.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    public boolean validateEmail(String email) {
        // Patterns.EMAIL_ADDRESS must match the whole text.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * submit_button's onClick. Checks name, address, degree, specialization, focus products
     * (state-wise only), mobile (10+ characters with a digit, if given) and email (if given),
     * stopping at the first failure, then offers "Save to local" or "Submit".
     */
    public void addDoctorSubmit(View view) {
        String mobileText = et_mobile_number.getText().toString();
        String emailText = et_email.getText().toString();
        // Checks run in this order and stop at the first failure; text fields get an error mark
        // and focus.
        if (et_input_name.getText().toString().equalsIgnoreCase("")) {
            et_input_name.setError("Fill name !");
            et_input_name.requestFocus(View.FOCUS_BACKWARD);
        } else if (et_address.getText().toString().equalsIgnoreCase("")) {
            et_address.setError("Fill Address !");
            et_address.requestFocus(View.FOCUS_BACKWARD);
        } else if (mDegreeSelectedPositions.isEmpty()) {
            Toast.makeText(this, "Please Select the Degree", Toast.LENGTH_LONG).show();
        } else if (mSpecializationSelectedPositions.isEmpty()) {
            Toast.makeText(this, "Please Select the Specialization", Toast.LENGTH_LONG).show();
        } else if (state_status == 1 && mFocusProductsSelectedPositions.isEmpty()) {
            Toast.makeText(this, "Please select the focus products", Toast.LENGTH_LONG).show();
        } else if (!mobileText.equals("") && (!mobileText.matches(".*\\d+.*") || mobileText.length() < 10)) {
            et_mobile_number.requestFocus(View.FOCUS_BACKWARD);
            et_mobile_number.setError("Invalid phone!");
        } else if (!emailText.equals("") && !validateEmail(emailText)) {
            et_email.requestFocus(View.FOCUS_BACKWARD);
            et_email.setError("Invalid email!");
        } else {
            // Unmarried doctors are sent without an anniversary.
            mAnniversaryDay = martial_status.equalsIgnoreCase("0") ? "" : tv_date.getText().toString();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Please select your option.");
            builder.setCancelable(false);
            builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            // Stores with status "0" and closes the screen; an exception skips the toast and
            // finish, so the form stays open.
            builder.setNegativeButton("Save to local", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        saveLocal("0");
                        Toast.makeText(AddManagerDoctorActivity.this, "Data Sucessfully saved in  local", Toast.LENGTH_LONG).show();
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.setNeutralButton("Submit", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if (Utils.haveInternet(AddManagerDoctorActivity.this)) {
                        // The task reads the form itself; nothing is stored until the server
                        // accepts.
                        new submitDoctor().execute();
                    } else {
                        new SweetAlertDialog(AddManagerDoctorActivity.this, SweetAlertDialog.WARNING_TYPE)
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
            builder.create().show();
        }
    }

    /**
     * Writes the form to tbl_AddDoctor with the given status: a new row while mPosition is 0,
     * otherwise the row it was loaded from. Coordinates are kept as "0" until one is picked or loaded.
     */
    private void saveLocal(String status) {
        // Gathers the form with the same codes and comma lists that submitDoctor sends.
        ContentValues cv = new ContentValues();
        cv.put("area", mAreaPosition);
        cv.put("name", et_input_name.getText().toString());
        cv.put("gender", gender_status);
        cv.put("mobile", et_mobile_number.getText().toString());
        cv.put("email", et_email.getText().toString());
        cv.put("address", et_address.getText().toString());
        cv.put("maritalStatus", martial_status);
        cv.put("doa", mAnniversaryDay);
        cv.put("dob", tv_date_dob.getText().toString());
        cv.put("grade", mGradePosition);
        cv.put("degree", join(mDegreeSelectedPositions));
        cv.put("specialization", join(mSpecializationSelectedPositions));
        // The empty string here is what addDcr reads back as the specialization-wise category. A
        // state-wise save always has at least one product, since addDoctorSubmit requires it.
        cv.put("focusProducts", state_status == 1 ? join(mFocusProductsSelectedPositions) : "");
        cv.put("remarks", et_remarks.getText().toString());
        cv.put("others", et_other.getText().toString());
        // mLatLong is false until a location is picked or a kept record is loaded.
        if (mLatLong) {
            cv.put("latitude", tv_latitude.getText().toString());
            cv.put("longitude", tv_longitude.getText().toString());
        } else {
            cv.put("latitude", "0");
            cv.put("longitude", "0");
        }
        cv.put("fromDate", tv_from.getText().toString());
        cv.put("toDate", tv_to.getText().toString());
        // Today's date as dd-MM-yyyy, shown as the record's date in the list.
        cv.put("currentDate", new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Calendar.getInstance().getTime()));
        cv.put("days", join(mDaysSelectedNames));
        cv.put("status", status);
        if (mPosition == 0) {
            MargApp.getInstance().getDataBase().insert("tbl_AddDoctor", cv);
        } else {
            MargApp.getInstance().getDataBase().update("tbl_AddDoctor", cv, "_id", null, String.valueOf(mPosition), false);
            // Reset after the update so the next save inserts a new row, and the button label
            // returns to Submit.
            mPosition = 0;
            submit_button.setText("Submit");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the updates requested in onCreate, so the listener no longer receives fixes after
        // the screen closes.
        if (locManager != null && locListener != null) {
            locManager.removeUpdates(locListener);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_back) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves at once: only Yes finishes, and No just closes the dialog.
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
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
                        finish();
                    }
                })
                .show();
    }

    /**
     * Sends the form as a new doctor of the selected area, with the manager as the sender. On
     * success the doctor is kept locally as sent and the screen closes.
     */
    class submitDoctor extends AsyncTask<String, Integer, CombineDataSet> {
        /**
         * Becomes "Yes" whenever a reply object comes back, even a refusal; onPostExecute reads
         * the reply's status for that case.
         */
        String mServerResponse = "No";

        @Override
        protected CombineDataSet doInBackground(String... params) {
            // Sends the same values and comma lists that saveLocal stores, with the anniversary
            // already emptied for unmarried doctors. No progress dialog is shown for this task.
            CombineDataSet obj = WebServices.submitDoctor(mCompanyId, mUserId, mAreaPosition, et_input_name.getText().toString(),
                    et_email.getText().toString(), et_address.getText().toString(), mAnniversaryDay,
                    tv_date_dob.getText().toString(), et_mobile_number.getText().toString(), martial_status, gender_status,
                    et_remarks.getText().toString(), et_other.getText().toString(), tv_latitude.getText().toString(),
                    tv_longitude.getText().toString(), tv_from.getText().toString(), tv_to.getText().toString(), mGradePosition,
                    join(mDegreeSelectedPositions), join(mSpecializationSelectedPositions),
                    state_status == 1 ? join(mFocusProductsSelectedPositions) : "", join(mDaysSelectedNames));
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
            // The user may have left while the request ran; nothing is shown then.
            if (isDestroyed()) {
                return;
            }
            if (mServerResponse.equalsIgnoreCase("No")) {
                new SweetAlertDialog(AddManagerDoctorActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding))
                        .show();
            } else if (obj.getStatus().equalsIgnoreCase("Sucess")) {
                try {
                    // Inserts a new row, or, when the form came from a kept row, updates that row
                    // to status "1".
                    saveLocal("1");
                    Toast.makeText(MargApp.getInstance(), obj.getMessage(), Toast.LENGTH_LONG).show();
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A refusal stores nothing, and the form stays open.
                Toast.makeText(MargApp.getInstance(), obj.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Resends the row loaded by initializeData (not the form). On success only its status becomes
     * "1" and the list is redrawn.
     */
    class AgainSubmitDoctor extends AsyncTask<String, Integer, CombineDataSet> {
        /**
         * Follows the same "No"/"Yes" rule as submitDoctor.
         */
        String mServerResponse = "No";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in the activity field so onPostExecute dismisses this dialog.
            mSweetAlertDialog = new SweetAlertDialog(AddManagerDoctorActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Submitting wait..");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(String... params) {
            // Sends the stored values, not the views, so edits in the form are not part of a
            // resend.
            CombineDataSet obj = WebServices.submitDoctor(mCompanyId, mUserId, area, name, email, address, doa, dob, mobile,
                    maritalStatus, gender, remarks, others, latitude, longitude, fromDate, toDate, grade, degree,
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
            if (isDestroyed()) {
                return;
            }
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            if (mServerResponse.equalsIgnoreCase("No")) {
                new SweetAlertDialog(AddManagerDoctorActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding))
                        .show();
            } else if (obj.getStatus().equalsIgnoreCase("Sucess")) {
                Toast.makeText(AddManagerDoctorActivity.this, obj.getMessage(), Toast.LENGTH_LONG).show();
                try {
                    ContentValues cv = new ContentValues();
                    cv.put("status", "1");
                    // Only the status column changes; the other stored values stay as they were.
                    MargApp.getInstance().getDataBase().update("tbl_AddDoctor", cv, "_id", null, String.valueOf(mPosition), false);
                    mPosition = 0;
                    submit_button.setText("Submit");
                    showDoctorDCR();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(AddManagerDoctorActivity.this, obj.getMessage(), Toast.LENGTH_LONG).show();
            }
            // Reached after every outcome except the early return for a destroyed activity, so a
            // failed or refused resend does not leave the form tied to that row.
            mPosition = 0;
        }
    }
}
