package sfa.manager.activitymanager.com.manager.activityManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.LocationManager;
import android.view.MotionEvent;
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
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import java.util.ArrayList;
import java.util.List;
import sfa.manager.activitymanager.com.manager.CalendarManager.UtilityManager;
import sfa.manager.activitymanager.com.manager.CalendarManager.UtilsManager;
import sfa.manager.activitymanager.com.manager.adapterManager.ManagerChemistDCRSubmissionViewModeAdapter;
import sfa.marg.com.margnewsfa.AppLocationService;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.GiftDistributeProductModel;
import sfa.marg.getset.GiftIssueField;
import sfa.marg.getset.POBProdWiseChemistrModel;
import sfa.marg.getset.POBProductWiseQtyRateModel;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.OnFetchedAddressListener;
import sfa.marg.utility.UtilClassForValidations;
import sfa.marg.utility.Utils;

/**
 * Manager DCR form for a stockist visit. The public static lists below outlive any one instance of
 * this activity and are cleared and refilled in onStart, so their contents reflect the last load.
 */
public class ManagerStockistDCR extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener, ManagerChemistDCRSubmissionViewModeAdapter.IViewHolderClicks, OnFetchedAddressListener {

    /**
     * Each list of models has a matching Names list. Both are filled from the same cursor row, so
     * index i names the same item in both, and they must always be cleared and added together.
     */
    public static ArrayList<String> ChemistarrayListNames = new ArrayList<>();
    public static ArrayList<GiftIssueField> GiftIssueArray = new ArrayList<GiftIssueField>();
    public static ArrayList<String> GiftIssueArrayNames = new ArrayList<>();
    public static ArrayList<GiftDistributeProductModel> arrayListrbprod = new ArrayList<>();
    public static ArrayList<POBProductWiseQtyRateModel> qtyrateArray1 = new ArrayList<>();
    public static ArrayList<String> arrayListrbprodNames = new ArrayList<>();
    public static ArrayList<String> qtyrateArray1Names = new ArrayList<>();
    AppLocationService appLocationService;
    TextView userFullName, cmpName;
    Spinner sp_toarea, sp_fromarea, sp_mrname, sp_chemist;
    TextView ch_et_date;
    ImageView image;
    RadioButton rb1, rb2;
    TextView directCount, mrpCount, ptsCount, ptrCount, ptssCount;
    ScrollView scrollView;
    Button btn_adddcr, btn_submit_chemist;
    EditText et_orderno, et_value, etRemark;
    LinearLayout ll_back;
    String cmpID;
    String managerID;
    RadioGroup myRadioGroup13, ch_mrp_pts_ptr, ch_direct_qty_rate;
    private CheckBox selectall_MR;
    CheckBox check_pob, ckh_edetailing;
    TextView tvtitle;
    RecyclerView lvDoctorStatus;
    int mrp_count;
    private CheckBox rbProduct, rbgiftSample, ckh_giftsample;
    TextView GSDistributeProductCount, GSGiftSampleCount;
    RadioButton ch_qty_rate, ch_mrp, ch_pts, ch_ptr, ch_ptss, ch_direct;
    RelativeLayout productWiseLayout, LumpsumWiseLayout, rv_pob, rlCal;
    EditText lumsumamount;
    private EditText et_cod_amount, et_credit_days;
    private LinearLayout lt_credit;
    private TextView tvTotalAmount;
    private LocationManager locationManager;
    String strCalDate = "", dd = "";
    SweetAlertDialog mSweetAlertDialog;
    String TrackAddress = "";
    private boolean flag = false;
    boolean mEditSelected;
    boolean mStayFlag;
    String POBEntryDetails = "0";
    String mDcrValidDays = "";
    String gpsTracking = "";
    String getGPSid = "";
    public static ArrayList<POBProdWiseChemistrModel> ChemistarrayList = new ArrayList<>();
    /**
     * Every row overwrites the fields, so only the last row's values remain. On an empty table the
     * fields keep their previous values, and cmpID and managerID stay null. Any exception is
     * printed and otherwise ignored.
     */
    private void fetchCompIdManagerIdFromDB() {
        try {
            // Load company id, manager id, DCR valid days and GPS tracking setting from the database.
            Cursor lCursor = MargApp.getInstance().getDataBase()
                    .getAll("SELECT CompanyID,UserID,DCRValiddays,GpsTracking FROM tbl_userdetail_manager");
            if (lCursor.moveToFirst()) {
                do {
                    cmpID = lCursor.getString(0);
                    managerID = lCursor.getString(1);
                    mDcrValidDays = lCursor.getString(2);
                    gpsTracking = lCursor.getString(3);
                } while (lCursor.moveToNext());
            }
            lCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in a fixed order and each failure shows a dialog and returns. The blocked-date
     * codes come first, then the POB entry, then GPS, then the form fields. Any isNotAllowed value
     * other than "1", "2" or "5" lets the checks continue.
     */
    private void skipDCRConditions() {
        if (UtilityManager.isNotAllowed.equalsIgnoreCase("1")) {
            sfa.marg.Calendar.Utils.customDialog(ManagerStockistDCR.this, "DCR can not be submited of this date.");
            return;
        } else if (UtilityManager.isNotAllowed.equalsIgnoreCase("2")) {
            sfa.marg.Calendar.Utils.customDialog(ManagerStockistDCR.this, "TP is not available for this date !!");
            return;
        } else if (UtilityManager.isNotAllowed.equalsIgnoreCase("5")) {
            sfa.marg.Calendar.Utils.customDialog(ManagerStockistDCR.this, "This DCR date has been blocked !!");
            return;
        }

        // A rate type is selected but mrp_count is still 0, so no quantity has been entered.
        // Pressing Ok resets the whole POB section through refreshPOB, so the next submit no
        // longer fails here.
        if (ch_mrp.isChecked() || ch_pts.isChecked() || ch_ptr.isChecked() || ch_ptss.isChecked()) {
            if (mrp_count == 0) {
                new AlertDialog.Builder(ManagerStockistDCR.this)
                        .setMessage("Please enter qty or uncheck POB entry details")
                        .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                refreshPOB();
                            }
                        })
                        .create()
                        .show();
                return;
            }
        } else if (ch_direct.isChecked()) {
            if (mrp_count == 0) {
                new AlertDialog.Builder(ManagerStockistDCR.this)
                        .setMessage("Please enter amount or uncheck POB entry details")
                        .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                refreshPOB();
                            }
                        })
                        .create()
                        .show();
                return;
            }
        } else if (check_pob.isChecked() && mrp_count == 0 && !rb2.isChecked()) {
            new AlertDialog.Builder(ManagerStockistDCR.this)
                    .setMessage("Please enter qty or uncheck POB entry details")
                    .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            refreshPOB();
                        }
                    })
                    .create()
                    .show();
            return;
        }

        getGPSid = UtilsManager.getGPSVal(ManagerStockistDCR.this);

        // GPS value "1": the location is fetched before the DCR is submitted.
        if (getGPSid.equalsIgnoreCase("1")) {
            // Stops when isGpsOn returns false, so no progress dialog or location request is
            // started.
            if (!UtilClassForValidations.isGpsOn(ManagerStockistDCR.this, locationManager, true))
                return;

            mSweetAlertDialog = new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait fetching location");
            // The back key can cancel the location wait, but a touch outside the dialog cannot.
            // The dialog at 211 cannot be cancelled at all.
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();

            appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);
        } else {
            // Cleared so an address from an earlier GPS run is not sent with a non-GPS submission.
            TrackAddress = "";
            // "dd/mm/yyyy" is the text strCalDate holds when no date has been picked.
            if (strCalDate.equalsIgnoreCase("dd/mm/yyyy")) {
                new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.WARNING_TYPE)
                        .setContentText("Please fill the details first !!")
                        .setConfirmText("Ok")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        })
                        .show();
            } else {
                try {
                    // Position 0 of each spinner is treated as "nothing selected", so the first
                    // entry must be a prompt entry rather than a real choice.
                    if (sp_fromarea.getFirstVisiblePosition() == 0) {
                        Utils.customDialog(ManagerStockistDCR.this, "Select From " + MargApp.getInstance().getPreferences("Area", ""));
                    } else if (sp_toarea.getFirstVisiblePosition() == 0) {
                        Utils.customDialog(ManagerStockistDCR.this, "Select To " + MargApp.getInstance().getPreferences("Area", ""));
                    } else if (sp_chemist.getFirstVisiblePosition() == 0) {
                        Utils.customDialog(ManagerStockistDCR.this, "Select Chemist " + "");
                    } else if (selectall_MR.isChecked() && sp_mrname.getFirstVisiblePosition() == 0) {
                        Utils.customDialog(ManagerStockistDCR.this, "Select the MR or Uncheck the View All Option!!");
                    } else if (etRemark.getText().toString().isEmpty()) {
                        Utils.customDialog(ManagerStockistDCR.this, "Please fill remark !!");
                    } else {
                        // The progress dialog cannot be cancelled and is shown before getAllIds
                        // starts.
                        mSweetAlertDialog = new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.PROGRESS_TYPE);
                        mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        mSweetAlertDialog.setTitleText("Please wait..");
                        mSweetAlertDialog.setCancelable(false);
                        mSweetAlertDialog.setCanceledOnTouchOutside(false);
                        mSweetAlertDialog.show();
                        new getAllIds().execute();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The lists are skipped while editing. Otherwise they reload on the first start (flag
        // false) or when the chosen date differs from dd.
        if (!mEditSelected && (!flag || !dd.equalsIgnoreCase(strCalDate))) {
            // loading gift issue data from tbl_managergiftissue table
            if (!strCalDate.equalsIgnoreCase("dd/mm/yyyy")) {
                try {
                    GiftIssueArray.clear();
                    GiftIssueArrayNames.clear();
                    Cursor cm = MargApp.getInstance().getDataBase()
                            .getAll("SELECT ProductID,ProductName,Balance FROM tbl_managergiftissue ORDER BY ProductName COLLATE NOCASE ASC");
                    if (cm.moveToFirst()) {
                        do {
                            GiftIssueField giftIssue = new GiftIssueField();
                            giftIssue.setProductID(cm.getString(0));
                            giftIssue.setProductName(cm.getString(1));
                            giftIssue.setBalance(cm.getString(2));
                            GiftIssueArray.add(giftIssue);
                            GiftIssueArrayNames.add(cm.getString(1));
                        } while (cm.moveToNext());
                    }
                    cm.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // loading sample issue data from tbl_managersampleissue table
                try {
                    arrayListrbprod.clear();
                    arrayListrbprodNames.clear();
                    Cursor cm = MargApp.getInstance().getDataBase()
                            .getAll("SELECT ProductRangeID,ProductRangeName,Balance FROM tbl_managersampleissue ORDER BY ProductRangeName COLLATE NOCASE ASC");
                    if (cm.moveToFirst()) {
                        do {
                            GiftDistributeProductModel giftIssue = new GiftDistributeProductModel();
                            giftIssue.setProd_id(cm.getString(0));
                            giftIssue.setName(cm.getString(1));
                            giftIssue.setBalance(cm.getString(2));
                            arrayListrbprod.add(giftIssue);
                            arrayListrbprodNames.add(cm.getString(1));
                        } while (cm.moveToNext());
                    }
                    cm.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // loading POB product data from tbl_managerproduct table
                try {
                    ChemistarrayList.clear();
                    ChemistarrayListNames.clear();
                    qtyrateArray1.clear();
                    qtyrateArray1Names.clear();

                    String s = "SELECT Productrangeid,productrangename FROM tbl_managerproduct ORDER BY productrangename COLLATE NOCASE ASC";
                    Cursor cmm = MargApp.getInstance().getDataBase().getAll(s);
                    if (cmm.moveToFirst()) {
                        do {
                            POBProductWiseQtyRateModel pOBProductWiseQtyRateModel = new POBProductWiseQtyRateModel();
                            POBProdWiseChemistrModel pOBProdWiseChemistrModel = new POBProdWiseChemistrModel();
                            pOBProdWiseChemistrModel.setProd_id(cmm.getString(0));
                            pOBProdWiseChemistrModel.setName(cmm.getString(1));
                            // A single space is the "no amount" value for direct entries, and
                            // calltoClearDirect resets to the same " ". Qty and rate entries use
                            // "" instead.
                            pOBProdWiseChemistrModel.setAmt(" ");

                            pOBProductWiseQtyRateModel.setProd_id(cmm.getString(0));
                            pOBProductWiseQtyRateModel.setName(cmm.getString(1));
                            // ChemistarrayList and qtyrateArray1 are built from the same rows in
                            // the same order, so both have one entry per product at the same
                            // index.
                            ChemistarrayList.add(pOBProdWiseChemistrModel);
                            ChemistarrayListNames.add(cmm.getString(1));
                            qtyrateArray1.add(pOBProductWiseQtyRateModel);
                            qtyrateArray1Names.add(cmm.getString(1));
                        } while (cmm.moveToNext());
                    }
                    cmm.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // E-detailing is unticked on every start, even when the lists are not reloaded.
        ckh_edetailing.setChecked(false);
    }

    /**
     * Returns the POB section to its unticked state. It hides the entry layouts, clears every
     * rate-type choice and entered quantity, and sets POBEntryDetails back to "0".
     */
    public void refreshPOB() {
        check_pob.setChecked(false);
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

    /**
     * Preselects the From area saved for this manager on this form. If several rows match, the
     * last one wins. The area name is matched case-insensitively, and position 0 is used when it
     * is not in the list. With no saved row the spinner is left unchanged.
     */
    private void calltosetDefaultFromArea(List<String> from_area_name_list) {
        String areaIDD = "";
        String areaName = "";
        Cursor c = MargApp.getInstance().getDataBase()
                .getAll("SELECT fromAreaID FROM tbl_DcrInformation WHERE userID='"
                        + managerID + "' AND type='Manager' AND formType='ManagerStockistDCR'");
        if (c.moveToFirst()) {
            int position = 0;
            do {
                try {
                    areaIDD = c.getString(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (c.moveToNext());
            Cursor areaCur = MargApp.getInstance().getDataBase()
                    .getAll("SELECT  AreaName FROM tbl_areaalist WHERE AreaID='"
                            + areaIDD + "'");
            if (areaCur.moveToFirst()) {
                do {
                    areaName = areaCur.getString(0);
                } while (areaCur.moveToNext());
            }

            c.close();
            areaCur.close();

            for (int i = 0; i < from_area_name_list.size(); i++) {
                if (from_area_name_list.get(i)
                        .equalsIgnoreCase(areaName)) {
                    position = i;
                    break;
                }
            }
            sp_fromarea.setSelection(position);
        }
    }

    /**
     * Same lookup as the From area, but it returns the position for the caller to apply. It
     * returns 0 when there is no saved row or no match.
     */
    private int calltosetDefaultToArea(List<String> to_area_name_list) {
        int position = 0;
        String areaIDD = "";
        String areaName = "";
        Cursor c = MargApp.getInstance().getDataBase()
                .getAll("SELECT toAreaID FROM tbl_DcrInformation WHERE userID='" + managerID + "' AND type='Manager' AND formType='ManagerStockistDCR'");
        if (c.moveToFirst()) {
            do {
                try {
                    areaIDD = c.getString(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (c.moveToNext());

            Cursor areaCur = MargApp.getInstance().getDataBase()
                    .getAll("SELECT  AreaName FROM tbl_areaalist WHERE AreaID='"
                            + areaIDD + "'");
            if (areaCur.moveToFirst()) {
                do {
                    areaName = areaCur.getString(0);
                } while (areaCur.moveToNext());
            }
            c.close();
            areaCur.close();
            for (int i = 0; i < to_area_name_list.size(); i++) {
                if (to_area_name_list.get(i).equalsIgnoreCase(areaName)) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    /**
     * Clears entered quantity and amount with "", keeping the product list and its order.
     */
    private void calltoclearQtyRate() {
        for (int i = 0; i < qtyrateArray1.size(); i++) {
            qtyrateArray1.get(i).setAmt("");
            qtyrateArray1.get(i).setQty("");
        }
    }

    /**
     * Resets the shown counters to "0". The underline flag is OR'd in, so other paint flags are
     * kept and repeated calls change nothing further.
     */
    private void calltosetAllzero() {
        directCount.setText("0");
        mrpCount.setText("0");
        ptsCount.setText("0");
        ptrCount.setText("0");
        directCount.setPaintFlags(directCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mrpCount.setPaintFlags(mrpCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        ptsCount.setPaintFlags(ptsCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        ptrCount.setPaintFlags(ptrCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    private void calltoClearDirect() {
        for (int i = 0; i < ChemistarrayList.size(); i++) {
            ChemistarrayList.get(i).setAmt(" ");
        }
    }

    /**
     * Leaving needs confirmation. On Yes, isNotAllowed is reset to "0" so a blocked-date code does
     * not carry over to the next form opened.
     */
    @Override
    public void onBackPressed() {
        new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("You want to leave this form ?")
                .setCancelText("No").setConfirmText("Yes").showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        UtilityManager.isNotAllowed="0";
                        sweetAlertDialog.dismiss();
                        finish();
                    }
                })
                .show();
    }

    /**
     * Uses findViewById, so it must run after the layout is set.
     */
    private void setupView() {
        rlCal = (RelativeLayout) findViewById(R.id.rlCal);
        sp_mrname = (Spinner) findViewById(R.id.sp_mrname);
        sp_mrname.setOnItemSelectedListener(this);
        sp_fromarea = (Spinner) findViewById(R.id.sp_fromarea);

        // Mark that the user touched the area spinner
        sp_fromarea.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mStayFlag = true;
                return false;
            }
        });
        ptsCount = (TextView) findViewById(R.id.ptsCount);
        ptrCount = (TextView) findViewById(R.id.ptrCount);
        mrpCount = (TextView) findViewById(R.id.mrpCount);
        ptssCount = (TextView) findViewById(R.id.ptssCount);
        ckh_edetailing = (CheckBox) findViewById(R.id.ckh_edetailing);
        ch_qty_rate = (RadioButton) findViewById(R.id.ch_qty_rate);
        ch_mrp = (RadioButton) findViewById(R.id.ch_mrp);
        ch_pts = (RadioButton) findViewById(R.id.ch_pts);
        ch_ptr = (RadioButton) findViewById(R.id.ch_ptr);

        ch_ptss = (RadioButton) findViewById(R.id.ch_ptss);
        ch_direct = (RadioButton) findViewById(R.id.ch_direct);
        productWiseLayout = (RelativeLayout) findViewById(R.id.productWiseLayout);
        sp_fromarea.setOnItemSelectedListener(this);
        lumsumamount = (EditText) findViewById(R.id.lumsumamount);
        ch_mrp_pts_ptr = (RadioGroup) findViewById(R.id.ch_mrp_pts_ptr);
        ch_direct_qty_rate = (RadioGroup) findViewById(R.id.ch_direct_qtyRate);
        sp_toarea = (Spinner) findViewById(R.id.sp_toarea);
        sp_toarea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mStayFlag = true;
                return false;
            }
        });
        myRadioGroup13 = (RadioGroup) findViewById(R.id.myRadioGroup13);
        directCount = (TextView) findViewById(R.id.directCount);
        LumpsumWiseLayout = (RelativeLayout) findViewById(R.id.lumpsumwiseL);
        rv_pob = (RelativeLayout) findViewById(R.id.rv_pob);
        sp_toarea.setOnItemSelectedListener(this);
        sp_chemist = (Spinner) findViewById(R.id.sp_chemist);
        sp_chemist.setOnItemSelectedListener(this);
        rb1 = (RadioButton) findViewById(R.id.pdwisee);
        rb2 = (RadioButton) findViewById(R.id.lumpsumm);
        selectall_MR = (CheckBox) findViewById(R.id.selectall_MR);
        ch_et_date = (TextView) findViewById(R.id.ch_et_date);
        btn_submit_chemist = (Button) findViewById(R.id.btn_submit_chemist);
        et_orderno = (EditText) findViewById(R.id.et_orderno);
        et_value = (EditText) findViewById(R.id.et_value);
        btn_adddcr = (Button) findViewById(R.id.btn_adddcr);
        scrollView = (ScrollView) findViewById(R.id.lv_view);
        check_pob = (CheckBox) findViewById(R.id.check_pob);
        lvDoctorStatus = (RecyclerView) findViewById(R.id.ch_list_viewMGR);
        MyLinearLayoutManager llm = new MyLinearLayoutManager(this);
        lvDoctorStatus.setLayoutManager(llm);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(lvDoctorStatus.getContext(), llm.getOrientation());
        lvDoctorStatus.addItemDecoration(dividerItemDecoration);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        lt_credit = (LinearLayout) findViewById(R.id.lt_credit);
        tvTotalAmount = (TextView) findViewById(R.id.tvTotalAmount);
        et_cod_amount = (EditText) findViewById(R.id.et_cod_amount);
        et_credit_days = (EditText) findViewById(R.id.et_credit_days);

        // This finishes at once, without the confirmation dialog of onBackPressed and without
        // resetting UtilityManager.isNotAllowed.
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        image = (ImageView) findViewById(R.id.image1);
        tvtitle = (TextView) findViewById(R.id.tvtitle);
        // Labels take their terms from preferences. If the "Stokist" preference is unset, the
        // title reads " DCR".
        tvtitle.setText(MargApp.getInstance().getPreferences("Stokist", "").concat(" DCR").toString());
        userFullName = (TextView) findViewById(R.id.userFullName);
        userFullName.setText(MargApp.getInstance().getPreferences("UserName", "").toString());
        cmpName = (TextView) findViewById(R.id.cmpName);
        cmpName.setText(MargApp.getInstance().getPreferences("CompanyName", "").toString());
        ((TextView) findViewById(R.id.tv_fromarea)).setText("From " + MargApp.getInstance().getPreferences("Area", ""));
        ((TextView) findViewById(R.id.tvToarea)).setText("To " + MargApp.getInstance().getPreferences("Area", ""));
        ((TextView) findViewById(R.id.tvchemist)).setText(MargApp.getInstance().getPreferences("Stokist", "").concat(" Name"));
        ckh_giftsample = (CheckBox) findViewById(R.id.ckh_giftsample);
        rbProduct = (CheckBox) findViewById(R.id.DistributeProduct);
        rbgiftSample = (CheckBox) findViewById(R.id.sampleGift);
        GSDistributeProductCount = (TextView) findViewById(R.id.GSDistributeProductCount);
        GSDistributeProductCount.setOnClickListener(this);
        GSGiftSampleCount = (TextView) findViewById(R.id.GSGiftSampleCount);
        GSGiftSampleCount.setOnClickListener(this);
        etRemark = (EditText) findViewById(R.id.etRemark);
        ((TextView) findViewById(R.id.tv_mrname)).setText(MargApp.getInstance().getPreferences("MR", "") + " Name");
    }


}
