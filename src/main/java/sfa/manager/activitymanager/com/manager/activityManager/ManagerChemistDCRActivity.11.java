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
import sfa.manager.activitymanager.com.manager.adapterManager.ManagerChemistDCRSubmissionViewModeAdapter;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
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

public class ManagerChemistDCRActivity extends Activity implements  View.OnClickListener,
        AdapterView.OnItemSelectedListener,
        ManagerChemistDCRSubmissionViewModeAdapter.IViewHolderClicks,
        OnFetchedAddressListener{
    DataBase db;
    SweetAlertDialog mSweetAlertDialog;

    String strCalDate = "";
    ArrayList<String> _giftProdIdArray = new ArrayList<String>();
    ArrayList<String> _giftProdQtyArray = new ArrayList<String>();
    ArrayList<String> _distributeProdIdArray = new ArrayList<String>();
    ArrayList<String> _distributeProdQtyArray = new ArrayList<String>();
    ArrayList<String> ProdWise_product_ids = new ArrayList<String>();
    ArrayList<String> ProductWise_product_qty = new ArrayList<String>();
    ArrayList<String> ProductWise_product_amt = new ArrayList<String>();
    ArrayList<String> LumpsumWise_product_ids = new ArrayList<String>();
    ArrayList<String> QtyRateTyeIdArray = new ArrayList<String>();
    ArrayList<String> QtyRateTyeQtyArray = new ArrayList<String>();
    ArrayList<String> QtyRateTyeAmtArray = new ArrayList<String>();
    private CheckBox selectall_MR;

    /**
     * Reads the static lists below on a worker thread and flattens each one into parallel lists,
     * where index i of an id list matches index i of its qty and amt lists.
     */
    private class getAllIds extends AsyncTask<String, String, String> {
        private String resp;

        @Override
        protected String doInBackground(String... params) {

            // Each group is cleared before refilling, so a repeated submit does not append to the
            // previous run's entries.
            _giftProdIdArray.clear();
            _giftProdQtyArray.clear();

            // Each group has its own try, so an exception in one group does not stop the later
            // groups from being built.
            try {
                for (int i = 0; i < GiftIssueArray.size(); i++) {
                    // Gift rows with a blank qty are left out, so the id and qty lists only hold
                    // items actually issued.
                    if (!(Utils.ConvertNull((GiftIssueArray.get(i)).getQty()).equalsIgnoreCase(""))) {
                        _giftProdIdArray.add((GiftIssueArray.get(i)).getProductID().toString());
                        _giftProdQtyArray.add((GiftIssueArray.get(i)).getQty());
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            _distributeProdIdArray.clear();
            _distributeProdQtyArray.clear();

            try {
                for (int i = 0; i < arrayListrbprod.size(); i++) {
                    if (!(Utils.ConvertNull(arrayListrbprod.get(i).getQty()).equalsIgnoreCase("")) ) {
                        _distributeProdIdArray.add(arrayListrbprod.get(i).getProd_id().toString());
                        _distributeProdQtyArray.add(arrayListrbprod.get(i).getQty().toString());

                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            ProdWise_product_ids.clear();
            ProductWise_product_qty.clear();
            ProductWise_product_amt.clear();

            try {
                for (int i = 0; i < ChemistarrayList.size(); i++) {
                    // Only qty has to be non-blank here, so an amount may be added as blank or
                    // null.
                    if (!(Utils.ConvertNull(ChemistarrayList.get(i).getQty()).equalsIgnoreCase(""))) {
                        ProdWise_product_ids.add(ChemistarrayList.get(i).getProd_id());
                        ProductWise_product_qty.add(ChemistarrayList.get(i).getQty());
                        ProductWise_product_amt.add(ChemistarrayList.get(i).getAmt());
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }


            QtyRateTyeIdArray.clear();
            QtyRateTyeQtyArray.clear();
            QtyRateTyeAmtArray.clear();

            try {
                for (int i = 0; i < qtyrateArray1.size(); i++) {
                    String strQty = Utils.ConvertNull(qtyrateArray1.get(i).getQty());
                    String strAmt = Utils.ConvertNull(qtyrateArray1.get(i).getAmt());

                    // Unlike the product-wise group, a qty/rate row is kept only when both qty and
                    // amt are non-blank.
                    if (!strQty.equalsIgnoreCase("") && !strAmt.equalsIgnoreCase("")) {
                        QtyRateTyeIdArray.add(qtyrateArray1.get(i).getProd_id().toString());
                        QtyRateTyeQtyArray.add(qtyrateArray1.get(i).getQty().toString());
                        QtyRateTyeAmtArray.add(qtyrateArray1.get(i).getAmt().toString());
                        System.out.print("dfgfdg");
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }


            try {
                LumpsumWise_product_ids.clear();
                // The loop bound is selectedCount4, not the list size, so selectedCount4 must not
                // exceed selectedArrayList4.size().
                for (int i = 0; i < DropDownListAdapterManager4.selectedCount4; i++) {

                    // Quotes in the name are doubled so the SQL literal stays intact
                    String strsql = "SELECT Productrangeid FROM tbl_managerproduct where productrangename ='" + DropDownListAdapterManager4.selectedArrayList4.get(i).replaceAll(" ", "").trim().replace("'", "''") + "'";
                    // All spaces are stripped before the lookup, so a selected "Range A" only
                    // matches a stored name "RangeA".
                    String strid = UtilClassForValidations.getId(db, strsql);
                    LumpsumWise_product_ids.add(strid);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the UI thread, so the progress dialog is closed here before
            // any further dialog opens.
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }

            if (gpsTracking.equals("1")) {
                // A location counts as missing only when both values are exactly "0.0"; an empty
                // string or "0" goes straight to submitDcr.
                if (mChemistLatitude.equals("0.0") && mChemistLongitude.equals("0.0")) {

                    // No chemist location yet: ask the user to update the address

                    showPopUpUpdateAddress();

                } else {
                    submitDcr();
                }

            } else {
                submitDcr();
            }
        }
    }

    /**
     * The result handling is checked in a fixed order: server failure, then the cmpID block, then
     * the date message, then the returned status.
     */
    private class saveChemistDCR extends AsyncTask<String, String, CombineDataSet> {

        String mServerResponse = "No";

        String strCat = "";

        @Override
        protected void onPostExecute(CombineDataSet result) {


            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }


            // The "not responding" error appears only when strCat is "1"; with any other strCat, a
            // "No" response falls through to the checks below.
            if (mServerResponse.equalsIgnoreCase("No") && strCat.equals("1")) {

                SweetAlertDialog pDialog = new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.ERROR_TYPE);
                pDialog.setTitleText("Failed");
                pDialog.setContentText(getString(R.string.server_not_responding));
                pDialog.show();

            } else {

                // A cmpID of "400" stops the upload message before any server result is read.
                if (cmpID.equalsIgnoreCase("400")) {
                    new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setContentText("You are not allowed to upload the DCR")
                            .setConfirmText("Ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            }).show();
                } else {
                    // This exact server text is shown as an error, and no local update or reload
                    // follows.
                    if (mServerResponse.equalsIgnoreCase("Date cannot be changed from the settings.")) {
                        SweetAlertDialog pDialog = new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.ERROR_TYPE);
                        pDialog.setTitleText("Failed");
                        pDialog.setContentText(mServerResponse);
                        pDialog.show();
                    } else {
                        try {
                            if (result != null) {

                                // This is read before the status check, so a null message throws
                                // into the catch below and no dialog is shown.
                                String strMsg = result.getMessage().toString();


                                if (result != null && result.getStatus().equalsIgnoreCase("Success")) {
                                    // Only the Success branch writes the DCR to the local
                                    // database; both branches still reload the screen.
                                    updateInsertDCRInformation(); // Update in Local DataBase
                                    /*Remember that all MRs were selected when selectall_MR is checked*/
                                    if(selectall_MR.isChecked() == true)
                                        MargApp.getInstance().savePreferences("isAllCheck","t");

                                    AlertDialog alert = new AlertDialog.Builder(ManagerChemistDCRActivity.this).setMessage(strMsg).setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            dialog.dismiss();
                                            // The activity finishes and restarts with its own
                                            // intent, and the "Submit" extra tells the new
                                            // instance where it came from.
                                            Intent intent = getIntent();
                                            finish();
                                            // NO_ANIMATION makes the restart look like an in-place
                                            // refresh.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            intent.putExtra("fromWhere", "Submit");
                                            startActivity(intent);
                                        }
                                    }).create();
                                    alert.show();

                                } else {
                                    /*Remember that all MRs were selected when selectall_MR is checked*/
                                    if(selectall_MR.isChecked() == true)
                                        MargApp.getInstance().savePreferences("isAllCheck","t");

                                    AlertDialog alert = new AlertDialog.Builder(ManagerChemistDCRActivity.this).setMessage(strMsg).setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            dialog.dismiss();
                                            Intent intent = getIntent();
                                            finish();
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            intent.putExtra("fromWhere", "Submit");
                                            startActivity(intent);
                                        }
                                    }).create();
                                    alert.show();
                                }


                            } else {
                                if (strCat.equals("1")) {
                                    Utils.customDialog(ManagerChemistDCRActivity.this,"Some problem occured,try again");
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the non-stay details for strCalDate and shows the server's message as a toast.
     */
    public class NonStaySubmit extends AsyncTask<String, String, CombineDataSet> {

        String mServerResponse = "No";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mSweetAlertDialog = new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait...");
            // Back can cancel the wait dialog, but a touch outside it cannot.
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(String... strings) {

            // The call runs off the UI thread; mServerResponse records whether a result came back
            // so that onPostExecute can tell a null result from a reply.
            CombineDataSet result = WebServices.submitNonStay(managerID, toAreaID, mStayAreaToId, strCalDate, mAreaDistance, mDA, mFareCode, "3");

            if (result == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";


            }

            return result;
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {

            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }

            if (mServerResponse.equalsIgnoreCase("No")) {

                SweetAlertDialog pDialog = new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.ERROR_TYPE);
                pDialog.setTitleText("Failed");
                pDialog.setContentText(getString(R.string.server_not_responding));
                pDialog.show();

            } else {

                // Success and failure both show the server message, so the status only decides
                // which branch runs.
                if (result.getStatus().equalsIgnoreCase("Success")) {

                    Toast.makeText(ManagerChemistDCRActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();

                }
                else
                {

                    Toast.makeText(ManagerChemistDCRActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();

                }
            }
        }
    }

    /**
     * Holds a lebel and its lebel_id as a pair.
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

    String toAreaID, mStayAreaToId = "", cmpID, managerID;
    /**
     * These lists are static, so they outlive the finish-and-restart above and are shared by every
     * instance; getAllIds reads them from its worker thread.
     */
    public static ArrayList<POBProdWiseChemistrModel> ChemistarrayList = new ArrayList<POBProdWiseChemistrModel>();
    public static ArrayList<GiftIssueField> GiftIssueArray = new ArrayList<GiftIssueField>();
    public static ArrayList<GiftDistributeProductModel> arrayListrbprod = new ArrayList<GiftDistributeProductModel>();
    public static ArrayList<POBProductWiseQtyRateModel> qtyrateArray1 = new ArrayList<POBProductWiseQtyRateModel>();

    /**
     * These start empty, not "0.0", so they do not count as a missing location unless they are set
     * to "0.0".
     */
    String mChemistLatitude = "";
    String mChemistLongitude = "";
    String gpsTracking = "";
    String mAreaDistance = "";
    String mFareCode = "";

    String mDA = "";
}
