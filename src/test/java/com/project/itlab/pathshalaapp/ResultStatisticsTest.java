package com.project.itlab.pathshalaapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.project.itlab.pathshalaapp.MarksEntryTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Result statistics of an exam: students, passed, failed, absent, pass rate and grades, from the stored marks. */
@RunWith(RobolectricTestRunner.class)
public class ResultStatisticsTest {
    private Activity stats;

    @Before
    public void open() throws Exception {
        AppRun.inline();
        String[] record = AppRun.teacherLogin("1", "admin101", "green101").split(",");
        Intent menu = new Intent().putExtra("token", record[10]).putExtra("scl_name", record[6]).putExtra("pub_chk", "0");
        Activity options = Robolectric.buildActivity(ResultExamOptions.class, menu).setup().get();
        options.findViewById(R.id.b3).performClick();
        Intent next;
        do {
            next = shadowOf(options).getNextStartedActivity();
        } while (!next.getComponent().getClassName().endsWith(".ResultStatistics"));
        stats = Robolectric.buildActivity(ResultStatistics.class, next).setup().get();
    }

    /** Half yearly of class Six: one student fails English with 28 (pass mark 33); the others' GPAs give A, A, A and C. */
    @Test
    public void figuresOfTheWholeClass() {
        pick(R.id.cls, 1);
        stats.findViewById(R.id.submit).performClick();
        assertEquals(List.of("5", "4", "1", "0", "80.00%"), figures());
        assertEquals(List.of("0", "3", "0", "0", "1", "0", "1"), grades());
    }

    /** Section A only; then an exam whose marks are not in yet: everyone absent, no grades, pass rate 0. */
    @Test
    public void sectionFilterAndAnExamWithoutMarks() {
        pick(R.id.cls, 1);
        pick(R.id.sec, 0);
        stats.findViewById(R.id.submit).performClick();
        assertEquals(List.of("4", "3", "1", "0", "75.00%"), figures());

        stats.findViewById(R.id.refresh).performClick();
        pick(R.id.cls, 0);
        stats.findViewById(R.id.submit).performClick();
        assertEquals(List.of("5", "0", "0", "5", "0.00%"), figures());
        assertEquals(List.of("0", "0", "0", "0", "0", "0", "0"), grades());
    }

    private void pick(int label, int row) {
        stats.findViewById(label).performClick();
        AppRun.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.listView)).performItemClick(null, row, 0);
    }

    private List<String> figures() {
        AppRun.idle();
        return List.of(text(stats, R.id.total), text(stats, R.id.passed), text(stats, R.id.failed), text(stats, R.id.absent),
                text(stats, R.id.pass_rate));
    }

    private List<String> grades() {
        return List.of(text(stats, R.id.ap), text(stats, R.id.a), text(stats, R.id.am), text(stats, R.id.b), text(stats, R.id.c),
                text(stats, R.id.d), text(stats, R.id.f));
    }
}
