package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Backend replacement: the sfamgr.asmx calls (manager sync, manager DCR and TP, approvals, team reports). */
class MgrApi extends Api {

    private final MrApi mr;

    MgrApi(Db db, String base) {
        super(db, base);
        mr = new MrApi(db, base);
    }

    @Override
    void register(Map<String, BackendServer.Handler> r) {
        r.put("managermultisyncnew", this::multiSync);
        r.put("managermrtparraylist", q -> env("Success", "TP list", "MRTPArrayList", tpArray(q.i("vUserID"))));
        r.put("managertplist", q -> env("Sucess", "Manager TP list", "ManagerTPList", managerTpRows(managers(q.i("vUserID")),
                LocalDate.of(1900, 1, 1), LocalDate.of(9999, 12, 31)), "JointList", jointList(q.i("vUserID"))));
        r.put("managermrtplist", q -> env("Sucess", "MR TP list", "Index", "0", "MRTPList", q.i("vIndex") > 0 ? List.of()
                : tpRows(mrs(q.i("vUserID")), LocalDate.of(1900, 1, 1), LocalDate.of(9999, 12, 31))));
        r.put("managerdcslist", this::dcsList);
        r.put("managerdcrrequest2020v2", this::doctorDcr);
        r.put("submitchemistandstockistdcr2020v2", q -> chemistDcr(q, "Success"));
        r.put("submitchemistandstokistdcr", q -> chemistDcr(q, "Sucess"));
        r.put("submitasmextraactivity", q -> mr.extraActivity(q.i("ManagerID"), q.s("Date"), q.s("Activity"), q.s("Distance"),
                q.s("DetailAreaName"), q.s("Detail"), q.s("DAType"), q.s("TrackAddress")));
        r.put("managerdcrreport", this::dcrReport);
        r.put("submitexpense", this::expense);
        r.put("managertprequest2018", this::tpRequest);
        r.put("managertpdoctorwiserequest2022", this::tpRequest);
        r.put("managertpdelete", q -> mr.tpDelete(q.i("ASMID"), q.s("AreaID"), q.s("Date"), q.s("AuthID")));
        r.put("tpareaedit", this::tpAreaEdit);
        r.put("tpapproval", this::tpApproval);
        r.put("leaveapproval", this::leaveApproval);
        r.put("editleavetodate", this::editLeave);
        r.put("userdcslocationtrackingaddresslist", this::locationList);
        r.put("userdcslocationtrackingaddressapprove", this::locationApprove);
        r.put("managerreport", this::jointReport);
        r.put("misscalldoctorreport", this::missCall);
        r.put("managermrdcrviewreport", this::dcrView);
        r.put("userwisedoctorchemiststockistlist", this::userWiseList);
        r.put("managerandmrtargetachievementdetail", this::targetDetail);
        r.put("managerandmrtargetachievementcountlist", this::targetCount);
        r.put("managerincludehierachyuserdcrcount", this::teamDcrCount);
        r.put("managerusergpstrackhistory", this::teamGps);
    }

    /** The manager and the managers below him. */
    List<Integer> managers(int m) {
        List<Integer> out = new ArrayList<>();
        for (int u : withSelf(m)) if (u == m || !isMr(u)) out.add(u);
        return out;
    }

    List<Integer> mrs(int m) {
        List<Integer> out = new ArrayList<>();
        for (int u : team(m)) if (isMr(u)) out.add(u);
        return out;
    }

    static String dates(String col) {
        return String.format("DAY_OF_MONTH(%1$s) \"date\", DAY_OF_MONTH(%1$s) \"Date\", MNAME(%1$s) \"month\", MNAME(%1$s) \"Month\","
                + " YEAR(%1$s) \"year\", YEAR(%1$s) \"Year\"", col);
    }

    List<Map<String, Object>> jointList(int m) {
        return db.q("SELECT v.customer_id \"DID\", CASE WHEN v.joint_user_id=0 THEN v.mr_id ELSE v.joint_user_id END \"MRID\", "
                + dates("v.dcr_date") + " FROM dcr_visit v WHERE v.user_id=? AND v.ind_joint=1 AND v.deleted=0 ORDER BY v.dcr_date", m);
    }

    // ---------------------------------------------------------------- sync

    Object multiSync(BackendServer.Req q) {
        int m = q.i("ManagerID");
        if (user(m) == null) return env("Failure", "Unknown manager");
        boolean first = q.i("Index") == 0;
        List<Integer> owners = withSelf(m);
        if (!q.s("vDate").isEmpty()) owners = List.of(q.i("vDate"));
        List<Integer> areas = areasOf(owners);
        LocalDate next = today().withDayOfMonth(1).plusMonths(1);
        List<Object> none = List.of();
        Map<String, Object> r = env("Sucess", "Sync data", "Index", "0");
        @SuppressWarnings("unchecked") Map<String, Object> d = (Map<String, Object>) r.get("Details");
        d.put("DoctorList", first ? doctors(areas, owners) : none);
        d.put("ChemistList", first ? chemists(1, areas, owners) : none);
        d.put("StockistList", first ? chemists(0, areas, owners) : none);
        d.put("ManagerTPList", first ? managerTpRows(managers(m), LocalDate.of(1900, 1, 1), LocalDate.of(9999, 12, 31)) : none);
        d.put("NextmonthTPList", first ? managerTpRows(List.of(m), next, next.plusMonths(1).minusDays(1)) : none);
        d.put("ManagerMRTPList", first ? tpRows(mrs(m), LocalDate.of(1900, 1, 1), LocalDate.of(9999, 12, 31)) : none);
        Map<String, Object> own = ownDcr(m);
        d.put("ManagerDCRList", first ? own.get("DCRDetail") : none);
        d.put("ManagerExtractivityList", first ? own.get("ExtrActivaty") : none);
        d.put("ManagerExpenseList", first ? own.get("Expense") : none);
        d.put("ManagerJointWorkList", first ? jointList(m) : none);
        d.put("ProductSchemeDetailList", first ? schemes(companyOf(m)) : none);
        return r;
    }

    /** The manager's own calls, extra activities and stay/DA rows (ManagerDCRReport and the sync lists). */
    Map<String, Object> ownDcr(int m) {
        return map("DCRDetail", db.q("""
                SELECT v.id "ID", v.dcr_date "Date", v.customer_id "DCSID", '0' "Status",
                  CASE v.kind WHEN 'Doctor' THEN '1' WHEN 'Chemist' THEN '2' ELSE '3' END "Type"
                FROM dcr_visit v WHERE v.user_id=? AND v.deleted=0 ORDER BY v.dcr_date, v.id""", m),
                "ExtrActivaty", db.q("""
                SELECT e.id "ID", e.act_date "Date", e.activity "Activaty", e.details "Detail", e.da_type "Cat", '1' "Status"
                FROM extra_activity e WHERE e.user_id=? ORDER BY e.act_date""", m),
                "Expense", db.q("""
                SELECT s.id "ID", s.from_area "FromAreaID", s.to_area "ToAreaID", s.st_date "Date", s.distance "Distance",
                  s.da "DA", s.source "Status" FROM stay_area s WHERE s.user_id=? ORDER BY s.st_date""", m));
    }

    Object dcrReport(BackendServer.Req q) {
        Map<String, Object> own = ownDcr(q.i("MANAGERID"));
        return env("Sucess", "Manager DCR", "DCRDetail", own.get("DCRDetail"), "ExtrActivaty", own.get("ExtrActivaty"),
                "Expense", own.get("Expense"));
    }

    Object dcsList(BackendServer.Req q) {
        List<Integer> owners = withSelf(q.i("vUserID"));
        List<Integer> areas = areasOf(owners);
        return env("Sucess", "Customer lists", "DoctorList", doctors(areas, owners), "ChemistList", chemists(1, areas, owners),
                "StockistList", chemists(0, areas, owners));
    }

    // ---------------------------------------------------------------- DCR

    Object doctorDcr(BackendServer.Req q) {
        int v = mr.visit(q.s("ManagerID"), "Doctor", q.s("DoctorID"), q.s("DCRDate"), q.s("FromAreaID"), q.s("ToAreaID"));
        if (v == 0) return env("Sucess", "DCR already submitted for this doctor");
        String[] st = (q.s("vStatus") + "|||").split("\\|", -1);
        int joint = q.i("IndJoint");
        mr.set(v, "mr_id", q.i("MRID") != 0 ? q.i("MRID") : (joint == 1 ? q.i("JointID") : 0), "ind_joint", joint,
                "joint_user_id", joint == 1 ? q.i("JointID") : 0, "visit_with", q.s("VisitwithArray"),
                "divert", q.s("vDivertReason").isEmpty() ? 0 : 1, "divert_reason", q.s("vDivertReason"), "remark", q.s("Remark"),
                "reminder", q.i("Reminder"), "reminder_remark", q.s("ReminderRemark"), "lumpsum_amount", q.s("LumsumAmount"),
                "cod", q.s("CODAmount"), "credit_days", q.s("CreditDays"), "track_address", st[1] + "|" + st[2] + "|" + st[3],
                "lat", q.s("lat"), "lng", q.s("lng"), "geofencing_remark", q.s("GeofencingRemark"), "dcr_type", q.s("DCRType"));
        mr.lines(v, "pob", q.s("rptDirectProductArray"), q.s("rptDirectQtyArray"), q.s("rptDirectAmountArray"));
        mr.lines(v, "lumpsum", q.s("LumsumProductIDArray"), "", "");
        mr.lines(v, "sample", q.s("DistributeProductIDArray"), q.s("DistributeProductQuantityArray"), "");
        mr.lines(v, "gift", q.s("GiftProductIDArray"), q.s("GiftQuantityArray"), "");
        mr.visitPing(v, userPart(q.s("ManagerID")), q.s("lat"), q.s("lng"), st[1]);
        return env("Sucess", "DCR submitted successfully");
    }

    Object chemistDcr(BackendServer.Req q, String ok) {
        int v = mr.visit(q.s("ManagerID"), mr.customerKind(q.s("CheStokID"), q.s("CheStokType")), q.s("CheStokID"),
                q.s("DCRDate"), q.s("FromAreaID"), q.s("ToAreaID"));
        if (v == 0) return env(ok, "DCR already submitted");
        mr.set(v, "order_no", q.s("OrderNo"), "order_value", q.s("Value"), "remark", q.s("Remark"),
                "lumpsum_amount", q.s("LumsumAmount"), "cod", q.s("CODAmount"), "credit_days", q.s("CreditDays"),
                "track_address", q.s("TrackAddress"), "lat", q.s("lat"), "lng", q.s("lng"),
                "geofencing_remark", q.s("GeofencingRemark"));
        mr.lines(v, "pob", q.s("rptDirectProductArray"), q.s("rptDirectQtyArray"), q.s("rptDirectAmountArray"));
        mr.lines(v, "lumpsum", q.s("LumsumProductIDArray"), "", "");
        mr.lines(v, "sample", q.s("DistributeProductIDArray"), q.s("DistributeProductQuantityArray"), "");
        mr.lines(v, "gift", q.s("GiftProductIDArray"), q.s("GiftQuantityArray"), "");
        mr.visitPing(v, userPart(q.s("ManagerID")), q.s("lat"), q.s("lng"), MrApi.addrText(q.s("TrackAddress")));
        return env(ok, "DCR submitted successfully");
    }

    Object expense(BackendServer.Req q) {
        boolean byDoctor = q.i("IsIndividualOrDr") == 1;
        return mr.expense(q.i("ManagerID"), q.s("Date"), byDoctor ? "doctor" : "individual",
                byDoctor ? Db.list(q.s("DoctorIDArray")) : List.of("0"),
                byDoctor ? Db.list(q.s("DetailOfExpensesArray")) : List.of(q.s("DetailOfExpensesArray").replaceAll("^\\[|]$", "")),
                byDoctor ? Db.list(q.s("AmountArray")) : List.of(q.s("AmountArray").replaceAll("^\\[|]$", "")),
                q.s("TrackAddress"));
    }

    // ---------------------------------------------------------------- TP and leave approvals

    Object tpRequest(BackendServer.Req q) {
        return mr.tpSave(q.i("ManagerID"), q.i("ManagerID"), q.s("TPDate"), q.i("Extraactivity"), Db.list(q.s("AreaArray")),
                Db.list(q.s("DoctorArray")), q.s("Remark"), q.s("MRID"), q.s("Address"), q.s("Lat"), q.s("Lng"));
    }

    Object tpAreaEdit(BackendServer.Req q) {
        List<String> a = Db.list(q.s("AreaArray"));
        LocalDate d = Db.date(q.s("TPDate"));
        if (a.size() != 2 || d == null) return env("Failure", "Old and new area and the date are required");
        int n = db.u("UPDATE tp_entry SET area_id=? WHERE owner_id=? AND tp_date=? AND area_id=?",
                Db.num(a.get(1)), q.i("MRID"), d, Db.num(a.get(0)));
        return n > 0 ? env("Sucess", "Area updated") : env("Failure", "No tour program with that area on that date");
    }

    /** TPApproval: parallel date and owner lists (a single owner applies to every date). */
    Object tpApproval(BackendServer.Req q) {
        List<String> dates = Db.list(q.s("DateArray")), owners = Db.list(q.s("MRIDArray"));
        int n = 0;
        for (int i = 0; i < dates.size(); i++) {
            LocalDate d = Db.date(dates.get(i));
            String o = owners.isEmpty() ? "0" : owners.get(Math.min(i, owners.size() - 1));
            n += db.u("UPDATE tp_entry SET status=1, approved_by=?, approved_at=? WHERE owner_id=? AND tp_date=? AND status=0",
                    q.i("ManagerID"), LocalDateTime.now(), Db.num(o), d);
        }
        return n > 0 ? env("Sucess", "Tour program approved") : env("Failure", "No pending tour program found");
    }

    Object leaveApproval(BackendServer.Req q) {
        int status = q.i("Is_Approved") == -1 ? -1 : 1;
        int n = 0;
        for (String id : Db.list(q.s("LeaveIDArray"))) {
            n += db.u("UPDATE leave_req SET status=?, approved_by=? WHERE id=?", status, q.i("ApprovedBy"), Db.num(id));
        }
        return n > 0 ? env("Sucess", status == 1 ? "Leave approved" : "Leave rejected") : env("Failure", "Leave not found");
    }

    Object editLeave(BackendServer.Req q) {
        LocalDate to = Db.date(q.s("ToDate"));
        if (to == null) return env("Failure", "To date is required");
        int n = db.u("UPDATE leave_req SET to_date=? WHERE id=? AND from_date<=?", to, q.i("LeaveID"), to);
        return n > 0 ? env("Sucess", "Leave updated") : env("Failure", "Leave not found or date before its start");
    }

    // ---------------------------------------------------------------- locations

    Object locationList(BackendServer.Req q) {
        List<Map<String, Object>> rows = db.q("""
            SELECT l.id "id", l.customer_id "DoctorID", COALESCE(d.name, x.name) "Doctor", l.kind "DCS_Type", l.user_id "MRID",
              u.full_name "Name", COALESCE(d.address, x.address) "Master_Address", l.addr1 "Track_Address", l.lat1 "Lat",
              l.lng1 "Lng", COALESCE(d.addr2, x.addr2) "Master_Address2", l.addr2 "Track_Address2", l.lat2 "Lat2",
              l.lng2 "Lng2", COALESCE(d.addr3, x.addr3) "Master_Address3", l.addr3 "Track_Address3", l.lat3 "Lat3",
              l.lng3 "Lng3", COALESCE(d.mobile, x.mobile) "Mobile", l.created_on "Created_On", l.status "status"
            FROM location_update l JOIN users u ON u.id=l.user_id
              LEFT JOIN doctor d ON l.kind=0 AND d.id=l.customer_id LEFT JOIN chemist x ON l.kind<>0 AND x.id=l.customer_id
            WHERE l.status=0 AND l.user_id = ANY(?) ORDER BY l.id""", (Object) ids(withSelf(q.i("ManagerID"))));
        for (Map<String, Object> r : rows) r.put("status", Db.num((String) r.get("status")));
        return env("Success", rows.isEmpty() ? "No pending locations" : "Pending locations", "DoctorChemistStockistList", rows);
    }

    /** Approve (1) copies the proposed slots up to the given one into the customer; reject (2) only closes it. */
    Object locationApprove(BackendServer.Req q) {
        int action = q.i("Action");
        int slot = Math.max(1, Math.min(3, q.i("Track_Address_TypeArray")));
        int n = 0;
        for (String id : Db.list(q.s("IDArray"))) {
            List<Map<String, Object>> r = db.q("SELECT * FROM location_update WHERE id=? AND status=0", Db.num(id));
            if (r.isEmpty()) continue;
            Map<String, Object> l = r.get(0);
            if (action == 1) {
                String table = "0".equals(l.get("kind")) ? "doctor" : "chemist";
                for (int s = 1; s <= slot; s++) {
                    String addr = (String) l.get("addr" + s), lat = (String) l.get("lat" + s);
                    if (lat.isEmpty() || lat.equalsIgnoreCase("NA")) continue;
                    db.u("UPDATE " + table + " SET lat" + s + "=?, lng" + s + "=?, " + (s == 1 ? "address" : "addr" + s)
                            + "=CASE WHEN ? IN ('','NA') THEN " + (s == 1 ? "address" : "addr" + s) + " ELSE ? END WHERE id=?",
                            lat, l.get("lng" + s), addr, addr, Db.num((String) l.get("customer_id")));
                }
            }
            n += db.u("UPDATE location_update SET status=?, decided_slot=? WHERE id=?", action == 1 ? 1 : 2, slot, Db.num(id));
        }
        return n > 0 ? env("Sucess", action == 1 ? "Location approved" : "Location rejected") : env("Failure", "Request not found");
    }

    Object teamGps(BackendServer.Req q) {
        return env("Success", "Team locations", "ManagerUserGpsTrackHistoryList", db.q("""
            SELECT g.user_id "MRID", g.lat "LAT", g.lng "LONG", g.ts "Cr_Date", u.full_name "Name" FROM gps_ping g
            JOIN users u ON u.id=g.user_id
            WHERE g.user_id = ANY(?) AND g.ts=(SELECT MAX(h.ts) FROM gps_ping h WHERE h.user_id=g.user_id)
            ORDER BY g.user_id""", (Object) ids(team(q.i("ManagerID")))));
    }

    // ---------------------------------------------------------------- reports

    Object jointReport(BackendServer.Req q) {
        List<Map<String, Object>> rows = db.q("""
            SELECT DAY_OF_MONTH(v.dcr_date) "Date", MNAME(v.dcr_date) "Month", YEAR(v.dcr_date) "Year",
              FORMATDATETIME(v.dcr_date,'EEEE','en') "VisitedDay", v.joint_user_id "MR_ID", u.full_name "MRName",
              COUNT(DISTINCT v.customer_id) "CountDoctor",
              LISTAGG(DISTINCT a.name, ', ') WITHIN GROUP (ORDER BY a.name) "MRVisitAreaName"
            FROM dcr_visit v JOIN users u ON u.id=v.joint_user_id LEFT JOIN area a ON a.id=v.to_area
            WHERE v.user_id=? AND v.ind_joint=1 AND v.deleted=0 AND v.kind='Doctor'
            GROUP BY v.dcr_date, v.joint_user_id, u.full_name ORDER BY v.dcr_date""", q.i("vManagerID"));
        for (Map<String, Object> r : rows) r.put("Priority", Db.num((String) r.get("CountDoctor")) >= 3 ? "High" : "Normal");
        return env("Sucess", "Joint work", "JointWorkSummary", rows);
    }

    /** Doctors of the MR without a call in this month and in the last one. */
    Object missCall(BackendServer.Req q) {
        int m = q.i("MRID");
        List<Integer> self = List.of(m);
        List<Map<String, Object>> out = new ArrayList<>();
        for (int back = 0; back < 2; back++) {
            LocalDate first = today().withDayOfMonth(1).minusMonths(back);
            for (Map<String, Object> d : doctors(areasOf(self), self)) {
                String called = db.one("""
                    SELECT COUNT(*) FROM dcr_visit WHERE kind='Doctor' AND customer_id=? AND deleted=0 AND reminder=0
                      AND dcr_date BETWEEN ? AND ? AND (user_id=? OR mr_id=?)""",
                        Db.num((String) d.get("DoctorID")), first, first.plusMonths(1).minusDays(1), m, m);
                if (!"0".equals(called)) continue;
                Map<String, Object> doc = db.q("SELECT grade_id, degree_ids, spec_ids FROM doctor WHERE id=?",
                        Db.num((String) d.get("DoctorID"))).get(0);
                out.add(map("Month", first.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH),
                        "Year", String.valueOf(first.getYear()), "ID", d.get("DoctorID"), "AreaName", d.get("AreaName"),
                        "FullName", d.get("DName"), "GradeName", names("grade", (String) doc.get("grade_id")),
                        "SpecializationName", names("specialization", (String) doc.get("spec_ids")),
                        "DegreeName", names("degree", (String) doc.get("degree_ids")), "MRID", String.valueOf(m)));
            }
        }
        return env("Sucess", "Missed calls", "MissedCallDoctorReport", out);
    }

    String names(String table, String idList) {
        StringBuilder b = new StringBuilder();
        for (String id : Db.list(idList)) {
            String n = db.one("SELECT name FROM " + table + " WHERE id=?", Db.num(id));
            if (!n.isEmpty()) b.append(b.length() == 0 ? "" : ", ").append(n);
        }
        return b.toString();
    }

    /** ManagerMRDCRViewReport: all DCR detail of one user; rows carry both the MR (type 1) and manager (type 2) keys. */
    Object dcrView(BackendServer.Req q) {
        int u = q.i("UserID");
        int type = q.i("Type") == 2 ? 2 : 1;
        String who = "v.user_id \"Mrid\", v.user_id \"Mr_id\", v.user_id \"mr_id\", v.user_id \"MRID\", v.user_id \"Asm_id\", "
                + "v.user_id \"UserID\", ";
        List<Map<String, Object>> doctorRows = db.q("SELECT v.id \"RowID\", " + who + dates("v.dcr_date") + """
            , v.customer_id "DoctorID", v.customer_id "Doc_id", v.divert "DivertStatus", v.client_ts "VStatus", '0' "Bstatus",
              CASE WHEN v.divert=1 THEN v.divert_reason ELSE v.remark END "Detail", v.remark "Remark",
              COALESCE(FORMATDATETIME((SELECT MAX(p.dcr_date) FROM dcr_visit p WHERE p.user_id=v.user_id AND p.kind='Doctor'
                AND p.customer_id=v.customer_id AND p.dcr_date<v.dcr_date AND p.deleted=0), 'dd/MM/yyyy'), '') "LastVisit",
              v.server_ts "DSD", CASE WHEN v.reminder=1 THEN '1' ELSE '0' END "Dcr_Status", d.name "DName", a.name "AreaName"
            FROM dcr_visit v JOIN doctor d ON d.id=v.customer_id LEFT JOIN area a ON a.id=d.area_id
            WHERE v.user_id=? AND v.kind='Doctor' AND v.deleted=0 ORDER BY v.dcr_date, v.id""", u);
        List<Map<String, Object>> visitWith = new ArrayList<>();
        for (Map<String, Object> v : db.q("SELECT id, visit_with, joint_user_id, ind_joint, " + dates("dcr_date")
                + " FROM dcr_visit WHERE user_id=? AND deleted=0 ORDER BY dcr_date, id", u)) {
            List<String> w = Db.list((String) v.get("visit_with"));
            if ("1".equals(v.get("ind_joint")) && !w.contains(v.get("joint_user_id"))) w.add((String) v.get("joint_user_id"));
            for (String id : w) {
                String n = name(Db.num(id));
                if (n.isEmpty()) continue;
                visitWith.add(map("RowID", v.get("id"), "VisitWith", id, "Name", n, "Date", v.get("Date"), "Month", v.get("Month"),
                        "Year", v.get("Year"), "date", v.get("date"), "month", v.get("month"), "year", v.get("year"), "Status", "1"));
            }
        }
        String line = "SELECT v.id \"RowID\", " + who + dates("v.dcr_date");
        return env("Sucess", "DCR details", "DateTime", now(Db.YMD_HMS),
                "deletedlog", db.q("""
                    SELECT v.id "RowID", v.user_id "UserID", CASE WHEN v.kind='Doctor' THEN 'Doc' ELSE 'Che' END "Type"
                    FROM dcr_visit v WHERE v.user_id=? AND v.deleted=1""", u),
                "DoctorDetail", doctorRows,
                "VisitWith", visitWith,
                "ProductDetail", db.q(line + """
                    , v.customer_id "Doc_id", v.customer_id "DoctorID", l.product_id "Prod_id", l.product_id "ProductID",
                      p.name "Product", l.kind "LineType"
                    FROM dcr_line l JOIN dcr_visit v ON v.id=l.visit_id JOIN product p ON p.id=l.product_id
                    WHERE v.user_id=? AND v.kind='Doctor' AND v.deleted=0 AND l.kind NOT IN ('sample','gift')
                    ORDER BY v.dcr_date, v.id""", u),
                "ChemistStockistDetail", db.q(line + """
                    , v.customer_id "chemistid", v.customer_id "V_id", CASE WHEN v.kind='Chemist' THEN '1' ELSE '0' END "Auth_id",
                      CASE WHEN v.kind='Chemist' THEN 1 ELSE 0 END "V_Status", v.order_no "Orderno", v.order_no "O_No",
                      v.order_value "OrderValue", v.order_value "O_Value", v.remark "Detail", v.remark "Remark", v.server_ts "DSD",
                      x.name "ChemistName", a.name "AreaName", v.client_ts "VStatus"
                    FROM dcr_visit v JOIN chemist x ON x.id=v.customer_id LEFT JOIN area a ON a.id=x.area_id
                    WHERE v.user_id=? AND v.kind IN ('Chemist','Stockist') AND v.deleted=0 ORDER BY v.dcr_date, v.id""", u),
                "SampleGiftDetail", db.q(line + """
                    , v.customer_id "DoctorID", l.product_id "ProductID", l.qty "Debit",
                      CAST(? AS INT) + CASE WHEN v.kind='Doctor' THEN 0 ELSE 2 END + CASE WHEN l.kind='gift' THEN 1 ELSE 0 END "CategoryID",
                      CASE WHEN v.kind='Chemist' THEN '1' ELSE '0' END "Auth_id", CASE WHEN v.kind='Chemist' THEN '1' ELSE '0' END "V_Status"
                    FROM dcr_line l JOIN dcr_visit v ON v.id=l.visit_id
                    WHERE v.user_id=? AND v.deleted=0 AND l.kind IN ('sample','gift') ORDER BY v.dcr_date, v.id""",
                        type == 2 ? 4 : 0, u),
                "ExpenseDetail", db.q("SELECT e.id \"RowID\", e.user_id \"mr_id\", e.user_id \"UserID\", " + dates("e.exp_date") + """
                    , e.doctor_id "Doc_id", e.amount "Amount", e.details "Details", e.server_ts "DSD", e.kind "Kind"
                    FROM expense e WHERE e.user_id=? ORDER BY e.exp_date, e.id""", u),
                "ExtraactivityDetail", db.q("SELECT e.id \"RowID\", e.user_id \"mr_id\", e.user_id \"UserID\", " + dates("e.act_date") + """
                    , e.activity "Activity", e.da_type "da_cat", e.detail_area "DetailArea", e.details "Details", e.server_ts "DSD"
                    FROM extra_activity e WHERE e.user_id=? ORDER BY e.act_date, e.id""", u),
                "Leavedetail", db.q("""
                    SELECT l.from_date "From Date", l.to_date "To Date", l.id "L_id", l.remark "Details", l.status "Is_Approved"
                    FROM leave_req l WHERE l.user_id=? AND l.status=1 ORDER BY l.from_date""", u),
                "Divertreason", db.q("SELECT v.user_id \"mr_id\", " + dates("v.dcr_date") + """
                    , v.divert_reason "details" FROM dcr_visit v WHERE v.user_id=? AND v.divert=1 AND v.deleted=0
                    ORDER BY v.dcr_date""", u));
    }

    Object userWiseList(BackendServer.Req q) {
        int u = q.i("UserID"), area = q.i("AreaID");
        int owner = isMr(u) ? u : 0;
        List<Map<String, Object>> list;
        switch (q.s("type")) {
            case "1": list = doctorsInArea(area, owner); break;
            case "2": list = chemistsInArea(1, area, owner); break;
            case "3": list = chemistsInArea(0, area, owner); break;
            case "4": {
                // pending TPs from that month on: reps plan the next month ahead
                LocalDate t = today();
                int year = t.getYear() + (area < t.getMonthValue() - 6 ? 1 : area > t.getMonthValue() + 5 ? -1 : 0);
                list = db.q("""
                    SELECT t.owner_id "mrid", u.full_name "MRNAME", COUNT(DISTINCT t.tp_date) "TPpedingcount"
                    FROM tp_entry t JOIN users u ON u.id=t.owner_id
                    WHERE t.status=0 AND t.owner_id = ANY(?) AND t.tp_date >= ?
                    GROUP BY t.owner_id, u.full_name ORDER BY t.owner_id""", ids(team(u)), LocalDate.of(year, area, 1));
                break;
            }
            default: list = List.of();
        }
        return env("Success", list.isEmpty() ? "No records" : "Records", "List", list);
    }

    /** Months of the y / q / m window of a year (the current month decides q and m; December for a past year). */
    static int[] window(int year, String type) {
        LocalDate t = today();
        int ref = year == t.getYear() ? t.getMonthValue() : 12;
        if ("m".equalsIgnoreCase(type)) return new int[]{ref, ref};
        if ("q".equalsIgnoreCase(type)) return new int[]{(ref - 1) / 3 * 3 + 1, (ref - 1) / 3 * 3 + 3};
        return new int[]{1, 12};
    }

    /** Per product: targets prorated over the window against POB quantity and amount of the users. */
    List<Map<String, Object>> achievement(List<Integer> users, int year, String type) {
        int[] w = window(year, type);
        Map<String, Map<String, Object>> byProduct = new LinkedHashMap<>();
        for (Map<String, Object> t : db.q("""
                SELECT t.product_id, p.name, t.qty, t.amount, t.tmonth, t.to_month FROM target t JOIN product p ON p.id=t.product_id
                WHERE t.user_id = ANY(?) AND t.tyear=? ORDER BY t.product_id""", ids(users), year)) {
            int from = Db.num((String) t.get("tmonth")), to = Db.num((String) t.get("to_month"));
            int overlap = Math.max(0, Math.min(to, w[1]) - Math.max(from, w[0]) + 1);
            BigDecimal months = BigDecimal.valueOf(Math.max(1, to - from + 1)), part = BigDecimal.valueOf(overlap);
            Map<String, Object> r = byProduct.computeIfAbsent((String) t.get("product_id"),
                    k -> map("Product", t.get("name"), "Target", BigDecimal.ZERO, "Amount", BigDecimal.ZERO));
            r.put("Target", ((BigDecimal) r.get("Target")).add(Db.dec((String) t.get("qty")).multiply(part).divide(months, 2, RoundingMode.HALF_UP)));
            r.put("Amount", ((BigDecimal) r.get("Amount")).add(Db.dec((String) t.get("amount")).multiply(part).divide(months, 2, RoundingMode.HALF_UP)));
        }
        for (Map<String, Object> a : db.q("""
                SELECT l.product_id, p.name, SUM(l.qty) q, SUM(l.amount) a FROM dcr_line l JOIN dcr_visit v ON v.id=l.visit_id
                JOIN product p ON p.id=l.product_id WHERE l.kind='pob' AND v.deleted=0 AND v.user_id = ANY(?)
                  AND YEAR(v.dcr_date)=? AND MONTH(v.dcr_date) BETWEEN ? AND ? GROUP BY l.product_id, p.name""",
                ids(users), year, w[0], w[1])) {
            Map<String, Object> r = byProduct.computeIfAbsent((String) a.get("product_id"),
                    k -> map("Product", a.get("name"), "Target", BigDecimal.ZERO, "Amount", BigDecimal.ZERO));
            r.put("Achieve", Db.dec((String) a.get("q")));
            r.put("AchieveAmount", Db.dec((String) a.get("a")));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : byProduct.values()) {
            Map<String, Object> row = map("Product", r.get("Product"));
            for (String k : new String[]{"Target", "Amount", "Achieve", "AchieveAmount"}) {
                Object v = r.getOrDefault(k, BigDecimal.ZERO);
                row.put(k, Db.text(((BigDecimal) v).setScale(2, RoundingMode.HALF_UP)));
            }
            out.add(row);
        }
        return out;
    }

    Object targetDetail(BackendServer.Req q) {
        int u = q.i("MRID");
        List<Integer> users = isMr(u) ? List.of(u) : withSelf(u);
        List<Map<String, Object>> rows = achievement(users, q.i("Year"), q.s("TargetType"));
        return env("Success", rows.isEmpty() ? "No target found" : "Target vs achievement", "UserTargetAchievementDetail", rows);
    }

    Object targetCount(BackendServer.Req q) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int u : team(q.i("ManagerID"))) {
            BigDecimal t = BigDecimal.ZERO, a = BigDecimal.ZERO;
            for (Map<String, Object> r : achievement(List.of(u), q.i("Year"), q.s("TargetType"))) {
                t = t.add(Db.dec((String) r.get("Target")));
                a = a.add(Db.dec((String) r.get("Achieve")));
            }
            out.add(map("UserID", String.valueOf(u), "name", name(u), "Target", Db.text(t), "Achieve", Db.text(a)));
        }
        return env("Success", "Team target vs achievement", "UserTargetAchievementCount", out);
    }

    /** Per team member and month: doctors called, reminders, chemists, stockists, DCR days and TP days. */
    Object teamDcrCount(BackendServer.Req q) {
        Map<String, Object> r = env("Success", "Team DCR summary");
        @SuppressWarnings("unchecked") Map<String, Object> d = (Map<String, Object>) r.get("Details");
        for (int back = 0; back < 2; back++) {
            LocalDate from = today().withDayOfMonth(1).minusMonths(back), to = from.plusMonths(1).minusDays(1);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int u : team(q.i("ManagerID"))) {
                rows.addAll(db.q("""
                    SELECT u.id "UserID", u.full_name "name", u.mobile "Mobile", COALESCE(h.name,'') "HeadQuaterName",
                      u.group_id "GroupID", u.joining_month "joining_month", CAST(? AS VARCHAR) "month", CAST(? AS VARCHAR) "year",
                      (SELECT COUNT(DISTINCT customer_id) FROM dcr_visit WHERE user_id=u.id AND kind='Doctor' AND reminder=0
                         AND deleted=0 AND dcr_date BETWEEN ? AND ?) "DocCount",
                      (SELECT COUNT(*) FROM dcr_visit WHERE user_id=u.id AND kind='Doctor' AND reminder=1
                         AND deleted=0 AND dcr_date BETWEEN ? AND ?) "RemineCount",
                      (SELECT COUNT(DISTINCT customer_id) FROM dcr_visit WHERE user_id=u.id AND kind='Chemist'
                         AND deleted=0 AND dcr_date BETWEEN ? AND ?) "ChemCount",
                      (SELECT COUNT(DISTINCT customer_id) FROM dcr_visit WHERE user_id=u.id AND kind='Stockist'
                         AND deleted=0 AND dcr_date BETWEEN ? AND ?) "StockCount",
                      (SELECT COUNT(DISTINCT tp_date) FROM tp_entry WHERE owner_id=u.id AND tp_date BETWEEN ? AND ?) "tpCount"
                    FROM users u LEFT JOIN hq h ON h.id=u.hq_id WHERE u.id=?""",
                        from.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH), String.valueOf(from.getYear()),
                        from, to, from, to, from, to, from, to, from, to, u));
                rows.get(rows.size() - 1).put("DaysCount", db.one("""
                    SELECT COUNT(DISTINCT dd) FROM (SELECT dcr_date dd FROM dcr_visit WHERE user_id=? AND deleted=0
                      UNION SELECT act_date FROM extra_activity WHERE user_id=?) WHERE dd BETWEEN ? AND ?""", u, u, from, to));
            }
            d.put(back == 0 ? "Currentmonth" : "Previousmonth", rows);
        }
        return r;
    }
}
