package backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Backend replacement: the sfa.asmx calls (login, MR sync, DCR, TP, expense, leave, masters, e-detailing, tickets). */
class MrApi extends Api {

    MrApi(Db db, String base) {
        super(db, base);
    }

    @Override
    void register(Map<String, BackendServer.Handler> r) {
        r.put("login", this::login);
        r.put("loginv2", this::login);
        r.put("changepassword", this::changePassword);
        r.put("submitmobiletrackid", this::mobileTrackId);
        r.put("submituserdeviceid", this::deviceId);
        r.put("usersigninsignout", this::signInOut);
        r.put("getserverdatetime", this::serverTime);
        r.put("app_version", this::appVersion);
        r.put("appversionnew", this::appVersionNew);
        r.put("adminmessage", this::adminMessage);
        r.put("productscheme", q -> env("Success", "Scheme list", "ProductSchemeList",
                schemes(companyOf(q.i("MRID")))));
        r.put("dcrdatasync", this::dcrDataSync);
        r.put("dcrgiftissuebalace", q -> env("Success", "Gift balance", "GiftIssueBalance", stock(q.i("MRID"), "gift")));
        r.put("dcrsampleissuebalace", this::sampleBalance);
        r.put("usernextmonthtplist", q -> env("Success", "Next month TP", "TPDetails",
                tpRows(List.of(q.i("UserID")), today().withDayOfMonth(1).plusMonths(1), LocalDate.of(9999, 12, 31))));
        r.put("mrtparraylist", q -> env("Success", "TP list", "MRTPArrayList", tpArray(q.i("vUserID"))));
        r.put("submitdoctordcr2020v2", this::doctorDcr);
        r.put("submitchemiststockistdcr2020v2", this::chemistDcr);
        r.put("submitextraactivitydcr", q -> extraActivity(q.i("MrID"), q.s("DCRDate"), q.s("droActivity"), q.s("Distance"),
                q.s("DetailAreaName"), q.s("Details"), q.s("DAType"), q.s("TrackAddress")));
        r.put("submitstayarea", this::stayArea);
        r.put("mrtprequest", this::tpRequest);
        r.put("mrtpdoctorwiserequest", this::tpRequest);
        r.put("mrtpdelete", q -> tpDelete(q.i("MrID"), q.s("AreaID"), q.s("Date"), q.s("AuthID")));
        r.put("submitindividualexpense", q -> expense(q.i("MrID"), q.s("InputDate"), "individual", List.of("0"),
                List.of(q.s("Details")), List.of(q.s("Amount")), ""));
        r.put("submitdoctorexpense", q -> expense(q.i("MrID"), q.s("InputDate"), "doctor", Db.list(q.s("DocidArray")),
                Db.list(q.s("ExpencesDetailArray")), Db.list(q.s("ExpencesAmountArray")), ""));
        r.put("leaveapply", this::leaveApply);
        r.put("submitdoctor", this::submitDoctor);
        r.put("updatedoctor", this::updateDoctor);
        r.put("doctoreditlist", this::doctorEditList);
        r.put("submitchemiststokist", this::submitChemist);
        r.put("submitarea", this::submitArea);
        r.put("doctorlocationtracker2020", this::locationUpdate);
        r.put("mrmobilehistory", q -> ping(q.i("MrID"), q.s("Lat"), q.s("Long"), q.s("Address"), q.s("BatteryPercentage"),
                q.s("GPSStatus"), "mobile", "Success"));
        r.put("userlocationtracker", q -> ping(q.i("MrID"), q.s("Lat"), q.s("Lng"), q.s("Address"), "", "", "tracker", "Sucess"));
        r.put("mrgpstrackhistory", this::gpsHistory);
        r.put("userdcrviewpobreport", this::pobReport);
        r.put("edetailproductimage", q -> env("Success", "Product images", "ProductImageList", db.q("""
            SELECT id "ImageID", file "Image", product_name "ImageName", cr_date "Cr_Date" FROM edetail_asset
            WHERE focus=0 AND (company_id=? OR ?=0) ORDER BY id""", q.i("CompanyID"), q.i("CompanyID"))));
        r.put("edetailfocusproductimage", q -> env("Success", "Focus product images", "FocusProductImageList", db.q("""
            SELECT id "ID", product_name "Product", file "Image_Name", cr_date "Date" FROM edetail_asset
            WHERE focus=1 AND (company_id=? OR ?=0) ORDER BY id""", q.i("CompanyID"), q.i("CompanyID"))));
        r.put("submitedetailproductimagenew", q -> edetailView(q, 0, q.s("ImageID"), q.s("Type")));
        r.put("submitedetailfocusproductimagedata", q -> edetailView(q, 1, q.s("ID"), "0"));
        r.put("apprating", q -> rating(q.s("UserID"), q.s("Rating"), q.s("Remark"), q.s("Apptype"), q.s("Mobile"),
                q.s("Email"), q.s("CompanyID"), "Sucess"));
        r.put("apiapprating", q -> rating(q.s("UserName"), q.s("iRating"), q.s("Remark"), q.s("AppType"), q.s("Mobile"),
                q.s("Email"), "", "Success"));
        r.put("mrstocksalesinvlist", this::stockSales);
        r.put("mrdcrarealist", this::dcrAreaList);
        r.put("managerdcrarealist", this::dcrAreaList);
        r.put("ticketmanagementsystem", this::tickets);
        r.put("submitticketmanagementsystem", this::submitTicket);
        r.put("editticketmanagementsystem", this::editTicket);
        r.put("placeautocomplete", this::places);
    }

    // ---------------------------------------------------------------- login and session

    Object login(BackendServer.Req q) {
        // the user-status check sends the password stored at sign-in, which a password change leaves as it was
        boolean statusCheck = q.method.equalsIgnoreCase("LoginV2") || !q.s("UserStatus").isEmpty();
        List<Map<String, Object>> us = db.q("SELECT * FROM users WHERE LOWER(username)=LOWER(?) AND (password=? OR ?)",
                q.s("vUserName"), q.p.getOrDefault("vPwd", ""), statusCheck);
        if (us.isEmpty()) return env("Failure", "Invalid username or password");
        Map<String, Object> u = us.get(0);
        int id = Db.num((String) u.get("id"));
        boolean active = "1".equals(u.get("active"));
        String group = (String) u.get("group_id");
        String dateTime = now(Db.YMD_HMS);
        if (q.method.equalsIgnoreCase("LoginV2") || !q.s("UserStatus").isEmpty()) {
            return env("Sucess", "User status", "GroupID", group, "DateTime", dateTime,
                    "UserStatus", list(map("status", active ? "0" : "1")));
        }
        if (!active) return env("Failure", "User is deactivated, please contact your admin");

        Map<String, Object> dtl = db.q("""
            SELECT u.id "UserID", u.company_id "CompanyID", c.name "CompanyName", u.full_name "UserFullName",
              COALESCE(h.state_id,0) "StateID", u.hq_id "HeadQuaterID", COALESCE(h.name,'') "HeadQuaterName",
              u.dcr_valid_days "DCRValiddays", u.tp_valid_days "TPValiddays", u.gps_tracking "GpsTracking",
              u.gps_live "GpsMRLiveTracking", u.mobile_track_id "MobileTrackID", u.geofencing "Geofencing",
              u.geofencing_distance "GeofencingDistance", u.dcr_validate_date "DCRValidateDate", u.d_status "DStatus",
              u.tp_format "Formate", u.group_id "GroupID", u.mobile "Mobile", u.email "Email"
            FROM users u LEFT JOIN company c ON c.id=u.company_id LEFT JOIN hq h ON h.id=u.hq_id WHERE u.id=?""", id).get(0);
        dtl.put("ImageURL", base + "/files/");
        dtl.put("FillDate", today().toString());
        int company = Db.num((String) u.get("company_id"));
        List<Integer> self = List.of(id);

        Map<String, Object> d = env("Sucess", "Login successful");
        @SuppressWarnings("unchecked") Map<String, Object> p = (Map<String, Object>) d.get("Details");
        p.put("GroupID", group);
        p.put("DateTime", dateTime);
        p.put("UserDtl", list(dtl));
        p.put("TPFormate", list(map("Formate", u.get("tp_format"))));
        p.put("LateTPStatus", list(map("date", u.get("late_tp_days"), "Cr_Date", today().withDayOfMonth(1).format(Db.DMY))));
        p.put("CityList", db.q("SELECT id \"CityID\", name \"CityName\" FROM city ORDER BY id"));
        p.put("STPDetail", db.q("""
            SELECT user_id "UserID", from_area "FromAreaID", to_area "ToAreaID", distance "Distance", da_amount "DAAmount",
              fare_code "FareCode", da_type "DAType" FROM stp WHERE user_id=?""", id));
        p.put("ProductType", db.q("SELECT id \"ProductTypeID\", stockist_id \"StockistID\", name \"ProductTypeName\" FROM product_type ORDER BY id"));
        p.put("Product", db.q("""
            SELECT id "Productrangeid", state_id "stateid", type_id "producttypeid", name "productrangename",
              packing "PackingType", max_price "MaxPrice", stockist_price "StockistPrice", retailer_price "RetailerPrice",
              sample_name "SampleName", sample_packing "SamplePacking", stockist_sub_price "StockistSubPrice"
            FROM product ORDER BY id"""));
        p.put("Grade", db.q("SELECT id \"GradeID\", name \"GradeName\" FROM grade ORDER BY id"));
        p.put("Specialization", db.q("SELECT id \"SpecializationID\", name \"SpecializationName\" FROM specialization ORDER BY id"));
        p.put("Degree", db.q("SELECT id \"DegreeID\", name \"DegreeName\" FROM degree ORDER BY id"));
        p.put("Holiday", db.q("SELECT hdate \"Date\", name \"HolidayName\" FROM holiday WHERE company_id=? ORDER BY hdate", company));
        p.put("DynamicLabel", db.q("SELECT label \"Label\", changed \"ChangedLabelName\" FROM dynamic_label WHERE company_id=?", company));

        if ("1".equals(group)) {
            List<Integer> areas = areasOf(self);
            p.put("AreaList", areas(areas));
            p.put("DoctorList", doctors(areas, self));
            p.put("ChemistList", chemists(1, areas, self));
            p.put("StockistList", chemists(0, areas, self));
            p.put("TPDetails", tpRows(self, today().withDayOfMonth(1).minusMonths(1), today().withDayOfMonth(1).plusMonths(1).minusDays(1)));
            p.put("FocusProduct", db.q("""
                SELECT f.product_id "ProductRangeID", p.name "ProductRangeName", f.doctor_id "D_id"
                FROM focus_product f JOIN product p ON p.id=f.product_id JOIN doctor d ON d.id=f.doctor_id
                WHERE d.area_id = ANY(?) OR d.owner_id=? ORDER BY f.doctor_id, f.product_id""", ids(areas), id));
            List<Map<String, Object>> chain = new ArrayList<>();
            for (int m = Db.num((String) u.get("manager_id")); m != 0; m = Db.num(db.one("SELECT manager_id FROM users WHERE id=?", m))) {
                chain.addAll(db.q("SELECT id \"userid\", full_name \"name\", group_id \"groupid\", group_id \"Designationid\" FROM users WHERE id=?", m));
                if (chain.size() > 10) break;
            }
            p.put("VisitWith", chain);
            List<Map<String, Object>> gs = stock(id, "gift");
            gs.addAll(stock(id, "sample"));
            p.put("GiftSampleWithStock", gs);
            p.put("Leaves", leaves(self, true));
            p.put("DCRDetails", dcrList(id));
        } else {
            List<Integer> team = team(id);
            List<Integer> all = withSelf(id);
            List<Integer> areas = areasOf(all);
            p.put("AreaList", areas(areas));
            p.put("ManagerArea", areas(areasOf(self)));
            p.put("DoctorList", doctors(areas, all));
            List<Map<String, Object>> h = new ArrayList<>();
            for (int t : all) {   // his own row too: the DCR screens take his area from it and drop his name themselves
                Map<String, Object> row = db.q("""
                    SELECT id "UserId", full_name "Name", CASE WHEN active=1 THEN '0' ELSE '1' END "Status", group_id "GroupID",
                      manager_id "ManagerID", mobile "Mobile" FROM users WHERE id=?""", t).get(0);
                StringBuilder a = new StringBuilder();
                for (int ar : areasOf(List.of(t))) a.append(a.length() == 0 ? "" : ",").append(ar);
                row.put("AreaId", a.toString());
                h.add(row);
            }
            p.put("Hirarchy", h);
            p.put("Leaves", leaves(all, false));
            p.put("ManagerGiftIssue", stock(id, "gift"));
            List<Map<String, Object>> samples = stock(id, "sample");
            for (Map<String, Object> s : samples) {
                s.put("ProductRangeID", s.get("ProductID"));
                s.put("ProductRangeName", s.get("ProductName"));
            }
            p.put("ManagerSampleIssue", samples);
        }
        return d;
    }

    /** Leaves of the users; the MR calendar gets only approved ones, the manager all with their state. */
    List<Map<String, Object>> leaves(List<Integer> users, boolean approvedOnly) {
        return db.q("""
            SELECT l.id "L_ID", l.user_id "U_ID", l.from_date "frm_date", l.to_date "to_date", l.status "Is_Approved",
              l.remark "Details", l.leave_type "LeaveType", u.full_name "Name"
            FROM leave_req l JOIN users u ON u.id=l.user_id
            WHERE l.user_id = ANY(?) AND (l.status=1 OR ?=FALSE) ORDER BY l.from_date, l.id""", ids(users), approvedOnly);
    }

    /** DCRDetails / DCRList: one row per call (Type Doctor/Chemist/Stockist) and per extra activity (Type = code). */
    List<Map<String, Object>> dcrList(int user) {
        return db.q("""
            SELECT v.id "RowID", CAST(v.customer_id AS VARCHAR) "ID", CAST(v.to_area AS VARCHAR) "AreaID", '0' "Status",
              v.kind "Type", DAY_OF_MONTH(v.dcr_date) "Date", MNAME(v.dcr_date) "Month", YEAR(v.dcr_date) "Year"
            FROM dcr_visit v WHERE v.user_id=? AND v.deleted=0
            UNION ALL
            SELECT e.id, '', '', '0', e.activity, DAY_OF_MONTH(e.act_date), MNAME(e.act_date), YEAR(e.act_date)
            FROM extra_activity e WHERE e.user_id=?""", user, user);
    }

    Object changePassword(BackendServer.Req q) {
        Map<String, Object> u = user(q.i("UserID"));
        if (u == null || !u.get("password").equals(q.p.getOrDefault("OldPassword", ""))) {
            return env("Failure", "Old password does not match");
        }
        String np = q.p.getOrDefault("NewPassword", "");
        if (np.isEmpty()) return env("Failure", "New password is empty");
        db.u("UPDATE users SET password=? WHERE id=?", np, q.i("UserID"));
        return env("Success", "Password changed successfully");
    }

    Object mobileTrackId(BackendServer.Req q) {
        if (user(q.i("UserID")) == null) return env("Failure", "Unknown user");
        db.u("UPDATE users SET mobile_track_id=? WHERE id=?", q.s("MobileTrackID"), q.i("UserID"));
        return env("Success", "Mobile registered");
    }

    Object deviceId(BackendServer.Req q) {
        String dev = q.s("DeviceID");
        db.u("UPDATE users SET device_id=? WHERE id=?", dev.equals("1234567890") ? "" : dev, q.i("UserID"));
        return env("Success", "Device updated");
    }

    Object signInOut(BackendServer.Req q) {
        db.u("INSERT INTO attendance(user_id,sign_in,sign_out,lat,lng,address,status,ts) VALUES(?,?,?,?,?,?,?,?)",
                q.i("UserID"), q.s("SignInDate"), q.s("SignOutDate"), q.s("Lat"), q.s("Lng"), q.s("Address"), q.s("Status"),
                LocalDateTime.now());
        addPing(q.i("UserID"), q.s("Lat"), q.s("Lng"), q.s("Address"), "", "", "0".equals(q.s("Status")) ? "signin" : "signout");
        return env("Sucess", "0".equals(q.s("Status")) ? "Signed in" : "Signed out");
    }

    Object serverTime(BackendServer.Req q) {
        Map<String, Object> r = env("Success", "Server date time");
        r.put("DateTime", map("ServerDateTime", list(map("Dt_time", now(Db.DMY_HMS)))));
        return r;
    }

    Object appVersion(BackendServer.Req q) {
        int min = Db.num(db.one("SELECT minimum FROM app_version"));
        return q.i("AppVersion") >= min ? env("Success", "App is up to date") : env("Failure", "Please update the app");
    }

    Object appVersionNew(BackendServer.Req q) {
        int min = Db.num(db.one("SELECT minimum FROM app_version"));
        int latest = Db.num(db.one("SELECT latest FROM app_version"));
        int v = q.i("AppVersion");
        return env("Success", "Version", "AppVersion", list(map("IsUpdate", v < min ? "1" : "0",
                "LatestVersion", String.valueOf(latest))));
    }

    Object adminMessage(BackendServer.Req q) {
        int company = q.i("CompanyID") != 0 ? q.i("CompanyID") : companyOf(q.i("UserID"));
        return env("Success", "Admin message", "AdminMessage",
                db.q("SELECT heading \"heading\", message \"Message\" FROM admin_message WHERE company_id=?", company));
    }

    Object dcrDataSync(BackendServer.Req q) {
        int id = q.i("vUserID");
        LocalDate first = today().withDayOfMonth(1);
        return env("Sucess", "DCR data", "DateTime", now(Db.YMD_HMS), "DCRList", dcrList(id),
                "TP", doctorChart(tpRows(List.of(id), first.minusMonths(1), first.plusMonths(1).minusDays(1)), id),
                "Target", db.q("""
                    SELECT t.id "TargetID", t.product_id "ProductID", t.qty "Qty", t.amount "Amount", UPPER(t.target_type) "TargetType",
                      FORMATDATETIME(DATEADD(MONTH, t.tmonth - 1, DATE '2000-01-01'), 'MMMM', 'en') "Month", t.tyear "Year",
                      FORMATDATETIME(DATEADD(MONTH, t.to_month - 1, DATE '2000-01-01'), 'MMMM', 'en') "ToMonth",
                      t.collection "Collection", p.state_id "StateID"
                    FROM target t JOIN product p ON p.id=t.product_id WHERE t.user_id=? ORDER BY t.id""", id));
    }

    /** The TP rows one per planned doctor; a doctor already called on the planned day drops out (the area row stays). */
    List<Map<String, Object>> doctorChart(List<Map<String, Object>> tp, int user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : tp) {
            int entry = Db.num(String.valueOf(r.get("MRDoctorVisitFeadingChartID")));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String d : Db.list(String.valueOf(r.get("DoctorID")))) {
                if (d.equals("0") || !db.one("""
                        SELECT v.id FROM dcr_visit v JOIN tp_entry t ON t.id=? WHERE v.user_id=? AND v.kind='Doctor'
                          AND v.customer_id=? AND v.dcr_date=t.tp_date AND v.deleted=0""", entry, user, Db.num(d)).isEmpty()) continue;
                Map<String, Object> row = new java.util.LinkedHashMap<>(r);
                row.put("DoctorID", d);
                rows.add(row);
            }
            if (rows.isEmpty()) {
                Map<String, Object> row = new java.util.LinkedHashMap<>(r);
                row.put("DoctorID", "0");
                rows.add(row);
            }
            out.addAll(rows);
        }
        return out;
    }

    Object sampleBalance(BackendServer.Req q) {
        List<Map<String, Object>> s = stock(q.i("MRID"), "sample");
        for (Map<String, Object> r : s) r.put("ProductRangeID", r.get("ProductID"));
        return env("Success", "Sample balance", "SampleIssueBalance", s);
    }

    // ---------------------------------------------------------------- DCR

    /** Creates the call row from "uid|mode|ts"; an identical call (user, kind, customer, date) is not stored twice. */
    int visit(String key, String kind, String customer, String date, String from, String to) {
        String[] k = key.split("\\|");
        int uid = Db.num(k[0]);
        String cts = k.length > 2 ? k[2] : "";
        LocalDate d = Db.date(date);
        if (d == null) d = Db.date(cts);
        if (d == null) d = today();
        if (!db.one("SELECT id FROM dcr_visit WHERE user_id=? AND kind=? AND customer_id=? AND dcr_date=? AND deleted=0",
                uid, kind, Db.num(customer), d).isEmpty()) return 0;
        if (cts.isEmpty()) cts = now(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss"));
        return db.ins("""
            INSERT INTO dcr_visit(user_id,mode,client_ts,server_ts,dcr_date,kind,customer_id,from_area,to_area)
            VALUES(?,?,?,?,?,?,?,?,?)""", uid, k.length > 1 ? k[1] : "1", cts, LocalDateTime.now(), d, kind,
                Db.num(customer), Db.num(from), Db.num(to));
    }

    /** Sets columns of a call: set(id, "col", value, ...). */
    void set(int visit, Object... kv) {
        StringBuilder sql = new StringBuilder("UPDATE dcr_visit SET ");
        Object[] args = new Object[kv.length / 2 + 1];
        for (int i = 0; i < kv.length; i += 2) {
            sql.append(i == 0 ? "" : ",").append(kv[i]).append("=?");
            args[i / 2] = kv[i + 1];
        }
        args[args.length - 1] = visit;
        db.u(sql.append(" WHERE id=?").toString(), args);
    }

    /** Stores the parallel product/quantity/amount lists of a call as lines of one kind. */
    void lines(int visit, String kind, String products, String qtys, String amounts) {
        List<String> p = Db.list(products), q = Db.list(qtys), a = Db.list(amounts);
        for (int i = 0; i < p.size(); i++) {
            if (Db.num(p.get(i)) == 0) continue;
            db.u("INSERT INTO dcr_line(visit_id,kind,product_id,qty,amount) VALUES(?,?,?,?,?)", visit, kind, Db.num(p.get(i)),
                    i < q.size() ? Db.dec(q.get(i)) : java.math.BigDecimal.ZERO, i < a.size() ? Db.dec(a.get(i)) : java.math.BigDecimal.ZERO);
        }
    }

    /** Lat/lng from the call also count as a GPS point of the day. */
    void visitPing(int visit, int user, String lat, String lng, String addr) {
        if (visit == 0 || Db.dec(lat).signum() == 0 && Db.dec(lng).signum() == 0) return;
        LocalDateTime at;
        try {
            at = LocalDateTime.parse(db.one("SELECT client_ts FROM dcr_visit WHERE id=?", visit),
                    java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss"));
        } catch (Exception e) {
            at = LocalDateTime.now();
        }
        db.u("INSERT INTO gps_ping(user_id,ts,lat,lng,address,source) VALUES(?,?,?,?,?,'dcr')", user, at, lat, lng, addr);
    }

    void addPing(int user, String lat, String lng, String addr, String battery, String gps, String source) {
        if (Db.dec(lat).signum() == 0 && Db.dec(lng).signum() == 0) return;
        db.u("INSERT INTO gps_ping(user_id,ts,lat,lng,address,battery,gps_status,source) VALUES(?,?,?,?,?,?,?,?)",
                user, LocalDateTime.now(), lat, lng, addr, battery, gps, source);
    }

    static String addrText(String track) {
        return track.split("\\|", -1)[0];
    }

    Object doctorDcr(BackendServer.Req q) {
        int v = visit(q.s("MrID"), "Doctor", q.s("DoctorID"), q.s("DCRDate"), q.s("vFromAreaID"), q.s("vToAreaID"));
        if (v == 0) return env("Sucess", "DCR already submitted");
        set(v, "divert", q.i("IsDivrt"), "divert_reason", q.s("DivertReason"), "visit_with", q.s("VisitwithIDArray"),
                "lumpsum_amount", q.s("LumpsumAmount"), "cod", q.s("CODAmount"), "credit_days", q.s("CreditDays"),
                "track_address", q.s("TrackAddress"), "lat", q.s("lat"), "lng", q.s("lng"),
                "geofencing_remark", q.s("GeofencingRemark"), "dcr_type", q.s("DCRType"));
        lines(v, "pob", q.s("DirectPOBProductArrary"), q.s("DirectPOBQuantityArrary"), q.s("DirectPOBAmountArrary"));
        lines(v, "lumpsum", q.s("LumsumProductRangeIDArray"), "", "");
        lines(v, "focus", q.s("FocusProductRangeIDArray"), "", "");
        lines(v, "other", q.s("OtherProductIDArray"), "", "");
        lines(v, "sample", q.s("DistributeProductIDArray"), q.s("DistributeProductQuantityArray"), "");
        lines(v, "gift", q.s("GiftProductIDArray"), q.s("GiftQuantityArray"), "");
        visitPing(v, userPart(q.s("MrID")), q.s("lat"), q.s("lng"), addrText(q.s("TrackAddress")));
        return env("Sucess", "DCR submitted successfully");
    }

    String customerKind(String id, String flag) {
        String k = db.one("SELECT kind FROM chemist WHERE id=?", Db.num(id));
        if (k.isEmpty()) k = flag;
        return "0".equals(k) ? "Stockist" : "Chemist";
    }

    Object chemistDcr(BackendServer.Req q) {
        int v = visit(q.s("MrID"), customerKind(q.s("CheStoID"), q.s("IsCheStok")), q.s("CheStoID"), q.s("DCRDate"),
                q.s("FromAreaID"), q.s("ToAreaID"));
        if (v == 0) return env("Sucess", "DCR already submitted");
        set(v, "order_no", q.s("OrderNo"), "order_value", q.s("Value"), "lumpsum_amount", q.s("LumsumAmount"),
                "cod", q.s("CODAmount"), "credit_days", q.s("CreditDays"), "track_address", q.s("TrackAddress"),
                "lat", q.s("tat"), "lng", q.s("lng"), "geofencing_remark", q.s("GeofencingRemark"));
        lines(v, "pob", q.s("rptDirectProductArray"), q.s("rptDirectQtyArray"), q.s("rptDirectAmountArray"));
        lines(v, "lumpsum", q.s("LumsumProductIDArray"), "", "");
        visitPing(v, userPart(q.s("MrID")), q.s("tat"), q.s("lng"), addrText(q.s("TrackAddress")));
        return env("Sucess", "DCR submitted successfully");
    }

    Object extraActivity(int user, String date, String activity, String distance, String area, String details,
                         String daType, String address) {
        LocalDate d = Db.date(date);
        if (user == 0 || d == null) return env("Failure", "User and date are required");
        db.u("""
            INSERT INTO extra_activity(user_id,act_date,activity,distance,detail_area,details,da_type,address,server_ts)
            VALUES(?,?,?,?,?,?,?,?,?)""", user, d, activity, distance, area, details, daType, address, LocalDateTime.now());
        return env("Sucess", "Activity submitted successfully");
    }

    Object stayArea(BackendServer.Req q) {
        LocalDate d = Db.date(q.s("DCRDate"));
        if (d == null) return env("Failure", "Date is required");
        db.u("DELETE FROM stay_area WHERE user_id=? AND st_date=?", q.i("UserID"), d);
        db.u("""
            INSERT INTO stay_area(user_id,st_date,from_area,to_area,distance,da,fare_code,source) VALUES(?,?,?,?,?,?,?,?)""",
                q.i("UserID"), d, q.i("FromAreaID"), q.i("ToAreaID"), q.s("Distance"), q.s("DA"), q.s("FareCode"), q.s("Status"));
        return env("Success", "Stay area saved");
    }

    // ---------------------------------------------------------------- TP

    /** MRTPRequest / MRTPDoctorWiseRequest: one pending entry per (MR, date, area), doctors kept with their area. */
    Object tpRequest(BackendServer.Req q) {
        return tpSave(q.i("MRID"), q.i("MRID"), q.s("TPDate"), q.i("ActivityType"), Db.list(q.s("AreaArray")),
                Db.list(q.s("DoctorArray")), q.s("Remarks"), "", q.s("TrackAddress"), "", "");
    }

    Object tpSave(int owner, int by, String date, int activity, List<String> areas, List<String> doctors, String remark,
                  String jointMr, String address, String lat, String lng) {
        LocalDate d = Db.date(date);
        if (owner == 0 || d == null) return env("Failure", "User and TP date are required");
        if (areas.isEmpty()) areas = List.of("0");
        for (String a : areas) {
            List<String> docs = new ArrayList<>();
            for (String doc : doctors) {
                // a doctor goes with his own area; one outside the listed areas goes with the first
                String da = db.one("SELECT area_id FROM doctor WHERE id=?", Db.num(doc));
                if (da.equals(a) || (!areas.contains(da) && a.equals(areas.get(0)))) docs.add(doc);
            }
            if (!db.one("SELECT id FROM tp_entry WHERE owner_id=? AND tp_date=? AND area_id=? AND activity=?",
                    owner, d, Db.num(a), activity).isEmpty()) continue;
            db.u("""
                INSERT INTO tp_entry(owner_id,created_by,tp_date,activity,area_id,doctor_ids,joint_mr_id,remark,address,lat,lng,created_at)
                VALUES(?,?,?,?,?,?,?,?,?,?,?,?)""", owner, by, d, activity, Db.num(a), String.join(",", docs), jointMr, remark,
                    addrText(address), lat, lng, LocalDateTime.now());
        }
        return env("Sucess", "Tour program submitted successfully");
    }

    /** MRTPDelete / ManagerTPDelete: the owner's entries of that date, for the listed areas ("0" = all) and activity. */
    Object tpDelete(int owner, String areas, String date, String auth) {
        LocalDate d = Db.date(date);
        if (d == null) return env("Failure", "Date is required");
        List<String> al = Db.list(areas);
        int n = 0;
        if (al.isEmpty() || al.equals(List.of("0"))) {
            n = db.u("DELETE FROM tp_entry WHERE owner_id=? AND tp_date=? AND (activity=? OR ?=0)", owner, d, Db.num(auth), Db.num(auth));
        } else {
            for (String a : al) n += db.u("DELETE FROM tp_entry WHERE owner_id=? AND tp_date=? AND area_id=?", owner, d, Db.num(a));
        }
        return n > 0 ? env("Success", "Tour program deleted") : env("Failure", "No tour program found for that date");
    }

    // ---------------------------------------------------------------- expense and leave

    Object expense(int user, String date, String kind, List<String> doctors, List<String> details, List<String> amounts,
                   String address) {
        LocalDate d = Db.date(date);
        if (user == 0 || d == null) return env("Failure", "User and date are required");
        int n = Math.max(doctors.size(), Math.max(details.size(), amounts.size()));
        for (int i = 0; i < n; i++) {
            db.u("""
                INSERT INTO expense(user_id,exp_date,kind,doctor_id,details,amount,address,server_ts) VALUES(?,?,?,?,?,?,?,?)""",
                    user, d, kind, i < doctors.size() ? Db.num(doctors.get(i)) : 0, i < details.size() ? details.get(i) : "",
                    i < amounts.size() ? Db.dec(amounts.get(i)) : java.math.BigDecimal.ZERO, address, LocalDateTime.now());
        }
        return env("Sucess", "Expense submitted successfully");
    }

    Object leaveApply(BackendServer.Req q) {
        LocalDate from = Db.date(q.s("FromDate")), to = Db.date(q.s("ToDate"));
        if (user(q.i("UserID")) == null || from == null || to == null) return env("Failure", "User and dates are required");
        if (to.isBefore(from)) return env("Failure", "To date is before from date");
        if (!db.one("SELECT id FROM leave_req WHERE user_id=? AND status<>-1 AND from_date<=? AND to_date>=?",
                q.i("UserID"), to, from).isEmpty()) return env("Failure", "Leave already applied for these dates");
        db.u("INSERT INTO leave_req(user_id,from_date,to_date,leave_type,remark) VALUES(?,?,?,?,?)",
                q.i("UserID"), from, to, q.s("LeaveType"), q.s("Remark"));
        return env("Success", "Leave applied successfully");
    }

    // ---------------------------------------------------------------- masters

    Object submitDoctor(BackendServer.Req q) {
        if (q.s("Doctor").isEmpty() || db.one("SELECT id FROM area WHERE id=?", q.i("AreaID")).isEmpty()) {
            return env("Failure", "Doctor name and a known area are required");
        }
        int id = db.ins("""
            INSERT INTO doctor(area_id,owner_id,name,email,address,doa,dob,mobile,marital,sex,remarks,other,lat1,lng1,
              call_from,call_to,grade_id,degree_ids,spec_ids,focus_ids,call_days) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)""",
                q.i("AreaID"), q.i("MrID"), q.s("Doctor"), q.s("EmailID"), q.s("Address"), q.s("DOA"), q.s("DOB"),
                q.s("Mobile"), q.s("MaritalStatus"), q.s("Gender"), q.s("Remark"), q.s("Other"), q.s("Latitude"),
                q.s("Longitude"), q.s("FromTime"), q.s("ToTime"), q.s("GradeID"), q.s("DegreeIDArray"),
                q.s("SpecializationIDArray"), q.s("FocusProductIDArray"), q.s("DayArray"));
        for (String f : Db.list(q.s("FocusProductIDArray"))) {
            db.u("INSERT INTO focus_product(product_id,doctor_id) VALUES(?,?)", Db.num(f), id);
        }
        return env("Sucess", "Doctor added successfully", "DoctorID", String.valueOf(id));
    }

    Object updateDoctor(BackendServer.Req q) {
        int id = q.i("DoctorID");
        if (db.one("SELECT id FROM doctor WHERE id=?", id).isEmpty()) return env("Failure", "Unknown doctor");
        db.u("""
            UPDATE doctor SET active=?, name=?, email=?, address=?, doa=?, dob=?, mobile=?, marital=?, sex=?, remarks=?,
              other=?, call_from=?, call_to=?, grade_id=?, degree_ids=?, spec_ids=?, focus_ids=?, call_days=?,
              contact=CASE WHEN ?='' THEN contact ELSE ? END, res_address=CASE WHEN ?='' THEN res_address ELSE ? END
            WHERE id=?""", "1".equals(q.s("Active")) ? 0 : 1, q.s("DoctorName"), q.s("Email"), q.s("Address"), q.s("DOA"),
                q.s("DOB"), q.s("Mobile"), q.s("Marital"), q.s("Gender"), q.s("Remark"), q.s("Other"), q.s("Pcaltimefrom"),
                q.s("Pcalltimeto"), q.s("GradeIDArray"), q.s("DegreeIDIDArray"), q.s("SpeIDIDArray"), q.s("FProductIDIDArray"),
                q.s("PcalldayArray"), q.s("Contact"), q.s("Contact"), q.s("Raddress"), q.s("Raddress"), id);
        db.u("DELETE FROM focus_product WHERE doctor_id=?", id);
        for (String f : Db.list(q.s("FProductIDIDArray"))) {
            db.u("INSERT INTO focus_product(product_id,doctor_id) VALUES(?,?)", Db.num(f), id);
        }
        return env("Sucess", "Doctor updated successfully");
    }

    Object doctorEditList(BackendServer.Req q) {
        List<Map<String, Object>> r = db.q("""
            SELECT d.name "DName", d.email "DEmail", d.dob "ddob", d.doa "ddoa", d.mobile "dmob", d.contact "dcontact",
              d.sex "dsex", d.marital "dmarital", d.address "daddress", d.remarks "Remarks", COALESCE(h.state_id,0) "StateId",
              COALESCE(c.hq_id,0) "HeadQuaterID", a.city_id "CityId", d.area_id "AreaId", d.call_days "PriorityCallDay",
              d.call_from "PriorityCallTimeFrom", d.call_to "PriorityCallTimeTo", d.res_address "ResidenceAddress",
              d.other "OtherDetails", d.lat1 "Lat", d.lng1 "Lng", d.grade_id "GradeID", d.degree_ids "DegreeID",
              d.spec_ids "SpecializationID", d.focus_ids "FocusProductID", CASE WHEN d.active=1 THEN '0' ELSE '1' END "Active"
            FROM doctor d JOIN area a ON a.id=d.area_id LEFT JOIN city c ON c.id=a.city_id LEFT JOIN hq h ON h.id=c.hq_id
            WHERE d.id=?""", q.i("DoctorID"));
        return r.isEmpty() ? env("Failure", "Unknown doctor", "DoctorDetail", r) : env("Success", "Doctor detail", "DoctorDetail", r);
    }

    Object submitChemist(BackendServer.Req q) {
        if (q.s("ChemistStokist").isEmpty() || db.one("SELECT id FROM area WHERE id=?", q.i("AreaID")).isEmpty()) {
            return env("Failure", "Name and a known area are required");
        }
        int id = db.ins("""
            INSERT INTO chemist(kind,area_id,owner_id,name,address,mobile,contact,lat1,lng1) VALUES(?,?,?,?,?,?,?,?,?)""",
                "0".equals(q.s("Type")) ? 0 : 1, q.i("AreaID"), q.i("MrID"), q.s("ChemistStokist"), q.s("Address"),
                q.s("Mobile"), q.s("ContactNo"), q.s("Latitude"), q.s("Longitude"));
        return env("Sucess", ("0".equals(q.s("Type")) ? "Stockist" : "Chemist") + " added successfully", "ID", String.valueOf(id));
    }

    Object submitArea(BackendServer.Req q) {
        if (q.s("Area").isEmpty() || db.one("SELECT id FROM city WHERE id=?", q.i("cityID")).isEmpty()) {
            return env("Failure", "Area name and a known city are required");
        }
        if (!db.one("SELECT a.id FROM area a JOIN user_area ua ON ua.area_id=a.id WHERE ua.user_id=? AND LOWER(a.name)=LOWER(?)",
                q.i("MrID"), q.s("Area")).isEmpty()) return env("Failure", "Area already exists");
        int id = db.ins("INSERT INTO area(name,city_id,created_by) VALUES(?,?,?)", q.s("Area"), q.i("cityID"), q.i("MrID"));
        db.u("INSERT INTO user_area(user_id,area_id) VALUES(?,?)", q.i("MrID"), id);
        return env("Sucess", "Area added successfully", "AreaID", String.valueOf(id));
    }

    // ---------------------------------------------------------------- locations

    Object locationUpdate(BackendServer.Req q) {
        String[] k = q.s("MrID").split("\\|");
        int kind = k.length > 1 ? Db.num(k[1]) : 0;
        String exists = kind == 0 ? db.one("SELECT id FROM doctor WHERE id=?", q.i("DoctorID"))
                : db.one("SELECT id FROM chemist WHERE id=? AND kind=?", q.i("DoctorID"), kind == 1 ? 1 : 0);
        if (exists.isEmpty()) return env("Failure", "Unknown customer");
        db.u("DELETE FROM location_update WHERE user_id=? AND kind=? AND customer_id=? AND status=0",
                Db.num(k[0]), kind, q.i("DoctorID"));
        db.u("""
            INSERT INTO location_update(user_id,kind,customer_id,lat1,lng1,addr1,lat2,lng2,addr2,lat3,lng3,addr3,created_on)
            VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)""", Db.num(k[0]), kind, q.i("DoctorID"), q.s("Lat"), q.s("Lng"), q.s("Address"),
                q.s("Lat2"), q.s("Lng2"), q.s("Address2"), q.s("Lat3"), q.s("Lng3"), q.s("Address3"), LocalDateTime.now());
        return env("Sucess", "Location sent for approval");
    }

    Object ping(int user, String lat, String lng, String addr, String battery, String gps, String source, String ok) {
        if (user == 0) return env("Failure", "User is required");
        addPing(user, lat, lng, addr, battery, gps, source);
        return env(ok, "Location saved");
    }

    Object gpsHistory(BackendServer.Req q) {
        int user = q.i("MrID");
        LocalDate d = Db.date(q.s("Date"));
        if (d == null) d = today();
        List<Map<String, Object>> pings = db.q("""
            SELECT user_id "MRID", lat "LAT", lng "LONG", ts "Cr_Date", address "Address" FROM gps_ping
            WHERE user_id=? AND CAST(ts AS DATE)=? ORDER BY ts""", user, d);
        String visits = """
            SELECT x.id "%1$sID", x.name "%1$sName", x.lat1 "Lat", x.lng1 "Lng", v.server_ts "Cr_Date"
            FROM dcr_visit v JOIN %2$s x ON x.id=v.customer_id
            WHERE v.user_id=? AND v.dcr_date=? AND v.kind=? AND v.deleted=0 ORDER BY v.server_ts""";
        return env("Success", "GPS history", "MRGpsTrackHistoryList", pings,
                "DoctorDetail", db.q(String.format(visits, "Doctor", "doctor"), user, d, "Doctor"),
                "ChemistDetail", db.q(String.format(visits, "Chemist", "chemist"), user, d, "Chemist"),
                "StockistDetail", db.q(String.format(visits, "Stockist", "chemist"), user, d, "Stockist"));
    }

    // ---------------------------------------------------------------- reports

    Object pobReport(BackendServer.Req q) {
        return env("Success", "POB report", "UserDCRPobViewReport", db.q("""
            SELECT DAY_OF_MONTH(v.dcr_date) "Date", MNAME(v.dcr_date) "Month", YEAR(v.dcr_date) "Year",
              CASE v.kind WHEN 'Doctor' THEN '0' WHEN 'Chemist' THEN '1' ELSE '2' END "OrderByType", v.customer_id "OrderByID",
              l.product_id "Product_ID", l.qty "Quantity", l.amount "Amount", '1' "PriceType", v.id "Item_OrderID",
              p.name "ProductName"
            FROM dcr_line l JOIN dcr_visit v ON v.id=l.visit_id LEFT JOIN product p ON p.id=l.product_id
            WHERE l.kind='pob' AND v.user_id=? AND v.deleted=0 AND MONTH(v.dcr_date)=? AND YEAR(v.dcr_date)=?
            ORDER BY v.dcr_date, v.id, l.product_id""", q.i("UserID"), monthNo(q.s("Month")), q.i("Year")));
    }

    /** POBReportActivity sends the month's name ("July"); a number is taken as it is. */
    static int monthNo(String m) {
        try {
            return java.time.Month.valueOf(m.trim().toUpperCase(java.util.Locale.ENGLISH)).getValue();
        } catch (Exception e) {
            return Db.num(m);
        }
    }

    Object stockSales(BackendServer.Req q) {
        return env("Sucess", "Stock and sales", "StockSalesList", db.q("""
            SELECT l.product_id "ProductID", p.name "ProductName", SUM(l.qty) "SalesQty", SUM(l.amount) "SalesAmount",
              p.type_id "ProductTypeID", t.name "ProductTypeName", p.packing "PackingType", p.stockist_price "StockistPrice"
            FROM dcr_line l JOIN dcr_visit v ON v.id=l.visit_id JOIN product p ON p.id=l.product_id
              LEFT JOIN product_type t ON t.id=p.type_id
            WHERE l.kind='pob' AND v.customer_id=? AND v.kind='Stockist' AND v.deleted=0 AND MONTH(v.dcr_date)=?
              AND YEAR(v.dcr_date)=? AND (?=0 OR v.user_id=?)
            GROUP BY l.product_id, p.name, p.type_id, t.name, p.packing, p.stockist_price ORDER BY l.product_id""",
                q.i("StockistID"), q.i("Month"), q.i("Year"), q.i("MRID"), q.i("MRID")));
    }

    Object dcrAreaList(BackendServer.Req q) {
        int u = q.i("UserID");
        return env("Sucess", "DCR areas", "AreaList", areas(areasOf(List.of(u))), "DCRAreaList", db.q("""
            SELECT DISTINCT v.dcr_date "DCRDate", v.to_area "AreaID", a.name "AreaName" FROM dcr_visit v
            JOIN area a ON a.id=v.to_area WHERE v.user_id=? AND v.deleted=0 ORDER BY v.dcr_date""", u));
    }

    // ---------------------------------------------------------------- e-detailing, rating, tickets, places

    Object edetailView(BackendServer.Req q, int focus, String asset, String type) {
        db.u("""
            INSERT INTO edetail_view(user_id,customer_id,customer_kind,asset_id,focus,begin_ts,end_ts,lat,lng,address)
            VALUES(?,?,?,?,?,?,?,?,?,?)""", q.i("MrID"), q.s("DoctorID"), type, asset, focus, q.s("Begin_DateTime"),
                q.s("End_DateTime"), q.s("Lat"), q.s("Lng"), q.s("Address"));
        return env("Success", "Detailing saved");
    }

    Object rating(String user, String rating, String remark, String type, String mobile, String email, String company, String ok) {
        if (Db.num(rating) < 1 || Db.num(rating) > 5) return env("Failure", "Rating must be 1 to 5");
        db.u("INSERT INTO rating(user_id,rating,remark,app_type,mobile,email,company_id,ts) VALUES(?,?,?,?,?,?,?,?)",
                user, rating, remark, type, mobile, email, company, LocalDateTime.now());
        return env(ok, "Thank you for your feedback");
    }

    Object tickets(BackendServer.Req q) {
        int user = q.i("UserID");
        List<Integer> who = "2".equals(q.s("Types")) ? withSelf(user) : List.of(user);
        List<Map<String, Object>> rows = db.q("""
            SELECT t.id "ID", t.user_id "UserID", t.problem_type "ProblemType", t.problem_on "ProblemOn",
              t.description "ProblemDiscription", t.token_no "TokenNo", t.u_type "UType", t.image_name "Image_Name",
              t.image_view "Image_View", t.action "Action", u.full_name "Name", t.remark "Remark", t.ho_image "HoImage",
              t.ho_image_view "HoImageView", t.expected_date "Expected_Date"
            FROM ticket t JOIN users u ON u.id=t.user_id WHERE t.user_id = ANY(?) ORDER BY t.id DESC""", (Object) ids(who));
        for (Map<String, Object> r : rows) {
            for (String k : new String[]{"ID", "UserID", "ProblemType", "ProblemOn", "TokenNo", "UType"}) {
                r.put(k, Db.num((String) r.get(k)));
            }
        }
        return env("Success", rows.isEmpty() ? "No tickets" : "Tickets", "TMSList", rows);
    }

    Object submitTicket(BackendServer.Req q) {
        if (user(q.i("UserID")) == null || q.s("ProblemDis").isEmpty()) return env("Failure", "User and description are required");
        int token = Db.num(db.one("SELECT COALESCE(MAX(token_no),1000) FROM ticket")) + 1;
        db.u("""
            INSERT INTO ticket(token_no,user_id,u_type,company_id,problem_type,problem_on,description,image_name,image_view,expected_date)
            VALUES(?,?,?,?,?,?,?,?,?,?)""", token, q.i("UserID"), q.i("UType"), q.i("CompanyID"), q.i("ProblemType"),
                q.i("ProblemOn"), q.s("ProblemDis"), q.s("Image_Name"), q.s("Image_View"), today().plusDays(7).format(Db.DMY));
        return env("Success", "Ticket submitted, token no " + token, "TokenNo", token);
    }

    Object editTicket(BackendServer.Req q) {
        int n = db.u("""
            UPDATE ticket SET problem_type=?, problem_on=?, description=?, image_name=?, image_view=?
            WHERE id=? AND user_id=?""", q.i("ProblemType"), q.i("ProblemOn"), q.s("ProblemDis"), q.s("Image_Name"),
                q.s("Image_View"), q.i("ID"), q.i("UserID"));
        return n > 0 ? env("Success", "Ticket updated") : env("Failure", "Ticket not found");
    }

    /** Places autocomplete from the stored doctor, chemist/stockist and area addresses. */
    Object places(BackendServer.Req q) {
        // Unlike Google's Places Autocomplete, which searches Google's own place data, this stub
        // matches the input as a case-insensitive substring of the doctor and chemist addresses
        // and the "area, city" names held in the local tables. It returns at most five of them, in
        // alphabetical order.
        String in = "%" + q.s("input").toLowerCase() + "%";
        List<Map<String, Object>> preds = new ArrayList<>();
        if (!q.s("input").isEmpty()) {
            for (Map<String, Object> r : db.q("""
                    SELECT DISTINCT t FROM (SELECT address t FROM doctor UNION SELECT address FROM chemist
                      UNION SELECT a.name || ', ' || c.name FROM area a JOIN city c ON c.id=a.city_id)
                    WHERE t<>'' AND LOWER(t) LIKE ? ORDER BY t LIMIT 5""", in)) {
                String t = (String) r.get("t");
                // The place_id here is "stub-" plus the hex hash of the text, so unlike a Google
                // place ID it cannot be passed to Google's Place Details. Each prediction also
                // carries only description, place_id and main_text, without the secondary_text,
                // terms, matched_substrings and types that Google's predictions include.
                preds.add(map("description", t, "place_id", "stub-" + Integer.toHexString(t.hashCode()),
                        "structured_formatting", map("main_text", t.split(",")[0].trim())));
            }
        }
        return map("predictions", preds, "status", preds.isEmpty() ? "ZERO_RESULTS" : "OK");
    }
}
