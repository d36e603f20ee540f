/*
 * Mutable holder for one pending leave entry: seven String fields with plain getters and setters,
 * no checks, and null for any field never set.
 */
package sfa.manager.activitymanager.com.manager.model;

public class PendingLeaveForApprovalModel {

    /**
     * L_ID and rowId are separate fields; nothing here links them or derives one from the other.
     */
    private String L_ID;
    private String rowId;
    private String mrId;
    private String name;
    /**
     * fromDate and dates are independent strings; neither is parsed or checked against the other.
     */
    private String fromDate;
    private String dates;
    private String details;

    public String getL_ID() {
        return L_ID;
    }

    public void setL_ID(String L_ID) {
        this.L_ID = L_ID;
    }

    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getMrId() {
        return mrId;
    }

    public void setMrId(String mrId) {
        this.mrId = mrId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
