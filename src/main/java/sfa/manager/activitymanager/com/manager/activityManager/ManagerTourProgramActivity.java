/*
 * Lets a manager build one tour-program entry for the date held in the CalDate preference. The
 * manager picks the date on the calendar screen, a reporting user from the spinner (or "Select"
 * for their own areas), one activity from two radio groups that act as a single choice, and visit
 * areas through a checkbox popup. When the Formate preference is "A" the manager can also pick
 * doctors, and a remark is required. "Save to local" inserts a row into tbl_managertpsubmit with
 * _status "0". "Submit" first asks AppLocationService for a location; fetchedAddress then runs
 * saveManagerTp online and stores a successful entry with _status "1". The view tab lists stored
 * rows: unsent rows can be resubmitted through submitAgainTp, and DeleteMr strips one area from a
 * row after the server confirms. State shared across these paths: the static selection fields of
 * DropDownListAdapterForAddTPManager, the static arraylist and selected_dr_list, and the single
 * mSweetAlertDialog that each finishing path dismisses.
 */
package sfa.manager.activitymanager.com.manager.activityManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sfa.manager.activitymanager.com.manager.CalendarManager.CalendarViewForTourProgramManager;
import sfa.manager.activitymanager.com.manager.adapterManager.DropDownListAdapterForAddTPManager;
import sfa.manager.activitymanager.com.manager.adapterManager.DropDownListAdapterForDocTPManager;
import sfa.manager.activitymanager.com.manager.adapterManager.ManagerTp_Adapter;
import sfa.manager.activitymanager.com.manager.model.AreaList;
import sfa.manager.activitymanager.com.manager.model.DoctorData;
import sfa.manager.activitymanager.com.manager.model.Managertpgetset;
import sfa.manager.activitymanager.com.manager.model.MrList;
import sfa.manager.activitymanager.com.manager.webserviceManager.WebServicesManager;
import sfa.marg.com.margnewsfa.AppLocationService;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.database.DataBase;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.Constants;
import sfa.marg.utility.OnFetchedAddressListener;
import sfa.marg.utility.UtilClassForValidations;
import sfa.marg.utility.Utils;

/**
 * Acts as its own click, spinner, list-row, location and doctor-toggle listener, so the adapters
 * and the location service call back into this instance.
 */
public class ManagerTourProgramActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, ManagerTp_Adapter.IViewHolderClicks, OnFetchedAddressListener, DropDownListAdapterForDocTPManager.DoctorInterface {
    TextView userFullName, tv_doc_list;
    public ManagerTp_Adapter adapter;
    TextView cmpName, et_date, tv_visitarea;
    EditText et_details;
    Spinner ch_from_mr;
    Button btn_submitmanager, btn_addprogram, btn_viewprogrm;
    /**
     * One progress dialog slot shared by every async path; each path replaces it before starting
     * work, and whichever callback finishes (onPostExecute or fetchedAddress) dismisses it if it
     * is still showing.
     */
    static SweetAlertDialog mSweetAlertDialog;
    ProgressDialog progressDialog;
    /**
     * Reset to false at the start of each saveManagerTp run and set true only after a local
     * insert; onPostExecute reads it to tell a local save from a network failure when the result
     * is null.
     */
    static boolean isSaved = false;
    /**
     * While true, a nonzero spinner selection does not load that user's areas; onItemSelected sets
     * it back to false on its else branch.
     */
    public static boolean flag = false;
    private boolean expanded;
    ScrollView scroll;
    LinearLayout ll_back;
    ImageView image;
    RadioGroup rb_actdect, rgExtActivtity, rgCampAndOther;
    RadioButton rb_active, rb_deactive, rb_working, rb_meeting, rb_holiday, rb_leave, rb_camp, rb_other;
    /**
     * Filled only by fetchedAddress; until a location arrives both stay 0.0, and a local save
     * stores whatever values they hold at that moment.
     */
    double mLatitude, mLongitude;
    RelativeLayout visitarea_layout, rlFromChe1, rlFromdoc, relativeLayout_doc, rl_select_doc;
    static RecyclerView list_record;
    /**
     * Rows shown in the view tab, rebuilt by listdatashow; submitAgainTp and onItemCLick index it
     * by adapter position, so its order must match what the adapter displays.
     */
    static ArrayList<Managertpgetset> arraylist = new ArrayList<Managertpgetset>();
    MrList dataset = new MrList();
    DataBase db;
    RelativeLayout mrlCal;
    /**
     * Extraactivity holds the numeric activity code sent to the server; mrid is the chosen user's
     * id, or "" when the manager works their own areas.
     */
    String managerID, companyId, areaid, Extraactivity, mrid;
    /**
     * Address resolved from the last fetched location, or "" when no location came back.
     */
    String mAddress = "";
    private LocationManager locationManager;
    /**
     * MrNamesList starts with a "Select" row, so spinner position p maps to index p-1 in MRIDsList
     * and MRAreaIDsList; these three lists are filled together in calledactivemr.
     */
    ArrayList<String> MrNamesList = new ArrayList<String>();
    ArrayList<String> MRIDsList = new ArrayList<String>();
    ArrayList<String> MRAreaIDsList = new ArrayList<>();
    /**
     * ManagerArea holds the area names offered in the popup. ManagerAreaId and MArea are rebuilt
     * in step from the popup selection whenever doctors are loaded or the form is submitted.
     */
    ArrayList<String> ManagerArea = new ArrayList<String>();
    ArrayList<String> ManagerAreaId = new ArrayList<String>();
    ArrayList<String> MArea = new ArrayList<String>();
    /**
     * One checked flag per entry in the area popup, recreated all false each time
     * calltoLoadValuesInSpinner2 builds a new list.
     */
    public static boolean[] checkSelected6;
    /**
     * Label of the chosen activity, stored as _WorkType. An empty value blocks submit, and the
     * value is also compared when detecting a duplicate local entry.
     */
    String extraActivityValue = "";
    /**
     * Together with the -1 check in both radio listeners, this keeps a clearCheck on one group
     * from disturbing the choice just made in the other.
     */
    private boolean isChecking = true;
    private int mCheckedId = R.id.rb_working;
    /**
     * mrIdName maps each listed user id to its name; mrAreaMap maps area name to area id for the
     * areas loadarealist reads.
     */
    HashMap<String, String> mrIdName = new HashMap<>();
    HashMap<String, String> mrAreaMap = new HashMap<>();
        AppLocationService appLocationService;

    /**
     * Names of the areas the selected user already has in tbl_ManagerMRTPList for the chosen date;
     * calltoLoadWorkingArea uses them to flag popup entries.
     */
    ArrayList<String> mMRTpAreaName = new ArrayList<>();
    ArrayList<AreaList> mAreaList = new ArrayList<>();
    /**
     * Last spinner position chosen; onResume reloads that user's areas when it is above 0, because
     * the plan flags depend on the date that may have changed on the calendar screen.
     */
    int mSelectedPosition = 0;

    /**
     * Doctors of the currently selected areas, rebuilt from scratch on every tap of the doctor
     * row.
     */
    ArrayList<DoctorData> doc_list = new ArrayList<>();
    /**
     * Doctors toggled on through send_doc_data. It is cleared whenever the area popup is opened or
     * the spinner selection changes, because the doctor choice depends on the areas.
     */
    public static ArrayList<DoctorData> selected_dr_list;
    DropDownListAdapterForDocTPManager.DoctorInterface doctorInterface;
    public static boolean[] checkSelecteddoc;

    /**
     * pw hosts the area popup and pw_doc the doctor popup; each open creates a new window in its
     * field.
     */
    private PopupWindow pw, pw_doc;

    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_tourprogram);
        doctorInterface = this;

        // Takes a partial wake lock with a 3000 ms timeout and releases it on the next line, so
        // the lock is held only for that instant.
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "My Tag");
        wakeLock.acquire(3000);
        wakeLock.release();



        // The activity is passed in and implements OnFetchedAddressListener; its fetchedAddress
        // dismisses the "fetching location" dialog that Submit shows before calling getLocation.
        appLocationService = new AppLocationService(
                ManagerTourProgramActivity.this);

        // Binds every view field; all the listener wiring below dereferences these fields, so this
        // call has to come first.
        initialization();
        // A Formate value of "A" shows the doctor picker here and makes saveManagerTp use the
        // doctor-wise upload.
        String formate = MargApp.getInstance().getPreferences(Constants.Formate,"");





        if (formate.equalsIgnoreCase("A")) {
            rlFromdoc.setVisibility(View.VISIBLE);
        }
        else{
            rlFromdoc.setVisibility(View.GONE);
        }

        // Created before calledactivemr sets the spinner adapter, because the spinner's selection
        // callback clears this list.
        selected_dr_list = new ArrayList<>();

        // The loop keeps the UserID of the last row read; an empty table leaves managerID as "",
        // which calledactivemr then uses to exclude the manager's own row.
        try {
            managerID = "";
            Cursor c2 = MargApp.getInstance().getDataBase().getAll("SELECT UserID" +
                    " FROM tbl_userdetail_manager");
            if (c2.moveToFirst()) {
                do {
                    managerID = c2.getString(0);
                } while (c2.moveToNext());
            }
            c2.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fills the spinner with users of status "0" when the active button starts checked.
        if (rb_active.isChecked()) {
            calledactivemr("0");
        }
        // Picks by child position rather than id: the first child loads status "0" users, the
        // second status "1". Each reload resets the spinner, which fires onItemSelected again.
        rb_actdect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This will get the radiobutton that has changed in its check
                // state
                View checkedRadioButton = group
                        .findViewById(checkedId);
                int indexOfChild = group.indexOfChild(checkedRadioButton);

                switch (indexOfChild) {
                    case 0:
                        calledactivemr("0");
                        break;
                    case 1:
                        calledactivemr("1");
                        break;

                }

            }
        });
        // First half of the activity choice: Working "5", Meeting "1", Holiday "2", Leave "3".
        // Only Working shows the user selector rlFromChe1, and every change clears the area
        // selection through calltoClear.
        rgExtActivtity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                // Checking a button here clears the other group. isChecking is false while
                // clearCheck runs, and that group's listener receives -1, skips its own clearing,
                // and sets isChecking back to true.
                if (checkedId != -1) {
                    if (isChecking) {
                        isChecking = false;
                        rgCampAndOther.clearCheck();
                        mCheckedId = checkedId;
                    }
                }
                isChecking = true;

                // When this group is cleared, checkedId is -1, findViewById returns null and
                // indexOfChild gives -1. No case matches, so the code and label chosen in the
                // other group stay in place.
                int indexOfChild = radioGroup.indexOfChild(radioGroup.findViewById(checkedId));

                switch (indexOfChild) {
                    case 0:
                        try {
                            Extraactivity = "5";
                            extraActivityValue = "Working";
                            rlFromChe1.setVisibility(View.VISIBLE);
                            calltoClear();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        try {
                            Extraactivity = "1";
                            extraActivityValue = "Meeting";
                            rlFromChe1.setVisibility(View.GONE);
                            calltoClear();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        try {
                            Extraactivity = "2";
                            extraActivityValue = "Holiday";
                            rlFromChe1.setVisibility(View.GONE);
                            calltoClear();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        try {
                            Extraactivity = "3";
                            extraActivityValue = "Leave";
                            rlFromChe1.setVisibility(View.GONE);
                            calltoClear();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });

        // Second half of the activity choice: Camp "4" and Other "6", both hiding the user
        // selector and clearing the area selection.
        rgCampAndOther.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                int indexOfChild = radioGroup.indexOfChild(radioGroup.findViewById(checkedId));

                if (checkedId != -1) {
                    if (isChecking) {
                        isChecking = false;
                        rgExtActivtity.clearCheck();
                        mCheckedId = checkedId;
                    }
                }
                isChecking = true;


                switch (indexOfChild) {
                    case 0:
                        Extraactivity = "4";
                        extraActivityValue = "Camp";
                        rlFromChe1.setVisibility(View.GONE);
                        calltoClear();
                        break;
                    case 1:
                        Extraactivity = "6";
                        extraActivityValue = "Other";
                        rlFromChe1.setVisibility(View.GONE);
                        calltoClear();
                        break;
                }
            }
        });


        // Tapping the doctor row turns the area names picked in the popup into ids, then lists the
        // doctors for those ids and opens the doctor popup.
        relativeLayout_doc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                doc_list.clear();
                ManagerAreaId.clear();
                MArea.clear();

                try {
                    for (int i3 = 0; i3 < DropDownListAdapterForAddTPManager.selectedArrayList6.size(); i3++) {
                        Log.i("TAG", i3 + " : " + DropDownListAdapterForAddTPManager.selectedArrayList6.get(i3));
                        // Doubles each single quote so the name can sit inside a SQL string
                        // literal; for example O'Neil becomes O''Neil.
                        String areaName = String.valueOf(DropDownListAdapterForAddTPManager.selectedArrayList6.get(i3)).replace("'", "''");
                        String WorkingArea = "select AreaID from tbl_managerArealist where AreaName ='" + areaName + "'";
                        String WorkingArea1 = "select AreaID from tbl_areaalist where AreaName ='" + areaName + "'";
                        // Looks the name up in the manager's own area table first and falls back
                        // to tbl_areaalist when that returns an empty id, so names from either
                        // source resolve.
                        String areaid = UtilClassForValidations.getId(MargApp.getInstance().getDataBase(), WorkingArea);
                        if (areaid.isEmpty()) {
                            areaid = UtilClassForValidations.getId(MargApp.getInstance().getDataBase(), WorkingArea1);
                        }

                        ManagerAreaId.add(areaid);

                        MArea.add(DropDownListAdapterForAddTPManager.selectedArrayList6.get(i3));

                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

                // Position 0 is the "Select" row, meaning the manager's own areas, so doctors come
                // from tbl_MgrDoctorList; any user selection reads tbl_DoctorList instead.
                if (ch_from_mr.getSelectedItemPosition() == 0) {

                    for (int i = 0; i < ManagerAreaId.size(); i++) {
                        Cursor cur = MargApp.getInstance().getDataBase().getAll("select DoctorID,DName from tbl_MgrDoctorList where AreaID='" + ManagerAreaId.get(i) + "'");
                        if (cur.moveToFirst()) {
                            do {
                                DoctorData group = new DoctorData();
                                group.setDr_id(cur.getString(0));
                                group.setDr_name(cur.getString(1));
                                doc_list.add(group);
                            } while (cur.moveToNext());
                        }
                        cur.close();
                    }


                } else {

                    for (int i = 0; i < ManagerAreaId.size(); i++) {
                        Cursor cur = MargApp.getInstance().getDataBase().getAll("select DoctorID,DName from tbl_DoctorList where AreaID='" + ManagerAreaId.get(i) + "'");
                        if (cur.moveToFirst()) {
                            do {
                                DoctorData group = new DoctorData();
                                group.setDr_id(cur.getString(0));
                                group.setDr_name(cur.getString(1));
                                doc_list.add(group);
                            } while (cur.moveToNext());
                        }
                        cur.close();
                    }
                }

                // The popup gets this activity as its DoctorInterface, so each row tap arrives in
                // send_doc_data.
                initiateDocPopUp2(doc_list, tv_doc_list, relativeLayout_doc);

                Log.d("docListTag", doc_list.toString());

            }
        });
        // Replaces the activity-level listener that initialization attached to this button; the
        // activity's onClick has no branch for it anyway.
        btn_submitmanager.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Rebuilds the area ids and names from the popup selection right before
                // validating, so saveManagerTp reads lists that match what the form shows.
                ManagerAreaId.clear();
                MArea.clear();

                try {
                    for (int i = 0; i < DropDownListAdapterForAddTPManager.selectedArrayList6.size(); i++) {
                        Log.i("TAG", i + " : " + DropDownListAdapterForAddTPManager.selectedArrayList6.get(i));
                        String areaName = String.valueOf(DropDownListAdapterForAddTPManager.selectedArrayList6.get(i)).replace("'", "''");
                        String WorkingArea = "select AreaID from tbl_managerArealist where AreaName ='" + areaName + "'";
                        String WorkingArea1 = "select AreaID from tbl_areaalist where AreaName ='" + areaName + "'";
                        String areaid = UtilClassForValidations.getId(MargApp.getInstance().getDataBase(), WorkingArea);


                        if (areaid.isEmpty()) {
                            areaid = UtilClassForValidations.getId(MargApp.getInstance().getDataBase(), WorkingArea1);
                        }

                        ManagerAreaId.add(areaid);

                        MArea.add(DropDownListAdapterForAddTPManager.selectedArrayList6.get(i));

                    }


                } catch (Exception e) {
                    e.printStackTrace();

                }


                // "dd/mm/yyyy" is the default onResume shows when CalDate is missing, so this
                // blocks submitting before a date has been set.
                if (!et_date.getText().toString().equalsIgnoreCase("dd/mm/yyyy")) {
                    try {
                        // Validation order: an activity must be chosen, Working also needs at
                        // least one resolved area, and the remark must not be empty.
                        if (extraActivityValue.equalsIgnoreCase("")) {
                            Utils.customDialog(ManagerTourProgramActivity.this, "Select the Activity !!");
                        } else if (rb_working.isChecked() && ManagerAreaId.size() <= 0) {

                            Utils.customDialog(ManagerTourProgramActivity.this, "Select The visit " + MargApp.getInstance().getPreferences("Area", ""));
                        } else if (et_details.getText().toString().equalsIgnoreCase("") || et_details.getText().toString().equalsIgnoreCase(null)) {

                            Utils.customDialog(ManagerTourProgramActivity.this, "Please fill the details.");

                        } else {


                            // The positive button is labelled Cancel. The negative button saves
                            // locally without waiting for a location. The neutral button submits
                            // online only after a location attempt.
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(ManagerTourProgramActivity.this);
                            alertDialog.setMessage("Please select your option.")
                                    .setCancelable(false)
                                    .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            dialog.cancel();
                                        }
                                    })
                                    .setNegativeButton("Save to local", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, final int id) {
                                            mSweetAlertDialog = new SweetAlertDialog(ManagerTourProgramActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                                            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                                            mSweetAlertDialog.setTitleText("Submitting wait..");
                                            mSweetAlertDialog.setCancelable(true);
                                            mSweetAlertDialog.show();
                                            // Argument "0" selects the offline branch of
                                            // saveManagerTp, which inserts the row with _status
                                            // "0" unless the last unsent row for the date matches.
                                            new saveManagerTp().execute("0");
                                        }
                                    })
                                    .setNeutralButton("Submit", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, final int id) {
                                            // isGpsOn decides whether to go on; when it returns
                                            // false nothing else happens in this handler.
                                            boolean flag = UtilClassForValidations.isGpsOn(ManagerTourProgramActivity.this, locationManager, true);

                                            if (flag) {
                                                mSweetAlertDialog = new SweetAlertDialog(ManagerTourProgramActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                                                mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                                                mSweetAlertDialog.setTitleText("Please wait fetching location");
                                                mSweetAlertDialog.setCancelable(false);
                                                mSweetAlertDialog.setCanceledOnTouchOutside(false);
                                                mSweetAlertDialog.show();
                                                // Uses the network provider; the online save starts
                                                // in fetchedAddress once a result, possibly null,
                                                // comes back.
                                                appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);
                                            }

                                        }
                                    });

                            AlertDialog alertDialog1 = alertDialog.create();
                            alertDialog1.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Utils.customDialog(ManagerTourProgramActivity.this, "Please fill Doctor DCR first !!");
                }
            }
        });


        // Starts with Working chosen: code "5", the user selector visible, and an empty area
        // selection.
        try {
            Extraactivity = "5";
            extraActivityValue = "Working";
            rlFromChe1.setVisibility(View.VISIBLE);
            calltoClear();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fetched after the listeners are registered; it is used only once Submit is pressed, by
        // which time it is set.
        this.locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Seeds CalDate with the server's current date and opens the calendar straight away; when
        // that screen closes, onResume copies CalDate into et_date.
        String strToDay = MargApp.getInstance().getPreferences("currentServerDate", "");
        MargApp.getInstance().savePreferences("CalDate", strToDay);
        Intent calendar = new Intent(ManagerTourProgramActivity.this, CalendarViewForTourProgramManager.class);
        startActivity(calendar);
    }

    @Override
    public void onBackPressed() {
        // Asks before leaving; "No" only closes the dialog, and "Yes" finishes the activity and
        // drops any unsaved form input.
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
                        sDialog.dismiss();
                        finish();
                    }
                })
                .show();
    }

    /**
     * Builds the popup entries from the given area names. When a user is selected, it marks the
     * areas already in that user's plan for the form's date.
     */
    private void calltoLoadWorkingArea(List<String> workingAreaValue) {


        int key = ch_from_mr.getSelectedItemPosition();
        mAreaList.clear();

        if (key > 0) {

            mMRTpAreaName.clear();
            // Collects the distinct area ids in the user's plan for the date as it appears on
            // screen, then maps each id to its name through tbl_areaalist with a nested query.
            Cursor mrCnt = MargApp.getInstance().getDataBase().getAll("select distinct AreaId from tbl_ManagerMRTPList where MRID='" + mrid + "' AND Date='" + et_date.getText().toString() + "'");
            if (mrCnt.moveToFirst()) {
                do {
                    Cursor mrArea = MargApp.getInstance().getDataBase().getAll("select AreaName from tbl_areaalist where AreaID='" + mrCnt.getString(0) + "'");
                    if (mrArea.moveToFirst()) {
                        do {
                            mMRTpAreaName.add(mrArea.getString(0));
                        } while (mrArea.moveToNext());
                    }
                    mrArea.close();
                } while (mrCnt.moveToNext());
            }
            mrCnt.close();

            for (int i = 0; i < workingAreaValue.size(); i++) {
                AreaList ob = new AreaList();
                ob.setAreaName(workingAreaValue.get(i));
                // Entries found in the user's plan get setMRTP(true); the rest keep the AreaList
                // defaults.
                if (mMRTpAreaName.contains(workingAreaValue.get(i))) {

                    ob.setMRTP(true);
                }
                mAreaList.add(ob);
            }

        } else {
            // On this branch mMRTpAreaName is not cleared, so it still holds names from the last
            // user lookup (empty if none). Matching manager areas get setMRTP(false) and
            // setManager(true).
            for (int i = 0; i < workingAreaValue.size(); i++) {
                AreaList ob = new AreaList();
                ob.setAreaName(workingAreaValue.get(i));
                if (mMRTpAreaName.contains(workingAreaValue.get(i))) {
                    ob.setMRTP(false);
                    ob.setManager(true);
                }
                mAreaList.add(ob);
            }
        }

        try {
            // Hands the fresh list to the popup wiring, which also resets checkSelected6 to its
            // new length.
            calltoLoadValuesInSpinner2(mAreaList,
                    tv_visitarea, visitarea_layout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads every area name from tbl_managerArealist into ManagerArea and returns that same list
     * object. ManagerAreaId is emptied here as well, so callers must resolve ids again from the
     * popup selection.
     */
    private List<String> loadManagerarealist() {
        try {
            ManagerArea.clear();
            ManagerAreaId.clear();
            Cursor c2 = MargApp.getInstance().getDataBase().getAll("select areaname,AreaID from tbl_managerArealist ");
            if (c2.moveToFirst()) {
                do {
                    ManagerArea.add(c2.getString(0));


                } while (c2.moveToNext());
            }
            c2.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ManagerArea;
    }

    /**
     * Wires the area text and its row so a tap clears any doctor choice and opens the checkbox
     * popup over psValue.
     */
    private void calltoLoadValuesInSpinner2(final List<AreaList> psValue,
                                            final TextView tv, final RelativeLayout layout) {

        // Sized to the new list so an index from the previous list cannot carry over; Java already
        // zero-fills the array and the loop sets false explicitly.
        checkSelected6 = new boolean[psValue.size()];
        for (int i = 0; i < checkSelected6.length; i++) {
            checkSelected6[i] = false;
        }

        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {


                if (!expanded) {

                    String concat = "";
                    boolean flag = false;
                    for (int i = 0; i < psValue.size(); i++) {
                        if (checkSelected6[i]) {
                            concat = concat + psValue.get(i).getAreaName();
                            concat += ", ";
                            flag = true;
                        }
                    }
                    if (flag == true)
                        tv.setText(concat);
                    expanded = true;

                } else {
                    tv.setText((DropDownListAdapterForAddTPManager.getSelected6()));
                    expanded = false;
                }
            }
        });


        // Clears the doctor choice before opening the area popup, because the doctors offered
        // depend on the areas picked.
        layout.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                tv_doc_list.setText("select");
                selected_dr_list.clear();
                initiatePopUp2(psValue, tv, layout);
            }
        });


        // Registered after the expand/collapse listener above on the same view, so this one is
        // what runs when the text is tapped.
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                tv_doc_list.setText("select");
                selected_dr_list.clear();
                initiatePopUp2(psValue, tv, layout);
            }
        });

    }

    /**
     * Shows the area checkbox list as a drop-down under layout. The submit and doctor handlers
     * later read the chosen names from DropDownListAdapterForAddTPManager.selectedArrayList6,
     * which calltoClear empties.
     */
    private void initiatePopUp2(List<AreaList> performanceList, final TextView tv,
                                RelativeLayout layout) {
        LayoutInflater inflater = (LayoutInflater) ManagerTourProgramActivity.this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        LinearLayout layout1 = (LinearLayout) inflater.inflate(
                R.layout.pop_up_window, (ViewGroup) findViewById(R.id.PopUpView));

        // Created focusable and outside-touchable with a background drawable, the setup
        // PopupWindow needs before touches outside it reach the interceptor below.
        pw = new PopupWindow(layout1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setTouchable(true);
        pw.setOutsideTouchable(true);
        pw.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        pw.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pw.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch outside the window dismisses it and is consumed; all other touches pass
                // through to the list.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    pw.dismiss();
                    return true;
                }
                return false;
            }
        });

        pw.setContentView(layout1);
        pw.showAsDropDown(layout);
        try {
            ListView listView = (ListView) layout1.findViewById(R.id.dropDownList);
            DropDownListAdapterForAddTPManager adapter = new DropDownListAdapterForAddTPManager(
                    ManagerTourProgramActivity.this, performanceList, tv);
            listView.setAdapter(adapter);
            DropDownListAdapterForAddTPManager.getSelected6();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles one doctor in selected_dr_list and updates the summary text. For example, with [A]
     * selected, tapping B gives "A +1 more", and tapping A again leaves [B] and shows "B".
     */
    @Override
    public void send_doc_data(DoctorData doc_data) {
        // An empty list has nothing to compare against, so the doctor is added directly.
        if (selected_dr_list.size() == 0) {

            selected_dr_list.add(doc_data);

        } else {
            // If exists then it should be removed and vice versa
            boolean added = true;
            // A doctor counts as already selected only when both name and id match, ignoring case;
            // a match is removed and blocks the add below.
            for (int i = 0; i < selected_dr_list.size(); i++) {
                if (selected_dr_list.get(i).getDr_name().equalsIgnoreCase(doc_data.getDr_name()) &&
                        selected_dr_list.get(i).getDr_id().equalsIgnoreCase(doc_data.getDr_id())) {
                    //Remove if already exists
                    selected_dr_list.remove(i);
                    added = false;
                }
            }
            if (added) {
                selected_dr_list.add(doc_data);
            }
        }

        // Summary text: "select" when none are chosen, the single name for one, and otherwise the
        // first name plus the count of the others.
        if (selected_dr_list.size() == 0) {

            tv_doc_list.setText("select");
        } else if (selected_dr_list.size() == 1) {

            tv_doc_list.setText(selected_dr_list.get(0).getDr_name() + "");
        } else {

            tv_doc_list.setText(selected_dr_list.get(0).getDr_name() + " +" + (selected_dr_list.size() - 1) + " more");
        }
    }

    /*
     * Calling DropDown with Checked Box
     */
    private void initiateDocPopUp2(ArrayList<DoctorData> details, final TextView tv,
                                   RelativeLayout layout) {


        // Same popup setup as the area list, but in its own pw_doc field and with an adapter that
        // reports taps through doctorInterface.
        LayoutInflater inflater = (LayoutInflater) ManagerTourProgramActivity.this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        LinearLayout layout1 = (LinearLayout) inflater.inflate(
                R.layout.pop_up_window, (ViewGroup) findViewById(R.id.PopUpView));

        pw_doc = new PopupWindow(layout1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw_doc.setBackgroundDrawable(new BitmapDrawable());
        pw_doc.setTouchable(true);
        pw_doc.setOutsideTouchable(true);
        pw_doc.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        pw_doc.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pw_doc.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    pw_doc.dismiss();
                    return true;
                }
                return false;
            }
        });

        pw_doc.setContentView(layout1);
        pw_doc.showAsDropDown(layout);
        try {
            ListView listView = (ListView) layout1.findViewById(R.id.dropDownList);
            DropDownListAdapterForDocTPManager adapter = new DropDownListAdapterForDocTPManager(
                    ManagerTourProgramActivity.this, details, doctorInterface);
            listView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
     * Clearing the List of Working Are and resetting those value
     */
    private void calltoClear() {
        // Resets the area text and the adapter's static selection count, first name, joined string
        // and list. Without this, names chosen for a previous user or activity would be resolved
        // again on submit.
        tv_visitarea.setText("Select");
        DropDownListAdapterForAddTPManager.selectedCount6 = 0;
        DropDownListAdapterForAddTPManager.firstSelected6 = "";
        DropDownListAdapterForAddTPManager.selected6 = "";
        DropDownListAdapterForAddTPManager.selectedArrayList6.clear();
    }

    /**
     * key indexes MRAreaIDsList, whose entry is a comma-separated list of area ids. For example
     * "12,15" runs two tbl_areaalist queries and adds each name to ManagerArea and to mrAreaMap.
     */
    private List<String> loadarealist(int key) {

        try {
            ManagerArea.clear();
            ManagerAreaId.clear();

            // An index outside the list throws into the catch, which returns the already cleared
            // ManagerArea, so the popup shows no areas.
            String Selectedarea = MRAreaIDsList.get(key);
            String arrayLocation[] = Selectedarea.split(",");
            for (int i = 0; i < arrayLocation.length; i++) {
                Cursor c2 = MargApp.getInstance().getDataBase().getAll("select AreaName,AreaID from tbl_areaalist where AreaID='" + arrayLocation[i] + "'");
                if (c2.moveToFirst()) {
                    do {
                        ManagerArea.add(c2.getString(0));
                        mrAreaMap.put(c2.getString(0), c2.getString(1));
                    } while (c2.moveToNext());
                }
                c2.close();
            }



        } catch (Exception e) {
            e.printStackTrace();
        }

        return ManagerArea;
    }


    /**
     * Refills the spinner with users whose Status equals the given value and whose GroupID
     * compares at least '1'. Rows are sorted by name ignoring case, and the manager's own UserID
     * is left out.
     */
    private void calledactivemr(String status) {

        try {
            MrNamesList.clear();
            MRIDsList.clear();
            MRAreaIDsList.clear();
            MrNamesList.add("Select");
            mrIdName.clear();
            Cursor cur = MargApp.getInstance().getDataBase().getAll("select Name,UserID,AreaId from tbl_hirarchy where Status='" + status + "' AND GroupID>='1' ORDER BY Name COLLATE NOCASE ASC");
            if (cur.moveToFirst()) {
                do {
                    // Skipping the manager's own id keeps the three parallel lists aligned with
                    // the spinner rows after "Select".
                    if (!cur.getString(1).equals(managerID)) {
                        MrNamesList.add(cur.getString(0));
                        MRIDsList.add(cur.getString(1));
                        MRAreaIDsList.add(cur.getString(2));
                        mrIdName.put(cur.getString(1), cur.getString(0));
                    }
                } while (cur.moveToNext());
            }
            cur.close();
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                    ManagerTourProgramActivity.this,
                    android.R.layout.simple_spinner_dropdown_item, MrNamesList);
            // Setting a new adapter resets the spinner to position 0, which reaches onItemSelected
            // and loads the manager's own areas.
            ch_from_mr.setAdapter(spinnerArrayAdapter);

            // Size 1 means only the "Select" row was added; the same message is shown whichever
            // status was requested.
            if (MrNamesList.size() == 1) {
                Toast.makeText(getApplicationContext(), "No Deactive MR Available!!",
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks up the date chosen on the calendar screen; the default "dd/mm/yyyy" is the value
        // the submit check treats as no date.
        et_date.setText(MargApp.getInstance().getPreferences("CalDate", "dd/mm/yyyy"));
        // Position 0 is left alone here; for a selected user, areas are reloaded so the plan flags
        // match the possibly new date.
        if (mSelectedPosition > 0) {
            calltoClear();
            calltoLoadWorkingArea(loadarealist(mSelectedPosition - 1));
        }
    }

    @Override
    public void onClick(View view) {

        // Add tab: marks its button active, hides the saved list and shows the form and submit
        // button.
        if (view == btn_addprogram) {
            Drawable img = getApplicationContext().getResources().getDrawable(R.drawable.activetabbottom);
            Drawable img1 = getApplicationContext().getResources().getDrawable(R.drawable.deactivebottom);
            btn_addprogram.setCompoundDrawablesWithIntrinsicBounds(null, null, null, img);
            btn_viewprogrm.setCompoundDrawablesWithIntrinsicBounds(null, null, null, img1);
            image.setBackgroundResource(0);
            image.setBackgroundResource(R.drawable.divider);
            list_record.setVisibility(View.GONE);
            btn_submitmanager.setVisibility(View.VISIBLE);
            scroll.setVisibility(View.VISIBLE);
        }

        // View tab: swaps the tab markers, shows the saved list and reloads it from the database;
        // errors during the reload are ignored.
        if (view == btn_viewprogrm) {
            Drawable img = getApplicationContext().getResources().getDrawable(R.drawable.activetabbottom);
            Drawable img1 = getApplicationContext().getResources().getDrawable(R.drawable.deactivebottom);
            btn_viewprogrm.setCompoundDrawablesWithIntrinsicBounds(null, null, null, img);
            btn_addprogram.setCompoundDrawablesWithIntrinsicBounds(null, null, null, img1);
            image.setBackgroundResource(0);
            image.setBackgroundResource(R.drawable.dividerline_two);
            list_record.setVisibility(View.VISIBLE);
            btn_submitmanager.setVisibility(View.GONE);
            scroll.setVisibility(View.GONE);
            try {
                listdatashow();
            } catch (Exception e) {

            }
        }
        // Opens the calendar again; the chosen date arrives through CalDate in onResume.
        if (view == mrlCal) {

            Intent calendar = new Intent(ManagerTourProgramActivity.this, CalendarViewForTourProgramManager.class);
            startActivity(calendar);
        }

    }

    /**
     * Rebuilds arraylist from every row of tbl_managertpsubmit and sets a new adapter. AreaArray
     * and AreaName are stored in List.toString form, so "[12, 15]" becomes "12, 15" and then
     * splits into "12" and " 15".
     */
    private void listdatashow() {
        try {
            arraylist.clear();
            Cursor cur = MargApp.getInstance().getDataBase().getAll("select CompanyID,TPDate,Remark,Extraactivity,ManagerID,MRID,_status,AreaArray,_WorkType,_id,AreaName,Lat,Lng,Address,Version,Other from tbl_managertpsubmit");

            if (cur.moveToFirst()) {
                do {

                    String status = cur.getString(6);

                    String st = cur.getString(7);
                    // A stored "[]" leaves an empty string, which splits into one empty entry; a
                    // sent row like that still shows one item with blank area fields.
                    st = st.substring(1, st.length() - 1);

                    String st1 = cur.getString(10);
                    st1 = st1.substring(1, st1.length() - 1);

                    String Cr[] = st.split(",");
                    String Cr1[] = st1.split(",");


                    // Unsent rows (_status "0") show once with their full area arrays, because
                    // resubmitting sends the whole row.
                    if (status.equalsIgnoreCase("0")) {
                        Managertpgetset group = new Managertpgetset();
                        group.setCompanyID(cur.getString(0));
                        group.setTPDate(cur.getString(1));
                        group.setRemark(cur.getString(2));
                        group.setExtraactivity(cur.getString(3));
                        group.setManagerID(cur.getString(4));
                        group.setMRID(cur.getString(5));
                        group.set_status(cur.getString(6));
                        group.setAreaArray(cur.getString(7));
                        group.setWorkType(cur.getString(8));
                        group.setPrimaryKey(cur.getString(9));
                        group.setAreaName(cur.getString(10));
                        group.setLat(cur.getString(11));
                        group.setLng(cur.getString(12));
                        group.setAddr(cur.getString(13));
                        group.setVersion(cur.getString(14));
                        group.setOther(cur.getString(15));
                        arraylist.add(group);
                    } else if (status.equalsIgnoreCase("1")) {

                        // Sent rows (_status "1") show one item per area, pairing Cr[j] with
                        // Cr1[j]. AreaName needs at least as many entries as AreaArray, otherwise
                        // the exception ends the whole load in the catch and the old adapter
                        // stays.
                        for (int j = 0; j < Cr.length; j++) {

                            Managertpgetset group = new Managertpgetset();
                            group.setCompanyID(cur.getString(0));
                            group.setTPDate(cur.getString(1));
                            group.setRemark(cur.getString(2));
                            group.setExtraactivity(cur.getString(3));
                            group.setManagerID(cur.getString(4));
                            group.setMRID(cur.getString(5));
                            group.set_status(cur.getString(6));
                            group.setAreaArray(Cr[j]);
                            group.setWorkType(cur.getString(8));
                            group.setPrimaryKey(cur.getString(9));
                            group.setAreaName(Cr1[j]);
                            group.setLat(cur.getString(11));
                            group.setLng(cur.getString(12));
                            group.setAddr(cur.getString(13));
                            group.setVersion(cur.getString(14));
                            group.setOther(cur.getString(15));
                            arraylist.add(group);
                        }
                    }
                } while (cur.moveToNext());
            }
            cur.close();
            // A new adapter over the same static list keeps item positions equal to arraylist
            // indices, which onItemCLick and submitAgainTp rely on.
            adapter = new ManagerTp_Adapter(ManagerTourProgramActivity.this, R.layout.manager_expense_viewdcr_inflate1, arraylist);
            adapter.notifyDataSetChanged();
            list_record.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        final Spinner sp = (Spinner) parent;
        final int key = position;

        // Stored for every spinner that reports here, so onResume can reload the same user's areas
        // after the calendar screen.
        mSelectedPosition = position;

        if (sp.getId() == R.id.ch_from_mr) {
            // Position 0 clears mrid and offers the manager's own area list.
            if (key == 0) {
                mrid = "";
                calltoClear();
                calltoLoadWorkingArea(loadManagerarealist());
            }

            // For position 3 with flag false, mrid becomes MRIDsList.get(2) and that user's areas
            // load. Position 0 also falls into the else branch, which leaves mrid as "" and resets
            // flag.
            if (key > 0 && !flag) {
                calltoClear();
                mrid = MRIDsList.get(key - 1);
                calltoLoadWorkingArea(loadarealist(key - 1));

            } else {
                flag = false;
                mrid = managerID;
                mrid = "";
            }
        }

        // Any change of user resets the doctor choice, since doctors follow the selected areas.
        tv_doc_list.setText("select");
        selected_dr_list.clear();
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Only rows still marked _status "0" offer a resubmit; tapping a sent row does nothing.
     */
    @Override
    public void onItemCLick(final int p) {

        try {
            if (arraylist.get(p).get_status().toString().equalsIgnoreCase("0")) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                        ManagerTourProgramActivity.this);
                alertDialog.setMessage("Please select your option.")
                        .setCancelable(false)
                        .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        })
                        .setNeutralButton("Submit", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, final int id) {

                                // Checks connectivity before starting the upload, and passes the
                                // row position as a string because the task takes String
                                // arguments.
                                if (Utils.haveInternet(ManagerTourProgramActivity.this)) {
                                    mSweetAlertDialog = new SweetAlertDialog(ManagerTourProgramActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                                    mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                                    mSweetAlertDialog.setTitleText("Submitting wait..");
                                    mSweetAlertDialog.setCancelable(true);
                                    mSweetAlertDialog.show();
                                    new submitAgainTp().execute(Integer.toString(p));

                                } else {
                                    new SweetAlertDialog(ManagerTourProgramActivity.this, SweetAlertDialog.WARNING_TYPE)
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

                AlertDialog alert = alertDialog.create();
                alert.show();

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Binds views, attaches the tab, calendar and back listeners, and fills the header and label
     * texts from preferences.
     */
    private void initialization() {
        progressDialog = new ProgressDialog(this);

        tv_doc_list = (TextView) findViewById(R.id.tv_doc_list);
        relativeLayout_doc = (RelativeLayout) findViewById(R.id.relativeLayout_doc);
        rl_select_doc = (RelativeLayout) findViewById(R.id.rl_select_doc);
        rlFromdoc = (RelativeLayout) findViewById(R.id.rlFromdoc);
        rb_active = (RadioButton) findViewById(R.id.rb_active);
        rb_deactive = (RadioButton) findViewById(R.id.rb_deactive);
        tv_visitarea = (TextView) findViewById(R.id.tv_visitarea);
        rb_working = (RadioButton) findViewById(R.id.rb_working);
        rb_meeting = (RadioButton) findViewById(R.id.rb_meeting);
        rb_holiday = (RadioButton) findViewById(R.id.rb_holiday);
        rb_leave = (RadioButton) findViewById(R.id.rb_leave);
        rb_camp = (RadioButton) findViewById(R.id.rb_camp);
        rb_other = (RadioButton) findViewById(R.id.rb_other);
        ch_from_mr = (Spinner) findViewById(R.id.ch_from_mr);

        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // The activity itself handles spinner selection, which drives mrid, the area list and the
        // doctor reset.
        ch_from_mr.setOnItemSelectedListener(this);
        et_details = (EditText) findViewById(R.id.et_details);
        et_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });
        // Uses MyLinearLayoutManager with a divider in the same orientation for the saved-entry
        // list.
        list_record = (RecyclerView) findViewById(R.id.list_record);
        MyLinearLayoutManager mLayoutManager = new MyLinearLayoutManager(this);
        list_record.setLayoutManager(mLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(list_record.getContext(), mLayoutManager.getOrientation());
        list_record.addItemDecoration(itemDecoration);

        btn_submitmanager = (Button) findViewById(R.id.btn_submitmanager);
        btn_submitmanager.setOnClickListener(this);
        et_date = (TextView) findViewById(R.id.et_date);
        btn_addprogram = (Button) findViewById(R.id.btn_addprogram);
        btn_addprogram.setOnClickListener(this);
        // This view is looked up with the SweetAlert library's resource id rather than the app's
        // own R.
        image = (ImageView) findViewById(cn.pedant.SweetAlert.R.id.image);
        btn_viewprogrm = (Button) findViewById(R.id.btn_viewprogrm);
        btn_viewprogrm.setOnClickListener(this);
        mrlCal = (RelativeLayout) findViewById(R.id.mrlCal);
        mrlCal.setOnClickListener(this);
        scroll = (ScrollView) findViewById(R.id.scroll);
        rb_actdect = (RadioGroup) findViewById(R.id.rb_actdect);
        userFullName = (TextView) findViewById(R.id.userFullName);
        visitarea_layout = (RelativeLayout) findViewById(R.id.relativeLayout1);
        rlFromChe1 = (RelativeLayout) findViewById(R.id.rlFromChe1);
        rgExtActivtity = (RadioGroup) findViewById(R.id.rgExtActivtity);
        rgCampAndOther = (RadioGroup) findViewById(R.id.rgCampAndOther);

        userFullName.setText(MargApp.getInstance().getPreferences("UserName", ""));
        cmpName = (TextView) findViewById(R.id.cmpName);
        cmpName.setText(MargApp.getInstance().getPreferences("CompanyName", ""));
        TextView tvVistArea = (TextView) findViewById(R.id.tvVistArea);
        // Labels use the "Area" and "MR" preference values, so the wording follows whatever those
        // preferences hold.
        tvVistArea.setText(String.format("Visit %s", MargApp.getInstance().getPreferences("Area", "")));
        TextView tvFromChe = (TextView) findViewById(R.id.tvFromChe);
        tvFromChe.setText(String.format("Select %s", MargApp.getInstance().getPreferences("MR", "")));
    }

    /**
     * Public entry to resend the row at the given arraylist index, passed as a decimal string.
     */
    public void submitTp(String id) {
        new submitAgainTp().execute(id);
    }

    /**
     * Uploads one unsent row again and records the outcome in tbl_managertpsubmit by the row's
     * _id.
     */
    public class submitAgainTp extends AsyncTask<String, String, CombineDataSet> {
        int posi;

        @Override
        protected CombineDataSet doInBackground(String... args) {

            // Kept in a field so onPostExecute can find the same row's primary key after the
            // upload.
            posi = Integer.parseInt(args[0]);

            // Every field is read from arraylist on the background thread. The list must not be
            // rebuilt while this runs, or posi can point at a different row.
            CombineDataSet sMRPlan = WebServicesManager.UploadManagerTp(arraylist.get(posi).getCompanyID().toString(), arraylist.get(posi).getTPDate().toString(),
                    arraylist.get(posi).getRemark().toString(), arraylist.get(posi).getExtraactivity().toString(), arraylist.get(posi).getManagerID().toString(),
                    arraylist.get(posi).getMRID().toString(), arraylist.get(posi).getAreaArray().toString(), arraylist.get(posi).getLat().toString(),
                    arraylist.get(posi).getLng().toString(), arraylist.get(posi).getAddr().toString(),
                    arraylist.get(posi).getVersion().toString(), arraylist.get(posi).getOther().toString());

            return sMRPlan;
        }

        @Override
        protected void onPostExecute(CombineDataSet sMRPlan) {

            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            // A null reply changes nothing locally and only reports a network problem.
            if (sMRPlan != null) {
                String mes = sMRPlan.getMessage().toString();

                // Any reply reloads the list, but only a success reply marks the row as sent. A
                // failed or null reply leaves the row unsent for another attempt.
                if (sMRPlan != null && sMRPlan.getStatus().equalsIgnoreCase("Sucess")) {
                    try {
                        ContentValues valuesLogin = new ContentValues();
                        valuesLogin.put("_status", "1");
                        MargApp.getInstance().getDataBase().update("tbl_managertpsubmit", valuesLogin, "_id", "'" + arraylist.get(posi).getPrimaryKey() + "'", "", true);
                        listdatashow();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Utils.customDialog(ManagerTourProgramActivity.this, "" + mes);
                } else {
                    try {
                        ContentValues valuesLogin = new ContentValues();
                        valuesLogin.put("_status", "0");
                        MargApp.getInstance().getDataBase().update("tbl_managertpsubmit", valuesLogin, "_id", "'" + arraylist.get(posi).getPrimaryKey() + "'", "", true);
                        listdatashow();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Utils.customDialog(ManagerTourProgramActivity.this, "" + mes);
                }

            } else {
                Utils.customDialog(ManagerTourProgramActivity.this, "Network problem,try again");
            }
        }
    }

    /**
     * Public entry that removes one area from a stored entry on the server and then locally. The
     * arguments keep this order because DeleteMr reads them by index.
     */
    public void DeleteMr(String mrID, String AreaID, String AreaNames, String id, String a_name) {
        new DeleteMr().execute(mrID, AreaID, AreaNames, id, a_name);
    }

    /**
     * The first argument lands in position and is later used as the local row's _id; the server
     * call uses the id read from tbl_userdetail_manager instead.
     */
    public class DeleteMr extends AsyncTask<String, String, CombineDataSet> {
        String position, id = "", area_array = "", area_name = "", area_id = "", a_name = "";
        /**
         * Stays "No" unless the server returned a non-null result, so onPostExecute can tell a
         * missing reply from an explicit failure.
         */
        String mServerResponse = "No";
        String cmpID = "";
        String mrID = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mSweetAlertDialog = new SweetAlertDialog(ManagerTourProgramActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Deleting ..");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(String... args) {
            position = args[0];
            area_id = args[1];
            String Areas = args[2];
            String id = args[3];
            a_name = args[4];

            try {
                // The loop keeps the CompanyID and UserID of the last row; with an empty table
                // both stay "", and deleteTP is still called.
                Cursor c2 = MargApp.getInstance().getDataBase().getAll("SELECT CompanyID,UserID FROM tbl_userdetail_manager");
                if (c2.moveToFirst()) {
                    do {
                        cmpID = c2.getString(0);
                        mrID = c2.getString(1);

                    } while (c2.moveToNext());
                }
                c2.close();
            } catch (Exception e) {

            }
            CombineDataSet order_status = WebServicesManager.deleteTP(mrID, area_id, Areas, id);
            if (order_status == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";
            }

            return order_status;
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            // A missing reply shows the connectivity error and leaves the local row untouched.
            if (mServerResponse.equalsIgnoreCase("No")) {
                SweetAlertDialog mSweetAlertDialog1 = new SweetAlertDialog(ManagerTourProgramActivity.this, SweetAlertDialog.ERROR_TYPE);
                mSweetAlertDialog1.setTitleText("Failed");
                mSweetAlertDialog1.setContentText("Server is not reponding / Internet connectivity Issue");
                mSweetAlertDialog1.show();
            } else {


                // Only a "Success" status edits the local row; any other status just shows the
                // server's message.
                if (result.getStatus().equalsIgnoreCase("Success")) {
                    Toast.makeText(ManagerTourProgramActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();


                    try {
                        Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT _id, AreaArray,AreaName FROM tbl_managertpsubmit where _id = '" + position + "'");
                        if (c.moveToFirst()) {
                            do {

                                id = c.getString(0);
                                area_array = c.getString(1);
                                area_name = c.getString(2);
                            } while (c.moveToNext());
                        }
                        c.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Strips the list brackets and all whitespace, then drops the deleted id. For
                    // example "[12, 15]" with area id "15" gives "12,15", which leaves the list
                    // [12].
                    area_array = area_array.substring(1, area_array.length() - 1);
                    area_array = area_array.replaceAll("\\s", "");
                    ArrayList<String> areaList = new ArrayList<>();
                    String st_str[] = area_array.split(",");
                    for (int i = 0; i < st_str.length; i++) {

                        if (!st_str[i].equalsIgnoreCase(area_id.replaceAll("\\s", ""))) {
                            areaList.add(st_str[i]);
                        }

                    }

                    // Names keep their inner spaces and are only trimmed and compared ignoring
                    // case. For example "[North, South]" with a_name "South" leaves [North], and
                    // every matching name is dropped.
                    area_name = area_name.substring(1, area_name.length() - 1);
                    area_name = area_name.trim();

                    ArrayList<String> areaList1 = new ArrayList<>();
                    String st_str1[] = area_name.split(",");
                    for (int i1 = 0; i1 < st_str1.length; i1++) {

                        if (!st_str1[i1].trim().equalsIgnoreCase(a_name.trim())) {
                            areaList1.add(st_str1[i1].trim());
                        }

                    }
                    // The id list alone decides: with no ids left the whole row is deleted,
                    // otherwise both lists are written back in List.toString form for listdatashow
                    // to parse again.
                    if (areaList.size() == 0) {
                        try {
                            MargApp.getInstance().getDataBase().deleteRecord(position, "tbl_managertpsubmit");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        listdatashow();
                    } else {
                        try {
                            ContentValues cv = new ContentValues();
                            cv.put("AreaArray", areaList.toString().trim());
                            cv.put("AreaName", areaList1.toString().trim());

                            MargApp.getInstance().getDataBase().update("tbl_managertpsubmit", cv, "_id", "'" + position + "'", "sd", true);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        listdatashow();
                    }
                } else {
                    Toast.makeText(ManagerTourProgramActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        }
    }

    /**
     * Dismisses the location wait dialog and records the fix. With a null location the address
     * becomes "" and latitude and longitude keep their previous values.
     */
    @Override
    public void fetchedAddress(final Location location) {
        if (mSweetAlertDialog != null) {
            if (mSweetAlertDialog.isShowing()){
                mSweetAlertDialog.dismiss();
            }
        }

         if (location != null) {
             mLatitude = location.getLatitude();
             mLongitude = location.getLongitude();
            mAddress = Utils.getAddress(mLatitude, mLongitude, ManagerTourProgramActivity.this);
        } else {
            mAddress = "";
        }

        // The online save needs connectivity; without it the entry is neither sent nor stored, and
        // the form keeps its input.
        if (Utils.haveInternet(ManagerTourProgramActivity.this)) {
            mSweetAlertDialog = new SweetAlertDialog(ManagerTourProgramActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Submitting wait..");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.show();
            // Argument "1" selects the online branch, which sends the form and stores the row with
            // _status "1" only on success.
            new saveManagerTp().execute("1");
        } else {
            Utils.customDialog(ManagerTourProgramActivity.this,
                    "Internet is not available. Please connect to the internet !");
        }

    }

    /**
     * Sends or stores the current form. Argument "1" uploads and keeps a copy of a successful
     * entry; "0" inserts an unsent row unless it duplicates the last unsent row for the date.
     */
    private class saveManagerTp extends AsyncTask<String, String, CombineDataSet> {


        @Override
        protected CombineDataSet doInBackground(String... args) {
            String online = args[0];
            // Reset on every run so a stale true from an earlier save cannot make onPostExecute
            // report a local save.
            isSaved = false;

            CombineDataSet det1 = null;
            ContentValues values = new ContentValues();


            try {
                managerID = "";
                companyId = "";
                // Reloads the manager and company ids, keeping the last row of
                // tbl_userdetail_manager, so the entry carries current values even if the table
                // changed after onCreate.
                Cursor c2 = MargApp.getInstance().getDataBase().getAll("SELECT UserID,CompanyID" +
                        " FROM tbl_userdetail_manager");
                if (c2.moveToFirst()) {
                    do {
                        managerID = c2.getString(0);
                        companyId = c2.getString(1);
                    } while (c2.moveToNext());
                }
                c2.close();
            } catch (Exception e) {

            }


            // Sends only doctor ids, in List.toString form such as "[7, 9]", matching how
            // DoctorArray is stored.
            ArrayList<String> selected_doc = new ArrayList<>();
            for (int i = 0; i < selected_dr_list.size(); i++) {
                selected_doc.add(selected_dr_list.get(i).getDr_id());
            }


            try {
                // Column values are taken from the form as it stands now, with area ids and names
                // in List.toString form that listdatashow and DeleteMr later parse.
                values.put("CompanyID", companyId);
                values.put("TPDate", et_date.getText().toString());
                values.put("Remark", et_details.getText().toString());
                values.put("Extraactivity", Extraactivity);
                values.put("ManagerID", managerID);
                values.put("MRID", mrid);
                values.put("AreaName", MArea.toString());
                values.put("AreaArray", ManagerAreaId.toString());
                values.put("_WorkType", extraActivityValue);

                values.put("Lat", String.valueOf(mLatitude));
                values.put("Lng", String.valueOf(mLongitude));
                values.put("Address", Utils.replaceNull(mAddress));
                values.put("Version", "1");

                values.put("Other", "");
                values.put("_status", "0");

                values.put("DoctorArray", selected_doc.toString());


            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                if (online.equalsIgnoreCase("1")) {

                    // With Formate "A" the doctor-wise upload also sends the selected doctor ids;
                    // otherwise the plain upload is used with the same other fields.
                    if (MargApp.getInstance().getPreferences(Constants.Formate, "").equalsIgnoreCase("A")) {
                        det1 = WebServicesManager.UploadManagerTpDoc_wise(companyId, et_date.getText().toString(), et_details.getText().toString(), Extraactivity,
                                managerID, mrid, ManagerAreaId.toString(),
                                String.valueOf(mLatitude), String.valueOf(mLongitude), mAddress,
                                "1", "", selected_doc.toString());
                    } else {
                        det1 = WebServicesManager.UploadManagerTp(companyId, et_date.getText().toString(), et_details.getText().toString(), Extraactivity,
                                managerID, mrid, ManagerAreaId.toString(),
                                String.valueOf(mLatitude), String.valueOf(mLongitude), mAddress,
                                "1", "");
                    }

                } else if (online.equalsIgnoreCase("0")) {

                    // Only unsent rows for the form's date are read, and the loop keeps the last
                    // one returned, so the duplicate check compares against that single row.
                    String fcmpid = "", fDate = "", fruser = "", worktype = "", fmrid = "";

                    try {
                        Cursor cntRec = MargApp.getInstance().getDataBase().getAll("SELECT CompanyID,TPDate,ManagerID,MRID,_WorkType FROM tbl_managertpsubmit where TPDate= '" + et_date.getText().toString() + "' and _status='0'");
                        if (cntRec.moveToFirst())
                            do {
                                fcmpid = cntRec.getString(0);
                                fDate = cntRec.getString(1);
                                fruser = cntRec.getString(2);
                                fmrid = cntRec.getString(3);
                                worktype = cntRec.getString(4);
                            } while (cntRec.moveToNext());
                        cntRec.close();
                    } catch (Exception e) {
                    }


                    try {
                        // All five fields must match (company, date, manager, mrid and work type)
                        // for the entry to count as a duplicate. In that case a "local" status is
                        // returned and nothing is inserted.
                        if (fcmpid.equalsIgnoreCase(companyId) && fDate.equalsIgnoreCase(et_date.getText().toString()) &&
                                fruser.equalsIgnoreCase(managerID) && fmrid.equalsIgnoreCase(mrid) && worktype.equalsIgnoreCase(extraActivityValue)) {
                            det1 = new CombineDataSet();
                            det1.setStatus("local");
                            return det1;
                        } else {
                            values.put("_status", "0");
                            // Inserts the unsent row, marks isSaved, and relaunches this
                            // activity's own intent without animation, which reopens the form
                            // empty. det1 stays null, so onPostExecute falls through to the
                            // saved-locally message.
                            MargApp.getInstance().getDataBase().insert("tbl_managertpsubmit", values);
                            isSaved = true;


                            Intent intent = getIntent();
                            finish();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                        }

                    } catch (Exception e) {
                        // Any failure on this path leaves det1 null; with isSaved still false,
                        // onPostExecute reports a network problem.
                        det1 = null;
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                det1 = null;
                e.printStackTrace();
            }
            if (det1 == null) {
                try {
                    if (!isSaved) {
                        isSaved = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (det1 != null) {
                    try {
                        // Only a successful server reply stores a copy, marked _status "1"; a
                        // rejected online entry is not saved locally.
                        if (det1.getStatus().equalsIgnoreCase("Sucess")) {
                            try {
                                values.put("_status", "1");
                                MargApp.getInstance().getDataBase().insert("tbl_managertpsubmit", values);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


            return det1;
        }

        @Override
        protected void onPostExecute(CombineDataSet orderStatus) {
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }

            // The remark is cleared after every attempt, including failures, so a retry needs it
            // typed again.
            et_details.setText("");
            // Branches on the result: a server reply shows its message and then relaunches the
            // form, "local" reports a duplicate, and null means either a local save (isSaved) or a
            // failure.
            if (orderStatus != null && !orderStatus.getStatus().equalsIgnoreCase("local")) {
                String mes = orderStatus.getMessage().toString();
                if (orderStatus != null) {
                    if (orderStatus.getStatus().equalsIgnoreCase("Sucess")) {
                        new AlertDialog.Builder(ManagerTourProgramActivity.this).setMessage(mes)
                                .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = getIntent();
                                        finish();
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        startActivity(intent);
                                    }
                                }).create().show();
                    } else {

                        // On a server failure the message appears twice: once through customDialog
                        // and once in the alert whose Ok relaunches the form.
                        Utils.customDialog(ManagerTourProgramActivity.this, "" + mes);

                        new AlertDialog.Builder(ManagerTourProgramActivity.this).setMessage(mes)
                                .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = getIntent();
                                        finish();
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        startActivity(intent);
                                    }
                                }).create().show();
                    }

                }

            } else if (orderStatus != null && orderStatus.getStatus().equalsIgnoreCase("local")) {
                Toast.makeText(ManagerTourProgramActivity.this, "TP already exist in local !", Toast.LENGTH_SHORT).show();
            } else if (isSaved) {
                Toast.makeText(ManagerTourProgramActivity.this, "Record has  been saved in  local", Toast.LENGTH_LONG).show();
            } else {
                Utils.customDialog(ManagerTourProgramActivity.this, "Network problem,try again !");
            }
        }
    }

    /**
     * Asks for the soft keyboard on the remark field; SHOW_IMPLICIT lets the system decline when
     * the request is not user-initiated.
     */
    public void showKeyboard() {

        InputMethodManager imm =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);


        imm.showSoftInput(et_details, InputMethodManager.SHOW_IMPLICIT);

    }

    /**
     * Requests the keyboard through showKeyboard and then calls toggleSoftInput, which flips the
     * keyboard's current visibility rather than setting a fixed state.
     */
    public void closeKeyboard() {

        showKeyboard();
        InputMethodManager imm =
                (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }
}
