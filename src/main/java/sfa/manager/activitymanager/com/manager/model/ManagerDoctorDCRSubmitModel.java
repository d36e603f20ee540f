/*
 * Gathers the strings for one manager doctor submission: company, date, remark, manager and MRID,
 * doctor IDs and names, joint-work fields, statuses, divert flag and reason, product, gift, lumsum
 * and direct-entry values, POB fields, reminder, geofencing remark, area fields and dcr_type.
 * Every field is a package-private String with a getter and setter that store and return it
 * unchanged. Nothing validates, parses or links one field to another. Declarations are scattered
 * between methods, which Java allows since method bodies may use fields declared later.
 */
package sfa.manager.activitymanager.com.manager.model;

public class ManagerDoctorDCRSubmitModel {
    /**
     * Names ending in Array are plain Strings, not Java arrays, and this class neither joins nor
     * splits them. isDivertChecked is also a String, so callers compare text rather than test a
     * boolean.
     */
    String _id,_CompanyID,_DCRDate,_Remark,_ManagerID,_MRID,_DoctorIDArray,
            _JointID,_IndJoint,_vStatus,_VisitwithArray,_Status,isDivertChecked,_vDivertReason,doctorNameArray;
    String _rbtnProduct;
    /**
     * The POB values stay as text, and no number conversion happens on set or get.
     */
    String _IsPOBEntryDetails,_POBCredit,_POBCod;
    String _LumsumProductIDArray;

    /**
     * Reads a field declared much further down. That field is a String flag, so its value is
     * whatever text the setter received.
     */
    public String get_isGiftIssueSampleChecked() {
        return _isGiftIssueSampleChecked;
    }

    public String get_rbtnPOB() {
        return _rbtnPOB;
    }

    /**
     * The direct-entry product, quantity and amount are three separate Strings. Setting one leaves
     * the other two as they were.
     */
    String _rptDirectQtyArray;

    public String get_radQtnRate() {
        return _radQtnRate;
    }

    /**
     * The reminder and its remark are independent fields, and setting one never clears the other.
     */
    public String get_Reminder() {
        return _Reminder;
    }

    public void set_Reminder(String _Reminder) {
        this._Reminder = _Reminder;
    }

    public String get_ReminderRemark() {
        return _ReminderRemark;
    }

    public void set_ReminderRemark(String _ReminderRemark) {
        this._ReminderRemark = _ReminderRemark;
    }

    /**
     * Declared after the getters that read them, which is valid because field order does not limit
     * use inside methods.
     */
    String _rptDirectAmountArray;
    String _radQtnRate;
    String _rbtnPOB;

    String _Reminder;
    String _ReminderRemark;

    /**
     * Stores the value as given, with no check against a fixed set of choices.
     */
    public void set_radQtnRate(String _radQtnRate) {
        this._radQtnRate = _radQtnRate;
    }

    public void set_rbtnPOB(String _rbtnPOB) {
        this._rbtnPOB = _rbtnPOB;
    }

    public String get_rptDirectProductArray() {
        return _rptDirectProductArray;
    }

    public void set_rptDirectProductArray(String _rptDirectProductArray) {
        this._rptDirectProductArray = _rptDirectProductArray;
    }

    public String get_rptDirectQtyArray() {
        return _rptDirectQtyArray;
    }

    public void set_rptDirectQtyArray(String _rptDirectQtyArray) {
        this._rptDirectQtyArray = _rptDirectQtyArray;
    }

    public String get_rptDirectAmountArray() {
        return _rptDirectAmountArray;
    }

    public void set_rptDirectAmountArray(String _rptDirectAmountArray) {
        this._rptDirectAmountArray = _rptDirectAmountArray;
    }

    String _rptDirectProductArray;

    public String get_rbtnProduct() {
        return _rbtnProduct;
    }

    public void set_rbtnProduct(String _rbtnProduct) {
        this._rbtnProduct = _rbtnProduct;
    }

    /**
     * The lumsum product IDs and the lumsum amount are set separately, and nothing here ties the
     * amount to the IDs.
     */
    public String get_LumsumProductIDArray() {
        return _LumsumProductIDArray;
    }

    public void set_LumsumProductIDArray(String _LumsumProductIDArray) {
        this._LumsumProductIDArray = _LumsumProductIDArray;
    }

    public String get_LumsumAmount() {
        return _LumsumAmount;
    }

    public void set_LumsumAmount(String _LumsumAmount) {
        this._LumsumAmount = _LumsumAmount;
    }

    /**
     * The amount is text, so any numeric meaning depends on the caller.
     */
    String _LumsumAmount;

    public void set_isGiftIssueSampleChecked(String _isGiftIssueSampleChecked) {
        this._isGiftIssueSampleChecked = _isGiftIssueSampleChecked;
    }

    String _isGiftIssueSampleChecked;

    public String get_DistributeProductIDArray() {
        return _DistributeProductIDArray;
    }

    public void set_DistributeProductIDArray(String _DistributeProductIDArray) {
        this._DistributeProductIDArray = _DistributeProductIDArray;
    }

    public String get_GiftProductIDArray() {
        return _GiftProductIDArray;
    }

    public void set_GiftProductIDArray(String _GiftProductIDArray) {
        this._GiftProductIDArray = _GiftProductIDArray;
    }

    /**
     * Each ID string and its matching quantity string are set independently. The class does not
     * check that their entries agree in count.
     */
    String _DistributeProductIDArray;

    public String get_DistributeProductQuantityArray() {
        return _DistributeProductQuantityArray;
    }

    public void set_DistributeProductQuantityArray(String _DistributeProductQuantityArray) {
        this._DistributeProductQuantityArray = _DistributeProductQuantityArray;
    }

    public String get_GiftQuantityArray() {
        return _GiftQuantityArray;
    }

    public void set_GiftQuantityArray(String _GiftQuantityArray) {
        this._GiftQuantityArray = _GiftQuantityArray;
    }

    /**
     * Quantity strings sit here next to the gift product IDs, apart from their accessors above.
     */
    String _DistributeProductQuantityArray;
    String _GiftProductIDArray;
    String _GiftQuantityArray;

    /**
     * This setter is far from getDoctorNameArray further down. Both use the doctorNameArray field
     * from the first declaration group.
     */
    public void setDoctorNameArray(String doctorNameArray) {
        this.doctorNameArray = doctorNameArray;
    }

    public String get_CompanyID() {
        return _CompanyID;
    }

    public void set_CompanyID(String _CompanyID) {
        this._CompanyID = _CompanyID;
    }

    public String get_DCRDate() {
        return _DCRDate;
    }

    public void set_DCRDate(String _DCRDate) {
        this._DCRDate = _DCRDate;
    }

    public String get_Remark() {
        return _Remark;
    }

    public void set_Remark(String _Remark) {
        this._Remark = _Remark;
    }

    public String get_ManagerID() {
        return _ManagerID;
    }

    public void set_ManagerID(String _ManagerID) {
        this._ManagerID = _ManagerID;
    }

    public String get_MRID() {
        return _MRID;
    }

    public void set_MRID(String _MRID) {
        this._MRID = _MRID;
    }

    public String get_IndJoint() {
        return _IndJoint;
    }

    public void set_IndJoint(String _IndJoint) {
        this._IndJoint = _IndJoint;
    }

    /**
     * _ToAreaID and toArea are separate fields, so setting one does not update the other.
     */
    public String get_ToAreaID() {
        return _ToAreaID;
    }

    public void set_ToAreaID(String _ToAreaID) {
        this._ToAreaID = _ToAreaID;
    }

    public String get_FromAreaID() {
        return _FromAreaID;
    }

    public void set_FromAreaID(String _FromAreaID) {
        this._FromAreaID = _FromAreaID;
    }

    /**
     * The from and to area IDs are set independently, with no check that they differ or are both
     * present.
     */
    String _ToAreaID;
    String _FromAreaID;

    public String get_vStatus() {
        return _vStatus;
    }

    public void set_vStatus(String _vStatus) {
        this._vStatus = _vStatus;
    }

    public String get_vDivertReason() {
        return _vDivertReason;
    }

    public void set_vDivertReason(String _vDivertReason) {
        this._vDivertReason = _vDivertReason;
    }

    public String get_DoctorIDArray() {
        return _DoctorIDArray;
    }

    public void set_DoctorIDArray(String _DoctorIDArray) {
        this._DoctorIDArray = _DoctorIDArray;
    }

    public String get_JointID() {
        return _JointID;
    }

    public void set_JointID(String _JointID) {
        this._JointID = _JointID;
    }

    public String get_VisitwithArray() {
        return _VisitwithArray;
    }

    public void set_VisitwithArray(String _VisitwithArray) {
        this._VisitwithArray = _VisitwithArray;
    }

    public String get_Status() {
        return _Status;
    }

    public void set_Status(String _Status) {
        this._Status = _Status;
    }

    /**
     * Returns the divert flag as text; an unset flag reads null, not false.
     */
    public String getIsDivertChecked() {
        return isDivertChecked;
    }

    public void setIsDivertChecked(String isDivertChecked) {
        this.isDivertChecked = isDivertChecked;
    }

    public String getDoctorNameArray() {
        return doctorNameArray;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String get_POBCod() {
        return _POBCod;
    }

    public void set_POBCod(String _POBCod) {
        this._POBCod = _POBCod;
    }

    public String get_POBCredit() {
        return _POBCredit;
    }

    public void set_POBCredit(String _POBCredit) {
        this._POBCredit = _POBCredit;
    }

    public String get_GeofencingRemark() {
        return _GeofencingRemark;
    }

    public void set_GeofencingRemark(String _GeofencingRemark) {
        this._GeofencingRemark = _GeofencingRemark;
    }

    /**
     * The geofencing remark is an independent String, kept apart from _Remark.
     */
    String _GeofencingRemark;
    /**
     * toArea and dcr_type share one declaration but have their own accessors.
     */
    String toArea,dcr_type;

    public String getDcr_type() {
        return dcr_type;
    }

    public void setDcr_type(String dcr_type) {
        this.dcr_type = dcr_type;
    }

    /**
     * Writes only toArea; _ToAreaID keeps its own value.
     */
    public void setToArea(String toArea) {
        this.toArea = toArea;
    }

    public String getToArea() {
        return toArea;
    }

    public void set_IsPOBEntryDetails(String _IsPOBEntryDetails) {
        this._IsPOBEntryDetails = _IsPOBEntryDetails;
    }

    public String get_IsPOBEntryDetails() {
        return _IsPOBEntryDetails;
    }
}
