/*
 * Collects a rep's chemist DCR, checks it against calendar rules and location, then uploads it or
 * stores it. onCreate reads the user row and fills the shared product lists. Each onResume reads
 * the picked date from the "CalDate" preference, rebuilds the area spinners when that date
 * changed, and recounts the POB entries the sub-screens wrote. Submit runs a chain: checkDCRDate,
 * skipDCRConditions, an optional location fetch resumed in fetchedAddress, validateForm, an
 * optional reason dialog, getAllIds, an optional location prompt, submitDcr, then saveChemistDCR.
 * The checks read state that Utility and the preferences carry over from the calendar screen.
 */
package sfa.marg.com.margnewsfa;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;
import sfa.manager.activitymanager.com.manager.CalendarManager.UtilsManager;
import sfa.marg.Adapters.ChemistDCRSubmissionViewModeAdapter;
import sfa.marg.Adapters.DropDownListAdapter4;
import sfa.marg.Calendar.CalendarView;
import sfa.marg.Calendar.Utility;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.DoctorField;
import sfa.marg.getset.POBProdWiseChemistrModel;
import sfa.marg.getset.POBProductWiseQtyRateModel;
import sfa.marg.getset.SubmitChemistDCRModer;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.OnFetchedAddressListener;
import sfa.marg.utility.UtilClassForValidations;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

/**
 * The medical rep's chemist DCR screen, the rep side of ManagerChemistDCRActivity: DCR date,
 * from and to area, chemist, and POB either as a lump sum over picked products or product-wise,
 * direct (ChemistDCR_POBDetails_ProductWise_DirectActivity) or by quantity and rate
 * (ChemistDCR_POBDetials_ProductWise_QtyRateActivity). Those screens write into the static lists
 * below. "Submit" uploads through WebServices.uploadChemist; "Save to local" keeps the row in
 * tbl_chemistDcrLocalSync with _status '0', which HomeActivity uploads at logout.
 * StockistDCRActivity is this screen for stockists: it sets the fields below and overrides the
 * methods that reach the lists, the drop-down and the POB screens.
 */
public class ChemistDCRActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener, ChemistDCRSubmissionViewModeAdapter.IViewHolderClicks, OnFetchedAddressListener {

    /**
     * Add and view are two tabs over one screen: add shows the form and the submit button, view
     * shows the stored rows list.
     */
    Button btn_submit_chemist, btn_viewdcr, btn_adddcr;
    EditText et_orderno, et_value, lumsumamount, et_cod_amount, et_credit_days;
    RadioGroup myRadioGroup13, ch_direct_qty_rate, ch_mrp_pts_ptr;
    RadioButton rb1, rb2, ch_direct, ch_qty_rate, ch_mrp, ch_pts, ch_ptr, ch_ptss;
    CheckBox check_pob, chek_all;
    Spinner sp_fromarea, sp_toarea, sp_chemist;
    /**
     * directCount and the four price-basis counts are tappable; the one for the checked option
     * shows the entry count from onResume.
     */
    TextView ch_et_date, directCount, mrpCount, ptsCount, ptrCount, ptssCount, tvTotalAmount;
    RelativeLayout rlCal, rv_pob, LumpsumWiseLayout;
    LinearLayout lt_credit, ll_back;
    ScrollView scrollView;
    ImageView image;
    RecyclerView lvChemistStatus;
    private PopupWindow pw;
    /**
     * Toggles the lump-sum text between the ticked product names and the drop-down adapter's own
     * summary on each tap.
     */
    private boolean expanded;
    /**
     * Becomes true once SetDefaultCalendarDate finishes. After that the picker does not open on
     * its own until a new instance starts, such as the one restart() launches after a save.
     */
    private boolean defaultCalendar = false;
    private LocationManager locationManager;
    AppLocationService appLocationService;
    SweetAlertDialog mSweetAlertDialog;
    Dialog reasonDialog;

    /**
     * Read from tbl_UserDtl in onCreate; if several rows exist, the last one wins, and a read
     * failure leaves them as "".
     */
    String cmpID = "", mrID = "", mDcrValidDays = "", gpsTracking = "", fromWhere;
    /**
     * dd is the date the area spinners were last built for; flag is false until the first build.
     */
    String strCalDate = "", dd = "";
    boolean flag = false;
    /**
     * POBEntryDetails "1" while POB is ticked. rbtnPOB "0" product-wise, "1" lump sum. rbtnProduct
     * "0" direct, "1" qty-rate. radQtnRate "0" direct or lump sum, "1" MRP, "2" PTS, "3" PTR,
     * "4" PTSS.
     */
    String POBEntryDetails = "0", rbtnPOB = "", rbtnProduct = "", radQtnRate = "";
    /**
     * Reset on each chemist spinner selection, so picking "Select" leaves them empty again.
     */
    String fromAreaID = "", toAreaID = "", chemistId = "", chemistName = "", chemistAddress = "";
    String mChemistLatitude = "", mChemistLongitude = "";
    /**
     * What StockistDCRActivity changes: the label preference key, the list table (tbl_ + type +
     * List), the local table and its name column, and _IsCheStok.
     */
    String type = "Chemist", labelKey = "Chemist", localTable = "tbl_chemistDcrLocalSync", nameColumn = "_chemistName", isCheStok = "1";
    /**
     * mUserReason is emptied at each validateForm and filled only by the reason dialog.
     * TrackAddress stays "NA" whenever no location is fetched.
     */
    String mGeofencing = "", mGeofencingDistance = "", mUserReason = "", TrackAddress = "NA", getGPSid = "";
    /**
     * Both are set to 0 when tracking is off or no fix arrives. validateForm treats "both zero" as
     * having no fix and skips the geofence test.
     */
    double mLatitude, mLongitude;
    /**
     * Number of products with a POB entry, recounted on every onResume.
     */
    int mrp_count;

    /**
     * Holds distinct, trimmed TP area ids parsed from the "areaID" preference. loadToArea uses it
     * to filter the to-area list.
     */
    List<String> sls = new ArrayList<>();
    /**
     * Parallel to the area spinners; index 0 belongs to "Select".
     */
    ArrayList<String> fromAreaIds = new ArrayList<>();
    ArrayList<String> toAreaIds = new ArrayList<>();
    /**
     * Parallel to sp_chemist; index 0 is the "Select" entry.
     */
    ArrayList<DoctorField> chemistArray = new ArrayList<>();
    ArrayList<SubmitChemistDCRModer> submitArrayChemist = new ArrayList<>();

    /**
     * These seven lists are refilled by getAllIds just before a row is built. buildRow stores them
     * with toString, so an id list reads like "[12, 15]".
     */
    ArrayList<String> ProdWise_product_ids = new ArrayList<>();
    ArrayList<String> ProductWise_product_qty = new ArrayList<>();
    ArrayList<String> ProductWise_product_amt = new ArrayList<>();
    ArrayList<String> QtyRateTyeIdArray = new ArrayList<>();
    ArrayList<String> QtyRateTyeQtyArray = new ArrayList<>();
    ArrayList<String> QtyRateTyeAmtArray = new ArrayList<>();
    ArrayList<String> LumpsumWise_product_ids = new ArrayList<>();

    /**
     * Shared with the POB sub-screens and their adapters. Both model lists and their Names lists
     * are filled in one loop from tbl_Product, so index i is the same product in all four.
     * Direct amounts are blank as a single space, qty-rate rows as "".
     */
    public static ArrayList<POBProdWiseChemistrModel> ChemistarrayList = new ArrayList<POBProdWiseChemistrModel>();
    public static ArrayList<String> ChemistarrayListNames = new ArrayList<String>();
    public static ArrayList<POBProductWiseQtyRateModel> qtyrateArray1 = new ArrayList<POBProductWiseQtyRateModel>();
    public static ArrayList<String> qtyrateArray1Names = new ArrayList<String>();
    /**
     * Ticks of the lump-sum product drop-down (DropDownListAdapter4), indexed like
     * ChemistarrayListNames. Recreated on each lump-sum choice.
     */
    public static boolean[] checkSelected;
    /**
     * This screen's checkSelected (StockistDCRActivity's on the stockist screen).
     */
    boolean[] ticks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chemistdcr);
        setupView();

        try {
            // DCRValiddays is kept as text and parsed later in checkDCRDate, where an empty value
            // falls back to no limit.
            Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT CompanyID,UserID,DCRValiddays,GpsTracking FROM tbl_UserDtl");
            if (c.moveToFirst()) {
                do {
                    cmpID = c.getString(0);
                    mrID = c.getString(1);
                    mDcrValidDays = c.getString(2);
                    gpsTracking = c.getString(3);
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The defaults "0" and "0.0" switch the geofence test in validateForm off.
        mGeofencing = MargApp.getInstance().getPreferences("Geofencing", "0");
        mGeofencingDistance = MargApp.getInstance().getPreferences("GeofencingDistance", "0.0");
        // skipDCRConditions asks this service for a fix and waits for it in fetchedAddress.
        appLocationService = new AppLocationService(ChemistDCRActivity.this);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        try {
            // The lists are static and outlive the screen. They are emptied before refilling, so a
            // new instance neither doubles them nor breaks their shared indexing.
            directList().clear();
            directNames().clear();
            qtyRates().clear();
            qtyRateNames().clear();
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT Productrangeid,productrangename FROM tbl_Product ORDER BY productrangename COLLATE NOCASE ASC");
            if (cursor.moveToFirst()) {
                do {
                    POBProductWiseQtyRateModel pobProductWiseQtyRateModel = new POBProductWiseQtyRateModel();
                    pobProductWiseQtyRateModel.setProd_id(cursor.getString(0));
                    pobProductWiseQtyRateModel.setName(cursor.getString(1));

                    // All four lists are appended in the same iteration, which is what keeps index
                    // i pointing at the same product everywhere.
                    addDirect(cursor.getString(0), cursor.getString(1));
                    directNames().add(cursor.getString(1));
                    qtyRates().add(pobProductWiseQtyRateModel);
                    qtyRateNames().add(cursor.getString(1));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        check_pob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticking only reveals the POB section. The entry mode is chosen by the radio
                // groups below.
                if (check_pob.isChecked()) {
                    POBEntryDetails = "1";
                    rv_pob.setVisibility(View.VISIBLE);
                    Utils.calltoScroll(scrollView);
                } else {
                    // Unticking wipes every POB entry and hides the section through refreshPOB.
                    refreshPOB();
                }
            }
        });

        // POB type: product-wise or lump sum. Each change resets the credit fields.
        myRadioGroup13.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // clearCheck calls from elsewhere also land here with neither button checked; then
                // only these three resets run.
                lt_credit.setVisibility(View.GONE);
                et_cod_amount.setText("");
                et_credit_days.setText("");

                if (rb1.isChecked()) {
                    // Product-wise mode drops any lump-sum picks. et_value is disabled because
                    // onResume fills it from the entry totals.
                    dropDownSelected().clear();
                    rbtnPOB = "0";
                    LumpsumWiseLayout.setVisibility(View.GONE);
                    lumsumamount.setVisibility(View.GONE);
                    ch_direct_qty_rate.setVisibility(View.VISIBLE);
                    ch_direct_qty_rate.clearCheck();
                    et_value.setEnabled(false);
                } else if (rb2.isChecked()) {
                    // Lump sum discards all product-wise entries and counts. The drop-down is
                    // built over directNames, so its ticks line up with qtyRates by index for
                    // getAllIds.
                    calltoclearQtyRate();
                    calltoClearDirect();
                    calltosetAllzero();
                    rbtnPOB = "1";
                    radQtnRate = "0";
                    et_value.setEnabled(true);
                    ch_direct_qty_rate.setVisibility(View.GONE);
                    ch_direct_qty_rate.clearCheck();
                    ch_mrp_pts_ptr.setVisibility(View.GONE);
                    ch_mrp_pts_ptr.clearCheck();
                    lumsumamount.setVisibility(View.VISIBLE);
                    LumpsumWiseLayout.setVisibility(View.VISIBLE);
                    TextView tv2 = (TextView) findViewById(R.id.selectBox01);
                    RelativeLayout relativeLayout01 = (RelativeLayout) findViewById(R.id.relativeLayout01);
                    calltoLoadValuesInSpinner(directNames(), tv2, relativeLayout01);
                }
                Utils.calltoScroll(scrollView);
            }
        });

        // Direct versus qty-rate. Picking one clears what was entered under the other.
        ch_direct_qty_rate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                lt_credit.setVisibility(View.GONE);
                et_cod_amount.setText("");
                et_credit_days.setText("");

                if (ch_qty_rate.isChecked()) {
                    ch_mrp_pts_ptr.setVisibility(View.VISIBLE);
                    // Direct entries are cleared at once. radQtnRate keeps its previous value
                    // until a price basis below is picked.
                    directCount.setText("0");
                    calltoClearDirect();
                } else if (ch_direct.isChecked()) {
                    // Direct mode opens its entry screen immediately. The counts are recomputed
                    // when this screen resumes.
                    radQtnRate = "0";
                    ch_mrp_pts_ptr.setVisibility(View.GONE);
                    ch_mrp_pts_ptr.clearCheck();
                    calltoclearQtyRate();
                    calltosetAllzero();

                    startActivity(directScreen());
                }
            }
        });

        // Price basis for qty-rate POB; opens the qty-rate screen with the matching decision.
        ch_mrp_pts_ptr.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Runs on clearCheck too; any change of basis resets the total label and the
                // credit fields.
                tvTotalAmount.setText(getString(R.string.total_amount));
                et_cod_amount.setText("");
                et_credit_days.setText("");

                String decision = "";
                if (ch_mrp.isChecked()) {
                    radQtnRate = "1";
                    decision = "MRP";
                } else if (ch_pts.isChecked()) {
                    radQtnRate = "2";
                    decision = "PTS";
                } else if (ch_ptr.isChecked()) {
                    radQtnRate = "3";
                    decision = "PTR";
                } else if (ch_ptss.isChecked()) {
                    radQtnRate = "4";
                    decision = "PTSS";
                }
                // An empty decision means nothing is checked, which happens after clearCheck, so
                // no screen opens then. A new basis wipes the qty-rate entries made under the old
                // one.
                if (!decision.equals("")) {
                    calltoclearQtyRate();
                    calltosetAllzero();
                    Intent intent = qtyRateScreen();
                    intent.putExtra("QtyRateDecision", decision);
                    startActivity(intent);
                }
            }
        });

        // "All areas": the to-area list shows every area instead of the TP areas of the date.
        chek_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept in preferences as "t" or "f", so the choice survives this screen.
                MargApp.getInstance().savePreferences("isAllCheck", chek_all.isChecked() ? "t" : "f");
                loadToArea();
            }
        });
        // setChecked does not fire the click listener. The first onResume builds the to-area list
        // with this restored state.
        chek_all.setChecked(MargApp.getInstance().getPreferences("isAllCheck", "f").equalsIgnoreCase("t"));

        rlCal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CalendarView stores the picked date in "CalDate", which onResume reads when this
                // screen comes back.
                Intent calendarIntent = new Intent(ChemistDCRActivity.this, CalendarView.class);
                startActivity(calendarIntent);
            }
        });

        btn_adddcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to the add tab only changes visibility and tab drawables; form state
                // is kept.
                Drawable setActive = getApplicationContext().getResources().getDrawable(R.drawable.activetabbottom);
                Drawable setInactive = getApplicationContext().getResources().getDrawable(R.drawable.deactivebottom);
                btn_adddcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, setActive);
                btn_viewdcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, setInactive);
                image.setBackgroundResource(R.drawable.divider);
                scrollView.setVisibility(View.VISIBLE);
                btn_submit_chemist.setVisibility(View.VISIBLE);
                lvChemistStatus.setVisibility(View.GONE);
            }
        });

        btn_viewdcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable setActive = getApplicationContext().getResources().getDrawable(R.drawable.activetabbottom);
                Drawable setInactive = getApplicationContext().getResources().getDrawable(R.drawable.deactivebottom);
                btn_adddcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, setInactive);
                btn_viewdcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, setActive);
                image.setBackgroundResource(R.drawable.dividerline_two);
                scrollView.setVisibility(View.INVISIBLE);
                btn_submit_chemist.setVisibility(View.INVISIBLE);
                lvChemistStatus.setVisibility(View.VISIBLE);
                // The stored rows are re-read from the database each time the view tab opens.
                showChemistDCR();
            }
        });

        btn_submit_chemist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The submit chain starts here. Every later step runs only if the one before it
                // lets it through.
                checkDCRDate();
            }
        });

        // The caller must pass "fromWhere": "Menu" from HomeActivity, "Submit" after a save.
        fromWhere = getIntent().getStringExtra("fromWhere");
        if (fromWhere.equalsIgnoreCase("Menu")) {
            // Opened from the menu, the date is reset to the server date and the area ids are
            // rebuilt from its TP. After a save, "Submit" keeps the preferences as the calendar
            // left them.
            String currentServerDate = MargApp.getInstance().getPreferences("currentServerDate", "");
            MargApp.getInstance().savePreferences("CalDate", currentServerDate);
            MargApp.getInstance().savePreferences("areaID", "");
            CalltoLoadAreaIds(currentServerDate);
        }
    }

    private void setupView() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tvtitle)).setText(MargApp.getInstance().getPreferences(labelKey, "").concat(" DCR"));
        ((TextView) findViewById(R.id.userFullName)).setText(MargApp.getInstance().getPreferences("UserName", ""));
        ((TextView) findViewById(R.id.cmpName)).setText(MargApp.getInstance().getPreferences("CompanyName", ""));
        ((TextView) findViewById(R.id.tv_fromarea)).setText("From " + MargApp.getInstance().getPreferences("Area", ""));
        ((TextView) findViewById(R.id.tvToarea)).setText("To " + MargApp.getInstance().getPreferences("Area", ""));
        ((TextView) findViewById(R.id.tvchemist)).setText(MargApp.getInstance().getPreferences(labelKey, "").concat(" Name"));

        btn_adddcr = (Button) findViewById(R.id.btn_adddcr);
        btn_viewdcr = (Button) findViewById(R.id.btn_viewdcr);
        btn_submit_chemist = (Button) findViewById(R.id.btn_submit_chemist);
        image = (ImageView) findViewById(R.id.image1);
        scrollView = (ScrollView) findViewById(R.id.lv_view);
        rlCal = (RelativeLayout) findViewById(R.id.rlCal);
        ch_et_date = (TextView) findViewById(R.id.ch_et_date);
        chek_all = (CheckBox) findViewById(R.id.chek_all);
        sp_fromarea = (Spinner) findViewById(R.id.sp_fromarea);
        sp_toarea = (Spinner) findViewById(R.id.sp_toarea);
        sp_chemist = (Spinner) findViewById(R.id.sp_chemist);
        sp_fromarea.setOnItemSelectedListener(this);
        sp_toarea.setOnItemSelectedListener(this);
        sp_chemist.setOnItemSelectedListener(this);

        check_pob = (CheckBox) findViewById(R.id.check_pob);
        rv_pob = (RelativeLayout) findViewById(R.id.rv_pob);
        myRadioGroup13 = (RadioGroup) findViewById(R.id.myRadioGroup13);
        rb1 = (RadioButton) findViewById(R.id.pdwisee);
        rb2 = (RadioButton) findViewById(R.id.lumpsumm);
        ch_direct_qty_rate = (RadioGroup) findViewById(R.id.ch_direct_qtyRate);
        ch_direct = (RadioButton) findViewById(R.id.ch_direct);
        ch_qty_rate = (RadioButton) findViewById(R.id.ch_qty_rate);
        ch_mrp_pts_ptr = (RadioGroup) findViewById(R.id.ch_mrp_pts_ptr);
        ch_mrp = (RadioButton) findViewById(R.id.ch_mrp);
        ch_pts = (RadioButton) findViewById(R.id.ch_pts);
        ch_ptr = (RadioButton) findViewById(R.id.ch_ptr);
        ch_ptss = (RadioButton) findViewById(R.id.ch_ptss);
        directCount = (TextView) findViewById(R.id.directCount);
        mrpCount = (TextView) findViewById(R.id.mrpCount);
        ptsCount = (TextView) findViewById(R.id.ptsCount);
        ptrCount = (TextView) findViewById(R.id.ptrCount);
        ptssCount = (TextView) findViewById(R.id.ptssCount);
        directCount.setOnClickListener(this);
        mrpCount.setOnClickListener(this);
        ptsCount.setOnClickListener(this);
        ptrCount.setOnClickListener(this);
        ptssCount.setOnClickListener(this);
        LumpsumWiseLayout = (RelativeLayout) findViewById(R.id.lumpsumwiseL);
        lumsumamount = (EditText) findViewById(R.id.lumsumamount);
        lt_credit = (LinearLayout) findViewById(R.id.lt_credit);
        tvTotalAmount = (TextView) findViewById(R.id.tvTotalAmount);
        et_cod_amount = (EditText) findViewById(R.id.et_cod_amount);
        et_credit_days = (EditText) findViewById(R.id.et_credit_days);
        et_orderno = (EditText) findViewById(R.id.et_orderno);
        et_value = (EditText) findViewById(R.id.et_value);

        lvChemistStatus = (RecyclerView) findViewById(R.id.ch_list_view);
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(ChemistDCRActivity.this);
        lvChemistStatus.setLayoutManager(layoutManager);
        lvChemistStatus.addItemDecoration(new DividerItemDecoration(lvChemistStatus.getContext(), layoutManager.getOrientation()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume because the calendar screen writes it while this one is paused.
        strCalDate = MargApp.getInstance().getPreferences("CalDate", "");
        ch_et_date.setText(strCalDate);

        // The area spinners are rebuilt on the first pass and whenever the date changed.
        if (!flag || !dd.equalsIgnoreCase(strCalDate)) {
            sls.clear();
            // "areaID" holds the TP areas of the date in list form, e.g. "[12, 15]".
            String[] listItems = MargApp.getInstance().getPreferences("areaID", "").replaceAll("\\[", "").replaceAll("\\]", "").split(",");
            for (String item : listItems) {
                if (!item.trim().equals("") && !sls.contains(item.trim())) {
                    sls.add(item.trim());
                }
            }
            // New adapters put both spinners back on "Select", so a date change drops earlier area
            // and chemist picks.
            loadFromArea();
            loadToArea();
            flag = true;
            dd = strCalDate;
        }

        // Recount the POB entries the sub-screens made; the count goes to the checked option.
        mrp_count = 0;
        double total = 0;
        // Entries from both kinds are summed, but the radio handlers clear one kind when the other
        // is chosen. For example, qty-rate amounts "50.5" and "100" give a count of 2 and a total
        // of 150.5. A row whose amount fails to parse is still counted.
        for (int i = 0; i < qtyRates().size(); i++) {
            if (!Utils.ConvertNull(qtyRates().get(i).getQty()).equalsIgnoreCase("")) {
                mrp_count++;
                try {
                    total += Double.parseDouble(Utils.ConvertNull(qtyRates().get(i).getAmt()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        for (int i = 0; i < directList().size(); i++) {
            String amt = Utils.ConvertNull1(directAmt(i));
            // An untouched direct row holds a single space, so anything else counts as an entry.
            if (!amt.equalsIgnoreCase(" ")) {
                mrp_count++;
                try {
                    total += Double.parseDouble(amt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The count goes to the view of whichever option is checked. With lump sum or no option,
        // no count view changes.
        TextView countView = ch_direct.isChecked() ? directCount : ch_mrp.isChecked() ? mrpCount : ch_pts.isChecked() ? ptsCount
                : ch_ptr.isChecked() ? ptrCount : ch_ptss.isChecked() ? ptssCount : null;
        if (countView != null) {
            countView.setText(mrp_count + "");
            countView.setPaintFlags(countView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        // With no entries, lt_credit and et_value keep what they showed before.
        if (mrp_count != 0) {
            lt_credit.setVisibility(View.VISIBLE);
            // The double is appended as is, so 150.5 shows as "150.5" and 100 shows as "100.0".
            tvTotalAmount.setText(getString(R.string.total_amount) + total);
            et_value.setText(String.valueOf(total));
        }

        if (!defaultCalendar) {
            // Runs on each resume until the task completes once.
            new SetDefaultCalendarDate().execute();
        }
    }

    /**
     * Stores the approved TP areas of the date (tbl_TPDetails Status '1') in "areaID".
     */
    private void CalltoLoadAreaIds(String date) {
        ArrayList<String> ids = new ArrayList<>();
        try {
            // Only rows with Status '1' count. The date is converted by Utils.newFormat before
            // matching, and sqlEscapeString quotes it into the SQL.
            Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT DISTINCT Date,AreaID FROM tbl_TPDetails where Status='1' AND Date =" + DatabaseUtils.sqlEscapeString(Utils.newFormat(date)));
            if (c.moveToFirst()) {
                do {
                    ids.add(c.getString(1));
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // ids.toString gives the bracketed form onResume parses. With no rows, "areaID" stays as
        // it was, and onCreate had just set it to "".
        if (ids.size() > 0) {
            MargApp.getInstance().savePreferences("areaID", ids.toString());
        } else {
            Toast.makeText(getApplicationContext(), "TP is not available for this date", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadFromArea() {
        List<String> labels = new ArrayList<>();
        labels.add("Select");
        // Index 0 of the id list is "" to line up with the "Select" label.
        fromAreaIds.clear();
        fromAreaIds.add("");
        Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT AreaID,AreaName FROM tbl_Arealist ORDER BY AreaName COLLATE NOCASE ASC");
        if (cursor.moveToFirst()) {
            do {
                fromAreaIds.add(cursor.getString(0));
                labels.add(cursor.getString(1));
            } while (cursor.moveToNext());
        }
        cursor.close();
        sp_fromarea.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, labels));
    }

    /**
     * To-areas are the TP areas of the date, or every area while "All areas" is ticked.
     */
    private void loadToArea() {
        List<String> labels = new ArrayList<>();
        labels.add("Select");
        toAreaIds.clear();
        toAreaIds.add("");
        Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT AreaID,AreaName FROM tbl_Arealist ORDER BY AreaName COLLATE NOCASE ASC");
        if (cursor.moveToFirst()) {
            do {
                // Reads the checkbox at build time, so chek_all's handler must call this again
                // after a change.
                if (chek_all.isChecked() || sls.contains(cursor.getString(0))) {
                    toAreaIds.add(cursor.getString(0));
                    labels.add(cursor.getString(1));
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        sp_toarea.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, labels));
    }

    /**
     * Chemists (stockists) of the to-area from tbl_ChemistList (tbl_StockistList); index 0 of both
     * lists is "Select".
     */
    private List<String> getChemist() {
        List<String> names = new ArrayList<>();
        names.add("Select");
        chemistArray.clear();
        DoctorField select = new DoctorField();
        select.setDName("Select");
        chemistArray.add(select);
        // With type "Chemist" this reads ChemistID and ChemistName from tbl_ChemistList. A
        // subclass changing type reads another table with the same column pattern.
        Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT " + type + "ID," + type + "Name,Address,Lat,Lng FROM tbl_" + type + "List WHERE AreaID=" + DatabaseUtils.sqlEscapeString(toAreaID) + " ORDER BY " + type + "Name COLLATE NOCASE ASC");
        if (cursor.moveToFirst()) {
            do {
                DoctorField field = new DoctorField();
                field.setDoctorID(cursor.getString(0));
                field.setDName(cursor.getString(1));
                field.setDAddress(Utils.ConvertNull(cursor.getString(2)));
                field.setAreaID(toAreaID);
                field.setLatitude(Utils.ConvertNull(cursor.getString(3)));
                field.setLongitude(Utils.ConvertNull(cursor.getString(4)));
                chemistArray.add(field);
                names.add(cursor.getString(1));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return names;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.sp_fromarea) {
            // Position 0 is "Select", which maps to "" rather than to the placeholder id.
            fromAreaID = position > 0 ? fromAreaIds.get(position) : "";
        } else if (parent.getId() == R.id.sp_toarea) {
            toAreaID = position > 0 ? toAreaIds.get(position) : "";
            List<String> chemists = new ArrayList<>();
            chemists.add("Select");
            // The chemist list is rebuilt on every to-area change. Its new adapter returns the
            // chemist spinner to "Select", which clears the chemist fields.
            if (position > 0) {
                chemists = getChemist();
                // A size of 1 means only the "Select" entry came back.
                if (chemists.size() <= 1) {
                    Toast.makeText(getApplicationContext(), "No " + MargApp.getInstance().getPreferences(labelKey, "") + " available for this ".concat(MargApp.getInstance().getPreferences("Area", "")), Toast.LENGTH_LONG).show();
                }
            }
            sp_chemist.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, chemists));
        } else if (parent.getId() == R.id.sp_chemist) {
            // Cleared first, so choosing "Select" after a chemist leaves no stale id, address or
            // location.
            chemistId = "";
            chemistName = "";
            chemistAddress = "";
            mChemistLatitude = "";
            mChemistLongitude = "";
            if (position > 0) {
                chemistId = chemistArray.get(position).getDoctorID();
                chemistName = chemistArray.get(position).getDName();
                chemistAddress = chemistArray.get(position).getDAddress();
                // A chemist with no stored location counts as "0.0".
                mChemistLatitude = chemistArray.get(position).getLatitude().isEmpty() ? "0.0" : chemistArray.get(position).getLatitude();
                mChemistLongitude = chemistArray.get(position).getLongitude().isEmpty() ? "0.0" : chemistArray.get(position).getLongitude();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * The underlined counts open the list of the POB entries made so far.
     */
    @Override
    public void onClick(View v) {
        // mrp_count is the count from the last onResume, so entries made since then show only
        // after returning here.
        if (mrp_count <= 0) {
            Toast.makeText(getApplicationContext(), "No product added !", Toast.LENGTH_SHORT).show();
        } else if (v.getId() == R.id.directCount) {
            Intent intent = new Intent(this, ChemistDCR_SelectedDirectListActivity.class);
            intent.putExtra("type", "MR");
            startActivity(intent);
        } else {
            // Only the five count views use this listener and directCount is handled above. So any
            // remaining id falls through to PTSS.
            String decision = v.getId() == R.id.mrpCount ? "MRP" : v.getId() == R.id.ptsCount ? "PTS" : v.getId() == R.id.ptrCount ? "PTR" : "PTSS";
            Intent intent = qtyRateListScreen();
            intent.putExtra("QtyRateDecision", decision);
            startActivity(intent);
        }
    }

    /**
     * Returns the POB section to its unticked, hidden state and blanks every entry.
     */
    public void refreshPOB() {
        // A programmatic setChecked does not fire check_pob's click listener, so this does not
        // call itself.
        check_pob.setChecked(false);
        calltoclearQtyRate();
        calltoClearDirect();
        POBEntryDetails = "0";
        rbtnPOB = "";
        lumsumamount.setText("");
        rv_pob.setVisibility(View.GONE);
        LumpsumWiseLayout.setVisibility(View.GONE);
        lumsumamount.setVisibility(View.GONE);
        ch_direct_qty_rate.clearCheck();
        ch_direct_qty_rate.setVisibility(View.GONE);
        // clearCheck fires myRadioGroup13's listener with neither button checked, which only
        // resets the credit fields.
        myRadioGroup13.clearCheck();
        ch_mrp_pts_ptr.setVisibility(View.GONE);
        ch_mrp_pts_ptr.clearCheck();
    }

    /**
     * Qty-rate rows are blanked as "", the form onResume and getAllIds treat as empty.
     */
    private void calltoclearQtyRate() {
        for (int i = 0; i < qtyRates().size(); i++) {
            qtyRates().get(i).setAmt("");
            qtyRates().get(i).setQty("");
        }
    }

    private void calltoClearDirect() {
        for (int i = 0; i < directList().size(); i++) {
            clearDirect(i);
        }
    }

    private void calltosetAllzero() {
        TextView[] counts = {directCount, mrpCount, ptsCount, ptrCount, ptssCount};
        for (TextView count : counts) {
            // Counts are reset to "0" and kept underlined to show they stay tappable.
            count.setText("0");
            count.setPaintFlags(count.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    /**
     * The lists, drop-down and screens of the chemist kind; StockistDCRActivity returns its own.
     * The direct list, its names and the qty-rate list are filled in one loop, so index i is the
     * same product in each and its id is the qty-rate row's.
     */
    List<?> directList() {
        // Typed List<?> so a subclass can return its own model list. All per-row access goes
        // through directAmt, directQty and clearDirect.
        return ChemistarrayList;
    }

    ArrayList<String> directNames() {
        return ChemistarrayListNames;
    }

    ArrayList<POBProductWiseQtyRateModel> qtyRates() {
        return qtyrateArray1;
    }

    ArrayList<String> qtyRateNames() {
        return qtyrateArray1Names;
    }

    void addDirect(String id, String name) {
        POBProdWiseChemistrModel pobProdWiseChemistrModel = new POBProdWiseChemistrModel();
        pobProdWiseChemistrModel.setProd_id(id);
        pobProdWiseChemistrModel.setName(name);
        // A single space marks "no entry"; onResume and getAllIds test for exactly that value.
        pobProdWiseChemistrModel.setAmt(" ");
        ChemistarrayList.add(pobProdWiseChemistrModel);
    }

    String directAmt(int i) {
        return ChemistarrayList.get(i).getAmt();
    }

    String directQty(int i) {
        return ChemistarrayList.get(i).getQty();
    }

    void clearDirect(int i) {
        ChemistarrayList.get(i).setAmt(" ");
        ChemistarrayList.get(i).setQty("");
    }

    boolean[] newDropDown(int size) {
        // The same array is stored in the static field the drop-down adapter writes to, so its
        // ticks are visible through the caller's reference. The adapter's selected count restarts
        // at 0.
        checkSelected = new boolean[size];
        DropDownListAdapter4.selectedCount4 = 0;
        return checkSelected;
    }

    ArrayList<String> dropDownSelected() {
        return DropDownListAdapter4.selectedArrayList4;
    }

    String dropDownText() {
        return DropDownListAdapter4.getSelected4();
    }

    ListAdapter dropDownAdapter(List<String> value, TextView selectedItems) {
        return new DropDownListAdapter4(this, value, selectedItems);
    }

    Intent directScreen() {
        Intent intent = new Intent(this, ChemistDCR_POBDetails_ProductWise_DirectActivity.class);
        intent.putExtra("activityname", "Chemist");
        return intent;
    }

    Intent qtyRateScreen() {
        return new Intent(this, ChemistDCR_POBDetials_ProductWise_QtyRateActivity.class);
    }

    Intent qtyRateListScreen() {
        Intent intent = new Intent(this, ChemistDCR_SelectedQtyRateListActivity.class);
        intent.putExtra("type", "MR");
        intent.putExtra("activityname", "Chemist");
        return intent;
    }

    Class<?> locationScreen() {
        return UpdateChemistLocationActivity.class;
    }

    /**
     * A separate hook so a subclass can store its own qty-rate choice.
     */
    void putRadQtnRate(ContentValues cv) {
        cv.put("_radQtnRate", radQtnRate);
    }

    /**
     * Lump-sum products: a tap on the box opens the checkbox drop-down, whose ticks go to
     * checkSelected.
     */
    private void calltoLoadValuesInSpinner(final List<String> value, final TextView textViewAmt1, final RelativeLayout textViewAmt2) {
        // Sized to the name list, which is directNames, so ticks[i] matches qtyRates index i in
        // getAllIds.
        ticks = newDropDown(value.size());
        dropDownSelected().clear();
        textViewAmt1.setText(R.string.select_string);

        textViewAmt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!expanded) {
                    String selectedString = "";
                    for (int i = 0; i < value.size(); i++) {
                        if (ticks[i]) {
                            // For example, ticks on A and B give "A, B, " with a trailing
                            // separator. With no ticks, the text is left as it was.
                            selectedString += value.get(i) + ", ";
                        }
                    }
                    if (!selectedString.equals("")) {
                        textViewAmt1.setText(selectedString);
                    }
                    expanded = true;
                } else {
                    textViewAmt1.setText(dropDownText());
                    expanded = false;
                }
            }
        });

        textViewAmt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup and its adapter are rebuilt on every tap. Earlier ticks persist
                // through checkSelected, not the old adapter.
                LinearLayout layout = (LinearLayout) LayoutInflater.from(ChemistDCRActivity.this).inflate(R.layout.pop_up_window, (ViewGroup) findViewById(R.id.PopUpView));
                pw = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                pw.setBackgroundDrawable(new BitmapDrawable());
                pw.setTouchable(true);
                pw.setOutsideTouchable(true);
                pw.setTouchInterceptor(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Taps outside the popup close it and are consumed; all other touches go
                        // on to the list.
                        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                            pw.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                pw.showAsDropDown(textViewAmt2);
                ListView mainListView = (ListView) layout.findViewById(R.id.dropDownList);
                mainListView.setAdapter(dropDownAdapter(value, textViewAmt1));
            }
        });
    }

    /**
     * The DCR valid-days limit and the admin's open-date list, as in ExtraActivity, then
     * skipDCRConditions.
     */
    private void checkDCRDate() {
        DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        ArrayList<String> startDatearrayList = new ArrayList<>();
        // Collects event dates from Utility.startDates so open dates that fall on an event are
        // left out below.
        for (int x = 0; x < Utility.startDates.size(); x++) {
            startDatearrayList.add(Utility.startDates.get(x).getDate());
        }
        int validD = 0;
        try {
            Date date1 = formatter.parse(Utility.currentDate);
            Date date2 = formatter.parse(strCalDate);
            int days = sfa.marg.Calendar.Utils.getDifferenceDays1(date2, date1);
            // For example, a limit of "3" and a 5-day gap give -2 and block the submit, while a
            // 3-day gap gives 0 and passes. If parsing fails, as with an empty DCRValiddays,
            // validD stays 0 and the date passes.
            validD = Integer.parseInt(mDcrValidDays) - days;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (validD < 0) {
            Utils.showToast("This DCR date has been blocked !!");
            return;
        }
        String DCRValidateDate = MargApp.getInstance().getPreferences("DCRValidateDate", "");
        String fillDate = MargApp.getInstance().getPreferences("FillDate", "");
        String DStatus = MargApp.getInstance().getPreferences("DStatus", "");
        // Compares the DCR date's month with the current month number; the open-date list below
        // applies only then.
        boolean mCurrent = Utils.convertDateToMonth1(strCalDate).equals(Utils.getCurrentMonthNumber());

        if (!DCRValidateDate.equalsIgnoreCase("") && !fillDate.equalsIgnoreCase("") && DStatus.equalsIgnoreCase("0") && mCurrent) {
            // In the current month with status "0", only the admin's open days with a TP pass.
            ArrayList<String> date_array = new ArrayList<>();
            for (String a : DCRValidateDate.split(",")) {
                // For example, "3, 15" gives "03" and "15", each joined as
                // day/DCRValidateMonth/DCRValidateYear. A day whose converted form is in
                // startDates is dropped.
                a = a.trim();
                if (a.length() == 1) {
                    a = "0" + a;
                }
                String d = a + "/" + MargApp.getInstance().getPreferences("DCRValidateMonth", "") + "/" + MargApp.getInstance().getPreferences("DCRValidateYear", "");
                if (!startDatearrayList.contains(Utils.changeFormat1(d))) {
                    date_array.add(d);
                }
            }
            if (!Utility.tpDatesSortedArray.contains(strCalDate)) {
                Utils.customDialog(ChemistDCRActivity.this, "TP is not filled for the date");
            } else if (!date_array.contains(strCalDate)) {
                Utils.customDialog(ChemistDCRActivity.this, "You cannot submit DCR for this date is blocked.Please contact to Admin.");
            } else {
                // Clears any block code the calendar left, so skipDCRConditions goes straight to
                // the POB and location steps.
                Utility.isNotAllowed = "0";
                skipDCRConditions();
            }
        } else {
            skipDCRConditions();
        }
    }

    /**
     * The calendar's block codes, then the POB entries, then the location: with GPS tracking the
     * checks continue in fetchedAddress, otherwise at once.
     */
    private void skipDCRConditions() {
        // These codes come from Utility.validateDefaultCalendarDate, which the calendar ran for
        // this date; "0" or any code not listed passes.
        if (Utility.isNotAllowed.equalsIgnoreCase("1")) {
            Utils.customDialog(ChemistDCRActivity.this, "DCR can not be submitted of this date.");
        } else if (Utility.isNotAllowed.equalsIgnoreCase("2")) {
            Utils.customDialog(ChemistDCRActivity.this, "Please fill the DCR for date " + Utility.mNonAllowedDate);
        } else if (Utility.isNotAllowed.equalsIgnoreCase("3")) {
            Utils.customDialog(ChemistDCRActivity.this, "TP is not filled for the date " + Utility.mNonAllowedDate);
        } else if (Utility.isNotAllowed.equalsIgnoreCase("4")) {
            Utils.customDialog(ChemistDCRActivity.this, "TP is not filled for the date \n Please fill the DCR for date " + Utility.mNonAllowedDate);
        } else if (Utility.isNotAllowed.equalsIgnoreCase("5")) {
            Utils.customDialog(ChemistDCRActivity.this, "This DCR date has been blocked !!");
        } else if (Utility.isNotAllowed.equalsIgnoreCase("6")) {
            Utils.customDialog(ChemistDCRActivity.this, "TP is not filled for the date");
        } else if (check_pob.isChecked() && mrp_count == 0 && !rb2.isChecked()) {
            new AlertDialog.Builder(ChemistDCRActivity.this)
                    .setMessage("Please enter qty or uncheck POB entry details")
                    .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            refreshPOB();
                        }
                    }).create().show();
        } else {
            // A value of "1" means a fix is required. If isGpsOn returns false, the chain stops
            // here and Submit must be tapped again.
            getGPSid = UtilsManager.getGPSValMR(ChemistDCRActivity.this);
            if (getGPSid.equalsIgnoreCase("1")) {
                if (UtilClassForValidations.isGpsOn(ChemistDCRActivity.this, locationManager, true)) {
                    mSweetAlertDialog = new SweetAlertDialog(ChemistDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                    mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    mSweetAlertDialog.setTitleText("Please wait fetching location");
                    mSweetAlertDialog.setCancelable(true);
                    mSweetAlertDialog.setCanceledOnTouchOutside(false);
                    mSweetAlertDialog.show();
                    // The progress dialog stays up until fetchedAddress dismisses it.
                    appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);
                }
            } else {
                // Without tracking, the row is stored with "NA" and zero coordinates, which also
                // turns the geofence test off.
                TrackAddress = "NA";
                mLatitude = 0;
                mLongitude = 0;
                validateForm();
            }
        }
    }

    @Override
    public void fetchedAddress(Location location) {
        if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
            mSweetAlertDialog.dismiss();
        }
        // A null fix is treated like tracking off: "NA" and zeros. The form checks still run.
        if (location != null) {
            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();
            TrackAddress = Utils.getAddress(mLatitude, mLongitude, ChemistDCRActivity.this);
        } else {
            TrackAddress = "NA";
            mLatitude = 0;
            mLongitude = 0;
        }
        validateForm();
    }

    /**
     * Date, areas, chemist and lump sum must be filled; a visit farther from the chemist than the
     * geofencing distance asks for a reason.
     */
    private void validateForm() {
        // "dd/mm/yyyy" is the date field's placeholder text, so it counts as no date.
        if (strCalDate.equalsIgnoreCase("dd/mm/yyyy") || strCalDate.equals("")) {
            Utils.customDialog(this, "Please fill the details first !!");
        } else if (sp_fromarea.getSelectedItemPosition() <= 0) {
            Utils.customDialog(this, "Select From " + MargApp.getInstance().getPreferences("Area", ""));
        } else if (sp_toarea.getSelectedItemPosition() <= 0) {
            Utils.customDialog(this, "Select To " + MargApp.getInstance().getPreferences("Area", ""));
        } else if (sp_chemist.getSelectedItemPosition() <= 0) {
            Utils.customDialog(this, "Select " + type + " ");
        } else if (rbtnPOB.equalsIgnoreCase("1") && lumsumamount.getText().toString().equalsIgnoreCase("")) {
            lumsumamount.requestFocus();
            lumsumamount.setError("Fill amount");
        } else {
            mUserReason = "";
            double dist = 0;
            try {
                // Metres between the rep's fix and the chemist. A parse failure leaves 0, which
                // never triggers the geofence.
                dist = Utils.getCircleInKilometers(mLatitude, mLongitude, Double.valueOf(mChemistLatitude), Double.valueOf(mChemistLongitude)) * 1000;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // For example, with Geofencing "1", a distance of "200", a known chemist location and
            // a fix 350 m away, a reason is asked; at 150 m the flow goes straight on.
            if (mGeofencing.equals("1") && !mGeofencingDistance.equals("0.0") && !mChemistLatitude.equals("0.0") && !mChemistLongitude.equals("0.0")
                    && (mLatitude != 0 || mLongitude != 0) && dist > Double.valueOf(mGeofencingDistance)) {
                getUserReason();
            } else {
                getAllIds();
            }
        }
    }

    public void getUserReason() {
        reasonDialog = new Dialog(ChemistDCRActivity.this);
        reasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reasonDialog.setCancelable(false);
        reasonDialog.setContentView(R.layout.reason_dialog);
        final EditText edit_reason = reasonDialog.findViewById(R.id.et_reason);
        Button btn_submit = reasonDialog.findViewById(R.id.btn_reason_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or space-only reasons are refused. Cancel just closes the dialog and the
                // submit stops there.
                if (edit_reason.getText().toString().replaceAll(" ", "").isEmpty()) {
                    edit_reason.setError("Please Enter the Reason");
                } else {
                    mUserReason = edit_reason.getText().toString();
                    reasonDialog.dismiss();
                    getAllIds();
                }
            }
        });
        Button btn_cancel = reasonDialog.findViewById(R.id.btn_reason_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonDialog.dismiss();
            }
        });
        reasonDialog.show();
    }

    /**
     * Collects the POB entries into the id, quantity and amount lists that are stored and sent,
     * then asks to update a chemist location that is not known yet, or goes to submitDcr.
     */
    private void getAllIds() {
        ProdWise_product_ids.clear();
        ProductWise_product_qty.clear();
        ProductWise_product_amt.clear();
        for (int i = 0; i < directList().size(); i++) {
            // The id is taken from qtyRates at the same index, relying on the shared ordering. A
            // blank qty is sent as "0"; for example, an amount of 120 with no qty gives qty "0"
            // and amount "120".
            if (!Utils.ConvertNull1(directAmt(i)).equalsIgnoreCase(" ")) {
                ProdWise_product_ids.add(qtyRates().get(i).getProd_id());
                ProductWise_product_qty.add(Utils.ConvertNull(directQty(i)).equals("") ? "0" : directQty(i));
                ProductWise_product_amt.add(directAmt(i));
            }
        }
        QtyRateTyeIdArray.clear();
        QtyRateTyeQtyArray.clear();
        QtyRateTyeAmtArray.clear();
        for (int i = 0; i < qtyRates().size(); i++) {
            // A qty-rate row is sent only when both qty and amount are filled.
            if (!Utils.ConvertNull(qtyRates().get(i).getQty()).equalsIgnoreCase("") && !Utils.ConvertNull(qtyRates().get(i).getAmt()).equalsIgnoreCase("")) {
                QtyRateTyeIdArray.add(qtyRates().get(i).getProd_id());
                QtyRateTyeQtyArray.add(qtyRates().get(i).getQty());
                QtyRateTyeAmtArray.add(qtyRates().get(i).getAmt());
            }
        }
        LumpsumWise_product_ids.clear();
        // ticks is null until lump sum has been chosen once; ticked indexes map to qtyRates
        // product ids.
        if (rbtnPOB.equalsIgnoreCase("1") && ticks != null) {
            for (int i = 0; i < ticks.length; i++) {
                if (ticks[i]) {
                    LumpsumWise_product_ids.add(qtyRates().get(i).getProd_id());
                }
            }
        }

        // With tracking on and no stored chemist location, the rep is asked to set one first.
        if (gpsTracking.equals("1") && mChemistLatitude.equals("0.0") && mChemistLongitude.equals("0.0")) {
            showPopUpUpdateAddress();
        } else {
            submitDcr();
        }
    }

    /**
     * The row that is uploaded and kept in tbl_chemistDcrLocalSync, in the formats HomeActivity's
     * logout upload reads: _DCRDate dd/MM/yyyy, _SystemDate dd-MM-yyyy kk:mm:ss, _Address
     * "address|lat|lng" with numeric lat and lng also in _Latitute and _Longitute.
     */
    private SubmitChemistDCRModer buildRow() {
        SubmitChemistDCRModer row = new SubmitChemistDCRModer();
        row.set_dcrType(type);
        row.set_CompanyID(cmpID);
        row.set_MrID(mrID);
        row.set_DCRDate(strCalDate);
        row.set_IsPOBEntryDetails(POBEntryDetails);
        row.set_rbtnPOB(rbtnPOB);
        // Read from the radio at build time. Lump sum and direct both give "0", so the direct
        // lists are stored for them.
        rbtnProduct = ch_qty_rate.isChecked() ? "1" : "0";
        row.set_rbtnProduct(rbtnProduct);
        if (rbtnProduct.equals("1")) {
            row.set_rptDirectProductArray(QtyRateTyeIdArray.toString());
            row.set_rptDirectQtyArray(QtyRateTyeQtyArray.toString());
            row.set_rptDirectAmountArray(QtyRateTyeAmtArray.toString());
        } else {
            row.set_rptDirectProductArray(ProdWise_product_ids.toString());
            row.set_rptDirectQtyArray(ProductWise_product_qty.toString());
            row.set_rptDirectAmountArray(ProductWise_product_amt.toString());
        }
        row.set_LumsumProductIDArray(LumpsumWise_product_ids.toString());
        row.set_LumsumAmount(lumsumamount.getText().toString());
        row.set_CheStoID(chemistId);
        row.set_OrderNo(et_orderno.getText().toString());
        row.set_FromAreaID(fromAreaID);
        row.set_ToAreaID(toAreaID);
        row.set_Value(et_value.getText().toString());
        row.set_IsCheStok(isCheStok);
        row.set_SystemDate(Utils.getCurrentDate24HourFormat1());
        row.set_Latitute(String.valueOf(mLatitude));
        row.set_Longitute(String.valueOf(mLongitude));
        if (TrackAddress.equals("Address not found !!!")) {
            TrackAddress = "NA";
        }
        // For example, with no fix this gives "NA|0.0|0.0".
        row.setAddress(TrackAddress + "|" + mLatitude + "|" + mLongitude);
        row.setChemistName(chemistName);
        row.setGeofencingRemark(mUserReason);
        row.set_POBCod(et_cod_amount.getText().toString());
        row.set_POBCredit(et_credit_days.getText().toString());
        return row;
    }

    private void insertRow(SubmitChemistDCRModer row, String status) {
        ContentValues cv = new ContentValues();
        cv.put("_dcrType", row.get_dcrType());
        cv.put("_CompanyID", row.get_CompanyID());
        cv.put("_MrID", row.get_MrID());
        cv.put("_DCRDate", row.get_DCRDate());
        cv.put("_IsPOBEntryDetails", row.get_IsPOBEntryDetails());
        cv.put("_rbtnPOB", row.get_rbtnPOB());
        cv.put("_rbtnProduct", row.get_rbtnProduct());
        // Goes through the hook so a subclass can write its own value here.
        putRadQtnRate(cv);
        cv.put("_rptDirectProductArray", row.get_rptDirectProductArray());
        cv.put("_rptDirectQtyArray", row.get_rptDirectQtyArray());
        cv.put("_rptDirectAmountArray", row.get_rptDirectAmountArray());
        cv.put("_LumsumProductIDArray", row.get_LumsumProductIDArray());
        cv.put("_LumsumAmount", row.get_LumsumAmount());
        cv.put("_CheStoID", row.get_CheStoID());
        cv.put("_OrderNo", row.get_OrderNo());
        cv.put("_FromAreaID", row.get_FromAreaID());
        cv.put("_ToAreaID", row.get_ToAreaID());
        cv.put("_Value", row.get_Value());
        cv.put("_IsCheStok", row.get_IsCheStok());
        cv.put("_SystemDate", row.get_SystemDate());
        cv.put("_Latitute", row.get_Latitute());
        cv.put("_Longitute", row.get_Longitute());
        cv.put("_Address", row.getAddress());
        cv.put(nameColumn, row.getChemistName());
        cv.put("_geofencingRemark", row.getGeofencingRemark());
        cv.put("_status", status);
        cv.put("_POBCod", row.get_POBCod());
        cv.put("_POBCredit", row.get_POBCredit());
        // localTable and nameColumn let a subclass store rows in its own table with the same
        // column set.
        MargApp.getInstance().getDataBase().insert(localTable, cv);

        // The date counts as having a DCR in the calendar.
        try {
            ContentValues cv1 = new ContentValues();
            cv1.put("ID", row.get_CheStoID());
            cv1.put("AreaID", row.get_ToAreaID());
            cv1.put("Date", Utils.getinsertformat(row.get_DCRDate()));
            cv1.put("Status", "0");
            cv1.put("Type", type);
            // The month is the middle part of the dd/MM/yyyy DCR date.
            cv1.put("MonthCount", row.get_DCRDate().split("/")[1]);
            MargApp.getInstance().getDataBase().insert("tbl_DCRList", cv1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mode "1" for a live submit, "2" for a row kept offline (the key HomeActivity sends too).
     */
    static CombineDataSet uploadRow(SubmitChemistDCRModer row, String mode) {
        // Static, so it uses only the row. The MR id is sent joined with the mode and system time,
        // for example "mrID|1|systemDate".
        return WebServices.uploadChemist(row.get_CompanyID(), row.get_MrID() + "|" + mode + "|" + row.get_SystemDate(), row.get_DCRDate(),
                row.get_IsPOBEntryDetails(), row.get_rbtnPOB(), row.get_rbtnProduct(), row.get_rptDirectProductArray(), row.get_rptDirectQtyArray(),
                row.get_rptDirectAmountArray(), row.get_LumsumProductIDArray(), row.get_LumsumAmount(), row.get_CheStoID(), row.get_OrderNo(),
                row.get_FromAreaID(), row.get_ToAreaID(), row.get_Value(), row.get_IsCheStok(), row.getAddress(), Utils.ConvertNull(row.get_POBCod()),
                Utils.ConvertNull(row.get_POBCredit()), Utils.ConvertNull(row.getGeofencingRemark()), row.get_Latitute(), row.get_Longitute());
    }

    /**
     * Cancel, Save to local ("0") or Submit ("1", online only).
     */
    private void submitDcr() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ChemistDCRActivity.this);
        // Button roles are unusual: positive is Cancel, negative saves locally and neutral
        // submits. Each action builds the row at click time from the current form.
        builder.setCancelable(false)
                .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Save to local", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        new saveChemistDCR(buildRow()).execute("0");
                    }
                })
                .setNeutralButton("Submit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Live submit needs a connection; saving locally does not.
                        if (Utils.haveInternet(ChemistDCRActivity.this)) {
                            new saveChemistDCR(buildRow()).execute("1");
                        } else {
                            new SweetAlertDialog(ChemistDCRActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                });
        builder.setMessage("Name: " + chemistName + "\n\n" + "Addr: " + chemistAddress);
        builder.create().show();
    }

    /**
     * The chemist has no location yet: UpdateChemistLocationActivity takes the DCR with it and
     * finishes it once the location is set. "No" submits as it is.
     */
    private void showPopUpUpdateAddress() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Kindly update the location of the " + type);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The row is built only to read its fields into extras. The location screen gets
                // everything it needs to store or send the DCR itself.
                SubmitChemistDCRModer row = buildRow();
                Intent intent = new Intent(ChemistDCRActivity.this, locationScreen());
                intent.putExtra("from", type + "DCR");
                intent.putExtra("area_name", (String) sp_toarea.getSelectedItem());
                intent.putExtra(type.toLowerCase() + "_name", chemistName);
                intent.putExtra("fromAreaPosition", String.valueOf(sp_fromarea.getSelectedItemPosition()));
                intent.putExtra("toAreaPosition", String.valueOf(sp_toarea.getSelectedItemPosition()));
                intent.putExtra("dcrType", row.get_dcrType());
                intent.putExtra("IsCheStok", row.get_IsCheStok());
                intent.putExtra("CompanyID", row.get_CompanyID());
                intent.putExtra("MrID", row.get_MrID());
                intent.putExtra("DCRDate", row.get_DCRDate());
                intent.putExtra("IsPOBEntryDetails", row.get_IsPOBEntryDetails());
                intent.putExtra("rbtnPOB", row.get_rbtnPOB());
                intent.putExtra("rbtnProduct", row.get_rbtnProduct());
                intent.putExtra("rptDirectProductArray", row.get_rptDirectProductArray());
                intent.putExtra("rptDirectQtyArray", row.get_rptDirectQtyArray());
                intent.putExtra("rptDirectAmountArray", row.get_rptDirectAmountArray());
                intent.putExtra("LumsumProductIDArray", row.get_LumsumProductIDArray());
                intent.putExtra("LumsumAmount", row.get_LumsumAmount());
                intent.putExtra("CheStoID", row.get_CheStoID());
                intent.putExtra("OrderNo", row.get_OrderNo());
                intent.putExtra("FromAreaID", row.get_FromAreaID());
                intent.putExtra("ToAreaID", row.get_ToAreaID());
                intent.putExtra("Value", row.get_Value());
                intent.putExtra("Latitude", row.get_Latitute());
                intent.putExtra("Longitude", row.get_Longitute());
                intent.putExtra("ch_mrp", ch_mrp.isChecked());
                intent.putExtra("ch_pts", ch_pts.isChecked());
                intent.putExtra("ch_ptr", ch_ptr.isChecked());
                intent.putExtra("ch_ptss", ch_ptss.isChecked());
                intent.putExtra("chek_all", chek_all.isChecked());
                intent.putExtra("mQtyRate", radQtnRate);
                // The chemist alone, and the tbl_DCRList row for the date.
                intent.putExtra("ID", row.get_CheStoID());
                intent.putExtra("AreaID", row.get_ToAreaID());
                intent.putExtra("Date", Utils.getinsertformat(row.get_DCRDate()));
                intent.putExtra("Status", "0");
                intent.putExtra("Type", type);
                // Guarded so a date without "/" passes an empty month instead of throwing.
                intent.putExtra("MonthCount", row.get_DCRDate().split("/").length > 1 ? row.get_DCRDate().split("/")[1] : "");
                intent.putExtra("POBCod", row.get_POBCod());
                intent.putExtra("POBCredit", row.get_POBCredit());
                startActivity(intent);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                submitDcr();
            }
        });
        builder.create().show();
    }

    /**
     * "1" uploads and, on any reply, keeps the row as sent (_status '1'); "0" keeps it pending
     * (_status '0') for the logout upload.
     */
    private class saveChemistDCR extends AsyncTask<String, String, CombineDataSet> {
        SubmitChemistDCRModer row;
        /**
         * mServerResponse starts as "No", meaning no upload reply and no local save. onPostExecute
         * then reports by company and result.
         */
        String mode = "", mServerResponse = "No";

        saveChemistDCR(SubmitChemistDCRModer row) {
            this.row = row;
        }

        @Override
        protected void onPreExecute() {
            mSweetAlertDialog = new SweetAlertDialog(ChemistDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Submitting wait..");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(String... strings) {
            mode = strings[0];
            CombineDataSet result = null;
            try {
                // Mode "1" uploads and stores the row only after a reply. A null reply stores
                // nothing, so the DCR is not kept locally.
                if (mode.equals("1")) {
                    // Company "400" skips the upload, which leaves result null; onPostExecute
                    // shows the not-allowed message for it.
                    if (!cmpID.equalsIgnoreCase("400")) {
                        result = uploadRow(row, "1");
                        if (result != null) {
                            mServerResponse = "Yes";
                            insertRow(row, "1");
                        }
                    }
                } else if (Utils.serverDeviceDateCheck(MargApp.getInstance().getPreferences("currentServerDate", ""), Utils.getCurrentDatechange1())) {
                    mServerResponse = "Date cannot be changed from the settings.";
                } else {
                    insertRow(row, "0");
                    mServerResponse = "local";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            // Checked in order: local save, refused device date, company "400", then no reply.
            // Only after that is the server's message shown.
            if (mServerResponse.equals("local")) {
                restart();
            } else if (mServerResponse.equals("Date cannot be changed from the settings.")) {
                new SweetAlertDialog(ChemistDCRActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("Failed").setContentText(mServerResponse).show();
            } else if (cmpID.equalsIgnoreCase("400")) {
                Utils.customDialog(ChemistDCRActivity.this, "You are not allowed to upload the DCR");
            } else if (result == null) {
                new SweetAlertDialog(ChemistDCRActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("Failed").setContentText(getString(R.string.server_not_responding)).show();
            } else {
                new AlertDialog.Builder(ChemistDCRActivity.this).setMessage(Utils.ConvertNull(result.getMessage())).setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        restart();
                    }
                }).create().show();
            }
        }
    }

    /**
     * Reopens the form empty, keeping the chosen date.
     */
    private void restart() {
        // Reuses the launching intent but replaces fromWhere with "Submit", so the new onCreate
        // keeps the chosen date. The static product lists are cleared again.
        Intent intent = getIntent();
        finish();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("fromWhere", "Submit");
        startActivity(intent);
    }

    /**
     * The view tab: every row kept in tbl_chemistDcrLocalSync, newest first, pending ones with
     * _status '0'.
     */
    private void showChemistDCR() {
        submitArrayChemist.clear();
        try {
            // The LEFT JOIN keeps rows whose to-area is missing from tbl_Arealist; their area name
            // comes out as "".
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT _dcrType,_IsCheStok,_CompanyID,_MrID,_DCRDate,_IsPOBEntryDetails,_rbtnPOB,_rbtnProduct,"
                    + "_rptDirectProductArray,_rptDirectQtyArray,_rptDirectAmountArray,_LumsumProductIDArray,_LumsumAmount,_CheStoID,_OrderNo,_FromAreaID,_ToAreaID,"
                    + "_Value,_Address,_status," + localTable + "._id," + nameColumn + ",_SystemDate,_Latitute,_Longitute,_geofencingRemark,_POBCod,_POBCredit,AreaName "
                    + "FROM " + localTable + " LEFT JOIN tbl_Arealist ON " + localTable + "._ToAreaID=tbl_Arealist.AreaID ORDER BY " + localTable + "._id DESC");
            if (cursor.moveToFirst()) {
                do {
                    SubmitChemistDCRModer m = new SubmitChemistDCRModer();
                    m.set_dcrType(Utils.ConvertNull(cursor.getString(0)));
                    m.set_IsCheStok(Utils.ConvertNull(cursor.getString(1)));
                    m.set_CompanyID(Utils.ConvertNull(cursor.getString(2)));
                    m.set_MrID(Utils.ConvertNull(cursor.getString(3)));
                    m.set_DCRDate(Utils.ConvertNull(cursor.getString(4)));
                    m.set_IsPOBEntryDetails(Utils.ConvertNull(cursor.getString(5)));
                    m.set_rbtnPOB(Utils.ConvertNull(cursor.getString(6)));
                    m.set_rbtnProduct(Utils.ConvertNull(cursor.getString(7)));
                    m.set_rptDirectProductArray(Utils.ConvertNull(cursor.getString(8)));
                    m.set_rptDirectQtyArray(Utils.ConvertNull(cursor.getString(9)));
                    m.set_rptDirectAmountArray(Utils.ConvertNull(cursor.getString(10)));
                    m.set_LumsumProductIDArray(Utils.ConvertNull(cursor.getString(11)));
                    m.set_LumsumAmount(Utils.ConvertNull(cursor.getString(12)));
                    m.set_CheStoID(Utils.ConvertNull(cursor.getString(13)));
                    m.set_OrderNo(Utils.ConvertNull(cursor.getString(14)));
                    m.set_FromAreaID(Utils.ConvertNull(cursor.getString(15)));
                    m.set_ToAreaID(Utils.ConvertNull(cursor.getString(16)));
                    m.set_Value(Utils.ConvertNull(cursor.getString(17)));
                    m.setAddress(Utils.ConvertNull(cursor.getString(18)));
                    m.set_status(Utils.ConvertNull(cursor.getString(19)));
                    m.set_id(Utils.ConvertNull(cursor.getString(20)));
                    m.setChemistName(Utils.ConvertNull(cursor.getString(21)));
                    m.set_SystemDate(Utils.ConvertNull(cursor.getString(22)));
                    m.set_Latitute(Utils.ConvertNull(cursor.getString(23)));
                    m.set_Longitute(Utils.ConvertNull(cursor.getString(24)));
                    m.setGeofencingRemark(Utils.ConvertNull(cursor.getString(25)));
                    m.set_POBCod(Utils.ConvertNull(cursor.getString(26)));
                    m.set_POBCredit(Utils.ConvertNull(cursor.getString(27)));
                    m.setToArea(Utils.ConvertNull(cursor.getString(28)));
                    submitArrayChemist.add(m);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // submitArrayChemist order is the adapter order, which onItemCLick relies on to pick a row
        // by position.
        lvChemistStatus.setAdapter(new ChemistDCRSubmissionViewModeAdapter(ChemistDCRActivity.this, R.layout.mr_chemist_dcr_inflator, submitArrayChemist));
    }

    /**
     * A pending row of the view tab can be submitted from here.
     */
    @Override
    public void onItemCLick(final int position) {
        // A negative position from a row in transition is refused, and so is any row not pending.
        if (position < 0 || !submitArrayChemist.get(position).get_status().equalsIgnoreCase("0")) {
            Toast.makeText(ChemistDCRActivity.this, "Already submitted !!", Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(ChemistDCRActivity.this)
                .setMessage("Please select your option.")
                .setCancelable(false)
                .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Submit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (Utils.haveInternet(ChemistDCRActivity.this)) {
                            // The row object read into the view list is uploaded as is, with its
                            // _id used to mark it sent.
                            new submitAgainChemistDCR().execute(submitArrayChemist.get(position));
                        } else {
                            Utils.customDialog(ChemistDCRActivity.this, getString(R.string.internet_not_available));
                        }
                    }
                }).create().show();
    }

    /**
     * Uploads a pending row; a "Sucess" reply marks it sent, as the logout upload does, and a
     * refused row stays pending.
     */
    private class submitAgainChemistDCR extends AsyncTask<SubmitChemistDCRModer, String, CombineDataSet> {

        @Override
        protected CombineDataSet doInBackground(SubmitChemistDCRModer... rows) {
            CombineDataSet result = null;
            try {
                // Company "400" skips the upload; the null result shows the failed dialog.
                if (!rows[0].get_CompanyID().equalsIgnoreCase("400")) {
                    result = uploadRow(rows[0], "2");
                }
                // Only a status of "Sucess" marks the row sent. Any other reply is shown, but the
                // row stays pending.
                if (result != null && "Sucess".equalsIgnoreCase(result.getStatus())) {
                    ContentValues cv = new ContentValues();
                    cv.put("_status", "1");
                    MargApp.getInstance().getDataBase().update(localTable, cv, "_id", null, rows[0].get_id(), false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {
            if (result == null) {
                new SweetAlertDialog(ChemistDCRActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("Failed").setContentText(getString(R.string.server_not_responding)).show();
            } else {
                Utils.customDialog(ChemistDCRActivity.this, Utils.ConvertNull(result.getMessage()));
                // Reloads the list so a row just marked sent shows its new status.
                showChemistDCR();
            }
        }
    }

    @Override
    public void onBackPressed() {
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
                        // Clears the calendar's block code so the next screen does not inherit it.
                        Utility.isNotAllowed = "0";
                        sDialog.dismiss();
                        finish();
                    }
                })
                .show();
    }

    /**
     * Reads the calendar events and checks the date in Utility, then opens the date picker once;
     * the picked date comes back in "CalDate".
     */
    private class SetDefaultCalendarDate extends AsyncTask<Void, Void, Void> {
        SweetAlertDialog mSweetAlertDialog;

        @Override
        protected void onPreExecute() {
            mSweetAlertDialog = new SweetAlertDialog(ChemistDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Both calls run off the main thread and fill Utility's static lists and block code,
            // which CalendarView and skipDCRConditions read.
            Utility.readCalendarEvent(ChemistDCRActivity.this);
            Utility.setDefaultCalendarDate();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            // The picker opens after every completion; defaultCalendar stops the task from being
            // started again on later resumes.
            startActivity(new Intent(ChemistDCRActivity.this, CalendarView.class));
            defaultCalendar = true;
        }
    }
}
