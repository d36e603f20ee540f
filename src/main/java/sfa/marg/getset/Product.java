/*
 * The constructor sets all four fields and there are no setters. Only image_id, image and
 * product_name have getters, so date is stored but cannot be read back.
 */
package sfa.marg.getset;

public class Product {

    private String image_id;
    private String image;
    private String date;
    private String product_name;

    public Product(String image_id, String image, String date, String product_name) {
        this.image_id = image_id;
        this.image = image;
        this.date = date;
        this.product_name = product_name;
    }

    public String getImage_id() {
        return image_id;
    }

    public String getImage() {
        return image;
    }

    public String getProduct_name() {
        return product_name;
    }
}
