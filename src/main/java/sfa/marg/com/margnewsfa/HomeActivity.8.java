package sfa.marg.com.margnewsfa;

import android.app.Dialog;
import android.content.ContentValues;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.SubmitChemistDCRModer;
import sfa.marg.getset.SubmitDoctorDCR;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

public class HomeActivity extends AppCompatActivity {

    private Dialog dialog;
    SweetAlertDialog mSweetAlertDialog;
    /**
     * Holds the allowed number of days as text and is parsed with Integer.parseInt. An empty value
     * makes that parse throw.
     */
    String mDcrValidDays="";


    /**
     * Uploads the stockist DCR entries in submitArrayStockist one at a time. Each task handles the
     * index passed to execute(), and its onPostExecute starts the task for the next index. Once
     * mIndex reaches the list size, it loads the doctor DCRs and either starts
     * submitAgainDoctroDCR at "0" or runs SendDeviceIdDummyAndLogout when that list is empty.
     */
    private class submitAgainStockistDCR extends AsyncTask<String, String, CombineDataSet> {
        int posi, mIndex;
        String mServerResponse = "No";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each task in the chain replaces the shared progress dialog field with its own new
            // dialog.
            mSweetAlertDialog = new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Submitting wait..");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(String... params) {
            // posi stays fixed as the entry this task handles, while mIndex is advanced in
            // onPostExecute to pick the next entry. A non-numeric argument throws here and is
            // caught below, leaving mServerResponse at "No".
            mIndex = posi = Integer.parseInt(params[0]);

            CombineDataSet mCombineDataSet = null;
            try {
                // Nothing is sent for company 400, so mCombineDataSet stays null for these
                // entries.
                if (submitArrayStockist.get(posi).get_CompanyID().toString().equalsIgnoreCase("400")) {
                    // Entries of company 400 are not uploaded
                } else {
                    String dcrDate = Utils.newFormat4(submitArrayStockist.get(posi).get_SystemDate());
                    String S = Utils.newFormat5(dcrDate);
                    String serverCurrentDate = Utils.getinsertformat(MargApp.getInstance().getPreferences("currentServerDate", ""));
                    int days=0;
                    int validD = 0;
                    boolean flag = false;
                    // serverCD and S must both be in dd/MM/yyyy form, or parse throws and the
                    // catch below applies.
                    SimpleDateFormat dates = new SimpleDateFormat("dd/MM/yyyy");
                    String serverCD = MargApp.getInstance().getPreferences("currentServerDate", "");

                    // An entry dated on the current server date always passes, whatever
                    // mDcrValidDays holds.
                    if (dcrDate.equals(serverCurrentDate)) {
                        flag = true;
                        days=0;
                    }
                    else {
                        flag = false;
                        try {
                            Date date1 = dates.parse(serverCD);
                            Log.d("Calendar date1  = ", "" + date1);

                            Date date2 = dates.parse(S);
                            Log.d("Calendar date2 = ", "" + date2);

                            days = sfa.marg.Calendar.Utils.getDifferenceDays1(date2, date1);
                            Log.d("Calendar days = ", "" + days);

                            Log.d("Calendar dcrDays = ", "" + mDcrValidDays);

                            // This is the number of days the entry still has left. With
                            // mDcrValidDays "3", an entry 2 days back gives 1 and is sent, while
                            // one 4 days back gives -1 and is blocked.
                            validD = Integer.parseInt(mDcrValidDays) - days;
                            Log.d("Calendar validD = ", "" + validD);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any failure here, such as an empty mDcrValidDays or an unparsable
                            // date, sets validD to 0, which still passes the check below.
                            validD = 0;
                        }
                    }
                    if (validD >= 0 || flag) {
                        // The DCR key has the form MrID|2|SystemDate.
                        String dcr = submitArrayStockist.get(posi).get_MrID() + "|2|" + submitArrayStockist.get(posi).get_SystemDate();
                        String add = submitArrayStockist.get(posi).getAddress();
                        // The stored address has the form address|lat|lng. When the first part
                        // contains "NA", the entry's own latitude and longitude are used and the
                        // address is looked up from them.
                        String[] array = add.split("\\|");
                        String lat, lng, address = "NA";

                        if (array[0].contains("NA")) {
                            lat = submitArrayStockist.get(posi).get_Latitute();
                        } else {
                            lat = array[1];
                        }
                        if (array[0].contains("NA")) {
                            lng = submitArrayStockist.get(posi).get_Longitute();
                        } else {
                            lng = array[2];
                        }

                        if (array[0].contains("NA")) {
                            // A latitude or longitude that is not numeric throws here. The outer
                            // catch then leaves the result null.
                            address = Utils.getAddress(Double.valueOf(lat), Double.valueOf(lng), HomeActivity.this);
                        } else {
                            address = array[0];
                        }
                        // The value is rebuilt in the same address|lat|lng layout whichever source
                        // supplied it.
                        String submitVal = address + "|" + lat + "|" + lng;

                        mCombineDataSet = WebServices.uploadChemist(submitArrayStockist.get(posi).get_CompanyID().toString(),
                                dcr, submitArrayStockist.get(posi).get_DCRDate().toString(),
                                submitArrayStockist.get(posi).get_IsPOBEntryDetails().toString(),
                                submitArrayStockist.get(posi).get_rbtnPOB().toString(),
                                submitArrayStockist.get(posi).get_rbtnProduct().toString(),
                                submitArrayStockist.get(posi).get_rptDirectProductArray().toString(),
                                submitArrayStockist.get(posi).get_rptDirectQtyArray().toString(),
                                submitArrayStockist.get(posi).get_rptDirectAmountArray().toString(),
                                submitArrayStockist.get(posi).get_LumsumProductIDArray().toString(),
                                submitArrayStockist.get(posi).get_LumsumAmount() != null ? submitArrayStockist.get(posi).get_LumsumAmount().toString() : "",
                                submitArrayStockist.get(posi).get_CheStoID().toString(),
                                submitArrayStockist.get(posi).get_OrderNo().toString(),
                                submitArrayStockist.get(posi).get_FromAreaID().toString(),
                                submitArrayStockist.get(posi).get_ToAreaID().toString(),
                                submitArrayStockist.get(posi).get_Value().toString(),
                                submitArrayStockist.get(posi).get_IsCheStok().toString(),
                                submitVal, submitArrayStockist.get(posi).get_POBCod() != null ? submitArrayStockist.get(posi).get_POBCod() : "", submitArrayStockist.get(posi).get_POBCredit(), submitArrayStockist.get(posi).getGeofencingRemark(), submitArrayStockist.get(posi).get_Latitute(), submitArrayStockist.get(posi).get_Longitute());
                    } else {
                        // onPostExecute matches this exact text to skip the entry, so both strings
                        // must stay identical.
                        mServerResponse = "Your DCR is blocked.";
                        return null;
                    }
                }
                // "Yes" only when the web service returned a data set. A null result is reported
                // as a server failure.
                if (mCombineDataSet == null) {
                    mServerResponse = "No";
                } else {
                    mServerResponse = "Yes";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return mCombineDataSet;
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {
            // A blocked entry is skipped without marking it, and the chain moves on to the next
            // index.
            if (mServerResponse.equalsIgnoreCase("Your DCR is blocked.")) {
                if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                    mSweetAlertDialog.dismiss();
                }
                if (Utils.haveInternet(HomeActivity.this)) {
                    // If another entry remains, its task is started. Otherwise mIndex is pushed to
                    // the list size, which is the signal that the stockist stage is finished.
                    if (mIndex < submitArrayStockist.size() - 1) {
                        mIndex++;
                        new submitAgainStockistDCR().execute(String.valueOf(mIndex));
                    } else {
                        mIndex++;
                    }
                    // This is only true after the last entry, so the doctor stage starts once.
                    if (mIndex == submitArrayStockist.size()) {
                        getLocalDoctorDCR();
                        if(Utils.haveInternet(HomeActivity.this)) {
                            if (submitArray.size() > 0) {
                                new submitAgainDoctroDCR().execute("0");
                            } else {
                                new SendDeviceIdDummyAndLogout().execute();
                            }
                        }
                        else{
                            new SweetAlertDialog(
                                    HomeActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setContentText(getString(R.string.internet_not_available))
                                    .setConfirmText("Ok")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    })
                                    .show();
                        }
                    }
                } else {
                    if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                        mSweetAlertDialog.dismiss();
                    }
                    new SweetAlertDialog(
                            HomeActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setContentText(getString(R.string.internet_not_available))
                            .setConfirmText("Ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .show();

                }
                return;

            } else if (mServerResponse.equalsIgnoreCase("No")) {
                // A failed upload stops the chain here, and no later stockist or doctor entries
                // are submitted in this run.
                new SweetAlertDialog(
                        HomeActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding))
                        .show();
                return;
            } else {
                // This branch only runs when the response is "Yes".
                if (submitArrayStockist.get(posi).get_CompanyID().toString().equalsIgnoreCase("400")) {
                    if (Utils.haveInternet(HomeActivity.this)) {
                        if (mIndex < submitArrayStockist.size() - 1) {
                            mIndex++;
                            new submitAgainStockistDCR().execute(String.valueOf(mIndex));
                        } else {
                            mIndex++;
                        }
                        if (mIndex == submitArrayStockist.size()) {
                            getLocalDoctorDCR();
                            if(Utils.haveInternet(HomeActivity.this)) {
                                if (submitArray.size() > 0) {
                                    new submitAgainDoctroDCR().execute("0");
                                } else {
                                    new SendDeviceIdDummyAndLogout().execute();
                                }
                            }
                            else{
                                new SweetAlertDialog(
                                        HomeActivity.this, SweetAlertDialog.WARNING_TYPE)
                                        .setContentText(getString(R.string.internet_not_available))
                                        .setConfirmText("Ok")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                            }
                                        })
                                        .show();
                            }
                        }
                    } else {
                        if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                            mSweetAlertDialog.dismiss();
                        }
                        new SweetAlertDialog(
                                HomeActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setContentText(getString(R.string.internet_not_available))
                                .setConfirmText("Ok")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                    }
                                })
                                .show();

                    }
                    return;


                } else {

                    if (result != null) {
                        result.getMessage().toString();
                        // The status text "Sucess" is compared as spelled. Both this branch and
                        // the else branch set _status to 1, so an entry is marked as sent whatever
                        // status the server returns.
                        if (result.getStatus().equalsIgnoreCase("Sucess")) {

                            try {
                                ContentValues cv = new ContentValues();
                                cv.put("_status", "1");
                                // The row is matched by its _id, wrapped in single quotes.
                                MargApp.getInstance().getDataBase().update("tbl_stockistDcrLocalSync", cv, "_id", "'" + submitArrayStockist.get(posi).get_id() + "'", "jdoe", true);
                                if (Utils.haveInternet(HomeActivity.this)) {
                                    // Same advance rule as above. When the last entry is reached,
                                    // the check after this block starts the doctor stage.
                                    if (mIndex < submitArrayStockist.size() - 1) {
                                        mIndex++;
                                        new submitAgainStockistDCR().execute(String.valueOf(mIndex));
                                    } else {
                                        mIndex++;
                                    }
                                } else {
                                    // Without internet the chain stops and mIndex is not advanced,
                                    // so the doctor stage is not started.
                                    if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                                        mSweetAlertDialog.dismiss();
                                    }
                                    new SweetAlertDialog(
                                            HomeActivity.this, SweetAlertDialog.WARNING_TYPE)
                                            .setContentText(getString(R.string.internet_not_available))
                                            .setConfirmText("Ok")
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    sDialog.dismissWithAnimation();
                                                }
                                            })
                                            .show();

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                ContentValues cv = new ContentValues();
                                cv.put("_status", "1");
                                MargApp.getInstance().getDataBase().update("tbl_stockistDcrLocalSync", cv, "_id", "'" + submitArrayStockist.get(posi).get_id() + "'", "jdoe", true);
                                if (Utils.haveInternet(HomeActivity.this)) {
                                    if (mIndex < submitArrayStockist.size() - 1) {
                                        mIndex++;
                                        new submitAgainStockistDCR().execute(String.valueOf(mIndex));
                                    } else {
                                        mIndex++;
                                    }

                                } else {
                                    if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                                        mSweetAlertDialog.dismiss();
                                    }
                                    new SweetAlertDialog(
                                            HomeActivity.this, SweetAlertDialog.WARNING_TYPE)
                                            .setContentText(getString(R.string.internet_not_available))
                                            .setConfirmText("Ok")
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    sDialog.dismissWithAnimation();
                                                }
                                            })
                                            .show();

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        // With a null result the progress dialog is closed. mIndex is not
                        // advanced, so the chain ends here.
                        if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                            mSweetAlertDialog.dismiss();
                        }


                    }

                }

            }
            // This is reached after a marked entry. It only fires once the last index has been
            // passed.
            if (mIndex == submitArrayStockist.size()) {
                getLocalDoctorDCR();
                if(Utils.haveInternet(HomeActivity.this)) {
                    if (submitArray.size() > 0) {
                        new submitAgainDoctroDCR().execute("0");
                    } else {
                        new SendDeviceIdDummyAndLogout().execute();
                    }
                }
                else{
                    new SweetAlertDialog(
                            HomeActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setContentText(getString(R.string.internet_not_available))
                            .setConfirmText("Ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                }
            }

        }
    }

    /**
     * Entries are addressed by position through the string index passed to each task.
     */
    ArrayList<SubmitChemistDCRModer> submitArrayStockist = new ArrayList<>();
    ArrayList<SubmitDoctorDCR> submitArray = new ArrayList<>();

}
