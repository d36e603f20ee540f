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
import java.util.List;
import sfa.manager.activitymanager.com.manager.adapterManager.ManagerChemistDCRSubmissionViewModeAdapter;
import sfa.manager.activitymanager.com.manager.model.ManagerSubmitChemistModel;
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
 * The activity itself handles button clicks, spinner selections, row clicks from the submission
 * adapter and fetched-address callbacks. Any listener wiring should pass this instance.
 */
public class ManagerChemistDCRActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener, ManagerChemistDCRSubmissionViewModeAdapter.IViewHolderClicks, OnFetchedAddressListener {

    // Label text paired with its id
    private class Data {
        private String lebel;
        private String lebel_id;

        /**
         * As a non-static inner class, each Data holds a reference to the enclosing activity.
         * Keeping Data objects beyond the activity's life keeps the whole activity alive.
         */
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

    Button btn_submit_chemist, btn_viewdcr, btn_adddcr;
    EditText etRemark, et_orderno, et_value;
    RadioGroup myRadioGroup13, ch_direct_qty_rate, ch_mrp_pts_ptr;
    CheckBox check_pob, ckh_edetailing;
    private CheckBox ckh_giftsample, rbProduct, rbgiftSample, selectall_MR;
    private LinearLayout lt_credit;
    private EditText et_cod_amount, et_credit_days;
    RelativeLayout LumpsumWiseLayout, productWiseLayout;
    RadioButton rb1, rb2, ch_direct, ch_qty_rate, ch_mrp, ch_ptr, ch_pts, ch_ptss;
    Spinner sp_mrname, sp_chemist;
    List<String> ids = new ArrayList<>();
    List<String> sls = new ArrayList<>();
    String strCalDate = "", areaID = "", dd = "", mrID = "";
    TextView ch_et_date;
    /**
     * In this declaration, managerID, fromAreaID and toAreaID start as null, while the other
     * strings start empty. String comparisons on them need a null check first.
     */
    String managerID, mGeofencing = "", TrackAddress = "", rbtnPOB = "", fromAreaID, toAreaID, radQtnRate = "";
    int mrp_count;
    DataBase db;
    private PopupWindow pw;
    boolean mEditSelected;
    private boolean flag = false;
    ArrayList<DoctorField> chemistArray = new ArrayList<DoctorField>();
    ArrayList<ManagerSubmitChemistModel> submitArrayChemist = new ArrayList<ManagerSubmitChemistModel>();
    ImageView image;
    Spinner sp_fromarea, sp_toarea;
    int count = 0;
    int dpcount = 0;
    RecyclerView lvDoctorStatus;
    List<String> prod = new ArrayList<String>();
    Dialog reasonDialog;
    ArrayList<String> _giftProdIdArray = new ArrayList<String>();
    ArrayList<String> _giftProdQtyArray = new ArrayList<String>();
    ArrayList<String> _distributeProdIdArray = new ArrayList<String>();
    ArrayList<String> _distributeProdQtyArray = new ArrayList<String>();
    int isGiftIssuedChecked = 0;
    RelativeLayout rlCal;
    RelativeLayout rv_pob;
    ScrollView scrollView;
    String GiftIssueSample = "0";
    String POBEntryDetails = "0";
    String rbtnProduct = "";
    ArrayList<String> ProdWise_product_ids = new ArrayList<String>();
    ArrayList<String> ProductWise_product_qty = new ArrayList<String>();
    ArrayList<String> ProductWise_product_amt = new ArrayList<String>();
    ArrayList<String> LumpsumWise_product_ids = new ArrayList<String>();

    ArrayList<String> QtyRateTyeIdArray = new ArrayList<String>();

    ArrayList<String> QtyRateTyeQtyArray = new ArrayList<String>();
    ArrayList<String> QtyRateTyeAmtArray = new ArrayList<String>();
    TextView mrpCount, ptrCount, ptsCount, ptssCount, directCount, GSGiftSampleCount, GSDistributeProductCount;
    LinearLayout ll_back;
    TextView cmpName, userFullName, tvtitle;
    private LocationManager locationManager;
    String chemistName, chemistId, chemistAddress, cmpID;
    ArrayList<String> lebel_ids = new ArrayList<String>();
    ArrayList<Data> dataArrayList = new ArrayList<>();
    private TextView tvTotalAmount;
    private boolean expanded;
    private boolean defaultCalendar = false;
    double totalQuantityAmount;
    /**
     * This total is an int, while the quantity total beside it is a double. A fractional amount
     * can only be stored here through a cast, which drops the fraction.
     */
    int totalProductAmount;
    Dialog non_stay_dialog;
    private ArrayList<POBDetailsModel> pobDetailsArray = new ArrayList<>();
    String mUserReason = "";

    String mChemistLatitude = "";
    String mChemistLongitude = "";
    String mGeofencingDistance = "";
    String to_area_id = "";
    String mLocalId = "";
    String mDcrValidDays = "";
    String chemist_stcokistId = "";
    String mEditSelectedDate = "";
    String gpsTracking = "", fromWhere;

    /**
     * These lists are static, so one copy is shared by every instance of this activity. Their
     * contents outlive a finished or recreated screen for as long as the process runs. Anything
     * left from an earlier entry is still there unless it is cleared explicitly.
     */
    public static ArrayList<POBProdWiseChemistrModel> ChemistarrayList = new ArrayList<POBProdWiseChemistrModel>();
    public static ArrayList<String> ChemistarrayListNames = new ArrayList<String>();

    public static ArrayList<GiftIssueField> GiftIssueArray = new ArrayList<GiftIssueField>();
    public static ArrayList<String> GiftIssueArrayNames = new ArrayList<String>();
    public static ArrayList<GiftDistributeProductModel> arrayListrbprod = new ArrayList<GiftDistributeProductModel>();
    public static ArrayList<String> arrayListrbprodNames = new ArrayList<String>();
    public static ArrayList<POBProductWiseQtyRateModel> qtyrateArray1 = new ArrayList<POBProductWiseQtyRateModel>();
    public static ArrayList<String> qtyrateArray1Names = new ArrayList<String>();
    public static ArrayList<String> arr = new ArrayList<>();
    /**
     * This static array stays null until something assigns it, so check for null before indexing
     * it.
     */
    public static boolean[] checkSelected;
    List<String> allMR = new ArrayList<>();
    EditText lumsumamount;
    AppLocationService appLocationService;
    /**
     * Unlike the other lists, this one starts null rather than empty.
     */
    List<String> toAreaValues = null;
    List<String> selected_chemist = new ArrayList<>();
    String mAreaDistance = "";
    String mFareCode = "";
    String mDA = "";
    Dialog stay_dialog;
    boolean mStayFlag;
    /**
     * Both coordinates default to 0.0 until a location is stored. Because 0,0 is a valid position,
     * that default cannot be told apart from a real fix.
     */
    double mLatitude, mLongitude;
    SweetAlertDialog mSweetAlertDialog;

    String mStayAreaToId = "";
    String getGPSid = "";

}
