/*
 * Collects one chemist visit report for submission. It holds ids for the MR, the company,
 * _CheStoID and the from and to areas, the report and system dates, coordinates, the order number,
 * POB flags and payment fields, product, quantity and amount arrays, a lump-sum entry, status
 * values, an address, the chemist name and a geofencing remark. Every field is a String with a
 * plain getter and setter and no checks or conversion, so numbers, dates, flags and coordinates
 * all stay as text. Only the implicit constructor exists, so everything starts null.
 */
package sfa.marg.getset;

public class SubmitChemistDCRModer {

    /**
     * These three fields are package-private, while the fields below are private, so code in this
     * package can read or write them directly.
     */
    String address,chemistName,geofencingRemark;

    /**
     * The fields whose names end in Array, such as _rptDirectProductArray, _rptDirectQtyArray and
     * _rptDirectAmountArray, are single strings. This class only stores that text, so keeping
     * their entries matched position by position is up to whoever builds and reads them.
     */
    private String _id, _Value, _dcrType, _MrID, _DCRDate, _IsPOBEntryDetails, _rbtnPOB, _rbtnProduct, _rptDirectProductArray, _rptDirectQtyArray, _rptDirectAmountArray, _LumsumProductIDArray, _LumsumAmount, _CompanyID, _CheStoID, _OrderNo, _FromAreaID, _ToAreaID, _IsCheStok, _SystemDate, _Latitute, _Longitute, _status, _POBCod, _POBCredit,_vStatus;
    /**
     * toArea is separate from _ToAreaID. Setting one does not change the other, so a caller that
     * needs both must set both.
     */
    private String toArea;

    public String getChemistName() {
        return chemistName;
    }

    public void setChemistName(String chemistName) {
        this.chemistName = chemistName;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String get_Value() {
        return _Value;
    }

    public void set_Value(String _Value) {
        this._Value = _Value;
    }

    public String get_dcrType() {
        return _dcrType;
    }

    public void set_dcrType(String _dcrType) {
        this._dcrType = _dcrType;
    }

    public String get_MrID() {
        return _MrID;
    }

    public void set_MrID(String _MrID) {
        this._MrID = _MrID;
    }

    public String get_DCRDate() {
        return _DCRDate;
    }

    public void set_DCRDate(String _DCRDate) {
        this._DCRDate = _DCRDate;
    }

    public String get_CompanyID() {
        return _CompanyID;
    }

    public void set_CompanyID(String _CompanyID) {
        this._CompanyID = _CompanyID;
    }

    public String get_IsPOBEntryDetails() {
        return _IsPOBEntryDetails;
    }

    /**
     * The parameter drops the leading underscore but still writes _IsPOBEntryDetails. The three
     * rptDirect setters below follow the same pattern.
     */
    public void set_IsPOBEntryDetails(String IsPOBEntryDetails) {
        this._IsPOBEntryDetails = IsPOBEntryDetails;
    }
    public String getGeofencingRemark() {
        return geofencingRemark;
    }

    public void setGeofencingRemark(String geofencingRemark) {
        this.geofencingRemark = geofencingRemark;
    }

    public String get_rbtnPOB() {
        return _rbtnPOB;
    }

    public void set_rbtnPOB(String _rbtnPOB) {
        this._rbtnPOB = _rbtnPOB;
    }

    public String get_rbtnProduct() {
        return _rbtnProduct;
    }

    public void set_rbtnProduct(String _rbtnProduct) {
        this._rbtnProduct = _rbtnProduct;
    }

    public String get_rptDirectProductArray() {
        return _rptDirectProductArray;
    }

    public void set_rptDirectProductArray(String rptDirectProductArray) {
        this._rptDirectProductArray = rptDirectProductArray;
    }

    public String get_rptDirectQtyArray() {
        return _rptDirectQtyArray;
    }

    public void set_rptDirectQtyArray(String rptDirectQtyArray) {
        this._rptDirectQtyArray = rptDirectQtyArray;
    }

    public String get_rptDirectAmountArray() {
        return _rptDirectAmountArray;
    }

    public void set_rptDirectAmountArray(String rptDirectAmountArray) {
        this._rptDirectAmountArray = rptDirectAmountArray;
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

    public String get_CheStoID() {
        return _CheStoID;
    }

    public void set_CheStoID(String _CheStoID) {
        this._CheStoID = _CheStoID;
    }

    public String get_OrderNo() {
        return _OrderNo;
    }

    public void set_OrderNo(String _OrderNo) {
        this._OrderNo = _OrderNo;
    }

    public String get_FromAreaID() {
        return _FromAreaID;
    }

    public void set_FromAreaID(String _FromAreaID) {
        this._FromAreaID = _FromAreaID;
    }

    public String get_ToAreaID() {
        return _ToAreaID;
    }

    public void set_ToAreaID(String _ToAreaID) {
        this._ToAreaID = _ToAreaID;
    }

    public String get_IsCheStok() {
        return _IsCheStok;
    }

    public void set_IsCheStok(String _IsCheStok) {
        this._IsCheStok = _IsCheStok;
    }

    public String get_SystemDate() {
        return _SystemDate;
    }

    public void set_SystemDate(String _SystemDate) {
        this._SystemDate = _SystemDate;
    }

    /**
     * The coordinates are stored as text under the spellings _Latitute and _Longitute. Any numeric
     * use requires parsing, and a null means no position was set.
     */
    public String get_Latitute() {
        return _Latitute;
    }

    public void set_Latitute(String _Latitute) {
        this._Latitute = _Latitute;
    }

    public String get_Longitute() {
        return _Longitute;
    }

    public void set_Longitute(String _Longitute) {
        this._Longitute = _Longitute;
    }

    public String get_status() {
        return _status;
    }

    public void set_status(String _status) {
        this._status = _status;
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
    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }

    public void setToArea(String toArea) {
        this.toArea = toArea;
    }

    public String getToArea() {
        return toArea;
    }

    /**
     * Unlike the other underscore fields, _vStatus is reached through getVStatus and setVStatus,
     * with no underscore. It is independent of _status, so each one has to be set separately.
     */
    public String getVStatus() {
        return _vStatus;
    }

    public void setVStatus(String _vStatus) {
        this._vStatus = _vStatus;
    }

}
