package sfa.marg.com.margnewsfa;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.utility.UtilClassForValidations;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

public class HomeActivity extends AppCompatActivity {

    private Dialog dialog;
    TextView tvLastSync;
    String lastDate = "";
    private boolean cancelSync;

    SweetAlertDialog mSweetAlertDialog;

    /**
     * This is the first stage of the sync. It downloads the DCR, TP and Target lists for the
     * stored user, replaces the matching local tables, records the sync time and then starts
     * GetGiftAndSampleDetails.
     */
    class getData1 extends AsyncTask<String, Integer, CombineDataSet> {

        String mServerResponse="No";

        @Override
        protected CombineDataSet doInBackground(String... strings) {

            CombineDataSet combineDataSet = null;
            String userId = calltoGetUserId();
            try {
                combineDataSet = WebServices.DCRDataSync(userId, "");
                if (combineDataSet != null) {
                    // This is set as soon as the server returns anything, so a later status
                    // failure that returns null still counts as a response in onPostExecute. An
                    // exception from the call leaves it at "No".
                    mServerResponse = "Yes";
                }
                else {
                    mServerResponse = "No";
                    return combineDataSet;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(combineDataSet != null) {
                try {
                    // Both this status and the JSON "Status" below must read "Sucess", spelled
                    // exactly this way and compared ignoring case. Any other or missing value
                    // returns null before a table is changed.
                    if (combineDataSet.getStatus().equalsIgnoreCase("Sucess")) {
                        try {
                            combineDataSet.getDatatime();
                        }
                        catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                    else{
                        return null;
                    }
                }catch(Exception e){return null;}
                try {

                    // This is the second status check, on the JSON body. A missing "Status" key
                    // throws and also returns null.
                    if (combineDataSet.getJosnObj().getString("Status").equalsIgnoreCase("Sucess")) {
                        try {
                            JSONObject jsonObject = combineDataSet.getJosnObj();
                            try{
                                JSONArray array = jsonObject.getJSONArray("DCRList");
                                MargApp.getInstance().getDataBase().beginTransaction();
                                String sql = "INSERT INTO tbl_DCRList VALUES(?,?,?,?,?,?,?,?)";
                                SQLiteStatement stmt = MargApp.getInstance().getDataBase().compileStatement(sql);
                                // The old rows are deleted only when the new list has entries, so
                                // an empty DCRList keeps what is stored locally.
                                if (array.length() > 0) {
                                    MargApp.getInstance().getDataBase().deleteAll("tbl_DCRList");

                                    for (int j = 0; j < array.length(); j++) {

                                        JSONObject jdata = array.getJSONObject(j);


                                        int n = UtilClassForValidations.convertToDate(jdata.getString("Month"));
                                        String strMonth = "";
                                        String strDate = "";
                                        // Month and day are zero-padded to two digits. Day 7 and
                                        // month 3 give "07-03-" followed by the Year text as
                                        // received.
                                        strMonth = n < 10 ? "0" + Integer.toString(n) : Integer.toString(n);

                                        // Date must be a decimal integer. Anything else throws,
                                        // which abandons the remaining rows of this list, while
                                        // the TP and Target lists are still processed.
                                        int day = Integer.parseInt(jdata.getString("Date"));
                                        strDate = day < 10 ? "0" + Integer.toString(day) : Integer.toString(day);

                                        String currentDate = strDate + "-" + strMonth + "-" + jdata.getString("Year");
                                        stmt.clearBindings();
                                        // Parameter 1 is never bound, so the first column is
                                        // inserted as NULL on every row.
                                        stmt.bindString(2, jdata.getString("RowID").trim());
                                        stmt.bindString(3, jdata.getString("ID").trim());
                                        stmt.bindString(4, jdata.getString("AreaID").trim());
                                        stmt.bindString(5, currentDate);
                                        stmt.bindString(6, jdata.getString("Status").trim());
                                        stmt.bindString(7, jdata.getString("Type").trim());
                                        stmt.bindString(8, String.valueOf(n));
                                        MargApp.getInstance().getDataBase().batchInsertion(stmt);

                                    }

                                }

                                MargApp.getInstance().getDataBase().endTransaction();
                            }catch(Exception e){}

                            try{
                                JSONArray array = jsonObject.getJSONArray("TP");
                                // Unlike DCRList and Target, this delete runs before the
                                // transaction and regardless of length, so an empty TP array
                                // clears the table.
                                MargApp.getInstance().getDataBase().deleteAll("tbl_TPDetails");

                                MargApp.getInstance().getDataBase().beginTransaction();
                                String sql = "INSERT INTO tbl_TPDetails VALUES(?,?,?,?,?,?,?,?,?)";
                                SQLiteStatement stmt = MargApp.getInstance().getDataBase().compileStatement(sql);


                                for (int l = 0; l < array.length(); l++) {

                                    JSONObject jdata = array.getJSONObject(l);

                                    int n = UtilClassForValidations.convertToDate(jdata.getString("Month"));
                                    String strMonth = "";
                                    String strDate = "";
                                    strMonth = n < 10 ? "0" + Integer.toString(n) : Integer.toString(n);

                                    n = Integer.parseInt(jdata.getString("Date"));
                                    strDate = n < 10 ? "0" + Integer.toString(n) : Integer.toString(n);

                                    // TP dates are built year first, unlike the day-first DCR
                                    // dates. Month 3 and day 7 give the Year text followed by
                                    // "-03-07".
                                    String currentDate = jdata.getString("Year") + "-" + strMonth + "-" + strDate;

                                    stmt.clearBindings();
                                    // Parameters 1 and 3 stay unbound and insert NULL. Parameter 2
                                    // gets the zero-padded month text.
                                    stmt.bindString(2, strMonth);
                                    stmt.bindString(4, jdata.getString("MRDoctorVisitFeadingChartID"));
                                    stmt.bindString(5, jdata.getString("DoctorID").trim());
                                    stmt.bindString(6, jdata.getString("Status").trim());
                                    stmt.bindString(7, jdata.getString("AreaID").trim());
                                    stmt.bindString(8, jdata.getString("AuthID").trim());
                                    stmt.bindString(9, currentDate);
                                    MargApp.getInstance().getDataBase().batchInsertion(stmt);

                                }

                                MargApp.getInstance().getDataBase().endTransaction();


                            }catch(Exception e){}

                            try {
                                jsonObject = combineDataSet.getJosnObj();
                                try {
                                    JSONArray array = jsonObject.getJSONArray("Target");
                                    MargApp.getInstance().getDataBase().beginTransaction();
                                    String sql = "INSERT INTO tbl_Target VALUES(?,?,?,?,?,?,?,?,?,?,?)";
                                    SQLiteStatement stmt = MargApp.getInstance().getDataBase().compileStatement(sql);
                                    // This follows the DCRList rule: an empty Target array leaves
                                    // the stored targets in place.
                                    if (array.length() > 0) {
                                        MargApp.getInstance().getDataBase().deleteAll("tbl_Target");

                                        for (int m = 0; m < array.length(); m++) {

                                            JSONObject jdata = array.getJSONObject(m);

                                            stmt.clearBindings();
                                            stmt.bindString(2, jdata.getString("TargetID").trim());
                                            stmt.bindString(3, jdata.getString("ProductID").trim());
                                            stmt.bindString(4, jdata.getString("Qty").trim());
                                            stmt.bindString(5, jdata.getString("Amount").trim());
                                            stmt.bindString(6, jdata.getString("TargetType").trim());
                                            stmt.bindString(7, jdata.getString("Month").trim());
                                            stmt.bindString(8, jdata.getString("Year").trim());
                                            stmt.bindString(9, jdata.getString("ToMonth").trim());
                                            stmt.bindString(10, jdata.getString("Collection").trim());
                                            stmt.bindString(11, jdata.getString("StateID").trim());
                                            MargApp.getInstance().getDataBase().batchInsertion(stmt);

                                        }

                                    }

                                    MargApp.getInstance().getDataBase().endTransaction();
                                } catch (Exception e) {

                                    e.printStackTrace();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }catch(Exception e){e.printStackTrace();}
                    }
                    else{
                        return null;
                    }
                }catch(Exception e){return null;}

            }else{
                return null;
            }

            return combineDataSet;
        }

        @Override
        protected void onPostExecute(CombineDataSet combineDataSet) {
            super.onPostExecute(combineDataSet);
            // This branches on mServerResponse, not on the returned value. Once the server has
            // answered, a null result from a failed status check still takes the success path
            // below.
            if(mServerResponse.equalsIgnoreCase("No")) {
                // The activity may have been destroyed while the task ran, and a dialog cannot be
                // shown on it then, so nothing is shown.
                if(isDestroyed()){
                    return;
                }
                dismissSyncDialog();
                new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding))
                        .show();
            }
            else
            {
                Utils.convertDate(lastDate);
                 String currentTime = Utils.getCurrentDate24HourFormat();
                String getTimeDefference = Utils.diffreceTwoDateTime(lastDate, currentTime);
                // This shows the elapsed time from lastDate to the current 24-hour time.
                tvLastSync.setText("Last Sync: " + getTimeDefference);
                try {
                    // Every row in tbl_AppSyncTime gets the same new lastSyncDate.
                    Cursor cur2 = MargApp.getInstance().getDataBase().getAll("SELECT _id FROM tbl_AppSyncTime");
                    if (cur2.moveToFirst()) {
                        do {
                            try {
                                String master_id = cur2.getString(0);
                                String contentValues1 = Utils.getCurrentDatechange1();

                                // Creating content values
                               ContentValues contentValues = new ContentValues();
                                contentValues.put("lastSyncDate", contentValues1);

                                MargApp.getInstance().getDataBase().update("tbl_AppSyncTime", contentValues, "_id", "'" + master_id + "'", "sd", true);


                            } catch (Exception w) {
                                w.printStackTrace();
                            }


                        } while (cur2.moveToNext());
                    }
                    cur2.close();
                }catch(Exception e){e.printStackTrace();}
                try {
                    if (Utils.haveInternet(HomeActivity.this)) {
                        // A cancel stops the chain here, and the sync dialog is left as it is.
                        if (cancelSync) {
                            return;
                        }
                        // This is the next step of the sync chain. It starts only with a
                        // connection and no cancel.
                        new GetGiftAndSampleDetails().execute();
                    }
                    else {
                        if(isDestroyed()){
                            return;
                        }
                        dismissSyncDialog();
                        new SweetAlertDialog(HomeActivity.this,SweetAlertDialog.WARNING_TYPE)
                                .setContentText(getString(R.string.internet_not_available))
                                .setConfirmText("Ok")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener(){

                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                })
                                .show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * This replaces tbl_ProductScheme with the server's scheme list for the stored company and
     * user, then starts SendDeviceId.
     */
    public class ShowSchemeDetails extends AsyncTask<String,String,CombineDataSet>{
        String mServerResponse="No";
        String cmpID="";
        String mrID="";
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected CombineDataSet doInBackground(String... params) {
            try {
                Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT CompanyID,UserID FROM tbl_UserDtl");
                // If several rows exist, the last row's CompanyID and UserID are kept. With no
                // rows, both stay empty strings and are sent as such.
                if(c.moveToFirst()){
                    do{
                        cmpID = c.getString(0);
                        mrID = c.getString(1);
                    }while(c.moveToNext());
                }
                c.close();
            }catch(Exception e){e.printStackTrace();}
            // The call runs even when the user lookup failed, using whatever ids were read.
            CombineDataSet combineDataSet = WebServices.showSchemeDetails(mrID, cmpID);
            if(combineDataSet!=null)
                mServerResponse = "Yes";
            else
                mServerResponse = "No";
            if(mServerResponse.equalsIgnoreCase("Yes")) {
                JSONArray jsonArray = combineDataSet.getJsonArray();

                MargApp.getInstance().getDataBase().beginTransaction();
                // The delete is unconditional, so an empty scheme list clears the table.
                MargApp.getInstance().getDataBase().deleteAll("tbl_ProductScheme");
                String sql = "INSERT INTO tbl_ProductScheme VALUES(?,?,?,?,?,?,?,?)";
                SQLiteStatement stmt = MargApp.getInstance().getDataBase().compileStatement(sql);

                for (int i = 0; i < jsonArray.length(); i++) {
                    // A bad row is skipped on its own, and the loop goes on with the next one.
                    try {
                        JSONObject json_data = null;
                        json_data = jsonArray.getJSONObject(i);
                        String productId = json_data.getString("ProductID");
                        String stateName = json_data.getString("StateName");
                        String ProductName = json_data.getString("product");
                        String Qty = String.valueOf(json_data.getString("Qty"));
                        String scheme = String.valueOf(json_data.getString("Scheme"));
                        String Cr_Date = String.valueOf(json_data.getString("Cr_Date"));
                        String expiry_date = String.valueOf(json_data.getString("Expiry_Date"));
                        new SchemeModel(stateName, ProductName, Qty, scheme, Cr_Date, expiry_date);
                        try {
                            stmt.clearBindings();
                            // Parameter 1 is left unbound and inserted as NULL.
                            stmt.bindString(2, productId);
                            stmt.bindString(3, stateName);
                            stmt.bindString(4, ProductName);
                            stmt.bindString(5, Qty);
                            stmt.bindString(6, scheme);
                            stmt.bindString(7, Cr_Date);
                            stmt.bindString(8, expiry_date);
                            MargApp.getInstance().getDataBase().batchInsertion(stmt);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }



                }

                MargApp.getInstance().getDataBase().endTransaction();

            }
            return combineDataSet;
        }

        @Override
        protected void onPostExecute(CombineDataSet combineDataSet) {
            if(mServerResponse.equalsIgnoreCase("No")) {
                if(isDestroyed()){
                    return;
                }
                dismissSyncDialog();
                new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding))
                        .show();
            }
            else
            {
                // The result is always non-null here, because mServerResponse is "Yes" only for a
                // non-null result.
                if(combineDataSet!=null) {
                    if (Utils.haveInternet(HomeActivity.this)) {
                        // A cancel ends the chain before SendDeviceId starts, leaving the sync
                        // dialog as it is.
                        if(cancelSync){
                            return;
                        }
                        new SendDeviceId().execute();
                    }
                    else {
                        if(isDestroyed()){
                            return;
                        }
                        dismissSyncDialog();
                        new SweetAlertDialog(HomeActivity.this,SweetAlertDialog.WARNING_TYPE)
                                .setContentText(getString(R.string.internet_not_available))
                                .setConfirmText("Ok")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener(){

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
    }



    /**
     * This sends the Base64-encoded messaging token for the stored user, then starts
     * UpdateMobileId.
     */
    public class SendDeviceId extends AsyncTask<String,String,CombineDataSet>{
        String mServerResponse="No";
        String mr_id = "";
        String device_id = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected CombineDataSet doInBackground(String... params) {
            try {
                Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT UserID FROM tbl_UserDtl");
                if (c.moveToFirst()) {

                    do {
                        mr_id = c.getString(0);
                    } while (c.moveToNext());
                }
                c.close();
            }catch(Exception e){e.printStackTrace();}
            try {

                // A null token throws on getBytes. The exception is caught, device_id keeps its
                // previous value, and that value is what gets sent.
                device_id = FirebaseInstanceId.getInstance().getToken();
                byte[] data = device_id.getBytes("UTF-8");
                // Base64.DEFAULT inserts line breaks and ends with a newline, so the sent value
                // carries a trailing newline.
                device_id = Base64.encodeToString(data, Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
            }

                // The call runs even if the user or token lookup failed.
                CombineDataSet combineDataSet = WebServices.sendDeviceId(mr_id, device_id);
                if(combineDataSet==null)
                    mServerResponse = "No";
                else
                    mServerResponse = "Yes";

            return combineDataSet;
        }

        @Override
        protected void onPostExecute(CombineDataSet combineDataSet) {
            if(mServerResponse.equalsIgnoreCase("No")) {
                if(isDestroyed()){
                    return;
                }
                dismissSyncDialog();
                new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding))
                        .show();
            }
            else
            {
                if(Utils.haveInternet(HomeActivity.this)) {
                    // As in the other stages, a cancel ends the chain without dismissing the sync
                    // dialog.
                    if(cancelSync){
                        return;
                    }
                    new UpdateMobileId().execute();
                }
                else {
                    if(isDestroyed()){
                        return;
                    }
                    dismissSyncDialog();
                    new SweetAlertDialog(HomeActivity.this,SweetAlertDialog.WARNING_TYPE)
                            .setContentText(getString(R.string.internet_not_available))
                            .setConfirmText("Ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener(){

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
     * This sends the fixed device_id in place of the real token. It logs out only when the server
     * answers; on failure the user stays logged in and sees an error.
     */
    public class SendDeviceIdDummyAndLogout extends AsyncTask<String, String, CombineDataSet> {
        String mServerResponse = "No";
        String mr_id = "";
        String device_id = "1234567890";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mSweetAlertDialog = new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait...");
            // Back can dismiss the progress dialog but a touch outside cannot. The task keeps
            // running either way.
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(String... params) {
            try {
                Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT UserID FROM tbl_UserDtl");
                if (c.moveToFirst()) {

                    do {
                        mr_id = c.getString(0);
                    } while (c.moveToNext());
                }
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            CombineDataSet combineDataSet = WebServices.sendDeviceId(mr_id, device_id);
            if (combineDataSet == null)
                mServerResponse = "No";
            else
                mServerResponse = "Yes";

            return combineDataSet;
        }

        @Override
        protected void onPostExecute(CombineDataSet combineDataSet) {

            // The progress dialog is dismissed before either outcome, so it never stays over the
            // result.
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            if (mServerResponse.equalsIgnoreCase("No")) {

                new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding))
                        .show();
            } else {
                // Logout happens only after the server has accepted the fixed device_id.
                logout();
            }

        }
    }

    /**
     * This is the same DCR, TP and Target refresh as getData1 but through a different service
     * call, with no follow-up task and nothing shown afterwards.
     */
    class getData extends AsyncTask<String, Integer, CombineDataSet> {

        String mServerResponse="No";

        @Override
        protected CombineDataSet doInBackground(String... params) {

            CombineDataSet combineDataSet = null;
            String userId = calltoGetUserId();

                try {

                    combineDataSet = WebServices.getRefreshDataFromServer(userId,"");
                    if (combineDataSet != null) {
                        try {
                            mServerResponse = "Yes";

                            // An empty or missing DateTime returns null before any table is
                            // touched.
                            if(combineDataSet.getDateTime().equals("") || combineDataSet.getDateTime()==null){
                                return null;
                            }

                            // Only a "Sucess" status, compared ignoring case, writes tables. Any
                            // other status returns the data set with no tables changed.
                            if (combineDataSet.getStatus().equalsIgnoreCase("Sucess")) {

                                JSONObject jsonObject = combineDataSet.getJosnObj();
                                try {
                                    JSONArray array = jsonObject.getJSONArray("DCRList");
                                    MargApp.getInstance().getDataBase().beginTransaction();
                                    String sql = "INSERT INTO tbl_DCRList VALUES(?,?,?,?,?,?,?,?)";
                                    SQLiteStatement stmt = MargApp.getInstance().getDataBase().compileStatement(sql);
                                    // An empty DCRList keeps the stored rows; only a non-empty one
                                    // replaces them.
                                    if (array.length() > 0) {
                                        MargApp.getInstance().getDataBase().deleteAll("tbl_DCRList");

                                        for (int j = 0; j < array.length(); j++) {

                                            JSONObject jdata = array.getJSONObject(j);

                                            int n = UtilClassForValidations.convertToDate(jdata.getString("Month"));
                                            String strMonth = "";
                                            String strDate = "";
                                            // This uses the same two-digit padding as getData1 for
                                            // month and day.
                                            strMonth = n < 10 ? "0" + Integer.toString(n) : Integer.toString(n);

                                            n = Integer.parseInt(jdata.getString("Date"));
                                            strDate = n < 10 ? "0" + Integer.toString(n) : Integer.toString(n);

                                            String currentDate = strDate + "-" + strMonth + "-" + jdata.getString("Year");
                                            stmt.clearBindings();
                                            stmt.bindString(2, jdata.getString("RowID").trim());
                                            stmt.bindString(3, jdata.getString("ID").trim());
                                            stmt.bindString(4, jdata.getString("AreaID").trim());
                                            stmt.bindString(5, currentDate);
                                            stmt.bindString(6, jdata.getString("Status").trim());
                                            stmt.bindString(7, jdata.getString("Type").trim());
                                            stmt.bindString(8, String.valueOf(n));
                                            MargApp.getInstance().getDataBase().batchInsertion(stmt);

                                        }

                                    }

                                    MargApp.getInstance().getDataBase().endTransaction();
                                } catch (Exception e) {

                                    e.printStackTrace();
                                }

                                try {
                                    JSONArray array = jsonObject.getJSONArray("TP");
                                    // The table is cleared before the transaction, even when TP is
                                    // empty.
                                    MargApp.getInstance().getDataBase().deleteAll("tbl_TPDetails");

                                    MargApp.getInstance().getDataBase().beginTransaction();
                                    String sql = "INSERT INTO tbl_TPDetails VALUES(?,?,?,?,?,?,?,?,?)";
                                    SQLiteStatement stmt = MargApp.getInstance().getDataBase().compileStatement(sql);


                                    for (int l = 0; l < array.length(); l++) {

                                        JSONObject jdata = array.getJSONObject(l);

                                        int n = UtilClassForValidations.convertToDate(jdata.getString("Month"));
                                        String strMonth = "";
                                        String strDate = "";
                                        strMonth = n < 10 ? "0" + Integer.toString(n) : Integer.toString(n);

                                        n = Integer.parseInt(jdata.getString("Date"));
                                        strDate = n < 10 ? "0" + Integer.toString(n) : Integer.toString(n);

                                        // The date is year first here as well, for example the
                                        // Year text followed by "-03-07".
                                        String currentDate = jdata.getString("Year") + "-" + strMonth + "-" + strDate;

                                        stmt.clearBindings();
                                        stmt.bindString(2, strMonth);
                                        stmt.bindString(4, jdata.getString("MRDoctorVisitFeadingChartID"));
                                        stmt.bindString(5, jdata.getString("DoctorID").trim());
                                        stmt.bindString(6, jdata.getString("Status").trim());
                                        stmt.bindString(7, jdata.getString("AreaID").trim());
                                        stmt.bindString(8, jdata.getString("AuthID").trim());
                                        stmt.bindString(9, currentDate);
                                        MargApp.getInstance().getDataBase().batchInsertion(stmt);

                                    }

                                    MargApp.getInstance().getDataBase().endTransaction();

                                } catch (Exception e) {

                                    e.printStackTrace();
                                }



                                try {
                                    jsonObject = combineDataSet.getJosnObj();
                                    try {
                                        JSONArray array = jsonObject.getJSONArray("Target");
                                        MargApp.getInstance().getDataBase().beginTransaction();
                                        String sql = "INSERT INTO tbl_Target VALUES(?,?,?,?,?,?,?,?,?,?,?)";
                                        SQLiteStatement stmt = MargApp.getInstance().getDataBase().compileStatement(sql);
                                        // An empty Target list keeps the stored targets.
                                        if (array.length() > 0) {
                                            MargApp.getInstance().getDataBase().deleteAll("tbl_Target");

                                            for (int m = 0; m < array.length(); m++) {

                                                JSONObject jdata = array.getJSONObject(m);

                                                stmt.clearBindings();
                                                stmt.bindString(2, jdata.getString("TargetID").trim());
                                                stmt.bindString(3, jdata.getString("ProductID").trim());
                                                stmt.bindString(4, jdata.getString("Qty").trim());
                                                stmt.bindString(5, jdata.getString("Amount").trim());
                                                stmt.bindString(6, jdata.getString("TargetType").trim());
                                                stmt.bindString(7, jdata.getString("Month").trim());
                                                stmt.bindString(8, jdata.getString("Year").trim());
                                                stmt.bindString(9, jdata.getString("ToMonth").trim());
                                                stmt.bindString(10, jdata.getString("Collection").trim());
                                                stmt.bindString(11, jdata.getString("StateID").trim());
                                                MargApp.getInstance().getDataBase().batchInsertion(stmt);

                                            }

                                        }

                                        MargApp.getInstance().getDataBase().endTransaction();
                                    } catch (Exception e) {

                                        e.printStackTrace();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                        } catch (Exception e) {
                            // Any failure while reading the response's own fields returns null.
                            // Failures inside each list are caught separately and do not reach
                            // here.
                            return null;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            return combineDataSet;
        }

        @Override
        protected void onPostExecute(CombineDataSet combineDataSet) {
            super.onPostExecute(combineDataSet);


        }
    }

}
