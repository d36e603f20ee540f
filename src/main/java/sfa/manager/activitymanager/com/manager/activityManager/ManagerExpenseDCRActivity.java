/*
 * Lets a manager record an expense against a chosen DCR date, either as one individual entry or as
 * per-doctor details and amounts, and then either upload it or keep it as a pending row in
 * tbl_MgrSubmitExpense. The date is read from the "CalDate" preference in onResume, and
 * NormalCalendar is opened to pick it both at creation and when rlCal is tapped. Pressing submit
 * runs the date and TP checks, then skipDCRConditions validates the form, and calltoPrompt hands
 * the chosen path to the submitForm task. The per-doctor rows live in the static
 * expenseBydoctorList: calltoLoadDoctorList fills it from tbl_MgrDCRDCRDetails, onItemCLick1 edits
 * it, and the static loadList redraws it. The view tab builds its list through showExpense on a
 * background HandlerThread, pending rows can be sent again with submitAgainExpense, and getDCRData
 * refreshes the local DCR, extra-activity and expense tables from the server.
 */
package sfa.manager.activitymanager.com.manager.activityManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import sfa.manager.activitymanager.com.manager.CalendarManager.NormalCalendar;
import sfa.manager.activitymanager.com.manager.CalendarManager.UtilityManager;
import sfa.manager.activitymanager.com.manager.adapterManager.ExpenseManagerAdapter;
import sfa.manager.activitymanager.com.manager.adapterManager.ExpensedoctormanagerAdapter;
import sfa.manager.activitymanager.com.manager.model.CombineDataSetManager;
import sfa.manager.activitymanager.com.manager.model.Manager_ExpenseModel;
import sfa.manager.activitymanager.com.manager.webserviceManager.WebServicesManager;
import sfa.marg.Calendar.Utility;
import sfa.marg.Calendar.Utils;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.database.DataBase;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.ExpenseByDoctorModel;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.GPSTracker;
import sfa.marg.utility.UtilClassForValidations;
import sfa.marg.webservice.WebServices;

/**
 * onItemCLick receives a position in arraylist, the rows of the view tab. onItemCLick1 receives a
 * position in expenseBydoctorList, the rows of the per-doctor form.
 */
public class ManagerExpenseDCRActivity extends Activity implements ExpenseManagerAdapter.IViewHolderClicks, ExpensedoctormanagerAdapter.IViewHolderClicks {
    LinearLayout ll_back;
    RadioButton rb_doctor, rb_individual;
    EditText et_details, et_ammount;
    TextView et_date, strip, strip2;
    RadioGroup myRadioGroup;
    Button btn_addexpense, btn_submit, btn_viewexpense;
    ImageView iv_reload, image;
    String fromWhere;
    ScrollView scrollview;
    /**
     * idArray, doctorNameArray, detail and amt are parallel lists that submitForm rebuilds: index
     * i in each one refers to the same doctor. Their ArrayList toString() forms, such as "[a, b]",
     * are what gets uploaded and stored in the doctor-expense columns.
     */
    ArrayList<String> idArray = new ArrayList<>();
    ArrayList<String> doctorNameArray = new ArrayList<>();
    ArrayList<String> detail = new ArrayList<>();
    ArrayList<String> amt = new ArrayList<>();
    /**
     * flag and dd let onResume reload the doctor list only on the first real date, or when
     * "CalDate" differs from the date that was last loaded.
     */
    private boolean flag = false;
    private String dd = "";
    String Individual = "";
    /**
     * The list is static so the static loadList can reach it. Because it outlives the activity
     * instance, every exit path clears it.
     */
    public static ArrayList<ExpenseByDoctorModel> expenseBydoctorList = new ArrayList<>();
    /**
     * Holds the "CalDate" preference as read in onResume. The literal "dd/mm/yyyy" is the
     * placeholder for no date chosen: onCreate saves it, and several checks compare against it.
     */
    String strCalDate = "";
    /**
     * Static so loadList can rebind it. It points at the view of the most recently created
     * instance.
     */
    static RecyclerView dr_list;
    TextView noRecord;
    RecyclerView lvexpense;
    /**
     * Backs the view-tab adapter. showExpense replaces its contents on the UI thread, and the
     * positions given to onItemCLick and submitAgainExpense index into it.
     */
    ArrayList<Manager_ExpenseModel> arraylist = new ArrayList<Manager_ExpenseModel>();
    String OtherProductId = "";
    /**
     * Set by skipDCRConditions from the GPS position just before the prompt, and sent or stored
     * with every submission. It stays null until a location has been obtained.
     */
    String Address;
    /**
     * submitForm fills cmpID and MgrID from tbl_userdetail_manager, and its onPostExecute reads
     * cmpID afterwards.
     */
    String cmpID = "";
    String MgrID = "";
    String isDivert = "";
    String isPOBCheck = "0";
    LinearLayout rl_DrList;
    /**
     * Area ids of the TP rows for the current date, loaded by CalltoLoadAreaIds. The submit check
     * saves them to "areaID" in their bracketed toString form.
     */
    List<String> ids = new ArrayList<>();
    /**
     * Only the latest progress dialog is kept: each starter replaces it, and each finisher
     * dismisses it if it is still showing.
     */
    SweetAlertDialog mSweetAlertDialog;
    RelativeLayout rv_relative_layout;
    /**
     * backgroundHandler runs showExpense on handlerThread's looper so the database and network
     * work stays off the UI thread. onDestroy quits that thread.
     */
    Handler backgroundHandler;
    HandlerThread handlerThread;
    RelativeLayout rlCal;
    DataBase db;
    /**
     * Static so that loadList and the dialog in onItemCLick1 can use it; onCreate sets it to this
     * instance.
     */
    static Context context;
    private LocationManager locationManager;
    /**
     * Used only for the server half of showExpense. It stays "" when the intent has no
     * "manager_id" extra.
     */
    private String managerID = "";

    /**
     * Binds the views and listeners and empties the shared lists. It sets "CalDate" to the
     * placeholder, replaced by the server date when opened from "Menu", and finally opens
     * NormalCalendar so that a date gets picked.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.expense_activity);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (getIntent().hasExtra("manager_id")) {
            managerID = getIntent().getStringExtra("manager_id");
        }
        // The thread is started before any listener can post showExpense, and its looper keeps
        // running until onDestroy.
        handlerThread = new HandlerThread("Background");
        handlerThread.start();
        backgroundHandler = new Handler(handlerThread.getLooper());
        context = this;
        // This view is looked up by an id from the SweetAlert library; the two tab buttons swap
        // its background.
        image = findViewById(cn.pedant.SweetAlert.R.id.image);
        rv_relative_layout = findViewById(R.id.rv_relative_layout);
        btn_addexpense = findViewById(R.id.btn_addexpense);
        btn_viewexpense = findViewById(R.id.btn_viewexpense);
        btn_submit = findViewById(R.id.btn_submit);
        rlCal = findViewById(R.id.rlCal);
        et_date = findViewById(R.id.et_date);
        myRadioGroup = findViewById(R.id.myRadioGroup);
        iv_reload = findViewById(R.id.iv_reload);
        rb_doctor = findViewById(R.id.rb_doctor);
        rb_doctor.setText(MargApp.getInstance().getPreferences("Doctor", ""));
        rb_individual = findViewById(R.id.rb_individual);
        et_details = findViewById(R.id.et_details);
        et_ammount = findViewById(R.id.et_ammount);
        lvexpense = (RecyclerView) findViewById(R.id.lvexpense);
        MyLinearLayoutManager layoutmanager = new MyLinearLayoutManager(ManagerExpenseDCRActivity.this);
        lvexpense.setLayoutManager(layoutmanager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(lvexpense.getContext(), layoutmanager.getOrientation());
        lvexpense.addItemDecoration(dividerItemDecoration);

        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static doctor list would otherwise still hold this form's rows in the next
                // instance.
                expenseBydoctorList.clear();
                finish();
            }
        });
        dr_list = (RecyclerView) findViewById(R.id.dr_list);
        MyLinearLayoutManager layoutmanager1 = new MyLinearLayoutManager(ManagerExpenseDCRActivity.this);
        dr_list.setLayoutManager(layoutmanager1);
        DividerItemDecoration dividerItemDecoration1 = new DividerItemDecoration(dr_list.getContext(), layoutmanager.getOrientation());
        dr_list.addItemDecoration(dividerItemDecoration1);
        rl_DrList = (LinearLayout) findViewById(R.id.rl_DrList);
        noRecord = (TextView) findViewById(R.id.noRecord);
        strip = findViewById(R.id.strip);
        strip2 = findViewById(R.id.strip2);
        // The header labels use the entity names kept in the "Doctor" and "Area" preferences, each
        // with " Name" added.
        strip.setText(MargApp.getInstance().getPreferences("Doctor", "").concat(" Name"));
        strip2.setText(MargApp.getInstance().getPreferences("Area", "").concat(" Name"));
        expenseBydoctorList.clear();
        // Reset to the placeholder so that onResume loads nothing until a date is picked. The
        // "Menu" branch below overwrites it with the server date.
        MargApp.getInstance().savePreferences("CalDate", "dd/mm/yyyy");
        idArray.clear();
        doctorNameArray.clear();
        detail.clear();
        amt.clear();
        TextView cmpName = findViewById(R.id.cmpName);
        TextView userFullName = findViewById(R.id.userFullName);
        userFullName.setText(MargApp.getInstance().getPreferences("UserName", null));
        cmpName.setText(MargApp.getInstance().getPreferences("CompanyName", null));
        ids.clear();
        // The "fromWhere" extra has to be present: the next line calls equalsIgnoreCase on it.
        fromWhere = getIntent().getStringExtra("fromWhere");

        if (fromWhere.equalsIgnoreCase("Menu")) {
            // Coming from the menu, the date defaults to the stored server date, the saved area
            // filter is cleared, and the TP area ids for that date go into ids.
            String currentDate = MargApp.getInstance().getPreferences("currentServerDate", "");
            MargApp.getInstance().savePreferences("CalDate", currentDate);
            MargApp.getInstance().savePreferences("areaID", "");
            CalltoLoadAreaIds(currentDate);
        }
        // Shows a cancellable progress dialog and runs getDCRData; that task's onPostExecute
        // dismisses the dialog.
        iv_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                iv_reload.startAnimation(animation);

                mSweetAlertDialog = new SweetAlertDialog(ManagerExpenseDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                mSweetAlertDialog.setTitleText("Syncing...");
                mSweetAlertDialog.setCancelable(true);
                mSweetAlertDialog.show();
                new getDCRData().execute();
            }
        });
        myRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching to individual drops any per-doctor selection, shows the single detail
                // and amount form, and hides the doctor list.
                if (rb_individual.isChecked()) {
                    idArray.clear();
                    detail.clear();
                    amt.clear();
                    doctorNameArray.clear();
                    rv_relative_layout.setVisibility(View.VISIBLE);
                    dr_list.setVisibility(View.GONE);
                    rl_DrList.setVisibility(View.GONE);
                    Individual = "0";
                } else if (rb_doctor.isChecked()) {
                    // The sync reminder appears on every doctor selection. With the placeholder
                    // date the form is hidden and nothing loads. Otherwise the list is rebuilt for
                    // strCalDate, which throws away any amounts typed earlier.
                    Toast.makeText(getApplicationContext(), "Sync first to get all doctors and areas !", Toast.LENGTH_LONG).show();
                    if (strCalDate.equalsIgnoreCase("dd/mm/yyyy")) {
                        Toast.makeText(getApplicationContext(), "Select the DCR date first !!", Toast.LENGTH_LONG).show();
                        rv_relative_layout.setVisibility(View.GONE);
                    } else {
                        expenseBydoctorList.clear();
                        rv_relative_layout.setVisibility(View.GONE);
                        dr_list.setVisibility(View.VISIBLE);
                        rl_DrList.setVisibility(View.VISIBLE);
                        calltoLoadDoctorList();
                        Individual = "1";
                    }
                }

            }
        });
        scrollview = findViewById(R.id.scrollview);

        // The picked date comes back when this activity resumes, because onResume re-reads
        // "CalDate".
        rlCal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ManagerExpenseDCRActivity.this, NormalCalendar.class);
                startActivity(i);
            }
        });
        // The add tab shows the entry form, the submit button and the doctor list, and hides the
        // expense list.
        btn_addexpense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable img1 = ResourcesCompat.getDrawable(getApplicationContext().getResources(), R.drawable.activetabbottom, null);
                Drawable img2 = ResourcesCompat.getDrawable(getApplicationContext().getResources(), R.drawable.deactivebottom, null);

                btn_addexpense.setCompoundDrawablesWithIntrinsicBounds(null, null, null, img1);
                btn_viewexpense.setCompoundDrawablesWithIntrinsicBounds(null, null, null, img2);
                image.setBackgroundResource(0);
                image.setBackgroundResource(R.drawable.divider);

                scrollview.setVisibility(View.VISIBLE);
                lvexpense.setVisibility(View.GONE);
                btn_submit.setVisibility(View.VISIBLE);
                dr_list.setVisibility(View.VISIBLE);
            }
        });

        // The view tab hides the form and posts showExpense to the background thread. Whether
        // showExpense succeeds or fails, it dismisses this progress dialog on the UI thread.
        btn_viewexpense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable img1 = ResourcesCompat.getDrawable(getApplicationContext().getResources(), R.drawable.activetabbottom, null);
                Drawable img2 = ResourcesCompat.getDrawable(getApplicationContext().getResources(), R.drawable.deactivebottom, null);

                btn_viewexpense.setCompoundDrawablesWithIntrinsicBounds(null, null, null, img1);
                btn_addexpense.setCompoundDrawablesWithIntrinsicBounds(null, null, null, img2);
                image.setBackgroundResource(0);
                image.setBackgroundResource(R.drawable.dividerline_two);
                lvexpense.setVisibility(View.VISIBLE);
                btn_submit.setVisibility(View.GONE);
                scrollview.setVisibility(View.GONE);
                dr_list.setVisibility(View.GONE);
                rl_DrList.setVisibility(View.GONE);
                noRecord.setVisibility(View.GONE);
                mSweetAlertDialog = new SweetAlertDialog(ManagerExpenseDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                mSweetAlertDialog.setTitleText("Please wait...");
                mSweetAlertDialog.setCancelable(true);
                mSweetAlertDialog.show();
                backgroundHandler.post(() -> showExpense());
            }
        });

        // Runs a chain of gates on strCalDate: pruning of TP dates, the valid-days window, then
        // the preference-driven month check. Each gate either blocks with a message or ends in
        // skipDCRConditions.
        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DateFormat formatter1;
                // UtilityManager.currentDate and strCalDate both have to be in dd/MM/yyyy form for
                // the window check below to work.
                formatter1 = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                String dateInString = strCalDate;
                System.out.print(dateInString);

                // finalDateArray holds the dates of UtilityManager.startDates. Both dateForSorting
                // and the list of validated days are pruned against it.
                List<String> finalDateArray = new ArrayList<>();
                for (int s = 0; s < UtilityManager.startDates.size(); s++) {
                    finalDateArray.add(UtilityManager.startDates.get(s).getDate());
                }
                // Drops every TP date that already appears in UtilityManager.startDates, comparing after
                // changeFormat1. The d-- is needed because remove(d) shifts the next element into
                // index d. Without it, two matching dates in a row would leave the second one in
                // place.
                for (int d = 0; d < UtilityManager.dateForSorting.size(); d++) {
                    String mydate = sfa.marg.utility.Utils.changeFormat1(UtilityManager.dateForSorting.get(d));
                    if (finalDateArray.contains(mydate)) {
                        UtilityManager.dateForSorting.remove(d);
                        d--;
                    }
                }

                // validD is UtilityManager.dcrValidDays minus the day difference that
                // Utils.getDifferenceDays1 reports between the chosen date and
                // UtilityManager.currentDate. For example, valid days "3" and a difference of 5 give -2,
                // so the date is blocked. If parsing either date throws, validD stays 0 and the
                // date passes this check.
                int validD = 0;
                try {
                    Date date = formatter1.parse(UtilityManager.currentDate);
                    Log.d("Calendar date1  = ", "" + date);
                    Date date2 = formatter1.parse(dateInString);
                    Log.d("Calendar date2 = ", "" + date2);

                    int days = Utils.getDifferenceDays1(date2, date);
                    Log.d("Calendar days = ", "" + days);
                    Log.d("Calendar dcrDays = ", "" + UtilityManager.dcrValidDays);
                    // A non-numeric dcrValidDays also throws here, before validD is assigned, so
                    // validD again stays 0. For example, valid days "7" and a difference of 2 give
                    // 5, which allows the date.
                    validD = (Integer.parseInt(UtilityManager.dcrValidDays) - days);
                    Log.d("Calendar validD = ", "" + validD);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (validD < 0) {
                    sfa.marg.utility.Utils.showToast("This DCR date has been blocked !!");
                } else {

                    // DStatus and status read the same key with different defaults. If the key is
                    // missing, DStatus is "1" and status is "", so the last else branch below
                    // applies.
                    String DStatus = MargApp.getInstance().getPreferences("DStatus", "1");
                    String mDate = sfa.marg.utility.Utils.convertDateToMonth1(strCalDate);
                    String currentDate = sfa.marg.utility.Utils.getCurrentMonthNumber();
                    // mm is true only when the month number of the chosen date matches the current
                    // month number.
                    boolean mm = mDate.equals(currentDate);

                    String newDate = MargApp.getInstance().getPreferences("DCRValidateDate", "");
                    String newDate1 = MargApp.getInstance().getPreferences("FillDate", "");
                    String status = MargApp.getInstance().getPreferences("DStatus", "");
                    String month = MargApp.getInstance().getPreferences("DCRValidateMonth", "");
                    String year = MargApp.getInstance().getPreferences("DCRValidateYear", "");
                    // If both validate preferences are empty, or both are set with status "1", the
                    // checks are skipped. The strict check runs only when both are set, status is
                    // "0", DStatus is "0" and the month matches. Any other mix, such as only one
                    // preference set, also goes to skipDCRConditions.
                    if (newDate.equalsIgnoreCase("") && newDate1.equalsIgnoreCase("")) {
                        skipDCRConditions();
                    } else if (!newDate.equalsIgnoreCase("") && !newDate1.equalsIgnoreCase("") && status.equalsIgnoreCase("1")) {
                        skipDCRConditions();
                    } else if (!newDate.equalsIgnoreCase("") && !newDate1.equalsIgnoreCase("") && status.equalsIgnoreCase("0")) {
                        if (DStatus.equalsIgnoreCase("0") && mm) {

                            // Turns a comma-separated list of day numbers into full dates and pads
                            // single-digit days. For example, "5, 12" becomes "05/" and "12/",
                            // each followed by month and year exactly as stored.
                            String s = newDate;
                            String[] items = s.split(",");
                            List<String> finalValidateDays = new ArrayList<>();
                            finalValidateDays.clear();
                            for (String item : items) {
                                item = item.trim();
                                if (item.length() == 1)
                                    item = "0" + item;
                                item = item + "/" + month + "/" + year;
                                finalValidateDays.add(item);
                            }
                            // Drops the validated days that are start dates, comparing after
                            // changeFormat1. The f-- keeps the loop from skipping the element that
                            // slides into index f.
                            for (int f = 0; f < finalValidateDays.size(); f++) {
                                if (finalDateArray.contains(sfa.marg.utility.Utils.changeFormat1(finalValidateDays.get(f)))) {
                                    finalValidateDays.remove(f);
                                    f--;
                                }
                            }
                            // The chosen date must still be in dateForSorting, which by now no
                            // longer holds any start dates.
                            if (!UtilityManager.dateForSorting.contains(dateInString)) {
                                sfa.marg.utility.Utils.customDialog(ManagerExpenseDCRActivity.this, "TP is not filled for the date");
                                return;
                            }
                            // The chosen date must be one of the validated days that remain;
                            // otherwise it counts as blocked.
                            if (!finalValidateDays.contains(dateInString)) {
                                sfa.marg.utility.Utils.customDialog(ManagerExpenseDCRActivity.this, "You cannot submit DCR for this date is blocked.Please contact to Admin.");
                                return;
                            }
                            // Once the date has passed, the date and the area ids are saved for
                            // the rest of the flow.
                            MargApp.getInstance().savePreferences("CalDate", dateInString);
                            MargApp.getInstance().savePreferences("areaID", ids.toString());
                            // With isNotAllowed set to "0", skipDCRConditions below goes straight
                            // on to its location and form checks.
                            UtilityManager.isNotAllowed = "0";
                            if (UtilityManager.isNotAllowed.equalsIgnoreCase("6") || UtilityManager.isNotAllowed.equalsIgnoreCase("4")) {
                                Utils.customDialog(ManagerExpenseDCRActivity.this, "TP is not filled for the date");
                            } else if (!finalValidateDays.contains(strCalDate)) {
                                sfa.marg.utility.Utils.customDialog(ManagerExpenseDCRActivity.this, "You cannot submit DCR for this date is blocked.Please contact to Admin.");
                                return;
                            } else {
                                skipDCRConditions();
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
        Intent intent = new Intent(ManagerExpenseDCRActivity.this, NormalCalendar.class);
        startActivity(intent);
    }

    /**
     * Shows the message for isNotAllowed values "1", "2" and "5". Any other value goes on to the
     * location lookup, the GPS-on check and form validation, and only a complete form reaches
     * calltoPrompt.
     */
    private void skipDCRConditions() {
        if (UtilityManager.isNotAllowed.equalsIgnoreCase("1")) {
            Utils.customDialog(ManagerExpenseDCRActivity.this, "DCR can not be submited of this date.");
        } else if (UtilityManager.isNotAllowed.equalsIgnoreCase("2")) {
            Utils.customDialog(ManagerExpenseDCRActivity.this, "TP is not available for this date !!");
        } else if (UtilityManager.isNotAllowed.equalsIgnoreCase("5")) {
            Utils.customDialog(ManagerExpenseDCRActivity.this, "This DCR date has been blocked !!");
        } else {
            // The address is looked up before the GPS-on check. When no location can be had,
            // Address keeps its previous value, or null on the first try.
            GPSTracker gps = new GPSTracker(this);
            if (gps.canGetLocation()) {

                double latitude = gps.getLatitude();
                double longitude = gps.getLongitude();
                Address = sfa.marg.utility.Utils.getAddress(latitude, longitude, ManagerExpenseDCRActivity.this);
            }
            // If this check fails, nothing else happens here: no prompt and no message from this
            // method.
            if (UtilClassForValidations.isGpsOn(ManagerExpenseDCRActivity.this, locationManager, true)) {
                if (!et_date.getText().toString().equalsIgnoreCase("dd/mm/yyyy")) {
                    if (rb_individual.isChecked()) {
                        // Individual entries need non-empty detail and amount. The amount text is
                        // not checked for being a number here.
                        if (et_details.getText().toString().equalsIgnoreCase("")) {
                            et_details.setError("Fill Details !");
                        } else if (et_ammount.getText().toString().equalsIgnoreCase("")) {
                            et_ammount.setError("Fill Amount  !");
                        } else {
                            calltoPrompt();
                        }
                    } else if (rb_doctor.isChecked()) {
                        // A doctor entry needs the no-record label hidden and at least one loaded
                        // doctor. An empty list also brings back the reload icon so the user can
                        // sync.
                        if (noRecord.getVisibility() == View.VISIBLE) {
                            Toast.makeText(getApplicationContext(), "No record to submit", Toast.LENGTH_SHORT).show();
                        } else if (expenseBydoctorList.size() <= 0) {
                            iv_reload.setVisibility(View.VISIBLE);
                            Toast.makeText(getApplicationContext(), "No record to submit", Toast.LENGTH_SHORT).show();
                        } else {
                            calltoPrompt();

                        }
                    }
                } else {
                    sfa.marg.utility.Utils.customDialog(ManagerExpenseDCRActivity.this, "Please select DCR date first !");
                }
            }
        }
    }

    /**
     * Offers to submit again an expense that is still pending.
     */

    @Override
    public void onItemCLick(int p) {
        try {
            // Status "0" marks a pending local row loaded by showExpense. Server rows were given
            // "1", so they only get the "Already submitted" notice.
            if (arraylist.get(p).getStatus().equalsIgnoreCase("0")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ManagerExpenseDCRActivity.this);

                builder.setMessage("Please select your option.").setCancelable(
                        false)
                        .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton("Submit", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (sfa.marg.utility.Utils.haveInternet(ManagerExpenseDCRActivity.this)) {
                                    ManagerExpenseDCRActivity.this.mSweetAlertDialog = new SweetAlertDialog(ManagerExpenseDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                                    mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                                    mSweetAlertDialog.setTitleText("Submitting wait..");
                                    mSweetAlertDialog.setCancelable(true);
                                    mSweetAlertDialog.show();
                                    // The position is passed as text; submitAgainExpense parses it
                                    // back into posi.
                                    new submitAgainExpense().execute(Integer.toString(p));

                                } else {
                                    new SweetAlertDialog(ManagerExpenseDCRActivity.this, SweetAlertDialog.WARNING_TYPE)
                                            .setTitleText("Internet is not available")
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    sDialog.dismissWithAnimation();
                                                }
                                            })
                                            .show();
                                    return;
                                }
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                new SweetAlertDialog(ManagerExpenseDCRActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setContentText("Already submitted !!")
                        .setConfirmText("Ok")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        })
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a dialog to edit the detail and amount of the selected doctor's expense.
     */

    @Override
    public void onItemCLick1(int p) {
        // Built on the static context, so the dialog belongs to the most recently created
        // instance.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.alert_dialog_for_expenseinflate);
        dialog.show();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Forces the keyboard open for editing. The OK and cancel paths toggle it again when
            // they close the dialog.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }

        final TextView dr_amt = (TextView) dialog.findViewById(R.id.dr_amt);
        final TextView dr_detail = dialog.findViewById(R.id.dr_detail);

        try {
            // Prefills the current values; a position out of range is caught, and the fields are
            // left empty.
            dr_detail.setText(expenseBydoctorList.get(p).getDr_detail());

            dr_amt.setText(expenseBydoctorList.get(p).getDr_amt());
        } catch (Exception e) {
            e.printStackTrace();
        }

        final Button btn1 = (Button) dialog.findViewById(R.id.alert_dialog_btnOK1);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TextView dr_detail = dialog.findViewById(R.id.dr_detail);
                // The detail must be non-empty before anything is saved. If the amount is then
                // empty, the new detail is already in the model but the dialog stays open.
                if (dr_detail.getText().toString().equals("") || dr_detail.getText().toString().equals(null)) {
                    dr_detail.setError("Detail");
                } else {
                    if (!(dr_detail.getText().toString().equals("") || dr_detail.getText().toString().equals(null))) {
                        expenseBydoctorList.get(p).setDr_detail(dr_detail.getText().toString());
                    }
                    if (dr_amt.getText().toString().equals("") || dr_amt.getText().toString().equals(null)) {
                        dr_amt.setError("Amt");
                    } else {
                        if (!(dr_amt.getText().toString().equals("") || dr_amt.getText().toString().equals(null))) {
                            expenseBydoctorList.get(p).setDr_amt(dr_amt.getText().toString());
                        }
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                        }
                        // Rebuilds the doctor adapter so the edited detail and amount appear in
                        // the list.
                        loadList();
                        dialog.dismiss();
                    }
                }
            }
        });
        Button btnc = (Button) dialog.findViewById(R.id.alert_dialog_btnCANCEL1);
        btnc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns the UserID of the last row that the cursor visits, or null when the table is empty
     * or the query throws.
     */
    private String calltoGetUserId() {
        String userId = null;
        Cursor c1;
        try {
            c1 = MargApp.getInstance().getDataBase().getAll("SELECT UserID from tbl_userdetail_manager");
            if (c1.moveToFirst()) {
                do {
                    userId = c1.getString(0);
                } while (c1.moveToNext());
            }
            c1.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userId;
    }

    /**
     * String.valueOf turns null into the text "null" before quoting. sqlEscapeString wraps the
     * value in single quotes and doubles any quote inside, so a'b becomes 'a''b'.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Adds the AreaID of each Status '1' TP row for the date, after converting it with newFormat.
     * It does not clear ids first, and a failure leaves ids as it was.
     */
    private void CalltoLoadAreaIds(String currentDate) {
        Cursor getData = null;
        try {
            String mCurrentDate = sfa.marg.utility.Utils.newFormat(currentDate);
            String getDataQuery = "SELECT DISTINCT " +
                    "Date" + "," +
                    "AreaID" +
                    " FROM tbl_TPDetails where " +
                    "Status='1' AND " +
                    "Date =" + sqlLiteral(mCurrentDate);
            getData = MargApp.getInstance().getDataBase().getAll(getDataQuery);
            if (getData.moveToFirst()) {
                do {
                    ids.add(getData.getString(1));
                } while (getData.moveToNext());
            }
            getData.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers three choices. "Save to local" runs submitForm with "0" without checking for
     * internet. "Submit" runs it with "1" only when a connection is available.
     */
    private void calltoPrompt() {

        AlertDialog.Builder builder = new AlertDialog.Builder(ManagerExpenseDCRActivity.this);

        builder.setMessage("Please select your option.").setCancelable(
                false)
                .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Save to local", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ManagerExpenseDCRActivity.this.mSweetAlertDialog = new SweetAlertDialog(ManagerExpenseDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                        mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        mSweetAlertDialog.setTitleText("Submitting wait..");
                        mSweetAlertDialog.setCancelable(true);
                        mSweetAlertDialog.show();
                        new submitForm().execute("0"); //save local

                    }
                }).setNeutralButton("Submit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (sfa.marg.utility.Utils.haveInternet(ManagerExpenseDCRActivity.this)) {
                    ManagerExpenseDCRActivity.this.mSweetAlertDialog = new SweetAlertDialog(ManagerExpenseDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                    mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    mSweetAlertDialog.setTitleText("Submitting wait..");
                    mSweetAlertDialog.setCancelable(true);
                    mSweetAlertDialog.show();
                    new submitForm().execute("1");

                } else {
                    new SweetAlertDialog(ManagerExpenseDCRActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Internet is not available")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                    return;
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Show all doctor or sub entity list for which user want to submit expense
     */

    private void calltoLoadDoctorList() {
        // Starts from an empty list and makes new models, so details and amounts typed before a
        // reload are lost.
        expenseBydoctorList.clear();
        Cursor c = null;
        try {
            // Reads the rows for the chosen date with _Type '1' from the table that getDCRData
            // fills during a sync.
            c = MargApp.getInstance().getDataBase().getAll("SELECT _RowID,_Date,_DCSID,_Status,_Type FROM  tbl_MgrDCRDCRDetails where _Date =" + sqlLiteral(strCalDate) + " and _Type='1' ");
            if (c.getCount() >= 1) {
                if (c.moveToFirst()) {
                    do {
                        ExpenseByDoctorModel model = new ExpenseByDoctorModel();
                        model.setRowID(c.getString(0));
                        model.setDate(c.getString(1));
                        model.setDcsid(c.getString(2));
                        String dcsID = c.getString(2);
                        String drName = "SELECT DName," +
                                "AreaID   FROM " +
                                "tbl_MgrDoctorList where " +
                                "DoctorID =" + sqlLiteral(dcsID);
                        // Each name goes through UtilClassForValidations.getId. The area name
                        // needs two lookups: first the doctor's AreaID, then that id's AreaName in
                        // tbl_areaalist.
                        model.setDrname(UtilClassForValidations.getId(db, drName));
                        String areaID = "SELECT AreaID FROM " +
                                "tbl_MgrDoctorList where " +
                                "DoctorID =" + sqlLiteral(dcsID);
                        String areaName = "SELECT " +
                                "AreaName " +
                                "FROM " +
                                "tbl_areaalist where " +
                                "AreaID =" + sqlLiteral(UtilClassForValidations.getId(db, areaID));
                        model.setAreaname(UtilClassForValidations.getId(db, areaName));
                        expenseBydoctorList.add(model);
                        if (expenseBydoctorList.size() <= 0) {
                            Toast.makeText(this, "Please Sync Data", Toast.LENGTH_SHORT).show();

                        }
                    } while (c.moveToNext());
                }
            } else {
                if (c.getCount() < 1) {
                }
            }

            c.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the cursor when an exception skipped the close above.
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }

        // The adapter is attached even after a failed query, so the list shows whatever rows were
        // loaded.
        ExpensedoctormanagerAdapter adapter = new ExpensedoctormanagerAdapter(ManagerExpenseDCRActivity.this, R.layout.expense_dr_list_inflate, expenseBydoctorList);
        dr_list.setAdapter(adapter);
    }

    /**
     * Loads the pending local expenses and the submitted expenses from the server, newest first.
     */
    private void showExpense() {
        // Collects rows into a local list and touches arraylist and the views only on the UI
        // thread, so the adapter never sees a list that is half built.
        ArrayList<Manager_ExpenseModel> loaded = new ArrayList<>();
        try {
            Cursor cc = MargApp.getInstance().getDataBase().getAll("select _CompanyID,_managerID,_date,_individualorDr,_docotorID,_details,_ammount,_Status,_id,_address,_doctorName from tbl_MgrSubmitExpense");
            if (cc.moveToFirst()) {
                do {
                    // Only pending local rows are listed; rows already marked "1" are expected to
                    // come from the server list instead.
                    if (sfa.marg.utility.Utils.ConvertNull(cc.getString(7)).equalsIgnoreCase("0")) {
                        Manager_ExpenseModel model = new Manager_ExpenseModel();
                        model.setCompanyId(cc.getString(0));
                        model.setManagerID(cc.getString(1));
                        model.setDate(cc.getString(2));
                        model.setIndividualordr(cc.getString(3));
                        model.setDocotorId(cc.getString(4));
                        model.setDetails(cc.getString(5));
                        model.setAmmount(cc.getString(6));
                        model.setStatus(cc.getString(7));
                        model.setRowID(cc.getString(8));
                        model.setAddress(cc.getString(9));
                        model.setDoctorName(cc.getString(10));
                        loaded.add(model);
                    }
                } while (cc.moveToNext());
            }
            cc.close();

            // Fetches the manager's submitted expenses; the response must report status "Sucess"
            // exactly as spelled.
            CombineDataSet webData = WebServices.loadDCRDetails(managerID, "", "2");
            if ((webData != null)) {
                if (webData.getStatus().equalsIgnoreCase("Sucess")) {
                    JSONArray obj = webData.getJosnObj().getJSONArray("ExpenseDetail");
                    for (int i = 0; i < obj.length(); i++) {
                        JSONObject objt = obj.getJSONObject(i);

                        Manager_ExpenseModel model = new Manager_ExpenseModel();
                        // Builds a dd/MM/yyyy date from separate fields. For example, date 7 and a
                        // month converted to 3 give "07/03/" followed by the year.
                        String month = objt.optString("month");
                        int month1 = UtilClassForValidations.convertToDate(month);
                        int date1 = objt.optInt("date");
                        String myDate = date1 < 10 ? "0" + date1 : date1 + "";
                        String month2 = month1 < 10 ? "0" + month1 : month1 + "";
                        String year = objt.optInt("year") + "";
                        String finalDate = myDate + "/" + month2 + "/" + year;
                        model.setDate(finalDate);
                        // Server rows carry only the date, the "Details" text in the doctor-name
                        // slot, and status "1". All their other fields stay unset.
                        model.setDoctorName(objt.optString("Details"));
                        model.setStatus("1");
                        loaded.add(model);
                    }
                }
            }

            // Sorts newest date first. A date that fails to parse compares as equal and keeps its
            // place relative to the others.
            if (loaded.size() > 1) {
                final SimpleDateFormat[] sdf = {new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())};
                Collections.sort(loaded, (o1, o2) -> {
                    try {
                        return sdf[0].parse(o2.getDate()).compareTo(sdf[0].parse(o1.getDate()));
                    } catch (ParseException e) {
                        return 0;
                    }
                });
            }

            // Dismisses the progress dialog and swaps the new rows into arraylist before attaching
            // a fresh adapter.
            runOnUiThread(() -> {
                if (ManagerExpenseDCRActivity.this.mSweetAlertDialog != null && ManagerExpenseDCRActivity.this.mSweetAlertDialog.isShowing()) {
                    ManagerExpenseDCRActivity.this.mSweetAlertDialog.dismiss();
                }
                arraylist.clear();
                arraylist.addAll(loaded);
                ExpenseManagerAdapter adapter = new ExpenseManagerAdapter(ManagerExpenseDCRActivity.this, R.layout.manager_expense_viewdcr_inflate, arraylist);
                lvexpense.setAdapter(adapter);

            });
        } catch (Exception e) {
            // On any failure, whatever was loaded so far is still shown; for example, if the
            // server call throws, only the local pending rows appear.
            e.printStackTrace();
            runOnUiThread(() -> {
                if (ManagerExpenseDCRActivity.this.mSweetAlertDialog != null && ManagerExpenseDCRActivity.this.mSweetAlertDialog.isShowing()) {
                    ManagerExpenseDCRActivity.this.mSweetAlertDialog.dismiss();
                }
                arraylist.clear();
                arraylist.addAll(loaded);
                lvexpense.setAdapter(new ExpenseManagerAdapter(ManagerExpenseDCRActivity.this, R.layout.manager_expense_viewdcr_inflate, arraylist));
            });
        }
    }

    private class submitAgainExpense extends AsyncTask<String, String, CombineDataSet> {
        /**
         * Stores the position so that onPostExecute can look up the same row.
         */
        int posi = 0;

        @Override
        protected CombineDataSet doInBackground(String... strings) {
            String position = strings[0];
            // The position has to parse as an int; otherwise the task throws before its try block.
            posi = Integer.parseInt(position);
            CombineDataSet response = null;
            try {
                // Uploads the pending row at posi, using its stored type "0" (individual) or "1"
                // (per doctor). Any other type, or a row of company "400", leaves response null.
                if (arraylist.get(posi).getIndividualordr().equalsIgnoreCase("0") && !arraylist.get(posi).getCompanyId().equalsIgnoreCase("400")) {
                    response = WebServicesManager.UploadManagerExpense(arraylist.get(posi).getCompanyId().toString(),
                            arraylist.get(posi).getManagerID(),
                            arraylist.get(posi).getDate(),
                            arraylist.get(posi).getAddress(),
                            arraylist.get(posi).getIndividualordr(),
                            arraylist.get(posi).getDocotorId(),
                            arraylist.get(posi).getDetails(),
                            arraylist.get(posi).getAmmount());
                } else if (arraylist.get(posi).getIndividualordr().equalsIgnoreCase("1") && !arraylist.get(posi).getCompanyId().equalsIgnoreCase("400")) {
                    response = WebServicesManager.UploadManagerExpense(arraylist.get(posi).getCompanyId(),
                            arraylist.get(posi).getManagerID(),
                            arraylist.get(posi).getDate(),
                            arraylist.get(posi).getAddress(),
                            arraylist.get(posi).getIndividualordr(),
                            arraylist.get(posi).getDocotorId(),
                            arraylist.get(posi).getDetails(),
                            arraylist.get(posi).getAmmount());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {
            if (ManagerExpenseDCRActivity.this.mSweetAlertDialog != null && ManagerExpenseDCRActivity.this.mSweetAlertDialog.isShowing()) {
                ManagerExpenseDCRActivity.this.mSweetAlertDialog.dismiss();
            }
            // The "400" check here uses the row's own company id, as doInBackground does.
            if (arraylist.get(posi).getCompanyId().equalsIgnoreCase("400")) {
                sfa.marg.utility.Utils.customDialog(ManagerExpenseDCRActivity.this, "You are not allowed to upload Expense");
            } else if ((result != null)) {
                String msg = result.getMessage();
                if (result.getStatus().equalsIgnoreCase("Sucess")) {


                    // On a successful result the local row is set to _Status "1", so the reload no
                    // longer lists it as pending.
                    try {
                        ContentValues values = new ContentValues();
                        values.put("_Status", "1");

                        MargApp.getInstance().getDataBase().update("tbl_MgrSubmitExpense", values, "_id", "'" + arraylist.get(posi).getRowID() + "'", "", true);
                        // The reload runs on the background thread and later replaces arraylist,
                        // so positions from before the reload stop matching.
                        backgroundHandler.post(() -> showExpense());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sfa.marg.utility.Utils.customDialog(ManagerExpenseDCRActivity.this, msg + "");
                } else {

                    // A status other than "Sucess" keeps the row pending at "0", reloads the list
                    // and shows the server's message. A null result, where no upload was made,
                    // only closes the progress dialog.
                    try {
                        ContentValues values = new ContentValues();
                        values.put("_Status", "0");

                        MargApp.getInstance().getDataBase().update("tbl_MgrSubmitExpense", values, "_id", "'" + arraylist.get(posi).getRowID() + "'", "", true);
                        backgroundHandler.post(() -> showExpense());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sfa.marg.utility.Utils.customDialog(ManagerExpenseDCRActivity.this, msg + "");
                }
            }
        }
    }

    /**
     * Submit form to server or save to local
     */
    private class submitForm extends AsyncTask<String, String, CombineDataSet> {

        @Override
        protected CombineDataSet doInBackground(String... strings) {

            // The argument "1" means upload and "0" means save locally, as passed by calltoPrompt.
            String position = strings[0];
            CombineDataSet response = null;
            try {

                // Only doctors with both a detail and an amount are kept. For example, with three
                // doctors where only the second has both, each list ends up with one element, and
                // idArray.toString() gives "[id2]".
                idArray.clear();
                doctorNameArray.clear();
                detail.clear();
                amt.clear();
                for (int i = 0; i < expenseBydoctorList.size(); i++) {
                    String drDetail = sfa.marg.utility.Utils.ConvertNull(expenseBydoctorList.get(i).getDr_detail());
                    String drAmt = sfa.marg.utility.Utils.ConvertNull(expenseBydoctorList.get(i).getDr_amt());

                    if (!drDetail.equalsIgnoreCase("") && !drAmt.equalsIgnoreCase("")) {
                        doctorNameArray.add(expenseBydoctorList.get(i).getDrname());
                        idArray.add(expenseBydoctorList.get(i).getDcsid());
                        detail.add(expenseBydoctorList.get(i).getDr_detail());
                        amt.add(expenseBydoctorList.get(i).getDr_amt());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Takes the company and user ids from the last row of tbl_userdetail_manager; they
                // are read again in onPostExecute.
                Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT CompanyID,UserID FROM " +
                        "tbl_userdetail_manager");
                if (c.moveToFirst()) {
                    do {
                        cmpID = c.getString(0);
                        MgrID = c.getString(1);
                    } while (c.moveToNext());

                }
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            {
                try {
                    // Individual uploads send "0" as both the type and the doctor id, plus the two
                    // field texts. Doctor uploads send "1" and the bracketed lists. Company "400"
                    // makes no call, so response stays null.
                    if (position.equalsIgnoreCase("1")) {
                        if (rb_individual.isChecked() && !cmpID.equalsIgnoreCase("400")) {
                            response = WebServicesManager.UploadManagerExpense(cmpID, MgrID, et_date.getText().toString(), Address, "0", "0", et_details.getText().toString(), et_ammount.getText().toString());
                        } else if (rb_doctor.isChecked() && !cmpID.equalsIgnoreCase("400")) {
                            response = WebServicesManager.UploadManagerExpense(cmpID, MgrID, et_date.getText().toString(),
                                    Address, "1", idArray.toString(), detail.toString(), amt.toString());
                        }
                    } else if (position.equalsIgnoreCase("0")) {

                        String CmpID = "";
                        String MnagrID = "";
                        String isAdd = "";
                        String selected_date = "";
                        try {
                            // Looks for pending rows on the same date; the variables keep the
                            // values from the last row found.
                            Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT _managerID,_companyID," +
                                    "_individualorDr,_date FROM tbl_MgrSubmitExpense where _date= " + sqlLiteral(et_date.getText().toString()) + " and _Status='0'");
                            if (c.moveToFirst()) {
                                do {
                                    MnagrID = c.getString(0);
                                    CmpID = c.getString(1);
                                    isAdd = c.getString(2);
                                    selected_date = c.getString(3);
                                } while (c.moveToNext());

                            }
                            c.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // If that row belongs to this manager and company and has type "0" or "1",
                        // the task returns the "local" marker and inserts no second pending row
                        // for the date.
                        if (MnagrID.equalsIgnoreCase(MgrID) && CmpID.equalsIgnoreCase(cmpID) && isAdd.equalsIgnoreCase("0") && selected_date.equalsIgnoreCase(et_date.getText().toString())) {
                            response = new CombineDataSet();
                            response.setStatus("local");
                            return response;
                        } else if (MnagrID.equalsIgnoreCase(MgrID) && CmpID.equalsIgnoreCase(cmpID) && isAdd.equalsIgnoreCase("1") && selected_date.equalsIgnoreCase(et_date.getText().toString())) {
                            response = new CombineDataSet();
                            response.setStatus("local");
                            return response;
                        } else {
                            // Stores a pending row with _Status "0". For doctor entries, the ids,
                            // names, details and amounts are stored as bracketed list strings.
                            ContentValues localValues = new ContentValues();
                            try {
                                if (rb_individual.isChecked()) {
                                    localValues.put("_individualorDr", "0");
                                    localValues.put("_docotorID", "0");
                                    localValues.put("_doctorName", "Indivisual Expense");
                                    localValues.put("_details", et_details.getText().toString());
                                    localValues.put("_ammount", et_ammount.getText().toString());
                                } else if (rb_doctor.isChecked()) {
                                    localValues.put("_individualorDr", "1");
                                    localValues.put("_docotorID", idArray.toString());
                                    localValues.put("_doctorName", doctorNameArray.toString());
                                    localValues.put("_details", detail.toString());
                                    localValues.put("_ammount", amt.toString());
                                }
                                localValues.put("_companyID", cmpID);
                                localValues.put("_managerID", MgrID);
                                localValues.put("_date", et_date.getText().toString());
                                localValues.put("_address", Address);
                                localValues.put("_Status", "0");
                                MargApp.getInstance().getDataBase().insert("tbl_MgrSubmitExpense", localValues);

                            } catch (Exception e) {
                            }
                            // Empties the doctor list before the confirmation dialog, whose OK
                            // button reopens the activity.
                            expenseBydoctorList.clear();

                            // The dialog has to be shown from the UI thread. On a local save
                            // response stays null, so onPostExecute adds no second message.
                            ManagerExpenseDCRActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialogWithOKOption("Saved Locally !!");
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (response != null) {

                if ((response != null)) {
                    // After a successful upload a copy is stored with _Status "1". showExpense
                    // skips such rows, so the entry shows up there only through the server list.
                    if (response.getStatus().equalsIgnoreCase("Sucess")) {
                        ContentValues localValues = new ContentValues();
                        try {
                            if (rb_individual.isChecked()) {
                                localValues.put("_individualorDr", "0");
                                localValues.put("_docotorID", "0");
                                localValues.put("_doctorName", "Indivisual Expense");
                                localValues.put("_details", et_details.getText().toString());
                                localValues.put("_ammount", et_ammount.getText().toString());
                            } else if (rb_doctor.isChecked()) {
                                localValues.put("_individualorDr", "1");
                                localValues.put("_docotorID", idArray.toString());
                                localValues.put("_doctorName", doctorNameArray.toString());
                                localValues.put("_details", detail.toString());
                                localValues.put("_ammount", amt.toString());

                            }
                            localValues.put("_companyID", cmpID);
                            localValues.put("_managerID", MgrID);
                            localValues.put("_date", et_date.getText().toString());
                            localValues.put("_address", Address);
                            localValues.put("_Status", "1");

                            MargApp.getInstance().getDataBase().insert("tbl_MgrSubmitExpense", localValues);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
            return response;
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {
            if (ManagerExpenseDCRActivity.this.mSweetAlertDialog != null && ManagerExpenseDCRActivity.this.mSweetAlertDialog.isShowing()) {
                ManagerExpenseDCRActivity.this.mSweetAlertDialog.dismiss();
            }
            // For company "400" this notice is shown whichever path was chosen, including a local
            // save.
            if (cmpID.equalsIgnoreCase("400")) {
                new SweetAlertDialog(ManagerExpenseDCRActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setContentText("You are not allowed to upload Expense")
                        .setConfirmText("Ok")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();

                            }
                        })
                        .show();
            } else if ((result != null)) {
                // "Sucess" shows the server message in a dialog that reopens the activity. The
                // "local" marker only shows a toast and leaves the form as it is.
                if ((result != null) && result.getStatus().equalsIgnoreCase("Sucess")) {
                    String msg = result.getMessage().toString();
                    AlertDialogWithOKOption(msg);
                } else if (result.getStatus().equalsIgnoreCase("local")) {
                    Toast.makeText(ManagerExpenseDCRActivity.this, "DCR already exist in local !", Toast.LENGTH_SHORT).show();
                } else {
                    String msg = result.getMessage().toString();
                    AlertDialogWithOKOption(msg);
                }
            }
        }
    }

    /**
     * Shows the message with a single OK button. OK clears the static doctor list and restarts the
     * activity, so the form comes back empty.
     */
    private void AlertDialogWithOKOption(String msg) {
        new AlertDialog.Builder(ManagerExpenseDCRActivity.this)
                .setMessage(msg)
                .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        expenseBydoctorList.clear();
                        closeActivityAndReopen();
                    }
                }).create().show();
    }

    /**
     * Re-reads "CalDate" on every resume, for example after NormalCalendar closes. The list
     * reloads only on the first real date or a changed one. For example, pick date A: it loads,
     * flag becomes true and dd becomes A. Resuming again with A keeps typed amounts, while picking
     * B reloads.
     */
    @Override
    protected void onResume() {
        super.onResume();
        strCalDate = MargApp.getInstance().getPreferences("CalDate", "");
        et_date.setText(strCalDate);
        if ((!flag || !dd.equalsIgnoreCase(strCalDate)) && !strCalDate.equalsIgnoreCase("dd/mm/yyyy")) {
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
            flag = true;
            dd = strCalDate;
        }
    }

    /**
     * Asks for confirmation. Yes clears the static doctor list and finishes, and No only closes
     * the alert.
     */
    @Override
    public void onBackPressed() {
        new SweetAlertDialog(ManagerExpenseDCRActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                        sDialog.dismiss();
                        expenseBydoctorList.clear();
                        finish();
                    }
                })
                .show();
    }

    /**
     * Works entirely through static fields, so it redraws the doctor list of the most recently
     * created instance with a fresh adapter.
     */
    public static void loadList() {
        ExpensedoctormanagerAdapter adapter = new ExpensedoctormanagerAdapter(context, R.layout.expense_dr_list_inflate, expenseBydoctorList);
        adapter.notifyDataSetChanged();
        dr_list.setAdapter(adapter);
    }

    /**
     * Restarts with the same intent and extras, such as "fromWhere" and "manager_id", without an
     * animation. The new instance runs onCreate again, which opens NormalCalendar again.
     */
    public void closeActivityAndReopen() {
        Intent intent = getIntent();
        finish();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    /**
     * Fetching DCR data from server for offline
     */
    class getDCRData extends AsyncTask<String, Integer, CombineDataSetManager> {


        /**
         * Both the response status and the JSON "Status" must equal "Sucess". Each of the three
         * tables is replaced only when its array is non-empty, and a failure in one section does
         * not stop the others.
         */
        @Override
        protected CombineDataSetManager doInBackground(String... params) {
            CombineDataSetManager cds = null;

            try {
                cds = WebServicesManager.ManagerDCRReport(calltoGetUserId());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            if ((cds != null)) {
                try {
                    if (!cds.getStatus().equalsIgnoreCase("Sucess")) {
                        return null;
                    }
                } catch (Exception e) {
                    return null;
                }
            } else {
                return null;
            }
            try {
                if ((cds != null)) {

                    if (cds.getStatus().equalsIgnoreCase("Sucess")) {
                        try {
                            if (!cds.getJosnObj().getString("Status").equalsIgnoreCase("Sucess")) {
                                return null;
                            } else {
                                JSONObject objt = cds.getJosnObj();

                                try {

                                    JSONArray obj = objt.getJSONArray("DCRDetail");
                                    if (obj.length() > 0) {
                                        // The old rows are deleted only after the array is known
                                        // to be non-empty. An item that lacks a key throws partway
                                        // through the loop and leaves the table partly refilled.
                                        MargApp.getInstance().getDataBase().deleteAll("tbl_MgrDCRDCRDetails");
                                        for (int i = 0; i < obj.length(); i++) {

                                            JSONObject objt1 = obj.getJSONObject(i);
                                            ContentValues work_cv = new ContentValues();
                                            work_cv.put("_RowID", objt1.getString("ID").trim());
                                            work_cv.put("_Date", objt1.getString("Date").trim());
                                            work_cv.put("_DCSID", objt1.getString("DCSID").trim());
                                            work_cv.put("_Status", objt1.getString("Status").trim());
                                            work_cv.put("_Type", objt1.getString("Type").trim());
                                            MargApp.getInstance().getDataBase().insert("tbl_MgrDCRDCRDetails", work_cv);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    JSONArray obj = objt.getJSONArray("ExtrActivaty");
                                    if (obj.length() > 0) {
                                        MargApp.getInstance().getDataBase().deleteAll("tbl_MgrExtraActivity");

                                        for (int i = 0; i < obj.length(); i++) {
                                            JSONObject objt1 = obj.getJSONObject(i);

                                            ContentValues work_cv = new ContentValues();
                                            work_cv.put("_RowID", objt1.getString("ID").trim());
                                            work_cv.put("_Date", objt1.getString("Date").trim());
                                            work_cv.put("_Activaty", objt1.getString("Activaty").trim());
                                            work_cv.put("_Detail", objt1.getString("Detail").trim());
                                            work_cv.put("_Cat", objt1.getString("Cat").trim());
                                            work_cv.put("_Status", objt1.getString("Status").trim());
                                            MargApp.getInstance().getDataBase().insert("tbl_MgrExtraActivity", work_cv);

                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    JSONArray obj = objt.getJSONArray("Expense");
                                    if (obj.length() > 0) {
                                        MargApp.getInstance().getDataBase().deleteAll("tbl_MgrExpense");


                                        for (int i = 0; i < obj.length(); i++) {
                                            JSONObject objt1 = obj.getJSONObject(i);

                                            ContentValues work_cv = new ContentValues();
                                            work_cv.put("_RowID", objt1.getString("ID").trim());
                                            work_cv.put("_FromAreaID", objt1.getString("FromAreaID").trim());
                                            work_cv.put("_ToAreaID", objt1.getString("ToAreaID").trim());
                                            work_cv.put("_Date", objt1.getString("Date").trim());
                                            work_cv.put("_Distance", objt1.getString("Distance").trim());
                                            work_cv.put("_DA", objt1.getString("DA").trim());
                                            work_cv.put("_Status", objt1.getString("Status").trim());
                                            MargApp.getInstance().getDataBase().insert("tbl_MgrExpense", work_cv);

                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    } else {
                        return null;
                    }
                }
            } catch (Exception e) {
            }
            return cds;
        }

        /**
         * Dismisses the progress dialog and shows the sync toast for any result, including null.
         */
        @Override
        protected void onPostExecute(CombineDataSetManager result) {
            super.onPostExecute(result);
            if (ManagerExpenseDCRActivity.this.mSweetAlertDialog != null && ManagerExpenseDCRActivity.this.mSweetAlertDialog.isShowing()) {
                ManagerExpenseDCRActivity.this.mSweetAlertDialog.dismiss();
            }

            Toast.makeText(ManagerExpenseDCRActivity.this, "Sync Successful", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Quitting the handler thread drops any showExpense runs still queued on its looper.
     */
    @Override
    protected void onDestroy() {
        handlerThread.quit();
        super.onDestroy();
    }
}
