/*
 * Mutable pair of a date string and an area id, both null until their setters run; nothing is
 * validated.
 */
package sfa.marg.getset;

public class DateData {

    private String dDate;
    private String areaId;

    public String getdDate() {
        return dDate;
    }

    public void setdDate(String dDate) {
        this.dDate = dDate;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
}
