/*
 * Backend replacement for tests and for the start command: one small HTTP server (JDK com.sun.net.httpserver)
 * that answers every server call the app makes, from an in-memory H2 database seeded from seed.json
 * (stubs/backend/resources). Everything the app submits is stored; every list and report is computed from
 * the tables.
 *
 * Start:  BackendServer.start(0) in a test (free port, 127.0.0.1 only), or
 *         java -cp <test classpath> backend.BackendServer [port]   (default 8080; runs until killed)
 *
 * Paths:  /sfa.asmx/<Method>, /sfamgr.asmx/<Method> (parameters from the query string and a form body),
 *         /api/AppReview/AppRating, /maps/api/place/autocomplete/json, /files/<path> (the ImageURL handed
 *         out at login), /Authorizewp.aspx?log=&pwd=, /Help.aspx (the online help that R.string.help_link opens).
 *
 * Seeded users (company 10 "Sunrise Pharma Pvt Ltd", plain passwords):
 *   mr1  / pass1  UserID 101  MR, areas 11 Andheri, 12 Bandra, 13 Dadar; doctors 1,2,3,4,7; chemists 21,22; stockist 31
 *   mr2  / pass2  UserID 102  MR, areas 14 Vashi, 15 Nerul; doctors 5,6; chemist 23; stockist 32
 *   mr3  / pass3  UserID 103  MR, deactivated (Login refused, LoginV2 status "1")
 *   mgr1 / pass1  UserID 201  manager (GroupID 2) of 101, 102, 103; own area 16 Colaba, doctor 8, chemist 24
 *   zm1  / pass1  UserID 301  zonal manager (GroupID 3) of 201
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    /** One server call: the method name and its merged, decoded parameters. */
    public static class Req {
        final String method;
        final Map<String, String> p;

        Req(String method, Map<String, String> p) {
            this.method = method;
            this.p = p;
        }

        /** The parameter, trimmed of surrounding blanks and the FCM newline, or "" when absent. */
        String s(String name) {
            String v = p.get(name);
            return v == null ? "" : v.trim();
        }

        int i(String name) {
            return Db.num(s(name));
        }
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Db db;
    private final String base;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Web web;

    private BackendServer(int port) throws Exception {
        db = new Db();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        new MrApi(db, base).register(routes);
        new MgrApi(db, base).register(routes);
        web = new Web(db);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("backend replacement could not start", e);
        }
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        db.close();
    }

    /** For tests: a query on the store, every value as text (see Db.q). */
    public java.util.List<Map<String, Object>> query(String sql, Object... args) {
        synchronized (db) {
            return db.q(sql, args);
        }
    }

    /** For tests: an insert, update or delete on the store; returns the rows changed. */
    public int update(String sql, Object... args) {
        synchronized (db) {
            return db.u(sql, args);
        }
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend replacement listening on " + s.baseUrl());
    }

    private void serve(HttpExchange ex) {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new LinkedHashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            try (InputStream in = ex.getRequestBody()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                if (!body.isBlank() && !body.trim().startsWith("{")) form(body, p);
            }
            if (path.startsWith("/files/")) {
                byte[] f = web.file(path.substring("/files/".length()));
                if (f == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, Web.type(path), f);
                return;
            }
            if (path.equalsIgnoreCase("/Help.aspx")) {
                send(ex, 200, "text/html; charset=utf-8", Web.help().getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equalsIgnoreCase("/Authorizewp.aspx")) {
                String html;
                synchronized (db) {
                    html = web.authorize(p.getOrDefault("log", ""), p.getOrDefault("pwd", ""));
                }
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object reply;
            int code = 200;
            String method = path.replaceAll("/+$", "");
            method = method.substring(method.lastIndexOf('/') + 1);
            if (path.startsWith("/maps/api/place/autocomplete")) method = "PlaceAutocomplete";
            else if (path.toLowerCase().startsWith("/api/appreview/apprating")) method = "ApiAppRating";
            else if (!path.matches("(?i)/(sfa|sfamgr)\\.asmx/[^/]+/?")) method = "";
            Handler h = routes.get(method.toLowerCase());
            if (h == null) {
                code = 404;
                reply = Api.env("Failure", "Unknown method " + path);
            } else {
                try {
                    synchronized (db) {
                        reply = h.handle(new Req(method, p));
                    }
                } catch (Exception e) {
                    // logged, and answered as a well-formed failure: several callers crash on no reply
                    e.printStackTrace();
                    Throwable c = e;
                    while (c.getCause() != null) c = c.getCause();
                    reply = Api.env("Failure", "Server error: " + c);
                }
            }
            send(ex, code, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    /** Standard form decoding of "a=1&b=2" into p; empty pairs ("?&UserID=") are skipped. */
    static void form(String raw, Map<String, String> p) {
        if (raw == null) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!k.isEmpty()) p.put(k, v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // a stray '%' that is not an escape stays as it is
            return URLDecoder.decode(s.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), StandardCharsets.UTF_8);
        }
    }
}
