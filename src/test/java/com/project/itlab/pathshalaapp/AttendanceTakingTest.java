/*
 * Tests the admin attendance screen against SchoolServer. The setup logs in an admin, builds the
 * screen with token and school extras, and drains any screens the login started. Tests pick a
 * class, section and shift from list dialogs, choose a day, and press search to load the list.
 * They then mark rows and submit through the confirm dialog. mark, counts, submit and the locale
 * check are static so AttendanceClassTeacherTest can use them on its own screen. The offline test
 * checks that only one unsent submission is kept at a time.
 */
package com.project.itlab.pathshalaapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import schoolserver.ShadowTrafficStats;

import static com.project.itlab.pathshalaapp.AppRun.date;
import static com.project.itlab.pathshalaapp.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An admin takes a class's attendance on Activity_TEACHER_student_attendance against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1800dp")
public class AttendanceTakingTest {
    private Activity screen;

    @Before
    public void open() throws Exception {
        AppRun.inline();
        AppRun.teacherLogin("1", "admin101", "green101");
        Intent intent = new Intent().putExtra("token", "from the record").putExtra("school", "Green Valley High School");
        screen = Robolectric.buildActivity(Activity_TEACHER_student_attendance.class, intent).setup().get();
        // This clears the shared queue of started intents, so later reads return only what this
        // screen starts.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // what the login screen started
        }
    }

    /** Opens a picker (class, section, ...) and picks the entry school_info names so. */
    private void pick(int row, String name) {
        // The dialog lists ProductClass items. Every entry whose name matches is clicked, because
        // the loop does not stop at the first match.
        screen.findViewById(row).performClick();
        AppRun.idle();
        ListView list = AppRun.dialogList();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((ProductClass) list.getAdapter().getItem(i)).getClassName().equals(name)) list.performItemClick(null, i, i);
        }
    }

    /** Search: the list of the picked class on the picked date. */
    private void search() {
        screen.findViewById(R.id.searching).performClick();
        AppRun.idle();
    }

    /** Taps a row of the list and one of the status_options buttons (present, absent, leave). */
    static void mark(Activity a, int row, int status) throws Exception {
        // pass(100) runs posted work so the rows are laid out before getChildAt reads them. The
        // tall screen qualifier lets all the rows fit.
        AppRun.pass(100);
        ListView list = a.findViewById(R.id.listView);
        list.performItemClick(list.getChildAt(row), row, row);
        // The status dialog's buttons have the ids present, absent and leave.
        ShadowDialog.getLatestDialog().findViewById(status).performClick();
    }

    static String counts(Activity a) {
        // For example "3/1/0" means three present, one absent and none on leave.
        return text(a, R.id.p) + "/" + text(a, R.id.a) + "/" + text(a, R.id.l);
    }

    /** Submit, then "yes" in the confirm dialog; returns the dialog's "present/absent/leave". */
    static String submit(Activity a) {
        // This assumes a confirm dialog opens. With an empty list none does, which is why the last
        // offline test clicks submit itself.
        a.findViewById(R.id.submit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        String shown = ((TextView) confirm.findViewById(R.id.present)).getText() + "/" + ((TextView) confirm.findViewById(R.id.absent)).getText()
                + "/" + ((TextView) confirm.findViewById(R.id.leave)).getText();
        confirm.findViewById(R.id.yes).performClick();
        // The idle lets the request and its toast run; AsyncTask work already runs inline.
        AppRun.idle();
        return shown;
    }

    @Test
    public void adminPicksTheClassMarksAndSubmits() throws Exception {
        pick(R.id.r1, "Six");
        pick(R.id.r2, "A");
        pick(R.id.r3, "Morning");
        date(screen, R.id.dating, 2018, 5, 9);
        search();
        assertEquals("Six A Morning 2018-05-09", text(screen, R.id.cc) + " " + text(screen, R.id.ss) + " " + text(screen, R.id.sh)
                + " " + text(screen, R.id.dating));
        assertEquals("4 students", text(screen, R.id.total));
        // The day loads with one student absent. The two marks below move the counts from 3/1/0 to
        // 2/1/1.
        assertEquals("3/1/0", counts(screen));

        mark(screen, 0, R.id.absent);
        mark(screen, 3, R.id.leave);
        assertEquals("2/1/1", counts(screen));
        assertEquals("2/1/1", submit(screen));
        assertEquals("Attendance Submitted Successfully", ShadowToast.getTextOfLatestToast());
        // An admin submit opens the attendance report screen, not OverallReport as the class
        // teacher's screen does.
        assertEquals(".Activity_teacher_student_attendance_report", shadowOf(screen).getNextStartedActivity().getComponent().getShortClassName());

        // Searching again reloads from the server and shows the submitted counts.
        search();
        assertEquals("2/1/1", counts(screen));
    }

    @Test
    public void aHolidayCountsAsPresentUntilChangedAndAnUnmarkedStudentIsSentAsPresent() throws Exception {
        pick(R.id.r1, "Six");
        pick(R.id.r2, "A");
        // No shift is picked. Every student on this day loads as present, which the test name
        // calls a holiday, and the marks still change the counts.
        date(screen, R.id.dating, 2018, 5, 1);
        search();
        assertEquals("4/0/0", counts(screen));
        mark(screen, 0, R.id.absent);
        mark(screen, 1, R.id.leave);
        assertEquals("2/1/1", counts(screen));

        // Changing the day and searching again drops the earlier marks. Here only row 0 is marked
        // absent, and the rest are submitted as present, so the dialog shows 3/1/0.
        date(screen, R.id.dating, 2018, 5, 10);
        search();
        mark(screen, 0, R.id.absent);
        assertEquals("3/1/0", submit(screen));
        assertEquals("Attendance Submitted Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(".Activity_teacher_student_attendance_report", shadowOf(screen).getNextStartedActivity().getComponent().getShortClassName());
        search();
        assertEquals("3/1/0", counts(screen));
    }

    @Test
    public void theListFollowsThePickedDateAndResetClearsEveryFilter() throws Exception {
        pick(R.id.r1, "Six");
        pick(R.id.r2, "A");
        pick(R.id.r3, "Morning");
        date(screen, R.id.dating, 2018, 5, 7);
        search();
        // Two days with the same class load different records, so the list depends on the picked
        // date and not only on the class.
        assertEquals("3/0/1", counts(screen));
        date(screen, R.id.dating, 2018, 5, 8);
        search();
        assertEquals("3/1/0", counts(screen));

        // Reset clears the class, section and shift filters and hides itself. A search with no
        // filters then lists 7 students and shows reset again.
        screen.findViewById(R.id.reset).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.reset).getVisibility());
        search();
        assertEquals("7 students", text(screen, R.id.total));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.reset).getVisibility());
    }

    @Test
    public void aSecondOfflineSubmitKeepsTheFirstUnsentOneAndAnEmptyListSubmitsNothing() throws Exception {
        pick(R.id.r1, "Six");
        pick(R.id.r2, "A");
        pick(R.id.r3, "Morning");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        date(screen, R.id.dating, 2018, 5, 9);
        search();
        mark(screen, 0, R.id.absent);
        shadowOf(cm).setActiveNetworkInfo(null);
        // Both offline submits of the same day are accepted with the same toast.
        submit(screen);
        assertEquals("Stored in Offline", ShadowToast.getTextOfLatestToast());
        submit(screen);
        assertEquals("Stored in Offline", ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(online);
        date(screen, R.id.dating, 2018, 5, 10);
        search();
        mark(screen, 0, R.id.leave);
        shadowOf(cm).setActiveNetworkInfo(null);
        // A third offline submit, for another day, is refused while the first one is unsent. The
        // kept URL still names the earlier day.
        submit(screen);
        assertEquals("Earlier attendance stored offline is not sent yet", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.prefs("attendurl").getString("url", "").endsWith("date=2018-05-09"));

        shadowOf(cm).setActiveNetworkInfo(online);
        // The "Day" shift has no students in this class, so pressing submit opens no dialog and
        // the number of shown dialogs stays the same.
        pick(R.id.r3, "Day");
        search();
        int shown = ShadowDialog.getShownDialogs().size();
        screen.findViewById(R.id.submit).performClick();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    /** With a decimal comma in the device's language the screen still opens and saves the day's usage with points. */
    @Test
    @Config(shadows = ShadowTrafficStats.class)
    public void opensUnderADecimalCommaLocale() {
        opensAgainUnderADecimalCommaLocale(screen);
    }

    /** Opens the screen again with a decimal comma in the device's language; the day's usage it saves has points. */
    static void opensAgainUnderADecimalCommaLocale(Activity screen) {
        // The device locale is saved here and restored in the finally block, so later tests in the
        // same JVM keep their default locale.
        Locale device = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            // Using the given screen's own class and intent lets one helper serve both the admin
            // screen and the class teacher's screen.
            Robolectric.buildActivity(screen.getClass(), screen.getIntent()).setup();
            AppRun.idle();
        } finally {
            Locale.setDefault(device);
        }
        String usage = AppRun.prefs("internet").getString("usage", "");
        // The expected shape is a whole number and then three comma-separated values that use a
        // point and three decimals, such as "5,1.000,2.500,0.125". Under a German locale the
        // decimals would use commas and fail this pattern.
        assertTrue(usage, usage.matches("[-0-9]+(,\\d+\\.\\d{3}){3}"));
    }
}
