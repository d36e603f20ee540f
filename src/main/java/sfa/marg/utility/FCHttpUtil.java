package sfa.marg.utility;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * POSTs to the backend and hands back the reply as a JSONObject. Both calls return null on any
 * failure and never throw: some callers have no try around them.
 */
public class FCHttpUtil {

    /**
     * System property holding the one backend every host in the code is re-pointed at, for
     * example "http://127.0.0.1:8080". When it is not set, URLs go out unchanged.
     */
    public static final String BACKEND_PROPERTY = "sfa.backend";

    private static final int CONNECT_TIMEOUT = 5000;
    private static final int READ_TIMEOUT = 10000;

    /**
     * Replaces scheme://host[:port] of the URL with the backend setting, keeping path and query.
     */
    public static String pointAtBackend(String url) {
        String backend = System.getProperty(BACKEND_PROPERTY);
        if (backend == null || backend.length() == 0 || url == null) {
            return url;
        }
        int start = url.indexOf("://");
        if (start < 0) {
            return url;
        }
        int end = start + 3;
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        if (backend.endsWith("/")) {
            backend = backend.substring(0, backend.length() - 1);
        }
        return backend + url.substring(end);
    }

    /**
     * The parameters stay in the query string as the caller built it.
     */
    public static JSONObject httpPost1(String url) {
        return post(url, new byte[0]);
    }

    /**
     * The pairs go in a URL-encoded form body; names and values are paired by position.
     */
    public static JSONObject httpPostRate(String url, String[] names, String[] values) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < names.length; i++) {
                if (i > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(names[i], "UTF-8")).append('=').append(URLEncoder.encode(values[i], "UTF-8"));
            }
            return post(url, body.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static JSONObject post(String url, byte[] body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(escape(pointAtBackend(url))).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();

            int code = conn.getResponseCode();
            if (code < 200 || code > 299) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                reply.write(buffer, 0, n);
            }
            in.close();
            return new JSONObject(reply.toString("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Percent-encodes (as UTF-8) every character that may not stand in a URL: space, control
     * characters, ", <, >, \, ^, `, {, |, }, non-ASCII, and a % that does not start an %XX
     * escape. Characters a URL allows, and escapes already present, are left as they are.
     */
    private static String escape(String url) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c == '%' && i + 2 < url.length() && isHex(url.charAt(i + 1)) && isHex(url.charAt(i + 2))) {
                sb.append(c);
            } else if (c != '%' && c < 128 && (Character.isLetterOrDigit(c) || "-._~:/?#[]@!$&'()*+,;=".indexOf(c) >= 0)) {
                sb.append(c);
            } else {
                int end = i + 1;
                if (Character.isHighSurrogate(c) && end < url.length()) {
                    end++;
                }
                for (byte b : url.substring(i, end).getBytes("UTF-8")) {
                    sb.append('%').append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16)))
                            .append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
                }
                i = end - 1;
            }
        }
        return sb.toString();
    }

    private static boolean isHex(char c) {
        return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F');
    }
}
