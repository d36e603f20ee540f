/*
 * Mutable holder of sixteen String values, with a getter and setter for each and no constructor,
 * so every value starts null until it is set. Nothing is validated or converted here: coordinates,
 * dates, status and version all stay as raw strings.
 */
package sfa.manager.activitymanager.com.manager.model;

public class Managertpgetset {
    /**
     * The fields have no access modifier, so code in this package can read and write them directly
     * and skip the accessors. Accessor names follow the fields' mixed spelling, for example
     * get_status for _status and getMRID for MRID.
     */
    String MRID,primaryKey,areaName,other,ManagerID, Extraactivity, CompanyID,workType, AreaArray, Remark, _status,
            addr, lat, lng, version, TPDate;

    /**
     * lat and lng are Strings, so any numeric parsing or range check is left to callers; an empty
     * or malformed value passes through unchanged.
     */
    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getTPDate() {
        return TPDate;
    }

    public void setTPDate(String TPDate) {
        this.TPDate = TPDate;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getManagerID() {
        return ManagerID;
    }

    public void setManagerID(String managerID) {
        ManagerID = managerID;
    }

    public String getMRID() {
        return MRID;
    }

    public void setMRID(String MRID) {
        this.MRID = MRID;
    }

    public String getAreaName() {
        return areaName;
    }


    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
    public String getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(String companyID) {
        CompanyID = companyID;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getExtraactivity() {
        return Extraactivity;
    }

    public void setExtraactivity(String extraactivity) {
        Extraactivity = extraactivity;
    }

    /**
     * AreaArray holds a single String, not a collection; any list structure inside it is up to
     * whoever writes it.
     */
    public String getAreaArray() {
        return AreaArray;
    }

    public void setAreaArray(String areaArray) {
        AreaArray = areaArray;
    }

    public String get_status() {
        return _status;
    }

    public void set_status(String _status) {
        this._status = _status;
    }
}
