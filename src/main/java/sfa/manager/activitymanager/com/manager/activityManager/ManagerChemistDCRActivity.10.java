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

public class ManagerChemistDCRActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener,
        ManagerChemistDCRSubmissionViewModeAdapter.IViewHolderClicks, OnFetchedAddressListener {
    String strCalDate = "";
    String cmpID, areaID = "", managerID, mrID = "";
    EditText et_orderno, et_value;
    private EditText et_cod_amount, et_credit_days;
    /**
     * rbtnPOB holds "1" for lump-sum POB and "0" for product-wise POB. Any other value stores
     * neither product set.
     */
    String TrackAddress = "", fromAreaID, toAreaID, chemistId, chemistName, rbtnPOB = "", radQtnRate = "";
    EditText lumsumamount;
    RadioButton ch_direct, ch_qty_rate;
    ArrayList<String> _giftProdIdArray = new ArrayList<String>();
    ArrayList<String> _giftProdQtyArray = new ArrayList<String>();
    ArrayList<String> _distributeProdIdArray = new ArrayList<String>();
    ArrayList<String> _distributeProdQtyArray = new ArrayList<String>();

    String GiftIssueSample = "0", POBEntryDetails = "0";


    String rbtnProduct = "";

    ArrayList<String> ProdWise_product_ids = new ArrayList<String>();
    ArrayList<String> ProductWise_product_qty = new ArrayList<String>();
    ArrayList<String> ProductWise_product_amt = new ArrayList<String>();
    ArrayList<String> LumpsumWise_product_ids = new ArrayList<String>();

    // ### Qty Rate type
    ArrayList<String> QtyRateTyeIdArray = new ArrayList<String>();
    ArrayList<String> QtyRateTyeQtyArray = new ArrayList<String>();
    ArrayList<String> QtyRateTyeAmtArray = new ArrayList<String>();

    // ******Location***********
    double mLatitude, mLongitude;
    EditText etRemark;
    /**
     * When true, the local row with id mLocalId is deleted after its replacement is saved.
     */
    boolean mEditSelected;
    String mLocalId = "";
    String mUserReason = "";
    private CheckBox selectall_MR;
    Spinner sp_fromarea, sp_toarea;
    String chemist_stcokistId = "";

    /**
     * Background save of one chemist DCR entry. strr[0] picks the path: "1" uploads to the server
     * (skipped when cmpID is "400"), "0" stores the entry in tbl_MgrchemistDcrLocalSync for later
     * sync. Any other value only writes the tbl_MgrDCRDCRDetails row and the area preferences.
     */
    private class saveChemistDCR extends AsyncTask<String, String, CombineDataSet> {
        String mServerResponse = "No";
        String strCat = "";

        @Override
        protected CombineDataSet doInBackground(String... strr) {
            strCat = strr[0];
            CombineDataSet IResponse = null;

            try {
                // Only the last row's CompanyID and UserID are kept if the table holds several.
                Cursor cur = MargApp.getInstance().getDataBase().getAll("SELECT CompanyID,UserID FROM tbl_userdetail_manager");
                if (cur.moveToFirst()) {
                    do {
                        cmpID = cur.getString(0);
                        managerID = cur.getString(1);

                    } while (cur.moveToNext());
                }
                cur.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            ContentValues cValues = new ContentValues();

            String proID = "", proQty = "", proAmt = "";
            String latitude = "", longitude = "";
            try {
                cValues.put("_CompanyID", cmpID);
                cValues.put("_DCRDate", strCalDate);

                cValues.put("_IsPOBEntryDetails", POBEntryDetails.toString());
                cValues.put("_rbtnPOB", rbtnPOB.toString());
                cValues.put("_POBCod", et_cod_amount.getText().toString());
                cValues.put("_POBCredit", et_credit_days.getText().toString());

                // rbtnPOB "1" means lump-sum POB: the product-wise and qty-rate lists are cleared
                // so stale entries are neither stored nor uploaded. "0" clears the lump-sum list
                // instead.
                if (rbtnPOB.equalsIgnoreCase("1")) {


                    cValues.put("_rbtnProduct", "0");


                    ProdWise_product_ids.clear();
                    ProductWise_product_qty.clear();
                    ProductWise_product_amt.clear();

                    QtyRateTyeIdArray.clear();
                    QtyRateTyeQtyArray.clear();
                    QtyRateTyeAmtArray.clear();

                    // ### LumpSum Wise Product
                    cValues.put("_LumsumProductIDArray", Utils.ConvertNull(LumpsumWise_product_ids.toString()));
                    cValues.put("_LumsumAmount", lumsumamount.getText().toString());


                } else if (rbtnPOB.equalsIgnoreCase("0")) {
                    LumpsumWise_product_ids.clear();
                    if (ch_direct.isChecked()) {
                        rbtnProduct = "";
                        rbtnProduct = "0";

                        // proID, proQty and proAmt are reused as-is in the upload call below, so
                        // the server gets the same values that are stored locally.
                        proID = Utils.ConvertNull(ProdWise_product_ids.toString());
                        proQty = Utils.ConvertNull(ProductWise_product_qty.toString());
                        proAmt = Utils.ConvertNull(ProductWise_product_amt.toString());

                        cValues.put("_rptDirectProductArray", proID);
                        // Direct product entries are stored and sent with a fixed quantity of "0"
                        proQty = "0";
                        cValues.put("_rptDirectQtyArray", proQty);
                        cValues.put("_rptDirectAmountArray", proAmt);

                        cValues.put("_rbtnProduct", "0");


                    } else if (ch_qty_rate.isChecked()) {

                        rbtnProduct = "";
                        rbtnProduct = "1";

                        proID = Utils.ConvertNull(QtyRateTyeIdArray.toString());
                        proQty = Utils.ConvertNull(QtyRateTyeQtyArray.toString());
                        proAmt = Utils.ConvertNull(QtyRateTyeAmtArray.toString());

                        cValues.put("_rptDirectProductArray", proID);
                        cValues.put("_rptDirectQtyArray", proQty);
                        cValues.put("_rptDirectAmountArray", proAmt);

                        cValues.put("_rbtnProduct", "1");


                    }


                }


                //LAT-LONG
                if (TrackAddress.equals("Address not found !!!")) {
                    TrackAddress = "NA";
                }

                // A coordinate of exactly 0 is treated as absent and sent as an empty string. For
                // example, address "NA" with latitude 0 and longitude 72.5 gives "NA||72.5".
                latitude = "";
                if (mLatitude != 0)
                    latitude = String.valueOf(mLatitude);

                longitude = "";
                if (mLongitude != 0)
                    longitude = String.valueOf(mLongitude);


                cValues.put("_TrackAddress", TrackAddress + "|" + latitude + "|" + longitude);
                cValues.put("_fromAreaID", fromAreaID);
                cValues.put("_toAreaID", toAreaID);
                cValues.put("_chemistId", chemistId);
                cValues.put("_MRId", mrID);

                cValues.put("_order", et_orderno.getText().toString());
                cValues.put("_value", et_value.getText().toString());

                cValues.put("_chemistName", chemistName);

                cValues.put("_radQtnRate", radQtnRate);

                cValues.put("_status", "0");


            } catch (Exception e1) {
                e1.printStackTrace();
            }

            try {


                String str = strCalDate;
                // The insert below runs only when strCalDate contains a "/". Otherwise arr[1]
                // throws, and the catch skips the insert.
                String[] arr = str.split("/");
                String day = arr[1];

                ContentValues values = new ContentValues();
                values.put("_DCSID", chemist_stcokistId);
                values.put("_Date", strCalDate);
                values.put("_Status", "0");
                values.put("_Type", "2");


                MargApp.getInstance().getDataBase().insert("tbl_MgrDCRDCRDetails", values);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both spinner positions are saved on every run, before the upload or local-sync
            // branch is chosen.
            MargApp.getInstance().savePreferences("fromAreaPosition", String.valueOf(sp_fromarea.getSelectedItemPosition()));
            MargApp.getInstance().savePreferences("toAreaPosition", String.valueOf(sp_toarea.getSelectedItemPosition()));

            try {


                // ###   UPLOAD CHEMIST DCR TO SERVER
                if (strCat.equalsIgnoreCase("1") && !cmpID.equalsIgnoreCase("400")) {

                    String locationInfo = TrackAddress + "|" + latitude + "|" + longitude;

                    // A non-empty lump-sum list forces rbtnProduct to "0" for the upload, whatever
                    // the radio buttons last set.
                    if (LumpsumWise_product_ids.size() > 0) {
                        rbtnProduct = "0";
                    }

                    String currentServerDateTime = Utils.convertDateServer(MargApp.getInstance().getPreferences("currentServerTime", ""));
                    // The key has the form managerID|1|serverDateTime. It is built from the stored
                    // "currentServerTime" preference, not the device clock.
                    String mgrKey = managerID + "|1|" + currentServerDateTime;

                    IResponse = WebServicesManager.uploadChemistNew(cmpID, mgrKey, strCalDate, locationInfo, fromAreaID, toAreaID,
                            "1", chemistId, et_orderno.getText().toString(),
                            et_value.getText().toString(), etRemark.getText().toString(), GiftIssueSample,
                            _distributeProdIdArray.toString(), _distributeProdQtyArray.toString(), _giftProdIdArray.toString(),
                            _giftProdQtyArray.toString(), POBEntryDetails, rbtnPOB, rbtnProduct, radQtnRate,
                            proID.toString(), proQty.toString(), proAmt.toString(), LumpsumWise_product_ids.toString(),
                            lumsumamount.getText().toString(), et_cod_amount.getText().toString(), et_credit_days.getText().toString()
                            , mUserReason, latitude, longitude);

                    // Any non-null response counts as "Yes"; its status is checked only in the
                    // block further down.
                    if (IResponse != null) {
                        mServerResponse = "Yes";
                    } else {
                        mServerResponse = "No";
                    }
                } else if (strCat.equalsIgnoreCase("0")) {   /// ###  FOR LOCAL SYNC

                    // These locals shadow the activity fields of the same names. The activity's
                    // own values are read through ManagerChemistDCRActivity.this, so keep that
                    // qualifier on every comparison below.
                    String companyID = "", strCalDate = "", chemistId = "", mgrID = "", fromAreaID = "", toAreaID = "";

                    try {
                        // If several pending rows exist for the date, only the last one read is
                        // compared. Single quotes in the date are doubled to keep the SQL literal
                        // intact.
                        Cursor cur = MargApp.getInstance().getDataBase()
                                .getAll("SELECT _CompanyID,_DCRDate,_chemistId,_MgrID,_fromAreaID,_toAreaID"
                                        + " FROM tbl_MgrchemistDcrLocalSync "
                                        + "where _DCRDate= '" + String.valueOf(ManagerChemistDCRActivity.this.strCalDate).replace("'", "''") + "' and _status='0'");
                        if (cur.moveToFirst()) {
                            do {

                                companyID = cur.getString(0);
                                strCalDate = cur.getString(1);
                                chemistId = cur.getString(2);
                                mgrID = cur.getString(3);
                                fromAreaID = cur.getString(4);
                                toAreaID = cur.getString(5);

                            } while (cur.moveToNext());
                        }

                        cur.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Duplicate guard: if the pending row read above matches on company, date,
                    // chemist and both areas, nothing is inserted. The "local" status returned
                    // here also keeps the success block below from running. _MgrID is read but not
                    // compared.
                    if (companyID.equalsIgnoreCase(cmpID) && strCalDate.equalsIgnoreCase(ManagerChemistDCRActivity.this.strCalDate)
                            && chemistId.equalsIgnoreCase(ManagerChemistDCRActivity.this.chemistId) && fromAreaID.equalsIgnoreCase(ManagerChemistDCRActivity.this.fromAreaID) && toAreaID.equalsIgnoreCase(ManagerChemistDCRActivity.this.toAreaID)) {


                        IResponse = new CombineDataSet();
                        IResponse.setStatus("local");

                    } else {

                        // Pending local rows use a comma key, managerID,2,deviceDateTime.
                        String localID = managerID + ",2," + Utils.getCurrentDate24HourFormat1();

                        boolean mActivityStatus = false;
                        // When this check is true, nothing is stored and the activity stays open.
                        // Only mServerResponse carries the message.
                        mActivityStatus = Utils.serverDeviceDateCheck(MargApp.getInstance().getPreferences("currentServerDate", ""), Utils.getCurrentDatechange1());
                        if (mActivityStatus) {
                            mServerResponse = "Date cannot be changed from the settings.";
                        } else {
                            cValues.put("_geofencingRemark", mUserReason);
                            cValues.put("_Remark", etRemark.getText().toString());
                            cValues.put("_isGiftIssueSampleChecked", GiftIssueSample);
                            cValues.put("_DistributeProductIDArray", _distributeProdIdArray.toString());
                            cValues.put("_DistributeProductQuantityArray", _distributeProdQtyArray.toString());
                            cValues.put("_GiftProductIDArray", _giftProdIdArray.toString());
                            cValues.put("_GiftQuantityArray", _giftProdQtyArray.toString());
                            cValues.put("_MgrID", localID);
                            cValues.put("_status", "0");

                            // The new row is inserted before the edited row is deleted. This way a
                            // failed insert never loses the original entry.
                            MargApp.getInstance().getDataBase().insert("tbl_MgrchemistDcrLocalSync", cValues);
                            ManagerChemistDCRActivity.this.updateInsertDCRInformation();

                            if (mEditSelected) {
                                MargApp.getInstance().getDataBase().deleteRecord(mLocalId, "tbl_MgrchemistDcrLocalSync");
                            }

                            MargApp.getInstance().savePreferences("SelectedCalDateChemist", ManagerChemistDCRActivity.this.strCalDate);
                            MargApp.getInstance().savePreferences("SelectedAreaIdChemist", areaID);

                            if (selectall_MR.isChecked()) {
                                MargApp.getInstance().savePreferences("isAllCheck", "t");
                            }

                            // The activity restarts from its own intent, marked "Submit" and
                            // without animation, so the screen reloads with the saved preferences.
                            Intent in = getIntent();
                            finish();
                            in.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            in.putExtra("fromWhere", "Submit");
                            startActivity(in);

                        }

                    }

                }

            } catch (Exception er) {
                er.printStackTrace();
            }

            try {

                // Only a "Success" response reaches this block; the local path returns status
                // "local". The row is stored as already sent, with _status "1" and a "|1|" key
                // instead of the ",2," key used for pending rows.
                if (IResponse != null) {

                    if (IResponse.getStatus().equalsIgnoreCase("Success")) {

                        cValues.put("_geofencingRemark", mUserReason);
                        cValues.put("_status", "1");

                        String currentServerTimeMgrSub = MargApp.getInstance().getPreferences("currentServerTime", "");
                        String currentServerDateTimeMgr = Utils.convertDateServer(currentServerTimeMgrSub);
                        String localID = managerID + "|1|" + currentServerDateTimeMgr;

                        cValues.put("_MgrID", localID);

                        MargApp.getInstance().getDataBase().insert("tbl_MgrchemistDcrLocalSync", cValues);

                        // strCalDate here is the activity field again, since the shadowing locals
                        // end with the local-sync branch.
                        MargApp.getInstance().savePreferences("SelectedCalDateChemist", strCalDate);
                        MargApp.getInstance().savePreferences("SelectedAreaIdChemist", areaID);

                        if (mEditSelected) {
                            MargApp.getInstance().getDataBase().deleteRecord(mLocalId, "tbl_MgrchemistDcrLocalSync");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return IResponse;
        }

    }
}
