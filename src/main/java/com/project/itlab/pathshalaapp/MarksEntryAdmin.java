/*
 * Shows marks fetched as JSON for a chosen date in a list, lets the user work out one student's
 * subject total and grade in a popup, and keeps a running count of network traffic in shared
 * preferences and SQLite. onCreate reads the launching intent's extras, reconciles the stored
 * usage record with the SQLite table, and wires the date picker, search, swipe-refresh, menu,
 * back, submit and report controls before starting the first fetch for today. Every fetch goes
 * through ReadJSON, which downloads on a background thread via readURL, then on the UI thread
 * fills arrayList, binds it through CustomListAdapterMarks and attaches the row-click popup. The
 * popup chains three text watchers, so the subjective, objective and CA entries unlock one after
 * another and feed a scaled total and a letter grade. A broadcast receiver and onStart share the
 * "savedpage" preference, so coming back after system dialogs were closed starts PinLoginSquare1.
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
import android.net.NetworkInfo;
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

/**
 * All screen state lives in fields shared by onCreate's listeners, ReadJSON and the popup
 * watchers. smarkint, omarkint, seventyint and caMark are written by one watcher and read by
 * another, so each new popup starts from whatever the last edit left in them.
 */
public class MarksEntryAdmin extends AppCompatActivity {

    private static final String TAG = MarksEntryAdmin.class.getSimpleName();
    Boolean EditTextEmptyHold;

    //Changeable Text
    private TextView status, title, statusText, checkedt, alert, alerts, total, progresst, donet, compt, nodata, pauset, pendingt, stopt, allt, erroralert, group;
    private EditText aa, ll, pp;
    private String aa1, ll1, pp1;
    private String date, progress, pause, done, received, sent, total_int, internet, stop, pending, all;
    private ImageView loco, error, plus;
    private LinearLayout member_list;
    private String checked;
    private String stdname, stdid, pos1, dp, percentage, memid, lastword;
    private String a, l, p, po, st, sta, name, URL;

    //Token Key_value
    private String formattedDate, member_id1, userid1, token, appid, key, ascii, school, answer, std_name, std_id, rollnumber, grp, session, groups, shift, section, status_id, complete;
    private String classes = "";
    Cursor cursor;
    private String SQLiteDataBaseQueryHolder;
    SQLiteHelper sqLiteHelper;
    SQLiteDatabase sqLiteDatabaseObj;

    //ArrayList
    ArrayList<ProductStdList> arrayList;

    //Create Adapter
    private CustomListAdapterAttend adapter;

    //Create View
    private ListView listing, lv1, lv;

    //Refresh Button
    private SwipeRefreshLayout swipe;

    //Progressbar
    private ProgressBar progres;

    //Variable
    int count = 0;
    private int num = 1;
    final List<String> allStatus = new ArrayList<>();
    List<String> allStatusID = new ArrayList<String>();
    final List<String> allPos = new ArrayList<>();
    List<String> allStdid = new ArrayList<String>();

    //Button
    private Button button, rollbutton;

    //Back Key
    private ImageView back, menu;
    private int mDay, mMonth, mYear;
    private String response, stdids;

    //Condition
    public boolean isLoading = false;

    private int present = 0, absent = 0, leave = 0, count1 = 0, count2 = 0, count3 = 0, rolltotal = 0;
    private String in_net, out_net, today_net, sum_net;

    /**
     * Device-wide byte counters captured once in onCreate. Every usage update measures traffic
     * from this point, not from the previous update, and adds that to the totals loaded from
     * preferences.
     */
    private float mStartRX = 0;
    private float mStartTX = 0;
    /**
     * Megabyte totals carried over from the stored usage record. They stay zero when there is no
     * record, when it is empty or "0", or when it belongs to another day.
     */
    private float total_internet = 0, total_sent = 0, total_receive = 0;
    /**
     * Date part of the stored usage record. It keeps the placeholder "1" when no record was
     * parsed.
     */
    private String date_net = "1";

    private String loc; //Net

    /**
     * Popup working values: smarkint and omarkint hold the parsed subjective and objective
     * entries, seventyint holds the scaled share of their sum, and caMark holds the parsed CA
     * entry.
     */
    private int length, length1, length2, caMark, smarkint, omarkint, seventyint;
    /**
     * Float form of the scaled share. Its string form decides whether seventyint is rounded up.
     */
    private float seventy;

    /**
     * Scale percentage used by the popup. It is set to 70 each time a row is clicked, which picks
     * the 70/30 caps in the watchers.
     */
    private int percentint;
    private TextInputLayout iaa, ill, ipp;

    //Filter
    private CheckBox chk1, chk2, chk3;
    private String msg;
    //SharePrefix
    private String savedpage;
    private int counter;
    /**
     * Created and registered at the end of onCreate. It stays null if onCreate returns earlier,
     * which is why onDestroy checks it before unregistering.
     */
    private BroadcastReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces this thread's StrictMode policy with one that permits everything, so disk or
        // network calls made on the main thread are neither logged nor blocked.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        setContentView(R.layout.activity_teacher_marks_entry_single_subject);

        alerts = (TextView)findViewById(R.id.alerts);
        alerts.setVisibility(View.GONE);

        Typeface font = Typeface.createFromAsset(getAssets(), "fa-solid-900.ttf");

        //ChooseClass
        Intent main = getIntent();
        // The launching intent must carry extras. getExtras() returns null otherwise, and the
        // following getString calls would throw.
        Bundle extras = main.getExtras();
        extras.getString("post");
        key = extras.getString("key");
        ascii = extras.getString("ascii");
        appid = extras.getString("appid");
        token = extras.getString("token");
        school = extras.getString("school"); //School_Name

        TextView head_title = (TextView) findViewById(R.id.toolbar_title); //Title
        head_title.setText(school);

        //Current Date
        final Calendar c = Calendar.getInstance();
        // Zero-padded year-month-day text. The usage-record date check and the request URL both
        // compare or send this exact text, so the picker below builds the same shape.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        formattedDate = df.format(c.getTime());

        //Last Entry Date
        final TextView lastEdit = (TextView) findViewById(R.id.lastdate);
        // The label doubles as storage for the chosen date. The search handler strips this exact
        // prefix to get the date back, so the prefix text must stay identical in all three places
        // that write it.
        lastEdit.setText("Last Entry Date - " + formattedDate);

        //SQLITE
        sqLiteHelper = new SQLiteHelper(this);

        // Device-wide totals counted since boot, taken as a baseline. TrafficStats returns
        // UNSUPPORTED instead of a count on devices that do not track traffic, and every usage
        // update checks for that first.
        mStartRX = TrafficStats.getTotalRxBytes();
        mStartTX = TrafficStats.getTotalTxBytes();

        //Net Control
        SharedPreferences myPrefs = getSharedPreferences("internet", MODE_PRIVATE);
        // With no "usage" key, all three totals stay zero and no SQLite work is done.
        if (!myPrefs.contains("usage")) {
            total_internet = 0;
            total_sent = 0;
            total_receive = 0;
        }

        if (myPrefs.contains("usage")) {
            internet = myPrefs.getString("usage", "");
            // An empty string or "0" counts as no usage. The day-rollover branch below writes the
            // empty string deliberately.
            if (internet.equals("") || internet.equals("0")) {
                total_internet = 0;
                total_sent = 0;
                total_receive = 0;

            } else {

                // The record is "date,sent,received,total" in that order, as written by the usage
                // updates. Fewer than four comma-separated parts would throw
                // ArrayIndexOutOfBoundsException here.
                String[] separated = internet.split(",");
                date_net = separated[0];
                sent = separated[1];
                total_sent = Float.parseFloat(sent);
                received = separated[2];
                total_receive = Float.parseFloat(received);
                total_int = separated[3];
                total_internet = Float.parseFloat(total_int);

                // Inserts the parsed record before the checks below. The table therefore contains
                // the record's date when the contains test runs, which makes the delete-and-insert
                // pair that follows collapse earlier rows for that date into one.
                sqLiteHelper.insertData(date_net, received, sent, total_int);

                // Day rollover: the stored record is from an earlier day. The preference is
                // cleared and the totals restart at zero, so today's counting does not add onto
                // yesterday's figures.
                if (!date_net.equals(formattedDate)) {

                    SharedPreferences myPre = getSharedPreferences("internet", MODE_PRIVATE);
                    SharedPreferences.Editor prefsEditor = myPre.edit();
                    prefsEditor.putBoolean("net", false);
                    prefsEditor.putString("usage", "");
                    prefsEditor.commit();

                    Cursor cur = sqLiteHelper.getAllData();
                    // An empty table ends onCreate at this point.
                    if (cur.getCount() == 0) {
                        return;
                    }

                    StringBuffer bff = new StringBuffer();

                    // Column 1 of every row is joined into one string, so the contains check below
                    // looks for the date anywhere in that combined text.
                    while (cur.moveToNext()) {
                        bff.append(cur.getString(1));
                    }

                    String a = bff.toString();

                    // Hands the old date to deleteData, then writes a single fresh row with the
                    // last known sent, received and total values for that day.
                    if (a.contains(date_net)) {
                        String value = date_net;
                        sqLiteHelper.deleteData(value);
                        sqLiteHelper.insertData(date_net, received, sent, total_int);
                    }

                    // Resets the totals only after the old day's figures are saved to the table
                    // above.
                    total_internet = 0;
                    total_sent = 0;
                    total_receive = 0;

                }

                // Same-day record: the totals keep the parsed values and the table row for today
                // is replaced with them.
                if (date_net.equals(formattedDate)) {

                    Cursor cur = sqLiteHelper.getAllData();
                    if (cur.getCount() == 0) {
                        return;
                    }

                    StringBuffer bff = new StringBuffer();

                    while (cur.moveToNext()) {
                        bff.append(cur.getString(1));
                    }
                    String a = bff.toString();

                    if (a.contains(formattedDate)) {
                        String value = formattedDate;
                        sqLiteHelper.deleteData(value);
                        sqLiteHelper.insertData(formattedDate, received, sent, total_int);
                    }
                }

            }

        }

        //datepicker
        ImageView search = (ImageView) findViewById(R.id.search);
        // Tapping the date label opens a picker seeded with today. Choosing a date fetches that
        // day's marks and updates the usage record, in one of two branches that differ only in how
        // the date text is built.
        lastEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                // Calendar.MONTH is zero-based, which is why the picker callback adds 1 before
                // formatting.
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog = new DatePickerDialog(MarksEntryAdmin.this,R.style.DialogTheme,
                        new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
                        // Two-digit month and day are used as they are, otherwise both get zero-padded
                        if (!((monthOfYear + 1) == 1 || (monthOfYear + 1) == 2 || (monthOfYear + 1) == 3 || (monthOfYear + 1) == 4 || (monthOfYear + 1) == 5 || (monthOfYear + 1) == 6 || (monthOfYear + 1) == 7 || (monthOfYear + 1) == 8 || (monthOfYear + 1) == 9 || dayOfMonth == 1 || dayOfMonth == 2 || dayOfMonth == 3 || dayOfMonth == 4 || dayOfMonth == 5 || dayOfMonth == 6 || dayOfMonth == 7 || dayOfMonth == 8 || dayOfMonth == 9)) {

                            // Both month and day already have two digits here, so plain
                            // concatenation gives the same yyyy-MM-dd shape as the formatter, for
                            // example month index 10 and day 15 become "11" and "15".
                            lastEdit.setText("Last Entry Date - " + year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);

                            final String dates = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                            // A visual 15-second progress sweep from 0 to 100. It is not tied to
                            // the request and keeps running even if the response arrives sooner.
                            final ObjectAnimator animation = ObjectAnimator.ofInt (progres, "progress", 0, 100);
                            animation.setDuration (15000);
                            animation.setInterpolator (new DecelerateInterpolator());
                            animation.start ();

                            progres.setVisibility(View.VISIBLE);
                            alert.setVisibility(View.VISIBLE);
                            // A new list is created before the fetch because onPostExecute appends
                            // to whichever list this field points to; reusing the old one would
                            // add rows on top of the previous date's.
                            arrayList = new ArrayList<>();
                            // AsyncTask.execute must be called on the UI thread; the picker
                            // callback already runs there, so the Runnable runs at once.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new ReadJSON().execute("https://203.0.113.10/pathshala_2011_app/student_attendance/?token="+token+"&date=" + dates);
                                }
                            });

                            //NetWork Control

                            if (mStartRX != TrafficStats.UNSUPPORTED && mStartTX != TrafficStats.UNSUPPORTED) {
                                // Bytes since the onCreate baseline are converted to megabytes and
                                // rounded to three decimals. For example, 1,572,864 received bytes
                                // divided by 1,048,576 gives 1.5, stored as "1.500".
                                float rec = Float.parseFloat(String.format(Locale.US, "%.3f", ((TrafficStats.getTotalRxBytes() - mStartRX) / (1024.0F * 1024.0F))));
                                float sen = Float.parseFloat(String.format(Locale.US, "%.3f", ((TrafficStats.getTotalTxBytes() - mStartTX) / (1024.0F * 1024.0F))));

                                // The session's traffic is added to the carried-over totals, and
                                // the sum is rewritten each time. Because the baseline never
                                // moves, each update recounts the whole session rather than adding
                                // a delta.
                                float sentSum = total_sent + sen;
                                String sentText = String.format(Locale.US, "%.3f", sentSum);
                                float receivedSum = total_receive + rec;
                                String receivedText = String.format(Locale.US, "%.3f", receivedSum);
                                String totalText = String.format(Locale.US, "%.3f", sentSum + receivedSum);
                                SharedPreferences myPre = getSharedPreferences("internet", MODE_PRIVATE);
                                SharedPreferences.Editor prefsEditor = myPre.edit();
                                prefsEditor.putBoolean("net", true);
                                // Writes the record in the "date,sent,received,total" order that
                                // onCreate splits on.
                                prefsEditor.putString("usage", formattedDate + "," + sentText + "," + receivedText + "," + totalText);
                                prefsEditor.commit();

                            } else {
                                // A local builder that shadows the alert TextView field inside
                                // this block.
                                AlertDialog.Builder alert = new AlertDialog.Builder(MarksEntryAdmin.this);
                                alert.setTitle("Uh Oh!");
                                alert.setMessage("Your device does not support traffic stat monitoring.");
                                alert.show();
                            }

                        } else {
                            // Pads month and day by prefixing "0" and dropping it again when the
                            // result has three characters. For example, month index 11 gives
                            // "012", trimmed to "12", while day 5 gives "05".
                            String months = "0" + String.valueOf(monthOfYear + 1);
                            if (months.length() == 3) {
                                months = months.substring(1);
                            }
                            String mday = "0" + String.valueOf(dayOfMonth);
                            if (mday.length() == 3) {
                                mday = mday.substring(1);
                            }
                            lastEdit.setText("Last Entry Date - " + year + "-" + months + "-" + mday);

                            // The padded date used in the request URL, for example year, "03" and
                            // "05" joined as year-03-05.
                            final String dd = year + "-" + months + "-" + mday;
                            final ObjectAnimator anima = ObjectAnimator.ofInt (progres, "progress", 0, 100);
                            anima.setDuration (15000);
                            anima.setInterpolator (new DecelerateInterpolator());
                            anima.start ();

                            progres.setVisibility(View.VISIBLE);
                            alert.setVisibility(View.VISIBLE);
                            arrayList = new ArrayList<>();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new ReadJSON().execute("https://203.0.113.10/pathshala_2011_app/student_attendance/?token="+token+"&date=" + dd);
                                }
                            });

                            if (mStartRX != TrafficStats.UNSUPPORTED && mStartTX != TrafficStats.UNSUPPORTED) {
                                float rec = Float.parseFloat(String.format(Locale.US, "%.3f", ((TrafficStats.getTotalRxBytes() - mStartRX) / (1024.0F * 1024.0F))));
                                float sen = Float.parseFloat(String.format(Locale.US, "%.3f", ((TrafficStats.getTotalTxBytes() - mStartTX) / (1024.0F * 1024.0F))));

                                float sentSum = total_sent + sen;
                                String sentText = String.format(Locale.US, "%.3f", sentSum);
                                float receivedSum = total_receive + rec;
                                String receivedText = String.format(Locale.US, "%.3f", receivedSum);
                                String totalText = String.format(Locale.US, "%.3f", sentSum + receivedSum);
                                SharedPreferences myPre = getSharedPreferences("internet", MODE_PRIVATE);
                                SharedPreferences.Editor prefsEditor = myPre.edit();
                                prefsEditor.putBoolean("net", true);
                                prefsEditor.putString("usage", formattedDate + "," + sentText + "," + receivedText + "," + totalText);
                                prefsEditor.commit();

                            } else {
                                AlertDialog.Builder alert = new AlertDialog.Builder(MarksEntryAdmin.this);
                                alert.setTitle("Uh Oh!");
                                alert.setMessage("Your device does not support traffic stat monitoring.");
                                alert.show();
                            }
                        }
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        //Marker
        statusText = (TextView) findViewById(R.id.st);

        lv = (ListView) findViewById(R.id.listView);
        swipe = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);

        //Control
        progres = (ProgressBar) findViewById(R.id.progressBar);
        alert = (TextView)findViewById(R.id.alert);
        total = (TextView)findViewById(R.id.total);
        error = (ImageView)findViewById(R.id.error);
        erroralert = (TextView) findViewById(R.id.erroralert);
        // Starts the progress sweep for the first fetch, which is started further down in
        // onCreate.
        final ObjectAnimator animat = ObjectAnimator.ofInt (progres, "progress", 0, 100);
        animat.setDuration (15000);
        animat.setInterpolator (new DecelerateInterpolator());
        animat.start();

        nodata = (TextView)findViewById(R.id.nodataalert);
        // Replaces the helper created earlier with a new instance. All later table calls go
        // through this one.
        sqLiteHelper = new SQLiteHelper(this);

        error.setVisibility(View.GONE);
        nodata.setVisibility(View.GONE);

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                error.setVisibility(View.GONE);
                erroralert.setVisibility(View.GONE);
                nodata.setVisibility(View.GONE);
                // Clears the four list fields before a manual search, so nothing from an earlier
                // search is left in them.
                allStatus.clear();
                allStatusID.clear();
                allStdid.clear();
                allPos.clear();
                final ObjectAnimator animate = ObjectAnimator.ofInt (progres, "progress", 0, 100);
                animate.setDuration (15000);
                animate.setInterpolator (new DecelerateInterpolator());
                animate.start();
                progres.setVisibility(View.VISIBLE);
                alert.setVisibility(View.VISIBLE);
                // Recovers the date by stripping the label prefix. The search therefore uses
                // whatever date the picker last wrote, or today's date if the picker was never
                // used.
                formattedDate = lastEdit.getText().toString().replace("Last Entry Date - ", "");
                arrayList = new ArrayList<>();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new ReadJSON().execute("https://203.0.113.10/pathshala_2011_app/student_attendance/?token="+token+"&date=" + formattedDate);
                    }
                });

                //NetWork Control

                if (mStartRX != TrafficStats.UNSUPPORTED && mStartTX != TrafficStats.UNSUPPORTED) {
                    float rec = Float.parseFloat(String.format(Locale.US, "%.3f", ((TrafficStats.getTotalRxBytes() - mStartRX) / (1024.0F * 1024.0F))));
                    float sen = Float.parseFloat(String.format(Locale.US, "%.3f", ((TrafficStats.getTotalTxBytes() - mStartTX) / (1024.0F * 1024.0F))));

                    float sentSum = total_sent + sen;
                    String sentText = String.format(Locale.US, "%.3f", sentSum);
                    float receivedSum = total_receive + rec;
                    String receivedText = String.format(Locale.US, "%.3f", receivedSum);
                    String totalText = String.format(Locale.US, "%.3f", sentSum + receivedSum);
                    SharedPreferences myPre = getSharedPreferences("internet", MODE_PRIVATE);
                    SharedPreferences.Editor prefsEditor = myPre.edit();
                    prefsEditor.putBoolean("net", true);
                    prefsEditor.putString("usage", formattedDate + "," + sentText + "," + receivedText + "," + totalText);
                    prefsEditor.commit();

                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(MarksEntryAdmin.this);
                    alert.setTitle("Uh Oh!");
                    alert.setMessage("Your device does not support traffic stat monitoring.");
                    alert.show();
                }

            }
        });

        //Data Connect
        arrayList = new ArrayList<>();
        // onCreate runs on the UI thread, so this Runnable runs immediately. It starts the fetch
        // for today and then writes the usage record.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new ReadJSON().execute("https://203.0.113.10/pathshala_2011_app/student_attendance/?token="+token+"&date=" + formattedDate);

                if (mStartRX != TrafficStats.UNSUPPORTED && mStartTX != TrafficStats.UNSUPPORTED) {
                    float rec = Float.parseFloat(String.format(Locale.US, "%.3f", ((TrafficStats.getTotalRxBytes() - mStartRX) / (1024.0F * 1024.0F))));
                    float sen = Float.parseFloat(String.format(Locale.US, "%.3f", ((TrafficStats.getTotalTxBytes() - mStartTX) / (1024.0F * 1024.0F))));

                    float sentSum = total_sent + sen;
                    String sentText = String.format(Locale.US, "%.3f", sentSum);
                    float receivedSum = total_receive + rec;
                    String receivedText = String.format(Locale.US, "%.3f", receivedSum);
                    String totalText = String.format(Locale.US, "%.3f", sentSum + receivedSum);
                    SharedPreferences myPre = getSharedPreferences("internet", MODE_PRIVATE);
                    SharedPreferences.Editor prefsEditor = myPre.edit();
                    prefsEditor.putBoolean("net", true);
                    prefsEditor.putString("usage", formattedDate + "," + sentText + "," + receivedText + "," + totalText);
                    prefsEditor.commit();

                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(MarksEntryAdmin.this);
                    alert.setTitle("Uh Oh!");
                    alert.setMessage("Your device does not support traffic stat monitoring.");
                    alert.show();
                }

            }
        });

        //Refresh
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                error.setVisibility(View.GONE);
                erroralert.setVisibility(View.GONE);
                // The refresh indicator is turned on here and switched off at the end of this
                // handler, which runs right after the request is queued and not when it completes.
                swipe.setRefreshing(true);
                swipe.setEnabled(true);
                final ObjectAnimator animati = ObjectAnimator.ofInt (progres, "progress", 0, 100);
                animati.setDuration (15000);
                animati.setInterpolator (new DecelerateInterpolator());
                animati.start();

                progres.setVisibility(View.VISIBLE);
                alert.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
                arrayList = new ArrayList<>();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new ReadJSON().execute("https://203.0.113.10/pathshala_2011_app/student_attendance/?token="+token+"&date=" + formattedDate);
                    }
                });

                //NetWork Control
                if (mStartRX != TrafficStats.UNSUPPORTED && mStartTX != TrafficStats.UNSUPPORTED) {
                    float rec = Float.parseFloat(String.format(Locale.US, "%.3f", ((TrafficStats.getTotalRxBytes() - mStartRX) / (1024.0F * 1024.0F))));
                    float sen = Float.parseFloat(String.format(Locale.US, "%.3f", ((TrafficStats.getTotalTxBytes() - mStartTX) / (1024.0F * 1024.0F))));

                    float sentSum = total_sent + sen;
                    String sentText = String.format(Locale.US, "%.3f", sentSum);
                    float receivedSum = total_receive + rec;
                    String receivedText = String.format(Locale.US, "%.3f", receivedSum);
                    String totalText = String.format(Locale.US, "%.3f", sentSum + receivedSum);
                    SharedPreferences myPre = getSharedPreferences("internet", MODE_PRIVATE);
                    SharedPreferences.Editor prefsEditor = myPre.edit();
                    prefsEditor.putBoolean("net", true);
                    prefsEditor.putString("usage", formattedDate + "," + sentText + "," + receivedText + "," + totalText);
                    prefsEditor.commit();

                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(MarksEntryAdmin.this);
                    alert.setTitle("Uh Oh!");
                    alert.setMessage("Your device does not support traffic stat monitoring.");
                    alert.show();
                }

                // isRefreshing is true at this point because it was set above, so this branch
                // always clears the indicator.
                if (swipe.isRefreshing()) {
                    swipe.setRefreshing(false);
                } else {
                    swipe.setRefreshing(true);
                }
            }

        });

        //Menu option
        ImageView menu = (ImageView) findViewById(R.id.menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shows a bottom sheet built from the menu_main resource, titled with the app name
                // and using the launcher icon.
                new BottomSheet.Builder(MarksEntryAdmin.this).title("Pathshala App").icon(R.mipmap.ic_launcher).sheet(R.menu.menu_main).listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            }
        });


        //Back Button
        TextView back = (TextView) findViewById(R.id.backing);
        back.setTypeface(font);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                //Save

                SharedPreferences myPr = getSharedPreferences("savedpage", MODE_PRIVATE);
                SharedPreferences.Editor prefsEditor = myPr.edit();
                prefsEditor.putBoolean("page", false);
                prefsEditor.putString("saved", "");
                prefsEditor.commit();

                finish();
            }

        });

        // The submit button's click path is sendData, which builds the Attendance dialog.
        button = (Button) findViewById(R.id.submit);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                sendData();
            }
        });
        // setOnClickListener marks a view clickable, so this call has to come after it for the
        // button to end up not clickable by touch.
        button.setClickable(false);

        //ADMIN Access
        ImageView reporting =(ImageView)findViewById(R.id.reporting);

        reporting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Opens MarksReport with the token and the class, section, shift, session and
                // group fields as they currently stand; classes starts as an empty string.
                Intent i = new Intent(MarksEntryAdmin.this.getBaseContext(), MarksReport.class);

                i.putExtra("token", token);
                i.putExtra("class",classes);
                i.putExtra("section",section);
                i.putExtra("shift", shift);
                i.putExtra("session", session);
                i.putExtra("group", groups);

                startActivity(i);
            }
        });
        // SharePrefex
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Listens for ACTION_CLOSE_SYSTEM_DIALOGS and marks the page as saved. onStart reads that
        // mark when the screen becomes visible again.
        mReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                String action = intent.getAction();
                // The filter admits only this action, so getAction is non-null here.
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
                {

                    //Save Page
                    SharedPreferences myPr = getBaseContext().getSharedPreferences("savedpage", MODE_PRIVATE);
                    SharedPreferences.Editor prefsEditor = myPr.edit();
                    prefsEditor.putBoolean("page", true);
                    prefsEditor.putString("saved", "1");
                    prefsEditor.commit();

                }
            }
        };
        // Registered here and unregistered in onDestroy.
        registerReceiver(mReceiver, filter);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, but this method keeps running, so the
        // preference reset below still happens.
        super.onBackPressed();

        // Clears the saved-page mark, as the on-screen back control does, so a deliberate exit
        // does not lead to PinLoginSquare1.
        SharedPreferences myPr = getSharedPreferences("savedpage", MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPr.edit();
        prefsEditor.putBoolean("page", false);
        prefsEditor.putString("saved", "");
        prefsEditor.commit();

    }

    @Override
    public void onStart(){
        super.onStart();

        counter++;

        //SharePrefix
        SharedPreferences pref = getSharedPreferences("savedpage", MODE_PRIVATE);
        // A missing key is treated as "0". Of the values written in this class, only "1" from the
        // receiver causes the launch below.
        if(pref.contains("saved"))
        {
            savedpage = pref.getString("saved", "");
        }
        if(!pref.contains("saved"))
        {
            savedpage = "0";
        }
        // Runs on every onStart while the mark is "1", including the first start if the mark was
        // left set earlier. Nothing in this class resets it before the launch.
        if(savedpage.equals("1")) {
            startActivity(new Intent(this.getBaseContext(), PinLoginSquare1.class));
        }
    }/*If it starts, increment counter*/

    @Override
    public void onPause(){
        super.onPause();
        counter--;
    }/*If it pauses, decrement counter*/

    @Override
    protected void onDestroy(){
        // onCreate returns before registering it when the usage table is empty
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }

    /**
     * Builds a confirm dialog through an Attendance instance, passing an empty string as the
     * position.
     */
    public void sendData() {
        Attendance atmodel = new Attendance();
        atmodel.showdialog(MarksEntryAdmin.this, "");

    }

    /**
     * Reads the whole response line by line and adds "\n" after each line. Any exception is
     * printed and swallowed, so the caller gets whatever was read before the failure, often an
     * empty string.
     */
    private String readURL(String url) {
        StringBuilder content = new StringBuilder();
        try {
            // create a url object
            URL url1 = new URL(url);
            // create a urlconnection object
            URLConnection urlConnection = url1.openConnection();

            // wrap the urlconnection in a bufferedreader
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

            String line;

            // read from the urlconnection via the bufferedreader
            while ((line = bufferedReader.readLine()) != null)
            {
                // readLine drops the line terminator, so "\n" is added back to keep line breaks in
                // the returned text.
                content.append(line + "\n");
            }
            bufferedReader.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // On a failed connection this is empty, and the JSONObject constructor in onPostExecute
        // then throws, which shows the error views.
        return content.toString();
    }

    /**
     * Downloads one URL off the UI thread, then parses and displays the result on the UI thread.
     * Callers set arrayList to a fresh list before execute, and onPostExecute appends to that
     * field.
     */
    public class ReadJSON extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            // Only the first URL passed to execute is read.
            return readURL(params[0]);
        }

        @Override
        protected void onPostExecute(String json) {

            // Hides the loading views first, so they are gone whether parsing succeeds or fails.
            try {
                progres.setVisibility(View.GONE);
                alert.setVisibility(View.GONE);
                // de-serialize the JSON string into an array of object reference
                JSONObject jsonObject = new JSONObject(json);
                // Throws JSONException when the response has no "student_info" array, and the
                // catch below turns that into the error view.
                JSONArray jsonArray = jsonObject.getJSONArray("student_info");
                // Resets the three attendance counters before the rows are read.
                present=0;
                absent=0;
                leave=0;

                // Every key is read with getString, so a row missing any key throws and ends the
                // loop. Rows added before that row stay in arrayList and are still shown, because
                // the adapter is built after the catch.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    arrayList.add(new ProductStdList(
                            jsonObj.getString("roll_number"),
                            jsonObj.getString("student_name"),
                            jsonObj.getString("subject_mark_id"),
                            jsonObj.getString("exact_subject_mark"),
                            jsonObj.getString("exact_object_mark"),
                            jsonObj.getString("exact_practical_mark"),
                            jsonObj.getString("class_assessment"),
                            jsonObj.getString("exact_total_mark"),
                            jsonObj.getString("letter_grade"),
                            jsonObj.getString("cgpa"),
                            jsonObj.getString("pass_status"),
                            jsonObj.getString("stud_class_id"),
                            jsonObj.getString("subjective_mark"),
                            jsonObj.getString("objective_mark"),
                            jsonObj.getString("practical_mark")
                    ));

                    // Overwritten on each pass, so after the loop these hold the last row's roll
                    // number and name.
                    stdids = arrayList.get(i).getRoll_number();
                    std_name = arrayList.get(i).getStudent_name();
                    EditTextEmptyHold = true;
                }

            } catch (JSONException e) {
                e.printStackTrace();
                error.setVisibility(View.VISIBLE);
                erroralert.setVisibility(View.VISIBLE);
            }

            // Creating adapter object
            CustomListAdapterMarks adapter = new CustomListAdapterMarks(getApplicationContext(), R.layout.listview_marks_lentry_single_subject, arrayList, "40");

            // An empty list hides the ListView. The "no data" notice appears only when an active
            // network exists; without one, only the error views from a failed parse can be
            // visible.
            if (adapter.isEmpty()) {

                lv.setVisibility(View.GONE);

                // getActiveNetworkInfo returns null when no network is active, which selects the
                // else branch.
                final ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                final NetworkInfo netInfo = conMgr.getActiveNetworkInfo();

                if (netInfo != null) {

                    nodata.setVisibility(View.VISIBLE);
                    erroralert.setVisibility(View.GONE);

                } else {
                    nodata.setVisibility(View.GONE);
                }

            } else {

                lv.setVisibility(View.VISIBLE);
                error.setVisibility(View.GONE);
                erroralert.setVisibility(View.GONE);
                nodata.setVisibility(View.GONE);

                // The total label shows the adapter's row count followed by " students", for
                // example "32 students". Attendance.showdialog strips that suffix again.
                lv.setAdapter(adapter);

                final String countint = String.valueOf(lv.getAdapter().getCount());
                total.setText(countint + " students");

            }

            // Set on every fetch, replacing the previous listener. Each click builds a new popup
            // for that row's student.
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Computed from the clicked view and kept as text in pos1. The student data
                    // below is read with the callback's own position argument.
                    int position1 = parent.getPositionForView(view);
                    pos1 = String.valueOf(position1);

                    // Rows are ProductStdList objects from arrayList, so these casts match what
                    // the adapter holds.
                    stdid = ((ProductStdList) parent.getItemAtPosition(position)).getRoll_number(); //Roll Number
                    stdname = ((ProductStdList) parent.getItemAtPosition(position)).getStudent_name(); //Student Name

                    LayoutInflater inflater = getLayoutInflater();

                    final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MarksEntryAdmin.this);

                    // Inflated with a null parent, so the popup is built fresh and no state
                    // carries over from an earlier popup except the shared mark fields.
                    View alertLayout = inflater.inflate(R.layout.popup_marks_entry_single_subject, null);
                    alertDialogBuilder.setView(alertLayout);

                    final AlertDialog dialog = alertDialogBuilder.create();

                    final TextView roll = (TextView) alertLayout.findViewById(R.id.rollno); //Roll Number
                    final TextView name = (TextView) alertLayout.findViewById(R.id.name); //Student Name

                    roll.setText(stdid);

                    name.setText(stdname); //Student Name

                    // The scale is set to 70 for each popup, so the 70 branches in the watchers
                    // run and the 80 branches are reached only if this value changes.
                    percentage = "70";
                    percentint = Integer.parseInt(percentage);
                    final TextView seventy1 = (TextView) alertLayout.findViewById(R.id.seventys);
                    seventy1.setText(percentage + "%");

                    final TextView practical = (TextView) alertLayout.findViewById(R.id.practitle);
                    final TextView prac_sub = (TextView) alertLayout.findViewById(R.id.prac);
                    // The practical toggle's state is read from the text of the freshly inflated
                    // layout, so it reflects the layout's initial text.
                    String pracState = prac_sub.getText().toString();
                    final EditText pracmark = (EditText) alertLayout.findViewById(R.id.pracmark);
                    // Subject Filter
                    if(pracState.equals("Off")) {
                        // "Off" disables the practical field and shows the off styling. Any other
                        // text enables it with the on styling.
                        pracmark.setEnabled(false);
                        pracmark.setHintTextColor(Color.parseColor("#4e4d4d"));
                        prac_sub.setBackgroundResource(R.drawable.status_absent);
                        practical.setTextColor(Color.parseColor("#ea6d5f"));

                    } else {
                        pracmark.setEnabled(true);
                        pracmark.setHintTextColor(Color.parseColor("#004480"));
                        prac_sub.setBackgroundResource(R.drawable.status_leave);
                        practical.setTextColor(Color.parseColor("#01a8f2"));

                    }

                    final TextView objective = (TextView) alertLayout.findViewById(R.id.objtitle);
                    final TextView obj_sub = (TextView) alertLayout.findViewById(R.id.obj);
                    String objState = obj_sub.getText().toString();
                    final EditText objmark = (EditText) alertLayout.findViewById(R.id.objmark);

                    // Subject Filter
                    if(objState.equals("Off")) {
                        objmark.setEnabled(false);
                        objmark.setHintTextColor(Color.parseColor("#4e4d4d"));
                        obj_sub.setBackgroundResource(R.drawable.status_absent);
                        objective.setTextColor(Color.parseColor("#ea6d5f"));

                    } else {
                        objmark.setEnabled(true);
                        objmark.setHintTextColor(Color.parseColor("#004480"));
                        obj_sub.setBackgroundResource(R.drawable.status_leave);
                        objective.setTextColor(Color.parseColor("#01a8f2"));

                    }

                    final EditText smark = (EditText) alertLayout.findViewById(R.id.submark);
                    final EditText cmark = (EditText) alertLayout.findViewById(R.id.camark);
                    // Objective and CA start disabled whatever the toggle text says. The watchers
                    // below unlock them in order: a subjective entry unlocks objective, and an
                    // objective entry unlocks CA.
                    objmark.setEnabled(false);
                    objmark.setHintTextColor(Color.parseColor("#4e4d4d"));
                    cmark.setEnabled(false);
                    cmark.setHintTextColor(Color.parseColor("#4e4d4d"));

                    // Shared error line for all three fields. Whichever watcher ran last decides
                    // its text and visibility.
                    final TextView errr = (TextView) alertLayout.findViewById(R.id.error);

                    // Runs after each subjective edit. It re-reads both mark fields, sets
                    // objective's enabled state, checks the subjective cap for the current scale,
                    // and redraws the scaled share as "share/sum".
                    smark.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void afterTextChanged(Editable arg0) {

                            String textsmark = arg0.toString();
                            // An empty subjective field counts as 0 in the calculation below.
                            if(textsmark.equals("")) {

                                smarkint = 0;

                                objmark.setEnabled(false);
                                objmark.setHintTextColor(Color.parseColor("#4e4d4d"));

                            } else{

                                // Integer.parseInt throws NumberFormatException on text that is
                                // not a whole number.
                                smarkint=Integer.parseInt(textsmark);

                                objmark.setEnabled(true);
                                objmark.setHintTextColor(Color.parseColor("#004480"));

                            }
                            // The objective value is re-read here so the sum uses both fields'
                            // current text, not a value left from another popup.
                            String textomark = objmark.getText().toString();

                            if(textomark.equals("")) {

                                omarkint = 0;
                                objmark.setEnabled(false);
                                objmark.setHintTextColor(Color.parseColor("#4e4d4d"));

                            } else{

                                omarkint=Integer.parseInt(textomark);
                                objmark.setEnabled(true);
                                objmark.setHintTextColor(Color.parseColor("#004480"));

                            }


                            // The scale branch runs last and sets objective's enabled state a
                            // final time, so its cap check decides whether objective ends up
                            // editable. For example, subjective 50 with objective empty ends
                            // enabled.
                            if (percentint == 70) {

                                if (smarkint > 70) {

                                    errr.setVisibility(View.VISIBLE);
                                    errr.setText("Can not give Subjective Mark above 70");
                                    objmark.setEnabled(false);
                                    objmark.setHintTextColor(Color.parseColor("#4e4d4d"));

                                } else {

                                    errr.setVisibility(View.GONE);
                                    objmark.setEnabled(true);
                                    objmark.setHintTextColor(Color.parseColor("#004480"));

                                }

                                // With scale 70, subjective 47 and objective 21 give a sum of 68,
                                // and integer division gives 70 * 68 / 100 = 47.
                                int subObjMark = omarkint + smarkint;
                                seventyint = percentint * subObjMark / 100;
                                seventy = percentint * subObjMark / 100f;
                                // The float form is 47.6, which contains ".6", so the line below
                                // raises the share to 48 and the label reads "48/68". Subjective
                                // 45 and objective 20 give 45.5, which stays at 45.
                                String decVal = String.valueOf(seventy);

                                // Round up when the fraction is .6 or more
                                if (decVal.contains(".6") || decVal.contains(".7") || decVal.contains(".8") || decVal.contains(".9")){
                                    seventyint = seventyint + 1;

                                }

                                final TextView seventy2 = (TextView)alertLayout.findViewById(R.id.seventy_count);
                                seventy2.setText(seventyint +"/" + subObjMark);

                            }
                            // An 80/20 scale: subjective is capped at 80, and the same scaling and
                            // rounding apply with 80 in place of 70.
                            if (percentint == 80) {

                                if (smarkint > 80) {

                                    errr.setVisibility(View.VISIBLE);
                                    errr.setText("Can not give Subjective Mark above 80");
                                    objmark.setEnabled(false);
                                    objmark.setHintTextColor(Color.parseColor("#4e4d4d"));

                                } else {

                                    errr.setVisibility(View.GONE);
                                    objmark.setEnabled(true);
                                    objmark.setHintTextColor(Color.parseColor("#004480"));

                                }

                                int subObjMark = omarkint + smarkint;
                                seventyint = percentint * subObjMark / 100;
                                seventy = percentint * subObjMark / 100f;
                                String decVal = String.valueOf(seventy);

                                if (decVal.contains(".6") || decVal.contains(".7") || decVal.contains(".8") || decVal.contains(".9")){
                                    seventyint = seventyint + 1;

                                }

                                final TextView seventy2 = (TextView)alertLayout.findViewById(R.id.seventy_count);
                                seventy2.setText(seventyint +"/" + subObjMark);

                            }

                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start,
                                                      int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start,
                                                  int before, int count) {

                        }
                    });

                    // Mirrors the subjective watcher one step down the chain: it re-reads both
                    // fields, sets CA's enabled state, checks the objective cap, and redraws the
                    // scaled share.
                    objmark.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void afterTextChanged(Editable arg0) {

                            // An empty objective field counts as 0 and locks CA.
                            String textomark = arg0.toString();
                            if(textomark.equals("")) {

                                omarkint = 0;
                                cmark.setEnabled(false);
                                cmark.setHintTextColor(Color.parseColor("#4e4d4d"));

                            } else{

                                omarkint=Integer.parseInt(textomark);
                                cmark.setEnabled(true);
                                cmark.setHintTextColor(Color.parseColor("#004480"));

                            }
                            // The subjective value is re-read so the shared smarkint matches this
                            // popup's field before the share is computed.
                            String textsmark = smark.getText().toString();

                            if(textsmark.equals("")) {

                                smarkint = 0;
                                cmark.setEnabled(false);
                                cmark.setHintTextColor(Color.parseColor("#4e4d4d"));

                            } else{

                                smarkint=Integer.parseInt(textsmark);
                                cmark.setEnabled(true);
                                cmark.setHintTextColor(Color.parseColor("#004480"));

                            }


                            // With scale 70, objective is capped at 30, so the subjective and
                            // objective caps add up to 100. Over the cap, CA is locked and the
                            // error line shows.
                            if (percentint == 70) {

                                if (omarkint > 30) {

                                    errr.setVisibility(View.VISIBLE);
                                    errr.setText("Can not give Objective Mark above 30");
                                    cmark.setEnabled(false);
                                    cmark.setHintTextColor(Color.parseColor("#4e4d4d"));

                                } else {

                                    errr.setVisibility(View.GONE);
                                    cmark.setEnabled(true);
                                    cmark.setHintTextColor(Color.parseColor("#004480"));

                                }

                                // Recomputes the share the same way as the subjective watcher. For
                                // example, subjective 60 and objective 25 give 85, then 70 * 85 /
                                // 100 = 59 with float 59.5, which stays 59.
                                int subObjMark = omarkint + smarkint;
                                seventyint = percentint * subObjMark / 100;
                                seventy = percentint * subObjMark / 100f;
                                String decVal = String.valueOf(seventy);

                                if (decVal.contains(".6") || decVal.contains(".7") || decVal.contains(".8") || decVal.contains(".9")){
                                    seventyint = seventyint + 1;

                                }

                                final TextView seventy2 = (TextView)alertLayout.findViewById(R.id.seventy_count);
                                seventy2.setText(seventyint +"/" + subObjMark);

                            }
                            // With scale 80, objective is capped at 20, which pairs with the 80
                            // subjective cap to total 100.
                            if (percentint == 80) {

                                if (omarkint > 20) {

                                    errr.setVisibility(View.VISIBLE);
                                    errr.setText("Can not give Objective Mark above 20");
                                    cmark.setEnabled(false);
                                    cmark.setHintTextColor(Color.parseColor("#4e4d4d"));

                                } else {

                                    errr.setVisibility(View.GONE);
                                    cmark.setEnabled(true);
                                    cmark.setHintTextColor(Color.parseColor("#004480"));

                                }

                                int subObjMark = omarkint + smarkint;
                                seventyint = percentint * subObjMark / 100;
                                seventy = percentint * subObjMark / 100f;
                                String decVal = String.valueOf(seventy);

                                if (decVal.contains(".6") || decVal.contains(".7") || decVal.contains(".8") || decVal.contains(".9")){
                                    seventyint = seventyint + 1;

                                }

                                final TextView seventy2 = (TextView)alertLayout.findViewById(R.id.seventy_count);
                                seventy2.setText(seventyint +"/" + subObjMark);

                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start,
                                                      int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start,
                                                  int before, int count) {

                        }
                    });

                    // Adds the CA entry to the scaled share from the other two watchers and fills
                    // in the total, letter grade, GPA and pass label. It reads seventyint, so it
                    // relies on an objective or subjective edit having computed that share first.
                    cmark.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void afterTextChanged(Editable arg0) {

                            String textcmark = arg0.toString();

                            // A cleared CA field shows "0" and leaves the grade, GPA and pass
                            // views as they were.
                            if (textcmark.equals("")) {

                                final TextView total = (TextView) alertLayout.findViewById(R.id.total);
                                total.setText("0");

                            } else {


                                if (percentint == 70) {
                                    // Integer.parseInt throws on text that is not a whole number,
                                    // as in the other watchers.
                                    caMark = Integer.parseInt(textcmark);

                                    // With scale 70, CA is capped at 30. Over the cap, the total
                                    // shows "0/100" and the grade views keep their previous
                                    // values.
                                    if (caMark > 30) {

                                        errr.setVisibility(View.VISIBLE);
                                        errr.setText("Can not give CA Mark above 30");

                                        final TextView total = (TextView) alertLayout.findViewById(R.id.total);
                                        total.setText("0/100");

                                    } else {

                                        errr.setVisibility(View.GONE);
                                        int totalMark = seventyint + caMark;
                                        final TextView total = (TextView) alertLayout.findViewById(R.id.total);
                                        // Grade bands are checked one by one and do not overlap,
                                        // so a total matches at most one: 80–100 A+ 5.00, 70–79 A
                                        // 4.00, 60–69 A- 3.50, 50–59 B 3.00, 40–49 C 2.00, 33–39 D
                                        // 1.00, 32 or less F 0.00. For example, share 48 plus CA
                                        // 25 gives 73, which is A at 4.00.
                                        total.setText(totalMark + "/100");

                                        //pass status
                                        if (totalMark >= 80 && totalMark <= 100) {

                                            final TextView grade = (TextView) alertLayout.findViewById(R.id.grade);
                                            grade.setText("A+");
                                            grade.setTextColor(Color.parseColor("#ffffff"));
                                            grade.setBackgroundResource(R.drawable.gpa_ap);

                                            final TextView grade2 = (TextView) alertLayout.findViewById(R.id.pass_status);
                                            grade2.setText("Pass");
                                            grade2.setTextColor(Color.parseColor("#ffffff"));
                                            grade2.setBackgroundResource(R.drawable.present);

                                            final TextView grade1 = (TextView) alertLayout.findViewById(R.id.gpa);
                                            grade1.setText("5.00");
                                            grade1.setTextColor(Color.parseColor("#004480"));

                                        }
                                        // 70–79 band. Each band sets all three views, so moving
                                        // between bands fully replaces the previous grade display.
                                        if (totalMark >= 70 && totalMark <= 79) {

                                            final TextView grade = (TextView) alertLayout.findViewById(R.id.grade);
                                            grade.setText("A");
                                            grade.setTextColor(Color.parseColor("#ffffff"));
                                            grade.setBackgroundResource(R.drawable.gpa_a);

                                            final TextView grade2 = (TextView) alertLayout.findViewById(R.id.pass_status);
                                            grade2.setText("Pass");
                                            grade2.setTextColor(Color.parseColor("#ffffff"));
                                            grade2.setBackgroundResource(R.drawable.present);

                                            final TextView grade1 = (TextView) alertLayout.findViewById(R.id.gpa);
                                            grade1.setText("4.00");
                                            grade1.setTextColor(Color.parseColor("#004480"));
                                        }
                                        if (totalMark >= 60 && totalMark <= 69) {

                                            final TextView grade = (TextView) alertLayout.findViewById(R.id.grade);
                                            grade.setText("A-");
                                            grade.setTextColor(Color.parseColor("#ffffff"));
                                            grade.setBackgroundResource(R.drawable.gpa_am);

                                            final TextView grade2 = (TextView) alertLayout.findViewById(R.id.pass_status);
                                            grade2.setText("Pass");
                                            grade2.setTextColor(Color.parseColor("#ffffff"));
                                            grade2.setBackgroundResource(R.drawable.present);

                                            final TextView grade1 = (TextView) alertLayout.findViewById(R.id.gpa);
                                            grade1.setText("3.50");
                                            grade1.setTextColor(Color.parseColor("#004480"));
                                        }
                                        if (totalMark >= 50 && totalMark <= 59) {

                                            final TextView grade = (TextView) alertLayout.findViewById(R.id.grade);
                                            grade.setText("B");
                                            grade.setTextColor(Color.parseColor("#ffffff"));
                                            grade.setBackgroundResource(R.drawable.gpa_b);

                                            final TextView grade2 = (TextView) alertLayout.findViewById(R.id.pass_status);
                                            grade2.setText("Pass");
                                            grade2.setTextColor(Color.parseColor("#ffffff"));
                                            grade2.setBackgroundResource(R.drawable.present);

                                            final TextView grade1 = (TextView) alertLayout.findViewById(R.id.gpa);
                                            grade1.setText("3.00");
                                            grade1.setTextColor(Color.parseColor("#004480"));
                                        }
                                        if (totalMark >= 40 && totalMark <= 49) {

                                            final TextView grade = (TextView) alertLayout.findViewById(R.id.grade);
                                            grade.setText("C");
                                            grade.setTextColor(Color.parseColor("#ffffff"));
                                            grade.setBackgroundResource(R.drawable.gpa_c);

                                            final TextView grade2 = (TextView) alertLayout.findViewById(R.id.pass_status);
                                            grade2.setText("Pass");
                                            grade2.setTextColor(Color.parseColor("#ffffff"));
                                            grade2.setBackgroundResource(R.drawable.present);

                                            final TextView grade1 = (TextView) alertLayout.findViewById(R.id.gpa);
                                            grade1.setText("2.00");
                                            grade1.setTextColor(Color.parseColor("#004480"));
                                        }
                                        // 33 is the lowest passing total. Every band from here up
                                        // shows "Pass".
                                        if (totalMark >= 33 && totalMark <= 39) {

                                            final TextView grade = (TextView) alertLayout.findViewById(R.id.grade);
                                            grade.setText("D");
                                            grade.setTextColor(Color.parseColor("#ffffff"));
                                            grade.setBackgroundResource(R.drawable.gpa_d);

                                            final TextView grade2 = (TextView) alertLayout.findViewById(R.id.pass_status);
                                            grade2.setText("Pass");
                                            grade2.setTextColor(Color.parseColor("#ffffff"));
                                            grade2.setBackgroundResource(R.drawable.present);

                                            final TextView grade1 = (TextView) alertLayout.findViewById(R.id.gpa);
                                            grade1.setText("1.00");
                                            grade1.setTextColor(Color.parseColor("#004480"));
                                        }
                                        // Only this band shows "Fail" with the absent background.
                                        // Every total of 32 or less, including 0, lands here.
                                        if (totalMark <= 32) {

                                            final TextView grade = (TextView) alertLayout.findViewById(R.id.grade);
                                            grade.setText("F");
                                            grade.setTextColor(Color.parseColor("#ffffff"));
                                            grade.setBackgroundResource(R.drawable.gpa_f);

                                            final TextView grade2 = (TextView) alertLayout.findViewById(R.id.pass_status);
                                            grade2.setText("Fail");
                                            grade2.setTextColor(Color.parseColor("#ffffff"));
                                            grade2.setBackgroundResource(R.drawable.absent);

                                            final TextView grade1 = (TextView) alertLayout.findViewById(R.id.gpa);
                                            grade1.setText("0.00");
                                            grade1.setTextColor(Color.parseColor("#004480"));
                                        }

                                    }

                                }
                                // Same flow as the 70 branch, with the CA cap at 20 and the same
                                // grade bands.
                                if (percentint == 80) {

                                    caMark = Integer.parseInt(textcmark);

                                    // With scale 80, CA above 20 shows the error and a "0/100"
                                    // total.
                                    if (caMark > 20) {

                                        errr.setVisibility(View.VISIBLE);
                                        errr.setText("Can not give CA Mark above 20");

                                        final TextView total = (TextView) alertLayout.findViewById(R.id.total);
                                        total.setText("0/100");

                                    } else {

                                        errr.setVisibility(View.GONE);
                                        // Share plus CA. With share 64 (80% of 80) and CA 18, this
                                        // gives 82, which is A+ at 5.00.
                                        int totalMark = seventyint + caMark;
                                        final TextView total = (TextView) alertLayout.findViewById(R.id.total);
                                        total.setText(totalMark + "/100");

                                        //pass status
                                        if (totalMark >= 80 && totalMark <= 100) {

                                            final TextView grade = (TextView) alertLayout.findViewById(R.id.grade);
                                            grade.setText("A+");
                                            grade.setTextColor(Color.parseColor("#ffffff"));
                                            grade.setBackgroundResource(R.drawable.gpa_ap);

                                            final TextView grade2 = (TextView) alertLayout.findViewById(R.id.pass_status);
                                            grade2.setText("Pass");
                                            grade2.setTextColor(Color.parseColor("#ffffff"));
                                            grade2.setBackgroundResource(R.drawable.present);

                                            final TextView grade1 = (TextView) alertLayout.findViewById(R.id.gpa);
                                            grade1.setText("5.00");
                                            grade1.setTextColor(Color.parseColor("#004480"));

                                        }
                                        if (totalMark >= 70 && totalMark <= 79) {

                                            final TextView grade = (TextView) alertLayout.findViewById(R.id.grade);
                                            grade.setText("A");
                                            grade.setTextColor(Color.parseColor("#ffffff"));
                                            grade.setBackgroundResource(R.drawable.gpa_a);

                                            final TextView grade2 = (TextView) alertLayout.findViewById(R.id.pass_status);
                                            grade2.setText("Pass");
                                            grade2.setTextColor(Color.parseColor("#ffffff"));
                                            grade2.setBackgroundResource(R.drawable.present);

                                            final TextView grade1 = (TextView) alertLayout.findViewById(R.id.gpa);
                                            grade1.setText("4.00");
                                            grade1.setTextColor(Color.parseColor("#004480"));
                                        }
                                        if (totalMark >= 60 && totalMark <= 69) {

                                            final TextView grade = (TextView) alertLayout.findViewById(R.id.grade);
                                            grade.setText("A-");
                                            grade.setTextColor(Color.parseColor("#ffffff"));
                                            grade.setBackgroundResource(R.drawable.gpa_am);

                                            final TextView grade2 = (TextView) alertLayout.findViewById(R.id.pass_status);
                                            grade2.setText("Pass");
                                            grade2.setTextColor(Color.parseColor("#ffffff"));
                                            grade2.setBackgroundResource(R.drawable.present);

                                            final TextView grade1 = (TextView) alertLayout.findViewById(R.id.gpa);
                                            grade1.setText("3.50");
                                            grade1.setTextColor(Color.parseColor("#004480"));
                                        }
                                        if (totalMark >= 50 && totalMark <= 59) {

                                            final TextView grade = (TextView) alertLayout.findViewById(R.id.grade);
                                            grade.setText("B");
                                            grade.setTextColor(Color.parseColor("#ffffff"));
                                            grade.setBackgroundResource(R.drawable.gpa_b);

                                            final TextView grade2 = (TextView) alertLayout.findViewById(R.id.pass_status);
                                            grade2.setText("Pass");
                                            grade2.setTextColor(Color.parseColor("#ffffff"));
                                            grade2.setBackgroundResource(R.drawable.present);

                                            final TextView grade1 = (TextView) alertLayout.findViewById(R.id.gpa);
                                            grade1.setText("3.00");
                                            grade1.setTextColor(Color.parseColor("#004480"));
                                        }
                                        if (totalMark >= 40 && totalMark <= 49) {

                                            final TextView grade = (TextView) alertLayout.findViewById(R.id.grade);
                                            grade.setText("C");
                                            grade.setTextColor(Color.parseColor("#ffffff"));
                                            grade.setBackgroundResource(R.drawable.gpa_c);

                                            final TextView grade2 = (TextView) alertLayout.findViewById(R.id.pass_status);
                                            grade2.setText("Pass");
                                            grade2.setTextColor(Color.parseColor("#ffffff"));
                                            grade2.setBackgroundResource(R.drawable.present);

                                            final TextView grade1 = (TextView) alertLayout.findViewById(R.id.gpa);
                                            grade1.setText("2.00");
                                            grade1.setTextColor(Color.parseColor("#004480"));
                                        }
                                        if (totalMark >= 33 && totalMark <= 39) {

                                            final TextView grade = (TextView) alertLayout.findViewById(R.id.grade);
                                            grade.setText("D");
                                            grade.setTextColor(Color.parseColor("#ffffff"));
                                            grade.setBackgroundResource(R.drawable.gpa_d);

                                            final TextView grade2 = (TextView) alertLayout.findViewById(R.id.pass_status);
                                            grade2.setText("Pass");
                                            grade2.setTextColor(Color.parseColor("#ffffff"));
                                            grade2.setBackgroundResource(R.drawable.present);

                                            final TextView grade1 = (TextView) alertLayout.findViewById(R.id.gpa);
                                            grade1.setText("1.00");
                                            grade1.setTextColor(Color.parseColor("#004480"));
                                        }
                                        if (totalMark <= 32) {

                                            final TextView grade = (TextView) alertLayout.findViewById(R.id.grade);
                                            grade.setText("F");
                                            grade.setTextColor(Color.parseColor("#ffffff"));
                                            grade.setBackgroundResource(R.drawable.gpa_f);

                                            final TextView grade2 = (TextView) alertLayout.findViewById(R.id.pass_status);
                                            grade2.setText("Fail");
                                            grade2.setTextColor(Color.parseColor("#ffffff"));
                                            grade2.setBackgroundResource(R.drawable.absent);

                                            final TextView grade1 = (TextView) alertLayout.findViewById(R.id.gpa);
                                            grade1.setText("0.00");
                                            grade1.setTextColor(Color.parseColor("#004480"));
                                        }

                                    }

                                }

                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start,
                                                      int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start,
                                                  int before, int count) {

                        }
                    });

                    // The view with id reset clears the popup's entries and grade display.
                    final TextView save = (TextView) alertLayout.findViewById(R.id.reset);
                    save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {

                            // Each setText("") fires that field's watcher, and those watchers can
                            // enable the next field again. The explicit disable calls after each
                            // clear are what leave objective and CA locked.
                            smark.setText("");
                            objmark.setText("");
                            objmark.setEnabled(false);
                            objmark.setHintTextColor(Color.parseColor("#4e4d4d"));
                            cmark.setText("");
                            cmark.setEnabled(false);
                            cmark.setHintTextColor(Color.parseColor("#4e4d4d"));

                            // Grade, pass status and GPA go back to their neutral text and lose
                            // their coloured backgrounds.
                            final TextView grade = (TextView) alertLayout.findViewById(R.id.grade);
                            grade.setText("N/A");
                            grade.setTextColor(Color.parseColor("#636363"));
                            grade.setBackgroundResource(0);

                            final TextView grade2 = (TextView) alertLayout.findViewById(R.id.pass_status);
                            grade2.setText("N/A");
                            grade2.setTextColor(Color.parseColor("#636363"));
                            grade2.setBackgroundResource(0);

                            final TextView grade1 = (TextView) alertLayout.findViewById(R.id.gpa);
                            grade1.setText("0.00");
                            grade1.setTextColor(Color.parseColor("#004480"));

                        }
                    });
                    // Shows the popup only after all watchers and the reset handler are attached.
                    dialog.show();
                }

            });
        }

    }


    /**
     * Inner class, so it can read the activity's total label directly.
     */
    public class Attendance {

        /**
         * Builds a title-less, cancelable dialog from attendance_confirm and gives its window a
         * transparent background, so only the layout's own drawing is visible.
         */
        public void showdialog(AppCompatActivity activity, String pos) {
            final Dialog dialog1 = new Dialog(activity);
            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog1.setCancelable(true);
            dialog1.setContentView(R.layout.attendance_confirm);
            ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
            dialog1.getWindow().setBackgroundDrawable(back);

            total.getText().toString().replace(" students","");

        }
    }

    /**
     * Binds ProductStdList rows to listview_marks_lentry_single_subject. Each call fills the row's
     * mark, grade and pass-status views from one item.
     */
    public class CustomListAdapterMarks extends ArrayAdapter<ProductStdList> {
        ArrayList<ProductStdList> products;
        Context context;
        int resource;
        View view;
        /**
         * Deduction percentage as text. ReadJSON passes "40", and getView shows 100 minus this
         * value on the sub and obj labels.
         */
        String reduce_mark;
        private TextView enddate, status;
        private TextView proname, taskname, taskdet, taskid;

        /**
         * The list is passed to ArrayAdapter by reference, so the adapter shows arrayList itself.
         */
        public CustomListAdapterMarks(Context context, int resource, ArrayList<ProductStdList> objects, String reduce_mark) {

            super(context, resource, objects);
            this.products = objects;
            this.context = context;
            this.resource = resource;
            this.reduce_mark = reduce_mark;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycled rows are reused, and only new ones are inflated. Every view is rewritten
            // below so a reused row does not keep another student's text.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.listview_marks_lentry_single_subject, null, true);
            }

            // taskid and taskname are adapter fields overwritten on each call, so they refer only
            // to the row being bound.
            taskid = (TextView) convertView.findViewById(R.id.id);
            final TextView grade = (TextView) convertView.findViewById(R.id.grade);
            TextView pass = (TextView) convertView.findViewById(R.id.pass);
            TextView srmark = (TextView) convertView.findViewById(R.id.subjective);
            TextView ormark = (TextView) convertView.findViewById(R.id.objective);
            TextView prmark = (TextView) convertView.findViewById(R.id.practical);
            TextView cmark = (TextView) convertView.findViewById(R.id.ca);
            TextView tmark = (TextView) convertView.findViewById(R.id.total);

            final ProductStdList products1 = getItem(position);

            Typeface font1 = Typeface.createFromAsset(getContext().getAssets(), "fontawesome-webfont.ttf");

            view = convertView.findViewById(R.id.view);

            // Integer.parseInt throws if reduce_mark is not a whole number. With "40", percent
            // becomes 60 and the labels read "Sub-60%" and "Obj-60%".
            String sub_reduce_mark = reduce_mark;
            Integer percent1 = 100;
            Integer percent2 = Integer.valueOf(Integer.parseInt(sub_reduce_mark));
            Integer percent3 = Integer.valueOf((percent1 - percent2));
            final String percent = String.valueOf(percent3);

            View subreduce_mark = (TextView) convertView.findViewById(R.id.sub_stts);
            ((TextView) subreduce_mark).setText("Sub-"+percent +"%");

            View objreduce_mark = (TextView) convertView.findViewById(R.id.ob_stts);
            ((TextView) objreduce_mark).setText("Obj-"+percent +"%");

            // The server's already-scaled subjective and objective marks go into the seventy and
            // seventy1 views.
            String exact_sub_mark = products1.getExact_sub_mark();
            TextView seventy = (TextView) convertView.findViewById(R.id.seventy);
            seventy.setText(exact_sub_mark);

            String exact_obj_mark = products1.getExact_obj_mark();
            TextView seventynumber = (TextView) convertView.findViewById(R.id.seventy1);
            seventynumber.setText(exact_obj_mark);


            try {
                // Encoding to UTF-8 and decoding back gives the same string. The checked
                // UnsupportedEncodingException has to be caught even though UTF-8 is a standard
                // charset.
                byte[] arr = products1.getRoll_number().getBytes("UTF-8"); //Roll Number
                String str = new String(arr, "UTF-8");
                taskid.setText(str);

            } catch (UnsupportedEncodingException e) {
                // handle the exception here
                e.printStackTrace();
            }

            try {
                taskname = (TextView) convertView.findViewById(R.id.txtName);
                byte[] arr = products1.getStudent_name().getBytes("UTF-8"); //Student Name
                String str = new String(arr, "UTF-8");
                taskname.setText(str);

            } catch (UnsupportedEncodingException e) {
                // handle the exception here
                e.printStackTrace();
            }

            try {
                byte[] arr = products1.getSubjective_mark().getBytes("UTF-8"); //Subjective
                String str = new String(arr, "UTF-8");
                srmark.setText(str);

            } catch (UnsupportedEncodingException e) {
                // handle the exception here
                e.printStackTrace();
            }

            try {
                byte[] arr = products1.getObjective_mark().getBytes("UTF-8"); //Objective Mark
                String str = new String(arr, "UTF-8");
                ormark.setText(str);

            } catch (UnsupportedEncodingException e) {
                // handle the exception here
                e.printStackTrace();
            }

            try {
                byte[] arr = products1.getPractical_mark().getBytes("UTF-8"); //Practical Mark
                String str = new String(arr, "UTF-8");
                prmark.setText(str);

            } catch (UnsupportedEncodingException e) {
                // handle the exception here
                e.printStackTrace();
            }

            try {
                byte[] arr = products1.getCa().getBytes("UTF-8"); //CA
                String str = new String(arr, "UTF-8");
                cmark.setText(str);

            } catch (UnsupportedEncodingException e) {
                // handle the exception here
                e.printStackTrace();
            }

            try {
                byte[] arr = products1.getTotal_mark().getBytes("UTF-8"); //TOTAL
                String str = new String(arr, "UTF-8");
                tmark.setText(str);

            } catch (UnsupportedEncodingException e) {
                // handle the exception here
                e.printStackTrace();
            }

            try {
                // The raw grade is kept separately for the "F" test. The displayed text joins
                // grade and GPA, for example "A (GPA 4.00)".
                String grades = products1.getLetter_grade();
                byte[] arr = grades.getBytes("UTF-8"); //Letter Grade
                String str = new String(arr, "UTF-8");

                byte[] arr1 = products1.getCgpa().getBytes("UTF-8"); //GPA
                String str1 = new String(arr1, "UTF-8");

                // Any grade text containing "F" gets the absent background, and all others get the
                // leave background.
                if(grades.contains("F")){
                    grade.setBackgroundResource(R.drawable.absent);
                    grade.setText(str +" (GPA "+str1+")");
                } else{
                    grade.setBackgroundResource(R.drawable.leave);
                    grade.setText(str +" (GPA "+str1+")");
                }

            } catch (UnsupportedEncodingException e) {
                // handle the exception here
                e.printStackTrace();
            }

            try {
                // The text is set first and then replaced by one of the four labels below, so the
                // raw code never stays on screen.
                String pass_status1 = products1.getPass_status();
                byte[] arr = pass_status1.getBytes("UTF-8"); //Pass Status
                String str = new String(arr, "UTF-8");
                pass.setText(str);

                // Status codes: "0" shows Failed, "1" Passed and "2" Absent. Any other value,
                // including an empty string, shows No Entry.
                if(pass_status1.equals("0")) {

                    pass.setBackgroundResource(R.drawable.absent);
                    pass.setText("Failed");

                }else if (pass_status1.equals("1")) {

                    pass.setBackgroundResource(R.drawable.present);
                    pass.setText("Passed");

                } else if (pass_status1.equals("2")) {

                    pass.setBackgroundResource(R.drawable.att_back_holi);
                    pass.setText("Absent");

                }   else  {
                    // Only this branch sets a text colour, so the other branches keep whatever
                    // colour the layout or an earlier binding of this row left.
                    pass.setBackgroundResource(R.drawable.login_button);
                    pass.setText("No Entry");
                    pass.setTextColor(Color.parseColor("#004480"));
                }

            } catch (UnsupportedEncodingException e) {
                // handle the exception here
                e.printStackTrace();
            }

            // ListView reuses the returned row as a convertView later.
            return convertView;
        }
    }
}
