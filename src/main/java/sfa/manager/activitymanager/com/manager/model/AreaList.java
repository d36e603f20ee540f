/*
 * Holds an area name and two boolean flags, both false until set. The class is Serializable, so
 * instances can pass through Java object streams.
 */
package sfa.manager.activitymanager.com.manager.model;

import java.io.Serializable;

public class AreaList implements Serializable {

    String areaName;
    boolean isManager;
    boolean isMRTP;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public boolean isManager() {
        return isManager;
    }

    /**
     * The setter drops the is prefix of the field it writes, like setMRTP below.
     */
    public void setManager(boolean manager) {
        isManager = manager;
    }

    public boolean isMRTP() {
        return isMRTP;
    }

    public void setMRTP(boolean MRTP) {
        isMRTP = MRTP;
    }
}
