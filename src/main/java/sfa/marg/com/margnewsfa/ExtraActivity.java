/*
 * Lets a user record an extra DCR activity (Meeting, Other, Holiday, Camp or Leave Without Pay)
 * for a chosen date, then stores it in the local tbl_extradcr table, uploads it, or both. The
 * chosen date travels through the "CalDate" preference: onCreate seeds it, the calendar screen
 * opens on the first resume, and onResume copies it into strCalDate and the date label. A submit
 * tap runs btn_submit's date gates, then skipDCRConditions, then an optional location fetch that
 * ends in fetchedAddress, then a field check and a choice dialog, and finally the saveExtraDCR
 * task. A second tab lists saved rows through ShowExtraDCR, and tapping an unsent row resends it
 * with submitAgainDoctroDCR.
 */
package sfa.marg.com.margnewsfa;

import android.app.Activity;
import android.app.AlertDialog;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import sfa.manager.activitymanager.com.manager.CalendarManager.UtilsManager;
import sfa.marg.Adapters.Extraactivity_Adapter;
import sfa.marg.Calendar.CalendarView;
import sfa.marg.Calendar.Utility;
import sfa.marg.Calendar.Utils;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.ExtraActivitydataset;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.OnFetchedAddressListener;
import sfa.marg.utility.UtilClassForValidations;
import sfa.marg.webservice.WebServices;

/**
 * Implements the adapter's row-click callback (onItemCLick) and OnFetchedAddressListener, whose
 * fetchedAddress continues the location path started in skipDCRConditions. Most state sits in
 * fields shared by the UI listeners and the AsyncTasks. The tasks read the EditTexts, the spinner
 * and strCalDate directly when they run, so they save whatever those hold at that moment.
 */
public class ExtraActivity extends Activity implements Extraactivity_Adapter.IViewHolderClicks, OnFetchedAddressListener {
    LinearLayout ll_back;
    View view;
    ImageView image;

    RadioGroup rgExtActivtity;
    RecyclerView list_record;
    ScrollView scrollview;
    String fromWhere;

    RadioButton rb_outstation, rb_ex_activity, rb_local, rb_none, rb_transist;
    EditText et_detailsarea, et_details, et_distancearea;

    Button btn_submit, btn_view, btn_submitdcr;
    TextView tv_ammount, tv_selectedD;
    String activityName;
    private boolean defaultCalendar;

    RelativeLayout rlCal;
    Spinner sp_activity;

    /**
     * Selected DCR date copied from the "CalDate" preference. Only onResume refreshes it, so it
     * changes only when this activity comes back to the front, for example after the calendar
     * screen closes.
     */
    String strCalDate = "";
    /**
     * Progress dialog shared by the submit paths, fetchedAddress, saveExtraDCR and
     * submitAgainDoctroDCR; each of them dismisses whichever instance was stored here last.
     */
    SweetAlertDialog mSweetAlertDialog;
    String areaID = "";
    String cmpID = "";
    String dcrID = "";
    String activityID = "";
    String mAreaLabel = "";
    /**
     * Address sent with the record. It is set either to a fixed text when the GPS setting is not
     * "1" or from the fetched location in fetchedAddress, and saveExtraDCR reads it.
     */
    String Adddress;
    ExtraActivitydataset dataset = new ExtraActivitydataset();
    AppLocationService appLocationService;
    /**
     * Text of the selected spinner item; saveExtraDCR turns it into activityID.
     */
    String sp = "";
    /**
     * DA type code sent with the record. The defaults "100" and "None" match radio index 0, and
     * the radio group listener changes both together.
     */
    String DAType = "100";
    String _id = "";

    /**
     * Rows of tbl_extradcr in query order. The positions passed to onItemCLick and
     * submitAgainDoctroDCR index into this list, so a reload between a click and the task that
     * uses its position can point the task at a different row.
     */
    ArrayList<ExtraActivitydataset> arraylistExtraDCR = new ArrayList<>();
    private LocationManager locationManager;
    /**
     * Spinner options in display order. The chosen text becomes both sp and the stored
     * _activityName.
     */
    ArrayList<String> difficultyLevelOptionsList = new ArrayList<>();
    String daName = "None";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.extra_acticity_dcr);
        // Created before any click so skipDCRConditions can request a location. locationManager is
        // passed to the GPS-on check there.
        appLocationService = new AppLocationService(ExtraActivity.this);
        locationManager = (LocationManager) ExtraActivity.this.getSystemService(LOCATION_SERVICE);


        image = (ImageView) findViewById(R.id.image);
        tv_ammount = (TextView) findViewById(R.id.tv_ammount);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_view = (Button) findViewById(R.id.btn_view);
        btn_submitdcr = (Button) findViewById(R.id.btn_submitdcr);
        tv_selectedD = (TextView) findViewById(R.id.tv_selectedD);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        // Goes home and clears the task. Unlike onBackPressed, it asks for no confirmation and
        // leaves Utility.isNotAllowed and Utility.mNonAllowedDate as they are.
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(ExtraActivity.this, HomeActivity.class);
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);
                finish();
            }
        });

        rlCal = (RelativeLayout) findViewById(R.id.rlCal);
        sp_activity = (Spinner) findViewById(R.id.sp_activity);
        // Seeds the date preference with placeholder text. onResume copies it into the label, and
        // skipDCRConditions and fetchedAddress treat that text, compared ignoring case, as "no
        // date chosen". The "Menu" branch at the end of onCreate overwrites it with the server
        // date.
        MargApp.getInstance().savePreferences("CalDate", "dd/mm/yyyy");


        difficultyLevelOptionsList.add("Meeting");
        difficultyLevelOptionsList.add("Other");
        difficultyLevelOptionsList.add("Holiday");
        difficultyLevelOptionsList.add("Camp");
        difficultyLevelOptionsList.add("Leave Without Pay");

        rgExtActivtity = (RadioGroup) findViewById(R.id.rgExtActivtity);
        rgExtActivtity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup bankgr, int checkId) {
                // Maps the checked button's position among the group's children to a code; the
                // button's id is not used. Index 0 gives "100"/None, 1 gives "0"/Local, 2 gives
                // "1"/Ex-City, 3 gives "2"/Out Station and 4 gives "3"/Transist. Reordering the
                // buttons in the layout changes which code each button sends. Any other index
                // keeps the previous values.
                int status = bankgr.indexOfChild(bankgr.findViewById(checkId));

                switch (status) {
                    case 0:
                        DAType = "100";
                        daName = "None";
                        break;
                    case 1:
                        DAType = "0";
                        daName = "Local";
                        break;
                    case 2:
                        DAType = "1";
                        daName = "Ex-City";
                        break;
                    case 3:
                        DAType = "2";
                        daName = "Out Station";
                        break;
                    case 4:
                        DAType = "3";
                        daName = "Transist";
                        break;
                    default:
                        break;
                }
            }
        });


        // Reads the renamed label for areas to use in the hint. If several rows match, the loop
        // keeps the last one. With no row, mAreaLabel stays empty and the hint reads "Details/
        // Name".
        String mAreaLabel_sql = "select ChangedLabelName from tbl_dynamicLevel where Label='Area'";
        Cursor mAreaLabel_cursor = MargApp.getInstance().getDataBase().getAll(mAreaLabel_sql);
        if (mAreaLabel_cursor.moveToFirst()) {
            do {
                mAreaLabel = mAreaLabel_cursor.getString(0);
            } while (mAreaLabel_cursor.moveToNext());
        }
        mAreaLabel_cursor.close();
        rb_transist = (RadioButton) findViewById(R.id.rb_transist);
        et_distancearea = (EditText) findViewById(R.id.et_distancearea);
        et_detailsarea = (EditText) findViewById(R.id.et_detailsarea);
        et_detailsarea.setHint("Details/" + mAreaLabel + " Name");
        et_details = (EditText) findViewById(R.id.et_details);
        rb_outstation = (RadioButton) findViewById(R.id.rb_outstation);
        rb_outstation = (RadioButton) findViewById(R.id.rb_outstation);
        rb_ex_activity = (RadioButton) findViewById(R.id.rb_ex_activity);
        rb_local = (RadioButton) findViewById(R.id.rb_local);
        rb_none = (RadioButton) findViewById(R.id.rb_none);

        list_record = (RecyclerView) findViewById(R.id.list_record);
        // The divider follows the layout manager's orientation, which is why the manager is built
        // first.
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(ExtraActivity.this);
        list_record.setLayoutManager(layoutManager);
        DividerItemDecoration mDividerItemDecoration1 = new DividerItemDecoration(list_record.getContext(),
                layoutManager.getOrientation());
        list_record.addItemDecoration(mDividerItemDecoration1);

        scrollview = (ScrollView) findViewById(R.id.scrollview);
        TextView cmpName = (TextView) findViewById(R.id.cmpName);
        TextView userFullName = (TextView) findViewById(R.id.userFullName);
        userFullName.setText(MargApp.getInstance().getPreferences("UserName", null));
        cmpName.setText(MargApp.getInstance().getPreferences("CompanyName", null));
        // Placeholder only. onResume always runs after onCreate and replaces this text with the
        // "CalDate" preference.
        tv_selectedD.setText("mm/dd/yyyy");

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, difficultyLevelOptionsList);
        sp_activity.setAdapter(arrayAdapter);
        sp_activity.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        sp = "";
                        // Entries matching Leave, Holiday or Leave Without Pay (ignoring case)
                        // hide the DA options and the amount label. Hiding does not reset DAType
                        // or daName, so whatever was last checked is still saved with the record.
                        sp = difficultyLevelOptionsList.get(position).toString();
                        if (sp.equalsIgnoreCase("Leave") || sp.equalsIgnoreCase("Holiday") || sp.equalsIgnoreCase("Leave Without Pay")) {
                            rgExtActivtity.setVisibility(View.GONE);
                            tv_ammount.setVisibility(View.GONE);
                        } else {
                            rgExtActivtity.setVisibility(View.VISIBLE);
                            tv_ammount.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        int mPos = sp_activity.getSelectedItemPosition();
                    }
                });


        // Opens the calendar screen. When this screen returns to the front, onResume reloads the
        // "CalDate" preference into strCalDate and the label.
        rlCal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent calendarIntent = new Intent(ExtraActivity.this, CalendarView.class);
                startActivity(calendarIntent);
            }
        });
        // Form tab: marks this tab active, shows the entry form and the submit button, and hides
        // the list.
        btn_submitdcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Drawable drawable2 = getApplicationContext().getResources().getDrawable(R.drawable.activetabbottom);
                Drawable drawable3 = getApplicationContext().getResources().getDrawable(R.drawable.deactivebottom);
                btn_submitdcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable2);
                btn_view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable3);
                image.setBackgroundResource(0);
                image.setBackgroundResource(R.drawable.divider);

                scrollview.setVisibility(View.VISIBLE);
                list_record.setVisibility(View.GONE);
                btn_submit.setVisibility(View.VISIBLE);
            }
        });
        // List tab: shows the saved records, hides the form, and reloads the rows from
        // tbl_extradcr on every tap.
        btn_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Drawable drawable2 = getApplicationContext().getResources().getDrawable(R.drawable.activetabbottom);
                Drawable drawable3 = getApplicationContext().getResources().getDrawable(R.drawable.deactivebottom);
                btn_view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable2);
                btn_submitdcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable3);
                image.setBackgroundResource(0);
                image.setBackgroundResource(R.drawable.dividerline_two);
                list_record.setVisibility(View.VISIBLE);
                scrollview.setVisibility(View.GONE);
                btn_submit.setVisibility(View.GONE);
                new ShowExtraDCR().execute();
            }
        });


        // Runs the gates in order: the valid-days window, then the blocked-date preferences, and
        // only then skipDCRConditions. That method adds the shared calendar codes, the location
        // step and the field checks before anything is saved.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Parses dates as day/month/year, so Utility.currentDate and strCalDate must use
                // that layout. SimpleDateFormat is lenient by default.
                DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                String mSelectedDate = strCalDate;
                System.out.print(mSelectedDate);

                // Dates that already have an entry according to Utility.startDates, in their
                // stored format.
                ArrayList<String> startDatearrayList = new ArrayList<>();
                for (int x = 0; x < Utility.startDates.size(); x++) {
                    startDatearrayList.add(Utility.startDates.get(x).getDate());
                }

                // Removes from the shared tour-plan list every date that already has an entry,
                // comparing each tour-plan date after changeFormat1 converts it to the start-date
                // format. After a removal, t-- makes the loop look again at the same index, which
                // now holds the next element. Because Utility.tpDatesSortedArray is static, every
                // other reader of that list sees the shorter list.
                for (int t = 0; t < Utility.tpDatesSortedArray.size(); t++) {
                    if (startDatearrayList.contains(sfa.marg.utility.Utils.changeFormat1(Utility.tpDatesSortedArray.get(t)))) {
                        Utility.tpDatesSortedArray.remove(t);
                        t--;
                    }
                }

                // Stays 0 if a date parse or the integer conversion throws, and 0 passes the
                // validD < 0 gate below.
                int validD = 0;
                try {
                    Date date1 = formatter.parse(Utility.currentDate);
                    Log.d("Calendar date1  = ", "" + date1);
                    Date date2 = formatter.parse(mSelectedDate);
                    Log.d("Calendar date2 = ", "" + date2);
                    int days = Utils.getDifferenceDays1(date2, date1);
                    Log.d("Calendar days = ", "" + days);
                    Log.d("Calendar dcrDays = ", "" + Utility.dcrValidDays);
                    // Remaining allowance is the allowed day count minus the day difference. With
                    // dcrValidDays "3" and days 5, validD is -2 and the date is blocked; with days
                    // 3 it is 0 and the date is allowed.
                    validD = Integer.parseInt(Utility.dcrValidDays) - days;
                    Log.d("Calendar validD = ", "" + validD);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (validD < 0) {
                    sfa.marg.utility.Utils.showToast("This DCR date has been blocked !!");
                } else {
                    //check the DCR entry here and act accordingly
                    String mDstatus = MargApp.getInstance().getPreferences("DStatus", "1");

                    // mCurrent is true only when the selected date's month text equals the current
                    // month text as the two helpers format them.
                    String mFilledTP_month = sfa.marg.utility.Utils.convertDateToMonth1(strCalDate);
                    String mCurrent_month = sfa.marg.utility.Utils.getCurrentMonthNumber();
                    boolean mCurrent = false;

                    if (mFilledTP_month.equals(mCurrent_month)) {
                        mCurrent = true;
                    } else {
                        mCurrent = false;
                    }


                    String blockedDates = "";
                    String blockedDates1 = "";

                    // DCRValidateDate holds comma-separated day numbers. Combined with
                    // DCRValidateMonth and DCRValidateYear, they form the full dates that remain
                    // open in the strict branch.
                    blockedDates = MargApp.getInstance().getPreferences("DCRValidateDate", "");
                    blockedDates1 = MargApp.getInstance().getPreferences("FillDate", "");
                    String allowBacked = MargApp.getInstance().getPreferences("DStatus", "");
                    String DCRValidateMonth = MargApp.getInstance().getPreferences("DCRValidateMonth", "");
                    String DCRValidateYear = MargApp.getInstance().getPreferences("DCRValidateYear", "");

                    // Strict checking happens only when both date preferences are non-empty,
                    // DStatus is "0" and the month is the current one. Every other combination
                    // goes straight to skipDCRConditions. For example, an empty FillDate with a
                    // non-empty DCRValidateDate falls to the final else.
                    if (blockedDates.equalsIgnoreCase("") && blockedDates1.equalsIgnoreCase("")) {
                        //skip conditions
                        skipDCRConditions();
                    } else if (!blockedDates.equalsIgnoreCase("") && !blockedDates1.equalsIgnoreCase("") && allowBacked.equalsIgnoreCase("1")) {
                        //skip conditions
                        skipDCRConditions();
                    } else if (!blockedDates.equalsIgnoreCase("") && !blockedDates1.equalsIgnoreCase("") && allowBacked.equalsIgnoreCase("0")) {
                        if (mDstatus.equalsIgnoreCase("0") && mCurrent) {

                            String[] separated = blockedDates.split(",");
                            ArrayList<String> date_array = new ArrayList<>();
                            date_array.clear();


                            // Builds day/month/year strings. Each entry is trimmed and a single
                            // digit is padded, so " 5" becomes "05/" + month + "/" + year; a
                            // two-digit entry is used as it is.
                            for (String a : separated) {
                                a = a.trim();
                                if (a.length() == 1) {
                                    a = "0" + a;
                                    date_array.add(a + "/" + DCRValidateMonth + "/" + DCRValidateYear);
                                } else {
                                    date_array.add(a + "/" + DCRValidateMonth + "/" + DCRValidateYear);
                                }
                            }

                            // Removes open dates that already have an entry, stepping back an
                            // index after each removal as in the tour-plan loop.
                            for (int t = 0; t < date_array.size(); t++) {
                                if (startDatearrayList.contains(sfa.marg.utility.Utils.changeFormat1(date_array.get(t)))) {
                                    date_array.remove(t);
                                    t--;
                                }
                            }

                            // The date is accepted only when it is both in the tour plan and still
                            // open. A tour-plan date that is not open gets the blocked message,
                            // and a date outside the tour plan gets the TP message.
                            if (Utility.tpDatesSortedArray.contains(mSelectedDate)) {
                                if (date_array.contains(mSelectedDate)) {
                                    // Stores the accepted date and sets the shared code to "0", so
                                    // skipDCRConditions, called below, shows none of its code
                                    // messages.
                                    MargApp.getInstance().savePreferences("CalDate", mSelectedDate);
                                    Utility.isNotAllowed = "0";
                                    if (Utility.isNotAllowed.equalsIgnoreCase("6") || Utility.isNotAllowed.equalsIgnoreCase("4")) {
                                        Utils.customDialog(ExtraActivity.this, "TP is not filled for the date");
                                    } else {

                                        if (date_array.contains(strCalDate)) {
                                            skipDCRConditions();
                                        } else {
                                            sfa.marg.utility.Utils.customDialog(ExtraActivity.this, "You cannot submit DCR for this date is blocked.Please contact to Admin.");
                                        }
                                    }
                                } else {
                                    sfa.marg.utility.Utils.customDialog(ExtraActivity.this, "You cannot submit DCR for this date is blocked.Please contact to Admin.");

                                }
                            } else {
                                sfa.marg.utility.Utils.customDialog(ExtraActivity.this, "TP is not filled for the date");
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

        // When opened from the menu, the date preference is replaced by the server's current date,
        // which the first onResume then shows. Other callers keep the placeholder seeded above.
        fromWhere = getIntent().getStringExtra("fromWhere");

        if (fromWhere.equalsIgnoreCase("Menu")) {
            String currentServerDate = MargApp.getInstance().getPreferences("currentServerDate", "");
            MargApp.getInstance().savePreferences("CalDate", currentServerDate);
        }

    }

    /**
     * Final gate before saving. Utility.isNotAllowed is a string code: "1" to "6" each show a
     * message and stop, and any other value goes on. The GPS setting then chooses the path. With
     * "1", the method shows a progress dialog and asks for a network location, and the flow
     * continues in fetchedAddress. Otherwise it uses a fixed address text and checks the form
     * here. If GPS is required but isGpsOn returns false, this method does nothing further.
     */
    private void skipDCRConditions() {
        if (Utility.isNotAllowed.equalsIgnoreCase("1")) {
            Utils.customDialog(ExtraActivity.this, "DCR can not be submitted of this date.");
        } else if (Utility.isNotAllowed.equalsIgnoreCase("2")) {
            // mNonAllowedDate supplies the date named in the message.
            Utils.customDialog(ExtraActivity.this, "Please fill the DCR for date " + Utility.mNonAllowedDate);
        } else if (Utility.isNotAllowed.equalsIgnoreCase("3")) {
            Utils.customDialog(ExtraActivity.this, "TP is not filled for the date " + Utility.mNonAllowedDate);
        } else if (Utility.isNotAllowed.equalsIgnoreCase("4")) {
            Utils.customDialog(ExtraActivity.this, "TP is not filled for the date \n Please fill the DCR for date " + Utility.mNonAllowedDate);
        } else if (Utility.isNotAllowed.equalsIgnoreCase("5")) {
            Utils.customDialog(ExtraActivity.this, "This DCR date has been blocked !!");
        } else if (Utility.isNotAllowed.equalsIgnoreCase("6")) {
            Utils.customDialog(ExtraActivity.this, "TP is not filled for the date");
        } else {

            String gpsVal = UtilsManager.getGPSValMR(ExtraActivity.this);
            if (gpsVal.equalsIgnoreCase("1")) {

                if (UtilClassForValidations.isGpsOn(ExtraActivity.this, locationManager, true)) {
                    // The back key can cancel this dialog but an outside touch cannot.
                    // fetchedAddress dismisses it.
                    mSweetAlertDialog = new SweetAlertDialog(ExtraActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                    mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    mSweetAlertDialog.setTitleText("Please wait fetching location");
                    mSweetAlertDialog.setCancelable(true);
                    mSweetAlertDialog.setCanceledOnTouchOutside(false);
                    mSweetAlertDialog.show();

                    // Only the network provider is queried here.
                    appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);
                }
            } else {
                Adddress = "Address not allowed by admin";
                // Both the placeholder text (ignoring case) and an empty label count as "no date
                // selected".
                if (!tv_selectedD.getText().toString().equalsIgnoreCase("dd/mm/yyyy")) {
                    if (!tv_selectedD.getText().toString().equalsIgnoreCase("")) {
                        // Fields are checked in screen order. The first empty one gets focus and
                        // an error, and the later fields are not checked until the next tap.
                        if (et_distancearea.getText().toString().equalsIgnoreCase("")) {

                            et_distancearea.requestFocus();
                            et_distancearea.setError("Distance !");
                        } else if (et_detailsarea.getText().toString().equalsIgnoreCase("")) {

                            et_detailsarea.requestFocus();
                            et_detailsarea.setError("Area Name !");
                        } else if (et_details.getText().toString().equalsIgnoreCase("")) {

                            et_details.requestFocus();
                            et_details.setError("Details !");
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ExtraActivity.this);
                            // The button roles differ from the builder method names: the positive
                            // button cancels, the negative one saves locally with mode "0", and
                            // the neutral one uploads with mode "1" only when Utils.haveInternet
                            // reports a connection.
                            builder.setMessage("Please select your option.")
                                    .setCancelable(false)
                                    .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();

                                        }
                                    })
                                    .setNegativeButton("Save to local", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            mSweetAlertDialog = new SweetAlertDialog(ExtraActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                                            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                                            mSweetAlertDialog.setTitleText("Submitting wait..");
                                            mSweetAlertDialog.setCancelable(true);
                                            mSweetAlertDialog.show();
                                            // Mode "0" stores the row with status 0 and restarts
                                            // the screen without calling the server.
                                            new saveExtraDCR().execute("0");
                                        }
                                    }).setNeutralButton("Submit", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (sfa.marg.utility.Utils.haveInternet(ExtraActivity.this)) {
                                        mSweetAlertDialog = new SweetAlertDialog(ExtraActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                                        mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                                        mSweetAlertDialog.setTitleText("Submitting wait..");
                                        mSweetAlertDialog.setCancelable(true);
                                        mSweetAlertDialog.show();
                                        new saveExtraDCR().execute("1");
                                    } else {
                                        // Without a connection, nothing is saved; the form keeps
                                        // its values for another try.
                                        new SweetAlertDialog(ExtraActivity.this, SweetAlertDialog.WARNING_TYPE)
                                                .setContentText("Internet Not available!")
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
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    } else {
                        sfa.marg.utility.Utils.customDialog(ExtraActivity.this, "Please select DCR date first !");
                    }

                } else {
                    sfa.marg.utility.Utils.customDialog(ExtraActivity.this, "Please select DCR date first !");
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Rebuilds arraylistExtraDCR from every row of tbl_extradcr in the order the query returns
     * them. The column order in the select must match the getString indexes 0 to 11, and each
     * value passes through ConvertNull before it is stored. If an exception occurs, the list keeps
     * whatever rows were added before it.
     */
    private void showExtraDCR() {
        try {
            // Clearing first keeps a reload from duplicating rows.
            arraylistExtraDCR.clear();
            String qry = "select _CompanyID,_MrID,_DCRDate,_droActivity,_Distance,_DetailAreaName,_Details,_DAType,_status,_id,_Address,_activityName from tbl_extradcr";
            Cursor res = MargApp.getInstance().getDataBase().getAll(qry);
            if (res.moveToFirst()) {
                do {
                    ExtraActivitydataset dataset = new ExtraActivitydataset();
                    dataset.set_CompanyID(sfa.marg.utility.Utils.ConvertNull(res.getString(0)));
                    dataset.set_MrID(sfa.marg.utility.Utils.ConvertNull(res.getString(1)));
                    dataset.set_DCRDate(sfa.marg.utility.Utils.ConvertNull(res.getString(2)));
                    dataset.set_droActivity(sfa.marg.utility.Utils.ConvertNull(res.getString(3)));
                    dataset.set_Distance(sfa.marg.utility.Utils.ConvertNull(res.getString(4)));
                    dataset.set_DetailAreaName(sfa.marg.utility.Utils.ConvertNull(res.getString(5)));
                    dataset.set_Details(sfa.marg.utility.Utils.ConvertNull(res.getString(6)));
                    dataset.set_DAType(sfa.marg.utility.Utils.ConvertNull(res.getString(7)));
                    dataset.set_status(sfa.marg.utility.Utils.ConvertNull(res.getString(8)));
                    dataset.set_id(sfa.marg.utility.Utils.ConvertNull(res.getString(9)));
                    dataset.setAddress(sfa.marg.utility.Utils.ConvertNull(res.getString(10)));
                    dataset.setActivityName(sfa.marg.utility.Utils.ConvertNull(res.getString(11)));
                    arraylistExtraDCR.add(dataset);
                } while (res.moveToNext());
            }
            res.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only rows whose _status is "0" (saved locally, or reset after a failed resend) can be sent
     * again; any other status shows a toast. The position is passed to the task as a string and
     * looked up in arraylistExtraDCR again when the task runs. An out-of-range position is caught
     * and only logged.
     */
    @Override
    public void onItemCLick(int position) {
        try {
            if (arraylistExtraDCR.get(position).get_status().toString().equalsIgnoreCase("0")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ExtraActivity.this);
                // Here the positive button is Cancel and the negative one is Submit.
                builder.setMessage("Please select your option.")
                        .setCancelable(false)
                        .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();

                            }
                        })
                        .setNegativeButton("Submit", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                if (sfa.marg.utility.Utils.haveInternet(ExtraActivity.this)) {
                                    mSweetAlertDialog = new SweetAlertDialog(ExtraActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                                    mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                                    mSweetAlertDialog.setTitleText("Submitting wait..");
                                    mSweetAlertDialog.setCancelable(true);
                                    mSweetAlertDialog.show();
                                    new submitAgainDoctroDCR().execute(Integer.toString(position));

                                } else {
                                    new SweetAlertDialog(ExtraActivity.this, SweetAlertDialog.WARNING_TYPE)
                                            .setContentText("Internet Not available!")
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
                        });
                AlertDialog alert = builder.create();
                alert.show();


            } else {
                // Rows with status "1" were accepted by the server, either on the first upload or
                // on a resend.
                Toast.makeText(ExtraActivity.this, "Already submitted !!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the date each time the activity returns to the front, including after the calendar
     * screen closes. On the first resume, defaultCalendar is still false, so
     * SetDefaultCalendarDate loads the calendar data and opens the calendar screen; that task sets
     * the flag when it finishes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        strCalDate = MargApp.getInstance().getPreferences("CalDate", "");
        tv_selectedD.setText(strCalDate);
        if (defaultCalendar == false) {
            new SetDefaultCalendarDate().execute();
        }
    }

    /**
     * Asks for confirmation. On Yes, it clears the two shared calendar fields so no code or date
     * from this screen remains in them, then goes home with a cleared task.
     */
    @Override
    public void onBackPressed() {
        new SweetAlertDialog(ExtraActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                        Utility.isNotAllowed = "0";
                        Utility.mNonAllowedDate = "";
                        sDialog.dismiss();

                        Intent resumeActivity = new Intent(ExtraActivity.this, HomeActivity.class);
                        resumeActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(resumeActivity);
                        finish();
                    }
                })
                .show();
    }

    /**
     * Loads the saved list off the main thread and attaches a new adapter afterwards. It has its
     * own dialog field, which hides the activity's mSweetAlertDialog, so it never dismisses a
     * submit dialog.
     */
    private class ShowExtraDCR extends AsyncTask<Void, Void, Void> {
        SweetAlertDialog mSweetAlertDialog;

        @Override
        protected void onPreExecute() {
            // Detaching the adapter before the background clear leaves the RecyclerView with no
            // data source while arraylistExtraDCR is being rebuilt.
            list_record.setAdapter(null);
            mSweetAlertDialog = new SweetAlertDialog(ExtraActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            showExtraDCR();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            // A new adapter is built on each load, over the same list instance.
            Extraactivity_Adapter extraactivity_adapter = new Extraactivity_Adapter(ExtraActivity.this, R.layout.manager_expense_viewdcr_inflate, arraylistExtraDCR);
            list_record.setAdapter(extraactivity_adapter);
        }
    }

    /**
     * Saves the form. params[0] is the mode: "0" stores the row locally only, and "1" uploads it.
     * mServerResponse becomes "Yes" only when the web service returns a non-null result.
     * mSavedLocal tells onPostExecute to stop after dismissing the dialog.
     */
    private class saveExtraDCR extends AsyncTask<String, String, CombineDataSet> {
        String mServerResponse = "No";
        boolean mSavedLocal = false;

        @Override
        protected CombineDataSet doInBackground(String... params) {
            String isAddressNeeded = params[0];
            ContentValues cv = new ContentValues();
            try {
                // Company and user ids come from tbl_UserDtl. If the table has several rows, the
                // last one wins; if the query fails, both ids stay empty.
                cmpID = "";
                dcrID = "";
                String sqlCal = "SELECT CompanyID,UserID FROM tbl_UserDtl";
                Cursor res = MargApp.getInstance().getDataBase().getAll(sqlCal);

                if (res.moveToFirst()) {
                    do {
                        cmpID = res.getString(0);
                        dcrID = res.getString(1);
                    } while (res.moveToNext());
                }
                res.close();
            } catch (Exception e) {
            }
            try {

                // activityID is derived from the spinner text, while _activityName stores that
                // text itself.
                activityID = sfa.marg.utility.Utils.getActivity(sp.toString());
                cv.put("_CompanyID", cmpID);
                cv.put("_MrID", dcrID);
                cv.put("_DCRDate", strCalDate);
                cv.put("_droActivity", activityID);
                cv.put("_Address", Adddress);
                cv.put("_Distance", et_distancearea.getText().toString());
                cv.put("_DetailAreaName", et_detailsarea.getText().toString());
                cv.put("_Details", et_details.getText().toString());
                cv.put("_DAType", DAType.toString());
                cv.put("_systemDT", sfa.marg.utility.Utils.getCurrentDate().toString());
                cv.put("_activityName", sp_activity.getSelectedItem().toString());
                cv.put("_daTypeName", daName);
                // Every record starts at status 0. The upload path inserts it with status 1, and
                // only when the reply reports success.
                cv.put("_status", "0");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Inserts a tbl_DCRList row in both modes, before any upload, so the date is listed
            // even when the upload fails. The month is the second "/"-separated part of
            // strCalDate; a date without a "/" throws, and this row is then skipped silently.
            try {
                String[] monthCount = strCalDate.split("/");
                String month = monthCount[1];
                ContentValues cv1 = new ContentValues();
                cv1.put("ID", "");
                cv1.put("AreaID", "");
                cv1.put("Date", sfa.marg.utility.Utils.getinsertformat(strCalDate));
                cv1.put("Status", "0");
                cv1.put("Type", activityID.toString());
                cv1.put("MonthCount", String.valueOf(month));
                MargApp.getInstance().getDataBase().insert("tbl_DCRList", cv1);
            } catch (Exception e) {
            }
            CombineDataSet extrarettt = null;
            try {
                // Mode "1" sends the current form values. A null result sets mServerResponse to
                // "No" and returns at once, so no tbl_extradcr row is written.
                if (isAddressNeeded.equalsIgnoreCase("1")) {

                    extrarettt = WebServices.uploadExtraDCR(cmpID, dcrID, strCalDate, activityID,
                            et_distancearea.getText().toString(), et_detailsarea.getText().toString(), et_details.getText().toString(), DAType.toString(), Adddress.toString());
                    if (extrarettt == null) {
                        mServerResponse = "No";
                        return extrarettt;
                    } else {
                        mServerResponse = "Yes";
                    }
                } else if (isAddressNeeded.equalsIgnoreCase("0")) {
                    // Local mode stores the row, then finishes this activity and starts it again
                    // with no animation. onPostExecute returns early because mSavedLocal is set.
                    cv.put("_status", "0");
                    MargApp.getInstance().getDataBase().insert("tbl_extradcr", cv);
                    mSavedLocal = true;
                    Intent intent = getIntent();
                    finish();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                }
                // A row is stored with status 1 only when the reply's status equals "Sucess"
                // (ignoring case). With any other status, this upload leaves no tbl_extradcr row.
                if ((extrarettt != null) &&
                        (extrarettt != null) &&
                        extrarettt.getStatus().equalsIgnoreCase("Sucess")) {
                    try {
                        cv.put("_status", "1");
                        MargApp.getInstance().getDataBase().insert("tbl_extradcr", cv);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return extrarettt;
        }

        /**
         * Dismisses the shared progress dialog first. After an upload that returned a result, the
         * form fields are cleared and the server message is shown, and tapping OK restarts the
         * screen whatever the status was. A "No" response ends in the connectivity error dialog.
         */
        @Override
        protected void onPostExecute(CombineDataSet combineDataSet) {
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            if (mSavedLocal) {
                return;
            }
            if (!mServerResponse.equalsIgnoreCase("No")) {
                et_distancearea.setText("");
                et_detailsarea.setText("");
                et_details.setText("");

                // A "Sucess" status and any other status show the same kind of dialog with the
                // server's message; only the stored row differs.
                if (combineDataSet != null) {
                    String Message = combineDataSet.getMessage().toString();
                    if ((combineDataSet != null) && combineDataSet.getStatus().equalsIgnoreCase("Sucess")) {
                        new AlertDialog.Builder(ExtraActivity.this)
                                .setMessage(Message)
                                .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = getIntent();
                                        finish();
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        startActivity(intent);


                                    }
                                })
                                .create()
                                .show();
                    } else {
                        new AlertDialog.Builder(ExtraActivity.this)
                                .setMessage(Message)
                                .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = getIntent();
                                        finish();
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        startActivity(intent);


                                    }
                                })
                                .create()
                                .show();
                    }
                } else {
                    new SweetAlertDialog(ExtraActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setContentText("Network problem,try again !")
                            .setConfirmText("Ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                }
            } else {
                new SweetAlertDialog(ExtraActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText("Server is not reponding / Internet connectivity Issue")
                        .show();
            }
        }
    }

    /**
     * Continues the GPS path of skipDCRConditions. It closes the location progress dialog and
     * turns the coordinates into an address through Utils.getAddress, or uses a fixed text when
     * the location is null. It then runs the same date check, field checks and three-button dialog
     * as the non-GPS path, so a change to that flow has to be made in both places to keep them
     * alike.
     */
    @Override
    public void fetchedAddress(Location location) {
        if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
            mSweetAlertDialog.dismiss();
        }

        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            Adddress = sfa.marg.utility.Utils.getAddress(latitude, longitude, ExtraActivity.this);
        } else {
            Adddress = "Address not founnd";
        }
        // Both the placeholder text (ignoring case) and an empty label count as "no date
        // selected", as in skipDCRConditions.
        if (!tv_selectedD.getText().toString().equalsIgnoreCase("dd/mm/yyyy")) {
            if (!tv_selectedD.getText().toString().equalsIgnoreCase("")) {
                if (et_distancearea.getText().toString().equalsIgnoreCase("")) {

                    et_distancearea.requestFocus();
                    et_distancearea.setError("Distance !");
                } else if (et_detailsarea.getText().toString().equalsIgnoreCase("")) {

                    et_detailsarea.requestFocus();
                    et_detailsarea.setError("Area Name !");
                } else if (et_details.getText().toString().equalsIgnoreCase("")) {

                    et_details.requestFocus();
                    et_details.setError("Details !");
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ExtraActivity.this);
                    builder.setMessage("Please select your option.")
                            .setCancelable(false)
                            .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();

                                }
                            })
                            .setNegativeButton("Save to local", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    mSweetAlertDialog = new SweetAlertDialog(ExtraActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                                    mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                                    mSweetAlertDialog.setTitleText("Submitting wait..");
                                    mSweetAlertDialog.setCancelable(true);
                                    mSweetAlertDialog.show();
                                    new saveExtraDCR().execute("0");
                                }
                            }).setNeutralButton("Submit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (sfa.marg.utility.Utils.haveInternet(ExtraActivity.this)) {
                                mSweetAlertDialog = new SweetAlertDialog(ExtraActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                                mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                                mSweetAlertDialog.setTitleText("Submitting wait..");
                                mSweetAlertDialog.setCancelable(true);
                                mSweetAlertDialog.show();
                                new saveExtraDCR().execute("1");
                            } else {
                                new SweetAlertDialog(ExtraActivity.this, SweetAlertDialog.WARNING_TYPE)
                                        .setContentText("Internet Not available!")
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
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            } else {
                sfa.marg.utility.Utils.customDialog(ExtraActivity.this, "Please select DCR date first !");
            }

        } else {
            sfa.marg.utility.Utils.customDialog(ExtraActivity.this, "Please select DCR date first !");
        }
    }

    /**
     * Resends one stored row, chosen by its position in arraylistExtraDCR, using the values read
     * back from tbl_extradcr rather than the form. On a "Sucess" reply, the row's _status becomes
     * 1; otherwise it is set to 0 again. In both cases the list reloads and the server message is
     * shown.
     */
    private class submitAgainDoctroDCR extends AsyncTask<String, String, CombineDataSet> {
        String mServerResponse = "No";
        int posi;

        @Override
        protected CombineDataSet doInBackground(String... params) {
            // The position arrives as text from onItemCLick and indexes the list as it stands when
            // this task runs.
            posi = Integer.parseInt(params[0]);
            CombineDataSet extrarettt = null;
            try {

                extrarettt = WebServices.uploadExtraDCR(arraylistExtraDCR.get(posi).get_CompanyID().toString(),
                        arraylistExtraDCR.get(posi).get_MrID().toString(),
                        arraylistExtraDCR.get(posi).get_DCRDate().toString(),
                        arraylistExtraDCR.get(posi).get_droActivity().toString(),
                        arraylistExtraDCR.get(posi).get_Distance().toString(),
                        arraylistExtraDCR.get(posi).get_DetailAreaName().toString(),
                        arraylistExtraDCR.get(posi).get_Details().toString(),
                        arraylistExtraDCR.get(posi).get_DAType().toString(),
                        arraylistExtraDCR.get(posi).getAddress().toString());
                // A null reply leaves mServerResponse at "No", so onPostExecute shows the
                // connectivity error and the row keeps status 0.
                if (extrarettt == null) {
                    mServerResponse = "No";
                    return extrarettt;
                } else {
                    mServerResponse = "Yes";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            return extrarettt;
        }

        @Override
        protected void onPostExecute(CombineDataSet combineDataSet) {
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            if (!mServerResponse.equalsIgnoreCase("No")) {
                if (combineDataSet != null) {
                    String Message = combineDataSet.getMessage().toString();
                    if (combineDataSet != null && (combineDataSet.getStatus().equalsIgnoreCase("Sucess"))) {
                        try {
                            ContentValues cv = new ContentValues();
                            cv.put("_status", "1");
                            // Matches the row by its _id, wrapped in quotes as a string literal
                            // for the where value.
                            MargApp.getInstance().getDataBase().update("tbl_extradcr", cv, "_id", "'" + arraylistExtraDCR.get(posi).get_id() + "'", "dbuser", true);

                            // The reload rebuilds arraylistExtraDCR, so any position taken before
                            // it may point at a different row afterwards.
                            new ShowExtraDCR().execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        sfa.marg.utility.Utils.customDialog(ExtraActivity.this, "" + Message);
                    } else {
                        try {
                            ContentValues cv = new ContentValues();
                            cv.put("_status", "0");
                            MargApp.getInstance().getDataBase().update("tbl_extradcr", cv, "_id", "'" + arraylistExtraDCR.get(posi).get_id() + "'", "dbuser", true);

                            new ShowExtraDCR().execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        sfa.marg.utility.Utils.customDialog(ExtraActivity.this, "" + Message);
                    }
                } else {
                    new SweetAlertDialog(ExtraActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setContentText("Network problem,try again !")
                            .setConfirmText("Ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                }
            } else {
                new SweetAlertDialog(ExtraActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText("Server is not reponding / Internet connectivity Issue")
                        .show();
            }
        }


        /**
         * Offers to open the system location settings for the named provider; Cancel only closes
         * the dialog.
         */
        public void showSettingsAlert(String provider) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(ExtraActivity.this);

            alertDialog.setTitle(provider + " SETTINGS");
            alertDialog.setMessage(provider + " is not enabled! Want to go to settings menu?");

            alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            });

            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            alertDialog.show();
        }
    }

    /**
     * Loads calendar events into Utility's static state and picks the default date off the main
     * thread, then opens the calendar screen. onResume starts it only while defaultCalendar is
     * false. Because the flag is set here after the screen opens, the resume that follows the
     * calendar screen does not start another run.
     */
    private class SetDefaultCalendarDate extends AsyncTask<Void, Void, Void> {
        SweetAlertDialog mSweetAlertDialog;

        @Override
        protected void onPreExecute() {
            // Like ShowExtraDCR, it uses its own dialog field, so the activity's submit dialog is
            // untouched.
            mSweetAlertDialog = new SweetAlertDialog(ExtraActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Utility.readCalendarEvent(ExtraActivity.this);
            Utility.setDefaultCalendarDate();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }

            // The calendar screen opens only after the calendar data has loaded.
            Intent intent = new Intent(ExtraActivity.this, CalendarView.class);
            startActivity(intent);
            defaultCalendar = true;
        }
    }
}
