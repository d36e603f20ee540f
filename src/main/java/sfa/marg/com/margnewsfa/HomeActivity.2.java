package sfa.marg.com.margnewsfa;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import sfa.marg.getset.SubmitChemistDCRModer;
import sfa.marg.getset.SubmitDoctorDCR;
import sfa.marg.utility.Utils;

/**
 * Home screen that reads locally stored doctor, chemist and stockist DCR rows still waiting on
 * sync, and removes the ones older than the user's DCR validity window.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * Static, so it can be read without a reference to this activity. It is set true in onStart.
     */
    public static boolean isActivityVisible;

    /**
     * Stockist rows reuse the chemist model, so both lists hold SubmitChemistDCRModer.
     */
    ArrayList<SubmitChemistDCRModer> submitArrayChemist = new ArrayList<SubmitChemistDCRModer>();
    ArrayList<SubmitChemistDCRModer> submitArrayStockist = new ArrayList<SubmitChemistDCRModer>();
    ArrayList<SubmitDoctorDCR> submitArray = new ArrayList<SubmitDoctorDCR>();

    /**
     * Loads every chemist DCR row with status '0' or '2' into submitArrayChemist. If an exception
     * is thrown, it is printed and the list keeps whatever rows were added before it.
     */
    private void getLocalChemistDCR() {
        try {
            // Cleared first so repeated calls do not append the same rows twice.
            submitArrayChemist.clear();

            // Each getString index below is the position of a column in this SELECT. Adding,
            // removing or reordering a column means renumbering every index after it.
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT " +
                    "_dcrType," +
                    "_IsCheStok," +
                    "_CompanyID," +
                    "_MrID," +
                    "_DCRDate," +
                    "_IsPOBEntryDetails," +
                    "_rbtnPOB," +
                    "_rbtnProduct," +
                    "_rptDirectProductArray," +
                    "_rptDirectQtyArray," +
                    "_rptDirectAmountArray," +
                    "_LumsumProductIDArray," +
                    "_LumsumAmount," +
                    "_CheStoID," +
                    "_OrderNo," +
                    "_FromAreaID," +
                    "_ToAreaID," +
                    "_Value," +
                    "_Address," +
                    "_status," +
                    "_id," +
                    "_chemistName," +
                    "_SystemDate," +
                    "_Latitute," +
                    "_Longitute," +
                    "_geofencingRemark," +
                    "_POBCredit " +
                    "FROM tbl_chemistDcrLocalSync where _status='0' OR _status='2'");

            // moveToFirst is false on an empty result, so the list stays empty.
            if (cursor.moveToFirst()) {
                do {
                    SubmitChemistDCRModer submitChemist = new SubmitChemistDCRModer();
                    submitChemist.set_dcrType(Utils.ConvertNull(cursor.getString(0)));
                    submitChemist.set_IsCheStok(Utils.ConvertNull(cursor.getString(1)));
                    submitChemist.set_CompanyID(Utils.ConvertNull(cursor.getString(2)));
                    submitChemist.set_MrID(Utils.ConvertNull(cursor.getString(3)));
                    submitChemist.set_DCRDate(Utils.ConvertNull(cursor.getString(4)));
                    submitChemist.set_IsPOBEntryDetails(Utils.ConvertNull(cursor.getString(5)));
                    submitChemist.set_rbtnPOB(Utils.ConvertNull(cursor.getString(6)));
                    submitChemist.set_rbtnProduct(Utils.ConvertNull(cursor.getString(7)));

                    submitChemist.set_rptDirectProductArray(Utils.ConvertNull(cursor.getString(8)));
                    submitChemist.set_rptDirectQtyArray(Utils.ConvertNull(cursor.getString(9)));
                    submitChemist.set_rptDirectAmountArray(Utils.ConvertNull(cursor.getString(10)));
                    submitChemist.set_LumsumProductIDArray(Utils.ConvertNull(cursor.getString(11)));
                    submitChemist.set_LumsumAmount(Utils.ConvertNull(cursor.getString(12)));
                    submitChemist.set_CheStoID(Utils.ConvertNull(cursor.getString(13)));
                    submitChemist.set_OrderNo(Utils.ConvertNull(cursor.getString(14)));
                    submitChemist.set_FromAreaID(Utils.ConvertNull(cursor.getString(15)));
                    submitChemist.set_ToAreaID(Utils.ConvertNull(cursor.getString(16)));
                    submitChemist.set_Value(Utils.ConvertNull(cursor.getString(17)));
                    submitChemist.setAddress(Utils.ConvertNull(cursor.getString(18)));
                    submitChemist.set_status(Utils.ConvertNull(cursor.getString(19)));
                    submitChemist.set_id(Utils.ConvertNull(cursor.getString(20)));
                    submitChemist.setChemistName(Utils.ConvertNull(cursor.getString(21)));
                    submitChemist.set_SystemDate(Utils.ConvertNull(cursor.getString(22)));
                    submitChemist.set_Latitute(Utils.ConvertNull(cursor.getString(23)));
                    submitChemist.set_Longitute(Utils.ConvertNull(cursor.getString(24)));
                    submitChemist.setGeofencingRemark(Utils.ConvertNull(cursor.getString(25)));
                    submitChemist.set_POBCredit(Utils.ConvertNull(cursor.getString(26)));
                    submitArrayChemist.add(submitChemist);

                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads every stockist DCR row with status '0' or '2' into submitArrayStockist, with the same
     * clearing and exception handling as the chemist loader.
     */
    private void getLocalStockistDCR() {
        try {


            submitArrayStockist.clear();
            // The column order differs from the chemist query (_IsCheStok is at 17 here, not 1),
            // so indexes cannot be copied between the two methods.
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT " +
                    "_dcrType," +
                    "_CompanyID," +
                    "_MrID," +
                    "_DCRDate," +
                    "_IsPOBEntryDetails," +
                    "_rbtnPOB," +
                    "_rbtnProduct," +
                    "_rptDirectProductArray," +
                    "_rptDirectQtyArray," +
                    "_rptDirectAmountArray," +
                    "_LumsumProductIDArray," +
                    "_LumsumAmount," +
                    "_CheStoID," +
                    "_OrderNo," +
                    "_FromAreaID," +
                    "_ToAreaID," +
                    "_Value," +
                    "_IsCheStok," +
                    "_id," +
                    "_Address," +
                    "_status," +
                    "_stockistName," +
                    "_SystemDate," +
                    "_Latitute," +
                    "_Longitute," +
                    "_geofencingRemark," +
                    "_POBCredit " +
                    "FROM tbl_stockistDcrLocalSync where _status='0' OR _status='2'");

            if (cursor.moveToFirst()) {
                do {
                    SubmitChemistDCRModer submitChemist = new SubmitChemistDCRModer();
                    submitChemist.set_dcrType(Utils.ConvertNull(cursor.getString(0)));
                    submitChemist.set_CompanyID(Utils.ConvertNull(cursor.getString(1)));
                    submitChemist.set_MrID(Utils.ConvertNull(cursor.getString(2)));
                    submitChemist.set_DCRDate(Utils.ConvertNull(cursor.getString(3)));
                    submitChemist.set_IsPOBEntryDetails(Utils.ConvertNull(cursor.getString(4)));
                    submitChemist.set_rbtnPOB(Utils.ConvertNull(cursor.getString(5)));
                    submitChemist.set_rbtnProduct(Utils.ConvertNull(cursor.getString(6)));

                    submitChemist.set_rptDirectProductArray(Utils.ConvertNull(cursor.getString(7)));
                    submitChemist.set_rptDirectQtyArray(Utils.ConvertNull(cursor.getString(8)));
                    submitChemist.set_rptDirectAmountArray(Utils.ConvertNull(cursor.getString(9)));
                    submitChemist.set_LumsumProductIDArray(Utils.ConvertNull(cursor.getString(10)));
                    submitChemist.set_LumsumAmount(Utils.ConvertNull(cursor.getString(11)));
                    submitChemist.set_CheStoID(Utils.ConvertNull(cursor.getString(12)));
                    submitChemist.set_OrderNo(Utils.ConvertNull(cursor.getString(13)));
                    submitChemist.set_FromAreaID(Utils.ConvertNull(cursor.getString(14)));
                    submitChemist.set_ToAreaID(Utils.ConvertNull(cursor.getString(15)));
                    submitChemist.set_Value(Utils.ConvertNull(cursor.getString(16)));
                    submitChemist.set_IsCheStok(Utils.ConvertNull(cursor.getString(17)));


                    submitChemist.set_id(Utils.ConvertNull(cursor.getString(18)));
                    submitChemist.setAddress(Utils.ConvertNull(cursor.getString(19)));
                    submitChemist.set_status(Utils.ConvertNull(cursor.getString(20)));
                    // The stockist name is stored through setChemistName because the model is
                    // shared with chemist rows.
                    submitChemist.setChemistName(Utils.ConvertNull(cursor.getString(21)));
                    submitChemist.set_SystemDate(Utils.ConvertNull(cursor.getString(22)));
                    submitChemist.set_Latitute(Utils.ConvertNull(cursor.getString(23)));
                    submitChemist.set_Longitute(Utils.ConvertNull(cursor.getString(24)));
                    submitChemist.setGeofencingRemark(Utils.ConvertNull(cursor.getString(25)));
                    submitChemist.set_POBCredit(Utils.ConvertNull(cursor.getString(26)));
                    submitArrayStockist.add(submitChemist);

                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads every doctor DCR row with status '0' or '2' into submitArray, clearing it first.
     */
    private void getLocalDoctorDCR() {
        try {
            submitArray.clear();
            // There are 41 columns, read by position 0 to 40. _latitude and _longitude appear
            // twice, at 34/35 and again at 38/39.
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT " +
                    "_CompanyID," +
                    "_MrID," +
                    "_DCRDate," +
                    "_DoctorID," +
                    "_IsDivrt," +
                    "_DivertReason," +
                    "_IsChkPob," +
                    "_POBOption," +
                    "_rbtnProduct," +
                    "_DirectPOBProductArrary," +
                    "_DirectPOBQuantityArrary," +
                    "_DirectPOBAmountArrary," +
                    "_FocusProductRangeIDArray," +
                    "_OtherProductIDArray," +
                    "_VisitwithIDArray," +
                    "_LumpsumAmount," +
                    "_vFromAreaID," +
                    "_vToAreaID," +
                    "_VisitTypeDetail," +
                    "_VisitType1ndOption," +
                    "_VisitType2ndOption," +
                    "_vIsGiftIssueChecked," +
                    "_DistributeProductIDArray," +
                    "_DistributeProductQuantityArray," +
                    "_GiftProductIDArray," +
                    "_GiftQuantityArray," +
                    "_systemDT," +
                    "_status," +
                    "_LumsumProductRangeIDArray," +
                    "_Address," +
                    "VisitType2ndOption," +
                    "VisitTypeDetail," +
                    "_mrName," +
                    "_id," +
                    "_latitude," +
                    "_longitude," +
                    "_geofencingRemark," +
                    "_POBCod," +
                    "_latitude," +
                    "_longitude," +
                    "dcrtype " +
                    "FROM tbl_submitDoctorDCR where _status='0' OR _status='2'");

            if (cursor.moveToFirst()) {
                do {
                    SubmitDoctorDCR submit = new SubmitDoctorDCR();
                    submit.set_CompanyID(Utils.ConvertNull(cursor.getString(0)));
                    submit.set_MrID(Utils.ConvertNull(cursor.getString(1)));
                    submit.set_DCRDate(Utils.ConvertNull(cursor.getString(2)));
                    submit.set_DoctorID(Utils.ConvertNull(cursor.getString(3)));
                    submit.set_IsDivrt(Utils.ConvertNull(cursor.getString(4)));
                    submit.set_DivertReason(Utils.ConvertNull(cursor.getString(5)));
                    submit.set_IsChkPob(Utils.ConvertNull(cursor.getString(6)));
                    submit.set_POBOption(Utils.ConvertNull(cursor.getString(7)));
                    submit.set_rbtnProduct(Utils.ConvertNull(cursor.getString(8)));
                    submit.set_DirectPOBProductArrary(Utils.ConvertNull(cursor.getString(9)));
                    submit.set_DirectPOBQuantityArrary(Utils.ConvertNull(cursor.getString(10)));
                    submit.set_DirectPOBAmountArrary(Utils.ConvertNull(cursor.getString(11)));
                    submit.set_FocusProductRangeIDArray(Utils.ConvertNull(cursor.getString(12)));
                    submit.set_OtherProductIDArray(Utils.ConvertNull(cursor.getString(13)));
                    submit.set_VisitwithIDArray(Utils.ConvertNull(cursor.getString(14)));
                    submit.set_LumpsumAmount(Utils.ConvertNull(cursor.getString(15)));
                    submit.set_vFromAreaID(Utils.ConvertNull(cursor.getString(16)));
                    submit.set_vToAreaID(Utils.ConvertNull(cursor.getString(17)));
                    submit.set_VisitTypeDetail(Utils.ConvertNull(cursor.getString(18)));
                    submit.set_VisitType1ndOption(Utils.ConvertNull(cursor.getString(19)));
                    submit.set_VisitType2ndOption(Utils.ConvertNull(cursor.getString(20)));

                    submit.set_vIsGiftIssueChecked(Utils.ConvertNull(cursor.getString(21)));
                    submit.set_DistributeProductIDArray(Utils.ConvertNull(cursor.getString(22)));
                    submit.set_DistributeProductQuantityArray(Utils.ConvertNull(cursor.getString(23)));
                    submit.set_GiftProductIDArray(Utils.ConvertNull(cursor.getString(24)));
                    submit.set_GiftQuantityArray(Utils.ConvertNull(cursor.getString(25)));
                    submit.set_systemDT(Utils.ConvertNull(cursor.getString(26)));
                    submit.set_status(Utils.ConvertNull(cursor.getString(27)));
                    submit.set_LumsumProductRangeIDArray(Utils.ConvertNull(cursor.getString(28)));
                    submit.set_address(Utils.ConvertNull(cursor.getString(29)));

                    // This reads the VisitType2ndOption column without the underscore, which is a
                    // different column from _VisitType2ndOption at index 20.
                    submit.set_visitype(Utils.ConvertNull(cursor.getString(30)));
                    submit.setEt_detailvisittype(Utils.ConvertNull(cursor.getString(31)));
                    submit.set_mrName(Utils.ConvertNull(cursor.getString(32)));
                    submit.set_id(Utils.ConvertNull(cursor.getString(33)));
                    submit.set_latitude(Utils.ConvertNull(cursor.getString(34)));
                    submit.set_longitude(Utils.ConvertNull(cursor.getString(35)));
                    submit.set_GeofencingRemark(Utils.ConvertNull(cursor.getString(36)));
                    submit.set_POBCredit(Utils.ConvertNull(cursor.getString(37)));
                    // Indexes 38 and 39 read the same columns as 34 and 35, so these calls set the
                    // coordinates again to the same values.
                    submit.set_latitude(Utils.ConvertNull(cursor.getString(38)));
                    submit.set_longitude(Utils.ConvertNull(cursor.getString(39)));
                    submit.setDcrtype(Utils.ConvertNull(cursor.getString(40)));
                    submitArray.add(submit);
                } while (cursor.moveToNext());
            }
            cursor.close();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Dialog dialog;

    /**
     * Runs on every start, including each return to this screen, so the no-internet warning can
     * appear again on each return.
     */
    @Override
    protected void onStart() {
        super.onStart();
        isActivityVisible = true;
        // The server date fetch only starts when a connection is available. Otherwise the warning
        // is shown and nothing is fetched.
        if (Utils.haveInternet(HomeActivity.this)) {
            getServerDateTime getDate = new getServerDateTime();
            getDate.execute();
        } else {
            new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setContentText(getString(R.string.internet_not_available))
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





    /**
     * Resets the saved calendar-date, area and check-all selections for the doctor, chemist and
     * stockist screens by writing an empty string to each key.
     */
    public void clearAll() {
        MargApp.getInstance().savePreferences("SelectedCalDateDoctor", "");
        MargApp.getInstance().savePreferences("SelectedAreaIdDoctor", "");
        MargApp.getInstance().savePreferences("SelectedDivertOrAdditionalDoctor", "");
        MargApp.getInstance().savePreferences("SelectedCalDateChemist", "");
        MargApp.getInstance().savePreferences("SelectedAreaIdChemist", "");
        MargApp.getInstance().savePreferences("isAllCheckChemist", "");
        MargApp.getInstance().savePreferences("SelectedCalDateStockist", "");
        MargApp.getInstance().savePreferences("SelectedAreaIdStockist", "");
        MargApp.getInstance().savePreferences("isAllCheckStockist", "");
    }

    /**
     * Holds the DCRValiddays value read from tbl_UserDtl. It stays "" until
     * validateDeleteLocalTPDCR reads it. An empty value makes Integer.parseInt throw below, so no
     * row is marked or deleted.
     */
    String mDcrValidDays = "";

    /**
     * Reads the validity window, then runs the three table checks. The checks run even if the read
     * throws, in which case mDcrValidDays stays "".
     */
    public void validateDeleteLocalTPDCR() {

        try {
            // Reset before the query so an empty tbl_UserDtl leaves "" instead of a value from an
            // earlier call.
            mDcrValidDays = "";
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT DCRValiddays FROM tbl_UserDtl");
            if (cursor.moveToFirst()) {
                do {
                    // If the table holds several rows, the last row's value is the one kept.
                    mDcrValidDays = cursor.getString(0);

                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The three checks depend on mDcrValidDays being set first. Calling them directly uses
        // whatever value is left from the last call.
        validateDeleteDoctorDCR();
        validateDeleteChemistDCR();
        validateDeleteStockistDCR();
    }




    /**
     * Ages each pending doctor row (status '0' or '2') against the validity window. A stale row
     * with status '0' is marked '2'. A stale row already at '2' is deleted. Because the status is
     * read from the cursor before the update, a row marked in this pass is only deleted on a later
     * call.
     */
    public void validateDeleteDoctorDCR() {

        Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT _id,_systemDT,_status FROM tbl_submitDoctorDCR WHERE _status='0' OR _status='2'");

        if (cursor.moveToFirst()) {
            do {

                String id = cursor.getString(0);
                String status = cursor.getString(2);

                // The stored _systemDT is converted twice: newFormat4 gives the form compared with
                // today's date, and newFormat5 gives the dd/MM/yyyy form that sdf parses.
                String formatCurrentTPDate = Utils.newFormat4(cursor.getString(1));
                String formatCurrentTPDateChange = Utils.newFormat5(formatCurrentTPDate);

                // validD starts at 0, and only a value below 0 triggers a change. A row from
                // today, or any parse failure, leaves it at 0, so that row is kept.
                boolean isDateTrue = false;
                int days = 0, validD = 0;

                String TPForFirstTime = Utils.getCurrentDatechange();

                DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                String currentdate = sfa.marg.Calendar.Utils.CurrentDate();

                // A row dated today skips the day calculation entirely.
                if (formatCurrentTPDate.equals(TPForFirstTime)) {
                    isDateTrue = true;

                } else {
                    try {
                        Date date1 = sdf.parse(currentdate);
                        Log.d("Calendar date1  = ", "" + date1);
                        Date date2 = sdf.parse(formatCurrentTPDateChange);
                        Log.d("Calendar date2 = ", "" + date2);
                        // The day count comes from getDifferenceDays1 between the row date and the
                        // current date.
                        days = sfa.marg.Calendar.Utils.getDifferenceDays1(date2, date1);
                        Log.d("Calendar days = ", "" + days);
                        Log.d("Calendar dcrDays = ", "" + mDcrValidDays);
                        // Example: DCRValiddays "3" and a day count of 5 give validD = -2, so the
                        // row is acted on. A day count of 3 gives 0, so the row is kept. If
                        // parseInt throws, days may already be set, but validD stays 0.
                        validD = Integer.parseInt(mDcrValidDays) - days;
                        Log.d("Calendar validD = ", "" + validD);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (validD < 0) {
                    if (!isDateTrue) {
                        if (status.equals("0")) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("_status", "2");
                            // update receives the id already wrapped in single quotes, while
                            // deleteLocalRecord below receives it bare.
                            MargApp.getInstance().getDataBase().update("tbl_submitDoctorDCR",
                                    contentValues,
                                    "_id",
                                    "'" + id + "'",
                                    "sd",
                                    true);
                        } else if (status.equals("2")) {
                            // Deletes only when both _id and _status '2' match.
                            MargApp.getInstance().getDataBase().
                                    deleteLocalRecord("tbl_submitDoctorDCR",
                                            "_id",
                                            "_status",
                                            id,
                                            "2");
                        }
                    }
                }
            } while (cursor.moveToNext());
        }
    }

    /**
     * Same ageing rule as validateDeleteDoctorDCR, applied to tbl_chemistDcrLocalSync and using
     * _SystemDate as the row date.
     */
    public void validateDeleteChemistDCR() {
        Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT _id,_SystemDate,_status FROM tbl_chemistDcrLocalSync WHERE _status='0' OR _status='2'");

        if (cursor.moveToFirst()) {
            do {

                String id = cursor.getString(0);
                String status = cursor.getString(2);

                String formatCurrentTPDate = Utils.newFormat4(cursor.getString(1));
                String formatCurrentTPDateChange = Utils.newFormat5(formatCurrentTPDate);

                boolean isDateTrue = false;
                int days = 0, validD = 0;

                String TPForFirstTime = Utils.getCurrentDatechange();

                DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                String currentdate = sfa.marg.Calendar.Utils.CurrentDate();

                if (formatCurrentTPDate.equals(TPForFirstTime)) {
                    isDateTrue = true;

                } else {
                    try {

                        Date date1 = sdf.parse(currentdate);
                        Log.d("Calendar date1  = ", "" + date1);
                        Date date2 = sdf.parse(formatCurrentTPDateChange);
                        Log.d("Calendar date2 = ", "" + date2);
                        days = sfa.marg.Calendar.Utils.getDifferenceDays1(date2, date1);
                        Log.d("Calendar days = ", "" + days);
                        Log.d("Calendar dcrDays = ", "" + mDcrValidDays);
                        validD = Integer.parseInt(mDcrValidDays) - days;
                        Log.d("Calendar validD = ", "" + validD);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (validD < 0) {
                    if (!isDateTrue) {
                        if (status.equals("0")) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("_status", "2");
                            MargApp.getInstance().getDataBase().update("tbl_chemistDcrLocalSync",
                                    contentValues,
                                    "_id",
                                    "'" + id + "'",
                                    "sd",
                                    true);
                        } else if (status.equals("2")) {
                            MargApp.getInstance().getDataBase().
                                    deleteLocalRecord("tbl_chemistDcrLocalSync",
                                            "_id",
                                            "_status",
                                            id,
                                            "2");
                        }
                    }
                }
            } while (cursor.moveToNext());
        }
    }

    /**
     * Same ageing rule as validateDeleteDoctorDCR, applied to tbl_stockistDcrLocalSync and using
     * _SystemDate as the row date.
     */
    public void validateDeleteStockistDCR() {
        Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT _id,_SystemDate,_status FROM tbl_stockistDcrLocalSync WHERE _status='0' OR _status='2'");

        if (cursor.moveToFirst()) {
            do {

                String id = cursor.getString(0);
                String status = cursor.getString(2);

                String formatCurrentTPDate = Utils.newFormat4(cursor.getString(1));
                String formatCurrentTPDateChange = Utils.newFormat5(formatCurrentTPDate);

                boolean isDateTrue = false;
                int days = 0, validD = 0;

                String TPForFirstTime = Utils.getCurrentDatechange();

                DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                String currentdate = sfa.marg.Calendar.Utils.CurrentDate();

                if (formatCurrentTPDate.equals(TPForFirstTime)) {
                    isDateTrue = true;

                } else {
                    try {

                        Date date1 = sdf.parse(currentdate);
                        Log.d("Calendar date1  = ", "" + date1);
                        Date date2 = sdf.parse(formatCurrentTPDateChange);
                        Log.d("Calendar date2 = ", "" + date2);
                        days = sfa.marg.Calendar.Utils.getDifferenceDays1(date2, date1);
                        Log.d("Calendar days = ", "" + days);
                        Log.d("Calendar dcrDays = ", "" + mDcrValidDays);
                        validD = Integer.parseInt(mDcrValidDays) - days;
                        Log.d("Calendar validD = ", "" + validD);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (validD < 0) {
                    if (!isDateTrue) {
                        if (status.equals("0")) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("_status", "2");
                            MargApp.getInstance().getDataBase().update("tbl_stockistDcrLocalSync",
                                    contentValues,
                                    "_id",
                                    "'" + id + "'",
                                    "sd",
                                    true);
                        } else if (status.equals("2")) {
                            MargApp.getInstance().getDataBase().
                                    deleteLocalRecord("tbl_stockistDcrLocalSync",
                                            "_id",
                                            "_status",
                                            id,
                                            "2");
                        }
                    }
                }
            } while (cursor.moveToNext());
        }
    }


}
