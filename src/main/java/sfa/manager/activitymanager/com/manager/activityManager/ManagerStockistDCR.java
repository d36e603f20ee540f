/*
 * Runs a manager's stockist DCR screen. onResume reads the chosen date and TP area ids from the
 * app preferences, fills the from-area, to-area and stockist spinners, and recounts the gift,
 * distribution and POB quantities that child screens write into the shared static lists. A real
 * spinner pick runs LoadOnItemSelected, which does its lookups in the background and refills the
 * dependent spinners afterwards. Submitting runs the date and TP checks in the submit handler and
 * skipDCRConditions, an optional location fetch that ends in fetchedAddress, and then getAllIds.
 * getAllIds flattens the entered quantities into id lists before submitDcr offers a local save, or
 * an upload through getServerDateTime and saveChemistDCR. The list tab shows pending local rows
 * and server rows; a row can be edited, resubmitted through submitAgainChemistDCR, or shown and
 * shared as POB details.
 */
package sfa.manager.activitymanager.com.manager.activityManager;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.os.Handler;
import android.util.Log;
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import sfa.manager.activitymanager.com.manager.CalendarManager.CalendarViewManager;
import sfa.manager.activitymanager.com.manager.CalendarManager.UtilityManager;
import sfa.manager.activitymanager.com.manager.CalendarManager.UtilsManager;
import sfa.manager.activitymanager.com.manager.adapterManager.DropDownListAdapterManagerStockist4;
import sfa.manager.activitymanager.com.manager.adapterManager.ManagerChemistDCRSubmissionViewModeAdapter;
import sfa.manager.activitymanager.com.manager.model.ManagerSubmitChemistModel;
import sfa.manager.activitymanager.com.manager.webserviceManager.WebServicesManager;
import sfa.marg.Adapters.POBDetailsAdapter;
import sfa.marg.Calendar.Utility;
import sfa.marg.com.margnewsfa.AppLocationService;
import sfa.marg.com.margnewsfa.ChemistDCR_POBDetails_ProductWise_DirectActivity_Manager;
import sfa.marg.com.margnewsfa.DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity;
import sfa.marg.com.margnewsfa.DoctorDCR_SelectedGiftSampleListActivity;
import sfa.marg.com.margnewsfa.EDetailingActivity;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.com.margnewsfa.StockistDCR_POBDetails_ProductWise_QtyRateActivity_Manager;
import sfa.marg.database.DataBase;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.DoctorField;
import sfa.marg.getset.GiftDistributeProductModel;
import sfa.marg.getset.GiftIssueField;
import sfa.marg.getset.POBDetailsModel;
import sfa.marg.getset.POBProdWiseChemistrModel;
import sfa.marg.getset.POBProductWiseQtyRateModel;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.OnFetchedAddressListener;
import sfa.marg.utility.UtilClassForValidations;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

/**
 * Activity that handles its own clicks, spinner selections, adapter row clicks and address
 * callbacks for stockist DCR entry.
 *
 * DCR entry and view screen for a manager visiting a stockist, with optional POB (product-wise or
 * lumpsum), gift samples and distributed products. The three static lists outlive any one instance
 * and are shared with the screens started from here.
 *
 * Manager DCR form for a stockist visit. The public static lists below outlive any one instance of
 * this activity and are cleared and refilled in onStart, so their contents reflect the last load.
 *
 * Manager screen for entering a stockist DCR. It reacts to its own spinners and clicks, to adapter
 * row clicks and to fetched addresses.
 *
 * Screen for a manager's stockist DCR entries. It re-submits a stored entry, lists its POB details
 * and shares them as a PDF.
 *
 * Manager screen for a stockist DCR. It gathers the entered gift, distribution, POB, qty-rate and
 * lumpsum selections, then submits them through background tasks.
 */
public class ManagerStockistDCR extends Activity implements  View.OnClickListener,AdapterView.OnItemSelectedListener,ManagerChemistDCRSubmissionViewModeAdapter.IViewHolderClicks, OnFetchedAddressListener
{
    /**
     * Back area in the toolbar. setupView makes it finish the screen at once, without the
     * confirmation that onBackPressed asks for.
     */
    LinearLayout ll_back;
    TextView tvtitle;
    ScrollView scrollView;

    /**
     * The add and view buttons switch between the entry form and the list of entries.
     * btn_submit_chemist starts the chain of submit checks.
     */
    Button btn_adddcr, btn_viewdcr, btn_submit_chemist;

    /**
     * Gates the POB section. Its click is refused while the CalDate preference still holds the
     * "dd/mm/yyyy" placeholder.
     */
    CheckBox check_pob;
    RelativeLayout rv_pob;
    /**
     * Sent as POBCod and POBCredit. Both are emptied whenever the POB type or price type changes,
     * so amounts typed for one type are not sent with another.
     */
    private EditText et_cod_amount, et_credit_days;
    /**
     * Holds the COD and credit fields. onResume shows it only when mrp_count is non-zero, that is,
     * when at least one POB row has been entered.
     */
    private LinearLayout lt_credit;
    /**
     * Set to true by the Edit option on a pending row. It then changes onStart, onResume and
     * getToAreaValue, and makes both save paths delete the old local row mLocalId after writing
     * the new one.
     */
    boolean mEditSelected;
    /**
     * Date of the row being edited. onResume puts it back into strCalDate after reading the
     * preference date, so the edited row keeps its own date.
     */
    String mEditSelectedDate = "";
    /**
     * Passed to UtilClassForValidations.getId for the single-value id lookups by name.
     */
    DataBase db;


    /**
     * The MR spinner holds MR names only while the view-all box is ticked. Otherwise it holds just
     * Select, or nothing.
     */
    Spinner sp_fromarea,sp_toarea, sp_chemist,sp_mrname;
    /**
     * Taken from the company_id extra or from tbl_userdetail_manager, and reloaded by
     * saveChemistDCR. A value of "400" stops both upload paths with a warning.
     */
    String cmpID;
    TextView cmpName;
    /**
     * UserID of the MR picked in sp_mrname, looked up by name in tbl_hirarchy. Saved as _MRId, and
     * used later to restore view-all mode when the row is edited.
     */
    String mrID;
    /**
     * Set to true when the user touches either area spinner. Set to false when the calendar opens
     * or when the screen starts from Menu or Submit. Only while it is true does a to-area pick
     * look up the daType that can raise the stay dialog.
     */
    boolean mStayFlag;
    TextView userFullName;


    /**
     * stay_dialog and non_stay_dialog stack: No on the stay dialog opens the non-stay dialog, and
     * its submit closes both. reasonDialog collects the geofencing reason.
     */
    Dialog stay_dialog,non_stay_dialog,reasonDialog;
    RelativeLayout rlCal;
    EditText etRemark,et_orderno,et_value;
    /**
     * Used in every tbl_DcrInformation and TP query, and as the first part of the packed _MgrID
     * string that saveChemistDCR stores.
     */
    String managerID;


    /**
     * ch_direct_qty_rate chooses direct amounts or qty/rate entry. ch_mrp_pts_ptr chooses the
     * price type and is shown only in qty/rate mode.
     */
    RadioGroup ch_mrp_pts_ptr,ch_direct_qty_rate;
    RadioButton ch_mrp,ch_ptr,ch_pts,ch_direct,ch_qty_rate,ch_ptss;
    /**
     * Enabled only while a real to-area is selected. onStart unticks it each time, so returning
     * from the e-detailing screen leaves it clear.
     */
    CheckBox ckh_edetailing;
    private CheckBox rbProduct, rbgiftSample;
    /**
     * List shown on the view tab. Its adapter is rebuilt from submitArrayChemist after each load,
     * and row clicks come back through onItemCLick.
     */
    RecyclerView lvDoctorStatus;
    /**
     * Lump-sum POB amount, shown only while rb2 is checked. Saved as _LumsumAmount and passed to
     * every upload.
     */
    EditText lumsumamount;


    /**
     * Prefix label for the POB total. onResume appends either the direct total or the qty/rate
     * total.
     */
    private TextView tvTotalAmount;
    /**
     * Kept parallel to the sp_chemist items. Index 0 is a Select placeholder, so a spinner
     * position picks the matching stockist's id, address and coordinates.
     */
    ArrayList<DoctorField> chemistArray = new ArrayList<DoctorField>();

    /**
     * Rows of the list tab: pending local rows plus server rows with V_Status 0. Adapter positions
     * from onItemCLick index straight into it.
     */
    ArrayList<ManagerSubmitChemistModel> submitArrayChemist = new ArrayList<ManagerSubmitChemistModel>();

    /**
     * Number of gift and distribution products that have a quantity, recomputed in onResume. The
     * remove-confirm dialogs appear only when these are above zero.
     */
    int count = 0;
    int dpcount = 0;

    List<String> prod = new ArrayList<String>();
    /**
     * Filled by getAllIds with the ids and quantities of entered gifts and distributed products.
     * Sent as their toString form, e.g. "[5, 8]".
     */
    ArrayList<String> _giftProdIdArray = new ArrayList<String>();
    ArrayList<String> _giftProdQtyArray = new ArrayList<String>();

    ArrayList<String> _distributeProdIdArray = new ArrayList<String>();
    ArrayList<String> _distributeProdQtyArray = new ArrayList<String>();



    // flag is used to access the all functionality of spinner. If it is true then traverse
    // For selection of default from area & to area.
    private boolean flag = false;
    /**
     * Toggles what the lump-sum label shows on click: the joined selected names, or the adapter's
     * getSelected4 summary.
     */
    private boolean expanded;


    /**
     * One flag per lump-sum product label. calltoLoadValuesInSpinner sizes it to the label list
     * and sets every flag to false each time lump-sum is chosen.
     */
    public static boolean[] checkSelected;
    /**
     * Direct POB rows, one per product. An amount of a single space means no amount entered. The
     * class comment explains why these lists are static.
     */
    public static ArrayList<POBProdWiseChemistrModel> ChemistarrayList = new ArrayList<>();
    public static ArrayList<String> ChemistarrayListNames = new ArrayList<>();

    /**
     * Gift products and balances from tbl_managergiftissue. The gift entry screen sets a quantity
     * on each row, and a non-empty quantity marks a selected gift.
     */
    public static ArrayList<GiftIssueField> GiftIssueArray = new ArrayList<>();
    public static ArrayList<String> GiftIssueArrayNames = new ArrayList<>();
    /**
     * Distributable products from tbl_managersampleissue, handled like GiftIssueArray.
     */
    public static ArrayList<GiftDistributeProductModel> arrayListrbprod = new ArrayList<>();
    public static ArrayList<String> arrayListrbprodNames = new ArrayList<>();
    /**
     * Qty/rate POB rows for the same products, in the same order as ChemistarrayList.
     */
    public static ArrayList<POBProductWiseQtyRateModel> qtyrateArray1 = new ArrayList<>();
    public static ArrayList<String> qtyrateArray1Names = new ArrayList<>();
    public static ArrayList<String> arr = new ArrayList<>();

    /**
     * mrp_count is the number of POB rows entered, computed in onResume and checked by
     * skipDCRConditions. totalProductAmount is the integer sum of direct amounts and is zeroed
     * after it is shown.
     */
    int mrp_count,totalProductAmount;
    /**
     * Double sum of qty/rate amounts, built in onResume and zeroed after it is shown.
     */
    double totalQuantityAmount;

    /**
     * productWiseLayout holds the direct and qty/rate choices. LumpsumWiseLayout holds the
     * lump-sum product dropdown.
     */
    RelativeLayout productWiseLayout, LumpsumWiseLayout;

    /**
     * Count labels, each drawn underlined. The gift and distribution counts are clickable and open
     * the selected lists.
     */
    TextView GSGiftSampleCount,GSDistributeProductCount,ptrCount,mrpCount,ptsCount,ptssCount,directCount;

    int isGiftIssuedChecked = 0;
    /**
     * "1" while the gift/sample section is ticked, otherwise "0". Stored as
     * _isGiftIssueSampleChecked and sent in uploads.
     */
    String GiftIssueSample = "0";
    /**
     * "1" while POB is ticked, otherwise "0". Saved rows use it to decide whether POB details can
     * be shown later.
     */
    String POBEntryDetails = "0";
    /**
     * "0" for direct entry and "1" for qty/rate. Set in saveChemistDCR, which forces "0" when
     * lump-sum product ids are present.
     */
    String rbtnProduct = "";

    /**
     * Direct POB ids, quantities and amounts, gathered by getAllIds from ChemistarrayList rows
     * that have a quantity.
     */
    ArrayList<String> ProdWise_product_ids = new ArrayList<String>();
    ArrayList<String> ProductWise_product_qty = new ArrayList<String>();
    ArrayList<String> ProductWise_product_amt = new ArrayList<String>();

    /**
     * Ids of the lump-sum products picked in the dropdown, resolved by name in getAllIds.
     */
    ArrayList<String> LumpsumWise_product_ids = new ArrayList<String>();

    /**
     * Qty/rate ids, quantities and amounts, gathered by getAllIds from rows that have both a
     * quantity and an amount.
     */
    ArrayList<String> QtyRateTyeIdArray = new ArrayList<String>();
    ArrayList<String> QtyRateTyeQtyArray = new ArrayList<String>();
    ArrayList<String> QtyRateTyeAmtArray = new ArrayList<String>();

    /**
     * Area ids kept parallel to the sp_toarea items, with "" for Select at index 0.
     * LoadOnItemSelected reads toAreaID from it by spinner position.
     */
    ArrayList<String> lebel_ids = new ArrayList<String>();

    /**
     * The sorted name/id pairs, without the Select placeholder. showPopUpUpdateAddress therefore
     * indexes it with the spinner position minus one.
     */
    ArrayList<Data> dataArrayList = new ArrayList<>();

    // Stockist latitude and longitude
    String mStockistLatitude = "", mStockistLongitude = "";

    /**
     * mGeofencing "1" turns on the distance check in fetchedAddress. mGeofencingDistance is the
     * limit in metres, and "0.0" turns the check off.
     */
    String mGeofencing = "";
    String mGeofencingDistance = "";
    /**
     * To-area id of the row being edited. Used to position the to-area spinner once its list is
     * loaded.
     */
    String to_area_id = "";

    /**
     * Pairs a display label with its id. As a non-static inner class, each instance holds a
     * reference to the enclosing activity.
     *
     * Pairs an area name with its id, so sorting by name keeps each id with its name.
     *
     * Pairs a display label with its id.
     */
    private class Data{


        private String lebel;
        private String lebel_id;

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

    /**
     * Chooses product-wise POB (rb1) or lump-sum POB (rb2).
     */
    RadioGroup myRadioGroup13;
    /**
     * mLocalId is the _id of the edited local row, deleted after the edit is saved. mDcrValidDays
     * is how many days back a DCR may be entered; it is parsed as an int in both age checks.
     */
    String mLocalId = "", mDcrValidDays = "";
    /**
     * fromAreaID and toAreaID are set by LoadOnItemSelected. chemist_stcokistId holds the stockist
     * id of an edited row, used to reselect it.
     */
    String fromAreaID,toAreaID,chemist_stcokistId = "";

    /**
     * Its getLocation result comes back through fetchedAddress, because this activity implements
     * OnFetchedAddressListener.
     */
    AppLocationService appLocationService;
    TextView ch_et_date;
    String chemistAddress, chemistId, chemistName;
    private CheckBox ckh_giftsample;
    private CheckBox selectall_MR;
    ImageView image;
    private LocationManager locationManager;
    /**
     * A value of 0.0 means no fix was taken. saveChemistDCR then sends empty coordinate strings.
     */
    double mLatitude, mLongitude;
    /**
     * Progress dialog shared across steps: the step that started it, or the one that finishes
     * next, dismisses it. The AsyncTasks that keep their own field of the same name hide this one.
     */
    SweetAlertDialog mSweetAlertDialog;
    private PopupWindow pw;
    /**
     * rb1 is product-wise POB and rb2 is lump-sum POB.
     */
    RadioButton rb1, rb2;

    /**
     * TP area ids for the date, filled by CalltoLoadAreaIds and saved as "[a, b]". getToAreaValue
     * clears it.
     */
    List<String> ids = new ArrayList<>();
    /**
     * DCR date as "dd/MM/yyyy", or the "dd/mm/yyyy" placeholder when none has been chosen or the
     * date was refused.
     */
    String strCalDate = "";
    /**
     * The areaID preference, a list in toString form such as "[12, 15]". onResume parses it into
     * sls.
     */
    String areaID = "";
    /**
     * The strCalDate for which the spinners were last built. A different date makes onStart and
     * onResume reload.
     */
    String dd = "";
    // this is required to check the selected calendar date
    String TrackAddress = "";
    /**
     * "0" for product-wise POB, "1" for lump-sum, "" when POB is off. saveChemistDCR branches on
     * it.
     */
    String rbtnPOB = "";
    /**
     * Unique trimmed TP area ids parsed from areaID. They drive the to-area list and the view-all
     * filtering.
     */
    List<String> sls = new ArrayList<>();
    /**
     * Price code stored with the DCR: "0" for direct or lump-sum, "1" MRP, "2" PTS, "3" PTR, "4"
     * PTSS. getPobDetailsList maps the code back to these labels.
     */
    String radQtnRate = "";
    /**
     * "1" together with a stockist that has no stored coordinates makes getAllIds ask to update
     * the stockist's location before saving.
     */
    String gpsTracking = "";
    /**
     * Stockist names for sp_chemist, with Select first. Loaded in the background and applied in
     * onPostExecute.
     */
    List<String> selected_chemist = null;
    /**
     * To-area names computed in the background by LoadOnItemSelected for the from-area or MR
     * branch.
     */
    List<String> toAreaValues = null;
    /**
     * MR names for sp_mrname, with Select first. calltosetEditMR searches it from index 1.
     */
    List<String> allMR = new ArrayList<>();
    /**
     * Distance, fare code and DA for the non-stay submission, filled by calltoShowNonStayDialog
     * and getDA.
     */
    String mAreaDistance = "";
    String mFareCode = "";
    String mDA = "";
    /**
     * Area id picked in the non-stay dialog's second spinner.
     */
    String mStayAreaToId = "";
    /**
     * Result of UtilsManager.getGPSVal. "1" means a location is fetched before submitting, and an
     * "NA" address then blocks upload.
     */
    String getGPSid = "";
    /**
     * POB rows for the popup and the PDF. Index 0 is a header row, and getPobDetailsList rebuilds
     * the list each time.
     */
    private ArrayList<POBDetailsModel> pobDetailsArray = new ArrayList<>();
    /**
     * False until SetDefaultCalendarDate has run once. Each instance therefore opens the calendar
     * on its first resume, with the MR spinner reset.
     */
    private boolean defaultCalendar = false;
    /**
     * Reason typed when the user is outside the geofence, or the stored reason of an edited row.
     * Saved as _geofencingRemark.
     */
    String mUserReason = "";
    /**
     * "Menu" or "Submit"; see onCreate.
     */
    String fromWhere;

    /**
     * Sets up views and ids and wires every listener. It then applies the Menu or Submit start-up
     * rules, so onResume can build the spinners from the date and areas chosen here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_chemistdcr);
        // Emptied so a new instance does not start with direct amounts left in the static list by
        // an earlier one.
        ChemistarrayList.clear();
        setupView();
        // Ids come from the extras when the caller supplies manager_id, otherwise from
        // tbl_userdetail_manager.
        if (getIntent().hasExtra("manager_id")) {
            cmpID = getIntent().getStringExtra("company_id");
            managerID = getIntent().getStringExtra("manager_id");
            mDcrValidDays = getIntent().getStringExtra("dcr_valid_days");
            gpsTracking = getIntent().getStringExtra("gps_tracking");
        } else {
            fetchCompIdManagerIdFromDB();
        }
        // Defaults "0" and "0.0" leave the geofencing check off.
        mGeofencing = MargApp.getInstance().getPreferences("Geofencing", "0");
        mGeofencingDistance = MargApp.getInstance().getPreferences("GeofencingDistance", "0.0");
        appLocationService = new AppLocationService(ManagerStockistDCR.this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Switching between product-wise and lump-sum hides the COD and credit fields and empties
        // them.
        myRadioGroup13.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                lt_credit.setVisibility(View.GONE);
                et_cod_amount.setText("");
                et_credit_days.setText("");

                // Product-wise: clears the lump-sum names held in the dropdown adapter's
                // selectedArrayList4, and shows the direct/qty-rate choice with nothing checked.
                // The value field is disabled because onResume fills it from the totals.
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
                    // Lump-sum: rbtnPOB "1" makes saveChemistDCR store the lump-sum columns, and
                    // radQtnRate "0" means no price type applies.
                    rbtnPOB = "1";
                    radQtnRate = "0";

                    et_value.setEnabled(true);
                    ch_direct_qty_rate.setVisibility(View.GONE);
                    ch_direct_qty_rate.clearCheck();
                    ch_mrp_pts_ptr.setVisibility(View.GONE);
                    ch_mrp_pts_ptr.clearCheck();
                    lumsumamount.setVisibility(View.VISIBLE);

                    // Builds lump-sum labels from tbl_managerproduct, skipping blank names and
                    // removing every space, so "Cough Syrup" becomes "CoughSyrup". getAllIds
                    // removes spaces from each picked label again before looking it up by name.
                    List<String> lables = new ArrayList<>();
                    Cursor cur_date = MargApp.getInstance().getDataBase().getAll("SELECT Productrangeid," +
                            "productrangename FROM tbl_managerproduct ORDER BY productrangename COLLATE NOCASE ASC ");
                    if (cur_date.moveToFirst()) {
                        do {
                            if (!cur_date.getString(1).equalsIgnoreCase("")) {
                                lables.add(cur_date.getString(1).replaceAll(" ", ""));
                            }
                        } while (cur_date.moveToNext());
                    }
                    cur_date.close();

                    productWiseLayout.setVisibility(View.GONE);
                    LumpsumWiseLayout.setVisibility(View.VISIBLE);
                    Utils.calltoScroll(scrollView);

                    // calltoLoadValuesInSpinner resets the dropdown to no selection each time
                    // lump-sum is chosen.
                    TextView selectBox01 = (TextView) findViewById(R.id.selectBox01);
                    RelativeLayout relativeLayout01 = (RelativeLayout) findViewById(R.id.relativeLayout01);
                    calltoLoadValuesInSpinner(lables, selectBox01, relativeLayout01);
                }
            }
        });
        // Changing the entry mode also hides and empties the COD and credit fields, because the
        // old total no longer applies.
        ch_direct_qty_rate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                lt_credit.setVisibility(View.GONE);
                et_cod_amount.setText("");
                et_credit_days.setText("");

                Utils.calltoScroll(scrollView);
                // Qty/rate mode: shows the price-type choice, zeroes the direct count and blanks
                // every direct amount, so only qty/rate rows count from now on.
                if (ch_qty_rate.isChecked()) {
                    ch_mrp_pts_ptr.setVisibility(View.VISIBLE);
                    directCount.setText("0");
                    directCount.setPaintFlags(directCount.getPaintFlags()
                            | Paint.UNDERLINE_TEXT_FLAG);
                    calltoClearDirect();
                } else {
                    // Direct mode: hides and unchecks the price types, blanks qty/rate rows and
                    // their counts, then opens the direct amount screen. That screen writes
                    // amounts into ChemistarrayList.
                    if (ch_direct.isChecked()) {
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
        // Each price type sets radQtnRate ("1" MRP, "2" PTS, "3" PTR, "4" PTSS), zeroes the other
        // counts, clears earlier qty/rate entries and opens the qty/rate screen with
        // QtyRateDecision naming the type.
        ch_mrp_pts_ptr.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The total label and credit fields are reset because the old total belonged to
                // another price type.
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
                    // Quantities entered under another price type are cleared first, so rows do
                    // not carry over between prices.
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
        // POB can be ticked only after a DCR date is chosen. The CalDate preference still holding
        // "dd/mm/yyyy" means no date is chosen.
        check_pob.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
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
                        // Unticking POB clears the qty/rate entries, resets the POB flags, empties
                        // the lump-sum amount, and hides and unchecks every POB group.
                        calltoclearQtyRate();
                        POBEntryDetails = "0";
                        rbtnPOB = "";
                        lumsumamount.setText("");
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
        // Ticking opens the shared gift/product screen in "managerStockistProduct" mode. It is
        // refused when no distributable products were loaded.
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
                    // Unticking with products already entered asks for confirmation first.
                    // Unticking with none entered just leaves the box clear.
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
                                    // On confirm: zeroes the count, empties the shared selection
                                    // list in DoctorDCR_SelectedGiftSampleListActivity, and blanks
                                    // every quantity so onResume counts none.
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
                            // The click already unticked the box, so declining ticks it again and
                            // keeps the entries.
                            rbProduct.setChecked(true);
                            dialog.cancel();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });
        // Same flow as rbProduct, for gifts from GiftIssueArray and the arrayofGiftsamples
        // selection list.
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
                            // On confirm, the gift count, the selection list and every gift
                            // quantity are reset.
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
                            // Declining ticks the box again, since the click had already unticked
                            // it.
                            rbgiftSample.setChecked(true);
                            dialog.cancel();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });
        // The gift/sample section is also gated on a chosen DCR date.
        ckh_giftsample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MargApp.getInstance().getPreferences("CalDate", "").equalsIgnoreCase("dd/mm/yyyy")) {
                    ckh_giftsample.setChecked(false);
                    Toast.makeText(ManagerStockistDCR.this, "Please select DCR date first !!", Toast.LENGTH_SHORT).show();
                } else {
                    // Ticking shows the section and scrolls to it through post, so the scroll runs
                    // after layout. GiftIssueSample "1" is then sent with the DCR.
                    if (((CheckBox) v).isChecked()) {
                        final RelativeLayout giftsample = (RelativeLayout) findViewById(R.id.include1k);
                        giftsample.setVisibility(View.VISIBLE);
                        final ScrollView scrollview = (ScrollView) findViewById(R.id.lv_view);
                        scrollview.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollview.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });
                        GiftIssueSample = "1";
                    } else {
                        // Unticking clears both sub-boxes, both selection lists, both counts and
                        // every quantity, so nothing from the section is submitted.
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
        // Entry tab: shows the form and the submit button, hides the list, and moves the
        // active-tab underline.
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
        // Found here rather than in setupView. The entry tab's listener reads this field only when
        // clicked, so it is set by then.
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
                // Each switch to the list tab reloads it from the local table and from the server.
                new ShowManagerStockistDCR().execute();
            }

        });
        // "Menu" for a fresh open, or "Submit" when saveChemistDCR restarts the screen after a
        // save.
        fromWhere = getIntent().getStringExtra("fromWhere");

        // In both cases the stay dialog stays off until the user touches an area spinner.
        if (fromWhere.equals("Menu") || fromWhere.equals("Submit")) {
            mStayFlag = false;
        }

        // From the menu, the date and areas of the last save are reused. With none saved, the
        // server's current date and an empty area list are used.
        if (fromWhere.equalsIgnoreCase("Menu")) {
            String currentDatePre = MargApp.getInstance().getPreferences("currentServerDate", "");

            try {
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

            // TP area ids are loaded only when the date in use is the server's current date.
            // CalltoLoadAreaIds then overwrites the areaID preference.
            if (MargApp.getInstance().getPreferences("CalDate", "").equals(currentDatePre)) {

                CalltoLoadAreaIds(currentDatePre);
            }
        } else if (fromWhere.equalsIgnoreCase("Submit")) {
            // After a save restarts the screen, the spinner positions stored by saveChemistDCR are
            // applied again.
            sp_toarea.setSelection(Integer.parseInt(MargApp.getInstance().getPreferences("toAreaPosition", null)));
            sp_fromarea.setSelection(Integer.parseInt(MargApp.getInstance().getPreferences("fromAreaPosition", null)));
        }

        // Opens CalendarViewManager. The chosen date comes back through the CalDate preference
        // that onResume reads.
        rlCal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(ManagerStockistDCR.this, CalendarViewManager.class);
                startActivity(i);
                mStayFlag = false;
            }
        });
        // Opens e-detailing in manager DCR mode. onStart unticks the box again when the screen
        // returns.
        ckh_edetailing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent edetailting_stockist_intetnt = new Intent(ManagerStockistDCR.this, EDetailingActivity.class);
                edetailting_stockist_intetnt.putExtra("from", "manager");
                edetailting_stockist_intetnt.putExtra("fromActivity", "dcr");
                startActivity(edetailting_stockist_intetnt);
            }
        });
        // Rebuilds the MR spinner for the new state and stores "t" or "f" in isAllCheck, which
        // onCreate, onResume and both saves read back.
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
        // Restores view-all mode from the last visit and fills the MR list.
        if (MargApp.getInstance().getPreferences("isAllCheck", "").equalsIgnoreCase("t")) {
            selectall_MR.setChecked(true);
            getAllMRs();
        }
        // Submit, first stage: an age check against mDcrValidDays, then the block-day rules. A
        // date that passes goes on to skipDCRConditions.
        btn_submit_chemist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                String dateStringToValidate = strCalDate;
                System.out.print(dateStringToValidate);
                // Calendar event dates from Utility.startDates are removed from the TP dates.
                // Stepping m back after each removal keeps the next element from being skipped.
                List<String> tpDatesReplacedLeave = new ArrayList<>();
                for (int l = 0; l < Utility.startDates.size(); l++) {
                    tpDatesReplacedLeave.add(Utility.startDates.get(l).getDate());
                }
                for (int m = 0; m < Utility.tpDatesSortedArray.size(); m++) {
                    if (tpDatesReplacedLeave.contains(Utils.changeFormat1(Utility.tpDatesSortedArray.get(m)))) {
                        Utility.tpDatesSortedArray.remove(m);
                        m--;
                    }
                }
                // If either date fails to parse, validD stays 0 and the date passes this check.
                int validD = 0;
                try {
                    // With no current date set yet, the device's date is used.
                    if (Utility.currentDate.isEmpty())
                        Utility.currentDate = sdf.format(new Date());

                    Date date1 = sdf.parse(Utility.currentDate);
                    Log.d("Calendar date1  = ", "" + date1);
                    Date date2 = sdf.parse(dateStringToValidate);
                    Log.d("Calendar date2 = ", "" + date2);

                    int days = sfa.marg.Calendar.Utils.getDifferenceDays1(date2, date1);
                    Log.d("Calendar days = ", "" + days);
                    Log.d("Calendar dcrDays = ", "" + mDcrValidDays);
                    // Example: valid days "3" and a difference of 5 give -2, so the date is
                    // blocked. A difference of 3 gives 0 and passes.
                    validD = Integer.parseInt(mDcrValidDays) - days;
                    Log.d("Calendar validD = ", "" + validD);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (validD < 0) {
                    Utils.showToast("This DCR date has been blocked !!");
                } else {
                    // mDstatus defaults to "1" and DStatus to "" although both read the DStatus
                    // key. If the key is absent, no branch applies the block-day list.
                    String mDstatus = MargApp.getInstance().getPreferences("DStatus", "1");

                    // The block-day rules are applied only when the DCR date is in the current
                    // month.
                    boolean isCurrentMonth = Utils.convertDateToMonth1(strCalDate).equals(Utils.getCurrentMonthNumber());
                    String dcrblockDays = MargApp.getInstance().getPreferences("DCRValidateDate", "");
                    String fillDate = MargApp.getInstance().getPreferences("FillDate", "");
                    String DStatus = MargApp.getInstance().getPreferences("DStatus", "");
                    String dcrblockMonth = MargApp.getInstance().getPreferences("DCRValidateMonth", "");
                    String dcrblockYear = MargApp.getInstance().getPreferences("DCRValidateYear", "");
                    // The block-day list is applied only when block days and fill date are both
                    // set, DStatus is "0" and the date is in the current month. Every other case
                    // goes straight to skipDCRConditions.
                    if (dcrblockDays.equalsIgnoreCase("") && fillDate.equalsIgnoreCase("")) { // dcrblockDays and fillDate empty
                        skipDCRConditions();
                    } else if (!dcrblockDays.equalsIgnoreCase("") && !fillDate.equalsIgnoreCase("") && DStatus.equalsIgnoreCase("1")) {
                        // dcrblockDays not empty and fillDate not empty and DStatus is 1
                        skipDCRConditions();
                    } else if (!dcrblockDays.equalsIgnoreCase("") && !fillDate.equalsIgnoreCase("") && DStatus.equalsIgnoreCase("0")) {
                        // dcrblockDays not empty and fillDate not empty and DStatus is 0
                        if (mDstatus.equalsIgnoreCase("0") && isCurrentMonth) {
                            // Block days are a comma list of day numbers for DCRValidateMonth and
                            // DCRValidateYear.
                            String[] validateDays = dcrblockDays.split(",");
                            List<String> validateDateList = new ArrayList<>();
                            validateDateList.clear();
                            for (String day : validateDays) {
                                day = day.trim();
                                // Single-digit days are padded, so " 5" becomes "05/" followed by
                                // the month and year.
                                if (day.length() == 1)
                                    day = "0" + day;

                                String date = day + "/" + dcrblockMonth + "/" + dcrblockYear;
                                validateDateList.add(date);
                            }

                            // Block days that fall on calendar event dates are removed, with the
                            // same step back after each removal.
                            for (int m = 0; m < validateDateList.size(); m++) {
                                if (tpDatesReplacedLeave.contains(Utils.changeFormat1(validateDateList.get(m)))) {
                                    validateDateList.remove(m);
                                    m--;
                                }
                            }
                            // The date must be a TP date and also one of the allowed block days.
                            // Otherwise a dialog names the rule that failed.
                            if (Utility.tpDatesSortedArray.contains(dateStringToValidate)) {
                                if (validateDateList.contains(dateStringToValidate)) {
                                    // A passing date is stored as CalDate, and the current TP ids
                                    // as areaID.
                                    MargApp.getInstance().savePreferences("CalDate", dateStringToValidate);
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
                                    skipDCRConditions();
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
    /**
     * Fallback when the intent carries no manager_id. With several rows the last one wins, with
     * none the fields keep their values, and errors are only logged.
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
     * Submit, second stage: stops on isNotAllowed codes "1", "2" or "5", then refuses a POB type
     * with nothing entered, then fetches a location or validates the form and starts getAllIds.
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

        // A price type is chosen but no qty/rate row was entered; mrp_count comes from onResume.
        // Closing the dialog unticks POB through refreshPOB, so the next submit goes through
        // without POB.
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
            // Same rule for direct mode, where mrp_count counts the direct rows that have an
            // amount.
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
            // POB is ticked but neither a price type nor direct mode was chosen, and the mode is
            // not lump-sum.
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

        // "1" makes submission wait for a location fix and continue in fetchedAddress.
        getGPSid = UtilsManager.getGPSVal(ManagerStockistDCR.this);

        // GPS value "1": the location is fetched before the DCR is submitted.
        if (getGPSid.equalsIgnoreCase("1")) {
            // Stops here when isGpsOn reports false.
            if (!UtilClassForValidations.isGpsOn(ManagerStockistDCR.this, locationManager, true))
                return;

            // Cancelable, so a slow fix can be abandoned. fetchedAddress dismisses it when the fix
            // arrives.
            mSweetAlertDialog = new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait fetching location");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();

            // Requests a network-provider fix. AppLocationService reports back through
            // fetchedAddress on this activity.
            appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);
        } else {
            // Without GPS the address part is empty. With no coordinates either, the stored track
            // string is "||".
            TrackAddress = "";
            // The placeholder date means the form was never filled.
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
                    // Each spinner counts as unset while its first visible position is 0, the
                    // Select entry. A remark is required.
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
                        // Not cancelable. getAllIds dismisses it and then opens the save dialog.
                        mSweetAlertDialog = new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.PROGRESS_TYPE);
                        mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        mSweetAlertDialog.setTitleText("Please wait..");
                        mSweetAlertDialog.setCancelable(false);
                        mSweetAlertDialog.setCanceledOnTouchOutside(false);
                        mSweetAlertDialog.show();
                        // Gathers the entered ids in the background, then goes to submitDcr or the
                        // location-update prompt.
                        new getAllIds().execute();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Refills the static gift, distribution and POB lists from their tables, but only when doing
     * so cannot wipe entries the user still needs.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Skipped while editing, and skipped when the spinners were already built for this date,
        // so returning from a child screen keeps the quantities entered there. strCalDate here
        // still holds the value set by the previous onResume.
        if (!mEditSelected && (!flag || !dd.equalsIgnoreCase(strCalDate))) {
            // loading gift issue data from tbl_managergiftissue table
            if (!strCalDate.equalsIgnoreCase("dd/mm/yyyy")) {
                try {
                    // Each load starts from empty lists, so old rows and their quantities are
                    // dropped.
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
                    // Distributable products are reloaded the same way, also sorted by name
                    // ignoring case.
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
                    // Both POB lists are built from the same rows in the same order, so index i is
                    // the same product in ChemistarrayList and in qtyrateArray1.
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
                            // A single space, not "", marks a direct amount as not entered.
                            // onResume and calltoClearDirect test for that space.
                            pOBProdWiseChemistrModel.setAmt(" ");

                            pOBProductWiseQtyRateModel.setProd_id(cmm.getString(0));
                            pOBProductWiseQtyRateModel.setName(cmm.getString(1));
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

        // Unticked on every start, so returning from e-detailing leaves the box clear.
        ckh_edetailing.setChecked(false);
    }

    /**
     * Turns POB fully off: unticks it, clears qty/rate entries, sets POBEntryDetails to "0", and
     * hides and unchecks every POB group.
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
     * Selects the from-area saved by updateInsertDCRInformation. The stored id is resolved to its
     * name, then the name is matched in the list.
     */
    private void calltosetDefaultFromArea(List<String> from_area_name_list) {
        String areaIDD = "";
        String areaName = "";
        Cursor c = MargApp.getInstance().getDataBase()
                .getAll("SELECT fromAreaID FROM tbl_DcrInformation WHERE userID='"
                        + managerID + "' AND type='Manager' AND formType='ManagerStockistDCR'");
        // With no stored row the spinner selection is left unchanged.
        if (c.moveToFirst()) {
            int position = 0;
            // With several rows the last id wins. Each read has its own try, so a bad value is
            // only logged.
            do {
                try {
                    areaIDD = c.getString(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (c.moveToNext());
            // The id is turned into an AreaName from tbl_areaalist, because the spinner holds
            // names.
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

            // The first case-insensitive match wins. A name not in the list leaves position 0, the
            // Select entry.
            for (int i = 0; i < from_area_name_list.size(); i++) {
                if (from_area_name_list.get(i)
                        .equalsIgnoreCase(areaName)) {
                    position = i;
                    break;
                }
            }
            sp_fromarea.setSelection(position);
        } else {
            c.close();
        }
    }

    /**
     * Returns the position instead of setting it because LoadOnItemSelected calls it from
     * doInBackground. The position is applied in onPostExecute on the UI thread.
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
            // Same matching as the from-area: first case-insensitive name, otherwise 0.
            for (int i = 0; i < to_area_name_list.size(); i++) {
                if (to_area_name_list.get(i).equalsIgnoreCase(areaName)) {
                    position = i;
                    break;
                }
            }
        } else {
            c.close();
        }
        return position;
    }

    /**
     * Blanks qty and amount on every qty/rate row, so onResume counts none of them.
     */
    private void calltoclearQtyRate() {
        for (int i = 0; i < qtyrateArray1.size(); i++) {
            qtyrateArray1.get(i).setAmt("");
            qtyrateArray1.get(i).setQty("");
        }
    }

    /**
     * Zeroes the direct, MRP, PTS and PTR counts and keeps them underlined.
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

    /**
     * Writes the single-space no-amount marker into every direct row.
     */
    private void calltoClearDirect() {
        for (int i = 0; i < ChemistarrayList.size(); i++) {
            ChemistarrayList.get(i).setAmt(" ");
        }
    }

    /**
     * Leaving needs confirmation. On Yes the shared UtilityManager.isNotAllowed is set to "0"
     * before finishing.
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
     * Binds the views, attaches this activity as the spinner and click listener, and sets labels
     * from the Area, Stokist and MR preference names.
     */
    private void setupView() {
        rlCal = (RelativeLayout) findViewById(R.id.rlCal);
        sp_mrname = (Spinner) findViewById(R.id.sp_mrname);
        // onResume attaches the listener again whenever it replaces the MR adapter.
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
        // The list tab uses MyLinearLayoutManager, with dividers that follow its orientation.
        MyLinearLayoutManager llm = new MyLinearLayoutManager(this);
        lvDoctorStatus.setLayoutManager(llm);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(lvDoctorStatus.getContext(), llm.getOrientation());
        lvDoctorStatus.addItemDecoration(dividerItemDecoration);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        lt_credit = (LinearLayout) findViewById(R.id.lt_credit);
        tvTotalAmount = (TextView) findViewById(R.id.tvTotalAmount);
        et_cod_amount = (EditText) findViewById(R.id.et_cod_amount);
        et_credit_days = (EditText) findViewById(R.id.et_credit_days);

        // Finishes at once, without the dialog that onBackPressed shows.
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        image = (ImageView) findViewById(R.id.image1);
        tvtitle = (TextView) findViewById(R.id.tvtitle);
        // The title is built from the stockist label stored in preferences plus " DCR".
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
        // Both count labels are clickable; onClick opens the selected list when the count is above
        // zero.
        GSDistributeProductCount.setOnClickListener(this);
        GSGiftSampleCount = (TextView) findViewById(R.id.GSGiftSampleCount);
        GSGiftSampleCount.setOnClickListener(this);
        etRemark = (EditText) findViewById(R.id.etRemark);
        ((TextView) findViewById(R.id.tv_mrname)).setText(MargApp.getInstance().getPreferences("MR", "") + " Name");
    }


    /**
     * Runs on ShowManagerStockistDCR's background thread and rebuilds submitArrayChemist from
     * pending local rows and server rows. Any exception ends the load and is only logged.
     */
    private void showChemistDCR() {
        try {
            // Cleared first, so each reload shows no row twice.
            submitArrayChemist.clear();
            // local synced data
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT _CompanyID,_MgrID,_DCRDate,_TrackAddress,_toAreaID,_chemistId,_order,_value,_status,tbl_MgrstockistDcrLocalSync1._id,_fromAreaID,_chemistName,_isGiftIssueSampleChecked,_DistributeProductIDArray,_DistributeProductQuantityArray,_GiftProductIDArray,_GiftQuantityArray,_Remark,_IsPOBEntryDetails,_rbtnPOB,_rbtnProduct,_radQtnRate," +
                    "_rptDirectProductArray, _rptDirectQtyArray, _rptDirectAmountArray,_LumsumProductIDArray,_LumsumAmount,_MRId,_POBCod,_POBCredit,_geofencingRemark, AreaName FROM tbl_MgrstockistDcrLocalSync1 LEFT JOIN tbl_areaalist ON tbl_MgrstockistDcrLocalSync1._ToAreaID=tbl_areaalist.AreaID");
            // The left join adds the to-area's name to each local row for display.
            if(cursor.moveToFirst()) {
                do {
                    // Rows stored after a successful upload carry _status "1", so the list shows
                    // only rows that still need sending.
                    String status = Utils.ConvertNull(cursor.getString(8));

                    // Only entries with status 0
                    if(status.equals("0")){

                        ManagerSubmitChemistModel modelSubmit = new ManagerSubmitChemistModel();
                        modelSubmit.set_CompanyID(Utils.ConvertNull(cursor.getString(0)));
                        modelSubmit.set_MgrID(Utils.ConvertNull(cursor.getString(1)));
                        modelSubmit.set_DCRDate(Utils.ConvertNull(cursor.getString(2)));
                        modelSubmit.set_TrackAddress(Utils.ConvertNull(cursor.getString(3)));
                        modelSubmit.set_toAreaID(Utils.ConvertNull(cursor.getString(4)));
                        modelSubmit.set_chemistId(Utils.ConvertNull(cursor.getString(5)));
                        modelSubmit.set_order(Utils.ConvertNull(cursor.getString(6)));
                        modelSubmit.set_value(Utils.ConvertNull(cursor.getString(7)));
                        modelSubmit.set_status(Utils.ConvertNull(cursor.getString(8)));
                        modelSubmit.set_id(Utils.ConvertNull(cursor.getString(9)));


                        modelSubmit.set_fromAreaID(Utils.ConvertNull(cursor.getString(10)));
                        modelSubmit.setChemistStockistName(Utils.ConvertNull(cursor.getString(11)));
                        // Gift & Sample
                        modelSubmit.set_isGiftIssueSampleChecked(Utils.ConvertNull(cursor.getString(12)));
                        modelSubmit.set_DistributeProductIDArray(Utils.ConvertNull(cursor.getString(13)));
                        modelSubmit.set_DistributeProductQuantityArray(Utils.ConvertNull(cursor.getString(14)));

                        modelSubmit.set_GiftProductIDArray(Utils.ConvertNull(cursor.getString(15)));
                        modelSubmit.set_GiftQuantityArray(Utils.ConvertNull(cursor.getString(16)));

                        // Remark
                        modelSubmit.setRemark(Utils.ConvertNull(cursor.getString(17)));
                        // POB
                        modelSubmit.set_IsPOBEntryDetails(Utils.ConvertNull(cursor.getString(18)));
                        modelSubmit.set_rbtnPOB(Utils.ConvertNull(cursor.getString(19)));
                        modelSubmit.set_rbtnProduct(Utils.ConvertNull(cursor.getString(20)));
                        modelSubmit.set_radQtnRate(Utils.ConvertNull(cursor.getString(21)));
                        modelSubmit.set_rptDirectProductArray(Utils.ConvertNull(cursor.getString(22)));
                        modelSubmit.set_rptDirectQtyArray(Utils.ConvertNull(cursor.getString(23)));
                        modelSubmit.set_rptDirectAmountArray(Utils.ConvertNull(cursor.getString(24)));
                        modelSubmit.set_LumsumProductIDArray(Utils.ConvertNull(cursor.getString(25)));
                        modelSubmit.set_LumsumAmount(Utils.ConvertNull(cursor.getString(26)));
                        modelSubmit.set_mrId(Utils.ConvertNull(cursor.getString(27)));
                        modelSubmit.set_POBCod(Utils.ConvertNull(cursor.getString(28)));
                        modelSubmit.set_POBCredit(Utils.ConvertNull(cursor.getString(29)));
                        modelSubmit.set_GeofencingRemark(Utils.ConvertNull(cursor.getString(30)));

                        modelSubmit.setToArea(Utils.ConvertNull(cursor.getString(31)));

                        submitArrayChemist.add(modelSubmit);
                    }

                } while (cursor.moveToNext());
            }
            cursor.close();

            // Online synced data
            CombineDataSet combineDataSet = WebServices.loadDCRDetails(managerID, "", "2");
            // Server rows are added only on the service's success status. A null result adds none.
            if (combineDataSet != null && combineDataSet.getStatus().equalsIgnoreCase("Sucess")) {
                JSONArray chemistDetailArray = combineDataSet.getJosnObj().getJSONArray("ChemistStockistDetail");
                for (int i = 0; i < chemistDetailArray.length(); i++) {
                    JSONObject obj = chemistDetailArray.getJSONObject(i);
                    // Only server rows with V_Status 0 are listed.
                    int v_status=obj.optInt("V_Status");
                    if(v_status==0) {
                        ManagerSubmitChemistModel modelSubmit = new ManagerSubmitChemistModel();
                        // The month arrives as text and is turned into its number. Day and month
                        // are zero-padded, so Date 7 and month 3 give "07/03/" followed by the
                        // year.
                        int month = UtilClassForValidations.convertToDate(obj.optString("Month"));
                        modelSubmit.set_DCRDate((obj.optInt("Date") < 10 ? "0" + obj.optInt("Date") : obj.optInt("Date")) + "/" + (month < 10 ? "0" + month : month) + "/" + obj.optInt("Year"));

                        modelSubmit.setRemark(obj.optString("Remark"));
                        modelSubmit.set_MgrID(obj.optString("Asm_id"));
                        modelSubmit.setToArea(obj.optString("AreaName"));
                        modelSubmit.setChemistStockistName(obj.optString("ChemistName"));
                        // Server rows get status "1" and POB flag "2", so onItemCLick neither
                        // offers edit for them nor shows their POB details.
                        modelSubmit.set_IsPOBEntryDetails("2");
                        modelSubmit.set_status("1");
                        modelSubmit.set_vStatus(obj.optString("VStatus"));
                        submitArrayChemist.add(modelSubmit);
                    }
                }
            }
            // Sorts newest first by get_vStatus parsed as "dd-MM-yyyy HH:mm".
            if(submitArrayChemist.size()>1){
                final SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault());
                Collections.sort(submitArrayChemist, (a1, a2) -> {
                    try {
                        // A value that fails to parse makes that pair compare as equal.
                        return format.parse(a2.get_vStatus()).compareTo(format.parse(a1.get_vStatus()));
                    } catch (ParseException e) {
                        return 0;
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes everything that child screens or the calendar may have changed: totals, date, area
     * spinners, gift and POB counts, and the total label.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Until the default calendar has been shown once, the MR spinner holds only Select.
        if (!defaultCalendar) {
            sp_mrname = findViewById(R.id.sp_mrname);
            List<String> mrsList = new ArrayList<>();
            mrsList.add("Select");
            ArrayAdapter<String> mrs = new ArrayAdapter<>(ManagerStockistDCR.this, android.R.layout.simple_spinner_dropdown_item, mrsList);
            sp_mrname.setAdapter(mrs);
            sp_mrname.setOnItemSelectedListener(this);
        }

        // Sums the direct amounts, skipping the space marker: "100", " " and "50" give 150 in
        // et_value. An amount that fails to parse is logged and left out.
        int total = 0;
        for (int i = 0; i < ChemistarrayList.size(); i++) {
            try {
                String strprod_amount = ChemistarrayList.get(i).getAmt();

                if (!strprod_amount.equals(" ")) {
                    total = total + Integer.parseInt(ChemistarrayList.get(i).getAmt());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (total > 0) {
            et_value.setText(String.valueOf(total));
        }
        // The qty/rate amounts are summed as doubles and, when positive, replace the direct total:
        // "50" and "70.5" give "120.5".
        double total11 = 0;
        for (int i = 0; i < qtyrateArray1.size(); i++) {
            try {
                String strprod_amount = qtyrateArray1.get(i).getAmt();

                if (!strprod_amount.equals(" ")) {
                    total11 = total11 + Double.parseDouble(qtyrateArray1.get(i).getAmt());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (total11 > 0) {
            et_value.setText(String.valueOf(total11));
        }

        sls.clear();

        // Date and TP areas come from preferences written by the calendar screen,
        // CalltoLoadAreaIds and the submit checks.
        strCalDate = MargApp.getInstance().getPreferences("CalDate", "");
        areaID = MargApp.getInstance().getPreferences("areaID", "");
        String selectedMR=MargApp.getInstance().getPreferences("isAllCheck","f");
        if(selectedMR.equalsIgnoreCase("t")){
            selectall_MR.setChecked(true);
        }
        // areaID is a list's toString form. Brackets are stripped and the ids split and trimmed,
        // so "[12, 15, 12]" gives 12 and 15.
        String[] arr = areaID.replaceAll("\\[", "").replaceAll("\\]", "").split(",");
        // The HashSet drops duplicates but gives sls no fixed order.
        Set<String> unique = new HashSet<String>();
        for (int i = 0; i < arr.length; i++) {
            unique.add(arr[i].trim());
        }

        for (String s : unique) {
            sls.add(s);
        }

        // Shows the preference date. The event check below may still replace it with the
        // placeholder.
        ch_et_date.setText(strCalDate);

        // this it to verify when login or change site to check the diary for start and end date
        String date = UtilsManager.changeformatforCalendar(strCalDate);
        // Reloads the calendar events. A DCR date equal to any event start date is refused and the
        // shown date reverts to "dd/mm/yyyy".
        UtilityManager.readCalendarEvent(this);
        boolean doContinue = false;
        if (UtilityManager.startDates.size() > 0) {
            for (int i = 0; i < UtilityManager.startDates.size(); i++) {
                String yr = UtilityManager.startDates.get(i).getDate();
                if (date.equalsIgnoreCase(yr)) {
                    UtilsManager.customDialog(ManagerStockistDCR.this, "Adding DCR is not allowed for this date !!");
                    doContinue = true;
                } else {
                    doContinue = false;
                }
                if (doContinue) {
                    strCalDate = "dd/mm/yyyy";
                    ch_et_date.setText("dd/mm/yyyy");
                }
            }
        }
        // end
        if ((!flag) || (!dd.equalsIgnoreCase(strCalDate))) {
            // Spinners are rebuilt only on first load or after the date changes. flag and dd, set
            // at the end, record the date they were built for.
            if (arr.length != 0) {
                try {
                    List<String> fromAreaslist = getAllFromArea();
                    ArrayAdapter<String> fromarea = new ArrayAdapter<>(ManagerStockistDCR.this, android.R.layout.simple_spinner_dropdown_item, fromAreaslist);
                    sp_fromarea.setAdapter(fromarea);

                    // Preselects the last saved from-area. After a save restart, the stored
                    // position replaces it.
                    calltosetDefaultFromArea(fromAreaslist);
                    if (fromWhere.equalsIgnoreCase("Submit")) {
                        String fromAreaPosition = MargApp.getInstance().getPreferences("fromAreaPosition", null);
                        sp_fromarea.setSelection(Integer.parseInt(fromAreaPosition));
                    } else {
                        // An empty sls shows the no-TP toast.
                        if (sls.size() > 0) {
                            if (!sls.get(0).equalsIgnoreCase("")) {
                                // Initialize Handler
                                try {
                                    Handler handler = new Handler();

                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    }, 1000);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "No TP available for this date", Toast.LENGTH_SHORT).show();
                        }
                    }

                    try {
                        // The to-area list follows the TP ids, and its default is the last saved
                        // to-area.
                        List<String> toAreaslist = getToAreaValue();
                        if (toAreaslist.size() > 0) {
                            ArrayAdapter<String> toarea = new ArrayAdapter<>(ManagerStockistDCR.this, android.R.layout.simple_spinner_dropdown_item, toAreaslist);
                            sp_toarea.setAdapter(toarea);

                            sp_toarea.setSelection(calltosetDefaultToArea(toAreaslist));
                        }
                        // Stockists for the current toAreaID, fetched from the web service on this
                        // thread.
                        List<String> chemists = getChemist();
                        ArrayAdapter<String> Cset = new ArrayAdapter<>(ManagerStockistDCR.this, android.R.layout.simple_spinner_dropdown_item, chemists);
                        sp_chemist.setAdapter(Cset);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Records that the spinners are built for this date.
                flag = true;
                dd = strCalDate;
            }
        }
        // The gift and distribution counts are recomputed from the quantities that child screens
        // left in the static lists. Each product with a non-empty quantity counts once.
        count = 0;
        dpcount = 0;
        try {
            for (int i = 0; i < GiftIssueArray.size(); i++) {
                String tempQty = GiftIssueArray.get(i).getQty();
                String qtynonnull = Utils.ConvertNull(tempQty);
                if (!qtynonnull.equalsIgnoreCase("")) {
                    count++;
                }
            }
            // The same count for distributed products, shown in GSDistributeProductCount.
            for (int i = 0; i < arrayListrbprod.size(); i++) {
                String tempQty = arrayListrbprod.get(i).getQty();
                String qtynonnull = Utils.ConvertNull(tempQty);
                if (!qtynonnull.equalsIgnoreCase("")) {
                    dpcount++;
                }
            }

            GSGiftSampleCount.setText("" + count);
            GSGiftSampleCount.setPaintFlags(GSGiftSampleCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            GSDistributeProductCount.setText("" + dpcount);
            GSDistributeProductCount.setPaintFlags(GSDistributeProductCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // mrp_count first counts the qty/rate rows that have a quantity and sums their amounts.
        // Two rows at 50 and 70.5 give a count of 2 and a total of 120.5.
        mrp_count = 0;
        try {
            for (int i = 0; i < qtyrateArray1.size(); i++) {
                String qtyrateprice = qtyrateArray1.get(i).getQty();

                // An amount that is empty or fails to parse throws here, which the catch below
                // turns into a log entry.
                if (!Utils.ConvertNull(qtyrateprice).equalsIgnoreCase("")) {
                    mrp_count++;
                    totalQuantityAmount = (totalQuantityAmount + Double.parseDouble(Utils.ConvertNull(qtyrateArray1.get(i).getAmt())));
                }
            }

            // The count is shown beside whichever price type is checked.
            if (ch_mrp.isChecked()) {
                mrpCount.setText("" + mrp_count);
                mrpCount.setPaintFlags(mrpCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            } else if (ch_pts.isChecked()) {
                ptsCount.setText("" + mrp_count);
                ptsCount.setPaintFlags(ptsCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            } else if (ch_ptr.isChecked()) {
                ptrCount.setText("" + mrp_count);
                ptrCount.setPaintFlags(ptrCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            } else if (ch_ptss.isChecked()) {
                ptssCount.setText("" + mrp_count);
                ptssCount.setPaintFlags(ptssCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }

            // The same counter then goes on through the direct rows whose amount is not the space
            // marker, adding each amount as an int.
            for (int i = 0; i < ChemistarrayList.size(); i++) {
                String remove_null_String_from_db = Utils.ConvertNull1(ChemistarrayList.get(i).getAmt());
                if (!remove_null_String_from_db.equalsIgnoreCase(" ")) {
                    mrp_count++;
                    totalProductAmount = (totalProductAmount + Integer.parseInt(remove_null_String_from_db));
                }
            }

            // In direct mode the combined count is shown beside the direct choice.
            if (ch_direct.isChecked()) {
                directCount.setText("" + mrp_count);
                directCount.setPaintFlags(directCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Editing keeps the stored row's date in place of the preference date.
        if (mEditSelected) {
            strCalDate = mEditSelectedDate;
            ch_et_date.setText(strCalDate);
        }

        // With any POB rows, the credit fields appear and the total is shown. The total that was
        // shown is zeroed, so the next resume starts its sum again from 0.
        if (mrp_count != 0) {
            lt_credit.setVisibility(View.VISIBLE);
            Utils.calltoScroll(scrollView);

            // Direct mode shows the integer direct total; every other mode shows the qty/rate
            // total.
            if (ch_direct.isChecked()) {
                tvTotalAmount.setText(getString(R.string.total_amount) + totalProductAmount);
                totalProductAmount = 0;
            } else {
                tvTotalAmount.setText(getString(R.string.total_amount) + totalQuantityAmount);
                totalQuantityAmount = 0;
            }
        }
        // First resume only: sets the default calendar date in the background, then opens the
        // calendar.
        if (!defaultCalendar) {
            new SetDefaultCalendarDate().execute();
        }
    }

    /**
     * Position 0 is the Select placeholder in every spinner and starts no load. This also skips
     * the selection event fired when an adapter is set.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Spinner spinner = (Spinner) parent;
        if (spinner.getId() == R.id.sp_fromarea) {
            // A real from-area loads its to-area list in the background.
            if (position > 0) {
                new LoadOnItemSelected().execute(R.id.sp_fromarea, position);
            }
        } else if (spinner.getId() == R.id.sp_toarea) {
            // A real to-area enables e-detailing and loads its stockists.
            if (position > 0) {
                ckh_edetailing.setEnabled(true);
                new LoadOnItemSelected().execute(R.id.sp_toarea, position);
            } else {
                // Back to Select: e-detailing is disabled, gift and distribution entries are
                // cleared unless editing, and the stockist spinner is reduced to Select.
                ckh_edetailing.setEnabled(false);
                if (!mEditSelected) {
                    refreshDistributeProductEntry();
                    refreshGiftSampleEntry();
                }
                List<String> chemistList = new ArrayList<>();
                chemistList.add("Select");
                ArrayAdapter<String> chemistAdapter = new ArrayAdapter<>(ManagerStockistDCR.this, android.R.layout.simple_spinner_dropdown_item, chemistList);
                chemistAdapter.notifyDataSetChanged();
                sp_chemist.setAdapter(chemistAdapter);
            }
        } else if (spinner.getId() == R.id.sp_chemist) {
            // A real stockist copies its id, address and coordinates from chemistArray.
            if (position > 0) {
                new LoadOnItemSelected().execute(R.id.sp_chemist, position);
            }
        } else if (spinner.getId() == R.id.sp_mrname && position > 0) {
            // A real MR reloads the MR id, the to-areas and the from-areas for that MR.
            new LoadOnItemSelected().execute(R.id.sp_mrname, position);
        }
    }

    /**
     * The count labels open the list screen only when something has been entered; otherwise a
     * toast is shown.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == GSGiftSampleCount.getId()) {
            if (count > 0) {
                // GiftSampleChoice tells the list screen whether to show gifts or distributed
                // products.
                Intent intent = new Intent(ManagerStockistDCR.this, ManagerStockistDCR_SelectedGiftSampleListActivity.class);
                intent.putExtra("GiftSampleChoice", "ManagerStockistGiftSample");
                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), "No Gift added !", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == GSDistributeProductCount.getId()) {
            if (dpcount > 0) {
                Intent intent = new Intent(ManagerStockistDCR.this, ManagerStockistDCR_SelectedGiftSampleListActivity.class);
                intent.putExtra("GiftSampleChoice", "ManagerStockistDistributeProducts");
                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), "No product added !", Toast.LENGTH_SHORT).show();
            }
        }
    }



    /**
     * Returns the daType for the current from/to pair from tbl_Standard_Tour_Program, and stores
     * distance, fare code and DA for NonStaySubmit. Returns "" when no pair matches or the query
     * fails.
     */
    private String calltoShowNonStayDialog() {
        String daType = "";
        try {
            // Only the first matching pair is read.
            Cursor cursor = MargApp.getInstance().getDataBase().getSingle("Select daType,distance,fareCode from tbl_Standard_Tour_Program where fromAreaId='" + fromAreaID + "' AND toAreaId='" + toAreaID + "'");
            if (cursor.moveToFirst()) {
                daType = cursor.getString(0);
                mAreaDistance = cursor.getString(1);
                mFareCode = cursor.getString(2);
            }
            cursor.close();
            // The DA is read even when no pair matched.
            getDA();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return daType;
    }

    /**
     * mDA is the largest daAmount among rows with daType '1'. An empty table yields the null that
     * max returns.
     */
    private void getDA() {
        try {
            Cursor cursor = MargApp.getInstance().getDataBase().getSingle("select max(daAmount) from tbl_Standard_Tour_Program where daType='1'");
            if (cursor.moveToFirst()) {
                mDA = cursor.getString(0);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears every distribution entry: count, shared selection list, checkbox and each product's
     * quantity.
     */
    public void refreshDistributeProductEntry() {
        dpcount= 0;
        // The selection list is held in DoctorDCR_SelectedGiftSampleListActivity, so it has to be
        // emptied here as well.
        DoctorDCR_SelectedGiftSampleListActivity.arrayDistributeProducts.clear();
        GSDistributeProductCount.setText("0");
        GSDistributeProductCount.setPaintFlags(GSDistributeProductCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        rbProduct.setChecked(false);
        for (int i = 0; i < arrayListrbprod.size(); i++) {
            GiftDistributeProductModel objProductDC = arrayListrbprod.get(i);
            objProductDC.setQty("");
        }
    }

    /**
     * Clears every gift entry the same way.
     */
    public void refreshGiftSampleEntry() {
        count = 0;
        DoctorDCR_SelectedGiftSampleListActivity.arrayofGiftsamples.clear();
        GSGiftSampleCount.setText("0");
        GSGiftSampleCount.setPaintFlags(GSGiftSampleCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        rbgiftSample.setChecked(false);
        for (int i = 0; i < GiftIssueArray.size(); i++) {
            GiftIssueField objProductF = GiftIssueArray.get(i);
            objProductF.setQty("");
        }
    }


    /**
     * Shown when the picked to-area has daType "2". Yes closes it; No opens the non-stay dialog on
     * top.
     */
    public void showStayAlertDialog() {
        stay_dialog = new Dialog(this);
        stay_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        stay_dialog.setCancelable(false);
        stay_dialog.setContentView(R.layout.stay_dialog);

        Button yes = stay_dialog.findViewById(R.id.btn_yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stay_dialog.setCancelable(true);
                stay_dialog.dismiss();
            }
        });

        Button no = stay_dialog.findViewById(R.id.btn_no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stay dialog stays open under the non-stay dialog, whose submit closes both.
                showNonStayAlertDialog();
            }
        });
        stay_dialog.show();
    }

    /**
     * Asks where the user went instead of staying. The from side is fixed to the current to-area
     * and the to side is picked from the from-area list.
     */
    public void showNonStayAlertDialog() {

        non_stay_dialog = new Dialog(this);
        non_stay_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        non_stay_dialog.setCancelable(false);
        non_stay_dialog.setContentView(R.layout.non_stay_dialog);

        Spinner spinner_from_area = non_stay_dialog.findViewById(R.id.non_stay_from_area);
        final Spinner non_stay_to_area = non_stay_dialog.findViewById(R.id.non_stay_to_area);


        // The fixed side shows the current to-area's name, looked up by id.
        String query = "SELECT AreaName FROM tbl_areaalist where AreaID =" + sqlLiteral(toAreaID);
        String area = UtilClassForValidations.getId(db, query);


        // Holds a single entry, and the spinner is disabled below, so it cannot change.
        List<String> listArea = new ArrayList<>();
        listArea.add(area);

        ArrayAdapter areaAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, listArea);
        spinner_from_area.setAdapter(areaAdapter);
        spinner_from_area.setEnabled(false);


        // Same list as the from-area spinner, so position 0 is Select.
        List<String> mAreas = getAllFromArea();
        ArrayAdapter areaAdapter1 = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, mAreas);
        non_stay_to_area.setAdapter(areaAdapter1);

        non_stay_to_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each pick stores that area's id in mStayAreaToId, which NonStaySubmit sends.
                String query = "SELECT AreaID FROM tbl_areaalist where AreaName =" + sqlLiteral(adapterView.getItemAtPosition(i));
                mStayAreaToId = UtilClassForValidations.getId(db, query);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        Button btn_submit = non_stay_dialog.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Submitting needs internet; offline it shows a warning instead.
                if (Utils.haveInternet(ManagerStockistDCR.this)) {
                    // Position 0 is Select. A real pick closes both dialogs before NonStaySubmit
                    // runs.
                    if (non_stay_to_area.getSelectedItemPosition() > 0) {
                        non_stay_dialog.setCancelable(true);
                        non_stay_dialog.dismiss();
                        stay_dialog.dismiss();

                        new NonStaySubmit().execute();

                    } else {
                        Toast.makeText(ManagerStockistDCR.this, "Please select area", Toast.LENGTH_LONG).show();
                    }

                } else {
                    // Offline, any progress dialog is closed so it does not stay over the warning.
                    if (mSweetAlertDialog != null) {
                        mSweetAlertDialog.dismiss();
                    }
                    new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.WARNING_TYPE)
                            .setContentText("Internet Not available!")
                            .setConfirmText("Ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                }


            }
        });

        Button btn_cancel = non_stay_dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                non_stay_dialog.dismiss();
            }
        });
        non_stay_dialog.show();
    }

    /**
     * Wraps the text in single quotes and doubles any quote inside, so a'b becomes 'a''b'. A null
     * value is first turned into the text "null".
     */
    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Returns the sp_chemist position of the stored stockist. The id is resolved to StockistName
     * in tbl_MgrStockList and matched from index 1, ignoring case. Returns 0 when absent; needs
     * selected_chemist already loaded, as LoadOnItemSelected does.
     */
    private int calltosetEditClickChemistStockist(String chemistID) {
        int select_pos = 0;
        String chemist_name = "";
        String query = "SELECT StockistName FROM tbl_MgrStockList WHERE StockistID=" + sqlLiteral(chemistID);
        Cursor areacursor = MargApp.getInstance().getDataBase().getAll(query);
        if (areacursor.moveToFirst()) {
            do {
                chemist_name = areacursor.getString(0);
            } while (areacursor.moveToNext());
        }
        areacursor.close();

        // Starting at 1 skips the Select entry.
        for (int i = 1; i < selected_chemist.size(); i++) {
            if (selected_chemist.get(i).equalsIgnoreCase(chemist_name)) {
                select_pos = i;
                break;
            }
        }
        return select_pos;
    }

    /**
     * Collects the approved (Status '1') TP area ids for this manager and date, and saves them in
     * list form as the areaID preference.
     */
    private void CalltoLoadAreaIds(String date) {
        try {
            // Date and manager id are passed through sqlLiteral, so quotes in them cannot break
            // the query.
            String areaQuery = "SELECT DISTINCT Date,AreaID FROM tbl_ManagerTPList where Status='1' AND Date =" + sqlLiteral(date) + " AND ASMID=" + sqlLiteral(managerID);
            Cursor areacursor = MargApp.getInstance().getDataBase().getAll(areaQuery);
            if (areacursor.moveToFirst()) {
                do {
                    // ids is appended to here, not cleared; getToAreaValue clears it.
                    ids.add(areacursor.getString(1));
                } while (areacursor.moveToNext());
            }
            areacursor.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            if (ids.size() > 0) {
                // Saved in toString form, e.g. "[12, 15]", which onResume parses back into sls.
                MargApp.getInstance().savePreferences("areaID", ids.toString());

            } else {
                Toast.makeText(getApplicationContext(), "TP is not available for this date !!!", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns Select followed by the from-area names: the selected MR's areas, or every hierarchy
     * area when no MR is selected.
     */
    public List<String> getAllFromArea() {
        List<String> list = new ArrayList<String>();
        list.add("Select");

        String name = String.valueOf(sp_mrname.getSelectedItem());
        String query = "";
        String area_id = "";
        Cursor cursor_area;

        // With an MR selected, only that MR's hierarchy row is read.
        if (sp_mrname.getSelectedItemPosition() > 0) {
            query = "Select  AreaID from tbl_hirarchy Where Name= " + sqlLiteral(name);
            cursor_area = MargApp.getInstance().getDataBase().getAll(query);
        } else {
            query = "Select  AreaID from tbl_hirarchy";
            cursor_area = MargApp.getInstance().getDataBase().getAll(query);
        }
        // The AreaID values of all rows are joined with commas, so rows holding "3,7" and "9" give
        // "3,7,9".
        if (cursor_area.moveToFirst()) {
            do {
                if (area_id.equalsIgnoreCase("")) {
                    area_id = cursor_area.getString(0);
                } else {
                    area_id = area_id + "," + cursor_area.getString(0);
                }
            } while (cursor_area.moveToNext());
        }
        cursor_area.close();

        // With no rows, area_id stays "" and splits into a single empty id.
        String ids[] = area_id.split(",");

        // Quote each area id for use in an IN (...) clause
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String str : ids) {
            if (first)
                first = false;
            else
                sb.append(",");

            sb.append(sqlLiteral(str));
        }

        String ddd = sb.toString();

        if (sp_mrname.getSelectedItemPosition() > 0) {
            // With an MR selected, only tbl_areaalist is searched.
            query = "SELECT distinct AreaID,AreaName FROM tbl_areaalist Where AreaID IN(" + ddd + ") ";
            cursor_area = MargApp.getInstance().getDataBase().getAll(query);
        } else {
            // Without one, manager areas and general areas are combined and grouped by AreaID, so
            // each id appears once.
            query = " select  t.AreaID,t.AreaName" +
                    "    from (" +
                    "SELECT distinct AreaID,AreaName FROM tbl_managerArealist Where AreaID IN(" + ddd + ") " +
                    "union " +
                    "SELECT distinct AreaID,AreaName FROM tbl_areaalist where AreaID IN(" + ddd + ")" +
                    ")  t group by t.AreaID";
            cursor_area = MargApp.getInstance().getDataBase().getAll(query);

        }
        // A name from each row is appended after Select.
        if (cursor_area.moveToFirst() && cursor_area.getCount() != 0) {
            do {
                list.add(cursor_area.getString(1));
            } while (cursor_area.moveToNext());
        }
        cursor_area.close();

        return list;

    }

    /**
     * Builds the to-area names with lebel_ids kept parallel: TP areas from sls normally, every
     * area while editing, or the chosen MR's areas in view-all mode. It can run on
     * LoadOnItemSelected's background thread.
     */
    public List<String> getToAreaValue() {
        List<String> list = new ArrayList<String>();
        list.clear();
        lebel_ids.clear();
        // Clears the TP ids that CalltoLoadAreaIds collected.
        ids.clear();
        // Normal entry lists only the TP areas for the date. An id missing from tbl_areaalist adds
        // nothing.
        if (!selectall_MR.isChecked() && !mEditSelected) {
            try {
                for (int i = 0; i < sls.size(); i++) {
                    String areaQuery = "SELECT AreaID,AreaName FROM tbl_areaalist where AreaID =" + sqlLiteral(sls.get(i)) + " ORDER BY AreaName COLLATE NOCASE ASC ";
                    Cursor areacursor = MargApp.getInstance().getDataBase().getAll(areaQuery);
                    if (areacursor.moveToFirst()) {
                        do {
                            list.add(areacursor.getString(1));
                            lebel_ids.add(areacursor.getString(0));

                        } while (areacursor.moveToNext());
                    }
                    areacursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!selectall_MR.isChecked() && mEditSelected) {
            // Editing lists every area, so the stored to-area can be found even when it is outside
            // the current TP.
            Cursor areacursor;
            areacursor = MargApp.getInstance().getDataBase().getAll("SELECT AreaID,AreaName FROM tbl_areaalist ORDER BY AreaName COLLATE NOCASE ASC");
            if (areacursor.moveToFirst()) {
                do {
                    lebel_ids.add(areacursor.getString(0));
                    list.add(areacursor.getString(1));

                } while (areacursor.moveToNext());
            }
            areacursor.close();

        } else {
            // View-all mode, whether or not editing: the chosen MR's AreaId comma list filters
            // tbl_areaalist, so "4,9" keeps areas 4 and 9.
            Cursor areacursor;
            // Only the first hierarchy row with that name is used.
            String query = "SELECT UserID,AreaId FROM tbl_hirarchy where Name =" + sqlLiteral(sp_mrname.getSelectedItem().toString());
            areacursor = MargApp.getInstance().getDataBase().getAll(query);
            String toAreaIds = "";
            if (areacursor.moveToFirst()) {
                toAreaIds = areacursor.getString(1);
            }
            areacursor.close();


            // Without area ids for the selected MR, every area is listed
            areacursor = MargApp.getInstance().getDataBase().getAll("SELECT  AreaName,AreaID FROM tbl_areaalist");
            if (areacursor.moveToFirst()) {
                do {
                    if (toAreaIds.isEmpty()) {
                        list.add(areacursor.getString(0));
                        lebel_ids.add(areacursor.getString(1));
                    } else if (Arrays.asList(toAreaIds.split(",")).contains(areacursor.getString(1))) {
                        list.add(areacursor.getString(0));
                        lebel_ids.add(areacursor.getString(1));
                    }


                } while (areacursor.moveToNext());
            }
            areacursor.close();
        }


        // The sorted pairs stay in dataArrayList, which showPopUpUpdateAddress indexes with the
        // spinner position minus one.
        dataArrayList.clear();
        for (int i = 0; i < list.size(); i++) {
            Data data = new Data(list.get(i), lebel_ids.get(i));
            dataArrayList.add(data);
        }
        // String.compareTo is case-sensitive, so names starting with uppercase letters sort before
        // lowercase ones.
        Collections.sort(dataArrayList, new Comparator<Data>() {
            @Override
            public int compare(Data data, Data t1) {
                return data.getLebel().compareTo(t1.getLebel());
            }
        });
        // The two lists are refilled from the sorted pairs, so they stay aligned.
        list.clear();
        lebel_ids.clear();
        for (int i = 0; i < dataArrayList.size(); i++) {
            list.add(dataArrayList.get(i).getLebel());
            lebel_ids.add(dataArrayList.get(i).getLebel_id());
        }

        // Select is added after sorting, with "" as its id, so spinner position i maps to
        // lebel_ids.get(i).
        list.add(0, "Select");
        lebel_ids.add(0, "");


        return list;
    }


    /**
     * Handles a tap on a list row. position indexes submitArrayChemist, and any exception is only
     * logged.
     */
    @Override
    public void onItemCLick(final int position) {
        try {
            // Pending local rows offer Cancel, Edit and Submit. Rows with POB show their details,
            // and every other row only shows a toast.
            if (submitArrayChemist.get(position).get_status().toString().equalsIgnoreCase("0")) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setMessage("Please select your option.");
                builder1.setCancelable(false);

                builder1.setPositiveButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                // Edit loads the row back into the form and locks the fields that identify it.
                builder1.setNeutralButton("Edit",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {


                                // From here on mEditSelected changes onStart, onResume,
                                // getToAreaValue and both saves.
                                mEditSelected = true;

                                Drawable img1 = getApplicationContext().getResources().getDrawable(R.drawable.activetabbottom);
                                Drawable img2 = getApplicationContext().getResources().getDrawable(R.drawable.deactivebottom);
                                btn_adddcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, img1);
                                btn_viewdcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, img2);
                                image.setBackgroundResource(0);
                                image.setBackgroundResource(R.drawable.divider);
                                scrollView.setVisibility(View.VISIBLE);

                                btn_submit_chemist.setVisibility(View.VISIBLE);
                                lvDoctorStatus.setVisibility(View.GONE);


                                // The row's date becomes strCalDate and is kept in
                                // mEditSelectedDate, so onResume does not replace it.
                                String date = submitArrayChemist.get(position).get_DCRDate();
                                strCalDate = date;
                                mEditSelectedDate = strCalDate;

                                // The from-area is matched by id further down, once its list is
                                // built.
                                String _fromAreaId = submitArrayChemist.get(position).get_fromAreaID();

                                try {
                                    mUserReason = submitArrayChemist.get(position).get_GeofencingRemark();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // These ids are matched by LoadOnItemSelected once the spinner
                                // selections below start its loads.
                                to_area_id = submitArrayChemist.get(position).get_toAreaID();
                                String mCheckDoctor_id = submitArrayChemist.get(position).get_mrId();
                                chemist_stcokistId = submitArrayChemist.get(position).get_chemistId();
                                // The row is deleted after the edited version is saved.
                                mLocalId = submitArrayChemist.get(position).get_id();


                                ch_et_date.setText(date);

                                // An MR id on the row means it was entered in view-all mode, so
                                // that mode and its MR are restored first. getAllFromArea then
                                // uses the selected MR.
                                if (!mCheckDoctor_id.equalsIgnoreCase("")) {
                                    selectall_MR.setChecked(true);
                                    getAllMRs();
                                    calltosetEditMR(mCheckDoctor_id);
                                } else {
                                    selectall_MR.setChecked(false);
                                    sp_mrname.setSelection(0);
                                }

                                // The from-area list is rebuilt for the restored MR mode and
                                // positioned on the stored id.
                                List<String> from_area_field_values = getAllFromArea();
                                ArrayAdapter<String> from_Area_data_adapter = new ArrayAdapter<String>(ManagerStockistDCR.this, android.R.layout.simple_spinner_dropdown_item, from_area_field_values);
                                sp_fromarea.setAdapter(from_Area_data_adapter);
                                calltosetEditFromArea(from_area_field_values, _fromAreaId);


                                // The to-area spinner also receives the from-area list and is
                                // positioned on the stored to-area. That selection starts the
                                // stockist load.
                                List<String> from_area_field_values1 = getAllFromArea();
                                ArrayAdapter<String> from_Area_data_adapter1 = new ArrayAdapter<String>(ManagerStockistDCR.this, android.R.layout.simple_spinner_dropdown_item, from_area_field_values1);
                                sp_toarea.setAdapter(from_Area_data_adapter1);
                                sp_toarea.setSelection(calltosetEditToArea(from_area_field_values1, to_area_id));

                                // Date, areas, stockist and MR are locked so the edited row keeps
                                // its keys.
                                rlCal.setEnabled(false);
                                sp_fromarea.setEnabled(false);
                                sp_toarea.setEnabled(false);
                                sp_chemist.setEnabled(false);
                                sp_mrname.setEnabled(false);
                                selectall_MR.setEnabled(false);

                            }
                        });
                // Resubmits the stored row as it is, without opening it for editing.
                builder1.setNegativeButton(
                        "Submit",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (Utils.haveInternet(ManagerStockistDCR.this)) {
                                    mSweetAlertDialog = new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.PROGRESS_TYPE);
                                    mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                                    mSweetAlertDialog.setTitleText("Submitting wait..");
                                    mSweetAlertDialog.setCancelable(true);
                                    mSweetAlertDialog.show();
                                    // Passing a position makes getServerDateTime continue with
                                    // submitAgainChemistDCR for this row.
                                    new getServerDateTime(Integer.toString(position)).execute();

                                } else {
                                    new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.WARNING_TYPE)
                                            .setTitleText("Internet is not available")
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                    sweetAlertDialog.dismissWithAnimation();
                                                }
                                            })
                                            .show();
                                }

                            }
                        });

                AlertDialog alert11 = builder1.create();
                alert11.show();

            } else if (submitArrayChemist.get(position).get_IsPOBEntryDetails().equalsIgnoreCase("1")) {
                // The row's POB is rebuilt in the background and then shown in a popup.
                new getPobDetailsList().execute(position);
            } else {
                // Rows already uploaded, including every server row, cannot be changed here.
                Toast.makeText(this, "Already submitted !!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Selects the from-area whose name matches the stored id, or Select when none does.
     */
    private void calltosetEditFromArea(List<String> area_list, String find_value) {
        int select_pos = 0;
        String area_name = "";
        String query = "SELECT  AreaName FROM tbl_areaalist WHERE AreaID=" + sqlLiteral(find_value);
        Cursor areacursor = MargApp.getInstance().getDataBase().getAll(query);
        if (areacursor.moveToFirst()) {
            do {
                area_name = areacursor.getString(0);
            } while (areacursor.moveToNext());
        }
        areacursor.close();

        for (int i = 0; i < area_list.size(); i++) {
            if (area_list.get(i).equalsIgnoreCase(area_name)) {
                select_pos = i;
                break;
            }
        }
        sp_fromarea.setSelection(select_pos);
    }


    /**
     * Returns the to-area position for a stored id: the first case-insensitive name match, or 0.
     */
    private int calltosetEditToArea(List<String> area_list, String find_value) {
        int select_pos = 0;
        String area_name = "";
        String query = "SELECT  AreaName FROM tbl_areaalist WHERE AreaID=" + sqlLiteral(find_value);
        Cursor areacursor = MargApp.getInstance().getDataBase().getAll(query);
        if (areacursor.moveToFirst()) {
            do {
                area_name = areacursor.getString(0);
            } while (areacursor.moveToNext());
        }
        areacursor.close();

        for (int i = 0; i < area_list.size(); i++) {
            if (area_list.get(i).equalsIgnoreCase(area_name)) {
                select_pos = i;
                break;
            }
        }
        return select_pos;
    }

    /**
     * Loads the stockists for toAreaID from the web service. It returns Select followed by their
     * names and refills chemistArray at the same indexes.
     */
    public List<String> getChemist() throws JSONException {
        List<String> list = new ArrayList<String>();
        list.add("Select");

        // A Select placeholder goes first, keeping chemistArray aligned with the spinner.
        chemistArray.clear();
        DoctorField f = new DoctorField();
        f.setDName("Select");
        chemistArray.add(f);

        String managersId = "";
        Cursor cursor_area;
        // The hierarchy query differs by mode, but its rows are read only when an MR is selected.
        if (sp_mrname.getSelectedItemPosition() > 0) {
            String query = "Select UserID, AreaId from tbl_hirarchy WHERE Name LIKE " + sqlLiteral(sp_mrname.getSelectedItem());
            cursor_area = MargApp.getInstance().getDataBase().getAll(query);
        } else {
            String query = "Select UserID, AreaId from tbl_hirarchy WHERE AreaId LIKE " + sqlLiteral("%" + toAreaID + "%");
            cursor_area = MargApp.getInstance().getDataBase().getAll(query);
        }

        // Defaults to the manager. It is replaced by the selected MR's UserID when that MR's
        // AreaId list contains toAreaID; for example "4,9,12" with toAreaID "9" matches.
        managersId = managerID;

        if (cursor_area.moveToFirst() && sp_mrname.getSelectedItemPosition() > 0) {
            do {
                if (Arrays.asList(cursor_area.getString(1).split(",")).contains(toAreaID)) {
                    managersId = cursor_area.getString(0);
                    break;
                }
            } while (cursor_area.moveToNext());
        }
        cursor_area.close();


        // A blocking network call, made from LoadOnItemSelected's background thread or from
        // onResume.
        CombineDataSet combinedata = WebServices.getDoctorChemistStockistBasedUserId(managersId, toAreaID, cmpID, "3");

        // A null result throws here. LoadOnItemSelected catches the exception and uses an empty
        // stockist list.
        if (combinedata.getStatus() != null && combinedata
                .getStatus().equalsIgnoreCase("Success")) {

            for (int i = 0; i < combinedata.getJsonArray().length(); i++) {
                JSONObject obj = combinedata.getJsonArray().getJSONObject(i);
                DoctorField f1 = new DoctorField();
                // optString fields default to empty. getString throws JSONException for a missing
                // StockistID, AreaID, Lat or Lng, which ends the load.
                f1.setDName(obj.optString("StockistName"));
                f1.setDAddress(obj.optString("Address"));
                f1.setDoctorID(obj.getString("StockistID"));
                f1.setAreaID(obj.getString("AreaID"));
                f1.setLatitude(obj.getString("Lat"));
                f1.setLongitude(obj.getString("Lng"));

                list.add(f1.getDName());
                chemistArray.add(f1);
            }
        }

        return list;
    }

    /**
     * Loads every hierarchy name except the current user's UserID, sorted ignoring case. What the
     * spinner receives depends on whether view-all is ticked.
     */
    public void getAllMRs() {
        allMR.clear();
        allMR.add("Select");

        // Quotes in the user id are doubled so the literal stays intact.
        Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT Name FROM tbl_hirarchy "
                + "" + "WHERE " + " not UserID='" + String.valueOf(MargApp.getInstance().getPreferences("UserID", "")).replace("'", "''") + "'  ORDER BY Name COLLATE NOCASE ASC");

        if (cursor.moveToFirst()) {
            do {
                allMR.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        // With view-all ticked, the MR list is shown.
        if (selectall_MR.isChecked()) {
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, allMR);
            sp_mrname.setAdapter(arrayAdapter);


            try {
                // The dropdown opens by itself after a second, once the adapter is in place.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sp_mrname.performClick();
                    }
                }, 1000);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // Unticked, the list is emptied, so the spinner has no entries.
            allMR.clear();
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, allMR);
            sp_mrname.setAdapter(arrayAdapter);
            sp_mrname.performClick();
        }


    }

    /**
     * Final save choice: Cancel, save locally as a pending row, or upload now. When the stockist
     * has a stored location, its name and address are shown.
     */
    private void submitDcr() {

        AlertDialog.Builder builder = new AlertDialog.Builder(ManagerStockistDCR.this);
        // The buttons are assigned to slots out of their usual order: Cancel is positive, local
        // save is negative and Submit is neutral.
        builder.setCancelable(false)
                .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Save to local", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {

                        // A local save needs no internet and no server time; saveChemistDCR runs
                        // in mode "0".
                        mSweetAlertDialog = new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.PROGRESS_TYPE);
                        mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        mSweetAlertDialog.setTitleText("Submitting wait..");
                        mSweetAlertDialog.setCancelable(true);
                        mSweetAlertDialog.show();
                        saveChemistDCR saveStockistDCR = new saveChemistDCR();
                        saveStockistDCR.execute("0");

                    }
                })
                .setNeutralButton("Submit", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {

                        if (Utils.haveInternet(ManagerStockistDCR.this)) {

                            // With location tracking on, an unresolved address ("NA") blocks
                            // upload; a local save is still possible.
                            if (getGPSid.equals("1") && TrackAddress.equals("NA")) {
                                Utils.customDialog(ManagerStockistDCR.this, "Address is not found.");

                            } else {

                                mSweetAlertDialog = new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.PROGRESS_TYPE);
                                mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                                mSweetAlertDialog.setTitleText("Submitting wait..");
                                mSweetAlertDialog.setCancelable(true);
                                mSweetAlertDialog.show();
                                // With no position, getServerDateTime continues with
                                // saveChemistDCR in upload mode "1".
                                new getServerDateTime(null).execute();
                            }
                        } else {
                            new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("Internet is not available")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                        }
                                    })
                                    .show();
                        }

                    }
                });


        // Both coordinates "0.0" mean the stockist has no stored location, so only a prompt is
        // shown.
        if (mStockistLatitude.equals("0.0") && mStockistLongitude.equals("0.0")) {
            builder.setMessage("Please select your option.");
        } else {
            // Otherwise the stockist's stored coordinates are turned into an address for the
            // message.
            builder.setMessage("Name: " + chemistName + "\n\n" + "Addr: " + Utils.getAddress(Double.valueOf(mStockistLatitude), Double.valueOf(mStockistLongitude), ManagerStockistDCR.this));
        }



        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();


    }

    /**
     * Selects the MR whose UserID is MrID: the id is resolved to a name, then matched in allMR
     * from index 1. Falls back to 0.
     */
    private void calltosetEditMR(String MrID) {

        String str = "SELECT Name FROM tbl_hirarchy where UserID='" + String.valueOf(MrID).replace("'", "''") + "'";

        Cursor cursor1 = MargApp.getInstance().getDataBase().getAll(str);
        String selectMrName = "";
        if (cursor1.moveToFirst()) {
            do {
                selectMrName = cursor1.getString(0);
            } while (cursor1.moveToNext());
        }
        cursor1.close();

        int pos = 0;
        // Index 0 is Select, so matching starts at 1.
        for (int i = 1; i < allMR.size(); i++) {
            if (allMR.get(i).equalsIgnoreCase(selectMrName)) {
                pos = i;
                break;
            }

        }
        sp_mrname.setSelection(pos);

    }

    /**
     * Returns the AreaID of the selected from-area name, using the last matching row. Returns ""
     * when none matches.
     */
    public String selectedFromAreaId() {
        String fromAreaID1 = "";
        String FromArea1 = (String) sp_fromarea.getSelectedItem();
        // Quotes in the name are doubled so the literal stays intact.
        String str = "SELECT  AreaID FROM tbl_areaalist where AreaName ='" + String.valueOf(FromArea1).replace("'", "''") + "'";

        Cursor cursor1 = MargApp.getInstance().getDataBase().getAll(str);
        if (cursor1.moveToFirst()) {
            do {
                fromAreaID1 = cursor1.getString(0);

            } while (cursor1.moveToNext());
        }
        cursor1.close();
        return fromAreaID1;
    }

    /**
     * The same lookup for the to-area spinner.
     */
    public String selectedToAreaId() {
        String toAreaID1 = "";
        String ToArea1 = (String) sp_toarea.getSelectedItem();
        String str = "SELECT  AreaID FROM tbl_areaalist where AreaName ='" + String.valueOf(ToArea1).replace("'", "''") + "'";

        Cursor cursor1 = MargApp.getInstance().getDataBase().getAll(str);
        if (cursor1.moveToFirst()) {
            do {
                toAreaID1 = cursor1.getString(0);

            } while (cursor1.moveToNext());
        }
        cursor1.close();
        return toAreaID1;
    }

    /**
     * Stores the current from-area and to-area as this manager's defaults for the form. They are
     * read back by calltosetDefaultFromArea and calltosetDefaultToArea.
     */
    public void updateInsertDCRInformation() {

        String fromAreaId = selectedFromAreaId();
        String toAreaId = selectedToAreaId();
        Cursor rs = null;
        try {
            // Expected to hold one row per manager for this form type.
            rs = MargApp.getInstance().getDataBase().getAll("SELECT _id,fromAreaID,toAreaID FROM tbl_DcrInformation WHERE userID='" + String.valueOf(managerID).replace("'", "''") + "' AND type='Manager' AND formType='ManagerStockistDCR'");

            if (rs.moveToFirst()) {
                do {
                    try {
                        String RID = rs.getString(0);
                        ContentValues cv = new ContentValues();
                        cv.put("fromAreaID", fromAreaId);
                        cv.put("toAreaID", toAreaId);

                        // Every existing row is updated in place.
                        MargApp.getInstance().getDataBase().update("tbl_DcrInformation", cv, "_id", "'" + RID + "'", "sd", true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } while (rs.moveToNext());


            } else {
                // With no row yet, one is inserted.
                try {
                    ContentValues contentVal = new ContentValues();
                    contentVal.put("userID", managerID);
                    contentVal.put("type", "Manager");
                    contentVal.put("fromAreaID", fromAreaId);
                    contentVal.put("toAreaID", toAreaId);
                    contentVal.put("formType", "ManagerStockistDCR");
                    MargApp.getInstance().getDataBase().insert("tbl_DcrInformation", contentVal);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
            rs.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Prepares the lump-sum multi-select: clears earlier picks and wires the label to toggle its
     * text and the layout to open the popup.
     */
    private void calltoLoadValuesInSpinner(final List<String> psValue, final TextView pTv, final RelativeLayout pLayout) {
        // One flag per label, all false.
        checkSelected = new boolean[psValue.size()];
        for (int i = 0; i < checkSelected.length; i++) {
            checkSelected[i] = false;
        }
        // Resets the adapter's shared selection count, which getAllIds uses as the loop bound.
        DropDownListAdapterManagerStockist4.selectedCount4 = 0;
        // initiate text view
        pTv.setText(R.string.select_string);
        // Each tap alternates between the joined names of the flagged labels and the adapter's
        // summary.
        pTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pArg0) {

                // The names are joined with ", " after each one. Text is set only if at least one
                // is flagged.
                if (!expanded) {
                    String selectedText = "";
                    Boolean dataAvailable = false;
                    for (int i = 0; i < psValue.size(); i++) {
                        if (checkSelected[i]) {
                            selectedText = selectedText + psValue.get(i);
                            selectedText = selectedText + ", ";
                            dataAvailable = true;
                        }
                    }
                    if (dataAvailable == true) {
                        pTv.setText(selectedText);
                    }
                    expanded = true;
                } else {
                    pTv.setText(DropDownListAdapterManagerStockist4.getSelected4());
                    expanded = false;
                }

            }
        });
        // Tapping the layout opens the checklist popup under it.
        pLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pArg0) {
                initiatePopUp(psValue, pTv, pLayout);
            }
        });
    }

    /**
     * Shows the lump-sum checklist in a focusable popup anchored under pLayout. Picks are kept in
     * the adapter's static lists.
     */
    private void initiatePopUp(List<String> psValue, TextView pTv, RelativeLayout pLayout) {
        // initiate the popup.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.pop_up_window, (ViewGroup) findViewById(R.id.PopUpView));
        // Focusable, so the list receives touches while it is open.
        pw = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setTouchable(true);
        pw.setOutsideTouchable(true);
        pw.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        pw.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // A touch outside closes the popup and consumes the event.
        pw.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    pw.dismiss();
                    return true;
                }
                return false;
            }
        });
        pw.setContentView(layout);

        pw.showAsDropDown(pLayout);

        ListView listView = (ListView) layout.findViewById(R.id.dropDownList);

        // The adapter receives the label list and the text view, and records picks in
        // selectedArrayList4 and selectedCount4.
        DropDownListAdapterManagerStockist4 adapterManagerStockist = new DropDownListAdapterManagerStockist4(this, psValue, pTv);
        listView.setAdapter(adapterManagerStockist);
        DropDownListAdapterManagerStockist4.getSelected4();
        DropDownListAdapterManagerStockist4.getSelected4();
    }

    /**
     * Request code 1 is the share path: storage permission is asked for if missing, otherwise the
     * PDF is shared.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (ContextCompat.checkSelfPermission(ManagerStockistDCR.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //requesting permission
                ActivityCompat.requestPermissions(ManagerStockistDCR.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {

                new SharePdf().execute();
            }
        }
    }

    /**
     * A grant for request code 1 resumes the share that was waiting for permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new SharePdf().execute();
        }
    }

    /**
     * Shows the POB rows in a dialog with a Share button. Totals, COD and credit are read from the
     * last row, because getPobDetailsList writes the running total into every row.
     */
    private void showPobPopUp(List<POBDetailsModel> pobDetailsModels) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.pob_details_list, null);
        RecyclerView pobDetailsRv = view.findViewById(R.id.rv_pob_details);
        TextView total_amount = view.findViewById(R.id.tv_total_amount);
        TextView cod_amount = view.findViewById(R.id.tv_cod);
        TextView credit_days = view.findViewById(R.id.tv_credit);
        // A row with an empty or missing total, such as a lump-sum row, leaves the label blank.
        if (pobDetailsModels.get(pobDetailsModels.size() - 1).getTotal_amount() != null &&
                !pobDetailsModels.get(pobDetailsModels.size() - 1).getTotal_amount().equalsIgnoreCase("")) {
            total_amount.setText(getString(R.string.total_amount) + pobDetailsModels.get(pobDetailsModels.size() - 1).getTotal_amount());
        } else {
            total_amount.setText("");
        }
        if (pobDetailsModels.get(pobDetailsModels.size() - 1).getCod_amount() != null &&
                !pobDetailsModels.get(pobDetailsModels.size() - 1).getCod_amount().equalsIgnoreCase("")) {
            cod_amount.setText(getString(R.string.cash_on_delivery_amount) + pobDetailsModels.get(pobDetailsModels.size() - 1).getCod_amount());
        } else {
            cod_amount.setText("");
        }
        if (pobDetailsModels.get(pobDetailsModels.size() - 1).getCredit_days() != null &&
                !pobDetailsModels.get(pobDetailsModels.size() - 1).getCredit_days().equalsIgnoreCase("")) {
            credit_days.setText(getString(R.string.credit_days) + pobDetailsModels.get(pobDetailsModels.size() - 1).getCredit_days());
        } else {
            credit_days.setText("");
        }

        // The header row is part of the list, so it shows as the first line.
        pobDetailsRv.setLayoutManager(new MyLinearLayoutManager(this));
        pobDetailsRv.setAdapter(new POBDetailsAdapter(this, R.layout.pob_details_item, pobDetailsModels));

        builder.setTitle("POB Details");
        // Share writes pobDetailsArray into a PDF and hands it to the share sheet.
        builder.setPositiveButton("Share", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                // Sharing writes a PDF, so storage permission is checked first. When permission is
                // granted later, onRequestPermissionsResult starts the share under request code 1.
                if (ContextCompat.checkSelfPermission(ManagerStockistDCR.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    //requesting permission
                    ActivityCompat.requestPermissions(ManagerStockistDCR.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {

                    try {
                        new SharePdf().execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setView(view);
        alertDialog.show();

    }

    /**
     * Asks to update the stockist's location first. Yes opens the update screen with the whole
     * entry in extras; No saves without it through submitDcr.
     */
    private void showPopUpUpdateAddress() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ManagerStockistDCR.this);
        builder.setMessage("Kindly update the location of the Stockist");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The update screen receives every field a save needs.
                Intent i = new Intent(ManagerStockistDCR.this, UpdateManagerStockistLocationActivity.class);

                // chemistArray is aligned with the spinner, so the selected position gives the
                // stockist.
                int chemistPosition = sp_chemist.getSelectedItemPosition();
                String stockistName = chemistArray.get(chemistPosition).getDName();


                // dataArrayList has no Select entry, so its index is the spinner position minus
                // one.
                int toAreaPos = sp_toarea.getSelectedItemPosition();
                String areaName = dataArrayList.get(toAreaPos - 1).getLebel();


                i.putExtra("geofencing_remark", mUserReason);
                i.putExtra("area_name", areaName);
                i.putExtra("stockist_id", chemistId);
                i.putExtra("stockist_name", stockistName);
                i.putExtra("CompanyID", cmpID);

                i.putExtra("DCRDate", strCalDate);
                i.putExtra("IsPOBEntryDetails", POBEntryDetails);

                i.putExtra("rbtnPOB", rbtnPOB);
                i.putExtra("rbtnProduct", "0");//0=ProductWise,1=QtyRate

                i.putExtra("from", "ManagerStockistDCR");

                // Direct mode sends the product-wise lists. Qty/rate sends its own lists and
                // overrides rbtnProduct with "1".
                if (ch_direct.isChecked()) {
                    i.putExtra("rptDirectProductArray", Utils.ConvertNull(ProdWise_product_ids.toString()));
                    i.putExtra("rptDirectQtyArray", Utils.ConvertNull(ProductWise_product_qty.toString()));
                    i.putExtra("rptDirectAmountArray", Utils.ConvertNull(ProductWise_product_amt.toString()));

                } else if (ch_qty_rate.isChecked()) {
                    i.putExtra("rptDirectProductArray", Utils.ConvertNull(QtyRateTyeIdArray.toString()));
                    i.putExtra("rptDirectQtyArray", Utils.ConvertNull(QtyRateTyeQtyArray.toString()));
                    i.putExtra("rptDirectAmountArray", Utils.ConvertNull(QtyRateTyeAmtArray.toString()));
                    i.putExtra("rbtnProduct", "1");

                }

                // Lump-sum ids and amount are always sent, even if empty.
                i.putExtra("LumsumProductIDArray", LumpsumWise_product_ids.toString());
                i.putExtra("LumsumAmount", lumsumamount.getText().toString());

                i.putExtra("fromAreaID", fromAreaID);
                i.putExtra("toAreaID", toAreaID);
                i.putExtra("MRId", mrID);
                i.putExtra("order", et_orderno.getText().toString());
                i.putExtra("value", et_value.getText().toString());
                i.putExtra("radQtnRate", radQtnRate);
                i.putExtra("status", "0");
                // Spinner positions are passed so the screen can be restored after the update.
                i.putExtra("fromAreaPosition", String.valueOf(sp_fromarea.getSelectedItemPosition()));
                i.putExtra("toAreaPosition", String.valueOf(sp_toarea.getSelectedItemPosition()));

                i.putExtra("managerID", managerID);

                i.putExtra("selectall_MR", selectall_MR.isChecked());

                i.putExtra("GiftIssueSample", GiftIssueSample);

                i.putExtra("distributeProdIdArray", _distributeProdIdArray.toString());
                i.putExtra("distributeProdQtyArray", _distributeProdQtyArray.toString());
                i.putExtra("giftProdIdArray", _giftProdIdArray.toString());
                i.putExtra("giftProdQtyArray", _giftProdQtyArray.toString());
                i.putExtra("Remark", etRemark.getText().toString());
                i.putExtra("POBCod", et_cod_amount.getText().toString());
                i.putExtra("POBCredit", et_credit_days.getText().toString());

                startActivity(i);
            }
        });
        // Declining skips the update and opens the normal save choice.
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                submitDcr();
            }
        });


        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * Runs the lookups for one spinner pick in the background and applies the results in
     * onPostExecute. params are the spinner's view id and the picked position.
     */
    private class LoadOnItemSelected extends AsyncTask<Integer, Void, Void> {
        SweetAlertDialog mSweetAlertDialog;
        /**
         * Selects which branch ran, so onPostExecute applies the matching results.
         */
        int selected_spin;
        String da_type = "";
        int setDefaultToArea_pos, setEditToArea_pos, setEditClickChemistStockist_pos;//provide default pos of chemist stockist spinner
        /**
         * Blocks input until the load finishes.
         */
        @Override
        protected void onPreExecute() {
            mSweetAlertDialog = new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait");
            mSweetAlertDialog.setCancelable(false);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        /**
         * Database and web lookups; UI changes are left to onPostExecute.
         */
        @Override
        protected Void doInBackground(Integer... params) {
            selected_spin = params[0];
            if (selected_spin == R.id.sp_fromarea) {
                String selectitem = sp_fromarea.getItemAtPosition(params[1]).toString();
                String fromAreaids = "SELECT AreaID FROM tbl_areaalist where AreaName =" + "'" + selectitem.replace("'", "''") + "'";
                // The name is looked up in tbl_areaalist first and then in tbl_managerArealist,
                // since getAllFromArea may list either.
                String fromAreaMR = "SELECT AreaID FROM tbl_managerArealist where AreaName =" + "'" + selectitem.replace("'", "''") + "'";
                fromAreaID = UtilClassForValidations.getId(db, fromAreaids);
                if (fromAreaID.isEmpty()){
                    fromAreaID= UtilClassForValidations.getId(db, fromAreaMR);
                }

                // getToAreaValue also rebuilds lebel_ids, which the to-area branch reads later.
                toAreaValues = getToAreaValue();
                if (!mEditSelected) {
                    // The default position is computed, but onPostExecute selects 0 for a new
                    // entry.
                    setDefaultToArea_pos = calltosetDefaultToArea(toAreaValues);
                } else {
                    setEditToArea_pos = calltosetEditToArea(toAreaValues, to_area_id);
                }
            } else if (selected_spin == R.id.sp_toarea) {
                // lebel_ids is parallel to the spinner, so the position gives the area id.
                toAreaID = lebel_ids.get(params[1]);
                try {
                    selected_chemist = getChemist();
                } catch (Exception e) {
                    selected_chemist = new ArrayList<>();
                    e.printStackTrace();
                }
                // While editing, the stored stockist's position is found for onPostExecute.
                if (mEditSelected) {
                    setEditClickChemistStockist_pos=calltosetEditClickChemistStockist(chemist_stcokistId);
                }
                // A new entry whose area the user touched looks up the daType that decides the
                // stay dialog.
                if ((!mEditSelected) && mStayFlag) {
                    da_type = calltoShowNonStayDialog();

                }
            } else if (selected_spin == R.id.sp_chemist) {
                // Cleared first, so a failure below does not leave the previous stockist's values.
                chemistId = "";
                chemistName = "";
                mStockistLatitude = "";
                mStockistLongitude = "";
                chemistName = sp_chemist.getItemAtPosition(params[1]).toString();
                // chemistArray shares the spinner's indexes, Select placeholder included.
                chemistAddress = chemistArray.get(params[1]).getDAddress();
                chemistId = chemistArray.get(params[1]).getDoctorID();
                mStockistLatitude = chemistArray.get(params[1]).getLatitude();
                // Missing coordinates become "0.0", the value that later checks treat as no stored
                // location.
                if (mStockistLatitude.isEmpty()){
                    mStockistLatitude = "0.0";
                }
                mStockistLongitude = chemistArray.get(params[1]).getLongitude();
                if (mStockistLongitude.isEmpty()){
                    mStockistLongitude = "0.0";
                }
            } else if (selected_spin == R.id.sp_mrname){
                // The MR's UserID is looked up by name, then the to-areas are recomputed for that
                // MR.
                String groupName=sp_mrname.getItemAtPosition(params[1]).toString();
                mrID="";
                String sql = "SELECT UserID FROM tbl_hirarchy where Name =" + "'" + groupName.replace("'", "''") + "'";
                mrID = UtilClassForValidations.getId(db, sql);

                toAreaValues = getToAreaValue();
                if (!mEditSelected) {
                    setDefaultToArea_pos = calltosetDefaultToArea(toAreaValues);
                } else {
                    setEditToArea_pos = calltosetEditToArea(toAreaValues, to_area_id);
                }

            }
            return null;
        }

        /**
         * Applies what doInBackground computed, on the UI thread.
         */
        @Override
        protected void onPostExecute(Void result) {
            if (mSweetAlertDialog != null) {
                if (mSweetAlertDialog.isShowing()) {
                    mSweetAlertDialog.dismiss();
                }
            }
            if (selected_spin == R.id.sp_fromarea) {
                // Only Select in the list means no area is available.
                if (toAreaValues.size() <= 1) {
                    Toast.makeText(getApplicationContext(), "No "+MargApp.getInstance().getPreferences("Area", "")+" available for this ".concat(MargApp.getInstance().getPreferences("Area", "")), Toast.LENGTH_LONG).show();
                }
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(ManagerStockistDCR.this, android.R.layout.simple_spinner_dropdown_item, toAreaValues);
                arrayAdapter.notifyDataSetChanged();
                // Names of the TP areas for the date.
                List<String> areas=new ArrayList<>();
                for (int i = 0; i < sls.size(); i++) {
                    Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT AreaID,AreaName FROM tbl_areaalist where AreaID ='" + sls.get(i)+ "' ORDER BY AreaName COLLATE NOCASE ASC ");
                    if(cursor.moveToFirst()){
                        do {
                            areas.add(cursor.getString(1));
                        }while (cursor.moveToNext());
                    }
                    cursor.close();
                }

                // With "view all" checked, leave out the areas that are already taken
                List<String> remainingareas=new ArrayList<>();
                // In view-all mode, areas already in the TP are left out, and the ids at the same
                // indexes are dropped so lebel_ids stays aligned. [Select, A, B, C] with TP area B
                // gives [Select, A, C].
                if(selectall_MR.isChecked()) {
                    List<String> remainingids=new ArrayList<>();
                    for (int i = 0; i < toAreaValues.size(); i++) {
                        if (!areas.contains(toAreaValues.get(i))) {
                            remainingareas.add(toAreaValues.get(i));
                            remainingids.add(lebel_ids.get(i));
                        }
                    }
                    // The filtered ids replace lebel_ids.
                    lebel_ids.clear();
                    lebel_ids.addAll(remainingids);
                    arrayAdapter = new ArrayAdapter<String>(ManagerStockistDCR.this, android.R.layout.simple_spinner_dropdown_item, remainingareas);
                }
                // A new entry starts the to-area at Select. An edit selects the stored area, which
                // starts the stockist load.
                sp_toarea.setAdapter(arrayAdapter);
                if (!mEditSelected) {
                    sp_toarea.setSelection(0);
                } else {
                    sp_toarea.setSelection(setEditToArea_pos);
                }
            } else if (selected_spin == R.id.sp_toarea) {
                // An empty list can occur only after a caught failure, when no Select entry is
                // present.
                if (selected_chemist.size() < 1) {
                    Toast.makeText(getApplicationContext(), "No "+MargApp.getInstance().getPreferences("Stokist", "")+" available for this ".concat(MargApp.getInstance().getPreferences("Area", "")), Toast.LENGTH_LONG).show();
                }
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(ManagerStockistDCR.this, android.R.layout.simple_spinner_dropdown_item, selected_chemist);
                arrayAdapter.notifyDataSetChanged();
                sp_chemist.setAdapter(arrayAdapter);
                // 0 (Select) for a new entry, or the stored stockist when editing.
                sp_chemist.setSelection(setEditClickChemistStockist_pos);
                // A new to-area drops gift and distribution entries made for the previous one.
                if (!mEditSelected) {
                    refreshDistributeProductEntry();
                    refreshGiftSampleEntry();
                }
                // daType "2" raises the stay dialog.
                if (da_type.equals("2")) {
                    showStayAlertDialog();

                }
            }else if (selected_spin == R.id.sp_mrname) {

                // The MR's to-areas replace the list. A new entry selects the last saved to-area.
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(ManagerStockistDCR.this, android.R.layout.simple_spinner_dropdown_item, toAreaValues);
                arrayAdapter.notifyDataSetChanged();
                sp_toarea.setAdapter(arrayAdapter);
                if (!mEditSelected) {
                    sp_toarea.setSelection(setDefaultToArea_pos);
                } else {
                    sp_toarea.setSelection(setEditToArea_pos);
                }


                // The from-area list is rebuilt for the selected MR.
                List<String> allfromareas = getAllFromArea();
                ArrayAdapter<String> fromarrayAdapter = new ArrayAdapter<String>(ManagerStockistDCR.this, android.R.layout.simple_spinner_dropdown_item, allfromareas);
                sp_fromarea.setAdapter(fromarrayAdapter);

            }
        }
    }

    /**
     * Asks why the user is outside the stockist's geofence. A non-blank reason is stored in
     * mUserReason and the submit continues through getAllIds.
     */
    public void getUserReason(){
        reasonDialog = new Dialog(ManagerStockistDCR.this);
        reasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reasonDialog.setCancelable(false);
        reasonDialog.setContentView(R.layout.reason_dialog);
        final EditText edit_reason = (EditText) reasonDialog.findViewById(R.id.et_reason);

        Button btn_submit = (Button) reasonDialog.findViewById(R.id.btn_reason_submit);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reason made only of spaces counts as empty.
                if (edit_reason.getText().toString().replaceAll(" ", "").isEmpty()) {
                    edit_reason.setError("Please Enter the Reason");
                } else {
                    mUserReason = edit_reason.getText().toString();
                    reasonDialog.setCancelable(true);
                    reasonDialog.dismiss();
                    mSweetAlertDialog = new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.PROGRESS_TYPE);
                    mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    mSweetAlertDialog.setTitleText("Please wait");
                    mSweetAlertDialog.setCancelable(false);
                    mSweetAlertDialog.setCanceledOnTouchOutside(false);
                    mSweetAlertDialog.show();
                    // Continues the submit that fetchedAddress paused.
                    new getAllIds().execute();
                }
            }
        });

        // Cancel drops the submit; nothing is saved.
        Button btn_cancel = (Button) reasonDialog.findViewById(R.id.btn_reason_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonDialog.setCancelable(true);
                reasonDialog.dismiss();
            }
        });
        reasonDialog.show();
    }
    /**
     * Computes the manager's default calendar date in the background, then opens the calendar
     * once.
     */
    private class SetDefaultCalendarDate extends AsyncTask<Void, Void, Void> {
        SweetAlertDialog mSweetAlertDialog;
        @Override
        protected void onPreExecute() {
            mSweetAlertDialog = new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait");
            mSweetAlertDialog.setCancelable(false);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the UI thread while the progress dialog blocks input.
            UtilityManager.setDefaultCalendarDateManager();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (mSweetAlertDialog != null) {
                if (mSweetAlertDialog.isShowing()) {
                    mSweetAlertDialog.dismiss();
                }

            }
            // The calendar's choice comes back through preferences on the next onResume.
            Intent i = new Intent(ManagerStockistDCR.this, CalendarViewManager.class);
            startActivity(i);
            mStayFlag = false;
            // Keeps onResume from repeating this for the rest of this instance.
            defaultCalendar = true;
        }
    }


    /**
     * Location callback for the submit started in skipDCRConditions. It repeats the form checks,
     * applies the geofence, and continues with getAllIds or asks for a reason.
     */
    @Override
    public void fetchedAddress(Location location) {
        if (mSweetAlertDialog != null) {
            if (mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
        }
        // A fix is turned into an address. With no fix the address is "NA", which submitDcr later
        // refuses for upload.
        if(location != null) {
            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();
            TrackAddress = Utils.getAddress(mLatitude, mLongitude, this);
        } else {
            TrackAddress = "NA";
        }
        // The placeholder date means no date is chosen.
        if (!strCalDate.equalsIgnoreCase("dd/mm/yyyy")) {

            try {
                // The same Select checks as the non-GPS path.
                if (sp_fromarea.getFirstVisiblePosition() == 0) {
                    Utils.customDialog(this, "Select From "+MargApp.getInstance().getPreferences("Area", ""));
                } else if (sp_toarea.getFirstVisiblePosition() == 0) {
                    Utils.customDialog(this, "Select To "+MargApp.getInstance().getPreferences("Area", ""));
                } else if (sp_chemist.getFirstVisiblePosition() == 0) {
                    Utils.customDialog(this, "Select Stockist ");
                } else if (selectall_MR.isChecked() && sp_mrname.getFirstVisiblePosition() == 0) {
                    Utils.customDialog(this, "Select the MR or Uncheck the View All Option!!");
                }
                else if(rbtnPOB.equalsIgnoreCase("1") && lumsumamount.getText().toString().equalsIgnoreCase("") || lumsumamount.getText().toString()=="")
                {
                    lumsumamount.requestFocus();
                    lumsumamount.setError("Fill amount");

                } else {

                    // Distance to the stockist in metres
                    double subDoclatdGeofencecing = Utils.getCircleInKilometers(mLatitude, mLongitude, Double.valueOf(mStockistLatitude), Double.valueOf(mStockistLongitude));
                    subDoclatdGeofencecing = subDoclatdGeofencecing * 1000;

                    // Example: 0.35 km becomes 350 m; with a limit of "200", 350 > 200 asks for a
                    // reason. The check applies only when geofencing is "1", the limit is not
                    // "0.0" and the stockist has stored coordinates.
                    if (mGeofencing.equals("1") && (!mGeofencingDistance.equals("0.0") && (subDoclatdGeofencecing > Double.valueOf(mGeofencingDistance))) && (!mStockistLatitude.equals("0.0") && !mStockistLongitude.equals("0.0"))) {
                        getUserReason();
                    } else {
                        // Inside the limit, or with the check off, the submit continues without a
                        // reason.
                        mSweetAlertDialog = new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.PROGRESS_TYPE);
                        mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        mSweetAlertDialog.setTitleText("Please wait..");
                        mSweetAlertDialog.setCancelable(false);
                        mSweetAlertDialog.setCanceledOnTouchOutside(false);
                        mSweetAlertDialog.show();
                        new getAllIds().execute();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utils.customDialog(this, "Some problem occured,try again");
            }
        } else {
            new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.WARNING_TYPE)
                    .setContentText("Please fill the details first !!")
                    .setConfirmText("Ok")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Fetches the server time before a save, stores it in preferences, then starts a fresh save or
     * a resubmit. A null position means a fresh upload.
     */
    public class getServerDateTime extends AsyncTask<String, String, CombineDataSet> {
        String mServerResponse = "No";
        String position;

        /**
         * Position of the row to resubmit as text, or null.
         */
        getServerDateTime(String position) {
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CombineDataSet doInBackground(String... params) {
            // A null reply means no server response.
            CombineDataSet currentDateTime = WebServices.getCurrentDateTime();
            if (currentDateTime == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";
            }
            return currentDateTime;
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {
            // Without a reply, neither save is started and a failure dialog is shown.
            if (mServerResponse.equalsIgnoreCase("No")) {
                if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                    mSweetAlertDialog.dismiss();
                }
                new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText("Server is not reponding / Internet connectivity Issue")
                        .show();
                return;
            }
            JSONObject josnObj = result.getJosnObj();
            try {
                // The stored time is used in _MgrID and in the date checks of the resubmit. A
                // parse failure is only logged, and the save goes ahead.
                String currentServerDate1 = Utils.getCurrentServerDate1(josnObj.getString("Dt_time"));
                MargApp.getInstance().savePreferences("currentServerDate", currentServerDate1);
                MargApp.getInstance().savePreferences("currentServerTime", josnObj.getString("Dt_time"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Resubmit an existing entry when a position is given, otherwise save a new one
            if (position != null) {
                new submitAgainChemistDCR().execute(new String[]{position});
            } else {
                new saveChemistDCR().execute(new String[]{"1"});
            }
        }
    }
    /**
     * Reloads the list tab: showChemistDCR runs in the background and the adapter is rebuilt
     * afterwards.
     */
    private class ShowManagerStockistDCR extends AsyncTask<Void, Void, Void> {
        SweetAlertDialog mSweetAlertDialog;
        @Override
        protected void onPreExecute() {
            // The old adapter is removed while the reload runs.
            lvDoctorStatus.setAdapter(null);
            mSweetAlertDialog = new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait");
            mSweetAlertDialog.setCancelable(false);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            showChemistDCR();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (mSweetAlertDialog != null) {
                if (mSweetAlertDialog.isShowing()) {
                    mSweetAlertDialog.dismiss();
                }
            }
            // Row clicks come back to onItemCLick through IViewHolderClicks.
            ManagerChemistDCRSubmissionViewModeAdapter adapter = new ManagerChemistDCRSubmissionViewModeAdapter(ManagerStockistDCR.this, R.layout.manager_expense_viewdcr_inflate, submitArrayChemist);
            lvDoctorStatus.setAdapter(adapter);
        }
    }

    /**
     * Saves the stockist DCR entry. With "1" it is uploaded to the server and stored locally on success;
     * with "0" it is stored locally for a later sync.
     * Returns null on failure or local save, otherwise the server's CombineDataSet.
     *
     * The result checks run in a fixed order: no server reply, blocked company, date-setting
     * message, then the server status.
     */
    private class saveChemistDCR extends AsyncTask<String, String, CombineDataSet> {

        // "Yes" when the server answered the upload, "No" when it did not, or an error message.
        String mServerResponse = "No";
        /**
         * "1" to upload, "0" to save locally.
         */
        String strCat = "";

        @Override
        protected CombineDataSet doInBackground(String... params) {
            // Stays null for a local save and for a failed upload.
            CombineDataSet combineDataSet = null;
            strCat = params[0];
            try {
                // Company and manager ids are reloaded from the table, the last row winning;
                // errors are ignored.
                Cursor cur = MargApp.getInstance().getDataBase().getAll("SELECT CompanyID,UserID FROM tbl_userdetail_manager");
                if (cur.moveToFirst()) {
                    do {
                        cmpID = cur.getString(0);

                        managerID = cur.getString(1);

                    } while (cur.moveToNext());

                }
                cur.close();
            } catch (Exception e) {
            }
            // Columns shared by both paths; each path adds its own before inserting.
            ContentValues values = new ContentValues();
            String rptDirectProduct = "";
            String rptDirectProductQty = "";
            String rptDirectProductAmt = "";
            String altitude = "";
            String longitude = "";
            try {
                // The POB columns depend on rbtnPOB.
                values.put("_CompanyID", cmpID);

                values.put("_DCRDate", strCalDate);

                values.put("_IsPOBEntryDetails", POBEntryDetails.toString());

                values.put("_rbtnPOB", rbtnPOB.toString());

                values.put("_POBCod", et_cod_amount.getText()
                    .toString());

                values.put("_POBCredit", et_credit_days.getText()
                    .toString());

                // Product-wise POB clears the lump-sum ids, so the upload sends an empty lump-sum
                // list.
                if (rbtnPOB.equalsIgnoreCase("0")) {
                    LumpsumWise_product_ids.clear();

                    // Direct mode stores the ids and amounts with a plain "0" for quantity.
                    if (ch_direct.isChecked()) {
                        rbtnProduct = "";
                        rbtnProduct = "0";
                        rptDirectProduct = Utils.ConvertNull(ProdWise_product_ids.toString());

                        rptDirectProductQty = "0";
                        rptDirectProductAmt = Utils.ConvertNull(ProductWise_product_amt.toString());
                        values.put("_rptDirectProductArray", rptDirectProduct);
                        values.put("_rptDirectQtyArray", rptDirectProductQty);
                        values.put("_rptDirectAmountArray", rptDirectProductAmt);
                        values.put("_rbtnProduct", "0");
                    } else if (ch_qty_rate.isChecked()) {
                        // Qty/rate mode stores ids, quantities and amounts in their list form.
                        rbtnProduct = "";
                        rbtnProduct = "1";
                        rptDirectProduct = Utils.ConvertNull(QtyRateTyeIdArray.toString());
                        rptDirectProductQty = Utils.ConvertNull(QtyRateTyeQtyArray.toString());
                        rptDirectProductAmt = Utils.ConvertNull(QtyRateTyeAmtArray.toString());
                        values.put("_rptDirectProductArray", rptDirectProduct);
                        values.put("_rptDirectQtyArray", rptDirectProductQty);
                        values.put("_rptDirectAmountArray", rptDirectProductAmt);
                        values.put("_rbtnProduct", "1");
                    }
                } else if (rbtnPOB.equalsIgnoreCase("1")) {
                    // Lump-sum POB: clear the product-wise lists and store the lump-sum details.
                    ProdWise_product_ids.clear();
                    ProductWise_product_qty.clear();
                    ProductWise_product_amt.clear();
                    QtyRateTyeIdArray.clear();
                    QtyRateTyeQtyArray.clear();
                    QtyRateTyeAmtArray.clear();

                    // Lump-sum saves rbtnProduct "0" with the product ids and the amount.
                    values.put("_rbtnProduct", "0");
                    values.put("_LumsumProductIDArray", Utils.ConvertNull(LumpsumWise_product_ids.toString()));
                    values.put("_LumsumAmount", lumsumamount.getText()
                        .toString());
                }

                // The geocoder's not-found text is stored as "NA".
                if (TrackAddress.equals("Address not found !!!")) {
                    TrackAddress = "NA";
                }

                // Coordinates of 0.0 are sent as empty strings.
                if (mLatitude != 0.0) {
                    altitude = String.valueOf(mLatitude);
                }

                if (mLongitude != 0.0) {
                    longitude = String.valueOf(mLongitude);
                }

                // Stored as "address|lat|lng". With no fix and no address this is "NA||", which
                // submitAgainChemistDCR splits back into three parts.
                values.put("_TrackAddress", TrackAddress + "|" + altitude + "|" + longitude);
                // The areas and stockist picked through LoadOnItemSelected.
                values.put("_fromAreaID", fromAreaID);
                values.put("_toAreaID", toAreaID);
                values.put("_chemistId", chemistId);
                values.put("_MRId", mrID);
                values.put("_order", et_orderno.getText()
                    .toString());
                values.put("_value", et_value.getText()
                    .toString());
                values.put("_chemistName", chemistName);
                values.put("_radQtnRate", radQtnRate);
                values.put("_status", "0");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Throws for a date without "/", which skips the insert below.
                String date2 = strCalDate.split("/")[1];
                ContentValues mValues = new ContentValues();
                // A row in tbl_MgrDCRDCRDetails is written for both modes, with status "0" and
                // type "3".
                mValues.put("_DCSID", chemist_stcokistId);
                mValues.put("_Date", strCalDate);
                mValues.put("_Status", "0");
                mValues.put("_Type", "3");
                MargApp.getInstance().getDataBase().insert("tbl_MgrDCRDCRDetails", mValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Saved so a restart with fromWhere "Submit" selects the same areas.
            MargApp.getInstance().savePreferences("fromAreaPosition", String.valueOf(sp_fromarea.getSelectedItemPosition()));
            MargApp.getInstance().savePreferences("toAreaPosition", String.valueOf(sp_toarea.getSelectedItemPosition()));
            try {
                if (strCat.equalsIgnoreCase("1")) {
                    // Company "400" is never uploaded; onPostExecute then shows a warning.
                    if (!cmpID.equalsIgnoreCase("400")) {
                        String TrackAddress1 = TrackAddress + "|" + altitude + "|" + longitude;

                        // Any lump-sum ids force rbtnProduct to "0" for the upload.
                        if (LumpsumWise_product_ids.size() > 0) {
                            rbtnProduct = "0";
                        }

                        // Upload form of the manager field: managerID, "1" and the converted
                        // server time, joined by "|".
                        String strMgrID = managerID;
                        strMgrID = strMgrID + "|"
                            + "1|"
                            + Utils.convertDateServer(MargApp
                            .getInstance().getPreferences(
                                               "currentServerTime",
                                                          ""));

                        // Blocking upload of every field. The geofencing reason and coordinates
                        // are sent last.
                        combineDataSet = WebServicesManager.uploadChemistNew(cmpID, strMgrID, strCalDate, TrackAddress1, fromAreaID, toAreaID, "0", chemistId, et_orderno.getText()
                            .toString(), et_value.getText()
                            .toString(), etRemark.getText()
                            .toString(), GiftIssueSample, _distributeProdIdArray.toString(), _distributeProdQtyArray.toString(), _giftProdIdArray.toString(), _giftProdQtyArray.toString(), POBEntryDetails, rbtnPOB, rbtnProduct, radQtnRate, rptDirectProduct.toString(), rptDirectProductQty.toString(), rptDirectProductAmt.toString(), LumpsumWise_product_ids.toString(), lumsumamount.getText()
                            .toString(), et_cod_amount.getText()
                            .toString(), et_credit_days.getText()
                            .toString(), mUserReason, altitude, longitude);
                        // A null result is reported as no server response.
                        if (combineDataSet != null) {
                            mServerResponse = "Yes";
                        } else {
                            mServerResponse = "No";

                        }
                    }
                } else if (strCat.equalsIgnoreCase("0")) {
                    // Local save: reads the pending rows for this date to catch a duplicate.
                    String updatedCompanyID = "", updatedDCRDate = "", updatedchemistId = "",
                        updatedfromAreaID = "", updatedtoAreaID = "";
                    try {
                        // Each row overwrites the values, so only the last pending row for the
                        // date is compared.
                        Cursor cur = MargApp.getInstance().getDataBase().getAll("SELECT _CompanyID,_DCRDate,_chemistId,_MgrID,_fromAreaID,_toAreaID FROM tbl_MgrstockistDcrLocalSync1 where _DCRDate= '" + strCalDate + "' and _status='0'");
                        if (cur.moveToFirst()) {
                            do {
                                updatedCompanyID = cur.getString(0);

                                updatedDCRDate = cur.getString(1);
                                updatedchemistId = cur.getString(2);
                                cur.getString(3);
                                updatedfromAreaID = cur.getString(4);
                                updatedtoAreaID = cur.getString(5);
                            } while (cur.moveToNext());
                        }
                        cur.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The same entry is already waiting for sync.
                    if (updatedCompanyID.equalsIgnoreCase(cmpID)
                        && updatedDCRDate.equalsIgnoreCase(strCalDate)
                        && updatedchemistId.equalsIgnoreCase(chemistId)
                        && updatedfromAreaID.equalsIgnoreCase(fromAreaID) && updatedtoAreaID
                        .equalsIgnoreCase(toAreaID)) {
                        // A match returns a "local" status without inserting a second row.
                        CombineDataSet localDataSet = new CombineDataSet();
                        localDataSet.setStatus("local");
                        return localDataSet;
                    }

                    // Local form of the manager field: managerID, "2" and the device time, joined
                    // by commas. submitAgainChemistDCR splits on the commas and rejoins with "|".
                    String strDate = Utils.getCurrentDate24HourFormat1();
                    strDate = managerID + "," + "2," + strDate;
                    // When serverDeviceDateCheck reports a mismatch with the device date, nothing
                    // is saved and onPostExecute shows the message.
                    if (Utils.serverDeviceDateCheck(MargApp.getInstance()
                            .getPreferences("currentServerDate", ""),
                        Utils.getCurrentDatechange1())){
                        mServerResponse = "Date cannot be changed from the settings.";
                    } else {
                        // Remark, gift and distribution columns are added only for the local save.
                        // The upload sends them as arguments instead.
                        values.put("_geofencingRemark", mUserReason);
                        values.put("_Remark", etRemark.getText()
                            .toString());
                        values.put("_isGiftIssueSampleChecked", GiftIssueSample);
                        values.put("_DistributeProductIDArray", _distributeProdIdArray.toString());
                        values.put("_DistributeProductQuantityArray", _distributeProdQtyArray.toString());
                        values.put("_GiftProductIDArray", _giftProdIdArray.toString());
                        values.put("_GiftQuantityArray", _giftProdQtyArray.toString());
                        // _status "0" keeps the row in the list tab until it is resubmitted.
                        values.put("_MgrID", strDate);
                        values.put("_status", "0");

                        // Stores the pending row, then the default areas.
                        MargApp.getInstance().getDataBase().insert("tbl_MgrstockistDcrLocalSync1", values);

                        updateInsertDCRInformation();

                        // The edited original is deleted only after its replacement is stored.
                        if (mEditSelected) {
                            MargApp.getInstance().getDataBase().deleteRecord(mLocalId, "tbl_MgrstockistDcrLocalSync1");
                        }

                        // Remembered so the next open from the menu starts on this date and these
                        // areas.
                        MargApp.getInstance().savePreferences("SelectedCalDateStockist", strCalDate);
                        MargApp.getInstance().savePreferences("SelectedAreaIdStockist", areaID);

                        if (selectall_MR.isChecked()) {
                            MargApp.getInstance().savePreferences("isAllCheck", "t");
                        }

                        // The screen restarts itself with fromWhere "Submit" to start a clean
                        // form.
                        Intent i1 = getIntent();
                        finish();
                        i1.addFlags(Intent.
                            FLAG_ACTIVITY_NO_ANIMATION);
                        i1.putExtra("fromWhere", "Submit");
                        startActivity(i1);

                        // Returning null makes onPostExecute show nothing more for the local save.
                        return null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // After a successful upload, a copy is stored with _status "1", so the list tab
            // (status "0" only) does not show it.
            if (combineDataSet != null) {
                try {
                    if (combineDataSet.getStatus().equalsIgnoreCase("Success")) {
                        values.put("_geofencingRemark", mUserReason);

                        // Uses the upload form of the manager field, joined by "|".
                        String strDate = managerID + "|1|"
                            + Utils.convertDateServer(MargApp
                            .getInstance().getPreferences(
                                           "currentServerTime",
                                                      ""));
                        values.put("_status", "1");
                        values.put("_MgrID", strDate);
                        MargApp.getInstance().getDataBase().insert("tbl_MgrstockistDcrLocalSync1", values);

                        MargApp.getInstance().savePreferences("SelectedCalDateStockist", strCalDate);
                        MargApp.getInstance().savePreferences("SelectedAreaIdStockist", areaID);

                        // An edited original is removed once its uploaded version is stored.
                        if (mEditSelected) {
                            MargApp.getInstance().getDataBase().deleteRecord(mLocalId, "tbl_MgrstockistDcrLocalSync1");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The caller sees the server result, or null.
            return combineDataSet;
        }

        /**
         * Shows the outcome in the order the class comment gives, then restarts the screen after
         * the user closes the message.
         */
        @Override
        protected void onPostExecute(CombineDataSet file_url) {
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }

            // The failure dialog is for upload mode only; a local save never reaches this branch.
            if (mServerResponse.equalsIgnoreCase("No") && strCat.equals("1") && !cmpID.equalsIgnoreCase("400")) {

                new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText("Server is not reponding / Internet connectivity Issue")
                        .show();

            } else if(cmpID.equalsIgnoreCase("400"))
            {
                // Company "400" always ends here, whatever the mode.
                new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.WARNING_TYPE)
                        .setContentText("You are not allowed to upload the DCR")
                        .setConfirmText("Ok")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        })
                        .show();

            }  else if(mServerResponse.equalsIgnoreCase
                    ("Date cannot be changed from the settings.")){

                // Refused because serverDeviceDateCheck reported a device date mismatch.
                new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(mServerResponse)
                        .show();

            } else {
                // Any server message is shown, and closing it restarts the form.
                try {
                    String _msgMaster = "";
                    if (file_url != null) {

                        _msgMaster = file_url.getMessage().toString();
                        // Only a success also stores the default areas.
                        if (file_url != null && file_url.getStatus().equalsIgnoreCase("Success")) {

                            updateInsertDCRInformation();
                            if (selectall_MR.isChecked()) {
                                MargApp.getInstance().savePreferences("isAllCheck", "t");
                            }

                            AlertDialog.Builder builder1 = new AlertDialog.Builder(ManagerStockistDCR.this);
                            builder1.setMessage(_msgMaster);
                            builder1.setNeutralButton(
                                    "Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            Intent intent = getIntent();
                                            finish();
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            intent.putExtra("fromWhere", "Submit");
                                            startActivity(intent);

                                        }
                                    });

                            AlertDialog alert11 = builder1.create();
                            alert11.show();
                        } else {


                            // A refusal keeps view-all mode for the restart but does not change
                            // the default areas.
                            if (selectall_MR.isChecked()) {
                                MargApp.getInstance().savePreferences("isAllCheck", "t");
                            }

                            AlertDialog.Builder builder1 = new AlertDialog.Builder(ManagerStockistDCR.this);
                            builder1.setMessage(_msgMaster);

                            builder1.setNeutralButton(
                                    "Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            Intent intent = getIntent();
                                            finish();
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            intent.putExtra("fromWhere", "Submit");
                                            startActivity(intent);
                                        }
                                    });

                            AlertDialog alert11 = builder1.create();
                            alert11.show();

                        }
                    } else {
                        // Upload mode with no result reports a generic failure; a local save shows
                        // nothing.
                        if (strCat.equals("1")) {
                            String msg = "Some problem occured,try again";
                            Utils.customDialog(ManagerStockistDCR.this, msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


    }

    /*update DCR status */
    private class submitAgainChemistDCR extends AsyncTask<String, String, CombineDataSet> {

        /**
         * "Yes", "No", or the blocked message.
         */
        String mServerResponse="No";
        /**
         * Index into submitArrayChemist; onPostExecute reads the same row.
         */
        int posi;
        /**
         * Re-uploads a stored row after checking how long ago it was saved. Any exception leaves
         * data null and is reported as no response.
         */
        @Override
        protected CombineDataSet doInBackground(String... params) {

            // The position arrives as text from getServerDateTime.
            posi=Integer.parseInt(params[0]);
            CombineDataSet data  = null;
            try {

                // Company "400" rows are not sent; onPostExecute shows a warning.
                if(!submitArrayChemist.get(posi).get_CompanyID().toString().equalsIgnoreCase("400")){

                    String strSFCode = "";

                    // Turns "id,2,time" into "id|2|time" for the upload. A field with fewer than
                    // three parts throws, and the row is reported as no response.
                    String[] arrSpl =submitArrayChemist.get(posi).get_MgrID().split(",");
                    strSFCode = arrSpl[0]+"|"+arrSpl[1]+"|"+arrSpl[2];
                    // The age check uses the date of the stored save time, not _DCRDate.
                    String dcrDate = Utils.newFormat4(arrSpl[2].trim());
                    String dcrDate1 = Utils.newFormat5(dcrDate);
                    // The server date is put into the same format for comparison.
                    String serverCurrentDate = Utils.getinsertformat(MargApp.getInstance().getPreferences("currentServerDate",""));
                    DateFormat formatter2 = new SimpleDateFormat("dd/MM/yyyy");

                    boolean flag = false;
                    int validD = 0;
                    String serverDate = MargApp.getInstance().getPreferences("currentServerDate","");
                    // Saved on the server's current date means allowed, with no day count.
                    if (dcrDate.equals(serverCurrentDate)) {
                        flag =true;
                    }else{

                        // If parsing fails, validD stays 0 and the row passes.
                        try {
                            Date date = formatter2.parse(serverDate);
                            Log.d("Calendar date1  = " , ""+date);
                            Date date1 = formatter2.parse(dcrDate1);
                            Log.d("Calendar date2 = " , ""+date1);
                            int days = sfa.marg.Calendar.Utils.getDifferenceDays1(date1, date);
                            Log.d("Calendar days = " , ""+days);
                            Log.d("Calendar dcrDays = " , ""+mDcrValidDays);
                            // Example: valid days "1" and a difference of 2 give -1, so the row is
                            // blocked.
                            validD = Integer.parseInt(mDcrValidDays)-days;
                            Log.d("Calendar validD = " , ""+validD);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // Blocked rows are not sent.
                    if(validD < 0 && flag==false){
                        mServerResponse="Your DCR is blocked.";
                    }
                    else {
                        // Splitting with -1 keeps empty trailing parts, so "NA||" gives three
                        // parts and arr[1] and arr[2] exist.
                        String[] arr = submitArrayChemist.get(posi).get_TrackAddress().split("\\|", -1);

                        // The latitude and longitude parts are sent as the last two arguments.
                        String address = arr[1];
                        String address1 = arr[2];
                        // Each stored field is sent back as saved, with the manager field rebuilt
                        // above.
                        data = WebServicesManager.uploadChemistNew(submitArrayChemist.get(posi).get_CompanyID().toString(),
                                strSFCode,
                                submitArrayChemist.get(posi).get_DCRDate().toString(),
                                submitArrayChemist.get(posi).get_TrackAddress(),
                                submitArrayChemist.get(posi).get_fromAreaID().toString(),
                                submitArrayChemist.get(posi).get_toAreaID().toString(),
                                "0",
                                submitArrayChemist.get(posi).get_chemistId().toString(),
                                submitArrayChemist.get(posi).get_order().toString(),
                                submitArrayChemist.get(posi).get_value().toString(),
                                submitArrayChemist.get(posi).getRemark().toString(),
                                submitArrayChemist.get(posi).get_isGiftIssueSampleChecked().toString(),
                                submitArrayChemist.get(posi).get_DistributeProductIDArray().toString(),
                                submitArrayChemist.get(posi).get_DistributeProductQuantityArray().toString(),
                                submitArrayChemist.get(posi).get_GiftProductIDArray().toString(),
                                submitArrayChemist.get(posi).get_GiftQuantityArray().toString(),
                                submitArrayChemist.get(posi).get_IsPOBEntryDetails().toString(),
                                submitArrayChemist.get(posi).get_rbtnPOB().toString(),
                                submitArrayChemist.get(posi).get_rbtnProduct().toString(),
                                submitArrayChemist.get(posi).get_radQtnRate().toString(),
                                submitArrayChemist.get(posi).get_rptDirectProductArray().toString(),
                                submitArrayChemist.get(posi).get_rptDirectQtyArray().toString(),
                                submitArrayChemist.get(posi).get_rptDirectAmountArray().toString(),
                                submitArrayChemist.get(posi).get_LumsumProductIDArray().toString(),
                                submitArrayChemist.get(posi).get_LumsumAmount().toString(),
                                submitArrayChemist.get(posi).get_POBCod(),
                                submitArrayChemist.get(posi).get_POBCredit(),
                                submitArrayChemist.get(posi).get_GeofencingRemark(), address, address1);

                        // A null result is reported as no server response.
                        if (data != null) {
                            mServerResponse = "Yes";

                        } else {
                            mServerResponse = "No";
                        }

                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }

        /**
         * Reports the outcome and sets the row's _status from the server's answer.
         */
        @Override
        protected void onPostExecute(CombineDataSet result) {

            if (mSweetAlertDialog !=null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            // The age block is reported before anything else.
            if(mServerResponse.equalsIgnoreCase("Your DCR is blocked.")){
                Utils.customDialog(ManagerStockistDCR.this,mServerResponse);
            }else {
                // Company "400" rows get a warning instead.
                if(submitArrayChemist.get(posi).get_CompanyID().toString().equalsIgnoreCase("400")){

                    new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.WARNING_TYPE)
                            .setContentText("You are not allowed to upload DCR")
                            .setConfirmText("Ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            })
                            .show();

                }else {
                    // No reply from the server.
                    if (mServerResponse.equalsIgnoreCase("No")) {
                        new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Failed")
                                .setContentText("Server is not reponding / Internet connectivity Issue")
                                .show();
                    } else if (result != null) {
                        // The server's message is shown after the status update either way.
                        String message = result.getMessage().toString();

                        // Only a "Success" reply sets _status to "1"; a refused row stays "0".
                        // Both outcomes reload the list and show the server message.
                        if (result != null && result.getStatus().equalsIgnoreCase("Success")) {
                            try {
                                ContentValues cv = new ContentValues();
                                cv.put("_status", "1");
                                MargApp.getInstance().getDataBase().update("tbl_MgrstockistDcrLocalSync1", cv, "_id", "'" + submitArrayChemist.get(posi).get_id()
                                        + "'", "sd", true);
                                // Reloads the list, so the row disappears once it is marked "1".
                                new ShowManagerStockistDCR().execute();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Utils.customDialog(ManagerStockistDCR.this, "" + message);


                        } else {
                            try {
                                ContentValues cv = new ContentValues();
                                cv.put("_status", "0");
                                MargApp.getInstance().getDataBase().update("tbl_MgrstockistDcrLocalSync1", cv, "_id", "'" + submitArrayChemist.get(posi).get_id()
                                        + "'", "sd", true);
                                new ShowManagerStockistDCR().execute();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Utils.customDialog(ManagerStockistDCR.this, "" + message);

                        }


                    } else {
                        // A reply that came back as null without the "No" flag.
                        Utils.customDialog(ManagerStockistDCR.this, "Some problem,try again !");
                    }
                }
            }

        }



    }

    /**
     * Builds a PDF from pobDetailsArray and shares it, behind a progress dialog.
     */
    private class SharePdf extends AsyncTask<Void, Void, Void> {

        SweetAlertDialog mSweetAlertDialog;

        /**
         * Blocks input while the file is written.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mSweetAlertDialog = new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait");
            mSweetAlertDialog.setCancelable(false);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);

            mSweetAlertDialog.show();
        }

        /**
         * Both steps run off the UI thread; any exception is only logged.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // pobDetailsArray must already be filled by getPobDetailsList, header row
                // included.
                File data = Utils.createPdf(ManagerStockistDCR.this, pobDetailsArray);
                Utils.sharePdf(data, ManagerStockistDCR.this);
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
        }
    }

    /**
     * Rebuilds pobDetailsArray for one stored row, whose position is the single parameter, then
     * shows it in a popup.
     */
    private class getPobDetailsList extends AsyncTask<Integer, Void, Void> {

        SweetAlertDialog mSweetAlertDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mSweetAlertDialog = new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait");
            mSweetAlertDialog.setCancelable(false);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);

            mSweetAlertDialog.show();
        }

        /**
         * Rows are built in the background; product names come from tbl_managerproduct.
         */
        @Override
        protected Void doInBackground(Integer... integers) {
            // Starts again from a header row, so stale rows never reach the popup or the PDF.
            pobDetailsArray.clear();
            POBDetailsModel obj = new POBDetailsModel();
            obj.setProduct("Product");
            obj.setQty("Quantity");
            obj.setAmt("Amount");
            obj.setPrice_type("Price Type");
            pobDetailsArray.add(obj);

            // rbtnPOB "0" is product-wise; any other value is treated as lump-sum.
            String pobType = submitArrayChemist.get(integers[0]).get_rbtnPOB();
            String stockistName = submitArrayChemist.get(integers[0]).getChemistStockistName();
            String pob_cod = submitArrayChemist.get(integers[0]).get_POBCod();
            String pob_credit = submitArrayChemist.get(integers[0]).get_POBCredit();

            // Product-wise lists are stored in list toString form, such as "[1, 2]".
            if (pobType.equalsIgnoreCase("0")) {

                String mProductId = submitArrayChemist.get(integers[0]).get_rptDirectProductArray();
                // Brackets are stripped: "[1, 2]" becomes "1, 2", later split on ", ".
                String mProduct = mProductId.substring(1, submitArrayChemist.get(integers[0]).get_rptDirectProductArray().length() - 1);
                String mAmountArr = submitArrayChemist.get(integers[0]).get_rptDirectAmountArray();
                String mAmount = mAmountArr.substring(1, submitArrayChemist.get(integers[0]).get_rptDirectAmountArray().length() - 1);

                String radQtnRate = submitArrayChemist.get(integers[0]).get_radQtnRate();
                String mQuantityArr = "";
                // Qty/rate rows store a quantity list, so its brackets are stripped too.
                if (!radQtnRate.equalsIgnoreCase("0")) {
                    mQuantityArr = submitArrayChemist.get(integers[0]).get_rptDirectQtyArray();
                    mQuantityArr = mQuantityArr.substring(1, submitArrayChemist.get(integers[0]).get_rptDirectQtyArray().length() - 1);
                } else {
                    // Direct rows store a plain "0" without brackets, so it is used as is.
                    mQuantityArr = submitArrayChemist.get(integers[0]).get_rptDirectQtyArray();
                }

                // ids, amounts and quantities are split the same way and match by index.
                String[] arrpid = mProduct.split(", ");
                String[] arramt = mAmount.split(", ");
                String[] arrqty = mQuantityArr.split(", ");
                int total = 0;
                double newTotal = 0;
                // One popup row per product id.
                for (int i = 0; i < arrpid.length; i++) {

                    POBDetailsModel dt = new POBDetailsModel();
                    dt.setName("Stockist: " + stockistName);
                    dt.setDate(submitArrayChemist.get(integers[0]).get_DCRDate());

                    String pid = arrpid[i].toString();
                    // The id is resolved to its product range name. An unknown id leaves the
                    // product unset.
                    Cursor productCursor = MargApp.getInstance().getDataBase().getAll("SELECT productrangename FROM tbl_managerproduct WHERE Productrangeid= '" + pid + "'");
                    // Look up the product range name for this product id
                    if (productCursor.moveToFirst()) {
                        do {
                            dt.setProduct(productCursor.getString(0));
                        } while (productCursor.moveToNext());
                    }
                    productCursor.close();
                    // Direct mode has a single "0", which every row reuses.
                    if (!radQtnRate.equalsIgnoreCase("0")) {
                        dt.setQty(arrqty[i].toString());
                    } else {
                        // Every direct row reuses that single "0".
                        dt.setQty(arrqty[0].toString());
                    }


                    dt.setAmt(arramt[i].toString());
                    String mRadValue = radQtnRate;
                    // The price code maps back to the label picked at entry; direct gets "".
                    if (mRadValue.equalsIgnoreCase("1")) {
                        dt.setPrice_type("MRP");
                    } else if (mRadValue.equalsIgnoreCase("2")) {
                        dt.setPrice_type("PTS");
                    } else if (mRadValue.equalsIgnoreCase("3")) {
                        dt.setPrice_type("PTR");
                    } else if (mRadValue.equalsIgnoreCase("4")) {
                        dt.setPrice_type("PTSS");
                    } else {
                        dt.setPrice_type("");
                    }

                    // Direct amounts are summed as ints and priced amounts as doubles. Each row
                    // carries the running total, so "100" then "50" give "100" and "150", and the
                    // last row holds the sum.
                    if (dt.getPrice_type().equalsIgnoreCase("")) {
                        int amount = Integer.parseInt(arramt[i]);
                        total = total + amount;
                        dt.setTotal_amount("" + total);
                    } else {
                        // Priced amounts accumulate as doubles, for example "50" then "70.5" give
                        // "50.0" and "120.5".
                        newTotal = Double.parseDouble(arramt[i]) + newTotal;
                        dt.setTotal_amount("" + newTotal);
                    }
                    // COD and credit are copied to each row; the popup reads them from the last
                    // row.
                    dt.setCod_amount(pob_cod);
                    dt.setCredit_days(pob_credit);
                    pobDetailsArray.add(dt);
                }
            } else {

                // Lump-sum: one row per picked product, each showing the whole lump-sum amount.
                String mLumSumAmount = submitArrayChemist.get(integers[0]).get_LumsumAmount();
                String mPid = submitArrayChemist.get(integers[0]).get_LumsumProductIDArray();
                // Brackets are stripped the same way before splitting.
                mPid = mPid.substring(1, submitArrayChemist.get(integers[0]).get_LumsumProductIDArray().length() - 1);

                String[] arrproduct = mPid.split(", ");

                // Lump-sum rows leave quantity, price type, total, COD and credit empty.
                for (int i = 0; i < arrproduct.length; i++) {

                    String pid = arrproduct[i].toString();
                    POBDetailsModel dt = new POBDetailsModel();
                    dt.setName("Stockist: " + stockistName);
                    dt.setDate(submitArrayChemist.get(integers[0]).get_DCRDate());

                    Cursor productCursor = MargApp.getInstance().getDataBase().getAll("SELECT productrangename FROM tbl_managerproduct WHERE Productrangeid= '" + pid + "'");
                    // Look up the product range name for this product id
                    if (productCursor.moveToFirst()) {
                        do {

                            dt.setProduct(productCursor.getString(0));
                        } while (productCursor.moveToNext());
                    }

                    productCursor.close();
                    // Each row shows the whole stored lump-sum amount.
                    dt.setAmt(mLumSumAmount);
                    dt.setQty("");
                    dt.setPrice_type("");
                    dt.setTotal_amount("");
                    dt.setCod_amount("");
                    dt.setCredit_days("");
                    pobDetailsArray.add(dt);

                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            showPobPopUp(pobDetailsArray);

        }
    }

    // Collects the ids and quantities of the entered products, then submits the DCR
    private class getAllIds extends AsyncTask<String, String, String> {
        private String resp;

        /**
         * Flattens the static entry lists into the id, quantity and amount lists the saves send.
         * Each list is cleared first, and a failure in one list is only logged.
         */
        @Override
        protected String doInBackground(String... params) {

            // Gifts with a non-empty quantity.
            _giftProdIdArray.clear();
            _giftProdQtyArray.clear();
            String promoQty = "";
            try {
                for (int i = 0; i < GiftIssueArray.size(); i++) {
                    promoQty = Utils.ConvertNull(GiftIssueArray.get(i).getQty());
                    if (!promoQty.equalsIgnoreCase("")) {
                        _giftProdIdArray.add(GiftIssueArray.get(i).getProductID().toString());
                        _giftProdQtyArray.add(GiftIssueArray.get(i).getQty());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Distributed products with a non-empty quantity.
            _distributeProdIdArray.clear();
            _distributeProdQtyArray.clear();
            String distPromoQty = "";
            try {
                for (int i = 0; i < arrayListrbprod.size(); i++) {
                    distPromoQty = Utils.ConvertNull(arrayListrbprod.get(i).getQty());
                    if (!distPromoQty.equalsIgnoreCase("")) {
                        _distributeProdIdArray.add(arrayListrbprod.get(i).getProd_id().toString());
                        _distributeProdQtyArray.add(arrayListrbprod.get(i).getQty().toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Direct rows that carry a quantity, with their amount.
            ProdWise_product_ids.clear();
            ProductWise_product_qty.clear();
            ProductWise_product_amt.clear();

            String pobQty = "";
            try {
                // Reads each row's quantity; a row without one is skipped.
                for (int i = 0; i < ChemistarrayList.size(); i++) {
                    pobQty = Utils.ConvertNull(ChemistarrayList.get(i).getQty());
                    if (!pobQty.equalsIgnoreCase("")) {
                        ProdWise_product_ids.add(ChemistarrayList.get(i).getProd_id());
                        ProductWise_product_qty.add(ChemistarrayList.get(i).getQty());
                        ProductWise_product_amt.add(ChemistarrayList.get(i).getAmt());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            QtyRateTyeIdArray.clear();
            QtyRateTyeQtyArray.clear();
            QtyRateTyeAmtArray.clear();
            // Qty/rate rows count only when both quantity and amount are present.
            try {
                for (int i = 0; i < qtyrateArray1.size(); i++) {

                    String QtyQtyRate="",AmtQtyRate="";

                    QtyQtyRate = Utils.ConvertNull(qtyrateArray1.get(i).getQty());
                    AmtQtyRate = Utils.ConvertNull(qtyrateArray1.get(i).getAmt());

                    // A row with only one of the two is left out.
                    if(!QtyQtyRate.equalsIgnoreCase("") && !AmtQtyRate.equalsIgnoreCase("")){
                        QtyRateTyeIdArray.add(qtyrateArray1.get(i).getProd_id().toString());
                        QtyRateTyeQtyArray.add(qtyrateArray1.get(i).getQty().toString());
                        QtyRateTyeAmtArray.add(qtyrateArray1.get(i).getAmt().toString());
                        System.out.print("dfgfdg");
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Lump-sum products picked in the dropdown, resolved to ids by name.
            LumpsumWise_product_ids.clear();
            try {

                String selectedName = "", productId = "";

                // The adapter's static count bounds the loop, so it must match its selection list.
                for (int i = 0; i < DropDownListAdapterManagerStockist4.selectedCount4; i++) {
                    selectedName = DropDownListAdapterManagerStockist4.selectedArrayList4.get(i);

                    // Spaces are removed to match the labels built when lump-sum was chosen.
                    selectedName = selectedName.replaceAll(" ", "").trim();

                    String query = "SELECT Productrangeid FROM tbl_managerproduct where productrangename ='" + selectedName.replace("'", "''") + "'";

                    // A name that does not resolve adds whatever getId returns for a missing row.
                    productId = UtilClassForValidations.getId(db, query);
                    LumpsumWise_product_ids.add(productId);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return resp;
        }

        /**
         * Decides the next step now that the lists are ready.
         */
        @Override
        protected void onPostExecute(String result) {

            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            // With tracking on and no stored stockist location, asks to update the location first.
            // Otherwise opens the save choice.
            if (gpsTracking.equals("1") && mStockistLatitude.equals("0.0") && mStockistLongitude.equals("0.0")) {

                showPopUpUpdateAddress();

            } else {
                submitDcr();
            }

        }
    }


    /**
     * Sends the non-stay record and shows the server's reply as a toast.
     */
    public class NonStaySubmit extends AsyncTask<String, String, CombineDataSet> {
        /**
         * "No" when the server gave no reply.
         */
        String mServerResponse = "No";


        /**
         * Uses the shared progress dialog, dismissed in onPostExecute.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mSweetAlertDialog = new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait...");
            mSweetAlertDialog.setCancelable(false);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();

        }


        /**
         * The fields it sends come from the to-area pick and the dialog, not from the DCR form.
         */
        @Override
        protected CombineDataSet doInBackground(String... f_url) {
            // Sends manager, current to-area, the area picked in the dialog, date, distance, DA
            // and fare code.
            CombineDataSet responseWRNonStay = WebServices.submitNonStay(managerID, toAreaID, mStayAreaToId, strCalDate, mAreaDistance, mDA, mFareCode ,"5");
            if (responseWRNonStay == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";
            }
            return responseWRNonStay;
        }


        /**
         * Reports the outcome; nothing is stored locally.
         */
        @Override
        protected void onPostExecute(CombineDataSet responseUploadDb) {


            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            // No reply from the server.
            if (mServerResponse.equalsIgnoreCase("No")) {

                new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText("Server is not reponding / Internet connectivity Issue")
                        .show();

            } else {
                // Success and refusal both show the server's message as a toast.
                if (responseUploadDb.getStatus().equalsIgnoreCase("Success")) {

                    Toast.makeText(ManagerStockistDCR.this, responseUploadDb.getMessage(), Toast.LENGTH_LONG).show();

                } else {

                    Toast.makeText(ManagerStockistDCR.this, responseUploadDb.getMessage(), Toast.LENGTH_LONG).show();

                }
            }
        }
    }
}
