/*
 * Stand-in of the school server, used by the tests and the start command (README.md, "Stand-ins (stubs/)"): the
 * teacher entry of https://203.0.113.10/pathshala_2011_app/ (and /school_app/): device registration, login with its
 * token, school_info, students_information and the latest app version.
 */
package schoolserver;

import static schoolserver.Store.list;
import static schoolserver.Store.name;
import static schoolserver.Store.s;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TeacherApi implements Api {

    @Override
    public void routes(Router r) {
        r.addApp("/registration/school", this::registrationSchools);
        r.addApp("/registration", this::registration);
        r.addApp("/login/index", this::login);
        r.addApp("/information/school_info", this::schoolInfo);
        r.addApp("/information/students_information", this::studentsInformation);
        r.addApp("/result/get_latest_version", this::latestVersion);
    }

    /** The school of the call's token (parameter "token"), or null. */
    public static JSONObject school(Call c) {
        return Store.get().schoolByToken(c.get("token"));
    }

    /** What the server answers a call whose token it does not know. */
    public static Reply badToken() throws Exception {
        return Reply.json(new JSONObject().put("status", "error").put("message", "Invalid token!"));
    }

    private static Reply error(String message) throws Exception {
        return Reply.json(new JSONObject().put("status", "error").put("message", message));
    }

    private Reply registrationSchools(Call c) throws Exception {
        if (c.get("access_key").isEmpty()) return error("Access desnied!");
        return Reply.json(new JSONObject().put("schools", StudentApi.schoolList()));
    }

    /** Registers the device (app_id) of a teacher; answers "successful" or an error the app shows as wrong credentials. */
    private Reply registration(Call c) throws Exception {
        String school = c.get("school"), user = c.get("user_login").trim(), appId = c.get("app_id");
        if (school.isEmpty() || user.isEmpty() || c.get("user_pass").isEmpty() || appId.isEmpty() || c.get("access_key").isEmpty()) {
            return error("Required fields are missing!");
        }
        Store store = Store.get();
        JSONObject t = store.teacher(user);
        if (t == null || !s(t, "schl_id").equals(school) || !s(t, "password").equals(c.get("user_pass").trim())) {
            return error("Wrong username or password!");
        }
        String[] device = store.device(school, user);
        if (device != null && !device[0].equals(appId)) return error("This user is already registered on another device!");
        if (device == null) store.registerDevice(school, user, appId);
        return Reply.json(new JSONObject().put("status", "successful").put("message", "Device registration successful"));
    }

    /**
     * Login of a teacher from a registered device. The app flattens the body by removing quotes, braces, ':' and the
     * key names, so the keys come in a fixed order: u_id, uname, u_type, teacher_code, user_id, schl_id, schl_name,
     * schl_code, app_id, app_appid [, class_info: class_code, class_name, section_code, shift_code, session_code,
     * group_code], token -> 11 or 17 comma-separated fields.
     */
    private Reply login(Call c) throws Exception {
        if (c.get("access_key").isEmpty()) return Reply.json("{\"error\":\"error\",\"message\":\"Access desnied!\"}");
        Store store = Store.get();
        JSONObject t = store.teacher(c.get("user_login").trim());
        if (t == null || !s(t, "password").equals(c.get("user_pass"))) {
            return Reply.json("{\"error\":\"error\",\"message\":\"Wrong username or passward!\"}");
        }
        String schoolId = s(t, "schl_id");
        String[] device = store.device(schoolId, s(t, "user_id"));
        if (device == null || !device[0].equals(c.get("app_id"))) {
            return Reply.json("{\"error\":\"error\",\"message\":\"This device or app is not allowed to access this!\"}");
        }
        JSONObject sc = store.school(schoolId);
        StringBuilder b = new StringBuilder("{\"status\":\"OK\",\"user_info\":{");
        pairs(b, "u_id", s(t, "u_id"), "uname", s(t, "name"), "u_type", s(t, "role"), "teacher_code", s(t, "teacher_code"),
                "user_id", s(t, "user_id"), "schl_id", schoolId, "schl_name", s(sc, "name"), "schl_code", s(sc, "institute_code"),
                "app_id", device[1], "app_appid", device[0]);
        b.append('}');
        JSONObject ct = t.optJSONObject("class_teacher");
        if (ct != null) {
            b.append(",\"class_info\":{");
            pairs(b, "class_code", s(ct, "class"), "class_name", name(sc, "classes", s(ct, "class")), "section_code", s(ct, "section"),
                    "shift_code", s(ct, "shift"), "session_code", s(ct, "session"), "group_code", s(ct, "group"));
            b.append('}');
        }
        b.append(",\"token\":").append(JSONObject.quote(store.newToken(t))).append('}');
        return Reply.json(b.toString());
    }

    private static void pairs(StringBuilder b, String... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            if (i > 0) b.append(',');
            b.append(JSONObject.quote(kv[i])).append(':').append(JSONObject.quote(kv[i + 1]));
        }
    }

    /** The school's code lists (class, section, shift, session, group, subject) and its head counts. */
    private Reply schoolInfo(Call c) throws Exception {
        JSONObject sc = school(c);
        if (sc == null) return badToken();
        JSONObject info = new JSONObject();
        String[][] lists = {{"class", "classes"}, {"section", "sections"}, {"shift", "shifts"}, {"session", "sessions"},
                {"group", "groups"}, {"subject", "subjects"}};
        for (String[] l : lists) {
            JSONArray a = new JSONArray();
            for (JSONObject o : list(sc, l[1])) a.put(new JSONObject().put(l[0] + "_code", s(o, "code")).put(l[0] + "_name", s(o, "name")));
            info.put(l[0], a);
        }
        int male = 0, female = 0;
        List<JSONObject> students = list(sc, "students");
        for (JSONObject st : students) {
            if (s(st, "gender").equals("1")) male++;
            if (s(st, "gender").equals("2")) female++;
        }
        info.put("students", count("total_students", students.size()));
        info.put("male_students", count("total_students", male));
        info.put("female_students", count("total_students", female));
        info.put("teachers", count("total_teachers", list(sc, "teachers").size()));
        info.put("stuffs", count("total_stuffs", list(sc, "staffs").size()));
        return Reply.json(new JSONObject().put("school_info", info));
    }

    private static JSONArray count(String key, int n) throws Exception {
        return new JSONArray().put(new JSONObject().put(key, String.valueOf(n)));
    }

    /** Students of the token's school that match the call's filters (see students()). */
    private Reply studentsInformation(Call c) throws Exception {
        JSONObject sc = school(c);
        if (sc == null) return badToken();
        JSONArray out = new JSONArray();
        for (JSONObject st : students(sc, c)) out.put(studentRow(sc, st));
        return Reply.json(new JSONObject().put("students_info", out));
    }

    /**
     * A school's students matching a call's filters, by class, section and roll. An absent or empty filter matches all;
     * class, section, shift, session, group, gender ("1"/"2"), roll and id (registration code) match exactly,
     * religion in any case, name a part of the name in any case.
     */
    public static List<JSONObject> students(JSONObject sc, Call c) {
        String[][] exact = {{"class", "class"}, {"section", "section"}, {"shift", "shift"}, {"session", "session"}, {"group", "group"},
                {"gender", "gender"}, {"roll", "roll"}, {"id", "registration_code"}};
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject st : list(sc, "students")) {
            boolean ok = true;
            for (String[] f : exact) ok &= c.get(f[0]).isEmpty() || c.get(f[0]).trim().equals(s(st, f[1]));
            ok &= c.get("religion").isEmpty() || c.get("religion").trim().equalsIgnoreCase(s(st, "religion"));
            ok &= c.get("name").isEmpty() || s(st, "name").toLowerCase().contains(c.get("name").trim().toLowerCase());
            if (ok) out.add(st);
        }
        out.sort(Comparator.comparing((JSONObject st) -> s(st, "class") + "/" + s(st, "section"))
                .thenComparingInt(st -> s(st, "roll").matches("\\d{1,9}") ? Integer.parseInt(s(st, "roll")) : Integer.MAX_VALUE));
        return out;
    }

    /** A students_info row (also for other teacher-side lists of students). */
    public static JSONObject studentRow(JSONObject sc, JSONObject st) throws Exception {
        return new JSONObject()
                .put("student_registration_code", s(st, "registration_code"))
                .put("current_status_info_id", s(st, "current_status_info_id"))
                .put("student_name", s(st, "name"))
                .put("student_present_address", s(st, "present_address"))
                .put("contact_number", s(st, "contact_number"))
                .put("father_name", s(st, "father_name"))
                .put("mother_name", s(st, "mother_name"))
                .put("student_gender", s(st, "gender"))
                .put("birth_date", s(st, "birth_date"))
                // the app's religion codes (StudentInfoDetails): 1 Islam, 2 Hindu, 3 Buddhist, 4 Christian
                .put("student_religion", String.valueOf(List.of("Islam", "Hindu", "Buddhist", "Christian").indexOf(s(st, "religion")) + 1))
                .put("roll_number", s(st, "roll"))
                .put("class_code", s(st, "class")).put("class_name", name(sc, "classes", s(st, "class")))
                .put("section_code", s(st, "section")).put("section_name", name(sc, "sections", s(st, "section")))
                .put("shift_code", s(st, "shift")).put("shift_name", StudentApi.nameOrNull(sc, "shifts", s(st, "shift")))
                .put("session_code", s(st, "session")).put("session_name", name(sc, "sessions", s(st, "session")))
                .put("group_code", s(st, "group")).put("group_name", StudentApi.nameOrNull(sc, "groups", s(st, "group")))
                .put("img_src", StudentApi.photoUrl(sc, st));
    }

    private Reply latestVersion(Call c) throws Exception {
        if (school(c) == null) return badToken();
        JSONObject app = Store.get().world.optJSONObject("app");
        return Reply.json(new JSONObject().put("latest_version", new JSONObject().put("version_name", s(app, "latest_version"))));
    }
}
