package sfa.manager.activitymanager.com.manager.activityManager;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import sfa.manager.activitymanager.com.manager.CalendarManager.CalendarViewManager;
import sfa.manager.activitymanager.com.manager.CalendarManager.UtilityManager;
import sfa.manager.activitymanager.com.manager.model.ManagerDoctorDCRSubmitModel;
import sfa.manager.activitymanager.com.manager.webserviceManager.WebServicesManager;
import sfa.marg.Adapters.SubmitManagerDoctorDCR;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.POBDetailsModel;
import sfa.marg.utility.OnFetchedAddressListener;
import sfa.marg.utility.Utils;

/**
 * Screen for a manager's submitted doctor DCR entries: it resubmits an entry, builds its POB
 * detail rows for a popup, and shares those rows as a PDF.
 */
public class ManagerDoctorDCRActivity  extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener, SubmitManagerDoctorDCR.IViewHolderClicks, OnFetchedAddressListener {

    /**
     * Set to true once the default calendar screen has been started.
     */
    private boolean defaultCalendar = false;

    ArrayList<ManagerDoctorDCRSubmitModel> submitArray = new ArrayList<>();

    boolean mFlag = false;
    /**
     * Kept as text and parsed to an int when the DCR date is checked.
     */
    String mDcrValidDays = "";
    boolean mStayFlag;
    SweetAlertDialog mSweetAlertDialog;
    Spinner sp_fromarea;
    /**
     * Filled by getPobDetailsList and read by SharePdf, so the PDF holds whatever rows were built
     * last.
     */
    private ArrayList<POBDetailsModel> pobDetailsArray = new ArrayList<>();


    /**
     * The single parameter is an index into submitArray that picks the entry whose POB rows are
     * built.
     */
    private class getPobDetailsList extends AsyncTask<Integer, Void, Void> {

        SweetAlertDialog mSweetAlertDialog;

        @Override
        protected void onPreExecute() {
            mSweetAlertDialog = new SweetAlertDialog(ManagerDoctorDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait");
            // Back cancels only the dialog, not the task; onPostExecute still runs, which is why
            // it checks isShowing before dismissing.
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected Void doInBackground(Integer... params) {
            // Rows from an earlier run are cleared first; the header row is always the first
            // entry, with detail rows after it.
            pobDetailsArray.clear();

            POBDetailsModel pobHeader = new POBDetailsModel();
            pobHeader.setProduct("Product");
            pobHeader.setQty("Quantity");
            pobHeader.setAmt("Amount");
            pobHeader.setPrice_type("Price Type");
            pobDetailsArray.add(pobHeader);

            String rbtnPOB = submitArray.get(params[0]).get_rbtnPOB();
            // Drops the first and last character before splitting on ", ", which fits list text
            // such as "[12, 15]" becoming "12, 15"; a value shorter than two characters throws
            // here.
            String doctorname = submitArray.get(params[0]).getDoctorNameArray().substring(1, submitArray.get(params[0]).getDoctorNameArray().length() - 1);
            String cod = submitArray.get(params[0]).get_POBCod();
            String credit = submitArray.get(params[0]).get_POBCredit();

            //Direct POB Details
            if (rbtnPOB.equalsIgnoreCase("0")) {
                String product = submitArray.get(params[0]).get_rptDirectProductArray().substring(1, submitArray.get(params[0]).get_rptDirectProductArray().length() - 1);
                String amount = submitArray.get(params[0]).get_rptDirectAmountArray().substring(1, submitArray.get(params[0]).get_rptDirectAmountArray().length() - 1);

                String rpt_type = submitArray.get(params[0]).get_radQtnRate();
                // When the rate type is "0" the quantity text keeps its first and last characters,
                // and only its first piece is used for every row.
                String qty = rpt_type.equalsIgnoreCase("0") ? submitArray.get(params[0]).get_rptDirectQtyArray() : submitArray.get(params[0]).get_rptDirectQtyArray().substring(1, submitArray.get(params[0]).get_rptDirectQtyArray().length() - 1);

                String[] productArray = product.split(", ");
                String[] amountArray = amount.split(", ");
                String[] qtyArray = qty.split(", ");

                double total = 0.0;
                int tamttotal = 0;

                // The product list drives the loop, so the amount list, and the quantity list when
                // the rate type is not "0", must have at least as many pieces, or indexing past
                // their end throws.
                for (int i = 0; i < productArray.length; i++) {
                    POBDetailsModel pobDetailsModel = new POBDetailsModel();
                    pobDetailsModel.setName("Doctor: " + doctorname);
                    pobDetailsModel.setDate(submitArray.get(params[0]).get_DCRDate());
                    String productID = productArray[i];

                    //product
                    Cursor cur = MargApp.getInstance().getDataBase().getAll("SELECT productrangename FROM tbl_managerproduct WHERE Productrangeid= '"+productID.replace("'", "''")+"'");
                    // If several rows match, the last name read wins; if none match, the row keeps
                    // no product name.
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

                // Lump sum mode gives every product row the whole lump sum amount rather than a
                // share of it.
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
                // Any failure while building or sharing the PDF is only logged; the progress
                // dialog is still dismissed and the user gets no message.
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

            // Any exception from resetting the area spinner is ignored so the calendar screen
            // still opens.
            try {
                sp_fromarea.setSelection(0);
            }catch (Exception e)
            {

            }


            Intent intent = new Intent(ManagerDoctorDCRActivity.this, CalendarViewManager.class);
            startActivity(intent);

            // The flags are reset only after the calendar screen has been started.
            mFlag = false;
            mStayFlag = false;
            defaultCalendar = true;
        }
    }

    private class submitAgainDoctroDCR extends AsyncTask<String, String, CombineDataSet> {

        String mServerResponse = "No";
        int posi;

        @Override
        protected CombineDataSet doInBackground(String... params) {
            // The task's first parameter is the list position as text.
            posi = Integer.parseInt(params[0]);
            CombineDataSet combineDataSet = null;
            try {
                // For company "400" nothing is uploaded, the result stays null, and the response
                // ends up "No".
                if (!submitArray.get(posi).get_CompanyID().toString().equalsIgnoreCase("400")) {

                    //check dcr valid or not
                    String mManagerID = submitArray.get(posi).get_ManagerID();
                    // The manager ID needs at least three comma-separated pieces; the third one is
                    // read as the DCR date.
                    String[] mSplitManagerID = mManagerID.split(",");
                    String mAllManagers = mSplitManagerID[0] + "|" + mSplitManagerID[1] + "|" + mSplitManagerID[2];

                    String dcrDateNew = Utils.newFormat4(mSplitManagerID[2].trim());
                    String dcrDate = Utils.newFormat5(dcrDateNew);

                    String currentSysDate = Utils.getinsertformat(MargApp.getInstance().getPreferences("currentServerDate",""));
                    DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

                    // An entry dated on the current server date is never blocked.
                    boolean dateFlag=true;

                    int validDays = 0;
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

                            // Allowed days minus the day difference, e.g. allowed 3 and difference
                            // 5 gives -2, which blocks the entry. If mDcrValidDays is empty or a
                            // date fails to parse, validDays stays 0 and the entry is not blocked.
                            validDays = Integer.parseInt(mDcrValidDays) - days;
                            Log.d("Calendar validD = ", "" + validDays);

                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    }

                    if (validDays < 0 && (dateFlag==false)) {

                        mServerResponse = "Your DCR is blocked.";
                        // Returning here skips the Yes/No assignment below, so the blocked message
                        // reaches onPostExecute.
                        return null;

                    } else {

                        // The visit status needs at least four pipe-separated pieces; the third
                        // and fourth go as separate arguments besides the whole string.
                        String[] vStatus_array = submitArray.get(posi).get_vStatus().split("\\|");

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

            // Any exception above also leaves the result null and gives "No".
            if (combineDataSet == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";
            }

            return combineDataSet;
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {

            // This task declares no dialog of its own, so this checks the activity-level field.
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }

            // Matched by exact text, so it has to stay in step with the message set in
            // doInBackground.
            if (mServerResponse.equalsIgnoreCase("Your DCR is blocked.")) {
                Utils.customDialog(ManagerDoctorDCRActivity.this, mServerResponse);
            } else {

                if (mServerResponse.equalsIgnoreCase("No")) {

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
                        String msg1 = result.getMessage().toString();
                        // The status is compared with the literal "Sucess"; either outcome marks
                        // the row "1" and reloads the list, and only the message shown differs.
                        if (result != null && result.getStatus().equalsIgnoreCase("Sucess")) {
                            try {
                                ContentValues insertCv = new ContentValues();
                                insertCv.put("_status", "1");
                                // Updates every row whose doctor ID list equals this entry's, with
                                // the value wrapped in single quotes.
                                MargApp.getInstance().getDataBase().update("tbl_SubmitManagerDoctorDCR", insertCv, "_DoctorIDArray", "'" + submitArray.get(posi).get_DoctorIDArray() + "'", "sd", true);

                                new ShowManagerDoctorDCR().execute();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Utils.customDialog(ManagerDoctorDCRActivity.this, "" + msg1);
                        } else {
                            try {
                                ContentValues insertCv = new ContentValues();
                                insertCv.put("_status", "1");
                                MargApp.getInstance().getDataBase().update("tbl_SubmitManagerDoctorDCR", insertCv, "_DoctorIDArray", "'" + submitArray.get(posi).get_DoctorIDArray() + "'", "sd", true);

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

    private class saveManagerDoctorDCR extends AsyncTask<String, String, CombineDataSet> {

        String mServerResponse = "No";
        String pID="";
        String pQTY="";
        String pAMT="";
        String strCat="";


    }

}
