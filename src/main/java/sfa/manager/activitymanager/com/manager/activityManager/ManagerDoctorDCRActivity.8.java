package sfa.manager.activitymanager.com.manager.activityManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.location.LocationManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import sfa.manager.activitymanager.com.manager.CalendarManager.CalendarViewManager;
import sfa.manager.activitymanager.com.manager.CalendarManager.UtilityManager;
import sfa.manager.activitymanager.com.manager.CalendarManager.UtilsManager;
import sfa.marg.Adapters.SubmitManagerDoctorDCR;
import sfa.marg.Calendar.Utility;
import sfa.marg.com.margnewsfa.AppLocationService;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.utility.OnFetchedAddressListener;
import sfa.marg.utility.UtilClassForValidations;
import sfa.marg.utility.Utils;

/**
 * Screen where a manager records a doctor DCR: picks the date and areas, validates the date
 * against TP and the allowed-day rules, checks POB input, then saves locally or submits online.
 */
public class ManagerDoctorDCRActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener, SubmitManagerDoctorDCR.IViewHolderClicks, OnFetchedAddressListener {

    Button btn_submit_Doctor;
    Spinner sp_fromarea, sp_jointVisit, sp_toAreaa, sp_selectdoctor;
    RadioButton ch_mrp, ch_ptr, ch_pts, ch_direct, rbJoint, rbdiv, ch_ptss;
    RadioGroup myRadioGroup13, ch_mrp_pts_ptr, ch_direct_qty_rate;
    RadioGroup rgdivert;
    RadioButton rb2;
    EditText lumsumamount, et_divertReason, etRemark;
    CheckBox check_pob;
    ImageView cross_icon;
    RelativeLayout rv_pob, rlCal;
    RelativeLayout LumpsumWiseLayout, ActiveDeactiveLayout;
    SubmitManagerDoctorDCR adapter;
    TextView GSGiftSampleCount, GSDistributeProductCount;
    String strCalDate = "", Adddress = "";  //for select date
    int count = 0, dpcount = 0, mrp_count;
    ArrayList<String> label_ids = new ArrayList<>();
    String mSelectedDoctor = "";
    String mDoctorLatitude = "";
    String mDoctorLongitude = "";
    CheckBox ckh_reminder;
    EditText et_reminder_reason;
    boolean fromProductSample;
    boolean mStayFlag;

    private LocationManager locationManager;
    SweetAlertDialog mSweetAlertDialog;
    boolean mFlag = false;/*check for calendar*/
    String mDcrValidDays = "";
    AppLocationService appLocationService;
    String POBEntryDetails = "0";
    String getGPSid = "";

    @Override
    public void onClick(View view) {

        if (view == btn_submit_Doctor) {
            String tempDate1;
            // Both strCalDate and Utility.currentDate must be in this pattern for the parses below
            // to succeed.
            SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy");
            tempDate1 = strCalDate;
            System.out.print(tempDate1);

            List<String> lstCalanderDays = new ArrayList<>();
            for (int i = 0; i < Utility.startDates.size(); i++) {
                lstCalanderDays.add(Utility.startDates.get(i).getDate());
            }

            // This is the same list object as Utility.tpDatesSortedArray, so the removals below
            // change the shared TP date list.
            List<String> lstCalanderDaysTemp = Utility.tpDatesSortedArray;
            for (int i = 0; i < lstCalanderDaysTemp.size(); i++) {
                if (lstCalanderDays.contains(Utils.changeFormat1(lstCalanderDaysTemp.get(i)))) {
                    lstCalanderDaysTemp.remove(i);
                }
            }

            int validD = 0;
            try {

                // The filled-in date is written back to the shared Utility field, so later readers
                // see it too.
                if (Utility.currentDate.isEmpty()) {
                    Utility.currentDate = formatDate.format(new Date());
                }

                Date dt1 = formatDate.parse(Utility.currentDate);
                Log.d("Calendar date1  = ", "" + dt1);
                Date dt2 = formatDate.parse(tempDate1);
                Log.d("Calendar date2 = ", "" + dt2);
                // validD is the allowed day count minus this difference. For example, a limit of
                // "3" with days = 5 gives -2 and blocks the date, while days = 2 gives 1 and lets
                // it through.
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
                // This key is read again as userStatus with a different default. An unset key
                // gives "1" here but "" there.
                String DcrStatus = MargApp.getInstance().getPreferences("DStatus", "1");
                String tempDateYear = Utils.convertDateToMonth1(strCalDate);
                String currentMonth = Utils.getCurrentMonthNumber();
                boolean isEquals = tempDateYear.equals(currentMonth);
                String validatedDates = MargApp.getInstance().getPreferences("DCRValidateDate", "");
                String userCreationDate = MargApp.getInstance().getPreferences("FillDate", "");
                String userStatus = MargApp.getInstance().getPreferences("DStatus", "");
                String month = MargApp.getInstance().getPreferences("DCRValidateMonth", "");
                String year = MargApp.getInstance().getPreferences("DCRValidateYear", "");

                // Both preferences empty, or both set with status "1", skips the date-list checks.
                // Status "0" applies them only when DStatus is "0" and the selected date falls in
                // the current month. Every other combination also goes to skipDCRConditions.
                if (validatedDates.equalsIgnoreCase("") && userCreationDate.equalsIgnoreCase("")) {
                    skipDCRConditions();


                } else if (!validatedDates.equalsIgnoreCase("") && !userCreationDate.equalsIgnoreCase("") && userStatus.equalsIgnoreCase("1")) {
                    skipDCRConditions();


                } else if (!validatedDates.equalsIgnoreCase("") && !userCreationDate.equalsIgnoreCase("") && userStatus.equalsIgnoreCase("0")) {
                    if (DcrStatus.equalsIgnoreCase("0") && isEquals) {
                        String dates = validatedDates;
                        String[] bits = dates.split(",");
                        List<String> validatedDatesArray = new ArrayList<>();
                        validatedDatesArray.clear();
                        // DCRValidateDate holds comma-separated day numbers. Each is padded to two
                        // digits and joined with the stored month and year, so day "3" becomes
                        // "03/" + month + "/" + year, matching the strCalDate format.
                        for (String n : bits) {
                            String singleDate = n.trim();
                            if (singleDate.length() == 1) {
                                singleDate = "0" + singleDate;
                            }
                            String fullDate = singleDate + "/" + month + "/" + year;
                            validatedDatesArray.add(fullDate);
                        }

                        // This aliases validatedDatesArray, so removals here shrink the list that
                        // the contains check further down reads.
                        List<String> lstCalanderDaysTemp1 = validatedDatesArray;
                        for (int i = 0; i < lstCalanderDaysTemp1.size(); i++) {
                            if (lstCalanderDays.contains(Utils.changeFormat1(lstCalanderDaysTemp1.get(i)))) {
                                lstCalanderDaysTemp1.remove(i);
                            }
                        }

                        // The selected date must be both in the TP dates and in the validated
                        // dates. Otherwise a blocking message is shown and nothing is submitted.
                        if (Utility.tpDatesSortedArray.contains(tempDate1)) {
                            if (validatedDatesArray.contains(strCalDate)) {
                                MargApp.getInstance().savePreferences("CalDate", strCalDate);

                                Utility.isNotAllowed = "0";
                                if (Utility.isNotAllowed.equalsIgnoreCase("6") || Utility.isNotAllowed.equalsIgnoreCase("4")) {
                                    sfa.marg.Calendar.Utils.customDialog(this, "TP is not filled for the date");

                                } else if (!validatedDatesArray.contains(strCalDate)) {
                                    Utils.customDialog(this, "You cannot submit DCR for this date is blocked.Please contact to Admin.");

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

        // Opening the calendar resets the from-area to its first entry and clears both flags. A
        // failure in the reset is ignored so the calendar still opens.
        if (view == rlCal) {
            try {
                sp_fromarea.setSelection(0); // set area to default
            } catch (Exception e) {

            }
            startActivity(new Intent(this, CalendarViewManager.class));
            mFlag = false;
            mStayFlag = false;
        }

        // Same reset as refreshData: clears the divert choice, reloads the to-area list from TP
        // areas and hides the divert fields.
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


        // The selected-list screen opens only when at least one item was added. fromProductSample
        // records that the user went there.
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

    /**
     * Runs the remaining gates in order: the UtilityManager.isNotAllowed codes first, then the POB
     * quantity checks, then either the GPS fetch or the form checks. The first failing gate shows
     * its message and ends the attempt.
     */
    private void skipDCRConditions() {
        if (UtilityManager.isNotAllowed.equalsIgnoreCase("1")) {
            sfa.marg.Calendar.Utils.customDialog(this, "DCR can not be submited of this date.");

        } else if (UtilityManager.isNotAllowed.equalsIgnoreCase("2")) {
            sfa.marg.Calendar.Utils.customDialog(this, "TP is not available for this date !!");

        } else if (UtilityManager.isNotAllowed.equalsIgnoreCase("5")) {
            sfa.marg.Calendar.Utils.customDialog(this, "This DCR date has been blocked !!");
        } else {

            // A POB rate type chosen with mrp_count still 0 shows a dialog and stops here.
            // Pressing Ok clears the whole POB entry, so the user must re-enter it or leave it
            // out.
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
                // With only the POB box ticked, an empty quantity passes when rb2 is checked.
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

            // When the GPS setting is "1", only the location fetch starts here; the field checks
            // below are not run in this branch.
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
                // This is cleared when GPS is not required. The "NA" address check in submitDcr
                // applies only when the setting is "1".
                Adddress = "";
                // This pattern text means no date has been picked yet.
                if (!strCalDate.equalsIgnoreCase("dd/mm/yyyy")) {

                    try {
                        // Checks run in this order and only the first failure is reported.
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
                            mSweetAlertDialog = new SweetAlertDialog(this, 5);
                            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                            mSweetAlertDialog.setTitleText("Please wait..");
                            mSweetAlertDialog.setCancelable(true);
                            mSweetAlertDialog.setCanceledOnTouchOutside(false);
                            mSweetAlertDialog.show();
                            // The progress dialog is shown before the task starts, so it is
                            // already visible while the task runs.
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
     * Unticks POB, resets POBEntryDetails to "0", and clears and hides every POB input group.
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
        // Showing a dialog on a destroyed activity throws, so a late call is dropped.
        if (isDestroyed()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The button labels do not follow their positions: positive is "Cancel", negative saves
        // locally and neutral submits online.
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

                        // Spinner positions are stored before either save path runs.
                        MargApp.getInstance().savePreferences("fromAreaPosition", String.valueOf(sp_fromarea.getSelectedItemPosition()));
                        MargApp.getInstance().savePreferences("toAreaPosition", String.valueOf(sp_toAreaa.getSelectedItemPosition()));
                        new saveManagerDoctorDCR().execute("0");
                    }
                })
                .setNeutralButton("Submit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        if (Utils.haveInternet(ManagerDoctorDCRActivity.this)) {
                            MargApp.getInstance().savePreferences("fromAreaPosition", String.valueOf(sp_fromarea.getSelectedItemPosition()));
                            MargApp.getInstance().savePreferences("toAreaPosition", String.valueOf(sp_toAreaa.getSelectedItemPosition()));

                            // An online submit is refused when GPS is required and no address was
                            // found. A local save has no such check.
                            if (getGPSid.equals("1") && Adddress.equals("NA")) {

                                Utils.customDialog(ManagerDoctorDCRActivity.this, "Address is not found.");

                            } else {
                                mSweetAlertDialog = new SweetAlertDialog(ManagerDoctorDCRActivity.this, 5);
                                mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                                mSweetAlertDialog.setTitleText("Submitting wait..");
                                mSweetAlertDialog.setCancelable(true);
                                mSweetAlertDialog.show();
                                new getServerDateTime().execute();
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

        // Both coordinates "0.0" gives a generic prompt. Any other value is parsed with
        // Double.valueOf, so each must be a numeric string or this throws.
        if ((mDoctorLatitude.equals("0.0")) && (mDoctorLongitude.equals("0.0"))) {
            builder.setMessage("Please select your option.");
        } else {
            builder.setMessage("Name: " + mSelectedDoctor + "\n\nAddr: " +
                    Utils.getAddress(Double.valueOf(mDoctorLatitude), Double.valueOf(mDoctorLongitude), this));
        }

        AlertDialog alertDialog = builder.create();

        alertDialog.show();
    }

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
     * If several areas share the name, the last row read wins. No match gives "".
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
     * label_ids must follow the to-area adapter's order. With nothing selected, the position is -1
     * and get throws.
     */
    public String selectedToAreaId() {
        String toid;
        int pos = sp_toAreaa.getSelectedItemPosition();
        toid = label_ids.get(pos);
        return toid;
    }
}
