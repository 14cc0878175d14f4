/*
 * Stand-in of the school server, the routine service and the mailer, used by the tests and the start command
 * (README.md, "Stand-ins (stubs/)").
 * One handler class per area implements this; SchoolServer finds every class named *Api in this package.
 */
package schoolserver;

public interface Api {
    /** Adds this area's endpoints, e.g. r.add(Router.SCHOOL, "/pathshala_2011_app/information/get_message_list/{school}", this::messages). */
    void routes(Router r);
}
