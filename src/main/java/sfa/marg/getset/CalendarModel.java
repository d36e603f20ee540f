/*
 * Mutable holder pairing a date with a type, both Strings; neither is checked or parsed, and both
 * start null.
 */
package sfa.marg.getset;

public class CalendarModel {

    private String date;
    private String type;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
