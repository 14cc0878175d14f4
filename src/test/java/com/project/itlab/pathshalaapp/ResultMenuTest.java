package com.project.itlab.pathshalaapp;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.project.itlab.pathshalaapp.AppRun.started;
import static com.project.itlab.pathshalaapp.AppRun.text;
import static org.junit.Assert.assertEquals;

/** The results menu of a class teacher: the class's head counts, and the reminder of an unsent attendance. */
@RunWith(RobolectricTestRunner.class)
public class ResultMenuTest {
    private Activity home;

    @Before
    public void login() throws Exception {
        AppRun.inline();
        AppRun.teacherLogin("1", "teacher103", "green103");
        home = Robolectric.buildActivity(Activity_teacher_home_page.class).setup().get();
        AppRun.idle();
    }

    /** From the home page: class Six/A/Morning/2018 has two boys and two girls. */
    @Test
    public void classTeacherSeesTheHeadCountsOfTheClass() {
        Activity options = open();
        assertEquals(List.of("2", "2", "4"), List.of(text(options, R.id.male), text(options, R.id.female), text(options, R.id.students)));
    }

    /** River View's class Eight has no boys: the Male figure stays at 0. */
    @Test
    public void aClassWithoutBoysShowsZeroMale() throws Exception {
        AppRun.teacherLogin("2", "teacher202", "river202");
        home = Robolectric.buildActivity(Activity_teacher_home_page.class).setup().get();
        AppRun.idle();
        Activity options = open();
        assertEquals(List.of("0", "2", "2"), List.of(text(options, R.id.male), text(options, R.id.female), text(options, R.id.students)));
    }

    /** An attendance saved while offline: the reminder blinks each second and opens the offline dialog. */
    @Test
    public void anUnsentAttendanceBlinks() throws Exception {
        AppRun.prefs("attendurl").edit().putBoolean("atturl", true).putString("date", "2018-05-09")
                .putString("url", "http://203.0.113.10/pathshala_2011_app/student_attendance/add_edit/?token=x").commit();
        Activity options = open();
        View alert = options.findViewById(R.id.alert);
        Thread.sleep(1300);
        AppRun.idle();
        assertEquals(View.INVISIBLE, alert.getVisibility());
        Thread.sleep(1100);
        AppRun.idle();
        assertEquals(View.VISIBLE, alert.getVisibility());
        alert.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("2018-05-09", text(dialog.findViewById(R.id.date).getRootView(), R.id.date));
    }

    private Activity open() {
        home.findViewById(R.id.b2).performClick();
        Activity options = Robolectric.buildActivity(ResultExamOptions.class, started(home, "ResultExamOptions")).setup().get();
        AppRun.idle();
        return options;
    }
}
