package com.project.itlab.pathshalaapp;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.project.itlab.pathshalaapp.MarksEntryTest.fromResultsMenu;
import static com.project.itlab.pathshalaapp.AppRun.pickRow;
import static com.project.itlab.pathshalaapp.AppRun.text;
import static org.junit.Assert.assertEquals;

/** Result statistics of an exam: students, passed, failed, absent, pass rate and grades, from the stored marks. */
@RunWith(RobolectricTestRunner.class)
public class ResultStatisticsTest {
    private Activity stats;

    @Before
    public void open() throws Exception {
        AppRun.inline();
        stats = fromResultsMenu(R.id.b3, ResultStatistics.class);
    }

    /** Half yearly of class Six: one student fails English with 28 (pass mark 33); the others' GPAs give A, A, A and C. */
    @Test
    public void figuresOfTheWholeClass() {
        pick(R.id.cls, 1);
        stats.findViewById(R.id.submit).performClick();
        // 4 of 5 students passed, so the pass rate is 80.00%.
        assertEquals(List.of("5", "4", "1", "0", "80.00%"), figures());
        // The grades run A+, A, A-, B, C, D, F: three A, one C, and the failed student as F.
        assertEquals(List.of("0", "3", "0", "0", "1", "0", "1"), grades());
    }

    /** Section A only; then an exam whose marks are not in yet: everyone absent, no grades, pass rate 0. */
    @Test
    public void sectionFilterAndAnExamWithoutMarks() {
        pick(R.id.cls, 1);
        // Section row 0 is A.
        pick(R.id.sec, 0);
        stats.findViewById(R.id.submit).performClick();
        // Six A has 4 students, 3 of whom passed: 75.00%.
        assertEquals(List.of("4", "3", "1", "0", "75.00%"), figures());

        stats.findViewById(R.id.refresh).performClick();
        pick(R.id.cls, 0);
        stats.findViewById(R.id.submit).performClick();
        // With no marks stored, all 5 count as absent and the pass rate is 0 of 5.
        assertEquals(List.of("5", "0", "0", "5", "0.00%"), figures());
        assertEquals(List.of("0", "0", "0", "0", "0", "0", "0"), grades());
    }

    private void pick(int label, int row) {
        pickRow(stats, label, row);
    }

    private List<String> figures() {
        // The figures are read only after the work started by Submit has run.
        AppRun.idle();
        return List.of(text(stats, R.id.total), text(stats, R.id.passed), text(stats, R.id.failed), text(stats, R.id.absent),
                text(stats, R.id.pass_rate));
    }

    private List<String> grades() {
        return List.of(text(stats, R.id.ap), text(stats, R.id.a), text(stats, R.id.am), text(stats, R.id.b), text(stats, R.id.c),
                text(stats, R.id.d), text(stats, R.id.f));
    }
}
