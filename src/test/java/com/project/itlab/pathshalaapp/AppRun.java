package com.project.itlab.pathshalaapp;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import schoolserver.SchoolServer;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: background work run in line, the main looper drained, saved logins. */
public final class AppRun {
    /** A 17-field login record of a class teacher, as Activity_TEACHER_login stores it. */
    public static final String CLASS_TEACHER_RECORD =
            ",Rahim Uddin,teacher,T002,rahim,S1,Demo High School,x,y,z,C5,Six,SEC1,SFT1,SES2026,GRP0,TOKEN1";

    private AppRun() {
    }

    /**
     * The school server's stand-in with its seed data, reached through the proxy setting; AsyncTask work runs as
     * soon as it is started, so that one idle finishes it.
     */
    public static void inline() {
        // Reset after start puts the seed data back, so every test begins from the same server
        // state whatever the one before it wrote.
        SchoolServer.start();
        SchoolServer.reset();
        // doInBackground then runs on the calling thread, so one idle() finishes an AsyncTask
        // started in the same step.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Robolectric starts no content provider of the manifest's, Picasso's included
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    public static void idle() {
        // Work posted while idling can post more; five rounds let such chains settle.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the given time pass on the main looper (posted and delayed work runs), idling every 100 ms. */
    public static void pass(long millis) throws InterruptedException {
        // Steps of 100 ms: pass(100) is one step, pass(250) three (0, 100, 200), so the clock
        // moves 300 ms.
        for (long t = 0; t < millis; t += 100) {
            // The real sleep gives other threads time to post their results before the looper
            // idles.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Waits (up to 10 s) for work on other threads (Volley, Picasso) until the condition holds. */
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms, so about 10 s; the result is checked once more so callers
        // can assert on it.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        return condition.getAsBoolean();
    }

    public static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Registers this device for the teacher on the stand-in (what Activity_TEACHER_Select_Schoolname_Userid_pass
     * posts), then logs in through Activity_TEACHER_login; returns the login record the app saved.
     */
    public static String teacherLogin(String school, String user, String password) throws Exception {
        // The device is registered first, so the login screen finds it registered.
        HttpURLConnection con = (HttpURLConnection) new URL("https://203.0.113.10/pathshala_2011_app/registration").openConnection();
        con.setDoOutput(true);
        // Values go in unencoded, so school, user and password must hold no '&', '=' or spaces.
        String form = "school=" + school + "&user_login=" + user + "&user_pass=" + password
                + "&access_key=KEY&lock_code=123456&app_id=" + FirebaseInstanceId.getInstance().getToken();
        con.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // Reading the response is what completes the request.
        con.getInputStream().close();
        prefs("register").edit().putBoolean("activity_teacher_select_userid_pass", true).putString("reg", "1").commit();
        // Cleared so that the wait below sees only the record this login saves.
        prefs("myloginapp").edit().clear().commit();

        Activity login = Robolectric.buildActivity(Activity_TEACHER_login.class).setup().get();
        ((EditText) login.findViewById(R.id.sign_name)).setText(user);
        ((EditText) login.findViewById(R.id.sign_pass)).setText(password);
        login.findViewById(R.id.submit).performClick();
        // Returns "" if no record is saved within the wait; callers compare against that.
        until(() -> !prefs("myloginapp").getString("user", "").isEmpty());
        return prefs("myloginapp").getString("user", "");
    }

    public static void teacherSignedIn(String record) {
        // Skips the server: only the saved flag and record are set.
        prefs("myloginapp").edit().putBoolean("loggedin", true).putString("user", record).commit();
    }

    /** Student 151001 of the stand-in's school 1, saved as Activity_StudentSchool_IDCheck saves a signed-in student. */
    public static void studentSignedIn() {
        prefs("studentdata").edit().putBoolean("student_login", true)
                .putString("school_id", "1").putString("student_registration_code", "151001")
                .putString("current_status_info_id", "5001").putString("student_name", "Tanvir Hasan")
                .putString("class_name", "Six").putString("section_name", "A").putString("shift_name", "Morning")
                .putString("roll_number", "1").putString("img_src", "").commit();
    }

    /** The next screen started from the given one whose class has that simple name (skipping others). */
    public static Intent started(Activity from, String name) {
        Intent next;
        // Intents before the match are consumed; if none matches, the null at the end makes this
        // throw.
        do {
            next = shadowOf(from).getNextStartedActivity();
        } while (!next.getComponent().getClassName().endsWith("." + name));
        return next;
    }

    /** Taps the label and picks that row of the list dialog it opens. */
    public static void pickRow(Activity screen, int label, int row) {
        screen.findViewById(label).performClick();
        idle();
        // Clicks by position with no row view; only the list's item listener runs.
        dialogList().performItemClick(null, row, 0);
    }

    /** The list of the list dialog shown last. */
    public static ListView dialogList() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.findViewById(R.id.listView);
    }

    public static List<String> rows(ListView list, int id) {
        ListAdapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        // No adapter gives an empty list; each row is built fresh (no recycled view).
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) out.add(text(adapter.getView(i, null, list), id));
        return out;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks a date in the date dialog the given view opens. */
    public static void date(Activity a, int view, int year, int month, int day) {
        a.findViewById(view).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's months run 0 to 11, so callers pass 1 to 12: (2018, 5, 8) picks 8 May 2018.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The screen the given one started last, set up. */
    public static Activity next(Activity from) throws Exception {
        // Consumes one started intent and builds the class it names with that intent, extras
        // included.
        Intent intent = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }
}
