/*
 * Mutable product row with id, name, balance, quantity and amount, all Strings that start null and
 * are stored by setters without checks.
 */
package sfa.marg.getset;

public class GiftDistributeProductModel {

    private String prod_id;
    private String name;
    private String balance;
    private String qty;
    private String amt;

    public String getProd_id() {
        return prod_id;
    }

    public void setProd_id(String prod_id) {
        this.prod_id = prod_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Balance, qty and amt are independent text fields; no setter derives one from another, so
     * each changes only through its own setter.
     */
    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }
}
