/*
 * Pairs an order number and a name with a list of POBDetailsModel rows and an open flag that
 * starts false. The list stays null until setPobDetails runs, and the caller's list is kept by
 * reference rather than copied.
 */
package sfa.marg.getset;

import java.util.List;

public class POBReportModel {

    private String order_no;
    private String name;
    private boolean open_pob = false;
    private List<POBDetailsModel> pobDetails;


    public String getOrder_no() {
        return order_no;
    }

    public List<POBDetailsModel> getPobDetails() {
        return pobDetails;
    }

    public void setPobDetails(List<POBDetailsModel> pobDetails) {
        this.pobDetails = pobDetails;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isOpen_pob() {
        return open_pob;
    }

    public void setOpen_pob(boolean open_pob) {
        this.open_pob = open_pob;
    }
}
