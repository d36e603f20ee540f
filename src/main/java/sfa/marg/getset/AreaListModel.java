/*
 * Holds one area name as a plain mutable value; the no-argument constructor leaves it null until
 * setName runs.
 */
package sfa.marg.getset;

public class AreaListModel {

    String name;

    public AreaListModel(String name) {
        this.name = name;
    }
    public AreaListModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


}
