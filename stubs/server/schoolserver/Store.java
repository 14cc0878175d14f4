/*
 * Stand-in of the school server, the routine service and the mailer, used by the tests and the start command
 * (README.md, "Stand-ins (stubs/)").
 * The school world of stubs/server/school-world.json plus what the app has stored since the last reset:
 * attendance, marks, device registrations, login tokens and mails. Every answer is computed from these.
 */
package schoolserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Store {
    private static volatile Store current;

    /** The store of the running server (of this class loader). */
    public static Store get() {
        Store s = current;
        if (s == null) throw new IllegalStateException("SchoolServer.start() has not run in this class loader");
        return s;
    }

    /** Reads the data file again and forgets everything stored. */
    static synchronized void load(File dataFile) throws Exception {
        current = new Store(new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)));
    }

    public final JSONObject world;

    // school -> registration code -> date (yyyy-MM-dd) -> status ("1" present, "2" absent, "3" leave, "4" holiday, "5" fugitive)
    private final Map<String, Map<String, TreeMap<String, String>>> attendance = new LinkedHashMap<>();
    // school -> exam_class_id -> registration code -> subject code -> mark
    private final Map<String, Map<String, Map<String, Map<String, String>>>> marks = new LinkedHashMap<>();
    // school + "/" + user_id -> {app_id, registration number}
    private final Map<String, String[]> devices = new LinkedHashMap<>();
    private int lastDeviceNo;
    // token -> teacher (the teacher object of the data, which carries its schl_id)
    private final Map<String, JSONObject> tokens = new LinkedHashMap<>();
    private final List<JSONObject> mails = new ArrayList<>();
    // school -> date (yyyy-MM-dd) -> teacher code -> {attendance_id, check_in, check_out} (teachers' attendance)
    private final Map<String, Map<String, Map<String, String[]>>> teacherAttendance = new LinkedHashMap<>();
    private int lastTeacherAttendanceId;
    private final SecureRandom random = new SecureRandom();

    private Store(JSONObject world) throws JSONException {
        this.world = world;
        for (JSONObject school : schools()) {
            String id = s(school, "schl_id");
            for (JSONObject t : list(school, "teachers")) t.put("schl_id", id);
            JSONObject att = school.optJSONObject("attendance");
            if (att != null) {
                for (String date : keys(att)) {
                    JSONObject day = att.getJSONObject(date);
                    for (String reg : keys(day)) setAttendance(id, reg, date, day.getString(reg));
                }
            }
            JSONObject ta = school.optJSONObject("teacher_attendance");
            if (ta != null) {
                for (String date : keys(ta)) {
                    JSONObject day = ta.getJSONObject(date);
                    for (String code : keys(day)) {
                        setTeacherAttendance(id, code, date, s(day.getJSONObject(code), "check_in"), s(day.getJSONObject(code), "check_out"));
                    }
                }
            }
            JSONObject mk = school.optJSONObject("marks");
            if (mk != null) {
                for (String exam : keys(mk)) {
                    JSONObject byStudent = mk.getJSONObject(exam);
                    for (String reg : keys(byStudent)) {
                        JSONObject bySubject = byStudent.getJSONObject(reg);
                        for (String subject : keys(bySubject)) setMark(id, exam, reg, subject, bySubject.getString(subject));
                    }
                }
            }
        }
    }

    /** The server's current date. */
    public static LocalDate today() {
        return LocalDate.now();
    }

    /** "yyyy-MM-dd HH:mm" of a routine lesson: its "date", or today plus its "day_offset", and its "time". */
    public static String lessonDateTime(JSONObject lesson) {
        String date = lesson.has("day_offset") ? today().plusDays(lesson.optInt("day_offset")).toString() : s(lesson, "date");
        return date + " " + s(lesson, "time");
    }

    // ---- reading the data ----

    /** A string field, "" when absent. */
    public static String s(JSONObject o, String key) {
        Object v = o == null ? null : o.opt(key);
        return v == null || v == JSONObject.NULL ? "" : String.valueOf(v);
    }

    /** The objects of an array field (empty when absent). */
    public static List<JSONObject> list(JSONObject o, String key) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = o == null ? null : o.optJSONArray(key);
        if (a != null) for (int i = 0; i < a.length(); i++) if (a.optJSONObject(i) != null) out.add(a.optJSONObject(i));
        return out;
    }

    public static List<String> keys(JSONObject o) {
        List<String> out = new ArrayList<>();
        for (java.util.Iterator<String> it = o.keys(); it.hasNext(); ) out.add(it.next());
        return out;
    }

    public List<JSONObject> schools() {
        return list(world, "schools");
    }

    public JSONObject school(String schlId) {
        for (JSONObject sc : schools()) if (s(sc, "schl_id").equals(schlId)) return sc;
        return null;
    }

    /** The name for a code in one of a school's code lists (classes, sections, shifts, sessions, groups, subjects); "" if none. */
    public static String name(JSONObject school, String listKey, String code) {
        for (JSONObject o : list(school, listKey)) if (s(o, "code").equals(code)) return s(o, "name");
        return "";
    }

    public static JSONObject byField(List<JSONObject> objects, String key, String value) {
        for (JSONObject o : objects) if (s(o, key).equals(value)) return o;
        return null;
    }

    public static JSONObject student(JSONObject school, String registrationCode) {
        return byField(list(school, "students"), "registration_code", registrationCode);
    }

    public static JSONObject studentByStatusId(JSONObject school, String currentStatusInfoId) {
        return byField(list(school, "students"), "current_status_info_id", currentStatusInfoId);
    }

    public static JSONObject exam(JSONObject school, String examClassId) {
        return byField(list(school, "exams"), "exam_class_id", examClassId);
    }

    /** A teacher (or admin) by login name, over all schools; carries "schl_id". */
    public JSONObject teacher(String userId) {
        for (JSONObject sc : schools()) {
            JSONObject t = byField(list(sc, "teachers"), "user_id", userId);
            if (t != null) return t;
        }
        return null;
    }

    public static JSONObject teacherByCode(JSONObject school, String teacherCode) {
        return byField(list(school, "teachers"), "teacher_code", teacherCode);
    }

    /** Subjects of a class that a student of the given group takes (a subject with a "group" is for that group only). */
    public static List<JSONObject> subjectsFor(JSONObject school, String classCode, String groupCode) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject sub : list(school, "subjects")) {
            JSONArray classes = sub.optJSONArray("classes");
            boolean inClass = false;
            for (int i = 0; classes != null && i < classes.length(); i++) inClass |= classes.optString(i).equals(classCode);
            String g = s(sub, "group");
            if (inClass && (g.isEmpty() || groupCode == null || g.equals(groupCode))) out.add(sub);
        }
        return out;
    }

    public JSONObject routine() {
        return world.optJSONObject("routine_service");
    }

    // ---- attendance ----

    public synchronized void setAttendance(String school, String reg, String date, String status) {
        attendance.computeIfAbsent(school, k -> new LinkedHashMap<>()).computeIfAbsent(reg, k -> new TreeMap<>()).put(date, status);
    }

    /** Stored status of one day, or null. */
    public synchronized String attendance(String school, String reg, String date) {
        return attendanceOf(school, reg).get(date);
    }

    /** A copy of a student's stored days (date -> status). */
    public synchronized SortedMap<String, String> attendanceOf(String school, String reg) {
        Map<String, TreeMap<String, String>> bySchool = attendance.get(school);
        TreeMap<String, String> days = bySchool == null ? null : bySchool.get(reg);
        return days == null ? new TreeMap<>() : new TreeMap<>(days);
    }

    /** Weekly holiday or a listed holiday of the school. */
    public static boolean isHoliday(JSONObject school, LocalDate date) {
        JSONArray weekly = school.optJSONArray("weekly_holidays");
        for (int i = 0; weekly != null && i < weekly.length(); i++) if (weekly.optString(i).equals(date.getDayOfWeek().name())) return true;
        JSONArray days = school.optJSONArray("holidays");
        for (int i = 0; days != null && i < days.length(); i++) if (days.optString(i).equals(date.toString())) return true;
        return false;
    }

    // ---- teachers' attendance ----

    /** Makes the record of (teacher, date) if there is none, then sets each non-empty time; an empty one is kept. */
    public synchronized void setTeacherAttendance(String school, String teacherCode, String date, String checkIn, String checkOut) {
        String[] r = teacherAttendance.computeIfAbsent(school, k -> new LinkedHashMap<>()).computeIfAbsent(date, k -> new LinkedHashMap<>())
                .computeIfAbsent(teacherCode, k -> new String[] {String.valueOf(++lastTeacherAttendanceId), "", ""});
        if (!checkIn.isEmpty()) r[1] = checkIn;
        if (!checkOut.isEmpty()) r[2] = checkOut;
    }

    /** A copy of {attendance_id, check_in, check_out} of a teacher on a date, or null. */
    public synchronized String[] teacherAttendance(String school, String teacherCode, String date) {
        Map<String, Map<String, String[]>> bySchool = teacherAttendance.get(school);
        Map<String, String[]> byDate = bySchool == null ? null : bySchool.get(date);
        String[] r = byDate == null ? null : byDate.get(teacherCode);
        return r == null ? null : r.clone();
    }

    // ---- marks ----

    public synchronized void setMark(String school, String examClassId, String reg, String subject, String mark) {
        marks.computeIfAbsent(school, k -> new LinkedHashMap<>()).computeIfAbsent(examClassId, k -> new LinkedHashMap<>())
                .computeIfAbsent(reg, k -> new LinkedHashMap<>()).put(subject, mark);
    }

    /** A copy of one student's marks in one exam (subject code -> mark). */
    public synchronized Map<String, String> marksOf(String school, String examClassId, String reg) {
        Map<String, Map<String, Map<String, String>>> bySchool = marks.get(school);
        Map<String, Map<String, String>> byExam = bySchool == null ? null : bySchool.get(examClassId);
        Map<String, String> m = byExam == null ? null : byExam.get(reg);
        return m == null ? new LinkedHashMap<>() : new LinkedHashMap<>(m);
    }

    // ---- devices and tokens ----

    /** {app_id, registration number} of the device registered for a teacher, or null. */
    public synchronized String[] device(String school, String userId) {
        return devices.get(school + "/" + userId);
    }

    public synchronized String[] registerDevice(String school, String userId, String appId) {
        String[] d = {appId, String.valueOf(++lastDeviceNo)};
        devices.put(school + "/" + userId, d);
        return d;
    }

    /** A new login token (lower-case hex) for a teacher. */
    public synchronized String newToken(JSONObject teacher) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        tokens.put(sb.toString(), teacher);
        return sb.toString();
    }

    /** The teacher a token was given to, or null. */
    public synchronized JSONObject teacherByToken(String token) {
        return tokens.get(token);
    }

    /** The school of the teacher a token was given to, or null. */
    public JSONObject schoolByToken(String token) {
        JSONObject t = teacherByToken(token);
        return t == null ? null : school(s(t, "schl_id"));
    }

    // ---- mails ----

    public synchronized void addMail(JSONObject mail) {
        mails.add(mail);
    }

    public synchronized List<JSONObject> mails() {
        return Collections.unmodifiableList(new ArrayList<>(mails));
    }
}
