/*
 * One product's row from a stockist's stock and sales reply, with every value kept as a string.
 * StockListProductGroup fills one of these per JSON row and passes the whole list to the details
 * screen as an Intent extra.
 */
package sfa;

import java.io.Serializable;

/**
 * Serializable because an ArrayList of these travels in an Intent extra; a field that could not be
 * serialized would make writing the extra fail.
 */
public class ProductDetailMaster implements Serializable {

    private String productgroupid;
    private String productgroup;
    private String product;
    private String stockprice;
    private String packing;
    private String grosstotal;

    public String getProductgroupid() {
        return productgroupid;
    }

    public void setProductgroupid(String productgroupid) {
        this.productgroupid = productgroupid;
    }

    public String getProductgroup() {
        return productgroup;
    }

    public void setProductgroup(String productgroup) {
        this.productgroup = productgroup;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getStockprice() {
        return stockprice;
    }

    public void setStockprice(String stockprice) {
        this.stockprice = stockprice;
    }

    public String getPacking() {
        return packing;
    }

    public void setPacking(String packing) {
        this.packing = packing;
    }

    public String getGrosstotal() {
        return grosstotal;
    }

    public void setGrosstotal(String grosstotal) {
        this.grosstotal = grosstotal;
    }
}
