/*
 * Carries one doctor's record as strings: ids for doctor, state, headquarters, city, area and MR,
 * plus personal details, contact data, area name and coordinates. Each value passes unchanged
 * through its setter and getter, with no parsing or checks. Dates and coordinates therefore keep
 * whatever text format the caller supplied, and a null simply means the value was never set. Two
 * name fields, DName and DoctorName, sit side by side, each with its own accessors.
 */
package sfa.marg.getset;

public class DoctorField {

    String DoctorID;

    String DName;

    String StateID;

    String HeadQuaterID;

    String CityID;

    String AreaID;

    String DEmail;

    String DAddress;

    String DDOB;

    String DMarital;

    String DSex;

    String DMob;

    String DContact;

    String AreaName;

    String DDOA;

    String MrId;

    /**
     * latitude and longitude are the only private fields. DoctorName is public and the rest are
     * package-private, so code in this package can read or write most fields without the
     * accessors.
     */
    private String latitude;

    private String longitude;

    public String getStateID() {
        return StateID;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Reads the DoctorName field, which is separate from DName. A value stored with setDName does
     * not appear here, and a value stored with setDoctorName does not appear in getDName.
     */
    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String doctorName) {
        DoctorName = doctorName;
    }

    /**
     * Because this field is public, any class can change it directly, bypassing setDoctorName. Its
     * position below the accessors has no effect on behaviour.
     */
    public String DoctorName;

    public void setStateID(String stateID) {
        StateID = stateID;
    }

    public String getHeadQuaterID() {
        return HeadQuaterID;
    }

    public void setHeadQuaterID(String headQuaterID) {
        HeadQuaterID = headQuaterID;
    }

    public String getCityID() {
        return CityID;
    }

    public void setCityID(String cityID) {
        CityID = cityID;
    }

    public String getAreaID() {
        return AreaID;
    }

    public void setAreaID(String areaID) {
        AreaID = areaID;
    }

    public String getDoctorID() {
        return DoctorID;
    }

    public void setDoctorID(String doctorID) {
        DoctorID = doctorID;
    }

    public String getDName() {
        return DName;
    }

    public void setDName(String DName) {
        this.DName = DName;
    }

    public String getDEmail() {
        return DEmail;
    }

    public void setDEmail(String DEmail) {
        this.DEmail = DEmail;
    }

    public String getDAddress() {
        return DAddress;
    }

    public void setDAddress(String DAddress) {
        this.DAddress = DAddress;
    }

    public String getDDOB() {
        return DDOB;
    }

    public void setDDOB(String DDOB) {
        this.DDOB = DDOB;
    }

    public String getDMarital() {
        return DMarital;
    }

    public void setDMarital(String DMarital) {
        this.DMarital = DMarital;
    }

    public String getDSex() {
        return DSex;
    }

    public void setDSex(String DSex) {
        this.DSex = DSex;
    }

    public String getDMob() {
        return DMob;
    }

    public void setDMob(String DMob) {
        this.DMob = DMob;
    }

    public String getDContact() {
        return DContact;
    }

    public void setDContact(String DContact) {
        this.DContact = DContact;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public String getDDOA() {
        return DDOA;
    }

    public void setDDOA(String DDOA) {
        this.DDOA = DDOA;
    }

    public String getMrId() {
        return MrId;
    }

    public void setMrId(String mrId) {
        MrId = mrId;
    }
}
