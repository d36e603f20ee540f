/*
 * Wraps the app's remote calls as one static method per endpoint. Each method turns its arguments
 * into name=value pairs, sends them through FCHttpUtil and copies fields of the JSON reply into a
 * new CombineDataSet, MrTPArray or DcrAreaList. httpPost1 takes the pairs inside the URL, while
 * httpPostRate takes them as separate name and value arrays. Most replies are read from a
 * "Details" object, whose "Status" and "Message" strings go back to the caller along with the raw
 * object or array for further parsing. No state is shared between calls beyond the constant base
 * strings, so the methods can be called in any order.
 */
package sfa.marg.webservice;

import android.util.Log;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.DcrAreaList;
import sfa.marg.model.MrTPArray;
import sfa.marg.utility.FCHttpUtil;

/**
 * Methods report failure in two ways, and callers must handle both. Some return null from their
 * catch blocks. Others create the result before parsing, so a reply that lacks a field gives back
 * a non-null but empty object.
 */
public class WebServices {

    /**
     * Base for most endpoints. Most methods append "/", an endpoint name and "?" to it, so the
     * first pair in the loop is added without a leading "&".
     */
    private static final String Url_Base = "https://services.sfa-host.example/sfa.asmx";
    /**
     * Second base, used by the six methods that call manager-side endpoints: loadDCRDetails,
     * getDoctorChemistStockistBasedUserId, both target-achievement loaders, loadDetails and
     * getCurrentEmployeeLatLng.
     */
    private static final String Url_Base1 = "https://services.sfa-host.example/sfamgr.asmx";

    /**
     * Returns null if building, posting or parsing fails. If Details.Status equals "Sucess"
     * ignoring case, it returns a CombineDataSet with Status, DateTime and the Details object. For
     * any other status it returns an empty CombineDataSet, because the object is created before
     * the status test.
     */
    public static CombineDataSet DCRDataSync(String vUserID, String vDateTime) {
        CombineDataSet dcrData = null;
        try {
            String url = Url_Base + "/DCRDataSync?";
            String[] name = {"vUserID", "vDateTime"};
            // toString on a String returns the same string. On a null argument it throws
            // NullPointerException, which the outer catch prints, leaving the result null.
            String[] value = {vUserID.toString(), vDateTime.toString()};

            // Pairs are joined by index: name[i] gets value[i], and the first pair has no "&"
            // because the base already ends in "?". For vUserID "12" and vDateTime "X" the query
            // becomes ?vUserID=12&vDateTime=X. Values are appended as given, with no encoding in
            // this method.
            for (int i = 0; i < name.length; i++) {
                if (i == 0) {
                    url += name[i] + "=" + value[i];
                } else {
                    url += "&" + name[i] + "=" + value[i];
                }
            }
            Log.d("complete", url);
            // Create JSON Object
            JSONObject jsonObject = FCHttpUtil.httpPost1(url);
            // A separate try, so that a reply without Details or Status resets the already created
            // result to null rather than returning it half filled.
            try {
                // Created before parsing, so a well-formed reply whose status is not the accepted
                // one still returns a non-null, empty object.
                dcrData = new CombineDataSet();
                JSONObject jDetails = jsonObject.getJSONObject("Details");
                String sStatus = jDetails.getString("Status");
                // The comparison ignores case, so "SUCESS" also matches. DateTime is read with
                // getString, so a success reply that lacks it throws, and the result becomes null.
                if (sStatus.equalsIgnoreCase("Sucess")) {
                    dcrData.setStatus(jDetails.getString("Status"));
                    dcrData.setDatatime(jDetails.getString("DateTime"));
                    dcrData.setJosnObj(jDetails);
                }
            } catch (Exception e) {
                e.printStackTrace();
                dcrData = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dcrData;
    }

    /**
     * Separate base for the rating API, used only by rateUs. It already ends in "/", so the path
     * is appended without one.
     */
    private static final String RATING_BASE_URL = "http://wservices.sfa-host.example/api/";
    /**
     * Sends a rating with fixed AppType "SFA", empty Mobile and Email, and AppVersion "-1". Status
     * and Message are read from the top level with optString, so absent keys become empty strings
     * instead of errors. A null reply makes optString throw inside the inner try and the result
     * becomes null; an exception from the post is caught by the outer try and also leaves null.
     */
    public static CombineDataSet rateUs(String iRating, String Remark, String UserName) {
        CombineDataSet userDetails = null;
        try {
            String[] name = {"iRating", "Remark", "AppType", "Mobile", "Email", "AppVersion", "UserName"};
            // value[i] is sent under name[i]. String.valueOf(-1) gives the text "-1" for
            // AppVersion.
            String[] value = {iRating, Remark, "SFA", "", "", String.valueOf(-1), UserName};

            Log.d("complete", RATING_BASE_URL + "AppReview/AppRating?");
            // Create JSON Object
            JSONObject jsonObject = FCHttpUtil.httpPostRate(RATING_BASE_URL + "AppReview/AppRating?", name, value);
            try {
                userDetails = new CombineDataSet();
                userDetails.setStatus(jsonObject.optString("Status"));
                userDetails.setMessage(jsonObject.optString("Message"));
            } catch (Exception e) {
                e.printStackTrace();
                userDetails = null;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return userDetails;
    }

    /**
     * A null isArchived selects the three-pair "/Login" call. Any non-null value selects
     * "/LoginV2" and is added as UserStatus. The value passed as vCompanyID is sent under the name
     * vUserName.
     */
    public static CombineDataSet uploadData(String vCompanyID, String vPwd, String datetime, String isArchived) {
        CombineDataSet userDetails = null;
        try {
            // Example: isArchived "2" gives
            // "/LoginV2?vUserName=...&vPwd=...&vDateTime=...&UserStatus=2", and isArchived null
            // gives "/Login?" with only the first three pairs.
            String url = Url_Base + "/Login" + (isArchived==null ? "?" : "V2?");
            String[] name = (isArchived==null) ? new String[]{"vUserName", "vPwd", "vDateTime"} : new String[]{"vUserName", "vPwd", "vDateTime", "UserStatus"};
            // Only the user name and password are URL-encoded (UTF-8), so characters such as "&"
            // or "+" in them keep their meaning as data; datetime and isArchived go in as given. A
            // null vCompanyID or vPwd makes encode throw NullPointerException, which the outer
            // catch turns into a null result.
            String vCompanyIDEncoded = URLEncoder.encode(vCompanyID, "UTF-8");
            String vPwdEncoded = URLEncoder.encode(vPwd, "UTF-8");
            String[] value = (isArchived==null) ? new String[]{vCompanyIDEncoded, vPwdEncoded, datetime} : new String[]{vCompanyIDEncoded, vPwdEncoded, datetime, isArchived};
            for (int i = 0; i < name.length; i++) {
                if (i == 0) {
                    url += name[i] + "=" + value[i];
                } else {
                    url += "&" + name[i] + "=" + value[i];
                }
            }
            // the query carries the password, so only the endpoint is logged
            System.out.println("complete url  = " + url.substring(0, url.indexOf('?') + 1));
            // Create JSON Object
            JSONObject jsonObject = FCHttpUtil.httpPost1(url);
            try {
                userDetails = new CombineDataSet();
                JSONObject jDetails = jsonObject.getJSONObject("Details");
                String sStatus = jDetails.optString("Status");
                // Status is read with optString, so a Details without Status gives "" and takes
                // the else branch instead of throwing.
                if (sStatus.equalsIgnoreCase("Sucess")) {
                    userDetails.setStatus(jDetails.optString("Status"));
                    userDetails.setgID(jDetails.optString("GroupID"));
                    userDetails.setDatatime(jDetails.optString("DateTime"));
                    userDetails.setJosnObj(jDetails);
                    // Calling equalsIgnoreCase on the literal "2" makes a null isArchived simply
                    // false. When it matches, the Status from Details is replaced by the "status"
                    // of the first UserStatus entry. If that array is missing, optJSONArray
                    // returns null and getJSONObject(0) throws, so the whole result becomes null.
                    if ("2".equalsIgnoreCase(isArchived)) {
                        JSONArray userStatusArr = jDetails.optJSONArray("UserStatus");
                        JSONObject userStatusObj = userStatusArr.getJSONObject(0);
                        userDetails.setStatus(userStatusObj.optString("status"));
                    }
                } else {
                    // The failure branch still returns a non-null result carrying the server's
                    // Status and Message, so the caller can show why the login was refused.
                    userDetails.setStatus(jDetails.optString("Status"));
                    userDetails.setJosnObj(jDetails);
                    userDetails.setMessage(jDetails.optString("Message"));
                }
                // Logs only a fixed marker, not the reply contents.
                Log.e("1", "response");
            } catch (Exception e) {
                // Any parsing failure, including a null reply, discards the partly filled result.
                // No stack trace is printed here, unlike in the outer catch.
                userDetails = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userDetails;
    }

    /**
     * Returns null for a reply without Details or Status. Returns an empty object when Status is
     * not "Success" ignoring case, and otherwise Status plus the Details object. All nine values
     * are put into the URL as typed, with no encoding.
     */
    public static CombineDataSet uploadProductData(String MrID, String DoctorID, String ImageID,
                                                   String Begin_DateTime, String End_DateTime, String Lat, String Lng,
                                                   String Address, String Type) {
        CombineDataSet userDetails = null;
        try {
            String url = Url_Base + "/SubmiteDetailProductImageNew?";
            // Both arrays hold nine entries, paired by index. The loop runs to name.length, so a
            // shorter value array would throw ArrayIndexOutOfBoundsException, which the outer
            // catch turns into a null result.
            String[] name = {"MrID", "DoctorID", "ImageID", "Begin_DateTime", "End_DateTime", "Lat", "Lng", "Address", "Type"};
            String[] value = {MrID, DoctorID, ImageID, Begin_DateTime, End_DateTime, Lat, Lng, Address, Type};
            for (int i = 0; i < name.length; i++) {
                if (i == 0) {
                    url += name[i] + "=" + value[i];
                } else {
                    url += "&" + name[i] + "=" + value[i];
                }
            }
            Log.d("complete", url);
            // Create JSON Object
            JSONObject jsonObject = FCHttpUtil.httpPost1(url);
            try {
                userDetails = new CombineDataSet();
                JSONObject jDetails = jsonObject.getJSONObject("Details");
                String sStatus = jDetails.getString("Status");
                // This endpoint's check uses the literal "Success". A reply with any other Status
                // returns the empty object created above, without Status or Details.
                if (sStatus.equalsIgnoreCase("Success")) {
                    userDetails.setStatus(jDetails.getString("Status"));
                    userDetails.setJosnObj(jDetails);
                }

            } catch (Exception e) {
                userDetails = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userDetails;
    }

    /**
     * Same flow as uploadProductData, sent to SubmiteDetailFocusProductImageData, with ID in place
     * of ImageID and no Type. It has eight unencoded pairs, accepts "Success" ignoring case, and
     * returns null for a reply without Details or Status.
     */
    public static CombineDataSet uploadFocusProductData(String MrID, String DoctorID, String ID,
                                                        String Begin_DateTime, String End_DateTime, String Lat, String Lng,
                                                        String Address) {
        CombineDataSet userDetails = null;
        try {
            String url = Url_Base + "/SubmiteDetailFocusProductImageData?";
            String[] name = {"MrID", "DoctorID", "ID", "Begin_DateTime", "End_DateTime", "Lat", "Lng", "Address"};
            String[] value = {MrID, DoctorID, ID, Begin_DateTime, End_DateTime, Lat, Lng, Address};
            for (int i = 0; i < name.length; i++) {
                if (i == 0) {
                    url += name[i] + "=" + value[i];
                } else {
                    url += "&" + name[i] + "=" + value[i];
                }
            }
            Log.d("complete", url);
            // Create JSON Object
            JSONObject jsonObject = FCHttpUtil.httpPost1(url);
            try {
                userDetails = new CombineDataSet();
                JSONObject jDetails = jsonObject.getJSONObject("Details");
                String sStatus = jDetails.getString("Status");
                if (sStatus.equalsIgnoreCase("Success")) {
                    userDetails.setStatus(jDetails.getString("Status"));
                    userDetails.setJosnObj(jDetails);
                }

            } catch (Exception e) {
                userDetails = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userDetails;
    }

    /**
     * Unlike most methods here, Status comes from the top level of the reply rather than from
     * Details, and there is no status test. Whenever both Details and a top-level Status exist,
     * the result carries both.
     */
    public static CombineDataSet getNextMonthTP(String userID, String companyID, String type) {
        CombineDataSet userDetails = null;
        try {
            String url = Url_Base + "/UserNextMonthTpList?";
            String[] name = {"UserID", "companyID", "Type"};
            String[] value = {userID, companyID, type};

            for (int i = 0; i < name.length; i++) {
                if (i == 0) {
                    url += name[i] + "=" + value[i];
                } else {
                    url += "&" + name[i] + "=" + value[i];
                }
            }
            System.out.println("complete url  = " + url);
            // Create JSON Object
            JSONObject jsonObject = FCHttpUtil.httpPost1(url);
            try {
                userDetails = new CombineDataSet();
                JSONObject jDetails = jsonObject.getJSONObject("Details");
                // getString throws if the top-level Status is absent, which sets the result to
                // null even when Details was present.
                userDetails.setStatus(jsonObject.getString("Status"));
                userDetails.setJosnObj(jDetails);
            } catch (Exception e) {
                userDetails = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userDetails;
    }

    /**
     * Sends the sample through httpPostRate as name and value arrays. Status is copied in both
     * branches once Details has one, but the Details object is attached only for "Success". A
     * reply missing Details or Status gives null, with the stack trace printed.
     */
    public static CombineDataSet uploadLocationData(String mrID, String CompanyID, String lat, String Long, String batteryPercentage,
                                                    String GPSStatus, String address) {
        CombineDataSet combineDataSet = null;
        try {
            String[] name = {"MrID", "CompanyID", "Lat", "Long", "BatteryPercentage", "GPSStatus", "Address"};
            // Seven entries in each array, paired by index; the parameter named Long is sent as
            // "Long".
            String[] value = {mrID, CompanyID, lat, Long, batteryPercentage, GPSStatus, address};
            Log.d("complete", Url_Base + "/MrMobileHistory?");
            JSONObject jsonObject = FCHttpUtil.httpPostRate(Url_Base + "/MrMobileHistory?", name, value);
            try {
                combineDataSet = new CombineDataSet();
                JSONObject jsonOb = jsonObject.getJSONObject("Details");
                String Status = jsonOb.getString("Status");
                if (Status.equalsIgnoreCase("Success")) {
                    combineDataSet.setStatus(jsonOb.getString("Status"));
                    combineDataSet.setJosnObj(jsonOb);
                } else {
                    combineDataSet.setStatus(jsonOb.getString("Status"));
                }
            } catch (Exception e) {
                combineDataSet = null;
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return combineDataSet;
    }

    /**
     * pcall is sent as Type. Status, DateTime, Message and Details are copied only when Status
     * equals "Sucess" ignoring case. Other statuses give an empty result, and a reply without
     * Details gives null.
     */
    public static CombineDataSet loadDCRDetails(String vMRID, String vDateTime, String pcall) {
        CombineDataSet userDetails = null;
        try {
            String url = Url_Base1 + "/ManagerMRDCRViewReport?";
            String[] name = {"UserID", "DateTime", "Type"};
            // Calling toString on each argument makes a null argument throw NullPointerException,
            // which the outer catch turns into a null result.
            String[] value = {vMRID.toString(), vDateTime.toString(), pcall.toString()};

            for (int i = 0; i < name.length; i++) {
                if (i == 0) {
                    url += name[i] + "=" + value[i];
                } else {
                    url += "&" + name[i] + "=" + value[i];
                }
            }
            Log.d("complete", url);
            // Create JSON Object
            JSONObject jsonObject = FCHttpUtil.httpPost1(url);
            try {
                userDetails = new CombineDataSet();
                JSONObject jDetails = jsonObject.getJSONObject("Details");
                // optString keeps a missing Status, DateTime or Message from throwing: each
                // becomes "", and an empty Status simply fails the test.
                String sStatus = jDetails.optString("Status");
                if (sStatus.equalsIgnoreCase("Sucess")) {
                    userDetails.setStatus(jDetails.optString("Status"));
                    userDetails.setDatatime(jDetails.optString("DateTime"));
                    userDetails.setMessage(jDetails.optString("Message"));
                    userDetails.setJosnObj(jDetails);
                }

            } catch (Exception e) {
                userDetails = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userDetails;
    }

    /**
     * type is passed through unchanged. Status and Message are read from the top level with
     * optString and copied whatever their value, while the List array from Details is attached
     * only when Status is "Success". A reply without Details makes getJSONObject throw, and the
     * result becomes null.
     */
    public static CombineDataSet getDoctorChemistStockistBasedUserId(String sUserID, String sAreaID, String sCompanyID, String type) {
        CombineDataSet userDetails = null;
        try {
            String url = Url_Base1 + "/UserWiseDoctorChemistStockistList?";
            String[] name = {"UserID", "AreaID", "CompanyID", "type"};
            String[] value = {sUserID, sAreaID, sCompanyID, type};

            for (int i = 0; i < name.length; i++) {
                if (i == 0) {
                    url += name[i] + "=" + value[i];
                } else {
                    url += "&" + name[i] + "=" + value[i];
                }
            }
            Log.d("complete url", url);
            // Create JSON Object
            JSONObject jsonObject = FCHttpUtil.httpPost1(url);
            try {
                userDetails = new CombineDataSet();
                JSONObject jDetails = jsonObject.getJSONObject("Details");
                String sStatus = jsonObject.optString("Status");
                if (sStatus.equalsIgnoreCase("Success")) {
                    // optJSONArray returns null when List is absent, so a success reply without
                    // List stores a null array, which callers need to check before iterating.
                    JSONArray jsonArray = jDetails.optJSONArray("List");
                    userDetails.setJsonArray(jsonArray);
                }
                userDetails.setStatus(jsonObject.optString("Status"));
                userDetails.setMessage(jsonObject.optString("Message"));

            } catch (Exception e) {
                userDetails = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userDetails;
    }

    /**
     * No status test. Status, Message and Details are copied whenever Details has both strings. If
     * either is missing, getString throws, the stack trace is printed and the result is null.
     */
    public static CombineDataSet loadTargetAchievementDetails(String vCompanyID, String vMRID, String year, String targetType) {
        CombineDataSet userDetails = null;
        try {
            String url = Url_Base1 + "/ManagerAndMRTargetAchievementDetail?";
            String[] name = {"CompanyID", "MRID", "Year", "TargetType"};
            // As in loadDCRDetails, a null argument fails at toString and yields null.
            String[] value = {vCompanyID.toString(), vMRID.toString(), year.toString(), targetType.toString()};

            for (int i = 0; i < name.length; i++) {
                if (i == 0) {
                    url += name[i] + "=" + value[i];
                } else {
                    url += "&" + name[i] + "=" + value[i];
                }
            }
            Log.d("complete", url);
            // Create JSON Object
            JSONObject jsonObject = FCHttpUtil.httpPost1(url);
            try {
                userDetails = new CombineDataSet();
                JSONObject jDetails = jsonObject.getJSONObject("Details");
                userDetails.setStatus(jDetails.getString("Status"));
                userDetails.setMessage(jDetails.getString("Message"));
                userDetails.setJosnObj(jDetails);

            } catch (Exception e) {
                userDetails = null;
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userDetails;
    }

    /**
     * vMRID is sent as ManagerID. Copies Status, Message and Details with the same all-or-nothing
     * rule as loadTargetAchievementDetails, but the inner catch prints nothing.
     */
    public static CombineDataSet loadTargetAchievementEmployeeReportDetails(String vMRID, String year, String targetType) {
        CombineDataSet userDetails = null;
        try {
            String url = Url_Base1 + "/ManagerAndMRTargetAchievementCountList?";
            String[] name = {"ManagerID", "Year", "TargetType"};
            String[] value = {vMRID.toString(), year.toString(), targetType.toString()};

            for (int i = 0; i < name.length; i++) {
                if (i == 0) {
                    url += name[i] + "=" + value[i];
                } else {
                    url += "&" + name[i] + "=" + value[i];
                }
            }
            Log.d("complete", url);

            JSONObject jsonObject = FCHttpUtil.httpPost1(url);
            try {
                userDetails = new CombineDataSet();
                JSONObject jDetails = jsonObject.getJSONObject("Details");

                userDetails.setStatus(jDetails.getString("Status"));
                userDetails.setMessage(jDetails.getString("Message"));
                userDetails.setJosnObj(jDetails);

            } catch (Exception e) {
                userDetails = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userDetails;
    }

    /**
     * The loop is kept even for a single pair, giving ?ManagerID=<vMrID>. Status, Message and
     * Details are set only for "Success". Other statuses give an empty result, and missing
     * Details, Status or Message gives null.
     */
    public static CombineDataSet loadDetails(String vMrID) {
        CombineDataSet userDetails = null;
        try {
            String url = Url_Base1 + "/ManagerIncludeHierachyUserDCRCount?";
            String[] name = {"ManagerID"};
            String[] value = {vMrID.toString()};

            for (int i = 0; i < name.length; i++) {
                if (i == 0) {
                    url += name[i] + "=" + value[i];
                } else {
                    url += "&" + name[i] + "=" + value[i];
                }
            }
            Log.d("complete", url);
            // Create JSON Object
            JSONObject jsonObject = FCHttpUtil.httpPost1(url);
            try {
                userDetails = new CombineDataSet();
                JSONObject jDetails = jsonObject.getJSONObject("Details");
                String sStatus = jDetails.getString("Status");
                if (sStatus.equalsIgnoreCase("Success")) {
                    userDetails.setStatus(jDetails.getString("Status"));
                    userDetails.setMessage(jDetails.getString("Message"));
                    userDetails.setJosnObj(jDetails);
                }

            } catch (Exception e) {
                userDetails = null;
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userDetails;
    }

    /**
     * Unlike most methods, URL building and the post sit outside any try, so an exception there
     * reaches the caller instead of becoming null. Only reply parsing is guarded.
     */
    public static CombineDataSet submitDoctor(String CompanyID, String MrID, String AreaID, String Doctor, String EmailID, String Address,
                                              String DOA, String DOB, String Mobile, String MaritalStatus,
                                              String Gender, String Remark, String Other, String lat, String lng, String fTime, String tTime,
                                              String grade, String degreeArray, String specializationArray, String focusProductArray, String dayArray) {
        // Both arrays hold 22 entries that must stay in the same order, because the loop indexes
        // value by the length of name.
        String[] name = {"CompanyID", "MrID", "AreaID", "Doctor", "EmailID", "Address", "DOA",
                "DOB", "Mobile", "MaritalStatus", "Gender", "Remark", "Other",
                "Latitude", "Longitude", "FromTime", "ToTime", "GradeID",
                "DegreeIDArray", "SpecializationIDArray", "FocusProductIDArray", "DayArray"};
        String[] value = {CompanyID, MrID, AreaID, Doctor, EmailID, Address,
                DOA, DOB, Mobile, MaritalStatus, Gender, Remark, Other, lat, lng, fTime, tTime, grade, degreeArray,
                specializationArray, focusProductArray, dayArray};
        String url = Url_Base + "/SubmitDoctor?";

        // encodeValue escapes each value for the query. A null value comes back null, and string
        // concatenation writes it as the text "null", so a null Mobile gives "Mobile=null".
        for (int i = 0; i < name.length; i++) {
            if (i == 0) {
                url += name[i] + "=" + encodeValue(value[i]);
            } else {
                url += "&" + name[i] + "=" + encodeValue(value[i]);
            }
        }
        Log.d("complete", url);
        // This call is outside any try in a method with no throws clause, so httpPost1 declares no
        // checked exception; an unchecked one would propagate to the caller.
        JSONObject jsonObject = FCHttpUtil.httpPost1(url);
        // Created before parsing, but any parsing exception (a null reply, or a missing Details,
        // Status or Message) replaces it with null.
        CombineDataSet userDetails = new CombineDataSet();
        try {
            JSONObject jsonObject1 = jsonObject.getJSONObject("Details");
            // Both branches copy Status and Message, so a non-null result always carries the
            // server's explanation. Only the "Sucess" branch also attaches Details.
            if (jsonObject1.getString("Status").equalsIgnoreCase("Sucess")) {

                userDetails.setStatus(jsonObject1.getString("Status"));
                userDetails.setMessage(jsonObject1.getString("Message"));
                userDetails.setJosnObj(jsonObject1);
            } else {
                userDetails.setStatus(jsonObject1.getString("Status"));
                userDetails.setMessage(jsonObject1.getString("Message"));
            }
        } catch (Exception e) {

            userDetails = null;
        }
        return userDetails;
    }

    /**
     * Follows submitDoctor: URL building and the post run unguarded, and reply parsing returns
     * null on failure. The 21 values are appended here without encoding.
     */
    public static CombineDataSet updateDoctor(String Contact, String Raddress, String Active, String DoctorID, String DoctorName, String Email,
                                              String Address, String DOA, String DOB, String Mobile, String Marital, String Gender,
                                              String Remark, String Other, String fTime, String tTime,
                                              String grade, String degree, String specialization, String focusProduct, String doctorarea) {
        // Several names sent differ from the argument names: fTime and tTime go out as
        // Pcaltimefrom and Pcalltimeto, and degree, specialization and focusProduct go under the
        // IDIDArray names.
        String[] name = {"Contact", "Raddress", "Active", "DoctorID", "DoctorName", "Email", "Address", "DOA",
                "DOB", "Mobile", "Marital", "Gender", "Remark", "Other",
                "Pcaltimefrom", "Pcalltimeto", "GradeIDArray",
                "DegreeIDIDArray", "SpeIDIDArray", "FProductIDIDArray", "PcalldayArray"};
        String[] value = {Contact, Raddress, Active, DoctorID, DoctorName, Email,
                Address, DOA, DOB, Mobile, Marital, Gender, Remark, Other, fTime, tTime, grade, degree,
                specialization, focusProduct, doctorarea};
        String url = Url_Base + "/UpdateDoctor?";

        for (int i = 0; i < name.length; i++) {
            if (i == 0) {
                url += name[i] + "=" + value[i];
            } else {
                url += "&" + name[i] + "=" + value[i];
            }
        }
        Log.d("complete", url);
        JSONObject jsonObject = FCHttpUtil.httpPost1(url);
        CombineDataSet userDetails = new CombineDataSet();
        try {
            JSONObject jsonObject1 = jsonObject.getJSONObject("Details");
            if (jsonObject1.getString("Status").equalsIgnoreCase("Sucess")) {

                userDetails.setStatus(jsonObject1.getString("Status"));
                userDetails.setMessage(jsonObject1.getString("Message"));
                userDetails.setJosnObj(jsonObject1);
            } else {
                userDetails.setStatus(jsonObject1.getString("Status"));
                userDetails.setMessage(jsonObject1.getString("Message"));
            }
        } catch (Exception e) {

            userDetails = null;
        }
        return userDetails;
    }


    /**
     * Type is passed through unchanged. The build and post are unguarded and parsing is guarded,
     * as in submitDoctor, with ten values appended unencoded. A non-null result holds Status and
     * Message, plus Details when Status is "Sucess".
     */
    public static CombineDataSet submitChemistStockist(String vCompanyID, String vMrID, String vAreaID, String ChemistStokist, String Address, String Mobile, String ContactNo,
                                                       String Latitude, String Longitude, String Type) {
        String[] name = {"CompanyID", "MrID", "AreaID", "ChemistStokist", "Address", "Mobile",
                "ContactNo", "Latitude", "Longitude", "Type"};
        String[] value = {vCompanyID, vMrID, vAreaID, ChemistStokist, Address, Mobile, ContactNo, Latitude, Longitude, Type};
        String url = Url_Base + "/SubmitChemistStokist?";

        for (int i = 0; i < name.length; i++) {
            if (i == 0) {
                url += name[i] + "=" + value[i];
            } else {
                url += "&" + name[i] + "=" + value[i];
            }
        }
        Log.d("complete", url);
        JSONObject jsonObject = FCHttpUtil.httpPost1(url);
        CombineDataSet userDetails = new CombineDataSet();
        try {
            JSONObject jsonObject1 = jsonObject.getJSONObject("Details");
            if (jsonObject1.getString("Status").equalsIgnoreCase("Sucess")) {

                userDetails.setStatus(jsonObject1.getString("Status"));
                userDetails.setMessage(jsonObject1.getString("Message"));
                userDetails.setJosnObj(jsonObject1);
            } else {
                userDetails.setStatus(jsonObject1.getString("Status"));
                userDetails.setMessage(jsonObject1.getString("Message"));
            }
        } catch (Exception e) {

            userDetails = null;
        }
        return userDetails;
    }

    /**
     * walkCityID is sent as cityID and Newareaname as Area. The response is handled exactly as in
     * submitChemistStockist, including the unguarded post.
     */
    public static CombineDataSet submitArea(String CompanyID, String MrID, String walkCityID, String Newareaname) {
        String[] name = {"CompanyID", "MrID", "cityID", "Area"};
        String[] value = {CompanyID, MrID, walkCityID, Newareaname};
        String url = Url_Base + "/SubmitArea?";

        for (int i = 0; i < name.length; i++) {
            if (i == 0) {
                url += name[i] + "=" + value[i];
            } else {
                url += "&" + name[i] + "=" + value[i];
            }
        }
        Log.d("complete", url);
        JSONObject jsonObject = FCHttpUtil.httpPost1(url);
        CombineDataSet userDetails = new CombineDataSet();
        try {
            JSONObject jsonObject1 = jsonObject.getJSONObject("Details");
            if (jsonObject1.getString("Status").equalsIgnoreCase("Sucess")) {

                userDetails.setStatus(jsonObject1.getString("Status"));
                userDetails.setMessage(jsonObject1.getString("Message"));
                userDetails.setJosnObj(jsonObject1);
            } else {
                userDetails.setStatus(jsonObject1.getString("Status"));
                userDetails.setMessage(jsonObject1.getString("Message"));
            }
        } catch (Exception e) {

            userDetails = null;
        }
        return userDetails;
    }

    /**
     * Submits 34 fields, many of them pre-joined array strings. The whole method sits in one try,
     * so any failure returns null, from a null argument to a reply without Message. Otherwise
     * Status and Message are set, plus Details when Status is "Sucess".
     */
    public static CombineDataSet uploadDCR(String vCompanyID, String vMRID, String vFDate, String pDoctorID, String isDivert, String rptDivrtReason,
                                           String isChkPOB, String srptProduct, String srptQutyRange, String srptRangeAmt, String srptlumsumRange,
                                           String srptFocProduct, String srptphyRange, String srptvisitwith, String txtLumpAmount, String sFArea,
                                           String sTArea, String spropromotionAL, String spromotionQRY, String rptGiftProduct, String rptGiftQuantity,
                                           String pobOption, String rbtnProduct, String visitTypeDetail, String visitType1ndOption,
                                           String visitType2ndOption, String vIsGiftIssueChecked, String trackAddress, String txtCOD, String txtDoctorCredit,
                                           String geofencingRemark, String lat, String lng, String dcrType) {
        CombineDataSet qRYDetailsInfo = null;
        try {
            String url = Url_Base + "/SubmitDoctorDCR2020V2?";
            String[] name = {"CompanyID", "MrID", "DCRDate", "DoctorID", "IsDivrt", "DivertReason", "IsChkPob",
                    "DirectPOBProductArrary", "DirectPOBQuantityArrary", "DirectPOBAmountArrary",
                    "LumsumProductRangeIDArray", "FocusProductRangeIDArray", "OtherProductIDArray",
                    "VisitwithIDArray", "LumpsumAmount", "vFromAreaID", "vToAreaID", "DistributeProductIDArray",
                    "DistributeProductQuantityArray", "GiftProductIDArray", "GiftQuantityArray", "POBOption",
                    "rbtnProduct", "VisitTypeDetail", "VisitType1ndOption", "VisitType2ndOption", "vIsGiftIssueChecked",
                    "TrackAddress", "CODAmount", "CreditDays", "GeofencingRemark", "lat", "lng", "DCRType"};

            // Pairing is purely positional: value[i] is sent under name[i], so any change to one
            // array must be mirrored at the same index in the other. The explicit toString calls
            // throw NullPointerException on a null argument, which ends in a null result.
            String[] value = {vCompanyID, vMRID, vFDate, pDoctorID, isDivert, rptDivrtReason, isChkPOB,
                    srptProduct.toString(), srptQutyRange.toString(), srptRangeAmt.toString(), srptlumsumRange.toString(),
                    srptFocProduct.toString(), srptphyRange.toString(), srptvisitwith.toString(),
                    txtLumpAmount, sFArea, sTArea, spropromotionAL.toString(), spromotionQRY.toString(), rptGiftProduct.toString(),
                    rptGiftQuantity.toString(), pobOption,
                    rbtnProduct, trackAddress.toString(), visitTypeDetail, vIsGiftIssueChecked, visitType1ndOption, visitType2ndOption.toString(), txtCOD,
                    txtDoctorCredit, geofencingRemark, lat, lng, dcrType};

            // String.valueOf turns a null element into "null" before encoding. URLEncoder.encode
            // with UTF-8 escapes the rest, so "a b&c" becomes "a+b%26c".
            for (int i = 0; i < name.length; i++) {
                if (i == 0) {
                    url += name[i] + "=" + URLEncoder.encode(String.valueOf(value[i]), "UTF-8");
                } else {
                    url += "&" + name[i] + "=" + URLEncoder.encode(String.valueOf(value[i]), "UTF-8");
                }
            }

            Log.d("complete", url);
            JSONObject jsonObject = FCHttpUtil.httpPost1(url);
            qRYDetailsInfo = new CombineDataSet();
            JSONObject jObjectDetails = jsonObject.getJSONObject("Details");
            String sStatus = jObjectDetails.getString("Status");
            // The status string already read is stored as is, so the result's Status is exactly
            // the server's text.
            if (sStatus.equalsIgnoreCase("Sucess")) {

                qRYDetailsInfo.setMessage(jObjectDetails.getString("Message"));
                qRYDetailsInfo.setJosnObj(jObjectDetails);
                qRYDetailsInfo.setStatus(sStatus);
            } else {
                qRYDetailsInfo.setMessage(jObjectDetails.getString("Message"));
                qRYDetailsInfo.setStatus(sStatus);
            }
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
        return qRYDetailsInfo;
    }

    /**
     * Sends 23 encoded fields for a CheStoID. A parsing failure inside the inner try sets the
     * result to null, and a failure while building or posting is printed and also returns null.
     */
    public static CombineDataSet uploadChemist(String sCompanyID, String sMrid, String sFromdate, String spnDirChemist, String sDirchemist, String rptProduct, String rptDirectProductArray,
                                               String rptDirectQutyArray, String rptDirectAmountArray, String rptLumsumProductIDArray, String txtLumpAmount, String cheStoID,
                                               String orderNo, String fromAreaID, String toAreaID, String orderValue, String isCheStok,
                                               String trackAddress, String txtCOD, String txtDoctorCredit, String geofencingRemark, String lat, String lng) {
        CombineDataSet chemistInfo = null;
        try {
            String url = Url_Base + "/SubmitChemistStockistDCR2020V2?";
            String[] name = {"CompanyID", "MrID", "DCRDate", "IsPOBEntryDetails", "rbtnPOB", "rbtnProduct", "rptDirectProductArray", "rptDirectQtyArray", "rptDirectAmountArray",
                    "LumsumProductIDArray", "LumsumAmount", "CheStoID", "OrderNo", "FromAreaID", "ToAreaID", "Value", "IsCheStok", "TrackAddress",
                    "CODAmount", "CreditDays", "GeofencingRemark", "tat", "lng"};
            // The explicit toString calls on the four array arguments throw for null; other null
            // arguments become "null" through String.valueOf below.
            String[] value = {sCompanyID, sMrid, sFromdate, spnDirChemist, sDirchemist, rptProduct, rptDirectProductArray.toString(), rptDirectQutyArray.toString(),
                    rptDirectAmountArray.toString(), rptLumsumProductIDArray.toString(), txtLumpAmount, cheStoID, orderNo, fromAreaID, toAreaID, orderValue, isCheStok,
                    trackAddress, txtCOD, txtDoctorCredit, geofencingRemark, lat, lng};
            for (int i = 0; i < name.length; i++) {
                if (i == 0) {
                    url += name[i] + "=" + URLEncoder.encode(String.valueOf(value[i]), "UTF-8");
                } else {
                    url += "&" + name[i] + "=" + URLEncoder.encode(String.valueOf(value[i]), "UTF-8");
                }
            }
            System.out.println("complete url" + url);
            JSONObject jsonObject = FCHttpUtil.httpPost1(url);
            chemistInfo = new CombineDataSet();
            try {
                JSONObject jObjectDetails = jsonObject.getJSONObject("Details");
                String sStatus = jObjectDetails.getString("Status");
                if (sStatus.equalsIgnoreCase("Sucess")) {
                    chemistInfo.setMessage(jObjectDetails.getString("Message"));
                    chemistInfo.setJosnObj(jObjectDetails);
                    chemistInfo.setStatus(sStatus);
                } else {
                    chemistInfo.setMessage(jObjectDetails.getString("Message"));
                    chemistInfo.setStatus(sStatus);
                }
            } catch (Exception e) {
                e.printStackTrace();
                chemistInfo = null;
            }
        } catch (Exception e) {

            e.printStackTrace();
            return null;
        }
        return chemistInfo;
    }

    /**
     * All seven values are UTF-8 encoded. Any failure returns null, and parsing failures print no
     * stack trace. A parsed reply gives Status and Message, plus Details on "Sucess".
     */
    public static CombineDataSet uploadTP(String CompanyID, String TPDate, String MRID, String Remarks, String ActivityType, String AreaArray, String TrackAddress) {
        CombineDataSet qRYDetailsInfo = null;
        try {
            String url = Url_Base + "/MRTPRequest?";
            String[] name = {"CompanyID", "TPDate", "MRID", "Remarks", "ActivityType", "AreaArray", "TrackAddress"};
            String[] value = {CompanyID, TPDate, MRID, Remarks, ActivityType, AreaArray, TrackAddress};
            for (int i = 0; i < name.length; i++) {
                if (i == 0) {
                    url += name[i] + "=" + URLEncoder.encode(String.valueOf(value[i]), "UTF-8");
                } else {
                    url += "&" + name[i] + "=" + URLEncoder.encode(String.valueOf(value[i]), "UTF-8");
                }
            }
            Log.d("complete", url);
            JSONObject jsonObject = FCHttpUtil.httpPost1(url);
            qRYDetailsInfo = new CombineDataSet();

            try {
                JSONObject jObjectDetails = jsonObject.getJSONObject("Details");
                String sStatus = jObjectDetails.getString("Status");
                if (sStatus.equalsIgnoreCase("Sucess")) {

                    qRYDetailsInfo.setMessage(jObjectDetails.getString("Message"));
                    qRYDetailsInfo.setJosnObj(jObjectDetails);
                    qRYDetailsInfo.setStatus(sStatus);
                } else {
                    qRYDetailsInfo.setMessage(jObjectDetails.getString("Message"));
                    qRYDetailsInfo.setStatus(sStatus);
                }
            } catch (Exception e) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return qRYDetailsInfo;
    }

    /**
     * Same as uploadTP, with one more encoded pair, DoctorArray, sent to the doctor-wise endpoint.
     */
    public static CombineDataSet uploadTPDoctorWise(String CompanyID, String TPDate, String MRID, String Remarks, String ActivityType, String AreaArray, String TrackAddress, String DoctorArray) {
        CombineDataSet qRYDetailsInfo = null;
        try {
            String url = Url_Base + "/MRTPDoctorWiseRequest?";
            String[] name = {"CompanyID", "TPDate", "MRID", "Remarks", "ActivityType", "AreaArray", "TrackAddress", "DoctorArray"};
            String[] value = {CompanyID, TPDate, MRID, Remarks, ActivityType, AreaArray, TrackAddress, DoctorArray};
            for (int i = 0; i < name.length; i++) {
                if (i == 0) {
                    url += name[i] + "=" + URLEncoder.encode(String.valueOf(value[i]), "UTF-8");
                } else {
                    url += "&" + name[i] + "=" + URLEncoder.encode(String.valueOf(value[i]), "UTF-8");
                }
            }
            Log.d("complete", url);
            JSONObject jsonObject = FCHttpUtil.httpPost1(url);
            qRYDetailsInfo = new CombineDataSet();

            try {
                JSONObject jObjectDetails = jsonObject.getJSONObject("Details");
                String sStatus = jObjectDetails.getString("Status");
                if (sStatus.equalsIgnoreCase("Sucess")) {

                    qRYDetailsInfo.setMessage(jObjectDetails.getString("Message"));
                    qRYDetailsInfo.setJosnObj(jObjectDetails);
                    qRYDetailsInfo.setStatus(sStatus);
                } else {
                    qRYDetailsInfo.setMessage(jObjectDetails.getString("Message"));
                    qRYDetailsInfo.setStatus(sStatus);
                }
            } catch (Exception e) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return qRYDetailsInfo;
    }

    /**
     * One try covers everything, so a null argument, a failed post, or a reply lacking Details,
     * Status or Message returns null. Status and Message are set otherwise, and a "Success" reply
     * also attaches Details.
     */
    public static CombineDataSet deleteTP(String vMRID, String vAreaID, String vDate, String vAuthID) {
        CombineDataSet qRYDetailsInfo = null;
        try {
            String url = Url_Base + "/MRTPDelete?";
            String[] name = {"MrID", "AreaID", "Date", "AuthID"};
            String arr = vAreaID;
            // An empty area ID is sent as "0", so vAreaID "" gives AreaID=0. A null vAreaID throws
            // on isEmpty and the method returns null.
            if (vAreaID.isEmpty())
                arr = "0";
            String[] value = {vMRID, arr, vDate, vAuthID};

            for (int i = 0; i < name.length; i++) {
                if (i == 0) {
                    url += name[i] + "=" + value[i];
                } else {
                    url += "&" + name[i] + "=" + value[i];
                }
            }
            Log.d("complete URL", url);

            JSONObject jsonObject = FCHttpUtil.httpPost1(url);

            qRYDetailsInfo = new CombineDataSet();
            JSONObject jObjectDetails = jsonObject.getJSONObject("Details");
            String sStatus = jObjectDetails.getString("Status");
            // This endpoint is checked against "Success", whereas the TP submit methods above
            // accept "Sucess".
            if (sStatus.equalsIgnoreCase("Success")) {

                qRYDetailsInfo.setMessage(jObjectDetails.getString("Message"));
                qRYDetailsInfo.setJosnObj(jObjectDetails);
                qRYDetailsInfo.setStatus(sStatus);
            } else {
                qRYDetailsInfo.setMessage(jObjectDetails.getString("Message"));
                qRYDetailsInfo.setStatus(sStatus);
            }
        } catch (Exception e) {
            return null;
        }
        return qRYDetailsInfo;
    }

    /**
     * The nine values are UTF-8 encoded, and the result follows uploadTP: null on any failure,
     * Status and Message otherwise, and Details added on "Sucess".
     */
    public static CombineDataSet uploadExtraDCR(String CompanyID, String MrID, String DCRDate, String droActivity, String Distance, String DetailAreaName, String Details, String DAType, String TrackAddress) {
        CombineDataSet qRYDetailsInfo = null;
        try {
            String url = Url_Base + "/SubmitExtraActivityDCR?";
            String[] name = {"CompanyID", "MrID", "DCRDate", "droActivity", "Distance", "DetailAreaName", "Details", "DAType", "TrackAddress"};
            String[] value = {CompanyID, MrID, DCRDate, droActivity, Distance, DetailAreaName, Details, DAType, TrackAddress};
            for (int i = 0; i < name.length; i++) {
                if (i == 0) {
                    url += name[i] + "=" + URLEncoder.encode(String.valueOf(value[i]), "UTF-8");
                } else {
                    url += "&" + name[i] + "=" + URLEncoder.encode(String.valueOf(value[i]), "UTF-8");
                }
            }
            Log.d("complete", url);

            JSONObject jsonObject = FCHttpUtil.httpPost1(url);
            qRYDetailsInfo = new CombineDataSet();

            JSONObject jObjectDetails = jsonObject.getJSONObject("Details");
            String sStatus = jObjectDetails.getString("Status");
            if (sStatus.equalsIgnoreCase("Sucess")) {

                qRYDetailsInfo.setMessage(jObjectDetails.getString("Message"));
                qRYDetailsInfo.setJosnObj(jObjectDetails);
                qRYDetailsInfo.setStatus(sStatus);
            } else {
                qRYDetailsInfo.setMessage(jObjectDetails.getString("Message"));
                qRYDetailsInfo.setStatus(sStatus);
            }
        } catch (Exception e) {
            return null;
        }
        return qRYDetailsInfo;

    }

    /**
     * Sends three latitude, longitude and address sets for one doctor, with the values unencoded.
     * Neither branch attaches Details, so the result carries only Status and Message, or is null
     * on any failure.
     */
    public static CombineDataSet updateDoctorLocation(String vCompanyID, String vMrID, String vDoctorID, String lat, String lng, String address, String lat2, String lng2, String address2, String lat3, String lng3, String address3) {
        CombineDataSet doctorlocationinfo = null;
        try {
            String url = Url_Base + "/DoctorLocationTracker2020?";

            String[] name = {"CompanyID", "MrID", "DoctorID", "Lat", "Lng", "Address", "Lat2", "Lng2", "Address2", "Lat3", "Lng3", "Address3"};
            String[] value = {vCompanyID, vMrID, vDoctorID, lat, lng, address, lat2, lng2, address2, lat3, lng3, address3};

            for (int i = 0; i < name.length; i++) {
                if (i == 0) {
                    url += name[i] + "=" + value[i];
                } else {
                    url += "&" + name[i] + "=" + value[i];
                }
            }
            Log.d("complete", url);

            JSONObject jsonObject = FCHttpUtil.httpPost1(url);
            doctorlocationinfo = new CombineDataSet();

            JSONObject jObjectDetails = jsonObject.getJSONObject("Details");
            String sStatus = jObjectDetails.getString("Status");
            // Both branches store the same two fields; the check only decides the order in which
            // they are set.
            if (sStatus.equalsIgnoreCase("Sucess")) {

                String sMessage = jObjectDetails.getString("Message");
                doctorlocationinfo.setStatus(sStatus);
                doctorlocationinfo.setMessage(sMessage);
            } else {
                doctorlocationinfo.setMessage(jObjectDetails.getString("Message"));
                doctorlocationinfo.setStatus(sStatus);
            }
        } catch (Exception e) {
            return null;
        }
        return doctorlocationinfo;
    }

    /**
     * The five values are encoded. Returns null on any failure; otherwise Status and Message, plus
     * Details on "Sucess".
     */
    public static CombineDataSet UploadExpense(String CompanyID, String MrID, String InputDate, String Details, String Amount) {
        CombineDataSet qRYDetailsInfo = null;
        try {
            String url = Url_Base + "/SubmitIndividualExpense?";
            String[] name = {"CompanyID", "MrID", "InputDate", "Details", "Amount"};
            String[] value = {CompanyID, MrID, InputDate, Details, Amount};

            for (int i = 0; i < name.length; i++) {
                if (i == 0) {
                    url += name[i] + "=" + URLEncoder.encode(String.valueOf(value[i]), "UTF-8");
                } else {
                    url += "&" + name[i] + "=" + URLEncoder.encode(String.valueOf(value[i]), "UTF-8");
                }
            }
            Log.d("complete", url);

            JSONObject jsonObject = FCHttpUtil.httpPost1(url);
            qRYDetailsInfo = new CombineDataSet();

            JSONObject jObjectDetails = jsonObject.getJSONObject("Details");
            String sStatus = jObjectDetails.getString("Status");
            if (sStatus.equalsIgnoreCase("Sucess")) {

                qRYDetailsInfo.setMessage(jObjectDetails.getString("Message"));
                qRYDetailsInfo.setJosnObj(jObjectDetails);
                qRYDetailsInfo.setStatus(sStatus);
            } else {
                qRYDetailsInfo.setMessage(jObjectDetails.getString("Message"));
                qRYDetailsInfo.setStatus(sStatus);
            }
        } catch (Exception e) {
            return null;
        }
        return qRYDetailsInfo;

    }

    /**
     * DocidArray, ExpencesDetailArray and ExpencesAmountArray each arrive as one string and are
     * encoded as a whole, so any separators inside them are escaped along with the data. Result
     * rules match UploadExpense.
     */
    public static CombineDataSet UploadExpenseDoctor(String CompanyID, String MrID, String InputDate, String DocidArray, String ExpencesDetailArray, String ExpencesAmountArray) {
        CombineDataSet qRYDetailsInfo = null;
        try {
            String url = Url_Base + "/SubmitDoctorExpense?";
            String[] name = {"CompanyID", "MrID", "InputDate", "DocidArray", "ExpencesDetailArray", "ExpencesAmountArray"};
            String[] value = {CompanyID, MrID, InputDate, DocidArray, ExpencesDetailArray, ExpencesAmountArray};

            for (int i = 0; i < name.length; i++) {
                if (i == 0) {
                    url += name[i] + "=" + URLEncoder.encode(String.valueOf(value[i]), "UTF-8");
                } else {
                    url += "&" + name[i] + "=" + URLEncoder.encode(String.valueOf(value[i]), "UTF-8");
                }
            }
            Log.d("complete", url);
            // Create JSON Object
            JSONObject jsonObject = FCHttpUtil.httpPost1(url);
            qRYDetailsInfo = new CombineDataSet();
            JSONObject jObjectDetails = jsonObject.getJSONObject("Details");
            String sStatus = jObjectDetails.getString("Status");
            if (sStatus.equalsIgnoreCase("Sucess")) {
                qRYDetailsInfo.setMessage(jObjectDetails.getString("Message"));
                qRYDetailsInfo.setJosnObj(jObjectDetails);
                qRYDetailsInfo.setStatus(sStatus);
            } else {
                qRYDetailsInfo.setMessage(jObjectDetails.getString("Message"));
                qRYDetailsInfo.setStatus(sStatus);
            }
        } catch (Exception e) {
            return null;
        }
        return qRYDetailsInfo;

    }

    /**
     * Returns the Details Status string itself instead of a CombineDataSet. Both branches return
     * the same text, so the caller gets whatever status the server sent. Any exception, including
     * a reply without Details or Status, returns null, because responseCode is never assigned.
     */
    public static String uploadUserLocation(String vCompanyID, String vMrID, String lat, String lng, String address) {
        String responseCode = null;
        try {
            String url = Url_Base + "/UserLocationTracker?";
            String[] name = {"CompanyID", "MrID", "Lat", "Lng", "Address"};
            String[] value = {vCompanyID, vMrID, lat, lng, address};
            for (int i = 0; i < name.length; i++) {
                if (i == 0) {
                    url += name[i] + "=" + value[i];
                } else {
                    url += "&" + name[i] + "=" + value[i];
                }
            }
            Log.d("complete", url);
            // getJSONObject is chained directly on the reply, so a null reply throws
            // NullPointerException here and ends in the null return.
            JSONObject jsonObject = FCHttpUtil.httpPost1(url).getJSONObject("Details");
            String status = jsonObject.getString("Status");
            if (status.equalsIgnoreCase("Sucess")) {
                return jsonObject.getString("Status");
            } else {
                return jsonObject.getString("Status");
            }
        } catch (Exception e) {

            return responseCode;
        }
    }

    /**
     * The result carries only the ProductSchemeList array; no Status or Message is read. If
     * Details or the array is missing, the object is never created and null is returned.
     */
    public static CombineDataSet showSchemeDetails(String MRID, String CompanyID) {
        try {
            String url = Url_Base + "/ProductScheme?";
            String[] name = {"MRID", "CompanyID"};
            String[] value = {MRID, CompanyID};
            for (int i = 0; i < name.length; i++) {
                if (i == 0) {
                    url += name[i] + "=" + value[i];
                } else {
                    url += "&" + name[i] + "=" + value[i];
                }
            }
            System.out.println("complete url =" + url);
            JSONObject jsonObject = FCHttpUtil.httpPost1(url);
            CombineDataSet productschemeinfo = null;

            try {
                JSONObject jsonDetails = jsonObject.getJSONObject("Details");
                // getJSONArray throws when ProductSchemeList is absent or not an array, which
                // skips the construction below.
                JSONArray productschemeArray = jsonDetails.getJSONArray("ProductSchemeList");
                productschemeinfo = new CombineDataSet();
                productschemeinfo.setJsonArray(productschemeArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return productschemeinfo;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The result is created before parsing, and every setter runs after all four reads. A reply
     * missing Details, the top-level Status or Message, or the AdminMessage array therefore gives
     * an empty, non-null result.
     */
    public static CombineDataSet adminMessageDetails(String UserID, String CompanyID) {
        try {
            String url = Url_Base + "/AdminMessage?";
            String[] name = {"UserID", "CompanyID"};
            String[] value = {UserID, CompanyID};
            for (int i = 0; i < name.length; i++) {
                if (i == 0) {
                    url += name[i] + "=" + value[i];
                } else {
                    url += "&" + name[i] + "=" + value[i];
                }
            }
            System.out.println("complete url  = " + url);
            JSONObject jsonObject = FCHttpUtil.httpPost1(url);
            CombineDataSet adminMessageInfo = new CombineDataSet();

            try {
                JSONObject jsonObjectDetails = jsonObject.getJSONObject("Details");
                // Status and Message are taken from the top level of the reply here, not from
                // Details.
                String status = jsonObject.getString("Status");
                String message = jsonObject.getString("Message");
                JSONArray adminMessageArray = jsonObjectDetails.getJSONArray("AdminMessage");
                adminMessageInfo.setJsonArray(adminMessageArray);
                adminMessageInfo.setStatus(status);
                adminMessageInfo.setMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return adminMessageInfo;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns Status and Message read from Details, or an empty result if either is missing. Null
     * comes back when building or posting throws.
     */
    public static CombineDataSet sendUniqueDeviceId(String vUserID, String vMobileTrackID) {
        try {
            String url = Url_Base + "/SubmitMobileTrackID?";
            String[] name = {"UserID", "MobileTrackID"};
            String[] value = {vUserID, vMobileTrackID};
            for (int i = 0; i < name.length; i++) {
                if (i == 0) {
                    url += name[i] + "=" + value[i];
                } else {
                    url += "&" + name[i] + "=" + value[i];
                }
            }

            System.out.println("complete url  = " + url);
            JSONObject jsonObject = FCHttpUtil.httpPost1(url);
            CombineDataSet adminMessageInfo = new CombineDataSet();

            try {
                JSONObject jsonObjectDetails = jsonObject.getJSONObject("Details");
                String status = jsonObjectDetails.getString("Status");
                String message = jsonObjectDetails.getString("Message");
                adminMessageInfo.setStatus(status);
                adminMessageInfo.setMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return adminMessageInfo;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * status is passed through unchanged. The reply's status is held in status1 because the
     * parameter already uses the name status. Gives an empty result when Details lacks Status or
     * Message.
     */
    public static CombineDataSet userSignInSignOut(String vCompanyID, String vUserID, String lat, String lng, String address, String signinDate, String signoutDate, String status) {
        try {
            String url = Url_Base + "/UserSignInSignOut?";
            String[] name = {"CompanyID", "UserID", "Lat", "Lng", "Address", "SignInDate", "SignOutDate", "Status"};
            String[] value = {vCompanyID, vUserID, lat, lng, address, signinDate, signoutDate, status};

            for (int i = 0; i < name.length; i++) {
                if (i == 0) {
                    url += name[i] + "=" + value[i];
                } else {
                    url += "&" + name[i] + "=" + value[i];
                }
            }
            System.out.println("complete url  = " + url);
            JSONObject jsonObject = FCHttpUtil.httpPost1(url);
            CombineDataSet adminMessageInfo = new CombineDataSet();

            try {
                JSONObject jsonObjectDetails = jsonObject.getJSONObject("Details");
                String status1 = jsonObjectDetails.getString("Status");
                String message = jsonObjectDetails.getString("Message");
                adminMessageInfo.setStatus(status1);
                adminMessageInfo.setMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return adminMessageInfo;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * vMrID is sent as vUserID. Returns an MrTPArray holding the Details object, an empty
     * MrTPArray if Details is missing, and null if building or posting fails.
     */
    public static MrTPArray MRTPArrayList(String vCompanyID, String vMrID, String vIndex, String vDateTime) {
        try {
            String url = Url_Base + "/MRTPArrayList?";
            String[] name = {"vUserID", "vCompanyID", "vIndex", "vDateTime"};
            String[] value = {vMrID, vCompanyID, vIndex, vDateTime};

            for (int i = 0; i < name.length; i++) {
                if (i == 0) {
                    url += name[i] + "=" + value[i];
                } else {
                    url += "&" + name[i] + "=" + value[i];
                }
            }
            System.out.println("complete url  = " + url);
            JSONObject jsonObject = FCHttpUtil.httpPost1(url);
            MrTPArray mrTP = new MrTPArray();
            try {
                JSONObject jsonObjectDetails = jsonObject.getJSONObject("Details");
                mrTP.setJsonobject(jsonObjectDetails);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mrTP;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Gives an empty result rather than null when Details is absent, by the path traced at the
     * optJSONObject call.
     */
    public static CombineDataSet getParticularEmployeeLatLng(String MrID, String CompanyID, String date, String Type) {
        try {
            String url = Url_Base + "/MRGPSTrackHistory?";
            String[] name = {"MrID", "CompanyID", "Date", "Type"};
            String[] value = {MrID, CompanyID, date, Type};
            for (int i = 0; i < name.length; i++) {
                if (i == 0) {
                    url += name[i] + "=" + value[i];
                } else {
                    url += "&" + name[i] + "=" + value[i];
                }
            }
            System.out.println("complete url  = " + url);
            JSONObject jsonObject = FCHttpUtil.httpPost1(url);
            CombineDataSet getEmployeeLatLng = new CombineDataSet();

            try {
                // optJSONObject returns null when Details is absent, so the next optString call
                // throws NullPointerException and the catch leaves the result empty.
                JSONObject jsonObjectDetails = jsonObject.optJSONObject("Details");
                String status = jsonObjectDetails.optString("Status");
                String message = jsonObjectDetails.optString("Message");
                getEmployeeLatLng.setStatus(status);
                getEmployeeLatLng.setMessage(message);
                getEmployeeLatLng.setJosnObj(jsonObjectDetails);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return getEmployeeLatLng;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Status and Message come from the top level through optString, and Details through
     * optJSONObject, so none of the three throws when absent. A reply lacking all three still
     * gives Status "", Message "" and a null JSON object. A null reply throws inside the inner try
     * and leaves an empty result.
     */
    public static CombineDataSet getCurrentEmployeeLatLng(String ManagerID, String CompanyID) {
        try {
            String url = Url_Base1 + "/ManagerUserGPSTrackHistory?";
            String[] name = {"ManagerID", "CompanyID"};
            String[] value = {ManagerID, CompanyID};
            for (int i = 0; i < name.length; i++) {
                if (i == 0) {
                    url += name[i] + "=" + value[i];
                } else {
                    url += "&" + name[i] + "=" + value[i];
                }
            }
            System.out.println("complete url  = " + url);
            JSONObject jsonObject = FCHttpUtil.httpPost1(url);
            CombineDataSet getEmployeeLatLng = new CombineDataSet();

            try {
                JSONObject jsonObjectDetails = jsonObject.optJSONObject("Details");
                String status = jsonObject.optString("Status");
                String message = jsonObject.optString("Message");
                getEmployeeLatLng.setStatus(status);
                getEmployeeLatLng.setMessage(message);
                getEmployeeLatLng.setJosnObj(jsonObjectDetails);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return getEmployeeLatLng;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * vStatuss goes out as Status. The result follows userSignInSignOut: Status and Message from
     * Details, an empty object when either is missing, and null when building or posting fails.
     */
    public static CombineDataSet submitNonStay(String vUserID, String vFromAreaID, String vToAreaID, String vDCRDate, String vDistance, String vDA, String vFareCode, String vStatuss) {
        try {
            String url = Url_Base + "/SubmitStayArea?";
            String[] name = {"UserID", "FromAreaID", "ToAreaID", "DCRDate", "Distance", "DA", "FareCode", "Status"};
            String[] value = {vUserID, vFromAreaID, vToAreaID, vDCRDate, vDistance, vDA, vFareCode, vStatuss};

            for (int i = 0; i < name.length; i++) {
                if (i == 0) {
                    url += name[i] + "=" + value[i];
                } else {
                    url += "&" + name[i] + "=" + value[i];
                }
            }
            System.out.println("complete url  = " + url);
            JSONObject jsonObject = FCHttpUtil.httpPost1(url);
            CombineDataSet adminMessageInfo = new CombineDataSet();

            try {
                JSONObject jsonObjectDetails = jsonObject.getJSONObject("Details");
                String status = jsonObjectDetails.getString("Status");
                String message = jsonObjectDetails.getString("Message");
                adminMessageInfo.setStatus(status);
                adminMessageInfo.setMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return adminMessageInfo;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Unlike its neighbours, a reply missing Details, Status or Message returns null instead of an
     * empty result. A build or post failure passes through the empty outer catch to the final
     * null.
     */
    public static CombineDataSet checkVersionStatus(String version) {
        try {
            String url = Url_Base + "/App_Version?";
            String[] name = {"AppVersion"};
            String[] value = {version};
            for (int i = 0; i < name.length; i++) {
                if (i == 0) {
                    url += name[i] + "=" + value[i];
                } else {
                    url += "&" + name[i] + "=" + value[i];
                }
            }
            System.out.println("complete url  = " + url);
            JSONObject jsonObject = FCHttpUtil.httpPost1(url);
            CombineDataSet adminMessageInfo = new CombineDataSet();

            try {
                JSONObject jsonObjectDetails = jsonObject.getJSONObject("Details");
                String status = jsonObjectDetails.getString("Status");
                String message = jsonObjectDetails.getString("Message");
                adminMessageInfo.setStatus(status);
                adminMessageInfo.setMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return adminMessageInfo;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Stores the first element of Details.AppVersion as the JSON object, with Status and Message
     * from the top level. Any read failure logs the whole reply serialized with Gson and returns
     * null. An empty AppVersion array also fails, because getJSONObject(0) throws.
     */
    public static CombineDataSet checkVersionStatusNew(String version) {
        try {
            String url = Url_Base + "/AppVersionNew?";
            String[] name = {"AppVersion"};
            String[] value = {version};
            for (int i = 0; i < name.length; i++) {
                if (i == 0) {
                    url += name[i] + "=" + value[i];
                } else {
                    url += "&" + name[i] + "=" + value[i];
                }
            }
            System.out.println("complete url  = " + url);
            JSONObject jsonObject = FCHttpUtil.httpPost1(url);
            CombineDataSet adminMessageInfo = new CombineDataSet();

            try {
                JSONObject jsonObjectDetails = jsonObject.getJSONObject("Details");
                // getJSONArray throws when AppVersion is missing, sending control to the logging
                // catch below.
                JSONArray jsonArray = jsonObjectDetails.getJSONArray("AppVersion");
                JSONObject jObj = jsonArray.getJSONObject(0);
                String status = jsonObject.getString("Status");
                String message = jsonObject.getString("Message");
                adminMessageInfo.setStatus(status);
                adminMessageInfo.setMessage(message);
                adminMessageInfo.setJosnObj(jObj);
            } catch (Exception e) {
                Gson gson = new Gson();
                String jsnObj = gson.toJson(jsonObject);
                Log.e("resopnse jsonObj ", " " + jsnObj + " ");
                e.printStackTrace();
                return null;
            }
            return adminMessageInfo;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Takes no parameters, so no "?" is appended. The reply is read from a "DateTime" object
     * instead of "Details", taking the first ServerDateTime entry. The JSON object is set before
     * Status and Message are read, but a missing field still returns null, so the half-filled
     * object is never returned.
     */
    public static CombineDataSet getCurrentDateTime() {
        try {
            String url = Url_Base + "/GetServerDateTime";
            System.out.println("complete url  = " + url);
            JSONObject jsonObject = FCHttpUtil.httpPost1(url);
            CombineDataSet adminMessageInfo = new CombineDataSet();

            try {
                JSONObject jsonObjectDetails = jsonObject.getJSONObject("DateTime");
                JSONArray jsonArray = jsonObjectDetails.getJSONArray("ServerDateTime");
                JSONObject jObj = jsonArray.getJSONObject(0);
                adminMessageInfo.setJosnObj(jObj);

                // Status and Message are read from the top level, after the date payload.
                String status = jsonObject.getString("Status");
                String message = jsonObject.getString("Message");
                adminMessageInfo.setStatus(status);
                adminMessageInfo.setMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return adminMessageInfo;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Returns the ProductImageList array with the top-level Status and Message. The object is
     * created first and filled only after all four reads succeed, so a partial reply gives an
     * empty result.
     */
    public static CombineDataSet productDetails(String CompanyID) {
        try {
            String url = Url_Base + "/eDetailProductImage?";
            String[] name = {"CompanyID"};
            String[] value = {CompanyID};
            for (int i = 0; i < name.length; i++) {
                if (i == 0) {
                    url += name[i] + "=" + value[i];
                } else {
                    url += "&" + name[i] + "=" + value[i];
                }
            }
            System.out.println("complete url  = " + url);

            JSONObject jsonObject = FCHttpUtil.httpPost1(url);
            CombineDataSet productdetailsInfo = null;

            try {
                productdetailsInfo = new CombineDataSet();
                JSONObject jsonDetails = jsonObject.getJSONObject("Details");
                String status = jsonObject.getString("Status");
                String message = jsonObject.getString("Message");
                JSONArray productdetailsArray = jsonDetails.getJSONArray("ProductImageList");
                productdetailsInfo.setJsonArray(productdetailsArray);
                productdetailsInfo.setStatus(status);
                productdetailsInfo.setMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return productdetailsInfo;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same as productDetails, but reads FocusProductImageList from the focus-product endpoint.
     */
    public static CombineDataSet focusProductDetails(String CompanyID) {
        try {
            String url = Url_Base + "/eDetailFocusProductImage?";
            String[] name = {"CompanyID"};
            String[] value = {CompanyID};
            for (int i = 0; i < name.length; i++) {
                if (i == 0) {
                    url += name[i] + "=" + value[i];
                } else {
                    url += "&" + name[i] + "=" + value[i];
                }
            }
            System.out.println("complete url  = " + url);

            JSONObject jsonObject = FCHttpUtil.httpPost1(url);
            CombineDataSet productdetailsInfo = null;

            try {
                productdetailsInfo = new CombineDataSet();
                JSONObject jsonDetails = jsonObject.getJSONObject("Details");
                String status = jsonObject.getString("Status");
                String message = jsonObject.getString("Message");
                JSONArray productdetailsArray = jsonDetails.getJSONArray("FocusProductImageList");
                productdetailsInfo.setJsonArray(productdetailsArray);
                productdetailsInfo.setStatus(status);
                productdetailsInfo.setMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return productdetailsInfo;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The result is created before parsing and nothing from the reply is copied into it. The
     * caller therefore receives an empty CombineDataSet whether or not the reply has Status and
     * Message, and null when building or posting throws.
     */
    public static CombineDataSet sendDeviceId(String userId, String deviceId) {
        try {
            String url = Url_Base + "/SubmitUserDeviceID?";
            String[] name = {"UserID", "DeviceID"};
            String[] value = {userId, deviceId};
            for (int i = 0; i < name.length; i++) {
                if (i == 0) {
                    url += name[i] + "=" + value[i];
                } else {
                    url += "&" + name[i] + "=" + value[i];
                }
            }
            System.out.println("complete url  = " + url);
            JSONObject jsonObject = FCHttpUtil.httpPost1(url);
            CombineDataSet deviceId1 = null;

            try {
                deviceId1 = new CombineDataSet();
                JSONObject jsonObjectDetails = jsonObject.getJSONObject("Details");
                // the response is only checked for the presence of these fields
                jsonObjectDetails.getString("Status");
                jsonObjectDetails.getString("Message");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return deviceId1;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Values pass through encodeValue, so spaces or "&" in the remark are escaped, while a null
     * remark is sent as "Remark=null".
     */
    public static CombineDataSet leaveApply(String userId, String fDate, String tDate, String remark, String type) {
        try {
            String url = Url_Base + "/LeaveApply?";
            String[] name = {"UserID", "FromDate", "ToDate", "Remark", "LeaveType"};
            String[] value = {userId, fDate, tDate, remark, type};
            for (int i = 0; i < name.length; i++) {
                if (i == 0) {
                    url += name[i] + "=" + encodeValue(value[i]);
                } else {
                    url += "&" + name[i] + "=" + encodeValue(value[i]);
                }
            }
            System.out.println("complete url  = " + url);
            JSONObject jsonObject = FCHttpUtil.httpPost1(url);
            CombineDataSet combineDataSet = null;

            try {
                // The result is created only after Status and Message are both read, so a reply
                // lacking either returns null rather than an empty object.
                JSONObject jsonObjectDetails = jsonObject.getJSONObject("Details");
                String status = jsonObjectDetails.getString("Status");
                String message = jsonObjectDetails.getString("Message");
                combineDataSet = new CombineDataSet();
                combineDataSet.setStatus(status);
                combineDataSet.setMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return combineDataSet;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Values go through encodeValue. Result rules match leaveApply: Status and Message from
     * Details, or null when either is missing.
     */
    public static CombineDataSet changePassword(String userId, String oldPass, String newPass) {
        try {
            String url = Url_Base + "/ChangePassword?";
            String[] name = {"UserID", "OldPassword", "NewPassword"};
            String[] value = {userId, oldPass, newPass};
            for (int i = 0; i < name.length; i++) {
                if (i == 0) {
                    url += name[i] + "=" + encodeValue(value[i]);
                } else {
                    url += "&" + name[i] + "=" + encodeValue(value[i]);
                }
            }
            // the query carries the passwords, so only the endpoint is logged
            System.out.println("complete url  = " + url.substring(0, url.indexOf('?') + 1));

            JSONObject jsonObject = FCHttpUtil.httpPost1(url);
            CombineDataSet pipeLine = null;

            try {
                JSONObject jsonObjectDetails = jsonObject.getJSONObject("Details");
                String status = jsonObjectDetails.getString("Status");
                String message = jsonObjectDetails.getString("Message");
                pipeLine = new CombineDataSet();
                pipeLine.setStatus(status);
                pipeLine.setMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return pipeLine;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Attaches the Details object with the top-level Status and Message. The object is created
     * only after all three reads, so any missing field returns null.
     */
    public static CombineDataSet giftIssueBalance(String MRID, String CompanyID) {
        try {
            String url = Url_Base + "/DCRGiftIssueBalace?";
            String[] name = {"MRID", "CompanyID"};
            String[] value = {MRID, CompanyID};
            for (int i = 0; i < name.length; i++) {
                if (i == 0) {
                    url += name[i] + "=" + value[i];
                } else {
                    url += "&" + name[i] + "=" + value[i];
                }
            }
            System.out.println("complete url  = " + url);
            JSONObject jsonObject = FCHttpUtil.httpPost1(url);
            CombineDataSet userDetails = null;

            try {
                JSONObject jObjectDetails = jsonObject.getJSONObject("Details");
                String status = jsonObject.getString("Status");
                String message = jsonObject.getString("Message");
                userDetails = new CombineDataSet();
                userDetails.setJosnObj(jObjectDetails);
                userDetails.setStatus(status);
                userDetails.setMessage(message);


            } catch (Exception e) {
                e.printStackTrace();
            }
            return userDetails;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same result rules as giftIssueBalance, sent to the sample-issue endpoint.
     */
    public static CombineDataSet sampleIssueBalance(String MRID, String CompanyID) {
        try {
            String url = Url_Base + "/DCRSampleIssueBalace?";
            String[] name = {"MRID", "CompanyID"};
            String[] value = {MRID, CompanyID};
            for (int i = 0; i < name.length; i++) {
                if (i == 0) {
                    url += name[i] + "=" + value[i];
                } else {
                    url += "&" + name[i] + "=" + value[i];
                }
            }
            System.out.println("complete url  = " + url);
            JSONObject jsonObject = FCHttpUtil.httpPost1(url);
            CombineDataSet userDetails = null;

            try {
                JSONObject jObjectDetails = jsonObject.getJSONObject("Details");

                String sStatus = jsonObject.getString("Status");
                String sMessage = jsonObject.getString("Message");
                userDetails = new CombineDataSet();
                userDetails.setJosnObj(jObjectDetails);
                userDetails.setStatus(sStatus);
                userDetails.setMessage(sMessage);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return userDetails;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Type is fixed at "1". Results follow giftIssueBalance: Details plus the top-level Status and
     * Message, or null.
     */
    public static CombineDataSet userDCRViewPOBReport(String userID, String month, String year) {
        try {
            String url = Url_Base + "/UserDCRViewPobReport?";
            String[] name = {"UserID", "Month", "Year", "Type"};
            String[] value = {userID, month, year, "1"};

            for (int i = 0; i < name.length; i++) {
                if (i == 0) {
                    url += name[i] + "=" + value[i];
                } else {
                    url += "&" + name[i] + "=" + value[i];
                }
            }
            System.out.println("complete url  = " + url);

            JSONObject jsonObject = FCHttpUtil.httpPost1(url);
            CombineDataSet userDetails = null;

            try {
                JSONObject jObjectDetails = jsonObject.getJSONObject("Details");
                String status = jsonObject.getString("Status");
                String message = jsonObject.getString("Message");

                userDetails = new CombineDataSet();
                userDetails.setJosnObj(jObjectDetails);

                userDetails.setStatus(status);
                userDetails.setMessage(message);


            } catch (Exception e) {
                e.printStackTrace();
            }
            return userDetails;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sends the rating to the main service, while rateUs uses the rating API. The int rating is
     * converted with String.valueOf, so 4 is sent as "Rating=4". The result is created first, so a
     * reply without Details, Status or Message gives an empty result. Values are unencoded.
     */
    public static CombineDataSet userAppRating(String type, int rating, String review, String userId, String mobile, String email, String compID) {
        try {
            String url = Url_Base + "/AppRating?";
            String[] name = {"Apptype", "Rating", "Remark", "UserID", "Mobile", "Email", "CompanyID"};
            String[] value = {type, String.valueOf(rating), review, userId, mobile, email, compID};
            for (int i = 0; i < name.length; i++) {
                if (i == 0) {
                    url += name[i] + "=" + value[i];
                } else {
                    url += "&" + name[i] + "=" + value[i];
                }
            }
            System.out.println("complete url  = " + url);

            JSONObject jsonObject = FCHttpUtil.httpPost1(url);
            CombineDataSet userDetails = new CombineDataSet();


            try {
                JSONObject jObjectDetails = jsonObject.getJSONObject("Details");
                String status = jObjectDetails.getString("Status");
                String message = jObjectDetails.getString("Message");
                userDetails.setStatus(status);
                userDetails.setMessage(message);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return userDetails;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Copies Status, Message and the Details object from Details. Gives an empty result if Status
     * or Message is missing, because the setters run only after both reads.
     */
    public static CombineDataSet getUpdateDoctor(String DoctorID) {
        try {
            String url = Url_Base + "/DoctorEditList?";
            String[] name = {"DoctorID"};
            String[] value = {DoctorID};
            for (int i = 0; i < name.length; i++) {
                if (i == 0) {
                    url += name[i] + "=" + value[i];
                } else {
                    url += "&" + name[i] + "=" + value[i];
                }
            }
            System.out.println("complete url  = " + url);
            JSONObject jsonObject = FCHttpUtil.httpPost1(url);
            CombineDataSet adminMessageInfo = new CombineDataSet();

            try {
                JSONObject jsonObjectDetails = jsonObject.getJSONObject("Details");
                String status = jsonObjectDetails.getString("Status");
                String message = jsonObjectDetails.getString("Message");
                adminMessageInfo.setStatus(status);
                adminMessageInfo.setMessage(message);
                adminMessageInfo.setJosnObj(jsonObjectDetails);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return adminMessageInfo;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * CheStoID is sent as StockistID, Months as Month and vMrID as MRID. Result rules are the same
     * as getUpdateDoctor.
     */
    public static CombineDataSet getStockist(String CheStoID, String Months, String Year, String vMrID) {
        try {
            String url = Url_Base + "/MRStockSalesInvList?";
            String[] name = {"StockistID", "Month", "Year", "MRID"};
            String[] value = {CheStoID, Months, Year, vMrID};
            for (int i = 0; i < name.length; i++) {
                if (i == 0) {
                    url += name[i] + "=" + value[i];
                } else {
                    url += "&" + name[i] + "=" + value[i];
                }
            }
            System.out.println("complete url  = " + url);
            JSONObject jsonObject = FCHttpUtil.httpPost1(url);
            CombineDataSet adminMessageInfo = new CombineDataSet();

            try {
                JSONObject jsonObjectDetails = jsonObject.getJSONObject("Details");
                String status = jsonObjectDetails.getString("Status");
                String message = jsonObjectDetails.getString("Message");
                adminMessageInfo.setStatus(status);
                adminMessageInfo.setMessage(message);
                adminMessageInfo.setJosnObj(jsonObjectDetails);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return adminMessageInfo;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Uses a fixed address written into this method instead of Url_Base, so changing the base
     * constants does not move this call. Returns a DcrAreaList holding Details, an empty one if
     * Details is missing, or null if the post throws.
     */
    public static DcrAreaList MRDCRAreaList(String mrid) {
        try {
            String url = "http://203.0.113.17:8065/sfa.asmx/MRDCRAreaList?&UserID=" + mrid;
            System.out.println("complete url  = " + url);
            JSONObject jsonObject = FCHttpUtil.httpPost1(url);
            DcrAreaList doctorDetails = new DcrAreaList();
            try {
                JSONObject jDetails = jsonObject.getJSONObject("Details");
                doctorDetails.setJsonObject(jDetails);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return doctorDetails;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Encodes one query value as UTF-8 form text, so "a b&c" becomes "a+b%26c"; used by
     * submitDoctor, leaveApply and changePassword. A null value is returned as null, which callers
     * then concatenate as "null". The UnsupportedEncodingException branch returns the raw value,
     * and every Java platform is required to support UTF-8.
     */
    private static String encodeValue(String value) {
        try {
            return value == null ? null : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

}
