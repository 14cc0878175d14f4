/*
 * Checks the marks report screen under Robolectric. It is opened from the marks screen's reporting
 * button, reloads the list when a date is picked in its date field, and keeps that date when the
 * refresh listener fires. Two other tests open the report under a decimal-comma locale and check
 * how it stores data usage, and check that a closed report leaves the receiver count where it was.
 */
package com.project.itlab.pathshalaapp;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;

import schoolserver.ShadowTrafficStats;

import static com.project.itlab.pathshalaapp.AppRun.date;
import static com.project.itlab.pathshalaapp.AppRun.rows;
import static com.project.itlab.pathshalaapp.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The report screen of the marks entry: the class teacher's class on a date, picked in a date picker. */
@RunWith(RobolectricTestRunner.class)
public class MarksReportTest {

    @Before
    public void fresh() {
        AppRun.inline();
    }

    /** Opened from the marks screen; a picked date loads that day, and pulling to refresh keeps the picked day. */
    @Test
    public void aPickedDayStaysOnRefresh() throws Exception {
        // This login's record has more fields, and the token sits at index 16, not at index 10 as
        // in the 11-field records of MarksEntryTest.
        String[] record = AppRun.teacherLogin("1", "teacher103", "green103").split(",");
        Intent marks = new Intent().putExtra("token", record[16]).putExtra("school", record[6]).putExtra("post", "teacher")
                .putExtra("class", "31").putExtra("clscode", "5").putExtra("section", "").putExtra("shift", "1")
                .putExtra("session", "5").putExtra("group", "").putExtra("exam", "Exam").putExtra("sub", "Bangla")
                .putExtra("subcode", "101").putExtra("pub_chk", "1");
        Activity entry = Robolectric.buildActivity(MarksEntry1.class, marks).setup().get();
        AppRun.idle();
        entry.findViewById(R.id.reporting).performClick();
        // The report is built from the intent the reporting tap queued, so it receives exactly the
        // extras the marks screen passes on.
        Activity report = Robolectric.buildActivity(MarksReport.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        AppRun.idle();
        ListView list = report.findViewById(R.id.listView);
        assertEquals(List.of("Tanvir Hasan", "Sadia Islam", "Arif Chowdhury", "Priya Saha"), rows(list, R.id.txtName));

        // The month argument 5 shows as 05 in the field, so the helper's month is the calendar
        // month as written.
        date(report, R.id.dating, 2018, 5, 6);
        assertEquals("2018-05-06", text(report, R.id.dating));
        assertEquals(List.of("P", "P", "A", "P"), rows(list, R.id.status));

        SwipeRefreshLayout swipe = report.findViewById(R.id.swiperefresh);
        // The test calls the refresh listener directly instead of simulating a pull gesture. It
        // reads SwipeRefreshLayout's private mListener by reflection, so it depends on that field
        // name in the library.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        AppRun.idle();
        // The statuses are still those of the picked day, so the refresh reloaded that date and
        // not the current one.
        assertEquals(List.of("P", "P", "A", "P"), rows((ListView) report.findViewById(R.id.listView), R.id.status));
    }

    /** On a device whose locale writes decimal commas the report opens too, and stores its data usage with points. */
    @Test
    @Config(shadows = ShadowTrafficStats.class)
    public void aDecimalCommaLocaleOpensTheReport() throws Exception {
        String[] record = AppRun.teacherLogin("1", "teacher103", "green103").split(",");
        Intent marks = new Intent().putExtra("token", record[16]).putExtra("class", "31").putExtra("section", "")
                .putExtra("shift", "1").putExtra("session", "5").putExtra("group", "");
        Locale device = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        // The finally block puts the device locale back even when the report throws, so later
        // tests do not run with commas.
        try {
            Activity report = Robolectric.buildActivity(MarksReport.class, marks).setup().get();
            AppRun.idle();
            assertEquals(4, ((ListView) report.findViewById(R.id.listView)).getAdapter().getCount());
        } finally {
            Locale.setDefault(device);
        }
        String usage = AppRun.prefs("internet").getString("usage", "");
        // The pattern wants a first field of digits and hyphens, then three comma-led numbers that
        // may be negative, each with a point and exactly three decimals, for example
        // ",12.500,-3.250,9.250". A decimal comma would break the three-part shape.
        assertTrue(usage, usage.matches("[-0-9]+(,-?[0-9]+\\.[0-9]{3}){3}"));
    }

    /** Closing the report leaves its Home-key receiver unregistered. */
    @Test
    public void aClosedReportKeepsNoReceiver() {
        int open = ResultMeritListTest.receivers();
        // An empty token is enough here, because only registering and releasing the Home-key
        // receiver is checked.
        Intent marks = new Intent().putExtra("token", "").putExtra("class", "31").putExtra("section", "")
                .putExtra("shift", "1").putExtra("session", "5").putExtra("group", "");
        Robolectric.buildActivity(MarksReport.class, marks).setup().destroy();
        assertEquals(open, ResultMeritListTest.receivers());
    }
}
