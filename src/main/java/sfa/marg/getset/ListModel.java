/*
 * Mutable catch-all row of String fields, each with one getter and one setter that store and
 * return the value unchanged. Nothing is computed, validated or linked between fields, so one
 * instance can carry any subset of them, and fields never set read back as null. Callers decide
 * which fields apply and parse any numeric or date text themselves.
 */
package sfa.marg.getset;

public class ListModel {

    /**
     * Every field defaults to null; no constructor is declared, so the implicit no-argument one
     * leaves all of them unset.
     */
    private String name;
    /**
     * mob and mobile are separate fields; writing one leaves the other unchanged, so a reader must
     * use the same one the writer filled.
     */
    private String mob;
    private String mobile;
    private String email;
    private String dob;
    /**
     * add and address are likewise independent, as are detail, area and detail_area below.
     */
    private String add;
    private String address;
    private String doctor_id;
    private String mrId;
    /**
     * date, dob, last_visit and joining_month are plain text; no format is enforced or checked.
     */
    private String date;
    private String tp_area;
    private String area;
    /**
     * vs, dv, cv, sv and ea are opaque text values; this class attaches no meaning or relation to
     * them.
     */
    private String vs;
    private String dv;
    private String cv;
    private String sv;
    private String ea;
    private String leave;
    private String dsd;
    private String reminder;
    private String user_id;
    private String user_name;
    private String headquarter;
    /**
     * days_worked is text, so a caller adding or comparing counts must parse it and handle null or
     * non-numeric input itself.
     */
    private String days_worked;
    private String joining_month;
    private String doctor;
    private String detail;
    private String product;
    private String quantity;
    private String sr_no;
    private String last_visit;
    private String b_status;
    private String d_status;
    /**
     * v_status and vStatus below are two distinct fields with distinct accessors; setV_status does
     * not affect getvStatus.
     */
    private String v_status;
    private String category;
    private String alloted;
    /**
     * order_no, order_value and amount are text; with no numeric check, values such as an empty
     * string are accepted as is.
     */
    private String order_no;
    private String order_value;
    private String vStatus;
    private String remark;
    private String amount;
    private String activity;
    private String da_cat;
    private String detail_area;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // Setters keep the given reference, null or empty included, without trimming; getters
        // return that same reference.
        this.name = name;
    }

    public String getMob() {
        return mob;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getAdd() {
        return add;
    }

    public void setAdd(String add) {
        this.add = add;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getMrId() {
        return mrId;
    }

    public void setMrId(String mrId) {
        this.mrId = mrId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTp_area() {
        return tp_area;
    }

    public void setTp_area(String tp_area) {
        this.tp_area = tp_area;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getVs() {
        return vs;
    }

    public void setVs(String vs) {
        this.vs = vs;
    }

    public String getDv() {
        return dv;
    }

    public void setDv(String dv) {
        this.dv = dv;
    }

    public String getCv() {
        return cv;
    }

    public void setCv(String cv) {
        this.cv = cv;
    }

    public String getSv() {
        return sv;
    }

    public void setSv(String sv) {
        this.sv = sv;
    }

    public String getEa() {
        return ea;
    }

    public void setEa(String ea) {
        this.ea = ea;
    }

    public String getLeave() {
        return leave;
    }

    public void setLeave(String leave) {
        this.leave = leave;
    }

    public String getDsd() {
        return dsd;
    }

    public void setDsd(String dsd) {
        this.dsd = dsd;
    }

    public String getReminder() {
        return reminder;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }

    /**
     * user_id and user_name are stored separately; nothing ties a name to its id, so updating one
     * does not refresh the other.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getHeadquarter() {
        return headquarter;
    }

    public void setHeadquarter(String headquarter) {
        this.headquarter = headquarter;
    }

    public String getDays_worked() {
        return days_worked;
    }

    public void setDays_worked(String days_worked) {
        this.days_worked = days_worked;
    }

    public String getJoining_month() {
        return joining_month;
    }

    public void setJoining_month(String joining_month) {
        this.joining_month = joining_month;
    }

    /**
     * doctor is text separate from doctor_id; setting the name leaves the id unchanged and vice
     * versa.
     */
    public String getDoctor() {
        return doctor;
    }

    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /**
     * sr_no is stored as text, so ordering rows by it as strings places "10" before "9"; parse it
     * for numeric order.
     */
    public String getSr_no() {
        return sr_no;
    }

    public void setSr_no(String sr_no) {
        this.sr_no = sr_no;
    }

    public String getLast_visit() {
        return last_visit;
    }

    public void setLast_visit(String last_visit) {
        this.last_visit = last_visit;
    }

    public String getB_status() {
        return b_status;
    }

    public void setB_status(String b_status) {
        this.b_status = b_status;
    }

    public String getD_status() {
        return d_status;
    }

    public void setD_status(String d_status) {
        this.d_status = d_status;
    }

    public String getV_status() {
        return v_status;
    }

    public void setV_status(String v_status) {
        this.v_status = v_status;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAlloted() {
        return alloted;
    }

    public void setAlloted(String alloted) {
        this.alloted = alloted;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getOrder_value() {
        return order_value;
    }

    public void setOrder_value(String order_value) {
        this.order_value = order_value;
    }

    /**
     * getvStatus reads only vStatus, never v_status, so a value set through setV_status is not
     * seen here.
     */
    public String getvStatus() {
        return vStatus;
    }

    public void setvStatus(String vStatus) {
        this.vStatus = vStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * setAmount overwrites any earlier amount; no other field such as order_value is updated with
     * it.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    /**
     * da_cat is separate from category; setting one leaves the other null if it was never set.
     */
    public String getDa_cat() {
        return da_cat;
    }

    public void setDa_cat(String da_cat) {
        this.da_cat = da_cat;
    }

    public String getDetail_area() {
        return detail_area;
    }

    /**
     * setDetail_area writes only detail_area; detail and area keep their own values.
     */
    public void setDetail_area(String detail_area) {
        this.detail_area = detail_area;
    }
}
