/*
 * Holds one expense line tied to a doctor as private strings: row id, date, dcsid, type and
 * status, plus area and doctor details. Only the implicit no-argument constructor exists, so every
 * field starts null and is filled through setters. There are two parallel groups of area and
 * doctor fields: Areaname, AreaID and Drname, and dr_area, dr_id and dr_name. Each group has its
 * own accessors, and writing one group leaves the other unchanged.
 */
package sfa.marg.getset;

public class ExpenseByDoctorModel {


    private String Areaname;
    private String AreaID;
    private String Drname;
    private String rowID;
    private String date;
    private String dcsid;
    private String type;
    private String status;
    private String dr_area;
    private String dr_id;
    private String dr_detail;
    /**
     * The amount is kept as text. Any arithmetic needs the caller to parse it and to handle a null
     * or non-numeric value.
     */
    private String dr_amt;
    private String dr_name;

    public String getAreaID() {
        return AreaID;
    }

    public void setAreaID(String areaID) {
        AreaID = areaID;

    }

    public String getAreaname() {
        return Areaname;
    }

    public void setAreaname(String areaname) {
        Areaname = areaname;
    }

    public String getDrname() {
        return Drname;
    }

    public void setDrname(String drname) {
        Drname = drname;
    }

    public String getRowID() {
        return rowID;
    }

    public void setRowID(String rowID) {
        this.rowID = rowID;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDcsid() {
        return dcsid;
    }

    public void setDcsid(String dcsid) {
        this.dcsid = dcsid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDr_detail() {
        return dr_detail;
    }

    public void setDr_detail(String dr_detail) {
        this.dr_detail = dr_detail;
    }

    public String getDr_amt() {
        return dr_amt;
    }

    public void setDr_amt(String dr_amt) {
        this.dr_amt = dr_amt;
    }

    public String getDr_id() {
        return dr_id;
    }

    public void setDr_id(String dr_id) {
        this.dr_id = dr_id;
    }

    public String getDr_name() {
        return dr_name;
    }

    public void setDr_name(String dr_name) {
        this.dr_name = dr_name;
    }

    public String getDr_area() {
        return dr_area;
    }

    public void setDr_area(String dr_area) {
        this.dr_area = dr_area;
    }
}
