package com.project.itlab.pathshalaapp;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static com.project.itlab.pathshalaapp.MarksEntryTest.fromResultsMenu;
import static com.project.itlab.pathshalaapp.AppRun.pickRow;
import static com.project.itlab.pathshalaapp.AppRun.started;
import static com.project.itlab.pathshalaapp.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Merit list: the choices of the merit list screen and the page its PDF view shows. */
@RunWith(RobolectricTestRunner.class)
public class ResultMeritListTest {
    private Activity merit;

    @Before
    public void open() throws Exception {
        AppRun.inline();
        merit = fromResultsMenu(R.id.b2, ActivityMeritList.class);
    }

    /** Class merit: passed students by GPA (4.75, 4.50, 4.00, 2.25), the one who failed English last. */
    @Test
    public void classMeritOfTheHalfYearly() throws Exception {
        pick(R.id.cls, 1);
        pick(R.id.merit, 1);
        // The passed students come first by GPA: 4.75, 4.50, 4.00, 2.25. Arif Chowdhury, who
        // failed English, is last.
        assertEquals(List.of("Sadia Islam", "Tanvir Hasan", "Priya Saha", "Rakib Hossain", "Arif Chowdhury"), names(submit()));
    }

    /** Failed only; Refresh shows the merit type as All again; even rolls in descending roll order. */
    @Test
    public void meritTypeRefreshAndEvenRollsDescending() throws Exception {
        pick(R.id.cls, 1);
        pick(R.id.merit_type, 2);
        // Merit type row 2 is Failed only.
        assertEquals(List.of("Arif Chowdhury"), names(submit()));

        merit.findViewById(R.id.refresh).performClick();
        // Refresh puts the merit type back to All, so the class and the other choices are picked
        // again below.
        assertEquals("All", text(merit, R.id.merit_type));
        pick(R.id.cls, 1);
        pick(R.id.ordering, 1);
        pick(R.id.odd_even, 2);
        // The even rolls are given highest roll first.
        assertEquals(List.of("Priya Saha", "Sadia Islam"), names(submit()));
    }

    /** Back after following a link inside the merit list page goes back to the list; the next Back closes the view. */
    @Test
    public void backGoesBackInsideThePageFirst() {
        pick(R.id.cls, 1);
        MeritListPDF pdf = openPdf();
        WebView web = pdf.findViewById(R.id.webView);
        String list = shadowOf(web).getLastLoadedUrl();
        // With two history entries, the first Back can go back inside the page instead of closing
        // the view.
        shadowOf(web).pushEntryToHistory(list);
        shadowOf(web).pushEntryToHistory(list + "&page=2");
        pdf.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(pdf.isFinishing());
        pdf.onBackPressed();
        assertTrue(pdf.isFinishing());
    }

    /** Downloading the list opens the PDF viewer only once the file is saved. */
    @Test
    public void theViewerOpensOnceTheDownloadIsSaved() {
        pick(R.id.cls, 1);
        MeritListPDF pdf = openPdf();
        while (shadowOf(pdf).getNextStartedActivity() != null) ;
        List<Runnable> download = new ArrayList<>();
        // The download's work is held in the list, so the test can check that no viewer starts
        // before the file is saved.
        ShadowPausedAsyncTask.overrideExecutor(download::add);
        pdf.downloadPDF();
        assertNull(shadowOf(pdf).getNextStartedActivity());
        download.forEach(Runnable::run);
        AppRun.idle();
        Intent viewer = shadowOf(pdf).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // The viewer is given a file that is already written and not empty.
        assertTrue(new File(viewer.getData().getPath()).length() > 0);
    }

    /** Closing the merit list and its PDF view leaves none of their Home-key receivers registered. */
    @Test
    public void closedScreensKeepNoReceiver() throws Exception {
        int open = receivers();
        pick(R.id.cls, 1);
        merit.findViewById(R.id.submit).performClick();
        Robolectric.buildActivity(MeritListPDF.class, started(merit, "MeritListPDF")).setup().destroy();
        // A second merit list, built from the same Intent, has to register and then unregister on
        // destroy. The first is still open and is counted both times.
        Robolectric.buildActivity(ActivityMeritList.class, merit.getIntent()).setup().destroy();
        assertEquals(open, receivers());
    }

    static int receivers() {
        // Receivers registered on the application are counted, which covers those the screens
        // register.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
    }

    private void pick(int label, int row) {
        pickRow(merit, label, row);
    }

    /** Submits, opens the PDF view it starts and returns the page its WebView loads. */
    private String submit() throws Exception {
        String url = shadowOf((WebView) openPdf().findViewById(R.id.webView)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Submits and opens the PDF view it starts. */
    private MeritListPDF openPdf() {
        merit.findViewById(R.id.submit).performClick();
        return Robolectric.buildActivity(MeritListPDF.class, started(merit, "MeritListPDF")).setup().get();
    }

    /** The Name column of the page's rows, in order. */
    private static List<String> names(String page) {
        List<String> out = new ArrayList<>();
        String[] rows = page.split("<tr>");
        // Splitting on <tr> leaves the text before the first row at index 0 and the header at
        // index 1, so data rows start at 2. Index 4 of the <td> split is the fourth cell, the
        // Name.
        for (int i = 2; i < rows.length; i++) out.add(rows[i].split("<td>")[4].replace("</td>", ""));
        return out;
    }
}
