package com.project.itlab.pathshalaapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.project.itlab.pathshalaapp.AppRun.text;
import static org.junit.Assert.assertEquals;

/** The older copies of the job (StudentAttendanceDemo, ListingFragment) open and list the class from the hosts they name. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceOlderCopiesTest {

    @Before
    public void fresh() {
        AppRun.inline();
    }

    @Test
    public void theOlderCopiesOpenWithTheClassTeachersList() throws Exception {
        String token = AppRun.teacherLogin("1", "teacher103", "green103").split(",")[16];
        Activity demo = Robolectric.buildActivity(StudentAttendanceDemo.class, new Intent().putExtra("key", "k").putExtra("ascii", "107")
                .putExtra("appid", "042").putExtra("token", token)).setup().get();
        AppRun.idle();
        assertEquals("4", text(demo, R.id.total));

        Bundle args = new Bundle();
        String[] kv = {"key", "k", "ascii", "107", "appid", "042", "token", token, "school", "Green Valley High School",
                "class", "5", "section", "1", "shift", "1", "session", "5", "group", "0"};
        for (int i = 0; i < kv.length; i += 2) args.putString(kv[i], kv[i + 1]);
        ListingFragment listing = new ListingFragment();
        listing.setArguments(args);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, listing).commitNow();
        AppRun.idle();
        assertEquals("4 students", text(host, R.id.total));
    }
}
