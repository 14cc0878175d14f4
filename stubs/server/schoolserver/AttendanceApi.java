/*
 * Stand-in of the school server, used by the tests and the start command (README.md, "Stand-ins (stubs/)"): the
 * teachers' student attendance of https://203.0.113.10/pathshala_2011_app/ (and /school_app/), the older
 * /pathshala-api/index.php/ API and the 192.168.1.x hosts' /school-api/index.php/ and /pathshala/std_attend.php that
 * the early screens call. Every answer is computed from the seed attendance and what the app has stored since.
 */
package schoolserver;

import static schoolserver.Store.list;
import static schoolserver.Store.s;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AttendanceApi implements Api {

    @Override
    public void routes(Router r) {
        r.addApp("/student_attendance", this::attendance);
        r.addApp("/student_attendance/add_edit", this::addEdit);
        r.add(Router.SCHOOL, "/pathshala-api/index.php/student_attendance", this::attendance);
        r.add(Router.SCHOOL, "/pathshala-api/index.php/student_attendance/add_edit", this::addEdit);
        r.add(Router.SCHOOL, "/school-api/index.php/student_attendance", this::attendance);
        r.add(Router.SCHOOL, "/pathshala/std_attend.php", this::stdAttend);
    }

    private static Reply error(String message) throws Exception {
        return Reply.json(new JSONObject().put("status", "error").put("message", message));
    }

    /**
     * The attendance of a list of students, in the shape the caller parses:
     * - with a "class" parameter (the teacher screens and the reports): {"data":{"attendance":[{attendance_id,
     *   attendance_student_id, student_name, roll_number, d1..d31}]}} for the students matching class, section, shift,
     *   session, group and roll, over the month of "date", or of "month" and "year" when the date is empty;
     * - without it (/pathshala-api and the older screens): {"attendance_info":[{attendance_id, roll_number,
     *   student_name, attendance_status}]} of the day "date" for the teacher's own class, or the whole school;
     * - /school-api (the demo screen): a top-level array [{std_id, std_name}] of those students.
     * attendance_id is the student's current_status_info_id; a day's code is the stored status, "4" on a holiday,
     * else "0" (not taken: present until marked) on the day "date" names, and "" on the other days (also d29..d31
     * past the month's end), so a month's totals count only the days taken.
     */
    private Reply attendance(Call c) throws Exception {
        JSONObject sc = TeacherApi.school(c);
        if (sc == null) return TeacherApi.badToken();
        Store store = Store.get();
        String schoolId = s(sc, "schl_id");
        if (c.path.startsWith("/school-api/")) {
            JSONArray out = new JSONArray();
            for (JSONObject st : ownClass(sc, c)) {
                out.put(new JSONObject().put("std_id", s(st, "registration_code")).put("std_name", s(st, "name")));
            }
            return Reply.json(out);
        }
        if (!c.has("class")) {
            JSONArray out = new JSONArray();
            LocalDate day = date(c.get("date"));
            for (JSONObject st : day == null ? new ArrayList<JSONObject>() : ownClass(sc, c)) {
                out.put(new JSONObject().put("attendance_id", s(st, "current_status_info_id")).put("roll_number", s(st, "roll"))
                        .put("student_name", s(st, "name")).put("attendance_status", status(store, sc, st, day)));
            }
            return Reply.json(new JSONObject().put("attendance_info", out));
        }
        LocalDate asked = date(c.get("date")), first = asked;
        if (first == null) first = date(c.get("year") + "-" + c.get("month") + "-1");
        JSONArray out = new JSONArray();
        if (first != null) {
            first = first.withDayOfMonth(1);
            for (JSONObject st : TeacherApi.students(sc, c)) {
                JSONObject row = new JSONObject().put("attendance_id", s(st, "current_status_info_id"))
                        .put("attendance_student_id", s(st, "registration_code"))
                        .put("student_name", s(st, "name")).put("roll_number", s(st, "roll"));
                for (int d = 1; d <= 31; d++) {
                    LocalDate day = d <= first.lengthOfMonth() ? first.withDayOfMonth(d) : null;
                    String code = day == null ? "" : status(store, sc, st, day);
                    row.put("d" + d, code.equals("0") && !day.equals(asked) ? "" : code);
                }
                out.put(row);
            }
        }
        return Reply.json(new JSONObject().put("data", new JSONObject().put("attendance", out)));
    }

    /**
     * Stores one day's attendance (GET or POST): "date", "ids" and "sts" (1 present, 2 absent, 3 leave; 4 and 5 are
     * kept too) as comma lists in the same order. With a "class" parameter the ids are roll numbers among the students
     * matching class, section, shift, session and group (taken in list order, so a roll that comes twice in the list
     * comes twice in the ids); without it (/pathshala-api) they are attendance_ids. Unknown ids are skipped.
     */
    private Reply addEdit(Call c) throws Exception {
        JSONObject sc = TeacherApi.school(c);
        if (sc == null) return TeacherApi.badToken();
        LocalDate day = date(c.get("date"));
        String[] ids = c.get("ids").split(","), sts = c.get("sts").split(",");
        if (day == null || c.get("ids").isEmpty() || ids.length != sts.length) return error("Required fields are missing!");
        List<JSONObject> students = c.has("class") ? TeacherApi.students(sc, c) : null;
        int saved = 0;
        for (int i = 0; i < ids.length; i++) {
            String id = ids[i].trim(), status = sts[i].trim();
            JSONObject st = null;
            if (students == null) {
                st = Store.studentByStatusId(sc, id);
            } else {
                for (JSONObject o : students) {
                    if (st == null && s(o, "roll").equals(id)) st = o;
                }
                students.remove(st);
            }
            if (st != null && status.matches("[1-5]")) {
                Store.get().setAttendance(s(sc, "schl_id"), s(st, "registration_code"), day.toString(), status);
                saved++;
            }
        }
        return Reply.json(new JSONObject().put("status", "success").put("message", "Attendance saved")
                .put("saved", String.valueOf(saved)));
    }

    /** The demo screen's submit: form "sid" (registration code) and "st" (P/A/L or 1..5), stored for today. */
    private Reply stdAttend(Call c) throws Exception {
        String status = c.get("st").trim();
        status = status.equals("P") ? "1" : status.equals("A") ? "2" : status.equals("L") ? "3" : status;
        Store store = Store.get();
        for (JSONObject sc : store.schools()) {
            JSONObject st = Store.student(sc, c.get("sid").trim());
            if (st != null && status.matches("[1-5]")) {
                store.setAttendance(s(sc, "schl_id"), s(st, "registration_code"), Store.today().toString(), status);
                return Reply.json(new JSONObject().put("status", "success"));
            }
        }
        return error("Unknown student or status");
    }

    /** The token teacher's own class when a class teacher, else every student of the school. */
    private static List<JSONObject> ownClass(JSONObject sc, Call c) {
        JSONObject ct = Store.get().teacherByToken(c.get("token")).optJSONObject("class_teacher");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject st : list(sc, "students")) {
            boolean ok = true;
            for (String f : new String[]{"class", "section", "shift", "session", "group"}) ok &= ct == null || s(ct, f).equals(s(st, f));
            if (ok) out.add(st);
        }
        return out;
    }

    /** Stored status of a day, "4" on a holiday, else "0". */
    private static String status(Store store, JSONObject sc, JSONObject st, LocalDate day) {
        String stored = store.attendance(s(sc, "schl_id"), s(st, "registration_code"), day.toString());
        return stored != null ? stored : Store.isHoliday(sc, day) ? "4" : "0";
    }

    /** "yyyy-MM-dd" (also without leading zeros), or null. */
    private static LocalDate date(String text) {
        String[] p = text.trim().split("-");
        try {
            return p.length == 3 ? LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
