/*
 * Three Strings for a chosen product's id, name and amount, set and read through plain accessors.
 * The amount stays text, and no field is validated.
 */
package sfa.marg.getset;

public class SelectedPOBdetailsDirect {

    private String prodID;
    private String prodName;
    private String prodAmt;

    public String getProdID() {
        return prodID;
    }

    public void setProdID(String prodID) {
        this.prodID = prodID;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getProdAmt() {
        return prodAmt;
    }

    public void setProdAmt(String prodAmt) {
        this.prodAmt = prodAmt;
    }
}
