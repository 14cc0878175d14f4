/*
 * Opens StudentAttendanceDemo and ListingFragment and checks that each lists the class teacher's
 * four students. Both get the same key, ascii, appid and token arguments, the token being taken
 * from the saved login record. The fragment is shown inside a bare AppCompatActivity. Pulling down
 * to refresh is triggered by calling the swipe listener directly. Server failure is produced by
 * pointing the SOCKS proxy at port 1, and SchoolServer.start() undoes this in a finally block so
 * later tests can reach the server again.
 */
package com.project.itlab.pathshalaapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URL;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Scanner;

import schoolserver.SchoolServer;

import static com.project.itlab.pathshalaapp.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older copies of the job (StudentAttendanceDemo, ListingFragment) open and list the class from the hosts they name. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceOlderCopiesTest {
    private String token;

    @Before
    public void fresh() throws Exception {
        AppRun.inline();
        // The token is field 16, the last of the 17 comma-separated fields in the login record.
        token = AppRun.teacherLogin("1", "teacher103", "green103").split(",")[16];
    }

    private StudentAttendanceDemo demo() {
        return Robolectric.buildActivity(StudentAttendanceDemo.class, new Intent().putExtra("key", "k").putExtra("ascii", "107")
                .putExtra("appid", "042").putExtra("token", token)).setup().get();
    }

    private ListingFragment listing() {
        Bundle args = new Bundle();
        // These are flat key/value pairs that the loop below reads two at a time. The class,
        // section, shift and session values match the extras the menu passes for this class
        // teacher.
        String[] kv = {"key", "k", "ascii", "107", "appid", "042", "token", token, "school", "Green Valley High School",
                "class", "5", "section", "1", "shift", "1", "session", "5", "group", "0"};
        for (int i = 0; i < kv.length; i += 2) args.putString(kv[i], kv[i + 1]);
        ListingFragment listing = new ListingFragment();
        listing.setArguments(args);
        return listing;
    }

    private static AppCompatActivity host(ListingFragment listing) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views exist before the test idles or
        // reads them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, listing).commitNow();
        return host;
    }

    /** Pulls the list down as a user does to refresh it. */
    private static void refresh(View swipe) throws Exception {
        // setRefreshing does not call the listener, so it is read from the private field mListener
        // and called directly. This depends on that field name staying the same in
        // SwipeRefreshLayout.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        AppRun.idle();
    }

    @Test
    public void theOlderCopiesOpenWithTheClassTeachersList() throws Exception {
        Activity demo = demo();
        AppRun.idle();
        // The demo shows the bare number, while the fragment shows the count followed by
        // "students".
        assertEquals("4", text(demo, R.id.total));

        AppCompatActivity host = host(listing());
        AppRun.idle();
        assertEquals("4 students", text(host, R.id.total));
    }

    @Test
    public void theDemoMarksAndSubmitsRefreshesWithoutDoublingAndShowsAFailedServer() throws Exception {
        StudentAttendanceDemo demo = demo();
        AppRun.idle();
        assertEquals(View.GONE, demo.findViewById(R.id.progressBar).getVisibility());
        new BaseAdapter2(demo, new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>());
        ListView list = demo.findViewById(R.id.listView);
        assertEquals(4, list.getAdapter().getCount());
        // After a refresh the total is still 4, so the list was replaced rather than appended to.
        refresh(demo.findViewById(R.id.swiperefresh));
        assertEquals("4", text(demo, R.id.total));

        // Tapping row 1 opens a status list, and item 1 is chosen. The server then reports status
        // "2" for that student.
        list.performItemClick(null, 1, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        demo.findViewById(R.id.submit).performClick();
        AppRun.idle();
        assertEquals("Attendance Submitted Successfully", ShadowToast.getTextOfLatestToast());
        // The day is read straight from the server using today's date, because the demo submits
        // attendance for the current day.
        try (Scanner day = new Scanner(new URL("http://203.0.113.10/pathshala-api/index.php/student_attendance/?token=" + token
                + "&date=" + LocalDate.now()).openStream()).useDelimiter("\\A")) {
            JSONObject second = new JSONObject(day.next()).getJSONArray("attendance_info").getJSONObject(1);
            assertEquals("Sadia Islam 2", second.getString("student_name") + " " + second.getString("attendance_status"));
        }

        // With the proxy port set to 1, both the submit and the refresh fail instead of reaching
        // SchoolServer.
        System.setProperty("socksProxyPort", "1");  // the server can no longer be reached
        try {
            demo.findViewById(R.id.submit).performClick();
            AppRun.idle();
            assertTrue(ShadowToast.getTextOfLatestToast().contains("Exception"));
            refresh(demo.findViewById(R.id.swiperefresh));
            // A failed refresh makes the error view visible.
            assertEquals(View.VISIBLE, demo.findViewById(R.id.error).getVisibility());
        } finally {
            SchoolServer.start();
        }
    }

    @Test
    public void theListingOpensOfflineRefreshesWithoutDoublingAndOutlivesItsScreen() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // There is no active network from the start, yet the fragment still lists the four
        // students.
        shadowOf(cm).setActiveNetworkInfo(null);
        ListingFragment offline = listing();
        AppCompatActivity host = host(offline);
        AppRun.idle();
        assertEquals("4 students", text(host, R.id.total));
        refresh(host.findViewById(R.id.swiperefresh));
        // The fragment's id list still holds 4 entries after the refresh, so a refresh does not
        // add the rows a second time.
        assertEquals(4, offline.allStdid.size());

        ListingFragment left = listing();
        AppCompatActivity screen = host(left);
        // The fragment is removed before its load is idled. The test passes as long as that load
        // finishing afterwards throws nothing.
        screen.getSupportFragmentManager().beginTransaction().remove(left).commitNow();
        AppRun.idle();
    }
}
