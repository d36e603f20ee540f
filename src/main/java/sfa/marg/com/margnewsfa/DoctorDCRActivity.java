/*
 * Records one doctor call (DCR) for a chosen date and either uploads it or keeps it in
 * tbl_submitDoctorDCR. Three spinners form a chain: the from area, then the to area (limited to
 * the area ids in the "areaID" preference), then the doctors of that to area. The static product,
 * gift and sample lists are shared with the entry screens this activity opens, and onResume
 * recounts what those screens wrote. Submitting runs in this order: skipDCRConditions, an optional
 * location fetch that returns through fetchedAddress, validateDCR, submitDcr, and then
 * calltoBuildDCR, whose row saveDoctorDCR writes and uploads off the main thread. The second tab
 * reads the saved rows with ShowDoctorDCR, and submitAgainDoctroDCR re-uploads a pending one.
 */
package sfa.marg.com.margnewsfa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;
import sfa.manager.activitymanager.com.manager.CalendarManager.UtilsManager;
import sfa.marg.Adapters.DropDownListAdapter2;
import sfa.marg.Adapters.SubmitDoctorAdapter;
import sfa.marg.Calendar.CalendarView;
import sfa.marg.Calendar.Utility;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.GiftDistributeProductModel;
import sfa.marg.getset.GiftIssueField;
import sfa.marg.getset.POBProdWiseModel;
import sfa.marg.getset.POBProductWiseQtyRateModel;
import sfa.marg.getset.SubmitDoctorDCR;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.OnFetchedAddressListener;
import sfa.marg.utility.UtilClassForValidations;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

/**
 * The MR's doctor DCR: date (CalendarView, read back from the "CalDate" preference), from and to
 * area, doctor, worked-with, gifts and samples, POB direct or by quantity and rate. The DCR is
 * uploaded with WebServices.uploadDCR, or kept in tbl_submitDoctorDCR with _status '0' when it is
 * saved locally, when there is no internet or when the upload fails; HomeActivity uploads those
 * rows at logout. The second tab lists the rows of tbl_submitDoctorDCR; a pending one can be sent
 * again from there.
 */
public class DoctorDCRActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, SubmitDoctorAdapter.IViewHolderClicks, OnFetchedAddressListener {

    /**
     * Ticks of the DropDownListAdapter..DropDownListAdapter3 pop-ups, one flag per row of the list
     * last handed to them. Only checkSelected2 (worked-with) is filled here.
     */
    public static boolean[] checkSelected, checkSelected1, checkSelected2, checkSelected3;

    /**
     * Static and shared with the entry and list screens this one opens, which write the entered
     * quantities and amounts straight into them. Each Names list is filled in step with its model
     * list, so index i names row i. arrayList (direct POB) and qtyrateArray come from the same
     * product rows, so they have the same length.
     */
    public static ArrayList<GiftIssueField> GiftIssueArray = new ArrayList<>();
    public static ArrayList<String> GiftIssueArrayNames = new ArrayList<>();
    /**
     * Sample rows from tbl_sampleissue. The rbProduct checkbox fills them, and their filled
     * quantities make up dpcount and the DistributeProduct arrays of the row.
     */
    public static ArrayList<GiftDistributeProductModel> arrayListrbprod = new ArrayList<>();
    public static ArrayList<String> arrayListrbprodNames = new ArrayList<>();
    /**
     * Direct POB rows. In direct mode a row counts as soon as its amount is non-empty, whatever
     * its quantity.
     */
    public static ArrayList<POBProdWiseModel> arrayList = new ArrayList<>();
    public static ArrayList<String> arrayListNames = new ArrayList<>();
    /**
     * Quantity and rate POB rows, made from the same tbl_Product rows as arrayList but as separate
     * objects, so the two modes never share entered values.
     */
    public static ArrayList<POBProductWiseQtyRateModel> qtyrateArray = new ArrayList<>();
    public static ArrayList<String> qtyrateArrayNames = new ArrayList<>();

    LinearLayout ll_back, include1k, rv_pob, lt_credit;
    RelativeLayout rlCal, rl2;
    TextView tvtitle, tvDate, selectBox2, GSDistributeProductCount, GSGiftSampleCount, directCount, qtyRateCount, tvTotalAmount;
    Spinner sp_fromarea, sp_toAreaa, sp_selectdoctor;
    CheckBox ckh_giftsample, rbProduct, rbgiftSample, check_pob;
    RadioGroup ch_direct_qty_rate, ch_mrp_pts_ptr;
    RadioButton ch_direct, ch_qty_rate, ch_mrp, ch_pts, ch_ptr, ch_ptss;
    EditText et_cod_amount, et_credit_days;
    Button btn_adddcr, btn_viewdcr, btn_submit_Doctor;
    ScrollView scrollView;
    RecyclerView lvDoctorStatus;
    /**
     * The worked-with pop-up. initiatePopUp2 builds and shows a new one each time it runs.
     */
    PopupWindow pw;
    /**
     * The progress dialog now showing. The location wait and the submit progress both put their
     * dialog here, and fetchedAddress and both upload tasks dismiss whichever one is current.
     */
    SweetAlertDialog mSweetAlertDialog;
    /**
     * Its getLocation call, made in skipDCRConditions, is followed by fetchedAddress, which this
     * activity implements; the submission goes on from there.
     */
    AppLocationService appLocationService;
    LocationManager locationManager;

    /**
     * The date and "areaID" the to-area list was last built for; null until the first resume.
     */
    String dd;
    /**
     * strCalDate is re-read from "CalDate" on every resume. It becomes the row's _DCRDate and is
     * also the date calltoLoadDoctors filters on. The area and doctor ids stay "" while their
     * spinner shows "Select". Adddress keeps "NA" whenever no location is used.
     */
    String fromWhere, strCalDate = "", cmpID = "", mrID = "", fromAreaId = "", toAreaId = "",
            mSelectedDoctorId = "", mSelectedDoctor = "", Adddress = "NA",
            /**
             * "MRP", "PTS", "PTR" or "PTSS": the price basis of the quantity and rate entry.
             */
            mQtyRateDecision = "";
    /**
     * Both are 0.0 until a location arrives and are never reset. A DCR sent without a location
     * from a fresh screen therefore carries "0.0" twice and the address "NA|0.0|0.0".
     */
    double mLatitude, mLongitude;
    /**
     * Rows with a gift quantity, with a sample quantity and with a POB entry, recounted on every
     * resume.
     */
    int count, dpcount, pobCount;
    /**
     * Set only when SetDefaultCalendarDate finishes. After that, a resume no longer opens the
     * calendar by itself. The restart after a save makes a new instance, so there the calendar
     * opens again.
     */
    boolean defaultCalendar;

    /**
     * Every list below that feeds a spinner holds "Select" (id "") at index 0, so spinner position
     * i maps to index i of its id list.
     */
    ArrayList<String> areaIds = new ArrayList<>();
    ArrayList<String> areaNames = new ArrayList<>();
    ArrayList<String> toAreaIds = new ArrayList<>();
    ArrayList<String> toAreaNames = new ArrayList<>();
    ArrayList<String> doctorIds = new ArrayList<>();
    ArrayList<String> doctorNames = new ArrayList<>();
    ArrayList<String> visitWithIds = new ArrayList<>();
    ArrayList<String> visitWithNames = new ArrayList<>();
    /**
     * The trimmed area ids parsed from "areaID" on the last to-area rebuild.
     */
    List<String> sls = new ArrayList<>();
    /**
     * The rows behind the list tab. onItemCLick indexes this list with the adapter position.
     */
    ArrayList<SubmitDoctorDCR> submitArray = new ArrayList<>();
    /**
     * Filled in the background by showDoctorDCR and handed over to submitArray only in
     * onPostExecute on the main thread.
     */
    ArrayList<SubmitDoctorDCR> loadedArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_dcr);
        // setupView must come first, because the adapter set below and the listeners use the views
        // it binds.
        setupView();
        appLocationService = new AppLocationService(this);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        // If tbl_UserDtl has several rows, the last one supplies the company and user IDs.
        try {
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT CompanyID,UserID FROM tbl_UserDtl");
            if (cursor.moveToFirst()) {
                do {
                    cmpID = cursor.getString(0);
                    mrID = cursor.getString(1);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs on every creation, including the restart after a save, so quantities left in the
        // static lists by an earlier form are dropped here.
        loadLists();
        // The from-area list never changes while the screen is open, so its adapter is set once.
        // The to-area adapter is rebuilt in onResume.
        sp_fromarea.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, areaNames));

        // A fresh opening starts from the date and areas kept by the last save of the day, or
        // else from the server date and its approved TP areas. A restart after a save ("Submit")
        // keeps the preferences as they are.
        fromWhere = getIntent().getStringExtra("fromWhere");
        // Any other value skips this block, including null from a missing extra, because the
        // literal is the receiver of equalsIgnoreCase. These writes happen before onResume reads
        // "CalDate" and "areaID".
        if ("Menu".equalsIgnoreCase(fromWhere)) {
            // A stored last-saved date means the form reopens on that day, with the area ids that
            // were in force when it was saved.
            if (!MargApp.getInstance().getPreferences("SelectedCalDateDoctor", "").equals("")) {
                MargApp.getInstance().savePreferences("CalDate", MargApp.getInstance().getPreferences("SelectedCalDateDoctor", ""));
                MargApp.getInstance().savePreferences("areaID", MargApp.getInstance().getPreferences("SelectedAreaIdDoctor", ""));
            } else {
                String currentServerDate = MargApp.getInstance().getPreferences("currentServerDate", "");
                MargApp.getInstance().savePreferences("CalDate", currentServerDate);
                MargApp.getInstance().savePreferences("areaID", "");
                // When the TP has no approved rows for the date, "areaID" stays "", and the
                // to-area list then holds only "Select".
                CalltoLoadAreaIds(currentServerDate);
            }
        }
    }

    private void setupView() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        tvtitle = (TextView) findViewById(R.id.tvtitle);
        // The title is the "Doctor" preference followed by " DCR".
        tvtitle.setText(MargApp.getInstance().getPreferences("Doctor", "").concat(" DCR"));
        rlCal = (RelativeLayout) findViewById(R.id.rlCal);
        rlCal.setOnClickListener(this);
        tvDate = (TextView) findViewById(R.id.tvDate);

        sp_fromarea = (Spinner) findViewById(R.id.sp_fromarea);
        sp_fromarea.setOnItemSelectedListener(this);
        sp_toAreaa = (Spinner) findViewById(R.id.sp_toAreaa);
        sp_toAreaa.setOnItemSelectedListener(this);
        sp_selectdoctor = (Spinner) findViewById(R.id.sp_selectdoctor);
        sp_selectdoctor.setOnItemSelectedListener(this);
        rl2 = (RelativeLayout) findViewById(R.id.rl2);
        rl2.setOnClickListener(this);
        selectBox2 = (TextView) findViewById(R.id.selectBox2);
        selectBox2.setOnClickListener(this);

        ckh_giftsample = (CheckBox) findViewById(R.id.ckh_giftsample);
        include1k = (LinearLayout) findViewById(R.id.include1k);
        // rbProduct is bound to the DistributeProduct box and edits the sample list. rbgiftSample
        // is bound to sampleGift and edits the gift list.
        rbProduct = (CheckBox) findViewById(R.id.DistributeProduct);
        rbgiftSample = (CheckBox) findViewById(R.id.sampleGift);
        GSDistributeProductCount = (TextView) findViewById(R.id.GSDistributeProductCount);
        GSGiftSampleCount = (TextView) findViewById(R.id.GSGiftSampleCount);
        ckh_giftsample.setOnClickListener(this);
        rbProduct.setOnClickListener(this);
        rbgiftSample.setOnClickListener(this);
        GSDistributeProductCount.setOnClickListener(this);
        GSGiftSampleCount.setOnClickListener(this);

        check_pob = (CheckBox) findViewById(R.id.check_pob);
        check_pob.setOnClickListener(this);
        rv_pob = (LinearLayout) findViewById(R.id.rv_pob);
        ch_direct_qty_rate = (RadioGroup) findViewById(R.id.ch_direct_qtyRate);
        ch_direct = (RadioButton) findViewById(R.id.ch_direct);
        ch_qty_rate = (RadioButton) findViewById(R.id.ch_qty_rate);
        ch_mrp_pts_ptr = (RadioGroup) findViewById(R.id.ch_mrp_pts_ptr);
        ch_mrp = (RadioButton) findViewById(R.id.ch_mrp);
        ch_pts = (RadioButton) findViewById(R.id.ch_pts);
        ch_ptr = (RadioButton) findViewById(R.id.ch_ptr);
        ch_ptss = (RadioButton) findViewById(R.id.ch_ptss);
        directCount = (TextView) findViewById(R.id.directCount);
        directCount.setOnClickListener(this);
        qtyRateCount = (TextView) findViewById(R.id.qtyRateCount);
        qtyRateCount.setOnClickListener(this);
        lt_credit = (LinearLayout) findViewById(R.id.lt_credit);
        tvTotalAmount = (TextView) findViewById(R.id.tvTotalAmount);
        et_cod_amount = (EditText) findViewById(R.id.et_cod_amount);
        et_credit_days = (EditText) findViewById(R.id.et_credit_days);

        // Direct drops any quantity and rate entry and opens the amount entry; quantity and rate
        // drops the direct amounts and shows the price basis. A clearCheck arrives with neither
        // button checked and changes nothing.
        ch_direct_qty_rate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The direct entry screen opens each time direct is checked, after any quantity
                // and rate values have been wiped.
                if (ch_direct.isChecked()) {
                    ch_mrp_pts_ptr.setVisibility(View.GONE);
                    ch_mrp_pts_ptr.clearCheck();
                    calltoclearQtyRate();
                    Intent intent = new Intent(DoctorDCRActivity.this, DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.class);
                    intent.putExtra("valuefromDoctorDCR", "pob");
                    startActivity(intent);
                } else if (ch_qty_rate.isChecked()) {
                    ch_mrp_pts_ptr.setVisibility(View.VISIBLE);
                    // Only one POB mode may hold values, because onResume and calltoBuildDCR read
                    // only the mode that is checked.
                    calltoClearDirect();
                }
            }
        });
        // Each price basis clears the earlier quantity and rate entry before the entry screen
        // opens with it as "QtyRateDecision".
        ch_mrp_pts_ptr.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The basis string is taken from the button that is checked. With no button
                // checked, for example during the clearCheck made in the direct branch above or in
                // refreshPOB, it is "".
                String decision = ch_mrp.isChecked() ? "MRP" : ch_pts.isChecked() ? "PTS"
                        : ch_ptr.isChecked() ? "PTR" : ch_ptss.isChecked() ? "PTSS" : "";
                if (!decision.equals("")) {
                    // Kept so that the qtyRateCount list screen opens with the same basis, passed
                    // as "decision".
                    mQtyRateDecision = decision;
                    calltoclearQtyRate();
                    Intent intent = new Intent(DoctorDCRActivity.this, DoctorDCR_POBDetails_ProductWise_QtyRateActivity.class);
                    intent.putExtra("QtyRateDecision", decision);
                    startActivity(intent);
                }
            }
        });

        btn_submit_Doctor = (Button) findViewById(R.id.btn_submit_Doctor);
        btn_submit_Doctor.setOnClickListener(this);
        btn_adddcr = (Button) findViewById(R.id.btn_adddcr);
        btn_adddcr.setOnClickListener(this);
        btn_viewdcr = (Button) findViewById(R.id.btn_viewdcr);
        btn_viewdcr.setOnClickListener(this);
        scrollView = (ScrollView) findViewById(R.id.lv_view);
        lvDoctorStatus = (RecyclerView) findViewById(R.id.list_view);
        // MyLinearLayoutManager is assigned to a LinearLayoutManager variable, and its orientation
        // sets the divider direction.
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
        lvDoctorStatus.setLayoutManager(layoutManager);
        lvDoctorStatus.addItemDecoration(new DividerItemDecoration(lvDoctorStatus.getContext(), layoutManager.getOrientation()));
    }

    /**
     * Fills the static gift, sample and product lists (quantities start empty), the worked-with
     * names and all areas.
     */
    private void loadLists() {
        // Each table is read in its own try, so a failing query leaves only that list empty or
        // partly filled and the others still load.
        try {
            GiftIssueArray.clear();
            GiftIssueArrayNames.clear();
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT ProductID,ProductName,Balance FROM tbl_GiftIssue ORDER BY ProductName COLLATE NOCASE ASC");
            if (cursor.moveToFirst()) {
                do {
                    GiftIssueField obj = new GiftIssueField();
                    obj.setProductID(cursor.getString(0));
                    obj.setProductName(cursor.getString(1));
                    obj.setBalance(cursor.getString(2));
                    GiftIssueArray.add(obj);
                    // The name goes in at the same step as the model, which keeps
                    // GiftIssueArrayNames index-aligned with GiftIssueArray.
                    GiftIssueArrayNames.add(cursor.getString(1));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            arrayListrbprod.clear();
            arrayListrbprodNames.clear();
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT ProductRangeID,ProductRangeName,Balance FROM tbl_sampleissue ORDER BY ProductRangeName COLLATE NOCASE ASC");
            if (cursor.moveToFirst()) {
                do {
                    GiftDistributeProductModel obj = new GiftDistributeProductModel();
                    obj.setProd_id(cursor.getString(0));
                    obj.setName(cursor.getString(1));
                    obj.setBalance(cursor.getString(2));
                    arrayListrbprod.add(obj);
                    arrayListrbprodNames.add(cursor.getString(1));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            arrayList.clear();
            arrayListNames.clear();
            qtyrateArray.clear();
            qtyrateArrayNames.clear();
            // One cursor row yields one object in each POB list, so a position means the same
            // product in arrayList and qtyrateArray.
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT Productrangeid,productrangename FROM tbl_Product ORDER BY productrangename COLLATE NOCASE ASC");
            if (cursor.moveToFirst()) {
                do {
                    POBProdWiseModel obj = new POBProdWiseModel();
                    obj.setProd_id(cursor.getString(0));
                    obj.setName(cursor.getString(1));
                    arrayList.add(obj);
                    arrayListNames.add(cursor.getString(1));
                    POBProductWiseQtyRateModel obj1 = new POBProductWiseQtyRateModel();
                    obj1.setProd_id(cursor.getString(0));
                    obj1.setName(cursor.getString(1));
                    qtyrateArray.add(obj1);
                    qtyrateArrayNames.add(cursor.getString(1));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            visitWithIds.clear();
            visitWithNames.clear();
            // Unlike the spinner lists, this one has no "Select" row, so index i of checkSelected2
            // is visitWithIds i.
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT userid,name FROM tbl_visitwith ORDER BY name COLLATE NOCASE ASC");
            if (cursor.moveToFirst()) {
                do {
                    visitWithIds.add(cursor.getString(0));
                    visitWithNames.add(cursor.getString(1));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A fresh array of false flags, one per worked-with name. It is reset together with
        // DropDownListAdapter2's count, so no tick from an earlier form survives.
        checkSelected2 = new boolean[visitWithNames.size()];
        DropDownListAdapter2.selectedCount2 = 0;
        try {
            areaIds.clear();
            areaNames.clear();
            // The placeholder at index 0 lines up spinner positions with areaIds. The to-area loop
            // in onResume starts at 1 to skip it.
            areaIds.add("");
            areaNames.add("Select");
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT AreaID,AreaName FROM tbl_Arealist ORDER BY AreaName COLLATE NOCASE ASC");
            if (cursor.moveToFirst()) {
                do {
                    areaIds.add(cursor.getString(0));
                    areaNames.add(cursor.getString(1));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the approved TP areas of a dd/MM/yyyy date as the "areaID" preference, e.g. "[12, 15]".
     */
    private void CalltoLoadAreaIds(String date) {
        ArrayList<String> ids = new ArrayList<>();
        try {
            // The date is compared only after Utils.newFormat, against the Date column of
            // tbl_TPDetails.
            String tpDate = Utils.newFormat(date);
            // Every approved TP row is read and filtered here. The contains check keeps each area
            // id once even when several rows share it.
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT DISTINCT Date,AreaID FROM tbl_TPDetails where Status='1'");
            if (cursor.moveToFirst()) {
                do {
                    if (tpDate.equals(cursor.getString(0)) && !ids.contains(cursor.getString(1))) {
                        ids.add(cursor.getString(1));
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // ArrayList.toString joins with a comma and a space, for example "[12, 15]". onResume
        // strips the brackets, splits on commas and trims each part.
        if (ids.size() > 0) {
            MargApp.getInstance().savePreferences("areaID", ids.toString());
        } else {
            // onCreate has already stored "" in "areaID" before this call, so no to area except
            // "Select" will appear.
            Toast.makeText(getApplicationContext(), "TP is not available for this date !!!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        strCalDate = MargApp.getInstance().getPreferences("CalDate", "");
        tvDate.setText(strCalDate);
        // The to areas are reloaded only when the date or its TP areas have changed, so coming
        // back from an entry screen keeps what was chosen.
        String areaID = MargApp.getInstance().getPreferences("areaID", "");
        // dd is null on the first resume, so the list is always built once. After that it is
        // rebuilt only when the date or the area ids change.
        if (!(strCalDate + areaID).equals(dd)) {
            dd = strCalDate + areaID;
            sls.clear();
            // For "[12, 15]", removing the brackets gives "12, 15", splitting gives "12" and "
            // 15", and trimming gives 12 and 15. An empty preference gives a single "", which
            // matches no real area since index 0 is skipped.
            String[] realList = areaID.replaceAll("\\[", "").replaceAll("\\]", "").split(",");
            for (int k = 0; k < realList.length; k++) {
                sls.add(realList[k].trim());
            }
            toAreaIds.clear();
            toAreaNames.clear();
            toAreaIds.add("");
            toAreaNames.add("Select");
            // Walking the full area list keeps the to areas in the alphabetical order of
            // tbl_Arealist and keeps names paired with ids.
            for (int i = 1; i < areaIds.size(); i++) {
                if (sls.contains(areaIds.get(i))) {
                    toAreaIds.add(areaIds.get(i));
                    toAreaNames.add(areaNames.get(i));
                }
            }
            // A new adapter starts at position 0, "Select", so the to area and the doctor choice
            // go back to empty.
            sp_toAreaa.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, toAreaNames));
        }

        // Gift, sample and POB counts, and the POB total.
        count = 0;
        dpcount = 0;
        for (int k = 0; k < GiftIssueArray.size(); k++) {
            // A gift counts once its quantity is non-empty, whatever the number. The sample loop
            // below counts the same way.
            if (!Utils.ConvertNull(GiftIssueArray.get(k).getQty()).equals(""))
                count++;
        }
        for (int k = 0; k < arrayListrbprod.size(); k++) {
            if (!Utils.ConvertNull(arrayListrbprod.get(k).getQty()).equals(""))
                dpcount++;
        }
        GSGiftSampleCount.setText(count + "");
        GSDistributeProductCount.setText(dpcount + "");

        pobCount = 0;
        double total = 0;
        try {
            // Only the checked mode is counted. With neither mode checked, pobCount and the total
            // stay 0.
            if (ch_direct.isChecked()) {
                for (int k = 0; k < arrayList.size(); k++) {
                    String amt = Utils.ConvertNull(arrayList.get(k).getAmt());
                    if (!amt.equals("")) {
                        pobCount++;
                        // An amount that Double.parseDouble rejects ends the loop through the
                        // catch, keeping the count and total reached so far.
                        total = total + Double.parseDouble(amt);
                    }
                }
            } else if (ch_qty_rate.isChecked()) {
                for (int k = 0; k < qtyrateArray.size(); k++) {
                    if (!Utils.ConvertNull(qtyrateArray.get(k).getQty()).equals("") && !Utils.ConvertNull(qtyrateArray.get(k).getAmt()).equals("")) {
                        pobCount++;
                        // A quantity and rate row counts only when both its quantity and its
                        // amount are filled, the same test calltoBuildDCR uses.
                        total = total + Double.parseDouble(Utils.ConvertNull(qtyrateArray.get(k).getAmt()));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the label of the active mode shows the count. The other shows 0, and the click
        // handlers test the mode before opening a list.
        directCount.setText((ch_direct.isChecked() ? pobCount : 0) + "");
        qtyRateCount.setText((ch_qty_rate.isChecked() ? pobCount : 0) + "");
        // The cash and credit fields are shown only while at least one POB row is filled.
        lt_credit.setVisibility(pobCount != 0 ? View.VISIBLE : View.GONE);
        // The total is appended as a double, so 150 and 75.5 show as 225.5 and a whole 100 shows
        // as 100.0.
        tvTotalAmount.setText(getString(R.string.total_amount) + total);

        if (!defaultCalendar) {
            new SetDefaultCalendarDate().execute();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Each spinner list has "Select" at index 0, so position indexes the matching id list
        // directly.
        if (parent.getId() == R.id.sp_fromarea) {
            fromAreaId = areaIds.get(position);
        } else if (parent.getId() == R.id.sp_toAreaa) {
            // Every to-area change, including one back to "Select", rebuilds the doctor list and
            // clears the chosen doctor.
            toAreaId = toAreaIds.get(position);
            calltoLoadDoctors();
        } else if (parent.getId() == R.id.sp_selectdoctor) {
            mSelectedDoctorId = doctorIds.get(position);
            mSelectedDoctor = doctorNames.get(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Doctors of the chosen to area, leaving out those that already have a row in
     * tbl_submitDoctorDCR for the DCR date.
     */
    private void calltoLoadDoctors() {
        doctorIds.clear();
        doctorNames.clear();
        doctorIds.add("");
        doctorNames.add("Select");
        // With "Select" as the to area, only the placeholder is listed and no message is shown.
        if (!toAreaId.equals("")) {
            try {
                ArrayList<String> alreadySubmitted = new ArrayList<>();
                // Rows of any status count, pending ones included. They are matched against
                // strCalDate, the same string calltoBuildDCR stores as _DCRDate.
                Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT _DoctorID,_DCRDate FROM tbl_submitDoctorDCR");
                if (cursor.moveToFirst()) {
                    do {
                        if (strCalDate.equals(cursor.getString(1))) {
                            alreadySubmitted.add(cursor.getString(0));
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
                cursor = MargApp.getInstance().getDataBase().getAll("SELECT DoctorID,DName,AreaID FROM tbl_DoctorList ORDER BY DName COLLATE NOCASE ASC");
                if (cursor.moveToFirst()) {
                    do {
                        // A doctor is offered only if he belongs to the chosen to area and has no
                        // saved row for this date, so a doctor can be reported once per day.
                        if (toAreaId.equals(cursor.getString(2)) && !alreadySubmitted.contains(cursor.getString(0))) {
                            doctorIds.add(cursor.getString(0));
                            doctorNames.add(cursor.getString(1));
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // One entry means only the "Select" placeholder was added.
            if (doctorIds.size() <= 1) {
                Toast.makeText(getApplicationContext(), "No " + MargApp.getInstance().getPreferences("Doctor", "")
                        + " available for this " + MargApp.getInstance().getPreferences("Area", ""), Toast.LENGTH_LONG).show();
            }
        }
        // The new adapter starts at "Select", so the held choice is cleared to match it.
        mSelectedDoctorId = "";
        mSelectedDoctor = "";
        sp_selectdoctor.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, doctorNames));
    }

    @Override
    public void onClick(View view) {
        if (view == ll_back) {
            // The back arrow leaves at once, while the system back key asks first in
            // onBackPressed.
            finish();
        } else if (view == rlCal) {
            startActivity(new Intent(this, CalendarView.class));
        } else if (view == rl2 || view == selectBox2) {
            // The row and its text both open the worked-with pop-up.
            initiatePopUp2();
        } else if (view == ckh_giftsample) {
            if (ckh_giftsample.isChecked()) {
                include1k.setVisibility(View.VISIBLE);
            } else {
                // Unchecking drops both kinds of entry.
                include1k.setVisibility(View.GONE);
                // setChecked does not run these click listeners, so the clears are called here
                // directly rather than through the rbProduct and rbgiftSample branches.
                rbProduct.setChecked(false);
                rbgiftSample.setChecked(false);
                calltoClearGifts();
                calltoClearSamples();
                // The counts are reset now because the labels' click checks read them before the
                // next resume recounts.
                count = 0;
                dpcount = 0;
                GSGiftSampleCount.setText("0");
                GSDistributeProductCount.setText("0");
            }
        } else if (view == rbProduct) {
            if (rbProduct.isChecked()) {
                // The entry screen opens only when there are samples to enter.
                if (arrayListrbprod.size() > 0) {
                    Intent intent = new Intent(this, DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.class);
                    intent.putExtra("valuefromDoctorDCR", "rbProduct");
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "Products are not available !", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Unticking drops the entered sample quantities and the list screen's chosen
                // samples.
                calltoClearSamples();
                dpcount = 0;
                GSDistributeProductCount.setText("0");
            }
        } else if (view == rbgiftSample) {
            if (rbgiftSample.isChecked()) {
                if (GiftIssueArray.size() > 0) {
                    Intent intent = new Intent(this, DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.class);
                    intent.putExtra("valuefromDoctorDCR", "gift");
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "Gifts are not available for this month !", Toast.LENGTH_SHORT).show();
                }
            } else {
                calltoClearGifts();
                count = 0;
                GSGiftSampleCount.setText("0");
            }
        } else if (view == GSGiftSampleCount) {
            // count is the figure from the last resume, so a list with nothing entered is not
            // opened.
            if (count > 0) {
                Intent intent = new Intent(this, DoctorDCR_SelectedGiftSampleListActivity.class);
                intent.putExtra("GiftSampleChoice", "GiftSample");
                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), "No Gift added !", Toast.LENGTH_SHORT).show();
            }
        } else if (view == GSDistributeProductCount) {
            if (dpcount > 0) {
                Intent intent = new Intent(this, DoctorDCR_SelectedGiftSampleListActivity.class);
                intent.putExtra("GiftSampleChoice", "DistributeProducts");
                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), "No product added !", Toast.LENGTH_SHORT).show();
            }
        } else if (view == check_pob) {
            if (check_pob.isChecked()) {
                rv_pob.setVisibility(View.VISIBLE);
            } else {
                // Unticking POB clears both modes and hides the section through refreshPOB.
                refreshPOB();
            }
        } else if (view == directCount) {
            // The direct list opens only in direct mode with at least one row counted.
            if (ch_direct.isChecked() && pobCount > 0) {
                startActivity(new Intent(this, DoctorDCR_SelectedDirectListActivity.class));
            } else {
                Toast.makeText(getApplicationContext(), "No product added !", Toast.LENGTH_SHORT).show();
            }
        } else if (view == qtyRateCount) {
            if (ch_qty_rate.isChecked() && pobCount > 0) {
                Intent intent = new Intent(this, DoctorDCR_SelectedQtyRateListActivity.class);
                // The list screen gets the same price basis the entry was made with.
                intent.putExtra("decision", mQtyRateDecision);
                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), "No product added !", Toast.LENGTH_SHORT).show();
            }
        } else if (view == btn_adddcr) {
            // The two tabs share the screen: the form with its submit button, or the list of saved
            // rows.
            scrollView.setVisibility(View.VISIBLE);
            btn_submit_Doctor.setVisibility(View.VISIBLE);
            lvDoctorStatus.setVisibility(View.GONE);
        } else if (view == btn_viewdcr) {
            scrollView.setVisibility(View.GONE);
            btn_submit_Doctor.setVisibility(View.GONE);
            lvDoctorStatus.setVisibility(View.VISIBLE);
            // The saved rows are reread each time the list tab opens.
            new ShowDoctorDCR().execute();
        } else if (view == btn_submit_Doctor) {
            skipDCRConditions();
        }
    }

    /**
     * The Utility.isNotAllowed codes left by the calendar stop the submission first, then an empty
     * POB entry; after that the location is fetched when the admin asks for it (the form is then
     * checked in fetchedAddress), or the form is checked at once.
     */
    private void skipDCRConditions() {
        // Utility.isNotAllowed is checked code by code, and the first match shows its message and
        // stops the submission.
        if (Utility.isNotAllowed.equalsIgnoreCase("1")) {
            Utils.customDialog(this, "DCR can not be submitted of this date.");
        } else if (Utility.isNotAllowed.equalsIgnoreCase("2")) {
            Utils.customDialog(this, "Please fill the DCR for date " + Utility.mNonAllowedDate);
        } else if (Utility.isNotAllowed.equalsIgnoreCase("3")) {
            Utils.customDialog(this, "TP is not filled for the date " + Utility.mNonAllowedDate);
        } else if (Utility.isNotAllowed.equalsIgnoreCase("4")) {
            Utils.customDialog(this, "TP is not filled for the date \n Please fill the DCR for date " + Utility.mNonAllowedDate);
        } else if (Utility.isNotAllowed.equalsIgnoreCase("5")) {
            Utils.customDialog(this, "This DCR date has been blocked !!");
        } else if (Utility.isNotAllowed.equalsIgnoreCase("6")) {
            Utils.customDialog(this, "TP is not filled for the date");
        } else if (check_pob.isChecked() && pobCount == 0) {
            new AlertDialog.Builder(this)
                    .setMessage(ch_direct.isChecked() ? "Please enter amount or uncheck POB entry details" : "Please enter qty or uncheck POB entry details")
                    .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            refreshPOB();
                        }
                    }).create().show();
        } else if (UtilsManager.getGPSValMR(this).equalsIgnoreCase("1")) {
            // When isGpsOn returns false, nothing more happens in this method and the submission
            // stops here.
            if (UtilClassForValidations.isGpsOn(this, locationManager, true)) {
                mSweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                mSweetAlertDialog.setTitleText("Please wait fetching location");
                mSweetAlertDialog.setCancelable(true);
                mSweetAlertDialog.setCanceledOnTouchOutside(false);
                mSweetAlertDialog.show();
                // The network provider is asked, and the flow continues in fetchedAddress when the
                // location comes back.
                appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);
            }
        } else {
            // Without a location fetch the address goes back to "NA", while mLatitude and
            // mLongitude keep whatever an earlier fetch on this screen left.
            Adddress = "NA";
            validateDCR();
        }
    }

    @Override
    public void fetchedAddress(Location location) {
        if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing())
            mSweetAlertDialog.dismiss();
        // A null location gives "NA" and leaves the coordinates as they were, for example 0.0 on a
        // fresh screen.
        if (location != null) {
            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();
            Adddress = Utils.getAddress(mLatitude, mLongitude, this);
        } else {
            Adddress = "NA";
        }
        // The form is checked whether or not a location came back, so a failed fetch does not
        // block submitting.
        validateDCR();
    }

    /**
     * Only the first missing field is reported.
     */
    private void validateDCR() {
        // "dd/mm/yyyy" is compared ignoring case and counts as no date.
        if (strCalDate.equals("") || strCalDate.equalsIgnoreCase("dd/mm/yyyy")) {
            Utils.customDialog(this, "Please select DCR date first !");
        } else if (sp_fromarea.getSelectedItemPosition() <= 0) {
            Utils.customDialog(this, "Select From " + MargApp.getInstance().getPreferences("Area", ""));
        } else if (sp_toAreaa.getSelectedItemPosition() <= 0) {
            Utils.customDialog(this, "Select To " + MargApp.getInstance().getPreferences("Area", ""));
        } else if (sp_selectdoctor.getSelectedItemPosition() <= 0) {
            Utils.customDialog(this, "Select the Doctor");
        } else {
            submitDcr();
        }
    }

    /**
     * The button labels do not follow their positions: positive is "Cancel", negative saves
     * locally and neutral submits, or saves locally when there is no internet.
     */
    private void submitDcr() {
        // The dialog cannot be dismissed by back or an outside touch, so one of the three buttons
        // must be pressed.
        new AlertDialog.Builder(this)
                .setMessage("Please select your option.")
                .setCancelable(false)
                .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Save to local", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        calltoShowProgress();
                        // The row is built on the main thread, where the views can be read, and
                        // only the finished object goes to the background task.
                        new saveDoctorDCR(calltoBuildDCR()).execute("0");
                    }
                })
                .setNeutralButton("Submit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        calltoShowProgress();
                        // The internet check runs at the moment of the click. Without a connection
                        // the same task only keeps the row, with '0'.
                        new saveDoctorDCR(calltoBuildDCR()).execute(Utils.haveInternet(DoctorDCRActivity.this) ? "1" : "0");
                    }
                })
                .create().show();
    }

    private void calltoShowProgress() {
        // The dialog can be cancelled by the user, but the task keeps running and onPostExecute
        // still shows its result.
        mSweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        mSweetAlertDialog.setTitleText("Submitting wait..");
        mSweetAlertDialog.setCancelable(true);
        mSweetAlertDialog.show();
    }

    /**
     * Gathers the form into a row in the shape HomeActivity reads back from tbl_submitDoctorDCR:
     * "[..]" id lists, _systemDT as dd-MM-yyyy kk:mm:ss and _Address as address|lat|lng.
     */
    private SubmitDoctorDCR calltoBuildDCR() {
        SubmitDoctorDCR submit = new SubmitDoctorDCR();
        submit.set_CompanyID(cmpID);
        submit.set_MrID(mrID);
        submit.set_mrName(MargApp.getInstance().getPreferences("UserName", ""));
        submit.set_DCRDate(strCalDate);
        submit.set_DoctorID(mSelectedDoctorId);
        submit.set_doctorName(mSelectedDoctor);
        submit.set_vFromAreaID(fromAreaId);
        submit.set_vToAreaID(toAreaId);
        // The row always says there was no diversion, with an empty reason.
        submit.set_IsDivrt("0");
        submit.set_DivertReason("");

        ArrayList<String> ids = new ArrayList<>();
        ArrayList<String> qty = new ArrayList<>();
        ArrayList<String> amt = new ArrayList<>();
        // "" means no POB, "0" the direct mode and "1" the quantity and rate mode, matching the
        // branches below.
        submit.set_rbtnProduct("");
        if (check_pob.isChecked() && ch_direct.isChecked()) {
            submit.set_rbtnProduct("0");
            for (int i = 0; i < arrayList.size(); i++) {
                if (!Utils.ConvertNull(arrayList.get(i).getAmt()).equals("")) {
                    ids.add(arrayList.get(i).getProd_id());
                    // Direct rows are picked by their amount alone, and their quantity goes along
                    // as it is, possibly empty.
                    qty.add(Utils.ConvertNull(arrayList.get(i).getQty()));
                    amt.add(arrayList.get(i).getAmt());
                }
            }
        } else if (check_pob.isChecked() && ch_qty_rate.isChecked()) {
            submit.set_rbtnProduct("1");
            for (int i = 0; i < qtyrateArray.size(); i++) {
                // Both the quantity and the amount must be filled, the same test onResume counts
                // with.
                if (!Utils.ConvertNull(qtyrateArray.get(i).getQty()).equals("") && !Utils.ConvertNull(qtyrateArray.get(i).getAmt()).equals("")) {
                    ids.add(qtyrateArray.get(i).getProd_id());
                    qty.add(qtyrateArray.get(i).getQty());
                    amt.add(qtyrateArray.get(i).getAmt());
                }
            }
        }
        submit.set_IsChkPob(check_pob.isChecked() ? "1" : "0");
        submit.set_IsPOBEntryDetails(check_pob.isChecked() ? "1" : "0");
        // The POB option is "0" whenever POB is ticked, and "" otherwise.
        submit.set_POBOption(check_pob.isChecked() ? "0" : "");
        // For ids P1 and P2 this gives "[P1, P2]". With nothing entered, all three arrays become
        // "[]".
        submit.set_DirectPOBProductArrary(ids.toString());
        submit.set_DirectPOBQuantityArrary(qty.toString());
        submit.set_DirectPOBAmountArrary(amt.toString());
        submit.set_IsLumpSum("0");
        // The lump-sum, focus and other-product fields are not used by this form and always go out
        // empty.
        submit.set_LumsumProductRangeIDArray("[]");
        submit.set_LumpsumAmount("");
        submit.set_FocusProductRangeIDArray("[]");
        submit.set_OtherProductIDArray("[]");
        // The cash and credit texts are sent as typed, possibly empty.
        submit.set_POBCod(et_cod_amount.getText().toString());
        submit.set_POBCredit(et_credit_days.getText().toString());

        ArrayList<String> visitWith = new ArrayList<>();
        // Both checkSelected2 and visitWithIds were built from the same cursor in loadLists, so
        // tick i belongs to id i.
        for (int i = 0; i < checkSelected2.length; i++) {
            if (checkSelected2[i]) {
                visitWith.add(visitWithIds.get(i));
            }
        }
        submit.set_VisitwithIDArray(visitWith.toString());

        ArrayList<String> giftIds = new ArrayList<>();
        ArrayList<String> giftQty = new ArrayList<>();
        ArrayList<String> sampleIds = new ArrayList<>();
        ArrayList<String> sampleQty = new ArrayList<>();
        // Gifts and samples are sent only while the outer gift/sample box is ticked.
        if (ckh_giftsample.isChecked()) {
            for (int i = 0; i < GiftIssueArray.size(); i++) {
                if (!Utils.ConvertNull(GiftIssueArray.get(i).getQty()).equals("")) {
                    giftIds.add(GiftIssueArray.get(i).getProductID());
                    giftQty.add(GiftIssueArray.get(i).getQty());
                }
            }
            for (int i = 0; i < arrayListrbprod.size(); i++) {
                if (!Utils.ConvertNull(arrayListrbprod.get(i).getQty()).equals("")) {
                    sampleIds.add(arrayListrbprod.get(i).getProd_id());
                    sampleQty.add(arrayListrbprod.get(i).getQty());
                }
            }
        }
        submit.set_vIsGiftIssueChecked(ckh_giftsample.isChecked() ? "1" : "0");
        submit.set_GiftProductIDArray(giftIds.toString());
        submit.set_GiftQuantityArray(giftQty.toString());
        submit.set_DistributeProductIDArray(sampleIds.toString());
        submit.set_DistributeProductQuantityArray(sampleQty.toString());

        submit.set_VisitTypeDetail("");
        submit.set_VisitType1ndOption("");
        submit.set_VisitType2ndOption("");
        submit.set_visitype("");
        submit.setEt_detailvisittype("");
        submit.set_GeofencingRemark("");
        submit.setDcrtype("1");
        // The current device time, which calltoUploadDCR also packs into the MR field.
        submit.set_systemDT(Utils.getCurrentDate24HourFormat1());
        submit.set_latitude(String.valueOf(mLatitude));
        submit.set_longitude(String.valueOf(mLongitude));
        // The address, latitude and longitude are joined with "|", for example "NA|0.0|0.0" when
        // no location was used.
        submit.set_address(Adddress + "|" + mLatitude + "|" + mLongitude);
        // The to-area name is kept only for display in the list tab. It is never uploaded.
        submit.setToArea(toAreaNames.get(sp_toAreaa.getSelectedItemPosition()));
        return submit;
    }

    /**
     * Same argument order as HomeActivity's resubmission, which the shuffled value list of
     * uploadDCR expects.
     */
    private CombineDataSet calltoUploadDCR(SubmitDoctorDCR submit) {
        // The MR argument packs the MR id, "|2|" and _systemDT together. A null result is what
        // saveDoctorDCR treats as no reply from the server.
        return WebServices.uploadDCR(submit.get_CompanyID(), submit.get_MrID() + "|2|" + submit.get_systemDT(), submit.get_DCRDate(),
                submit.get_DoctorID(), submit.get_IsDivrt(), submit.get_DivertReason(), submit.get_IsChkPob(),
                submit.get_DirectPOBProductArrary(), submit.get_DirectPOBQuantityArrary(), submit.get_DirectPOBAmountArrary(),
                submit.get_LumsumProductRangeIDArray(), submit.get_FocusProductRangeIDArray(), submit.get_OtherProductIDArray(),
                submit.get_VisitwithIDArray(), submit.get_LumpsumAmount(), submit.get_vFromAreaID(), submit.get_vToAreaID(),
                submit.get_DistributeProductIDArray(), submit.get_DistributeProductQuantityArray(), submit.get_GiftProductIDArray(),
                submit.get_GiftQuantityArray(), submit.get_POBOption(), submit.get_rbtnProduct(), submit.get_VisitType1ndOption(),
                submit.get_vIsGiftIssueChecked(), submit.get_address(), submit.get_visitype(), submit.getEt_detailvisittype(),
                submit.get_POBCod(), submit.get_POBCredit(), submit.get_GeofencingRemark(), submit.get_latitude(),
                submit.get_longitude(), submit.getDcrtype());
    }

    /**
     * Quantities become empty strings, which is what every list screen reads as "not entered".
     */
    private void calltoClearDirect() {
        for (int i = 0; i < arrayList.size(); i++) {
            // Both fields are cleared, so a direct row drops out of the count even if it had only
            // a quantity.
            arrayList.get(i).setAmt("");
            arrayList.get(i).setQty("");
        }
    }

    /**
     * Clears the quantity and rate rows the same way, so they fall out of onResume's count and
     * calltoBuildDCR.
     */
    private void calltoclearQtyRate() {
        for (int i = 0; i < qtyrateArray.size(); i++) {
            qtyrateArray.get(i).setAmt("");
            qtyrateArray.get(i).setQty("");
        }
    }

    private void calltoClearGifts() {
        // The list screen's own chosen gifts are emptied too, so it cannot show picks that no
        // longer have a quantity.
        DoctorDCR_SelectedGiftSampleListActivity.arrayofGiftsamples.clear();
        for (int i = 0; i < GiftIssueArray.size(); i++) {
            GiftIssueArray.get(i).setQty("");
        }
    }

    private void calltoClearSamples() {
        // The list screen's chosen samples are emptied too, for the same reason as the gifts.
        DoctorDCR_SelectedGiftSampleListActivity.arrayDistributeProducts.clear();
        for (int i = 0; i < arrayListrbprod.size(); i++) {
            arrayListrbprod.get(i).setQty("");
        }
    }

    /**
     * Unticks POB, drops both kinds of entry and collapses the POB section.
     */
    public void refreshPOB() {
        // setChecked does not call onClick, so this does not loop back into the check_pob branch.
        check_pob.setChecked(false);
        calltoClearDirect();
        calltoclearQtyRate();
        rv_pob.setVisibility(View.GONE);
        // Clearing the mode also resets the price basis, so the next POB entry starts with no mode
        // chosen.
        ch_direct_qty_rate.clearCheck();
        ch_mrp_pts_ptr.clearCheck();
        ch_mrp_pts_ptr.setVisibility(View.GONE);
        lt_credit.setVisibility(View.GONE);
        // The counts are zeroed now because the click handlers and skipDCRConditions read pobCount
        // before the next resume.
        pobCount = 0;
        directCount.setText("0");
        qtyRateCount.setText("0");
    }

    /**
     * Worked-with pick list; the ticks live in checkSelected2, indexed like visitWithNames.
     */
    private void initiatePopUp2() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.pop_up_window, (ViewGroup) findViewById(R.id.PopUpView));
        // The window is focusable and as wide as the screen, so it takes the touches until it is
        // closed.
        pw = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is set so that touches outside the window close it.
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        // The window opens just below the worked-with row.
        pw.showAsDropDown(rl2);
        ListView lv = (ListView) layout.findViewById(R.id.dropDownList);
        // The adapter shows the worked-with names and is given selectBox2, the text view that
        // opens this pop-up.
        lv.setAdapter(new DropDownListAdapter2(this, visitWithNames, selectBox2));
    }

    /**
     * Reopens this screen with "fromWhere"="Submit" once the message is confirmed, so the form
     * starts empty on the same date.
     */
    private void calltoLoadAlert(String message) {
        // The result can arrive after the user has left the screen. A dialog cannot be shown on a
        // destroyed activity, so the method returns.
        if (isDestroyed())
            return;
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // The same intent is reused, so its other extras survive, but "fromWhere"
                        // becomes "Submit" and onCreate leaves the date preferences as they are.
                        Intent intent = getIntent();
                        finish();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        intent.putExtra("fromWhere", "Submit");
                        startActivity(intent);
                    }
                }).create().show();
    }

    @Override
    public void onItemCLick(int position) {
        // Rows with status '1' were already accepted and are not sent again.
        if (submitArray.get(position).get_status().equals("1")) {
            Toast.makeText(this, "Already submitted !!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The position is passed as a String because the task's parameters are Strings.
        final String posi = String.valueOf(position);
        new AlertDialog.Builder(this)
                .setMessage("Please select your option.")
                .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setNeutralButton("Submit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without internet nothing is sent and the row stays pending.
                        if (Utils.haveInternet(DoctorDCRActivity.this)) {
                            calltoShowProgress();
                            new submitAgainDoctroDCR().execute(posi);
                        } else {
                            new SweetAlertDialog(DoctorDCRActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setContentText(getString(R.string.internet_not_available))
                                    .setConfirmText("Ok")
                                    .show();
                        }
                    }
                }).create().show();
    }

    /**
     * Reads every row of tbl_submitDoctorDCR, newest first, with its to-area name.
     */
    private void showDoctorDCR() {
        // The rows are collected in a local list and handed over only once complete, so a failed
        // read leaves a partial but consistent list.
        ArrayList<SubmitDoctorDCR> rows = new ArrayList<>();
        try {
            // The getString indexes below follow this column order exactly. VisitType2ndOption and
            // VisitTypeDetail are read back into the same fields saveDoctorDCR wrote them from.
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT _CompanyID,_MrID,_DCRDate,_DoctorID,_IsDivrt,_DivertReason,_IsChkPob," +
                    "_DirectPOBProductArrary,_DirectPOBQuantityArrary,_DirectPOBAmountArrary,_LumsumProductRangeIDArray,_FocusProductRangeIDArray," +
                    "_OtherProductIDArray,_VisitwithIDArray,_LumpsumAmount,_vFromAreaID,_vToAreaID,_DistributeProductIDArray," +
                    "_DistributeProductQuantityArray,_GiftProductIDArray,_GiftQuantityArray,_POBOption,_rbtnProduct,_VisitType1ndOption," +
                    "_vIsGiftIssueChecked,_Address,VisitType2ndOption,VisitTypeDetail,_POBCod,_POBCredit,_geofencingRemark,_latitude," +
                    "_longitude,dcrtype,_systemDT,_status,_DoctorName,_id," +
                    "(SELECT AreaName FROM tbl_Arealist WHERE tbl_Arealist.AreaID=tbl_submitDoctorDCR._vToAreaID LIMIT 1) " +
                    "FROM tbl_submitDoctorDCR ORDER BY _id DESC");
            if (cursor.moveToFirst()) {
                do {
                    SubmitDoctorDCR submit = new SubmitDoctorDCR();
                    submit.set_CompanyID(Utils.ConvertNull(cursor.getString(0)));
                    submit.set_MrID(Utils.ConvertNull(cursor.getString(1)));
                    submit.set_DCRDate(Utils.ConvertNull(cursor.getString(2)));
                    submit.set_DoctorID(Utils.ConvertNull(cursor.getString(3)));
                    submit.set_IsDivrt(Utils.ConvertNull(cursor.getString(4)));
                    submit.set_DivertReason(Utils.ConvertNull(cursor.getString(5)));
                    submit.set_IsChkPob(Utils.ConvertNull(cursor.getString(6)));
                    submit.set_DirectPOBProductArrary(Utils.ConvertNull(cursor.getString(7)));
                    submit.set_DirectPOBQuantityArrary(Utils.ConvertNull(cursor.getString(8)));
                    submit.set_DirectPOBAmountArrary(Utils.ConvertNull(cursor.getString(9)));
                    submit.set_LumsumProductRangeIDArray(Utils.ConvertNull(cursor.getString(10)));
                    submit.set_FocusProductRangeIDArray(Utils.ConvertNull(cursor.getString(11)));
                    submit.set_OtherProductIDArray(Utils.ConvertNull(cursor.getString(12)));
                    submit.set_VisitwithIDArray(Utils.ConvertNull(cursor.getString(13)));
                    submit.set_LumpsumAmount(Utils.ConvertNull(cursor.getString(14)));
                    submit.set_vFromAreaID(Utils.ConvertNull(cursor.getString(15)));
                    submit.set_vToAreaID(Utils.ConvertNull(cursor.getString(16)));
                    submit.set_DistributeProductIDArray(Utils.ConvertNull(cursor.getString(17)));
                    submit.set_DistributeProductQuantityArray(Utils.ConvertNull(cursor.getString(18)));
                    submit.set_GiftProductIDArray(Utils.ConvertNull(cursor.getString(19)));
                    submit.set_GiftQuantityArray(Utils.ConvertNull(cursor.getString(20)));
                    submit.set_POBOption(Utils.ConvertNull(cursor.getString(21)));
                    submit.set_rbtnProduct(Utils.ConvertNull(cursor.getString(22)));
                    submit.set_VisitType1ndOption(Utils.ConvertNull(cursor.getString(23)));
                    submit.set_vIsGiftIssueChecked(Utils.ConvertNull(cursor.getString(24)));
                    submit.set_address(Utils.ConvertNull(cursor.getString(25)));
                    submit.set_visitype(Utils.ConvertNull(cursor.getString(26)));
                    submit.setEt_detailvisittype(Utils.ConvertNull(cursor.getString(27)));
                    submit.set_POBCod(Utils.ConvertNull(cursor.getString(28)));
                    submit.set_POBCredit(Utils.ConvertNull(cursor.getString(29)));
                    submit.set_GeofencingRemark(Utils.ConvertNull(cursor.getString(30)));
                    submit.set_latitude(Utils.ConvertNull(cursor.getString(31)));
                    submit.set_longitude(Utils.ConvertNull(cursor.getString(32)));
                    submit.setDcrtype(Utils.ConvertNull(cursor.getString(33)));
                    submit.set_systemDT(Utils.ConvertNull(cursor.getString(34)));
                    submit.set_status(Utils.ConvertNull(cursor.getString(35)));
                    submit.set_doctorName(Utils.ConvertNull(cursor.getString(36)));
                    submit.set_id(Utils.ConvertNull(cursor.getString(37)));
                    submit.setToArea(Utils.ConvertNull(cursor.getString(38)));
                    rows.add(submit);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The new list replaces the old reference in one assignment, which onPostExecute then
        // picks up.
        loadedArray = rows;
    }

    @Override
    public void onBackPressed() {
        // The system back key asks for confirmation, and only Yes closes the form.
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

    private class ShowDoctorDCR extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // The database is read off the main thread. The adapter is set afterwards on the main
            // thread.
            showDoctorDCR();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            submitArray = loadedArray;
            // A new adapter is made on every reload, with this activity as its click receiver.
            lvDoctorStatus.setAdapter(new SubmitDoctorAdapter(DoctorDCRActivity.this, R.layout.doctor_dcr_submit_inflate, submitArray));
        }
    }

    /**
     * Loads calendar events and sets the default date in Utility, then opens the date picker once.
     */
    private class SetDefaultCalendarDate extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // Fills Utility from the calendar events first, so the default date can be set from
            // them.
            Utility.readCalendarEvent(DoctorDCRActivity.this);
            Utility.setDefaultCalendarDate();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The calendar opens once the default is known. The picked date comes back through
            // "CalDate" on the next resume.
            startActivity(new Intent(DoctorDCRActivity.this, CalendarView.class));
            defaultCalendar = true;
        }
    }

    /**
     * "1" uploads, "0" only keeps the row. The row is always written: with _status '1' after a
     * reply, with '0' when kept locally or when the upload got no reply, for HomeActivity to send
     * at logout. Company "400" is not allowed to upload and nothing is written.
     */
    private class saveDoctorDCR extends AsyncTask<String, String, CombineDataSet> {
        /**
         * Stays "No" for a local save. It is "Yes" or "No" after an upload, and "400" when
         * uploading is refused.
         */
        String mServerResponse = "No";
        String strCat = "";
        SubmitDoctorDCR submit;

        saveDoctorDCR(SubmitDoctorDCR submit) {
            this.submit = submit;
        }

        @Override
        protected CombineDataSet doInBackground(String... params) {
            // "1" asks for an upload, and any other value only writes the row.
            strCat = params[0];
            CombineDataSet mData = null;
            if (strCat.equals("1")) {
                if (cmpID.equalsIgnoreCase("400")) {
                    mServerResponse = "400";
                    return null;
                }
                // A blocking network call, allowed here because doInBackground runs off the main
                // thread.
                mData = calltoUploadDCR(submit);
                mServerResponse = mData == null ? "No" : "Yes";
            }
            try {
                // Every field of the built row is stored so that the list tab and the later
                // re-upload can rebuild the same call.
                ContentValues values = new ContentValues();
                values.put("_CompanyID", submit.get_CompanyID());
                values.put("_MrID", submit.get_MrID());
                values.put("_mrName", submit.get_mrName());
                values.put("_DCRDate", submit.get_DCRDate());
                values.put("_DoctorID", submit.get_DoctorID());
                values.put("_DoctorName", submit.get_doctorName());
                values.put("_IsDivrt", submit.get_IsDivrt());
                values.put("_DivertReason", submit.get_DivertReason());
                values.put("_vDivertReason", "");
                values.put("_IsChkPob", submit.get_IsChkPob());
                values.put("_IsPOBEntryDetails", submit.get_IsPOBEntryDetails());
                values.put("_POBOption", submit.get_POBOption());
                values.put("_rbtnProduct", submit.get_rbtnProduct());
                values.put("_DirectPOBProductArrary", submit.get_DirectPOBProductArrary());
                values.put("_DirectPOBQuantityArrary", submit.get_DirectPOBQuantityArrary());
                values.put("_DirectPOBAmountArrary", submit.get_DirectPOBAmountArrary());
                values.put("_IsLumpSum", submit.get_IsLumpSum());
                values.put("_LumsumProductRangeIDArray", submit.get_LumsumProductRangeIDArray());
                values.put("_LumpsumAmount", submit.get_LumpsumAmount());
                values.put("_FocusProductRangeIDArray", submit.get_FocusProductRangeIDArray());
                values.put("_OtherProductIDArray", submit.get_OtherProductIDArray());
                values.put("_vFromAreaID", submit.get_vFromAreaID());
                values.put("_vToAreaID", submit.get_vToAreaID());
                values.put("_VisitwithIDArray", submit.get_VisitwithIDArray());
                values.put("_VisitTypeDetail", submit.get_VisitTypeDetail());
                values.put("_VisitType1ndOption", submit.get_VisitType1ndOption());
                values.put("_VisitType2ndOption", submit.get_VisitType2ndOption());
                // Both the underscored and the plain VisitType columns are written, and
                // showDoctorDCR reads the plain pair back.
                values.put("VisitType2ndOption", submit.get_visitype());
                values.put("VisitTypeDetail", submit.getEt_detailvisittype());
                values.put("_vIsGiftIssueChecked", submit.get_vIsGiftIssueChecked());
                values.put("_DistributeProductIDArray", submit.get_DistributeProductIDArray());
                values.put("_DistributeProductQuantityArray", submit.get_DistributeProductQuantityArray());
                values.put("_GiftProductIDArray", submit.get_GiftProductIDArray());
                values.put("_GiftQuantityArray", submit.get_GiftQuantityArray());
                values.put("_POBCod", submit.get_POBCod());
                values.put("_POBCredit", submit.get_POBCredit());
                values.put("_systemDT", submit.get_systemDT());
                values.put("_Address", submit.get_address());
                values.put("_latitude", submit.get_latitude());
                values.put("_longitude", submit.get_longitude());
                values.put("_geofencingRemark", submit.get_GeofencingRemark());
                values.put("dcrtype", submit.getDcrtype());
                // A request of "0" never uploads, so mData stays null and the row is always stored
                // as pending.
                values.put("_status", mData != null ? "1" : "0");
                MargApp.getInstance().getDataBase().insert("tbl_submitDoctorDCR", values);

                // Marks the day's doctor call for the calendar and the per-doctor expense list.
                ContentValues values1 = new ContentValues();
                values1.put("ID", submit.get_DoctorID());
                values1.put("AreaID", submit.get_vToAreaID());
                // The DCR date is stored in the form Utils.getinsertformat produces.
                values1.put("Date", Utils.getinsertformat(submit.get_DCRDate()));
                values1.put("Status", "0");
                values1.put("Type", "Doctor");
                // The month is the middle part of the dd/MM/yyyy date: a date whose middle part is
                // 07 stores "07".
                values1.put("MonthCount", submit.get_DCRDate().split("/")[1]);
                MargApp.getInstance().getDataBase().insert("tbl_DCRList", values1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The next "Menu" opening reads these back and starts on this date with these area
            // ids.
            MargApp.getInstance().savePreferences("SelectedCalDateDoctor", submit.get_DCRDate());
            MargApp.getInstance().savePreferences("SelectedAreaIdDoctor", MargApp.getInstance().getPreferences("areaID", ""));
            return mData;
        }

        @Override
        protected void onPostExecute(CombineDataSet response) {
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                // The submit progress is closed before any message, whatever the outcome.
                mSweetAlertDialog.dismiss();
            }
            if (mServerResponse.equals("400")) {
                new SweetAlertDialog(DoctorDCRActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setContentText("You are not allowed to upload DCR")
                        .setConfirmText("Ok")
                        .show();
            } else if (response != null) {
                // The server's message is shown, and confirming it restarts the form empty.
                calltoLoadAlert(response.getMessage());
            } else if (strCat.equals("1")) {
                // An upload was asked for but no reply came, so the row was kept with '0'.
                calltoLoadAlert(getString(R.string.server_not_responding) + ", DCR saved to local.");
            } else {
                calltoLoadAlert("DCR saved to local.");
            }
        }
    }

    /**
     * Uploads the listed row at the given position; a "Sucess" reply marks the row '1', as at
     * logout, and a refused row stays pending.
     */
    private class submitAgainDoctroDCR extends AsyncTask<String, String, CombineDataSet> {
        int posi;
        /**
         * The list is captured when the task is made, so a ShowDoctorDCR that replaces submitArray
         * meanwhile does not shift the position.
         */
        final ArrayList<SubmitDoctorDCR> rows = submitArray;

        @Override
        protected CombineDataSet doInBackground(String... params) {
            posi = Integer.parseInt(params[0]);
            // Company "400" is not uploaded, and the null result is then shown as the server not
            // responding.
            if (rows.get(posi).get_CompanyID().equalsIgnoreCase("400")) {
                return null;
            }
            CombineDataSet combineDataSet = calltoUploadDCR(rows.get(posi));
            // Only a reply whose status equals "Sucess", compared ignoring case, marks the row as
            // sent.
            if (combineDataSet != null && "Sucess".equalsIgnoreCase(combineDataSet.getStatus())) {
                ContentValues values = new ContentValues();
                values.put("_status", "1");
                // The row is found by its _id, the key showDoctorDCR read into the list.
                MargApp.getInstance().getDataBase().update("tbl_submitDoctorDCR", values, "_id", null, rows.get(posi).get_id(), false);
            }
            // Any reply is returned, so its message is shown even when the row stays pending.
            return combineDataSet;
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            // Null covers both no reply and the "400" company, and both get the same failure
            // message.
            if (result == null) {
                new SweetAlertDialog(DoctorDCRActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding))
                        .show();
            } else {
                // The list is reread so that a row marked '1' shows its new status.
                new ShowDoctorDCR().execute();
                Utils.customDialog(DoctorDCRActivity.this, "" + result.getMessage());
            }
        }
    }
}
