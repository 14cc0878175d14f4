/*
 * Checks the routine home in Robolectric and the screens around it: the launcher entries, the
 * greeting and the student home that lead to it, its tiles, and the about page. Before each home
 * is built, a test sets the favourites, the default locale, the network state or a lesson's time.
 * It then checks the counts, the earliest start, the popup of today's classes, the toast or the
 * started screen. Some tests change the default locale, so the locale read when the test object is
 * made is restored after each test.
 */
package com.project.itlab.pathshalaapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import schoolserver.Store;

import static com.project.itlab.pathshalaapp.RoutineViews.dialog;
import static com.project.itlab.pathshalaapp.RoutineViews.lesson;
import static com.project.itlab.pathshalaapp.RoutineViews.nextName;
import static com.project.itlab.pathshalaapp.RoutineViews.rows;
import static com.project.itlab.pathshalaapp.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The routine home: reached from the greeting or the student home page, with today's classes of the favourites. */
@RunWith(RobolectricTestRunner.class)
public class RoutineHomeTest {
    /**
     * The default locale at construction, put back after each test because one test switches it.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void fresh() {
        AppRun.inline();
    }

    @After
    public void restore() {
        Locale.setDefault(locale);
    }

    /**
     * Writes favourites as "-"-prefixed class ids, as the picker saves them.
     */
    private static void favourites(String saved) {
        AppRun.prefs("routine").edit().putString("class_name", saved).commit();
    }

    private static R_Activity_Home home() {
        // The "from" extra of "1" is the same extra the favourites test uses to open the home.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), R_Activity_Home.class).putExtra("from", "1");
        R_Activity_Home home = Robolectric.buildActivity(R_Activity_Home.class, intent).setup().get();
        AppRun.idle();
        return home;
    }

    /** The greeting is the routine part's own start in the launcher, beside the landing page. */
    @Test
    public void theGreetingHasItsOwnLauncherEntry() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        List<String> entries = new ArrayList<>();
        for (ResolveInfo r : pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()), 0)) {
            // The regex strips everything up to the last dot, so each entry reads as the simple
            // class name plus the launcher label.
            entries.add(r.activityInfo.name.replaceAll(".*\\.", "") + " " + r.loadLabel(pm));
        }
        // The list must hold exactly these two entries in this order.
        assertEquals(List.of("Activity_Landing_page Pathshala", "R_Activity_registration Class Routine"), entries);
    }

    @Test
    public void greetingThenTheRoutineHome() {
        favourites("-3-4");
        Activity greeting = Robolectric.buildActivity(R_Activity_registration.class).setup().get();
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The greeting picks one of four phrases by hour bands: before 12, 12 to 15, 16 to 20, and
        // 21 onward. For example, hour 14 gives the second phrase.
        String part = hour < 12 ? "শুভ সকাল" : hour < 16 ? "শুভ অপরাহ্ন" : hour < 21 ? "শুভ সন্ধ্যা" : "শুভ রাত্রি";
        assertEquals("স্বাগতম, " + part + " !", text(greeting.getWindow().getDecorView(), R.id.welcome));

        // Submitting the greeting starts the home, built here from the started intent.
        greeting.findViewById(R.id.submit).performClick();
        Intent next = RoutineViews.next();
        Activity home = Robolectric.buildActivity(R_Activity_Home.class, next).setup().get();
        AppRun.idle();
        assertEquals("৩", text(home.getWindow().getDecorView(), R.id.number_of_class));
    }

    @Test
    public void homeShowsTheDateTheFavouritesAndTodaysClasses() {
        favourites("-3-4");
        // The student home page is built only after a signed-in student is set up.
        AppRun.studentSignedIn();
        Activity student = Robolectric.buildActivity(Activity_Student_Home_page.class).setup().get();
        student.findViewById(R.id.shongshod_routine).performClick();
        Intent next = RoutineViews.next();
        assertEquals(".R_Activity_Home", next.getComponent().getShortClassName());
        Activity home = Robolectric.buildActivity(R_Activity_Home.class, next).setup().get();
        AppRun.idle();

        View screen = home.getWindow().getDecorView();
        LocalDate today = LocalDate.now();
        // Day, month and year sit in three views. The day is unpadded and the month is an English
        // abbreviation.
        assertEquals(today.getDayOfMonth() + " " + today.format(DateTimeFormatter.ofPattern("MMM", Locale.US)) + " " + today.getYear(),
                text(screen, R.id.day) + " " + text(screen, R.id.month) + " " + text(screen, R.id.year));
        assertEquals("২", text(screen, R.id.total_fab_class));
        assertEquals("৩", text(screen, R.id.number_of_class));
        // The earliest start of today's favourite lessons uses Bengali digits and keeps the AM/PM
        // word.
        assertEquals("০৯:০০ AM", text(screen, R.id.class_start_time));

        // The home opens its popup of today's classes on its own when there are some.
        Dialog popup = dialog();
        List<View> rows = rows(popup.getWindow().getDecorView(), R.id.main_list);
        String date = today.format(DateTimeFormatter.ofPattern("dd MMM, yyyy", Locale.US));
        assertEquals(3, rows.size());
        assertEquals("ষষ্ঠ শ্রেণি | বাংলা | কবিতা পাঠ | " + date + " | 09:00 AM", lesson(rows.get(0)));
        assertEquals("সপ্তম শ্রেণি | ইংরেজি | পদ প্রকরণ | " + date + " | 11:00 AM", lesson(rows.get(2)));
        popup.findViewById(R.id.cross).performClick();
        assertNull(dialog());

        home.findViewById(R.id.logo).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void tilesOpenTheirScreens() {
        favourites("-3");
        Activity home = home();
        // The popup is cancelled first so it is not showing while the tiles are tapped.
        dialog().cancel();
        int[] tiles = {R.id.today_class, R.id.previous_routine, R.id.search_routine, R.id.search, R.id.favourite_class,
                R.id.about, R.id.corona, R.id.rating};
        // screens[i] is the screen that tiles[i] must start; both R.id.search_routine and
        // R.id.search lead to the search screen.
        String[] screens = {".R_Activity_today_class", ".R_Activity_previous_class", ".R_Activity_search_routine",
                ".R_Activity_search_routine", ".R_Activity_add_favourite_class", ".Activity_about",
                ".R_Activity_corona_corner", ".R_activity_suggestion"};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            // nextName() drains one started intent per tap, so each tile is checked against its
            // own screen.
            assertEquals(screens[i], nextName());
        }
        // hide_alert hides only the alert block; the home stays open.
        home.findViewById(R.id.hide_alert).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.today_class_alert).getVisibility());

        // The corona and suggestion screens each finish through their toolbar back button.
        for (Class<? extends Activity> page : new Class[]{R_Activity_corona_corner.class, R_activity_suggestion.class}) {
            Activity screen = Robolectric.buildActivity(page).setup().get();
            screen.findViewById(R.id.toolbar_back).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void aboutCallsMailsAndOpensTheWebPage() {
        Activity about = Robolectric.buildActivity(Activity_about.class).setup().get();
        assertEquals("Version : 4.6.22", text(about.getWindow().getDecorView(), R.id.version));

        about.findViewById(R.id.phone).performClick();
        // The phone tap starts a dial intent with a tel: address.
        Intent call = RoutineViews.next();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:01700000000", call.getDataString());

        about.findViewById(R.id.email).performClick();
        // The mail tap starts a chooser, so the send intent is read from its EXTRA_INTENT.
        Intent mail = RoutineViews.next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("info@vendor.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        about.findViewById(R.id.website).performClick();
        Intent web = RoutineViews.next();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.vendor.example/", web.getDataString());
    }

    /** No favourites (nothing saved, or the lone "-" left after unticking all): the home sends the user to pick them. */
    @Test
    public void withoutFavouritesTheHomeOpensThePicker() {
        home();
        assertEquals(".R_Activity_add_favourite_class", nextName());
        assertEquals("আপনার পছন্দের ক্লাসগুলো যোগ করুন !", ShadowToast.getTextOfLatestToast());
        // A lone "-" is what is left after unticking every class, and it counts as no favourites.
        favourites("-");
        home();
        assertEquals(".R_Activity_add_favourite_class", nextName());
    }

    @Test
    public void favouritesWithoutClassesToday() {
        // One favourite with no lesson today: the counts are 1 and 0 and the start reads N/A. No
        // popup shows, only a toast, and the home stays open.
        favourites("-7");
        Activity home = home();
        View screen = home.getWindow().getDecorView();
        assertEquals("১", text(screen, R.id.total_fab_class));
        assertEquals("০", text(screen, R.id.number_of_class));
        assertEquals("N/A", text(screen, R.id.class_start_time));
        assertNull(dialog());
        assertEquals("আপনার আজকের দিনে কোন ক্লাস নেই।", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }

    /** The earliest start is found in a device locale whose AM/PM words are not "am"/"pm" too. */
    @Test
    public void earliestStartInAnotherLocale() {
        // Under Locale.KOREA the AM/PM word is not "AM", so the earliest start must still be found
        // and shown in that locale.
        Locale.setDefault(Locale.KOREA);
        favourites("-4-3");
        assertEquals("০৯:০০ 오전", text(home().getWindow().getDecorView(), R.id.class_start_time));
    }

    /** A class of today whose time is not set yet leaves the earliest start to the others. */
    @Test
    public void earliestStartWithAClassWithoutItsTime() throws Exception {
        // Blanks the time of the first lesson in Store's routine JSON before the home loads it.
        Store.get().routine().getJSONArray("lessons").getJSONObject(0).put("time", "");
        favourites("-3-4");
        View screen = home().getWindow().getDecorView();
        assertEquals("৩", text(screen, R.id.number_of_class));
        // The lesson without a time still counts among the 3, but the earliest start moves to the
        // next time, 10:30.
        assertEquals("১০:৩০ AM", text(screen, R.id.class_start_time));
    }

    /** Back from a video opened in the popup, one popup shows today's classes again. */
    @Test
    public void backFromAVideoOnePopupShows() {
        favourites("-3-4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), R_Activity_Home.class).putExtra("from", "1");
        ActivityController<R_Activity_Home> home = Robolectric.buildActivity(R_Activity_Home.class, intent).setup();
        AppRun.idle();
        Dialog first = dialog();
        // Tapping the play button of the first popup row starts the YouTube player screen.
        rows(first.getWindow().getDecorView(), R.id.main_list).get(0).findViewById(R.id.youtube).performClick();
        assertEquals(".R_activity_youtube_play", nextName());

        // Coming back from the video, the old popup is gone and a new one shows the same 3 rows,
        // not a second copy on top.
        home.pause().resume();
        AppRun.idle();
        assertFalse(first.isShowing());
        assertEquals(3, rows(dialog().getWindow().getDecorView(), R.id.main_list).size());
    }

    @Test
    public void withoutNetworkTheHomeOffersARetry() {
        favourites("-3-4");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored before the second retry.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, the home shows a retry dialog and leaves its class count empty.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity home = home();
        Dialog retry = dialog();
        assertEquals("ইন্টারনেট সংযোগ ব্যাহত", text(retry.getWindow().getDecorView(), R.id.msg));
        assertEquals("", text(home.getWindow().getDecorView(), R.id.number_of_class));

        retry.findViewById(R.id.btn).performClick();
        // A retry while still offline shows a new dialog in place of the first.
        assertTrue(dialog() != retry && dialog() != null);

        shadowOf(cm).setActiveNetworkInfo(network);
        // Once the network is back, retry loads the data and the count appears.
        dialog().findViewById(R.id.btn).performClick();
        AppRun.idle();
        assertEquals("৩", text(home.getWindow().getDecorView(), R.id.number_of_class));
    }
}
