/*
 * Stand-in of the mailer, used by the tests and the start command (README.md, "Stand-ins (stubs/)"):
 * https://mailer.example/api/sendMail takes a form field "message" (the app's registration request, HTML) and answers
 * the plain text "Success", or "Error" when it cannot take the mail: not a POST, no message, or a message longer than
 * MAX_MESSAGE characters. Taken mails are kept in the store (Store.mails()).
 */
package schoolserver;

import java.time.LocalDateTime;

import org.json.JSONObject;

public final class MailerApi implements Api {
    /** The largest message the mailer takes, in characters. */
    static final int MAX_MESSAGE = 4096;

    @Override
    public void routes(Router r) {
        r.add(Router.MAILER, "/api/sendMail", this::sendMail);
    }

    private Reply sendMail(Call c) throws Exception {
        String message = c.get("message");
        if (!c.method.equals("POST") || message.trim().isEmpty() || message.length() > MAX_MESSAGE) return Reply.text("Error");
        Store.get().addMail(new JSONObject().put("message", message).put("received", LocalDateTime.now().toString()));
        return Reply.text("Success");
    }
}
