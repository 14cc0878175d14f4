/*
 * Presents the exam-result menu, whose three tiles open the marks-entry report, the merit list and
 * the result statistics, forwarding the session token and school name. onCreate parses the
 * comma-separated login record kept in the "myloginapp" preferences. For a teacher with a class
 * assignment it fetches that class's students to count them by gender, and it blinks an alert
 * while a pending attendance URL is stored. It also writes a daily network-usage record for every
 * account kind. A receiver for closed system dialogs sets a "savedpage" flag that the next onStart
 * turns into a jump to the PIN login screen, while the back paths clear that flag before leaving.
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
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cocosw.bottomsheet.BottomSheet;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class ResultExamOptions extends AppCompatActivity {

    public static boolean isAppWentToBg;
    public static boolean isWindowFocused;

    private Spinner emp, job;

    private static final String[] emplist = new String[]{"Teacher", "Staff"};
    private static final String[] joblist = new String[]{"Full Time", "Part Time"};
    /**
     * Value of "saved" from the "savedpage" preferences, read in onStart; "1" there sends the user
     * to the PIN screen, and a missing key is read as "0".
     */
    String savedpage;
    /**
     * response holds the pending attendance URL and date2 its date, both read from the "attendurl"
     * preferences; Alerts replays response and shows date2, and answer carries the last
     * connection-state text shown in a toast.
     */
    private String response, date1, date2, total_int, answer, section_code, group = "",
            group_code, shift = "", shift_code,
            res, teach_code,
            name, intime, in1, in_net, out_net, out1, roll_no, amon, aday, ayear,
            schl_name, sent, received, shifting, section, class_code,
            class_name2, des, session, jobid, empid, key, appid, ascii, uid, school, scl_id, std_name, post;

    /**
     * alert is the view that blink toggles every second while an attendance URL is pending, and
     * tapping it opens the Alerts dialog.
     */
    private TextView alert, total_std, present_per, leave_per, absent_per, date,
            class_name, sec_name, shift_name, year_name, month_name, nodata, totalstd, totalstd1, erroralert, submit, group_name;
    private GifImageView loader;
    private ClipData myClip;

    private ClipboardManager myClipboard;
    private int loginFieldCount;
    private ProgressBar progres;
    private ImageView error;
    private String[] loginFields;
    /**
     * male_count and female_count start at 0 for each activity instance and are raised by
     * ReadJSONDashStdnum for each student whose gender code is "1" or "2".
     */
    private int mYear, mMonth, mDay, mYear1, mMonth1, mDay1, male_count = 0, female_count = 0, mHour, mMinute, mSecond, mHour1, mMinute1, mSecond1;

    boolean activitySwitchFlag = false;

    boolean homePressed = false;

    /**
     * Raised in onStart and lowered in onPause.
     */
    int counter;
    ArrayList<ProductEmployee> arrayList;
    ArrayList<ProductDashboard> arrayList4;
    ArrayList<ProductClass> arrayList5;
    /**
     * One entry per element of the students_info array, appended in order so that index i matches
     * the JSON element i.
     */
    ArrayList<ProductDashboard> dashboardStudents;
    private ListView listView;
    SQLiteHelper sqLiteHelper;
    String scl_name, token, pub_chk;

    private String teacher_code, session_code, classes1, groups, cls = "", sec = "", teach_name, teach_id;
    private String internet, today_net, sum_net;
    private String year = "", month = "";
    ArrayList<ProductDashboard> arraylistnew;
    /**
     * Baselines for the traffic counters; the usage records subtract these from the device-wide
     * byte totals.
     */
    private float mStartRX = 0;
    private float mStartTX = 0;
    private float total_internet = 0;
    /**
     * Running totals added to the freshly computed sent and received megabytes before they are
     * stored.
     */
    private float total_sent = 0;
    private float total_receive = 0;
    private String date_net = "1";
    /**
     * Today's date as year-month-day, set in onCreate before any usage runnable runs; it becomes
     * the first field of the stored usage string.
     */
    private String formattedDate;

    /**
     * Registered at the end of onCreate and unregistered in onDestroy, so both calls happen once
     * per instance.
     */
    private BroadcastReceiver mReceiver;

    /**
     * Builds the screen, wires the report tiles, parses the login record and then branches by
     * designation and field count to start the network work. It also builds a random key for the
     * menu and registers the system-dialog receiver.
     */
    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.result_exam_opt);

        // Icon font from assets, applied to p1 to p3 and the back label so their text renders as
        // glyphs.
        final Typeface font = Typeface.createFromAsset(getAssets(),"fa-solid-900.ttf");

        TextView p1 = (TextView) findViewById(R.id.p1);
        TextView p2 = (TextView) findViewById(R.id.p2);
        TextView p3 = (TextView) findViewById(R.id.p3);
        p1.setTypeface(font);
        p2.setTypeface(font);
        p3.setTypeface(font);

        // token and scl_name come from the launching intent; a later login-record branch may
        // overwrite token with the stored value.
        Intent in1 = getIntent();
        token = in1.getStringExtra("token");
        scl_name = in1.getStringExtra("scl_name");
        pub_chk = in1.getStringExtra("pub_chk");

        TextView tvTitle = (TextView) findViewById(R.id.toolbar_title);
        tvTitle.setText(scl_name);
        alert = (TextView) findViewById(R.id.alert);
        formattedDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        // Each of the three tiles forwards token and scl_name and always sends pub_chk "0",
        // whatever this screen itself was given.
        LinearLayout bt1 = (LinearLayout) findViewById(R.id.b1);
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Intent myIntent = new Intent(getBaseContext(), MarksEntryReport.class);
                myIntent.putExtra("token", token);
                myIntent.putExtra("scl_name", scl_name);
                myIntent.putExtra("pub_chk", "0");
                startActivity(myIntent);
            }
        });

        LinearLayout bt2 = (LinearLayout) findViewById(R.id.b2);
        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Intent myIntent = new Intent(getBaseContext(), ActivityMeritList.class);
                myIntent.putExtra("token", token);
                myIntent.putExtra("scl_name", scl_name);
                myIntent.putExtra("pub_chk", "0");
                startActivity(myIntent);
            }
        });

        LinearLayout bt3 = (LinearLayout) findViewById(R.id.b3);
        bt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Intent myIntent = new Intent(getBaseContext(), ResultStatistics.class);
                myIntent.putExtra("token", token);
                myIntent.putExtra("scl_name", scl_name);
                myIntent.putExtra("pub_chk", "0");
                startActivity(myIntent);
            }
        });


        arraylistnew = new ArrayList<>();

        // The "user" entry is a comma-separated record: index 1 is the name, 2 the designation, 3
        // the teacher code, 4 the uid, 5 the school id and 6 the school name. An empty string
        // skips all parsing, so token keeps the intent value, and a non-empty record with fewer
        // than 7 fields throws ArrayIndexOutOfBoundsException at the indexing below.
        SharedPreferences myloginapp = getSharedPreferences("myloginapp", MODE_PRIVATE);
        if (myloginapp.contains("user")) {
            res = myloginapp.getString("user", "");
            if (!res.equals("")) {
                loginFields = res.split(",");
                // Counts the fields one by one, so loginFieldCount ends equal to
                // loginFields.length on a fresh instance.
                for (int i = 0; i < loginFields.length; i++) {
                    loginFieldCount += 1;
                }
                name = loginFields[1];
                des = loginFields[2];
                teacher_code = loginFields[3];
                uid = loginFields[4];
                scl_id = loginFields[5];
                school = loginFields[6];
                // Only these two exact spellings match; any other casing falls through both the
                // teacher and the admin branches, leaving token from the intent.
                if (des.equals("teacher") || des.equals("Teacher")) {
                    // A 17-field teacher record carries class, section, shift, session and group
                    // codes at indexes 10 to 15 and the token at 16.
                    if (loginFields.length == 17) {
                        class_code = loginFields[10];
                        class_name2 = loginFields[11];
                        section_code = loginFields[12];
                        shift_code = loginFields[13];
                        session_code = loginFields[14];
                        group_code = loginFields[15];
                        token = loginFields[16];

                        // A non-empty stored URL means an attendance submission is pending. blink
                        // starts only when a Wi-Fi or mobile connection is active, and on other
                        // network types answer keeps its earlier value.
                        SharedPreferences attendurl = getSharedPreferences("attendurl", MODE_PRIVATE);
                        if (attendurl.contains("url")) {
                            response = attendurl.getString("url", "");
                            date2 = attendurl.getString("date", "");
                            ConnectivityManager cm = (ConnectivityManager)
                                    getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                            if (activeNetwork != null) {    // connected to the internet
                                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                                    answer = "Connected to Wifi";
                                    if (!(response.equals("")))
                                        blink();
                                }
                                if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                                    answer = "Connected to Mobile Network";
                                    if (!(response.equals("")))
                                        blink();
                                }
                            } else {
                                answer = "No Internet Connection!";
                            }
                            Toast.makeText(getApplicationContext(), answer, Toast.LENGTH_LONG).show();
                        }

                        // runOnUiThread called from onCreate runs the block at once on the main
                        // thread. The AsyncTask then does the fetch off that thread and reports
                        // back in onPostExecute.
                        dashboardStudents = new ArrayList<>();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                ReadJSONDashStdnum dashsNum = new ReadJSONDashStdnum();
                                // Filters by the class, session, section, shift and group codes
                                // from the login record and leaves the name, id, type, gender,
                                // religion and roll filters empty.
                                String api3 = "https://203.0.113.10/pathshala_2011_app/information/students_information/?token="
                                        + token + "&name=&id=&type=&class=" + class_code
                                        + "&session=" + session_code + "&section=" + section_code + "&shift="
                                        + shift_code + "&group=" + group_code + "&gender=&religion=&roll=";
                                dashsNum.execute(api3);
                                // TrafficStats.UNSUPPORTED is -1; if either baseline equals it, a
                                // dialog is shown and no usage is recorded.
                                if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                                    AlertDialog.Builder alert = new AlertDialog.Builder(ResultExamOptions.this);
                                    alert.setTitle("Uh Oh!");
                                    alert.setMessage("Your device does not support traffic stat monitoring.");
                                    alert.show();
                                } else {
                                    // Byte deltas become megabytes rounded to three places through
                                    // format and parse, e.g. rx of 5,242,880 bytes gives
                                    // 5242880/1024/1024 = 5.0, formatted "5.000" and parsed back
                                    // as 5.0.
                                    long mEndRX = TrafficStats.getTotalRxBytes();
                                    long mEndTX = TrafficStats.getTotalTxBytes();
                                    float rx = mEndRX - mStartRX;
                                    float receive = Float.parseFloat(String.format(Locale.US, "%.3f", ((rx/1024)/1024)));
                                    float tx = mEndTX - mStartTX;
                                    float sent = Float.parseFloat(String.format(Locale.US, "%.3f", ((tx/1024)/1024)));


                                    // Each direction is added to its stored running total, and the
                                    // sum of both gives total_traffic, e.g. 1.250 sent plus 5.000
                                    // received gives "6.250".
                                    float sent_total = sent + total_sent;
                                    float receive_total = receive + total_receive;
                                    String sent_net = String.format(Locale.US, "%.3f", sent_total);
                                    String receive_net = String.format(Locale.US, "%.3f", receive_total);


                                    float total_traffic = sent_total + receive_total;
                                    String total_net = String.format(Locale.US, "%.3f", total_traffic);
                                    // Writes net=true and usage as "date,sent,received,total" with
                                    // three-decimal numbers. commit writes synchronously on the
                                    // main thread, and each run replaces the previous value.
                                    SharedPreferences net_usage = getSharedPreferences("internet", MODE_PRIVATE);
                                    SharedPreferences.Editor usageEditor = net_usage.edit();


                                    usageEditor.putBoolean("net", true);
                                    usageEditor.putString("usage", formattedDate + "," + sent_net + "," + receive_net + "," + total_net);
                                    usageEditor.commit();
                                }
                                }
                        });
                    }

                    // An 11-field teacher record has no class assignment: the token sits at index
                    // 10, no student fetch starts and only the usage record is written.
                    if (loginFields.length == 11) {
                        token = loginFields[10];

                        arrayList4 = new ArrayList<>();
                        arrayList5 = new ArrayList<>();
                        runOnUiThread(new Runnable() {

                            public void run() {
                                if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                                    AlertDialog.Builder alert = new AlertDialog.Builder(ResultExamOptions.this);
                                    alert.setTitle("Uh Oh!");
                                    alert.setMessage("Your device does not support traffic stat monitoring.");
                                    alert.show();
                                } else {
                                    long mEndRX = TrafficStats.getTotalRxBytes();
                                    long mEndTX = TrafficStats.getTotalTxBytes();
                                    float rx = mEndRX - mStartRX;
                                    float receive = Float.parseFloat(String.format(Locale.US, "%.3f", ((rx/1024)/1024)));
                                    float tx = mEndTX - mStartTX;
                                    float sent = Float.parseFloat(String.format(Locale.US, "%.3f", ((tx/1024)/1024)));


                                    float sent_total = sent + total_sent;
                                    float receive_total = receive + total_receive;
                                    String sent_net = String.format(Locale.US, "%.3f", sent_total);
                                    String receive_net = String.format(Locale.US, "%.3f", receive_total);


                                    float total_traffic = sent_total + receive_total;
                                    String total_net = String.format(Locale.US, "%.3f", total_traffic);
                                    SharedPreferences net_usage = getSharedPreferences("internet", MODE_PRIVATE);
                                    SharedPreferences.Editor usageEditor = net_usage.edit();


                                    usageEditor.putBoolean("net", true);
                                    usageEditor.putString("usage", formattedDate + "," + sent_net + "," + receive_net + "," + total_net);
                                    usageEditor.commit();
                                }

                            }
                        });
                    }
                }

                // Admin records also take the token from index 10. Here the connection toast is
                // shown without checking for a pending attendance URL, then only the usage record
                // is written.
                if (des.equals("admin") || des.equals("Admin")) {
                    token = loginFields[10];
                    ConnectivityManager cm = (ConnectivityManager)
                            getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    if (activeNetwork != null) {    // connected to the internet
                        if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                            answer = "Connected to Wifi";

                        }
                        if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                            answer = "Connected to Mobile Network";

                        }
                    } else {
                        answer = "No Internet Connection!";
                    }
                    Toast.makeText(getApplicationContext(), answer, Toast.LENGTH_LONG).show();
                    arrayList4 = new ArrayList<>();
                    arrayList5 = new ArrayList<>();

                    runOnUiThread(new Runnable() {

                        public void run() {
                            if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                                AlertDialog.Builder alert = new AlertDialog.Builder(ResultExamOptions.this);
                                alert.setTitle("Uh Oh!");
                                alert.setMessage("Your device does not support traffic stat monitoring.");
                                alert.show();
                            } else {
                                long mEndRX = TrafficStats.getTotalRxBytes();
                                long mEndTX = TrafficStats.getTotalTxBytes();
                                float rx = mEndRX - mStartRX;
                                float receive = Float.parseFloat(String.format(Locale.US, "%.3f", ((rx/1024)/1024)));
                                float tx = mEndTX - mStartTX;
                                float sent = Float.parseFloat(String.format(Locale.US, "%.3f", ((tx/1024)/1024)));


                                float sent_total = sent + total_sent;
                                float receive_total = receive + total_receive;
                                String sent_net = String.format(Locale.US, "%.3f", sent_total);
                                String receive_net = String.format(Locale.US, "%.3f", receive_total);


                                float total_traffic = sent_total + receive_total;
                                String total_net = String.format(Locale.US, "%.3f", total_traffic);
                                SharedPreferences net_usage = getSharedPreferences("internet", MODE_PRIVATE);
                                SharedPreferences.Editor usageEditor = net_usage.edit();


                                usageEditor.putBoolean("net", true);
                                usageEditor.putString("usage", formattedDate + "," + sent_net + "," + receive_net + "," + total_net);
                                usageEditor.commit();
                            }
                        }
                    });
                }
            }
        }

        // Random 20-character key and the comma-separated codes of its characters
        SecureRandom random = new SecureRandom();

        // 63 characters: lowercase without l, uppercase without I, the digits 2 to 9 and 0, and
        // four symbols.
        char[] charset = "abcdefghijkmnopqrstuvwxyzABCDEFGHJKLMNOPQRSTUVWXYZ234567890!@#$".toCharArray();
        String s = "";
        // Each of the 20 picks is independent and uniform over the charset, so characters may
        // repeat.
        for (int i = 1; i <= 20; i++)
            s = s + charset[random.nextInt(charset.length)];

        // Each character becomes its decimal code followed by ", ", e.g. "aB" gives "97, 66, ",
        // and the substring below drops the final two characters to give "97, 66".
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            sb.append((int) c + ", ");
        }
        String result = sb.toString();
        // Safe to trim two characters because s always has 20 characters, so result is never
        // shorter than 4.
        final String finalOutput = result.substring(0, result.length() - 2);

        // Computed once per onCreate, so every menu click in this instance passes the same key and
        // code list.
        final String finalKey = s;

        ImageView menu = (ImageView) findViewById(R.id.menu);
        menu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // which is the menu item id from R.menu.menu_main, so the cases switch on resource
                // ids.
                new BottomSheet.Builder(ResultExamOptions.this).title("Pathshala App").icon(R.mipmap.ic_launcher).grid().sheet(R.menu.menu_main).listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            // Teacher attendance receives the generated key, its character codes,
                            // the fixed appid string and the designation, teacher code, name and
                            // school taken from the login record.
                            case R.id.issue_list:
                                Intent issueList1 = new Intent(ResultExamOptions.this.getBaseContext(), Activity_teacher_teacher_attendance.class);
                                issueList1.putExtra("key", finalKey);
                                issueList1.putExtra("ascii", finalOutput);
                                issueList1.putExtra("appid", "042 035 042 036 112 097 116 104 115 104 097 108 097 046 097 112 112 115 036 042 035 042");
                                issueList1.putExtra("token", token);
                                issueList1.putExtra("post", des);
                                issueList1.putExtra("teach_id", teacher_code);
                                issueList1.putExtra("teach_name", name);
                                issueList1.putExtra("school", school);
                                startActivity(issueList1);
                                break;
                            case R.id.task_list:
                                Intent studentAttendance = new Intent(ResultExamOptions.this.getBaseContext(), Activity_TEACHER_student_attendance.class);
                                studentAttendance.putExtra("token", token);
                                studentAttendance.putExtra("school", school);
                                startActivity(studentAttendance);
                                break;
                            case R.id.vis_report:
                                Intent marksEntryEdit = new Intent(ResultExamOptions.this.getBaseContext(), Activity_TEACHER_marks_entry_edit.class);
                                marksEntryEdit.putExtra("token", token);
                                marksEntryEdit.putExtra("scl_name", school);
                                marksEntryEdit.putExtra("pub_chk", "1");
                                startActivity(marksEntryEdit);
                                break;
                            // Starts a new instance of this same screen on top, passing the school
                            // from the login record as scl_name instead of the current title.
                            case R.id.team:
                                Intent team = new Intent(ResultExamOptions.this.getBaseContext(), ResultExamOptions.class);
                                team.putExtra("token", token);
                                team.putExtra("scl_name", school);
                                team.putExtra("pub_chk", "0");
                                startActivity(team);
                                break;
                            case R.id.logout:
                                new Logout().showDialog(ResultExamOptions.this, "");
                                break;
                        }
                    }
                }).show();
            }
        });

        TextView back = (TextView) findViewById(R.id.backing);
        back.setTypeface(font);
        // Clears the PIN-redirect flag before finishing, so leaving by this control does not arm
        // the redirect.
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SharedPreferences savedpage1 = getSharedPreferences("savedpage", MODE_PRIVATE);
                SharedPreferences.Editor savedpageedit = savedpage1.edit();
                savedpageedit.putBoolean("page", false);
                savedpageedit.putString("saved", "");
                savedpageedit.commit();
                finish();
            }
        });

        // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when the system closes its dialogs, such as on
        // a Home press. The receiver then stores saved="1", so the next onStart opens
        // PinLoginSquare1.
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    SharedPreferences savedpage1 = getBaseContext().getSharedPreferences("savedpage", MODE_PRIVATE);
                    SharedPreferences.Editor savedpageedit = savedpage1.edit();
                    savedpageedit.putBoolean("page", true);
                    savedpageedit.putString("saved", "1");
                    savedpageedit.commit();
                }
            }
        };
        // Paired with the unregisterReceiver call in onDestroy; the receiver lives as long as the
        // activity.
        registerReceiver(mReceiver, filter);
    }

    /**
     * super.onBackPressed finishes the activity, then the redirect flag is cleared the same way as
     * the back label does.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        SharedPreferences savedpage1 = getSharedPreferences("savedpage", MODE_PRIVATE);
        SharedPreferences.Editor savedpageedit = savedpage1.edit();
        savedpageedit.putBoolean("page", false);
        savedpageedit.putString("saved", "");
        savedpageedit.commit();
    }

    /**
     * Reads the redirect flag on every start, including a return from another screen; onStart
     * never resets the flag, so it stays "1" until a back path or the receiver changes it.
     */
    @Override
    public void onStart() {
        super.onStart();
        counter++;
        SharedPreferences savedpage1 = getSharedPreferences("savedpage", MODE_PRIVATE);
        if (savedpage1.contains("saved")) {
            savedpage = savedpage1.getString("saved", "");
        }
        if (!(savedpage1.contains("saved"))) {
            savedpage = "0";
        }
        if (savedpage.equals("1")) {
            Intent pinLogin = new Intent(getBaseContext(), PinLoginSquare1.class);
            startActivity(pinLogin);
        }
    }

    /**
     * Keeps counter balanced against the increment in onStart.
     */
    @Override
    public void onPause() {
        super.onPause();
        counter--;
    }

    /**
     * Unregisters before super.onDestroy so the receiver registered in onCreate does not outlive
     * the activity.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * Blocking GET that returns the body with each line followed by "\n". It must run off the main
     * thread, which is why only doInBackground calls it. On any exception it returns whatever was
     * read so far, possibly "", which then fails JSON parsing in onPostExecute.
     */
    private String readURL(String theUrl) {
        StringBuilder content = new StringBuilder();
        try {
            // create a url object
            URL url = new URL(theUrl);
            // create a urlconnection object
            URLConnection urlConnection = url.openConnection();
            // wrap the urlconnection in a bufferedreader
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String line;
            // read from the urlconnection via the bufferedreader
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
     * Each call sleeps one second on a new thread, then posts to a Handler bound to the calling
     * thread, which is the main thread here. The posted runnable toggles alert and calls blink
     * again, giving a one-second toggle loop.
     */
    public void blink() {
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The loop stops once the activity is destroyed or the stored URL is
                        // empty. Clearing the URL in Alerts therefore ends it at the next tick,
                        // even after alert was set GONE.
                        if (isDestroyed() || getSharedPreferences("attendurl", MODE_PRIVATE).getString("url", "").equals("")) return;
                        // On each visible phase the click listener is set again, replacing the
                        // previous one with an identical handler.
                        if (alert.getVisibility() == View.INVISIBLE) {
                            alert.setVisibility(View.VISIBLE);
                            alert.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    new Alerts().showdialog(ResultExamOptions.this, "");
                                }
                            });
                        } else {
                            alert.setVisibility(View.INVISIBLE);
                        }
                        blink();
                    }
                });
            }
        }).start();
    }

    /**
     * Dialog offering to resend the pending attendance URL held in response, showing its stored
     * date.
     */
    public class Alerts {
        public void showdialog(final AppCompatActivity activity, String msg) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.offline_dialog);

            // Transparent window background so only the shape drawn by offline_dialog is visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            TextView date = (TextView) dialog.findViewById(R.id.date);
            date.setText(date2);

            Button yes = (Button) dialog.findViewById(R.id.yes);
            yes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // BackgroundGet replays response; onPostExecute treats a null failure as
                    // success. Only then are the attendance preferences cleared and alert hidden,
                    // so on failure the URL stays pending and the blinking continues.
                    new BackgroundGet(new DefaultHttpClient(), response) {
                        @Override
                        protected void onPostExecute(Exception failure) {
                            if (failure == null) {
                                Toast.makeText(ResultExamOptions.this, "Previous Attendance Submitted Successfully", Toast.LENGTH_LONG).show();

                                SharedPreferences attendurl = getSharedPreferences("attendurl", MODE_PRIVATE);
                                SharedPreferences.Editor editor = attendurl.edit();
                                editor.putBoolean("atturl", false);
                                editor.putString("url", "");
                                editor.putString("date", "");
                                editor.commit();

                                alert.setVisibility(View.GONE);
                            }
                        }
                    }.execute();
                }
            });

            Button no = (Button) dialog.findViewById(R.id.no);
            // Drops the pending URL and date without sending them; blink then stops at its next
            // tick because the stored URL is empty.
            no.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    SharedPreferences attendurl = getSharedPreferences("attendurl", MODE_PRIVATE);
                    SharedPreferences.Editor editor = attendurl.edit();
                    editor.putBoolean("atturl", false);
                    editor.putString("url", "");
                    editor.putString("date", "");
                    editor.commit();
                }
            });
            dialog.show();
        }
    }

    /**
     * Fetches the class's students and fills the gender counters and the student total. It expects
     * {"students_info":[{"student_gender":...},...]}, where "1" counts as male, "2" as female and
     * any other code as neither.
     */
    public class ReadJSONDashStdnum extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            return readURL(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject da = new JSONObject(result);
                JSONArray dataArray = da.getJSONArray("students_info");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject jsonObject = dataArray.getJSONObject(i);
                    dashboardStudents.add(new ProductDashboard(jsonObject.getString("student_gender")));
                    // get(i) matches the element just added only because the list was created
                    // empty right before this task ran.
                    String gender = dashboardStudents.get(i).getDashName();
                    if (gender.equals("1")) {
                        male_count += 1;
                        TextView mal = (TextView) findViewById(R.id.id5);
                        mal.setText("Male");
                        TextView male2 = (TextView) findViewById(R.id.male);
                        male2.setText("" + male_count);
                    }
                    if (gender.equals("2")) {
                        female_count += 1;
                        TextView fem = (TextView) findViewById(R.id.id6);
                        fem.setText("Female");
                        TextView female2 = (TextView) findViewById(R.id.female);
                        female2.setText("" + female_count);
                    }
                    // The total is rewritten after every element, so its final text reflects all
                    // counted students even though the label views are looked up again each time.
                    int std_count = male_count + female_count;
                    TextView total_std = (TextView) findViewById(R.id.students);
                    total_std.setText("" + std_count);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // An empty list, from no data or a failed request, only refreshes answer with the
            // connection state.
            if (dashboardStudents.isEmpty()) {
                ConnectivityManager cm = (ConnectivityManager)
                        getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                if (activeNetwork != null) {    // connected to the internet
                    if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                        answer = "Connected to Wifi";

                    }
                    if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                        answer = "Connected to Mobile Network";

                    }
                } else {
                    answer = "No Internet Connection!";
                }
            }

        }
    }

    /**
     * Non-cancelable logout choice: the official button and the close icon only dismiss the
     * dialog, while the personal button wipes the stored login, log date and PIN and opens the
     * teacher login screen.
     */
    public class Logout {
        public void showDialog(AppCompatActivity activity, String msg) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.logout);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            Button button_off = (Button) dialog.findViewById(R.id.official);
            button_off.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            Button button_per = (Button) dialog.findViewById(R.id.personal);
            button_per.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // An empty "user" makes any later onCreate skip the login parsing entirely, so
                    // token falls back to the intent extra.
                    SharedPreferences myloginapp = getSharedPreferences("myloginapp", MODE_PRIVATE);
                    SharedPreferences.Editor loginedit = myloginapp.edit();
                    loginedit.putBoolean("loggedin", false);
                    loginedit.putString("user", "");
                    loginedit.commit();


                    SharedPreferences mylogin = getSharedPreferences("logdate", MODE_PRIVATE);
                    SharedPreferences.Editor loginedit3 = mylogin.edit();
                    loginedit3.putBoolean("activity_teacher_login", false);
                    loginedit3.putString("date", "");
                    loginedit3.commit();

                    // Clearing the PIN entry, together with "pinned" false, removes the stored PIN
                    // as well as the session.
                    SharedPreferences pinlogin = getSharedPreferences("pinlogin", MODE_PRIVATE);
                    SharedPreferences.Editor pinedit = pinlogin.edit();
                    pinedit.putBoolean("pinned", false);
                    pinedit.putString("pin", "");
                    pinedit.commit();
                    Intent login = new Intent(getBaseContext(), Activity_TEACHER_login.class);
                    startActivity(login);

                    dialog.dismiss();
                }
            });

            ImageView button_clos = (ImageView) dialog.findViewById(R.id.gone);
            button_clos.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
