/*
 * Drives the marks entry screens under Robolectric with login records from AppRun. It walks the
 * exam picker, the subject list and the marks screens, and checks grades, pass marks, fixed dialog
 * rows and list rows. Some tests set a German default locale or a JVM-wide ResponseCache, and both
 * are undone after every test. Each screen is built from an intent: either the one a previous
 * screen queued (via AppRun.started or getNextStartedActivity) or one made by the private intent
 * builders, whose extra names must match what the screens read. fromResultsMenu is shared with
 * MarksEntryReportTest.
 */
package com.project.itlab.pathshalaapp;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.CacheRequest;
import java.net.ResponseCache;
import java.net.SecureCacheResponse;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.Principal;
import java.security.cert.Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import schoolserver.ShadowTrafficStats;

import static com.project.itlab.pathshalaapp.AppRun.started;
import static com.project.itlab.pathshalaapp.AppRun.dialogList;
import static com.project.itlab.pathshalaapp.AppRun.rows;
import static com.project.itlab.pathshalaapp.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Marks entry: exam picker, the teacher's subjects, the marks of one subject with their grades and pass marks. */
@RunWith(RobolectricTestRunner.class)
public class MarksEntryTest {
    /**
     * Captured when the test instance is created, before any test switches locales, so restore can
     * put the JVM default back.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void fresh() {
        AppRun.inline();
    }

    @After
    public void restore() {
        Locale.setDefault(locale);
        // Clears any ResponseCache a test installed; it is process-wide and would otherwise answer
        // requests in later tests.
        ResponseCache.setDefault(null);
    }

    /** From the home page: exam, then the class teacher's subjects of the own section, then one subject's marks. */
    @Test
    public void classTeacherOpensTheMarksOfOneSubject() throws Exception {
        AppRun.teacherLogin("1", "teacher103", "green103");
        Activity home = Robolectric.buildActivity(Activity_teacher_home_page.class).setup().get();
        AppRun.idle();
        home.findViewById(R.id.b8).performClick();
        // The marks entry screen is built from the intent that the b8 tap queued on the home page,
        // so it gets the home page's extras.
        Activity edit = Robolectric.buildActivity(Activity_TEACHER_marks_entry_edit.class, started(home, "Activity_TEACHER_marks_entry_edit")).setup().get();

        edit.findViewById(R.id.cls).performClick();
        AppRun.idle();
        // Both exam rows carry the same name and differ only in id, so the id column is what tells
        // them apart.
        assertEquals(List.of("Half Yearly Examination 2018", "Half Yearly Examination 2018"), rows(dialogList(), R.id.txtName));
        assertEquals(List.of("31", "33"), rows(dialogList(), R.id.id));
        // Picks the first row, exam id 31, before submit starts the subject list.
        dialogList().performItemClick(null, 0, 0);
        edit.findViewById(R.id.submit).performClick();

        Activity subjects = Robolectric.buildActivity(Activity_TEACHER_subject_list_for_marks_entry.class,
                started(edit, "Activity_TEACHER_subject_list_for_marks_entry")).setup().get();
        AppRun.idle();
        ListView list = subjects.findViewById(R.id.listView);
        assertEquals(List.of("Bangla", "Mathematics"), rows(list, R.id.subject));
        // getNextStartedActivity removes one intent per call, so draining the queue here makes the
        // next read return only what the std_list tap starts.
        while (shadowOf(subjects).getNextStartedActivity() != null) {
            // screens started before this tap
        }
        list.getAdapter().getView(1, null, list).findViewById(R.id.std_list).performClick();
        Intent marks = shadowOf(subjects).getNextStartedActivity();
        // A second queued intent would mean the one tap launched the marks screen twice.
        assertNull("the marks screen opens once", shadowOf(subjects).getNextStartedActivity());

        Activity entry = Robolectric.buildActivity(MarksEntry1.class, marks).setup().get();
        AppRun.idle();
        assertEquals("Mathematics", text(entry, R.id.des));
        assertEquals("5 students", text(entry, R.id.total));
        ListView students = entry.findViewById(R.id.listView);
        assertEquals(List.of("Tanvir Hasan", "Sadia Islam", "Arif Chowdhury", "Priya Saha", "Rakib Hossain"), rows(students, R.id.txtName));
        assertEquals(List.of("88", "76", "61", "93", "39"), rows(students, R.id.total));
        // Each total maps to one grade: 88 and 93 give A+ with GPA 5.00, 76 gives A with 4.00, 61
        // gives A- with 3.50, and 39 gives D with 1.00.
        assertEquals(List.of("A+ (GPA 5.00)", "A (GPA 4.00)", "A- (GPA 3.50)", "A+ (GPA 5.00)", "D (GPA 1.00)"), rows(students, R.id.grade));
        assertEquals("Sub-100%", text(students.getAdapter().getView(0, null, students), R.id.sub_stts));
        // These counters match the list above: two A+ rows (88, 93), one D row (39) and five
        // students in all.
        assertEquals("2", text(entry, R.id.ap));
        assertEquals("1", text(entry, R.id.d));
        assertEquals("5", text(entry, R.id.tot));
    }

    /** A teacher who is no class teacher (11-field login record) gets every subject of the exam's class. */
    @Test
    public void teacherWithoutAClassGetsAllSubjectsOfTheExam() throws Exception {
        // The login record is comma separated; for this login the token sits at index 10. The
        // class teacher's record in MarksReportTest puts it at index 16.
        String[] record = AppRun.teacherLogin("1", "teacher102", "green102").split(",");
        // The argument order is token, exam id, class code, shift. subjectList sends the exam id
        // in the "cls" extra and the class code in "clscode".
        Activity subjects = Robolectric.buildActivity(Activity_TEACHER_subject_list_for_marks_entry.class, subjectList(record[10], "33", "2", "1"))
                .setup().get();
        AppRun.idle();
        ListView list = subjects.findViewById(R.id.listView);
        assertEquals(List.of("Bangla", "English", "Mathematics", "Physics", "History"), rows(list, R.id.subject));
    }

    /** Pass mark 33 of the exam: 28 fails the subject, 39 passes it with a D; a missing mark is "No Entry". */
    @Test
    public void theExamsPassMarkDecidesPassedOrFailed() throws Exception {
        String[] record = AppRun.teacherLogin("1", "admin101", "green101").split(",");
        // Exam 31, class 5, subject 107: the third student's 28 is under the pass mark, so the row
        // shows Failed with F and the failed counter shows 1.
        Activity entry = Robolectric.buildActivity(MarksEntry1.class, marksOf(record[10], "31", "5", "107")).setup().get();
        AppRun.idle();
        ListView students = entry.findViewById(R.id.listView);
        assertEquals("28", rows(students, R.id.total).get(2));
        assertEquals("Failed", rows(students, R.id.pass).get(2));
        assertEquals("F (GPA 0.00)", rows(students, R.id.grade).get(2));
        assertEquals("1", text(entry, R.id.f));

        entry = Robolectric.buildActivity(MarksEntry1.class, marksOf(record[10], "31", "5", "109")).setup().get();
        AppRun.idle();
        students = entry.findViewById(R.id.listView);
        assertEquals("Passed", rows(students, R.id.pass).get(4));

        // Exam 32 has no marks for subject 109, so every row of the same students reads No Entry.
        entry = Robolectric.buildActivity(MarksEntry1.class, marksOf(record[10], "32", "5", "109")).setup().get();
        AppRun.idle();
        students = entry.findViewById(R.id.listView);
        assertEquals(List.of("No Entry", "No Entry", "No Entry", "No Entry", "No Entry"), rows(students, R.id.pass));
    }

    /** With decimal commas (German) the screens open and keep their data usage as date,sent,received,total. */
    @Test
    @Config(shadows = ShadowTrafficStats.class)
    public void marksScreensOpenWhereDecimalsTakeAComma() throws Exception {
        String[] record = AppRun.teacherLogin("1", "admin101", "green101").split(",");
        // The locale is switched only after login, so only the screens run with decimal commas;
        // restore resets it.
        Locale.setDefault(Locale.GERMANY);
        Activity entry = Robolectric.buildActivity(MarksEntry1.class, marksOf(record[10], "31", "5", "109")).setup().get();
        AppRun.idle();
        assertEquals("5 students", text(entry, R.id.total));
        // Only checks that the admin marks screen gets through setup and its background work
        // without throwing.
        Robolectric.buildActivity(MarksEntryAdmin.class, marksOf(record[10], "31", "5", "109")).setup();
        AppRun.idle();
        for (Class<? extends Activity> picker : List.of(Activity_TEACHER_marks_entry_edit.class, MarksEntryReport.class)) {
            Activity screen = Robolectric.buildActivity(picker, examPicker(record[10])).setup().get();
            screen.findViewById(R.id.cls).performClick();
            AppRun.idle();
            assertEquals("Half Yearly Examination 2018", rows(dialogList(), R.id.txtName).get(0));
        }
        // The stored value is split on commas. With decimal commas each number would split into
        // extra parts, so exactly four parts shows the numbers were written with points.
        String[] usage = AppRun.prefs("internet").getString("usage", "").split(",");
        assertEquals(4, usage.length);
        // The tolerance covers three-decimal rounding: sent and received may each be off by up to
        // 0.0005 and the total by another 0.0005, so the sum may differ by up to 0.0015.
        assertEquals(Float.parseFloat(usage[1]) + Float.parseFloat(usage[2]), Float.parseFloat(usage[3]), 0.0015f);
    }

    /** After a logout (the login record is "") the exam picker, report and subject list still open on the token given. */
    @Test
    public void marksScreensOpenAfterALogout() throws Exception {
        String[] record = AppRun.teacherLogin("1", "teacher102", "green102").split(",");
        // With the saved login record emptied and loggedin false, the screens can only get the
        // token from the intent extra.
        AppRun.prefs("myloginapp").edit().putBoolean("loggedin", false).putString("user", "").commit();
        for (Class<? extends Activity> picker : List.of(Activity_TEACHER_marks_entry_edit.class, MarksEntryReport.class)) {
            Activity screen = Robolectric.buildActivity(picker, examPicker(record[10])).setup().get();
            screen.findViewById(R.id.cls).performClick();
            AppRun.idle();
            assertEquals("Half Yearly Examination 2018", rows(dialogList(), R.id.txtName).get(0));
        }
        Activity subjects = Robolectric.buildActivity(Activity_TEACHER_subject_list_for_marks_entry.class, subjectList(record[10], "33", "2", "1"))
                .setup().get();
        AppRun.idle();
        assertEquals("Half Yearly Examination 2018", text(subjects, R.id.scl_name));
    }

    /** Each marks screen listens for the Home key while open and lets go of its receiver when it is closed. */
    @Test
    public void marksScreensLetGoOfTheHomeKeyReceiverWhenClosed() throws Exception {
        String[] record = AppRun.teacherLogin("1", "admin101", "green101").split(",");
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Other receivers may already listen for this action, so the test compares against this
        // starting count instead of zero.
        int before = app.getReceiversForIntent(home).size();
        for (ActivityController<? extends Activity> screen : List.of(
                Robolectric.buildActivity(Activity_TEACHER_marks_entry_edit.class, examPicker(record[10])),
                Robolectric.buildActivity(Activity_TEACHER_subject_list_for_marks_entry.class, subjectList(record[10], "31", "5", "1")),
                Robolectric.buildActivity(MarksEntry1.class, marksOf(record[10], "31", "5", "109")),
                Robolectric.buildActivity(MarksEntryAdmin.class, marksOf(record[10], "31", "5", "109")),
                Robolectric.buildActivity(MarksEntryReport.class, examPicker(record[10])))) {
            screen.setup();
            AppRun.idle();
            // Exactly one receiver is added while the screen is open, which is the screen's own
            // Home-key receiver.
            assertEquals(before + 1, app.getReceiversForIntent(home).size());
            screen.pause().stop().destroy();
            // The screen's class name is the failure message, so a leaking screen is named when
            // the count does not drop back.
            assertEquals(screen.get().getLocalClassName(), before, app.getReceiversForIntent(home).size());
        }
    }

    /**
     * The admin's marks screen asks for the date its header shows (today); a tapped row's popup shows its roll number,
     * also when the row is tapped after a new search was started and before its rows are in.
     */
    @Test
    public void adminMarksScreenAsksForTodayAndShowsTheTappedRoll() throws Exception {
        String[] record = AppRun.teacherLogin("1", "admin101", "green101").split(",");
        List<String> asked = new ArrayList<>();
        // One marks row in the student_info shape, with roll number 7; the popup check at the end
        // of this test reads that roll back.
        String rows = "{\"student_info\":[{\"roll_number\":\"7\",\"student_name\":\"Tanvir Hasan\",\"subject_mark_id\":\"1\","
                + "\"exact_subject_mark\":\"50\",\"exact_object_mark\":\"20\",\"exact_practical_mark\":\"0\",\"class_assessment\":\"0\","
                + "\"exact_total_mark\":\"70\",\"letter_grade\":\"A\",\"cgpa\":\"4.00\",\"pass_status\":\"1\",\"stud_class_id\":\"1\","
                + "\"subjective_mark\":\"50\",\"objective_mark\":\"20\",\"practical_mark\":\"0\"}]}";
        // the stand-in answers student_attendance with attendance rows; this screen lists marks rows from it
        ResponseCache.setDefault(new ResponseCache() {
            @Override
            public SecureCacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
                // Null for every other path lets those requests go on unchanged. Each matching
                // request's query string is recorded so the test can check the token and date
                // sent.
                if (!uri.getPath().endsWith("/student_attendance/")) return null;
                asked.add(uri.getQuery());
                // The cipher suite, the empty server certificate chain and the null principals are
                // only the metadata this response type requires. The JSON body is what the screen
                // reads.
                return new SecureCacheResponse() {
                    @Override
                    public String getCipherSuite() {
                        return "TLS_AES_128_GCM_SHA256";
                    }

                    @Override
                    public List<Certificate> getLocalCertificateChain() {
                        return null;
                    }

                    @Override
                    public List<Certificate> getServerCertificateChain() {
                        return List.of();
                    }

                    @Override
                    public Principal getPeerPrincipal() {
                        return null;
                    }

                    @Override
                    public Principal getLocalPrincipal() {
                        return null;
                    }

                    @Override
                    public Map<String, List<String>> getHeaders() {
                        return Map.of("Content-Type", List.of("application/json"));
                    }

                    @Override
                    public InputStream getBody() {
                        // A new stream is built on each call, so every request that hits this path
                        // reads the full body.
                        return new ByteArrayInputStream(rows.getBytes(StandardCharsets.UTF_8));
                    }
                };
            }

            @Override
            public CacheRequest put(URI uri, URLConnection connection) {
                // Returning null stores nothing, so responses from the network never end up in
                // this cache.
                return null;
            }
        });
        Activity admin = Robolectric.buildActivity(MarksEntryAdmin.class, marksOf(record[10], "31", "5", "109")).setup().get();
        AppRun.idle();
        // Formatted with the default locale and the device clock, just as the header text and the
        // query are expected to carry it.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals("Last Entry Date - " + today, text(admin, R.id.lastdate));
        // A single entry shows the screen asked once, with the token extra and today's date as its
        // query.
        assertEquals(List.of("token=" + record[10] + "&date=" + today), asked);

        ListView students = admin.findViewById(R.id.listView);
        assertEquals(List.of("Tanvir Hasan"), rows(students, R.id.txtName));
        // No idle follows the search tap, so the row tap below happens while the new search has
        // not yet delivered its rows.
        admin.findViewById(R.id.search).performClick();
        students.performItemClick(students.getAdapter().getView(0, null, students), 0, 0);
        assertEquals("7", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.rollno));
    }

    /**
     * pub_chk "1" matches what the marks menu sends, unlike the "0" used by fromResultsMenu.
     */
    private static Intent examPicker(String token) {
        return new Intent().putExtra("token", token).putExtra("scl_name", "Green Valley High School").putExtra("pub_chk", "1");
    }

    /**
     * The section, group and class-name extras are empty, and the session is fixed at 5 to match
     * marksOf.
     */
    private static Intent subjectList(String token, String exam, String cls, String shift) {
        return new Intent().putExtra("token", token).putExtra("scl_name", "Green Valley High School").putExtra("cls", exam)
                .putExtra("exam", "Half Yearly Examination 2018").putExtra("sec", "").putExtra("grp", "").putExtra("cls_name", "")
                .putExtra("ses", "5").putExtra("sft", shift).putExtra("clscode", cls).putExtra("pub_chk", "1");
    }

    /** The extras the subject list gives the marks screen. */
    private static Intent marksOf(String token, String exam, String cls, String subject) {
        // The post extra is "admin", and the exam and subject extras are plain labels; only the
        // token, ids and codes select data.
        return new Intent().putExtra("token", token).putExtra("school", "Green Valley High School").putExtra("post", "admin")
                .putExtra("class", exam).putExtra("clscode", cls).putExtra("section", "").putExtra("shift", "1")
                .putExtra("session", "5").putExtra("group", "").putExtra("exam", "Exam").putExtra("sub", "Subject")
                .putExtra("subcode", subject).putExtra("pub_chk", "1");
    }

    /** admin101's results menu (ResultExamOptions): taps the button and returns the screen it starts, set up. */
    static <T extends Activity> T fromResultsMenu(int button, Class<T> screen) throws Exception {
        // Logs in as the admin, then builds the results menu with the token at index 10 and the
        // school name at index 6 of the login record.
        String[] record = AppRun.teacherLogin("1", "admin101", "green101").split(",");
        Intent menu = new Intent().putExtra("token", record[10]).putExtra("scl_name", record[6]).putExtra("pub_chk", "0");
        Activity options = Robolectric.buildActivity(ResultExamOptions.class, menu).setup().get();
        options.findViewById(button).performClick();
        // AppRun.started looks up the intent the menu queued by the screen's simple name, and the
        // returned screen is built from it and set up.
        return Robolectric.buildActivity(screen, started(options, screen.getSimpleName())).setup().get();
    }
}
