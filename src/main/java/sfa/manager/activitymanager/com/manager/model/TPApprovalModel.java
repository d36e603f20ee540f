/*
 * Mutable record of four String values (name, area, approver and date). The fields are public, so
 * callers can use them directly or through the accessors with the same effect.
 */
package sfa.manager.activitymanager.com.manager.model;

public class TPApprovalModel {
    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getApprovedBy() {
        return ApprovedBy;
    }

    public void setApprovedBy(String approvedBy) {
        ApprovedBy = approvedBy;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String Name;
    public String Area;
    public String ApprovedBy;
    public String Date;

}
