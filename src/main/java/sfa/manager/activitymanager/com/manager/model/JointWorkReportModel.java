/*
 * Holds eight strings, declared in two groups at the top and bottom of the class, each with a
 * getter and setter that store and return it unchanged. Nothing here parses dates, months, years
 * or counts.
 */
package sfa.manager.activitymanager.com.manager.model;

public class JointWorkReportModel {
    String _date,Month,Year;

    public String getMonth() {
        return Month;
    }

    /**
     * The parameter is lowercase and the field capitalized, so the bare assignment reaches the
     * field. Renaming the parameter to Month would make it assign to itself.
     */
    public void setMonth(String month) {
        Month = month;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String year) {
        Year = year;
    }

    public String get_date() {
        return _date;
    }

    public void set_date(String _date) {
        this._date = _date;
    }

    public String get_VisitedDay() {
        return _VisitedDay;
    }

    public void set_VisitedDay(String _VisitedDay) {
        this._VisitedDay = _VisitedDay;
    }

    public String get_MRName() {
        return _MRName;
    }

    public void set_MRName(String _MRName) {
        this._MRName = _MRName;
    }

    /**
     * The count is held as a String and nothing here converts it to a number.
     */
    public String get_CountDoctor() {
        return _CountDoctor;
    }

    public void set_CountDoctor(String _CountDoctor) {
        this._CountDoctor = _CountDoctor;
    }

    public String get_MRVisitAreaName() {
        return _MRVisitAreaName;
    }

    public void set_MRVisitAreaName(String _MRVisitAreaName) {
        this._MRVisitAreaName = _MRVisitAreaName;
    }

    public String get_Priority() {
        return _Priority;
    }

    public void set_Priority(String _Priority) {
        this._Priority = _Priority;
    }

    /**
     * These five fields are in scope for the accessors above even though they are declared after
     * them, because Java does not restrict field use inside methods by declaration order.
     */
    String _VisitedDay,_MRName,_CountDoctor,_MRVisitAreaName,_Priority;
}
