/*
 * Drives the school attendance report along the app's own path: teacher login, home page,
 * attendance options, then the report screen. Each next screen is built from the intent the
 * previous screen started on a click. The test checks the class list, then sets two dates and
 * compares the report's per-class present, absent, leave and holiday columns.
 */
package com.project.itlab.pathshalaapp;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.project.itlab.pathshalaapp.AppRun.date;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** School attendance report: a day's present, absent, leave and holiday figures per class, from the teacher home page. */
@RunWith(RobolectricTestRunner.class)
public class ReportSchoolTest {

    @Before
    public void fresh() {
        AppRun.inline();
    }

    @Test
    public void aDayPerClass() throws Exception {
        AppRun.teacherLogin("1", "admin101", "green101");
        Activity home = Robolectric.buildActivity(Activity_teacher_home_page.class).setup().get();
        AppRun.idle();
        home.findViewById(R.id.b1).performClick();
        // next(home) takes the intent that the b1 click started, so the options screen is built
        // with whatever extras the home page passed on.
        Activity options = Robolectric.buildActivity(Activity_teacher_Attendance_Options.class, next(home)).setup().get();
        options.findViewById(R.id.b5).performClick();
        Activity report = Robolectric.buildActivity(Activity_teacher_school_attendance_report.class, next(options)).setup().get();
        AppRun.idle();
        assertEquals(List.of("Six", "Nine"), rows(report, R.id.txtName));

        // No idle follows the date change, so the asserts below rely on date having refilled the
        // rows.
        date(report, R.id.date, 2018, 5, 7);
        assertEquals("2018-05-07", ((TextView) report.findViewById(R.id.date)).getText().toString());
        // Six: three present, one on leave, one fugitive (not counted); Nine: not taken
        assertEquals(List.of("3", "0"), rows(report, R.id.p));
        assertEquals(List.of("0", "0"), rows(report, R.id.a));
        assertEquals(List.of("1", "0"), rows(report, R.id.l));
        assertEquals(List.of("0", "0"), rows(report, R.id.h));

        date(report, R.id.date, 2018, 5, 11);  // a Friday, the weekly holiday
        // On the holiday each class's whole head count goes under h (Six 5, Nine 2), and present
        // drops to 0.
        assertEquals(List.of("5", "2"), rows(report, R.id.h));
        assertEquals(List.of("0", "0"), rows(report, R.id.p));
    }

    private static Intent next(Activity from) {
        // getNextStartedActivity takes the oldest started intent still queued and returns null
        // when none is left.
        return shadowOf(from).getNextStartedActivity();
    }

    private static List<String> rows(Activity a, int id) {
        // Every column is read from the same listView, so the lists line up row by row across ids.
        return AppRun.rows(a.findViewById(R.id.listView), id);
    }
}
