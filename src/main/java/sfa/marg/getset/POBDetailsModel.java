/*
 * Carries one POB detail row as nine String fields, read and written only through plain getters
 * and setters with no checks. Amounts, quantity and credit days are stored as text, so any
 * arithmetic or sorting on them needs parsing by the caller, and an unset field reads back as
 * null.
 */
package sfa.marg.getset;

public class POBDetailsModel {

    private String name;
    private String date;
    private String product;
    /**
     * qty, amt, total_amount and cod_amount are independent values; setting one never updates
     * another, and nothing here computes total_amount from the rest.
     */
    private String qty;
    private String amt;
    private String price_type;
    private String total_amount;
    private String cod_amount;
    private String credit_days;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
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

    public String getPrice_type() {
        return price_type;
    }

    public void setPrice_type(String price_type) {
        this.price_type = price_type;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getCod_amount() {
        return cod_amount;
    }

    public void setCod_amount(String cod_amount) {
        this.cod_amount = cod_amount;
    }

    public String getCredit_days() {
        return credit_days;
    }

    public void setCredit_days(String credit_days) {
        this.credit_days = credit_days;
    }
}
