/*
 * Stand-in of the school server, used by the tests and the start command (README.md, "Stand-ins (stubs/)"): the
 * teacher side's exams, marks and results of https://203.0.113.10/pathshala_2011_app/ (and /school_app/): the exam
 * and subject lists, the marks of one subject, the marks entry report, the merit list and the result statistics.
 * (The report screen's per-date list, student_attendance, is answered by AttendanceApi.) Everything is computed from
 * the seed and the stored marks; a mark is a subject's total out of 100, graded as on the result card
 * (StudentApi.grade with the exam's pass mark).
 */
package schoolserver;

import static schoolserver.Store.list;
import static schoolserver.Store.name;
import static schoolserver.Store.s;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MarksApi implements Api {

    @Override
    public void routes(Router r) {
        r.addApp("/exam/index", this::examIndex);
        r.addApp("/exam/exam_subject_show", this::examSubjects);
        r.addApp("/exam/teacher_exam_subject/{school}/{exam}/{teacher}", this::teacherSubjects);
        r.addApp("/exam/teacher_exam_subject/{school}/{exam}/{teacher}/{group}", this::teacherSubjects);
        r.addApp("/exam/teacher_exam_subject/{school}/{exam}/{teacher}/{group}/{section}", this::teacherSubjects);
        r.addApp("/exam/mark_entry", this::markEntry);
        r.addApp("/exam/marks_complete_report", this::marksCompleteReport);
        r.addApp("/result/show_merit_list", this::meritList);
        r.addApp("/result/result_statistics", this::resultStatistics);
    }

    /** A filter value the app sends: "" and "null" mean "not given". */
    private static String given(Call c, String name) {
        String v = c.get(name).trim();
        return v.equals("null") ? "" : v;
    }

    private static boolean matches(String filter, String value) {
        return filter.isEmpty() || filter.equals(value);
    }

    /** The exam's pass mark of one subject (individual_pmark, 33 when the data has none). */
    private static int passMark(JSONObject exam) {
        String p = s(exam, "individual_pmark");
        return Integer.parseInt(p.isEmpty() ? "33" : p);
    }

    /** A stored mark as a whole number, -1 when it is no number (e.g. "Ab"), or null when none is stored. */
    private static Integer mark(String stored) {
        if (stored == null) return null;
        try {
            return (int) Math.round(Double.parseDouble(stored));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The students of an exam's class, session and shift that match the given section and group ("" = all), by section and roll. */
    private static List<JSONObject> examStudents(JSONObject sc, JSONObject exam, String section, String group) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject st : list(sc, "students")) {
            if (!s(st, "class").equals(s(exam, "class")) || !s(st, "session").equals(s(exam, "session"))) continue;
            if (!s(exam, "shift").equals("0") && !s(exam, "shift").equals(s(st, "shift"))) continue;
            if (matches(section, s(st, "section")) && matches(group, s(st, "group"))) out.add(st);
        }
        out.sort(Comparator.comparing((JSONObject st) -> s(st, "section")).thenComparingInt(MarksApi::roll));
        return out;
    }

    private static int roll(JSONObject st) {
        return s(st, "roll").matches("\\d{1,9}") ? Integer.parseInt(s(st, "roll")) : Integer.MAX_VALUE;
    }

    private static boolean takes(JSONObject sc, JSONObject st, String subject) {
        return Store.byField(Store.subjectsFor(sc, s(st, "class"), s(st, "group")), "code", subject) != null;
    }

    // ---- exams and subjects ----

    /** exam/index: the school's exams, latest first; publish_check "0" lists all, otherwise only those with a published result. */
    private Reply examIndex(Call c) throws Exception {
        JSONObject sc = TeacherApi.school(c);
        if (sc == null) return TeacherApi.badToken();
        boolean publishedOnly = !c.get("publish_check").equals("0");
        List<JSONObject> exams = list(sc, "exams");
        exams.sort(Comparator.comparing((JSONObject e) -> s(e, "start_date")).reversed());
        JSONArray out = new JSONArray();
        for (JSONObject e : exams) {
            if (!publishedOnly || s(e, "published").equals("1")) out.put(StudentApi.examRow(sc, e));
        }
        return Reply.json(new JSONObject().put("exam_records", out));
    }

    private static JSONObject subjectRow(JSONObject sub) throws Exception {
        return new JSONObject().put("subject_code", s(sub, "code")).put("subject_name", s(sub, "name"));
    }

    /** exam_subject_show: every subject of the exam's class. */
    private Reply examSubjects(Call c) throws Exception {
        JSONObject sc = TeacherApi.school(c);
        if (sc == null) return TeacherApi.badToken();
        JSONObject exam = Store.exam(sc, c.get("exam_class_id"));
        JSONArray out = new JSONArray();
        if (exam != null) for (JSONObject sub : Store.subjectsFor(sc, s(exam, "class"), null)) out.put(subjectRow(sub));
        return Reply.json(new JSONObject().put("subject_group_records", out));
    }

    /** teacher_exam_subject/{school}/{exam}/{teacher}[/{group}[/{section}]]: the subjects the teacher teaches in the exam's class. */
    private Reply teacherSubjects(Call c) throws Exception {
        JSONObject sc = Store.get().school(c.get("school"));
        JSONObject exam = sc == null ? null : Store.exam(sc, c.get("exam"));
        String group = given(c, "group"), section = given(c, "section");
        JSONArray out = new JSONArray();
        List<String> seen = new ArrayList<>();
        if (exam != null) {
            for (JSONObject st : list(sc, "subject_teachers")) {
                if (!s(st, "teacher").equals(c.get("teacher")) || !s(st, "class").equals(s(exam, "class"))) continue;
                if (!matches(group, s(st, "group")) || !matches(section, s(st, "section")) || seen.contains(s(st, "subject"))) continue;
                JSONObject sub = Store.byField(list(sc, "subjects"), "code", s(st, "subject"));
                if (sub == null) continue;
                seen.add(s(st, "subject"));
                out.put(subjectRow(sub));
            }
        }
        return Reply.json(new JSONObject().put("subject_group_records", out));
    }

    // ---- marks of one subject ----

    /** {letter_grade, cgpa, pass_status} of one subject's mark: "" for no entry, "Ab"/"2" for absent. */
    private static String[] subjectResult(Integer mark, int passMark) {
        if (mark == null) return new String[]{"", "", ""};
        if (mark < 0) return new String[]{"Ab", "0.00", "2"};
        String[] g = StudentApi.grade(mark, passMark);
        return new String[]{g[0], g[1], g[0].equals("F") ? "0" : "1"};
    }

    /**
     * school_app/exam/mark_entry: the students of the exam's class who take the subject (narrowed by the given class,
     * section, session, group and shift), each with the stored mark of the subject, plus the subject's mark rules.
     */
    private Reply markEntry(Call c) throws Exception {
        JSONObject sc = TeacherApi.school(c);
        if (sc == null) return TeacherApi.badToken();
        JSONObject exam = Store.exam(sc, c.get("exam_class_id"));
        String subject = c.get("subject_group_id");
        JSONArray students = new JSONArray(), info = new JSONArray(), pass = new JSONArray();
        if (exam != null && Store.byField(list(sc, "subjects"), "code", subject) != null) {
            String schoolId = s(sc, "schl_id"), examId = s(exam, "exam_class_id");
            int passMark = passMark(exam);
            for (JSONObject st : examStudents(sc, exam, given(c, "section_code"), given(c, "group_code"))) {
                if (!matches(given(c, "class_code"), s(st, "class")) || !matches(given(c, "session_code"), s(st, "session"))
                        || !matches(given(c, "shift_code"), s(st, "shift")) || !takes(sc, st, subject)) continue;
                String stored = Store.get().marksOf(schoolId, examId, s(st, "registration_code")).get(subject);
                Integer mark = mark(stored);
                String m = mark == null || mark < 0 ? "" : String.valueOf(mark);
                String[] r = subjectResult(mark, passMark);
                students.put(new JSONObject()
                        .put("roll_number", s(st, "roll")).put("student_name", s(st, "name"))
                        .put("subject_mark_id", stored == null ? "" : examId + "-" + s(st, "registration_code") + "-" + subject)
                        .put("exact_subjective_mark", m).put("exact_objective_mark", "").put("exact_practical_mark", "")
                        .put("class_assessment", "").put("exact_total_mark", m)
                        .put("letter_grade", r[0]).put("cgpa", r[1]).put("pass_status", r[2])
                        .put("stud_class_id", s(st, "current_status_info_id"))
                        .put("subjective_mark", m).put("objective_mark", "").put("practical_mark", ""));
            }
            // One written part of 100 marks, nothing reduced or converted; the pass mark is the exam's.
            info.put(new JSONObject().put("exam_subject_id", examId + "-" + subject).put("pass_marks", String.valueOf(passMark))
                    .put("subjective_total", "100").put("objective_total", "0").put("practical_total", "0")
                    .put("no_convert_eighty", "1").put("reduce_mark", "0").put("individual_pass", String.valueOf(passMark))
                    .put("thirty_percent_pass_check", "0"));
            pass.put(new JSONObject().put("sub_pass", String.valueOf(passMark)).put("ob_pass", "0").put("prac_pass", "0").put("ca_pass", "0"));
        }
        return Reply.json(new JSONObject().put("student_info", students).put("exam_subject_info", info).put("pass_mark_info", pass));
    }

    /**
     * exam/marks_complete_report (POST, token in the query): per subject of the exam (or the one asked), how many of the
     * exam's students (by section and group) take it, how many have a mark, how many still have none, and whether all have.
     */
    private Reply marksCompleteReport(Call c) throws Exception {
        JSONObject sc = TeacherApi.school(c);
        if (sc == null) return TeacherApi.badToken();
        JSONObject exam = Store.exam(sc, c.get("exam_class_id"));
        JSONArray out = new JSONArray();
        if (exam != null) {
            String schoolId = s(sc, "schl_id"), examId = s(exam, "exam_class_id"), only = given(c, "subject_group_id");
            List<JSONObject> students = examStudents(sc, exam, given(c, "section_code"), given(c, "group_code"));
            for (JSONObject sub : Store.subjectsFor(sc, s(exam, "class"), null)) {
                if (!matches(only, s(sub, "code"))) continue;
                int total = 0, entered = 0;
                for (JSONObject st : students) {
                    if (!takes(sc, st, s(sub, "code"))) continue;
                    total++;
                    if (Store.get().marksOf(schoolId, examId, s(st, "registration_code")).containsKey(s(sub, "code"))) entered++;
                }
                if (total == 0) continue;
                out.put(new JSONObject().put("total_student", String.valueOf(total)).put("total_real_entry", String.valueOf(entered))
                        .put("total_incomplete", String.valueOf(total - entered)).put("completed", entered == total ? "Yes" : "No")
                        .put("subject_group_name", s(sub, "name")));
            }
        }
        return Reply.json(new JSONObject().put("entry_info", out));
    }

    // ---- results ----

    /** One student's overall result in an exam. */
    private static final class Result {
        JSONObject student;
        int total;
        double gpa;
        String letter, passStatus;  // passStatus "1" passed, "0" failed, "2" absent
        int classMerit, sectionMerit;
    }

    /**
     * The overall result: absent ("Ab", "2") with no mark in any subject; failed ("F", "0") with an F or a missing
     * mark in any subject of the student's group; else passed, graded by the GPA (the mean of the subjects' points).
     */
    private static Result result(JSONObject sc, JSONObject exam, JSONObject st) {
        Map<String, String> marks = Store.get().marksOf(s(sc, "schl_id"), s(exam, "exam_class_id"), s(st, "registration_code"));
        Result r = new Result();
        r.student = st;
        List<JSONObject> subjects = Store.subjectsFor(sc, s(st, "class"), s(st, "group"));
        boolean any = false, failed = subjects.isEmpty();
        double points = 0;
        for (JSONObject sub : subjects) {
            Integer m = mark(marks.get(s(sub, "code")));
            any |= m != null && m >= 0;
            int value = m == null ? -1 : m;
            String[] g = StudentApi.grade(value, passMark(exam));
            failed |= g[0].equals("F");
            points += Double.parseDouble(g[1]);
            if (value > 0) r.total += value;
        }
        if (!any) {
            r.letter = "Ab";
            r.passStatus = "2";
        } else if (failed) {
            r.letter = "F";
            r.passStatus = "0";
        } else {
            r.gpa = points / subjects.size();
            r.letter = r.gpa >= 5 ? "A+" : r.gpa >= 4 ? "A" : r.gpa >= 3.5 ? "A-" : r.gpa >= 3 ? "B" : r.gpa >= 2 ? "C" : "D";
            r.passStatus = "1";
        }
        return r;
    }

    /** Merit order: passed before failed before absent, then the higher GPA, the higher total, the lower roll. */
    private static final Comparator<Result> MERIT = Comparator.comparing((Result r) -> r.passStatus.equals("1") ? 0 : r.passStatus.equals("0") ? 1 : 2)
            .thenComparing(r -> -r.gpa).thenComparing(r -> -r.total).thenComparingInt(r -> roll(r.student));

    /** The results of all the exam's students with their merit positions in the class and in their section. */
    private static List<Result> results(JSONObject sc, JSONObject exam) {
        List<Result> all = new ArrayList<>();
        for (JSONObject st : examStudents(sc, exam, "", "")) all.add(result(sc, exam, st));
        all.sort(MERIT);
        Map<String, Integer> inSection = new LinkedHashMap<>();
        for (int i = 0; i < all.size(); i++) {
            Result r = all.get(i);
            r.classMerit = i + 1;
            r.sectionMerit = inSection.merge(s(r.student, "section"), 1, Integer::sum);
        }
        return all;
    }

    /** result/result_statistics: one row per student of the exam (by section and group) with the overall result. */
    private Reply resultStatistics(Call c) throws Exception {
        JSONObject sc = TeacherApi.school(c);
        if (sc == null) return TeacherApi.badToken();
        JSONObject exam = Store.exam(sc, c.get("exam_class_id"));
        JSONArray out = new JSONArray();
        if (exam != null) {
            for (JSONObject st : examStudents(sc, exam, given(c, "section_code"), given(c, "group_code"))) {
                Result r = result(sc, exam, st);
                out.put(new JSONObject().put("letter_grade", r.letter).put("pass_status", r.passStatus));
            }
        }
        return Reply.json(new JSONObject().put("result_info", out));
    }

    /**
     * result/show_merit_list: the merit list page. Filters: section_code, group_code, roll_number, merit_type ("1" passed,
     * "0" failed), odd_even ("2" even, "3" odd rolls); merit "1" by roll, "2" by class merit, "3" by section merit;
     * order "2" ascending, "3" descending; limit: the first n rows. "null" (or empty) means not given.
     */
    private Reply meritList(Call c) throws Exception {
        JSONObject sc = TeacherApi.school(c);
        if (sc == null) return TeacherApi.badToken();
        JSONObject exam = Store.exam(sc, c.get("exam_class_id"));
        if (exam == null) return Reply.html("<html><body><p>No exam selected</p></body></html>");
        String section = given(c, "section_code"), group = given(c, "group_code"), rollNo = given(c, "roll_number");
        String type = given(c, "merit_type"), oddEven = given(c, "odd_even"), merit = given(c, "merit"), limit = given(c, "limit");
        List<Result> rows = new ArrayList<>();
        for (Result r : results(sc, exam)) {
            JSONObject st = r.student;
            if (!matches(section, s(st, "section")) || !matches(group, s(st, "group")) || !matches(rollNo, s(st, "roll"))) continue;
            if (!matches(type, r.passStatus)) continue;
            if (oddEven.equals("2") && roll(st) % 2 != 0 || oddEven.equals("3") && roll(st) % 2 != 1) continue;
            rows.add(r);
        }
        Comparator<Result> order = merit.equals("2") ? Comparator.comparingInt((Result r) -> r.classMerit)
                : merit.equals("3") ? Comparator.comparing((Result r) -> s(r.student, "section")).thenComparingInt(r -> r.sectionMerit)
                : Comparator.comparing((Result r) -> s(r.student, "section")).thenComparingInt(r -> roll(r.student));
        rows.sort(given(c, "order").equals("3") ? order.reversed() : order);
        if (limit.matches("\\d{1,6}") && Integer.parseInt(limit) < rows.size()) rows = rows.subList(0, Integer.parseInt(limit));

        StringBuilder h = new StringBuilder("<html><head><title>Merit List</title></head><body>");
        h.append("<h3>").append(esc(s(sc, "name"))).append("</h3><h4>Merit List - ").append(esc(s(exam, "custom_exam_name")))
                .append(" - Class ").append(esc(name(sc, "classes", s(exam, "class")))).append("</h4>");
        h.append("<table border=\"1\"><tr><th>Class Merit</th><th>Section Merit</th><th>Roll</th><th>Name</th><th>Section</th>"
                + "<th>Total</th><th>GPA</th><th>Grade</th><th>Result</th></tr>");
        for (Result r : rows) {
            JSONObject st = r.student;
            h.append("<tr><td>").append(r.classMerit).append("</td><td>").append(r.sectionMerit).append("</td><td>").append(esc(s(st, "roll")))
                    .append("</td><td>").append(esc(s(st, "name"))).append("</td><td>").append(esc(name(sc, "sections", s(st, "section"))))
                    .append("</td><td>").append(r.total).append("</td><td>").append(String.format(Locale.US, "%.2f", r.gpa))
                    .append("</td><td>").append(r.letter).append("</td><td>")
                    .append(r.passStatus.equals("1") ? "Passed" : r.passStatus.equals("0") ? "Failed" : "Absent").append("</td></tr>");
        }
        return Reply.html(h.append("</table></body></html>").toString());
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
