package sfa.manager.activitymanager.com.manager.activityManager;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import java.util.ArrayList;
import sfa.manager.activitymanager.com.manager.adapterManager.ManagerChemistDCRSubmissionViewModeAdapter;
import sfa.manager.activitymanager.com.manager.webserviceManager.WebServicesManager;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.utility.OnFetchedAddressListener;
import sfa.marg.utility.Utils;

public class ManagerStockistDCR extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener, ManagerChemistDCRSubmissionViewModeAdapter.IViewHolderClicks, OnFetchedAddressListener {
    EditText etRemark;
    private EditText et_cod_amount, et_credit_days;
    EditText et_orderno;
    EditText et_value;
    String fromAreaID;
    EditText lumsumamount;
    boolean mEditSelected;
    double mLatitude;
    double mLongitude;
    String managerID;
    String mrID;
    RadioButton ch_direct, ch_qty_rate;
    String cmpID;
    String chemistId;
    String chemistName;
    Spinner sp_fromarea;
    Spinner sp_toarea;
    String toAreaID;
    String strCalDate = "", areaID = "";
    String TrackAddress = "", rbtnPOB = "", radQtnRate = "";
    ArrayList<String> _giftProdIdArray = new ArrayList<>();
    ArrayList<String> _giftProdQtyArray = new ArrayList<>();
    ArrayList<String> _distributeProdIdArray = new ArrayList<>();
    ArrayList<String> _distributeProdQtyArray = new ArrayList<>();
    String GiftIssueSample = "0", POBEntryDetails = "0", rbtnProduct = "";
    ArrayList<String> ProdWise_product_ids = new ArrayList<>();
    ArrayList<String> ProductWise_product_qty = new ArrayList<>();
    ArrayList<String> ProductWise_product_amt = new ArrayList<>();
    ArrayList<String> LumpsumWise_product_ids = new ArrayList<>();
    ArrayList<String> QtyRateTyeIdArray = new ArrayList<>();
    ArrayList<String> QtyRateTyeQtyArray = new ArrayList<>();
    ArrayList<String> QtyRateTyeAmtArray = new ArrayList<>();
    String mLocalId = "";
    private CheckBox selectall_MR;
    String chemist_stcokistId = "";
    String mUserReason = "";

    /**
     * Saves the stockist DCR entry. With "1" it is uploaded to the server and stored locally on success;
     * with "0" it is stored locally for a later sync.
     * Returns null on failure or local save, otherwise the server's CombineDataSet.
     */
    private class saveChemistDCR extends AsyncTask<String, String, CombineDataSet> {

        // "Yes" when the server answered the upload, "No" when it did not, or an error message.
        String mServerResponse = "No";
        /**
         * "1" uploads to the server and "0" saves locally. Any other value only writes the marker
         * row and returns null.
         */
        String strCat = "";

        @Override
        protected CombineDataSet doInBackground(String... params) {
            CombineDataSet combineDataSet = null;
            strCat = params[0];
            try {
                // Each row overwrites the previous one, so the last row wins. If the query fails,
                // cmpID and managerID keep whatever values they held before.
                Cursor cur = MargApp.getInstance().getDataBase().getAll("SELECT CompanyID,UserID FROM tbl_userdetail_manager");
                if (cur.moveToFirst()) {
                    do {
                        cmpID = cur.getString(0);

                        managerID = cur.getString(1);

                    } while (cur.moveToNext());

                }
                cur.close();
            } catch (Exception e) {
            }
            ContentValues values = new ContentValues();
            String rptDirectProduct = "";
            String rptDirectProductQty = "";
            String rptDirectProductAmt = "";
            String altitude = "";
            String longitude = "";
            try {
                values.put("_CompanyID", cmpID);

                values.put("_DCRDate", strCalDate);

                values.put("_IsPOBEntryDetails", POBEntryDetails.toString());

                values.put("_rbtnPOB", rbtnPOB.toString());

                values.put("_POBCod", et_cod_amount.getText()
                    .toString());

                values.put("_POBCredit", et_credit_days.getText()
                    .toString());

                // Product-wise POB empties the lump-sum list so the check before upload cannot
                // force rbtnProduct back to "0". If neither radio button is checked, no product
                // arrays are stored and rbtnProduct keeps its previous value.
                if (rbtnPOB.equalsIgnoreCase("0")) {
                    LumpsumWise_product_ids.clear();

                    if (ch_direct.isChecked()) {
                        rbtnProduct = "";
                        rbtnProduct = "0";
                        rptDirectProduct = Utils.ConvertNull(ProdWise_product_ids.toString());

                        // Direct mode always sends a quantity of "0", not the quantity list.
                        rptDirectProductQty = "0";
                        rptDirectProductAmt = Utils.ConvertNull(ProductWise_product_amt.toString());
                        values.put("_rptDirectProductArray", rptDirectProduct);
                        values.put("_rptDirectQtyArray", rptDirectProductQty);
                        values.put("_rptDirectAmountArray", rptDirectProductAmt);
                        values.put("_rbtnProduct", "0");
                    } else if (ch_qty_rate.isChecked()) {
                        rbtnProduct = "";
                        rbtnProduct = "1";
                        rptDirectProduct = Utils.ConvertNull(QtyRateTyeIdArray.toString());
                        rptDirectProductQty = Utils.ConvertNull(QtyRateTyeQtyArray.toString());
                        rptDirectProductAmt = Utils.ConvertNull(QtyRateTyeAmtArray.toString());
                        values.put("_rptDirectProductArray", rptDirectProduct);
                        values.put("_rptDirectQtyArray", rptDirectProductQty);
                        values.put("_rptDirectAmountArray", rptDirectProductAmt);
                        values.put("_rbtnProduct", "1");
                    }
                } else if (rbtnPOB.equalsIgnoreCase("1")) {
                    // Lump-sum POB: clear the product-wise lists and store the lump-sum details.
                    ProdWise_product_ids.clear();
                    ProductWise_product_qty.clear();
                    ProductWise_product_amt.clear();
                    QtyRateTyeIdArray.clear();
                    QtyRateTyeQtyArray.clear();
                    QtyRateTyeAmtArray.clear();

                    values.put("_rbtnProduct", "0");
                    values.put("_LumsumProductIDArray", Utils.ConvertNull(LumpsumWise_product_ids.toString()));
                    values.put("_LumsumAmount", lumsumamount.getText()
                        .toString());
                }

                // The lookup's failure text is stored as "NA" so that it is not sent as an
                // address.
                if (TrackAddress.equals("Address not found !!!")) {
                    TrackAddress = "NA";
                }

                if (mLatitude != 0.0) {
                    altitude = String.valueOf(mLatitude);
                }

                if (mLongitude != 0.0) {
                    longitude = String.valueOf(mLongitude);
                }

                // A zero coordinate becomes an empty field. For example, address "NA", latitude
                // 12.5 and longitude 0.0 are stored as "NA|12.5|".
                values.put("_TrackAddress", TrackAddress + "|" + altitude + "|" + longitude);
                values.put("_fromAreaID", fromAreaID);
                values.put("_toAreaID", toAreaID);
                values.put("_chemistId", chemistId);
                values.put("_MRId", mrID);
                values.put("_order", et_orderno.getText()
                    .toString());
                values.put("_value", et_value.getText()
                    .toString());
                values.put("_chemistName", chemistName);
                values.put("_radQtnRate", radQtnRate);
                values.put("_status", "0");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Throws for a date without "/", which skips the insert below.
                String date2 = strCalDate.split("/")[1];
                // This marker row is written before either branch runs. So it is stored whether
                // the upload succeeds, fails or is skipped, and also for a local save.
                ContentValues mValues = new ContentValues();
                mValues.put("_DCSID", chemist_stcokistId);
                mValues.put("_Date", strCalDate);
                mValues.put("_Status", "0");
                mValues.put("_Type", "3");
                MargApp.getInstance().getDataBase().insert("tbl_MgrDCRDCRDetails", mValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The spinner positions are saved before the upload runs, so they are kept even when
            // the save fails.
            MargApp.getInstance().savePreferences("fromAreaPosition", String.valueOf(sp_fromarea.getSelectedItemPosition()));
            MargApp.getInstance().savePreferences("toAreaPosition", String.valueOf(sp_toarea.getSelectedItemPosition()));
            try {
                if (strCat.equalsIgnoreCase("1")) {
                    // Company "400" never uploads. combineDataSet stays null, nothing is stored
                    // locally and null is returned.
                    if (!cmpID.equalsIgnoreCase("400")) {
                        String TrackAddress1 = TrackAddress + "|" + altitude + "|" + longitude;

                        // A non-empty lump-sum list forces rbtnProduct to "0", whatever the radio
                        // state set.
                        if (LumpsumWise_product_ids.size() > 0) {
                            rbtnProduct = "0";
                        }

                        String strMgrID = managerID;
                        // Uploads send "managerID|1|serverTime", while local rows store
                        // "managerID,2,deviceTime". The separator and the middle flag tell the two
                        // sources apart.
                        strMgrID = strMgrID + "|"
                            + "1|"
                            + Utils.convertDateServer(MargApp
                            .getInstance().getPreferences(
                                               "currentServerTime",
                                                          ""));

                        combineDataSet = WebServicesManager.uploadChemistNew(cmpID, strMgrID, strCalDate, TrackAddress1, fromAreaID, toAreaID, "0", chemistId, et_orderno.getText()
                            .toString(), et_value.getText()
                            .toString(), etRemark.getText()
                            .toString(), GiftIssueSample, _distributeProdIdArray.toString(), _distributeProdQtyArray.toString(), _giftProdIdArray.toString(), _giftProdQtyArray.toString(), POBEntryDetails, rbtnPOB, rbtnProduct, radQtnRate, rptDirectProduct.toString(), rptDirectProductQty.toString(), rptDirectProductAmt.toString(), LumpsumWise_product_ids.toString(), lumsumamount.getText()
                            .toString(), et_cod_amount.getText()
                            .toString(), et_credit_days.getText()
                            .toString(), mUserReason, altitude, longitude);
                        // A null result means no answer from the server.
                        if (combineDataSet != null) {
                            mServerResponse = "Yes";
                        } else {
                            mServerResponse = "No";

                        }
                    }
                } else if (strCat.equalsIgnoreCase("0")) {
                    String updatedCompanyID = "", updatedDCRDate = "", updatedchemistId = "",
                        updatedfromAreaID = "", updatedtoAreaID = "";
                    try {
                        // All matching pending rows are read, but the loop keeps only the values
                        // of the last one.
                        Cursor cur = MargApp.getInstance().getDataBase().getAll("SELECT _CompanyID,_DCRDate,_chemistId,_MgrID,_fromAreaID,_toAreaID FROM tbl_MgrstockistDcrLocalSync1 where _DCRDate= '" + strCalDate + "' and _status='0'");
                        if (cur.moveToFirst()) {
                            do {
                                updatedCompanyID = cur.getString(0);

                                updatedDCRDate = cur.getString(1);
                                updatedchemistId = cur.getString(2);
                                cur.getString(3);
                                updatedfromAreaID = cur.getString(4);
                                updatedtoAreaID = cur.getString(5);
                            } while (cur.moveToNext());
                        }
                        cur.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The same entry is already waiting for sync.
                    if (updatedCompanyID.equalsIgnoreCase(cmpID)
                        && updatedDCRDate.equalsIgnoreCase(strCalDate)
                        && updatedchemistId.equalsIgnoreCase(chemistId)
                        && updatedfromAreaID.equalsIgnoreCase(fromAreaID) && updatedtoAreaID
                        .equalsIgnoreCase(toAreaID)) {
                        CombineDataSet localDataSet = new CombineDataSet();
                        localDataSet.setStatus("local");
                        return localDataSet;
                    }

                    String strDate = Utils.getCurrentDate24HourFormat1();
                    strDate = managerID + "," + "2," + strDate;
                    // When this date check is true, nothing is written to the sync table. Only the
                    // message is set, and the task returns null.
                    if (Utils.serverDeviceDateCheck(MargApp.getInstance()
                            .getPreferences("currentServerDate", ""),
                        Utils.getCurrentDatechange1())){
                        mServerResponse = "Date cannot be changed from the settings.";
                    } else {
                        // Remarks, gift and sample lists are added to the local row only here. An
                        // upload passes them as call arguments instead.
                        values.put("_geofencingRemark", mUserReason);
                        values.put("_Remark", etRemark.getText()
                            .toString());
                        values.put("_isGiftIssueSampleChecked", GiftIssueSample);
                        values.put("_DistributeProductIDArray", _distributeProdIdArray.toString());
                        values.put("_DistributeProductQuantityArray", _distributeProdQtyArray.toString());
                        values.put("_GiftProductIDArray", _giftProdIdArray.toString());
                        values.put("_GiftQuantityArray", _giftProdQtyArray.toString());
                        values.put("_MgrID", strDate);
                        values.put("_status", "0");

                        MargApp.getInstance().getDataBase().insert("tbl_MgrstockistDcrLocalSync1", values);

                        updateInsertDCRInformation();

                        // The edited row is deleted only after the new row has been inserted, so
                        // the entry is replaced rather than duplicated. If the insert throws, the
                        // old row stays.
                        if (mEditSelected) {
                            MargApp.getInstance().getDataBase().deleteRecord(mLocalId, "tbl_MgrstockistDcrLocalSync1");
                        }

                        MargApp.getInstance().savePreferences("SelectedCalDateStockist", strCalDate);
                        MargApp.getInstance().savePreferences("SelectedAreaIdStockist", areaID);

                        if (selectall_MR.isChecked()) {
                            MargApp.getInstance().savePreferences("isAllCheck", "t");
                        }

                        // Restarts this screen with the same intent and marks it as coming from a
                        // submit.
                        Intent i1 = getIntent();
                        finish();
                        i1.addFlags(Intent.
                            FLAG_ACTIVITY_NO_ANIMATION);
                        i1.putExtra("fromWhere", "Submit");
                        startActivity(i1);

                        // A successful local save returns null, just as a failed upload does, so
                        // callers cannot tell the two apart from the result.
                        return null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (combineDataSet != null) {
                try {
                    // Only a "Success" answer is recorded locally, with _status "1" meaning
                    // uploaded. Any other answer leaves no sync row.
                    if (combineDataSet.getStatus().equalsIgnoreCase("Success")) {
                        values.put("_geofencingRemark", mUserReason);

                        String strDate = managerID + "|1|"
                            + Utils.convertDateServer(MargApp
                            .getInstance().getPreferences(
                                           "currentServerTime",
                                                      ""));
                        // "1" marks an uploaded row. Pending rows use "0" so that a later sync can
                        // find them.
                        values.put("_status", "1");
                        values.put("_MgrID", strDate);
                        MargApp.getInstance().getDataBase().insert("tbl_MgrstockistDcrLocalSync1", values);

                        MargApp.getInstance().savePreferences("SelectedCalDateStockist", strCalDate);
                        MargApp.getInstance().savePreferences("SelectedAreaIdStockist", areaID);

                        if (mEditSelected) {
                            MargApp.getInstance().getDataBase().deleteRecord(mLocalId, "tbl_MgrstockistDcrLocalSync1");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return combineDataSet;
        }


    }
}
