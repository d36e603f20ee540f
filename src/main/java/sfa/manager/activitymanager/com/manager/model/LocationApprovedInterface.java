/*
 * Callback type whose single method receives a dpid string and an int count.
 */
package sfa.manager.activitymanager.com.manager.model;

public interface LocationApprovedInterface {
    public abstract void onClick(String dpid,int count);
}
