package sfa.marg.com.margnewsfa;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.ProductImageDetailsModel;
import sfa.marg.model.MrTPArray;
import sfa.marg.utility.UtilClassForValidations;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

/**
 * Hosts the sync tasks, each of which starts the next one from onPostExecute. Gift and sample
 * balances lead to the next-month TP fetch, then to SyncTPListDataAndLoadValidateDeleteLocalTPDCR.
 * UpdateMobileId leads to getData1, and UpdateLoginLogoutStatus leads to MRTPArrayList.
 */
public class HomeActivity extends AppCompatActivity {


    int mVersionCode;

    boolean isLogout;
    /**
     * isAutoSync is cleared when the TP list step finishes. cancelSync is checked before each
     * chained task starts.
     */
    private boolean isAutoSync, cancelSync;
    private Dialog dialog;


    SweetAlertDialog mSweetAlertDialog;


    /**
     * Rows for the current product upload; UploadDataAllProduct reads them after calltoLoadData.
     */
    ArrayList<ProductImageDetailsModel> productImageDetailsInfo = new ArrayList<>();

    /**
     * Replaces tbl_GiftIssue and tbl_sampleissue with the server's balances, then moves on to the
     * next-month TP fetch.
     */
    private class GetGiftAndSampleDetails extends AsyncTask<Void, Void, CombineDataSet> {
        CombineDataSet response;
        String mServerResponse = "No", cmpID = "", mrID = "";

        @Override
        protected CombineDataSet doInBackground(Void... params) {
            try {
                // If tbl_UserDtl has several rows, the loop keeps the last one. If it is empty,
                // both ids stay "" and are sent as they are.
                Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT CompanyID,UserID FROM tbl_UserDtl");
                if (cursor.moveToFirst()) {
                    do {
                        cmpID = cursor.getString(0);
                        mrID = cursor.getString(1);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The gift and sample calls are independent: a null or failed gift response does not
            // skip the sample call, and the returned value is always the sample response.
            response = WebServices.giftIssueBalance(mrID, cmpID);
            if (response != null) {
                try {
                    if (response.getStatus().equalsIgnoreCase("Success")) {
                        mServerResponse = "Yes";
                        String mProductName, mBalance;
                        JSONArray jsonArray;
                        String mProductID;
                        MargApp.getInstance().getDataBase().beginTransaction();

                        // The table is emptied inside the same transaction that refills it.
                        MargApp.getInstance().getDataBase().deleteAll("tbl_GiftIssue");
                        SQLiteStatement sqLiteStatement = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_GiftIssue VALUES(?,?,?,?)");

                        jsonArray = response.getJosnObj().getJSONArray("GiftIssueBalance");

                        JSONObject jsonObject;
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);

                                mProductID = jsonObject.getString("ProductID");

                                mProductName = jsonObject.getString("ProductName");

                                mBalance = jsonObject.getString("Balance");

                                // clearBindings resets every parameter to NULL, so column 1 is
                                // stored as NULL for every row. Product names are stored with all
                                // spaces removed.
                                sqLiteStatement.clearBindings();
                                sqLiteStatement.bindString(2, mProductID.trim());
                                sqLiteStatement.bindString(3, mProductName.replaceAll(" ", "").trim());
                                sqLiteStatement.bindString(4, mBalance);

                                MargApp.getInstance().getDataBase().batchInsertion(sqLiteStatement);


                            }
                        }

                        MargApp.getInstance().getDataBase().endTransaction();


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mServerResponse = "No";
                }
            }
            response = WebServices.sampleIssueBalance(mrID, cmpID);
            if (response != null) {
                try {
                    if (response.getStatus().equalsIgnoreCase("Success")) {
                        mServerResponse = "Yes";

                        String mProdIssueDetailsID, mProductName, mBalance;
                        JSONArray jsonArray;

                        MargApp.getInstance().getDataBase().beginTransaction();

                        MargApp.getInstance().getDataBase().deleteAll("tbl_sampleissue");
                        SQLiteStatement sqLiteStatement = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_sampleissue VALUES(?,?,?,?,?,?)");

                        jsonArray = response.getJosnObj().getJSONArray("SampleIssueBalance");
                        JSONObject jsonObject;

                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);

                                mProdIssueDetailsID = jsonObject.getString("ProductRangeID");
                                mProductName = jsonObject.getString("ProductName");
                                mBalance = jsonObject.getString("Balance");
                                // Columns 1, 4 and 5 stay NULL after clearBindings; only
                                // ProductRangeID, name and balance are written.
                                sqLiteStatement.clearBindings();
                                sqLiteStatement.bindString(2, mProdIssueDetailsID);
                                sqLiteStatement.bindString(3, mProductName);
                                sqLiteStatement.bindString(6, mBalance);
                                MargApp.getInstance().getDataBase().batchInsertion(sqLiteStatement);
                            }

                        }


                        MargApp.getInstance().getDataBase().endTransaction();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    mServerResponse = "No";

                }
            }
            return response;
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {


            try {
                // mServerResponse only ever holds "Yes" or "No" here, so the chain moves on to the
                // next-month TP fetch whether or not either balance call succeeded.
                if (mServerResponse.equalsIgnoreCase("Yes") || mServerResponse.equalsIgnoreCase("No")) {


                    try {
                        if (Utils.haveInternet(HomeActivity.this)) {
                            if (!cancelSync) {
                                new GetNextMonthTPData().execute();
                            }
                        } else {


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


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }

    /**
     * Replaces tbl_NextMonthTPDetails with the server's TP details and, on any response, goes on
     * to sync the TP list.
     */
    private class GetNextMonthTPData extends AsyncTask<String, Void, CombineDataSet> {
        CombineDataSet response;
        String mServerResponse = "No";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CombineDataSet doInBackground(String... params) {
            try {
                // Uses the activity's mUId and mCId rather than values from tbl_UserDtl, so those
                // fields must be set before this task runs.
                response = WebServices.getNextMonthTP(mUId, mCId, "1");

                if (response != null) {
                    mServerResponse = "Yes";

                    JSONArray jsonArray = response.getJosnObj().getJSONArray("TPDetails");

                    JSONObject jsonObject;

                    String mMonth, mDate, mYear;
                    String DoctorID;
                    String Status;
                    String AreaID;
                    String mFetchDate;
                    String mMrDoctorVisitID, mAuthId;

                    MargApp.getInstance().getDataBase().beginTransaction();

                    MargApp.getInstance().getDataBase().deleteAll("tbl_NextMonthTPDetails");
                    SQLiteStatement insertStatement = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_NextMonthTPDetails VALUES(?,?,?,?,?,?,?,?,?)");


                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);

                        mMonth = jsonObject.getString("Month");

                        int mCurrentMonth = UtilClassForValidations.convertToDate(mMonth);

                        // Month and day are zero-padded so the stored date has a fixed width:
                        // month 3 and day 7 give "-03-07" after the year.
                        if (mCurrentMonth < 10) {
                            mMonth = "0" + Integer.toString(mCurrentMonth);
                        } else {
                            mMonth = Integer.toString(mCurrentMonth);
                        }

                        // A non-numeric Date throws NumberFormatException, which the outer catch
                        // absorbs. mServerResponse is already "Yes" by then, so onPostExecute
                        // still moves on.
                        int mCurrentDate = Integer.parseInt(jsonObject.getString("Date"));

                        if (mCurrentDate < 10) {
                            mDate = "0" + Integer.toString(mCurrentDate);
                        } else {
                            mDate = Integer.toString(mCurrentDate);
                        }

                        mYear = jsonObject.getString("Year");
                        mFetchDate = mYear + "-" + mMonth + "-" + mDate;
                        mMrDoctorVisitID = jsonObject.getString("MRDoctorVisitFeadingChartID");

                        DoctorID = jsonObject.getString("DoctorID");
                        Status = jsonObject.getString("Status");
                        AreaID = jsonObject.getString("AreaID");
                        mAuthId = jsonObject.getString("AuthID");


                        // Columns 1 to 3 stay NULL; the formatted date goes into column 9.
                        insertStatement.clearBindings();
                        insertStatement.bindString(4, mMrDoctorVisitID);
                        insertStatement.bindString(5, DoctorID.trim());
                        insertStatement.bindString(6, Status.trim());
                        insertStatement.bindString(7, AreaID.trim());
                        insertStatement.bindString(8, mAuthId.trim());
                        insertStatement.bindString(9, mFetchDate);
                        MargApp.getInstance().getDataBase().batchInsertion(insertStatement);

                    }

                    MargApp.getInstance().getDataBase().endTransaction();

                    mServerResponse = "Yes";

                } else {
                    mServerResponse = "No";
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute(CombineDataSet mCombineDataSet) {
            // No dialog may be attached to a destroyed activity, so callbacks that show UI return
            // early first.
            if (isDestroyed()) {
                return;
            }

            // "No" here only means the server returned nothing; a parse failure after that still
            // continues the chain.
            if (mServerResponse.equalsIgnoreCase("No")) {
                dismissSyncDialog();
                new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.ERROR_TYPE).
                        setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding))
                        .show();
                return;
            }
            try {
                new SyncTPListDataAndLoadValidateDeleteLocalTPDCR().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * mCId and mUId identify the company and user in several requests. mLatitude, mLongitude and
     * mAddress go with the sign-in/sign-out status.
     */
    String mCId = "", mUId = "", mLatitude = "",
            mLongitude = "", mAddress = "", index = "0";

    public class UpdateMobileId extends AsyncTask<String, String, CombineDataSet> {

        String mServerResponse = "No";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected CombineDataSet doInBackground(String... params) {

            // The id sent is the device identifier followed by the user id, so one device yields a
            // different value for each user.
            String mDeviceID = Utils.getDeviceId(HomeActivity.this).concat(mUId);

            CombineDataSet result = WebServices.sendUniqueDeviceId(mUId, mDeviceID);
            if (result == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";
            }

            return result;
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {
            if (isDestroyed()) {
                return;
            }
            if (mServerResponse.equalsIgnoreCase("No")) {
                dismissSyncDialog();
                new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.ERROR_TYPE).
                        setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding))
                        .show();


            } else {

                // Only a "Success" status continues to getData1, and only when online and the sync
                // has not been cancelled. Any other status shows the server's message and stops.
                if (result.getStatus() != null && result.getStatus().equalsIgnoreCase("Success")) {

                    if (Utils.haveInternet(HomeActivity.this)) {


                        // cancelSync stops the chain between steps; a task that is already running
                        // still finishes.
                        if (!cancelSync) {
                            new getData1().execute();
                        }

                    } else {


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


                } else {
                    Toast.makeText(HomeActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                }

            }

        }

    }

    public class MRTPArrayList extends AsyncTask<Void, Void, MrTPArray> {
        String cmpID, mrID;
        String mServerResponse = "No";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected MrTPArray doInBackground(Void... params) {
            try {
                // The old TP list is cleared before the request, so if the fetch fails
                // tbl_submitTP stays empty instead of keeping stale rows.
                MargApp.getInstance().getDataBase().deleteAll("tbl_submitTP");

                Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT CompanyID,UserID FROM tbl_UserDtl");
                if (cursor.moveToFirst()) {
                    do {
                        cmpID = cursor.getString(0);
                        mrID = cursor.getString(1);
                    } while (cursor.moveToNext());
                }
                cursor.close();
                // index is sent with the request; UpdateLoginLogoutStatus resets it to "0" before
                // starting this task.
                MrTPArray result = WebServices.MRTPArrayList(mCId, mrID, index, "");
                if (result == null) {
                    mServerResponse = "No";
                } else {
                    mServerResponse = "Yes";
                }

                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(MrTPArray result) {
            super.onPostExecute(result);
            if (mServerResponse.equalsIgnoreCase("Yes")) {

                JSONObject jsonObject = result.getJsonobject();
                try {
                    JSONObject RootObject = jsonObject;
                    JSONArray MRTPArrayList = RootObject.getJSONArray("MRTPArrayList");
                    JSONObject TpListOBJECT;
                    String mday, mMonth, myear, mDoctor, mAreas, mDate;
                    for (int i = 0; i < MRTPArrayList.length(); i++) {
                        TpListOBJECT = MRTPArrayList.getJSONObject(i);
                        mday = TpListOBJECT.getString("Date");
                        mMonth = TpListOBJECT.getString("Month");
                        myear = TpListOBJECT.getString("YEAR");
                        // AreaArray and DoctorArray are wrapped in brackets so the stored text
                        // reads as a JSON array.
                        mAreas = "[" + TpListOBJECT.getString("AreaArray") + "]";
                        mDoctor = "[" + TpListOBJECT.getString("DoctorArray") + "]";
                        String month = GetMonth(mMonth);
                        // Single-digit days are zero-padded, and the month comes from GetMonth,
                        // giving a date shaped like "07/<month>/<year>".
                        if (mday.length() == 1) {
                            mday = "0" + mday;
                        }
                        mDate = mday + "/" + month + "/" + myear;
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("_AreaArray", mAreas);
                        contentValues.put("_DoctorArray", mDoctor);
                        contentValues.put("_TpDate", mDate);
                        MargApp.getInstance().getDataBase().insert("tbl_submitTP", contentValues);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(HomeActivity.this, "Server error to get TP list", Toast.LENGTH_LONG).show();
            }
            // While logging out, the sync dialog is left alone. Otherwise this is the last sync
            // step, and the dialog is closed and isAutoSync cleared after both success and a
            // server error.
            if (!isLogout) {
                dismissSyncDialog();
                Toast.makeText(HomeActivity.this, "Sync Successful", Toast.LENGTH_LONG).show();
                isAutoSync = false;
            }

        }


    }


    public class UpdateLoginLogoutStatus extends AsyncTask<String, String, CombineDataSet> {
        String mServerResponse = "No";

        String mSignInTime = "";
        String mSignOutTime = "";
        String mStatus = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected CombineDataSet doInBackground(String... params) {

            // Callers must pass sign-in time, sign-out time and status in that order; fewer than
            // three parameters throw.
            mSignInTime = params[0];
            mSignOutTime = params[1];
            mStatus = params[2];

            CombineDataSet result = WebServices.userSignInSignOut(mCId,
                    mUId, mLatitude, mLongitude, mAddress,
                    mSignInTime, mSignOutTime, mStatus);

            if (result == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";
            }

            return result;
        }


        @Override
        protected void onPostExecute(CombineDataSet result) {
            if (isDestroyed()) {
                return;
            }
            // This failure dialog does not close the sync dialog.
            if (mServerResponse.equalsIgnoreCase("No")) {
                new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding))
                        .show();

            } else {
                // During logout, no TP list is fetched after the status update.
                if (!isLogout) {
                    if ((result != null) && (result.getStatus() != null) && result.getStatus().equalsIgnoreCase("Sucess")) {
                        index = "0";
                        new MRTPArrayList().execute();


                    } else {
                        Toast.makeText(HomeActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

            }
        }

    }

    public class checkVersionStatus extends AsyncTask<String, String, CombineDataSet> {

        String mServerResponse = "No";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected CombineDataSet doInBackground(String... params) {


            // The installed version code is sent as text.
            CombineDataSet result = WebServices.checkVersionStatus(String.valueOf(mVersionCode));

            if (result == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";
            }

            return result;
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {

            if (mServerResponse.equalsIgnoreCase("No")) {
                return;
            } else {

                // Only an explicit "Failure" status prompts for an update; no response leaves the
                // user undisturbed.
                if (result.getStatus().equalsIgnoreCase("Failure")) {

                    showVersionUpdateDialog();
                }
            }
        }

    }

    public class getServerDateTime extends AsyncTask<String, String, CombineDataSet> {

        String mServerResponse = "No";


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected CombineDataSet doInBackground(String... params) {


            CombineDataSet result = WebServices.getCurrentDateTime();


            if (result == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";
            }

            if (mServerResponse.equalsIgnoreCase("No")) {
                return null;
            } else {
                JSONObject JsonObj = result.getJosnObj();

                try {

                    String mTpDate, mTpTime;

                    // Both preferences come from the same Dt_time value: the date is converted by
                    // Utils.getCurrentServerDate1, and the time is stored as received. Saving
                    // happens here on the worker thread, which leaves onPostExecute with nothing
                    // to do.
                    mTpDate = JsonObj.getString("Dt_time");

                    mTpDate = Utils.getCurrentServerDate1(mTpDate);

                    MargApp.getInstance().savePreferences("currentServerDate", mTpDate);

                    mTpTime = JsonObj.getString("Dt_time");

                    MargApp.getInstance().savePreferences("currentServerTime", mTpTime);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            return result;
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {


        }

    }


    /**
     * Uploads one stored product-image record and, on success, deletes it and starts again for the
     * next record.
     */
    private class UploadDataAllProduct extends AsyncTask<String, Void, CombineDataSet> {

        CombineDataSet response;
        String id = "", mrId = "", doctorId = "", imageId = "", beginDateTime = "",
                endDateTime = "", lat = "", lng = "", address = "", mServerResponse = "";
        String mType = "";

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected CombineDataSet doInBackground(String... params) {
            String loadId = params[0];
            try {
                calltoLoadData(loadId);
                // Each pass overwrites the same fields, so after the loop they hold only the last
                // record's values. One task sends one upload.
                for (int i = 0; i < productImageDetailsInfo.size(); i++) {

                    try {
                        productImageDetailsInfo.get(i).getId();
                        mrId = productImageDetailsInfo.get(i).getMrId();
                        doctorId = productImageDetailsInfo.get(i).getDoctorId();
                        imageId = productImageDetailsInfo.get(i).getImageId();
                        beginDateTime = productImageDetailsInfo.get(i).getBeginDateTime();
                        endDateTime = productImageDetailsInfo.get(i).getEndDateTime();
                        lat = productImageDetailsInfo.get(i).getLat();
                        lng = productImageDetailsInfo.get(i).getLng();
                        address = productImageDetailsInfo.get(i).getAddress();
                        mType = productImageDetailsInfo.get(i).getType();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {

                    // type is "all|<extra>" or "focus"
                    String[] Array_mType = mType.split("\\|");

                    // A type with no "|", such as plain "all", makes Array_mType[1] throw, and the
                    // catch below reports that as a failed upload. A type that is neither "all"
                    // nor "focus" sends nothing, so response stays null and the result is "No".
                    if (Array_mType[0].equals("all")) {
                        response = WebServices.uploadProductData(mrId, doctorId, imageId, beginDateTime, endDateTime, lat, lng, address, Array_mType[1]);
                    } else if (Array_mType[0].equals("focus")) {
                        response = WebServices.uploadFocusProductData(mrId, doctorId, imageId, beginDateTime, endDateTime, lat, lng, address);
                    }

                    if (response == null) {
                        mServerResponse = "No";
                    } else {
                        // The record is deleted only on "Success". Any other status leaves
                        // mServerResponse empty, which stops the chain and keeps the row for a
                        // later attempt.
                        if (response.getStatus().equalsIgnoreCase("Success")) {
                            mServerResponse = "Yes";
                            MargApp.getInstance().getDataBase().deleteTable("uId", productImageDetailsInfo.get(0).getId(), "tbl_ProductImageDetails");
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    mServerResponse = "No";
                    return null;
                }

            } catch (
                    Exception e)

            {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {
            try {
                if (mServerResponse.equalsIgnoreCase("Yes")) {

                    String mImageId = "";
                    // Each success starts a fresh task with the next remaining uId. Records
                    // therefore go up one at a time, strictly in sequence, until the table is
                    // empty, and then the progress dialog closes.
                    Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT uId FROM tbl_ProductImageDetails");
                    if (cursor.moveToFirst()) {
                        mImageId = cursor.getString(0);
                        cursor.close();
                        new UploadDataAllProduct().execute(mImageId);
                    } else {
                        if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                            mSweetAlertDialog.dismiss();
                        }
                    }
                } else {
                    if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                        mSweetAlertDialog.dismiss();
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
