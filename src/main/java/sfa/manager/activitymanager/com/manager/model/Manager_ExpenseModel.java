/*
 * Plain mutable holder for one manager expense record: eleven String fields, each with a getter
 * and setter that store and return the value as given, with no parsing, validation or defaults, so
 * any field never set reads as null.
 */
package sfa.manager.activitymanager.com.manager.model;

public class Manager_ExpenseModel {

    private String rowID;
    private String companyId;
    private String managerID;
    /**
     * The date is whatever text the caller supplies; nothing here checks its format or converts it
     * to a date type.
     */
    private String date;
    private String individualordr;
    private String docotorId;
    private String doctorName;
    private String details;
    /**
     * The amount is kept as text, so any sum or comparison needs the caller to parse it and deal
     * with null or non-numeric values first.
     */
    private String ammount;
    /**
     * Status is free text; no set of allowed values is enforced by this class.
     */
    private String status;
    private String address;

    public String getRowID() {
        return rowID;
    }

    public void setRowID(String rowID) {
        this.rowID = rowID;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getManagerID() {
        return managerID;
    }

    public void setManagerID(String managerID) {
        this.managerID = managerID;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getIndividualordr() {
        return individualordr;
    }

    public void setIndividualordr(String individualordr) {
        this.individualordr = individualordr;
    }

    public String getDocotorId() {
        return docotorId;
    }

    public void setDocotorId(String docotorId) {
        this.docotorId = docotorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getAmmount() {
        return ammount;
    }

    public void setAmmount(String ammount) {
        this.ammount = ammount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
