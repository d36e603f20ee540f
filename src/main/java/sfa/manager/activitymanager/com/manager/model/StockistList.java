/*
 * Pair of a stockist ID and name that must be built with both values, because the only constructor
 * takes two arguments. toString returns just the name, so anything that displays the object
 * through toString, such as an ArrayAdapter, shows the name and not the ID.
 */
package sfa.manager.activitymanager.com.manager.model;

public class StockistList {
    private String stockistid;
    private String stockistname;

    public String getStockistid() {
        return stockistid;
    }

    public void setStockistid(String stockistid) {
        this.stockistid = stockistid;
    }

    public String getStockistname() {
        return stockistname;
    }

    public void setStockistname(String stockistname) {
        this.stockistname = stockistname;
    }
    public StockistList(String stockistid, String stockistname) {
        this.stockistid = stockistid;
        this.stockistname = stockistname;
    }
    @Override
    public String toString() {
        return stockistname;
    }
}
