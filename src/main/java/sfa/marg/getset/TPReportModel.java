/*
 * One TP report row with date, area, status, user name and remarks, all Strings with plain getters
 * and setters. Status and date are kept as the given text, so comparing or sorting rows by them is
 * left to callers.
 */
package sfa.marg.getset;

public class TPReportModel {

    private String date;
    private String tpArea;
    private String status;
    private String userName;
    private String remarks;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTpArea() {
        return tpArea;
    }

    public void setTpArea(String tpArea) {
        this.tpArea = tpArea;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
