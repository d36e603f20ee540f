/*
 * Mutable record of four String values (user ID, name, status and group ID) with accessors for
 * each. The fields have package access, so same-package code can skip the setters, and all of them
 * start null.
 */
package sfa.manager.activitymanager.com.manager.model;

public class MrList {
    String UserID,Name,Status,GroupID;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getGroupID() {
        return GroupID;
    }

    public void setGroupID(String groupID) {
        GroupID = groupID;
    }
}
