/*
 * Lets a user build a tour program entry for one date and either store it on the device or upload
 * it, and lists stored tbl_submitTP entries with tasks to upload or delete them. The date comes
 * from the CalDate preference in onResume, the activity type from two mutually exclusive radio
 * groups, and Working areas from a popup whose selection lives in static fields of
 * DropDownListAdapterForAddTP. Submitting validates directly or, when GPS is required, in
 * fetchedAddress; getAllIds then maps area names to IDs and hands off to saveTourProgram. Static
 * fields set in onCreate let the static tasks refresh the list and show dialogs.
 */
package sfa.marg.com.margnewsfa;

import static sfa.marg.Adapters.DropDownListAdapterForAddTP.firstSelected6;
import static sfa.marg.Adapters.DropDownListAdapterForAddTP.selected6;
import static sfa.marg.Adapters.DropDownListAdapterForAddTP.selectedArrayList6;
import static sfa.marg.Adapters.DropDownListAdapterForAddTP.selectedCount6;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import sfa.manager.activitymanager.com.manager.CalendarManager.UtilsManager;
import sfa.marg.Adapters.DropDownListAdapterForAddTP;
import sfa.marg.Adapters.DropDownListAdapterForDocTP;
import sfa.marg.Adapters.SubmitTPAdapter;
import sfa.marg.Calendar.CalendarViewForTourProgram;
import sfa.marg.Calendar.Utility;
import sfa.marg.database.DataBase;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.ShowTP;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.manager.activitymanager.com.manager.model.DoctorData;
import sfa.marg.utility.Constants;
import sfa.marg.utility.OnFetchedAddressListener;
import sfa.marg.utility.UtilClassForValidations;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

/**
 * Implements OnFetchedAddressListener to receive the location for a GPS-required submit, and
 * DoctorInterface so the doctor popup can report each tapped doctor to senddoc_data.
 */
public class TourProgramActivity extends AppCompatActivity  implements OnFetchedAddressListener, DropDownListAdapterForDocTP.DoctorInterface {

    TextView et_date,tvFrom;
    LinearLayout ll_back;
    RelativeLayout rlCal;
    RadioGroup radioButtonGroup,rgCampOther;
    RadioButton rbWorking,rbMeeting,rbHoliday,rbCamp,rbOthers;
    /**
     * Code sent with the entry. It starts as "5", the Working code, to match the radio button
     * checked in onCreate; the radio listeners map Meeting to "1", Holiday to "2", Camp to "4" and
     * Others to "6".
     */
    String ActivityType = "5";
    RelativeLayout rlSelectArea,rlSelectdoc;
    /**
     * IDs and names of the chosen areas, kept index-aligned: getAllIds and getDoctorList clear and
     * refill both, and saveTourProgram stores them as List.toString text such as "[12, 15]".
     */
    List<String> areaID = new ArrayList<>();
    List<String> areaName = new ArrayList<>();
    AppCompatEditText edReson;
    /**
     * cmpID and mrID are filled from tbl_UserDtl inside saveTourProgram. activityName decides
     * whether areas are required at submit time and whether they are kept when saving.
     */
    String cmpID ="",mrID="",activityName="Working";
    static DataBase db;
    /**
     * Dates of the device calendar events read in onCreate; onResume refuses any chosen date found
     * here.
     */
    ArrayList<String> leave_dates = new ArrayList<>();
    Button btn_submit;
    private PopupWindow pw;
    private boolean expanded;
    /**
     * Guard that stops the two radio groups' listeners from clearing each other in a loop; it is
     * false only while one group is clearing the other.
     */
    private boolean isChecking = true;
    /**
     * Set by a local save in saveTourProgram so that its onPostExecute does not report a server
     * failure; being static, it is shared by every instance of this activity.
     */
    static boolean isRecordSaved = false;
    /**
     * One progress dialog reference shared by this activity and the static tasks; each new
     * progress dialog replaces it, and the next result dismisses whichever one is showing.
     */
    static SweetAlertDialog mSweetAlertDialog;
    List<String> address_list = new ArrayList<>();
    TextView userFullName,cmpName;
    TextView selectBox;
    String fromWhere;
    Button btn_adddcr;
    Button btn_viewdcr;
    /**
     * Set in onCreate so that the static tasks and showDoctorDCR can build dialogs, adapters and
     * layout managers; they need onCreate to have run first.
     */
    static Activity act;
    ImageView image;
    ScrollView scrollView;
    static RecyclerView lvDoctorStatus;
    private LocationManager locationManager;
    /**
     * Doctors chosen in the doctor popup, toggled by senddoc_data; saveTourProgram sends their
     * IDs.
     */
    public static ArrayList<DoctorData> selected_dr = new ArrayList<>();
    RelativeLayout rl_select_doc;
    TextView tv_doc,selectBox_doc;
    DropDownListAdapterForDocTP.DoctorInterface doctorInterface;
    /**
     * Rows shown in the view tab, rebuilt by showDoctorDCR; submitAgainDoctroDCR reads the entry
     * at the position it is given.
     */
    static ArrayList<ShowTP> submitArray=new ArrayList<>();
    public static SubmitTPAdapter adapter;
    /**
     * Adddress holds the address text sent with the entry, set either by the submit click or by
     * fetchedAddress; calendarDate holds the chosen date or the "dd/mm/yyyy" placeholder that
     * means none.
     */
    String Adddress,calendarDate;

    SweetAlertDialog notAllowedDialog;
    AppLocationService appLocationService;

    /**
     * One flag per area in the current list, recreated all false whenever
     * calltoLoadValuesInSpinner2 loads a new list.
     */
    public static boolean[] checkSelected6 ;
    /**
     * Wires the form: finds the views, hides the doctor picker unless the Formate preference is
     * "A", resets static selection state, attaches the tab, submit and radio listeners, and opens
     * the calendar screen when started from the menu.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_program);
        // selected_dr is static, so it is replaced here so that each screen starts with no doctors
        // chosen.
        selected_dr=new ArrayList<>();
        act=TourProgramActivity.this;
        doctorInterface=TourProgramActivity.this;
        rlCal=(RelativeLayout)findViewById(R.id.rlCal);
        et_date = (TextView)findViewById(R.id.et_date);
        radioButtonGroup=(RadioGroup)findViewById(R.id.radioButtonGroup);
        rgCampOther=(RadioGroup)findViewById(R.id.rgCampOther);
        rlSelectArea =(RelativeLayout)findViewById(R.id.rlSelectArea);
        btn_submit=(Button)findViewById(R.id.btn_submit);
        edReson=(AppCompatEditText)findViewById(R.id.edReson);
        rbWorking=(RadioButton)findViewById(R.id.rbWorking);
        rbMeeting=(RadioButton)findViewById(R.id.rbMeeting);
        rbHoliday=(RadioButton)findViewById(R.id.rbHoliday);
        rbCamp=(RadioButton)findViewById(R.id.rbCamp);
        rbOthers=(RadioButton)findViewById(R.id.rbOthers);
        image=(ImageView)findViewById(R.id.image);
        scrollView=(ScrollView)findViewById(R.id.scrollView);
        lvDoctorStatus=(RecyclerView)findViewById(R.id.lvDoctorStatus);
        userFullName = (TextView) findViewById(R.id.userFullName);
        cmpName = (TextView) findViewById(R.id.cmpName);
        selectBox = (TextView) findViewById(R.id.selectBox);
        ll_back=(LinearLayout)findViewById(R.id.ll_back);
        // Must run before the Formate check below and before rl_select_doc gets its listener,
        // since both use views it looks up.
        IniT();

        // Doctor-wise entries exist only in format "A"; any other value, including an unset
        // preference, hides the doctor picker, and saveTourProgram then uses the upload without
        // doctors.
        if(!MargApp.getInstance().getPreferences(Constants.Formate,"").equalsIgnoreCase("A")){
            rlSelectdoc.setVisibility(View.GONE);
        }

        // Returns to HomeActivity in a fresh task, clearing this screen and anything stacked under
        // it.
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TourProgramActivity.this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });

        userFullName.setText(MargApp.getInstance().getPreferences("UserName",""));
        cmpName.setText(MargApp.getInstance().getPreferences("CompanyName",""));

        tvFrom = (TextView)findViewById(R.id.tvFrom);
        tvFrom.setText(MargApp.getInstance().getPreferences("Area",""));

        // Checked before radioButtonGroup gets its listener, so no callback runs here; the field
        // defaults already describe Working, and onStart loads the area list.
        rbWorking.setChecked(true);

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        appLocationService = new AppLocationService(
                TourProgramActivity.this);

        // Loads calendar events into Utility.startDates; their dates are copied into leave_dates
        // for the date check in onResume.
        Utility.readCalendarEvent(this);

        for(int i=0;i<  Utility.startDates.size();i++){
            leave_dates.add(Utility.startDates.get(i).getDate());
        }
        // The area popup keeps its selection in static fields of DropDownListAdapterForAddTP, so
        // they are reset here; otherwise a new screen would start with the previous screen's
        // areas.
        selectedCount6 = 0;
        firstSelected6 = "";
        selected6 = "";
        selectedArrayList6.clear();

        // Opens the calendar screen; the date shown here is read from the CalDate preference in
        // onResume when this screen comes back to the front.
        rlCal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                Intent calendarView = new Intent(TourProgramActivity.this,CalendarViewForTourProgram.class);
                startActivity(calendarView);
            }
        });

        btn_adddcr =(Button)findViewById(R.id.btn_adddcr);
        btn_adddcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){

                // Add tab: marks this button active, shows the form and the submit button, and
                // hides the stored-entries list.
                Drawable img=ContextCompat.getDrawable(getApplicationContext(), R.drawable.activetabbottom);
                Drawable img2=ContextCompat.getDrawable(getApplicationContext(), R.drawable.deactivebottom);
                btn_adddcr.setCompoundDrawablesWithIntrinsicBounds(null,null,null,img);
                btn_viewdcr.setCompoundDrawablesWithIntrinsicBounds(null,null,null,img2);
                image.setBackgroundResource(0);
                image.setBackgroundResource(R.drawable.divider);

                scrollView.setVisibility(View.VISIBLE);
                btn_submit.setVisibility(View.VISIBLE);
                lvDoctorStatus.setVisibility(View.GONE);

            }
        });

        btn_viewdcr =(Button)findViewById(R.id.btn_viewdcr);
        btn_viewdcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){

                // View tab: hides the form with INVISIBLE, which keeps its layout space, then
                // shows the list and reloads it from tbl_submitTP.
                Drawable img=ContextCompat.getDrawable(getApplicationContext(), R.drawable.activetabbottom);
                Drawable img2=ContextCompat.getDrawable(getApplicationContext(), R.drawable.deactivebottom);
                btn_viewdcr.setCompoundDrawablesWithIntrinsicBounds(null,null,null,img);
                btn_adddcr.setCompoundDrawablesWithIntrinsicBounds(null,null,null,img2);
                image.setBackgroundResource(0);
                image.setBackgroundResource(R.drawable.dividerline_two);

                scrollView.setVisibility(View.INVISIBLE);
                btn_submit.setVisibility(View.INVISIBLE);
                lvDoctorStatus.setVisibility(View.VISIBLE);
                showDoctorDCR();
            }
        });


        // Submit flow: checks the date, a non-empty remark and, for Working, that at least one
        // area is chosen, then starts getAllIds. When the GPS setting is "1", the same checks wait
        // for the location and run in fetchedAddress instead.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When GPS is required but isGpsOn returns false, nothing more happens here. With
                // GPS on, the progress dialog stays up until fetchedAddress dismisses it.
                if (UtilsManager.getGPSValMR(TourProgramActivity.this).equalsIgnoreCase("1")) {
                    if(UtilClassForValidations.isGpsOn(TourProgramActivity.this, locationManager, true)) {
                        mSweetAlertDialog = new SweetAlertDialog(act, SweetAlertDialog.PROGRESS_TYPE);
                        mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        mSweetAlertDialog.setTitleText("Please wait fetching location");
                        mSweetAlertDialog.setCancelable(true);
                        mSweetAlertDialog.setCanceledOnTouchOutside(false);
                        mSweetAlertDialog.show();
                        appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);
                    }
                }else {
                    // Without GPS, the entry carries this fixed text as its address.
                    Adddress = "Address not allowed by admin";

                    // "dd/mm/yyyy" is the placeholder onResume sets when no usable date has been
                    // chosen, so it blocks submitting.
                    if(!calendarDate.equalsIgnoreCase("dd/mm/yyyy"))
                    {
                        try {
                            if (!ActivityType.equalsIgnoreCase("")) {
                                if (activityName.equalsIgnoreCase("Working")) {
                                    // selectedArrayList6 holds the area names ticked in the popup.
                                    // Working needs at least one of them; the other types skip the
                                    // area check.
                                    if (selectedArrayList6.size() > 0) {
                                        // Every activity type needs a non-empty remark; an empty
                                        // one only marks the field and nothing is submitted.
                                        if (edReson.getText().toString().equalsIgnoreCase("")) {
                                            edReson.setError("Fill this");
                                        } else {
                                            mSweetAlertDialog = new SweetAlertDialog(TourProgramActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                                            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                                            mSweetAlertDialog.setTitleText("Please wait..");
                                            mSweetAlertDialog.setCancelable(true);
                                            mSweetAlertDialog.setCanceledOnTouchOutside(false);
                                            mSweetAlertDialog.show();
                                            // Resolves area names to IDs off the main thread; its
                                            // onPostExecute dismisses this dialog and asks how to
                                            // save.
                                            new TourProgramActivity.getAllIds().execute();
                                        }
                                    } else {

                                        new SweetAlertDialog(TourProgramActivity.this, SweetAlertDialog.WARNING_TYPE)
                                                .setContentText("Please select the area first !!")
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
                                    if (edReson.getText().toString().equalsIgnoreCase("")) {
                                        edReson.setError("Fill this");
                                    } else {
                                        mSweetAlertDialog = new SweetAlertDialog(TourProgramActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                                        mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                                        mSweetAlertDialog.setTitleText("Please wait..");
                                        mSweetAlertDialog.setCancelable(true);
                                        mSweetAlertDialog.setCanceledOnTouchOutside(false);
                                        mSweetAlertDialog.show();
                                        new TourProgramActivity.getAllIds().execute();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else{
                        new SweetAlertDialog(TourProgramActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setContentText("Please Select the date !!")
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


            }
        });
        // Maps the checked button's position in the group to an activity code. Positions count
        // every child view of the group, so the layout order defines the mapping.
        radioButtonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // When a group is cleared, checkedId is -1, findViewById returns null and
                // indexOfChild gives -1. No case below runs, so the type set by the other group
                // stays.
                int id= group.indexOfChild(group.findViewById(checkedId));
                // only one of the two radio groups may hold a checked button
                if (checkedId != -1 && isChecking) {
                    isChecking = false;
                    rgCampOther.clearCheck();
                }
                // Restored after the nested clearCheck callback has run, ready for the next change
                // by the user.
                isChecking = true;
                switch (id)
                {
                    // Only Working shows the area selector; it also resets any earlier area choice
                    // and reloads the area list. Every other type hides the selector and resets
                    // the choice.
                    case 0:
                        ActivityType = "5";
                        activityName = "Working";
                        rlSelectArea.setVisibility(View.VISIBLE);
                        calltoClear();
                        calltoLoadWorkingArea();
                        break;
                    case 1:
                        ActivityType = "1";
                        activityName = "Meeting";
                        rlSelectArea.setVisibility(View.GONE);
                        calltoClear();
                        break;
                    case 2:
                        ActivityType = "2";
                        activityName = "Holiday";
                        rlSelectArea.setVisibility(View.GONE);
                        calltoClear();
                        break;
                    case 3:
                        ActivityType = "4";
                        activityName = "Camp";
                        rlSelectArea.setVisibility(View.GONE);
                        calltoClear();
                        break;
                    case 4:
                        ActivityType = "6";
                        activityName = "Others";
                        rlSelectArea.setVisibility(View.GONE);
                        calltoClear();
                        break;
                }
            }
        });

        // The second group offers Camp and Others with the same codes as positions 3 and 4 above,
        // and it clears the first group the same way.
        rgCampOther.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int id= group.indexOfChild(group.findViewById(checkedId));
                if (checkedId != -1 && isChecking) {
                    isChecking = false;
                    radioButtonGroup.clearCheck();
                }
                isChecking = true;
                switch (id)
                {
                    case 0:
                        ActivityType = "4";
                        activityName = "Camp";
                        rlSelectArea.setVisibility(View.GONE);
                        calltoClear();
                        break;
                    case 1:
                        ActivityType = "6";
                        activityName = "Others";
                        rlSelectArea.setVisibility(View.GONE);
                        calltoClear();
                        break;
                }
            }
        });

        // The fromWhere extra must be present, since a missing one makes equalsIgnoreCase fail.
        // "Menu" seeds CalDate with the server date and opens the calendar at once. "Submit" is
        // what this activity passes when it restarts itself after saving, and it skips the
        // calendar.
        fromWhere = getIntent().getStringExtra("fromWhere");
        if (fromWhere.equalsIgnoreCase("Menu")) {
            String getCurrentServerDate = MargApp.getInstance().getPreferences("currentServerDate", "");
            MargApp.getInstance().savePreferences("CalDate",getCurrentServerDate);
            Intent cal = new Intent(TourProgramActivity.this, CalendarViewForTourProgram.class);
            startActivity(cal);
        }else if (fromWhere.equalsIgnoreCase("Submit")) {
        }


        // Builds the doctor list from the currently selected areas on each tap, so areas should be
        // chosen first; with none chosen, the popup is empty.
        rl_select_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calltoLoadDoctor();
            }
        });
    }

    /**
     * Looks up the doctor-picker views that onCreate uses right after this call.
     */
    private void IniT() {
        rlSelectdoc=(RelativeLayout)findViewById(R.id.rlSelectdoc);
        tv_doc=(TextView)findViewById(R.id.tv_doc);
        rl_select_doc=(RelativeLayout)findViewById(R.id.rl_select_doc);
        selectBox_doc=(TextView)findViewById(R.id.selectBox_doc);

    }

    /**
     * Resets the label and the static area selection shared with DropDownListAdapterForAddTP;
     * checkSelected6 is reset separately when the list is reloaded.
     */
    private void calltoClear() {
        selectBox.setText("Select");
        selectedCount6 = 0;
        firstSelected6 = "";
        selected6 = "";
        selectedArrayList6.clear();
    }

    /**
     * Rebuilds submitArray from every tbl_submitTP row and binds it to lvDoctorStatus. It is
     * static so the static tasks can refresh the list, and it needs act and lvDoctorStatus set by
     * onCreate.
     */
    private static void showDoctorDCR() {
        try {
            submitArray.clear();
            Cursor cursor= MargApp.getInstance().getDataBase().getAll("SELECT _CompanyID,_TpDate,_MrID,_Remark,_ActivityType, _AreaArray, _Address,_Status,_AreaNames,_ActivityName,_id FROM tbl_submitTP");
            if(cursor.moveToFirst()){
                do{
                    String areaArray= cursor.getString(5);
                    // The area columns hold List.toString text, so dropping the first and last
                    // characters removes the brackets; for example, "[12, 15]" becomes "12, 15".
                    areaArray=areaArray.substring(1,areaArray.length()-1);

                    String areaNames= cursor.getString(8);
                    areaNames=areaNames.substring(1,areaNames.length()-1);

                    // Splitting on "," keeps the space after each comma, so "12, 15" gives "12"
                    // and " 15"; DeleteMr strips whitespace before it compares IDs. An empty list
                    // "[]" gives one empty string.
                    String []arrAreaArray=areaArray.split(",");
                    String []arrAreaNames=areaNames.split(",");
                    String status=cursor.getString(7);
                        // Status "0" rows, saved locally, appear once with the whole bracketed
                        // area text. Status "1" rows, uploaded, appear once per area, pairing IDs
                        // and names by index. Rows with any other status are not listed.
                        if (status.equalsIgnoreCase("0")) {
                            ShowTP sTP = new ShowTP();
                            sTP.set_CompanyID(Utils.ConvertNull(cursor.getString(0)));
                            sTP.set_TpDate(cursor.getString(1));
                            sTP.set_MrID(cursor.getString(2));
                            sTP.set_Remark(Utils.ConvertNull(cursor.getString(3)));
                            sTP.set_ActivityType(Utils.ConvertNull(cursor.getString(4)));
                            sTP.set_AreaArray(Utils.ConvertNull(cursor.getString(5)));
                            sTP.set_Address(Utils.ConvertNull(cursor.getString(6)));
                            sTP.set_Status(Utils.ConvertNull(cursor.getString(7)));
                            sTP.set_AreaNames(Utils.ConvertNull(cursor.getString(8)));
                            sTP.set_ActivityName(Utils.ConvertNull(cursor.getString(9)));
                            sTP.setId(Utils.ConvertNull(cursor.getString(10)));
                            submitArray.add(sTP);
                        } else if (status.equalsIgnoreCase("1")) {
                            // For "[12, 15]" with names "[North, South]", this adds two entries,
                            // "12"/"North" and " 15"/" South", both carrying the same _id.
                            for (int i = 0; i < arrAreaArray.length; i++) {
                                ShowTP sTP = new ShowTP();
                                sTP.set_CompanyID(Utils.ConvertNull(cursor.getString(0)));
                                sTP.set_TpDate(cursor.getString(1));
                                sTP.set_MrID(cursor.getString(2));
                                sTP.set_Remark(Utils.ConvertNull(cursor.getString(3)));
                                sTP.set_ActivityType(Utils.ConvertNull(cursor.getString(4)));
                                sTP.set_AreaArray(Utils.ConvertNull(arrAreaArray[i]));
                                sTP.set_Address(Utils.ConvertNull(cursor.getString(6)));
                                sTP.set_Status(Utils.ConvertNull(cursor.getString(7)));
                                sTP.set_AreaNames(Utils.ConvertNull(arrAreaNames[i]));
                                sTP.set_ActivityName(Utils.ConvertNull(cursor.getString(9)));
                                sTP.setId(Utils.ConvertNull(cursor.getString(10)));
                                submitArray.add(sTP);

                            }

                        }



                }while(cursor.moveToNext());
            }
            cursor.close();
            LinearLayoutManager layoutManager = new MyLinearLayoutManager(act);
            lvDoctorStatus.setLayoutManager(layoutManager);
            // Each call sets a new layout manager and adapter, but the divider is added only once,
            // so repeated refreshes do not stack dividers.
            if (lvDoctorStatus.getItemDecorationCount() == 0) {
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(lvDoctorStatus.getContext(), layoutManager.getOrientation());
                lvDoctorStatus.addItemDecoration(dividerItemDecoration);
            }
            adapter=new SubmitTPAdapter(act,submitArray);
            lvDoctorStatus.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the doctor popup anchored under rl_select_doc; errors while loading are only logged.
     */
    private void calltoLoadDoctor()
    {
        try {
           initiatePopUpDoc(getDoctorList(),  (RelativeLayout) findViewById(R.id.rl_select_doc));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reloads area names into address_list and rebinds the area selector; it is called from
     * onStart and whenever Working is chosen.
     */
    private void calltoLoadWorkingArea() {
        try{
            areaID.clear();
            address_list.clear();
            address_list =  getVisitAreaList();
            areaID = new ArrayList<>();
            calltoLoadValuesInSpinner2(address_list, (TextView) findViewById(R.id.selectBox), (RelativeLayout) findViewById(R.id.relativeLayout1));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Prepares the multi-select area dropdown for psValue: a fresh, all-false checkSelected6 sized
     * to the list, and click listeners on both the label and its layout that open the popup.
     */
    private void calltoLoadValuesInSpinner2(List<String> psValue, TextView tv, RelativeLayout layout) {
        checkSelected6 = new boolean[psValue.size()];
        for (int i = 0; i < checkSelected6.length; i++)
            checkSelected6[i] = false;
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!expanded) {
                    String check = "";
                    int flag = 0;
                    for (int i = 0; i < psValue.size(); i++) {
                        if (checkSelected6[i]) {
                            check += psValue.get(i);
                            check += ", ";
                            flag = 1;
                        }
                    }
                    if (flag == 1)
                        tv.setText(check);
                    expanded = true;
                } else {
                    tv.setText(DropDownListAdapterForAddTP.getSelected6());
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

        // Tapping the label opens the same popup as tapping the layout.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initiatePopUp2(psValue, tv, layout);
            }
        });

    }

    /**
     * Called by the doctor popup with a tapped doctor. It toggles the doctor in selected_dr,
     * matching on both name and ID while ignoring case, then rewrites the label.
     */
    @Override
    public void senddoc_data(DoctorData d) {
        if(selected_dr.size()==0)
        {
            selected_dr.add(d);
        }else
        {
            // A doctor already in the list is removed instead of added, so a second tap deselects
            // it.
            boolean isAdd=true;
            for(int i=0;i<selected_dr.size();i++)
            {
                if(selected_dr.get(i).getDr_name().equalsIgnoreCase(d.getDr_name()) && selected_dr.get(i).getDr_id().equalsIgnoreCase(d.getDr_id())){
                    selected_dr.remove(i);
                    isAdd=false;
                }
            }
            if (isAdd) {
                selected_dr.add(d);
            }
        }
        // Label text: no doctors gives "select", one gives that doctor's name, and more give the
        // first name plus a count; for example, three picks whose first is X show "X +2 more".
        if (selected_dr.size()==0){
            selectBox_doc.setText("select");
        }else if(selected_dr.size()==1){
            selectBox_doc.setText(selected_dr.get(0).getDr_name());
        }else{
            selectBox_doc.setText(selected_dr.get(0).getDr_name()+" +"+(selected_dr.size()-1)+" more");
        }
    }

    /**
     * Opens the area list as a focusable dropdown under layout, backed by
     * DropDownListAdapterForAddTP, which is given tv along with the names.
     */
    private void initiatePopUp2(List<String> psValue, TextView tv, RelativeLayout layout) {
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating the Popup using xml file
        LinearLayout layout2 = (LinearLayout) li.inflate(R.layout.pop_up_window,
                (ViewGroup) findViewById(R.id.PopUpView));
        // The new popup replaces pw, and the outside-touch interceptor dismisses whatever pw
        // holds.
        pw = new PopupWindow(layout2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so the window can react to touches outside it; the
        // interceptor below dismisses the popup on ACTION_OUTSIDE and consumes that event.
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
        // Setting the view of the popup window
        pw.setContentView(layout2);
        // Displaying the popup window
        pw.showAsDropDown(layout);
        try {
            ListView menuGroupDropDownList = (ListView) layout2
                    .findViewById(R.id.dropDownList);
            DropDownListAdapterForAddTP adapter = new DropDownListAdapterForAddTP(
                    this, psValue, tv);
            menuGroupDropDownList.setAdapter(adapter);
            String checkPop = DropDownListAdapterForAddTP
                    .getSelected6();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same popup setup as initiatePopUp2, but listing DoctorData items. The adapter gets
     * doctorInterface, which is this activity, and its senddoc_data records the toggles.
     */
    private void initiatePopUpDoc(List<DoctorData> psValue, RelativeLayout layout) {
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating the Popup using xml file
        LinearLayout layout2 = (LinearLayout) li.inflate(R.layout.pop_up_window,
                (ViewGroup) findViewById(R.id.PopUpView));
        pw = new PopupWindow(layout2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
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
        // Setting the view of the popup window
        pw.setContentView(layout2);
        // Displaying the popup window
        pw.showAsDropDown(layout);
        try {
            ListView menuGroupDropDownList = (ListView) layout2
                    .findViewById(R.id.dropDownList);
            DropDownListAdapterForDocTP adapter = new DropDownListAdapterForDocTP(
                    this, psValue, doctorInterface);
            menuGroupDropDownList.setAdapter(adapter);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

/**
 * Returns the names of areas that have at least one doctor, chemist or stockist. The IDs are
 * dropped here and looked up again by name when saving.
 */
private List<String> getVisitAreaList(){
    List<String> areaList = new ArrayList<>();
    areaList.clear();
    // UNION removes areas found through more than one list, and the whole result is ordered by
    // name, ignoring case.
    String query = "SELECT DISTINCT al.AreaID,al.AreaName from tbl_Arealist al inner join tbl_DoctorList dl on al.AreaID=dl.AreaID " +
            "union SELECT DISTINCT al.AreaID,al.AreaName from tbl_Arealist al inner join tbl_ChemistList cl on al.AreaID=cl.AreaID " +
            "union SELECT DISTINCT al.AreaID,al.AreaName from tbl_Arealist al inner join tbl_StockistList sl on al.AreaID=sl.AreaID " +
            "ORDER BY al.AreaName COLLATE NOCASE ASC";
    Cursor cursor = MargApp.getInstance().getDataBase().getAll(query);
    if (cursor.moveToFirst()) {
        do {
            String areaName = cursor.getString(1);
            // Rows with an empty area name are skipped, so the dropdown has no blank entries.
            if(!areaName.equalsIgnoreCase("")) {
                areaList.add(areaName);
            }
        } while (cursor.moveToNext());
    }
    cursor.close();
    return areaList;
}

/**
 * Resolves each selected area name to its ID, refilling areaID and areaName as getAllIds does. It
 * then collects every doctor with a non-empty name in those areas, area by area, in selection
 * order.
 */
private List<DoctorData> getDoctorList(){
        areaID.clear();
        areaName.clear();
    try {

        for (int i = 0; i< selectedArrayList6.size(); i++) {
            Log.i("TAG", i+" : "+selectedArrayList6.get(i) );
            // Single quotes are doubled to keep the name a valid SQL literal; for example, St
            // Mary's becomes 'St Mary''s'.
            String query = "SELECT AreaID FROM tbl_Arealist where AreaName ='" + selectedArrayList6.get(i).replace("'", "''") + "'";
            String id = UtilClassForValidations.getId(db, query);
           areaID.add(id);
           areaName.add(selectedArrayList6.get(i));
        }

    }catch (Exception e){
        e.printStackTrace();
    }
    List<DoctorData> doctorDataList = new ArrayList<>();
    doctorDataList.clear();
    // An empty selection leaves areaID empty, so the result is an empty list.
    for (int i = 0; i< areaID.size(); i++) {
        String query = "SELECT DName,DoctorID  from tbl_DoctorList where  AreaID='" + areaID.get(i) + "'";
        Cursor cursor = MargApp.getInstance().getDataBase().getAll(query);
        if (cursor.moveToFirst()) {
            do {
                String doctorName = cursor.getString(0);
                String doctorID = cursor.getString(1);
                if(!doctorName.equalsIgnoreCase("")) {
                    DoctorData doctorData = new DoctorData();
                    doctorData.setDr_id(doctorID);
                    doctorData.setDr_name(doctorName);

                    doctorDataList.add(doctorData);



                }

            } while (cursor.moveToNext());
        }
        cursor.close();
    }
       return doctorDataList ;
}


    /**
     * Runs on every return to the front, including after the calendar screen, rebuilding the area
     * list and resetting checkSelected6; the static selectedArrayList6 is left as it is.
     */
    @Override
    protected void onStart() {
        super.onStart();


        calltoLoadWorkingArea ();

    }


    /**
     * Picks up the chosen date from CalDate. An unset preference gives the "dd/mm/yyyy"
     * placeholder, which the submit checks treat as no date.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Boolean status = false;
        calendarDate = MargApp.getInstance().getPreferences("CalDate","dd/mm/yyyy");
        // Converted to the format of leave_dates so the two can be compared as strings.
        String dateToSet=sfa.marg.Calendar.Utils.changeformatforCalendar(calendarDate);


        // A date that matches a calendar event is refused: it is replaced by the placeholder, so
        // submitting then asks for a date.
        if(leave_dates.contains(dateToSet)){
            status = true;
            calendarDate = "dd/mm/yyyy";
            et_date.setText(calendarDate);
        }else {
            if (notAllowedDialog != null && notAllowedDialog.isShowing()) {
                notAllowedDialog.dismiss();
            }
            status = false;
        }

        if (!status) {
            et_date.setText(calendarDate);

        }
    }

    /**
     * Asks before leaving. Confirming goes to HomeActivity in a fresh task; declining keeps the
     * form as it is.
     */
    @Override
    public void onBackPressed()
    {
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
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        Intent intent = new Intent(TourProgramActivity.this, HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                })
                .show();
    }
    /**
     * First stage of saving: maps the selected area names to IDs off the main thread, then asks
     * how to save. It refills the activity's areaID and areaName fields, which saveTourProgram
     * reads next.
     */
    private class getAllIds extends AsyncTask<String, String, String> {
        private String resp;

        @Override
        protected String doInBackground(String... params) {
            areaID.clear();
            areaName.clear();
            try {

                for (int i = 0; i< selectedArrayList6.size(); i++) {
                    Log.i("TAG", i+" : "+selectedArrayList6.get(i) );

                    // Same quote-doubling lookup as getDoctorList; IDs and names are appended
                    // together so their indexes match.
                    String query = "SELECT AreaID FROM tbl_Arealist where AreaName ='" + selectedArrayList6.get(i).replace("'", "''") + "'";
                    String id = UtilClassForValidations.getId(db, query);
                    areaID.add(id);
                    areaName.add(selectedArrayList6.get(i));
                }

            }catch (Exception e){
                e.printStackTrace();


            }

            return resp;
        }

        @Override
        protected void onPostExecute(String resp) {
            // The activity may have been destroyed while the lookup ran, and showing a dialog
            // would then need a window that no longer exists, so the result is dropped.
            if(isDestroyed()){
                return;
            }
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }

            // Three choices: Cancel closes the dialog, Save to local runs saveTourProgram with
            // "0", and Submit runs it with "1", but only when Utils.haveInternet reports a
            // connection.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TourProgramActivity.this);
            alertDialogBuilder.setMessage("Please select your option.")
                    .setCancelable(false)
                    .setPositiveButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogI, int id) {
                                    dialogI.cancel();
                                }
                            }).setNegativeButton("Save to local",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int id) {
                            mSweetAlertDialog = new SweetAlertDialog(TourProgramActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                            mSweetAlertDialog.setTitleText("Submitting wait..");
                            mSweetAlertDialog.setCancelable(true);
                            mSweetAlertDialog.show();
                            new saveTourProgram().execute("0");
                        }
                    }).setNeutralButton("Submit",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if(Utils.haveInternet(TourProgramActivity.this)){
                                mSweetAlertDialog = new SweetAlertDialog(TourProgramActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                                mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                                mSweetAlertDialog.setTitleText("Submitting wait..");
                                mSweetAlertDialog.setCancelable(true);
                                mSweetAlertDialog.show();
                                new saveTourProgram().execute("1");
                            }else{
                                Utils.customDialog(TourProgramActivity.this,"Internet is not available. Please connect to the internet !");
                            }

                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }
    /**
     * Second stage of saving. Mode "0" inserts the entry with _Status "0" and restarts this
     * screen. Mode "1" uploads it and, on a "Sucess" status, inserts it as uploaded. onPostExecute
     * reports the result.
     */
    private class saveTourProgram extends AsyncTask<String, String, CombineDataSet> {

        /**
         * Becomes "Yes" only when an upload returns a non-null response.
         */
        String mServerResponse= "No";
        @Override
        protected CombineDataSet doInBackground(String... params) {
            String s=params[0];
            ContentValues cv=new ContentValues();
            try {
                // Reads the company and user IDs. With several rows, the last one read wins; with
                // none, they keep their earlier values.
                Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT CompanyID,UserID FROM tbl_UserDtl");
                if (cursor.moveToFirst()) {
                    do {
                        cmpID = cursor.getString(0);
                        mrID = cursor.getString(1);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }catch (Exception e) {
                e.printStackTrace();
            }

            try{

                cv.put("_CompanyID", cmpID);
                cv.put("_TpDate", calendarDate);
                cv.put("_MrID", mrID);
                cv.put("_Remark", edReson.getText().toString());
                cv.put("_ActivityType", ActivityType.toString());
                cv.put("_ActivityName", activityName.toString());
                // Areas are kept only for Working; other types save and send "[]".
                if(!activityName.equalsIgnoreCase("Working")){
                    areaID.clear();
                    areaName.clear();
                }
                // Stored as List.toString text; for example, areas 12 and 15 become "[12, 15]".
                // showDoctorDCR and DeleteMr parse this form back.
                cv.put("_AreaArray", Utils.ConvertNull(areaID.toString()));
                cv.put("_AreaNames", Utils.ConvertNull(areaName.toString()));
                cv.put("_Address", Adddress);
                cv.put("_Status", "1");

                 }catch (Exception e){
                e.printStackTrace();
            }

            // The selected doctor IDs as list text, such as "[D1, D2]". This is stored in every
            // mode and sent only by the doctor-wise upload.
            ArrayList<String> drList = new ArrayList<>();
            for(int j=0;j<selected_dr.size();j++){
                drList.add(selected_dr.get(j).getDr_id());
            }

            cv.put("_DoctorArray",drList.toString());

            CombineDataSet combineDataSet = null;
            try {
                if (s.equalsIgnoreCase("1")) {

                    // Company "400" is not uploaded: combineDataSet stays null and nothing is
                    // stored.
                    if(!cmpID.equalsIgnoreCase("400")) {
                        // Format "A" uses the doctor-wise upload with the doctor list; any other
                        // format sends the entry without doctors.
                        if(!MargApp.getInstance().getPreferences(Constants.Formate,"").equalsIgnoreCase("A")){


                        combineDataSet = WebServices.uploadTP(cmpID, calendarDate, mrID, edReson.getText().toString(), ActivityType.toString(), areaID.toString(), Adddress);

                        }else {
                            combineDataSet = WebServices.uploadTPDoctorWise(cmpID, calendarDate, mrID, edReson.getText().toString(), ActivityType.toString(), areaID.toString(), Adddress, drList.toString());
                        }
                        // With no response, the flags mark a failure and the method returns at
                        // once, so nothing is stored locally.
                        if (combineDataSet == null) {
                            mServerResponse = "No";
                            isRecordSaved = false;
                            return combineDataSet;
                        }else {
                            mServerResponse = "Yes";

                        }
                    }
                }else if (s.equalsIgnoreCase("0")) {
                    // For a local save, the row is stored as not yet uploaded and the area
                    // selection is cleared. The activity then restarts itself with fromWhere
                    // "Submit", so the form comes back empty.
                    cv.put("_Status", "0");
                    long count = MargApp.getInstance().getDataBase().insert("tbl_submitTP", cv);
                    isRecordSaved = true;
                    selectedArrayList6.clear();
                    Intent i = getIntent();
                    finish();
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    i.putExtra("fromWhere", "Submit");
                    startActivity(i);
                }
                // Only a response whose status equals "Sucess" is stored, as an uploaded row;
                // other statuses are shown by onPostExecute but not kept.
                if (combineDataSet != null) {
                    if (combineDataSet != null ) {
                        if(combineDataSet.getStatus().equalsIgnoreCase("Sucess")) {
                            try {
                                cv.put("_status", "1");
                                long count = MargApp.getInstance().getDataBase().insert("tbl_submitTP", cv);
                                selectedArrayList6.clear();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
            }


            return combineDataSet;
        }

        /**
         * Chooses the message: a failure when the upload had no response and no local save was
         * made, a refusal for company "400", and otherwise the server's message, after which the
         * activity restarts with fromWhere "Submit".
         */
        @Override
        protected void onPostExecute(CombineDataSet combineDataSet) {
            String message="";
            if(isDestroyed()){
                return;
            }
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            // A local save leaves mServerResponse at "No" but sets isRecordSaved, so it does not
            // count as a failure; its null result then shows no further dialog.
            if (mServerResponse.equalsIgnoreCase("No") && !isRecordSaved) {
                new SweetAlertDialog(TourProgramActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed").setContentText(getString(R.string.server_not_responding))
                        .show();
            }else{
                if(cmpID.equalsIgnoreCase("400")) {
                    new SweetAlertDialog(TourProgramActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setContentText("You are not allowed to add Tour Program")
                            .setConfirmText("Ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();

                                }
                            })
                            .show();
                }else {
                    // Success and other statuses show the same dialog and restart the activity;
                    // only the local insert in doInBackground differs.
                    if (combineDataSet != null) {
                        message = combineDataSet.getMessage().toString();
                        if (combineDataSet != null ) {
                            if(combineDataSet.getStatus().equalsIgnoreCase("Sucess")) {

                                new AlertDialog.Builder(TourProgramActivity.this)
                                        .setMessage(message)
                                        .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface d, int id) {
                                                d.dismiss();
                                                Intent i = getIntent();
                                                finish();
                                                i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                i.putExtra("fromWhere", "Submit");
                                                startActivity(i);
                                            }
                                        })
                                        .create()
                                        .show();

                            }else {
                                new AlertDialog.Builder(TourProgramActivity.this)
                                        .setMessage(message)
                                        .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface d, int id) {
                                                d.dismiss();
                                                Intent i = getIntent();
                                                finish();
                                                i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                i.putExtra("fromWhere", "Submit");
                                                startActivity(i);
                                            }
                                        })
                                        .create()
                                        .show();

                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Receives the location for the GPS-required submit. It builds the address, then runs the same
     * checks and starts getAllIds, as the submit button does without GPS.
     */
    @Override
    public void fetchedAddress(Location location) {
        if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
            mSweetAlertDialog.dismiss();
        }
        // The address from Utils.getAddress is followed by the coordinates, separated by "|", as
        // in "<address>|28.61|77.2"; a null location gives "Address not found".
        if (location != null) {
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            Adddress = Utils.getAddress(lat, lng, TourProgramActivity.this);
            Adddress = Adddress + "|" + String.valueOf(lat) + "|" + String.valueOf(lng);
        } else {
            Adddress = "Address not found";
        }
        if(!calendarDate.equalsIgnoreCase("dd/mm/yyyy"))
        {
            try {
                if (!ActivityType.equalsIgnoreCase("")) {
                    if (activityName.equalsIgnoreCase("Working")) {
                        if (selectedArrayList6.size() > 0) {
                            if (edReson.getText().toString().equalsIgnoreCase("")) {
                                edReson.setError("Fill this");
                            } else {
                                mSweetAlertDialog = new SweetAlertDialog(TourProgramActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                                mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                                mSweetAlertDialog.setTitleText("Please wait..");
                                mSweetAlertDialog.setCancelable(true);
                                mSweetAlertDialog.setCanceledOnTouchOutside(false);
                                mSweetAlertDialog.show();
                                new TourProgramActivity.getAllIds().execute();
                            }
                        } else {

                            new SweetAlertDialog(TourProgramActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setContentText("Please select the area first !!")
                                    .setConfirmText(getString(R.string.ok))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    })
                                    .show();
                        }
                    } else {
                        if (edReson.getText().toString().equalsIgnoreCase("")) {
                            edReson.setError("Fill this");
                        } else {
                            mSweetAlertDialog = new SweetAlertDialog(TourProgramActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                            mSweetAlertDialog.setTitleText("Please wait..");
                            mSweetAlertDialog.setCancelable(true);
                            mSweetAlertDialog.setCanceledOnTouchOutside(false);
                            mSweetAlertDialog.show();
                            new TourProgramActivity.getAllIds().execute();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            new SweetAlertDialog(TourProgramActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setContentText("Please Select the date !!")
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
     * Uploads one stored entry from the list again; params[0] is its position in submitArray. It
     * depends on act and submitArray, so showDoctorDCR must have built the list first.
     */
    public static class submitAgainDoctroDCR extends AsyncTask<String, String, CombineDataSet> {

        String mServerResponse = "No";
        int posi;
        /**
         * Shows its own progress dialog through the shared mSweetAlertDialog.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mSweetAlertDialog = new SweetAlertDialog(act, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Submitting wait..");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(String... params) {
            CombineDataSet combineDataSet=null;

            posi=Integer.parseInt(params[0]);
            try {
                // Entries of company "400" are not uploaded, which leaves combineDataSet null and
                // mServerResponse at "No". A status "0" entry still holds the whole bracketed area
                // text, so it is sent in the same form saveTourProgram uses.
                if(!submitArray.get(posi).get_CompanyID().toString().equalsIgnoreCase("400")) {

                if(!MargApp.getInstance().getPreferences(Constants.Formate,"").equalsIgnoreCase("A")){
                 combineDataSet = WebServices.uploadTP(submitArray.get(posi).get_CompanyID().toString(),
                            submitArray.get(posi).get_TpDate().toString(),
                            submitArray.get(posi).get_MrID().toString(),
                            submitArray.get(posi).get_Remark().toString(),
                            submitArray.get(posi).get_ActivityType().toString(),
                            submitArray.get(posi).get_AreaArray().toString(),
                            submitArray.get(posi).get_Address().toString());
                }else {
                    // Format "A" sends the doctors saved with the row, as the first submit does.
                    String drArray = "[]";
                    // Scans all rows for the one whose _id matches this entry; if none matches,
                    // "[]" is sent.
                    Cursor drCursor = MargApp.getInstance().getDataBase().getAll("SELECT _id,_DoctorArray FROM tbl_submitTP");
                    while (drCursor.moveToNext()) {
                        if (drCursor.getString(0).equals(submitArray.get(posi).getId())) drArray = drCursor.getString(1);
                    }
                    drCursor.close();
                    combineDataSet = WebServices.uploadTPDoctorWise(submitArray.get(posi).get_CompanyID().toString(),
                            submitArray.get(posi).get_TpDate().toString(),
                            submitArray.get(posi).get_MrID().toString(),
                            submitArray.get(posi).get_Remark().toString(),
                            submitArray.get(posi).get_ActivityType().toString(),
                            submitArray.get(posi).get_AreaArray().toString(),
                            submitArray.get(posi).get_Address().toString(), drArray);
                }

                    if (combineDataSet == null) {
                        mServerResponse = "No";
                    } else {
                        mServerResponse = "Yes";
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            return combineDataSet;
        }

        @Override
        protected void onPostExecute(CombineDataSet combineDataSet) {
            String message="";
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            // A null response, including the company "400" case, is reported as a failure.
            if (mServerResponse.equalsIgnoreCase("No")) {
                new SweetAlertDialog(act, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed").setContentText("Server is not responding / Internet connectivity Issue")
                        .show();
            }else{
                if (submitArray.get(posi).get_CompanyID().toString().equalsIgnoreCase("400")) {
                    new SweetAlertDialog(act, SweetAlertDialog.WARNING_TYPE)
                            .setContentText("You are not allowed to upload TP")
                            .setConfirmText("Ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();

                                }
                            })
                            .show();
                }else {

                    if (combineDataSet != null) {
                        message = combineDataSet.getMessage().toString();
                        if (combineDataSet != null) {
                            // On "Sucess", the row is marked uploaded and the list is reloaded,
                            // which now shows one line per area; any other status writes _status
                            // "0". The server message is shown either way.
                            if (combineDataSet.getStatus().equalsIgnoreCase("Sucess")) {
                                try {
                                    ContentValues cv = new ContentValues();
                                    cv.put("_Status", "1");
                                    boolean count = MargApp.getInstance().getDataBase().update("tbl_submitTP", cv, "_id", "'"+submitArray.get(posi).getId()+"'", "sd", true);
                                    showDoctorDCR();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Utils.customDialog(act, "" + message);
                            } else {
                                try {
                                    ContentValues cv = new ContentValues();
                                    cv.put("_status", "0");
                                    boolean count = MargApp.getInstance().getDataBase().update("tbl_submitTP", cv, "_id", "'"+submitArray.get(posi).getId()+"'", "sd", true);
                                    showDoctorDCR();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Utils.customDialog(act, "" + message);

                            }
                        }
                    } else {
                        new SweetAlertDialog(act, SweetAlertDialog.WARNING_TYPE)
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
                }
            }
        }
    }

    /**
     * Deletes one area from a stored entry on the server, then locally. The params are the row
     * _id, area ID, address, date/time and area name. When the last area is removed, the whole row
     * is deleted.
     */
    public static class DeleteMr extends AsyncTask<String, String, CombineDataSet> {
        String position;
        String id="";
        String area_array="",area_name="";
        String area_id="";
        String a_name="";
        String mServerResponse= "No";
        String cmpID = "";
        String mrID = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mSweetAlertDialog = new SweetAlertDialog(act, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Deleting wait..");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(String... params) {
            position=params[0];
            area_id=params[1];
            String address = params[2];
            String dateTime = params[3];
            a_name=params[4];

            try {
                // Company and user IDs come from tbl_UserDtl, as in saveTourProgram; a read error
                // leaves them empty.
                Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT CompanyID,UserID FROM tbl_UserDtl");
                if (cursor.moveToFirst()) {
                    do {
                        cmpID = cursor.getString(0);
                        mrID = cursor.getString(1);
                    } while (cursor.moveToNext());
                }
                cursor.close();

            }catch (Exception e){

            }

            // mServerResponse is "Yes" only for a non-null response, so onPostExecute can read
            // combineDataSet in its else branch.
            CombineDataSet ds = WebServices.deleteTP(mrID,area_id,address,dateTime);
            if(ds==null){
                mServerResponse = "No";
            }else {
                mServerResponse = "Yes";
            }

            return ds;
        }

        @Override
        protected void onPostExecute(CombineDataSet combineDataSet) {

            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            if (mServerResponse.equalsIgnoreCase("No")) {
                new SweetAlertDialog(act, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed").setContentText("Server is not responding / Internet connectivity Issue")
                        .show();
            }else{
                // Only a status equal to "Success" changes local data; any other status only shows
                // the server message as a toast.
                if(combineDataSet.getStatus().equalsIgnoreCase("Success")){
                    Toast.makeText(act, combineDataSet.getMessage(), Toast.LENGTH_LONG).show();
                    try{
                        // Reads the row's current area IDs and names; if several rows match, the
                        // last one wins.
                        Cursor cursor= MargApp.getInstance().getDataBase().getAll("SELECT _id, _AreaArray,_AreaNames FROM tbl_submitTP where _id = '"+position+"'");
                        if(cursor.moveToFirst()){
                            do{
                                id=cursor.getString(0);
                                area_array=cursor.getString(1);
                                area_name=cursor.getString(2);

                            }while(cursor.moveToNext());
                        }
                        cursor.close();


                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // Brackets and all whitespace are removed before splitting, so " 15" from
                    // showDoctorDCR matches "15". Every ID equal to the deleted one is dropped;
                    // for example, "[12, 15]" minus 15 leaves [12].
                    area_array=area_array.substring(1,area_array.length()-1).replaceAll("\\s","");
                    ArrayList<String> list=new ArrayList<>();
                    String arrarray[]=area_array.split(",");
                    for(int i=0;i<arrarray.length;i++){

                        if(!arrarray[i].equalsIgnoreCase(area_id.replaceAll("\\s",""))){
                            list.add(arrarray[i]);
                        }
                    }

                    // Names are trimmed and compared ignoring case, so " South" matches "South",
                    // and every equal name is dropped.
                    area_name = area_name.substring(1, area_name.length()-1).trim();
                    ArrayList<String> listName = new ArrayList<>();
                    String arrName[]= area_name.split(",");
                    for(int i = 0; i < arrName.length; i++){

                        if(!arrName[i].trim().equalsIgnoreCase(a_name.trim())){
                         listName.add(arrName[i].trim());
                        }
                    }


                    // With no IDs left, the whole row is deleted. Otherwise the shortened lists
                    // are written back in the same bracketed form, such as "[12]" and "[North]".
                    // The list is reloaded in both cases.
                    if (list.size()==0){
                        try{
                            MargApp.getInstance().getDataBase().deleteRecord(position,"tbl_submitTP");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        showDoctorDCR();
                    }else {

                        try{
                            ContentValues cv=new ContentValues();
                            cv.put("_AreaArray",list.toString().trim());
                            cv.put("_AreaNames",listName.toString().trim());
                            boolean count = MargApp.getInstance().getDataBase().update("tbl_submitTP",cv,"_id","'"+position+"'","sd",true);


                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        showDoctorDCR();
                    }

                }else{
                    Toast.makeText(act, combineDataSet.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
