/*
 * Checks which screens the attendance menu opens for each role. opened() logs in a school-1 user,
 * builds the menu and taps its first two tiles, then returns the short class names of the screens
 * they started. The first intent is kept in a field so the test can read its extras. The second
 * test shows that when no login record exists, or when the record is empty, the first tile starts
 * nothing.
 */
package com.project.itlab.pathshalaapp;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The attendance menu (Activity_teacher_Attendance_Options) opens the taking and report screens each role has. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceMenuTest {
    /**
     * Holds the intent from the first tile in the latest opened() call, or null when that tile
     * started nothing.
     */
    private Intent first;

    @Before
    public void fresh() {
        AppRun.inline();
    }

    /** The screens that the first two tiles (take attendance, report) open for a teacher of school 1. */
    private String opened(String user, String password) throws Exception {
        // Each call replaces the saved record, because teacherLogin clears the "myloginapp"
        // preferences before logging in.
        AppRun.teacherLogin("1", user, password);
        Activity menu = Robolectric.buildActivity(Activity_teacher_Attendance_Options.class,
                new Intent().putExtra("scl_name", "Green Valley High School")).setup().get();
        // Started intents come off one shared queue, so it is drained here; otherwise a later read
        // could return the login screen's intent instead of a tile's.
        while (shadowOf(menu).getNextStartedActivity() != null) {
            // what the login screen started
        }
        menu.findViewById(R.id.b1).performClick();
        first = shadowOf(menu).getNextStartedActivity();
        menu.findViewById(R.id.b2).performClick();
        Intent report = shadowOf(menu).getNextStartedActivity();
        // Only the first tile may start nothing, and it is shown as "none". The report tile is
        // expected to start a screen for every role tested.
        return (first == null ? "none" : first.getComponent().getShortClassName()) + " " + report.getComponent().getShortClassName();
    }

    @Test
    public void eachRoleOpensItsOwnScreens() throws Exception {
        assertEquals(".Activity_TEACHER_student_attendance .Activity_teacher_student_attendance_report", opened("admin101", "green101"));
        assertEquals("Green Valley High School", first.getStringExtra("school"));
        // This user gets no taking screen, only the report.
        assertEquals("none .Activity_teacher_student_attendance_report", opened("teacher102", "green102"));
        assertEquals(".Activity_TEACHER_class_teacher_student_attendance .OverallReport", opened("teacher103", "green103"));
        // The class teacher's intent carries class 5, Six, section 1, shift 1 and session 5. The
        // trailing space shows the group extra is an empty string, not null, which would print as
        // "null".
        assertEquals("5 Six 1 1 5 ", first.getStringExtra("class") + " " + first.getStringExtra("cls_name") + " " + first.getStringExtra("section")
                + " " + first.getStringExtra("shift") + " " + first.getStringExtra("session") + " " + first.getStringExtra("group"));
    }

    @Test
    public void withNoLoginRecordOrTheEmptyOneOfLogoutTheMenuOpensAndTakesNoRole() {
        for (int i = 0; i < 2; i++) {
            // The first pass has no record at all because each Robolectric test starts with empty
            // preferences. The second pass writes the empty record that logging out leaves.
            if (i == 1) AppRun.prefs("myloginapp").edit().putString("user", "").commit();
            Activity menu = Robolectric.buildActivity(Activity_teacher_Attendance_Options.class,
                    new Intent().putExtra("scl_name", "Green Valley High School")).setup().get();
            menu.findViewById(R.id.b1).performClick();
            // Null means tapping the first tile started no screen.
            assertEquals(null, shadowOf(menu).getNextStartedActivity());
        }
    }
}
