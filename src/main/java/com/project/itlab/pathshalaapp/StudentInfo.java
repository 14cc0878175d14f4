/*
 * Lets a teacher or admin search the school's students by class, section, shift, session, group,
 * gender, roll, name and ID, and list the matches. It reads the signed-in user from the
 * comma-separated "user" record in the "myloginapp" preferences, which supplies the designation,
 * the token and, for a class teacher, a default class filter. Each filter label opens a picker
 * dialog. The picker's nested AsyncTask fetches the school info JSON, fills one list and binds it
 * to the shared `class_lv`; the chosen code is kept in a field that `viewData` reads when it
 * builds the search URL. After each request the code takes a traffic-stats snapshot and saves
 * date, sent, received and total megabytes in the "internet" preferences; `onCreate` copies that
 * record into SQLite and resets it when the day changes. A close-system-dialogs receiver and
 * `onStart` work together through the "savedpage" preference to send the user to the PIN screen on
 * return.
 */
package com.project.itlab.pathshalaapp;

import android.app.AlertDialog;
import android.app.Dialog;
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
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cocosw.bottomsheet.BottomSheet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Activity holding the search form, the result list and all the helper dialogs and fetch tasks,
 * which share its fields rather than passing values around.
 */
public class StudentInfo extends AppCompatActivity {
    public static boolean isAppWentToBg = false;
    public static boolean isWindowFocused = false;
    boolean activitySwitchFlag = false;
    boolean homePressed = false;
    /**
     * Search results from the last `viewData` call. The field is replaced with a new list on every
     * search, and the result-list click handler reads from it by position.
     */
    ArrayList<ProductStudentInfo> arrayListAttend;
    ArrayList<ProductMonthlyAttend> arrayListAttend1;
    /**
     * Picker data, one list per filter: `arrayList` holds classes, `arrayList1` sections,
     * `arrayList2` shifts, `arrayList3` sessions and `arrayList4` groups. Each picker makes its
     * list fresh before its fetch starts, so reopening a picker does not append duplicates.
     */
    ArrayList<ProductClass> arrayList;
    ArrayList<ProductClass> arrayList1;
    ArrayList<ProductClass> arrayList2;
    ArrayList<ProductClass> arrayList3;
    ArrayList<ProductClass> arrayList4;
    ArrayList<ProductClass> arrayList5;
    /**
     * Gender codes of the students returned by the class-teacher dashboard fetch, in response
     * order, so index j matches the j-th JSON element.
     */
    ArrayList<ProductDashboard> arrayList6;
    ArrayList<ProductDashboard> arraylistnew;
    /**
     * `class_lv` is the list view of whichever picker dialog was opened most recently; the
     * `ReadJSON*` tasks set their adapter on it when they finish.
     */
    private ListView lv, class_lv;
    private GifImageView loader;
    private ProgressBar progres;
    private TextView totalstd, totalstd1, total_std;
    private TextView present_per, absent_per, leave_per;
    private LinearLayout l1, l2, l20;
    private View v10;
    private TextView class_name, sec_name, year_name, shift_name, gender, religion, group_name;
    SQLiteHelper sqLiteHelper;
    private String savedpage;
    int total = 0, total1 = 0;
    private int mon, day, mYear, mMonth, mDay = 0;
    private TextView nodata;
    private String group_code, teacher_code, shift_code, section_code, class_code, session_code, token;
    /**
     * Current filter codes sent by `viewData`. Empty means no filter. `session` starts at "5" and
     * the clear button sets it back to "5" rather than to empty.
     */
    private String class_name2, session = "5", cls = "", des, schl_name, name2, teach_id, scl_id, section, shift = "";
    private String sec = "", year = "", gender_code = "", group = "";
    private String groups, shifting, years, classes1, roll_no, std_name, uid;
    private EditText roll, name, std_id;
    /**
     * Incremented per student by `ReadJSONDashStdnum`: `male_count` for gender code "1",
     * `female_count` for "2".
     */
    private int count = 0, male_count = 0, female_count = 0, loginFieldCount;
    private String total_int, internet, sent, received, sum_net, today_net, in_net, out_net, date_net = "1";
    private float a, l, p;
    private float lea_per, ab_per, pres_per;
    /**
     * Device-wide byte counters captured in `onCreate`; subtracting them from later readings gives
     * the traffic since this activity was created.
     */
    private float mStartRX = 0, mStartTX = 0;
    /**
     * Megabyte totals loaded from the saved "usage" record for today, to which each new snapshot
     * adds this activity's traffic.
     */
    private float total_internet = 0, total_sent = 0, total_receive = 0;
    private String amon, aday, ayear, date1, date2, loginRecord;
    private TextView alert;
    private String response, school, answer, formattedDate;
    private int present = 0, absent = 0, leave = 0, present1 = 0, absent1 = 0, leave1 = 0;
    private TextView erroralert;
    private ImageView error;
    private String[] loginFields;
    private ClipboardManager myClipboard;
    private ClipData myClip;
    private int counter = 0;
    private BroadcastReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies a permit-all thread policy to the current (main) thread before the layout is
        // set.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        setContentView(R.layout.student_info);

        Typeface font = Typeface.createFromAsset(StudentInfo.this.getAssets(), "fontawesome-webfont.ttf");
        // `formattedDate` is today as yyyy-MM-dd; it keys the saved usage record and is compared
        // with the stored date to detect a new day.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        formattedDate = df.format(c.getTime());
        TextView pic1 = (TextView) findViewById(R.id.pic1);
        TextView pic2 = (TextView) findViewById(R.id.pic2);
        TextView pic3 = (TextView) findViewById(R.id.pic3);
        TextView pic4 = (TextView) findViewById(R.id.pic4);
        TextView pic5 = (TextView) findViewById(R.id.pic5);
        TextView pic6 = (TextView) findViewById(R.id.pic6);
        TextView pic7 = (TextView) findViewById(R.id.pic7);
        TextView pic8 = (TextView) findViewById(R.id.pic8);
        TextView pic9 = (TextView) findViewById(R.id.pic9);
        TextView pic10 = (TextView) findViewById(R.id.pic10);
        TextView pic11 = (TextView) findViewById(R.id.pic11);

        ImageView dropdown = (ImageView) findViewById(R.id.dropdown);
        final ImageView dropdown1 = (ImageView) findViewById(R.id.dropdown1);
        final Animation animRotateClockwise = AnimationUtils.loadAnimation(getBaseContext(), R.anim.rotate);

        final LinearLayout items = (LinearLayout) findViewById(R.id.items);
        final ScrollView scroll = (ScrollView) findViewById(R.id.sc);

        // Toggles the filter panel: odd tap counts hide `items`, even counts show it, and each tap
        // adds 180 degrees so the arrow flips. First tap gives count 1, so the panel is hidden.
        dropdown1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count++;
                if (count % 2 != 0) {
                    items.setVisibility(View.GONE);
                    dropdown1.setRotation(dropdown1.getRotation() + 180);
                } else {
                    items.setVisibility(View.VISIBLE);
                    dropdown1.setRotation(dropdown1.getRotation() + 180);
                }
            }
        });

        // Needs the starting intent to carry extras. The token read here is replaced below when
        // the login record supplies one.
        Bundle extras = getIntent().getExtras();
        token = extras.getString("token");
        sqLiteHelper = new SQLiteHelper(this);

        mStartRX = TrafficStats.getTotalRxBytes(); //Returns total received bytes of device using this method
        mStartTX = TrafficStats.getTotalTxBytes();  // Returns total sent bytes

        // Builds a 20-character random key by drawing each character from the allowed alphabet
        // with `SecureRandom`; `nextInt(length)` keeps every index in range.
        String allowCharString = "abcdefghijkmnopqrstuvwxyzABCDEFGHJKLMNOPQRSTUVWXYZ234567890!@#$";
        String g = "";
        SecureRandom r = new SecureRandom();
        for (int i = 1; i <= 20; i++) {
            int letterIndex = r.nextInt(allowCharString.length());
            g += allowCharString.charAt(letterIndex);
        }
        final String randomKey = g;

        // Writes each character of the key as its decimal char code followed by ", ". For a key
        // starting "aB" the text starts "97, 66, ".
        StringBuilder builder = new StringBuilder();
        for (char c1 : g.toCharArray()) {
            builder.append((int) c1 + ", ");
        }

        String asciival = builder.toString();
        // Cuts the trailing ", " after the last code. The key always has 20 characters, so the
        // string is never shorter than two characters here.
        final String asciiout = asciival.substring(0, asciival.length() - 2);

        arraylistnew = new ArrayList<ProductDashboard>();

        alert = (TextView) findViewById(R.id.alert);

        // The "user" record is split on commas. Index 1 is the display name, 2 the designation, 3
        // the teacher code, 4 the user ID, 5 the school ID and 6 the school name; later indexes
        // depend on the record's length.
        SharedPreferences myPrefs = this.getSharedPreferences("myloginapp", MODE_PRIVATE);
        if (myPrefs.contains("user")) {
            loginRecord = myPrefs.getString("user", "");
            if (!loginRecord.equals("")) {
                loginFields = loginRecord.split(",");
                while (loginFieldCount < loginFields.length) {
                    loginFieldCount++;
                }
                name2 = loginFields[1];
                des = loginFields[2];
                teacher_code = loginFields[3];
                uid = loginFields[4];
                scl_id = loginFields[5];
                school = loginFields[6];

                // Designation matching accepts only "teacher" or "Teacher"; other spellings fall
                // through to the admin check or to neither branch.
                if (des.equals("teacher") || des.equals("Teacher")) {
                    // A 17-field record belongs to a teacher assigned to a class. Indexes 10 to 15
                    // hold class code, class name, section, shift, session and group, and index 16
                    // holds the token.
                    if (loginFields.length == 17) {
                        class_code = loginFields[10];
                        class_name2 = loginFields[11];
                        section_code = loginFields[12];
                        // A stored "0" means not assigned and becomes an empty string, so the
                        // query parameter is sent blank. The same rule follows for shift, session
                        // and group.
                        if (section_code.equals("0")) {
                            section_code = "";
                        }
                        if (section_code.equals("1")) {
                        }
                        if (section_code.equals("2")) {
                        }
                        if (section_code.equals("3")) {
                        }
                        if (section_code.equals("4")) {
                        }
                        if (section_code.equals("5")) {
                        }
                        if (section_code.equals("6")) {
                        }
                        if (section_code.equals("7")) {
                        }
                        if (section_code.equals("8")) {
                        }
                        shift_code = loginFields[13];
                        if (shift_code.equals("0")) {
                            shift_code = "";
                        }
                        if (shift_code.equals("1")) {
                        }
                        if (shift_code.equals("2")) {
                        }
                        session_code = loginFields[14];
                        if (session_code.equals("0")) {
                            session_code = "";
                        }
                        group_code = loginFields[15];
                        if (group_code.equals("0")) {
                            group_code = "";
                        }
                        if (group_code.equals("1")) {
                        }
                        if (group_code.equals("2")) {
                        }
                        if (group_code.equals("3")) {
                        }
                        // The token from the login record takes the place of the one passed in the
                        // intent for all later requests.
                        token = loginFields[16];

                        // Shows the `l7` block only in the 17-field case; the 11-field branch
                        // hides it.
                        LinearLayout last = (LinearLayout) findViewById(R.id.l7);
                        last.setVisibility(View.VISIBLE);


                        // The "attendurl" preferences keep an attendance submission URL and its
                        // date from an earlier offline attempt. A non-empty URL plus an active
                        // Wi-Fi or mobile connection starts the blinking alert, which opens the
                        // `Alerts` resubmit dialog.
                        final SharedPreferences settings = getSharedPreferences("attendurl", MODE_PRIVATE);
                        if (settings.contains("url")) {
                            response = settings.getString("url", "");
                            date2 = settings.getString("date", "");
                            ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo info = connectivity.getActiveNetworkInfo();

                            // A null active network means no connection, and the alert is hidden.
                            // Network types other than Wi-Fi and mobile leave `answer` and the
                            // alert untouched.
                            if (info != null) {

                                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                                    answer = "Connected to Wifi";
                                    if (response.equals("")) {
                                        alert.setVisibility(View.GONE);
                                    } else {
                                        alert.setVisibility(View.VISIBLE);
                                        blink();
                                    }

                                }
                                if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                                    answer = "Connected to Mobile Network";
                                    if (response.equals("")) {
                                        alert.setVisibility(View.GONE);
                                    } else {
                                        alert.setVisibility(View.VISIBLE);
                                        blink();
                                    }
                                }
                            } else {
                                answer = "No Internet Connection!";
                                alert.setVisibility(View.GONE);
                            }

                            Toast.makeText(getApplicationContext(), answer, Toast.LENGTH_LONG).show();
                        }

                        arrayList6 = new ArrayList<>();


                        // Posting to a new `Handler` runs this block on the main thread after
                        // `onCreate` returns. By then the saved usage totals below have been
                        // loaded into `total_sent` and `total_receive`.
                        new Handler().post(new Runnable() {
                            public void run() {
                                // Fetches every student matching the teacher's own class, session,
                                // section, shift and group, for the gender count in
                                // `ReadJSONDashStdnum`.
                                new ReadJSONDashStdnum().execute("https://203.0.113.10/pathshala_2011_app/information/students_information/?token=" + token
                                        + "&name=&id=&type=&class=" + class_code + "&session=" + session_code + "&section=" + section_code + "&shift="
                                        + shift_code + "&group=" + group_code + "&gender=&religion=&roll=");

                                // `TrafficStats` returns `UNSUPPORTED` when the device cannot
                                // report counters; then only a dialog is shown and no usage is
                                // saved.
                                if ((mStartRX == TrafficStats.UNSUPPORTED) || (mStartTX == TrafficStats.UNSUPPORTED)) {
                                    AlertDialog.Builder alert = new AlertDialog.Builder(StudentInfo.this);

                                    alert.setTitle("Uh Oh!");
                                    alert.setMessage("Your device does not support traffic stat monitoring.");
                                    alert.show();
                                } else {
                                    // Converts the bytes since the baseline to megabytes and
                                    // rounds them to three decimals by formatting and reparsing
                                    // with the US locale. Example: 2,097,152 received bytes give
                                    // 2.000, and with 1.5 already saved the received text is
                                    // "3.500".
                                    float val1 = (float) (TrafficStats.getTotalRxBytes() - mStartRX);
                                    float val2 = (float) (TrafficStats.getTotalTxBytes() - mStartTX);
                                    val1 = val1 / (1024 * 1024);
                                    val2 = val2 / (1024 * 1024);

                                    val1 = Float.parseFloat(String.format(Locale.US, "%.3f", val1));
                                    val2 = Float.parseFloat(String.format(Locale.US, "%.3f", val2));
                                    float sentSum = total_sent + val2;
                                    String sentText = String.format(Locale.US, "%.3f", sentSum);
                                    float receivedSum = total_receive + val1;
                                    String receivedText = String.format(Locale.US, "%.3f", receivedSum);
                                    String totalText = String.format(Locale.US, "%.3f", sentSum + receivedSum);


                                    // Saves "date,sent,received,total" in megabytes as one
                                    // comma-separated string; `onCreate` splits it back in that
                                    // field order. `commit` writes at once.
                                    final SharedPreferences internetsave = getSharedPreferences("internet", MODE_PRIVATE);
                                    SharedPreferences.Editor savedit = internetsave.edit();
                                    savedit.putBoolean("net", true);
                                    ////////date///////sent////////recievd////////total/////////
                                    savedit.putString("usage", formattedDate + "," + sentText + "," + receivedText + "," + totalText);
                                    savedit.commit();

                                }
                            }
                        });
                    }
                    // An 11-field record is a teacher without a class assignment. Only the token
                    // at index 10 is read, the `l7` block stays hidden and no dashboard fetch
                    // starts.
                    if (loginFields.length == 11) {
                        token = loginFields[10];

                        LinearLayout last = (LinearLayout) findViewById(R.id.l7);
                        last.setVisibility(View.GONE);

                        arrayList4 = new ArrayList<>();
                        arrayList5 = new ArrayList<>();

                        new Handler().post(new Runnable() {
                            public void run() {
                                if ((mStartRX == TrafficStats.UNSUPPORTED) || (mStartTX == TrafficStats.UNSUPPORTED)) {
                                    AlertDialog.Builder alert = new AlertDialog.Builder(StudentInfo.this);

                                    alert.setTitle("Uh Oh!");
                                    alert.setMessage("Your device does not support traffic stat monitoring.");
                                    alert.show();
                                } else {
                                    float val1 = (float) (TrafficStats.getTotalRxBytes() - mStartRX);
                                    float val2 = (float) (TrafficStats.getTotalTxBytes() - mStartTX);
                                    val1 = val1 / (1024 * 1024);
                                    val2 = val2 / (1024 * 1024);

                                    val1 = Float.parseFloat(String.format(Locale.US, "%.3f", val1));
                                    val2 = Float.parseFloat(String.format(Locale.US, "%.3f", val2));
                                    float sentSum = total_sent + val2;
                                    String sentText = String.format(Locale.US, "%.3f", sentSum);
                                    float receivedSum = total_receive + val1;
                                    String receivedText = String.format(Locale.US, "%.3f", receivedSum);
                                    String totalText = String.format(Locale.US, "%.3f", sentSum + receivedSum);


                                    final SharedPreferences internetsave = getSharedPreferences("internet", MODE_PRIVATE);
                                    SharedPreferences.Editor savedit = internetsave.edit();
                                    savedit.putBoolean("net", true);
                                    ////////date///////sent////////recievd////////total/////////
                                    savedit.putString("usage", formattedDate + "," + sentText + "," + receivedText + "," + totalText);
                                    savedit.commit();

                                }
                            }
                        });
                    }
                }

                // Admin records also keep the token at index 10. This branch shows only the
                // connection toast and the traffic snapshot, with no dashboard fetch and no
                // pending-attendance alert.
                if (des.equals("admin") || des.equals("Admin")) {
                    token = loginFields[10];

                    ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = connectivity.getActiveNetworkInfo();

                    if (info != null) {

                        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                            answer = "Connected to Wifi";
                        }
                        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                            answer = "Connected to Mobile Network";
                        }
                    } else {
                        answer = "No Internet Connection!";
                    }

                    Toast.makeText(getApplicationContext(), answer, Toast.LENGTH_LONG).show();

                    arrayList4 = new ArrayList<>();
                    arrayList5 = new ArrayList<>();

                    new Handler().post(new Runnable() {
                        public void run() {
                            if ((mStartRX == TrafficStats.UNSUPPORTED) || (mStartTX == TrafficStats.UNSUPPORTED)) {
                                AlertDialog.Builder alert = new AlertDialog.Builder(StudentInfo.this);

                                alert.setTitle("Uh Oh!");
                                alert.setMessage("Your device does not support traffic stat monitoring.");
                                alert.show();
                            } else {
                                float val1 = (float) (TrafficStats.getTotalRxBytes() - mStartRX);
                                float val2 = (float) (TrafficStats.getTotalTxBytes() - mStartTX);
                                val1 = val1 / (1024 * 1024);
                                val2 = val2 / (1024 * 1024);

                                val1 = Float.parseFloat(String.format(Locale.US, "%.3f", val1));
                                val2 = Float.parseFloat(String.format(Locale.US, "%.3f", val2));
                                float sentSum = total_sent + val2;
                                String sentText = String.format(Locale.US, "%.3f", sentSum);
                                float receivedSum = total_receive + val1;
                                String receivedText = String.format(Locale.US, "%.3f", receivedSum);
                                String totalText = String.format(Locale.US, "%.3f", sentSum + receivedSum);


                                final SharedPreferences internetsave = getSharedPreferences("internet", MODE_PRIVATE);
                                SharedPreferences.Editor savedit = internetsave.edit();
                                savedit.putBoolean("net", true);
                                ////////date///////sent////////recievd////////total/////////
                                savedit.putString("usage", formattedDate + "," + sentText + "," + receivedText + "," + totalText);
                                savedit.commit();

                            }
                        }
                    });
                }
            }
        }

        // With no saved usage record, counting starts from zero.
        final SharedPreferences myinternet = getSharedPreferences("internet", MODE_PRIVATE);
        if (!myinternet.contains("usage")) {
            total_internet = 0;
            total_sent = 0;
            total_receive = 0;
        }


        if (myinternet.contains("usage")) {
            internet = myinternet.getString("usage", "");
            // An empty or "0" usage string is treated the same as no record.
            if (internet.equals("") || internet.equals("0")) {
                total_internet = 0;
                total_sent = 0;
                total_receive = 0;
            } else {
                // Splits the saved record into date, sent, received and total. The three numeric
                // parts are parsed as floats and become the running totals for this session.
                String[] parts = internet.split(",");
                date_net = parts[0];
                sent = parts[1];
                total_sent = Float.parseFloat(sent);
                received = parts[2];
                total_receive = Float.parseFloat(received);
                total_int = parts[3];
                total_internet = Float.parseFloat(total_int);

                // Copies the saved record into SQLite on every launch, keyed by its own date.
                sqLiteHelper.insertData(date_net, received, sent, total_int);


                // The saved record is from an earlier day: the preference is cleared and the
                // totals go back to zero, so today's snapshots start counting afresh.
                if (!date_net.equals(formattedDate)) {
                    final SharedPreferences myinternet1 = getSharedPreferences("internet", MODE_PRIVATE);
                    SharedPreferences.Editor saved = myinternet1.edit();
                    saved.putBoolean("net", false);
                    saved.putString("usage", "");
                    saved.commit();


                    // Column 1 of every row is joined into one string and searched as a substring
                    // for the record's date. On a match the rows for that date are deleted and one
                    // row with the saved values is inserted.
                    Cursor result1 = sqLiteHelper.getAllData();
                    // When the table reads back empty, `onCreate` ends here, before the view
                    // lookups and listeners below.
                    if (result1.getCount() == 0) {
                        return;
                    } else {
                        StringBuffer buffer = new StringBuffer();
                        while (result1.moveToNext()) {
                            buffer.append(result1.getString(1));
                        }
                        if (buffer.toString().contains(date_net)) {
                            sqLiteHelper.deleteData(date_net);
                            sqLiteHelper.insertData(date_net, received, sent, total_int);
                        }


                        total_internet = 0;
                        total_sent = 0;
                        total_receive = 0;

                    }
                }

                // The record is from today: the totals stay loaded, so new traffic adds to them,
                // and the SQLite row for today is replaced with the saved values.
                if (date_net.equals(formattedDate)) {


                    Cursor result1 = sqLiteHelper.getAllData();
                    if (result1.getCount() == 0) {
                        return;
                    } else {
                        StringBuffer buffer = new StringBuffer();
                        while (result1.moveToNext()) {
                            buffer.append(result1.getString(1));
                        }
                        if (buffer.toString().contains(formattedDate)) {
                            sqLiteHelper.deleteData(formattedDate);
                            sqLiteHelper.insertData(formattedDate, received, sent, total_int);
                        }
                    }
                }
            }
        }


        lv = (ListView) findViewById(R.id.listView1);
        progres = (ProgressBar) findViewById(R.id.progressBar);
        alert = (TextView) findViewById(R.id.alert);
        error = (ImageView) findViewById(R.id.error);
        erroralert = (TextView) findViewById(R.id.erroralert);
        nodata = (TextView) findViewById(R.id.nodataalert);
        loader = (GifImageView) findViewById(R.id.loader);

        ImageView menuView = (ImageView) findViewById(R.id.menu);
        // Bottom-sheet menu whose item IDs choose the next screen. Each screen gets the current
        // token; the marks-entry and result screens also get a `pub_chk` flag of "1" or "0".
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new BottomSheet.Builder(StudentInfo.this).title("Pathshala App").icon(R.mipmap.ic_launcher).grid()
                        .sheet(R.menu.menu_main).listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {

                            case R.id.task_list:
                                Intent attendanceIntent = new Intent(getBaseContext(), Activity_TEACHER_student_attendance.class);
                                attendanceIntent.putExtra("token", token);
                                attendanceIntent.putExtra("school", school);
                                startActivity(attendanceIntent);
                                break;
                            case R.id.vis_report:
                                Intent marksEntryIntent = new Intent(getBaseContext(), Activity_TEACHER_marks_entry_edit.class);
                                marksEntryIntent.putExtra("token", token);
                                marksEntryIntent.putExtra("scl_name", school);
                                marksEntryIntent.putExtra("pub_chk", "1");
                                startActivity(marksEntryIntent);

                                break;
                            case R.id.team:
                                Intent resultIntent = new Intent(getBaseContext(), ResultExamOptions.class);
                                resultIntent.putExtra("token", token);
                                resultIntent.putExtra("scl_name", school);
                                resultIntent.putExtra("pub_chk", "0");
                                startActivity(resultIntent);

                                break;
                            case R.id.logout:
                                Logout logout = new Logout();
                                logout.showDialog(StudentInfo.this, "");
                                break;
                            case R.id.issue_list:
                                Intent teacherAttendanceIntent = new Intent(getBaseContext(), Activity_teacher_teacher_attendance.class);
                                // The teacher-attendance screen receives the random key and its
                                // char-code text built above, plus a fixed `appid` string passed
                                // as it stands.
                                teacherAttendanceIntent.putExtra("key", randomKey);
                                teacherAttendanceIntent.putExtra("ascii", asciiout);
                                teacherAttendanceIntent.putExtra("appid", "042 035 042 036 112 097 116 104 115 104 097 108 097 046 097 112 112 115 036 042 035 042");
                                teacherAttendanceIntent.putExtra("token", token);
                                teacherAttendanceIntent.putExtra("post", des);
                                teacherAttendanceIntent.putExtra("teach_id", teacher_code);
                                teacherAttendanceIntent.putExtra("teach_name", name2);
                                teacherAttendanceIntent.putExtra("school", school);
                                startActivity(teacherAttendanceIntent);
                                break;
                            default:
                                break;
                        }
                    }
                }).show();
            }
        });

        ImageView mSliderLeft = (ImageView) findViewById(R.id.backing);
        // The back arrow clears the "savedpage" flag before finishing, so `onStart` of this screen
        // does not send the user to the PIN screen; `onBackPressed` does the same.
        mSliderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SharedPreferences savedpage = getSharedPreferences("savedpage", MODE_PRIVATE);
                SharedPreferences.Editor savedit1 = savedpage.edit();
                savedit1.putBoolean("page", false);
                savedit1.putString("saved", "");
                savedit1.commit();
                finish();
            }
        });

        total_std = (TextView) findViewById(R.id.total_std);
        present_per = (TextView) findViewById(R.id.present);
        absent_per = (TextView) findViewById(R.id.absent);
        leave_per = (TextView) findViewById(R.id.leave);
        l20 = (LinearLayout) findViewById(R.id.l20);
        l1 = (LinearLayout) findViewById(R.id.l1);

        class_name = (TextView) findViewById(R.id.class_name);
        // Each filter label opens its own picker dialog. The picker writes the chosen code into
        // the matching field and shows the chosen name in dark blue.
        class_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Classname classshow = new Classname();
                classshow.showdialog(StudentInfo.this, "");
            }
        });
        sec_name = (TextView) findViewById(R.id.section);
        sec_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Secname classshow = new Secname();
                classshow.showdialog(StudentInfo.this, "");
            }
        });
        shift_name = (TextView) findViewById(R.id.shift);
        shift_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Shiftname classshow = new Shiftname();
                classshow.showdialog(StudentInfo.this, "");
            }
        });
        year_name = (TextView) findViewById(R.id.year);
        year_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Yearname classshow = new Yearname();
                classshow.showdialog(StudentInfo.this, "");
            }
        });
        gender = (TextView) findViewById(R.id.gender);
        // The gender label opens `Monthname`, which lists the two gender choices.
        gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Monthname classshow = new Monthname();
                classshow.showdialog(StudentInfo.this, "");
            }
        });
        group_name = (TextView) findViewById(R.id.group);
        group_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Groupname classshow = new Groupname();
                classshow.showdialog(StudentInfo.this, "");
            }
        });
        religion = (TextView) findViewById(R.id.religion);
        religion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        roll = (EditText) findViewById(R.id.roll);
        name = (EditText) findViewById(R.id.std_name);
        std_id = (EditText) findViewById(R.id.id);


        TextView clear_search = (TextView) findViewById(R.id.cross);
        // Clears the form: text fields are emptied, labels get back their placeholder text and
        // grey colour, and the codes go back to their start values.
        clear_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                name.setText("");
                std_id.setText("");

                class_name.setText("Class");
                class_name.setTextColor(Color.parseColor("#4e4d4d"));

                sec_name.setText("Section");
                sec_name.setTextColor(Color.parseColor("#4e4d4d"));

                shift_name.setText("Shift");
                shift_name.setTextColor(Color.parseColor("#4e4d4d"));

                group_name.setText("Group");
                group_name.setTextColor(Color.parseColor("#4e4d4d"));

                year_name.setText("Session");
                year_name.setTextColor(Color.parseColor("#4e4d4d"));

                gender.setText("Gender");
                gender.setTextColor(Color.parseColor("#4e4d4d"));

                roll.setText("");

                religion.setText("Religion");
                religion.setTextColor(Color.parseColor("#4e4d4d"));

                cls = ""; sec = ""; shift = ""; session = "5"; gender_code = ""; group = "";
            }
        });

        TextView search_std = (TextView) findViewById(R.id.searching);
        search_std.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `getCurrentFocus()` returns null when no view has focus, and the catch swallows
                // the resulting exception so the search still runs.
                try {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(StudentInfo.this.getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                }
                // Hides the error and no-data views from an earlier search before starting a new
                // one.
                error.setVisibility(View.GONE);
                erroralert.setVisibility(View.GONE);
                nodata.setVisibility(View.GONE);
                viewData();
            }
        });

        totalstd1 = (TextView) findViewById(R.id.total1);


        // The platform sends `ACTION_CLOSE_SYSTEM_DIALOGS` when, for example, the home button is
        // pressed. The receiver then sets "savedpage" to "1", and `onStart` turns that into a
        // redirect to the PIN screen when the user comes back.
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    final SharedPreferences savedpage = getBaseContext().getSharedPreferences("savedpage", MODE_PRIVATE);
                    SharedPreferences.Editor savedit1 = savedpage.edit();
                    savedit1.putBoolean("page", true);
                    savedit1.putString("saved", "1");
                    savedit1.commit();
                }
            }
        };
        // Registered for this activity's lifetime and unregistered in `onDestroy`.
        registerReceiver(mReceiver, filter);

    }

    /**
     * Chart value formatter that replaces percent formatting with the given `DecimalFormat`. With
     * pattern "0", 42.7 becomes "43".
     */
    public class DecimalRemover extends PercentFormatter {

        protected DecimalFormat mFormat;

        public DecimalRemover(DecimalFormat format) {
            super();
            this.mFormat = format;
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return mFormat.format(value);
        }
    }

    /**
     * Gender picker: its dialog title reads "Choose Month" but the list offers "Female" and
     * "Male".
     */
    public class Monthname {

        public void showdialog(AppCompatActivity activity, String message) {

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_class_list);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            final String formattedDate = df.format(c.getTime());
            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText("Choose Month");

            class_lv = (ListView) dialog.findViewById(R.id.listView);
            String[] values = new String[]{"Female", "Male"};
            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(StudentInfo.this, android.R.layout.simple_list_item_1, values);
            class_lv.setAdapter(adapter);


            class_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 maps to gender code "2" (Female) and position 1 to "1" (Male);
                    // these are the same codes `ReadJSONDashStdnum` counts.
                    int pos = parent.getPositionForView(view);

                    if (pos == 0) {
                        gender_code = "2";
                        gender.setText("Female");
                        gender.setTextColor(Color.parseColor("#004480"));
                        dialog.dismiss();
                    }
                    if (pos == 1) {
                        gender_code = "1";
                        gender.setText("Male");
                        gender.setTextColor(Color.parseColor("#004480"));
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Session picker. It fills `arrayList3` from the `session` array of the school info response
     * and stores the chosen item's ID in `session`.
     */
    public class Yearname {

        public void showdialog(AppCompatActivity activity, String message) {

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_class_list);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            // This local `formattedDate` hides the field, so the snapshot below is dated when the
            // dialog opens, not when the activity started.
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            final String formattedDate = df.format(c.getTime());
            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText("Choose Session");

            class_lv = (ListView) dialog.findViewById(R.id.listView);
            arrayList3 = new ArrayList<>();


            // Called from a click handler, already on the main thread, so the runnable runs at
            // once: the fetch starts, then the traffic snapshot is taken without waiting for the
            // response.
            runOnUiThread(new Runnable() {
                public void run() {
                    new ReadJSON3().execute("https://203.0.113.10/pathshala_2011_app/information/school_info/?token=" + token);
                    if ((mStartRX == TrafficStats.UNSUPPORTED) || (mStartTX == TrafficStats.UNSUPPORTED)) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(StudentInfo.this);

                        alert.setTitle("Uh Oh!");
                        alert.setMessage("Your device does not support traffic stat monitoring.");
                        alert.show();
                    } else {
                        float val1 = (float) (TrafficStats.getTotalRxBytes() - mStartRX);
                        float val2 = (float) (TrafficStats.getTotalTxBytes() - mStartTX);
                        val1 = val1 / (1024 * 1024);
                        val2 = val2 / (1024 * 1024);

                        val1 = Float.parseFloat(String.format(Locale.US, "%.3f", val1));
                        val2 = Float.parseFloat(String.format(Locale.US, "%.3f", val2));
                        float sentSum = total_sent + val2;
                        String sentText = String.format(Locale.US, "%.3f", sentSum);
                        float receivedSum = total_receive + val1;
                        String receivedText = String.format(Locale.US, "%.3f", receivedSum);
                        String totalText = String.format(Locale.US, "%.3f", sentSum + receivedSum);


                        final SharedPreferences internetsave = getSharedPreferences("internet", MODE_PRIVATE);
                        SharedPreferences.Editor savedit = internetsave.edit();
                        savedit.putBoolean("net", true);
                        ////////date///////sent////////recievd////////total/////////
                        savedit.putString("usage", formattedDate + "," + sentText + "," + receivedText + "," + totalText);
                        savedit.commit();

                    }
                }
            });


            class_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Positions index `arrayList3`, which `ReadJSON3` filled in the same order it
                    // gave the adapter.
                    session = arrayList3.get(position).getID();
                    String itemName = arrayList3.get(position).getClassName();
                    year_name.setText(itemName);
                    year_name.setTextColor(Color.parseColor("#004480"));
                    dialog.dismiss();

                }
            });
            dialog.show();
        }
    }

    /**
     * Group picker, fed by `ReadJSON4` from the `group` array; the chosen ID goes into `group`.
     */
    public class Groupname {

        public void showdialog(AppCompatActivity activity, String message) {

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_class_list);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            final String formattedDate = df.format(c.getTime());
            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText("Choose Group");

            class_lv = (ListView) dialog.findViewById(R.id.listView);
            // A new list per opening, so a second opening does not add to the rows of the first.
            arrayList4 = new ArrayList<>();


            runOnUiThread(new Runnable() {
                public void run() {
                    new ReadJSON4().execute("https://203.0.113.10/pathshala_2011_app/information/school_info/?token=" + token);
                    if ((mStartRX == TrafficStats.UNSUPPORTED) || (mStartTX == TrafficStats.UNSUPPORTED)) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(StudentInfo.this);

                        alert.setTitle("Uh Oh!");
                        alert.setMessage("Your device does not support traffic stat monitoring.");
                        alert.show();
                    } else {
                        float val1 = (float) (TrafficStats.getTotalRxBytes() - mStartRX);
                        float val2 = (float) (TrafficStats.getTotalTxBytes() - mStartTX);
                        val1 = val1 / (1024 * 1024);
                        val2 = val2 / (1024 * 1024);

                        val1 = Float.parseFloat(String.format(Locale.US, "%.3f", val1));
                        val2 = Float.parseFloat(String.format(Locale.US, "%.3f", val2));
                        float sentSum = total_sent + val2;
                        String sentText = String.format(Locale.US, "%.3f", sentSum);
                        float receivedSum = total_receive + val1;
                        String receivedText = String.format(Locale.US, "%.3f", receivedSum);
                        String totalText = String.format(Locale.US, "%.3f", sentSum + receivedSum);


                        final SharedPreferences internetsave = getSharedPreferences("internet", MODE_PRIVATE);
                        SharedPreferences.Editor savedit = internetsave.edit();
                        savedit.putBoolean("net", true);
                        ////////date///////sent////////recievd////////total/////////
                        savedit.putString("usage", formattedDate + "," + sentText + "," + receivedText + "," + totalText);
                        savedit.commit();

                    }
                }
            });


            class_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Reads the group code and name from the row at the clicked position.
                    group = arrayList4.get(position).getID();
                    String itemName = arrayList4.get(position).getClassName();
                    group_name.setText(itemName);
                    group_name.setTextColor(Color.parseColor("#004480"));
                    dialog.dismiss();

                }
            });
            dialog.show();
        }
    }

    /**
     * Shift picker, fed by `ReadJSON2` from the `shift` array; the chosen ID goes into `shift`.
     */
    public class Shiftname {

        public void showdialog(AppCompatActivity activity, String message) {

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_class_list);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            final String formattedDate = df.format(c.getTime());
            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText("Choose Shift");

            class_lv = (ListView) dialog.findViewById(R.id.listView);
            // A new list per opening, so a second opening does not add to the rows of the first.
            arrayList2 = new ArrayList<>();


            runOnUiThread(new Runnable() {
                public void run() {
                    new ReadJSON2().execute("https://203.0.113.10/pathshala_2011_app/information/school_info/?token=" + token);
                    if ((mStartRX == TrafficStats.UNSUPPORTED) || (mStartTX == TrafficStats.UNSUPPORTED)) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(StudentInfo.this);

                        alert.setTitle("Uh Oh!");
                        alert.setMessage("Your device does not support traffic stat monitoring.");
                        alert.show();
                    } else {
                        float val1 = (float) (TrafficStats.getTotalRxBytes() - mStartRX);
                        float val2 = (float) (TrafficStats.getTotalTxBytes() - mStartTX);
                        val1 = val1 / (1024 * 1024);
                        val2 = val2 / (1024 * 1024);

                        val1 = Float.parseFloat(String.format(Locale.US, "%.3f", val1));
                        val2 = Float.parseFloat(String.format(Locale.US, "%.3f", val2));
                        float sentSum = total_sent + val2;
                        String sentText = String.format(Locale.US, "%.3f", sentSum);
                        float receivedSum = total_receive + val1;
                        String receivedText = String.format(Locale.US, "%.3f", receivedSum);
                        String totalText = String.format(Locale.US, "%.3f", sentSum + receivedSum);


                        final SharedPreferences internetsave = getSharedPreferences("internet", MODE_PRIVATE);
                        SharedPreferences.Editor savedit = internetsave.edit();
                        savedit.putBoolean("net", true);
                        ////////date///////sent////////recievd////////total/////////
                        savedit.putString("usage", formattedDate + "," + sentText + "," + receivedText + "," + totalText);
                        savedit.commit();

                    }
                }
            });


            class_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Reads the shift code and name from the row at the clicked position.
                    shift = arrayList2.get(position).getID();
                    String itemName = arrayList2.get(position).getClassName();
                    shift_name.setText(itemName);
                    shift_name.setTextColor(Color.parseColor("#004480"));
                    dialog.dismiss();

                }
            });
            dialog.show();
        }
    }

    /**
     * Section picker, fed by `ReadJSON1` from the `section` array; the chosen ID goes into `sec`.
     */
    public class Secname {

        public void showdialog(AppCompatActivity activity, String message) {

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_class_list);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            final String formattedDate = df.format(c.getTime());
            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText("Choose Section");

            class_lv = (ListView) dialog.findViewById(R.id.listView);
            // A new list per opening, so a second opening does not add to the rows of the first.
            arrayList1 = new ArrayList<>();


            runOnUiThread(new Runnable() {
                public void run() {
                    new ReadJSON1().execute("https://203.0.113.10/pathshala_2011_app/information/school_info/?token=" + token);
                    if ((mStartRX == TrafficStats.UNSUPPORTED) || (mStartTX == TrafficStats.UNSUPPORTED)) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(StudentInfo.this);

                        alert.setTitle("Uh Oh!");
                        alert.setMessage("Your device does not support traffic stat monitoring.");
                        alert.show();
                    } else {
                        float val1 = (float) (TrafficStats.getTotalRxBytes() - mStartRX);
                        float val2 = (float) (TrafficStats.getTotalTxBytes() - mStartTX);
                        val1 = val1 / (1024 * 1024);
                        val2 = val2 / (1024 * 1024);

                        val1 = Float.parseFloat(String.format(Locale.US, "%.3f", val1));
                        val2 = Float.parseFloat(String.format(Locale.US, "%.3f", val2));
                        float sentSum = total_sent + val2;
                        String sentText = String.format(Locale.US, "%.3f", sentSum);
                        float receivedSum = total_receive + val1;
                        String receivedText = String.format(Locale.US, "%.3f", receivedSum);
                        String totalText = String.format(Locale.US, "%.3f", sentSum + receivedSum);


                        final SharedPreferences internetsave = getSharedPreferences("internet", MODE_PRIVATE);
                        SharedPreferences.Editor savedit = internetsave.edit();
                        savedit.putBoolean("net", true);
                        ////////date///////sent////////recievd////////total/////////
                        savedit.putString("usage", formattedDate + "," + sentText + "," + receivedText + "," + totalText);
                        savedit.commit();

                    }
                }
            });


            class_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Reads the section code and name from the row at the clicked position.
                    sec = arrayList1.get(position).getID();
                    String itemName = arrayList1.get(position).getClassName();
                    sec_name.setText(itemName);
                    sec_name.setTextColor(Color.parseColor("#004480"));
                    dialog.dismiss();

                }
            });
            dialog.show();
        }
    }

    /**
     * Class picker, fed by `ReadJSON` from the `class` array; the chosen ID goes into `cls`. It
     * sets no title, so the layout's own title text stays.
     */
    public class Classname {

        public void showdialog(AppCompatActivity activity, String message) {

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_class_list);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            final String formattedDate = df.format(c.getTime());

            class_lv = (ListView) dialog.findViewById(R.id.listView);
            // A new list per opening, so a second opening does not add to the rows of the first.
            arrayList = new ArrayList<>();


            runOnUiThread(new Runnable() {
                public void run() {
                    new ReadJSON().execute("https://203.0.113.10/pathshala_2011_app/information/school_info/?token=" + token);
                    if ((mStartRX == TrafficStats.UNSUPPORTED) || (mStartTX == TrafficStats.UNSUPPORTED)) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(StudentInfo.this);

                        alert.setTitle("Uh Oh!");
                        alert.setMessage("Your device does not support traffic stat monitoring.");
                        alert.show();
                    } else {
                        float val1 = (float) (TrafficStats.getTotalRxBytes() - mStartRX);
                        float val2 = (float) (TrafficStats.getTotalTxBytes() - mStartTX);
                        val1 = val1 / (1024 * 1024);
                        val2 = val2 / (1024 * 1024);

                        val1 = Float.parseFloat(String.format(Locale.US, "%.3f", val1));
                        val2 = Float.parseFloat(String.format(Locale.US, "%.3f", val2));
                        float sentSum = total_sent + val2;
                        String sentText = String.format(Locale.US, "%.3f", sentSum);
                        float receivedSum = total_receive + val1;
                        String receivedText = String.format(Locale.US, "%.3f", receivedSum);
                        String totalText = String.format(Locale.US, "%.3f", sentSum + receivedSum);


                        final SharedPreferences internetsave = getSharedPreferences("internet", MODE_PRIVATE);
                        SharedPreferences.Editor savedit = internetsave.edit();
                        savedit.putBoolean("net", true);
                        ////////date///////sent////////recievd////////total/////////
                        savedit.putString("usage", formattedDate + "," + sentText + "," + receivedText + "," + totalText);
                        savedit.commit();

                    }
                }
            });


            class_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Reads the class code and name from the row at the clicked position.
                    cls = arrayList.get(position).getID();
                    String clas = arrayList.get(position).getClassName();
                    class_name.setText(clas);
                    class_name.setTextColor(Color.parseColor("#004480"));
                    dialog.dismiss();

                }
            });
            dialog.show();
        }
    }

    /**
     * Background fetch of the class teacher's students. Only the 17-field teacher path starts it,
     * and that path also creates `arrayList6`.
     */
    public class ReadJSONDashStdnum extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread; `readURL` returns whatever text it read, which is empty if
            // the request failed.
            return readURL(params[0]);
        }

        @Override
        protected void onPostExecute(String json) {

            try {
                // Empty or malformed text throws `JSONException`, which is printed, and the list
                // stays as it was.
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray = jsonObject.getJSONArray("students_info");

                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                    // Adds each gender code, then reads it back by the same index j to update the
                    // male or female count.
                    arrayList6.add(new ProductDashboard(jsonObject1.getString("student_gender")));
                    String dashName = arrayList6.get(j).getDashName();

                    if (dashName.equals("1")) {
                        male_count++;
                    }
                    if (dashName.equals("2")) {
                        female_count++;
                    }
                }

            } catch (JSONException e1) {
                e1.printStackTrace();
            }


            // With no students parsed, the connection state is worked out into `answer` but not
            // displayed here.
            if (arrayList6.isEmpty()) {
                ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivity.getActiveNetworkInfo();

                if (info != null) {

                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        answer = "Connected to Wifi";
                    }
                    if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        answer = "Connected to Mobile Network";
                    }
                } else {
                    answer = "No Internet Connection!";
                }
            }
        }
    }

    /**
     * Fetches the school info and lists the `group` entries as code and name pairs.
     */
    class ReadJSON4 extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            return readURL(params[0]);
        }

        @Override
        protected void onPostExecute(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject jsonObject2 = jsonObject.getJSONObject("school_info");
                JSONArray jsonArray = jsonObject2.getJSONArray("group");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    arrayList4.add(new ProductClass(jsonObject1.getString("group_code"),
                            jsonObject1.getString("group_name")));

                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            // The adapter is set even after a parse failure, in which case the picker shows an
            // empty or partial list. `class_lv` is the most recently opened picker's list.
            CustomListAdapterClass clac = new CustomListAdapterClass(getApplicationContext(),
                    R.layout.class_list_item, arrayList4);
            class_lv.setAdapter(clac);
        }
    }

    /**
     * Fetches the school info and lists the `session` entries as code and name pairs for
     * `Yearname`.
     */
    class ReadJSON3 extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            return readURL(params[0]);
        }

        @Override
        protected void onPostExecute(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject jsonObject2 = jsonObject.getJSONObject("school_info");
                JSONArray jsonArray = jsonObject2.getJSONArray("session");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    arrayList3.add(new ProductClass(jsonObject1.getString("session_code"),
                            jsonObject1.getString("session_name")));

                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            // Sets the adapter even after a parse failure, on the most recently opened picker's
            // list.
            CustomListAdapterClass clac = new CustomListAdapterClass(getApplicationContext(),
                    R.layout.class_list_item, arrayList3);
            class_lv.setAdapter(clac);
        }
    }

    /**
     * Fetches the school info and lists the `shift` entries as code and name pairs for
     * `Shiftname`.
     */
    class ReadJSON2 extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            return readURL(params[0]);
        }

        @Override
        protected void onPostExecute(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject jsonObject2 = jsonObject.getJSONObject("school_info");
                JSONArray jsonArray = jsonObject2.getJSONArray("shift");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    arrayList2.add(new ProductClass(jsonObject1.getString("shift_code"),
                            jsonObject1.getString("shift_name")));

                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            // Sets the adapter even after a parse failure, on the most recently opened picker's
            // list.
            CustomListAdapterClass clac = new CustomListAdapterClass(getApplicationContext(),
                    R.layout.class_list_item, arrayList2);
            class_lv.setAdapter(clac);
        }
    }

    /**
     * Fetches the school info and lists the `section` entries as code and name pairs for
     * `Secname`.
     */
    class ReadJSON1 extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            return readURL(params[0]);
        }

        @Override
        protected void onPostExecute(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject jsonObject2 = jsonObject.getJSONObject("school_info");
                JSONArray jsonArray = jsonObject2.getJSONArray("section");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    arrayList1.add(new ProductClass(jsonObject1.getString("section_code"),
                            jsonObject1.getString("section_name")));

                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            // Sets the adapter even after a parse failure, on the most recently opened picker's
            // list.
            CustomListAdapterClass clac = new CustomListAdapterClass(getApplicationContext(),
                    R.layout.class_list_item, arrayList1);
            class_lv.setAdapter(clac);
        }
    }

    /**
     * Fetches the school info and lists the `class` entries as code and name pairs for
     * `Classname`.
     */
    class ReadJSON extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            return readURL(params[0]);
        }

        @Override
        protected void onPostExecute(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject jsonObject2 = jsonObject.getJSONObject("school_info");
                JSONArray jsonArray = jsonObject2.getJSONArray("class");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    arrayList.add(new ProductClass(jsonObject1.getString("class_code"),
                            jsonObject1.getString("class_name")));

                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            // Sets the adapter even after a parse failure, on the most recently opened picker's
            // list.
            CustomListAdapterClass clac = new CustomListAdapterClass(getApplicationContext(),
                    R.layout.class_list_item, arrayList);
            class_lv.setAdapter(clac);
        }
    }

    /**
     * Leaving with the system back button clears the "savedpage" flag, so the PIN redirect in
     * `onStart` does not fire the next time.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        final SharedPreferences savedpage = getSharedPreferences("savedpage", MODE_PRIVATE);
        SharedPreferences.Editor savedit1 = savedpage.edit();
        savedit1.putBoolean("page", false);
        savedit1.putString("saved", "");
        savedit1.commit();
    }

    /**
     * Logout prompt that cannot be cancelled by tapping outside. "official" and the close icon
     * only dismiss it; "personal" signs the user out.
     */
    public class Logout {

        public void showDialog(AppCompatActivity activity, String message) {

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.logout);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            Button official = (Button) dialog.findViewById(R.id.official);
            official.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });
            Button personal = (Button) dialog.findViewById(R.id.personal);
            personal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Signing out empties the stored login record, the last login date and the
                    // saved PIN, so the next start needs a full login, and then opens the login
                    // screen.
                    final SharedPreferences myPrefs = getSharedPreferences("myloginapp", MODE_PRIVATE);
                    SharedPreferences.Editor prefsEditor = myPrefs.edit();
                    prefsEditor.putBoolean("loggedin", false);
                    prefsEditor.putString("user", "");
                    prefsEditor.commit();

                    final SharedPreferences logdate = getSharedPreferences("logdate", MODE_PRIVATE);
                    SharedPreferences.Editor savelogdate1 = logdate.edit();
                    savelogdate1.putBoolean("activity_teacher_login", false);
                    savelogdate1.putString("date", "");
                    savelogdate1.commit();

                    final SharedPreferences pinlogin = getSharedPreferences("pinlogin", MODE_PRIVATE);
                    SharedPreferences.Editor pinsavedit = pinlogin.edit();
                    pinsavedit.putBoolean("pinned", false);
                    pinsavedit.putString("pin", "");
                    pinsavedit.commit();

                    Intent main = new Intent(getBaseContext(), Activity_TEACHER_login.class);
                    startActivity(main);
                    dialog.dismiss();

                }
            });
            ImageView gone = (ImageView) dialog.findViewById(R.id.gone);
            gone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    /**
     * `counter` goes up here and down in `onPause`.
     */
    @Override
    public void onStart() {
        super.onStart();
        ++counter;

        final SharedPreferences saved = getSharedPreferences("savedpage", MODE_PRIVATE);
        // A missing "saved" key counts as "0". Only "1", written by the close-system-dialogs
        // receiver, sends the user to the PIN screen.
        if (saved.contains("saved")) {

            savedpage = saved.getString("saved", "");
        }
        if (!saved.contains("saved")) {
            savedpage = "0";
        }

        if (savedpage.equals("1")) {
            Intent logindirect = new Intent(getBaseContext(), PinLoginSquare1.class);
            startActivity(logindirect);
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        --counter;
    }

    /**
     * Unregisters the receiver registered in `onCreate`; the null check covers the case where it
     * was never created.
     */
    @Override
    protected void onDestroy() {
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }

    /**
     * Reads the whole response body line by line, adding "\n" after each line. Any exception is
     * printed and whatever was read so far is returned, possibly "", which the JSON parsing then
     * rejects. `ReadJSONDaily` uses this copy.
     */
    private String readURL1(String theUrl) {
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
     * Offers to resend the attendance URL saved in "attendurl" and shows its saved date.
     */
    public class Alerts {

        public void showdialog(AppCompatActivity activity, String message) {

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.offline_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            TextView date_chk = (TextView) dialog.findViewById(R.id.date);
            date_chk.setText(date2);

            Button yes = (Button) dialog.findViewById(R.id.yes);
            yes.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Sends the saved URL with `BackgroundGet`. A null failure means success: the
                    // saved URL and date are cleared and the alert is hidden. On failure nothing
                    // is changed, so the offer comes back next time.
                    new BackgroundGet(new DefaultHttpClient(), response) {
                        @Override
                        protected void onPostExecute(Exception failure) {
                            if (failure == null) {
                                Toast.makeText(StudentInfo.this, "Previous Attendance Submitted Successfully", Toast.LENGTH_LONG).show();

                                final SharedPreferences saved = getSharedPreferences("attendurl", MODE_PRIVATE);
                                SharedPreferences.Editor urlsave = saved.edit();
                                urlsave.putBoolean("atturl", false);
                                urlsave.putString("url", "");
                                urlsave.putString("date", "");
                                urlsave.commit();
                                alert.setVisibility(View.GONE);
                            }
                        }
                    }.execute();

                }

            });
            Button no = (Button) dialog.findViewById(R.id.no);
            no.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Declining discards the saved URL and date without sending them.
                    final SharedPreferences saved = getSharedPreferences("attendurl", MODE_PRIVATE);
                    SharedPreferences.Editor urlsave = saved.edit();
                    urlsave.putBoolean("atturl", false);
                    urlsave.putString("url", "");
                    urlsave.putString("date", "");
                    urlsave.commit();
                }

            });

            dialog.show();
        }
    }

    /**
     * Blinks the pending-attendance alert. A worker thread sleeps one second, then posts a toggle
     * to the handler created on the main thread, so each visible or invisible phase lasts about a
     * second.
     */
    public void blink() {
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int timeToBlink = 1000;    // in milliseconds
                try {
                    Thread.sleep(timeToBlink);
                } catch (Exception e) {
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Each time the alert turns visible, its click listener is set again to
                        // open the resubmit dialog.
                        if (alert.getVisibility() == View.INVISIBLE) {
                            alert.setVisibility(View.VISIBLE);
                            alert.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Alerts classshow = new Alerts();
                                    classshow.showdialog(StudentInfo.this, "");
                                }
                            });

                        } else {
                            alert.setVisibility(View.INVISIBLE);
                        }
                        // Each toggle schedules the next one until the activity is destroyed,
                        // which ends the chain.
                        if (!isDestroyed()) {
                            blink();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Same reading logic as `readURL1`; the dashboard and picker tasks use this one.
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

    public void viewData() {
        // Copies the filters into finals when the search is tapped. Only free-text fields are
        // URL-encoded; the codes come from the pickers or the login record.
        final String name_std = Uri.encode(name.getText().toString());
        final String idd = Uri.encode(std_id.getText().toString());
        final String classe = cls;
        final String sec1 = sec;
        final String shift1 = shift;
        final String session1 = session;
        final String genderCode = gender_code;
        final String grp = group;
        final String roll2 = Uri.encode(roll.getText().toString());
        final String token1 = token;


        loader.setVisibility(View.VISIBLE);
        // A new result list for each search, so the task fills only this request's results and the
        // click handler reads them.
        arrayListAttend = new ArrayList<>();

        runOnUiThread(new Runnable() {
            public void run() {

                // The request leaves `type` and `religion` blank. Here `gender` holds the picker
                // code, "1" for male or "2" for female.
                new ReadJSONDaily().execute("https://203.0.113.10/pathshala_2011_app/information/students_information/?token=" + token1 + "&class=" + classe + "&name=" + name_std
                        + "&id=" + idd + "&type=" + "&section=" + sec1 + "&shift=" + shift1 + "&session=" + session1 + "&group=" + grp + "&roll=" + roll2 + "&gender=" + genderCode + "&religion=");

                // Same traffic snapshot as elsewhere, taken right after the request starts.
                if ((mStartRX == TrafficStats.UNSUPPORTED) || (mStartTX == TrafficStats.UNSUPPORTED)) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(StudentInfo.this);

                    alert.setTitle("Uh Oh!");
                    alert.setMessage("Your device does not support traffic stat monitoring.");
                    alert.show();
                } else {
                    float val1 = (float) (TrafficStats.getTotalRxBytes() - mStartRX);
                    float val2 = (float) (TrafficStats.getTotalTxBytes() - mStartTX);
                    val1 = val1 / (1024 * 1024);
                    val2 = val2 / (1024 * 1024);

                    val1 = Float.parseFloat(String.format(Locale.US, "%.3f", val1));
                    val2 = Float.parseFloat(String.format(Locale.US, "%.3f", val2));
                    float sentSum = total_sent + val2;
                    String sentText = String.format(Locale.US, "%.3f", sentSum);
                    float receivedSum = total_receive + val1;
                    String receivedText = String.format(Locale.US, "%.3f", receivedSum);
                    String totalText = String.format(Locale.US, "%.3f", sentSum + receivedSum);


                    final SharedPreferences internetsave = getSharedPreferences("internet", MODE_PRIVATE);
                    SharedPreferences.Editor savedit = internetsave.edit();
                    savedit.putBoolean("net", true);
                    ////////date///////sent////////recievd////////total/////////
                    savedit.putString("usage", formattedDate + "," + sentText + "," + receivedText + "," + totalText);
                    savedit.commit();

                }

            }
        });
    }

    /**
     * Runs a search request and shows its results in the main list.
     */
    class ReadJSONDaily extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            return readURL1(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The loader is hidden before parsing, so it disappears even when the response is
                // unusable.
                loader.setVisibility(View.GONE);
                String cal = (String.valueOf(day));
                JSONObject jsonObject1 = new JSONObject(result);
                JSONArray jsonArray = jsonObject1.getJSONArray("students_info");
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(j);

                    // Each student becomes one item built from twelve fields in this order; a
                    // missing key throws and leaves the items already added.
                    arrayListAttend.add(new ProductStudentInfo(jsonObject.getString("student_registration_code"),
                            jsonObject.getString("student_name"),
                            jsonObject.getString("student_present_address"),
                            jsonObject.getString("contact_number"),
                            jsonObject.getString("father_name"),
                            jsonObject.getString("mother_name"),
                            jsonObject.getString("student_gender"),
                            jsonObject.getString("birth_date"),
                            jsonObject.getString("student_religion"),
                            jsonObject.getString("roll_number"),
                            jsonObject.getString("class_name"),
                            jsonObject.getString("session_name")
                    ));
                }

            } catch (JSONException e1) {
                // A parse failure shows the error views; the empty-list branch below then decides
                // whether the no-data text also appears.
                e1.printStackTrace();
                error.setVisibility(View.VISIBLE);
                erroralert.setVisibility(View.VISIBLE);
            }

            CustomListAdapterStdInfo adapter = new CustomListAdapterStdInfo(getApplicationContext(),
                    R.layout.scl_info_list_item, arrayListAttend);

            // No results: the list is hidden and the count shows "0". With a network, "no data" is
            // shown instead of the error text; without one, only the error image stays.
            if ((adapter.isEmpty())) {
                lv.setVisibility(View.GONE);
                error.setVisibility(View.VISIBLE);
                totalstd1.setText("0");

                ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivity.getActiveNetworkInfo();

                if (info != null) {
                    nodata.setVisibility(View.VISIBLE);
                    erroralert.setVisibility(View.GONE);
                } else
                    nodata.setVisibility(View.GONE);
            } else {

                lv.setVisibility(View.VISIBLE);
                error.setVisibility(View.GONE);
                erroralert.setVisibility(View.GONE);
                nodata.setVisibility(View.GONE);
                // The count shown is the adapter's item count, the number of students parsed.
                lv.setAdapter(adapter);
                String totalCount = String.valueOf(lv.getAdapter().getCount());
                totalstd1.setText(totalCount);

                String pres = String.valueOf(present);
                String abs = String.valueOf(absent);
                String lve = String.valueOf(leave);

            }

            // Opens the detail screen for the tapped student, passing every field as its own
            // string extra.
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    int itemPosition = parent.getPositionForView(view);

                    String stdid = arrayListAttend.get(position).getStdID();
                    String std_name1 = arrayListAttend.get(position).getName();
                    String address = arrayListAttend.get(position).getAddress();
                    String contact = arrayListAttend.get(position).getContact();
                    String father = arrayListAttend.get(position).getFather();
                    String mother = arrayListAttend.get(position).getMother();
                    String gender = arrayListAttend.get(position).getGender();
                    String date_of_birth = arrayListAttend.get(position).getBirth();
                    String religion2 = arrayListAttend.get(position).getReligion();
                    String roll1n = arrayListAttend.get(position).getRoll();
                    String class_name1 = arrayListAttend.get(position).getClassname();
                    String ayears = arrayListAttend.get(position).getSession();

                    Intent selectstudent = new Intent(getBaseContext(), StudentInfoDetails.class);
                    selectstudent.putExtra("reg", stdid);
                    selectstudent.putExtra("name", std_name1);
                    selectstudent.putExtra("address", address);
                    selectstudent.putExtra("number", contact);
                    selectstudent.putExtra("father", father);
                    selectstudent.putExtra("mother", mother);
                    selectstudent.putExtra("gender", gender);
                    selectstudent.putExtra("birth", date_of_birth);
                    selectstudent.putExtra("religion", religion2);
                    selectstudent.putExtra("roll", roll1n);
                    selectstudent.putExtra("classname", class_name1);
                    selectstudent.putExtra("session", ayears);
                    startActivity(selectstudent);


                }
            });


        }

    }


}
