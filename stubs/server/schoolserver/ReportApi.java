/*
 * Stand-in of the school server, used by the tests and the start command (README.md, "Stand-ins (stubs/)"): the
 * teachers' attendance (the day's list, check-in and check-out, the report of those without a check-in) and the
 * school attendance report (a day's figures per class), computed from the stored attendance.
 */
package schoolserver;

import static schoolserver.Store.list;
import static schoolserver.Store.s;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ReportApi implements Api {

    @Override
    public void routes(Router r) {
        r.addApp("/teacher_attendance", this::teacherAttendance);
        r.addApp("/teacher_attendance/add_edit", this::teacherAttendanceAddEdit);
        r.addApp("/teacher_attendance/report", this::teacherAttendanceReport);
        r.addApp("/student_attendance/school_report", this::schoolReport);
    }

    /** A date sent as yyyy-MM-dd (or unpadded, yyyy-M-d), or null. */
    static LocalDate day(String date) {
        try {
            return LocalDate.parse(date.trim(), DateTimeFormatter.ofPattern("uuuu-M-d"));
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** The employee fields of a teacher's row. */
    private static JSONObject employee(JSONObject t) throws Exception {
        return new JSONObject().put("teacher_code", s(t, "teacher_code")).put("teacher_name", s(t, "name"))
                .put("teacher_type", s(t, "designation")).put("employee_type", "Teacher");
    }

    /** {"data":{key:rows}}; a bad date gives no rows. */
    private static Reply data(String key, JSONArray rows) throws Exception {
        return Reply.json(new JSONObject().put("data", new JSONObject().put(key, rows)));
    }

    /** Every teacher of the school with the check-in and check-out of the date ("" where none is stored). */
    private Reply teacherAttendance(Call c) throws Exception {
        JSONObject sc = TeacherApi.school(c);
        if (sc == null) return TeacherApi.badToken();
        LocalDate date = day(c.get("date"));
        JSONArray out = new JSONArray();
        if (date == null) return data("attendance", out);
        for (JSONObject t : list(sc, "teachers")) {
            String[] att = Store.get().teacherAttendance(s(sc, "schl_id"), s(t, "teacher_code"), date.toString());
            if (att == null) att = new String[] {"", "", ""};
            out.put(employee(t).put("attendance_id", att[0]).put("check_in", att[1]).put("check_out", att[2]));
        }
        return data("attendance", out);
    }

    /** Stores a teacher's check-in or check-out of a date; 400 for a teacher of another school or a bad date. */
    private Reply teacherAttendanceAddEdit(Call c) throws Exception {
        JSONObject sc = TeacherApi.school(c);
        if (sc == null) return TeacherApi.badToken();
        LocalDate date = day(c.get("date"));
        if (date == null || Store.teacherByCode(sc, c.get("teacher")) == null) return Reply.text(400, "Unknown teacher or date");
        Store.get().setTeacherAttendance(s(sc, "schl_id"), c.get("teacher"), date.toString(), c.get("check_in").trim(), c.get("check_out").trim());
        return Reply.json(new JSONObject().put("status", "success"));
    }

    /** The teachers with no check-in on the date (no record, or a record with only a check-out). */
    private Reply teacherAttendanceReport(Call c) throws Exception {
        JSONObject sc = TeacherApi.school(c);
        if (sc == null) return TeacherApi.badToken();
        LocalDate date = day(c.get("date"));
        JSONArray out = new JSONArray();
        if (date == null) return data("report", out);
        for (JSONObject t : list(sc, "teachers")) {
            String[] att = Store.get().teacherAttendance(s(sc, "schl_id"), s(t, "teacher_code"), date.toString());
            if (att == null || att[1].isEmpty()) out.put(employee(t));
        }
        return data("report", out);
    }

    /**
     * One row per class of the school: its students' codes of the date, as student_attendance gives them (the stored
     * code, "4" on a holiday), counted as "1" present, "2" absent, "3" leave and "4" holiday; attendance not taken
     * and "5" (fugitive) are not counted.
     */
    private Reply schoolReport(Call c) throws Exception {
        JSONObject sc = TeacherApi.school(c);
        if (sc == null) return TeacherApi.badToken();
        LocalDate date = day(c.get("date"));
        JSONArray out = new JSONArray();
        if (date == null) return data("attendance", out);
        for (JSONObject cl : list(sc, "classes")) {
            int[] n = new int[5];
            for (JSONObject st : list(sc, "students")) {
                if (!s(st, "class").equals(s(cl, "code"))) continue;
                String code = Store.get().attendance(s(sc, "schl_id"), s(st, "registration_code"), date.toString());
                if (code == null && Store.isHoliday(sc, date)) code = "4";
                if (code != null && code.matches("[1-4]")) n[Integer.parseInt(code)]++;
            }
            out.put(new JSONObject().put("class_name", s(cl, "name")).put("present", String.valueOf(n[1]))
                    .put("absent", String.valueOf(n[2])).put("leave", String.valueOf(n[3])).put("holiday", String.valueOf(n[4])));
        }
        return data("attendance", out);
    }
}
