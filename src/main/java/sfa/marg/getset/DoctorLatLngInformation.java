/*
 * Fixed record of a doctor's position: six String fields set once by the constructor and read back
 * through getters, with no setters to change them.
 */
package sfa.marg.getset;

public class DoctorLatLngInformation {

    private String doctor_id;
    private String doctor_name;
    private String latitude;
    private String longitude;
    private String date;
    private String address;

    /**
     * Values are kept exactly as passed, nulls included; coordinates remain text and are not
     * range-checked here.
     */
    public DoctorLatLngInformation(String doctor_id, String doctor_name, String latitude, String longitude, String date, String address) {
        this.doctor_id = doctor_id;
        this.doctor_name = doctor_name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.date = date;
        this.address = address;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getDate() {
        return date;
    }

    public String getAddress() {
        return address;
    }
}
