/*
 * Tests the teachers' check-in and check-out screen and the report of teachers with no check-in.
 * Before each test the fixture logs in as teacher102 and builds the attendance options screen,
 * which every test then goes through. openFromOptions clicks an options button and builds the
 * screen from the intent that click started. A check-in changes only the second row, the row these
 * tests treat as the logged-in teacher's, so the report's count falls by one after it.
 */
package com.project.itlab.pathshalaapp;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.project.itlab.pathshalaapp.AppRun.date;
import static com.project.itlab.pathshalaapp.AppRun.rows;
import static com.project.itlab.pathshalaapp.AppRun.started;
import static com.project.itlab.pathshalaapp.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Teachers' attendance: a teacher checks in and out from the teacher home page; the report of those without a check-in. */
@RunWith(RobolectricTestRunner.class)
public class ReportTeacherAttendanceTest {
    /**
     * Built fresh for each test by open and reused for every screen that test opens.
     */
    private Activity options;

    @Before
    public void open() throws Exception {
        AppRun.inline();
        AppRun.teacherLogin("1", "teacher102", "green102");
        Activity home = Robolectric.buildActivity(Activity_teacher_home_page.class).setup().get();
        AppRun.idle();
        home.findViewById(R.id.b1).performClick();
        // started(home, name) returns the intent the home page started for that screen, which
        // carries the login on to the options screen.
        options = Robolectric.buildActivity(Activity_teacher_Attendance_Options.class, started(home, "Activity_teacher_Attendance_Options")).setup().get();
    }

    @Test
    public void teacherChecksInThenOut() {
        Activity screen = openFromOptions(R.id.b3, Activity_teacher_teacher_attendance.class);
        assertEquals(List.of("Abdul Karim", "Nasrin Akter", "Mizanur Rahman"), column(screen, R.id.txtName));
        // Before any check-in, no row shows an in-time.
        assertEquals(List.of("", "", ""), column(screen, R.id.in_time));

        screen.findViewById(R.id.check_in).performClick();
        AppRun.idle();
        assertEquals("Attendance Submitted Successfully", ShadowToast.getTextOfLatestToast());
        // Only the shape HH:MM is checked, because the time comes from the clock when the test
        // runs.
        String in = column(screen, R.id.in_time).get(1);
        assertTrue(in, in.matches("\\d\\d:\\d\\d"));
        // The other two rows stay blank, so a check-in marks only one teacher.
        assertEquals(List.of("", in, ""), column(screen, R.id.in_time));
        assertEquals(List.of("", "", ""), column(screen, R.id.out_time));

        screen.findViewById(R.id.check_out).performClick();
        AppRun.idle();
        // A check-out leaves the earlier in-time unchanged and fills the out-time of the same row.
        assertEquals(in, column(screen, R.id.in_time).get(1));
        assertTrue(column(screen, R.id.out_time).get(1).matches("\\d\\d:\\d\\d"));
    }

    /** The report lists who has no check-in: today everyone until one checks in; a past day from the records. */
    @Test
    public void reportListsTeachersWithoutCheckIn() {
        // Today with nobody checked in, the total is all three teachers.
        Activity report = openFromOptions(R.id.b4, Activity_teacher_teacher_attendance_report.class);
        assertEquals("3", text(report, R.id.total));

        // The check-in is done on a new check-in screen. The report is then opened again, because
        // the earlier report instance is not expected to refresh.
        openFromOptions(R.id.b3, Activity_teacher_teacher_attendance.class).findViewById(R.id.check_in).performClick();
        AppRun.idle();
        report = openFromOptions(R.id.b4, Activity_teacher_teacher_attendance_report.class);
        // Three teachers minus the one who checked in gives 2, and the remaining names keep their
        // list order.
        assertEquals("2", text(report, R.id.total));
        assertEquals(List.of("Abdul Karim", "Mizanur Rahman"), column(report, R.id.txtName));

        // A past date is answered from the stored records: on 2018-05-06 only one teacher has no
        // check-in.
        date(report, R.id.date, 2018, 5, 6);
        assertEquals("2018-05-06", text(report, R.id.date));
        assertEquals("1", text(report, R.id.total));
        assertEquals(List.of("Mizanur Rahman"), column(report, R.id.txtName));
        assertEquals(List.of("Senior Teacher / Teacher"), column(report, R.id.type));
    }

    private Activity openFromOptions(int button, Class<? extends Activity> screen) {
        options.findViewById(button).performClick();
        // The screen class's simple name selects which started intent to build it from.
        Activity a = Robolectric.buildActivity(screen, started(options, screen.getSimpleName())).setup().get();
        AppRun.idle();
        return a;
    }

    private static List<String> column(Activity a, int id) {
        return rows(a.findViewById(R.id.listView), id);
    }
}
