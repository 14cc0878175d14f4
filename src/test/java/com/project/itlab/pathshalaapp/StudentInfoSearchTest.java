/*
 * Drives the teacher's student-search screen under Robolectric. open() saves a teacher sign-in
 * through AppRun, builds the teacher home page, taps its b4 tile and builds StudentInfo from the
 * intent that tap started, so every test begins on a loaded search screen. Tests set filters
 * through pick, which taps a label and chooses a row in the list dialog it opens. They then press
 * the search button through search() and read the count and rows back through text and names.
 * AppRun.idle follows each click before any view is read. Two tests go beyond searching: the day's
 * data-usage record, and the attendance reminder after the screen is destroyed.
 */
package com.project.itlab.pathshalaapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import schoolserver.ShadowTrafficStats;

import static com.project.itlab.pathshalaapp.AppRun.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Student information: searching the school's students from the teacher home page, and one student's details. */
@RunWith(RobolectricTestRunner.class)
public class StudentInfoSearchTest {
    /**
     * The search screen every test acts on, built anew in open() before each test.
     */
    private Activity screen;

    @Before
    public void open() throws Exception {
        AppRun.inline();
        // A teacher of school 1 must be signed in before the home page is built, since the home
        // page comes up with that sign-in.
        AppRun.teacherLogin("1", "admin101", "green101");
        Activity home = Robolectric.buildActivity(Activity_teacher_home_page.class).setup().get();
        AppRun.idle();
        home.findViewById(R.id.b4).performClick();
        // started(home, ...) takes the intent the tile click started, so StudentInfo gets the same
        // extras the home page passes.
        screen = Robolectric.buildActivity(StudentInfo.class, started(home, "StudentInfo")).setup().get();
        AppRun.idle();
    }

    @Test
    public void searchesByClassSectionSessionAndGender() {
        // The four filters combine, and the two expected names must appear in the list's own
        // order.
        pick(R.id.class_name, "Six");
        pick(R.id.section, "A");
        pick(R.id.year, "2018");
        pick(R.id.gender, "Female");
        search();
        // total1 holds the number of students found, as text.
        assertEquals("2", text(R.id.total1));
        assertEquals(List.of("Sadia Islam", "Priya Saha"), names());
    }

    /** With no session picked the search keeps to the current one. */
    @Test
    public void aNameAloneFindsTheStudent() {
        ((EditText) screen.findViewById(R.id.std_name)).setText("islam");
        // Only the name box is filled, and the lower-case part of a name is expected to find the
        // student.
        search();
        assertEquals(List.of("Sadia Islam"), names());
    }

    @Test
    public void tappingAStudentShowsTheDetails() {
        pick(R.id.year, "2018");
        ((EditText) screen.findViewById(R.id.std_name)).setText("priya");
        search();
        ListView list = screen.findViewById(R.id.listView1);
        // Clicking the first row starts StudentInfoDetails, and the test builds that activity
        // itself from the intent the click started.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity details = Robolectric.buildActivity(StudentInfoDetails.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("Priya Saha", ((TextView) details.findViewById(R.id.name)).getText().toString());
        // The details screen puts its own label in front of the roll number.
        assertEquals("Roll No. - 4", ((TextView) details.findViewById(R.id.roll)).getText().toString());
        assertEquals("Six", ((TextView) details.findViewById(R.id.cls)).getText().toString());
        assertEquals("2018", ((TextView) details.findViewById(R.id.session)).getText().toString());
        assertEquals("Gopal Saha", ((TextView) details.findViewById(R.id.father)).getText().toString());
        assertEquals("Female", ((TextView) details.findViewById(R.id.gender)).getText().toString());
        assertEquals("Hindu", ((TextView) details.findViewById(R.id.religion)).getText().toString());
    }

    /** Nobody found: the count drops to 0; Clear forgets the picked filters, not only their labels. */
    @Test
    public void aSearchThatFindsNobodyThenClear() {
        pick(R.id.class_name, "Nine");
        pick(R.id.year, "2018");
        search();
        // Class and session alone find two students, so the count is 2 before the empty search
        // below.
        assertEquals("2", text(R.id.total1));

        ((EditText) screen.findViewById(R.id.std_name)).setText("Nobody");
        // Adding a name nobody has must swap the list for the no-data alert and set the count to
        // 0, not leave the earlier 2.
        search();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.nodataalert).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.listView1).getVisibility());
        assertEquals("0", text(R.id.total1));

        // After cross, picking only the session again must widen the result from 2 to 7, which
        // shows the class filter was dropped and not just its label.
        screen.findViewById(R.id.cross).performClick();
        pick(R.id.year, "2018");
        search();
        assertEquals("7", text(R.id.total1));
    }

    /** Opening the screen adds its traffic to the day's usage saved before (date,sent,received,total), instead of starting it over. */
    @Test
    @Config(shadows = ShadowTrafficStats.class)
    public void theScreenAddsToTheDaysDataUsage() {
        // Seeds today's usage as date,sent,received,total, so a screen that adds to it keeps at
        // least these numbers.
        AppRun.prefs("internet").edit().putString("usage", LocalDate.now() + ",1.000,2.000,3.000").commit();
        // A second StudentInfo is built from the same intent, and the ShadowTrafficStats named in
        // @Config supplies the traffic counters it reads.
        Robolectric.buildActivity(StudentInfo.class, screen.getIntent()).setup();
        AppRun.idle();
        String[] usage = AppRun.prefs("internet").getString("usage", "").split(",");
        // Sent must stay at or above the seeded 1 and received at or above 2, and the failure
        // message shows both values.
        assertTrue(usage[1] + " " + usage[2], Float.parseFloat(usage[1]) >= 1 && Float.parseFloat(usage[2]) >= 2);
    }

    /** A class teacher's unsent attendance blinks here; once the screen is gone the blinking ends. */
    @Test
    public void blinkingEndsWithTheScreen() throws Exception {
        // Field 16 of the comma-separated sign-in answer is the token the screen is opened with.
        String token = AppRun.teacherLogin("1", "teacher103", "green103").split(",")[16];
        // Saves an attendance date still to be sent, which is what brings up the reminder.
        AppRun.prefs("attendurl").edit().putBoolean("atturl", true).putString("date", "2018-05-09")
                .putString("url", "https://203.0.113.10/pathshala_2011_app/student_attendance/add_edit/?token=x").commit();
        ActivityController<StudentInfo> info = Robolectric.buildActivity(StudentInfo.class, new Intent().putExtra("token", token)).setup();
        View alert = info.get().findViewById(R.id.alert);
        // The alert may be in the hidden half of a blink, so the test only checks that it is not
        // GONE.
        assertNotEquals(View.GONE, alert.getVisibility());
        // Runs the lifecycle through to destroy before watching the alert.
        info.pause().stop().destroy();
        blinkEnds(alert);
    }

    /** The reminder of a screen that is gone changes at most once more (the blink under way), then stays as it is. */
    static void blinkEnds(View alert) throws InterruptedException {
        // Three samples 1.3 seconds apart. The first may catch the blink that was already under
        // way, so only the last two must agree.
        int[] seen = new int[3];
        for (int i = 0; i < seen.length; i++) {
            // Sleeps in real time and then idles, so any timed blink step gets a chance to run
            // between samples.
            Thread.sleep(1300);
            AppRun.idle();
            seen[i] = alert.getVisibility();
        }
        assertEquals(seen[1], seen[2]);
    }

    private void pick(int label, String name) {
        pick(screen, label, name);
    }

    /** Taps the label and picks the entry so named (a ProductClass's name, or the text) in the list dialog it opens. */
    static void pick(Activity screen, int label, String name) {
        // Each label opens a list dialog, which ShadowDialog.getLatestDialog finds once the click
        // has been idled.
        screen.findViewById(label).performClick();
        AppRun.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.listView);
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            // Class rows are ProductClass objects compared by class name, while other lists hold
            // plain values compared with equals.
            if (name.equals(item instanceof ProductClass ? ((ProductClass) item).getClassName() : item)) {
                // Clicks the first match and returns, so a later entry with the same name is never
                // picked.
                list.performItemClick(list.getChildAt(i), i, i);
                AppRun.idle();
                return;
            }
        }
        // A name missing from the dialog fails the test instead of searching without that filter.
        fail("no " + name + " to pick");
    }

    private void search() {
        // searching is the search button, and idle lets the results reach the list before it is
        // read.
        screen.findViewById(R.id.searching).performClick();
        AppRun.idle();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Reads names only from the ListView's child views, which are the rows it has laid out, not
     * every item the adapter holds.
     */
    private List<String> names() {
        ListView list = screen.findViewById(R.id.listView1);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.txtName)).getText().toString());
        }
        return out;
    }
}
