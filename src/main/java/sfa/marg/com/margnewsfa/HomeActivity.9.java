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
    /**
     * The upload tasks read these lists by index across several chained runs, so they must not
     * change size while a chain is running.
     */
    ArrayList<SubmitChemistDCRModer> submitArrayStockist = new ArrayList<>();
    ArrayList<SubmitChemistDCRModer> submitArrayChemist = new ArrayList<>();
    ArrayList<SubmitDoctorDCR> submitArray = new ArrayList<>();
    SweetAlertDialog mSweetAlertDialog;
    /**
     * The allowed age of a past DCR in days, held as text and parsed for every record.
     */
    String mDcrValidDays = "";

    /**
     * Uploads the chemist DCR at the index given as strings[0], then starts a new instance for the
     * next index. It hands over to the stockist and doctor uploads once submitArrayChemist is
     * exhausted.
     */
    private class submitAgainChemistDCR extends AsyncTask<String, String, CombineDataSet> {

        /**
         * Stays "No" unless an upload returns a non-null result or the record is blocked.
         */
        String mServerResponse = "No";
        int mIndex;
        int posi;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mSweetAlertDialog = new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Syncing...");
            mSweetAlertDialog.setCancelable(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(String... strings) {
            // mIndex is advanced in onPostExecute to pick the next record. posi keeps the index of
            // the record this task handled, so the database update still targets the right row.
            mIndex = Integer.parseInt(strings[0]);
            posi = Integer.parseInt(strings[0]);
            CombineDataSet combineDataSet = null;
            // Stays 0 unless the day difference is computed. Current-day DCRs, company 400 and any
            // date parse failure all keep it at 0, which never blocks an upload.
            int validD = 0;
            boolean isCurDCR = false;
            try {
                // Company 400 skips both the date check and the upload, so combineDataSet stays
                // null and mServerResponse stays "No".
                if (submitArrayChemist.get(posi).get_CompanyID().toString().equalsIgnoreCase("400")) {
                    isCurDCR = false;
                } else {
                    String sysDate = submitArrayChemist.get(posi).get_SystemDate();
                    sysDate = Utils.newFormat4(sysDate);
                    String sdate = Utils.newFormat5(sysDate);
                    String csdate = Utils.getinsertformat(MargApp.getInstance().getPreferences("currentServerDate", ""));

                    // The equality check only works if newFormat4 and getinsertformat produce the
                    // same text format for the same day.
                    if (sysDate.equals(csdate)) {
                        isCurDCR = true;
                    } else {
                        SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
                        String inputString1 = MargApp.getInstance().getPreferences("currentServerDate", "");
                        try {
                            // Both dates are parsed as dd/MM/yyyy, so the stored currentServerDate
                            // and the output of newFormat5 must use that pattern. Otherwise the
                            // catch below leaves validD at 0.
                            Date date1 = myFormat.parse(inputString1);
                            Log.d("Calendar date1  = ", "" + date1);
                            Date date2 = myFormat.parse(sdate);
                            Log.d("Calendar date2 = ", "" + date2);

                            int days = sfa.marg.Calendar.Utils.getDifferenceDays1(date2, date1);
                            Log.d("Calendar days = ", "" + days);
                            Log.d("Calendar dcrDays = ", "" + mDcrValidDays);

                            // Worked example: with mDcrValidDays "3" and days 5, validD is -2 and
                            // the record is blocked. With days 2, validD is 1 and it is uploaded.
                            // An empty or non-numeric mDcrValidDays throws here, so validD stays 0
                            // and the record is not blocked.
                            validD = Integer.parseInt(mDcrValidDays) - days;
                            Log.d("Calendar validD = ", "" + validD);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // A past DCR older than the allowed number of days is not uploaded
                    if (validD < 0 && !isCurDCR) {
                        mServerResponse = "Your DCR is blocked.";
                    } else {
                        // AddID is built as MrID|2|SystemDate.
                        String AddID = submitArrayChemist.get(posi).get_MrID() + "|" + "2" + "|" + submitArrayChemist.get(posi).get_SystemDate();
                        String lat = "";
                        String lng = "";
                        // The stored address is either a value containing "NA" or "text|lat|lng".
                        // For "text|12.5|77.3", add becomes "text", lat "12.5" and lng "77.3". A
                        // non-NA value with fewer than three parts throws and ends as "No".
                        String[] address = submitArrayChemist.get(posi).getAddress().split("\\|");

                        if (address[0].contains("NA")) {
                            lat = submitArrayChemist.get(posi).get_Latitute();
                        } else {
                            lat = address[1];
                        }

                        if (address[0].contains("NA")) {
                            lng = submitArrayChemist.get(posi).get_Longitute();
                        } else {
                            lng = address[2];
                        }

                        String add = "";
                        if (address[0].contains("NA")) {
                            // An empty or non-numeric stored latitude or longitude makes
                            // Double.valueOf throw. The outer catch then leaves mServerResponse as
                            // "No".
                            add = Utils.getAddress(Double.valueOf(lat), Double.valueOf(lng), HomeActivity.this);
                        } else {
                            add = address[0];
                        }
                        // The server always gets the address as "address|lat|lng", whichever
                        // source the parts came from.
                        add = add + "|" + lat + "|" + lng;


                        combineDataSet = WebServices.uploadChemist(submitArrayChemist.get(posi).get_CompanyID().toString(),
                                AddID,
                                submitArrayChemist.get(posi).get_DCRDate().toString(),
                                submitArrayChemist.get(posi).get_IsPOBEntryDetails().toString(),
                                submitArrayChemist.get(posi).get_rbtnPOB().toString(),
                                submitArrayChemist.get(posi).get_rbtnProduct().toString(),
                                submitArrayChemist.get(posi).get_rptDirectProductArray().toString(),
                                submitArrayChemist.get(posi).get_rptDirectQtyArray().toString(),
                                submitArrayChemist.get(posi).get_rptDirectAmountArray().toString(),
                                submitArrayChemist.get(posi).get_LumsumProductIDArray().toString(),
                                submitArrayChemist.get(posi).get_LumsumAmount() != null ? submitArrayChemist.get(posi).get_LumsumAmount().toString() : "",
                                submitArrayChemist.get(posi).get_CheStoID().toString(),
                                submitArrayChemist.get(posi).get_OrderNo().toString(),
                                submitArrayChemist.get(posi).get_FromAreaID().toString(),
                                submitArrayChemist.get(posi).get_ToAreaID().toString(),
                                submitArrayChemist.get(posi).get_Value().toString(),
                                submitArrayChemist.get(posi).get_IsCheStok().toString(),
                                add, submitArrayChemist.get(posi).get_POBCod() != null ? submitArrayChemist.get(posi).get_POBCod() : "",
                                submitArrayChemist.get(posi).get_POBCredit(),
                                submitArrayChemist.get(posi).getGeofencingRemark(),submitArrayChemist.get(posi).get_Latitute(),submitArrayChemist.get(posi).get_Longitute());

                        if (combineDataSet == null) {
                            mServerResponse = "No";
                        } else if (combineDataSet != null) {
                            mServerResponse = "Yes";
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return combineDataSet;
        }

        @Override
        protected void onPostExecute(CombineDataSet combineDataSet) {
            // The progress dialog is dismissed before any result dialog is shown or the next task
            // is started.
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }

            // A blocked DCR is not marked as synced. It is skipped, and the chain moves on to the
            // next record.
            if (mServerResponse.equalsIgnoreCase("Your DCR is blocked.")) {
                if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                    mSweetAlertDialog.dismiss();
                }

                if (Utils.haveInternet(HomeActivity.this)) {
                    // The next task is started before this one finishes. When the last record is
                    // done, mIndex is bumped to size() anyway, which is the signal below to move
                    // on to the stockist list.
                    if (mIndex < submitArrayChemist.size() - 1) {
                        mIndex++;
                        // execute() runs the new task's onPreExecute at once, so mSweetAlertDialog
                        // now refers to the new progress dialog. The later dismiss calls only run
                        // on paths that did not start another task.
                        new submitAgainChemistDCR().execute(String.valueOf(mIndex));
                    } else {
                        mIndex++;
                    }
                    if (mIndex == submitArrayChemist.size()) {
                        getLocalStockistDCR();
                        if (Utils.haveInternet(HomeActivity.this)) {
                            if (submitArrayStockist.size() > 0) {
                                new submitAgainStockistDCR().execute("0");
                            } else {
                                getLocalDoctorDCR();
                                if (submitArray.size() > 0) {
                                    new submitAgainDoctroDCR().execute("0");
                                } else {
                                    new SendDeviceIdDummyAndLogout().execute();
                                }
                            }
                        } else {
                            new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.WARNING_TYPE)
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

                    new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.WARNING_TYPE)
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
            }

            // "No" covers a null upload result and any exception in doInBackground. The chain
            // stops here, and the rest of the chemist, stockist and doctor records are left
            // unsent.
            if (mServerResponse.equalsIgnoreCase("No")) {
                if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                    mSweetAlertDialog.dismiss();
                }
                new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding))
                        .show();
                return;
            }

            if (submitArrayChemist.get(posi).get_CompanyID().toString().equalsIgnoreCase("400")) {

                if (Utils.haveInternet(HomeActivity.this)) {
                    if (mIndex < submitArrayChemist.size() - 1) {
                        mIndex++;
                        new submitAgainChemistDCR().execute(String.valueOf(mIndex));
                    } else {
                        mIndex++;
                    }

                    if (mIndex == submitArrayChemist.size()) {
                        getLocalStockistDCR();
                        if (Utils.haveInternet(HomeActivity.this)) {
                            if (submitArrayStockist.size() > 0) {
                                new submitAgainStockistDCR().execute("0");
                            } else {
                                getLocalDoctorDCR();
                                if (submitArray.size() > 0) {
                                    new submitAgainDoctroDCR().execute("0");
                                } else {
                                    new SendDeviceIdDummyAndLogout().execute();
                                }
                            }
                        } else {
                            new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.WARNING_TYPE)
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

                    new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.WARNING_TYPE)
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
            }

            if (combineDataSet != null) {
                combineDataSet.getMessage().toString();

                // The status must read "Sucess" (case ignored). Both this branch and the else
                // branch set _status to 1, so a record is not sent again whatever status comes
                // back.
                if (combineDataSet != null && combineDataSet.getStatus().equalsIgnoreCase("Sucess")) {
                    try {
                        ContentValues cv = new ContentValues();
                        cv.put("_status", "1");
                        MargApp.getInstance().getDataBase().update("tbl_chemistDcrLocalSync", cv, "_id", "'" + submitArrayChemist.get(posi).get_id() + "'", "zubin", true);

                        if (Utils.haveInternet(HomeActivity.this)) {
                            if (mIndex < submitArrayChemist.size() - 1) {
                                mIndex++;
                                new submitAgainChemistDCR().execute(String.valueOf(mIndex));
                            } else {
                                mIndex++;
                            }

                        } else {

                            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                                mSweetAlertDialog.dismiss();
                            }

                            new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.WARNING_TYPE)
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

                    } catch (Exception err) {
                        err.printStackTrace();
                    }
                } else {
                    try {
                        ContentValues cv = new ContentValues();
                        cv.put("_status", "1");
                        MargApp.getInstance().getDataBase().update("tbl_chemistDcrLocalSync", cv, "_id", "'" + submitArrayChemist.get(posi).get_id() + "'", "zubin", true);

                        if (Utils.haveInternet(HomeActivity.this)) {
                            if (mIndex < submitArrayChemist.size() - 1) {
                                mIndex++;
                                new submitAgainChemistDCR().execute(String.valueOf(mIndex));
                            } else {
                                mIndex++;
                            }

                        } else {

                            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                                mSweetAlertDialog.dismiss();
                            }

                            new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                    } catch (Exception err) {
                        err.printStackTrace();
                    }
                }

            } else {
                if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                    mSweetAlertDialog.dismiss();
                }
            }


            // This runs only after the last chemist record. The order is stockist DCRs, then
            // doctor DCRs, then SendDeviceIdDummyAndLogout, and each list is checked only after
            // its getLocal... call fills it.
            if (mIndex == submitArrayChemist.size()) {
                getLocalStockistDCR();
                if (Utils.haveInternet(HomeActivity.this)) {
                    if (submitArrayStockist.size() > 0) {
                        new submitAgainStockistDCR().execute("0");
                    } else {
                        getLocalDoctorDCR();
                        if (submitArray.size() > 0) {
                            new submitAgainDoctroDCR().execute("0");
                        } else {
                            new SendDeviceIdDummyAndLogout().execute();
                        }
                    }
                } else {
                    // Without a connection at the hand-off, only a warning is shown and no further
                    // task is started.
                    new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.WARNING_TYPE)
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

}
