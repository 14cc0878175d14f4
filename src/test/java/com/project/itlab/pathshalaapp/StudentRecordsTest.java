/*
 * Checks the screens a signed-in student reaches from the home page's tiles. Each test first saves
 * a student with signedIn and then opens a tile's screen through fromHome. Rows are read back with
 * the row and shown helpers or with AppRun.text. Dates are set through AppRun.date, and a search
 * click is idled before counts are read. The result test also opens the card URL the web view
 * loaded and checks the text of the page.
 */
package com.project.itlab.pathshalaapp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Scanner;

import static com.project.itlab.pathshalaapp.AppRun.date;
import static com.project.itlab.pathshalaapp.AppRun.text;
import static com.project.itlab.pathshalaapp.StudentHomeTest.NUSRAT;
import static com.project.itlab.pathshalaapp.StudentHomeTest.TANVIR;
import static com.project.itlab.pathshalaapp.StudentHomeTest.fromHome;
import static com.project.itlab.pathshalaapp.AppRun.next;
import static com.project.itlab.pathshalaapp.StudentHomeTest.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the student reads from the home page's tiles: messages, attendance, results and exam routines. */
@RunWith(RobolectricTestRunner.class)
public class StudentRecordsTest {

    @Before
    public void fresh() {
        AppRun.inline();
    }

    /**
     * Text of one view inside a list row, where the id must name a TextView in that row.
     */
    private static String shown(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Child at a position of the list's ViewGroup, so only rows already laid out can be fetched.
     * This works for the ListView and the holder-based lists alike.
     */
    private static View row(Activity activity, int list, int position) {
        return ((ViewGroup) activity.findViewById(list)).getChildAt(position);
    }

    @Test
    public void messagesAreListedNewestFirstAndOpen() throws Exception {
        signedIn(TANVIR);
        Activity sms = fromHome(R.id.sms);
        assertEquals("Green Valley High School", text(sms, R.id.school_name));
        // Three messages reach the list, the newest first and the oldest third.
        assertEquals(3, ((ViewGroup) sms.findViewById(R.id.sms_list)).getChildCount());
        View first = row(sms, R.id.sms_list, 0);
        // The letter shown is the first character of the heading.
        assertEquals("R", shown(first, R.id.msg_first_letter));
        assertEquals("Result published", shown(first, R.id.msg_heading));
        assertEquals("SMS", shown(first, R.id.msg_type));
        // The send time is shown as day, short month and year.
        assertEquals("26 Jun, 2018", shown(first, R.id.msg_doc));
        // Tapping the coloured area opens the row's full body.
        first.findViewById(R.id.color_rl).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.msg_body_all).getVisibility());
        assertEquals("Half yearly examination", shown(row(sms, R.id.sms_list, 2), R.id.msg_heading));

        // a message without a subject is listed with no first letter
        Activity_Student_view_all_sms_list.CustomAdapterGetUserSkill adapter = ((Activity_Student_view_all_sms_list) sms).new CustomAdapterGetUserSkill(
                new ArrayList<>(Collections.singletonList(new String_student_sms_list("9", "SMS", "", "School closed tomorrow", "2018-06-27 10:00:00"))), sms);
        // A single hand-made message with an empty subject is bound straight through the adapter,
        // away from the screen's own download, to test that case.
        Activity_Student_view_all_sms_list.CustomAdapterGetUserSkill.ViewHolder holder = adapter.createViewHolder(sms.findViewById(R.id.sms_list), 0);
        adapter.bindViewHolder(holder, 0);
        // An empty subject gives an empty letter, and the body still shows.
        assertEquals("", shown(holder.itemView, R.id.msg_first_letter));
        assertEquals("School closed tomorrow", shown(holder.itemView, R.id.msg_body_p));
    }

    /**
     * Joins the seven counters into one string, each after a letter, so one assertion compares
     * them all.
     */
    private static String counts(Activity screen) {
        return text(screen, R.id.t) + " P" + text(screen, R.id.p) + " A" + text(screen, R.id.a) + " L" + text(screen, R.id.l)
                + " H" + text(screen, R.id.h) + " F" + text(screen, R.id.f) + " N" + text(screen, R.id.na);
    }

    @Test
    public void attendanceOfADateRangeIsListedAndCounted() throws Exception {
        signedIn(TANVIR);
        Activity screen = fromHome(R.id.attendance);
        date(screen, R.id.start_date, 2018, 5, 1);
        date(screen, R.id.end_date, 2018, 5, 12);
        screen.findViewById(R.id.search).performClick();
        AppRun.idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.main_data).getVisibility());
        // 1 May listed holiday, Fridays 4 and 11; present 6, 7, 9; absent 8; nothing taken on the other five days
        assertEquals("12 P03 A01 L00 H03 F00 N05", counts(screen));
        // One row per day of the range: 1 to 12 May gives 12.
        ListView list = screen.findViewById(R.id.attendance_list);
        assertEquals(12, list.getCount());
        // Builds the sixth row from the adapter directly, because the ListView may not have laid
        // it out.
        View sixth = list.getAdapter().getView(5, null, list);
        assertEquals("2018-05-06", shown(sixth, R.id.date));
        assertEquals("Present", shown(sixth, R.id.attendance));
    }

    @Test
    public void attendanceRangeMustBeOneMonthInOrder() throws Exception {
        signedIn(TANVIR);
        Activity screen = fromHome(R.id.attendance);
        date(screen, R.id.start_date, 2018, 5, 6);
        // Same month number in a later year is still refused, so the month check includes the
        // year.
        date(screen, R.id.end_date, 2019, 5, 10);  // the same month of another year
        screen.findViewById(R.id.search).performClick();
        assertEquals("Please select date range from same month.", ShadowToast.getTextOfLatestToast());

        // An end date before the start date gets its own message.
        date(screen, R.id.end_date, 2018, 5, 2);
        screen.findViewById(R.id.search).performClick();
        assertEquals("Start date is greater than end date", ShadowToast.getTextOfLatestToast());
        AppRun.idle();
        // After idle the data panel is still hidden, so neither refused search showed any data.
        assertEquals(View.GONE, screen.findViewById(R.id.main_data).getVisibility());
    }

    @Test
    public void publishedResultOpensItsResultCard() throws Exception {
        signedIn(TANVIR);
        Activity exams = fromHome(R.id.result);
        assertEquals(1, ((ViewGroup) exams.findViewById(R.id.exam_list)).getChildCount());  // the annual exam is not published
        View row = row(exams, R.id.exam_list, 0);
        assertEquals("Half Yearly Examination 2018", shown(row, R.id.exam_name));
        // total_layout is the row's clickable area, and its click opens the result card screen.
        row.findViewById(R.id.total_layout).performClick();

        Activity card = next(exams);
        assertEquals("Green Valley High School", text(card, R.id.school_name));
        String url = shadowOf((WebView) card.findViewById(R.id.webView)).getLastLoadedUrl();
        // A document viewer address wrapping the card's print address, which ends with the school
        // id 1 and the student's status id 5001.
        assertEquals("https://docs.google.com/viewer?url=https://203.0.113.10/pathshala_2011_app/exam/result_card_print/1/31/5001", url);
        // Opens the URL the web view loaded and reads the whole page it returns.
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes next() return the whole stream as one string.
            String page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(page, page.contains("Name: Tanvir Hasan") && page.contains("Result Card - Half Yearly Examination 2018"));
        }
    }

    @Test
    public void examRoutineShowsEachSubjectsDayAndTime() throws Exception {
        // A student of a school without shifts.
        signedIn(NUSRAT);
        Activity exams = fromHome(R.id.routine);
        View row = row(exams, R.id.exam_list, 0);
        assertEquals("Half Yearly Examination 2018", shown(row, R.id.exam_name));
        // The exam list shows start and end dates as year-month-day, while the routine rows below
        // show day, short month and year.
        assertEquals("2018-06-11", shown(row, R.id.exam_start_date));
        assertEquals("2018-06-13", shown(row, R.id.exam_end_date));
        row.findViewById(R.id.total_layout).performClick();

        Activity routine = next(exams);
        View bangla = row(routine, R.id.main_list, 0), maths = row(routine, R.id.main_list, 1);
        // Each subject row shows its date and a 12-hour time with AM or PM.
        assertEquals("Bangla 11 Jun, 2018 09:30 AM", shown(bangla, R.id.sub_name) + " " + shown(bangla, R.id.exam_date)
                + " " + shown(bangla, R.id.exam_time));
        assertEquals("Mathematics 13 Jun, 2018 12:30 PM", shown(maths, R.id.sub_name) + " " + shown(maths, R.id.exam_date)
                + " " + shown(maths, R.id.exam_time));
    }
}
