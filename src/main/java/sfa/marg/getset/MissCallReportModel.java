/*
 * Seven String fields, each null until its setter runs, read and written only through plain
 * getters and setters. Nothing here checks, trims or converts a value, so a getter returns exactly
 * what was last set.
 */
package sfa.marg.getset;

/**
 * One row of a missed-call report. The MR's report fills name and date; the manager's report fills
 * the doctor, area, grade, specialization and degree.
 */
public class MissCallReportModel {

    private String name;
    /**
     * Kept as text: no date parsing or format check happens here, so whatever format the caller
     * set is the one it reads back.
     */
    private String date;
    /**
     * In a row where only name and date were set, this field and the four below it read back as
     * null, so display code must handle null.
     */
    private String doctorName;
    private String areaName;
    private String gradeName;
    private String specilization;
    private String degree;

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

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getSpecilization() {
        return specilization;
    }

    public void setSpecilization(String specilization) {
        this.specilization = specilization;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }
}
