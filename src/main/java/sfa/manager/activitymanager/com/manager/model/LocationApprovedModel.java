/*
 * Holds private fields reached only through their getters and setters. These are three master
 * address slots, three track address slots and three Lat/Lng pairs, plus name, mobile, status, id,
 * Created_On, doctor id and name, MRID and an int DCS_Type. Each setter writes exactly one field,
 * and no method relates the numbered slots to one another or to the doctor fields. Coordinates,
 * dates and ids are kept as text, so no parsing or range checks happen here.
 */
package sfa.manager.activitymanager.com.manager.model;

public class LocationApprovedModel {
    /**
     * Suffixes 2 and 3 mark the later slots. The first-slot coordinates Lat and Lng are declared
     * separately further down.
     */
    private String Track_Address, Name, Master_Address,Master_Address2,Master_Address3,Track_Address2,Track_Address3,Lat2,Lng2,Lat3,Lng3,Mobile,Status;
    private String id,Created_On;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * DCS_Type is the only int field, so it reads 0, not null, until set.
     */
    private int DCS_Type;
    private String DoctorID;
    private String Doctor;
    private String MRID;


    public int getDCS_Type() {
        return DCS_Type;
    }

    public void setDCS_Type(int DCS_Type) {
        this.DCS_Type = DCS_Type;
    }

    public String getDoctorID() {
        return DoctorID;
    }

    public void setDoctorID(String doctorID) {
        DoctorID = doctorID;
    }

    public String getDoctor() {
        return Doctor;
    }

    public void setDoctor(String doctor) {
        Doctor = doctor;
    }

    public String getMRID() {
        return MRID;
    }

    /**
     * The parameter has exactly the field's name, so this. is required. Without it the assignment
     * would target the parameter and the field would stay unset.
     */
    public void setMRID(String MRID) {
        this.MRID = MRID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        // The bare assignment works because the field is capitalized and the parameter is not. The
        // other setters in this class rely on the same case difference.
        Name = name;
    }

    public String getMaster_Address() {
        return Master_Address;
    }

    public void setMaster_Address(String master_Address) {
        Master_Address = master_Address;
    }

    public String getTrack_Address() {
        return Track_Address;
    }

    public void setTrack_Address(String track_Address) {
        Track_Address = track_Address;
    }

    /**
     * Lat and Lng are declared mid-class but are usable in every method. As strings, they are
     * neither parsed nor checked against coordinate ranges.
     */
    private String Lat, Lng;

    public String getLat() {
        return Lat;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public String getLng() {
        return Lng;
    }

    public void setLng(String lng) {
        Lng = lng;
    }

    public String getMaster_Address2() {
        return Master_Address2;
    }

    public void setMaster_Address2(String master_Address2) {
        Master_Address2 = master_Address2;
    }

    public String getTrack_Address2() {
        return Track_Address2;
    }

    public void setTrack_Address2(String track_Address2) {
        Track_Address2 = track_Address2;
    }

    public String getLat2() {
        return Lat2;
    }

    public void setLat2(String lat2) {
        Lat2 = lat2;
    }

    public String getLng2() {
        return Lng2;
    }

    public void setLng2(String lng2) {
        Lng2 = lng2;
    }

    public String getMaster_Address3() {
        return Master_Address3;
    }

    public void setMaster_Address3(String master_Address3) {
        Master_Address3 = master_Address3;
    }

    public String getTrack_Address3() {
        return Track_Address3;
    }

    public void setTrack_Address3(String track_Address3) {
        Track_Address3 = track_Address3;
    }

    public String getLat3() {
        return Lat3;
    }

    public void setLat3(String lat3) {
        Lat3 = lat3;
    }

    public String getLng3() {
        return Lng3;
    }

    public void setLng3(String lng3) {
        Lng3 = lng3;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getCreated_On() {
        return Created_On;
    }

    /**
     * The creation time is stored as given, with no date parsing or format check.
     */
    public void setCreated_On(String created_On) {
        Created_On = created_On;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
