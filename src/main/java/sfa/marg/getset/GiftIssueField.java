/*
 * Holds a product's id, name, balance and quantity as strings for a gift issue. Because balance
 * and qty are text, comparing a quantity against the balance means parsing both first.
 */
package sfa.marg.getset;

public class GiftIssueField {
    String ProductID;
    String ProductName;
    String balance;

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    String qty;

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
