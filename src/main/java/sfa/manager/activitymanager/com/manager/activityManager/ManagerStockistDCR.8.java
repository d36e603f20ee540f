package sfa.manager.activitymanager.com.manager.activityManager;

import android.app.Activity;
import android.content.ContentValues;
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
import sfa.manager.activitymanager.com.manager.adapterManager.ManagerChemistDCRSubmissionViewModeAdapter;
import sfa.manager.activitymanager.com.manager.model.ManagerSubmitChemistModel;
import sfa.manager.activitymanager.com.manager.webserviceManager.WebServicesManager;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.POBDetailsModel;
import sfa.marg.utility.OnFetchedAddressListener;
import sfa.marg.utility.Utils;

/**
 * Screen for a manager's stockist DCR entries. It re-submits a stored entry, lists its POB details
 * and shares them as a PDF.
 */
public class ManagerStockistDCR extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener, ManagerChemistDCRSubmissionViewModeAdapter.IViewHolderClicks, OnFetchedAddressListener {

    /**
     * Entries addressed by position from the adapter callbacks and the background tasks.
     */
    ArrayList<ManagerSubmitChemistModel> submitArrayChemist= new ArrayList<>();
    SweetAlertDialog mSweetAlertDialog;
    String mDcrValidDays="";
    private ArrayList<POBDetailsModel> pobDetailsArray = new ArrayList<POBDetailsModel>();

    private class saveChemistDCR extends AsyncTask<String, String, CombineDataSet> {

        String mServerResponse="No";
        String strCat="";


    }

    /*update DCR status */
    private class submitAgainChemistDCR extends AsyncTask<String, String, CombineDataSet> {

        String mServerResponse="No";
        int posi;
        @Override
        protected CombineDataSet doInBackground(String... params) {

            // params[0] is the position in submitArrayChemist as a decimal string. onPostExecute
            // reuses it.
            posi=Integer.parseInt(params[0]);
            CombineDataSet data  = null;
            try {

                // Company "400" never uploads. mServerResponse stays "No" and data stays null, and
                // onPostExecute reports it.
                if(!submitArrayChemist.get(posi).get_CompanyID().toString().equalsIgnoreCase("400")){

                    String strSFCode = "";

                    // get_MgrID must hold at least three comma-separated parts, the third being
                    // the DCR date. Fewer parts throw into the outer catch, and the result is
                    // reported as a failed upload. For example, "a,b,c" becomes "a|b|c".
                    String[] arrSpl =submitArrayChemist.get(posi).get_MgrID().split(",");
                    strSFCode = arrSpl[0]+"|"+arrSpl[1]+"|"+arrSpl[2];
                    String dcrDate = Utils.newFormat4(arrSpl[2].trim());
                    String dcrDate1 = Utils.newFormat5(dcrDate);
                    String serverCurrentDate = Utils.getinsertformat(MargApp.getInstance().getPreferences("currentServerDate",""));
                    // The server date and dcrDate1 are both parsed as dd/MM/yyyy.
                    DateFormat formatter2 = new SimpleDateFormat("dd/MM/yyyy");

                    boolean flag = false;
                    int validD = 0;
                    String serverDate = MargApp.getInstance().getPreferences("currentServerDate","");
                    // The dates are compared as strings, so both helpers must produce the same
                    // format for the same-day check to match.
                    if (dcrDate.equals(serverCurrentDate)) {
                        flag =true;
                    }else{

                        try {
                            Date date = formatter2.parse(serverDate);
                            Log.d("Calendar date1  = " , ""+date);
                            Date date1 = formatter2.parse(dcrDate1);
                            Log.d("Calendar date2 = " , ""+date1);
                            int days = sfa.marg.Calendar.Utils.getDifferenceDays1(date1, date);
                            Log.d("Calendar days = " , ""+days);
                            Log.d("Calendar dcrDays = " , ""+mDcrValidDays);
                            // Remaining days are the allowed days minus the days elapsed since the
                            // DCR date. For example, 3 allowed and 5 elapsed gives -2, which
                            // blocks the DCR. If parsing throws, validD stays 0 and the DCR is not
                            // blocked.
                            validD = Integer.parseInt(mDcrValidDays)-days;
                            Log.d("Calendar validD = " , ""+validD);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // Blocked only when the allowance is used up and the DCR is not for the
                    // current server date.
                    if(validD < 0 && flag==false){
                        mServerResponse="Your DCR is blocked.";
                    }
                    else {
                        // The pipe is escaped because split takes a regex. The track address needs
                        // at least three fields; fields 1 and 2 are sent as the two address parts.
                        String[] arr = submitArrayChemist.get(posi).get_TrackAddress().split("\\|");

                        String address = arr[1];
                        String address1 = arr[2];
                        data = WebServicesManager.uploadChemistNew(submitArrayChemist.get(posi).get_CompanyID().toString(),
                                strSFCode,
                                submitArrayChemist.get(posi).get_DCRDate().toString(),
                                submitArrayChemist.get(posi).get_TrackAddress(),
                                submitArrayChemist.get(posi).get_fromAreaID().toString(),
                                submitArrayChemist.get(posi).get_toAreaID().toString(),
                                "0",
                                submitArrayChemist.get(posi).get_chemistId().toString(),
                                submitArrayChemist.get(posi).get_order().toString(),
                                submitArrayChemist.get(posi).get_value().toString(),
                                submitArrayChemist.get(posi).getRemark().toString(),
                                submitArrayChemist.get(posi).get_isGiftIssueSampleChecked().toString(),
                                submitArrayChemist.get(posi).get_DistributeProductIDArray().toString(),
                                submitArrayChemist.get(posi).get_DistributeProductQuantityArray().toString(),
                                submitArrayChemist.get(posi).get_GiftProductIDArray().toString(),
                                submitArrayChemist.get(posi).get_GiftQuantityArray().toString(),
                                submitArrayChemist.get(posi).get_IsPOBEntryDetails().toString(),
                                submitArrayChemist.get(posi).get_rbtnPOB().toString(),
                                submitArrayChemist.get(posi).get_rbtnProduct().toString(),
                                submitArrayChemist.get(posi).get_radQtnRate().toString(),
                                submitArrayChemist.get(posi).get_rptDirectProductArray().toString(),
                                submitArrayChemist.get(posi).get_rptDirectQtyArray().toString(),
                                submitArrayChemist.get(posi).get_rptDirectAmountArray().toString(),
                                submitArrayChemist.get(posi).get_LumsumProductIDArray().toString(),
                                submitArrayChemist.get(posi).get_LumsumAmount().toString(),
                                submitArrayChemist.get(posi).get_POBCod(),
                                submitArrayChemist.get(posi).get_POBCredit(),
                                submitArrayChemist.get(posi).get_GeofencingRemark(), address, address1);

                        // "Yes" means only that the service returned a non-null result. Its status
                        // is checked in onPostExecute.
                        if (data != null) {
                            mServerResponse = "Yes";

                        } else {
                            mServerResponse = "No";
                        }

                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {

            // Dismisses the activity-level dialog, which may already be gone.
            if (mSweetAlertDialog !=null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            // This matches the exact text set when blocking, so the two strings must change
            // together.
            if(mServerResponse.equalsIgnoreCase("Your DCR is blocked.")){
                Utils.customDialog(ManagerStockistDCR.this,mServerResponse);
            }else {
                // The company "400" check must come before the "No" check: a skipped upload leaves
                // mServerResponse at "No" and result null, and this shows the "not allowed"
                // warning instead of the connectivity error.
                if(submitArrayChemist.get(posi).get_CompanyID().toString().equalsIgnoreCase("400")){

                    new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.WARNING_TYPE)
                            .setContentText("You are not allowed to upload DCR")
                            .setConfirmText("Ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            })
                            .show();

                }else {
                    if (mServerResponse.equalsIgnoreCase("No")) {
                        new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Failed")
                                .setContentText("Server is not reponding / Internet connectivity Issue")
                                .show();
                    } else if (result != null) {
                        String message = result.getMessage().toString();

                        // Both outcomes set _status to "1" and reload the list. The server message
                        // is shown either way.
                        if (result != null && result.getStatus().equalsIgnoreCase("Success")) {
                            try {
                                ContentValues cv = new ContentValues();
                                cv.put("_status", "1");
                                // The id is wrapped in single quotes to form the match value for
                                // _id.
                                MargApp.getInstance().getDataBase().update("tbl_MgrstockistDcrLocalSync1", cv, "_id", "'" + submitArrayChemist.get(posi).get_id()
                                        + "'", "sd", true);
                                new ShowManagerStockistDCR().execute();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Utils.customDialog(ManagerStockistDCR.this, "" + message);


                        } else {
                            try {
                                ContentValues cv = new ContentValues();
                                cv.put("_status", "1");
                                MargApp.getInstance().getDataBase().update("tbl_MgrstockistDcrLocalSync1", cv, "_id", "'" + submitArrayChemist.get(posi).get_id()
                                        + "'", "sd", true);
                                new ShowManagerStockistDCR().execute();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Utils.customDialog(ManagerStockistDCR.this, "" + message);

                        }


                    } else {
                        Utils.customDialog(ManagerStockistDCR.this, "Some problem,try again !");
                    }
                }
            }

        }



    }

    /**
     * Builds and shares a PDF from whatever pobDetailsArray currently holds.
     */
    private class SharePdf extends AsyncTask<Void, Void, Void> {

        /**
         * This field shadows the activity's mSweetAlertDialog, so dismissing the activity's dialog
         * elsewhere does not affect this progress dialog.
         */
        SweetAlertDialog mSweetAlertDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mSweetAlertDialog = new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait");
            mSweetAlertDialog.setCancelable(false);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);

            mSweetAlertDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                String data = Utils.createPdf(ManagerStockistDCR.this, pobDetailsArray);
                Utils.sharePdf(data, ManagerStockistDCR.this);
            }catch (Exception e){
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

    /**
     * The first parameter is the index into submitArrayChemist of the entry whose POB details are
     * listed.
     */
    private class getPobDetailsList extends AsyncTask<Integer, Void, Void> {

        SweetAlertDialog mSweetAlertDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mSweetAlertDialog = new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait");
            mSweetAlertDialog.setCancelable(false);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);

            mSweetAlertDialog.show();
        }

        @Override
        protected Void doInBackground(Integer... integers) {
            // The list is cleared and row 0 is filled with the column titles before the data rows
            // are added, so the header always comes first.
            pobDetailsArray.clear();
            POBDetailsModel obj = new POBDetailsModel();
            obj.setProduct("Product");
            obj.setQty("Quantity");
            obj.setAmt("Amount");
            obj.setPrice_type("Price Type");
            pobDetailsArray.add(obj);

            String pobType = submitArrayChemist.get(integers[0]).get_rbtnPOB();
            String stockistName = submitArrayChemist.get(integers[0]).getChemistStockistName();
            String pob_cod = submitArrayChemist.get(integers[0]).get_POBCod();
            String pob_credit = submitArrayChemist.get(integers[0]).get_POBCredit();

            // rbtnPOB "0" means per-product direct entries; any other value is a lump sum.
            if (pobType.equalsIgnoreCase("0")) {

                String mProductId = submitArrayChemist.get(integers[0]).get_rptDirectProductArray();
                // The product, amount and quantity lists are stored as bracketed text. Stripping
                // the first and last character and splitting on ", " turns "[12, 15]" into {"12",
                // "15"}.
                String mProduct = mProductId.substring(1, submitArrayChemist.get(integers[0]).get_rptDirectProductArray().length() - 1);
                String mAmountArr = submitArrayChemist.get(integers[0]).get_rptDirectAmountArray();
                String mAmount = mAmountArr.substring(1, submitArrayChemist.get(integers[0]).get_rptDirectAmountArray().length() - 1);

                String radQtnRate = submitArrayChemist.get(integers[0]).get_radQtnRate();
                String mQuantityArr = "";
                // With rate "0" the quantity is stored without brackets, and only its first value
                // is used for every product row.
                if (!radQtnRate.equalsIgnoreCase("0")) {
                    mQuantityArr = submitArrayChemist.get(integers[0]).get_rptDirectQtyArray();
                    mQuantityArr = mQuantityArr.substring(1, submitArrayChemist.get(integers[0]).get_rptDirectQtyArray().length() - 1);
                } else {
                    mQuantityArr = submitArrayChemist.get(integers[0]).get_rptDirectQtyArray();
                }

                String[] arrpid = mProduct.split(", ");
                String[] arramt = mAmount.split(", ");
                String[] arrqty = mQuantityArr.split(", ");
                int total = 0;
                double newTotal = 0;
                // The amount and quantity arrays are read by the same index as the product ids, so
                // they need at least as many entries.
                for (int i = 0; i < arrpid.length; i++) {

                    POBDetailsModel dt = new POBDetailsModel();
                    dt.setName("Stockist: " + stockistName);
                    dt.setDate(submitArrayChemist.get(integers[0]).get_DCRDate());

                    String pid = arrpid[i].toString();
                    Cursor productCursor = MargApp.getInstance().getDataBase().getAll("SELECT productrangename FROM tbl_managerproduct WHERE Productrangeid= '" + pid + "'");
                    // Look up the product range name for this product id
                    if (productCursor.moveToFirst()) {
                        // If no range matches, the product stays unset; if several match, the last
                        // one wins.
                        do {
                            dt.setProduct(productCursor.getString(0));
                        } while (productCursor.moveToNext());
                    }
                    productCursor.close();
                    if (!radQtnRate.equalsIgnoreCase("0")) {
                        dt.setQty(arrqty[i].toString());
                    } else {
                        dt.setQty(arrqty[0].toString());
                    }


                    dt.setAmt(arramt[i].toString());
                    String mRadValue = radQtnRate;
                    // Rate codes 1 to 4 map to price-type labels; any other code leaves the price
                    // type empty.
                    if (mRadValue.equalsIgnoreCase("1")) {
                        dt.setPrice_type("MRP");
                    } else if (mRadValue.equalsIgnoreCase("2")) {
                        dt.setPrice_type("PTS");
                    } else if (mRadValue.equalsIgnoreCase("3")) {
                        dt.setPrice_type("PTR");
                    } else if (mRadValue.equalsIgnoreCase("4")) {
                        dt.setPrice_type("PTSS");
                    } else {
                        dt.setPrice_type("");
                    }

                    // Total_amount is a running sum, not a per-row value. Amounts 100 and 50 give
                    // rows showing 100 and 150, so the last row holds the grand total. Without a
                    // price type, amounts must be whole numbers for parseInt.
                    if (dt.getPrice_type().equalsIgnoreCase("")) {
                        int amount = Integer.parseInt(arramt[i]);
                        total = total + amount;
                        dt.setTotal_amount("" + total);
                    } else {
                        newTotal = Double.parseDouble(arramt[i]) + newTotal;
                        dt.setTotal_amount("" + newTotal);
                    }
                    dt.setCod_amount(pob_cod);
                    dt.setCredit_days(pob_credit);
                    pobDetailsArray.add(dt);
                }
            } else {

                // In lump-sum mode every product row carries the same lump-sum amount, with
                // quantity, price type, totals, COD and credit left blank.
                String mLumSumAmount = submitArrayChemist.get(integers[0]).get_LumsumAmount();
                String mPid = submitArrayChemist.get(integers[0]).get_LumsumProductIDArray();
                mPid = mPid.substring(1, submitArrayChemist.get(integers[0]).get_LumsumProductIDArray().length() - 1);

                String[] arrproduct = mPid.split(", ");

                for (int i = 0; i < arrproduct.length; i++) {

                    String pid = arrproduct[i].toString();
                    POBDetailsModel dt = new POBDetailsModel();
                    dt.setName("Stockist: " + stockistName);
                    dt.setDate(submitArrayChemist.get(integers[0]).get_DCRDate());

                    Cursor productCursor = MargApp.getInstance().getDataBase().getAll("SELECT productrangename FROM tbl_managerproduct WHERE Productrangeid= '" + pid + "'");
                    // Look up the product range name for this product id
                    if (productCursor.moveToFirst()) {
                        do {

                            dt.setProduct(productCursor.getString(0));
                        } while (productCursor.moveToNext());
                    }

                    productCursor.close();
                    dt.setAmt(mLumSumAmount);
                    dt.setQty("");
                    dt.setPrice_type("");
                    dt.setTotal_amount("");
                    dt.setCod_amount("");
                    dt.setCredit_days("");
                    pobDetailsArray.add(dt);

                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            // Runs on the UI thread after the list is fully built.
            showPobPopUp(pobDetailsArray);

        }
    }

}
