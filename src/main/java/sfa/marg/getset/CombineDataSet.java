/*
 * Bundles a status string, a message and a JSON object, plus a time string, a gID string and a
 * JSON array, into one mutable holder with a getter and setter for each. Nothing is validated or
 * converted on the way in or out.
 */
package sfa.marg.getset;

import org.json.JSONArray;
import org.json.JSONObject;

public class CombineDataSet {

    String datatime,gID;
    JSONArray jsonArray;
    String status,message;
    JSONObject josnObj;

    public String getDatatime() {
        return datatime;
    }

    public void setDatatime(String datatime) {
        this.datatime = datatime;
    }

    public JSONArray getJsonArray() {
        return jsonArray;
    }

    public void setJsonArray(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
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

    public JSONObject getJosnObj() {
        return josnObj;
    }

    public void setJosnObj(JSONObject josnObj) {
        this.josnObj = josnObj;
    }

    public CombineDataSet() {
    }

    /**
     * Sets only status, message and josnObj, so datatime, gID and jsonArray stay null here. The
     * JSON object is kept by reference, so later changes the caller makes to it show through
     * getJosnObj.
     */
    public CombineDataSet(String status, String message, JSONObject josnObj) {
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
