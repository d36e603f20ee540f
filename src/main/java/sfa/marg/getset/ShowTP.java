/*
 * Holds one tour-plan row as thirteen package-private strings: company and MR ids, area array and
 * area names, status, address, activity name and type, TP date, remark, an id, and a doctor date
 * and name. Every field is null until its setter runs, and each getter returns the stored value
 * untouched.
 */
package sfa.marg.getset;

public class ShowTP {

    /**
     * _AreaArray and _AreaNames are single strings rather than lists, so splitting them into
     * separate areas, and keeping the two aligned, falls to the caller. The dates are also plain
     * text in whatever format they were given.
     */
    String _CompanyID, _MrID, _AreaArray, _AreaNames, _Status, _Address, _ActivityName, _ActivityType, _TpDate, _Remark,id,_DoctorDate,_DoctorName;

    public String get_CompanyID() {
        return _CompanyID;
    }

    public void set_CompanyID(String _CompanyID) {
        this._CompanyID = _CompanyID;
    }

    public String get_MrID() {
        return _MrID;
    }

    public void set_MrID(String _MrID) {
        this._MrID = _MrID;
    }

    public String get_AreaArray() {
        return _AreaArray;
    }

    public void set_AreaArray(String _AreaArray) {
        this._AreaArray = _AreaArray;
    }

    public String get_AreaNames() {
        return _AreaNames;
    }

    public void set_AreaNames(String _AreaNames) {
        this._AreaNames = _AreaNames;
    }

    public String get_Status() {
        return _Status;
    }

    public void set_Status(String _Status) {
        this._Status = _Status;
    }

    public String get_Address() {
        return _Address;
    }

    public void set_Address(String _Address) {
        this._Address = _Address;
    }

    public String get_ActivityName() {
        return _ActivityName;
    }

    public void set_ActivityName(String _ActivityName) {
        this._ActivityName = _ActivityName;
    }

    public String get_ActivityType() {
        return _ActivityType;
    }

    public void set_ActivityType(String _ActivityType) {
        this._ActivityType = _ActivityType;
    }

    public String get_TpDate() {
        return _TpDate;
    }

    public void set_TpDate(String _TpDate) {
        this._TpDate = _TpDate;
    }

    public String get_Remark() {
        return _Remark;
    }

    public void set_Remark(String _Remark) {
        this._Remark = _Remark;
    }
    /**
     * id has no underscore prefix, so its accessors are getId and setId, unlike the other fields.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public String get_DoctorDate() {
        return _DoctorDate;
    }

    public void set_DoctorDate(String _DoctorDate) {
        this._DoctorDate = _DoctorDate;
    }
    public String get_DoctorName() {
        return _DoctorName;
    }

    public void set_DoctorName(String _DoctorName) {
        this._DoctorName = _DoctorName;
    }
}
