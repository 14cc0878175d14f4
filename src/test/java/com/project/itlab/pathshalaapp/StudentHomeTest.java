package com.project.itlab.pathshalaapp;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.project.itlab.pathshalaapp.AppRun.next;
import static com.project.itlab.pathshalaapp.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The student's home page against the stand-in: the student, the school, the photo, the website and logout. */
@RunWith(RobolectricTestRunner.class)
public class StudentHomeTest {
    /** Green Valley High School (1): Tanvir Hasan, Six/A, Morning, roll 1, with a photo. */
    static final String[] TANVIR = {"1", "151001", "5001", "Tanvir Hasan", "Six", "A", "Morning", "1",
            "http://203.0.113.10/pathshala_2011_app/uploads/student_photo/1_151001.png"};
    /** River View Girls School (2, no shifts): Nusrat Jahan, Eight/A, roll 1. */
    static final String[] NUSRAT = {"2", "231001", "7001", "Nusrat Jahan", "Eight", "A", "null", "1",
            "http://203.0.113.10/pathshala_2011_app/uploads/student_photo/2_231001.png"};

    /**
     * Runs before every test, so no test depends on the AppRun setup another test left behind.
     */
    @Before
    public void fresh() {
        AppRun.inline();
    }

    /** The student as the sign-in screen saves it (school, registration, status id, name, class, section, shift, roll, photo). */
    static void signedIn(String[] s) {
        // The keys and the order of s[0]..s[8] must match the TANVIR and NUSRAT arrays. commit()
        // writes at once, so an activity built right after reads these values.
        AppRun.prefs("studentdata").edit().putBoolean("student_login", true).putString("student_flag", "1")
                .putString("school_id", s[0]).putString("student_registration_code", s[1])
                .putString("current_status_info_id", s[2]).putString("student_name", s[3]).putString("class_name", s[4])
                .putString("section_name", s[5]).putString("shift_name", s[6]).putString("roll_number", s[7])
                .putString("img_src", s[8]).commit();
    }

    static Activity home() {
        // setup() takes the page through create, start and resume. The idle that follows lets
        // queued loading finish, so the school name is filled before any assertion.
        Activity home = Robolectric.buildActivity(Activity_Student_Home_page.class).setup().get();
        AppRun.idle();
        return home;
    }

    /** The screen a tile of the home page opens, once the home page has its school. */
    static Activity fromHome(int tile) throws Exception {
        Activity home = home();
        home.findViewById(tile).performClick();
        // Returns the screen the tile started, built from the intent the home page issued.
        return next(home);
    }

    @Test
    public void homeShowsStudentSchoolAndPhotoThenLogsOut() throws Exception {
        signedIn(TANVIR);
        // The landing page forwards to the student home only because signedIn ran before the
        // landing page was created.
        Activity home = next(Robolectric.buildActivity(Activity_Landing_page.class).setup().get());
        assertTrue(home instanceof Activity_Student_Home_page);
        assertEquals("Tanvir Hasan", text(home, R.id.name));
        assertEquals("Six", text(home, R.id.clas));
        assertEquals("1", text(home, R.id.roll));
        assertEquals("151001", text(home, R.id.current_status_info_id));
        assertEquals("Green Valley High School", text(home, R.id.school_name));
        ImageView photo = home.findViewById(R.id.userpic);
        // The wait is bounded at 50 passes of 200 ms, so up to 10 s of simulated time. After that
        // the assertion below reports a photo that never arrived.
        for (int i = 0; i < 50 && !photo.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"); i++) {
            AppRun.pass(200);  // Picasso hands over its downloads in timed batches
        }
        assertEquals("PicassoDrawable", photo.getDrawable().getClass().getSimpleName());  // the downloaded photo

        home.findViewById(R.id.logout).performClick();
        assertFalse(AppRun.prefs("studentdata").getBoolean("student_login", true));
        // The default "?" tells an emptied value apart from a removed key. Logout must leave
        // school_id as "".
        assertEquals("", AppRun.prefs("studentdata").getString("school_id", "?"));
        Activity landing = next(home);
        assertTrue(landing instanceof Activity_Landing_page);
        assertNotNull(landing.findViewById(R.id.student));  // the choice again, not the home page
        // Home finishes, so Back from the landing page cannot return to a signed-out home page.
        assertTrue(home.isFinishing());
    }

    @Test
    public void websiteTileOpensTheSchoolsSite() throws Exception {
        signedIn(TANVIR);
        Activity site = fromHome(R.id.school_website);
        assertTrue(site instanceof Activity_Student_School_website);
        assertEquals("Green Valley High School", text(site, R.id.school_name));
        assertEquals("http://greenvalley.example", shadowOf((WebView) site.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
