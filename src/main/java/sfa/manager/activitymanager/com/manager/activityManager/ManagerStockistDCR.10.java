package sfa.manager.activitymanager.com.manager.activityManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import java.util.ArrayList;
import sfa.manager.activitymanager.com.manager.adapterManager.DropDownListAdapterManagerStockist4;
import sfa.manager.activitymanager.com.manager.adapterManager.ManagerChemistDCRSubmissionViewModeAdapter;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.database.DataBase;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.GiftDistributeProductModel;
import sfa.marg.getset.GiftIssueField;
import sfa.marg.getset.POBProdWiseChemistrModel;
import sfa.marg.getset.POBProductWiseQtyRateModel;
import sfa.marg.utility.OnFetchedAddressListener;
import sfa.marg.utility.UtilClassForValidations;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

/**
 * Manager screen for a stockist DCR. It gathers the entered gift, distribution, POB, qty-rate and
 * lumpsum selections, then submits them through background tasks.
 */
public class ManagerStockistDCR extends Activity implements  View.OnClickListener, AdapterView.OnItemSelectedListener, ManagerChemistDCRSubmissionViewModeAdapter.IViewHolderClicks, OnFetchedAddressListener {
    private CheckBox selectall_MR;
    /**
     * Static, so these lists outlive any one instance of the screen and are shared with whatever
     * fills them. getAllIds only reads them.
     */
    public static ArrayList<GiftDistributeProductModel> arrayListrbprod = new ArrayList<>();
    public static ArrayList<POBProductWiseQtyRateModel> qtyrateArray1 = new ArrayList<>();
    public static ArrayList<GiftIssueField> GiftIssueArray = new ArrayList<>();
    public static ArrayList<POBProdWiseChemistrModel> ChemistarrayList = new ArrayList<>();

    String managerID, cmpID, toAreaID;
    String strCalDate = "";
    DataBase db;
    ArrayList<String> _giftProdIdArray = new ArrayList<>();
    ArrayList<String> _giftProdQtyArray = new ArrayList<>();
    ArrayList<String> _distributeProdIdArray = new ArrayList<>();
    ArrayList<String> _distributeProdQtyArray = new ArrayList<>();

    ArrayList<String> ProdWise_product_ids = new ArrayList<>();
    ArrayList<String> ProductWise_product_qty = new ArrayList<>();
    ArrayList<String> ProductWise_product_amt = new ArrayList<>();

    ArrayList<String> LumpsumWise_product_ids = new ArrayList<>();
    ArrayList<String> QtyRateTyeIdArray = new ArrayList<>();
    ArrayList<String> QtyRateTyeQtyArray = new ArrayList<>();
    ArrayList<String> QtyRateTyeAmtArray = new ArrayList<>();

    String mStockistLatitude = "", mStockistLongitude = "";
    String gpsTracking = "", mAreaDistance = "", mFareCode = "", mDA = "", mStayAreaToId = "";
    SweetAlertDialog mSweetAlertDialog;

    // Collects the ids and quantities of the entered products, then submits the DCR
    private class getAllIds extends AsyncTask<String, String, String> {
        private String resp;

        /**
         * Runs off the UI thread. Each list is built in its own try block, so a failure in one
         * section leaves the sections after it still built.
         */
        @Override
        protected String doInBackground(String... params) {

            // Cleared before rebuilding, so a repeated submit does not append duplicates of
            // earlier entries.
            _giftProdIdArray.clear();
            _giftProdQtyArray.clear();
            String promoQty = "";
            try {
                for (int i = 0; i < GiftIssueArray.size(); i++) {
                    promoQty = Utils.ConvertNull(GiftIssueArray.get(i).getQty());
                    // Rows whose quantity comes back empty are skipped. The id and quantity lists
                    // gain entries together, so index i in one matches index i in the other.
                    if (!promoQty.equalsIgnoreCase("")) {
                        _giftProdIdArray.add(GiftIssueArray.get(i).getProductID().toString());
                        _giftProdQtyArray.add(GiftIssueArray.get(i).getQty());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            _distributeProdIdArray.clear();
            _distributeProdQtyArray.clear();
            String distPromoQty = "";
            try {
                for (int i = 0; i < arrayListrbprod.size(); i++) {
                    distPromoQty = Utils.ConvertNull(arrayListrbprod.get(i).getQty());
                    if (!distPromoQty.equalsIgnoreCase("")) {
                        _distributeProdIdArray.add(arrayListrbprod.get(i).getProd_id().toString());
                        _distributeProdQtyArray.add(arrayListrbprod.get(i).getQty().toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ProdWise_product_ids.clear();
            ProductWise_product_qty.clear();
            ProductWise_product_amt.clear();

            String pobQty = "";
            try {
                for (int i = 0; i < ChemistarrayList.size(); i++) {
                    pobQty = Utils.ConvertNull(ChemistarrayList.get(i).getQty());
                    // POB rows add id, quantity and amount together, keeping the three lists the
                    // same length.
                    if (!pobQty.equalsIgnoreCase("")) {
                        ProdWise_product_ids.add(ChemistarrayList.get(i).getProd_id());
                        ProductWise_product_qty.add(ChemistarrayList.get(i).getQty());
                        ProductWise_product_amt.add(ChemistarrayList.get(i).getAmt());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            QtyRateTyeIdArray.clear();
            QtyRateTyeQtyArray.clear();
            QtyRateTyeAmtArray.clear();
            try {
                for (int i = 0; i < qtyrateArray1.size(); i++) {

                    String QtyQtyRate="",AmtQtyRate="";

                    QtyQtyRate = Utils.ConvertNull(qtyrateArray1.get(i).getQty());
                    AmtQtyRate = Utils.ConvertNull(qtyrateArray1.get(i).getAmt());

                    // A qty-rate row needs both a quantity and an amount. A row with only one of
                    // them is dropped entirely.
                    if(!QtyQtyRate.equalsIgnoreCase("") && !AmtQtyRate.equalsIgnoreCase("")){
                        QtyRateTyeIdArray.add(qtyrateArray1.get(i).getProd_id().toString());
                        QtyRateTyeQtyArray.add(qtyrateArray1.get(i).getQty().toString());
                        QtyRateTyeAmtArray.add(qtyrateArray1.get(i).getAmt().toString());
                        System.out.print("dfgfdg");
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            LumpsumWise_product_ids.clear();
            try {

                String selectedName = "", productId = "";

                // The bound is selectedCount4, not the list size. It must not exceed
                // selectedArrayList4's size, or get(i) throws and the catch below stops collecting
                // the remaining ids.
                for (int i = 0; i < DropDownListAdapterManagerStockist4.selectedCount4; i++) {
                    selectedName = DropDownListAdapterManagerStockist4.selectedArrayList4.get(i);

                    // Every space is removed before the lookup, so "Range A" is matched as
                    // "RangeA". Only rows stored without spaces can match.
                    selectedName = selectedName.replaceAll(" ", "").trim();

                    // A quote in the name is doubled, so "Dr's" becomes 'Dr''s' inside the SQL
                    // literal instead of ending the string.
                    String query = "SELECT Productrangeid FROM tbl_managerproduct where productrangename ='" + selectedName.replace("'", "''") + "'";

                    productId = UtilClassForValidations.getId(db, query);
                    LumpsumWise_product_ids.add(productId);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {

            // The progress dialog is closed before either the address prompt or the submit opens
            // its own UI.
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            // The comparison is an exact string match. With tracking "1" and both coordinates
            // exactly "0.0", the user is asked to update the stockist address instead of
            // submitting. Values such as "0" or "" go straight to submit.
            if (gpsTracking.equals("1") && mStockistLatitude.equals("0.0") && mStockistLongitude.equals("0.0")) {

                showPopUpUpdateAddress();

            } else {
                submitDcr();
            }

        }
    }

    /**
     * The result checks run in a fixed order: no server reply, blocked company, date-setting
     * message, then the server status.
     */
    private class saveChemistDCR extends AsyncTask<String, String, CombineDataSet> {
        String mServerResponse = "No";
        String strCat="";

        @Override
        protected void onPostExecute(CombineDataSet file_url) {
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }

            // mServerResponse starts as "No" and strCat as "". The connectivity error shows only
            // when strCat is "1".
            if (mServerResponse.equalsIgnoreCase("No") && strCat.equals("1")) {

                new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText("Server is not reponding / Internet connectivity Issue")
                        .show();

            } else if(cmpID.equalsIgnoreCase("400"))
            {
                new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.WARNING_TYPE)
                        .setContentText("You are not allowed to upload the DCR")
                        .setConfirmText("Ok")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        })
                        .show();

            }  else if(mServerResponse.equalsIgnoreCase
                    ("Date cannot be changed from the settings.")){

                new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(mServerResponse)
                        .show();

            } else {
                try {
                    String _msgMaster = "";
                    if (file_url != null) {

                        _msgMaster = file_url.getMessage().toString();
                        // Only a "Success" status updates the local DCR records. Both branches
                        // then show the server message and restart the screen.
                        if (file_url != null && file_url.getStatus().equalsIgnoreCase("Success")) {

                            updateInsertDCRInformation();
                            // "isAllCheck" is saved as "t" whenever the select-all box is ticked,
                            // whether the submit succeeded or not.
                            if (selectall_MR.isChecked()) {
                                MargApp.getInstance().savePreferences("isAllCheck", "t");
                            }

                            AlertDialog.Builder builder1 = new AlertDialog.Builder(ManagerStockistDCR.this);
                            builder1.setMessage(_msgMaster);
                            builder1.setNeutralButton(
                                    "Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            // The screen relaunches with its own launching intent
                                            // and no animation. The "fromWhere"="Submit" extra
                                            // tells the new instance it follows a submit.
                                            Intent intent = getIntent();
                                            finish();
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            intent.putExtra("fromWhere", "Submit");
                                            startActivity(intent);

                                        }
                                    });

                            AlertDialog alert11 = builder1.create();
                            alert11.show();
                        } else {


                            if (selectall_MR.isChecked()) {
                                MargApp.getInstance().savePreferences("isAllCheck", "t");
                            }

                            AlertDialog.Builder builder1 = new AlertDialog.Builder(ManagerStockistDCR.this);
                            builder1.setMessage(_msgMaster);

                            builder1.setNeutralButton(
                                    "Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            Intent intent = getIntent();
                                            finish();
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            intent.putExtra("fromWhere", "Submit");
                                            startActivity(intent);
                                        }
                                    });

                            AlertDialog alert11 = builder1.create();
                            alert11.show();

                        }
                    } else {
                        // A missing result that was not caught as a connectivity failure gets a
                        // generic retry message, again only when strCat is "1".
                        if (strCat.equals("1")) {
                            String msg = "Some problem occured,try again";
                            Utils.customDialog(ManagerStockistDCR.this, msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Submits the non-stay details for the selected date and area, then reports the server's
     * message in a toast.
     */
    public class NonStaySubmit extends AsyncTask<String, String, CombineDataSet> {
        String mServerResponse = "No";


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // This progress dialog cannot be cancelled, which blocks input until onPostExecute
            // dismisses it. It is held in the shared field, so whichever task dismisses
            // mSweetAlertDialog closes it.
            mSweetAlertDialog = new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait...");
            mSweetAlertDialog.setCancelable(false);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();

        }


        @Override
        protected CombineDataSet doInBackground(String... f_url) {
            CombineDataSet responseWRNonStay = WebServices.submitNonStay(managerID, toAreaID, mStayAreaToId, strCalDate, mAreaDistance, mDA, mFareCode ,"5");
            // A null response means no server reply. The flag lets onPostExecute show the
            // connectivity error without touching the null result.
            if (responseWRNonStay == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";
            }
            return responseWRNonStay;
        }


        @Override
        protected void onPostExecute(CombineDataSet responseUploadDb) {


            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            if (mServerResponse.equalsIgnoreCase("No")) {

                new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText("Server is not reponding / Internet connectivity Issue")
                        .show();

            } else {
                // Both statuses show the server's message the same way. Only the "No" flag above
                // is treated as a failure dialog.
                if (responseUploadDb.getStatus().equalsIgnoreCase("Success")) {

                    Toast.makeText(ManagerStockistDCR.this, responseUploadDb.getMessage(), Toast.LENGTH_LONG).show();

                } else {

                    Toast.makeText(ManagerStockistDCR.this, responseUploadDb.getMessage(), Toast.LENGTH_LONG).show();

                }
            }
        }
    }

    /**
     * Pairs a display label with its id.
     */
    private class Data {
        private String lebel;
        private String lebel_id;

        public Data(String lebel, String lebel_id) {
            this.lebel = lebel;
            this.lebel_id = lebel_id;
        }

        public String getLebel() {
            return lebel;
        }

        public void setLebel(String lebel) {
            this.lebel = lebel;
        }

        public String getLebel_id() {
            return lebel_id;
        }

        public void setLebel_id(String lebel_id) {
            this.lebel_id = lebel_id;
        }
    }

}
