package sfa.marg.com.margnewsfa;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import sfa.manager.activitymanager.com.manager.CalendarManager.UtilsManager;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.utility.UtilClassForValidations;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

public class HomeActivity extends AppCompatActivity {
        String lastDate = "";

/**
 *
 * sync data with server
 *
 */

    class getData extends AsyncTask<String, Integer, CombineDataSet> {
        /**
         * This stays "No" unless the upload returns a non-null CombineDataSet.
         */
        String mServerResponse = "No";


        @Override
        protected CombineDataSet doInBackground(String... params) {

            String username = "", password = "", datetime = "";
            try {
                // If there are several rows, the loop keeps the values of the last one. If there
                // are none, or the query throws, all three values stay "".
                Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT username,password,DateTime from tbl_userdetails");
                if (cursor.moveToFirst()) {
                    do {
                        username = cursor.getString(0);
                        password = cursor.getString(1);
                        datetime = cursor.getString(2);
                    } while (cursor.moveToNext());
                } else {
                    username = "";
                    password = "";
                    datetime = "";
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            CombineDataSet combineDataSet = null;

            try {

                Utils.getDateForSync(datetime);
                // The credentials read above are sent even when they are empty strings.
                combineDataSet = WebServices.uploadData(username, password, "", null);
                if (combineDataSet == null) {
                    mServerResponse = "No";
                } else {
                    // "Yes" only means the upload returned an object. The status checks below can
                    // still make the task return null.
                    mServerResponse = "Yes";
                }

            } catch (Exception e) {
                e.printStackTrace();
                // If the upload throws, this returns null, because combineDataSet is still unset
                // at that point.
                return combineDataSet;
            }


            if (combineDataSet != null) {
                if (combineDataSet != null) {

                    try {
                        // Both this status and the Status field in the JSON must equal "Sucess",
                        // ignoring case and spelled exactly like that. Any other value, or an
                        // exception while reading it, makes the task return null and write
                        // nothing.
                        if (combineDataSet.getStatus().equalsIgnoreCase("Sucess")) {


                        } else {
                            return null;
                        }
                    } catch (Exception e) {
                        return null;
                    }
                    // Each of these checks returns null before any table is changed, so a rejected
                    // response leaves all local data as it was.
                    try{
                    JSONObject joint = combineDataSet.getJosnObj();
                    // DateWeb is not used here. The read only makes a missing or unreadable
                    // DateTime abort the sync with null before any table is touched.
                    String DateWeb = joint.getString("DateTime");


                    }catch (Exception e){
                        return null;
                    }
                    try {
                        boolean check = combineDataSet.getJosnObj().getString("Status").equalsIgnoreCase("Sucess");
                        if (check) {


                        } else {
                            return null;
                        }

                    } catch (Exception e) {
                        return null;
                    }


                    try {

                        JSONArray resArray = combineDataSet.getJosnObj().getJSONArray("LateTPStatus");

                        // Only the first LateTPStatus entry is read. An empty array throws here
                        // and skips the whole user-details update, including the server date
                        // preferences.
                        JSONObject jointArray = resArray.getJSONObject(0);

                        // lastDate gets the same value that is written into the DateTime column
                        // below.
                        lastDate=combineDataSet.getDatatime().toString();
                        JSONObject joint = combineDataSet.getJosnObj();
                        String DateWeb = joint.getString("DateTime");

                        // The preferences are saved before the ContentValues are built. If reading
                        // "date" or "Cr_Date" fails, the server date is still stored while
                        // tbl_userdetails keeps its old values.
                        MargApp.getInstance().savePreferences("currentServerDate",
                                Utils.getCurrentServerDate(DateWeb));
                        MargApp.getInstance().savePreferences("currentServerTime",
                                DateWeb);


                        // The stored password and username are written back unchanged along with
                        // the new server DateTime.
                        ContentValues cv = new ContentValues();
                        cv.put("username", username);
                        cv.put("password", password);
                        cv.put("DateTime", combineDataSet.getDatatime().toString());
                        // "date" must be readable as an int. A non-numeric value throws and skips
                        // this whole update.
                        cv.put("LateTPDays", jointArray.getInt("date"));
                          String date_=jointArray.getString("Cr_Date");
                        // The day count from "date" and the "Cr_Date" string are passed to
                        // addingLateTPDaysToDate, and its result is stored as LateTPCrDate.
                        String latedays=UtilsManager.addingLateTPDaysToDate(date_,jointArray.getInt("date"));

                        cv.put("LateTPCrDate",latedays);
                        // The row to update is matched on the username read at the start of this
                        // task.
                        MargApp.getInstance().getDataBase().update("tbl_userdetails", cv, "username", "'" + username + "'", "sd", true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        JSONObject joint = combineDataSet.getJosnObj();
                        JSONArray joArr = joint.getJSONArray("AreaList");

                        SQLiteStatement statementAreaList = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_Arealist VALUES(?,?,?)");

                        // This transaction is begun here and its only endTransaction call sits at
                        // the end of the second DCRDetails block, so every section from AreaList
                        // through that block runs inside it.
                        MargApp.getInstance().getDataBase().beginTransaction();
                        // An empty AreaList keeps the old rows, because the delete runs only when
                        // data arrived. A missing key makes getJSONArray throw, so the table is
                        // left alone. The same holds for every section below except Leaves.
                        if (joArr.length() > 0) {
                            MargApp.getInstance().getDataBase().deleteAll("tbl_Arealist");
                            // The delete has already run, so if a row fails to parse, the rows
                            // inserted before it stay, and the rest of the array is dropped.
                            for (int i = 0; i < joArr.length(); i++) {
                                JSONObject jsonObetc = joArr.getJSONObject(i);
                                // clearBindings sets every parameter back to NULL. Position 1 is
                                // never bound in any of these inserts, so the first column is
                                // always inserted as NULL.
                                statementAreaList.clearBindings();
                                // getInt coerces the value to an int before it is turned back into
                                // text, so "07" is stored as "7", unlike CityID, which is stored
                                // exactly as sent.
                                statementAreaList.bindString(2, Integer.toString(jsonObetc.getInt("AreaID")));
                                statementAreaList.bindString(3, jsonObetc.getString("AreaName").trim());
                                MargApp.getInstance().getDataBase().batchInsertion(statementAreaList);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        JSONArray joArr = combineDataSet.getJosnObj().getJSONArray("CityList");

                        SQLiteStatement statementGetCity = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_CityList VALUES(?,?,?)");

                        // CityID and the other ID fields below are stored as the text sent, only
                        // trimmed.
                        if (joArr.length() > 0) {
                            MargApp.getInstance().getDataBase().deleteAll("tbl_CityList");
                            for (int i = 0; i < joArr.length(); i++) {
                                JSONObject jsonObetc = joArr.getJSONObject(i);
                                statementGetCity.clearBindings();
                                statementGetCity.bindString(2, jsonObetc.getString("CityID"));
                                statementGetCity.bindString(3, jsonObetc.getString("CityName").trim());

                                MargApp.getInstance().getDataBase().batchInsertion(statementGetCity);
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {

                        JSONArray resArray = combineDataSet.getJosnObj().getJSONArray("DCRDetails");

                        SQLiteStatement statementDcrDetails = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_DCRList VALUES(?,?,?,?,?,?,?,?)");

                        if (resArray.length() > 0) {
                            MargApp.getInstance().getDataBase().deleteAll("tbl_DCRList");
                            for (int i = 0; i < resArray.length(); i++) {
                                JSONObject jointArray = resArray.getJSONObject(i);
                                // Month text is turned into a number and zero-padded, and Date is
                                // zero-padded, to give day-month-year. For example, month 3 and
                                // Date "7" give "07-03-<Year>". Column 8 keeps the unpadded month,
                                // "3".
                                int monnumber = UtilClassForValidations.convertToDate(jointArray.getString("Month"));
                                String monthIn3Char =null;
                                if (monnumber < 10) {
                                    monthIn3Char = "0"+ Integer.toString(monnumber);
                                } else {
                                    monthIn3Char = Integer.toString(monnumber);
                                }
                                // Integer.parseInt throws on a non-numeric Date. That ends the
                                // loop, and the rows already inserted stay in place.
                                int det = Integer.parseInt(jointArray.getString("Date"));
                                String day = null;
                                if (det < 10){
                                    day = "0"+Integer.toString(det);
                                    }
                                 else{
                                    day = Integer.toString(det);
                                }

                                String s1 = day + "-" + monthIn3Char + "-" + jointArray.getString("Year");
                                statementDcrDetails.clearBindings();
                                statementDcrDetails.bindString(2, jointArray.getString("RowID").trim());
                                statementDcrDetails.bindString(3, jointArray.getString("ID").trim());
                                statementDcrDetails.bindString(4, jointArray.getString("AreaID").trim());
                                statementDcrDetails.bindString(5, s1);
                                statementDcrDetails.bindString(6, jointArray.getString("Status").trim());
                                statementDcrDetails.bindString(7, jointArray.getString("Type").trim());
                                statementDcrDetails.bindString(8, String.valueOf(monnumber));


                                MargApp.getInstance().getDataBase().batchInsertion(statementDcrDetails);
                            }

                        }
                        Log.d("a", "a");
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                    try {
                        JSONArray joArr = combineDataSet.getJosnObj().getJSONArray("DoctorList");
                        // This binds positions 2 to 18, which covers the 18 placeholders once
                        // position 1 is left as NULL.
                        SQLiteStatement statementGetDoctor = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_DoctorList VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

                        if (joArr.length() > 0) {
                            MargApp.getInstance().getDataBase().deleteAll("tbl_DoctorList");
                            for (int i = 0; i < joArr.length(); i++) {
                                JSONObject jsonObetc = joArr.getJSONObject(i);
                                statementGetDoctor.clearBindings();

                                statementGetDoctor.bindString(2, jsonObetc.getString("StateID").trim());
                                statementGetDoctor.bindString(3, jsonObetc.getString("HeadQuaterID").trim());
                                statementGetDoctor.bindString(4, jsonObetc.getString("CityID").trim());
                                statementGetDoctor.bindString(5, jsonObetc.getString("AreaID").trim());
                                statementGetDoctor.bindString(6, jsonObetc.getString("DoctorID").trim());
                                statementGetDoctor.bindString(7, jsonObetc.getString("DName").trim());
                                statementGetDoctor.bindString(8, jsonObetc.getString("DEmail").trim());
                                statementGetDoctor.bindString(9, jsonObetc.getString("DAddress").trim());
                                statementGetDoctor.bindString(10, jsonObetc.getString("DDOB").trim());
                                statementGetDoctor.bindString(11, jsonObetc.getString("DMarital").trim());
                                statementGetDoctor.bindString(12, jsonObetc.getString("DSex").trim());
                                statementGetDoctor.bindString(13, jsonObetc.getString("DMob").trim());
                                statementGetDoctor.bindString(14, jsonObetc.getString("DContact").trim());
                                statementGetDoctor.bindString(15, jsonObetc.getString("AreaName").trim());
                                statementGetDoctor.bindString(16, jsonObetc.getString("Lat").trim());
                                statementGetDoctor.bindString(17, jsonObetc.getString("Lng").trim());
                                statementGetDoctor.bindString(18, jsonObetc.getString("DDOA").trim());

                                MargApp.getInstance().getDataBase().batchInsertion(statementGetDoctor);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    try {

                        JSONArray joArr = combineDataSet.getJosnObj().getJSONArray("ChemistList");
                        SQLiteStatement statementGetChemist = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_ChemistList VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)");

                        if (joArr.length() > 0) {
                            MargApp.getInstance().getDataBase().deleteAll("tbl_ChemistList");
                            for (int i = 0; i < joArr.length(); i++) {
                                JSONObject jsonObetc = joArr.getJSONObject(i);
                                statementGetChemist.clearBindings();
                                statementGetChemist.bindString(2, jsonObetc.getString("StateID").trim());
                                statementGetChemist.bindString(3, jsonObetc.getString("HeadQuaterID").trim());
                                statementGetChemist.bindString(4, jsonObetc.getString("CityID").trim());
                                statementGetChemist.bindString(5, jsonObetc.getString("AreaID").trim());
                                statementGetChemist.bindString(6, jsonObetc.getString("ChemistID").trim());
                                statementGetChemist.bindString(7, jsonObetc.getString("ChemistName").trim());
                                statementGetChemist.bindString(8, jsonObetc.getString("Address").trim());
                                statementGetChemist.bindString(9, jsonObetc.getString("Mobile").trim());
                                statementGetChemist.bindString(10, jsonObetc.getString("Contact").trim());
                                statementGetChemist.bindString(11, jsonObetc.getString("Lat").trim());
                                statementGetChemist.bindString(12, jsonObetc.getString("Lng").trim());
                                statementGetChemist.bindString(13, jsonObetc.getString("AreaName").trim());


                                MargApp.getInstance().getDataBase().batchInsertion(statementGetChemist);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        JSONArray resArray = combineDataSet.getJosnObj().getJSONArray("STPDetail");

                        SQLiteStatement statementSTPDetail = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_Standard_Tour_Program VALUES(?,?,?,?,?,?,?,?,?)");

                        if (resArray.length() > 0) {
                            MargApp.getInstance().getDataBase().deleteAll("tbl_Standard_Tour_Program");
                            for (int i = 0; i < resArray.length(); i++) {
                                JSONObject jointArray = resArray.getJSONObject(i);
                                statementSTPDetail.clearBindings();
                                statementSTPDetail.bindString(2, jointArray.getString("UserID").trim());
                                statementSTPDetail.bindString(3, jointArray.getString("FromAreaID").trim());
                                statementSTPDetail.bindString(4, jointArray.getString("ToAreaID").trim());
                                statementSTPDetail.bindString(5, jointArray.getString("Distance").trim());
                                // Position 7 is left unbound, so that column is inserted as NULL.
                                statementSTPDetail.bindString(6, jointArray.getString("DAAmount").trim());

                                statementSTPDetail.bindString(8, jointArray.getString("FareCode").trim());
                                statementSTPDetail.bindString(9, jointArray.getString("DAType").trim());


                                MargApp.getInstance().getDataBase().batchInsertion(statementSTPDetail);
                            }

                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                    try {

                        JSONArray joArr = combineDataSet.getJosnObj().getJSONArray("StockistList");
                        SQLiteStatement statementGetStockist = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_StockistList VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)");

                        if (joArr.length() > 0) {
                            MargApp.getInstance().getDataBase().deleteAll("tbl_StockistList");
                            for (int i = 0; i < joArr.length(); i++) {
                                JSONObject jsonObetc = joArr.getJSONObject(i);
                                statementGetStockist.clearBindings();
                                statementGetStockist.bindString(2, jsonObetc.getString("StateID").trim());
                                statementGetStockist.bindString(3, jsonObetc.getString("HeadQuaterID").trim());
                                statementGetStockist.bindString(4, jsonObetc.getString("CityID").trim());
                                statementGetStockist.bindString(5, jsonObetc.getString("AreaID").trim());
                                statementGetStockist.bindString(6, jsonObetc.getString("StockistID").trim());
                                statementGetStockist.bindString(7, jsonObetc.getString("StockistName").trim());
                                statementGetStockist.bindString(8, jsonObetc.getString("Address").trim());
                                statementGetStockist.bindString(9, jsonObetc.getString("Mobile").trim());
                                statementGetStockist.bindString(10, jsonObetc.getString("Contact").trim());
                                statementGetStockist.bindString(11, jsonObetc.getString("Lat").trim());
                                statementGetStockist.bindString(12, jsonObetc.getString("Lng").trim());
                                statementGetStockist.bindString(13, jsonObetc.getString("AreaName").trim());


                                MargApp.getInstance().getDataBase().batchInsertion(statementGetStockist);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    try {

                        JSONArray joArr = combineDataSet.getJosnObj().getJSONArray("ProductType");
                        SQLiteStatement statementGetProductType = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_ProductType VALUES(?,?,?)");

                        if (joArr.length() > 0) {
                            MargApp.getInstance().getDataBase().deleteAll("tbl_ProductType");
                            for (int i = 0; i < joArr.length(); i++) {
                                JSONObject jsonObetc = joArr.getJSONObject(i);
                                statementGetProductType.clearBindings();

                                statementGetProductType.bindString(2, jsonObetc.getString("StockistID").trim());
                                // replaceAll removes every space, not only the ones at the ends.
                                // For example, "Abc Tab" becomes "AbcTab". trim then strips only
                                // other leading or trailing whitespace. The same rule applies to
                                // the other name fields that use replaceAll.
                                statementGetProductType.bindString(3, jsonObetc.getString("ProductTypeName").replaceAll(" ", "").trim());


                                MargApp.getInstance().getDataBase().batchInsertion(statementGetProductType);
                            }

                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }


                    try {

                        SQLiteStatement statementGetProduct = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_Product VALUES(?,?,?,?,?,?,?,?,?,?,?,?)");

                        JSONArray joArr = combineDataSet.getJosnObj().getJSONArray("Product");


                        if (joArr.length() > 0) {
                            MargApp.getInstance().getDataBase().deleteAll("tbl_Product");
                            for (int i = 0; i < joArr.length(); i++) {
                                JSONObject jsonObetc = joArr.getJSONObject(i);
                                statementGetProduct.clearBindings();
                                statementGetProduct.bindString(2, jsonObetc.getString("Productrangeid").trim());
                                statementGetProduct.bindString(3, jsonObetc.getString("stateid").trim());
                                statementGetProduct.bindString(4, jsonObetc.getString("producttypeid").trim());
                                statementGetProduct.bindString(5, jsonObetc.getString("productrangename").replaceAll(" ", "").trim());
                                statementGetProduct.bindString(6, jsonObetc.getString("PackingType").trim());
                                statementGetProduct.bindString(7, jsonObetc.getString("MaxPrice").trim());
                                statementGetProduct.bindString(8, jsonObetc.getString("StockistPrice").trim());
                                statementGetProduct.bindString(9, jsonObetc.getString("RetailerPrice").trim());
                                statementGetProduct.bindString(10, jsonObetc.getString("SampleName").replaceAll(" ", "").trim());
                                statementGetProduct.bindString(11, jsonObetc.getString("StockistSubPrice").trim());
                                statementGetProduct.bindString(12, jsonObetc.getString("SamplePacking").trim());
                                MargApp.getInstance().getDataBase().batchInsertion(statementGetProduct);

                            }

                        }

                    } catch (Exception e) {

                        e.printStackTrace();
                    }


                    try {
                        SQLiteStatement statementGetGiftSampleWithStock = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_giftsamplewithstock VALUES(?,?,?,?,?,?)");
                        JSONArray joArr = combineDataSet.getJosnObj().getJSONArray("GiftSampleWithStock");
                        // Only the delete is guarded here. With an empty array the loop runs zero
                        // times, so the result matches the other sections.
                        if (joArr.length() > 0) {
                            MargApp.getInstance().getDataBase().deleteAll("tbl_giftsamplewithstock");
                        }
                        for (int i = 0; i < joArr.length(); i++) {
                            JSONObject jsonObetc = joArr.getJSONObject(i);
                            statementGetGiftSampleWithStock.clearBindings();
                            statementGetGiftSampleWithStock.bindString(2, jsonObetc.getString("ProductID").trim());
                            statementGetGiftSampleWithStock.bindString(3, jsonObetc.getString("ProductName").trim());
                            statementGetGiftSampleWithStock.bindString(4, jsonObetc.getString("Receiving").trim());
                            statementGetGiftSampleWithStock.bindString(5, jsonObetc.getString("Distribute").trim());
                            statementGetGiftSampleWithStock.bindString(6, jsonObetc.getString("Balance").trim());
                            MargApp.getInstance().getDataBase().batchInsertion(statementGetGiftSampleWithStock);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    try {

                        SQLiteStatement statementUserDtl = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_UserDtl VALUES(?,?,?,?,?,?,?,?,?,?,?)");

                        JSONArray joArr = combineDataSet.getJosnObj().getJSONArray("UserDtl");


                        if (joArr.length() > 0) {
                            MargApp.getInstance().getDataBase().deleteAll("tbl_UserDtl");
                        }
                        // The loop runs even after no delete, but with an empty array it inserts
                        // nothing.
                        for (int i = 0; i < joArr.length(); i++) {
                            JSONObject jsonObetc = joArr.getJSONObject(i);
                            statementUserDtl.clearBindings();
                            statementUserDtl.bindString(2, jsonObetc.getString("DCRValiddays").trim());
                            statementUserDtl.bindString(3, jsonObetc.getString("TPValiddays").trim());
                            statementUserDtl.bindString(4, jsonObetc.getString("StateID").trim());
                            statementUserDtl.bindString(5, jsonObetc.getString("HeadQuaterName").trim());
                            statementUserDtl.bindString(6, jsonObetc.getString("HeadQuaterID").trim());
                            statementUserDtl.bindString(7, jsonObetc.getString("UserID").trim());
                            statementUserDtl.bindString(8, jsonObetc.getString("CompanyID").trim());
                            statementUserDtl.bindString(9, jsonObetc.getString("UserFullName").trim());
                            // GpsTracking is the only field in this row that is stored untrimmed.
                            statementUserDtl.bindString(10, jsonObetc.getString("GpsTracking"));
                            statementUserDtl.bindString(11, jsonObetc.getString("CompanyName").trim());
                            MargApp.getInstance().getDataBase().batchInsertion(statementUserDtl);
                            // These preferences are overwritten on every UserDtl row, so the last
                            // row's values are the ones kept.
                            MargApp.getInstance().savePreferences("GPSMRLiveTracking",jsonObetc.getString("GpsMRLiveTracking"));
                            MargApp.getInstance().savePreferences("Geofencing",jsonObetc.getString("Geofencing"));
                            MargApp.getInstance().savePreferences("GeofencingDistance",jsonObetc.getString("GeofencingDistance"));
                            MargApp.getInstance().savePreferences("ImageURL",jsonObetc.getString("ImageURL"));
                            // Month and year are both derived from the same trimmed FillDate.
                            MargApp.getInstance().savePreferences("DCRValidateMonth", Utils.convertDateToMonth(jsonObetc.getString("FillDate").trim()));
                            MargApp.getInstance().savePreferences("DCRValidateYear", Utils.convertDateToYear(jsonObetc.getString("FillDate").trim()));

                            MargApp.getInstance().savePreferences("DCRValidateDate", jsonObetc.getString("DCRValidateDate").trim());
                            MargApp.getInstance().savePreferences("DStatus", jsonObetc.getString("DStatus").trim());


                        }

                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                    try {
                        JSONArray resArray = combineDataSet.getJosnObj().getJSONArray("TPDetails");

                        SQLiteStatement statementTP = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_TPDetails VALUES(?,?,?,?,?,?,?,?,?)");

                        if (resArray.length() > 0) {
                            MargApp.getInstance().getDataBase().deleteAll("tbl_TPDetails");
                            for (int i = 0; i < resArray.length(); i++) {
                                JSONObject jointArray = resArray.getJSONObject(i);
                                int monnumber = UtilClassForValidations.convertToDate(jointArray.getString("Month"));
                                String monthIn3Char =null;
                                if (monnumber < 10) {
                                    monthIn3Char = "0"+ Integer.toString(monnumber);
                                } else {
                                    monthIn3Char = Integer.toString(monnumber);
                                }
                                int det = Integer.parseInt(jointArray.getString("Date"));
                                String day = null;
                                if (det < 10){
                                    day = "0"+Integer.toString(det);
                                }
                                else{
                                    day = Integer.toString(det);
                                }

                                // TP dates are built year first, unlike DCR. For example, month 3
                                // and Date "7" give "<Year>-03-07".
                                String s1 = jointArray.getString("Year") + "-" + monthIn3Char + "-" + day;

                                statementTP.clearBindings();
                                // A TP row with an empty AreaID is stored with "01" in column 7.
                                if (jointArray.getString("AreaID").equals(null) || jointArray.getString("AreaID").equals("")) {


                                    // Positions 1, 2, 3 and 8 are never bound, so those columns go
                                    // in as NULL. The chart ID is stored without trimming.
                                    statementTP.bindString(4, jointArray.getString("MRDoctorVisitFeadingChartID"));
                                    statementTP.bindString(5, jointArray.getString("DoctorID").trim());
                                    statementTP.bindString(6, jointArray.getString("Status").trim());
                                    statementTP.bindString(7, "01");

                                    statementTP.bindString(9, s1);


                                }else {

                                    statementTP.bindString(4, jointArray.getString("MRDoctorVisitFeadingChartID"));
                                    statementTP.bindString(5, jointArray.getString("DoctorID").trim());
                                    statementTP.bindString(6, jointArray.getString("Status").trim());
                                    statementTP.bindString(7, jointArray.getString("AreaID").trim());
                                    statementTP.bindString(9, s1);


                                }


                                // a failed insert skips only this row
                                try {
                                    MargApp.getInstance().getDataBase().batchInsertion(statementTP);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }

                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }


                    try {

                        JSONArray resArray = combineDataSet.getJosnObj().getJSONArray("FocusProduct");

                        SQLiteStatement statementfocusproduct = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_focusproduct VALUES(?,?,?,?)");

                        if (resArray.length() > 0) {
                            MargApp.getInstance().getDataBase().deleteAll("tbl_focusproduct");
                            for (int i = 0; i < resArray.length(); i++) {
                                JSONObject jointArray = resArray.getJSONObject(i);
                                statementfocusproduct.clearBindings();
                                statementfocusproduct.bindString(2, jointArray.getString("ProductRangeID").trim());
                                statementfocusproduct.bindString(3, jointArray.getString("ProductRangeName").replaceAll(" ", "").trim());
                                statementfocusproduct.bindString(4, jointArray.getString("D_id").trim());

                                MargApp.getInstance().getDataBase().batchInsertion(statementfocusproduct);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {

                        SQLiteStatement statementGetVisitwith = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_visitwith VALUES(?,?,?,?,?)");

                        JSONArray joArr = combineDataSet.getJosnObj().getJSONArray("VisitWith");


                        if (joArr.length() > 0) {
                            MargApp.getInstance().getDataBase().deleteAll("tbl_visitwith");
                            for (int i = 0; i < joArr.length(); i++) {
                                JSONObject jsonObetc = joArr.getJSONObject(i);
                                statementGetVisitwith.clearBindings();
                                statementGetVisitwith.bindString(2, jsonObetc.getString("userid").trim());
                                statementGetVisitwith.bindString(3, jsonObetc.getString("name").trim());
                                statementGetVisitwith.bindString(4, jsonObetc.getString("groupid").trim());
                                statementGetVisitwith.bindString(5, jsonObetc.getString("Designationid").trim());
                                MargApp.getInstance().getDataBase().batchInsertion(statementGetVisitwith);
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }




                    try {

                        JSONArray resArray = combineDataSet.getJosnObj().getJSONArray("Leaves");

                        SQLiteStatement statementLeaves = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_leaves VALUES(?,?,?,?)");
                        // Unlike the other sections, the table is cleared even when the Leaves
                        // array is empty. An empty array therefore means no leaves are stored, not
                        // that the old ones are kept.
                        MargApp.getInstance().getDataBase().deleteAll("tbl_leaves");
                        if (resArray.length() > 0) {
                            for (int i = 0; i < resArray.length(); i++) {
                                JSONObject jointArray = resArray.getJSONObject(i);
                                statementLeaves.clearBindings();
                                statementLeaves.bindString(2, jointArray.getString("frm_date").trim());
                                statementLeaves.bindString(3, jointArray.getString("to_date").trim());
                                statementLeaves.bindString(4, jointArray.getString("Details").trim());
                                MargApp.getInstance().getDataBase().batchInsertion(statementLeaves);
                            }
                        }

                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                    try {
                        JSONArray resArray = combineDataSet.getJosnObj().getJSONArray("Holiday");


                        SQLiteStatement statementHoliday = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_holiday VALUES(?,?,?)");

                        if (resArray.length() > 0) {
                            MargApp.getInstance().getDataBase().deleteAll("tbl_holiday");

                            for (int i = 0; i < resArray.length(); i++) {
                                JSONObject jointArray = resArray.getJSONObject(i);
                                statementHoliday.clearBindings();
                                statementHoliday.bindString(2, jointArray.getString("Date").trim());
                                statementHoliday.bindString(3, jointArray.getString("HolidayName").replaceAll(" ", "").trim());

                                MargApp.getInstance().getDataBase().batchInsertion(statementHoliday);


                            }

                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                    try {

                        JSONArray resArray = combineDataSet.getJosnObj().getJSONArray("DynamicLabel");
                        SQLiteStatement statementDynamicLabel = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_dynamicLevel VALUES(?,?,?)");

                        if (resArray.length() > 0) {
                            MargApp.getInstance().getDataBase().deleteAll("tbl_dynamicLevel");

                            for (int i = 0; i < resArray.length(); i++) {
                                JSONObject jointArray = resArray.getJSONObject(i);
                                statementDynamicLabel.clearBindings();
                                statementDynamicLabel.bindString(2, jointArray.getString("Label").trim());
                                statementDynamicLabel.bindString(3, jointArray.getString("ChangedLabelName").replaceAll(" ", "").trim());


                                MargApp.getInstance().getDataBase().batchInsertion(statementDynamicLabel);


                            }

                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }


                    // This rebuilds tbl_DCRList from the same DCRDetails array and with the same
                    // column mapping as the earlier block. Keep the two mappings identical, or the
                    // later one decides what stays in the table.
                    try {
                        JSONArray resArray = combineDataSet.getJosnObj().getJSONArray("DCRDetails");

                        SQLiteStatement statementDcrDetails = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_DCRList VALUES(?,?,?,?,?,?,?,?)");

                        if (resArray.length() > 0) {
                            MargApp.getInstance().getDataBase().deleteAll("tbl_DCRList");
                            for (int i = 0; i < resArray.length(); i++) {
                                JSONObject jointArray = resArray.getJSONObject(i);
                                int monnumber = UtilClassForValidations.convertToDate(jointArray.getString("Month"));
                                String monthIn3Char =null;
                                if (monnumber < 10) {
                                    monthIn3Char = "0"+ Integer.toString(monnumber);
                                } else {
                                    monthIn3Char = Integer.toString(monnumber);
                                }
                                int det = Integer.parseInt(jointArray.getString("Date"));
                                String day = null;
                                if (det < 10){
                                    day = "0"+Integer.toString(det);
                                }
                                else{
                                    day = Integer.toString(det);
                                }

                                String s1 = day + "-" + monthIn3Char + "-" + jointArray.getString("Year");
                                statementDcrDetails.clearBindings();
                                statementDcrDetails.bindString(2, jointArray.getString("RowID").trim());
                                statementDcrDetails.bindString(3, jointArray.getString("ID").trim());
                                statementDcrDetails.bindString(4, jointArray.getString("AreaID").trim());
                                statementDcrDetails.bindString(5, s1);
                                statementDcrDetails.bindString(6, jointArray.getString("Status").trim());
                                statementDcrDetails.bindString(7, jointArray.getString("Type").trim());
                                statementDcrDetails.bindString(8, String.valueOf(monnumber));

                                MargApp.getInstance().getDataBase().batchInsertion(statementDcrDetails);
                            }
                        }
                        // This closes the transaction begun in the AreaList section. It runs only
                        // when this block gets this far without an exception.
                        MargApp.getInstance().getDataBase().endTransaction();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


                // The dataset is returned even if some table sections failed, because those
                // failures are only logged.
                return combineDataSet;
            }
            // This is reached only when the upload returned null, so the task's result is null.
            return combineDataSet;
        }


    }
}
