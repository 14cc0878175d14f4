/*
 * Stand-in of the school server, the routine service and the mailer, used by the tests and the start command
 * (README.md, "Stand-ins (stubs/)").
 * Maps a request's Host header to a service and its path to an endpoint. A route is a path pattern whose
 * {name} segments match one segment each (a trailing "/" of the request is ignored); every method matches.
 */
package schoolserver;

import java.util.ArrayList;
import java.util.List;

public final class Router {
    /** Services, chosen by the Host header (see service()). */
    public static final String SCHOOL = "school";    // 203.0.113.10 and 192.168.1.x
    public static final String ROUTINE = "routine";  // routine.example, routine-api.example, schedule.example
    public static final String MAILER = "mailer";    // mailer.example
    public static final String DOCS = "docs";        // docs.google.com (the viewer the result card is shown in)
    public static final String WEBSITE = "website";  // a school's own site (its "website" in the data)
    public static final String VIDEO = "video";      // www.youtube.com, www.facebook.com (the lessons' videos)

    /** The two prefixes under which the app calls the school server's API. */
    public static final String[] APP_PREFIXES = {"/pathshala_2011_app", "/school_app"};

    public interface Endpoint {
        Reply handle(Call c) throws Exception;
    }

    private static final class Route {
        final String service;
        final String[] parts;
        final Endpoint endpoint;

        Route(String service, String pattern, Endpoint endpoint) {
            this.service = service;
            this.parts = split(pattern);
            this.endpoint = endpoint;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public void add(String service, String pattern, Endpoint endpoint) {
        routes.add(new Route(service, pattern, endpoint));
    }

    /** The same pattern under both /pathshala_2011_app and /school_app. */
    public void addApp(String patternAfterPrefix, Endpoint endpoint) {
        for (String prefix : APP_PREFIXES) add(SCHOOL, prefix + patternAfterPrefix, endpoint);
    }

    public static String service(String host) {
        if (host.equals("203.0.113.10") || host.startsWith("192.168.1.")) return SCHOOL;
        if (host.equals("routine.example") || host.equals("routine-api.example") || host.equals("schedule.example")) return ROUTINE;
        if (host.equals("mailer.example")) return MAILER;
        if (host.equals("docs.google.com")) return DOCS;
        if (host.equals("www.youtube.com") || host.equals("www.facebook.com")) return VIDEO;
        if (Store.byField(Store.get().schools(), "website", host) != null) return WEBSITE;
        return null;
    }

    Reply dispatch(Call call) throws Exception {
        String service = service(call.host);
        if (service == null) return Reply.notFound("host " + call.host);
        String[] parts = split(call.path);
        for (Route r : routes) {
            if (!r.service.equals(service) || r.parts.length != parts.length) continue;
            boolean ok = true;
            for (int i = 0; i < parts.length && ok; i++) {
                String p = r.parts[i];
                ok = (p.startsWith("{") && p.endsWith("}")) || p.equals(parts[i]);
            }
            if (!ok) continue;
            call.vars.clear();
            for (int i = 0; i < parts.length; i++) {
                String p = r.parts[i];
                if (p.startsWith("{")) call.vars.put(p.substring(1, p.length() - 1), parts[i]);
            }
            return r.endpoint.handle(call);
        }
        return Reply.notFound(call.host + call.path);
    }

    private static String[] split(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p.isEmpty() ? new String[0] : p.split("/", -1);
    }
}
