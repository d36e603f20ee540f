package sfa.manager.activitymanager.com.manager.activityManager;

import android.app.Activity;
import android.database.Cursor;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import java.util.ArrayList;
import java.util.List;
import sfa.manager.activitymanager.com.manager.adapterManager.DropDownListAdapterForManager2;
import sfa.marg.Adapters.SubmitManagerDoctorDCR;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.database.DataBase;
import sfa.marg.getset.DoctorField;
import sfa.marg.getset.GiftDistributeProductModel;
import sfa.marg.getset.GiftIssueField;
import sfa.marg.getset.POBProdWiseChemistrModel;
import sfa.marg.getset.POBProductWiseQtyRateModel;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.OnFetchedAddressListener;
import sfa.marg.utility.UtilClassForValidations;

public class ManagerDoctorDCRActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener, SubmitManagerDoctorDCR.IViewHolderClicks, OnFetchedAddressListener {

    SubmitManagerDoctorDCR adapter;
    RelativeLayout ActiveDeactiveLayout, rlJointWork, rlCal;
    Spinner sp_fromarea, sp_toAreaa, sp_selectdoctor, sp_jointVisit;
    RadioGroup rbIndivisualJoint, rgdivert, rbActiveDeactive;
    RadioButton rbJoint, rbIndivisual, rbDeactive, rbActive, rgadditional, rbdiv;
    DataBase db;
    Button btn_adddcr, btn_viewdcr, btn_submit_Doctor;
    RecyclerView lvDoctorStatus;
    EditText et_divertReason, etRemark;
    LinearLayout ll_back;
    ScrollView scrollView;
    ImageView cross_icon, imageDoctorDCRM;
    private TextView tvTotalAmount;
    TextView GSGiftSampleCount, GSDistributeProductCount, tvtitle, userFullName, cmpName;
    private CheckBox ckh_giftsample, selectall_MR;
    private CheckBox rbgiftSample, rbProduct;
    /**
     * These lists are static and shared with other screens. Each Names list is filled in step with
     * its model list, so the same index refers to the same row in both.
     */
    public static ArrayList<GiftIssueField> GiftIssueArray = new ArrayList<>();
    public static ArrayList<String> GiftIssueArrayNames = new ArrayList<>();

    public static ArrayList<GiftDistributeProductModel> arrayListrbprod = new ArrayList<>();
    public static ArrayList<String> arrayListrbprodNames = new ArrayList<>();

    public static ArrayList<POBProductWiseQtyRateModel> qtyrateArray1 = new ArrayList<>();
    public static ArrayList<POBProdWiseChemistrModel> ChemistarrayList = new ArrayList<>();
    public static ArrayList<String> ChemistarrayListNames = new ArrayList<>();
    public static ArrayList<String> qtyrateArray1Names = new ArrayList<>();
    private LinearLayout lt_credit;
    String dd = "", strCalDate = "";
    private EditText et_cod_amount, et_credit_days;
    String jointID = "";
    ArrayList<DoctorField> doctorArray = new ArrayList<>();
    List<String> dataJoint = new ArrayList<>();
    TextView tvDate;
    boolean mStayFlag, fromProductSample;
    String joint_id = "", joint_status = "";
    CheckBox ckh_edetailing;
    private boolean defaultCalendar = false;
    String IndJointValue;


    @Override
    protected void onStart() {
        super.onStart();

        // When returning from the product/sample screen, the shared lists and the saved date are
        // left as they are, so entries made there survive the restart.
        if (!fromProductSample) {
            if (!defaultCalendar) {
                String getPreviousDate = MargApp.getInstance().getPreferences("currentServerDate", "");
                try {
                    // If either saved selection is non-empty, both are copied over together, even
                    // if the other one is empty.
                    if (!MargApp.getInstance().getPreferences("SelectedCalDateDoctor", "").equals("")
                            || !MargApp.getInstance().getPreferences("SelectedAreaIdDoctor", "").equals("")) {
                        MargApp.getInstance().savePreferences("CalDate", MargApp.getInstance().getPreferences("SelectedCalDateDoctor", ""));
                        MargApp.getInstance().savePreferences("areaID", MargApp.getInstance().getPreferences("SelectedAreaIdDoctor", ""));
                    } else {
                        MargApp.getInstance().savePreferences("CalDate", getPreviousDate);
                        MargApp.getInstance().savePreferences("areaID", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Areas load here only when the effective date is the server date. That happens
                // when nothing was saved, or when the saved date equals the server date.
                if (MargApp.getInstance().getPreferences("CalDate", "").equals(getPreviousDate)) {
                    CalltoLoadAreaIds(getPreviousDate);
                }

                try {
                    // Both lists are cleared first, so each reload replaces the old contents and
                    // does not append to them.
                    GiftIssueArray.clear();
                    GiftIssueArrayNames.clear();
                    // COLLATE NOCASE sorts names without regard to case, so "abc" and "Abc" sit
                    // together.
                    String query = "SELECT ProductID,ProductName,Balance FROM tbl_managergiftissue ORDER BY ProductName COLLATE NOCASE ASC";
                    Cursor cursor = MargApp.getInstance().getDataBase().getAll(query);
                    if (cursor.moveToFirst()) {
                        do {
                            GiftIssueField obj = new GiftIssueField();
                            obj.setProductID(cursor.getString(0));
                            obj.setProductName(cursor.getString(1));
                            obj.setBalance(cursor.getString(2));
                            GiftIssueArray.add(obj);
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
                    String query = "SELECT ProductRangeID,ProductRangeName,Balance FROM tbl_managersampleissue ORDER BY ProductRangeName COLLATE NOCASE ASC";
                    Cursor cursor = MargApp.getInstance().getDataBase().getAll(query);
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
                    ChemistarrayList.clear();
                    ChemistarrayListNames.clear();
                    qtyrateArray1.clear();
                    qtyrateArray1Names.clear();
                    String pob_query = "SELECT Productrangeid,productrangename FROM tbl_managerproduct ORDER BY productrangename COLLATE NOCASE ASC";
                    Cursor cursor1 = MargApp.getInstance().getDataBase().getAll(pob_query);
                    if (cursor1.moveToFirst()) {
                        do {
                            // One product row feeds all four lists in the same order, so index i
                            // names the same product in each.
                            POBProductWiseQtyRateModel obj1 = new POBProductWiseQtyRateModel();
                            POBProdWiseChemistrModel obj = new POBProdWiseChemistrModel();
                            obj.setProd_id(cursor1.getString(0));
                            obj.setName(cursor1.getString(1));
                            obj.setAmt(" ");
                            obj1.setProd_id(cursor1.getString(0));
                            obj1.setName(cursor1.getString(1));
                            ChemistarrayList.add(obj);
                            ChemistarrayListNames.add(cursor1.getString(1));
                            qtyrateArray1.add(obj1);
                            qtyrateArray1Names.add(cursor1.getString(1));
                        } while (cursor1.moveToNext());
                    }
                    cursor1.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The flag is reset so that only one onStart is skipped. The next start reloads everything
        // unless the flag is set again.
        fromProductSample = false;
        dd = strCalDate;
        // e-detailing starts unchecked on every start, including a return from the product/sample
        // screen.
        ckh_edetailing.setChecked(false);
    }

    /**
     * Rebuilds the joint-visit name list from doctorArray, with "Select" always at index 0.
     */
    private void calltoLoadJointMRName() {
        dataJoint.clear();
        dataJoint.add(0, "Select");
        try {
            if (doctorArray != null) {
                String value = "";
                if (doctorArray.size() > 0) {
                    for (int intCnt = 0; intCnt < doctorArray.size(); intCnt++) {
                        // Only a change of MrId from the previous row starts a new lookup, so
                        // names are de-duplicated only when rows for the same MrId sit next to
                        // each other. A repeat further down the list adds the name again. The
                        // comparison ignores case.
                        if (!value.equalsIgnoreCase(doctorArray.get(intCnt).getMrId())) {
                            value = doctorArray.get(intCnt).getMrId();
                            String name = "";
                            // Single quotes are doubled so the id stays inside the SQL string
                            // literal, for example a'b becomes a''b.
                            String InsertQuery = "SELECT Name FROM tbl_hirarchy where UserID ='" + doctorArray.get(intCnt).getMrId().replace("'", "''") + "'";
                            Cursor cursor = MargApp.getInstance().getDataBase().getAll(InsertQuery);
                            if (cursor.moveToFirst()) {
                                name = cursor.getString(0);
                            }
                            cursor.close();
                            // A missing hierarchy row leaves name empty, so it is dropped.
                            // One-character names are dropped too.
                            if (name.length() > 1) {
                                dataJoint.add(name);
                            }

                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as calltoLoadJointMRName, but only for doctors in area value. It then binds the list to
     * the spinner, reselects joint_id, and locks the individual/joint choice.
     */
    private void calltoLoadJointMRNameEdit(String value) {
        dataJoint.clear();
        dataJoint.add(0, "Select");
        try {
            if (doctorArray.size() > 0) {
                String value1 = "";
                for (int intCnt = 0; intCnt < doctorArray.size(); intCnt++) {
                    // value1 moves on only for rows in the requested area, so two rows of that
                    // area with the same MrId count as adjacent even when rows of other areas lie
                    // between them.
                    if (!value1.equalsIgnoreCase(doctorArray.get(intCnt).getMrId()) && value.equalsIgnoreCase(doctorArray.get(intCnt).getAreaID())) {
                        value1 = doctorArray.get(intCnt).getMrId();
                        String name = "";
                        String InsertQuery = "SELECT Name FROM tbl_hirarchy where UserID ='" + doctorArray.get(intCnt).getMrId().replace("'", "''") + "'";
                        Cursor cursor = MargApp.getInstance().getDataBase().getAll(InsertQuery);
                        if (cursor.moveToFirst()) {
                            name = cursor.getString(0);
                        }
                        cursor.close();
                        if (name.length() > 1) {
                            dataJoint.add(name);
                        }

                    }
                }
            }
            // dataJoint always holds at least "Select" at this point, so the adapter is always set
            // and both radio buttons are always disabled.
            if (dataJoint.size() > 0) {
                ArrayAdapter<String> paymentModeAdapter = new ArrayAdapter<String>(ManagerDoctorDCRActivity.this, android.R.layout.simple_spinner_dropdown_item, dataJoint);
                sp_jointVisit.setAdapter(paymentModeAdapter);
                calltoseJointClickMR(joint_id);
                rbIndivisual.setEnabled(false);
                rbJoint.setEnabled(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds every view and wires its listener. Run it before onStart, which uses ckh_edetailing.
     */
    private void setupView() {
        selectall_MR = (CheckBox) findViewById(R.id.selectall_MR);

        rlCal = (RelativeLayout) findViewById(R.id.rlCal);
        rlCal.setOnClickListener(this);
        rlJointWork = (RelativeLayout) findViewById(R.id.rlJointWork);
        ActiveDeactiveLayout = (RelativeLayout) findViewById(R.id.ActiveDeactiveLayout);
        tvDate = (TextView) findViewById(R.id.tvDate);

        sp_fromarea = (Spinner) findViewById(R.id.sp_fromarea);
        // Returning false lets the spinner handle the touch as usual. mStayFlag is set only here,
        // by a real touch, so it marks a selection the user started.
        sp_fromarea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mStayFlag = true;
                return false;
            }
        });
        sp_fromarea.setOnItemSelectedListener(this);
        sp_toAreaa = (Spinner) findViewById(R.id.sp_toAreaa);
        sp_toAreaa.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mStayFlag = true;
                return false;
            }
        });
        sp_toAreaa.setOnItemSelectedListener(this);
        sp_selectdoctor = (Spinner) findViewById(R.id.sp_selectdoctor);
        sp_selectdoctor.setOnItemSelectedListener(this);

        rgdivert = (RadioGroup) findViewById(R.id.rgdivert);
        rbIndivisualJoint = (RadioGroup) findViewById(R.id.rbIndivisualJoint);
        sp_jointVisit = (Spinner) findViewById(R.id.sp_jointVisit);
        sp_jointVisit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The spinner holds only display names, so the id is looked up again by name.
                    // The "Select" entry also runs this query.
                    String selectQuery = "SELECT UserID FROM tbl_hirarchy where Name ='" + sp_jointVisit.getSelectedItem().toString().replace("'", "''") + "'";
                    jointID = UtilClassForValidations.getId(db, selectQuery);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // joint_status is copied on every selection, including "Select".
                IndJointValue = joint_status;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        rbJoint = (RadioButton) findViewById(R.id.rbJoint);
        rbIndivisual = (RadioButton) findViewById(R.id.rbIndivisual);
        rbDeactive = (RadioButton) findViewById(R.id.rbDeactive);
        rbActive = (RadioButton) findViewById(R.id.rbActive);
        cross_icon = (ImageView) findViewById(R.id.cross_icon);
        cross_icon.setOnClickListener(this);

        rgadditional = (RadioButton) findViewById(R.id.rgadditional);
        rbdiv = (RadioButton) findViewById(R.id.rbdiv);
        etRemark = (EditText) findViewById(R.id.etRemark);
        rbActiveDeactive = (RadioGroup) findViewById(R.id.rbActiveDeactive);

        btn_submit_Doctor = (Button) findViewById(R.id.btn_submit_Doctor);
        btn_submit_Doctor.setOnClickListener(this);

        imageDoctorDCRM = (ImageView) findViewById(R.id.imageDoctorDCRM);
        scrollView = (ScrollView) findViewById(R.id.lv_view);
        lvDoctorStatus = (RecyclerView) findViewById(R.id.list_view);
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(ManagerDoctorDCRActivity.this);
        lvDoctorStatus.setLayoutManager(layoutManager);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(lvDoctorStatus.getContext(), layoutManager.getOrientation());
        lvDoctorStatus.addItemDecoration(mDividerItemDecoration);
        btn_adddcr = (Button) findViewById(R.id.btn_adddcr);
        btn_viewdcr = (Button) findViewById(R.id.btn_viewdcr);
        et_divertReason = (EditText) findViewById(R.id.et_divertReason);

        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        lt_credit = (LinearLayout) findViewById(R.id.lt_credit);
        tvTotalAmount = (TextView) findViewById(R.id.tvTotalAmount);
        et_cod_amount = (EditText) findViewById(R.id.et_cod_amount);
        et_cod_amount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(et_cod_amount);
            }
        });
        et_credit_days = (EditText) findViewById(R.id.et_credit_days);
        et_credit_days.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(et_credit_days);
            }
        });
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved area positions and the shared selection count are cleared before
                // finishing, so the next visit starts without the old selections.
                MargApp.getInstance().savePreferences("fromAreaPosition", "");
                MargApp.getInstance().savePreferences("toAreaPosition", "");
                DropDownListAdapterForManager2.selectedCount2 = 0;
                finish();
            }
        });

        tvtitle = (TextView) findViewById(R.id.tvtitle);
        // The entity labels come from preferences, so titles and captions follow the configured
        // wording.
        tvtitle.setText((MargApp.getInstance().getPreferences("Doctor", "")).concat(" DCR"));

        userFullName = (TextView) findViewById(R.id.userFullName);
        userFullName.setText(MargApp.getInstance().getPreferences("UserName", ""));
        cmpName = (TextView) findViewById(R.id.cmpName);
        cmpName.setText(MargApp.getInstance().getPreferences("CompanyName", ""));


        TextView tvFrom = (TextView) findViewById(R.id.tvFrom);
        tvFrom.setText("From " + MargApp.getInstance().getPreferences("Area", ""));
        TextView tvTo = (TextView) findViewById(R.id.tvTo);
        tvTo.setText("To " + MargApp.getInstance().getPreferences("Area", ""));
        TextView tvDoctor = (TextView) findViewById(R.id.tvDoctor);
        tvDoctor.setText("Select " + MargApp.getInstance().getPreferences("Doctor", ""));

        ckh_giftsample = (CheckBox) findViewById(R.id.ckh_giftsample);
        rbProduct = (CheckBox) findViewById(R.id.DistributeProduct);
        rbgiftSample = (CheckBox) findViewById(R.id.sampleGift);
        GSDistributeProductCount = (TextView) findViewById(R.id.GSDistributeProductCount);
        GSDistributeProductCount.setOnClickListener(this);
        GSGiftSampleCount = (TextView) findViewById(R.id.GSGiftSampleCount);
        GSGiftSampleCount.setOnClickListener(this);

        TextView tvFromm = (TextView) findViewById(R.id.tvFromm);
        tvFromm.setText("Select " + MargApp.getInstance().getPreferences("MR", ""));
    }


}
