/*
 * Mutable pair of an ID and a name, both Strings with package access and no constructor, so each
 * starts null.
 */
package sfa.manager.activitymanager.com.manager.model;

public class MrIDandName {
    String mrID,mrName;

    public String getMrID() {
        return mrID;
    }

    public void setMrID(String mrID) {
        this.mrID = mrID;
    }

    public String getMrName() {
        return mrName;
    }

    public void setMrName(String mrName) {
        this.mrName = mrName;
    }
}
