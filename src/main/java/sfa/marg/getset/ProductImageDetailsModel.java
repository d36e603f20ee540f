/*
 * Record tied to an MR id, a doctor id and an image id, with begin and end times, a position, an
 * address and a type, all held as Strings behind plain getters and setters. Nothing checks that
 * the end time follows the begin time or that the coordinates form a valid point. Values come back
 * exactly as set, or null if never set.
 */
package sfa.marg.getset;

public class ProductImageDetailsModel {

    private String id;
    private String mrId;
    private String doctorId;
    private String imageId;
    private String beginDateTime;
    private String endDateTime;
    /**
     * lat and lng are text, so a caller that needs a number must parse them and handle null or
     * empty values.
     */
    private String lat;
    private String lng;
    private String address;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMrId() {
        return mrId;
    }

    public void setMrId(String mrId) {
        this.mrId = mrId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getBeginDateTime() {
        return beginDateTime;
    }

    public void setBeginDateTime(String beginDateTime) {
        this.beginDateTime = beginDateTime;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
