/*
 * Tests the teacher's PIN screens under Robolectric, with a class-teacher record signed in before
 * each test. enter types a PIN into whichever field the screen has, presses go and returns the
 * visible status, and next pops the application's queue of started activities. Together they check
 * that the first four-character PIN is stored in the "pinlogin" preferences and later entries must
 * match it. They also check that the home page, back from the Home key with pinned set, starts a
 * lock screen that finishes only on the stored PIN.
 */
package com.project.itlab.pathshalaapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.util.Arrays;
import java.util.List;

import me.philio.pinentry.PinEntryView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The PIN lock after the teacher login: PinLoginSquare(1) with a PinEntryView, PinLogin(1) with a text field. */
@RunWith(RobolectricTestRunner.class)
public class PinLockTest {
    /**
     * Each of the four PIN screens; the format and no-replacement tests run over every one of
     * them.
     */
    private static final List<Class<? extends Activity>> ALL =
            Arrays.asList(PinLoginSquare.class, PinLoginSquare1.class, PinLogin.class, PinLogin1.class);

    /**
     * The application's shadow: screens started by any activity in the test are read from its
     * single queue.
     */
    private ShadowApplication app;

    @Before
    public void signedIn() {
        AppRun.inline();
        AppRun.teacherSignedIn(AppRun.CLASS_TEACHER_RECORD);
        app = shadowOf(RuntimeEnvironment.getApplication());
    }

    private static Activity open(Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Types the PIN into the screen's field and presses go; returns the message shown, or "" when none. */
    private static String enter(Activity screen, String pin) {
        // The square screens have a PinEntryView under pin_entry_border; the others have only the
        // plain EditText with id pin.
        View square = screen.findViewById(R.id.pin_entry_border);
        if (square != null) {
            ((PinEntryView) square).setText(pin);
        } else {
            ((EditText) screen.findViewById(R.id.pin)).setText(pin);
        }
        screen.findViewById(R.id.go).performClick();
        TextView status = screen.findViewById(R.id.status);
        // A hidden status counts as no message, which is what a successful entry returns.
        return status.getVisibility() == View.VISIBLE ? status.getText().toString() : "";
    }

    private String next() {
        Intent intent = app.getNextStartedActivity();
        // Null when nothing was started, so tests can assert that a refused PIN opened no screen.
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    @Test
    public void firstPinIsSetThenALaterOneMustMatch() {
        for (Class<? extends Activity> type : Arrays.asList(PinLoginSquare.class, PinLogin.class)) {
            // Clears the stored PIN, so this screen type takes the first PIN entered instead of
            // checking it.
            AppRun.prefs("pinlogin").edit().clear().commit();
            Activity first = open(type);
            assertEquals("Demo High School", ((TextView) first.findViewById(R.id.sc_name)).getText().toString());
            assertEquals("Rahim Uddin", ((TextView) first.findViewById(R.id.name)).getText().toString());
            assertEquals("teacher", ((TextView) first.findViewById(R.id.designation)).getText().toString());
            assertEquals("", enter(first, "2580"));
            assertEquals(".Activity_teacher_home_page", next());
            assertEquals("2580", AppRun.prefs("pinlogin").getString("pin", ""));

            Activity later = open(type);
            // Only the end of the message is compared, because the status text carries a prefix
            // before the slash.
            assertTrue(enter(later, "2581").endsWith("/Pin Number is not matched"));
            assertNull(next());
            assertEquals("", enter(later, "2580"));
            assertEquals(".Activity_teacher_home_page", next());
        }
    }

    /** A PIN must have four characters, the first one too (else it could never be matched again). */
    @Test
    public void emptyOrShortPinIsRefusedOnEveryPinScreen() {
        for (Class<? extends Activity> type : ALL) {
            Activity screen = open(type);
            assertTrue(type.getSimpleName(), enter(screen, "").endsWith("/Pin Number is not given"));
            assertTrue(type.getSimpleName(), enter(screen, "258").endsWith("/Pin Number format is incorrect"));
            // The stored preferences still have no pin key after both refusals, so a bad first PIN
            // is never saved.
            assertFalse(AppRun.prefs("pinlogin").contains("pin"));
            assertNull(next());
        }
    }

    /** The screen that took the first PIN, used again while still open, asks for that PIN instead of taking a new one. */
    @Test
    public void firstPinIsNotReplacedOnTheSameScreen() {
        for (Class<? extends Activity> type : ALL) {
            AppRun.prefs("pinlogin").edit().clear().commit();
            Activity screen = open(type);
            assertEquals("", enter(screen, "2580"));
            assertTrue(type.getSimpleName(), enter(screen, "1111").endsWith("/Pin Number is not matched"));
            assertEquals("2580", AppRun.prefs("pinlogin").getString("pin", ""));
        }
    }

    /** The lock the home page puts over itself when it comes back after the Home key: the right PIN closes it. */
    @Test
    public void lockOverAPageClosesOnTheRightPin() throws Exception {
        AppRun.teacherLogin("1", "teacher103", "green103");
        for (Class<? extends Activity> type : Arrays.asList(PinLoginSquare1.class, PinLogin1.class)) {
            // Stores a PIN and the pinned flag, so the home page treats the device as locked when
            // it returns.
            AppRun.prefs("pinlogin").edit().putBoolean("pinned", true).putString("pin", "2580").commit();
            ActivityController<Activity_teacher_home_page> home = Robolectric.buildActivity(Activity_teacher_home_page.class).setup();
            // Drops the screens the home page started during setup, so only what the restart
            // starts is read afterwards.
            app.clearNextStartedActivities();
            // This broadcast is what the home page's Home-key receiver listens for.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            AppRun.idle();
            home.pause().stop().restart().resume();
            // The home page starts PinLoginSquare1 in both rounds; the lock type under test is
            // then opened directly.
            assertEquals(".PinLoginSquare1", next());
            Activity lock = open(type);
            assertTrue(enter(lock, "0000").endsWith("/Pin Number is not matched"));
            assertFalse(lock.isFinishing());
            enter(lock, "2580");
            assertTrue(lock.isFinishing());
            // After the right PIN, the saved page value is set to an empty string rather than
            // removed, so the lookup does not fall back to null.
            assertEquals("", AppRun.prefs("savedpage").getString("saved", null));
            assertNull(next());
        }
    }
}
