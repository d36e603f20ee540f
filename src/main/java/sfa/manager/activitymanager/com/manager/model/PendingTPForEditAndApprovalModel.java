/*
 * Mutable row of eight String values with accessors for each. Equality depends on mrId and date
 * together, so a HashSet or HashMap treats two rows with the same mrId and date as one entry even
 * when their other fields differ.
 */
package sfa.manager.activitymanager.com.manager.model;

public class PendingTPForEditAndApprovalModel {

    String MrName,DoctorID,areaName,Date,mrId,uniqueID,foreignKey,userType;

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getForeignKey() {
        return foreignKey;
    }

    public void setForeignKey(String foreignKey) {
        this.foreignKey = foreignKey;
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public String getMrId() {
        return mrId;
    }

    public void setMrId(String mrId) {
        this.mrId = mrId;
    }
    public String getMrName() {
        return MrName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setMrName(String mrName) {
        MrName = mrName;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getDoctorID() {
        return DoctorID;
    }

    public void setDoctorID(String doctorID) {
        DoctorID = doctorID;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        if (!(obj instanceof PendingTPForEditAndApprovalModel))
        {
            return false;
        }
        PendingTPForEditAndApprovalModel info=(PendingTPForEditAndApprovalModel) obj;
        return ((info.getMrId() == null ? getMrId() == null : info.getMrId().equals(getMrId()))
                && (info.getDate() == null ? getDate() == null : info.getDate().equals(getDate())) );
    }

    @Override
    public int hashCode() {
        int hashno= 17;
        hashno = 31 * hashno + (getDate() == null ? 0 : getDate().hashCode());
        return hashno;
    }
}
