/*
 * Tests the class teacher's path to attendance. The setup logs in a user whose saved login record
 * makes them a class teacher, opens the attendance menu and taps its first tile. It then builds
 * the attendance screen from the intent the menu started and picks a day, which loads that day's
 * list. Each test reuses that screen. The mark, counts and submit helpers from
 * AttendanceTakingTest are shared so that both screens are driven the same way. The offline test
 * turns the network off through the ConnectivityManager shadow, and later lets the admin screen
 * resend what was kept.
 */
package com.project.itlab.pathshalaapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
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

import schoolserver.ShadowTrafficStats;

import static com.project.itlab.pathshalaapp.AttendanceTakingTest.counts;
import static com.project.itlab.pathshalaapp.AppRun.date;
import static com.project.itlab.pathshalaapp.AttendanceTakingTest.mark;
import static com.project.itlab.pathshalaapp.AttendanceTakingTest.opensAgainUnderADecimalCommaLocale;
import static com.project.itlab.pathshalaapp.AttendanceTakingTest.submit;
import static com.project.itlab.pathshalaapp.AppRun.started;
import static com.project.itlab.pathshalaapp.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A class teacher takes her own class's attendance (Activity_TEACHER_class_teacher_student_attendance), also offline. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1800dp")
public class AttendanceClassTeacherTest {
    /**
     * Rebuilt by open() before every test, so each test starts with the class list already loaded
     * for the picked day.
     */
    private Activity screen;

    @Before
    public void open() throws Exception {
        // This must come first: teacherLogin posts to SchoolServer, and inline() starts it and
        // makes AsyncTask work run at once.
        AppRun.inline();
        AppRun.teacherLogin("1", "teacher103", "green103");
        // The menu chooses its tiles from the login record saved just above, so it has to be built
        // after teacherLogin.
        Activity menu = Robolectric.buildActivity(Activity_teacher_Attendance_Options.class,
                new Intent().putExtra("scl_name", "Green Valley High School")).setup().get();
        menu.findViewById(R.id.b1).performClick();
        // started() takes intents off the queue until one names this screen's class, skipping
        // anything the login screen started.
        screen = Robolectric.buildActivity(Activity_TEACHER_class_teacher_student_attendance.class,
                started(menu, "Activity_TEACHER_class_teacher_student_attendance")).setup().get();
        // Choosing the date is what loads the list for that day; date() idles the looper once the
        // dialog is confirmed.
        date(screen, R.id.dating, 2018, 5, 8);
    }

    @Test
    public void classTeacherMarksHerClassAndSubmits() throws Exception {
        // The teacher picks none of these: the class, section and shift come through the intent
        // the menu built from the login record.
        assertEquals("Six A Morning N/A", text(screen, R.id.classes) + " " + text(screen, R.id.sec) + " " + text(screen, R.id.shift)
                + " " + text(screen, R.id.grp));
        assertEquals("4 students", text(screen, R.id.total));
        // Counts are present/absent/leave. Marking row 0 present turns 3/1/0 into 4/0/0, so row 0
        // was the one absent student.
        assertEquals("3/1/0", counts(screen));
        mark(screen, 0, R.id.present);
        assertEquals("4/0/0", counts(screen));
        // The confirm dialog must show the same counts as the screen before "yes" is pressed.
        assertEquals("4/0/0", submit(screen));
        assertEquals("Attendance Submitted Successfully", ShadowToast.getTextOfLatestToast());
        Intent report = shadowOf(screen).getNextStartedActivity();
        // A successful class-teacher submit opens OverallReport and passes the class id "5" under
        // the extra "class".
        assertEquals(".OverallReport 5", report.getComponent().getShortClassName() + " " + report.getStringExtra("class"));

        // Choosing the same day again reloads from the server, so 4/0/0 shows the submission was
        // stored there.
        date(screen, R.id.dating, 2018, 5, 8);
        assertEquals("4/0/0", counts(screen));
    }

    @Test
    public void anOfflineSubmitIsKeptAndSentAgainOnceOnline() throws Exception {
        mark(screen, 0, R.id.present);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored later; setting it to null makes the app
        // see the device as offline.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        submit(screen);
        assertEquals("Stored in Offline", ShadowToast.getTextOfLatestToast());
        // The reload still shows 3/1/0 because the offline submit never reached the server.
        date(screen, R.id.dating, 2018, 5, 8);
        assertEquals("3/1/0", counts(screen));

        shadowOf(cm).setActiveNetworkInfo(online);
        // The admin attendance screen is opened only for its resend alert; in this test the alert
        // is shown even with empty token and school extras.
        Activity taking = Robolectric.buildActivity(Activity_TEACHER_student_attendance.class,
                new Intent().putExtra("token", "").putExtra("school", "")).setup().get();
        TextView alert = taking.findViewById(R.id.alert);
        // The alert's click listener is set after background work, so until() polls for up to 10 s
        // instead of checking once.
        assertTrue(AppRun.until(alert::hasOnClickListeners));
        alert.performClick();
        Dialog resend = ShadowDialog.getLatestDialog();
        // The resend dialog names the day of the kept submission, which is the day picked in
        // setup.
        assertEquals("2018-05-08", ((TextView) resend.findViewById(R.id.date)).getText().toString());
        resend.findViewById(R.id.yes).performClick();
        AppRun.idle();
        assertEquals("Previous Attendance Submitted Successfully", ShadowToast.getTextOfLatestToast());
        // After a successful resend, the kept request is overwritten with an empty string rather
        // than removed.
        assertEquals("", AppRun.prefs("attendurl").getString("url", null));
        // The sleep and idle give the screen's follow-up work time to run before the alert is
        // expected to be hidden.
        Thread.sleep(1500);
        AppRun.idle();
        assertEquals(View.GONE, alert.getVisibility());

        date(screen, R.id.dating, 2018, 5, 8);
        // Reloading the day now shows the resent marks that came from the server.
        assertEquals("4/0/0", counts(screen));
    }

    /** With a decimal comma in the device's language the screen still opens and saves the day's usage with points. */
    @Test
    @Config(shadows = ShadowTrafficStats.class)
    public void opensUnderADecimalCommaLocale() {
        // The shared helper rebuilds this screen under a German locale and checks the usage string
        // it saves.
        opensAgainUnderADecimalCommaLocale(screen);
    }
}
