/*
 * Mutable product row with id, name and three counts named reciving, distribute and balnce, all
 * kept as Strings that start null.
 */
package sfa.marg.getset;

public class Giftsamplegetset {

    private String product_id;
    private String product_name;
    private String reciving;
    private String distribute;
    private String balnce;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getReciving() {
        return reciving;
    }

    public void setReciving(String reciving) {
        this.reciving = reciving;
    }

    public String getDistribute() {
        return distribute;
    }

    public void setDistribute(String distribute) {
        this.distribute = distribute;
    }

    /**
     * balnce is stored on its own; no setter derives it from reciving and distribute, so it
     * changes only through setBalnce.
     */
    public String getBalnce() {
        return balnce;
    }

    public void setBalnce(String balnce) {
        this.balnce = balnce;
    }
}
