package com.project.itlab.pathshalaapp;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import static com.project.itlab.pathshalaapp.MarksEntryTest.fromResultsMenu;
import static com.project.itlab.pathshalaapp.AppRun.pickRow;
import static com.project.itlab.pathshalaapp.AppRun.rows;
import static org.junit.Assert.assertEquals;

/** Marks entry report: per subject of an exam, how many students it has and how many marks are in. */
@RunWith(RobolectricTestRunner.class)
public class MarksEntryReportTest {
    private Activity report;

    @Before
    public void open() throws Exception {
        AppRun.inline();
        report = fromResultsMenu(R.id.b1, MarksEntryReport.class);
    }

    @Test
    public void everySubjectOfTheHalfYearlyIsComplete() {
        pick(R.id.cls, 1);
        submit();
        assertEquals(List.of("Bangla 5 5 0 Yes", "English 5 5 0 Yes", "Mathematics 5 5 0 Yes", "Science 5 5 0 Yes"), lines());
    }

    /** A group takes only its own group's subjects; a subject narrows the report to it; an exam without marks is incomplete. */
    @Test
    public void groupSubjectAndAnExamWithoutMarks() {
        pick(R.id.cls, 2);
        pick(R.id.grp, 1);
        submit();
        // Group 1 of class 2 adds only its own group subject, Physics, to the common subjects.
        assertEquals(List.of("Bangla 1 1 0 Yes", "English 1 1 0 Yes", "Mathematics 1 1 0 Yes", "Physics 1 1 0 Yes"), lines());

        // Row 3 of the subject picker narrows the report to Physics alone.
        pick(R.id.sub, 3);
        submit();
        assertEquals(List.of("Physics 1 1 0 Yes"), lines());

        // Refresh comes before the new class, so the group and subject picked for class 2 do not
        // apply to class 0.
        report.findViewById(R.id.refresh).performClick();
        pick(R.id.cls, 0);
        submit();
        // Class 0's exam has 5 students, 0 marks in and 5 missing, so it reads "No".
        assertEquals("Bangla 5 0 5 No", lines().get(0));
    }

    /** Submit asks for the report in the background: the tap returns at once and the list fills when the answer is in. */
    @Test
    public void submitAsksForTheReportInTheBackground() {
        pick(R.id.cls, 1);
        List<Runnable> background = new ArrayList<>();
        // Background work is queued in this list instead of run, so the list can be checked before
        // any answer arrives.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        report.findViewById(R.id.submit).performClick();
        // The tap must not block: no rows yet, and exactly one task waits in the queue.
        assertEquals(List.of(), lines());
        assertEquals(1, background.size());
        background.get(0).run();
        // Running the task only finishes the background part; idling the main looper delivers the
        // result to the list.
        AppRun.idle();
        assertEquals("Bangla 5 5 0 Yes", lines().get(0));
    }

    private void submit() {
        report.findViewById(R.id.submit).performClick();
        AppRun.idle();
    }

    private void pick(int label, int row) {
        pickRow(report, label, row);
    }

    private List<String> lines() {
        ListView list = report.findViewById(R.id.listView);
        List<String> out = new ArrayList<>();
        List<String> sub = rows(list, R.id.rep_sub), total = rows(list, R.id.rep_total), comp = rows(list, R.id.rep_comp);
        List<String> incomp = rows(list, R.id.rep_incomp), stts = rows(list, R.id.rep_stts);
        // Each row's five columns are joined with spaces, in the order subject, total, complete,
        // incomplete, status.
        for (int i = 0; i < sub.size(); i++) out.add(sub.get(i) + " " + total.get(i) + " " + comp.get(i) + " " + incomp.get(i) + " " + stts.get(i));
        return out;
    }
}
