/*
 * Runs the app in Robolectric from its launcher and drives it with the steps in the "steps" system
 * property. It keeps its own stack of activity controllers and pauses, stops, restarts and
 * destroys them in device order when screens start or finish. After the start and after each step,
 * settle() lets app time pass until network traffic and background tasks go quiet. It then prints
 * the top screen, or the dialog over it, with the notes gathered meanwhile, and draws it to a
 * numbered PNG. dialog(), root(), find() and click() all act on what the top of that stack shows.
 */
package com.project.itlab.pathshalaapp;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import me.philio.pinentry.PinEntryView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import schoolserver.SchoolServer;
import schoolserver.ShadowTrafficStats;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in Robolectric, its host here, with the stand-in of the school server and the other hosts
 * (stubs/server) behind the device's proxy setting: opens the launcher, prints the texts on screen and writes a PNG
 * under target/screens/. -Dsteps="click:Student;type:student_id=1001;click:Find;back" then uses the app step by
 * step (the README lists the steps), printing each screen it reaches with the toast, field errors, implicit intents
 * and web pages it shows. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h1800dp", shadows = ShadowTrafficStats.class)
public class StartApp {
    /**
     * Activities in start order, the top one last; only the top is resumed.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Toasts and implicit intents seen while settling, printed under the next screen and then
     * cleared.
     */
    private final List<String> notes = new ArrayList<>();
    /**
     * Page text by URL, fetched once so a WebView shown again is not fetched again.
     */
    private final Map<String, String> pages = new HashMap<>();
    /**
     * The network active before the first "offline" or "online" step, kept so "online" can put it
     * back.
     */
    private NetworkInfo network;
    /**
     * shot numbers the PNG files; toasts is the toast count already noted.
     */
    private int shot, toasts;

    @Test
    public void start() throws Exception {
        SchoolServer.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Opens the landing page through its launcher entry, as a device launch would.
        open(entry("Activity_Landing_page"));
        settle();
        String steps = System.getProperty("steps", "");
        // An empty property gives no steps, so the run prints only the first screen.
        for (String step : steps.isEmpty() ? new String[0] : steps.split(";")) {
            System.out.println("> " + step);
            Dialog dialog = dialog();
            // "back" goes to a dialog of the top screen first, and only to the screen when none is
            // showing.
            if (step.equals("back") && dialog != null) {
                dialog.onBackPressed();
            } else if (step.equals("back")) {
                top().onBackPressed();
            } else if (step.equals("home")) {
                // "home" sends the close-system-dialogs broadcast, then stops and restarts the top
                // screen as leaving to the launcher and coming back would.
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                shadowOf(Looper.getMainLooper()).idle();
                stack.get(stack.size() - 1).pause().stop();
                stack.get(stack.size() - 1).restart().resume();
            } else if (step.equals("offline") || step.equals("online")) {
                ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
                // The first network seen is remembered, so repeated toggles always restore it.
                network = network == null ? cm.getActiveNetworkInfo() : network;
                shadowOf(cm).setActiveNetworkInfo(step.equals("online") ? network : null);
                // Points the JVM's socksProxyPort property at the server's SOCKS port when online
                // and at port 1 when offline.
                System.setProperty("socksProxyPort", step.equals("online") ? String.valueOf(SchoolServer.socksPort()) : "1");
            } else if (step.equals("restart") || step.startsWith("start:")) {
                // Screens are destroyed from the top down; only the top is still started, so only
                // it is paused and stopped first.
                for (int i = stack.size() - 1; i >= 0; i--) {
                    if (i == stack.size() - 1) stack.get(i).pause().stop();
                    stack.get(i).destroy();
                }
                stack.clear();
                // "start:" is 6 characters, so "start:Activity_about" would open the launcher
                // entry named Activity_about.
                open(entry(step.equals("restart") ? "Activity_Landing_page" : step.substring(6)));
            } else if (step.startsWith("date:")) {
                // The date is ISO (year-month-day), and the month is shifted to the picker's
                // 0-based months. The step assumes a DatePickerDialog is showing.
                LocalDate day = LocalDate.parse(step.substring(5));
                DatePickerDialog picker = (DatePickerDialog) dialog;
                picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
                picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            } else if (step.startsWith("type:")) {
                // The split keeps everything after the first "=" as the value, so a value may
                // itself contain "=".
                String[] kv = step.substring(5).split("=", 2);
                View field = find(kv[0]);
                if (field instanceof PinEntryView) {
                    ((PinEntryView) field).setText(kv[1]);
                } else {
                    ((EditText) field).setText(kv[1]);
                }
                // The field becomes the top screen's focus, as after typing into it.
                shadowOf(top()).setCurrentFocus(field);
            } else if (step.startsWith("click:")) {
                click(find(step.substring(6)));
            } else {
                // Any other word stops the run rather than being skipped.
                throw new IllegalArgumentException("unknown step: " + step);
            }
            settle();
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** The dialog showing over the top screen, or null. */
    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog's context may be a wrapper around its activity, so wrappers are unwrapped until
        // an Activity or a non-wrapper is reached.
        Context owner = dialog == null ? null : dialog.getContext();
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        // A dialog counts only while showing and only when its activity is the top screen, so one
        // left over from a screen below is ignored.
        return dialog != null && dialog.isShowing() && !stack.isEmpty() && owner == top() ? dialog : null;
    }

    private View root() {
        Dialog dialog = dialog();
        // With a dialog up, lookups and printing use its window instead of the screen under it.
        return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    /** The launcher entry of the manifest with that Activity's name. */
    private static Intent entry(String name) {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(BuildConfig.APPLICATION_ID);
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
            // Matching on "." plus the name avoids hitting a class whose name merely ends with the
            // same letters.
            if (info.activityInfo.name.endsWith("." + name)) {
                return launcher.setClassName(BuildConfig.APPLICATION_ID, info.activityInfo.name);
            }
        }
        throw new IllegalArgumentException("no launcher entry " + name);
    }

    /** Starts a screen over the top one, which pauses, then stops, as on a device. */
    private void open(Intent intent) throws Exception {
        // Order as on a device: the old top pauses, the new one is created, started and resumed,
        // then the old one stops.
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) below.pause();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.add(Robolectric.buildActivity(type, intent).setup());
        if (below != null) below.stop();
    }

    /** Follows the screens the app starts and finishes (the one below a finished top resumes); true when any did. */
    private boolean follow() throws Exception {
        boolean changed = false;
        // Drains every intent started since the last call, so several starts in one settle are all
        // handled.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; changed = true) {
            if (next.getComponent() == null) {
                // An intent with no component is implicit; it is only noted, and a chooser is
                // unwrapped to the intent it offers.
                Intent shown = Intent.ACTION_CHOOSER.equals(next.getAction()) ? next.getParcelableExtra(Intent.EXTRA_INTENT) : next;
                notes.add("intent: " + shown.getAction() + " " + (shown.getData() != null ? shown.getData() : shown.getStringExtra(Intent.EXTRA_TEXT)));
            } else {
                open(next);
            }
        }
        // The scan runs from the top down so removals do not shift the indexes still to be
        // checked.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> screen = stack.get(i);
            if (screen.get().isFinishing()) {
                stack.remove(i);
                // After remove, i equals the size only when the removed screen was the top, so
                // only then does the screen below resume. It restarts and resumes before the
                // finished one stops, as on a device.
                if (i == stack.size()) {
                    screen.pause();
                    if (i > 0) stack.get(i - 1).restart().resume();
                    screen.stop();
                }
                screen.destroy();
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Lets app time pass while the screen works: none while requests or background tasks run, then at most about
     * 3 s once nothing more happens, following the screens it starts and finishes; then prints and draws it.
     */
    private void settle() throws Exception {
        // Cast so the count of running AsyncTask threads can be read.
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long traffic = -1;
        // Each round sleeps 20 ms of real time. quiet counts app time with no traffic, task or
        // screen change, and 3000 means 30 quiet rounds of 100 ms. The limit of 1000 rounds caps
        // the wait at about 20 s of sleeping.
        for (int quiet = 0, i = 0; quiet < 3000 && i < 1000; i++) {
            Thread.sleep(20);
            long bytes = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
            // While bytes move or tasks run, the main looper runs what is due without moving the
            // clock and the quiet count restarts.
            if (bytes != traffic || tasks.getActiveCount() > 0) {
                traffic = bytes;
                shadowOf(Looper.getMainLooper()).idle();
                quiet = 0;
            } else {
                // Otherwise the clock moves 100 ms so delayed messages and timers can fire.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                quiet += 100;
            }
            if (follow()) quiet = 0;
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                notes.add("toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
        // An empty stack means every screen finished, so there is nothing to print or draw.
        if (stack.isEmpty()) {
            System.out.println("== (the app is closed)");
            return;
        }
        View root = root();
        System.out.println("== " + top().getClass().getSimpleName());
        print(root);
        for (String note : notes) System.out.println("   " + note);
        notes.clear();
        // Width and height are kept at least 1, since a bitmap cannot be created with a zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Files are named by run order and screen: the first shot of R_Activity_Home is
        // "00-R_Activity_Home.png".
        File png = new File(dir, String.format("%02d-%s.png", shot++, top().getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (" + png + ")");
    }

    /** Prints the visible texts, a field's error, and a WebView's address with the text of the page it loads. */
    private void print(View view) throws Exception {
        // A view that is not visible is skipped together with its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof TextView && ((TextView) view).getError() != null) {
            // The field is named by its id's resource entry name so the error can be matched to a
            // "type:" step.
            System.out.println("   error: " + view.getResources().getResourceEntryName(view.getId()) + ": " + ((TextView) view).getError());
        }
        String url = view instanceof WebView ? shadowOf((WebView) view).getLastLoadedUrl() : null;
        if (url != null) {
            // Each address is fetched once per run and then served from pages.
            if (!pages.containsKey(url)) {
                pages.put(url, page(url));
            }
            System.out.println("   web: " + url);
            System.out.println("   " + pages.get(url));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The text of the page at the address as the stand-in serves it (what the WebView would load and show). */
    private static String page(String url) {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            // A status of 400 or more is read from the error stream, so an error page is printed
            // too.
            try (InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream()) {
                String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                // Drops script and style blocks with their content, then every other tag, and
                // collapses whitespace: "<p>Hi<script>x</script></p>" becomes "Hi".
                return html.replaceAll("(?s)<(script|style).*?</\\1>|<[^>]*>", " ").replaceAll("\\s+", " ").trim();
            }
        } catch (IOException e) {
            return "(no page: " + e + ")";
        }
    }

    /** The visible view whose id name or text is the given word; "word#2" is the second such view. */
    private View find(String word) throws InterruptedException {
        // Only a "#" followed by digits to the end splits the word, so "Save#2" gives "Save" and
        // 2, while "a#b" stays whole.
        String[] nth = word.split("#(?=\\d+$)");
        List<View> found = new ArrayList<>();
        int n = nth.length > 1 ? Integer.parseInt(nth[1]) : 1;
        // Up to 100 tries, running the main looper and waiting 20 ms between them, until at least
        // n matches show.
        for (int i = 0; i < 100 && found.size() < n; i++) {   // a view that blinks: wait until it shows
            found.clear();
            find(root(), nth[0], found);
            Thread.sleep(i == 0 ? 0 : 20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (found.size() < n) {
            throw new IllegalArgumentException("nothing on screen is " + word);
        }
        return found.get(n - 1);
    }

    private static void find(View view, String word, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id, or with a non-positive one, are matched by text only.
        if (view.getId() != View.NO_ID && view.getId() > 0) {
            try {
                if (view.getResources().getResourceEntryName(view.getId()).equals(word)) {
                    found.add(view);
                }
            } catch (RuntimeException ignored) {
                // an id of the framework's or a library's
            }
        }
        // A view matched by both id and text is added once, so "#2" counts views, not matches.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(word) && !found.contains(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), word, found);
            }
        }
    }

    /** A click on the view or its nearest parent with a click listener, else on its row of a list, else on a checkable view. */
    private static void click(View view) {
        // Walks from the view up to just below the window root. The first ancestor with a click
        // listener, an item of an AdapterView, or a Checkable takes the click.
        for (View row = view; row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.hasOnClickListeners()) {
                row.performClick();
                return;
            }
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                // Clicks through the list so its item listener gets the row's position and id.
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
            if (row instanceof Checkable) {
                row.performClick();
                return;
            }
        }
        // Reached when no ancestor qualifies; the view's own performClick still runs.
        view.performClick();
    }
}
