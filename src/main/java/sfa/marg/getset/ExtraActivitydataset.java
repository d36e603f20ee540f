/*
 * Describes one extra-activity entry for a DCR date: user, company and MR ids, status, address,
 * area name, details, distance, activity name and type, and a row id. Every value is a string that
 * is stored and returned without checks. Two type fields coexist: the private _DAType, reached
 * through get_DAType, and the package-private DAType, reached through getDAType. They are
 * independent, and nothing here copies one into the other.
 */
package sfa.marg.getset;

public class ExtraActivitydataset {

    private String UserID;
    private String _CompanyID;
    private String _MrID;
    private String _DCRDate;
    private String _status;
    private String Address;
    private String _DetailAreaName;
    private String _Details;
    private String _DAType;
    /**
     * The distance is text, so any sum or comparison needs the caller to parse it first and to
     * allow for null.
     */
    private String _Distance;
    private String _droActivity;
    private String _id;



    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }


    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }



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

    public String get_DCRDate() {
        return _DCRDate;
    }

    public void set_DCRDate(String _DCRDate) {
        this._DCRDate = _DCRDate;
    }
    public String get_droActivity() {
        return _droActivity;
    }

    public void set_droActivity(String _droActivity) {
        this._droActivity = _droActivity;
    }
    public String get_Distance() {
        return _Distance;
    }

    public void set_Distance(String _Distance) {
        this._Distance = _Distance;
    }
    public String get_DetailAreaName() {
        return _DetailAreaName;
    }

    public void set_DetailAreaName(String _DetailAreaName) {
        this._DetailAreaName = _DetailAreaName;
    }
    public String get_Details() {
        return _Details;
    }

    public void set_Details(String _Details) {
        this._Details = _Details;
    }
    public String get_DAType() {
        return _DAType;
    }

    public void set_DAType(String _DAType) {
        this._DAType = _DAType;
    }
    public String get_status() {
        return _status;
    }

    public void set_status(String _status) {
        this._status = _status;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }
    /**
     * Unlike the private fields at the top, this field is package-private, so code in this package
     * can set it without setActivityName.
     */
    String ActivityName;

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }


    /**
     * This field is separate from _DAType. getDAType returns only this field, so a value stored
     * with set_DAType is not visible through it.
     */
    String DAType;

    public String getDAType() {
        return DAType;
    }

    public void setDAType(String DAType) {
        this.DAType = DAType;
    }

}
