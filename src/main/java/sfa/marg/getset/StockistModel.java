/*
 * Contact row with name, mobile, address and area name, each a String set and read through plain
 * accessors. Nothing checks the mobile number's format, and fields left unset read back as null.
 */
package sfa.marg.getset;

public class StockistModel {

    private String name;
    private String mobile;
    private String address;
    private String area_name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }
}
