package sfa.manager.activitymanager.com.manager.activityManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import sfa.manager.activitymanager.com.manager.CalendarManager.CalendarViewManager;
import sfa.manager.activitymanager.com.manager.adapterManager.ManagerChemistDCRSubmissionViewModeAdapter;
import sfa.marg.Calendar.Utility;
import sfa.marg.com.margnewsfa.AppLocationService;
import sfa.marg.com.margnewsfa.ChemistDCR_POBDetails_ProductWise_DirectActivity_Manager;
import sfa.marg.com.margnewsfa.ChemistDCR_POBDetials_ProductWise_QtyRateActivity_Manager;
import sfa.marg.com.margnewsfa.DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity;
import sfa.marg.com.margnewsfa.DoctorDCR_SelectedGiftSampleListActivity;
import sfa.marg.com.margnewsfa.EDetailingActivity;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.GiftDistributeProductModel;
import sfa.marg.getset.GiftIssueField;
import sfa.marg.getset.POBProdWiseChemistrModel;
import sfa.marg.utility.OnFetchedAddressListener;
import sfa.marg.utility.Utils;

/**
 * Manager's chemist DCR screen. The add tab collects POB, gift/sample, product and e-detailing
 * entries; the view tab lists DCRs already sent. Submit first checks the selected date against the
 * DCR valid-days limit, then against the TP and validate-date rules.
 */
public class ManagerChemistDCRActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener,
        ManagerChemistDCRSubmissionViewModeAdapter.IViewHolderClicks, OnFetchedAddressListener {

    /**
     * Static, so its contents outlive this activity. onCreate empties it so each visit starts with
     * no POB rows.
     */
    public static ArrayList<POBProdWiseChemistrModel> ChemistarrayList = new ArrayList<POBProdWiseChemistrModel>();
    RelativeLayout productWiseLayout, LumpsumWiseLayout;
    RecyclerView lvDoctorStatus;
    RadioGroup ch_direct_qty_rate;
    RadioGroup myRadioGroup13;
    RadioButton rb1, rb2;
    RadioGroup ch_mrp_pts_ptr;
    RadioButton ch_qty_rate, ch_direct;
    RadioButton ch_mrp, ch_ptr, ch_pts, ch_ptss;
    boolean mEditSelected;
    EditText lumsumamount;
    String fromWhere;
    Button btn_submit_chemist, btn_adddcr, btn_viewdcr;
    TextView ptrCount, mrpCount, ptssCount, ptsCount, directCount;
    private TextView tvTotalAmount;
    ImageView image;
    CheckBox check_pob;
    RelativeLayout rv_pob;
    /**
     * Static and shared with the gift/sample selection screen. Its size decides whether that
     * screen can be opened at all.
     */
    public static ArrayList<GiftIssueField> GiftIssueArray = new ArrayList<GiftIssueField>();
    TextView GSDistributeProductCount, GSGiftSampleCount;
    private CheckBox rbgiftSample;
    CheckBox ckh_edetailing;
    private CheckBox rbProduct;


    /**
     * Static product list for the distribute-product screen. Unchecking the product box asks
     * before wiping the quantities in it.
     */
    public static ArrayList<GiftDistributeProductModel> arrayListrbprod = new ArrayList<GiftDistributeProductModel>();
    /**
     * POB rate mode code: "0" for direct or lumpsum, "1" MRP, "2" PTS, "3" PTR, "4" PTSS.
     */
    String radQtnRate = "";
    /**
     * "0" when rb1 is picked, "1" when rb2 (lumpsum) is picked.
     */
    String rbtnPOB = "";
    private CheckBox ckh_giftsample;
    EditText et_value;
    ScrollView scrollView;
    String gpsTracking = "";
    Spinner sp_mrname;
    Spinner sp_fromarea, sp_toarea;
    List<String> ids = new ArrayList<String>();
    String cmpID, managerID;
    boolean mStayFlag;
    /**
     * Number of selected gift samples. A non-zero value makes unchecking the gift box ask for
     * confirmation before clearing.
     */
    int count = 0;
    /**
     * Number of selected distribute products. It gates the product delete dialog the same way
     * count does.
     */
    int dpcount = 0;
    String strCalDate = "";
    private CheckBox selectall_MR;
    AppLocationService appLocationService;
    private LocationManager locationManager;
    RelativeLayout rlCal;


    /**
     * "1" while the gift/sample section is ticked, otherwise "0".
     */
    String GiftIssueSample = "0";
    /**
     * "1" while the POB section is ticked, otherwise "0".
     */
    String POBEntryDetails = "0";
    private EditText et_cod_amount, et_credit_days;
    private LinearLayout lt_credit;

    String mGeofencing = "";
    String mGeofencingDistance = "";
    String mDcrValidDays = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_chemistdcr);

        sp_mrname = (Spinner) findViewById(R.id.sp_mrname);

        mEditSelected = false;
        ChemistarrayList.clear();
        setupView();


        try {
            // Every row overwrites the four fields, so when the table has several rows the last
            // one wins.
            Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT CompanyID,UserID,DCRValiddays,GpsTracking FROM tbl_userdetail_manager");
            if (c.moveToFirst()) {
                do {
                    cmpID = c.getString(0);
                    managerID = c.getString(1);
                    mDcrValidDays = c.getString(2);
                    gpsTracking = c.getString(3);

                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both are read as strings; "0" and "0.0" are used when nothing has been saved.
        mGeofencing = MargApp.getInstance().getPreferences("Geofencing", "0");
        mGeofencingDistance = MargApp.getInstance().getPreferences("GeofencingDistance", "0.0");
        appLocationService = new AppLocationService(ManagerChemistDCRActivity.this);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        directCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mrpCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ptsCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ptrCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        // POB type choice. Each change resets the credit fields before the chosen mode sets up its
        // own views.
        myRadioGroup13.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                lt_credit.setVisibility(View.GONE);
                et_cod_amount.setText("");
                et_credit_days.setText("");

                if (rb1.isChecked()) {
                    // Product-wise mode. Lumpsum picks are dropped and the direct / qty-rate
                    // choice starts unchecked.
                    DropDownListAdapterManager4.selectedArrayList4.clear();
                    rbtnPOB = "0";
                    LumpsumWiseLayout.setVisibility(View.GONE);
                    ch_direct_qty_rate.setVisibility(View.VISIBLE);
                    ch_direct_qty_rate.clearCheck();
                    lumsumamount.setVisibility(View.GONE);
                    et_value.setEnabled(false);


                    Utils.calltoScroll(scrollView);


                } else if (rb2.isChecked()) {

                    // Switching to lumpsum throws away any qty-rate and direct entries and zeroes
                    // their counters first.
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
                    List<String> psValue = new ArrayList<String>();
                    Cursor cur = MargApp.getInstance().getDataBase().getAll("SELECT Productrangeid,productrangename FROM tbl_managerproduct ORDER BY productrangename COLLATE NOCASE ASC ");
                    if (cur.moveToFirst()) {
                        do {
                            // Blank range names are skipped, and spaces are stripped from the
                            // rest, so "Range A" is listed as "RangeA".
                            if (!(cur.getString(1).equalsIgnoreCase(""))) {
                                psValue.add(cur.getString(1).replaceAll(" ", ""));
                            }
                        } while (cur.moveToNext());
                    }
                    cur.close();
                    productWiseLayout.setVisibility(View.GONE);
                    LumpsumWiseLayout.setVisibility(View.VISIBLE);

                    Utils.calltoScroll(scrollView);
                    TextView tv2 = (TextView) findViewById(R.id.selectBox01);
                    RelativeLayout relativeLayout01 = (RelativeLayout) findViewById(R.id.relativeLayout01);
                    calltoLoadValuesInSpinner(psValue, tv2, relativeLayout01);
                }

            }
        });

        // Direct versus qty-rate. Picking one clears whatever was entered under the other.
        ch_direct_qty_rate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                lt_credit.setVisibility(View.GONE);
                et_cod_amount.setText("");
                et_credit_days.setText("");

                Utils.calltoScroll(scrollView);
                if (ch_qty_rate.isChecked()) {

                    ch_mrp_pts_ptr.setVisibility(View.VISIBLE);
                    directCount.setText("0");
                    // The underline flag is OR-ed in so the other paint flags on the counter are
                    // kept.
                    directCount.setPaintFlags(directCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    calltoClearDirect();

                } else if (ch_direct.isChecked()) {

                    // Direct entry carries rate code "0". The price group is hidden and its
                    // counters are reset before the direct screen opens.
                    radQtnRate = "";
                    radQtnRate = "0";
                    ch_mrp_pts_ptr.setVisibility(View.GONE);
                    // If a price was checked, clearCheck fires the price listener. No branch there
                    // matches, so it only resets the total label and COD fields.
                    ch_mrp_pts_ptr.clearCheck();
                    calltoclearQtyRate();
                    mrpCount.setText("0");
                    ptsCount.setText("0");
                    ptrCount.setText("0");
                    ptssCount.setText("0");
                    mrpCount.setPaintFlags(mrpCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    ptsCount.setPaintFlags(ptsCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    ptrCount.setPaintFlags(ptrCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    ptssCount.setPaintFlags(ptssCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                    Intent detailingIntent = new Intent(ManagerChemistDCRActivity.this, ChemistDCR_POBDetails_ProductWise_DirectActivity_Manager.class);
                    detailingIntent.putExtra("activityname", "Chemist");
                    startActivity(detailingIntent);

                }

            }
        });

        // Price basis for qty-rate POB. Each choice sets its rate code, zeroes the other three
        // counters and opens the qty-rate screen with the matching QtyRateDecision extra.
        ch_mrp_pts_ptr.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                tvTotalAmount.setText(getString(R.string.total_amount));

                et_cod_amount.setText("");
                et_credit_days.setText("");

                if (ch_mrp.isChecked()) {

                    radQtnRate = "";
                    radQtnRate = "1";
                    ch_ptr.setChecked(false);
                    ch_pts.setChecked(false);
                    ch_ptss.setChecked(false);
                    ptsCount.setText("0");
                    ptrCount.setText("0");
                    ptssCount.setText("0");
                    ptsCount.setPaintFlags(ptsCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    ptrCount.setPaintFlags(ptrCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    ptssCount.setPaintFlags(ptssCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                    calltoclearQtyRate();

                    Intent detailingIntent = new Intent(ManagerChemistDCRActivity.this, ChemistDCR_POBDetials_ProductWise_QtyRateActivity_Manager.class);
                    detailingIntent.putExtra("QtyRateDecision", "MRP");
                    detailingIntent.putExtra("activityname", "Chemist");
                    startActivity(detailingIntent);
                } else if (ch_pts.isChecked()) {

                    radQtnRate = "";
                    radQtnRate = "2";
                    ch_mrp.setChecked(false);
                    ch_ptr.setChecked(false);
                    ch_ptss.setChecked(false);
                    mrpCount.setText("0");
                    ptrCount.setText("0");
                    ptssCount.setText("0");

                    mrpCount.setPaintFlags(mrpCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    ptrCount.setPaintFlags(ptrCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    ptssCount.setPaintFlags(ptssCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                    calltoclearQtyRate();

                    Intent detailingIntent = new Intent(ManagerChemistDCRActivity.this, ChemistDCR_POBDetials_ProductWise_QtyRateActivity_Manager.class);
                    detailingIntent.putExtra("activityname", "Chemist");
                    detailingIntent.putExtra("QtyRateDecision", "PTS");
                    startActivity(detailingIntent);
                } else if (ch_ptr.isChecked()) {

                    radQtnRate = "";
                    radQtnRate = "3";
                    ch_mrp.setChecked(false);
                    ch_pts.setChecked(false);
                    ch_ptss.setChecked(false);
                    mrpCount.setText("0");
                    ptsCount.setText("0");
                    ptssCount.setText("0");

                    mrpCount.setPaintFlags(mrpCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    ptsCount.setPaintFlags(ptsCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    ptssCount.setPaintFlags(ptssCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                    calltoclearQtyRate();

                    Intent detailingIntent = new Intent(ManagerChemistDCRActivity.this, ChemistDCR_POBDetials_ProductWise_QtyRateActivity_Manager.class);
                    detailingIntent.putExtra("activityname", "Chemist");
                    detailingIntent.putExtra("QtyRateDecision", "PTR");
                    startActivity(detailingIntent);
                } else if (ch_ptss.isChecked()) {

                    radQtnRate = "";
                    radQtnRate = "4";
                    ch_mrp.setChecked(false);
                    ch_pts.setChecked(false);
                    ch_ptr.setChecked(false);
                    mrpCount.setText("0");
                    ptsCount.setText("0");
                    ptrCount.setText("0");

                    mrpCount.setPaintFlags(mrpCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    ptsCount.setPaintFlags(ptsCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    ptrCount.setPaintFlags(ptrCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                    calltoclearQtyRate();

                    Intent detailingIntent = new Intent(ManagerChemistDCRActivity.this, ChemistDCR_POBDetials_ProductWise_QtyRateActivity_Manager.class);
                    detailingIntent.putExtra("activityname", "Chemist");
                    detailingIntent.putExtra("QtyRateDecision", "PTSS");
                    startActivity(detailingIntent);
                }

            }
        });

        check_pob.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A CalDate equal to the "dd/mm/yyyy" placeholder means no DCR date is picked yet.
                // The tick is undone and nothing else changes.
                if (MargApp.getInstance().getPreferences("CalDate", "").equalsIgnoreCase("dd/mm/yyyy")) {

                    check_pob.setChecked(false);
                    Toast.makeText(ManagerChemistDCRActivity.this, "Please select DCR date first !!", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (check_pob.isChecked()) {

                        POBEntryDetails = "1";

                        rv_pob.setVisibility(View.VISIBLE);

                        myRadioGroup13.setVisibility(View.VISIBLE);
                        Utils.calltoScroll(scrollView);
                    } else {
                        // Unticking POB clears the qty-rate entries and every sub-choice. The
                        // clearCheck calls below re-fire those group listeners, which then only
                        // reset fields.
                        calltoclearQtyRate();

                        POBEntryDetails = "0";

                        rv_pob.setVisibility(View.GONE);
                        LumpsumWiseLayout.setVisibility(View.GONE);
                        lumsumamount.setVisibility(View.GONE);
                        ch_direct_qty_rate.clearCheck();
                        ch_direct_qty_rate.setVisibility(View.GONE);
                        myRadioGroup13.clearCheck();

                        ch_mrp_pts_ptr.setVisibility(View.GONE);
                        ch_mrp_pts_ptr.clearCheck();
                    }
                }
            }
        });


        rbProduct.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (rbProduct.isChecked()) {
                    // The selection screen is opened only when there is at least one product to
                    // distribute.
                    if (arrayListrbprod.size() <= 0) {
                        Toast.makeText(getApplicationContext(), "Products are not available !", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent distributeProdIntent = new Intent(ManagerChemistDCRActivity.this, DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.class);
                        distributeProdIntent.putExtra("valuefromDoctorDCR", "managerChemistProduct");
                        startActivity(distributeProdIntent);
                    }
                } else if (!rbProduct.isChecked()) {
                    // With nothing selected (dpcount 0) the box just unticks with no dialog.
                    if (dpcount > 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ManagerChemistDCRActivity.this);
                        builder.setMessage("Are you sure ?");
                        builder.setTitle("Delete Distribute Product Entry");
                        builder.setCancelable(true);
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Confirming empties the shared selection, zeroes the counter and
                                // blanks every product quantity, so nothing is carried into the
                                // next entry.
                                dpcount = 0;
                                DoctorDCR_SelectedGiftSampleListActivity.arrayDistributeProducts.clear();
                                GSDistributeProductCount.setText("0");
                                GSDistributeProductCount.setPaintFlags(GSDistributeProductCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                rbProduct.setChecked(false);
                                for (int i = 0; i < arrayListrbprod.size(); i++) {
                                    GiftDistributeProductModel geo = (GiftDistributeProductModel) arrayListrbprod.get(i);
                                    geo.setQty("");
                                }
                                dialog.cancel();

                            }
                        });

                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining puts the tick back, because the click has already
                                // unticked the box.
                                rbProduct.setChecked(true);
                                dialog.cancel();

                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }


            }
        });

        rbgiftSample.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (rbgiftSample.isChecked()) {
                    // The gift/sample screen opens only when this month's gift list has items.
                    if (GiftIssueArray.size() <= 0) {
                        Toast.makeText(getApplicationContext(), "Gifts are not available for this month !", Toast.LENGTH_SHORT).show();
                    } else {

                        Intent distributeGiftSampleIntent = new Intent(ManagerChemistDCRActivity.this, DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.class);
                        distributeGiftSampleIntent.putExtra("valuefromDoctorDCR", "managerChemistSample");
                        startActivity(distributeGiftSampleIntent);
                    }
                } else if (!rbgiftSample.isChecked()) {
                    if (count > 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ManagerChemistDCRActivity.this);
                        builder.setMessage("Are you sure ? ");
                        builder.setTitle("Delete Gift Samples Entry");
                        builder.setCancelable(true);
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Confirming empties the shared sample selection and blanks every
                                // gift quantity.
                                count = 0;
                                DoctorDCR_SelectedGiftSampleListActivity.arrayofGiftsamples.clear();
                                GSGiftSampleCount.setText("0");
                                GSGiftSampleCount.setPaintFlags(GSGiftSampleCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                rbgiftSample.setChecked(false);
                                for (int i = 0; i < GiftIssueArray.size(); i++) {
                                    GiftIssueField objlist = (GiftIssueField) GiftIssueArray.get(i);
                                    objlist.setQty("");
                                }
                                dialog.cancel();

                            }
                        });

                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Declining restores the tick that the click removed.
                                rbgiftSample.setChecked(true);
                                dialog.cancel();

                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }


            }
        });

        ckh_giftsample.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (MargApp.getInstance().getPreferences("CalDate", "").equalsIgnoreCase("dd/mm/yyyy")) {
                    ckh_giftsample.setChecked(false);
                    Toast.makeText(ManagerChemistDCRActivity.this, "Please select DCR date first !!", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    RelativeLayout include1k = null;
                    if (((CheckBox) v).isChecked()) {
                        include1k = (RelativeLayout) findViewById(R.id.include1k);
                        include1k.setVisibility(View.VISIBLE);
                        final ScrollView sv = (ScrollView) findViewById(R.id.lv_view);
                        // The scroll is posted so it runs after the newly visible section has been
                        // laid out. Otherwise the bottom would be measured before it grows.
                        sv.post(new Runnable() {
                            public void run() {
                                sv.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });

                        GiftIssueSample = "1";

                    } else {

                        // Unticking the section clears both product and sample selections, their
                        // counters and every quantity in both lists.
                        GiftIssueSample = "0";
                        include1k = (RelativeLayout) findViewById(R.id.include1k);
                        rbProduct.setChecked(false);
                        rbgiftSample.setChecked(false);

                        DoctorDCR_SelectedGiftSampleListActivity.arrayDistributeProducts.clear();
                        DoctorDCR_SelectedGiftSampleListActivity.arrayofGiftsamples.clear();


                        count = 0;
                        dpcount = 0;

                        GSDistributeProductCount.setText("" + dpcount);
                        GSDistributeProductCount.setPaintFlags(GSDistributeProductCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        GSGiftSampleCount.setText("" + count);
                        GSGiftSampleCount.setPaintFlags(GSGiftSampleCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                        include1k.setVisibility(View.GONE);
                        // Each reset loop is guarded on its own, so an error in the gift list
                        // still lets the product list be reset.
                        try {
                            for (int i = 0; i < GiftIssueArray.size(); i++) {
                                GiftIssueField objlist = (GiftIssueField) GiftIssueArray.get(i);
                                objlist.setQty("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            for (int i = 0; i < arrayListrbprod.size(); i++) {
                                GiftDistributeProductModel geo = (GiftDistributeProductModel) arrayListrbprod.get(i);
                                geo.setQty("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }

            }
        });
        btn_adddcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Add tab: shows the entry form and submit button and hides the status list.
                Drawable setActive = getApplicationContext().getResources().getDrawable(R.drawable.activetabbottom);
                Drawable setInactive = getApplicationContext().getResources().getDrawable(R.drawable.deactivebottom);
                btn_adddcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, setActive);
                btn_viewdcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, setInactive);
                image.setBackgroundResource(0);
                image.setBackgroundResource(R.drawable.divider);
                scrollView.setVisibility(View.VISIBLE);
                btn_submit_chemist.setVisibility(View.VISIBLE);
                lvDoctorStatus.setVisibility(View.GONE);
            }
        });

        // btn_viewdcr is looked up here rather than in setupView.
        btn_viewdcr = (Button) findViewById(R.id.btn_viewdcr);
        btn_viewdcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable setActive = getApplicationContext().getResources().getDrawable(R.drawable.activetabbottom);
                Drawable setInactive = getApplicationContext().getResources().getDrawable(R.drawable.deactivebottom);
                btn_adddcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, setInactive);
                btn_viewdcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, setActive);
                image.setBackgroundResource(0);
                image.setBackgroundResource(R.drawable.dividerline_two);
                scrollView.setVisibility(View.INVISIBLE);
                btn_submit_chemist.setVisibility(View.INVISIBLE);
                lvDoctorStatus.setVisibility(View.VISIBLE);
                // The status list is reloaded every time the view tab is opened.
                new ShowManagerChemistDCR().execute();
            }
        });
        fromWhere = getIntent().getStringExtra("fromWhere");

        // Arriving from the menu or from a submit clears the stay flag.
        if (fromWhere.equals("Menu") || fromWhere.equals("Submit")) {
            mStayFlag = false;
        }

        if (fromWhere.equalsIgnoreCase("Menu")) {
            String d = MargApp.getInstance().getPreferences("currentServerDate", "");
            try {
                // The server date is used only when no chemist date and no area were saved before.
                // Otherwise the earlier selection is restored into CalDate and areaID.
                if (MargApp.getInstance().getPreferences("SelectedCalDateChemist", "").equals("") &&
                        MargApp.getInstance().getPreferences("SelectedAreaIdChemist", "").equals("")) {

                    MargApp.getInstance().savePreferences("CalDate", d);
                    MargApp.getInstance().savePreferences("areaID", "");

                } else {
                    MargApp.getInstance().savePreferences("CalDate", MargApp.getInstance().getPreferences("SelectedCalDateChemist", ""));
                    MargApp.getInstance().savePreferences("areaID", MargApp.getInstance().getPreferences("SelectedAreaIdChemist", ""));

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Area ids are loaded only when the active date is the server date.
            if (MargApp.getInstance().getPreferences("CalDate", "").equals(d)) {
                CalltoLoadAreaIds(d);

            }

        } else if (fromWhere.equalsIgnoreCase("Submit")) {
            // After a submit, both area spinners return to the positions stored as preference
            // strings.
            sp_toarea.setSelection(Integer.parseInt(MargApp.getInstance().getPreferences("toAreaPosition", null)));
            sp_fromarea.setSelection(Integer.parseInt(MargApp.getInstance().getPreferences("fromAreaPosition", null)));


        }

        rlCal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent calIntent = new Intent(ManagerChemistDCRActivity.this, CalendarViewManager.class);
                startActivity(calIntent);
                mStayFlag = false;


            }
        });

        ckh_edetailing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent calIntent = new Intent(ManagerChemistDCRActivity.this, EDetailingActivity.class);
                calIntent.putExtra("from", "manager");
                calIntent.putExtra("fromActivity", "dcr");
                startActivity(calIntent);
            }
        });

        // getAllMRs runs on every click, before the new state is saved. The tick is stored as "t"
        // or "f" and restored below when the screen is built.
        selectall_MR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getAllMRs();
                if (selectall_MR.isChecked()) {
                    MargApp.getInstance().savePreferences("isAllCheck", "t");
                } else if (!selectall_MR.isChecked()) {
                    MargApp.getInstance().savePreferences("isAllCheck", "f");
                }
            }
        });
        if (MargApp.getInstance().getPreferences("isAllCheck", "").equalsIgnoreCase("t")) {

            selectall_MR.setChecked(true);
            getAllMRs();
        }


        btn_submit_chemist.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {


                // strCalDate must be in dd/MM/yyyy form to parse here.
                DateFormat dateFormat1 = new SimpleDateFormat("dd/MM/yyyy");


                String strCalDate = "";

                // The local copy is taken from the activity field it shadows.
                strCalDate = ManagerChemistDCRActivity.this.strCalDate;


                System.out.print(strCalDate);


                // Dates from Utility.startDates count as not filled.
                ArrayList<String> notFilledDates = new ArrayList<String>();
                for (int i = 0; i < Utility.startDates.size(); i++) {
                    notFilledDates.add(Utility.startDates.get(i).getDate());
                }

                // Matching dates are removed from the shared TP list itself. i-- keeps the index
                // on the element that shifted into the removed slot, so neighbours are not
                // skipped.
                for (int i = 0; i < Utility.tpDatesSortedArray.size(); i++) {

                    if (notFilledDates.contains(Utils.changeFormat1(Utility.tpDatesSortedArray.get(i)))) {
                        Utility.tpDatesSortedArray.remove(i);
                        i--;
                    }
                }

                // Days still left before the selected DCR date gets blocked
                int validD = 0;
                try {
                    // With no current date cached, today's device date is stored in dd/MM/yyyy and
                    // used.
                    if (Utility.currentDate.isEmpty()) {
                        SimpleDateFormat s = new SimpleDateFormat("dd/MM/yyyy");
                        Utility.currentDate = s.format(new Date());
                    }
                    Date today = dateFormat1.parse(Utility.currentDate);
                    Log.d("Calendar date1  = ", "" + today);
                    Date tp_date = dateFormat1.parse(strCalDate);
                    Log.d("Calendar date2 = ", "" + tp_date);

                    int validDays = sfa.marg.Calendar.Utils.getDifferenceDays1(tp_date, today);
                    Log.d("Calendar days = ", "" + validDays);
                    Log.d("Calendar dcrDays = ", "" + Utility.dcrValidDays);

                    // Remaining allowance equals the valid days minus the day count. For example,
                    // "7" valid days and a count of 9 give -2, so the date is blocked; a count of
                    // 7 gives 0, which is still allowed. If any parse fails, validD stays 0 and
                    // the date is not blocked.
                    validD = Integer.parseInt(mDcrValidDays) - validDays;
                    Log.d("Calendar validD = ", "" + validD);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only a negative allowance blocks. Zero still passes.
                if (validD < 0) {
                    Utils.showToast("This DCR date has been blocked !!");
                } else {


                    // This reads the same key as DStatus below but defaults to "1" instead of "".
                    String Dstatus = MargApp.getInstance().getPreferences("DStatus", "1");
                    // True only when the selected date falls in the current month.
                    boolean flag = Utils.convertDateToMonth1(strCalDate).equals(Utils.getCurrentMonthNumber());

                    String DCRValidateDate = MargApp.getInstance().getPreferences("DCRValidateDate", "");
                    String fillDate = MargApp.getInstance().getPreferences("FillDate", "");
                    String DStatus = MargApp.getInstance().getPreferences("DStatus", "");
                    String DCRValidateMonth = MargApp.getInstance().getPreferences("DCRValidateMonth", "");
                    String DCRValidateYear = MargApp.getInstance().getPreferences("DCRValidateYear", "");

                    // Rules apply only when validate dates and a fill date are both stored and the
                    // status is "0". Every other combination goes straight to skipDCRConditions.
                    if (DCRValidateDate.equalsIgnoreCase("") && fillDate.equalsIgnoreCase("")) {
                        skipDCRConditions();

                    } else if (!DCRValidateDate.equalsIgnoreCase("") && !fillDate.equalsIgnoreCase("") && DStatus.equalsIgnoreCase("1")) {


                        skipDCRConditions();


                    } else if (!DCRValidateDate.equalsIgnoreCase("") && !fillDate.equalsIgnoreCase("") && DStatus.equalsIgnoreCase("0")) {


                        // This branch is reached only when the stored status is "0", so Dstatus is
                        // "0" too and the month check decides.
                        if (Dstatus.equalsIgnoreCase("0") && flag) {


                            // DCRValidateDate is a comma list of day numbers. Each is trimmed and
                            // padded to two digits ("5" becomes "05") and joined with the stored
                            // month and year, so it compares equal to dd/MM/yyyy strings.
                            String[] A = DCRValidateDate.split(",");
                            ArrayList<String> DCRvaliddate = new ArrayList<String>();
                            DCRvaliddate.clear();

                            for (String j : A) {
                                j = j.trim();
                                if (j.length() == 1) {
                                    j = "0" + j;
                                }
                                String nd = j + "/" + DCRValidateMonth + "/" + DCRValidateYear;
                                DCRvaliddate.add(nd);
                            }

                            // Validate dates that fall on not-filled dates are dropped. The i--
                            // keeps the walk in step after each removal.
                            for (int i = 0; i < DCRvaliddate.size(); i++) {

                                if (notFilledDates.contains(Utils.changeFormat1(DCRvaliddate.get(i)))) {
                                    DCRvaliddate.remove(i);
                                    i--;
                                }
                            }


                            // A date with no TP entry is refused before the validate list is
                            // checked.
                            if (!Utility.tpDatesSortedArray.contains(strCalDate)) {

                                Utils.customDialog(ManagerChemistDCRActivity.this, "TP is not filled for the date");

                            } else {

                                if (DCRvaliddate.contains(strCalDate)) {


                                    // Stores the date and the area ids. ids.toString() gives the
                                    // bracketed list form, e.g. ids 12 and 15 are saved as "[12,
                                    // 15]".
                                    MargApp.getInstance().savePreferences("CalDate", strCalDate);
                                    MargApp.getInstance().savePreferences("areaID", ids.toString());

                                    Utility.isNotAllowed = "0";

                                    if (Utility.isNotAllowed.equalsIgnoreCase("0")) {

                                    } else if (Utility.isNotAllowed.equalsIgnoreCase("6")
                                            || Utility.isNotAllowed.equalsIgnoreCase("4")) {

                                        sfa.marg.Calendar.Utils.customDialog(ManagerChemistDCRActivity.this, "TP is not filled for the date");
                                    } else {

                                        if (DCRvaliddate.contains(strCalDate)) {

                                        } else {
                                            {

                                                Utils.customDialog(ManagerChemistDCRActivity.this, "You cannot submit DCR for this date is blocked.Please contact to Admin.");
                                            }

                                        }
                                    }
                                } else {
                                    // In the current month with status "0", only dates on the
                                    // validate list are accepted.
                                    Utils.customDialog(ManagerChemistDCRActivity.this, "You cannot submit DCR for this date is blocked.Please contact to Admin.");

                                }
                            }
                        } else {


                            skipDCRConditions();

                        }
                    } else {

                        skipDCRConditions();


                    }
                }
            }

        });
    }
}
