/*
 * Drives the today, previous-classes and search screens in Robolectric and checks the rows they
 * list, read through RoutineViews. Each test first saves favourites in the "routine" preferences
 * where the screens read them, then builds a screen and waits. It then taps rows, buttons, the
 * date picker or popup lists and checks the listed lessons, the started screen, the toast or the
 * dialog left showing. Dates are built from the day the class loads, so the expected rows follow
 * the current date.
 */
package com.project.itlab.pathshalaapp;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import static com.project.itlab.pathshalaapp.RoutineViews.dialog;
import static com.project.itlab.pathshalaapp.RoutineViews.lesson;
import static com.project.itlab.pathshalaapp.RoutineViews.nextName;
import static com.project.itlab.pathshalaapp.RoutineViews.playColour;
import static com.project.itlab.pathshalaapp.RoutineViews.rows;
import static com.project.itlab.pathshalaapp.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Today's classes, previous classes (by date) and the search by class and subject, with their videos. */
@RunWith(RobolectricTestRunner.class)
public class RoutineClassesTest {
    /**
     * Read once when the class loads, so every expected date string in a run comes from the same
     * day.
     */
    private static final LocalDate TODAY = LocalDate.now();

    @Before
    public void fresh() {
        AppRun.inline();
    }

    /**
     * Saves favourites in the form the picker itself writes: each class id prefixed with "-". For
     * example, ticking the first two classes saves "-3-4". commit() writes synchronously, so the
     * value is in place before a screen is built.
     */
    private static void favourites(String saved) {
        AppRun.prefs("routine").edit().putString("class_name", saved).commit();
    }

    /**
     * Locale.US keeps month abbreviations in English whatever the default locale is, matching how
     * the screens print dates.
     */
    private static String day(LocalDate date, String pattern) {
        return date.format(DateTimeFormatter.ofPattern(pattern, Locale.US));
    }

    private static Activity open(Class<? extends Activity> screen) {
        // setup() runs create, start and resume before the wait below, so lists filled later are
        // laid out by the time rows are read.
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        AppRun.idle();
        return activity;
    }

    /** Picks the date in the previous-classes screen's date picker. */
    private static void pick(LocalDate date) {
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // DatePicker months start at 0, so month 3 of LocalDate is passed as 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // Only the positive button hands the date to the screen; changing the picker alone changes
        // nothing on screen.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
    }

    /** Taps the row whose text (id class_name) is the given name in the popup list shown. */
    private static void choose(String name) {
        Dialog popup = dialog();
        // Every row with a matching name is tapped, not only the first; the tap goes to the row's
        // total_layout.
        for (View row : rows(popup.getWindow().getDecorView(), R.id.main_list)) {
            if (text(row, R.id.class_name).equals(name)) {
                row.findViewById(R.id.total_layout).performClick();
            }
        }
    }

    @Test
    public void todaysClassesOfTheFavourites() {
        // Favourites 3 and 4 give three lessons today, two for the first class and one for the
        // second, in time order.
        favourites("-3-4");
        Activity today = open(R_Activity_today_class.class);
        List<View> rows = rows(today.getWindow().getDecorView(), R.id.main_list);
        String date = day(TODAY, "dd MMM, yyyy");
        assertEquals(3, rows.size());
        assertEquals("ষষ্ঠ শ্রেণি | বাংলা | কবিতা পাঠ | " + date + " | 09:00 AM", lesson(rows.get(0)));
        assertEquals("ষষ্ঠ শ্রেণি | গণিত | ভগ্নাংশ | " + date + " | 10:30 AM", lesson(rows.get(1)));
        assertEquals("সপ্তম শ্রেণি | ইংরেজি | পদ প্রকরণ | " + date + " | 11:00 AM", lesson(rows.get(2)));

        // The floating button on this screen opens the favourites picker.
        today.findViewById(R.id.fab_class).performClick();
        assertEquals(".R_Activity_add_favourite_class", nextName());
    }

    /** A YouTube link plays in the YouTube player, a Facebook link in the web player; a class with no video says so. */
    @Test
    public void eachClassPlaysItsVideoOrSaysThereIsNone() {
        favourites("-3-4");
        List<View> rows = rows(open(R_Activity_today_class.class).getWindow().getDecorView(), R.id.main_list);
        // Index i of players and links belongs to row i: the first row's link opens the YouTube
        // player and the second row's link opens the web player.
        String[] players = {".R_activity_youtube_play", ".R_activity_video_player_webview"};
        String[] links = {"https://www.youtube.com/watch?v=demo-bangla-6", "https://www.facebook.com/shongshodtv/videos/demo-math-6"};
        // The play button's tint marks the kind of link, checked before any tap.
        assertTrue(playColour(rows.get(0), R.color.youtube) && playColour(rows.get(1), R.color.facebook));
        for (int i = 0; i < 2; i++) {
            rows.get(i).findViewById(R.id.youtube).performClick();
            Intent play = RoutineViews.next();
            assertEquals(players[i], play.getComponent().getShortClassName());
            // The web player is built with the intent of each round, and the URL it loads must be
            // that row's link.
            Activity player = Robolectric.buildActivity(R_activity_video_player_webview.class, play).setup().get();
            assertEquals(links[i], shadowOf((WebView) player.findViewById(R.id.webView)).getLastLoadedUrl());
        }

        assertTrue(playColour(rows.get(2), R.color.no_video));
        rows.get(2).findViewById(R.id.youtube).performClick();
        // A row without a video starts no screen and only shows a toast.
        assertNull(RoutineViews.next());
        assertEquals("এই ক্লাসের ভিডিও এখনো ইন্টারনেটে পাবলিশ হ\u09dfনি", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noClassTodayClosesTheList() {
        // Class 7 has lessons on other days but none today, so the screen shows an alert instead
        // of a list.
        favourites("-7");
        Activity today = open(R_Activity_today_class.class);
        Dialog alert = dialog();
        assertEquals("আপনার পছন্দের ক্লাস সমূহের আজকের দিনে কোন রুটিন পাও\u09dfা যা\u09dfনি", text(alert.getWindow().getDecorView(), R.id.msg));
        // The alert's button finishes the whole screen, not just the dialog.
        alert.findViewById(R.id.btn).performClick();
        assertTrue(today.isFinishing());
    }

    @Test
    public void previousClassesOfADate() {
        // With favourites 3 and 7, yesterday has one lesson for each class, in time order.
        favourites("-3-7");
        Activity previous = open(R_Activity_previous_class.class);
        LocalDate yesterday = TODAY.minusDays(1);
        pick(yesterday);
        View screen = previous.getWindow().getDecorView();
        assertEquals(day(yesterday, "dd MMM, yyyy"), text(screen, R.id.date));
        List<View> rows = rows(screen, R.id.main_list);
        // The list prints dates as "dd, MMM yyyy", with the comma after the day. The header above
        // prints "dd MMM, yyyy".
        String date = day(yesterday, "dd, MMM yyyy");
        assertEquals(2, rows.size());
        assertEquals("ষষ্ঠ শ্রেণি | বাংলা | গল্প বলা | " + date + " | 09:00 AM", lesson(rows.get(0)));
        assertEquals("দশম শ্রেণি | পদার্থবিজ্ঞান | গতি | " + date + " | 12:00 PM", lesson(rows.get(1)));

        // Tapping the date reopens the picker; five days back has no routine for these favourites,
        // so the alert dialog shows.
        screen.findViewById(R.id.date).performClick();
        pick(TODAY.minusDays(5));
        assertEquals("আপনার পছন্দের ক্লাস সমূহের উক্ত তারিখে কোন রুটিন পাও\u09dfা যা\u09dfনি", text(dialog().getWindow().getDecorView(), R.id.msg));
    }

    /** Favourites changed through the screen's own button count for the next date picked. */
    @Test
    public void previousClassesFollowFavouritesChangedOnTheWay() {
        // The favourite is class 3 only; in the picker below, row 0 starts ticked from this value.
        favourites("-3");
        ActivityController<R_Activity_previous_class> controller = Robolectric.buildActivity(R_Activity_previous_class.class).setup();
        AppRun.idle();
        controller.get().findViewById(R.id.fab_class).performClick();
        Activity picker = Robolectric.buildActivity(R_Activity_add_favourite_class.class, RoutineViews.next()).setup().get();
        AppRun.idle();
        List<View> classes = rows(picker.getWindow().getDecorView(), R.id.main_list);
        // Tapping row 0 unticks class 3 and tapping row 2 ticks class 7. After saving, the
        // favourites are class 7 alone.
        classes.get(0).findViewById(R.id.total_layout).performClick();
        classes.get(2).findViewById(R.id.total_layout).performClick();
        picker.findViewById(R.id.save).performClick();

        // Pausing and resuming the screen makes it pick up the favourites saved while it was
        // covered. Yesterday then lists only the class 7 lesson, where "-3-7" gave two.
        controller.pause().resume();
        AppRun.idle();
        pick(TODAY.minusDays(1));
        List<View> rows = rows(controller.get().getWindow().getDecorView(), R.id.main_list);
        assertEquals(1, rows.size());
        assertTrue(lesson(rows.get(0)).startsWith("দশম শ্রেণি | পদার্থবিজ্ঞান"));
    }

    /** Search by class, then by class and subject; choosing another class clears the subject chosen for the first. */
    @Test
    public void searchByClassAndSubject() {
        Activity search = open(R_Activity_search_routine.class);
        View screen = search.getWindow().getDecorView();
        // Searching with no class chosen only shows a toast.
        search.findViewById(R.id.search).performClick();
        assertEquals("ক্লাস নির্বাচন করুন !", ShadowToast.getTextOfLatestToast());

        search.findViewById(R.id.class_txt).performClick();
        AppRun.idle();
        choose("Class Six");
        search.findViewById(R.id.sub_txt).performClick();
        AppRun.idle();
        choose("Mathematics");
        // Choosing a subject closes the popup list.
        assertNull(dialog());
        assertEquals("Class Six Mathematics", text(screen, R.id.class_txt) + " " + text(screen, R.id.sub_txt));
        search.findViewById(R.id.search).performClick();
        AppRun.idle();
        List<View> rows = rows(screen, R.id.main_list);
        assertEquals(1, rows.size());
        // The search by class and subject finds the single lesson of that pair today.
        assertEquals("ষষ্ঠ শ্রেণি | গণিত | ভগ্নাংশ | " + day(TODAY, "dd MMM, yyyy") + " | 10:30 AM", lesson(rows.get(0)));

        search.findViewById(R.id.class_txt).performClick();
        AppRun.idle();
        choose("Class Seven");
        // Picking another class clears the subject text, so the next search is by class alone.
        assertEquals("", text(screen, R.id.sub_txt));
        search.findViewById(R.id.search).performClick();
        AppRun.idle();
        rows = rows(screen, R.id.main_list);
        assertEquals(2, rows.size());
        // A search by class alone also lists lessons of later days: the second row is tomorrow's.
        assertEquals("সপ্তম শ্রেণি | বিজ্ঞান | উদ্ভিদ | " + day(TODAY.plusDays(1), "dd MMM, yyyy") + " | 10:00 AM", lesson(rows.get(1)));
    }
}
