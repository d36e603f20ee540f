/*
 * Gson-mapped record of one ticket as returned by the server, with a getter and setter for each
 * field. Each @SerializedName value must match its JSON key exactly, including the spelling of
 * ProblemDiscription, while the Java field names can be changed freely. Numeric values are boxed
 * Integers, so a key missing from the JSON leaves its field null instead of zero.
 */
package sfa.manager.activitymanager.com.manager.model;

import com.google.gson.annotations.SerializedName;

public class TMSList {
    @SerializedName("ID")
    private Integer ID;

    @SerializedName("UserID")
    private Integer UserID;

    /**
     * ProblemType and ProblemOn arrive as numeric codes; unboxing either into an int while it is
     * null throws NullPointerException, so callers need a null check first.
     */
    @SerializedName("ProblemType")
    private Integer ProblemType;

    @SerializedName("ProblemOn")
    private Integer ProblemOn;

    @SerializedName("ProblemDiscription")
    private String ProblemDiscription;

    @SerializedName("TokenNo")
    private Integer TokenNo;

    @SerializedName("UType")
    private Integer UType;

    /**
     * Image_Name/Image_View and HoImage/HoImageView arrive as two pairs of plain strings; nothing
     * here checks that they are present or consistent with each other.
     */
    @SerializedName("Image_Name")
    private String Image_Name;

    @SerializedName("Image_View")
    private String Image_View;

    @SerializedName("Action")
    private String Action;

    @SerializedName("Name")
    private String Name;

    @SerializedName("Remark")
    private String Remark;

    @SerializedName("HoImage")
    private String HoImage;

    @SerializedName("HoImageView")
    private String HoImageView;

    /**
     * Expected_Date is kept as the raw server string; no date format is parsed or enforced in this
     * class.
     */
    @SerializedName("Expected_Date")
    private String Expected_Date;

    /**
     * Returns the boxed ID, which is null when the key was absent, so calling a method on the
     * result needs a null check.
     */
    public Integer getID() {
        return ID;
    }

    public void setID(Integer ID) {
        this.ID = ID;
    }

    public Integer getUserID() {
        return UserID;
    }

    public void setUserID(Integer userID) {
        UserID = userID;
    }

    public Integer getProblemType() {
        return ProblemType;
    }

    public void setProblemType(Integer problemType) {
        ProblemType = problemType;
    }

    public Integer getProblemOn() {
        return ProblemOn;
    }

    public void setProblemOn(Integer problemOn) {
        ProblemOn = problemOn;
    }

    public String getProblemDiscription() {
        return ProblemDiscription;
    }

    public void setProblemDiscription(String problemDiscription) {
        ProblemDiscription = problemDiscription;
    }

    public Integer getTokenNo() {
        return TokenNo;
    }

    public void setTokenNo(Integer tokenNo) {
        TokenNo = tokenNo;
    }

    public Integer getUType() {
        return UType;
    }

    public void setUType(Integer UType) {
        this.UType = UType;
    }

    public String getImage_Name() {
        return Image_Name;
    }

    public void setImage_Name(String image_Name) {
        Image_Name = image_Name;
    }

    public String getImage_View() {
        return Image_View;
    }

    public void setImage_View(String image_View) {
        Image_View = image_View;
    }

    public String getAction() {
        return Action;
    }

    public void setAction(String action) {
        Action = action;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getHoImage() {
        return HoImage;
    }

    public void setHoImage(String hoImage) {
        HoImage = hoImage;
    }

    public String getHoImageView() {
        return HoImageView;
    }

    public void setHoImageView(String hoImageView) {
        HoImageView = hoImageView;
    }

    public String getExpected_Date() {
        return Expected_Date;
    }

    public void setExpected_Date(String expected_Date) {
        Expected_Date = expected_Date;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
