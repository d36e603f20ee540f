/*
 * Collects one doctor visit entry for a manager and either uploads it or stores it in
 * tbl_SubmitManagerDoctorDCR for a later upload. onStart fills the shared static product lists
 * from local tables. onResume reads the chosen date from preferences and recounts the entered
 * items. Area and doctor picks run LoadOnItemSelected to load the lists that depend on them. A
 * submit runs onClick, skipDCRConditions, fetchedAddress when GPS capture is on, getAllIds and
 * then submitDcr, whose Submit choice fetches server time in getServerDateTime before
 * saveManagerDoctorDCR uploads. The view tab lists rows through ShowManagerDoctorDCR, and
 * onItemCLick edits, resubmits or shows POB rows.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import sfa.manager.activitymanager.com.manager.CalendarManager.CalendarViewManager;
import sfa.manager.activitymanager.com.manager.CalendarManager.UtilityManager;
import sfa.manager.activitymanager.com.manager.CalendarManager.UtilsManager;
import sfa.manager.activitymanager.com.manager.adapterManager.DropDownListAdapterForManager2;
import sfa.manager.activitymanager.com.manager.model.ManagerDoctorDCRSubmitModel;
import sfa.manager.activitymanager.com.manager.webserviceManager.WebServicesManager;
import sfa.marg.Adapters.POBDetailsAdapter;
import sfa.marg.Adapters.SubmitManagerDoctorDCR;
import sfa.marg.Calendar.Utility;
import sfa.marg.com.margnewsfa.AppLocationService;
import sfa.marg.com.margnewsfa.DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity;
import sfa.marg.com.margnewsfa.DoctorDCR_POBDetails_ProductWise_DirectActivity_Manager;
import sfa.marg.com.margnewsfa.DoctorDCR_POBDetials_ProductWise_QtyRateActivity_Manager;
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
import sfa.marg.utility.Constants;
import sfa.marg.utility.OnFetchedAddressListener;
import sfa.marg.utility.UtilClassForValidations;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

// Screen for entering and listing a manager's doctor DCR.
/**
 * This activity is its own click listener, spinner item-selected listener, row-click callback for
 * the SubmitManagerDoctorDCR adapter and receiver of fetched addresses, so any of those callbacks
 * can read and change the fields below.
 *
 * Screen for entering a manager's doctor DCR for the date saved under the "CalDate" preference. It
 * fills the area, doctor and working-with pickers and shows counts of entered gifts, distributed
 * products and order rows.
 *
 * This class is use for Doctor DCR
 *
 * Screen where a manager records a doctor DCR: picks the date and areas, validates the date
 * against TP and the allowed-day rules, checks POB input, then saves locally or submits online.
 *
 * Screen where a manager records a doctor visit (DCR). It validates the form once a location fix
 * arrives, applies an optional geofence check against the doctor's stored coordinates, and can
 * hand the whole form to the doctor-location update screen.
 *
 * Screen for a manager's submitted doctor DCR entries: it resubmits an entry, builds its POB
 * detail rows for a popup, and shares those rows as a PDF.
 */
@SuppressWarnings("ALL")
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

    /**
     * fromWhere comes from the launching intent's "fromWhere" extra and must be present, because
     * onCreate and onResume call equals on it; onResume blanks it after its first pass.
     * mSelectedDoctorId is the id read from selectedAreaDoctorIdArray at the doctor spinner's
     * position. IndJointValue is set to "0" for individual or "1" for joint work in getAllIds and
     * is saved as _IndJoint.
     */
    String fromWhere, mSelectedDoctorId, IndJointValue;

    /**
     * skipDCRConditions asks it for a network location when the GPS setting is "1"; validation
     * then continues in fetchedAddress, the OnFetchedAddressListener callback, which first closes
     * the "fetching location" dialog.
     */
    AppLocationService appLocationService;
    /**
     * stay_dialog asks the stay question after an area pick. Its No button opens non_stay_dialog
     * on top of it, and only the non-stay Submit button dismisses both at once.
     */
    Dialog non_stay_dialog, stay_dialog;
    LinearLayout ll_back;
    private LocationManager locationManager;
    /**
     * fromProductSample is set before an entry or list screen is started, so the next onStart
     * skips reloading the static lists, which would wipe the quantities just entered; onStart
     * clears it again. mStayFlag turns true when the user touches an area spinner, so only picks
     * made by hand start the stay lookup in LoadOnItemSelected. isDcrFilled, set in onResume,
     * allows the Additional option. mEditSelected marks edit mode, in which most steps keep the
     * loaded values instead of recomputing them.
     */
    boolean fromProductSample, mStayFlag, isDcrFilled, mEditSelected;
    /**
     * Coordinates of the last fix received in fetchedAddress. Without a fix they stay 0, and
     * saveManagerDoctorDCR then stores empty strings in their place.
     */
    double mLatitude, mLongitude;

    TextView mrpCount, ptsCount, ptrCount, ptssCount, GSDistributeProductCount, GSGiftSampleCount;
    /**
     * Number of order rows holding a value, recounted in onResume across both the qty-rate and the
     * direct lists. skipDCRConditions refuses to continue when a POB pricing option is chosen
     * while this is 0.
     */
    int mrp_count;
    /**
     * Dialog built by getUserReason asking why the visit is outside the geofence distance.
     */
    Dialog reasonDialog;
    /**
     * Progress dialog of the submit chain: a step that starts background work shows a new one here
     * and the following step dismisses it. The tasks that keep their own dialog declare a field
     * with the same name, which hides this one inside them.
     */
    SweetAlertDialog mSweetAlertDialog;

    ScrollView scrollView;
    RadioGroup myRadioGroup13;

    String mrID, companyId;
    /**
     * Doctor ids already recorded for strCalDate in tbl_MgrDoctorDCRSubmit; getDoctorsInTheArea
     * leaves these doctors out unless an entry is being edited.
     */
    ArrayList<String> alreadySubmittedArray = new ArrayList<>();

    /**
     * Date that onStart last saw in strCalDate. onResume reloads the area pickers only when the
     * date it has just read differs from this one.
     */
    String dd = "";

    /**
     * strCalDate holds the working date as dd/MM/yyyy, and the text "dd/mm/yyyy" means no usable
     * date, which blocks submitting. toAreaId and fromAreaId are the ids of the picked areas and
     * jointID the joint-work user. vStatus is "0" or "1" from the Active/Deactive choice and is
     * saved joined with the address and coordinates. rbtnPOB is "0" for product-wise and "1" for
     * lump-sum POB.
     */
    String strCalDate = "", areaID = "", toAreaId = "", fromAreaId = "", jointID = "",  //for select date
            vStatus = "0", vDivertReason = "", cmpID = "", managerID = "",
            rbtnPOB = "";
    /**
     * Area ids parsed from the "areaID" preference in onResume; for example "[7, 9]" gives "7" and
     * "9". getTPArea lists exactly these areas when neither Divert nor Additional is chosen.
     */
    List<String> sls = new ArrayList<String>();
    /**
     * TP area ids for a date collected by CalltoLoadAreaIds, which saves the list's toString form
     * to the "areaID" preference.
     */
    List<String> areaIds = new ArrayList<String>();
    /**
     * Doctors of the current to-area, filled by getDoctorsInTheArea without a "Select" entry, so
     * doctor spinner position p maps to index p - 1 here.
     */
    ArrayList<DoctorField> doctorArray = new ArrayList<>();
    /**
     * Joint-work user names; index 0 always holds "Select", so calltoseJointClickMR starts its
     * search at index 1.
     */
    List<String> dataJoint = new ArrayList<String>();

    /**
     * Address of the visit location: "" when GPS capture is off, "NA" when no location arrived,
     * otherwise the text from Utils.getAddress. saveManagerDoctorDCR also turns "Address not found
     * !!!" into "NA" before packing it into _vStatus.
     */
    String Adddress = "";

    /**
     * Filled by getAllIds with just the chosen doctor's id; calltoInsertRecordForTrack writes one
     * tbl_MgrDoctorDCRSubmit row per entry.
     */
    ArrayList<String> doctorIDArray = new ArrayList<>();
    /**
     * Doctor ids parallel to the doctor spinner; index 0 holds "0" for "Select", so position p
     * reads the id of the doctor shown at p.
     */
    ArrayList<String> selectedAreaDoctorIdArray = new ArrayList<>();
    /**
     * Holds the chosen doctor's name, saved as _DoctorNameArray in its toString form such as
     * "[name]"; getPobDetailsList strips the brackets off again.
     */
    ArrayList<String> selectedAreaDoctorNameArray = new ArrayList<>();
    /**
     * User ids resolved from the names picked in the work-with dropdown, saved and uploaded in
     * toString form such as "[a, b]".
     */
    ArrayList<String> workWithArray = new ArrayList<>();
    /**
     * Rows shown on the view tab. onItemCLick, getPobDetailsList and submitAgainDoctroDCR all
     * index it by the tapped position.
     */
    ArrayList<ManagerDoctorDCRSubmitModel> submitArray = new ArrayList<>();

    private TextView tvTotalAmount;
    /**
     * count and dpcount are set to zero explicitly. totalProductAmount and totalQuantityAmount
     * also start at zero through the language default for numeric fields.
     *
     * count and dpcount are the number of gift samples and distributed products entered. A
     * non-zero value is what makes unchecking ask for confirmation.
     */
    int totalProductAmount, count = 0, dpcount = 0;
    /**
     * Sum of the qty-rate amounts added in onResume and shown in the total label; set back to 0
     * once shown.
     */
    double totalQuantityAmount;
    /**
     * Saved as _isGiftIssueSampleChecked: "1" while the gift/sample box is checked, "0" otherwise.
     */
    String GiftIssueSample = "0";

    List<String> prod = new ArrayList<String>();

    /**
     * Product ids and quantities of the gift and distribute rows whose quantity is non-empty,
     * rebuilt by getAllIds before each submit; index i of an id list pairs with index i of its
     * quantity list.
     */
    ArrayList<String> _giftProdIdArray = new ArrayList<>();
    ArrayList<String> _giftProdQtyArray = new ArrayList<>();
    ArrayList<String> _distributeProdIdArray = new ArrayList<>();
    ArrayList<String> _distributeProdQtyArray = new ArrayList<>();
    int isGiftIssuedChecked = 0;
    /**
     * TP area names without "Select", copied in onResume; Divert and the from-area load remove
     * these names so only other areas can be picked.
     */
    ArrayList<String> selectedTPAreas = new ArrayList<>();
    /**
     * Area ids parallel to the last list built by getAllAreas or getTPArea, with "" at index 0 for
     * "Select". selectedToAreaId, LoadOnItemSelected and calltosetDefaultToArea read it by spinner
     * position, so it must belong to the list currently in sp_toAreaa.
     */
    ArrayList<String> label_ids = new ArrayList<>();
    HashMap<String, String> hashMap = new HashMap<>();
    /**
     * Scratch list in which getTPArea sorts names and ids together.
     */
    ArrayList<Data> dataArrayList = new ArrayList<>();
    /**
     * mGeofencing "1" turns on the distance check in fetchedAddress, and mGeofencingDistance is
     * the limit in metres, where "0.0" disables it. mDoctorLatitude and mDoctorLongitude become
     * "0.0" when the doctor has no stored position.
     */
    String mSelectedDoctor = "", mDoctorLatitude = "", mDoctorLongitude = "", mGeofencing = "",
            mGeofencingDistance = "", mDoctorAddress = "";
    /**
     * onResume reloads the area pickers only while this is false and then sets it; a tap on the
     * calendar row and SetDefaultCalendarDate clear it again.
     */
    boolean mFlag = false;/*check for calendar*/
    /**
     * Number of days a DCR date may lie back, read from tbl_userdetail_manager; onClick and
     * submitAgainDoctroDCR subtract the day difference from it and block the date when the result
     * is negative.
     */
    String mDcrValidDays = "";
    /**
     * Saved as _reminder: "1" while the reminder box is checked, "0" otherwise.
     */
    String mReminderStatus = "0";
    /**
     * gpsTracking "1" makes getAllIds ask for the doctor's location when none is stored.
     * radQtnRate is "0" for direct or lump-sum entry and "1" to "4" for MRP, PTS, PTR and PTSS, as
     * getPobDetailsList maps them. POBEntryDetails is "1" while POB entry is checked.
     */
    String gpsTracking = "",
            radQtnRate = "",
            POBEntryDetails = "0", joint_id = "";

    /**
     * ProdWise lists hold direct-entry ids, quantities and amounts, the QtyRateTye lists hold
     * qty-rate rows, and LumpsumWise_product_ids the ranges picked for a lump sum. getAllIds
     * rebuilds them, and saveManagerDoctorDCR clears the set that does not match rbtnPOB.
     */
    ArrayList<String> ProdWise_product_ids = new ArrayList<>();
    ArrayList<String> ProductWise_product_qty = new ArrayList<>();
    ArrayList<String> ProductWise_product_amt = new ArrayList<>();
    ArrayList<String> QtyRateTyeIdArray = new ArrayList<>();
    ArrayList<String> QtyRateTyeQtyArray = new ArrayList<>();
    ArrayList<String> QtyRateTyeAmtArray = new ArrayList<>();
    ArrayList<String> LumpsumWise_product_ids = new ArrayList<>();


    /**
     * Saved as _rbtnProduct: "0" for direct entry and "1" for qty-rate; an upload with any
     * lump-sum ids sends "0".
     */
    String rbtnProduct = "";
    /**
     * mDivertChecked is "0" for a normal visit, "1" for Divert and "2" for Additional.
     * mEditSelectedDate and mLocalId hold the date and local row id of the entry being edited; a
     * successful save deletes that old row.
     */
    String mDivertChecked = "0", mEditSelectedDate = "", mLocalId = "";
    /**
     * Doctor id text of the edited row, brackets included; LoadOnItemSelected strips them before
     * looking up the doctor's spinner position.
     */
    String chemist_stcokistId = "";
    String mSelectedMRId = "";
    /**
     * MR names listed by loadAllMrs for edit mode, "Select" first; calltosetEditClickMR searches
     * it from index 1.
     */
    ArrayList<String> allMrIds = new ArrayList<String>();
    /**
     * Doctor names of the to-area with "Select" first; LoadOnItemSelected fills the doctor spinner
     * from it and calltosetEditClickDoctor searches it.
     */
    List<String> allDoctors = new ArrayList<String>();

    /**
     * joint_status and joint_id come from the row being edited, isDivertChecked keeps that row's
     * divert flag for the radio listener, and selectedMRId is that row's MR id.
     */
    String joint_status = "", isDivertChecked = "", selectedMRId = "";
    /**
     * mAreaDistance and mFareCode come from the tour program row for the picked from/to pair, and
     * mDA is the highest daAmount among rows whose daType is "1"; NonStaySubmit sends all three.
     * mStayAreaToId is the area picked in the non-stay dialog, and getGPSid is "1" when a submit
     * must wait for a location.
     */
    String mAreaDistance = "", mFareCode = "", mDA = "", mStayAreaToId = "", getGPSid = "";


    /**
     * Pairs a display label with its id. As a non-static inner class, each instance holds a
     * reference to the enclosing activity.
     *
     * Pairs an area name with its id so that both move together while sorting.
     *
     * Holds a label together with its id.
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
     * One flag per dropdown item, recreated whenever its list is loaded; calltoLoadValuesInSpinner
     * uses checkSelected and the work-with list uses checkSelected2.
     */
    public static boolean[] checkSelected;
    public static boolean[] checkSelected1;
    public static boolean[] checkSelected2;

    /**
     * Like the arrays above, these static lists are created once per class load and shared across
     * instances. Entries added here stay until they are removed.
     *
     * These lists are static, so they outlive this activity and are shared with the entry screens
     * it starts. Their item quantities are reset to "" whenever the matching entry is discarded.
     *
     * These static lists persist across activity instances until they are cleared explicitly.
     *
     * These lists are static and shared with other screens. Each Names list is filled in step with
     * its model list, so the same index refers to the same row in both.
     *
     * These lists are static, so their contents outlive this activity and are shared with the
     * screens that fill them. onResume recounts them on every visit.
     *
     * These static lists outlive this instance and are shared with other activities, so each reset
     * here affects them too.
     */
    public static ArrayList<GiftIssueField> GiftIssueArray = new ArrayList<>();
    public static ArrayList<String> GiftIssueArrayNames = new ArrayList<>();
    public static ArrayList<GiftDistributeProductModel> arrayListrbprod = new ArrayList<>();
    public static ArrayList<String> arrayListrbprodNames = new ArrayList<>();
    public static ArrayList<POBProductWiseQtyRateModel> qtyrateArray1 = new ArrayList<>();
    /**
     * Direct-entry rows start with the amount " " (a single space), and onResume treats that
     * value, not "", as empty.
     */
    public static ArrayList<POBProdWiseChemistrModel> ChemistarrayList = new ArrayList<>();
    public static ArrayList<String> ChemistarrayListNames = new ArrayList<>();
    public static ArrayList<String> qtyrateArray1Names = new ArrayList<>();


    /**
     * Credit block shown once any order row is counted. et_cod_amount and et_credit_days are saved
     * as _POBCod and _POBCredit and cleared whenever the POB type changes.
     */
    private LinearLayout lt_credit;
    private EditText et_cod_amount, et_credit_days;

    /**
     * Rows of the POB popup with the header first; SharePdf turns this same list into the shared
     * PDF, so it holds the entry shown last.
     */
    private ArrayList<POBDetailsModel> pobDetailsArray = new ArrayList<>();
    /**
     * Popup of whichever multi-select list was opened last; its touch interceptor dismisses it on
     * an outside touch.
     */
    private PopupWindow pw;
    /**
     * Flipped by each tap on the lump-sum label, which alternates between the joined checked names
     * and the adapter's summary text.
     */
    private boolean expanded;
    /**
     * false until SetDefaultCalendarDate has finished once. Until then onStart and onResume reload
     * their state on every visit and onResume starts that task again.
     */
    private boolean defaultCalendar = false;
    /**
     * Geofencing reason typed in getUserReason, or the stored one when editing; saved as
     * _geofencingRemark.
     */
    String mUserReason = "";


    /**
     * DCRType sent with the entry: getPlanned_UnPlannedDoc sets "1" for Planned and "2" for
     * Unplanned.
     */
    String dcrtype = "1";


	/**
	 * Wires every control of the form. Data for the date is not loaded here; onStart and onResume
	 * load it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manager_doctordcr);
		// Starts in new-entry mode; only onItemCLick's Edit button switches to edit mode.
		mEditSelected = false;

		// Emptied once here; onStart refills it from tbl_managergiftissue unless the screen is
		// coming back from an entry screen.
		GiftIssueArray.clear();
		myRadioGroup13 = (RadioGroup) findViewById(R.id.myRadioGroup13);
		rb1 = (RadioButton) findViewById(R.id.pdwisee);
		rb2 = (RadioButton) findViewById(R.id.lumpsumm);
		rltype = (RelativeLayout) findViewById(R.id.rltype);
		// The type row stays visible only when the Formate preference is "A", the same flag that
		// makes getDoctorsInTheArea take doctors from the local TP tables.
		if (!MargApp.getInstance().getPreferences(Constants.Formate, "")
				.equalsIgnoreCase("A")) {
			rltype.setVisibility(View.GONE);
		}

		LumpsumWiseLayout = (RelativeLayout) findViewById(R.id.lumpsumwiseL);
		lumsumamount = (EditText) findViewById(R.id.lumsumamount);

		productWiseLayout = (RelativeLayout) findViewById(R.id.productWiseLayout);
		directCount = (TextView) findViewById(R.id.directCount);
		ptsCount = (TextView) findViewById(R.id.ptsCount);
		ptssCount = (TextView) findViewById(R.id.ptssCount);
		ptrCount = (TextView) findViewById(R.id.ptrCount);
		mrpCount = (TextView) findViewById(R.id.mrpCount);

		ch_direct_qty_rate = (RadioGroup) findViewById(R.id.ch_direct_qtyRate);
		ch_mrp_pts_ptr = (RadioGroup) findViewById(R.id.ch_mrp_pts_ptr);

		check_pob = (CheckBox) findViewById(R.id.check_pob);
		rv_pob = (RelativeLayout) findViewById(R.id.rv_pob);
		ch_qty_rate = (RadioButton) findViewById(R.id.ch_qty_rate);
		ch_direct = (RadioButton) findViewById(R.id.ch_direct);
		ch_mrp = (RadioButton) findViewById(R.id.ch_mrp);
		ch_pts = (RadioButton) findViewById(R.id.ch_pts);
		ch_ptss = (RadioButton) findViewById(R.id.ch_ptss);
		ch_ptr = (RadioButton) findViewById(R.id.ch_ptr);


		ckh_edetailing = (CheckBox) findViewById(R.id.ckh_edetailing);

		sp_mr = (Spinner) findViewById(R.id.sp_mr);
		sp_selecttype = (Spinner) findViewById(R.id.sp_selecttype);
		List<String> vSelectType = new ArrayList<>();
		vSelectType.add("Select");
		// "Planned" sits at position 0 and is the default; a spinner reports its first selection
		// after layout, so a doctor load also runs once at start-up with the toAreaId known then.
		ArrayAdapter<String> selectTypeAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_dropdown_item,
				new String[]{"Planned", "Unplanned"});
		sp_selecttype.setAdapter(selectTypeAdapter);
		sp_selecttype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Each Planned/Unplanned pick reloads the doctor list for toAreaId in the
				// background, because getPlanned_UnPlannedDoc compares the selected text.
				loadDoctorsInTheArea();
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// The MR spinner starts with "Select" only; calltoLoadAllMrs fills it when Divert or
		// Additional is chosen.
		List<String> MR = new ArrayList<String>();
		MR.add("Select");
		ArrayAdapter<String> ProductAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, MR);
		sp_mr.setAdapter(ProductAdapter);

		// Must run before the listeners below, because it assigns rbProduct, rbgiftSample,
		// ckh_giftsample, selectall_MR and the other views they use.
		setupView();

		ckh_reminder = (CheckBox) findViewById(R.id.ckh_reminder);
		et_reminder_reason = (EditText) findViewById(R.id.et_reminder_reason);
		et_reminder_reason.setVisibility(View.GONE);
		ckh_reminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// A reminder visit disables gift/sample and POB entry, and mReminderStatus carries
				// "1" into _reminder; unchecking enables both again.
				if (isChecked) {
					et_reminder_reason.setVisibility(View.VISIBLE);
					ckh_giftsample.setEnabled(false);
					check_pob.setEnabled(false);
					mReminderStatus = "1";
				} else {
					et_reminder_reason.setVisibility(View.GONE);
					ckh_giftsample.setEnabled(true);
					check_pob.setEnabled(true);
					mReminderStatus = "0";
				}
			}

		});

		// Loads company, manager id, allowed DCR days and the GPS tracking flag; with several rows
		// the last row's values remain.
		try {
			String selCmp = "SELECT CompanyID,UserID,DCRValiddays,GpsTracking FROM tbl_userdetail_manager";
			Cursor curCmp = MargApp.getInstance().getDataBase().getAll(selCmp);
			if (curCmp.moveToFirst()) {
				do {
					cmpID = curCmp.getString(0);
					managerID = curCmp.getString(1);
					mDcrValidDays = curCmp.getString(2);
					gpsTracking = curCmp.getString(3);
				} while (curCmp.moveToNext());
			}
			curCmp.close();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The defaults "0" and "0.0" leave the geofence check in fetchedAddress switched off.
		mGeofencing = MargApp.getInstance().getPreferences(
				"Geofencing", "0");
		mGeofencingDistance = MargApp.getInstance().getPreferences(
				"GeofencingDistance", "0.0");
		/** clear selectedArrayList2 **/
		DropDownListAdapterForManager2.selectedArrayList2.clear();

		// Passed to UtilClassForValidations.isGpsOn in skipDCRConditions.
		locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);

		appLocationService = new AppLocationService(this);

		rbProduct.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rbProduct.isChecked()) {
					if (arrayListrbprod.size() > 0) {
						Intent mIntent = new Intent(ManagerDoctorDCRActivity.this,
								DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.class);
						mIntent.putExtra("valuefromDoctorDCR", "managerProduct");
						startActivity(mIntent);
						fromProductSample = true;


					} else {

						Toast.makeText(getApplicationContext(), "Products are not available !",
								Toast.LENGTH_SHORT).show();
					}

				} else {
					if (!rbProduct.isChecked() && dpcount > 0) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								ManagerDoctorDCRActivity.this);
						builder.setMessage("Are you sure ?");
						builder.setTitle("Delete Distribute Product Entry");
						builder.setCancelable(true);
						builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dpcount = 0;
								DoctorDCR_SelectedGiftSampleListActivity.arrayDistributeProducts
										.clear();
								GSDistributeProductCount
										.setText("0");
								GSDistributeProductCount
										.setPaintFlags(GSDistributeProductCount
												.getPaintFlags()
												| Paint.UNDERLINE_TEXT_FLAG);
								rbProduct.setChecked(false);
								for (int k = 0; k < arrayListrbprod
										.size(); k++) {
									arrayListrbprod.get(k)
											.setQty("");
								}
								dialog.cancel();
							}
						});
						builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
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
					// The check uses the gift list loaded in onStart from tbl_managergiftissue, so
					// an empty month shows a toast instead of the entry screen.
					if (GiftIssueArray.size() > 0) {
						Intent mIntent = new Intent(ManagerDoctorDCRActivity.this,
								DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.class);
						mIntent.putExtra("valuefromDoctorDCR", "managerSample");
						startActivity(mIntent);
						// Keeps the next onStart from reloading the static lists, which would drop
						// the quantities typed in the entry screen.
						fromProductSample = true;

					} else {

						Toast.makeText(
								getApplicationContext(),
								"Gifts are not available for this month !",
								Toast.LENGTH_SHORT).show();
					}
				} else {

					// Unchecking while no gift is entered needs no confirmation and simply leaves
					// the box unchecked.
					if (!rbgiftSample.isChecked() && count > 0) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								ManagerDoctorDCRActivity.this);
						builder.setMessage("Are you sure ? ");
						builder.setTitle("Delete Gift Samples Entry");
						builder.setCancelable(true);
						builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								count = 0;
								DoctorDCR_SelectedGiftSampleListActivity.arrayofGiftsamples
										.clear();
								GSGiftSampleCount.setText("0");
								GSGiftSampleCount
										.setPaintFlags(GSGiftSampleCount
												.getPaintFlags()
												| Paint.UNDERLINE_TEXT_FLAG);
								rbgiftSample.setChecked(false);

								// Quantities go back to "", because onResume and getAllIds count a
								// row as entered only when its quantity is non-empty.
								for (int j = 0; j < GiftIssueArray.size(); j++) {
									GiftIssueArray.get(j).setQty("");
								}

								dialog.cancel();
							}
						});
						builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// No re-checks the box, since the click that opened this dialog
								// had already unchecked it.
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
				// CalDate still holding the "dd/mm/yyyy" placeholder means no DCR date was chosen,
				// so the box is unchecked again.
				String type = MargApp.getInstance().getPreferences("CalDate", "");
				if (type.equalsIgnoreCase("dd/mm/yyyy")) {
					ckh_giftsample.setChecked(false);
					Toast.makeText(ManagerDoctorDCRActivity.this,
							"Please select DCR date first !!",
							Toast.LENGTH_SHORT).show();
				} else {
					if (((CheckBox) v).isChecked()) {

						RelativeLayout GSHorizontalLayout = (RelativeLayout) findViewById(R.id.include1k);
						GSHorizontalLayout.setVisibility(View.VISIBLE);

						final ScrollView scrollview = (ScrollView) findViewById(R.id.lv_view);
						// The scroll is posted so it runs after layout has measured the section
						// that just became visible.
						scrollview.post(new Runnable() {
							@Override
							public void run() {
								scrollview.fullScroll(ScrollView.FOCUS_DOWN);
							}
						});
						GiftIssueSample = "1";

					} else {

						// Unchecking the main box discards both gift and distribute entries at
						// once, without confirmation, and hides their section.
						GiftIssueSample = "0";

						RelativeLayout GSHorizontalLayout = (RelativeLayout) findViewById(R.id.include1k);
						rbProduct.setChecked(false);
						rbgiftSample.setChecked(false);
						DoctorDCR_SelectedGiftSampleListActivity.arrayDistributeProducts
								.clear();
						DoctorDCR_SelectedGiftSampleListActivity.arrayofGiftsamples
								.clear();
						count = 0;
						dpcount = 0;
						GSDistributeProductCount
								.setText("" + dpcount);
						GSDistributeProductCount
								.setPaintFlags(GSDistributeProductCount
										.getPaintFlags()
										| Paint.UNDERLINE_TEXT_FLAG);
						GSGiftSampleCount.setText("" + count);
						GSGiftSampleCount
								.setPaintFlags(GSGiftSampleCount
										.getPaintFlags()
										| Paint.UNDERLINE_TEXT_FLAG);
						GSHorizontalLayout.setVisibility(View.GONE);

						// Each reset loop sits in its own try, so a failure in the gift list still
						// lets the distribute list be cleared.
						try {
							for (int z = 0; z < GiftIssueArray
									.size(); z++) {
								GiftIssueArray.get(
										z).setQty("");
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						try {
							for (int z = 0; z < arrayListrbprod
									.size(); z++) {
								arrayListrbprod.get(
										z).setQty("");
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}

					}
				}

			}
		});

		// Add tab: swaps the tab icons, shows the form and the submit button and hides the
		// saved-entry list.
		btn_adddcr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Drawable iconLeft = ContextCompat.getDrawable(
						ManagerDoctorDCRActivity.this, R.drawable.activetabbottom);
				Drawable iconRight = ContextCompat.getDrawable(
						ManagerDoctorDCRActivity.this, R.drawable.deactivebottom);
				btn_adddcr.setCompoundDrawablesWithIntrinsicBounds(null, null,
						null, iconLeft);
				btn_viewdcr.setCompoundDrawablesWithIntrinsicBounds(null,
						null, null, iconRight);
				imageDoctorDCRM.setBackgroundResource(0);
				imageDoctorDCRM
						.setBackgroundResource(R.drawable.divider);
				scrollView.setVisibility(View.VISIBLE);
				btn_submit_Doctor.setVisibility(View.VISIBLE);
				lvDoctorStatus.setVisibility(View.GONE);
			}
		});
		// View tab: hides the form and starts ShowManagerDoctorDCR, which rebuilds submitArray and
		// the list adapter.
		btn_viewdcr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Drawable iconLeft = ContextCompat.getDrawable(
						ManagerDoctorDCRActivity.this, R.drawable.activetabbottom);
				Drawable iconRight = ContextCompat.getDrawable(
						ManagerDoctorDCRActivity.this,
						R.drawable.deactivebottom);
				btn_viewdcr.setCompoundDrawablesWithIntrinsicBounds(null,
						null, null, iconLeft);
				btn_adddcr.setCompoundDrawablesWithIntrinsicBounds(null,
						null, null, iconRight);
				imageDoctorDCRM.setBackgroundResource(0);
				imageDoctorDCRM
						.setBackgroundResource(R.drawable.dividerline_two);
				scrollView.setVisibility(View.INVISIBLE);
				btn_submit_Doctor.setVisibility(View.INVISIBLE);
				lvDoctorStatus.setVisibility(View.VISIBLE);
				new ShowManagerDoctorDCR().execute();
			}
		});

		// Opens e-detailing in manager mode; onStart unchecks the box again, so it works like a
		// button.
		ckh_edetailing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(ManagerDoctorDCRActivity.this,
						EDetailingActivity.class);
				mIntent.putExtra("from", "manager");
				mIntent.putExtra("fromActivity","dcr");
				startActivity(mIntent);
			}
		});

		rbIndivisualJoint
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						switch (checkedId) {
							case R.id.rbIndivisual:
								rlJointWork.setVisibility(View.GONE);
								break;
							case R.id.rbJoint:
								// Joint names come from the MR ids of the doctors already loaded,
								// so the list depends on a to-area having been picked first.
								calltoLoadJointMRName();
								if (dataJoint.size() <= 0) {
									rlJointWork.setVisibility(View.GONE);
								} else {
									rlJointWork.setVisibility(View.VISIBLE);
								}

								if (dataJoint.size() > 0) {
									ArrayAdapter<String> joinMRAdapter = new ArrayAdapter<String>(
											ManagerDoctorDCRActivity.this,
											android.R.layout.simple_spinner_dropdown_item,
											dataJoint);
									sp_jointVisit.setAdapter(joinMRAdapter);
								} else {
									Toast.makeText(getApplicationContext(),
											"No Joint data is available",
											Toast.LENGTH_LONG).show();
									rbIndivisualJoint.clearCheck();
								}
								break;
						}
					}
				});

		rgdivert.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rbdiv:
						// In edit mode the stored divert flag is kept and none of the area or MR
						// lists are rebuilt.
						if (!mEditSelected) {
							mDivertChecked = "1";
							// Divert lists all areas of the selected MR or of everyone, minus the
							// TP areas already planned for the date.
							ArrayList<String> areaValue = (ArrayList<String>) getAllAreas("Select");
							for (int i = 0; i < selectedTPAreas.size(); i++) {
								if (areaValue.contains(selectedTPAreas.get(i))) {
									int index = areaValue.indexOf(selectedTPAreas
											.get(i));
									// The id is removed at the name's index before the name is
									// removed, which keeps label_ids aligned with the list shown
									// in sp_toAreaa.
									label_ids.remove(index);
									areaValue.remove(selectedTPAreas.get(i));
								}
							}

							ArrayAdapter<String> adapter = new ArrayAdapter<String>(
									ManagerDoctorDCRActivity.this,
									android.R.layout.simple_spinner_dropdown_item,
									areaValue);
							sp_toAreaa.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							// Preselects the to-area last saved in tbl_DcrInformation, matched by
							// id through the label_ids just trimmed.
							calltosetDefaultToArea(areaValue);
							et_divertReason.setVisibility(View.VISIBLE);
							// The MR list is filtered by status "0" or "1" to match whichever of
							// Active or Deactive is checked.
							if (rbActive.isChecked()) {
								calltoLoadAllMrs("0");
							} else if (rbDeactive.isChecked()) {
								calltoLoadAllMrs("1");
							}
							ActiveDeactiveLayout.setVisibility(View.VISIBLE);
						} else {
							mDivertChecked = isDivertChecked;
						}

						break;
					case R.id.rgadditional:
						if (!mEditSelected) {
							// Additional is allowed only after onResume found an entry for the
							// date in tbl_MgrDCRDCRDetails or an uploaded row in
							// tbl_SubmitManagerDoctorDCR.
							if (isDcrFilled) {
								List<String> areaValue = getAllAreas("Select");
								ArrayAdapter<String> adapter = new ArrayAdapter<String>(
										ManagerDoctorDCRActivity.this,
										android.R.layout.simple_spinner_dropdown_item,
										areaValue);
								sp_toAreaa.setAdapter(adapter);
								adapter.notifyDataSetChanged();
								calltosetDefaultToArea(areaValue);
								if (rbActive.isChecked()) {
									calltoLoadAllMrs("0");
								} else if (rbDeactive.isChecked()) {
									calltoLoadAllMrs("1");
								}

								et_divertReason.setVisibility(View.GONE);
								ActiveDeactiveLayout.setVisibility(View.VISIBLE);
								mDivertChecked = "2";
							} else {
								Toast.makeText(ManagerDoctorDCRActivity.this,
										"Please fill DCR atleast one Tp area.",
										Toast.LENGTH_SHORT).show();
								// Both buttons and the group are cleared and the flag goes back to
								// "0", so the form returns to a normal visit.
								rbdiv.setChecked(false);
								rgadditional.setChecked(false);
								rgdivert.clearCheck();
								mDivertChecked = "0";
							}

						} else {
							mDivertChecked = isDivertChecked;
						}
						break;
				}
			}
		});

		rbActiveDeactive
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group,
												 int checkedId) {
						// Changing Active/Deactive reloads the MR list with the matching status
						// filter.
						switch (checkedId) {
							case R.id.rbActive:
								calltoLoadAllMrs("0");
								break;
							case R.id.rbDeactive:
								calltoLoadAllMrs("1");
								break;
						}
					}
				});
		fromWhere = getIntent().getStringExtra("fromWhere");
		// Opening from the menu or after a save starts with mStayFlag off, so the automatic
		// spinner selections that follow do not start a stay lookup.
		if (fromWhere.equals("Menu") || fromWhere.equals("Submit")) {
			mStayFlag = false;
		}

		selectall_MR.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				// Both branches reload the doctors; the box's state itself is not read in the
				// loading code shown.
				if (selectall_MR.isChecked()) {

					loadDoctorsInTheArea();

				} else {

					loadDoctorsInTheArea();
				}
			}
		});

		myRadioGroup13.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group,
										 int checkedId) {
				// Switching between product-wise and lump sum always hides the credit block and
				// clears its amount and days.
				lt_credit.setVisibility(View.GONE);
				et_cod_amount.setText("");
				et_credit_days.setText("");

				if (rb1.isChecked()) {


					// Product-wise drops any earlier lump-sum range selection and waits for Direct
					// or Qty/Rate to be chosen.
					DropDownListAdapterManager5.selectedArrayList4.clear();
					rbtnPOB = "0";
					LumpsumWiseLayout.setVisibility(View.GONE);
					ch_direct_qty_rate.setVisibility(View.VISIBLE);
					ch_direct_qty_rate.clearCheck();
					lumsumamount.setVisibility(View.GONE);
					Utils.calltoScroll(scrollView);
				} else if (rb2.isChecked()) {
					// Lump sum discards every product-wise row and count and sends radQtnRate "0".
					calltoclearQtyRate();
					calltoClearDirect();
					calltosetAllzero();
					rbtnPOB = "1";
					radQtnRate = "0";
					ch_direct_qty_rate.setVisibility(View.GONE);
					ch_direct_qty_rate.clearCheck();
					ch_mrp_pts_ptr.setVisibility(View.GONE);
					ch_mrp_pts_ptr.clearCheck();
					lumsumamount.setVisibility(View.VISIBLE);
					List<String> val = new ArrayList<>();
					String qryeDropDown = "SELECT Productrangeid,productrangename FROM tbl_managerproduct ORDER BY productrangename COLLATE NOCASE ASC ";
					Cursor curProduct = MargApp.getInstance().getDataBase()
							.getAll(qryeDropDown);

					if (curProduct.moveToFirst()) {
						do {
							// Blank range names are skipped and spaces are removed from the others
							// before they appear in the multi-select list.
							if (!curProduct.getString(1).equalsIgnoreCase(""))
								val.add(curProduct.getString(1).replaceAll(" ",
										""));
						} while (curProduct.moveToNext());
					}
					curProduct.close();
					productWiseLayout.setVisibility(View.GONE);
					LumpsumWiseLayout.setVisibility(View.VISIBLE);
					Utils.calltoScroll(scrollView);

					TextView src01 = (TextView) ManagerDoctorDCRActivity.this
							.findViewById(R.id.selectBox01);
					RelativeLayout rlsr01 = (RelativeLayout) ManagerDoctorDCRActivity.this
							.findViewById(R.id.relativeLayout01);

					// Sets up the lump-sum multi-select, which also sets the selected count back
					// to 0.
					calltoLoadValuesInSpinner(val, src01, rlsr01);

				}
			}
		});

		ch_direct_qty_rate
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group,
												 int checkedId) {
						lt_credit.setVisibility(View.GONE);
						et_cod_amount.setText("");
						et_credit_days.setText("");
						Utils.calltoScroll(scrollView);
						// Qty/Rate shows the price-type choice and drops direct amounts, leaving
						// the actual qty-rate entry for the price-type listener.
						if (ch_qty_rate.isChecked()) {
							ch_mrp_pts_ptr.setVisibility(View.VISIBLE);
							directCount.setText("0");
							directCount
									.setPaintFlags(directCount
											.getPaintFlags()
											| Paint.UNDERLINE_TEXT_FLAG);
							calltoClearDirect();
						} else if (ch_direct.isChecked()) {
							// Direct sends radQtnRate "0", clears qty-rate rows and their counts,
							// then opens the direct entry screen.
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

							Intent intent = new Intent(
									ManagerDoctorDCRActivity.this,
									DoctorDCR_POBDetails_ProductWise_DirectActivity_Manager.class);

							intent.putExtra("activityname", "Doctor");
							startActivity(intent);
							fromProductSample = true;
						}
					}
				});

		ch_mrp_pts_ptr
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group,
												 int checkedId) {
						// Any price-type change resets the total label and the credit fields,
						// since the rows priced the old way are cleared.
						tvTotalAmount.setText(getString(R.string.total_amount));
						et_cod_amount.setText("");
						et_credit_days.setText("");

						if (ch_mrp.isChecked()) {
							radQtnRate = "";
							// MRP sends radQtnRate "1"; the other price counts are zeroed and the
							// qty-rate rows cleared before the entry screen opens with the "MRP"
							// decision.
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
							Intent intent = new Intent(
									ManagerDoctorDCRActivity.this,
									DoctorDCR_POBDetials_ProductWise_QtyRateActivity_Manager.class);
							intent.putExtra("QtyRateDecision", "MRP");

							intent.putExtra("activityname", "Doctor");

							startActivity(intent);
							fromProductSample = true;
						} else if (ch_pts.isChecked()) {
							radQtnRate = "";
							// PTS sends radQtnRate "2", PTR below "3" and PTSS "4", each opening
							// the same entry screen with its own decision extra.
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
							Intent intent = new Intent(
									ManagerDoctorDCRActivity.this,
									DoctorDCR_POBDetials_ProductWise_QtyRateActivity_Manager.class);
							intent.putExtra("activityname", "Doctor");
							intent.putExtra("QtyRateDecision", "PTS");
							startActivity(intent);
							fromProductSample = true;
						} else if (ch_ptr.isChecked()) {
							radQtnRate = "";
							radQtnRate = "3";
							ch_mrp.setChecked(false);
							ch_pts.setChecked(false);
							ch_ptss.setChecked(false);
							mrpCount.setText("0");
							ptsCount.setText("0");
							ptssCount.setText("0");
							mrpCount.setPaintFlags(mrpCount.getPaintFlags()
									| Paint.UNDERLINE_TEXT_FLAG);
							ptsCount.setPaintFlags(ptsCount.getPaintFlags()
									| Paint.UNDERLINE_TEXT_FLAG);
							ptssCount.setPaintFlags(ptssCount.getPaintFlags()
									| Paint.UNDERLINE_TEXT_FLAG);
							calltoclearQtyRate();

							Intent intent = new Intent(
									ManagerDoctorDCRActivity.this,
									DoctorDCR_POBDetials_ProductWise_QtyRateActivity_Manager.class);
							intent.putExtra("activityname", "Doctor");
							intent.putExtra("QtyRateDecision", "PTR");
							startActivity(intent);
							fromProductSample = true;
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
							Intent intent = new Intent(
									ManagerDoctorDCRActivity.this,
									DoctorDCR_POBDetials_ProductWise_QtyRateActivity_Manager.class);
							intent.putExtra("activityname", "Doctor");
							intent.putExtra("QtyRateDecision", "PTSS");
							startActivity(intent);
						}
					}
				});

		check_pob.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same date guard as for gift/sample: with no DCR date chosen the box is unchecked
				// again.
				String type = MargApp.getInstance().getPreferences("CalDate", "");
				if (type.equalsIgnoreCase("dd/mm/yyyy")) {
					check_pob.setChecked(false);
					Toast.makeText(ManagerDoctorDCRActivity.this,
							"Please select DCR date first !!",
							Toast.LENGTH_SHORT).show();
				} else {
					if (check_pob.isChecked()) {
						// POBEntryDetails "1" is saved as _IsPOBEntryDetails, and only rows with
						// "1" later open the POB popup from the view list.
						POBEntryDetails = "1";
						rv_pob.setVisibility(View.VISIBLE);
						myRadioGroup13.setVisibility(View.VISIBLE);
						Utils.calltoScroll(scrollView);

					} else {
						// Unchecking resets the POB choices, the lump-sum amount and the qty-rate
						// rows, and hides the whole section.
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
		// Checking opens the shared entry screen in distribute-product mode when products were
		// loaded in onStart; unchecking with entries asks before discarding them.
		rbProduct.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rbProduct.isChecked()) {
					if (arrayListrbprod.size() > 0) {
						Intent mIntent = new Intent(ManagerDoctorDCRActivity.this,
								DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.class);
						mIntent.putExtra("valuefromDoctorDCR", "managerProduct");
						startActivity(mIntent);
						fromProductSample = true;


					} else {

						Toast.makeText(getApplicationContext(), "Products are not available !",
								Toast.LENGTH_SHORT).show();
					}

				} else {
					// Unchecking with no distributed product entered needs no confirmation.
					if (!rbProduct.isChecked() && dpcount > 0) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								ManagerDoctorDCRActivity.this);
						builder.setMessage("Are you sure ?");
						builder.setTitle("Delete Distribute Product Entry");
						builder.setCancelable(true);
						builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dpcount = 0;
								DoctorDCR_SelectedGiftSampleListActivity.arrayDistributeProducts
										.clear();
								GSDistributeProductCount
										.setText("" + dpcount);
								GSDistributeProductCount
										.setPaintFlags(GSDistributeProductCount
												.getPaintFlags()
												| Paint.UNDERLINE_TEXT_FLAG);
								rbProduct.setChecked(false);
								// Quantities go back to "" so onResume and getAllIds stop counting
								// these rows.
								for (int k = 0; k < arrayListrbprod
										.size(); k++) {
									arrayListrbprod.get(k)
											.setQty("");
								}
								dialog.cancel();
							}
						});
						builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// No re-checks the box, since the click had already unchecked it.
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
	}
    /**
     * Sets every direct amount back to " ", the single-space value that onStart writes and
     * onResume treats as empty.
     */
    private void calltoClearDirect() {
        for (int i = 0; i < ChemistarrayList.size(); i++) {
            ChemistarrayList.get(i).setAmt(" ");
        }
    }

    /**
     * Runs getDoctorsInTheArea on a worker thread, which rebuilds doctorArray and
     * selectedAreaDoctorIdArray, then puts the returned names into the doctor spinner on the main
     * thread. It uses the toAreaId current when the task runs.
     */
    private void loadDoctorsInTheArea() {
        new AsyncTask<Void, Void, List<String>>() {
            @Override
            protected List<String> doInBackground(Void... params) {
                return getDoctorsInTheArea(toAreaId);
            }

            @Override
            protected void onPostExecute(List<String> getDoctorsList) {
                ArrayAdapter<String> doctorsAdapter = new ArrayAdapter<String>(
                        ManagerDoctorDCRActivity.this,
                        android.R.layout.simple_spinner_dropdown_item,
                        getDoctorsList);
                sp_selectdoctor.setAdapter(doctorsAdapter);
            }
        }.execute();
    }

    /**
     * Empties quantity and amount of every qty-rate row; getAllIds takes a row only when both are
     * non-empty.
     */
    private void calltoclearQtyRate() {
        for (int i = 0; i < qtyrateArray1.size(); i++) {
            qtyrateArray1.get(i).setAmt("");
            qtyrateArray1.get(i).setQty("");
        }
    }

    /**
     * Drops the distributed-product entry without asking; onItemSelected and LoadOnItemSelected
     * call it when the to-area changes outside edit mode.
     */
    public void refreshDistributeProductEntry(){
        dpcount=0;

        DoctorDCR_SelectedGiftSampleListActivity.arrayDistributeProducts.clear();
        GSDistributeProductCount.setText("0");
        GSDistributeProductCount.setPaintFlags(GSDistributeProductCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        rbProduct.setChecked(false);

        for (int i = 0; i < arrayListrbprod.size(); i++) {
            arrayListrbprod.get(i).setQty("");
        }

    }
    /**
     * Drops the gift/sample entry without asking, the same way as for distributed products.
     */
    public void refreshGiftSampleEntry(){
        count=0;

        DoctorDCR_SelectedGiftSampleListActivity.arrayofGiftsamples.clear();
        GSGiftSampleCount.setText("0");
        GSGiftSampleCount.setPaintFlags(GSGiftSampleCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        rbgiftSample.setChecked(false);

        for (int i = 0; i < GiftIssueArray.size(); i++) {
            GiftIssueArray.get(i).setQty("");
        }
    }

    /**
     * Shows 0 on all five order counters; lump sum calls it because its rows are not counted.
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
     * Sets up the lump-sum multi-select: every item starts unchecked and
     * DropDownListAdapterManager5.selectedCount4 is reset, so getAllIds reads no earlier
     * selection.
     */
    private void calltoLoadValuesInSpinner(final List<String> psValue, final TextView tv, final RelativeLayout labareaid) {

        checkSelected = new boolean[psValue.size()];
        for (int i = 0; i < checkSelected.length; i++) {
            checkSelected[i] = false;
        }


        DropDownListAdapterManager5.selectedCount4 = 0;
        tv.setText(R.string.select_string);
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds the label from the checked flags; with A and C of A, B, C checked it
                // reads "A, C, ". With nothing checked the label is left as it is.
                if (!expanded) {
                    String itemDelimiter = "";
                    String selectedlabareaid = "";

                    for (int i = 0; i < psValue.size(); i++) {

                        if (checkSelected[i]){
                            selectedlabareaid=selectedlabareaid+psValue.get(i);
                            selectedlabareaid = selectedlabareaid + ", ";
                            itemDelimiter = ", ";

                        }

                    }

                    if(itemDelimiter.equalsIgnoreCase(", ")) {
                        tv.setText(selectedlabareaid);
                    }

                    expanded = true;
                } else {
                    // The second tap shows the adapter's own summary of the selection.
                    tv.setText(DropDownListAdapterManager5.getSelected4());
                    expanded = false;
                }
            }
        });
        labareaid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Tapping the row opens the popup list for picking items.
                initiatePopUp(psValue, tv, labareaid);

            }
        });
    }
    /**
     * Shows a full-width popup below the given row with a DropDownListAdapterManager5 over the
     * items; the adapter also receives the label view.
     */
    private void initiatePopUp(List<String> elementsList, TextView tvMR, RelativeLayout rlMRName) {

        View layout = null;
        ListView lstViewArea = null;

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        layout = inflater.inflate(R.layout.pop_up_window,
                (ViewGroup) findViewById(R.id.PopUpView));

        pw = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setTouchable(true);
        pw.setOutsideTouchable(true);
        pw.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        pw.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pw.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Outside touches close the popup and are consumed; other touches pass on to the
                // list.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    pw.dismiss();
                    return true;
                }
                return false;
            }
        });
        pw.setContentView(layout);
        pw.showAsDropDown(rlMRName);

        lstViewArea = (ListView) layout.findViewById(R.id.dropDownList);
        lstViewArea.setAdapter(new DropDownListAdapterManager5(ManagerDoctorDCRActivity.this, elementsList, tvMR));

        String selectedData4 = DropDownListAdapterManager5.getSelected4();
        String selectedData5 = DropDownListAdapterManager5.getSelected4();
    }
    @Override
    public void onBackPressed() {
        // Leaving asks for confirmation first; No only closes the dialog.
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

                        // Yes resets the calendar verdict, clears the saved area positions so the
                        // next visit does not restore them, and sets the work-with count to 0
                        // before finishing.
                        UtilityManager.isNotAllowed="0";

                        MargApp.getInstance().savePreferences("fromAreaPosition", "");
                        MargApp.getInstance().savePreferences("toAreaPosition", "");

                        sDialog.dismiss();
                        DropDownListAdapterForManager2.selectedCount2 = 0;
                        finish();
                    }
                })
                .show();
    }
    /**
     * Selects the from-area saved in tbl_DcrInformation for this manager, matched by name against
     * areaList; with several rows the last one wins. fromAreaId is set as a side effect and stays
     * "" when nothing is stored.
     */
    private void calltosetDefaultFromArea(List<String> areaList) {

        fromAreaId = "";
        String areaName = "";

        Cursor dcrCursor = MargApp.getInstance().getDataBase().getAll("SELECT fromAreaID FROM tbl_DcrInformation WHERE userID='" + managerID + "' AND type='Manager' AND formType='ManagerDoctorDCR'");
        if (dcrCursor.moveToFirst()) {
            do {
                try {

                    fromAreaId = dcrCursor.getString(0);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } while (dcrCursor.moveToNext());
            Cursor areaCursor = MargApp.getInstance().getDataBase().getAll("SELECT  AreaName FROM tbl_areaalist WHERE AreaID='" + fromAreaId + "'");

            if (areaCursor.moveToFirst()) {
                do {
                    areaName = areaCursor.getString(0);

                } while (areaCursor.moveToNext());
            }
            areaCursor.close();
            int pos = 0;
            // Name matching ignores case; without a match position 0 ("Select") is selected.
            for (int i = 0; i < areaList.size(); i++) {
                if (areaList.get(i).equalsIgnoreCase(areaName)) {
                    pos = i;
                    break;
                }
            }
            sp_fromarea.setSelection(pos);
        }
        dcrCursor.close();
    }
    /**
     * Selects the to-area saved in tbl_DcrInformation by matching its id in label_ids, so
     * label_ids must describe the list just put into sp_toAreaa; without a match position 0 is
     * used.
     */
    private void calltosetDefaultToArea(List<String> areaList) {
        try {
            Cursor dcrCursor = MargApp.getInstance().getDataBase().getAll("SELECT toAreaID FROM tbl_DcrInformation WHERE userID='" + managerID + "' AND type='Manager' AND formType='ManagerDoctorDCR'");
            if (dcrCursor.moveToFirst()) {
                String toAreaID = "";
                String areaName = "";
                do {
                    try {
                        toAreaID = dcrCursor.getString(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (dcrCursor.moveToNext());

                Cursor areaCursor = MargApp.getInstance().getDataBase().getAll("SELECT  AreaName FROM tbl_areaalist WHERE AreaID='" + toAreaID + "'");
                if (areaCursor.moveToFirst()) {
                    do {
                        areaName = areaCursor.getString(0);
                    } while (areaCursor.moveToNext());
                }

                areaCursor.close();

                int pos = 0;
                for (int i = 0; i < label_ids.size(); i++) {
                    if (label_ids.get(i).equalsIgnoreCase(toAreaID)) {
                        pos = i;
                        break;
                    }
                }
                // Passing false selects the item without animation.
                sp_toAreaa.setSelection(pos, false);
            }
            dcrCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Runs on a worker thread. It fills submitArray with local rows not yet uploaded, then appends
     * the entries the server reports, then sorts them.
     */
    private void showManagerDoctorDCR() {
        try {
            submitArray.clear();

            Cursor submitDCRCursor = MargApp.getInstance().getDataBase().getAll("SELECT Distinct _CompanyID,_DCRDate,_Remark,_ManagerID,_MRID,_IndJoint,_ToAreaID,_FromAreaID,_vStatus,_vDivertReason,_DoctorIDArray,_JointID,_VisitwithArray,_DoctorNameArray,_Status,_isGiftIssueSampleChecked,_DistributeProductIDArray,_DistributeProductQuantityArray,_GiftProductIDArray,_GiftQuantityArray,_IsPOBEntryDetails,_rbtnPOB,_rbtnProduct,_radQtnRate,_rptDirectProductArray, _rptDirectQtyArray, _rptDirectAmountArray,_LumsumProductIDArray,_LumsumAmount,_reminder,_reminderRemark,_isDivertChecked,tbl_SubmitManagerDoctorDCR._id,_POBCod,_POBCredit,_geofencingRemark, AreaName,DCRType from tbl_SubmitManagerDoctorDCR LEFT JOIN tbl_areaalist ON tbl_SubmitManagerDoctorDCR._ToAreaID=tbl_areaalist.AreaID");

            if (submitDCRCursor.moveToFirst()) {
                do {
                    // Only rows with _Status "0" are listed from the local table; uploaded rows
                    // come from the server below instead. Column indexes follow the order of the
                    // SELECT list.
                    if(Utils.ConvertNull(submitDCRCursor.getString(14)).equals("0")) {
                        ManagerDoctorDCRSubmitModel obj = new ManagerDoctorDCRSubmitModel();
                        obj.set_CompanyID(Utils.ConvertNull(submitDCRCursor.getString(0)));
                        obj.set_DCRDate(Utils.ConvertNull(submitDCRCursor.getString(1)));
                        obj.set_Remark(Utils.ConvertNull(submitDCRCursor.getString(2)));
                        obj.set_ManagerID(Utils.ConvertNull(submitDCRCursor.getString(3)));
                        obj.set_MRID(Utils.ConvertNull(submitDCRCursor.getString(4)));
                        obj.set_IndJoint(Utils.ConvertNull(submitDCRCursor.getString(5)));
                        obj.set_ToAreaID(Utils.ConvertNull(submitDCRCursor.getString(6)));
                        obj.set_FromAreaID(Utils.ConvertNull(submitDCRCursor.getString(7)));
                        obj.set_vStatus(Utils.ConvertNull(submitDCRCursor.getString(8)));
                        obj.set_vDivertReason(Utils.ConvertNull(submitDCRCursor.getString(9)));
                        obj.set_DoctorIDArray(Utils.ConvertNull(submitDCRCursor.getString(10)));
                        obj.set_JointID(Utils.ConvertNull(submitDCRCursor.getString(11)));
                        obj.set_VisitwithArray(Utils.ConvertNull(submitDCRCursor.getString(12)));
                        obj.setDoctorNameArray(Utils.ConvertNull(submitDCRCursor.getString(13)));
                        obj.set_Status(Utils.ConvertNull(submitDCRCursor.getString(14)));
                        obj.set_isGiftIssueSampleChecked(Utils.ConvertNull(submitDCRCursor.getString(15)));
                        obj.set_DistributeProductIDArray(Utils.ConvertNull(submitDCRCursor.getString(16)));
                        obj.set_DistributeProductQuantityArray(Utils.ConvertNull(submitDCRCursor.getString(17)));
                        obj.set_GiftProductIDArray(Utils.ConvertNull(submitDCRCursor.getString(18)));
                        obj.set_GiftQuantityArray(Utils.ConvertNull(submitDCRCursor.getString(19)));
                        obj.set_IsPOBEntryDetails(Utils.ConvertNull(submitDCRCursor.getString(20)));
                        obj.set_rbtnPOB(Utils.ConvertNull(submitDCRCursor.getString(21)));
                        obj.set_rbtnProduct(Utils.ConvertNull(submitDCRCursor.getString(22)));
                        obj.set_radQtnRate(Utils.ConvertNull(submitDCRCursor.getString(23)));
                        obj.set_rptDirectProductArray(Utils.ConvertNull(submitDCRCursor.getString(24)));
                        obj.set_rptDirectQtyArray(Utils.ConvertNull(submitDCRCursor.getString(25)));
                        obj.set_rptDirectAmountArray(Utils.ConvertNull(submitDCRCursor.getString(26)));
                        obj.set_LumsumProductIDArray(Utils.ConvertNull(submitDCRCursor.getString(27)));
                        obj.set_LumsumAmount(Utils.ConvertNull(submitDCRCursor.getString(28)));
                        obj.set_Reminder(Utils.ConvertNull(submitDCRCursor.getString(29)));
                        obj.set_ReminderRemark(Utils.ConvertNull(submitDCRCursor.getString(30)));
                        obj.setIsDivertChecked(Utils.ConvertNull(submitDCRCursor.getString(31)));
                        obj.set_id(Utils.ConvertNull(submitDCRCursor.getString(32)));
                        obj.set_POBCod(Utils.ConvertNull(submitDCRCursor.getString(33)));
                        obj.set_POBCredit(Utils.ConvertNull(submitDCRCursor.getString(34)));
                        obj.set_GeofencingRemark(Utils.ConvertNull(submitDCRCursor.getString(35)));
                        obj.setToArea(Utils.ConvertNull(submitDCRCursor.getString(36)));
                        obj.setDcr_type(Utils.ConvertNull(submitDCRCursor.getString(37)));
                        submitArray.add(obj);
                    }
                } while (submitDCRCursor.moveToNext());
            }
            submitDCRCursor.close();
            CombineDataSet dataSet =WebServices.loadDCRDetails(managerID,"","2");
            // Server rows are read only when the status equals "Sucess"; a failed or null result
            // leaves just the local rows.
            if(dataSet!=null&&dataSet.getStatus().equalsIgnoreCase("Sucess")) {
                JSONArray ja=dataSet.getJosnObj().getJSONArray("DoctorDetail");
                int intMonth = 0;
                for(int i=0;i<ja.length();i++) {
                    JSONObject jsonObject=ja.getJSONObject(i);
                    ManagerDoctorDCRSubmitModel obj = new ManagerDoctorDCRSubmitModel();
                    intMonth = UtilClassForValidations.convertToDate(jsonObject.optString("Month"));
                    // The date is rebuilt as dd/MM/yyyy with zero padding, so a day of 5 and a
                    // month of 3 become "05" and "03".
                    obj.set_DCRDate((jsonObject.optInt("Date") < 10 ? "0" + jsonObject.optInt("Date") : "" + jsonObject.optInt("Date")) + "/" +
                            (intMonth < 10 ? "0" + intMonth : intMonth) + "/" + jsonObject.optInt("Year"));
                    obj.set_Remark(jsonObject.optString("Remark"));
                    obj.set_ManagerID(jsonObject.optString("Asm_id"));
                    obj.setToArea(jsonObject.optString("AreaName"));
                    obj.set_vStatus(jsonObject.optString("VStatus"));
                    obj.setDoctorNameArray(jsonObject.optString("DName"));
                    // Server rows get POB flag "2" and status "1", so tapping one in onItemCLick
                    // only shows "Already submitted !!".
                    obj.set_IsPOBEntryDetails("2");
                    obj.set_Status("1");
                    submitArray.add(obj);
                }
            }

            if(submitArray.size() > 1) {
                final SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault());
                // Sorts newest first by reading _vStatus as "dd-MM-yyyy HH:mm"; a value that does
                // not parse makes that comparison return 0.
                Collections.sort(submitArray, (lhs, rhs) -> {
                    try {
                        return format.parse(rhs.get_vStatus()).compareTo(format.parse(lhs.get_vStatus()));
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
     * The parameter is the hierarchy Status filter, "0" for Active and "1" for Deactive. With
     * neither Divert nor Additional checked, the MR spinner is left completely empty.
     */
    private void calltoLoadAllMrs(String voucherNumber) {

        ArrayList<String> itemsArea = new ArrayList<String>();
        itemsArea.clear();

        try {
            // Spinner Drop down elements
            itemsArea.add("Select");


            if(!rbdiv.isChecked()) {
                if (!rgadditional.isChecked())
                {
                    itemsArea.clear();
                    ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(ManagerDoctorDCRActivity.this, android.R.layout.simple_spinner_dropdown_item,
                            itemsArea);
                    sp_mr.setAdapter(adapter2);
                    return;
                }
            }
            // Lists every hierarchy name except the logged-in user with the given status, after
            // "Select".
            Cursor mrCursor = MargApp.getInstance().getDataBase().getAll("SELECT Name FROM tbl_hirarchy WHERE not UserID='" + MargApp.getInstance().getPreferences("UserID", "") + "' AND Status='" + voucherNumber + "'");
            if (mrCursor.moveToFirst()) {
                do {
                    itemsArea.add(mrCursor.getString(0));
                } while (mrCursor.moveToNext());
            }
            mrCursor.close();

            ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(ManagerDoctorDCRActivity.this, android.R.layout.simple_spinner_dropdown_item,
                    itemsArea);

            // attaching data adapter to spinner
            sp_mr.setAdapter(adapter2);

            sp_mr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                    // Picking an MR reloads both area spinners with that MR's areas and rebuilds
                    // label_ids through getAllAreas.
                    ArrayList<String> label = (ArrayList<String>) getAllAreas("Select");
                    ArrayAdapter<String> adapters = new ArrayAdapter<String>(ManagerDoctorDCRActivity.this, android.R.layout.simple_spinner_dropdown_item,
                            label);
                    sp_toAreaa.setAdapter(adapters);
                    sp_fromarea.setAdapter(adapters);
                    adapters.notifyDataSetChanged();


                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Fills allMrIds with the names of hierarchy rows in GroupID '1', "Select" first, for showing
     * the MR of an edited entry.
     */
    private void loadAllMrs() {


        allMrIds.clear();
        try {
            // Spinner Drop down elements
            allMrIds.add("Select");

            Cursor allMr = MargApp.getInstance().getDataBase().getAll("SELECT Name FROM tbl_hirarchy WHERE GroupID='1'");
            if (allMr.moveToFirst()) {
                do {
                    allMrIds.add(allMr.getString(0));
                } while (allMr.moveToNext());
            }
            allMr.close();

            ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(ManagerDoctorDCRActivity.this, android.R.layout.simple_spinner_dropdown_item,
                    allMrIds);
            sp_mr.setAdapter(adapter2);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Skipped after an entry screen returns (fromProductSample) and after the default calendar has
     * run once. Otherwise it picks the working date and reloads the static product lists.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (!fromProductSample) {
            if (!defaultCalendar) {
                String getPreviousDate = MargApp.getInstance().getPreferences("currentServerDate", "");
                try {
                    // A date and area saved by the last successful save win; otherwise the stored
                    // server date is used with no areas.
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

                // The TP areas are loaded only when the date is the server date; a remembered date
                // keeps its saved area list.
                if (MargApp.getInstance().getPreferences("CalDate", "").equals(getPreviousDate)) {
                    CalltoLoadAreaIds(getPreviousDate);
                }

                try {
                    // Each list and its Names list are cleared and refilled together, so index i
                    // names the same row in both, and quantities typed earlier are discarded.
                    GiftIssueArray.clear();
                    GiftIssueArrayNames.clear();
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
                    // One range query feeds both order lists: direct rows start with the amount "
                    // ", qty-rate rows with no values.
                    ChemistarrayList.clear();
                    ChemistarrayListNames.clear();
                    qtyrateArray1.clear();
                    qtyrateArray1Names.clear();
                    String pob_query = "SELECT Productrangeid,productrangename FROM tbl_managerproduct ORDER BY productrangename COLLATE NOCASE ASC";
                    Cursor cursor1 = MargApp.getInstance().getDataBase().getAll(pob_query);
                    if (cursor1.moveToFirst()) {
                        do {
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
        // Cleared so the next onStart reloads unless another entry screen is started; dd records
        // the date for onResume's change check.
        fromProductSample = false;
        dd = strCalDate;
        ckh_edetailing.setChecked(false);
    }

    /**
     * Lists the names of the MRs owning the loaded doctors, "Select" first. Only back-to-back
     * repeats of an MR id are skipped: ids A, A, B give the names of A and B.
     */
    private void calltoLoadJointMRName() {
        dataJoint.clear();
        dataJoint.add(0, "Select");
        try {
            if (doctorArray != null) {
                String value = "";
                if (doctorArray.size() > 0) {
                    for (int intCnt = 0; intCnt < doctorArray.size(); intCnt++) {
                        if (!value.equalsIgnoreCase(doctorArray.get(intCnt).getMrId())) {
                            value = doctorArray.get(intCnt).getMrId();
                            String name = "";
                            String InsertQuery = "SELECT Name FROM tbl_hirarchy where UserID ='" + doctorArray.get(intCnt).getMrId().replace("'", "''") + "'";
                            Cursor cursor = MargApp.getInstance().getDataBase().getAll(InsertQuery);
                            if (cursor.moveToFirst()) {
                                name = cursor.getString(0);
                            }
                            cursor.close();
                            // A name of one character or less is not added.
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
     * Edit-mode version: only doctors in the given area are used, then the stored joint user is
     * selected and the individual/joint choice is locked.
     */
    private void calltoLoadJointMRNameEdit(String value) {
        dataJoint.clear();
        dataJoint.add(0, "Select");
        try {
            if (doctorArray.size() > 0) {
                String value1 = "";
                for (int intCnt = 0; intCnt < doctorArray.size(); intCnt++) {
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
     * Looks up the form's views and sets their labels from the preference terms for doctor, area
     * and MR.
     */
    private void setupView() {
        selectall_MR = (CheckBox) findViewById(R.id.selectall_MR);

        rlCal = (RelativeLayout) findViewById(R.id.rlCal);
        rlCal.setOnClickListener(this);
        rlJointWork = (RelativeLayout) findViewById(R.id.rlJointWork);
        ActiveDeactiveLayout = (RelativeLayout) findViewById(R.id.ActiveDeactiveLayout);
        tvDate = (TextView) findViewById(R.id.tvDate);

        sp_fromarea = (Spinner) findViewById(R.id.sp_fromarea);
        sp_fromarea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A touch marks the next pick as made by hand; returning false lets the spinner
                // still open.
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
                    String selectQuery = "SELECT UserID FROM tbl_hirarchy where Name ='" + sp_jointVisit.getSelectedItem().toString().replace("'", "''") + "'";
                    // The chosen joint name is resolved to a user id; IndJointValue is set to the
                    // edited row's joint status.
                    jointID = UtilClassForValidations.getId(db, selectQuery);
                } catch (Exception e) {
                    e.printStackTrace();
                }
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
                // The back row leaves at once, without the confirmation onBackPressed asks for,
                // but clears the same saved positions.
                MargApp.getInstance().savePreferences("fromAreaPosition", "");
                MargApp.getInstance().savePreferences("toAreaPosition", "");
                DropDownListAdapterForManager2.selectedCount2 = 0;
                finish();
            }
        });

        tvtitle = (TextView) findViewById(R.id.tvtitle);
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

	/**
	 * Reloads the date-dependent state, recounts gift, distribute and order rows, and on first
	 * visits starts the default calendar task.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!defaultCalendar) {
			// The MR spinner is reset to "Select" only, which drops any earlier MR choice.
			sp_mr = (Spinner) findViewById(R.id.sp_mr);
			ArrayList<String> list = new ArrayList<String>();
			list.add("Select");
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, list);
			sp_mr.setAdapter(dataAdapter);

			sls.clear();
			strCalDate = MargApp.getInstance().getPreferences("CalDate", "");
			// Recomputed for the date: an entry in tbl_MgrDCRDCRDetails or an uploaded row sets
			// it, and Additional depends on it.
			isDcrFilled = false ;
			try {
				Cursor cc = MargApp.getInstance().getDataBase().getAll("SELECT * from tbl_MgrDCRDCRDetails WHERE _Date='" + strCalDate + "'");
				if (cc.moveToFirst()) {
					isDcrFilled = true;
				}
				cc.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				Cursor cc = MargApp.getInstance().getDataBase().getAll("SELECT * from tbl_SubmitManagerDoctorDCR WHERE _DCRDate='" + strCalDate + "' AND _Status='1'");
				if (cc.moveToFirst()) {
					isDcrFilled = true;
				}
				cc.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			tvDate.setText(strCalDate);
			//Calender Event
			UtilityManager.readCalendarEvent(ManagerDoctorDCRActivity.this);

			// A date listed among the calendar events shows "Adding DCR is not allowed" and is
			// replaced by the "dd/mm/yyyy" placeholder.
			if (UtilityManager.startDates.size() > 0) {
				for (int i = 0; i < UtilityManager.startDates.size(); i++) {

					String strDate = "notfound";
					if (strCalDate.equalsIgnoreCase(UtilityManager.startDates.get(i).getDate())) {
						sfa.marg.Calendar.Utils.customDialog(ManagerDoctorDCRActivity.this, "Adding DCR is not allowed for this date !!");
						strDate = "found";
					}
					if (strDate.equalsIgnoreCase("found")) {

						strCalDate = "dd/mm/yyyy";
						tvDate.setText("dd/mm/yyyy");
					}
				}
			}


			if (!mFlag) {
				// Areas reload only when the date changed since onStart and is a real date.
				if (!dd.equalsIgnoreCase(strCalDate) && !strCalDate.equalsIgnoreCase("dd/mm/yyyy")) {
					try {

						List<String> lbl = getAllAreas("Select");
						ArrayAdapter<String> dataAdapter11 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, lbl);
						sp_fromarea.setAdapter(dataAdapter11);
						calltosetDefaultFromArea(lbl);
						try {
							// Positions saved by the last save override the defaults; an empty or
							// missing value makes parseInt throw, which is caught and keeps the
							// defaults.
							Integer.parseInt(MargApp.getInstance().getPreferences("fromAreaPosition", null));
							sp_fromarea.setSelection(Integer.parseInt(MargApp.getInstance().getPreferences("fromAreaPosition", null)));
							sp_toAreaa.setSelection(Integer.parseInt(MargApp.getInstance().getPreferences("toAreaPosition", null)));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						if (getIntent().getStringExtra("fromWhere").equalsIgnoreCase("Submit")) {
							Integer.parseInt(MargApp.getInstance().getPreferences("fromAreaPosition", null));

						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						// Outside edit mode, refreshData leaves Divert/Additional and fills the
						// to-area with the TP areas before they are loaded again below.
						if (!mEditSelected) {
							refreshData();
						}
						List<String> lbl1 = getTPArea();
						ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, lbl1);
						sp_toAreaa.setAdapter(dataAdapter1);
						calltosetDefaultToArea(lbl1);
						// Keeps the TP area names without "Select" for Divert and the from-area
						// load to exclude.
						selectedTPAreas.clear();
						selectedTPAreas.addAll(lbl1);
						selectedTPAreas.remove(0);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				mFlag = true;
			}
		}


		// Parses the "areaID" preference written by CalltoLoadAreaIds: brackets are removed, the
		// text is split on commas and each part trimmed.
		String[] realList1 = (areaID = MargApp.getInstance().getPreferences("areaID", "")).replaceAll("\\[", "").replaceAll("\\]", "").split(",");
		sls.clear();
		for (int k = 0; k < realList1.length; k++) {
			sls.add(realList1[k].trim());
		}
		strCalDate = MargApp.getInstance().getPreferences("CalDate", "");
		tvDate.setText(strCalDate);

		if (fromWhere.equalsIgnoreCase("Menu")) {
			fromWhere = "";
		} else if (fromWhere.equalsIgnoreCase("Submit")) {
			fromWhere = "";

		}

		//Gift Sample Count
		count = 0;
		dpcount = 0;

		try {

			for (int k = 0; k < GiftIssueArray.size(); k++) {

				String Qty = Utils.ConvertNull(GiftIssueArray.get(k).getQty());
				if (!Qty.equalsIgnoreCase(""))
					count++;
			}
			for (int k = 0; k < arrayListrbprod	.size(); k++) {
				String QtyINNER = Utils.ConvertNull(arrayListrbprod	.get(k).getQty());
				if (!QtyINNER.equalsIgnoreCase(""))
					dpcount++;
			}
			GSGiftSampleCount.setText(count + "");
			GSGiftSampleCount.setPaintFlags(GSGiftSampleCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

			GSDistributeProductCount.setText(dpcount + "");
			GSDistributeProductCount.setPaintFlags(GSDistributeProductCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

		} catch (Exception e) {
			e.printStackTrace();
		}

		mrp_count = 0;
		//Confirmed Order Count
		try {
			// A qty-rate row counts when its quantity is set, and its amount joins the total; rows
			// with amounts 100.5 and 20 give a count of 2 and a total of 120.5. A non-numeric
			// amount throws, which skips the rest of this block.
			for (int k = 0; k < qtyrateArray1.size(); k++) {

				String Qty = Utils.ConvertNull(qtyrateArray1.get(k).getQty());
				if (!Qty.equalsIgnoreCase("")){
					mrp_count++;
					totalQuantityAmount = totalQuantityAmount + Double.parseDouble(Utils.ConvertNull(qtyrateArray1.get(k).getAmt()));
				}

			}

			// Only the counter of the checked price type shows the count.
			if (ch_mrp.isChecked()) {
				mrpCount.setText(mrp_count + "");
				mrpCount.setPaintFlags(mrpCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			} else if (ch_pts.isChecked()) {
				ptsCount.setText(mrp_count + "");
				ptsCount.setPaintFlags(ptsCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			} else if (ch_ptr.isChecked()) {
				ptrCount.setText(mrp_count + "");
				ptrCount.setPaintFlags(ptrCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			} else  if (ch_ptss.isChecked()) {
				ptssCount.setText(mrp_count + "");
				ptssCount.setPaintFlags(ptssCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			}



			// Direct rows count when their amount is not " ", and add into the same mrp_count;
			// parseInt needs whole-number amounts.
			for (int k = 0; k < ChemistarrayList.size(); k++) {
				String Qty = Utils.ConvertNull1(ChemistarrayList.get(k).getAmt());
				if (!Qty.equalsIgnoreCase(  " ")){
					mrp_count++;
					totalProductAmount = totalProductAmount + Integer.parseInt(Qty);
				}

			}
			if (ch_direct.isChecked()) {
				directCount.setText(mrp_count + "");
				directCount.setPaintFlags(directCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		//Edit Case added
		if (mEditSelected) {
			strCalDate = mEditSelectedDate;
			tvDate.setText(strCalDate);

		}
		// With any counted row the credit block appears with the total for the chosen mode, and
		// that total goes back to 0 after display.
		if (mrp_count != 0) {
			lt_credit.setVisibility(View.VISIBLE);
			Utils.calltoScroll(scrollView);

			if (ch_direct.isChecked())
			{
				tvTotalAmount.setText(getString(R.string.total_amount) + totalProductAmount);
				totalProductAmount = 0;
			}
			else {
				tvTotalAmount.setText(getString(R.string.total_amount) + totalQuantityAmount);
				totalQuantityAmount = 0;
			}



		}

		// Starts the default calendar on every resume until the task has finished once.
		if (!defaultCalendar)
			new SetDefaultCalendarDate().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public void onItemSelected(final AdapterView<?> parent, View view, final int position, long id) {

		// Position 0 is "Select" for all three spinners, so only real picks start a load.
		Spinner spinner = (Spinner) parent;
		if (spinner.getId() == R.id.sp_fromarea) {

			if (position > 0) {
				// Area loads run on the serial executor, one after another in the order the picks
				// were made.
				new LoadOnItemSelected().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, R.id.sp_fromarea,position);
			}

		} else if (spinner.getId() == R.id.sp_toAreaa) { // To Area

			try {
				if (position > 0 ) {
					ckh_edetailing.setEnabled(true);
					new LoadOnItemSelected().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, R.id.sp_toAreaa,position);
				}else {
					// Clearing the to-area also disables e-detailing, resets the entries outside
					// edit mode and empties the doctor spinner.
					ckh_edetailing.setEnabled(false);

					if (!mEditSelected) {
						refreshDistributeProductEntry();
						refreshGiftSampleEntry();
						refreshWorkingWith();
					}

					List<String> ll = new ArrayList<String>();
					ll.add("Select");
					ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ManagerDoctorDCRActivity.this, android.R.layout.simple_spinner_dropdown_item, ll);
					sp_selectdoctor.setAdapter(dataAdapter);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (spinner.getId() == R.id.sp_selectdoctor) {
			// Doctor loads run on the thread pool and read doctorArray by the picked position.
			if (position > 0)
				new LoadOnItemSelected().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, R.id.sp_selectdoctor,position);

		}

	}

	/**
	 * Resets the static work-with selection of DropDownListAdapterForManager2 and rebuilds the
	 * list with everything unchecked.
	 */
	public void refreshWorkingWith() {
		DropDownListAdapterForManager2.selectedCount2 = 0;
		DropDownListAdapterForManager2.firstSelected2 = "";
		DropDownListAdapterForManager2.selectedArrayList2.clear();

		if (DropDownListAdapterForManager2.mSelectedItems != null) {
			DropDownListAdapterForManager2.mSelectedItems.setText(R.string.select_string);
		}

		try {
			calltoLoadValuesInSpinnerOfVisitWith(calltoLoadVisitWithData(), (TextView) findViewById(R.id.selectBox2),
					(RelativeLayout) findViewById(R.id.rl2));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads daType, distance and fare code of the tour program row for the picked from/to pair and
	 * also loads mDA. It returns "" when no row matches, and LoadOnItemSelected shows the stay
	 * dialog only for "2".
	 */
	private String calltoShowNonStayDialog() {
		String daType = "";
		try {
			Cursor c1 = MargApp.getInstance().getDataBase().getSingle("Select daType,distance,fareCode from tbl_Standard_Tour_Program where " + "fromAreaId='" + fromAreaId + "' AND " + "toAreaId='" + toAreaId + "'");
			if (c1.moveToFirst()) {
				daType = c1.getString(0);
				mAreaDistance = c1.getString(1);
				mFareCode = c1.getString(2);
			}
			c1.close();
			getDA();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return daType;
	}

	/**
	 * Stores the largest daAmount of the rows whose daType is "1"; it stays unchanged when the
	 * query fails.
	 */
	private void getDA() {
		try {
			Cursor c1 = MargApp.getInstance().getDataBase().getSingle("select max(daAmount) from tbl_Standard_Tour_Program where daType='1'");
			if (c1.moveToFirst()) {
				mDA = c1.getString(0);
			}
			c1.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Modal dialog: Yes just closes it, while No opens the non-stay dialog over it.
	 */
	public void showStayAlertDialog() {
		stay_dialog = new Dialog(ManagerDoctorDCRActivity.this);
		stay_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		stay_dialog.setCancelable(false);
		stay_dialog.setContentView(R.layout.stay_dialog);

		Button btn_yes = (Button) stay_dialog.findViewById(R.id.btn_yes);
		btn_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stay_dialog.setCancelable(true);
				stay_dialog.dismiss();
			}
		});

		Button btn_no = (Button) stay_dialog.findViewById(R.id.btn_no);
		btn_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showNonStayAlertDialog();
			}
		});
		stay_dialog.show();
	}

	/**
	 * Lets the user send a non-stay trip from the current to-area to another area; the from-area
	 * is fixed and locked.
	 */
	public void showNonStayAlertDialog() {

		non_stay_dialog = new Dialog(ManagerDoctorDCRActivity.this);
		non_stay_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		non_stay_dialog.setCancelable(false);
		non_stay_dialog.setContentView(R.layout.non_stay_dialog);

		final Spinner non_stay_from_area = (Spinner) non_stay_dialog.findViewById(R.id.non_stay_from_area);
		final Spinner non_stay_to_area = (Spinner) non_stay_dialog.findViewById(R.id.non_stay_to_area);

		//Set From Area
		String sql_frm_area = "SELECT AreaName FROM tbl_areaalist where AreaID ='" + toAreaId + "'";
		String strToArea = UtilClassForValidations.getId(db, sql_frm_area);

		List<String> frm_area_list = new ArrayList<String>();
		frm_area_list.add(strToArea);

		non_stay_from_area.setAdapter(new ArrayAdapter<String>(ManagerDoctorDCRActivity.this, android.R.layout.simple_spinner_dropdown_item, frm_area_list));
		non_stay_from_area.setEnabled(false);

		List<String> to_area_list = getAllAreasDesination("Select");
		non_stay_to_area.setAdapter(new ArrayAdapter<String>(ManagerDoctorDCRActivity.this, android.R.layout.simple_spinner_dropdown_item, to_area_list));
		non_stay_to_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View itemView, int itemPosition, long itemId) {
				String text = (String) parentView.getItemAtPosition(itemPosition);
				// The picked name is escaped by sqlText and resolved to an id; picking "Select"
				// resolves nothing useful, which is why submit requires a position above 0.
				String sql_to_area = "SELECT AreaID FROM tbl_areaalist where AreaName =" + sqlText(text);
				mStayAreaToId = UtilClassForValidations.getId(db, sql_to_area);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}
		});

		Button btn_submit = (Button) non_stay_dialog.findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Needs internet and a picked area; then both dialogs close and NonStaySubmit
				// starts.
				if (Utils.haveInternet(ManagerDoctorDCRActivity.this)) {
					if (non_stay_to_area.getSelectedItemPosition() > 0) {
						non_stay_dialog.setCancelable(true);
						non_stay_dialog.dismiss();
						stay_dialog.dismiss();
						new NonStaySubmit().execute();
					} else {
						Toast.makeText(ManagerDoctorDCRActivity.this, "Please select area", Toast.LENGTH_LONG).show();
					}
				} else {

					if (mSweetAlertDialog != null) {
						mSweetAlertDialog.dismiss();
					}
					new SweetAlertDialog(ManagerDoctorDCRActivity.this, SweetAlertDialog.WARNING_TYPE)
							.setContentText("Internet Not available!").setConfirmText("Ok")
							.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sweetAlertDialog) {
									sweetAlertDialog.dismissWithAnimation();
								}
							}).show();
				}

			}
		});

		Button btn_cancel = (Button) non_stay_dialog.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				non_stay_dialog.dismiss();
			}
		});

		non_stay_dialog.show();

	}

	/**
	 * Names of everyone in the hierarchy but the current user. SQL orders them ignoring case, then
	 * Collections.sort reorders them by character codes, so "Zed" ends up before "alpha".
	 */
	private List<String> calltoLoadVisitWithData() {
		List<String> list = new ArrayList<String>();
		list.clear();

		Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT Name FROM tbl_hirarchy where UserID !='" + MargApp.getInstance().getPreferences(Constants.UserID, "") + "' ORDER BY Name COLLATE NOCASE ASC ");
		if (c.moveToFirst()) {
			do {
				list.add(c.getString(0));
			} while (c.moveToNext());
		}
		c.close();
		Collections.sort(list);
		return list;
	}

	/**
	 * Fills allDoctors for LoadOnItemSelected; getDoctorsInTheArea also rebuilds doctorArray and
	 * the id list.
	 */
	private void calltoCalculateDoctorBasedOnAreaId(String toAreaId) {
		try {
			allDoctors = new ArrayList<String>();
			allDoctors = getDoctorsInTheArea(toAreaId);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Finds the edited doctor's name in allDoctors from index 1, skipping "Select"; without a
	 * match it returns 0.
	 */
	private int calltosetEditClickDoctor(String doctorId) {
		String doctorName = "";
		Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT DName FROM tbl_MgrDoctorList WHERE DoctorID='" + doctorId + "'");
		if (c.moveToFirst()) {
			do {
				doctorName = c.getString(0);
			} while (c.moveToNext());
		}
		c.close();
		int pos = 0;
		for (int i = 1; i < allDoctors.size(); i++) {
			if (allDoctors.get(i).equalsIgnoreCase(doctorName)) {
				pos = i;
				break;
			}
		}
		return pos;
	}
    private void calltoLoadValuesInSpinnerOfVisitWith(final List<String> psValue,
                                                      final TextView tv, final RelativeLayout layout) {

        // Every work-with item starts unchecked each time the list is rebuilt.
        checkSelected2 = new boolean[psValue.size()];
        for (int j = 0; j < checkSelected2.length; j++) {
            checkSelected2[j] = false;
        }
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String spValue = "";
                boolean check = false;
                if (!expanded) {

                    for (int i = 0; i < psValue.size(); i++) {
                        if (checkSelected2[i] == true) {
                            spValue = spValue + psValue.get(i);
                            spValue = spValue + ", ";
                            check = true;
                        }

                    }

                    if (check == true) {
                        tv.setText(spValue);
                    }
                    expanded = true;
                } else {
                    tv.setText(DropDownListAdapterForManager2.getselected2());
                    expanded = false;
                }
            }
        });

        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initiatePopUp2(psValue, tv, layout);
            }
        });

        // Tapping the label opens the same popup as tapping its row.
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initiatePopUp2(psValue, tv, layout);
            }
        });
    }

    /**
     * Shows the work-with popup below its row with a DropDownListAdapterForManager2, which also
     * receives the label view.
     */
    private void initiatePopUp2(List<String> psValue, final TextView tv,
                                final RelativeLayout layout) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        LinearLayout layout1 = (LinearLayout) inflater.inflate(
                R.layout.pop_up_window, (ViewGroup) findViewById(R.id.PopUpView));
        pw = new PopupWindow(layout1, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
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
        pw.setContentView(layout1);
        pw.showAsDropDown(layout);
        final ListView lv = (ListView) layout1.findViewById(R.id.dropDownList);

        lv.setAdapter(new DropDownListAdapterForManager2(this,
                psValue, tv));

        DropDownListAdapterForManager2.getselected2();

    }


    /**
     * Loads the doctors of the given area and returns their names, headed by "Select".
     *
     * @param areaId area to load the doctors for
     */
    private List<String> getDoctorsInTheArea(String areaId) {
        List<String> list = new ArrayList<String>();
        doctorArray.clear();
        alreadySubmittedArray.clear();
        selectedAreaDoctorIdArray.clear();

        // Format "A" reads doctors from the local TP tables; the other path asks the server for
        // the area's doctors.
        if (MargApp.getInstance().getPreferences(Constants.Formate, "").equalsIgnoreCase("A")) {
            try {
                // Exceptions here are swallowed, leaving doctorArray empty, so the spinner shows
                // only "Select".
                getPlanned_UnPlannedDoc();
            } catch (Exception e) {
            }
        } else {
            // Doctors already submitted for this date, taken from local db
            try {
                Cursor cursor = MargApp.getInstance().getDataBase().getAll("Select _doctorID from tbl_MgrDoctorDCRSubmit WHERE _date=" + sqlText(strCalDate));

                if (cursor.moveToFirst()) {
                    do {
                        alreadySubmittedArray.add(cursor.getString(0));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
        /*Get AreaBased Doctor List*/
                String query = null;
                // With an MR chosen, that MR's hierarchy row is used; otherwise any row whose
                // AreaId text contains the area id matches.
                if (sp_mr.getSelectedItemPosition() > 0) {
                    query = "Select UserID, AreaId from tbl_hirarchy WHERE Name LIKE '" + String.valueOf(sp_mr.getSelectedItem()).replace("'", "''") + "'";
                } else {
                    query = "Select UserID, AreaId from tbl_hirarchy WHERE AreaId LIKE '%" + String.valueOf(areaId).replace("'", "''") + "%'";
                }
                Cursor cr = MargApp.getInstance().getDataBase().getAll(query);


                // The server is asked about the manager's own doctors unless a chosen MR's
                // comma-separated areas contain exactly this area id.
                String id = this.managerID;
                if (cr.moveToFirst() && sp_mr.getSelectedItemPosition() > 0) {
                    do {
                        String item = cr.getString(1);
                        String[] data = item.split(",");
                        if (Arrays.asList(data).contains(areaId)) {
                            id = cr.getString(0);
                            break;
                        }
                    } while (cr.moveToNext());
                }
                cr.close();


                // The company id is read once and then kept for later loads.
                if (companyId == null) {
                    Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("SELECT CompanyID from tbl_userdetail_manager");
                    if (cursor1.moveToFirst()) {
                        companyId = cursor1.getString(0);
                    }
                    cursor1.close();
                }

                CombineDataSet combineDataSet = WebServices.getDoctorChemistStockistBasedUserId(id, areaId, companyId, "1");

                if (combineDataSet != null && combineDataSet.getStatus() != null && combineDataSet.getStatus().equalsIgnoreCase("Success")) {
                    for (int i = 0; i < combineDataSet.getJsonArray().length(); i++) {
                        JSONObject jsonObject = combineDataSet.getJsonArray().getJSONObject(i);
                        // Outside edit mode doctors already recorded for the date are skipped;
                        // edit mode keeps them so the stored doctor can be shown, but does not
                        // record their MR id.
                        if (!mEditSelected) {
                            String did = jsonObject.optString("DoctorID");
                            if (!alreadySubmittedArray.contains(did)) {
                                DoctorField df = new DoctorField();
                                df.setMrId(jsonObject.optString("MRID"));
                                df.setStateID(jsonObject.optString("StateID"));
                                df.setHeadQuaterID(jsonObject.optString("HeadQuaterID"));
                                df.setCityID(jsonObject.optString("CityID"));
                                df.setAreaID(jsonObject.optString("AreaID"));
                                df.setDoctorID(jsonObject.optString("DoctorID"));
                                df.setDName(jsonObject.optString("DName"));
                                df.setDEmail(jsonObject.optString("DEmail"));
                                df.setDAddress(jsonObject.optString("DAddress"));
                                df.setDDOB(jsonObject.optString("DDOB"));
                                df.setDMarital(jsonObject.optString("DMarital"));
                                df.setDSex(jsonObject.optString("DSex"));
                                df.setDMob(jsonObject.optString("DMob"));
                                df.setDContact(jsonObject.optString("DContact"));
                                df.setAreaName(jsonObject.optString("AreaName"));
                                df.setDDOA(jsonObject.optString("DDOA"));
                                df.setLatitude(jsonObject.optString("Lat"));
                                df.setLongitude(jsonObject.optString("Lng"));
                                doctorArray.add(df);
                            }
                        }else {
                            DoctorField df = new DoctorField();
                            df.setStateID(jsonObject.optString("StateID"));
                            df.setHeadQuaterID(jsonObject.optString("HeadQuaterID"));
                            df.setCityID(jsonObject.optString("CityID"));
                            df.setAreaID(jsonObject.optString("AreaID"));
                            df.setDoctorID(jsonObject.optString("DoctorID"));
                            df.setDName(jsonObject.optString("DName"));
                            df.setDEmail(jsonObject.optString("DEmail"));
                            df.setDAddress(jsonObject.optString("DAddress"));
                            df.setDDOB(jsonObject.optString("DDOB"));
                            df.setDMarital(jsonObject.optString("DMarital"));
                            df.setDSex(jsonObject.optString("DSex"));
                            df.setDMob(jsonObject.optString("DMob"));
                            df.setDContact(jsonObject.optString("DContact"));
                            df.setAreaName(jsonObject.optString("AreaName"));
                            df.setDDOA(jsonObject.optString("DDOA"));
                            df.setLatitude(jsonObject.optString("Lat"));
                            df.setLongitude(jsonObject.optString("Lng"));
                            doctorArray.add(df);
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; i < doctorArray.size(); i++) {
            list.add(doctorArray.get(i).getDName());
            selectedAreaDoctorIdArray.add(doctorArray.get(i).getDoctorID());
        }
        // "Select" goes first in the names and "0" first in the ids, keeping both aligned with
        // spinner positions.
        list.add(0, "Select");
        selectedAreaDoctorIdArray.add(0, "0");
        return list;
    }
    /**
     * Planned lists the TP doctors of the date in the to-area and sets dcrtype "1"; Unplanned
     * lists the area's other doctors and sets "2".
     */
    private void getPlanned_UnPlannedDoc() {
        if (sp_selecttype.getSelectedItem().equals("Planned")) {
            dcrtype = "1";
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("Select DoctorArray from tbl_managertpsubmit where TPDate = " + sqlText(strCalDate));
            String data = "";
            if (cursor.moveToFirst()) {
                do {
                    data = data + "," + cursor.getString(0);
                } while (cursor.moveToNext());
            }

            cursor.close();
            // The stored DoctorArray values are joined with leading commas; rows "[11,12]" and
            // "[13]" become "11,12,13" and then '11', '12', '13'. Without any TP row the substring
            // call throws, which getDoctorsInTheArea swallows, leaving no doctors.
            String docs = data.substring(1, data.length());
            docs = docs.replace("[", "");
            System.out.println(docs);
            docs = docs.replace("]", "");
            List<String> item = new ArrayList<String>(Arrays.asList(docs.split(",")));
            String doc = "";
            for (int i = 0; i < item.size(); i++) {
                if (i == 0) {
                    doc = sqlText(item.get(i));
                } else {
                    doc = doc + ", " + sqlText(item.get(i));
                }
            }

            // With an MR chosen only the MR doctor table is read; otherwise both doctor tables are
            // merged, UNION dropping duplicate rows, and sorted by name.
            if (sp_mr.getSelectedItemPosition() != 0 && sp_mr.getSelectedItem() != null) {
                cursor = MargApp.getInstance().getDataBase().getAll("SELECT DoctorID,HeadQuaterID,CityID,AreaID,StateID,DName,DEmail,DAddress,DDOB,DMarital,DSex,DMob,DContact,AreaName,DDOA,Lat,Lng " +
                        "FROM tbl_DoctorList where AreaID =" + sqlText(toAreaId) + " AND DoctorID in(" + doc + ") ORDER BY DName COLLATE NOCASE ASC ");
            } else {
                cursor = MargApp.getInstance().getDataBase().getAll("SELECT DoctorID,HeadQuaterID,CityID,AreaID,StateID,DName,DEmail,DAddress,DDOB,DMarital,DSex,DMob,DContact,AreaName,DDOA,Lat,Lng " +
                        "FROM tbl_MgrDoctorList where AreaID =" + sqlText(toAreaId) + " AND DoctorID in(" + doc + ")" + "UNION " +
                        "SELECT DoctorID,HeadQuaterID,CityID,AreaID,StateID,DName,DEmail,DAddress,DDOB,DMarital,DSex,DMob,DContact,AreaName,DDOA,Lat,Lng " +
                        "FROM tbl_DoctorList where AreaID =" + sqlText(toAreaId) + " AND " +
                        "DoctorID in(" + doc + ") " +
                        "ORDER BY DName COLLATE NOCASE ASC ");
            }
            if (cursor.moveToFirst()) {
                do {
                    DoctorField df = new DoctorField();
                    df.setDoctorID(cursor.getString(0));
                    df.setHeadQuaterID(cursor.getString(1));
                    df.setCityID(cursor.getString(2));
                    df.setAreaID(cursor.getString(3));
                    df.setStateID(cursor.getString(4));
                    df.setDName(cursor.getString(5));
                    df.setDEmail(cursor.getString(6));
                    df.setDAddress(cursor.getString(7));
                    df.setDDOB(cursor.getString(8));
                    df.setDMarital(cursor.getString(9));
                    df.setDSex(cursor.getString(10));
                    df.setDMob(cursor.getString(11));
                    df.setDContact(cursor.getString(12));
                    df.setAreaName(cursor.getString(13));
                    df.setDDOA(cursor.getString(14));
                    df.setLatitude(cursor.getString(15));
                    df.setLongitude(cursor.getString(16));
                    doctorArray.add(df);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } else {
            dcrtype = "2";
            // Unplanned reads only the first TP row of the date; without one the list becomes ''
            // and NOT IN excludes nothing, so every doctor of the area is listed.
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT DoctorArray FROM tbl_managertpsubmit where TPDate =" + sqlText(strCalDate));
            String data = "";
            if (cursor.moveToFirst()) {
                data = cursor.getString(0);
            }

            cursor.close();

            String docs = data.replace("[", "");
            System.out.println(docs);
            docs = docs.replace("]", "");
            List<String> item = new ArrayList<String>(Arrays.asList(docs.split(",")));
            String doc = "";
            for (int i = 0; i < item.size(); i++) {
                if (i == 0) {
                    doc = sqlText(item.get(i));
                } else {
                    doc = doc + "," + sqlText(item.get(i));
                }
            }
            if (sp_mr.getSelectedItemPosition() != 0 && sp_mr.getSelectedItemPosition() != -1) {
                cursor = MargApp.getInstance().getDataBase().getAll("SELECT DoctorID,HeadQuaterID,CityID,AreaID,StateID,DName,DEmail,DAddress,DDOB,DMarital,DSex,DMob,DContact,AreaName,DDOA,Lat,Lng " +
                        "FROM tbl_DoctorList where AreaID =" + sqlText(toAreaId) + " AND DoctorID NOT IN( " + doc + ")");
            } else {
                cursor = MargApp.getInstance().getDataBase().getAll("SELECT DoctorID,HeadQuaterID,CityID,AreaID,StateID,DName,DEmail,DAddress,DDOB,DMarital,DSex,DMob,DContact,AreaName,DDOA,Lat,Lng " +
                        "FROM tbl_MgrDoctorList where AreaID =" + sqlText(toAreaId) + " AND " +
                        "DoctorID NOT IN( " + doc + ") " +"UNION "+
                        "SELECT DoctorID,HeadQuaterID,CityID,AreaID,StateID,DName,DEmail,DAddress,DDOB,DMarital,DSex,DMob,DContact,AreaName,DDOA,Lat,Lng " +
                        "FROM tbl_DoctorList where AreaID =" + sqlText(toAreaId) + " " +
                        "AND DoctorID NOT IN( " + doc + ")");

            }
            if (cursor.moveToFirst()) {
                do {
                    DoctorField df = new DoctorField();
                    df.setDoctorID(cursor.getString(0));
                    df.setHeadQuaterID(cursor.getString(1));
                    df.setCityID(cursor.getString(2));
                    df.setAreaID(cursor.getString(3));
                    df.setStateID(cursor.getString(4));
                    df.setDName(cursor.getString(5));
                    df.setDEmail(cursor.getString(6));
                    df.setDAddress(cursor.getString(7));
                    df.setDDOB(cursor.getString(8));
                    df.setDMarital(cursor.getString(9));
                    df.setDSex(cursor.getString(10));
                    df.setDMob(cursor.getString(11));
                    df.setDContact(cursor.getString(12));
                    df.setAreaName(cursor.getString(13));
                    df.setDDOA(cursor.getString(14));
                    df.setLatitude(cursor.getString(15));
                    df.setLongitude(cursor.getString(16));
                    doctorArray.add(df);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

    }


    /**
     * Wraps the value in single quotes and doubles any quote inside it, so a'b becomes 'a''b';
     * String.valueOf turns null into the text "null".
     */
    private static String sqlText(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Builds the to-area names and refills label_ids in step with them.
     */
    private List<String> getTPArea() {
        List<String> arealist = new ArrayList<String>();
        label_ids.clear();
        // Divert or Additional: the areas of the MR named in sp_mr, or all areas when that MR's
        // AreaId is empty; mrID is set to that MR's id.
        if (rbdiv.isChecked() || rgadditional.isChecked()) {
            arealist.clear();

            String id = "";
            String sql = "SELECT UserID,AreaId FROM tbl_hirarchy where Name ='" + sp_mr.getSelectedItem().toString().replace("'", "''") + "'";
            Cursor cursor = MargApp.getInstance().getDataBase().getAll(sql);

            String AreaId = "";
            if (cursor.moveToFirst()) {
                id = cursor.getString(0);
                AreaId = cursor.getString(1);
            }
            cursor.close();
            mrID = id;
            cursor = MargApp.getInstance().getDataBase().getAll("SELECT  AreaName,AreaID FROM tbl_areaalist");

            if (cursor.moveToFirst()) {
                do {
                    // An area is kept when the MR's AreaId text contains its id.
                    if (AreaId.isEmpty() || AreaId.contains(cursor.getString(1))) {
                        arealist.add(cursor.getString(0));
                        label_ids.add(cursor.getString(1));
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();

        } else {
            arealist.clear();
            // Normal visit: the TP areas of the date in sls, looked up one id at a time.
            for (int i = 0; i < sls.size(); i++) {
                Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT AreaID,AreaName FROM tbl_areaalist where AreaID =" + sqlText(sls.get(i)) + " ORDER BY AreaName COLLATE NOCASE ASC ");
                if (cursor.moveToFirst()) {
                    do {
                        arealist.add(cursor.getString(1));
                        label_ids.add(cursor.getString(0));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
        // Sort the areas by name, keeping each id with its name
        dataArrayList.clear();
        for (int i = 0; i < arealist.size(); i++) {
            Data data=new Data(arealist.get(i), label_ids.get(i));
            dataArrayList.add(data);
        }

        // Names and ids are sorted as pairs by name, case-sensitively, then "Select" and "" are
        // put first.
        Collections.sort(dataArrayList, new Comparator<Data>() {
            @Override
            public int compare(Data lhs, Data rhs) {
                return lhs.getLebel().compareTo(rhs.getLebel());
            }
        });
        arealist.clear();
        label_ids.clear();
        for (int i = 0; i < dataArrayList.size(); i++) {
            arealist.add(dataArrayList.get(i).getLebel());
            label_ids.add(dataArrayList.get(i).getLebel_id());
        }
        arealist.add(0, "Select");
        label_ids.add(0, "");
        return arealist;
    }

    @Override
    public void onItemCLick(int position) {
        try {
            // Local rows not yet uploaded ("0") offer Cancel, Edit and Submit; the others only
            // show POB details when they have them.
            if (submitArray.get(position).get_Status().toString().equalsIgnoreCase("0")) {

                AlertDialog.Builder builder = new AlertDialog.Builder(ManagerDoctorDCRActivity.this);
                builder.setMessage("Please select your option.")
                        .setCancelable(false)
                        .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        })
                        .setNeutralButton("Edit", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                /*
                                 * Loads the saved DCR into the form in read-only edit mode
                                 * */
                                mEditSelected = true;
                                Drawable img = getApplicationContext().getResources().getDrawable(R.drawable.activetabbottom);

                                Drawable img1 = getApplicationContext().getResources().getDrawable(R.drawable.deactivebottom);
                                btn_adddcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, img);
                                btn_viewdcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, img1);
                                imageDoctorDCRM.setBackgroundResource(0);
                                imageDoctorDCRM.setBackgroundResource(R.drawable.divider);
                                scrollView.setVisibility(View.VISIBLE);
                                btn_submit_Doctor.setVisibility(View.VISIBLE);
                                lvDoctorStatus.setVisibility(View.GONE);
                                // The row's date becomes the working date, and its ids and flags
                                // fill the fields the save and resubmit steps read.
                                strCalDate = submitArray.get(position).get_DCRDate();
                                mEditSelectedDate = strCalDate;
                                String mFromAreaId = submitArray.get(position).get_FromAreaID();
                                try {

                                    mUserReason = submitArray.get(position).get_GeofencingRemark();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String mToAreaId = submitArray.get(position).get_ToAreaID();
                                isDivertChecked = submitArray.get(position).getIsDivertChecked();
                                String mDivertReason = submitArray.get(position).get_vDivertReason();
                                vDivertReason = mDivertReason;
                                String mRemark = submitArray.get(position).get_Remark();
                                selectedMRId = submitArray.get(position).get_MRID();
                                mrID = selectedMRId;
                                mLocalId = submitArray.get(position).get_id();
                                vStatus = submitArray.get(position).get_Status();
                                chemist_stcokistId = submitArray.get(position).get_DoctorIDArray();
                                joint_status = submitArray.get(position).get_IndJoint();
                                joint_id = submitArray.get(position).get_JointID();
                                tvDate.setText(strCalDate);

                                // Both area spinners list all areas, and the row's areas are
                                // selected by name; the resulting to-area pick leads
                                // LoadOnItemSelected, in edit mode, to select the stored doctor.
                                List<String> list = getAllAreas("Select");
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(ManagerDoctorDCRActivity.this, android.R.layout.simple_spinner_dropdown_item, list);
                                sp_fromarea.setAdapter(adapter);
                                calltosetEditFromArea(list, mFromAreaId);


                                List<String> list1 = getAllAreas("Select");
                                adapter = new ArrayAdapter<String>(ManagerDoctorDCRActivity.this, android.R.layout.simple_spinner_dropdown_item, list1);
                                adapter.notifyDataSetChanged();
                                sp_toAreaa.setAdapter(adapter);
                                calltosetEditToArea(list1, mToAreaId);
                                // Date, areas, MR, doctor, divert choice and remark are locked
                                // while editing.
                                rlCal.setEnabled(false);
                                rbActive.setEnabled(false);
                                rbDeactive.setEnabled(false);
                                sp_fromarea.setEnabled(false);
                                sp_toAreaa.setEnabled(false);
                                sp_selectdoctor.setEnabled(false);
                                rbdiv.setEnabled(false);
                                rgadditional.setEnabled(false);
                                cross_icon.setEnabled(false);
                                etRemark.setText(mRemark);
                                etRemark.setEnabled(false);

                                // A diverted ("1") or additional ("2") row shows the MR list and
                                // selects its stored MR.
                                if (isDivertChecked.equals("1") || isDivertChecked.equals("2")) {
                                    rbActiveDeactive.clearCheck();
                                    rbActiveDeactive.setVisibility(View.VISIBLE);
                                    loadAllMrs();
                                    calltosetEditClickMR(selectedMRId);
                                } else {
                                    rgdivert.clearCheck();
                                    rbActiveDeactive.setVisibility(View.GONE);

                                }

                                rbIndivisualJoint.setVisibility(View.VISIBLE);
                                rbIndivisualJoint.clearCheck();
                                rbIndivisualJoint.setEnabled(false);
                                sp_mr.setEnabled(false);
                                rbIndivisual.setEnabled(false);
                                rbJoint.setEnabled(false);

                                // The divert reason is shown read-only only for a diverted row.
                                if (isDivertChecked.equalsIgnoreCase("1")) {
                                    et_divertReason.setVisibility(View.VISIBLE);
                                    et_divertReason.setText(mDivertReason);
                                    et_divertReason.setEnabled(false);
                                } else {
                                    et_divertReason.setVisibility(View.GONE);
                                    et_divertReason.setEnabled(true);
                                }
                                /**
                                 * calling method for set Joint work data on screen
                                 * */
                                if (joint_status.equals("1"))
                                    calltoLoadJointMRNameEdit(mToAreaId);

                                if (dataJoint.size() <= 0) {
                                    rlJointWork.setVisibility(View.GONE);
                                } else {
                                    rlJointWork.setVisibility(View.VISIBLE);

                                }
                            }
                        })
                        .setNegativeButton("Submit", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                if (Utils.haveInternet(ManagerDoctorDCRActivity.this)) {
                                    //1-Getting TimeStamp
                                    mSweetAlertDialog = new SweetAlertDialog(ManagerDoctorDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                                    mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                                    mSweetAlertDialog.setTitleText("Submitting wait..");
                                    mSweetAlertDialog.setCancelable(true);
                                    mSweetAlertDialog.show();
                                    // The position goes along as text, so getServerDateTime hands
                                    // over to submitAgainDoctroDCR instead of a new save.
                                    new getServerDateTime(Integer.toString(position)).execute();
                                } else {

                                    new SweetAlertDialog(ManagerDoctorDCRActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                final AlertDialog alert = builder.create();
                alert.show();


            } else {

                // Uploaded rows with POB flag "1" load their POB rows into the popup.
                if (submitArray.get(position).get_IsPOBEntryDetails().equalsIgnoreCase("1")) {
                    new getPobDetailsList().execute(position);
                } else
                    Toast.makeText(this, "Already submitted !!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * This method is used to set Selected From Destination which is Already saved
     */
    private void calltosetEditFromArea(List<String> list, String mFromAreaId) {
        // Selects the area whose name matches the stored from-area id, ignoring case, or position
        // 0 when none matches.
        String value = "";
        String mSQL = "SELECT  AreaName FROM tbl_areaalist WHERE AreaID='" + mFromAreaId + "'";
        Cursor crs = MargApp.getInstance().getDataBase().getAll(mSQL);
        if (crs.moveToFirst()) {
            do {
                value = crs.getString(0);
            } while (crs.moveToNext());
        }
        crs.close();

        int currentPos = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equalsIgnoreCase(value)) {
                currentPos = i;
                break;
            }
        }
        sp_fromarea.setSelection(currentPos);
    }

    /**
     * This method is used to set Selected To Destination which is Already saved
     */
    private void calltosetEditToArea(List<String> list, String mToAreaId) {
        // Same lookup for the to-area spinner.
        String value = "";
        String mSQL = "SELECT  AreaName FROM tbl_areaalist WHERE AreaID='" + mToAreaId + "'";
        Cursor crs = MargApp.getInstance().getDataBase().getAll(mSQL);
        if (crs.moveToFirst()) {
            do {
                value = crs.getString(0);
            } while (crs.moveToNext());
        }
        crs.close();

        int currentPos = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equalsIgnoreCase(value)) {
                currentPos = i;
                break;
            }
        }
        sp_toAreaa.setSelection(currentPos);
    }

    /**
     * This method is used to set selected MR Name Which is already saved
     */
    private void calltosetEditClickMR(String mrID) {
        // Only names in GroupID '1' are found, matching the list loadAllMrs builds; without a
        // match "Select" stays selected.
        String mSQL = "SELECT Name FROM tbl_hirarchy WHERE  GroupID='1' AND UserID='" + mrID + "'";
        Cursor cr = MargApp.getInstance().getDataBase().getAll(mSQL);
        String mrNAme = "";
        if (cr.moveToFirst()) {
            do {
                mrNAme = cr.getString(0);
            } while (cr.moveToNext());
        }
        cr.close();
        int selectedMRPosition = 0;
        for (int i = 1; i < allMrIds.size(); i++) {
            if (allMrIds.get(i).equalsIgnoreCase(mrNAme)) {
                selectedMRPosition = i;
                break;
            }
        }
        sp_mr.setSelection(selectedMRPosition);
    }


    /**
     * Selects the joint work user's name in the joint visit spinner and locks it
     */
    private void calltoseJointClickMR(String mrId) {
        // The name is searched from index 1 of dataJoint, and the spinner is locked afterwards.
        String mSQL = "SELECT Name FROM tbl_hirarchy WHERE UserID='" + mrId + "'";
        Cursor cr = MargApp.getInstance().getDataBase().getAll(mSQL);
        String jointNAme = "";
        if (cr.moveToFirst()) {
            do {
                jointNAme = cr.getString(0);
            } while (cr.moveToNext());
        }
        cr.close();
        int selectedMRPosition = 0;
        for (int i = 1; i < dataJoint.size(); i++) {
            if (dataJoint.get(i).equalsIgnoreCase(jointNAme)) {
                selectedMRPosition = i;
                break;
            }
        }
        sp_jointVisit.setSelection(selectedMRPosition);
        sp_jointVisit.setEnabled(false);
    }


    /**
     * This method is use for getting Areas
     */
    private List<String> getAllAreas(String label) {
        List<String> labels = new ArrayList<String>();
        label_ids.clear();
        labels.add(label);
        label_ids.add("");
        try {

            // With an MR chosen only that MR's area ids are used; otherwise every hierarchy row's
            // area ids are combined.
            String empCode = sp_mr.getSelectedItem().toString();

            String selectQuery = "";
            Cursor cursor = null;
            if (sp_mr.getSelectedItemPosition() != 0) {

                selectQuery = "Select  AreaID from tbl_hirarchy Where Name= " + sqlText(empCode);
                cursor = MargApp.getInstance().getDataBase().getAll(selectQuery);
            } else {
                selectQuery = "Select  AreaID from tbl_hirarchy";
                cursor = MargApp.getInstance().getDataBase().getAll(selectQuery);
            }
            String areaIDs = "";
            if (cursor.moveToFirst()) {
                do {
                    String aID = cursor.getString(0);
                    if (areaIDs.equalsIgnoreCase("")) {
                        areaIDs = aID;
                    } else {
                        areaIDs = areaIDs + "," + aID;
                    }

                } while (cursor.moveToNext());
            }

            cursor.close();
            // The comma lists are joined and each id quoted, so rows "4,5" and "6" give
            // '4','5','6'; with no rows the term is '' and no area matches.
            String[] commaSeparatedCateIds = areaIDs.split(",");
            StringBuilder strBuilderA = new StringBuilder();
            boolean appendSingleQuote = false;
            for (String cId : commaSeparatedCateIds) {

                if (appendSingleQuote) {
                    strBuilderA.append(",");
                } else {
                    appendSingleQuote = true;
                }

                strBuilderA.append("'" + cId + "'");
            }
            String term = strBuilderA.toString();
            cursor = null;
            // With an MR chosen only tbl_areaalist is read; otherwise it is merged with
            // tbl_managerArealist and grouped by AreaID so each area appears once.
            if (sp_mr.getSelectedItemPosition() != 0) {
                String sql = "SELECT distinct AreaID,AreaName FROM tbl_areaalist Where AreaID IN(" + term + ") ";
                cursor = MargApp.getInstance().getDataBase().getAll(sql);
            } else {
                String sql = " select  t.AreaID,t.AreaName    from (SELECT distinct AreaID,AreaName FROM tbl_managerArealist Where AreaID IN(" + term + ") union SELECT distinct AreaID,AreaName FROM tbl_areaalist where AreaID IN(" + term + "))  t group by t.AreaID";
                cursor = MargApp.getInstance().getDataBase().getAll(sql);
            }

            if (cursor.moveToFirst()) {
                if (cursor != null && cursor.getCount() != 0) {
                    do {
                        labels.add(cursor.getString(1));
                        label_ids.add(cursor.getString(0));
                    } while (cursor.moveToNext());

                }
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return labels;
    }


    /**
     * Names only, with no ids; the non-stay dialog resolves the picked name to its id itself.
     */
    private List<String> getAllAreasDesination(String label) {
        List<String> labels = new ArrayList<String>();
        labels.add(label);
        try {
            String sql = "SELECT AreaName,AreaID FROM tbl_areaalist ORDER BY AreaName COLLATE NOCASE ASC";
            Cursor cursor = MargApp.getInstance().getDataBase().getAll(sql);
            if (cursor.moveToFirst()) {
                do {
                    labels.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return labels;
    }


    /**
     * Collects the ids of approved TP rows (Status '1') for the date and saves them to "areaID";
     * without rows it shows a toast and leaves the preference unchanged.
     */
    private void CalltoLoadAreaIds(String date) {


        try {
            areaIds.clear();
            Cursor crs = MargApp.getInstance().getDataBase().getAll("SELECT DISTINCT Date,AreaID FROM tbl_ManagerTPList where Status='1' AND Date ='" + date + "'");
            if (crs.moveToFirst()) {
                do {
                    String areaID = crs.getString(1);
                    areaIds.add(areaID);
                } while (crs.moveToNext());
            }
            crs.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (areaIds.size() > 0) {
                MargApp.getInstance().savePreferences("areaID", areaIds.toString());
            } else {
                Toast.makeText(getApplicationContext(), "TP is not available for this date !!!", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onClick(View view) {

        // Submit first applies the date rules: the valid-days window, then the validated-dates
        // preferences, before skipDCRConditions.
        if (view == btn_submit_Doctor) {
            String tempDate1;
            SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy");
            tempDate1 = strCalDate;
            System.out.print(tempDate1);

            List<String> lstCalanderDays = new ArrayList<>();
            for (int i = 0; i < Utility.startDates.size(); i++) {
                lstCalanderDays.add(Utility.startDates.get(i).getDate());
            }

            // lstCalanderDaysTemp is the same list object as Utility.tpDatesSortedArray, so
            // removals here change the shared list that the TP check below reads.
            List<String> lstCalanderDaysTemp = Utility.tpDatesSortedArray;
            for (int i = 0; i < lstCalanderDaysTemp.size(); i++) {
                if (lstCalanderDays.contains(Utils.changeFormat1(lstCalanderDaysTemp.get(i)))) {
                    lstCalanderDaysTemp.remove(i);
                }
            }

            // validD is mDcrValidDays minus the day difference getDifferenceDays1 reports; valid
            // days "3" and a difference of 5 give -2, which blocks the date. When parsing fails
            // validD stays 0 and nothing is blocked.
            int validD = 0;
            try {

                if (Utility.currentDate.isEmpty()) {
                    Utility.currentDate = formatDate.format(new Date());
                }

                Date dt1 = formatDate.parse(Utility.currentDate);
                Log.d("Calendar date1  = ", "" + dt1);
                Date dt2 = formatDate.parse(tempDate1);
                Log.d("Calendar date2 = ", "" + dt2);
                int days = sfa.marg.Calendar.Utils.getDifferenceDays1(dt2, dt1);
                Log.d("Calendar days = ", "" + days);

                Log.d("Calendar dcrDays = ", "" + mDcrValidDays);
                validD = Integer.parseInt(mDcrValidDays);
                validD = validD - days;
                Log.d("Calendar validD = ", "" + validD);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (validD < 0) {
                Utils.showToast("This DCR date has been blocked !!");
            } else {
                // DcrStatus and userStatus read the same "DStatus" preference, with defaults "1"
                // and "" when it is unset.
                String DcrStatus = MargApp.getInstance().getPreferences("DStatus", "1");
                String tempDateYear = Utils.convertDateToMonth1(strCalDate);
                String currentMonth = Utils.getCurrentMonthNumber();
                boolean isEquals = tempDateYear.equals(currentMonth);
                String validatedDates = MargApp.getInstance().getPreferences("DCRValidateDate", "");
                String userCreationDate = MargApp.getInstance().getPreferences("FillDate", "");
                String userStatus = MargApp.getInstance().getPreferences("DStatus", "");
                String month = MargApp.getInstance().getPreferences("DCRValidateMonth", "");
                String year = MargApp.getInstance().getPreferences("DCRValidateYear", "");

                // Without validated dates and without a fill date only the common checks apply.
                if (validatedDates.equalsIgnoreCase("") && userCreationDate.equalsIgnoreCase("")) {
                    skipDCRConditions();


                } else if (!validatedDates.equalsIgnoreCase("") && !userCreationDate.equalsIgnoreCase("") && userStatus.equalsIgnoreCase("1")) {
                    skipDCRConditions();


                } else if (!validatedDates.equalsIgnoreCase("") && !userCreationDate.equalsIgnoreCase("") && userStatus.equalsIgnoreCase("0")) {
                    // In the current month a user with status "0" may only submit on a TP date
                    // that is also a validated day; other months fall through to the common
                    // checks.
                    if (DcrStatus.equalsIgnoreCase("0") && isEquals) {
                        String dates = validatedDates;
                        String[] bits = dates.split(",");
                        List<String> validatedDatesArray = new ArrayList<>();
                        validatedDatesArray.clear();
                        // DCRValidateDate holds day numbers; "3, 15" gives "03/" and "15/" joined
                        // with DCRValidateMonth and DCRValidateYear.
                        for (String n : bits) {
                            String singleDate = n.trim();
                            if (singleDate.length() == 1) {
                                singleDate = "0" + singleDate;
                            }
                            String fullDate = singleDate + "/" + month + "/" + year;
                            validatedDatesArray.add(fullDate);
                        }

                        List<String> lstCalanderDaysTemp1 = validatedDatesArray;
                        for (int i = 0; i < lstCalanderDaysTemp1.size(); i++) {
                            if (lstCalanderDays.contains(Utils.changeFormat1(lstCalanderDaysTemp1.get(i)))) {
                                lstCalanderDaysTemp1.remove(i);
                            }
                        }

                        if (Utility.tpDatesSortedArray.contains(tempDate1)) {
                            if (validatedDatesArray.contains(strCalDate)) {
                                MargApp.getInstance().savePreferences("CalDate", strCalDate);

                                Utility.isNotAllowed = "0";
                                if (Utility.isNotAllowed.equalsIgnoreCase("6") || Utility.isNotAllowed.equalsIgnoreCase("4")) {
                                    sfa.marg.Calendar.Utils.customDialog(this, "TP is not filled for the date");

                                } else if (!validatedDatesArray.contains(strCalDate)) {
                                    Utils.customDialog(this, "You cannot submit DCR for this date is blocked.Please contact to Admin.");

                                } else {
                                    skipDCRConditions();
                                }
                            } else {
                                Utils.customDialog(this, "You cannot submit DCR for this date is blocked.Please contact to Admin.");


                            }

                        } else {
                            Utils.customDialog(this, "TP is not filled for the date");

                        }
                    } else {
                        skipDCRConditions();

                    }

                } else {
                    skipDCRConditions();
                }
            }
        }

        // Opening the calendar resets the from-area and clears mFlag, so the next onResume reloads
        // the areas for the new date.
        if (view == rlCal) {
            try {
                sp_fromarea.setSelection(0); // set area to default
            } catch (Exception e) {

            }
            startActivity(new Intent(this, CalendarViewManager.class));
            mFlag = false;
            mStayFlag = false;
        }

        // Cancels Divert/Additional: the to-area goes back to the TP areas and, with both buttons
        // cleared, the MR spinner is emptied.
        if (view == cross_icon) {
            rgdivert.clearCheck();

            List<String> area = getTPArea();
            ArrayAdapter<String> adp = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, area);
            sp_toAreaa.setAdapter(adp);

            calltosetDefaultToArea(area);
            calltoLoadAllMrs("No Value");

            et_divertReason.setText("");
            et_divertReason.setVisibility(View.GONE);
            ActiveDeactiveLayout.setVisibility(View.GONE);
        }


        // The counts open the selected-items screen only when something was entered.
        if ((view.getId()) == (GSGiftSampleCount.getId())) {
            if (count > 0) {
                Intent intent = new Intent(this, ManagerDoctorDCR_SelectedGiftSampleListActivity.class);
                intent.putExtra("GiftSampleChoice", "ManagerDoctorGiftSample");
                startActivity(intent);
                fromProductSample = true;
            } else if (count <= 0) {
                Toast.makeText(getApplicationContext(), "No Gift added !", Toast.LENGTH_SHORT).show();
            }
        } else if ((view.getId()) == (GSDistributeProductCount.getId())) {
            if (dpcount > 0) {
                Intent intent = new Intent(this, ManagerDoctorDCR_SelectedGiftSampleListActivity.class);
                intent.putExtra("GiftSampleChoice", "ManagerDoctorDistributeProducts");
                startActivity(intent);
                fromProductSample = true;
            } else if (dpcount <= 0) {
                Toast.makeText(getApplicationContext(), "No product added !", Toast.LENGTH_SHORT).show();
            }
        }

    }

    private void skipDCRConditions() {
        // A calendar verdict of "1", "2" or "5" stops here with its message.
        if (UtilityManager.isNotAllowed.equalsIgnoreCase("1")) {
            sfa.marg.Calendar.Utils.customDialog(this, "DCR can not be submited of this date.");

        } else if (UtilityManager.isNotAllowed.equalsIgnoreCase("2")) {
            sfa.marg.Calendar.Utils.customDialog(this, "TP is not available for this date !!");

        } else if (UtilityManager.isNotAllowed.equalsIgnoreCase("5")) {
            sfa.marg.Calendar.Utils.customDialog(this, "This DCR date has been blocked !!");
        } else {

            // A price type with no counted qty-rate row asks for quantities; Ok clears the whole
            // POB section through refreshPOB.
            if (ch_mrp.isChecked() || ch_pts.isChecked() || ch_ptr.isChecked() || ch_ptss.isChecked()) {
                if (mrp_count == 0) {

                    AlertDialog alertDialog5 = new AlertDialog.Builder(this)
                            .setMessage("Please enter qty or uncheck POB entry details")
                            .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    refreshPOB();
                                }
                            }).create();
                    alertDialog5.show();
                    return;
                }
            } else if (ch_direct.isChecked()) {
                if (mrp_count == 0) {

                    AlertDialog alertDialog5 = new AlertDialog.Builder(this)
                            .setMessage("Please enter amount or uncheck POB entry details")
                            .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    refreshPOB();
                                }
                            }).create();
                    alertDialog5.show();
                    return;
                }

            } else if (check_pob.isChecked()) {
                // POB checked without any mode counted is refused unless lump sum is chosen.
                if (mrp_count == 0 && !rb2.isChecked()) {

                    AlertDialog alertDialog5 = new AlertDialog.Builder(this)
                            .setMessage("Please enter qty or uncheck POB entry details")
                            .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    refreshPOB();
                                }
                            }).create();
                    alertDialog5.show();
                    return;
                }

            }

            getGPSid = UtilsManager.getGPSVal(this);

            // With GPS required the form is validated later in fetchedAddress; when isGpsOn
            // returns false nothing more happens here.
            if (getGPSid.equalsIgnoreCase("1")) {
                if (UtilClassForValidations.isGpsOn(this, locationManager, true)) {
                    mSweetAlertDialog = new SweetAlertDialog(this, 5);
                    mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    mSweetAlertDialog.setTitleText("Please wait fetching location");
                    mSweetAlertDialog.setCancelable(true);
                    mSweetAlertDialog.setCanceledOnTouchOutside(false);
                    mSweetAlertDialog.show();
                    appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);
                }
            } else {
                // Without GPS the address is saved as "" and the form is validated here.
                Adddress = "";
                if (!strCalDate.equalsIgnoreCase("dd/mm/yyyy")) {

                    try {
                        // Checks run in a fixed order and the first failure is shown: from-area,
                        // to-area, remark, doctor, divert reason, joint user, reminder reason.
                        if (sp_fromarea.getFirstVisiblePosition() == 0) {
                            Utils.customDialog(this, "Select From" + MargApp.getInstance().getPreferences("Area", ""));

                        } else if (sp_toAreaa.getFirstVisiblePosition() == 0) {
                            Utils.customDialog(this, "Select To " + MargApp.getInstance().getPreferences("Area", ""));


                        } else if (etRemark.getText().toString().length() <= 0) {
                            etRemark.setError("Fill remark");

                        } else if (sp_selectdoctor.getSelectedItem().toString().equalsIgnoreCase("Select")) {
                            Utils.customDialog(this, "Select the Doctor");


                        } else if (rbdiv.isChecked() && et_divertReason.getText().length() <= 0) {
                            et_divertReason.setError("Fill divert reason ");

                        } else if (rbJoint.isChecked() && (sp_jointVisit.getFirstVisiblePosition() == 0)) {
                            Utils.customDialog(this, "Select the joint with");

                        } else if (ckh_reminder.isChecked() && et_reminder_reason.getText().toString().isEmpty()) {
                            Utils.customDialog(this, "Fill the Reminder Reason");
                        } else {
                            // A valid form goes on to getAllIds, which collects the ids to send.
                            mSweetAlertDialog = new SweetAlertDialog(this, 5);
                            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                            mSweetAlertDialog.setTitleText("Please wait..");
                            mSweetAlertDialog.setCancelable(true);
                            mSweetAlertDialog.setCanceledOnTouchOutside(false);
                            mSweetAlertDialog.show();
                            new getAllIds().execute();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Utils.customDialog(this, "Please fill Doctor DCR first !!");


                }
            }
        }
    }

    /**
     * Clears the POB section the same way unchecking its box does; skipDCRConditions calls it when
     * a POB option was chosen but nothing was entered.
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


    private void submitDcr() {
        // Called from a task's onPostExecute, so it returns when the activity is already gone.
        if (isDestroyed()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false)
                .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Save to local", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mSweetAlertDialog = new SweetAlertDialog(ManagerDoctorDCRActivity.this, 5);
                        mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        mSweetAlertDialog.setTitleText("Submitting wait..");
                        mSweetAlertDialog.setCancelable(true);
                        mSweetAlertDialog.show();

                        // Save to local and Submit both store the spinner positions, which
                        // onResume restores after the screen restarts.
                        MargApp.getInstance().savePreferences("fromAreaPosition", String.valueOf(sp_fromarea.getSelectedItemPosition()));
                        MargApp.getInstance().savePreferences("toAreaPosition", String.valueOf(sp_toAreaa.getSelectedItemPosition()));
                        // "0" makes saveManagerDoctorDCR store the row locally with status "0".
                        new saveManagerDoctorDCR().execute("0");
                    }
                })
                .setNeutralButton("Submit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        if (Utils.haveInternet(ManagerDoctorDCRActivity.this)) {
                            MargApp.getInstance().savePreferences("fromAreaPosition", String.valueOf(sp_fromarea.getSelectedItemPosition()));
                            MargApp.getInstance().savePreferences("toAreaPosition", String.valueOf(sp_toAreaa.getSelectedItemPosition()));

                            // With GPS required, a missing address ("NA") blocks the online submit
                            // but not the local save.
                            if (getGPSid.equals("1") && Adddress.equals("NA")) {

                                Utils.customDialog(ManagerDoctorDCRActivity.this, "Address is not found.");

                            } else {
                                mSweetAlertDialog = new SweetAlertDialog(ManagerDoctorDCRActivity.this, 5);
                                mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                                mSweetAlertDialog.setTitleText("Submitting wait..");
                                mSweetAlertDialog.setCancelable(true);
                                mSweetAlertDialog.show();
                                // Passing null makes getServerDateTime start a new upload instead
                                // of a resubmit.
                                new getServerDateTime(null).execute();
                            }
                        } else {
                            final SweetAlertDialog alertDialog = new SweetAlertDialog(ManagerDoctorDCRActivity.this, SweetAlertDialog.ERROR_TYPE);
                            alertDialog.setTitleText("Internet is not available").
                                    setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            alertDialog.dismissWithAnimation();

                                        }
                                    }).show();
                        }


                    }
                });

        // When the doctor has a stored position, the dialog shows the doctor's name and the
        // address for it.
        if ((mDoctorLatitude.equals("0.0")) && (mDoctorLongitude.equals("0.0"))) {
            builder.setMessage("Please select your option.");
        } else {
            builder.setMessage("Name: " + mSelectedDoctor + "\n\nAddr: " +
                    Utils.getAddress(Double.valueOf(mDoctorLatitude), Double.valueOf(mDoctorLongitude), this));
        }

        AlertDialog alertDialog = builder.create();

        alertDialog.show();
    }

    /**
     * Leaves Divert/Additional, puts the TP areas into the to-area picker and hides the divert
     * fields; with both buttons cleared the MR spinner ends up empty.
     */
    public void refreshData() {
        rgdivert.clearCheck();

        List<String> area = getTPArea();
        ArrayAdapter<String> adp = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, area);
        sp_toAreaa.setAdapter(adp);

        calltosetDefaultToArea(area);
        calltoLoadAllMrs("No Value");

        et_divertReason.setText("");
        et_divertReason.setVisibility(View.GONE);

        ActiveDeactiveLayout.setVisibility(View.GONE);

    }


    /**
     * Resolves the picked from-area name to its id in tbl_areaalist; with several matches the last
     * wins, and no match gives "".
     */
    public String selectedFromAreaId() {
        String from;

        String selectedItem = (String) sp_fromarea.getSelectedItem();
        // quotes in the area name are doubled so the SQL literal stays intact
        String query = "SELECT  AreaID FROM tbl_areaalist where AreaName ='" + String.valueOf(selectedItem).replace("'", "''") + "'";
        Cursor cursor = MargApp.getInstance().getDataBase().getAll(query);

        if (cursor.moveToFirst()) {
            do {
                from = cursor.getString(0);
            } while (cursor.moveToNext());
        } else {
            from = "";
        }
        cursor.close();

        return from;
    }

    /**
     * Reads the id at the to-area position from label_ids, so it relies on label_ids matching the
     * list in sp_toAreaa.
     */
    public String selectedToAreaId() {
        String toid;
        int pos = sp_toAreaa.getSelectedItemPosition();
        toid = label_ids.get(pos);
        return toid;
    }


    // Updates the stored from/to area of this manager's doctor DCR, or inserts it when missing
    public void updateInsertDCRInformation() {
        // Remembers the chosen from/to areas for this manager: every stored row is updated, or one
        // row is inserted when none exists. calltosetDefaultFromArea and calltosetDefaultToArea
        // read them back.
        Cursor cursor = null;
        String fromAreaID = selectedFromAreaId(); // from
        String toareaID = selectedToAreaId(); // to

        try {
            cursor = MargApp.getInstance().getDataBase().getAll("SELECT _id,fromAreaID,toAreaID FROM tbl_DcrInformation WHERE userID='" + managerID + "" + "' AND type='Manager' AND formType='ManagerDoctorDCR'");
            if (cursor.moveToFirst()) {
                do {
                    try {


                        String id = cursor.getString(0);

                        ContentValues values = new ContentValues();
                        values.put("fromAreaID", fromAreaID);
                        values.put("toAreaID", toareaID);
                        MargApp.getInstance().getDataBase().update("tbl_DcrInformation", values, "_id", "'" + id + "'", "sd", true);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
            } else {
                try {
                    ContentValues values = new ContentValues();
                    values.put("userID", managerID);
                    values.put("type", "Manager");
                    values.put("fromAreaID", fromAreaID);
                    values.put("toAreaID", toareaID);
                    values.put("formType", "ManagerDoctorDCR");
                    MargApp.getInstance().getDataBase().insert("tbl_DcrInformation", values);
                } catch (Exception e) {
                }
            }
            cursor.close();
        } catch (Exception e) {
        }
    }
    /**
     * Writes one row per doctor id for the date; getDoctorsInTheArea reads them to hide doctors
     * already reported.
     */
    private void calltoInsertRecordForTrack(ArrayList doctoridarray, String date)
    {
        for( int i=0;i<doctoridarray.size();i++)
        {
            ContentValues cv = new ContentValues();
            cv.put("_date",date);
            cv.put("_doctorID",doctoridarray.get(i).toString());
            MargApp.getInstance().getDataBase().insert("tbl_MgrDoctorDCRSubmit",cv);

        }
    }

    private void calltoLoadAlert(String remark)
    {

        // Called from a task's onPostExecute, so it returns when the activity is already gone.
        if(isDestroyed())
            return;

        new AlertDialog.Builder(this)
                .setMessage(remark)
                .setNeutralButton("Ok",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Ok restarts the screen from its own intent with fromWhere "Submit" and
                        // no animation.
                        Intent startNewActivityOpen = getIntent();
                        finish();
                        startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startNewActivityOpen.putExtra("fromWhere","Submit");
                        startActivity(startNewActivityOpen);

                    }
                }).create().show();



    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the POB share: sharing starts once storage permission is held,
        // otherwise it is requested again.
        if(requestCode == 1){
            // share the POB pdf once storage permission is granted
            if(ContextCompat.checkSelfPermission(ManagerDoctorDCRActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(ManagerDoctorDCRActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }else{
                new SharePdf().execute();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The PDF is shared only when the first requested permission was granted.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new SharePdf().execute();
        }
    }

    /**
     * Fills the POB popup; totals, cash on delivery and credit days come from the last row, where
     * getPobDetailsList keeps the running totals.
     */
    private void showPobPopUp(List<POBDetailsModel> mPOBDetailsArray) {
        View view = LayoutInflater.from(this).inflate(R.layout.pob_details_list, null);

        RecyclerView rvPobDetails = view.findViewById(R.id.rv_pob_details);
        TextView tvTotalAmount = view.findViewById(R.id.tv_total_amount);
        TextView tvCod = view.findViewById(R.id.tv_cod);
        TextView tvCredit = view.findViewById(R.id.tv_credit);

        // The header row is always present, so the list is never empty; with only the header those
        // values are unset and the texts stay blank.
        if (mPOBDetailsArray.get(mPOBDetailsArray.size() - 1).getTotal_amount() != null && !mPOBDetailsArray.get(mPOBDetailsArray.size() - 1).getTotal_amount().equalsIgnoreCase(""))
            tvTotalAmount.setText(getString(R.string.total_amount) + mPOBDetailsArray.get(mPOBDetailsArray.size() - 1).getTotal_amount());
        else
            tvTotalAmount.setText("");

        if (mPOBDetailsArray.get(mPOBDetailsArray.size() - 1).getCod_amount() != null && !mPOBDetailsArray.get(mPOBDetailsArray.size() - 1).getCod_amount().equalsIgnoreCase(""))
            tvCod.setText(getString(R.string.cash_on_delivery_amount) + mPOBDetailsArray.get(mPOBDetailsArray.size() - 1).getCod_amount());
        else
            tvCod.setText("");

        if (mPOBDetailsArray.get(mPOBDetailsArray.size() - 1).getCredit_days() != null && !mPOBDetailsArray.get(mPOBDetailsArray.size() - 1).getCredit_days().equalsIgnoreCase(""))
            tvCredit.setText(getString(R.string.credit_days) + mPOBDetailsArray.get(mPOBDetailsArray.size() - 1).getCredit_days());
        else
            tvCredit.setText("");

        rvPobDetails.setLayoutManager(new MyLinearLayoutManager(this));
        rvPobDetails.setAdapter(new POBDetailsAdapter(this, R.layout.pob_details_item, mPOBDetailsArray));


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("POB Details");
        // Share builds the PDF from pobDetailsArray, requesting storage permission first when it
        // is missing.
        builder.setPositiveButton("Share", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if(ContextCompat.checkSelfPermission(ManagerDoctorDCRActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ManagerDoctorDCRActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }else{
                    try {
                        new SharePdf().execute();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });

        AlertDialog dialog = builder.create();
        dialog.setView(view);
        dialog.show();
    }








    /**
     * Yes passes the whole form to UpdateManagerDoctorLocationActivity; No submits without a
     * location.
     */
    private void showPopUpUpdateAddress() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Kindly update the location of the Doctor");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {

                    Intent intent = new Intent(ManagerDoctorDCRActivity.this, UpdateManagerDoctorLocationActivity.class);
                    // doctorArray has no "Select" entry, so the spinner position minus 1 gives the
                    // doctor.
                    int selected_doctor_Id = sp_selectdoctor.getSelectedItemPosition();
                    String selectedDoctor = doctorArray.get(selected_doctor_Id - 1).getDoctorID();
                    String selectedDoctorName = doctorArray.get(selected_doctor_Id - 1).getDName();
                    sp_toAreaa.getSelectedItemPosition();
                    String select_area_name = (String) sp_toAreaa.getSelectedItem();
                    String curr_sl_area_id = label_ids.get(sp_toAreaa.getSelectedItemPosition());
                    intent.putExtra("area_name", select_area_name);
                    intent.putExtra("area_id", curr_sl_area_id);
                    intent.putExtra("from", "ManagerDoctorDCR");
                    intent.putExtra("fromAreaPosition", String.valueOf(sp_fromarea.getSelectedItemPosition()));
                    intent.putExtra("toAreaPosition", String.valueOf(sp_toAreaa.getSelectedItemPosition()));
                    intent.putExtra("geofencing_remark", mUserReason);


                    intent.putExtra("doctor_id", selectedDoctor);
                    intent.putExtra("doctor_name", selectedDoctorName);
                    intent.putExtra("CompanyID", cmpID);

                    intent.putExtra("DCRDate", strCalDate);
                    intent.putExtra("Remark", etRemark.getText().toString());
                    intent.putExtra("MRID", mrID);
                    intent.putExtra("IndJoint", IndJointValue);
                    intent.putExtra("ToAreaID", toAreaId);
                    intent.putExtra("FromAreaID", fromAreaId);
                    intent.putExtra("reminder", mReminderStatus);
                    intent.putExtra("reminderRemark", et_reminder_reason.getText().toString());



                    intent.putExtra("vStatus", vStatus);
                    intent.putExtra("vDivertReason", vDivertReason);
                    intent.putExtra("isDivertChecked", mDivertChecked);

                    intent.putExtra("DoctorIDArray", doctorIDArray.toString());

                    intent.putExtra("DId", mSelectedDoctorId);
                    intent.putExtra("JointID", jointID);
                    intent.putExtra("VisitwithArray", workWithArray.toString());
                    intent.putExtra("DoctorNameArray", selectedAreaDoctorNameArray.toString());
                    intent.putExtra("isGiftIssueSampleChecked", GiftIssueSample);
                    intent.putExtra("DistributeProductIDArray", _distributeProdIdArray.toString());
                    intent.putExtra("DistributeProductQuantityArray", _distributeProdQtyArray.toString());

                    intent.putExtra("GiftProductIDArray",_giftProdIdArray.toString());
                    intent.putExtra("GiftQuantityArray", _giftProdQtyArray.toString());

                    intent.putExtra("IsPOBEntryDetails", POBEntryDetails);
                    intent.putExtra("rbtnPOB",rbtnPOB);
                    intent.putExtra("rbtnProduct","0");
                    intent.putExtra("DCRType", dcrtype);

                    // Direct entry sends quantity "0", while qty-rate sends its rows and sets
                    // rbtnProduct to "1".
                    if (ch_direct.isChecked()) {
                        intent.putExtra("rptDirectProductArray", Utils.ConvertNull(ProdWise_product_ids.toString()));
                        intent.putExtra("rptDirectQtyArray", "0");
                        intent.putExtra("rptDirectAmountArray", Utils.ConvertNull(ProductWise_product_amt.toString()));
                    }
                    else if(ch_qty_rate.isChecked()){
                        intent.putExtra("rptDirectProductArray", Utils.ConvertNull(QtyRateTyeIdArray.toString()));
                        intent.putExtra("rptDirectQtyArray", Utils.ConvertNull(QtyRateTyeQtyArray.toString()));
                        intent.putExtra("rptDirectAmountArray", Utils.ConvertNull(QtyRateTyeAmtArray.toString()));
                        intent.putExtra("rbtnProduct","1");

                    }

                    intent.putExtra("LumsumProductIDArray",LumpsumWise_product_ids.toString());

                    intent.putExtra("LumsumAmount",lumsumamount.getText().toString());

                    intent.putExtra("radQtnRate", radQtnRate);
                    intent.putExtra("rbdiv", rbdiv.isChecked());

                    intent.putExtra("rgadditional", rgadditional.isChecked());

                    intent.putExtra("managerID", managerID);
                    intent.putExtra("POBCod",et_cod_amount.getText().toString());
                    intent.putExtra("POBCredit",et_credit_days.getText().toString());

                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                submitDcr();
            }
        });
        builder.create().show();
    }

    /**
     * Continues a GPS submit: it stores the fix and its address, validates the form and applies
     * the geofence rule.
     */
    @Override
    public void fetchedAddress(Location location) {
        if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing())
            mSweetAlertDialog.dismiss();

        // A null location leaves the coordinates as they were and marks the address "NA".
        if (location != null) {
            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();
            Adddress = Utils.getAddress(mLatitude, mLongitude, this);
        } else {
            Adddress = "NA";
        }
        // Same field checks as the non-GPS path, plus a lump-sum amount check, before the geofence
        // decision.
        if (!strCalDate.equalsIgnoreCase("dd/mm/yyyy")) {
            try{
                if (sp_fromarea.getFirstVisiblePosition() == 0) {
                    Utils.customDialog(this, "Select From " + MargApp.getInstance().getPreferences("Area", ""));

                } else if (sp_toAreaa.getFirstVisiblePosition() == 0) {
                    Utils.customDialog(this, "Select To " + MargApp.getInstance().getPreferences("Area", ""));
                }
                else if (etRemark.getText().toString().length() <= 0)
                    etRemark.setError("Fill remark");

                else if (sp_selectdoctor.getSelectedItem().toString().equalsIgnoreCase("Select")) {
                    Utils.customDialog(this, "Select the Doctor");
                } else if (rbdiv.isChecked() && et_divertReason.getText().length() <= 0)
                    et_divertReason.setError("Fill divert reason ");

                else if (rbJoint.isChecked() && sp_jointVisit.getFirstVisiblePosition() == 0)
                    Utils.customDialog(this, "Select the joint with");

                else if (rbtnPOB.equalsIgnoreCase("1") && lumsumamount.getText().toString().equalsIgnoreCase("") || lumsumamount.getText().toString()=="") {
                    lumsumamount.requestFocus();
                    lumsumamount.setError("Fill amount");
                }
                else if (ckh_reminder.isChecked() && et_reminder_reason.getText().toString().isEmpty())
                    Utils.customDialog(this, "Fill the Reminder Reason");
                else {
                    // Converts the kilometre result to metres, so mGeofencingDistance is read as
                    // metres. For example, 0.25 km becomes 250 m, which exceeds a limit of "200".
                    // Double.valueOf throws on an empty or non-numeric doctor coordinate, and the
                    // catch below then shows an error without submitting.
                    double geofencingDistance = Utils.getCircleInKilometers(mLatitude, mLongitude, Double.valueOf(mDoctorLatitude), Double.valueOf(mDoctorLongitude)) * 1000;

                    // The reason dialog appears only when geofencing is on, a limit is set, the
                    // doctor has stored coordinates and the distance exceeds the limit; otherwise
                    // the ids are collected at once.
                    if (mGeofencing.equals("1") && (!mGeofencingDistance.equals("0.0") ) && (geofencingDistance > Double.valueOf(mGeofencingDistance)) && !mDoctorLatitude.equals("0.0") && !mDoctorLongitude.equals("0.0")) {
                        getUserReason();
                    } else {
                        mSweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                        mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        mSweetAlertDialog.setTitleText("Please wait..");
                        mSweetAlertDialog.setCancelable(true);
                        mSweetAlertDialog.setCanceledOnTouchOutside(false);
                        mSweetAlertDialog.show();
                        new getAllIds().execute();
                    }
                }
            }catch (Exception ee)
            {
                ee.printStackTrace();
                Utils.customDialog(this, "Some problem occured,try again");
            }


        } else {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setContentText("Please fill Doctor DCR first !!")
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


    /**
     * Asks why the visit is outside the allowed distance; the submit goes on only after a reason
     * is given.
     */
    public void getUserReason() {
        reasonDialog = new Dialog(this);
        reasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reasonDialog.setCancelable(false);
        reasonDialog.setContentView(R.layout.reason_dialog);

        final EditText edit_reason = (EditText) reasonDialog.findViewById(R.id.et_reason);
        Button btn_submit = (Button) reasonDialog.findViewById(R.id.btn_reason_submit);
        Button btn_cancel = (Button) reasonDialog.findViewById(R.id.btn_reason_cancel);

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
                    mSweetAlertDialog = new SweetAlertDialog(ManagerDoctorDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                    mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    mSweetAlertDialog.setTitleText("Please wait");
                    mSweetAlertDialog.setCancelable(true);
                    mSweetAlertDialog.setCanceledOnTouchOutside(false);
                    mSweetAlertDialog.show();
                    new getAllIds().execute();
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonDialog.setCancelable(true);
                reasonDialog.dismiss();
            }
        });


        reasonDialog.show();
    }

    //show key board.
    public void showKeyboard(EditText edit_reason) {
        // Shows the soft keyboard for the tapped amount or days field.
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(edit_reason, InputMethodManager.SHOW_IMPLICIT);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Fetches the server time before any upload; the position is null for a new entry or the list
     * position for a resubmit.
     */
    public class getServerDateTime extends AsyncTask<String, String, CombineDataSet> {
        String mServerResponse = "No";
        String position;

        getServerDateTime(String position) {
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CombineDataSet doInBackground(String... params) {
            // A null result marks the server as not responding.
            CombineDataSet combineDataSet = WebServices.getCurrentDateTime();
            if (combineDataSet == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";
            }
            return combineDataSet;
        }

        @Override
        protected void onPostExecute(CombineDataSet combineDataSet) {

            // Without a response the progress dialog is closed, a failure is shown and nothing is
            // uploaded.
            if (mServerResponse.equalsIgnoreCase("No")) {
                if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                    mSweetAlertDialog.dismiss();
                }
                new SweetAlertDialog(ManagerDoctorDCRActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding))
                        .show();
                return;
            } else {

                JSONObject jObj;
                jObj = combineDataSet.getJosnObj();

                try {
                    // Stores the server date and raw time; the upload builds its manager field
                    // from the time and the resubmit compares dates against the date.
                    String serverDate = Utils.getCurrentServerDate1(jObj.getString("Dt_time"));
                    MargApp.getInstance().savePreferences("currentServerDate", serverDate);
                    MargApp.getInstance().savePreferences("currentServerTime", jObj.getString("Dt_time"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A position resubmits that local row; otherwise the current form is uploaded with
                // "1".
                if (position != null) {
                    new submitAgainDoctroDCR().execute(position);
                } else {
                    new saveManagerDoctorDCR().execute("1");
                }
            }
        }
    }

    /**
     * Rebuilds the view-tab list off the main thread and shows it with a fresh adapter.
     */
    private class ShowManagerDoctorDCR extends AsyncTask<Void, Void, Void> {

        SweetAlertDialog mSweetAlertDialog;

        @Override
        protected void onPreExecute() {
            // The old adapter is removed before submitArray is rebuilt on the worker thread.
            lvDoctorStatus.setAdapter(null);
            mSweetAlertDialog = new SweetAlertDialog(ManagerDoctorDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();

        }

        @Override
        protected Void doInBackground(Void... param) {
            showManagerDoctorDCR();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }

            // The activity is passed as context and, since it implements IViewHolderClicks, row
            // taps reach onItemCLick.
            adapter = new SubmitManagerDoctorDCR(ManagerDoctorDCRActivity.this, R.layout.manager_expense_viewdcr_inflate, submitArray);
            lvDoctorStatus.setAdapter(adapter);

        }
    }

    // Loads data for a spinner selection: params[0] is the spinner id, params[1] the selected position.
    public class LoadOnItemSelected extends AsyncTask<Integer, Void, Void> {

        SweetAlertDialog mSweetAlertDialog;
        int selected_spin;
        int setEditClickDoctor_pos;
        List<String> tpArea;
        List<String> visitWith;
        String da_type = "";

        @Override
        protected void onPreExecute() {

            mSweetAlertDialog = new SweetAlertDialog(ManagerDoctorDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();

        }

        @Override
        protected Void doInBackground(Integer... params) {
            // params[0] is the spinner id and params[1] the picked position; selected_spin tells
            // onPostExecute which branch ran.
            int spinnerId = params[0];
            selected_spin = spinnerId;
            if (spinnerId == R.id.sp_toAreaa) {
                try {
                    // The position is stored so a restarted screen can restore the to-area.
                    MargApp.getInstance().savePreferences("toAreaPosition", String.valueOf(params[1]));
                    toAreaId = "";
                    // Reads the id at the same position from label_ids, which must match the list
                    // in sp_toAreaa.
                    toAreaId = label_ids.get(params[1]);
                    Log.d("To Area ID .", toAreaId);
                    calltoCalculateDoctorBasedOnAreaId(toAreaId);
                    // In edit mode the stored doctor's position is found so onPostExecute can
                    // select it.
                    if (mEditSelected) {
                        setEditClickDoctor_pos = calltosetEditClickDoctor(
                                chemist_stcokistId.replace("[", "").replace("]", "").trim());
                    }
                    if (rbJoint.isChecked()) {
                        calltoLoadJointMRName();
                    }
                    // The stay lookup runs only for a hand-made pick with a from-area chosen, and
                    // never in edit mode.
                    if (!mEditSelected && mStayFlag && sp_fromarea.getSelectedItemPosition() > 0) {
                        da_type = calltoShowNonStayDialog();
                    }
                    visitWith = calltoLoadVisitWithData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (spinnerId == R.id.sp_fromarea) {
                try {
                    MargApp.getInstance().savePreferences("fromAreaPosition", String.valueOf(params[1]));
                    fromAreaId = "";
                    // The from-area id is looked up by name in tbl_areaalist first and then in
                    // tbl_managerArealist.
                    String areaName = sp_fromarea.getItemAtPosition(params[1]).toString().replace("'", "''");
                    String areaQuery = "SELECT AreaID FROM tbl_areaalist where AreaName ='" + areaName + "'";
                    String managerAreaQuery = "SELECT AreaID FROM tbl_managerArealist where AreaName ='" + areaName + "'";
                    fromAreaId = UtilClassForValidations.getId(db, areaQuery);
                    if (fromAreaId.isEmpty()) {
                        fromAreaId = UtilClassForValidations.getId(db, managerAreaQuery);
                    }
                    if (!mEditSelected) {
                        // Outside edit mode the TP areas are reloaded for the to-area picker.
                        tpArea = getTPArea();
                    }
                    if (!mEditSelected && mStayFlag && sp_toAreaa.getSelectedItemPosition() > 0) {
                        da_type = calltoShowNonStayDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (spinnerId == R.id.sp_selectdoctor) {
                try {
                    mSelectedDoctor = "";
                    mSelectedDoctorId = "";
                    mDoctorLatitude = "";
                    mDoctorLongitude = "";
                    mSelectedDoctor = (String) sp_selectdoctor.getSelectedItem();
                    mSelectedDoctorId = selectedAreaDoctorIdArray.get(params[1]);
                    // doctorArray has no "Select" entry, so it is one behind the spinner position
                    mDoctorLatitude = doctorArray.get(params[1] - 1).getLatitude();
                    mDoctorLongitude = doctorArray.get(params[1] - 1).getLongitude();
                    mDoctorAddress = doctorArray.get(params[1] - 1).getDAddress();
                    // Missing or "0" coordinates become "0.0", the value the later checks treat as
                    // having no stored position.
                    if (mDoctorLatitude.isEmpty() || mDoctorLatitude.equals("0")) {
                        mDoctorLatitude = "0.0";
                    }
                    if (mDoctorLongitude.isEmpty() || mDoctorLongitude.equals("0")) {
                        mDoctorLongitude = "0.0";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
                mSweetAlertDialog = null;
            }

            if (selected_spin == R.id.sp_toAreaa) {
                try {
                    // A list with only "Select" means the area has no doctors.
                    if (allDoctors.size() <= 1) {
                        Toast.makeText(getApplicationContext(),
                                "No " + MargApp.getInstance().getPreferences("Doctor", "")
                                        + " available for this " + MargApp.getInstance().getPreferences("Area", ""),
                                Toast.LENGTH_LONG).show();
                    }
                    ArrayAdapter<String> doctorAdapter = new ArrayAdapter<>(ManagerDoctorDCRActivity.this,
                            android.R.layout.simple_spinner_dropdown_item, allDoctors);
                    sp_selectdoctor.setAdapter(doctorAdapter);
                    // setEditClickDoctor_pos stays 0 outside edit mode, which selects "Select".
                    sp_selectdoctor.setSelection(setEditClickDoctor_pos);
                    if (rbJoint.isChecked()) {
                        if (dataJoint.size() > 0) {
                            ArrayAdapter<String> jointAdapter = new ArrayAdapter<>(ManagerDoctorDCRActivity.this,
                                    android.R.layout.simple_spinner_dropdown_item, dataJoint);
                            sp_jointVisit.setAdapter(jointAdapter);
                        } else {
                            Toast.makeText(getApplicationContext(), "No Joint data is available", Toast.LENGTH_LONG).show();
                            rbIndivisualJoint.clearCheck();
                        }
                    }
                    // A new to-area always drops the gift and distribute entries, since they
                    // belong to the previous doctor list.
                    dpcount = 0;
                    DoctorDCR_SelectedGiftSampleListActivity.arrayDistributeProducts.clear();
                    GSDistributeProductCount.setText("0");
                    GSDistributeProductCount.setPaintFlags(GSDistributeProductCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    rbProduct.setChecked(false);
                    for (int i = 0; i < arrayListrbprod.size(); i++) {
                        arrayListrbprod.get(i).setQty("");
                    }
                    count = 0;
                    DoctorDCR_SelectedGiftSampleListActivity.arrayofGiftsamples.clear();
                    GSGiftSampleCount.setText("0");
                    GSGiftSampleCount.setPaintFlags(GSGiftSampleCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    rbgiftSample.setChecked(false);
                    for (int i = 0; i < GiftIssueArray.size(); i++) {
                        GiftIssueArray.get(i).setQty("");
                    }
                    // daType "2" opens the stay question.
                    if (da_type.equals("2")) {
                        showStayAlertDialog();
                    }
                    // Outside edit mode the entries and the work-with selection are reset once
                    // more.
                    if (!mEditSelected) {
                        refreshDistributeProductEntry();
                        refreshGiftSampleEntry();
                        refreshWorkingWith();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    TextView selectBox = (TextView) findViewById(R.id.selectBox2);
                    RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl2);
                    calltoLoadValuesInSpinnerOfVisitWith(visitWith, selectBox, layout);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (selected_spin == R.id.sp_fromarea) {
                try {
                    if (!mEditSelected) {
                        // A list with only "Select" means no TP area is available.
                        if (tpArea.size() <= 1) {
                            Toast.makeText(getApplicationContext(), "Tp Area is not available", Toast.LENGTH_LONG).show();
                        } else {
                            if (!tpArea.get(0).equals("Select")) {
                                tpArea.add(0, "Select");
                            }
                            new ArrayAdapter<>(ManagerDoctorDCRActivity.this,
                                    android.R.layout.simple_spinner_dropdown_item, tpArea);
                            ArrayAdapter<String> areaAdapter;
                            // With Divert or Additional checked the TP areas already planned are
                            // left out of the list.
                            if (!rbdiv.isChecked() && !rgadditional.isChecked()) {
                                areaAdapter = new ArrayAdapter<>(ManagerDoctorDCRActivity.this,
                                        android.R.layout.simple_spinner_dropdown_item, tpArea);
                            } else {
                                // leave out areas that are already selected
                                ArrayList<String> list = new ArrayList<>();
                                for (int i = 0; i < tpArea.size(); i++) {
                                    if (!selectedTPAreas.contains(tpArea.get(i))) {
                                        list.add(tpArea.get(i));
                                    }
                                }
                                areaAdapter = new ArrayAdapter<>(ManagerDoctorDCRActivity.this,
                                        android.R.layout.simple_spinner_dropdown_item, list);
                            }
                            sp_toAreaa.setAdapter(areaAdapter);
                        }
                    }
                    if (da_type.equals("2")) {
                        showStayAlertDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Builds the POB rows of one uploaded entry in the background and shows them in the popup.
     */
    private class getPobDetailsList extends AsyncTask<Integer, Void, Void> {

        SweetAlertDialog mSweetAlertDialog;

        @Override
        protected void onPreExecute() {
            mSweetAlertDialog = new SweetAlertDialog(ManagerDoctorDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected Void doInBackground(Integer... params) {
            pobDetailsArray.clear();

            // The first row is a header with the column titles.
            POBDetailsModel pobHeader = new POBDetailsModel();
            pobHeader.setProduct("Product");
            pobHeader.setQty("Quantity");
            pobHeader.setAmt("Amount");
            pobHeader.setPrice_type("Price Type");
            pobDetailsArray.add(pobHeader);

            String rbtnPOB = submitArray.get(params[0]).get_rbtnPOB();
            // Stored lists use ArrayList.toString form such as "[a, b]", so substring removes the
            // brackets.
            String doctorname = submitArray.get(params[0]).getDoctorNameArray().substring(1, submitArray.get(params[0]).getDoctorNameArray().length() - 1);
            String cod = submitArray.get(params[0]).get_POBCod();
            String credit = submitArray.get(params[0]).get_POBCredit();

            //Direct POB Details
            if (rbtnPOB.equalsIgnoreCase("0")) {
                String product = submitArray.get(params[0]).get_rptDirectProductArray().substring(1, submitArray.get(params[0]).get_rptDirectProductArray().length() - 1);
                String amount = submitArray.get(params[0]).get_rptDirectAmountArray().substring(1, submitArray.get(params[0]).get_rptDirectAmountArray().length() - 1);

                String rpt_type = submitArray.get(params[0]).get_radQtnRate();
                // Direct entry stores quantity "0" without brackets, so it is not cut and every
                // row reads its first value.
                String qty = rpt_type.equalsIgnoreCase("0") ? submitArray.get(params[0]).get_rptDirectQtyArray() : submitArray.get(params[0]).get_rptDirectQtyArray().substring(1, submitArray.get(params[0]).get_rptDirectQtyArray().length() - 1);

                // Splitting on ", " matches the toString separator; "a, b" gives "a" and "b".
                String[] productArray = product.split(", ");
                String[] amountArray = amount.split(", ");
                String[] qtyArray = qty.split(", ");

                double total = 0.0;
                int tamttotal = 0;

                for (int i = 0; i < productArray.length; i++) {
                    POBDetailsModel pobDetailsModel = new POBDetailsModel();
                    pobDetailsModel.setName("Doctor: " + doctorname);
                    pobDetailsModel.setDate(submitArray.get(params[0]).get_DCRDate());
                    String productID = productArray[i];

                    //product
                    Cursor cur = MargApp.getInstance().getDataBase().getAll("SELECT productrangename FROM tbl_managerproduct WHERE Productrangeid= '"+productID.replace("'", "''")+"'");
                    if (cur.moveToFirst()) {
                        do {
                            String two = cur.getString(0);
                            pobDetailsModel.setProduct(two);
                        } while (cur.moveToNext());
                    }
                    cur.close();

                    //quantity
                    if (!rpt_type.equalsIgnoreCase("0")) {
                        pobDetailsModel.setQty(qtyArray[i]);
                    } else {
                        pobDetailsModel.setQty(qtyArray[0]);
                    }

                    //amount
                    pobDetailsModel.setAmt(amountArray[i]);

                    //price type
                    if (rpt_type.equalsIgnoreCase("1")) {//MRP
                        pobDetailsModel.setPrice_type("MRP");
                    } else if (rpt_type.equalsIgnoreCase("2")) {//PTS
                        pobDetailsModel.setPrice_type("PTS");
                    } else if (rpt_type.equalsIgnoreCase("3")) {//PTR
                        pobDetailsModel.setPrice_type("PTR");
                    } else if (rpt_type.equalsIgnoreCase("4")) {//PTSS
                        pobDetailsModel.setPrice_type("PTSS");
                    } else {
                        pobDetailsModel.setPrice_type("");
                    }

                    //total amount
                    if (pobDetailsModel.getPrice_type().equalsIgnoreCase("")) {
                        tamttotal = tamttotal + Integer.parseInt(amountArray[i]);
                        pobDetailsModel.setTotal_amount("" + tamttotal);
                    } else {
                        total = total + Double.parseDouble(amountArray[i]);
                        pobDetailsModel.setTotal_amount("" + total);
                    }

                    pobDetailsModel.setCod_amount(cod);
                    pobDetailsModel.setCredit_days(credit);
                    pobDetailsArray.add(pobDetailsModel);
                }
            } else {

                //Lumsum POB Details
                String lsAmount = submitArray.get(params[0]).get_LumsumAmount();

                // Lump sum lists each picked range with the same lump amount and no totals, cash
                // or credit values.
                String lsProductIDArray = submitArray.get(params[0]).get_LumsumProductIDArray().substring(1, submitArray.get(params[0]).get_LumsumProductIDArray().length() - 1);

                String[] splitProductIDArray = lsProductIDArray.split(", ");

                for (int i = 0; i < splitProductIDArray.length; i++) {
                    String productID = splitProductIDArray[i];

                    POBDetailsModel pobDetailsModel = new POBDetailsModel();
                    pobDetailsModel.setName("Doctor: " + doctorname);
                    pobDetailsModel.setDate(submitArray.get(params[0]).get_DCRDate());

                    //product
                    Cursor cur = MargApp.getInstance().getDataBase().getAll("SELECT productrangename FROM tbl_managerproduct WHERE Productrangeid= '"+productID.replace("'", "''")+"'");
                    if (cur.moveToFirst()) {
                        do {
                            String two = cur.getString(0);
                            pobDetailsModel.setProduct(two);
                        } while (cur.moveToNext());
                    }
                    cur.close();

                    //lump sum amount, other details left empty
                    pobDetailsModel.setAmt(lsAmount);
                    pobDetailsModel.setQty("");
                    pobDetailsModel.setPrice_type("");
                    pobDetailsModel.setTotal_amount("");
                    pobDetailsModel.setCod_amount("");
                    pobDetailsModel.setCredit_days("");

                    pobDetailsArray.add(pobDetailsModel);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            showPobPopUp(pobDetailsArray);
        }
    }

    /**
     * Builds a PDF from pobDetailsArray with Utils.createPdf and shares it, in the background
     * behind a progress dialog.
     */
    private class SharePdf extends AsyncTask<Void, Void, Void> {

        SweetAlertDialog mSweetAlertDialog;

        @Override
        protected void onPreExecute() {
            mSweetAlertDialog = new SweetAlertDialog(ManagerDoctorDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected Void doInBackground(Void... unused) {
            try {
                Utils.sharePdf(Utils.createPdf(ManagerDoctorDCRActivity.this, pobDetailsArray), ManagerDoctorDCRActivity.this);
            } catch (Exception e) {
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

    //Show Default DCR Calendar
    private class SetDefaultCalendarDate extends AsyncTask<Void, Void, Void> {

        SweetAlertDialog mSweetAlertDialog;

        @Override
        protected void onPreExecute() {
            mSweetAlertDialog = new SweetAlertDialog(ManagerDoctorDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Lets UtilityManager choose the default calendar date off the main thread; the
            // calendar screen opens afterwards.
            UtilityManager.setDefaultCalendarDateManager();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            if(mSweetAlertDialog!=null && mSweetAlertDialog.isShowing())
            {
                mSweetAlertDialog.dismiss();
                mSweetAlertDialog = null;
            }

            try {
                sp_fromarea.setSelection(0);
            }catch (Exception e)
            {

            }


            Intent intent = new Intent(ManagerDoctorDCRActivity.this, CalendarViewManager.class);
            startActivity(intent);

            mFlag = false;
            mStayFlag = false;
            // Set once the calendar has opened, so later onStart and onResume calls skip the full
            // reload.
            defaultCalendar = true;
        }
    }

    /**
     * Resubmits one local row from the view list after getServerDateTime; the list position
     * arrives as text.
     */
    private class submitAgainDoctroDCR extends AsyncTask<String, String, CombineDataSet> {

        String mServerResponse = "No";
        int posi;

        @Override
        protected CombineDataSet doInBackground(String... params) {
            posi = Integer.parseInt(params[0]);
            CombineDataSet combineDataSet = null;
            try {
                // Rows with company id "400" are not uploaded; onPostExecute shows the "not
                // allowed" warning.
                if (!submitArray.get(posi).get_CompanyID().toString().equalsIgnoreCase("400")) {

                    //check dcr valid or not
                    String mManagerID = submitArray.get(posi).get_ManagerID();
                    // The local row's _ManagerID is saved as "id,2,time", so the three parts are
                    // re-joined with "|", and "m,2,t" becomes "m|2|t".
                    String[] mSplitManagerID = mManagerID.split(",");
                    String mAllManagers = mSplitManagerID[0] + "|" + mSplitManagerID[1] + "|" + mSplitManagerID[2];

                    String dcrDateNew = Utils.newFormat4(mSplitManagerID[2].trim());
                    String dcrDate = Utils.newFormat5(dcrDateNew);

                    String currentSysDate = Utils.getinsertformat(MargApp.getInstance().getPreferences("currentServerDate",""));
                    DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

                    boolean dateFlag=true;

                    int validDays = 0;
                    // The valid-days window applies only when the save date differs from the
                    // stored server date.
                    if (!dcrDateNew.equals(currentSysDate)) {
                        dateFlag = false;

                        try {
                            String startDate = MargApp.getInstance().getPreferences("currentServerDate","");

                            Date date1 = dateFormat.parse(startDate);
                            Log.d("Calendar date1  = ", "" + date1);

                            Date date2 = dateFormat.parse(dcrDate);
                            Log.d("Calendar date2 = ", "" + date2);

                            int days = sfa.marg.Calendar.Utils.getDifferenceDays1(date2, date1);
                            Log.d("Calendar days = ", "" + days);

                            Log.d("Calendar dcrDays = ", "" + mDcrValidDays);

                            validDays = Integer.parseInt(mDcrValidDays) - days;
                            Log.d("Calendar validD = ", "" + validDays);

                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    }

                    // A date past the window sets the blocked message, which onPostExecute shows
                    // instead of uploading.
                    if (validDays < 0 && (dateFlag==false)) {

                        mServerResponse = "Your DCR is blocked.";
                        return null;

                    } else {

                        // Limit -1 keeps empty trailing parts; "0|NA||" splits into "0", "NA", ""
                        // and "", so status2 and status3 are the latitude and longitude, empty
                        // without a fix.
                        String[] vStatus_array = submitArray.get(posi).get_vStatus().split("\\|", -1);

                        String status2 = vStatus_array[2];
                        String status3 = vStatus_array[3];

                        combineDataSet = WebServicesManager.uploadDoctorDCR(submitArray.get(posi).get_CompanyID().toString(), submitArray.get(posi).get_DCRDate().toString(), submitArray.get(posi).get_Remark().toString(), mAllManagers, submitArray.get(posi).get_MRID().toString(), submitArray.get(posi).get_IndJoint().toString(),
                                submitArray.get(posi).get_ToAreaID().toString(), submitArray.get(posi).get_FromAreaID().toString(), submitArray.get(posi).get_vStatus(), submitArray.get(posi).get_vDivertReason().toString(),
                                submitArray.get(posi).get_DoctorIDArray().toString(), submitArray.get(posi).get_JointID().toString(), submitArray.get(posi).get_VisitwithArray().toString(),
                                submitArray.get(posi).get_isGiftIssueSampleChecked().toString(), submitArray.get(posi).get_DistributeProductIDArray().toString(), submitArray.get(posi).get_DistributeProductQuantityArray().toString(),
                                submitArray.get(posi).get_GiftProductIDArray().toString(), submitArray.get(posi).get_GiftQuantityArray().toString(), submitArray.get(posi).get_IsPOBEntryDetails().toString(), submitArray.get(posi).get_rbtnPOB().toString(), submitArray.get(posi).get_rbtnProduct().toString(),
                                submitArray.get(posi).get_radQtnRate().toString(), submitArray.get(posi).get_rptDirectProductArray().toString(), submitArray.get(posi).get_rptDirectQtyArray().toString(), submitArray.get(posi).get_rptDirectAmountArray().toString(),
                                submitArray.get(posi).get_LumsumProductIDArray().toString(), submitArray.get(posi).get_LumsumAmount().toString(), submitArray.get(posi).get_Reminder(), submitArray.get(posi).get_ReminderRemark(), submitArray.get(posi).get_POBCod(),submitArray.get(posi).get_POBCredit(),
                                submitArray.get(posi).get_GeofencingRemark(), status2, status3,submitArray.get(posi).getDcr_type());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (combineDataSet == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";
            }

            return combineDataSet;
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {

            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }

            // The blocked message comes first; then no response, the "not allowed" company and
            // finally the server's status are handled.
            if (mServerResponse.equalsIgnoreCase("Your DCR is blocked.")) {
                Utils.customDialog(ManagerDoctorDCRActivity.this, mServerResponse);
            } else {

                if (mServerResponse.equalsIgnoreCase("No") && !submitArray.get(posi).get_CompanyID().toString().equalsIgnoreCase("400")) {

                    SweetAlertDialog failed = new SweetAlertDialog(ManagerDoctorDCRActivity.this, SweetAlertDialog.ERROR_TYPE);
                    failed.setTitleText("Failed")
                            .setContentText(getString(R.string.server_not_responding))
                            .show();

                } else if (submitArray.get(posi).get_CompanyID().toString().equalsIgnoreCase("400")) {
                    final SweetAlertDialog pDialog = new SweetAlertDialog(ManagerDoctorDCRActivity.this, SweetAlertDialog.WARNING_TYPE);
                    pDialog.setContentText("You are not allowed to upload DCR")
                            .setConfirmText("Ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                } else {

                    if (result != null) {
                        // The server's message is shown in both outcomes.
                        String msg1 = result.getMessage().toString();
                        // The status is compared with the literal "Sucess"; only that marks the
                        // row "1", a refused row stays "0", and either outcome reloads the list.
                        if (result != null && result.getStatus().equalsIgnoreCase("Sucess")) {
                            try {
                                ContentValues insertCv = new ContentValues();
                                insertCv.put("_status", "1");
                                MargApp.getInstance().getDataBase().update("tbl_SubmitManagerDoctorDCR", insertCv, "_id", "'" + submitArray.get(posi).get_id() + "'", "sd", true);

                                new ShowManagerDoctorDCR().execute();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Utils.customDialog(ManagerDoctorDCRActivity.this, "" + msg1);
                        } else {
                            try {
                                ContentValues insertCv = new ContentValues();
                                insertCv.put("_status", "0");
                                MargApp.getInstance().getDataBase().update("tbl_SubmitManagerDoctorDCR", insertCv, "_id", "'" + submitArray.get(posi).get_id() + "'", "sd", true);

                                new ShowManagerDoctorDCR().execute();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Utils.customDialog(ManagerDoctorDCRActivity.this, "" + msg1);
                        }
                    } else {
                        Utils.customDialog(ManagerDoctorDCRActivity.this, "Some problem Occured,try again !");
                    }
                }
            }
        }
    }

	// ------------------------------saving DCR------------------------//

	// Saves a manager's doctor DCR: uploads it to the server ("1") or stores it locally ("0").
	private class saveManagerDoctorDCR extends AsyncTask<String, String, CombineDataSet> {

		/**
		 * pID, pQTY and pAMT carry the product-wise lists into the upload; strCat is "1" for
		 * upload and "0" for a local save.
		 */
		String mServerResponse = "No";
		String pID = "";
		String pQTY = "";
		String pAMT = "";
		String strCat = "";

		@Override
		protected CombineDataSet doInBackground(String... params) {

			CombineDataSet mData = null;
			// The same ContentValues serve the local insert and the copy stored after a successful
			// upload.
			strCat = params[0];

			ContentValues values = new ContentValues();

			String mLat = "";
			String mLong = "";

			try {
				values.put("_CompanyID", cmpID);
				values.put("_DCRDate", strCalDate);
				values.put("_Remark", etRemark.getText().toString());
				values.put("_MRID", mrID);
				values.put("_IndJoint", IndJointValue);
				values.put("_ToAreaID", toAreaId);
				values.put("_FromAreaID", fromAreaId);
				values.put("_reminder", mReminderStatus);
				values.put("_reminderRemark", et_reminder_reason.getText().toString());
				if (Adddress.equals("Address not found !!!"))
				{
					Adddress="NA";
				}
				// Zero coordinates mean no fix and are stored as empty strings.
				if (mLatitude != 0) {
					mLat = String.valueOf(mLatitude);
				}

				if (mLongitude != 0) {
					mLong = String.valueOf(mLongitude);
				}
				// _vStatus packs status, address, latitude and longitude separated by "|", which
				// submitAgainDoctroDCR splits again.
				values.put("_vStatus",vStatus+"|"+Adddress+"|"+mLat+"|"+mLong);
				values.put("_vDivertReason", vDivertReason);
				values.put("_isDivertChecked", mDivertChecked);
				values.put("_DoctorIDArray", mSelectedDoctorId);
				values.put("_JointID", jointID);

				values.put("_VisitwithArray", workWithArray.toString());
				values.put("_DoctorNameArray", selectedAreaDoctorNameArray.toString());
				values.put("_isGiftIssueSampleChecked", GiftIssueSample);
				values.put("_DistributeProductIDArray", _distributeProdIdArray.toString());
				values.put("_DistributeProductQuantityArray", _distributeProdQtyArray.toString());
				values.put("_GiftProductIDArray", _giftProdIdArray.toString());
				values.put("_GiftQuantityArray", _giftProdQtyArray.toString());
				values.put("_IsPOBEntryDetails", POBEntryDetails.toString());
				values.put("_rbtnPOB", rbtnPOB.toString());
				values.put("_POBCod", et_cod_amount.getText().toString());
				values.put("_POBCredit", et_credit_days.getText().toString());
				values.put("DCRType", dcrtype);

				// Product-wise clears the lump-sum ids; lump sum clears both product-wise sets, so
				// only the chosen mode's data is saved.
				if (rbtnPOB.equalsIgnoreCase("0")) {
					LumpsumWise_product_ids.clear();
					if (ch_direct.isChecked()) {
						rbtnProduct="";
						rbtnProduct = "0";
						pID = Utils.ConvertNull(ProdWise_product_ids.toString());
						pQTY = Utils.ConvertNull(ProductWise_product_qty.toString());
						pAMT = Utils.ConvertNull(ProductWise_product_amt.toString());
						values.put("_rptDirectProductArray", pID);
						// Direct entry always saves and sends quantity "0".
						pQTY = "0";
						values.put("_rptDirectQtyArray", pQTY);
						values.put("_rptDirectAmountArray", pAMT);
						values.put("_rbtnProduct", "0");
					} else if (ch_qty_rate.isChecked()) {
						rbtnProduct="";
						rbtnProduct = "1";
						pID = Utils.ConvertNull(QtyRateTyeIdArray.toString());
						pQTY = Utils.ConvertNull(QtyRateTyeQtyArray.toString());
						pAMT = Utils.ConvertNull(QtyRateTyeAmtArray.toString());
						values.put("_rptDirectProductArray", pID);
						values.put("_rptDirectQtyArray", pQTY);
						values.put("_rptDirectAmountArray", pAMT);
						values.put("_rbtnProduct", "1");
					}
				} else if (rbtnPOB.equalsIgnoreCase("1")) {
					ProdWise_product_ids.clear();
					ProductWise_product_qty.clear();
					ProductWise_product_amt.clear();
					QtyRateTyeIdArray.clear();
					QtyRateTyeQtyArray.clear();
					QtyRateTyeAmtArray.clear();
					values.put("_rbtnProduct", "0");
					values.put("_LumsumProductIDArray", Utils.ConvertNull(LumpsumWise_product_ids.toString()));
					values.put("_LumsumAmount", lumsumamount.getText().toString());
				}
				values.put("_radQtnRate",radQtnRate);

			}catch (Exception e)
			{
			}

			try {
				String calDate = strCalDate;
				// Fails (and skips the insert) when the date has no month part
				String month = calDate.split("/")[1];

				ContentValues	values1 = new ContentValues();
				values1.put("_DCSID", mSelectedDoctorId);
				values1.put("_Date", strCalDate);
				values1.put("_Status", "0");
				values1.put("_Type", "1");
				// Records the visit for the date in tbl_MgrDCRDCRDetails for both local saves and
				// uploads; onResume reads it to allow Additional.
				MargApp.getInstance().getDataBase().insert("tbl_MgrDCRDCRDetails", values1);

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			try {
				if (strCat.equalsIgnoreCase("1")) {
					String vStatus1 = "";
					if (!cmpID.equalsIgnoreCase("400")) {
						vStatus1 = vStatus + "|" + Adddress + "|" + mLat + "|" + mLong;
						// The upload's manager field is "managerID|1|server time".
						String addResp = managerID + "|" + "1" + "|" + Utils.convertDateServer(MargApp.getInstance().getPreferences("currentServerTime", ""));
						if (LumpsumWise_product_ids.size() > 0) {
							rbtnProduct = "0";
						}
						mData = WebServicesManager.uploadDoctorDCR(cmpID, strCalDate, etRemark.getText().toString(), addResp, mrID,
								IndJointValue, toAreaId, fromAreaId, vStatus1, vDivertReason, mSelectedDoctorId, jointID, workWithArray.toString(),
								GiftIssueSample, _distributeProdIdArray.toString(), _distributeProdQtyArray.toString(),
								_giftProdIdArray.toString(), _giftProdQtyArray.toString(), POBEntryDetails, rbtnPOB, rbtnProduct, radQtnRate, pID.toString(), pQTY.toString(), pAMT.toString(),
								LumpsumWise_product_ids.toString(), lumsumamount.getText().toString(), mReminderStatus,
								et_reminder_reason.getText().toString(), et_cod_amount.getText().toString(), et_credit_days.getText().toString(),
								mUserReason, mLat, mLong, dcrtype);
						// No response ends the task without storing the entry locally.
						if (mData == null) {
							mServerResponse = "No";
							return mData;
						} else {
							mServerResponse = "Yes";
						}
					}
				} else if (strCat.equalsIgnoreCase("0")) {
					String companyID = "";
					String dcrDate = "";
					String dbManagerID = "";
					String frmAreaID = "";
					String toAreaID = "";
					Cursor cr = null;

					try {
						// Reads the last unsent row for the same date so an identical entry is not
						// saved twice.
						cr = MargApp.getInstance().getDataBase().getAll("SELECT _CompanyID,_DCRDate,_ManagerID,_MRID,_FromAreaID,_ToAreaID "
								+ "FROM tbl_SubmitManagerDoctorDCR where _DCRDate= '" + strCalDate.replace("'", "''") + "' and _Status='0'");
						if (cr.moveToFirst()) {
							do {
								companyID = cr.getString(0);
								dcrDate = cr.getString(1);
								dbManagerID = cr.getString(2);
								cr.getString(3);
								frmAreaID = cr.getString(4);
								toAreaID = cr.getString(5);
							} while (cr.moveToNext());
						}
						cr.close();
					} catch (Exception e) {

					}

					try {
						// When company, date, manager and both areas match, a result with status
						// "local" is returned and nothing is inserted.
						if (companyID.equalsIgnoreCase(cmpID) && dcrDate.equalsIgnoreCase(strCalDate)
								&&  dbManagerID.equalsIgnoreCase(managerID) &&  frmAreaID.equalsIgnoreCase(fromAreaId)
								&&  toAreaID.equalsIgnoreCase(toAreaId)){

							mData=new CombineDataSet();mData.setStatus("local");

							return mData;

						} else

						{
							String addResp = managerID + "," + 2 + "," + Utils.getCurrentDate24HourFormat1();
							String serverTime = MargApp.getInstance().getPreferences("currentServerDate", "");
							// When the device date differs from the server date, this message is
							// set and nothing is saved.
							if (Utils.serverDeviceDateCheck(serverTime, Utils.getCurrentDatechange1())) {
								mServerResponse = "Date cannot be changed from the settings.";
								return null;
							}
							values.put("_geofencingRemark", mUserReason);
							values.put("_Status", "0");
							// The local manager field is "managerID,2,time", the form
							// submitAgainDoctroDCR splits on commas.
							values.put("_ManagerID", addResp);
							MargApp.getInstance().getDataBase().insert("tbl_SubmitManagerDoctorDCR", values);
							// Remembers the chosen areas as defaults for the next entry.
							updateInsertDCRInformation();
							// In edit mode the new row replaces the old one, which is deleted.
							if (mEditSelected) {
								MargApp.getInstance().getDataBase().deleteRecord(mLocalId, "tbl_SubmitManagerDoctorDCR");
							}
							// The next onStart reopens this date and area list.
							MargApp.getInstance().savePreferences("SelectedCalDateDoctor", strCalDate);
							MargApp.getInstance().savePreferences("SelectedAreaIdDoctor", areaID);
							if (rbdiv.isChecked())
							{
								MargApp.getInstance().savePreferences("SelectedDivertOrAdditionalDoctor","Divert");
							}
							else if (rgadditional.isChecked())
							{
								MargApp.getInstance().savePreferences("SelectedDivertOrAdditionalDoctor","Additional");
							}
							else
							{
								MargApp.getInstance().savePreferences("SelectedDivertOrAdditionalDoctor","");
							}
							// Track Record
							calltoInsertRecordForTrack(doctorIDArray, strCalDate);
							// The screen restarts from its own intent with fromWhere "Submit";
							// this runs on the worker thread.
							Intent mIntent = getIntent();
							finish();
							mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
							mIntent.putExtra("fromWhere", "Submit");
							startActivity(mIntent);
							return mData;

						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			try {
				if (mData != null) {

					// Only a "Sucess" status stores the uploaded entry locally with status "1".
					if (mData.getStatus().equalsIgnoreCase("Sucess")) {

						values.put("_geofencingRemark", mUserReason);
						values.put("_Status", "1");
						values.put("_ManagerID", managerID + "|" + "1" + "|" + Utils.convertDateServer(MargApp.getInstance().getPreferences("currentServerTime", "")));
						MargApp.getInstance().getDataBase().insert("tbl_SubmitManagerDoctorDCR", values);
						calltoInsertRecordForTrack(doctorIDArray, strCalDate);

						if (mEditSelected) {
							MargApp.getInstance().getDataBase().deleteRecord(mLocalId, "tbl_SubmitManagerDoctorDCR");
						}

						MargApp.getInstance().savePreferences("SelectedCalDateDoctor", strCalDate);
						MargApp.getInstance().savePreferences("SelectedAreaIdDoctor", areaID);

						if (rbdiv.isChecked())
						{
							MargApp.getInstance().savePreferences("SelectedDivertOrAdditionalDoctor","Divert");
						}
						else if (rgadditional.isChecked())
						{
							MargApp.getInstance().savePreferences("SelectedDivertOrAdditionalDoctor","Additional");
						}
						else
						{
							MargApp.getInstance().savePreferences("SelectedDivertOrAdditionalDoctor","");
						}

					}
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return mData;
		}

		@Override
		protected void onPostExecute(final CombineDataSet response) {

			if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
				mSweetAlertDialog.dismiss();
			}

			// Company id "400" always ends with the "not allowed" warning, whatever else happened.
			if(cmpID.equalsIgnoreCase("400")){
				new SweetAlertDialog(ManagerDoctorDCRActivity.this, SweetAlertDialog.WARNING_TYPE)
				.setContentText("You are not allowed to upload DCR")
				.setConfirmText("Ok")
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismissWithAnimation();
					}
				})
				.show();
				return;
			}

			if(mServerResponse.equalsIgnoreCase("Date cannot be changed from the settings.")){
				new SweetAlertDialog(ManagerDoctorDCRActivity.this, SweetAlertDialog.ERROR_TYPE)
						.setTitleText("Failed")
						.setContentText(mServerResponse)
						.show();
				return;
			}
		
			 // Any server response shows its message and restarts the screen through
			 // calltoLoadAlert.
			 if (response != null) {
				if (response != null
						&& response.getStatus().equalsIgnoreCase("Sucess")) {

					calltoLoadAlert(response.getMessage().toString());
					
					updateInsertDCRInformation();

					DropDownListAdapterForManager2.selectedCount2 = 0;

				} else {
					calltoLoadAlert(response.getMessage().toString());
					
					DropDownListAdapterForManager2.selectedCount2 = 0;
				}
			} else {
				// A null result after an upload asks to try again; a local save with a null result
				// shows nothing more.
				if(strCat.equals("1")){
					
					Utils.customDialog(ManagerDoctorDCRActivity.this, " try again !");
					
				}

				DropDownListAdapterForManager2.selectedCount2 = 0;
			}
		}
	}

	/**
	 * Collects the ids, quantities and flags to send from the static lists and pickers, off the
	 * main thread, then decides in onPostExecute whether to ask for the doctor's location.
	 */
	private class getAllIds extends AsyncTask<String, String, String> {

		private String resp;

		@Override
		protected String doInBackground(String... params) {

			// --------------to get all workwith id---------------//
			workWithArray.clear();

			// ---------------------To get Gift product ID--------------------//
			_giftProdIdArray.clear();
			_giftProdQtyArray.clear();

			try {
				for (int i = 0; i < GiftIssueArray.size(); i++) {
					String str = Utils.ConvertNull(GiftIssueArray.get(i)
							.getQty());
					// Only rows with a non-empty quantity are taken, keeping the id and quantity
					// lists in step.
					if (!str.equalsIgnoreCase("")) {
						_giftProdIdArray.add(GiftIssueArray.get(i)
								.getProductID().toString());
						_giftProdQtyArray.add(GiftIssueArray.get(i).getQty());
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// ------------------------To Get Distribute product ID
			try {
				_distributeProdIdArray.clear();
				_distributeProdQtyArray.clear();
				for (int i = 0; i < arrayListrbprod.size(); i++) {
					String str = Utils.ConvertNull(arrayListrbprod.get(i)
							.getQty());
					if (!str.equalsIgnoreCase("")) {
						_distributeProdIdArray.add(arrayListrbprod.get(i)
								.getProd_id().toString());
						_distributeProdQtyArray.add(arrayListrbprod.get(i)
								.getQty().toString());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// --------------------------To get Product Wise-------------------//
			try {
				ProdWise_product_ids.clear();
				ProductWise_product_qty.clear();
				ProductWise_product_amt.clear();
				for (int i = 0; i < ChemistarrayList.size(); i++) {
					String str = Utils.ConvertNull(ChemistarrayList.get(i)
							.getQty());
					// Direct rows are taken when their quantity is non-empty, with amount and
					// quantity kept in parallel lists.
					if (!str.equalsIgnoreCase("")) {
						ProdWise_product_ids.add(ChemistarrayList.get(i)
								.getProd_id());
						ProductWise_product_qty.add(ChemistarrayList.get(i)
								.getQty());
						ProductWise_product_amt.add(ChemistarrayList.get(i)
								.getAmt());
					}

				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// -----------------------Quantity wise-------------------------//
			try {
				QtyRateTyeIdArray.clear();
				QtyRateTyeQtyArray.clear();
				QtyRateTyeAmtArray.clear();
				for (int i = 0; i < qtyrateArray1.size(); i++) {
					String Qty = Utils.ConvertNull(qtyrateArray1.get(i)
							.getQty());
					String amt = Utils
							.ConvertNull(qtyrateArray1.get(i).getAmt());
					// Qty-rate rows need both quantity and amount.
					if (!Qty.equalsIgnoreCase("")  && !amt.equalsIgnoreCase("") ) {
						QtyRateTyeIdArray.add(qtyrateArray1.get(i)
								.getProd_id().toString());
						QtyRateTyeQtyArray
								.add(qtyrateArray1.get(i).getQty().toString());
						QtyRateTyeAmtArray.add(qtyrateArray1.get(i)
								.getAmt().toString());
						System.out.print("dfgfdg");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();

			}

			// ------------------------Lumpsum WISE------------------------//
			try {
				LumpsumWise_product_ids.clear();
				// Each picked range name is turned back into its id; a name without a match adds
				// whatever getId returns for no row.
				for (int i = 0; i < DropDownListAdapterManager5.selectedCount4; i++) {

					// Single quotes are doubled so that names containing them stay inside the SQL literal
					String activityName = "SELECT Productrangeid FROM tbl_managerproduct where productrangename" + " ='"
							+ DropDownListAdapterManager5.selectedArrayList4.get(i).replaceAll(" ", "").trim()
									.replace("'", "''") + "'";
					String Activity_id = UtilClassForValidations.getId(db,
							activityName);

					LumpsumWise_product_ids.add(Activity_id);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// Company and manager ids are read again before the save.
			try {

				String sql = "SELECT CompanyID,UserID FROM tbl_userdetail_manager";

				Cursor cur = MargApp.getInstance().getDataBase().getAll(sql);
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



			// Outside edit mode, Divert/Additional takes the divert reason and the chosen MR's id;
			// a normal visit sends an empty MR id.
			if (mEditSelected == false) {

				if (rbdiv.isChecked() || rgadditional.isChecked()) {

					try {

						vDivertReason = et_divertReason.getText().toString();

						String query = "SELECT UserID FROM tbl_hirarchy where Name ='"
								+ sp_mr.getSelectedItem().toString().replace("'", "''") + "'";
						mrID = UtilClassForValidations.getId(db, query);

					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					mrID = "";
				}
			}

			// The joint user id comes from the joint spinner and is blank for individual work;
			// edit mode keeps the stored value.
			if (rbJoint.isChecked()) {

				if (mEditSelected == false) {

					try {

						String query = "SELECT UserID FROM tbl_hirarchy where Name ='"
								+ sp_jointVisit.getSelectedItem().toString().replace("'", "''")
								+ "'";
						jointID = UtilClassForValidations.getId(db, query);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			} else {
				if (mEditSelected == false) {
					jointID = "";
				}

			}

			// IndJointValue and vStatus follow the radio buttons outside edit mode and keep their
			// earlier values when neither button is checked.
			if (rbIndivisual.isChecked()) {
				if (mEditSelected == false) {
					IndJointValue = "0";

				}
			} else if (rbJoint.isChecked()) {
				if (mEditSelected == false) {
					IndJointValue = "1";

				}
			}
			

			if (rbActive.isChecked()) {
				if (mEditSelected == false) {
					vStatus = "0";

				}
			} else if (rbDeactive.isChecked()) {
				if (mEditSelected == false) {
					vStatus = "1";

				}
			}
			
			
			// Only the one chosen doctor is sent.
			doctorIDArray.clear();
			selectedAreaDoctorNameArray.clear();

			doctorIDArray.add(mSelectedDoctorId);

			selectedAreaDoctorNameArray.add(mSelectedDoctor);

			String SelectedWorkWith = "";
			try {
				workWithArray.clear();

				// Work-with names are resolved to user ids one by one.
				for (int i = 0; i < DropDownListAdapterForManager2.selectedArrayList2.size(); i++) {

					String workWith = "SELECT UserID FROM tbl_hirarchy where Name ='"
							+ String.valueOf(DropDownListAdapterForManager2.selectedArrayList2.get(i)).replace("'", "''")
							+ "'";
					SelectedWorkWith = UtilClassForValidations.getId(db,
							workWith);

					workWithArray.add(SelectedWorkWith);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return resp;
		}

		@Override
		protected void onPostExecute(final String result) {

			if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
				mSweetAlertDialog.dismiss();
			}

			// With GPS tracking on and no stored doctor position, the user is asked to update the
			// location first; otherwise the submit dialog opens.
			if (gpsTracking.equals("1") && mDoctorLatitude.equals("0.0")
					&& mDoctorLongitude.equals("0.0")) {
				showPopUpUpdateAddress();
			} else {
				submitDcr();
			}
		}
	}
	/**
	 * Sends the non-stay trip from the current to-area to the area picked in the dialog, with
	 * distance, DA and fare code.
	 */
	public class NonStaySubmit extends AsyncTask<String, String, CombineDataSet> {
		String mServerResponse = "No";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			mSweetAlertDialog = new SweetAlertDialog(ManagerDoctorDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
	        mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
	        mSweetAlertDialog.setTitleText("Please wait...");
	        mSweetAlertDialog.setCancelable(true);
	        mSweetAlertDialog.setCanceledOnTouchOutside(false);
	        mSweetAlertDialog.show();
		}

		@Override
		protected CombineDataSet doInBackground(String... arg0) {
			
			// The call also passes the manager id and the date; its last argument is "2".
			CombineDataSet mCombineDataSet = WebServices.submitNonStay(managerID, toAreaId, mStayAreaToId, strCalDate, mAreaDistance, mDA, mFareCode, "2");
			
			if(mCombineDataSet==null){
				mServerResponse = "No";
			}else{
				mServerResponse = "Yes";
			}

			return mCombineDataSet;
		}
		
		@Override
		protected void onPostExecute(CombineDataSet response) {
			
			if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
				mSweetAlertDialog.dismiss();
			}
			
			// No response shows a failure and stops.
			if(mServerResponse.equalsIgnoreCase("No")){
				new SweetAlertDialog(ManagerDoctorDCRActivity.this, SweetAlertDialog.ERROR_TYPE)
						.setTitleText("Failed")
						.setContentText(getString(R.string.server_not_responding))
						.show();
				return;
			}
			
			// Both outcomes show the server's message.
			if(response.getStatus().equalsIgnoreCase("Success")){
				Toast.makeText(ManagerDoctorDCRActivity.this, response.getMessage(),Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(ManagerDoctorDCRActivity.this, response.getMessage(),Toast.LENGTH_LONG).show();
			}
		}
	}
}
