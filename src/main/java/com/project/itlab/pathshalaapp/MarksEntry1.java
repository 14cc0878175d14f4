/*
 * Shows one subject's exam marks for a chosen class, section, shift, session and group, and lets a
 * teacher work out one student's subjective, objective and CA total in a popup. onCreate reads the
 * selection codes from the launching Intent and fills the header labels. It then starts three
 * AsyncTasks that each GET the same mark_entry URL through readURL and read a different array from
 * the JSON reply: ReadJSONExamInfo sets exam fields such as reduce_mark, ReadJSONPassMarkInfo sets
 * the pass-mark fields, and ReadJSON fills arrayList, counts grades and binds
 * CustomListAdapterMarks, whose rows parse reduce_mark. After each fetch is started, the bytes
 * moved since onCreate are added to a running daily total kept in the "internet" preferences and
 * an SQLite table. A "savedpage" preference flag is set when system dialogs close and cleared on
 * back, and onStart uses it to open the PIN login screen when the activity returns.
 */
package com.project.itlab.pathshalaapp;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cocosw.bottomsheet.BottomSheet;
import com.google.android.material.textfield.TextInputLayout;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Activity state lives in fields shared by the click listeners, text watchers and AsyncTask
 * callbacks. All of these run on the main thread except the doInBackground reads, so the fields
 * need no locking as long as only onPostExecute touches them.
 */
public class MarksEntry1 extends AppCompatActivity {

    private static final String TAG = MarksEntry1.class.getSimpleName();

    /**
     * pos1 is written when a row is tapped; stdids and std_name are overwritten for each parsed
     * student, so they end up holding the last student's values.
     */
    private String URL, rollnumber, pos1, stdids, std_name, a, l, p;
    private TextView title, alert, total, nodata, erroralert, alerts, calculate, statusLabel, status, group;
    /**
     * Intent extras and the values parsed from exam_subject_info and pass_mark_info. Each parse
     * copies every array entry into these fields in turn, so only the last entry's values remain.
     */
    private String subid, sub, exam, token, key, appid, ascii, formattedDate, clscode, session, groups, shift, stdid, stdname, school, section, ca_pass, sub_pass, ob_pass, prac_pass, pass_marks, sub_total, obj_total,
            prac_total, no_conv_80, reduce_mark, inv_pass, thirty_per_pass, exm_sub_id, classes = "";
    private ImageView back, menu, loco, error, plus;
    private Button button, rollbutton;
    private String answer, msg, name, response, member_id1, userid1, memid, grp, in_net, out_net, today_net, sum_net;
    /**
     * sent, received and total_int hold the megabyte strings read back from the usage preference.
     * savedpage holds the lock flag that onStart checks.
     */
    private String date, day, done, stop, pause, complete, sent, received, total_int, internet, progress, savedpage, dp, all, checked, pending;
    /**
     * percentage is set to "70" each time a popup opens, and its integer form selects which score
     * limits the text watchers apply.
     */
    private String aa1, ll1, pp1, lastword, loc, po, percentage, st, sta, std_id, status_id;
    private EditText aa, ll, pp;
    private TextInputLayout iaa, ill, ipp;
    private int length, length1, length2;
    private ListView lv, lv1, listing;
    /**
     * Per-grade tallies for A+, A, A-, B, C, D, F and Ab. ReadJSON zeroes them and recounts them
     * on every load.
     */
    int count = 0, apc = 0, ac = 0, amc = 0, bc = 0, cc = 0, dc = 0, fc = 0, absc = 0;
    private TextView ap_grade, a_grade, am_grade, b_grade, c_grade, d_grade, f_grade, abs, progresst, compt, pendingt, donet, stopt, pauset, checkedt, allt;
    Cursor cursor;
    private SwipeRefreshLayout swipe;
    Boolean EditTextEmptyHold;
    /**
     * Helper for the local per-day usage table; rows hold a date, received, sent and total
     * megabytes.
     */
    SQLiteHelper sqLiteHelper;
    SQLiteDatabase sqLiteDatabaseObj;
    private String SQLiteDataBaseQueryHolder;
    private CustomListAdapterAttend adapter;
    private GifImageView loader;
    private int mDay;
    private int mYear;
    private int mMonth;
    private ProgressBar progres;
    /**
     * Status, id and position lists that the search action clears before each reload.
     */
    final List<String> allStatus = new ArrayList<>();
    List<String> allStatusID = new ArrayList<>();
    final List<String> allPos = new ArrayList<>();
    List<String> allStdid = new ArrayList<>();
    private int num = 1;
    public boolean isLoading = false;
    private LinearLayout member_list;
    private CheckBox chk1, chk2, chk3;
    /**
     * Student rows for the list. ReadJSON.onPostExecute only appends, so every caller assigns a
     * new list before starting it.
     */
    ArrayList<ProductStdList> arrayList;
    /**
     * Holds every parsed exam_subject_info entry; the fields above receive copies from the last
     * one.
     */
    ArrayList<ProductExamInfo> arrayList1;
    /**
     * Holds every parsed pass_mark_info entry; again only the last entry's values reach the
     * fields.
     */
    ArrayList<ProductPassMarkInfo> arrayList2;
    /**
     * Popup working values shared by the three text watchers. smarkint and omarkint are the
     * entered marks, seventyint the rounded scaled sum of both, caMark the CA mark and percentint
     * the scale percent. They belong to the activity, so values from one popup carry into the next
     * until a field is edited.
     */
    private int caMark, smarkint, omarkint, seventyint, percentint;
    /**
     * Unrounded scaled sum. Its string form decides whether seventyint is rounded up.
     */
    private float seventy;
    private int present = 0, absent = 0, leave = 0;
    private int count1 = 0, count2 = 0, count3 = 0, rolltotal = 0;
    private int counter;
    /**
     * Receiver for ACTION_CLOSE_SYSTEM_DIALOGS, registered at the end of onCreate and released in
     * onDestroy.
     */
    private BroadcastReceiver mReceiver;

    // For data usage
    private float mStartRX = 0;
    /**
     * Both baselines stay 0 if onCreate returns before reading TrafficStats, and UNSUPPORTED (-1)
     * when the device has no counters.
     */
    private float mStartTX = 0;

    /**
     * Megabyte totals carried over from today's stored usage record. Each save adds this session's
     * delta to them, and they are not changed afterwards, so every save recomputes from the same
     * base plus the full traffic since onCreate.
     */
    private float total_internet = 0;
    private float total_sent = 0;
    private float total_receive = 0;
    /**
     * Date part of the stored usage record. It stays "1" when no record is stored.
     */
    private String date_net = "1";

    /**
     * Precondition: the Intent must carry extras, and clscode, section, shift and group must be
     * non-null, because each is compared with equals() and a null receiver throws
     * NullPointerException.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // permitAll turns off StrictMode thread checks for the main thread, so disk or network
        // calls made on it are not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        setContentView(R.layout.activity_teacher_marks_entry_single_subject);

        // getExtras returns null for an Intent without extras, and the getString calls below would
        // then throw.
        Bundle bundle = getIntent().getExtras();

        alerts = (TextView) findViewById(R.id.alerts);
        alerts.setVisibility(View.GONE);

        bundle.getString("post");
        key = bundle.getString("key");

        // Icon font loaded from assets and applied later to the back-arrow label.
        Typeface face = Typeface.createFromAsset(getAssets(), "fa-solid-900.ttf");

        ascii = bundle.getString("ascii");

        appid = bundle.getString("appid");

        token = bundle.getString("token");

        school = bundle.getString("school");

        // The names cross over. classes takes the clscode extra and is sent as class_code, while
        // clscode takes the class extra and is sent as exam_class_id.
        classes = bundle.getString("clscode");
        clscode = bundle.getString("class");



        TextView toolbar = (TextView) findViewById(R.id.toolbar_title);
        toolbar.setText(school);
        TextView classs = (TextView) findViewById(R.id.classes);
        // Class codes count down: "1" shows Ten and "10" shows One. Any other code leaves the
        // layout's default text.
        if (classes.equals("1")) {
            classs.setText(" : Ten");
        }
        if (classes.equals("2")) {
            classs.setText(" : Nine");
        }
        if (classes.equals("3")) {
            classs.setText(" : Eight");
        }
        if (classes.equals("4")) {
            classs.setText(" : Seven");
        }
        if (classes.equals("5")) {
            classs.setText(" : Six");
        }
        if (classes.equals("6")) {
            classs.setText(" : Five");
        }
        if (classes.equals("7")) {
            classs.setText(" : Four");
        }
        if (classes.equals("8")) {
            classs.setText(" : Three");
        }
        if (classes.equals("9")) {
            classs.setText(" : Two");
        }
        if (classes.equals("10")) {
            classs.setText(" : One");
        }

        section = bundle.getString("section");
        TextView section1 = (TextView) findViewById(R.id.sec);
        // Section codes 1 to 8 map to letters A to H, and 0 maps to N/A. Other codes leave the
        // default text.
        if (section.equals("0")) {
            section1.setText(" : N/A");
        }
        if (section.equals("1")) {
            section1.setText(" : A");
        }
        if (section.equals("2")) {
            section1.setText(" : B");
        }
        if (section.equals("3")) {
            section1.setText(" : C");
        }
        if (section.equals("4")) {
            section1.setText(" : D");
        }
        if (section.equals("5")) {
            section1.setText(" : E");
        }
        if (section.equals("6")) {
            section1.setText(" : F");
        }
        if (section.equals("7")) {
            section1.setText(" : G");
        }
        if (section.equals("8")) {
            section1.setText(" : H");
        }

        shift = bundle.getString("shift");
        TextView shift1 = (TextView) findViewById(R.id.shift);
        // Shift codes: 0 is N/A, 1 Morning and 2 Day.
        if (shift.equals("0")) {
            shift1.setText(" : N/A");
        }
        if (shift.equals("1")) {
            shift1.setText(" : Morning");
        }
        if (shift.equals("2")) {
            shift1.setText(" : Day");
        }

        session = bundle.getString("session");

        groups = bundle.getString("group");
        // This local TextView shadows the group field of the same name. Group codes: 0 N/A, 1
        // Humanities, 2 Science, 3 Business studies.
        TextView group = (TextView) findViewById(R.id.grp);
        if (groups.equals("0")) {
            group.setText(" : N/A");
        }
        if (groups.equals("1")) {
            group.setText(" : Humanities");
        }
        if (groups.equals("2")) {
            group.setText(" : Science");
        }
        if (groups.equals("3")) {
            group.setText(" : Business studies");
        }

        exam = bundle.getString("exam");

        sub = bundle.getString("sub");
        subid = bundle.getString("subcode");

        // Labels for the per-grade tallies that ReadJSON fills after each load.
        ap_grade = (TextView) findViewById(R.id.ap);
        a_grade = (TextView) findViewById(R.id.a);
        am_grade = (TextView) findViewById(R.id.am);
        b_grade = (TextView) findViewById(R.id.b);
        c_grade = (TextView) findViewById(R.id.c);
        d_grade = (TextView) findViewById(R.id.d);
        f_grade = (TextView) findViewById(R.id.f);
        abs = (TextView) findViewById(R.id.absent);

        loader = (GifImageView) findViewById(R.id.loader);


        //Getting todays date
        Calendar c = Calendar.getInstance();
        // Today's date as yyyy-MM-dd. It keys the daily usage record and is compared with the
        // stored record's date below.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        formattedDate = df.format(c.getTime());

        TextView lastdate = (TextView) findViewById(R.id.lastdate);
        // lastdate starts with the subject name. Its click listener replaces that with a picked
        // date, and the search action copies its text into formattedDate.
        lastdate.setText(sub);

        TextView des = (TextView) findViewById(R.id.des);
        des.setText(sub);

        TextView scl_name = (TextView) findViewById(R.id.scl_name);
        scl_name.setText(exam);

        // Day of the month without leading zero
        String sp[] = formattedDate.split("-");
        // Element 2 of the split is the day of month, so "07" becomes "7" after the leading zero
        // is dropped.
        String datee = sp[2];

        if (datee.startsWith("0")) {
            datee = datee.substring(1);
        }
        int dayNumber = Integer.parseInt(datee);

        day = String.valueOf(dayNumber);

        // Local store for data usage
        sqLiteHelper = new SQLiteHelper(this);

        // Snapshot of device-wide received and sent bytes. Later reads minus these give the
        // traffic since this screen opened.
        mStartRX = TrafficStats.getTotalRxBytes();
        mStartTX = TrafficStats.getTotalTxBytes();

        SharedPreferences net = getSharedPreferences("internet", MODE_PRIVATE);
        // With no stored record, today's running totals start at zero.
        if (!net.contains("usage"))
        {
            total_internet = 0.0f;
            total_sent = 0.0f;
            total_receive = 0.0f;
        }
        if (net.contains("usage")) {
            // The stored record is one comma-separated string of date, sent MB, received MB and
            // total MB, in the order the save blocks below write it.
            internet = net.getString("usage", "");
            if( internet.equals("") || internet.equals("0")) {
                total_internet = 0.0f;
                total_sent = 0.0f;
                total_receive = 0.0f;

            } else {
                String internets_date = internet;
                // Indexes 0 to 3 are read directly. A record with fewer parts throws
                // ArrayIndexOutOfBoundsException, and a non-numeric part throws
                // NumberFormatException in the parses below.
                String internets_dates[] = internets_date.split(",");
                date_net = internets_dates[0];
                String sentt = internets_dates[1];
                sent = sentt;
                String recess = internets_dates[2];
                received = recess;
                total_sent = Float.parseFloat(sent);
                total_receive = Float.parseFloat(received);

                String tolal_internets = internets_dates[3];
                total_int = tolal_internets;
                total_internet = Float.parseFloat(total_int);

                // insertData takes received before sent, the reverse of the preference order.
                sqLiteHelper.insertData(date_net, received, sent, total_int);

                // A record from an earlier day is closed out. The preference is emptied, that
                // day's row is rewritten with its final totals, and the running totals restart at
                // zero so today counts from nothing.
                if (!date_net.equals(formattedDate)) {

                    SharedPreferences.Editor editor3 = net.edit();
                    editor3.putBoolean("net", false);
                    editor3.putString("usage", "");
                    editor3.commit();
                    Cursor cursor = sqLiteHelper.getAllData();
                    // With no rows this returns from onCreate. None of the views, listeners,
                    // fetches or the receiver below are then set up.
                    if (cursor.getCount() == 0) {
                        return;
                    }

                    // Column 1 of every row is joined into one string, and contains() checks
                    // whether any row's date text includes the stored date.
                    StringBuffer buffer = new StringBuffer();
                    while (cursor.moveToNext()) {
                        buffer.append(cursor.getString(1));
                    }

                    if (buffer.toString().contains(date_net)) {
                        // Deleting before inserting leaves a single row for that date, carrying
                        // the latest totals.
                        sqLiteHelper.deleteData(date_net);

                        sqLiteHelper.insertData(date_net, received, sent, total_int);
                    }

                    // Zeroed so the next save writes today's date with only this session's
                    // traffic.
                    total_internet = 0.0f;
                    total_sent = 0.0f;
                    total_receive = 0.0f;

                }

                // Same day: the current totals replace today's row, so the table stays in step
                // with the preference.
                if (date_net.equals(formattedDate)) {

                    Cursor cursor = sqLiteHelper.getAllData();
                    if (cursor.getCount() == 0) {
                        return;
                    }

                    StringBuffer buffer = new StringBuffer();
                    while (cursor.moveToNext()) {
                        buffer.append(cursor.getString(1));
                    }

                    if (buffer.toString().contains(formattedDate)) {
                        sqLiteHelper.deleteData(formattedDate);

                        sqLiteHelper.insertData(formattedDate, received, sent, total_int);

                    }
                }
            }

        }

        ImageView search = (ImageView) findViewById(R.id.search);
        // Tapping the label opens a date picker seeded with today. Picking a date relabels the
        // label, restarts the progress bar and reloads the student list with the same query,
        // because the URL carries no date.
        lastdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Get Current Date
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dpd = new DatePickerDialog(MarksEntry1.this, R.style.DialogTheme,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // DatePicker months are zero-based, so one is added before
                                // formatting.
                                monthOfYear = monthOfYear + 1;
                                // This branch runs when the month or the day is a single digit.
                                // Each value gets a leading 0, and if that makes three characters
                                // the 0 is dropped again. For example, month 3 and day 15 give
                                // "03" and "015", which become 03 and 15.
                                if (monthOfYear == 1 || monthOfYear == 2 || monthOfYear == 3 || monthOfYear == 4 || monthOfYear == 5 || monthOfYear == 6 || monthOfYear == 7 || monthOfYear == 8 || monthOfYear == 9 || dayOfMonth == 1 || dayOfMonth == 2 || dayOfMonth == 3 || dayOfMonth == 4
                                        || dayOfMonth == 5 || dayOfMonth == 6 || dayOfMonth == 7 || dayOfMonth == 8 || dayOfMonth == 9) {
                                    String month = "0" + String.valueOf(monthOfYear);
                                    String month1 = month;
                                    if (month.length() == 3) {
                                        month1 = month.substring(1);
                                    }

                                    String day = "0" + String.valueOf(dayOfMonth);
                                    String day2 = day;
                                    if (day.length() == 3) {
                                        day2 = day.substring(1);
                                    }

                                    lastdate.setText("Last Entry Date - " + year + "-" + month1 + "-" + day2);

                                    // Runs the top progress bar from 0 to 100 over 15 seconds with
                                    // deceleration. It is a timed animation and does not follow
                                    // the download.
                                    ObjectAnimator anim = ObjectAnimator.ofInt(progres, "progress", 0, 100);
                                    anim.setDuration(15000);
                                    anim.setInterpolator(new DecelerateInterpolator());
                                    anim.start();
                                    progres.setVisibility(View.VISIBLE);
                                    alert.setVisibility(View.VISIBLE);

                                    // A fresh list is needed because ReadJSON only appends rows.
                                    arrayList = new ArrayList<ProductStdList>();
                                    // Called from the main thread, runOnUiThread runs the Runnable
                                    // at once. execute() then hands the read to AsyncTask's
                                    // background executor and returns.
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            // The query carries the token and the selection codes.
                                            // This task keeps only the student_info array of the
                                            // reply.
                                            new ReadJSON().execute("https://203.0.113.10/school_app/exam/mark_entry?token=" + token + "&exam_class_id=" + clscode + "&subject_group_id=" + subid
                                                    + "&class_code=" + classes + "&section_code=" + section +"&session_code=" + session + "&group_code=" + groups + "&shift_code=" + shift);
                                        }
                                    });

                                    // Calculate total data size
                                    if ((mStartRX == TrafficStats.UNSUPPORTED) || (mStartTX == TrafficStats.UNSUPPORTED)) {
                                        // TrafficStats.UNSUPPORTED at startup means the counters
                                        // are unavailable, so a warning dialog is shown and no
                                        // usage is saved.
                                        AlertDialog.Builder alert = new AlertDialog.Builder(MarksEntry1.this);
                                        alert.setTitle("Uh Oh!");
                                        alert.setMessage("Your device does not support traffic stat monitoring.");
                                        alert.show();
                                    } else {

                                        // Bytes since the onCreate snapshot are divided by
                                        // 1024×1024 to give MB and rounded to three decimals.
                                        // Locale.US keeps a dot separator so parseFloat reads it
                                        // back; for example, 3,145,728 bytes give 3.000.
                                        float received_net = Float.parseFloat(String.format(Locale.US, "%.3f", (((TrafficStats.getTotalRxBytes() - mStartRX)) / (1024.f * 1024))));
                                        float sent_net = Float.parseFloat(String.format(Locale.US, "%.3f", (((TrafficStats.getTotalTxBytes() - mStartTX)) / (1024.f * 1024))));

                                        // Session traffic is added to the totals loaded in
                                        // onCreate. Because those totals are not updated here,
                                        // repeated saves do not double-count.
                                        float total_net1 = total_sent + sent_net;
                                        String sent_net1 = String.format(Locale.US, "%.3f", total_net1);

                                        float total_net2 = total_receive + received_net;
                                        String received_net1 = String.format(Locale.US, "%.3f", total_net2);

                                        float allss = total_net1 + total_net2;
                                        String allssss = String.format(Locale.US, "%.3f", allss);

                                        SharedPreferences net = getSharedPreferences("internet", MODE_PRIVATE);
                                        SharedPreferences.Editor editor2 = net.edit();
                                        editor2.putBoolean("net", true);
                                        // Written in the same date,sent,received,total order that
                                        // onCreate parses.
                                        editor2.putString("usage", formattedDate + "," + sent_net1 + "," + received_net1 + "," + allssss);
                                        editor2.commit();
                                    }
                                } else {

                                    // Display Selected date in textbox
                                    lastdate.setText("Last Entry Date - " + year + "-" + monthOfYear + "-" + dayOfMonth);

                                    // Both month and day have two digits in this branch, so the
                                    // date is shown unpadded. The reload and the usage save match
                                    // the branch above.
                                    ObjectAnimator anim = ObjectAnimator.ofInt(progres, "progress", 0, 100);
                                    anim.setDuration(15000);
                                    anim.setInterpolator(new DecelerateInterpolator());
                                    anim.start();
                                    progres.setVisibility(View.VISIBLE);
                                    alert.setVisibility(View.VISIBLE);

                                    arrayList = new ArrayList<ProductStdList>();
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            new ReadJSON().execute("https://203.0.113.10/school_app/exam/mark_entry?token=" + token + "&exam_class_id=" + clscode + "&subject_group_id=" + subid
                                                    + "&class_code=" + classes + "&section_code=" + section +"&session_code=" + session + "&group_code=" + groups + "&shift_code=" + shift);
                                        }
                                    });

                                    // Calculate total data size
                                    if ((mStartRX == TrafficStats.UNSUPPORTED) || (mStartTX == TrafficStats.UNSUPPORTED)) {
                                        AlertDialog.Builder alert = new AlertDialog.Builder(MarksEntry1.this);
                                        alert.setTitle("Uh Oh!");
                                        alert.setMessage("Your device does not support traffic stat monitoring.");
                                        alert.show();
                                    } else {

                                        float received_net = Float.parseFloat(String.format(Locale.US, "%.3f", (((TrafficStats.getTotalRxBytes() - mStartRX)) / (1024.f * 1024))));
                                        float sent_net = Float.parseFloat(String.format(Locale.US, "%.3f", (((TrafficStats.getTotalTxBytes() - mStartTX)) / (1024.f * 1024))));

                                        float total_net1 = total_sent + sent_net;
                                        String sent_net1 = String.format(Locale.US, "%.3f", total_net1);

                                        float total_net2 = total_receive + received_net;
                                        String received_net1 = String.format(Locale.US, "%.3f", total_net2);

                                        float allss = total_net1 + total_net2;
                                        String allssss = String.format(Locale.US, "%.3f", allss);

                                        SharedPreferences net = getSharedPreferences("internet", MODE_PRIVATE);
                                        SharedPreferences.Editor editor2 = net.edit();
                                        editor2.putBoolean("net", true);
                                        editor2.putString("usage", formattedDate + "," + sent_net1 + "," + received_net1 + "," + allssss);
                                        editor2.commit();
                                    }

                                }

                            }
                        }, mYear, mMonth, mDay);
                dpd.show();
            }
        });

        statusLabel = (TextView) findViewById(R.id.st);

        lv = (ListView) findViewById(R.id.listView);

        swipe = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);

        // These views are looked up after the date listener is installed. This works because the
        // listener only reads them when clicked.
        progres = (ProgressBar) findViewById(R.id.progressBar);
        alert = (TextView) findViewById(R.id.alert);
        total = (TextView) findViewById(R.id.total);
        error = (ImageView) findViewById(R.id.error);
        erroralert = (TextView) findViewById(R.id.erroralert);

        // Starts the timed progress animation for the initial load started below.
        ObjectAnimator anim = ObjectAnimator.ofInt(progres, "progress", 0, 100);
        anim.setDuration(15000);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.start();
        progres.setVisibility(View.VISIBLE);
        alert.setVisibility(View.VISIBLE);

        nodata = (TextView) findViewById(R.id.nodataalert);

        sqLiteHelper = new SQLiteHelper(this);
        error.setVisibility(View.GONE);
        nodata.setVisibility(View.GONE);

        // Search reloads the list. It hides the error and empty messages, clears the status lists
        // and shows the loader GIF instead of the progress bar.
        search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                error.setVisibility(View.GONE);
                erroralert.setVisibility(View.GONE);
                nodata.setVisibility(View.GONE);

                allStatus.clear();
                allStatusID.clear();
                allStdid.clear();
                allPos.clear();

                ObjectAnimator anim = ObjectAnimator.ofInt(progres, "progress", 0, 100);
                anim.setDuration(15000);
                anim.setInterpolator(new DecelerateInterpolator());
                anim.start();
                loader.setVisibility(View.VISIBLE);
                alert.setVisibility(View.VISIBLE);

                // formattedDate takes the label's text, which is either the subject name or "Last
                // Entry Date - ...". The usage save below stores this text as the record's date.
                formattedDate = lastdate.getText().toString();
                arrayList = new ArrayList<ProductStdList>();
                runOnUiThread(new Runnable() {
                    public void run() {
                        new ReadJSON().execute("https://203.0.113.10/school_app/exam/mark_entry?token=" + token + "&exam_class_id=" + clscode + "&subject_group_id=" + subid
                                + "&class_code=" + classes + "&section_code=" + section +"&session_code=" + session + "&group_code=" + groups + "&shift_code=" + shift);
                    }
                });

                // Calculate total data size
                if ((mStartRX == TrafficStats.UNSUPPORTED) || (mStartTX == TrafficStats.UNSUPPORTED)) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(MarksEntry1.this);
                    alert.setTitle("Uh Oh!");
                    alert.setMessage("Your device does not support traffic stat monitoring.");
                    alert.show();
                } else {

                    float received_net = Float.parseFloat(String.format(Locale.US, "%.3f", (((TrafficStats.getTotalRxBytes() - mStartRX)) / (1024.f * 1024))));
                    float sent_net = Float.parseFloat(String.format(Locale.US, "%.3f", (((TrafficStats.getTotalTxBytes() - mStartTX)) / (1024.f * 1024))));

                    float total_net1 = total_sent + sent_net;
                    String sent_net1 = String.format(Locale.US, "%.3f", total_net1);

                    float total_net2 = total_receive + received_net;
                    String received_net1 = String.format(Locale.US, "%.3f", total_net2);

                    float allss = total_net1 + total_net2;
                    String allssss = String.format(Locale.US, "%.3f", allss);

                    SharedPreferences net = getSharedPreferences("internet", MODE_PRIVATE);
                    SharedPreferences.Editor editor3 = net.edit();
                    editor3.putBoolean("net", true);
                    editor3.putString("usage", formattedDate + "," + sent_net1 + "," + received_net1 + "," + allssss);
                    editor3.commit();

                }


            }
        });




        // Exam info is started first. With AsyncTask's default serial executor, its read and
        // result posting finish before the student-list read begins, so its onPostExecute sets
        // reduce_mark before the adapter's rows parse it.
        arrayList1 = new ArrayList<ProductExamInfo>();
        runOnUiThread(new Runnable() {
            public void run() {
                // The usage save runs right after execute() returns, before the reply arrives, so
                // it counts traffic only up to this point.
                new ReadJSONExamInfo().execute("https://203.0.113.10/school_app/exam/mark_entry?token=" + token + "&exam_class_id=" + clscode + "&subject_group_id=" + subid
                        + "&class_code=" + classes + "&section_code=" + section +"&session_code=" + session + "&group_code=" + groups + "&shift_code=" + shift);

                // Calculate total data size
                if ((mStartRX == TrafficStats.UNSUPPORTED) || (mStartTX == TrafficStats.UNSUPPORTED)) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(MarksEntry1.this);
                    alert.setTitle("Uh Oh!");
                    alert.setMessage("Your device does not support traffic stat monitoring.");
                    alert.show();
                } else {

                    float received_net = Float.parseFloat(String.format(Locale.US, "%.3f", (((TrafficStats.getTotalRxBytes() - mStartRX)) / (1024.f * 1024))));
                    float sent_net = Float.parseFloat(String.format(Locale.US, "%.3f", (((TrafficStats.getTotalTxBytes() - mStartTX)) / (1024.f * 1024))));

                    float total_net1 = total_sent + sent_net;
                    String sent_net1 = String.format(Locale.US, "%.3f", total_net1);

                    float total_net2 = total_receive + received_net;
                    String received_net1 = String.format(Locale.US, "%.3f", total_net2);

                    float allss = total_net1 + total_net2;
                    String allssss = String.format(Locale.US, "%.3f", allss);

                    SharedPreferences net = getSharedPreferences("internet", MODE_PRIVATE);
                    SharedPreferences.Editor editor3 = net.edit();
                    editor3.putBoolean("net", true);
                    editor3.putString("usage", formattedDate + "," + sent_net1 + "," + received_net1 + "," + allssss);
                    editor3.commit();

                }

            }
        });

        // Student rows are fetched second. The adapter built in their onPostExecute reads
        // reduce_mark for every row.
        arrayList = new ArrayList<ProductStdList>();
        runOnUiThread(new Runnable() {
            public void run() {
                new ReadJSON().execute("https://203.0.113.10/school_app/exam/mark_entry?token=" + token + "&exam_class_id=" + clscode + "&subject_group_id=" + subid
                        + "&class_code=" + classes + "&section_code=" + section +"&session_code=" + session + "&group_code=" + groups + "&shift_code=" + shift);

                // Calculate total data size
                if ((mStartRX == TrafficStats.UNSUPPORTED) || (mStartTX == TrafficStats.UNSUPPORTED)) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(MarksEntry1.this);
                    alert.setTitle("Uh Oh!");
                    alert.setMessage("Your device does not support traffic stat monitoring.");
                    alert.show();
                } else {

                    float received_net = Float.parseFloat(String.format(Locale.US, "%.3f", (((TrafficStats.getTotalRxBytes() - mStartRX)) / (1024.f * 1024))));
                    float sent_net = Float.parseFloat(String.format(Locale.US, "%.3f", (((TrafficStats.getTotalTxBytes() - mStartTX)) / (1024.f * 1024))));

                    float total_net1 = total_sent + sent_net;
                    String sent_net1 = String.format(Locale.US, "%.3f", total_net1);

                    float total_net2 = total_receive + received_net;
                    String received_net1 = String.format(Locale.US, "%.3f", total_net2);

                    float allss = total_net1 + total_net2;
                    String allssss = String.format(Locale.US, "%.3f", allss);

                    SharedPreferences net = getSharedPreferences("internet", MODE_PRIVATE);
                    SharedPreferences.Editor editor3 = net.edit();
                    editor3.putBoolean("net", true);
                    editor3.putString("usage", formattedDate + "," + sent_net1 + "," + received_net1 + "," + allssss);
                    editor3.commit();

                }

            }
        });

        // Pass marks come from the same URL; this task reads only pass_mark_info.
        arrayList2 = new ArrayList<ProductPassMarkInfo>();
        runOnUiThread(new Runnable() {
            public void run() {
                new ReadJSONPassMarkInfo().execute("https://203.0.113.10/school_app/exam/mark_entry?token=" + token + "&exam_class_id=" + clscode + "&subject_group_id=" + subid
                        + "&class_code=" + classes + "&section_code=" + section +"&session_code=" + session + "&group_code=" + groups + "&shift_code=" + shift);

                // Calculate total data size
                if ((mStartRX == TrafficStats.UNSUPPORTED) || (mStartTX == TrafficStats.UNSUPPORTED)) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(MarksEntry1.this);
                    alert.setTitle("Uh Oh!");
                    alert.setMessage("Your device does not support traffic stat monitoring.");
                    alert.show();
                } else {

                    float received_net = Float.parseFloat(String.format(Locale.US, "%.3f", (((TrafficStats.getTotalRxBytes() - mStartRX)) / (1024.f * 1024))));
                    float sent_net = Float.parseFloat(String.format(Locale.US, "%.3f", (((TrafficStats.getTotalTxBytes() - mStartTX)) / (1024.f * 1024))));

                    float total_net1 = total_sent + sent_net;
                    String sent_net1 = String.format(Locale.US, "%.3f", total_net1);

                    float total_net2 = total_receive + received_net;
                    String received_net1 = String.format(Locale.US, "%.3f", total_net2);

                    float allss = total_net1 + total_net2;
                    String allssss = String.format(Locale.US, "%.3f", allss);

                    SharedPreferences net = getSharedPreferences("internet", MODE_PRIVATE);
                    SharedPreferences.Editor editor3 = net.edit();
                    editor3.putBoolean("net", true);
                    editor3.putString("usage", formattedDate + "," + sent_net1 + "," + received_net1 + "," + allssss);
                    editor3.commit();

                }

            }
        });


       // Pull-to-refresh hides the error views and reloads the student list with the same query.
       swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                error.setVisibility(View.GONE);
                erroralert.setVisibility(View.GONE);
                swipe.setRefreshing(true);
                swipe.setEnabled(true);

                ObjectAnimator anim = ObjectAnimator.ofInt(progres, "progress", 0, 100);
                anim.setDuration(15000);
                anim.setInterpolator(new DecelerateInterpolator());
                anim.start();
                loader.setVisibility(View.VISIBLE);
                alert.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);

                arrayList = new ArrayList<ProductStdList>();
                runOnUiThread(new Runnable() {
                    public void run() {
                        new ReadJSON().execute("https://203.0.113.10/school_app/exam/mark_entry?token=" + token + "&exam_class_id=" + clscode + "&subject_group_id=" + subid
                                + "&class_code=" + classes + "&section_code=" + section +"&session_code=" + session + "&group_code=" + groups + "&shift_code=" + shift);

                    }
                });

                // Calculate total data size
                if ((mStartRX == TrafficStats.UNSUPPORTED) || (mStartTX == TrafficStats.UNSUPPORTED)) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(MarksEntry1.this);
                    alert.setTitle("Uh Oh!");
                    alert.setMessage("Your device does not support traffic stat monitoring.");
                    alert.show();
                } else {

                    float received_net = Float.parseFloat(String.format(Locale.US, "%.3f", (((TrafficStats.getTotalRxBytes() - mStartRX)) / (1024.f * 1024))));
                    float sent_net = Float.parseFloat(String.format(Locale.US, "%.3f", (((TrafficStats.getTotalTxBytes() - mStartTX)) / (1024.f * 1024))));

                    float total_net1 = total_sent + sent_net;
                    String sent_net1 = String.format(Locale.US, "%.3f", total_net1);

                    float total_net2 = total_receive + received_net;
                    String received_net1 = String.format(Locale.US, "%.3f", total_net2);

                    float allss = total_net1 + total_net2;
                    String allssss = String.format(Locale.US, "%.3f", allss);

                    SharedPreferences net = getSharedPreferences("internet", MODE_PRIVATE);
                    SharedPreferences.Editor editor3 = net.edit();
                    editor3.putBoolean("net", true);
                    editor3.putString("usage", formattedDate + "," + sent_net1 + "," + received_net1 + "," + allssss);
                    editor3.commit();

                }

                // Refreshing was set to true above, so this clears the spinner at once, before the
                // reload returns. The loader GIF stays until onPostExecute hides it.
                if (swipe.isRefreshing()) {
                    swipe.setRefreshing(false);
                } else {
                    swipe.setRefreshing(true);
                }
            }
        });

        ImageView menu = (ImageView) findViewById(R.id.menu);
        // Opens a bottom sheet built from R.menu.menu_main, titled with the app name and launcher
        // icon.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {  new BottomSheet.Builder(MarksEntry1.this)
                    .title("Pathshala App")
                    .icon(R.mipmap.ic_launcher)
                    .sheet(R.menu.menu_main)
                    .listener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
            }
        });

        // Back press event
        TextView backarrow = (TextView) findViewById(R.id.backing);
        backarrow.setTypeface(face);
        // Leaving by the on-screen arrow clears the savedpage flag so onStart does not open the
        // PIN screen, then finishes the activity.
        backarrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SharedPreferences pages = getSharedPreferences("savedpage", MODE_PRIVATE);
                SharedPreferences.Editor editor3 = pages.edit();
                editor3.putBoolean("page", false);
                editor3.putString("saved", "");
                editor3.commit();
                finish();
            }
        });

        button = (Button) findViewById(R.id.submit);
        // setOnClickListener makes a view clickable, so setClickable(false) has to come after it
        // to leave the button disabled.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sendData();

            }
        });


        // Button disabled default
        button.setClickable(false);

        ImageView reporting = (ImageView) findViewById(R.id.reporting);
        // Opens MarksReport with the token and the raw selection codes. Under the key "class" it
        // passes classes, which holds the clscode extra.
        reporting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getBaseContext(), MarksReport.class);
                intent.putExtra("token", token);
                intent.putExtra("class", classes);
                intent.putExtra("section", section);
                intent.putExtra("shift", shift);
                intent.putExtra("session", session);
                intent.putExtra("group", groups);
                startActivity(intent);

            }
        });


        // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when system dialogs close, such as on a Home or
        // recents press. The receiver then stores saved="1", so onStart asks for the PIN when the
        // user comes back.
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {

                    SharedPreferences pages = getBaseContext().getSharedPreferences("savedpage", MODE_PRIVATE);
                    SharedPreferences.Editor editor3 = pages.edit();
                    editor3.putBoolean("page", true);
                    editor3.putString("saved", "1");
                    editor3.commit();

                }
            }
        };
        registerReceiver(mReceiver, filter);

    }

    /**
     * super finishes the activity first; the savedpage flag is then cleared the same way as with
     * the back arrow.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        SharedPreferences pages = getSharedPreferences("savedpage", MODE_PRIVATE);
        SharedPreferences.Editor editor3 = pages.edit();
        editor3.putBoolean("page", false);
        editor3.putString("saved", "");
        editor3.commit();

    }

    /**
     * Runs on every return to the foreground. When the savedpage preference holds "1", as the
     * receiver sets it, PinLoginSquare1 is started on top of this screen. A missing key counts as
     * "0".
     */
    @Override
    public void onStart() {
        super.onStart();
        counter++;

        SharedPreferences pages = getSharedPreferences("savedpage", MODE_PRIVATE);
        if (pages.contains("saved")) {
            savedpage = pages.getString("saved", "");
        }
        if (!pages.contains("saved"))
        {
            savedpage = "0";
        }

        if (savedpage.equals("1")) {
            Intent lead = new Intent(getBaseContext(), PinLoginSquare1.class);
            startActivity(lead);
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        counter--;
    }

    @Override
    protected void onDestroy() {
        // onCreate returns before registering it when the usage table is empty
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }


    /**
     * Called by the submit button; it hands off to Attendance.showdialog with an empty message.
     */
    public void sendData() {

        new Attendance().showdialog(this, "");
    }

    /**
     * Blocking GET that reads the whole reply line by line, adding "\n" after each line. Any
     * exception is only printed, so the caller gets whatever was read so far, often an empty
     * string, and its JSON parse then fails. Every caller here runs it from doInBackground.
     */
    private String readURL(String theUrl) {
        StringBuilder content = new StringBuilder();
        try {
            URL url = new URL(theUrl);
            // getInputStream opens the connection and throws for HTTP error responses, which falls
            // into the catch below.
            URLConnection urlConnection = url.openConnection();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String line;

            while ((line = bufferedReader.readLine()) != null) {
                content.append(line + "\n");
            }
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content.toString();
    }

    /**
     * Loads student_info into arrayList, recounts the grade tallies and binds the list. The caller
     * must assign a new arrayList before execute, because rows are appended.
     */
    public class ReadJSON extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            return readURL(params[0]);
        }


        @Override
        protected void onPostExecute(String content) {

            try {
                // The loader and status text are hidden before parsing, so they also go away when
                // parsing fails.
                loader.setVisibility(View.GONE);
                alert.setVisibility(View.GONE);


                // An empty or non-JSON body, as readURL returns after a failure, throws
                // JSONException here and shows the error views.
                JSONObject jsonObject = new JSONObject(content);
                JSONArray jsonArray = jsonObject.getJSONArray("student_info");


                // Tallies are reset on each load so that repeated reloads do not add up.
                present = 0;
                absent = 0;
                leave = 0;

                apc = 0;
                ac = 0;
                amc = 0;
                bc = 0;
                cc = 0;
                dc = 0;
                fc = 0;
                absc = 0;

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo = jsonArray.getJSONObject(i);
                    // Every key is read with getString, so a missing key throws JSONException and
                    // stops the loop. Rows added before that point stay in arrayList and are still
                    // shown.
                    arrayList.add(new ProductStdList(jo.getString("roll_number"),
                            jo.getString("student_name"),
                            jo.getString("subject_mark_id"),
                            jo.getString("exact_subjective_mark"),
                            jo.getString("exact_objective_mark"),
                            jo.getString("exact_practical_mark"),
                            jo.getString("class_assessment"),
                            jo.getString("exact_total_mark"),
                            jo.getString("letter_grade"),
                            jo.getString("cgpa"),
                            jo.getString("pass_status"),
                            jo.getString("stud_class_id"),
                            jo.getString("subjective_mark"),
                            jo.getString("objective_mark"),
                            jo.getString("practical_mark")
                    ));

                    // These two fields end up holding the last student's roll number and name.
                    stdids = arrayList.get(i).getRoll_number();
                    std_name = arrayList.get(i).getStudent_name();

                    // Grade text is matched exactly. A grade outside the eight listed, such as an
                    // empty string, adds to no tally.
                    String letterGrade = arrayList.get(i).getLetter_grade();
                    if (letterGrade.equals("A+")) {
                        apc++;
                    }
                    if (letterGrade.equals("A")) {
                        ac++;
                    }
                    if (letterGrade.equals("A-")) {
                        amc++;
                    }
                    if (letterGrade.equals("B")) {
                        bc++;
                    }
                    if (letterGrade.equals("C")) {
                        cc++;
                    }
                    if (letterGrade.equals("D")) {
                        dc++;
                    }
                    if (letterGrade.equals("F")) {
                        fc++;
                    }
                    if (letterGrade.equals("Ab")) {
                        absc++;
                    }

                    EditTextEmptyHold = true;

                }

                ap_grade.setText("" + apc);
                a_grade.setText("" + ac);
                am_grade.setText("" + amc);
                b_grade.setText("" + bc);
                c_grade.setText("" + cc);
                d_grade.setText("" + dc);
                f_grade.setText("" + fc);
                abs.setText("" + absc);

                // The sum covers only graded rows, so it can be smaller than the row count shown
                // in total below. For example, rows graded A+, F and "" give 2 here and "3
                // students" there.
                int totalVal = apc + ac + amc + bc + cc + dc + fc + absc;
                // This local lookup of R.id.tot shadows the total field, which shows the row count
                // instead.
                TextView total = (TextView) findViewById(R.id.tot);
                total.setText("" + totalVal);

            } catch (JSONException e) {
                e.printStackTrace();

                error.setVisibility(View.VISIBLE);
                erroralert.setVisibility(View.VISIBLE);
            }


            // Built outside the try so that a partly parsed list is still shown. reduce_mark must
            // already hold a number, because getView parses it for every row.
            CustomListAdapterMarks adapter = new CustomListAdapterMarks(getApplicationContext(), R.layout.listview_marks_lentry_single_subject, arrayList, reduce_mark);

            // With no rows, the empty-data message shows only when a network is active. Offline,
            // the error views set by the catch are the only message.
            if (adapter.isEmpty()) {
                lv.setVisibility(View.GONE);

                ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo returns null when no network is connected.
                if (cm.getActiveNetworkInfo() != null) {
                    nodata.setVisibility(View.VISIBLE); // connected to the internet
                    erroralert.setVisibility(View.GONE);
                } else {
                    nodata.setVisibility(View.GONE);

                }
            } else {
                lv.setVisibility(View.VISIBLE);
                error.setVisibility(View.GONE);
                erroralert.setVisibility(View.GONE);
                nodata.setVisibility(View.GONE);


                lv.setAdapter(adapter);
                // The row count comes from the adapter; 42 rows show "42 students".
                int countt = lv.getAdapter().getCount();

                String countts = String.valueOf(countt);
                total.setText(countts + " students");

            }

            // Tapping a row opens a popup that works out that student's total, grade and GPA from
            // the typed marks. The popup only updates its own labels.
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // pos1 records the tapped position. stdid and stdname come from arrayList at
                    // the same index i.
                    int position = adapterView.getPositionForView(view);
                    pos1 = String.valueOf(position);

                    stdid = arrayList.get(i).getRoll_number();
                    stdname = arrayList.get(i).getStudent_name();

                    LayoutInflater inflaterr = getLayoutInflater();
                    AlertDialog.Builder builder = new AlertDialog.Builder(MarksEntry1.this);
                    View dialogView = inflaterr.inflate(R.layout.popup_marks_entry_single_subject, null);
                    builder.setView(dialogView);

                    // This local shadows the activity's alert TextView inside this listener.
                    final AlertDialog alert = builder.create();


                    TextView rollno = (TextView) dialogView.findViewById(R.id.rollno);
                    rollno.setText(stdid);

                    TextView name = (TextView) dialogView.findViewById(R.id.name);
                    name.setText(stdname);

                    calculate = (TextView) dialogView.findViewById(R.id.calculate_res);

                    // The scale is fixed at 70 percent, so the 70 branches of the watchers apply:
                    // subjective up to 70, objective up to 30 and CA up to 30.
                    percentage = "70";
                    percentint = Integer.parseInt(percentage);
                    TextView seventyLabel = (TextView) dialogView.findViewById(R.id.seventys);
                    seventyLabel.setText(percentage + "%");

                    // Practical mark field follows the practical switch
                    TextView practitle = (TextView) dialogView.findViewById(R.id.practitle);
                    // The practical switch is read once from prac's initial text. "Off" disables
                    // the practical field and colours its title red.
                    final TextView prac = (TextView) dialogView.findViewById(R.id.prac);
                    String pracState = prac.getText().toString();
                    final EditText pracmark = (EditText) dialogView.findViewById(R.id.pracmark);
                    if (pracState.equals("Off")) {
                        pracmark.setEnabled(false);
                        pracmark.setHintTextColor(Color.parseColor("#4e4d4d"));
                        prac.setBackgroundResource(R.drawable.status_absent);
                        practitle.setTextColor(Color.parseColor("#ea6d5f"));
                    } else {
                        pracmark.setEnabled(true);
                        pracmark.setHintTextColor(Color.parseColor("#004480"));
                        prac.setBackgroundResource(R.drawable.status_leave);
                        practitle.setTextColor(Color.parseColor("#01a8f2"));
                    }


                    // Objective mark field follows the objective switch
                    TextView objtitle = (TextView) dialogView.findViewById(R.id.objtitle);
                    // The objective switch is read once. Its enabled choice is overridden just
                    // below, where omarks starts disabled until a subjective mark is entered.
                    final TextView obj = (TextView) dialogView.findViewById(R.id.obj);
                    String objState = obj.getText().toString();
                    final EditText omarks = (EditText) dialogView.findViewById(R.id.objmark);
                    if (objState.equals("Off")) {
                        omarks.setEnabled(false);
                        omarks.setHintTextColor(Color.parseColor("#4e4d4d"));
                        obj.setBackgroundResource(R.drawable.status_absent);
                        objtitle.setTextColor(Color.parseColor("#ea6d5f"));
                    } else {
                        omarks.setEnabled(true);
                        omarks.setHintTextColor(Color.parseColor("#004480"));
                        obj.setBackgroundResource(R.drawable.status_leave);
                        objtitle.setTextColor(Color.parseColor("#01a8f2"));
                    }


                    final EditText smarks = (EditText) dialogView.findViewById(R.id.submark);


                    final EditText cmarks = (EditText) dialogView.findViewById(R.id.camark);

                    // Initially all disabled until fill subjective marks - Step-1

                    omarks.setEnabled(false);
                    // A grey #4e4d4d hint marks a disabled field and a blue #004480 hint an
                    // enabled one throughout this popup.
                    omarks.setHintTextColor(Color.parseColor("#4e4d4d"));

                    // CA starts disabled; the objective watcher decides when it opens.
                    cmarks.setEnabled(false);
                    cmarks.setHintTextColor(Color.parseColor("#4e4d4d"));

                    // This dialog-local label shadows the activity's error ImageView. All three
                    // watchers write their limit messages to it.
                    final TextView error = (TextView) dialogView.findViewById(R.id.error);

                    // SUBJECTIVE MARK
                    smarks.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        // Recomputes the scaled subjective-plus-objective sum on every change to
                        // the subjective text, and decides whether the objective field is open.
                        @Override
                        public void afterTextChanged(Editable s) {
                            String num1 = s.toString();

                            if (num1.equals("")) {
                                smarkint = 0;

                                omarks.setEnabled(false);
                                omarks.setHintTextColor(Color.parseColor("#4e4d4d"));
                            } else {
                                // Integer.parseInt throws NumberFormatException for text that is
                                // not a plain decimal integer.
                                smarkint = Integer.parseInt(num1);

                                omarks.setEnabled(true);
                                omarks.setHintTextColor(Color.parseColor("#004480"));
                            }

                            // The objective text is reread so that the sum below uses both current
                            // fields.
                            String num2 = omarks.getText().toString();
                            if (num2.equals("")) {
                                omarkint = 0;

                                omarks.setEnabled(false);
                                omarks.setHintTextColor(Color.parseColor("#4e4d4d"));
                            } else {
                                omarkint = Integer.parseInt(num2);

                                omarks.setEnabled(true);
                                omarks.setHintTextColor(Color.parseColor("#004480"));
                            }


                            // With percentint at 70, this block decides omarks last. It ends
                            // enabled exactly when the subjective mark is at most 70, whatever the
                            // two checks above set, and an empty subjective field counts as 0 and
                            // so also enables it.
                            if (percentint == 70) {
                                if (smarkint > 70) {
                                    error.setVisibility(View.VISIBLE);
                                    error.setText("Can not give Subjective Mark above 70");

                                    omarks.setEnabled(false);
                                    omarks.setHintTextColor(Color.parseColor("#4e4d4d"));
                                } else {
                                    error.setVisibility(View.GONE);

                                    omarks.setEnabled(true);
                                    omarks.setHintTextColor(Color.parseColor("#004480"));
                                }

                                int subObjMark = smarkint + omarkint;
                                // Integer part of 70 percent of the sum; for example, 53 + 24 = 77
                                // gives 5390 / 100 = 53.
                                seventyint = percentint * subObjMark / 100;

                                // The float form of the same product decides rounding. If its text
                                // contains .6, .7, .8 or .9, the integer goes up by one, so 77
                                // gives 53.9 and shows 54/77, while 65 gives 45.5 and stays 45/65.
                                seventy = ((float) subObjMark * (float) percentint / 100);
                                String decVal = String.valueOf(seventy);
                                if (decVal.contains(".6") || decVal.contains(".7") || decVal.contains(".8") || decVal.contains(".9")) {
                                    seventyint = seventyint + 1;
                                }

                                TextView seventy_count = (TextView) dialogView.findViewById(R.id.seventy_count);
                                seventy_count.setText(seventyint + "/" + subObjMark);

                            }

                            // The same steps for an 80 percent scale, where the subjective limit
                            // is 80.
                            if (percentint == 80) {
                                if (smarkint > 80) {
                                    error.setVisibility(View.VISIBLE);
                                    error.setText("Can not give Subjective Mark above 80");

                                    omarks.setEnabled(false);
                                    omarks.setHintTextColor(Color.parseColor("#4e4d4d"));
                                } else {
                                    error.setVisibility(View.GONE);

                                    omarks.setEnabled(true);
                                    omarks.setHintTextColor(Color.parseColor("#004480"));
                                }

                                int subObjMark = smarkint + omarkint;
                                seventyint = percentint * subObjMark / 100;

                                seventy = ((float) subObjMark * (float) percentint / 100);
                                String decVal = String.valueOf(seventy);
                                if (decVal.contains(".6") || decVal.contains(".7") || decVal.contains(".8") || decVal.contains(".9")) {
                                    seventyint = seventyint + 1;
                                }

                                TextView seventy_count = (TextView) dialogView.findViewById(R.id.seventy_count);
                                seventy_count.setText(seventyint + "/" + subObjMark);

                            }


                        }
                    });


                    // OBJECTIVE MARK
                    omarks.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        // Mirrors the subjective watcher for the objective field, but decides
                        // whether the CA field is open.
                        @Override
                        public void afterTextChanged(Editable s) {
                            String num1 = s.toString();

                            if (num1.equals("")) {
                                omarkint = 0;

                                cmarks.setEnabled(false);
                                cmarks.setHintTextColor(Color.parseColor("#4e4d4d"));
                            } else {
                                omarkint = Integer.parseInt(num1);

                                cmarks.setEnabled(true);
                                cmarks.setHintTextColor(Color.parseColor("#004480"));
                            }


                            // The subjective text is reread so that the sum uses both fields even
                            // when only the objective changed.
                            String num2 = smarks.getText().toString();
                            if (num2.equals("")) {
                                smarkint = 0;

                                cmarks.setEnabled(false);
                                cmarks.setHintTextColor(Color.parseColor("#4e4d4d"));
                            } else {
                                smarkint = Integer.parseInt(num2);

                                cmarks.setEnabled(true);
                                cmarks.setHintTextColor(Color.parseColor("#004480"));
                            }


                            // With percentint at 70, this decides cmarks last: it ends enabled
                            // exactly when the objective mark is at most 30.
                            if (percentint == 70) {
                                if (omarkint > 30) {
                                    error.setVisibility(View.VISIBLE);
                                    error.setText("Can not give Objective Mark above 30");

                                    cmarks.setEnabled(false);
                                    cmarks.setHintTextColor(Color.parseColor("#4e4d4d"));
                                } else {
                                    error.setVisibility(View.GONE);

                                    cmarks.setEnabled(true);
                                    cmarks.setHintTextColor(Color.parseColor("#004480"));
                                }

                                // Same rounding as in the subjective watcher, so editing either
                                // field refreshes the seventy_count label.
                                int subObjMark = smarkint + omarkint;
                                seventyint = percentint * subObjMark / 100;

                                seventy = ((float) subObjMark * (float) percentint / 100);
                                String decVal = String.valueOf(seventy);
                                if (decVal.contains(".6") || decVal.contains(".7") || decVal.contains(".8") || decVal.contains(".9")) {
                                    seventyint = seventyint + 1;
                                }

                                TextView seventy_count = (TextView) dialogView.findViewById(R.id.seventy_count);
                                seventy_count.setText(seventyint + "/" + subObjMark);
                            }

                            // On an 80 percent scale the objective limit is 20.
                            if (percentint == 80) {
                                if (omarkint > 20) {
                                    error.setVisibility(View.VISIBLE);
                                    error.setText("Can not give Objective Mark above 20");

                                    cmarks.setEnabled(false);
                                    cmarks.setHintTextColor(Color.parseColor("#4e4d4d"));
                                } else {
                                    error.setVisibility(View.GONE);

                                    cmarks.setEnabled(true);
                                    cmarks.setHintTextColor(Color.parseColor("#004480"));
                                }

                                int subObjMark = smarkint + omarkint;
                                seventyint = percentint * subObjMark / 100;

                                seventy = ((float) subObjMark * (float) percentint / 100);
                                String decVal = String.valueOf(seventy);
                                if (decVal.contains(".6") || decVal.contains(".7") || decVal.contains(".8") || decVal.contains(".9")) {
                                    seventyint = seventyint + 1;
                                }

                                TextView seventy_count = (TextView) dialogView.findViewById(R.id.seventy_count);
                                seventy_count.setText(seventyint + "/" + subObjMark);
                            }


                        }
                    });

                    // CA (REMAINING) MARK
                    cmarks.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        // Adds the CA mark to the last seventyint and grades the result.
                        // seventyint is read, not recomputed, so CA must be entered after the
                        // other two marks. A later edit to those updates seventy_count but not
                        // this total.
                        @Override
                        public void afterTextChanged(Editable s) {
                            String num1 = s.toString();

                            if (num1.equals("")) {
                                // Clearing CA sets the total to "0" but leaves the grade, pass and
                                // GPA labels as they were.
                                TextView total = (TextView) dialogView.findViewById(R.id.total);
                                total.setText("0");


                            } else {
                                if (percentint == 70) {

                                    int other = Integer.parseInt(num1);
                                    caMark = other;

                                    // Over the limit, the total shows 0/100 and the grade labels
                                    // keep their last values.
                                    if (other > 30) {
                                        error.setVisibility(View.VISIBLE);
                                        error.setText("Can not give CA Mark above 30");

                                        TextView total = (TextView) dialogView.findViewById(R.id.total);
                                        total.setText("0/100");
                                    } else {
                                        error.setVisibility(View.GONE);

                                        // Example: a seventyint of 54 plus a CA of 25 gives
                                        // 79/100.
                                        int totalMark = seventyint + caMark;


                                        TextView total = (TextView) dialogView.findViewById(R.id.total);
                                        total.setText(totalMark + "/100");

                                        //=========GRADE CALCULATION STARTS==================//

                                        if (totalMark >= 80 && totalMark <= 100) {
                                            // Bands: 80–100 is A+ at 5.00, 70–79 A at 4.00, 60–69
                                            // A- at 3.50, 50–59 B at 3.00, 40–49 C at 2.00, 33–39
                                            // D at 1.00, and 32 or below F at 0.00 with Fail; 79
                                            // lands in A. A total above 100 matches no band and
                                            // leaves the labels unchanged.
                                            TextView gradee = (TextView) dialogView.findViewById(R.id.grade);
                                            gradee.setText("A+");
                                            gradee.setTextColor(Color.parseColor("#ffffff"));
                                            gradee.setBackgroundResource(R.drawable.gpa_ap);

                                            TextView passs = (TextView) dialogView.findViewById(R.id.pass_status);
                                            passs.setText("Pass");
                                            passs.setTextColor(Color.parseColor("#ffffff"));
                                            passs.setBackgroundResource(R.drawable.present);


                                            TextView gpaa = (TextView) dialogView.findViewById(R.id.gpa);
                                            gpaa.setText("5.00");
                                            gpaa.setTextColor(Color.parseColor("#004480"));
                                        }

                                        if (totalMark >= 70 && totalMark <= 79) {
                                            TextView gradee = (TextView) dialogView.findViewById(R.id.grade);
                                            gradee.setText("A");
                                            gradee.setTextColor(Color.parseColor("#ffffff"));
                                            gradee.setBackgroundResource(R.drawable.gpa_a);

                                            TextView passs = (TextView) dialogView.findViewById(R.id.pass_status);
                                            passs.setText("Pass");
                                            passs.setTextColor(Color.parseColor("#ffffff"));
                                            passs.setBackgroundResource(R.drawable.present);


                                            TextView gpaa = (TextView) dialogView.findViewById(R.id.gpa);
                                            gpaa.setText("4.00");
                                            gpaa.setTextColor(Color.parseColor("#004480"));
                                        }

                                        if (totalMark >= 60 && totalMark <= 69) {
                                            TextView gradee = (TextView) dialogView.findViewById(R.id.grade);
                                            gradee.setText("A-");
                                            gradee.setTextColor(Color.parseColor("#ffffff"));
                                            gradee.setBackgroundResource(R.drawable.gpa_am);

                                            TextView passs = (TextView) dialogView.findViewById(R.id.pass_status);
                                            passs.setText("Pass");
                                            passs.setTextColor(Color.parseColor("#ffffff"));
                                            passs.setBackgroundResource(R.drawable.present);


                                            TextView gpaa = (TextView) dialogView.findViewById(R.id.gpa);
                                            gpaa.setText("3.50");
                                            gpaa.setTextColor(Color.parseColor("#004480"));
                                        }

                                        if (totalMark >= 50 && totalMark <= 59) {
                                            TextView gradee = (TextView) dialogView.findViewById(R.id.grade);
                                            gradee.setText("B");
                                            gradee.setTextColor(Color.parseColor("#ffffff"));
                                            gradee.setBackgroundResource(R.drawable.gpa_b);

                                            TextView passs = (TextView) dialogView.findViewById(R.id.pass_status);
                                            passs.setText("Pass");
                                            passs.setTextColor(Color.parseColor("#ffffff"));
                                            passs.setBackgroundResource(R.drawable.present);


                                            TextView gpaa = (TextView) dialogView.findViewById(R.id.gpa);
                                            gpaa.setText("3.00");
                                            gpaa.setTextColor(Color.parseColor("#004480"));
                                        }

                                        if (totalMark >= 40 && totalMark <= 49) {
                                            TextView gradee = (TextView) dialogView.findViewById(R.id.grade);
                                            gradee.setText("C");
                                            gradee.setTextColor(Color.parseColor("#ffffff"));
                                            gradee.setBackgroundResource(R.drawable.gpa_c);

                                            TextView passs = (TextView) dialogView.findViewById(R.id.pass_status);
                                            passs.setText("Pass");
                                            passs.setTextColor(Color.parseColor("#ffffff"));
                                            passs.setBackgroundResource(R.drawable.present);


                                            TextView gpaa = (TextView) dialogView.findViewById(R.id.gpa);
                                            gpaa.setText("2.00");
                                            gpaa.setTextColor(Color.parseColor("#004480"));
                                        }

                                        if (totalMark >= 33 && totalMark <= 39) {
                                            TextView gradee = (TextView) dialogView.findViewById(R.id.grade);
                                            gradee.setText("D");
                                            gradee.setTextColor(Color.parseColor("#ffffff"));
                                            gradee.setBackgroundResource(R.drawable.gpa_d);

                                            TextView passs = (TextView) dialogView.findViewById(R.id.pass_status);
                                            passs.setText("Pass");
                                            passs.setTextColor(Color.parseColor("#ffffff"));
                                            passs.setBackgroundResource(R.drawable.present);


                                            TextView gpaa = (TextView) dialogView.findViewById(R.id.gpa);
                                            gpaa.setText("1.00");
                                            gpaa.setTextColor(Color.parseColor("#004480"));
                                        }

                                        // The only band that reports Fail, which makes 33 the
                                        // lowest passing total.
                                        if (totalMark <= 32) {
                                            TextView gradee = (TextView) dialogView.findViewById(R.id.grade);
                                            gradee.setText("F");
                                            gradee.setTextColor(Color.parseColor("#ffffff"));
                                            gradee.setBackgroundResource(R.drawable.gpa_f);

                                            TextView passs = (TextView) dialogView.findViewById(R.id.pass_status);
                                            passs.setText("Fail");
                                            passs.setTextColor(Color.parseColor("#ffffff"));
                                            passs.setBackgroundResource(R.drawable.absent);


                                            TextView gpaa = (TextView) dialogView.findViewById(R.id.gpa);
                                            gpaa.setText("0.00");
                                            gpaa.setTextColor(Color.parseColor("#004480"));
                                        }
                                    }
                                }

                                // On an 80 percent scale the CA limit is 20; the grading bands are
                                // the same.
                                if (percentint == 80) {

                                    int other = Integer.parseInt(num1);
                                    caMark = other;

                                    if (other > 20) {
                                        error.setVisibility(View.VISIBLE);
                                        error.setText("Can not give CA Mark above 20");

                                        TextView total = (TextView) dialogView.findViewById(R.id.total);
                                        total.setText("0/100");
                                    } else {
                                        error.setVisibility(View.GONE);

                                        int totalMark = seventyint + caMark;


                                        TextView total = (TextView) dialogView.findViewById(R.id.total);
                                        total.setText(totalMark + "/100");

                                        //=========GRADE CALCULATION STARTS==================//

                                        if (totalMark >= 80 && totalMark <= 100) {
                                            TextView gradee = (TextView) dialogView.findViewById(R.id.grade);
                                            gradee.setText("A+");
                                            gradee.setTextColor(Color.parseColor("#ffffff"));
                                            gradee.setBackgroundResource(R.drawable.gpa_ap);

                                            TextView passs = (TextView) dialogView.findViewById(R.id.pass_status);
                                            passs.setText("Pass");
                                            passs.setTextColor(Color.parseColor("#ffffff"));
                                            passs.setBackgroundResource(R.drawable.present);


                                            TextView gpaa = (TextView) dialogView.findViewById(R.id.gpa);
                                            gpaa.setText("5.00");
                                            gpaa.setTextColor(Color.parseColor("#004480"));
                                        }

                                        if (totalMark >= 70 && totalMark <= 79) {
                                            TextView gradee = (TextView) dialogView.findViewById(R.id.grade);
                                            gradee.setText("A");
                                            gradee.setTextColor(Color.parseColor("#ffffff"));
                                            gradee.setBackgroundResource(R.drawable.gpa_a);

                                            TextView passs = (TextView) dialogView.findViewById(R.id.pass_status);
                                            passs.setText("Pass");
                                            passs.setTextColor(Color.parseColor("#ffffff"));
                                            passs.setBackgroundResource(R.drawable.present);


                                            TextView gpaa = (TextView) dialogView.findViewById(R.id.gpa);
                                            gpaa.setText("4.00");
                                            gpaa.setTextColor(Color.parseColor("#004480"));
                                        }

                                        if (totalMark >= 60 && totalMark <= 69) {
                                            TextView gradee = (TextView) dialogView.findViewById(R.id.grade);
                                            gradee.setText("A-");
                                            gradee.setTextColor(Color.parseColor("#ffffff"));
                                            gradee.setBackgroundResource(R.drawable.gpa_am);

                                            TextView passs = (TextView) dialogView.findViewById(R.id.pass_status);
                                            passs.setText("Pass");
                                            passs.setTextColor(Color.parseColor("#ffffff"));
                                            passs.setBackgroundResource(R.drawable.present);


                                            TextView gpaa = (TextView) dialogView.findViewById(R.id.gpa);
                                            gpaa.setText("3.50");
                                            gpaa.setTextColor(Color.parseColor("#004480"));
                                        }

                                        if (totalMark >= 50 && totalMark <= 59) {
                                            TextView gradee = (TextView) dialogView.findViewById(R.id.grade);
                                            gradee.setText("B");
                                            gradee.setTextColor(Color.parseColor("#ffffff"));
                                            gradee.setBackgroundResource(R.drawable.gpa_b);

                                            TextView passs = (TextView) dialogView.findViewById(R.id.pass_status);
                                            passs.setText("Pass");
                                            passs.setTextColor(Color.parseColor("#ffffff"));
                                            passs.setBackgroundResource(R.drawable.present);


                                            TextView gpaa = (TextView) dialogView.findViewById(R.id.gpa);
                                            gpaa.setText("3.00");
                                            gpaa.setTextColor(Color.parseColor("#004480"));
                                        }

                                        if (totalMark >= 40 && totalMark <= 49) {
                                            TextView gradee = (TextView) dialogView.findViewById(R.id.grade);
                                            gradee.setText("C");
                                            gradee.setTextColor(Color.parseColor("#ffffff"));
                                            gradee.setBackgroundResource(R.drawable.gpa_c);

                                            TextView passs = (TextView) dialogView.findViewById(R.id.pass_status);
                                            passs.setText("Pass");
                                            passs.setTextColor(Color.parseColor("#ffffff"));
                                            passs.setBackgroundResource(R.drawable.present);


                                            TextView gpaa = (TextView) dialogView.findViewById(R.id.gpa);
                                            gpaa.setText("2.00");
                                            gpaa.setTextColor(Color.parseColor("#004480"));
                                        }

                                        if (totalMark >= 33 && totalMark <= 39) {
                                            TextView gradee = (TextView) dialogView.findViewById(R.id.grade);
                                            gradee.setText("D");
                                            gradee.setTextColor(Color.parseColor("#ffffff"));
                                            gradee.setBackgroundResource(R.drawable.gpa_d);

                                            TextView passs = (TextView) dialogView.findViewById(R.id.pass_status);
                                            passs.setText("Pass");
                                            passs.setTextColor(Color.parseColor("#ffffff"));
                                            passs.setBackgroundResource(R.drawable.present);


                                            TextView gpaa = (TextView) dialogView.findViewById(R.id.gpa);
                                            gpaa.setText("1.00");
                                            gpaa.setTextColor(Color.parseColor("#004480"));
                                        }

                                        if (totalMark <= 32) {
                                            TextView gradee = (TextView) dialogView.findViewById(R.id.grade);
                                            gradee.setText("F");
                                            gradee.setTextColor(Color.parseColor("#ffffff"));
                                            gradee.setBackgroundResource(R.drawable.gpa_f);

                                            TextView passs = (TextView) dialogView.findViewById(R.id.pass_status);
                                            passs.setText("Fail");
                                            passs.setTextColor(Color.parseColor("#ffffff"));
                                            passs.setBackgroundResource(R.drawable.absent);


                                            TextView gpaa = (TextView) dialogView.findViewById(R.id.gpa);
                                            gpaa.setText("0.00");
                                            gpaa.setTextColor(Color.parseColor("#004480"));
                                        }
                                    }
                                }

                            }
                        }
                    });

                    // ON PRESSS RESET ALL VALUE
                    final TextView reset = (TextView) dialogView.findViewById(R.id.reset);
                    // setText("") fires each field's watcher, and those watchers can re-enable the
                    // next field. Each field is therefore disabled only after its text is cleared.
                    // Clearing cmarks also sets the total to "0", which the last step replaces
                    // with "0/0"; the shared marks drop to 0 through the watchers.
                    reset.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            smarks.setText("");

                            omarks.setText("");
                            omarks.setEnabled(false);
                            omarks.setHintTextColor(Color.parseColor("#4e4d4d"));


                            cmarks.setText("");
                            cmarks.setEnabled(false);
                            cmarks.setHintTextColor(Color.parseColor("#4e4d4d"));

                            TextView grade = (TextView) dialogView.findViewById(R.id.grade);
                            grade.setText("N/A");
                            grade.setTextColor(Color.parseColor("#636363"));
                            grade.setBackgroundResource(0);


                            TextView pass_status = (TextView) dialogView.findViewById(R.id.pass_status);
                            pass_status.setText("N/A");
                            pass_status.setTextColor(Color.parseColor("#636363"));
                            pass_status.setBackgroundResource(0);


                            TextView gpa = (TextView) dialogView.findViewById(R.id.gpa);
                            gpa.setText("0.00");

                            TextView total = (TextView) dialogView.findViewById(R.id.total);
                            total.setText("0/0");


                        }
                    });

                    alert.show();

                }
            });

        }


    }


    /**
     * Binds one ProductStdList to a row showing the roll number, name, each mark, the exact
     * subjective and objective marks, the grade with GPA, and the pass status. reduce_mark is
     * captured when the adapter is built, so it is the value ReadJSON saw at that moment.
     */
    public class CustomListAdapterMarks extends ArrayAdapter<ProductStdList> {
        ArrayList<ProductStdList> products;
        Context context;
        int resource;
        String reduce_mark;

        public CustomListAdapterMarks(Context context, int resource, ArrayList<ProductStdList> objects, String rd) {
            super(context, resource, objects);
            this.products = objects;
            this.context = context;
            this.resource = resource;
            this.reduce_mark = rd;
        }

        private TextView taskid;
        private TextView taskname;
        private TextView proname;
        private TextView taskdet;
        private TextView enddate;
        private TextView status;
        View v;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when one is given. Every label below is set again, so old
            // text is replaced.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.listview_marks_lentry_single_subject, null, true);
            }

            taskid = (TextView) convertView.findViewById(R.id.id);

            TextView grade = (TextView) convertView.findViewById(R.id.grade);
            TextView pass = (TextView) convertView.findViewById(R.id.pass);
            TextView subjective = (TextView) convertView.findViewById(R.id.subjective);
            TextView objective = (TextView) convertView.findViewById(R.id.objective);
            TextView practical = (TextView) convertView.findViewById(R.id.practical);
            TextView ca = (TextView) convertView.findViewById(R.id.ca);
            TextView total = (TextView) convertView.findViewById(R.id.total);

            final ProductStdList u = getItem(position);

            Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fontawesome-webfont.ttf");


            v = convertView.findViewById(R.id.view);

            // reduce_mark must parse as an integer, or NumberFormatException is thrown while the
            // list lays out. now is the share left after the reduction: "30" gives 70 and the
            // labels Sub-70% and Obj-70%.
            int rd = Integer.parseInt(reduce_mark);
            int now = 100 - rd;
            String np = String.valueOf(now);

            TextView sub_stts = (TextView) convertView.findViewById(R.id.sub_stts);
            String sub_stts_txt = "Sub-" + np + "%";
            sub_stts.setText(sub_stts_txt);

            TextView ob_stts = (TextView) convertView.findViewById(R.id.ob_stts);
            String ob_stts_txt = "Obj-" + np + "%";
            ob_stts.setText(ob_stts_txt);

            // The server's exact subjective and objective marks go into the seventy and seventy1
            // labels.
            String seventyVal = u.getExact_sub_mark();
            TextView seventy = (TextView) convertView.findViewById(R.id.seventy);
            seventy.setText(seventyVal);

            String objPVal = u.getExact_obj_mark();
            TextView seventy1 = (TextView) convertView.findViewById(R.id.seventy1);
            seventy1.setText(objPVal);

            // Each text is encoded to UTF-8 bytes and decoded again before display. The catch only
            // prints a stack trace.
            try {
                String taskidText = u.getRoll_number();
                byte[] b = taskidText.getBytes("UTF-8");
                String data = new String(b, "UTF-8");
                taskid.setText(data);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            try {
                taskname = (TextView) convertView.findViewById(R.id.txtName);
                String tasknameText = u.getStudent_name();
                byte[] b = tasknameText.getBytes("UTF-8");
                String data = new String(b, "UTF-8");
                taskname.setText(data);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            try {
                String markText = u.getSubjective_mark();
                byte[] b = markText.getBytes("UTF-8");
                String data = new String(b, "UTF-8");
                subjective.setText(data);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            try {
                String markText = u.getObjective_mark();
                byte[] b = markText.getBytes("UTF-8");
                String data = new String(b, "UTF-8");
                objective.setText(data);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            try {
                String markText = u.getPractical_mark();
                byte[] b = markText.getBytes("UTF-8");
                String data = new String(b, "UTF-8");
                practical.setText(data);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            try {
                String markText = u.getCa();
                byte[] b = markText.getBytes("UTF-8");
                String data = new String(b, "UTF-8");
                ca.setText(data);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            try {
                String markText = u.getTotal_mark();
                byte[] b = markText.getBytes("UTF-8");
                String data = new String(b, "UTF-8");
                total.setText(data);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }


            try {
                String letterGrade = u.getLetter_grade();
                byte[] b = letterGrade.getBytes("UTF-8");
                String data = new String(b, "UTF-8");

                String gpa = u.getCgpa();
                byte[] b1 = gpa.getBytes("UTF-8");
                String data1 = new String(b1, "UTF-8");


                // Any grade text containing F gets the red background. Every grade reads like "A+
                // (GPA 5.00)".
                if (letterGrade.contains("F")) {
                    grade.setBackgroundResource(R.drawable.absent);
                    grade.setText(data + " (" + "GPA " + data1 + ")");
                } else {
                    grade.setBackgroundResource(R.drawable.leave);
                    grade.setText(data + " (" + "GPA " + data1 + ")");

                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            try {
                // pass_status codes: 0 is Failed, 1 Passed, 2 Absent, and anything else shows No
                // Entry. The raw code is set first and then replaced by the label.
                String passStatus = u.getPass_status();
                byte[] b = passStatus.getBytes("UTF-8");
                String data = new String(b, "UTF-8");
                pass.setText(data);

                if (passStatus.equals("0")) {
                    pass.setBackgroundResource(R.drawable.absent);
                    pass.setText("Failed");
                } else if (passStatus.equals("1")) {
                    pass.setBackgroundResource(R.drawable.present);
                    pass.setText("Passed");
                } else if (passStatus.equals("2")) {
                    pass.setBackgroundResource(R.drawable.att_back_holi);
                    pass.setText("Absent");
                } else {
                    pass.setBackgroundResource(R.drawable.login_button);
                    pass.setText("No Entry");
                    pass.setTextColor(Color.parseColor("#004480"));
                }


            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            return convertView;
        }


    }

    /**
     * Reads pass_mark_info from the shared reply. Each entry overwrites the four pass fields, so
     * the last one wins, and an empty array leaves them as they were. Parse errors are only
     * printed.
     */
    public class ReadJSONPassMarkInfo extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            return readURL(params[0]);
        }

        @Override
        protected void onPostExecute(String content) {

            try {
                JSONObject jsonObject = new JSONObject(content);
                JSONArray jsonArray = jsonObject.getJSONArray("pass_mark_info");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo = jsonArray.getJSONObject(i);
                    arrayList2.add(new ProductPassMarkInfo(jo.getString("sub_pass"),
                            jo.getString("ob_pass"),
                            jo.getString("prac_pass"),
                            jo.getString("ca_pass")
                    ));

                    sub_pass = arrayList2.get(i).getSub_pass();
                    ob_pass = arrayList2.get(i).getOb_pass();
                    prac_pass = arrayList2.get(i).getPrac_pass();
                    ca_pass = arrayList2.get(i).getCa_pass();

                }

            } catch (JSONException e) {
                e.printStackTrace();

            }

        }


    }


    /**
     * Reads exam_subject_info into arrayList1 and copies each entry into the exam fields, so the
     * last entry's values remain. reduce_mark, which the list adapter parses, is set here from
     * getCa(). Parse errors are only printed, which leaves reduce_mark unset.
     */
    public class ReadJSONExamInfo extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            return readURL(params[0]);
        }

        @Override
        protected void onPostExecute(String content) {

            try {
                JSONObject jsonObject = new JSONObject(content);
                JSONArray jsonArray = jsonObject.getJSONArray("exam_subject_info");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo = jsonArray.getJSONObject(i);
                    arrayList1.add(new ProductExamInfo(jo.getString("exam_subject_id"),
                            jo.getString("pass_marks"),
                            jo.getString("subjective_total"),
                            jo.getString("objective_total"),
                            jo.getString("practical_total"),
                            jo.getString("no_convert_eighty"),
                            jo.getString("reduce_mark"),
                            jo.getString("individual_pass"),
                            jo.getString("thirty_percent_pass_check")
                    ));

                    exm_sub_id = arrayList1.get(i).getExam_sub_id();
                    pass_marks = arrayList1.get(i).getPass_marks();
                    sub_total = arrayList1.get(i).getSub_total();
                    obj_total = arrayList1.get(i).getObj_total();
                    prac_total = arrayList1.get(i).getPrac_total();
                    no_conv_80 = arrayList1.get(i).getNo_conv_80();
                    reduce_mark = arrayList1.get(i).getCa();
                    inv_pass = arrayList1.get(i).getInv_pass();
                    thirty_per_pass = arrayList1.get(i).getThirty_per_pass();

                }

            } catch (JSONException e) {
                e.printStackTrace();

            }

        }


    }

    /**
     * Helper used by sendData to build the confirmation dialog from R.layout.attendance_confirm.
     */
    public class Attendance {
        public void showdialog(AppCompatActivity activity, String msg) {

            final Dialog dialog = new Dialog(activity);
            // The title feature must be removed before setContentView, or requestWindowFeature
            // throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.attendance_confirm);
            // A transparent window background lets the layout draw without the default dialog
            // frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            // TOTAL STUDENTS
            total.getText().toString().replace(" students","");

        }

    }


}
