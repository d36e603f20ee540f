/*
 * Wrapper that Gson fills from a JSON object whose "Details" key holds the MgrTmsListData payload;
 * details stays null when that key is absent.
 */
package sfa.manager.activitymanager.com.manager.model;

import com.google.gson.annotations.SerializedName;

public class MgrTmsListResponse {

    @SerializedName("Details")
    private MgrTmsListData details;

    public MgrTmsListData getDetails() {
        return details;
    }

    public void setDetails(MgrTmsListData details) {
        this.details = details;
    }
}
