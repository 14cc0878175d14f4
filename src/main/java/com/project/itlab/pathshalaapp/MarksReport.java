/*
 * Shows one class's attendance list for a chosen date, fetched as JSON from the server and shown
 * through CustomListAdapterMarksReport, while also tracking this app's mobile data use per day.
 * onCreate reads the class, section, shift, group and token extras and fills the header labels. It
 * then restores the saved usage totals from the "internet" preferences, mirrors them into SQLite
 * through SQLiteHelper, and starts a ReadJSON fetch for today. The date label, search icon and
 * swipe gesture each start another ReadJSON and rewrite the usage record. onPostExecute fills
 * arrayList, the status lists and the present, absent and leave tallies, and binds the list. A
 * broadcast receiver and onStart share the "savedpage" preference, so that returning after system
 * dialogs were closed starts PinLoginSquare1.
 */
package com.project.itlab.pathshalaapp;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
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
 * Most fields below are written by the handlers set up in onCreate and by ReadJSON.onPostExecute,
 * which all run on the main thread. doInBackground touches only locals inside readURL, so these
 * fields are shared without locking.
 */
public class MarksReport extends AppCompatActivity {
    private static final String TAG = MarksReport.class.getSimpleName();

    private TextView statusLabel;
    private String attendanceStatus;
    private String status_id;

    private String pos1;
    private String formattedDate;
    private String label;
    private String a;

    //To store all status
    final List<String> allStatus = new ArrayList<>();
    /**
     * Receives the same normalised status string as allStatus for each row. All four lists are
     * cleared only by the search handler, so the initial fetch, the date picker and the swipe
     * refresh append to what earlier fetches left.
     */
    List<String> allStatusID = new ArrayList<>();
    final List<String> allPos = new ArrayList<>();
    /**
     * Gets getStdID of each parsed row, in response order, under the same clearing rule as the
     * status lists.
     */
    List<String> allStdid = new ArrayList<>();

    //To hold all possible attendance status
    private String all, checked, pause, stop, done, pending, complete;
    private String token;
    private String key;
    private String name;
    /**
     * Replaced with a fresh list before every fetch. onPostExecute appends to whichever list is
     * current when it runs, and the item click handler indexes it by list position.
     */
    ArrayList<ProductMarksReport> arrayList;//report rows

    private ListView lv, lv1;
    private CustomListAdapterAttend adapter;

    private ProgressBar progres;
    private Button button;
    private int counter;
    private String pos;
    private TextView title;
    private String response;
    private String msg;

    //Total students
    private TextView total;

    private String session;
    private String section;//for section
    private String shift;
    private String classes = ""; //for current class
    int count = 0;
    private String ascii;
    private String groups;
    private String grp;
    private String date;
    private String userid1;
    private String dp;
    private String lastword;
    private String memid;

    private TextView alert;
    private TextView erroralert;
    private TextView pendingt;
    private TextView stopt;
    private TextView donet;
    private TextView pauset;
    private TextView compt;
    private TextView allt;
    private TextView checkedt;
    private TextView alerts;

    //Menu variables
    private ImageView back;
    private ImageView plus;
    private ImageView menu;
    private ImageView loco;

    private String school;
    private ImageView error;
    private TextView nodata;
    private String URL;
    private Button rollbutton;
    private EditText phoneInput, rollInput, nameInput;
    private TextInputLayout phoneLayout, rollLayout, nameLayout;
    private LinearLayout member_list;
    private String nameText, phoneText, rollText, positionText;

    Boolean EditTextEmptyHold;

    private String stdids, stdid, appid, member_id1;

    /**
     * Read in onStart: "1" after the system dialogs broadcast, "" after a normal exit, and "0"
     * when the key was never written.
     */
    private String savedpage;

    private String st, loc;

    private ListView listing;

    SQLiteDatabase sqLiteDatabaseObj;
    SQLiteHelper sqLiteHelper;
    Cursor cursor;
    private String SQLiteDataBaseQueryHolder;
    private int smarkint;
    private int omarkint;
    private String answer;
    private float seventy;
    private int seventyint;
    private String stdname;
    private TextView status, group;
    //Some set up
    private int num = 1;
    public boolean isLoading = false;
    private String std_id, std_name;
    private int length, length1, length2;

    //To get total counting
    private int present = 0;
    /**
     * present, absent and leave are reset at the start of each onPostExecute and only tallied
     * there.
     */
    private int absent = 0;
    private int leave = 0;
    private String in_net, out_net, sum_net, internet;
    private int count1 = 0;
    private int count2 = 0;
    private int count3 = 0;
    private int rolltotal = 0;
    /**
     * These are device-wide byte counters, captured once in onCreate. Each usage save measures
     * traffic since this baseline, so the stored figure is the launch totals plus everything since
     * launch, not an increment since the previous save.
     */
    private float mStartRX = 0;
    private float mStartTX = 0;
    /**
     * These are the megabyte totals loaded from the stored usage string. They stay zero when
     * nothing is stored, the string is empty or "0", or the stored day is not today.
     */
    private float total_internet = 0;
    private float total_sent = 0;
    private float total_receive = 0;
    /**
     * date_net holds the first field of the stored usage string once onCreate has parsed it.
     */
    private String today_net, total_int, date_net = "1";
    private String received;
    private String sent;
    private SwipeRefreshLayout swipe;
    private TextView progresst;
    private String progress;
    private CheckBox chk1, chk2, chk3;


    /**
     * Registered at the end of onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets network and disk work run on the main thread under this thread's policy.
        final StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        setContentView(R.layout.marks_report_ui);
         alerts = (TextView) findViewById(R.id.alerts);
        alerts.setVisibility(View.GONE);



        // Extras are required here. getExtras is dereferenced directly, and class, section, shift
        // and group are compared with equals, so a launch missing any of them throws in this
        // method.
        Bundle b = getIntent().getExtras();
        b.getString("post");
        key = b.getString("key");
        ascii = b.getString("ascii");
        appid = b.getString("appid");
        token = b.getString("token");
        school = b.getString("school");
        classes = b.getString("class");

        TextView clas = (TextView) findViewById(R.id.classes);
        // Class codes map in reverse: "1" shows Ten, "3" shows Eight and "10" shows One. Any other
        // code leaves the layout's own text in place.
        if (classes.equals("1")) {
            clas.setText("Ten");
        }
        if (classes.equals("2")) {
            clas.setText("Nine");
        }
        if (classes.equals("3")) {
            clas.setText("Eight");
        }
        if (classes.equals("4")) {
            clas.setText("Seven");
        }
        if (classes.equals("5")) {
            clas.setText("Six");
        }
        if (classes.equals("6")) {
            clas.setText("Five");
        }
        if (classes.equals("7")) {
            clas.setText("Four");
        }
        if (classes.equals("8")) {
            clas.setText("Three");
        }
        if (classes.equals("9")) {
            clas.setText("Two");
        }
        if (classes.equals("10")) {
            clas.setText("One");
        }


        section = b.getString("section");
        TextView sec = (TextView) findViewById(R.id.sec);
        // Section codes "1" to "8" show the letters A to H, and "0" shows N/A.
        if (section.equals("0")) {
            sec.setText("N/A");
        }
        if (section.equals("1")) {
            sec.setText("A");
        }
        if (section.equals("2")) {
            sec.setText("B");
        }
        if (section.equals("3")) {
            sec.setText("C");
        }
        if (section.equals("4")) {
            sec.setText("D");
        }
        if (section.equals("5")) {
            sec.setText("E");
        }
        if (section.equals("6")) {
            sec.setText("F");
        }
        if (section.equals("7")) {
            sec.setText("G");
        }
        if (section.equals("8")) {
            sec.setText("H");
        }


        shift = b.getString("shift");
        TextView shft = (TextView) findViewById(R.id.shift);
        // Shift code "1" shows Morning, "2" shows Day and "0" shows N/A.
        if (shift.equals("0")) {
            shft.setText("N/A");
        }
        if (shift.equals("1")) {
            shft.setText("Morning");
        }
        if (shift.equals("2")) {
            shft.setText("Day");
        }

        session = b.getString("session");


        groups = b.getString("group");
        TextView grp = (TextView) findViewById(R.id.grp);
        // Group codes "1" to "3" show the three stream names, and "0" shows N/A.
        if (groups.equals("0")) {
            grp.setText("N/A");
        }
        if (groups.equals("1")) {
            grp.setText("Humanities");
        }
        if (groups.equals("2")) {
            grp.setText("Science");
        }
        if (groups.equals("3")) {
            grp.setText("Business studies");
        }

        Calendar c = Calendar.getInstance();
        // Today's date as yyyy-MM-dd. It is both the default query date and the date key written
        // into every usage record.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        formattedDate = df.format(c.getTime());

        final TextView datingView = (TextView) findViewById(R.id.dating);
        datingView.setText(formattedDate);

        sqLiteHelper = new SQLiteHelper(this);
        // Baseline for the usage sums below. TrafficStats reports UNSUPPORTED when the device
        // cannot count traffic, and every save checks for that.
        mStartRX = TrafficStats.getTotalRxBytes();
        mStartTX = TrafficStats.getTotalTxBytes();

        // The "usage" string holds date,sent,received,total, with the three megabyte values
        // formatted to three decimals by the save blocks below.
        SharedPreferences prefs = getSharedPreferences("internet", MODE_PRIVATE);
        if ((!prefs.contains("usage"))) {
            total_internet = 0;
            total_sent = 0;
            total_receive = 0;
        }

        if (prefs.contains("usage")) {
            internet = prefs.getString("usage", "");
            if (internet.equals("") || internet.equals("0")) {
                total_internet = 0;
                total_sent = 0;
                total_receive = 0;
            } else {
                // Stored format: date,sent,received,total
                String parts[] = internet.split(",");
                // A stored string with fewer than four comma-separated parts throws
                // ArrayIndexOutOfBoundsException here. A non-numeric value field makes parseFloat
                // throw.
                date_net = parts[0];
                sent = parts[1];
                total_sent = Float.parseFloat(sent);
                received = parts[2];
                total_receive = Float.parseFloat(received);
                total_int = parts[3];
                total_internet = Float.parseFloat(total_int);

                // Writes the stored record into the SQLite table before the date checks, so the
                // branches below find it among the rows.
                sqLiteHelper.insertData(date_net, received, sent, total_int);

                //if date is different then
                if (date_net.equals(formattedDate) == false) {
                    SharedPreferences.Editor editor6 = getSharedPreferences("internet", MODE_PRIVATE).edit();
                    editor6.putBoolean("net", false);
                    editor6.putString("usage", "");
                    editor6.commit();

                    Cursor cursor = sqLiteHelper.getAllData();

                    // An empty table returns from onCreate at once, before the views below are
                    // bound, the first fetch starts or the receiver is registered.
                    if (cursor.getCount() == 0) {
                        return;
                    }

                    // Concatenates column 1 of every row and looks for the date as a substring.
                    // When the date is found, deleteData and insertData are called for it with the
                    // stored figures.
                    StringBuffer buffer = new StringBuffer();
                    while (cursor.moveToNext()) {
                        buffer.append(cursor.getString(1));
                    }
                    String all_data_usage = buffer.toString();
                    if (all_data_usage.contains(date_net)) {
                        int deletedRows = sqLiteHelper.deleteData(date_net);
                        boolean isInserted = sqLiteHelper.insertData(date_net, received, sent, total_int);
                    }

                    total_internet = 0;
                    total_sent = 0;
                    total_receive = 0;
                }

                // For a same-day record, today's row is rewritten with the stored figures and the
                // loaded totals are kept, so new traffic this session adds to them.
                if (date_net.equals(formattedDate)) {

                    Cursor cursor = sqLiteHelper.getAllData();

                    if (cursor.getCount() == 0) {
                        return;
                    }

                    StringBuffer buffer = new StringBuffer();
                    while (cursor.moveToNext()) {
                        buffer.append(cursor.getString(1));
                    }
                    String all_data_usage = buffer.toString();
                    if (all_data_usage.contains(formattedDate)) {
                        int deletedRows = sqLiteHelper.deleteData(formattedDate);
                        boolean isInserted = sqLiteHelper.insertData(formattedDate, received, sent, total_int);
                    }
                }
            }
        }

        final ImageView searching = (ImageView) findViewById(R.id.search);
        // progres and alert are bound further down in onCreate. This handler only runs after
        // onCreate returns, by which time both are set.
        datingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the current date each time, not on the date shown in the
                // label.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                new DatePickerDialog(MarksReport.this, R.style.DialogTheme,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int month, int day) {
                                // DatePicker months are zero-based, so January arrives as 0 and is
                                // shifted to 1 here.
                                month =  month + 1;
                                // Taken when the month or the day has one digit. Prefixing "0" and
                                // dropping it again when the result has three characters yields
                                // two digits. For month 3, day 15: "03" stays and "015" becomes
                                // "15", giving year-03-15. For month 12, day 5: "012" becomes "12"
                                // and "05" stays.
                                if(month == 1 || month == 2 || month == 3 || month == 4 || month == 5 || month == 6 || month == 7 || month == 8 || month == 9 || day == 1 || day == 2 || day == 3 || day == 4 || day == 5 || day == 6 || day == 7 || day == 8 || day == 9){
                                    String month_s = "0" + String.valueOf(month);
                                    String month_n;
                                    int len = month_s.length();
                                    if(len == 3){
                                        month_n = month_s.substring(1);
                                    }
                                    else
                                        month_n = month_s;
                                    String day_s = "0"+String.valueOf(day);
                                    String day_n;
                                    int len1 = day_s.length();
                                    if(len1 == 3)
                                        day_n = day_s.substring(1);
                                    else
                                        day_n = day_s;

                                    // The label text doubles as the query date, and dd captures it
                                    // for the runnable.
                                    datingView.setText(year + "-" + month_n + "-" + day_n);
                                    final String dd = datingView.getText().toString();
                                    // The bar animates from 0 to 100 over 15 seconds whatever the
                                    // fetch does. onPostExecute hides it once a response, or a
                                    // failure, comes back.
                                    ObjectAnimator anim = ObjectAnimator.ofInt(progres, "progress", 0, 100);
                                    anim.setDuration(15000);
                                    anim.setInterpolator(new DecelerateInterpolator());
                                    anim.start();
                                    progres.setVisibility(View.VISIBLE);
                                    alert.setVisibility(View.VISIBLE);
                                    arrayList = new ArrayList<>();
                                    // Called from the main thread, runOnUiThread runs the runnable
                                    // immediately. AsyncTask.execute must be called on that
                                    // thread.
                                    MarksReport.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The request carries the session token and the picked
                                            // date as query parameters. The attendance_info array
                                            // in the reply fills the report.
                                            new ReadJSON().execute("https://203.0.113.10/pathshala_2011_app/student_attendance/?token=" + token + "&date=" + dd );
                                        }
                                    });
                                    //Update data usage
                                    if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                                        // Reached when either baseline is UNSUPPORTED. No usage is
                                        // saved on that path.
                                        AlertDialog.Builder alert = new AlertDialog.Builder(MarksReport.this);
                                        alert.setTitle("Uh Oh!");
                                        alert.setMessage("Your device does not support traffic stat monitoring.");
                                        alert.show();
                                    } else {

                                        // Traffic since the onCreate baseline in megabytes of
                                        // 1048576 bytes, rounded to three decimals through the
                                        // format and parse round trip. For example, 2,621,440
                                        // received bytes give 2.500.
                                        float rb = Float.parseFloat(String.format(Locale.US, "%.3f", (TrafficStats.getTotalRxBytes() - mStartRX) / 1048576.0f));
                                        float tb = Float.parseFloat(String.format(Locale.US, "%.3f", (TrafficStats.getTotalTxBytes() - mStartTX) / 1048576.0f));

                                        // Adds to the totals loaded in onCreate. With 1.250 sent
                                        // stored and 0.300 sent since launch, total_tb is 1.550,
                                        // and total is the sum of the sent and received figures.
                                        float total_tb = tb + total_sent;
                                        String total_tb1 = String.format(Locale.US, "%.3f", total_tb);
                                        float total_rb = rb + total_receive;
                                        String total_rb1 = String.format(Locale.US, "%.3f", total_rb);
                                        float total = total_tb + total_rb;
                                        String totl = String.format(Locale.US, "%.3f", total);

                                        SharedPreferences.Editor editor = getSharedPreferences("internet", MODE_PRIVATE).edit();
                                        editor.putBoolean("net", true);
                                        // Saved under formattedDate, which is still the launch
                                        // date or the last date taken by the search icon, not the
                                        // date just picked.
                                        editor.putString("usage", formattedDate + "," + total_tb1 + "," + total_rb1 + "," + totl);
                                        editor.commit();
                                    }


                                }
                                else {
                                // A two-digit month and day need no padding. For example, month
                                // 11, day 20 gives year-11-20.
                                datingView.setText(year + "-" + month + "-" + day);
                                final String dd = datingView.getText().toString();
                                ObjectAnimator anim = ObjectAnimator.ofInt(progres, "progress", 0, 100);
                                anim.setDuration(15000);
                                anim.setInterpolator(new DecelerateInterpolator());
                                anim.start();
                                progres.setVisibility(View.VISIBLE);
                                alert.setVisibility(View.VISIBLE);
                                arrayList = new ArrayList<>();
                                MarksReport.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new ReadJSON().execute("https://203.0.113.10/pathshala_2011_app/student_attendance/?token=" + token + "&date=" + dd );
                                    }
                                });
                                //Update data usage
                                if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                                    AlertDialog.Builder alert = new AlertDialog.Builder(MarksReport.this);
                                    alert.setTitle("Uh Oh!");
                                    alert.setMessage("Your device does not support traffic stat monitoring.");
                                    alert.show();
                                } else {

                                    float rb = Float.parseFloat(String.format(Locale.US, "%.3f", (TrafficStats.getTotalRxBytes() - mStartRX) / 1048576.0f));
                                    float tb = Float.parseFloat(String.format(Locale.US, "%.3f", (TrafficStats.getTotalTxBytes() - mStartTX) / 1048576.0f));

                                    float total_tb = tb + total_sent;
                                    String total_tb1 = String.format(Locale.US, "%.3f", total_tb);
                                    float total_rb = rb + total_receive;
                                    String total_rb1 = String.format(Locale.US, "%.3f", total_rb);
                                    float total = total_tb + total_rb;
                                    String totl = String.format(Locale.US, "%.3f", total);

                                    SharedPreferences.Editor editor = getSharedPreferences("internet", MODE_PRIVATE).edit();
                                    editor.putBoolean("net", true);
                                    // Same record format and key as the padded branch above.
                                    editor.putString("usage", formattedDate + "," + total_tb1 + "," + total_rb1 + "," + totl);
                                    editor.commit();
                                }
                            }
                            }
                        }, mYear, mMonth, mDay).show();
            }
        });

        //Initialize

        statusLabel = (TextView) findViewById(R.id.st);
        // These bindings come after the listeners above are attached but before any of them can
        // fire.
        lv = (ListView) findViewById(R.id.listView);
        swipe = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        progres = (ProgressBar) findViewById(R.id.progressBar);
        alert = (TextView) findViewById(R.id.alert);
        total = (TextView) findViewById(R.id.total);
        error = (ImageView) findViewById(R.id.error);
        erroralert = (TextView) findViewById(R.id.erroralert);

        // Progress shown for the initial fetch started below.
        ObjectAnimator anim = ObjectAnimator.ofInt(progres, "progress", 0, 100);
        anim.setDuration(15000);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.start();
        progres.setVisibility(View.VISIBLE);
        alert.setVisibility(View.VISIBLE);
        nodata = (TextView) findViewById(R.id.nodataalert);
        // A second SQLiteHelper replaces the one the usage code above already used.
        sqLiteHelper = new SQLiteHelper(this);
        error.setVisibility(View.GONE);
        nodata.setVisibility(View.GONE);

        // The only path that clears the four status lists and copies the label into formattedDate.
        // Usage saved from here is therefore keyed to the searched date.
        searching.setOnClickListener(new View.OnClickListener() {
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
                progres.setVisibility(View.VISIBLE);
                alert.setVisibility(View.VISIBLE);
                arrayList = new ArrayList<>();
                formattedDate = datingView.getText().toString();
                MarksReport.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new ReadJSON().execute("https://203.0.113.10/pathshala_2011_app/student_attendance/?token=" + token + "&date=" + formattedDate );
                    }
                });
                //Update data usage
                if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(MarksReport.this);
                    alert.setTitle("Uh Oh!");
                    alert.setMessage("Your device does not support traffic stat monitoring.");
                    alert.show();
                } else {

                    float rb = Float.parseFloat(String.format(Locale.US, "%.3f", (TrafficStats.getTotalRxBytes() - mStartRX) / 1048576.0f));
                    float tb = Float.parseFloat(String.format(Locale.US, "%.3f", (TrafficStats.getTotalTxBytes() - mStartTX) / 1048576.0f));

                    float total_tb = tb + total_sent;
                    String total_tb1 = String.format(Locale.US, "%.3f", total_tb);
                    float total_rb = rb + total_receive;
                    String total_rb1 = String.format(Locale.US, "%.3f", total_rb);
                    float total = total_tb + total_rb;
                    String totl = String.format(Locale.US, "%.3f", total);

                    SharedPreferences.Editor editor = getSharedPreferences("internet", MODE_PRIVATE).edit();
                    editor.putBoolean("net", true);
                    editor.putString("usage", formattedDate + "," + total_tb1 + "," + total_rb1 + "," + totl);
                    editor.commit();
                }
            }
        });

        // Initial fetch for today. At this point formattedDate still holds the date computed
        // above.
        arrayList = new ArrayList<>();
        MarksReport.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new ReadJSON().execute("https://203.0.113.10/pathshala_2011_app/student_attendance/?token=" + token + "&date=" + formattedDate );

                //Update data usage
                if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(MarksReport.this);
                    alert.setTitle("Uh Oh!");
                    alert.setMessage("Your device does not support traffic stat monitoring.");
                    alert.show();
                } else {

                    float rb = Float.parseFloat(String.format(Locale.US, "%.3f", (TrafficStats.getTotalRxBytes() - mStartRX) / 1048576.0f));
                    float tb = Float.parseFloat(String.format(Locale.US, "%.3f", (TrafficStats.getTotalTxBytes() - mStartTX) / 1048576.0f));

                    float total_tb = tb + total_sent;
                    String total_tb1 = String.format(Locale.US, "%.3f", total_tb);
                    float total_rb = rb + total_receive;
                    String total_rb1 = String.format(Locale.US, "%.3f", total_rb);
                    float total = total_tb + total_rb;
                    String totl = String.format(Locale.US, "%.3f", total);

                    SharedPreferences.Editor editor = getSharedPreferences("internet", MODE_PRIVATE).edit();
                    editor.putBoolean("net", true);
                    editor.putString("usage", formattedDate + "," + total_tb1 + "," + total_rb1 + "," + totl);
                    editor.commit();
                }
            }
        });

        // Unlike search, refresh leaves the status lists as they are and reads the query date
        // straight from the label.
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
                progres.setVisibility(View.VISIBLE);
                alert.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);

                //Resets the list
                arrayList = new ArrayList<>();
                MarksReport.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new ReadJSON().execute("https://203.0.113.10/pathshala_2011_app/student_attendance/?token=" + token + "&date=" + datingView.getText().toString() );
                    }
                });

                //Update data usage
                if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(MarksReport.this);
                    alert.setTitle("Uh Oh!");
                    alert.setMessage("Your device does not support traffic stat monitoring.");
                    alert.show();
                } else {

                    float rb = Float.parseFloat(String.format(Locale.US, "%.3f", (TrafficStats.getTotalRxBytes() - mStartRX) / 1048576.0f));
                    float tb = Float.parseFloat(String.format(Locale.US, "%.3f", (TrafficStats.getTotalTxBytes() - mStartTX) / 1048576.0f));

                    float total_tb = tb + total_sent;
                    String total_tb1 = String.format(Locale.US, "%.3f", total_tb);
                    float total_rb = rb + total_receive;
                    String total_rb1 = String.format(Locale.US, "%.3f", total_rb);
                    float total = total_tb + total_rb;
                    String totl = String.format(Locale.US, "%.3f", total);

                    SharedPreferences.Editor editor = getSharedPreferences("internet", MODE_PRIVATE).edit();
                    editor.putBoolean("net", true);
                    editor.putString("usage", formattedDate + "," + total_tb1 + "," + total_rb1 + "," + totl);
                    editor.commit();
                }


                // Refreshing was set true above, so this branch turns the spinner off as soon as
                // the fetch is queued. The progress bar and alert text then stand for the pending
                // request.
                if (swipe.isRefreshing()) {
                    swipe.setRefreshing(false);

                } else {
                    swipe.setRefreshing(true);

                }

            }

        });


        ImageView menuView = (ImageView) findViewById(R.id.menu);
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item listener has an empty body, so picking an item runs no code here.
                new BottomSheet.Builder(MarksReport.this).title("Pathshala App").icon(R.mipmap.ic_launcher).sheet(R.menu.menu_main).listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();

            }

        });

        back = (ImageView) findViewById(R.id.backing);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//go back
                SharedPreferences.Editor editor5 = getSharedPreferences("savedpage", MODE_PRIVATE).edit();
                editor5.putBoolean("page", false);
                editor5.putString("saved", "");
                editor5.commit();
                finish();

            }

        });

        ImageView report = (ImageView) findViewById(R.id.reporting);
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reopens this same screen with the token and the extras it reads for display.
                // key, ascii, appid and school are not passed, so getString returns null for them
                // in the new instance.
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


        //To check if app is minimized
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // ACTION_CLOSE_SYSTEM_DIALOGS is sent when the system asks temporary dialogs to close,
        // which also happens when Home is pressed. The flag set here makes the next onStart open
        // PinLoginSquare1.
        mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    SharedPreferences.Editor editor = getBaseContext().getSharedPreferences("savedpage", MODE_PRIVATE).edit();
                    editor.putBoolean("page", true);
                    editor.putString("saved", "1");
                    editor.commit();
                }

            }

        };

        //Register receiver
        registerReceiver(mReceiver, filter);


    }
    /**
     * Initial selection for the date picker, refreshed from the current date each time the label
     * is tapped.
     */
    private int mYear, mMonth, mDay;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the same flag as the back icon after the default back handling.
        SharedPreferences.Editor editor5 = getSharedPreferences("savedpage", MODE_PRIVATE).edit();
        editor5.putBoolean("page", false);
        editor5.putString("saved", "");
        editor5.commit();

    }

    @Override
    public void onStart() {
        super.onStart();
        ++counter;
        SharedPreferences preferences = getSharedPreferences("savedpage", MODE_PRIVATE);
        if (preferences.contains("saved")) {
            savedpage = preferences.getString("saved", "");
        }

        if (!preferences.contains("saved")) {
            savedpage = "0";
        }

        if (savedpage.equals("1")) {
            Intent pinLogin = new Intent(getBaseContext(), PinLoginSquare1.class);
            startActivity(pinLogin);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        --counter;
    }

    @Override
    protected void onDestroy() {
        // The null check covers onDestroy after onCreate returned early, before registerReceiver
        // ran.
        if (mReceiver != null) unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * Reads the whole response body line by line, ending each line with a newline. Any failure,
     * such as a bad URL, no network or an HTTP error status raised from getInputStream, is printed
     * and returns whatever was read so far, often an empty string.
     */
    private String readURL(String theUrl) {
        StringBuilder content = new StringBuilder();
        try {
            URL url = new URL(theUrl);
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
     * Runs readURL off the main thread and handles its result back on it. The URL is the only
     * parameter, and no progress is published.
     */
    public class ReadJSON extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... strings) {
            return readURL(strings[0]);

        }

        @Override
        protected void onPostExecute(String content) {
            try {
                // Hidden first, so the progress views go away even when parsing fails.
                progres.setVisibility(View.GONE);
                alert.setVisibility(View.GONE);
                // An empty body or non-JSON text throws JSONException here. No rows are added, and
                // the catch shows the error icon and text.
                JSONObject jsonObject = new JSONObject(content);

                // Each element needs attendance_id, roll_number, student_name and
                // attendance_status. A missing key throws mid-loop and keeps the rows added before
                // it.
                JSONArray jsonArray = jsonObject.getJSONArray("attendance_info");

                present = 0;
                absent = 0;
                leave = 0;

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject object = jsonArray.getJSONObject(i);

                    arrayList.add(new ProductMarksReport(object.getString("attendance_id"), object.getString("roll_number"), object.getString("student_name"), object.getString("attendance_status")));

                    stdids = arrayList.get(i).getStdID();
                    allStdid.add(stdids);

                    attendanceStatus = arrayList.get(i).getStdSts();

                    // Codes 0, 1 and 4 count as present, 2 as absent and 3 as leave, and any other
                    // code counts nowhere. Statuses 0, 2 and 4 give present 2 and absent 1.
                    if(attendanceStatus.equals("0")){
                        present = present + 1;
                    }

                    if(attendanceStatus.equals("1")){
                        present = present + 1;
                    }

                    if(attendanceStatus.equals("2")){
                        absent = absent + 1;
                    }

                    if(attendanceStatus.equals("3")){
                        leave = leave + 1;
                    }

                    if(attendanceStatus.equals("4")){
                        present = present + 1;
                    }

                    // Codes 0 and 4 are folded into 1 before being stored. replaceAll rewrites
                    // every occurrence, so a longer code such as "40" becomes "11".
                    attendanceStatus = attendanceStatus.replaceAll("0", "1");
                    attendanceStatus = attendanceStatus.replaceAll("4", "1");

                   allStatus.add(attendanceStatus);
                    allStatusID.add(attendanceStatus);
                    std_id = arrayList.get(i).getStdID();
                    std_name = arrayList.get(i).getName();

                    EditTextEmptyHold = true;
                }

            } catch (JSONException e) {
                e.printStackTrace();
                error.setVisibility(View.VISIBLE);
                erroralert.setVisibility(View.VISIBLE);
            }

            // The adapter is built even after a parse error, from whatever rows were added before
            // it.
            CustomListAdapterMarksReport stdAdapter = new CustomListAdapterMarksReport(getApplicationContext(), R.layout.marks_report_list_item, arrayList);
            // With no rows the list is hidden. With an active network the no-data text replaces
            // the error text; with none, only what the catch block set stays visible.
            if (stdAdapter.isEmpty()) {
                lv.setVisibility(View.GONE);
                ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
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
                lv.setAdapter(stdAdapter);
                // The count comes from the adapter, so 42 rows show "42 students".
                total.setText(lv.getAdapter().getCount() + " students");


            }

            // The listener is reattached after every response and reads arrayList at click time.
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // Row position as a string, as reported by the ListView for the tapped view.
                    pos1 = String.valueOf(parent.getPositionForView(v));

                    // stdid takes getID while rollnumber takes getStdID, and the dialog shows
                    // rollnumber in its roll field.
                    stdid = arrayList.get(position).getID();
                    rollnumber = arrayList.get(position).getStdID();
                    stdname = arrayList.get(position).getName();
                    arrayList.get(position).getName();

                LayoutInflater inflater = getLayoutInflater();
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(MarksReport.this);
                // Inflated with a null parent because the dialog provides the container when
                // setView attaches it.
                final View mView = inflater.inflate(R.layout.marks_report, null);
                mBuilder.setView(mView);
                final AlertDialog dialog = mBuilder.create();
                    TextView rollno = (TextView) mView.findViewById(R.id.rollno);
                    rollno.setText(rollnumber);


                TextView name1=(TextView)mView.findViewById(R.id.name);
                name1.setText(stdname);

                    TextView ok = (TextView)mView.findViewById(R.id.ok);
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            // The dialog has no other action: it only shows the roll and name
                            // until it is closed here.
                            dialog.dismiss();


                            }
                        });

                    dialog.show();

                }

            });


        }
    }

    /**
     * Set by the list click handler just before the dialog reads it.
     */
    private String rollnumber;
}
