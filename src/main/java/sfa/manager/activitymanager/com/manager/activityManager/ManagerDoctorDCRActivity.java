package sfa.manager.activitymanager.com.manager.activityManager;

import android.app.Activity;
import android.app.Dialog;
import android.location.LocationManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import sfa.manager.activitymanager.com.manager.model.ManagerDoctorDCRSubmitModel;
import sfa.marg.Adapters.SubmitManagerDoctorDCR;
import sfa.marg.com.margnewsfa.AppLocationService;
import sfa.marg.database.DataBase;
import sfa.marg.getset.DoctorField;
import sfa.marg.getset.GiftDistributeProductModel;
import sfa.marg.getset.GiftIssueField;
import sfa.marg.getset.POBDetailsModel;
import sfa.marg.getset.POBProdWiseChemistrModel;
import sfa.marg.getset.POBProductWiseQtyRateModel;
import sfa.marg.utility.OnFetchedAddressListener;

/**
 * This activity is its own click listener, spinner item-selected listener, row-click callback for
 * the SubmitManagerDoctorDCR adapter and receiver of fetched addresses, so any of those callbacks
 * can read and change the fields below.
 */
public class ManagerDoctorDCRActivity extends Activity
        implements View.OnClickListener, AdapterView.OnItemSelectedListener,
        SubmitManagerDoctorDCR.IViewHolderClicks, OnFetchedAddressListener {


    ImageView cross_icon, imageDoctorDCRM;
    TextView userFullName, tvtitle, cmpName;

    private CheckBox ckh_giftsample;
    RadioGroup rbActiveDeactive, rbIndivisualJoint, rgdivert, ch_mrp_pts_ptr, ch_direct_qty_rate;
    EditText lumsumamount, etRemark, et_divertReason, et_reminder_reason;

    Spinner sp_mr, sp_jointVisit, sp_selecttype, sp_fromarea, sp_toAreaa, sp_selectdoctor;

    Button btn_adddcr, btn_viewdcr, btn_submit_Doctor;
    DataBase db;
    RecyclerView lvDoctorStatus;
    SubmitManagerDoctorDCR adapter;
    TextView tvDate, directCount;
    RelativeLayout rlCal, rltype, rlJointWork, ActiveDeactiveLayout, rv_pob,LumpsumWiseLayout,productWiseLayout;
    RadioButton rbActive, rbDeactive, rb1, rb2, rbIndivisual, rbJoint, rgadditional;
    RadioButton ch_mrp, ch_ptr, ch_ptss, ch_pts, rbdiv,ch_qty_rate,ch_direct;
    CheckBox ckh_reminder, check_pob,ckh_edetailing;
    private CheckBox selectall_MR;

    private CheckBox rbProduct;
    private CheckBox rbgiftSample;

    String fromWhere, mSelectedDoctorId, IndJointValue;

    AppLocationService appLocationService;
    Dialog non_stay_dialog, stay_dialog;
    LinearLayout ll_back;
    private LocationManager locationManager;
    boolean fromProductSample, mStayFlag, isDcrFilled, mEditSelected;
    double mLatitude, mLongitude;

    TextView mrpCount, ptsCount, ptrCount, ptssCount, GSDistributeProductCount, GSGiftSampleCount;
    int mrp_count;
    Dialog reasonDialog;
    SweetAlertDialog mSweetAlertDialog;

    ScrollView scrollView;
    RadioGroup myRadioGroup13;

    String mrID, companyId;
    /**
     * Every collection field is created along with the object, so each one starts empty and never
     * null, and code can add to it without a null check.
     */
    ArrayList<String> alreadySubmittedArray = new ArrayList<>();

    String dd = "";

    /**
     * String state starts as empty text rather than null, so calling methods on these fields does
     * not throw NullPointerException before they are first assigned.
     */
    String strCalDate = "", areaID = "", toAreaId = "", fromAreaId = "", jointID = "",
            vStatus = "0", vDivertReason = "", cmpID = "", managerID = "",
            rbtnPOB = "";
    List<String> sls = new ArrayList<String>();
    List<String> areaIds = new ArrayList<String>();
    ArrayList<DoctorField> doctorArray = new ArrayList<>();
    List<String> dataJoint = new ArrayList<String>();

    String Adddress = "";

    ArrayList<String> doctorIDArray = new ArrayList<>();
    ArrayList<String> selectedAreaDoctorIdArray = new ArrayList<>();
    ArrayList<String> selectedAreaDoctorNameArray = new ArrayList<>();
    ArrayList<String> workWithArray = new ArrayList<>();
    ArrayList<ManagerDoctorDCRSubmitModel> submitArray = new ArrayList<>();

    private TextView tvTotalAmount;
    /**
     * count and dpcount are set to zero explicitly. totalProductAmount and totalQuantityAmount
     * also start at zero through the language default for numeric fields.
     */
    int totalProductAmount, count = 0, dpcount = 0;
    double totalQuantityAmount;
    String GiftIssueSample = "0";

    List<String> prod = new ArrayList<String>();

    ArrayList<String> _giftProdIdArray = new ArrayList<>();
    ArrayList<String> _giftProdQtyArray = new ArrayList<>();
    ArrayList<String> _distributeProdIdArray = new ArrayList<>();
    ArrayList<String> _distributeProdQtyArray = new ArrayList<>();
    int isGiftIssuedChecked = 0;
    ArrayList<String> selectedTPAreas = new ArrayList<>();
    ArrayList<String> label_ids = new ArrayList<>();
    HashMap<String, String> hashMap = new HashMap<>();
    ArrayList<Data> dataArrayList = new ArrayList<>();
    String mSelectedDoctor = "", mDoctorLatitude = "", mDoctorLongitude = "", mGeofencing = "",
            mGeofencingDistance = "", mDoctorAddress = "";
    boolean mFlag = false;
    String mDcrValidDays = "";
    String mReminderStatus = "0";
    String gpsTracking = "", radQtnRate = "", POBEntryDetails = "0", joint_id = "";

    ArrayList<String> ProdWise_product_ids = new ArrayList<>();
    ArrayList<String> ProductWise_product_qty = new ArrayList<>();
    ArrayList<String> ProductWise_product_amt = new ArrayList<>();
    ArrayList<String> QtyRateTyeIdArray = new ArrayList<>();
    ArrayList<String> QtyRateTyeQtyArray = new ArrayList<>();
    ArrayList<String> QtyRateTyeAmtArray = new ArrayList<>();
    ArrayList<String> LumpsumWise_product_ids = new ArrayList<>();


    String rbtnProduct = "";
    String mDivertChecked = "0", mEditSelectedDate = "", mLocalId = "";
    String chemist_stcokistId = "";
    String mSelectedMRId = "";
    ArrayList<String> allMrIds = new ArrayList<String>();
    List<String> allDoctors = new ArrayList<String>();

    String joint_status = "", isDivertChecked = "", selectedMRId = "";
    String mAreaDistance = "", mFareCode = "", mDA = "", mStayAreaToId = "", getGPSid = "";


    /**
     * Pairs a display label with its id. As a non-static inner class, each instance holds a
     * reference to the enclosing activity.
     */
    private class Data {
        private String lebel;
        private String lebel_id;

        public Data(String lebel, String lebel_id) {
            this.lebel = lebel;
            this.lebel_id = lebel_id;
        }

        public String getLebel() {
            return lebel;
        }

        public void setLebel(String lebel) {
            this.lebel = lebel;
        }

        public String getLebel_id() {
            return lebel_id;
        }

        public void setLebel_id(String lebel_id) {
            this.lebel_id = lebel_id;
        }
    }

    /**
     * These static arrays belong to the class, not to one screen. Every instance shares them, and
     * they keep their contents after the activity is destroyed or recreated, until the process
     * ends or code overwrites them.
     */
    public static boolean[] checkSelected;
    public static boolean[] checkSelected1;
    public static boolean[] checkSelected2;

    /**
     * Like the arrays above, these static lists are created once per class load and shared across
     * instances. Entries added here stay until they are removed.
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
    private EditText et_cod_amount, et_credit_days;

    private ArrayList<POBDetailsModel> pobDetailsArray = new ArrayList<>();
    private PopupWindow pw;
    private boolean expanded;
    private boolean defaultCalendar = false;
    String mUserReason = "";


    String dcrtype = "1";

}
