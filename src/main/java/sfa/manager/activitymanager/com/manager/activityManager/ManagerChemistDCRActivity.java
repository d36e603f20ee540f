/*
 * Records a manager's chemist call report for one date and lists the reports already entered.
 * onCreate binds views and listeners, onStart fills shared static gift, sample and product lists
 * from local tables, and onResume reloads the chosen date and areas from preferences, refills the
 * spinners and recounts whatever the entry screens opened from here left in those static lists.
 * Spinner choices run LoadOnItemSelected, which resolves names to IDs on a worker thread and
 * refills the dependent spinner afterwards. A new entry passes the date checks in the submit
 * listener, then skipDCRConditions, an optional location fetch answered by fetchedAddress,
 * getAllIds and submitDcr, which either saves locally or uploads after getServerDateTime. The view
 * tab merges pending local rows with server rows, and a tapped row can be edited, sent again or
 * shown as a POB table.
 */
package sfa.manager.activitymanager.com.manager.activityManager;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;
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
import sfa.manager.activitymanager.com.manager.adapterManager.ManagerChemistDCRSubmissionViewModeAdapter;
import sfa.manager.activitymanager.com.manager.model.ManagerSubmitChemistModel;
import sfa.manager.activitymanager.com.manager.webserviceManager.WebServicesManager;
import sfa.marg.Adapters.POBDetailsAdapter;
import sfa.marg.Calendar.Utility;
import sfa.marg.com.margnewsfa.AppLocationService;
import sfa.marg.com.margnewsfa.ChemistDCR_POBDetails_ProductWise_DirectActivity_Manager;
import sfa.marg.com.margnewsfa.ChemistDCR_POBDetials_ProductWise_QtyRateActivity_Manager;
import sfa.marg.com.margnewsfa.DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity;
import sfa.marg.com.margnewsfa.DoctorDCR_SelectedGiftSampleListActivity;
import sfa.marg.com.margnewsfa.EDetailingActivity;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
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
 * The activity itself handles button clicks, spinner selections, row clicks from the submission
 * adapter and fetched-address callbacks. Any listener wiring should pass this instance.
 *
 * Manager's chemist DCR screen. The add tab collects POB, gift/sample, product and e-detailing
 * entries; the view tab lists DCRs already sent. Submit first checks the selected date against the
 * DCR valid-days limit, then against the TP and validate-date rules.
 *
 * The manager's chemist DCR form. It fills shared static lists of gift items, samples and products
 * from local tables, and it handles clicks, spinner selections, adapter row clicks and
 * fetched-address callbacks itself.
 *
 * This screen enters a chemist DCR and lists pending local entries together with server entries.
 * The static lists outlive the activity instance and are read back on every onResume.
 *
 * The manager's chemist DCR screen: list item handling, the edit and submit dialogs,
 * spinner population from the local database, and saving the DCR information.
 */
public class ManagerChemistDCRActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener, ManagerChemistDCRSubmissionViewModeAdapter.IViewHolderClicks, OnFetchedAddressListener {

    // Label text paired with its id
    /**
     * Holds an area name with its id, so both can be sorted as one unit.
     *
     * Holds a lebel and its lebel_id as a pair.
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
    /**
     * AreaIDs of approved TP rows, loaded by CalltoLoadAreaIds, which appends to this list without
     * clearing it first. The list's toString, for example "[12, 15]", is what gets saved to the
     * "areaID" preference. getToAreaValue empties it on every call, so its contents only matter
     * between a load and the next list rebuild.
     */
    List<String> ids = new ArrayList<>();
    /**
     * Distinct AreaIDs parsed back from the "areaID" preference in onResume. Outside edit mode,
     * and while all MRs are not shown, getToAreaValue offers only these areas; with all MRs shown,
     * the from-area handler uses them to drop the TP areas from the to-area list.
     */
    List<String> sls = new ArrayList<>();
    /**
     * strCalDate is the DCR date as dd/MM/yyyy, read from the "CalDate" preference on each
     * onResume; the literal "dd/mm/yyyy" means no date is chosen and blocks POB, gift entry and
     * submission. dd is the date the spinners were last filled for, and mrID is the UserID of the
     * MR picked in sp_mrname.
     */
    String strCalDate = "", areaID = "", dd = "", mrID = "";
    TextView ch_et_date;
    /**
     * In this declaration, managerID, fromAreaID and toAreaID start as null, while the other
     * strings start empty. String comparisons on them need a null check first.
     *
     * POB rate mode code: "0" for direct or lumpsum, "1" MRP, "2" PTS, "3" PTR, "4" PTSS.
     *
     * "0" when rb1 is picked, "1" when rb2 (lumpsum) is picked.
     *
     * rbtnPOB holds "1" for lump-sum POB and "0" for product-wise POB. Any other value stores
     * neither product set.
     */
    String managerID, mGeofencing = "", TrackAddress = "", rbtnPOB = "", fromAreaID, toAreaID, radQtnRate = "";
    /**
     * Number of POB rows that carry data, recomputed from the static lists on every onResume. A
     * non-zero value shows the COD and credit fields with a total, and skipDCRConditions refuses
     * to submit when a POB mode is chosen but this is still zero.
     */
    int mrp_count;
    DataBase db;
    private PopupWindow pw;
    /**
     * Set only by the Edit choice on a pending row. While true, onStart and onResume stop
     * reloading lists and the date, getToAreaValue offers every area, the area and chemist
     * spinners reselect the stored values, and a successful save deletes the old local row named
     * by mLocalId.
     */
    boolean mEditSelected;
    /**
     * Becomes true after onResume has filled the area and chemist spinners once. Together with dd
     * it lets onStart and onResume skip reloading until the date changes, so returning from an
     * entry screen keeps the user's picks.
     */
    private boolean flag = false;
    /**
     * Chemist rows from the last getChemist call, with a "Select" placeholder at index 0, so a
     * position in the chemist spinner indexes this list directly and no offset is needed.
     */
    ArrayList<DoctorField> chemistArray = new ArrayList<DoctorField>();
    /**
     * Rows shown in the view tab, rebuilt by showChemistDCR. The adapter reports clicks by
     * position in this list, and the edit, resubmit and POB detail paths all read it by that
     * position, so it must not change between a click and the task it starts.
     */
    ArrayList<ManagerSubmitChemistModel> submitArrayChemist = new ArrayList<ManagerSubmitChemistModel>();
    ImageView image;
    Spinner sp_fromarea, sp_toarea;
    /**
     * Gift and distribute-product entries that have a quantity, recounted in onResume. Zero blocks
     * opening the selected-items screen, and a positive value makes unticking the matching
     * checkbox ask for confirmation before the quantities are cleared.
     */
    int count = 0;
    int dpcount = 0;
    RecyclerView lvDoctorStatus;
    List<String> prod = new ArrayList<String>();
    Dialog reasonDialog;
    /**
     * Filled by getAllIds from the static lists, keeping only rows whose quantity is non-empty,
     * with each ID paired by index to its quantity. Their toString form, such as "[7, 9]" with
     * "[2, 5]", is exactly what is stored locally and sent to the server.
     */
    ArrayList<String> _giftProdIdArray = new ArrayList<String>();
    ArrayList<String> _giftProdQtyArray = new ArrayList<String>();
    ArrayList<String> _distributeProdIdArray = new ArrayList<String>();
    ArrayList<String> _distributeProdQtyArray = new ArrayList<String>();
    int isGiftIssuedChecked = 0;
    RelativeLayout rlCal;
    RelativeLayout rv_pob;
    ScrollView scrollView;
    /**
     * "1" while the gift and sample section is ticked, "0" otherwise; stored as
     * _isGiftIssueSampleChecked and sent with the upload as the gift flag.
     */
    String GiftIssueSample = "0";
    /**
     * "1" while the POB section is ticked, otherwise "0".
     *
     * "0" is the reset value that refreshPOB restores.
     */
    String POBEntryDetails = "0";
    /**
     * "0" for direct product entry and "1" for quantity-rate entry, set while saveChemistDCR
     * builds the row; an upload that carries lump-sum product IDs forces it back to "0".
     */
    String rbtnProduct = "";
    /**
     * Direct-entry POB rows gathered by getAllIds from ChemistarrayList, index-aligned by product.
     * LumpsumWise_product_ids holds the range IDs looked up for the names ticked in the lump-sum
     * multi-select.
     */
    ArrayList<String> ProdWise_product_ids = new ArrayList<String>();
    ArrayList<String> ProductWise_product_qty = new ArrayList<String>();
    ArrayList<String> ProductWise_product_amt = new ArrayList<String>();
    ArrayList<String> LumpsumWise_product_ids = new ArrayList<String>();

    // ### Qty Rate type
    ArrayList<String> QtyRateTyeIdArray = new ArrayList<String>();

    /**
     * Parallel to QtyRateTyeIdArray: the quantity and amount of each quantity-rate row that has
     * both values, as collected by getAllIds.
     */
    ArrayList<String> QtyRateTyeQtyArray = new ArrayList<String>();
    ArrayList<String> QtyRateTyeAmtArray = new ArrayList<String>();
    /**
     * Counters beside each POB mode and each gift section; every update re-applies the underline
     * flag, and the two gift counters open the selected-items list when clicked.
     */
    TextView mrpCount, ptrCount, ptsCount, ptssCount, directCount, GSGiftSampleCount, GSDistributeProductCount;
    LinearLayout ll_back;
    TextView cmpName, userFullName, tvtitle;
    private LocationManager locationManager;
    /**
     * Set when a chemist is picked, in LoadOnItemSelected, from the matching chemistArray row;
     * chemistId is saved as _chemistId and sent with the upload, and chemistName appears in the
     * submit dialog.
     */
    String chemistName, chemistId, chemistAddress, cmpID;
    /**
     * Area IDs parallel to the label list that getToAreaValue returns, with "" at index 0 standing
     * for the "Select" label.
     */
    ArrayList<String> lebel_ids = new ArrayList<String>();
    /**
     * Sorted area pairs from the last getToAreaValue call, without the "Select" entry;
     * showPopUpUpdateAddress therefore indexes it with the to-area spinner position minus one.
     */
    ArrayList<Data> dataArrayList = new ArrayList<>();
    private TextView tvTotalAmount;
    /**
     * Flips on each tap of the lump-sum summary text, which alternates between the locally joined
     * selection and the adapter's getSelected4 text.
     */
    private boolean expanded;
    /**
     * False until SetDefaultCalendarDate finishes. Until then every onResume resets the MR spinner
     * to "Select" and starts that task again, and the task opens the calendar screen when it ends.
     */
    private boolean defaultCalendar = false;
    /**
     * Running totals added up in onResume and reset to zero right after they are shown, so the
     * next onResume does not add the same rows a second time.
     */
    double totalQuantityAmount;
    int totalProductAmount;
    Dialog non_stay_dialog;
    /**
     * Header row plus one row per product, rebuilt by getPobDetailsList for a tapped entry;
     * showPobPopUp displays it and SharePdf turns it into the shared PDF.
     */
    private ArrayList<POBDetailsModel> pobDetailsArray = new ArrayList<>();
    /**
     * Reason typed when the user stands farther from the chemist than the geofence allows; saved
     * as _geofencingRemark, sent with the upload, and restored from the row when an entry is
     * edited.
     */
    String mUserReason = "";

    /**
     * These hold text and are compared against literal strings such as "1" and "0.0".
     *
     * These start empty, not "0.0", so they do not count as a missing location unless they are set
     * to "0.0".
     */
    String mChemistLatitude = "";
    String mChemistLongitude = "";
    String mGeofencingDistance = "";
    /**
     * AreaID of the to area of the row being edited; LoadOnItemSelected uses it to select that
     * same area again after the to-area list is rebuilt.
     */
    String to_area_id = "";
    /**
     * Local _id of the row being edited; once the edited copy is saved, this row is deleted from
     * tbl_MgrchemistDcrLocalSync so only one copy of the entry remains.
     */
    String mLocalId = "";
    /**
     * Allowed age of a DCR in days, read from tbl_userdetail_manager. Both date checks subtract a
     * day difference from Integer.parseInt of this value, and a parse failure leaves their result
     * at 0, which still lets the date through.
     */
    String mDcrValidDays = "";
    String chemist_stcokistId = "";
    /**
     * Date of the row chosen for editing; onResume puts it back into strCalDate because Edit does
     * not change the "CalDate" preference that onResume otherwise reads.
     */
    String mEditSelectedDate = "";
    /**
     * gpsTracking "1" makes getAllIds ask for the chemist's location when none is stored.
     * fromWhere is the intent extra "Menu" or "Submit"; onCreate and onResume call equals on it
     * directly, so every launch of this screen must supply it.
     */
    String gpsTracking = "", fromWhere;

    /**
     * These lists are static, so one copy is shared by every instance of this activity. Their
     * contents outlive a finished or recreated screen for as long as the process runs. Anything
     * left from an earlier entry is still there unless it is cleared explicitly.
     *
     * Static, so its contents outlive this activity. onCreate empties it so each visit starts with
     * no POB rows.
     *
     * These static lists outlive any one activity instance. Each model list is paired with a Names
     * list that is filled row by row in the same order, so the pairs must always be cleared and
     * added to together.
     *
     * These lists are static, so they outlive the finish-and-restart above and are shared by every
     * instance; getAllIds reads them from its worker thread.
     */
    public static ArrayList<POBProdWiseChemistrModel> ChemistarrayList = new ArrayList<POBProdWiseChemistrModel>();
    public static ArrayList<String> ChemistarrayListNames = new ArrayList<String>();

    /**
     * Static and shared with the gift/sample selection screen. Its size decides whether that
     * screen can be opened at all.
     *
     * Static, so these lists are shared by every instance and outlive the activity. The refresh
     * methods reset their quantities.
     */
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
     *
     * This array is static, so it is shared by every instance. It is recreated on each call to
     * calltoLoadValuesInSpinner and indexed by position in that call's value list.
     */
    public static boolean[] checkSelected;
    /**
     * MR names for sp_mrname with "Select" at index 0; calltosetEditMR searches from index 1 so
     * the placeholder can never match a stored MR.
     */
    List<String> allMR = new ArrayList<>();
    EditText lumsumamount;
    AppLocationService appLocationService;
    /**
     * To-area labels built on the worker thread in LoadOnItemSelected and read in its
     * onPostExecute to fill sp_toarea.
     */
    List<String> toAreaValues = null;
    /**
     * Chemist names for the chosen to area with "Select" first, index-aligned with chemistArray
     * because both are filled by the same getChemist call.
     */
    List<String> selected_chemist = new ArrayList<>();
    /**
     * Distance, fare code and DA amount read for the chosen area pair by calltoShowNonStayDialog
     * and getDA; NonStaySubmit sends them with the non-stay request.
     */
    String mAreaDistance = "";
    String mFareCode = "";
    String mDA = "";
    Dialog stay_dialog;
    /**
     * True once the user touches an area spinner. Only then does a to-area choice look up the DA
     * type, and type "2" opens the stay dialog. Opening from the menu, after a submit, or via the
     * calendar resets it, so selections made by code do not open the dialog.
     */
    boolean mStayFlag;
    // ******Location***********
    /**
     * Both coordinates default to 0.0 until a location is stored. Because 0,0 is a valid position,
     * that default cannot be told apart from a real fix.
     *
     * These stay 0.0 until fetchedAddress receives a non-null location.
     */
    double mLatitude, mLongitude;
    /**
     * Progress dialog shared by several steps; each new step replaces it, and callbacks such as
     * fetchedAddress, getServerDateTime and getAllIds dismiss whichever one is current.
     */
    SweetAlertDialog mSweetAlertDialog;

    /**
     * AreaID picked as the other area in the non-stay dialog and sent by NonStaySubmit.
     */
    String mStayAreaToId = "";
    /**
     * Result of UtilsManager.getGPSVal, taken in skipDCRConditions; "1" makes submitDcr refuse a
     * server upload while TrackAddress is "NA".
     */
    String getGPSid = "";


    /**
     * Builds the form: setupView binds views first, because every listener below dereferences the
     * views it finds. Then the company, manager, valid-days and GPS settings are read, each POB,
     * gift and tab control is wired, the date and areas are restored according to how the screen
     * was opened, and the submit checks are installed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_chemistdcr);

        sp_mrname = (Spinner) findViewById(R.id.sp_mrname);

        mEditSelected = false;
        ChemistarrayList.clear();
        setupView();


        // Reads the manager's row from tbl_userdetail_manager; with several rows the loop leaves
        // the last row's values in the fields.
        try {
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

        // Geofencing "1" turns on the distance check in fetchedAddress; a distance of "0.0", which
        // is also the default, turns that check off even when geofencing is on.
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


        // Chooses between product-wise POB (rb1) and lump sum (rb2). Either choice hides the
        // credit row and clears COD and credit days, because those go with the total of the
        // previous mode.
        myRadioGroup13.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                lt_credit.setVisibility(View.GONE);
                et_cod_amount.setText("");
                et_credit_days.setText("");

                if (rb1.isChecked()) {
                    // Product-wise: the lump-sum selection is emptied so getAllIds finds no
                    // lump-sum names, the direct or quantity-rate choice is shown unticked, and
                    // the value field is disabled because onResume fills it from entered amounts.
                    DropDownListAdapterManager4.selectedArrayList4.clear();
                    rbtnPOB = "0";
                    LumpsumWiseLayout.setVisibility(View.GONE);
                    ch_direct_qty_rate.setVisibility(View.VISIBLE);
                    ch_direct_qty_rate.clearCheck();
                    lumsumamount.setVisibility(View.GONE);
                    et_value.setEnabled(false);


                    Utils.calltoScroll(scrollView);


                } else if (rb2.isChecked()) {

                    // Lump sum: quantity-rate and direct entries are cleared and their counters
                    // zeroed, so the saved row carries only lump-sum data; the value field becomes
                    // editable for the amount.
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
                    // Product range names for the lump-sum multi-select. Empty names are skipped
                    // and spaces are stripped, and getAllIds strips spaces the same way before
                    // looking each ticked name back up to its range ID.
                    List<String> psValue = new ArrayList<String>();
                    Cursor cur = MargApp.getInstance().getDataBase().getAll("SELECT Productrangeid,productrangename FROM tbl_managerproduct ORDER BY productrangename COLLATE NOCASE ASC ");
                    if (cur.moveToFirst()) {
                        do {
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
                    // Binds the multi-select to the selectBox01 text and the relativeLayout01
                    // container; calltoLoadValuesInSpinner resets the ticks, so earlier lump-sum
                    // picks are dropped each time lump sum is chosen.
                    calltoLoadValuesInSpinner(psValue, tv2, relativeLayout01);
                }

            }
        });

        // Picks direct or quantity-rate entry inside product-wise POB; each switch clears the
        // other mode's data so only one mode is saved with the row.
        ch_direct_qty_rate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                lt_credit.setVisibility(View.GONE);
                et_cod_amount.setText("");
                et_credit_days.setText("");

                Utils.calltoScroll(scrollView);
                if (ch_qty_rate.isChecked()) {

                    // Quantity-rate shows the MRP/PTS/PTR/PTSS group, zeroes the direct counter
                    // and puts the " " no-amount marker back on every direct row.
                    ch_mrp_pts_ptr.setVisibility(View.VISIBLE);
                    directCount.setText("0");
                    directCount.setPaintFlags(directCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    calltoClearDirect();

                } else if (ch_direct.isChecked()) {

                    // Direct entry: rate code "0", rate group hidden and unticked, quantity-rate
                    // entries and their four counters cleared, then the direct entry screen opens;
                    // on return onResume sums the amounts it finds in ChemistarrayList.
                    radQtnRate = "";
                    radQtnRate = "0";
                    ch_mrp_pts_ptr.setVisibility(View.GONE);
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

        // Each price basis stores its code in radQtnRate, unticks the other three, zeroes their
        // counters, clears earlier quantity-rate entries and opens the quantity-rate screen with
        // QtyRateDecision naming the basis, so entries from one basis never mix with another.
        ch_mrp_pts_ptr.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Resets the total label to its bare text; onResume appends the new total when the
                // entry screen returns.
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

        // Refuses until a date is chosen, a "CalDate" of "dd/mm/yyyy" meaning none. Ticking shows
        // the POB section; unticking clears quantity-rate data and the mode flags and hides every
        // POB control, as refreshPOB does.
        check_pob.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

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


        // Distribute products: ticking opens the selection screen in "managerChemistProduct" mode
        // unless no sample ranges were loaded. Unticking with entries asks first; Yes clears the
        // quantities here and the selected-list screen's static list, No ticks the box again.
        rbProduct.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (rbProduct.isChecked()) {
                    if (arrayListrbprod.size() <= 0) {
                        Toast.makeText(getApplicationContext(), "Products are not available !", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent distributeProdIntent = new Intent(ManagerChemistDCRActivity.this, DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.class);
                        distributeProdIntent.putExtra("valuefromDoctorDCR", "managerChemistProduct");
                        startActivity(distributeProdIntent);
                    }
                } else if (!rbProduct.isChecked()) {
                    if (dpcount > 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ManagerChemistDCRActivity.this);
                        builder.setMessage("Are you sure ?");
                        builder.setTitle("Delete Distribute Product Entry");
                        builder.setCancelable(true);
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dpcount = 0;
                                DoctorDCR_SelectedGiftSampleListActivity.arrayDistributeProducts.clear();
                                GSDistributeProductCount.setText("0");
                                GSDistributeProductCount.setPaintFlags(GSDistributeProductCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                rbProduct.setChecked(false);
                                for (int i = 0; i < arrayListrbprod.size(); i++) {
                                    GiftDistributeProductModel geo = arrayListrbprod.get(i);
                                    geo.setQty("");
                                }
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


            }
        });

        // Same pattern for gifts: the selection screen opens in "managerChemistSample" mode only
        // when gift rows exist, and unticking with entries asks before the quantities are cleared.
        rbgiftSample.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (rbgiftSample.isChecked()) {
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

                                count = 0;
                                DoctorDCR_SelectedGiftSampleListActivity.arrayofGiftsamples.clear();
                                GSGiftSampleCount.setText("0");
                                GSGiftSampleCount.setPaintFlags(GSGiftSampleCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                rbgiftSample.setChecked(false);
                                for (int i = 0; i < GiftIssueArray.size(); i++) {
                                    GiftIssueField objlist = GiftIssueArray.get(i);
                                    objlist.setQty("");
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


            }
        });

        // Gift and sample section, with the same date check as POB. Unticking clears both
        // checkboxes, both static lists of DoctorDCR_SelectedGiftSampleListActivity, both counters
        // and every stored quantity, so getAllIds collects nothing from this section.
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
                        // The scroll is posted so it runs after the layout has measured the
                        // section that just became visible.
                        final ScrollView sv = (ScrollView) findViewById(R.id.lv_view);
                        sv.post(new Runnable() {
                            public void run() {
                                sv.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });

                        GiftIssueSample = "1";

                    } else {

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
                        try {
                            for (int i = 0; i < GiftIssueArray.size(); i++) {
                                GiftIssueField objlist = GiftIssueArray.get(i);
                                objlist.setQty("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            for (int i = 0; i < arrayListrbprod.size(); i++) {
                                GiftDistributeProductModel geo = arrayListrbprod.get(i);
                                geo.setQty("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }

            }
        });
        // Add tab: shows the form and the submit button and hides the submitted list.
        btn_adddcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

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

        // btn_viewdcr is found here rather than in setupView; the add-tab listener above only
        // touches it on a click, which always comes after this line has run. The view tab hides
        // the form and reloads the list in the background.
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
                new ShowManagerChemistDCR().execute();
            }
        });
        // Opened from the menu or after a submit, mStayFlag is cleared so the area selections
        // restored below do not open the stay dialog.
        fromWhere = getIntent().getStringExtra("fromWhere");

        if (fromWhere.equals("Menu") || fromWhere.equals("Submit")) {
            mStayFlag = false;
        }

        // From the menu, the last saved chemist date and area are restored; when neither was
        // saved, the server date is used with no area. TP area IDs are loaded only when the
        // resulting date equals the server date.
        if (fromWhere.equalsIgnoreCase("Menu")) {
            String d = MargApp.getInstance().getPreferences("currentServerDate", "");
            try {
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
            if (MargApp.getInstance().getPreferences("CalDate", "").equals(d)) {
                CalltoLoadAreaIds(d);

            }

        } else if (fromWhere.equalsIgnoreCase("Submit")) {
            // After a submit, the spinner positions saved by saveChemistDCR are restored; both
            // preferences must exist, since Integer.parseInt throws on a missing value. onResume
            // selects the from area again after it builds the adapter.
            sp_toarea.setSelection(Integer.parseInt(MargApp.getInstance().getPreferences("toAreaPosition", null)));
            sp_fromarea.setSelection(Integer.parseInt(MargApp.getInstance().getPreferences("fromAreaPosition", null)));


        }

        // Opens the calendar; when this screen returns, onResume reads the date from the "CalDate"
        // preference.
        rlCal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent calIntent = new Intent(ManagerChemistDCRActivity.this, CalendarViewManager.class);
                startActivity(calIntent);
                mStayFlag = false;


            }
        });

        // E-detailing opens with "from" "manager" and "fromActivity" "dcr"; onStart unticks the
        // box again on return, and the box is only enabled while a real to area is selected.
        ckh_edetailing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent calIntent = new Intent(ManagerChemistDCRActivity.this, EDetailingActivity.class);
                calIntent.putExtra("from", "manager");
                calIntent.putExtra("fromActivity", "dcr");
                startActivity(calIntent);
            }
        });

        // Reloads the MR spinner for the new checkbox state and remembers that state in
        // "isAllCheck", which onCreate and onResume read back after a restart.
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


        // Submit: non-fillable days are removed from the TP dates, dates older than the valid-days
        // limit are blocked, and the validate-date rules are applied before skipDCRConditions runs
        // the remaining checks.
        btn_submit_chemist.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {


                DateFormat dateFormat1 = new SimpleDateFormat("dd/MM/yyyy");


                // A local copy of the date, taken from the field at click time because onResume or
                // Edit may have changed it since the listener was set.
                String strCalDate = "";

                strCalDate = ManagerChemistDCRActivity.this.strCalDate;


                System.out.print(strCalDate);


                // Utility.startDates lists the days that may not be filled; TP dates falling on
                // them are removed, and i-- steps back so the element that shifted into slot i is
                // checked too.
                ArrayList<String> notFilledDates = new ArrayList<String>();
                for (int i = 0; i < Utility.startDates.size(); i++) {
                    notFilledDates.add(Utility.startDates.get(i).getDate());
                }

                for (int i = 0; i < Utility.tpDatesSortedArray.size(); i++) {

                    if (notFilledDates.contains(Utils.changeFormat1(Utility.tpDatesSortedArray.get(i)))) {
                        Utility.tpDatesSortedArray.remove(i);
                        i--;
                    }
                }

                // Days still left before the selected DCR date gets blocked
                int validD = 0;
                try {
                    // When no current date is known, today's device date in dd/MM/yyyy is used as
                    // today.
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

                    // Allowed days minus the difference between the chosen date and today. With
                    // mDcrValidDays "3", a difference of 2 gives 1 and continues, while 4 gives -1
                    // and blocks; any parse failure leaves validD at 0, which passes.
                    validD = Integer.parseInt(mDcrValidDays) - validDays;
                    Log.d("Calendar validD = ", "" + validD);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (validD < 0) {
                    Utils.showToast("This DCR date has been blocked !!");
                } else {


                    // Dstatus defaults to "1" while DStatus defaults to ""; flag is true only when
                    // the DCR date falls in the current month.
                    String Dstatus = MargApp.getInstance().getPreferences("DStatus", "1");
                    boolean flag = Utils.convertDateToMonth1(strCalDate).equals(Utils.getCurrentMonthNumber());

                    String DCRValidateDate = MargApp.getInstance().getPreferences("DCRValidateDate", "");
                    String fillDate = MargApp.getInstance().getPreferences("FillDate", "");
                    String DStatus = MargApp.getInstance().getPreferences("DStatus", "");
                    String DCRValidateMonth = MargApp.getInstance().getPreferences("DCRValidateMonth", "");
                    String DCRValidateYear = MargApp.getInstance().getPreferences("DCRValidateYear", "");

                    // Without validate dates and a fill date, or with DStatus "1", only
                    // skipDCRConditions applies. With DStatus "0" the validate-date list is
                    // enforced only for dates in the current month; every other case goes straight
                    // to skipDCRConditions.
                    if (DCRValidateDate.equalsIgnoreCase("") && fillDate.equalsIgnoreCase("")) {
                        skipDCRConditions();

                    } else if (!DCRValidateDate.equalsIgnoreCase("") && !fillDate.equalsIgnoreCase("") && DStatus.equalsIgnoreCase("1")) {


                        skipDCRConditions();


                    } else if (!DCRValidateDate.equalsIgnoreCase("") && !fillDate.equalsIgnoreCase("") && DStatus.equalsIgnoreCase("0")) {


                        if (Dstatus.equalsIgnoreCase("0") && flag) {


                            // DCRValidateDate is a comma list of day numbers; each is trimmed,
                            // padded to two digits and joined with the stored month and year, so
                            // "5,12" yields entries starting "05/" and "12/" followed by that
                            // month and year.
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

                            // Days that may not be filled are dropped from the allowed list, with
                            // the same step back after each removal.
                            for (int i = 0; i < DCRvaliddate.size(); i++) {

                                if (notFilledDates.contains(Utils.changeFormat1(DCRvaliddate.get(i)))) {
                                    DCRvaliddate.remove(i);
                                    i--;
                                }
                            }


                            // The date must have a TP and must be among the allowed days.
                            // Utility.isNotAllowed is set to "0" right before it is tested, so
                            // this path goes on to skipDCRConditions, which reads the separate
                            // UtilityManager.isNotAllowed.
                            if (!Utility.tpDatesSortedArray.contains(strCalDate)) {

                                Utils.customDialog(ManagerChemistDCRActivity.this, "TP is not filled for the date");

                            } else {

                                if (DCRvaliddate.contains(strCalDate)) {


                                    MargApp.getInstance().savePreferences("CalDate", strCalDate);
                                    MargApp.getInstance().savePreferences("areaID", ids.toString());

                                    Utility.isNotAllowed = "0";

                                    if (Utility.isNotAllowed.equalsIgnoreCase("0")) {
                                        skipDCRConditions();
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

    /**
     * Puts POB entry back to unticked: quantity-rate data emptied, the flag reset and every POB
     * control hidden and unchecked. The Ok button of each missing-entry dialog in
     * skipDCRConditions calls it.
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
     * Reloads the static gift, sample and product lists from the manager tables, discarding any
     * quantities, unless an entry is being edited or the lists were already loaded for the current
     * date. Each model list is filled in step with its names list.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!mEditSelected) {
            if ((!flag) || (!dd.equalsIgnoreCase(strCalDate))) {
                if (!strCalDate.equalsIgnoreCase("dd/mm/yyyy")) {
                    try {

                        // Gift items with their balance, sorted by name without regard to case.
                        GiftIssueArray.clear();
                        GiftIssueArrayNames.clear();
                        GiftIssueField giftIssueField;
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
                        // Sample ranges used for distribute products come from
                        // tbl_managersampleissue, again sorted without case.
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
                        Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT Productrangeid,productrangename FROM tbl_managerproduct ORDER BY productrangename COLLATE NOCASE ASC");
                        if (cursor.moveToFirst()) {
                            do {
                                // Each product range yields a direct-entry row, whose amount " "
                                // marks no entry, and a quantity-rate row; onResume and
                                // calltoClearDirect rely on that " " marker, while quantity-rate
                                // rows count as empty when their fields are empty.
                                pobProductWiseQtyRateModel = new POBProductWiseQtyRateModel();
                                pobProdWiseChemistrModel = new POBProdWiseChemistrModel();
                                pobProdWiseChemistrModel.setProd_id(cursor.getString(0));
                                pobProdWiseChemistrModel.setName(cursor.getString(1));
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
        // The e-detailing box is unticked on every start, so it acts as a launcher rather than a
        // stored choice.
        ckh_edetailing.setChecked(false);

    }

    /**
     * Empties quantity and amount of every quantity-rate row, so onResume counts none and
     * getAllIds collects none.
     */
    private void calltoclearQtyRate() {
        for (int i = 0; i < qtyrateArray1.size(); i++) {
            qtyrateArray1.get(i).setAmt("");
            qtyrateArray1.get(i).setQty("");
        }
    }

    /**
     * Zeroes every POB mode counter; onResume writes the real count back for whichever mode is
     * checked.
     */
    private void calltosetAllzero() {
        directCount.setText("0");
        mrpCount.setText("0");
        ptsCount.setText("0");
        ptrCount.setText("0");
        ptssCount.setText("0");
        directCount.setPaintFlags(directCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mrpCount.setPaintFlags(mrpCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        ptsCount.setPaintFlags(ptsCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        ptrCount.setPaintFlags(ptrCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        ptssCount.setPaintFlags(ptssCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Puts the " " no-amount marker back on every direct row; onResume skips rows holding it when
     * it sums and counts.
     */
    private void calltoClearDirect() {
        for (int i = 0; i < ChemistarrayList.size(); i++) {
            ChemistarrayList.get(i).setAmt(" ");
        }

    }

    /**
     * Asks before leaving; confirming sets UtilityManager.isNotAllowed to "0", the value
     * skipDCRConditions lets through, and finishes the screen.
     */
    @Override
    public void onBackPressed() {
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
                        UtilityManager.isNotAllowed = "0";
                        sDialog.dismiss();
                        finish();
                    }
                })
                .show();
    }

    /**
     * Selects the from area last used for this manager's chemist DCR, as stored by
     * updateInsertDCRInformation. The stored ID is mapped to a name and its position found in the
     * list; an unknown name selects index 0, "Select", and with no stored row the selection is
     * left alone.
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
            cursor1.close();

            int index = 0;
            for (int i = 0; i < categories1.size(); i++) {
                if (categories1.get(i).equalsIgnoreCase(fromArea)) {
                    index = i;
                    break;
                }
            }

            sp_fromarea.setSelection(index);
        }
        cursor.close();

    }

    /**
     * Same lookup for the stored to area, but it returns the index instead of selecting, so
     * LoadOnItemSelected can call it on a worker thread and apply the position later. 0 comes back
     * when nothing matches or a query fails.
     */
    private int calltosetDefaultToArea(List<String> categories1) {
        String fromAreaID = "";
        String fromArea = "";
        Cursor cursor = null;
        Cursor cursor1 = null;
        int index = 0;

        try {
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
     * Finds every view, registers this activity as item-selected and click listener, and fills
     * headings from preferences such as "Area", "Chemist" and "MR", so each label uses the
     * configured term.
     */
    private void setupView() {
        rlCal = (RelativeLayout) findViewById(R.id.rlCal);

        sp_mrname = (Spinner) findViewById(R.id.sp_mrname);
        sp_mrname.setOnItemSelectedListener(this);

        //Touching an area spinner marks the selection as user-made
        sp_fromarea = (Spinner) findViewById(R.id.sp_fromarea);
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

        // The submitted list is vertical, with a divider between rows.
        lvDoctorStatus = (RecyclerView) findViewById(R.id.ch_list_viewMGR);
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
        // The title is the configured chemist term followed by " DCR".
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


    /**
     * Runs on ShowManagerChemistDCR's worker thread. Pending local rows, those with _status "0",
     * are read first with the to-area name joined from tbl_areaalist; then server rows with
     * V_Status 1 are added as status "1". The column indexes below follow the SELECT order, so
     * both must change together.
     */
    private void showChemistDCR() {
        try {
            submitArrayChemist.clear();
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT _CompanyID,_MgrID,_DCRDate,_TrackAddress,_toAreaID,_chemistId,_order,_value,_status,tbl_MgrchemistDcrLocalSync._id,_fromAreaID,_chemistName,_isGiftIssueSampleChecked,_DistributeProductIDArray,_DistributeProductQuantityArray,_GiftProductIDArray,_GiftQuantityArray,_Remark,_IsPOBEntryDetails,_rbtnPOB,_rbtnProduct,_radQtnRate,_rptDirectProductArray, _rptDirectQtyArray, _rptDirectAmountArray,_LumsumProductIDArray,_LumsumAmount,_MRId,_POBCod,_POBCredit,_geofencingRemark, AreaName FROM tbl_MgrchemistDcrLocalSync LEFT JOIN tbl_areaalist ON tbl_MgrchemistDcrLocalSync._ToAreaID=tbl_areaalist.AreaID");

            if (cursor.moveToFirst()) {

                do {

                    // Rows marked uploaded (_status "1") are not listed; the server rows added
                    // below stand for them.
                    String get_Status = Utils.ConvertNull(cursor.getString(8));
                    if (get_Status.equals("0")) {
                        ManagerSubmitChemistModel mdl = new ManagerSubmitChemistModel();
                        mdl.set_CompanyID(Utils.ConvertNull(cursor.getString(0)));
                        mdl.set_MgrID(Utils.ConvertNull(cursor.getString(1)));
                        mdl.set_DCRDate(Utils.ConvertNull(cursor.getString(2)));
                        mdl.set_TrackAddress(Utils.ConvertNull(cursor.getString(3)));
                        mdl.set_toAreaID(Utils.ConvertNull(cursor.getString(4)));
                        mdl.set_chemistId(Utils.ConvertNull(cursor.getString(5)));
                        mdl.set_order(Utils.ConvertNull(cursor.getString(6)));
                        mdl.set_value(Utils.ConvertNull(cursor.getString(7)));
                        mdl.set_status(Utils.ConvertNull(cursor.getString(8)));
                        mdl.set_id(Utils.ConvertNull(cursor.getString(9)));
                        mdl.set_fromAreaID(Utils.ConvertNull(cursor.getString(10)));
                        mdl.setChemistStockistName(Utils.ConvertNull(cursor.getString(11)));
                        mdl.set_isGiftIssueSampleChecked(Utils.ConvertNull(cursor.getString(12)));
                        mdl.set_DistributeProductIDArray(Utils.ConvertNull(cursor.getString(13)));
                        mdl.set_DistributeProductQuantityArray(Utils.ConvertNull(cursor.getString(14)));
                        mdl.set_GiftProductIDArray(Utils.ConvertNull(cursor.getString(15)));
                        mdl.set_GiftQuantityArray(Utils.ConvertNull(cursor.getString(16)));
                        mdl.setRemark(Utils.ConvertNull(cursor.getString(17)));
                        mdl.set_IsPOBEntryDetails(Utils.ConvertNull(cursor.getString(18)));
                        mdl.set_rbtnPOB(Utils.ConvertNull(cursor.getString(19)));
                        mdl.set_rbtnProduct(Utils.ConvertNull(cursor.getString(20)));
                        mdl.set_radQtnRate(Utils.ConvertNull(cursor.getString(21)));
                        mdl.set_rptDirectProductArray(Utils.ConvertNull(cursor.getString(22)));
                        mdl.set_rptDirectQtyArray(Utils.ConvertNull(cursor.getString(23)));
                        mdl.set_rptDirectAmountArray(Utils.ConvertNull(cursor.getString(24)));
                        mdl.set_LumsumProductIDArray(Utils.ConvertNull(cursor.getString(25)));
                        mdl.set_LumsumAmount(Utils.ConvertNull(cursor.getString(26)));
                        mdl.set_mrId(Utils.ConvertNull(cursor.getString(27)));
                        mdl.set_POBCod(Utils.ConvertNull(cursor.getString(28)));
                        mdl.set_POBCredit(Utils.ConvertNull(cursor.getString(29)));
                        mdl.set_GeofencingRemark(Utils.ConvertNull(cursor.getString(30)));
                        mdl.setToArea(Utils.ConvertNull(cursor.getString(31)));


                        submitArrayChemist.add(mdl);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();

            // Server rows are fetched for the manager with type "2"; only a status spelled
            // "Sucess" is read.
            CombineDataSet combo = WebServices.loadDCRDetails(managerID, "", "2");
            if (combo != null) {
                if (combo.getStatus().equalsIgnoreCase("Sucess")) {
                    JSONObject joSuccess = combo.getJosnObj();
                    JSONArray jaS = joSuccess.getJSONArray("ChemistStockistDetail");
                    for (int i = 0; i < jaS.length(); i++) {
                        JSONObject c = jaS.getJSONObject(i);
                        int vStatus = c.optInt("V_Status");
                        // Server rows get IsPOBEntryDetails "2" and status "1", so onItemCLick
                        // neither edits nor resubmits them and answers with the already-submitted
                        // toast.
                        if (vStatus == 1) {
                            ManagerSubmitChemistModel mdl1 = new ManagerSubmitChemistModel();

                            int time = UtilClassForValidations.convertToDate(c.optString("Month"));
                            // Day and month are padded to two digits; for Date 7 and a month that
                            // converts to 3, the text starts "07/03/" and ends with the year.
                            String dt = (c.optInt("Date") < 10 ? "0" + c.optInt("Date") : c.optInt("Date")) + "/" + (time < 10 ? "0" + time : time) + "/" + c.optInt("Year");

                            mdl1.set_DCRDate(dt);
                            mdl1.setRemark(c.optString("Remark"));
                            mdl1.set_MgrID(c.optString("Asm_id"));
                            mdl1.setToArea(c.optString("AreaName"));
                            mdl1.setChemistStockistName(c.optString("ChemistName"));
                            mdl1.set_IsPOBEntryDetails("2");
                            mdl1.set_status("1");
                            mdl1.set_vStatus(c.optString("VStatus"));
                            submitArrayChemist.add(mdl1);
                        }
                    }
                }
            }

            // Latest entries first
            if (submitArrayChemist.size() > 1) {
                // Newest first by the vStatus text read as "dd-MM-yyyy HH:mm"; a pair that throws
                // ParseException compares as equal. One SimpleDateFormat serves every comparison
                // of this single sort call.
                final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault());
                Collections.sort(submitArrayChemist, (o1, o2) -> {
                    try {
                        return sdf.parse(o2.get_vStatus()).compareTo(sdf.parse(o1.get_vStatus()));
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
     * Refreshes the form each time it comes to the front: POB sums and counts are recalculated
     * from the static lists, date and areas are reloaded from preferences unless editing, spinners
     * are refilled when the date changed, and the default-calendar task is started until it has
     * run once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Until the calendar default has run, the MR spinner holds only "Select".
        if(!defaultCalendar) {
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add("Select");
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ManagerChemistDCRActivity.this, android.R.layout.simple_spinner_dropdown_item, arrayList);
            sp_mrname.setAdapter(dataAdapter);
        }
        // Direct amounts are added as integers, skipping the " " marker, and a non-numeric amount
        // is skipped by the catch. Amounts "100", " " and "250" put 350 into the value field.
        int sum = 0;
        for (int i = 0; i < ChemistarrayList.size(); i++) {
            try {
                if (!ChemistarrayList.get(i).getAmt().equals(" ")){
                    sum += Integer.parseInt(ChemistarrayList.get(i).getAmt());
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        if (sum > 0) {
            et_value.setText(String.valueOf(sum));
        }

        // Quantity-rate amounts are added as doubles, so "10.5" and "4" give 14.5; when both sums
        // are positive this one is written last and is what the field shows.
        double qtySum = 0.0;
        for (int i = 0; i < qtyrateArray1.size(); i++) {
            try {
                if (!qtyrateArray1.get(i).getAmt().equals(" ")){
                    qtySum += Double.parseDouble(qtyrateArray1.get(i).getAmt());
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        if (qtySum > 0.0) {
            et_value.setText(String.valueOf(qtySum));
        }

        if(!mEditSelected) {
            sls.clear();

            // Date and TP areas come from preferences that the calendar, the menu path and local
            // saves write.
            strCalDate = MargApp.getInstance().getPreferences("CalDate", "");
            areaID = MargApp.getInstance().getPreferences("areaID", "");
            String check_status = MargApp.getInstance().getPreferences("isAllCheck", "f");
            if (check_status.equalsIgnoreCase("t")) {
                selectall_MR.setChecked(true);
            }

            // The "areaID" preference holds a list's toString; brackets are stripped, the text
            // split on commas and each part trimmed into a set, so "[12, 15, 12]" leaves 12 and 15
            // in sls, in set order. An empty preference gives one empty entry.
            String[] listItems = areaID.replaceAll("\\[", "").replaceAll("\\]", "").split(",");

            Set<String> set = new HashSet<>();

            for (int i = 0; i < listItems.length; i++) {
                set.add(listItems[i].trim());
            }

            for (String e : set) {
                sls.add(e);
            }

            ch_et_date.setText(strCalDate);

            // A date listed among the calendar event start dates cannot take a DCR; the message is
            // shown and the date replaced by the "dd/mm/yyyy" placeholder.
            String changeCalendarDate = UtilsManager.changeformatforCalendar(strCalDate);
            UtilityManager.readCalendarEvent(ManagerChemistDCRActivity.this);

            if (UtilityManager.startDates.size() > 0) {

                for (int i = 0; i < UtilityManager.startDates.size(); i++) {

                    if (changeCalendarDate.equalsIgnoreCase(UtilityManager.startDates.get(i).getDate())) {
                        UtilsManager.customDialog(ManagerChemistDCRActivity.this, "Adding DCR is not allowed for this date !!");
                        strCalDate = "dd/mm/yyyy";

                        ch_et_date.setText(strCalDate);
                    }
                }
            }

            // Spinners are refilled only on the first pass or after the date changed, so returning
            // from an entry screen keeps the current area and chemist picks.
            if ((!flag || !dd.equalsIgnoreCase(strCalDate)) && listItems.length != 0) {
                try {

                    List<String> fromarea = getAllFromArea();
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(ManagerChemistDCRActivity.this, android.R.layout.simple_spinner_dropdown_item, fromarea);
                    sp_fromarea.setAdapter(dataAdapter1);
                    // The from area stored in tbl_DcrInformation is selected by default; after a
                    // submit the saved position overrides it.
                    calltosetDefaultFromArea(fromarea);

                    if (fromWhere.equalsIgnoreCase("Submit")) {
                        int fromAreaPosition = Integer.parseInt(MargApp.getInstance().getPreferences("fromAreaPosition", null));
                        sp_fromarea.setSelection(fromAreaPosition);
                    } else if (sls.size() > 0) {

                        if (!sls.get(0).equalsIgnoreCase("")) {
                            try {
                                new Handler().postDelayed(() -> {
                                }, 1000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "No TP available for this date", Toast.LENGTH_SHORT).show();
                    }
                    try {

                        // The to-area adapter is set only when labels came back, and the default
                        // to area comes from tbl_DcrInformation.
                        List<String> toArea = getToAreaValue();
                        if (toArea.size() > 0) {
                            ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(ManagerChemistDCRActivity.this, android.R.layout.simple_spinner_dropdown_item, toArea);
                            sp_toarea.setAdapter(dataAdapter3);
                            int defaltToArea = calltosetDefaultToArea(toArea);
                            sp_toarea.setSelection(defaltToArea);
                        }

                        // getChemist asks the server for the chemists of toAreaID, which may still
                        // be unset on the first pass; the chemist spinner is filled again when a
                        // to area is chosen.
                        List<String> chemist = getChemist();
                        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(ManagerChemistDCRActivity.this, android.R.layout.simple_spinner_dropdown_item, chemist);
                        sp_chemist.setAdapter(dataAdapter2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Marks the spinners as filled for this date, which onStart also checks before
                // reloading the static lists.
                flag = true;
                dd = strCalDate;
            }
        }

        // Counts rows of the shared static lists that now hold a quantity, whatever screen was
        // just closed, and shows the counts underlined.
        count = 0;
        dpcount = 0;
        try {
            for (int i = 0; i < GiftIssueArray.size(); i++) {

                if (!Utils.ConvertNull(GiftIssueArray.get(i).getQty()).equalsIgnoreCase("")) {
                    count++;
                }
            }
            for (int i = 0; i < arrayListrbprod.size(); i++) {

                if (!Utils.ConvertNull(arrayListrbprod.get(i).getQty()).equalsIgnoreCase("")) {
                    dpcount++;
                }
            }
            GSGiftSampleCount.setText(count + "");
            GSGiftSampleCount.setPaintFlags(GSGiftSampleCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            GSDistributeProductCount.setText(dpcount + "");
            GSDistributeProductCount.setPaintFlags(GSDistributeProductCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // mrp_count counts quantity-rate rows with a quantity and adds their amounts; the count
        // goes to the counter of whichever price basis is checked.
        try{
            mrp_count = 0;
            for (int i = 0; i < qtyrateArray1.size(); i++) {
                if (Utils.ConvertNull( qtyrateArray1.get(i).getQty()).equalsIgnoreCase("") == false) {
                    mrp_count++;
                    totalQuantityAmount += Double.parseDouble(Utils.ConvertNull(qtyrateArray1.get(i).getAmt()));
                }
            }
            if(ch_mrp.isChecked()) {
                mrpCount.setText(mrp_count+ "");
                mrpCount.setPaintFlags(mrpCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }else if (ch_pts.isChecked()) {
                ptsCount.setText(mrp_count+ "");
                ptsCount.setPaintFlags(ptsCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }else if (ch_ptr.isChecked()) {
                ptrCount.setText(mrp_count+ "");
                ptrCount.setPaintFlags(ptrCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }else if (ch_ptss.isChecked()) {
                ptssCount.setText(mrp_count+ "");
                ptssCount.setPaintFlags(ptssCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }

            // Direct rows with an amount other than " " are added to the same count and their
            // integer amounts to totalProductAmount; directCount shows the count only when direct
            // entry is checked.
            for(int i = 0;i< ChemistarrayList.size();i++) {
                String amt = Utils.ConvertNull1(ChemistarrayList.get(i).getAmt());
                if(!amt.equalsIgnoreCase(" ")) {
                    mrp_count++;
                    totalProductAmount += Integer.parseInt(amt);
                }
            }
            if (ch_direct.isChecked()) {
                directCount.setText(mrp_count + "");
                directCount.setPaintFlags(directCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // While editing, the edited row's date stays on screen instead of the preference value.
        if(mEditSelected){
            strCalDate=mEditSelectedDate;
            ch_et_date.setText(strCalDate);
        }

        // Any POB rows show the credit section and the total for the checked mode; the total is
        // zeroed right after so the next pass starts fresh. For amounts 10.5 and 4 the label ends
        // with 14.5.
        if(mrp_count != 0){
            lt_credit.setVisibility(View.VISIBLE);
            Utils.calltoScroll(scrollView);

            if(ch_direct.isChecked()){
                tvTotalAmount.setText(getString(R.string.total_amount)+totalProductAmount);
                totalProductAmount=0;
            }else {
                tvTotalAmount.setText(getString(R.string.total_amount)+ totalQuantityAmount);
                totalQuantityAmount=0;
            }

        }

        // Started on each onResume until it has finished once and set defaultCalendar.
        if (!defaultCalendar) {
            SetDefaultCalendarDate defaultCalendarDate = new SetDefaultCalendarDate();
            defaultCalendarDate.execute();
        }
    }

    /**
     * Position 0 is the "Select" row in every spinner here. A real choice starts
     * LoadOnItemSelected with the spinner ID and position; returning the to area to "Select"
     * disables e-detailing, clears gift and sample entries unless editing, and leaves the chemist
     * list with only "Select".
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
        final Spinner spinner = (Spinner) parent;
        if (spinner.getId() == R.id.sp_fromarea) {
            if (position > 0) {
                LoadOnItemSelected onItemSelected1 = new LoadOnItemSelected();
                onItemSelected1.execute(R.id.sp_fromarea, position);
            }
        } else if (spinner.getId() == R.id.sp_toarea) {
            if (position > 0) {
                ckh_edetailing.setEnabled(true);
                LoadOnItemSelected onItemSelected2 = new LoadOnItemSelected();
                onItemSelected2.execute(R.id.sp_toarea, position);
            } else {
                ckh_edetailing.setEnabled(false);
                if(!mEditSelected) {
                    refreshDistributeProductEntry();
                    refreshGiftSampleEntry();
                }
                List<String> arr = new ArrayList<String>();
                arr.add("Select");
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ManagerChemistDCRActivity.this, android.R.layout.simple_spinner_dropdown_item, arr);
                dataAdapter.notifyDataSetChanged();
                sp_chemist.setAdapter(dataAdapter);
            }
        } else if (spinner.getId() == R.id.sp_chemist) {
            if (position > 0) {
                LoadOnItemSelected onItemSelected3 = new LoadOnItemSelected();
                onItemSelected3.execute(R.id.sp_chemist, position);
            }
        }else if(spinner.getId() ==  R.id.sp_mrname){
            if (position > 0) {
                LoadOnItemSelected onItemSelected4 = new LoadOnItemSelected();
                onItemSelected4.execute(R.id.sp_mrname, position);
            }
        }
    }

    /**
     * The gift and product counters open the selected-items screen in the matching mode, or show a
     * toast when no row has a quantity.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == GSGiftSampleCount.getId()) {
            if(count>0){
                Intent intent = new Intent(this, ManagerChemistDCR_SelectedGiftSampleListActivity.class);
                intent.putExtra("GiftSampleChoice","ManagerChemistGiftSample");
                startActivity(intent);
            }else if(count<=0){
                Toast.makeText(getApplicationContext(),"No Gift added !",Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == GSDistributeProductCount.getId()) {
            if(dpcount>0){
                Intent intent = new Intent(this, ManagerChemistDCR_SelectedGiftSampleListActivity.class);
                intent.putExtra("GiftSampleChoice","ManagerChemistDistributeProducts");
                startActivity(intent);
            }else if(dpcount<=0){
                Toast.makeText(getApplicationContext(),"No product added !",Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Reads DA type, distance and fare code for the from and to area pair from
     * tbl_Standard_Tour_Program, then the DA amount, and returns "" when no row exists. Called
     * from LoadOnItemSelected's worker thread, where a returned "2" leads to the stay dialog.
     */
    private String calltoShowNonStayDialog(){
        String daType = "";
        try {
            Cursor tp = MargApp.getInstance().getDataBase().getSingle("Select daType,distance,fareCode from tbl_Standard_Tour_Program where fromAreaId=" + DatabaseUtils.sqlEscapeString(String.valueOf(fromAreaID)) + " AND toAreaId=" + DatabaseUtils.sqlEscapeString(String.valueOf(toAreaID)));
            if (tp.moveToFirst()) {
                daType = tp.getString(0);
                mAreaDistance = tp.getString(1);
                mFareCode = tp.getString(2);
            }
            tp.close();
            getDA();
        }catch (Exception e){
            e.printStackTrace();
        }
        return daType;
    }

    /**
     * Clears distribute-product entries here and in the selected-list screen's static list, zeroes
     * the counter and unticks the box; called whenever a to area is chosen or reset outside edit
     * mode.
     */
    public void refreshDistributeProductEntry() {
        dpcount = 0;
        DoctorDCR_SelectedGiftSampleListActivity.arrayDistributeProducts.clear();
        GSDistributeProductCount.setText("0");
        GSDistributeProductCount.setPaintFlags(GSDistributeProductCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        rbProduct.setChecked(false);
        for (int i = 0; i < arrayListrbprod.size(); i++) {
            arrayListrbprod.get(i).setQty("");
        }
    }

    /**
     * The same reset for gift samples.
     */
    public void refreshGiftSampleEntry() {
        count = 0;
        DoctorDCR_SelectedGiftSampleListActivity.arrayofGiftsamples.clear();
        GSGiftSampleCount.setText("0");
        GSGiftSampleCount.setPaintFlags(GSGiftSampleCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        rbgiftSample.setChecked(false);
        for (int j = 0; j < GiftIssueArray.size(); j++) {
            GiftIssueArray.get(j).setQty("");
        }
    }

    /**
     * Wraps the value in single quotes and doubles any quote inside, so A'B becomes 'A''B';
     * String.valueOf turns null into the text null before quoting.
     */
    private static String quote(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Largest daAmount over all rows with daType '1', whatever the area pair; with no such rows
     * MAX gives one row holding NULL, so mDA becomes null.
     */
    private void getDA() {
        try {
            String query = "select max(daAmount) from tbl_Standard_Tour_Program where daType='1'";
            Cursor cursor = MargApp.getInstance().getDataBase().getSingle(query);

            if (cursor.moveToFirst()) {
                mDA = cursor.getString(0);
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Yes closes the dialog; No opens the non-stay dialog over it, and that dialog's submit closes
     * both.
     */
    public void showStayAlertDialog() {
        stay_dialog = new Dialog(ManagerChemistDCRActivity.this);
        stay_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        stay_dialog.setCancelable(true);
        stay_dialog.setContentView(R.layout.stay_dialog);
        final Button btn_yes = (Button) stay_dialog.findViewById(R.id.btn_yes);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stay_dialog.setCancelable(true);
                stay_dialog.dismiss();
            }
        });
        final Button btn_no = (Button) stay_dialog.findViewById(R.id.btn_no);
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNonStayAlertDialog();
            }
        });
        stay_dialog.show();
    }

    /**
     * Non-stay entry: the first area is fixed to the current to area, the second is picked from
     * the from-area list and resolved to mStayAreaToId on selection. Submit needs internet and a
     * real choice before NonStaySubmit runs; without internet any progress dialog is closed and a
     * warning shown.
     */
    public void showNonStayAlertDialog() {
        non_stay_dialog = new Dialog(ManagerChemistDCRActivity.this);
        non_stay_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        non_stay_dialog.setCancelable(false);
        non_stay_dialog.setContentView(R.layout.non_stay_dialog);
        final Spinner spinner_other_from_area = (Spinner) non_stay_dialog.findViewById(R.id.non_stay_from_area);
        final Spinner spinner_other_to_area = (Spinner) non_stay_dialog.findViewById(R.id.non_stay_to_area);

        String AreaName = "SELECT AreaName FROM tbl_areaalist where AreaID =" + quote(toAreaID);
        String mAreaNameInt = UtilClassForValidations.getId(db, AreaName);
        List<String> a = new ArrayList<String>();
        a.add(mAreaNameInt);
        spinner_other_from_area.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, a));
        spinner_other_from_area.setEnabled(false);
        List<String> allFromArea = getAllFromArea();
        spinner_other_to_area.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, allFromArea));

        spinner_other_to_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = (String) parent.getItemAtPosition(position);
                String AreaId_STR = "SELECT AreaID FROM tbl_areaalist where AreaName =" + quote(selectedItem);
                String mAreaId = UtilClassForValidations.getId(db, AreaId_STR);
                mStayAreaToId = mAreaId;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        final Button btn_submit = (Button) non_stay_dialog.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Utils.haveInternet(ManagerChemistDCRActivity.this)) {
                    if (spinner_other_to_area.getSelectedItemPosition() > 0) {
                        non_stay_dialog.setCancelable(true);
                        non_stay_dialog.dismiss();
                        stay_dialog.dismiss();
                        new NonStaySubmit().execute();
                    } else {
                        Toast.makeText(ManagerChemistDCRActivity.this, "Please select area", Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (mSweetAlertDialog != null) {
                        mSweetAlertDialog.dismiss();
                    }
                    new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.WARNING_TYPE)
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
        final Button btn_cancel = (Button) non_stay_dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                non_stay_dialog.dismiss();
            }
        });
        non_stay_dialog.show();
    }

    /**
     * Finds the stored chemist's name by ID and returns its position in selected_chemist,
     * searching from 1 to skip "Select"; 0 when the name is not found.
     */
    private int calltosetEditClickChemistStockist(String ChemistID) {

        String query = "SELECT ChemistName FROM tbl_MgrChemistList WHERE ChemistID=" + quote(ChemistID);
        Cursor mCursor = MargApp.getInstance().getDataBase().getAll(query);

        String names = "";
        if (mCursor.moveToFirst()) {
            do {
                names = mCursor.getString(0);
            } while (mCursor.moveToNext());
        }
        mCursor.close();
        int selectedNamesPosition = 0;
        for (int i = 1; i < selected_chemist.size(); i++) {

            if (selected_chemist.get(i).equalsIgnoreCase(names)) {
                selectedNamesPosition = i;
                break;
            }
        }

        return selectedNamesPosition;

    }


    /**
     * Adds the AreaIDs of approved TP rows (Status '1') for this date and manager to ids and saves
     * the list's toString as "areaID". ids is not cleared here, so earlier entries stay in it.
     * With none, a toast says no TP exists.
     */
    private void CalltoLoadAreaIds(String date) {

        try {
            String query = "SELECT DISTINCT Date,AreaID FROM tbl_ManagerTPList where Status='1' AND Date =" + quote(date) + " AND ASMID=" + quote(managerID);
            Cursor mCursor = MargApp.getInstance().getDataBase().getAll(query);
            if (mCursor.moveToFirst()) {
                do {
                    ids.add(mCursor.getString(1));
                } while (mCursor.moveToNext());
            }
            mCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (ids.size() > 0) {
                MargApp.getInstance().savePreferences("areaID", ids.toString());
            } else {
                Toast.makeText(getApplicationContext(), "TP is not available for this date !!!", Toast.LENGTH_LONG).show();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From-area labels with "Select" first. With an MR chosen, that MR's hierarchy AreaIDs are
     * used, otherwise every hierarchy row's. The IDs, which can themselves be comma lists, are
     * joined, split and quoted for IN, so "12,15" and "20" become '12','15','20'. Without an MR,
     * manager areas and general areas are merged and grouped by AreaID.
     */
    public List<String> getAllFromArea() {
        List<String> labels = new ArrayList<String>();
        labels.add("Select");
//        Get Area id of Selected MR
        String selected = sp_mrname.getSelectedItem().toString();
        Cursor mAreaCusor = null;

        if (sp_mrname.getSelectedItemPosition() != 0) {
            mAreaCusor = MargApp.getInstance().getDataBase().getAll("Select  AreaID from tbl_hirarchy Where Name= " + quote(selected));
        } else {
            mAreaCusor = MargApp.getInstance().getDataBase().getAll("Select  AreaID from tbl_hirarchy");
        }
        String selectedAreaID = "";
        if (mAreaCusor.moveToFirst()) {
            do {
                if (selectedAreaID.equalsIgnoreCase("")) {
                    selectedAreaID = mAreaCusor.getString(0);
                } else {
                    selectedAreaID = selectedAreaID + "," + mAreaCusor.getString(0);
                }
            } while (mAreaCusor.moveToNext());
        }
        mAreaCusor.close();
        String mContacatAreaIds = "";
        String[] split = selectedAreaID.split(",");
        // Quote each area id for the IN clause
        boolean second = false;
        StringBuilder idQuoted = new StringBuilder();
        for (String s : split) {
            if (second)
                idQuoted.append(",");
            else
                second = true;
            idQuoted.append(quote(s));
        }
        mContacatAreaIds = idQuoted.toString();

        Cursor cursor = null;
        if (sp_mrname.getSelectedItemPosition() != 0) {
            cursor = MargApp.getInstance().getDataBase().getAll("SELECT distinct AreaID,AreaName FROM tbl_areaalist Where AreaID IN(" + mContacatAreaIds + ") ");
        } else {
            cursor = MargApp.getInstance().getDataBase().getAll(" select  t.AreaID,t.AreaName    from (SELECT distinct AreaID,AreaName FROM tbl_managerArealist Where AreaID IN(" + mContacatAreaIds + ") union SELECT distinct AreaID,AreaName FROM tbl_areaalist where AreaID IN(" + mContacatAreaIds + "))  t group by t.AreaID");

        }

        if (cursor.moveToFirst() && cursor.getCount() != 0) {
            do {
                String label = cursor.getString(1);
                labels.add(label);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return labels;

    }

    /**
     * Builds to-area labels and the aligned lebel_ids. Outside edit mode without all MRs, only the
     * TP areas in sls are offered; in edit mode or with all MRs every area is. The pairs are
     * sorted by name and "Select" with an empty ID is put first, so a spinner position indexes
     * both lists.
     */
    public List<String> getToAreaValue() {
        List<String> labels = new ArrayList<String>();
        labels.clear();
        lebel_ids.clear();
        ids.clear();
        if (!selectall_MR.isChecked() && !mEditSelected) {
            try {

                for (int i = 0; i < sls.size(); i++) {
                    String select = "SELECT AreaID,AreaName FROM tbl_areaalist where AreaID =" + quote(sls.get(i)) + " ORDER BY AreaName COLLATE NOCASE ASC ";
                    Cursor category = MargApp.getInstance().getDataBase().getAll(select);
                    if (category.moveToFirst()) {
                        do {
                            String label = category.getString(1);
                            labels.add(label);
                            lebel_ids.add(category.getString(0));
                        } while (category.moveToNext());
                    }
                    category.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (!selectall_MR.isChecked() && mEditSelected) {
            String select = "SELECT AreaID,AreaName FROM tbl_areaalist ORDER BY AreaName COLLATE NOCASE ASC";
            Cursor category = MargApp.getInstance().getDataBase().getAll(select);
            if (category.moveToFirst()) {
                do {
                    lebel_ids.add(category.getString(0));
                    String label = category.getString(1);
                    labels.add(label);
                } while (category.moveToNext());
            }
            category.close();
        } else {
            if (selectall_MR.isChecked()) {
                ArrayList<String> mArea = new ArrayList<>();

                try {
                    for (int i = 0; i < sls.size(); i++) {
                        String select_2 = "SELECT AreaID,AreaName FROM tbl_areaalist where AreaID =" + quote(sls.get(i)) + " ORDER BY AreaName COLLATE NOCASE ASC ";
                        Cursor category_2 = MargApp.getInstance().getDataBase().getAll(select_2);
                        if (category_2.moveToFirst()) {
                            do {
                                String label = category_2.getString(1);
                                mArea.add(label);
                            } while (category_2.moveToNext());
                        }
                        category_2.close();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String select = "SELECT AreaID,AreaName FROM tbl_areaalist ORDER BY AreaName COLLATE NOCASE ASC";
                Cursor category = MargApp.getInstance().getDataBase().getAll(select);
                if (category.moveToFirst()) {
                    do {
                        lebel_ids.add(category.getString(0));
                        String label = category.getString(1);
                        labels.add(label);
                    } while (category.moveToNext());
                }
                category.close();
            } else {
                try {
                    // Area ids of the selected MR's doctors, chemists and stockists
                    List<String> mArea = new ArrayList<>();

                    Cursor cursor_master = MargApp.getInstance().getDataBase().getAll("SELECT AreaID FROM tbl_MgrDoctorList where MRID =" + quote(mrID));
                    if (cursor_master.moveToFirst()) {
                        do {
                            mArea.add(cursor_master.getString(0));
                        } while (cursor_master.moveToNext());
                    }
                    Cursor cursor_master1 = MargApp.getInstance().getDataBase().getAll("SELECT  AreaID FROM tbl_MgrChemistList where MRID =" + quote(mrID));
                    if (cursor_master1.moveToFirst()) {
                        do {
                            mArea.add(cursor_master1.getString(0));
                        } while (cursor_master1.moveToNext());
                    }

                    Cursor cursor_master2 = MargApp.getInstance().getDataBase().getAll("SELECT  AreaID FROM tbl_MgrStockList where MRID =" + quote(mrID));
                    if (cursor_master2.moveToFirst()) {
                        do {
                            mArea.add(cursor_master2.getString(0));
                        } while (cursor_master2.moveToNext());
                    }

                    cursor_master.close();
                    cursor_master1.close();
                    cursor_master2.close();
                    HashSet<String> linkedHashSet = new HashSet<>();
                    linkedHashSet.addAll(mArea);
                    mArea.clear();
                    mArea.addAll(linkedHashSet);
                    for (int i = 0; i < mArea.size(); i++) {
                        String select = "SELECT  AreaName,AreaID FROM tbl_areaalist where AreaID =" + quote(mArea.get(i));

                        Cursor category = MargApp.getInstance().getDataBase().getAll(select);
                        if (category.moveToFirst()) {
                            do {
                                String label = category.getString(0);
                                labels.add(label);
                                lebel_ids.add(category.getString(1));
                            } while (category.moveToNext());
                        }
                        category.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Sorting the pairs rather than the two lists keeps each name next to its ID. compareTo is
        // case-sensitive, so "Zeta" sorts before "apple".
        dataArrayList.clear();

        for (int i = 0; i < labels.size(); i++) {
            Data data = new Data(labels.get(i), lebel_ids.get(i));
            dataArrayList.add(data);
        }
        Collections.sort(dataArrayList, new Comparator<Data>() {
            @Override
            public int compare(Data o1, Data o2) {
                return o1.getLebel().compareTo(o2.getLebel());
            }
        });
        labels.clear();
        lebel_ids.clear();
        for (int i = 0; i < dataArrayList.size(); i++) {
            labels.add(dataArrayList.get(i).getLebel());
            lebel_ids.add(dataArrayList.get(i).getLebel_id());
        }

        labels.add(0, "Select");

        lebel_ids.add(0, "");

        return labels;
    }

    /**
     * Pending local rows offer Edit, Submit or Cancel. Other rows with IsPOBEntryDetails "1" show
     * their POB table, and the rest report that they are already submitted.
     */
    @Override
    public void onItemCLick(final int position) {
        try {
            if (submitArrayChemist.get(position).get_status().toString().equalsIgnoreCase("0")) {

                AlertDialog.Builder builder = new AlertDialog.Builder(ManagerChemistDCRActivity.this);
                builder.setMessage("Please select your option.")
                        .setCancelable(false)
                        .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        })
                        .setNeutralButton("Edit", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int which) {
                                // Edit switches to the add tab and copies the row's date, areas,
                                // reason, chemist, MR and local _id into the fields that the save
                                // and LoadOnItemSelected read.
                                mEditSelected = true;
                                Drawable top2 = getApplicationContext().getResources().getDrawable(R.drawable.activetabbottom);
                                Drawable top3 = getApplicationContext().getResources().getDrawable(R.drawable.deactivebottom);
                                btn_adddcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, top2);
                                btn_viewdcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, top3);
                                image.setBackgroundResource(0);
                                image.setBackgroundResource(R.drawable.divider);
                                scrollView.setVisibility(View.VISIBLE);
                                btn_submit_chemist.setVisibility(View.VISIBLE);
                                lvDoctorStatus.setVisibility(View.GONE);
                                String strDate = submitArrayChemist.get(position).get_DCRDate();
                                strCalDate = strDate;
                                mEditSelectedDate = strCalDate;
                                String fromAreaId = submitArrayChemist.get(position).get_fromAreaID();

                                try {
                                    mUserReason = submitArrayChemist.get(position).get_GeofencingRemark();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                to_area_id = submitArrayChemist.get(position).get_toAreaID();
                                String mrId = submitArrayChemist.get(position).get_mrId();
                                chemist_stcokistId = submitArrayChemist.get(position).get_chemistId();
                                mLocalId = submitArrayChemist.get(position).get_id();

                                ch_et_date.setText(strDate);

                                // A stored MR ID means the entry was made with all MRs shown, so
                                // that mode is restored and the MR selected by its name.
                                if(!mrId.equalsIgnoreCase("")){
                                    selectall_MR.setChecked(true);
                                    getAllMRs();
                                    calltosetEditMR(mrId);
                                }else{
                                    selectall_MR.setChecked(false);
                                    sp_mrname.setSelection(0);
                                }

                                //------------调用From Area Adapter--------------------------------
                                List<String> list = getAllFromArea();
                                ArrayAdapter fromAreaAdapter = new ArrayAdapter(ManagerChemistDCRActivity.this, android.R.layout.simple_spinner_dropdown_item, list);
                                sp_fromarea.setAdapter(fromAreaAdapter);
                                // The from area is selected by name once the adapter is set.
                                calltosetEditFromArea(list, fromAreaId);

                                //------------调用To Area Adapter----------------------------
                                List<String> lisAreaList = getAllFromArea();
                                ArrayAdapter toAreaAdapter = new ArrayAdapter(ManagerChemistDCRActivity.this, android.R.layout.simple_spinner_dropdown_item, lisAreaList);
                                sp_toarea.setAdapter(toAreaAdapter);
                                // The to-area spinner gets the same from-area list, and the stored
                                // to area is selected by name; the selection handler resolves the
                                // ID back from that name.
                                int toAreaWorkPlaceID = calltosetEditToArea(lisAreaList, to_area_id);
                                sp_toarea.setSelection(toAreaWorkPlaceID);

                                // An entry being edited keeps its date, areas, chemist and MR
                                rlCal.setEnabled(false);
                                sp_fromarea.setEnabled(false);
                                sp_toarea.setEnabled(false);
                                sp_chemist.setEnabled(false);
                                sp_mrname.setEnabled(false);
                                selectall_MR.setEnabled(false);
                            }
                        })
                        .setNegativeButton("Submit", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                // Resubmits this stored row: the server time is fetched first, and
                                // the position passed as text makes getServerDateTime continue
                                // with submitAgainChemistDCR.
                                if (Utils.haveInternet(ManagerChemistDCRActivity.this)) {
                                    mSweetAlertDialog = new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                                    mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                                    mSweetAlertDialog.setTitleText("Submitting wait..");
                                    mSweetAlertDialog.setCancelable(true);
                                    mSweetAlertDialog.show();

                                    new getServerDateTime(Integer.toString(position)).execute();
                                } else {
                                    new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.WARNING_TYPE)
                                            .setTitleText("Internet is not available")
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    sDialog.dismissWithAnimation();
                                                }
                                            })
                                            .show();
                                }
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();

            }else if(submitArrayChemist.get(position).get_IsPOBEntryDetails().equalsIgnoreCase("1")){
                new getPobDetailsList().execute(position);
            }
                else {
                    Toast.makeText(this, "Already submitted !!", Toast.LENGTH_SHORT).show();
                }

        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Selects the given area by its name; position 0 when the name is not in the list.
     */
    private void calltosetEditFromArea(List<String> fromArea, String fromAreaId){
        String mAreaName ="";
        Cursor cFrom = MargApp.getInstance().getDataBase().getAll("SELECT  AreaName FROM tbl_areaalist WHERE AreaID='" + fromAreaId + "'");
        if (cFrom.moveToFirst()) {
            do {
                mAreaName = cFrom.getString(0);
            } while (cFrom.moveToNext());
        }
        cFrom.close();
        int pos =0;
        for(int i=0; i< fromArea.size(); i++){
            if(fromArea.get(i).equalsIgnoreCase(mAreaName)){
                pos = i;
                break;
            }
        }
        sp_fromarea.setSelection(pos);
    }

    /**
     * The same lookup as calltosetEditFromArea but it returns the position, so it can run on a
     * worker thread.
     */
    private int calltosetEditToArea(List<String> toArea, String toAreaId){
        String mAreaName ="";
        Cursor cFrom = MargApp.getInstance().getDataBase().getAll("SELECT  AreaName FROM tbl_areaalist WHERE AreaID='" + toAreaId + "'");
        if (cFrom.moveToFirst()) {
            do {
                mAreaName = cFrom.getString(0);
            } while (cFrom.moveToNext());
        }
        cFrom.close();
        int pos =0;
        for(int i=0; i< toArea.size(); i++){
            if(toArea.get(i).equalsIgnoreCase(mAreaName)){
                pos = i;
                break;
            }
        }
        return pos;
    }
    /**
     * Builds chemist names with "Select" first and fills chemistArray in step. With an MR chosen,
     * that MR's UserID is used when its comma-separated AreaId list contains toAreaID, otherwise
     * the manager's own ID. The list comes from a web service call on the calling thread, and a
     * missing JSON key throws JSONException to the caller.
     */
    public List<String> getChemist() throws JSONException {
        final List<String> Fno = new ArrayList<String>();
        Fno.add("Select");

        chemistArray.clear();
        DoctorField item = new DoctorField();
        item.setDName("Select");
        chemistArray.add(item);

        String mManagerId = managerID;
        boolean isMrSelected = false;
        Cursor c;
        if (sp_mrname.getSelectedItemPosition() > 0) {
            // LIKE without wildcards matches the whole name, with SQLite ignoring case for ASCII
            // letters.
            c = MargApp.getInstance().getDataBase().getAll("Select UserID, AreaId from tbl_hirarchy WHERE Name LIKE " + quote(String.valueOf(sp_mrname.getSelectedItem())));
            isMrSelected = true;
        }else{
            c = MargApp.getInstance().getDataBase().getAll("Select UserID, AreaId from tbl_hirarchy WHERE AreaId LIKE '%" + toAreaID + "%'");
        }

        if (c.moveToFirst()) {
            do {
                if(isMrSelected){
                    // Splitting makes the match exact: AreaId "12,15" matches toAreaID "15" but
                    // not "5".
                    String array[] = c.getString(1).split(",");
                    List<String> list = Arrays.asList(array);
                    if(list.contains(toAreaID)){
                        mManagerId = c.getString(0);
                        break;
                    }
                }
            } while (c.moveToNext());
        }
        c.close();

        CombineDataSet pResponse = WebServices.getDoctorChemistStockistBasedUserId(mManagerId, toAreaID, cmpID, "2");

        // Lat and Lng are kept as text; an empty value becomes "0.0" when the chemist is picked.
        if(pResponse.getStatus() != null && pResponse.getStatus().equalsIgnoreCase("Success")) {
            for (int i = 0; i < pResponse.getJsonArray().length(); i++) {
                JSONObject jsonobject = pResponse.getJsonArray().getJSONObject(i);
                DoctorField s = new DoctorField();
                s.setDName(jsonobject.optString("ChemistName"));
                s.setDAddress(jsonobject.optString("Address"));
                s.setDoctorID(jsonobject.getString("ChemistID"));
                s.setAreaID(jsonobject.getString("AreaID"));
                s.setLatitude(jsonobject.getString("Lat"));
                s.setLongitude(jsonobject.getString("Lng"));

                Fno.add(s.getDName());
                chemistArray.add(s);
            }
        }
        return Fno;
    }
    /**
     * Fills the MR spinner with every hierarchy name except the logged-in user, sorted without
     * case, when all MRs are shown; otherwise the spinner holds only "Select".
     */
    public void getAllMRs(){
        //------------调用MR Spinner-----------------------------------
        allMR.clear();
        allMR.add("Select");

        String myId = MargApp.getInstance().getPreferences("UserID", "");

        String sql = "SELECT Name FROM tbl_hirarchy WHERE not UserID='"+ myId + "' ORDER BY Name COLLATE NOCASE ASC";
        Cursor c2 = MargApp.getInstance().getDataBase().getAll(sql);
        if (c2.moveToFirst()) {
            do {
                allMR.add(c2.getString(0));
            } while (c2.moveToNext());
        }
        c2.close();

        if(selectall_MR.isChecked()){
            ArrayAdapter dataAdapter1 = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, allMR);
            sp_mrname.setAdapter(dataAdapter1);

        }else {
            // With the checkbox unchecked, the spinner gets only "Select", and the dropdown is
            // opened.
            allMR.clear();
            allMR.add("Select");
            ArrayAdapter dataAdapter1 = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, allMR);
            sp_mrname.setAdapter(dataAdapter1);
            sp_mrname.performClick();
        }
    }

    /**
     * Last step of a new entry. "Save to local" writes the row for later upload; "Submit" needs
     * internet and, when GPS is required, a found address, then fetches server time and uploads.
     * The message shows the chemist's name and address when its coordinates are known.
     */
    private void submitDcr() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ManagerChemistDCRActivity.this);
        builder.setCancelable(false)
                .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Save to local", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        mSweetAlertDialog = new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                        mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        mSweetAlertDialog.setTitleText("Submitting wait..");
                        mSweetAlertDialog.setCancelable(true);
                        mSweetAlertDialog.show();
                        new saveChemistDCR().execute("0");
                    }
                })
                .setNeutralButton("Submit", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        if (Utils.haveInternet(ManagerChemistDCRActivity.this)) {
                            if(getGPSid.equals("1")){
                                if(TrackAddress.equals("NA")){
                                    Utils.customDialog(ManagerChemistDCRActivity.this, "Address is not found.");
                                }else{
                                    mSweetAlertDialog = new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                                    mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                                    mSweetAlertDialog.setTitleText("Submitting wait..");
                                    mSweetAlertDialog.setCancelable(true);
                                    mSweetAlertDialog.show();

                                    new getServerDateTime(null).execute();
                                }

                            }else{
                                mSweetAlertDialog = new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                                mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                                mSweetAlertDialog.setTitleText("Submitting wait..");
                                mSweetAlertDialog.setCancelable(true);
                                mSweetAlertDialog.show();

                                new getServerDateTime(null).execute();
                            }
                        } else {
                            new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("Internet is not available")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    })
                                    .show();
                        }

                    }
                });

        // Coordinates of "0.0" mean unknown, as set when the chemist was picked.
        if (!(mChemistLatitude.equals("0.0") && mChemistLongitude.equals("0.0"))) {
            builder.setMessage("Name: " + chemistName + "\n\n" + "Addr: " + Utils.getAddress(Double.valueOf(mChemistLatitude), Double.valueOf(mChemistLongitude), ManagerChemistDCRActivity.this));
        }else {
            builder.setMessage("Please select your option.");
        }
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Selects the MR whose UserID is given, searching names from index 1; 0 when not found.
     */
    private void calltosetEditMR(String mrId) {
        String mName ="";
        Cursor cFrom = MargApp.getInstance().getDataBase().getAll("SELECT Name FROM tbl_hirarchy where UserID='"+ mrId + "'");
        if (cFrom.moveToFirst()) {
            do {
                mName = cFrom.getString(0);
            } while (cFrom.moveToNext());
        }
        cFrom.close();
        int pos =0;
        for(int i=1; i< allMR.size(); i++){
            if(allMR.get(i).equalsIgnoreCase(mName)){
                pos = i;
                break;
            }
        }
        sp_mrname.setSelection(pos);
    }

    /**
     * Looks the selected from-area name up in tbl_areaalist; with duplicate names the last row's
     * ID wins, and "" comes back when none matches.
     */
    public String selectedFromAreaId() {
        String fromAreaId = "";
        String fromAreaName = (String) sp_fromarea.getSelectedItem();
        Cursor c2 = MargApp.getInstance().getDataBase().getAll("SELECT AreaID FROM tbl_areaalist where AreaName =" + quote(fromAreaName));
        if (c2.moveToFirst()) {
            do {
                fromAreaId = c2.getString(0);
            } while (c2.moveToNext());
        }
        c2.close();
        return fromAreaId;
    }

    /**
     * The same lookup for the selected to area.
     */
    public String selectedToAreaId() {
        String toAreaId = "";
        String toAreaName = (String) sp_toarea.getSelectedItem();
        Cursor c3 = MargApp.getInstance().getDataBase().getAll("SELECT  AreaID FROM tbl_areaalist where AreaName =" + quote(toAreaName));
        if (c3.moveToFirst()) {
            do {
                toAreaId = c3.getString(0);
            } while (c3.moveToNext());
        }
        c3.close();
        return toAreaId;
    }

    /**
     * Remembers the current from and to areas for this manager's chemist DCR in
     * tbl_DcrInformation, updating every existing row or inserting one; calltosetDefaultFromArea
     * and calltosetDefaultToArea read them back.
     */
    public void updateInsertDCRInformation(){
        String fAreaId = selectedFromAreaId();
        String tAreaId = selectedToAreaId();

        Cursor c = null;
        try{
            c = MargApp.getInstance().getDataBase().getAll("SELECT _id,fromAreaID,toAreaID FROM tbl_DcrInformation WHERE userID='" + managerID + "' AND type='Manager' AND formType='ManagerChemistDCR'");
            if(c.moveToFirst()){
                do{
                    try{
                        String _id = c.getString(0);
                        ContentValues values = new ContentValues();
                        values.put("fromAreaID", fAreaId);
                        values.put("toAreaID", tAreaId);
                        MargApp.getInstance().getDataBase().update("tbl_DcrInformation", values, "_id", "'" + _id + "'", "sd", true);
                    } catch (Exception e) { e.printStackTrace(); }
                }while(c.moveToNext());

            }else{
                try{
                    ContentValues values = new ContentValues();
                    values.put("userID", managerID);
                    values.put("type", "Manager");
                    values.put("fromAreaID", fAreaId);
                    values.put("toAreaID", tAreaId);
                    values.put("formType", "ManagerChemistDCR");
                    MargApp.getInstance().getDataBase().insert("tbl_DcrInformation", values);
                } catch (Exception e){}
            }

        } catch(Exception e) { e.printStackTrace(); return; }
        try{ c.close(); } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Wires the lump-sum multi-select: the text shows "Select", tapping it alternates between the
     * ticked names and the adapter's getSelected4 text, and tapping the container opens the list
     * popup. Ticks true, false, true over A, B, C show "A, C, ".
     */
    private void calltoLoadValuesInSpinner(final List<String> value, final TextView textViewAmt1, RelativeLayout textViewAmt2) {
        checkSelected = new boolean[value.size()];

        for (int i = 0; i < checkSelected.length; i++) {
            checkSelected[i] = false;
        }
        // Reset so no earlier lump-sum names are collected by getAllIds.
        DropDownListAdapterManager4.selectedCount4 = 0;

        textViewAmt1.setText(R.string.select_string);

        textViewAmt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!expanded) {
                    boolean isSeleted = false;
                    String selectedString = "";
                    for (int i = 0; i < value.size(); i++) {
                        if (checkSelected[i]) {
                            isSeleted = true;
                            selectedString += value.get(i);
                            selectedString += ", ";
                        }
                    }
                    if (isSeleted == true) {
                        textViewAmt1.setText(selectedString);
                    }
                    expanded = true;
                } else {
                    textViewAmt1.setText(DropDownListAdapterManager4.getSelected4());
                    expanded = false;
                }
            }
        });

        textViewAmt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initiatePopUp(value, textViewAmt1,textViewAmt2);
            }
        });

    }

    /**
     * Shows the values in a focusable popup below the container, dismissed by touches outside it;
     * the list adapter receives the values and the summary text view.
     */
    private void initiatePopUp(List<String> value, TextView selectString, RelativeLayout relDropDown) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.pop_up_window, (ViewGroup) findViewById(R.id.PopUpView));
        pw = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setTouchable(true);
        pw.setOutsideTouchable(true);
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        pw.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    pw.dismiss();
                    return true;
                }
                return false;
            }

        });
        pw.setContentView(layout);
        pw.showAsDropDown(relDropDown);

        ListView mainListView = layout.findViewById(R.id.dropDownList);
        mainListView.setAdapter(new DropDownListAdapterManager4(ManagerChemistDCRActivity.this, value, selectString));
        DropDownListAdapterManager4.getSelected4();
        DropDownListAdapterManager4.getSelected4();
    }

    /**
     * Request code 1 comes back from sharing; storage permission is asked for if missing,
     * otherwise the PDF is shared.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) { // sharing pdf . . .
            if (ContextCompat.checkSelfPermission(ManagerChemistDCRActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(ManagerChemistDCRActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                new SharePdf().execute();
            }
        }
    }

    /**
     * Granted storage permission for code 1 shares the PDF that was waiting for it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new SharePdf().execute();
        }
    }

    /**
     * Shows a built POB table; total, COD and credit come from the last row, which holds the
     * running total, and blank values give empty labels. The list must hold at least one row.
     */
    private void showPobPopUp(List<POBDetailsModel> dcrList) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.pob_details_list, null);

        RecyclerView rvPobDetails = dialogView.findViewById(R.id.rv_pob_details);
        TextView tvTotalAmount = dialogView.findViewById(R.id.tv_total_amount);
        TextView tvCod = dialogView.findViewById(R.id.tv_cod);
        TextView tv_Credit = dialogView.findViewById(R.id.tv_credit);

        if (dcrList.get(dcrList.size() - 1).getTotal_amount() != null && !dcrList.get(dcrList.size() - 1).getTotal_amount().equalsIgnoreCase("")) {
            tvTotalAmount.setText(getString(R.string.total_amount) + dcrList.get(dcrList.size() - 1).getTotal_amount());
        } else {
            tvTotalAmount.setText("");
        }
        if (dcrList.get(dcrList.size() - 1).getCod_amount() != null && !dcrList.get(dcrList.size() - 1).getCod_amount().equalsIgnoreCase("")) {
            tvCod.setText(getString(R.string.cash_on_delivery_amount) + dcrList.get(dcrList.size() - 1).getCod_amount());
        } else {
            tvCod.setText("");
        }
        if (dcrList.get(dcrList.size() - 1).getCredit_days() != null && !dcrList.get(dcrList.size() - 1).getCredit_days().equalsIgnoreCase("")) {
            tv_Credit.setText(getString(R.string.credit_days) + dcrList.get(dcrList.size() - 1).getCredit_days());
        } else {
            tv_Credit.setText("");
        }

        rvPobDetails.setLayoutManager(new MyLinearLayoutManager(this));
        rvPobDetails.setAdapter(new POBDetailsAdapter(this, R.layout.pob_details_item, dcrList));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("POB Details");
        // Without storage permission this only asks for it, with code 1. Sharing then happens on a
        // later tap or in onRequestPermissionsResult. Exceptions from starting the task are printed
        // and swallowed.
        builder.setPositiveButton("Share", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (ContextCompat.checkSelfPermission(ManagerChemistDCRActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ManagerChemistDCRActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    try {
                        new SharePdf().execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setView(dialogView);
        dialog.show();
    }

    /**
     * Offered when GPS tracking is on and the chemist has no stored location. Yes passes the whole
     * form as extras to the location update screen; No continues with submitDcr.
     */
    private void showPopUpUpdateAddress() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Kindly update the location of the Chemist");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(ManagerChemistDCRActivity.this, UpdateManagerChemistLocationActivity.class);
                String chemistName = chemistArray.get(sp_chemist.getSelectedItemPosition()).getDName();
                // dataArrayList has no "Select" entry, so spinner position 1 maps to index 0.
                String areaName = dataArrayList.get(sp_toarea.getSelectedItemPosition() - 1).getLebel();
                intent.putExtra("geofencing_remark",mUserReason);
                intent.putExtra("area_name", areaName);
                intent.putExtra("chemist_id", chemistId);
                intent.putExtra("chemist_name", chemistName);

                intent.putExtra("CompanyID", cmpID);
                intent.putExtra("DCRDate", strCalDate);
                intent.putExtra("IsPOBEntryDetails", POBEntryDetails);

                intent.putExtra("rbtnPOB", rbtnPOB);
                intent.putExtra("rbtnProduct", "0");
                intent.putExtra("from", "ManagerChemistDCR");

                // Product arrays follow the checked mode; quantity-rate entry also sets
                // rbtnProduct "1".
                if (ch_direct.isChecked()) {
                    intent.putExtra("rptDirectProductArray", Utils.ConvertNull(ProdWise_product_ids.toString()));
                    intent.putExtra("rptDirectQtyArray", Utils.ConvertNull(ProductWise_product_qty.toString()));
                    intent.putExtra("rptDirectAmountArray", Utils.ConvertNull(ProductWise_product_amt.toString()));
                } else if (ch_qty_rate.isChecked()) {
                    intent.putExtra("rptDirectProductArray", Utils.ConvertNull(QtyRateTyeIdArray.toString()));
                    intent.putExtra("rptDirectQtyArray", Utils.ConvertNull(QtyRateTyeQtyArray.toString()));
                    intent.putExtra("rptDirectAmountArray", Utils.ConvertNull(QtyRateTyeAmtArray.toString()));
                    intent.putExtra("rbtnProduct", "1");
                }
                intent.putExtra("LumsumProductIDArray", LumpsumWise_product_ids.toString());
                intent.putExtra("LumsumAmount", lumsumamount.getText().toString());

                intent.putExtra("fromAreaID", fromAreaID);
                intent.putExtra("toAreaID", toAreaID);
                intent.putExtra("MRId", mrID);
                intent.putExtra("order", et_orderno.getText().toString());
                intent.putExtra("value", et_value.getText().toString());
                intent.putExtra("radQtnRate", radQtnRate);
                intent.putExtra("status", "0");
                intent.putExtra("fromAreaPosition", String.valueOf(sp_fromarea.getSelectedItemPosition()));
                intent.putExtra("toAreaPosition", String.valueOf(sp_toarea.getSelectedItemPosition()));
                intent.putExtra("managerID", managerID);
                intent.putExtra("selectall_MR", selectall_MR.isChecked());
                intent.putExtra("GiftIssueSample", GiftIssueSample);
                intent.putExtra("distributeProdIdArray", _distributeProdIdArray.toString());
                intent.putExtra("distributeProdQtyArray", _distributeProdQtyArray.toString());
                intent.putExtra("giftProdIdArray", _giftProdIdArray.toString());
                intent.putExtra("giftProdQtyArray", _giftProdQtyArray.toString());
                intent.putExtra("Remark", etRemark.getText().toString());
                intent.putExtra("POBCod", et_cod_amount.getText().toString());
                intent.putExtra("POBCredit", et_credit_days.getText().toString());
                startActivity(intent);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                submitDcr();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Result of the location request started in skipDCRConditions. A null location sets
     * TrackAddress "NA" and leaves the coordinates unchanged. The checks then match the non-GPS
     * path, except that a remark is not required here but a lump-sum amount is, before the
     * geofence distance is tested.
     */
    @Override
    public void fetchedAddress(Location location) {
        if (mSweetAlertDialog != null) {
            if (mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
        }
        if (location != null) {
            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();
            TrackAddress = Utils.getAddress(mLatitude, mLongitude, ManagerChemistDCRActivity.this);
        } else
            TrackAddress = "NA";
        if (strCalDate.equalsIgnoreCase("dd/mm/yyyy")) {
            new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                // Position 0 is the "Select" row of each spinner.
                if (sp_fromarea.getFirstVisiblePosition() == 0) {
                    Utils.customDialog(this, "Select From " + MargApp.getInstance().getPreferences("Area", ""));
                    return;
                }
                if (sp_toarea.getFirstVisiblePosition() == 0) {
                    Utils.customDialog(this, "Select To " + MargApp.getInstance().getPreferences("Area", ""));
                    return;
                }
                if (sp_chemist.getFirstVisiblePosition() == 0 && sp_chemist.getAdapter().getItem(0).toString().equalsIgnoreCase("Select")) {
                    Utils.customDialog(this, "Select Chemist ");
                    return;
                }

                if (selectall_MR.isChecked() && sp_mrname.getFirstVisiblePosition()==0)
                {
                    Utils.customDialog(this, "Select the MR or Uncheck the View All Option!!");
                }

                else if ((rbtnPOB.equalsIgnoreCase("1") && lumsumamount.getText().toString().equalsIgnoreCase("") || lumsumamount.getText().toString() == "")) {
                    lumsumamount.requestFocus();
                    lumsumamount.setError("Fill amount");
                } else {
                    // The helper returns kilometres, so multiplying by 1000 gives metres, the unit
                    // mGeofencingDistance is compared in. For example, 0.25 km becomes 250 m,
                    // which exceeds a limit of "200" and asks for a reason. Both chemist
                    // coordinates must parse as doubles; if they don't, the exception is caught
                    // below, nothing is submitted and an error message is shown.
                    double dist = Utils.getCircleInKilometers(mLatitude, mLongitude, Double.valueOf(mChemistLatitude), Double.valueOf(mChemistLongitude));
                    dist = dist * 1000;
                    // Geofencing applies only when enabled with a non-zero distance. A reason is
                    // asked for only when the chemist's coordinates are known and the user is
                    // farther than the limit; otherwise entries are collected straight away.
                    if (mGeofencing.equals("1") && !mGeofencingDistance.equals("0.0")) {
                        if ((dist > Double.valueOf(mGeofencingDistance)) && !mChemistLatitude.equals("0.0") && !mChemistLongitude.equals("0.0")) {
                            getUserReason();
                        } else {
                            mSweetAlertDialog = new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                            mSweetAlertDialog.setTitleText("Please wait..");
                            mSweetAlertDialog.setCancelable(true);
                            mSweetAlertDialog.setCanceledOnTouchOutside(false);
                            mSweetAlertDialog.show();

                            new getAllIds().execute();
                        }
                    } else {
                        mSweetAlertDialog = new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                        mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        mSweetAlertDialog.setTitleText("Please wait..");
                        mSweetAlertDialog.setCancelable(true);
                        mSweetAlertDialog.setCanceledOnTouchOutside(false);
                        mSweetAlertDialog.show();

                        new getAllIds().execute();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utils.customDialog(ManagerChemistDCRActivity.this, "Some problem occured,try again");
            }
        }
    }

    /**
     * Requires a reason that is not just spaces; it is kept in mUserReason, saved as
     * _geofencingRemark, and entries are then collected. Cancel closes the dialog and submits
     * nothing.
     */
    public void getUserReason() {
        reasonDialog = new Dialog(ManagerChemistDCRActivity.this);
        reasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reasonDialog.setCancelable(false);
        reasonDialog.setContentView(R.layout.reason_dialog);
        final EditText edit_reason = reasonDialog.findViewById(R.id.et_reason);
        Button btn_submit = reasonDialog.findViewById(R.id.btn_reason_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edit_reason.getText().toString().replaceAll(" ", "").isEmpty()) {
                    edit_reason.setError("Please Enter the Reason");
                } else {
                    mUserReason = edit_reason.getText().toString();
                    reasonDialog.setCancelable(true);
                    reasonDialog.dismiss();
                    mSweetAlertDialog = new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                    mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    mSweetAlertDialog.setTitleText("Please wait");
                    mSweetAlertDialog.setCancelable(true);
                    mSweetAlertDialog.setCanceledOnTouchOutside(false);
                    mSweetAlertDialog.show();

                    new getAllIds().execute();
                }
            }
        });

        Button btn_cancel = reasonDialog.findViewById(R.id.btn_reason_cancel);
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
     * Shared final checks for a new entry. A UtilityManager.isNotAllowed of "1", "2" or "5" blocks
     * with its message. A POB mode with no entries asks to fill them and resets POB on Ok. Then
     * GPS decides the route: with GPS required the location is fetched and fetchedAddress
     * continues; otherwise areas, chemist, MR and remark are checked before getAllIds runs.
     */
    private void skipDCRConditions() {
        if (UtilityManager.isNotAllowed.equalsIgnoreCase("1")) {
            sfa.marg.Calendar.Utils.customDialog(ManagerChemistDCRActivity.this, "DCR can not be submited of this date." );
            return;
        }else if (UtilityManager.isNotAllowed.equalsIgnoreCase("2")) {
            sfa.marg.Calendar.Utils.customDialog(ManagerChemistDCRActivity.this, "TP is not available for this date !!" );
        return;
        }else if(UtilityManager.isNotAllowed.equalsIgnoreCase("5")) {
            sfa.marg.Calendar.Utils.customDialog(ManagerChemistDCRActivity.this, "This DCR date has been blocked !!" );
            return;
        }
                if (ch_mrp.isChecked() || ch_pts.isChecked() || ch_ptr.isChecked() || ch_ptss.isChecked()) {
                    if (mrp_count == 0) {
                        new AlertDialog.Builder(ManagerChemistDCRActivity.this)
                                .setMessage("Please enter qty or uncheck POB entry details")
                                .setNeutralButton("Ok", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        refreshPOB();
                                    }
                                }).create().show();
                        return;
                    }
                } else if (ch_direct.isChecked()) {
                    if (mrp_count == 0) {
                        new AlertDialog.Builder(ManagerChemistDCRActivity.this)
                                .setMessage("Please enter amount or uncheck POB entry details")
                                .setNeutralButton("Ok", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        refreshPOB();
                                    }
                                }).create().show();
                        return;
                    }
                } else if (check_pob.isChecked() && mrp_count == 0 && !rb2.isChecked()) {
                    new AlertDialog.Builder(ManagerChemistDCRActivity.this)
                            .setMessage("Please enter qty or uncheck POB entry details")
                            .setNeutralButton("Ok", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    refreshPOB();
                                }
                            }).create().show();
                    return;
                }
                // "1" means a location is needed; when isGpsOn returns false, nothing further
                // happens here.
                getGPSid = UtilsManager.getGPSVal(ManagerChemistDCRActivity.this);
                if (getGPSid.equalsIgnoreCase("1")) {

                    if (UtilClassForValidations.isGpsOn(ManagerChemistDCRActivity.this, locationManager, true)) {
                        mSweetAlertDialog = new SweetAlertDialog(
                                ManagerChemistDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                        mSweetAlertDialog.getProgressHelper().setBarColor(
                                Color.parseColor("#A5DC86"));
                        mSweetAlertDialog.setTitleText("Please wait fetching location");
                        mSweetAlertDialog.setCancelable(true);
                        mSweetAlertDialog.setCanceledOnTouchOutside(false);
                        mSweetAlertDialog.show();
                        appLocationService.getLocation("network");
                    }
                } else {
                    // Without GPS the address is stored empty.
                    TrackAddress = "";
                    if (!strCalDate.equalsIgnoreCase("dd/mm/yyyy")) {
                        try {

                            if (sp_fromarea.getFirstVisiblePosition() == 0) {
                                Utils.customDialog(ManagerChemistDCRActivity.this, "Select From " + MargApp.getInstance().getPreferences("Area", ""));
                            } else if (sp_toarea.getFirstVisiblePosition() == 0) {
                                Utils.customDialog(ManagerChemistDCRActivity.this, "Select To " + MargApp.getInstance().getPreferences("Area", ""));
                            } else if (sp_chemist.getFirstVisiblePosition() == 0) {
                                Utils.customDialog(ManagerChemistDCRActivity.this, "Select Chemist ");
                            } else if (selectall_MR.isChecked() && sp_mrname.getFirstVisiblePosition() == 0) {
                                Utils.customDialog(ManagerChemistDCRActivity.this, "Select the MR or Uncheck the View All Option!!");
                            } else if (etRemark.getText().toString().isEmpty()) {
                                Utils.customDialog(ManagerChemistDCRActivity.this, "Please fill remark !!");

                            } else {

                                mSweetAlertDialog = new SweetAlertDialog(
                                        ManagerChemistDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                                mSweetAlertDialog.getProgressHelper().setBarColor(
                                        Color.parseColor("#A5DC86"));
                                mSweetAlertDialog.setTitleText("Please wait..");
                                mSweetAlertDialog.setCancelable(true);
                                mSweetAlertDialog.setCanceledOnTouchOutside(false);
                                mSweetAlertDialog.show();

                                new getAllIds().execute();
                            }

                        } catch (Exception e) {

                        }
                    } else {
                        new SweetAlertDialog(
                                ManagerChemistDCRActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setContentText("Please fill the details first !!")
                                .setConfirmText("Ok")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                }).show();
                    }

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Fetches the server date and time before any upload and saves both in preferences, where the
     * upload key and the device date check read them. A position means resending that stored row;
     * null means saving the new entry with upload.
     */
    public class getServerDateTime extends AsyncTask<String, String, CombineDataSet> {
        String position;
        String mServerResponse = "No";

        getServerDateTime(String position) {
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CombineDataSet doInBackground(String... strCalDates) {


            // A null result means the server did not answer; the progress dialog is closed and a
            // failure shown.
            CombineDataSet result = WebServices.getCurrentDateTime();
            if (result == null)
                mServerResponse = "No";
            else mServerResponse = "Yes";


            return result;
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {

            if (mServerResponse.equalsIgnoreCase("No")) {
                if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                    mSweetAlertDialog.dismiss();
                }
                SweetAlertDialog pDialog = new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.ERROR_TYPE);
                pDialog.setTitleText("Failed");
                pDialog.setContentText(getString(R.string.server_not_responding));
                pDialog.show();
                return;
            }

            JSONObject josnObj = result.getJosnObj();
            try {
                // Dt_time holds the server date and time; a missing key is printed and the upload
                // still goes ahead with the previously saved values.
                String date = josnObj.getString("Dt_time");
                String ServerDate = Utils.getCurrentServerDate1(date);
                MargApp.getInstance().savePreferences("currentServerDate", ServerDate);
                MargApp.getInstance().savePreferences("currentServerTime", josnObj.getString("Dt_time"));
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            // A position means a resubmission of an existing entry
            if (position != null)
                new submitAgainChemistDCR().execute(position);
            else new saveChemistDCR().execute("1");

        }
    }

    /**
     * Clears the list, loads rows on a worker thread with showChemistDCR, then binds a new adapter
     * over submitArrayChemist.
     */
    private class ShowManagerChemistDCR extends AsyncTask<Void, Void, Void> {
        SweetAlertDialog mSweetAlertDialog;

        @Override
        protected void onPreExecute() {
            lvDoctorStatus.setAdapter(null);
            mSweetAlertDialog = new SweetAlertDialog(
                    ManagerChemistDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(
                    Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait");
            mSweetAlertDialog.setCancelable(true);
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
            if (mSweetAlertDialog != null)
                if (mSweetAlertDialog.isShowing()) {
                    mSweetAlertDialog.dismiss();
                }
            ManagerChemistDCRSubmissionViewModeAdapter adapter = new ManagerChemistDCRSubmissionViewModeAdapter(ManagerChemistDCRActivity.this, R.layout.manager_expense_viewdcr_inflate, submitArrayChemist);
            lvDoctorStatus.setAdapter(adapter);
        }
    }

    /**
     * Handles one spinner choice: doInBackground resolves names to IDs and builds the next list,
     * and onPostExecute sets adapters and selections. The arguments are the spinner's view ID and
     * the chosen position.
     */
    private class LoadOnItemSelected extends AsyncTask<Integer, Void, Void> {
        SweetAlertDialog mSweetAlertDialog;
        String da_type = "";
        int selected_spin;
        /**
         * Positions computed in the background for onPostExecute; each task is a new instance, so
         * any not set stay 0, the "Select" row.
         */
        int setDefaultToArea_pos, setEditToArea_pos, setEditClickChemistStockist_pos;

        @Override
        protected void onPreExecute() {
            mSweetAlertDialog = new SweetAlertDialog(
                    ManagerChemistDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(
                    Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected Void doInBackground(Integer... values) {
            selected_spin = values[0];
            try {

                // From area: the name is matched in tbl_areaalist, then in tbl_managerArealist,
                // with single quotes doubled for the SQL literal; then the to-area list and its
                // default or edit position are prepared.
                if (values[0] == R.id.sp_fromarea) {

                    String item = sp_fromarea.getItemAtPosition(values[1]).toString();

                    String query = "SELECT" +
                            " AreaID FROM tbl_areaalist" +
                            " where AreaName ='" + item.replace("'", "''") + "'";

                    String query1 = "SELECT" +
                            " AreaID FROM tbl_managerArealist" +
                            " where AreaName ='" + item.replace("'", "''") + "'";

                    fromAreaID = UtilClassForValidations.getId(db, query);

                    if (fromAreaID.isEmpty())
                        fromAreaID = UtilClassForValidations.getId(db, query1);
                    toAreaValues = getToAreaValue();
                    if (!mEditSelected)
                        setDefaultToArea_pos = calltosetDefaultToArea(toAreaValues);
                    else setEditToArea_pos = calltosetEditToArea(toAreaValues, to_area_id);


                } else if (values[0] == R.id.sp_toarea) {

                    // The to-area spinner may hold a different list than lebel_ids, so the area
                    // ID is looked up from the selected area name.
                    String toItem = sp_toarea.getItemAtPosition(values[1]).toString();
                    toAreaID = UtilClassForValidations.getId(db, "SELECT AreaID FROM tbl_areaalist where AreaName =" + quote(toItem));
                    if (toAreaID.isEmpty())
                        toAreaID = UtilClassForValidations.getId(db, "SELECT AreaID FROM tbl_managerArealist where AreaName =" + quote(toItem));
                    try {
                        // If getChemist throws, selected_chemist is left empty.
                        selected_chemist = getChemist();
                    } catch (Exception e) {
                        selected_chemist = new ArrayList<>();
                        e.printStackTrace();
                    }
                    if (mEditSelected)
                        setEditClickChemistStockist_pos = calltosetEditClickChemistStockist(chemist_stcokistId);
                    if (!mEditSelected && mStayFlag) {
                        da_type = calltoShowNonStayDialog();
                    }
                } else if (values[0] == R.id.sp_chemist) {
                    // Chemist: fields are cleared first so a failed read leaves no previous
                    // chemist behind. chemistArray shares the spinner's positions, and empty
                    // coordinates become "0.0", meaning unknown.
                    chemistId = "";
                    chemistName = "";
                    mChemistLatitude = "";
                    mChemistLongitude = "";
                    chemistName = sp_chemist.getItemAtPosition(
                            values[1]).toString();

                    chemistAddress = chemistArray.get(values[1]).getDAddress();
                    chemistId = chemistArray.get(values[1]).getDoctorID();
                    mChemistLatitude = chemistArray.get(values[1]).getLatitude();
                    if (mChemistLatitude.isEmpty())
                        mChemistLatitude = "0.0";
                    mChemistLongitude = chemistArray.get(values[1]).getLongitude();
                    if (mChemistLongitude.isEmpty())
                        mChemistLongitude = "0.0";


                } else if (values[0] == R.id.sp_mrname) {
                    // MR: the UserID is found by name, and the to-area list is rebuilt for it.
                    String item = sp_mrname.getItemAtPosition(values[1]).toString();


                    mrID = "";

                    String query = "SELECT" +
                            " UserID FROM tbl_hirarchy" +
                            " where Name ='" + item.replace("'", "''") + "'";

                    mrID = UtilClassForValidations.getId(db, query);
                    toAreaValues = getToAreaValue();
                    if (!mEditSelected)
                        setDefaultToArea_pos = calltosetDefaultToArea(toAreaValues);
                    else setEditToArea_pos = calltosetEditToArea(toAreaValues, to_area_id);


                }

            } catch (IndexOutOfBoundsException ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (mSweetAlertDialog != null)
                if (mSweetAlertDialog.isShowing()) {
                    mSweetAlertDialog.dismiss();
                }

                // From area: warns when only "Select" is left. With all MRs shown, the to-area
                // list becomes the from-area list minus the names of TP areas, so Select, A, B, C
                // with TP area B gives Select, A, C.
                if (selected_spin == R.id.sp_fromarea) {
                    if (toAreaValues.size() <= 1) {
                        Toast.makeText(getApplicationContext(), "No " + MargApp.getInstance().getPreferences("Area", "") + " available for this ".concat(MargApp.getInstance().getPreferences("Area", "")), Toast.LENGTH_LONG).show();
                    }
                    ArrayAdapter<String> toarealist = new ArrayAdapter<String>(
                            ManagerChemistDCRActivity.this,
                            android.R.layout.simple_spinner_dropdown_item,
                            toAreaValues);
                    ArrayAdapter<String> toarealist_new = toarealist;
                    if (selectall_MR.isChecked()) {

                        // Leave out areas whose IDs are already in sls
                        List<String> tmpsls = new ArrayList<>();
                        List<String> tmpsls_arealist = new ArrayList<>();
                        List<String> toAreaValues_from = new ArrayList<>();

                        toAreaValues_from = getAllFromArea();

                        for (int i = 0; i < sls.size(); i++) {

                            Cursor checkArealist = MargApp.getInstance()
                                    .getDataBase()
                                    .getAll("SELECT AreaID,AreaName FROM tbl_areaalist where AreaID ='"
                                            + sls.get(i) + "' ORDER BY AreaName COLLATE NOCASE ASC ");

                            if (checkArealist.moveToFirst()) {
                                do {
                                    tmpsls.add(checkArealist.getString(1));

                                } while (checkArealist.moveToNext());
                            }
                            checkArealist.close();

                        }

                        for (int i = 0; i < toAreaValues_from.size(); i++) {

                            if (!tmpsls.contains(toAreaValues_from.get(i))) {
                                tmpsls_arealist.add(toAreaValues_from.get(i));
                            }

                        }

                        toarealist_new = new ArrayAdapter<String>(
                                ManagerChemistDCRActivity.this,
                                android.R.layout.simple_spinner_dropdown_item,
                                tmpsls_arealist);
                    }
                    toarealist_new.notifyDataSetChanged();

                    sp_toarea.setAdapter(toarealist_new);
                    // A new choice resets to "Select"; an edit reselects the stored to area.
                    if (!mEditSelected)
                        sp_toarea.setSelection(0);
                    else sp_toarea.setSelection(setEditToArea_pos);
                } else if (selected_spin == R.id.sp_toarea) {
                    // The chemist spinner gets the new list; outside edit mode the chosen position
                    // is 0. Gift and sample entries are cleared for a new area, and DA type "2"
                    // opens the stay dialog.
                    if (selected_chemist == null || selected_chemist.size() <= 1) {
                        Toast.makeText(getApplicationContext(), "No " + MargApp.getInstance().getPreferences("Chemist", "") + " available for this ".concat(MargApp.getInstance().getPreferences("Area", "")), Toast.LENGTH_LONG).show();
                    }
                    ArrayAdapter<String> chemistlist = new ArrayAdapter<String>(ManagerChemistDCRActivity.this,
                            android.R.layout.simple_spinner_dropdown_item,
                            selected_chemist);
                    chemistlist.notifyDataSetChanged();
                    sp_chemist.setAdapter(chemistlist);
                    sp_chemist.setSelection(setEditClickChemistStockist_pos);

                    if (!mEditSelected) {
                        refreshDistributeProductEntry();
                        refreshGiftSampleEntry();
                    }
                    if (da_type.equals("2")) {
                        showStayAlertDialog();
                    }
                } else if (selected_spin == R.id.sp_mrname) {
                    // After an MR choice the to area returns to "Select" or the edit position, and
                    // the from-area list is rebuilt for that MR.
                    if (!mEditSelected)
                        sp_toarea.setSelection(0);
                    else sp_toarea.setSelection(setEditToArea_pos);

                    List<String> toAreaValues_from = getAllFromArea();


                    ArrayAdapter<String> fromarealist = new ArrayAdapter<String>(
                            ManagerChemistDCRActivity.this,
                            android.R.layout.simple_spinner_dropdown_item,
                            toAreaValues_from);
                    sp_fromarea.setAdapter(fromarealist);


                }

        }
    }


    /**
     * Computes the default calendar date on a worker thread, then opens the calendar screen and
     * sets defaultCalendar so onResume does not start this task again.
     */
    private class SetDefaultCalendarDate extends AsyncTask<Void, Void, Void> {
        SweetAlertDialog mSweetAlertDialog;

        @Override
        protected void onPreExecute() {
            mSweetAlertDialog = new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);

            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            UtilityManager.setDefaultCalendarDateManager();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing())
                mSweetAlertDialog.dismiss();

            Intent intent = new Intent(ManagerChemistDCRActivity.this, CalendarViewManager.class);

            startActivity(intent);
            mStayFlag = false;
            defaultCalendar = true;
        }
    }

    /**
     * Background save of one chemist DCR entry. strr[0] picks the path: "1" uploads to the server
     * (skipped when cmpID is "400"), "0" stores the entry in tbl_MgrchemistDcrLocalSync for later
     * sync. Any other value only writes the tbl_MgrDCRDCRDetails row and the area preferences.
     *
     * The result handling is checked in a fixed order: server failure, then the cmpID block, then
     * the date message, then the returned status.
     */
    private class saveChemistDCR extends AsyncTask<String, String, CombineDataSet> {
        String mServerResponse = "No";
        String strCat = "";

        @Override
        protected CombineDataSet doInBackground(String... strr) {
            strCat = strr[0];
            CombineDataSet IResponse = null;

            try {
                // Company and manager IDs are read again here on the worker thread.
                Cursor cur = MargApp.getInstance().getDataBase().getAll("SELECT CompanyID,UserID FROM tbl_userdetail_manager");
                if (cur.moveToFirst()) {
                    do {
                        cmpID = cur.getString(0);
                        managerID = cur.getString(1);

                    } while (cur.moveToNext());
                }
                cur.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // cValues collects the row used both by the local save and by the uploaded copy stored
            // afterwards.
            ContentValues cValues = new ContentValues();

            String proID = "", proQty = "", proAmt = "";
            String latitude = "", longitude = "";
            try {
                cValues.put("_CompanyID", cmpID);
                cValues.put("_DCRDate", strCalDate);

                cValues.put("_IsPOBEntryDetails", POBEntryDetails.toString());
                cValues.put("_rbtnPOB", rbtnPOB.toString());
                cValues.put("_POBCod", et_cod_amount.getText().toString());
                cValues.put("_POBCredit", et_credit_days.getText().toString());

                // Lump sum: product-wise arrays are emptied so they do not reach the upload, and
                // the lump-sum IDs and amount are stored.
                if (rbtnPOB.equalsIgnoreCase("1")) {


                    cValues.put("_rbtnProduct", "0");


                    ProdWise_product_ids.clear();
                    ProductWise_product_qty.clear();
                    ProductWise_product_amt.clear();

                    QtyRateTyeIdArray.clear();
                    QtyRateTyeQtyArray.clear();
                    QtyRateTyeAmtArray.clear();

                    // ### LumpSum Wise Product
                    cValues.put("_LumsumProductIDArray", Utils.ConvertNull(LumpsumWise_product_ids.toString()));
                    cValues.put("_LumsumAmount", lumsumamount.getText().toString());


                } else if (rbtnPOB.equalsIgnoreCase("0")) {
                    LumpsumWise_product_ids.clear();
                    if (ch_direct.isChecked()) {
                        rbtnProduct = "";
                        rbtnProduct = "0";

                        proID = Utils.ConvertNull(ProdWise_product_ids.toString());
                        proQty = Utils.ConvertNull(ProductWise_product_qty.toString());
                        proAmt = Utils.ConvertNull(ProductWise_product_amt.toString());

                        cValues.put("_rptDirectProductArray", proID);
                        // Direct product entries are stored and sent with a fixed quantity of "0"
                        proQty = "0";
                        cValues.put("_rptDirectQtyArray", proQty);
                        cValues.put("_rptDirectAmountArray", proAmt);

                        cValues.put("_rbtnProduct", "0");


                    } else if (ch_qty_rate.isChecked()) {

                        rbtnProduct = "";
                        rbtnProduct = "1";

                        proID = Utils.ConvertNull(QtyRateTyeIdArray.toString());
                        proQty = Utils.ConvertNull(QtyRateTyeQtyArray.toString());
                        proAmt = Utils.ConvertNull(QtyRateTyeAmtArray.toString());

                        cValues.put("_rptDirectProductArray", proID);
                        cValues.put("_rptDirectQtyArray", proQty);
                        cValues.put("_rptDirectAmountArray", proAmt);

                        cValues.put("_rbtnProduct", "1");


                    }


                }


                //LAT-LONG
                if (TrackAddress.equals("Address not found !!!")) {
                    TrackAddress = "NA";
                }

                // Zero coordinates are written as empty, so TrackAddress becomes address, latitude
                // and longitude joined by "|", for example "NA||" without a location.
                // submitAgainChemistDCR splits this text again.
                latitude = "";
                if (mLatitude != 0)
                    latitude = String.valueOf(mLatitude);

                longitude = "";
                if (mLongitude != 0)
                    longitude = String.valueOf(mLongitude);


                cValues.put("_TrackAddress", TrackAddress + "|" + latitude + "|" + longitude);
                cValues.put("_fromAreaID", fromAreaID);
                cValues.put("_toAreaID", toAreaID);
                cValues.put("_chemistId", chemistId);
                cValues.put("_MRId", mrID);

                cValues.put("_order", et_orderno.getText().toString());
                cValues.put("_value", et_value.getText().toString());

                cValues.put("_chemistName", chemistName);

                cValues.put("_radQtnRate", radQtnRate);

                cValues.put("_status", "0");


            } catch (Exception e1) {
                e1.printStackTrace();
            }

            try {


                // A tbl_MgrDCRDCRDetails row with type "2" and status "0" is written before the
                // upload or local save is attempted, whatever strCat is.
                String str = strCalDate;
                String[] arr = str.split("/");
                String day = arr[1];

                ContentValues values = new ContentValues();
                values.put("_DCSID", chemist_stcokistId);
                values.put("_Date", strCalDate);
                values.put("_Status", "0");
                values.put("_Type", "2");


                MargApp.getInstance().getDataBase().insert("tbl_MgrDCRDCRDetails", values);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Spinner positions are saved for the restart with fromWhere "Submit", which restores
            // them.
            MargApp.getInstance().savePreferences("fromAreaPosition", String.valueOf(sp_fromarea.getSelectedItemPosition()));
            MargApp.getInstance().savePreferences("toAreaPosition", String.valueOf(sp_toarea.getSelectedItemPosition()));

            try {


                // ###   UPLOAD CHEMIST DCR TO SERVER
                if (strCat.equalsIgnoreCase("1") && !cmpID.equalsIgnoreCase("400")) {

                    String locationInfo = TrackAddress + "|" + latitude + "|" + longitude;

                    // Lump-sum product IDs force the product flag to "0".
                    if (LumpsumWise_product_ids.size() > 0) {
                        rbtnProduct = "0";
                    }

                    String currentServerDateTime = Utils.convertDateServer(MargApp.getInstance().getPreferences("currentServerTime", ""));
                    String mgrKey = managerID + "|1|" + currentServerDateTime;

                    IResponse = WebServicesManager.uploadChemistNew(cmpID, mgrKey, strCalDate, locationInfo, fromAreaID, toAreaID,
                            "1", chemistId, et_orderno.getText().toString(),
                            et_value.getText().toString(), etRemark.getText().toString(), GiftIssueSample,
                            _distributeProdIdArray.toString(), _distributeProdQtyArray.toString(), _giftProdIdArray.toString(),
                            _giftProdQtyArray.toString(), POBEntryDetails, rbtnPOB, rbtnProduct, radQtnRate,
                            proID.toString(), proQty.toString(), proAmt.toString(), LumpsumWise_product_ids.toString(),
                            lumsumamount.getText().toString(), et_cod_amount.getText().toString(), et_credit_days.getText().toString()
                            , mUserReason, latitude, longitude);

                    if (IResponse != null) {
                        mServerResponse = "Yes";
                    } else {
                        mServerResponse = "No";
                    }
                } else if (strCat.equalsIgnoreCase("0")) {   /// ###  FOR LOCAL SYNC

                    // Local save: reads the pending rows for this date; the loop leaves the last
                    // row, and these locals shadow the fields of the same names.
                    String companyID = "", strCalDate = "", chemistId = "", mgrID = "", fromAreaID = "", toAreaID = "";

                    try {
                        Cursor cur = MargApp.getInstance().getDataBase()
                                .getAll("SELECT _CompanyID,_DCRDate,_chemistId,_MgrID,_fromAreaID,_toAreaID"
                                        + " FROM tbl_MgrchemistDcrLocalSync "
                                        + "where _DCRDate= '" + String.valueOf(ManagerChemistDCRActivity.this.strCalDate).replace("'", "''") + "' and _status='0'");
                        if (cur.moveToFirst()) {
                            do {

                                companyID = cur.getString(0);
                                strCalDate = cur.getString(1);
                                chemistId = cur.getString(2);
                                mgrID = cur.getString(3);
                                fromAreaID = cur.getString(4);
                                toAreaID = cur.getString(5);

                            } while (cur.moveToNext());
                        }

                        cur.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // When that row has the same company, date, chemist and both areas, nothing is
                    // inserted and the status "local" is returned instead.
                    if (companyID.equalsIgnoreCase(cmpID) && strCalDate.equalsIgnoreCase(ManagerChemistDCRActivity.this.strCalDate)
                            && chemistId.equalsIgnoreCase(ManagerChemistDCRActivity.this.chemistId) && fromAreaID.equalsIgnoreCase(ManagerChemistDCRActivity.this.fromAreaID) && toAreaID.equalsIgnoreCase(ManagerChemistDCRActivity.this.toAreaID)) {


                        IResponse = new CombineDataSet();
                        IResponse.setStatus("local");

                    } else {

                        // The local key is the manager ID, "2" and the device time joined by
                        // commas; submitAgainChemistDCR splits it on commas and rejoins the parts
                        // with "|".
                        String localID = managerID + ",2," + Utils.getCurrentDate24HourFormat1();

                        boolean mActivityStatus = false;
                        // When the server date check reports a changed device date, the message is
                        // kept and nothing is stored.
                        mActivityStatus = Utils.serverDeviceDateCheck(MargApp.getInstance().getPreferences("currentServerDate", ""), Utils.getCurrentDatechange1());
                        if (mActivityStatus) {
                            mServerResponse = "Date cannot be changed from the settings.";
                        } else {
                            cValues.put("_geofencingRemark", mUserReason);
                            cValues.put("_Remark", etRemark.getText().toString());
                            cValues.put("_isGiftIssueSampleChecked", GiftIssueSample);
                            cValues.put("_DistributeProductIDArray", _distributeProdIdArray.toString());
                            cValues.put("_DistributeProductQuantityArray", _distributeProdQtyArray.toString());
                            cValues.put("_GiftProductIDArray", _giftProdIdArray.toString());
                            cValues.put("_GiftQuantityArray", _giftProdQtyArray.toString());
                            cValues.put("_MgrID", localID);
                            cValues.put("_status", "0");

                            // Inserts the row, remembers the areas, deletes the edited original,
                            // saves date and areas for the menu path, and restarts with fromWhere
                            // "Submit".
                            MargApp.getInstance().getDataBase().insert("tbl_MgrchemistDcrLocalSync", cValues);
                            ManagerChemistDCRActivity.this.updateInsertDCRInformation();

                            if (mEditSelected) {
                                MargApp.getInstance().getDataBase().deleteRecord(mLocalId, "tbl_MgrchemistDcrLocalSync");
                            }

                            MargApp.getInstance().savePreferences("SelectedCalDateChemist", ManagerChemistDCRActivity.this.strCalDate);
                            MargApp.getInstance().savePreferences("SelectedAreaIdChemist", areaID);

                            if (selectall_MR.isChecked()) {
                                MargApp.getInstance().savePreferences("isAllCheck", "t");
                            }

                            Intent in = getIntent();
                            finish();
                            in.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            in.putExtra("fromWhere", "Submit");
                            startActivity(in);

                        }

                    }

                }

            } catch (Exception er) {
                er.printStackTrace();
            }

            try {

                // On upload success a local copy is stored with status "1" and the "|1|" key, and
                // the edited original is deleted; showChemistDCR does not list status "1" rows.
                if (IResponse != null) {

                    if (IResponse.getStatus().equalsIgnoreCase("Success")) {

                        cValues.put("_geofencingRemark", mUserReason);
                        cValues.put("_status", "1");

                        String currentServerTimeMgrSub = MargApp.getInstance().getPreferences("currentServerTime", "");
                        String currentServerDateTimeMgr = Utils.convertDateServer(currentServerTimeMgrSub);
                        String localID = managerID + "|1|" + currentServerDateTimeMgr;

                        cValues.put("_MgrID", localID);

                        MargApp.getInstance().getDataBase().insert("tbl_MgrchemistDcrLocalSync", cValues);

                        MargApp.getInstance().savePreferences("SelectedCalDateChemist", strCalDate);
                        MargApp.getInstance().savePreferences("SelectedAreaIdChemist", areaID);

                        if (mEditSelected) {
                            MargApp.getInstance().getDataBase().deleteRecord(mLocalId, "tbl_MgrchemistDcrLocalSync");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return IResponse;
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {


            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }


            if (mServerResponse.equalsIgnoreCase("No") && strCat.equals("1") && !cmpID.equalsIgnoreCase("400")) {

                SweetAlertDialog pDialog = new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.ERROR_TYPE);
                pDialog.setTitleText("Failed");
                pDialog.setContentText(getString(R.string.server_not_responding));
                pDialog.show();

            } else {

                if (cmpID.equalsIgnoreCase("400")) {
                    new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setContentText("You are not allowed to upload the DCR")
                            .setConfirmText("Ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            }).show();
                } else {
                    if (mServerResponse.equalsIgnoreCase("Date cannot be changed from the settings.")) {
                        SweetAlertDialog pDialog = new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.ERROR_TYPE);
                        pDialog.setTitleText("Failed");
                        pDialog.setContentText(mServerResponse);
                        pDialog.show();
                    } else {
                        try {
                            if (result != null) {

                                String strMsg = result.getMessage().toString();


                                // Success remembers the areas; success and refusal both show the
                                // server message, and Ok restarts the screen with fromWhere
                                // "Submit".
                                if (result != null && result.getStatus().equalsIgnoreCase("Success")) {
                                    updateInsertDCRInformation(); // Update in Local DataBase
                                    /*Remember that all MRs were selected when selectall_MR is checked*/
                                    if(selectall_MR.isChecked() == true)
                                        MargApp.getInstance().savePreferences("isAllCheck","t");

                                    AlertDialog alert = new AlertDialog.Builder(ManagerChemistDCRActivity.this).setMessage(strMsg).setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            dialog.dismiss();
                                            Intent intent = getIntent();
                                            finish();
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            intent.putExtra("fromWhere", "Submit");
                                            startActivity(intent);
                                        }
                                    }).create();
                                    alert.show();

                                } else {
                                    /*Remember that all MRs were selected when selectall_MR is checked*/
                                    if(selectall_MR.isChecked() == true)
                                        MargApp.getInstance().savePreferences("isAllCheck","t");

                                    AlertDialog alert = new AlertDialog.Builder(ManagerChemistDCRActivity.this).setMessage(strMsg).setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            dialog.dismiss();
                                            Intent intent = getIntent();
                                            finish();
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            intent.putExtra("fromWhere", "Submit");
                                            startActivity(intent);
                                        }
                                    }).create();
                                    alert.show();
                                }


                            } else {
                                // A null result is reported only for uploads; a local save that
                                // restarted the screen has nothing to report.
                                if (strCat.equals("1")) {
                                    Utils.customDialog(ManagerChemistDCRActivity.this,"Some problem occured,try again");
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

    }


    /**
     * Sends a stored pending row again by its list position, after checking the row's age against
     * the valid-days limit.
     */
    private class submitAgainChemistDCR extends AsyncTask<String, String, CombineDataSet> {

        int posi;
        String mServerResponse = "No";


        @Override
        protected CombineDataSet doInBackground(String... strings) {
            posi = Integer.parseInt(strings[0]);
            CombineDataSet transferCombined = null;
            try {

                if (!submitArrayChemist.get(posi).get_CompanyID().toString().equalsIgnoreCase("400")) {
                    // _MgrID "id,2,time" becomes "id|2|time"; the third part is the stored time.
                    String[] mgrID = submitArrayChemist.get(posi).get_MgrID().split(",");
                    String mgrNewDetails = mgrID[0] + "|" + mgrID[1] + "|" + mgrID[2];

                    // The date part of the stored time is compared with the server date; the same
                    // day is allowed at once, otherwise allowed days minus the day difference must
                    // not be negative.
                    String dist = Utils.newFormat4(mgrID[2].trim());

                    String distStampDate = Utils.newFormat5(dist);

                    int validD = 0;

                    String sDate = Utils.getinsertformat(MargApp.getInstance().getPreferences("currentServerDate", ""));

                    DateFormat sdformat = new SimpleDateFormat("dd/MM/yyyy");
                    boolean editRestricted = false;
                    String currentDate = MargApp.getInstance().getPreferences("currentServerDate", "");
                    if (dist.equals(sDate)) {
                        editRestricted = true;

                    } else {
                        try {
                            Date date1 = sdformat.parse(currentDate);
                            Log.d("Calendar date1  = ", "" + date1);
                            Date date2 = sdformat.parse(distStampDate);
                            Log.d("Calendar date2 = ", "" + date2);

                            int days = sfa.marg.Calendar.Utils.getDifferenceDays1(date2, date1);
                            Log.d("Calendar days = ", "" + days);
                            Log.d("Calendar dcrDays = ", "" + mDcrValidDays);
                            validD = Integer.parseInt(mDcrValidDays) - days;
                            Log.d("Calendar validD = ", "" + validD);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // validD starts at 0, so a date that fails to parse still passes.
                    if (validD >= 0 || editRestricted) {


                        // The -1 limit keeps empty trailing parts, so "NA||" splits into three
                        // parts and latitude and longitude are empty.
                        String[] strAddress = submitArrayChemist.get(posi).get_TrackAddress().split("\\|", -1);
                        String latitude = strAddress[1];
                        String longitude = strAddress[2];


                        // The location is passed as the full stored text, with latitude and
                        // longitude also given separately.
                        transferCombined = WebServicesManager.uploadChemistNew(submitArrayChemist.get(posi).get_CompanyID().toString(), mgrNewDetails, submitArrayChemist.get(posi).get_DCRDate().toString(), submitArrayChemist.get(posi).get_TrackAddress(), submitArrayChemist.get(posi).get_fromAreaID().toString(), submitArrayChemist.get(posi)
                                .get_toAreaID().toString(), "1", submitArrayChemist.get(posi).get_chemistId().toString(), submitArrayChemist.get(posi).get_order().toString(), submitArrayChemist.get(posi).get_value().toString(), submitArrayChemist.get(posi).getRemark().toString(), submitArrayChemist.get(posi).get_isGiftIssueSampleChecked()
                                .toString(), submitArrayChemist.get(posi).get_DistributeProductIDArray()
                                .toString(), submitArrayChemist.get(posi).get_DistributeProductQuantityArray()
                                .toString(), submitArrayChemist.get(posi).get_GiftProductIDArray()
                                .toString(), submitArrayChemist.get(posi).get_GiftQuantityArray()
                                .toString(), submitArrayChemist.get(posi).get_IsPOBEntryDetails()
                                .toString(), submitArrayChemist.get(posi).get_rbtnPOB()
                                .toString(), submitArrayChemist.get(posi).get_rbtnProduct()
                                .toString(), submitArrayChemist.get(posi).get_radQtnRate()
                                .toString(), submitArrayChemist.get(posi).get_rptDirectProductArray()
                                .toString(), submitArrayChemist.get(posi).get_rptDirectQtyArray()
                                .toString(), submitArrayChemist.get(posi).get_rptDirectAmountArray()
                                .toString(), submitArrayChemist.get(posi).get_LumsumProductIDArray()
                                .toString(), submitArrayChemist.get(posi).get_LumsumAmount()
                                .toString(), submitArrayChemist.get(posi).get_POBCod(), submitArrayChemist.get(posi).get_POBCredit(), submitArrayChemist.get(posi).get_GeofencingRemark(), latitude, longitude);
                    } else {
                        mServerResponse = "Your DCR is blocked.";
                        return transferCombined;
                    }

                    if (transferCombined == null) {
                        mServerResponse = "No";
                    } else {
                        mServerResponse = "Yes";
                    }
                    return transferCombined;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return transferCombined;
        }

        @Override
        protected void onPostExecute(CombineDataSet transferCombined) {

            // Nothing is shown once the activity is destroyed.
            if (isDestroyed()) {
                return;
            }

            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing())
                mSweetAlertDialog.dismiss();
            if (mServerResponse.equalsIgnoreCase("Your DCR is blocked.")) {

                Utils.customDialog(ManagerChemistDCRActivity.this, mServerResponse);
                return;
            }
            // The blocked message comes first, then the company check, then the no-answer case.
            if (submitArrayChemist.get(posi).get_CompanyID().toString().equalsIgnoreCase("400")) {
                new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setContentText("You are not allowed to upload DCR")
                        .setConfirmText("Ok")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        })
                        .show();
            } else if (mServerResponse.equalsIgnoreCase("No")) {
                new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("Failed").setContentText(getString(R.string.server_not_responding)).show();
            } else {
                if (transferCombined != null) {
                    String strMsg = transferCombined.getMessage().toString();
                    // Only a "Success" reply sets _status to "1"; a refused row stays "0" to be
                    // sent again. Both branches reload and show the server message.
                    if (transferCombined != null && transferCombined.getStatus().equalsIgnoreCase("Success")) {

                        try {

                            ContentValues cv = new ContentValues();

                            cv.put("_status", "1");

                            MargApp.getInstance().getDataBase().update("tbl_MgrchemistDcrLocalSync", cv, "_id", "'" + submitArrayChemist.get(posi).get_id() + "'", "sd", true);

                            new ShowManagerChemistDCR().execute();

                        } catch (Exception e) {

                            e.printStackTrace();
                        }

                        Utils.customDialog(ManagerChemistDCRActivity.this, "" + strMsg);


                    } else {
                        try {

                            ContentValues cv = new ContentValues();

                            cv.put("_status", "0");

                            MargApp.getInstance().getDataBase().update("tbl_MgrchemistDcrLocalSync", cv, "_id", "'" + submitArrayChemist.get(posi).get_id() + "'", "sd", true);

                            new ShowManagerChemistDCR().execute();

                        } catch (Exception e) {

                            e.printStackTrace();
                        }

                        Utils.customDialog(ManagerChemistDCRActivity.this, "" + strMsg);


                    }

                } else {
                    Utils.customDialog(ManagerChemistDCRActivity.this, "Some problem,try again !");

                }
            }
        }
    }


    /**
     * Builds a PDF from pobDetailsArray and shares it on a worker thread; failures are printed.
     */
    private class SharePdf extends AsyncTask<Void, Void, Void> {

        SweetAlertDialog mSweetAlertDialog;

        @Override
        protected void onPreExecute() {
            mSweetAlertDialog = new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);

            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Utils.sharePdf(Utils.createPdf(ManagerChemistDCRActivity.this, pobDetailsArray), ManagerChemistDCRActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing())
                mSweetAlertDialog.dismiss();
        }
    }


    /**
     * Builds the POB table for the tapped row; the header row comes first.
     */
    private class getPobDetailsList extends AsyncTask<Integer, Void, Void> {
        SweetAlertDialog mSweetAlertDialog;

        @Override
        protected void onPreExecute() {
            mSweetAlertDialog = new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);

            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected Void doInBackground(Integer... id) {
            pobDetailsArray.clear();
            POBDetailsModel pobDetailsModel = new POBDetailsModel();
            pobDetailsModel.setProduct("Product");
            pobDetailsModel.setQty("Quantity");
            pobDetailsModel.setAmt("Amount");
            pobDetailsModel.setPrice_type("Price Type");
            pobDetailsArray.add(pobDetailsModel);
            String rbtnPob = submitArrayChemist.get(id[0]).get_rbtnPOB();
            String chemistStockistName = submitArrayChemist.get(id[0]).getChemistStockistName();
            // Stored arrays are list text like "[3, 8]"; the brackets are cut off and the rest
            // split on ", ".
            if (rbtnPob.equalsIgnoreCase("0")) {
                String productString = submitArrayChemist.get(id[0]).get_rptDirectProductArray();
                productString = productString.substring(1, submitArrayChemist.get(id[0]).get_rptDirectProductArray().length() - 1);

                String priceString = submitArrayChemist.get(id[0]).get_rptDirectAmountArray();
                priceString = priceString.substring(1, submitArrayChemist.get(id[0]).get_rptDirectAmountArray().length() - 1);

                String radQtnRate = submitArrayChemist.get(id[0]).get_radQtnRate();
                String POBCod = submitArrayChemist.get(id[0]).get_POBCod();
                String POBCredit = submitArrayChemist.get(id[0]).get_POBCredit();
                String qtyString = "";
                // Direct entries store quantity "0" without brackets, so it is not cut and every
                // row takes qtyArray[0].
                if (!radQtnRate.equalsIgnoreCase("0")) {
                    qtyString = submitArrayChemist.get(id[0]).get_rptDirectQtyArray();
                    qtyString = qtyString.substring(1, submitArrayChemist.get(id[0]).get_rptDirectQtyArray().length() - 1);
                } else {
                    qtyString = submitArrayChemist.get(id[0]).get_rptDirectQtyArray();
                }
                String[] productArray = productString.split(", ");
                String[] priceArray = priceString.split(", ");
                String[] qtyArray = qtyString.split(", ");
                int poSum = 0;
                double eopSum = 0;
                for (int i = 0; i < productArray.length; i++) {
                    POBDetailsModel pobDetailsModel1 = new POBDetailsModel();
                    pobDetailsModel1.setName("Chemist: " + chemistStockistName);
                    pobDetailsModel1.setDate(submitArrayChemist.get(id[0]).get_DCRDate());
                    String product = productArray[i];
                    Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT productrangename FROM tbl_managerproduct WHERE Productrangeid= '" + product + "'");
                    if (cursor.moveToFirst()) {
                        do {
                            pobDetailsModel1.setProduct(cursor.getString(0));
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    if (!radQtnRate.equalsIgnoreCase("0")) {
                        pobDetailsModel1.setQty(qtyArray[i]);
                    } else {
                        pobDetailsModel1.setQty(qtyArray[0]);
                    }
                    pobDetailsModel1.setAmt(priceArray[i]);
                    if (radQtnRate.equalsIgnoreCase("1")) {
                        pobDetailsModel1.setPrice_type("MRP");
                    } else if (radQtnRate.equalsIgnoreCase("2")) {
                        pobDetailsModel1.setPrice_type("PTS");
                    } else if (radQtnRate.equalsIgnoreCase("3")) {
                        pobDetailsModel1.setPrice_type("PTR");
                    } else if (radQtnRate.equalsIgnoreCase("4")) {
                        pobDetailsModel1.setPrice_type("PTSS");
                    } else {
                        pobDetailsModel1.setPrice_type("");
                    }
                    // Direct amounts add as integers and rate amounts as doubles; each row keeps
                    // the running total, so amounts 100 and 250 give totals "100" then "350", and
                    // showPobPopUp reads the last.
                    if (pobDetailsModel1.getPrice_type().equalsIgnoreCase("")) {
                        poSum = poSum + Integer.parseInt(priceArray[i]);
                        pobDetailsModel1.setTotal_amount("" + poSum);
                    } else {
                        eopSum = eopSum + Double.parseDouble(priceArray[i]);
                        pobDetailsModel1.setTotal_amount("" + eopSum);
                    }
                    pobDetailsModel1.setCod_amount(POBCod);
                    pobDetailsModel1.setCredit_days(POBCredit);
                    pobDetailsArray.add(pobDetailsModel1);
                }
            } else {
                String rptLumsum = submitArrayChemist.get(id[0]).get_LumsumAmount();
                String lblProductHFe = submitArrayChemist.get(id[0]).get_LumsumProductIDArray();
                lblProductHFe = lblProductHFe.substring(1, submitArrayChemist.get(id[0]).get_LumsumProductIDArray().length() - 1);
                String[] array = lblProductHFe.split(", ");
                for (int i = 0; i < array.length; i++) {
                    String product = array[i];
                    POBDetailsModel pobDetailsModel1 = new POBDetailsModel();
                    pobDetailsModel1.setName("Chemist: " + chemistStockistName);
                    pobDetailsModel1.setDate(submitArrayChemist.get(id[0]).get_DCRDate());
                    Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT productrangename FROM tbl_managerproduct WHERE Productrangeid= '" + product + "'");
                    if (cursor.moveToFirst()) {
                        do {
                            pobDetailsModel1.setProduct(cursor.getString(0));
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    pobDetailsModel1.setAmt(rptLumsum);
                    pobDetailsModel1.setQty("");
                    pobDetailsModel1.setPrice_type("");
                    pobDetailsModel1.setTotal_amount("");
                    pobDetailsModel1.setCod_amount("");
                    pobDetailsModel1.setCredit_days("");
                    pobDetailsArray.add(pobDetailsModel1);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing())
                mSweetAlertDialog.dismiss();
            showPobPopUp(pobDetailsArray);
        }
    }

    /**
     * Copies entries with a quantity from the shared static lists into the submission arrays on a
     * worker thread, then chooses between asking for the chemist's location and submitDcr.
     */
    private class getAllIds extends AsyncTask<String, String, String> {
        private String resp;

        @Override
        protected String doInBackground(String... params) {

            _giftProdIdArray.clear();
            _giftProdQtyArray.clear();

            try {
                for (int i = 0; i < GiftIssueArray.size(); i++) {
                    // Gift rows with a quantity become paired ID and quantity entries.
                    if (!(Utils.ConvertNull((GiftIssueArray.get(i)).getQty()).equalsIgnoreCase(""))) {
                        _giftProdIdArray.add((GiftIssueArray.get(i)).getProductID().toString());
                        _giftProdQtyArray.add((GiftIssueArray.get(i)).getQty());
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            _distributeProdIdArray.clear();
            _distributeProdQtyArray.clear();

            try {
                // Sample rows with a quantity are paired the same way.
                for (int i = 0; i < arrayListrbprod.size(); i++) {
                    if (!(Utils.ConvertNull(arrayListrbprod.get(i).getQty()).equalsIgnoreCase("")) ) {
                        _distributeProdIdArray.add(arrayListrbprod.get(i).getProd_id().toString());
                        _distributeProdQtyArray.add(arrayListrbprod.get(i).getQty().toString());

                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            ProdWise_product_ids.clear();
            ProductWise_product_qty.clear();
            ProductWise_product_amt.clear();

            try {
                for (int i = 0; i < ChemistarrayList.size(); i++) {
                    // Direct rows are taken when their quantity is non-empty.
                    if (!(Utils.ConvertNull(ChemistarrayList.get(i).getQty()).equalsIgnoreCase(""))) {
                        ProdWise_product_ids.add(ChemistarrayList.get(i).getProd_id());
                        ProductWise_product_qty.add(ChemistarrayList.get(i).getQty());
                        ProductWise_product_amt.add(ChemistarrayList.get(i).getAmt());
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }


            QtyRateTyeIdArray.clear();
            QtyRateTyeQtyArray.clear();
            QtyRateTyeAmtArray.clear();

            try {
                for (int i = 0; i < qtyrateArray1.size(); i++) {
                    String strQty = Utils.ConvertNull(qtyrateArray1.get(i).getQty());
                    String strAmt = Utils.ConvertNull(qtyrateArray1.get(i).getAmt());

                    // Quantity-rate rows need both a quantity and an amount.
                    if (!strQty.equalsIgnoreCase("") && !strAmt.equalsIgnoreCase("")) {
                        QtyRateTyeIdArray.add(qtyrateArray1.get(i).getProd_id().toString());
                        QtyRateTyeQtyArray.add(qtyrateArray1.get(i).getQty().toString());
                        QtyRateTyeAmtArray.add(qtyrateArray1.get(i).getAmt().toString());
                        System.out.print("dfgfdg");
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }


            try {
                LumpsumWise_product_ids.clear();
                // Lump-sum names are read from the adapter's selected list up to its count; each
                // is stripped of spaces, as when the list was built, and its range ID looked up.
                for (int i = 0; i < DropDownListAdapterManager4.selectedCount4; i++) {

                    // Quotes in the name are doubled so the SQL literal stays intact
                    String strsql = "SELECT Productrangeid FROM tbl_managerproduct where productrangename ='" + DropDownListAdapterManager4.selectedArrayList4.get(i).replaceAll(" ", "").trim().replace("'", "''") + "'";
                    String strid = UtilClassForValidations.getId(db, strsql);
                    LumpsumWise_product_ids.add(strid);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }

            // With GPS tracking on and no chemist coordinates, the update-location prompt comes
            // first.
            if (gpsTracking.equals("1")) {
                if (mChemistLatitude.equals("0.0") && mChemistLongitude.equals("0.0")) {

                    // No chemist location yet: ask the user to update the address

                    showPopUpUpdateAddress();

                } else {
                    submitDcr();
                }

            } else {
                submitDcr();
            }
        }
    }

    /**
     * Records a non-stay trip from the current to area to the chosen area, with date, distance, DA
     * and fare code, type "3"; the server message is shown as a toast either way.
     */
    public class NonStaySubmit extends AsyncTask<String, String, CombineDataSet> {

        String mServerResponse = "No";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mSweetAlertDialog = new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait...");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(String... strings) {

            CombineDataSet result = WebServices.submitNonStay(managerID, toAreaID, mStayAreaToId, strCalDate, mAreaDistance, mDA, mFareCode, "3");

            if (result == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";


            }

            return result;
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {

            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }

            if (mServerResponse.equalsIgnoreCase("No")) {

                SweetAlertDialog pDialog = new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.ERROR_TYPE);
                pDialog.setTitleText("Failed");
                pDialog.setContentText(getString(R.string.server_not_responding));
                pDialog.show();

            } else {

                if (result.getStatus().equalsIgnoreCase("Success")) {

                    Toast.makeText(ManagerChemistDCRActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();

                }
                else
                {

                    Toast.makeText(ManagerChemistDCRActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();

                }
            }
        }
    }

}
