/*
 * Leave request form: the user picks a leave type, a from date and a to date, adds details and
 * submits. On submit the screen needs internet, checks each field, and compares the two dates. The
 * applyLeave task then looks up the user id in a local table chosen by the intent's "type" extra,
 * sends the request through WebServices.leaveApply and shows the result. The from flag, set by
 * OpenCalenderFrom or OpenCalenderTo, tells onDateSet which field to fill.
 */
package sfa.marg.com.margnewsfa;

import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import sfa.marg.getset.CombineDataSet;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

public class LeaveApplicationActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, DatePickerDialog.OnDateSetListener {
    LinearLayout ll_back;
    Spinner sp_leave;

    /**
     * Spinner entries from the leave_type array; the chosen position doubles as the leave-type
     * code sent to the server.
     */
    String[] leave_type;
    TextView tv_from_date, tv_to_date;
    Button submit_button;
    EditText et_details;
    /**
     * mType is expected to be "mr" or "manager"; with any other value no table is read and mUserID
     * stays empty.
     */
    String mUserID = "", mType = "", mLeaveType = "";
    /**
     * Used only to parse mFromDate and mToDate for the order check; the server gets the
     * day/month/year text shown in the two TextViews instead.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Only from is read: true sends the next picked date to the from field, false sends it to the
     * to field.
     */
    boolean from, to;
    String mFromDate = "", mToDate = "";
    SweetAlertDialog mSweetAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mr_leave_application);
        mType = getIntent().getStringExtra("type");
        leave_type = getResources().getStringArray(R.array.leave_type);
        initializeAll();
    }

    public void initializeAll() {
        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        /***********leave type layout****************/
        sp_leave = findViewById(R.id.sp_area);
        sp_leave.setOnItemSelectedListener(this);
        ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, leave_type);
        mArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_leave.setAdapter(mArrayAdapter);
        sp_leave.setOnItemSelectedListener(this);

        /*************** From To Date Layout*******************/
        tv_from_date = findViewById(R.id.tv_from_date);
        tv_to_date = findViewById(R.id.tv_to_date);
        TextView cmpName = findViewById(R.id.cmpName);
        TextView userFullName = findViewById(R.id.userFullName);
        try {
            userFullName.setText(MargApp.getInstance().getPreferences("UserName", null));
            cmpName.setText(MargApp.getInstance().getPreferences("CompanyName", null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        submit_button = findViewById(R.id.submit_button);
        submit_button.setOnClickListener(this);

        et_details = findViewById(R.id.et_details);
    }


    @Override
    public void onClick(View view) {
        // The back layout closes the screen directly, with no confirmation.
        if (view.getId() == ll_back.getId()) {
          finish();
        }
        if (view.getId() == submit_button.getId()) {
            // Connectivity is checked before any field validation, so offline users see only the
            // warning dialog.
            if(Utils.haveInternet(this)){
                try {
                    // The entry "Select" counts as no leave type chosen.
                    if (sp_leave.getSelectedItem().equals("Select")) {
                        Toast.makeText(this, "Please select the leave type", Toast.LENGTH_LONG).show();
                    } else if (tv_from_date.getText().toString().equals("")) {
                        Toast.makeText(this, "Please select From date", Toast.LENGTH_LONG).show();
                    } else if (tv_to_date.getText().toString().equals("")) {
                        Toast.makeText(this, "Please select To date", Toast.LENGTH_LONG).show();
                    } else {
                        // A from date later than the to date is rejected; a to date that is later
                        // or equal is submitted. For example from 5/3 to 4/3 is refused, while the
                        // same day for both is allowed.
                        Date date1 = sdf.parse(mFromDate);
                        Date date = sdf.parse(mToDate);
                        if (date1.compareTo(date) > 0) {
                            Toast.makeText(this, "To date must be greater than From date.", Toast.LENGTH_LONG).show();
                        } else if (date.compareTo(date1) > 0) {
                            new applyLeave().execute();
                        } else if (date1.compareTo(date) == 0) {
                            new applyLeave().execute();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                new SweetAlertDialog(LeaveApplicationActivity.this, SweetAlertDialog.WARNING_TYPE)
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
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 is ignored, so mLeaveType keeps its last value, or "" if none was chosen;
        // position 2 becomes "2".
        if (i > 0) {
            mLeaveType = String.valueOf(i);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based: day 7 with monthOfYear 2 shows "7/3/<year>" and stores
        // "<year>-3-7", with no zero padding.
        int month = monthOfYear + 1;
        if (from) {
            String date = dayOfMonth + "/" + month + "/" + year;
            mFromDate = year + "-" + month + "-" + dayOfMonth;
            tv_from_date.setText(date);
        } else {
            String date = dayOfMonth + "/" + month + "/" + year;
            mToDate = (year + "-" + month + "-" + dayOfMonth);
            tv_to_date.setText(date);
        }
    }

    /**********
     * Open calender for the from date
     ***********/
    public void OpenCalenderFrom(View view) {
        from = true;
        to = false;
        Calendar now = Calendar.getInstance();
        // Both pickers open on today's date and report back through this activity's onDateSet.
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }

    public void OpenCalenderTo(View view) {
        from = false;
        to = true;
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }

    /*******************
     * This is called on Submit button clicked
     ***********************/
    public class applyLeave extends AsyncTask<String, String, CombineDataSet> {
        /**
         * Stays "No" unless doInBackground gets a non-null result from leaveApply; onPostExecute
         * branches on it.
         */
        String mServerResponse = "No";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in the activity field so onPostExecute can dismiss it. Cancelling the dialog
            // only hides it; the request keeps running.
            mSweetAlertDialog = new SweetAlertDialog(LeaveApplicationActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please Wait..");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(String... strings) {
            // The loop overwrites mUserID on each row, so the last row's UserID is used; an empty
            // table leaves the previous value.
            if (mType.equalsIgnoreCase("mr")) {
                Cursor cursorUserDetail = null;
                try {
                    cursorUserDetail = MargApp.getInstance().getDataBase().getAll("SELECT UserID FROM tbl_UserDtl");
                    if (cursorUserDetail.moveToFirst()) {
                        do {
                            mUserID = cursorUserDetail.getString(0);
                        } while (cursorUserDetail.moveToNext());
                    }
                    cursorUserDetail.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (mType.equalsIgnoreCase("manager")) {
                Cursor cursorUserDetail = null;
                try {
                    cursorUserDetail = MargApp.getInstance().getDataBase().getAll("SELECT UserID FROM tbl_userdetail_manager");
                    if (cursorUserDetail.moveToFirst()) {
                        do {
                            mUserID = cursorUserDetail.getString(0);
                        } while (cursorUserDetail.moveToNext());
                    }
                    cursorUserDetail.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Sends the user id, the displayed from and to dates, the details text and the spinner
            // position code.
            CombineDataSet mCombineDataSet = WebServices.leaveApply(mUserID, tv_from_date.getText().toString(), tv_to_date.getText().toString(), et_details.getText().toString(), mLeaveType);
            if(mCombineDataSet==null){
                mServerResponse = "No";
            }else{
                mServerResponse = "Yes";
            }
            return mCombineDataSet;
        }

        @Override
        protected void onPostExecute(CombineDataSet masterCombineDataSet) {
            // The progress dialog is closed first, whatever the outcome.
            if (mSweetAlertDialog != null) {
                if (mSweetAlertDialog.isShowing()) {
                    mSweetAlertDialog.dismiss();
                }
            }
            // No dialog once the user has left the screen: its window is gone.
            if(mServerResponse.equalsIgnoreCase("No") && !isFinishing()){
                new SweetAlertDialog(LeaveApplicationActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText("Server is not reponding / Internet connectivity Issue")
                        .show();
            }else{
                // The server's message is always shown; the screen closes only when the status is
                // "Success" (any case), otherwise it stays open for another try.
                if (masterCombineDataSet != null) {
                    Toast.makeText(LeaveApplicationActivity.this, masterCombineDataSet.getMessage(), Toast.LENGTH_SHORT).show();
                    if (masterCombineDataSet.getStatus().equalsIgnoreCase("Success")) {
                        finish();
                    }
                }
            }
        }

    }
}
