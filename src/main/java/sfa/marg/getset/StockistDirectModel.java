/*
 * A product's name, quantity and amount as Strings behind plain getters and setters. No field is
 * checked or converted, and an unset one reads as null.
 */
package sfa.marg.getset;

public class StockistDirectModel {

    private String pname;
    private String pqty;
    private String pamt;

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getPqty() {
        return pqty;
    }

    public void setPqty(String pqty) {
        this.pqty = pqty;
    }

    public String getPamt() {
        return pamt;
    }

    public void setPamt(String pamt) {
        this.pamt = pamt;
    }
}
