/*
 * Fixed location record holding an mr_id, coordinates, date and address as Strings; the
 * constructor sets all five and no setters exist.
 */
package sfa.marg.getset;

public class LatLngInformation {

    private String mr_id;
    private String latitude;
    private String longitude;
    private String date;
    private String address;

    public LatLngInformation(String mr_id, String latitude, String longitude, String date, String address) {
        this.mr_id = mr_id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.date = date;
        this.address = address;
    }

    public String getMr_id() {
        return mr_id;
    }

    /**
     * Coordinates are returned as the text given to the constructor, possibly null, so callers
     * parse them before numeric use.
     */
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
