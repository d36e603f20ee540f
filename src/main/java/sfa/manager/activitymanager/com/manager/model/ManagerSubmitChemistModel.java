/*
 * Gathers the strings for one manager chemist submission: company, id, manager and MR ids, date,
 * chemist id and name, order, value, remark, track address, geofencing remark, statuses, area
 * fields, POB fields and the same product, gift, lumsum and direct-entry strings as
 * ManagerDoctorDCRSubmitModel. Every field is a package-private String with a getter and setter
 * that store and return it unchanged, with no parsing or cross-field checks. Several names differ
 * in spelling from the doctor model (_MgrID, _mrId, _fromAreaID, _toAreaID, _status). Copying
 * between the two types therefore has to map each accessor by name.
 */
package sfa.manager.activitymanager.com.manager.model;

public class ManagerSubmitChemistModel {

    /**
     * These first fields are read and written only through the accessors further down. They are
     * declared here apart from those methods.
     */
    String _CompanyID;
    String _TrackAddress;
    String _GeofencingRemark;
    String _id;
    String _MgrID;
    String _DCRDate;

    /**
     * _vStatus and _status are two separate fields, so setting one leaves the other unchanged.
     */
    public String get_vStatus() {
        return _vStatus;
    }

    public void set_vStatus(String _vStatus) {
        this._vStatus = _vStatus;
    }

    String _vStatus;

    /**
     * The chemist id is text, and nothing here checks it against chemistStockistName.
     */
    String _chemistId;

    /**
     * Order and value stay as Strings, so no arithmetic or number check happens here.
     */
    String _order;
    String _value;

    /**
     * _toAreaID is distinct from the toArea field declared near the end, and the two are set
     * separately.
     */
    String _fromAreaID;
    String _toAreaID;
    String _status;

    /**
     * The MR id uses the lowercase _mrId spelling, unlike _MRID in the doctor model.
     */
    String _mrId;

    public String get_GeofencingRemark() {
        return _GeofencingRemark;
    }

    public void set_GeofencingRemark(String _GeofencingRemark) {
        this._GeofencingRemark = _GeofencingRemark;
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

    /**
     * POB code and credit are separate text values with no link between them.
     */
    String _POBCod;

    /**
     * remark and chemistStockistName share one declaration, and each has its own getter and
     * setter.
     */
    String remark,chemistStockistName;

    String _POBCredit;

    public String getChemistStockistName() {
        return chemistStockistName;
    }

    /**
     * The POB entry flag is text. When unset it reads null rather than false.
     */
    String _IsPOBEntryDetails;

    public String get_IsPOBEntryDetails() {
        return _IsPOBEntryDetails;
    }

    public String get_mrId() {
        return _mrId;
    }

    public void set_mrId(String _mrId) {
        this._mrId = _mrId;
    }

    public void set_IsPOBEntryDetails(String _IsPOBEntryDetails) {
        this._IsPOBEntryDetails = _IsPOBEntryDetails;
    }

    /**
     * This choice is stored as given, without checking it against any fixed set of values.
     */
    String _radQtnRate;

    public String get_radQtnRate() {
        return _radQtnRate;
    }

    public void set_radQtnRate(String _radQtnRate) {
        this._radQtnRate = _radQtnRate;
    }

    String _rbtnPOB;

    public String get_rbtnPOB() {
        return _rbtnPOB;
    }

    public void set_rbtnPOB(String _rbtnPOB) {
        this._rbtnPOB = _rbtnPOB;
    }

    /**
     * Declared between its accessors; the methods would work the same if it were placed anywhere
     * in the class.
     */
    String _rptDirectProductArray;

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

    /**
     * The quantity and amount strings are set separately from the product string. No length match
     * among the three is checked.
     */
    String _rptDirectQtyArray;
    String _rptDirectAmountArray;

    public String get_rbtnProduct() {
        return _rbtnProduct;
    }

    public void set_rbtnProduct(String _rbtnProduct) {
        this._rbtnProduct = _rbtnProduct;
    }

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
     * The lumsum product IDs and amount are independent. Changing the IDs leaves the amount as it
     * was.
     */
    String _rbtnProduct;
    String _LumsumProductIDArray;
    String _LumsumAmount;

    public void setChemistStockistName(String chemistStockistName) {
        this.chemistStockistName = chemistStockistName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String get_isGiftIssueSampleChecked() {
        return _isGiftIssueSampleChecked;
    }

    public void set_isGiftIssueSampleChecked(String _isGiftIssueSampleChecked) {
        this._isGiftIssueSampleChecked = _isGiftIssueSampleChecked;
    }

    /**
     * The gift/sample flag is a String, so callers compare text instead of testing a boolean.
     */
    String _isGiftIssueSampleChecked;

    public String get_DistributeProductIDArray() {
        return _DistributeProductIDArray;
    }

    public void set_DistributeProductIDArray(String _DistributeProductIDArray) {
        this._DistributeProductIDArray = _DistributeProductIDArray;
    }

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

    public String get_GiftProductIDArray() {
        return _GiftProductIDArray;
    }

    public void set_GiftProductIDArray(String _GiftProductIDArray) {
        this._GiftProductIDArray = _GiftProductIDArray;
    }

    /**
     * The distribute and gift quantity strings are separate from their ID strings, and nothing
     * here keeps each pair in step.
     */
    String _DistributeProductQuantityArray;
    String _GiftQuantityArray;
    String _GiftProductIDArray;
    /**
     * toArea is a separate field from _toAreaID, with its own accessors at the end of the class.
     */
    String toArea;

    public String get_CompanyID() {
        return _CompanyID;
    }

    public void set_CompanyID(String _CompanyID) {
        this._CompanyID = _CompanyID;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * The manager id is spelled _MgrID here but _ManagerID in the doctor model.
     */
    public String get_MgrID() {
        return _MgrID;
    }

    public void set_MgrID(String _MgrID) {
        this._MgrID = _MgrID;
    }

    public String get_DCRDate() {
        return _DCRDate;
    }

    public void set_DCRDate(String _DCRDate) {
        this._DCRDate = _DCRDate;
    }

    /**
     * The track address is stored as plain text, with no coordinate parsing.
     */
    public String get_TrackAddress() {
        return _TrackAddress;
    }

    public void set_TrackAddress(String _TrackAddress) {
        this._TrackAddress = _TrackAddress;
    }

    public String get_fromAreaID() {
        return _fromAreaID;
    }

    public void set_fromAreaID(String _fromAreaID) {
        this._fromAreaID = _fromAreaID;
    }

    public String get_toAreaID() {
        return _toAreaID;
    }

    public void set_toAreaID(String _toAreaID) {
        this._toAreaID = _toAreaID;
    }

    public String get_chemistId() {
        return _chemistId;
    }

    public void set_chemistId(String _chemistId) {
        this._chemistId = _chemistId;
    }

    public String get_order() {
        return _order;
    }

    public void set_order(String _order) {
        this._order = _order;
    }

    public String get_value() {
        return _value;
    }

    public void set_value(String _value) {
        this._value = _value;
    }

    /**
     * Reads _status only; _vStatus is returned by its own getter.
     */
    public String get_status() {
        return _status;
    }

    public void set_status(String _status) {
        this._status = _status;
    }

    /**
     * Writes only toArea, so _toAreaID keeps whatever value it had.
     */
    public void setToArea(String toArea) {
        this.toArea = toArea;
    }

    public String getToArea() {
        return toArea;
    }
}
