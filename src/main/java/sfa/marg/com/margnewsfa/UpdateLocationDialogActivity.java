/*
 * Builds on UpdateLocationDialogActivity1, whose spinnerAddress, mLat, mLng, placeAddress,
 * locationDetected and actv_select_place it uses. It adds the slot spinner and handles only the
 * update button; every other click goes to the base class. On update it builds twelve arguments
 * from the opening list screen's ids and the chosen slot, and UpdateDoctorLocation sends them in
 * the background. A success writes the local address row and, with a held DCR of the matching
 * type, chains saveDCR. Back with a held DCR replaces the whole task with a fresh DCR screen.
 */
package sfa.marg.com.margnewsfa;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.Arrays;

import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.SubmitChemistDCRModer;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

/**
 * Sends the passed or picked location of one Doctor, Chemist or Stockist ("type") to one of three
 * tracking address slots (DoctorLocationTracker2020). Once the server accepts it, the local
 * tbl_Updated*Address row is written, which marks the row in the lists. Started with a chemist or
 * stockist DCR held for its missing location ("chemist_name" / "stockist_name" and the DCR
 * extras), it then submits that DCR and goes back to the DCR screen.
 */
public class UpdateLocationDialogActivity extends UpdateLocationDialogActivity1 implements AdapterView.OnItemSelectedListener {

    /**
     * The labels double as keys: the chosen one decides which triple of the request is filled.
     */
    String[] address = {"Tracking Address1", "Tracking Address2", "Tracking Address3"};
    /**
     * "" until the spinner first reports a selection, which indexOf turns into -1, so the update
     * button then sends nothing.
     */
    String selectedAddress = "";
    /**
     * Must be "Doctor", "Chemist" or "Stockist" for ids() to return ids; any other value makes the
     * update button do nothing.
     */
    String type = "";
    /**
     * Null when the extra is absent; a non-null name marks a held DCR for this screen and for
     * back.
     */
    String chemist_name_dcr;
    String stockist_name_dcr;
    /**
     * The chosen triple's address of the request just sent; the DCR carries it.
     */
    String dcr_address;
    /**
     * Shared by both tasks; each task's onPreExecute replaces it with its own progress dialog.
     */
    SweetAlertDialog mSweetAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // The extras are read without a null check, so the screen must be started with them, type
        // included.
        type = bundle.getString("type");
        chemist_name_dcr = bundle.getString("chemist_name");
        stockist_name_dcr = bundle.getString("stockist_name");
        spinnerAddress.setVisibility(View.VISIBLE);
        spinnerAddress.setOnItemSelectedListener(this);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, address);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The spinner comes from the base class; this screen shows it and lists the three slot
        // labels in it.
        spinnerAddress.setAdapter(dataAdapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The label text is kept as is and is later looked up in address to find the slot index.
        selectedAddress = parent.getItemAtPosition(position).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.btn_update) {
            super.onClick(view);
        } else if (!Utils.haveInternet(this)) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setContentText("Internet Not available!")
                    .setConfirmText("Ok")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    }).show();
        } else if (locationDetected()) {
            int slot = Arrays.asList(address).indexOf(selectedAddress);
            String[] ids = ids();
            if (slot < 0 || ids == null) return;
            // company id, user id, record id, then lat, lng and address for slots 1, 2 and 3;
            // the slots not chosen get "", "" and "NA".
            String[] args = {ids[0], ids[1], ids[2], "", "", "NA", "", "", "NA", "", "", "NA"};
            // Each slot takes three places after the three ids. "Tracking Address2" gives slot 1,
            // so places 6, 7 and 8 get lat, lng and address.
            args[3 + slot * 3] = mLat;
            args[4 + slot * 3] = mLng;
            args[5 + slot * 3] = placeAddress();
            // The array is passed as the varargs of doInBackground.
            new UpdateDoctorLocation().execute(args);
        }
    }

    /**
     * Company id, user id and record id from the list screen that opened this one.
     */
    private String[] ids() {
        // The comparison is exact and case-sensitive, so "doctor" matches nothing.
        if (type.equals("Doctor")) {
            return new String[]{UpdateDoctorLocationActivity.mCompanyId, UpdateDoctorLocationActivity.mUserId, UpdateDoctorLocationActivity.mDoctorId};
        } else if (type.equals("Chemist")) {
            return new String[]{UpdateChemistLocationActivity.mCompanyId, UpdateChemistLocationActivity.mUserId, UpdateChemistLocationActivity.mChemistId};
        } else if (type.equals("Stockist")) {
            return new String[]{UpdateStockistLocationActivity.mCompanyId, UpdateStockistLocationActivity.mUserId, UpdateStockistLocationActivity.mStockistId};
        }
        return null;
    }

    /**
     * Stores the location just sent in the local table for the type: the row of the record is
     * updated, or inserted when there is none.
     */
    public void updateDbAddress() {
        // Any type other than "Doctor" or "Chemist" falls through to the stockist table.
        String table, column;
        if (type.equals("Doctor")) {
            table = "tbl_UpdatedDoctorAddress";
            column = "doctorID";
        } else if (type.equals("Chemist")) {
            table = "tbl_UpdatedChemistAddress";
            column = "chemistID";
        } else {
            table = "tbl_UpdatedStockistAddress";
            column = "stockistID";
        }
        // The id is read again from the list screen's static field when this runs, not saved at
        // send time.
        String id = ids()[2];
        ContentValues values = new ContentValues();
        values.put("Address", placeAddress());
        values.put("Lat", mLat);
        values.put("Lng", mLng);
        try {
            // A false result from update is treated as no existing row, and the row is then
            // inserted with its id column added.
            if (!MargApp.getInstance().getDataBase().update(table, values, column, null, id, false)) {
                values.put(column, id);
                MargApp.getInstance().getDataBase().insert(table, values);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    class UpdateDoctorLocation extends AsyncTask<String, Integer, CombineDataSet> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mSweetAlertDialog = new SweetAlertDialog(UpdateLocationDialogActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait..");
            // Back can close the dialog but an outside tap cannot; closing it does not stop the
            // task.
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(String... s) {
            // The filled triple is the one with a lat; the slots not chosen carry "".
            dcr_address = !s[3].isEmpty() ? s[5] : (!s[6].isEmpty() ? s[8] : s[11]);
            // The record type travels as a suffix on the user id: Doctor "|0", Chemist "|1",
            // Stockist "|2".
            String userId = s[1] + (type.equals("Doctor") ? "|0" : type.equals("Chemist") ? "|1" : "|2");
            // The arguments go through in their array order, with only the user id given its type
            // suffix.
            return WebServices.updateDoctorLocation(s[0], userId, s[2], s[3], s[4], s[5], s[6], s[7], s[8], s[9], s[10], s[11]);
        }

        @Override
        protected void onPostExecute(CombineDataSet combineDataSet) {
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing())
                mSweetAlertDialog.dismiss();
            // Null is taken as the request having failed, so nothing is stored locally.
            if (combineDataSet == null) {
                new SweetAlertDialog(UpdateLocationDialogActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText("Server is not reponding / Internet connectivity Issue")
                        .show();
            } else if (combineDataSet.getStatus().equals("Sucess")) {
                Toast.makeText(UpdateLocationDialogActivity.this, combineDataSet.getMessage(), Toast.LENGTH_LONG).show();
                actv_select_place.setText("");
                // The local address row, which marks the record in the lists, is only written once
                // the server has accepted the update.
                updateDbAddress();
                // The held name must match the type: a chemist name with type "Stockist" submits
                // nothing.
                if ((chemist_name_dcr != null && type.equals("Chemist")) || (stockist_name_dcr != null && type.equals("Stockist"))) {
                    new saveDCR().execute();
                }
            } else {
                Toast.makeText(UpdateLocationDialogActivity.this, combineDataSet.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Submits the held chemist or stockist DCR from this screen's extras, with the location just
     * sent, and keeps it as sent in the local DCR table, as the DCR screen does on a live submit.
     */
    private class saveDCR extends AsyncTask<String, String, CombineDataSet> {
        /**
         * Fixed from type when the task is created.
         */
        boolean isChemist = type.equals("Chemist");
        /**
         * Set in the background and read in onPostExecute. If an exception comes before it is set,
         * it stays null, the "400" check fails and the error dialog shows.
         */
        String CompanyID;

        @Override
        protected void onPreExecute() {
            mSweetAlertDialog = new SweetAlertDialog(UpdateLocationDialogActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Submitting wait..");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(String... strings) {
            CombineDataSet result = null;
            try {
                // Every DCR field comes from the extras the DCR screen passed along, except the
                // date, location and name set below.
                Bundle b = getIntent().getExtras();
                CompanyID = b.getString("CompanyID");
                SubmitChemistDCRModer row = new SubmitChemistDCRModer();
                row.set_dcrType(b.getString("dcrType"));
                row.set_CompanyID(CompanyID);
                row.set_MrID(b.getString("MrID"));
                row.set_DCRDate(b.getString("DCRDate"));
                row.set_IsPOBEntryDetails(b.getString("IsPOBEntryDetails"));
                row.set_rbtnPOB(b.getString("rbtnPOB"));
                row.set_rbtnProduct(b.getString("rbtnProduct"));
                row.set_rptDirectProductArray(b.getString("rptDirectProductArray"));
                row.set_rptDirectQtyArray(b.getString("rptDirectQtyArray"));
                row.set_rptDirectAmountArray(b.getString("rptDirectAmountArray"));
                row.set_LumsumProductIDArray(b.getString("LumsumProductIDArray"));
                row.set_LumsumAmount(b.getString("LumsumAmount"));
                row.set_CheStoID(b.getString("CheStoID"));
                row.set_OrderNo(b.getString("OrderNo"));
                row.set_FromAreaID(b.getString("FromAreaID"));
                row.set_ToAreaID(b.getString("ToAreaID"));
                row.set_Value(b.getString("Value"));
                row.set_IsCheStok(b.getString("IsCheStok"));
                // The system date is taken now, at submit time, not from the extras.
                row.set_SystemDate(Utils.getCurrentDate24HourFormat1());
                row.set_Latitute(mLat);
                row.set_Longitute(mLng);
                // The server gets the address as "address|lat|lng" in one string.
                row.setAddress(dcr_address + "|" + mLat + "|" + mLng);
                row.setChemistName(isChemist ? chemist_name_dcr : stockist_name_dcr);
                row.set_POBCod(b.getString("POBCod"));
                row.set_POBCredit(b.getString("POBCredit"));
                // For company "400" nothing is uploaded or stored, and onPostExecute shows a
                // refusal.
                if (CompanyID.equalsIgnoreCase("400")) return null;
                result = isChemist ? ChemistDCRActivity.uploadRow(row, "1") : StockistDCRActivity.uploadRow(row, "1");
                // A failed upload writes nothing locally.
                if (result == null) return null;

                ContentValues cv = new ContentValues();
                cv.put("_dcrType", row.get_dcrType());
                cv.put("_CompanyID", row.get_CompanyID());
                cv.put("_MrID", row.get_MrID());
                cv.put("_DCRDate", row.get_DCRDate());
                cv.put("_IsPOBEntryDetails", row.get_IsPOBEntryDetails());
                cv.put("_rbtnPOB", row.get_rbtnPOB());
                cv.put("_rbtnProduct", row.get_rbtnProduct());
                cv.put("_rptDirectProductArray", row.get_rptDirectProductArray());
                cv.put("_rptDirectQtyArray", row.get_rptDirectQtyArray());
                cv.put("_rptDirectAmountArray", row.get_rptDirectAmountArray());
                cv.put("_LumsumProductIDArray", row.get_LumsumProductIDArray());
                cv.put("_LumsumAmount", row.get_LumsumAmount());
                cv.put("_CheStoID", row.get_CheStoID());
                cv.put("_OrderNo", row.get_OrderNo());
                cv.put("_FromAreaID", row.get_FromAreaID());
                cv.put("_ToAreaID", row.get_ToAreaID());
                cv.put("_Value", row.get_Value());
                cv.put("_IsCheStok", row.get_IsCheStok());
                cv.put("_SystemDate", row.get_SystemDate());
                cv.put("_Latitute", row.get_Latitute());
                cv.put("_Longitute", row.get_Longitute());
                cv.put("_Address", row.getAddress());
                // "1" marks the row as already sent, unlike the '0' of rows kept only for a later
                // upload.
                cv.put("_status", "1");
                cv.put("_POBCod", row.get_POBCod());
                cv.put("_POBCredit", row.get_POBCredit());
                // Only the chemist table gets _radQtnRate; the stockist table has no such column.
                if (isChemist) {
                    cv.put("_radQtnRate", b.getString("mQtyRate"));
                    cv.put("_chemistName", row.getChemistName());
                    MargApp.getInstance().getDataBase().insert("tbl_chemistDcrLocalSync", cv);
                } else {
                    cv.put("_stockistName", row.getChemistName());
                    MargApp.getInstance().getDataBase().insert("tbl_stockistDcrLocalSync", cv);
                }
                // The tbl_DCRList row the DCR screen prepared for the date.
                ContentValues cv1 = new ContentValues();
                cv1.put("ID", b.getString("ID"));
                cv1.put("AreaID", b.getString("AreaID"));
                cv1.put("Date", b.getString("Date"));
                cv1.put("Status", b.getString("Status"));
                cv1.put("Type", b.getString("Type"));
                cv1.put("MonthCount", b.getString("MonthCount"));
                MargApp.getInstance().getDataBase().insert("tbl_DCRList", cv1);
                // The area positions from the extras are saved as preferences under these keys.
                MargApp.getInstance().savePreferences("fromAreaPosition", b.getString("fromAreaPosition"));
                MargApp.getInstance().savePreferences("toAreaPosition", b.getString("toAreaPosition"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            // The company check comes first, since that case also returns a null result.
            if ("400".equalsIgnoreCase(CompanyID)) {
                Utils.customDialog(UpdateLocationDialogActivity.this, "You are not allowed to upload the DCR");
            } else if (result == null) {
                new SweetAlertDialog(UpdateLocationDialogActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText("Server is not reponding / Internet connectivity Issue")
                        .show();
            } else {
                new AlertDialog.Builder(UpdateLocationDialogActivity.this)
                        .setMessage(Utils.ConvertNull(result.getMessage()))
                        .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Ok goes through onBackPressed, which restarts the DCR screen for
                                // a held DCR.
                                onBackPressed();
                            }
                        })
                        .create()
                        .show();
            }
        }
    }

    /**
     * With a held DCR, back restarts that DCR screen with "fromWhere" "Menu".
     */
    @Override
    public void onBackPressed() {
        if (chemist_name_dcr != null || stockist_name_dcr != null) {
            // When both names are set, the chemist screen is the one started.
            Intent intent = new Intent(this, chemist_name_dcr != null ? ChemistDCRActivity.class : StockistDCRActivity.class);
            intent.putExtra("fromWhere", "Menu");
            // These flags clear the current task, so the DCR screen starts as the only screen in a
            // new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
