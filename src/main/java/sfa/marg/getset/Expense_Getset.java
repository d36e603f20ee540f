/*
 * Stores one expense entry as ten package-private strings: id, status, company, MR, input date,
 * details, amount, doctor id, type and MR name. Besides the empty constructor it has only plain
 * accessors, so each field stays null until it is set and is returned exactly as stored.
 */
package sfa.marg.getset;

public class Expense_Getset {
    /**
     * _Amount is a String, so totalling entries requires parsing by the caller, and a null or
     * non-numeric value has to be handled there.
     */
    String _id, _status, _CompanyID, _MrID, _InputDate, _Details, _Amount,DrId , type,mrName;

    public Expense_Getset() {
    }
    public String getMrName() {
        return mrName;
    }

    public void setMrName(String mrName) {
        this.mrName = mrName;
    }
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    public String getDrId() {
        return DrId;
    }

    public void setDrId(String drId) {
        DrId = drId;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String get_status() {
        return _status;
    }

    public void set_status(String _status) {
        this._status = _status;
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

    public String get_InputDate() {
        return _InputDate;
    }

    public void set_InputDate(String _InputDate) {
        this._InputDate = _InputDate;
    }

    public String get_Details() {
        return _Details;
    }

    public void set_Details(String _Details) {
        this._Details = _Details;
    }

    public String get_Amount() {
        return _Amount;
    }

    public void set_Amount(String _Amount) {
        this._Amount = _Amount;
    }
}
