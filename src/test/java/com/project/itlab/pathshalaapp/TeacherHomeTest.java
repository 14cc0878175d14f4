/*
 * Logs a teacher in through AppRun.teacherLogin, opens the teacher home page with Robolectric, and
 * checks what the page shows, which screens its tiles and menu start, its logout and exit dialogs,
 * how it treats a login from another day, when it talks to the server, its helper threads and the
 * data-usage rows it stores. home() combines the login with starting the page. menu() and
 * dialogWith() reach the BottomSheet items and dialogs through ShadowDialog. Started activities
 * are read from the application's shadow, so the intents left over from login are cleared first.
 * The page and the tests share state through shared preferences ("myloginapp", "pinlogin",
 * "logdate", "internet") and the SQLiteHelper database.
 */
package com.project.itlab.pathshalaapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import schoolserver.SchoolServer;
import schoolserver.ShadowTrafficStats;

import static com.project.itlab.pathshalaapp.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The teacher home page after a real login on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TeacherHomeTest {
    /**
     * Shadow of the application, taken again for each test. Its queue of started intents is what
     * next() reads.
     */
    private ShadowApplication app;

    @Before
    public void fresh() {
        AppRun.inline();
        app = shadowOf(RuntimeEnvironment.getApplication());
    }

    private Activity home(String school, String user, String password) throws Exception {
        AppRun.teacherLogin(school, user, password);
        // Drops the PIN lock intent that the login starts, so next() returns only what the home
        // page starts.
        app.clearNextStartedActivities();
        Activity home = Robolectric.buildActivity(Activity_teacher_home_page.class).setup().get();
        // Lets work posted during setup finish before the tests read the counts shown.
        AppRun.idle();
        return home;
    }

    private Intent next() {
        return app.getNextStartedActivity();
    }

    private static String name(Intent intent) {
        return intent.getComponent().getShortClassName();
    }

    /** The first shown dialog that holds this view, or null. */
    private static Dialog dialogWith(int id) {
        // getShownDialogs also keeps dialogs that were dismissed, so isShowing narrows the search
        // to those still on screen. The view id is what tells the dialogs apart.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    /** Opens the BottomSheet menu and picks the item with this id. */
    private static void menu(Activity home, int item) {
        home.findViewById(R.id.menu).performClick();
        AppRun.idle();
        // The menu's list has no id to look up, so find walks the dialog's view tree for it.
        AbsListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches by menu item id instead of position, so the order of the menu does not
            // matter to the tests.
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == item) {
                // No view is passed; the list's listener is reached through the position and id
                // alone.
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                AppRun.idle();
                return;
            }
        }
        throw new AssertionError("no such menu item");
    }

    /**
     * Depth-first search in child order. Returns the first AbsListView found, or null if there is
     * none.
     */
    private static AbsListView find(View view) {
        if (view instanceof AbsListView) {
            return (AbsListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AbsListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void classTeacherSeesTheClassAndItsCounts() throws Exception {
        Activity home = home("1", "teacher103", "green103");
        assertEquals("Green Valley High School", text(home, R.id.toolbar_title));
        assertEquals("Mizanur Rahman", text(home, R.id.scl_name));
        assertEquals("teacher", text(home, R.id.des));
        // Labels and values alternate. For a class teacher, the teacher, staff, student and group
        // views hold class details, the same views that show counts for other roles.
        assertEquals("Class Six Section A Shift Morning Group N/A",
                text(home, R.id.id1) + " " + text(home, R.id.teacher) + " " + text(home, R.id.id2) + " " + text(home, R.id.staff)
                        + " " + text(home, R.id.id3) + " " + text(home, R.id.student) + " " + text(home, R.id.id4) + " " + text(home, R.id.group));
        // class Six/A of the seed: two boys, two girls
        assertEquals("2 2 4", text(home, R.id.male) + " " + text(home, R.id.female) + " " + text(home, R.id.students));
        assertEquals("Total Students", text(home, R.id.id7));
        // the server's latest version is this one: no update dialog
        assertNull(dialogWith(R.id.ver_name));
        // A null here means the page started no other screen, for instance no logout.
        assertNull(next());
    }

    /** Admins and teachers without a class see the school's counts (7 students, 3 teachers, 2 staff in school 1). */
    @Test
    public void adminAndTeacherSeeTheSchoolCounts() throws Exception {
        Activity admin = home("1", "admin101", "green101");
        assertEquals("admin", text(admin, R.id.des));
        // The teacher, staff, male and female counts come padded to two digits, like "03", while
        // the student count does not.
        assertEquals("03 02 7 04 03", text(admin, R.id.teacher) + " " + text(admin, R.id.staff) + " " + text(admin, R.id.student)
                + " " + text(admin, R.id.male) + " " + text(admin, R.id.female));
        // For an admin, the id7 label and the students total are both empty.
        assertEquals("", text(admin, R.id.id7) + text(admin, R.id.students));

        Activity teacher = home("1", "teacher102", "green102");
        assertEquals("Teachers Staff Students", text(teacher, R.id.id1) + " " + text(teacher, R.id.id2) + " " + text(teacher, R.id.id3));
        // Unlike the admin, a teacher without a class also sees the school's 7 students in the
        // students view.
        assertEquals("03 02 7 04 03 7", text(teacher, R.id.teacher) + " " + text(teacher, R.id.staff) + " " + text(teacher, R.id.student)
                + " " + text(teacher, R.id.male) + " " + text(teacher, R.id.female) + " " + text(teacher, R.id.students));
    }

    @Test
    public void tilesAndMenuOpenTheOtherParts() throws Exception {
        Activity home = home("1", "admin101", "green101");
        // The token is field [10] of the saved 11-field record under "myloginapp"/"user".
        String token = AppRun.prefs("myloginapp").getString("user", "").split(",")[10];
        // Each row holds the view to click, the screen it should start, the extra key to read and
        // the value expected there.
        Object[][] tiles = {
                {R.id.b1, ".Activity_teacher_Attendance_Options", "scl_name", "Green Valley High School"},
                {R.id.b2, ".ResultExamOptions", "token", token},
                {R.id.b4, ".StudentInfo", "token", token},
                {R.id.b8, ".Activity_TEACHER_marks_entry_edit", "token", token},
                {R.id.shongshod_routine, ".R_Activity_Home", "from", "1"}};
        for (Object[] tile : tiles) {
            home.findViewById((Integer) tile[0]).performClick();
            Intent intent = next();
            assertEquals(tile[1], name(intent));
            assertEquals(tile[3], intent.getStringExtra((String) tile[2]));
        }
        // the token on the clipboard is marked sensitive
        assertTrue(((ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getDescription().getExtras().getBoolean("android.content.extra.IS_SENSITIVE"));

        // Every menu item here starts its screen with the same token extra.
        Object[][] items = {
                {R.id.task_list, ".Activity_TEACHER_student_attendance"},
                {R.id.issue_list, ".Activity_teacher_teacher_attendance"},
                {R.id.team, ".ResultExamOptions"},
                {R.id.vis_report, ".Activity_TEACHER_marks_entry_edit"}};
        for (Object[] item : items) {
            menu(home, (Integer) item[0]);
            Intent intent = next();
            assertEquals(item[1], name(intent));
            assertEquals(token, intent.getStringExtra("token"));
        }
    }

    @Test
    public void logoutAndExitDialogs() throws Exception {
        Activity home = home("1", "teacher102", "green102");
        menu(home, R.id.logout);
        // The logout dialog is found by its personal view. Its official button only closes the
        // dialog and leaves the login in place.
        Dialog logout = dialogWith(R.id.personal);
        logout.findViewById(R.id.official).performClick();
        assertFalse(logout.isShowing());
        assertTrue(AppRun.prefs("myloginapp").getBoolean("loggedin", false));

        menu(home, R.id.logout);
        // The personal button logs out. User, PIN and date become empty strings; they are not
        // removed, since the null default would be returned if they were.
        dialogWith(R.id.personal).findViewById(R.id.personal).performClick();
        assertEquals(".Activity_TEACHER_login", name(next()));
        assertFalse(AppRun.prefs("myloginapp").getBoolean("loggedin", false));
        assertEquals("", AppRun.prefs("myloginapp").getString("user", null));
        assertEquals("", AppRun.prefs("pinlogin").getString("pin", null));
        assertEquals("", AppRun.prefs("logdate").getString("date", null));

        // Back shows the exit dialog, and "no" just closes it.
        home.onBackPressed();
        Dialog exit = dialogWith(R.id.yes);
        assertEquals("Do You Want To Exit?", ((TextView) exit.findViewById(R.id.title)).getText().toString());
        exit.findViewById(R.id.no).performClick();
        assertFalse(exit.isShowing());
    }

    /** A login of another day is logged out when the home page opens. */
    @Test
    public void loginOfAnotherDayIsLoggedOut() throws Exception {
        AppRun.teacherLogin("1", "teacher102", "green102");
        app.clearNextStartedActivities();
        AppRun.prefs("pinlogin").edit().putBoolean("pinned", true).putString("pin", "2580").commit();
        // A date one day in the past, next to a saved PIN, marks a login from yesterday.
        AppRun.prefs("logdate").edit().putString("date", LocalDate.now().minusDays(1).toString()).commit();
        Activity home = Robolectric.buildActivity(Activity_teacher_home_page.class).setup().get();

        // On opening, the mismatched date makes the page start the login screen, finish itself and
        // empty the saved user and PIN.
        assertEquals(".Activity_TEACHER_login", name(next()));
        assertTrue(home.isFinishing());
        assertEquals("", AppRun.prefs("myloginapp").getString("user", null));
        assertEquals("", AppRun.prefs("pinlogin").getString("pin", null));
    }

    /** A school or teacher name shorter than five letters opens the page; with no saved teacher it goes to the login. */
    @Test
    public void shortNamesOrNoSavedTeacher() throws Exception {
        // An 11-field record whose name and school are both shorter than five letters, saved as a
        // signed-in teacher.
        AppRun.teacherSignedIn(",Ali,teacher,T002,ali,S1,Demo,x,y,z,TOKEN1");
        // Today's date, so the page does not treat this as yesterday's login and log it out.
        AppRun.prefs("logdate").edit().putBoolean("activity_teacher_login", true).putString("date", LocalDate.now().toString()).commit();
        Activity home = Robolectric.buildActivity(Activity_teacher_home_page.class).setup().get();
        assertEquals("Demo Ali", text(home, R.id.toolbar_title) + " " + text(home, R.id.scl_name));

        // With no saved record and no date, the page goes to the login screen and finishes.
        AppRun.prefs("myloginapp").edit().clear().commit();
        AppRun.prefs("logdate").edit().clear().commit();
        app.clearNextStartedActivities();
        home = Robolectric.buildActivity(Activity_teacher_home_page.class).setup().get();
        assertEquals(".Activity_TEACHER_login", name(next()));
        assertTrue(home.isFinishing());
    }

    /** Opening the page sends nothing from the UI thread: its requests, the version check too, are background work. */
    @Test
    public void pageAsksTheServerOnlyInTheBackground() throws Exception {
        AppRun.teacherLogin("1", "teacher102", "green102");
        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        // The value under SchoolServer.PROP_TX_BYTES is read before and after setup. If it does
        // not change, setup sent nothing, and the parked executor list shows the work was queued
        // instead.
        long sent = Long.getLong(SchoolServer.PROP_TX_BYTES, 0);
        Robolectric.buildActivity(Activity_teacher_home_page.class).setup();
        assertEquals(sent, (long) Long.getLong(SchoolServer.PROP_TX_BYTES, 0));
        assertFalse(background.isEmpty());
    }

    /**
     * Picks live threads whose class is nested in the home page class, that is, whose name starts
     * with its name followed by "$".
     */
    private static Set<Thread> pageThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getClass().getName().startsWith(Activity_teacher_home_page.class.getName() + "$"))
                .collect(Collectors.toSet());
    }

    /** The clock threads of the page end once it is destroyed. */
    @Test
    public void clockThreadsEndWithThePage() throws Exception {
        AppRun.teacherLogin("1", "teacher102", "green102");
        // Page threads already alive before this page are subtracted, so only the two it starts
        // are counted.
        Set<Thread> before = pageThreads();
        ActivityController<Activity_teacher_home_page> home = Robolectric.buildActivity(Activity_teacher_home_page.class).setup();
        Set<Thread> started = pageThreads();
        started.removeAll(before);
        assertEquals(2, started.size());
        home.pause().stop().destroy();
        // The threads stop on their own schedule, so the test waits with AppRun.until instead of
        // checking at once.
        assertTrue(AppRun.until(() -> started.stream().noneMatch(Thread::isAlive)));
    }

    /** What a screen measures of the device's traffic (prefs "internet"/"usage": date,sent,received,total) becomes the day's one row. */
    @Test
    @Config(shadows = ShadowTrafficStats.class)
    public void dataUsageIsKeptAsOneRowPerDay() throws Exception {
        AppRun.teacherLogin("1", "teacher103", "green103");
        float total = 0;
        // Two visits: the "usage" total must rise each time, yet the database must hold exactly
        // one row for today after each visit, so the second visit updates that row in place.
        for (int visit = 0; visit < 2; visit++) {
            Robolectric.buildActivity(ResultExamOptions.class).setup();
            // "usage" holds date, sent, received and total, separated by commas; [3] is the total
            // compared with the last visit.
            String[] usage = AppRun.prefs("internet").getString("usage", "").split(",");
            assertTrue(Float.parseFloat(usage[3]) > total);
            total = Float.parseFloat(usage[3]);
            Robolectric.buildActivity(Activity_teacher_home_page.class).setup();

            StringBuilder rows = new StringBuilder();
            // Try-with-resources closes both the cursor and the helper, even when reading fails.
            try (SQLiteHelper db = new SQLiteHelper(RuntimeEnvironment.getApplication()); Cursor c = db.getAllData()) {
                while (c.moveToNext()) {
                    rows.append(c.getString(1)).append(' ').append(c.getString(2)).append(' ').append(c.getString(3))
                            .append(' ').append(c.getString(4)).append(';');
                }
            }
            // Columns 1 to 4 of the row must be today's date, then usage[2], usage[1] and the
            // total, in that order.
            assertEquals(LocalDate.now() + " " + usage[2] + " " + usage[1] + " " + usage[3] + ";", rows.toString());
        }
    }
}
