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

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import sfa.manager.activitymanager.com.manager.CalendarManager.CalendarViewManager;
import sfa.manager.activitymanager.com.manager.CalendarManager.UtilityManager;
import sfa.manager.activitymanager.com.manager.adapterManager.ManagerChemistDCRSubmissionViewModeAdapter;
import sfa.manager.activitymanager.com.manager.model.ManagerSubmitChemistModel;
import sfa.manager.activitymanager.com.manager.webserviceManager.WebServicesManager;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.POBDetailsModel;
import sfa.marg.utility.OnFetchedAddressListener;
import sfa.marg.utility.Utils;

public class ManagerChemistDCRActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener, ManagerChemistDCRSubmissionViewModeAdapter.IViewHolderClicks ,OnFetchedAddressListener{
    boolean mStayFlag;
    SweetAlertDialog mSweetAlertDialog;
    ArrayList<ManagerSubmitChemistModel> submitArrayChemist = new ArrayList<>();
    String mDcrValidDays = "";
    private ArrayList<POBDetailsModel> pobDetailsArray = new ArrayList<>();
    private boolean defaultCalendar = false;


    private class SetDefaultCalendarDate extends AsyncTask<Void, Void, Void> {
        SweetAlertDialog mSweetAlertDialog;

        @Override
        protected void onPreExecute() {
            // Back can cancel the dialog, but a touch outside cannot.
            mSweetAlertDialog = new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);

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

            // The dialog can be cancelled with back, so it may already be gone by the time this
            // runs.
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing())
                mSweetAlertDialog.dismiss();

            Intent intent = new Intent(ManagerChemistDCRActivity.this, CalendarViewManager.class);

            startActivity(intent);
            mStayFlag = false;
            defaultCalendar = true;
        }
    }


    private class saveChemistDCR extends AsyncTask<String, String, CombineDataSet> {
        String mServerResponse = "No";
        String strCat = "";


    }


    /**
     * Re-uploads one stored chemist DCR entry after checking it is still within the allowed number
     * of days.
     */
    private class submitAgainChemistDCR extends AsyncTask<String, String, CombineDataSet> {

        int posi;
        String mServerResponse = "No";


        @Override
        protected CombineDataSet doInBackground(String... strings) {
            // strings[0] is the list index as a decimal string. The same index is read again in
            // onPostExecute, so submitArrayChemist must not be reordered or cleared while the
            // upload runs.
            posi = Integer.parseInt(strings[0]);
            CombineDataSet transferCombined = null;
            try {

                // Company ID "400" skips the whole upload and returns null. onPostExecute checks
                // that ID before mServerResponse and shows the not-allowed warning instead.
                if (!submitArrayChemist.get(posi).get_CompanyID().toString().equalsIgnoreCase("400")) {
                    String[] mgrID = submitArrayChemist.get(posi).get_MgrID().split(",");
                    // _MgrID must hold at least three comma-separated parts. With fewer, the outer
                    // catch returns null with mServerResponse "No", which is shown as the server
                    // not responding.
                    String mgrNewDetails = mgrID[0] + "|" + mgrID[1] + "|" + mgrID[2];

                    String dist = Utils.newFormat4(mgrID[2].trim());

                    String distStampDate = Utils.newFormat5(dist);

                    int validD = 0;

                    String sDate = Utils.getinsertformat(MargApp.getInstance().getPreferences("currentServerDate", ""));

                    DateFormat sdformat = new SimpleDateFormat("dd/MM/yyyy");
                    boolean editRestricted = false;
                    String currentDate = MargApp.getInstance().getPreferences("currentServerDate", "");
                    // An entry dated the same day as the server date skips the day count and is
                    // always allowed through the window check below.
                    if (dist.equals(sDate)) {
                        editRestricted = true;

                    } else {
                        try {
                            // Both currentServerDate and the newFormat5 result are parsed as
                            // dd/MM/yyyy, so they must be stored in that shape for the day count
                            // to be computed.
                            Date date1 = sdformat.parse(currentDate);
                            Log.d("Calendar date1  = ", "" + date1);
                            Date date2 = sdformat.parse(distStampDate);
                            Log.d("Calendar date2 = ", "" + date2);

                            int days = sfa.marg.Calendar.Utils.getDifferenceDays1(date2, date1);
                            Log.d("Calendar days = ", "" + days);
                            Log.d("Calendar dcrDays = ", "" + mDcrValidDays);
                            // The day window is the remaining allowance. With mDcrValidDays "3"
                            // and a difference of 2 days, validD is 1 and the upload goes ahead.
                            // With a difference of 4 days, validD is -1 and the entry is reported
                            // as blocked.
                            validD = Integer.parseInt(mDcrValidDays) - days;
                            Log.d("Calendar validD = ", "" + validD);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    if (validD >= 0 || editRestricted) {


                        // _TrackAddress is pipe-separated, with latitude in field 1 and longitude
                        // in field 2. Fewer than three fields ends in the same null result as a
                        // short _MgrID.
                        String[] strAddress = submitArrayChemist.get(posi).get_TrackAddress().split("\\|");
                        String latitude = strAddress[1];
                        String longitude = strAddress[2];


                        transferCombined = WebServicesManager.uploadChemistNew(submitArrayChemist.get(posi).get_CompanyID().toString(), mgrNewDetails, submitArrayChemist.get(posi).get_DCRDate().toString(), submitArrayChemist.get(posi).get_TrackAddress(), submitArrayChemist.get(posi).get_fromAreaID().toString(), submitArrayChemist.get(posi)
                                .get_toAreaID().toString(), "1", submitArrayChemist.get(posi).get_chemistId().toString(), submitArrayChemist.get(posi).get_order().toString(), submitArrayChemist.get(posi).get_value().toString(), submitArrayChemist.get(posi).getRemark().toString(), submitArrayChemist.get(posi).get_isGiftIssueSampleChecked()
                                .toString(), submitArrayChemist.get(posi).get_DistributeProductIDArray()
                                .toString(), submitArrayChemist.get(posi).get_DistributeProductQuantityArray()
                                .toString(), submitArrayChemist.get(posi).get_GiftProductIDArray()
                                .toString(), submitArrayChemist.get(posi).get_GiftQuantityArray()
                                .toString(), submitArrayChemist.get(posi).get_IsPOBEntryDetails()
                                .toString(), submitArrayChemist.get(posi).get_rbtnPOB()
                                .toString(), submitArrayChemist.get(posi).get_rbtnProduct()
                                .toString(), submitArrayChemist.get(posi).get_radQtnRate()
                                .toString(), submitArrayChemist.get(posi).get_rptDirectProductArray()
                                .toString(), submitArrayChemist.get(posi).get_rptDirectQtyArray()
                                .toString(), submitArrayChemist.get(posi).get_rptDirectAmountArray()
                                .toString(), submitArrayChemist.get(posi).get_LumsumProductIDArray()
                                .toString(), submitArrayChemist.get(posi).get_LumsumAmount()
                                .toString(), submitArrayChemist.get(posi).get_POBCod(), submitArrayChemist.get(posi).get_POBCredit(), submitArrayChemist.get(posi).get_GeofencingRemark(), latitude, longitude);
                    } else {
                        mServerResponse = "Your DCR is blocked.";
                        return transferCombined;
                    }

                    // A null result from the upload call is reported as the server not responding.
                    if (transferCombined == null) {
                        mServerResponse = "No";
                    } else {
                        mServerResponse = "Yes";
                    }
                    return transferCombined;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return transferCombined;
        }

        @Override
        protected void onPostExecute(CombineDataSet transferCombined) {

            // The upload can finish after the activity is gone, and showing a dialog on a
            // destroyed activity would fail.
            if (isDestroyed()) {
                return;
            }

            // This task has no dialog of its own, so this dismisses the activity-level
            // mSweetAlertDialog.
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing())
                mSweetAlertDialog.dismiss();
            // The blocked check must stay ahead of the company and "No" checks, because a blocked
            // entry also returns null.
            if (mServerResponse.equalsIgnoreCase("Your DCR is blocked.")) {

                Utils.customDialog(ManagerChemistDCRActivity.this, mServerResponse);
                return;
            }
            if (submitArrayChemist.get(posi).get_CompanyID().toString().equalsIgnoreCase("400")) {
                new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setContentText("You are not allowed to upload DCR")
                        .setConfirmText("Ok")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        })
                        .show();
            } else if (mServerResponse.equalsIgnoreCase("No")) {
                new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("Failed").setContentText(getString(R.string.server_not_responding)).show();
            } else {
                if (transferCombined != null) {
                    String strMsg = transferCombined.getMessage().toString();
                    // Both branches set _status to "1" and reload, so the row counts as synced
                    // whatever status the server reports. Only the server message tells the user
                    // the outcome.
                    if (transferCombined != null && transferCombined.getStatus().equalsIgnoreCase("Success")) {

                        try {

                            ContentValues cv = new ContentValues();

                            cv.put("_status", "1");

                            MargApp.getInstance().getDataBase().update("tbl_MgrchemistDcrLocalSync", cv, "_id", "'" + submitArrayChemist.get(posi).get_id() + "'", "sd", true);

                            // This runs after the update so that the reload reads the row with its
                            // new status.
                            new ShowManagerChemistDCR().execute();

                        } catch (Exception e) {

                            e.printStackTrace();
                        }

                        Utils.customDialog(ManagerChemistDCRActivity.this, "" + strMsg);


                    } else {
                        try {

                            ContentValues cv = new ContentValues();

                            cv.put("_status", "1");

                            MargApp.getInstance().getDataBase().update("tbl_MgrchemistDcrLocalSync", cv, "_id", "'" + submitArrayChemist.get(posi).get_id() + "'", "sd", true);

                            new ShowManagerChemistDCR().execute();

                        } catch (Exception e) {

                            e.printStackTrace();
                        }

                        Utils.customDialog(ManagerChemistDCRActivity.this, "" + strMsg);


                    }

                } else {
                    Utils.customDialog(ManagerChemistDCRActivity.this, "Some problem,try again !");

                }
            }
        }
    }


    /**
     * The PDF is built from pobDetailsArray as last filled by getPobDetailsList. Run this after
     * that task so the details are present.
     */
    private class SharePdf extends AsyncTask<Void, Void, Void> {

        SweetAlertDialog mSweetAlertDialog;

        @Override
        protected void onPreExecute() {
            mSweetAlertDialog = new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);

            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Utils.sharePdf(Utils.createPdf(ManagerChemistDCRActivity.this, pobDetailsArray), ManagerChemistDCRActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing())
                mSweetAlertDialog.dismiss();
        }
    }


    /**
     * id[0] is the index into submitArrayChemist of the entry whose order details are listed.
     */
    private class getPobDetailsList extends AsyncTask<Integer, Void, Void> {
        SweetAlertDialog mSweetAlertDialog;

        @Override
        protected void onPreExecute() {
            mSweetAlertDialog = new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);

            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected Void doInBackground(Integer... id) {
            // The array is shared with SharePdf. It is cleared and then given a header row first,
            // so index 0 is always the column titles.
            pobDetailsArray.clear();
            POBDetailsModel pobDetailsModel = new POBDetailsModel();
            pobDetailsModel.setProduct("Product");
            pobDetailsModel.setQty("Quantity");
            pobDetailsModel.setAmt("Amount");
            pobDetailsModel.setPrice_type("Price Type");
            pobDetailsArray.add(pobDetailsModel);
            String rbtnPob = submitArrayChemist.get(id[0]).get_rbtnPOB();
            String chemistStockistName = submitArrayChemist.get(id[0]).getChemistStockistName();
            if (rbtnPob.equalsIgnoreCase("0")) {
                String productString = submitArrayChemist.get(id[0]).get_rptDirectProductArray();
                // Stored arrays are in bracketed list form, such as "[12, 15]". Dropping the first
                // and last characters gives "12, 15", which is then split on ", ". The stored
                // value must be at least two characters long.
                productString = productString.substring(1, submitArrayChemist.get(id[0]).get_rptDirectProductArray().length() - 1);

                String priceString = submitArrayChemist.get(id[0]).get_rptDirectAmountArray();
                priceString = priceString.substring(1, submitArrayChemist.get(id[0]).get_rptDirectAmountArray().length() - 1);

                String radQtnRate = submitArrayChemist.get(id[0]).get_radQtnRate();
                String POBCod = submitArrayChemist.get(id[0]).get_POBCod();
                String POBCredit = submitArrayChemist.get(id[0]).get_POBCredit();
                String qtyString = "";
                // When radQtnRate is "0", the quantity string is used as it is, without stripping
                // or per-product splitting. Every row then takes qtyArray[0].
                if (!radQtnRate.equalsIgnoreCase("0")) {
                    qtyString = submitArrayChemist.get(id[0]).get_rptDirectQtyArray();
                    qtyString = qtyString.substring(1, submitArrayChemist.get(id[0]).get_rptDirectQtyArray().length() - 1);
                } else {
                    qtyString = submitArrayChemist.get(id[0]).get_rptDirectQtyArray();
                }
                String[] productArray = productString.split(", ");
                String[] priceArray = priceString.split(", ");
                String[] qtyArray = qtyString.split(", ");
                int poSum = 0;
                double eopSum = 0;
                // priceArray and, for rate codes other than "0", qtyArray must have at least as
                // many entries as productArray.
                for (int i = 0; i < productArray.length; i++) {
                    POBDetailsModel pobDetailsModel1 = new POBDetailsModel();
                    pobDetailsModel1.setName("Chemist: " + chemistStockistName);
                    pobDetailsModel1.setDate(submitArrayChemist.get(id[0]).get_DCRDate());
                    String product = productArray[i];
                    Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT productrangename FROM tbl_managerproduct WHERE Productrangeid= '" + product + "'");
                    // If several rows match, the last name wins. If none match, the product stays
                    // unset for this row.
                    if (cursor.moveToFirst()) {
                        do {
                            pobDetailsModel1.setProduct(cursor.getString(0));
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    if (!radQtnRate.equalsIgnoreCase("0")) {
                        pobDetailsModel1.setQty(qtyArray[i]);
                    } else {
                        pobDetailsModel1.setQty(qtyArray[0]);
                    }
                    pobDetailsModel1.setAmt(priceArray[i]);
                    // Only codes "1" to "4" get a label. Any other code leaves the price type
                    // blank, which selects the integer sum below.
                    if (radQtnRate.equalsIgnoreCase("1")) {
                        pobDetailsModel1.setPrice_type("MRP");
                    } else if (radQtnRate.equalsIgnoreCase("2")) {
                        pobDetailsModel1.setPrice_type("PTS");
                    } else if (radQtnRate.equalsIgnoreCase("3")) {
                        pobDetailsModel1.setPrice_type("PTR");
                    } else if (radQtnRate.equalsIgnoreCase("4")) {
                        pobDetailsModel1.setPrice_type("PTSS");
                    } else {
                        pobDetailsModel1.setPrice_type("");
                    }
                    // Each row carries a running total, so the last row holds the grand total.
                    // With prices "10, 20", a blank price type gives "10" then "30", and MRP gives
                    // "10.0" then "30.0". The blank path needs whole numbers, because
                    // Integer.parseInt rejects "10.5".
                    if (pobDetailsModel1.getPrice_type().equalsIgnoreCase("")) {
                        poSum = poSum + Integer.parseInt(priceArray[i]);
                        pobDetailsModel1.setTotal_amount("" + poSum);
                    } else {
                        eopSum = eopSum + Double.parseDouble(priceArray[i]);
                        pobDetailsModel1.setTotal_amount("" + eopSum);
                    }
                    pobDetailsModel1.setCod_amount(POBCod);
                    pobDetailsModel1.setCredit_days(POBCredit);
                    pobDetailsArray.add(pobDetailsModel1);
                }
            } else {
                // In lump-sum mode, every product row shows the full lump-sum amount rather than a
                // share of it. Quantity and totals are left blank.
                String rptLumsum = submitArrayChemist.get(id[0]).get_LumsumAmount();
                String lblProductHFe = submitArrayChemist.get(id[0]).get_LumsumProductIDArray();
                lblProductHFe = lblProductHFe.substring(1, submitArrayChemist.get(id[0]).get_LumsumProductIDArray().length() - 1);
                String[] array = lblProductHFe.split(", ");
                for (int i = 0; i < array.length; i++) {
                    String product = array[i];
                    POBDetailsModel pobDetailsModel1 = new POBDetailsModel();
                    pobDetailsModel1.setName("Chemist: " + chemistStockistName);
                    pobDetailsModel1.setDate(submitArrayChemist.get(id[0]).get_DCRDate());
                    Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT productrangename FROM tbl_managerproduct WHERE Productrangeid= '" + product + "'");
                    if (cursor.moveToFirst()) {
                        do {
                            pobDetailsModel1.setProduct(cursor.getString(0));
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    pobDetailsModel1.setAmt(rptLumsum);
                    pobDetailsModel1.setQty("");
                    pobDetailsModel1.setPrice_type("");
                    pobDetailsModel1.setTotal_amount("");
                    pobDetailsModel1.setCod_amount("");
                    pobDetailsModel1.setCredit_days("");
                    pobDetailsArray.add(pobDetailsModel1);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing())
                mSweetAlertDialog.dismiss();
            // The popup receives the whole array, header row included.
            showPobPopUp(pobDetailsArray);
        }
    }
}
