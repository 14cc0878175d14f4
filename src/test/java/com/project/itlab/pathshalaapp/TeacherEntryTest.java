/*
 * Drives a teacher through device registration and login with Robolectric-built activities, and
 * judges each step by the latest toast, the shared preferences and the next started activity.
 * registration() reaches the registration screen from the landing page. fill() picks a school from
 * the picker dialog's grid and types the credentials. The login tests go through
 * AppRun.teacherLogin and split the comma-separated record it returns by position. Preference keys
 * such as "register"/"reg", "myloginapp"/"loggedin" and "logdate"/"date" carry the state that one
 * screen leaves for the next.
 */
package com.project.itlab.pathshalaapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Device registration and login of a teacher, against the stand-in of the school server. */
@RunWith(RobolectricTestRunner.class)
public class TeacherEntryTest {

    /**
     * JUnit runs this before each test, and every test here relies on AppRun.inline() having been
     * called first.
     */
    @Before
    public void fresh() {
        AppRun.inline();
    }

    /** The registration screen, as the landing page opens it for a device not registered yet. */
    private static Activity registration() {
        // setup() takes the landing activity through create, start and resume, so its views exist
        // and can be clicked.
        Activity landing = Robolectric.buildActivity(Activity_Landing_page.class).setup().get();
        landing.findViewById(R.id.teacher).performClick();
        // Under Robolectric the click only records the intent. The next screen is built from that
        // same intent, so it gets whatever extras the landing page put in.
        Intent next = shadowOf(landing).getNextStartedActivity();
        // Fails at once if the teacher button leads anywhere but the registration screen.
        assertEquals(".Activity_TEACHER_Select_Schoolname_Userid_pass", next.getComponent().getShortClassName());
        return Robolectric.buildActivity(Activity_TEACHER_Select_Schoolname_Userid_pass.class, next).setup().get();
    }

    /**
     * Picks the school at this place of the picker's grid (a tap on its cell, or with byItem the grid's own item
     * click, as a key press gives), then types the user and password.
     */
    private static void fill(Activity screen, int school, boolean byItem, String user, String password) {
        // A negative index skips the picker and leaves no school chosen; the refusal test passes
        // -1 to get the "Please Select Any School" message.
        if (school >= 0) {
            screen.findViewById(R.id.select_school).performClick();
            // Lets the picker dialog open before getLatestDialog is asked for its grid.
            AppRun.idle();
            GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.areagrid);
            // The adapter builds the cell for this position, so 0 is the first school in the list.
            // The same index serves as both position and id for the item click below.
            View cell = grid.getAdapter().getView(school, null, grid);
            if (byItem) {
                // Goes through the GridView's own item-click listener instead of the cell layout's
                // click listener, so both ways of choosing a school are exercised.
                grid.performItemClick(cell, school, school);
            } else {
                cell.findViewById(R.id.layout).performClick();
            }
        }
        ((EditText) screen.findViewById(R.id.sign_name)).setText(user);
        EditText pass = screen.findViewById(R.id.sign_pass);
        pass.setText(password);
        shadowOf(screen).setCurrentFocus(pass);  // the field typed in keeps the focus (Robolectric leaves it null)
    }

    @Test
    public void teacherRegistersTheDevice() {
        Activity screen = registration();
        // Position 0, chosen by tapping its cell, is the school whose name the next line expects.
        fill(screen, 0, false, "teacher102", "green102");
        // The picker writes the chosen school's name into the select_school view itself.
        assertEquals("Green Valley High School", ((TextView) screen.findViewById(R.id.select_school)).getText().toString());
        List<Runnable> background = new ArrayList<>();
        // AsyncTask work is parked in this list instead of being run. That lets the test see that
        // no toast exists right after the click; forEach then runs the work by hand.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        screen.findViewById(R.id.submit).performClick();
        // the click returns before the server answers: the request is background work
        assertNull(ShadowToast.getTextOfLatestToast());
        background.forEach(Runnable::run);
        // Lets results posted back to the main thread land before the toast and preferences are
        // read.
        AppRun.idle();

        assertEquals("User Registered Successfully", ShadowToast.getTextOfLatestToast());
        // Success stores "1" under "reg" in "register", the same value the last part of the
        // refusal test writes by hand.
        assertEquals("1", AppRun.prefs("register").getString("reg", ""));
        assertEquals("Green Valley High School", AppRun.prefs("schoolsaved").getString("school", ""));
        // On success the screen finishes itself and hands over to the login screen.
        assertTrue(screen.isFinishing());
        assertEquals(".Activity_TEACHER_login", shadowOf(screen).getNextStartedActivity().getComponent().getShortClassName());
    }

    @Test
    public void registrationIsRefusedWithTheCodesMessages() throws Exception {
        Activity screen = registration();
        // No school is chosen. The toast is read straight after the click, without AppRun.idle().
        fill(screen, -1, false, "teacher102", "green102");
        screen.findViewById(R.id.submit).performClick();
        assertEquals("Please Select Any School", ShadowToast.getTextOfLatestToast());

        // The school is picked this time through the grid's item click, with a password that does
        // not match.
        fill(screen, 0, true, "teacher102", "wrong");
        screen.findViewById(R.id.submit).performClick();
        AppRun.idle();
        assertEquals("Wrong Username or Password!", ShadowToast.getTextOfLatestToast());

        // the user is registered on another device already
        HttpURLConnection con = (HttpURLConnection) new URL("https://203.0.113.10/pathshala_2011_app/registration").openConnection();
        // Registers the same user directly with the server under a different app_id. After that,
        // this device's submit with the right password gets the same message as a wrong password.
        con.setDoOutput(true);
        con.getOutputStream().write("school=1&user_login=teacher102&user_pass=green102&access_key=K&lock_code=1&app_id=other-phone"
                .getBytes(StandardCharsets.UTF_8));
        // Reading the response makes the connection complete the request before the app submits.
        con.getInputStream().close();
        // The expected message equals the previous toast, so the old one is cleared; otherwise a
        // stale toast could pass the check.
        ShadowToast.reset();
        screen.findViewById(R.id.submit).performClick();
        AppRun.idle();
        assertEquals("Wrong Username or Password!", ShadowToast.getTextOfLatestToast());
        // A refused registration starts no screen and writes no "reg" key.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(AppRun.prefs("register").contains("reg"));

        // this device was registered before
        AppRun.prefs("register").edit().putString("reg", "1").commit();
        // Built with no intent, straight after "reg" has been set by hand.
        Activity again = Robolectric.buildActivity(Activity_TEACHER_Select_Schoolname_Userid_pass.class).setup().get();
        fill(again, 1, false, "admin201", "river201");
        again.findViewById(R.id.submit).performClick();
        // With "reg" already set, even valid credentials for the second school get this refusal.
        assertEquals("Can not Register!", ShadowToast.getTextOfLatestToast());
    }

    /** Logs in through the login screen (AppRun) and forgets the screens that started. */
    static String login(String school, String user, String password) throws Exception {
        String record = AppRun.teacherLogin(school, user, password);
        // A login starts the PIN lock. Clearing the queue keeps that intent from being taken as
        // the result of a later action.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return record;
    }

    @Test
    public void teacherLogsInAndGoesToThePinLock() throws Exception {
        List<String> asked = new ArrayList<>();
        ProxySelector proxies = ProxySelector.getDefault();
        // Wraps the default ProxySelector to record the URI of each connection the login opens,
        // while the real choice is left to the old selector.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                asked.add(uri.toString());
                return proxies.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                proxies.connectFailed(uri, address, e);
            }
        });
        String[] record;
        try {
            record = AppRun.teacherLogin("1", "teacher102", "green102").split(",");
        } finally {
            // Restored in finally, so a failing login does not leave the recording selector in
            // place for later tests.
            ProxySelector.setDefault(proxies);
        }
        // user id and password go to the school server over TLS only
        assertFalse(asked.isEmpty());
        for (String uri : asked) assertTrue(uri, uri.startsWith("https://"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(".PinLoginSquare", next.getComponent().getShortClassName());
        // The PIN screen gets "0" as its "num" extra after a fresh login.
        assertEquals("0", next.getStringExtra("num"));
        // This teacher's record has 11 fields. [9] is the device's instance-id token and [10] a
        // 32-digit lowercase hex string.
        assertEquals(11, record.length);
        assertEquals("Nasrin Akter", record[1]);
        assertEquals("teacher", record[2]);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), record[9]);
        assertTrue(record[10].matches("[0-9a-f]{32}"));
        // Login sets "loggedin" and stores a non-empty "date" in "logdate", which the home page
        // later compares with today.
        assertTrue(AppRun.prefs("myloginapp").getBoolean("loggedin", false));
        assertFalse(AppRun.prefs("logdate").getString("date", "").isEmpty());

        // opened again, the login screen goes straight to the PIN lock, with the user id filled in
        Activity login = Robolectric.buildActivity(Activity_TEACHER_login.class).setup().get();
        // The user id is filled in from the saved login, and no typing is needed to reach the PIN
        // lock.
        assertEquals("teacher102", ((EditText) login.findViewById(R.id.sign_name)).getText().toString());
        assertEquals(".PinLoginSquare", shadowOf(login).getNextStartedActivity().getComponent().getShortClassName());
    }

    /** The record every teacher screen reads by position: [1] name .. [6] school, then the class of a class teacher. */
    @Test
    public void loginRecordOfEachRole() throws Exception {
        String[] admin = AppRun.teacherLogin("1", "admin101", "green101").split(",");
        assertEquals(11, admin.length);
        // Fields [1] to [6] are name, role, id, login, school number and school name, in that
        // order.
        assertEquals("Abdul Karim,admin,T101,admin101,1,Green Valley High School", String.join(",", Arrays.copyOfRange(admin, 1, 7)));
        assertTrue(admin[10].matches("[0-9a-f]{32}"));

        String[] classTeacher = AppRun.teacherLogin("1", "teacher103", "green103").split(",");
        // A class teacher's record has six more fields, 17 in all, and the hex string moves from
        // [10] to [16].
        assertEquals(17, classTeacher.length);
        assertEquals("Mizanur Rahman,teacher,T103,teacher103,1,Green Valley High School",
                String.join(",", Arrays.copyOfRange(classTeacher, 1, 7)));
        assertEquals("5,Six,1,1,5,0", String.join(",", Arrays.copyOfRange(classTeacher, 10, 16)));
        assertTrue(classTeacher[16].matches("[0-9a-f]{32}"));

        String[] noShift = AppRun.teacherLogin("2", "teacher202", "river202").split(",");
        // A class teacher of the second school gets the same 17-field layout.
        assertEquals(17, noShift.length);
        assertEquals("River View Girls School", noShift[6]);
        assertEquals("3,Eight,1,0,5,0", String.join(",", Arrays.copyOfRange(noShift, 10, 16)));
    }

    @Test
    public void wrongPasswordOrUnregisteredDeviceIsRefused() throws Exception {
        login("1", "teacher102", "green102");
        // Clears the saved login so the login screen asks again instead of moving on to the PIN
        // lock, as the previous test showed it does.
        AppRun.prefs("myloginapp").edit().clear().commit();
        Activity login = Robolectric.buildActivity(Activity_TEACHER_login.class).setup().get();
        ((EditText) login.findViewById(R.id.sign_pass)).setText("green103");
        login.findViewById(R.id.submit).performClick();
        // The request runs off the main thread, so the test waits with AppRun.until for a toast
        // instead of asserting at once.
        assertTrue(AppRun.until(() -> ShadowToast.getTextOfLatestToast() != null));

        assertEquals("Wrong username or password!", ShadowToast.getTextOfLatestToast());

        // right password, but this device is not registered for that user
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.sign_name)).setText("admin201");
        ((EditText) login.findViewById(R.id.sign_pass)).setText("river201");
        login.findViewById(R.id.submit).performClick();
        assertTrue(AppRun.until(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("Wrong username or password!", ShadowToast.getTextOfLatestToast());
        // A refused login sets no "loggedin" flag and starts no screen.
        assertFalse(AppRun.prefs("myloginapp").getBoolean("loggedin", false));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** A login the network fails says so and hides the loader, so the teacher can try again. */
    @Test
    public void loginWithoutNetworkSaysSo() throws Exception {
        Activity login = Robolectric.buildActivity(Activity_TEACHER_login.class).setup().get();
        ((EditText) login.findViewById(R.id.sign_name)).setText("teacher102");
        ((EditText) login.findViewById(R.id.sign_pass)).setText("green102");
        System.setProperty("socksProxyPort", "1");  // offline: no connection is taken
        try {
            login.findViewById(R.id.submit).performClick();
            assertTrue(AppRun.until(() -> ShadowToast.getTextOfLatestToast() != null));
        } finally {
            // In finally, so it runs even when the wait for the toast fails.
            SchoolServer.start();
        }
        assertEquals("Please check your internet connection !", ShadowToast.getTextOfLatestToast());
        // Besides the message, the loader is hidden again, so the submit button can be used once
        // more.
        assertEquals(View.GONE, login.findViewById(R.id.loader).getVisibility());
    }
}
