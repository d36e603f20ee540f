package sfa.marg.com.margnewsfa;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import sfa.manager.activitymanager.com.manager.CalendarManager.UtilsManager;
import sfa.marg.Adapters.ExpenseByDoctorAdapter;
import sfa.marg.Adapters.Expense_Adapter;
import sfa.marg.Calendar.CalendarView;
import sfa.marg.Calendar.Utility;
import sfa.marg.Calendar.Utils;
import sfa.marg.database.DataBase;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.ExpenseByDoctorModel;
import sfa.marg.getset.Expense_Getset;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.GPSTracker;
import sfa.marg.utility.OnFetchedAddressListener;
import sfa.marg.utility.UtilClassForValidations;
import sfa.marg.webservice.WebServices;

/**
 * Serves as the click target for both adapters: onItemCLick receives positions from the
 * saved-expense list in lvexpense, and onItemCLick1 receives positions from the doctor list in
 * dr_list. fetchedAddress receives a Location and finishes the submit checks.
 */
public class ExpenseActivity extends Activity implements Expense_Adapter.IViewHolderClicks, ExpenseByDoctorAdapter.IViewHolderClicks, OnFetchedAddressListener {
    ImageView image;
    RelativeLayout rv_relative_layout;
    Button btn_addexpense, btn_viewexpense, btn_submit;
    /**
     * Static so the static loadList can rebind it without an instance. onDestroy sets it to null
     * when this instance is the one that owns it.
     */
    static RecyclerView dr_list;
    RecyclerView lvexpense;
    RelativeLayout rlCal;
    RadioGroup myRadioGroup;
    LinearLayout rl_DrList;
    TextView et_date;
    /**
     * Holds one model for each distinct doctor in tbl_DCRList on the selected date, and
     * onItemCLick1 fills in each model's detail and amount. Because it is static it outlives the
     * activity, so every exit path and every reload clears it first.
     */
    public static ArrayList<ExpenseByDoctorModel> expenseBydoctorList = new ArrayList<ExpenseByDoctorModel>();
    /**
     * AreaIDs found in tbl_TPDetails for the default date. They are saved to the "areaID"
     * preference as List.toString text, so two areas A1 and A2 are stored as "[A1, A2]".
     */
    List<String> ids = new ArrayList<String>();

    LinearLayout ll_back;
    RadioButton rb_doctor, rb_individual;
    EditText et_details, et_ammount;
    TextView noRecord, strip, strip2;
    DataBase db;

    /**
     * flag and dd remember the last real date that onResume loaded. They let a later resume with
     * the same date skip calltoLoadDoctorList, which would rebuild the models and drop any details
     * already typed in.
     */
    private boolean flag = false;
    private String dd = "";

    /**
     * Parallel lists that submitform rebuilds on each run from doctors that have both a detail and
     * an amount. Each list is sent or stored as one List.toString string, so index i of all three
     * lists describes the same doctor.
     */
    ArrayList<String> idArray = new ArrayList<String>();
    ArrayList<String> detail = new ArrayList<String>();
    ArrayList<String> amt = new ArrayList<String>();

    String _id = "", fromWhere;

    ScrollView scrollview;
    Expense_Getset getset = new Expense_Getset();
    /**
     * Rows of tbl_expensesubmit in query order. Because the same list is handed to
     * Expense_Adapter, adapter positions index straight into it in onItemCLick and
     * submitAgainExpense.
     */
    ArrayList<Expense_Getset> arraylist = new ArrayList<Expense_Getset>();

    String sp = "", rgType = "";
    /**
     * Holds "dd/mm/yyyy" as a placeholder meaning no date has been chosen yet. Every date check
     * compares against that exact text.
     */
    String strCalDate = "";

    String areaID = "";
    String doctorId = "";
    String toAreaId = "";
    String fromAreaId = "";
    String focusProductId = "";
    String VisitWithUserID = "";
    String ItemProductId = "";
    String OtherProductId = "";
    /**
     * cmpID, dcrID and mName start empty and are filled only from tbl_UserDtl inside submitform.
     * Anything that reads them before that task runs sees empty strings.
     */
    String cmpID = "", dcrID = "", isDivert = "", isPOBCheck = "0", mName = "";

    /**
     * Set by the "Save to local" path so submitform.onPostExecute does not report a server failure
     * for a save that never contacted the server.
     */
    boolean mLocalSaved = false;
    /**
     * Keeps SetDefaultCalendarDate to a single run per instance. Without it, every return from
     * CalendarView would open CalendarView again.
     */
    private boolean defaultCalendar = false;
    private LocationManager locationManager;
    AppLocationService appLocationService;
    /**
     * Filled either with a geocoded address from fetchedAddress or with a fixed text when the
     * admin setting turns location off.
     */
    String Address;
    SweetAlertDialog mSweetAlertDialog;
    GPSTracker gps;
    /**
     * Static copy of the current activity, used by the static loadList and by onItemCLick1's
     * dialog and keyboard calls.
     */
    static Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expense_activity);

        // Kept for UtilClassForValidations.isGpsOn in skipDCRConditions, while appLocationService
        // makes the actual location request.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        appLocationService = new AppLocationService(ExpenseActivity.this);

        // Must be set before any doctor row can be edited, because loadList builds its adapter
        // from this static context.
        context = this;
        image = findViewById(R.id.image);
        rv_relative_layout = findViewById(R.id.rv_relative_layout);
        btn_addexpense = findViewById(R.id.btn_addexpense);
        btn_viewexpense = findViewById(R.id.btn_viewexpense);
        btn_submit = findViewById(R.id.btn_submit);
        rlCal = findViewById(R.id.rlCal);
        et_date = findViewById(R.id.et_date);
        myRadioGroup = findViewById(R.id.myRadioGroup);

        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is static, so it is emptied here; otherwise the next instance of this
                // screen would start with these entries.
                expenseBydoctorList.clear();
                Intent intent = new Intent(ExpenseActivity.this, HomeActivity.class);
                // NEW_TASK together with CLEAR_TASK makes HomeActivity the root of a fresh task,
                // so Back from home cannot return to this form.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();

            }
        });
        rb_doctor = findViewById(R.id.rb_doctor);
        // The doctor option's label and the list header below come from preferences, so the
        // displayed term for a doctor and an area can vary.
        rb_doctor.setText(MargApp.getInstance().getPreferences("Doctor", ""));
        rb_individual = findViewById(R.id.rb_individual);
        et_details = findViewById(R.id.et_details);
        et_ammount = findViewById(R.id.et_ammount);

        lvexpense = findViewById(R.id.lvexpense);
        LinearLayoutManager horizontalLayoutManagaer = new MyLinearLayoutManager(ExpenseActivity.this);
        lvexpense.setLayoutManager(horizontalLayoutManagaer);
        DividerItemDecoration horizontalDecoration = new DividerItemDecoration(lvexpense.getContext(),
                horizontalLayoutManagaer.getOrientation());
        lvexpense.addItemDecoration(horizontalDecoration);


        dr_list = findViewById(R.id.dr_list);
        LinearLayoutManager horizontalLayoutManagaer1 = new MyLinearLayoutManager(ExpenseActivity.this);
        dr_list.setLayoutManager(horizontalLayoutManagaer1);
        DividerItemDecoration horizontalDecoration1 = new DividerItemDecoration(dr_list.getContext(),
                horizontalLayoutManagaer1.getOrientation());
        dr_list.addItemDecoration(horizontalDecoration1);

        rl_DrList = findViewById(R.id.rl_DrList);
        noRecord = findViewById(R.id.noRecord);

        strip = findViewById(R.id.strip);
        strip2 = findViewById(R.id.strip2);
        strip.setText(MargApp.getInstance().getPreferences("Doctor", "").concat(" Name"));
        strip2.setText(MargApp.getInstance().getPreferences("Area", "").concat(" Name"));

        // Resets shared state for a fresh form. Storing the placeholder in CalDate means onResume
        // shows no date unless the Menu branch below or CalendarView stores a real one.
        expenseBydoctorList.clear();
        MargApp.getInstance().savePreferences("CalDate", "dd/mm/yyyy");

        idArray.clear();
        detail.clear();
        amt.clear();

        TextView cmpName = (TextView) findViewById(R.id.cmpName);
        TextView userFullName = (TextView) findViewById(R.id.userFullName);
        String userName = MargApp.getInstance().getPreferences("UserName", null);
        userFullName.setText(userName);
        String compname = MargApp.getInstance().getPreferences("CompanyName", null);
        cmpName.setText(compname);

        ids.clear();
        Intent intent = getIntent();
        fromWhere = intent.getStringExtra("fromWhere");
        // The launching intent is expected to carry a fromWhere extra. Only "Menu" preselects the
        // server's current date and loads the TP areas for it.
        if (fromWhere.equalsIgnoreCase("Menu")) {
            String defaultdate = MargApp.getInstance().getPreferences("currentServerDate", "");
            MargApp.getInstance().savePreferences("CalDate", defaultdate);
            // areaID is blanked first, so CalltoLoadAreaIds leaves it empty when no TP row exists
            // for the date.
            MargApp.getInstance().savePreferences("areaID", "");
            CalltoLoadAreaIds(defaultdate);
        }

        myRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup arg0, int arg1) {
                // Switching to individual discards any doctor arrays built earlier and shows the
                // free-form detail and amount fields.
                if (rb_individual.isChecked()) {
                    idArray.clear();
                    detail.clear();
                    amt.clear();
                    rv_relative_layout.setVisibility(View.VISIBLE);
                    dr_list.setVisibility(View.GONE);
                    rl_DrList.setVisibility(View.GONE);
                } else if (rb_doctor.isChecked()) {

                    // Doctors are looked up by DCR date, so the list cannot load until a real date
                    // replaces the placeholder.
                    if (strCalDate.equalsIgnoreCase("dd/mm/yyyy")) {
                        Toast.makeText(getApplicationContext(), "Select the DCR date first !!", Toast.LENGTH_LONG)
                                .show();
                        rv_relative_layout.setVisibility(View.GONE);
                    } else {
                        expenseBydoctorList.clear();
                        rv_relative_layout.setVisibility(View.GONE);
                        dr_list.setVisibility(View.VISIBLE);
                        rl_DrList.setVisibility(View.VISIBLE);
                        calltoLoadDoctorList();
                    }
                }

            }
        });

        scrollview = (ScrollView) findViewById(R.id.scrollview);
        // Opens the date picker. The chosen date comes back through the CalDate preference, which
        // onResume reads.
        rlCal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(ExpenseActivity.this, CalendarView.class);
                startActivity(intent);
            }
        });

        btn_addexpense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the bottom-edge highlight drawable between the two tab buttons and shows
                // the entry form, the submit button and the doctor list.
                Drawable highlightedIcon = getApplicationContext().getResources()
                        .getDrawable(R.drawable.activetabbottom);
                Drawable nonHighlightedIcon = getApplicationContext().getResources()
                        .getDrawable(R.drawable.deactivebottom);
                btn_addexpense.setCompoundDrawablesWithIntrinsicBounds(null, null, null, highlightedIcon);
                btn_viewexpense.setCompoundDrawablesWithIntrinsicBounds(null, null, null, nonHighlightedIcon);

                image.setBackgroundResource(0);
                image.setBackgroundResource(R.drawable.divider);
                scrollview.setVisibility(View.VISIBLE);
                lvexpense.setVisibility(View.GONE);
                btn_submit.setVisibility(View.VISIBLE);
                dr_list.setVisibility(View.VISIBLE);
            }
        });

        btn_viewexpense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view tab hides the whole entry area and reloads saved rows from
                // tbl_expensesubmit each time it is tapped, so status changes show at once.
                Drawable highlightedIcon = getApplicationContext().getResources()
                        .getDrawable(R.drawable.activetabbottom);
                Drawable nonHighlightedIcon = getApplicationContext().getResources()
                        .getDrawable(R.drawable.deactivebottom);
                btn_viewexpense.setCompoundDrawablesWithIntrinsicBounds(null, null, null, highlightedIcon);
                btn_addexpense.setCompoundDrawablesWithIntrinsicBounds(null, null, null, nonHighlightedIcon);

                image.setBackgroundResource(0);
                image.setBackgroundResource(R.drawable.dividerline_two);
                lvexpense.setVisibility(View.VISIBLE);
                btn_submit.setVisibility(View.GONE);
                scrollview.setVisibility(View.GONE);
                dr_list.setVisibility(View.GONE);
                rl_DrList.setVisibility(View.GONE);
                noRecord.setVisibility(View.GONE);
                showexpense();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Both Utility.currentDate and the chosen date are parsed with this day/month/year
                // pattern, so both must be in that form or the parse throws.
                DateFormat destDf = new SimpleDateFormat("dd/MM/yyyy");
                String mDate = strCalDate;
                System.out.print(mDate);

                // Gathers the dates of calendar events held in Utility.startDates, the same dates
                // onResume refuses for DCR entry.
                ArrayList<String> mDateList = new ArrayList<>();
                for (int i = 0; i < Utility.startDates.size(); i++) {
                    mDateList.add(Utility.startDates.get(i).getDate());
                }
                // Removes calendar-event dates from the static TP date list in place. j--
                // re-checks the element that shifts into the removed slot, and because the list is
                // static the removals persist for later checks.
                for (int j = 0; j < Utility.tpDatesSortedArray.size(); j++) {
                    if (mDateList.contains(sfa.marg.utility.Utils.changeFormat1(Utility.tpDatesSortedArray.get(j)))) {
                        Utility.tpDatesSortedArray.remove(j);
                        j--;
                    }
                }

                // Starts at 0, so if either date fails to parse the check below treats the date as
                // allowed rather than blocked.
                int validD = 0;
                try {
                    Date date1 = destDf.parse(Utility.currentDate);
                    Log.d("Calendar date1  = ", date1 + "");
                    Date date2 = destDf.parse(mDate);
                    Log.d("Calendar date2 = ", date2 + "");
                    int days = Utils.getDifferenceDays1(date2, date1);
                    Log.d("Calendar days = ", days + "");
                    Log.d("Calendar dcrDays = ", Utility.dcrValidDays + "");
                    // The allowance left is the valid-day count minus the day difference between
                    // the chosen date and today. For example, with dcrValidDays "3" and a
                    // difference of 5, validD is -2 and the date is blocked.
                    validD = Integer.parseInt(Utility.dcrValidDays) - days;
                    Log.d("Calendar validD = ", validD + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (validD < 0) {
                    sfa.marg.utility.Utils.showToast("This DCR date has been blocked !!");
                } else {
                    // Reads the same DStatus preference as dStatus below, but defaults to "1" when
                    // it is missing, whereas dStatus defaults to "".
                    String keyValue = MargApp.getInstance().getPreferences("DStatus", "1");
                    boolean isCurMon = sfa.marg.utility.Utils.convertDateToMonth1(strCalDate)
                            .equals(sfa.marg.utility.Utils.getCurrentMonthNumber());

                    String dates = MargApp.getInstance().getPreferences("DCRValidateDate", "");
                    String fillDate = MargApp.getInstance().getPreferences("FillDate", "");
                    String dStatus = MargApp.getInstance().getPreferences("DStatus", "");
                    String dMonth = MargApp.getInstance().getPreferences("DCRValidateMonth", "");
                    String dYear = MargApp.getInstance().getPreferences("DCRValidateYear", "");

                    // Only one combination reaches the detailed check: both the validate-date list
                    // and the fill date are set and DStatus is "0". Every other combination goes
                    // straight to skipDCRConditions.
                    if (dates.equalsIgnoreCase("") && fillDate.equalsIgnoreCase("")) {
                        skipDCRConditions();
                    } else if (!dates.equalsIgnoreCase("")
                            && !fillDate.equalsIgnoreCase("")
                            && dStatus.equalsIgnoreCase("1")) {
                        skipDCRConditions();
                    } else if (!dates.equalsIgnoreCase("")
                            && !fillDate.equalsIgnoreCase("")
                            && dStatus.equalsIgnoreCase("0")) {
                        // Inside this branch DStatus is known to be "0", so in practice isCurMon
                        // decides. Dates outside the current month skip the per-day allowance
                        // list.
                        if (keyValue.equalsIgnoreCase("0") && isCurMon) {
                            // Turns the comma-separated day numbers into full dates. Each day is
                            // trimmed, a one-digit day such as "5" gets a leading zero (int 0 plus
                            // the String gives "05"), and the result is joined as day/month/year
                            // with the DCRValidateMonth and DCRValidateYear preferences.
                            String[] mDArray = dates.split(",");
                            ArrayList<String> datesList = new ArrayList<>();
                            datesList.clear();
                            for (String dDate : mDArray) {
                                String fDate = dDate.trim();
                                if (fDate.length() == 1) {
                                    fDate = 0 + fDate;
                                }
                                String date = fDate + "/" + dMonth + "/" + dYear;
                                datesList.add(date);
                            }
                            // Calendar-event dates are dropped from the allowed days, using the
                            // same index-rewind removal as the TP list above.
                            for (int j = 0; j < datesList.size(); j++) {
                                if (mDateList.contains(sfa.marg.utility.Utils.changeFormat1(datesList.get(j)))) {
                                    datesList.remove(j);
                                    j--;
                                }
                            }
                            // The chosen date must have a TP entry first and then be one of the
                            // allowed days. Only then are CalDate and areaID saved and the
                            // remaining checks run.
                            if (!Utility.tpDatesSortedArray.contains(mDate)) {
                                sfa.marg.utility.Utils.customDialog(ExpenseActivity.this,
                                        "TP is not filled for the date");
                            } else if (!datesList.contains(mDate)) {
                                sfa.marg.utility.Utils.customDialog(ExpenseActivity.this, "You cannot submit DCR for this date is blocked.Please contact to Admin.");
                            } else {
                                MargApp.getInstance().savePreferences("CalDate", mDate);
                                MargApp.getInstance().savePreferences("areaID", ids.toString());
                                Utility.isNotAllowed = "0";
                                if (Utility.isNotAllowed.equalsIgnoreCase("6") || Utility.isNotAllowed.equalsIgnoreCase("4")) {
                                    Utils.customDialog(ExpenseActivity.this, "TP is not filled for the date");
                                } else {
                                    if (!datesList.contains(strCalDate)) {
                                        sfa.marg.utility.Utils.customDialog(ExpenseActivity.this, "You cannot submit DCR for this date is blocked.Please contact to Admin.");
                                    } else {
                                        skipDCRConditions();
                                    }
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
     * Utility.isNotAllowed is a static code kept in Utility. The values "1" to "6" each stop
     * submission with their own message, and any other value moves on to location handling and
     * form validation.
     */
    private void skipDCRConditions() {
        if (Utility.isNotAllowed.equalsIgnoreCase("1")) {
            Utils.customDialog(ExpenseActivity.this, "DCR can not be submitted of this date.");
        } else if (Utility.isNotAllowed.equalsIgnoreCase("2")) {
            Utils.customDialog(ExpenseActivity.this, "Please fill the DCR for date " + Utility.mNonAllowedDate);
        } else if (Utility.isNotAllowed.equalsIgnoreCase("3")) {
            Utils.customDialog(ExpenseActivity.this, "TP is not filled for the date " + Utility.mNonAllowedDate);
        } else if (Utility.isNotAllowed.equalsIgnoreCase("4")) {
            Utils.customDialog(ExpenseActivity.this, "TP is not filled for the date \n Please fill the DCR for date " + Utility.mNonAllowedDate);
        } else if (Utility.isNotAllowed.equalsIgnoreCase("5")) {
            Utils.customDialog(ExpenseActivity.this, "This DCR date has been blocked !!");
        } else if (Utility.isNotAllowed.equalsIgnoreCase("6")) {
            Utils.customDialog(ExpenseActivity.this, "TP is not filled for the date");
        } else {
            // A value of "1" means the address must be captured. In that case the form checks wait
            // for fetchedAddress instead of running here.
            String value = UtilsManager.getGPSValMR(ExpenseActivity.this);
            if (value.equalsIgnoreCase("1")) {
                // A location is requested only when the GPS check passes. Otherwise nothing more
                // happens in this method and nothing is submitted.
                if (UtilClassForValidations.isGpsOn(ExpenseActivity.this, locationManager, true)) {
                    mSweetAlertDialog = new SweetAlertDialog(ExpenseActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                    mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    mSweetAlertDialog.setTitleText("Please wait fetching location");
                    mSweetAlertDialog.setCancelable(true);
                    mSweetAlertDialog.setCanceledOnTouchOutside(false);
                    mSweetAlertDialog.show();
                    // The progress dialog stored in mSweetAlertDialog stays open until
                    // fetchedAddress dismisses it.
                    appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);
                }
            } else {
                // With location capture turned off, the same validation that fetchedAddress runs
                // is done here straight away.
                Address = "Address not allowed by admin";
                // The check reads the date shown on screen, which onResume keeps in step with
                // strCalDate and resets to the placeholder when the date is refused.
                if (!et_date.getText().toString().equalsIgnoreCase("dd/mm/yyyy")) {
                    if (rb_individual.isChecked()) {
                        if (et_details.getText().toString().equalsIgnoreCase(""))
                            et_details.setError("Fill Details !");
                        else if (et_ammount.getText().toString().equalsIgnoreCase(""))
                            et_ammount.setError("Fill Amount  !");
                        else
                            calltoPrompt();
                    } else if (rb_doctor.isChecked()) {
                        // noRecord is visible when calltoLoadDoctorList found no doctors for the
                        // date, so there is nothing to attach amounts to.
                        if (noRecord.getVisibility() == View.VISIBLE)
                            Toast.makeText(getApplicationContext(), "No record to submit", Toast.LENGTH_SHORT).show();
                        else {
                            if (expenseBydoctorList.size() <= 0)
                                Toast.makeText(getApplicationContext(), "No record to submit", Toast.LENGTH_SHORT).show();
                            else {
                                calltoPrompt();
                            }
                        }
                    }
                } else {
                    new SweetAlertDialog(ExpenseActivity.this, SweetAlertDialog.WARNING_TYPE).setContentText(
                            "Please select DCR date first !")
                            .setConfirmText("Ok")
                            .setConfirmClickListener(new OnSweetClickListener() {

                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            }).show();
                }
            }
        }
    }

    /**
     * Converts the date with newFormat to the form stored in tbl_TPDetails and collects every
     * distinct AreaID among rows with Status '1'. Results are added to ids without clearing it,
     * which works because onCreate clears ids just before the only call.
     */
    private void CalltoLoadAreaIds(String defaultdate) {
        try {
            defaultdate = sfa.marg.utility.Utils.newFormat(defaultdate);
            Cursor c = MargApp.getInstance().getDataBase().getAll(
                    "SELECT DISTINCT Date,AreaID FROM tbl_TPDetails where Status='1'" + " AND Date ='" + defaultdate
                            + "'");
            if (c.moveToFirst()) {
                do {
                    ids.add(c.getString(1));
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // An empty result only raises a toast, and the areaID preference stays as the caller
            // blanked it.
            if (ids.size() > 0) {
                MargApp.getInstance().savePreferences("areaID", ids.toString());
            } else {
                Toast.makeText(getApplicationContext(), "TP is not available for this date", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Three choices: the positive button is labelled "Cancel" and only closes the dialog, "Save to
     * local" runs submitform with "0", and "Submit" runs it with "1" only when the internet is
     * available. Both running paths put their progress dialog in mSweetAlertDialog, which
     * submitform.onPostExecute dismisses.
     */
    private void calltoPrompt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Please select your option.")
                .setCancelable(false)
                .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Save to local", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mSweetAlertDialog = new SweetAlertDialog(ExpenseActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                        mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        mSweetAlertDialog.setTitleText("Submitting wait..");
                        mSweetAlertDialog.setCancelable(true);
                        mSweetAlertDialog.show();
                        new submitform().execute("0");

                    }
                }).setNeutralButton("Submit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        if (sfa.marg.utility.Utils.haveInternet(ExpenseActivity.this)) {
                            mSweetAlertDialog = new SweetAlertDialog(ExpenseActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                            mSweetAlertDialog.setTitleText("Submitting wait..");
                            mSweetAlertDialog.setCancelable(true);
                            mSweetAlertDialog.show();
                            new submitform().execute("1");
                        } else {
                            sfa.marg.utility.Utils.customDialog(ExpenseActivity.this, "Internet is not available.Please connect to the internet !");
                        }
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Rebuilds expenseBydoctorList for strCalDate. The date is converted with getinsertformat to
     * match tbl_DCRList, and then each distinct doctor ID with Type 'Doctor' is turned into a
     * model through three single-value lookups: doctor name, the doctor's AreaID, and that area's
     * name.
     */
    private void calltoLoadDoctorList() {
        expenseBydoctorList.clear();
        Cursor cursor = null;
        try {
            String fromdate1 = strCalDate;
            fromdate1 = sfa.marg.utility.Utils.getinsertformat(fromdate1);
            cursor = MargApp.getInstance().getDataBase()
                    .getAll("SELECT DISTINCT ID FROM tbl_DCRList where Date ='"
                            + fromdate1 + "' AND Type='Doctor'");
            // Sets noRecord's visibility, which the submit checks read later to refuse a doctor
            // submission when no doctors were found.
            if (cursor.getCount() >= 1) {
                noRecord.setVisibility(View.GONE);
                if (cursor.moveToFirst()) {
                    do {
                        ExpenseByDoctorModel model = new ExpenseByDoctorModel();
                        model.setDr_id(cursor.getString(0));
                        String query = "SELECT DName FROM tbl_DoctorList where DoctorID ='"
                                + cursor.getString(0) + "'";
                        // Each lookup goes through UtilClassForValidations.getId with the db
                        // field, one query per value, so n doctors cost 3n extra queries.
                        String id = UtilClassForValidations.getId(db, query);
                        model.setDr_name(id);
                        String query1 = "SELECT AreaID FROM tbl_DoctorList where DoctorID ='"
                                + cursor.getString(0) + "'";
                        String id1 = UtilClassForValidations.getId(db, query1);
                        String query2 = "SELECT AreaName FROM tbl_Arealist where AreaID ='"
                                + id1 + "'";
                        String id2 = UtilClassForValidations.getId(db, query2);
                        model.setDr_area(id2);
                        expenseBydoctorList.add(model);
                    } while (cursor.moveToNext());
                }

            } else if (cursor.getCount() == 0) {
                noRecord.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A new adapter is bound even when the query failed, so the list shows whatever was
        // collected, possibly nothing.
        ExpenseByDoctorAdapter dAdatper = new ExpenseByDoctorAdapter(this, R.layout.expense_dr_list_inflate,
                expenseBydoctorList);
        dr_list.setAdapter(dAdatper);
    }

    /**
     * Loads every row of tbl_expensesubmit, reading columns by index in the order the SELECT lists
     * them. Changing the column list means changing the getString indexes with it. _id is kept so
     * submitAgainExpense can update the row's status.
     */
    private void showexpense() {
        try {
            arraylist.clear();
            Cursor cursor = MargApp.getInstance().getDataBase()
                    .getAll("select _CompanyID,_type,_DrId,_MrID,_InputDate,_Details,_Amount,_id,_status,_mrName from tbl_expensesubmit");
            if (cursor.moveToFirst()) {
                do {
                    Expense_Getset be = new Expense_Getset();
                    be.set_CompanyID(cursor.getString(0));
                    be.setType(cursor.getString(1));
                    be.setDrId(cursor.getString(2));
                    be.set_MrID(cursor.getString(3));
                    be.set_InputDate(cursor.getString(4));
                    be.set_Details(cursor.getString(5));
                    be.set_Amount(cursor.getString(6));
                    be.set_id(cursor.getString(7));
                    be.set_status(cursor.getString(8));
                    be.setMrName(cursor.getString(9));
                    arraylist.add(be);
                } while (cursor.moveToNext());
            }
            cursor.close();
            Expense_Adapter dAdatper = new Expense_Adapter(this, R.layout.mr_doctor_dcr_inflator, arraylist);
            lvexpense.setAdapter(dAdatper);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onItemCLick(final int position) {
        try {
            // Only rows still at status "0" can be resubmitted. Once the server accepts it,
            // submitAgainExpense sets the row to "1".
            if (arraylist.get(position).get_status().toString().equalsIgnoreCase("0")) {
                // The resend dialog follows the same pattern as calltoPrompt, but offers only
                // Cancel and Submit, and Submit needs the internet.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Please select your option.")
                        .setCancelable(false)
                        .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton("Submit", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                if (sfa.marg.utility.Utils.haveInternet(ExpenseActivity.this)) {
                                    mSweetAlertDialog = new SweetAlertDialog(ExpenseActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                                    mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                                    mSweetAlertDialog.setTitleText("Submitting wait..");
                                    mSweetAlertDialog.setCancelable(true);
                                    mSweetAlertDialog.show();
                                    // The position is passed as text because the task's parameters
                                    // are Strings. submitAgainExpense parses it back and uses it
                                    // to index arraylist.
                                    new submitAgainExpense().execute(Integer.toString(position));
                                } else {
                                    new SweetAlertDialog(ExpenseActivity.this, SweetAlertDialog.WARNING_TYPE).setContentText(
                                            "Internet Not available!")
                                            .setConfirmText("Ok")
                                            .setConfirmClickListener(new OnSweetClickListener() {

                                                @Override
                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                    sweetAlertDialog.dismissWithAnimation();
                                                }
                                            }).show();
                                }
                            }

                        });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                Toast.makeText(this, "Already submitted !!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressWarnings("deprecation")
    @Override
    public void onItemCLick1(final int position) {
        // Uses the static context, so it works only while an instance is alive. The keyboard is
        // forced open for the detail and amount fields.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog_for_expenseinflate);
        dialog.show();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
        Button btnOk = (Button) dialog.findViewById(R.id.alert_dialog_btnOK1);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail is stored on the model as soon as it is non-empty, before the amount
                // is checked. An entry can therefore keep a detail without an amount, and
                // submitform then skips it.
                TextView detail = (TextView) dialog.findViewById(R.id.dr_detail);
                if (detail.getText().toString().equals("") || detail.getText().toString().equals(null)) {
                    detail.setError("Detail");
                } else {
                    if (!detail.getText().toString().equals("") || !detail.getText().toString().equals(null))
                        expenseBydoctorList.get(position).setDr_detail(detail.getText().toString());
                    // Closing the dialog requires a non-empty amount as well. After that the
                    // keyboard is hidden and loadList rebinds the list so the row shows its new
                    // values.
                    TextView amt = (TextView) dialog.findViewById(R.id.dr_amt);
                    if (amt.getText().toString().equals("") || amt.getText().toString().equals(null)) {
                        amt.setError("Amt");
                    } else {
                        if (!amt.getText().toString().equals("") || !amt.getText().toString().equals(null))
                            expenseBydoctorList.get(position).setDr_amt(amt.getText().toString());
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                        }
                        loadList();
                        dialog.dismiss();
                    }
                }

            }
        });
        Button btncancel = (Button) dialog.findViewById(R.id.alert_dialog_btnCANCEL1);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel hides the keyboard and leaves the model untouched, apart from a detail
                // already stored by an earlier OK press.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // CalDate holds either the placeholder from onCreate, the server date from the Menu path,
        // or the date picked in CalendarView.
        strCalDate = MargApp.getInstance().getPreferences("CalDate", "");
        et_date.setText(strCalDate);
        // The date is converted to the format of the startDates entries, and readCalendarEvent
        // refreshes those entries before the comparison.
        String calDate = Utils.changeformatforCalendar(strCalDate);
        Utility.readCalendarEvent(ExpenseActivity.this);
        if (Utility.startDates.size() > 0) {
            for (int i = 0; i < Utility.startDates.size(); i++) {
                String status = "notfound";
                // A chosen date that matches any calendar event is refused with a message and
                // replaced by the placeholder, which also stops the doctor list from loading
                // below.
                if (calDate.equalsIgnoreCase(Utility.startDates.get(i).getDate())) {
                    status = "found";
                    Utils.customDialog(ExpenseActivity.this,
                            "Adding DCR is not allowed for this date !!");
                }
                if (status.equalsIgnoreCase("found")) {
                    strCalDate = "dd/mm/yyyy";
                    et_date.setText(strCalDate);
                }
            }
        }
        // Nothing is reloaded when a real date was already loaded and has not changed, so details
        // typed into the doctor rows survive a trip to another screen.
        if (flag == true && dd.equalsIgnoreCase(strCalDate)) {
        } else {
            if (!strCalDate.equalsIgnoreCase("dd/mm/yyyy")) {
                try {
                    if (rb_doctor.isChecked()) {
                        dr_list.setVisibility(View.VISIBLE);
                        rl_DrList.setVisibility(View.VISIBLE);
                        calltoLoadDoctorList();
                    } else if (rb_individual.isChecked()) {
                        rv_relative_layout.setVisibility(View.VISIBLE);
                        dr_list.setVisibility(View.GONE);
                        rl_DrList.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // flag and dd are updated only for a real date, so a refused or missing date never
                // blocks a later reload.
                flag = true;
                dd = strCalDate;
            }
        }

        // On the first resume the default date is prepared and CalendarView is opened.
        // defaultCalendar is set only when that task finishes, and the return from CalendarView
        // does not repeat it.
        if (!defaultCalendar) {
            new SetDefaultCalendarDate().execute();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The statics are released only if they still point at this instance. submitform restarts
        // the screen, and the new instance's onCreate may already have replaced context before
        // this old instance is destroyed.
        if (context == this) {
            context = null;
            dr_list = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving needs confirmation. The Yes path does the same as the back arrow in onCreate: it
        // clears the static list and restarts HomeActivity in a fresh task.
        new SweetAlertDialog(ExpenseActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("You want to leave this form ?")
                .setCancelText("No")
                .setConfirmText("Yes")
                .showCancelButton(true)
                .setCancelClickListener(new OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        dialog.cancel();

                    }
                })
                .setConfirmClickListener(new OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        dialog.dismiss();
                        expenseBydoctorList.clear();
                        Intent intent = new Intent(ExpenseActivity.this, HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();

                    }
                }).show();
    }


    /**
     * The first parameter picks the mode: "1" uploads and "0" saves locally. mServerResponse stays
     * "No" unless a WebServices call returns a non-null result, and onPostExecute relies on that
     * default.
     */
    private class submitform extends AsyncTask<String, String, CombineDataSet> {
        String mServerResponse = "No";

        @Override
        protected CombineDataSet doInBackground(String... params) {
            String flag = params[0];

            CombineDataSet dd = null;
            try {
                // Builds the parallel doctor arrays. For example, with three doctors where only
                // the second has both a detail and an amount, idArray, detail and amt each hold
                // one element and print as single-item lists.
                idArray.clear();
                detail.clear();
                amt.clear();
                for (int i = 0; i < expenseBydoctorList.size(); i++) {
                    String dDetail = sfa.marg.utility.Utils.ConvertNull(expenseBydoctorList.get(i).getDr_detail());
                    String dAmt = sfa.marg.utility.Utils.ConvertNull(expenseBydoctorList.get(i).getDr_amt());

                    if (!dDetail.equalsIgnoreCase("") && !dAmt.equalsIgnoreCase("")) {
                        idArray.add(expenseBydoctorList.get(i).getDr_id().toString());
                        detail.add(expenseBydoctorList.get(i).getDr_detail().toString());
                        amt.add(expenseBydoctorList.get(i).getDr_amt().toString());
                        System.out.print("dfgfdg");
                    }
                }
            } catch (Exception e) {
            }
            try {
                // If tbl_UserDtl has several rows, the loop leaves the last row's values in cmpID,
                // dcrID and mName.
                Cursor c = MargApp.getInstance().getDataBase()
                        .getAll("SELECT CompanyID,UserID,UserFullName FROM tbl_UserDtl");
                if (c.moveToFirst()) {
                    do {
                        cmpID = c.getString(0);
                        dcrID = c.getString(1);
                        mName = c.getString(2);

                    } while (c.moveToNext());
                }
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (flag.equalsIgnoreCase("1")) {
                try {
                    if (rb_individual.isChecked()) {
                        if (cmpID.equalsIgnoreCase("400")) {
                            // company 400 may not upload expenses
                        } else {
                            // A null reply ends the task early with mServerResponse still "No",
                            // which makes onPostExecute show the failure dialog.
                            dd = WebServices.UploadExpense(cmpID, dcrID, et_date.getText().toString(), et_details.getText().toString(),
                                    et_ammount.getText().toString());
                            if (dd == null) {
                                mServerResponse = "No";
                                return dd;
                            } else {
                                mServerResponse = "Yes";
                            }
                        }
                    } else if (rb_doctor.isChecked()) {
                        if (cmpID.equalsIgnoreCase("400")) {
                            // company 400 may not upload expenses
                        } else {
                            // The three doctor lists go to the server as their List.toString text,
                            // so each argument is one bracketed, comma-separated string.
                            dd = WebServices.UploadExpenseDoctor(cmpID, dcrID, et_date.getText().toString(), idArray.toString(),
                                    detail.toString(), amt.toString());
                            if (dd == null) {
                                mServerResponse = "No";
                                return dd;
                            } else {
                                mServerResponse = "Yes";
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (flag.equalsIgnoreCase("0")) {
                try {
                    // A local save stores status "0", which is what lets onItemCLick offer the row
                    // for resending later. "indivisual" and "doctor" must match the type strings
                    // that submitAgainExpense compares against.
                    ContentValues assign = new ContentValues();
                    assign.put("_CompanyID", cmpID);
                    if (rb_individual.isChecked()) {
                        assign.put("_type", "indivisual");
                        assign.put("_DrId", "");
                        assign.put("_Details", et_details.getText().toString());
                        assign.put("_Amount", et_ammount.getText().toString());
                    } else if (rb_doctor.isChecked()) {
                        assign.put("_type", "doctor");
                        assign.put("_DrId", idArray.toString());
                        assign.put("_Details", detail.toString());
                        assign.put("_Amount", amt.toString());
                    }

                    assign.put("_MrID", dcrID);
                    assign.put("_InputDate", et_date.getText().toString());
                    assign.put("_status", "0");
                    assign.put("_mrName", mName);
                    MargApp.getInstance().getDataBase().insert("tbl_expensesubmit", assign);
                } catch (Exception e) {
                }
                // mLocalSaved stops onPostExecute from reporting a failure. The screen then
                // finishes and restarts itself with its original intent, so fromWhere is kept
                // while the form comes back empty.
                mLocalSaved = true;
                expenseBydoctorList.clear();
                Intent intent = getIntent();
                finish();
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }

            if (dd != null) {
                if (dd != null) {
                    // An upload with a "Sucess" status is also recorded locally with status "1",
                    // so the view tab lists it as already submitted.
                    if (dd.getStatus().equalsIgnoreCase("Sucess")) {
                        try {
                            ContentValues assign = new ContentValues();
                            assign.put("_CompanyID", cmpID);
                            if (rb_individual.isChecked()) {
                                assign.put("_type", "indivisual");
                                assign.put("_Details", et_details.getText().toString());
                                assign.put("_Amount", et_ammount.getText().toString());
                            } else if (rb_doctor.isChecked()) {
                                assign.put("_type", "doctor");
                                assign.put("_DrId", idArray.toString());
                                assign.put("_Details", detail.toString());
                                assign.put("_Amount", amt.toString());
                            }
                            assign.put("_MrID", dcrID);
                            assign.put("_InputDate", et_date.getText().toString());
                            assign.put("_status", "1");
                            MargApp.getInstance().getDataBase().insert("tbl_expensesubmit", assign);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return dd;
        }

        @Override
        protected void onPostExecute(final CombineDataSet result) {
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            // A local save, or a company ID of "400" where no upload is attempted, also leaves
            // mServerResponse as "No". The two other conditions keep those cases out of the
            // failure dialog.
            if (mServerResponse.equalsIgnoreCase("No") && !mLocalSaved && !cmpID.equalsIgnoreCase("400")) {
                new SweetAlertDialog(ExpenseActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(
                                "Server is not reponding / Internet connectivity Issue")
                        .show();
                return;
            }
            mLocalSaved = false;
            // For company "400" both upload branches are skipped and dd stays null, so the failure
            // check above does not match and this warning is what the user sees.
            if (cmpID.equalsIgnoreCase("400")) {
                new SweetAlertDialog(ExpenseActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setContentText("You are not allowed to upload Expense")
                        .setConfirmText("Ok")
                        .setConfirmClickListener(new OnSweetClickListener() {

                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        }).show();
                return;
            }
            // After a local save the result is null, so nothing is shown here while the restarted
            // screen takes over. Any server reply, successful or not, shows its message and then
            // restarts the screen when OK is tapped.
            if (result != null) {
                String alertmessage = result.getMessage().toString();
                if (result != null) {
                    if (result.getStatus().equalsIgnoreCase("Sucess")) {
                        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                                ExpenseActivity.this);
                        alertDialog.setMessage(alertmessage).setNeutralButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        expenseBydoctorList.clear();
                                        Intent intent = getIntent();
                                        finish();
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        startActivity(intent);
                                    }
                                }).create();
                        alertDialog.show();

                    } else {
                        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                                ExpenseActivity.this);
                        alertDialog.setMessage(alertmessage).setNeutralButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        expenseBydoctorList.clear();
                                        Intent intent = getIntent();
                                        finish();
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        startActivity(intent);
                                    }
                                }).create();
                        alertDialog.show();
                    }
                }
            }
        }

    }

    /**
     * Resends one saved row, using that row's own company, user, date, details and amount. A type
     * other than "indivisual" or "doctor", or company "400", leaves dd null and mServerResponse
     * "No".
     */
    private class submitAgainExpense extends AsyncTask<String, String, CombineDataSet> {
        String mServerResponse = "No";
        int posi;

        @Override
        protected CombineDataSet doInBackground(String... params) {
            // posi is kept as a field because onPostExecute needs the same row to read its company
            // and to update its status.
            posi = Integer.parseInt(params[0]);

            CombineDataSet dd = null;

            try {

                // The company is taken from the stored row, since cmpID is filled only when
                // submitform runs.
                if ((arraylist.get(posi).getType().equalsIgnoreCase("indivisual")) && (!arraylist.get(posi).get_CompanyID().toString().equalsIgnoreCase("400"))) {
                    dd = WebServices.UploadExpense(arraylist.get(posi).get_CompanyID().toString(), arraylist.get(posi).get_MrID().toString(), arraylist.get(posi).get_InputDate().toString(), arraylist.get(posi).get_Details().toString(),
                            arraylist.get(posi).get_Amount().toString());

                    if (dd == null) {
                        mServerResponse = "No";
                        return dd;
                    } else {
                        mServerResponse = "Yes";
                    }
                } else if ((arraylist.get(posi).getType().equalsIgnoreCase("doctor")) && (!arraylist.get(posi).get_CompanyID().toString().equalsIgnoreCase("400"))) {
                    dd = WebServices.UploadExpenseDoctor(arraylist.get(posi).get_CompanyID().toString(), arraylist.get(posi).get_MrID().toString(), arraylist.get(posi).get_InputDate().toString(), arraylist.get(posi).getDrId().toString(),
                            arraylist.get(posi).get_Details().toString(), arraylist.get(posi).get_Amount().toString());

                    if (dd == null) {
                        mServerResponse = "No";
                        return dd;
                    } else {
                        mServerResponse = "Yes";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return dd;
        }

        @Override
        protected void onPostExecute(final CombineDataSet result) {
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            // A missing reply is reported as a failure unless the row belongs to company "400",
            // which gets the warning below instead.
            if (mServerResponse.equalsIgnoreCase("No") && !arraylist.get(posi).get_CompanyID().toString().equalsIgnoreCase("400")) {
                new SweetAlertDialog(ExpenseActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(
                                "Server is not reponding / Internet connectivity Issue")
                        .show();
                return;
            }

            // Here, as in doInBackground, the company is taken from the stored row.
            if (arraylist.get(posi).get_CompanyID().toString().equalsIgnoreCase("400")) {
                new SweetAlertDialog(ExpenseActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setContentText("You are not allowed to upload Expense")
                        .setConfirmText("Ok")
                        .setConfirmClickListener(new OnSweetClickListener() {

                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        }).show();
                return;
            }

            if (result != null) {
                String alertmessage = result.getMessage().toString();
                if (result != null) {
                    // A "Sucess" reply sets the row to "1"; any other reply keeps it "0" so it can
                    // be resent. Both reload the list. The message is still shown.
                    if (result.getStatus().equalsIgnoreCase("Sucess")) {
                        try {
                            ContentValues assign = new ContentValues();
                            assign.put("_status", "1");
                            MargApp.getInstance().getDataBase().update("tbl_expensesubmit", assign, "_id",
                                    "'" + arraylist.get(posi).get_id() + "'", "amjad", true);
                            showexpense();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        sfa.marg.utility.Utils.customDialog(ExpenseActivity.this, alertmessage + "");

                    } else {
                        try {
                            ContentValues assign = new ContentValues();
                            assign.put("_status", "0");
                            MargApp.getInstance().getDataBase().update("tbl_expensesubmit", assign, "_id",
                                    "'" + arraylist.get(posi).get_id() + "'", "amjad", true);
                            showexpense();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        sfa.marg.utility.Utils.customDialog(ExpenseActivity.this, "" + alertmessage);
                    }
                }
            } else {
                new SweetAlertDialog(ExpenseActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setContentText("Network problem,try again")
                        .setConfirmText("Ok")
                        .setConfirmClickListener(new OnSweetClickListener() {

                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        }).show();
            }
        }
    }

    /* calling this method for load adapter */
    public static void loadList() {
        // Static so it can be called without an instance reference. It works only while context
        // and dr_list are set, that is between this instance's onCreate and onDestroy, and it
        // binds a new adapter over the shared expenseBydoctorList on each call.
        ExpenseByDoctorAdapter dAdatper = new ExpenseByDoctorAdapter(context, R.layout.expense_dr_list_inflate,
                expenseBydoctorList);
        dAdatper.notifyDataSetChanged();
        dr_list.setAdapter(dAdatper);
    }

    @Override
    public void fetchedAddress(Location location) {
        if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
            mSweetAlertDialog.dismiss();
        }
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            Address = sfa.marg.utility.Utils.getAddress(latitude, longitude, ExpenseActivity.this);
        } else {
            Address = "Address not founnd";
        }

        if (!et_date.getText().toString().equalsIgnoreCase("dd/mm/yyyy")) {
            if (rb_individual.isChecked()) {
                if (et_details.getText().toString().equalsIgnoreCase(""))
                    et_details.setError("Fill Details !");
                else if (et_ammount.getText().toString().equalsIgnoreCase(""))
                    et_ammount.setError("Fill Amount  !");
                else
                    calltoPrompt();
            } else if (rb_doctor.isChecked()) {
                if (noRecord.getVisibility() == View.VISIBLE)
                    Toast.makeText(getApplicationContext(), "No record to submit", Toast.LENGTH_SHORT).show();
                else {
                    if (expenseBydoctorList.size() <= 0)
                        Toast.makeText(getApplicationContext(), "No record to submit", Toast.LENGTH_SHORT).show();
                    else {
                        calltoPrompt();
                    }
                }
            }
        } else {
            new SweetAlertDialog(ExpenseActivity.this, SweetAlertDialog.WARNING_TYPE).setContentText(
                    "Please select DCR date first !")
                    .setConfirmText("Ok")
                    .setConfirmClickListener(new OnSweetClickListener() {

                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    }).show();
        }
    }

    /**
     * Shows a progress dialog, refreshes Utility's calendar events and default date off the main
     * thread, and then opens CalendarView so the user confirms a date. onResume reads that date
     * back through CalDate.
     */
    private class SetDefaultCalendarDate extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            mSweetAlertDialog = new SweetAlertDialog(ExpenseActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Utility.readCalendarEvent(ExpenseActivity.this);
            Utility.setDefaultCalendarDate();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            Intent intent = new Intent(ExpenseActivity.this, CalendarView.class);
            startActivity(intent);
            // Set only after CalendarView has been started, so the resume that follows the return
            // from CalendarView does not start this task again.
            defaultCalendar = true;
        }
    }
}
