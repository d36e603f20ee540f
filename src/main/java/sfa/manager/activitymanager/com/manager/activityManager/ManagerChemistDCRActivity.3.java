package sfa.manager.activitymanager.com.manager.activityManager;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Paint;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import java.util.ArrayList;
import java.util.List;
import sfa.manager.activitymanager.com.manager.CalendarManager.UtilityManager;
import sfa.manager.activitymanager.com.manager.adapterManager.ManagerChemistDCRSubmissionViewModeAdapter;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.GiftDistributeProductModel;
import sfa.marg.getset.GiftIssueField;
import sfa.marg.getset.POBProdWiseChemistrModel;
import sfa.marg.getset.POBProductWiseQtyRateModel;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.OnFetchedAddressListener;

/**
 * The manager's chemist DCR form. It fills shared static lists of gift items, samples and products
 * from local tables, and it handles clicks, spinner selections, adapter row clicks and
 * fetched-address callbacks itself.
 */
public class ManagerChemistDCRActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener, ManagerChemistDCRSubmissionViewModeAdapter.IViewHolderClicks, OnFetchedAddressListener {
    private LinearLayout lt_credit;
    /**
     * These static lists outlive any one activity instance. Each model list is paired with a Names
     * list that is filled row by row in the same order, so the pairs must always be cleared and
     * added to together.
     */
    public static ArrayList<POBProdWiseChemistrModel> ChemistarrayList = new ArrayList<>();
    public static ArrayList<POBProductWiseQtyRateModel> qtyrateArray1 = new ArrayList<>();
    public static ArrayList<GiftIssueField> GiftIssueArray = new ArrayList<>();
    public static ArrayList<GiftDistributeProductModel> arrayListrbprod = new ArrayList<>();
    public static ArrayList<String> ChemistarrayListNames = new ArrayList<>();
    public static ArrayList<String> qtyrateArray1Names = new ArrayList<>();
    public static ArrayList<String> arrayListrbprodNames = new ArrayList<>();
    public static ArrayList<String> GiftIssueArrayNames = new ArrayList<>();
    boolean mStayFlag, mEditSelected;
    RecyclerView lvDoctorStatus;
    LinearLayout ll_back;
    RelativeLayout rlCal, LumpsumWiseLayout, rv_pob, productWiseLayout;
    CheckBox check_pob;
    ScrollView scrollView;
    EditText et_orderno, lumsumamount, et_value, etRemark;
    private EditText et_cod_amount, et_credit_days;
    private TextView tvTotalAmount;
    Spinner sp_mrname, sp_fromarea, sp_toarea, sp_chemist;
    ImageView image;
    String strCalDate = "", dd = "";
    TextView tvtitle, userFullName, cmpName, ptsCount, mrpCount, ptrCount, ptssCount, directCount, GSDistributeProductCount, GSGiftSampleCount;
    RadioGroup myRadioGroup13, ch_direct_qty_rate, ch_mrp_pts_ptr;
    RadioButton rb1, rb2, ch_mrp, ch_pts, ch_ptr, ch_ptss, ch_direct, ch_qty_rate;
    private CheckBox selectall_MR;
    CheckBox ckh_edetailing;
    TextView ch_et_date;
    Button btn_submit_chemist, btn_adddcr;
    private boolean flag = false;
    private CheckBox ckh_giftsample, rbProduct, rbgiftSample;
    String managerID;
    /**
     * "0" is the reset value that refreshPOB restores.
     */
    String POBEntryDetails = "0";

    /**
     * Returns the POB section to its unchecked, hidden state. Quantity/rate values are blanked,
     * but the product rows themselves stay in the list.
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

    @Override
    protected void onStart() {
        super.onStart();
        // Lists are rebuilt only outside edit mode, and then only on the first load (flag false)
        // or when the calendar date differs from dd. Rebuilding clears every static list, so
        // amounts and quantities typed into the rows would be lost. When this guard fails, onStart
        // keeps the rows as they are.
        if (!mEditSelected) {
            if ((!flag) || (!dd.equalsIgnoreCase(strCalDate))) {
                // Nothing is loaded while the date still reads the placeholder "dd/mm/yyyy".
                if (!strCalDate.equalsIgnoreCase("dd/mm/yyyy")) {
                    try {

                        // Each table load has its own try block, so a failure in one table leaves
                        // the other two loaded. A failure part way through a loop leaves that list
                        // holding only the rows read before it.
                        GiftIssueArray.clear();
                        GiftIssueArrayNames.clear();
                        GiftIssueField giftIssueField;
                        // Rows are ordered by name, ignoring case, so list positions follow that
                        // order rather than the table's insertion order.
                        Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT ProductID,ProductName,Balance FROM tbl_managergiftissue ORDER BY ProductName COLLATE NOCASE ASC");
                        if (cursor.moveToFirst()) {
                            do {
                                giftIssueField = new GiftIssueField();
                                giftIssueField.setProductID(cursor.getString(0));
                                giftIssueField.setProductName(cursor.getString(1));
                                giftIssueField.setBalance(cursor.getString(2));

                                GiftIssueArray.add(giftIssueField);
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
                        GiftDistributeProductModel giftDistributeProductModel1;
                        Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT ProductRangeID,ProductRangeName,Balance FROM tbl_managersampleissue ORDER BY ProductRangeName COLLATE NOCASE ASC");

                        if (cursor.moveToFirst()) {
                            do {
                                giftDistributeProductModel1 = new GiftDistributeProductModel();
                                giftDistributeProductModel1.setProd_id(cursor.getString(0));
                                giftDistributeProductModel1.setName(cursor.getString(1));
                                giftDistributeProductModel1.setBalance(cursor.getString(2));

                                arrayListrbprod.add(giftDistributeProductModel1);
                                arrayListrbprodNames.add(cursor.getString(1));
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        ChemistarrayList.clear();
                        ChemistarrayListNames.clear();
                        qtyrateArray1.clear();
                        qtyrateArray1Names.clear();
                        POBProdWiseChemistrModel pobProdWiseChemistrModel;
                        POBProductWiseQtyRateModel pobProductWiseQtyRateModel;
                        // Every product row creates two separate objects with the same id and
                        // name: one for the direct amount list and one for the quantity/rate list.
                        // Both lists and their Names lists are filled in the same loop, so index i
                        // refers to the same product in all four.
                        Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT Productrangeid,productrangename FROM tbl_managerproduct ORDER BY productrangename COLLATE NOCASE ASC");
                        if (cursor.moveToFirst()) {
                            do {
                                pobProductWiseQtyRateModel = new POBProductWiseQtyRateModel();
                                pobProdWiseChemistrModel = new POBProdWiseChemistrModel();
                                pobProdWiseChemistrModel.setProd_id(cursor.getString(0));
                                pobProdWiseChemistrModel.setName(cursor.getString(1));
                                // A single space is the blank value for direct amounts, here and
                                // in calltoClearDirect. The quantity/rate rows are blanked with ""
                                // instead, so checks for an empty amount must allow for both
                                // forms.
                                pobProdWiseChemistrModel.setAmt(" ");

                                pobProductWiseQtyRateModel.setProd_id(cursor.getString(0));
                                pobProductWiseQtyRateModel.setName(cursor.getString(1));

                                ChemistarrayList.add(pobProdWiseChemistrModel);
                                ChemistarrayListNames.add(cursor.getString(1));
                                qtyrateArray1.add(pobProductWiseQtyRateModel);
                                qtyrateArray1Names.add(cursor.getString(1));
                            } while (cursor.moveToNext());
                        }
                        cursor.close();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // This runs on every onStart, including when the lists were kept.
        ckh_edetailing.setChecked(false);

    }

    /**
     * Blanks the amount and quantity of every row but keeps the ids and names, so the list can be
     * reused without reloading it.
     */
    private void calltoclearQtyRate() {
        for (int i = 0; i < qtyrateArray1.size(); i++) {
            qtyrateArray1.get(i).setAmt("");
            qtyrateArray1.get(i).setQty("");
        }
    }

    /**
     * Resets all five counters to "0" and keeps them underlined.
     */
    private void calltosetAllzero() {
        directCount.setText("0");
        mrpCount.setText("0");
        ptsCount.setText("0");
        ptrCount.setText("0");
        ptssCount.setText("0");
        // OR-ing adds the underline without dropping other paint flags, so calling this again
        // changes nothing.
        directCount.setPaintFlags(directCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mrpCount.setPaintFlags(mrpCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        ptsCount.setPaintFlags(ptsCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        ptrCount.setPaintFlags(ptrCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        ptssCount.setPaintFlags(ptssCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Blanks every direct amount with a single space to match how onStart fills the list.
     */
    private void calltoClearDirect() {
        for (int i = 0; i < ChemistarrayList.size(); i++) {
            ChemistarrayList.get(i).setAmt(" ");
        }

    }

    @Override
    public void onBackPressed() {
        // Back does not leave at once: the form closes only when the user confirms, and "No" just
        // dismisses the dialog.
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
                        // This shared flag is set back to "0" only when the user leaves through
                        // this Yes button. The back arrow in setupView calls finish() directly.
                        UtilityManager.isNotAllowed = "0";
                        sDialog.dismiss();
                        finish();
                    }
                })
                .show();
    }

    /**
     * Looks up the saved from-area ID for this manager and form and selects the matching name in
     * sp_fromarea. If several rows match, the last one read wins. The name match ignores case.
     * categories1 must be in the same order as the spinner's adapter. When no saved row exists,
     * the spinner is left untouched.
     */
    private void calltosetDefaultFromArea(List<String> categories1) {
        String fromAreaID = "";
        String fromArea = "";
        Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT fromAreaID FROM tbl_DcrInformation WHERE userID='" + managerID + "' AND type='Manager' AND formType='ManagerChemistDCR'");

        if (cursor.moveToFirst()) {
            do {
                try {
                    fromAreaID = cursor.getString(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());

            Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("SELECT  AreaName FROM tbl_areaalist WHERE AreaID='" + fromAreaID + "'");

            if (cursor1.moveToFirst()) {
                do {
                    fromArea = cursor1.getString(0);
                } while (cursor1.moveToNext());
            }
            cursor.close();

            int index = 0;
            for (int i = 0; i < categories1.size(); i++) {
                if (categories1.get(i).equalsIgnoreCase(fromArea)) {
                    index = i;
                    break;
                }
            }

            // If no category matches the name, index stays 0 and the first entry is selected.
            sp_fromarea.setSelection(index);
        }

    }

    /**
     * Looks up the saved to-area in the same way as calltosetDefaultFromArea, but returns the
     * index for the caller to apply instead of selecting it here. It returns 0 when no row is
     * saved, when no category name matches, or when a query throws.
     */
    private int calltosetDefaultToArea(List<String> categories1) {
        String fromAreaID = "";
        String fromArea = "";
        Cursor cursor = null;
        Cursor cursor1 = null;
        int index = 0;

        try {
            // The outer finally closes this cursor on every path, including when a query throws.
            cursor = MargApp.getInstance().getDataBase().getAll("SELECT toAreaID FROM tbl_DcrInformation WHERE userID='" + managerID + "' AND type='Manager' AND formType='ManagerChemistDCR'");
            if (cursor.moveToFirst()) {
                do {
                    try {
                        fromAreaID = cursor.getString(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());

                try {
                    cursor1 = MargApp.getInstance().getDataBase().getAll("SELECT  AreaName FROM tbl_areaalist WHERE AreaID='" + fromAreaID + "'");

                    if (cursor1.moveToFirst()) {
                        do {
                            fromArea = cursor1.getString(0);
                        } while (cursor1.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor1 != null) {
                        cursor1.close();
                    }
                }

                for (int i = 0; i < categories1.size(); i++) {
                    if (categories1.get(i).equalsIgnoreCase(fromArea)) {
                        index = i;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return index;
    }

    /**
     * Binds every view field and listener. It must run before onStart or refreshPOB, which use
     * these fields without null checks.
     */
    private void setupView() {
        rlCal = (RelativeLayout) findViewById(R.id.rlCal);

        sp_mrname = (Spinner) findViewById(R.id.sp_mrname);
        sp_mrname.setOnItemSelectedListener(this);

        //Touching an area spinner marks the selection as user-made
        sp_fromarea = (Spinner) findViewById(R.id.sp_fromarea);
        // Returning false lets the spinner still handle the touch and open its dropdown.
        sp_fromarea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mStayFlag = true;
                return false;
            }
        });
        ptsCount = (TextView) findViewById(R.id.ptsCount);
        ptrCount = (TextView) findViewById(R.id.ptrCount);
        ptssCount = (TextView) findViewById(R.id.ptssCount);
        mrpCount = (TextView) findViewById(R.id.mrpCount);
        ch_qty_rate = (RadioButton) findViewById(R.id.ch_qty_rate);
        ch_mrp = (RadioButton) findViewById(R.id.ch_mrp);
        ch_pts = (RadioButton) findViewById(R.id.ch_pts);
        ch_ptr = (RadioButton) findViewById(R.id.ch_ptr);
        ch_ptss = (RadioButton) findViewById(R.id.ch_ptss);
        ckh_edetailing = (CheckBox) findViewById(R.id.ckh_edetailing);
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
        // The cast to LinearLayoutManager below depends on this manager being one.
        RecyclerView.LayoutManager layoutManager = new MyLinearLayoutManager(ManagerChemistDCRActivity.this);
        lvDoctorStatus.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(lvDoctorStatus.getContext(), ((LinearLayoutManager) layoutManager).getOrientation());
        lvDoctorStatus.addItemDecoration(dividerItemDecoration);

        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        lt_credit = (LinearLayout) findViewById(R.id.lt_credit);
        tvTotalAmount = (TextView) findViewById(R.id.tvTotalAmount);
        et_cod_amount = (EditText) findViewById(R.id.et_cod_amount);
        et_credit_days = (EditText) findViewById(R.id.et_credit_days);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        image = (ImageView) findViewById(R.id.image1);
        tvtitle = (TextView) findViewById(R.id.tvtitle);
        // The words shown for chemist, area and MR come from stored preferences, so these labels
        // follow whatever is saved there.
        tvtitle.setText(MargApp.getInstance().getPreferences("Chemist", "").concat(" DCR").toString());

        userFullName = (TextView) findViewById(R.id.userFullName);
        userFullName.setText(MargApp.getInstance().getPreferences("UserName", ""));
        cmpName = (TextView) findViewById(R.id.cmpName);

        cmpName.setText(MargApp.getInstance().getPreferences("CompanyName", ""));


        TextView tv = (TextView) findViewById(R.id.tv_fromarea);
        tv.setText("From " + MargApp.getInstance().getPreferences("Area", ""));

        tv = (TextView) findViewById(R.id.tvToarea);
        tv.setText("To " + MargApp.getInstance().getPreferences("Area", ""));

        tv = (TextView) findViewById(R.id.tvchemist);
        tv.setText(MargApp.getInstance().getPreferences("Chemist", "").concat(" Name"));

        ckh_giftsample = (CheckBox) findViewById(R.id.ckh_giftsample);

        rbProduct = (CheckBox) findViewById(R.id.DistributeProduct);

        rbgiftSample = (CheckBox) findViewById(R.id.sampleGift);

        GSDistributeProductCount = (TextView) findViewById(R.id.GSDistributeProductCount);
        GSDistributeProductCount.setOnClickListener(this);

        GSGiftSampleCount = (TextView) findViewById(R.id.GSGiftSampleCount);
        GSGiftSampleCount.setOnClickListener(this);

        etRemark = (EditText) findViewById(R.id.etRemark);

        tv = (TextView) findViewById(R.id.tv_mrname);
        tv.setText(MargApp.getInstance().getPreferences("MR", "") + " Name");


    }

}
