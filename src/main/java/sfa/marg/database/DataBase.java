/*
 * Holds the CREATE TABLE and ALTER TABLE text for the app's local SQLite file, and a nested
 * SQLiteOpenHelper that builds the tables on a fresh install or adds missing columns when an older
 * file is opened at version 23. Callers construct DataBase with a Context and call open() to put a
 * writable handle in db. They then run inserts, updates, deletes, raw queries and compiled
 * statements through that handle, and call close() when done. The boolean-returning helpers report
 * whether at least one row changed. Several delete helpers fetch the database from the helper
 * directly and print failures rather than throw them.
 */
package sfa.marg.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

/**
 * DataBase class used for creating tables and performing CRUD operations.
 */
public class DataBase
{
    /**
     * File name passed to SQLiteOpenHelper, which creates or opens it in the app's database
     * directory. Changing it makes the app start from a new empty file instead of upgrading the
     * existing one.
     */
    private static final String DATABASE_NAME = "MargSfa";
    /**
     * Schema version stored in the file. If the stored version is lower, SQLiteOpenHelper calls
     * onUpgrade with newVersion 23. If it is equal, there is no callback. If it is higher, the
     * inherited onDowngrade runs, which throws because this helper doesn't override it. Every
     * onUpgrade condition tests newVersion == 23, so this value and those conditions must change
     * together.
     */
    private static final int DATABASE_VERSION = 23;



    /**
     * Like most tables here, only _id has a declared type. Columns without one get no type
     * affinity in SQLite, so each value keeps the storage class it was written with. For example,
     * a value stored as the text 5 is not equal to the literal 5 in a WHERE clause.
     */
    private static final String DATABASE_CREATE_TBL_TP =
            "create table tbl_TP(_id integer  primary key autoincrement," +
                    "Month,Year,MRDoctorVisitFeadingChartID,DoctorID," +
                    "Status,AreaID,Date);";

    /**
     * Area and city lookups hold an ID and a name each, beside the autoincrement _id.
     * AUTOINCREMENT keeps SQLite from reusing the _id of a deleted row.
     */
    private static final String DATABASE_CREATE_TBL_AreaList =
            "create table tbl_Arealist(_id integer  primary key autoincrement,AreaID,AreaName);";

    private static final String DATABASE_CREATE_TBL_CityList =
            "create table tbl_CityList(_id integer  primary key autoincrement,CityID,CityName);";

    /**
     * Doctor list. Lat and Lng are already in the create text, so a fresh file has them without
     * any ALTER. All columns are untyped, so numbers and dates come back in whatever form the
     * writer stored.
     */
    private static final String DATABASE_CREATE_TBL_DoctorList =
            "create table tbl_DoctorList(_id integer  primary key autoincrement," +
                    "StateID,HeadQuaterID,CityID,AreaID,DoctorID,DName," +
                    "DEmail,DAddress,DDOB," +
                    "DMarital,DSex,DMob," +
                    "DContact,AreaName,Lat,Lng," +
                    "DDOA);";

    /**
     * Chemist list. Lat and Lng are already part of this create text, so the two ALTER strings
     * below can only succeed on a file whose table was created without them.
     */
    private static final String DATABASE_CREATE_TBL_ChemistList =
            "create table tbl_ChemistList(_id integer  primary key autoincrement,StateID," +
                    "HeadQuaterID,CityID," +
                    "AreaID,ChemistID,ChemistName," +
                    "Address,Mobile,Contact,Lat,Lng," +
                    "AreaName);";
    /**
     * SQLite throws a duplicate column error when ALTER TABLE ... ADD names a column that already
     * exists. A statement like this therefore fails on any table built from the current create
     * text.
     */
    private static final String ALTER_TABLE_TBL_ChemistList1 = "ALTER TABLE tbl_ChemistList ADD Lat TEXT";
    private static final String ALTER_TABLE_TBL_ChemistList2 = "ALTER TABLE tbl_ChemistList ADD Lng TEXT";


    /**
     * Stockist list, with the same column layout as tbl_ChemistList except that the StockistID and
     * StockistName columns take the chemist ones' place.
     */
    private static final String DATABASE_CREATE_TBL_StockistList =
            "create table tbl_StockistList(_id integer  primary key autoincrement,StateID," +
                    "HeadQuaterID,CityID," +
                    "AreaID,StockistID,StockistName," +
                    "Address,Mobile,Contact,Lat,Lng," +
                    "AreaName);";
    private static final String ALTER_TABLE_TBL_StockistList1 = "ALTER TABLE tbl_StockistList ADD Lat TEXT";
    private static final String ALTER_TABLE_TBL_StockistList2 = "ALTER TABLE tbl_StockistList ADD Lng TEXT";


    /**
     * StockistID and ProductTypeName are both untyped. Nothing here ties the StockistID to
     * tbl_StockistList, because no foreign keys are declared.
     */
    private static final String DATABASE_CREATE_TBL_ProductType =
            "create table tbl_ProductType(_id integer  primary key autoincrement,StockistID," +
                    "ProductTypeName);";

    //Product
    private static final String ALTER_TABLE_TBL_Product = "ALTER TABLE tbl_Product ADD StockistSubPrice TEXT";
    /**
     * Product rows. StockistSubPrice is already in this create text. The ALTER_TABLE_TBL_Product
     * string above adds it to older files through the onUpgrade branches for version 15 and below.
     */
    private static final String DATABASE_CREATE_TBL_Product =
            "create table tbl_Product(_id integer  primary key autoincrement,Productrangeid," +
                    "stateid,producttypeid," +
                    "productrangename,PackingType," +
                    "MaxPrice,StockistPrice," +
                    "RetailerPrice,SampleName," +
                    "StockistSubPrice," +
                    "SamplePacking);";


    /**
     * User profile values for the signed-in user, stored as untyped columns. DCRValiddays and
     * TPValiddays are read back in whatever form the writer stored.
     */
    private static final String DATABASE_CREATE_TBL_UserDtl =
            "create table tbl_UserDtl(_id integer  primary key autoincrement,DCRValiddays,TPValiddays,StateID," +
                    "HeadQuaterName,HeadQuaterID,UserID," +
                    "CompanyID,UserFullName,GpsTracking,CompanyName);";


    /**
     * LateTPDays, LateTPCrDate, username, password and DateTime are all untyped, so a reader gets
     * back exactly what was written.
     */
    private static final String DATABASE_CREATE_TBL_User_Details =
            "create table tbl_userdetails(_id integer  primary key autoincrement" +
                    ",LateTPDays,LateTPCrDate"
                    + ",username,password,DateTime);";
    /**
     * Same columns as tbl_TP plus AuthID. Code that copies rows between the two tables has to
     * supply or drop that column.
     */
    private static final String DATABASE_CREATE_TBL_TPDetails =
            "create table tbl_TPDetails(_id integer  primary key autoincrement,Month,Year," +
                    "MRDoctorVisitFeadingChartID,DoctorID," +
                    "Status,AreaID,AuthID,Date);";

    /**
     * D_id is a plain untyped column, not a key. Duplicate rows for the same ProductRangeID are
     * allowed because no UNIQUE constraint is declared.
     */
    private static final String DATABASE_CREATE_TBL_Focus_Product =
            "create table tbl_focusproduct(_id integer  primary key autoincrement,ProductRangeID,ProductRangeName" +
                    ",D_id);";

    private static final String DATABASE_CREATE_TBL_VisitWith =
            "create table tbl_visitwith(_id integer  primary key autoincrement,userid,name,groupid,Designationid);";

    /**
     * Balance is in the create text. ALTER_TABLE_GIFT_ISSUE adds it to older files only in the
     * branches for version 17 and below.
     */
    private static final String DATABASE_CREATE_TBL_Giftissue =
            "create table tbl_GiftIssue(_id integer  primary key autoincrement,ProductID,ProductName" +
                    ",Balance" +
                    ");";

    /**
     * frm_date and to_date are untyped. Any range comparison on them works on the stored values as
     * they are, so text dates compare as strings.
     */
    private static final String DATABASE_CREATE_TBL_Leaves =
            "create table tbl_leaves(_id integer  primary key autoincrement,frm_date,to_date" +
                    ",Details);";
    private static final String DATABASE_CREATE_TBL_Holiday =
            "create table tbl_holiday(_id integer  primary key autoincrement,Date,HolidayName);";

    /**
     * Each row holds one DCR entry's choices (areas, doctor, products, visitwith, reminder) as
     * separate untyped values.
     */
    private static final String DATABASE_CREATE_TBL_DcrSubmit =
            "create table tbl_dcrsubmit(_id integer  primary key autoincrement,Date,fromarea,toarea," +
                    "doctor,focusproduct,otherproduct,visitwith,reminder);";


    /**
     * The leading underscore is part of each column name. A query must write _CompanyID, not
     * CompanyID, to match.
     */
    private static final String DATABASE_CREATE_ExtraDcr =
            "create table tbl_extradcr(_id integer  primary key autoincrement,_CompanyID,_MrID,_DCRDate," +
                    "_droActivity,_Distance,_DetailAreaName,_Details,_DAType" +
                    ",UserID,_systemDT,_Address,_latitude,_longitude,_activityName,_daTypeName" +
                    ",_status);";


    /**
     * tbl_submitDoctorDCR has both _VisitTypeDetail and VisitTypeDetail, and both
     * _VisitType2ndOption and VisitType2ndOption. These are separate columns, so a writer must
     * pick the one its readers use. _DoctorName, _POBCod, _POBCredit, _geofencingRemark and
     * dcrtype are already listed, so fresh files need none of the ALTER strings below.
     */
    private static final String DATABASE_CREATE_SubmitDoctorDCR =
            "create table tbl_submitDoctorDCR(_id integer  primary key autoincrement," +
                    "_CompanyID,_MrID,_DCRDate,_DoctorID,_IsDivrt,_DivertReason,_IsChkPob,_Address,_POBOption,_rbtnProduct,_DirectPOBProductArrary," +
                    "_DirectPOBQuantityArrary,_DirectPOBAmountArrary,_LumsumProductRangeIDArray,_LumpsumAmount," +
                    "_vFromAreaID,_vToAreaID,_vDivertReason,_VisitwithIDArray,_VisitTypeDetail," +
                    "_VisitType1ndOption,_VisitType2ndOption,_FocusProductRangeIDArray," +
                    "_vIsGiftIssueChecked,_DistributeProductIDArray,_DistributeProductQuantityArray" +
                    ",_GiftProductIDArray,_GiftQuantityArray,_OtherProductIDArray,_IsPOBEntryDetails,_IsLumpSum," +
                    "_systemDT,_latitude,VisitType2ndOption,VisitTypeDetail,_longitude,_mrName,_status," +
                    "_geofencingRemark," +
                    "_DoctorName,_POBCod" +
                    ",_POBCredit" +
                    ",dcrtype" +
                    ");";

    /**
     * These three columns are added to older files by the branches for version 19 and below.
     * Version 20 and later files are assumed to have them already.
     */
    private static final String ALTER_TABLE_SUBMIT_DOCTOR_DCR = "ALTER TABLE tbl_submitDoctorDCR ADD _DoctorName TEXT";
    private static final String ALTER_TABLE_SUBMIT_DOCTOR_DCR1 = "ALTER TABLE tbl_submitDoctorDCR ADD _POBCod TEXT";
    private static final String ALTER_TABLE_SUBMIT_DOCTOR_DCR2 = "ALTER TABLE tbl_submitDoctorDCR ADD _POBCredit TEXT";
    /**
     * Part of the set of six _geofencingRemark ALTERs. Every branch from '<= 11' through '<= 20'
     * runs that set.
     */
    private static final String ALTER_TABLE_TBL_SubmitDoctorDCR = "ALTER TABLE tbl_submitDoctorDCR ADD _geofencingRemark TEXT";

    /**
     * DEFAULT '0' fills this column for rows that existed before the upgrade. It is run only
     * through oldUpdateV22.
     */
    private static final String ALTER_TTBL_submitDoctorDCR = "ALTER TABLE tbl_submitDoctorDCR ADD dcrtype TEXT DEFAULT '0'";

    /**
     * The _POBCod and _POBCredit pairs for the chemist, stockist and manager DCR tables are all
     * added by the branches for version 19 and below, in the order declared here.
     */
    private static final String ALTER_TABLE_SUBMIT_CHEMIST_DCR = "ALTER TABLE tbl_chemistDcrLocalSync ADD _POBCod TEXT";
    private static final String ALTER_TABLE_SUBMIT_CHEMIST_DCR1 = "ALTER TABLE tbl_chemistDcrLocalSync ADD _POBCredit TEXT";

    private static final String ALTER_TABLE_SUBMIT_STOCKIST_DCR = "ALTER TABLE tbl_stockistDcrLocalSync ADD _POBCod TEXT";
    private static final String ALTER_TABLE_SUBMIT_STOCKIST_DCR1 = "ALTER TABLE tbl_stockistDcrLocalSync ADD _POBCredit TEXT";

    private static final String ALTER_TABLE_SubmitManagerDoctorDCR = "ALTER TABLE tbl_SubmitManagerDoctorDCR ADD _geofencingRemark TEXT";
    private static final String ALTER_TABLE_SUBMIT_MANAGER_DOCTOR_DCR = "ALTER TABLE tbl_SubmitManagerDoctorDCR ADD _POBCod TEXT";
    private static final String ALTER_TABLE_SUBMIT_MANAGER_DOCTOR_DCR1 = "ALTER TABLE tbl_SubmitManagerDoctorDCR ADD _POBCredit TEXT";


    private static final String ALTER_TABLE_SUBMIT_MANAGER_CHEMIST_DCR = "ALTER TABLE tbl_MgrchemistDcrLocalSync ADD _POBCod TEXT";
    private static final String ALTER_TABLE_SUBMIT_MANAGER_CHEMIST_DCR1 = "ALTER TABLE tbl_MgrchemistDcrLocalSync ADD _POBCredit TEXT";

    /**
     * This targets tbl_MgrstockistDcrLocalSync1, the table with the trailing 1, not
     * tbl_MgrStockistDcrLocalSync.
     */
    private static final String ALTER_TABLE_SUBMIT_MANAGER_STOCKIST_DCR = "ALTER TABLE tbl_MgrstockistDcrLocalSync1 ADD _POBCod TEXT";
    private static final String ALTER_TABLE_SUBMIT_MANAGER_STOCKIST_DCR1 = "ALTER TABLE tbl_MgrstockistDcrLocalSync1 ADD _POBCredit TEXT";

    /**
     * Same default as ALTER_TTBL_submitDoctorDCR, but the column is named DCRType here and dcrtype
     * in the other table. SQLite matches column names without regard to case.
     */
    private static final String ALTER_TTBL_SubmitManagerDoctorDCR = "ALTER TABLE tbl_SubmitManagerDoctorDCR ADD DCRType TEXT DEFAULT '0'";

    private static final String ALTER_TBL_VISIT_WITH_DETAILS_OTHERS = "ALTER TABLE tbl_Visit_With_Details_Others ADD status TEXT";



    /**
     * Expense rows. _Latitute and _Longitute are spelled this way in the schema, and queries must
     * use that spelling.
     */
    private static final String DATABASE_CREATE_ExpenseSubmit =
            "create table tbl_expensesubmit(_id integer  primary key autoincrement,_CompanyID,_type" +
                    ",_DrId,_MrID,_InputDate,_Details,_Amount,_Address,_Latitute,_Longitute,_mrName,_status);";



    /**
     * Chemist DCR rows kept locally. Its create text already has _geofencingRemark, _POBCod and
     * _POBCredit, which the ALTER strings add only to older files.
     */
    private static final String DATABASE_CREATE_ChemistDCRLocalSync =
            "create table tbl_chemistDcrLocalSync(_id integer  primary key autoincrement,_dcrType"
                    + ",_CompanyID,_MrID,_DCRDate,_IsPOBEntryDetails,_rbtnPOB," +
                    "_rbtnProduct,_radQtnRate,_rptDirectProductArray,_rptDirectQtyArray,_rptDirectAmountArray," +
                    "_LumsumProductIDArray,_LumsumAmount,_CheStoID,_OrderNo," +
                    "_FromAreaID,_ToAreaID,_Value,_IsCheStok,_SystemDate,_Latitute,_Longitute,_Address" +
                    ",_chemistName" +
                    ",_geofencingRemark" +
                    ",_status" +
                    ",_POBCod" +
                    ",_POBCredit" +
                    ");";

    /**
     * Run in every branch from '<= 11' through '<= 20'. On a table that already has the column it
     * throws, which ends the rest of that branch's try.
     */
    private static final String ALTER_TABLE_TBL_ChemistDCRLocalSync = "ALTER TABLE tbl_chemistDcrLocalSync ADD _geofencingRemark TEXT";



    /**
     * Same layout as tbl_chemistDcrLocalSync, except there is no _radQtnRate column and
     * _stockistName replaces _chemistName. Shared writing code must account for that one-column
     * difference.
     */
    private static final String DATABASE_CREATE_StockistDCRLocalSync =
            "create table tbl_stockistDcrLocalSync(_id integer  primary key autoincrement,_dcrType," +
                    "_CompanyID,_MrID,_DCRDate,_IsPOBEntryDetails," +
                    "_rbtnPOB," +
                    "_rbtnProduct,_rptDirectProductArray,_rptDirectQtyArray,_rptDirectAmountArray," +
                    "_LumsumProductIDArray,_LumsumAmount,_CheStoID,_OrderNo," +
                    "_FromAreaID,_ToAreaID,_Value,_IsCheStok,_SystemDate,_Latitute," +
                    "_Longitute,_Address,_stockistName"
                    + "," +
                    "_geofencingRemark"
                    +
                    ",_status" +
                    ",_POBCod" +
                    ",_POBCredit" +
                    ");";

    private static final String ALTER_TABLE_TBL_StockistDCRLocalSync = "ALTER TABLE tbl_stockistDcrLocalSync ADD _geofencingRemark TEXT";

    /**
     * Pairs a Date with a DoctorID, with no uniqueness, so the same pair can be inserted more than
     * once.
     */
    private static final String DATABASE_CREATE_DCRDetails =
            "create table tbl_dcrdetails(_id integer  primary key autoincrement,Date,DoctorID);";

    private static final String DATABASE_CREATE_TBL_Pin =
            "create table tbl_Pin(_id integer  primary key autoincrement,pinno,status);";
    private static final String DATABASE_CREATE_TBL_INFO =
            "create table tbl_Info(_id integer  primary key autoincrement , UserId);";
    /**
     * The column named long is allowed because long is not an SQLite keyword. The table's lat and
     * long columns are untyped like the rest.
     */
    private static final String DATABASE_CREATE_TBL_LATLONG =
            "create table tbl_latlong(_id integer  primary key autoincrement , Date,UserId,lat,long);";
    private static final String DATABASE_CREATE_TBL_RESPONSE =
            "create table tbl_response(_id integer  primary key autoincrement , date,address,lat,lon,response);";

    /**
     * The ID column here also matches the 'where id = ?' test in deleteRecordId, because SQLite
     * compares column names without regard to case.
     */
    private static final String DATABASE_CREATE_DCRList =
            "create table tbl_DCRList(_id integer  primary key autoincrement" +
                    ",RowID,ID,AreaID,Date" +
                    ",Status,Type,MonthCount"
                    + ");";
    /**
     * Both Month/Year and ToMonth are stored. A range query has to combine them itself, because
     * SQLite compares these untyped values as they were written.
     */
    private static final String DATABASE_CREATE_Target =
            "create table tbl_Target(_id integer  primary key autoincrement" +
                    ",TargetID,ProductID,Qty,Amount,TargetType,Month,Year,ToMonth,Collection,StateID"
                    + ");";
    /**
     * This table's key column is _idd, not _id. Helpers that match on _id, such as deleteRecord,
     * raise a no such column error for it; that error is printed, not thrown.
     */
    private static final String DATABASE_CREATE_GiftSampleWithStock =
            "create table tbl_giftsamplewithstock(_idd integer  primary key autoincrement" +
                    ",ProductID,ProductName,Receiving,Distribute,Balance"
                    + ");";

    /**
     * Same columns as tbl_focus_ProductList. The image column is untyped, so it can hold text or a
     * blob, whichever the writer binds.
     */
    private static final String DATABASE_CREATE_Product_List =
            "create table tbl_ProductList(_id integer  primary key autoincrement," +
                    "imageId,image,imageName," +
                    "crDate" +
                    ");";


    private static final String DATABASE_CREATE_TBL_tpReports = "create table tbl_tpReports("
            + "_id integer  primary key autoincrement" + "," + "date,tp_area,status" + ");";

    /**
     * _DoctorArray is part of the create text without a default. An older file gets it through
     * oldUpdateV22 with the default shown below.
     */
    private static final String DATABASE_CREATE_TBL_SubmitTP =
            "create table tbl_submitTP(_id integer  primary key autoincrement , _CompanyID,_TpDate," +
                    "_MrID,_Remark,_ActivityType" + ",_AreaArray," + "_Address," + "_Status" + ",_AreaNames" + ",_ActivityName" + ",_DoctorArray" + ");";
    /**
     * The default means rows that existed before the upgrade read the text [] in _DoctorArray. A
     * row inserted into a fresh file without this column holds NULL there.
     */
    private static final String ALTER_TABLE_tbl_submitTP = "ALTER TABLE tbl_submitTP ADD _DoctorArray TEXT DEFAULT '[]'";



    private static final String DATABASE_CREATE_TBL_DynamicLevel = "create table tbl_dynamicLevel("
            + "_id integer  primary key autoincrement" + " , " + "Label,ChangedLabelName" + ");";

    /**
     * Receiving, Distribute and Balance are untyped. Nothing here keeps Balance consistent with
     * the other two, so writers must update it themselves.
     */
    private static final String DATABASE_CREATE_TBL_SampleIssue = "create table tbl_sampleissue("
            + "_id integer  primary key autoincrement"
            + " , ProductRangeID,ProductRangeName,Receiving,Distribute,Balance" + ");";

    /**
     * Specialization, grade and degree lookups each hold an ID and a name beside _id.
     */
    private static final String DATABASE_CREATE_TBL_SPECIALIZATION =
            "create table tbl_specialization(_id integer  primary key autoincrement" + " , SpecializationID,SpecializationName"
                    + ");";
    private static final String DATABASE_CREATE_TBL_GRADE = "create table tbl_grade(_id integer  primary key autoincrement" + " , GradeID,GradeName" + ");";
    private static final String DATABASE_CREATE_TBL_DEGREE = "create table tbl_degree(_id integer  primary key autoincrement" + " , DegreeID,DegreeName" + ");";

    /**
     * Three address slots per doctor: Address/Lat/Lng and the numbered 2 and 3 variants. This
     * create text has no trailing semicolon, which execSQL accepts.
     */
    private static final String DATABASE_CREATE_TBL_UpdatedDoctorAddress = "create table tbl_UpdatedDoctorAddress("
            + "_id integer  primary key autoincrement" + "," + "doctorID,Address,Lat,Lng,Address2,Lat2,Lng2,Address3,Lat3,Lng3"
            + ")";
    /**
     * Older files get these six columns from oldUpdateV21, which uses its own statements with
     * DEFAULT '' instead of these TEXT forms.
     */
    private static final String ALTER_TABLE_UpdatedDoctorAddress = "ALTER TABLE tbl_UpdatedDoctorAddress ADD Address2 TEXT";
    private static final String ALTER_TABLE_UpdatedDoctorAddress1 = "ALTER TABLE tbl_UpdatedDoctorAddress ADD Lat2 TEXT";
    private static final String ALTER_TABLE_UpdatedDoctorAddress2 = "ALTER TABLE tbl_UpdatedDoctorAddress ADD Lng2 TEXT";
    private static final String ALTER_TABLE_UpdatedDoctorAddress3 = "ALTER TABLE tbl_UpdatedDoctorAddress ADD Address3 TEXT";
    private static final String ALTER_TABLE_UpdatedDoctorAddress4 = "ALTER TABLE tbl_UpdatedDoctorAddress ADD Lat3 TEXT";
    private static final String ALTER_TABLE_UpdatedDoctorAddress5 = "ALTER TABLE tbl_UpdatedDoctorAddress ADD Lng3 TEXT";

    /**
     * Stockist and chemist address updates keep a single Address/Lat/Lng slot each, unlike the
     * three slots of the doctor table above.
     */
    private static final String DATABASE_CREATE_TBL_UpdatedStokistAddress = "create table tbl_UpdatedStockistAddress("
            + "_id integer  primary key autoincrement" + "," + "stockistID,Address,Lat,Lng" + ");";

    private static final String DATABASE_CREATE_TBL_UpdatedChemistAddress = "create table tbl_UpdatedChemistAddress("
            + "_id integer  primary key autoincrement" + "," + "chemistID,Address,Lat,Lng" + ");";

    /**
     * tbl_AddChemist and tbl_AddStockist share one column list. The same ContentValues keys work
     * for both.
     */
    private static final String DATABASE_CREATE_TBL_AddChemist = "create table tbl_AddChemist(_id integer  primary key autoincrement"
            + " , area,name,address,latitude,longitude,status,currentDate,phone,mobile" + ");";

    private static final String DATABASE_CREATE_TBL_AddStockist = "create table tbl_AddStockist(_id integer  primary key autoincrement" +
            " , area,name,address,latitude,longitude,status,currentDate,phone,mobile" + ");";

    /**
     * crDate and expiryDate are untyped. Filtering by expiry compares the stored values directly,
     * so the format the writer uses decides the order.
     */
    private static final String DATABASE_CREATE_TBL_ProductScheme = "create table tbl_ProductScheme(_id integer  primary key autoincrement"
            + "," + "productId,stateName,product,quantity,scheme,crDate,expiryDate" + ");";

    /**
     * Records which rows were deleted: rowId, userId, userType and type, all untyped.
     */
    private static final String DATABASE_CREATE_TBL_DELETED_LOG = "create table tbl_Deleted_Log(_id integer primary key autoincrement" +
            "," + "rowId,userId,userType,type);";
    /**
     * Carries both mrId and rowId, so deleteDCRDetailsRecord can remove one user's row by those
     * two keys. It also has an asmId column.
     */
    private static final String DATABASE_CREATE_TBL_DOCTOR_DETAIL = "create table tbl_Doctor_Detail(_id integer primary key autoincrement" +
            "," + "rowId,mrId," +
            "date,asmId," +
            "month,year,doctorId,divertStatus," +
            "vstatus,bstatus,detail,remark," +
            "lastVisit,dName," +
            "areaName,dsd,dcrStatus);";


    /**
     * The mrId and rowId columns here are what deleteDCRDetailsRecord matches.
     */
    private static final String DATABASE_CREATE_TBL_VISIT_WITH_DETAILS = "create table tbl_Visit_With_Details(_id integer primary key autoincrement" +
            "," + "rowId,visitWith,mrId,name," +
            "date,month,year);";

    private static final String DATABASE_CREATE_TBL_PRODUCT_DETAIL = "create table tbl_Product_Detail(_id integer primary key autoincrement" +
            "," + "rowId,mrId," +
            "date,month,year,docId,product,prodId);";


    /**
     * Holds both oNo/oValue and orderNo/orderValue as separate columns. Writers and readers must
     * agree on which pair they use.
     */
    private static final String DATABASE_CREATE_TBL_CHEMIST_STOCKIST_DETAIL = "create table tbl_Chemist_Stockist_Detail(_id integer primary key autoincrement" +
            "," + "rowId,mrId,asmId,vId," +
            "oNo,oValue,remark," +
            "vStatus,date,month,year," +
            "chemistId,authId,orderNo,orderValue," +
            "chemistName,areaName,detail,dsd);";


    /**
     * debit is untyped, so any sum over it in SQL works on whatever storage class each row was
     * written with.
     */
    private static final String DATABASE_CREATE_TBL_SAMPLE_GIFT_DETAIL = "create table tbl_SampleGiftDetail(_id integer primary key autoincrement" +
            "," + "rowId,userId,mrId," +
            "month,year,date,doctorId,productId," +
            "debit,categoryId,vStatus,authId);";


    private static final String DATABASE_CREATE_TBL_EXPENSE_DETAIL = "create table tbl_Expense_Detail(_id integer primary key autoincrement" +
            "," + "rowId,mrId,date,month,year,docId,amount,details,dsd);";


    private static final String DATABASE_CREATE_TBL_EXTRA_ACTIVITY_DETAIL = "create table tbl_Extra_Activity_Details(_id integer primary key autoincrement" +
            "," + "rowId,mrId,date,month,year,activity,daCat,detailArea,dsd);";


    /**
     * tbl_Divert_Reason and tbl_Notification have identical column lists. A row from one can be
     * inserted into the other with the same ContentValues.
     */
    private static final String DATABASE_CREATE_TBL_DIVERT_REASON = "create table tbl_Divert_Reason(_id integer primary key autoincrement" +
            "," + "title,msg,sendTime,recieveTime,condition,companyId,mrId,others);";

    private static final String DATABASE_CREATE_TBL_NOTIFICATION = "create table tbl_Notification(_id integer primary key autoincrement" +
            "," + "title,msg,sendTime,recieveTime,condition,companyId,mrId,others);";


    private static final String DATABASE_CREATE_TBL_LEAVE_DETAIL = "create table tbl_Leave_Detail(_id integer primary key autoincrement" +
            "," + "mrId,fromDate,toDate,lId,details);";

    /**
     * This is the only create statement that onCreate wraps in its own try.
     */
    private static final String DATABASE_CREATE_TBL_Admin_Message =
            "create table tbl_Admin_Message(_id integer primary key autoincrement" + "," + "heading,message);";

    private static final String DATABASE_CREATE_TBL_DIVERT_DETAILS = "create table tbl_Divert_Details(_id integer primary key autoincrement" +
            "," + "mrId,date,month,year,details);";

    /**
     * Each sync-time table keeps lastSyncDate per mrId, per asmId, per category in
     * tbl_CategorySync, or as a single value in tbl_AppSyncTime. Nothing enforces one row per key.
     */
    private static final String DATABASE_CREATE_TBL_DCR_Sync = "create table tbl_DCRSyncTime(_id integer  primary key autoincrement" + "," + "mrId,lastSyncDate" + ");";

    private static final String DATABASE_CREATE_TBL_DCR_SyncManager = "create table tbl_DCRSyncTimeManager(_id integer  primary key autoincrement" + "," + "asmId,lastSyncDate" + ");";

    private static final String DATABASE_CREATE_TBL_APP_Sync = "create table tbl_AppSyncTime(_id integer  primary key autoincrement" + "," + "lastSyncDate" + ");";

    /**
     * Besides _id, this table has its own id column, which deleteRecordId deletes by. It stores
     * three master/track address pairs with Lat/Lng for each slot, mirroring the three slots of
     * tbl_UpdatedDoctorAddress.
     */
    private static final String DATABASE_CREATE_locationApproved = "create table tbl_locationApproved(_id integer  primary key autoincrement"
            + "," + "id,DoctorID,Doctor,DCS_Type,MRID,Name,"
            + "Master_Address,Track_Address,Lat,Lng,"
            + "Master_Address2,Track_Address2,Lat2,Lng2,"
            + "Master_Address3,Track_Address3,Lat3,Lng3,"
            + "Mobile,Created_On,status);";

    /*tables for manager*/
    private static final String DATABASE_CREATE_TBL_Deleted_Log_Others = "create table tbl_Deleted_Log_Others(_id integer primary key autoincrement" +
            "," + "rowId,userId,userType,asmId,type);";
    /**
     * Manager-side copies of the detail tables add an asmId column, which
     * deleteDCRDetailsRecordManager matches together with rowId.
     */
    private static final String DATABASE_CREATE_TBL_Extra_Activity_Details_Others = "create table tbl_Extra_Activity_Details_Others(_id integer primary key autoincrement" +
            "," + "rowId,mrId,asmId,date,month,year,activity,daCat,detailArea,dsd);";
    private static final String DATABASE_CREATE_TBL_Expense_Detail_Others = "create table tbl_Expense_Detail_Others(_id integer primary key autoincrement" +
            "," + "rowId,mrId,asmId,date,month,year,docId,amount,details,dsd);";
    private static final String DATABASE_CREATE_TBL_SampleGiftDetail_Others = "create table tbl_SampleGiftDetail_Others(_id integer primary key autoincrement" +
            "," + "rowId,userId,asmId," +
            "month,year,date,doctorId,productId," +
            "debit,categoryId,vStatus,authId);";
    /**
     * Run only in the '<= 11' branch. The create text below already lists v_Status, next to the
     * separate vStatus column.
     */
    private static final String ALTER_TABLE_TBL_CHEMIST_STOCKIST_DETAIL_OTHERS = "ALTER TABLE tbl_Chemist_Stockist_Detail_Others ADD v_Status TEXT";
    private static final String DATABASE_CREATE_TBL_Chemist_Stockist_Detail_Others = "create table tbl_Chemist_Stockist_Detail_Others(_id integer primary key autoincrement" +
            "," + "rowId,mrId,asmId,vId," +
            "oNo,oValue,remark," +
            "vStatus,v_Status,date,month,year," +
            "chemistId,authId,orderNo,orderValue," +
            "chemistName,areaName,detail,dsd);";
    /**
     * Carries a status column in the create text. Nothing else keeps it in step with the asmId and
     * rowId of the other detail tables.
     */
    private static final String DATABASE_CREATE_TBL_Visit_With_Details_Others = "create table tbl_Visit_With_Details_Others(_id integer primary key autoincrement" +
            "," + "rowId,visitWith,name," +
            "date,month,asmId,status,year);";
    private static final String DATABASE_CREATE_TBL_Doctor_Detail_Others = "create table tbl_Doctor_Detail_Others(_id integer primary key autoincrement" +
            "," + "rowId,mrId," +
            "date,asmId," +
            "month,year,doctorId,divertStatus," +
            "vstatus,bstatus,detail,remark," +
            "lastVisit,dName," +
            "areaName,dsd,dcrStatus);";
    /**
     * This table names its user column mr_id and has no rowId. The mrId/rowId and asmId/rowId
     * delete helpers therefore cannot address its rows.
     */
    private static final String DATABASE_CREATE_TBL_Divert_Details_Others = "create table tbl_Divert_Details_Others(_id integer primary key autoincrement" +
            "," + "mr_id,date,month,year,details);";

    /**
     * authID is already in the tbl_ManagerMRTPList create text, so this statement fails on any
     * table built from it.
     */
    private static final String ALTER_TABLE_ManagerMRTPList = "ALTER TABLE tbl_ManagerMRTPList ADD authID TEXT";

    /**
     * bp and remark sit beside the location fields. dateTime is untyped, so ordering by it follows
     * the writer's format.
     */
    private static final String DATABASE_CREATE_TBL_LocationDetails = "create table tbl_LocationDetails(_id integer  primary key autoincrement"
            + "," + "uId,mrId,companyId,lat,lng,address,bp,dateTime,remark" + ");";
    /**
     * The type column is in the create text. ALTER_TABLE_Product_Image_Details adds it to older
     * files in the branches for version 17 and below.
     */
    private static final String DATABASE_CREATE_TBL_Product_Image_Details = "create table tbl_ProductImageDetails(_id integer  primary key autoincrement"
            + "," + "uId,mrId,doctorId,imageId,beginDateTime,endDateTime,lat,lng,type,address" + ");";
    /**
     * Manager tour plan rows. DoctorArray is in the create text without a default, while older
     * files gain it through oldUpdateV22 with the default '[]'.
     */
    private static final String DATABASE_CREATE_TBL_ManagerTpSubmit = "create table tbl_managertpsubmit(_id integer  primary key autoincrement"
            + "," + "CompanyID,TPDate,Remark,Extraactivity,ManagerID,MRID,_WorkType,_status,AreaName,AreaArray,Lat,Lng,Address,Version,Other,DoctorArray" + ");";
    private static final String ALTER_TBL_TBL_ManagerTpSubmit = "ALTER TABLE tbl_managertpsubmit ADD AreaName TEXT";
    private static final String ALTER_TBL_TBL_ManagerTpSubmit1 = "ALTER TABLE tbl_managertpsubmit ADD Lat TEXT";
    private static final String ALTER_TBL_TBL_ManagerTpSubmit2 = "ALTER TABLE tbl_managertpsubmit ADD Lng TEXT";
    private static final String ALTER_TBL_TBL_ManagerTpSubmit3 = "ALTER TABLE tbl_managertpsubmit ADD Address TEXT";
    private static final String ALTER_TBL_TBL_ManagerTpSubmit4 = "ALTER TABLE tbl_managertpsubmit ADD Version TEXT";
    private static final String ALTER_TBL_TBL_ManagerTpSubmit5 = "ALTER TABLE tbl_managertpsubmit ADD Other TEXT";
    private static final String ALTER_TTBL_ManagerTpSubmit = "ALTER TABLE tbl_managertpsubmit ADD DoctorArray TEXT DEFAULT '[]'";

    /**
     * Holds the manager's profile in one row shape. GroupID and LateTP* columns are untyped like
     * the rest.
     */
    private static final String DATABASE_CREATE_TBL_UserDtlMAnager = "create table tbl_userdetail_manager(_id integer  primary key autoincrement"
            + " , DCRValiddays,TPValiddays,StateID,HeadQuaterID,UserID,HeadQuaterName" + "," + "CompanyID,UserFullName,CompanyName,Formate,GpsTracking,LateTPDays,LateTPCrDate,GroupID" + ");";
    /**
     * AreaId is in the create text, so the ALTER just below can only succeed on a table created
     * without it.
     */
    private static final String DATABASE_CREATE_TBL_Hirarcy =
            "create table tbl_hirarchy(_id integer  primary key autoincrement" + " , UserID,Name,Status,GroupID,AreaId" + ");";
    private static final String ALTER_TBL_Hirarcy = "ALTER TABLE tbl_hirarchy ADD AreaId TEXT";

    private static final String DATABASE_CREATE_TBL_CityyList =
            "create table tbl_cityylist(_id integer  primary key autoincrement" + " , CityID,CityName" + ");";

    private static final String DATABASE_CREATE_TBL_AreaaList =
            "create table tbl_areaalist(_id integer  primary key autoincrement" + " , AreaID,AreaName" + ");";
    /**
     * Its column is spelled areaname, while tbl_areaalist uses AreaName. SQLite treats both
     * spellings as the same name, so queries match either way.
     */
    private static final String DATABASE_CREATE_TBL_ManagerAreaaList =
            "create table tbl_managerArealist(_id integer  primary key autoincrement" + " , AreaID,areaname" + ");";

    private static final String DATABASE_CREATE_TBL_ProducttypeManager =
            "create table tbl_producttypemanager(_id integer  primary key autoincrement" + " , ProductTypeID,ProductTypeName"
                    + ");";

    /**
     * Same product columns as tbl_Product apart from the table name. Code that fills both can
     * share one ContentValues.
     */
    private static final String DATABASE_CREATE_TBL_Managerprodect =
            "create table tbl_managerproduct(_id integer  primary key autoincrement" + " , Productrangeid,stateid,producttypeid,productrangename,PackingType,MaxPrice,StockistPrice,RetailerPrice,SampleName"
                    + "," + "StockistSubPrice,SamplePacking" + ");";
    /**
     * Run in the '<= 11' through '<= 15' branches right after ALTER_TABLE_TBL_Product, so both
     * product tables gain StockistSubPrice in the same upgrade.
     */
    private static final String ALTER_TABLE_TBL_Managerproduct = "ALTER TABLE tbl_managerproduct ADD StockistSubPrice TEXT";


    private static final String DATABASE_CREATE_TBL_ManagerLeaves =
            "create table tbl_managerleaves(_id integer  primary key autoincrement"
                    + " , L_ID,U_ID,frm_date,to_date,Is_Approved,Details" + ");";
    private static final String ALTER_TBL_ManagerMRTPList = "ALTER TABLE tbl_ManagerMRTPList ADD MRID TEXT";


    private static final String DATABASE_CREATE_TBL_ManagerHoliday =
            "create table tbl_managerholiday(_id integer  primary key autoincrement"
                    + " , Date,HolidayName" + ");";
    private static final String DATABASE_CREATE_TBL_ManagerDynamiclevel =
            "create table tbl_managerdynamiclevel(_id integer  primary key autoincrement"
                    + " , Label,ChangedLabelName" + ");";
    /**
     * The manager-side stockist, chemist and doctor lists copy the user-side layouts and prepend
     * an MRID column, so one table holds the lists of several users.
     */
    private static final String DATABASE_CREATE_TBL_MgrStockList = "create table tbl_MgrStockList(_id integer  primary key autoincrement"
            + "," + "MRID,StateID,HeadQuaterID," +
            "CityID,AreaID," +
            "StockistID,StockistName,Address,Mobile,Contact,Lat,Lng,AreaName"
            + ");";

    private static final String DATABASE_CREATE_TBL_MgrChemistList = "create table tbl_MgrChemistList(_id integer  primary key autoincrement"
            + "," + "MRID,StateID,HeadQuaterID," +
            "CityID,AreaID," +
            "ChemistID,ChemistName," +
            "Address,Mobile,Contact,Lat,Lng,AreaName"
            + ");";

    private static final String DATABASE_CREATE_TBL_MgrDoctorList = "create table tbl_MgrDoctorList(_id integer  primary key autoincrement"
            + "," + "MRID,StateID,HeadQuaterID," +
            "CityID,AreaID,DoctorID,DName," +
            "DEmail,DAddress,DDOB," +
            "DMarital,DSex,DMob," +
            "DContact,AreaName,Lat,Lng,DDOA"
            + ");";


    /**
     * AprovedByUser is in the create text. ALTER_TABLE_TBL_ManagerTPList adds it to older files in
     * the branches for version 14 and below.
     */
    private static final String DATABASE_CREATE_TBL_ManagerTPList = "create table tbl_ManagerTPList(_id integer  primary key autoincrement," +
            "ASM_TPID,ASMID,Date," +
            "AreaID,Cr_by,Status,DCS_Type" +
            ",Remarks,AprovedBy,AprovedByUser" +
            ",AprovedStatus"
            +
            ");";
    private static final String ALTER_TABLE_TBL_ManagerTPList = "ALTER TABLE tbl_ManagerTPList ADD AprovedByUser TEXT";



    /**
     * ApprovedBy is in the create text. ALTER_TABLE_TBL_ManagerMRTPList adds it to older files in
     * the branches for version 14 and below.
     */
    private static final String DATABASE_CREATE_TBL_ManagerMRTPList = "create table tbl_ManagerMRTPList(_id integer  primary key autoincrement"
            +
            "," + "MRDoctorVisitFeadingChartID,DoctorID,Status,AreaID,DCS_Type,authID,MRID,ApprovedBy,Date" +
            ");";
    private static final String ALTER_TABLE_TBL_ManagerMRTPList = "ALTER TABLE tbl_ManagerMRTPList ADD ApprovedBy TEXT";


    private static final String DATABASE_CREATE_TBL_CategorySync = "create table tbl_CategorySync(_id integer  primary key autoincrement"
            +
            "," + "categoryName,lastSyncDate" +
            ");";

    /**
     * Manager chemist DCR rows. _MRId and _geofencingRemark are in the create text; older files
     * get _MRId from the branches for version 14 and below and _geofencingRemark from those for
     * version 20 and below.
     */
    private static final String DATABASE_CREATE_TBL_MgrchemistDcrLocalSync =
            "create table tbl_MgrchemistDcrLocalSync(_id integer  primary key autoincrement," +
                    "_CompanyID," +
                    "_MgrID,_DCRDate,_TrackAddress,_fromAreaID,_toAreaID," +
                    "_chemistId,_order,_value,_chemistName," +
                    "_isGiftIssueSampleChecked,_DistributeProductIDArray,_DistributeProductQuantityArray," +
                    "_IsPOBEntryDetails," +
                    "_rbtnPOB," +
                    "_radQtnRate,_rptDirectProductArray,_rptDirectQtyArray,_rptDirectAmountArray," +
                    "_rbtnProduct,_LumsumProductIDArray,_LumsumAmount,_GiftProductIDArray,_GiftQuantityArray," +
                    "_geofencingRemark," +
                    "_Remark,_MRId,_status,_POBCod,_POBCredit);";
    private static final String ALTER_TABLE_MgrChemistDCRLocalSync0 = "ALTER TABLE tbl_MgrchemistDcrLocalSync ADD _geofencingRemark TEXT";
    private static final String ALTER_TABLE_MgrChemistDCRLocalSync10 = "ALTER TABLE tbl_MgrchemistDcrLocalSync ADD _rptDirectProductArray TEXT";
    private static final String ALTER_TABLE_MgrChemistDCRLocalSync11 = "ALTER TABLE tbl_MgrchemistDcrLocalSync ADD _rptDirectQtyArray TEXT";
    private static final String ALTER_TABLE_MgrChemistDCRLocalSync12 = "ALTER TABLE tbl_MgrchemistDcrLocalSync ADD _rptDirectAmountArray TEXT";
    private static final String ALTER_TABLE_MgrChemistDCRLocalSync13 = "ALTER TABLE tbl_MgrchemistDcrLocalSync ADD _rbtnProduct TEXT";
    private static final String ALTER_TABLE_MgrChemistDCRLocalSync14 = "ALTER TABLE tbl_MgrchemistDcrLocalSync ADD _LumsumProductIDArray TEXT";
    private static final String ALTER_TABLE_MgrChemistDCRLocalSync15 = "ALTER TABLE tbl_MgrchemistDcrLocalSync ADD _LumsumAmount TEXT";
    private static final String ALTER_TABLE_MgrChemistDCRLocalSync16 = "ALTER TABLE tbl_MgrchemistDcrLocalSync ADD _MRId TEXT";

    /**
     * The leading underscores are part of each column name here, as in the other Mgr tables.
     */
    private static final String DATABASE_CREATE_TBL_MgrDCRDCRDetails = "create table tbl_MgrDCRDCRDetails(_id integer  primary key autoincrement"
            +
            "," + "_RowID,_Date,_DCSID,_Status,_Type" +
            ");";

    private static final String DATABASE_CREATE_TBL_MgrExtraActivity = "create table tbl_MgrExtraActivity(_id"
            + " integer  primary key autoincrement"
            +
            "," + "_RowID,_Date,_Activaty,_Detail,_Cat,_Status" +
            ");";
    private static final String DATABASE_CREATE_TBL_MgrExpense = "create table tbl_MgrExpense(_id"
            + " integer  primary key autoincrement"
            +
            "," + "_RowID,_FromAreaID,_ToAreaID,_Date,_Distance,_DA,_Status" +
            ");";

    /**
     * tbl_MgrStockistDcrLocalSync keeps only order and value fields. The fuller stockist layout is
     * the separate tbl_MgrstockistDcrLocalSync1 below, whose columns use chemist names such as
     * _chemistId.
     */
    private static final String DATABASE_CREATE_TBL_MgrStockistDCRLocalSync = "create table tbl_MgrStockistDcrLocalSync(_id integer  primary key autoincrement," +
            "_CompanyID,_MgrID,_DCRDate,_TrackAddress,_fromAreaID,_toAreaID," +
            "_stockistId,_order,_value,_stockistName," +
            "_status);";

    /**
     * Same columns as tbl_MgrchemistDcrLocalSync, only in a different order. ContentValues written
     * by name fit both tables, while a positional INSERT does not.
     */
    private static final String DATABASE_CREATE_TBL_MgrstockistDcrLocalSync1 =
            "create table tbl_MgrstockistDcrLocalSync1(_id integer  primary key autoincrement," +
                    "_CompanyID," +
                    "_MgrID,_DCRDate,_TrackAddress,_fromAreaID,_toAreaID," +
                    "_chemistId,_order,_value,_chemistName," +
                    "_isGiftIssueSampleChecked,_DistributeProductIDArray,_DistributeProductQuantityArray," +
                    "_IsPOBEntryDetails," +
                    "_rbtnPOB," +
                    "_radQtnRate,_rptDirectProductArray,_rptDirectQtyArray,_rptDirectAmountArray," +
                    "_rbtnProduct,_LumsumProductIDArray,_LumsumAmount,_GiftProductIDArray,_GiftQuantityArray," +
                    "_Remark," +
                    "_geofencingRemark," +
                    "_MRId,_status,_POBCod,_POBCredit);";
    private static final String ALTER_TABLE_MgrStockistDCRLocalSync1 = "ALTER TABLE tbl_MgrstockistDcrLocalSync1 ADD _MRId TEXT";


    /**
     * _RowID, _Date, _MrName and _Area are untyped. Duplicate rows are allowed because no UNIQUE
     * constraint is declared.
     */
    private static final String DATABASE_CREATE_TBL_PendingTPCalculation = "create table tbl_PendingTPCalculation(_id integer  primary key autoincrement"
            +
            "," + "_RowID,_Date,_MrName,_Area" +
            ");";
    private static final String ALTER_TABLE_MgrStockistDCRLocalSync0 = "ALTER TABLE tbl_MgrstockistDcrLocalSync1 ADD _geofencingRemark TEXT";

    /**
     * _docotorID and _ammount are spelled this way in the schema, and queries must use the same
     * spelling.
     */
    private static final String DATABASE_CREATE_TBL_MgrSubmitExpense = "create table tbl_MgrSubmitExpense(_id integer  primary key autoincrement"
            +
            "," + "_companyID,_managerID,_date,_address,_individualorDr" +
            ",_docotorID,_doctorName," +
            "_details,_ammount,_Status" +
            ");";
    /**
     * DID, MRID, month, year and date are untyped, with no uniqueness on any combination of them.
     */
    private static final String DATABASE_CREATE_TBL_ManagerJointList = "create table tbl_ManagerJointList(_id integer  primary key autoincrement"
            +
            "," + "DID,MRID,month,year,date" +
            ");";


    /**
     * Manager doctor DCR rows. The create text already has every column the ALTER strings below
     * add, including the POB, geofencing and DCRType columns.
     */
    private static final String DATABASE_CREATE_TBL_SubmitManagerDoctorDCR =
            "create table tbl_SubmitManagerDoctorDCR(_id integer  primary key autoincrement" +
                    " , _CompanyID,_DCRDate," +
                    "_Remark,_ManagerID,_MRID,_IndJoint," +
                    "_ToAreaID,_FromAreaID," +
                    "_vStatus,_vDivertReason,_DoctorIDArray" +
                    ",_JointID,_VisitwithArray," +
                    "_DoctorNameArray,_isGiftIssueSampleChecked," +
                    "_DistributeProductIDArray,_DistributeProductQuantityArray," +
                    "_GiftProductIDArray,_GiftQuantityArray,_IsPOBEntryDetails,_rbtnPOB,_rbtnProduct,_radQtnRate,_rptDirectProductArray,_rptDirectQtyArray,_rptDirectAmountArray,_LumsumProductIDArray,_LumsumAmount," +
                    "_reminder," +
                    "_reminderRemark" +
                    "," +
                    "_geofencingRemark"
                    + "," +
                    "_isDivertChecked" +
                    "," + "_Status" +
                    "," + "_POBCod" +
                    "," + "_POBCredit" +
                    "," + "DCRType" +
                    ");";

    /**
     * onUpgrade adds ALTERs 11 to 19 for files at version 13 or below and 20 to 22 for files at
     * version 14 or below.
     */
    private static final String ALTER_TABLE_SubmitManagerDoctorDCR1 = "ALTER TABLE tbl_SubmitManagerDoctorDCR ADD _isGiftIssueSampleChecked TEXT";
    private static final String ALTER_TABLE_SubmitManagerDoctorDCR2 = "ALTER TABLE tbl_SubmitManagerDoctorDCR ADD _DistributeProductIDArray TEXT";
    private static final String ALTER_TABLE_SubmitManagerDoctorDCR3 = "ALTER TABLE tbl_SubmitManagerDoctorDCR ADD _DistributeProductQuantityArray TEXT";
    private static final String ALTER_TABLE_SubmitManagerDoctorDCR4 = "ALTER TABLE tbl_SubmitManagerDoctorDCR ADD _GiftProductIDArray TEXT";
    private static final String ALTER_TABLE_SubmitManagerDoctorDCR5 = "ALTER TABLE tbl_SubmitManagerDoctorDCR ADD _GiftQuantityArray TEXT";
    private static final String ALTER_TABLE_SubmitManagerDoctorDCR11 = "ALTER TABLE tbl_SubmitManagerDoctorDCR ADD _IsPOBEntryDetails TEXT";
    private static final String ALTER_TABLE_SubmitManagerDoctorDCR12 = "ALTER TABLE tbl_SubmitManagerDoctorDCR ADD _rbtnPOB TEXT";
    private static final String ALTER_TABLE_SubmitManagerDoctorDCR13 = "ALTER TABLE tbl_SubmitManagerDoctorDCR ADD _rbtnProduct TEXT";
    private static final String ALTER_TABLE_SubmitManagerDoctorDCR14 = "ALTER TABLE tbl_SubmitManagerDoctorDCR ADD _radQtnRate TEXT";
    private static final String ALTER_TABLE_SubmitManagerDoctorDCR15 = "ALTER TABLE tbl_SubmitManagerDoctorDCR ADD _rptDirectProductArray TEXT";
    private static final String ALTER_TABLE_SubmitManagerDoctorDCR16 = "ALTER TABLE tbl_SubmitManagerDoctorDCR ADD _rptDirectQtyArray TEXT";
    private static final String ALTER_TABLE_SubmitManagerDoctorDCR17 = "ALTER TABLE tbl_SubmitManagerDoctorDCR ADD _rptDirectAmountArray TEXT";
    private static final String ALTER_TABLE_SubmitManagerDoctorDCR18 = "ALTER TABLE tbl_SubmitManagerDoctorDCR ADD _LumsumProductIDArray TEXT";
    private static final String ALTER_TABLE_SubmitManagerDoctorDCR19 = "ALTER TABLE tbl_SubmitManagerDoctorDCR ADD _LumsumAmount TEXT";
    private static final String ALTER_TABLE_SubmitManagerDoctorDCR20 = "ALTER TABLE tbl_SubmitManagerDoctorDCR ADD _reminder TEXT";
    private static final String ALTER_TABLE_SubmitManagerDoctorDCR21 = "ALTER TABLE tbl_SubmitManagerDoctorDCR ADD _reminderRemark TEXT";
    private static final String ALTER_TABLE_SubmitManagerDoctorDCR22 = "ALTER TABLE tbl_SubmitManagerDoctorDCR ADD _isDivertChecked TEXT";

    /**
     * _userType is in the create text. ALTER_TBL_TBL_MgrMRTPWorkflow adds it to older files only
     * in the '<= 11' and '<= 12' branches.
     */
    private static final String DATABASE_CREATE_TBL_MgrMRTPWorkflow = "create table tbl_MgrMRTPWorkflow(_id integer  primary key autoincrement"
            +
            " , _mrId,_mrName,_date,_areaName,_areaId," +
            "_idForeignKey,_userType,_Status);";

    private static final String ALTER_TBL_TBL_MgrMRTPWorkflow = "ALTER TABLE tbl_MgrMRTPWorkflow ADD _userType TEXT";

    /**
     * _CountDoctor and _Priority are untyped, so ORDER BY on them compares the stored values
     * directly: text '10' sorts before text '9'.
     */
    private static final String DATABASE_CREATE_TBL_MgrJointWorkSummary = "create table tbl_MgrJointWorkSummary(_id integer  primary key autoincrement"
            +
            " , _date,_VisitedDay,_MR_ID,_MRName,_CountDoctor," +

            "_MRVisitAreaName,_Month,_Year,_Priority);";

    /**
     * Pairs a date with a doctor id and has no uniqueness, so a repeated pair is stored twice.
     */
    private static final String DATABASE_CREATE_TBL_MgrDoctorDCRSubmit = "create table tbl_MgrDoctorDCRSubmit(_id integer  primary key autoincrement"
            + " , _date,_doctorID);";

    private static final String DATABASE_CREATE_TBL_MgrExtraActDCR =
            "create table tbl_MgrExtraActDCR(_id integer  primary key autoincrement,_CompanyID,_ManagerID,_Date," +
                    "_TrackAddress,_Distance,_DetailAreaName,_Activity,_ActivityName,_DAName" +
                    ",_Detail,_DAType,_Status);";

    /**
     * Untyped columns, one of them written with a space after the comma (DegreeName), which SQLite
     * ignores.
     */
    private static final String DATABASE_CREATE_TBL_MgrMissCallReport = "create table tbl_MgrMissCallReport(_id integer  primary key autoincrement"
            + " , Month,Year,IDD,AreaName," +
            "FullName,GradeName,SpecializationName, DegreeName,mrID);";

    /**
     * Each added doctor row carries its own status and currentDate. The focusProducts column is a
     * single untyped value.
     */
    private static final String DATABASE_CREATE_TBL_AddDoctor = "create table tbl_AddDoctor(_id integer  primary key autoincrement"
            + " , area,name,gender," +
            "mobile,email,address," +
            "maritalStatus,doa,dob"
            + "," +
            "grade,degree,specialization" +
            "," +
            "focusProducts,remarks,others" +
            ",latitude,longitude,fromDate" +
            ",toDate,days,status,currentDate,extra" +
            ");";
    /**
     * tbl_managersampleissue and tbl_managergiftissue mirror tbl_sampleissue and
     * tbl_giftsamplewithstock, but both are keyed by _id.
     */
    private static final String DATABASE_CREATE_TBL_ManagerSampleIsssue =
            "create table tbl_managersampleissue(_id integer  primary key autoincrement"
                    + " , ProductRangeID,ProductRangeName,Receiving,Distribute,Balance" + ");";
    private static final String DATABASE_CREATE_TBL_ManagerGiftIssue =
            "create table tbl_managergiftissue(_id integer  primary key autoincrement"
                    + " , ProductID,ProductName,Receiving,Distribute,Balance" + ");";

    /*table for report*/
    private static final String DATABASE_CREATE_TBL_DCRInformation = "create table tbl_DcrInformation(_id integer  primary key autoincrement"
            +
            ",userID,type,fromAreaID,toAreaID,formType);";


    /**
     * Per-user summary rows keyed by userID, month and year. Nothing enforces one row per key.
     */
    private static final String DATABASE_CREATE_TBL_Manager_Hierachy_Details =
            "create table tbl_Manager_Hierachy_Details(_id integer primary key autoincrement" +
                    "," + "userID,name,mobile," +
                    "headquarterName,docCount,remineCount,chemCount,stockCount," +
                    "daysCount,tpCount,joiningMonth," +
                    "month,year);";

    /**
     * Same columns as tbl_TPDetails, so the same ContentValues can be inserted into either table.
     */
    private static final String DATABASE_CREATE_TBL_NextMonthTPDetails = "create table tbl_NextMonthTPDetails(_id integer  primary key autoincrement"
            +
            "," + "Month,Year,MRDoctorVisitFeadingChartID,DoctorID,Status,AreaID,AuthID,Date" +
            ");";

    /**
     * daAmount is the only column besides _id with a declared type. INTEGER affinity stores text
     * such as '150' as the integer 150, while text like 'abc' stays text.
     */
    private static final String DATABASE_CREATE_TBL_Standard_Tour_Program = "create table tbl_Standard_Tour_Program(_id integer primary key autoincrement"
            + "," + "userId,fromAreaId,toAreaId,distance,daAmount integer,status,fareCode,daType);";

    /**
     * Same column list as tbl_ProductList, created for older files only by the branches for
     * version 18 and below.
     */
    private static final String DATABASE_CREATE_TBL_Focus_Product_List =
            "create table tbl_focus_ProductList(_id integer  primary key autoincrement," +
                    "imageId,image,imageName," +
                    "crDate" +
                    ");";


    private static final String ALTER_TABLE_PRODUCT_DETAIL = "ALTER TABLE tbl_Product_Detail ADD product TEXT";
    private static final String ALTER_TABLE_DOCTOR_DETAIL = "ALTER TABLE tbl_Doctor_Detail ADD areaName TEXT";
    private static final String ALTER_TABLE_DOCTOR_DETAIL1 = "ALTER TABLE tbl_Doctor_Detail ADD dName TEXT";
    private static final String ALTER_TABLE_DOCTOR_DETAIL_OTHERS = "ALTER TABLE tbl_Doctor_Detail_Others ADD dName TEXT";
    private static final String ALTER_TABLE_DOCTOR_DETAIL_OTHERS1 = "ALTER TABLE tbl_Doctor_Detail_Others ADD areaName TEXT";
    private static final String ALTER_TABLE_CHEMIST_STOCKIST_DETAIL_OTHERS = "ALTER TABLE tbl_Chemist_Stockist_Detail_Others ADD chemistName TEXT";
    private static final String ALTER_TABLE_CHEMIST_STOCKIST_DETAIL_OTHERS1 = "ALTER TABLE tbl_Chemist_Stockist_Detail_Others ADD areaName TEXT";
    private static final String ALTER_TABLE_CHEMIST_STOCKIST_DETAIL = "ALTER TABLE tbl_Chemist_Stockist_Detail ADD chemistName TEXT";
    private static final String ALTER_TABLE_CHEMIST_STOCKIST_DETAIL1 = "ALTER TABLE tbl_Chemist_Stockist_Detail ADD areaName TEXT";
    /**
     * Run in the branches for version 17 and below.
     */
    private static final String ALTER_TABLE_GIFT_ISSUE = "ALTER TABLE tbl_GiftIssue ADD Balance TEXT";
    private static final String ALTER_TABLE_Product_Image_Details = "ALTER TABLE tbl_ProductImageDetails ADD type TEXT";




    /**
     * Each DataBase instance has its own helper. The helper owns the connection that open() stores
     * in db and that the execSQL-based delete methods fetch directly.
     */
    private DatabaseHelper DBHelper;
    /**
     * Null until open() runs. insert, the delete and update helpers, the queries, compileStatement
     * and the transaction methods all go through it.
     */
    private SQLiteDatabase db;

    private final Context context;

    /**
     * The constructor builds the helper but does not touch the file. Nothing is created or
     * upgraded until open() or one of the DBHelper-based delete methods asks for a writable
     * database.
     */
    public DataBase(Context context) {
        this.context = context;
        DBHelper = new DatabaseHelper(this.context);


    }

    public DataBase open() throws SQLException {
        // If a handle is already open, the helper is closed first and then reopened, so calling
        // open() twice is allowed.
        if (db != null) {
            if (db.isOpen()) {
                DBHelper.close();
            }
        }
        // The first writable open creates the file through onCreate, and a file stored at a lower
        // version goes through onUpgrade first. A failure in either escapes from here, because
        // open() does not catch it.
        db = DBHelper.getWritableDatabase();
        return this;
    }

    /**
     * db is set only by open(), so calling close() before it throws a NullPointerException, which
     * the catch prints. A later open() reopens the file through the helper.
     */
    public void close() {
        try {
            if (db.isOpen()) {
                DBHelper.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the new rowid, -1 or 0, as worked out in the steps below.
     */
    public long insert(String table, ContentValues cv) {
        long val = 0;
        try {
            // SQLiteDatabase.insert catches SQL errors itself and returns -1, for example for a
            // missing table or column. The surrounding catch handles anything else, such as db
            // still being null before open(), and leaves val at 0.
            val = db.insert(table, null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    /**
     * Returns true only when at least one row was removed. Nothing is caught, so calling it before
     * open() throws.
     */
    public boolean delete(String table, String key1, long key2, String key3, String key4, Boolean type) {
        if (type) {
            // With type true, key2 is written into the SQL as a number: key1 "_id" and key2 12
            // give the clause _id=12, with no binding.
            return db.delete(table, key1 + "=" + key2, null) > 0;
        } else {
            // With type false, key4 is bound as text: key4 "12" gives _id=? with the argument
            // '12'. A null key4 becomes the four-letter text null through String.valueOf, not SQL
            // NULL.
            return db.delete(table, key1 + "=?", new String[]{String.valueOf(key4)}) > 0;
        }
    }

    /**
     * ids is placed between the parentheses as written, so it must already be a comma-separated
     * SQL list. For example, ids "3,5,9" with column "_id" gives _id IN(3,5,9), and text values
     * need their own quotes, as in 'a','b'. With delete false, the clause becomes NOT IN, which
     * removes every row except the listed ones.
     */
    public boolean deleteMultiple(String tableName, String columnValue, String ids, Boolean delete) {
        if (delete) {
            return db.delete(tableName, columnValue + " IN(" + ids + ")", null) > 0;
        }
        return db.delete(tableName, columnValue + " NOT IN(" + ids + ")", null) > 0;
    }

    /**
     * A null WHERE clause removes every row but keeps the table and its columns.
     */
    public boolean deleteAll(String table) {
        return db.delete(table, null, null) > 0;
    }

    /**
     * Runs the SQL as given, binding any args to its ? placeholders. The cursor starts before the
     * first row, and the caller closes it.
     */
    public Cursor getAll(String query, String... args) {
        return db.rawQuery(query, args);
    }

    /**
     * Runs the SQL with no bound arguments, so any values must already be in the text. The caller
     * closes the returned cursor.
     */
    public Cursor getSingle(String arg0) throws SQLException {
        Cursor ret = db.rawQuery(arg0, null);
        if (ret != null) {
            // The result of moveToFirst is dropped. For an empty result the cursor has no current
            // row, so callers must check getCount() before reading a column, or the read throws.
            ret.moveToFirst();

        }
        return ret;
    }

    /**
     * Has the same two modes as delete. With type true, key1=key2 is written into the SQL, so key1
     * "_id" and key2 "7" give _id=7, and text in key2 needs its own quotes. With type false, key3
     * is bound instead, so key3 "7" gives _id=? with '7'.
     */
    public boolean update(String table, ContentValues values, String key1, String key2, String key3, Boolean type) {
        if (type) {
            return db.update(table, values, key1 + "=" + key2, null) > 0;
        } else {
            return db.update(table, values, key1 + "=?", new String[]{String.valueOf(key3)}) > 0;
        }
    }

    /**
     * Matches rows where key1 equals key4 and key2 equals key5, both bound as text. A null key4 or
     * key5 binds the text null rather than SQL NULL, so rows holding NULL are not matched.
     */
    public boolean updateWithMultipleConditions(String table, ContentValues values, String key1, String key2, String key4, String key5) {
        return db.update(table, values, key1 + "=? AND " + key2 + "=?",
                new String[]{String.valueOf(key4), String.valueOf(key5)}) > 0;
    }

    /**
     * key1, key2 and key3 name the columns, and key4, key5 and key6 hold their values in that
     * order. For example, ("mrId","rowId","type","5","9","1") updates rows where mrId='5' AND
     * rowId='9' AND type='1'.
     */
    public boolean updateWithMultipleConditions1(String table, ContentValues values, String key1, String key2, String key3, String key4,
                                                 String key5, String key6) {
        return db.update(table, values, key1 + "=? AND " + key2 + "=? AND " + key3 + "=?",
                new String[]{String.valueOf(key4), String.valueOf(key5), String.valueOf(key6)}) > 0;
    }

    /**
     * Uses the helper's database instead of db, so it works without open(). Only the table name is
     * concatenated and the id is bound: id "42" deletes the row whose _id is 42. Errors are
     * printed, so callers cannot tell whether a row was removed.
     */
    public void deleteRecord(String id, String table) {
        try {
            DBHelper.getWritableDatabase().execSQL("delete from " + table + " where _id = ? ",
                    new Object[]{String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches the column named id, or ID, since SQLite ignores case in column names. In this
     * schema that fits tbl_locationApproved and tbl_DCRList.
     */
    public void deleteRecordId(String id, String table) {
        try {
            DBHelper.getWritableDatabase().execSQL("delete from " + table + " where id = ? ",
                    new Object[]{String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the matching rows and leaves the table in place. keyType names the column and
     * id is bound to it, so ("mrId","5",t) runs delete from t where mrId = '5'.
     */
    public void deleteTable(String keyType, String id, String tableName) {
        try {
            DBHelper.getWritableDatabase().execSQL("delete from " + tableName + " where " + keyType + " = ? ",
                    new Object[]{String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fits tables that carry both mrId and rowId, such as tbl_Doctor_Detail. The agentId is bound
     * to mrId and the id to rowId.
     */
    public void deleteDCRDetailsRecord(String id, String table, String agentId) {
        try {
            DBHelper.getWritableDatabase().execSQL("delete from " + table + " where mrId=? AND rowId = ? ",
                    new Object[]{String.valueOf(agentId), String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * tp and loc name the two columns. mrid is bound to tp and loc_code to loc, so the arguments
     * must follow that pairing.
     */
    public void deleteLocalRecord(String tableName, String tp, String loc, String mrid, String loc_code) {
        try {
            DBHelper.getWritableDatabase().execSQL("delete from " + tableName + " where " + tp + "=? AND " + loc + " = ? ",
                    new Object[]{String.valueOf(mrid), String.valueOf(loc_code)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every row with the given rowId whatever its mrId. In a table holding several users'
     * rows, it removes all of that rowId's rows.
     */
    public void deleteDCRDetailsRecord1(String id, String table) {
        try {
            DBHelper.getWritableDatabase().execSQL("delete from " + table + " where rowId = ? ",
                    new Object[]{String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The manager form of deleteDCRDetailsRecord matches asmId instead of mrId. It fits tables
     * such as tbl_Doctor_Detail_Others that carry asmId and rowId.
     */
    public void deleteDCRDetailsRecordManager(String id, String table, String asmId) {
        try {
            DBHelper.getWritableDatabase().execSQL("delete from " + table + " where asmId=? AND rowId = ? ",
                    new Object[]{String.valueOf(asmId), String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as delete, except that key2 is a String, so with type true a non-numeric key2 needs its
     * own quotes, for example "'A1'". With type false, key3 is bound as text.
     */
    public boolean deleteOne(String table, String key1, String key2, String key3, Boolean type) {
        if (type) {
            return db.delete(table, key1 + "=" + key2, null) > 0;
        } else {
            return db.delete(table, key1 + "=?", new String[]{String.valueOf(key3)}) > 0;
        }
    }

    /**
     * Starts an exclusive transaction on db. Calls may nest, and the outer end commits only if
     * every nested level was marked successful. If this call fails, the failure is printed, and
     * the matching endTransaction then fails and is printed too.
     */
    public void beginTransaction() {
        try {
            db.beginTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always marks the transaction successful before ending it, so every transaction closed here
     * commits; only endTransaction(false) rolls one back. Called without a matching
     * beginTransaction, setTransactionSuccessful throws IllegalStateException, which is caught and
     * printed.
     */
    public void endTransaction() {
        try {
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the transaction begun on this thread, keeping its changes only when successful is true
     * and rolling them back otherwise.
     */
    public void endTransaction(boolean successful) {
        try {
            if (successful) {
                db.setTransactionSuccessful();
            }
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Executes one statement from compileStatement whose arguments the caller has already bound. A
     * failing row is printed and doesn't stop the caller's later rows. endTransaction() still
     * commits the rows that succeeded.
     */
    public void batchInsertion(SQLiteStatement statement) {
        try {
            statement.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when compilation fails, for example for a table or column not in the file,
     * because the error is printed rather than thrown. batchInsertion on that null then throws
     * inside its own try and prints, so no row is written.
     */
    public SQLiteStatement compileStatement(String sql) {
        SQLiteStatement statement = null;
        try {
            statement = db.compileStatement(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statement;
    }

    /**
     * Private to DataBase, so the tables are created or upgraded only through the
     * getWritableDatabase calls in this class. SQLiteOpenHelper wraps onCreate and onUpgrade in
     * one transaction and stores the new version only when the callback returns normally.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            // Passing null as the CursorFactory gives the platform's standard cursors.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Runs only when the file has no stored version yet. The create texts already hold every
         * column the ALTER strings add, so a fresh file starts at version 23 and onUpgrade never
         * runs for it. An unguarded failure here rolls back the helper's transaction and throws
         * from getWritableDatabase, and the next open tries onCreate again.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {

            // No create text declares a foreign key, so the tables could be created in any order.
            db.execSQL(DATABASE_CREATE_TBL_TP);
            db.execSQL(DATABASE_CREATE_TBL_AreaList);
            db.execSQL(DATABASE_CREATE_TBL_CityList);
            db.execSQL(DATABASE_CREATE_TBL_DoctorList);
            db.execSQL(DATABASE_CREATE_TBL_ChemistList);
            db.execSQL(DATABASE_CREATE_TBL_StockistList);
            db.execSQL(DATABASE_CREATE_TBL_ProductType);
            db.execSQL(DATABASE_CREATE_TBL_Product);
            db.execSQL(DATABASE_CREATE_TBL_UserDtl);
            db.execSQL(DATABASE_CREATE_TBL_User_Details);

            db.execSQL(DATABASE_CREATE_TBL_TPDetails);
            db.execSQL(DATABASE_CREATE_TBL_Focus_Product);
            db.execSQL(DATABASE_CREATE_TBL_VisitWith);
            db.execSQL(DATABASE_CREATE_TBL_Giftissue);
            db.execSQL(DATABASE_CREATE_TBL_Leaves);
            db.execSQL(DATABASE_CREATE_TBL_Holiday);


            db.execSQL(DATABASE_CREATE_TBL_DcrSubmit);
            db.execSQL(DATABASE_CREATE_ExtraDcr);
            db.execSQL(DATABASE_CREATE_SubmitDoctorDCR);
            db.execSQL(DATABASE_CREATE_ExpenseSubmit);
            db.execSQL(DATABASE_CREATE_ChemistDCRLocalSync);
            db.execSQL(DATABASE_CREATE_StockistDCRLocalSync);
            db.execSQL(DATABASE_CREATE_DCRDetails);

            db.execSQL(DATABASE_CREATE_TBL_Pin);
            db.execSQL(DATABASE_CREATE_TBL_INFO);
            db.execSQL(DATABASE_CREATE_TBL_LATLONG);
            db.execSQL(DATABASE_CREATE_TBL_RESPONSE);
            db.execSQL(DATABASE_CREATE_DCRList);
            db.execSQL(DATABASE_CREATE_Target);
            db.execSQL(DATABASE_CREATE_GiftSampleWithStock);
            db.execSQL(DATABASE_CREATE_TBL_tpReports);
            db.execSQL(DATABASE_CREATE_TBL_SubmitTP);
            db.execSQL(DATABASE_CREATE_TBL_DynamicLevel);

            db.execSQL(DATABASE_CREATE_TBL_SampleIssue);

            db.execSQL(DATABASE_CREATE_TBL_SPECIALIZATION);
            db.execSQL(DATABASE_CREATE_TBL_GRADE);
            db.execSQL(DATABASE_CREATE_TBL_DEGREE);

            db.execSQL(DATABASE_CREATE_TBL_UpdatedDoctorAddress);
            db.execSQL(DATABASE_CREATE_TBL_UpdatedChemistAddress);
            db.execSQL(DATABASE_CREATE_TBL_UpdatedStokistAddress);
            db.execSQL(DATABASE_CREATE_TBL_AddChemist);
            db.execSQL(DATABASE_CREATE_TBL_AddStockist);

            db.execSQL(DATABASE_CREATE_TBL_ProductScheme);

            db.execSQL(DATABASE_CREATE_TBL_DELETED_LOG);
            db.execSQL(DATABASE_CREATE_TBL_DOCTOR_DETAIL);
            db.execSQL(DATABASE_CREATE_TBL_VISIT_WITH_DETAILS);
            db.execSQL(DATABASE_CREATE_TBL_PRODUCT_DETAIL);
            db.execSQL(DATABASE_CREATE_TBL_CHEMIST_STOCKIST_DETAIL);
            db.execSQL(DATABASE_CREATE_TBL_SAMPLE_GIFT_DETAIL);
            db.execSQL(DATABASE_CREATE_TBL_EXPENSE_DETAIL);
            db.execSQL(DATABASE_CREATE_TBL_EXTRA_ACTIVITY_DETAIL);
            db.execSQL(DATABASE_CREATE_TBL_DIVERT_REASON);
            db.execSQL(DATABASE_CREATE_TBL_LEAVE_DETAIL);
            db.execSQL(DATABASE_CREATE_TBL_DIVERT_DETAILS);
            db.execSQL(DATABASE_CREATE_TBL_DCR_Sync);
            db.execSQL(DATABASE_CREATE_TBL_DCR_SyncManager);
            db.execSQL(DATABASE_CREATE_locationApproved);

            db.execSQL(DATABASE_CREATE_TBL_Deleted_Log_Others);
            db.execSQL(DATABASE_CREATE_TBL_Extra_Activity_Details_Others);
            db.execSQL(DATABASE_CREATE_TBL_Expense_Detail_Others);
            db.execSQL(DATABASE_CREATE_TBL_SampleGiftDetail_Others);
            db.execSQL(DATABASE_CREATE_TBL_Chemist_Stockist_Detail_Others);
            db.execSQL(DATABASE_CREATE_TBL_Visit_With_Details_Others);
            db.execSQL(DATABASE_CREATE_TBL_Doctor_Detail_Others);
            db.execSQL(DATABASE_CREATE_TBL_Divert_Details_Others);
            db.execSQL(DATABASE_CREATE_TBL_APP_Sync);


            db.execSQL(DATABASE_CREATE_Product_List);
            // Only this create is guarded. A failure here is printed and the tables after it are
            // still created, while a failure anywhere else stops onCreate.
            try {
                db.execSQL(DATABASE_CREATE_TBL_Admin_Message);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            db.execSQL(DATABASE_CREATE_TBL_Product_Image_Details);
            db.execSQL(DATABASE_CREATE_TBL_LocationDetails);
            //for manager
            db.execSQL(DATABASE_CREATE_TBL_UserDtlMAnager);
            db.execSQL(DATABASE_CREATE_TBL_Hirarcy);
            db.execSQL(DATABASE_CREATE_TBL_CityyList);
            db.execSQL(DATABASE_CREATE_TBL_AreaaList);
            db.execSQL(DATABASE_CREATE_TBL_ProducttypeManager);
            db.execSQL(DATABASE_CREATE_TBL_Managerprodect);
            db.execSQL(DATABASE_CREATE_TBL_ManagerLeaves);
            db.execSQL(DATABASE_CREATE_TBL_ManagerHoliday);
            db.execSQL(DATABASE_CREATE_TBL_ManagerDynamiclevel);

            db.execSQL(DATABASE_CREATE_TBL_MgrStockList);
            db.execSQL(DATABASE_CREATE_TBL_MgrChemistList);
            db.execSQL(DATABASE_CREATE_TBL_MgrDoctorList);
            db.execSQL(DATABASE_CREATE_TBL_ManagerTPList);
            db.execSQL(DATABASE_CREATE_TBL_ManagerMRTPList);
            db.execSQL(DATABASE_CREATE_TBL_CategorySync);
            db.execSQL(DATABASE_CREATE_TBL_ManagerTpSubmit);
            db.execSQL(DATABASE_CREATE_TBL_MgrchemistDcrLocalSync);
            db.execSQL(DATABASE_CREATE_TBL_MgrDCRDCRDetails);
            db.execSQL(DATABASE_CREATE_TBL_MgrExtraActivity);
            db.execSQL(DATABASE_CREATE_TBL_MgrExpense);
            db.execSQL(DATABASE_CREATE_TBL_MgrStockistDCRLocalSync);
            db.execSQL(DATABASE_CREATE_TBL_PendingTPCalculation);
            db.execSQL(DATABASE_CREATE_TBL_MgrSubmitExpense);
            db.execSQL(DATABASE_CREATE_TBL_ManagerJointList);
            db.execSQL(DATABASE_CREATE_TBL_SubmitManagerDoctorDCR);
            db.execSQL(DATABASE_CREATE_TBL_MgrExtraActDCR);
            db.execSQL(DATABASE_CREATE_TBL_MgrMRTPWorkflow);
            db.execSQL(DATABASE_CREATE_TBL_MgrJointWorkSummary);
            db.execSQL(DATABASE_CREATE_TBL_MgrDoctorDCRSubmit);

            db.execSQL(DATABASE_CREATE_TBL_MgrMissCallReport);
            db.execSQL(DATABASE_CREATE_TBL_AddDoctor);
            db.execSQL(DATABASE_CREATE_TBL_ManagerSampleIsssue);
            db.execSQL(DATABASE_CREATE_TBL_ManagerGiftIssue);
            db.execSQL(DATABASE_CREATE_TBL_ManagerAreaaList);
            db.execSQL(DATABASE_CREATE_TBL_MgrstockistDcrLocalSync1);

            db.execSQL(DATABASE_CREATE_TBL_DCRInformation);
            // tbl_Notification is created late in the list, but fresh files get it in the same
            // transaction as every other table.
            db.execSQL(DATABASE_CREATE_TBL_NOTIFICATION);
            db.execSQL(DATABASE_CREATE_TBL_Manager_Hierachy_Details);
            db.execSQL(DATABASE_CREATE_TBL_NextMonthTPDetails);
            db.execSQL(DATABASE_CREATE_TBL_Standard_Tour_Program);
            db.execSQL(DATABASE_CREATE_TBL_Focus_Product_List);


        }

        /**
         * Every exception in the branches below is caught. The helper's transaction therefore
         * still commits and the file is stamped 23 even when statements were skipped, and skipped
         * statements are not tried again on later opens.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Branches are tried from top to bottom and the first threshold that oldVersion meets
            // wins, so each branch repeats every change made after its version, apart from the
            // version 21 columns added just below. For example, oldVersion 16 runs only the
            // "<= 16" block and none of the later ones. Every branch
            // also requires newVersion == 23, so raising DATABASE_VERSION without adding matching
            // conditions makes this method change nothing.
            if (oldVersion <= 20 && newVersion == 23) {
                // Files older than version 21 lack the extra doctor address slots. oldUpdateV21
                // swallows each failure on its own, so it runs here once for all of them.
                oldUpdateV21(db);
            }
            // All statements in this branch share one try, so they run in order until the first
            // one throws, for example a duplicate column error. Every later statement, including
            // oldUpdateV22 at the end, is then skipped and the exception is printed. The same
            // holds for the branches through '<= 19'.
            if (oldVersion <= 11 && newVersion == 23) {
                try {
                    db.execSQL(ALTER_TABLE_TBL_CHEMIST_STOCKIST_DETAIL_OTHERS);
                    db.execSQL(ALTER_TBL_TBL_MgrMRTPWorkflow);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR11);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR12);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR13);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR14);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR15);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR16);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR17);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR18);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR19);
                    db.execSQL(ALTER_TABLE_TBL_ManagerTPList);
                    db.execSQL(ALTER_TABLE_TBL_ManagerMRTPList);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR20);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR21);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR22);
                    db.execSQL(ALTER_TABLE_MgrChemistDCRLocalSync16);
                    db.execSQL(ALTER_TABLE_MgrStockistDCRLocalSync1);
                    // This is the same text as DATABASE_CREATE_TBL_Standard_Tour_Program. Without
                    // IF NOT EXISTS, SQLite throws if the table is already in the file, which ends
                    // this branch's try here.
                    db.execSQL("create table tbl_Standard_Tour_Program(_id integer primary key autoincrement"
                            + "," + "userId,fromAreaId,toAreaId,distance,daAmount integer,status,fareCode,daType"
                            + "" + ");");
                    // tbl_Product and tbl_managerproduct get StockistSubPrice only from the
                    // branches for version 15 and below.
                    db.execSQL(ALTER_TABLE_TBL_Product);
                    db.execSQL(ALTER_TABLE_TBL_Managerproduct);
                    db.execSQL(ALTER_TABLE_Product_Image_Details);
                    db.execSQL(ALTER_TABLE_GIFT_ISSUE);
                    db.execSQL(ALTER_TABLE_SUBMIT_DOCTOR_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_DOCTOR_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_DOCTOR_DCR2);
                    db.execSQL(ALTER_TABLE_SUBMIT_CHEMIST_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_CHEMIST_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_STOCKIST_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_STOCKIST_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_DOCTOR_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_DOCTOR_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_CHEMIST_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_CHEMIST_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_STOCKIST_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_STOCKIST_DCR1);
                    // Without IF NOT EXISTS, this create throws on a file that already has
                    // tbl_focus_ProductList, and the remaining geofencing ALTERs and oldUpdateV22
                    // are then skipped.
                    db.execSQL(DATABASE_CREATE_TBL_Focus_Product_List);
                    db.execSQL(ALTER_TABLE_TBL_SubmitDoctorDCR);
                    db.execSQL(ALTER_TABLE_TBL_ChemistDCRLocalSync);
                    db.execSQL(ALTER_TABLE_TBL_StockistDCRLocalSync);
                    db.execSQL(ALTER_TABLE_MgrChemistDCRLocalSync0);
                    db.execSQL(ALTER_TABLE_MgrStockistDCRLocalSync0);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR);
                    // Because this call is inside the try, oldUpdateV22 runs only if every
                    // statement before it succeeded.
                    oldUpdateV22(db);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (oldVersion <= 12 && newVersion == 23) {
                // The same list as the '<= 11' branch, minus the v_Status column on
                // tbl_Chemist_Stockist_Detail_Others.
                try {
                    db.execSQL(ALTER_TBL_TBL_MgrMRTPWorkflow);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR11);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR12);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR13);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR14);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR15);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR16);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR17);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR18);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR19);
                    db.execSQL(ALTER_TABLE_TBL_ManagerTPList);
                    db.execSQL(ALTER_TABLE_TBL_ManagerMRTPList);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR20);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR21);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR22);
                    db.execSQL(ALTER_TABLE_MgrChemistDCRLocalSync16);
                    db.execSQL(ALTER_TABLE_MgrStockistDCRLocalSync1);
                    db.execSQL("create table tbl_Standard_Tour_Program(_id integer primary key autoincrement"
                            + "," + "userId,fromAreaId,toAreaId,distance,daAmount integer,status,fareCode,daType"
                            + "" + ");");
                    db.execSQL(ALTER_TABLE_TBL_Product);
                    db.execSQL(ALTER_TABLE_TBL_Managerproduct);
                    db.execSQL(ALTER_TABLE_Product_Image_Details);
                    db.execSQL(ALTER_TABLE_GIFT_ISSUE);
                    db.execSQL(ALTER_TABLE_SUBMIT_DOCTOR_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_DOCTOR_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_DOCTOR_DCR2);
                    db.execSQL(ALTER_TABLE_SUBMIT_CHEMIST_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_CHEMIST_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_STOCKIST_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_STOCKIST_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_DOCTOR_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_DOCTOR_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_CHEMIST_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_CHEMIST_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_STOCKIST_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_STOCKIST_DCR1);
                    db.execSQL(DATABASE_CREATE_TBL_Focus_Product_List);
                    db.execSQL(ALTER_TABLE_TBL_SubmitDoctorDCR);
                    db.execSQL(ALTER_TABLE_TBL_ChemistDCRLocalSync);
                    db.execSQL(ALTER_TABLE_TBL_StockistDCRLocalSync);
                    db.execSQL(ALTER_TABLE_MgrChemistDCRLocalSync0);
                    db.execSQL(ALTER_TABLE_MgrStockistDCRLocalSync0);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR);
                    oldUpdateV22(db);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (oldVersion <= 13 && newVersion == 23) {
                // The '<= 12' list without the _userType column on tbl_MgrMRTPWorkflow.
                try {
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR11);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR12);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR13);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR14);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR15);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR16);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR17);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR18);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR19);
                    db.execSQL(ALTER_TABLE_TBL_ManagerTPList);
                    db.execSQL(ALTER_TABLE_TBL_ManagerMRTPList);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR20);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR21);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR22);
                    db.execSQL(ALTER_TABLE_MgrChemistDCRLocalSync16);
                    db.execSQL(ALTER_TABLE_MgrStockistDCRLocalSync1);
                    db.execSQL("create table tbl_Standard_Tour_Program(_id integer primary key autoincrement"
                            + "," + "userId,fromAreaId,toAreaId,distance,daAmount integer,status,fareCode,daType"
                            + "" + ");");
                    db.execSQL(ALTER_TABLE_TBL_Product);
                    db.execSQL(ALTER_TABLE_TBL_Managerproduct);
                    db.execSQL(ALTER_TABLE_Product_Image_Details);
                    db.execSQL(ALTER_TABLE_GIFT_ISSUE);
                    db.execSQL(ALTER_TABLE_SUBMIT_DOCTOR_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_DOCTOR_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_DOCTOR_DCR2);
                    db.execSQL(ALTER_TABLE_SUBMIT_CHEMIST_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_CHEMIST_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_STOCKIST_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_STOCKIST_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_DOCTOR_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_DOCTOR_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_CHEMIST_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_CHEMIST_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_STOCKIST_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_STOCKIST_DCR1);
                    db.execSQL(DATABASE_CREATE_TBL_Focus_Product_List);
                    db.execSQL(ALTER_TABLE_TBL_SubmitDoctorDCR);
                    db.execSQL(ALTER_TABLE_TBL_ChemistDCRLocalSync);
                    db.execSQL(ALTER_TABLE_TBL_StockistDCRLocalSync);
                    db.execSQL(ALTER_TABLE_MgrChemistDCRLocalSync0);
                    db.execSQL(ALTER_TABLE_MgrStockistDCRLocalSync0);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR);
                    oldUpdateV22(db);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (oldVersion <= 14 && newVersion == 23) {
                // Starts at the tbl_ManagerTPList and tbl_ManagerMRTPList columns. The
                // SubmitManagerDoctorDCR11 to 19 columns are not part of this list.
                try {
                    db.execSQL(ALTER_TABLE_TBL_ManagerTPList);
                    db.execSQL(ALTER_TABLE_TBL_ManagerMRTPList);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR20);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR21);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR22);
                    db.execSQL(ALTER_TABLE_MgrChemistDCRLocalSync16);
                    db.execSQL(ALTER_TABLE_MgrStockistDCRLocalSync1);
                    db.execSQL("create table tbl_Standard_Tour_Program(_id integer primary key autoincrement"
                            + "," + "userId,fromAreaId,toAreaId,distance,daAmount integer,status,fareCode,daType"
                            + "" + ");");
                    db.execSQL(ALTER_TABLE_TBL_Product);
                    db.execSQL(ALTER_TABLE_TBL_Managerproduct);
                    db.execSQL(ALTER_TABLE_Product_Image_Details);
                    db.execSQL(ALTER_TABLE_GIFT_ISSUE);
                    db.execSQL(ALTER_TABLE_SUBMIT_DOCTOR_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_DOCTOR_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_DOCTOR_DCR2);
                    db.execSQL(ALTER_TABLE_SUBMIT_CHEMIST_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_CHEMIST_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_STOCKIST_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_STOCKIST_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_DOCTOR_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_DOCTOR_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_CHEMIST_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_CHEMIST_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_STOCKIST_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_STOCKIST_DCR1);
                    db.execSQL(DATABASE_CREATE_TBL_Focus_Product_List);
                    db.execSQL(ALTER_TABLE_TBL_SubmitDoctorDCR);
                    db.execSQL(ALTER_TABLE_TBL_ChemistDCRLocalSync);
                    db.execSQL(ALTER_TABLE_TBL_StockistDCRLocalSync);
                    db.execSQL(ALTER_TABLE_MgrChemistDCRLocalSync0);
                    db.execSQL(ALTER_TABLE_MgrStockistDCRLocalSync0);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR);
                    oldUpdateV22(db);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (oldVersion <= 15 && newVersion == 23) {
                try {

                    // Version 15 files start by creating tbl_Standard_Tour_Program, followed by
                    // the product columns.
                    db.execSQL("create table tbl_Standard_Tour_Program(_id integer primary key autoincrement"
                            + "," + "userId,fromAreaId,toAreaId,distance,daAmount integer,status,fareCode,daType"
                            + "" + ");");
                    db.execSQL(ALTER_TABLE_TBL_Product);
                    db.execSQL(ALTER_TABLE_TBL_Managerproduct);
                    db.execSQL(ALTER_TABLE_Product_Image_Details);
                    db.execSQL(ALTER_TABLE_GIFT_ISSUE);
                    db.execSQL(ALTER_TABLE_SUBMIT_DOCTOR_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_DOCTOR_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_DOCTOR_DCR2);
                    db.execSQL(ALTER_TABLE_SUBMIT_CHEMIST_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_CHEMIST_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_STOCKIST_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_STOCKIST_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_DOCTOR_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_DOCTOR_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_CHEMIST_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_CHEMIST_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_STOCKIST_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_STOCKIST_DCR1);
                    db.execSQL(DATABASE_CREATE_TBL_Focus_Product_List);
                    db.execSQL(ALTER_TABLE_TBL_SubmitDoctorDCR);
                    db.execSQL(ALTER_TABLE_TBL_ChemistDCRLocalSync);
                    db.execSQL(ALTER_TABLE_TBL_StockistDCRLocalSync);
                    db.execSQL(ALTER_TABLE_MgrChemistDCRLocalSync0);
                    db.execSQL(ALTER_TABLE_MgrStockistDCRLocalSync0);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR);
                    oldUpdateV22(db);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (oldVersion <= 16 && newVersion == 23) {
                try {
                    // Version 16 files skip the tour program table and the StockistSubPrice
                    // columns, starting at the type column of tbl_ProductImageDetails.
                    db.execSQL(ALTER_TABLE_Product_Image_Details);
                    db.execSQL(ALTER_TABLE_GIFT_ISSUE);
                    db.execSQL(ALTER_TABLE_SUBMIT_DOCTOR_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_DOCTOR_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_DOCTOR_DCR2);
                    db.execSQL(ALTER_TABLE_SUBMIT_CHEMIST_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_CHEMIST_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_STOCKIST_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_STOCKIST_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_DOCTOR_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_DOCTOR_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_CHEMIST_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_CHEMIST_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_STOCKIST_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_STOCKIST_DCR1);
                    db.execSQL(DATABASE_CREATE_TBL_Focus_Product_List);
                    db.execSQL(ALTER_TABLE_TBL_SubmitDoctorDCR);
                    db.execSQL(ALTER_TABLE_TBL_ChemistDCRLocalSync);
                    db.execSQL(ALTER_TABLE_TBL_StockistDCRLocalSync);
                    db.execSQL(ALTER_TABLE_MgrChemistDCRLocalSync0);
                    db.execSQL(ALTER_TABLE_MgrStockistDCRLocalSync0);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR);
                    oldUpdateV22(db);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (oldVersion <= 17 && newVersion == 23) {
                try {
                    // Version 17 files start with the Balance column of tbl_GiftIssue.
                    db.execSQL(ALTER_TABLE_GIFT_ISSUE);
                    db.execSQL(ALTER_TABLE_SUBMIT_DOCTOR_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_DOCTOR_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_DOCTOR_DCR2);
                    db.execSQL(ALTER_TABLE_SUBMIT_CHEMIST_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_CHEMIST_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_STOCKIST_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_STOCKIST_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_DOCTOR_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_DOCTOR_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_CHEMIST_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_CHEMIST_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_STOCKIST_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_STOCKIST_DCR1);
                    db.execSQL(DATABASE_CREATE_TBL_Focus_Product_List);
                    db.execSQL(ALTER_TABLE_TBL_SubmitDoctorDCR);
                    db.execSQL(ALTER_TABLE_TBL_ChemistDCRLocalSync);
                    db.execSQL(ALTER_TABLE_TBL_StockistDCRLocalSync);
                    db.execSQL(ALTER_TABLE_MgrChemistDCRLocalSync0);
                    db.execSQL(ALTER_TABLE_MgrStockistDCRLocalSync0);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR);
                    oldUpdateV22(db);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (oldVersion <= 18 && newVersion == 23) {
                try {

                    // Version 18 files start with the POB columns, then create
                    // tbl_focus_ProductList.
                    db.execSQL(ALTER_TABLE_SUBMIT_DOCTOR_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_DOCTOR_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_DOCTOR_DCR2);
                    db.execSQL(ALTER_TABLE_SUBMIT_CHEMIST_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_CHEMIST_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_STOCKIST_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_STOCKIST_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_DOCTOR_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_DOCTOR_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_CHEMIST_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_CHEMIST_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_STOCKIST_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_STOCKIST_DCR1);
                    db.execSQL(DATABASE_CREATE_TBL_Focus_Product_List);
                    db.execSQL(ALTER_TABLE_TBL_SubmitDoctorDCR);
                    db.execSQL(ALTER_TABLE_TBL_ChemistDCRLocalSync);
                    db.execSQL(ALTER_TABLE_TBL_StockistDCRLocalSync);
                    db.execSQL(ALTER_TABLE_MgrChemistDCRLocalSync0);
                    db.execSQL(ALTER_TABLE_MgrStockistDCRLocalSync0);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR);
                    oldUpdateV22(db);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (oldVersion <= 19 && newVersion == 23) {
                try {
                    // The '<= 18' list without the tbl_focus_ProductList create.
                    db.execSQL(ALTER_TABLE_SUBMIT_DOCTOR_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_DOCTOR_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_DOCTOR_DCR2);
                    db.execSQL(ALTER_TABLE_SUBMIT_CHEMIST_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_CHEMIST_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_STOCKIST_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_STOCKIST_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_DOCTOR_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_DOCTOR_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_CHEMIST_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_CHEMIST_DCR1);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_STOCKIST_DCR);
                    db.execSQL(ALTER_TABLE_SUBMIT_MANAGER_STOCKIST_DCR1);

                    db.execSQL(ALTER_TABLE_TBL_SubmitDoctorDCR);
                    db.execSQL(ALTER_TABLE_TBL_ChemistDCRLocalSync);
                    db.execSQL(ALTER_TABLE_TBL_StockistDCRLocalSync);
                    db.execSQL(ALTER_TABLE_MgrChemistDCRLocalSync0);
                    db.execSQL(ALTER_TABLE_MgrStockistDCRLocalSync0);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR);
                    oldUpdateV22(db);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (oldVersion <= 20 && newVersion == 23) {
                try {

                    // Version 20 files get only the six _geofencingRemark columns here.
                    db.execSQL(ALTER_TABLE_TBL_SubmitDoctorDCR);
                    db.execSQL(ALTER_TABLE_TBL_ChemistDCRLocalSync);
                    db.execSQL(ALTER_TABLE_TBL_StockistDCRLocalSync);
                    db.execSQL(ALTER_TABLE_MgrChemistDCRLocalSync0);
                    db.execSQL(ALTER_TABLE_MgrStockistDCRLocalSync0);
                    db.execSQL(ALTER_TABLE_SubmitManagerDoctorDCR);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Unlike the branches above, this call sits outside the try, so it runs even if a
                // geofencing ALTER threw. Trace for oldVersion 20: the first if runs oldUpdateV21,
                // this branch adds the six columns, then the four version 22 columns follow.
                oldUpdateV22(db);
            } else if (oldVersion <= 21 && newVersion == 23) {
                // Version 21 files get the doctor address columns here, because the first if
                // covers only versions up to 20.
                oldUpdateV21(db);
                oldUpdateV22(db);

            } else if (oldVersion <= 22 && newVersion == 23) {
                // Version 22 files need only the four columns added by oldUpdateV22.
                oldUpdateV22(db);

            }


        }

        /**
         * Adds the second and third address slots to tbl_UpdatedDoctorAddress. The catches are
         * empty, so a duplicate column error is passed over without a trace. The statements are
         * its own untyped DEFAULT '' forms rather than the ALTER_TABLE_UpdatedDoctorAddress
         * strings.
         */
        private void oldUpdateV21(SQLiteDatabase db) {

            // changes from version 21; each column is added on its own so an existing one doesn't stop the rest
            try {
                // DEFAULT '' makes rows that existed before the upgrade read an empty string in
                // the new column instead of NULL.
                db.execSQL("ALTER TABLE tbl_UpdatedDoctorAddress ADD COLUMN Address2 DEFAULT ''");
            } catch (Exception e) {
            }
            try {
                db.execSQL("ALTER TABLE tbl_UpdatedDoctorAddress ADD COLUMN Lat2 DEFAULT ''");
            } catch (Exception e) {
            }
            try {
                db.execSQL("ALTER TABLE tbl_UpdatedDoctorAddress ADD COLUMN Lng2 DEFAULT ''");
            } catch (Exception e) {
            }
            try {
                db.execSQL("ALTER TABLE tbl_UpdatedDoctorAddress ADD COLUMN Address3 DEFAULT ''");
            } catch (Exception e) {
            }
            try {
                db.execSQL("ALTER TABLE tbl_UpdatedDoctorAddress ADD COLUMN Lat3 DEFAULT ''");
            } catch (Exception e) {
            }
            try {
                db.execSQL("ALTER TABLE tbl_UpdatedDoctorAddress ADD COLUMN Lng3 DEFAULT ''");
            } catch (Exception e) {
            }

        }

        /**
         * Adds the four version 22 columns in one try with an empty catch. The first statement
         * that throws ends the method without a trace: if tbl_submitTP already has _DoctorArray,
         * the other three columns are not added.
         */
        private void oldUpdateV22(SQLiteDatabase db) {
            //    Changes for V22 Update
            try {
                // The two doctor array columns default to the text [], so rows saved before the
                // upgrade read [] rather than NULL.
                db.execSQL(ALTER_TABLE_tbl_submitTP);
                db.execSQL(ALTER_TTBL_ManagerTpSubmit);

                // Both DCR type columns default to the text 0, so every row saved before the
                // upgrade reads '0' in them.
                db.execSQL(ALTER_TTBL_submitDoctorDCR);
                db.execSQL(ALTER_TTBL_SubmitManagerDoctorDCR);

            } catch (Exception e) {
            }


        }
    }



}
