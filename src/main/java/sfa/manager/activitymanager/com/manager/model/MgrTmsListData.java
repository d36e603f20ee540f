/*
 * Gson fills the status and the TMSList list from the JSON keys named below; with no setters, a
 * key missing from the reply leaves its getter returning null.
 */
package sfa.manager.activitymanager.com.manager.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class MgrTmsListData {

    @SerializedName("Status")
    private String status;
    @SerializedName("TMSList")
    private List<TMSList> tmsList;

    public String getStatus() {
        return status;
    }

    public List<TMSList> getTMSList() {
        return tmsList;
    }
}
