/*
 * Carries a status, a message and an org.json JSONObject, plus four more strings (datatime, index,
 * companyId, gID), each behind a plain getter and setter. The three-argument constructor fills
 * only status, message and josnObj, and leaves the other four null until their setters run. The
 * no-argument constructor leaves every field null.
 */
package sfa.manager.activitymanager.com.manager.model;

import org.json.JSONObject;

public class CombineDataSetManager {

    String status;
    String message;
    String datatime;
    String index;
    String companyId;
    String gID;
    JSONObject josnObj;

    public String getDatatime() {
        return datatime;
    }

    public void setDatatime(String datatime) {
        this.datatime = datatime;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getgID() {
        return gID;
    }

    public void setgID(String gID) {
        this.gID = gID;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the held JSONObject itself rather than a copy, so edits made through it show up for
     * every holder of this instance.
     */
    public JSONObject getJosnObj() {
        return josnObj;
    }

    public void setJosnObj(JSONObject josnObj) {
        this.josnObj = josnObj;
    }

    public CombineDataSetManager() {
        super();
    }

    public CombineDataSetManager(String status, String message, JSONObject josnObj) {
        this.status = status;
        this.message = message;
        this.josnObj = josnObj;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
