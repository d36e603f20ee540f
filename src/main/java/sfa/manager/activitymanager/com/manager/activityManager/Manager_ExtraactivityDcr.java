/*
 * Records a manager's extra activity (meeting, camp, holiday and similar) for a chosen DCR date,
 * with a DA type, distance, area and details, and lists earlier entries. Submitting runs the date
 * and lock checks in the submit button first. It then calls skipDCRConditions, which requests a
 * location, and fetchedAddress, which validates the form and hands it to saveExtraDCR to upload
 * it, store it in tbl_MgrExtraActDCR, or both. The view tab runs ShowExtraDCR to merge unsent
 * local rows with server records, and tapping an unsent row resends it through
 * submitAgainDoctroDCR. The chosen date travels through the "CalDate" preference, which onResume
 * reads back.
 */
package sfa.manager.activitymanager.com.manager.activityManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import sfa.manager.activitymanager.com.manager.CalendarManager.CalendarViewManager;
import sfa.manager.activitymanager.com.manager.CalendarManager.UtilityManager;
import sfa.manager.activitymanager.com.manager.webserviceManager.WebServicesManager;
import sfa.marg.Adapters.Extraactivity_Adapter;
import sfa.marg.Calendar.Utility;
import sfa.marg.Calendar.Utils;
import sfa.marg.com.margnewsfa.AppLocationService;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.ExtraActivitydataset;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.OnFetchedAddressListener;
import sfa.marg.utility.UtilClassForValidations;
import sfa.marg.webservice.WebServices;

/**
 * Implements the adapter's click callback so list taps reach onItemCLick, and
 * OnFetchedAddressListener so location results arrive in fetchedAddress. The AsyncTask inner
 * classes read the form widgets and the selection fields of this activity directly rather than
 * receiving them as parameters, so those fields are shared between the UI thread and background
 * work.
 */
public class Manager_ExtraactivityDcr extends Activity implements
        Extraactivity_Adapter.IViewHolderClicks, OnFetchedAddressListener {
    EditText et_distancearea, et_detailsarea, et_details;
    Button btn_submitdcr, btn_view;
    LinearLayout ll_back;
    TextView cmpName, userFullName, tvtitle;
    RadioButton rb_transist, rb_outstation, rb_local, rb_none, rb_ex_activity;
    /**
     * strCalDate is the chosen DCR date, reloaded from the "CalDate" preference in every onResume.
     * Adddress is set by fetchedAddress and is the track address that saveExtraDCR stores and
     * uploads, so a save always follows a location fetch.
     */
    String strCalDate = "", areaID = "", cmpID = "", activityID = "", Adddress;

    RelativeLayout rlCal;
    TextView tv_ammount, tv_selectedD;
    Button btn_submit;
    Spinner sp_activity;
    ExtraActivitydataset dataset = new ExtraActivitydataset();
    RadioGroup rgExtActivtity;
    /**
     * DAType and daTypeName always change together in the radio listener; their defaults "4" and
     * "None" match the first radio child, so an untouched group still saves a consistent pair. sp
     * holds the text of the selected spinner item, from which saveExtraDCR derives the activity
     * ID.
     */
    String sp = "", DAType = "4", _id = "", daTypeName = "None";
    /**
     * Progress dialog shared by the submit flow: it is created before a location request or an
     * upload and dismissed by fetchedAddress or by the upload tasks' onPostExecute, so it must be
     * assigned before those tasks start.
     */
    SweetAlertDialog mSweetAlertDialog;
    ScrollView scrollview;
    RecyclerView list_record;
    /**
     * Rows shown in the view tab. ShowExtraDCR clears and refills it, and onItemCLick and
     * submitAgainDoctroDCR index into it by adapter position, so those positions stay valid only
     * until the next reload.
     */
    ArrayList<ExtraActivitydataset> arraylistExtraDCR = new ArrayList<>();
    /**
     * Spinner choices, filled in setupView before the adapter is built in onCreate.
     */
    ArrayList<String> difficultyLevelOptionsList = new ArrayList<String>();
    View view;
    AppLocationService appLocationService;
    ImageView image;
    private ProgressDialog mProgressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maneger_extraactivitydcr);
        // Created in onCreate so it exists before skipDCRConditions requests a location from it.
        appLocationService = new AppLocationService(
                Manager_ExtraactivityDcr.this);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Manager ID for the server history lookup in showExtraDCR; it stays "" when the extra is
        // absent.
        if (getIntent().hasExtra("manager_id")) {
            managerID = getIntent().getStringExtra("manager_id");
        }
        // setupView must run first: it looks up rgExtActivtity, sp_activity, tv_selectedD and the
        // other views that the listeners below dereference, and it fills the spinner list.
        setupView();
        rgExtActivtity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int checkedRadioButtonIndex;
                // The switch keys on the checked button's position among the group's children, not
                // on its ID, so reordering the radio buttons in the layout changes which DA code
                // is saved. For example, the third child (index 2) gives DAType "1" and the name
                // "Ex-City".
                checkedRadioButtonIndex = group.indexOfChild(group.findViewById(checkedId));
                switch (checkedRadioButtonIndex) {
                    case 0:
                        DAType = "4";
                        daTypeName = "None";
                        break;
                    case 1:
                        DAType = "0";
                        daTypeName = "Local";
                        break;
                    case 2:
                        DAType = "1";
                        daTypeName = "Ex-City";
                        break;
                    case 3:
                        DAType = "2";
                        daTypeName = "Out Station";
                        break;
                    case 4:
                        DAType = "3";
                        daTypeName = "Transist";
                        break;
                }
            }
        });
        rb_transist = (RadioButton) findViewById(R.id.rb_transist);
        et_distancearea = (EditText) findViewById(R.id.et_distancearea);
        et_detailsarea = (EditText) findViewById(R.id.et_detailsarea);
        et_details = (EditText) findViewById(R.id.et_details);
        rb_outstation = (RadioButton) findViewById(R.id.rb_outstation);
        rb_outstation = (RadioButton) findViewById(R.id.rb_outstation);
        rb_ex_activity = (RadioButton) findViewById(R.id.rb_ex_activity);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);

        ll_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rb_local = (RadioButton) findViewById(R.id.rb_local);
        rb_none = (RadioButton) findViewById(R.id.rb_none);
        list_record = (RecyclerView) findViewById(R.id.list_record);
        // MyLinearLayoutManager lays out the list, and its orientation also sets the direction of
        // the divider decoration.
        LinearLayoutManager mLinearLayoutManager = new MyLinearLayoutManager(
                this);
        list_record.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                list_record.getContext(),
                mLinearLayoutManager.getOrientation());
        list_record.addItemDecoration(dividerItemDecoration);

        scrollview = (ScrollView) findViewById(R.id.scrollview);

        // Placeholder only; onResume, which runs right after onCreate, overwrites it with the
        // stored "CalDate" value.
        tv_selectedD.setText("mm/dd/yyyy");
        // ---------------------Spinner Value---------------------//
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(Manager_ExtraactivityDcr.this,
                android.R.layout.simple_spinner_dropdown_item, difficultyLevelOptionsList);

        sp_activity.setAdapter(spinnerArrayAdapter);
        sp_activity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                sp = "";
                // sp is cleared and then refilled from the list by position, so it always mirrors
                // the current selection. The spinner reports its initial selection too, so sp
                // becomes "Meeting" even if the user never touches it.
                sp = difficultyLevelOptionsList.get(position).toString();
                // For the three day-off activities named here the DA type group and amount label
                // are hidden. DAType keeps whatever value it last had, so it is still saved with
                // the record.
                if (sp.equalsIgnoreCase("Leave") || sp.equalsIgnoreCase("Holiday") ||
                        sp.equalsIgnoreCase("Leave Without Pay")) {
                    rgExtActivtity.setVisibility(View.GONE);
                    tv_ammount.setVisibility(View.GONE);
                } else {
                    rgExtActivtity.setVisibility(View.VISIBLE);
                    tv_ammount.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                sp_activity.getSelectedItemPosition();
            }
        });



        // Opens the manager calendar; the chosen date comes back through the "CalDate" preference,
        // which onResume reads into strCalDate and the date label.
        rlCal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Manager_ExtraactivityDcr.this,
                        CalendarViewManager.class);
                startActivity(i);
            }
        });



        // Tab switch to the entry form: highlights this tab's bottom drawable, swaps the divider
        // image, shows the form and submit button and hides the list.
        btn_submitdcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable img1, img;
                img1 = getApplicationContext().getResources().getDrawable(
                        R.drawable.activetabbottom);
                img = getApplicationContext().getResources().getDrawable(
                        R.drawable.deactivebottom);
                btn_submitdcr.setCompoundDrawablesWithIntrinsicBounds(null,
                        null, null, img1);
                btn_view.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        null, img);
                image.setBackgroundResource(0);
                image.setBackgroundResource(R.drawable.divider);
                scrollview.setVisibility(View.VISIBLE);
                list_record.setVisibility(View.GONE);
                btn_submit.setVisibility(View.VISIBLE);
            }
        });

        // Tab switch to the history list; besides swapping visibility it reloads the list each
        // time through ShowExtraDCR.
        btn_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable img1, img;
                img1 = getApplicationContext().getResources().getDrawable(
                        R.drawable.activetabbottom);
                img = getApplicationContext().getResources().getDrawable(
                        R.drawable.deactivebottom);
                btn_view.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        null, img1);
                btn_submitdcr.setCompoundDrawablesWithIntrinsicBounds(null,
                        null, null, img);
                image.setBackgroundResource(0);
                image.setBackgroundResource(R.drawable.dividerline_two);
                list_record.setVisibility(View.VISIBLE);
                scrollview.setVisibility(View.GONE);
                btn_submit.setVisibility(View.GONE);
                new ShowExtraDCR().execute();
            }
        });


        // Submit button: checks the date against the allowed window and the DCR lock preferences,
        // then hands off to skipDCRConditions. Nothing is saved here; saving starts only after the
        // location arrives.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dates are compared in dd/MM/yyyy form; strCalDate is first passed through
                // Utils.getCorrectFormat so it parses in that pattern.
                DateFormat originalFormat = new SimpleDateFormat("dd/MM/yyyy");
                String fromDate = strCalDate;
                fromDate = Utils.getCorrectFormat(fromDate);
                System.out.print(fromDate);
                // datesToPull collects the date of every entry in Utility.startDates; those dates
                // are later removed from both the TP date list and the allowed DCR dates.
                ArrayList<String> datesToPull = new ArrayList<>();

                for (int i = 0; i < Utility.startDates.size(); i++) {
                    datesToPull.add(Utility.startDates.get(i).getDate());

                }
                // Removes entries in place and steps i back after each removal, so the element
                // that shifts into slot i is also checked; without the step-back, adjacent matches
                // would be skipped. This mutates the static Utility.tpDatesSortedArray itself.
                for (int i = 0; i < Utility.tpDatesSortedArray.size(); i++) {
                    if (datesToPull.contains(sfa.marg.utility.Utils.changeFormat1(Utility.tpDatesSortedArray.get(i)))) {
                        Utility.tpDatesSortedArray.remove(i);
                        i--;
                    }
                }

                // validD is the number of days left in the allowed DCR window. If any parse fails,
                // the exception is printed and validD stays 0, which passes the block check below.
                int validD = 0;
                try {
                    Date currentDate = originalFormat.parse(Utility.currentDate);
                    Log.d("Calendar date1  = ", "" + currentDate);

                    Date fillDate = originalFormat.parse(fromDate);
                    Log.d("Calendar date2 = ", "" + fillDate);

                    int days = Utils.getDifferenceDays1(fillDate, currentDate);
                    Log.d("Calendar days = ", "" + days);

                    Log.d("Calendar dcrDays = ", "" + Utility.dcrValidDays);
                    // Example: with dcrValidDays "3" and a day difference of 5, validD is -2 and
                    // the date is blocked; a difference of 3 gives 0 and the date is still
                    // accepted. A non-numeric dcrValidDays throws into the catch, again leaving 0.
                    validD = Integer.parseInt(Utility.dcrValidDays) - days;
                    Log.d("Calendar validD = ", "" + validD);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (validD < 0) {
                    sfa.marg.utility.Utils.showToast("This DCR date has been blocked !!");
                } else {
                    // dstatus and dstatus1 read the same "DStatus" preference and differ only in
                    // their default: "1" here, "" below. isCheck is true when the selected date's
                    // month equals the current month number.
                    String dstatus = MargApp.getInstance().getPreferences("DStatus", "1");
                    boolean isCheck = sfa.marg.utility.Utils.convertDateToMonth1(strCalDate)
                            .equals(sfa.marg.utility.Utils.getCurrentMonthNumber());

                    String dcrDate1 = "";
                    String fDate = "";
                    String dstatus1 = "";
                    String dcrMonth = "";
                    String dcrYear = "";

                    dcrDate1 = MargApp.getInstance().getPreferences("DCRValidateDate", "");
                    fDate = MargApp.getInstance().getPreferences("FillDate", "");
                    dstatus1 = MargApp.getInstance().getPreferences("DStatus", "");
                    dcrMonth = MargApp.getInstance().getPreferences("DCRValidateMonth", "");
                    dcrYear = MargApp.getInstance().getPreferences("DCRValidateYear", "");


                    // Lock rules: with neither DCRValidateDate nor FillDate saved, or with both
                    // saved and DStatus "1", submission proceeds directly. Only both saved with
                    // DStatus "0" applies the per-date whitelist; any other combination, such as
                    // just one of the two saved, also proceeds.
                    if (dcrDate1.equalsIgnoreCase("") && fDate.equalsIgnoreCase("")) {
                        skipDCRConditions();
                    } else if (!dcrDate1.equalsIgnoreCase("") && !fDate.equalsIgnoreCase("") &&
                            dstatus1.equalsIgnoreCase("1")) {
                        skipDCRConditions();
                    } else if (!dcrDate1.equalsIgnoreCase("") && !fDate.equalsIgnoreCase("") &&
                            dstatus1.equalsIgnoreCase("0")) {
                        // The whitelist applies only when DStatus is "0" and the selected date is
                        // in the current month; otherwise the flow goes straight to
                        // skipDCRConditions.
                        if (dstatus.equalsIgnoreCase("0") && isCheck) {
                            // build the allowed DCR dates of the validated month
                            String[] parts = dcrDate1.split(",");
                            // Each comma-separated day in DCRValidateDate is trimmed, zero-padded
                            // to two digits and joined with the stored month and year. So " 5"
                            // becomes "05/" followed by DCRValidateMonth, "/" and DCRValidateYear,
                            // matching the dd/MM/yyyy form of fromDate.
                            ArrayList<String> al = new ArrayList<String>();
                            al.clear();
                            for (String date : parts) {
                                date = date.trim();
                                if (date.length() == 1) {
                                    date = "0" + date;
                                }
                                String monthYear = dcrMonth + "/" + dcrYear;
                                al.add(date + "/" + monthYear);
                            }

                            // Same remove-and-step-back pattern as above: allowed days that
                            // already appear among the start dates are dropped from the whitelist.
                            for (int i = 0; i < al.size(); i++) {
                                if (datesToPull.contains(sfa.marg.utility.Utils.changeFormat1(al.get(i)))) {
                                    al.remove(i);
                                    i--;
                                }
                            }


                            // The date must both have a TP entry and still be in the whitelist. A
                            // missing TP entry is reported first; a date outside the whitelist is
                            // reported as blocked.
                            if (Utility.tpDatesSortedArray.contains(fromDate)) {
                                if (al.contains(fromDate)) {
                                    // Stores the normalised date as "CalDate" and resets
                                    // Utility.isNotAllowed to "0" before continuing.
                                    // skipDCRConditions tests UtilityManager.isNotAllowed, a
                                    // separate field.
                                    MargApp.getInstance().savePreferences("CalDate", fromDate);
                                    Utility.isNotAllowed = "0";
                                    if (Utility.isNotAllowed.equalsIgnoreCase("6") || Utility.isNotAllowed.equalsIgnoreCase("4")) {
                                        Utils.customDialog(Manager_ExtraactivityDcr.this, "TP is not filled for the date");
                                    } else {
                                        if (!al.contains(fromDate)) {
                                            sfa.marg.utility.Utils.customDialog(Manager_ExtraactivityDcr.this, "You cannot submit DCR for this date is blocked.Please contact to Admin.");
                                        } else {
                                            skipDCRConditions();
                                        }
                                    }
                                } else {
                                    sfa.marg.utility.Utils.customDialog(Manager_ExtraactivityDcr.this, "You cannot submit DCR for this date is blocked.Please contact to Admin.");
                                }
                            } else {
                                sfa.marg.utility.Utils.customDialog(Manager_ExtraactivityDcr.this, "TP is not filled for the date");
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


        // The launching intent must carry a "fromWhere" extra, since the value is dereferenced
        // without a null check. When it is "Menu", the server date replaces "CalDate"; because
        // onResume runs after onCreate, that date is what fills strCalDate and the label.
        String fromWhere = getIntent().getStringExtra("fromWhere");
        this.fromWhere = fromWhere;
        if (fromWhere.equalsIgnoreCase("Menu")) {
            String serDate = MargApp.getInstance().getPreferences("currentServerDate", "");
            MargApp.getInstance().savePreferences("CalDate", serDate);
        }
    }

    /**
     * Final gate before the location fetch: UtilityManager.isNotAllowed codes "1", "2" and "5"
     * each show their own message and stop, and any other value continues. The form itself is
     * validated later, in fetchedAddress, after the location arrives.
     */
    private void skipDCRConditions() {
        if (UtilityManager.isNotAllowed.equalsIgnoreCase("1")) {
            Utils.customDialog(Manager_ExtraactivityDcr.this, "DCR can not be submited of this date.");
        } else if (UtilityManager.isNotAllowed.equalsIgnoreCase("2")) {
            Utils.customDialog(Manager_ExtraactivityDcr.this, "TP is not available for this date !!");
        } else if (UtilityManager.isNotAllowed.equalsIgnoreCase("5")) {
            Utils.customDialog(Manager_ExtraactivityDcr.this, "This DCR date has been blocked !!");
        } else {
            // Proceeds only when UtilClassForValidations.isGpsOn returns true. The progress dialog
            // is stored in the shared field so that fetchedAddress can dismiss it; the back key
            // cancels it but an outside touch does not.
            if (UtilClassForValidations.isGpsOn(this, locationManager, true)) {
                mSweetAlertDialog = new SweetAlertDialog(Manager_ExtraactivityDcr.this, SweetAlertDialog.PROGRESS_TYPE);
                mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                mSweetAlertDialog.setTitleText("Please wait fetching location");
                mSweetAlertDialog.setCancelable(true);
                mSweetAlertDialog.setCanceledOnTouchOutside(false);
                mSweetAlertDialog.show();
                // Requests a location from the network provider; the result is handled in
                // fetchedAddress, which drives the rest of the save flow.
                appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);
            }
        }
    }

    /**
     * Looks up the views that the onCreate listeners depend on, fills the five spinner entries in
     * display order, and shows the stored user and company names.
     */
    private void setupView() {
        image = (ImageView) findViewById(cn.pedant.SweetAlert.R.id.image);
        tv_ammount = (TextView) findViewById(R.id.tv_ammount);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_view = (Button) findViewById(R.id.btn_view);
        btn_submitdcr = (Button) findViewById(R.id.btn_submitdcr);
        tv_selectedD = (TextView) findViewById(R.id.tv_selectedD);
        rlCal = (RelativeLayout) findViewById(R.id.rlCal);
        sp_activity = (Spinner) findViewById(R.id.sp_activity);
        // The order here is the spinner order; the first entry, "Meeting", becomes the initial
        // selection and therefore the initial value of sp.
        difficultyLevelOptionsList.add("Meeting");
        difficultyLevelOptionsList.add("Other");
        difficultyLevelOptionsList.add("Holiday");
        difficultyLevelOptionsList.add("Camp");
        difficultyLevelOptionsList.add("Leave Without Pay");

        rgExtActivtity = (RadioGroup) findViewById(R.id.rgExtActivtity);
        tvtitle = (TextView) findViewById(R.id.tvtitle);
        userFullName = (TextView) findViewById(R.id.userFullName);
        String name = MargApp.getInstance().getPreferences("UserName", "");
        userFullName.setText(name);
        cmpName = (TextView) findViewById(R.id.cmpName);
        String cmpname1 = MargApp.getInstance().getPreferences("CompanyName", "");
        cmpName.setText(cmpname1);

        // Builds the hint from the preference: an "Area" value of "Zone" produces "Details /Zone
        // Name", and an empty value yields "Details / Name".
        String area = MargApp.getInstance().getPreferences("Area", "");
        ((EditText) findViewById(R.id.et_detailsarea)).setHint("Details /" + area + " Name");
    }

    /**
     * Adapter click callback. Only rows with status "0", the unsent local ones, offer a resend;
     * server rows carry status "1" and just show a toast. Any exception, such as a position that
     * is stale after a reload, is printed and ignored.
     */
    @Override
    public void onItemCLick(int position) {
        try {
            if (arraylistExtraDCR.get(position).get_status().toString()
                    .equalsIgnoreCase("0")) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setMessage("Please select your option.");
                builder1.setCancelable(false);
                // The positive button is labelled Cancel and the negative one Submit; the labels,
                // not the button roles, decide the behaviour.
                builder1.setPositiveButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                builder1.setNegativeButton("Submit",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Connectivity is checked before the progress dialog appears. The
                                // position is passed to submitAgainDoctroDCR as a string and
                                // parsed back there.
                                if (sfa.marg.utility.Utils
                                        .haveInternet(Manager_ExtraactivityDcr.this)) {
                                    mSweetAlertDialog = new SweetAlertDialog(
                                            Manager_ExtraactivityDcr.this,
                                            SweetAlertDialog.PROGRESS_TYPE);
                                    mSweetAlertDialog.getProgressHelper()
                                            .setBarColor(
                                                    Color.parseColor("#A5DC86"));
                                    mSweetAlertDialog
                                            .setTitleText("Submitting wait..");
                                    mSweetAlertDialog.setCancelable(true);
                                    mSweetAlertDialog.show();
                                    new submitAgainDoctroDCR()
                                            .execute(Integer.toString(position));
                                } else {
                                    sfa.marg.utility.Utils
                                            .customDialog(
                                                    Manager_ExtraactivityDcr.this,
                                                    "Internet is not available. Please connect to the internet !");
                                }
                            }
                        });
                AlertDialog alert = builder1.create();
                alert.show();// for showing alert dialog
            } else {
                Toast.makeText(Manager_ExtraactivityDcr.this,
                        "Already submitted !!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on return from the calendar, picking up the date that
        // CalendarViewManager left in "CalDate" (empty if none).
        strCalDate = MargApp.getInstance().getPreferences("CalDate", "");
        tv_selectedD.setText(strCalDate);

        // defaultCalendar stays false only until SetDefaultCalendarDate finishes, so the calendar
        // opens automatically once. Without the flag, returning from the calendar would resume
        // this screen and open it again.
        if (!defaultCalendar) {
            new SetDefaultCalendarDate().execute();
        }
    }

    /**
     * Back asks for confirmation. Confirming resets UtilityManager.isNotAllowed to "0" so a block
     * code from this session is not left behind, then closes the screen.
     */
    @Override
    public void onBackPressed() {
        SweetAlertDialog s = new SweetAlertDialog(Manager_ExtraactivityDcr.this, SweetAlertDialog.WARNING_TYPE);
        s.setTitleText("You want to leave this form ?");
        s.setCancelText("No");
        s.setConfirmText("Yes");
        s.showCancelButton(true);
        s.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.cancel();
            }
        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                UtilityManager.isNotAllowed = "0";
                sweetAlertDialog.dismiss();
                finish();
            }
        }).show();
    }

    /**
     * Reloads the history list. The adapter is detached first so no adapter is attached while
     * arraylistExtraDCR is cleared and refilled in the background; a fresh adapter over the merged
     * list is set afterwards.
     */
    private class ShowExtraDCR extends AsyncTask<Void, Void, Void> {
        /**
         * Task-local dialog that shadows the activity's mSweetAlertDialog, so a reload never
         * dismisses a dialog owned by the submit flow.
         */
        SweetAlertDialog mSweetAlertDialog;

        @Override
        protected void onPreExecute() {
            list_record.setAdapter(null);
            mSweetAlertDialog = new SweetAlertDialog(Manager_ExtraactivityDcr.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            showExtraDCR();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }

            Extraactivity_Adapter listNamesAdapter = new Extraactivity_Adapter(Manager_ExtraactivityDcr.this,
                    R.layout.manager_expense_viewdcr_inflate, arraylistExtraDCR);
            list_record.setAdapter(listNamesAdapter);

        }
    }

    /**
     * Builds the history in three steps: unsent local rows, then server records, then a
     * newest-first sort. It runs on the background thread; any failure is printed and leaves
     * whatever had been added so far.
     */
    private void showExtraDCR() {
        try {
            arraylistExtraDCR.clear();
            Cursor exDCR_cursor = null;
            exDCR_cursor = MargApp
                    .getInstance()
                    .getDataBase()
                    .getAll("select _CompanyID,_ManagerID,_Date,_TrackAddress,_Distance,_DetailAreaName,_Activity,_Detail,_DAType,_Status,_id,_ActivityName,_DAName from tbl_MgrExtraActDCR");

            // Column indexes follow the SELECT order: 9 is _Status, 10 is _id, 11 is _ActivityName
            // and 12 is _DAName. Only rows whose status is "0" (saved but not yet sent) are listed
            // from the local table.
            if (exDCR_cursor.moveToFirst()) {
                ExtraActivitydataset dataSet;
                do {
                    if (sfa.marg.utility.Utils.ConvertNull(
                            exDCR_cursor.getString(9)).equalsIgnoreCase("0")) {
                        dataSet = new ExtraActivitydataset();
                        dataSet.set_CompanyID(sfa.marg.utility.Utils.ConvertNull(
                                exDCR_cursor.getString(0)));
                        dataSet.set_MrID(sfa.marg.utility.Utils.ConvertNull(exDCR_cursor
                                .getString(1)));
                        dataSet.set_DCRDate(sfa.marg.utility.Utils.ConvertNull(exDCR_cursor
                                .getString(2)));
                        dataSet.setAddress(sfa.marg.utility.Utils.ConvertNull(exDCR_cursor
                                .getString(3)));
                        dataSet.set_Distance(sfa.marg.utility.Utils.ConvertNull(exDCR_cursor
                                .getString(4)));
                        dataSet.set_DetailAreaName(sfa.marg.utility.Utils.ConvertNull(exDCR_cursor
                                .getString(5)));
                        dataSet.set_droActivity(sfa.marg.utility.Utils.ConvertNull(exDCR_cursor
                                .getString(6)));
                        dataSet.set_Details(sfa.marg.utility.Utils.ConvertNull(exDCR_cursor
                                .getString(7)));
                        dataSet.set_DAType(sfa.marg.utility.Utils.ConvertNull(exDCR_cursor
                                .getString(8)));
                        dataSet.set_status(sfa.marg.utility.Utils.ConvertNull(exDCR_cursor
                                .getString(9)));
                        dataSet.set_id(sfa.marg.utility.Utils.ConvertNull(exDCR_cursor
                                .getString(10)));
                        dataSet.setActivityName(sfa.marg.utility.Utils.ConvertNull(exDCR_cursor
                                .getString(11)));
                        // Both setters are filled: set_DAType gets the DA code from _DAType, and
                        // setDAType gets the DA name from _DAName.
                        dataSet.setDAType(sfa.marg.utility.Utils.ConvertNull(exDCR_cursor
                                .getString(12)));

                        arraylistExtraDCR.add(dataSet);
                    }
                } while (exDCR_cursor.moveToNext());
            }
            exDCR_cursor.close();

            // Fetches the server history for this manager; the list is read only when the reply's
            // status equals "Sucess" ignoring case.
            CombineDataSet result = WebServices.loadDCRDetails(managerID, "", "2");
            if (result != null) {
                if (result.getStatus().equalsIgnoreCase("Sucess")) {
                    JSONArray productJsonArr = result.getJosnObj().getJSONArray("ExtraactivityDetail");

                    for (int i = 0; i < productJsonArr.length(); i++) {
                        JSONObject obj = productJsonArr.getJSONObject(i);
                        ExtraActivitydataset dataSet = new ExtraActivitydataset();
                        // Server records give day, month and year separately. convertToDate turns
                        // the month field into a number, and both day and month are zero-padded,
                        // so date 7 and month number 3 give "07/03/" plus the year. This is the
                        // same dd/MM/yyyy shape as local rows, so the sort can parse both.
                        int mthId = UtilClassForValidations.convertToDate(obj.optString("month"));

                        dataSet.set_DCRDate((obj.optInt("date") < 10 ?
                                "0" + obj.optInt("date") : obj.optInt("date"))
                                + "/" + (mthId < 10 ? "0" + mthId : mthId)
                                + "/" + obj.optInt("year"));
                        dataSet.setActivityName(obj.optString("Activity"));
                        dataSet.set_DAType(obj.optString("da_cat"));
                        // Server records are marked "1" so onItemCLick treats them as already
                        // submitted; they carry no _id, company or address.
                        dataSet.set_status("1");
                        arraylistExtraDCR.add(dataSet);
                    }
                }
            }

            // Sorted newest first because the comparator parses ob2 before ob1. A date that fails
            // to parse compares as equal instead of aborting the sort. Lists of zero or one row
            // skip sorting.
            if (arraylistExtraDCR.size() > 1) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

                Collections.sort(arraylistExtraDCR, (ob1, ob2) -> {
                    try {
                        return sdf.parse(ob2.get_DCRDate()).compareTo(sdf.parse(ob1.get_DCRDate()));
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
     * Saves the form. Argument "1" uploads it and, on a "Sucess" reply, also inserts it locally
     * with _Status "1"; argument "0" only inserts it locally with _Status "0" for a later resend.
     * mServerResponse ("No", "Yes" or "Local") tells onPostExecute which outcome to show.
     */
    private class saveExtraDCR extends AsyncTask<String, String, CombineDataSet> {
        String mServerResponse = "No";

        @Override
        protected CombineDataSet doInBackground(
                String... params) {
            CombineDataSet fetchDataSet = null;
            String retStatus = params[0];
            String mrId = "";
            String compId = "";
            ContentValues cv1 = new ContentValues();
            try {
                // The loop keeps the last row's UserID and CompanyID. If the table is empty or the
                // query fails, both stay "" and are still saved and sent.
                Cursor get_user = MargApp.getInstance().getDataBase()
                        .getAll("SELECT UserID,CompanyID FROM tbl_userdetail_manager");
                if (get_user.moveToFirst()) {
                    do {
                        mrId = get_user.getString(0);
                        compId = get_user.getString(1);
                    } while (get_user.moveToNext());
                } else {
                    mrId = "";
                }
                get_user.close();
            } catch (Exception e) {

            }

            try {
                // The activity ID is derived from the spinner text through Utils.getActivity. All
                // form values are read from the widgets and shared fields when the task runs, and
                // the column names match those read back by showExtraDCR.
                activityID = sfa.marg.utility.Utils.getActivity(sp.toString());
                cv1.put("_CompanyID", compId);
                cv1.put("_ManagerID", mrId);
                cv1.put("_Date", strCalDate);
                cv1.put("_TrackAddress", Adddress);
                cv1.put("_Distance", et_distancearea.getText()
                        .toString());
                cv1.put("_DetailAreaName", et_detailsarea.getText()
                        .toString());
                cv1.put("_Activity", activityID);
                cv1.put("_ActivityName", sp_activity.getSelectedItem()
                        .toString());
                cv1.put("_DAName", daTypeName);
                cv1.put("_Detail", et_details.getText()
                        .toString());
                cv1.put("_DAType", DAType.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // A null reply returns early with "No", so nothing is stored locally. A non-null
                // reply whose status is not "Sucess" sets "Yes" and stores nothing either.
                if (retStatus.equalsIgnoreCase("1")) {
                    String daCatId = DAType.toString();
                    fetchDataSet = WebServicesManager
                            .uploadExtraActivityDCR(compId, mrId,
                                    strCalDate,
                                    Adddress,
                                    et_distancearea.getText()
                                            .toString(),
                                    et_detailsarea.getText()
                                            .toString(),
                                    activityID,
                                    et_details.getText()
                                            .toString(),
                                    daCatId);
                    if (fetchDataSet != null) {
                        mServerResponse = "Yes";
                    } else {
                        mServerResponse = "No";
                        return fetchDataSet;
                    }
                } else if (retStatus.equalsIgnoreCase("0")) {
                    // Local save: there is no network call, and the row is kept with status "0" so
                    // it appears in the history list as resendable.
                    cv1.put("_Status", "0");
                    MargApp.getInstance().getDataBase()
                            .insert("tbl_MgrExtraActDCR", cv1);

                    mServerResponse = "Local";
                }
                // Only a successful upload writes a local copy, marked "1" so that showExtraDCR
                // leaves it out of the list.
                if (fetchDataSet != null) {
                    if (fetchDataSet.getStatus().equalsIgnoreCase("Sucess")) {
                        try {
                            cv1.put("_Status", "1");
                            MargApp.getInstance().getDataBase()
                                    .insert("tbl_MgrExtraActDCR", cv1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return fetchDataSet;
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {
            // Dismisses the shared progress dialog created by the Submit or Save to local button.
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            // Restarts the screen by finishing and re-launching its own intent without animation,
            // which resets the form with the same extras. The new instance starts with
            // defaultCalendar false, so the calendar opens again.
            if (mServerResponse.equalsIgnoreCase("Local")) {
                Intent intent = getIntent();
                finish();
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            } else if (mServerResponse.equalsIgnoreCase("No")) {
                new SweetAlertDialog(Manager_ExtraactivityDcr.this,
                        SweetAlertDialog.ERROR_TYPE).setTitleText("Failed")
                        .setContentText(
                                "Server is not reponding / Internet connectivity Issue")
                        .show();
            } else {
                // Clears the three text fields and then shows the server's message; the OK button
                // in either dialog restarts the screen the same way as a local save.
                et_distancearea.setText("");
                et_detailsarea.setText("");
                et_details.setText("");
                if (result != null) {
                    String imgMsg = result.getMessage().toString();
                    if (result != null
                            && result.getStatus().equalsIgnoreCase("Sucess")) {

                        AlertDialog alertDialog = new AlertDialog.Builder(Manager_ExtraactivityDcr.this)
                                .setMessage(imgMsg)
                                .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        Intent intent = getIntent();
                                        finish();
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        startActivity(intent);
                                    }
                                }).create();
                        alertDialog.show();
                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(Manager_ExtraactivityDcr.this)
                                .setMessage(imgMsg)
                                .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        Intent intent = getIntent();
                                        finish();
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        startActivity(intent);
                                    }
                                }).create();
                        alertDialog.show();
                    }
                } else {
                    sfa.marg.utility.Utils.customDialog(Manager_ExtraactivityDcr.this,
                            "Some problem,try again !");
                }
            }
        }
    }

    /**
     * Resends one unsent local row. The row is taken from arraylistExtraDCR by the position passed
     * as a string, so the list must not be reloaded between the tap and this task's completion.
     * After the reply, the row's _Status is updated by _id and the list is reloaded.
     */
    private class submitAgainDoctroDCR extends
            AsyncTask<String, String, CombineDataSet> {
        String mServerResponse = "No";
        int posi;

        @Override
        protected CombineDataSet doInBackground(String... params) {
            // posi is kept as a field because onPostExecute needs it to find the row's _id.
            posi = Integer.parseInt(params[0]);
            CombineDataSet result = null;
            try {
                result = WebServicesManager
                        .uploadExtraActivityDCR(arraylistExtraDCR
                                        .get(posi).get_CompanyID().toString(),
                                arraylistExtraDCR.get(posi).get_MrID()
                                        .toString(), arraylistExtraDCR
                                        .get(posi).get_DCRDate().toString(),
                                arraylistExtraDCR.get(posi).getAddress()
                                        .toString(),
                                arraylistExtraDCR.get(posi).get_Distance()
                                        .toString(),
                                arraylistExtraDCR.get(posi)
                                        .get_DetailAreaName().toString(),
                                arraylistExtraDCR.get(posi)
                                        .get_droActivity().toString(),
                                arraylistExtraDCR.get(posi).get_Details()
                                        .toString(),
                                arraylistExtraDCR.get(posi).get_DAType()
                                        .toString());
                if (result != null) {
                    mServerResponse = "Yes";
                } else {
                    mServerResponse = "No";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            if (mServerResponse.equalsIgnoreCase("No")) {
                new SweetAlertDialog(Manager_ExtraactivityDcr.this,
                        SweetAlertDialog.ERROR_TYPE).setTitleText("Failed")
                        .setContentText(
                                "Server is not reponding / Internet connectivity Issue")
                        .show();
            } else {
                // A "Sucess" reply marks the row "1", which drops it from the reloaded list. Any
                // other reply writes "0" again and reloads, so the row stays resendable. In both
                // cases the server message is shown.
                if (result != null) {
                    String imgMsg = result.getMessage().toString();
                    if (result != null
                            && result.getStatus().equalsIgnoreCase("Sucess")) {
                        try {
                            ContentValues cv1 = new ContentValues();
                            cv1.put("_Status", "1");
                            // The update targets the row whose _id equals the list item's id,
                            // quoted as a string literal.
                            MargApp.getInstance()
                                    .getDataBase()
                                    .update("tbl_MgrExtraActDCR", cv1,
                                            "_id",
                                            "'"
                                                    + arraylistExtraDCR.get(
                                                    posi).get_id()
                                                    + "'", "", true);
                            new ShowExtraDCR().execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        sfa.marg.utility.Utils.customDialog(Manager_ExtraactivityDcr.this,
                                "" + imgMsg);
                    } else {
                        try {
                            ContentValues cv1 = new ContentValues();
                            cv1.put("_Status", "0");
                            MargApp.getInstance()
                                    .getDataBase()
                                    .update("tbl_MgrExtraActDCR", cv1,
                                            "_id",
                                            "'"
                                                    + arraylistExtraDCR.get(
                                                    posi).get_id()
                                                    + "'", "", true);
                            new ShowExtraDCR().execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        sfa.marg.utility.Utils.customDialog(Manager_ExtraactivityDcr.this,
                                "" + imgMsg);
                    }
                } else {
                    sfa.marg.utility.Utils.customDialog(Manager_ExtraactivityDcr.this,
                            "Some problem,try again !");
                }
            }
        }

        /**
         * Shows a prompt naming the provider; the Settings button opens the system location-source
         * settings and Cancel closes the prompt.
         */
        public void showSettingsAlert(String provider) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(Manager_ExtraactivityDcr.this);
            // Setting Dialog Title
            alertDialog.setTitle(provider + " SETTINGS");
            // Setting Dialog Message
            alertDialog
                    .setMessage(provider + " is not enabled! Want to go to settings menu?");
            alertDialog.setPositiveButton("Settings",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    });
            // on pressing cancel button
            alertDialog.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

            // Showing Alert Message
            alertDialog.show();
        }

    }

    /**
     * Location callback that continues the submit flow started in skipDCRConditions. It dismisses
     * that flow's progress dialog, turns the coordinates into an address, and validates the form
     * before offering to save.
     */
    @Override
    public void fetchedAddress(Location location) {
        if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
            mSweetAlertDialog.dismiss();
        }

        // A null location still lets the flow continue, with the fixed text "Address not found"
        // stored as the track address.
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            Adddress = sfa.marg.utility.Utils.getAddress(latitude, longitude, this);
        } else {
            Adddress = "Address not found";
        }

        // The date label must be neither the literal "dd/mm/yyyy" (compared ignoring case) nor
        // empty; an empty label is what onResume shows when no "CalDate" has been saved.
        if (!tv_selectedD.getText().toString()
                .equalsIgnoreCase("dd/mm/yyyy")) {
            if (!tv_selectedD.getText().toString().equalsIgnoreCase("")) {
                // Fields are checked in screen order, and only the first empty one gets focus and
                // an error, so the user corrects them one at a time.
                if (et_distancearea.getText().toString()
                        .equalsIgnoreCase("")) {
                    et_distancearea.requestFocus();
                    et_distancearea.setError("Distance !");
                } else if (et_detailsarea.getText().toString()
                        .equalsIgnoreCase("")) {
                    et_detailsarea.requestFocus();
                    et_detailsarea.setError("Area Name !");

                } else if (et_details.getText().toString()
                        .equalsIgnoreCase("")) {
                    et_details.requestFocus();
                    et_details.setError("Details !");
                } else {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(
                            this);
                    // Three choices: Cancel closes the dialog, Save to local runs saveExtraDCR
                    // with "0", and Submit runs it with "1" after an internet check. The dialog
                    // cannot be dismissed without picking one.
                    builder1.setMessage("Please select your option.");
                    builder1.setCancelable(false);
                    builder1.setPositiveButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    builder1.setNegativeButton("Save to local",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // No connectivity check is made here because the local save
                                    // needs none. The progress dialog goes into the shared field
                                    // so that saveExtraDCR can dismiss it.
                                    mSweetAlertDialog = new SweetAlertDialog(
                                            Manager_ExtraactivityDcr.this, SweetAlertDialog.PROGRESS_TYPE);
                                    mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                                    mSweetAlertDialog.setTitleText("Submitting wait..");
                                    mSweetAlertDialog.setCancelable(true);
                                    mSweetAlertDialog.show();
                                    new saveExtraDCR().execute("0");
                                }
                            });
                    builder1.setNeutralButton("Submit",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Without internet only a warning is shown and nothing is
                                    // saved; the user can still choose Save to local.
                                    if (sfa.marg.utility.Utils.haveInternet(Manager_ExtraactivityDcr.this)) {
                                        mSweetAlertDialog = new SweetAlertDialog(
                                                Manager_ExtraactivityDcr.this,
                                                SweetAlertDialog.PROGRESS_TYPE);
                                        mSweetAlertDialog
                                                .getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                                        mSweetAlertDialog.setTitleText("Submitting wait..");
                                        mSweetAlertDialog.setCancelable(true);
                                        mSweetAlertDialog.show();
                                        new saveExtraDCR().execute("1");
                                    } else {
                                        new SweetAlertDialog(Manager_ExtraactivityDcr.this,
                                                SweetAlertDialog.WARNING_TYPE)
                                                .setTitleText(
                                                        "Internet is not available")
                                                .setConfirmClickListener(
                                                        new SweetAlertDialog.OnSweetClickListener() {

                                                            @Override
                                                            public void onClick(
                                                                    SweetAlertDialog sDialog) {
                                                                sDialog.dismissWithAnimation();
                                                            }
                                                        }).show();
                                    }
                                }
                            });
                    AlertDialog alert11 = builder1.create();
                    alert11.show();// for showing alert dialog
                }
            } else {
                new SweetAlertDialog(Manager_ExtraactivityDcr.this,
                        SweetAlertDialog.WARNING_TYPE)
                        .setContentText("Please select DCR date first !")
                        .setConfirmText("Ok")
                        .setConfirmClickListener(
                                new SweetAlertDialog.OnSweetClickListener() {

                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                    }
                                }).show();
            }
        } else {
            new SweetAlertDialog(Manager_ExtraactivityDcr.this,
                    SweetAlertDialog.WARNING_TYPE)
                    .setContentText("Please select DCR date first !")
                    .setConfirmText(getString(R.string.ok))
                    .setConfirmClickListener(
                            new SweetAlertDialog.OnSweetClickListener() {

                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            }).show();
        }
    }

    /**
     * Sent to loadDCRDetails; it stays empty unless the "manager_id" extra was supplied.
     */
    private String managerID = "";
    /**
     * Copy of the "fromWhere" extra, read at the end of onCreate.
     */
    String fromWhere;

    /**
     * False in each new instance; SetDefaultCalendarDate sets it to true once it has opened the
     * calendar.
     */
    private boolean defaultCalendar;
    /**
     * Obtained in onCreate and passed to isGpsOn before each location request.
     */
    private LocationManager locationManager;

    /**
     * Runs once per instance from onResume. It reads calendar events and sets the default manager
     * calendar date off the UI thread, then opens CalendarViewManager so the user picks a DCR date
     * straight away.
     */
    private class SetDefaultCalendarDate extends AsyncTask<Void, Void, Void> {
        SweetAlertDialog mSweetAlertDialog;

        @Override
        protected void onPreExecute() {
            mSweetAlertDialog = new SweetAlertDialog(Manager_ExtraactivityDcr.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Both helpers run on the background thread; only onPostExecute touches the UI.
            UtilityManager.readCalendarEvent(Manager_ExtraactivityDcr.this);
            UtilityManager.setDefaultCalendarDateManager();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }

            Intent i = new Intent(Manager_ExtraactivityDcr.this,
                    CalendarViewManager.class);
            startActivity(i);
            // Set only after the calendar is launched, so a later onResume, including the one on
            // returning from the calendar, does not start this task again.
            defaultCalendar = true;
        }
    }
}
