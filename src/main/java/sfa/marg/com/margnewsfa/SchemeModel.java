/*
 * Carries one scheme row as six strings fixed at construction: state, product, quantity, scheme
 * text, and creation and expiry dates. There are no setters, so a row cannot change after it is
 * built, and nothing here parses the quantity or the dates.
 */
package sfa.marg.com.margnewsfa;

public class SchemeModel {

    private String stateName;
    private String product;
    private String quantity;
    private String scheme;
    private String crDate;
    private String expiryDate;

    /**
     * The arguments are positional and all String, so swapping two of them, such as the two dates,
     * still compiles.
     */
    public SchemeModel(String stateName, String product, String quantity, String scheme, String crDate, String expiryDate) {
        this.stateName = stateName;
        this.product = product;
        this.quantity = quantity;
        this.scheme = scheme;
        this.crDate = crDate;
        this.expiryDate = expiryDate;
    }

    public String getStateName() {
        return stateName;
    }

    public String getProduct() {
        return product;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getScheme() {
        return scheme;
    }

    public String getCrDate() {
        return crDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }
}
