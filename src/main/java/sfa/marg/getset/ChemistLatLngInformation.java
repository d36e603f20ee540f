/*
 * Fixed record of a chemist's position: the constructor sets all six String fields, and with no
 * setters they cannot change afterwards.
 */
package sfa.marg.getset;

public class ChemistLatLngInformation {

    private String chemist_id;
    private String chemist_name;
    private String latitude;
    private String longitude;
    private String date;
    private String address;

    /**
     * Arguments are stored as given, with no parsing or null check; latitude and longitude stay
     * text, so callers must parse them before numeric use.
     */
    public ChemistLatLngInformation(String chemist_id, String chemist_name, String latitude, String longitude, String date, String address) {
        this.chemist_id = chemist_id;
        this.chemist_name = chemist_name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.date = date;
        this.address = address;
    }

    public String getChemist_name() {
        return chemist_name;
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
