/*
 * Stand-in of the school server, the routine service and the mailer, used by the tests and the start command
 * (README.md, "Stand-ins (stubs/)").
 * One request as an endpoint sees it: method, host, path, path variables and the query + form parameters.
 */
package schoolserver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Call {
    public final String method, host, path;
    public final Map<String, String> vars = new LinkedHashMap<>();    // {name} segments of the route
    public final Map<String, String> params = new LinkedHashMap<>();  // query string, then url-encoded form body
    public final byte[] body;

    Call(String method, String host, String path, String rawQuery, String contentType, byte[] body) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.body = body;
        parse(rawQuery, params);
        if (contentType != null && contentType.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), params);
        }
    }

    /** Path variable or parameter, "" when absent. */
    public String get(String name) {
        String v = vars.get(name);
        if (v == null) v = params.get(name);
        return v == null ? "" : v;
    }

    public boolean has(String name) {
        return vars.containsKey(name) || params.containsKey(name);
    }

    static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s;  // a stray '%' in an unencoded value: keep it as sent
        }
    }
}
