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
import sfa.marg.getset.SubmitDoctorDCR;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

public class HomeActivity extends AppCompatActivity {
    private boolean cancelSync;

    private Dialog dialog;
    SweetAlertDialog mSweetAlertDialog;
    /**
     * Holds the allowed number of days as a decimal string; it is parsed during each submit.
     */
    String mDcrValidDays = "";

    /**
     * The submit chain reads this list by index across separate tasks, so its order and size must
     * stay fixed until the last task finishes.
     */
    ArrayList<SubmitDoctorDCR> submitArray = new ArrayList<>();

    /**
     * mServerResponse starts as "No", so the failure alert shows unless it is changed before
     * onPostExecute runs.
     */
    class getData extends AsyncTask<String, Integer, CombineDataSet> {
        String mServerResponse = "No";

        @Override
        protected void onPostExecute(CombineDataSet combineDataSet) {
            super.onPostExecute(combineDataSet);

            // Dialogs must not be shown on a destroyed activity, so results arriving after
            // destruction are dropped.
            if (isDestroyed()) {
                return;
            }

            if (mServerResponse.equalsIgnoreCase("No")) {
                dismissSyncDialog();
                new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding))
                        .show();
            } else {
                if (Utils.haveInternet(HomeActivity.this)) {
                    // When cancelSync is set, the sync stops here and the next step is not
                    // started.
                    if (!cancelSync) {
                        new ShowSchemeDetails().execute();
                    }
                } else {
                    // The activity is checked again right before the dialogs are touched.
                    if (isDestroyed()) {
                        return;
                    }
                    dismissSyncDialog();
                    new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setContentText(getString(R.string.internet_not_available))
                            .setConfirmText("Ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                }
            }
        }
    }

    /**
     * Uploads one pending doctor DCR at the index given in params[0]. onPostExecute then starts a
     * new task for the next index, and after the last one starts SendDeviceIdDummyAndLogout.
     */
    private class submitAgainDoctroDCR extends AsyncTask<String, String, CombineDataSet> {
        /**
         * This starts as "No" and becomes "Yes" only on a non-null upload result, or the blocked
         * message when the day allowance has run out.
         */
        String mServerResponse = "No";
        int mIndex;

        int posi;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Kept on the activity so onPostExecute can dismiss it. Each chained task overwrites
            // it with a new dialog.
            mSweetAlertDialog = new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Submitting wait..");
            // Cancelling this dialog only closes it; the running task carries on.
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(String... params) {
            CombineDataSet ch = null;
            // params[0] must be a decimal index into submitArray. This parse is outside the try,
            // so a bad value is not caught here.
            mIndex = posi = Integer.parseInt(params[0]);

            try {

                // Company "400" entries return before any upload and leave mServerResponse at
                // "No".
                if (submitArray.get(posi).get_CompanyID().toString().equalsIgnoreCase("400")) {
                    return null;
                }

                String mDcrDAte = Utils.newFormat4(submitArray.get(posi).get_systemDT());
                String mDcrDAte1 = Utils.newFormat5(mDcrDAte);
                String mCurrentDate = MargApp.getInstance().getPreferences("currentServerDate", "");

                // The server date is converted so it can be compared as text with mDcrDAte, which
                // comes from newFormat4.
                String mSystemDate = Utils.getinsertformat(mCurrentDate);

                // Both d1 and mDcrDAte1 must be in day/month/year form for these parses to
                // succeed.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                Boolean checkdate = false;
                int validD = 0;

                int days = 0;

                String d1 = MargApp.getInstance().getPreferences("currentServerDate", "");

                try {

                    // A DCR dated on the current server day is always allowed, whatever the day
                    // allowance says.
                    if (mDcrDAte.equals(mSystemDate)) {
                        checkdate = true;
                    } else {
                        try {
                            Date date1 = sdf.parse(d1);//first date

                            Log.d("Calendar date1  = ", "" + date1);

                            Date date2 = sdf.parse(mDcrDAte1);//second date

                            Log.d("Calendar date2 = ", "" + date2);

                            days = sfa.marg.Calendar.Utils.getDifferenceDays1(date2, date1);

                            Log.d("Calendar days = ", "" + days);


                            Log.d("Calendar dcrDays = ", "" + mDcrValidDays);

                            // validD is the allowance in mDcrValidDays minus the day gap between
                            // the DCR date and the server date. With mDcrValidDays "3" and a gap
                            // of 4, validD is -1 and the entry is blocked. If any parse here
                            // throws, validD keeps 0 and the entry goes on to upload.
                            validD = Integer.parseInt(mDcrValidDays) - days;

                            Log.d("Calendar validD = ", "" + validD);

                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }


                    if (validD < 0 && !checkdate) {
                        mServerResponse = "Your DCR is blocked.";
                        return null;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


                String mCompanyID = submitArray.get(posi).get_CompanyID().toString();
                // The SF code joins the MR ID, the literal 2 and the system date with "|".
                String mSFCode = submitArray.get(posi).get_MrID() + "|2|" +
                        submitArray.get(posi).get_systemDT();
                String mDCRDate = submitArray.get(posi).get_DCRDate().toString();
                String mDCRDocId = submitArray.get(posi).get_DoctorID().toString();
                String mDcrFlag = submitArray.get(posi).get_IsDivrt().toString();
                String mSFCodeDevertedTo = submitArray.get(posi).get_DivertReason().toString();
                String mPobStatus = submitArray.get(posi).get_IsChkPob().toString();
                String mDirectDrProductID = submitArray.get(posi).get_DirectPOBProductArrary().toString();
                String mDirectDrProductQTY = submitArray.get(posi).get_DirectPOBQuantityArrary().toString();
                String mDrProductAmt = submitArray.get(posi).get_DirectPOBAmountArrary().toString();
                String mDrLumsumID = submitArray.get(posi).get_LumsumProductRangeIDArray().toString();
                String mFocusProductIDAmt = submitArray.get(posi).get_FocusProductRangeIDArray().toString();
                String mOthProductID = submitArray.get(posi).get_OtherProductIDArray().toString();
                String mWithFieldID = submitArray.get(posi).get_VisitwithIDArray().toString();
                String mLumsumAmount = submitArray.get(posi).get_LumpsumAmount().toString();
                String mVFromAreaID = submitArray.get(posi).get_vFromAreaID().toString();
                String mVToAreaID = submitArray.get(posi).get_vToAreaID().toString();

                String mDistributeProductIDArray = submitArray.get(posi).get_DistributeProductIDArray().toString();
                String mDistributeProductQuantityArray = submitArray.get(posi).get_DistributeProductQuantityArray().toString();
                String mGiftProductIDArray = submitArray.get(posi).get_GiftProductIDArray().toString();
                String mGiftQuantityArray = submitArray.get(posi).get_GiftQuantityArray().toString();

                String mPOBOption = submitArray.get(posi).get_POBOption().toString();
                String mrbtnProduct = submitArray.get(posi).get_rbtnProduct().toString();
                String mVisitType1ndOption = submitArray.get(posi).get_VisitType1ndOption().toString();
                String mIsGiftIssueChecked = submitArray.get(posi).get_vIsGiftIssueChecked().toString();

                String mVisitType = submitArray.get(posi).get_visitype().toString();
                String mDetailVisitType = submitArray.get(posi).getEt_detailvisittype().toString();

                String mPobCode = submitArray.get(posi).get_POBCod();
                String mPObcredit = submitArray.get(posi).get_POBCredit();

                String mGeofencingRemark = "";

                mGeofencingRemark = submitArray.get(posi).get_GeofencingRemark();
                String mAddress = submitArray.get(posi).get_address();
                // The stored address is expected as "address|latitude|longitude". The else branch
                // below reads three parts, so a shorter value throws inside the inner try and the
                // response stays "No".
                String[] aMainSelection = mAddress.split("\\|");

                String mAddressWebservice = aMainSelection[0];

                try {

                    // Addresses stored as "NA" are resolved from the saved coordinates
                    String mFromAddress;
                    if (aMainSelection[0].contains("NA")) {
                        // Double.valueOf throws on a non-numeric latitude or longitude. That is
                        // caught below and the entry reports as not responding.
                        mAddressWebservice = Utils.getAddress(Double.valueOf(submitArray.get(posi).get_latitude()),
                                Double.valueOf(submitArray.get(posi).get_longitude()), HomeActivity.this);
                        mFromAddress = mAddressWebservice + "|" + submitArray.get(posi).get_latitude() +
                                "|" + submitArray.get(posi).get_longitude();
                    } else {
                        mFromAddress = aMainSelection[0] + "|" + aMainSelection[1] + "|" + aMainSelection[2];
                    }

                    String dcrType = submitArray.get(posi).getDcrtype();
                    ch = WebServices.uploadDCR(mCompanyID, mSFCode, mDCRDate, mDCRDocId, mDcrFlag, mSFCodeDevertedTo, mPobStatus,
                            mDirectDrProductID, mDirectDrProductQTY, mDrProductAmt, mDrLumsumID, mFocusProductIDAmt, mOthProductID, mWithFieldID, mLumsumAmount,
                            mVFromAreaID, mVToAreaID, mDistributeProductIDArray, mDistributeProductQuantityArray, mGiftProductIDArray, mGiftQuantityArray, mPOBOption,
                            mrbtnProduct, mVisitType1ndOption, mIsGiftIssueChecked, mFromAddress, mVisitType, mDetailVisitType, mPobCode, mPObcredit,
                            mGeofencingRemark, submitArray.get(posi).get_latitude(), submitArray.get(posi).get_longitude(), dcrType);

                    // A null upload result leaves the response at "No", so onPostExecute shows the
                    // server failure alert and the chain stops.
                    if (ch == null) {
                        mServerResponse = "No";
                        return ch;
                    }

                    if (ch != null) {
                        mServerResponse = "Yes";
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {

                e.printStackTrace();
            }

            return ch;
        }

        @Override
        protected void onPostExecute(CombineDataSet combineDataSet) {

            // A blocked entry is not uploaded and its row is not updated. The chain still moves on
            // to the next index.
            if (mServerResponse.equalsIgnoreCase("Your DCR is blocked.")) {

                if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                    mSweetAlertDialog.dismiss();
                }

                // Without internet the chain stops here. Later entries stay unsent and logout is
                // not started.
                if (Utils.haveInternet(HomeActivity.this)) {

                    // An index below the last starts the next task. At the last index it only
                    // steps past the end, so the check below sees mIndex == size exactly once.
                    // With 3 entries, index 2 becomes 3 and logout runs.
                    if (mIndex < submitArray.size() - 1) {
                        ++mIndex;
                        new submitAgainDoctroDCR().execute(String.valueOf(mIndex));
                    } else {
                        ++mIndex;
                    }

                    if (mIndex == submitArray.size()) {
                        new SendDeviceIdDummyAndLogout().execute();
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
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                }

                return;
            }

            if (mServerResponse.equalsIgnoreCase("No")) {

                if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                    mSweetAlertDialog.dismiss();
                }
                new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding))
                        .show();

            } else {

                // For company "400" the chain only advances; the table row is left unchanged.
                if (submitArray.get(posi).get_CompanyID().toString().equalsIgnoreCase("400")) {

                    if (Utils.haveInternet(HomeActivity.this)) {

                        if (mIndex < submitArray.size() - 1) {
                            ++mIndex;
                            new submitAgainDoctroDCR().execute(String.valueOf(mIndex));
                        } else {
                            ++mIndex;
                        }

                        if (mIndex == submitArray.size()) {
                            new SendDeviceIdDummyAndLogout().execute();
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
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                })
                                .show();
                    }

                    return;
                }

                if (combineDataSet != null) {

                    combineDataSet.getMessage().toString();

                    // The status is compared against the spelling "Sucess". Both branches mark the
                    // row with _status "1" and advance, so any non-null result counts as sent.
                    if (combineDataSet != null && combineDataSet.getStatus().equalsIgnoreCase("Sucess")) {
                        try {

                            ContentValues values = new ContentValues();
                            values.put("_status", "1");
                            // Every row whose _DoctorID matches is updated, and the ID is wrapped
                            // in single quotes to form the match value.
                            MargApp.getInstance().getDataBase().update("tbl_submitDoctorDCR", values, "_DoctorID",
                                    "'" + submitArray.get(posi).get_DoctorID() + "'", "sd", true);

                            if (Utils.haveInternet(HomeActivity.this)) {

                                if (mIndex < submitArray.size() - 1) {
                                    ++mIndex;
                                    new submitAgainDoctroDCR().execute(String.valueOf(mIndex));
                                } else {
                                    ++mIndex;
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
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismissWithAnimation();
                                            }
                                        })
                                        .show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }else {

                        try {

                            ContentValues values = new ContentValues();
                            values.put("_status", "1");
                            MargApp.getInstance().getDataBase().update("tbl_submitDoctorDCR", values, "_DoctorID",
                                    "'" + submitArray.get(posi).get_DoctorID() + "'", "sd", true);

                            if (Utils.haveInternet(HomeActivity.this)) {

                                if (mIndex < submitArray.size() - 1) {
                                    ++mIndex;
                                    new submitAgainDoctroDCR().execute(String.valueOf(mIndex));
                                } else {
                                    ++mIndex;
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
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismissWithAnimation();
                                            }
                                        })
                                        .show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

                // Reached after the success path has advanced mIndex. Logout starts only once the
                // last entry has been handled.
                if (mIndex == submitArray.size()) {
                    new SendDeviceIdDummyAndLogout().execute();
                }
            }
        }
    }

}
