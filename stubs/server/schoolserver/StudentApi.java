/*
 * Stand-in of the school server, used by the tests and the start command (README.md, "Stand-ins (stubs/)"): the
 * student part of https://203.0.113.10/pathshala_2011_app/ (schools, student data, messages, attendance, exams, exam
 * routines, result card, student photos), the docs.google.com viewer the result card is shown in, and each school's
 * own website.
 */
package schoolserver;

import static schoolserver.Store.list;
import static schoolserver.Store.name;
import static schoolserver.Store.s;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answers the student side's routes registered with the Router, building every reply on each call
 * from the school data and the marks and attendance held by Store.get(), so Store must have been
 * loaded first or Store.get() throws. JSON routes wrap their rows in a "result" array, but an
 * unknown school or student gives a bare [] from schoolInfo, studentData and attendance. A result
 * card is computed once by resultCard and then drawn either as a hand-built one-page Courier PDF
 * or as HTML for the viewer route. Student photos are generated PNGs whose colour comes from the
 * registration code's hash. Attendance fills unstored days with "4" on a holiday and "0"
 * otherwise, and the range is cut at today and at 366 days after the start.
 */
public final class StudentApi implements Api {
    static final String PHOTO_PATH = "/pathshala_2011_app/uploads/student_photo/";
    private static final Pattern CARD_URL = Pattern.compile(
            "https?://(203\\.0\\.113\\.10|192\\.168\\.1\\.\\d+)/(pathshala_2011_app|school_app)/exam/result_card_print/([^/]+)/([^/]+)/([^/?#]+)/?");

    @Override
    public void routes(Router r) {
        r.addApp("/information/get_all_school_info", c -> Reply.json(new JSONObject().put("result", schoolList())));
        r.addApp("/information/get_specific_school_info/{school}", this::schoolInfo);
        r.addApp("/information/get_specific_student_data/{school}/{id}", this::studentData);
        r.addApp("/information/get_message_list/{school}", this::messages);
        r.addApp("/information/get_specific_student_attendance/{school}/{reg}/{start}/{end}", this::attendance);
        r.addApp("/exam/all_exam_list/{school}/{csi}", this::examList);
        r.addApp("/exam/all_exam_list/{school}/{csi}/{publish_check}", this::examList);
        r.addApp("/information/get_specific_student_exam_routine/{school}/{reg}/{exam}", this::examRoutine);
        r.addApp("/exam/result_card_print/{school}/{exam}/{csi}", this::resultCardPdf);
        r.add(Router.SCHOOL, PHOTO_PATH + "{file}", this::photo);
        r.add(Router.DOCS, "/viewer", this::viewer);
        r.add(Router.WEBSITE, "/", this::website);
    }

    /** A school's own site (the host its "website" names): its name, institute code and notices, newest first. */
    private Reply website(Call c) {
        JSONObject sc = Store.byField(Store.get().schools(), "website", c.host);
        StringBuilder sb = new StringBuilder("<html><head><title>").append(esc(s(sc, "name"))).append("</title></head><body><h1>")
                .append(esc(s(sc, "name"))).append("</h1><p>Institute code ").append(esc(s(sc, "institute_code"))).append("</p>");
        for (JSONObject m : messages(sc)) {
            sb.append("<h2>").append(esc(s(m, "subject"))).append("</h2><p>").append(esc(s(m, "date"))).append(": ")
                    .append(esc(s(m, "description"))).append("</p>");
        }
        return Reply.html(sb.append("</body></html>").toString());
    }

    /** [{schl_id, schl_name, schl_url, schl_code}] of all schools (also the teacher side's registration/school). */
    public static JSONArray schoolList() throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject sc : Store.get().schools()) {
            out.put(new JSONObject().put("schl_id", s(sc, "schl_id")).put("schl_name", s(sc, "name"))
                    .put("schl_url", s(sc, "website")).put("schl_code", s(sc, "institute_code")));
        }
        return out;
    }

    /** Photo URL of a student as the data gives it ("" when the student has no photo). */
    public static String photoUrl(JSONObject school, JSONObject student) {
        return student.optBoolean("photo")
                ? "http://203.0.113.10" + PHOTO_PATH + s(school, "schl_id") + "_" + s(student, "registration_code") + ".png" : "";
    }

    /** A code's name, or JSON null when the code names nothing (e.g. shift "0" in a school without shifts). */
    static Object nameOrNull(JSONObject school, String listKey, String code) {
        String n = name(school, listKey, code);
        return n.isEmpty() ? JSONObject.NULL : n;
    }

    private Reply schoolInfo(Call c) throws Exception {
        JSONArray result = new JSONArray();
        JSONObject sc = Store.get().school(c.get("school"));
        if (sc == null) return Reply.json(result);  // unknown school: []
        result.put(new JSONObject().put("institute_code", s(sc, "institute_code")).put("institute_name", s(sc, "name"))
                .put("institute_website", s(sc, "website")));
        return Reply.json(new JSONObject().put("result", result));
    }

    private Reply studentData(Call c) throws Exception {
        JSONArray result = new JSONArray();
        JSONObject sc = Store.get().school(c.get("school"));
        JSONObject st = sc == null ? null : Store.student(sc, c.get("id").trim());
        if (st == null) return Reply.json(result);  // unknown student: [] (the app then shows its message)
        result.put(new JSONObject()
                .put("current_status_info_id", s(st, "current_status_info_id"))
                .put("student_name", s(st, "name"))
                .put("class_name", name(sc, "classes", s(st, "class")))
                .put("section_name", name(sc, "sections", s(st, "section")))
                .put("shift_name", nameOrNull(sc, "shifts", s(st, "shift")))
                .put("roll_number", s(st, "roll"))
                .put("img_src", photoUrl(sc, st))
                .put("student_registration_code", s(st, "registration_code")));
        return Reply.json(new JSONObject().put("result", result));
    }

    private Reply messages(Call c) throws Exception {
        JSONArray result = new JSONArray();
        for (JSONObject m : messages(Store.get().school(c.get("school")))) {
            result.put(new JSONObject().put("message_id", s(m, "message_id")).put("message_type", s(m, "type"))
                    .put("message_subject", s(m, "subject")).put("message_description", s(m, "description"))
                    .put("message_doc", s(m, "date")));
        }
        return Reply.json(new JSONObject().put("result", result));
    }

    /** A school's messages, newest first. */
    private static List<JSONObject> messages(JSONObject sc) {
        List<JSONObject> msgs = list(sc, "messages");
        msgs.sort(Comparator.comparing((JSONObject m) -> s(m, "date")).reversed());
        return msgs;
    }

    /** One row per day of the range up to today: the stored status, else "4" on a holiday, else "0" (not taken). */
    private Reply attendance(Call c) throws Exception {
        JSONArray result = new JSONArray();
        Store store = Store.get();
        JSONObject sc = store.school(c.get("school"));
        JSONObject st = sc == null ? null : Store.student(sc, c.get("reg"));
        LocalDate start, end;
        try {
            start = LocalDate.parse(c.get("start"));
            end = LocalDate.parse(c.get("end"));
        } catch (DateTimeParseException e) {
            st = null;
            start = end = null;
        }
        if (st == null) return Reply.json(result);  // bad dates or an unknown student: []
        if (end.isAfter(Store.today())) end = Store.today();
        if (start.plusDays(366).isBefore(end)) end = start.plusDays(366);
        String schoolId = s(sc, "schl_id"), reg = s(st, "registration_code");
        Map<String, String> stored = store.attendanceOf(schoolId, reg);
        for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) {
            String status = stored.get(d.toString());
            if (status == null) status = Store.isHoliday(sc, d) ? "4" : "0";
            result.put(new JSONObject().put("name", s(st, "name")).put("class", name(sc, "classes", s(st, "class")))
                    .put("roll", s(st, "roll")).put("date", d.toString()).put("attendance", status));
        }
        return Reply.json(new JSONObject().put("result", result));
    }

    /** The exams of the student's class, session and shift; only those with a published result unless publish_check is "0". */
    private Reply examList(Call c) throws Exception {
        JSONArray result = new JSONArray();
        Store store = Store.get();
        JSONObject sc = store.school(c.get("school"));
        JSONObject st = sc == null ? null : Store.studentByStatusId(sc, c.get("csi"));
        boolean publishedOnly = !c.get("publish_check").equals("0");
        if (st != null) {
            List<JSONObject> exams = list(sc, "exams");
            exams.sort(Comparator.comparing((JSONObject e) -> s(e, "start_date")).reversed());
            for (JSONObject e : exams) {
                if (!s(e, "class").equals(s(st, "class")) || !s(e, "session").equals(s(st, "session"))) continue;
                if (!s(e, "shift").equals("0") && !s(e, "shift").equals(s(st, "shift"))) continue;
                if (publishedOnly && !s(e, "published").equals("1")) continue;
                result.put(examRow(sc, e));
            }
        }
        return Reply.json(new JSONObject().put("result", result));
    }

    /** The exam row of all_exam_list (also usable by the teacher side's exam lists). */
    public static JSONObject examRow(JSONObject sc, JSONObject e) throws Exception {
        JSONObject creator = Store.get().teacher(s(e, "creator"));
        return new JSONObject()
                .put("exam_class_id", s(e, "exam_class_id")).put("exam_id", s(e, "exam_id"))
                .put("class_code", s(e, "class")).put("exam_class_active_status", s(e, "active"))
                .put("session_code", s(e, "session")).put("shift_code", s(e, "shift"))
                .put("exam_class_doc", s(e, "created")).put("exam_class_dom", s(e, "modified"))
                .put("exam_combine_or_not", s(e, "combined")).put("custom_exam_name", s(e, "custom_exam_name"))
                .put("examclass_status", s(e, "published")).put("total_pmark", s(e, "total_pmark"))
                .put("individual_pmark", s(e, "individual_pmark")).put("institute_code", s(sc, "institute_code"))
                .put("exam_class_creator", s(creator, "u_id")).put("exam_name", s(e, "exam_name"))
                .put("class_name", name(sc, "classes", s(e, "class"))).put("session_name", name(sc, "sessions", s(e, "session")))
                .put("username", s(e, "creator")).put("user_full_name", s(creator, "name"))
                .put("shift_name", nameOrNull(sc, "shifts", s(e, "shift")))
                .put("start_date", s(e, "start_date")).put("end_date", s(e, "end_date"));
    }

    private Reply examRoutine(Call c) throws Exception {
        JSONArray result = new JSONArray();
        JSONObject sc = Store.get().school(c.get("school"));
        JSONObject st = sc == null ? null : Store.student(sc, c.get("reg"));
        JSONObject exam = sc == null ? null : Store.exam(sc, c.get("exam"));
        if (st != null && exam != null && s(exam, "class").equals(s(st, "class"))) {
            List<JSONObject> subjects = Store.subjectsFor(sc, s(st, "class"), s(st, "group"));
            for (JSONObject item : list(exam, "routine")) {
                JSONObject sub = Store.byField(subjects, "code", s(item, "subject"));
                if (sub == null) continue;
                result.put(new JSONObject().put("name", s(st, "name")).put("class", name(sc, "classes", s(st, "class")))
                        .put("roll", s(st, "roll")).put("exam_name", s(exam, "custom_exam_name"))
                        .put("exam_date", s(item, "date")).put("subject_name", s(sub, "name")).put("subject_code", s(sub, "code")));
            }
        }
        return Reply.json(new JSONObject().put("result", result));
    }

    // ---- result card ----

    /** The lines of a result card from the stored marks, or null when there is none (unknown, other class, not published). */
    static List<String> resultCard(String schoolId, String examClassId, String csi) {
        Store store = Store.get();
        JSONObject sc = store.school(schoolId);
        JSONObject st = sc == null ? null : Store.studentByStatusId(sc, csi);
        JSONObject exam = sc == null ? null : Store.exam(sc, examClassId);
        if (st == null || exam == null || !s(exam, "class").equals(s(st, "class")) || !s(exam, "published").equals("1")) return null;
        int passMark = Integer.parseInt(s(exam, "individual_pmark").isEmpty() ? "33" : s(exam, "individual_pmark"));
        Map<String, String> marks = store.marksOf(schoolId, examClassId, s(st, "registration_code"));
        List<String> lines = new ArrayList<>();
        lines.add(s(sc, "name"));
        lines.add("Result Card - " + s(exam, "custom_exam_name"));
        lines.add("");
        lines.add("Name: " + s(st, "name") + "    Registration: " + s(st, "registration_code"));
        lines.add("Class: " + name(sc, "classes", s(st, "class")) + "    Section: " + name(sc, "sections", s(st, "section"))
                + "    Shift: " + (name(sc, "shifts", s(st, "shift")).isEmpty() ? "-" : name(sc, "shifts", s(st, "shift")))
                + "    Roll: " + s(st, "roll"));
        lines.add("");
        lines.add(String.format("%-22s %6s %6s %6s", "Subject", "Marks", "Grade", "Point"));
        int total = 0, count = 0;
        double points = 0;
        boolean failed = false;
        for (JSONObject sub : Store.subjectsFor(sc, s(st, "class"), s(st, "group"))) {
            String m = marks.get(s(sub, "code"));
            int mark = -1;
            try {
                mark = m == null ? -1 : (int) Math.round(Double.parseDouble(m));
            } catch (NumberFormatException ignored) {
                // not a number: counted as absent
            }
            String[] g = grade(mark, passMark);
            failed |= g[0].equals("F");
            points += Double.parseDouble(g[1]);
            count++;
            if (mark >= 0) total += mark;
            lines.add(String.format("%-22s %6s %6s %6s", s(sub, "name"), mark < 0 ? "Absent" : String.valueOf(mark), g[0], g[1]));
        }
        double gpa = failed || count == 0 ? 0 : points / count;
        lines.add("");
        lines.add("Total marks: " + total);
        lines.add(String.format("GPA: %.2f    Result: %s", gpa, failed || count == 0 ? "Failed" : "Passed"));
        return lines;
    }

    /** {letter, point} on the 100-mark scale with the exam's pass mark. */
    static String[] grade(int mark, int passMark) {
        if (mark >= 80) return new String[]{"A+", "5.00"};
        if (mark >= 70) return new String[]{"A", "4.00"};
        if (mark >= 60) return new String[]{"A-", "3.50"};
        if (mark >= 50) return new String[]{"B", "3.00"};
        if (mark >= 40) return new String[]{"C", "2.00"};
        if (mark >= passMark) return new String[]{"D", "1.00"};
        return new String[]{"F", "0.00"};
    }

    private Reply resultCardPdf(Call c) {
        List<String> lines = resultCard(c.get("school"), c.get("exam"), c.get("csi"));
        if (lines == null) return Reply.notFound("result card");
        return new Reply(200, "application/pdf", pdf(lines));
    }

    /** docs.google.com/viewer?url=...: shows a result card of the stand-in as a page; anything else cannot be previewed. */
    private Reply viewer(Call c) {
        // Unlike the docs.google.com viewer, which fetches the document at the url and renders it,
        // this route never fetches anything. It only matches result-card URLs on the two hosts in
        // CARD_URL and rebuilds the card from Store, so any other url, or a card that resultCard
        // rejects, gives the no-preview page.
        Matcher m = CARD_URL.matcher(c.get("url"));
        List<String> lines = m.matches() ? resultCard(m.group(3), m.group(4), m.group(5)) : null;
        if (lines == null) return Reply.html("<html><body><p>No preview available</p></body></html>");
        StringBuilder sb = new StringBuilder("<html><head><title>").append(esc(lines.get(1))).append("</title></head><body><pre>");
        for (String l : lines) sb.append(esc(l)).append('\n');
        return Reply.html(sb.append("</pre></body></html>").toString());
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A one-page PDF (Courier) showing the lines. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 50 800 Td 14 TL\n");
        for (String l : lines) text.append('(').append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        text.append("ET");
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Courier >>",
            "<< /Length " + text.toString().getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + text + "\nendstream",
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.toString().getBytes(StandardCharsets.ISO_8859_1).length;
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.toString().getBytes(StandardCharsets.ISO_8859_1).length;
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) pdf.append(String.format("%010d 00000 n \n", off));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---- photos ----

    /** {school}_{registration}.png of a student who has a photo: a small placeholder picture, its colour from the code. */
    private Reply photo(Call c) {
        String file = c.get("file");
        int us = file.indexOf('_');
        if (us < 0 || !file.endsWith(".png")) return Reply.notFound("photo " + file);
        JSONObject sc = Store.get().school(file.substring(0, us));
        JSONObject st = sc == null ? null : Store.student(sc, file.substring(us + 1, file.length() - 4));
        if (st == null || !st.optBoolean("photo")) return Reply.notFound("photo " + file);
        return new Reply(200, "image/png", png(48, s(st, "registration_code").hashCode()));
    }

    /** An RGB PNG: a light circle on a background coloured by seed. */
    static byte[] png(int size, int seed) {
        int r = 64 + (seed & 127), g = 64 + ((seed >> 7) & 127), b = 64 + ((seed >> 14) & 127);
        byte[] raw = new byte[size * (1 + size * 3)];
        int i = 0;
        for (int y = 0; y < size; y++) {
            raw[i++] = 0;  // filter: none
            for (int x = 0; x < size; x++) {
                double dx = x - size / 2.0, dy = y - size * 0.42;
                boolean face = dx * dx + dy * dy < size * size / 10.0 || (y > size * 0.72 && Math.abs(dx) < size * 0.36);
                raw[i++] = (byte) (face ? 240 : r);
                raw[i++] = (byte) (face ? 230 : g);
                raw[i++] = (byte) (face ? 220 : b);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }
}
