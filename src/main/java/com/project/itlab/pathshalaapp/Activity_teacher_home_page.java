/*
 * Runs the home dashboard shown after a teacher or admin signs in. onCreate rebuilds the session
 * from the comma-separated login record in shared preferences, fills the header and summary tiles
 * from server JSON fetched by the inner AsyncTask classes, and wires the tiles and the
 * bottom-sheet menu to other screens. It also moves the stored data-usage record into SQLite,
 * signs the user out when the saved login day is not today, and compares the app version with the
 * server's. A system-dialog broadcast, onStart and onBackPressed share the savedpage preference to
 * decide when a return to this screen goes through a PIN screen.
 */
package com.project.itlab.pathshalaapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.os.StrictMode;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cocosw.bottomsheet.BottomSheet;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the session as string fields filled once in onCreate. The inner task and dialog classes
 * are non-static, so they read and write these fields and call findViewById and
 * getSharedPreferences on this activity directly.
 */
public class Activity_teacher_home_page extends AppCompatActivity {
    /**
     * One list per dashboard task. Each onPostExecute appends one ProductDashboard per JSON array
     * element and then reads back index i, so a list must be created empty before its task runs.
     * None of them is cleared anywhere in this class.
     */
    ArrayList<ProductDashboard> studentTotals, teacherTotals, staffTotals, maleTotals, femaleTotals, classGenders,arrayList7;

    /**
     * Session values are copied from fixed positions of the login record. token is appended as a
     * query parameter to every request this class builds: dashboard totals, class students and the
     * version check.
     */
    private String scl_id, school, des, uid, teacher_code, name, teach_id, token, schl_name, class_code;
    /**
     * The class, session, section, shift and group codes become filters of the class student
     * request. A stored code of 0 is replaced by an empty string, so that filter is sent blank.
     */
    private String attendanceUrl, date, session_code, shift_code, section_code, group_code;
    /**
     * formattedDate and the first part of the usage record use the same yyyy-MM-dd pattern, so a
     * plain string comparison tells whether the stored usage belongs to today.
     */
    private String formattedDate, date_net = "1", internet, today_login = "0", savedpage;
    private String in_net, out_net, sum_net, today_net, total_int, received, sent;
    /**
     * Running tallies for the class gender counts built by ReadJSONDashStdnum. female_count starts
     * at zero by default, and both tallies are only ever incremented.
     */
    private int male_count = 0, female_count;
    /**
     * versionName is compared with version_name fetched from the server. male carries the padded
     * male total from ReadJSONDashboardmale to ReadJSONDashboardfemale, which parses it and adds
     * the female total.
     */
    private String res, male, versionNameURL, versionName = "4.6.22";
    private TextView scl_name;
    /**
     * Fields of the saved login record after splitting on commas. For teachers, a length of 17
     * selects the class layout and class request, and 11 selects the school-wide totals. Several
     * handlers test this length again later.
     */
    private String[] loginFields;
    private int loginFieldCount;
    private String td;
    private TextView toolbar_title;
    private String class_name;
    /**
     * mStartRX and mStartTX are byte counters read at start-up. TrafficStats returns UNSUPPORTED
     * when the device keeps no counters, and each dashboard block compares against it to decide
     * whether to show a warning. The total_ fields hold the values parsed from the usage
     * preference.
     */
    private float mStartRX = 0, mStartTX = 0, total_internet = 0, total_sent = 0, total_receive = 0;
    private LinearLayout shongshod_routine;
    SQLiteHelper sqLiteHelper;
    private EditText text;
    private String answer;
    public static boolean isWindowFocused, isAppWentToBg = false;
    private ClipboardManager myClipboard;
    private ClipData myClip;
    private Timer timer;
    boolean activitySwitchFlag = false;
    boolean homePressed = false;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        // Relaxes the thread policy for the main thread, so blocking work done there is not
        // flagged. One example is the HTTP request in the Alerts yes handler, which runs inside a
        // click listener.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        setContentView(R.layout.activity_teacher_home_page);

        mStartRX = TrafficStats.getTotalRxBytes();
        mStartTX = TrafficStats.getTotalTxBytes();

        Calendar c = Calendar.getInstance();
        // Used for td and formattedDate. Both are compared as plain strings with dates stored in
        // preferences, so this pattern has to match the one used when those dates were saved.
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
        td = formatter2.format(c.getTime());

        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");

        Thread t = new Thread() {

            @Override
            public void run() {
                try {
                    while (!isInterrupted() && !Activity_teacher_home_page.this.isDestroyed()) {
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                long currentTime = System.currentTimeMillis();
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(" hh:mm a");
                                String times = simpleDateFormat.format(currentTime);
                            }
                        });
                    }
                } catch (InterruptedException e) {
                }
            }
        };
        t.start();

        formattedDate = formatter2.format(c.getTime());

        /** INITIALIZE THE OBJECTS */
        final TextView today = (TextView) findViewById(R.id.dates);
        final TextView time = (TextView) findViewById(R.id.times);

        // Ticks once a second until it is interrupted or the activity is destroyed. Each tick
        // posts its view updates to the UI thread, because views may only be changed there.
        Thread th = new Thread() {

            @Override
            public void run() {
                try {
                    while (!isInterrupted() && !Activity_teacher_home_page.this.isDestroyed()) {
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                long currentTime = System.currentTimeMillis();
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd");
                                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(" MMM");
                                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(" hh:mm a");
                                String dates = simpleDateFormat.format(currentTime);
                                String months = simpleDateFormat1.format(currentTime);
                                String times = simpleDateFormat2.format(currentTime);
                                // Strips a leading zero. replace removes every 0, but only days 01
                                // to 09 start with 0 and each has just that one zero, so 05
                                // becomes 5, while 10, 20 and 30 never enter this branch and keep
                                // their zero.
                                if (dates.startsWith("0")) {
                                    dates = dates.replace("0", "");
                                }
                                // Every day string ends in a digit, so at least one of these
                                // branches matches. All of them set the same text. The month
                                // pattern already begins with a space, so the label reads as a
                                // blank, the short month name, a space and the day, for example
                                // the month followed by 5.
                                if (dates.endsWith("1")) {
                                    today.setText(months + " " + dates);
                                }
                                if (dates.endsWith("2")) {
                                    today.setText(months + " " + dates);
                                }
                                if (dates.endsWith("3")) {
                                    today.setText(months + " " + dates);
                                }
                                if (dates.endsWith("4")) {
                                    today.setText(months + " " + dates);
                                }
                                if (dates.endsWith("5")) {
                                    today.setText(months + " " + dates);
                                }
                                if (dates.endsWith("6")) {
                                    today.setText(months + " " + dates);
                                }
                                if (dates.endsWith("7")) {
                                    today.setText(months + " " + dates);
                                }
                                if (dates.endsWith("8")) {
                                    today.setText(months + " " + dates);
                                }
                                if (dates.endsWith("9")) {
                                    today.setText(months + " " + dates);
                                }
                                if (dates.endsWith("0")) {
                                    today.setText(months + " " + dates);
                                }
                                // Days 11 to 13 already matched an endsWith branch above, and
                                // these branches set the same text again.
                                if (dates.equals("11")) {
                                    today.setText(months + " " + dates);
                                }
                                if (dates.equals("12")) {
                                    today.setText(months + " " + dates);
                                }
                                if (dates.equals("13")) {
                                    today.setText(months + " " + dates);
                                }
                                // The time pattern also begins with a space, so the label shows a
                                // leading blank, then the 12-hour time, then the AM or PM marker.
                                time.setText(times);
                            }
                        });
                    }
                } catch (InterruptedException e) {
                }
            }
        };

        th.start();
        // Rebuilds the session from the myloginapp preference. A missing key or an empty record
        // skips all parsing, so the session fields stay null.
        SharedPreferences login = getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        if (login.contains("user")) {
            res = login.getString("user", "");
            if (!res.equals("")) {
                // String.split drops trailing empty fields, so a record that ends in empty values
                // gives a shorter array than it was written with. Indexes 1 to 6 must exist, or
                // the reads below throw ArrayIndexOutOfBoundsException.
                loginFields = res.split(",");
                // Counts the fields one by one, so loginFieldCount ends equal to
                // loginFields.length.
                for (int j = 0; j < loginFields.length; j++) {
                    loginFieldCount++;
                }
                name = loginFields[1];
                school = loginFields[6];
                des = loginFields[2];
                teacher_code = loginFields[3];
                uid = loginFields[4];
                scl_id = loginFields[5];

                // Teacher records come in two shapes. With 17 fields, class, section, shift,
                // session and group sit at indexes 10 to 15 and the token at 16. With 11 fields,
                // only the token sits at 10. Any other length sets no token here.
                if (des.equals("teacher") || des.equals("Teacher")) {
                    if (loginFields.length == 17) {
                        class_code = loginFields[10];
                        // In the class layout the summary tiles are relabelled: the teacher, staff
                        // and student views show class, section and shift instead of school
                        // totals. This is why the school-wide tasks below do not write to those
                        // views for 17-field records.
                        TextView classLabel = (TextView) findViewById(R.id.id1);
                        classLabel.setText("Class");
                        TextView classView = (TextView) findViewById(R.id.teacher);
                        class_name = loginFields[11];
                        classView.setText(class_name);
                        section_code = loginFields[12];
                        TextView sectionLabel = (TextView) findViewById(R.id.id2);
                        sectionLabel.setText("Section");
                        TextView sectionView = (TextView) findViewById(R.id.staff);
                        // Section codes 1 to 8 show letters A to H. Code 0 shows N/A and is
                        // blanked, so the request sends an empty section. Any other code leaves
                        // the view's text as it is and is sent unchanged.
                        if (section_code.equals("0")) {
                            sectionView.setText("N/A");
                            section_code = "";
                        }
                        if (section_code.equals("1")) {
                            sectionView.setText("A");
                        }
                        if (section_code.equals("2")) {
                            sectionView.setText("B");
                        }
                        if (section_code.equals("3")) {
                            sectionView.setText("C");
                        }
                        if (section_code.equals("4")) {
                            sectionView.setText("D");
                        }
                        if (section_code.equals("5")) {
                            sectionView.setText("E");
                        }
                        if (section_code.equals("6")) {
                            sectionView.setText("F");
                        }
                        if (section_code.equals("7")) {
                            sectionView.setText("G");
                        }
                        if (section_code.equals("8")) {
                            sectionView.setText("H");
                        }
                        shift_code = loginFields[13];
                        TextView shiftLabel = (TextView) findViewById(R.id.id3);
                        shiftLabel.setText("Shift");
                        TextView shiftView = (TextView) findViewById(R.id.student);
                        // Shift 1 shows Morning and 2 shows Day. Shift 0 shows N/A and is blanked
                        // for the request, the same way as the section.
                        if (shift_code.equals("0")) {
                            shiftView.setText("N/A");
                            shift_code = "";
                        }
                        if (shift_code.equals("1")) {
                            shiftView.setText("Morning");
                        }
                        if (shift_code.equals("2")) {
                            shiftView.setText("Day");
                        }
                        // Session has no view of its own. Only 0 is rewritten, to an empty filter.
                        session_code = loginFields[14];
                        if (session_code.equals("0")) {
                            session_code = "";
                        }
                        group_code = loginFields[15];
                        TextView groupLabel = (TextView) findViewById(R.id.id4);
                        groupLabel.setText("Group");
                        TextView groupView = (TextView) findViewById(R.id.group);
                        // Group codes 1 to 3 show Humanities, Science and Business studies. Group
                        // 0 shows N/A and is blanked like the other codes.
                        if (group_code.equals("0")) {
                            groupView.setText("N/A");
                            group_code = "";
                        }
                        if (group_code.equals("1")) {
                            groupView.setText("Humanities");
                        }
                        if (group_code.equals("2")) {
                            groupView.setText("Science");
                        }
                        if (group_code.equals("3")) {
                            groupView.setText("Business studies");
                        }
                        token = loginFields[16];
                        // Loads any attendance request saved earlier, so the Alerts dialog can
                        // show its date and resend its URL. If the key is absent, both fields stay
                        // null.
                        SharedPreferences check_url = getSharedPreferences("attendurl", Context.MODE_PRIVATE);
                        if (check_url.contains("url")) {
                            attendanceUrl = check_url.getString("url", "");
                            date = check_url.getString("date", "");
                        }


                        // Must exist before ReadJSONDashStdnum runs, because its onPostExecute
                        // appends to it.
                        classGenders = new ArrayList<>();
                        // onCreate runs on the main thread, so runOnUiThread executes this block
                        // at once, inline. The request therefore starts before any of the code
                        // below.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                ReadJSONDashStdnum readJSONDash = new ReadJSONDashStdnum();
                                // Filters the student list by this teacher's class, session,
                                // section, shift and group. Blanked codes send empty filters, and
                                // the name, id, type, gender, religion and roll filters are always
                                // empty.
                                String url = "https://203.0.113.10/school_app/information/students_information/?token=" + token + "&name=&id=&type=&class=" + class_code + "&session=" + session_code + "&section=" + section_code + "&shift=" + shift_code + "&group=" + group_code + "&gender=&religion=&roll=";
                                readJSONDash.execute(url);

                                // Shows a warning when either counter is unsupported. Otherwise
                                // the internet preference is opened and committed, but this branch
                                // writes no value into it.
                                if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                                    AlertDialog.Builder alert = new AlertDialog.Builder(Activity_teacher_home_page.this);
                                    alert.setTitle("Uh Oh!");
                                    alert.setMessage("Your device does not support traffic stat monitoring.");
                                    alert.show();
                                } else {
                                    SharedPreferences set = getSharedPreferences("internet", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor ed = set.edit();
                                    ed.commit();
                                }
                            }
                        });
                    }
                    // Teachers with 11-field records get the school-wide male and female totals
                    // instead of class counts.
                    if (loginFields.length == 11) {
                        token = loginFields[10];
                        maleTotals = new ArrayList<>();
                        femaleTotals = new ArrayList<>();
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // Both tasks fetch the same school_info document.
                                // AsyncTask.execute runs tasks one at a time in submission order,
                                // and a task's result is posted before the next one starts, so the
                                // male result is delivered before the female task reads the male
                                // field.
                                ReadJSONDashboardmale readJSONDash = new ReadJSONDashboardmale();
                                String url = "https://203.0.113.10/school_app/information/school_info/?token=" + token;
                                readJSONDash.execute(url);

                                ReadJSONDashboardfemale readJSONDash2 = new ReadJSONDashboardfemale();
                                String url2 = "https://203.0.113.10/school_app/information/school_info/?token=" + token;
                                readJSONDash2.execute(url2);

                                if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                                    AlertDialog.Builder alert = new AlertDialog.Builder(Activity_teacher_home_page.this);
                                    alert.setTitle("Uh Oh!");
                                    alert.setMessage("Your device does not support traffic stat monitoring.");
                                    alert.show();
                                } else {
                                    SharedPreferences set = getSharedPreferences("internet", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor ed = set.edit();
                                    // Records in the internet preference that traffic counting is
                                    // available. The usage block below resets this flag to false
                                    // when it closes out a record from another day.
                                    ed.putBoolean("net", true);
                                    ed.commit();
                                }
                            }
                        });
                    }
                }

                // Admins read the token from index 10 and always get the school-wide male and
                // female totals, whatever the record length.
                if (des.equals("admin") || des.equals("Admin")) {
                    token = loginFields[10];
                    maleTotals = new ArrayList<>();
                    femaleTotals = new ArrayList<>();
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ReadJSONDashboardmale readJSONDash = new ReadJSONDashboardmale();
                            String url = "https://203.0.113.10/school_app/information/school_info/?token=" + token;
                            readJSONDash.execute(url);

                            ReadJSONDashboardfemale readJSONDash2 = new ReadJSONDashboardfemale();
                            String url2 = "https://203.0.113.10/school_app/information/school_info/?token=" + token;
                            readJSONDash2.execute(url2);

                            if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                                AlertDialog.Builder alert = new AlertDialog.Builder(Activity_teacher_home_page.this);
                                alert.setTitle("Uh Oh!");
                                alert.setMessage("Your device does not support traffic stat monitoring.");
                                alert.show();
                            } else {
                                SharedPreferences set = getSharedPreferences("internet", Context.MODE_PRIVATE);
                                SharedPreferences.Editor ed = set.edit();
                                ed.putBoolean("net", true);
                                ed.commit();
                            }
                        }
                    });
                }
            }
        }
        /** CHECK THE SERVER FOR THE LATEST APP VERSION (off the UI thread; the dialog is shown back on it) */
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Runs off the UI thread. An I/O or JSON failure is only printed and leaves
                // versionNameURL null.
                HttpClient httpClient = new DefaultHttpClient();
                String versionUrl = "https://203.0.113.10/school_app/result/get_latest_version?token=" + token;
                HttpGet request = new HttpGet(versionUrl);
                try {
                    HttpResponse versionResponse = httpClient.execute(request);
                    HttpEntity entity = versionResponse.getEntity();
                    String body = EntityUtils.toString(entity);
                    try {
                        JSONObject json = new JSONObject(body);
                        JSONObject latestVersion = json.getJSONObject("latest_version");
                        // Takes the version string from the latest_version object of the response
                        // body.
                        versionNameURL = (String) latestVersion.get("version_name");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // A null versionNameURL also differs from versionName, so a failed check still
                // brings up the dialog. The isFinishing and isDestroyed guards keep the dialog
                // from attaching to a closing activity, such as one already finished by the
                // day-change sign-out below.
                if (!versionName.equals(versionNameURL) && !isFinishing() && !isDestroyed()) {
                    new Update().showDialog(Activity_teacher_home_page.this, "");
                }
            }
        }.execute();

        /** CLIP BOARD PART (the token is marked sensitive, so the system shows it to no one) */
        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Puts the token on the system clipboard as plain text. On Android N and later, the clip
        // description also carries the is-sensitive extra; on older releases it is set without it.
        myClip = ClipData.newPlainText("text", token);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            PersistableBundle extras = new PersistableBundle();
            extras.putBoolean("android.content.extra.IS_SENSITIVE", true);
            myClip.getDescription().setExtras(extras);
        }
        myClipboard.setPrimaryClip(myClip);

        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        scl_name = (TextView) findViewById(R.id.scl_name);

        SpannableStringBuilder str = new SpannableStringBuilder(school == null ? "" : school);
        str.setSpan(new ForegroundColorSpan(Color.RED), 0, Math.min(5, str.length()), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        SpannableStringBuilder str1 = new SpannableStringBuilder(name == null ? "" : name);
        str1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, Math.min(5, str1.length()), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        toolbar_title.setText(school);
        scl_name.setText(name);
        TextView designation = (TextView) findViewById(R.id.des);
        designation.setText(des);
        // Local store of per-day data-usage rows, written by the block below.
        sqLiteHelper = new SQLiteHelper(this);
        shongshod_routine = (LinearLayout) findViewById(R.id.shongshod_routine);
        shongshod_routine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), R_Activity_Home.class);
                intent.putExtra("from", "1");
                startActivity(intent);
            }
        });
        // The usage preference holds one record in the form date, sent, received, total. An
        // absent, empty or 0 value means the totals start from zero.
        SharedPreferences check_internet_usage = getSharedPreferences("internet", Context.MODE_PRIVATE);
        if (!check_internet_usage.contains("usage")) {
            total_internet = 0;
            total_sent = 0;
            total_receive = 0;
        }
        if (check_internet_usage.contains("usage")) {
            internet = check_internet_usage.getString("usage", "");
            if (internet.equals("") || internet.equals("0")) {
                total_internet = 0;
                total_sent = 0;
                total_receive = 0;
            } else {
                // Needs at least four parts, with numbers in parts 1 to 3; otherwise the index
                // access or Float.parseFloat throws. For a record dated today with sent 10,
                // received 20 and total 30, the three floats become 10, 20 and 30.
                String[] k = internet.split(",");
                date_net = k[0];
                sent = k[1];
                total_sent = Float.parseFloat(k[1]);
                received = k[2];
                total_receive = Float.parseFloat(k[2]);
                total_int = k[3];
                total_internet = Float.parseFloat(k[3]);
                // The record is written to SQLite before the day comparison, so a row is added
                // whether or not the record is from today.
                sqLiteHelper.insertData(date_net, received, sent, total_int);
                // A record from another day is closed out: the usage preference is emptied and net
                // is set to false, that date's row is replaced in SQLite, and the totals in memory
                // restart at zero.
                if (!date_net.equals(formattedDate)) {
                    SharedPreferences set = getSharedPreferences("internet", Context.MODE_PRIVATE);
                    SharedPreferences.Editor ed = set.edit();
                    ed.putBoolean("net", false);
                    ed.putString("usage","");
                    ed.commit();
                    Cursor res = sqLiteHelper.getAllData();
                    // An empty table returns from onCreate itself. The login-date check, the
                    // dashboard requests, the tile listeners and the broadcast receiver below are
                    // then all skipped.
                    if (res.getCount() == 0) {
                        return;
                    }

                    // Joins the second column of every row into one string and searches it for the
                    // record's date. On a match, rows for that date are deleted and the record is
                    // inserted again.
                    StringBuffer buffer = new StringBuffer();
                    while (res.moveToNext()) {
                        buffer.append(res.getString(1));


                    }

                    if (buffer.toString().contains(date_net)) {
                        sqLiteHelper.deleteData(date_net);
                        sqLiteHelper.insertData(date_net, received, sent, total_int);
                    }
                    total_internet = 0;
                    total_sent = 0;
                    total_receive = 0;
                }
                // A record from today keeps its totals and only has today's row replaced, in the
                // same way.
                if (date_net.equals(formattedDate)) {
                    Cursor res = sqLiteHelper.getAllData();
                    if (res.getCount() == 0) {
                        return;
                    }

                    StringBuffer buffer = new StringBuffer();
                    while (res.moveToNext()) {
                        buffer.append(res.getString(1));


                    }

                    if (buffer.toString().contains(formattedDate)) {
                        sqLiteHelper.deleteData(formattedDate);
                        sqLiteHelper.insertData(formattedDate, received, sent, total_int);
                    }
                }
            }
        }

        // logdate holds the day of the last sign-in. If its flag key is missing, today_login
        // becomes 0, which can never equal a yyyy-MM-dd string, so the user is signed out.
        SharedPreferences ll = getSharedPreferences("logdate",Context.MODE_PRIVATE);
        if (ll.contains("activity_teacher_login")) {
            today_login = ll.getString("date","");
        }
        if (!ll.contains("activity_teacher_login")) {
            today_login = "0";
        }

        // Signing out clears the login record, the login date and the saved PIN, opens the login
        // screen and finishes. Returning here skips the rest of onCreate, but requests already
        // started above, including the version check, keep running.
        if (!td.equals(today_login)) {
            SharedPreferences login10 = getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
            SharedPreferences.Editor edits10 = login10.edit();
            edits10.putBoolean("loggedin", false);
            edits10.putString("user", "");
            edits10.commit();
            SharedPreferences ll1 =getSharedPreferences("logdate",Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = ll1.edit();
            ed.putBoolean("activity_teacher_login", false);
            ed.putString("date", "");
            ed.commit();
            SharedPreferences pin = getSharedPreferences("pinlogin",Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = pin.edit();
            edit.putBoolean("pinned", false);
            edit.putString("pin", "");
            edit.commit();
            Intent intent = new Intent(this, Activity_TEACHER_login.class);
            startActivity(intent);
            finish();
            return;
        }

        // These lists must exist before the tasks below append to them.
        studentTotals = new ArrayList<>();
        teacherTotals = new ArrayList<>();
        staffTotals = new ArrayList<>();
        // Fetches the school-wide student, teacher and staff totals for every role. Each task
        // decides from des and the record length whether to write its view.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ReadJSONDashboard readJSONDash = new ReadJSONDashboard();
                String url = "https://203.0.113.10/school_app/information/school_info/?token=" + token;
                readJSONDash.execute(url);

                ReadJSONDashboardteach readJSONDash2 = new ReadJSONDashboardteach();
                String url2 = "https://203.0.113.10/school_app/information/school_info/?token=" + token;
                readJSONDash2.execute(url2);

                ReadJSONDashboardstuff readJSONDash3 = new ReadJSONDashboardstuff();
                String url3 = "https://203.0.113.10/school_app/information/school_info/?token=" + token;
                readJSONDash3.execute(url3);

                if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(Activity_teacher_home_page.this);
                    alert.setTitle("Uh Oh!");
                    alert.setMessage("Your device does not support traffic stat monitoring.");
                    alert.show();
                } else {
                    SharedPreferences set = getSharedPreferences("internet", Context.MODE_PRIVATE);
                    SharedPreferences.Editor ed = set.edit();
                    ed.putBoolean("net", true);
                    ed.commit();
                }
            }
        });

        Typeface font = Typeface.createFromAsset(getAssets(), "fa-solid-900.ttf");
        TextView share = (TextView) findViewById(R.id.att_std);
        TextView home = (TextView) findViewById(R.id.scl_attend);
        TextView category = (TextView) findViewById(R.id.std);
        TextView apps = (TextView) findViewById(R.id.edit_profile);
        // The alphabet has 63 characters and nextInt(63) yields 0 to 62, so every character can be
        // drawn. The loop builds a 20-character random key.
        String characters = "abcdefghijkmnopqrstuvwxyzABCDEFGHJKLMNOPQRSTUVWXYZ234567890!@#$";

        String key = "";
        for (int i = 1; i <= 20; i++)
        {
            SecureRandom r = new SecureRandom();
            key = key + characters.charAt(r.nextInt(63));
        }
        // Turns the key into its character codes, each followed by a comma and a space, then cuts
        // the final separator. A key starting with aB would begin 97, 66.
        StringBuilder sb = new StringBuilder();
        for (char a : key.toCharArray()) {
            sb.append((int) a).append(", ");
        }
        String Ascii = sb.toString();
        final String output = Ascii.substring(0, Ascii.length() - 2);
        final String finalKey = key;

        // Admins and teachers open the same attendance options screen. The teacher handler does
        // this only for 11- or 17-field records, so for any other length the tile does nothing.
        if (des.equals("admin") || des.equals("Admin")) {
            LinearLayout attendance = (LinearLayout) findViewById(R.id.b1);
            attendance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getBaseContext(), Activity_teacher_Attendance_Options.class);
                    intent.putExtra("scl_name", school);
                    startActivity(intent);
                }
            });
        }

        if (des.equals("teacher") || des.equals("Teacher")) {
            LinearLayout attendance = (LinearLayout) findViewById(R.id.b1);
            attendance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (loginFields.length == 11) {
                        Intent intent = new Intent(getBaseContext(), Activity_teacher_Attendance_Options.class);
                        intent.putExtra("scl_name", school);
                        startActivity(intent);
                    }
                    if (loginFields.length == 17) {
                        Intent intent = new Intent(getBaseContext(), Activity_teacher_Attendance_Options.class);
                        intent.putExtra("scl_name", school);
                        startActivity(intent);
                    }
                }
            });
        }

        // The results tile opens ResultExamOptions with pub_chk 0, and the marks tile opens the
        // marks editor with pub_chk 1. The team and vis_report menu items repeat these two
        // launches.
        LinearLayout results = (LinearLayout) findViewById(R.id.b2);
        results.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getBaseContext(), ResultExamOptions.class);
                intent.putExtra("token", token);
                intent.putExtra("scl_name", school);
                intent.putExtra("pub_chk","0");
                startActivity(intent);
            }
        });

        LinearLayout studentInfo = (LinearLayout) findViewById(R.id.b4);
        studentInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getBaseContext(), StudentInfo.class);
                intent.putExtra("token", token);
                intent.putExtra("school", school);
                startActivity(intent);
            }
        });

        LinearLayout marksEntry = (LinearLayout) findViewById(R.id.b8);
        marksEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getBaseContext(), Activity_TEACHER_marks_entry_edit.class);
                intent.putExtra("token", token);
                intent.putExtra("scl_name", school);
                intent.putExtra("pub_chk","1");
                startActivity(intent);
            }
        });


        ImageView menu_main = (ImageView) findViewById(R.id.menu);
        menu_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a grid bottom sheet from the menu_main resource. The which argument
                // receives the id of the tapped item, which is matched against the menu ids below.
                new BottomSheet.Builder(Activity_teacher_home_page.this).title("Pathshala App").icon(R.mipmap.ic_launcher).grid().sheet(R.menu.menu_main).listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case R.id.task_list:
                                Intent i_task_list = new Intent(getBaseContext(), Activity_TEACHER_student_attendance.class);
                                i_task_list.putExtra("token",token);
                                i_task_list.putExtra("school",school);
                                startActivity(i_task_list);
                                break;
                            case R.id.issue_list:
                                Intent teacher_attendance_task_list = new Intent(getBaseContext(), Activity_teacher_teacher_attendance.class);
                                // Passes the random key, its character-code form, a fixed appid
                                // string, and the user's token, role, code, name and school to the
                                // teacher attendance screen.
                                teacher_attendance_task_list.putExtra("key", finalKey);
                                teacher_attendance_task_list.putExtra("ascii", output);
                                teacher_attendance_task_list.putExtra("appid", "042 035 042 036 112 097 116 104 115 104 097 108 097 046 097 112 112 115 036 042 035 042");
                                teacher_attendance_task_list.putExtra("token", token);
                                teacher_attendance_task_list.putExtra("post", des);
                                teacher_attendance_task_list.putExtra("teach_id", teacher_code);
                                teacher_attendance_task_list.putExtra("teach_name", name);
                                teacher_attendance_task_list.putExtra("school",school);
                                startActivity(teacher_attendance_task_list);
                                break;
                            case R.id.team:
                                Intent i_team = new Intent(getBaseContext(), ResultExamOptions.class);
                                i_team.putExtra("token", token);
                                i_team.putExtra("scl_name", school);
                                i_team.putExtra("pub_chk","0");
                                startActivity(i_team);
                                break;
                            case R.id.vis_report:
                                Intent i_vis_report = new Intent(getBaseContext(), Activity_TEACHER_marks_entry_edit.class);
                                i_vis_report.putExtra("token", token);
                                i_vis_report.putExtra("scl_name", school);
                                i_vis_report.putExtra("pub_chk","1");
                                startActivity(i_vis_report);
                                break;
                            case R.id.logout:

                                // Only opens the confirmation dialog. The user is signed out only
                                // if that dialog's personal button is pressed.
                                Logout logout = new Logout();
                                logout.showDialog(Activity_teacher_home_page.this, "");
                                break;

                        }
                    }
                }).show();

            }
        });
        // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when system dialogs close, for example when the
        // home key is pressed. The receiver then stores saved as 1, which onStart reads to send
        // the user through the PIN screen on return.
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        final BroadcastReceiver mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    SharedPreferences svd = getBaseContext().getSharedPreferences("savedpage", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edd = svd.edit();
                    edd.putBoolean("page", true);
                    edd.putString("saved", "1");
                    edd.commit();
                }

            }
        };
        registerReceiver(mReceiver, filter);
    }

    /**
     * Reads the whole body of a GET to url as text, adding a newline after each line. Any
     * exception is printed and the text read so far, possibly empty, is returned. Callers
     * therefore get no error, and their JSON parse fails instead.
     */
    private String readURL(String url) {
        StringBuilder content = new StringBuilder();

        try {
            // create a url object
            URL js_url = new URL(url);

            // create a urlconnection object
            URLConnection js_urlConnection = js_url.openConnection();

            // wrap the urlconnection in a bufferedreader
            BufferedReader js_bufferedReader = new BufferedReader(new InputStreamReader(js_urlConnection.getInputStream()));

            String js_line;

            // read from the urlconnection via the bufferedreader
            while ((js_line = js_bufferedReader.readLine()) != null) {
                content.append(js_line + "\n");
            }
            js_bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content.toString();
    }

    public void blink() {
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000); // blink  1 second
                } catch (Exception e) {
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        blink();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        // Clears the saved-page flag before offering to exit, so a later onStart does not open the
        // PIN screen.
        SharedPreferences svd = getSharedPreferences("savedpage", Context.MODE_PRIVATE);
        SharedPreferences.Editor edd = svd.edit();
        edd.putBoolean("page", false);
        edd.putString("saved", "");
        edd.commit();
        Exit e = new Exit();
        e.showDialog(this, "Do You Want To Exit?");
    }

    private int counter;

    /**
     * On every start, checks the saved-page flag. A value of 1, set by the close-system-dialogs
     * receiver, opens PinLoginSquare1 on top, and a missing key counts as 0. Nothing here resets
     * the flag.
     */
    @Override
    public void onStart() {
        super.onStart();
        counter++;
        SharedPreferences sp = getSharedPreferences("savedpage", Context.MODE_PRIVATE);
        if (sp.contains("saved")) {
            savedpage = sp.getString("saved", "");
        }
        if (!sp.contains("saved")) {
            savedpage = "0";
        }
        if (savedpage.equals("1")) {
            Intent intent = new Intent(getBaseContext(),PinLoginSquare1.class);
            startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        counter--;
    }

    /**
     * Yes/no dialog shown by onBackPressed, with msg as its title.
     */
    public class Exit {
        public void showDialog(AppCompatActivity activity, String msg) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.exit_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView text1 = (TextView) dialog.findViewById(R.id.title);
            text1.setText(msg);

            Button yes = (Button) dialog.findViewById(R.id.yes);
            // if yes button is clicked, close the app
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Yes sends the task to the back and then kills the app's own process.
                    // System.exit is a further stop after killProcess.
                    Activity_teacher_home_page.this.moveTaskToBack(true);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                }
            });

            Button no = (Button) dialog.findViewById(R.id.no);
            // if button is clicked, close the custom dialog
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }

    }

    /**
     * Profile dialog with msg as its title and the user's role as the subtitle. Its logout button
     * opens the Logout confirmation on top.
     */
    public class Blank {
        public void showDialog1(AppCompatActivity activity, String msg) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.profile);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            ImageView logo = (CircleImageView) dialog.findViewById(R.id.logo);
            TextView text5 = (TextView) dialog.findViewById(R.id.title);
            text5.setText(msg);

            TextView text6 = (TextView) dialog.findViewById(R.id.subtitle);
            text6.setText(des);

            Button yes = (Button) dialog.findViewById(R.id.logout);
            // if logout button is clicked, show the logout dialog
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Logout logout = new Logout();
                    logout.showDialog(Activity_teacher_home_page.this, "");

                }
            });

            dialog.show();
        }
    }
    /**
     * Confirmation dialog for signing out.
     */
    public class Logout {
        public void showDialog(AppCompatActivity activity, String msg) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so the back key and taps outside leave it open. Only the official
            // button, the gone image or the personal button close it.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.logout);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            Button offical = (Button) dialog.findViewById(R.id.official);
            // if decline button is clicked, close the custom dialog
            offical.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();

                }
            });

            Button personal = (Button) dialog.findViewById(R.id.personal);
            // clear the saved login and go back to the login screen
            personal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the same three preference files as the day-change sign-out in
                    // onCreate. This activity is not finished, so it stays below the login screen
                    // in the back stack.
                    SharedPreferences login10 = getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edits10 = login10.edit();
                    edits10.putBoolean("loggedin", false);
                    edits10.putString("user", "");
                    edits10.commit();
                    SharedPreferences ll = getSharedPreferences("logdate",Context.MODE_PRIVATE);
                    SharedPreferences.Editor ed = ll.edit();
                    ed.putBoolean("activity_teacher_login", false);
                    ed.putString("date", "");
                    ed.commit();
                    SharedPreferences pin = getSharedPreferences("pinlogin",Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = pin.edit();
                    edit.putBoolean("pinned", false);
                    edit.putString("pin", "");
                    edit.commit();

                    Intent intent = new Intent(Activity_teacher_home_page.this, Activity_TEACHER_login.class);
                    startActivity(intent);

                    dialog.dismiss();

                }
            });

            ImageView gone = (ImageView) dialog.findViewById(R.id.gone);
            // if decline button is clicked, close the custom dialog
            gone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Close dialog
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }


    /**
     * Appends each students entry's total_students and writes it to the student view, except for
     * 17-field records, where that view shows the shift. If there are several entries, the last
     * one written stays shown.
     */
    public class ReadJSONDashboard extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            // readURL never throws, so a failed fetch arrives in onPostExecute as an empty or
            // partial string and is dropped by the JSONException catch.
            return readURL(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject jsono = new JSONObject(result);
                JSONArray jarray = jsono.getJSONObject("school_info").getJSONArray("students");
                for (int i = 0; i < jarray.length(); i++) {
                    JSONObject object = jarray.getJSONObject(i);
                    ProductDashboard productDashboard = new ProductDashboard(object.getString("total_students"));
                    studentTotals.add(productDashboard);
                    String student = studentTotals.get(i).getDashName();
                    TextView std = (TextView) findViewById(R.id.student);
                    if (loginFields.length != 17) std.setText(student);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Fetches the school's male total and shows it with its label. It also keeps the value in the
     * male field for the female task.
     */
    public class ReadJSONDashboardmale extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            return readURL(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject jsono = new JSONObject(result);
                JSONArray jarray = jsono.getJSONObject("school_info").getJSONArray("male_students");
                for (int i = 0; i < jarray.length(); i++) {
                    JSONObject object = jarray.getJSONObject(i);
                    ProductDashboard productDashboard = new ProductDashboard(object.getString("total_students"));
                    maleTotals.add(productDashboard);
                    male = maleTotals.get(i).getDashName();
                    // Pads a one-digit total with a leading zero, so 7 is shown and stored as 07.
                    // Longer totals pass through unchanged.
                    if (male.length()==1) {
                        male = "0" + male;
                        TextView std = (TextView) findViewById(R.id.id5);
                        std.setText("Male");
                        TextView place = (TextView) findViewById(R.id.male);
                        place.setText(male);
                    } else {
                        TextView std = (TextView) findViewById(R.id.id5);
                        std.setText("Male");
                        TextView place = (TextView) findViewById(R.id.male);
                        place.setText(male);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Shows the female total and the male plus female sum. Where the sum appears depends on role
     * and record length.
     */
    public class ReadJSONDashboardfemale extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            return readURL(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject jsono = new JSONObject(result);
                JSONArray jarray = jsono.getJSONObject("school_info").getJSONArray("female_students");
                for (int i = 0; i < jarray.length(); i++) {
                    JSONObject object = jarray.getJSONObject(i);
                    ProductDashboard productDashboard = new ProductDashboard(object.getString("total_students"));
                    femaleTotals.add(productDashboard);
                    String female = femaleTotals.get(i).getDashName();
                    // Pads one-digit totals like the male task. Only this branch also shows the
                    // sum in a Toast.
                    if (female.length() == 1) {
                        female = "0" + female;
                        // Expects male to already hold a number. Integer.parseInt accepts the
                        // padded strings, so 07 and 05 give 12.
                        int sum=Integer.parseInt(male)+Integer.parseInt(female);
                        Toast.makeText(Activity_teacher_home_page.this,""+sum,Toast.LENGTH_SHORT).show();
                        TextView std = (TextView) findViewById(R.id.id6);
                        std.setText("Female");
                        TextView place = (TextView) findViewById(R.id.female);
                        place.setText(female);
                        // In the one-digit branch, teachers see the sum in the students view and
                        // admins see it in the student view.
                        if (des.equals("Teacher") || des.equals("teacher")) {
                            TextView std2 = (TextView) findViewById(R.id.id7);
                            std2.setText("Total Students");
                            TextView place2 = (TextView) findViewById(R.id.students);
                            place2.setText(""+sum);
                        }
                        if (des.equals("Admin") || des.equals("admin")) {
                            TextView place2 = (TextView) findViewById(R.id.student);
                            place2.setText(""+sum);
                        }
                    } else {
                        int sum=Integer.parseInt(male)+Integer.parseInt(female);
                        TextView std = (TextView) findViewById(R.id.id6);
                        std.setText("Female");
                        TextView place = (TextView) findViewById(R.id.female);
                        place.setText(female);
                        if (des.equals("Teacher") || des.equals("teacher")) {
                            TextView std2 = (TextView) findViewById(R.id.id7);
                            std2.setText("Total Students");
                            // In this branch, 11-field teacher records put the sum in the student
                            // view, and the 16-field check would put it in the students view.
                            if (loginFields.length==11) {
                                TextView place2 = (TextView) findViewById(R.id.student);
                                place2.setText(""+sum);
                            }
                            if (loginFields.length==16) {
                                TextView place2 = (TextView) findViewById(R.id.students);
                                place2.setText(""+sum);
                            }
                        }
                        if (des.equals("Admin") || des.equals("admin")) {
                            TextView place2 = (TextView) findViewById(R.id.student);
                            place2.setText(""+sum);
                        }
                    }



                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // When no female entries were parsed, sets answer from the active network: Wi-Fi,
            // mobile, or no connection. Any other network type leaves answer as it was.
            if (femaleTotals.isEmpty()) {
                ConnectivityManager connectivityManager
                        = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null) { // connected to the internet
                    if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        answer = "Connected to Wifi";
                    } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        answer = "Connected to Mobile Network";
                    }
                } else {
                    answer = "No Internet Connection!";
                }

            }
        }
    }

    /**
     * Shows the school's teacher total, padding one digit to two. The teacher view is written for
     * admins and for 11-field teacher records, leaving the class name shown there for 17-field
     * records untouched.
     */
    public class ReadJSONDashboardteach extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            return readURL(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject jsono = new JSONObject(result);
                JSONArray jarray = jsono.getJSONObject("school_info").getJSONArray("teachers");
                for (int i = 0; i < jarray.length(); i++) {
                    JSONObject object = jarray.getJSONObject(i);
                    ProductDashboard productDashboard = new ProductDashboard(object.getString("total_teachers"));
                    teacherTotals.add(productDashboard);
                    String teach = teacherTotals.get(i).getDashName();
                    if (des.equals("Teacher") || des.equals("teacher")) {
                        if (loginFields.length==16) {
                            if (teach.length() == 1) {
                                teach = "0" + teach;
                                TextView teacher = (TextView) findViewById(R.id.teacher);
                            } else {
                                TextView teacher = (TextView) findViewById(R.id.teacher);
                            }
                        }
                        if (loginFields.length==11) {
                            if (teach.length() == 1) {
                                teach = "0" + teach;
                                TextView teacher = (TextView) findViewById(R.id.teacher);
                                teacher.setText(teach);
                            } else {
                                TextView teacher = (TextView) findViewById(R.id.teacher);
                                teacher.setText(teach);
                            }
                        }
                    }
                    if (des.equals("Admin") || des.equals("admin")) {
                        if (teach.length() == 1) {
                            teach = "0" + teach;
                            TextView teacher = (TextView) findViewById(R.id.teacher);
                            teacher.setText(teach);
                        } else {
                            TextView teacher = (TextView) findViewById(R.id.teacher);
                            teacher.setText(teach);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same rules as ReadJSONDashboardteach, using the stuffs array, total_stuffs and
     * the staff view, so the section shown in the class layout stays in place.
     */
    public class ReadJSONDashboardstuff extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            return readURL(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject jsono = new JSONObject(result);
                JSONArray jarray = jsono.getJSONObject("school_info").getJSONArray("stuffs");
                for (int i = 0; i < jarray.length(); i++) {
                    JSONObject object = jarray.getJSONObject(i);
                    ProductDashboard productDashboard = new ProductDashboard(object.getString("total_stuffs"));
                    staffTotals.add(productDashboard);
                    String staff = staffTotals.get(i).getDashName();
                    if (des.equals("Teacher") || des.equals("teacher")) {
                        if (loginFields.length==16) {
                            if (staff.length() == 1) {
                                staff = "0" + staff;
                                TextView teacher = (TextView) findViewById(R.id.staff);
                            } else {
                                TextView teacher = (TextView) findViewById(R.id.staff);
                            }
                        }
                        if (loginFields.length==11) {
                            if (staff.length() == 1) {
                                staff = "0" + staff;
                                TextView teacher = (TextView) findViewById(R.id.staff);
                                teacher.setText(staff);
                            } else {
                                TextView teacher = (TextView) findViewById(R.id.staff);
                                teacher.setText(staff);
                            }
                        }
                    }
                    if (des.equals("Admin") || des.equals("admin")) {
                        if (staff.length() == 1) {
                            staff = "0" + staff;
                            TextView teacher = (TextView) findViewById(R.id.staff);
                            teacher.setText(staff);
                        } else {
                            TextView teacher = (TextView) findViewById(R.id.staff);
                            teacher.setText(staff);
                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Counts the class's students by student_gender, 1 as male and 2 as female, and refreshes the
     * three views after every element. Other values add to neither count, so genders 1, 2, 1 and 3
     * end at 2 male, 1 female and a total of 3.
     */
    public class ReadJSONDashStdnum extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            return readURL(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject jsono = new JSONObject(result);
                JSONArray jarray = jsono.getJSONArray("students_info");
                for (int i = 0; i < jarray.length(); i++) {
                    JSONObject object = jarray.getJSONObject(i);
                    ProductDashboard productDashboard = new ProductDashboard(object.getString("student_gender"));
                    classGenders.add(productDashboard);
                    String gender = classGenders.get(i).getDashName();
                    if (gender.equals("1")) {
                        male_count++;
                        TextView std = (TextView) findViewById(R.id.id5);
                        std.setText("Male");
                        TextView place = (TextView) findViewById(R.id.male);
                        place.setText(male_count + "");
                    }
                    if (gender.equals("2")) {
                        female_count++;
                        TextView std = (TextView) findViewById(R.id.id6);
                        std.setText("Female");
                        TextView place = (TextView) findViewById(R.id.female);
                        place.setText(female_count + "");
                    }
                    int total = female_count + male_count;
                    TextView std = (TextView) findViewById(R.id.id7);
                    std.setText("Total Students");
                    TextView place = (TextView) findViewById(R.id.students);
                    place.setText(total + "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // Runs the same network check as the female task when the class list parsed no
            // entries.
            if (classGenders.isEmpty()) {
                ConnectivityManager connectivityManager
                        = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null) { // connected to the internet
                    if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        answer = "Connected to Wifi";
                    } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        answer = "Connected to Mobile Network";
                    }
                } else {
                    answer = "No Internet Connection!";
                }

            }
        }
    }
    /**
     * When run, opens the login screen with FLAG_ACTIVITY_CLEAR_TOP and finishes this activity.
     */
    private class LogOutTimerTask extends TimerTask {

        @Override
        public void run() {

            //redirect user to login screen
            Intent i = new Intent(Activity_teacher_home_page.this, Activity_TEACHER_login.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
    }

    /**
     * Non-cancelable dialog showing the server's version name. Ok opens the app's store listing
     * through the market scheme and falls back to the web store page when no app handles that
     * scheme. Later only dismisses.
     */
    public class Update {
        public void showDialog(AppCompatActivity activity, String msg) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.update_dialog);

            TextView ok = (TextView) dialog.findViewById(R.id.ok);
            TextView later = (TextView) dialog.findViewById(R.id.later);
            TextView ver = (TextView) dialog.findViewById(R.id.ver_name);
            ver.setText(versionNameURL);
            // open the store page of the app, falling back to the web page
            ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // NO_HISTORY keeps the store page out of the back stack once it is left.
                    // NEW_DOCUMENT together with MULTIPLE_TASK opens it in a task of its own.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                }
            });

            // if decline button is clicked, close the custom dialog
            later.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Close dialog
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }



    /**
     * Offers to resend or drop the attendance request saved in the attendurl preference, and shows
     * that request's saved date.
     */
    public class Alerts {
        public void showdialog(AppCompatActivity activity1, String msg) {
            final Dialog dialog1 = new Dialog(activity1);
            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog1.setCancelable(true);
            dialog1.setContentView(R.layout.offline_dialog);
            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView text7 = (TextView) dialog1.findViewById(R.id.date);
            text7.setText(date);

            Button yes = (Button) dialog1.findViewById(R.id.yes);
            // resend the saved attendance request
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //send server call
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpGet httpGet = new HttpGet(attendanceUrl);
                    String responseString;
                    try {

                        // BasicResponseHandler throws for status codes of 300 and above, and that
                        // exception is caught as a ClientProtocolException. The toast and the
                        // clearing of the saved request therefore happen only after a successful
                        // response; on any failure the request stays saved.
                        responseString = httpclient.execute(httpGet, new BasicResponseHandler());
                        Toast.makeText(Activity_teacher_home_page.this, "Previous Attendance Submitted Successfully", Toast.LENGTH_LONG).show();
                        //empty url
                        SharedPreferences check_url = getSharedPreferences("attendurl", Context.MODE_PRIVATE);
                        SharedPreferences.Editor chkd = check_url.edit();
                        chkd.putBoolean("atturl", false);
                        chkd.putString("url", "");
                        chkd.putString("date", "");
                        chkd.commit();

                    } catch (ClientProtocolException e1) {
                        e1.printStackTrace();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    } catch (Exception e) {
                    }

                }
            });

            Button no = (Button) dialog1.findViewById(R.id.no);
            // discard the saved attendance request
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //empty url
                    SharedPreferences check_url = getSharedPreferences("attendurl", Context.MODE_PRIVATE);
                    SharedPreferences.Editor chkd = check_url.edit();
                    chkd.putBoolean("atturl", false);
                    chkd.putString("url", "");
                    chkd.putString("date", "");
                    chkd.commit();
                }
            });

            dialog1.show();
        }

    }
}
