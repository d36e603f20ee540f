/*
 * Mutable holder for an entry of mrID, mrName, count and userType, all Strings with plain
 * accessors and no validation.
 */
package sfa.manager.activitymanager.com.manager.model;

public class TPPendingForApprovalMode {

    private String mrID;
    private String mrName;
    /**
     * The count is text, so callers must parse it before any numeric comparison or sum.
     */
    private String count;
    private String userType;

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

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
