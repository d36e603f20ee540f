/*
 * Fixed record of a stockist's position. The constructor takes all six values in the order id,
 * name, latitude, longitude, date, address, and there are no setters.
 */
package sfa.marg.getset;

public class StockistLatLngInformation {

    /**
     * Stored but has no getter, so code outside this class cannot read the stockist id back.
     */
    private String stockist_id;
    private String stockist_name;
    private String latitude;
    private String longitude;
    private String date;
    private String address;

    public StockistLatLngInformation(String stockist_id, String stockist_name, String latitude, String longitude, String date, String address) {
        this.stockist_id = stockist_id;
        this.stockist_name = stockist_name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.date = date;
        this.address = address;
    }

    public String getStockist_name() {
        return stockist_name;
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
