/*
 * Loads one day's attendance for a chosen class and lets the user mark each student present,
 * absent or on leave. It then submits the result as one GET request, or stores the request to send
 * later when there is no connection. onCreate reads the comma-separated login record, fills the
 * teacher's class summary, restores today's data-usage totals and wires the pickers, search, menu
 * and submit views. The pickers set the cls, sec, shift, group and session fields. Search calls
 * loadData, whose ReadJSONAttends fills the row list and the parallel allStdid and allStatusID
 * lists. Row dialogs change statuses and counters, and submit opens Attendance, which joins those
 * lists into the request.
 */
package com.project.itlab.pathshalaapp;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cocosw.bottomsheet.BottomSheet;
import com.google.android.material.textfield.TextInputLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * The fields are shared by onCreate, the inner dialog classes and the AsyncTask callbacks. Every
 * listener, posted runnable and onPostExecute that touches them runs on the main thread, so
 * nothing here locks. Two rules hold between them. The counters present, absent and leave must
 * agree with the statuses held in arrayListAttend. allStdid and allStatusID are parallel lists
 * indexed by list position, filled together per JSON entry and joined together on submit.
 */
public class Activity_TEACHER_student_attendance extends AppCompatActivity {
    private static final String TAG
            = Activity_TEACHER_student_attendance.class.getSimpleName();
    public static boolean isAppWentToBg = false;
    public static boolean isWindowFocused = false;
    /**
     * Set by CheckEditTextStatus: true only when the stored date and the three usage strings are
     * all non-empty. TextUtils.isEmpty also treats null as empty, so an unset value gives false.
     */
    Boolean EditTextEmptyHold;
    private String SQLiteDataBaseQueryHolder;
    /**
     * Last submit request built by a Yes listener. The same string is then sent by BackgroundGet
     * when online, or saved as the url entry of the attendurl preferences when offline, where
     * earlierUnsentWaits compares it with the request already stored.
     */
    private String URL;
    private String presentPercentValue;
    private String absentPercentValue;
    private String leavePercentValue;
    private EditText pp,aa,ll;
    private String pp1,aa1,ll1;
    private CustomListAdapterAttend adapter;
    private String aday,amon,ayear;
    private TextView alert;
    private String all;
    /**
     * Position of each row changed through the row dialog, appended once per change, so a row
     * changed twice appears twice.
     */
    List<String> allPos ;
    /**
     * Status per row: the code ReadJSONAttends stored, replaced by the letter P, A or L once the
     * row dialog changes it.
     */
    List<String> allStatus ;
    /**
     * Status code per row in list order: 1 after choosing present, 2 absent, 3 leave, or the code
     * ReadJSONAttends stored. Attendance joins it into the sts parameter, so it must hold exactly
     * one entry for each entry of allStdid, in the same order.
     */
    List<String> allStatusID ;
    List<String> allStdAtt ;
    List<String> allStdAttid ;
    List<String> allStdName ;
    /**
     * Value of getStdID() for each row, the value the row dialog shows in its roll-number view. It
     * is joined into the ids parameter on submit, and sendData uses its emptiness to tell that the
     * last search found no student.
     */
    List<String> allStdid ;
    private TextView allt;
    private String answer;
    private String appid,key;
    /**
     * Picker data, each list rebuilt when its dialog opens: arrayList for classes (also reset by
     * loadData), arrayList1 for sections, arrayList2 for shifts, arrayList4 for groups and
     * arrayList5 for sessions. arrayList6 holds one gender entry per student of the teacher's own
     * class for the dashboard counts.
     */
    ArrayList<ProductClass> arrayList;
    ArrayList<ProductClass> arrayList1;
    ArrayList<ProductClass> arrayList2;
    ArrayList<ProductClass> arrayList3;
    ArrayList<ProductClass> arrayList4;
    ArrayList<ProductClass> arrayList5;
    ArrayList<ProductDashboard> arrayList6;
    ArrayList<ProductDashboard> arrayList7;
    ArrayList<ProductAttend> arrayListAttend;
    ArrayList<ProductDashboard> arraylistnew;
    private String ascii,lastword;
    private ImageView back;
    private Button button;
    private String checked;
    private TextView checkedt,donet,pendingt,compt,pauset,stopt,progresst;
    private CheckBox chk1,chk2,chk3;
    private String class_code,section_code,shift_code,session_code,group_code;
    private ListView class_lv;
    private String class_name;
    private String classes1;
    private TextView clss,secs,shifts,years,grps,groupss;
    private String complete,done,stop,pause,pending,progress;
    private int counter;
    Cursor cursor;
    private String date,date1;
    private TextView dates;
    private String des;
    private ImageView error;
    private TextView erroralert,nodata;
    private String formattedDate;
    private String groups;
    private String grp;
    private TextInputLayout ipp,iaa,ill;
    private String in_net,out_net,sum_net,today_net;
    private int length,length1,length2;
    private ListView listing;
    private GifImageView loader;
    private String loc;
    private ImageView loco;
    private ListView lv,lv1;
    /**
     * Today's date, read each time the date label is tapped, so the picker always opens on today
     * rather than on the date the label shows.
     */
    private int mYear,mMonth,mDay;
    private String male;
    private String member_id1;
    private LinearLayout member_list;
    private String memid;
    private ImageView menu;
    private ClipData myClip;
    private ClipboardManager myClipboard;
    private String name;
    private String[] loginFields;
    private int op_c;
    private ImageView plus;
    private String pos1;
    private ProgressBar progres;
    private String res;
    private String response;
    private String roll_no;
    private Button rollbutton;
    private String rollnumber;
    private TextView statusText;
    private String savedpage;
    private String schl_name;
    private String school;
    private String scl_id;
    private String section;
    /**
     * Session code from the session picker. It starts empty so search and submit queries carry an
     * empty session parameter until one is chosen, and the reset label leaves it unchanged.
     */
    private String session="";
    private String shifting;
    SQLiteDatabase sqLiteDatabaseObj;
    SQLiteHelper sqLiteHelper;
    private String sta;
    private TextView status;
    private String status_id;
    private String std_name,std_id;
    private String stdid,stdids,stdname;
    private SwipeRefreshLayout swipe;
    private String teach_id;
    private String teacher_code;
    private TextView title;
    private String token;
    private TextView total;
    private String uid;
    private String userid1;
    /**
     * Codes chosen in the class, section, shift and group pickers, sent in the search and submit
     * queries. Empty strings give empty query parameters, and the reset label sets all four back
     * to empty strings.
     */
    private String cls="",sec="",shift="",year="",month="",group="";
    /**
     * Gender tallies for the teacher's class, raised once per matching entry by
     * ReadJSONDashStdnum, which never resets them.
     */
    private int male_count=0;
    private int female_count=0;
    boolean activitySwitchFlag = false;
    boolean homePressed=false;
    private String internet="";
    /**
     * Strings of the stored usage record, overwritten when onCreate reads one. CheckEditTextStatus
     * and InsertDataIntoSQLiteDatabase read these fields rather than the preferences.
     */
    private String sent="1";
    private String received="1";
    private String total_int="1";
    int count=0;
    private int num = 1;
    public boolean isLoading=false;
    /**
     * Day of month without a leading zero. ReadJSONAttends reads each student's status from the
     * JSON key "d" plus this number, so day 7 reads "d7". It is set from today in onCreate and
     * again whenever the date picker returns a date.
     */
    private int day=0;
    /**
     * Running counts shown in the p, a and l labels. ReadJSONAttends resets and rebuilds them.
     * Each row-dialog change moves one student from one count to another, so their sum stays what
     * ReadJSONAttends left.
     */
    private int present = 0;
    private  int absent =0;
    private int leave =0;
    /**
     * rolltotal is used by AttendanceRoll to hold the sum of the two counts that are not the
     * default status.
     */
    private int count1=0,count2=0,count3=0,rolltotal=0;
    private Handler mHandler = new Handler();
    /**
     * Device byte counters taken in onCreate. Every usage update subtracts them from the current
     * counters to get this activity's traffic. If either equals TrafficStats.UNSUPPORTED, each
     * update shows an alert instead of writing a record.
     */
    private float mStartRX = 0;
    private float mStartTX = 0;
    /**
     * Sent, received and total megabytes already stored for today. Every usage update adds this
     * run's traffic to them, and they are zeroed when the stored record belongs to another day.
     */
    private float total_internet=0;
    private float total_sent=0;
    private float total_receive=0;
    /**
     * Date part of the stored usage record, compared with today's date to decide whether the
     * stored totals carry over.
     */
    private String date_net="1";
    private boolean isUpdate = false;

    /**
     * Sets up the whole screen in order: intent extras, picker rows, today's date, the login
     * record, usage totals, then the date, reset, search, menu, back and submit listeners. When
     * the usage table is found empty it returns early and skips everything after that point.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Permits every operation on the main thread without StrictMode penalties, including the
        // SharedPreferences commits and SQLite calls this activity makes there.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_student_attendance);
        // Icon font for the reset, search and back labels, whose text is drawn as glyphs from it.
        final Typeface fontAwesomeFont = Typeface.createFromAsset( getAssets(),  "fa-solid-900.ttf" );

        // The launching intent must carry extras. token and school are read from them, then
        // replaced from the saved login record when one is found, while the toolbar keeps the
        // school passed in.
        Bundle bundle = getIntent().getExtras();

        token = bundle.getString("token");
        school = bundle.getString("school");

        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(school);

//---------------------------------------CLASS DIALOG-------------------------------------------------------------------------------
        final RelativeLayout r1 = (RelativeLayout) findViewById(R.id.r1);
        // Rows r1 to r5 open the class, section, shift, group and session pickers. Each picker
        // writes the chosen code into its field and the chosen name into the matching label.
        final RelativeLayout r2 = (RelativeLayout) findViewById(R.id.r2);
        final RelativeLayout r3 = (RelativeLayout) findViewById(R.id.r3);
        final RelativeLayout r4 = (RelativeLayout) findViewById(R.id.r4);
        final RelativeLayout r5 = (RelativeLayout) findViewById(R.id.r5);
//----dashboard----------------------------------------------------------------------

        clss = (TextView) findViewById(R.id.cc);
        r1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A new picker object per tap, so its list is fetched afresh each time the dialog
                // opens.
                Classname classshowdialog = new Classname();

                classshowdialog.showdialog(Activity_TEACHER_student_attendance.this,"");

            }
        });

        secs = (TextView) findViewById(R.id.ss);
        r2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Secname secshowdialog = new Secname();
                secshowdialog.showdialog(Activity_TEACHER_student_attendance.this,"");

            }
        });

        shifts = (TextView) findViewById(R.id.sh);
        r3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Shiftname shiftshowdialog = new Shiftname();
                shiftshowdialog.showdialog(Activity_TEACHER_student_attendance.this,"");

            }
        });



        grps = (TextView) findViewById(R.id.gp);
        r4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Groupname groupshowdialog = new Groupname();
                groupshowdialog.showdialog(Activity_TEACHER_student_attendance.this,"");

            }
        });

        years = (TextView) findViewById(R.id.ses);
        r5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Yearname yearshowdialog = new Yearname();
                yearshowdialog.showdialog(Activity_TEACHER_student_attendance.this,"");

            }
        });
//------------------------DATEEEEEEEEEEEEEEEEE----------------------------------------------------------------
        Calendar calendar = Calendar.getInstance();
        // Today's date as yyyy-MM-dd. It fills the date label and is the date used by search and
        // submit until the picker or the label changes it.
        SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd");
        formattedDate = mdformat.format(calendar.getTime());
        // Takes the day part and drops a leading zero before parsing, so "07" gives 7 and "21"
        // gives 21. day then selects the JSON column that holds today's status.
        String[] pro5 = formattedDate.split("-");
        String strNumber5 = pro5[2];
        boolean  hasLeadingZero5 = strNumber5.startsWith("0");
        if (hasLeadingZero5) {
            day = Integer.parseInt(strNumber5.substring(1));
        } else {
            day = Integer.parseInt(strNumber5);
        }
        dates = (TextView) findViewById(R.id.dating);
        dates.setText(formattedDate);

        // The helper must exist before the usage block below, which inserts into and reads from
        // it.
        sqLiteHelper = new SQLiteHelper(this);

        // Baseline byte counts used by every usage update in this activity.
        mStartRX = TrafficStats.getTotalRxBytes();
        mStartTX = TrafficStats.getTotalTxBytes();
//----------------------TEACHER DETAILS------------------------------------
        arraylistnew = new ArrayList<ProductDashboard>();
        // The saved login record is a comma-separated string: position 1 is the name, 2 the role,
        // 3 the teacher code, 4 the user id, 5 the school id and 6 the school name. A record with
        // fewer than seven fields throws here. The record's length decides which layout the
        // teacher branch reads: 17 or 11 fields.
        SharedPreferences sharedPreferences = getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        if (sharedPreferences.contains("user")) {

            res = sharedPreferences.getString("user", "");
            if (!res.equals("")) {
                loginFields = res.split(",");
                // Counts the fields into op_c, which ends equal to loginFields.length.
                for (int i = 0; i < loginFields.length; i++) {
                    op_c++;
                }
                name = loginFields[1];
                des = loginFields[2];
                teacher_code = loginFields[3];
                uid = loginFields[4];
                scl_id = loginFields[5];
                school = loginFields[6];

                // The role must match exactly except for the case of the first letter, so
                // "TEACHER" matches neither this branch nor the admin one.
                if (des.equals("teacher") || des.equals("Teacher")) {
                    // A 17-field record carries the teacher's own class. Positions 10 to 15 hold
                    // the class code, class name, section, shift, session and group codes, and
                    // position 16 holds the token. A code of "0" means none: its label shows N/A
                    // and the code becomes empty, so the dashboard query sends an empty parameter
                    // instead of 0.
                    if (loginFields.length == 17) {

                        class_code = loginFields[10];
                        TextView title = (TextView) findViewById(R.id.id1);
                        title.setText("Class");
                        TextView classname = (TextView) findViewById(R.id.teacher);
                        class_name = loginFields[11];
                        classname.setText(class_name);

                        section_code = loginFields[12];
                        TextView title1 = (TextView) findViewById(R.id.id2);
                        title1.setText("Section");
                        TextView sectionname = (TextView) findViewById(R.id.staff);
                        // Section codes 1 to 8 show the letters A to H. A code outside 0 to 8
                        // leaves the label's existing text. Only "0" changes the code itself,
                        // which goes into the dashboard query as it stands.
                        if (section_code.equals("0")){
                            sectionname.setText("N/A");
                            section_code="";
                        }
                        if (section_code.equals("1")){
                            sectionname.setText("A");
                        }
                        if (section_code.equals("2")){
                            sectionname.setText("B");
                        }
                        if (section_code.equals("3")){
                            sectionname.setText("C");
                        }
                        if (section_code.equals("4")){
                            sectionname.setText("D");
                        }
                        if (section_code.equals("5")){
                            sectionname.setText("E");
                        }
                        if (section_code.equals("6")){
                            sectionname.setText("F");
                        }
                        if (section_code.equals("7")){
                            sectionname.setText("G");
                        }
                        if (section_code.equals("8")){
                            sectionname.setText("H");
                        }



                        shift_code = loginFields[13];
                        TextView title2 = (TextView) findViewById(R.id.id3);
                        title2.setText("Shift");
                        TextView shiftname = (TextView) findViewById(R.id.student);
                        // Shift code 1 shows Morning and 2 shows Day. Other codes leave the label
                        // untouched but are still sent in the query.
                        if (shift_code.equals("0")){
                            shiftname.setText("N/A");
                            shift_code="";
                        }
                        if (shift_code.equals("1")){
                            shiftname.setText("Morning");
                        }
                        if (shift_code.equals("2")){
                            shiftname.setText("Day");
                        }

                        session_code = loginFields[14];
                        // Session has no label on this screen; only the "0" to empty mapping
                        // matters, for the dashboard query.
                        if (session_code.equals("0")){
                            session_code="";
                        }




                        group_code = loginFields[15];
                        TextView title3 = (TextView) findViewById(R.id.id4);
                        title3.setText("Group");
                        TextView groupname = (TextView) findViewById(R.id.group);
                        // Group codes 1 to 3 show Humanities, Science and Business studies; "0"
                        // shows N/A and is sent empty.
                        if (group_code.equals("0")){
                            groupname.setText("N/A");
                            group_code="";
                        }
                        if (group_code.equals("1")){
                            groupname.setText("Humanities");
                        }
                        if (group_code.equals("2")){
                            groupname.setText("Science");
                        }
                        if (group_code.equals("3")){
                            groupname.setText("Business studies");
                        }

                        // This token replaces the one from the intent and is used by every later
                        // request from this screen.
                        token = loginFields[16];

                        //================ATTENDANCE OFFLINE ICON=========================================================
                        SharedPreferences sharedPreferences1 = getSharedPreferences("attendurl", Context.MODE_PRIVATE);
                        if (sharedPreferences1.contains("url")) {
                            alert = (TextView) findViewById(R.id.alert);
                            response = sharedPreferences1.getString("url", "");
                            date = sharedPreferences1.getString("date", "");

                            final ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext()
                                    .getSystemService(Context.CONNECTIVITY_SERVICE);
                            final NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
                            if (activeNetwork != null) {

                                // Wi-Fi and mobile are handled alike. An empty stored url hides
                                // the label; any other value shows it and starts blinking. Other
                                // connection types match neither check and leave the label as the
                                // layout set it.
                                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                                    answer = "Connected to Wifi";
                                    if (response.equals("")) {
                                        alert.setVisibility(View.GONE);
                                    } else {
                                        alert.setVisibility(View.VISIBLE);
                                        blink();

                                    }
                                }
                                if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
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
                            // The connection toast appears in this branch only when the attendurl
                            // preferences hold a url key.
                            Toast.makeText(getApplicationContext(), answer, Toast.LENGTH_LONG).show();
                        }
                        //================ATTENDANCE OFFLINE ICON=========================================================
                        arrayList6 = new ArrayList<ProductDashboard>();

                        // runOnUiThread runs the block at once, since onCreate is already on the
                        // main thread. The dashboard query then runs in the background, while the
                        // usage snapshot after it is taken immediately. That snapshot happens
                        // before the stored totals are read further down, so total_sent and
                        // total_receive are still 0 here and the record written holds only this
                        // run's bytes so far.
                        runOnUiThread(new Runnable() {
                            public void run() {

                                // Filters by the class, session, section, shift and group from the
                                // login record; the remaining parameters are sent empty.
                                String class_url = "https://203.0.113.10/pathshala_2011_app/information/students_information/?token=" + token + "&name=&id=&type=&class=" + class_code + "&session=" + session_code + "&section=" + section_code + "&shift=" + shift_code + "&group=" + group_code + "&gender=&religion=&roll=";
                                ReadJSONDashStdnum secrunning = new ReadJSONDashStdnum();
                                secrunning.execute(class_url);
                                if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                                    AlertDialog.Builder alert = new AlertDialog.Builder(Activity_TEACHER_student_attendance.this);
                                    alert.setTitle("Uh Oh!");
                                    alert.setMessage("Your device does not support traffic stat monitoring.");
                                    alert.show();

                                } else {
                                    // Traffic since onCreate in megabytes: the byte difference
                                    // divided by 1024 * 1024, rounded to three decimals by
                                    // formatting with Locale.US and parsing back. For example,
                                    // 2,621,440 received bytes give 2.500. With 1.250 already
                                    // stored as received today, the record gets 3.750. Locale.US
                                    // keeps the decimal point a dot, so the record can be split
                                    // and parsed later.
                                    Float rx = Float.parseFloat(String.format(Locale.US,
                                            "%.3f",(float) (TrafficStats.getTotalRxBytes() - mStartRX) / (1024 * 1024)));
                                    Float tx = Float.parseFloat(String.format(Locale.US,
                                            "%.3f",(float) (TrafficStats.getTotalTxBytes() - mStartTX) / (1024 * 1024)));
                                    float sentSum = total_sent + tx;
                                    String sent = String.format(Locale.US, "%.3f", sentSum);
                                    float receivedSum = total_receive + rx;
                                    String received = String.format(Locale.US, "%.3f", receivedSum);
                                    String total = String.format(Locale.US, "%.3f", sentSum + receivedSum);

                                    // The usage record is stored as date,sent,received,total, the
                                    // order the restore block below splits it in.
                                    SharedPreferences.Editor editor = getSharedPreferences("internet", MODE_PRIVATE).edit();
                                    editor.putBoolean("net",true);
                                    editor.putString("usage",formattedDate+","+sent+","+received+","+total);
                                    editor.commit();
                                }
                            }
                        });
                    }

                    // An 11-field record carries no class. The token is at position 10, no
                    // dashboard query runs, and only the usage snapshot is written.
                    if (loginFields.length == 11) {
                        token = loginFields[10];

                        arrayList4 = new ArrayList<ProductClass>();
                        arrayList5 = new ArrayList<ProductClass>();

                        runOnUiThread(new Runnable() {
                            public void run() {

                                if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                                    AlertDialog.Builder alert = new AlertDialog.Builder(Activity_TEACHER_student_attendance.this);
                                    alert.setTitle("Uh Oh!");
                                    alert.setMessage("Your device does not support traffic stat monitoring.");
                                    alert.show();

                                } else {
                                    Float rx = Float.parseFloat(String.format(Locale.US,
                                            "%.3f",(float) (TrafficStats.getTotalRxBytes() - mStartRX) / (1024 * 1024)));
                                    Float tx = Float.parseFloat(String.format(Locale.US,
                                            "%.3f",(float) (TrafficStats.getTotalTxBytes() - mStartTX) / (1024 * 1024)));
                                    float sentSum = total_sent + tx;
                                    String sent = String.format(Locale.US, "%.3f", sentSum);
                                    float receivedSum = total_receive + rx;
                                    String received = String.format(Locale.US, "%.3f", receivedSum);
                                    String total = String.format(Locale.US, "%.3f", sentSum + receivedSum);

                                    SharedPreferences.Editor editor = getSharedPreferences("internet", MODE_PRIVATE).edit();
                                    editor.putBoolean("net",true);
                                    editor.putString("usage",formattedDate+","+sent+","+received+","+total);
                                    editor.commit();
                                }
                            }
                        });
                    }
                }

                // Admins take the token from position 10. They get the connection toast but no
                // offline-request check and no dashboard query.
                if (des.equals("admin") || des.equals("Admin")) {
                    token = loginFields[10];

                    final ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext()
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    final NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
                    if (activeNetwork != null) {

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
                    arrayList4 = new ArrayList<ProductClass>();
                    arrayList5 = new ArrayList<ProductClass>();
                    runOnUiThread(new Runnable() {
                        public void run() {


                            if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                                AlertDialog.Builder alert = new AlertDialog.Builder(Activity_TEACHER_student_attendance.this);
                                alert.setTitle("Uh Oh!");
                                alert.setMessage("Your device does not support traffic stat monitoring.");
                                alert.show();

                            } else {
                                Float rx = Float.parseFloat(String.format(Locale.US,
                                        "%.3f",(float) (TrafficStats.getTotalRxBytes() - mStartRX) / (1024 * 1024)));
                                Float tx = Float.parseFloat(String.format(Locale.US,
                                        "%.3f",(float) (TrafficStats.getTotalTxBytes() - mStartTX) / (1024 * 1024)));
                                float sentSum = total_sent + tx;
                                String sent = String.format(Locale.US, "%.3f", sentSum);
                                float receivedSum = total_receive + rx;
                                String received = String.format(Locale.US, "%.3f", receivedSum);
                                String total = String.format(Locale.US, "%.3f", sentSum + receivedSum);

                                SharedPreferences.Editor editor = getSharedPreferences("internet", MODE_PRIVATE).edit();
                                editor.putBoolean("net",true);
                                editor.putString("usage",formattedDate+","+sent+","+received+","+total);
                                editor.commit();
                            }

                        }
                    });
                }

            }
        }

//------------------INTERNET USAGE-----------------------------------------

        SharedPreferences sharedPreferences1 = getSharedPreferences("internet", Context.MODE_PRIVATE);
        // No record stored yet: counting starts at zero, and the label shows "Today : 0.0 MB"
        // because a float 0 prints as 0.0.
        if(!sharedPreferences1.contains("usage")){
            total_internet=0;
            total_sent=0;
            total_receive=0;
            TextView sent_rec = (TextView)findViewById(R.id.sent);
            sent_rec.setText("Today : "+total_internet+" MB");
        }
        if(sharedPreferences1.contains("usage")) {

            internet = sharedPreferences1.getString("usage", "");
            // An empty or "0" record, as left by a day change below, also means there is nothing
            // to carry over.
            if (internet.equals("") || internet.equals("0")){
                total_internet=0;
                total_sent=0;
                total_receive=0;
                TextView sent_rec = (TextView)findViewById(R.id.sent);
                sent_rec.setText("Today : "+total_internet+" MB");

            }
            else {

                // The split follows the stored order date,sent,received,total; a record with fewer
                // than four fields throws here.
                String[] separated7 = internet.split(",");
                date_net = separated7[0];
                sent = separated7[1];
                total_sent = Float.parseFloat(sent);
                received = separated7[2];
                total_receive = Float.parseFloat(received);
                total_int = separated7[3];
                total_internet = Float.parseFloat(total_int);

                // Passes received before sent, the argument order this file uses in every
                // insertData call.
                sqLiteHelper.insertData(date_net,received,sent,total_int);



                // Another day: the preferences record is blanked so the next snapshot starts a new
                // day, and the totals reset to zero after the old day's row is written.
                if (!date_net.equals(formattedDate)) {
                    SharedPreferences.Editor editor = getSharedPreferences("internet", MODE_PRIVATE).edit();
                    editor.putBoolean("net", false);
                    editor.putString("usage", "");
                    editor.commit();

                    // Concatenates column 1 of every row and tests the result for the date. An
                    // empty table ends onCreate here, so none of the views and listeners set up
                    // below are wired.
                    Cursor res = sqLiteHelper.getAllData();
                    if (res.getCount() == 0) {
                        // show message
                        showMessage("Error", "Nothing found");
                        return;
                    }

                    StringBuffer buffer = new StringBuffer();
                    while (res.moveToNext()) {
                        buffer.append(res.getString(1));
                    }
                    String s = buffer.toString();
                    // When the date appears, deleteData and then insertData replace that date's
                    // stored values with the ones just read from the preferences.
                    if (s.contains(date_net)) {
                        sqLiteHelper.deleteData(date_net);
                        sqLiteHelper.insertData(date_net,received,sent,total_int);
                    }

                    total_internet = 0;
                    total_sent = 0;
                    total_receive = 0;
                }
                // Same day: the totals keep the stored values, and today's row is replaced the
                // same way as above.
                if (date_net.equals(formattedDate)) {
                    Cursor res = sqLiteHelper.getAllData();
                    if (res.getCount() == 0) {
                        // show message
                        showMessage("Error", "Nothing found");
                        return;
                    }

                    StringBuffer buffer = new StringBuffer();
                    while (res.moveToNext()) {
                        buffer.append(res.getString(1));
                    }
                    String s = buffer.toString();
                    if (s.contains(formattedDate)) {
                        sqLiteHelper.deleteData(formattedDate);
                        sqLiteHelper.insertData(formattedDate,received,sent,total_int);
                    }
                }
            }
        }

        progres = (ProgressBar) findViewById(R.id.progressBar);
        alert = (TextView) findViewById(R.id.alert);
        loader = (GifImageView) findViewById(R.id.loader);




//---------------------DATEEEEEEEEEEEEEEEEEEEEE-----------------s
        dates.setOnClickListener(new View.OnClickListener() {
            // The date label opens a picker seeded with today. The chosen date is written back
            // into the label, which the search button reads before loading.
            @Override
            public void onClick(View view) {
                // Process to get Current Date
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(Activity_TEACHER_student_attendance.this, R.style.DialogTheme,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // The picker's month is zero-based, so January arrives as 0. day
                                // is updated too, which moves the JSON key ReadJSONAttends reads
                                // to the chosen day.
                                int month = monthOfYear + 1;
                                day = dayOfMonth;
                                // Taken when the month or the day has one digit. Each part gets a
                                // "0" prefix, dropped again if that makes three characters: month
                                // 3 becomes "03", and day 15 becomes "015" and then "15". Only
                                // this branch also sets formattedDate. The else branch, where both
                                // parts already have two digits, writes the label only, and search
                                // copies the label into formattedDate before loading.
                                if(month==1||month==2||month==3||month==4||month==5||month==6||month==7||month==8||month==9||day==1||day==2||day==3||day==4||day==5||day==6||day==7||day==8||day==9){
                                    String dig1 = "0"+String.valueOf(month);
                                    int last_dgit1=dig1.length();
                                    if(last_dgit1==3){
                                        dig1 = dig1.substring(1);
                                    }
                                    String dig = "0"+String.valueOf(day);
                                    int last_dgit=dig.length();
                                    if(last_dgit==3){
                                        dig = dig.substring(1);
                                    }
                                    // Display Selected date in textbox
                                    dates.setText(year+"-"+dig1+"-"+dig);
                                    formattedDate=dates.getText().toString();

                                }
                                else {
                                    // Display Selected date in textbox
                                    dates.setText(year + "-" + month + "-" + day);
                                }

                            }
                        }, mYear, mMonth, mDay);
                dpd.show();
            }
        });
        // Scratch view: the Attendance dialog writes the joined status codes into it and reads
        // them back to build the request.
        statusText = (TextView)findViewById(R.id.st);
        lv = (ListView) findViewById(R.id.listView);



        total = (TextView) findViewById(R.id.total);

        error = (ImageView)findViewById(R.id.error);
        erroralert = (TextView)findViewById(R.id.erroralert);
        nodata = (TextView)findViewById(R.id.nodataalert);




        // Builds a 20-character random key with SecureRandom, drawing each character from the
        // alphabet below. asciiList holds the characters' codes joined by ", ", so a key starting
        // "aB" gives a list starting "97, 66". Both values are passed from the menu to the
        // teacher-attendance screen.
        SecureRandom r = new SecureRandom();
        String alphabet = "abcdefghijkmnopqrstuvwxyzABCDEFGHJKLMNOPQRSTUVWXYZ234567890!@#$";

        String randomKey = "";
        for (int i = 1; i <=20; i++) {
            randomKey = randomKey+ alphabet.charAt(r.nextInt(alphabet.length()));
        }
        StringBuilder result = new StringBuilder();
        for (char c : randomKey.toCharArray())
            result.append((int) c + ", ");
        String asciiCodes = result.toString();
        // Drops the trailing ", " the loop leaves. The loop always runs 20 times, so the string is
        // long enough to cut.
        String asciiList = asciiCodes.substring(0,asciiCodes.length()-2);
        final String finalKey = randomKey;

        error.setVisibility(View.GONE);
        nodata.setVisibility(View.GONE);

//------------------------------------RESET--------------------------------------------------------------------
        TextView reset = findViewById(R.id.reset);
        // Search and reset share sts, total and the reset label: search shows all three and reset
        // hides them. This local total shadows the field but finds the same view, so the listeners
        // and the field act on one label.
        final LinearLayout sts = (LinearLayout)findViewById(R.id.sts);
        final TextView total = (TextView) findViewById(R.id.total);
        findViewById(R.id.v2);

        reset.setTypeface(fontAwesomeFont);
        // Reset returns the label to formattedDate, which after a search is that search's date and
        // not necessarily today. It clears the class, section, shift and group picks and their
        // labels, leaves session as it is, and hides its own label until the next search.
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dates.setText(formattedDate);
                clss.setText("");
                shifts.setText("");
                grps.setText("");
                secs.setText("");
                cls=""; sec=""; shift=""; group="";
                sts.setVisibility(View.GONE);
                total.setVisibility(View.GONE);
                view.setVisibility(View.GONE);

            }
        });
        TextView searching = findViewById(R.id.searching);
        searching.setTypeface(fontAwesomeFont);
        // Search hides the error and no-data views, shows the loader and the summary, and copies
        // the shown date into formattedDate before loadData. The query therefore uses whatever the
        // label holds, including a date written only to the label by the picker's else branch.
        searching.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                error.setVisibility(View.GONE);
                erroralert.setVisibility(View.GONE);
                nodata.setVisibility(View.GONE);
                loader.setVisibility(View.VISIBLE);

                sts.setVisibility(View.VISIBLE);
                total.setVisibility(View.VISIBLE);
                reset.setVisibility(View.VISIBLE);

                formattedDate = dates.getText().toString();



                loadData();

            }
        });
        menu = (ImageView)findViewById(R.id.menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Bottom-sheet menu, where which is the id of the chosen menu item. task_list
                // reopens this activity with the same token and school. issue_list opens the
                // teacher-attendance screen with the random key, its code list, the login details
                // and the school. team and vis_report pass pub_chk 0 and 1 to their screens, and
                // logout opens the Logout dialog.
                new BottomSheet.Builder(Activity_TEACHER_student_attendance.this).title("Pathshala App").icon(R.mipmap.ic_launcher).grid().sheet(R.menu.menu_main).listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent;
                        switch (which) {
                            case R.id.task_list:
                                intent = new Intent(getBaseContext(), Activity_TEACHER_student_attendance.class);
                                intent.putExtra("token", token);
                                intent.putExtra("school",school);
                                startActivity(intent);
                                break;

                            case R.id.issue_list:
                                intent = new Intent(getBaseContext(), Activity_teacher_teacher_attendance.class);
                                intent.putExtra("key", finalKey);
                                intent.putExtra("ascii", asciiList);
                                intent.putExtra("appid","042 035 042 036 112 097 116 104 115 104 097 108 097 046 097 112 112 115 036 042 035 042");
                                intent.putExtra("token",token);
                                intent.putExtra("post", des);
                                intent.putExtra("teach_id", teacher_code);
                                intent.putExtra("teach_name", name);
                                intent.putExtra("school", school);
                                startActivity(intent);
                                break;


                            case R.id.team:
                                intent = new Intent(getBaseContext(), ResultExamOptions.class);
                                intent.putExtra("token",token);
                                intent.putExtra("scl_name",school);
                                intent.putExtra("pub_chk","0");
                                startActivity(intent);
                                break;
                            case R.id.vis_report:
                                intent = new Intent(getBaseContext(), Activity_TEACHER_marks_entry_edit.class);
                                intent.putExtra("token",token);
                                intent.putExtra("scl_name",school);
                                intent.putExtra("pub_chk","1");
                                startActivity(intent);
                                break;


                            case R.id.logout:
                                Logout exitcustomDialog = new Logout();
                                exitcustomDialog.showDialog(Activity_TEACHER_student_attendance.this,"");
                                break;

                        }

                    }
                }).show();

            }
        });


        TextView backing = findViewById(R.id.backing);
        backing.setTypeface(fontAwesomeFont);
        backing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the savedpage flag that onStart checks, then finishes.
                SharedPreferences.Editor editor = getSharedPreferences("savedpage", MODE_PRIVATE).edit();
                editor.putBoolean("page",false);
                editor.putString("saved","");
                editor.commit();
                finish();
            }
        });

        //----------------------------------------------------------------------------------------------------------
        button = (Button)findViewById(R.id.submit);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the confirmation dialog only after a search has filled allStdid; sendData
                // returns at once on an empty list.
                sendData();


            }
        });

        // Must come after setOnClickListener, which makes the view clickable again. Submit stays
        // inert until a row dialog sets a status and calls setClickable(true), and a successful
        // send turns it off again.
        button.setClickable(false);


        ScrollView roll_attend = (ScrollView)findViewById(R.id.roll_attend);


        // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when system dialogs are dismissed, for example
        // when Home is pressed. The receiver records saved "1" in savedpage, and onStart then
        // opens the PIN screen when the activity starts again.
        final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                if (arg1.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    SharedPreferences.Editor editor = getBaseContext().getSharedPreferences("savedpage", MODE_PRIVATE).edit();
                    editor.putBoolean("page",true);
                    editor.putString("saved","1");
                    editor.commit();
                }
            }
        },filter);
    }



    /**
     * super.onBackPressed finishes the activity first. The savedpage flag is cleared afterwards,
     * so a later start does not ask for the PIN.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        SharedPreferences.Editor editor = getSharedPreferences("savedpage", MODE_PRIVATE).edit();
        editor.putBoolean("page",false);
        editor.putString("saved","");
        editor.commit();

    }
    /**
     * Each start checks savedpage: saved "1", written by the system-dialog receiver, opens the PIN
     * screen, and a missing key counts as "0". The flag stays set until back or the back label
     * clears it, so every start until then opens the PIN screen again.
     */
    @Override
    public void onStart() {
        super.onStart();

        counter++;

        final SharedPreferences sharedPreferences = getSharedPreferences("savedpage", Context.MODE_PRIVATE);
        if (sharedPreferences.contains("saved")) {
            savedpage = sharedPreferences.getString("saved", "");
        }
        if (!sharedPreferences.contains("saved")) {
            savedpage = "0";


        }
        if (savedpage.equals("1")){
            startActivity(new Intent(getBaseContext(), PinLoginSquare1.class));
        }



    }


    @Override
    public void onPause() {
        super.onPause();

        counter--;

    }


    /**
     * Reads the whole response body and keeps a line break after each line. Any failure is
     * printed, and whatever was read so far, often an empty string, is returned. Callers parse the
     * result with JSONObject, so an empty body surfaces there as a JSONException. The picker tasks
     * use this reader.
     */
    private String readURL1(String theUrl)
    {
        StringBuilder content = new StringBuilder();
        try
        {
            // create a url object
            URL url = new URL(theUrl);
            // create a urlconnection object
            URLConnection urlConnection = url.openConnection();
            // wrap the urlconnection in a bufferedreader
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                    urlConnection.getInputStream()));

            String line;

            // read from the urlconnection via the bufferedreader
            while ((line = bufferedReader.readLine()) != null)
            {
                content.append(line + "\n");


            }
            bufferedReader.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return content.toString();
    }

    /**
     * Opens the roll-number confirmation dialog.
     */
    public void sendDataRoll(){

        AttendanceRoll attendanceroll = new AttendanceRoll();
        attendanceroll.showdialog(Activity_TEACHER_student_attendance.this,"");
    }

    /**
     * Confirmation for entry by roll number. pp, aa and ll hold space-separated roll numbers for
     * present, absent and leave, and whichever of chk1, chk2 or chk3 is checked names the status
     * given to every student not listed. The dialog computes the default count as the total minus
     * the sizes of the other two lists from the previous entry (length, length1, length2). Yes
     * recomputes those sizes from the text.
     */
    public class AttendanceRoll {
        public void showdialog(final AppCompatActivity activity, String url1){

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.attendance_confirm);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


            String presentStd = total.getText().toString();
            // The total label reads "N students", as written by ReadJSONAttends. Removing the
            // suffix leaves the number parsed below, so this dialog needs a search to have run
            // first.
            String present1Std = presentStd.replace(" students", "");

            Integer current_size = length;
            Integer voting_size = length1;
            Integer outside_size = length2;
            rolltotal=0;

            // Present is the default and gets the total minus the absent and leave counts.
            // Example: 40 students with 5 absent and 2 on leave show 33 present.
            if (chk1.isChecked()) {
                rolltotal=voting_size+outside_size;
                Integer totals = Integer.valueOf(Integer.parseInt(present1Std));
                Integer sent = totals-rolltotal;
                String sentS = String.valueOf(sent);
                TextView nine1=(TextView)dialog.findViewById(R.id.present);
                nine1.setText(""+sentS);
                String present = String.valueOf(voting_size);
                TextView present1=(TextView)dialog.findViewById(R.id.absent);
                present1.setText(""+present);
                String absent = String.valueOf(outside_size);
                TextView absent1=(TextView)dialog.findViewById(R.id.leave);
                absent1.setText(""+absent);

            }
            // Absent is the default and gets the total minus the present and leave counts.
            if (chk2.isChecked()) {
                rolltotal=current_size+outside_size;
                Integer totals = Integer.valueOf(Integer.parseInt(present1Std));
                Integer sent = totals-rolltotal;
                String present = String.valueOf(current_size);
                TextView present1=(TextView)dialog.findViewById(R.id.present);
                present1.setText(""+present);
                String absent = String.valueOf(sent);
                TextView absent1=(TextView)dialog.findViewById(R.id.absent);
                absent1.setText(""+absent);
                String leave = String.valueOf(outside_size);
                TextView leave1=(TextView)dialog.findViewById(R.id.leave);
                leave1.setText(""+leave);
            }


            // Leave is the default and gets the total minus the present and absent counts.
            if ((chk3.isChecked())) {
                rolltotal=current_size+voting_size;
                Integer totals = Integer.valueOf(Integer.parseInt(present1Std));
                Integer sent = totals-rolltotal;
                String present = String.valueOf(current_size);
                TextView present1=(TextView)dialog.findViewById(R.id.present);
                present1.setText(""+present);
                String absent = String.valueOf(voting_size);
                TextView absent1=(TextView)dialog.findViewById(R.id.absent);
                absent1.setText(""+absent);
                String leave = String.valueOf(sent);
                TextView leave1=(TextView)dialog.findViewById(R.id.leave);
                leave1.setText(""+leave);

            }






            TextView school_name =(TextView)dialog.findViewById(R.id.school);
            school_name.setText(school);



            TextView class_sec =(TextView)dialog.findViewById(R.id.total);
            class_sec.setText("Total Student : "+present1Std);




            Button yes = (Button)dialog.findViewById(R.id.yes);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    loader.setVisibility(View.VISIBLE);
                    pp1 = pp.getText().toString();
                    aa1 = aa.getText().toString();
                    ll1 = ll.getText().toString();

                    String[] separated = pp1.split(" ");
                    String[] separated1 = aa1.split(" ");
                    String[] separated2 = ll1.split(" ");

                    // Turns "5 7 9" into "5,7,9,". An empty box splits into one empty string and
                    // joins to ","; that value, like "0" or a lone space, counts as no list and
                    // becomes empty.
                    List<String> lettersaa = new ArrayList<String>(Arrays.asList(pp1.split(" ")));
                    StringBuilder builder = new StringBuilder();
                    for (String s : lettersaa) {
                        builder.append(s+",");
                    }
                    String presental = builder.toString();
                    if (presental.equals("") || presental.equals("0")|| presental.equals(" ")|| presental.equals(",")){
                        presental = "";
                    }

                    List<String> letters = new ArrayList<String>(Arrays.asList(pp1.split(" ")));
                    StringBuilder builder1 = new StringBuilder();
                    for (String s : letters) {
                        builder1.append(s+",");
                    }
                    String presentals = builder1.toString();
                    String presentalt = presentals.substring(0,presentals.length()-1);
                    // length is the number of entries in the box, or 0 when the box counts as
                    // empty.
                    if (presental.equals("")){
                        length = Integer.valueOf(0);
                    }
                    else {
                        length = Integer.valueOf(letters.size());
                    }

                    // Each listed entry gets status code 1. For an empty box the list keeps its
                    // single empty entry, which joins to ",".
                    for (int i = 0;i<length;i++) {
                        letters.set(i,"1");
                    }
                    if (presental.equals("")){
                        for (int i = 0;i<length;i++) {
                            letters.set(i,"");
                        }
                    }

                    StringBuilder builde = new StringBuilder();
                    for (String s : letters) {
                        builde.append(s+",");
                    }
                    String ats = builde.toString();


                    // The same steps for the absent box, with code 2, set length1.
                    List<String> letters1 = new ArrayList<String>(Arrays.asList(aa1.split(" ")));
                    StringBuilder builder2 = new StringBuilder();
                    for (String s : letters1) {
                        builder2.append(s+",");
                    }
                    String absental = builder2.toString();
                    if (absental.equals("") || absental.equals("0")|| absental.equals(" ")|| absental.equals(",")){
                        absental = "";
                    }

                    List<String> letters2 = new ArrayList<String>(Arrays.asList(aa1.split(" ")));
                    StringBuilder builder3 = new StringBuilder();
                    for (String s : letters2) {
                        builder3.append(s+",");
                    }
                    String absentals = builder3.toString();
                    String absentalt = absentals.substring(0,absentals.length()-1);
                    if (absental.equals("")){
                        length1 = Integer.valueOf(0);
                    }
                    else {
                        length1 = Integer.valueOf(letters2.size());
                    }

                    for (int i = 0;i<length1;i++) {
                        letters2.set(i,"2");
                    }
                    if (absental.equals("")){
                        for (int i = 0;i<length1;i++) {
                            letters2.set(i,"");
                        }
                    }

                    StringBuilder builders = new StringBuilder();
                    for (String s : letters2) {
                        builders.append(s+",");
                    }

                    String absentats = builders.toString();



                    // The same steps for the leave box, with code 3, set length2.
                    List<String> letters3 = new ArrayList<String>(Arrays.asList(ll1.split(" ")));
                    StringBuilder builder4 = new StringBuilder();
                    for (String s : letters3) {
                        builder4.append(s+",");
                    }
                    String leaveal = builder4.toString();
                    if (leaveal.equals("") || leaveal.equals("0")|| leaveal.equals(" ")|| leaveal.equals(",")){
                        leaveal = "";
                    }

                    List<String> letters4 = new ArrayList<String>(Arrays.asList(ll1.split(" ")));
                    StringBuilder builder5 = new StringBuilder();
                    for (String s : letters4) {
                        builder5.append(s+",");
                    }
                    String leaveals = builder5.toString();
                    String absentalth = leaveals.substring(0,leaveals.length()-1);
                    if (leaveal.equals("")){
                        length2 = Integer.valueOf(0);
                    }
                    else {
                        length2 = Integer.valueOf(letters4.size());
                    }

                    for (int i = 0;i<length2;i++) {
                        letters4.set(i,"3");
                    }
                    if (leaveal.equals("")){
                        for (int i = 0;i<length2;i++) {
                            letters4.set(i,"");
                        }
                    }

                    StringBuilder builder6 = new StringBuilder();
                    for (String s : letters4) {
                        builder6.append(s+",");
                    }
                    String leaveats = builder6.toString();




                    // Ids in present, absent, leave order, the same order in which the status
                    // codes are joined below. The last character, a comma, is dropped.
                    String stdid = presental + absental + leaveal;
                    String student_id = stdid.substring(0,stdid.length()-1);





                    String s1= ats;
                    String s2= absentats;
                    String s3=leaveats;


                    // s1 starts with the present codes, and the absent and leave codes are
                    // appended after it; "0" and "null" count as empty.
                    if(s1.equals("")||s1.equals("0")||s1.equals("null")){
                        s1="";
                    }
                    if(!s2.equals("")&&!s2.equals("0")&&!s2.equals("null")){
                        s1=s1+s2;
                    }


                    if(!s3.equals("")&&!s3.equals("0")&&!s3.equals("null")){
                        s1=s1+s3;
                    }

                    String statuses =s1.substring(0,s1.length()-1);
                    String statuses1 =  statuses.substring(1);


                    // The default status is the one whose box was empty. The tests run P, then A,
                    // then L, so when more than one box is empty the URL from the later test is
                    // the one kept.
                    if((presental.equals(""))){
                        URL = "https://203.0.113.10/pathshala_2011_app/student_attendance/add_edit/?token="+token+"&ids="+student_id+"&sts="+statuses1+"&date="+formattedDate+"&class="+cls+"&section="+sec+"&shift="+shift+"&session="+session+"&group="+groups+"&default=P";

                    }
                    if((absental.equals(""))){
                        URL = "https://203.0.113.10/pathshala_2011_app/student_attendance/add_edit/?token="+token+"&ids="+student_id+"&sts="+statuses1+"&date="+formattedDate+"&class="+cls+"&section="+sec+"&shift="+shift+"&session="+session+"&group="+groups+"&default=A";

                    }
                    if((leaveal.equals(""))){
                        URL = "https://203.0.113.10/pathshala_2011_app/student_attendance/add_edit/?token="+token+"&ids="+student_id+"&sts="+statuses1+"&date="+formattedDate+"&class="+cls+"&section="+sec+"&shift="+shift+"&session="+session+"&group="+groups+"&default=L";

                    }
                    final ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext()
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    final NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
                    if (activeNetwork != null) {


                        // On Wi-Fi a successful send opens OverallReport; on mobile it opens the
                        // student attendance report.
                        if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                            HttpClient client = new DefaultHttpClient();
                            // the request runs off the UI thread; its outcome is shown once it is back
                            new BackgroundGet(client, URL) {
                                @Override
                                protected void onPostExecute(Exception failure) {
                                    try {
                                        // BackgroundGet hands back null on success. Rethrowing a
                                        // failure lets the catches below choose the message:
                                        // protocol and I/O errors show their own text, and
                                        // anything else shows a generic one.
                                        if (failure != null) throw failure;
                                        Toast.makeText(Activity_TEACHER_student_attendance.this, "Attendance Submitted Successfully", Toast.LENGTH_LONG).show();
                                        loader.setVisibility(View.GONE);
                                        dialog.dismiss();
                                        Intent intent = new Intent(getBaseContext(), OverallReport.class);
                                        intent.putExtra("token",token);
                                        startActivity(intent);

                                        if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                                            AlertDialog.Builder alert = new AlertDialog.Builder(Activity_TEACHER_student_attendance.this);
                                            alert.setTitle("Uh Oh!");
                                            alert.setMessage("Your device does not support traffic stat monitoring.");
                                            alert.show();

                                        } else {
                                            // After a successful send, the received label and the
                                            // day's total label are refreshed and the usage record
                                            // is rewritten with today's totals so far.
                                            String in = String.format(Locale.US,
                                                    "%.3f", (float) (TrafficStats.getTotalRxBytes() - mStartRX) / (1024 * 1024));
                                            Float inValue = Float.parseFloat(in);
                                            TextView received = (TextView) findViewById(R.id.receive);
                                            received.setText("Received : " + in + "MB");

                                            Float out = Float.parseFloat(String.format(Locale.US,
                                                    "%.3f", (float) (TrafficStats.getTotalTxBytes() - mStartTX) / (1024 * 1024)));
                                            float sentSum = total_sent + out;
                                            String ou = String.format(Locale.US, "%.3f", sentSum);
                                            float receivedSum = total_receive + inValue;
                                            String inn = String.format(Locale.US, "%.3f", receivedSum);
                                            String total = String.format(Locale.US, "%.3f", sentSum + receivedSum);

                                            SharedPreferences.Editor editor = getSharedPreferences("internet", MODE_PRIVATE).edit();
                                            editor.putBoolean("net", true);
                                            editor.putString("usage", formattedDate + "," + ou + "," + inn + "," + total);
                                            editor.commit();
                                            TextView sent_rec = (TextView) findViewById(R.id.sent);
                                            sent_rec.setText("Today : " + total + " MB");
                                        }
                                    }
                                    catch (ClientProtocolException e) {
                                        e.printStackTrace();
                                        Toast.makeText(Activity_TEACHER_student_attendance.this, e.toString(), Toast.LENGTH_LONG).show();
                                        loader.setVisibility(View.GONE);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        Toast.makeText(Activity_TEACHER_student_attendance.this, e.toString(), Toast.LENGTH_LONG).show();
                                        loader.setVisibility(View.GONE);
                                    }
                                    catch (Exception e) {
                                        Toast.makeText(Activity_TEACHER_student_attendance.this, "Sorry! Something went wrong", Toast.LENGTH_LONG).show();
                                        loader.setVisibility(View.GONE);
                                    }
                                }
                            }.execute();

                        }
                        if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                            HttpClient client = new DefaultHttpClient();
                            // the request runs off the UI thread; its outcome is shown once it is back
                            new BackgroundGet(client, URL) {
                                @Override
                                protected void onPostExecute(Exception failure) {
                                    try {
                                        if (failure != null) throw failure;

                                        Toast.makeText(Activity_TEACHER_student_attendance.this, "Attendance Submitted Successfully", Toast.LENGTH_LONG).show();
                                        loader.setVisibility(View.GONE);
                                        dialog.dismiss();
                                        Intent intent = new Intent(getBaseContext(), Activity_teacher_student_attendance_report.class);
                                        intent.putExtra("token",token);
                                        startActivity(intent);

                                        if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                                            AlertDialog.Builder alert = new AlertDialog.Builder(Activity_TEACHER_student_attendance.this);
                                            alert.setTitle("Uh Oh!");
                                            alert.setMessage("Your device does not support traffic stat monitoring.");
                                            alert.show();

                                        } else {
                                            String in = String.format(Locale.US,
                                                    "%.3f", (float) (TrafficStats.getTotalRxBytes() - mStartRX) / (1024 * 1024));
                                            Float inValue = Float.parseFloat(in);
                                            TextView received = (TextView) findViewById(R.id.receive);
                                            received.setText("Received : " + in + "MB");

                                            Float out = Float.parseFloat(String.format(Locale.US,
                                                    "%.3f", (float) (TrafficStats.getTotalTxBytes() - mStartTX) / (1024 * 1024)));
                                            float sentSum = total_sent + out;
                                            String ou = String.format(Locale.US, "%.3f", sentSum);
                                            float receivedSum = total_receive + inValue;
                                            String inn = String.format(Locale.US, "%.3f", receivedSum);
                                            String total = String.format(Locale.US, "%.3f", sentSum + receivedSum);

                                            SharedPreferences.Editor editor = getSharedPreferences("internet", MODE_PRIVATE).edit();
                                            editor.putBoolean("net", true);
                                            editor.putString("usage", formattedDate + "," + ou + "," + inn + "," + total);
                                            editor.commit();
                                            TextView sent_rec = (TextView) findViewById(R.id.sent);
                                            sent_rec.setText("Today : " + total + " MB");
                                        }
                                    }
                                    catch (ClientProtocolException e) {
                                        e.printStackTrace();
                                        Toast.makeText(Activity_TEACHER_student_attendance.this, e.toString(), Toast.LENGTH_LONG).show();
                                        loader.setVisibility(View.GONE);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        Toast.makeText(Activity_TEACHER_student_attendance.this, e.toString(), Toast.LENGTH_LONG).show();
                                        loader.setVisibility(View.GONE);
                                    }
                                    catch (Exception e) {
                                        Toast.makeText(Activity_TEACHER_student_attendance.this, "Sorry! Something went wrong", Toast.LENGTH_LONG).show();
                                        loader.setVisibility(View.GONE);
                                    }
                                }
                            }.execute();
                        }
                    }
                    else {
                        // Offline: the request is kept in attendurl together with its date, unless
                        // earlierUnsentWaits finds a stored one for another class or day. A stored
                        // request for the same class and day is overwritten by this one.
                        if (earlierUnsentWaits(getBaseContext(), URL)) {
                            dialog.dismiss();
                            loader.setVisibility(View.GONE);
                            return;
                        }
                        SharedPreferences.Editor editor = getSharedPreferences("attendurl", MODE_PRIVATE).edit();
                        editor.putBoolean("atturl",true);
                        editor.putString("url",URL);
                        editor.putString("date",formattedDate);
                        editor.commit();
                        Toast.makeText(getBaseContext(),"Stored in Offline",Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        loader.setVisibility(View.GONE);
                    }
                }
            });
            Button no = (Button) dialog.findViewById(R.id.no);
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();

        }
    }


    /**
     * Creates fresh row and parallel lists before each search, so a new search never appends to
     * the previous one. It then fetches the chosen day's attendance and takes a usage snapshot.
     * arrayList, the class picker's list, is reset too; the class picker rebuilds it when it
     * opens. The lists first exist after this runs, and submit stays unclickable until a row
     * changes, which needs a search.
     */
    public void loadData() {

        arrayList = new ArrayList<ProductClass>();

        allStatus = new ArrayList<String>();
        allStatusID = new ArrayList<String>();
        allStdid = new ArrayList<String>();
        allStdAttid = new ArrayList<String>();
        allStdName = new ArrayList<String>();
        allPos = new ArrayList<String>();

        arrayListAttend = new ArrayList<ProductAttend>();

        //------------------------------------------------------------------------------------

        runOnUiThread(new Runnable() {
            public void run() {


                // The query uses the current picks and formattedDate; roll, month and year are
                // sent empty.
                final String class_url = "https://203.0.113.10/pathshala_2011_app/student_attendance/?token=" + token + "&class=" + cls + "&section=" + sec + "&shift=" + shift + "&session=" + session + "&group=" + group + "&roll=&month=&year=&date=" + formattedDate;

                new ReadJSONAttends().execute(class_url);

                if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(Activity_TEACHER_student_attendance.this);
                    alert.setTitle("Uh Oh!");
                    alert.setMessage("Your device does not support traffic stat monitoring.");
                    alert.show();

                } else {
                    Float rx = Float.parseFloat(String.format(Locale.US,
                            "%.3f",(float) (TrafficStats.getTotalRxBytes() - mStartRX) / (1024 * 1024)));
                    Float tx = Float.parseFloat(String.format(Locale.US,
                            "%.3f",(float) (TrafficStats.getTotalTxBytes() - mStartTX) / (1024 * 1024)));
                    float sentSum = total_sent + tx;
                    String sent =String.format(Locale.US, "%.3f", sentSum);
                    float receivedSum = total_receive + rx;
                    String received =String.format(Locale.US, "%.3f", receivedSum);
                    String total =String.format(Locale.US, "%.3f", sentSum + receivedSum);

                    SharedPreferences.Editor editor = getSharedPreferences("internet", MODE_PRIVATE).edit();
                    editor.putBoolean("net",true);
                    editor.putString("usage",formattedDate+","+sent+","+received+","+total);
                    editor.commit();
                }

            }
        });
    }

    /**
     * Puts a column header line above message; onCreate calls this when the usage table is empty.
     */
    public void showMessage(String title,String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(Activity_TEACHER_student_attendance.this);
        builder.setCancelable(true);
        builder.setTitle(title);
        final String msg = "Date"+"  "+"Received"+"  "+"Sent"+"  "+"Total(MB)"+"\n"+message;
        builder.setMessage(msg);
        builder.show();
    }
    /**
     * Inserts one usage row and reports success or failure in a toast.
     */
    public void AddData(String temp_date,String received,String sent,String total) {
        boolean insertData = sqLiteHelper.insertData(temp_date,received,sent,total);

        if (insertData == true) {
            Toast.makeText(Activity_TEACHER_student_attendance.this, "Data Inserted Successfully!", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(Activity_TEACHER_student_attendance.this, "Data not Inserted!", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Opens or creates the private pathshala database. It must run before SQLiteTableBuild, which
     * uses sqLiteDatabaseObj.
     */
    public void SQLiteDataBaseBuild(){

        sqLiteDatabaseObj = openOrCreateDatabase("pathshala", Context.MODE_PRIVATE, null);

    }

    public void SQLiteTableBuild(){

        // Schema: an auto-increment id, then date, rec, out and total as text, so column 1 holds
        // the date.
        sqLiteDatabaseObj.execSQL("CREATE TABLE IF NOT EXISTS internet_usage(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, date VARCHAR, rec VARCHAR, out VARCHAR, total VARCHAR);");

    }
    /**
     * Copies the stored usage strings and sets EditTextEmptyHold to whether all four are present.
     */
    public void CheckEditTextStatus(){

        today_net =  date_net ;
        in_net = received ;
        out_net = sent ;
        sum_net = total_int ;

        if( TextUtils.isEmpty(today_net) || TextUtils.isEmpty(in_net) || TextUtils.isEmpty(out_net) || TextUtils.isEmpty(sum_net)){

            EditTextEmptyHold = false ;

        }
        else {

            EditTextEmptyHold = true ;
        }
    }

    /**
     * Inserts the stored usage strings as one row, received before sent, and reports the result in
     * a toast.
     */
    public void InsertDataIntoSQLiteDatabase(){

        boolean insertData = sqLiteHelper.insertData(date_net,received,sent,total_int);

        if (insertData == true) {
            Toast.makeText(Activity_TEACHER_student_attendance.this, "Data Inserted Successfully!", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(Activity_TEACHER_student_attendance.this, "Data not Inserted!", Toast.LENGTH_LONG).show();
        }

    }
    /**
     * One attendance waits offline at a time: true, and says so, when an unsent one of another class or day is stored,
     * which a new one must not overwrite.
     */
    static boolean earlierUnsentWaits(Context context, String url) {
        // An empty stored url means nothing waits. Otherwise both URLs are compared with their ids
        // and sts pair cut out. Two requests for the same token, class, section, shift, session,
        // group, default and date therefore match even when the statuses differ. Example: stored
        // "...&ids=4,9&sts=1,2&date=D" and new "...&ids=4,9&sts=2,2&date=D" both reduce to
        // "...&date=D", so the new request may replace the old one.
        String earlier = context.getSharedPreferences("attendurl", MODE_PRIVATE).getString("url", "");
        if (earlier.equals("") || earlier.replaceAll("&ids=[^&]*&sts=[^&]*", "").equals(url.replaceAll("&ids=[^&]*&sts=[^&]*", ""))) {
            return false;
        }
        // A request for a different class or day is waiting. The toast tells the user, and the
        // caller drops the new request.
        Toast.makeText(context, "Earlier attendance stored offline is not sent yet", Toast.LENGTH_LONG).show();
        return true;
    }

    public void sendData(){
        // nothing to submit when the last search found no student
        if (allStdid.isEmpty()) return;
        // Shows the counts and asks for confirmation; the request is built only when Yes is
        // tapped.
        new Attendance().showdialog(Activity_TEACHER_student_attendance.this,"");
    }


    /**
     * Confirmation dialog for list mode. It shows the school, the total from the label and the
     * present, absent and leave counters. On Yes it joins allStdid and allStatusID into one
     * request with an empty default, since every row carries its own status.
     */
    public class Attendance {
        public void showdialog(final AppCompatActivity activity, String url1){

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.attendance_confirm);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


            // The total label reads "N students", so stripping the suffix leaves the count shown
            // in the dialog.
            String totalText = total.getText().toString();
            String totalStudents = totalText.replace(" students", "");

            Integer presentNumber = present;
            Integer absentNumber = absent;
            Integer leaveNumber = leave;

            if(presentNumber.equals(0)){
                presentPercentValue = "0.00";
            }
            else {
                Float count = Float.parseFloat(String.valueOf(present));
                Float totalCount = Float.parseFloat(totalStudents);
                presentPercentValue = String.format("%.02f", (float) (count / totalCount * 100.00));
                if (presentPercentValue.contains(".00")){
                    presentPercentValue = presentPercentValue.replace(".00","");
                }
            }
            if(absentNumber.equals(0)){
                absentPercentValue = "0.00";
            }
            else {
                Float count = Float.parseFloat(String.valueOf(absent));
                Float totalCount = Float.parseFloat(totalStudents);
                absentPercentValue = String.format("%.02f", (float) (count / totalCount * 100.00));
                if (absentPercentValue.contains(".00")){
                    absentPercentValue = absentPercentValue.replace(".00","");
                }
            }
            if (leaveNumber.equals(0)){
                leavePercentValue = "0.00";
            }
            else
            {
                Float count = Float.parseFloat(String.valueOf(leave));
                Float totalCount = Float.parseFloat(totalStudents);
                leavePercentValue = String.format("%.02f", (float) (count / totalCount * 100.00));
                if (leavePercentValue.contains(".00")){
                    leavePercentValue = leavePercentValue.replace(".00","");
                }
            }



            TextView school_name =(TextView)dialog.findViewById(R.id.school);
            school_name.setText(school);



            TextView totalView = dialog.findViewById(R.id.total);
            totalView.setText("Total Student : "+totalStudents);

            // The dialog shows the counters as ReadJSONAttends and the row dialogs left them, not
            // a recount of the rows.
            String presentCount = String.valueOf(present);
            TextView nine=(TextView)dialog.findViewById(R.id.present);
            nine.setText(""+presentCount);

            String absentCount = String.valueOf(absent);
            TextView nine11=(TextView)dialog.findViewById(R.id.absent);
            nine11.setText(""+absentCount);

            String leaveCount = String.valueOf(leave);
            TextView nine1=(TextView)dialog.findViewById(R.id.leave);
            nine1.setText(""+leaveCount);


            Button yes = (Button)dialog.findViewById(R.id.yes);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    loader.setVisibility(View.VISIBLE);

                    // Joins the ids with commas and drops the last comma. sendData's guard keeps
                    // the list non-empty, so the cut never sees an empty string.
                    List<String> ids = new ArrayList<String>(allStdid);

                    StringBuilder builder = new StringBuilder();
                    for (String s : ids) {
                        builder.append(s+",");
                    }
                    String str = builder.toString();
                    String studentIds = str.substring(0,str.length()-1);
                    studentIds.replaceAll("," , ", ");


                    // The codes are joined the same way, through statusText. allStatusID gains one
                    // entry with each allStdid entry in ReadJSONAttends, so ids and codes line up
                    // by position.
                    List<String> statusIds = new ArrayList<String>(allStatusID);
                    StringBuilder builder1 = new StringBuilder();
                    for (String s : statusIds) {
                        builder1.append(s+",");
                    }
                    statusText.setText(builder1.toString());
                    String status =   statusText.getText().toString();
                    String statuses = status.substring(0,status.length()-1);


                    // default is empty because every student's own code is sent in sts.
                    URL = "https://203.0.113.10/pathshala_2011_app/student_attendance/add_edit/?token="+token+"&ids="+studentIds+"&sts="+statuses+"&class="+cls+"&section="+sec+"&shift="+shift+"&session="+session+"&group="+group+"&default=&date="+formattedDate;
                    final ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext()
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    final NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
                    if (activeNetwork != null) {
                        // connected to the internet
                        if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                            HttpClient client = new DefaultHttpClient();
                            // Refuses to send while any code contains a 0. ReadJSONAttends
                            // rewrites each "0" to "1" as it stores the codes.
                            if (statuses.contains("0")){
                                Toast.makeText(Activity_TEACHER_student_attendance.this, "Some Attendance are still undone!", Toast.LENGTH_LONG).show();
                            }
                            else {

                                // the request runs off the UI thread; its outcome is shown once it is back
                                new BackgroundGet(client, URL) {
                                    @Override
                                    protected void onPostExecute(Exception failure) {
                                        try {
                                            if (failure != null) throw failure;

                                            Toast.makeText(Activity_TEACHER_student_attendance.this, "Attendance Submitted Successfully", Toast.LENGTH_LONG).show();
                                            loader.setVisibility(View.GONE);
                                            // A successful send turns submit off again until
                                            // another row changes.
                                            button.setClickable(false);
                                            button.setBackgroundResource(R.drawable.login_button2);
                                            dialog.dismiss();
                                            Intent intent = new Intent(getBaseContext(), Activity_teacher_student_attendance_report.class);
                                            intent.putExtra("token",token);
                                            startActivity(intent);

                                            if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                                                AlertDialog.Builder alert = new AlertDialog.Builder(Activity_TEACHER_student_attendance.this);
                                                alert.setTitle("Uh Oh!");
                                                alert.setMessage("Your device does not support traffic stat monitoring.");
                                                alert.show();

                                            } else {
                                                String in = String.format(Locale.US,
                                                        "%.3f", (float) (TrafficStats.getTotalRxBytes() - mStartRX) / (1024 * 1024));
                                                Float inValue = Float.parseFloat(in);
                                                TextView received = (TextView) findViewById(R.id.receive);
                                                received.setText("Received : " + in + "MB");

                                                Float out = Float.parseFloat(String.format(Locale.US,
                                                        "%.3f", (float) (TrafficStats.getTotalTxBytes() - mStartTX) / (1024 * 1024)));
                                                float sentSum = total_sent + out;
                                                String ou = String.format(Locale.US, "%.3f", sentSum);
                                                float receivedSum = total_receive + inValue;
                                                String inn = String.format(Locale.US, "%.3f", receivedSum);
                                                String total = String.format(Locale.US, "%.3f", sentSum + receivedSum);

                                                SharedPreferences.Editor editor = getSharedPreferences("internet", MODE_PRIVATE).edit();
                                                editor.putBoolean("net", true);
                                                editor.putString("usage", formattedDate + "," + ou + "," + inn + "," + total);
                                                editor.commit();
                                                TextView sent_rec = (TextView) findViewById(R.id.sent);
                                                sent_rec.setText("Today : " + total + " MB");
                                            }
                                        }
                                        catch (ClientProtocolException e) {
                                            e.printStackTrace();
                                            Toast.makeText(Activity_TEACHER_student_attendance.this, e.toString(), Toast.LENGTH_LONG).show();
                                            loader.setVisibility(View.GONE);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            Toast.makeText(Activity_TEACHER_student_attendance.this, e.toString(), Toast.LENGTH_LONG).show();
                                            loader.setVisibility(View.GONE);
                                        }
                                        catch (Exception e) {
                                            Toast.makeText(Activity_TEACHER_student_attendance.this, "Sorry! Something went wrong", Toast.LENGTH_LONG).show();
                                            loader.setVisibility(View.GONE);
                                        }
                                    }
                                }.execute();
                            }
                        }
                        if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                            HttpClient client = new DefaultHttpClient();

                            if (statuses.contains("0")){
                                Toast.makeText(Activity_TEACHER_student_attendance.this, "Some Attendance are still undone!", Toast.LENGTH_LONG).show();
                            }
                            else {
                                // the request runs off the UI thread; its outcome is shown once it is back
                                new BackgroundGet(client, URL) {
                                    @Override
                                    protected void onPostExecute(Exception failure) {
                                        try {
                                            if (failure != null) throw failure;

                                            Toast.makeText(Activity_TEACHER_student_attendance.this, "Attendance Submitted Successfully", Toast.LENGTH_LONG).show();
                                            loader.setVisibility(View.GONE);
                                            button.setClickable(false);
                                            button.setBackgroundResource(R.drawable.login_button2);
                                            dialog.dismiss();
                                            Intent intent = new Intent(getBaseContext(), Activity_teacher_student_attendance_report.class);
                                            intent.putExtra("token",token);
                                            startActivity(intent);

                                            if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                                                AlertDialog.Builder alert = new AlertDialog.Builder(Activity_TEACHER_student_attendance.this);
                                                alert.setTitle("Uh Oh!");
                                                alert.setMessage("Your device does not support traffic stat monitoring.");
                                                alert.show();

                                            } else {
                                                String in = String.format(Locale.US,
                                                        "%.3f", (float) (TrafficStats.getTotalRxBytes() - mStartRX) / (1024 * 1024));
                                                Float inValue = Float.parseFloat(in);
                                                TextView received = (TextView) findViewById(R.id.receive);
                                                received.setText("Received : " + in + "MB");

                                                Float out = Float.parseFloat(String.format(Locale.US,
                                                        "%.3f", (float) (TrafficStats.getTotalTxBytes() - mStartTX) / (1024 * 1024)));
                                                float sentSum = total_sent + out;
                                                String ou = String.format(Locale.US, "%.3f", sentSum);
                                                float receivedSum = total_receive + inValue;
                                                String inn = String.format(Locale.US, "%.3f", receivedSum);
                                                String total = String.format(Locale.US, "%.3f", sentSum + receivedSum);

                                                SharedPreferences.Editor editor = getSharedPreferences("internet", MODE_PRIVATE).edit();
                                                editor.putBoolean("net", true);
                                                editor.putString("usage", formattedDate + "," + ou + "," + inn + "," + total);
                                                editor.commit();
                                                TextView sent_rec = (TextView) findViewById(R.id.sent);
                                                sent_rec.setText("Today : " + total + " MB");
                                            }
                                        }
                                        catch (ClientProtocolException e) {
                                            e.printStackTrace();
                                            Toast.makeText(Activity_TEACHER_student_attendance.this, e.toString(), Toast.LENGTH_LONG).show();
                                            loader.setVisibility(View.GONE);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            Toast.makeText(Activity_TEACHER_student_attendance.this, e.toString(), Toast.LENGTH_LONG).show();
                                            loader.setVisibility(View.GONE);
                                        }
                                        catch (Exception e) {
                                            Toast.makeText(Activity_TEACHER_student_attendance.this, "Sorry! Something went wrong", Toast.LENGTH_LONG).show();
                                            loader.setVisibility(View.GONE);
                                        }
                                    }
                                }.execute();
                            }
                        }
                    }
                    else {
                        // Same offline handling as the roll-number dialog: one waiting request per
                        // class and day.
                        if (earlierUnsentWaits(getBaseContext(), URL)) {
                            dialog.dismiss();
                            loader.setVisibility(View.GONE);
                            return;
                        }
                        SharedPreferences.Editor editor = getSharedPreferences("attendurl", MODE_PRIVATE).edit();
                        editor.putBoolean("atturl",true);
                        editor.putString("url",URL);
                        editor.putString("date",formattedDate);
                        editor.commit();
                        Toast.makeText(getBaseContext(),"Stored in Offline",Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        loader.setVisibility(View.GONE);
                    }
                }
            });
            Button no = (Button) dialog.findViewById(R.id.no);
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();

        }
    }
    private String readURL(String theUrl) {
        StringBuilder content = new StringBuilder();
        try
        {
            URL url = new URL(theUrl);
            URLConnection urlConnection = url.openConnection();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                    urlConnection.getInputStream()));
            String line;
            while ((line = bufferedReader.readLine()) != null)
            {
                content.append(line + "\n");

            }
            bufferedReader.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return content.toString();
    }
    /**
     * Session picker: fetches the school info, lists its sessions, and on a tap stores the session
     * code in session and shows the name in the session label. class_lv is one field shared by all
     * pickers, so each task fills the list of whichever picker dialog was opened last.
     */
    public class Yearname {
        public void showdialog(final AppCompatActivity activity, String url){

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_class_list);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            ////----GET CURRENT DATE--------------
            Calendar calendar = Calendar.getInstance();
            // Today's date, used as the date of the usage record written below.
            SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd");
            String strDate = mdformat.format(calendar.getTime());

            class_lv =(ListView) dialog.findViewById(R.id.listView);
            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText("Choose Session");



            //----------------------------------ARRAYLIST FOR SESSION----Started------------------------------------
            arrayList5 = new ArrayList<ProductClass>();
            // Runs at once on the main thread. The task fills arrayList5 and sets the adapter when
            // its response arrives, so the list shows no rows until then.
            runOnUiThread(new Runnable() {
                public void run() {

                    final String class_url = "https://203.0.113.10/pathshala_2011_app/information/school_info/?token="+token;

                    new ReadJSON3().execute(class_url);



                    if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(Activity_TEACHER_student_attendance.this);
                        alert.setTitle("Uh Oh!");
                        alert.setMessage("Your device does not support traffic stat monitoring.");
                        alert.show();

                    } else {
                        Float rx = Float.parseFloat(String.format(Locale.US,
                                "%.3f",(float) (TrafficStats.getTotalRxBytes() - mStartRX) / (1024 * 1024)));
                        Float tx = Float.parseFloat(String.format(Locale.US,
                                "%.3f",(float) (TrafficStats.getTotalTxBytes() - mStartTX) / (1024 * 1024)));
                        float sentSum = total_sent + tx;
                        String sent =String.format(Locale.US, "%.3f", sentSum);
                        float receivedSum = total_receive + rx;
                        String received =String.format(Locale.US, "%.3f", receivedSum);
                        String total =String.format(Locale.US, "%.3f", sentSum + receivedSum);

                        SharedPreferences.Editor editor = getSharedPreferences("internet", MODE_PRIVATE).edit();
                        editor.putBoolean("net",true);
                        editor.putString("usage",strDate+","+sent+","+received+","+total);
                        editor.commit();
                    }

                }
            });

            //----------------------------------ARRAYLIST FOR SESSION----Finished------------------------------------
            class_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                    // Positions match arrayList5 because the adapter shown is built over that same
                    // list.
                    session= arrayList5.get(position).getID();

                    String cls = arrayList5.get(position).getClassName();
                    years.setText(cls);

                    dialog.dismiss();

                }
            });

            dialog.show();
        }
    }
    /**
     * Group picker: the same flow as the session picker, over the group array, filling arrayList4
     * and storing the chosen code in group.
     */
    public class Groupname {
        public void showdialog(final AppCompatActivity activity, String url){

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_class_list);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            ////----GET CURRENT DATE--------------
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd");
            String strDate = mdformat.format(calendar.getTime());

            class_lv =(ListView) dialog.findViewById(R.id.listView);
            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText("Choose Group");



            arrayList4 = new ArrayList<ProductClass>();
            runOnUiThread(new Runnable() {
                public void run() {

                    final String class_url = "https://203.0.113.10/pathshala_2011_app/information/school_info/?token="+token;

                    new ReadJSON4().execute(class_url);




                    if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(Activity_TEACHER_student_attendance.this);
                        alert.setTitle("Uh Oh!");
                        alert.setMessage("Your device does not support traffic stat monitoring.");
                        alert.show();

                    } else {
                        Float rx = Float.parseFloat(String.format(Locale.US,
                                "%.3f",(float) (TrafficStats.getTotalRxBytes() - mStartRX) / (1024 * 1024)));
                        Float tx = Float.parseFloat(String.format(Locale.US,
                                "%.3f",(float) (TrafficStats.getTotalTxBytes() - mStartTX) / (1024 * 1024)));
                        float sentSum = total_sent + tx;
                        String sent =String.format(Locale.US, "%.3f", sentSum);
                        float receivedSum = total_receive + rx;
                        String received =String.format(Locale.US, "%.3f", receivedSum);
                        String total =String.format(Locale.US, "%.3f", sentSum + receivedSum);

                        SharedPreferences.Editor editor = getSharedPreferences("internet", MODE_PRIVATE).edit();
                        editor.putBoolean("net",true);
                        editor.putString("usage",strDate+","+sent+","+received+","+total);
                        editor.commit();
                    }

                }
            });

            class_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                    // Positions match arrayList4, the list the group task's adapter is built over.
                    group= arrayList4.get(position).getID();

                    String cls = arrayList4.get(position).getClassName();
                    grps.setText(cls);

                    dialog.dismiss();

                }
            });

            dialog.show();
        }
    }
    /**
     * Shift picker: the same flow over the shift array, filling arrayList2 and storing the chosen
     * code in shift.
     */
    public class Shiftname {
        public void showdialog(final AppCompatActivity activity, String url){

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_class_list);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            ////----GET CURRENT DATE--------------
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd");
            String strDate = mdformat.format(calendar.getTime());

            class_lv =(ListView) dialog.findViewById(R.id.listView);
            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText("Choose Shift");



            arrayList2 = new ArrayList<ProductClass>();
            runOnUiThread(new Runnable() {
                public void run() {

                    final String class_url = "https://203.0.113.10/pathshala_2011_app/information/school_info/?token="+token;

                    new ReadJSON2().execute(class_url);



                    if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(Activity_TEACHER_student_attendance.this);
                        alert.setTitle("Uh Oh!");
                        alert.setMessage("Your device does not support traffic stat monitoring.");
                        alert.show();

                    } else {
                        Float rx = Float.parseFloat(String.format(Locale.US,
                                "%.3f",(float) (TrafficStats.getTotalRxBytes() - mStartRX) / (1024 * 1024)));
                        Float tx = Float.parseFloat(String.format(Locale.US,
                                "%.3f",(float) (TrafficStats.getTotalTxBytes() - mStartTX) / (1024 * 1024)));
                        float sentSum = total_sent + tx;
                        String sent =String.format(Locale.US, "%.3f", sentSum);
                        float receivedSum = total_receive + rx;
                        String received =String.format(Locale.US, "%.3f", receivedSum);
                        String total =String.format(Locale.US, "%.3f", sentSum + receivedSum);

                        SharedPreferences.Editor editor = getSharedPreferences("internet", MODE_PRIVATE).edit();
                        editor.putBoolean("net",true);
                        editor.putString("usage",strDate+","+sent+","+received+","+total);
                        editor.commit();
                    }

                }
            });

            class_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                    // Positions match arrayList2, the list the shift task's adapter is built over.
                    shift= arrayList2.get(position).getID();

                    String cls = arrayList2.get(position).getClassName();
                    shifts.setText(cls);

                    dialog.dismiss();

                }
            });

            dialog.show();
        }
    }

    /**
     * Section picker: the same flow over the section array, filling arrayList1 and storing the
     * chosen code in sec.
     */
    public class Secname {
        public void showdialog(final AppCompatActivity activity, String url){

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_class_list);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            ////----GET CURRENT DATE--------------
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd");
            String strDate = mdformat.format(calendar.getTime());

            class_lv =(ListView) dialog.findViewById(R.id.listView);
            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText("Choose Section");



            arrayList1 = new ArrayList<ProductClass>();
            runOnUiThread(new Runnable() {
                public void run() {

                    final String class_url = "https://203.0.113.10/pathshala_2011_app/information/school_info/?token="+token;

                    new ReadJSON1().execute(class_url);



                    if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(Activity_TEACHER_student_attendance.this);
                        alert.setTitle("Uh Oh!");
                        alert.setMessage("Your device does not support traffic stat monitoring.");
                        alert.show();

                    } else {
                        Float rx = Float.parseFloat(String.format(Locale.US,
                                "%.3f",(float) (TrafficStats.getTotalRxBytes() - mStartRX) / (1024 * 1024)));
                        Float tx = Float.parseFloat(String.format(Locale.US,
                                "%.3f",(float) (TrafficStats.getTotalTxBytes() - mStartTX) / (1024 * 1024)));
                        float sentSum = total_sent + tx;
                        String sent =String.format(Locale.US, "%.3f", sentSum);
                        float receivedSum = total_receive + rx;
                        String received =String.format(Locale.US, "%.3f", receivedSum);
                        String total =String.format(Locale.US, "%.3f", sentSum + receivedSum);

                        SharedPreferences.Editor editor = getSharedPreferences("internet", MODE_PRIVATE).edit();
                        editor.putBoolean("net",true);
                        editor.putString("usage",strDate+","+sent+","+received+","+total);
                        editor.commit();
                    }

                }
            });

            class_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                    // Positions match arrayList1, the list the section task's adapter is built
                    // over.
                    sec= arrayList1.get(position).getID();

                    String cls = arrayList1.get(position).getClassName();
                    secs.setText(cls);

                    dialog.dismiss();

                }
            });

            dialog.show();
        }
    }

    /**
     * Class picker: the same flow over the class array, filling arrayList and storing the chosen
     * code in cls. Unlike the other pickers it sets no title.
     */
    public class Classname {
        public void showdialog(final AppCompatActivity activity, String url){

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_class_list);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            ////----GET CURRENT DATE--------------
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd");
            String strDate = mdformat.format(calendar.getTime());

            class_lv =(ListView) dialog.findViewById(R.id.listView);



            arrayList = new ArrayList<ProductClass>();
            runOnUiThread(new Runnable() {
                public void run() {

                    final String class_url = "https://203.0.113.10/pathshala_2011_app/information/school_info/?token="+token;

                    new ReadJSON().execute(class_url);
                    if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(Activity_TEACHER_student_attendance.this);
                        alert.setTitle("Uh Oh!");
                        alert.setMessage("Your device does not support traffic stat monitoring.");
                        alert.show();

                    } else {
                        Float rx = Float.parseFloat(String.format(Locale.US,
                                "%.3f",(float) (TrafficStats.getTotalRxBytes() - mStartRX) / (1024 * 1024)));
                        Float tx = Float.parseFloat(String.format(Locale.US,
                                "%.3f",(float) (TrafficStats.getTotalTxBytes() - mStartTX) / (1024 * 1024)));
                        float sentSum = total_sent + tx;
                        String sent =String.format(Locale.US, "%.3f", sentSum);
                        float receivedSum = total_receive + rx;
                        String received =String.format(Locale.US, "%.3f", receivedSum);
                        String total =String.format(Locale.US, "%.3f", sentSum + receivedSum);

                        SharedPreferences.Editor editor = getSharedPreferences("internet", MODE_PRIVATE).edit();
                        editor.putBoolean("net",true);
                        editor.putString("usage",strDate+","+sent+","+received+","+total);
                        editor.commit();
                    }

                }
            });

            class_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                    // Assigns the field cls: the local of the same name is declared only on the
                    // next line, so at this point the name still refers to the field.
                    cls= arrayList.get(position).getID();

                    String cls = arrayList.get(position).getClassName();
                    clss.setText(cls);

                    dialog.dismiss();

                }
            });

            dialog.show();
        }
    }

    /**
     * Logout dialog that back presses and outside taps cannot cancel. personal clears the login,
     * logdate and pinlogin preferences and opens the login screen without finishing this activity.
     * official and the close icon only dismiss the dialog.
     */
    public class Logout {
        public void showDialog(final AppCompatActivity activity, String msg) {

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.logout);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));




            Button logout = (Button) dialog.findViewById(R.id.personal);
            logout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Clearing user leaves an empty record, which onCreate treats as having no
                    // login data.
                    SharedPreferences.Editor e = getSharedPreferences("myloginapp", MODE_PRIVATE).edit();
                    e.putBoolean("loggedin", false);
                    e.putString("user", "");
                    e.commit();

                    SharedPreferences.Editor e1 = getSharedPreferences("logdate", MODE_PRIVATE).edit();
                    e1.putBoolean("activity_teacher_login", false);
                    e1.putString("date", "");
                    e1.commit();

                    SharedPreferences.Editor e4 = getSharedPreferences("pinlogin", MODE_PRIVATE).edit();
                    e4.putBoolean("pinned", false);
                    e4.putString("pin", "");
                    e4.commit();
                    final Intent intent = new Intent(getBaseContext(), Activity_TEACHER_login.class);
                    startActivity(intent);
                    dialog.dismiss();

                }
            });

            Button signout = (Button) dialog.findViewById(R.id.official);
            signout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    dialog.dismiss();

                }
            });
            ImageView btn_dismiss = (ImageView) dialog.findViewById(R.id.gone);
            btn_dismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();




        }

    }
    /**
     * Resend dialog for the request stored offline; it is reached only through the blinking label
     * that onCreate starts after reading response. It shows the stored date. Yes sends the stored
     * url and, on success, clears the attendurl record and hides the alert label, which also stops
     * blink. No clears the stored record without sending it.
     */
    public class Alerts {
        public void showdialog(final AppCompatActivity activity, String url){

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.offline_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView next = (TextView)dialog.findViewById(R.id.date);
            next.setText(date);

            Button yes = (Button)dialog.findViewById(R.id.yes);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HttpClient client = new DefaultHttpClient();
                    // the request runs off the UI thread; its outcome is shown once it is back
                    new BackgroundGet(client, response) {
                        @Override
                        protected void onPostExecute(Exception failure) {
                            try {
                                // A failure only prints a trace, so the record stays stored and
                                // the label keeps blinking.
                                if (failure != null) throw failure;
                                Toast.makeText(Activity_TEACHER_student_attendance.this, "Previous Attendance Submitted Successfully", Toast.LENGTH_LONG).show();
                                SharedPreferences.Editor editor = getSharedPreferences("attendurl", MODE_PRIVATE).edit();
                                editor.putBoolean("atturl",false);
                                editor.putString("url","");
                                editor.putString("date","");
                                editor.commit();
                                alert.setVisibility(View.GONE);

                            } catch (ClientProtocolException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            catch (Exception e) {
                            }
                        }
                    }.execute();
                }
            });
            Button no = (Button) dialog.findViewById(R.id.no);
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferences.Editor editor = getSharedPreferences("attendurl", MODE_PRIVATE).edit();
                    editor.putBoolean("atturl",false);
                    editor.putString("url","");
                    editor.putString("date","");
                    editor.commit();
                }
            });

            dialog.show();

        }
    }
    /**
     * Toggles the alert label about once a second. A background thread sleeps one second, then
     * posts to a Handler created on the calling thread, the main thread here, and that step calls
     * blink again. The loop ends once the label is GONE. Each switch to VISIBLE sets the listener
     * that opens Alerts. Starting from VISIBLE, the label becomes INVISIBLE after one second and
     * gets its listener after two.
     */
    public void blink(){

        final android.os.Handler handler = new android.os.Handler();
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
                        if(alert.getVisibility() == View.GONE) return;
                        if(alert.getVisibility() == View.INVISIBLE){
                            alert.setVisibility(View.VISIBLE);
                            alert.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {


                                    Alerts Alerts = new Alerts();

                                    Alerts.showdialog(Activity_TEACHER_student_attendance.this,"");

                                }
                            });

                        }
                        else{
                            alert.setVisibility(View.INVISIBLE);
                        }
                        blink();
                    }
                });
            }
        }).start();
    }


//----------------ASYNC METHOD FOR DASHBOARD STUDENTS----GETTING ARRAYLIST FROM URL------------------------------
    public class ReadJSONDashStdnum extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            return readURL(params[0]);
        }

        @Override
        protected void onPostExecute(String json) {
            try {
                // De-serialize the JSON string into an array of object.
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray = jsonObject.getJSONArray("students_info");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonInner = jsonArray.getJSONObject(i);
                    arrayList6.add(new ProductDashboard(
                            jsonInner.getString("student_gender")
                    ));




                    String gender = arrayList6.get(i).getDashName();
                    if (gender.equals("1")) {
                        male_count++;
                        TextView maleLabel = findViewById(R.id.id5);
                        maleLabel.setText("Male");
                        TextView mal = (TextView) findViewById(R.id.male);
                        mal.setText(""+male_count);
                    }
                    if (gender.equals("2")) {
                        female_count++;
                        TextView femaleLabel = findViewById(R.id.id6);
                        femaleLabel.setText("Female");
                        TextView fml = (TextView) findViewById(R.id.female);
                        fml.setText(""+female_count);
                    }
                    Integer studentCount = female_count+male_count;
                    TextView total =  (TextView)findViewById(R.id.students);
                    total.setText(""+studentCount);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (arrayList6.isEmpty()) {
                final ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                final NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
                if (activeNetwork != null) {
                    // connected to the internet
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

    //----------------ASYNC METHOD FOR CHECKING ATTENDANCE STUDENTS----GETTING ARRAYLIST FROM URL------------------------------
    public class ReadJSONAttends extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            return readURL(params[0]);
        }

        @Override
        protected void onPostExecute(String json) {
            try {

                // Hidden before parsing, so the loader also goes away when the JSON fails.
                loader.setVisibility(View.GONE);
                // De-serialize the JSON string into an array of object.
                JSONObject jsonObject = new JSONObject(json);
                JSONObject data = jsonObject.getJSONObject("data");
                JSONArray jsonArray = data.getJSONArray("attendance");

                // The counters restart for each search; loadData has already emptied the lists.
                present = 0;
                absent =0;
                leave =0;
                String string = String.valueOf(day);

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonInner = jsonArray.getJSONObject(i);
                    arrayListAttend.add(new ProductAttend(
                            jsonInner.getString("attendance_id"),
                            jsonInner.getString("roll_number"),
                            jsonInner.getString("student_name"),
                            jsonInner.getString("d"+string)
                    ));



                    // Each entry adds its id, name, attendance id and code in JSON order, which is
                    // also the row order the adapter shows, so one list position indexes all of
                    // them.
                    String stdID = arrayListAttend.get(i).getStdID();
                    allStdid.add(stdID);
                    StringBuilder builders = new StringBuilder();
                    for (String s : allStdid) {
                        builders.append(s + ",");
                    }
                    String str2s = builders.toString();
                    String latests = str2s.substring(0, str2s.length() - 1);

                    String stdName = arrayListAttend.get(i).getName();
                    allStdName.add(stdName);
                    StringBuilder builders11 = new StringBuilder();
                    for (String s : allStdName) {
                        builders11.append(s + ",");
                    }
                    String str2s11 = builders11.toString();
                    String latests11 = str2s11.substring(0, str2s11.length() - 1);

                    stdids = arrayListAttend.get(i).getID();
                    allStdAttid.add(stdids);
                    StringBuilder builders1 = new StringBuilder();
                    for (String s : allStdAttid) {
                        builders1.append(s + ",");
                    }
                    String str2s1 = builders1.toString();
                    String latests1 = str2s1.substring(0, str2s1.length() - 1);


                    sta = arrayListAttend.get(i).getStdSts();
                    if (sta.equals("0")){
                        present++;
                    }
                    if (sta.equals("1")){
                        present++;
                    }
                    if (sta.equals("2")){
                        absent++;
                    }
                    if (sta.equals("3")){
                        leave++;
                    }

                    if (sta.equals("4")){
                        present++;
                    }
                    // Rewrites 0 and 4 to 1, so the submitted codes use 1 for every present
                    // student; the row object keeps the server's code.
                    sta = sta.replaceAll("0", "1");
                    sta = sta.replaceAll("4", "1");

                    allStatus.add(sta);
                    allStatusID.add(sta);
                    StringBuilder builders333 = new StringBuilder();
                    for (String s : allStatusID) {
                        builders333.append(s + ",");
                    }
                    String str2s333 = builders333.toString();
                    String latests333 = str2s333.substring(0, str2s333.length() - 1);
                    std_id = arrayListAttend.get(i).getStdID();
                    std_name = arrayListAttend.get(i).getName();

                }

            } catch (JSONException e) {
                e.printStackTrace();
                error.setVisibility(View.VISIBLE);
                erroralert.setVisibility(View.VISIBLE);
            }


            // The adapter is built over arrayListAttend itself, so setStdSts on its items changes
            // the same objects the row dialog reads.
            final CustomListAdapterAttend adapter = new CustomListAdapterAttend(getApplicationContext(),R.layout.attendance_list_item,arrayListAttend);
            // No rows: with a connection the no-data message shows. Without one, only the error
            // views the catch may have shown remain.
            if (adapter.isEmpty()) {
                lv.setVisibility(View.GONE);
                final ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                final NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
                if (activeNetwork != null) {
                    nodata.setVisibility(View.VISIBLE);
                    erroralert.setVisibility(View.GONE);

                }
                else {
                    nodata.setVisibility(View.GONE);
                }

            }
            else {
                lv.setVisibility(View.VISIBLE);
                error.setVisibility(View.GONE);
                erroralert.setVisibility(View.GONE);
                nodata.setVisibility(View.GONE);
                lv.setAdapter(adapter);
                Integer totals = lv.getAdapter().getCount();
                String totals1 = String.valueOf(totals);
                // Written as "N students"; both confirmation dialogs strip the suffix and parse N.
                total.setText(totals1+" students");

                String Present = String.valueOf(present);
                if (Present.equals("0")){
                    TextView P = (TextView) findViewById(R.id.p);
                    P.setText("0");
                }
                else {
                    TextView P = (TextView) findViewById(R.id.p);
                    P.setText(Present);
                }

                String Absent = String.valueOf(absent);
                if (Absent.equals("0")){
                    TextView A = (TextView) findViewById(R.id.a);
                    A.setText("0");
                }
                else {
                    TextView A = (TextView) findViewById(R.id.a);
                    A.setText(Absent);
                }
                String Leave = String.valueOf(leave);
                if (Leave.equals("0")){
                    TextView L = (TextView) findViewById(R.id.l);
                    L.setText("0");
                }
                else {
                    TextView L = (TextView) findViewById(R.id.l);
                    L.setText(Leave);
                }

            }

            // Row dialog offering present, absent and leave for the tapped student. Each option
            // moves one student between the counters according to the row's current status and
            // updates the row. It then writes the letter into allStatus and the code 1, 2 or 3
            // into allStatusID at that position, and enables submit.
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {


                    // For the tapped row, pos equals position. It is kept as a string in pos1 and
                    // parsed back in each option.
                    int pos = parent.getPositionForView(view);
                    pos1 = String.valueOf(pos);

                    stdid = arrayListAttend.get(position).getID();
                    rollnumber = arrayListAttend.get(position).getStdID();
                    stdname = arrayListAttend.get(position).getName();



                    //--------------------------DIALOG FOR ATTENDANCE OPTIONS--------------------------------------
                    LayoutInflater inflater = getLayoutInflater();
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(Activity_TEACHER_student_attendance.this);

                    View optionsView = inflater.inflate(R.layout.status_options, null, false);
                    alertDialog.setView(optionsView);
                    AlertDialog dialog = alertDialog.create();


                    TextView rollView = optionsView.findViewById(R.id.rollno);
                    rollView.setText(rollnumber);

                    TextView name = optionsView.findViewById(R.id.name);
                    name.setText(stdname);
                    TextView presentView = optionsView.findViewById(R.id.present);
                    presentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Both the server digit and the letter this dialog writes are tested,
                            // because after a first change the row holds P, A or L. A row that is
                            // already present (0, 1, 4 or P) changes no counter. Example: a row at
                            // "2" with 30 present and 5 absent leaves 31 present and 4 absent.
                            String currentPos = pos1;
                            Integer current_pos = Integer.parseInt(currentPos);
                            String sta = arrayListAttend.get(position).getStdSts();
                            if (sta.equals("2")) {
                                absent = absent-1;
                                present = present+1;
                                String Present = String.valueOf(present);
                                TextView P = (TextView) findViewById(R.id.p);
                                P.setText(Present);
                                String Absent = String.valueOf(absent);
                                TextView A = (TextView) findViewById(R.id.a);
                                A.setText(Absent);


                            }
                            if (sta.equals("A")) {
                                absent = absent-1;
                                present = present+1;
                                String Present = String.valueOf(present);
                                TextView P = (TextView) findViewById(R.id.p);
                                P.setText(Present);
                                String Absent = String.valueOf(absent);
                                TextView A = (TextView) findViewById(R.id.a);
                                A.setText(Absent);

                            }
                            if (sta.equals("3")) {
                                leave = leave-1;
                                present = present+1;
                                String Present = String.valueOf(present);
                                TextView P = (TextView) findViewById(R.id.p);
                                P.setText(Present);
                                String Leave = String.valueOf(leave);
                                TextView L = (TextView) findViewById(R.id.l);
                                L.setText(Leave);

                            }
                            if (sta.equals("L")) {
                                leave = leave-1;
                                present = present+1;
                                String Present = String.valueOf(present);
                                TextView P = (TextView) findViewById(R.id.p);
                                P.setText(Present);
                                String Leave = String.valueOf(leave);
                                TextView L = (TextView) findViewById(R.id.l);
                                L.setText(Leave);
                            }

                            // Changing the adapter item changes the row in arrayListAttend, so the
                            // next tap on this row sees the letter.
                            ProductAttend product1 = adapter.getItem(position);
                            product1.setStdSts("P");
                            adapter.notifyDataSetChanged();

                            allStatus.set(current_pos,"P");
                            allStatusID.set(current_pos,"1");
                            allPos.add(currentPos);
                            lv.smoothScrollToPosition(current_pos);
                            // A status change makes submit clickable and switches it to the active
                            // background.
                            button.setClickable(true);
                            button.setBackgroundResource(R.drawable.bg_submit_button);
                            dialog.cancel();

                        }
                    });

                    TextView absentView = optionsView.findViewById(R.id.absent);
                    absentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            String currentPos = pos1;
                            Integer current_pos = Integer.parseInt(currentPos);
                            String sta = arrayListAttend.get(position).getStdSts();
                            // Absent: rows at 0, 4, 1 or P move one from present and rows at 3 or
                            // L move one from leave. A row already absent leaves the counters as
                            // they are.
                            if (sta.equals("0") || sta.equals("4")) {

                                absent = absent+1;
                                present = present-1;
                                String Present = String.valueOf(present);
                                TextView P = (TextView) findViewById(R.id.p);
                                P.setText(Present);
                                String Absent = String.valueOf(absent);
                                TextView A = (TextView) findViewById(R.id.a);
                                A.setText(Absent);

                            }
                            if (sta.equals("1")) {

                                absent = absent+1;
                                present = present-1;
                                String Present = String.valueOf(present);
                                TextView P = (TextView) findViewById(R.id.p);
                                P.setText(Present);
                                String Absent = String.valueOf(absent);
                                TextView A = (TextView) findViewById(R.id.a);
                                A.setText(Absent);
                            }

                            if (sta.equals("P")) {

                                absent = absent+1;
                                present = present-1;
                                String Present = String.valueOf(present);
                                TextView P = (TextView) findViewById(R.id.p);
                                P.setText(Present);
                                String Absent = String.valueOf(absent);
                                TextView A = (TextView) findViewById(R.id.a);
                                A.setText(Absent);
                            }
                            if (sta.equals("3")) {

                                leave = leave-1;
                                absent = absent+1;
                                String Absent = String.valueOf(absent);
                                TextView A = (TextView) findViewById(R.id.a);
                                A.setText(Absent);
                                String Leave = String.valueOf(leave);
                                TextView L = (TextView) findViewById(R.id.l);
                                L.setText(Leave);

                            }
                            if (sta.equals("L")) {

                                leave = leave-1;
                                absent = absent+1;
                                String Absent = String.valueOf(absent);
                                TextView A = (TextView) findViewById(R.id.a);
                                A.setText(Absent);
                                String Leave = String.valueOf(leave);
                                TextView L = (TextView) findViewById(R.id.l);
                                L.setText(Leave);

                            }
                            ProductAttend product2 = adapter.getItem(position);
                            product2.setStdSts("A");
                            adapter.notifyDataSetChanged();

                            allStatus.set(current_pos,"A");
                            allStatusID.set(current_pos,"2");
                            allPos.add(currentPos);
                            lv.smoothScrollToPosition(current_pos);
                            button.setClickable(true);
                            button.setBackgroundResource(R.drawable.bg_submit_button);
                            dialog.cancel();
                        }
                    });
                    TextView leaveView = optionsView.findViewById(R.id.leave);
                    leaveView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            String currentPos = pos1;
                            Integer current_pos = Integer.parseInt(currentPos);
                            String sta = arrayListAttend.get(position).getStdSts();
                            // Leave: rows at 0, 4, 1 or P move one from present and rows at 2 or A
                            // move one from absent. A row already on leave leaves the counters as
                            // they are.
                            if (sta.equals("0") || sta.equals("4")) {

                                leave = leave+1;
                                present = present-1;
                                String Present = String.valueOf(present);
                                TextView P = (TextView) findViewById(R.id.p);
                                P.setText(Present);
                                String Leave = String.valueOf(leave);
                                TextView L = (TextView) findViewById(R.id.l);
                                L.setText(Leave);
                            }
                            if (sta.equals("1")) {

                                leave = leave+1;
                                present = present-1;
                                String Present = String.valueOf(present);
                                TextView P = (TextView) findViewById(R.id.p);
                                P.setText(Present);
                                String Leave = String.valueOf(leave);
                                TextView L = (TextView) findViewById(R.id.l);
                                L.setText(Leave);
                            }
                            if (sta.equals("P")) {

                                leave = leave+1;
                                present = present-1;
                                String Present = String.valueOf(present);
                                TextView P = (TextView) findViewById(R.id.p);
                                P.setText(Present);
                                String Leave = String.valueOf(leave);
                                TextView L = (TextView) findViewById(R.id.l);
                                L.setText(Leave);
                            }
                            if (sta.equals("2")) {

                                leave = leave+1;
                                absent = absent-1;
                                String Absent = String.valueOf(absent);
                                TextView A = (TextView) findViewById(R.id.a);
                                A.setText(Absent);
                                String Leave = String.valueOf(leave);
                                TextView L = (TextView) findViewById(R.id.l);
                                L.setText(Leave);

                            }
                            if (sta.equals("A")) {

                                leave = leave+1;
                                absent = absent-1;
                                String Absent = String.valueOf(absent);
                                TextView A = (TextView) findViewById(R.id.a);
                                A.setText(Absent);
                                String Leave = String.valueOf(leave);
                                TextView L = (TextView) findViewById(R.id.l);
                                L.setText(Leave);

                            }

                            ProductAttend product3 = adapter.getItem(position);
                            product3.setStdSts("L");
                            adapter.notifyDataSetChanged();

                            allStatus.set(current_pos,"L");
                            allStatusID.set(current_pos,"3");
                            allPos.add(currentPos);
                            lv.smoothScrollToPosition(current_pos);
                            button.setClickable(true);
                            button.setBackgroundResource(R.drawable.bg_submit_button);
                            dialog.cancel();
                        }
                    });

                    dialog.show();
                }


            });
        }
    }
    //----------------ASYNC METHOD FOR CLASS NAMES----GETTING ARRAYLIST FROM URL------------------------------
    class ReadJSON extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            return readURL1(params[0]);
        }

        /**
         * Reads school_info.class into arrayList as code and name pairs and shows them in class_lv
         * through CustomListAdapterClass. On a JSON error the pairs parsed so far are still shown.
         */
        @Override
        protected void onPostExecute(String json) {
            ArrayList<String> bankName = new ArrayList<String>();
            try {
                // De-serialize the JSON string into an array of object.
                JSONObject jsonObject = new JSONObject(json);
                JSONObject jsonObject1 = jsonObject.getJSONObject("school_info");
                JSONArray jsonArray = jsonObject1.getJSONArray("class");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonInner = jsonArray.getJSONObject(i);
                    arrayList.add(new ProductClass(
                            jsonInner.getString("class_code"),
                            jsonInner.getString("class_name")
                    ));


                    String pro1 = arrayList.get(i).getID();

                    String pro = arrayList.get(i).getClassName();
                    bankName.add(pro);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            CustomListAdapterClass classadapter = new CustomListAdapterClass(getApplicationContext(),R.layout.class_list_item,arrayList);

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(Activity_TEACHER_student_attendance.this,android.R.layout.simple_list_item_1,bankName);
            class_lv.setAdapter(classadapter);
        }
    }
    //-----------------------GETTING ALL SECTION NAMES TO ARRAYLIST FROM URL
    class ReadJSON1 extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            return readURL1(params[0]);
        }

        /**
         * Reads school_info.section into arrayList1 and shows it in class_lv, the list of the
         * picker opened last.
         */
        @Override
        protected void onPostExecute(String json) {
            ArrayList<String> bankName = new ArrayList<String>();
            try {
                // De-serialize the JSON string into an array of object.
                JSONObject jsonObject = new JSONObject(json);
                JSONObject jsonObject1 = jsonObject.getJSONObject("school_info");
                JSONArray jsonArray1 = jsonObject1.getJSONArray("section");

                for (int i = 0; i < jsonArray1.length(); i++) {
                    JSONObject jsonInner1 = jsonArray1.getJSONObject(i);
                    arrayList1.add(new ProductClass(
                            jsonInner1.getString("section_code"),
                            jsonInner1.getString("section_name")
                    ));

                    String pro = arrayList1.get(i).getID();

                    String classes = arrayList1.get(i).getClassName();
                    bankName.add(classes);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CustomListAdapterClass classadapter = new CustomListAdapterClass(getApplicationContext(),R.layout.class_list_item,arrayList1);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(Activity_TEACHER_student_attendance.this,android.R.layout.simple_list_item_1,bankName);
            class_lv.setAdapter(classadapter);
        }
    }
    //-----------------------GETTING ALL SHIFT NAMES TO ARRAYLIST FROM URL
    class ReadJSON2 extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            return readURL1(params[0]);
        }

        /**
         * Reads school_info.shift into arrayList2 and shows it in class_lv.
         */
        @Override
        protected void onPostExecute(String json) {
            ArrayList<String> bankName = new ArrayList<String>();
            try {
                // De-serialize the JSON string into an array of object.
                JSONObject jsonObject = new JSONObject(json);
                JSONObject jsonObject1 = jsonObject.getJSONObject("school_info");
                JSONArray jsonArray1 = jsonObject1.getJSONArray("shift");

                for (int i = 0; i < jsonArray1.length(); i++) {
                    JSONObject jsonInner1 = jsonArray1.getJSONObject(i);
                    arrayList2.add(new ProductClass(
                            jsonInner1.getString("shift_code"),
                            jsonInner1.getString("shift_name")
                    ));

                    String pro = arrayList2.get(i).getID();

                    String classes = arrayList2.get(i).getClassName();
                    bankName.add(classes);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CustomListAdapterClass classadapter = new CustomListAdapterClass(getApplicationContext(),R.layout.class_list_item,arrayList2);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(Activity_TEACHER_student_attendance.this,android.R.layout.simple_list_item_1,bankName);
            class_lv.setAdapter(classadapter);
        }
    }
    //-----------------------GETTING ALL SESSION NAMES TO ARRAYLIST FROM URL
    class ReadJSON3 extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            return readURL1(params[0]);
        }

        /**
         * Reads school_info.session into arrayList5 and shows it in class_lv.
         */
        @Override
        protected void onPostExecute(String json) {
            ArrayList<String> bankName = new ArrayList<String>();
            try {
                // De-serialize the JSON string into an array of object.
                JSONObject jsonObject = new JSONObject(json);
                JSONObject jsonObject1 = jsonObject.getJSONObject("school_info");
                JSONArray jsonArray1 = jsonObject1.getJSONArray("session");

                for (int i = 0; i < jsonArray1.length(); i++) {
                    JSONObject jsonInner1 = jsonArray1.getJSONObject(i);
                    arrayList5.add(new ProductClass(
                            jsonInner1.getString("session_code"),
                            jsonInner1.getString("session_name")
                    ));

                    String pro = arrayList5.get(i).getID();

                    String classes = arrayList5.get(i).getClassName();
                    bankName.add(classes);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CustomListAdapterClass classadapter = new CustomListAdapterClass(getApplicationContext(),R.layout.class_list_item,arrayList5);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(Activity_TEACHER_student_attendance.this,android.R.layout.simple_list_item_1,bankName);
            class_lv.setAdapter(classadapter);
        }
    }
    //-----------------------GETTING ALL GROUP NAMES TO ARRAYLIST FROM URL
    class ReadJSON4 extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... uri) {
            return readURL1(uri[0]);
        }


        /**
         * Reads school_info.group into arrayList4 and shows it in class_lv.
         */
        @Override
        protected void onPostExecute(String json) {
            ArrayList<String> bankName = new ArrayList<String>();
            try {
                // De-serialize the JSON string into an array of object.
                JSONObject jsonObject = new JSONObject(json);
                JSONObject jsonObject1 = jsonObject.getJSONObject("school_info");
                JSONArray jsonArray1 = jsonObject1.getJSONArray("group");

                for (int i = 0; i < jsonArray1.length(); i++) {
                    JSONObject jsonInner1 = jsonArray1.getJSONObject(i);
                    arrayList4.add(new ProductClass(
                            jsonInner1.getString("group_code"),
                            jsonInner1.getString("group_name")
                    ));

                    String pro = arrayList4.get(i).getID();

                    String classes = arrayList4.get(i).getClassName();
                    bankName.add(classes);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CustomListAdapterClass classadapter = new CustomListAdapterClass(getApplicationContext(),R.layout.class_list_item,arrayList4);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(Activity_TEACHER_student_attendance.this,android.R.layout.simple_list_item_1,bankName);
            class_lv.setAdapter(classadapter);
        }
    }
}
