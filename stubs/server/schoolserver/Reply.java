/*
 * Stand-in of the school server, the routine service and the mailer, used by the tests and the start command
 * (README.md, "Stand-ins (stubs/)").
 * What an endpoint answers: status, content type and body.
 */
package schoolserver;

import java.nio.charset.StandardCharsets;

public final class Reply {
    public final int status;
    public final String type;
    public final byte[] body;

    public Reply(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    /** A JSON text (a JSONObject's toString(), or a string built in order) as application/json. */
    public static Reply json(Object json) {
        return new Reply(200, "application/json; charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static Reply text(String s) {
        return text(200, s);
    }

    public static Reply text(int status, String s) {
        return new Reply(status, "text/plain; charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply html(String s) {
        return new Reply(200, "text/html; charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply notFound(String what) {
        return text(404, "Not found: " + what);
    }
}
