/*
 * Drives the landing screen under Robolectric and checks which screen each case starts next. A
 * signed-in student is sent straight on and the landing screen finishes. The student and teacher
 * buttons choose their next screen from saved state. For the teacher, the "register" preferences
 * flag decides between device registration and login, so it is written before the second tap.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LandingPageTest {

    @Before
    public void fresh() {
        AppRun.inline();
    }

    /**
     * Pops the next intent that the activity queued through startActivity and returns its
     * component's short class name. The name starts with a dot because the class lies in the app's
     * package. If nothing was started, the intent is null and this throws.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getShortClassName();
    }

    @Test
    public void signedInStudentGoesStraightHome() {
        AppRun.studentSignedIn();
        Activity landing = Robolectric.buildActivity(Activity_Landing_page.class).setup().get();
        assertEquals(".Activity_Student_Home_page", next(landing));
        assertTrue(landing.isFinishing());
    }

    @Test
    public void studentSignsInFirst() {
        Activity landing = Robolectric.buildActivity(Activity_Landing_page.class).setup().get();
        landing.findViewById(R.id.student).performClick();
        assertEquals(".Activity_StudentSchool_IDCheck", next(landing));
    }

    @Test
    public void teacherRegistersTheDeviceOnceThenLogsIn() {
        Activity landing = Robolectric.buildActivity(Activity_Landing_page.class).setup().get();
        landing.findViewById(R.id.teacher).performClick();
        assertEquals(".Activity_TEACHER_Select_Schoolname_Userid_pass", next(landing));

        // commit writes synchronously, so the landing screen already sees the flag on the next
        // tap.
        AppRun.prefs("register").edit().putBoolean("activity_teacher_select_userid_pass", true).commit();
        landing.findViewById(R.id.teacher).performClick();
        assertEquals(".Activity_TEACHER_login", next(landing));
    }
}
