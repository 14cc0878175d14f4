/*
 * Walks the student sign-in from the landing page's student button to the sign-in screen. The
 * student picks a school in a popup grid, looks up a student ID and confirms it in a dialog. The
 * test then lands on the student home page with the student saved in the studentdata preferences.
 * Other tests check the toast for a missing school or an unmatched ID, and that a lookup answered
 * after leaving the screen opens no popup. The last two reach the institution registration request
 * through the notice dialog of the sign-in screen, then send it, or fail it with an empty name or
 * overlong details.
 */
package com.project.itlab.pathshalaapp;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.project.itlab.pathshalaapp.AppRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The student's sign-in from the landing page, and the institution registration request reached from it. */
@RunWith(RobolectricTestRunner.class)
public class StudentSignInTest {

    @Before
    public void fresh() {
        AppRun.inline();
    }

    /**
     * Opens the sign-in screen the way a user does, through the landing page's student button, and
     * returns the activity that click started.
     */
    private static Activity signInScreen() throws Exception {
        Activity landing = Robolectric.buildActivity(Activity_Landing_page.class).setup().get();
        landing.findViewById(R.id.student).performClick();
        return next(landing);
    }

    /** Opens the school popup; returns its grid, laid out, with the schools of get_all_school_info. */
    private static GridView schoolGrid(Activity signIn) {
        // The popup loads its schools, so idle runs before the grid is read.
        signIn.findViewById(R.id.select_school).performClick();
        AppRun.idle();
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog's decor view is measured and laid out at 480 by 800 by hand, because the grid
        // has no child views to click until it is laid out.
        popup.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        popup.layout(0, 0, 480, 800);
        return popup.findViewById(R.id.areagrid);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void studentPicksSchoolFindsIdConfirmsAndGetsHome() throws Exception {
        Activity signIn = signInScreen();
        GridView grid = schoolGrid(signIn);
        // Two schools come back, and the second is chosen by clicking its child view.
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(1).performClick();  // River View Girls School
        assertEquals("River View Girls School", ((TextView) signIn.findViewById(R.id.select_school)).getText().toString());

        ((EditText) signIn.findViewById(R.id.student_id)).setText("231001");
        signIn.findViewById(R.id.find).performClick();
        AppRun.idle();
        // The lookup's answer opens a confirm dialog showing the found student.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Nusrat Jahan", text(confirm, R.id.name));
        assertEquals("Eight", text(confirm, R.id.clas));
        assertEquals("-", text(confirm, R.id.shift));  // the school has no shifts
        assertEquals("1", text(confirm, R.id.roll));

        // Yes saves the student, starts the home page and finishes the sign-in screen.
        confirm.findViewById(R.id.yes).performClick();
        // The saved keys hold the picked school and the status id and registration code from the
        // lookup.
        assertTrue(AppRun.prefs("studentdata").getBoolean("student_login", false));
        assertEquals("2", AppRun.prefs("studentdata").getString("school_id", ""));
        assertEquals("7001", AppRun.prefs("studentdata").getString("current_status_info_id", ""));
        assertEquals("231001", AppRun.prefs("studentdata").getString("student_registration_code", ""));
        Activity home = next(signIn);
        assertTrue(home instanceof Activity_Student_Home_page);
        assertTrue(signIn.isFinishing());
    }

    @Test
    public void emptyFieldOrUnknownIdGivesTheMessage() throws Exception {
        Activity signIn = signInScreen();
        ((EditText) signIn.findViewById(R.id.student_id)).setText("151001");
        // No school has been picked yet, so the ID alone is refused before any lookup.
        signIn.findViewById(R.id.find).performClick();
        assertEquals("Select School & Student ID !", ShadowToast.getTextOfLatestToast());

        GridView grid = schoolGrid(signIn);
        grid.performItemClick(grid.getChildAt(0), 0, 0);  // picked from the grid by keyboard: the grid's own handler
        ((EditText) signIn.findViewById(R.id.student_id)).setText("231001");  // an ID of the other school
        signIn.findViewById(R.id.find).performClick();
        AppRun.idle();
        // The ID belongs to school 2 while school 1 is picked, so the lookup finds no match. The
        // trailing space is part of the expected message.
        assertEquals("Please Check School Name & Student ID ! ", ShadowToast.getTextOfLatestToast());
        assertFalse(AppRun.prefs("studentdata").getBoolean("student_login", false));
        // The failed lookup neither signs the student in nor starts any screen.
        assertNull(shadowOf(signIn).getNextStartedActivity());
    }

    /** The answer of a lookup that comes after the student left the screen shows no popup. */
    @Test
    public void lookupAnsweredAfterLeavingShowsNothing() throws Exception {
        Activity signIn = signInScreen();
        schoolGrid(signIn).getChildAt(0).performClick();
        ((EditText) signIn.findViewById(R.id.student_id)).setText("151001");
        // Find is clicked and the screen is left before idling, so the answer only arrives after
        // back has finished the screen.
        signIn.findViewById(R.id.find).performClick();
        // Dialogs shown so far, which must be the same after the late answer is idled.
        int shown = ShadowDialog.getShownDialogs().size();
        signIn.findViewById(R.id.toolbar_back).performClick();
        AppRun.idle();
        assertTrue(signIn.isFinishing());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    private static Activity requestScreen() throws Exception {
        Activity signIn = signInScreen();
        // the notice shown on every visit offers the registration of an institution
        ShadowDialog.getLatestDialog().findViewById(R.id.registration).performClick();
        // The registration button starts the request screen, whose fields are filled with valid
        // values that the tests then change.
        Activity request = next(signIn);
        ((EditText) request.findViewById(R.id.name)).setText("Rina Akter");
        ((EditText) request.findViewById(R.id.phone)).setText("01711000000");
        ((EditText) request.findViewById(R.id.address)).setText("Hill Top School");
        return request;
    }

    @Test
    public void institutionRegistrationRequestIsSent() throws Exception {
        Activity request = requestScreen();
        request.findViewById(R.id.send).performClick();
        // AppRun.until waits for the screen to finish after sending and returns whether it did.
        assertTrue(AppRun.until(request::isFinishing));
        assertEquals("Request Sent !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requestTheMailerCannotTakeIsNotSent() throws Exception {
        Activity request = requestScreen();
        ((EditText) request.findViewById(R.id.name)).setText("");
        request.findViewById(R.id.send).performClick();
        // An empty name is flagged on the field itself before anything is sent.
        assertEquals("Please enter your name.", ((EditText) request.findViewById(R.id.name)).getError().toString());

        ((EditText) request.findViewById(R.id.name)).setText("Rina Akter");
        StringBuilder details = new StringBuilder();
        // 500 copies of a 20-character sentence make 10,000 characters of details.
        for (int i = 0; i < 500; i++) {
            details.append("Classes one to ten. ");
        }
        ((EditText) request.findViewById(R.id.details)).setText(details);  // more than the mailer takes
        request.findViewById(R.id.send).performClick();
        // The failure toast comes only after the send fails, so the test waits for that text.
        assertTrue(AppRun.until(() -> "Something went wrong. Please try again later.".equals(ShadowToast.getTextOfLatestToast())));
        // The screen stays open after the failed send.
        assertFalse(request.isFinishing());
    }
}
