/*
 * Tests the results menu that a class teacher reaches with b2 on the home page. It covers the
 * class's boy, girl and total counts, the menu under a decimal-comma locale, a class with no boys,
 * and the blinking reminder for an attendance saved in the attendurl preferences. It also checks
 * that submitting that attendance sends no request from the main thread, and that closed screens
 * leave no receivers registered. login sets the shared home and token before each test. open
 * clicks b2 and builds the menu from the intent it started, so most tests call open after putting
 * any preferences in place.
 */
package com.project.itlab.pathshalaapp;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.project.itlab.pathshalaapp.AppRun.started;
import static com.project.itlab.pathshalaapp.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The results menu of a class teacher: the class's head counts, and the reminder of an unsent attendance. */
@RunWith(RobolectricTestRunner.class)
public class ResultMenuTest {
    private Activity home;
    private String token;

    @Before
    public void login() throws Exception {
        AppRun.inline();
        // The token is the seventeenth comma-separated field of what teacherLogin returns. It is
        // later put into the stored URL so the server accepts the submission.
        token = AppRun.teacherLogin("1", "teacher103", "green103").split(",")[16];
        home = Robolectric.buildActivity(Activity_teacher_home_page.class).setup().get();
        AppRun.idle();
    }

    /** From the home page: class Six/A/Morning/2018 has two boys and two girls. */
    @Test
    public void classTeacherSeesTheHeadCountsOfTheClass() {
        Activity options = open();
        assertEquals(List.of("2", "2", "4"), List.of(text(options, R.id.male), text(options, R.id.female), text(options, R.id.students)));
    }

    /** A device whose locale writes decimal commas opens the menu too, and its data usage is stored with points. */
    @Test
    public void aDecimalCommaLocaleOpensTheMenu() {
        // Locale.setDefault changes the whole JVM, so the old locale is saved here and restored in
        // finally to keep it from leaking into later tests.
        Locale device = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            Activity options = open();
            assertEquals("4", text(options, R.id.students));
        } finally {
            Locale.setDefault(device);
        }
        String usage = AppRun.prefs("internet").getString("usage", "");
        // The usage must be a date, then three numbers, each with a point and three decimals,
        // optionally negative. Under the German locale a value of 1.5 formatted with the locale
        // would read "1,500", which adds a comma and fails this pattern.
        assertTrue(usage, usage.matches("[-0-9]+(,-?[0-9]+\\.[0-9]{3}){3}"));
    }

    /** River View's class Eight has no boys: the Male figure stays at 0. */
    @Test
    public void aClassWithoutBoysShowsZeroMale() throws Exception {
        // A second login, as teacher202 of school "2", after which a new home page is built so
        // that the menu is opened for that login.
        AppRun.teacherLogin("2", "teacher202", "river202");
        home = Robolectric.buildActivity(Activity_teacher_home_page.class).setup().get();
        AppRun.idle();
        Activity options = open();
        assertEquals(List.of("0", "2", "2"), List.of(text(options, R.id.male), text(options, R.id.female), text(options, R.id.students)));
    }

    /** An attendance saved while offline: the reminder blinks each second and opens the offline dialog. */
    @Test
    public void anUnsentAttendanceBlinks() throws Exception {
        // atturl true with a date and a URL marks an attendance as saved but not sent. These
        // preferences must be in place before open builds the menu.
        AppRun.prefs("attendurl").edit().putBoolean("atturl", true).putString("date", "2018-05-09")
                .putString("url", "https://203.0.113.10/pathshala_2011_app/student_attendance/add_edit/?token=x").commit();
        Activity options = open();
        View alert = options.findViewById(R.id.alert);
        // Reading at about 1.3 s and again at 2.4 s samples each one-second phase away from its
        // edges: first the hidden phase, then the visible phase.
        Thread.sleep(1300);
        AppRun.idle();
        assertEquals(View.INVISIBLE, alert.getVisibility());
        Thread.sleep(1100);
        AppRun.idle();
        assertEquals(View.VISIBLE, alert.getVisibility());
        alert.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The offline dialog shows the stored date, taken from the dialog's own view tree.
        assertEquals("2018-05-09", text(dialog.findViewById(R.id.date).getRootView(), R.id.date));
    }

    /**
     * Submit in the offline dialog sends the stored attendance off the main thread (a device refuses network there),
     * stores it, and the reminder stays hidden afterwards.
     */
    @Test
    public void submittingTheUnsentAttendanceSendsItOffTheMainThread() throws Exception {
        String app = "https://203.0.113.10/pathshala_2011_app/student_attendance/";
        AppRun.prefs("attendurl").edit().putBoolean("atturl", true).putString("date", "2018-05-09")
                .putString("url", app + "add_edit/?token=" + token + "&date=2018-05-09&ids=5001&sts=2").commit();
        Activity options = open();
        View alert = options.findViewById(R.id.alert);
        // until waits for the click listener, which the menu attaches only after it is set up.
        assertTrue(AppRun.until(alert::hasOnClickListeners));
        alert.performClick();
        Thread main = Thread.currentThread();
        List<String> onMain = new ArrayList<>();
        ProxySelector proxies = ProxySelector.getDefault();
        // A URL connection asks the default ProxySelector which route to use, so any request
        // opened on the test's main thread leaves its URI in onMain. Every call is passed on to
        // the previous selector, so connections still work.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (Thread.currentThread() == main) onMain.add(uri.toString());
                return proxies.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                proxies.connectFailed(uri, address, e);
            }
        });
        // AsyncTask work is run on a new thread, not held in Robolectric's paused executor, so the
        // submission really leaves the main thread.
        ShadowPausedAsyncTask.overrideExecutor(work -> new Thread(work).start());
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
            // An emptied url preference means the attendance was sent and cleared. The selector is
            // restored in finally even if the wait fails.
            assertTrue(AppRun.until(() -> AppRun.prefs("attendurl").getString("url", "").isEmpty()));
        } finally {
            ProxySelector.setDefault(proxies);
        }
        assertEquals(List.of(), onMain);
        assertEquals("Previous Attendance Submitted Successfully", ShadowToast.getTextOfLatestToast());
        // Once the blink period has passed, the reminder is GONE, not just in its INVISIBLE blink
        // phase.
        Thread.sleep(1300);
        AppRun.idle();
        assertEquals(View.GONE, alert.getVisibility());
        // The day's attendance is read back from the server to confirm that 5001 was stored with
        // status 2.
        try (InputStream in = new URL(app + "?token=" + token + "&date=2018-05-09").openStream()) {
            String day = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(day, day.matches("(?s).*\"attendance_id\":\"5001\"[^}]*\"attendance_status\":\"2\".*"));
        }
    }

    /** Closing the results menu and the statistics it opens leaves none of their Home-key receivers registered. */
    @Test
    public void closedScreensKeepNoReceiver() {
        // Counts the receivers registered before the test so the check below compares against that
        // baseline, not against zero.
        int open = ResultMeritListTest.receivers();
        home.findViewById(R.id.b2).performClick();
        ActivityController<ResultExamOptions> options = Robolectric.buildActivity(ResultExamOptions.class, started(home, "ResultExamOptions")).setup();
        AppRun.idle();
        options.get().findViewById(R.id.b3).performClick();
        // The statistics screen is opened with b3 and destroyed at once. The menu is destroyed
        // next, so both must unregister for the count to match.
        Robolectric.buildActivity(ResultStatistics.class, started(options.get(), "ResultStatistics")).setup().destroy();
        options.destroy();
        assertEquals(open, ResultMeritListTest.receivers());
    }

    private Activity open() {
        home.findViewById(R.id.b2).performClick();
        Activity options = Robolectric.buildActivity(ResultExamOptions.class, started(home, "ResultExamOptions")).setup().get();
        AppRun.idle();
        return options;
    }
}
