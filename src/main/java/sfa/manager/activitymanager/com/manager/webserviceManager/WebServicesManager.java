/*
 * Wraps the server's web-service endpoints as static methods that return parsed results to their
 * callers. Most methods build a query string from parallel name and value arrays, pass the
 * finished URL to FCHttpUtil.httpPost1, and read the "Details" object from the JSONObject that
 * comes back. Read methods fill a CombineDataSetManager, a DcrAreaList or a Manager_Mr_Tp, and
 * upload methods fill a CombineDataSet with Status, Message and the raw Details object. The only
 * shared state is the constant base URL, so the methods are independent and need no call order.
 * Failures are printed and turned into a null return rather than thrown.
 */
package sfa.manager.activitymanager.com.manager.webserviceManager;

import android.util.Log;

import java.net.URLEncoder;

import org.json.JSONObject;

import sfa.manager.activitymanager.com.manager.model.CombineDataSetManager;
import sfa.manager.activitymanager.com.manager.model.manager_mr_tp.Manager_Mr_Tp;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.DcrAreaList;
import sfa.marg.utility.FCHttpUtil;

public class WebServicesManager {

    /**
     * Base address of the service; each method appends "/" plus its endpoint name and then the
     * query string.
     */
    private static final String Url_Base = "https://services.sfa-server.example/sfamgr.asmx";

    /**
     * Manager sync request with four parameters. It returns a CombineDataSetManager that holds
     * Status and the Details object when the server reports success. It returns an empty
     * CombineDataSetManager when the status does not match. It returns null when building the URL,
     * the request or the parsing throws.
     */
    public static CombineDataSetManager MultiSyncOne(String ManagerID, String CompanyID, String Index, String vDate) {
        try {
            // The URL ends in "?" so the loop below can append the first name=value pair with no
            // separator.
            String Url = Url_Base + "/" + "ManagerMultiSyncNew" + "?";
            String[] parameterName = {"ManagerID", "CompanyID", "Index", "vDate"};
            String[] parameterValue = {ManagerID, CompanyID, Index, vDate};
            // Joins names and values by index. For example, values "7", "3", "0" and "d" give
            // ".../ManagerMultiSyncNew?ManagerID=7&CompanyID=3&Index=0&vDate=d". Values are
            // inserted as given, without URL encoding, so they must already be safe in a query
            // string.
            for (int i = 0; i < parameterName.length; i++) {
                // Only the first pair skips the "&"; every later pair is prefixed with it.
                if (i == 0) {
                    Url += parameterName[i] + "=" + parameterValue[i];
                } else {
                    Url += "&" + parameterName[i] + "=" + parameterValue[i];
                }
            }
            System.out.println("complete url = " + Url);
            // The Details lookup below dereferences this result, so a null return here raises a
            // NullPointerException that the inner catch absorbs.
            JSONObject JsonPrimary = FCHttpUtil.httpPost1(Url);
            System.out.println("string Response= " + JsonPrimary);
            CombineDataSetManager response_set = new CombineDataSetManager();
            // The inner try covers only the parsing. When it fails, the exception is printed and
            // control falls out to the final return null.
            try {
                // getJSONObject and getString throw JSONException when "Details" or "Status" is
                // absent, which also leads to a null result.
                JSONObject jobDet = JsonPrimary.getJSONObject("Details");
                String status = jobDet.getString("Status");
                // Only a Status equal to "Sucess", ignoring case, fills the result here. Any other
                // text, "Success" included, leaves the object empty.
                if (status.equalsIgnoreCase("Sucess")) {
                    response_set.setStatus(jobDet.getString("Status"));
                    response_set.setJosnObj(jobDet);

                }
                // The result is returned whether or not the status matched, so callers must check
                // getStatus before using the JSON object.
                return response_set;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception in either try block; a null result means no usable
        // response.
        return null;
    }

    /**
     * Requests the manager's DCS list for a user and company. It returns Status and Details on a
     * "Sucess" status, an empty object on any other status, and null on an exception.
     */
    public static CombineDataSetManager DCRDataSyncOne(String User_ID, String Company_ID) {
        try {
            String Url = Url_Base + "/" + "ManagerDCSList" + "?";
            String[] parameterName = {"vUserID", "vCompanyID"};
            // Calling toString on a null argument throws here, so a null user or company ID makes
            // the method return null before any request is sent.
            String[] parameterValue = {User_ID.toString(), Company_ID.toString()};
            for (int i = 0; i < parameterName.length; i++) {
                if (i == 0) {
                    Url += parameterName[i] + "=" + parameterValue[i];
                } else {
                    Url += "&" + parameterName[i] + "=" + parameterValue[i];
                }
            }
            System.out.println("complete url = " + Url);
            JSONObject JsonPrimary = FCHttpUtil.httpPost1(Url);
            System.out.println("string Response= " + JsonPrimary);
            CombineDataSetManager response_set = new CombineDataSetManager();
            try {
                JSONObject jobDet = JsonPrimary.getJSONObject("Details");
                String status = jobDet.getString("Status");
                // The same case-insensitive "Sucess" check as the sync call decides whether Status
                // and Details are copied.
                if (status.equalsIgnoreCase("Sucess")) {
                    response_set.setStatus(jobDet.getString("Status"));
                    response_set.setJosnObj(jobDet);

                }
                return response_set;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Requests the location-tracking addresses awaiting a manager's approval. CompanyID is sent
     * first and ManagerID second, the reverse of the argument order.
     */
    public static CombineDataSetManager LocationAddressApprove(String ManagerID, String CompanyID) {
        try {
            String Url = Url_Base + "/" + "UserDCSLocationTrackingAddressList" + "?";
            String[] parameterName = {"CompanyID", "ManagerID"};
            // The values must stay in the same order as the names above, because the loop pairs
            // the two arrays by index.
            String[] parameterValue = {CompanyID.toString(), ManagerID.toString()};
            for (int i = 0; i < parameterName.length; i++) {
                if (i == 0) {
                    Url += parameterName[i] + "=" + parameterValue[i];
                } else {
                    Url += "&" + parameterName[i] + "=" + parameterValue[i];
                }
            }
            System.out.println("complete url = " + Url);
            JSONObject JsonPrimary = FCHttpUtil.httpPost1(Url);
            System.out.println("string Response= " + JsonPrimary);
            CombineDataSetManager response_set = new CombineDataSetManager();
            try {
                JSONObject jobDet = JsonPrimary.getJSONObject("Details");
                String status = jobDet.getString("Status");
                // Unlike most methods in this class, this one compares against "Success", so a
                // "Sucess" reply yields an empty result.
                if (status.equalsIgnoreCase("Success")) {
                    response_set.setStatus(jobDet.getString("Status"));
                    response_set.setJosnObj(jobDet);

                }
                return response_set;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches the manager's TP list for a user and company. It follows the same status rules as
     * the other read methods, with null returned only on an exception.
     */
    public static CombineDataSetManager ManagerTPList(String User_ID, String Company_ID) {
        try {
            String Url = Url_Base + "/" + "ManagerTPList" + "?";
            String[] parameterName = {"vUserID", "vCompanyID"};
            String[] parameterValue = {User_ID.toString(), Company_ID.toString()};
            for (int i = 0; i < parameterName.length; i++) {
                if (i == 0) {
                    Url += parameterName[i] + "=" + parameterValue[i];
                } else {
                    Url += "&" + parameterName[i] + "=" + parameterValue[i];
                }
            }
            System.out.println("complete url = " + Url);
            JSONObject JsonPrimary = FCHttpUtil.httpPost1(Url);
            System.out.println("string Response= " + JsonPrimary);
            CombineDataSetManager response_set = new CombineDataSetManager();
            try {
                JSONObject jobDet = JsonPrimary.getJSONObject("Details");
                String status = jobDet.getString("Status");
                if (status.equalsIgnoreCase("Sucess")) {
                    response_set.setStatus(jobDet.getString("Status"));
                    response_set.setJosnObj(jobDet);

                }
                return response_set;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches the MR TP list for a given index. On success it also copies the server's Index into
     * the result, so the caller can use it for the next request.
     */
    public static CombineDataSetManager ManagerMRTPList(String User_ID, String Company_ID, String Index) {
        try {
            String Url = Url_Base + "/" + "ManagerMRTPList" + "?";
            String[] parameterName = {"vUserID", "vCompanyID", "vIndex", "vDateTime"};
            // vDateTime is always sent empty, so the URL ends with "&vDateTime=" and carries no
            // value for it.
            String[] parameterValue = {User_ID.toString(), Company_ID.toString(), Index.toString(), ""};
            for (int i = 0; i < parameterName.length; i++) {
                if (i == 0) {
                    Url += parameterName[i] + "=" + parameterValue[i];
                } else {
                    Url += "&" + parameterName[i] + "=" + parameterValue[i];
                }
            }
            System.out.println("complete url = " + Url);
            JSONObject JsonPrimary = FCHttpUtil.httpPost1(Url);
            System.out.println("string Response= " + JsonPrimary);
            CombineDataSetManager response_set = new CombineDataSetManager();
            try {
                JSONObject jobDet = JsonPrimary.getJSONObject("Details");
                String status = jobDet.getString("Status");
                if (status.equalsIgnoreCase("Sucess")) {
                    response_set.setStatus(jobDet.getString("Status"));
                    // A success reply without an "Index" field throws here. The method then
                    // returns null even though Status reported success.
                    response_set.setIndex(jobDet.getString("Index"));
                    response_set.setJosnObj(jobDet);
                }
                return response_set;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches the DCR report for one manager. Everything runs in one try block, so any failure
     * returns null, and a non-matching status returns an empty object.
     */
    public static CombineDataSetManager ManagerDCRReport(String ManagerID) {
        // Stays null unless every step through the status check succeeds.
        CombineDataSetManager response_set = null;
        try {
            String Url = Url_Base + "/" + "ManagerDCRReport" + "?";
            String[] parameterName = {"MANAGERID"};
            String[] parameterValue = {ManagerID.toString()};
            for (int i = 0; i < parameterName.length; i++) {
                if (i == 0) {
                    Url += parameterName[i] + "=" + parameterValue[i];
                } else {
                    Url += "&" + parameterName[i] + "=" + parameterValue[i];
                }
            }
            System.out.println("ManagerDCRReport complete url =>>> " + Url);
            JSONObject JsonPrimary = FCHttpUtil.httpPost1(Url);
            System.out.println("string Response= >>> " + JsonPrimary);
            // Built in a local variable and published to response_set only at the end, so a
            // failure mid-parse never returns a half-filled object.
            CombineDataSetManager result = new CombineDataSetManager();
            JSONObject jobDet = JsonPrimary.getJSONObject("Details");
            String status = jobDet.getString("Status");
            if (status.equalsIgnoreCase("Sucess")) {
                result.setStatus(jobDet.getString("Status"));
                result.setJosnObj(jobDet);

            }
            // Assigned only after the Details and Status lookups have both succeeded.
            response_set = result;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return response_set;
    }

    // Login request; returns the group ID and server date-time on success.
    public static CombineDataSet uploadData(String User_ID, String Pwd, String vDateTime) {
        // The login is sent as a query string like the other calls, with user name, password and
        // client date-time in that order.
        try {
            String Url = Url_Base + "/" + "Login" + "?";
            String[] parameterName = {"vUserName", "vPwd", "vDateTime"};
            // A null user ID, password or date-time throws on toString and yields null before any
            // request is made.
            String[] parameterValue = {User_ID.toString(), Pwd.toString(), vDateTime.toString()};
            for (int i = 0; i < parameterName.length; i++) {
                if (i == 0) {
                    Url += parameterName[i] + "=" + parameterValue[i];
                } else {
                    Url += "&" + parameterName[i] + "=" + parameterValue[i];
                }
            }
            // The logged URL hides the password by replacing the exact text "vPwd=" plus the raw
            // value. For Pwd "ab", "vPwd=ab" is logged as "vPwd=****". This works because the
            // value was not encoded when the URL was built.
            System.out.println("complete url = " + Url.replace("vPwd=" + parameterValue[1], "vPwd=****"));
            JSONObject JsonPrimary = FCHttpUtil.httpPost1(Url);
            // Unlike the other calls, the response is not printed here.
            CombineDataSet response_set = new CombineDataSet();
            try {
                JSONObject jobDet = JsonPrimary.getJSONObject("Details");
                String status = jobDet.getString("Status");
                if (status.equalsIgnoreCase("Sucess")) {
                    response_set.setStatus(jobDet.getString("Status"));
                    // On a "Sucess" status, GroupID and DateTime must both be present. If either
                    // is missing, getString throws and the method returns null.
                    response_set.setgID(jobDet.getString("GroupID"));
                    response_set.setDatatime(jobDet.getString("DateTime"));
                    response_set.setJosnObj(jobDet);
                }

                return response_set;
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;

    }

    /**
     * Submits a doctor DCR entry with 35 fields. It returns a CombineDataSet holding Status and
     * Message from the server, plus the Details object when the status is "Sucess". It returns
     * null on an exception.
     */
    public static CombineDataSet uploadDoctorDCR(String vCompanyID, String vDCRDate, String vRemark, String vManagerID,
                                                 String vMRID, String vIndJoint, String vToAreaID, String vFromAreaID, String vStatus, String vDivertReason,
                                                 String pID, String pRapID, String pDCRArray, String vIsGiftIssueChecked, String vDistributeProductIDArray,
                                                 String vDistributeProductQuantityArray, String vGiftProductIDArray, String vGiftQuantityArray, String IsPOBEntryDetails,
                                                 String rbtnPOB, String rbtnProduct, String radQtyRate, String rptDirectProductArray, String rptDirectQtyArray,
                                                 String rptDirectAmountArray, String LumsumProductIDArray, String LumsumAmount, String Reminder, String ReminderRemark, String CODAmount,
                                                 String CreditDays, String GeofencingRemark, String lat, String lng, String DCRType) {
        try {
            // Every value for this endpoint is URL-encoded in UTF-8 by the loop below, so callers
            // pass plain text.
            String Url = Url_Base + "/" + "ManagerDCRRequest2020V2" + "?";
            // This array and parameterValue must both hold 35 entries in matching order. The loop
            // runs over parameterName.length, so a shorter value array throws
            // ArrayIndexOutOfBoundsException and the method returns null, while extra values are
            // silently ignored.
            String[] parameterName = {"CompanyID", "DCRDate", "Remark", "ManagerID", "MRID", "IndJoint", "ToAreaID",
                    "FromAreaID", "vStatus", "vDivertReason", "DoctorID", "JointID", "VisitwithArray",
                    "IsGiftIssueChecked", "DistributeProductIDArray", "DistributeProductQuantityArray", "GiftProductIDArray",
                    "GiftQuantityArray", "IsPOBEntryDetails", "rbtnPOB", "rbtnProduct", "radQtyRate", "rptDirectProductArray",
                    "rptDirectQtyArray", "rptDirectAmountArray", "LumsumProductIDArray", "LumsumAmount", "Reminder", "ReminderRemark", "CODAmount",
                    "CreditDays", "GeofencingRemark", "lat", "lng", "DCRType"};
            // pID is sent as DoctorID, pRapID as JointID and pDCRArray as VisitwithArray. The
            // toString calls on pID, pDCRArray and the four product and gift arrays throw on null,
            // while the other arguments may be null.
            String[] parameterValue = {vCompanyID, vDCRDate, vRemark, vManagerID, vMRID, vIndJoint,
                    vToAreaID, vFromAreaID, vStatus, vDivertReason, pID.toString(), pRapID, pDCRArray.toString(), vIsGiftIssueChecked,
                    vDistributeProductIDArray.toString(), vDistributeProductQuantityArray.toString(), vGiftProductIDArray.toString(),
                    vGiftQuantityArray.toString(), IsPOBEntryDetails, rbtnPOB, rbtnProduct, radQtyRate, rptDirectProductArray, rptDirectQtyArray,
                    rptDirectAmountArray, LumsumProductIDArray, LumsumAmount, Reminder, ReminderRemark, CODAmount, CreditDays, GeofencingRemark,
                    lat, lng, DCRType};
            // Each value goes through URLEncoder with UTF-8, so "a b&c" is sent as "a+b%26c" and
            // cannot split into extra parameters.
            for (int i = 0; i < parameterName.length; i++) {
                if (i == 0) {
                    // String.valueOf turns a null argument into the four-character text "null",
                    // which is then encoded and sent as that literal text.
                    Url += parameterName[i] + "=" + URLEncoder.encode(String.valueOf(parameterValue[i]), "UTF-8");
                } else {
                    Url += "&" + parameterName[i] + "=" + URLEncoder.encode(String.valueOf(parameterValue[i]), "UTF-8");
                }
            }
            System.out.println("complete urlsdsdklsdklsdklsdklklsdklkasdklasdkl  =   " + Url);
            JSONObject JsonPrimary = FCHttpUtil.httpPost1(Url);
            System.out.println("upload Response=   " + JsonPrimary);
            CombineDataSet response_set = new CombineDataSet();
            try {
                JSONObject jobDet = JsonPrimary.getJSONObject("Details");
                String status = jobDet.getString("Status");

                // Message is read in both branches, so a reply without "Message" throws and gives
                // null whatever the status.
                if (status.equalsIgnoreCase("Sucess")) {
                    response_set.setMessage(jobDet.getString("Message"));
                    response_set.setJosnObj(jobDet);
                    response_set.setStatus(status);
                } else {
                    response_set.setMessage(jobDet.getString("Message"));
                    response_set.setStatus(status);
                }
                return response_set;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Submits a chemist or stockist DCR with 30 fields, all URL-encoded. It returns Status and
     * Message from the server, plus Details on a "Success" status, and null on an exception.
     */
    public static CombineDataSet uploadChemistNew(String vCompanyID, String ManagerID, String DCRDate,
                                                  String TrackAddress, String FromAreaID, String ToAreaID, String CheStokType, String CheStokID, String OrderNo,
                                                  String Value, String Remark, String IsGiftIssueChecked, String DistributeProductIDArray,
                                                  String DistributeProductQuantityArray, String GiftProductIDArray, String GiftQuantityArray,
                                                  String isPOBEntryDetails, String rbtnPOB, String rbtnProduct, String radQtyRate,
                                                  String rptDirectProductArray, String rptDirectQtyArray, String rptDirectAmountArray,
                                                  String LumsumProductIDArray, String LumsumAmount, String CODAmount, String CreditDays,
                                                  String GeofencingRemark, String lat, String lng) {
        try {
            String Url = Url_Base + "/" + "SubmitChemistAndStockistDCR2020V2" + "?";
            // There are 30 names here, and parameterValue must list exactly the matching 30 values
            // in the same order.
            String[] parameterName = {"CompanyID", "ManagerID", "DCRDate", "TrackAddress", "FromAreaID", "ToAreaID",
                    "CheStokType", "CheStokID", "OrderNo", "Value", "Remark", "IsGiftIssueChecked", "DistributeProductIDArray",
                    "DistributeProductQuantityArray", "GiftProductIDArray", "GiftQuantityArray", "isPOBEntryDetails", "rbtnPOB",
                    "rbtnProduct", "radQtyRate", "rptDirectProductArray", "rptDirectQtyArray", "rptDirectAmountArray",
                    "LumsumProductIDArray", "LumsumAmount", "CODAmount", "CreditDays", "GeofencingRemark", "lat", "lng"};
            // CheStokType, CheStokID, OrderNo, Value and Remark are dereferenced with toString, so
            // a null in any of them makes the method return null.
            String[] parameterValue = {vCompanyID, ManagerID, DCRDate, TrackAddress, FromAreaID, ToAreaID, CheStokType.toString(),
                    CheStokID.toString(), OrderNo.toString(), Value.toString(), Remark.toString(), IsGiftIssueChecked,
                    DistributeProductIDArray, DistributeProductQuantityArray, GiftProductIDArray, GiftQuantityArray,
                    isPOBEntryDetails, rbtnPOB, rbtnProduct, radQtyRate, rptDirectProductArray, rptDirectQtyArray,
                    rptDirectAmountArray, LumsumProductIDArray, LumsumAmount, CODAmount, CreditDays, GeofencingRemark, lat, lng};
            for (int i = 0; i < parameterName.length; i++) {
                if (i == 0) {
                    Url += parameterName[i] + "=" + URLEncoder.encode(String.valueOf(parameterValue[i]), "UTF-8");
                } else {
                    Url += "&" + parameterName[i] + "=" + URLEncoder.encode(String.valueOf(parameterValue[i]), "UTF-8");
                }
            }
            System.out.println("complete url  =   " + Url);
            JSONObject JsonPrimary = FCHttpUtil.httpPost1(Url);
            System.out.println("upload Response=   " + JsonPrimary);
            CombineDataSet response_set = new CombineDataSet();
            try {
                JSONObject jobDet = JsonPrimary.getJSONObject("Details");
                String status = jobDet.getString("Status");

                // This endpoint's success text is compared as "Success", not "Sucess".
                if (status.equalsIgnoreCase("Success")) {
                    response_set.setMessage(jobDet.getString("Message"));
                    response_set.setJosnObj(jobDet);
                    response_set.setStatus(status);
                } else {
                    response_set.setMessage(jobDet.getString("Message"));
                    response_set.setStatus(status);
                }

                return response_set;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;

    }

    /**
     * Submits a chemist or stockist DCR with ten fields to a separate endpoint. Its values are not
     * URL-encoded, and its status handling matches uploadChemistNew except that it checks for
     * "Sucess".
     */
    public static CombineDataSet uploadChemist(String vCompanyID, String ManagerID, String DCRDate,
                                               String TrackAddress, String FromAreaID, String ToAreaID, String CheStokType,
                                               String CheStokID, String OrderNo, String Value) {

        // Declared before the try block and assigned inside it, so nothing escapes the try when an
        // exception is thrown.
        String Url;

        String[] parameterName;

        String[] parameterValue;

        CombineDataSet response_set;

        try {

            Url = Url_Base + "/" + "SubmitChemistAndStokistDCR" + "?";
            parameterName = new String[]{"CompanyID", "ManagerID", "DCRDate",
                    "TrackAddress", "FromAreaID", "ToAreaID", "CheStokType",
                    "CheStokID", "OrderNo", "Value"};
            parameterValue = new String[]{vCompanyID, ManagerID, DCRDate,
                    TrackAddress, FromAreaID, ToAreaID, CheStokType.toString(),
                    CheStokID.toString(), OrderNo.toString(), Value.toString()};
            // Values are concatenated as given, so a space or "&" in TrackAddress reaches the URL
            // unescaped; callers must pass query-safe text.
            for (int i = 0; i < parameterName.length; i++) {
                if (i == 0) {
                    Url += parameterName[i] + "=" + parameterValue[i];
                } else {
                    Url += "&" + parameterName[i] + "=" + parameterValue[i];
                }
            }
            // This method logs the URL through Android's Log.d under the tag "Complete Url"
            // instead of printing it to standard output.
            Log.d("Complete Url", Url);
            JSONObject JsonPrimary = FCHttpUtil.httpPost1(Url);
            System.out.println("upload Response=   " + JsonPrimary);
            response_set = new CombineDataSet();
            try {
                JSONObject jobDet = JsonPrimary.getJSONObject("Details");
                String status = jobDet.getString("Status");

                if (status.equalsIgnoreCase("Sucess")) {
                    response_set.setMessage(jobDet.getString("Message"));
                    response_set.setJosnObj(jobDet);
                    response_set.setStatus(status);
                } else {
                    response_set.setMessage(jobDet.getString("Message"));
                    response_set.setStatus(status);
                }

                return response_set;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;

    }

    /**
     * Sends an approval action for a set of tracked addresses, with the IDs and address types
     * passed as array strings. It returns Status and Message, plus Details on a "Sucess" status,
     * and null on any exception.
     */
    public static CombineDataSet LocationApproved(String idArray, String track_Address_TypeArray, String Action) {
        // Stays null unless the request and every JSON lookup succeed.
        CombineDataSet respnsedet = null;
        try {
            String Url = Url_Base + "/" + "UserDCSLocationTrackingAddressApprove" + "?";
            String[] paramName = {"IDArray", "Track_Address_TypeArray", "Action"};
            // The three strings are inserted unencoded, so any array separators inside them must
            // already be valid in a query string.
            String[] paramVal = {idArray, track_Address_TypeArray, Action};
            for (int i = 0; i < paramName.length; i++) {
                if (i == 0) {
                    Url += paramName[i] + "=" + paramVal[i];
                } else {
                    Url += "&" + paramName[i] + "=" + paramVal[i];
                }
            }

            // Neither the URL nor the response is logged for this call.
            JSONObject JsonPrimary = FCHttpUtil.httpPost1(Url);
            CombineDataSet response_set = new CombineDataSet();

            JSONObject jobDet = JsonPrimary.getJSONObject("Details");
            String status = jobDet.getString("Status");
            if (status.equalsIgnoreCase("Sucess")) {
                response_set.setMessage(jobDet.getString("Message"));
                response_set.setJosnObj(jobDet);
                response_set.setStatus(status);
            } else {
                response_set.setMessage(jobDet.getString("Message"));
                response_set.setStatus(status);
            }

            // Published only after the Message lookup has succeeded in whichever branch ran.
            respnsedet = response_set;


        } catch (Exception e) {
            e.printStackTrace();
        }
        return respnsedet;

    }


    /**
     * Deletes a TP entry for an ASM on a date. It returns Status and Message, plus Details on a
     * "Success" status, and null on any exception.
     */
    public static CombineDataSet deleteTP(String asm_id, String area_id, String date, String addm_id) {
        CombineDataSet respnsedet = null;
        try {
            String Url = Url_Base + "/" + "ManagerTPDelete" + "?";
            String[] paramName = {"ASMID", "AreaID", "Date", "AuthID"};
            // An empty area_id is sent as "0", so deleteTP("5", "", d, "9") produces "AreaID=0". A
            // null area_id throws on isEmpty and returns null.
            String[] paramVal = {asm_id, area_id.isEmpty() ? "0" : area_id, date, addm_id};
            for (int i = 0; i < paramName.length; i++) {
                if (i == 0) {
                    Url += paramName[i] + "=" + paramVal[i];
                } else {
                    Url += "&" + paramName[i] + "=" + paramVal[i];
                }
            }

            JSONObject JsonPrimary = FCHttpUtil.httpPost1(Url);
            CombineDataSet response_set = new CombineDataSet();

            JSONObject jobDet = JsonPrimary.getJSONObject("Details");
            String status = jobDet.getString("Status");
            // This endpoint is checked against "Success", not "Sucess".
            if (status.equalsIgnoreCase("Success")) {
                response_set.setMessage(jobDet.getString("Message"));
                response_set.setJosnObj(jobDet);
                response_set.setStatus(status);
            } else {
                response_set.setMessage(jobDet.getString("Message"));
                response_set.setStatus(status);
            }

            respnsedet = response_set;


        } catch (Exception e) {
            e.printStackTrace();
        }
        return respnsedet;

    }

    /**
     * Approves or rejects a set of leaves in one request. It returns Status and a message, plus
     * Details on a "Sucess" status, and null on any exception.
     */
    public static CombineDataSet uploadLeaveApproval(String idArray, String approvedBy, String Is_Approved) {
        CombineDataSet respnsedet = null;
        try {
            String Url = Url_Base + "/" + "LeaveApproval" + "?";
            String[] paramName = {"LeaveIDArray", "ApprovedBy", "Is_Approved"};
            String[] paramVal = {idArray, approvedBy, Is_Approved};
            for (int i = 0; i < paramName.length; i++) {
                if (i == 0) {
                    Url += paramName[i] + "=" + paramVal[i];
                } else {
                    Url += "&" + paramName[i] + "=" + paramVal[i];
                }
            }

            System.out.println("complete url  =   " + Url);
            JSONObject JsonPrimary = FCHttpUtil.httpPost1(Url);

            CombineDataSet response_set = new CombineDataSet();

            JSONObject jobDet = JsonPrimary.getJSONObject("Details");
            String status = jobDet.getString("Status");
            if (status.equalsIgnoreCase("Sucess")) {
                response_set.setMessage(jobDet.getString("Message"));
                response_set.setJosnObj(jobDet);
                response_set.setStatus(status);
            } else {
                // On a non-matching status the server's Message is not read. The user always sees
                // this fixed text, and a reply without "Message" does not cause a failure here.
                response_set.setMessage("Some error, please try again !");
                response_set.setStatus(status);
            }

            respnsedet = response_set;


        } catch (Exception e) {
            e.printStackTrace();
        }
        return respnsedet;

    }

    /**
     * Sends TP approvals for several MRs, with the dates and MR IDs passed as parallel array
     * strings. It returns Status and Message, plus Details on a "Sucess" status, and null on an
     * exception.
     */
    public static CombineDataSet uploadTPToApprove(String managerID, String dateArray, String mrIDArray) {

        String Url;

        String[] parameterName;

        String[] parameterValue;

        CombineDataSet response_set;

        try {

            Url = Url_Base + "/" + "TPApproval" + "?";
            parameterName = new String[]{"ManagerID", "DateArray", "MRIDArray"};
            // dateArray and mrIDArray are sent unencoded, so any separators inside them must be
            // query-safe.
            parameterValue = new String[]{managerID, dateArray, mrIDArray};
            for (int i = 0; i < parameterName.length; i++) {
                if (i == 0) {
                    Url += parameterName[i] + "=" + parameterValue[i];
                } else {
                    Url += "&" + parameterName[i] + "=" + parameterValue[i];
                }
            }
            System.out.println("complete url  =   " + Url);

            JSONObject JsonPrimary = FCHttpUtil.httpPost1(Url);
            System.out.println("upload Response=   " + JsonPrimary);
            response_set = new CombineDataSet();
            try {
                JSONObject jobDet = JsonPrimary.getJSONObject("Details");
                String status = jobDet.getString("Status");

                if (status.equalsIgnoreCase("Sucess")) {
                    response_set.setMessage(jobDet.getString("Message"));
                    response_set.setJosnObj(jobDet);
                    response_set.setStatus(status);
                } else {
                    response_set.setMessage(jobDet.getString("Message"));
                    response_set.setStatus(status);
                }

                return response_set;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;

    }

    /**
     * Changes the end date of one leave. It returns Status and Message, plus Details on a "Sucess"
     * status, and null on an exception.
     */
    public static CombineDataSet uploadEditedLeave(String LeaveID, String ToDate) {
        String Url;

        String[] parameterName;

        String[] parameterValue;

        CombineDataSet response_set;

        try {

            Url = Url_Base + "/" + "EditLeaveToDate" + "?";
            parameterName = new String[]{"LeaveID", "ToDate"};
            // LeaveID and ToDate are inserted unencoded; a date written with spaces or "&" would
            // not arrive intact.
            parameterValue = new String[]{LeaveID, ToDate};
            for (int i = 0; i < parameterName.length; i++) {
                if (i == 0) {
                    Url += parameterName[i] + "=" + parameterValue[i];
                } else {
                    Url += "&" + parameterName[i] + "=" + parameterValue[i];
                }
            }
            System.out.println("complete url  =   " + Url);

            JSONObject JsonPrimary = FCHttpUtil.httpPost1(Url);
            System.out.println("upload Response=   " + JsonPrimary);
            response_set = new CombineDataSet();
            try {
                JSONObject jobDet = JsonPrimary.getJSONObject("Details");
                String status = jobDet.getString("Status");

                if (status.equalsIgnoreCase("Sucess")) {
                    response_set.setMessage(jobDet.getString("Message"));
                    response_set.setJosnObj(jobDet);
                    response_set.setStatus(status);
                } else {
                    response_set.setMessage(jobDet.getString("Message"));
                    response_set.setStatus(status);
                }

                return response_set;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;

    }

    /**
     * Submits a manager's TP request with location, address and app version. All twelve values are
     * URL-encoded, and status handling follows the other upload methods.
     */
    public static CombineDataSet UploadManagerTp(String vCompanyID, String vTPDate, String vRemark, String vExtraactivity,
                                                 String vManagerID, String vMRID, String vAreaArray, String vLat, String vLng, String vAddress, String vVersion, String other) {

        String Url;

        String[] parameterName;

        String[] parameterValue;

        CombineDataSet response_set;


        try {
            Url = Url_Base + "/" + "ManagerTPRequest2018" + "?";
            parameterName = new String[]{"CompanyID", "TPDate", "Remark", "Extraactivity",
                    "ManagerID", "MRID", "AreaArray", "Lat", "Lng", "Address", "Version", "Other"};
            // These twelve values map one-to-one, by position, onto the names above. For example,
            // vVersion is sent as "Version" and other as "Other".
            parameterValue = new String[]{vCompanyID, vTPDate, vRemark, vExtraactivity,
                    vManagerID, vMRID, vAreaArray, vLat, vLng, vAddress, vVersion, other};
            // Encoding lets the remark and address carry spaces and punctuation; a null value is
            // sent as the text "null".
            for (int i = 0; i < parameterName.length; i++) {
                if (i == 0) {
                    Url += parameterName[i] + "=" + URLEncoder.encode(String.valueOf(parameterValue[i]), "UTF-8");
                } else {
                    Url += "&" + parameterName[i] + "=" + URLEncoder.encode(String.valueOf(parameterValue[i]), "UTF-8");
                }
            }
            System.out.println("complete url  =   " + Url);

            JSONObject JsonPrimary = FCHttpUtil.httpPost1(Url);
            System.out.println("upload Response=   " + JsonPrimary);
            response_set = new CombineDataSet();
            try {
                JSONObject jobDet = JsonPrimary.getJSONObject("Details");
                String status = jobDet.getString("Status");

                if (status.equalsIgnoreCase("Sucess")) {
                    response_set.setMessage(jobDet.getString("Message"));
                    response_set.setJosnObj(jobDet);
                    response_set.setStatus(status);
                } else {
                    response_set.setMessage(jobDet.getString("Message"));
                    response_set.setStatus(status);
                }

                return response_set;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;

    }

    /**
     * The same TP request as UploadManagerTp, sent to a doctor-wise endpoint with a thirteenth
     * DoctorArray field appended last.
     */
    public static CombineDataSet UploadManagerTpDoc_wise(String vCompanyID, String vTPDate, String vRemark, String vExtraactivity,
                                                         String vManagerID, String vMRID, String vAreaArray, String vLat, String vLng, String vAddress, String vVersion, String other, String doctorArray) {

        String Url;

        String[] parameterName;

        String[] parameterValue;

        CombineDataSet response_set;


        try {
            Url = Url_Base + "/" + "ManagerTPDoctorWiseRequest2022" + "?";
            parameterName = new String[]{"CompanyID", "TPDate", "Remark", "Extraactivity",
                    "ManagerID", "MRID", "AreaArray", "Lat", "Lng", "Address", "Version", "Other", "DoctorArray"};
            // doctorArray must stay last, matching the position of "DoctorArray" in the name list.
            parameterValue = new String[]{vCompanyID, vTPDate, vRemark, vExtraactivity,
                    vManagerID, vMRID, vAreaArray, vLat, vLng, vAddress, vVersion, other, doctorArray};
            for (int i = 0; i < parameterName.length; i++) {
                if (i == 0) {
                    Url += parameterName[i] + "=" + URLEncoder.encode(String.valueOf(parameterValue[i]), "UTF-8");
                } else {
                    Url += "&" + parameterName[i] + "=" + URLEncoder.encode(String.valueOf(parameterValue[i]), "UTF-8");
                }
            }
            System.out.println("complete url  =   " + Url);

            JSONObject JsonPrimary = FCHttpUtil.httpPost1(Url);
            System.out.println("upload Response=   " + JsonPrimary);
            response_set = new CombineDataSet();
            try {
                JSONObject jobDet = JsonPrimary.getJSONObject("Details");
                String status = jobDet.getString("Status");

                if (status.equalsIgnoreCase("Sucess")) {
                    response_set.setMessage(jobDet.getString("Message"));
                    response_set.setJosnObj(jobDet);
                    response_set.setStatus(status);
                } else {
                    response_set.setMessage(jobDet.getString("Message"));
                    response_set.setStatus(status);
                }

                return response_set;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;

    }


    /**
     * Submits an expense entry with doctor IDs, expense details and amounts as parallel array
     * strings. All values are URL-encoded.
     */
    public static CombineDataSet UploadManagerExpense(String CompanyID, String ManagerID, String Date, String TrackAddress, String IsIndividualOrDr, String DoctorIDArray, String DetailOfExpensesArray, String AmountArray) {

        String Url;
        String[] parameterName;
        String[] parameterValue;
        CombineDataSet response_set;
        try {
            Url = Url_Base + "/" + "SubmitExpense" + "?";
            parameterName = new String[]{"CompanyID", "ManagerID", "Date", "TrackAddress", "IsIndividualOrDr", "DoctorIDArray",
                    "DetailOfExpensesArray", "AmountArray"};
            // The three array strings are sent as separate parameters, so keeping their entries
            // aligned with one another is the caller's job.
            parameterValue = new String[]{CompanyID, ManagerID, Date, TrackAddress, IsIndividualOrDr, DoctorIDArray,
                    DetailOfExpensesArray, AmountArray};
            for (int i = 0; i < parameterName.length; i++) {
                if (i == 0) {
                    Url += parameterName[i] + "=" + URLEncoder.encode(String.valueOf(parameterValue[i]), "UTF-8");
                } else {
                    Url += "&" + parameterName[i] + "=" + URLEncoder.encode(String.valueOf(parameterValue[i]), "UTF-8");
                }
            }
            System.out.println("complete url  =   " + Url);

            JSONObject JsonPrimary = FCHttpUtil.httpPost1(Url);
            System.out.println("upload Response=   " + JsonPrimary);
            response_set = new CombineDataSet();
            try {
                JSONObject jobDet = JsonPrimary.getJSONObject("Details");
                String status = jobDet.getString("Status");
                if (status.equalsIgnoreCase("Sucess")) {
                    response_set.setMessage(jobDet.getString("Message"));
                    response_set.setJosnObj(jobDet);
                    response_set.setStatus(status);
                } else {
                    response_set.setMessage(jobDet.getString("Message"));
                    response_set.setStatus(status);
                }

                return response_set;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Submits a manager's extra activity for a date, with distance, area name and DA type. All
     * values are URL-encoded, and the result follows the same Status and Message rules as the
     * other uploads.
     */
    public static CombineDataSet uploadExtraActivityDCR(String companyId, String managerId, String date, String trackAddress,
                                                        String distance, String detailAreaName, String activity, String detail, String daType) {

        String Url;
        String[] parameterName;
        String[] parameterValue;
        CombineDataSet response_set;

        try {
            Url = Url_Base + "/" + "SubmitASMExtraActivity" + "?";
            parameterName = new String[]{
                    "CompanyID",
                    "ManagerID",
                    "Date",
                    "TrackAddress",
                    "Distance",
                    "DetailAreaName",
                    "Activity",
                    "Detail",
                    "DAType"
            };

            // These nine values follow the same order as the names above, one per line.
            parameterValue = new String[]{
                    companyId,
                    managerId,
                    date,
                    trackAddress,
                    distance,
                    detailAreaName,
                    activity,
                    detail,
                    daType
            };
            for (int i = 0; i < parameterName.length; i++) {
                if (i == 0) {
                    Url += parameterName[i] + "=" + URLEncoder.encode(String.valueOf(parameterValue[i]), "UTF-8");
                } else {
                    Url += "&" + parameterName[i] + "=" + URLEncoder.encode(String.valueOf(parameterValue[i]), "UTF-8");
                }
            }
            System.out.println("complete url  =   " + Url);

            JSONObject JsonPrimary = FCHttpUtil.httpPost1(Url);
            System.out.println("upload Response=   " + JsonPrimary);
            response_set = new CombineDataSet();
            try {
                JSONObject jobDet = JsonPrimary.getJSONObject("Details");
                String status = jobDet.getString("Status");
                if (status.equalsIgnoreCase("Sucess")) {
                    response_set.setMessage(jobDet.getString("Message"));
                    response_set.setJosnObj(jobDet);
                    response_set.setStatus(status);
                } else {
                    response_set.setMessage(jobDet.getString("Message"));
                    response_set.setStatus(status);
                }

                return response_set;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches a manager's report by manager ID. It returns Status and Details on a "Sucess"
     * status, an empty object otherwise, and null on an exception or a null ID.
     */
    public static CombineDataSetManager ManagerReport(String ManagerID) {
        try {
            String Url = Url_Base + "/" + "ManagerReport" + "?";
            String[] parameterName = {"vManagerID"};
            String[] parameterValue = {ManagerID.toString()};
            for (int i = 0; i < parameterName.length; i++) {
                if (i == 0) {
                    Url += parameterName[i] + "=" + parameterValue[i];
                } else {
                    Url += "&" + parameterName[i] + "=" + parameterValue[i];
                }
            }
            System.out.println("complete url = " + Url);
            JSONObject JsonPrimary = FCHttpUtil.httpPost1(Url);
            System.out.println("string Response= " + JsonPrimary);
            CombineDataSetManager response_set = new CombineDataSetManager();
            try {
                JSONObject jobDet = JsonPrimary.getJSONObject("Details");
                String status = jobDet.getString("Status");
                if (status.equalsIgnoreCase("Sucess")) {
                    response_set.setStatus(jobDet.getString("Status"));
                    response_set.setJosnObj(jobDet);
                }
                return response_set;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches the missed-call doctor report for an MR. Its response handling is the same as
     * ManagerReport.
     */
    public static CombineDataSetManager getMissCallReportData(String MRID, String CompanyID) {
        try {
            String Url = Url_Base + "/" + "MisscallDoctorReport" + "?";
            String[] parameterName = {"MRID", "CompanyID"};
            // Both IDs are dereferenced with toString, so a null MRID or CompanyID yields null
            // without a request.
            String[] parameterValue = {MRID.toString(), CompanyID.toString()};
            for (int i = 0; i < parameterName.length; i++) {
                if (i == 0) {
                    Url += parameterName[i] + "=" + parameterValue[i];
                } else {
                    Url += "&" + parameterName[i] + "=" + parameterValue[i];
                }
            }
            System.out.println("complete url = " + Url);
            JSONObject JsonPrimary = FCHttpUtil.httpPost1(Url);
            System.out.println("string Response= " + JsonPrimary);
            CombineDataSetManager response_set = new CombineDataSetManager();
            try {
                JSONObject jobDet = JsonPrimary.getJSONObject("Details");
                String status = jobDet.getString("Status");
                if (status.equalsIgnoreCase("Sucess")) {
                    response_set.setStatus(jobDet.getString("Status"));
                    response_set.setJosnObj(jobDet);
                }
                return response_set;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends edited TP areas for an MR on one date. It returns Status and Details on a "Sucess"
     * status, an empty object otherwise, and null on an exception.
     */
    public static CombineDataSetManager AreaEdit(String CompanyID, String MRID, String AreaArray, String TPDate) {
        try {
            String Url = Url_Base + "/" + "TPAreaEdit" + "?";
            String[] parameterName = {"CompanyID", "MRID", "AreaArray", "TPDate"};
            // The values are not dereferenced, so a null argument is sent as the text "null"
            // instead of failing.
            String[] parameterValue = {CompanyID, MRID, AreaArray, TPDate};
            for (int i = 0; i < parameterName.length; i++) {
                if (i == 0) {
                    Url += parameterName[i] + "=" + parameterValue[i];
                } else {
                    Url += "&" + parameterName[i] + "=" + parameterValue[i];
                }
            }
            System.out.println("complete url = " + Url);
            JSONObject JsonPrimary = FCHttpUtil.httpPost1(Url);
            System.out.println("string Response= " + JsonPrimary);
            CombineDataSetManager responseSet = new CombineDataSetManager();
            try {
                JSONObject jsonObject = JsonPrimary.getJSONObject("Details");
                String status = jsonObject.getString("Status");
                if (status.equalsIgnoreCase("Sucess")) {
                    responseSet.setStatus(jsonObject.getString("Status"));
                    responseSet.setJosnObj(jsonObject);
                }
                return responseSet;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Fetches the DCR area list for a user. It stores the whole Details object without checking
     * any status and returns null when the request or the lookup fails.
     */
    public static DcrAreaList MRDCRAreaList(String usrID) {
        DcrAreaList responseSet;

        try {
            // The query is built directly as "?&UserID=" plus the raw user ID, so the first
            // parameter follows an empty pair; usrID is not encoded.
            String Url = Url_Base + "/" + "ManagerDCRAreaList" + "?&UserID=" + usrID;
            System.out.println("complete url  = " + Url);
            JSONObject jsonData = FCHttpUtil.httpPost1(Url);
            responseSet = new DcrAreaList();
            try {
                // No Status field is read, so any reply that contains a Details object is passed
                // back to the caller.
                JSONObject jsonObject = jsonData.getJSONObject("Details");
                responseSet.setJsonObject(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
                // Unlike the other methods, this inner catch returns null itself instead of
                // falling through.
                return null;
            }

        } catch (Exception e) {
            // Failures before parsing, such as in URL building or the request, return null without
            // printing the exception.
            return null;
        }
        return responseSet;
    }

    /**
     * Fetches the MR TP list for an index as a Manager_Mr_Tp. It stores the Details object without
     * checking any status.
     */
    public static Manager_Mr_Tp ManagerMRTPArrayList(String User_ID, String Company_ID, String Index) {
        Manager_Mr_Tp responseSet;

        try {
            String Url = Url_Base + "/" + "ManagerMRTPArrayList" + "?";
            String[] parameterName = {"vUserID", "vCompanyID", "vIndex", "vDateTime"};
            // vDateTime is sent empty, and the other values go in unencoded; a null argument
            // appears as "null".
            String[] parameterValue = {User_ID, Company_ID, Index, ""};
            for (int i = 0; i < parameterName.length; i++) {
                if (i == 0) {
                    Url += parameterName[i] + "=" + parameterValue[i];
                } else {
                    Url += "&" + parameterName[i] + "=" + parameterValue[i];
                }
            }
            System.out.println("complete url  = " + Url);
            JSONObject jsonData = FCHttpUtil.httpPost1(Url);
            responseSet = new Manager_Mr_Tp();
            try {
                JSONObject jsonObject = jsonData.getJSONObject("Details");
                responseSet.setJsonObject(jsonObject);
            } catch (Exception e) {
                // A missing Details object is only printed here, so the method still returns a
                // Manager_Mr_Tp whose JSON object was never set; callers must handle that case.
                e.printStackTrace();
            }

        } catch (Exception e) {
            // Only failures before the response is parsed return null, and they are not printed.
            return null;
        }
        return responseSet;
    }
}
