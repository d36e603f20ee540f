/*
 * Holds four strings (foreignkey, uniqueId, mrid and date) behind getters and setters that store
 * and return them unchanged, with no parsing or checks. The fields are package-private, so
 * same-package code can also write them directly.
 */
package sfa.manager.activitymanager.com.manager.model;

public class ActionApproveTPModel {

    String foreignkey;
    String uniqueId;
    String mrid;
    String date;

    public String getForeignkey() {
        return foreignkey;
    }

    public void setForeignkey(String foreignkey) {
        this.foreignkey = foreignkey;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getMrid() {
        return mrid;
    }

    public void setMrid(String mrid) {
        this.mrid = mrid;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
