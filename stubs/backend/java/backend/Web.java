/*
 * Serves bundled resources from the classpath folder /files/, refusing empty paths or any
 * containing "..", and maps a path's extension to a content type. It also builds two HTML pages.
 * The portal page looks up an active user by case-insensitive name and password, then adds escaped
 * rows with this calendar month's counts and sums. When the user has a team, it adds rows for
 * items with status 0 that are waiting for approval. The help page is fixed text.
 */
package backend;

import java.io.InputStream;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/** Backend replacement: the static files under ImageURL (/files/), the web portal page /Authorizewp.aspx and the help page. */
class Web extends Api {

    Web(Db db) {
        super(db, "");
    }

    @Override
    void register(Map<String, BackendServer.Handler> routes) {
    }

    /** A file from stubs/backend/resources/files, or null. */
    byte[] file(String rel) {
        if (rel.contains("..") || rel.isEmpty()) return null;
        try (InputStream in = Web.class.getResourceAsStream("/files/" + rel)) {
            return in == null ? null : in.readAllBytes();
        } catch (Exception e) {
            return null;
        }
    }

    static String type(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".pdf")) return "application/pdf";
        return "application/octet-stream";
    }

    static String esc(Object s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The portal page of the user given by log/pwd: profile, this month's work and what waits for approval. */
    String authorize(String log, String pwd) {
        List<Map<String, Object>> us = db.q("""
            SELECT u.id, u.full_name, u.group_id, u.active, c.name company, COALESCE(h.name,'') hq FROM users u
            LEFT JOIN company c ON c.id=u.company_id LEFT JOIN hq h ON h.id=u.hq_id
            WHERE LOWER(u.username)=LOWER(?) AND u.password=?""", log.trim(), pwd);
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>SFA web portal</title></head><body>");
        if (us.isEmpty() || !"1".equals(us.get(0).get("active"))) {
            return b.append("<h2>Login failed</h2><p>Invalid user name or password.</p></body></html>").toString();
        }
        Map<String, Object> u = us.get(0);
        int id = Db.num((String) u.get("id"));
        LocalDate from = today().withDayOfMonth(1), to = from.plusMonths(1).minusDays(1);
        List<Integer> team = team(id);
        b.append("<h2>").append(esc(u.get("full_name"))).append("</h2>")
                .append("<p>").append(esc(u.get("company"))).append(" &middot; ").append(esc(u.get("hq")))
                .append(" &middot; ").append("1".equals(u.get("group_id")) ? "Medical Representative" : "Manager").append("</p>")
                .append("<table border=\"1\" cellpadding=\"4\"><tr><th>This month</th><th>Count</th></tr>");
        row(b, "Doctor calls", db.one("SELECT COUNT(*) FROM dcr_visit WHERE user_id=? AND kind='Doctor' AND deleted=0 AND dcr_date BETWEEN ? AND ?", id, from, to));
        row(b, "Chemist / stockist calls", db.one("SELECT COUNT(*) FROM dcr_visit WHERE user_id=? AND kind<>'Doctor' AND deleted=0 AND dcr_date BETWEEN ? AND ?", id, from, to));
        row(b, "POB amount", db.one("SELECT COALESCE(SUM(l.amount),0) FROM dcr_line l JOIN dcr_visit v ON v.id=l.visit_id WHERE l.kind='pob' AND v.user_id=? AND v.deleted=0 AND v.dcr_date BETWEEN ? AND ?", id, from, to));
        row(b, "Tour program days", db.one("SELECT COUNT(DISTINCT tp_date) FROM tp_entry WHERE owner_id=? AND tp_date BETWEEN ? AND ?", id, from, to));
        row(b, "Expenses", db.one("SELECT COALESCE(SUM(amount),0) FROM expense WHERE user_id=? AND exp_date BETWEEN ? AND ?", id, from, to));
        if (!team.isEmpty()) {
            row(b, "Team members", String.valueOf(team.size()));
            row(b, "TP entries waiting for approval", db.one("SELECT COUNT(*) FROM tp_entry WHERE status=0 AND owner_id = ANY(?)", (Object) ids(team)));
            row(b, "Leaves waiting for approval", db.one("SELECT COUNT(*) FROM leave_req WHERE status=0 AND user_id = ANY(?)", (Object) ids(team)));
            row(b, "Locations waiting for approval", db.one("SELECT COUNT(*) FROM location_update WHERE status=0 AND user_id = ANY(?)", (Object) ids(withSelf(id))));
        }
        return b.append("</table></body></html>").toString();
    }

    /** The online help page: what each part of the app is for. */
    static String help() {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>SFA help</title></head><body><h2>SFA help</h2><ul>"
                + "<li>Sync: fetches your areas, doctors, chemists, stockists, products and tour program.</li>"
                + "<li>DCR: record a doctor, chemist or stockist visit with gifts, samples and orders; submit it or keep it offline.</li>"
                + "<li>Tour program: plan the month's areas and send it to your manager for approval.</li>"
                + "<li>Expense, leave and extra activity: enter them for the day chosen on the calendar.</li>"
                + "<li>Reports: your DCRs, tour programs, stock, targets and missed calls.</li>"
                + "<li>Managers: approve tour programs, leaves and location changes from the approval tiles.</li>"
                + "</ul></body></html>";
    }

    private static void row(StringBuilder b, String label, String value) {
        b.append("<tr><td>").append(esc(label)).append("</td><td>").append(esc(value)).append("</td></tr>");
    }
}
