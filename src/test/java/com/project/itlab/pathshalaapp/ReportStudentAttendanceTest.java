package com.project.itlab.pathshalaapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.List;
import java.util.Locale;

import schoolserver.ShadowTrafficStats;

import static com.project.itlab.pathshalaapp.AppRun.date;
import static com.project.itlab.pathshalaapp.AppRun.rows;
import static com.project.itlab.pathshalaapp.AppRun.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Student attendance reports from the teacher home page: the daily and monthly report of any class (an admin), the
 * class teacher's report of the own class (OverallReport), and one student's month (MonthlyAttendance).
 */
@RunWith(RobolectricTestRunner.class)
public class ReportStudentAttendanceTest {
    /**
     * Set by open(); the helpers below read from it.
     */
    private Activity screen;

    @Before
    public void fresh() {
        AppRun.inline();
    }

    /** 2018-05-07 in class Six: three present, one on leave, one fugitive (counted in none of the figures). */
    @Test
    public void dailyReportOfAClass() throws Exception {
        open("admin101", "green101", Activity_teacher_student_attendance_report.class);
        pick(R.id.class_name, "Six");
        date(screen, R.id.date, 2018, 5, 7);
        search();
        // The five rows include the fugitive, who still shows as "F" even though no figure counts
        // him.
        assertEquals(List.of("Tanvir Hasan", "Sadia Islam", "Arif Chowdhury", "Priya Saha", "Rakib Hossain"), column(R.id.listView2, R.id.txtName));
        assertEquals(List.of("P", "L", "P", "P", "F"), column(R.id.listView2, R.id.status));
        assertEquals("5", text(R.id.total));
        assertEquals(List.of("3", "0", "1"), List.of(text(R.id.p), text(R.id.a), text(R.id.l)));
        // The shares are of the total of 5: 3 present gives 60% and 1 on leave gives 20%. A zero
        // share is written with two decimals, "0.00%".
        assertEquals(List.of("60%", "0.00%", "20%"), List.of(text(R.id.present), text(R.id.absent), text(R.id.leave)));
        // Unlike the picker's "2018-05-07", this date has no leading zeros in month and day.
        assertEquals("2018-5-7", text(R.id.dt));
    }

    /** Section and roll narrow the day to one student, whose roll and name head the figures. */
    @Test
    public void dailyReportOfOneRoll() throws Exception {
        open("admin101", "green101", Activity_teacher_student_attendance_report.class);
        pick(R.id.class_name, "Six");
        pick(R.id.section, "A");
        date(screen, R.id.date, 2018, 5, 7);
        ((EditText) screen.findViewById(R.id.roll)).setText("2");
        search();
        assertEquals(List.of("Sadia Islam"), column(R.id.listView2, R.id.txtName));
        assertEquals(List.of("2", "Sadia Islam"), List.of(text(R.id.rollno), text(R.id.name)));
        assertEquals(List.of("0", "0", "1"), List.of(text(R.id.p), text(R.id.a), text(R.id.l)));
        // One student, on leave, out of one gives 100%.
        assertEquals("100%", text(R.id.leave));
    }

    /** Year and month give the class's month; a student's row opens the month: May 2018 has four Fridays and 1 May off, and a day not taken counts nowhere. */
    @Test
    public void monthlyReportOpensAStudentsMonth() throws Exception {
        open("admin101", "green101", Activity_teacher_student_attendance_report.class);
        pick(R.id.class_name, "Six");
        pick(R.id.year, "2018");
        pick(R.id.month, "May");
        search();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.listView1).getVisibility());
        // All five students of Six, across both sections.
        assertEquals("5", text(R.id.total1));
        Activity month = tapRow(0);
        assertEquals(List.of("1", "Tanvir Hasan", "2018"), List.of(AppRun.text(month, R.id.rollno), AppRun.text(month, R.id.name), AppRun.text(month, R.id.ses)));
        // These are days of May 2018: the 7th present, the 8th absent, the 11th (a Friday)
        // holiday, and the 10th, not taken, shown as "-".
        assertEquals(List.of("P", "A", "H", "-"), List.of(AppRun.text(month, R.id.status7), AppRun.text(month, R.id.status8), AppRun.text(month, R.id.status11),
                AppRun.text(month, R.id.status10)));
        // The 5 holiday days are four Fridays (4, 11, 18 and 25 May) plus 1 May.
        assertEquals(List.of("3 Days", "1 Days", "0 Days", "5 Days"),
                List.of(AppRun.text(month, R.id.present), AppRun.text(month, R.id.absent), AppRun.text(month, R.id.leave), AppRun.text(month, R.id.holiday)));
    }

    /** A class teacher's report keeps to the own section (Six A, not Six B), by day and, after Reset, by month. */
    @Test
    public void classTeachersReportOfTheOwnClass() throws Exception {
        open("teacher103", "green103", OverallReport.class);
        date(screen, R.id.date, 2018, 5, 7);
        search();
        assertEquals(List.of("Tanvir Hasan", "Sadia Islam", "Arif Chowdhury", "Priya Saha"), column(R.id.listView2, R.id.txtName));
        assertEquals(List.of("3", "0", "1"), List.of(text(R.id.p), text(R.id.a), text(R.id.l)));

        // Reset clears the day's choices before the monthly search.
        screen.findViewById(R.id.cross).performClick();
        pick(R.id.class_name, "Six");
        pick(R.id.year, "2018");
        pick(R.id.month, "May");
        search();
        // Only the four students of Six A; the fifth is in Six B.
        assertEquals("4", text(R.id.total1));
        // The fourth row, Priya Saha.
        Activity month = tapRow(3);
        assertEquals(List.of("Green Valley High School", "Priya Saha", "A"),
                List.of(AppRun.text(month, R.id.toolbar_title), AppRun.text(month, R.id.name), AppRun.text(month, R.id.ss)));
        assertEquals("A", AppRun.text(month, R.id.status9));
    }

    /** Opening the report adds its traffic to the day's usage saved before (date,sent,received,total), instead of starting it over. */
    @Test
    @Config(shadows = ShadowTrafficStats.class)
    public void theReportAddsToTheDaysDataUsage() throws Exception {
        // In the admin's login reply the token is the eleventh comma-separated field.
        String token = AppRun.teacherLogin("1", "admin101", "green101").split(",")[10];
        // Today's usage is saved beforehand, so the report has an entry to add to rather than one
        // to start.
        AppRun.prefs("internet").edit().putString("usage", LocalDate.now() + ",1.000,2.000,3.000").commit();
        Robolectric.buildActivity(Activity_teacher_student_attendance_report.class,
                new Intent().putExtra("token", token).putExtra("school", "Green Valley High School")).setup();
        AppRun.idle();
        String[] usage = AppRun.prefs("internet").getString("usage", "").split(",");
        // The check is "at least" rather than "equal" because the amount added is whatever
        // ShadowTrafficStats reports.
        assertTrue(usage[1] + " " + usage[2], Float.parseFloat(usage[1]) >= 1 && Float.parseFloat(usage[2]) >= 2);
    }

    /** With a decimal comma in the device's language the class teacher's report still opens and saves the usage with points. */
    @Test
    @Config(shadows = ShadowTrafficStats.class)
    public void classTeachersReportUnderADecimalCommaLocale() throws Exception {
        open("teacher103", "green103", OverallReport.class);
        Locale locale = Locale.getDefault();
        // The default is set before the second report is built and restored in finally, so the
        // following tests keep the usual locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            Robolectric.buildActivity(OverallReport.class, screen.getIntent()).setup();
            AppRun.idle();
        } finally {
            Locale.setDefault(locale);
        }
        String usage = AppRun.prefs("internet").getString("usage", "");
        // The expected form is the date followed by three figures, each with a point and three
        // decimals, never a comma as the decimal mark.
        assertTrue(usage, usage.matches("[-0-9]+(,\\d+\\.\\d{3}){3}"));
    }

    /** A class teacher's unsent attendance blinks on the report; once the report is gone the blinking ends. */
    @Test
    public void blinkingEndsWithTheReport() throws Exception {
        // In a class teacher's login reply the token is the seventeenth field, not the eleventh.
        String token = AppRun.teacherLogin("1", "teacher103", "green103").split(",")[16];
        // A true atturl flag with a stored URL and date is what makes an attendance count as
        // unsent.
        AppRun.prefs("attendurl").edit().putBoolean("atturl", true).putString("date", "2018-05-09")
                .putString("url", "https://203.0.113.10/pathshala_2011_app/student_attendance/add_edit/?token=x").commit();
        ActivityController<Activity_teacher_student_attendance_report> report = Robolectric.buildActivity(Activity_teacher_student_attendance_report.class,
                new Intent().putExtra("token", token).putExtra("school", "Green Valley High School")).setup();
        View alert = report.get().findViewById(R.id.alert);
        assertNotEquals(View.GONE, alert.getVisibility());
        // The report goes through the whole lifecycle to destroy before blinkEnds watches the same
        // view.
        report.pause().stop().destroy();
        StudentInfoSearchTest.blinkEnds(alert);
    }

    /** Logs in, then home page -> attendance options -> the report (b2: OverallReport for a class teacher). */
    private void open(String user, String password, Class<? extends Activity> report) throws Exception {
        AppRun.teacherLogin("1", user, password);
        Activity home = Robolectric.buildActivity(Activity_teacher_home_page.class).setup().get();
        AppRun.idle();
        home.findViewById(R.id.b1).performClick();
        Activity options = Robolectric.buildActivity(Activity_teacher_Attendance_Options.class, started(home, "Activity_teacher_Attendance_Options")).setup().get();
        options.findViewById(R.id.b2).performClick();
        screen = Robolectric.buildActivity(report, started(options, report.getSimpleName())).setup().get();
        AppRun.idle();
    }

    private void pick(int label, String name) {
        StudentInfoSearchTest.pick(screen, label, name);
    }

    private void search() {
        screen.findViewById(R.id.searching).performClick();
        AppRun.idle();
    }

    private Activity tapRow(int position) {
        ListView list = screen.findViewById(R.id.listView1);
        // performItemClick needs a row view; passing null to getView makes the adapter build a
        // fresh one.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Activity month = Robolectric.buildActivity(MonthlyAttendance.class, started(screen, "MonthlyAttendance")).setup().get();
        AppRun.idle();
        return month;
    }

    private String text(int id) {
        return AppRun.text(screen, id);
    }

    private List<String> column(int listId, int id) {
        return rows(screen.findViewById(listId), id);
    }
}
