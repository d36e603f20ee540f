/*
 * Pairs a doctor id with a name as two strings, both null until their setters run.
 */
package sfa.manager.activitymanager.com.manager.model;

public class DoctorData {

    String dr_id;
    String dr_name;

    public String getDr_name() {
        return dr_name;
    }

    public void setDr_name(String dr_name) {
        this.dr_name = dr_name;
    }

    public String getDr_id() {
        return dr_id;
    }

    public void setDr_id(String dr_id) {
        this.dr_id = dr_id;
    }
}
