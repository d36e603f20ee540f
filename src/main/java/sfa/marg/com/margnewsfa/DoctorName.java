/*
 * Pairs a doctor's display name with its id in two mutable fields set by the constructor or the
 * setters, so a list picked by name can still give back the chosen item's id through getDoctor_id.
 */
package sfa.marg.com.margnewsfa;

/**
 * A doctor in the doctor spinner; the spinner shows toString, the name.
 */
public class DoctorName {

    private String doctor_name;
    private String doctor_id;

    public DoctorName(String doctor_name, String doctor_id) {
        this.doctor_name = doctor_name;
        this.doctor_id = doctor_id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    @Override
    public String toString() {
        return doctor_name;
    }
}
