/*
 * Mutable product line holding id, name, quantity and amount as Strings; each starts null and its
 * setter stores the value unchanged.
 */
package sfa.marg.getset;

public class FocusProductField {

    private String prod_id;
    private String prod_name;
    private String prod_qty;
    private String prod_amt;

    public String getProd_id() {
        return prod_id;
    }

    public void setProd_id(String prod_id) {
        this.prod_id = prod_id;
    }

    public String getProd_name() {
        return prod_name;
    }

    public void setProd_name(String prod_name) {
        this.prod_name = prod_name;
    }

    /**
     * Quantity and amount are text, so any arithmetic on them needs parsing by the caller, which
     * must handle null or non-numeric values.
     */
    public String getProd_qty() {
        return prod_qty;
    }

    public void setProd_qty(String prod_qty) {
        this.prod_qty = prod_qty;
    }

    public String getProd_amt() {
        return prod_amt;
    }

    public void setProd_amt(String prod_amt) {
        this.prod_amt = prod_amt;
    }
}
