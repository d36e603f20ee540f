package sfa.manager.activitymanager.com.manager.activityManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import sfa.manager.activitymanager.com.manager.CalendarManager.CalendarViewManager;
import sfa.manager.activitymanager.com.manager.adapterManager.DropDownListAdapterManagerStockist4;
import sfa.manager.activitymanager.com.manager.adapterManager.ManagerChemistDCRSubmissionViewModeAdapter;
import sfa.marg.Calendar.Utility;
import sfa.marg.com.margnewsfa.AppLocationService;
import sfa.marg.com.margnewsfa.ChemistDCR_POBDetails_ProductWise_DirectActivity_Manager;
import sfa.marg.com.margnewsfa.DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity;
import sfa.marg.com.margnewsfa.DoctorDCR_SelectedGiftSampleListActivity;
import sfa.marg.com.margnewsfa.EDetailingActivity;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.com.margnewsfa.StockistDCR_POBDetails_ProductWise_QtyRateActivity_Manager;
import sfa.marg.getset.GiftDistributeProductModel;
import sfa.marg.getset.GiftIssueField;
import sfa.marg.getset.POBProdWiseChemistrModel;
import sfa.marg.utility.OnFetchedAddressListener;
import sfa.marg.utility.Utils;

/**
 * DCR entry and view screen for a manager visiting a stockist, with optional POB (product-wise or
 * lumpsum), gift samples and distributed products. The three static lists outlive any one instance
 * and are shared with the screens started from here.
 */
public class ManagerStockistDCR extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener, ManagerChemistDCRSubmissionViewModeAdapter.IViewHolderClicks, OnFetchedAddressListener {
    public static ArrayList<POBProdWiseChemistrModel> ChemistarrayList = new ArrayList<>();
    public static ArrayList<GiftIssueField> GiftIssueArray = new ArrayList<>();
    public static ArrayList<GiftDistributeProductModel> arrayListrbprod = new ArrayList<>();
    List<String> ids = new ArrayList<>();
    Button btn_adddcr, btn_submit_chemist;
    AppLocationService appLocationService;
    EditText lumsumamount, et_value;
    ImageView image;
    RecyclerView lvDoctorStatus;
    ScrollView scrollView;
    RadioButton ch_direct, ch_qty_rate, ch_mrp, ch_pts, ch_ptr, ch_ptss;
    RadioGroup ch_direct_qty_rate, ch_mrp_pts_ptr;
    RelativeLayout productWiseLayout, LumpsumWiseLayout, rv_pob, rlCal;
    private CheckBox rbProduct, rbgiftSample, selectall_MR;
    private EditText et_cod_amount, et_credit_days;
    private CheckBox ckh_giftsample;
    CheckBox check_pob, ckh_edetailing;
    RadioButton rb1, rb2;
    Button btn_viewdcr;
    RadioGroup myRadioGroup13;
    String strCalDate = "", rbtnPOB = "", radQtnRate = "";
    String cmpID;
    String managerID;
    String fromWhere;
    TextView directCount, mrpCount, ptsCount, ptrCount, ptssCount, GSGiftSampleCount, GSDistributeProductCount;
    Spinner sp_fromarea, sp_toarea;
    boolean mStayFlag;
    private LocationManager locationManager;
    private LinearLayout lt_credit;
    private TextView tvTotalAmount;
    int count = 0, dpcount = 0;
    String GiftIssueSample = "0", POBEntryDetails = "0", mGeofencing = "", mGeofencingDistance = "", mDcrValidDays = "", gpsTracking = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_chemistdcr);
        // This list is static, so clearing it stops POB rows from an earlier visit carrying into
        // this one.
        ChemistarrayList.clear();
        setupView();
        // IDs come from the intent when it carries manager_id, otherwise from the database. Only
        // this branch sets mDcrValidDays and gpsTracking.
        if (getIntent().hasExtra("manager_id")) {
            cmpID = getIntent().getStringExtra("company_id");
            managerID = getIntent().getStringExtra("manager_id");
            mDcrValidDays = getIntent().getStringExtra("dcr_valid_days");
            gpsTracking = getIntent().getStringExtra("gps_tracking");
        } else {
            fetchCompIdManagerIdFromDB();
        }
        mGeofencing = MargApp.getInstance().getPreferences("Geofencing", "0");
        mGeofencingDistance = MargApp.getInstance().getPreferences("GeofencingDistance", "0.0");
        appLocationService = new AppLocationService(ManagerStockistDCR.this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Switching between product-wise (rb1, rbtnPOB "0") and lumpsum (rb2, rbtnPOB "1") always
        // clears the credit fields. Each mode also discards the other mode's selections.
        myRadioGroup13.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                lt_credit.setVisibility(View.GONE);
                et_cod_amount.setText("");
                et_credit_days.setText("");

                if (rb1.isChecked()) {

                    DropDownListAdapterManagerStockist4.selectedArrayList4.clear();
                    rbtnPOB = "0";

                    LumpsumWiseLayout.setVisibility(View.GONE);
                    ch_direct_qty_rate.setVisibility(View.VISIBLE);
                    ch_direct_qty_rate.clearCheck();
                    lumsumamount.setVisibility(View.GONE);
                    et_value.setEnabled(false);
                    Utils.calltoScroll(scrollView);

                } else if (rb2.isChecked()) {

                    //Clear All Direct and Qty/Rate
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

                    List<String> lables = new ArrayList<>();
                    Cursor cur_date = MargApp.getInstance().getDataBase().getAll("SELECT Productrangeid," +
                            "productrangename FROM tbl_managerproduct ORDER BY productrangename COLLATE NOCASE ASC ");
                    if (cur_date.moveToFirst()) {
                        do {
                            // Empty range names are skipped, and every space is removed from the
                            // rest, so "Range A" is listed as "RangeA".
                            if (!cur_date.getString(1).equalsIgnoreCase("")) {
                                lables.add(cur_date.getString(1).replaceAll(" ", ""));
                            }
                        } while (cur_date.moveToNext());
                    }
                    cur_date.close();

                    productWiseLayout.setVisibility(View.GONE);
                    LumpsumWiseLayout.setVisibility(View.VISIBLE);
                    Utils.calltoScroll(scrollView);

                    TextView selectBox01 = (TextView) findViewById(R.id.selectBox01);
                    RelativeLayout relativeLayout01 = (RelativeLayout) findViewById(R.id.relativeLayout01);
                    calltoLoadValuesInSpinner(lables, selectBox01, relativeLayout01);
                }
            }
        });
        // clearCheck() on this group fires this listener with nothing checked. Neither branch
        // matches, so only the credit fields are reset.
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
                    directCount.setPaintFlags(directCount.getPaintFlags()
                            | Paint.UNDERLINE_TEXT_FLAG);
                    calltoClearDirect();
                } else {
                    if (ch_direct.isChecked()) {
                        // radQtnRate codes: "0" direct or lumpsum, "1" MRP, "2" PTS, "3" PTR, "4"
                        // PTSS.
                        radQtnRate = "";
                        radQtnRate = "0";
                        ch_mrp_pts_ptr.setVisibility(View.GONE);
                        ch_mrp_pts_ptr.clearCheck();
                        calltoclearQtyRate();
                        mrpCount.setText("0");
                        ptsCount.setText("0");
                        ptrCount.setText("0");
                        ptssCount.setText("0");

                        mrpCount.setPaintFlags(mrpCount.getPaintFlags()
                                | Paint.UNDERLINE_TEXT_FLAG);
                        ptsCount.setPaintFlags(ptsCount.getPaintFlags()
                                | Paint.UNDERLINE_TEXT_FLAG);
                        ptrCount.setPaintFlags(ptrCount.getPaintFlags()
                                | Paint.UNDERLINE_TEXT_FLAG);
                        ptssCount.setPaintFlags(ptssCount.getPaintFlags()
                                | Paint.UNDERLINE_TEXT_FLAG);
                        Intent in = new Intent(ManagerStockistDCR.this, ChemistDCR_POBDetails_ProductWise_DirectActivity_Manager.class);
                        in.putExtra("activityname", "Stockist");
                        startActivity(in);
                    }
                }
            }
        });
        // Each rate choice zeroes the other counters and clears earlier qty/rate entries. It then
        // opens the qty/rate screen with the rate type, so entries are never kept under a
        // different rate.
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
                    ptsCount.setPaintFlags(ptsCount.getPaintFlags()
                            | Paint.UNDERLINE_TEXT_FLAG);
                    ptrCount.setPaintFlags(ptrCount.getPaintFlags()
                            | Paint.UNDERLINE_TEXT_FLAG);
                    ptssCount.setPaintFlags(ptssCount.getPaintFlags()
                            | Paint.UNDERLINE_TEXT_FLAG);
                    calltoclearQtyRate();
                    Intent in = new Intent(ManagerStockistDCR.this, StockistDCR_POBDetails_ProductWise_QtyRateActivity_Manager.class);
                    in.putExtra("QtyRateDecision", "MRP");
                    in.putExtra("activityname", "Stockist");
                    startActivity(in);
                } else if (ch_pts.isChecked()) {
                    radQtnRate = "";
                    radQtnRate = "2";
                    ch_mrp.setChecked(false);
                    ch_ptr.setChecked(false);
                    ch_ptss.setChecked(false);
                    mrpCount.setText("0");
                    ptrCount.setText("0");
                    ptssCount.setText("0");
                    mrpCount.setPaintFlags(mrpCount.getPaintFlags()
                            | Paint.UNDERLINE_TEXT_FLAG);
                    ptrCount.setPaintFlags(ptrCount.getPaintFlags()
                            | Paint.UNDERLINE_TEXT_FLAG);
                    ptssCount.setPaintFlags(ptssCount.getPaintFlags()
                            | Paint.UNDERLINE_TEXT_FLAG);
                    calltoclearQtyRate();
                    Intent in = new Intent(ManagerStockistDCR.this, StockistDCR_POBDetails_ProductWise_QtyRateActivity_Manager.class);
                    in.putExtra("QtyRateDecision", "PTS");
                    in.putExtra("activityname", "Stockist");
                    startActivity(in);
                } else if (ch_ptr.isChecked()) {
                    radQtnRate = "";
                    radQtnRate = "3";
                    ch_mrp.setChecked(false);
                    ch_pts.setChecked(false);
                    ch_ptss.setChecked(false);
                    mrpCount.setText("0");
                    ptsCount.setText("0");
                    mrpCount.setPaintFlags(mrpCount.getPaintFlags()
                            | Paint.UNDERLINE_TEXT_FLAG);
                    ptsCount.setPaintFlags(ptsCount.getPaintFlags()
                            | Paint.UNDERLINE_TEXT_FLAG);
                    calltoclearQtyRate();
                    Intent in = new Intent(ManagerStockistDCR.this, StockistDCR_POBDetails_ProductWise_QtyRateActivity_Manager.class);
                    in.putExtra("QtyRateDecision", "PTR");
                    in.putExtra("activityname", "Stockist");
                    startActivity(in);
                } else if (ch_ptss.isChecked()) {
                    radQtnRate = "";
                    radQtnRate = "4";
                    ch_mrp.setChecked(false);
                    ch_pts.setChecked(false);
                    ch_ptr.setChecked(false);
                    mrpCount.setText("0");
                    ptsCount.setText("0");
                    ptrCount.setText("0");
                    mrpCount.setPaintFlags(mrpCount.getPaintFlags()
                            | Paint.UNDERLINE_TEXT_FLAG);
                    ptsCount.setPaintFlags(ptsCount.getPaintFlags()
                            | Paint.UNDERLINE_TEXT_FLAG);
                    ptrCount.setPaintFlags(ptrCount.getPaintFlags()
                            | Paint.UNDERLINE_TEXT_FLAG);
                    calltoclearQtyRate();
                    Intent in = new Intent(ManagerStockistDCR.this, StockistDCR_POBDetails_ProductWise_QtyRateActivity_Manager.class);
                    in.putExtra("activityname", "Chemist");
                    in.putExtra("QtyRateDecision", "PTSS");
                    startActivity(in);
                }
            }
        });
        check_pob.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A CalDate of "dd/mm/yyyy" means no DCR date has been chosen yet. The checkbox is
                // forced back off until one is picked.
                if (MargApp.getInstance().getPreferences("CalDate", "").equalsIgnoreCase("dd/mm/yyyy")) {
                    check_pob.setChecked(false);
                    Toast.makeText(ManagerStockistDCR.this, "Please select DCR date first !!", Toast.LENGTH_SHORT).show();
                } else {
                    if (check_pob.isChecked()) {
                        POBEntryDetails = "1";
                        rv_pob.setVisibility(View.VISIBLE);
                        myRadioGroup13.setVisibility(View.VISIBLE);
                        Utils.calltoScroll(scrollView);

                    } else {
                        // Turning POB off discards qty/rate entries and resets every POB control,
                        // so a later re-check starts empty.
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
                    if (arrayListrbprod.size() <= 0) {
                        Toast.makeText(getApplicationContext(), "Products are not available !", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(ManagerStockistDCR.this, DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.class);
                        intent.putExtra("valuefromDoctorDCR", "managerStockistProduct");
                        startActivity(intent);
                    }
                } else if (!rbProduct.isChecked() && dpcount > 0) {
                    AlertDialog.Builder builder =
                            new AlertDialog.Builder(
                                    ManagerStockistDCR.this);

                    builder.setMessage("Are you sure ?")
                            .setTitle("Delete Distribute Product Entry");
                    builder.setCancelable(true);

                    builder.setPositiveButton(
                            "Yes",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog, int which) {
                                    dpcount = 0;
                                    DoctorDCR_SelectedGiftSampleListActivity.arrayDistributeProducts.clear();
                                    GSDistributeProductCount.setText("0");
                                    GSDistributeProductCount.setPaintFlags(GSDistributeProductCount.getPaintFlags()
                                            | Paint.UNDERLINE_TEXT_FLAG);
                                    rbProduct.setChecked(false);
                                    for (int i = 0; i < arrayListrbprod.size(); i++)
                                        arrayListrbprod.get(i).setQty("");
                                    dialog.cancel();
                                }
                            });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            rbProduct.setChecked(true);
                            dialog.cancel();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });
        rbgiftSample.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (rbgiftSample.isChecked()) {
                    if (GiftIssueArray.size() <= 0) {
                        Toast.makeText(getApplicationContext(),
                                "Gifts are not available for this month !",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(ManagerStockistDCR.this, DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.class);
                        intent.putExtra("valuefromDoctorDCR", "managerStockistSample");
                        startActivity(intent);
                    }

                } else if (!rbgiftSample.isChecked() && count > 0) {
                    AlertDialog.Builder builder =
                            new AlertDialog.Builder(
                                    ManagerStockistDCR.this);
                    builder.setMessage("Are you sure ? ").setTitle("Delete Gift Samples Entry");
                    builder.setCancelable(true);
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(
                                DialogInterface dialog, int which) {
                            count = 0;
                            DoctorDCR_SelectedGiftSampleListActivity.arrayofGiftsamples.clear();
                            GSGiftSampleCount.setText("0");
                            GSGiftSampleCount.setPaintFlags(GSGiftSampleCount.getPaintFlags()
                                    | Paint.UNDERLINE_TEXT_FLAG);
                            rbgiftSample.setChecked(false);
                            for (int i = 0; i < GiftIssueArray.size(); i++) {
                                GiftIssueArray.get(i).setQty("");
                            }
                            dialog.cancel();
                        }

                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            rbgiftSample.setChecked(true);
                            dialog.cancel();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });
        ckh_giftsample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MargApp.getInstance().getPreferences("CalDate", "").equalsIgnoreCase("dd/mm/yyyy")) {
                    ckh_giftsample.setChecked(false);
                    Toast.makeText(ManagerStockistDCR.this, "Please select DCR date first !!", Toast.LENGTH_SHORT).show();
                } else {
                    if (((CheckBox) v).isChecked()) {
                        final RelativeLayout giftsample = (RelativeLayout) findViewById(R.id.include1k);
                        giftsample.setVisibility(View.VISIBLE);
                        final ScrollView scrollview = (ScrollView) findViewById(R.id.lv_view);
                        // Posting defers the scroll until the newly visible section has been laid
                        // out, so FOCUS_DOWN reaches its real bottom.
                        scrollview.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollview.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });
                        GiftIssueSample = "1";
                    } else {
                        // Unchecking wipes both sub-selections, both counters and every entered
                        // qty, so nothing from them is submitted.
                        GiftIssueSample = "0";
                        RelativeLayout giftsample = (RelativeLayout) findViewById(R.id.include1k);
                        rbProduct.setChecked(false);
                        rbgiftSample.setChecked(false);
                        DoctorDCR_SelectedGiftSampleListActivity.arrayDistributeProducts.clear();
                        DoctorDCR_SelectedGiftSampleListActivity.arrayofGiftsamples.clear();
                        count = 0;
                        dpcount = 0;
                        GSDistributeProductCount.setText("" + dpcount);
                        GSDistributeProductCount.setPaintFlags(GSDistributeProductCount.getPaintFlags()
                                | Paint.UNDERLINE_TEXT_FLAG);
                        GSGiftSampleCount.setText("" + count);
                        GSGiftSampleCount.setPaintFlags(GSGiftSampleCount.getPaintFlags()
                                | Paint.UNDERLINE_TEXT_FLAG);
                        giftsample.setVisibility(View.GONE);
                        try {
                            for (int i = 0; i < GiftIssueArray.size(); i++) {
                                GiftIssueArray.get(i).setQty("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            for (int i = 0; i < arrayListrbprod.size(); i++) {
                                arrayListrbprod.get(i).setQty("");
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
            public void onClick(View v) {

                Drawable activetab = getApplicationContext().getResources().getDrawable(R.drawable.activetabbottom);
                Drawable inactive = getApplicationContext().getResources().getDrawable(R.drawable.deactivebottom);

                btn_adddcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, activetab);
                btn_viewdcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, inactive);
                image.setBackgroundResource(0);
                image.setBackgroundResource(R.drawable.divider);
                scrollView.setVisibility(View.VISIBLE);
                btn_submit_chemist.setVisibility(View.VISIBLE);
                lvDoctorStatus.setVisibility(View.GONE);
            }
        });
        // btn_viewdcr is assigned only here, after the add-tab listener that references it. That
        // works because the listener reads the field at click time.
        btn_viewdcr = (Button) findViewById(R.id.btn_viewdcr);
        btn_viewdcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable activetab = getApplicationContext().getResources().getDrawable(R.drawable.activetabbottom);
                Drawable inactive = getApplicationContext().getResources().getDrawable(R.drawable.deactivebottom);

                btn_adddcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, inactive);
                btn_viewdcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, activetab);
                image.setBackgroundResource(0);
                image.setBackgroundResource(R.drawable.dividerline_two);
                scrollView.setVisibility(View.INVISIBLE);
                btn_submit_chemist.setVisibility(View.INVISIBLE);
                lvDoctorStatus.setVisibility(View.VISIBLE);
                // The submitted-DCR list is reloaded every time the view tab is opened.
                new ShowManagerStockistDCR().execute();
            }

        });
        // Callers must pass "fromWhere". "Menu" and "Submit" clear mStayFlag and pick the setup
        // branch below.
        fromWhere = getIntent().getStringExtra("fromWhere");

        if (fromWhere.equals("Menu") || fromWhere.equals("Submit")) {
            mStayFlag = false;
        }

        if (fromWhere.equalsIgnoreCase("Menu")) {
            String currentDatePre = MargApp.getInstance().getPreferences("currentServerDate", "");

            try {
                // With no saved stockist date and area, the DCR defaults to the server date with
                // no area; otherwise the saved selection is restored.
                if (MargApp.getInstance().getPreferences("SelectedCalDateStockist", "").equals("") &&
                        MargApp.getInstance().getPreferences("SelectedAreaIdStockist", "").equals("")) {
                    MargApp.getInstance().savePreferences("CalDate", currentDatePre);
                    MargApp.getInstance().savePreferences("areaID", "");
                } else {
                    MargApp.getInstance().savePreferences("CalDate", MargApp.getInstance().getPreferences("SelectedCalDateStockist", ""));
                    MargApp.getInstance().savePreferences("areaID", MargApp.getInstance().getPreferences("SelectedAreaIdStockist", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Area IDs are loaded here only when the active date equals the current server date.
            if (MargApp.getInstance().getPreferences("CalDate", "").equals(currentDatePre)) {

                CalltoLoadAreaIds(currentDatePre);
            }
        } else if (fromWhere.equalsIgnoreCase("Submit")) {
            // The Submit path expects both area positions to have been saved earlier; parseInt
            // needs a numeric value in each.
            sp_toarea.setSelection(Integer.parseInt(MargApp.getInstance().getPreferences("toAreaPosition", null)));
            sp_fromarea.setSelection(Integer.parseInt(MargApp.getInstance().getPreferences("fromAreaPosition", null)));
        }

        rlCal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(ManagerStockistDCR.this, CalendarViewManager.class);
                startActivity(i);
                mStayFlag = false;
            }
        });
        ckh_edetailing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent edetailting_stockist_intetnt = new Intent(ManagerStockistDCR.this, EDetailingActivity.class);
                edetailting_stockist_intetnt.putExtra("from", "manager");
                edetailting_stockist_intetnt.putExtra("fromActivity", "dcr");
                startActivity(edetailting_stockist_intetnt);
            }
        });
        selectall_MR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAllMRs() runs before the flag is saved. The flag is read back on the next
                // create to restore the select-all state.
                getAllMRs();
                if (selectall_MR.isChecked()) {
                    MargApp.getInstance().savePreferences("isAllCheck", "t");
                } else if (!selectall_MR.isChecked()) {
                    MargApp.getInstance().savePreferences("isAllCheck", "f");
                }
            }
        });
        // Restores a select-all choice saved on an earlier visit.
        if (MargApp.getInstance().getPreferences("isAllCheck", "").equalsIgnoreCase("t")) {
            selectall_MR.setChecked(true);
            getAllMRs();
        }
        btn_submit_chemist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This pattern must match the format of strCalDate and Utility.currentDate. A
                // mismatch makes parse throw, which leaves validD at 0.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                String dateStringToValidate = strCalDate;
                System.out.print(dateStringToValidate);
                List<String> tpDatesReplacedLeave = new ArrayList<>();
                for (int l = 0; l < Utility.startDates.size(); l++) {
                    tpDatesReplacedLeave.add(Utility.startDates.get(l).getDate());
                }
                for (int m = 0; m < Utility.tpDatesSortedArray.size(); m++) {
                    if (tpDatesReplacedLeave.contains(Utils.changeFormat1(Utility.tpDatesSortedArray.get(m)))) {
                        // Entries whose reformatted value is in tpDatesReplacedLeave are removed
                        // from the shared static list, so the removal outlives this click.
                        // Stepping m back keeps the loop from skipping the element that shifts
                        // into the removed slot.
                        Utility.tpDatesSortedArray.remove(m);
                        m--;
                    }
                }
                int validD = 0;
                try {
                    // When the shared currentDate is empty, it is filled with the device date.
                    // Later reads anywhere then see this value.
                    if (Utility.currentDate.isEmpty())
                        Utility.currentDate = sdf.format(new Date());

                    Date date1 = sdf.parse(Utility.currentDate);
                    Log.d("Calendar date1  = ", "" + date1);
                    Date date2 = sdf.parse(dateStringToValidate);
                    Log.d("Calendar date2 = ", "" + date2);

                    int days = sfa.marg.Calendar.Utils.getDifferenceDays1(date2, date1);
                    Log.d("Calendar days = ", "" + days);
                    Log.d("Calendar dcrDays = ", "" + mDcrValidDays);
                    // Allowed days minus elapsed days; a negative result blocks the date. For
                    // example, mDcrValidDays "3" with days 5 gives validD -2, so the toast below
                    // is shown. If any parse here throws, validD stays 0 and the date counts as
                    // allowed.
                    validD = Integer.parseInt(mDcrValidDays) - days;
                    Log.d("Calendar validD = ", "" + validD);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A blocked date stops the submit here, before any of the preference-based rules
                // are checked.
                if (validD < 0) {
                    Utils.showToast("This DCR date has been blocked !!");
                } else {
                    String mDstatus = MargApp.getInstance().getPreferences("DStatus", "1");

                    boolean isCurrentMonth = Utils.convertDateToMonth1(strCalDate).equals(Utils.getCurrentMonthNumber());
                    String dcrblockDays = MargApp.getInstance().getPreferences("DCRValidateDate", "");
                    String fillDate = MargApp.getInstance().getPreferences("FillDate", "");
                    String DStatus = MargApp.getInstance().getPreferences("DStatus", "");
                    String dcrblockMonth = MargApp.getInstance().getPreferences("DCRValidateMonth", "");
                    String dcrblockYear = MargApp.getInstance().getPreferences("DCRValidateYear", "");
                    // Full validation runs only when both DCRValidateDate and FillDate are set and
                    // DStatus is "0". Both empty, DStatus "1", or only one of the two set all fall
                    // through to skipDCRConditions().
                    if (dcrblockDays.equalsIgnoreCase("") && fillDate.equalsIgnoreCase("")) { // dcrblockDays and fillDate empty
                        skipDCRConditions();
                    } else if (!dcrblockDays.equalsIgnoreCase("") && !fillDate.equalsIgnoreCase("") && DStatus.equalsIgnoreCase("1")) {
                        // dcrblockDays not empty and fillDate not empty and DStatus is 1
                        skipDCRConditions();
                    } else if (!dcrblockDays.equalsIgnoreCase("") && !fillDate.equalsIgnoreCase("") && DStatus.equalsIgnoreCase("0")) {
                        // dcrblockDays not empty and fillDate not empty and DStatus is 0
                        if (mDstatus.equalsIgnoreCase("0") && isCurrentMonth) {
                            String[] validateDays = dcrblockDays.split(",");
                            List<String> validateDateList = new ArrayList<>();
                            validateDateList.clear();
                            for (String day : validateDays) {
                                day = day.trim();
                                // Single-digit days are zero-padded, so "5" becomes "05" and
                                // matches the dd/MM/yyyy form of dateStringToValidate. Month and
                                // year are used exactly as stored, so they must already be two and
                                // four digits.
                                if (day.length() == 1)
                                    day = "0" + day;

                                String date = day + "/" + dcrblockMonth + "/" + dcrblockYear;
                                validateDateList.add(date);
                            }

                            for (int m = 0; m < validateDateList.size(); m++) {
                                if (tpDatesReplacedLeave.contains(Utils.changeFormat1(validateDateList.get(m)))) {
                                    // Same remove-and-step-back pattern: validation dates that
                                    // also appear in tpDatesReplacedLeave are dropped before the
                                    // lookup below.
                                    validateDateList.remove(m);
                                    m--;
                                }
                            }
                            // The chosen date must be in the TP date list and also in the
                            // validation list. Each failure shows its own message.
                            if (Utility.tpDatesSortedArray.contains(dateStringToValidate)) {
                                if (validateDateList.contains(dateStringToValidate)) {
                                    MargApp.getInstance().savePreferences("CalDate", dateStringToValidate);
                                    // List.toString() stores the area IDs in bracketed form, e.g.
                                    // ["3","7"] is saved as "[3, 7]".
                                    MargApp.getInstance().savePreferences("areaID", ids.toString());
                                    Utility.isNotAllowed = "0";
                                    if (Utility.isNotAllowed.equalsIgnoreCase("6") || Utility.isNotAllowed.equalsIgnoreCase("4")) {
                                        sfa.marg.Calendar.Utils.customDialog(ManagerStockistDCR.this, "TP is not filled for the date");
                                        return;
                                    }
                                    if (!validateDateList.contains(strCalDate)) {
                                        Utils.customDialog(ManagerStockistDCR.this, "You cannot submit DCR for this date is blocked.Please contact to Admin.");
                                        return;
                                    }
                                } else
                                    Utils.customDialog(ManagerStockistDCR.this, "You cannot submit DCR for this date is blocked.Please contact to Admin.");
                            } else
                                Utils.customDialog(ManagerStockistDCR.this, "TP is not filled for the date");
                        } else
                            skipDCRConditions();
                    } else {
                        skipDCRConditions();
                    }
                }
            }
        });
    }
}
