/*
 * Lets a logged-in user choose the options for a merit list and passes them to MeritListPDF as
 * intent extras. Each option label opens a small popup dialog built by an inner class. The exam,
 * section and group popups fill their list from JSON fetched by AsyncTask subclasses. The merit
 * basis, ordering, odd/even and merit type popups use fixed string arrays and turn the picked text
 * into code strings held in fields such as meritid and orderid. onCreate parses the
 * comma-separated login record to pick the token and start per-role network work, and a receiver,
 * onStart and the back paths share the savedpage preference that decides whether the PIN screen is
 * forced.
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
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cocosw.bottomsheet.BottomSheet;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMeritList extends AppCompatActivity {

    private ClipboardManager myClipboard;
    private ClipData myClip;
    /**
     * Each popup assigns its ListView to one of these fields: lv for exams, lv1 for sections, lv2
     * for groups, lv3 to lv6 for the fixed choice lists. The fetch tasks attach their adapter
     * through the same field when the response arrives, so a dialog must set its field before its
     * task finishes.
     */
    private ListView lv,lv1,lv2,lv3,lv4,lv5,lv6;
    /**
     * These labels show the current choices; the refresh button writes their default texts back.
     */
    TextView cls,sec,grp,merit,ordering,odd_even,merit_type;
    /**
     * Exam rows for the current exam dialog, recreated each time that dialog opens, filled by
     * ReadJSON and indexed by click position.
     */
    ArrayList<ProductExamList> arrayList;
    /**
     * Both come from the launching intent; pub_chk selects which publish_check value the exam list
     * request uses, and scl_name is shown in the toolbar and passed on as the school.
     */
    String scl_name,pub_chk;
    /**
     * token starts as the intent extra and is replaced by the token in the login record when the
     * role branches in onCreate match; savedpage mirrors the "saved" preference read in onStart.
     */
    String token,savedpage;
    ArrayList<ProductClass> sectionList;
    ArrayList<ProductClass> groupList;
    EditText limit,roll;
    /**
     * Codes sent to MeritListPDF. The defaults "1" and "2" match the Roll and Ascending labels
     * that refresh restores, and an empty oddevenid or meritTypeid stands for the All choice.
     */
    String meritid="1",orderid="2",oddevenid="",meritTypeid="";
    /**
     * The click handlers compare the picked text against these exact strings, so changing an entry
     * here changes which code its branch assigns.
     */
    String[] merit_list={"Roll","Class","Section"};
    String[] order={"Ascending","Descending"};
    String[] oddeven={"All","Odd","Even"};
    String[] mtype={"All","Passed","Failed"};
    private String sent;
    private String received;
    private String total_int;
    private String date2;
    /**
     * Baselines subtracted from the device-wide TrafficStats byte totals before the usage figures
     * are computed; the totals below are added to the measured amounts.
     */
    private float mStartRX=0;
    private float mStartTX=0;
    private float total_internet=0;
    private float total_sent=0;
    private float total_receive=0;
    private String day;
    private String response;
    /**
     * Raised in onStart and lowered in onPause, so it tracks how many starts have not yet been
     * matched by a pause.
     */
    int counter;
    private String res;
    private String formattedDate;
    private String clsname="",session="",shift="";
    ArrayList<ProductDashboard> dashboardStudents;
    private String name;
    private String des;
    private String teacher_code;
    private String uid;
    private String scl_id;
    private String school;
    private String schl_name;
    /**
     * Fields of the comma-separated "user" record, in the order they were stored; the role decides
     * which indexes beyond six are read.
     */
    private String[] loginFields;
    private int loginFieldCount;
    /**
     * ecid holds the exam-class id chosen in the exam dialog; submitResult treats an empty ecid as
     * no exam chosen and refuses to continue.
     */
    private String ename="",ecid="",td,secid="",grpid="",subid="",clscode="";
    private String answer;
    private String internet;
    private String in_net;
    private String teach_id;
    private String finalOutput;
    private String finalToken;
    private String out_net;
    private String class_code;
    private String class_name2;
    private String section_code;
    private String shift_code;
    private String session_code;
    private String group_code;
    private String today_net;
    private String date_net = "1";
    private String today_login = "0";
    private String sum_net;
    private String male;
    ArrayList<ProductClass> classList;
    ArrayList<ProductMarksEntryRep> marksEntries;
    ArrayList<ProductClass> classItems;
    ArrayList<ProductDashboard> dashboardItems;
    /**
     * Gender tallies filled by ReadJSONDashStdnum; they accumulate across responses and are never
     * reset here.
     */
    private int male_count = 0;
    private int female_count = 0;
    ArrayList<ProductDashboard> newDashboardList;

    /**
     * Registered at the end of onCreate and unregistered in onDestroy, so both must stay paired.
     */
    private BroadcastReceiver mReceiver;

    /**
     * Builds the screen: wires each option label to its popup, the submit and refresh buttons, the
     * menu and the back label. It then reads the login record to choose the token and start the
     * network work for each role, and finally registers the receiver that onDestroy removes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merit_list);

        // The icon font is applied only to the backing label further down.
        String fontPath1 = "fa-solid-900.ttf";
        Typeface tf1 = Typeface.createFromAsset(getAssets(), fontPath1);

        token = getIntent().getStringExtra("token");
        scl_name = getIntent().getStringExtra("scl_name");
        pub_chk = getIntent().getStringExtra("pub_chk");

        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(scl_name);

        cls = (TextView) findViewById(R.id.cls);
        cls.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Examlist examlist = new Examlist();
                // pub_chk is forwarded so the exam dialog asks for published or unpublished exams.
                examlist.showdialog(ActivityMeritList.this,"Select Exam",pub_chk);
            }
        });
        sec = (TextView) findViewById(R.id.sec);
        sec.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Secname secname = new Secname();
                secname.showdialog(ActivityMeritList.this,"");
            }
        });
        grp = (TextView) findViewById(R.id.grp);
        grp.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Groupname groupname = new Groupname();
                groupname.showdialog(ActivityMeritList.this,"");
            }
        });
        merit = (TextView) findViewById(R.id.merit);
        merit.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Merit merit = new Merit();
                merit.showdialog(ActivityMeritList.this,"");
            }
        });
        ordering = (TextView) findViewById(R.id.ordering);
        ordering.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Ordering ordering = new Ordering();
                ordering.showdialog(ActivityMeritList.this,"");
            }
        });
        odd_even = (TextView) findViewById(R.id.odd_even);
        odd_even.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                OddEven odd_even = new OddEven();
                odd_even.showdialog(ActivityMeritList.this,"");
            }
        });
        merit_type = (TextView) findViewById(R.id.merit_type);
        merit_type.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                MeritType merit_type = new MeritType();
                merit_type.showdialog(ActivityMeritList.this,"");
            }
        });

        // Both fields are read as raw text only when submit is pressed, so they may be sent empty.
        limit = (EditText) findViewById(R.id.limit);
        roll = (EditText) findViewById(R.id.roll);

        Button submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                submitResult();
            }
        });

        Button refresh = (Button) findViewById(R.id.refresh);
        refresh.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Restores every label and code to the same defaults as the field initializers, so
                // a refreshed form submits Roll, Ascending and All with no exam, section or group.
                cls.setText("Select Class-Exam-Session");
                sec.setText("Select Section");
                grp.setText("Select Group");
                merit.setText("Roll");
                ordering.setText("Ascending");
                limit.setText("");
                roll.setText("");
                merit_type.setText("All");
                odd_even.setText("All");
                ecid="";
                secid="";
                grpid="";
                meritid="1";
                orderid="2";
                oddevenid="";
                meritTypeid="";
            }
        });

        newDashboardList = new ArrayList<>();
        // The "user" entry is one comma-separated string: index 1 name, 2 role, 3 teacher code, 4
        // uid, 5 school id, 6 school. It needs at least seven fields, or the reads below throw.
        SharedPreferences myPrefs = getSharedPreferences("myloginapp",MODE_PRIVATE);
        if(myPrefs.contains("user")) {
            res = myPrefs.getString("user","");
            if(!res.equals("")) {
                loginFields=res.split(",");
                // The loop adds one per field, so loginFieldCount ends equal to loginFields.length
                // when it starts at zero.
                for (int i = 0; i < loginFields.length; i++) {
                    loginFieldCount++;
                }
                name = loginFields[1];
                des = loginFields[2];
                teacher_code = loginFields[3];
                uid = loginFields[4];
                scl_id = loginFields[5];
                school = loginFields[6];
                // Only these two spellings of the role enter the teacher branches; any other value
                // skips them.
                if (des.equals("teacher") || des.equals("Teacher")){
                    // A 17-field teacher record carries a class assignment at indexes 10 to 15 and
                    // the token at index 16.
                    if (loginFields.length == 17) {
                        class_code = loginFields[10];
                        class_name2 = loginFields[11];
                        section_code = loginFields[12];
                        shift_code = loginFields[13];
                        session_code = loginFields[14];
                        // A session code of "0" is stored as empty, so the session parameter in
                        // the student request is sent blank.
                        if(session_code.equals("0")) {
                            session_code="";
                        }
                        group_code = loginFields[15];
                        token = loginFields[16];

                        // Class-related rows l4 and l7 are shown for teachers with a class
                        // assignment and hidden in the 11-field branch.
                        LinearLayout l4 = (LinearLayout) findViewById(R.id.l4);
                        LinearLayout l7 = (LinearLayout) findViewById(R.id.l7);
                        l4.setVisibility(View.VISIBLE);
                        l7.setVisibility(View.VISIBLE);

                        // The attendurl preference holds a pending request URL and its date. The
                        // connection toast below is shown only when that preference has a "url"
                        // key.
                        SharedPreferences attendance_url = getSharedPreferences("attendurl", MODE_PRIVATE);
                        if (attendance_url.contains("url")) {
                            response = attendance_url.getString("url", "");
                            date2 = attendance_url.getString("date","");
                            ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                            if (activeNetworkInfo != null) { // connected to the internet
                                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                                    // connected to wifi
                                    answer = "Connected to Wifi";
                                    // blink is started only when the stored URL is non-empty, on
                                    // either a Wi-Fi or a mobile connection.
                                    if (response.equals("")) {

                                    } else {
                                        blink();
                                    }
                                }
                                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                                    // connected to the mobile provider's data plan
                                    answer = "Connected to Mobile Network";
                                    if (response.equals("")) {

                                    } else {
                                        blink();
                                    }
                                }
                            } else {
                                answer = "No Internet Connection!";

                            }
                            // answer is set only for Wi-Fi, mobile or no connection; for any other
                            // network type it keeps whatever value it had before.
                            Toast.makeText(getApplicationContext(), answer, Toast.LENGTH_LONG).show();
                        }

                        dashboardStudents = new ArrayList<>();
                        // onCreate already runs on the main thread, so this Runnable runs at once;
                        // AsyncTask.execute has to be called from the main thread.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // Requests the students of the teacher's class, session, section,
                                // shift and group, with the other filters left blank;
                                // ReadJSONDashStdnum counts the genders in the reply.
                                new ReadJSONDashStdnum().execute("https://203.0.113.10/pathshala_2011_app/information/students_information/?token="+token+"&name=&id=&type=&class="+class_code+"&session="+session_code+"&section="+section_code+"&shift="+shift_code+"&group="+group_code+"&gender=&religion=&roll=");
                                // TrafficStats.UNSUPPORTED is -1, so the usage figures are
                                // computed unless a baseline holds that value.
                                if (mStartRX != TrafficStats.UNSUPPORTED && mStartTX != TrafficStats.UNSUPPORTED) {
                                    // The byte difference is converted to megabytes with three
                                    // decimals; for example, 3,145,728 bytes divided by 1,048,576
                                    // gives "3.000".
                                    String Rx = String.format(Locale.US, "%.3f", (TrafficStats.getTotalRxBytes() - mStartRX) / (1024.0f * 1024.0f));
                                    String Tx = String.format(Locale.US, "%.3f", (TrafficStats.getTotalTxBytes() - mStartTX) / (1024.0f * 1024.0f));
                                    float rx_net = Float.parseFloat(Rx);
                                    float tx_net = Float.parseFloat(Tx);
                                    float sent_total = total_sent + tx_net;
                                    String t_sent = String.format(Locale.US, "%.3f", sent_total);
                                    float receive_total = total_receive + rx_net;
                                    String t_received = String.format(Locale.US, "%.3f", receive_total);
                                    // The total is the sum of the sent and received figures; for
                                    // example, 1.250 and 3.000 give "4.250".
                                    String t_internet = String.format(Locale.US, "%.3f", sent_total + receive_total);
                                    SharedPreferences pref = getSharedPreferences("internet", MODE_PRIVATE);
                                    SharedPreferences.Editor edit = pref.edit();
                                    edit.putBoolean("net", true);
                                    // Stored as date,sent,received,total. Here the date part comes
                                    // from formattedDate, while the dialogs use today's yyyy-MM-dd
                                    // string.
                                    edit.putString("usage", formattedDate + "," + t_sent + "," + t_received + "," + t_internet);
                                    edit.commit();
                                } else {
                                    // Shown when traffic statistics are reported as unsupported;
                                    // nothing is written to the internet preference in that case.
                                    AlertDialog.Builder alert = new AlertDialog.Builder(ActivityMeritList.this);
                                    alert.setTitle("Uh Oh!");
                                    alert.setMessage("Your device does not support traffic stat monitoring.");
                                    alert.show();
                                }
                            }
                        });
                    }
                    // An 11-field teacher record has no class assignment; its token is at index 10
                    // and the class rows are hidden.
                    if (loginFields.length == 11) {
                        token = loginFields[10];
                        LinearLayout l4 = (LinearLayout) findViewById(R.id.l4);
                        LinearLayout l7 = (LinearLayout) findViewById(R.id.l7);
                        l4.setVisibility(View.GONE);
                        l7.setVisibility(View.GONE);

                        marksEntries = new ArrayList<>();
                        classItems = new ArrayList<>();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (mStartRX != TrafficStats.UNSUPPORTED && mStartTX != TrafficStats.UNSUPPORTED) {
                                    String Rx = String.format(Locale.US, "%.3f", (TrafficStats.getTotalRxBytes() - mStartRX) / (1024.0f * 1024.0f));
                                    String Tx = String.format(Locale.US, "%.3f", (TrafficStats.getTotalTxBytes() - mStartTX) / (1024.0f * 1024.0f));
                                    float rx_net = Float.parseFloat(Rx);
                                    float tx_net = Float.parseFloat(Tx);
                                    float sent_total = total_sent + tx_net;
                                    String t_sent = String.format(Locale.US, "%.3f", sent_total);
                                    float receive_total = total_receive + rx_net;
                                    String t_received = String.format(Locale.US, "%.3f", receive_total);
                                    String t_internet = String.format(Locale.US, "%.3f", sent_total + receive_total);
                                    SharedPreferences pref = getSharedPreferences("internet", MODE_PRIVATE);
                                    SharedPreferences.Editor edit = pref.edit();
                                    edit.putBoolean("net", true);
                                    edit.putString("usage", formattedDate + "," + t_sent + "," + t_received + "," + t_internet);
                                    edit.commit();
                                } else {
                                    AlertDialog.Builder alert = new AlertDialog.Builder(ActivityMeritList.this);
                                    alert.setTitle("Uh Oh!");
                                    alert.setMessage("Your device does not support traffic stat monitoring.");
                                    alert.show();
                                }
                            }
                        });
                    }
                }
                // The admin branch is checked separately from the teacher branch. It takes the
                // token from index 10 and shows the connection toast every time, without checking
                // the attendance URL.
                if (des.equals("admin") || des.equals("Admin")){
                    token = loginFields[10];
                    ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null) { // connected to the internet
                        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            // connected to wifi
                            answer = "Connected to Wifi";
                        }
                        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE){
                            // connected to the mobile provider's data plan
                            answer = "Connected to Mobile Network";
                        }
                    } else {
                        answer = "No Internet Connection!";

                    }
                    Toast.makeText(getApplicationContext(), answer, Toast.LENGTH_LONG).show();

                    marksEntries = new ArrayList<>();
                    classItems = new ArrayList<>();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (mStartRX != TrafficStats.UNSUPPORTED && mStartTX != TrafficStats.UNSUPPORTED) {
                                String Rx = String.format(Locale.US, "%.3f", (TrafficStats.getTotalRxBytes() - mStartRX) / (1024.0f * 1024.0f));
                                String Tx = String.format(Locale.US, "%.3f", (TrafficStats.getTotalTxBytes() - mStartTX) / (1024.0f * 1024.0f));
                                float rx_net = Float.parseFloat(Rx);
                                float tx_net = Float.parseFloat(Tx);
                                float sent_total = total_sent + tx_net;
                                String t_sent = String.format(Locale.US, "%.3f", sent_total);
                                float receive_total = total_receive + rx_net;
                                String t_received = String.format(Locale.US, "%.3f", receive_total);
                                String t_internet = String.format(Locale.US, "%.3f", sent_total + receive_total);
                                SharedPreferences pref = getSharedPreferences("internet", MODE_PRIVATE);
                                SharedPreferences.Editor edit = pref.edit();
                                edit.putBoolean("net", true);
                                edit.putString("usage", formattedDate + "," + t_sent + "," + t_received + "," + t_internet);
                                edit.commit();
                            } else {
                                AlertDialog.Builder alert = new AlertDialog.Builder(ActivityMeritList.this);
                                alert.setTitle("Uh Oh!");
                                alert.setMessage("Your device does not support traffic stat monitoring.");
                                alert.show();
                            }
                        }
                    });

                }
            }
        }

        // Builds a 20-character random key from this alphabet using SecureRandom; the key and its
        // character codes are passed to the teacher attendance screen.
        String AB = "abcdefghijkmnopqrstuvwxyzABCDEFGHJKLMNOPQRSTUVWXYZ234567890!@#$";//BASE key
        int s = 20; // token length can be of 20 character
        StringBuilder issueToken = new StringBuilder();
        SecureRandom rnd = new SecureRandom();
        // The loop runs 20 times as s counts down from 20 to 1, adding one random character each
        // pass.
        while (s >= 1) {
            issueToken.append(AB.charAt(rnd.nextInt(AB.length())));
            s--;
        }

        final String generatedToken = issueToken.toString();
        StringBuilder stringBuilder = new StringBuilder();

        // Each character is written as its decimal code followed by ", "; for "aB" this gives "97,
        // 66, " and the substring below drops the last two characters, leaving "97, 66".
        for (char issuetoken : generatedToken.toCharArray()) {
            stringBuilder.append((int)issuetoken+", ");
        }
        String out = stringBuilder.toString();
        final String finalOutput = out.substring(0, out.length()-2);
        ImageView menu = (ImageView) findViewById(R.id.menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom sheet lists the items of menu_main, and the listener receives the
                // picked item's id as which.
                new BottomSheet.Builder(ActivityMeritList.this).title("Pathshala App").icon(R.mipmap.ic_launcher).grid().sheet(R.menu.menu_main).listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case R.id.issue_list:
                                Intent teacherAttendance=new Intent(getBaseContext(),Activity_teacher_teacher_attendance.class);
                                teacherAttendance.putExtra("key",generatedToken);
                                teacherAttendance.putExtra("ascii",finalOutput);
                                teacherAttendance.putExtra("appid","042 035 042 036 112 097 116 104 115 104 097 108 097 046 097 112 112 115 036 042 035 042");
                                teacherAttendance.putExtra("token",token);
                                teacherAttendance.putExtra("post",des);
                                teacherAttendance.putExtra("teach_id",teacher_code);
                                teacherAttendance.putExtra("teach_name",name);
                                teacherAttendance.putExtra("school",school);
                                startActivity(teacherAttendance);
                                break;
                            case R.id.task_list:
                                Intent tsk=new Intent(getBaseContext(),Activity_TEACHER_student_attendance.class);
                                tsk.putExtra("token",token);
                                tsk.putExtra("school",school);
                                startActivity(tsk);
                                break;
                            case R.id.team:
                                // The result screen gets pub_chk "0" and the marks entry edit
                                // screen gets "1", matching the two publish_check values the exam
                                // list uses.
                                Intent resultMenu=new Intent(getBaseContext(),ResultExamOptions.class);
                                resultMenu.putExtra("token",token);
                                resultMenu.putExtra("scl_name",school);
                                resultMenu.putExtra("pub_chk","0");
                                startActivity(resultMenu);
                                break;
                            case R.id.vis_report:
                                Intent pub=new Intent(getBaseContext(),Activity_TEACHER_marks_entry_edit.class);
                                pub.putExtra("token",token);
                                pub.putExtra("scl_name",school);
                                pub.putExtra("pub_chk","1");
                                startActivity(pub);
                                break;
                            case R.id.logout:
                                // The logout choice opens the Logout dialog; the login preferences
                                // are only cleared if the user picks the personal option there.
                                Logout logout = new Logout();
                                logout.showDialog(ActivityMeritList.this,"");
                                break;
                        }
                    }
                }).show();

            }
        });

        final TextView backing = (TextView) findViewById(R.id.backing);
        backing.setTypeface(tf1);
        backing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the savedpage flag before finishing means the next onStart of a screen
                // that checks it will not force the PIN screen.
                SharedPreferences preferences = getSharedPreferences("savedpage", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("page",false);
                editor.putString("saved","");
                editor.commit();
                finish();

            }
        });

        // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when system dialogs close, for example on a
        // home key press. The receiver then sets savedpage to "1", so the next onStart opens
        // PinLoginSquare1.
        IntentFilter filter = new IntentFilter (Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The filter admits only this one action, so this check always holds for
                // broadcasts delivered through it.
                if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)){
                    SharedPreferences preferences = getBaseContext().getSharedPreferences("savedpage", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("page",true);
                    editor.putString("saved","1");
                    editor.commit();
                }
            }
        };
        registerReceiver(mReceiver, filter);

    }

    /**
     * Fetches a URL and returns its body with a newline after each line. It blocks, so it is only
     * called from doInBackground. Any exception is logged and the text read so far is returned,
     * possibly empty, which the callers' JSON parsing then rejects.
     */
    private String readURL(String url) {
        StringBuilder result = new StringBuilder();
        try {
            URL resourceUrl = new URL(url);
            URLConnection connection = resourceUrl.openConnection();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(
                            connection.getInputStream()));
            String inputLine;
            while ((inputLine = reader.readLine()) != null) {
                result.append(inputLine + "\n");
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * Clears the savedpage flag after the normal back handling, the same way the backing label
     * does, so leaving this way does not force the PIN screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SharedPreferences preferences = getSharedPreferences("savedpage", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("page",false);
        editor.putString("saved","");
        editor.commit();
    }

    /**
     * Opens PinLoginSquare1 when the saved preference is "1"; a missing key is treated as "0". The
     * flag is not cleared here, only by the back paths.
     */
    @Override
    public void onStart() {
        super.onStart();
        counter++;
        SharedPreferences saved_page = getSharedPreferences("savedpage", MODE_PRIVATE);
        if(saved_page.contains("saved"))
            savedpage = saved_page.getString("saved","");
        if(!saved_page.contains("saved")) {
            savedpage="0";
        }
        if(savedpage.equals("1")){
            Intent log = new Intent(getBaseContext(),PinLoginSquare1.class);
            startActivity(log);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        counter--;
    }

    /**
     * The receiver is unregistered before super.onDestroy, pairing with the registerReceiver call
     * at the end of onCreate.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * Only the exam choice is required. Section, group, limit, roll and the option codes are
     * passed as they stand, with empty strings for anything left unset.
     */
    public void submitResult() {
        String lim = limit.getText().toString();
        String rollNumber = roll.getText().toString();

        if(ecid.equals("")) {
            Toast.makeText(this, "Please select an Class-Exam-Session first", Toast.LENGTH_LONG).show();
        } else {
            Intent meritListPdf=new Intent(getBaseContext(),MeritListPDF.class);
            meritListPdf.putExtra("token",token);
            meritListPdf.putExtra("merit_type",meritTypeid);
            meritListPdf.putExtra("merit",meritid);
            meritListPdf.putExtra("odd_even",oddevenid);
            meritListPdf.putExtra("order",orderid);
            meritListPdf.putExtra("exam_class_id",ecid);
            meritListPdf.putExtra("section_code",secid);
            meritListPdf.putExtra("group_code",grpid);
            meritListPdf.putExtra("limit",lim);
            meritListPdf.putExtra("roll_number",rollNumber);
            meritListPdf.putExtra("school",scl_name);
            startActivity(meritListPdf);
        }


    }

    /**
     * Downloads the exam list in the background, then on the main thread parses "exam_records"
     * into arrayList and attaches the adapter to lv. Examlist must create arrayList and set lv
     * before it runs execute.
     */
    class ReadJSON extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            return readURL(params[0]);
        }

        @Override

        protected void onPostExecute(String content) {
            try {
                JSONObject jsonobj = new JSONObject(content);
                JSONArray jsonArray = jsonobj.getJSONArray("exam_records");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject explrObject = jsonArray.getJSONObject(i);
                    // Each record needs all ten keys. A missing key throws JSONException, which
                    // ends the loop but keeps the rows already added.
                    arrayList.add(new ProductExamList(explrObject.getString("exam_class_id"), explrObject.getString("exam_id"), explrObject.getString("class_code"),explrObject.getString("exam_combine_or_not"), explrObject.getString("custom_exam_name"), explrObject.getString("total_pmark"), explrObject.getString("individual_pmark"), explrObject.getString("class_name"), explrObject.getString("session_code"), explrObject.getString("shift_code")));
                    arrayList.get(i).getE_c_id();
                    arrayList.get(i).getE_name();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The adapter is attached even after a parse failure, showing whatever rows were
            // parsed, or an empty list.
            CustomListAdapterExam clads = new CustomListAdapterExam(getApplicationContext(), R.layout.class_list_item, arrayList);
            lv.setAdapter(clads);
        }
    }

    /**
     * Shows each exam row in class_list_item with its exam-class id and its name; products,
     * context and resource keep the constructor arguments.
     */
    public class CustomListAdapterExam extends ArrayAdapter<ProductExamList> {

        ArrayList<ProductExamList> products;
        View view;
        Context context;
        int resource;
        private TextView examId;
        private TextView examName;
        private TextView proname;
        private TextView taskdet;
        private TextView enddate;
        private TextView status;

        public CustomListAdapterExam(Context context, int resource, ArrayList<ProductExamList> objects) {
            super(context, resource, objects);
            products = objects;
            this.context = context;
            this.resource = resource;
        }

        /**
         * Reuses convertView when the list supplies one and inflates the row layout only when it
         * is null; the views are looked up again on every call.
         */
        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {

            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.class_list_item, null, true);
            }
            examId = (TextView) convertView.findViewById(R.id.id);
            final ProductExamList exam = getItem(pos);
            examId.setText(exam.getE_c_id());

            try {
                examName = (TextView) convertView.findViewById(R.id.txtName);
                // The name passes through a UTF-8 encode and decode before display; an
                // UnsupportedEncodingException is only logged and leaves the name unset.
                byte[] bytes = exam.getE_name().getBytes("UTF-8");
                String name = new String(bytes, "UTF-8");
                examName.setText(name);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            return convertView;
        }
    }

    /**
     * Builds the exam popup, starts the ReadJSON fetch, records data usage and copies the picked
     * exam into the shared fields. The list fills in after the dialog is shown, once the fetch
     * finishes.
     */
    public class Examlist {
        public void showdialog(AppCompatActivity activity, String msg, String pub_chk) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_class_list);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText(msg);

            Calendar calendar_session = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String todays = simpleDateFormat.format(calendar_session.getTime());

            lv = (ListView) dialog.findViewById(R.id.listView);

            // A pub_chk of "1" or "0" picks the publish_check value. Any other value sends no
            // request, and the list gets no adapter.
            if (pub_chk.equals("1")) {
                arrayList = new ArrayList<>();
                runOnUiThread(new Runnable() {
                    public void run() {
                        new ReadJSON().execute("https://203.0.113.10/pathshala_2011_app/exam/index/?token=" + token + "&publish_check=1");

                    }
                });
            }
            if (pub_chk.equals("0")) {
                arrayList = new ArrayList<>();
                runOnUiThread(new Runnable() {
                    public void run() {
                        new ReadJSON().execute("https://203.0.113.10/pathshala_2011_app/exam/index/?token=" + token+"&publish_check=0");

                    }
                });
            }
            if (mStartRX != TrafficStats.UNSUPPORTED && mStartTX != TrafficStats.UNSUPPORTED) {
                String Rx = String.format(Locale.US, "%.3f", (TrafficStats.getTotalRxBytes() - mStartRX) / (1024.0f * 1024.0f));
                String Tx = String.format(Locale.US, "%.3f", (TrafficStats.getTotalTxBytes() - mStartTX) / (1024.0f * 1024.0f));
                float rx_net = Float.parseFloat(Rx);
                float tx_net = Float.parseFloat(Tx);
                float sent_total = total_sent + tx_net;
                String t_sent = String.format(Locale.US, "%.3f", sent_total);
                float receive_total = total_receive+rx_net;
                String t_received = String.format(Locale.US, "%.3f", receive_total);
                String t_internet = String.format(Locale.US, "%.3f",sent_total+receive_total);
                SharedPreferences pref = getSharedPreferences("internet",MODE_PRIVATE);
                SharedPreferences.Editor edit = pref.edit();
                edit.putBoolean("net", true);
                edit.putString("usage",todays+","+t_sent+","+t_received+","+t_internet);
                edit.commit();
            } else {
                AlertDialog.Builder alert = new AlertDialog.Builder(ActivityMeritList.this);
                alert.setTitle("Uh Oh!");
                alert.setMessage("Your device does not support traffic stat monitoring.");
                alert.show();
            }

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    // Copies the picked row's values into the activity fields by position. ecid is
                    // what submitResult later checks and sends, and the label shows the exam name.
                    ecid = arrayList.get(position).getE_c_id();
                    ename = arrayList.get(position).getE_name();
                    clsname = arrayList.get(position).getClass_name();
                    session = arrayList.get(position).getSession();
                    shift = arrayList.get(position).getShift();
                    clscode = arrayList.get(position).getCls_code();

                    cls.setText(ename);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Builds the section popup. It fetches the school_info data through ReadJSON1, and a click
     * stores the section code in secid and its name in the sec label.
     */
    public class Secname {
        public void showdialog(AppCompatActivity activity, String msg) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_class_list);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText("Choose Section");

            Calendar calendar_session = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String todays = simpleDateFormat.format(calendar_session.getTime());

            lv1 = (ListView) dialog.findViewById(R.id.listView);
            sectionList = new ArrayList<>();
            runOnUiThread(new Runnable() {
                public void run() {
                    new ReadJSON1().execute("https://203.0.113.10/pathshala_2011_app/information/school_info/?token="+token);

                }
            });
            if (mStartRX != TrafficStats.UNSUPPORTED && mStartTX != TrafficStats.UNSUPPORTED) {
                String Rx = String.format(Locale.US, "%.3f", (TrafficStats.getTotalRxBytes() - mStartRX) / (1024.0f * 1024.0f));
                String Tx = String.format(Locale.US, "%.3f", (TrafficStats.getTotalTxBytes() - mStartTX) / (1024.0f * 1024.0f));
                float rx_net = Float.parseFloat(Rx);
                float tx_net = Float.parseFloat(Tx);
                float sent_total = total_sent + tx_net;
                String t_sent = String.format(Locale.US, "%.3f", sent_total);
                float receive_total = total_receive+rx_net;
                String t_received = String.format(Locale.US, "%.3f", receive_total);
                String t_internet = String.format(Locale.US, "%.3f",sent_total+receive_total);
                SharedPreferences pref = getSharedPreferences("internet",MODE_PRIVATE);
                SharedPreferences.Editor edit = pref.edit();
                edit.putBoolean("net", true);
                edit.putString("usage",todays+","+t_sent+","+t_received+","+t_internet);
                edit.commit();
            } else {
                AlertDialog.Builder alert = new AlertDialog.Builder(ActivityMeritList.this);
                alert.setTitle("Uh Oh!");
                alert.setMessage("Your device does not support traffic stat monitoring.");
                alert.show();
            }

            lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    // The position indexes sectionList directly, which matches the adapter because
                    // the adapter wraps that same list.
                    secid = sectionList.get(position).getID();
                    String section = sectionList.get(position).getClassName();
                    sec.setText(section);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Parses the "section" array inside "school_info" into ProductClass pairs of code and name,
     * then attaches them to lv1; a parse failure leaves the rows read so far.
     */
    class ReadJSON1 extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            return readURL(params[0]);
        }

        @Override

        protected void onPostExecute(String content) {
            try {
                JSONObject jsonobj = new JSONObject(content);
                JSONObject jsonobj1 = jsonobj.getJSONObject("school_info");
                JSONArray jsonArray = jsonobj1.getJSONArray("section");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject explrObject = jsonArray.getJSONObject(i);
                    sectionList.add(new ProductClass(explrObject.getString("section_code"), explrObject.getString("section_name")));
                    sectionList.get(i).getID();
                    sectionList.get(i).getClassName();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            CustomListAdapterClass clac = new CustomListAdapterClass(getApplicationContext(), R.layout.class_list_item, sectionList);
            lv1.setAdapter(clac);
        }

    }

    /**
     * Reads the same school_info response as ReadJSON1 but takes the "group" array, filling
     * groupList and attaching it to lv2.
     */
    class ReadJSON2 extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            return readURL(params[0]);
        }

        @Override

        protected void onPostExecute(String content) {
            try {
                JSONObject jsonobj = new JSONObject(content);
                JSONObject jsonobj1 = jsonobj.getJSONObject("school_info");
                JSONArray jsonArray = jsonobj1.getJSONArray("group");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject explrObject = jsonArray.getJSONObject(i);
                    groupList.add(new ProductClass(explrObject.getString("group_code"), explrObject.getString("group_name")));
                    groupList.get(i).getID();
                    groupList.get(i).getClassName();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            CustomListAdapterClass clac = new CustomListAdapterClass(getApplicationContext(), R.layout.class_list_item, groupList);
            lv2.setAdapter(clac);

        }
    }

    /**
     * Builds the group popup the same way as Secname, with ReadJSON2 as the fetch and grpid with
     * the grp label as the targets.
     */
    public class Groupname {
        public void showdialog(AppCompatActivity activity, String msg) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_class_list);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText("Choose Group");

            Calendar calendar_session = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String todays = simpleDateFormat.format(calendar_session.getTime());

            lv2 = (ListView) dialog.findViewById(R.id.listView);
            groupList = new ArrayList<>();
            runOnUiThread(new Runnable() {
                public void run() {
                    new ReadJSON2().execute("https://203.0.113.10/pathshala_2011_app/information/school_info/?token="+token);

                }
            });
            if (mStartRX != TrafficStats.UNSUPPORTED && mStartTX != TrafficStats.UNSUPPORTED) {
                String Rx = String.format(Locale.US, "%.3f", (TrafficStats.getTotalRxBytes() - mStartRX) / (1024.0f * 1024.0f));
                String Tx = String.format(Locale.US, "%.3f", (TrafficStats.getTotalTxBytes() - mStartTX) / (1024.0f * 1024.0f));
                float rx_net = Float.parseFloat(Rx);
                float tx_net = Float.parseFloat(Tx);
                float sent_total = total_sent + tx_net;
                String t_sent = String.format(Locale.US, "%.3f", sent_total);
                float receive_total = total_receive+rx_net;
                String t_received = String.format(Locale.US, "%.3f", receive_total);
                String t_internet = String.format(Locale.US, "%.3f",sent_total+receive_total);
                SharedPreferences pref = getSharedPreferences("internet",MODE_PRIVATE);
                SharedPreferences.Editor edit = pref.edit();
                edit.putBoolean("net", true);
                edit.putString("usage",todays+","+t_sent+","+t_received+","+t_internet);
                edit.commit();
            } else {
                AlertDialog.Builder alert = new AlertDialog.Builder(ActivityMeritList.this);
                alert.setTitle("Uh Oh!");
                alert.setMessage("Your device does not support traffic stat monitoring.");
                alert.show();
            }

            lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    grpid = groupList.get(position).getID();
                    String group = groupList.get(position).getClassName();
                    grp.setText(group);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Offers the fixed merit_list choices: Roll sets meritid "1", Class sets "2", and any other
     * choice sets "3".
     */
    public class Merit {
        public void showdialog(AppCompatActivity activity, String msg) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_class_list);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText("Choose Merit");

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(ActivityMeritList.this, android.R.layout.simple_spinner_dropdown_item,merit_list);

            lv3 = (ListView) dialog.findViewById(R.id.listView);
            lv3.setAdapter(adapter);

            lv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    String merit_basis = (String)parent.getItemAtPosition(position);
                    merit.setText(merit_basis);
                    // The final else covers "Section", the only remaining entry in merit_list.
                    if(merit_basis.equals("Roll")) {
                        meritid="1";
                    } else if (merit_basis.equals("Class")) {
                        meritid="2";
                    } else {
                        meritid="3";
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Ascending sets orderid "2"; every other entry, which here is only Descending, sets "3".
     */
    public class Ordering {
        public void showdialog(AppCompatActivity activity, String msg) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_class_list);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText("Choose Ordering");

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(ActivityMeritList.this, android.R.layout.simple_spinner_dropdown_item,order);

            lv4 = (ListView) dialog.findViewById(R.id.listView);
            lv4.setAdapter(adapter);

            lv4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    String ordering_type = (String)parent.getItemAtPosition(position);
                    ordering.setText(ordering_type);
                    if(ordering_type.equals("Ascending")) {
                        orderid="2";
                    } else {
                        orderid="3";
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * All clears oddevenid, Even sets "2", and the else branch handles Odd with "3".
     */
    public class OddEven {
        public void showdialog(AppCompatActivity activity, String msg) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_class_list);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText("Choose Odd/Even");

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(ActivityMeritList.this, android.R.layout.simple_spinner_dropdown_item,oddeven);

            lv5 = (ListView) dialog.findViewById(R.id.listView);
            lv5.setAdapter(adapter);

            lv5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    String oddeven_type = (String)parent.getItemAtPosition(position);
                    odd_even.setText(oddeven_type);
                    if(oddeven_type.equals("All")) {
                        oddevenid="";
                    } else if(oddeven_type.equals("Even")) {
                        oddevenid="2";
                    } else {
                        oddevenid="3";
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * All clears meritTypeid, Passed sets "1", and the else branch handles Failed with "0".
     */
    public class MeritType {
        public void showdialog(AppCompatActivity activity, String msg) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_class_list);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText("Choose Merit Type");

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(ActivityMeritList.this, android.R.layout.simple_spinner_dropdown_item,mtype);

            lv6 = (ListView) dialog.findViewById(R.id.listView);
            lv6.setAdapter(adapter);

            lv6.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    String merit_t= (String)parent.getItemAtPosition(position);
                    merit_type.setText(merit_t);
                    if (merit_t.equals("All")) {
                        meritTypeid = "";
                    } else if (merit_t.equals("Passed")) {
                        meritTypeid = "1";
                    } else {
                        meritTypeid = "0";
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Each call starts a thread that sleeps about one second and then posts blink again through a
     * Handler created on the calling thread. This repeats until isDestroyed reports the activity
     * destroyed. An interrupted sleep is ignored and the repost goes ahead.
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
                        if (!isDestroyed()) blink();
                    }
                });
            }
        }).start();

    }

    /**
     * Fetches the teacher's students and counts gender code "1" into male_count and "2" into
     * female_count; any other code is counted in neither.
     */
    public class ReadJSONDashStdnum extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            return readURL(params[0]);
        }

        @Override

        protected void onPostExecute(String content) {
            try {
                JSONObject jsonobj = new JSONObject(content);
                JSONArray jsonArray = jsonobj.getJSONArray("students_info");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject explrObject = jsonArray.getJSONObject(i);
                    // Each record needs "student_gender". A missing key throws, ending the count
                    // but keeping the totals reached so far.
                    dashboardStudents.add(new ProductDashboard(explrObject.getString("student_gender")));
                    String gender = dashboardStudents.get(i).getDashName();
                    if (gender.equals("1")) {
                        male_count++;
                    }
                    if (gender.equals("2")) {
                        female_count++;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // With no students parsed, only answer is updated from the current connection; no
            // toast or dialog is shown here.
            if (dashboardStudents.isEmpty()) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null) { // connected to the internet
                    if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        // connected to wifi
                        answer = "Connected to Wifi";
                    }
                    if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        // connected to the mobile provider's data plan
                        answer = "Connected to Mobile Network";
                    }
                } else {
                    answer = "No Internet Connection!";
                }
            }
        }
    }

    /**
     * Offers to resend the stored attendance URL, showing its saved date. Yes sends it through
     * BackgroundGet and clears the attendurl preference only on success, while No clears it at
     * once.
     */
    public class Alerts {
        public void showdialog(AppCompatActivity activity,String res) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.offline_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView date = (TextView) dialog.findViewById(R.id.date);
            date.setText(date2);

            Button yes = (Button) dialog.findViewById(R.id.yes);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    new BackgroundGet(new DefaultHttpClient(), response) {
                        @Override
                        protected void onPostExecute(Exception failure) {
                            // A null failure means the request succeeded. On failure the
                            // preference is kept, so the stored URL is still there for another
                            // try.
                            if (failure == null) {
                                Toast.makeText(ActivityMeritList.this, "Previous Attendance Submitted Successfully", Toast.LENGTH_LONG).show();
                                SharedPreferences attendanceurl = getSharedPreferences("attendurl", MODE_PRIVATE);
                                SharedPreferences.Editor edit = attendanceurl.edit();
                                edit.putBoolean("atturl", false);
                                edit.putString("url", "");
                                edit.putString("date", "");
                                edit.commit();
                            }
                        }
                    }.execute();
                }
            });
            Button no = (Button) dialog.findViewById(R.id.no);
            no.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    SharedPreferences attendanceurl = getSharedPreferences("attendurl", MODE_PRIVATE);
                    SharedPreferences.Editor edit = attendanceurl.edit();
                    edit.putBoolean("atturl", false);
                    edit.putString("url", "");
                    edit.putString("date", "");
                    edit.commit();
                }
            });

            dialog.show();
        }
    }

    /**
     * The logout dialog cannot be cancelled with the back key, so one of its three controls must
     * close it. Official and the gone icon only dismiss it, while personal also logs out.
     */
    public class Logout {
        public void showDialog(AppCompatActivity activity, String msg) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.logout);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            Button off = (Button) dialog.findViewById(R.id.official);
            off.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            Button pers = (Button) dialog.findViewById(R.id.personal);
            pers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the login record, the login date and the PIN state before opening the
                    // login screen, so it starts without a saved user.
                    SharedPreferences myPrefs1 = getSharedPreferences("myloginapp", MODE_PRIVATE);
                    SharedPreferences.Editor edit1 = myPrefs1.edit();
                    edit1.putBoolean("loggedin", false);
                    edit1.putString("user", "");
                    edit1.commit();
                    SharedPreferences logged = getSharedPreferences("logdate", MODE_PRIVATE);
                    SharedPreferences.Editor edit2 = logged.edit();
                    edit2.putBoolean("activity_teacher_login", false);
                    edit2.putString("date", "");
                    edit2.commit();
                    SharedPreferences pin = getSharedPreferences("pinlogin", MODE_PRIVATE);
                    SharedPreferences.Editor edit3 = pin.edit();
                    edit3.putBoolean("pinned", false);
                    edit3.putString("pin", "");
                    edit3.commit();
                    Intent login = new Intent(getBaseContext(), Activity_TEACHER_login.class);
                    startActivity(login);
                    dialog.dismiss();
                }
            });
            ImageView g = (ImageView) dialog.findViewById(R.id.gone);
            g.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

}
