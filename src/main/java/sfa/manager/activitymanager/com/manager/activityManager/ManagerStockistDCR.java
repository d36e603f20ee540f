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
 * Activity that handles its own clicks, spinner selections, adapter row clicks and address
 * callbacks for stockist DCR entry.
 */
public class ManagerStockistDCR extends Activity implements  View.OnClickListener,AdapterView.OnItemSelectedListener,ManagerChemistDCRSubmissionViewModeAdapter.IViewHolderClicks, OnFetchedAddressListener
{
    LinearLayout ll_back;
    TextView tvtitle;
    ScrollView scrollView;

    Button btn_adddcr, btn_viewdcr, btn_submit_chemist;

    CheckBox check_pob;
    RelativeLayout rv_pob;
    private EditText et_cod_amount, et_credit_days;
    private LinearLayout lt_credit;
    boolean mEditSelected;
    String mEditSelectedDate = "";
    DataBase db;


    Spinner sp_fromarea,sp_toarea, sp_chemist,sp_mrname;
    String cmpID;
    TextView cmpName;
    String mrID;
    boolean mStayFlag;
    TextView userFullName;


    Dialog stay_dialog,non_stay_dialog,reasonDialog;
    RelativeLayout rlCal;
    EditText etRemark,et_orderno,et_value;
    String managerID;


    RadioGroup ch_mrp_pts_ptr,ch_direct_qty_rate;
    RadioButton ch_mrp,ch_ptr,ch_pts,ch_direct,ch_qty_rate,ch_ptss;
    CheckBox ckh_edetailing;
    private CheckBox rbProduct, rbgiftSample;
    RecyclerView lvDoctorStatus;
    EditText lumsumamount;


    private TextView tvTotalAmount;
    ArrayList<DoctorField> chemistArray = new ArrayList<DoctorField>();

    ArrayList<ManagerSubmitChemistModel> submitArrayChemist = new ArrayList<ManagerSubmitChemistModel>();

    int count = 0;
    int dpcount = 0;

    List<String> prod = new ArrayList<String>();
    ArrayList<String> _giftProdIdArray = new ArrayList<String>();
    ArrayList<String> _giftProdQtyArray = new ArrayList<String>();

    ArrayList<String> _distributeProdIdArray = new ArrayList<String>();
    ArrayList<String> _distributeProdQtyArray = new ArrayList<String>();



    private boolean flag = false;
    private boolean expanded;


    /**
     * Static fields belong to the class, not to one screen, so these lists keep their contents
     * after this activity is closed or recreated. Any code that fills them must clear them first,
     * or it will see entries from an earlier visit. checkSelected stays null until an array is
     * assigned.
     */
    public static boolean[] checkSelected;
    public static ArrayList<POBProdWiseChemistrModel> ChemistarrayList = new ArrayList<>();
    public static ArrayList<String> ChemistarrayListNames = new ArrayList<>();

    public static ArrayList<GiftIssueField> GiftIssueArray = new ArrayList<>();
    public static ArrayList<String> GiftIssueArrayNames = new ArrayList<>();
    public static ArrayList<GiftDistributeProductModel> arrayListrbprod = new ArrayList<>();
    public static ArrayList<String> arrayListrbprodNames = new ArrayList<>();
    public static ArrayList<POBProductWiseQtyRateModel> qtyrateArray1 = new ArrayList<>();
    public static ArrayList<String> qtyrateArray1Names = new ArrayList<>();
    public static ArrayList<String> arr = new ArrayList<>();

    /**
     * These totals start at 0. totalProductAmount is an int, so any fractional amount added to it
     * loses its decimal part; totalQuantityAmount is a double and keeps it.
     */
    int mrp_count,totalProductAmount;
    double totalQuantityAmount;

    RelativeLayout productWiseLayout, LumpsumWiseLayout;

    TextView GSGiftSampleCount,GSDistributeProductCount,ptrCount,mrpCount,ptsCount,ptssCount,directCount;

    int isGiftIssuedChecked = 0;
    /**
     * These start as the string "0", not as an empty string, so an empty check on them never
     * matches the default.
     */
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

    ArrayList<String> lebel_ids = new ArrayList<String>();

    ArrayList<Data> dataArrayList = new ArrayList<>();

    String mStockistLatitude = "", mStockistLongitude = "";

    String mGeofencing = "";
    String mGeofencingDistance = "";
    String to_area_id = "";

    /**
     * Pairs a display label with its id. As a non-static inner class, each instance holds a
     * reference to the enclosing activity.
     */
    private class Data{


        private String lebel;
        private String lebel_id;

        /**
         * The label argument is stored in lebel; the getter and setter keep that spelling.
         */
        public Data(String label, String lebel_id) {
            this.lebel = label;
            this.lebel_id = lebel_id;

        }

        public String getLebel() {
            return lebel;
        }

        public void setLebel(String lebel) {
            this.lebel = lebel;
        }

        public String getLebel_id()
        {
            return lebel_id;
        }

        public void setLebel_id(String lebel_id)
        {
            this.lebel_id = lebel_id;
        }

    }

    RadioGroup myRadioGroup13;
    String mLocalId = "", mDcrValidDays = "";
    /**
     * Only chemist_stcokistId gets the empty string here; fromAreaID and toAreaID start as null,
     * so code that reads them before assignment must handle null rather than "".
     */
    String fromAreaID,toAreaID,chemist_stcokistId = "";

    AppLocationService appLocationService;
    TextView ch_et_date;
    String chemistAddress, chemistId, chemistName;
    private CheckBox ckh_giftsample;
    private CheckBox selectall_MR;
    ImageView image;
    private LocationManager locationManager;
    /**
     * Both coordinates default to 0.0 until they are assigned.
     */
    double mLatitude, mLongitude;
    SweetAlertDialog mSweetAlertDialog;
    private PopupWindow pw;
    RadioButton rb1, rb2;

    List<String> ids = new ArrayList<>();
    String strCalDate = "";
    String areaID = "";
    String dd = "";
    String TrackAddress = "";
    String rbtnPOB = "";
    List<String> sls = new ArrayList<>();
    String radQtnRate = "";
    String gpsTracking = "";
    /**
     * Unlike the lists above, these two start as null rather than empty, so a size or loop check
     * before assignment throws a NullPointerException.
     */
    List<String> selected_chemist = null;
    List<String> toAreaValues = null;
    List<String> allMR = new ArrayList<>();
    String mAreaDistance = "";
    String mFareCode = "";
    String mDA = "";
    String mStayAreaToId = "";
    String getGPSid = "";
    private ArrayList<POBDetailsModel> pobDetailsArray = new ArrayList<>();
    private boolean defaultCalendar = false;
    String mUserReason = "";
}
